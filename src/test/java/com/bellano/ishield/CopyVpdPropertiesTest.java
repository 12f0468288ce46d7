/*
 * Only when run as root, this test gives a .vpd.properties file under /Applications to another
 * user, runs the wizard script over it, and checks that root owns the file afterwards with mode
 * rw-rw-r-- and unchanged contents.
 */
package com.bellano.ishield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs example/vpd.xml (macOS branch) on a /Applications/.vpd.properties that another user owns. */
public class CopyVpdPropertiesTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void takesOwnershipOfTheVpdFile() throws Exception
	{
		assumeTrue("root may give the file away", "root".equals(System.getProperty("user.name")));
		File apps = new File("/Applications"), vpd = new File(apps, ".vpd.properties");
		// mkdir returns false if /Applications already exists, so the cleanup deletes only a
		// directory this test created.
		boolean made = apps.mkdir();
		try
		{
			Files.write(vpd.toPath(), "a=1\n".getBytes("UTF-8"));
			// A zero exit status from chown confirms that the file really belongs to another user
			// before the run.
			assertEquals(0, new ProcessBuilder("chown", "nobody", vpd.getPath()).start().waitFor());

			assertEquals(0, WizardRun.fork("example/vpd.xml", tmp.newFolder("archive"), "-Dos.name=Mac OS X"));

			assertEquals("root", Files.getOwner(vpd.toPath()).getName());
			assertEquals("rw-rw-r--", PosixFilePermissions.toString(Files.getPosixFilePermissions(vpd.toPath())));
			assertEquals("a=1\n", new String(Files.readAllBytes(vpd.toPath()), "UTF-8"));
		}
		finally
		{
			vpd.delete();
			if (made)
				apps.delete();
		}
	}
}
