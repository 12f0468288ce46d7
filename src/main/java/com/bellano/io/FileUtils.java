package com.bellano.io;

import java.io.File;

public class FileUtils {
	/**
	 * True when child lies below parent; both are taken as given (relative paths work).
	 */
	public static boolean isChild(File parent, File child) {
		// Starts one level up, so a child equal to parent gives false.
		for (File f = child.getParentFile(); f != null; f = f.getParentFile())
			if (f.equals(parent))
				return true;
		return false;
	}
}
