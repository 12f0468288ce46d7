package com.bellano.ishield.services;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GSModuleUpdaterServiceTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void mergesAJarTakingClassesFromTheNewOne() throws Exception
	{
		File installed = jar("installed.jar", "A.class", "old code", "strings.properties", "localized", "old.txt", "only old");
		File archived = jar("archived.jar", "A.class", "new code", "strings.properties", "english", "new.txt", "only new");
		File result = new File(tmp.getRoot(), "result.jar");

		new GSModuleUpdaterService().update(installed, archived, result, new File("lib/module.jar"));

		Map<String, String> expected = new TreeMap<String, String>();
		expected.put("A.class", "new code");
		expected.put("strings.properties", "localized");
		expected.put("old.txt", "only old");
		expected.put("new.txt", "only new");
		assertEquals(expected, read(result));
	}

	private File jar(String name, String... entries) throws Exception
	{
		File file = tmp.newFile(name);
		JarOutputStream out = new JarOutputStream(new FileOutputStream(file));
		for (int i = 0; i < entries.length; i += 2)
		{
			out.putNextEntry(new JarEntry(entries[i]));
			out.write(entries[i + 1].getBytes("UTF-8"));
		}
		out.close();
		return file;
	}

	private static Map<String, String> read(File file) throws Exception
	{
		Map<String, String> entries = new TreeMap<String, String>();
		JarFile jar = new JarFile(file);
		for (JarEntry entry : Collections.list(jar.entries()))
		{
			InputStream in = jar.getInputStream(entry);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			for (int b; (b = in.read()) != -1; )
				bytes.write(b);
			entries.put(entry.getName(), bytes.toString("UTF-8"));
		}
		jar.close();
		return entries;
	}
}
