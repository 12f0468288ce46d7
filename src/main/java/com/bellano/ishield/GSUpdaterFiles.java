/*
 * Applies a hotfix by overwriting files already installed under the product's install location
 * with entries from the installer archive, and keeps backups so uninstall can put the old files
 * back. install reads version-check settings from a wizard bean, then looks up each archive entry
 * in a cached file list of the install tree and may compare the installed version with the hotfix
 * version. Each matched copy is renamed to a backup, the new file is extracted, and owner, group,
 * attributes and timestamp are copied over. Too many matching copies, or a file that cannot be
 * replaced, goes to setHotfixFinishPanel, which writes message keys into finish-panel beans and
 * deactivates follow-on beans for the product that hotfixedProduct identifies. On macOS, links and
 * regular files are swapped through a file-utils service, and uninstall walks the backup and link
 * lists that install filled.
 */
package com.bellano.ishield;

import com.bellano.ishield.services.GSMacFileUtilsService;
import com.bellano.ishield.services.GSMacPropertyList;
import com.bellano.ishield.services.GSMacPropertyListService;
import com.bellano.ishield.services.GSModuleUpdaterService;
import com.bellano.ishield.services.GSWinFileUtilsService;
import com.bellano.ishield.services.GSWinRegistryUtilsService;
import com.bellano.util.OS;
import com.installshield.archive.BuildEvent;
import com.installshield.archive.index.ArchiveIndexAccessor;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.FileAttributes;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardSequence;
import com.installshield.wizard.WizardTree;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.MutableOperationState;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.actions.ExecWizardAction;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Overrides build, install, uninstall and replace of GSAbstractFiles. install must run on the same
 * instance before uninstall, because uninstall only undoes what the in-memory lists below recorded
 * during that run.
 */
public class GSUpdaterFiles extends GSAbstractFiles
{
    /**
     * Goes between the file name and the bean's country filter to form backup names. uninstall
     * strips the same suffix to get the original name back, so both methods must build it the same
     * way.
     */
    private        static final String BACKUP_EXTENSION = ".backup";
    /**
     * Backup File objects created by install, in the order they were made. uninstall renames each
     * one back over its original and then clears the list.
     */
    private ArrayList m_backupFiles = new ArrayList();
    /**
     * Paths of installed links that install removed so a regular file could take their place. Kept
     * index-aligned with m_deletedSymLinksTarget and m_createdFile, because uninstall advances all
     * three iterators in step.
     */
    private ArrayList m_deletedSymLinks = new ArrayList();
    /**
     * Target each removed link pointed to, read just before removal and stored at the same index
     * as its path. It is an empty string when the lookup failed.
     */
    private ArrayList m_deletedSymLinksTarget = new ArrayList();
    /**
     * Path of the file extracted where each removed link was; it always equals the matching entry
     * of m_deletedSymLinks. uninstall deletes it before rebuilding the link.
     */
    private ArrayList m_createdFile = new ArrayList();
    /**
     * Filled from the version-check wizard bean. Each entry is either a name to check or "name,
     * reference", where one character after the comma is skipped. The array stays empty when no
     * such bean exists, and then no version check happens.
     */
    private String[] versionCheckFiles = new String[0];
    /**
     * Hotfix version as "major" or "major.minor" digits. It is only parsed when a version check
     * applies, and Integer.parseInt throws an unchecked NumberFormatException, which install does
     * not catch, on any other form.
     */
    private String version = "";
    /**
     * Hotfix build number. On Windows it is compared with the least significant part of a file's
     * fixed version; on macOS it is compared with the bracketed build in the bundle version
     * string.
     */
    private int buildNumber = 0;
    /**
     * Set by initServicesImpl at the start of each install. It stays null on macOS, or when this
     * lookup or an earlier one in that method fails.
     */
    private Win32Service m_ws;
	private GSWinRegistryUtilsService m_gswrs = null;
	private GSWinFileUtilsService m_gswfs = null;
    /**
     * Set only on macOS by initServicesImplMac and used to open Info.plist files for version
     * checks.
     */
    private GSMacPropertyListService m_pls = null;
    /**
     * Codes passed to setHotfixFinishPanel to pick a message pair. The first means more than three
     * installed copies matched one archive entry; the second means a copy could not be renamed,
     * extracted or given its attributes.
     */
    private static final int TOO_MANY_COPIES = 0;
    private static final int FILE_ACCESS_ERROR = 1;
    
    public GSUpdaterFiles() {}

    
    /**
     * Runs on the machine that builds the installer, so OS.isMacOSX here picks services for the
     * build host. A macOS host gets the property-list and Mac file services; any other host gets
     * the registry and Windows file services plus a required win32Service. A GSServiceException is
     * logged and the build carries on. An IOException from putClass or buildPackage skips the rest
     * of the service registration, but putRequiredService is still reached.
     */
    @Override
    public void build( ProductBuilderSupport support )
    {
        super.build( support );
        
        try
        {
            // Adds the superclass by name so it ships in the installer together with this class.
            support.putClass( GSAbstractFiles.class.getName() );
                
            // install later calls GSFileListCache.getFileList, so the file-list cache package is
            // built into the installer here.
            GSPackageBuilder.buildPackage( support, GSFileListCachePackage.class.getName() );
            
            try {
                GSServiceManager.getServiceManager().putService(GSModuleUpdaterService.class.getName(), support );
            } catch (GSServiceException gssex) {
                support.logEvent(this, "err", gssex);
            }
            
            if (OS.isMacOSX()) {
                try {
                    GSServiceManager.getServiceManager().putService(GSMacPropertyListService.NAME, support );
                    GSServiceManager.getServiceManager().putService(GSMacFileUtilsService.NAME, support );
                } catch (GSServiceException gssex) {
                    logEvent(this, "err", gssex);
                }
            } else {
                try {
                    GSServiceManager.getServiceManager().putService(GSWinRegistryUtilsService.NAME, support );
                    GSServiceManager.getServiceManager().putService(GSWinFileUtilsService.NAME, support );
                } catch (GSServiceException gssex) {
                    logEvent(this, "err", gssex);
                }
            }
        }
        catch( IOException ioex )
        {
            logEvent( this, "err", ioex );
        }
        
        if (!OS.isMacOSX()) {
            support.putRequiredService( "win32Service" );
        }
    }
    
    /**
     * Only on macOS can a multiple-match report be ignored, and only when the first component of
     * the searched relative path is exactly "contents". The check is case sensitive, so "Contents"
     * does not qualify. Every other path, and every other platform, returns false so that install
     * logs the match as an error.
     */
    @Override
    public boolean ignorableMultipleMatch(String searchedFile) {
        if (OS.isMacOSX()) {
            String sl = searchedFile;
            // Prefixing the separator with a backslash makes split treat it literally in the regex
            // on both platforms. On Windows this yields the pattern for one backslash, where a
            // bare backslash would be an incomplete pattern.
            String[] compoments = sl.split("\\" + File.separatorChar);
            if (compoments[0].equals("contents")) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Each step returns as soon as a lookup fails, so the later fields keep their null value.
     * install checks m_ws, m_gswrs and m_gswfs for null before using them.
     */
    private void initServicesImpl() {
        try {
            m_ws = (Win32Service )getServices().getService("win32Service");
        } catch (ServiceException se) {
            return;
        }
        try {
            m_gswrs = (GSWinRegistryUtilsService) GSServiceManager.getServiceManager().getService(GSWinRegistryUtilsService.NAME, this);
        } catch (GSServiceException gssex) {
            return;
        }
        try {
            m_gswfs = (GSWinFileUtilsService) GSServiceManager.getServiceManager().getService(GSWinFileUtilsService.NAME, this);
        } catch (GSServiceException gssex) {
            return;
        }
    }
    
    /**
     * Only the property-list service is cached on macOS. The Mac file-utils service is instead
     * fetched through getRuntimeService each time it is used.
     */
    private void initServicesImplMac() {
        try {
            m_pls = (GSMacPropertyListService) GSServiceManager.getServiceManager().getService(GSMacPropertyListService.NAME, this);
        } catch (GSServiceException gssex) {
            return;
        }
    }

    /**
     * Picks the service set for the platform the installer runs on. install calls it after reading
     * the version settings and before the archive loop, and it runs again on every install or
     * replace.
     */
    private void initServices() {
        if (!OS.isMacOSX()) {
            initServicesImpl();
        } else {
            initServicesImplMac();
        }
    }
    
    /**
     * Reaches the running wizard by reflection: it reads the static field "wizard" of
     * com.installshield.wizard.Wizard, calls getWizardTree on it, and looks for the bean with id
     * "VERSIONCHECKSECTIONWizardAction". When that bean exists, its files, version and build
     * number overwrite the three fields. Otherwise the fields keep their values from construction
     * or an earlier call. Reflection failures are printed and the method moves on.
     */
    private void readVersionCheckFilesVersionBuildNumber() {
        
        try {
            Class wizardClass = Class.forName("com.installshield.wizard.Wizard");
            if (wizardClass != null) {
                Field wizardField = null;
                try {
                    wizardField = wizardClass.getDeclaredField("wizard");
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                // setAccessible lets get read the declared field whatever its access modifier.
                // Passing null to get reads it as a static field.
                wizardField.setAccessible(true);
                Object wizard = null;
                try {
                    wizard = wizardField.get(null);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                if (wizard != null) {
                    WizardTree wizardTree = null;
                    try {
                        wizardTree = (WizardTree)(wizardClass.getDeclaredMethod("getWizardTree", null).invoke(wizard, null));
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    
                    if (wizardTree != null) {
                        WizardBean wizardBean = wizardTree.findWizardBean("VERSIONCHECKSECTIONWizardAction");
                        if (wizardBean != null) {
                            // The cast assumes the bean with this id is a
                            // VersionCheckWizardAction; any other type throws ClassCastException
                            // out of install. A non-numeric build number likewise throws
                            // NumberFormatException from parseInt.
                            VersionCheckWizardAction versionCheckWizardAction = (VersionCheckWizardAction)wizardBean;
                            versionCheckFiles = versionCheckWizardAction.getFiles();
                            version = versionCheckWizardAction.getVersion();
                            buildNumber = Integer.parseInt(versionCheckWizardAction.getBuildNumber());
                        }
                    }

                }
            }
        } catch (ClassNotFoundException cnfex) {
            cnfex.printStackTrace();
        }
    }
    
    /**
     * Walks archive entries from m_archiveIndexRangeStart up to m_archiveIndexRangeEnd, and stops
     * early once the operation is canceled. For each entry it searches the installed file list for
     * copies of that relative path. Regular entries replace each found copy after backing it up,
     * subject to the version check. Entries with attribute Integer.MIN_VALUE turn found regular
     * files into links. A ServiceException or IOException that escapes the loop ends it, marks the
     * run failed and logs the bean's localized installError message.
     */
    @Override
    public void install( ProductActionSupport support )
    throws ProductException
    {
        super.install( support );
        MutableOperationState operationState = support.getOperationState();
        
        // Must run before the loop, because the per-entry check reads versionCheckFiles, version
        // and buildNumber.
        readVersionCheckFilesVersionBuildNumber();
        
        initServices();
        
        // Root under which installed copies are searched. Its length, for example 10 for
        // "/Apps/Prod", is passed to each filter call below.
        String
        installLocation = getProductTree().getInstallLocation( this );
        // Used with each entry's size and m_totalBytes to advance the progress display once per
        // archive index.
        int
        timeToInstall = getEstimatedTimeToInstall();
        // cf holds the file last worked on, so that a failure after the loop can report it with
        // logFileAction code 2.
        File cf; cf = null;
        boolean failed = false;
		String countryFilter = "";
        String id = getBeanId();
        // For bean ids that start with "files" but not "filesFILEREPLACESECTION", the three
        // characters after "files" become the backup-name suffix. For example, id "filesINTcore"
        // gives "INT", so "a.dll" is backed up as "a.dll.backupINT". Other ids leave the suffix
        // empty. An id of "files" followed by fewer than three characters makes substring throw.
        if (id.startsWith("files") && !id.startsWith("filesFILEREPLACESECTION")) {
            countryFilter = id.substring(5, 8);
        }
        try
        {
            int relativeRootPathLength = installLocation.length();
            // The cached list of installed files under the root is narrowed by six filter calls.
            // Each call gets a name, such as "_backup" or "JVM", and the root length.
            GSFileList fileList = GSFileListCache.getFileList( new File(installLocation), getFileListFactory()  )
            	.filter( "_backup"	, relativeRootPathLength )
            	.filter( "PreviousLP_XMLConverter", relativeRootPathLength )
            	.filter( "Start BIM Server Control Center.app", relativeRootPathLength )
            	.filter( "uninstaller.app", relativeRootPathLength )
            	.filter( "JVM", relativeRootPathLength )
                .filter( "Files", relativeRootPathLength );
            // Owner, group, attribute and timestamp copies for regular updates go through this
            // service.
            FileService
            fileService = ( FileService )getService( "fileService" );
            ArchiveIndexAccessor accessor = getArchiveIndexAccessor();
            GSLogAll gsLogAll = getGSLogAll();
            // Hold the last Info.plist path read and its version string, one pair for reference
            // files and one for checked files. Consecutive entries in the same bundle then reuse
            // the string instead of reopening the plist. A pair is only stored when the string is
            // non-empty.
            String previousReferenceFile = "";
            String previousReferenceFileLongVersionString = "";
            String previousFile = "";
            String previousFileLongVersionString = "";
            // The cancel flag is checked once per entry, so a cancel takes effect between files,
            // never in the middle of one.
            for( int i = m_archiveIndexRangeStart; i < m_archiveIndexRangeEnd && !operationState.isCanceled(); i++ )
            {
                FileAttributes
                fileAttributes = accessor.getAttributes( i );

                // Entries that are null or have attribute 4096 set are neither updated nor linked;
                // they only advance progress. This branch takes entries without the
                // Integer.MIN_VALUE attribute.
                if( fileAttributes != null &&
                	!fileAttributes.getAttributeState( 4096 ) &&
                	!fileAttributes.getAttributeState( Integer.MIN_VALUE ) )
                {
                	File[] f = null;
					try {
	            		// Archive names use '/', so they are converted to the local separator
	            		// before searching. searchMore can return several installed copies of one
	            		// relative path. If it throws MulipleMatchesException, f stays null and
	            		// the entry is treated as skipped.
	            		f = fileList.searchMore( new File(accessor.getFileName( i ).replace( '/', File.separatorChar )) );
						// foundFiles drops directories and returns null when none remain, so an
						// entry that matches only folders is skipped as well.
						if (f != null)
							f = foundFiles(f);
					} catch (GSFileList.MulipleMatchesException e) {
						// The first logged exception carries the first component of the searched
						// path; the second is the original exception.
						if (!ignorableMultipleMatch(e.getSearchedComponent())) {
							String sl = e.getSearchedComponent();
							String[] compoments = sl.split("\\" + File.separatorChar);
							support.logEvent(this, "err", new Exception("COMPONENT[0](" +
		                			"(:" + compoments[0] + ")" + ")"));
							support.logEvent(this, "err", e);
						}
					}	
                	// Four or more copies, for example four matching "a.dll", are reported as
                	// TOO_MANY_COPIES. f is then set to null, so no copy is touched and the skip
                	// branch below logs the entry. Up to three copies are all updated.
                	if (f != null && f.length > 3) {
						setHotfixFinishPanel(f, gsLogAll, TOO_MANY_COPIES);
						f = null;
					}
					if (f != null) {
						boolean toCheckVersion = false;
						boolean toCheckReferenceFileVersion = false;
						String referenceFile = "";
						String pListFilePath = "";
						// Decides once per entry, from the first found copy f[0], whether a
						// version check applies, and that result governs every copy. The loop
						// stops at the first matching entry of versionCheckFiles.
						if (versionCheckFiles != null && versionCheckFiles.length > 0) {
                            int versionCheckFileIndex;
							for(versionCheckFileIndex = 0; versionCheckFileIndex < versionCheckFiles.length; ++versionCheckFileIndex) {
								// Windows matches the file name, ignoring case. macOS finds the
								// entry anywhere in the absolute path and builds the plist path
								// from it. For example, entry "App.app" and path
								// "/X/App.app/Contents/MacOS/App" give "/X/App.app/Info.plist".
								if (versionCheckFiles[versionCheckFileIndex].indexOf(",") == -1) { //toCheckVersion, no Reference
									if (!OS.isMacOSX()) {
										if (f[0].getName().equalsIgnoreCase(versionCheckFiles[versionCheckFileIndex])) {
											toCheckVersion = true;
											break;
										}
									} else {
										int pos = f[0].getAbsolutePath().indexOf(versionCheckFiles[versionCheckFileIndex]);
										if (pos != -1) {
											pListFilePath = f[0].getAbsolutePath().substring(0, pos) + versionCheckFiles[versionCheckFileIndex] + "/Info.plist";
											toCheckVersion = true;
											break;
										}
									}
								} else { //toCheckVersion toCheckReferenceFileVersion
	                                // Splits at the first comma, and the reference starts two
	                                // characters later. "a.dll, b.dll" yields "a.dll" as the file
	                                // to update and "b.dll" as the file whose version decides.
	                                // referenceFile is overwritten by each comma entry examined,
	                                // but it is only used when an entry matched.
	                                int pos = versionCheckFiles[versionCheckFileIndex].indexOf(",");
	                                String fileToHotfix = versionCheckFiles[versionCheckFileIndex].substring(0, pos);
	                                referenceFile = versionCheckFiles[versionCheckFileIndex].substring(pos + 2);
									if (!OS.isMacOSX()) {
		                                if (f[0].getName().equalsIgnoreCase(fileToHotfix)) {
		                                    toCheckVersion = true;
		                                    toCheckReferenceFileVersion = true;
		                                    break;
		                                }
									} else {
										pos = f[0].getAbsolutePath().indexOf(fileToHotfix);
										if (pos != -1) {
											toCheckVersion = true;
		                                    toCheckReferenceFileVersion = true;
		                                    break;
		                                }
									}
	                            }
							}
						}
                        // Each copy gets its own status caption. Copies that are links go to the
                        // else branch, and isSymbolicLinkFile is only true on macOS.
                        for(int fileIndex = 0; fileIndex < f.length; fileIndex++) {
	                		operationState.setStatusDetail( getFilePathForCaption( f[fileIndex] ) );
							if ( !isSymbolicLinkFile( f[fileIndex] )) {
								File originalFile = f[fileIndex];
								// toUpdate starts true, so a file not listed in versionCheckFiles
								// is replaced without any check. Only a check that finds the
								// installed version newer turns it off.
								boolean toUpdate = true;
								if (toCheckVersion && !toCheckReferenceFileVersion) {
									if (!OS.isMacOSX()) {
										if (m_ws != null) {
		                                    // Windows: the hotfix version is packed as 65536 times
		                                    // major plus minor, which matches the
		                                    // high-word/low-word layout of the fixed version's
		                                    // most significant part. For example, "22.1" gives
		                                    // 22*65536+1 = 1441793. The update is skipped when
		                                    // that value is lower than the installed one, or equal
		                                    // to it while buildNumber is below the least
		                                    // significant part; equal values update. With m_ws
		                                    // null, no check runs.
		                                    int mostVersionOriginalFile = m_ws.getFixedFileInfo(originalFile.getAbsolutePath()).getFileVersionMS();
		                        			int leastVersionOriginalFile = m_ws.getFixedFileInfo(originalFile.getAbsolutePath()).getFileVersionLS();
		                        			int mostVersionHotfixFile = 0;
		                        							int posDot = version.indexOf(".");
		                        							if (posDot == -1) {
		                        								mostVersionHotfixFile = 65536 * Integer.parseInt(version);
															} else {
		                        								mostVersionHotfixFile = (65536 * Integer.parseInt(version.substring(0,posDot))) + Integer.parseInt(version.substring(posDot+1));
															}
		                                            int leastVersionHotfixFile = buildNumber;
		                                            if (mostVersionHotfixFile < mostVersionOriginalFile) {
		                                                toUpdate = false;
		                                            } else if (mostVersionHotfixFile == mostVersionOriginalFile) {
		                                                if (leastVersionHotfixFile < leastVersionOriginalFile){
		                                                    toUpdate = false;
		                                                }
		                                            }
		                                        }
									} else {
										// Mac
	                                    String longVersionString = "";
										// PListService
										if (pListFilePath.equals(previousFile) && !previousFileLongVersionString.equals("")) {
											longVersionString = previousFileLongVersionString;
                                        } else {
											// An IOException from openPropertyList is swallowed
											// and leaves propertyList null. The version string
											// then stays empty, and the file is updated.
											GSMacPropertyList propertyList = null;
											try {
												propertyList = m_pls.openPropertyList(pListFilePath);
											} catch (IOException ioex) {}
											if (propertyList != null) {
												longVersionString = propertyList.getProperty("/CFBundleShortVersionString");
                                                if (longVersionString == null) {
                                                    longVersionString = "";
                                                }
                                            }
                                        }
                                        // The bundle version must contain two dots and a bracketed
                                        // build. "22.1.3 (5001)" gives major 22, minor 1 and build
                                        // 5001, compared in that order with version and
                                        // buildNumber, and the update is skipped only when the
                                        // hotfix value is lower. A hotfix version without a minor
                                        // part counts as minor 0. A string that does not fit this
                                        // pattern leaves toUpdate true.
                                        if (!longVersionString.equals("")) {
                                            previousFile = pListFilePath;
                                            previousFileLongVersionString = longVersionString;
                                            int posDot = longVersionString.indexOf(".");
                                            if (posDot != -1) {
                                                String versionString = longVersionString.substring(0,posDot);
                                                int posDot2 = longVersionString.indexOf(".",posDot+1);
                                                if (posDot2 != -1) {
                                                    String versionStringMinor = longVersionString.substring(posDot+1,posDot2);
														int posBeginBracket = longVersionString.lastIndexOf("(");
														int posEndBracket = longVersionString.lastIndexOf(")");
														if (posBeginBracket != -1 && posEndBracket != -1) {
														  	String buildNumberString = longVersionString.substring(posBeginBracket+1,posEndBracket);
														  	int versionNum = 0;
														  	int versionMinorNum = 0;
														  	posDot = version.indexOf(".");
														  	if (posDot == -1) {
																versionNum = Integer.parseInt(version);
														  	} else {
																versionNum = Integer.parseInt(version.substring(0,posDot));
																versionMinorNum = Integer.parseInt(version.substring(posDot+1));
														  	}
                                                            if (versionNum < Integer.parseInt(versionString)) {
                                                                toUpdate = false;
                                                                   } else if (versionNum == Integer.parseInt(versionString)) {
                                                                    if (versionMinorNum < Integer.parseInt(versionStringMinor)) {
                                                                        toUpdate = false;
                                                                       } else if (versionMinorNum == Integer.parseInt(versionStringMinor)) {
                                                                        if (buildNumber < Integer.parseInt(buildNumberString)) {
                                                                            toUpdate = false;
                                                                        }
                                                                    }
                                                            }
                                                        }
                                                }
                                            }
		                                }
									}
		                        } else if (toCheckVersion && toCheckReferenceFileVersion) {
						        	// Reference mode: the version that decides comes from the
						        	// installed reference file, searched in the same file list.
						        	// The file itself is updated only if the reference is found
						        	// and its version is not newer than the hotfix.
						        	File[]
						        	fReference	= null;
									File fileReferenceAsArchived = new File( referenceFile.replace( '/', File.separatorChar ) );
									try {
						            	fReference	= fileList.searchMore( fileReferenceAsArchived );
						            	// On macOS the matches are kept as found, directories
						            	// included, so a bundle directory can serve as the
						            	// reference; its Info.plist path is built from it below.
						            	if (fReference != null && !OS.isMacOSX())
											fReference = foundFiles(fReference);
									} catch (GSFileList.MulipleMatchesException e) {
										if (!ignorableMultipleMatch(e.getSearchedComponent())) {
											String sl = e.getSearchedComponent();
											String[] compoments = sl.split("\\" + File.separatorChar);
											support.logEvent(this, "err", new Exception("COMPONENT[0](" +
						                			"(:" + compoments[0] + ")" + ")"));
											support.logEvent(this, "err", e);
										}
										// Any multiple match on the reference leaves fReference
										// null, which blocks the update of this file through the
										// else branch further down.
										fReference = null;
									}	
						            if( fReference != null )
						            {
						            	if (!OS.isMacOSX()) {
						            		if (m_ws != null) {
                                                // Same packing and comparison as the non-reference
                                                // Windows check, but applied to the first found
                                                // reference copy instead of the file being replaced.
                                                int mostVersionOriginalFile = m_ws.getFixedFileInfo(fReference[0].getAbsolutePath()).getFileVersionMS();
                            					int leastVersionOriginalFile = m_ws.getFixedFileInfo(fReference[0].getAbsolutePath()).getFileVersionLS();
                            					int mostVersionHotfixFile = 0;
                            							int posDot = version.indexOf(".");
                            							if (posDot == -1) {
                            								mostVersionHotfixFile = 65536 * Integer.parseInt(version);
														} else {
                            								mostVersionHotfixFile = (65536 * Integer.parseInt(version.substring(0,posDot))) + Integer.parseInt(version.substring(posDot+1));
														}
                                                int leastVersionHotfixFile = buildNumber;
                                                if (mostVersionHotfixFile < mostVersionOriginalFile) {
                                                    toUpdate = false;
                                                } else if (mostVersionHotfixFile == mostVersionOriginalFile) {
                                                    if (leastVersionHotfixFile < leastVersionOriginalFile){
                                                        toUpdate = false;
                                                    }
                                                }
                                            }
										} else {
											// If the reference name does not occur in the found
											// path, no plist can be built and the file is left
											// unchanged.
											int pos = fReference[0].getAbsolutePath().indexOf(referenceFile);
											if (pos != -1) {
												pListFilePath = fReference[0].getAbsolutePath().substring(0, pos) + referenceFile + "/Info.plist";
	                                            String longVersionString = "";
												// PListService
												if (pListFilePath.equals(previousReferenceFile) && !previousReferenceFileLongVersionString.equals("")) {
													longVersionString = previousReferenceFileLongVersionString;
		                                        } else {
													GSMacPropertyList propertyList = null;
													try {
														propertyList = m_pls.openPropertyList(pListFilePath);
													} catch (IOException ioex) {}
													if (propertyList != null) {
														longVersionString = propertyList.getProperty("/CFBundleShortVersionString");
		                                                if (longVersionString == null) {
		                                                    longVersionString = "";
		                                                }
		                                            }
		                                        }
                                                if (!longVersionString.equals("")) {
	                                                previousReferenceFile = pListFilePath;
		                                            previousReferenceFileLongVersionString = longVersionString;
                                                    int posDot = longVersionString.indexOf(".");
                                                    if (posDot != -1) {
                                                        String versionString = longVersionString.substring(0,posDot);
                                                        int posDot2 = longVersionString.indexOf(".",posDot+1);
                                                        if (posDot2 != -1) {
                                                            String versionStringMinor = longVersionString.substring(posDot+1,posDot2);
				                                                int posBeginBracket = longVersionString.lastIndexOf("(");
				                                                int posEndBracket = longVersionString.lastIndexOf(")");
                                                                if (posBeginBracket != -1 && posEndBracket != -1) {
																  	String buildNumberString = longVersionString.substring(posBeginBracket+1,posEndBracket);
																  	int versionNum = 0;
																  	int versionMinorNum = 0;
																  	posDot = version.indexOf(".");
																  	if (posDot == -1) {
																		versionNum = Integer.parseInt(version);
																  	} else {
																		versionNum = Integer.parseInt(version.substring(0,posDot));
																		versionMinorNum = Integer.parseInt(version.substring(posDot+1));
																  	}
		                                                            if (versionNum < Integer.parseInt(versionString)) {
		                                                                toUpdate = false;
		                                                                   } else if (versionNum == Integer.parseInt(versionString)) {
		                                                                    if (versionMinorNum < Integer.parseInt(versionStringMinor)) {
		                                                                        toUpdate = false;
		                                                                       } else if (versionMinorNum == Integer.parseInt(versionStringMinor)) {
		                                                                        if (buildNumber < Integer.parseInt(buildNumberString)) {
		                                                                            toUpdate = false;
		                                                                        }
		                                                                    }
		                                                            }
		                                                    }
                                                        }
                                                    }
                                                }
											} else {
												toUpdate = false;
											}
			                            }
		                        	} else {
		                        		// Reference not found, or matched more than once: the file
		                        		// keeps its installed version and is logged with code 4.
		                        		toUpdate = false;
		                        	}
							}	
							// From here cf names this copy, so failure logging after the loop
							// reports it.
							cf = originalFile;
	                		if( toUpdate ) {
								// The backup sits next to the original. Any stale backup and
								// numbered backups 1 to 5 are deleted first. For "a.dll" with
								// filter "INT", that removes "a.dll.backupINT" and
								// "a.dll.backupINT1" through "a.dll.backupINT5".
								File backupFile = new File( originalFile.getParentFile(), originalFile.getName() + BACKUP_EXTENSION + countryFilter );
								backupFile.delete();
								for( int deleteIndex=1; deleteIndex<=5; deleteIndex++ ) {
									File bfd = new File(originalFile.getAbsolutePath() + BACKUP_EXTENSION + countryFilter
													+ Integer.toString(deleteIndex));
									bfd.delete();
								}
							
								// The old backup still exists here only if deleting it failed. It
								// is moved to the first free numbered name, which may be above 5,
								// so the original can still take the plain backup name. With
								// m_gswrs set, a RunOnce value named "Delete" plus that file name
								// runs cmd del on it at the next logon.
								if (backupFile.exists()) {
									int backupIndex = 1;
									File indexedBackupFile; indexedBackupFile = null;
									String indexedBackupFilePath = originalFile.getAbsolutePath() + BACKUP_EXTENSION + countryFilter + Integer.toString(backupIndex);
									while (new File(indexedBackupFilePath).exists()) {
										++backupIndex;
										indexedBackupFilePath = originalFile.getAbsolutePath() + BACKUP_EXTENSION + countryFilter + Integer.toString(backupIndex);
									}
									indexedBackupFile = new File(indexedBackupFilePath);
									backupFile.renameTo(indexedBackupFile);
									if (gsLogAll != null) {
										gsLogAll.log("Renamed file: " + backupFile.getAbsolutePath() + " to " + indexedBackupFile);
									}
	                            	if (m_gswrs != null) {
	                            		m_gswrs.setRegistryValue(
	                            			GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE,
	                            			GSWinRegistryUtilsService.WOW64MODE_32KEY,
	                            			"SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\RunOnce",
	                            			"Delete" + indexedBackupFile.getName(),
				            				"cmd.exe /C del \"" + indexedBackupFile.getAbsolutePath() + "\"");
	                            	}
								}
								// If this rename fails, nothing has changed for this copy yet. The
								// failure is reported as FILE_ACCESS_ERROR, and the remaining
								// copies of this entry are skipped.
								if( !originalFile.renameTo( backupFile ) )
								{
									setHotfixFinishPanel(f, gsLogAll, FILE_ACCESS_ERROR);
									break;
								}
								// Recorded before extraction, so uninstall can still restore this
								// file if a later step fails.
								m_backupFiles.add( backupFile );
	            				// For GSShellX32.dll and GSShellX64.dll, a RunOnce delete command
	            				// is also registered for the backup, built from the same suffix
	            				// and filter.
	            				if ((originalFile.getName().equalsIgnoreCase("GSShellX32.dll") || originalFile.getName().equalsIgnoreCase("GSShellX64.dll")) && m_gswrs != null) {
	                        		m_gswrs.setRegistryValue(
	                        			GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE,
	                        			GSWinRegistryUtilsService.WOW64MODE_32KEY,
	                        			"SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\RunOnce",
	                        			"Delete" + originalFile.getName(),
	                        			"cmd.exe /C del \"" + originalFile.getAbsolutePath() + ".backup" + countryFilter + "\"");
	                        	}
	                            // Writes archive entry i to the original path, which is now free
	                            // because the old file was renamed away.
	                            super.extractFile( originalFile, support, accessor, i, operationState );
								
								// If extraction leaves no file behind, the update has failed, and
								// the old file is put back from the backup.
								if( !originalFile.exists() )
								{
									if (gsLogAll != null) {
		                                gsLogAll.log("File cannot be updated: " + originalFile.getAbsolutePath());
		                            }
									backupFile.renameTo(originalFile);
									// The entry stays in m_backupFiles after the rollback, but
									// uninstall checks that the backup still exists, so nothing
									// more happens for it. The other copies of this entry are
									// skipped.
									setHotfixFinishPanel(f, gsLogAll, FILE_ACCESS_ERROR);
									break;
								}
								if (gsLogAll != null) {
		                            gsLogAll.log("Updated file: " + originalFile.getAbsolutePath());
		                        }
			                    // Extraction creates a fresh file, so the owner and group of the
			                    // backup, which is the old file, are copied onto it. A
			                    // ServiceException or a blank value leaves the new file's
			                    // defaults.
			                    try {
								  	String owner = fileService.getFileOwner(backupFile.getAbsolutePath());
								  	if (owner != null && owner.trim().length() > 0) {
								  		fileService.setFileOwner(originalFile.getAbsolutePath(), owner);
								  	}
			                    } catch (ServiceException sex) {}
							  	try {
								  	String group = fileService.getFileOwnerGroup(backupFile.getAbsolutePath());
								  	if (group != null && group.trim().length() > 0) {
								  		fileService.setFileOwnerGroup(originalFile.getAbsolutePath(), group);
								  	}
							  	} catch (ServiceException sex) {}
									// copy attributes and modification time, retrying a few times unless the file is invalid
									int counter = 0;
									// Retries while a ServiceException other than code 305 occurs,
									// waiting 500 ms between attempts. The seventh such failure
									// makes counter 7, which ends the retries with failed set.
									// Code 305 is logged once and then handled like success.
									do
									{
										try
										{
		                                    // Windows copies attributes from the backup, but takes
		                                    // the modification time from the archive entry rather
		                                    // than from the old file.
		                                    if (!OS.isMacOSX()) {
		                                    	FileAttributes attributes = fileService.getFileAttributes( backupFile.getAbsolutePath() );
		                                    	if (attributes != null) {
		                                    		fileService.setFileAttributes(originalFile.getAbsolutePath(), attributes);
		                                    	}
		                    					fileService.setFileModified( originalFile.getAbsolutePath(), accessor.getLastModified( i ) );
		                                    } else {
												try {
													// Only GSServiceException is caught here, and
													// File.setLastModified reports failure through a
													// return value that is ignored.
													GSMacFileUtilsService mfService = (GSMacFileUtilsService) GSServiceManager.getServiceManager().getRuntimeService(GSMacFileUtilsService.NAME, getServices());
													if (mfService != null) {
														FileAttributes attributes = mfService.getFileAttributes(backupFile);
														if (attributes != null) {
															mfService.setFileAttributes(originalFile, attributes);
														}
													}
												} catch (GSServiceException gssex) {}
												originalFile.setLastModified(accessor.getLastModified( i ));
											}
		                                }
										catch( ServiceException sex )
										{
		                                    if( sex.getErrorCode() != 305 )
		                                    {
		                                        try
		                                        {
		                                            Thread.sleep( 500 );
		                                        }
		                                        catch( InterruptedException ie )
		                                        {
		                                        }

		                                        if( ++counter <= 6 )
		                                            continue;
		                                        logEvent( this, "err", sex );
												failed = true;
		                                    }
		                                    else
		                                    	logEvent( this, "err", sex );
										}
		                                // On success the update is logged with code 3. The backup
		                                // is kept until the JVM exits, and on Windows is also
		                                // scheduled for deletion at restart, so uninstall during
		                                // the same run can still restore it. The break leaves the
		                                // retry loop.
		                                if (failed) {
		                                    setHotfixFinishPanel(f, gsLogAll, FILE_ACCESS_ERROR);
		                                    break;
		                                } else {
										logFileAction(cf, 3 );
										backupFile.deleteOnExit();
										if (!OS.isMacOSX() && m_gswfs != null) {
											m_gswfs.deleteFileAfterRestart(backupFile);
										} 
		                                break;
		                                }
									}
									while( true );
									// failed is still true only when the retries gave up. The
									// other copies of this entry are then skipped, and the
									// post-loop failure log runs.
									if (failed)
										break;
							}
	                		else {
		                		// The version check kept the installed file; code 4 records that
		                		// it was deliberately left alone.
		                		logFileAction( cf, 4 );						
	                		}
						}
						else
						{
							// The installed copy is a link where the archive has a regular file.
							// The link path, its target and the path about to be extracted are
							// appended together so uninstall can delete the file and rebuild the
							// link. The link is then removed and the file extracted in its place.
							m_deletedSymLinks.add(f[fileIndex].getAbsolutePath());
							m_deletedSymLinksTarget.add(getInstalledLinkTarget(f[fileIndex].getAbsolutePath()));
							m_createdFile.add(f[fileIndex].getAbsolutePath());
							removeSymbolicLink(f[fileIndex].getAbsolutePath());
							if (gsLogAll != null) {
								gsLogAll.log("Removed symlink: " + f[fileIndex].getAbsolutePath());
							}
							File originalFile = new File(f[fileIndex].getAbsolutePath());
							super.extractFile( originalFile, support, accessor, i, operationState );
							if( !originalFile.exists() )
							{
								if (gsLogAll != null) {
									gsLogAll.log("File cannot be updated: " + originalFile.getAbsolutePath());
								}
								// There is no backup to roll back to here, so this IOException
								// ends the whole archive loop and is handled by the outer catch as
								// a failure.
								throw new IOException( "Failed to update file: " + originalFile.getName() );
							}
							if (gsLogAll != null) {
								gsLogAll.log("Updated file: " + originalFile.getAbsolutePath());
							}
							// Attributes and time come from the archive entry itself, because
							// there is no old regular file to copy them from.
							if (!OS.isMacOSX()) {
								setFileAttributes( originalFile, accessor.getAttributes( i ) );
								setFileLastModified( originalFile, accessor.getLastModified( i ) );
							} else {
								try {
									GSMacFileUtilsService mfService = (GSMacFileUtilsService) GSServiceManager.getServiceManager().getRuntimeService(GSMacFileUtilsService.NAME, getServices());
									if (mfService != null) {
										mfService.setFileAttributes(originalFile, accessor.getAttributes( i ));
									}
								} catch (GSServiceException gssex) {}
								setFileLastModified( originalFile, accessor.getLastModified( i ) );
							}
							logFileAction( originalFile, 3 );
						}
                        }
					}
					else
					{
						// Covers entries that were not found, matched more than three copies,
						// matched only directories or hit a multiple match. The archive name is
						// logged as skipped with code 1, and nothing on disk changes.
						cf = new File( accessor.getFileName( i ).replace( '/', File.separatorChar ) );

	               		if (gsLogAll != null) {
	                           gsLogAll.log("File updating skipped: " + accessor.getFileName( i ));
	                       }
	           			logFileAction( cf, 1 );
					}
				} else if (fileAttributes != null &&
	                       	!fileAttributes.getAttributeState( 4096 ) &&
	                       fileAttributes.getAttributeState( Integer.MIN_VALUE ) ) {
	                // symlink
					File
		            f[]	= null;
					// Archive entries flagged with Integer.MIN_VALUE are treated as links. Their
					// installed copies are found with the same search, multiple-match logging and
					// more-than-three rule as regular entries.
					try {
						f = fileList.searchMore( new File(accessor.getFileName( i ).replace( '/', File.separatorChar )) );
		           		if (f != null)
							f = foundFiles(f);
					} catch (GSFileList.MulipleMatchesException e) {
						if (!ignorableMultipleMatch(e.getSearchedComponent())) {
							String sl = e.getSearchedComponent();
							String[] compoments = sl.split("\\" + File.separatorChar);
							support.logEvent(this, "err", new Exception("COMPONENT[0](" +
			               			"(:" + compoments[0] + ")" + ")"));
							support.logEvent(this, "err", e);
						}
					}	
               		if (f != null && f.length > 3) {
               			setHotfixFinishPanel(f, gsLogAll, TOO_MANY_COPIES);
               			f = null;
               		}
					if (f != null) {
	                    // Each found copy that is not already a link is deleted and replaced by a
	                    // link whose target is the first line of archive entry i. These swaps are
	                    // not added to any list that uninstall reads.
	                    for(int fileIndex = 0; fileIndex < f.length; fileIndex++) {
	                        if ( !isSymbolicLinkFile( f[fileIndex] ) ) {
	                            f[fileIndex].delete();
	                            if (gsLogAll != null) {
	                                gsLogAll.log("Deleted file: " + f[fileIndex].getAbsolutePath());
	                            }
	                            createSymbolicLink(f[fileIndex].getAbsolutePath(), getLinkTarget(i));
	                            if (gsLogAll != null) {
	                                gsLogAll.log("Created symlink: " + f[fileIndex].getAbsolutePath());
	                            }
	                        }
						}
	                }
	            }
	           	// Progress advances for every index in range, updated or not, so skipped entries
	           	// still count toward completion.
	           	operationState.updatePercentComplete( timeToInstall, accessor.getSize( i ), m_totalBytes );
	        }
        }
        catch( ServiceException sex )
        {
            logEvent( this, "err", sex );
            failed = true;
        }
        catch( IOException ioex )
        {
            logEvent( this, "err", ioex );
            failed = true;
        }
        // failed also covers attribute retries that gave up inside the loop. The final message
        // resolves Files.installError from the product resources with the bean id as its argument.
        if( failed )
        {
        	if( cf != null )
	      	  logFileAction( cf, 2 );						
            support.logEvent( this
            , "err"
            , LocalizedStringResolver.resolve( "com.installshield.product.i18n.ProductResources", "Files.installError", new String[] { getBeanId() } ) );
        }
    }
    
    /**
     * Finds the wizard by the same reflection as readVersionCheckFilesVersionBuildNumber. It fills
     * the "sethotfixfinishpanel" bean, or "setebshotfixfinishpanel" when the first is absent, with
     * message-key pairs for the product from hotfixedProduct. It also deactivates that product's
     * version-XML bean and any start exec bean. Each product branch acts only while its message is
     * still empty, so only the first failure for a product is recorded.
     */
    private void setHotfixFinishPanel(File[] f, GSLogAll gsLogAll, int type) {
        
        try {
            Class wizardClass = Class.forName("com.installshield.wizard.Wizard");
            if (wizardClass != null) {
                Field wizardField = null;
                try {
                    wizardField = wizardClass.getDeclaredField("wizard");
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                wizardField.setAccessible(true);
                Object wizard = null;
                try {
                    wizard = wizardField.get(null);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                if (wizard != null) {
                    WizardTree wizardTree = null;
                    try {
                        wizardTree = (WizardTree)(wizardClass.getDeclaredMethod("getWizardTree", null).invoke(wizard, null));
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    
                    if (wizardTree != null) {
                        WizardBean wizardBean = wizardTree.findWizardBean("sethotfixfinishpanel");
                        WizardBean wizardBeanEBS = wizardTree.findWizardBean("setebshotfixfinishpanel");
                        String message;
                        String message2;
                        if (wizardBean != null) {
                            SetHotfixFinishPanel setHotfixFinishPanel = (SetHotfixFinishPanel)wizardBean;
                            // When the "play" bean's auto value is "YES", the HotfixAutoLogFailed
                            // keys are used and paths are separated by newlines instead of "<br>".
                            boolean silent = false;
                            wizardBean = wizardTree.findWizardBean("play");
                            if (wizardBean != null) {
                                PlayHotfixWizardAction play = (PlayHotfixWizardAction)wizardBean;
                                if (play.getAuto().equals("YES")) {
                                    silent = true;
                                }
                            }
                            message = "";
                            message2 = "";
                            if (type == TOO_MANY_COPIES) {
                            	if (!silent) {
	                            	// The $L(...) strings are localization references rather than
	                            	// final text, with the file name passed as an argument.
	                            	// message2 gets every conflicting path appended, for example
	                            	// two paths each followed by "<br>".
	                            	message = "$L(GR_Strings, Hotfix.Product.Failed.tooManyCopies.message, " + f[0].getName() + ")";
					                message2 = "$L(GR_Strings, Hotfix.Product.Failed.tooManyCopies.message2)";
					                for(int i = 0; i < f.length; i++) { message2 += f[i].getAbsolutePath() + "<br>"; }
	                            } else {
	                                message = "$L(GR_Strings, HotfixAutoLogFailed.Product.Failed.tooManyCopies.message, " + f[0].getName() + ")";
					                message2 = "$L(GR_Strings, HotfixAutoLogFailed.Product.Failed.tooManyCopies.message2)";
					                for(int i = 0; i < f.length; i++) { message2 += f[i].getAbsolutePath() + "\n"; }
	                            }
                            } else if (type == FILE_ACCESS_ERROR) {
                            	if (!silent) {
	                            	message = "$L(GR_Strings, Hotfix.Product.Failed.fileAccess.message)";
					                message2 = "$L(GR_Strings, Hotfix.Product.Failed.fileAccess.message2)";
					                message2 += "<br>";
	                            } else {
	                                message = "$L(GR_Strings, HotfixAutoLogFailed.Product.Failed.fileAccess.message)";
					                message2 = "$L(GR_Strings, HotfixAutoLogFailed.Product.Failed.fileAccess.message2)";
					                message2 += "\n";
	                            }
                            }
                            
                            // hotfixedProduct returns string literals, which Java interns, so ==
                            // matches them here. The method is called again for each comparison
                            // and recomputes its answer every time.
                            if (hotfixedProduct(wizardTree) == "AC" && setHotfixFinishPanel.getMessageAC().equals("")) {
                                setHotfixFinishPanel.setMessageAC(message);
                                setHotfixFinishPanel.setFailedMessageAC(message2);
                                if (gsLogAll != null) {
                                    gsLogAll.log("GSUpdater: AC message: " + message);
                                    gsLogAll.log("GSUpdater: AC message2: " + message2);
                                }
                                wizardBean = wizardTree.findWizardBean("modifyproductversionxml");
                                if (wizardBean != null) {
                                    ModifyProductVersionXml modifyProductVersionXml = (ModifyProductVersionXml)wizardBean;
                                    modifyProductVersionXml.setActive(false);
                                }
                                // For the AC product, if the EBS information reports the same BIM
                                // server installed and a hotfixable portal or model server, the BS
                                // message becomes the skipped message. Both BIMcloud install
                                // sequences are then deactivated.
                                boolean bimServerHotfixableFound = false;
                                wizardBean = wizardTree.findWizardBean("getebsinformationwizardaction");
                                if (wizardBean != null) {
                                    GetEBSInformationWizardAction getEBSInformationWizardAction = (GetEBSInformationWizardAction)wizardBean;
                                    if (getEBSInformationWizardAction.getSameBIMServerInstalledFound().equals("found")) {
                                        if (getEBSInformationWizardAction.getHotfixablePortalServerFound().equals("found") ||
                                            getEBSInformationWizardAction.getHotfixableBIMModelServerFound().equals("found")) {
                                            bimServerHotfixableFound = true;
                                        }
                                    }
                                }
                                if (bimServerHotfixableFound) {
                                    message = "$L(GR_Strings, Hotfix.Product.Skipped.message)";
                                    
                                    setHotfixFinishPanel.setMessageBS(message);
                                    
                                    if (gsLogAll != null) {
                                        gsLogAll.log("GSUpdater: BS message: " + message);
                                    }
                                    wizardBean = wizardTree.findWizardBean("installbimcloudmanagerwizardsequence");
                                    if (wizardBean != null) {
                                        WizardSequence installBIMcloudManagerWizardSequence = (WizardSequence)wizardBean;
                                        installBIMcloudManagerWizardSequence.setActive(false);
                                    }
                                    wizardBean = wizardTree.findWizardBean("installbimcloudserverwizardsequence");
                                    if (wizardBean != null) {
                                        WizardSequence installBIMcloudServerWizardSequence = (WizardSequence)wizardBean;
                                        installBIMcloudServerWizardSequence.setActive(false);
                                    }
                                }
                            }
                            // A separate if rather than else-if after the AC branch. Because
                            // hotfixedProduct returns a single value, at most one of these
                            // branches acts.
                            if (hotfixedProduct(wizardTree) == "BCM") {
                                if (setHotfixFinishPanel.getMessageBS().equals("")) {
                                    setHotfixFinishPanel.setMessageBS(message);
                                    setHotfixFinishPanel.setFailedMessageBS(message2);
                                    if (gsLogAll != null) {
                                        gsLogAll.log("GSUpdater: BCM message: " + message);
                                        gsLogAll.log("GSUpdater: BCM message2: " + message2);
                                    }
                                    wizardBean = wizardTree.findWizardBean("modifyproductversionxmlbimcloudmanager");
                                    if (wizardBean != null) {
                                        ModifyProductVersionXml modifyProductVersionXml = (ModifyProductVersionXml)wizardBean;
                                        modifyProductVersionXml.setActive(false);
                                    }
                                    wizardBean = wizardTree.findWizardBean("runbimcloudmanagerstartexecwizardaction");
                                    if (wizardBean != null) {
										if (!OS.isMacOSX()) {
											ExecWizardAction execWizardAction = (ExecWizardAction)wizardBean;
											execWizardAction.setActive(false);
										} else {
											//Mac
											turnOffExec_ImplMac(wizardBean);
										}
                                    }
                                    wizardBean = wizardTree.findWizardBean("installbimcloudserverwizardsequence");
                                    if (wizardBean != null) {
                                        WizardSequence installBIMcloudServerWizardSequence = (WizardSequence)wizardBean;
                                        installBIMcloudServerWizardSequence.setActive(false);
                                    }
                                }
                            } else if (hotfixedProduct(wizardTree) == "BCS") {
                                if (setHotfixFinishPanel.getMessageBS().equals("")) {
                                	setHotfixFinishPanel.setMessageBS(message);
                                    setHotfixFinishPanel.setFailedMessageBS(message2);
                                    if (gsLogAll != null) {
                                        gsLogAll.log("GSUpdater: BCS message: " + message);
                                        gsLogAll.log("GSUpdater: BCS message2: " + message2);
                                    }
                                    wizardBean = wizardTree.findWizardBean("modifyproductversionxmlbimcloudserver");
                                    if (wizardBean != null) {
                                        ModifyProductVersionXml modifyProductVersionXml = (ModifyProductVersionXml)wizardBean;
                                        modifyProductVersionXml.setActive(false);
                                    }
                                    wizardBean = wizardTree.findWizardBean("runbimcloudserverstartexecwizardaction");
                                    if (wizardBean != null) {
										if (!OS.isMacOSX()) {
											ExecWizardAction execWizardAction = (ExecWizardAction)wizardBean;
											execWizardAction.setActive(false);
										} else {
											//Mac
											turnOffExec_ImplMac(wizardBean);
										}
                                    }
                                }
                            }
                        } else if (wizardBeanEBS != null) {
                            // The EBS finish panel gets the same message pairs, but the silent
                            // variants are never used for it.
                            SetEBSHotfixFinishPanel setEBSHotfixFinishPanel = (SetEBSHotfixFinishPanel)wizardBeanEBS;
                            message = "";
                            message2 = "";
                            if (type == TOO_MANY_COPIES) {
                            	message = "$L(GR_Strings, Hotfix.Product.Failed.tooManyCopies.message, " + f[0].getName() + ")";
				                message2 = "$L(GR_Strings, Hotfix.Product.Failed.tooManyCopies.message2)";
				                for(int i = 0; i < f.length; i++) { message2 += f[i].getAbsolutePath() + "<br>"; }
                            } else if (type == FILE_ACCESS_ERROR) {
                            	message = "$L(GR_Strings, Hotfix.Product.Failed.fileAccess.message)";
				                message2 = "$L(GR_Strings, Hotfix.Product.Failed.fileAccess.message2)";
				                message2 += "<br>";
                            }
                            
                            if (hotfixedProduct(wizardTree) == "BCM") {
                                if (setEBSHotfixFinishPanel.getMessageBCM().equals("")) {
                                    setEBSHotfixFinishPanel.setMessageBCM(message);
                                    setEBSHotfixFinishPanel.setFailedMessageBCM(message2);
                                    if (gsLogAll != null) {
                                        gsLogAll.log("GSUpdater: BCM message: " + message);
                                        gsLogAll.log("GSUpdater: BCM message2: " + message2);
                                    }
                                    wizardBean = wizardTree.findWizardBean("modifyproductversionxmlbimcloudmanager");
                                    if (wizardBean != null) {
                                        ModifyProductVersionXml modifyProductVersionXml = (ModifyProductVersionXml)wizardBean;
                                        modifyProductVersionXml.setActive(false);
                                    }
                                    wizardBean = wizardTree.findWizardBean("runbimcloudmanagerstartexecwizardaction");
                                    if (wizardBean != null) {
										if (!OS.isMacOSX()) {
											ExecWizardAction execWizardAction = (ExecWizardAction)wizardBean;
											execWizardAction.setActive(false);
										} else {
											//Mac
											turnOffExec_ImplMac(wizardBean);
										}
                                    }
                                    // After a BCM failure, BCS and BCP, if selected in the EBS
                                    // product panel, are marked skipped and deselected. After a
                                    // BCS failure, the same happens for BCP only.
                                    wizardBean = wizardTree.findWizardBean("selectebsproducthotfixuserinputpanelbellano");
                                    SelectEBSProductHotfixUserInputPanelBellano selectEBSProductHotfixUserInputPanelBellano =
                                    	(SelectEBSProductHotfixUserInputPanelBellano)wizardBean;
                                    if (selectEBSProductHotfixUserInputPanelBellano.getBCSSelected()) {
                                    	message = "$L(GR_Strings, Hotfix.Product.Skipped.message)";
                                        setEBSHotfixFinishPanel.setMessageBCS(message);
                                        if (gsLogAll != null) {
                                            gsLogAll.log("GSUpdater: BCS message: " + message);
                                        }
                                        selectEBSProductHotfixUserInputPanelBellano.setBCSNotSelected();
                                    }
                                    if (selectEBSProductHotfixUserInputPanelBellano.getBCPSelected()) {
                                    	message = "$L(GR_Strings, Hotfix.Product.Skipped.message)";
                                        setEBSHotfixFinishPanel.setMessageBCP(message);
                                        if (gsLogAll != null) {
                                            gsLogAll.log("GSUpdater: BCP message: " + message);
                                        }
                                        selectEBSProductHotfixUserInputPanelBellano.setBCPNotSelected();
                                    }
                                }
                            } else if (hotfixedProduct(wizardTree) == "BCS") {
                            	if (setEBSHotfixFinishPanel.getMessageBCS().equals("")) {
                                    setEBSHotfixFinishPanel.setMessageBCS(message);
                                    setEBSHotfixFinishPanel.setFailedMessageBCS(message2);
                                    if (gsLogAll != null) {
                                        gsLogAll.log("GSUpdater: BCS message: " + message);
                                        gsLogAll.log("GSUpdater: BCS message2: " + message2);
                                    }
                                    wizardBean = wizardTree.findWizardBean("modifyproductversionxmlbimcloudserver");
                                    if (wizardBean != null) {
                                        ModifyProductVersionXml modifyProductVersionXml = (ModifyProductVersionXml)wizardBean;
                                        modifyProductVersionXml.setActive(false);
                                    }
                                    wizardBean = wizardTree.findWizardBean("runbimcloudserverstartexecwizardaction");
                                    if (wizardBean != null) {
										if (!OS.isMacOSX()) {
											ExecWizardAction execWizardAction = (ExecWizardAction)wizardBean;
											execWizardAction.setActive(false);
										} else {
											//Mac
											turnOffExec_ImplMac(wizardBean);
										}
                                    }
                                    wizardBean = wizardTree.findWizardBean("selectebsproducthotfixuserinputpanelbellano");
                                    SelectEBSProductHotfixUserInputPanelBellano selectEBSProductHotfixUserInputPanelBellano =
                                    	(SelectEBSProductHotfixUserInputPanelBellano)wizardBean;
                                    if (selectEBSProductHotfixUserInputPanelBellano.getBCPSelected()) {
                                    	message = "$L(GR_Strings, Hotfix.Product.Skipped.message)";
                                        setEBSHotfixFinishPanel.setMessageBCP(message);
                                        if (gsLogAll != null) {
                                            gsLogAll.log("GSUpdater: BCP message: " + message);
                                        }
                                        selectEBSProductHotfixUserInputPanelBellano.setBCPNotSelected();
                                    }
                                }
                            } else if (hotfixedProduct(wizardTree) == "BCP") {
                                if (setEBSHotfixFinishPanel.getMessageBCP().equals("")) {
                                    setEBSHotfixFinishPanel.setMessageBCP(message);
                                    setEBSHotfixFinishPanel.setFailedMessageBCP(message2);
                                    if (gsLogAll != null) {
                                        gsLogAll.log("GSUpdater: BCP message: " + message);
                                        gsLogAll.log("GSUpdater: BCP message2: " + message2);
                                    }
                                    wizardBean = wizardTree.findWizardBean("modifyproductversionxmlbimcloudproxy");
                                    if (wizardBean != null) {
                                        ModifyProductVersionXml modifyProductVersionXml = (ModifyProductVersionXml)wizardBean;
                                        modifyProductVersionXml.setActive(false);
                                    }
                                    wizardBean = wizardTree.findWizardBean("runbimcloudproxystartexecwizardaction");
                                    if (wizardBean != null) {
										if (!OS.isMacOSX()) {
											ExecWizardAction execWizardAction = (ExecWizardAction)wizardBean;
											execWizardAction.setActive(false);
										} else {
											//Mac
											turnOffExec_ImplMac(wizardBean);
										}
                                    }
                                }
                            }
                            
                        }
                    }
                }
            }
        } catch (ClassNotFoundException cnfex) {
            cnfex.printStackTrace();
        }
    }
    
    /**
     * On macOS the exec beans are GSMacAuthenticatedExecWizardAction instead of ExecWizardAction,
     * so they are cast and deactivated here.
     */
    private void turnOffExec_ImplMac(WizardBean wizardBean){
		//Mac
		GSMacAuthenticatedExecWizardAction execWizardAction = (GSMacAuthenticatedExecWizardAction)wizardBean;
		execWizardAction.setActive(false);
	}
	
    /**
     * Classifies the current install location, ignoring case. It returns "BCM" for the portal
     * server folder, "BCS" for a model server folder whose version equals getVersionThousandForm,
     * and "BCP" for the proxy folder, all taken from the EBS information bean. Otherwise it
     * returns "AC" when the location equals the one chosen in the installed-product check panel.
     * It returns "" when nothing matches or that panel bean is absent.
     */
    private String hotfixedProduct(WizardTree wizardTree) {
        
        String installLocation = getProductTree().getInstallLocation( this );
        WizardBean mywizard = wizardTree.findWizardBean("getebsinformationwizardaction");
        if (mywizard != null) {
            GetEBSInformationWizardAction getEBSInformationWizardAction = (GetEBSInformationWizardAction)mywizard;
            if (installLocation.equalsIgnoreCase(getEBSInformationWizardAction.getInstalledPortalServerFolderPath())) {
                return "BCM";
            } else {
                // The version and folder-path arrays are index-aligned, so a folder counts only
                // when the version at the same index matches.
                for (int i = 0; i < getEBSInformationWizardAction.getInstalledBIMModelServerVersions().length; i++) {
                    if (getEBSInformationWizardAction.getInstalledBIMModelServerVersions()[i].equals(getEBSInformationWizardAction.getVersionThousandForm())) {
                        if (installLocation.equalsIgnoreCase(getEBSInformationWizardAction.getInstalledBIMModelServerFolderPaths()[i])) {
                            return "BCS";
                        }
                    }
                }
                if (installLocation.equalsIgnoreCase(getEBSInformationWizardAction.getInstalledProxyServerFolderPath())) {
                    return "BCP";
                }
            }
        }
        String installLocationAC = "";
        
        mywizard = wizardTree.findWizardBean("gsinstalledproductcheckpanel");
        if (mywizard == null) return "";
        GSInstalledProductCheckPanel gsInstalledProductCheckPanel = (GSInstalledProductCheckPanel)mywizard;
        // With ACTION_APPLY_HOTFIX the detected product's own location is compared; any other
        // action uses the location typed in the panel.
        if (gsInstalledProductCheckPanel.getSelectedAction() == GSInstalledProductCheckPanel.ACTION_APPLY_HOTFIX) {
            installLocationAC = gsInstalledProductCheckPanel.getProduct().getProductInstallLocation().getAbsolutePath();
        } else {
            installLocationAC = gsInstalledProductCheckPanel.getAnotherLocation();
        }
        if (installLocation.equalsIgnoreCase(installLocationAC)) {
            return "AC";
        }
        
        return "";
    }
    
    /**
     * Only macOS reports links; on other platforms every found file takes the regular
     * backup-and-replace path.
     */
    private boolean isSymbolicLinkFile( java.io.File file )
    {
        if (OS.isMacOSX()) {
            return isSymbolicLinkFileMac(file);
        } else {
            return false;
        }
    }

    /**
     * A missing service or a lookup failure counts as not a link.
     */
    private boolean isSymbolicLinkFileMac(java.io.File file)
    {
        try {
            GSMacFileUtilsService mfService = (GSMacFileUtilsService) GSServiceManager.getServiceManager().getRuntimeService(GSMacFileUtilsService.NAME, getServices());
            if (mfService == null) return false;
            return mfService.isSymbolicLink(file.getAbsolutePath());
        } catch (GSServiceException gssex) {}
        return false;
    }
    
    /**
     * Failures are ignored, and the install loop extracts the file whether or not the link was
     * removed.
     */
    private void removeSymbolicLink(String path) {
        try {
            GSMacFileUtilsService mfService = (GSMacFileUtilsService) GSServiceManager.getServiceManager().getRuntimeService(GSMacFileUtilsService.NAME, getServices());
            if (mfService != null) {
                mfService.removeSymbolicLink(path);
            }
        } catch (IOException ex) {
        } catch (GSServiceException gssex) {}
    }
    
    /**
     * Returns "" on any failure. That value is stored in m_deletedSymLinksTarget and passed
     * unchanged to createSymbolicLink during uninstall.
     */
    private String getInstalledLinkTarget(String path)
    {
        try {
            GSMacFileUtilsService mfService = (GSMacFileUtilsService) GSServiceManager.getServiceManager().getRuntimeService(GSMacFileUtilsService.NAME, getServices());
            if (mfService == null) return "";
            return mfService.getSymbolicLinkTarget(path);
        } catch (IOException ex) {
            return "";
        } catch (GSServiceException gssex) {}
        return "";
    }
    
    /**
     * Reads archive entry index as UTF-8 and uses its first line as the link target. It returns ""
     * for an empty resource or on an IOException or ServiceException. The reader is closed in
     * finally even when readLine fails.
     */
    private String getLinkTarget(int index)
    {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(getIndexedResource(index).openStream(), "UTF-8"));
            String linkTarget = null;
            try {
                linkTarget = reader.readLine();
            } finally {
                try {
                    reader.close();
                } catch (IOException ioex) {}
            }
            if (linkTarget == null) return "";
            return linkTarget;
        } catch (IOException ex) {
            return "";
        } catch (ServiceException sex) {
            return "";
        }
    }

    /**
     * Does nothing when the Mac file service is unavailable, and ignores errors from creating the
     * link.
     */
    private void createSymbolicLink(String link, String linkTarget)
    {
        try {
            GSMacFileUtilsService mfService = (GSMacFileUtilsService) GSServiceManager.getServiceManager().getRuntimeService(GSMacFileUtilsService.NAME, getServices());
            if (mfService != null)
                mfService.createSymbolicLink(link, linkTarget);
        } catch (IOException ex) {
        } catch (GSServiceException gssex) {}
    }

    /**
     * Two passes, counting and then copying, give an array of exact size in input order. For
     * example, [dir, a, b] gives [a, b] and [dir] gives null. isFile is false for paths that no
     * longer exist, so those are dropped too.
     */
    private File[] foundFiles(File[] filesFolders) {
		int fileNum = 0;
        for(int i = 0; i < filesFolders.length; ++i) {
			if (filesFolders[i].isFile()) {
				++fileNum;
			}
		}
		if (fileNum == 0) {
			return null;
		} else {
			File files[] = new File[fileNum];
			int j = 0;
			for(int i = 0; i < filesFolders.length; ++i) {
				if (filesFolders[i].isFile()) {
					files[j++] = filesFolders[i];
				}
			}
			return files;
		}
	}

	/**
	 * Undoes install from the in-memory lists in two phases: first backups are restored, then
	 * removed links are rebuilt. Each phase needs the fileService. If its lookup fails, the phase
	 * is logged and skipped, but its lists are still cleared, so a later call has nothing to do
	 * either.
	 */
	@Override
	public void uninstall( ProductActionSupport support )
    throws ProductException
    {
        if( m_backupFiles.size() > 0 )
        {
            FileService
            fileService	= null;

            try
            {
            	fileService	= (FileService )getService( "fileService" );
            }
            catch( ServiceException sex )
            {
            	logEvent( this, "err", sex );
            }

    		// Must be derived exactly as in install, or the suffix check below rejects every
    		// backup.
    		String countryFilter = "";
            String id = getBeanId();
            if (id.startsWith("files") && !id.startsWith("filesFILEREPLACESECTION")) {
                countryFilter = id.substring(5, 8);
            }

            if( fileService != null )
            {
	            for( Iterator bfi = m_backupFiles.iterator(); bfi.hasNext(); )
	            {
	                File
	                bf	= ( File )bfi.next();
                    // Only names ending in the backup suffix plus the filter are restored. The
                    // original name is the backup name minus both; for example, "a.dll.backupINT"
                    // minus 7 and 3 characters is "a.dll".
                    if (bf.getName().endsWith(BACKUP_EXTENSION + countryFilter)) {
                        File
                        of	= new File( bf.getParentFile(), bf.getName().substring( 0, bf.getName().length() - BACKUP_EXTENSION.length() - countryFilter.length() ) );

                        // The updated file is removed only when a backup exists to take its place.
                        // fileService.deleteFile is the fallback when File.delete fails, and its
                        // errors are ignored.
                        if( of.exists() )
                            if( bf.exists() )
                                if( !of.delete() )
                                    try
                                    {
    
                                        fileService.deleteFile( of.getAbsolutePath() );
                                    }
                                    catch( ServiceException sex )
                                    {
                                    }
    
                        // The rename puts the old file back. moveFile is the fallback when
                        // renameTo fails, and its errors are ignored.
                        if( bf.exists() )
                            if( !bf.renameTo( of ) )
                                try
                                {
    
                                    fileService.moveFile( bf.getAbsolutePath(), of.getAbsolutePath(), true );
                                }
                                catch( ServiceException sex )
                                {
                                }
                    }
	            }
            }

            m_backupFiles.clear();
        }
        
        if( m_deletedSymLinks.size() > 0 ) {
            FileService
            fileService	= null;

            try
            {
            	fileService	= (FileService )getService( "fileService" );
            }
            catch( ServiceException sex )
            {
            	logEvent( this, "err", sex );
            }
            
            if( fileService != null ) {
                // The three lists were appended together in install, so the single hasNext check
                // on the first list covers all three. Each extracted file is deleted before the
                // link is rebuilt with its recorded target.
                for(Iterator dsl = m_deletedSymLinks.iterator(), dslt = m_deletedSymLinksTarget.iterator(), cf = m_createdFile.iterator(); dsl.hasNext(); ) {
                    String deletedSymLink = (String)dsl.next();
                    String deletedSymLinkTarget = (String)dslt.next();
                    String createdFile = (String)cf.next();
                    try {
                        fileService.deleteFile( createdFile );
                    } catch (ServiceException sex) {
                    }
                    createSymbolicLink(deletedSymLink, deletedSymLinkTarget);
                }
            }
            
            m_deletedSymLinks.clear();
            m_deletedSymLinksTarget.clear();
            m_createdFile.clear();
        }
    }

    @Override
    public void replace( ProductAction oldAction, ProductActionSupport support )
    throws ProductException
    {
        // A replace runs the same update as a fresh install; oldAction is not used.
        install( support );
    }

    /**
     * Build events for writing archive entries are ignored by this bean.
     */
    @Override
	public void writeStarting(BuildEvent buildEvent) {
	}

	/**
	 * Answers false for every existing file, event code and archive index that a caller passes in.
	 */
	@Override
	protected boolean isReplaceAllowed(
            File existingFile, int existingEventCode,
            ArchiveIndexAccessor archive, int archiveIndex,
            ProductActionSupport support
            ) throws ServiceException, IOException
    {
        return false;
    } 

}
