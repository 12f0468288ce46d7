package com.bellano.ishield.services;

import com.bellano.ishield.GSServiceDescriptor;
import com.bellano.macutils.MacUtils;
import com.bellano.macutils.VolumeInfo;

public class GSMacFileUtilsServiceDescriptor extends GSServiceDescriptor
{
	public GSMacFileUtilsServiceDescriptor() {}

	public String[] getRequiredClasses()
	{
		// VolumeInfo goes along because MacUtils returns it.
		return new String[] { GSMacFileUtilsService.class.getName(), GSMacFileUtilsServiceDescriptor.class.getName(), MacUtils.class.getName(), VolumeInfo.class.getName() };
	}

	public String[] getRequiredLibraries()
	{
		// The file name MacUtils loads from the home folder that init passes on.
		return new String[] { System.mapLibraryName("GSMacUtils") };
	}
}
