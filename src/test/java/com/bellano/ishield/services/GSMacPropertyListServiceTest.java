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
		// This fails, not skips, when defaults is missing, and the message names the script that
		// provides it.
		assertTrue("/usr/bin/defaults is missing: run stubs/bin/install", new File("/usr/bin/defaults").canExecute());
		// The spaces in the file name and in a key check that paths with spaces work.
		File plist = tmp.newFile("com.bellano.BIM Server.plist");
		Files.write(plist.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><dict>"
			+ "<key>Program</key><string>/opt/app/bin/svc</string>"
			+ "<key>BIM Server</key><dict><key>datafolder</key><string>/opt/app/Data Folder</string><key>buildnum</key><string>9000</string></dict>"
			+ "</dict></plist>").getBytes("UTF-8"));

		GSMacPropertyListService service = (GSMacPropertyListService)ServiceArchive.runtimeService(GSMacPropertyListService.NAME, tmp.newFolder());
		GSMacPropertyList list = service.openPropertyList(plist.getPath());

		// Property paths start with "/" and separate nested keys with "/".
		assertEquals("/opt/app/bin/svc", list.getProperty("/Program"));
		assertEquals("/opt/app/Data Folder", list.getProperty("/BIM Server/datafolder"));
		// Keys come back sorted by name, not in file order, where Program comes first.
		assertArrayEquals(new String[] { "BIM Server", "Program" }, list.getKeys());
		assertArrayEquals(new String[] { "buildnum", "datafolder" }, list.getSubKeys("BIM Server"));
	}
}
