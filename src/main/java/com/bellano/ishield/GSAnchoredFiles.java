package com.bellano.ishield;

import com.installshield.archive.index.ArchiveIndexAccessor;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.MutableOperationState;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Product bean for installing a set of files that are specified relative to
 * another file.
 * 
 * With this component you can choose a file the set of files is installed
 * relative to.
 */
public class GSAnchoredFiles extends GSAbstractFiles {

	// -------------------------------------------------------------------------
	// Fields
	// -------------------------------------------------------------------------

	private String m_anchor;
	private boolean m_anchorFolder;
	private String m_owner;
	private String m_group;

	// Temporary logs of the installed files and directories.
	private File m_installationLogFile;
	private File m_directoriesLogFile;

	// -------------------------------------------------------------------------
	// Properties
	// -------------------------------------------------------------------------

	/**
	 * Returns the string representing the anchor file the set of files is
	 * installed relative to.
	 * 
	 * @return The anchor string.
	 */
	public String getAnchor() {

		return m_anchor;
	}

	/**
	 * Sets the string representing the anchor file the set of files is
	 * installed relative to.
	 * 
	 * @param anchor
	 *            The anchor string.
	 */
	public void setAnchor(String anchor) {

		m_anchor = anchor;
	}

	/**
	 * Returns information about whether the anchor is a file or folder.
	 * 
	 * @return If <code>true</code>, the anchor must be a folder.
	 */
	public boolean isAnchorFolder() {

		return m_anchorFolder;
	}

	/**
	 * Determines whether the anchor is a file or folder.
	 * 
	 * @param anchorFolder
	 *            If <code>true</code>, the anchor must be a folder.
	 */
	public void setAnchorFolder(boolean anchorFolder) {

		m_anchorFolder = anchorFolder;
	}

	/**
	 * Returns the owner of the files.
	 * 
	 * @return User name of the owner of the files.
	 */
	public String getOwner() {

		return m_owner;
	}

	/**
	 * Sets the owner of the files.
	 * 
	 * @param owner
	 *            User name of the owner of the files.
	 */
	public void setOwner(String owner) {

		m_owner = owner;
	}

	/**
	 * Returns the group that will own the files.
	 * 
	 * @return User group that will own the files.
	 */
	public String getGroup() {

		return m_group;
	}

	/**
	 * Sets the group that will own the files.
	 * 
	 * @param group
	 *            User group that will own the files.
	 */
	public void setGroup(String group) {

		m_group = group;
	}

	// -------------------------------------------------------------------------
	// Builder
	// -------------------------------------------------------------------------

	/**
	 * Builds all the files to be installed.
	 * 
	 * @param support
	 *            The builder support.
	 */
	@Override
	public void build(ProductBuilderSupport support) {

		super.build(support);

		if (m_anchor == null || m_anchor.trim().length() == 0)
			logEvent(this, "err", "Anchor file is not specified.");

		try
		{
			support.putClass(GSAbstractFiles.class.getName());
			support.putClass(GSFileList.class.getName());
			support.putClass(GSFileListCache.class.getName());
			support.putClass(GSAbstractFiles.InstalledFile.class.getName());
			support.putClass(InstalledFilesLogReader.class.getName());
			support.putClass(InstalledFilesLogWriter.class.getName());

			GSPackageBuilder.buildPackage(support, GSFileListCachePackage.class
					.getName());
		} catch (IOException ioex) {
			logEvent(this, "err", ioex);
		}
	}

	// -------------------------------------------------------------------------
	// Installation, uninstallation
	// -------------------------------------------------------------------------

	@Override
	public void install(ProductActionSupport support) throws ProductException {

		// Call the super method.
		super.install(support);

		MutableOperationState operationState = support.getOperationState();
		String installLocation = getProductTree().getInstallLocation(this);
		// The filter offsets below are measured from the install location, so an excluded name is
		// dropped only when it occurs inside the install tree, not in the part of the path above
		// it.
		int relativeRootPathLength = installLocation.length();
		GSFileList fileList = GSFileListCache.getFileList(
				new File(installLocation), getFileListFactory()).
				filter(
				"_backup",
				relativeRootPathLength).filter(
				"PreviousLP_XMLConverter",
				relativeRootPathLength).filter(
				"Start BIM Server Control Center.app",
				relativeRootPathLength).filter("uninstaller.app",
				relativeRootPathLength).filter("JVM", relativeRootPathLength)
				.filter("Files", relativeRootPathLength);
		File[] anchor = null;

		try {
			// searchMore returns null when no file of that name is listed, and null here makes
			// install take the plain logging branch below instead of the anchored one.
			anchor = fileList.searchMore(new File(resolveString(m_anchor)));
		} catch (GSFileList.MulipleMatchesException e) {
			// A multiple match that ignorableMultipleMatch accepts leaves anchor as null, the same
			// as no match, so install still falls back to the logging branch.
			if (!ignorableMultipleMatch(e.getSearchedComponent())) {
				logEvent(this, "err", e);
				anchor = null;
			}
		}

		if (anchor != null) {
			// Each matching anchor gets a full install pass into its own parent directory, so two
			// anchors install the set twice.
			for (int foundAnchor = 0; foundAnchor < anchor.length; foundAnchor++) {
				// When the anchor must be a folder, a plain file with the same name is skipped.
				if (m_anchorFolder && !anchor[foundAnchor].isDirectory())
					continue;

				installLocation = anchor[foundAnchor].getParentFile()
						.getAbsolutePath();

				// Determine the files to be installed.
				int installMode = getProductTree().getReplaceOption(this);
				int timeToInstall = getEstimatedTimeToInstall();
				File installationLogFile = null;
				InstalledFilesLogWriter installationLogWriter = null;
				File directoriesLogFile = null;
				InstalledFilesLogWriter directoriesLogWriter = null;
				File cf = null;
				boolean failed = false;

				try {
					// Save the archive index accessor object.
					ArchiveIndexAccessor accessor = getArchiveIndexAccessor();
					String owner = resolveString(m_owner);
					String group = resolveString(m_group);

					// Install the collected items.
					HashSet directories = new HashSet();

					// Prepare the group for installing files. The logs are made once and each
					// anchor's pass adds to them, so uninstall removes what every pass recorded.
					installationLogFile = m_installationLogFile != null ? m_installationLogFile : File.createTempFile("GSFiles", null);
					installationLogFile.deleteOnExit();
					installationLogWriter = new InstalledFilesLogWriter(
							installationLogFile);
					directoriesLogFile = m_directoriesLogFile != null ? m_directoriesLogFile : File.createTempFile("GSFiles", null);
					directoriesLogFile.deleteOnExit();
					directoriesLogWriter = new InstalledFilesLogWriter(
							directoriesLogFile);
					m_installationLogFile = installationLogFile;
					m_directoriesLogFile = directoriesLogFile;

					// Perform the task of installing the files and directories.
					InstallableItemBehaviour[] types = new InstallableItemBehaviour[]
					{ new FileInstallBehaviour(),
							new DirectoryInstallBehaviour(),
							new SymLinkInstallBehaviour() };

					// Files, then directories, then symlinks; the file being installed is carried
					// from one call to the next so that a failure can still name it.
					for (int i = 0; i < types.length; i++) {
						cf = installItems(types[i], support, operationState,
								installLocation, installMode, timeToInstall,
								installationLogWriter, directoriesLogWriter,
								cf, accessor, directories, owner, group);
					}

					// Close the installed file list writers.
					installationLogWriter.close();
					// Setting the writer to null after close stops the finally block from closing
					// it a second time.
					installationLogWriter = null;
					directoriesLogWriter.close();
					directoriesLogWriter = null;

				} catch (ServiceException sex) {
					logEvent(this, "err", sex);
					failed = true;
				} catch (IOException ioex) {
					logEvent(this, "err", ioex);
					failed = true;
				} finally {
					if (installationLogWriter != null) {
						try {
							installationLogWriter.close();
						} catch (IOException ioex) {
							// Do nothing.
						}
					}
					if (directoriesLogWriter != null) {
						try {
							directoriesLogWriter.close();
						} catch (IOException ioex) {
							// Do nothing.
						}
					}
				}
				// On failure the file that was in progress is logged with action 2, and then a
				// localized install error is logged; the loop still goes on to the next anchor.
				if (failed) {
					// Log the current file as deleted.
					if (cf != null)
						logFileAction(cf, 2);

					// Output a message indicating a problem installing files.
					support
							.logEvent(
									this,
									"err",
									LocalizedStringResolver
											.resolve(
													"com.installshield.product.i18n.ProductResources",
													"Files.installError",
													new String[]
													{ getBeanId() }));
				}
			}
		} else {
			// Without an anchor nothing is copied; each archive entry is only logged as installed
			// while progress advances, and the loop stops early if the operation is cancelled.
			try {
				// Determine the size of the task.
				int timeToInstall = getEstimatedTimeToInstall();

				// Create and initialize an archive index accessor object.
				ArchiveIndexAccessor accessor = getArchiveIndexAccessor();

				for (int i = m_archiveIndexRangeStart; i < m_archiveIndexRangeEnd
						&& !operationState.isCanceled(); i++) {

					// Update the percent completed status field.
					operationState.updatePercentComplete(timeToInstall,
							accessor.getSize(i), m_totalBytes);

					// Log an action installing the file.
					logFileAction(new File(accessor.getFileName(i).replace('/',
							File.separatorChar)), 1);
				}
			} catch (ServiceException sex) {
				logEvent(this, "err", sex);
			} catch (IOException ioex) {
				logEvent(this, "err", ioex);
			}
		}
	}

	@Override
	public void uninstall(ProductActionSupport support)
			throws ProductException {

		// Get the file list reader.
		InstalledFilesLogReader installationLogReader = null;
		InstalledFilesLogReader directoriesLogReader = null;

		// Uninstall runs only when both logs can be read, so after a failed or skipped install
		// nothing is removed.
		try {
			// Open the list of installed files.
			if (m_installationLogFile != null) {
				try {
					installationLogReader = new InstalledFilesLogReader(
							m_installationLogFile.toURL());
				} catch (MalformedURLException muex) {
					installationLogReader = null;
				}
			}
			if (m_directoriesLogFile != null) {
				try {
					directoriesLogReader = new InstalledFilesLogReader(
							m_directoriesLogFile.toURL());
				} catch (MalformedURLException muex) {
					directoriesLogReader = null;
				}
			}

			// Only proceed if we have an installed file list.
			if (installationLogReader != null && directoriesLogReader != null) {
				// Get the file system service.
				FileService fileService = null;

				try {
					fileService = (FileService) getService("fileService");
				} catch (ServiceException sex) {
					// We can handle the lack of this service.
					logEvent(this, "err",
							"Failed to get the file service: "
									+ sex.getMessage());
				}

				// Read the list of installed files.
				ArrayList directories = new ArrayList();
				InstalledFile installedFile = null;

				// Directories found in the file log are collected and removed after all the files,
				// because a directory can only be deleted once it is empty.
				while ((installedFile = installationLogReader
						.readInstalledFile()) != null) {
					File file = new File(installedFile.getFileName());

					if (file.isDirectory()) {
						directories.add(file);
					} else {
						try {
							// A file that is already gone is skipped, and the file service is
							// tried only when a plain delete fails.
							if (file.exists() && !file.delete()) {
								boolean failed = true;

								if (fileService != null) {
									fileService.deleteFile(file
											.getAbsolutePath());
									// With no file service the warning is logged; a
									// ServiceException from deleteFile is caught below without the
									// warning.
									failed = false;
								}
								if (failed) {
									support
											.logEvent(
													this,
													"wrn",
													LocalizedStringResolver
															.resolve(
																	"com.installshield.product.i18n.ProductResources",
																	"Files.couldNotDeleteFile",
																	new String[]
																	{ file
																			.getAbsolutePath() }));
								}
							}
						} catch (ServiceException sex) {
							logEvent(this, "err", sex);
						}
					}
				}
				// Remove each installed directory.
				Collections.sort(directories, new DepthFirstDirectoryComparator());

				Iterator di = directories.iterator();
				while (di.hasNext()) {
					File d = (File) di.next();
					if (!d.delete()) {
						if (fileService != null) {
							try {
								fileService
										.deleteDirectory(d.getAbsolutePath());
							} catch (ServiceException sex) {

							}
						}
					}

				}
				// Read the list of installed directories.
				File root = new File(getProductTree()
						.getInstallLocation(this));
				HashSet dirs = new HashSet();
				while ((installedFile = directoriesLogReader
						.readInstalledFile()) != null) {
					File d = new File(installedFile.getFileName());
					if (!dirs.contains(d) && d.exists()) {
						 dirs.add(d);
					}
					// The ancestors of each logged directory up to the install root are added too,
					// so intermediate folders made during install are also considered.
					File[] ancestors = getAncestors(d, root);
					if (ancestors.length > 0){
						for (int i = 0; i < ancestors.length; i++ ){
							if (!dirs.contains(ancestors[i]) && ancestors[i].exists()){
								dirs.add(ancestors[i]);
							}
						}
					}
				}
				// The install root itself is a candidate as well; it is removed only if it ends up
				// empty.
				if (!dirs.contains(root))
					dirs.add(root);
				// Remove each empty installed directory.
				directories.clear();
				directories.addAll(dirs);
				Collections.sort(directories, new DepthFirstDirectoryComparator());

				di = directories.iterator();
				while (di.hasNext()) {
					File d = (File) di.next();
					// Unlike the first pass, only empty directories are deleted here, so anything
					// a user added keeps its folder.
					if (isEmptyDirectory(d) && !d.delete()) {
						if (fileService != null) {
							try {
								fileService
										.deleteDirectory(d.getAbsolutePath());
							} catch (ServiceException sex) {

							}
						}
					}

				}		

			}
		} catch (IOException ioex) {
			logEvent(this, "err", ioex);
		} finally {
			if (installationLogReader != null) {
				try {
					installationLogReader.close();
				} catch (IOException ioex) {
					// Do nothing.
				}
			}
			if (directoriesLogReader != null) {
				try {
					directoriesLogReader.close();
				} catch (IOException ioex) {
					// Do nothing.
				}
			}
		}
	}

	/**
	 * @see com.installshield.product.ProductAction#replace(ProductAction,ProductActionSupport)
	 */
	@Override
	public void replace(ProductAction oldAction, ProductActionSupport support)
			throws ProductException {

		// Replace is a plain reinstall; the old action is ignored.
		install(support);
	}

	/**
	 * Determine all the ancestors of a file under a common root directory
	 * 
	 * @param f
	 *            The directory.
	 * @param root
	 *            The root directory, not included in the result.
	 * @return The ancestors of the directory.
	 */
	private static File[] getAncestors(File f, File root) {
		ArrayList a = new ArrayList();
		// Walks up until the root or the file-system top is reached; if root is not an ancestor,
		// every parent up to the top is returned.
		while ((f = f.getParentFile()) != null && !f.equals(root)) {
			a.add(f);
		}
		return (File[]) a.toArray(new File[a.size()]);
	}

	private boolean isEmptyDirectory(File d) {
		String[] content = d.list();

		// list() returns null for a non-directory or an I/O error, and that is treated as empty,
		// so the caller may still try to delete it.
		return content == null || content.length == 0;
	}

	// -------------------------------------------------------------------------
	// Private classes
	// -------------------------------------------------------------------------

	private static class InstalledFilesLogReader {

		// ---------------------------------------------------------------------
		// Fields
		// ---------------------------------------------------------------------

		private DataInputStream m_in;

		// ---------------------------------------------------------------------
		// Constructor
		// ---------------------------------------------------------------------

		public InstalledFilesLogReader(URL url) throws IOException {

			if (url == null)
				throw new IllegalArgumentException("Invalid url.");

			m_in = new DataInputStream(url.openStream());
		}

		// ---------------------------------------------------------------------
		// Reader
		// ---------------------------------------------------------------------

		public InstalledFile readInstalledFile() throws IOException {

			// Records are a writeUTF name followed by a long timestamp; the end of the stream
			// reads as null, and a record cut off midway also ends the list.
			try {
				return new InstalledFile(m_in.readUTF(), m_in.readLong());
			} catch (EOFException eofex) {
				return null;
			}
		}

		public void close() throws IOException {

			m_in.close();
		}
	}

	private static class InstalledFilesLogWriter implements
			IInstalledFilesLogWriter {

		// ---------------------------------------------------------------------
		// Fields
		// ---------------------------------------------------------------------

		private DataOutputStream m_out;

		// ---------------------------------------------------------------------
		// Constructor
		// ---------------------------------------------------------------------

		public InstalledFilesLogWriter(File file) throws IOException {
			if (file == null)
				throw new IllegalArgumentException("Invalid file.");
			// A 1 MiB buffer; nothing reaches the file until flush or close, so the reader must
			// open the log only after close. Records are added to the end of the file.
			m_out = new DataOutputStream(new BufferedOutputStream(
					new FileOutputStream(file, true),1048576));
		}

		// ---------------------------------------------------------------------
		// Writer
		// ---------------------------------------------------------------------

		@Override
		public void writeInstalledFile(InstalledFile installedFile)
				throws IOException {

			m_out.writeUTF(installedFile.getFileName());
			m_out.writeLong(installedFile.getLastModified());
		}

		public void flush() throws IOException {

			m_out.flush();
		}

		public void close() throws IOException {

			m_out.close();
		}
	}

	
	// Anchored files do not handle replacement rules,
	// so replacement is always allowed.
	@Override
	protected boolean isReplaceAllowed(File file, int installMode, ArchiveIndexAccessor accessor, int index, ProductActionSupport support) throws ServiceException, IOException
	{
		// Returning true makes every install overwrite existing files.
		return true;
	}
}
