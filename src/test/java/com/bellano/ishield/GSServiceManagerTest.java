/*
 * Checks that putting the same service into one archive twice records its required classes only
 * once. The classes.txt that the archive support writes must hold exactly the descriptor's class
 * list, one class per line, in the same order.
 */
package com.bellano.ishield;

import static org.junit.Assert.assertEquals;

import com.bellano.ishield.services.GSMacPropertyListService;
import com.bellano.ishield.services.GSMacPropertyListServiceDescriptor;
import com.installshield.archive.ArchiveBuilderSupport;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GSServiceManagerTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void packsAServiceOncePerArchive() throws Exception
	{
		ArchiveBuilderSupport support = new ArchiveBuilderSupport(tmp.newFolder());

		GSServiceManager.getServiceManager().putService(GSMacPropertyListService.NAME, support);
		// The second call with the same support must add no further lines.
		GSServiceManager.getServiceManager().putService(GSMacPropertyListService.NAME, support);

		assertEquals(Arrays.asList(new GSMacPropertyListServiceDescriptor().getRequiredClasses()),
			Files.readAllLines(new File(support.getArchiveDirectory(), "classes.txt").toPath()));
	}
}
