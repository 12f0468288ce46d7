package com.bellano.ishield;

import java.io.File;

/**
 * Lets the folder walk be swapped, e.g. for Mac link handling.
 */
public interface DirectoryIteratorFactory {
	/**
	 * Lists the directory; with recursive false only its direct children.
	 */
	public DirectoryIterator getDirectoryIterator(File directory, boolean recursive);
}
