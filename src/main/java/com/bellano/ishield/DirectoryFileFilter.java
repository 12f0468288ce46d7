package com.bellano.ishield;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows only folders in a file chooser.
 */
public class DirectoryFileFilter extends FileFilter
{
	public boolean accept(File file)
	{
		// Plain files are hidden; folders stay so the user can browse.
		return file.isDirectory();
	}

	public String getDescription()
	{
		return "Folders";
	}
}
