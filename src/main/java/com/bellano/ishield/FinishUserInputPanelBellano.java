package com.bellano.ishield;

import com.installshield.wizardx.panels.UserInputPanel;

/**
 * The last panel of a wizard: a user input panel whose Swing view shows Finish in place of Cancel.
 * The first simple list field shows visibleRowCount rows and is enabled by enableList.
 */
public class FinishUserInputPanelBellano extends UserInputPanel
{
	/**
	 * Rows the first simple list field shows at once.
	 */
	private int visibleRowCount = 6;
	/**
	 * False shows that list field disabled.
	 */
	private boolean enableList = true;

	public int getVisibleRowCount() { return visibleRowCount; }

	public void setVisibleRowCount( final int visibleRowCount ) { this.visibleRowCount = visibleRowCount; }

	public boolean getEnableList() { return enableList; }

	public void setEnableList( final boolean enableList ) { this.enableList = enableList; }
}
