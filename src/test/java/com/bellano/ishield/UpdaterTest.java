/*
 * Builds an installed tree and a source or modules folder in a new temporary folder for each test,
 * points example/updater.xml at them through system properties, and plays it on the console with
 * empty input, requiring exit code 0. The tests then read the files back. A plain replacement
 * keeps a .backup and writes a UTF-16LE log line, and the product bean's uninstall undoes it. More
 * than three installed copies are refused and reported on the finish panel. An installed jar is
 * merged with the new one and checked entry by entry.
 */
package com.bellano.ishield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.MutableOperationState;
import com.installshield.wizardx.panels.UserInputField;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Plays the hotfix of example/updater.xml from GSWizardStarter over an installed tree laid out here.
 */
public class UpdaterTest
{
	/**
	 * One folder per test, so install is set afresh by each call to run.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File install;

	/**
	 * The properties must be set before start, since the project is read there; the archive folder
	 * comes from the same temporary root.
	 */
	private Wizard run(String source, String modules) throws Exception
	{
		install = new File(tmp.getRoot(), "install");
		System.setProperty("updater.install", install.getPath());
		System.setProperty("updater.source", source);
		System.setProperty("updater.modules", modules);
		System.setProperty("updater.log", new File(tmp.getRoot(), "logs/Updater.log").getPath());
		// Empty input makes every console prompt see end of input instead of waiting.
		System.setIn(new ByteArrayInputStream(new byte[0]));
		Wizard wizard = GSWizardStarter.start(new String[] {"example/updater.xml", "-console", "-archive", tmp.newFolder("archive").getPath()});
		// The exit code is checked here, so callers get only a wizard that finished with 0.
		assertEquals(0, wizard.play());
		return wizard;
	}

	/**
	 * Creates missing parent folders first, so deep paths like install/1/lib need no setup.
	 */
	private static File write(File file, String text) throws Exception
	{
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private static String read(File file) throws Exception
	{
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void replacesTheInstalledFileKeepsTheOldOneAndPutsItBack() throws Exception
	{
		File source = tmp.newFolder("source");
		write(new File(source, "lib/foo.dll"), "new");
		File installed = write(new File(tmp.getRoot(), "install/lib/foo.dll"), "old");
		Wizard wizard = run(source.getPath(), tmp.newFolder("modules").getPath());

		assertEquals("new", read(installed));
		assertEquals("old", read(new File(installed.getPath() + ".backup")));
		String n = System.lineSeparator();
		assertEquals("\uFEFFReplaced: " + installed + n,
			new String(Files.readAllBytes(new File(tmp.getRoot(), "logs/Updater.log").toPath()), StandardCharsets.UTF_16LE));

		((ProductAction)wizard.getProject().getProductTree().findProductBean("filesFILEREPLACESECTION1"))
			.uninstall(new ProductActionSupport(wizard.getServices().getArchive(), new MutableOperationState()));
		assertEquals("old", read(installed));
		assertFalse(new File(installed.getPath() + ".backup").exists());
	}

	@Test
	public void moreThanThreeInstalledCopiesGoToTheFinishPanel() throws Exception
	{
		File source = tmp.newFolder("source");
		write(new File(source, "lib/foo.dll"), "new");
		write(new File(tmp.getRoot(), "install/ProductVersion.xml"), "<productversion><version>26</version></productversion>");
		// Four copies, at install/1 through install/4, make more than three.
		for (int i = 1; i <= 4; i++)
			write(new File(tmp.getRoot(), "install/" + i + "/lib/foo.dll"), "old");
		Wizard wizard = run(source.getPath(), tmp.newFolder("modules").getPath());

		// Copy 4 still holds old, so nothing was replaced once the limit was passed.
		assertEquals("old", read(new File(install, "4/lib/foo.dll")));
		// Row 0 holds the message and row 1 lists every copy's path, each one followed by <br>.
		UserInputField[] rows = ((UserInputPanelBellano)wizard.getWizardTree().findWizardBean("finishuserinputpanel")).getFields();
		assertEquals("<html>Not updated: foo.dll is installed more than three times.</html>", rows[0].getValue());
		for (int i = 1; i <= 4; i++)
			assertTrue(rows[1].getValue().contains(new File(install, i + "/lib/foo.dll").getPath() + "<br>"));
	}

	/**
	 * nameAndText alternates entry names and contents; an odd count throws at i + 1.
	 */
	private static void jar(File file, String... nameAndText) throws Exception
	{
		file.getParentFile().mkdirs();
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file)))
		{
			for (int i = 0; i < nameAndText.length; i += 2)
			{
				out.putNextEntry(new JarEntry(nameAndText[i]));
				out.write(nameAndText[i + 1].getBytes(StandardCharsets.UTF_8));
			}
		}
	}

	@Test
	public void mergesTheInstalledJarWithTheNewOne() throws Exception
	{
		File modules = tmp.newFolder("modules");
		// New jar: A.class=A2, res.properties=en, B.class=B2.
		jar(new File(modules, "lib/x.jar"), "A.class", "A2", "res.properties", "en", "B.class", "B2");
		File installed = new File(tmp.getRoot(), "install/lib/x.jar");
		// Installed jar: A.class=A1, res.properties=de, old.properties=old.
		jar(installed, "A.class", "A1", "res.properties", "de", "old.properties", "old");
		run(tmp.newFolder("source").getPath(), modules.getPath());

		// A TreeMap sorts by name, so toString gives a fixed order to compare.
		Map<String, String> entries = new TreeMap<String, String>();
		try (JarFile jar = new JarFile(installed))
		{
			for (JarEntry e : Collections.list(jar.entries()))
				entries.put(e.getName(), new String(readAll(jar, e), StandardCharsets.UTF_8));
		}
		// A.class is taken from the new jar, B.class is added, old.properties survives, and
		// res.properties keeps the installed de over the new en.
		assertEquals("{A.class=A2, B.class=B2, old.properties=old, res.properties=de}", entries.toString());
	}

	private static byte[] readAll(JarFile jar, JarEntry e) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		try (InputStream in = jar.getInputStream(e))
		{
			// Reads until read returns -1 at the end of the entry.
			for (int n; (n = in.read(b)) > 0; )
				out.write(b, 0, n);
		}
		return out.toByteArray();
	}
}
