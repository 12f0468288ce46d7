/*
 * Plays example/destination.xml, which takes its destination from the example.destination
 * property, once on the console and once in Swing. The console test checks that the panel texts
 * come out with the destination filled in. The Swing test blocks the destination's parent with a
 * plain file and expects Check to show a dialog and keep the panel open, then expects the next
 * panel once the blocker is gone.
 */
package com.bellano.ishield;

import static org.junit.Assert.*;

import java.nio.file.Files;

import org.junit.Test;

import static com.bellano.ishield.WizardRun.*;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

public class CheckDestinationTextDisplayPanelBellanoTest {

	@Test
	public void consoleShowsHtmlAndFileTextResolved() throws Exception {
		String destination = Files.createTempDirectory("dest").toString();
		System.setProperty("example.destination", destination);
		String shown = printed(() -> GSWizardStarter.start(new String[] { "example/destination.xml", "-console", "-archive",
			Files.createTempDirectory("archive").toString() }).play());
		assertTrue(shown, shown.contains("Example Product will be set up in\n" + destination + "\n"));
		assertTrue(shown, shown.contains("Example Product is copied into\n" + destination + ".\n"));
	}

	@Test
	public void swingRefusesADestinationThatCannotBeMadeAndMovesOnOnceItCan() throws Exception {
		// A regular file standing where the parent folder should be makes the destination
		// impossible to create until the file is deleted.
		File blocker = File.createTempFile("blocker", "");
		String destination = blocker + "/Product";
		System.setProperty("example.destination", destination);
		WizardRun run = new WizardRun("example/destination.xml");
		assertTrue(text(find(SwingTextBellano.class, "will be set up in")).contains(destination));
		JButton check = find(JButton.class, "Check");
		SwingUtilities.invokeLater(check::doClick);
		assertNotNull(dialogText());
		assertFalse(((CheckDestinationTextDisplayPanelBellano) run.wizard.getWizardTree().findWizardBean("destination")).isCanExit());
		assertTrue(onEDT(check::isShowing));

		assertTrue(blocker.delete());
		SwingUtilities.invokeLater(check::doClick);
		assertNotNull(find(SwingTextBellano.class, "is copied into"));
		// Passing the check must not create the destination or its parent.
		assertFalse(new File(destination).getParentFile().exists());
		run.wizard.exit(1);
		run.play.get(10, TimeUnit.SECONDS);
	}
}
