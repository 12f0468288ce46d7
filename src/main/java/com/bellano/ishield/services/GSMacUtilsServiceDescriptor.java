package com.bellano.ishield.services;

import com.bellano.ishield.GSServiceDescriptor;
import com.bellano.macutils.MacUtils;

public class GSMacUtilsServiceDescriptor extends GSServiceDescriptor
{
	public GSMacUtilsServiceDescriptor() {}

	public String[] getRequiredClasses()
	{
		// MacUtils goes along as the service's native bridge; its library is listed below.
		return new String[] { GSMacUtilsService.class.getName(), GSMacUtilsServiceDescriptor.class.getName(), MacUtils.class.getName() };
	}

	public String[] getRequiredLibraries()
	{
		// The file name MacUtils loads from the home folder that init passes on.
		return new String[] { System.mapLibraryName("GSMacUtils") };
	}
}
