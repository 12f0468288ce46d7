package com.bellano.ishield.platform.macosx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;
import static org.junit.Assume.assumeNoException;

import com.bellano.ishield.GSWizardStarter;
import com.installshield.wizard.Wizard;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OSXJVMServiceImplTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The search looks in the fixed macOS folders, so the test makes them (as root, on a machine without /System). */
	@Test
	public void findsTheNewestJVMAndWritesItsHomeToTheSearchFile() throws Exception
	{
		File system = new File("/System");
		assumeFalse(system.exists());
		Path versions = Paths.get("/System/Library/Frameworks/JavaVM.framework/Versions");
		try
		{
			Files.createDirectories(versions.resolve("1.5.0/Home/bin"));
			Files.createFile(versions.resolve("1.5.0/Home/bin/java"));
			Files.createDirectories(versions.resolve("1.6.0"));
			Files.createSymbolicLink(versions.resolve("1.6.0/Home"), Paths.get(System.getProperty("java.home")));
		}
		catch (IOException e)
		{
			assumeNoException(e);
		}
		try
		{
			File archive = tmp.newFolder("archive");
			Wizard wizard = GSWizardStarter.start(new String[] {"example/platform.xml", "-console", "-archive", archive.getPath()});
			File searchFile = new File(archive, "resources/macosx.jvm");
			searchFile.getParentFile().mkdirs();
			Files.write(searchFile.toPath(), "JVM_EXE: bin/java\nJVM_VERSION: 1\n".getBytes(StandardCharsets.UTF_8));
			OSXJVMServiceImpl service = new OSXJVMServiceImpl();
			service.init(wizard.getServices());

			service.findJVM("gsmacosx", new String[] {"macosx.jvm"});

			assertEquals(Arrays.asList("JVM_EXE: bin/java", "JVM_VERSION: 1", "JVM_HOME:" + versions.resolve("1.6.0/Home")),
				Files.readAllLines(Paths.get(service.getJVMSearchFiles("gsmacosx")[0])));
		}
		finally
		{
			try (Stream<Path> files = Files.walk(system.toPath()))
			{
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}
}
