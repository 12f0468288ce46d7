package com.bellano.ishield;

import com.installshield.wizard.WizardAction;

/**
 * Marks a library hotfix (bean "hotfixlibrarywizardaction") and names the library folders under
 * the product's install location: the ArchiCAD library (any one of several names), the MEP and
 * the Accessories library.
 */
public class HotfixLibraryWizardAction extends WizardAction
{
	/**
	 * No ArchiCAD library folder name is known until one is set.
	 */
	private String[]	m_acLibFolderNames = new String[0];
	private String	m_mepLibFolderName = "";
	private String	m_accessoriesLibFolderName = "";

	public String[] getAcLibFolderNames()
	{
		return m_acLibFolderNames;
	}

	public void setAcLibFolderNames(String[] acLibFolderNames)
	{
		// A null list is stored as an empty one, so getAcLibFolderNames never returns null and
		// callers can loop without a check.
		m_acLibFolderNames = acLibFolderNames == null ? new String[0] : acLibFolderNames;
	}

	public String getMepLibFolderName()
	{
		return m_mepLibFolderName;
	}

	public void setMepLibFolderName(String mepLibFolderName)
	{
		m_mepLibFolderName = mepLibFolderName;
	}

	public String getAccessoriesLibFolderName()
	{
		return m_accessoriesLibFolderName;
	}

	public void setAccessoriesLibFolderName(String accessoriesLibFolderName)
	{
		m_accessoriesLibFolderName = accessoriesLibFolderName;
	}
}
