package com.bellano.ishield;

import com.installshield.archive.ArchiveBuilderSupport;

import java.io.IOException;

/**
 * Puts a package of classes into the archive: the package class names its classes.
 */
public class GSPackageBuilder {
	public interface Package {
		public String[] getRequiredClasses();
	}

	public static void buildPackage(ArchiveBuilderSupport support, String packageClassName) throws IOException {
		Package p;
		try {
			// Needs a public no-argument constructor; any failure becomes an IOException naming
			// the class.
			p = (Package)Class.forName(packageClassName).newInstance();
		}
		catch (Exception ex) {
			throw new IOException("Invalid package " + packageClassName + ": " + ex); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// The package class itself goes in too, before the classes it names.
		support.putClass(packageClassName);
		String[] classes = p.getRequiredClasses();
		for (int i = 0; i < classes.length; i++)
			support.putClass(classes[i]);
	}
}
