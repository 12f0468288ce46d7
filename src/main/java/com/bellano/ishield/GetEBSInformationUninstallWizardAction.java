package com.bellano.ishield;

import com.installshield.wizard.WizardAction;

/**
 * The uninstaller's counterpart of GetEBSInformationWizardAction: it tells the folder of the EBS
 * product being uninstalled. The path may hold $ tokens (e.g. "$P(absoluteInstallLocation)"); the
 * caller resolves it.
 */
public class GetEBSInformationUninstallWizardAction extends WizardAction 
{
	/**
	 * Stored unresolved and empty until set; callers resolve $ tokens before using it as a path.
	 */
	private String productFolderPath = "";

	public void setProductFolderPath(String aValue) 
	{
		productFolderPath = aValue;
	}

	public String getProductFolderPath() 
	{
		return productFolderPath;
	}
}
