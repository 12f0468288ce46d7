/*
 * Plays example/install-settings.xml with example.umask set to 0027 and checks three effects: the
 * server install action cannot be cancelled while the other install action can, the product's
 * install location, and the process umask.
 */
package com.bellano.ishield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bellano.macutils.MacUtils;
import com.installshield.product.Product;
import com.installshield.product.wizardbeans.InstallAction;
import com.installshield.wizard.Wizard;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InstallSettingsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Plays example/install-settings.xml. */
	@Test
	public void turnsCancelOffOnTheServerInstallSetsItsLocationAndTheUmask() throws Exception
	{
		System.setProperty("example.umask", "0027");
		Wizard wizard = GSWizardStarter.start(new String[] { "example/install-settings.xml", "-console", "-archive", tmp.newFolder().getPath() });
		assertEquals(0, wizard.play());

		assertFalse(((InstallAction)wizard.getWizardTree().findWizardBean("installbimcloudserver")).isCancelable());
		assertTrue(((InstallAction)wizard.getWizardTree().findWizardBean("install")).isCancelable());
		// The install location is the folder of the installed server of this version.
		assertEquals("BIMcloud/Server 2022", ((Product)wizard.getProject().getProductTree().getRoot()).getInstallLocation());
		// The file is created before the mask is reset, so it still gets the mask the wizard set.
		File file = tmp.newFile();
		// setUMask returns the previous mask, so this reads the octal 027 the wizard set and
		// restores 022 for later tests; 0666 without the 027 bits gives 0640, which is rw-r-----.
		assertEquals(027, MacUtils.setUMask(022));
		assertEquals(PosixFilePermissions.fromString("rw-r-----"), Files.getPosixFilePermissions(file.toPath()));
	}
}
