package com.bellano.ishield;

import com.bellano.ishield.services.GSWinRegistryUtilsService;
import com.installshield.util.StringResolver;
import com.installshield.wizard.Wizard;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

/**
 * The installer's start class. It starts the wizard as the host does, adds the $WM string resolver,
 * which can only be added at run time, and plays the wizard.
 */
public class GSWizardStarter
{
	public static void main(String[] args) throws Exception
	{
		// The process exit code is what play returns.
		System.exit(start(args).play());
	}

	/**
	 * Builds and opens the wizard as the host's start does, with the $WM resolver added; the caller plays it.
	 */
	public static Wizard start(String[] args) throws Exception
	{
		Wizard wizard = Wizard.start(args);

		// The registry service is there on Windows only; elsewhere $WM answers without it.
		GSWinRegistryUtilsService gswrs = null;
		// A missing service is not an error; gswrs stays null.
		try
		{
			gswrs = (GSWinRegistryUtilsService) GSServiceManager.getServiceManager().getService(GSWinRegistryUtilsService.NAME, wizard.getServices());
		}
		catch (GSServiceException e)
		{
		}
		// Registered globally before the wizard is played, so $WM tokens resolve from the first
		// page.
		StringResolver.addMethod(new WizardBeanMethodResolverImpl(wizard, gswrs));
		return wizard;
	}

	/**
	 * Whether the installer archive, a jar, starts with this class: its manifest's Main-Class names it.
	 */
	public static boolean isArchiveStartClassReplaced(File archive)
	{
		try (JarFile jar = new JarFile(archive))
		{
			Manifest manifest = jar.getManifest();
			// A null manifest or a different Main-Class both give false.
			return manifest != null && GSWizardStarter.class.getName().equals(manifest.getMainAttributes().getValue(Attributes.Name.MAIN_CLASS));
		}
		catch (IOException e)
		{
			// An unreadable archive, or one that is not a jar, counts as not replaced.
			return false;
		}
	}

	/**
	 * Makes the installer archive start with this class instead of the host's start class: the jar is
	 * written anew with this class as its manifest's Main-Class.
	 */
	public static void replaceArchiveStartClass(File archive) throws IOException
	{
		// Written to a sibling temp file first, so the archive is replaced only after the copy
		// succeeds.
		File replaced = new File(archive.getPath() + ".tmp");
		try (JarInputStream in = new JarInputStream(new FileInputStream(archive)))
		{
			// JarInputStream hands out the manifest apart from the entries, so it is not copied
			// twice.
			Manifest manifest = in.getManifest() != null ? in.getManifest() : new Manifest();
			manifest.getMainAttributes().putValue(Attributes.Name.MANIFEST_VERSION.toString(), "1.0");
			manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, GSWizardStarter.class.getName());
			try (JarOutputStream out = new JarOutputStream(new FileOutputStream(replaced), manifest))
			{
				byte[] buffer = new byte[8192];
				for (JarEntry entry; (entry = in.getNextJarEntry()) != null;)
				{
					// A new entry with only the name, so sizes and checksums are computed afresh
					// for the copied data.
					out.putNextEntry(new JarEntry(entry.getName()));
					for (int read; (read = in.read(buffer)) > 0;)
						out.write(buffer, 0, read);
				}
			}
		}
		// Runs after both streams are closed and replaces the archive with the rewritten jar.
		Files.move(replaced.toPath(), archive.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
