/*
 * Plays example/hotfix-finish.xml in console mode with the build given through example.build, and
 * checks the finish panel where the play stops. Its three fields report one updated product, one
 * failed product and the failure detail, and the panel shows a border and a localized description.
 */
package com.bellano.ishield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.Wizard;
import com.installshield.wizardx.panels.UserInputField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HotfixFinishTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void finishPageReportsTheUpdatedAndTheFailedProduct() throws Exception
	{
		// The 4000 set here is the build that appears in the first field's text.
		System.setProperty("example.build", "4000");
		Wizard wizard = GSWizardStarter.start(new String[] { "example/hotfix-finish.xml", "-console", "-archive", tmp.newFolder().getPath() });
		// The finish page lets Next go only after its Swing view's check: the end of input cancels there.
		assertEquals(1, wizard.play());
		UserInputPanelBellano panel = (UserInputPanelBellano)wizard.getWizardTree().findWizardBean("finishuserinputpanel");
		// The wizard is still on the finish panel, so its fields are read exactly as the panel
		// filled them.
		assertEquals(panel, wizard.getCurrentBean());
		UserInputField[] fields = panel.getFields();
		assertEquals(3, fields.length);
		assertEquals("successAC <html>updated to build 4000</html>", fields[0].getName() + " " + fields[0].getValue());
		assertEquals("failedBS <html>BIM Server not updated</html>", fields[1].getName() + " " + fields[1].getValue());
		assertEquals("failedDetailBS <html>a file is in use</html>", fields[2].getName() + " " + fields[2].getValue());
		assertTrue(panel.getShowBorder());
		assertEquals("$L(GR_Strings, Hotfix.Report.message)", panel.getDescription());
	}
}
