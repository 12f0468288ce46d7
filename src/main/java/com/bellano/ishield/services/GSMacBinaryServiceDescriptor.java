/*
 * Lists the classes the MacBinary decoding service needs: the service itself and this descriptor.
 */
package com.bellano.ishield.services;

import com.bellano.ishield.GSServiceDescriptor;

public class GSMacBinaryServiceDescriptor extends GSServiceDescriptor
{
	public GSMacBinaryServiceDescriptor() {}

	public String[] getRequiredClasses()
	{
		return new String[] { GSMacBinaryService.class.getName(), GSMacBinaryServiceDescriptor.class.getName() };
	}
}
