/*
 * Checks that the country sections of example/country-sections.xml are switched on to match the
 * country of the product already installed. start writes a ProductVersion.xml naming GER into a
 * temporary folder, points example.installed at it and starts the wizard in console mode. active
 * then reads six flags: product beans first, wizard actions second, each for the template, GER and
 * ITA in that order. So each expected list reads template feature, GER feature, ITA feature,
 * template action, GER action, ITA action.
 */
package com.bellano.ishield;

import static org.junit.Assert.assertEquals;

import com.installshield.wizard.Wizard;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CountrySectionsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Opens example/country-sections.xml over a product installed in German. */
	private Wizard start() throws Exception
	{
		File installed = tmp.newFolder();
		Files.write(new File(installed, "ProductVersion.xml").toPath(), "<productversion><buildnumber>3000</buildnumber><gslanguage>GER</gslanguage></productversion>".getBytes("UTF-8"));
		// The project finds the installed folder through this property, so the third test can
		// delete the file under it after start and before play.
		System.setProperty("example.installed", installed.getPath());
		return GSWizardStarter.start(new String[] { "example/country-sections.xml", "-console", "-archive", tmp.newFolder().getPath() });
	}

	private static Wizard play(Wizard wizard)
	{
		assertEquals(0, wizard.play());
		return wizard;
	}

	/** The active flags of the template's, GER's and ITA's feature and action. */
	private static List<Boolean> active(Wizard wizard)
	{
		Boolean[] flags = new Boolean[6];
		String[] countries = { "", "GER", "ITA" };
		for (int i = 0; i < 3; i++) {
			// The template's prefix is empty, so index 0 looks up "codereplace" and
			// "REMOVESECTIONWizardAction"; product ids take the lowercase country
			// ("gercodereplace"), action ids the uppercase one ("GERREMOVESECTIONWizardAction").
			flags[i] = wizard.getProject().getProductTree().findProductBean(countries[i].toLowerCase() + "codereplace").isActive();
			flags[i + 3] = wizard.getWizardTree().findWizardBean(countries[i] + "REMOVESECTIONWizardAction").isActive();
		}
		return Arrays.asList(flags);
	}

	@Test
	public void turnsOnTheSectionsOfTheInstalledCountryOnly() throws Exception
	{
		// With GER installed, only indexes 1 and 4, the GER feature and action, are on.
		assertEquals(Arrays.asList(false, true, false, false, true, false), active(play(start())));
	}

	@Test
	public void keepsEveryCountryForAHotfixOfOneCountry() throws Exception
	{
		Wizard wizard = start();
		((GSInstalledProductCheckPanel)wizard.getWizardTree().findWizardBean("gsinstalledproductcheckpanel")).getHotfixProductVersion().setLanguage("GER");
		assertEquals(Arrays.asList(false, true, true, false, true, true), active(play(wizard)));
	}

	@Test
	public void keepsEveryCountryWhenNoProductIsInstalledThere() throws Exception
	{
		Wizard wizard = start();
		// Deleted after start but before play, so the check during play finds no installed
		// product.
		new File(System.getProperty("example.installed"), "ProductVersion.xml").delete();
		assertEquals(Arrays.asList(false, true, true, false, true, true), active(play(wizard)));
	}
}
