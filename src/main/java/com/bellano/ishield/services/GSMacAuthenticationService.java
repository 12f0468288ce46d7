package com.bellano.ishield.services;

import com.bellano.ishield.GSService;

import glguerin.authkit.Authorization;

import java.io.File;

/**
 * Service object for administrative authentication on Mac OS/X platform.
 * <p>
 * The service encapsulates the implementation of authorization on the Mac OS/X platform
 * by using glguerin.authkit.
 * <p>
 * The service provides the following functionalities:
 * <ul>
 * <li>execute external commands as Administrator</li>
 * </ul>
 *
 */
public class GSMacAuthenticationService extends GSService
{
	/**
	 * The constant that identifies the service.
	 */
	public static final String NAME = GSMacAuthenticationService.class.getName();

	/**
	 * The authorization interface of glguerin.authkit.
	 */
	private Authorization m_authorization;


	
	/**
	 * Initialize the service object.
	 * <p>
	 * Initialize interfaces of the used glguerin.authkit.
	 */
	@Override
	public void init(File homeDirectory)
	{
		// Set the authorization implementation and the path of its native library
		System.setProperty("authkit.imp", "glguerin.authkit.imp.macosx.MacOSXAuthorization");
		// The library path comes from the home directory handed to init, so the native library is
		// looked up there; a null directory throws before any instance is created.
		System.setProperty("authkit.imp.library.path", homeDirectory.getAbsolutePath());
			
		// Try to create an instance of the default authorization implementation for Mac OS/X
		try
		{
			// The class name is read back from the property just set, so changing the property
			// value alone switches the implementation. Any failure, including a missing native
			// library, is only printed; the field then stays null and execPrivileged returns null
			// instead of throwing.
			m_authorization = (Authorization) Class.forName(System.getProperty("authkit.imp")).newInstance();
		}
		catch (Throwable th)
		{
			// Throwable is caught so that linkage errors from the native side do not escape init.
			th.printStackTrace();
		}
	}

	
	
	/**
	 * Execute the command with the specified administrative privileges.
	 * 
	 * @param cmdArray	the <code>String</code> array containing the command to execute and  
	 * 					its arguments
	 * @param promptStr	the user-visible prompt that accompanies the authorization dialog
	 * @param iconPath	the platform-specific path of the icon to be used in the authorization dialog
	 * @return			the <code>Process</code> object representing the running comand
	 */
	public Process execPrivileged(String[] cmdArray, String promptStr, String iconPath)
	{
		// Are the parameters valid ?
		if(cmdArray == null)
			throw new IllegalArgumentException("Invalid command array.");

		// Execute specified command
		if(m_authorization != null)
			return m_authorization.execPrivileged(cmdArray, promptStr, iconPath);

		// No authorization interface found
		return null;
	}
	
	
	
	/**
	 * Detach any associated authorization.
	 * 
	 * @param appliesToShared passed on to the authorization's detach
	 */
	public void detach(boolean appliesToShared)
	{
		// Detach authentication
		if(m_authorization != null)
			m_authorization.detach(appliesToShared);
	}
}
