package com.bellano.ishield;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.DefaultAWTWizardPanelImpl;

/**
 * AWT view of the panel with the default behavior; it lets the panel be left.
 */
public class SelectEBSProductHotfixUserInputPanelBellanoAWTImpl extends DefaultAWTWizardPanelImpl {

	public void entering(WizardBeanEvent evt) {
		((SelectEBSProductHotfixUserInputPanelBellano)getPanel()).setCanExit(true);
	}
}
