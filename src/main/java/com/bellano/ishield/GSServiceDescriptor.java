package com.bellano.ishield;

/**
 * Lists what a service needs in the installer archive: classes, archives (relative to the
 * service's home folder), native libraries and resources (stored under GSServices/). Null means
 * none.
 */
public class GSServiceDescriptor
{
	public GSServiceDescriptor() {}

	/**
	 * Subclasses override what they need; null, not an empty array, means none.
	 */
	public String[] getRequiredClasses()
	{
		return null;
	}

	public String[] getRequiredArchives()
	{
		return null;
	}

	public String[] getRequiredLibraries()
	{
		return null;
	}

	public String[] getRequiredResources()
	{
		return null;
	}
}
