package com.bellano.ishield;

import com.installshield.util.TTYDisplay;
import com.installshield.wizard.console.DefaultConsoleWizardPanelImpl;

/**
 * Console view of the panel with the default behavior; it lets the panel be left.
 */
public class SelectEBSProductHotfixUserInputPanelBellanoConsoleImpl extends DefaultConsoleWizardPanelImpl {

	protected void consoleInteraction(TTYDisplay display) {
		super.consoleInteraction(display);
		((SelectEBSProductHotfixUserInputPanelBellano)getPanel()).setCanExit(true);
	}
}
