/*
 * Checks what the module-detection wizard action reports for a product found both in a software
 * registry file and in stored registry values. Each test plays example/module-detection.xml in
 * console mode and reads the action bean back from the wizard tree. It first builds a folder
 * holding a ProductVersion.xml, then writes a one-product registry file with registered. It hands
 * both to detect, which sets ismp.registry, starts the wizard, stores the given registry values
 * through the registry service and only then plays. The two module tests share detectModule2000
 * and differ only in the release-type digits placed into the product UID.
 */
package com.bellano.ishield;

import static org.junit.Assert.assertEquals;

import com.bellano.ishield.services.GSWinRegistryUtilsService;
import com.installshield.product.SoftwareObject;
import com.installshield.wizard.Wizard;

import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GetModuleBIMServerInformationWizardActionTest
{
	private static final String KEY = "SOFTWARE\\Bellano\\BIM Server";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception
	{
		// Each test gets its own fresh folder for registry values, so values stored by one test
		// are not seen by the next.
		System.setProperty("gs.registry.dir", tmp.newFolder().getPath());
	}

	@Test
	public void findsAnOldStyleServerOfAnotherCountry() throws Exception
	{
		File old = tmp.newFolder("old");
		// The product's language code differs from the INT used by the module tests, and detect
		// gets null, so no registry values are stored and only the registry file and this folder
		// can be found.
		write(new File(old, "TeamworkServer/ProductVersion.xml"), "<gslanguage>GER</gslanguage>");
		GetModuleBIMServerInformationWizardAction a = detect(registered("BSO00000000000000000000000000000", old), null);

		assertEquals("found", a.getOldStyleBIMServerFound());
		assertEquals("found", a.getDifferentCountryFound());
	}

	@Test
	public void findsTheRegisteredModuleOfThisVersion() throws Exception
	{
		GetModuleBIMServerInformationWizardAction a = detectModule2000("01");

		assertEquals("installedRegistered", a.getInstalledStatus());
		// The master path is the registered server location plus Server Modules/2000, the module
		// folder that detectModule2000 writes.
		assertEquals(a.getRegisteredBIMServerLocation() + "/Server Modules/2000", a.getMasterPath());
		assertEquals("", a.getEarlierReleaseTypeFound());
	}

	@Test
	public void reportsTheBuildOfAModuleOfAnotherReleaseType() throws Exception
	{
		GetModuleBIMServerInformationWizardAction a = detectModule2000("02");

		// With release type 02 instead of 01 the module is not counted as installed; its build,
		// 5000 in both the registry and ProductVersion.xml, is reported as the build of the other
		// release type instead.
		assertEquals("5000", a.getEarlierReleaseTypeFound());
		assertEquals("", a.getInstalledStatus());
	}

	/** Module 2000, build 5000, of the given release type, installed and registered in the Windows registry. */
	private GetModuleBIMServerInformationWizardAction detectModule2000(String releaseType) throws Exception
	{
		File server = tmp.newFolder("BIM Server");
		// The File is turned into a path string here, so the module folder is a plain string
		// joined from the server path.
		String module = server + "/Server Modules/2000";
		write(new File(module, "TeamworkServer/ProductVersion.xml"), "<gslanguage>INT</gslanguage><buildnumber>5000</buildnumber>");
		// The data folder lies inside the module folder, the installed-modules list names 2000,
		// and the build is stored under a subkey named after the module version.
		String[][] values = { { KEY, "datafolder", module + "/TeamworkServer/Data" }, { KEY, "Country", "INT" },
			{ KEY, "BIM Server Path", server.getPath() }, { KEY, "Installed Modules", "[2000]" },
			{ KEY, "Master Module Version", "2000" }, { KEY + "\\2000", "Build Number", "5000" } };
		// The release type fills two characters near the end of the product UID; every other
		// character is the same for both module tests.
		return detect(registered("BSM00000002000000000000000" + releaseType + "0000", server), values);
	}

	/** Plays example/module-detection.xml with the software registry given and these Windows registry values. */
	private GetModuleBIMServerInformationWizardAction detect(File registry, String[][] values) throws Exception
	{
		System.setProperty("ismp.registry", registry.getPath());
		// The wizard is started but not yet played, so the registry values stored below are in
		// place before any bean reads them.
		Wizard wizard = GSWizardStarter.start(new String[] { "example/module-detection.xml", "-console", "-archive", tmp.newFolder().getPath() });
		GSWinRegistryUtilsService r = (GSWinRegistryUtilsService)GSServiceManager.getServiceManager().getService(GSWinRegistryUtilsService.NAME, wizard.getServices());
		// A null values array stores nothing; each row is key, value name and data.
		for (int i = 0; values != null && i < values.length; i++)
			r.setRegistryValue(3, 1, values[i][0], values[i][1], values[i][2]);
		wizard.play();
		// The bean is looked up by its id after play has returned, so its getters hold what the
		// detection found.
		return (GetModuleBIMServerInformationWizardAction)wizard.getWizardTree().findWizardBean("getmodulebimserverinformationwizardaction");
	}

	/** A software registry file holding one product, installed at the location. */
	private File registered(String uid, File location) throws IOException
	{
		SoftwareObject o = new SoftwareObject();
		o.getKey().setUID(uid);
		o.setInstallLocation(location.getPath());
		File file = tmp.newFile();
		// Closing the encoder in try-with-resources finishes the XML document before the file is
		// returned and read by the wizard.
		try (XMLEncoder out = new XMLEncoder(new FileOutputStream(file)))
		{
			out.writeObject(new SoftwareObject[] { o });
		}
		return file;
	}

	static void write(File file, String text) throws IOException
	{
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}
}
