/*
 * Lists what the Windows file utilities service needs: the service, this descriptor and
 * WinRegistryUtils, plus the native library behind that class under the platform's file name.
 */
package com.bellano.ishield.services;

import com.bellano.ishield.GSServiceDescriptor;

public class GSWinFileUtilsServiceDescriptor extends GSServiceDescriptor
{
	public GSWinFileUtilsServiceDescriptor() {}

	public String[] getRequiredClasses()
	{
		return new String[] { GSWinFileUtilsService.class.getName(), GSWinFileUtilsServiceDescriptor.class.getName(), WinRegistryUtils.class.getName() };
	}

	public String[] getRequiredLibraries()
	{
		// The service writes its RunOnce commands through the registry library.
		return new String[] { System.mapLibraryName("WinRegistryUtils") };
	}
}
