/*
 * Swing side of a wizard user-input panel for picking which of BCM, BCS and BCP to hotfix. It
 * builds labels and check lists that can carry an icon from the panel's resources, and keeps the
 * field choices in step with the widgets through item events. It enables or disables Next, and
 * when Next is pressed it checks the selection against what the getebsinformationwizardaction bean
 * found. The wizard must call initialize before entering and entered, because entering and entered
 * use the cached Back and Next buttons. entering attaches this object to both buttons, and
 * actionPerformed detaches it when the page is left, restoring the Next label saved in entered.
 */
package com.bellano.ishield;

import com.bellano.ishield.services.GSMacAuthenticationService;
import com.bellano.swing.JMultiLineLabel;
import com.bellano.swing.JMultiLineRadioButton;
import com.bellano.util.BrowserLauncher;
import com.bellano.util.OS;
import com.installshield.util.MnemonicString;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.service.ServiceException;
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

public class SelectEBSProductHotfixUserInputPanelBellanoSwingImpl extends UserInputPanelSwingImpl implements WindowListener, HyperlinkListener, ActionListener
{
	/**
	 * Empty means the wizard's own Next label has not been captured yet; entered fills it once and
	 * the leave paths in actionPerformed write it back.
	 */
	private String		originalNextButtonText	= "";
	private AWTWizardUI	ui;
	private JButton		backButton;
	private JButton		nextButton;
	
	public void initialize( WizardBeanEvent wizardbeanevent )
	{
		super.initialize( wizardbeanevent );
		ui = (AWTWizardUI)wizardbeanevent.getUserInterface();
		/*
		 * Back button.
		 */
		backButton = (JButton)ui.getNavigationController().back();
		/*
		 * Next button.
		 */
		nextButton = (JButton)ui.getNavigationController().next();
		
		// get the content pane and nuke the border around the scroll panel.
		if ( getSTP().getShowBorder() )
			return;
		
		// Only the first JScrollPane found in the content pane loses its border; the loop stops
		// there.
		Component[] components = getContentPane().getComponents();
		for ( int i = 0; i < components.length; i++ )
			if ( components[i] instanceof JScrollPane )
			{
				JScrollPane jScrollPane = (JScrollPane)components[i];
				jScrollPane.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0 ) );
				break;
			}
	}
	
	public void entering( WizardBeanEvent wizardbeanevent )
	{
		super.entering( wizardbeanevent );
		// Every entry adds this listener again, and actionPerformed removes it on Back or on an
		// accepted Next, so a later entry does not register it twice.
		backButton.addActionListener( this );
		nextButton.addActionListener( this );
		JList jlist = getSimpleList();
		/*
		 * Vertical size and enabled state of the simple list.
		 */
		if ( jlist != null )
		{
			// The list comes from the first SIMPLE_LIST field's component, so these settings apply
			// to that one list only; validate and repaint make the new row count show at once.
			jlist.setVisibleRowCount( getSTP().getVisibleRowCount() );
			jlist.setEnabled( getSTP().getEnableList() );
			validate();
			repaint();
		}
		// On a page set up as the finish page, Next is greyed out and setFinishButtonEnabled also
		// hands window closing to this panel.
		if ( getSTP().getFinishButton() )
		{
			setNextButtonEnabled( false );
			setFinishButtonEnabled( true );
		}
		GSLogAll gsLogAll = null;
		// The logging bean is optional; with no bean of that id, nothing is logged.
		WizardBean wizardBean = getPanel().getWizardTree().findWizardBean( "gslogall" );
		if ( wizardBean != null )
			gsLogAll = (GSLogAll)wizardBean;
		if ( gsLogAll != null )
			gsLogAll.log( "SelectEBSProductHotfixUserInputPanelBellano entering (id:" + getPanel().getBeanId() + ")" );
	}
	
	public void entered( WizardBeanEvent wizardbeanevent )
	{
		/*
		 * Remember the original "Next" button text and apply the configured one.
		 */
		if ( originalNextButtonText.length() == 0 )
			originalNextButtonText = nextButton.getText();
		// An empty configured text keeps the wizard's label; otherwise the text is resolved first,
		// so it may hold a $L(...) string reference.
		if ( getSTP().getNextButtonText().length() != 0 )
			nextButton.setText( resolveString( getSTP().getNextButtonText() ) );
	}

	public void exiting( WizardBeanEvent wizardbeanevent )
	{
	}

	public void exited( WizardBeanEvent wizardbeanevent )
	{
	}
	
	/**
	 * This reads the Next component from the current Swing UI rather than the cached field, does
	 * nothing for a non-Swing UI or a missing button, and repaints only when the state actually
	 * changes.
	 */
	private void setNextButtonEnabled( boolean enable )
	{
		if ( getPanel().getWizard().getUI() instanceof SwingWizardUI )
		{
			SwingWizardUI wizardUI = (SwingWizardUI)getPanel().getWizard().getUI();
			if ( wizardUI.getNavigationController().next() != null )
			{
				Component c = wizardUI.getNavigationController().next();
				if ( c.isEnabled() != enable )
				{
					c.setEnabled( enable );
					c.repaint();
				}
			}
		}
	}
	
	private void setFinishButtonEnabled( boolean enable )
	{
		if ( getPanel().getWizard().getUI() instanceof SwingWizardUI )
		{
			SwingWizardUI wizardUI = (SwingWizardUI)getPanel().getWizard().getUI();
			// The cancel type is 2 when finish is enabled and 1 otherwise, and it is written only
			// when it differs from the current value.
			if ( wizardUI.getNavigationController().getCancelType() != ( enable ? 2 : 1 ) )
				wizardUI.getNavigationController().setCancelType( enable ? 2 : 1 );
		}
		// Finish enabled means original is false, so the panel itself becomes the frame's window
		// listener.
		setWindowListener( !enable );
	}
	
	/**
	 * Both candidates are removed first, so the frame ends up with exactly one of them: the wizard
	 * UI when original is true, this panel when false.
	 */
	private void setWindowListener( boolean original )	// false -> finish
	{
		if ( getPanel().getWizard().getUI() instanceof SwingWizardUI )
		{
			SwingWizardUI wizardUI = (SwingWizardUI)getPanel().getWizard().getUI();
			Frame frame = wizardUI.getFrame();
			if ( frame != null )
			{
				frame.removeWindowListener( wizardUI );
				frame.removeWindowListener( this );
				// With this panel installed, closing the window goes to windowClosing here instead
				// of to the wizard UI.
				frame.addWindowListener( original ? wizardUI : (WindowListener)this );
			}
		}
	}
	
	private SelectEBSProductHotfixUserInputPanelBellano getSelectEBSProductHotfixUserInputPanelBellano()
	{
		return (SelectEBSProductHotfixUserInputPanelBellano)getPanel();
	}
	
	/**
	 * Builds a label for a field, choosing by name: labelWithImage names, the exact name
	 * labelForImage, then labelForImageSuccess or labelForImageFailed prefixes, and otherwise a
	 * plain text label. Any image branch whose resource is not found falls back to the same text
	 * label as the last case.
	 */
	protected JComponent createLabel( UserInputField field )
	{
		// A labelWithImage name other than the three exact BCM, BCS and BCP names keeps the empty
		// path.
		if ( field.getName().startsWith( "labelWithImage" ) )
		{
			String labelWithImage = "";
			if ( field.getName().equals( "labelWithImageBCM" ) )
				labelWithImage = getSelectEBSProductHotfixUserInputPanelBellano().getImageBCM();
			else if ( field.getName().equals( "labelWithImageBCS" ) )
				labelWithImage = getSelectEBSProductHotfixUserInputPanelBellano().getImageBCS();
			else if ( field.getName().equals( "labelWithImageBCP" ) )
				labelWithImage = getSelectEBSProductHotfixUserInputPanelBellano().getImageBCP();
			getSelectEBSProductHotfixUserInputPanelBellano().getImageInLabel();
			// Only the part after the last slash is used to look up the resource; for example
			// "img/bcm.png" gives pos 3 and "bcm.png", and a path with no slash gives pos -1 and
			// is kept whole.
			int pos = labelWithImage.lastIndexOf( '/' );
			labelWithImage = labelWithImage.substring( pos + 1 );
			URL u = null;
			try
			{
				// A failed lookup is treated like a missing resource and leads to the text-only
				// fallback.
				u = getSelectEBSProductHotfixUserInputPanelBellano().getResource( labelWithImage );
			}
			catch ( IOException ex )
			{
				u = null;
			}
			
			if ( u != null )
			{
				Image image = Toolkit.getDefaultToolkit().createImage( u );
				// Icon and text are left aligned, and the text is resolved, so it may contain
				// $L(...) references.
				JLabel jLabel = new JLabel( resolveString( field.getValue() ), new ImageIcon( image ), JLabel.LEFT );
				if ( getSelectEBSProductHotfixUserInputPanelBellano().getImageInLabelBoldFont() )
				{
					Font font = jLabel.getFont();
					Font font2 = new Font( font.getName(), Font.BOLD, font.getSize() );
					jLabel.setFont( font2 );
				}
				// Only the icon label is registered in both field maps here; the text-only
				// fallbacks below are returned without that registration.
				setComponentPerField( jLabel, field );
				setFieldPerComponent( field, jLabel );
				return jLabel;
			}
			else
			{
				if ( getSelectEBSProductHotfixUserInputPanelBellano().getHtmlLabels() )
				{
					// When HTML labels are on, link clicks in the text reach hyperlinkUpdate,
					// which opens them in the browser.
					SwingTextBellano swingTextBellano = new SwingTextBellano( resolveString( field.getValue() ), 1, false );
					swingTextBellano.addHyperlinkListener( this );
					return swingTextBellano;
				}
				else
				{
					JMultiLineLabel jLabel = new JMultiLineLabel( resolveString( field.getValue() ) );
					// The one-pixel empty border gives the plain label a little padding.
					jLabel.setBorder( BorderFactory.createEmptyBorder( 1, 1, 1, 1 ) );
					return jLabel;
				}
			}
		}
		else if ( field.getName().equals( "labelForImage" ) )
		{
			// The exact name labelForImage is matched before the prefix branch below, so it always
			// uses the general label image.
			String imageInLabel = getSelectEBSProductHotfixUserInputPanelBellano().getImageInLabel();
			int pos = imageInLabel.lastIndexOf( '/' );
			imageInLabel = imageInLabel.substring( pos + 1 );
			
			URL u = null;
			try
			{
				u = getSelectEBSProductHotfixUserInputPanelBellano().getResource( imageInLabel );
			}
			catch ( IOException ex )
			{
				u = null;
			}
			
			if ( u != null )
			{
				Image image = Toolkit.getDefaultToolkit().createImage( u );
				JLabel jLabel = new JLabel( resolveString( field.getValue() ), new ImageIcon( image ), JLabel.LEFT );
				if ( getSelectEBSProductHotfixUserInputPanelBellano().getImageInLabelBoldFont() )
				{
					Font font = jLabel.getFont();
					Font font2 = new Font( font.getName(), Font.BOLD, font.getSize() );
					jLabel.setFont( font2 );
				}
				setComponentPerField( jLabel, field );
				setFieldPerComponent( field, jLabel );
				return jLabel;
			}
			else
			{
				if ( getSelectEBSProductHotfixUserInputPanelBellano().getHtmlLabels() )
				{
					SwingTextBellano swingTextBellano = new SwingTextBellano( resolveString( field.getValue() ), 1, false );
					swingTextBellano.addHyperlinkListener( this );
					return swingTextBellano;
				}
				else
				{
					JMultiLineLabel jLabel = new JMultiLineLabel( resolveString( field.getValue() ) );
					jLabel.setBorder( BorderFactory.createEmptyBorder( 1, 1, 1, 1 ) );
					return jLabel;
				}
			}
		}
		else if ( field.getName().startsWith( "labelForImageSuccess" ) || field.getName().startsWith( "labelForImageFailed" ) )
		{
			String imageInLabel = "";
			// labelForImageFailedMessage also starts with labelForImageFailed, so it is tested
			// before the plain failed image, which takes every other labelForImageFailed name.
			if ( field.getName().startsWith( "labelForImageSuccess" ) )
				imageInLabel = getSelectEBSProductHotfixUserInputPanelBellano().getImageInLabelSuccess();
			else if ( field.getName().startsWith( "labelForImageFailedMessage" ) )
				imageInLabel = getSelectEBSProductHotfixUserInputPanelBellano().getImageInLabelFailedMessage();
			else
				imageInLabel = getSelectEBSProductHotfixUserInputPanelBellano().getImageInLabelFailed();
			
			int pos = imageInLabel.lastIndexOf( '/' );
			imageInLabel = imageInLabel.substring( pos + 1 );
			
			URL u = null;
			try
			{
				u = getSelectEBSProductHotfixUserInputPanelBellano().getResource( imageInLabel );
			}
			catch ( IOException ex )
			{
				u = null;
			}
			
			if ( u != null )
			{
				Image image = Toolkit.getDefaultToolkit().createImage( u );
				JLabel jLabel = new JLabel( resolveString( field.getValue() ), new ImageIcon( image ), JLabel.LEFT );
				if ( getSelectEBSProductHotfixUserInputPanelBellano().getImageInLabelBoldFont() )
				{
					Font font = jLabel.getFont();
					Font font2 = new Font( font.getName(), Font.BOLD, font.getSize() );
					jLabel.setFont( font2 );
				}
				setComponentPerField( jLabel, field );
				setFieldPerComponent( field, jLabel );
				return jLabel;
			}
			else
			{
				if ( getSelectEBSProductHotfixUserInputPanelBellano().getHtmlLabels() )
				{
					SwingTextBellano swingTextBellano = new SwingTextBellano( resolveString( field.getValue() ), 1, false );
					swingTextBellano.addHyperlinkListener( this );
					return swingTextBellano;
				}
				else
				{
					JMultiLineLabel jLabel = new JMultiLineLabel( resolveString( field.getValue() ) );
					jLabel.setBorder( BorderFactory.createEmptyBorder( 1, 1, 1, 1 ) );
					return jLabel;
				}
			}
		}
		else
		{
			if ( getSelectEBSProductHotfixUserInputPanelBellano().getHtmlLabels() )
			{
				SwingTextBellano swingTextBellano = new SwingTextBellano( resolveString( field.getValue() ), 1, false );
				swingTextBellano.addHyperlinkListener( this );
				return swingTextBellano;
			}
			else
			{
				JMultiLineLabel jLabel = new JMultiLineLabel( resolveString( field.getValue() ) );
				jLabel.setBorder( BorderFactory.createEmptyBorder( 1, 1, 1, 1 ) );
				return jLabel;
			}
		}
	}

	/**
	 * Wraps the check list in a scroll pane 200 pixels high with a preferred width of 0. Each
	 * scroll step moves 20 pixels, and the list has 2 pixels of padding above and below and 6
	 * pixels at the sides.
	 */
	protected JComponent createScrollableCheckList( UserInputField userinputfield )
	{
		JScrollPane jscrollpane = new JScrollPane();
		jscrollpane.setPreferredSize( new Dimension( 0, 200 ) );
		jscrollpane.getVerticalScrollBar().setUnitIncrement( 20 );
		jscrollpane.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0 ) );

		// put some space around the component
		JPanel jpanel = new JPanel();
		jpanel.setBorder( BorderFactory.createEmptyBorder( 2, 6, 2, 6 ) );
		jscrollpane.add( jpanel );
		jscrollpane.setViewportView( jpanel );

		// add the list to the panel
		jpanel.setLayout( new BorderLayout() );
		// The check boxes get the padding panel's background so they blend with it.
		JComponent jcomponent = createCheckList( userinputfield, jpanel.getBackground() );
		jpanel.add( jcomponent, "Center" );
		jcomponent.setBackground( jpanel.getBackground() );

		// associate the check list with its field
		setFieldPerComponent( userinputfield, jcomponent );
		setComponentPerField( jcomponent, userinputfield );
		return jscrollpane;
	}
	/*
	 * Create a check list using check boxes
	 */
	protected JComponent createCheckList( UserInputField userinputfield )
	{
		// A null colour leaves each check box with its default background.
		return createCheckList( userinputfield, null );
	}
	
	/**
	 * Creates one check box per choice. Each box starts from the field's stored selection, and its
	 * accessible name is the field caption followed by ". " and the choice name. Every box sends
	 * item, action and focus events to this object.
	 */
	private JComponent createCheckList( UserInputField userinputfield, Color color )
	{
		// A checkWithImage name other than the BCM, BCS and BCP names keeps an empty path, just as
		// in createLabel.
		if ( userinputfield.getName().startsWith( "checkWithImage" ) )
		{
			String checkWithImage = "";
			if ( userinputfield.getName().equals( "checkWithImageBCM" ) )
				checkWithImage = getSelectEBSProductHotfixUserInputPanelBellano().getImageBCM();
			else if ( userinputfield.getName().equals( "checkWithImageBCS" ) )
				checkWithImage = getSelectEBSProductHotfixUserInputPanelBellano().getImageBCS();
			else if ( userinputfield.getName().equals( "checkWithImageBCP" ) )
				checkWithImage = getSelectEBSProductHotfixUserInputPanelBellano().getImageBCP();
			int pos = checkWithImage.lastIndexOf( '/' );
			checkWithImage = checkWithImage.substring( pos + 1 );
			URL u = null;
			try
			{
				u = getSelectEBSProductHotfixUserInputPanelBellano().getResource( checkWithImage );
			}
			catch ( IOException ex )
			{
				u = null;
			}
			
			if ( u != null )
			{
				Image image = Toolkit.getDefaultToolkit().createImage( u );
				// In the image layout, each row is a sub-panel holding the icon on the left and
				// the check box in the centre. This extra level is why itemStateChanged may climb
				// one more parent.
				JPanel jpanel = new JPanel( new ColumnLayout( getListItemSpacing() ) );
				UserInputFieldChoice auserinputfieldchoice[] = userinputfield.getChoices();
				for ( int i = 0; i < auserinputfieldchoice.length; i++ )
				{
					JPanel jPanelCheckBoxWithImage = new JPanel();
					jPanelCheckBoxWithImage.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0 ) );
					jPanelCheckBoxWithImage.setLayout( new BorderLayout() );
					JLabel jLabel = new JLabel( "", new ImageIcon( image ), JLabel.LEFT );
					jPanelCheckBoxWithImage.add( jLabel, "West" );
					
					MnemonicString mnemonicstring = new MnemonicString( resolveString( auserinputfieldchoice[i].getDisplayName() ) );
					JCheckBox jcheckbox = new JCheckBox( mnemonicstring.toString() );
					// Action events from these boxes reach the last branch of actionPerformed,
					// which works out Next from the scrollable check list field.
					jcheckbox.addActionListener( this );
					jPanelCheckBoxWithImage.add( jcheckbox, "Center" );
					if ( mnemonicstring.isMnemonicSpecified() )
						jcheckbox.setMnemonic( mnemonicstring.getMnemonicChar() );
					jcheckbox.setSelected( userinputfield.isChoiceSelected( i ) );
					jcheckbox.addItemListener( this );
					jcheckbox.addFocusListener( this );
					if ( color != null )
						jcheckbox.setBackground( color );
					jcheckbox.getAccessibleContext().setAccessibleName( userinputfield.getCaption() + ". " + resolveString( auserinputfieldchoice[i].getDisplayName() ) );

					// Rows are added in choice order, so a row's index in the panel equals its
					// choice index.
					jpanel.add( jPanelCheckBoxWithImage, ColumnConstraints.createLeftAlign() );
				}
				setFieldPerComponent( userinputfield, jpanel );
				setComponentPerField( jpanel, userinputfield );
				return jpanel;
			}
			else
			{
				JPanel jpanel = new JPanel( new ColumnLayout( getListItemSpacing() ) );
				UserInputFieldChoice auserinputfieldchoice[] = userinputfield.getChoices();
				for ( int i = 0; i < auserinputfieldchoice.length; i++ )
				{
					MnemonicString mnemonicstring = new MnemonicString( resolveString( auserinputfieldchoice[i].getDisplayName() ) );
					JCheckBox jcheckbox = new JCheckBox( mnemonicstring.toString() );
					jcheckbox.addActionListener( this );
					// The boxes sit directly in the column panel here, so each box's position in
					// the panel is its choice index.
					jpanel.add( jcheckbox, ColumnConstraints.createLeftAlign() );
					if ( mnemonicstring.isMnemonicSpecified() )
						jcheckbox.setMnemonic( mnemonicstring.getMnemonicChar() );
					jcheckbox.setSelected( userinputfield.isChoiceSelected( i ) );
					jcheckbox.addItemListener( this );
					jcheckbox.addFocusListener( this );
					if ( color != null )
						jcheckbox.setBackground( color );
					jcheckbox.getAccessibleContext().setAccessibleName( userinputfield.getCaption() + ". " + resolveString( auserinputfieldchoice[i].getDisplayName() ) );
				}
				setFieldPerComponent( userinputfield, jpanel );
				setComponentPerField( jpanel, userinputfield );
				return jpanel;
			}
		}
		else
		{
			JPanel jpanel = new JPanel( new ColumnLayout( getListItemSpacing() ) );
			UserInputFieldChoice auserinputfieldchoice[] = userinputfield.getChoices();
			for ( int i = 0; i < auserinputfieldchoice.length; i++ )
			{
				MnemonicString mnemonicstring = new MnemonicString( resolveString( auserinputfieldchoice[i].getDisplayName() ) );
				JCheckBox jcheckbox = new JCheckBox( mnemonicstring.toString() );
				jcheckbox.addActionListener( this );
				jpanel.add( jcheckbox, ColumnConstraints.createLeftAlign() );
				if ( mnemonicstring.isMnemonicSpecified() )
					jcheckbox.setMnemonic( mnemonicstring.getMnemonicChar() );
				jcheckbox.setSelected( userinputfield.isChoiceSelected( i ) );
				jcheckbox.addItemListener( this );
				jcheckbox.addFocusListener( this );
				if ( color != null )
					jcheckbox.setBackground( color );
				jcheckbox.getAccessibleContext().setAccessibleName( userinputfield.getCaption() + ". " + resolveString( auserinputfieldchoice[i].getDisplayName() ) );
			}
			setFieldPerComponent( userinputfield, jpanel );
			setComponentPerField( jpanel, userinputfield );
			return jpanel;
		}
	}
	
	/**
	 * Each choice becomes a multi-line radio button wrapper. The inner radio buttons share one
	 * ButtonGroup, so selecting one clears the others, and the field's stored selection sets the
	 * starting state.
	 */
	protected JComponent createRadioList( UserInputField userinputfield )
	{
		JPanel jpanel = new JPanel( new ColumnLayout( getListItemSpacing() ) );
		UserInputFieldChoice auserinputfieldchoice[] = userinputfield.getChoices();
		ButtonGroup buttongroup = new ButtonGroup();
		for ( int i = 0; i < auserinputfieldchoice.length; i++ )
		{
			MnemonicString mnemonicstring = new MnemonicString( resolveString( auserinputfieldchoice[i].getDisplayName() ) );
			JMultiLineRadioButton radiobutton = new JMultiLineRadioButton(mnemonicstring.toString());
			jpanel.add( radiobutton, ColumnConstraints.createHorizontalFill() );
			buttongroup.add( radiobutton.getRadioButton() );
			if ( mnemonicstring.isMnemonicSpecified() )
				radiobutton.getRadioButton().setMnemonic( mnemonicstring.getMnemonicChar() );
			radiobutton.getRadioButton().setSelected( userinputfield.isChoiceSelected( i ) );
			// Item events come from the inner radio button, whose parent is the wrapper;
			// itemStateChanged climbs from the wrapper to this panel to find the field.
			radiobutton.getRadioButton().addItemListener( this );
			radiobutton.getRadioButton().getAccessibleContext().setAccessibleParent( jpanel );
			// The caption is put in front of the accessible name that Swing already gives the
			// button.
			radiobutton.getRadioButton().getAccessibleContext().setAccessibleName( userinputfield.getCaption() + ". " + radiobutton.getRadioButton().getAccessibleContext().getAccessibleName() );
		}
		
		setFieldPerComponent( userinputfield, jpanel );
		setComponentPerField( jpanel, userinputfield );
		return jpanel;
	}
	
	/**
	 * Copies a widget change back into the field choices. Combo boxes, check boxes and other
	 * components each go by their own path, and a component that maps to no field is ignored.
	 */
	public void itemStateChanged( ItemEvent itemevent )
	{
		if ( itemevent.getSource() instanceof JComboBox )
		{
			// update the user input field
			JComboBox jcombobox = (JComboBox)itemevent.getSource();
			UserInputField userinputfield = getFieldForComponent( jcombobox );
			if ( userinputfield != null )
			{
				UserInputFieldChoice auserinputfieldchoice[] = userinputfield.getChoices();
				// Every choice is rewritten: with the selected index 2 of 4 items, choice 2
				// becomes true and choices 0, 1 and 3 become false. Items beyond the field's
				// choice count are skipped.
				for ( int i = 0; i < jcombobox.getItemCount(); i++ )
					if ( i < auserinputfieldchoice.length )
						userinputfield.setChoiceSelected( i, jcombobox.getSelectedIndex() == i );
			}
		}
		// If it's a checkbox...
		else if ( itemevent.getSource() instanceof JCheckBox )
		{
			// A check box's parent is either the field panel or the per-choice image sub-panel. A
			// JPanel parent that is not the field panel is climbed once more.
			boolean selected = ( (JCheckBox)itemevent.getSource() ).isSelected();
			Component item = (Component)itemevent.getSource();
			Container jpanel = item.getParent();
			if ( getFieldForComponent( (JComponent)jpanel ) == null && jpanel instanceof JPanel )
			{
				item = jpanel;
				jpanel = jpanel.getParent();
			}
			UserInputField userinputfield = getFieldForComponent( (JComponent)jpanel );
			if ( userinputfield != null )
			{
				// The choice at the box's position in the field panel is written.
				// validateNextButton then reads choice 0 of type-7 fields.
				userinputfield.setChoiceSelected( jpanel.getComponentZOrder( item ), selected );
				validateNextButton();
			}
		}
		else if ( itemevent.getSource() instanceof JComponent )
		{
			// Radio buttons arrive here with the wrapper as their parent, and one more step up
			// reaches the panel registered for the field.
			Container jpanel = ( (JComponent)itemevent.getSource() ).getParent();
			if ( jpanel instanceof JMultiLineRadioButton )
				jpanel = jpanel.getParent();
			UserInputField userinputfield = getFieldForComponent( (JComponent)jpanel );
			if ( userinputfield != null )
			{
				UserInputFieldChoice auserinputfieldchoice[] = userinputfield.getChoices();
				// All choices are resynced from the panel's children, limited to the field's
				// choice count. With wrapper children, only the JMultiLineRadioButton test
				// matches.
				for ( int j = 0; j < jpanel.getComponentCount(); j++ )
					// If it's a checkbox...
					if ( jpanel.getComponent( j ) instanceof JCheckBox && j < auserinputfieldchoice.length )
						userinputfield.setChoiceSelected( j, ((JCheckBox)jpanel.getComponent( j )).isSelected() );
					else if ( jpanel.getComponent( j ) instanceof JRadioButton && j < auserinputfieldchoice.length )
						userinputfield.setChoiceSelected( j, ((JRadioButton)jpanel.getComponent( j )).isSelected() );
					else if ( jpanel.getComponent( j ) instanceof JMultiLineRadioButton && j < auserinputfieldchoice.length )
						userinputfield.setChoiceSelected( j, ((JMultiLineRadioButton)jpanel.getComponent( j )).getRadioButton().isSelected() );
			}
		}
	}

	/**
	 * This returns the first field of type 9, or null when there is none.
	 */
	private UserInputField getSimpleListField()
	{
		// The loop stops at the first match, so a page with more than one such field uses only the
		// first.
		int fieldNum = getSTP().getFields().length;
		UserInputField userinputfield[] = getSTP().getFields();
		for ( int i = 0; i < fieldNum; i++ )
			if ( userinputfield[i].getType() == UserInputField.SIMPLE_LIST )
				return userinputfield[i];
		return null;
	}
	
	private JList getSimpleList()
	{
		UserInputField field = getSimpleListField();
		if ( field != null )
			return (JList)getComponentForField( field );
		return null;
	}

	/**
	 * Returns the first SCROLLABLE_CHECK_LIST field, or null when none exists; actionPerformed
	 * uses it to decide Next.
	 */
	private UserInputField getScrollableCheckListField()
	{
		int fieldNum = getSTP().getFields().length;
		UserInputField userinputfield[] = getSTP().getFields();
		for ( int i = 0; i < fieldNum; i++ )
			if ( userinputfield[i].getType() == UserInputField.SCROLLABLE_CHECK_LIST )
				return userinputfield[i];
		return null;
	}

	private SelectEBSProductHotfixUserInputPanelBellano getSTP()
	{
		return (SelectEBSProductHotfixUserInputPanelBellano)getPanel();
	}

	public void hyperlinkUpdate(HyperlinkEvent event)
	{
		// Only a click, the ACTIVATED event, opens a link; hover events and events without a URL
		// do nothing.
		if ( event.getEventType() == HyperlinkEvent.EventType.ACTIVATED )
			/*
			 * Open the link in the default browser.
			 */
			if ( event.getURL() != null )
				BrowserLauncher.openURL( event.getURL().toString(), getPanel().getServices() );
	}
	/*
	 * Swing ActionListener implementation.
	 */
	public void actionPerformed( ActionEvent event )
	{
		/*
		 * Next button.
		 */
		if ( event.getSource() == nextButton )
		{
			boolean toHandle = true;
			getSTP().startWaitCursor();
			if ( getSTP().isCheckFilesToDeleteWriteable() && !getSTP().validateByCheckFilesToDeleteWriteable( true ) )
				toHandle = false;
			if ( !validateSelection() )
				toHandle = false;
			getSTP().stopWaitCursor();
			// The combined result goes to the panel through setCanExit, whether it is true or
			// false.
			getSTP().setCanExit( toHandle );
			if ( toHandle )
			{
				// Listeners are detached and the label restored only when the page is accepted; a
				// rejected Next keeps both so the user can try again.
				backButton.removeActionListener( this );
				nextButton.removeActionListener( this );
				/*
				 * Restore original "Next" button text.
				 */
				nextButton.setText( originalNextButtonText );
			}
		}
		else
		{
			/*
			 * Back button.
			 */
			if ( event.getSource() == backButton )
			{
				backButton.removeActionListener( this );
				nextButton.removeActionListener( this );
				/*
				 * Restore original "Next" button text.
				 */
				nextButton.setText( originalNextButtonText );
			}
			else
			{
				// Any other action source is one of the check boxes from createCheckList. For a
				// click, Swing sends the item event before the action event, so this reads choices
				// already updated by itemStateChanged. Next is enabled when at least one choice is
				// selected.
				UserInputField field = getScrollableCheckListField();
				// With no scrollable check list on the page, check box clicks leave Next unchanged
				// here.
				if ( field == null )
					return;
				UserInputFieldChoice auserinputfieldchoice[] = field.getChoices();
				boolean foundSelected = false;
				for ( int i = 0; i < auserinputfieldchoice.length; i++ )
					if ( field.isChoiceSelected( i ) )
					{
						foundSelected = true;
						break;
					}
				setNextButtonEnabled( foundSelected );
			}
		}
	}
	
	private void validateNextButton()
	{
		boolean enable = false;
		int fieldNum = getSTP().getFields().length;
		UserInputField userinputfield[] = getSTP().getFields();
		// Next is enabled when any type-7 field has its first choice selected; for example, two
		// such fields with only the second one ticked still enable it.
		for ( int i = 0; i < fieldNum; i++ )
			if ( userinputfield[i].getType() == 7 && userinputfield[i].isChoiceSelected( 0 ) )
				enable = true;
		setNextButtonEnabled( enable );
	}
	
	/**
	 * Only a selected, hotfixable BCS is checked; every other selection passes at once. The first
	 * two messages use kind 3 and then fall through to return true. Only BCM hotfixable but not
	 * selected shows kind 4 and returns false.
	 */
	private boolean validateSelection()
	{
		GSLogAll gsLogAll = null;
		WizardBean wizardBean = getPanel().getWizardTree().findWizardBean( "gslogall" );
		if ( wizardBean != null )
			gsLogAll = (GSLogAll)wizardBean;
		
		WizardBean mywizard = getSelectEBSProductHotfixUserInputPanelBellano().getWizardTree().findWizardBean( "getebsinformationwizardaction" );
		GetEBSInformationWizardAction getEBSInformationWizardAction = (GetEBSInformationWizardAction)mywizard;
		
		// A product counts as existing when either its hotfixable or its hotfixed found-string is
		// non-empty; it counts as hotfixable only by the first.
		boolean BCMExists = !getEBSInformationWizardAction.getHotfixablePortalServerFound().equals( "" ) || !getEBSInformationWizardAction.getHotfixedPortalServerFound().equals( "" );
		boolean BCSExists = !getEBSInformationWizardAction.getHotfixableBIMModelServerFound().equals( "" ) || !getEBSInformationWizardAction.getHotfixedBIMModelServerFound().equals( "" );
		boolean BCPExists = !getEBSInformationWizardAction.getHotfixableProxyServerFound().equals( "" ) || !getEBSInformationWizardAction.getHotfixedProxyServerFound().equals( "" );
		
		boolean BCMHotfixable = !getEBSInformationWizardAction.getHotfixablePortalServerFound().equals( "" );
		boolean BCSHotfixable = !getEBSInformationWizardAction.getHotfixableBIMModelServerFound().equals( "" );
		boolean BCPHotfixable = !getEBSInformationWizardAction.getHotfixableProxyServerFound().equals( "" );
		
		boolean BCMSelected = getSelectEBSProductHotfixUserInputPanelBellano().getBCMSelected();
		boolean BCSSelected = getSelectEBSProductHotfixUserInputPanelBellano().getBCSSelected();
		boolean BCPSelected = getSelectEBSProductHotfixUserInputPanelBellano().getBCPSelected();
		
		try
		{
			if ( BCSHotfixable && BCSSelected )
			{
				// With BCS selected but no BCM found at all, the BCM message and the BCS
				// build-number message are shown one after the other, separated by a blank line.
				if ( !BCMExists )
				{
					if ( gsLogAll != null )
						gsLogAll.log( "SelectEBSProductHotfixUserInputPanelBellano (id:" + getPanel().getBeanId() + "): " + "message BCM must be newest, BCS and ACs must be same buildnumber." );
					String message = resolveString( "$L(GR_Strings, HotfixBIMcloudSelectionWarningBCMMustBeNewest.message)" )
							+ "\n\n" + resolveString( "$L(GR_Strings, HotfixBIMcloudSelectionWarningBCSAndACsMustBeSameBuildNumber.message)" );
					// With the Studio license, both message texts are swapped for their studio
					// variants; the same swap happens in each branch.
					if ( getEBSInformationWizardAction.getInstalledLicense().equals( "Studio" ) )
							message = resolveString( "$L(GR_Strings, HotfixBIMcloudSelectionWarningBCMMustBeNewest.studio.message)" )
								+ "\n\n" + resolveString( "$L(GR_Strings, HotfixBIMcloudSelectionWarningBCSAndACsMustBeSameBuildNumber.studio.message)" );
					// The wait cursor is stopped before the dialog appears, so the message is not
					// shown under a busy cursor.
					getSelectEBSProductHotfixUserInputPanelBellano().stopWaitCursor();
					getWizard().getServices().displayUserMessage( resolveString( getWizard().getTitle() ), message, 3 );
				}
				else if ( ( BCMHotfixable && BCMSelected ) || !BCMHotfixable )
				{
					if ( gsLogAll != null )
						gsLogAll.log( "SelectEBSProductHotfixUserInputPanelBellano (id:" + getPanel().getBeanId() + "): " + "message BCS and ACs must be same buildnumber." );
					String message = resolveString( "$L(GR_Strings, HotfixBIMcloudSelectionWarningBCSAndACsMustBeSameBuildNumber.message)" );
					if ( getEBSInformationWizardAction.getInstalledLicense().equals( "Studio" ) )
						message = resolveString( "$L(GR_Strings, HotfixBIMcloudSelectionWarningBCSAndACsMustBeSameBuildNumber.studio.message)" );
					getSelectEBSProductHotfixUserInputPanelBellano().stopWaitCursor();
					getWizard().getServices().displayUserMessage( resolveString( getWizard().getTitle() ), message, 3 );
				}
				else if ( BCMHotfixable && !BCMSelected )
				{
					if ( gsLogAll != null )
						gsLogAll.log( "SelectEBSProductHotfixUserInputPanelBellano (id:" + getPanel().getBeanId() + "): " + "message BCM must be newest, if BCS selected, BCM should be selected." );
					String message = resolveString( "$L(GR_Strings, HotfixBIMcloudSelectionWarningBCMMustBeNewest.message)" )
							+ "\n\n" + resolveString( "$L(GR_Strings, HotfixBIMcloudSelectionErrorBCMMustBeSelectedIfBCSSelected.message)" );
					if ( getEBSInformationWizardAction.getInstalledLicense().equals( "Studio" ) )
						message = resolveString( "$L(GR_Strings, HotfixBIMcloudSelectionWarningBCMMustBeNewest.studio.message)" )
								+ "\n\n" + resolveString( "$L(GR_Strings, HotfixBIMcloudSelectionErrorBCMMustBeSelectedIfBCSSelected.studio.message)" );
					getSelectEBSProductHotfixUserInputPanelBellano().stopWaitCursor();
					getWizard().getServices().displayUserMessage( resolveString( getWizard().getTitle() ), message, 4 );
					return false;
				}
				else
					return true;
			}
			return true;
		}
		catch ( ServiceException sex )
		{
			return true;
		}
	}
	
	/**
	 * Reached only while this panel is the frame's window listener, that is, on a page set up as
	 * the finish page. On macOS it first detaches authentication, then exits the wizard with
	 * status 0.
	 */
	public void windowClosing(WindowEvent e)
	{
		if ( OS.isMacOSX() )
			detachAuth();
		getPanel().getWizard().exit( 0 );
	}
	
	private void detachAuth()
	{
		// The logging bean serves both for the log line and as the bean passed to the service
		// lookup, so without it nothing is detached.
		WizardBean wizardBean = getWizard().getWizardTree().findWizardBean( "gslogall" );
		if ( wizardBean == null )
			return;

		GSLogAll gsLogAll = null;
		if ( wizardBean != null )
			gsLogAll = (GSLogAll)wizardBean;
		if ( gsLogAll != null )
			gsLogAll.log( "SelectEBSProductHotfixUserInputPanelBellanoSwingImpl detach (id:" + getPanel().getBeanId() + ")" );

		GSMacAuthenticationService maService = null;
		try
		{
			maService = (GSMacAuthenticationService)GSServiceManager.getServiceManager().getService( GSMacAuthenticationService.NAME, wizardBean );
		}
		catch ( GSServiceException gssex )
		{
		}
		if ( maService == null )
			return;
		maService.detach(true);
	}

	public void componentHidden(ComponentEvent e)
	{
		// While hidden, window closing goes back to the wizard UI; componentShown gives it to this
		// panel again.
		setWindowListener( true );
	}

	public void componentMoved(ComponentEvent e)
	{
	}

	public void componentResized(ComponentEvent e)
	{
	}

	public void componentShown(ComponentEvent e)
	{
		setWindowListener( false );
	}

	/**
	 * The other window callbacks need no action; only closing is handled while this panel holds
	 * the frame.
	 */
	public void windowActivated(WindowEvent e)
	{
	}
	public void windowClosed(WindowEvent e)
	{
	}
	public void windowDeactivated(WindowEvent e)
	{
	}
	public void windowDeiconified(WindowEvent e)
	{
	}
	public void windowIconified(WindowEvent e)
	{
	}
	public void windowOpened(WindowEvent e)
	{
	}
	
	public void build( WizardBuilderSupport support )
	{
		super.build( support );
		// The build marks win32RegistryService as required and adds the BrowserLauncher class,
		// which hyperlinkUpdate calls. An IOException while adding it is logged as an error event
		// and does not stop the build.
		support.putRequiredService( "win32RegistryService" );
		try
		{
			support.putClass( BrowserLauncher.class.getName() );
		}
		catch ( IOException ioex )
		{
			support.logEvent( this, "err", ioex );
		}
	}
}
