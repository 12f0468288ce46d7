// Stands in for com.apple.mrj.MRJFileUtils, as GSAbstractFiles calls it: the codes are those
// that the com.apple.eio.FileManager stand-in keeps.
package com.apple.mrj;

import com.apple.eio.FileManager;

import java.io.File;
import java.io.IOException;

public class MRJFileUtils
{
	public static MRJOSType getFileType(File file) throws IOException
	{
		return new MRJOSType(FileManager.getFileType(file.getAbsolutePath()));
	}

	public static void setFileType(File file, MRJOSType type) throws IOException
	{
		FileManager.setFileType(file.getAbsolutePath(), type.toInt());
	}

	public static MRJOSType getFileCreator(File file) throws IOException
	{
		return new MRJOSType(FileManager.getFileCreator(file.getAbsolutePath()));
	}

	public static void setFileCreator(File file, MRJOSType creator) throws IOException
	{
		FileManager.setFileCreator(file.getAbsolutePath(), creator.toInt());
	}
}
