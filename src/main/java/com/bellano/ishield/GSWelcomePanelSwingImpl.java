/*
 * Swing view of GSWelcomePanel: initialize places a text area in the content pane, which entering
 * fills.
 */
package com.bellano.ishield;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.swing.SwingText;

import java.awt.BorderLayout;

/**
 * Shows the text of a GSWelcomePanel as HTML below its description.
 */
public class GSWelcomePanelSwingImpl extends GSDefaultSwingWizardPanelImpl
{
	private SwingText m_text;

	public void initialize(WizardBeanEvent event)
	{
		super.initialize(event);
		m_text = new SwingText("");
		getContentPane().add(m_text, BorderLayout.CENTER);
	}

	public void entering(WizardBeanEvent event)
	{
		// Resolved on each entry, so text other beans set meanwhile shows; needs m_text from
		// initialize.
		m_text.setText("<html>" + resolveString(((GSWelcomePanel)getPanel()).getText()));
	}
}
