package com.bellano.ishield;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IsEBSForUpdateWizardBeanConditionTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void runsOnlyTheStepOfTheSelectedProduct() throws Exception
	{
		// With empty input, the console run takes no answers and goes on with what the example
		// sets.
		System.setIn(new ByteArrayInputStream(new byte[0]));
		// The property is cleared first, so the assertion can pass only if a step of this run set
		// it.
		System.clearProperty("GSBUNDLEVERSION");

		GSWizardStarter.start(new String[] { "example/ebs-for-update.xml", "-console", "-archive", tmp.newFolder().getPath() }).play();

		// Each step sets GSBUNDLEVERSION to its product: the selected BCM's ran, the unselected BCS's did not.
		assertEquals("BCM", System.getProperty("GSBUNDLEVERSION"));
	}
}
