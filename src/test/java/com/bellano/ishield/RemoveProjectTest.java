/*
 * Checks the removal wizard in two ways: a console play of example/remove.xml in this JVM with
 * user.home and standard input swapped, and a forked run of example/remove-checked.xml with
 * os.name set to Mac OS X. The first test lays out files under an install folder and a temporary
 * home. It then checks what was deleted, what was kept and the log lines. The second checks that a
 * bundle is removed or kept by the build in the Info.plist of the app with the same name.
 */
package com.bellano.ishield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs example/remove.xml, going Back once so that the removal runs twice. */
public class RemoveProjectTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void removesListedFilesAndFoldersAndLogsEach() throws Exception
	{
		File inst = tmp.newFolder("inst"), home = tmp.newFolder("home"), log = new File(tmp.getRoot(), "logs/remove.log");
		for (String name : new String[] {"x/old/f.txt", "a/b/gone.txt", "keep/anchor.dat", "keep/tmpdir/t.txt", "rel/dir/r.txt", "rel/stay.txt", "home.txt"})
		{
			new File(inst, name).getParentFile().mkdirs();
			new File(inst, name).createNewFile();
		}
		// The same name exists in the home and in the install, so the checks below can tell which
		// of the two the removal reached.
		new File(home, "home.txt").createNewFile();
		String userHome = System.getProperty("user.home");
		System.setProperty("user.home", home.getPath());
		System.setProperty("install.dir", inst.getPath());
		System.setProperty("remove.log", log.getPath());
		// Two lines of input answer the console prompts the play reads.
		System.setIn(new ByteArrayInputStream("1\n2\n".getBytes()));
		try
		{
			assertEquals(0, GSWizardStarter.start(new String[] {"example/remove.xml", "-console", "-archive", tmp.newFolder("archive").getPath()}).play());
		}
		finally
		{
			// Restored in finally so a failing play does not leave user.home pointing into the
			// temporary folder.
			System.setProperty("user.home", userHome);
		}

		for (String gone : new String[] {"x/old", "a/b/gone.txt", "keep/tmpdir", "rel/dir"})
			assertFalse(gone, new File(inst, gone).exists());
		assertFalse(new File(home, "home.txt").exists());
		assertTrue("the second run keeps the install's own home.txt", new File(inst, "home.txt").exists());
		assertTrue(new File(inst, "keep/anchor.dat").exists() && new File(inst, "rel/stay.txt").exists());
		// Read as UTF-16, which picks the byte order from the byte order mark.
		String text = new String(Files.readAllBytes(log.toPath()), "UTF-16");
		// Each expected line must appear ending in the platform separator; the Skipped line names
		// a.txt path that was never created.
		for (String line : new String[] {"Deleted: " + new File(inst, "x/old"), "Deleted: " + new File(inst, "a/b/gone.txt"),
			"Deleted: " + new File(inst, "keep/tmpdir"), "Deleted: " + new File(inst, "rel/dir"), "Deleted: " + new File(home, "home.txt"),
			"Skipped: " + new File(inst, "a/none.txt")})
			assertTrue(text, text.contains(line + System.lineSeparator()));
	}

	@Test
	public void macBranchKeepsABundleWhoseReferenceHasANewerBuild() throws Exception
	{
		File inst = tmp.newFolder("inst");
		// Old's app reports build 2000 and Kept's reports 4000, so only the Kept bundle is
		// expected to survive.
		for (String[] app : new String[][] {{"Old", "2000"}, {"Kept", "4000"}})
		{
			new File(inst, app[0] + ".bundle").mkdirs();
			new File(inst, app[0] + ".app").mkdirs();
			Files.write(new File(inst, app[0] + ".app/Info.plist").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><dict>"
				+ "<key>CFBundleShortVersionString</key><string>22.0.0 (" + app[1] + ")</string></dict></plist>").getBytes("UTF-8"));
		}

		// Forked so that os.name reads Mac OS X in the child without changing this JVM.
		assertEquals(0, WizardRun.fork("example/remove-checked.xml", tmp.newFolder("archive"), "-Dos.name=Mac OS X",
			"-Dinstall.dir=" + inst, "-Dremove.log=" + tmp.getRoot() + "/remove.log"));

		assertFalse(new File(inst, "Old.bundle").exists());
		assertTrue(new File(inst, "Kept.bundle").exists());
	}
}
