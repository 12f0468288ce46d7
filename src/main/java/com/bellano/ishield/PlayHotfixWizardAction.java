package com.bellano.ishield;

import com.installshield.wizard.WizardAction;

/**
 * How the hotfix is played (bean "play"): auto "YES" runs it automatically, without the user,
 * and then the results go to AutoUpdate.log in logLocation ("" for the default folder).
 */
public class PlayHotfixWizardAction extends WizardAction
{
	/**
	 * Defaults to "NO", so the hotfix is played with the user unless "YES" is set.
	 */
	private String auto = "NO";
	/**
	 * Empty selects the default log folder.
	 */
	private String logLocation = "";

	public String getAuto()
	{
		return auto;
	}

	public void setAuto(String auto)
	{
		this.auto = auto;
	}

	public String getLogLocation()
	{
		return logLocation;
	}

	public void setLogLocation(String logLocation)
	{
		this.logLocation = logLocation;
	}
}
