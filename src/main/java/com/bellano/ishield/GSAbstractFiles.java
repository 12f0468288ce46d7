/*
 * Packs a list of source files and folders into an indexed archive at build time, and unpacks that
 * archive range at install time, with separate code paths for Mac OS X and for other systems.
 * During a build, build() registers the classes and services needed at run time, then buildFiles
 * walks each SourceFile, applies its include and exclude patterns, and stores directories, files
 * and symbolic links as indexed resources. It records the first and the past-the-end archive
 * index, plus the total bytes of the stored files. At install, installItems walks that index range
 * with an InstallableItemBehaviour for one kind of item; for each entry it decides whether to
 * skip, replace or version-check, then extracts the entry and writes it to the installed-files and
 * directories logs. The m_building flag decides whether the Mac helper services are fetched as
 * build-time or run-time services; each is fetched once and then cached.
 */
package com.bellano.ishield;

import com.bellano.io.FileUtils;
import com.bellano.ishield.services.GSMacBinaryService;
import com.bellano.ishield.services.GSMacFileUtilsService;
import com.bellano.ishield.services.GSMacPropertyList;
import com.bellano.ishield.services.GSMacPropertyListService;
import com.bellano.ishield.services.GSMacUtilsService;
import com.bellano.ishield.services.GSWinRegistryUtilsService;
import com.bellano.util.JavaVm;
import com.bellano.util.OS;
import com.installshield.archive.BuildEvent;
import com.installshield.archive.BuildListener;
import com.installshield.archive.index.ArchiveIndexAccessor;
import com.installshield.archive.index.ArchiveIndexEntry;
import com.installshield.product.Locatable;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.RequiredBytesTable;
import com.installshield.product.actions.SourceFile;
import com.installshield.util.FileAttributes;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.URLUtils;
import com.installshield.util.rex.RegExprSyntaxException;
import com.installshield.util.rex.Rex;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardTree;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.MutableOperationState;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Concrete subclasses supply isReplaceAllowed. The class listens to build events only so that it
 * can delete the temporary symbolic-link files once the build finishes.
 */
public abstract class GSAbstractFiles extends ProductAction implements BuildListener, Locatable {
	
    protected static final byte EXTRA_FILEFLAG_INDEX = 0;
    
    /**
     * The first byte of each archive entry's extra data holds one of these flags. NORMAL marks a
     * Mac file whose type and creator are both zero.
     */
    protected static final byte EXTRA_FILEFLAG_NORMAL = 1;
    
    /**
     * Extraction checks this flag before handing the copied file to the MacBinary service for
     * decoding; no put method in this class writes it.
     */
    protected static final byte EXTRA_FILEFLAG_MACBINARYENCODED = 2;

    /**
     * Followed in the extra data by four bytes of type and four bytes of creator, both big-endian,
     * which makes nine bytes in all.
     */
    protected static final byte EXTRA_FILEFLAG_MACTYPEANDCREATOR = 4;

    /**
     * Set by putDirectoryImplMac when the source folder has its bundle bit;
     * extractDirectoryImplMac restores the bit on the installed folder.
     */
    protected static final byte EXTRA_FILEFLAG_MACBUNDLE = 8;

    protected static final int MAX_ACCEPTABLE_MATCHES = 3;

	protected static final String INSTALLEDFILESLOG = "InstalledFiles.log"; //$NON-NLS-1$
	protected static final String DIRECTORIESLOG = "Directories.log";  //$NON-NLS-1$

	/**
	 * Holds SourceFile entries in the order buildFiles processes them.
	 */
	protected ArrayList m_files = new ArrayList();
	/**
	 * Both bounds stay -1 until a build or setArchiveIndexRange sets them. The end is exclusive:
	 * installItems loops while i < m_archiveIndexRangeEnd.
	 */
	protected int m_archiveIndexRangeStart = -1;
	protected int m_archiveIndexRangeEnd = -1;
	/**
	 * The sum of entry.size over stored regular files only; directories and symbolic links add
	 * nothing. Progress updates use it as the total.
	 */
	protected long m_totalBytes;
	protected String m_installLocation;
	/**
	 * Cached helper services, filled lazily by the getter methods. A single field serves both the
	 * build-time and run-time variants, so the first lookup decides which instance is kept.
	 */
	protected GSService m_mfService;
	protected GSService m_mbService;
	protected GSService m_mService;
	/**
	 * Temporary files holding symbolic-link targets; buildFinished deletes them after the archive
	 * has been written.
	 */
	protected ArrayList m_tempFiles = new ArrayList();
	/**
	 * A logger is created only when both the log file path and the formatter class name are
	 * non-blank.
	 */
	protected String m_logFile = ""; //$NON-NLS-1$
	protected String m_formatter = ""; //$NON-NLS-1$
	protected GSFilesLogger m_logger;
    /**
     * True only while build() runs; the get*Service methods read it to choose build-time or
     * run-time lookups.
     */
    protected boolean m_building;
    /**
     * Each entry is expected in the form "name, reference", split at the first comma, with the
     * reference starting two characters after it; installItems parses entries this way.
     */
    private String[] versionCheckFiles = new String[0];
    private String version = "";
    /**
     * Compared against the least significant file version on Windows, and against the bracketed
     * build number of the bundle version on Mac.
     */
    private int buildNumber = 0;
	/**
	 * Set by initServicesImpl only; while it is null, installItems does not compare Windows file
	 * versions.
	 */
	private Win32Service m_ws;
    private GSWinRegistryUtilsService m_gswrs = null;
	/**
	 * Used on Mac to open Info.plist files during version checks; set by initServicesImplMac.
	 */
	private GSMacPropertyListService m_pls = null;
	
	
	protected GSAbstractFiles() {
	}
	
	/**
	 * Returns a new array built from the current list, so changes to the array do not reach
	 * m_files.
	 */
	public SourceFile[] getFiles() {
		return (SourceFile[])m_files.toArray(new SourceFile[m_files.size()]);
	}
	
	/**
	 * A null or empty array simply leaves the list cleared.
	 */
	public void setFiles(SourceFile[] files) {
		m_files.clear();
		if (files != null && files.length > 0)
			for (int i = 0; i < files.length; i++)
				m_files.add(files[i]);
	}
	
	/**
	 * Returns "start:end", for example "3:10", only when both bounds are set and start does not
	 * exceed end; otherwise it returns null.
	 */
	public String getArchiveIndexRange() {
		String range = null;
		if (m_archiveIndexRangeStart != -1 && m_archiveIndexRangeEnd != -1 && m_archiveIndexRangeStart <= m_archiveIndexRangeEnd)
			range = m_archiveIndexRangeStart + ":" + m_archiveIndexRangeEnd; //$NON-NLS-1$
		return range;
	}
	
	/**
	 * Both bounds are reset first, so any text that fails to parse leaves the range unset.
	 */
	public void setArchiveIndexRange(String range) {
		m_archiveIndexRangeStart = m_archiveIndexRangeEnd = -1;
		if (range != null && range.length() > 0) {
			StringTokenizer st = new StringTokenizer(range, ":"); //$NON-NLS-1$
			// Only text with exactly two colon-separated tokens is parsed; "3:10" sets 3 and 10,
			// while "3" or "3:4:5" leaves both at -1.
			if (st.countTokens() == 2)
				try {
					// If the first number parses and the second does not, the start keeps its
					// value and the end stays -1, so getArchiveIndexRange still returns null.
					m_archiveIndexRangeStart = Integer.parseInt(st.nextToken());
					m_archiveIndexRangeEnd = Integer.parseInt(st.nextToken());
				}
				catch (NumberFormatException nfex) {
				}
		}
	}
	
	public long getTotalBytes() {
		return m_totalBytes;
	}
	
	public void setTotalBytes(long totalBytes) {
		m_totalBytes = totalBytes;
	}
	
	public String getInstallLocation() {
		return m_installLocation;
	}
	
	/**
	 * Surrounding whitespace is trimmed; a null or blank value is stored as null rather than as an
	 * empty string.
	 */
	public void setInstallLocation(String installLocation) {
		if (installLocation != null && installLocation.trim().length() > 0)
			m_installLocation = installLocation.trim();
		else
			m_installLocation = null;
	}

	public String getLogFile() {
		return m_logFile;
	}
	
	public void setLogFile(String logFile) {
		m_logFile = logFile;
	}

	public String getFormatter() {
		return m_formatter;
	}
	
	public void setFormatter(String formatter) {
		m_formatter = formatter;
	}

	/**
	 * Reports m_totalBytes against the install location that the product tree resolves for this
	 * action; a value of -1 yields an empty table.
	 */
	public RequiredBytesTable getRequiredBytes() {
		RequiredBytesTable rbt = new RequiredBytesTable();
		if (m_totalBytes != -1)
			rbt.addBytes(getProductTree().getInstallLocation(this), m_totalBytes);
		return rbt;
	}	
	
	/**
	 * Passes the number of archive entries in the range as the item count; for an unset range both
	 * bounds are -1, so that count is 0.
	 */
	public int getEstimatedTimeToInstall() {
		return calculateTimeToInstall(m_archiveIndexRangeEnd - m_archiveIndexRangeStart, m_totalBytes);
	}
	
	public int getEstimatedTimeToReplace() {
		return calculateTimeToInstall(m_archiveIndexRangeEnd - m_archiveIndexRangeStart, m_totalBytes);
	}

    /**
     * Runs the build: it packages the helper classes and platform services this action needs when
     * it runs, then archives the files. An IOException is logged as an error instead of being
     * thrown.
     */
    public void build(ProductBuilderSupport support) {
        // Must be set before any service lookup so that getMacFileUtilsService and related getters
        // pick the build-time variant.
        m_building = true;
        try {
            if (m_files.isEmpty())
                support.logEvent(this, "wrn", "The file list is empty."); //$NON-NLS-1$
            
            // Each class named here is copied into the install package, because the run-time code
            // paths below reference them.
            support.putClass(DepthFirstDirectoryComparator.class.getName());
            support.putClass(FileUtils.class.getName());
			support.putClass(GSFilesLogger.class.getName());
			support.putClass(GSFilesLogger.Formatter.class.getName());
			support.putClass(GSFilesLogger.LogRecord.class.getName());
			support.putClass(GSLogFile.class.getName());
			support.putClass(GSLogFileFactory.class.getName());
            support.putClass(JavaVm.class.getName());
            support.putClass(OS.class.getName());
            support.putClass(SourceFile.class.getName());
            support.putClass(GSAbstractFiles.class.getName());
            support.putClass(FileListFactory.class.getName());
            support.putClass(FileNameNormalizer.class.getName());
            support.putClass(InstalledFile.class.getName());
            support.putClass(IInstalledFilesLogWriter.class.getName());
            support.putClass(InstalledFilesLogWriter.class.getName());
            support.putClass(InstallableItemBehaviour.class.getName());
            support.putClass(FileInstallBehaviour.class.getName());
            support.putClass(SymLinkInstallBehaviour.class.getName());
            support.putClass(DirectoryInstallBehaviour.class.getName());
            GSPackageBuilder.buildPackage(support, GSDirectoryIteratorPackage.class.getName());
            GSPackageBuilder.buildPackage(support, GSFileListCachePackage.class.getName());
            GSServiceManager.putClasses(support);
            // Mac builds package the four Mac services; every other system packages only the
            // Windows registry service. A failure is logged, and the build continues.
            if (OS.isMacOSX()) { 
                try {
                	GSServiceManager.getServiceManager().putService(GSMacBinaryService.NAME, support);
                	GSServiceManager.getServiceManager().putService(GSMacFileUtilsService.NAME, support);
                	GSServiceManager.getServiceManager().putService(GSMacUtilsService.NAME, support);
                	GSServiceManager.getServiceManager().putService(GSMacPropertyListService.NAME, support);
                }
                catch (GSServiceException gssex) {
                    support.logEvent(this, "err", gssex);
                }
            }
            else {
            	try {
            		GSServiceManager.getServiceManager().putService(GSWinRegistryUtilsService.NAME, support);
            	} 
            	catch (GSServiceException gssex) {
                    support.logEvent(this, "err", gssex);
            	}            	
            }
            // Run-time methods fetch the service named "fileService", so it is declared as
            // required here.
            support.putRequiredService("fileService");
            support.putResourceBundles("com.installshield.product.i18n.ProductResources");

            // build the files
            buildFiles(support);
        }
        catch (IOException ioex) {
            support.logEvent(this, "err", ioex);
        }
        finally {
            // Reset in finally so that later service lookups switch back to run-time mode even
            // after a failure.
            m_building = false;
        }
    }
	
	/**
	 * Creates the per-action logger and reads the version-check settings from the wizard. A
	 * non-numeric build number in those settings throws NumberFormatException out of this method.
	 */
	public void install(ProductActionSupport support) throws ProductException {
		m_logger = createLogger();
        readVersionCheckFilesVersionBuildNumber();
        // The Windows or Mac helper services are needed only for version checks, so they are
        // fetched only when version-check files are configured.
        if (versionCheckFiles != null && versionCheckFiles.length > 0)
    		initServices();
	}
	
	/**
	 * Replacing only recreates the logger; no version-check settings or services are loaded on
	 * this path.
	 */
	public void replace(ProductAction oldAction, ProductActionSupport support) throws ProductException {
		m_logger = createLogger();
	}
	
	public void buildStarted(BuildEvent e) {
	}
	
	/**
	 * Unregisters itself first, then deletes every temporary link file created during
	 * putSymbolicLinkImplMac and empties the list.
	 */
	public void buildFinished(BuildEvent e) {
		e.getSupport().removeBuildListener(this);
		for (Iterator i = m_tempFiles.iterator(); i.hasNext(); )
			((File)i.next()).delete();
		m_tempFiles.clear();
	}

	public void writeStarting(BuildEvent e) {
	}
	
	public void writeFinished(BuildEvent e) {
	}

	/**
	 * Only the byte term counts, because the item count is multiplied by zero. For example,
	 * 4,000,000 bytes gives round(10.0) = 10, and 100,000 bytes gives round(0.25) = 0, which is
	 * raised to the minimum of 1.
	 */
	protected int calculateTimeToInstall(int itemsToInstall, long bytesToInstall) {
		return Math.max(1, Math.round(itemsToInstall * 0.0F) + Math.round(bytesToInstall * 2.5e-06F));
	}

	/**
	 * Registers as a build listener so buildFinished can clean up, and resets the byte total and
	 * temp list before recounting.
	 */
	private void buildFiles(ProductBuilderSupport support) throws IOException {
        support.addBuildListener(this);
		
        m_totalBytes = 0;
		m_tempFiles.clear();
        Iterator i = m_files.iterator();
        // The archive offset taken before the first put marks where this action's entries begin.
        m_archiveIndexRangeStart = support.getCurrentArchiveIndexOffset();
        while (i.hasNext() && !support.isBuildCanceled())
			buildFile(support, (SourceFile)i.next());
        // Taken after the loop, so it is the exclusive end; a cancelled build leaves a shorter
        // range.
        m_archiveIndexRangeEnd = support.getCurrentArchiveIndexOffset();
	}
	
	/**
	 * Resolves variables in the file name, then stores either a single file under its own name or
	 * a directory's contents under paths relative to that directory. A missing source is logged as
	 * an error and skipped.
	 */
	private void buildFile(ProductBuilderSupport support, SourceFile sf) throws IOException {
		File file = new File(resolveString(sf.getFileName()));
        if (file.exists()) {
			if (file.isDirectory()) {
				// On Mac the root directory itself is stored with an empty relative path, so its
				// bundle bit can be carried along.
				if (OS.isMacOSX())
					putDirectory(support, file, new File(""), sf.getAttributes()); //$NON-NLS-1$
				// A root that is itself a symbolic link is stored as a link only, and its contents
				// are not walked.
				if (isSymbolicLinkFile(file))
					putSymbolicLink(support, file, new File(""), sf.getAttributes()); //$NON-NLS-1$
				else {
					// The iterator yields paths relative to the root; on Mac the filter removes
					// entries found beneath symbolic-linked folders.
					Iterator di = filterFiles(support, file, getDirectoryIterator(file, sf.isDirectoryTree()));
					while (di.hasNext()) {
						File f = (File)di.next();
                	
						String name;
						// Value 1 matches patterns against the whole relative path with '/'
						// separators, for example "lib/a.jar"; any other value matches against the
						// bare name "a.jar".
						if (sf.getPathForFiltering() == 1)
							name = com.installshield.util.FileUtils.normalizeFileName(f.getPath(), '/');
						else
							name = f.getName();
                	
						String pattern;
						// A blank include pattern lets every entry through; otherwise the entry
						// must match one of the ';'-separated patterns.
						if ((pattern = sf.getPattern()) != null && (pattern = pattern.trim()).length() > 0) {
							try {
								if (!matchFile(name, pattern, sf.isUsingGNUPattern()))
									continue;
							}
							catch (RegExprSyntaxException resex) {
								support.logEvent(this, "wrn", "The syntax of the inclusion regular expression is not valid: " + resex.getMessage()); //$NON-NLS-1$
								// An invalid include pattern excludes the entry, and the warning
								// is logged again for every entry in the directory.
								continue;
							}
						}							

						// Checked after inclusion, so an entry matching both patterns is left out;
						// an invalid exclude pattern also leaves the entry out.
						if ((pattern = sf.getExcludePattern()) != null && (pattern = pattern.trim()).length() > 0) {
							try {
								if (matchFile(name, pattern, sf.isUsingGNUExcludePattern()))
									continue;
							}
							catch (RegExprSyntaxException resex) {
								support.logEvent(this, "wrn", "The syntax of the exclusion regular expression is not valid: " + resex.getMessage()); //$NON-NLS-1$
								continue;
							}
						}							

						// Rebuilds the absolute path from the root and the relative path the
						// iterator returned.
						File af = new File(file, f.getPath());

						// The link test comes first, because a link to a folder would otherwise
						// pass isDirectory and be stored as a real directory.
						if (isSymbolicLinkFile(af))
							putSymbolicLink(support, af, f, sf.getAttributes());
						else if (af.isDirectory())
							putDirectory(support, af, f, sf.getAttributes());
						else
							putFile(support, af, f, sf.getAttributes());
					}
				}
			}
			else 
				putFile(support, file, new File(file.getName()), sf.getAttributes());
        }
        else
            support.logEvent(this, "err", "File does not exist: " + file.getAbsolutePath() + "."); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Picks the Mac factory, which uses the Mac file utils service, or the generic one, depending
	 * on the running system.
	 */
	protected DirectoryIteratorFactory getDirectoryIteratorFactory() {
		if (OS.isMacOSX())
			return getDirectoryIteratorFactoryImplMac();
		else
			return getDirectoryIteratorFactoryImpl();
	}
	
	private DirectoryIteratorFactory getDirectoryIteratorFactoryImplMac() {
		return new GSMacDirectoryIteratorFactory((GSMacFileUtilsService)getMacFileUtilsService());
	}
	
	private DirectoryIteratorFactory getDirectoryIteratorFactoryImpl() {
		return new GSDirectoryIteratorFactory();
	}
	
	/**
	 * Creates a fresh factory on each call and asks it for an iterator over the directory, walking
	 * subfolders when recursive is true.
	 */
	protected DirectoryIterator getDirectoryIterator(File directory, boolean recursive) {
		if (OS.isMacOSX())
			return getDirectoryIteratorImplMac(directory, recursive);
		else
			return getDirectoryIteratorImpl(directory, recursive);
	}
	
	private DirectoryIterator getDirectoryIteratorImplMac(File directory, boolean recursive) {
		return new GSMacDirectoryIteratorFactory((GSMacFileUtilsService)getMacFileUtilsService()).getDirectoryIterator(directory, recursive);
	}
	
	private DirectoryIterator getDirectoryIteratorImpl(File directory, boolean recursive) {
		return new GSDirectoryIteratorFactory().getDirectoryIterator(directory, recursive);
	}
	
	protected FileNameNormalizer getFileNameNormalizer() {
		if (OS.isMacOSX())
			return getFileNameNormalizerImplMac();
		else
			return getFileNameNormalizerImpl();
	}

	private FileNameNormalizer getFileNameNormalizerImplMac() {
		return new GSMacFileNameNormalizer((GSMacUtilsService)getMacUtilsService());			
	}
	
	private FileNameNormalizer getFileNameNormalizerImpl() {
		return new GSFileNameNormalizer();
	}

	/**
	 * Combines the platform's directory iterator factory with its file name normalizer into one
	 * file-list factory.
	 */
	protected FileListFactory getFileListFactory() {
		return new GSFileListFactory(getDirectoryIteratorFactory(), getFileNameNormalizer());
	}
	
	/**
	 * Only Mac does any filtering; on other systems the iterator passes through unchanged.
	 */
	private Iterator filterFiles(ProductBuilderSupport support, File rootDirectory, Iterator fileIterator) throws IOException {
		if (OS.isMacOSX())
			return filterFilesImplMac(support, rootDirectory, fileIterator);
		else
			return filterFilesImpl(support, rootDirectory, fileIterator);
	}
	
	/**
	 * Reads all entries into a list, since they are scanned once per linked folder. If the
	 * build-time service is unavailable, every entry is kept.
	 */
	private Iterator filterFilesImplMac(ProductBuilderSupport support, File rootDirectory, Iterator fileIterator) throws IOException {
		ArrayList files = new ArrayList();
		while (fileIterator.hasNext())
			files.add(fileIterator.next());
			
		// Throws IOException if the service lookup fails, which buildFile lets propagate to
		// build().
		GSMacFileUtilsService mfService = (GSMacFileUtilsService)getBuildtimeMacFileUtilsService();
		if (mfService != null) {
			ArrayList slFolders = new ArrayList();
			for (Iterator i = files.iterator(); i.hasNext(); ) {
				File relative = (File)i.next();
				File absolute = new File(rootDirectory, relative.getPath());
				if (absolute.isDirectory() && mfService.isSymbolicLink(absolute.getAbsolutePath()))
					slFolders.add(relative);
			}
			// For each linked folder, the list is rebuilt without the entries that
			// FileUtils.isChild reports as children of that folder; each pass starts from the
			// previous pass's result.
			if (slFolders.size() > 0) {
				ArrayList filtered = new ArrayList();
				for (Iterator i = slFolders.iterator(); i.hasNext(); ) {
					File slFolder = (File)i.next();
					for (Iterator j = files.iterator(); j.hasNext(); ) {
						File file = (File)j.next();
						if (!FileUtils.isChild(slFolder, file))
							filtered.add(file);
					}
					files.clear();
					files.addAll(filtered);
					filtered.clear();
				}
			}
		}
		
		return files.iterator();
	}
	
	private Iterator filterFilesImpl(ProductBuilderSupport support, File rootDirectory, Iterator fileIterator) throws IOException {
		return fileIterator;
	}

	/**
	 * On systems other than Mac this always answers false, so buildFile never takes its link
	 * branches there.
	 */
	private boolean isSymbolicLinkFile(File file) throws IOException {
		if (OS.isMacOSX())
			return isSymbolicLinkFileImplMac(file);
		else
			return isSymbolicLinkFileImpl(file);
	}
	
	/**
	 * Answers false when the build-time service is unavailable, so such entries are stored as
	 * directories or files.
	 */
	private boolean isSymbolicLinkFileImplMac(File file) throws IOException {
		GSMacFileUtilsService mfService = (GSMacFileUtilsService)getBuildtimeMacFileUtilsService();
		if (mfService != null)
			return mfService.isSymbolicLink(file.getAbsolutePath());
		else 
			return false;
	}

	private boolean isSymbolicLinkFileImpl(File file) throws IOException {
		return false;
	}
	
	/**
	 * Chooses the Mac or generic way of storing a directory entry.
	 */
	private void putDirectory(ProductBuilderSupport support, File absoluteDirectory, File relativeDirectory, FileAttributes attributes) throws IOException {
		if (OS.isMacOSX())
			putDirectoryImplMac(support, absoluteDirectory, relativeDirectory, attributes);
		else
			putDirectoryImpl(support, absoluteDirectory, relativeDirectory, attributes);
	}
	
	/**
	 * Without explicit attributes the source folder's own attributes are read; explicit attributes
	 * are cloned, so setting a bit here does not change the SourceFile's shared object.
	 */
	private void putDirectoryImplMac(ProductBuilderSupport support, File absoluteDirectory, File relativeDirectory, FileAttributes attributes) throws IOException {
		if (attributes == null)
			attributes = getFileAttributes(absoluteDirectory);
		else
			attributes = (FileAttributes)attributes.clone();
		// Bit 4096 is what DirectoryInstallBehaviour.match looks for at install time; if
		// attributes stay null, no bit is set.
		if (attributes != null)
			attributes.setAttributeState(4096, true);
			
		byte[] extra = null;
		GSMacFileUtilsService mfService = (GSMacFileUtilsService)getBuildtimeMacFileUtilsService();
		// The extra data holds one bundle flag byte when the folder has its bundle bit, and is
		// empty otherwise.
		if (mfService != null && mfService.hasBundleBit(absoluteDirectory.getAbsolutePath())) {
			extra = new byte[1];
			extra[0] = EXTRA_FILEFLAG_MACBUNDLE;
		}
		else 
			extra = new byte[0];
					
		try {
	                // The relative path is normalized to '/' separators; the root directory on Mac
	                // is stored with the empty path.
	                support.putIndexedResource(
				toURL(absoluteDirectory),
				2,
				com.installshield.util.FileUtils.normalizeFileName(relativeDirectory.getPath(), '/'),
				attributes,
				absoluteDirectory.lastModified(),
				extra);
		}
		catch (MalformedURLException muex) {
				// we will never reach here
		}
	}
	
	/**
	 * Same as the Mac version, but without bundle detection, so the extra data is always empty.
	 */
	private void putDirectoryImpl(ProductBuilderSupport support, File absoluteDirectory, File relativeDirectory, FileAttributes attributes) throws IOException {
		if (attributes == null)
			attributes = getFileAttributes(absoluteDirectory);
		else
			attributes = (FileAttributes)attributes.clone();
		if (attributes != null)
			attributes.setAttributeState(4096, true);
		
		try {
		    support.putIndexedResource(
			    toURL(absoluteDirectory), 
			    2, 
			    com.installshield.util.FileUtils.normalizeFileName(relativeDirectory.getPath(), '/'), 
			    attributes, 
			    absoluteDirectory.lastModified(),
					   new byte[0]);
        }
        catch (MalformedURLException muex) {
            // we will never reach here
        }
	}
	
	private void putFile(ProductBuilderSupport support, File absoluteFile, File relativeFile, FileAttributes attributes) throws IOException {
		if (OS.isMacOSX())
			putFileImplMac(support, absoluteFile, relativeFile, attributes);
		else
			putFileImpl(support, absoluteFile, relativeFile, attributes);
	}
	
	/**
	 * Stores a regular file on Mac. The type and creator are read here so that extraction can
	 * restore them from the extra data.
	 */
	private void putFileImplMac(ProductBuilderSupport support, File absoluteFile, File relativeFile, FileAttributes attributes) throws IOException {
		if (attributes == null)
			attributes = getFileAttributes(absoluteFile);

		File file = null;
		byte[] extra = null;
		
		int type = getFileType(absoluteFile);
		int creator = getFileCreator(absoluteFile);
		
		// A file with both codes zero gets a one-byte NORMAL marker instead of the nine-byte
		// layout.
		if (type == 0 && creator == 0) {
            file = absoluteFile;
			extra = new byte[1];
			extra[0] = EXTRA_FILEFLAG_NORMAL;
		}
		else {
			file = absoluteFile;	
			// Layout: byte 0 is the flag, bytes 1 to 4 the type and bytes 5 to 8 the creator, each
			// big-endian via toByteArray; extractFileImplMac reads the same offsets.
			extra = new byte[9];
			extra[0] = EXTRA_FILEFLAG_MACTYPEANDCREATOR;
			System.arraycopy(toByteArray(type), 0, extra, 1, 4);
			System.arraycopy(toByteArray(creator), 0, extra, 5, 4);
		}
		
		ArchiveIndexEntry entry = null;
		try {
			entry = support.putIndexedResource(
			    toURL(file), 
			    2, 
			    com.installshield.util.FileUtils.normalizeFileName(relativeFile.getPath(), '/'), 
			    attributes, 
			    file.lastModified(),
					extra);
		}
		catch (MalformedURLException muex) {
			// we will never reach here
		}
		// Only file entries add to the byte total; if the put returns no entry, nothing is added.
		if (entry != null)
			m_totalBytes += entry.size;
	}
	
	/**
	 * Stores a regular file on other systems with empty extra data, adding its archived size to
	 * m_totalBytes.
	 */
	private void putFileImpl(ProductBuilderSupport support, File absoluteFile, File relativeFile, FileAttributes attributes) throws IOException {
		if (attributes == null)
			attributes = getFileAttributes(absoluteFile);
		ArchiveIndexEntry entry = null;
		try {
			entry = support.putIndexedResource(
				toURL(absoluteFile), 
			    2, 
			    com.installshield.util.FileUtils.normalizeFileName(relativeFile.getPath(), '/'), 
			    attributes, 
			    absoluteFile.lastModified(),
					new byte[0]);
		}
        catch (MalformedURLException muex) {
            // we will never reach here
        }
		if (entry != null)
			m_totalBytes += entry.size;
	}
	
	protected void putSymbolicLink(ProductBuilderSupport support, File absoluteFile, File relativeFile, FileAttributes attributes) throws IOException {
		if (OS.isMacOSX())
			putSymbolicLinkImplMac(support, absoluteFile, relativeFile, attributes);
		else
			putSymbolicLinkImpl(support, absoluteFile, relativeFile, attributes);
	}
	
	/**
	 * The link is archived as a small UTF-8 text file holding its target path on one line;
	 * extractSymbolicLinkImplMac reads that line back. Nothing is stored when the build-time
	 * service is unavailable.
	 */
	private void putSymbolicLinkImplMac(ProductBuilderSupport support, File absoluteFile, File relativeFile, FileAttributes attributes) throws IOException {
		GSMacFileUtilsService mfService = (GSMacFileUtilsService)getBuildtimeMacFileUtilsService();
		if (mfService != null) {
			// The temporary file must outlive this method because the archive is written later; it
			// is recorded in m_tempFiles and deleted in buildFinished.
			File file = File.createTempFile("slink", null); //$NON-NLS-1$
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8")); //$NON-NLS-1$
			try {
				writer.write(mfService.getSymbolicLinkTarget(absoluteFile.getAbsolutePath()));
				writer.newLine();
				writer.flush();
			}
			finally {
				writer.close();
			}
			m_tempFiles.add(file);
		
			if (attributes == null)
				attributes = new FileAttributes();
			else
				attributes = (FileAttributes)attributes.clone();
			// The Integer.MIN_VALUE attribute bit is what SymLinkInstallBehaviour.match selects
			// and what FileInstallBehaviour.match excludes. The attributes are cloned or created
			// first, so the SourceFile's object is not changed.
			attributes.setAttributeState(Integer.MIN_VALUE, true);
			
			try {
				// A timestamp of 0 is stored for links rather than the temporary file's time.
				support.putIndexedResource(
					toURL(file), 
				    2, 
				    com.installshield.util.FileUtils.normalizeFileName(relativeFile.getPath(), '/'), 
				    attributes, 
				    0,
						new byte[0]);
			}
	        catch (MalformedURLException muex) {
	            // we will never reach here
	        }
		}		
	}

	private void putSymbolicLinkImpl(ProductBuilderSupport support, File absoluteFile, File relativeFile, FileAttributes attributes) throws IOException {
	}
	
	/**
	 * Chooses the Mac or the generic existence test.
	 */
	protected boolean isFileExists(File file) throws IOException {
		if (OS.isMacOSX())
			return isFileExistsImplMac(file);
		else
			return isFileExistsImpl(file);
	}
	
	/**
	 * A symbolic link counts as existing even when File.exists, which follows links, would report
	 * a missing target. Without the run-time service, the answer is false.
	 */
	private boolean isFileExistsImplMac(File file) throws IOException {
		GSMacFileUtilsService mfService = (GSMacFileUtilsService)getRuntimeMacFileUtilsService();
		if (mfService != null) {
			if (mfService.isSymbolicLink(file.getAbsolutePath()))
				return true;
			else
				return file.exists();
		}
		return false;
	}
	
	private boolean isFileExistsImpl(File file) throws IOException {
		return file.exists();		
	}

	/**
	 * Only Mac can report true here; the other systems always answer false.
	 */
	protected boolean isFileSymbolicLink(File file) throws IOException {
		if (OS.isMacOSX())
			return isFileSymbolicLinkImplMac(file);
		else
			return isFileSymbolicLinkImpl(file);
	}
	
	private boolean isFileSymbolicLinkImplMac(File file) throws IOException {
		try {
			GSMacFileUtilsService mfService = (GSMacFileUtilsService)getRuntimeMacFileUtilsService();
			if (mfService != null)
				return mfService.isSymbolicLink(file.getAbsolutePath());
			else
				return false;
		}
		catch (IOException ioex) {
			return false;
		}
	}

	private boolean isFileSymbolicLinkImpl(File file) throws IOException {
		return false;
	}
	
	protected File extractDirectory(File target, ProductActionSupport support, ArchiveIndexAccessor accessor, int index, MutableOperationState operationState) throws ServiceException, IOException {
		if (OS.isMacOSX())
			return extractDirectoryImplMac(target, support, accessor, index, operationState);
		else
			return extractDirectoryImpl(target, support, accessor, index, operationState);
	}
	
	/**
	 * A directory extracts to nothing to copy; on Mac only the bundle bit is restored, when the
	 * entry's extra data carries the bundle flag.
	 */
	private File extractDirectoryImplMac(File target, ProductActionSupport support, ArchiveIndexAccessor accessor, int index, MutableOperationState operationState) throws ServiceException, IOException {
		if (isMacBundleFileExtra(accessor.getExtra(index))) {
			GSMacFileUtilsService mfService = (GSMacFileUtilsService)getRuntimeMacFileUtilsService();
			if (mfService != null)
				mfService.setBundleBit(target.getAbsolutePath(), true);
		}
                return target;
	}
	
	private File extractDirectoryImpl(File target, ProductActionSupport support, ArchiveIndexAccessor accessor, int index, MutableOperationState operationState) throws ServiceException, IOException {
            return target;
	}
	
	protected File extractFile(File target, ProductActionSupport support, ArchiveIndexAccessor accessor, int index, MutableOperationState operationState) throws ServiceException, IOException {
		if (OS.isMacOSX())
			return extractFileImplMac(target, support, accessor, index, operationState);
		else
			return extractFileImpl(target, support, accessor, index, operationState);
	}
	
	/**
	 * Copies the archived bytes over the target and then restores Mac-specific data according to
	 * the extra flag: MacBinary decoding or type and creator codes.
	 */
	private File extractFileImplMac(File target, ProductActionSupport support, ArchiveIndexAccessor accessor, int index, MutableOperationState operationState) throws ServiceException, IOException {
		// An existing target first has three attribute bits set through setFileAttributes and is
		// then deleted, so the copy creates a fresh file.
		if (target.exists()) {
			FileAttributes attr = new FileAttributes();
			attr.setAttributeState(16, true);
			attr.setAttributeState(128, true);
			attr.setAttributeState(2, true);
			setFileAttributes(target, attr);
			target.delete();
		}
		// The archived resource is looked up by index, and copy closes the stream.
		copy(getIndexedResource(index).openStream(), target, operationState);
		
		// Decoding happens only if the service agrees the copied file should be decoded; otherwise
		// the raw copy stays as the result.
		if (isMacBinaryFileExtra(accessor.getExtra(index))) {
			GSMacBinaryService mbService = (GSMacBinaryService)getRuntimeMacBinaryService();
			if (mbService != null && mbService.shouldDecodeFile(target)) {
				// The encoded copy is renamed aside so that decodeFile can write the decoded
				// output under the real name. If the rename fails, the undecoded copy remains in
				// place.
				File renamed = new File(target.getParentFile(), target.getName() + ".macbinary"); //$NON-NLS-1$
				if (target.renameTo(renamed)) {
					mbService.decodeFile(renamed, target);
					renamed.delete();
					return target;
				}
			}
		}
		else if (isMacTypeAndCreatorFileExtra(accessor.getExtra(index))) {
			// Unpacks the type and creator from bytes 1 to 4 and 5 to 8 of the nine-byte layout
			// written by putFileImplMac.
			byte[] extra = accessor.getExtra(index);
			byte[] ba = new byte[4];
			System.arraycopy(extra, 1, ba, 0, 4);
			int type = toInt(ba);
			System.arraycopy(extra, 5, ba, 0, 4);
			int creator = toInt(ba);
			
			setFileType(target, type);
			setFileCreator(target, creator);
		}
		return target;
	}
	
	/**
	 * If the first copy throws IOException, the panel for unaccessed files is switched on, the
	 * entry is copied again into the temp directory under the same name, and the file service then
	 * moves it onto the target.
	 */
	private File extractFileImpl(File target, ProductActionSupport support, ArchiveIndexAccessor accessor, int index, MutableOperationState operationState) throws ServiceException, IOException {
		try {
			copy(getIndexedResource(index).openStream(), target, operationState);
		}
		catch (IOException ioex) {
			// copy has already activated the panel before rethrowing, so this activates it a
			// second time; if the retry fails too, its exception propagates.
			activateNotAccessedFilesFinishUserInputPanel(target);

			File tempFile = new File(getTempDirectory(), target.getName());
			copy(getIndexedResource(index).openStream(), tempFile, operationState);
			((FileService)getService("fileService")).moveFile(tempFile.getAbsolutePath(), target.getAbsolutePath(), true);		
		}			
		return target;
	}
	
	protected File extractSymbolicLink(File target, ProductActionSupport support, ArchiveIndexAccessor accessor, int index, MutableOperationState operationState) throws ServiceException, IOException {
		if (OS.isMacOSX())
			return extractSymbolicLinkImplMac(target, support, accessor, index, operationState);
		else
			return extractSymbolicLinkImpl(target, support, accessor, index, operationState);
	}
	
	/**
	 * Recreates a link only for entries that carry the link attribute bit, reading the target path
	 * from the first line of the archived text; an empty resource creates no link.
	 */
	private File extractSymbolicLinkImplMac(File target, ProductActionSupport support, ArchiveIndexAccessor accessor, int index, MutableOperationState operationState) throws ServiceException, IOException {
		// Entries without that bit are returned untouched, with nothing created.
		if (accessor.getAttributes(index).getAttributeState(Integer.MIN_VALUE)) {
			GSMacFileUtilsService mfService = (GSMacFileUtilsService)getRuntimeMacFileUtilsService();
			if (mfService != null) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(getIndexedResource(index).openStream(), "UTF-8")); //$NON-NLS-1$
				String linkTarget = null;
				try {
					linkTarget = reader.readLine();
				}
				finally {
					try {
						reader.close();
					}
					catch (IOException ioex) {}
				}
				// A null line means the resource had no content, so no link is created.
				if (linkTarget != null)
					mfService.createSymbolicLink(target.getAbsolutePath(), linkTarget);
			}
		}
                return target;
	}

	private File extractSymbolicLinkImpl(File target, ProductActionSupport support, ArchiveIndexAccessor accessor, int index, MutableOperationState operationState) throws ServiceException, IOException {
            return target;
	}
	
	/**
	 * On Mac, links are removed through the service, so that only the link is deleted and not what
	 * it points at.
	 */
	protected boolean deleteFile(File file) throws IOException {
		if (OS.isMacOSX())
			return deleteFileImplMac(file);
		else
			return deleteFileImpl(file);
	}
	
	/**
	 * Falls back to the generic delete when the path is not a link or when the run-time service is
	 * unavailable.
	 */
	private boolean deleteFileImplMac(File file) throws IOException {
		GSMacFileUtilsService mfService = (GSMacFileUtilsService)getRuntimeMacFileUtilsService();
		if (mfService != null && mfService.isSymbolicLink(file.getAbsolutePath()))
			return mfService.removeSymbolicLink(file.getAbsolutePath());
		else
			return deleteFileImpl(file);
	}
	
	/**
	 * Returns true when the file was absent, deleted directly, or passed to the file service. It
	 * returns false only when the service's own delete throws ServiceException; a failed service
	 * lookup is logged and still returns true.
	 */
	private boolean deleteFileImpl(File file) throws IOException {
		if (file.exists())
           	try {
                // The file service is consulted only when File.delete fails.
                if (!file.delete()) {
                    FileService fileService = null;
                    try {
                        fileService = (FileService)getService("fileService");
                    }
                    catch (ServiceException sex) {
                        logEvent(this, "err", "Failed to get the file service: " + sex.getMessage()); //$NON-NLS-1$
                    }
                    if (fileService != null)
                        fileService.deleteFile(file.getAbsolutePath());
                }
			}
			catch (ServiceException sex) {
				return false;
			}
		return true;
	}
	
	/**
	 * Streams the resource into the target in 16 KB reads through a 64 KB buffered output stream,
	 * reporting progress for each chunk. Any IOException activates the panel for unaccessed files
	 * for this target.
	 */
	private void copy(InputStream is, File target, MutableOperationState operationState) throws IOException {
		// cache estimated time to install
		int timeToInstall = getEstimatedTimeToInstall();

		OutputStream os = null;
		try {
			// The estimated time is computed once above, before the loop, because the progress
			// update needs it for every chunk.
			byte[] buffer = new byte[0x4000];
			os = new BufferedOutputStream(new FileOutputStream(target), 0x10000);
			// The loop ends at end of stream or as soon as checkOperationState returns false,
			// which leaves a partly written target.
			for (int read = 0; (read = is.read(buffer)) > 0 && checkOperationState(operationState);) {
				os.write(buffer, 0, read);
				// Each chunk adds read bytes of progress against m_totalBytes, the total computed
				// during the build.
				operationState.updatePercentComplete(timeToInstall, read, m_totalBytes);
			}
			os.flush();
		}
		catch (IOException ioex) {
			// The panel is activated before rethrowing, so callers such as extractFileImpl see
			// both the panel and the exception.
			activateNotAccessedFilesFinishUserInputPanel(target);
			throw ioex;
		}
		finally {
			// A failure while closing either stream only activates the panel; it does not replace
			// an earlier exception or raise a new one.
			if (os != null)
				try {
					os.close();
				}
				catch (IOException ioex) {
					activateNotAccessedFilesFinishUserInputPanel(target);
				}
			if (is != null)
				try {
					is.close();
				}
				catch (IOException ioex) {
					activateNotAccessedFilesFinishUserInputPanel(target);
				}
                        
		}
	}
	
	/**
	 * Reads attributes through the file service. Error code 305, which the message treats as
	 * unsupported, gives a warning and a null result; any other service error is logged and turned
	 * into IOException.
	 */
	protected FileAttributes getFileAttributesImpl(File file) throws IOException {
		try {
			return ((FileService)getService("fileService")).getFileAttributes(file.getAbsolutePath());
		}
		catch (ServiceException sex) {
			if (sex.getErrorCode() == 305)
                logEvent(this, "wrn", "Failed to get the attributes of the specified file. The operation is not supported by the current file service implementation."); //$NON-NLS-1$
            else {
                logEvent(this, "err", "Failed to get the file service: " + sex.getMessage()); //$NON-NLS-1$
                throw new IOException("Failed to get the attributes of the specified file: " + sex.getMessage()); //$NON-NLS-1$
            }
		}
                return null;
	}
	
	/**
	 * Uses the build-time Mac service and returns null when that service is unavailable.
	 */
	protected FileAttributes getFileAttributesImplMac(File file) throws IOException {
		GSMacFileUtilsService mfService = (GSMacFileUtilsService)getBuildtimeMacFileUtilsService();
		if (mfService != null)
			return mfService.getFileAttributes(file);
		else 
			return null;
	}
	
	/**
	 * Only Mac OS X uses the Mac file service, and gets null when that service is unavailable.
	 * Every other OS uses the generic file service.
	 */
	protected FileAttributes getFileAttributes(File file) throws IOException {
		String os = System.getProperty("os.name"); //$NON-NLS-1$
		boolean windows = !OS.isMacOSX();
		if (windows)
			return getFileAttributesImpl(file); 		
		else
			return getFileAttributesImplMac(file); 		
	}
	
	/**
	 * Retries the file service every 500 ms. The counter passes 6 on the seventh failure, so after
	 * about 3.5 seconds of sleeping the error is logged and thrown. Code 305 only warns and stops.
	 */
	protected void setFileAttributesImpl(File file, FileAttributes attributes) throws IOException {
		int counter = 0;
		for (boolean done = false; !done; ) {
			try {
				((FileService)getService("fileService")).setFileAttributes(file.getAbsolutePath(), attributes);
				done = true;
			}
			catch (ServiceException sex) {
				// An interrupted sleep is ignored, and the retry still counts toward the limit.
				if (sex.getErrorCode() != 305) {
					try {
						Thread.sleep(500);
					}
					catch (InterruptedException ie) {
					}
					if (++counter > 6) {
						logEvent(this, "err", sex);
						throw new IOException("Failed to set the attributes of the specified file: " + sex.getMessage() + " (File:" +  file + ")"); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
				else {
					logEvent(this, "wrn", "Failed to set the attributes of the specified file. The operation is not supported by the current file service implementation. (File:" + file + ")"); //$NON-NLS-1$ //$NON-NLS-2$
					done = true;
				}
			}
		}
	}
	
	/**
	 * Attributes are applied only when the file's owner equals the user.name property or is
	 * "system". getFileOwner returns an empty string when unknown, so such files are left
	 * unchanged.
	 */
	protected void setFileAttributesImplMac(File file, FileAttributes attributes) throws IOException {
		String owner = getFileOwner(file);
		String currentUser = System.getProperty("user.name"); //$NON-NLS-1$
		if (owner.equals(currentUser) || owner.equals("system")) { //$NON-NLS-1$
			GSMacFileUtilsService mfService = (GSMacFileUtilsService)getMacFileUtilsService();
			if (mfService == null)
				return;
			mfService.setFileAttributes(file, attributes);
		}
	}
	
	protected void setFileAttributes(File file, FileAttributes attributes) throws IOException {
		String os = System.getProperty("os.name"); //$NON-NLS-1$
		if (!OS.isMacOSX()) 
			setFileAttributesImpl(file, attributes); 		
		else
			setFileAttributesImplMac(file, attributes); 		
	}
	
	/**
	 * Same retry schedule as setFileAttributesImpl. After the seventh failure, error -30016 is
	 * absorbed, provided the panel for unaccessed files is in the wizard: the panel is activated
	 * instead of throwing.
	 */
	protected void setFileLastModifiedImpl(File file, long lastModified) throws IOException {
		int counter = 0;
		for (boolean done = false; !done; ) {
			try {
				((FileService)getService("fileService")).setFileModified(file.getAbsolutePath(), lastModified);
				done = true;
			}
			catch (ServiceException sex) {
				if (sex.getErrorCode() != 305) {
					try {
						Thread.sleep(500);
					}
					catch (InterruptedException ie) {
					}
					if (++counter > 6) {
						// Any other code, or a wizard without that panel bean, logs the error and
						// throws IOException.
						if (!isNotAccessedFilesFinishUserInputPanel() || sex.getErrorCode() != -30016) {
							logEvent(this, "err", sex);
							throw new IOException("Failed to set the last modified timestamp of the specified file: " + file.getAbsolutePath() + " " + sex.getMessage()); //$NON-NLS-1$
						}
						else {
							activateNotAccessedFilesFinishUserInputPanel(file);
							done = true;
						}
					}
				}
				else {
					logEvent(this, "wrn", "Failed to set the last modified timestamp of the specified file. The operation is not supported by the current file service implementation."); //$NON-NLS-1$
					done = true;
				}
			}
		}
	}
	
	/**
	 * The boolean result of setLastModified is not checked, so a failure here goes unreported.
	 */
	protected void setFileLastModifiedImplMac(File file, long lastModified) throws IOException {
		file.setLastModified(lastModified);
	}
	
	protected void setFileLastModified(File file, long lastModified) throws IOException {
		String os = System.getProperty("os.name"); //$NON-NLS-1$
		if (!OS.isMacOSX()) 
			setFileLastModifiedImpl(file, lastModified); 		
		else
			setFileLastModifiedImplMac(file, lastModified); 		
	}

	protected String getFileOwner(File file) throws IOException {
		String owner = ""; //$NON-NLS-1$
		String os = System.getProperty("os.name"); //$NON-NLS-1$
		if (!OS.isMacOSX()) 
			owner = getFileOwnerImpl(file); 		
		else
			owner = getFileOwnerImplMac(file); 		
		return owner;
	}
	
	/**
	 * Returns an empty string when the service is unavailable or reports no owner; it never
	 * returns null.
	 */
	protected String getFileOwnerImplMac(File file) throws IOException {
		String owner = ""; //$NON-NLS-1$
		GSMacFileUtilsService mfService = (GSMacFileUtilsService)getMacFileUtilsService();
		if (mfService != null) {
			owner = mfService.getFileOwner(file);
			if (owner == null)
				owner = ""; //$NON-NLS-1$
		}
		return owner;
	}
	
	/**
	 * Service errors are swallowed, and null becomes an empty string, so callers always get a
	 * non-null value.
	 */
	protected String getFileOwnerImpl(File file) throws IOException {
		String owner = ""; //$NON-NLS-1$
		try {
			owner = ((FileService)getService("fileService")).getFileOwner(file.getAbsolutePath());
			if (owner == null)
				owner = ""; //$NON-NLS-1$
		}
		catch (ServiceException sex) {
		}
		return owner;
	}
	
	/**
	 * Failures are logged rather than thrown; code 305 is only a warning, and every other code is
	 * logged as an error with the file-service message.
	 */
	protected void setFileOwner(File file, String owner) throws IOException {
		try {
			((FileService)getService("fileService")).setFileOwner(file.getAbsolutePath(), owner);
		}
		catch (ServiceException sex) {
			if (sex.getErrorCode() == 305)
				logEvent(this, "wrn", "Failed to set the owner of the specified file. The operation is not supported by the current file service implementation."); //$NON-NLS-1$
			else
				logEvent(this, "err", "Failed to get the file service: " + sex.getMessage()); //$NON-NLS-1$
		}
	}
	
	protected void setFileGroup(File file, String group) throws IOException {
		try {
			((FileService)getService("fileService")).setFileOwnerGroup(file.getAbsolutePath(), group);
		}
		catch (ServiceException sex) {
			if (sex.getErrorCode() == 305)
				logEvent(this, "wrn", "Failed to set the owner group of the specified file. The operation is not supported by the current file service implementation."); //$NON-NLS-1$
			else
				logEvent(this, "err", "Failed to get the file service: " + sex.getMessage()); //$NON-NLS-1$
		}
	}

	/**
	 * JavaVm.isCompatible("1.4") selects com.apple.eio.FileManager; older VMs use the MRJFileUtils
	 * classes, whose OSType values are converted to int.
	 */
	protected int getFileType(File file) throws IOException {
		if (JavaVm.isCompatible("1.4")) //$NON-NLS-1$
			return getFileType14(file);
		else 
			return getFileType13(file);
	}

	private int getFileType13(File file) throws IOException {
		return com.apple.mrj.MRJFileUtils.getFileType(file).toInt();
	}

	private int getFileType14(File file) throws IOException {
		return com.apple.eio.FileManager.getFileType(file.getAbsolutePath());
	}
	
	protected void setFileType(File file, int type) throws IOException {
		if (JavaVm.isCompatible("1.4")) //$NON-NLS-1$
			setFileType14(file, type);
		else
			setFileType13(file, type);
	}

	private void setFileType13(File file, int type) throws IOException {
		com.apple.mrj.MRJFileUtils.setFileType(file, new com.apple.mrj.MRJOSType(type));
	}

	private void setFileType14(File file, int type) throws IOException {
		com.apple.eio.FileManager.setFileType(file.getAbsolutePath(), type);
	}
	
	protected int getFileCreator(File file) throws IOException {
		if (JavaVm.isCompatible("1.4")) //$NON-NLS-1$
			return getFileCreator14(file);
		else 
			return getFileCreator13(file);
	}

	private int getFileCreator13(File file) throws IOException {
		return com.apple.mrj.MRJFileUtils.getFileCreator(file).toInt();
	}

	private int getFileCreator14(File file) throws IOException {
            return com.apple.eio.FileManager.getFileCreator(file.getAbsolutePath());
	}
	
	protected void setFileCreator(File file, int creator) throws IOException {
		if (JavaVm.isCompatible("1.4")) //$NON-NLS-1$
			setFileCreator14(file, creator);
		else
			setFileCreator13(file, creator);
	}

	private void setFileCreator13(File file, int creator) throws IOException {
		com.apple.mrj.MRJFileUtils.setFileCreator(file, new com.apple.mrj.MRJOSType(creator));
	}

	private void setFileCreator14(File file, int creator) throws IOException {
		com.apple.eio.FileManager.setFileCreator(file.getAbsolutePath(), creator);
	}
	
	/**
	 * On Mac the path is shown in HFS style through the file utils service; if that service is
	 * unavailable, the result is null.
	 */
	protected String getFilePathForCaption(File file) {
		if (OS.isMacOSX())
			return getFilePathForCaptionImplMac(file);
		else
			return getFilePathForCaptionImpl(file);
	}
	
	private String getFilePathForCaptionImplMac(File file) {
		return toHfsPath(file.getAbsolutePath());
	}
	
	private String getFilePathForCaptionImpl(File file) {
		return file.getAbsolutePath();
	}
	
	protected String getFilePathForMessage(File file) {
		if (OS.isMacOSX())
			return getFilePathForMessageImplMac(file);
		else
			return getFilePathForMessageImpl(file);
	}
	
	private String getFilePathForMessageImplMac(File file) {
		return toHfsPath(com.installshield.util.FileUtils.normalizeFileName(file.getAbsolutePath()));
	}
	
	private String getFilePathForMessageImpl(File file) {
		return com.installshield.util.FileUtils.normalizeFileName(file.getAbsolutePath());
	}

	/**
	 * Returns null instead of throwing when the lookup fails; the failure has already been logged
	 * by the variant that was called.
	 */
	protected GSService getMacFileUtilsService() {
		try {
			return (m_building)? getBuildtimeMacFileUtilsService(): getRuntimeMacFileUtilsService();
		}
		catch (IOException ioex) {
			return null;
		}
	}

	/**
	 * Looks the service up only while the cache field is null. A later run-time call reuses
	 * whatever this build-time call cached.
	 */
	protected GSService getBuildtimeMacFileUtilsService() throws IOException {
		if (m_mfService == null)
			try {
				m_mfService = GSServiceManager.getServiceManager().getBuildtimeService(GSMacFileUtilsService.NAME, getServices());
			}
			catch (GSServiceException gssex) {
				logEvent(this, "err", "Failed to get mac file utils service due to: " + gssex.toString()); //$NON-NLS-1$
				throw new IOException("Failed to get mac file utils service due to: " + gssex.toString()); //$NON-NLS-1$
			}
		return m_mfService;
	}
	
	/**
	 * The lookup failure is logged, then rethrown as IOException, and the field stays null so a
	 * later call tries again.
	 */
	protected GSService getRuntimeMacFileUtilsService() throws IOException {
		if (m_mfService == null)
			try {
				m_mfService = GSServiceManager.getServiceManager().getRuntimeService(GSMacFileUtilsService.NAME, getServices());
			}
			catch (GSServiceException gssex) {
				logEvent(this, "err", "Failed to get mac file utils service due to: " + gssex.toString()); //$NON-NLS-1$
				throw new IOException("Failed to get mac file utils service due to: " + gssex.toString()); //$NON-NLS-1$
			}
		return m_mfService;
	}
	
	protected GSService getMacBinaryService() {
		try {
			return (m_building)? getBuildtimeMacBinaryService() : getRuntimeMacBinaryService();
		}
		catch (IOException ioex) {
			return null;
		}
	}

	protected GSService getBuildtimeMacBinaryService() throws IOException {
		if (m_mbService == null)
			try {
				m_mbService = GSServiceManager.getServiceManager().getBuildtimeService(GSMacBinaryService.NAME, getServices());
			}
			catch (GSServiceException gssex) {
				logEvent(this, "err", "Failed to get mac binary service due to: " + gssex.toString()); //$NON-NLS-1$
				throw new IOException("Failed to get mac binary service due to: " + gssex.toString()); //$NON-NLS-1$
			}
		return m_mbService;
	}
	
	protected GSService getRuntimeMacBinaryService() throws IOException {
		if (m_mbService == null)
			try {
				m_mbService = GSServiceManager.getServiceManager().getRuntimeService(GSMacBinaryService.NAME, getServices());
			}
			catch (GSServiceException gssex) {
				logEvent(this, "err", "Failed to get mac binary service due to: " + gssex.toString()); //$NON-NLS-1$
				throw new IOException("Failed to get mac binary service due to: " + gssex.toString()); //$NON-NLS-1$
			}
		return m_mbService;
	}
	
	protected GSService getMacUtilsService() {
		try {
			return (m_building)? getBuildtimeMacUtilsService() : getRuntimeMacUtilsService();
		}
		catch (IOException ioex) {
			return null;
		}
	}

	protected GSService getBuildtimeMacUtilsService() throws IOException {
		if (m_mService == null)
			try {
				m_mService = GSServiceManager.getServiceManager().getBuildtimeService(GSMacUtilsService.NAME, getServices());
			}
			catch (GSServiceException gssex) {
				logEvent(this, "err", "Failed to get mac utils service due to: " + gssex.toString()); //$NON-NLS-1$
				throw new IOException("Failed to get mac utils service due to: " + gssex.toString()); //$NON-NLS-1$
			}
		return m_mService;
	}
	
	protected GSService getRuntimeMacUtilsService() throws IOException {
		if (m_mService == null)
			try {
				m_mService = GSServiceManager.getServiceManager().getRuntimeService(GSMacUtilsService.NAME, getServices());
			}
			catch (GSServiceException gssex) {
				logEvent(this, "err", "Failed to get mac utils service due to: " + gssex.toString()); //$NON-NLS-1$
				throw new IOException("Failed to get mac utils service due to: " + gssex.toString()); //$NON-NLS-1$
			}
		return m_mService;
	}
	
	private String toHfsPath(String path) {
		GSMacFileUtilsService mfService = (GSMacFileUtilsService)getMacFileUtilsService();
		if (mfService != null)
			return mfService.toHfsStylePath(path);
		else 
			return null;
	}
	
	/**
	 * Builds a logger only when both settings are non-blank and the formatter class can be
	 * instantiated; otherwise it returns null, and logFileAction then does nothing.
	 */
	protected GSFilesLogger createLogger() {
		if (m_logFile != null && m_logFile.trim().length() > 0 && m_formatter != null && m_formatter.trim().length() > 0) {
			GSFilesLogger.Formatter formatter = null;
			try {
				// The formatter class needs a public no-argument constructor and must implement
				// GSFilesLogger.Formatter; a wrong type ends in the ClassCastException branch.
				formatter = (GSFilesLogger.Formatter)Class.forName(m_formatter).newInstance();
			}
			catch (ClassNotFoundException cnfex) {
				if (System.getProperty("is.debug") != null) //$NON-NLS-1$
					;
			}
			catch (ClassCastException ccex) {
				if (System.getProperty("is.debug") != null) //$NON-NLS-1$
					;
			}
			catch (Throwable th) {
				if (System.getProperty("is.debug") != null) //$NON-NLS-1$
					th.printStackTrace();
			}
			// The log file path goes through resolveString, so it may contain variables.
			if (formatter != null)
				return new GSFilesLogger(GSLogFileFactory.getLogFile(new File(resolveString(m_logFile))), formatter);
		}
		return null;
	}
	
	/**
	 * installItems passes status 1 when replacement is refused, 3 after installing and 4 when a
	 * version check skips the item.
	 */
	protected void logFileAction(File file, int status) {
		if (m_logger != null)
			m_logger.logFileAction(this, file, status);
	}
	
	/**
	 * Each directory created, from the outermost down, gets the entry's attributes and, when
	 * non-empty, the owner and group. Directories that already existed are not touched.
	 */
	protected File[] mkdirs(File directory, FileAttributes attributes, String owner, String group) throws IOException {
		File[] created = mkdirs(directory);
		if (created != null && created.length > 0)
			for (int i = 0; i < created.length; i++) {
				setFileAttributes(created[i], attributes);
				if (owner != null && owner.length() > 0)
					setFileOwner(created[i], owner);
				if (group != null && group.length() > 0)
					setFileGroup(created[i], group);
			}
		return created;
	}
	
	/**
	 * Fetches the Win32 service and then the registry service, stopping at the first failure, so a
	 * failure leaves the later field null.
	 */
	private void initServicesImpl() {
        try {
            m_ws = (Win32Service)getServices().getService("win32Service");
        }
        catch (ServiceException se) {
			return;
        }
    
        try {
        	m_gswrs = (GSWinRegistryUtilsService)GSServiceManager.getServiceManager().getService(GSWinRegistryUtilsService.NAME, this);
        }
        catch (GSServiceException gssex) {
			return;
        }
    }
	
    /**
     * A failed lookup leaves m_pls null.
     */
    private void initServicesImplMac() {
        try {
        	m_pls = (GSMacPropertyListService)GSServiceManager.getServiceManager().getService(GSMacPropertyListService.NAME, this);
        }
        catch (GSServiceException gssex) {
			return;
        }
    }
    
	private void initServices() {
        if (!OS.isMacOSX())
		    initServicesImpl();
        else
            initServicesImplMac();
	}
     
    /**
     * Reaches the wizard instance through the static "wizard" field of the Wizard class by
     * reflection, then reads the version-check settings from its bean with the ID
     * VERSIONCHECKSECTIONWizardAction. Reflection errors are printed, and the fields keep their
     * defaults.
     */
    private void readVersionCheckFilesVersionBuildNumber() {
		try {
	        // Loaded by name, so no compile-time link to the Wizard class is needed.
	        Class wizardClass = Class.forName("com.installshield.wizard.Wizard"); //$NON-NLS-1$
			if (wizardClass != null) {
		   		Field wizardField = null;
				try {
			   		wizardField = wizardClass.getDeclaredField("wizard"); //$NON-NLS-1$
	    		}
	    		catch (Throwable th) {
				   	th.printStackTrace();
			   	}
			   	wizardField.setAccessible(true);
		   		Object wizard = null;
			   	try {
					wizard = wizardField.get(null);
				}
				catch (Throwable th) {
					th.printStackTrace();
				}
	    		if (wizard != null) {
					WizardTree wizardTree = null;
					try {
						// The tree comes from calling getWizardTree on the wizard through
						// reflection.
						wizardTree = (WizardTree)wizardClass.getDeclaredMethod("getWizardTree", null).invoke(wizard, null); //$NON-NLS-1$
					}
					catch (Throwable th) {
						th.printStackTrace();
					}	
					if (wizardTree != null) {
		    			// The bean is cast without a type check, so a bean with that ID must be a
		    			// VersionCheckWizardAction.
		    			WizardBean wizardBean = wizardTree.findWizardBean("VERSIONCHECKSECTIONWizardAction"); //$NON-NLS-1$
		    			if (wizardBean != null) {
							VersionCheckWizardAction versionCheckWizardAction = (VersionCheckWizardAction)wizardBean;
							versionCheckFiles = versionCheckWizardAction.getFiles();
							version = versionCheckWizardAction.getVersion();
							buildNumber = Integer.parseInt(versionCheckWizardAction.getBuildNumber());
		    			}
		    		}
				}
			}
		}
		catch (ClassNotFoundException cnfex) {
			cnfex.printStackTrace();
		}
    }
	    
    /**
     * Keeps only the regular files, in order, and returns null when there are none. For example,
     * {folder, a.dll, b.dll} gives {a.dll, b.dll}.
     */
    private File[] foundFiles(File[] filesFolders) {
    	int fileNum = 0;
    	for (int i = 0; i < filesFolders.length; i++)
    		if (filesFolders[i].isFile())
    			fileNum++;
    	if (fileNum == 0)
    		return null;
    	File[] files = new File[fileNum];
    	int j = 0;
    	for (int i = 0; i < filesFolders.length; i++)
    		if (filesFolders[i].isFile())
    			files[j++] = filesFolders[i];
    	return files;
    }
    
    /**
     * On Mac, a multiple match is ignorable when the searched path starts with a "contents"
     * component, compared case-sensitively: "contents/MacOS/x" yields true, while "Contents/x"
     * does not.
     */
    public boolean ignorableMultipleMatch(String searchedFile) {
    	if (OS.isMacOSX()) {
        	String path = searchedFile;
        	// The separator is escaped with a backslash because split takes a regular expression.
        	String[] compoments = path.split("\\" + File.separatorChar); //$NON-NLS-1$
        	return compoments[0].equals("contents"); //$NON-NLS-1$
    	}
    	else
    		return false;
    }
	
	/**
	 * Decides whether an existing item may be overwritten; installItems calls it only when the
	 * target already exists.
	 */
	protected abstract boolean isReplaceAllowed(File file, int installMode, ArchiveIndexAccessor accessor, int index, ProductActionSupport support) throws ServiceException, IOException;
	
    /**
     * Uses the same reflective route to the wizard tree as
     * readVersionCheckFilesVersionBuildNumber, and returns the bean with ID "gslogall", or null if
     * there is none.
     */
    public GSLogAll getGSLogAll() {
		WizardBean wizardBean = null;
		try {
	        Class wizardClass = Class.forName("com.installshield.wizard.Wizard"); //$NON-NLS-1$
			if (wizardClass != null) {
		   		Field wizardField = null;
				try {
			   		wizardField = wizardClass.getDeclaredField("wizard"); //$NON-NLS-1$
	    		}
	    		catch (Throwable th) {
				   	th.printStackTrace();
			   	}
			   	wizardField.setAccessible(true);
		   		Object wizard = null;
			   	try {
					wizard = wizardField.get(null);
				}
				catch (Throwable th) {
					th.printStackTrace();
				}
	    		if (wizard != null) {
					WizardTree wizardTree = null;
					try {
						wizardTree = (WizardTree)wizardClass.getDeclaredMethod("getWizardTree", null).invoke(wizard, null); //$NON-NLS-1$
					}
					catch (Throwable th) {
						th.printStackTrace();
					}	
					if (wizardTree != null)
		    			wizardBean = wizardTree.findWizardBean("gslogall"); //$NON-NLS-1$
				}
			}
		}
		catch (ClassNotFoundException cnfex) {
			cnfex.printStackTrace();
		}
		if (wizardBean != null) {
        	GSLogAll gsLogAll = (GSLogAll)wizardBean;
			return gsLogAll;
		}
		else
			return null;
    }
    
    /**
     * Returns true only when the wizard tree holds the bean for the unaccessed-files panel.
     * setFileLastModifiedImpl uses this to decide whether an access error can be absorbed.
     */
    public boolean isNotAccessedFilesFinishUserInputPanel() {
		try {
			Class wizardClass = Class.forName("com.installshield.wizard.Wizard"); //$NON-NLS-1$
			if (wizardClass == null)
				return false;
	   		Field wizardField = null;
			try {
		   		wizardField = wizardClass.getDeclaredField("wizard"); //$NON-NLS-1$
    		}
    		catch (Throwable th) {
			   	th.printStackTrace();
		   	}
		   	wizardField.setAccessible(true);
	   		Object wizard = null;
		   	try {
				wizard = wizardField.get(null);
			}
			catch (Throwable th) {
				th.printStackTrace();
			}
    		if (wizard != null) {
				WizardTree wizardTree = null;
				try {
					wizardTree = (WizardTree)wizardClass.getDeclaredMethod("getWizardTree", null).invoke(wizard, null); //$NON-NLS-1$
				}
				catch (Throwable th) {
					th.printStackTrace();
				}	
				if (wizardTree == null)
					return false;
				WizardBean wizardBean = wizardTree.findWizardBean("notaccessedfilesfinishuserinputpanelbellano"); //$NON-NLS-1$
				if (wizardBean == null)
					return false;
				return true;
			}
			else
				return false;
		}		
		catch (ClassNotFoundException cnfex) {
			cnfex.printStackTrace();
			return false;
		}
    }
    
    /**
     * Switches that panel on and records the failing path in the shared log bean. copy,
     * extractFileImpl and setFileLastModifiedImpl call it whenever a file cannot be accessed.
     */
    public void activateNotAccessedFilesFinishUserInputPanel(File target) {
		try {
	        Class wizardClass = Class.forName("com.installshield.wizard.Wizard"); //$NON-NLS-1$
			if (wizardClass != null) {
		   		Field wizardField = null;
				try {
			   		wizardField = wizardClass.getDeclaredField("wizard"); //$NON-NLS-1$
	    		}
	    		catch (Throwable th) {
				   	th.printStackTrace();
			   	}
			   	wizardField.setAccessible(true);
		   		Object wizard = null;
			   	try {
					wizard = wizardField.get(null);
				}
				catch (Throwable th) {
					th.printStackTrace();
				}
	    		if (wizard != null) {
					WizardTree wizardTree = null;
					try {
						wizardTree = (WizardTree)wizardClass.getDeclaredMethod("getWizardTree", null).invoke(wizard, null); //$NON-NLS-1$
					}
					catch (Throwable th) {
						th.printStackTrace();
					}	
					if (wizardTree != null) {
		    			WizardBean wizardBean = wizardTree.findWizardBean("notaccessedfilesfinishuserinputpanelbellano"); //$NON-NLS-1$
		    			if (wizardBean != null) {
		    				UserInputPanelBellano notAccessedFilesFinishUserInputPanel = (UserInputPanelBellano)wizardBean;
		    				notAccessedFilesFinishUserInputPanel.setActive(true);
		    				GSLogAll gsLogAll = getGSLogAll();
		    				if (gsLogAll != null)
		    					gsLogAll.log("File access error: " + target.getAbsolutePath()); //$NON-NLS-1$
		    			}
		    		}
				}
			}
		}
		catch (ClassNotFoundException cnfex) {
			cnfex.printStackTrace();
		}
    }
    
    /**
     * Installs each archive entry in this action's index range whose attributes match itemType.
     * For each entry it logs new directories, skips or replaces existing items, checks versions
     * where configured, extracts the entry and logs the result. The returned value is the last
     * entry handled, or the cf passed in if none matched.
     */
    protected File installItems(InstallableItemBehaviour itemType, ProductActionSupport support, MutableOperationState operationState, 
    							String installLocation, int installMode, int timeToInstall, 
    							IInstalledFilesLogWriter installationLogWriter, IInstalledFilesLogWriter directoriesLogWriter, File cf,
    							ArchiveIndexAccessor accessor, HashSet directories, String owner, String group) throws IOException, ServiceException, ProductException {
    	// The resolved absolute root is used both to list existing files and, by its length, in
    	// the filters below.
    	String absoluteInstallLocation = resolveString("$P(absoluteInstallLocation)"); //$NON-NLS-1$
		
    	GSFileList fileList = null;
        // The listing exists only when version-check files are configured, which is also the only
        // case in which a version check can be triggered.
        if (versionCheckFiles != null && versionCheckFiles.length > 0) {
        	int relativeRootPathLength = absoluteInstallLocation.length();        
        	// Takes the cached listing of the install root and applies six name filters in turn,
        	// each given the root path length.
        	fileList = GSFileListCache.getFileList(new File(absoluteInstallLocation)).filter("_backup", relativeRootPathLength).filter("PreviousLP_XMLConverter", relativeRootPathLength).filter("Start BIM Server Control Center.app", relativeRootPathLength).filter("uninstaller.app", relativeRootPathLength).filter("JVM", relativeRootPathLength).filter("Files", relativeRootPathLength);
        }
        // Fetched once per call; a null result simply disables the textual log lines.
        GSLogAll gsLogAll = getGSLogAll();
		// Cancellation is checked before each entry, so a cancelled install leaves later entries
		// untouched.
		for (int i = m_archiveIndexRangeStart; i < m_archiveIndexRangeEnd && !operationState.isCanceled(); i++) {
			FileAttributes fileAttributes = accessor.getAttributes(i);
			// Entries without attributes are skipped, because match needs them.
			if (fileAttributes != null && itemType.match(fileAttributes)) {
				File file = new File(installLocation, accessor.getFileName(i).replace('/', File.separatorChar));
				// cf tracks the most recent entry so that it can be logged and returned.
				cf = file;

				File directory = itemType.getDirectoryToCreate(file);
				// The shared directories set ensures that each directory is written to the
				// directories log only once across calls.
				if (!directories.contains(directory)) {
					directoriesLogWriter.writeInstalledFile(new InstalledFile(directory.getAbsolutePath()));
					directories.add(directory);
				}

				boolean exists = false;
				// Because of the short-circuit, isReplaceAllowed runs only for existing targets;
				// an existing target it rejects is counted as skipped progress.
				if ((exists = isFileExists(file)) && !isReplaceAllowed(file, installMode, accessor, i, support)) {
					// Skip installation of this item
					itemType.updatePercentCompleteWhenSkipped(operationState, accessor, i);
					if (gsLogAll != null)
						gsLogAll.log("Skip installation of file: " + file.getAbsolutePath()); //$NON-NLS-1$
					logFileAction(cf, 1);
				}
				else {
					boolean existingWinFolder = false;
					// On systems other than Mac, an existing directory is left as it is, without
					// extraction, attribute changes or logging.
					if (!OS.isMacOSX() && exists && file.isDirectory())
						existingWinFolder = true;
					if (!existingWinFolder) {
						// examine the hotfixVersion, if necessary.
						boolean toCheckReferenceFileVersion = false;
						String referenceFile = ""; //$NON-NLS-1$
                        String pListFilePath = ""; //$NON-NLS-1$
                        // Scans the configured entries until one names this file; referenceFile
                        // keeps the value of the last entry examined, which matters only once a
                        // match is found.
                        if (versionCheckFiles != null && versionCheckFiles.length > 0) {
                            for (int versionCheckFileIndex = 0; versionCheckFileIndex < versionCheckFiles.length; versionCheckFileIndex++)
                                if (versionCheckFiles[versionCheckFileIndex].indexOf(",") != -1) { //$NON-NLS-1$
                                	int pos = versionCheckFiles[versionCheckFileIndex].indexOf(","); //$NON-NLS-1$
                                    String fileToHotfix = versionCheckFiles[versionCheckFileIndex].substring(0,pos);
                                    // Skips the comma and the following character. For example,
                                    // "app.exe, lib/ref.dll" gives the name "app.exe" and the
                                    // reference "lib/ref.dll".
                                    referenceFile = versionCheckFiles[versionCheckFileIndex].substring(pos + 2);
                                    // On systems other than Mac, a plain name is compared with the
                                    // file name ignoring case, while a name ending in ".app"
                                    // matches any file whose absolute path contains it.
                                    if (!OS.isMacOSX()) {
	                                    if (!fileToHotfix.endsWith(".app")) { //$NON-NLS-1$
	                                        if (file.getName().equalsIgnoreCase(fileToHotfix)) {
	                                            toCheckReferenceFileVersion = true;
	                                            break;
	                                        }
	                                    }
	                                    else {
	                                        // On Mac every entry is treated as a container: any
	                                        // file whose absolute path contains the name matches.
	                                        pos = file.getAbsolutePath().indexOf(fileToHotfix);
	                                        if (pos != -1) { // container of versionCheckFiles[versionCheckFileIndex]
	                                        	toCheckReferenceFileVersion = true;
	                                            break;
	                                        }
	                                    }
	                                    
                                    }
                                    else {
                                    	pos = file.getAbsolutePath().indexOf(fileToHotfix);
                                        if (pos != -1) { // container of versionCheckFiles[versionCheckFileIndex]
                                        	toCheckReferenceFileVersion = true;
                                            break;
                                        }
                                    }
                                }
                        }
						// end of examining version

						boolean toInstall = true;
						// Any path through the version check that finds no usable reference sets
						// toInstall to false; only a comparison or an unreadable version leaves it
						// true.
						if (toCheckReferenceFileVersion) {
							File [] fReference = null;
							File fileReferenceAsArchived = new File(referenceFile.replace('/', File.separatorChar));
							try {
								// On systems other than Mac, directories are dropped from the
								// matches, and a result with no files becomes null.
								fReference = fileList.searchMore(fileReferenceAsArchived);
								if (fReference != null && !OS.isMacOSX())
									fReference = foundFiles(fReference);
							}
							catch (GSFileList.MulipleMatchesException e) {
								// Multiple matches are logged as errors unless
								// ignorableMultipleMatch accepts them; either way the item is then
								// skipped.
								if (!ignorableMultipleMatch(e.getSearchedComponent())) {
									String[] compoments = e.getSearchedComponent().split("\\" + File.separatorChar); //$NON-NLS-1$
									support.logEvent(this, "err", new Exception("COMPONENT[0]((:" + compoments[0] + "))")); //$NON-NLS-1$ //$NON-NLS-2$
									support.logEvent(this, "err", e);
								}
								// Only the first reference match, fReference[0], is compared
								// below.
								fReference = null;
							}
							if (fReference != null) {
								if (!OS.isMacOSX()) {
									// Without the Win32 service no comparison happens, so the item
									// is installed.
									if ( m_ws != null) {
										int mostVersionOriginalFile = m_ws.getFixedFileInfo(fReference[0].getAbsolutePath()).getFileVersionMS();
										int leastVersionOriginalFile = m_ws.getFixedFileInfo(fReference[0].getAbsolutePath()).getFileVersionLS();
										int mostVersionHotfixFile = 0;
										// The hotfix version is packed like the file's most
										// significant version word: "5.2" gives 5 × 65536 + 2 =
										// 327682, and "5" gives 327680.
										int posDot = version.indexOf("."); //$NON-NLS-1$
										if (posDot == -1) 
											mostVersionHotfixFile = Integer.parseInt(version) * 65536;
										else
											mostVersionHotfixFile = Integer.parseInt(version.substring(0, posDot)) * 65536 + Integer.parseInt(version.substring(posDot + 1));
										int leastVersionHotfixFile = buildNumber;
										
										// The item is refused only if the hotfix is older: it is
										// skipped when its major and minor value is lower, or when
										// that value is equal and the build number is below the
										// file's least significant word.
										if (mostVersionHotfixFile < mostVersionOriginalFile) 
											toInstall = false;
										else if (mostVersionHotfixFile == mostVersionOriginalFile) {
											if (leastVersionHotfixFile < leastVersionOriginalFile) 
												toInstall = false;
										}
									}
								} 
								else {
		    		    	        // The reference is located within the matched path, and
		    		    	        // Info.plist is taken from directly inside it.
		    		    	        int pos = fReference[0].getAbsolutePath().indexOf(referenceFile);
		    		    	       	if (pos != -1) {
		    							// For example, "/Apps/X.app/Contents/MacOS/x" with
		    							// reference "X.app" gives "/Apps/X.app/Info.plist".
		    							pListFilePath = fReference[0].getAbsolutePath().substring(0, pos) + referenceFile + "/Info.plist"; //$NON-NLS-1$
		        						GSMacPropertyList propertyList = null;
		        						try {
		        							propertyList = m_pls.openPropertyList(pListFilePath);
		        						} catch (IOException ioex) {}
		        						if (propertyList != null) {
		        			    			// Expects a value such as "5.2.1 (340)", which gives
		        			    			// major 5, minor 2 and build 340; when a dot or the
		        			    			// brackets are missing, no comparison happens and the
		        			    			// item is installed.
		        			    			String longVersionString = propertyList.getProperty("/CFBundleShortVersionString"); //$NON-NLS-1$
		        			    			int posDot = longVersionString.indexOf("."); //$NON-NLS-1$
		        			    			if (posDot != -1) {
		        				    			String versionString = longVersionString.substring(0, posDot);
		        				    			int posDot2 = longVersionString.indexOf(".", posDot + 1); //$NON-NLS-1$
		        				    			if (posDot2 != -1) {
		                                            String versionStringMinor = longVersionString.substring(posDot + 1, posDot2);
		        				    				int posBeginBracket = longVersionString.lastIndexOf("("); //$NON-NLS-1$
		        				    				int posEndBracket =	longVersionString.lastIndexOf(")"); //$NON-NLS-1$
		        				    				if (posBeginBracket != -1 && posEndBracket != -1) {
		        				    					String buildNumberString = longVersionString.substring(posBeginBracket + 1, posEndBracket);
		        				    					int versionNum = 0;
		                                                int versionMinorNum = 0;
		        			    		    			// With configured version "5.3" the major values tie
		        			    		    			// at 5, the minor values compare 3 against 2, and
		        			    		    			// the item installs; "5.1" would be skipped.
		        			    		    			posDot = version.indexOf("."); //$NON-NLS-1$
		        			    		    			if (posDot == -1)
		        			    		    				versionNum = Integer.parseInt(version);
		        			    		    			else {
		        			    		    				versionNum = Integer.parseInt(version.substring(0, posDot));
		        			    		    				versionMinorNum = Integer.parseInt(version.substring(posDot + 1));
		        			    		    			}
		        			    		    			if (versionNum < Integer.parseInt(versionString)) 
		        			    		    				toInstall = false;
		        			    		    			else if (versionNum == Integer.parseInt(versionString)) {
		                                                    if (versionMinorNum < Integer.parseInt(versionStringMinor)) 
		                                                        toInstall = false;
		                                                    else if (versionMinorNum == Integer.parseInt(versionStringMinor)) {
		                                                        if (buildNumber < Integer.parseInt(buildNumberString)) 
		                                                            toInstall = false;
		                                                    }
		        			    		    				
		                                                }
		        				    				}
		        				    			}
		        			    			}
		        						}
		        		    	    }
		    		    	        else 
		    		    	        	toInstall = false;
								}
							}
							else
								toInstall = false;
						}
						// Replacement deletes the existing item first, so extraction always writes
						// to a fresh path.
						if (toInstall) {
							if (exists) {
								deleteFile(file);
								exists = false;
							}
							operationState.setStatusDetail(getFilePathForCaption(file));
                    		// Every directory created for the item is logged with a -1 timestamp
                    		// before extraction.
                    		File[] created = mkdirs(directory, accessor.getAttributes(i), owner, group);
                    		if (created != null && created.length > 0)
                    			for (int j = 0; j < created.length; j++)
                    				installationLogWriter.writeInstalledFile(new InstalledFile(created[j].getAbsolutePath(), -1));

							try {
								// A ServiceException with code 2 aborts the install as
								// ProductException 601; any other ServiceException is swallowed,
								// and the loop moves on.
								file = itemType.extract(file, support, accessor, i, operationState, owner, group);
							}
							catch (ServiceException sex) {
								if (sex.getErrorCode() == 2)
									throw new ProductException(601, sex.getMessage());
							}
							finally {
								// The finally block logs the item as installed even when
								// extraction failed.
								installationLogWriter.writeInstalledFile(itemType.getInstalledFile(file));
							}
							if (gsLogAll != null)
								gsLogAll.log("Installed file: " + file.getAbsolutePath()); //$NON-NLS-1$
							logFileAction(cf, 3);
						}
						else {
							if (gsLogAll != null)
								gsLogAll.log("Skip installation of file because of version checking: " + file.getAbsolutePath()); //$NON-NLS-1$
							// A skip caused by version checking writes no progress update, unlike
							// a skip refused by isReplaceAllowed.
							logFileAction(cf, 4);
						}
					}
				}				
			}
		}
    	return cf;
    }
	
	/**
	 * Splits the pattern list on ';', trims each part, skips empty parts and returns true on the
	 * first match. Wildcard parts go through toRegex first.
	 */
	private static boolean matchFile(String name, String patterns, boolean regex) throws RegExprSyntaxException {
		for (StringTokenizer st = new StringTokenizer(patterns, ";"); st.hasMoreTokens(); ) { //$NON-NLS-1$
			String pattern = st.nextToken().trim();
			boolean match = false;
			if (pattern.length() > 0) {
				if (regex)
					match = matchFile(name, pattern);
				else
					match = matchFile(name, toRegex(pattern));
					
				if (match)
					return true;
			}	
		}
		return false;
	}

	private static boolean matchFile(String name, String pattern) throws RegExprSyntaxException {
		String line = name;
		// Names get a trailing newline before matching; a name that already ends in a newline is
		// left as it is.
		if (!line.endsWith("\n"))
			line += "\n";
		return Rex.matches(line, pattern);
	}
	
	/**
	 * Converts a wildcard into a Rex pattern: '*' becomes ".*", '?' becomes "." and a backslash is
	 * doubled. For example, "*.txt" becomes .*"."t""x""t".
	 */
	private static String toRegex(String wildcard)	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < wildcard.length(); i++) {
			char ch;
			switch (ch = wildcard.charAt(i))
			{
			case '*':
				sb.append('.');
				sb.append('*');
				break;
			case '?':
				sb.append('.');
				break;
			case '\\':
				sb.append('\\');
				sb.append('\\');
				break;
			default:
				// Every other character, including '.', is wrapped in double quotes, so it is not
				// treated as a pattern operator.
				sb.append('"');
				sb.append(ch);
				sb.append('"');
				break;
			}
		}
		return sb.toString();
	}

	protected static File getTempDirectory() {
		return new File(System.getProperty("java.io.tmpdir")); //$NON-NLS-1$
	}

	protected static boolean isMacBinaryFileExtra(byte[] extra) {
		return extra != null && extra.length > 0 && extra[0] == EXTRA_FILEFLAG_MACBINARYENCODED;
	}
	
	private static boolean isMacTypeAndCreatorFileExtra(byte[] extra) {
		return extra != null && extra.length > 8 && extra[0] == EXTRA_FILEFLAG_MACTYPEANDCREATOR;
	}
	
	private static boolean isMacBundleFileExtra(byte[] extra) {
		return extra != null && extra.length > 0 && extra[0] == EXTRA_FILEFLAG_MACBUNDLE;
	}

	/**
	 * Big-endian: 0x01020304 gives {1, 2, 3, 4}.
	 */
	protected static final byte[] toByteArray(int i) {
		byte[] array = new byte[4];
		for (int j = 0; j < 4; j++)
			array[j] = (byte)((i >> ((3 - j) * 8)) & 0xff);
		return array;
	}
	
	/**
	 * Rebuilds an int from the first four bytes, most significant first; {1, 2, 3, 4} gives
	 * 0x01020304. A null or shorter array gives 0.
	 */
	protected static final int toInt(byte[] array) {
		int i = 0;
		if (array != null && array.length >= 4)
			for (int j = 0; j < 4; j++)
				i |= (array[j]) << ((3 - j) * 8);
		return i;
	}
	
    /**
     * Collects every missing directory from the target upward, then creates them from the
     * outermost down. With /a existing, /a/b/c gives [/a/b, /a/b/c]; an existing target gives an
     * empty array.
     */
    protected static File[] mkdirs(File directory) throws IOException {
		ArrayList created = new ArrayList();
        for (File dir = directory; dir != null && !dir.exists(); dir = dir.getParentFile())
		created.add(dir);
        // Reversing puts parents first, because mkdir creates only one level.
        Collections.reverse(created);
        for (Iterator di = created.iterator(); di.hasNext(); ) {
            File dir = (File)di.next();
            if (!dir.mkdir())
				throw new IOException(LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "Files.couldNotCreateDir", new String[]{dir.getAbsolutePath()})); //$NON-NLS-1$
        }
		return (File[])created.toArray(new File[created.size()]);
    }
	
	/**
	 * URL-encodes the absolute path and wraps it in a URL with the "ismpfile" protocol and no host
	 * or port, for use with putIndexedResource.
	 */
	protected static URL toURL(File file) throws MalformedURLException {
		return new URL("ismpfile", null, -1, URLUtils.encode(file.getAbsolutePath())); //$NON-NLS-1$
	}
	
	private static String normalize(String path, boolean isDirectory) {
		String normalized = path;
		if (File.separatorChar != '/')
			normalized = normalized.replace(File.separatorChar, '/');
		if (!normalized.startsWith("/"))  //$NON-NLS-1$
			normalized = "/" + normalized; //$NON-NLS-1$
		if (!normalized.endsWith("/") && isDirectory) //$NON-NLS-1$
			normalized += "/"; //$NON-NLS-1$
		return normalized;
	}
	
	/**
	 * Reads back InstalledFile objects that were written with Java serialization; the
	 * ObjectInputStream constructor reads the stream header immediately.
	 */
	public static class InstalledFilesLogReader {
        private ObjectInputStream m_in;

        public InstalledFilesLogReader(InputStream is) throws IOException {
            if (is == null)
                throw new IllegalArgumentException("Invalid input stream: stream is null."); //$NON-NLS-1$
            m_in = new ObjectInputStream(is);
        }

		public InstalledFilesLogReader(URL url) throws IOException{
			if (url == null)
				throw new IllegalArgumentException("Invalid url."); //$NON-NLS-1$
			m_in = new ObjectInputStream(url.openStream());
		}
		
		/**
		 * Returns null both at end of stream and when a class cannot be found, so callers loop
		 * until they get null.
		 */
		public InstalledFile readInstalledFile() throws IOException {
			try {
				return (InstalledFile)m_in.readObject();
			}
			catch (ClassNotFoundException cnfex) {
				return null;
			}
			catch (EOFException eofex) {
				return null;
			}
		}
		
		public void close() throws IOException {
			m_in.close();
		}
	}

    protected interface IInstalledFilesLogWriter {
        public void writeInstalledFile(InstalledFile installedFile) throws IOException;
    }

    /**
     * Serializes entries into an in-memory buffer that getInputStream exposes.
     */
    protected static class InstalledFilesLogWriter implements IInstalledFilesLogWriter {
        private ObjectOutputStream m_out;
		private ByteArrayOutputStream m_buffer;

        public InstalledFilesLogWriter() throws IOException {
			m_out = new ObjectOutputStream(m_buffer = new ByteArrayOutputStream());
        }

		/**
		 * Snapshots the bytes written so far; call flush first, because ObjectOutputStream keeps
		 * block data buffered.
		 */
		public InputStream getInputStream() {
			return new ByteArrayInputStream(m_buffer.toByteArray());
		}
		
		public void writeInstalledFile(InstalledFile installedFile) throws IOException {
			m_out.writeObject(installedFile);
		}
		
		public void flush() throws IOException {
			m_out.flush();
		}
		
		public void close() throws IOException {
			m_out.close();
		}
	}
    
	/**
	 * One serialized log record: the path, whether it is a link, and the timestamp, which is -1
	 * when none was given.
	 */
	public static class InstalledFile implements Serializable {
		private String m_fileName;
		private boolean m_symbolicLink;
		private long m_lastModified = -1;
		
		public InstalledFile(String fileName) {
			this(fileName, false, -1);
		}

		public InstalledFile(String fileName, long lastModified) {
			this(fileName, false, lastModified);
		}
		
		/**
		 * Rejects a null or empty name with IllegalArgumentException.
		 */
		public InstalledFile(String fileName, boolean symbolicLink, long lastModified) {
			if (fileName == null || fileName.length() == 0)
				throw new IllegalArgumentException("Invalid file name."); //$NON-NLS-1$
			m_fileName = fileName;
			m_symbolicLink = symbolicLink;
			m_lastModified = lastModified;
		}
		
		public String getFileName() {
			return m_fileName;
		}
		
		public boolean isSymbolicLink() {
			return m_symbolicLink;
		}
		
		long getLastModified() {
			return m_lastModified;
		}
	}

    /**
     * One kind of archive item that installItems can install: it decides which entries are of that
     * kind, which directory must exist for them, how to extract them, how to log them and how to
     * count them when skipped.
     */
    protected interface InstallableItemBehaviour {
        public boolean match(FileAttributes fileAttributes);
        
        public void updatePercentCompleteWhenSkipped(MutableOperationState operationState, ArchiveIndexAccessor accessor, int i) throws IOException;

        public File getDirectoryToCreate(File file);

        public File extract(File infile, ProductActionSupport support, ArchiveIndexAccessor accessor, int i, MutableOperationState operationState, String owner, String group) throws ServiceException, IOException;

        public InstalledFile getInstalledFile(File infile);
    }
        
    /**
     * Non-static, so it can call this action's extraction and attribute methods and read
     * m_totalBytes.
     */
    class FileInstallBehaviour implements InstallableItemBehaviour {
        public FileInstallBehaviour() {
        }
        
        public boolean match(FileAttributes fileAttributes) {
            // A regular file is any entry with neither the directory bit, 4096, nor the link bit,
            // Integer.MIN_VALUE.
            return !fileAttributes.getAttributeState(4096) && !fileAttributes.getAttributeState(Integer.MIN_VALUE);
        }
        
        public File getDirectoryToCreate(File file) {
            return file.getParentFile();
        }
        
        public File extract(File infile, ProductActionSupport support, ArchiveIndexAccessor accessor, int i, MutableOperationState operationState, String owner, String group) throws ServiceException, IOException {
            File file = extractFile(infile, support, accessor, i, operationState);
            // After a cancelled copy the attributes and timestamp are not applied, but owner and
            // group still are.
            if (!operationState.isCanceled()) {
                setFileAttributes(file, accessor.getAttributes(i));
                setFileLastModified(file, accessor.getLastModified(i));
            }
            if (owner != null && owner.length() > 0)
            	setFileOwner(file, owner);
            if (group != null && group.length() > 0)
            	setFileGroup(file, group);
            return file;
        }
        
        /**
         * Records the timestamp of the extracted file as it is after attributes and the
         * modification time have been set.
         */
        public InstalledFile getInstalledFile(File infile) {
            return new InstalledFile(infile.getAbsolutePath(), false, infile.lastModified());
        }
        
        /**
         * A skipped file counts its archived size toward progress, since copy never runs for it.
         */
        public void updatePercentCompleteWhenSkipped(MutableOperationState operationState, ArchiveIndexAccessor accessor, int i) throws IOException {
    		int timeToInstall = getEstimatedTimeToInstall();
    		operationState.updatePercentComplete(timeToInstall, accessor.getSize(i), m_totalBytes);
        }    
    }  
    
    /**
     * Handles entries carrying the link bit; extraction creates a link only on Mac.
     */
    class SymLinkInstallBehaviour implements InstallableItemBehaviour {
        public SymLinkInstallBehaviour() {
        }
        
        public boolean match(FileAttributes fileAttributes) {
            return fileAttributes.getAttributeState(Integer.MIN_VALUE);
        }
        
        public File getDirectoryToCreate(File file) {
            return file.getParentFile();
        }
        
        public File extract(File infile, ProductActionSupport support, ArchiveIndexAccessor accessor, int i, MutableOperationState operationState, String owner, String group) throws ServiceException, IOException {
            File file = extractSymbolicLink(infile, support, accessor, i, operationState);
            if (owner != null && owner.length() > 0)
            	setFileOwner(file, owner);
            if (group != null && group.length() > 0)
            	setFileGroup(file, group);
            return file;
        }
        
        public InstalledFile getInstalledFile(File infile) {
            return new InstalledFile(infile.getAbsolutePath(), true, infile.lastModified());
        }
        
        /**
         * Links never add progress, either when skipped or when extracted.
         */
        public void updatePercentCompleteWhenSkipped(MutableOperationState operationState, ArchiveIndexAccessor accessor, int i) {
        }
    }    
    
    /**
     * Handles entries with bit 4096, which putDirectory sets. getDirectoryToCreate returns the
     * directory itself, so installItems creates it before extract runs.
     */
    class DirectoryInstallBehaviour implements InstallableItemBehaviour {
        public DirectoryInstallBehaviour() {
        }
        
        public boolean match(FileAttributes fileAttributes) {
            return fileAttributes.getAttributeState(4096);
        }
        
        public File getDirectoryToCreate(File file) {
            return file;
        }
        
        public File extract(File infile, ProductActionSupport support, ArchiveIndexAccessor accessor, int i, MutableOperationState operationState, String owner, String group) throws ServiceException, IOException {
            File file = extractDirectory(infile, support, accessor, i, operationState);
            if (!operationState.isCanceled()) 
                setFileAttributes(file, accessor.getAttributes(i));
            if (owner != null && owner.length() > 0)
            	setFileOwner(file, owner);
            if (group != null && group.length() > 0)
            	setFileGroup(file, group);
    		// Directories report progress here, because they do no copying that would advance it.
    		int timeToInstall = getEstimatedTimeToInstall();
    		operationState.updatePercentComplete(timeToInstall, accessor.getSize(i), m_totalBytes);
            return file;
        }
        
        public InstalledFile getInstalledFile(File infile) {
            return new InstalledFile(infile.getAbsolutePath(), false, infile.lastModified());
        }
        
        public void updatePercentCompleteWhenSkipped(MutableOperationState operationState, ArchiveIndexAccessor accessor, int i) throws IOException {
    		int timeToInstall = getEstimatedTimeToInstall();
    		operationState.updatePercentComplete(timeToInstall, accessor.getSize(i), m_totalBytes);
        }    
    } 
}
