package com.bellano.ishield;

import java.io.File;
import java.util.Comparator;

/**
 * Orders folders deepest first, so a folder comes before its parent; folders of equal depth by
 * path.
 */
public class DepthFirstDirectoryComparator implements Comparator {
	public int compare(Object o1, Object o2) {
		String p1 = ((File)o1).getAbsolutePath();
		String p2 = ((File)o2).getAbsolutePath();
		// Reversed so deeper paths sort first: "/a/b/c" (3 separators) before "/a/b" (2).
		int d = depth(p2) - depth(p1);
		return d != 0 ? d : p1.compareTo(p2);
	}

	private static int depth(String path) {
		int n = 0;
		// Depth is the count of separators in the absolute path.
		for (int i = path.indexOf(File.separatorChar); i != -1; i = path.indexOf(File.separatorChar, i + 1))
			n++;
		return n;
	}
}
