/*
 * Merges an updated module file with the installed one, choosing a strategy by file kind. update
 * sends jar files through JarMerger with a per-entry rule and sends other files on Mac OS X to
 * updateImplMac. There the MacBundleSupport tests choose between ModuleUpdater.update and a plain
 * copy of one side. Everything else goes to ModuleUpdater.update. init only publishes the home
 * directory in a system property.
 */
package com.bellano.ishield.services;

import com.bellano.ishield.GSService;
import com.bellano.util.OS;
import com.bellano.util.io.JarMerger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class GSModuleUpdaterService extends GSService
{
	public static final String	NAME	= GSModuleUpdaterService.class.getName();

	public void init(File homeDirectory)
	{
		System.setProperty("com.bellano.ishield.services.ModuleUpdater.library.path", homeDirectory.getAbsolutePath());
	}

	/**
	 * Copies src over dst with a 1 KB buffer; FileOutputStream truncates dst first.
	 */
	private void copy(File src, File dst) throws IOException
	{
		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(dst);

		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0)
		{
			out.write(buf, 0, len);
		}

		in.close();
		out.close();
	}

	/**
	 * Test order matters: a mergeable resource is also a localized file, so testing
	 * isLocalizedFile first would copy such .rsrc files instead of merging them. Other localized
	 * files take the from side, all remaining files the to side, and the result is always true.
	 */
	private boolean updateImplMac(File from, File to, File dest, File fileAsArchived) throws IOException
	{
		if (MacBundleSupport.isInfoPlistFile(fileAsArchived))
		{
			if (Boolean.getBoolean("is.debug"))
			{
				System.out.println("ResourceUpdate(IP)!" + fileAsArchived);
			}
			ModuleUpdater.update(from, to, dest);
		}
		else if (MacBundleSupport.isMergeableLocalizedResource(fileAsArchived))
		{
			if (Boolean.getBoolean("is.debug"))
			{
				System.out.println("ResourceUpdate!" + fileAsArchived);
			}
			ModuleUpdater.update(from, to, dest);
		}
		else if (MacBundleSupport.isLocalizedFile(fileAsArchived))
		{
			if (Boolean.getBoolean("is.debug"))
			{
				System.out.println("Restore (localized)!" + fileAsArchived + " " + from + "=>" + dest);
			}
			copy(from, dest);
		}
		else
		{
			if (Boolean.getBoolean("is.debug"))
			{
				System.out.println("Copy (nonlocalized)!" + fileAsArchived + " " + to + "=>" + dest);
			}
			copy(to, dest);
		}
		return true;
	}

	public boolean update(File from, File to, File dest, File fileAsArchived) throws IOException
	{
		// The extension test ignores case, so a .JAR file is merged the same way.
		if (fileAsArchived.getPath().toLowerCase().endsWith(".jar"))
		{
			class LocalizedJarFileHandler implements JarMerger.JarMergerBehaviour
			{

				/**
				 * An entry present in only one jar is taken from that jar. When both jars have it,
				 * .class entries keep the to jar's version and every other entry takes the from
				 * jar's. Example: if both contain a/B.class and a/strings.properties, B.class
				 * comes from to and strings.properties from from.
				 */
				public MergeResult merge(JarEntry fromEntry, JarFile fromJar, JarEntry toEntry, JarFile toJar) throws IOException
				{
					if (fromEntry == null)
					{
						return new MergeResult(toEntry, toJar.getInputStream(toEntry));
					}

					if (toEntry == null)
					{
						return new MergeResult(fromEntry, fromJar.getInputStream(fromEntry));
					}

					if (toEntry.getName().toLowerCase().endsWith(".class"))
					{
						return new MergeResult(toEntry, toJar.getInputStream(toEntry));
					}
					// Expected to be language dependent resource - take
					// installer version
					return new MergeResult(fromEntry, fromJar.getInputStream(fromEntry));
				}
			}
			JarMerger merger = new JarMerger(new LocalizedJarFileHandler());
			merger.doMerge(from, to, dest);
			return true;
		}
		
		if (OS.isMacOSX())
		{
			return updateImplMac(from, to, dest, fileAsArchived);
		}

		ModuleUpdater.update(from, to, dest);
		return true;
	}

	/**
	 * Updates the PlotMaker in the 'dest' file from 'from' file with the
	 * restoring from 'to' file.
	 */
	public void updatePlotMaker(File from, File to, File dest) throws IOException
	{
		ModuleUpdater.updatePlotMaker(from, to, dest);
	}

	/**
	 * Working with Mac/Bio bundles.
	 * 
	 */
	protected static class MacBundleSupport
	{
		/**
		 * Checks whether the file is an Info.plist file.
		 */
		private static boolean isInfoPlistFile(File fileAsArchived)
		{
			return fileAsArchived.getName().equalsIgnoreCase("Info.plist");
		}

		/**
		 * Checks whether the file is a localized entry in a Mac/Bio bundle:
		 * <ul>
		 * <li>the file named "ArchiCAD.rsrc", or
		 * <li>any file placed under a "*.lproj" directory
		 * </ul>
		 * 
		 */
		private static boolean isLocalizedFile(File fileAsArchive)
		{
			if (fileAsArchive.getName().compareToIgnoreCase("ArchiCAD.rsrc") == 0)
				return true;

			// Walks every ancestor of the path, so a file at any depth below a directory ending in
			// .lproj counts, e.g. Resources/en.lproj/sub/x.strings; this suffix test is
			// case-sensitive.
			File parent = fileAsArchive.getParentFile();
			while (parent != null)
			{
				if (parent.getName().endsWith(".lproj"))
				{
					return true;
				}
				parent = parent.getParentFile();
			}

			return false;
		}

		private static boolean isMergeableLocalizedResource(File fileAsArchived)
		{
			// The .rsrc suffix test is case-sensitive, unlike the fixed-name test in
			// isLocalizedFile.
			return fileAsArchived.getName().endsWith(".rsrc") && isLocalizedFile(fileAsArchived);
		}

	}
}
