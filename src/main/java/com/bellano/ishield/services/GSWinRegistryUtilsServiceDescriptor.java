/*
 * Lists what the registry service needs: the service, this descriptor and WinRegistryUtils, plus
 * the native library whose file name System.mapLibraryName builds for the running platform, the
 * same one GSWinFileUtilsServiceDescriptor names.
 */
package com.bellano.ishield.services;

import com.bellano.ishield.GSServiceDescriptor;

public class GSWinRegistryUtilsServiceDescriptor extends GSServiceDescriptor
{
	public GSWinRegistryUtilsServiceDescriptor() {}

	public String[] getRequiredClasses()
	{
		return new String[] { GSWinRegistryUtilsService.class.getName(), GSWinRegistryUtilsServiceDescriptor.class.getName(), WinRegistryUtils.class.getName() };
	}

	public String[] getRequiredLibraries()
	{
		// WinRegistryUtils.dll on Windows. WinRegistryUtils has no loader: the manager loads it.
		return new String[] { System.mapLibraryName("WinRegistryUtils") };
	}
}
