package com.bellano.ishield;

import java.io.File;
import java.util.HashMap;

/**
 * Hands out one GSLogFile per path, so that all writers of a log share its lock; keeps the
 * product version (thousand form) set for the entries of this run.
 */
public class GSLogFileFactory {
	private static HashMap m_logFiles = new HashMap();
	private static String m_versionThousandForm = ""; //$NON-NLS-1$

	public static synchronized GSLogFile getLogFile(File file) {
		// Keyed by the absolute path as written, without resolving "." or links.
		GSLogFile logFile = (GSLogFile)m_logFiles.get(file.getAbsolutePath());
		if (logFile == null)
			m_logFiles.put(file.getAbsolutePath(), logFile = new GSLogFile(file));
		return logFile;
	}

	/**
	 * Static: one value for the whole process.
	 */
	public static void setVersionThousandForm(String versionThousandForm) {
		m_versionThousandForm = versionThousandForm;
	}

	public static String getVersionThousandForm() {
		return m_versionThousandForm;
	}
}
