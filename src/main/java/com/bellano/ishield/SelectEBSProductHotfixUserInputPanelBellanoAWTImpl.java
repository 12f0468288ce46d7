package com.bellano.ishield;

import com.installshield.wizard.awt.DefaultAWTWizardPanelImpl;

/**
 * AWT view of the panel with only the default behavior.
 */
public class SelectEBSProductHotfixUserInputPanelBellanoAWTImpl extends DefaultAWTWizardPanelImpl {
}
