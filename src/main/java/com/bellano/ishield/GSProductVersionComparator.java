package com.bellano.ishield;

/**
 * Orders product versions: by the short version string, part by part ("18" < "18.3" < "19"),
 * then by build number, then by package (hotfix) number.
 */
public class GSProductVersionComparator
{
	/**
	 * Below 0 when found is older than ref, 0 when they are the same version, above 0 when found
	 * is newer.
	 */
	public int compare(GSProductVersion found, GSProductVersion ref)
	{
		String[] a = found.getShortVersionString().split("\\.");
		String[] b = ref.getShortVersionString().split("\\.");
		// Missing parts count as 0, so "18" equals "18.0".
		for (int i = 0; i < Math.max(a.length, b.length); i++)
		{
			// Numeric, not textual: 9 comes before 10.
			int cmp = Integer.compare(part(a, i), part(b, i));
			if (cmp != 0)
				return cmp;
		}
		// Build numbers count only when the short versions are equal.
		if (found.getBuildNumber() != ref.getBuildNumber())
			return Integer.compare(found.getBuildNumber(), ref.getBuildNumber());
		return Integer.compare(found.getPackageNumber(), ref.getPackageNumber());
	}

	private static int part(String[] parts, int i)
	{
		// An empty part, e.g. from "", counts as 0; a part that is not a number throws
		// NumberFormatException.
		return i < parts.length && parts[i].length() > 0 ? Integer.parseInt(parts[i].trim()) : 0;
	}

	/**
	 * True when found is the product ref stands for: the same code name and short version, and
	 * the same language unless ref's is "GEN" (a hotfix of any country). A countryFilter other
	 * than "" must also list found's language.
	 */
	public boolean isSameProduct(GSProductVersion found, GSProductVersion ref, String countryFilter)
	{
		if (!found.getCodeName().equals(ref.getCodeName()) || !found.getShortVersionString().equals(ref.getShortVersionString()))
			return false;
		// "GEN" on ref matches found in any language.
		if (!ref.getLanguage().equals("GEN") && !found.getLanguage().equals(ref.getLanguage()))
			return false;
		// A plain substring test: the filter "GER INT USA" accepts "INT".
		return countryFilter.equals("") || countryFilter.indexOf(found.getLanguage()) != -1;
	}
}
