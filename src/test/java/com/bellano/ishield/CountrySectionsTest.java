package com.bellano.ishield;

import static org.junit.Assert.assertEquals;

import com.installshield.wizard.Wizard;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CountrySectionsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Wizard play() throws Exception
	{
		Wizard wizard = GSWizardStarter.start(new String[] { "example/country-sections.xml", "-console", "-archive", tmp.newFolder().getPath() });
		assertEquals(0, wizard.play());
		return wizard;
	}

	/** The active flags of the template's, GER's and ITA's feature and action. */
	private static List<Boolean> active(Wizard wizard)
	{
		Boolean[] flags = new Boolean[6];
		String[] countries = { "", "GER", "ITA" };
		for (int i = 0; i < 3; i++) {
			flags[i] = wizard.getProject().getProductTree().findProductBean(countries[i].toLowerCase() + "codereplace").isActive();
			flags[i + 3] = wizard.getWizardTree().findWizardBean(countries[i] + "REMOVESECTIONWizardAction").isActive();
		}
		return Arrays.asList(flags);
	}

	@Test
	public void turnsOnTheCountrySectionsButNotTheTemplates() throws Exception
	{
		assertEquals(Arrays.asList(false, true, true, false, true, true), active(play()));
	}
}
