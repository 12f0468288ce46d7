package com.bellano.ishield;

import java.io.File;

/**
 * Makes a GSFileList; GSFileListCache keeps one per root and mode.
 */
public interface FileListFactory {
	/**
	 * Lists every file and folder under the root.
	 */
	public GSFileList createFileList(File root, FileNameMatchingMode mode);
}
