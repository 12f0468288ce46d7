package com.bellano.ishield;

import com.bellano.util.OS;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A simple file listing class wrapping the array of files in the installation
 * directory. - An object of this class is reusable in the sense that if we need
 * to list some files in the directory and we know that the directory content
 * has not changed between two calls then we can simply update the array with
 * the setFiles() method. - With this class you can search the list of files and
 * check whether a file with a given name at a given path does exist. - Filter
 * it by a keyword
 * 
 */
public class GSFileList {

	/**
	 * The maximum number of acceptable matches.
	 */
	private static final int MAX_ACCEPTABLE_MATCHES = 3;

	/**
	 * Used to normalize the file names for better matching
	 */
	private FileNameNormalizer m_normalizer;

	/**
	 * The list of the files on the installation directory
	 */
	private File[] m_files;

	/**
	 * This is used for quick search. Maps the normalized file name to a list of
	 * the files with that name
	 */
	private HashMap m_fileNames = new HashMap();

	private FileNameMatchingMode m_mode = null;

	// -------------------------------------------------------------------------
	// Constructor
	// -------------------------------------------------------------------------

	/**
	 * Creates a file list
	 * 
	 * @param normalizer
	 *            the file name normalizer
	 * @param files
	 *            the file list
	 * @param mode
	 *            the file name matching mode
	 */
	public GSFileList(FileNameNormalizer normalizer, File[] files,
			FileNameMatchingMode mode) {
		super();
		if (normalizer == null) {
			throw new IllegalArgumentException(
					"Invalid file name normalizer.");
		}
		m_normalizer = normalizer;
		m_mode = mode;
		// setFiles builds the name index, so the normalizer must be set first.
		this.setFiles(files);
	}

	// -------------------------------------------------------------------------
	// Properties
	// -------------------------------------------------------------------------

	/**
	 * Returns the file list given when creating an object of this class
	 * 
	 * @return the file list
	 */
	public File[] getFiles() {
		return m_files;
	}

	/**
	 * Sets the files to be in the file list
	 * 
	 * @param files
	 *            a list of the files
	 */
	public void setFiles(File[] files) {
		if (files == null) {
			throw new IllegalArgumentException("Invalid files.");
		}
		m_files = files;
		// The index is rebuilt from scratch, so a list reused through setFiles never keeps stale
		// names.
		m_fileNames.clear();
		for (int i = 0; i < m_files.length; i++) {
			// Files sharing a lower-cased, normalized name share one FileMatches, which later
			// tells them apart by their parent directories.
			String key = getKey(m_files[i]); // we read the name of this file
			if (m_fileNames.containsKey(key)) {
				// this name was on the list
				((FileMatches) m_fileNames.get(key)).addMatches(m_files[i]);
			} else {
				// this name was not on the list so we put it there
				m_fileNames.put(key, createFileMatches(m_files[i]));
			}
		}
	}

	// -------------------------------------------------------------------------
	// Public methods
	// -------------------------------------------------------------------------

	/**
	 * Searches a file on the list and returns it
	 * 
	 * @param file
	 *            the file we search on the list
	 * @return the file on the list or null if it does not exist
	 */
	public File search(File file) throws MulipleMatchesException {
		if (file == null) {
			throw new IllegalArgumentException("Invalid file name.");
		}
		String key = getKey(file);
		if (m_fileNames.containsKey(key)) {
			return ((FileMatches) m_fileNames.get(key)).getSingleMatch(file);
		} else {
			return null;
		}
	}

	/**
	 * Searches a file on the list and returns all of them that have the given
	 * name
	 * 
	 * @param file
	 *            the file we search on the list
	 * @return list of files with the given name or null if the file does not
	 *         exist
	 */
	public File[] searchMore(File file) throws MulipleMatchesException {
		if (file == null) {
			throw new IllegalArgumentException("Invalid file name.");
		}
		String key = getKey(file);
		if (m_fileNames.containsKey(key)) {
			// The result is null both for an unknown name and when the group of matches narrows to
			// nothing.
			return ((FileMatches) m_fileNames.get(key)).getSomeMatch(file);
		} else {
			return null;
		}
	}

	public GSFileList filter(String excludeString, int length) {
		int goodFilesNum = 0;
		int i;
		for (i = 0; i < m_files.length; i++) {

			// Keeps a file when the marker does not appear from offset length on, so only the
			// part below the root counts. For example, with length 8 a path "/opt/app/_backup/f"
			// is dropped, while "/_backup/opt/app/f" keeps it. The match ignores case and needs
			// separators on both sides, so it matches whole path components only.
			if (m_files[i].getAbsolutePath().toUpperCase().indexOf(
					File.separatorChar + excludeString.toUpperCase()
							+ File.separatorChar, length) == -1) {
				goodFilesNum++;
			}
		}
		// Two passes: the first only sizes the result array, and the second fills it with the same
		// test.
		File[] goodFiles = new File[goodFilesNum];
		int j = 0;
		for (i = 0; i < m_files.length; i++) {
			if (m_files[i].getAbsolutePath().toUpperCase().indexOf(
					File.separatorChar + excludeString.toUpperCase()
							+ File.separatorChar, length) == -1) {
				goodFiles[j++] = m_files[i];
			}
		}
		return new GSFileList(m_normalizer, goodFiles, m_mode);
	}

	// -------------------------------------------------------------------------
	// Private methods
	// -------------------------------------------------------------------------

	/**
	 * Gets the key under which this file should be searched. The key is created
	 * from the normalized file name.
	 * 
	 * @param file
	 *            the file
	 * @return the key
	 */
	private String getKey(File file) {

		// Lower-cased before normalization, so lookup ignores case whatever the normalizer does.
		return m_normalizer.normalize(file.getName().toLowerCase());
	}

	/**
	 * Creates the FileMatches object
	 * 
	 * @param file
	 *            the searched file
	 * @return the FileMatches object to start with
	 */
	private FileMatches createFileMatches(File file) {
		// Language-independent matching applies only on Mac OS X; everywhere else plain suffix
		// matching is used.
		if (OS.isMacOSX()
				&& m_mode == FileNameMatchingMode.LanguageIndependent)
			return createFileMatchesImplMac(file);
		else
			return createFileMatchesImpl(file);
	}

	/**
	 * For factory design pattern : creates FileMatches that treat differing
	 * *.lproj directory names as matching
	 * 
	 * @param file
	 *            the file
	 * @return the new language independent FileMatches instance for MacOS
	 */
	private FileMatches createFileMatchesImplMac(File file) {
		return new MacLanguageIndependentFileMatches(file);
	}

	/**
	 * For factory design pattern : creates FileMatches to compare only the
	 * path postfixes
	 * 
	 * @param file
	 *            the file
	 * @return the new FileMatches instance
	 */
	private FileMatches createFileMatchesImpl(File file) {
		return new FileMatches(file);
	}

	// -------------------------------------------------------------------------
	// Inner classes
	// -------------------------------------------------------------------------

	/**
	 * FileMatches holds the files having the same name, with a method that is
	 * capable of deciding when the set contains a group of files, any of which
	 * would be a good match for a given File object, based on the
	 * subdirectories containing them.
	 */
	static class FileMatches {

		/**
		 * The set of search results. The search results are used in fact from
		 * the end of each path.
		 */
		protected HashSet m_files = new HashSet();

		/**
		 * The constructor creates the set of files, initialized with the file
		 * passed in.
		 */
		protected FileMatches(File file) {
			this.addMatches(file);
		}

		/**
		 * This method returns the files that have the longest common ending with
		 * the given file. We match from the file's end part of compoments to the
		 * start
		 * 
		 * @param file
		 *            the file we want to find
		 * @param acceptsingematchonly
		 *            whether an ambiguous result throws an exception
		 * @return the most probably exemplars of the file on the list.
		 */
		public Set getSmallestMatch(File file, boolean acceptsingematchonly)
				throws MulipleMatchesException {
			Set items = m_files; // we are looking for the exemplars in the list
			String postfix = ""; // which parts were common we put here
			// the parts of the file name to be matched against
			String[] compoments = toPath(file).split("\\" + File.separatorChar);
			// we start matching from this part of the name
			String actpostfix = compoments[compoments.length - 1];

			// The last component, the name, is shared by the whole group, so matching starts from
			// its parent and grows the suffix by one directory on each step.
			for (int i = compoments.length - 2; i >= 0; i--) {
				// we divide the set of the actual matches when matching every
				// component
				HashSet actItems = new HashSet();
				Iterator e = items.iterator();

				// preparing the postfix to be matched
				if (actpostfix == null) {
					actpostfix = compoments[i];
				} else {
					actpostfix = compoments[i] + File.separator + actpostfix;
				}
				// checking all the files of the list
				while (e.hasNext()) {
					File f = (File) e.next();
					if (this.hasCommonPostfix(f, actpostfix)) {
						// adds the file to the exemplars list if the file name
						// ends with the postfix that has to match
						actItems.add(f);
					}
				}
				// if nothing was added to the exemplars list then we suppose
				// that the actual postfix got corrupted, and we really don't
				// match this actual component with that on the list
				if (actItems.isEmpty()) {
					// The suffix gathered so far leaves more than one candidate and the next
					// component matches none, so in strict mode the search is ambiguous. postfix
					// names the last component that did match, and is empty if the first parent
					// already failed.
					if (acceptsingematchonly && (items.size() > 1)) {
						throw new MulipleMatchesException(items, file, postfix);
					} else {
						// In lenient mode on Mac, only candidates whose path ends with the whole
						// searched path are returned, which may be none.
						if (OS.isMacOSX()) {
							// let's see if there is an exact match
							Iterator e2 = items.iterator();
							while (e2.hasNext()) {
								File f = (File) e2.next();
								if (f.getAbsolutePath().toLowerCase().endsWith(
										toPath(file).toLowerCase())) {
									actItems.add(f);
								}
							}
							return actItems;
						}
						return items;
					}
				}

				// there was only one match, so it's tested only!!!
				if (actItems.size() == 1) {
					File actFile = (File) actItems.iterator().next();
					if (this.hasCommonPostfix(actFile, toPath(file))) {
						// it was the file we were searching
						return actItems;
					} else {
						// it was not the file we were searching so nothing is
						// returned
						return new HashSet();
					}

				}
				// the list of the exemplars preparing to be reduced further
				items = actItems;

				// the longer common postfix is the actual postfix now
				postfix = actpostfix;
			}
			// Reached when every component matched; this can still hold several files, such as a
			// file and a folder with the same path.
			return items;
		}

		/**
		 * Get only one matching file
		 * 
		 * @param file
		 *            the file to match against
		 * @return the single file matched
		 * @throws MulipleMatchesException
		 *             if there is multiple match
		 */
		public File getSingleMatch(File file) throws MulipleMatchesException {
			Set matches = getSmallestMatch(file, true);
			if (OS.isMacOSX()) {
				// On Mac, a file and a bundle directory can share a path; one directory plus one
				// file resolves to the directory.
				if (matches.size() == 1)
					return (File) matches.iterator().next();
				else if (matches.size() == 2) {
					File[] fileMatches = new File[matches.size()];
					fileMatches = (File[]) matches.toArray(fileMatches);
					if (fileMatches[0].isDirectory()
							&& fileMatches[1].isFile())
						return fileMatches[0];
					else if (fileMatches[0].isFile()
							&& fileMatches[1].isDirectory())
						return fileMatches[1];
					else
						return null; // intentionally return null, since we
										// cannot decide
				} else if (matches.size() == 3) {
					File[] fileMatches = new File[matches.size()];
					fileMatches = (File[]) matches.toArray(fileMatches);
					int folderNum = 0;
					int fileNum = 0;
					for (int i = 0; i < fileMatches.length; i++) {
						if (fileMatches[i].isDirectory())
							folderNum++;
						else if (fileMatches[i].isFile())
							fileNum++;
					}
					// Of two folders and one file, the folder that contains Contents is taken, as
					// a bundle would.
					if ((folderNum == 2) && (fileNum == 1)) {
						for (int i = 0; i < fileMatches.length; i++) {
							if (fileMatches[i].isDirectory()) {
								if (new File(fileMatches[i], "Contents")
										.exists())
									return fileMatches[i];
							}
						}
					}
					return null; // intentionally return null, since we cannot decide
				} else if (matches.isEmpty()) {
					return null;
				} else {
					// More matches than the code can decide between are reported as an unchecked
					// exception.
					throw new RuntimeException(
							"Not executed multiple matches: " + matches);
				}
			} else {
				if (matches.size() == 1) {
					return (File) matches.iterator().next();
				} else if (matches.isEmpty()) {
					return null;
				} else {
					throw new RuntimeException(
							"Not executed multiple matches: " + matches);
				}
			}
		}

		/**
		 * Get some matching files
		 * 
		 * @param file
		 *            the file to match against
		 * @return the file array of matched files
		 * @throws MulipleMatchesException
		 *             if there is multiple match
		 */
		public File[] getSomeMatch(File file) throws MulipleMatchesException {
			File[] fileMatches = null;
			Set matches = getSmallestMatch(file, true);
			// An empty match set becomes null, not an empty array, so callers need only check for
			// null.
			if (matches.size() > 0) {
				fileMatches = new File[matches.size()];
				fileMatches = (File[]) matches.toArray(fileMatches);
			}
			return fileMatches;
		}

		/**
		 * Adds a file to the matches list of the actual file
		 * 
		 * @param path
		 *            the path of the file to be added
		 */
		protected void addMatches(File path) {
			m_files.add(path);
		}

		/**
		 * Checks if the given file has the given postfix
		 * 
		 * @param file
		 *            the file we put as a question
		 * @param postfix
		 *            the postfix we look for at the end of the file name
		 * @return true if the file path ends with the postfix
		 */
		protected boolean hasCommonPostfix(File file, String postfix) {
			// Requiring the separator before the suffix stops "b/c" from matching "ab/c".
			return (toPath(file).endsWith(File.separatorChar + postfix))
					|| (toPath(file).equals(postfix));

		}

		/**
		 * Obtain the lower case path of a file
		 * 
		 * @param f
		 *            the file
		 * @return the lower case path
		 */
		protected final static String toPath(File f) {
			return f.getPath().toLowerCase();
		}
	}

	class MacLanguageIndependentFileMatches extends FileMatches {
		private MacLanguageIndependentFileMatches(File file) {
			super(file);
		}

		/**
		 * Checks if the given file has the given postfix. We also do it if
		 * file's postfix is matched against the given postfix's "language
		 * independent" part. The language independent part of the search postfix
		 * are, the non-identical subdir names at *.lproj subdirs. If the
		 * "language independent" parts are equal, then this method returns true.
		 * The assumption is that both files with the search postfix and with the
		 * language dependent postfix belong to the language independent parts of
		 * the file postfix
		 * 
		 * @param file
		 *            the file we put as a question
		 * @param postfix
		 *            the postfix we look for at the end of the file name
		 * @return true if the file path ends with the postfix
		 */
		@Override
		protected boolean hasCommonPostfix(File file, String postfix) {
			String path = toPath(file);
			// Used only when both paths contain a .lproj part; otherwise plain suffix matching
			// applies.
			if (postfix.indexOf(".lproj") != -1 && path.indexOf(".lproj") != -1) {
				String[] postfixcomp = postfix.split("\\" + File.separator);
				String[] pathcomp = path.split("\\" + File.separator);
				// A suffix longer than the path can never match.
				if (postfixcomp.length > pathcomp.length)
					return false;
				for (int i = 0; i < pathcomp.length && i < postfixcomp.length; i++) {
					String postfixcompitem = postfixcomp[postfixcomp.length - 1
							- i];
					String pathcompitem = pathcomp[pathcomp.length - 1 - i];
					if (!postfixcompitem.equals(pathcompitem)) {
						// Differing components are allowed only when both are .lproj folders, so
						// one localization stands in for another.
						if (!(postfixcompitem.endsWith(".lproj") && pathcompitem
								.endsWith(".lproj")))
							return false;
					}
				}
				return true;
			} else
				return (toPath(file).endsWith(File.separatorChar + postfix))
						|| (toPath(file).equals(postfix));
		}
	}

	/**
	 * Class representing that the file we were looking for has multiple
	 * matches, so we have no idea which of them mean the file
	 */
	public static class MulipleMatchesException extends Exception {
		private Set m_matches;
		private File m_file;
		/**
		 * This holds the longest suffix that matched before the search became ambiguous.
		 */
		private String m_component;

		private MulipleMatchesException(Set matches, File searchedFile,
				String component) {
			m_matches = matches;
			m_file = searchedFile;
			m_component = component;
		}

		/**
		 * Returns the files found among which we have no idea which is the
		 * correct one
		 * 
		 * @return the matching files
		 */
		public Set getMatches() {
			return m_matches;
		}

		/**
		 * The file we were looking for
		 * 
		 * @return the searched file
		 */
		public File getSearchedFile() {
			return m_file;
		}

		/**
		 * The component according to which we searched and so it is ambiguous
		 * 
		 * @return the searched component
		 */
		public String getSearchedComponent() {
			return m_component;
		}

		@Override
		public String toString() {
			return "Multiple matches found of file:"
					+ m_matches
					+ " when looking for file:"
					+ m_file
					+ " with component:"
					+ m_component
					+ "!\n Don't know which one to choose!";
		}
	}
}
