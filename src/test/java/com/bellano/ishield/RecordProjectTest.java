/*
 * Runs example/record.xml in a separate JVM through WizardRun.fork, passing UTF-8 file encoding
 * and the uninstaller, install and registry folders as -D options. It then reads back the three
 * files the run changes.
 */
package com.bellano.ishield;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs example/record.xml: the hotfix name goes to the registry and is appended to Updater.dat; the
 * build and package numbers go into ProductVersion.xml.
 */
public class RecordProjectTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void recordsTheHotfixInTheRegistryUpdaterDatAndProductVersionXml() throws Exception
	{
		File uninstaller = tmp.newFolder("uninstaller"), registry = tmp.newFolder("registry"), inst = tmp.newFolder("inst");
		// An existing entry: the run must append after it rather than replace the file.
		Files.write(new File(uninstaller, "Updater.dat").toPath(), "<Hotfix 4000>".getBytes("UTF-8"));
		File productVersion = new File(inst, "ProductVersion.xml");
		Files.write(productVersion.toPath(), "<v>\n  <buildnumber>1</buildnumber>\n  <country>INT</country>\n</v>\n".getBytes("UTF-8"));

		// fork returns the child's exit code, and 0 means the wizard finished.
		assertEquals(0, WizardRun.fork("example/record.xml", tmp.newFolder("archive"), "-Dfile.encoding=UTF-8", "-Duninstaller.dir=" + uninstaller, "-Dinstall.dir=" + inst, "-Dgs.registry.dir=" + registry));

		assertEquals("<Hotfix 4000><Hotfix é 4001>", new String(Files.readAllBytes(new File(uninstaller, "Updater.dat").toPath()), "UTF-8"));
		// Each registry value is stored as a file under its key path, holding a type line and then
		// the data.
		assertEquals("SZ\nHotfix é 4001", new String(Files.readAllBytes(new File(registry,
			"HKLM/32/SOFTWARE/Bellano/BIMcloud Installers/BIMcloud Manager/=Installer Updater Name").toPath()), "UTF-8"));
		// The build number is replaced and a packagenumber line is inserted after it, keeping the
		// indentation and the country line.
		assertEquals("<v>\n  <buildnumber>78366</buildnumber>\n  <packagenumber>1</packagenumber>\n  <country>INT</country>\n</v>\n",
			new String(Files.readAllBytes(productVersion.toPath()), "UTF-8"));
	}
}
