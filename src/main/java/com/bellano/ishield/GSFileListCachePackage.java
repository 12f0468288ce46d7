/*
 * Names the classes that GSPackageBuilder archives for the file list cache: the list with its
 * nested match and exception classes, the factories, both normalizers and the matching mode.
 */
package com.bellano.ishield;

public class GSFileListCachePackage implements GSPackageBuilder.Package {
	public String[] getRequiredClasses() {
		return new String[] {
			GSFileListCache.class.getName(),
			GSFileList.class.getName(),
			GSFileList.class.getName() + "$FileMatches", //$NON-NLS-1$
			GSFileList.class.getName() + "$MacLanguageIndependentFileMatches", //$NON-NLS-1$
			GSFileList.MulipleMatchesException.class.getName(),
			FileListFactory.class.getName(),
			GSFileListFactory.class.getName(),
			FileNameNormalizer.class.getName(),
			GSFileNameNormalizer.class.getName(),
			GSMacFileNameNormalizer.class.getName(),
			FileNameMatchingMode.class.getName()
		};
	}
}
