/*
 * Hands out a plain DefaultDirectoryIterator, whose only link check is the NIO symbolic-link test.
 */
package com.bellano.ishield;

import java.io.File;

public class GSDirectoryIteratorFactory implements DirectoryIteratorFactory {
	public DirectoryIterator getDirectoryIterator(File directory, boolean recursive) {
		return new DefaultDirectoryIterator(directory, recursive);
	}
}
