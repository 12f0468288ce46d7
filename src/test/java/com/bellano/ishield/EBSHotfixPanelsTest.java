/*
 * Plays the hotfix panel project over a laid-out macOS setup and checks what its actions put on
 * the selection, preview and finish pages. play registers two products of build 4500 in the
 * installers plist through MacLayout and creates the helper files under IS_HOME/Programs. It then
 * feeds the console the given answers and plays until input ends on the finish page. Each test
 * looks panels up by bean id afterwards, and the license passed to play picks between the
 * enterprise and the studio wording.
 */
package com.bellano.ishield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.Wizard;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputPanel;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;

public class EBSHotfixPanelsTest
{
	@Rule
	public MacLayout tmp = new MacLayout();

	/**
	 * Plays example/ebs-hotfix-panels.xml (hotfix build 5000) with a BIMcloud Manager and a BIMcloud Proxy 22 of build
	 * 4500 installed under the license, which the detection finds through its macOS branch, as in
	 * GetEBSInformationWizardActionMacTest (its Windows branch takes the parent of a folder named with '\' on Linux).
	 */
	private Wizard play(String license, String moves) throws Exception
	{
		// Both entries are version 2200 at build 4500, below the hotfix build 5000; only the
		// Manager entry carries the License key the wording depends on.
		tmp.plist(MacLayout.INSTALLERS, MacLayout.dict("BIMcloud Manager", "Installer Version", "2200", "Installer Release", "v", "Installer Country", "INT",
			"Installer Folder", tmp.installed("Manager 2022", "4500").getPath(), "License", license), MacLayout.dict("BIMcloud Proxy", "Installer Version",
			"2200", "Installer Release", "v", "Installer Country", "INT", "Installer Folder", tmp.installed("Proxy 2022", "4500").getPath()));
		// newFolder("is", "Programs") creates tmp/is/Programs, and its parent tmp/is becomes
		// IS_HOME.
		System.setProperty("IS_HOME", tmp.newFolder("is", "Programs").getParent());
		// Empty files with these names are created under IS_HOME/Programs, where the project looks
		// for them.
		for (String name : new String[] { "RunPrivileged", "auth.tiff" })
			new File(System.getProperty("IS_HOME"), "Programs/" + name).createNewFile();
		// Set before start, since the console reads the input it finds at start; each line of
		// moves is one answer.
		System.setIn(new ByteArrayInputStream(moves.getBytes()));
		Wizard wizard = GSWizardStarter.start(new String[] { System.getProperty("basedir") + "/example/ebs-hotfix-panels.xml", "-console", "-archive", tmp.newFolder().getPath() });
		// The finish page, the last, lets Next go only after its Swing view's check: the end of input cancels there.
		assertEquals(1, wizard.play());
		// Stopping on the finish page means every earlier action has run and the finish panel's
		// fields are already filled.
		assertEquals(wizard.getWizardTree().findWizardBean("finishuserinputpanel"), wizard.getCurrentBean());
		return wizard;
	}

	/**
	 * Collects field names in panel order so a test can compare a whole page layout in one
	 * assertion.
	 */
	private static List<String> names(UserInputField[] fields)
	{
		List<String> names = new ArrayList<String>();
		for (UserInputField field : fields)
			names.add(field.getName());
		return names;
	}

	@Test
	public void preparesTheSelectionPreviewAndFinishPagesFromTheProductsFound() throws Exception
	{
		Wizard wizard = play("Enterprise", "");
		SelectEBSProductHotfixUserInputPanelBellano selection = (SelectEBSProductHotfixUserInputPanelBellano)wizard.getWizardTree().findWizardBean("selectebsproducthotfixuserinputpanelbellano");
		// Two labels, then one image checkbox per product found: suffix BCM for the Manager, BCP
		// for the Proxy.
		assertEquals(Arrays.asList("labelProducts", "labelChoose", "checkWithImageBCM", "checkWithImageBCP"), names(selection.getFields()));

		String text = ((CheckDestinationTextDisplayPanelBellano)wizard.getWizardTree().findWizardBean("installpreviewtextdisplaypanelbellano")).getText();
		// The preview text ends in an HTML list with one item per product found.
		assertTrue(text, text.endsWith("<ul><li>BIMcloud Manager<p><li>BIMcloud Proxy</ul>"));

		UserInputPanelBellano panel = (UserInputPanelBellano)wizard.getWizardTree().findWizardBean("finishuserinputpanel");
		// The updated Manager gets a success field; the server gets a failed field plus a detail
		// field.
		assertEquals(Arrays.asList("successBCM", "failedBCS", "failedDetailBCS"), names(panel.getFields()));
		assertEquals("<html>BIMcloud Manager:updated to version 22</html>", panel.getFields()[0].getValue());
		assertEquals("<html>BIMcloud Server:not updated</html>", panel.getFields()[1].getValue());
		assertEquals("<html>a file is in use</html>", panel.getFields()[2].getValue());
		assertTrue(panel.getShowBorder());
		assertEquals(4, panel.getNavigationOptions());
	}

	@Test
	public void givesTheStudioWordingToThePagesAndRunsForAStudioLicense() throws Exception
	{
		Wizard wizard = play("Studio", "");
		UserInputField[] selection = ((UserInputPanel)wizard.getWizardTree().findWizardBean("selectebsproducthotfixuserinputpanelbellano")).getFields();
		// The texts stay unresolved $L references here, so the test checks that the studio keys
		// were chosen rather than their translations.
		assertTrue(selection[0].getValue().startsWith("$L(GR_Strings, HotfixBIMcloudStudioCanBeUpdatedProducts.message, "));
		assertEquals("$L(GR_Strings, StopFailedEBS.hotfixMessage, $L(GR_Strings, BIMcloudServer.studio.localizedName))",
			((UserInputPanel)wizard.getWizardTree().findWizardBean("bimcloudserverstopfailedfinishuserinputpanelbellano")).getFields()[1].getValue());
		assertEquals("$L(GR_Strings, RunEBSConfigStartProgress.message, $L(GR_Strings, BIMcloudServer.studio.localizedName))",
			((GSMacAuthenticatedExecWizardAction)wizard.getWizardTree().findWizardBean("runbimcloudserverstartexecwizardaction")).getDescription());
	}

	@Test
	public void preparesThePagesAgainAfterBackAndNext() throws Exception
	{
		// Next up to the finish page, Back to the first page (the console keeps Back), then Next again: the actions run twice.
		Wizard wizard = play("Studio", "1\n1\n1\n2\n2\n2\n1\n1\n1\n");
		// The same lists as after a single pass: preparing the pages a second time rebuilds the
		// fields instead of adding to them.
		assertEquals(Arrays.asList("labelProducts", "labelChoose", "checkWithImageBCM", "checkWithImageBCP"),
			names(((UserInputPanel)wizard.getWizardTree().findWizardBean("selectebsproducthotfixuserinputpanelbellano")).getFields()));
		assertEquals(Arrays.asList("successBCM", "failedBCS", "failedDetailBCS"), names(((UserInputPanel)wizard.getWizardTree().findWizardBean("finishuserinputpanel")).getFields()));
	}
}
