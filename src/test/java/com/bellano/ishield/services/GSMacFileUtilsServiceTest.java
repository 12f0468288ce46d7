/*
 * Loads the Mac file utilities service the way GSServiceManager does at run time, from a scratch
 * archive that ServiceArchive fills, and exercises it on real files in a temporary folder.
 * Symbolic links round trip, attribute states map to POSIX permissions, the owner is the current
 * user, swapping the umask returns the previous value, and HFS paths convert to Unix paths and
 * back.
 */
package com.bellano.ishield.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.installshield.util.FileAttributes;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GSMacFileUtilsServiceTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void handlesLinksModesUmaskAndVolumes() throws Exception
	{
		GSMacFileUtilsService service = (GSMacFileUtilsService)ServiceArchive.runtimeService(GSMacFileUtilsService.NAME, tmp.newFolder());
		File file = tmp.newFile("file.txt");
		String link = new File(tmp.getRoot(), "link").getPath();

		// The link path comes first and the target second.
		service.createSymbolicLink(link, file.getPath());
		assertTrue(service.isSymbolicLink(link));
		assertEquals(file.getPath(), service.getSymbolicLinkTarget(link));
		assertTrue(service.removeSymbolicLink(link));
		assertFalse(new File(link).exists());

		FileAttributes attributes = new FileAttributes();
		attributes.setAttributeState(1, true);
		attributes.setAttributeState(2, true);
		attributes.setAttributeState(8, true);
		service.setFileAttributes(file, attributes);
		// States 1, 2 and 8 set together must give exactly rw-r-----; afterwards state 8 reads
		// back set and state 4 clear.
		assertEquals(PosixFilePermissions.fromString("rw-r-----"), Files.getPosixFilePermissions(file.toPath()));
		assertTrue(service.getFileAttributes(file).getAttributeState(8));
		assertFalse(service.getFileAttributes(file).getAttributeState(4));
		assertEquals(System.getProperty("user.name"), service.getFileOwner(file));

		// 077 is an octal literal; setting the old umask back returns 077, which shows that each
		// call gives the previous mask.
		int old = service.setUmask(077);
		assertEquals(077, service.setUmask(old));

		// The volume name comes from the HFS form of the path, and the test needs that volume to
		// report a positive size.
		String volume = service.getVolumeFromHfsPath(service.toHfsStylePath(file.getPath()));
		assertTrue(service.getVolumeTotalBytes(volume) > 0);
		assertEquals(file.getPath(), service.toUnxStylePath(service.toHfsStylePath(file.getPath())));
	}
}
