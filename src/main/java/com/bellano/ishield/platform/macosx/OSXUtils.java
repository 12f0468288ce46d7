package com.bellano.ishield.platform.macosx;

import com.installshield.wizard.service.ServiceException;

/**
 * What the macOS launcher and JVM service share: the launcher resources in the archive and how well this
 * machine suits them.
 */
class OSXUtils
{
	/** The zip of the application bundle stub (Contents/Info.plist, Contents/MacOS/JavaApplicationStub). */
	static String getPlatformLauncherResource()
	{
		// Both paths are resource names inside the installer archive.
		return "reslib/gsmacosxppk/launcher.zip";
	}

	/** The class the launcher runs to check a JVM it found. */
	static String getVerifyClassResource()
	{
		return "reslib/gsmacosxppk/Verify.class";
	}

	/** 5 on a macOS this platform supports, else 0; a failed check counts as not supported. */
	static int getSystemCompatibility()
	{
		try
		{
			// The constants ask for no particular Mac model or architecture.
			return OSXPlatform.isCompatibleWith(OSXPlatform.MAC_ANY, OSXPlatform.ARCH_ANY) ? 5 : 0;
		}
		catch (ServiceException e)
		{
			return 0;
		}
	}
}
