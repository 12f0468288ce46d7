/*
 * Sets up an install folder with backup files and an _uninst folder, a registry file of three
 * software objects and a file with the user immutable flag set, then runs the cleanup project and
 * checks what is left.
 */
package com.bellano.ishield;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.installshield.product.SoftwareObject;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs example/cleanup.xml (macOS branch): hotfix backups, install information and the lock flag go. */
public class CleanupProjectTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void removesBackupsInstallInformationAndLockFlag() throws Exception
	{
		File inst = tmp.newFolder("inst");
		File sub = new File(inst, "sub");
		new File(inst, "_uninst").mkdirs();
		sub.mkdirs();
		// Only a.dll may survive, so each backup name form listed here must be removed; the one
		// name starting with "_" goes under inst.
		for (String name : new String[] {"a.dll", "a.dll.backup", "a.dll.backupGER", "a.dll.backup1", "a.dll.backupGER1", "_uninst/uninstall.jar"})
			new File(name.startsWith("_") ? inst : sub, name).createNewFile();
		File locked = tmp.newFile("locked.txt");
		// The uchg flag keeps the file from being deleted until the cleanup clears it, which the
		// final delete proves.
		assertEquals(0, new ProcessBuilder("/usr/bin/chflags", "uchg", locked.getPath()).start().waitFor());

		// part hangs under the cleanup product and must go with it, while other, which has no
		// parent, must stay.
		SoftwareObject product = object("cleanup-product-uid", null), part = object("part-uid", product), other = object("other-uid", null);
		File registry = tmp.newFile("registry.xml");
		try (XMLEncoder out = new XMLEncoder(new FileOutputStream(registry)))
		{
			out.writeObject(new SoftwareObject[] {product, part, other});
		}

		// The properties point the project at these folders, registry and file and send it down
		// its macOS branch.
		assertEquals(0, WizardRun.fork("example/cleanup.xml", tmp.newFolder("archive"), "-Dos.name=Mac OS X",
			"-Dinstall.dir=" + inst, "-Dismp.registry=" + registry, "-Dlocked.file=" + locked));

		assertArrayEquals(new String[] {"a.dll"}, sub.list());
		assertFalse(new File(inst, "_uninst").exists());
		try (XMLDecoder in = new XMLDecoder(new FileInputStream(registry)))
		{
			Object[] left = (Object[])in.readObject();
			assertEquals(1, left.length);
			assertEquals("other-uid", ((SoftwareObject)left[0]).getKey().getUID());
		}
		assertTrue("lock flag cleared", locked.delete());
	}

	private static SoftwareObject object(String uid, SoftwareObject parent)
	{
		SoftwareObject o = new SoftwareObject();
		o.getKey().setUID(uid);
		if (parent != null)
			o.setParent(parent.getKey());
		return o;
	}
}
