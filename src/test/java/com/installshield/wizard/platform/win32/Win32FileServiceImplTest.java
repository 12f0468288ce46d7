/*
 * Gets the Windows file service by starting example/progress.xml while os.name claims Windows 10,
 * then restores the real name, and checks file name validation and the Windows folder.
 */
package com.installshield.wizard.platform.win32;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.bellano.ishield.GSWizardStarter;
import com.bellano.util.OS;
import com.installshield.wizard.service.ServiceException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Win32FileServiceImplTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The file service of a wizard started on Windows; SystemRoot is C:\Windows\ (set for the tests). */
	private Win32FileServiceImpl startOnWindows() throws Exception
	{
		OS.isMacOSX(); // OS reads os.name once: let it read this machine's
		String osName = System.getProperty("os.name");
		System.setProperty("os.name", "Windows 10");
		try
		{
			return (Win32FileServiceImpl) GSWizardStarter.start(new String[] {"example/progress.xml", "-console", "-archive", tmp.newFolder("archive").getPath()})
				.getServices().getService("fileService");
		}
		finally
		{
			// Restored in finally, so later tests see this machine's name even if start throws.
			System.setProperty("os.name", osName);
		}
	}

	@Test
	public void aColonIsValidOnlyAfterTheDriveLetter() throws Exception
	{
		Win32FileServiceImpl files = startOnWindows();
		files.validateFileName("C:\\Program Files\\Example");
		try
		{
			// A colon anywhere but after the drive letter must throw, with error code 315.
			files.validateFileName("C:\\Example:2");
			fail();
		}
		catch (ServiceException e)
		{
			assertEquals(315, e.getErrorCode());
		}
	}

	@Test
	public void theWindowsFolderIsSystemRootWithoutItsTrailingSeparator() throws Exception
	{
		// From SystemRoot C:\Windows\ the trailing backslash is dropped.
		assertEquals("C:\\Windows", startOnWindows().getNamedDirectory(Win32FileServiceImpl.OS_MAIN_DIR));
	}
}
