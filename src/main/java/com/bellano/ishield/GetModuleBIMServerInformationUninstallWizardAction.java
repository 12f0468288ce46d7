package com.bellano.ishield;

import com.installshield.wizard.WizardAction;

/**
 * The uninstaller's counterpart of GetModuleBIMServerInformationWizardAction: it tells which BIM
 * Server module is being uninstalled, by its four digit version (e.g. "1900"), the name of its
 * folder under "Server Modules".
 */
public class GetModuleBIMServerInformationUninstallWizardAction extends WizardAction 
{
	/**
	 * Major code then the two-digit minor: "19.0" becomes "1900", as
	 * GSInstalledBIMServerFinderAction builds it.
	 */
	private String versionThousandForm 									= "";

	public void setVersionThousandForm(String versionThousandForm) 
	{
		this.versionThousandForm = versionThousandForm;
	}

	public String getVersionThousandForm() 
	{
		return versionThousandForm;
	}
}
