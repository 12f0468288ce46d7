/*
 * Drives example/userinput.xml in the Swing UI through WizardRun, which plays the wizard on its
 * own thread while these tests find components by type and text and click them on the EDT. The
 * first test checks the parts page: its icon, a Set up button enabled only while a box is ticked,
 * the value stored on the panel, and a link that opens a message dialog. The second goes on to the
 * summary page and ends the play by closing the frame.
 */
package com.bellano.ishield;

import static com.bellano.ishield.WizardRun.*;
import static org.junit.Assert.*;

import com.installshield.wizard.swing.SwingText;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.Assume;
import org.junit.Test;

public class UserInputPanelBellanoTest {

	@Test
	public void userInputPageWithIconLinkAndCheckList() throws Exception {
		WizardRun run = new WizardRun("example/userinput.xml");
		assertTrue(text(find(SwingTextBellano.class, "Choose the parts")).contains("Example Product"));
		assertNotNull(find(JLabel.class, "20 MB").getIcon());
		JButton next = find(JButton.class, "Set up");
		JCheckBox docs = find(JCheckBox.class, "Documentation");
		// With no box ticked, Set up starts disabled.
		assertFalse(next.isEnabled());
		onEDT(() -> { docs.doClick(); return null; });
		assertTrue(next.isEnabled());
		UserInputPanelBellano panel = (UserInputPanelBellano) run.wizard.getWizardTree().findWizardBean("parts");
		// Field 2 of the parts panel holds docs while the box is ticked.
		assertEquals("docs", panel.getFields()[2].getValue());
		onEDT(() -> { docs.doClick(); return null; });
		assertFalse(next.isEnabled());

		SwingTextBellano notes = find(SwingTextBellano.class, "release notes");
		// Where /usr/bin/xdg-open exists the rest is skipped.
		Assume.assumeFalse(new File("/usr/bin/xdg-open").exists());
		URL url = new URL("https://www.example.com/notes");
		// invokeLater lets the test thread go on to poll with dialogText; if the dialog is modal,
		// invokeAndWait would block until it closed.
		SwingUtilities.invokeLater(() -> notes.fireHyperlinkUpdate(new HyperlinkEvent(notes, HyperlinkEvent.EventType.ACTIVATED, url)));
		assertTrue(dialogText().contains("https://www.example.com/notes"));
		run.wizard.exit(1);
		// exit(1) ends the play, and the future must yield 1 within 10 seconds.
		assertEquals(1, (int) run.play.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void summaryPageFinishesOnClose() throws Exception {
		WizardRun run = new WizardRun("example/userinput.xml");
		JCheckBox program = find(JCheckBox.class, "Program");
		JButton next = find(JButton.class, "Set up");
		// Ticks Program and presses Set up in one EDT task, so no state between the two clicks is
		// seen.
		onEDT(() -> { program.doClick(); next.doClick(); return null; });
		String summary = text(find(SwingText.class, "is set up in"));
		assertTrue(summary, summary.contains("<b>Example Product</b>"));
		assertFalse(find(JButton.class, "Back").isEnabled());
		assertFalse(find(JButton.class, "Next").isEnabled());
		assertNotNull(find(JButton.class, "Finish"));
		Frame frame = frame();
		// A WINDOW_CLOSING event on the summary page must finish the play with 0.
		onEDT(() -> { frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)); return null; });
		assertEquals(0, (int) run.play.get(10, TimeUnit.SECONDS));
	}
}
