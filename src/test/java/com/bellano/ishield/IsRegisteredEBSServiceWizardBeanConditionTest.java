/*
 * Plays example/registered-service.xml against the folder of service descriptions named by
 * GS_SC_DIR. One service's binary path lies under the install location and the other's does not,
 * and only the matching service's step may run.
 */
package com.bellano.ishield;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IsRegisteredEBSServiceWizardBeanConditionTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void runsOnlyTheStepOfTheServiceRegisteredAtTheInstallLocation() throws Exception
	{
		String install = tmp.newFolder("BIMcloud").getPath();
		File services = new File(System.getenv("GS_SC_DIR"));
		// Old entries are deleted first so only the two services written below are seen; a missing
		// folder gives an empty loop.
		for (File f : services.exists() ? services.listFiles() : new File[0])
			f.delete();
		// The install path gets backslashes so the binary path reads as a Windows path lying under
		// it.
		GetModuleBIMServerInformationWizardActionTest.write(new File(services, "PortalServer"), "BINARY_PATH_NAME=" + install.replace('/', '\\') + "\\PortalServer\\bin\\PortalServer.exe\n");
		GetModuleBIMServerInformationWizardActionTest.write(new File(services, "ProxyServer"), "BINARY_PATH_NAME=C:\\Other\\ProxyServer\\bin\\ProxyServer.exe\n");
		System.setProperty("example.install", install);
		System.clearProperty("GSBUNDLEVERSION");

		GSWizardStarter.start(new String[] { "example/registered-service.xml", "-console", "-archive", tmp.newFolder().getPath() }).play();

		// Each step sets GSBUNDLEVERSION to its service name: the portal server's ran, the proxy server's did not.
		assertEquals("PortalServer", System.getProperty("GSBUNDLEVERSION"));
	}
}
