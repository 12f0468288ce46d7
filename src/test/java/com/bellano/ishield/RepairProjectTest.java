/*
 * Builds an installer bundle layout in the temporary folder and runs example/repair.xml in a
 * forked JVM whose class path starts with the bundle's beans.jar. ExtraClasses under the IS_HOME
 * folder hold the new class contents. The two uninstaller archive.jar files start with entries
 * whose content is old, and a shell launcher in the bundle touches a marker file when run.
 * Afterwards assertEntries compares each jar's full set of name=content pairs: class entries must
 * hold the new bytes, while other entries keep old.
 */
package com.bellano.ishield;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs example/repair.xml from an installer bundle (its beans in X.app/Contents/Resources/Java):
 * the uninstallers' archive.jar get the new classes, and the bundle's ReplaceLauncher runs.
 */
public class RepairProjectTest
{
	private static final String PKG = "com/bellano/ishield/";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void patchesUninstallerArchivesAndRunsTheLauncherFixer() throws Exception
	{
		// Each replacement class file holds the text new followed by its name, so the check can
		// tell which bytes an entry got.
		File extra = new File(tmp.getRoot(), "is/Programs/ExtraClasses");
		extra.mkdirs();
		String[] names = {"UserInputPanelBellanoSwingImpl", "DeleteSpecialitiesWizardAction", "DeletePlistValueWizardAction"};
		for (String name : names)
			Files.write(new File(extra, name + ".class").toPath(), ("new " + name).getBytes("UTF-8"));
		File inst = tmp.newFolder("inst");
		// One jar is in the install's Uninstall folder, the other in a sibling folder of the
		// install.
		File jar = new File(inst, "Uninstall/archive.jar"), bsbcJar = new File(tmp.getRoot(), "BSBC Uninstall/archive.jar");
		// Each archive gets its class entries plus one unrelated entry that must stay untouched.
		zip(jar, "a.txt", PKG + names[0] + ".class", PKG + names[1] + ".class");
		zip(bsbcJar, PKG + names[2] + ".class", "b.txt");

		File bundle = new File(tmp.getRoot(), "X.app/Contents/Resources");
		File launcher = new File(bundle, "bin/ReplaceLauncher"), marker = new File(tmp.getRoot(), "replaced");
		launcher.getParentFile().mkdirs();
		// The launcher only touches the marker, so the marker's existence proves it ran.
		Files.write(launcher.toPath(), ("#!/bin/sh\ntouch '" + marker + "'\n").getBytes("UTF-8"));
		launcher.setExecutable(true);
		File beans = new File(bundle, "Java/beans.jar");
		String name = PKG + "RepairMacInstallerLaunchers.class";
		// The RepairMacInstallerLaunchers class is copied from the test class path into beans.jar,
		// so the forked run can load it from the bundle's Java folder.
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(name))
		{
			zip(beans, name, in);
		}

		// beans.jar goes first on the forked class path; IS_HOME points at the is folder holding
		// Programs/ExtraClasses.
		assertEquals(0, WizardRun.fork(beans + File.pathSeparator + System.getProperty("java.class.path"), "example/repair.xml",
			tmp.newFolder("archive"), "-DIS_HOME=" + tmp.getRoot() + "/is", "-Dinstall.dir=" + inst));

		assertEntries(jar, "a.txt", "old", PKG + names[0] + ".class", "new " + names[0], PKG + names[1] + ".class", "new " + names[1]);
		assertEntries(bsbcJar, "b.txt", "old", PKG + names[2] + ".class", "new " + names[2]);
		// Neither jar may leave a .old file beside it after the run.
		assertFalse(new File(jar + ".old").exists() || new File(bsbcJar + ".old").exists());
		assertTrue("ReplaceLauncher ran", marker.exists());
	}

	private static void zip(File file, String... names) throws Exception
	{
		file.getParentFile().mkdirs();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file)))
		{
			for (String name : names)
			{
				out.putNextEntry(new ZipEntry(name));
				// Every entry gets the same content, old.
				out.write("old".getBytes("UTF-8"));
			}
		}
	}

	private static void zip(File file, String name, InputStream in) throws Exception
	{
		file.getParentFile().mkdirs();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file)))
		{
			out.putNextEntry(new ZipEntry(name));
			byte[] buf = new byte[8192];
			// Copies until read returns -1 at end of stream.
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
		}
	}

	/** The jar holds exactly these entries (name, content pairs). */
	private static void assertEntries(File file, String... pairs) throws Exception
	{
		List<String> expected = new ArrayList<String>(), found = new ArrayList<String>();
		for (int i = 0; i < pairs.length; i += 2)
			expected.add(pairs[i] + "=" + pairs[i + 1]);
		try (ZipFile zip = new ZipFile(file))
		{
			for (ZipEntry e : Collections.list(zip.entries()))
				try (InputStream in = zip.getInputStream(e))
				{
					// Each entry is read whole into an array sized by its recorded size; readFully
					// throws if the stream ends early.
					byte[] b = new byte[(int)e.getSize()];
					new java.io.DataInputStream(in).readFully(b);
					found.add(e.getName() + "=" + new String(b, "UTF-8"));
				}
		}
		// Sorting both lists makes entry order irrelevant, while extra, missing or repeated
		// entries still fail the comparison.
		Collections.sort(expected);
		Collections.sort(found);
		assertArrayEquals(expected.toArray(), found.toArray());
	}
}
