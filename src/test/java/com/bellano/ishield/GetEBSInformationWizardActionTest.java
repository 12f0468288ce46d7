/*
 * Lays out registry values as files: a value becomes a file named '=' plus its name, holding its
 * type on the first line and its data after. installManager writes the installer values and a
 * ProductVersion.xml in the folder the Windows branch resolves to, and register writes the
 * registered values. run starts the detection project with empty input and a fresh user.home, sets
 * the product and compatible countries, captures stdout and reads the log under
 * AppData/Roaming/Install.GS. After each test the installed folder is removed from the working
 * directory.
 */
package com.bellano.ishield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.installshield.wizard.Wizard;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs example/ebs-detection.xml (BIMcloud Manager 22, build 5000) on a registry laid out under -Dgs.registry.dir.
 * Runs from target/ (see pom.xml): the Windows branch turns an installer folder "BIMcloud/Manager 2022" into
 * "BIMcloud\Manager 2022", which Linux finds as one folder of that name in the working directory.
 */
public class GetEBSInformationWizardActionTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The backslash is part of one folder name on Linux, relative to the working directory
	 * target/.
	 */
	private final File installed = new File("BIMcloud\\Manager 2022");
	private String stdout;
	private String log;

	@After
	public void uninstall() throws IOException
	{
		// The file goes first, since File.delete leaves a folder in place while it still holds
		// anything.
		new File(installed, "ProductVersion.xml").delete();
		installed.delete();
	}

	/** A REG_SZ value (type "SZ") or a REG_DWORD (type "DWORD") under HKLM\SOFTWARE\Bellano\<key> (a path with /), 32-bit view. */
	private void value(String key, String name, String type, String data) throws IOException
	{
		File folder = new File(tmp.getRoot(), "registry/HKLM/32/SOFTWARE/Bellano/" + key);
		folder.mkdirs();
		// E.g. value(key, "Build Number", "SZ", "5000") writes a file "=Build Number" holding
		// "SZ", a newline and "5000".
		Files.write(new File(folder, "=" + name).toPath(), (type + "\n" + data).getBytes("UTF-8"));
	}

	private void installManager(String version, String build) throws IOException
	{
		String key = "BIMcloud Installers/BIMcloud Manager";
		value(key, "Installer Version", "SZ", version);
		value(key, "Installer Release", "SZ", "R");
		value(key, "Installer Country", "SZ", "INT");
		// Written with '/', which the Windows branch turns into '\', the very name of installed.
		value(key, "Installer Folder", "SZ", "BIMcloud/Manager 2022");
		value(key, "Installer Original Build Number", "SZ", build);
		installed.mkdir();
		Files.write(new File(installed, "ProductVersion.xml").toPath(), ("<buildnumber>" + build + "</buildnumber>").getBytes("UTF-8"));
	}

	private void register(String key, String version, String country, String build) throws IOException
	{
		value(key, "Version Number", "SZ", version);
		value(key, "Country", "SZ", country);
		value(key, "Build Number", "SZ", build);
		// Configured is a DWORD of 1; the other values are strings.
		value(key, "Configured", "DWORD", "1");
	}

	private GetEBSInformationWizardAction run(String product, String[] compatibleCountries) throws Exception
	{
		// Its own surefire execution runs it from target/; skipped where a -Dtest run starts it from elsewhere or as macOS.
		assumeTrue(new File("gsservicemanager.jar").getAbsoluteFile().getParentFile().getName().equals("target") && !"Mac OS X".equals(System.getProperty("os.name")));
		// Set before play so the detection reads the registry laid out under this test's folder.
		System.setProperty("gs.registry.dir", new File(tmp.getRoot(), "registry").getPath());
		System.setProperty("user.home", tmp.newFolder().getPath());
		System.setIn(new ByteArrayInputStream(new byte[0])); // the console reads the input it finds at start
		Wizard wizard = GSWizardStarter.start(new String[] { System.getProperty("basedir") + "/example/ebs-detection.xml", "-console", "-archive", tmp.newFolder().getPath() });
		GetEBSInformationWizardAction bean = (GetEBSInformationWizardAction)wizard.getWizardTree().findWizardBean("getebsinformationwizardaction");
		bean.setProduct(product);
		bean.setCompatibleCountries(compatibleCountries);
		stdout = WizardRun.printed(wizard::play);
		// The log lands under the fresh user.home, so logs[0] is this run's log.
		File[] logs = new File(System.getProperty("user.home"), "AppData/Roaming/Install.GS").listFiles();
		log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-16").replace("\uFEFF", "");
		return bean;
	}

	@Test
	public void detectsAnInstalledAndRegisteredManagerOfANewerBuild() throws Exception
	{
		File ebs = tmp.newFolder("BIMcloud");
		// This folder path is what getInstalledOrRegisteredEBSLocation reports.
		value("BIMcloud", "BIMcloud Folder Path", "SZ", ebs.getPath());
		// Build 5100 is above the project's 5000, so it is reported as a newer build.
		installManager("2200", "5100");
		register("BIMcloud/BIMcloud Manager", "2200", "INT", "5100");

		GetEBSInformationWizardAction bean = run("BIMcloud Manager", new String[0]);
		assertEquals("2200", bean.getInstalledPortalServerVersion());
		assertEquals("BIMcloud\\Manager 2022", bean.getInstalledPortalServerFolderPath());
		assertEquals("2200", bean.getConfiguredPortalServerVersion());
		assertEquals(ebs.getPath(), bean.getInstalledOrRegisteredEBSLocation());
		assertEquals("5100", bean.getNewerBuildFound());
		assertTrue(stdout.contains("\nregisteredPortalServerBuildNumber:5100\n"));
		assertTrue(stdout.contains("Installed: 2200, registered: 2200 build 5100, newer build: 5100, earlier build: ."));
		assertTrue(log.contains("BIMcloud Manager installedStatus to installed registered"));
		assertTrue(log.contains("newerBuildFound: 5100"));
	}

	@Test
	public void takesAnInstalledManagerOfAnotherVersionThanTheRegisteredOneAsRegisteredNotInstalled() throws Exception
	{
		installManager("2200", "5000");
		// Registered 2210 differs from installed 2200, so the Manager counts as registered but not
		// installed, its version shown as "22.1".
		register("BIMcloud/BIMcloud Manager", "2210", "INT", "5300");

		GetEBSInformationWizardAction bean = run("BIMcloud Manager", new String[0]);
		assertEquals("registeredNotInstalled", bean.getInstalledStatus());
		assertEquals("22.1", bean.getRegisteredNotInstalledVersion());
		assertEquals("5300", bean.getRegisteredNotInstalledBuildNumber());
	}

	@Test
	public void readsTheRegisteredServersOfEveryInstanceKeyInStep() throws Exception
	{
		// Two instance keys, each listing one server; the 2200 one is reported, with 2200 shown as
		// "22" and build 5000.
		value("BIMcloud", "Installed BIMcloud Servers", "SZ", "[2100]");
		register("BIMcloud/BIMcloud Server 2100", "2100", "INT", "3000");
		value("BIMcloud 2200", "Installed BIMcloud Servers", "SZ", "[2200]");
		register("BIMcloud 2200/BIMcloud Server 2200", "2200", "INT", "5000");

		GetEBSInformationWizardAction bean = run("BIMcloud Server", new String[0]);
		assertEquals("registeredNotInstalled", bean.getInstalledStatusBIMModel());
		assertEquals("22", bean.getRegisteredNotInstalledVersion());
		assertEquals("5000", bean.getRegisteredNotInstalledBuildNumber());
	}

	@Test
	public void findsARegisteredManagerOfAnotherCountryUnlessThatCountryIsCompatible() throws Exception
	{
		// A Manager registered for GER, with nothing installed.
		register("BIMcloud/BIMcloud Manager", "2200", "GER", "5000");

		assertEquals("found", run("BIMcloud Manager", new String[0]).getDifferentCountryFound());
		// Listing GER as compatible clears the different-country result, and the Manager then
		// counts as registered but not installed.
		GetEBSInformationWizardAction bean = run("BIMcloud Manager", new String[] { "GER" });
		assertEquals("", bean.getDifferentCountryFound());
		assertEquals("registeredNotInstalled", bean.getInstalledStatus());
	}
}
