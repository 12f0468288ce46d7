package com.bellano.ishield;

import static com.bellano.ishield.WizardRun.*;
import static org.junit.Assert.*;

import com.installshield.wizard.swing.JFlowLabel;

import java.awt.Font;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JProgressBar;

import org.junit.Test;

public class GSStandardProgressRendererTest {

	@Test
	public void swingShowsCaptionDetailAndPercentage() throws Exception {
		WizardRun run = new WizardRun("example/progress.xml");
		JFlowLabel caption = find(JFlowLabel.class, "Searching for installed BIMcloud components");
		assertEquals(Font.BOLD, caption.getFont().getStyle());
		assertNotNull(find(JFlowLabel.class, "BIMcloud/Manager"));
		JProgressBar bar = find(JProgressBar.class, null);
		for (int i = 0; i < 50 && bar.getValue() < 100; i++)
			Thread.sleep(100);
		assertEquals("100%", bar.getString());
		assertEquals(0, (int) run.play.get(20, TimeUnit.SECONDS));
	}

	@Test
	public void consoleShowsCaptionAndGauge() throws Exception {
		String shown = printed(() -> GSWizardStarter.start(new String[] { "example/progress.xml", "-console", "-archive",
			Files.createTempDirectory("archive").toString() }).play());
		assertTrue(shown, shown.contains("\nSearching for installed BIMcloud components\n"));
		assertTrue(shown, shown.contains("0%         25%         50%         75%        100%\n" + new String(new char[50]).replace('\0', '|')));
	}
}
