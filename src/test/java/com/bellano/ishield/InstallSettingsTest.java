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
	private Wizard play(String umask) throws Exception
	{
		System.setProperty("example.umask", umask);
		Wizard wizard = GSWizardStarter.start(new String[] { "example/install-settings.xml", "-console", "-archive", tmp.newFolder().getPath() });
		assertEquals(0, wizard.play());
		return wizard;
	}

	@Test
	public void turnsCancelOffOnTheBIMcloudServerInstall() throws Exception
	{
		Wizard wizard = play("0022");
		assertFalse(((InstallAction)wizard.getWizardTree().findWizardBean("installbimcloudserver")).isCancelable());
		assertTrue(((InstallAction)wizard.getWizardTree().findWizardBean("install")).isCancelable());
	}

	@Test
	public void setsTheInstallLocationToTheFolderOfTheInstalledServerOfThisVersion() throws Exception
	{
		assertEquals("BIMcloud/Server 2022", ((Product)play("0022").getProject().getProductTree().getRoot()).getInstallLocation());
	}

	@Test
	public void setsTheUmask() throws Exception
	{
		play("0027");
		File file = tmp.newFile();
		assertEquals(027, MacUtils.setUMask(022));
		assertEquals(PosixFilePermissions.fromString("rw-r-----"), Files.getPosixFilePermissions(file.toPath()));
	}
}
