/*
 * Checks RequiredBytesTable two ways. The first plays the platform project with its product tree
 * replaced by one Sized action installed into the temporary folder, then reads the table back from
 * the product service. The second consolidates paths onto volume names directly.
 */
package com.installshield.product;

import static org.junit.Assert.assertEquals;

import com.bellano.ishield.GSWizardStarter;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.Wizard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RequiredBytesTableTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A product action that needs 4096 bytes where the product goes. */
	public static class Sized extends ProductAction
	{
		/**
		 * Adds 4096 bytes at this bean's own install location, as the product tree resolves it.
		 */
		public RequiredBytesTable getRequiredBytes()
		{
			RequiredBytesTable table = new RequiredBytesTable();
			table.addBytes(getProductTree().getInstallLocation(this), 4096);
			return table;
		}
	}

	@Test
	public void countsTheBytesOfTheInstallOnItsPartition() throws Exception
	{
		Wizard wizard = GSWizardStarter.start(new String[] {"example/platform.xml", "-console", "-archive", tmp.newFolder("archive").getPath()});
		// Beans are replaced before play, so Sized is the only action counted.
		wizard.getProject().getProductTree().getRoot().setBeans(new ProductBean[] {new Sized()});
		((Product) wizard.getProject().getProductTree().getRoot()).setInstallLocation(tmp.getRoot().getPath());
		assertEquals(0, wizard.play());

		ProductService ps = (ProductService) wizard.getServices().getService("productService");
		RequiredBytesTable table = ps.getRequiredBytes("/product.xml", ps.getProductTreeRoot("/product.xml"));

		// One volume, /, with its bytes after a tab: the temporary folder lies on the root volume
		// here.
		assertEquals("/\t4096", table.getRequiredBytesAsString());
	}

	@Test
	public void aPathCountsOnTheVolumeItIsOn()
	{
		RequiredBytesTable table = new RequiredBytesTable();
		table.addBytes("/Volumes/Data2/App", 2);
		table.addBytes("/Volumes/Data", 1);
		table.addBytes("/Applications/App", 4);

		// /Volumes/Data2/App goes to Data2 (2) and /Volumes/Data to Data (1), even though Data is
		// a prefix of Data2; /Applications/App falls to / (4).
		RequiredBytesTable flat = table.consolidate(new String[] {"/", "Data", "Data2"});

		assertEquals(4, flat.getBytes("/"));
		assertEquals(1, flat.getBytes("Data"));
		assertEquals(2, flat.getBytes("Data2"));
	}
}
