/*
 * Runs the Windows registry service against a registry kept under a temporary folder named by
 * gs.registry.dir, loaded through ServiceArchive. It writes, reads, lists and deletes keys and
 * values, and shows that lookups ignore case and that the second int argument selects separate
 * stores.
 */
package com.bellano.ishield.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GSWinRegistryUtilsServiceTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesReadsListsAndDeletesKeysAndValues() throws Exception
	{
		// Set before the service loads, so it reads and writes under this folder.
		System.setProperty("gs.registry.dir", tmp.newFolder().getPath());
		GSWinRegistryUtilsService r = (GSWinRegistryUtilsService)ServiceArchive.runtimeService(GSWinRegistryUtilsService.NAME, tmp.newFolder());
		String key = "SOFTWARE\\Bellano\\BIM Server";

		assertFalse(r.is64BitOS());
		r.setRegistryValue(3, 2, "SOFTWARE\\Wow6432Node\\Microsoft\\Windows NT\\CurrentVersion", "CurrentVersion", "6.3");
		// is64BitOS turns true once the Wow6432Node CurrentVersion value exists in store 2.
		assertTrue(r.is64BitOS());

		r.setRegistryValue(3, 1, key, "BIM Server Path", "C:\\Program Files\\BIM Server");
		r.set32BitValue(3, 1, key + "\\2000", "Configured", 1);
		// Lowercase key and value names still find the value.
		assertEquals("C:\\Program Files\\BIM Server", r.getRegistryValue(3, 1, "software\\bellano\\bim server", "bim server path", false));
		// The same key under 2 instead of 1 finds nothing.
		assertNull(r.getRegistryValue(3, 2, key, "BIM Server Path", false));
		assertEquals(1, r.get32BitValue(3, 1, key + "\\2000", "Configured"));
		assertArrayEquals(new String[] { "2000" }, r.getSubKeyNames(3, 1, key));
		assertArrayEquals(new String[] { "BIM Server Path" }, r.getValueNames(3, 1, key));

		r.deleteRegistryValue(3, 1, key, "BIM Server Path");
		assertFalse(r.valueExists(3, 1, key, "BIM Server Path"));
		// Deleting the key removes its 2000 subkey too, and listing a missing key gives null
		// rather than an empty array.
		r.deleteKey(3, 1, key);
		assertFalse(r.keyExists(3, 1, key + "\\2000"));
		assertNull(r.getSubKeyNames(3, 1, key));
	}
}
