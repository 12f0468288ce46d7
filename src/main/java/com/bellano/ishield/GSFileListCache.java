/*
 * Keeps one process-wide map from root and mode to file list, so each tree is walked once; the
 * one-argument form uses the default iterator and the composed-Unicode normalizer.
 */
package com.bellano.ishield;

import java.io.File;
import java.util.HashMap;

/**
 * Lists a tree once per root and matching mode and hands out the same list later.
 */
public class GSFileListCache {
	private static HashMap m_lists = new HashMap();

	public static GSFileList getFileList(File root) {
		return getFileList(root, new GSFileListFactory(new GSDirectoryIteratorFactory(), new GSFileNameNormalizer()));
	}

	public static GSFileList getFileList(File root, FileListFactory factory) {
		return getFileList(root, factory, FileNameMatchingMode.Default);
	}

	public static synchronized GSFileList getFileList(File root, FileListFactory factory, FileNameMatchingMode mode) {
		String key = root.getAbsolutePath() + File.pathSeparator + mode;
		GSFileList list = (GSFileList)m_lists.get(key);
		// A caller's factory is used only on the first request for a key; factories passed later
		// for that key are ignored.
		if (list == null)
			m_lists.put(key, list = factory.createFileList(root, mode));
		return list;
	}
}
