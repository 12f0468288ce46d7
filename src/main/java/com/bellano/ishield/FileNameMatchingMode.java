package com.bellano.ishield;

/**
 * How a searched path is matched against listed files: Default compares the path ends;
 * LanguageIndependent also lets one *.lproj folder stand for another (Mac).
 */
public class FileNameMatchingMode {
	/**
	 * Constants compared by identity; the name serves toString and the cache key of
	 * GSFileListCache.
	 */
	public static final FileNameMatchingMode Default = new FileNameMatchingMode("Default"); //$NON-NLS-1$
	public static final FileNameMatchingMode LanguageIndependent = new FileNameMatchingMode("LanguageIndependent"); //$NON-NLS-1$

	private String m_name;

	/**
	 * Private, so Default and LanguageIndependent are the only instances.
	 */
	private FileNameMatchingMode(String name) {
		m_name = name;
	}

	public String toString() {
		return m_name;
	}
}
