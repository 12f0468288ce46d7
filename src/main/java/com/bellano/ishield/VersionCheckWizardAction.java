package com.bellano.ishield;

import com.installshield.wizard.WizardAction;

/**
 * Holds the version check of a hotfix (bean VERSIONCHECKSECTIONWizardAction): the files to check,
 * each "file" or "file, referenceFile", and the hotfix's version ("M" or "M.m") and build number.
 * An installed file is updated only when the hotfix is not older than it (or its reference file).
 */
public class VersionCheckWizardAction extends WizardAction {
	/**
	 * Entries are "file" or "file, referenceFile".
	 */
	private String[] m_files = new String[0];
	private String m_version = ""; //$NON-NLS-1$
	/**
	 * Kept as a string; how it is read as a number is up to the checker.
	 */
	private String m_buildNumber = "0"; //$NON-NLS-1$

	public String[] getFiles() {
		return m_files;
	}

	public void setFiles(String[] files) {
		// Stored as given; a null list is not turned into an empty one here.
		m_files = files;
	}

	public String getVersion() {
		return m_version;
	}

	public void setVersion(String version) {
		m_version = version;
	}

	public String getBuildNumber() {
		return m_buildNumber;
	}

	public void setBuildNumber(String buildNumber) {
		m_buildNumber = buildNumber;
	}
}
