package com.bellano.ishield.services;

import com.bellano.ishield.GSServiceDescriptor;

import glguerin.authkit.Authorization;

/**
 * Lists what the Mac authentication service needs packed with it.
 */
public class GSMacAuthenticationServiceDescriptor extends GSServiceDescriptor
{
	public GSMacAuthenticationServiceDescriptor() {}

	public String[] getRequiredClasses()
	{
		// The implementation is the one init names. It needs no library of its own here.
		return new String[] { GSMacAuthenticationService.class.getName(), GSMacAuthenticationServiceDescriptor.class.getName(), Authorization.class.getName(), "glguerin.authkit.imp.macosx.MacOSXAuthorization" };
	}
}
