package com.bellano.ishield;

import com.installshield.wizard.WizardAction;

//===========================================================================//
//
// Holds the instance suffix of a silent BIMcloud install (the 4-digit version, e.g. "2200"),
// which picks the instance's keys "BIMcloud <suffix>", "BIMcloud Installers <suffix>" and its
// plists. Empty: the default instance.
//
//===========================================================================//

public class SilentEBSInstallWizardAction extends WizardAction
{
	/**
	 * Empty until set, which keeps the default instance's keys and plists.
	 */
	private String instanceSuffix		= "";

	public void setInstanceSuffix( String s )
	{
		// The value is stored as given, with no check of its form.
		instanceSuffix = s;
	}

	public String getInstanceSuffix()
	{
		return instanceSuffix;
	}
}
