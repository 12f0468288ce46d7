package com.bellano.ishield;

import com.bellano.ishield.services.GSMacFileUtilsService;

import java.io.File;

/**
 * Lists folders that are symbolic links, but does not walk into them, when the Mac file service
 * is there; without it every folder is walked.
 */
public class GSMacDirectoryIteratorFactory implements DirectoryIteratorFactory {
	private GSMacFileUtilsService m_mfService;

	public GSMacDirectoryIteratorFactory(GSMacFileUtilsService mfService) {
		m_mfService = mfService;
	}

	public DirectoryIterator getDirectoryIterator(File directory, boolean recursive) {
		return new DefaultDirectoryIterator(directory, recursive) {
			protected boolean isWalked(File dir) {
				// Also asks the Mac service, with the absolute path; a null service leaves only
				// the base check.
				return super.isWalked(dir) && (m_mfService == null || !m_mfService.isSymbolicLink(dir.getAbsolutePath()));
			}
		};
	}
}
