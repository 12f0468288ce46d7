package com.bellano.ishield;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * Walks a directory with java.io, a folder before its contents, names in sorted order. The files
 * are given relative to the root.
 */
public class DefaultDirectoryIterator implements DirectoryIterator {
	private File m_root;
	private boolean m_recursive;
	private LinkedList m_pending = new LinkedList();

	public DefaultDirectoryIterator(File root) {
		this(root, true);
	}

	public DefaultDirectoryIterator(File root, boolean recursive) {
		m_root = root;
		m_recursive = recursive;
		addChildren(null);
	}

	public boolean hasNext() {
		return !m_pending.isEmpty();
	}

	public Object next() {
		if (m_pending.isEmpty())
			throw new NoSuchElementException();
		File relative = (File)m_pending.removeFirst();
		if (m_recursive && isWalked(new File(m_root, relative.getPath())))
			addChildren(relative);
		return relative;
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Whether the contents of this folder are listed; every folder is, here.
	 */
	protected boolean isWalked(File directory) {
		return directory.isDirectory();
	}

	private void addChildren(File relative) {
		String[] names = (relative == null ? m_root : new File(m_root, relative.getPath())).list();
		if (names == null)
			return;
		Arrays.sort(names);
		// The children go in front of the pending entries, so the walk is depth first.
		for (int i = names.length - 1; i >= 0; i--)
			m_pending.addFirst(relative == null ? new File(names[i]) : new File(relative, names[i]));
	}
}
