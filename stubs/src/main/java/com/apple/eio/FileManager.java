// Stands in for com.apple.eio.FileManager, as GSAbstractFiles calls it. The Mac OS file type and
// creator codes are kept where Mac OS X keeps them, in the 32 byte "com.apple.FinderInfo"
// extended attribute (type at byte 0, creator at byte 4); a file without one has 0.
package com.apple.eio;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.UserDefinedFileAttributeView;

public class FileManager
{
	private static final String FINDER_INFO = "com.apple.FinderInfo";

	public static int getFileType(String path) throws IOException
	{
		return finderInfo(view(path)).getInt(0);
	}

	public static void setFileType(String path, int type) throws IOException
	{
		UserDefinedFileAttributeView view = view(path);
		view.write(FINDER_INFO, (ByteBuffer)finderInfo(view).putInt(0, type).rewind());
	}

	public static int getFileCreator(String path) throws IOException
	{
		return finderInfo(view(path)).getInt(4);
	}

	public static void setFileCreator(String path, int creator) throws IOException
	{
		UserDefinedFileAttributeView view = view(path);
		view.write(FINDER_INFO, (ByteBuffer)finderInfo(view).putInt(4, creator).rewind());
	}

	private static UserDefinedFileAttributeView view(String path) throws IOException
	{
		UserDefinedFileAttributeView view = Files.getFileAttributeView(Paths.get(path), UserDefinedFileAttributeView.class);
		if (view == null)
			throw new IOException("No extended attributes here: " + path);
		return view;
	}

	private static ByteBuffer finderInfo(UserDefinedFileAttributeView view) throws IOException
	{
		ByteBuffer info = ByteBuffer.allocate(32);
		if (view.list().contains(FINDER_INFO))
			view.read(FINDER_INFO, info);
		return info;
	}
}
