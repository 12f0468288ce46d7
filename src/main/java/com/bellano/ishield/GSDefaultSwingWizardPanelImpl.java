package com.bellano.ishield;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Swing view base of the Bellano panels: the panel's description as a header above the content
 * pane. setDescription changes the header while the panel is shown.
 */
public class GSDefaultSwingWizardPanelImpl extends DefaultSwingWizardPanelImpl
{
	private JLabel description = new JLabel();

	public void initialize( WizardBeanEvent wizardBeanEvent )
	{
		// The superclass builds the panel first; the header is added to it afterwards.
		super.initialize( wizardBeanEvent );
		// 8 pixels of space between the header and the content below.
		description.setBorder( BorderFactory.createEmptyBorder( 0, 0, 8, 0 ) );
		add( description, BorderLayout.NORTH );
		setDescription( resolveString( getPanel().getDescription() ) );
	}

	public void setDescription( String text )
	{
		// The <html> prefix makes the label render the text as HTML, so tags such as <br> work.
		description.setText( "<html>" + text );
	}
}
