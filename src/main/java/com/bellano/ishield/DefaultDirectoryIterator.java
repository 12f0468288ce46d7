package com.bellano.ishield;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * Walks the whole tree below a folder, each folder before what it holds; links to folders are given but not entered.
 * Not recursive, it gives only the folder's own entries.
 */
public class DefaultDirectoryIterator implements DirectoryIterator
{
	private final File m_root;
	private final boolean m_recursive;
	/**
	 * Paths relative to the root still to be given, in walk order; the head comes next.
	 */
	private final LinkedList m_pending = new LinkedList();

	public DefaultDirectoryIterator(File root)
	{
		this(root, true);
	}

	public DefaultDirectoryIterator(File root, boolean recursive)
	{
		m_root = root;
		m_recursive = recursive;
		// Filled here, so hasNext is right before the first next().
		addChildren(null);
	}

	public boolean hasNext()
	{
		return !m_pending.isEmpty();
	}

	public Object next()
	{
		// removeFirst throws NoSuchElementException once the walk is done.
		File next = (File) m_pending.removeFirst();
		// The queue holds relative paths; resolve against the root to test the disk.
		File file = new File(m_root, next.getPath());
		if (m_recursive && isWalked(file))
			addChildren(next);
		return next;
	}

	/** Whether what the folder holds is walked: a folder that is not a link. */
	protected boolean isWalked(File file)
	{
		return file.isDirectory() && !Files.isSymbolicLink(file.toPath());
	}

	/** Puts the children of the relative folder (null: the root) first in line, in name order. */
	private void addChildren(File folder)
	{
		String[] names = (folder == null ? m_root : new File(m_root, folder.getPath())).list();
		// Null when the path is not a readable folder; then nothing is added.
		if (names == null)
			return;
		Arrays.sort(names);
		// Added back to front with addFirst, so they come out in name order, e.g. a, b, c.
		for (int i = names.length - 1; i >= 0; i--)
			m_pending.addFirst(folder == null ? new File(names[i]) : new File(folder, names[i]));
	}
}
