/*
 * Drives the installed-product check panel of example/installed-product.xml through its Swing
 * frame. WizardRun starts the play, and its helpers find, onEDT and dialogText locate components,
 * run code on the event thread and read a message dialog. start passes the folder to check, and
 * whether to offer the do-not-update choice, as system properties. Each test ends with run.play
 * done, either by the wizard finishing or closing or by an explicit exit.
 */
package com.bellano.ishield;

import static com.bellano.ishield.WizardRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bellano.swing.JMultiLineRadioButton;
import com.installshield.product.Product;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Plays example/installed-product.xml from GSWizardStarter in its Swing frame and works the check panel as a user. */
public class InstalledProductCheckTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Set by start; run.play completes with the wizard's exit code.
	 */
	private WizardRun run;

	private void start(File searched, boolean doNotUpdateOption) throws Exception
	{
		System.setProperty("installed.product", searched.getPath());
		System.setProperty("installed.doNotUpdate", Boolean.toString(doNotUpdateOption));
		run = new WizardRun("example/installed-product.xml");
	}

	private SwingWizardUI ui()
	{
		return (SwingWizardUI)run.wizard.getUI();
	}

	/** An ArchiCAD 26 of build 3500, older than the hotfix. */
	private File installed(String name) throws Exception
	{
		File folder = tmp.newFolder(name);
		Files.write(new File(folder, "ProductVersion.xml").toPath(),
			"<productversion><version>26</version><buildnumber>3500</buildnumber><gslanguage>INT</gslanguage></productversion>".getBytes(StandardCharsets.UTF_8));
		return folder;
	}

	@Test
	public void anOlderProductIsOfferedTheHotfixAndNextSetsTheInstallLocation() throws Exception
	{
		File product = installed("ArchiCAD 26");
		start(product, true);
		JMultiLineRadioButton apply = find(JMultiLineRadioButton.class, null);
		assertEquals("Apply the hotfix to this ArchiCAD", apply.getText());
		assertTrue(apply.isSelected());
		assertTrue(ui().getNavigationController().next().isEnabled());

		// Clicking Next on the event thread ends the play with code 0 and sets the product's
		// install location to the checked folder.
		onEDT(() -> { ((JButton)ui().getNavigationController().next()).doClick(); return null; });
		assertEquals(0, (int)run.play.get(10, TimeUnit.SECONDS));
		assertEquals(product.getPath(), ((Product)run.wizard.getProject().getProductTree().getRoot()).getInstallLocation());
	}

	@Test
	public void aFolderTheCheckRefusesKeepsThePanel() throws Exception
	{
		File product = installed("ArchiCAD!26");
		start(product, true);
		find(JMultiLineRadioButton.class, null);
		// invokeLater rather than onEDT, so the test thread is not held while the dialog raised by
		// the click is open; dialogText then reads that dialog.
		SwingUtilities.invokeLater(() -> ((JButton)ui().getNavigationController().next()).doClick());

		assertTrue(dialogText().contains("The folder name must not contain an exclamation mark (!)."));
		// After a short wait the play must still be running and the install location still empty,
		// since the refused folder keeps the wizard on the panel.
		Thread.sleep(300);
		assertFalse(run.play.isDone());
		assertEquals("", ((Product)run.wizard.getProject().getProductTree().getRoot()).getInstallLocation());
		// exit ends the play that the refusal left open, so the get below returns.
		run.wizard.exit(0);
		run.play.get(10, TimeUnit.SECONDS);
	}

	@Test
	public void aWrongFolderTurnsTheWarningOn() throws Exception
	{
		// This folder has no ProductVersion.xml, so the panel offers an enabled folder field to
		// type another path into.
		start(tmp.newFolder("nothing"), true);
		final JTextField folder = find(JTextField.class, null);
		final File wrong = tmp.newFolder("wrong");
		onEDT(() -> {
			assertTrue(folder.isEnabled());
			folder.setText(wrong.getPath());
			((JButton)ui().getNavigationController().next()).doClick();
			return null;
		});

		// Waiting for the welcome panel's Swing view means the wizard has moved on to the warning
		// bean.
		find(GSWelcomePanelSwingImpl.class, null);
		GSWelcomePanel warning = (GSWelcomePanel)run.wizard.getWizardTree().findWizardBean("wronghotfixdestination");
		assertTrue(warning.isActive());
		assertEquals("There is no ArchiCAD 26 in " + wrong.getPath() + ": ArchiCAD.exe is missing.", warning.getText());
		// Next on the warning neither ends the play nor can the user go Back, so only exit leaves
		// it, here with code 1.
		onEDT(() -> { ((JButton)ui().getNavigationController().next()).doClick(); return null; });
		Thread.sleep(300);
		assertFalse(run.play.isDone());
		assertFalse(ui().getNavigationController().back().isEnabled());
		run.wizard.exit(1);
		assertEquals(1, (int)run.play.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void choosingFinishTurnsCancelIntoFinishAndClosingEndsTheWizard() throws Exception
	{
		start(tmp.newFolder("nothing"), false);
		final JMultiLineRadioButton finish = find(JMultiLineRadioButton.class, null);
		onEDT(() -> { finish.getRadioButton().doClick(); return null; });
		// Selecting that choice turns the cancel button into a Finish button and disables Next.
		assertEquals(AWTWizardUI.FINISH, ui().getNavigationController().getCancelType());
		assertEquals("Finish", ((JButton)ui().getNavigationController().cancel()).getText());
		assertFalse(ui().getNavigationController().next().isEnabled());

		// Closing the frame acts as Finish: the play ends with 0 while the current bean is still
		// the check panel.
		onEDT(() -> { ui().getFrame().dispatchEvent(new WindowEvent(ui().getFrame(), WindowEvent.WINDOW_CLOSING)); return null; });
		assertEquals(0, (int)run.play.get(10, TimeUnit.SECONDS));
		assertEquals(run.wizard.getWizardTree().findWizardBean("gsinstalledproductcheckpanel"), run.wizard.getCurrentBean());
	}
}
