package com.bellano.ishield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bellano.swing.JMultiLineRadioButton;
import com.installshield.product.Product;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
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

	private Wizard wizard;
	private FutureTask<Integer> play;

	private void start(File searched, boolean doNotUpdateOption) throws Exception
	{
		System.setProperty("installed.product", searched.getPath());
		System.setProperty("installed.doNotUpdate", Boolean.toString(doNotUpdateOption));
		wizard = GSWizardStarter.start(new String[] {"example/installed-product.xml", "-archive", tmp.newFolder().getPath()});
		play = new FutureTask<Integer>(wizard::play);
		new Thread(play).start();
	}

	private SwingWizardUI ui()
	{
		return (SwingWizardUI)wizard.getUI();
	}

	/** The components of that type shown in the frame, once the page holding them is up. */
	private <T extends Component> List<T> shown(final Class<T> type, final Class<?> page) throws Exception
	{
		final List<T> found = new ArrayList<T>();
		for (int i = 0; i < 100 && found.isEmpty(); i++, Thread.sleep(100))
			EventQueue.invokeAndWait(() -> {
				for (Window w : page == null ? Window.getWindows() : new Window[] {ui().getFrame()})
					if (w != null && (page == null || collect(w, page, false).size() > 0))
						found.addAll(collect(w, type, true));
			});
		assertFalse(found.isEmpty());
		return found;
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> collect(Container c, Class<T> type, boolean visibleOnly)
	{
		List<T> list = new ArrayList<T>();
		for (Component child : c.getComponents())
			if (child.isShowing() || !visibleOnly && child.isVisible())
			{
				if (type.isInstance(child))
					list.add((T)child);
				if (child instanceof Container)
					list.addAll(collect((Container)child, type, visibleOnly));
			}
		return list;
	}

	private void onUI(Runnable work) throws Exception
	{
		EventQueue.invokeAndWait(work);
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
		JMultiLineRadioButton apply = shown(JMultiLineRadioButton.class, GSInstalledProductCheckPanelSwingImpl.class).get(0);
		assertEquals("Apply the hotfix to ArchiCAD", apply.getText());
		assertTrue(apply.isSelected());
		assertTrue(ui().getNavigationController().next().isEnabled());

		onUI(() -> ((JButton)ui().getNavigationController().next()).doClick());
		assertEquals(0, (int)play.get(10, TimeUnit.SECONDS));
		assertEquals(product.getPath(), ((Product)wizard.getProject().getProductTree().getRoot()).getInstallLocation());
	}

	@Test
	public void aFolderTheCheckRefusesKeepsThePanel() throws Exception
	{
		File product = installed("ArchiCAD!26");
		start(product, true);
		shown(JMultiLineRadioButton.class, GSInstalledProductCheckPanelSwingImpl.class);
		EventQueue.invokeLater(() -> ((JButton)ui().getNavigationController().next()).doClick());

		JOptionPane message = shown(JOptionPane.class, null).get(0);
		assertEquals("GSDestinationPanel.invalidCharacter", message.getMessage());
		onUI(() -> SwingUtilities.getWindowAncestor(message).dispose());
		Thread.sleep(300);
		assertFalse(play.isDone());
		assertEquals("", ((Product)wizard.getProject().getProductTree().getRoot()).getInstallLocation());
		wizard.exit(0);
		play.get(10, TimeUnit.SECONDS);
	}

	@Test
	public void aWrongFolderTurnsTheWarningOn() throws Exception
	{
		start(tmp.newFolder("nothing"), true);
		final JTextField folder = shown(JTextField.class, GSInstalledProductCheckPanelSwingImpl.class).get(0);
		final File wrong = tmp.newFolder("wrong");
		onUI(() -> {
			assertTrue(folder.isEnabled());
			folder.setText(wrong.getPath());
			((JButton)ui().getNavigationController().next()).doClick();
		});

		shown(JEditorPane.class, GSWelcomePanelSwingImpl.class);
		GSWelcomePanel warning = (GSWelcomePanel)wizard.getWizardTree().findWizardBean("wronghotfixdestination");
		assertTrue(warning.isActive());
		assertEquals("No ArchiCAD 26 in " + wrong.getPath() + ": ArchiCAD.exe is missing.", warning.getText());
		onUI(() -> ((JButton)ui().getNavigationController().next()).doClick());
		assertEquals(0, (int)play.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void choosingFinishTurnsCancelIntoFinishAndClosingEndsTheWizard() throws Exception
	{
		start(tmp.newFolder("nothing"), false);
		final JMultiLineRadioButton finish = shown(JMultiLineRadioButton.class, GSInstalledProductCheckPanelSwingImpl.class).get(0);
		onUI(() -> finish.getRadioButton().doClick());
		assertEquals(AWTWizardUI.FINISH, ui().getNavigationController().getCancelType());
		assertEquals("Finish", ((JButton)ui().getNavigationController().cancel()).getText());
		assertFalse(ui().getNavigationController().next().isEnabled());

		onUI(() -> ui().getFrame().dispatchEvent(new WindowEvent(ui().getFrame(), WindowEvent.WINDOW_CLOSING)));
		assertEquals(0, (int)play.get(10, TimeUnit.SECONDS));
		assertEquals(wizard.getWizardTree().findWizardBean("gsinstalledproductcheckpanel"), wizard.getCurrentBean());
	}
}
