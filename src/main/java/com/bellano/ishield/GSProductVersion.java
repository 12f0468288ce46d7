package com.bellano.ishield;

/**
 * The version of a product: short version string ("18"), code name ("VBE" for the viewer
 * edition), build and package (hotfix) numbers, platform code ("WIN3264", "MAC64", ... ending
 * in the bit width) and language ("GER", "INT", ... or "GEN" for a hotfix of any country).
 * Set as a bean property of the panels, and read from an installed product's ProductVersion.xml.
 */
public class GSProductVersion
{
	/**
	 * Dotted parts are compared as numbers by GSProductVersionComparator, e.g. "18.3".
	 */
	private String	m_shortVersionString = "";
	private String	m_codeName = "";
	/**
	 * Numbers start at 0 and strings at "", so an unset version compares as empty.
	 */
	private int	m_buildNumber;
	private int	m_packageNumber;
	private String	m_platform = "";
	/**
	 * Compared with "GEN" and the country filter in GSProductVersionComparator.isSameProduct.
	 */
	private String	m_language = "";

	public String getShortVersionString()
	{
		return m_shortVersionString;
	}

	public void setShortVersionString(String shortVersionString)
	{
		m_shortVersionString = shortVersionString;
	}

	public String getCodeName()
	{
		return m_codeName;
	}

	public void setCodeName(String codeName)
	{
		m_codeName = codeName;
	}

	public int getBuildNumber()
	{
		return m_buildNumber;
	}

	public void setBuildNumber(int buildNumber)
	{
		m_buildNumber = buildNumber;
	}

	public int getPackageNumber()
	{
		return m_packageNumber;
	}

	public void setPackageNumber(int packageNumber)
	{
		m_packageNumber = packageNumber;
	}

	public String getPlatform()
	{
		return m_platform;
	}

	public void setPlatform(String platform)
	{
		m_platform = platform;
	}

	public String getLanguage()
	{
		return m_language;
	}

	public void setLanguage(String language)
	{
		m_language = language;
	}
}
