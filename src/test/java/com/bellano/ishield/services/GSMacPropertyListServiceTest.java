/*
 * These tests write small XML plists into a temporary folder and open them through the runtime
 * property-list service. They then check path-style lookups such as "/Dict/key", the sorted key
 * listings, and that parsing carries on past nested and empty arrays and decodes escaped markup.
 */
package com.bellano.ishield.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GSMacPropertyListServiceTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsAPropertyListThroughDefaults() throws Exception
	{
		// This is an assertion rather than an assumption, so a machine without the defaults tool
		// fails the test instead of silently skipping it.
		assertTrue("/usr/bin/defaults is missing: run stubs/bin/install", new File("/usr/bin/defaults").canExecute());
		GSMacPropertyList list = open("com.bellano.BIM Server.plist", "<key>Program</key><string>/opt/app/bin/svc</string>"
			+ "<key>BIM Server</key><dict><key>datafolder</key><string>/opt/app/Data Folder</string><key>buildnum</key><string>9000</string></dict>");

		assertEquals("/opt/app/bin/svc", list.getProperty("/Program"));
		assertEquals("/opt/app/Data Folder", list.getProperty("/BIM Server/datafolder"));
		// The keys come back sorted rather than in file order: "Program" was written first, but
		// "BIM Server" sorts before it.
		assertArrayEquals(new String[] { "BIM Server", "Program" }, list.getKeys());
		// The file lists datafolder before buildnum, but the sub-keys also come back sorted.
		assertArrayEquals(new String[] { "buildnum", "datafolder" }, list.getSubKeys("BIM Server"));
	}

	@Test
	public void keepsKeysAfterNestedAndEmptyArraysAndEscapesMarkup() throws Exception
	{
		GSMacPropertyList list = open("nested.plist",
			"<key>Arrays</key><array><dict><key>k</key><string>v</string></dict><array><string>a</string></array><string>b</string><string>c</string></array>"
			+ "<key>Empty</key><array/><key>Name</key><string>&lt;A&amp;B&gt;</string><key>Zed</key><string>z</string>");

		// Keys that follow a dict nested in an array, an inner array and an empty array are all
		// still found.
		assertArrayEquals(new String[] { "Arrays", "Empty", "Name", "Zed" }, list.getKeys());
		// The entities &lt;, &amp; and &gt; are decoded in the returned value.
		assertEquals("<A&B>", list.getProperty("/Name"));
		assertEquals("z", list.getProperty("/Zed"));
		assertEquals("the array's elements stay strings", null, list.getProperty("/Arrays/b"));
	}

	/** Writes an XML plist of the given dict content and opens it through the service. */
	private GSMacPropertyList open(String name, String dict) throws Exception
	{
		File plist = tmp.newFile(name);
		Files.write(plist.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><dict>" + dict + "</dict></plist>").getBytes("UTF-8"));
		// The service is looked up by name, with a fresh folder for each call.
		GSMacPropertyListService service = (GSMacPropertyListService)ServiceArchive.runtimeService(GSMacPropertyListService.NAME, tmp.newFolder());
		return service.openPropertyList(plist.getPath());
	}
}

