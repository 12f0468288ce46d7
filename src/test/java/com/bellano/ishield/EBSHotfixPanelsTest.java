package com.bellano.ishield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.Wizard;
import com.installshield.wizardx.panels.UserInputField;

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
	 * (two installs), BIMcloud Proxy hotfixable. The detection's Windows branch can't run to these answers on Linux
	 * (it takes the parent of a folder named with '\'), so they are set as it leaves them.
	 */
	private Wizard play(String project) throws Exception
	{
		Wizard wizard = GSWizardStarter.start(new String[] { "example/" + project, "-console", "-archive", tmp.newFolder().getPath() });
		Object ebs = wizard.getWizardTree().findWizardBean("getebsinformationwizardaction");
		for (String name : new String[] { "hotfixablePortalServerFound", "hotfixedPortalServerFound", "hotfixableProxyServerFound" })
		{
			Field found = GetEBSInformationWizardAction.class.getDeclaredField(name);
			found.setAccessible(true);
			found.set(ebs, "found");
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
	public void keepsTheProductsFoundInTheSelectionOnceEach() throws Exception
	{
		Wizard wizard = play("ebs-hotfix-panels.xml");
		SelectEBSProductHotfixUserInputPanelBellano panel = (SelectEBSProductHotfixUserInputPanelBellano)wizard.getWizardTree().findWizardBean("selectebsproducthotfixuserinputpanelbellano");
		assertEquals(Arrays.asList("labelProducts", "labelChoose", "checkWithImageBCM", "checkWithImageBCP"), names(panel.getFields()));
	}

	@Test
	public void previewListsTheSelectedProducts() throws Exception
	{
		Wizard wizard = play("ebs-hotfix-panels.xml");
		String text = ((CheckDestinationTextDisplayPanelBellano)wizard.getWizardTree().findWizardBean("installpreviewtextdisplaypanelbellano")).getText();
		assertTrue(text, text.endsWith("<ul><li>BIMcloudManager.localizedName<p><li>BIMcloudProxy.localizedName</ul>"));
	}

	@Test
	public void finishPageReportsTheUpdatedAndTheFailedProductWithBackOff() throws Exception
	{
		Wizard wizard = play("ebs-hotfix-panels.xml");
		UserInputPanelBellano panel = (UserInputPanelBellano)wizard.getWizardTree().findWizardBean("finishuserinputpanel");
		assertEquals(Arrays.asList("successBCM", "failedBCS", "failedDetailBCS"), names(panel.getFields()));
		assertEquals("<html>BIMcloudManager.localizedName:updated to version 22</html>", panel.getFields()[0].getValue());
		assertEquals("<html>BIMcloudServer.localizedName:not updated</html>", panel.getFields()[1].getValue());
		assertEquals("<html>a file is in use</html>", panel.getFields()[2].getValue());
		assertTrue(panel.getShowBorder());
		assertEquals(4, panel.getNavigationOptions());
	}
}
