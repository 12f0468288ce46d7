/*
 * Lists the classes the property list service needs; the anonymous class's name is spelled out as
 * a string because Java gives an anonymous class no class literal.
 */
package com.bellano.ishield.services;

import com.bellano.ishield.GSServiceDescriptor;

public class GSMacPropertyListServiceDescriptor extends GSServiceDescriptor
{
	public GSMacPropertyListServiceDescriptor() {}

	public String[] getRequiredClasses()
	{
		// GSMacPropertyList$1 is its entity resolver.
		return new String[] { GSMacPropertyListService.class.getName(), GSMacPropertyListServiceDescriptor.class.getName(), GSMacPropertyList.class.getName(), GSMacPropertyList.class.getName() + "$1" };
	}
}
