package com.bellano.ishield;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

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
}
