package com.bellano.ishield;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.File;

/**
 * Looks for the installed product at its default place, the product's install location
 * (searchLocation, resolved when the action runs), through GSInstalledProductFinder. The panels
 * that check the installed product read what it found.
 */
public class GSInstalledProductFinderAction extends WizardAction
{
	/**
	 * Kept unresolved; $ tokens are resolved on each run, so a changed install location is seen.
	 */
	private String	m_searchLocation = "$P(absoluteInstallLocation)";
	private GSInstalledProduct	m_product;

	public String getSearchLocation()
	{
		return m_searchLocation;
	}

	public void setSearchLocation(String searchLocation)
	{
		m_searchLocation = searchLocation;
	}

	public void execute(WizardBeanEvent event)
	{
		File location = new File(resolveString(m_searchLocation));
		// Overwritten on every run: null again when nothing is found.
		m_product = GSInstalledProductFinder.createInstalledProduct(location);
		logEvent(this, "msg", (m_product == null ? "No product found in " : "Product found in ") + location);
	}

	/** The product found, or null when none is installed there. */
	public GSInstalledProduct getProduct()
	{
		return m_product;
	}
}
