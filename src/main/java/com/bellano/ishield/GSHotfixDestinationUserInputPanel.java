package com.bellano.ishield;

import com.installshield.wizardx.panels.UserInputPanel;

/**
 * Hotfix destination page. It names the installed-product check panel whose product the hotfix
 * is applied to, so later pages reach that product through this panel's id.
 */
public class GSHotfixDestinationUserInputPanel extends UserInputPanel
{
	/**
	 * Bean id of the installed-product check panel; empty names no panel.
	 */
	private String GSInstalledProductCheckPanelId = "";

	public void setGSInstalledProductCheckPanelId( String GSInstalledProductCheckPanelId )
	{
		this.GSInstalledProductCheckPanelId = GSInstalledProductCheckPanelId;
	}

	public String getGSInstalledProductCheckPanelId()
	{
		return GSInstalledProductCheckPanelId;
	}
}
