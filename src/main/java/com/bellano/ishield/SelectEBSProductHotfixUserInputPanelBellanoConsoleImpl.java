package com.bellano.ishield;

import com.installshield.wizard.console.DefaultConsoleWizardPanelImpl;

/**
 * Console view of the panel with only the default behavior.
 */
public class SelectEBSProductHotfixUserInputPanelBellanoConsoleImpl extends DefaultConsoleWizardPanelImpl {
}
