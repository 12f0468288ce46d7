package com.bellano.util;

/**
 * The running Java VM.
 */
public class JavaVm {
	/**
	 * True when the running VM's version is at least minVersion, compared number by number
	 * ("17.0.2" is at least "1.4"; a part that is not a number counts as 0).
	 */
	public static boolean isCompatible(String minVersion) {
		// Also splits at '_' and '-'. For example, "1.8.0_292" gives 1, 8, 0, 292, and "17-ea"
		// gives 17 and "ea".
		String[] have = System.getProperty("java.version").split("[._-]"); //$NON-NLS-1$ //$NON-NLS-2$
		String[] want = minVersion.split("\\."); //$NON-NLS-1$
		for (int i = 0; i < want.length; i++) {
			// Missing parts count as 0, so "17" meets "17.0".
			int h = i < have.length ? toInt(have[i]) : 0;
			int w = toInt(want[i]);
			// The first differing part decides: "11.0.2" against "1.4" is 11 > 1, so it is
			// compatible.
			if (h != w)
				return h > w;
		}
		// Equal in every part that minVersion has.
		return true;
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s);
		}
		catch (NumberFormatException nfex) {
			return 0;
		}
	}
}
