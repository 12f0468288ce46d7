package com.bellano.ishield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.Wizard;
import com.installshield.wizardx.actions.ExecWizardAction;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputPanel;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EBSHotfixPanelsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Plays example/ebs-hotfix-panels.xml on the detection's answers: BIMcloud Manager both hotfixable and hotfixed
	 * (two installs), BIMcloud Proxy hotfixable, the license. The detection's Windows branch can't run to these answers on Linux
	 * (it takes the parent of a folder named with '\'), so they are set as it leaves them.
	 */
	private Wizard play(String license, String moves) throws Exception
	{
		System.setIn(new ByteArrayInputStream(moves.getBytes()));
		Wizard wizard = GSWizardStarter.start(new String[] { "example/ebs-hotfix-panels.xml", "-console", "-archive", tmp.newFolder().getPath() });
		Object ebs = wizard.getWizardTree().findWizardBean("getebsinformationwizardaction");
		String[][] answers = { { "hotfixablePortalServerFound", "found" }, { "hotfixedPortalServerFound", "found" }, { "hotfixableProxyServerFound", "found" }, { "installedLicense", license } };
		for (String[] answer : answers)
		{
			Field found = GetEBSInformationWizardAction.class.getDeclaredField(answer[0]);
			found.setAccessible(true);
			found.set(ebs, answer[1]);
		}
		assertEquals(0, wizard.play());
		return wizard;
	}

	private static List<String> names(UserInputField[] fields)
	{
		List<String> names = new ArrayList<String>();
		for (UserInputField field : fields)
			names.add(field.getName());
		return names;
	}

	@Test
	public void selectionPreviewAndFinishPageOfTheProductsFound() throws Exception
	{
		Wizard wizard = play("Basic", "");
		// The products found are in the selection once each.
		assertEquals(Arrays.asList("labelProducts", "labelChoose", "checkWithImageBCM", "checkWithImageBCP"),
			names(((UserInputPanel)wizard.getWizardTree().findWizardBean("selectebsproducthotfixuserinputpanelbellano")).getFields()));
		String text = ((CheckDestinationTextDisplayPanelBellano)wizard.getWizardTree().findWizardBean("installpreviewtextdisplaypanelbellano")).getText();
		assertTrue(text, text.endsWith("<ul><li>BIMcloudManager.localizedName<p><li>BIMcloudProxy.localizedName</ul>"));
		// The finish page reports the updated and the failed product, with Back off.
		UserInputPanelBellano panel = (UserInputPanelBellano)wizard.getWizardTree().findWizardBean("finishuserinputpanel");
		assertEquals(Arrays.asList("successBCM", "failedBCS", "failedDetailBCS"), names(panel.getFields()));
		assertEquals("<html>BIMcloudManager.localizedName:updated to version 22</html>", panel.getFields()[0].getValue());
		assertEquals("<html>BIMcloudServer.localizedName:not updated</html>", panel.getFields()[1].getValue());
		assertEquals("<html>a file is in use</html>", panel.getFields()[2].getValue());
		assertTrue(panel.getShowBorder());
		assertEquals(4, panel.getNavigationOptions());
	}

	@Test
	public void givesTheStudioWordingAndPreparesThePagesAgainAfterBackAndNext() throws Exception
	{
		// Next on the first page, Back from the last, then Next and Next: the actions run twice.
		Wizard wizard = play("Studio", "1\n2\n1\n1\n");
		UserInputField[] selection = ((UserInputPanel)wizard.getWizardTree().findWizardBean("selectebsproducthotfixuserinputpanelbellano")).getFields();
		assertEquals(Arrays.asList("labelProducts", "labelChoose", "checkWithImageBCM", "checkWithImageBCP"), names(selection));
		assertTrue(selection[0].getValue().startsWith("$L(GR_Strings, HotfixBIMcloudStudioCanBeUpdatedProducts.message, "));
		assertEquals(Arrays.asList("successBCM", "failedBCS", "failedDetailBCS"), names(((UserInputPanel)wizard.getWizardTree().findWizardBean("finishuserinputpanel")).getFields()));
		assertEquals("$L(GR_Strings, StopFailedEBS.hotfixMessage, $L(GR_Strings, BIMcloudServer.studio.localizedName))",
			((UserInputPanel)wizard.getWizardTree().findWizardBean("bimcloudserverstopfailedfinishuserinputpanelbellano")).getFields()[1].getValue());
		assertEquals("$L(GR_Strings, RunEBSConfigStartProgress.message, $L(GR_Strings, BIMcloudServer.studio.localizedName))",
			((ExecWizardAction)wizard.getWizardTree().findWizardBean("runbimcloudserverstartexecwizardaction")).getDescription());
	}
}
