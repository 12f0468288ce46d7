package com.bellano.ishield;

import com.installshield.wizard.WizardAction;

//===========================================================================//
//
// Holds the country filter: the country codes an installer is good for, e.g. "GER INT USA".
// A country that does not occur in it is filtered out.
//
//===========================================================================//

public class CountryFilterWizardAction extends WizardAction
{
	/**
	 * Empty means no filter, so every country passes (see
	 * GSProductVersionComparator.isSameProduct).
	 */
	private String countryFilter		= "";

	public void setCountryFilter( String s )
	{
		countryFilter = s;
	}

	public String getCountryFilter()
	{
		return countryFilter;
	}
}
