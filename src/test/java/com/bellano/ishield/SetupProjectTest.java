/*
 * Plays example/setup.xml once for the whole class on the console, against a scratch copy of
 * example/config.xml, and keeps the printed output and the elapsed time in static fields. Each
 * test then checks one effect of that single play: the rewritten config, the user home, the debug
 * log, the length of the wait and the resolved page text. The last test runs the updater's
 * command-line entry point on a second copy of its own.
 */
package com.bellano.ishield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs example/setup.xml from GSWizardStarter on the console and checks what each of its beans did. */
public class SetupProjectTest
{
	/**
	 * A class rule, so the folder lives as long as the static fields that point into it and that
	 * every test reads after runSetup.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The scratch copy that the play rewrites; example/config.xml itself stays as the baseline for
	 * the expected text.
	 */
	private static File config;
	private static String console;
	private static long millis;

	@BeforeClass
	public static void runSetup() throws Exception
	{
		config = tmp.newFile("config.xml");
		Files.copy(new File("example/config.xml").toPath(), config.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// Set before start so the project's example.config property names the scratch copy.
		System.setProperty("example.config", config.getPath());
		// The clock spans start and play together, so millis also counts project loading, and only
		// a lower bound is checked on it.
		long start = System.currentTimeMillis();
		// printed feeds empty input, captures stdout as UTF-8 and asserts that play returned 0.
		console = WizardRun.printed(() -> GSWizardStarter.start(new String[] {"example/setup.xml", "-console", "-archive", tmp.newFolder("archive").getPath()}).play());
		millis = System.currentTimeMillis() - start;
	}

	@Test
	public void xmlConfigurationIsUpdatedInItsOwnFormat() throws Exception
	{
		String xml = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
		// String.replace changes every occurrence: each 8080 becomes 9090 and each debug becomes
		// info, and the obsolete line keeps its indentation and newline, so the rewrite must keep
		// the file's layout byte for byte.
		assertEquals(new String(Files.readAllBytes(new File("example/config.xml").toPath()), StandardCharsets.UTF_8)
			.replace("8080", "9090").replace("debug", "info").replace("        <obsolete>yes</obsolete>\n", "        \n"), xml);
	}

	@Test
	public void startUpTakesUserHomeFromUserProfile()
	{
		assertEquals(System.getenv("USERPROFILE"), System.getProperty("user.home"));
	}

	@Test
	public void debugLogGetsTheLinesOfRegistryInitAndWait() throws Exception
	{
		// Only names ending in -example.log count; the test needs the folder to exist and to hold
		// at least one such log.
		File[] logs = new File(System.getenv("USERPROFILE"), "AppData/Roaming/Install.GS").listFiles((d, n) -> n.endsWith("-example.log"));
		// Picks the most recently modified log; on equal times the first one listed wins.
		File newest = logs[0];
		for (File log : logs)
			if (log.lastModified() > newest.lastModified())
				newest = log;
		// The UTF_16 charset takes the byte order from a leading BOM, and reads big-endian when
		// there is none.
		String log = new String(Files.readAllBytes(newest.toPath()), StandardCharsets.UTF_16);
		assertTrue(log, log.contains(": InitializeRegistryWizardAction (initializeregistry)"));
		assertTrue(log, log.contains(": GSWaitWizardAction"));
	}

	@Test
	public void waitLastsItsSeconds()
	{
		// 1000 ms is the lower bound for the wait action.
		assertTrue(String.valueOf(millis), millis >= 1000);
	}

	@Test
	public void pageTextResolvesWizardBeanMethod()
	{
		assertTrue(console, console.contains("Example Product of project example is set up"));
		// No $WM marker may be left, so the page text was resolved rather than printed raw.
		assertFalse(console, console.contains("$WM"));
	}

	@Test
	public void updaterCommandLineWritesTheOutCopy() throws Exception
	{
		File target = tmp.newFile("cli.xml");
		Files.copy(new File("example/config.xml").toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// The result is read from the target path with .out appended.
		com.bellano.teamwork.XmlConfigurationUpdater.main(new String[] {"example/actions.xml", target.getPath()});
		String out = new String(Files.readAllBytes(new File(target.getPath() + ".out").toPath()), StandardCharsets.UTF_8);
		assertTrue(out, out.contains("<port>9090</port>") && !out.contains("obsolete") && !out.contains("never"));
	}
}
