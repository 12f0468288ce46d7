package com.bellano.ishield.platform.macosx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bellano.ishield.GSWizardStarter;
import com.installshield.archive.ArchiveBuildInfo;
import com.installshield.isje.build.BuildConfiguration;
import com.installshield.util.jvm.JVMFile;
import com.installshield.wizard.Wizard;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OSXLauncherDistributionTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void buildsSetupAppWithTheArchiveInside() throws Exception
	{
		File archive = tmp.newFolder("archive");
		Wizard wizard = GSWizardStarter.start(new String[] {"example/platform.xml", "-console", "-archive", archive.getPath()});
		File stub = new File(archive, "resources/" + OSXUtils.getPlatformLauncherResource());
		stub.getParentFile().mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(stub)))
		{
			zip.putNextEntry(new ZipEntry("Contents/"));
			zip.putNextEntry(new ZipEntry("Contents/MacOS/"));
			zip.putNextEntry(new ZipEntry("Contents/MacOS/JavaApplicationStub"));
			zip.write("#!/bin/sh\n".getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new ZipEntry("Contents/Info.plist"));
			zip.write("<string>{application-name}</string>\n<string>{executable-name}</string>\n<string>{classpath}</string>\n<string>{installer-path}</string>\n".getBytes(StandardCharsets.UTF_8));
		}
		OSXLauncherDistribution distribution = new OSXLauncherDistribution();
		JVMFile jvm = new JVMFile();
		jvm.setFileName("macosx.jvm");
		distribution.setJVMFileSources(new JVMFile[] {jvm});
		List<String> log = new ArrayList<String>();

		distribution.create(new ArchiveBuildInfo(archive), new BuildConfiguration(), wizard.getProject(), wizard.getServices(), (source, kind, message) -> log.add(kind + ": " + message));

		assertTrue(log.toString(), log.contains("msg1: Finished creating launcher"));
		File contents = new File(tmp.getRoot(), "Setup.app/Contents");
		assertEquals("<string>Setup</string>\n<string>Setup</string>\n<string>$JAVAROOT/archive.jar</string>\n<string>/Contents/Resources/Java/archive.jar</string>\n",
			new String(Files.readAllBytes(new File(contents, "Info.plist").toPath()), StandardCharsets.UTF_8));
		File executable = new File(contents, "MacOS/Setup");
		assertEquals("#!/bin/sh\n", new String(Files.readAllBytes(executable.toPath()), StandardCharsets.UTF_8));
		assertTrue(executable.canExecute());
		File inside = new File(contents, "Resources/Java/archive.jar");
		assertTrue(GSWizardStarter.isArchiveStartClassReplaced(inside));
		try (JarFile jar = new JarFile(inside))
		{
			assertNotNull(jar.getEntry("project.xml"));
		}
	}
}
