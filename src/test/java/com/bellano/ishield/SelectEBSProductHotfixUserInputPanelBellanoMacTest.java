/*
 * Plays example/hotfix-select.xml with a manager and a server of build 4500 laid out the way the
 * macOS branch of the detection reads them. The layout is product folders with ProductVersion.xml
 * under a temporary folder, plus two plists in fixed folders under /Users and /Library. Setup runs
 * only as root on a JVM reporting Mac OS X, and only when neither fixed root exists yet. The after
 * method deletes both trees only when setup got that far. One test works the selection panel in
 * Swing; the other reads the console listing.
 */
package com.bellano.ishield;

import static com.bellano.ishield.WizardRun.*;
import static org.junit.Assert.*;
import static org.junit.Assume.*;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Plays example/hotfix-select.xml on a BIMcloud Manager and Server 22 of build 4500 (the hotfix is 5000), found by
 * the macOS branch of the detection (its own surefire execution, as GetEBSInformationWizardActionMacTest: the
 * Windows branch takes the parent folder of installer folders that Linux reads as bare names).
 */
public class SelectEBSProductHotfixUserInputPanelBellanoMacTest
{
	/**
	 * Fixed roots made by the setup and removed whole after each test.
	 */
	private static final File[] MADE = { new File("/Users"), new File("/Library") };

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Set only after the assumptions pass, so removeFixedFolders deletes nothing when the test was
	 * skipped because a root already existed.
	 */
	private boolean made;

	/** The JDK sets up its fonts by os.name: here they are Linux's, so it does that before the name turns macOS. */
	@BeforeClass
	public static void linuxFonts()
	{
		String os = System.getProperty("os.name");
		System.setProperty("os.name", "Linux");
		// Asking for the font families here makes the JDK set up its fonts while os.name still
		// reads Linux.
		GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		System.setProperty("os.name", os);
	}

	@Before
	public void installManagerAndServer() throws IOException
	{
		assumeTrue("Mac OS X".equals(System.getProperty("os.name")) && "root".equals(System.getProperty("user.name")));
		for (File folder : MADE)
			assumeFalse(folder.exists());
		made = true;
		Files.createDirectories(new File("/Users/Shared/BELLANO").toPath());
		Files.createDirectories(new File("/Library/Preferences").toPath());
		File ebs = tmp.newFolder("BIMcloud");
		String installers = "", manager = "";
		for (String product : new String[] { "Manager", "Server" }) {
			File installed = new File(ebs, product + " 2022");
			installed.mkdir();
			Files.write(new File(installed, "ProductVersion.xml").toPath(), "<buildnumber>4500</buildnumber>".getBytes("UTF-8"));
			// The server's key carries a trailing 1 and the manager's does not; each entry records
			// version 2200, country INT, the installed folder and original build 4500.
			installers += "<key>BIMcloud " + product + (product.equals("Server") ? " 1" : "") + "</key><dict>"
				+ "<key>Installer Version</key><string>2200</string><key>Installer Release</key><string>v</string>"
				+ "<key>Installer Country</key><string>INT</string><key>Installer Folder</key><string>" + installed + "</string>"
				+ "<key>Installer Original Build Number</key><string>4500</string></dict>";
		}
		// The registered manager record: same version, country and build, marked as configured.
		manager = "<key>BIMcloud Manager</key><dict><key>Version Number</key><string>2200</string><key>Country</key>"
			+ "<string>INT</string><key>Build Number</key><string>4500</string><key>Configured</key><string>1</string></dict>";
		plist("/Users/Shared/BELLANO/com.bellano.BIMcloudInstallers.plist", ebs, installers);
		plist("/Library/Preferences/com.bellano.BIMcloud.plist", ebs, manager);
		// user.home moves to a fresh temporary folder for the wizard runs.
		System.setProperty("user.home", tmp.newFolder().getPath());
	}

	private void plist(String path, File ebs, String dicts) throws IOException
	{
		Files.write(new File(path).toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\"><dict>"
			+ "<key>BIMcloud Folder Path</key><string>" + ebs + "</string>" + dicts + "</dict></plist>\n").getBytes("UTF-8"));
	}

	@After
	public void removeFixedFolders() throws IOException
	{
		// Files are deleted deepest first, since File.delete removes a folder only once it is
		// empty.
		for (int i = 0; made && i < MADE.length; i++)
			try (Stream<Path> files = Files.walk(MADE[i].toPath()))
			{
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
	}

	@Test
	public void serverWithoutTheManagerThatNeedsUpdatingIsRefused() throws Exception
	{
		// The project path is built from basedir.
		WizardRun run = new WizardRun(System.getProperty("basedir") + "/example/hotfix-select.xml");
		JCheckBox manager = find(JCheckBox.class, "BIMcloud Manager"), server = find(JCheckBox.class, "BIMcloud Server");
		JButton next = find(JButton.class, "Next");
		onEDT(() -> { server.doClick(); return null; });
		// invokeLater, so the test thread is free to read the refusal dialog that the click
		// raises.
		SwingUtilities.invokeLater(next::doClick);
		assertTrue(dialogText().contains("To update BIMcloud Server, select BIMcloud Manager too."));
		// The server checkbox is still showing after the refusal, so the wizard stayed on the
		// selection panel.
		assertTrue(onEDT(server::isShowing));

		onEDT(() -> { manager.doClick(); return null; });
		SwingUtilities.invokeLater(next::doClick);
		// With the manager selected too, the first check passes and the next dialog is about
		// matching builds; the label then shows both choices as true.
		assertTrue(dialogText().contains("BIMcloud Server and the ArchiCAD programs that use it must be of the same build."));
		assertNotNull(find(JLabel.class, "Manager: true, Server: true"));
		run.wizard.exit(1);
		run.play.get(10, TimeUnit.SECONDS);
	}

	@Test
	public void consoleListsTheProducts() throws Exception
	{
		// printed captures what the console play writes; both products are listed unchecked under
		// the prompt.
		assertTrue(printed(() -> GSWizardStarter.start(new String[] { System.getProperty("basedir") + "/example/hotfix-select.xml",
			"-console", "-archive", tmp.newFolder().getPath() }).play()).contains("Choose the components to update.\n[ ] BIMcloud Manager\n[ ] BIMcloud Server\n"));
	}
}
