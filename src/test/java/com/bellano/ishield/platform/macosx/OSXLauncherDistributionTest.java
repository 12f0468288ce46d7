/*
 * Starts example/platform.xml without playing it and checks the Setup.app bundle written into the
 * temporary folder beside the archive folder. It checks Info.plist with its placeholders filled, a
 * shell-script launcher marked executable, and a copy of the archive inside with its start class
 * replaced, holding project.xml and resources/macosx.jvm.
 */
package com.bellano.ishield.platform.macosx;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bellano.ishield.GSWizardStarter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.JarFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OSXLauncherDistributionTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The start's build of example/platform.xml writes Setup.app beside the archive from the platform pack's stub. */
	@Test
	public void buildsSetupAppWithTheArchiveInside() throws Exception
	{
		// Only start runs; the bundle must already exist afterwards.
		GSWizardStarter.start(new String[] {"example/platform.xml", "-console", "-archive", tmp.newFolder("archive").getPath()});

		File contents = new File(tmp.getRoot(), "Setup.app/Contents");
		String plist = new String(Files.readAllBytes(new File(contents, "Info.plist").toPath()), StandardCharsets.UTF_8);
		for (String filled : new String[] {"<string>Setup</string>", "<string>$JAVAROOT/archive.jar</string>", "<string>/Contents/Resources/Java/archive.jar</string>"})
			assertTrue(plist, plist.contains(filled));
		// No {application-name} or {executable-name} placeholder may remain.
		assertTrue(plist, !plist.contains("{application-name}") && !plist.contains("{executable-name}"));
		File executable = new File(contents, "MacOS/Setup");
		assertTrue(new String(Files.readAllBytes(executable.toPath()), StandardCharsets.UTF_8).startsWith("#!/bin/sh\n"));
		// The launcher must carry the execute permission as well as the #!/bin/sh line.
		assertTrue(executable.canExecute());
		File inside = new File(contents, "Resources/Java/archive.jar");
		assertTrue(GSWizardStarter.isArchiveStartClassReplaced(inside));
		try (JarFile jar = new JarFile(inside))
		{
			assertNotNull(jar.getEntry("project.xml"));
			assertNotNull(jar.getEntry("resources/macosx.jvm"));
		}
	}
}
