package com.bellano.ishield;

import java.io.File;
import java.util.ArrayList;

public class GSFileListFactory implements FileListFactory {
	private DirectoryIteratorFactory m_iteratorFactory;
	private FileNameNormalizer m_normalizer;

	public GSFileListFactory(DirectoryIteratorFactory iteratorFactory, FileNameNormalizer normalizer) {
		m_iteratorFactory = iteratorFactory;
		m_normalizer = normalizer;
	}

	/**
	 * The listed files start with the root's path as given, so that offsets measured on the root
	 * (GSFileList.filter) hold for them.
	 */
	public GSFileList createFileList(File root, FileNameMatchingMode mode) {
		ArrayList files = new ArrayList();
		// Always recursive: the list covers the whole tree.
		for (DirectoryIterator di = m_iteratorFactory.getDirectoryIterator(root, true); di.hasNext(); )
			files.add(new File(root, ((File)di.next()).getPath()));
		return new GSFileList(m_normalizer, (File[])files.toArray(new File[files.size()]), mode);
	}
}
