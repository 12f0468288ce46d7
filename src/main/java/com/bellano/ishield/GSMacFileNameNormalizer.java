package com.bellano.ishield;

import com.bellano.ishield.services.GSMacUtilsService;

/**
 * Normalizes names the way the Mac file system does, through the Mac utils service; without the
 * service as GSFileNameNormalizer does.
 */
public class GSMacFileNameNormalizer implements FileNameNormalizer {
	private GSMacUtilsService m_mService;

	public GSMacFileNameNormalizer(GSMacUtilsService mService) {
		m_mService = mService;
	}

	public String normalize(String fileName) {
		// A null service falls back to NFC through a new GSFileNameNormalizer on each call.
		if (m_mService != null)
			return m_mService.normalize(fileName);
		return new GSFileNameNormalizer().normalize(fileName);
	}
}
