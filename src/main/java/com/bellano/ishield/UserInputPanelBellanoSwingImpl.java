/*
 * Swing view for a wizard input panel: it builds custom labels, image check lists and radio lists,
 * and controls the Next, Back and window-close behaviour around the panel bean returned by getSTP.
 * initialize stores the navigation buttons and the description text, so it must run before
 * entering and entered, which use them. entering attaches this object as an action listener to
 * Back and Next. In finish mode it also disables Next and lets this panel take over the frame's
 * window-close handling while the panel is shown. Item events from the created controls write the
 * selection back into the fields through the field/component maps, using each control's position
 * in its parent as the choice index. actionPerformed validates on Next, then detaches the
 * listeners and restores the Next caption when the panel is left.
 */
package com.bellano.ishield;

import com.bellano.ishield.services.GSMacAuthenticationService;
import com.bellano.swing.JMultiLineLabel;
import com.bellano.swing.JMultiLineRadioButton;
import com.bellano.util.BrowserLauncher;
import com.bellano.util.OS;
import com.installshield.wizard.awt.Spacing;
import com.installshield.util.MnemonicString;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.swing.SwingWizardUI;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputFieldChoice;
import com.installshield.wizardx.panels.UserInputPanelSwingImpl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class UserInputPanelBellanoSwingImpl
	extends UserInputPanelSwingImpl
    implements WindowListener, HyperlinkListener, ActionListener, ComponentListener
{
	/**
	 * Next button caption captured the first time entered runs; empty means not yet captured. It
	 * is put back whenever this panel stops listening to the navigation buttons.
	 */
	private String              originalNextButtonText = "";
	private AWTWizardUI         ui;
	/**
	 * Navigation buttons taken from the UI in initialize; entering subscribes this object to both,
	 * and actionPerformed unsubscribes on a successful Next or on Back.
	 */
	private JButton             backButton;
	private JButton             nextButton;
	/**
	 * Description rendered as text in the title pane; built once in initialize and re-inserted by
	 * refreshDescription.
	 */
	private SwingTextBellano descriptionSwingText;

	/**
	 * Perform the initialization for the swing panel implementation.
	 */
	public void initialize( WizardBeanEvent event )
	{
		super.initialize( event );
		
		// An empty resolved description leaves the description pane as the base class built it.
		descriptionSwingText = new SwingTextBellano( resolveString( getSTP().getDescriptionHtml() ), 1, false );
		if ( descriptionSwingText.getText().length() > 0 )
			refreshDescription(); // add description to title pane

		// Requires an AWT wizard UI whose navigation controller returns JButton instances;
		// otherwise these casts throw ClassCastException.
		ui = (AWTWizardUI)event.getUserInterface();
		backButton = (JButton)ui.getNavigationController().back();
		nextButton = (JButton)ui.getNavigationController().next();

        // With the border option on, nothing more is done; otherwise only the first JScrollPane
        // that is a direct child of the content pane loses its border, and nested scroll panes are
        // not searched.
        if (getSTP().getShowBorder())
            return;

        // Turn off the border of the first scroll pane
        Component[] comp= getContentPane().getComponents();
        for (int p=0; p<comp.length; p++)
        {
            if (comp[p] instanceof JScrollPane)
            {
                JScrollPane scroll = (JScrollPane) comp[p];
                scroll.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
                return;
            }
        }
	}

	private void refreshDescription()
	{
		// Clearing first keeps repeated calls (initialize, then every entering) from stacking
		// copies of the description and spacer.
		getDescriptionPane().removeAll();
		getDescriptionPane().add( descriptionSwingText, ColumnConstraints.createHorizontalFill() );
		// A 6-pixel gap separates the description from the content below.
		getDescriptionPane().add( Spacing.createVerticalSpacing( 6 ) );
		// validate lays out the replaced children before repaint draws them.
		getDescriptionPane().validate();
		getDescriptionPane().repaint();
	}

	/**
	 * Perform any operations that need to be performed when this
	 * panel is about to be shown.
	 */
	public void entering( WizardBeanEvent event )
	{
		super.entering( event );

		// Repeated on each entry; refreshDescription clears the pane first, so no duplicates
		// appear.
		if ( descriptionSwingText.getText().length() > 0 )
			refreshDescription(); // add description to title pane

		// Listen to back and next button presses
		backButton.addActionListener( this );
		// These registrations are added on every entry and removed only in actionPerformed, when
		// Next passes validation or Back is pressed.
		nextButton.addActionListener( this );

		JList simpleList = getSimpleList();
		if ( simpleList != null )
		{
			// Applies the bean's visible row count and enabled flag to the JList of the first
			// SIMPLE_LIST field, if any.
			simpleList.setVisibleRowCount( getSTP().getVisibleRowCount() );
			simpleList.setEnabled( getSTP().getEnableList() );
			validate();
			repaint();
		}

		// Set wizard's finish button enabled and next button disabled
		if ( getSTP().getFinishButton() )
		{
			// Finish mode: Next is disabled, the cancel type becomes 2, and this panel replaces
			// the UI as the frame's window listener. The component listener then swaps the two
			// back and forth as the panel is hidden and shown.
			setNextButtonEnabled( false );
			setFinishButtonEnabled( true );
			addComponentListener( this );
		}
		
		GSLogAll _debug = null;
		// Logging happens only when a bean with id "gslogall" exists in the wizard tree; that bean
		// is cast to GSLogAll.
		WizardBean _debugBean = getPanel().getWizardTree().findWizardBean( "gslogall" );
		if ( _debugBean != null ) _debug = (GSLogAll)_debugBean;
		if ( _debug != null ) _debug.log( "UserInputPanelBellano entering (id:"+getPanel().getBeanId()+")" );
		
	}

	/**
	 * Perform any operations that need to be performed when this
	 * panel is shown.
	 */
	public void entered( WizardBeanEvent event )
	{
		// Captured only once, so a caption this panel set on an earlier entry is never recorded as
		// the original.
		if ( originalNextButtonText.length() == 0 )
		 originalNextButtonText = nextButton.getText();
		// An empty custom caption leaves the button text unchanged.
		if ( getSTP().getNextButtonText().length() != 0 )
			nextButton.setText( resolveString( getSTP().getNextButtonText() ) );
	}

	/**
	 * Perform any operations that need to be performed when this
	 * panel is about to hidden.
	 */
	public void exiting( WizardBeanEvent event )
	{
	}

	/**
	 * Perform any operations that need to be performed when this
	 * panel is hidden.
	 */
	public void exited( WizardBeanEvent event )
	{
	}

	private void setNextButtonEnabled( boolean enable )
	{
		// Acts only under a Swing wizard UI that has a Next button, and touches the button only
		// when its state differs, which avoids needless repaints.
		if ( getPanel().getWizard().getUI() instanceof SwingWizardUI )
		{
			SwingWizardUI ui = (SwingWizardUI)getPanel().getWizard().getUI();
			if ( ui.getNavigationController().next() != null )
			{
				Component b = ui.getNavigationController().next();
				if ( b.isEnabled() != enable )
				{
					b.setEnabled( enable );
					b.repaint();
				}
			}
		}
	}

	/**
	 * Enabling sets cancel type 2, disabling sets 1. The window listener is then swapped so that,
	 * while finish is enabled, windowClosing here handles the frame's close button.
	 */
	private void setFinishButtonEnabled( boolean enable )
	{
		if ( getPanel().getWizard().getUI() instanceof SwingWizardUI )
		{
			SwingWizardUI ui = (SwingWizardUI)getPanel().getWizard().getUI();
			if ( ui.getNavigationController().getCancelType() != ( enable ? 2 : 1 ) )
			{
				ui.getNavigationController().setCancelType( enable ? 2 : 1 );
			}
		}

		setWindowListener( !enable );
	}

	/**
	 * original true puts the UI back as the frame's window listener; false installs this panel
	 * instead. Nothing happens without a Swing UI or a frame.
	 */
	private void setWindowListener( boolean original )
	{
		if ( getPanel().getWizard().getUI() instanceof SwingWizardUI )
		{
			SwingWizardUI ui = (SwingWizardUI)getPanel().getWizard().getUI();
			Frame frame = ui.getFrame();
			if ( frame != null )
			{
				frame.removeWindowListener( ui );
				// This panel is removed as well, so it is never attached twice and switching
				// back to the UI leaves only the UI attached.
				frame.removeWindowListener( this );
				frame.addWindowListener( original ? ui : this );
			}
		}
	}

	/**
	 * Fields named "labelForImage" or "labelForImage2", or starting with "labelForImageSuccess" or
	 * "labelForImageFailed", get an icon label when their image resolves. Every other case falls
	 * back to an HTML label or a multi-line label. Only icon labels are entered in the
	 * field/component maps.
	 */
	protected JComponent createLabel( UserInputField field )
	{
		if ( field.getName().equals( "labelForImage" ) )
		{
			// Extracting icon file
			String filename = getSTP().getImageInLabel();
			// Only the name after the last '/' is used; for example "images/ok.gif" becomes
			// "ok.gif", and a path without '/' gives lastIndexOf -1, so substring(0) keeps it
			// whole.
			int slash = filename.lastIndexOf( '/' );
			filename = filename.substring( slash + 1 ); // Only actual filename from path
			URL imageURL = null;
			try
			{
				// A failed lookup leaves imageURL null, which selects the text label branches
				// below.
				imageURL = getSTP().getResource( filename );
			}
			catch( IOException ex ) {}

			if ( imageURL != null )
			{
				Image image = Toolkit.getDefaultToolkit().createImage( imageURL );
				JLabel label = new JLabel( resolveString( field.getValue() ), new ImageIcon( image ), JLabel.LEFT );
				// The bold font keeps the label's own face and size.
				if ( getSTP().getImageInLabelBoldFont() )
				{
					Font f = (label).getFont();
					Font f2 = new Font( f.getName(), Font.BOLD, f.getSize() );
					label.setFont( f2 );
				}
				setComponentPerField( label, field );
				setFieldPerComponent( field, label );
				return label;
			}
			else if ( getSTP().getHtmlLabels() )
			{
				SwingTextBellano text = new SwingTextBellano( resolveString( field.getValue() ), 1, false );
				// Links in HTML labels are opened by hyperlinkUpdate.
				text.addHyperlinkListener( this );
				return text;
			}
			else
			{
				JMultiLineLabel label = new JMultiLineLabel( resolveString( field.getValue() ) );
				label.setBorder( BorderFactory.createEmptyBorder( 1, 1, 1, 1 ) );
				return label;
			}
		}
		else if ( field.getName().equals( "labelForImage2" ) )
		{
			// Extracting icon file
			String filename = getSTP().getImageInLabel2();
			int slash = filename.lastIndexOf( '/' );
			filename = filename.substring( slash + 1 ); // Only actual filename from path
			URL imageURL = null;
			try
			{
				imageURL = getSTP().getResource( filename );
			}
			catch( IOException ex ) {}

			if ( imageURL != null )
			{
				Image image = Toolkit.getDefaultToolkit().createImage( imageURL );
				JLabel label = new JLabel( resolveString( field.getValue() ), new ImageIcon( image ), JLabel.LEFT );
				if ( getSTP().getImageInLabelBoldFont2() )
				{
					Font f = (label).getFont();
					Font f2 = new Font( f.getName(), Font.BOLD, f.getSize() );
					label.setFont( f2 );
				}
				setComponentPerField( label, field );
				setFieldPerComponent( field, label );
				return label;
			}
			else if ( getSTP().getHtmlLabels() )
			{
				SwingTextBellano text = new SwingTextBellano( resolveString( field.getValue() ), 1, false );
				text.addHyperlinkListener( this );
				return text;
			}
			else
			{
				JMultiLineLabel label = new JMultiLineLabel( resolveString( field.getValue() ) );
				label.setBorder( BorderFactory.createEmptyBorder( 1, 1, 1, 1 ) );
				return label;
			}
		}
		else if ( field.getName().startsWith( "labelForImageSuccess" ) || field.getName().startsWith( "labelForImageFailed" ) )
		{
			// Extracting icon file
			String filename = "";
			// "labelForImageFailedMessage" also starts with "labelForImageFailed", so it is tested
			// before the plain failed case; "labelForImageFailedMessage1" gets the message image.
			if ( field.getName().startsWith( "labelForImageSuccess" ) )
				filename = getSTP().getImageInLabelSuccess();
			else if ( field.getName().startsWith( "labelForImageFailedMessage" ) )
				filename = getSTP().getImageInLabelFailedMessage();
			else
				filename = getSTP().getImageInLabelFailed();

			int slash = filename.lastIndexOf( '/' );
			filename = filename.substring( slash + 1 ); // Only actual filename from path

			URL imageURL = null;
			try
			{
				imageURL = getSTP().getResource( filename );
			}
			catch( IOException ex ) {}

			if ( imageURL != null )
			{
				Image image = Toolkit.getDefaultToolkit().createImage( imageURL );
				JLabel label = new JLabel( resolveString( field.getValue() ), new ImageIcon( image ), JLabel.LEFT );
				// Success and failure labels share the bold flag of the first image label.
				if ( getSTP().getImageInLabelBoldFont() )
				{
					Font f = (label).getFont();
					Font f2 = new Font( f.getName(), Font.BOLD, f.getSize() );
					label.setFont( f2 );
				}
				setComponentPerField( label, field );
				setFieldPerComponent( field, label );
				return label;
			}
			else if ( getSTP().getHtmlLabels() )
			{
				SwingTextBellano text = new SwingTextBellano( resolveString( field.getValue() ), 1, false );
				text.addHyperlinkListener( this );
				return text;
			}
			else
			{
				JMultiLineLabel label = new JMultiLineLabel( resolveString( field.getValue() ) );
				label.setBorder( BorderFactory.createEmptyBorder( 1, 1, 1, 1 ) );
				return label;
			}
		}
		else if ( getSTP().getHtmlLabels() )
		{
			SwingTextBellano text = new SwingTextBellano( resolveString( field.getValue() ), 1, false );
			text.addHyperlinkListener( this );
			return text;
		}
		else
		{
			JMultiLineLabel label = new JMultiLineLabel( resolveString( field.getValue() ) );
			label.setBorder( BorderFactory.createEmptyBorder( 1, 1, 1, 1 ) );
			return label;
		}
	}




	protected JComponent createScrollableCheckList( UserInputField field )
	{
		JScrollPane jsp = new JScrollPane();
		// Zero preferred width leaves the width to the layout; the height is 200 pixels, and each
		// scroll-arrow step moves 20 pixels.
		jsp.setPreferredSize( new Dimension( 0, 200 ) );
		jsp.getVerticalScrollBar().setUnitIncrement( 20 );
		jsp.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0 ) );

		JPanel jp = new JPanel();	
		jp.setBorder( BorderFactory.createEmptyBorder( 2, 6, 2, 6 ) );
		jsp.add( jp );

		// The panel becomes the viewport's view, which is what the scroll pane displays.
		jsp.setViewportView( jp );
		jp.setLayout( new BorderLayout() );

		// Passing the panel's background makes the checkboxes blend with it.
		JComponent cl = createCheckList( field, jp.getBackground() );

		jp.add( cl, BorderLayout.CENTER );
		cl.setBackground( jp.getBackground() );

		// The map holds the inner check list, not the scroll pane, because itemStateChanged looks
		// fields up from a checkbox's parent or grandparent.
		setFieldPerComponent( field, cl );
		setComponentPerField( cl, field );
		
		return jsp;
	}


	protected JComponent createCheckList( UserInputField field )
	{
		// The public variant passes no background, so the checkboxes keep their default colour.
		return createCheckList( field, null );
	}

	private JComponent createCheckList( UserInputField field, Color bg )
	{
		// For "checkForImage", each choice row shows the same icon to the left of its checkbox,
		// provided the image resolves.
		if ( field.getName().equals( "checkForImage" ) )
		{
			// Extracting icon file
			String filename = getSTP().getImageInCheck();
			int slash = filename.lastIndexOf( '/' );
			filename = filename.substring( slash + 1 ); // Only actual filename from path
			URL imageURL = null;
			try
			{
				imageURL = getSTP().getResource( filename );
			}
			catch( IOException ex ) {}

			if ( imageURL != null )
			{
				Image image = Toolkit.getDefaultToolkit().createImage( imageURL );
				JPanel panel = new JPanel( new ColumnLayout( getListItemSpacing() ));
				UserInputFieldChoice[] choices = field.getChoices();
				// Rows are added in choice order, so the wrapper panel at position i stands for
				// choice i; itemStateChanged depends on this.
				for (int i = 0; i < choices.length; i++)
				{
					JPanel     checkBoxWithImagePanel = new JPanel();
					checkBoxWithImagePanel.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0 ) );
					checkBoxWithImagePanel.setLayout( new BorderLayout() );
					JLabel imageLabel = new JLabel("", new ImageIcon( image ), JLabel.LEFT );
					checkBoxWithImagePanel.add( imageLabel, BorderLayout.WEST );
					MnemonicString mnemonicString = new MnemonicString( resolveString( choices[i].getDisplayName() ) );
					JCheckBox      cb             = new JCheckBox( mnemonicString.toString() );
					// The action listener lets actionPerformed recheck the scrollable check list
					// and enable or disable Next.
					cb.addActionListener( this );
					checkBoxWithImagePanel.add( cb, BorderLayout.CENTER );

					if ( mnemonicString.isMnemonicSpecified() )
						cb.setMnemonic( mnemonicString.getMnemonicChar() );
					// The selection is set before the item listener is added, so restoring the
					// stored state fires no item event into this panel.
					cb.setSelected( field.isChoiceSelected( i ) );
					cb.addItemListener( this );
					cb.addFocusListener( this );
					if ( bg != null )
						cb.setBackground( bg );
					// The accessible name joins the caption and the choice, for example
					// "Components. Documentation".
					cb.getAccessibleContext().setAccessibleName( field.getCaption() + ". " + resolveString( choices[i].getDisplayName() ) );

					panel.add( checkBoxWithImagePanel, ColumnConstraints.createLeftAlign() );
				}
				setFieldPerComponent( field, panel );
				setComponentPerField( panel, field );

				return panel;
			}
			else    // Without image
			{
				// Without an image, each checkbox sits directly in the list panel, so its own
				// position is its choice index.
				JPanel panel = new JPanel( new ColumnLayout( getListItemSpacing() ) );
						
				UserInputFieldChoice[] choices = field.getChoices();
				for (int i = 0; i < choices.length; i++)
				{
					MnemonicString mnemonicString = new MnemonicString( resolveString( choices[i].getDisplayName() ) );
					JCheckBox      cb             = new JCheckBox( mnemonicString.toString() );
					cb.addActionListener( this );
					panel.add( cb, ColumnConstraints.createLeftAlign() );

					if ( mnemonicString.isMnemonicSpecified() )
						cb.setMnemonic( mnemonicString.getMnemonicChar() );
					cb.setSelected( field.isChoiceSelected( i ) );
					cb.addItemListener( this );
					cb.addFocusListener( this );
					if ( bg != null )
						cb.setBackground( bg );
					cb.getAccessibleContext().setAccessibleName( field.getCaption() + ". " + resolveString( choices[i].getDisplayName() ) );
				}
				setFieldPerComponent( field, panel );
				setComponentPerField( panel, field );
	
				return panel;
			}
		}
		else    // Default implementation
		{
			// Every other field name gets the plain check list; it is the same as the no-image
			// branch above.
			JPanel panel = new JPanel( new ColumnLayout( getListItemSpacing() ) );
					
			UserInputFieldChoice[] choices = field.getChoices();
			for (int i = 0; i < choices.length; i++)
			{
				MnemonicString mnemonicString = new MnemonicString( resolveString( choices[i].getDisplayName() ) );
				JCheckBox      cb             = new JCheckBox( mnemonicString.toString() );
				cb.addActionListener( this );
				panel.add( cb, ColumnConstraints.createLeftAlign() );

				if ( mnemonicString.isMnemonicSpecified() )
					cb.setMnemonic( mnemonicString.getMnemonicChar() );
				cb.setSelected( field.isChoiceSelected( i ) );
				cb.addItemListener( this );
				cb.addFocusListener( this );
				if ( bg != null )
					cb.setBackground( bg );
				cb.getAccessibleContext().setAccessibleName( field.getCaption() + ". " + resolveString( choices[i].getDisplayName() ) );
			}
			setFieldPerComponent( field, panel );
			setComponentPerField( panel, field );

			return panel;
		}
	}


	protected JComponent createRadioList( UserInputField field )
	{
		// Each choice becomes a JMultiLineRadioButton; the inner radio buttons share one
		// ButtonGroup, so at most one stays selected.
		JPanel             panel      = new JPanel( new ColumnLayout( getListItemSpacing() ) );
		UserInputFieldChoice[] choices    = field.getChoices();
		ButtonGroup        group      = new ButtonGroup();
		for (int i = 0; i < choices.length; i++)
		{
			MnemonicString     mnemonicString = new MnemonicString( resolveString(choices[i].getDisplayName() ) );
			JMultiLineRadioButton mb2            = new JMultiLineRadioButton( mnemonicString.toString() );
			panel.add( mb2, ColumnConstraints.createHorizontalFill() );

			group.add( mb2.getRadioButton() );
			if ( mnemonicString.isMnemonicSpecified() )
				mb2.getRadioButton().setMnemonic( mnemonicString.getMnemonicChar() );
			// As with the checkboxes, the stored state is applied before the listener is attached.
			mb2.getRadioButton().setSelected( field.isChoiceSelected( i ) );
			mb2.getRadioButton().addItemListener( this );
			mb2.getRadioButton().getAccessibleContext().setAccessibleParent( panel );
			// The caption is put in front of the button's existing accessible name.
			mb2.getRadioButton().getAccessibleContext().setAccessibleName( field.getCaption() + ". " + mb2.getRadioButton().getAccessibleContext().getAccessibleName() );
		}
		setFieldPerComponent( field, panel );
		setComponentPerField( panel, field );

		return panel;
	}


	public void itemStateChanged( ItemEvent event )
	{
		// Combo box: choice i is selected exactly when i is the selected index. Selecting item 2
		// of 3 gives false, false, true. Items beyond the choice count are ignored, and an index
		// of -1 clears every choice.
		if ( event.getSource() instanceof JComboBox )
		{
			JComboBox           cb      = (JComboBox)event.getSource();
			UserInputField      field   = getFieldForComponent( cb );
			if ( field != null ) {
				UserInputFieldChoice[] choices = field.getChoices();
				for ( int i = 0; i < cb.getItemCount(); ++i )
					if ( i < choices.length )
						field.setChoiceSelected( i, (cb.getSelectedIndex() == i) );
			}

		} else if ( event.getSource() instanceof JCheckBox )
		{
			JCheckBox           cb          = (JCheckBox)event.getSource();
			boolean             isSelected  = cb.isSelected();
			// Plain checkbox: its parent is the list panel registered for the field; image
			// checkboxes reach the else branch below.
			Container           parent      = ((JComponent)event.getSource()).getParent();
			UserInputField      field       = getFieldForComponent( (JComponent)parent );

			if ( field != null )
			{
				// The checkbox's position in the panel is its choice's index (createCheckList).
				field.setChoiceSelected( parent.getComponentZOrder( cb ), isSelected );

			} else
			{
				// An image checkbox sits in a wrapper panel, so lookup moves one level up to the
				// list panel that is registered for the field; the wrapper's position is the index.
				Component wrapper = parent;
				// The lookup moves up a level only when the parent is a JPanel.
				if ( parent instanceof JPanel )
					parent = parent.getParent();

				field = getFieldForComponent( (JComponent)parent );

				if ( field != null )
				{
					field.setChoiceSelected( parent.getComponentZOrder( wrapper ), isSelected );
				}
			}
		} else if (  event.getSource() instanceof JComponent )
		{
			// Other sources, such as the radio buttons inside a JMultiLineRadioButton, resync the
			// whole list. The registered list panel is found, and the state of every child is
			// copied to the choice at that child's position.
			Container         c     = ((JComponent)event.getSource()).getParent();
			if ( c instanceof JMultiLineRadioButton )
				c = c.getParent();

			UserInputField field = getFieldForComponent( (JComponent)c );

			if ( field != null )
			{
				UserInputFieldChoice[] choices = field.getChoices();

				for ( int j = 0; j < c.getComponentCount(); ++j )
				{
					// Children past the last choice are skipped, so extra components cannot index
					// outside the field's choices.
					if ( ( c.getComponent( j ) instanceof JCheckBox ) && ( j < choices.length ) )
					{
						field.setChoiceSelected( j, ((JCheckBox)c.getComponent( j )).isSelected() );
					} else if ( (c.getComponent( j ) instanceof JRadioButton) && (j < choices.length))
					{
						field.setChoiceSelected( j, ((JRadioButton)c.getComponent( j )).isSelected() );
					} else if ( ( c.getComponent( j ) instanceof JMultiLineRadioButton ) && ( j < choices.length ) )
					{
						field.setChoiceSelected( j, ((JMultiLineRadioButton)c.getComponent( j )).getRadioButton().isSelected() );
					}
				}
			}
		}
	}

	/**
	 * Only the first SIMPLE_LIST field counts; the result is null when there is none.
	 */
	private UserInputField getSimpleListField()
	{
		int fieldNum = getSTP().getFields().length;
		UserInputField[] field = getSTP().getFields();
		for ( int j = 0; j < fieldNum; j++)
		{
			if ( field[j].getType() == UserInputField.SIMPLE_LIST )
			{		
				return field[j];
			}
		}
		return null;
	}

	private JList getSimpleList()
	{
		// The cast assumes the component registered for that field is a JList.
		UserInputField field = getSimpleListField();
		if (field != null)
			return (JList)getComponentForField( field );
		else
			return null;
	}


	/**
	 * Only the first SCROLLABLE_CHECK_LIST field counts; actionPerformed uses it to decide whether
	 * Next is enabled.
	 */
	private UserInputField getScrollableCheckListField()
	{
		int fieldNum = getSTP().getFields().length;
		UserInputField[] field = getSTP().getFields();
		for ( int j = 0; j < fieldNum; j++)
		{
			if ( field[j].getType() == UserInputField.SCROLLABLE_CHECK_LIST )
			{		
				return field[j];
			}
		}
		return null;
	}


	/**
	 * Panel bean this view belongs to; a bean of any other class throws ClassCastException here.
	 */
	private UserInputPanelBellano getSTP()
	{
		return (UserInputPanelBellano)getPanel();
	}

	/**
	 * Implementation of hyperlink listener to supports HTML links in description and labels.
	 * @param	e The hyperlink event that occurred in one of the text areas.
	 */
	public void hyperlinkUpdate( HyperlinkEvent e )
	{
		// Call browser if the hyperlink event is of ACTIVATED-type - start
		if ( e.getEventType() == HyperlinkEvent.EventType.ACTIVATED )
		{
			// Links whose URL could not be formed (getURL returns null) are ignored.
			if ( e.getURL() != null )
				BrowserLauncher.openURL( e.getURL().toString(), getPanel().getServices() );
		}
		// Call browser if the hyperlink event is of ACTIVATED-type - end
	}

	/**
	 * Next button event handler
	 * @param	e The action event should Next button press
	 */
	public void actionPerformed( ActionEvent e )
	{
		// Next: the wait cursor covers the optional write-permission check, and the outcome goes
		// to the bean through setCanExit.
		if ( e.getSource() == nextButton )
		{
			boolean canExit = true;
			getSTP().startWaitCursor();

			// Disk permission validate
			if ( getSTP().isCheckFilesToDeleteWriteable() )
				if ( !getSTP().validateByCheckFilesToDeleteWriteable( true ) )
					canExit = false;
			getSTP().stopWaitCursor();
			getSTP().setCanExit( canExit );
			// Listeners are released and the caption restored only when validation passes; after a
			// failure the panel stays subscribed and keeps its custom caption.
			if ( canExit )
			{
				// Remove action lisetener attached to buttons
				backButton.removeActionListener( this );
				nextButton.removeActionListener( this );
				nextButton.setText( originalNextButtonText );
			}
		}
		else if ( e.getSource() != backButton )
		{
			// Not one of the navigation buttons: enable Next only if a check list choice is selected
			UserInputField    field   = getScrollableCheckListField();
			// Without a scrollable check list, other actions change nothing. With one, a choice
			// state of false, true, false stops at i=1 and enables Next, while all false disables
			// it. The stored selection is kept in step with the checkboxes by itemStateChanged.
			if ( field == null )
				return;
			UserInputFieldChoice choices[] = field.getChoices();
			boolean             selected   = false;

			for ( int i = 0; i < choices.length; i++ )
			{
				if ( field.isChoiceSelected( i ) )
				{
					selected = true;
					break;
				}
			}

			setNextButtonEnabled( selected );
		} else
		{
			// Back: logs when the "gslogall" bean exists, then releases both listeners and
			// restores the Next caption.
			GSLogAll _debug = null;
			WizardBean _debugBean = getWizard().getWizardTree().findWizardBean( "gslogall" );
			if ( _debugBean != null ) _debug = (GSLogAll)_debugBean;
			if ( _debug != null ) _debug.log( "UserInputPanelBellanoSwingImpl: (id=" + getWizard().getCurrentBean().getBeanId() + ") backButton clicked." );


			// Remove action lisetener attached to buttons
			backButton.removeActionListener( this );
			nextButton.removeActionListener( this );
			nextButton.setText( originalNextButtonText );
		}
	}


	/**
	 * Wizard window close event handler
	 * @param	e The window event
	 */
	public void windowClosing( WindowEvent e )
	{
		// Runs when setWindowListener has installed this panel on the frame in place of the UI. It
		// logs, detaches the authentication service on Mac OS X, and then exits the wizard with
		// code 0.
		GSLogAll _debug = null;
		WizardBean _debugBean = getWizard().getWizardTree().findWizardBean( "gslogall" );
		if ( _debugBean != null ) _debug = (GSLogAll)_debugBean;
		if ( _debug != null ) _debug.log( "Exiting from wizard: (id=" + getWizard().getCurrentBean().getBeanId() +")" );

        if (OS.isMacOSX())
        {
            detachAuth();
        }
        
        getPanel().getWizard().exit( 0 );
	}

    private void detachAuth()
    {
        // Returns early without the "gslogall" bean, because that bean is also passed to the
        // service manager in the lookup below.
        WizardBean _debugBean = getWizard().getWizardTree().findWizardBean( "gslogall" );
        if ( _debugBean == null )
            return;
        
        GSLogAll _debug = null;
        if ( _debugBean != null ) _debug = (GSLogAll)_debugBean;
        if ( _debug != null ) _debug.log( "UserInputPanelBellanoSwingImpl detach (id:"+getPanel().getBeanId()+")" );
        GSMacAuthenticationService maService = null;
        try
        {
            // A failed service lookup is swallowed, leaving maService null, and the method returns
            // without detaching.
            maService = (GSMacAuthenticationService)GSServiceManager.getServiceManager().getService( GSMacAuthenticationService.NAME, _debugBean );
        }
        catch ( GSServiceException gssex ){};
        if ( maService == null )
            return;
        maService.detach( true );
    }

	/**
	 * Swaps the frame's window listener when the panel is hidden or shown
	 * @param	e The component event
	 */
	public void componentHidden( ComponentEvent e )
	{
		// Registered only in finish mode: hiding the panel gives window-close handling back to the
		// UI, and showing it takes the handling back.
		setWindowListener( true );
	}
	public void componentMoved(  ComponentEvent e ) {}
	public void componentResized(  ComponentEvent e ) {}
	public void componentShown(  ComponentEvent e )
	{
		setWindowListener( false );
	}

	public void windowActivated(  WindowEvent e ) {}
	public void windowClosed(  WindowEvent e ) {}
	public void windowDeactivated(  WindowEvent e ) {}
	public void windowDeiconified(  WindowEvent e ) {}
	public void windowIconified(  WindowEvent e ) {}
	public void windowOpened(  WindowEvent e ) {}

	public void build(WizardBuilderSupport support)
	{
		// Declares "win32RegistryService" as required and adds BrowserLauncher and Spacing to the
		// build; an IOException while adding classes is logged as "err" and the build continues.
		super.build( support );
		support.putRequiredService( "win32RegistryService" );
		try
		{
			support.putClass( com.bellano.util.BrowserLauncher.class.getName() );
			support.putClass( Spacing.class.getName() );
		}catch (IOException ioex){
			support.logEvent(this,"err", ioex );
		}
	}
}
