/*
 * Checks the hotfix log, the auto-update log and the debug trace written by one console play of
 * example/hotfix-log.xml. play points the source, install, log and auto-log paths at the temporary
 * folder through system properties. It also empties standard input and swaps user.home for a
 * temporary home while the wizard runs, restoring it afterwards. The test then compares both logs
 * as UTF-16LE text with their timestamps masked.
 */
package com.bellano.ishield;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Plays example/hotfix-log.xml from GSWizardStarter and reads the hotfix log and the debug trace it writes. */
public class HotfixLogTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File log;

	private void play() throws Exception
	{
		File source = tmp.newFolder("source");
		// The single file in the source folder is the one the log must list as installed.
		Files.write(new File(source, "new.txt").toPath(), "new".getBytes(StandardCharsets.UTF_8));
		log = new File(tmp.getRoot(), "logs/Updater.log");
		System.setProperty("hotfix.source", source.getPath());
		System.setProperty("hotfix.install", new File(tmp.getRoot(), "install").getPath());
		System.setProperty("hotfix.log", log.getPath());
		System.setProperty("hotfix.autolog", new File(tmp.getRoot(), "auto").getPath());
		String home = System.getProperty("user.home");
		System.setProperty("user.home", tmp.newFolder("home").getPath());
		// Empty input means any console prompt reads end of input at once instead of waiting.
		System.setIn(new ByteArrayInputStream(new byte[0]));
		try
		{
			assertEquals(0, GSWizardStarter.start(new String[] {"example/hotfix-log.xml", "-console", "-archive", tmp.newFolder("archive").getPath()}).play());
		}
		finally
		{
			// Restored in finally so a failing play does not leave user.home pointing into the
			// temporary folder for later tests.
			System.setProperty("user.home", home);
		}
	}

	@Test
	public void writesStartFileAndEndLinesInOrderAndTheAutoUpdateLog() throws Exception
	{
		play();

		String dashes = "--------------------------------------------------------------------------------";
		String n = System.lineSeparator();
		// The pattern matches a two-digit day and month, a four-digit year and an hour:minute
		// time, and each match is replaced by <when> before comparing.
		String when = "\\d\\d/\\d\\d/\\d{4} at \\d\\d:\\d\\d", start = "HF1 started on <when>", end = "HF1 ended on <when>";
		// Expected layout: byte order mark, two blank lines, a dashed rule, the start line, a
		// blank line, the installed file, a blank line, the end line and a closing rule, each line
		// ending in the platform separator.
		assertEquals("\uFEFF" + n + n + dashes + n + start + n + n + "Installed: " + new File(tmp.getRoot(), "install/new.txt") + n + n + end + n + dashes + n,
			new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_16LE).replaceAll(when, "<when>"));
		// In auto mode the AutoUpdate log gets the start and end lines.
		assertEquals("\uFEFF" + n + n + dashes + n + start + n + n + n + n + end + n + dashes + n,
			new String(Files.readAllBytes(new File(tmp.getRoot(), "auto/AutoUpdate.log").toPath()), StandardCharsets.UTF_16LE).replaceAll(when, "<when>"));

		// The debug trace of gslogall: one byte order mark, at the start.
		File[] traces = new File(tmp.getRoot(), "home/AppData/Roaming/Install.GS").listFiles();
		// The trace is found under the temporary home because user.home was swapped during the
		// play.
		String trace = new String(Files.readAllBytes(traces[0].toPath()), StandardCharsets.UTF_16BE);
		// lastIndexOf returning 0 means the only byte order mark is the first character.
		assertEquals(0, trace.lastIndexOf('\uFEFF'));
	}
}
