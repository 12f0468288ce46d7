package com.bellano.ishield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;
import static org.junit.Assume.assumeTrue;

import com.installshield.wizard.Wizard;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs example/ebs-detection.xml (BIMcloud Manager 22, build 5000, minimum 4000) through the macOS branch: its own
 * surefire execution sets os.name "Mac OS X" and runs it from target/, beside the services' libraries. The code reads its plists at fixed places, so the test makes
 * /Users/Shared/BELLANO and /Library/Preferences (as root, where neither /Users nor /Library exists) and removes them
 * after; the plists are read through the defaults stand-in (stubs/bin/install).
 */
public class GetEBSInformationWizardActionMacTest
{
	private static final File[] MADE = { new File("/Users"), new File("/Library") };

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private boolean made;
	private File ebs;
	private String stdout;
	private String log;

	@Before
	public void makeFixedFolders() throws IOException
	{
		assumeTrue("Mac OS X".equals(System.getProperty("os.name")) && "root".equals(System.getProperty("user.name")));
		for (File folder : MADE)
			assumeFalse(folder.exists());
		assertTrue("/usr/bin/defaults is missing: run stubs/bin/install", new File("/usr/bin/defaults").canExecute());
		made = true;
		Files.createDirectories(new File("/Users/Shared/BELLANO").toPath());
		Files.createDirectories(new File("/Library/Preferences").toPath());
		ebs = tmp.newFolder("BIMcloud");
	}

	@After
	public void removeFixedFolders() throws IOException
	{
		for (int i = 0; made && i < MADE.length; i++)
			try (Stream<Path> files = Files.walk(MADE[i].toPath()))
			{
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
	}

	/** A plist holding the folder path and a dict of strings for the BIMcloud Manager, given as name, value, ... */
	private void plist(String path, String... values) throws IOException
	{
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\"><dict>"
			+ "<key>BIMcloud Folder Path</key><string>" + ebs + "</string><key>BIMcloud Manager</key><dict>");
		for (int i = 0; i < values.length; i += 2)
			xml.append("<key>" + values[i] + "</key><string>" + values[i + 1] + "</string>");
		Files.write(new File(path).toPath(), xml.append("</dict></dict></plist>\n").toString().getBytes("UTF-8"));
	}

	/** The Manager 22 installed at build in <ebs>/Manager 2022 (as the installer leaves it) and registered. */
	private void installManager(String build) throws IOException
	{
		File installed = new File(ebs, "Manager 2022");
		installed.mkdir();
		Files.write(new File(installed, "ProductVersion.xml").toPath(), ("<buildnumber>" + build + "</buildnumber>").getBytes("UTF-8"));
		plist("/Users/Shared/BELLANO/com.bellano.BIMcloudInstallers.plist", "Installer Version", "2200", "Installer Release", "v",
			"Installer Country", "INT", "Installer Folder", installed.getPath(), "Installer Original Build Number", build);
		plist("/Library/Preferences/com.bellano.BIMcloud.plist", "Version Number", "2200", "Country", "INT", "Build Number", build, "Configured", "1");
	}

	private GetEBSInformationWizardAction run(String product, String countryFilter) throws Exception
	{
		System.setProperty("user.home", tmp.newFolder().getPath());
		System.setIn(new ByteArrayInputStream(new byte[0]));
		Wizard wizard = GSWizardStarter.start(new String[] { System.getProperty("basedir") + "/example/ebs-detection.xml", "-console", "-archive", tmp.newFolder().getPath() });
		GetEBSInformationWizardAction bean = (GetEBSInformationWizardAction)wizard.getWizardTree().findWizardBean("getebsinformationwizardaction");
		bean.setProduct(product);
		if (countryFilter != null)
			((CountryFilterWizardAction)wizard.getWizardTree().findWizardBean("countryfilterwizardaction")).setCountryFilter(countryFilter);
		stdout = WizardRun.printed(wizard::play);
		File[] logs = new File(System.getProperty("user.home"), "Library/Logs/Install.GS").listFiles();
		log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-16").replace("\uFEFF", "");
		return bean;
	}

	@Test
	public void detectsTheManagerOfTheSameBuildOrAnEarlierOneAndWhatAHotfixOfItsCountryMends() throws Exception
	{
		GetEBSInformationWizardAction bean = run("BIMcloud Manager", null);
		assertEquals("", bean.getInstalledStatus());
		assertTrue(stdout.contains("\ninstalledStatus:\n"));

		installManager("5000");
		bean = run("BIMcloud Manager", null);
		assertEquals("installedRegistered", bean.getInstalledStatus());
		assertEquals(new File(ebs, "Manager 2022").getPath(), bean.getInstalledPortalServerFolderPath());
		assertEquals("release", bean.getInstalledPortalServerReleaseType());
		assertEquals(ebs.getPath(), bean.getInstalledOrRegisteredEBSLocation());
		assertEquals("Boot" + ebs.getPath().replace('/', ':'), bean.getInstalledOrRegisteredEBSLocationPlatform());
		assertTrue(stdout.contains("\ninstalledOrRegisteredPortalServerLocation:" + ebs + "\n"));
		assertTrue(log.contains("BIMcloud Manager installedStatus to installed registered"));
		bean = run("Hotfix", null);
		assertEquals("found", bean.getHotfixedPortalServerFound());
		assertTrue(stdout.contains("\nallProductHotfixed:found\n"));

		installManager("4500");
		bean = run("BIMcloud Manager", null);
		assertEquals("", bean.getInstalledStatus());
		assertEquals("suitable", bean.getEarlierBuildFoundPortal());
		assertEquals("4500", bean.getEarlierBuildNumber());
		assertTrue(stdout.contains("\ninstalledOrRegisteredPortalServerLocation:" + ebs + "\n"));
		assertTrue(stdout.contains("Installed: 2200, registered: 2200 build 4500, newer build: , earlier build: 4500."));
		assertTrue(log.contains("getebsinformationwizardaction): earlierBuildFound: suitable"));
		bean = run("Hotfix", null);
		assertEquals("found", bean.getHotfixablePortalServerFound());
		assertTrue(log.contains("allProductHotfixed: \n"));
		bean = run("Hotfix", "GER USA");
		assertEquals("", bean.getHotfixablePortalServerFound());
		assertTrue(stdout.contains("\nbadForCountryFilterFound:found\n"));
	}

	@Test
	public void takesAnInstalledBuildBelowTheMinimumAsNotSuitable() throws Exception
	{
		installManager("3900");
		GetEBSInformationWizardAction bean = run("BIMcloud Manager", null);
		assertEquals("notSuitable", bean.getEarlierBuildFound());
		assertEquals("3900", bean.getEarlierBuildNumber());
		assertEquals("", bean.getInstalledStatus());
	}
}
