package com.bellano.ishield.platform.macosx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assume.assumeFalse;
import static org.junit.Assume.assumeNoException;

import com.bellano.ishield.WizardRun;

import java.io.File;
import java.io.IOException;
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

	/**
	 * The install of example/platform.xml resolves the uninstaller's JVM through the macOS JVM service on a Mac that
	 * the platform pack supports, and keeps the search file with the uninstaller. The search looks in the fixed macOS
	 * folders, so the test makes them (as root, on a machine without /System).
	 */
	@Test
	public void theInstallKeepsTheSearchFileWithTheNewestJVMOnASupportedMac() throws Exception
	{
		// Runs only where /System does not exist, because the finally block deletes everything
		// under /System.
		File system = new File("/System");
		assumeFalse(system.exists());
		Path versions = Paths.get("/System/Library/Frameworks/JavaVM.framework/Versions");
		try
		{
			// 1.5.0 holds only an empty java file, and 1.6.0/Home links to the running JVM, which
			// the search file must name.
			Files.createDirectories(versions.resolve("1.5.0/Home/bin"));
			Files.createFile(versions.resolve("1.5.0/Home/bin/java"));
			Files.createDirectories(versions.resolve("1.6.0"));
			Files.createSymbolicLink(versions.resolve("1.6.0/Home"), Paths.get(System.getProperty("java.home")));
		}
		catch (IOException e)
		{
			// Without rights to create folders under /, the test is skipped instead of failing.
			assumeNoException(e);
		}
		try
		{
			File kept = new File(tmp.getRoot(), "PlatformExample/_uninst/macosx.jvm");
			// os.name only takes effect in a new JVM; user.home and the temp folder point into tmp
			// so that the install lands under tmp.
			String[] mac = {"-Dos.name=Mac OS X", "-Duser.home=" + tmp.getRoot(), "-Djava.io.tmpdir=" + tmp.getRoot()};

			// Each play gets its own archive folder; the aarch64 play must leave no search file
			// behind.
			assertEquals(0, WizardRun.fork("example/platform.xml", tmp.newFolder("arm"), append(mac, "-Dos.arch=aarch64")));
			assertFalse(kept.exists());

			assertEquals(0, WizardRun.fork("example/platform.xml", tmp.newFolder("intel"), append(mac, "-Dos.arch=x86_64")));
			assertEquals(Arrays.asList("JVM_EXE: bin/java", "JVM_VERSION: 1", "JVM_HOME:" + versions.resolve("1.6.0/Home")),
				Files.readAllLines(kept.toPath()));
		}
		finally
		{
			// Reverse order deletes children before their parents, which File.delete needs for
			// folders; this runs even when an assertion fails.
			try (Stream<Path> files = Files.walk(system.toPath()))
			{
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}

	private static String[] append(String[] args, String arg)
	{
		String[] all = Arrays.copyOf(args, args.length + 1);
		all[args.length] = arg;
		return all;
	}
}
