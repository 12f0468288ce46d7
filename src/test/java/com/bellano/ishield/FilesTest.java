/*
 * run lays out a fixed source tree once per test, every file with the same modification time. It
 * passes the source, install, log and zip paths and an anchor file name as system properties, then
 * plays the wizard in console mode with empty input, plus extra arguments such as -uninstall. The
 * tests then inspect the install folder, the uninstall log under _uninst, a UTF-16LE install log
 * and a zip of the source. The fields keep their folders between runs in one test, so a later run
 * installs over, or uninstalls, what an earlier one wrote.
 */
package com.bellano.ishield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Builds and installs example/files.xml from GSWizardStarter on a source folder laid out here. */
public class FilesTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Every source file gets this fixed time, so a file written into the install folder during the
	 * test counts as newer and is kept.
	 */
	private static final long SOURCE_TIME = 1500000000000L;

	private File source, install, archive;

	private void run(String anchor, String... more) throws Exception
	{
		// Only the first run of a test creates the source tree and picks the folders; later runs
		// reuse them, which lets an uninstall run remove what the install runs wrote.
		if (source == null)
		{
			source = tmp.newFolder("source");
			write(new File(source, "a.txt"), "a");
			write(new File(source, "sub/b.txt"), "b");
			write(new File(source, "sub/skip.txt"), "skip");
			write(new File(source, "new/c.txt"), "c");
			write(new File(source, "anchored.dat"), "anchored");
			install = new File(tmp.getRoot(), "install");
			archive = new File(tmp.getRoot(), "archive");
		}
		System.setProperty("files.source", source.getPath());
		System.setProperty("files.install", install.getPath());
		System.setProperty("files.log", new File(tmp.getRoot(), "logs/files.log").getPath());
		System.setProperty("files.zip", new File(tmp.getRoot(), "files.zip").getPath());
		System.setProperty("files.anchor", anchor);
		// Empty input so the console never waits for an answer.
		System.setIn(new ByteArrayInputStream(new byte[0]));
		List<String> args = new ArrayList<String>(Arrays.asList("example/files.xml", "-console", "-archive", archive.getPath()));
		args.addAll(Arrays.asList(more));
		assertEquals(0, GSWizardStarter.start(args.toArray(new String[0])).play());
	}

	private static void write(File file, String text) throws Exception
	{
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		// Set after writing because Files.write leaves the current time on the file.
		file.setLastModified(SOURCE_TIME);
	}

	private static String read(File file) throws Exception
	{
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void installsLogsAndZipsTheFileSetKeepsANewerFileAndUninstallsIt() throws Exception
	{
		File newer = new File(tmp.getRoot(), "install/sub/b.txt");
		newer.getParentFile().mkdirs();
		// Written now, later than SOURCE_TIME, so the install keeps "mine" and never logs this
		// file.
		Files.write(newer.toPath(), "mine".getBytes(StandardCharsets.UTF_8));
		// "none.dat" matches no source file, so anchored.dat is not installed anywhere.
		run("none.dat");

		assertEquals("a", read(new File(install, "a.txt")));
		assertEquals(SOURCE_TIME, new File(install, "a.txt").lastModified());
		assertEquals("mine", read(newer));
		assertFalse(new File(install, "sub/skip.txt").exists());
		assertFalse(new File(install, "anchored.dat").exists());
		List<String> logged = new ArrayList<String>();
		GSAbstractFiles.InstalledFilesLogReader reader = new GSAbstractFiles.InstalledFilesLogReader(new FileInputStream(new File(install, "_uninst/resources/files/InstalledFiles.log")));
		for (GSAbstractFiles.InstalledFile f; (f = reader.readInstalledFile()) != null; )
			logged.add(f.getFileName());
		reader.close();
		// The uninstall log lists a.txt, the created folder new and new/c.txt, in that order; the
		// kept sub/b.txt is absent.
		assertEquals(Arrays.asList(new File(install, "a.txt").getPath(), new File(install, "new").getPath(), new File(install, "new/c.txt").getPath()), logged);
		byte[] bytes = Files.readAllBytes(new File(tmp.getRoot(), "logs/files.log").toPath());
		// A byte-order mark, then one "Installed:" line per copied file, each ending in the
		// platform line separator.
		assertEquals("\uFEFFInstalled: " + new File(install, "a.txt") + System.lineSeparator() + "Installed: " + new File(install, "new/c.txt") + System.lineSeparator(),
			new String(bytes, StandardCharsets.UTF_16LE));
		List<String> names = new ArrayList<String>();
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(tmp.getRoot(), "files.zip"))))
		{
			for (ZipEntry e; (e = zip.getNextEntry()) != null; )
				names.add(e.getName());
		}
		// Sorted before comparing; the zip holds every source file, including skip.txt and
		// anchored.dat, which were not installed.
		Collections.sort(names);
		assertEquals(Arrays.asList("a.txt", "anchored.dat", "new/c.txt", "sub/b.txt", "sub/skip.txt"), names);

		// Uninstall removes the logged files and folder, leaves the kept b.txt and finally removes
		// _uninst itself.
		run("none.dat", "-uninstall");
		assertFalse(new File(install, "a.txt").exists());
		assertFalse(new File(install, "new").exists());
		assertEquals("mine", read(newer));
		assertFalse(new File(install, "_uninst").exists());
	}

	@Test
	public void replacesAnInstalledSetAndUninstallsWhatBothRunsInstalled() throws Exception
	{
		run("none.dat");
		write(new File(source, "a.txt"), "a2");
		// One minute after SOURCE_TIME, so the second install takes the source a.txt over the
		// installed one.
		new File(source, "a.txt").setLastModified(SOURCE_TIME + 60000);
		write(new File(source, "d.txt"), "d");
		// The second run gets its own archive folder.
		archive = new File(tmp.getRoot(), "archive2");
		run("none.dat");
		assertEquals("a2", read(new File(install, "a.txt")));
		assertEquals("d", read(new File(install, "d.txt")));

		// One uninstall removes what both runs installed, including sub, which the first run
		// created for b.txt.
		run("none.dat", "-uninstall");
		assertFalse(new File(install, "a.txt").exists());
		assertFalse(new File(install, "d.txt").exists());
		assertFalse(new File(install, "sub").exists());
	}

	@Test
	public void installsTheAnchoredFileNextToTheAnchor() throws Exception
	{
		// With anchor b.txt, found in sub, anchored.dat is installed into sub instead of the
		// install root.
		run("b.txt");
		assertEquals("anchored", read(new File(install, "sub/anchored.dat")));
		assertFalse(new File(install, "anchored.dat").exists());
	}
}
