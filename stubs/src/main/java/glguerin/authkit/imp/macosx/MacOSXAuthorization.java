// Stands in for the Mac OS X implementation of glguerin.authkit.Authorization that
// GSMacAuthenticationService.init names. No prompt: the command runs as a child process with
// the rights of this one (root where the installer runs as root).
package glguerin.authkit.imp.macosx;

import glguerin.authkit.Authorization;

import java.io.IOException;

public class MacOSXAuthorization implements Authorization
{
	public Process execPrivileged(String[] command, String prompt, String iconPath)
	{
		try
		{
			return Runtime.getRuntime().exec(command);
		}
		catch (IOException ioex)
		{
			ioex.printStackTrace();
			return null;
		}
	}

	/**
	 * No authorization is held between calls, so there is nothing to give up.
	 */
	public void detach(boolean appliesToShared)
	{
	}
}
