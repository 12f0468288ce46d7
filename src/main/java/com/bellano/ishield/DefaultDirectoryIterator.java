package com.bellano.ishield;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * Walks the whole tree below a folder, each folder before what it holds; links to folders are given but not entered.
 */
public class DefaultDirectoryIterator implements DirectoryIterator
{
	private final File m_root;
	private final LinkedList m_pending = new LinkedList();

	public DefaultDirectoryIterator(File root)
	{
		m_root = root;
		addChildren(null);
	}

	public boolean hasNext()
	{
		return !m_pending.isEmpty();
	}

	public Object next()
	{
		File next = (File) m_pending.removeFirst();
		File file = new File(m_root, next.getPath());
		if (file.isDirectory() && !Files.isSymbolicLink(file.toPath()))
			addChildren(next);
		return next;
	}

	/** Puts the children of the relative folder (null: the root) first in line, in name order. */
	private void addChildren(File folder)
	{
		String[] names = (folder == null ? m_root : new File(m_root, folder.getPath())).list();
		if (names == null)
			return;
		Arrays.sort(names);
		for (int i = names.length - 1; i >= 0; i--)
			m_pending.addFirst(folder == null ? new File(names[i]) : new File(folder, names[i]));
	}
}
