/*
 * Names the directory iterator classes that GSPackageBuilder puts into the archive; "$1" is the
 * anonymous iterator subclass made in GSMacDirectoryIteratorFactory, which needs its own entry.
 */
package com.bellano.ishield;

public class GSDirectoryIteratorPackage implements GSPackageBuilder.Package {
	public String[] getRequiredClasses() {
		return new String[] {
			DirectoryIterator.class.getName(),
			DefaultDirectoryIterator.class.getName(),
			DirectoryIteratorFactory.class.getName(),
			GSDirectoryIteratorFactory.class.getName(),
			GSMacDirectoryIteratorFactory.class.getName(),
			GSMacDirectoryIteratorFactory.class.getName() + "$1" //$NON-NLS-1$
		};
	}
}
