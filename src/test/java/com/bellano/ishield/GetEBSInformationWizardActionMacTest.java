/*
 * Each run starts the detection project with a fresh user.home and empty input and sets the
 * product on the detection action, plus a country filter when one is given. It captures stdout and
 * reads the run's log from Library/Logs/Install.GS. installManager rewrites both the installers
 * and the registered plist for a Manager 2200 at a given build. One test can therefore change the
 * layout between runs and follow how the results move: nothing installed, the same build, an
 * earlier suitable build, a build below the minimum, and an earlier version installed but not
 * registered.
 */
package com.bellano.ishield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.Wizard;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;

/**
 * Runs example/ebs-detection.xml (BIMcloud Manager 22, build 5000, minimum 4000) through the macOS branch: its own
 * surefire execution sets os.name "Mac OS X" and runs it from target/, beside the services' libraries; MacLayout lays out
 * the plists the code reads at fixed places.
 */
public class GetEBSInformationWizardActionMacTest
{
	@Rule
	public MacLayout tmp = new MacLayout();

	private String stdout;
	private String log;

	/** The Manager 22 installed at build in <ebs>/Manager 2022 (as the installer leaves it) and registered. */
	private void installManager(String build) throws IOException
	{
		tmp.plist(MacLayout.INSTALLERS, MacLayout.dict("BIMcloud Manager", "Installer Version", "2200", "Installer Release", "v",
			"Installer Country", "INT", "Installer Folder", tmp.installed("Manager 2022", build).getPath(), "Installer Original Build Number", build));
		tmp.plist(MacLayout.REGISTERED, MacLayout.dict("BIMcloud Manager", "Version Number", "2200", "Country", "INT", "Build Number", build, "Configured", "1"));
	}

	private GetEBSInformationWizardAction run(String product, String countryFilter) throws Exception
	{
		// A fresh home per run, so logs[0] is this run's log alone.
		System.setProperty("user.home", tmp.newFolder().getPath());
		System.setIn(new ByteArrayInputStream(new byte[0]));
		Wizard wizard = GSWizardStarter.start(new String[] { System.getProperty("basedir") + "/example/ebs-detection.xml", "-console", "-archive", tmp.newFolder().getPath() });
		GetEBSInformationWizardAction bean = (GetEBSInformationWizardAction)wizard.getWizardTree().findWizardBean("getebsinformationwizardaction");
		bean.setProduct(product);
		if (countryFilter != null)
			((CountryFilterWizardAction)wizard.getWizardTree().findWizardBean("countryfilterwizardaction")).setCountryFilter(countryFilter);
		stdout = WizardRun.printed(wizard::play);
		File[] logs = new File(System.getProperty("user.home"), "Library/Logs/Install.GS").listFiles();
		// The log is decoded as UTF-16 and any byte-order mark left in the text is dropped.
		log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-16").replace("\uFEFF", "");
		return bean;
	}

	@Test
	public void detectsTheManagerOfTheSameBuildOrAnEarlierOneAndWhatAHotfixOfItsCountryMends() throws Exception
	{
		GetEBSInformationWizardAction bean = run("BIMcloud Manager", null);
		// With nothing in the plists the status is empty, and stdout prints it with an empty
		// value.
		assertEquals("", bean.getInstalledStatus());
		assertTrue(stdout.contains("\ninstalledStatus:\n"));

		// The same build as the project's 5000, installed and registered.
		installManager("5000");
		bean = run("BIMcloud Manager", null);
		assertEquals("installedRegistered", bean.getInstalledStatus());
		assertEquals(new File(tmp.ebs, "Manager 2022").getPath(), bean.getInstalledPortalServerFolderPath());
		assertEquals("release", bean.getInstalledPortalServerReleaseType());
		assertEquals(tmp.ebs.getPath(), bean.getInstalledOrRegisteredEBSLocation());
		// The platform form is "Boot" followed by the path with each '/' turned into ':', e.g.
		// /tmp/j1/ebs becomes Boot:tmp:j1:ebs.
		assertEquals("Boot" + tmp.ebs.getPath().replace('/', ':'), bean.getInstalledOrRegisteredEBSLocationPlatform());
		assertTrue(stdout.contains("\ninstalledOrRegisteredPortalServerLocation:" + tmp.ebs + "\n"));
		assertTrue(log.contains("BIMcloud Manager installedStatus to installed registered"));
		// For the Hotfix product, a Manager already at build 5000 counts as hotfixed.
		bean = run("Hotfix", null);
		assertEquals("found", bean.getHotfixedPortalServerFound());
		assertTrue(stdout.contains("\nallProductHotfixed:found\n"));

		// The plists are replaced with build 4500: below 5000 but not below the minimum 4000, so
		// the build is earlier and suitable and the status is empty.
		installManager("4500");
		bean = run("BIMcloud Manager", null);
		assertEquals("", bean.getInstalledStatus());
		assertEquals("suitable", bean.getEarlierBuildFoundPortal());
		assertEquals("4500", bean.getEarlierBuildNumber());
		assertTrue(stdout.contains("\ninstalledOrRegisteredPortalServerLocation:" + tmp.ebs + "\n"));
		assertTrue(stdout.contains("Installed: 2200, registered: 2200 build 4500, newer build: , earlier build: 4500."));
		assertTrue(log.contains("getebsinformationwizardaction): earlierBuildFound: suitable"));
		// At 4500 the hotfix finds a Manager to mend and none already hotfixed.
		bean = run("Hotfix", null);
		assertEquals("found", bean.getHotfixablePortalServerFound());
		assertTrue(log.contains("allProductHotfixed: \n"));
		// The filter "GER USA" leaves out the INT Manager, so nothing is hotfixable and it is
		// reported as bad for the filter.
		bean = run("Hotfix", "GER USA");
		assertEquals("", bean.getHotfixablePortalServerFound());
		assertTrue(stdout.contains("\nbadForCountryFilterFound:found\n"));
	}

	@Test
	public void takesAnInstalledBuildBelowTheMinimumAsNotSuitable() throws Exception
	{
		// 3900 is below the minimum 4000, so the earlier build is not suitable.
		installManager("3900");
		GetEBSInformationWizardAction bean = run("BIMcloud Manager", null);
		assertEquals("notSuitable", bean.getEarlierBuildFound());
		assertEquals("3900", bean.getEarlierBuildNumber());
		assertEquals("", bean.getInstalledStatus());
	}

	@Test
	public void takesAnEarlierVersionThatIsInstalledButNotRegisteredAsAnotherVersion() throws Exception
	{
		// Version 2100 is installed but has no registered entry.
		tmp.plist(MacLayout.INSTALLERS, MacLayout.dict("BIMcloud Manager", "Installer Version", "2100", "Installer Release", "v",
			"Installer Country", "INT", "Installer Folder", tmp.installed("Manager 2021", "3500").getPath(), "Installer Original Build Number", "3500"));
		run("BIMcloud Manager", null);
		assertTrue(stdout, stdout.contains("\notherVersionFound:found\n") && stdout.contains("\nnotSuitableEarlierVersionList:\n"));
	}
}
