/*
 * Pairs an installed product's folder with its version, as GSInstalledProductFinder builds it from
 * ProductVersion.xml; both references are final, so the pair is fixed at construction.
 */
package com.bellano.ishield;

import java.io.File;

/**
 * A product found installed: its install folder and its version.
 */
public class GSInstalledProduct
{
	private final File	m_productInstallLocation;
	private final GSProductVersion	m_productVersion;

	public GSInstalledProduct(File productInstallLocation, GSProductVersion productVersion)
	{
		m_productInstallLocation = productInstallLocation;
		m_productVersion = productVersion;
	}

	public File getProductInstallLocation()
	{
		return m_productInstallLocation;
	}

	public GSProductVersion getProductVersion()
	{
		return m_productVersion;
	}
}
