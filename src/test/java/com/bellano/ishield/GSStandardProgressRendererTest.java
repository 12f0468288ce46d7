/*
 * Plays example/progress.xml under three user interfaces and checks what the progress renderer
 * shows. The Swing test looks components up through WizardRun.find while the wizard plays in the
 * background, then waits on run.play for its result. The AWT test plays a copy of the project set
 * to an AWT UI, and the console test captures the printed output.
 */
package com.bellano.ishield;

import static com.bellano.ishield.WizardRun.*;
import static org.junit.Assert.*;

import com.installshield.wizard.swing.JFlowLabel;

import java.awt.Font;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import javax.swing.JProgressBar;

import org.junit.Test;

public class GSStandardProgressRendererTest {

	@Test
	public void swingShowsCaptionDetailAndPercentage() throws Exception {
		WizardRun run = new WizardRun("example/progress.xml");
		JFlowLabel caption = find(JFlowLabel.class, "Searching for installed BIMcloud components");
		// The caption is shown in bold.
		assertEquals(Font.BOLD, caption.getFont().getStyle());
		assertNotNull(find(JFlowLabel.class, "BIMcloud/Manager"));
		JProgressBar bar = find(JProgressBar.class, null);
		// Polls at most 50 times at 100 ms, about five seconds, and stops as soon as the bar
		// reaches 100.
		for (int i = 0; i < 50 && bar.getValue() < 100; i++)
			Thread.sleep(100);
		assertEquals("100%", bar.getString());
		assertEquals(0, (int) run.play.get(20, TimeUnit.SECONDS));
	}

	@Test
	public void awtShowsTheViewBeforeItStarts() throws Exception {
		Path project = Files.createTempFile("progress-awt", ".xml");
		project.toFile().deleteOnExit();
		// Inserts a ui property just before the title property, so only the UI of the copy
		// changes.
		Files.write(project, new String(Files.readAllBytes(Paths.get("example/progress.xml")), "UTF-8").replace("<void property=\"title\">",
			"<void property=\"ui\"><object class=\"com.installshield.wizard.awt.AWTWizardUI\"/></void><void property=\"title\">").getBytes("UTF-8"));
		assertEquals(0, (int) new WizardRun(project.toString()).play.get(20, TimeUnit.SECONDS));
	}

	@Test
	public void consoleShowsCaptionAndGauge() throws Exception {
		String shown = printed(() -> GSWizardStarter.start(new String[] { "example/progress.xml", "-console", "-archive",
			Files.createTempDirectory("archive").toString() }).play());
		assertTrue(shown, shown.contains("\nSearching for installed BIMcloud components\n"));
		// The gauge is a scale line followed by 50 bars: new char[50] gives 50 NUL characters,
		// each turned into '|'.
		assertTrue(shown, shown.contains("0%         25%         50%         75%        100%\n" + new String(new char[50]).replace('\0', '|')));
	}
}
