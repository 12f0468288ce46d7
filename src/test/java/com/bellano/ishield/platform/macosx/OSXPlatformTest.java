package com.bellano.ishield.platform.macosx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.installshield.wizard.service.ServiceException;

import org.junit.After;
import org.junit.Test;

public class OSXPlatformTest
{
	private final String osName = System.getProperty("os.name");
	private final String osArch = System.getProperty("os.arch");

	@After
	public void restore()
	{
		System.setProperty("os.name", osName);
		System.setProperty("os.arch", osArch);
	}

	@Test
	public void answersForMacOSNamesAndArchitectures() throws Exception
	{
		System.setProperty("os.name", "Mac OS X");
		System.setProperty("os.arch", "x86_64");
		assertTrue(OSXPlatform.isCompatibleWith(OSXPlatform.MAC_ANY, OSXPlatform.ARCH_ANY));
		assertEquals(5, new OSXJVMServiceImpl().getSystemCompatibility());
		System.setProperty("os.arch", "aarch64");
		assertFalse(OSXPlatform.isCompatibleWith(OSXPlatform.MAC_ANY, OSXPlatform.ARCH_ANY));
		System.setProperty("os.name", "Linux");
		System.setProperty("os.arch", "i386");
		assertFalse(OSXPlatform.isCompatibleWith(OSXPlatform.MAC_ANY, OSXPlatform.ARCH_ANY));
	}

	@Test
	public void aMacOfAnotherTypeIsAnError()
	{
		System.setProperty("os.name", "Mac OS X");
		try
		{
			OSXPlatform.isCompatibleWith(2, OSXPlatform.ARCH_ANY);
			fail();
		}
		catch (ServiceException e)
		{
			assertEquals(399, e.getErrorCode());
		}
	}
}
