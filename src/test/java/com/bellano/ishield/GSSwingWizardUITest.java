/*
 * Drives the Swing wizard UI of example/finish.xml from the test thread, acting on the event
 * dispatch thread while the wizard plays. One test checks the custom label's place and the cancel
 * confirmation before the last page. The other closes the window on the finish page and reads the
 * auto-update log the project writes to a folder named by a system property.
 */
package com.bellano.ishield;

import static com.bellano.ishield.WizardRun.*;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class GSSwingWizardUITest {

	@Test
	public void customLabelAndCancelThatAsksBeforeTheLastPage() throws Exception {
		WizardRun run = new WizardRun("example/finish.xml");
		GSSwingWizardUI ui = (GSSwingWizardUI) run.wizard.getUI();
		JButton back = find(JButton.class, "Back"), cancel = find(JButton.class, "Cancel");
		onEDT(() -> { ui.getCustomLabel().setText("HF1"); return null; });
		assertTrue(onEDT(() -> ui.getCustomLabel().isShowing()
			&& ui.getCustomLabel().getLocationOnScreen().x < back.getLocationOnScreen().x));
		// Clicked later on the event thread so this thread stays free to read the dialog through
		// dialogText.
		SwingUtilities.invokeLater(cancel::doClick);
		assertTrue(dialogText().contains("Are you sure you want to cancel?"));
		JButton next = find(JButton.class, "Next");
		// Next leads to the finish page, where Finish ends play with 0.
		onEDT(() -> { next.doClick(); return null; });
		SwingUtilities.invokeLater(find(JButton.class, "Finish")::doClick);
		assertEquals(0, (int) run.play.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void finishPageEndsWithZeroAndTheAutoHotfixLogOnClose() throws Exception {
		File autolog = Files.createTempDirectory("autolog").toFile();
		System.setProperty("example.autolog", autolog.getPath());
		WizardRun run = new WizardRun("example/finish.xml");
		JButton next = find(JButton.class, "Next");
		onEDT(() -> { next.doClick(); return null; });
		assertNotNull(find(JButton.class, "Finish"));
		// On the finish page Next and the list are disabled.
		assertFalse(next.isEnabled());
		assertFalse(find(JList.class, null).isEnabled());
		Frame frame = frame();
		// Closing the window on the finish page still ends play with 0 and writes the quit
		// message, read as UTF-16, to AutoUpdate.log.
		onEDT(() -> { frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)); return null; });
		assertEquals(0, (int) run.play.get(10, TimeUnit.SECONDS));
		String log = new String(Files.readAllBytes(new File(autolog, "AutoUpdate.log").toPath()), "UTF-16");
		assertTrue(log, log.contains("The hotfix was quit before it ended."));
	}
}
