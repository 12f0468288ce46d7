package com.bellano.ishield;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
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
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setIn(new ByteArrayInputStream(new byte[0]));
		System.setOut(new PrintStream(out, true));
		int code;
		try {
			code = GSWizardStarter.start(new String[] { "example/destination.xml", "-console", "-archive",
				Files.createTempDirectory("archive").toString() }).play();
		} finally {
			System.setOut(stdout);
		}
		String shown = out.toString();
		assertEquals(0, code);
		assertTrue(shown, shown.contains("Example Product will be set up in\n" + destination + "\n"));
		assertTrue(shown, shown.contains("Example Product is copied into\n" + destination + ".\n"));
	}

	@Test
	public void swingRefusesADestinationThatCannotBeMadeAndMovesOnOnceItCan() throws Exception {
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
		assertFalse(new File(destination).getParentFile().exists());
		run.wizard.exit(1);
		run.play.get(10, TimeUnit.SECONDS);
	}
}
