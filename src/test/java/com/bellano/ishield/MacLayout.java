package com.bellano.ishield;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.rules.TemporaryFolder;

/**
 * A temporary folder holding the BIMcloud folder, and the fixed folders whose plists the macOS branch of
 * GetEBSInformationWizardAction reads (through the defaults stand-in, stubs/bin/install): /Users/Shared/BELLANO and
 * /Library/Preferences, made as root where neither /Users nor /Library exists (else the test is skipped) and
 * removed after the test. For the surefire execution ebs-detection-mac (os.name "Mac OS X", from target/).
 */
class MacLayout extends TemporaryFolder
{
	static final String INSTALLERS = "/Users/Shared/BELLANO/com.bellano.BIMcloudInstallers.plist";
	static final String REGISTERED = "/Library/Preferences/com.bellano.BIMcloud.plist";
	private static final File[] MADE = { new File("/Users"), new File("/Library") };

	File ebs;

	@Override
	protected void before() throws Throwable
	{
		// Setup runs only as root on a JVM named Mac OS X, since it creates top-level folders.
		assumeTrue("Mac OS X".equals(System.getProperty("os.name")) && "root".equals(System.getProperty("user.name")));
		// after() deletes /Users and /Library whole, so the test is skipped where either already
		// exists.
		for (File folder : MADE)
			assumeFalse(folder.exists());
		// A missing stub is a setup error, so this fails the test instead of skipping it.
		assertTrue("/usr/bin/defaults is missing: run stubs/bin/install", new File("/usr/bin/defaults").canExecute());
		// super.before creates the temporary root, which newFolder needs.
		super.before();
		ebs = newFolder("BIMcloud");
		Files.createDirectories(new File(INSTALLERS).getParentFile().toPath());
		Files.createDirectories(new File(REGISTERED).getParentFile().toPath());
	}

	@Override
	protected void after()
	{
		for (File made : MADE)
			if (made.exists())
				try (Stream<Path> files = Files.walk(made.toPath()))
				{
					// Reverse order deletes children before their parents, because File.delete
					// fails on a non-empty folder.
					files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
				}
				catch (IOException e)
				{
					throw new IllegalStateException(e);
				}
		// The temporary folder is removed after the fixed folders.
		super.after();
	}

	/** <ebs>/<name> holding the build in its ProductVersion.xml, as the installer leaves it. */
	File installed(String name, String build) throws IOException
	{
		File installed = new File(ebs, name);
		installed.mkdir();
		Files.write(new File(installed, "ProductVersion.xml").toPath(), ("<buildnumber>" + build + "</buildnumber>").getBytes("UTF-8"));
		return installed;
	}

	/** A dict of strings, given as name, value, ... */
	static String dict(String key, String... values)
	{
		StringBuilder xml = new StringBuilder("<key>" + key + "</key><dict>");
		// Values come in name and value pairs. An odd count throws ArrayIndexOutOfBoundsException
		// on values[i + 1].
		for (int i = 0; i < values.length; i += 2)
			xml.append("<key>" + values[i] + "</key><string>" + values[i + 1] + "</string>");
		return xml.append("</dict>").toString();
	}

	/** A plist holding the folder path and the dicts. */
	void plist(String path, String... dicts) throws IOException
	{
		// Every plist carries the BIMcloud folder path ahead of the given dicts.
		Files.write(new File(path).toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\"><dict>"
			+ "<key>BIMcloud Folder Path</key><string>" + ebs + "</string>" + String.join("", dicts) + "</dict></plist>\n").getBytes("UTF-8"));
	}
}
