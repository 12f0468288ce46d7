/*
 * Applies an update in place to an existing installation, one archive entry at a time. For each
 * entry in this bean's archive range, install finds the copies already installed under the install
 * location. It may compare their version with the version-check data read from a wizard bean. It
 * then renames each original to a backup, has the module-updater service write the new file, and
 * copies owner, group, attributes and timestamp back. Failures and entries with too many copies
 * fill in texts on a hotfix finish panel and deactivate follow-up wizard beans. Install records
 * backups and replaced symbolic links in instance lists, which uninstall walks to put the old
 * files and links back.
 */
package com.bellano.ishield;

import com.bellano.ishield.services.GSMacFileUtilsService;
import com.bellano.ishield.services.GSMacPropertyList;
import com.bellano.ishield.services.GSMacPropertyListService;
import com.bellano.ishield.services.GSModuleUpdaterService;
import com.bellano.ishield.services.GSWinFileUtilsService;
import com.bellano.ishield.services.GSWinRegistryUtilsService;
import com.bellano.util.OS;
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

public class GSModuleUpdaterFiles extends	GSAbstractFiles
{
	/**
	 * Backup names are the original name plus this suffix plus the country filter. For example,
	 * "a.dll" with filter "XYZ" becomes "a.dll.backupXYZ", and older backups get a trailing index
	 * such as "a.dll.backupXYZ1".
	 */
	private static final String BACKUP_EXTENSION = ".backup";
	/**
	 * Message type codes passed to setHotfixFinishPanel. They pick between the too-many-copies
	 * texts and the file-access texts.
	 */
	private static final int TOO_MANY_COPIES = 0;
	private static final int FILE_ACCESS_ERROR = 1;
	/**
	 * Holds each backup that install successfully renamed from an original. Uninstall strips the
	 * suffix to get the original name back, restores each one and then empties the list.
	 */
	private	ArrayList m_backupFiles	= new ArrayList();
	/**
	 * These three lists are filled together, one element each per replaced symbolic link: the link
	 * path, its old target and the path of the file written in its place. They must stay the same
	 * length because uninstall walks them in lockstep.
	 */
	private	ArrayList m_deletedSymLinks	= new ArrayList();
	private	ArrayList m_deletedSymLinksTarget	= new ArrayList();
	private	ArrayList m_createdFile	= new ArrayList();
	/**
	 * Each entry is either a bare file name or "fileToHotfix, referenceFile". It is filled from
	 * the version-check wizard bean, and an empty array turns all version checks off.
	 */
	private String[] versionCheckFiles = {};
	/**
	 * Hotfix version as "major" or "major.minor", with buildNumber beside it. Both are compared
	 * against installed versions only when a version-check entry matches.
	 */
	private String version = "";
	private int buildNumber = 0;

	/**
	 * On Mac OS X a searched path whose first component is exactly "contents" (case-sensitive)
	 * counts as ignorable. For example, "contents/lib/x" gives true and "Contents/lib/x" gives
	 * false. On other systems nothing is ignorable, so every multiple match gets logged by
	 * install.
	 */
	@Override
	public boolean ignorableMultipleMatch(String searchedFile)
	{
		if (OS.isMacOSX())
		{
			String path = searchedFile;
			String[] compoments = path.split("\\" + File.separatorChar);
			return compoments[0].equals("contents");
		}
		else
			return false; // no ignorables for now
	}

	/**
	 * Adds what install needs at run time into the built product: the abstract base class, the
	 * file-list cache package, the module-updater service and the platform's helper services. A
	 * failure to register one service is logged and does not stop the others from being
	 * registered.
	 */
	@Override
	public void	build(ProductBuilderSupport	support)
	{
		super.build(support);
		// Put GSAbstractFiles class into the project
		try
		{
			support.putClass(GSAbstractFiles.class.getName());
			GSPackageBuilder.buildPackage(support, GSFileListCachePackage.class.getName());

			try
			{
				GSServiceManager.getServiceManager().putService(GSModuleUpdaterService.class.getName(), support);
			}
			catch (GSServiceException gssex)
			{
				support.logEvent(this, "err", gssex);
			}
			// Mac builds get the property-list and Mac file services; all other builds get the
			// registry and Windows file services. The install-time lookups in initServices follow
			// the same split.
			if (OS.isMacOSX())
			{
				try
				{
					GSServiceManager.getServiceManager().putService(GSMacPropertyListService.NAME, support);
					GSServiceManager.getServiceManager().putService(GSMacFileUtilsService.NAME, support);
				}
				catch (GSServiceException gssex)
				{
					logEvent(this, "err", gssex);
				}
			}
			else
			{
				try
				{
					GSServiceManager.getServiceManager().putService(GSWinRegistryUtilsService.NAME, support);
					GSServiceManager.getServiceManager().putService(GSWinFileUtilsService.NAME, support);
				}
				catch (GSServiceException gssex)
				{
					logEvent(this, "err", gssex);
				}
			}
		}
		catch (IOException ioex)
		{
			logEvent(this, "err", ioex);
		}

		// Windows builds declare win32Service as required so that initServicesImpl can obtain it
		// at install time.
		if (!OS.isMacOSX())
			support.putRequiredService("win32Service");
	}
	
	/**
	 * Filled by initServices at the start of install, and left null when a lookup fails. The three
	 * Windows services are checked for null before each use.
	 */
	private Win32Service	m_ws;
	private GSWinRegistryUtilsService m_gswrs = null;
	private GSWinFileUtilsService m_gswfs = null;
	private GSMacPropertyListService m_pls = null;

	/**
	 * Lookups run in a fixed order and stop at the first failure. If win32Service cannot be
	 * obtained, the registry and file services also stay null, so no RunOnce values are written
	 * and no after-restart deletion happens.
	 */
	private void initServicesImpl()
	{
		try
		{
			m_ws = (Win32Service)getServices().getService("win32Service");
		}
		catch (ServiceException se)
		{
			return;
		}
		try
		{
			m_gswrs = (GSWinRegistryUtilsService)GSServiceManager.getServiceManager().getService(GSWinRegistryUtilsService.NAME, this);
		}
		catch (GSServiceException gssex)
		{ // ignored
			return;
		}
		try
		{
			m_gswfs = (GSWinFileUtilsService)GSServiceManager.getServiceManager().getService(GSWinFileUtilsService.NAME, this);
		}
		catch (GSServiceException gssex)
		{ // ignored
			return;
		}
	}
	
	/**
	 * Reaches the running wizard instance through reflection on the static "wizard" field of the
	 * wizard class, then looks up the bean with id "VERSIONCHECKSECTIONWizardAction". If the
	 * wizard, its tree or that bean is missing, the fields keep their defaults: an empty array, an
	 * empty version and build 0. A build number that is not an integer makes parseInt throw
	 * NumberFormatException, which this method does not catch.
	 */
	private void readVersionCheckFilesVersionBuildNumber()
	{
		try
		{
			Class wizardClass = Class.forName("com.installshield.wizard.Wizard");
			if (wizardClass != null)
			{
				Field wizardField = null;
				try
				{
					wizardField = wizardClass.getDeclaredField("wizard");
				}
				catch (Throwable th)
				{
					th.printStackTrace();
				}
				wizardField.setAccessible(true);
				Object wizard = null;
				try
				{
					wizard = wizardField.get(null);
				}
				catch (Throwable th)
				{
					th.printStackTrace();
				}
				if (wizard != null)
				{
					WizardTree wizardTree = null;
					try
					{
						// getWizardTree is invoked reflectively with no arguments on the instance
						// read from the static field.
						wizardTree = (WizardTree)wizardClass.getDeclaredMethod("getWizardTree", null).invoke(wizard, null);
					}
					catch (Throwable th)
					{
						th.printStackTrace();
					}
					if (wizardTree != null)
					{
						WizardBean wizardBean = wizardTree.findWizardBean("VERSIONCHECKSECTIONWizardAction");
						if (wizardBean != null)
						{
							// The cast assumes the bean with this id is a
							// VersionCheckWizardAction; any other type would throw
							// ClassCastException.
							VersionCheckWizardAction versionCheckWizardAction = (VersionCheckWizardAction)wizardBean;
							versionCheckFiles = versionCheckWizardAction.getFiles();
							version=versionCheckWizardAction.getVersion();
							buildNumber=Integer.parseInt(versionCheckWizardAction.getBuildNumber());
						}
					}
				}
			}
		}
		catch (ClassNotFoundException cnfex)
		{
			cnfex.printStackTrace();
		}
	}

	/**
	 * Only the property-list service is looked up on Mac OS X. The Mac file-utility service is
	 * fetched afresh at each use through getRuntimeService.
	 */
	private void initServicesImplMac()
	{
		try
		{
			m_pls = (GSMacPropertyListService)GSServiceManager.getServiceManager().getService(GSMacPropertyListService.NAME, this);
		}
		catch (GSServiceException gssex)
		{ // ignored
			return;
		}
	}

	private void initServices()
	{
		if (!OS.isMacOSX())
			initServicesImpl();
		else
			initServicesImplMac();
	}
	
	/**
	 * Updates every matching installed file for each archive entry in range, until the operation
	 * is cancelled. I/O and service failures set failed, and the bean's error is logged at the
	 * end. Fatal per-file problems also show the hotfix finish panel.
	 */
	@Override
	public void	install(ProductActionSupport	support)
			 throws	ProductException
	{
		super.install(support);
		final MutableOperationState operationState = support.getOperationState();
		// The version-check fields and services must be set before the archive loop, because the
		// loop reads them for every entry.
		readVersionCheckFilesVersionBuildNumber();
		initServices();

		final String installLocation		= getProductTree().getInstallLocation(this);
		final	int		timeToInstall		= getEstimatedTimeToInstall();
		File	cf = null;
		boolean failed = false;
		String countryFilter = "";
		// The country filter is the three characters after "files" in the bean id. For example,
		// "filesXYZmain" gives "XYZ", while ids starting with "filesCODEREPLACESECTION", or not
		// starting with "files", keep "". It becomes part of every backup name, so uninstall
		// derives it the same way.
		String id = getBeanId();
		if (id.startsWith("files") && !id.startsWith("filesCODEREPLACESECTION"))
			countryFilter = id.substring("files".length(), "filesXXX".length());
		// the part of the parameter matching the (constant) start of the files beans needs to be chopped from the file paths
		try
		{
			final int relativeRootPathLength = installLocation.length();
			// The installed file list comes from the cache and is built once per install call. The
			// chained filters, each given the install location's length, narrow it before any
			// entry is searched.
			final GSFileList fileList = GSFileListCache.getFileList(new File(installLocation), getFileListFactory(), FileNameMatchingMode.LanguageIndependent)
					.filter("_backup", relativeRootPathLength)
					.filter("PreviousLP_XMLConverter", relativeRootPathLength)
					.filter("Start BIM Server Control Center.app", relativeRootPathLength)
					.filter("uninstaller.app", relativeRootPathLength)
					.filter("JVM", relativeRootPathLength)
					.filter("Files", relativeRootPathLength);
			FileService fileService = (FileService) getService("fileService");
			GSModuleUpdaterService muService = null;
			try
			{
				// On failure muService stays null. The update call is then skipped, and the
				// existence check after it restores the backup and reports a file access error.
				muService = (GSModuleUpdaterService)GSServiceManager.getServiceManager().getService(GSModuleUpdaterService.NAME, this, support);			
			}
			catch (GSServiceException gssex)
			{
				logEvent(this, "err", gssex);
			}
			ArchiveIndexAccessor accessor = getArchiveIndexAccessor();
			GSLogAll gsLogAll = getGSLogAll();
			// These remember the last Info.plist path and its version string, separately for
			// target and reference files. Copies inside the same folder then reuse the parsed
			// string instead of opening the property list again.
			String previousReferenceFile = "";
			String previousReferenceFileLongVersionString = "";
			String previousFile = "";
			String previousFileLongVersionString="";
			for (int i = m_archiveIndexRangeStart; i < m_archiveIndexRangeEnd && ! operationState.isCanceled(); ++ i)
			{
				FileAttributes	fileAttributes	= accessor.getAttributes(i);
				// Entries whose 4096 attribute state is set are left alone in both branches.
				// Entries without the Integer.MIN_VALUE state are treated as regular files here,
				// and the others are handled as links in the branch further down.
				if (fileAttributes != null && !fileAttributes.getAttributeState(4096) && !fileAttributes.getAttributeState(Integer.MIN_VALUE))
				{
					File[] f=null;
	
					File fileAsArchived = new File(accessor.getFileName(i).replace('/', File.separatorChar));
					try
					{
						// searchMore returns the installed paths matching the archived name.
						// foundFiles then drops folders and returns null if only folders matched.
						f = fileList.searchMore(fileAsArchived);
						if (f != null)
							f=foundFiles(f);
					}
					catch (GSFileList.MulipleMatchesException e)
					{
						// After a multiple-match exception f stays null, so the entry goes down
						// the not-found path and is logged as skipped.
						if (!ignorableMultipleMatch(e.getSearchedComponent()))
						{
							String[] compoments = e.getSearchedComponent().split("\\" + File.separatorChar);
							support.logEvent(this, "err", new Exception("COMPONENT[0]((:" + compoments[0] + "))"));
							support.logEvent(this, "err", e);
						}
					}
					// More than three installed copies blocks the update of all of them. For
					// example, four matches set the too-many-copies panel texts and update
					// nothing, while three matches are all updated.
					if (f != null && f.length > 3)
					{
						setHotfixFinishPanel(f, gsLogAll, TOO_MANY_COPIES);
						f = null;
					}
	
					if (f != null)
					{
						// We want to update the file if it is one from the versionCheckFiles array
						// and the version is older than the hotfix file's version and the build number
						// is smaller
						boolean toCheckVersion = false;
						boolean toCheckReferenceFileVersion=false;
						int versionCheckFileIndex = 0;
						String referenceFile="";
						String pListFilePath="";

						// Only the first found copy is tested against the list, and the first list
						// entry that matches ends the search. The resulting flags then apply to
						// every copy of this entry.
						if (versionCheckFiles != null && versionCheckFiles.length>0)
						{
							for (versionCheckFileIndex = 0; versionCheckFileIndex < versionCheckFiles.length; versionCheckFileIndex++)
							{
								if (versionCheckFiles[versionCheckFileIndex].indexOf(",") == -1)
								{
									// Only one file is added to versionCheckFiles
									if (!OS.isMacOSX())
									{
										if (f[0].getName().equalsIgnoreCase(versionCheckFiles[versionCheckFileIndex]))
										{
											toCheckVersion = true;
											break;
										}
									}
									else
									{
										// Mac match by substring of the absolute path. For
										// example, f[0] "/Apps/X.app/Contents/MacOS/X" and entry
										// "X.app" give pListFilePath "/Apps/X.app/Info.plist".
										int pos = f[0].getAbsolutePath().indexOf(versionCheckFiles[versionCheckFileIndex]);
										if (pos!=-1)
										{
											pListFilePath=f[0].getAbsolutePath().substring(0,pos)+versionCheckFiles[versionCheckFileIndex]+"/Info.plist";
											toCheckVersion = true;
											break;
										}
									}
								}
								else
								{
									// fileToHotfix is in VersionCheckWizardAction's element's first element of 2 indexed values,
									// separated by ","
									int pos = versionCheckFiles[versionCheckFileIndex].indexOf(",");
									String fileToHotfix = versionCheckFiles[versionCheckFileIndex].substring(0, pos);
									// The reference part starts two characters after the comma.
									// For example, "App.exe, Ref.dll" gives fileToHotfix "App.exe"
									// and referenceFile "Ref.dll".
									referenceFile = versionCheckFiles[versionCheckFileIndex].substring(pos + 2);
									if (!OS.isMacOSX())
									{
										if (f[0].getName().equalsIgnoreCase(fileToHotfix))
										{
											toCheckVersion = true;
											toCheckReferenceFileVersion=true;
											break;
										}
									}
									else
									{
										// On Mac a paired entry only sets the flags here. The
										// Info.plist path is built later from the path where the
										// reference file was found.
										pos = f[0].getAbsolutePath().indexOf(fileToHotfix);
										if (pos != -1)
										{
											toCheckVersion = true;
											toCheckReferenceFileVersion=true;
											break;
										}
									}
								}
							}
						}

						// Each non-link copy gets its own update decision, backup and update. A
						// break below leaves only this loop, so the archive loop goes on with the
						// next entry.
						for (int fileIndex=0;fileIndex<f.length;++fileIndex)
						{
							operationState.setStatusDetail(getFilePathForCaption(f[fileIndex]));
							if (!isSymbolicLinkFile(f[fileIndex]))
							{
								File originalFile = f[fileIndex];
								boolean toUpdate=true;

								// A single-file entry compares the hotfix version with the target
								// file's own version. Without a matching entry, toUpdate stays
								// true and the file is replaced.
								if (toCheckVersion && !toCheckReferenceFileVersion)
								{
									if (!OS.isMacOSX())
									{
										if (m_ws != null)
										{
											// The installed file's fixed version info is read
											// twice, once for the most significant word and once
											// for the least significant word. Both are compared
											// with the hotfix version packed the same way.
											int mostVersionOriginalFile = m_ws.getFixedFileInfo(
													originalFile
													.getAbsolutePath()
													).getFileVersionMS();
											int leastVersionOriginalFile = m_ws.getFixedFileInfo(
													originalFile
													.getAbsolutePath()
													).getFileVersionLS();
											int mostVersionHotfixFile=0;
											int posDot=version.indexOf(".");
											if (posDot==-1)
											{
												// The version string is packed as major*65536+minor,
												// so "25" gives 1638400 and "25.3" gives 1638403.
												// For example, an installed MS of 1638403 with LS
												// 4000 against build 4100 updates, while against
												// build 3900 it is skipped. A higher installed MS
												// always skips.
												mostVersionHotfixFile=Integer.parseInt(version)*65536;
											}
											else
											{
												mostVersionHotfixFile=Integer.parseInt(version.substring(0,posDot))*65536+Integer.parseInt(version.substring(posDot+1));
											}
											int leastVersionHotfixFile=buildNumber;
											if (mostVersionHotfixFile<mostVersionOriginalFile)
											{
												toUpdate=false;
											}
											else if (mostVersionHotfixFile==mostVersionOriginalFile && leastVersionHotfixFile<leastVersionOriginalFile)
											{
												toUpdate=false;
											}

										}
									}
									else
									{
										String longVersionString="";
										// A repeated Info.plist path with a non-empty cached
										// string skips opening the property list again.
										if (pListFilePath.equals(previousFile) && !previousFileLongVersionString.equals(""))
										{
											longVersionString = previousFileLongVersionString;
										}
										else
										{
											GSMacPropertyList propertyList=null;
											try
											{
												// A plist that fails to open leaves
												// longVersionString empty. Then no comparison runs
												// and toUpdate stays true.
												propertyList=m_pls.openPropertyList(pListFilePath);
											}
											catch (IOException ioex) {}
											if (propertyList!=null)
											{
												longVersionString=propertyList.getProperty("/CFBundleShortVersionString");
												if (longVersionString==null)
												{
													longVersionString="";
												}
											}
										}
										if (!longVersionString.equals(""))
										{
											previousFile = pListFilePath;
											previousFileLongVersionString = longVersionString;
											// Expects "major.minor.something (build)". For
											// example, "25.3.1 (4000)" gives major "25", minor "3"
											// and build "4000". A string without a second dot or
											// without parentheses skips the comparison, so the
											// file is updated.
											int posDot=longVersionString.indexOf(".");
											if (posDot!=-1)
											{
												String versionString=longVersionString.substring(0, posDot);
												int posDot2=longVersionString.indexOf(".",posDot+1);
												if (posDot2!=-1)
												{
													String versionStringMinor=longVersionString.substring(posDot+1, posDot2);
													int posBeginBracket=longVersionString.lastIndexOf("(");
													int posEndBracket=longVersionString.lastIndexOf(")");
													if (posBeginBracket!=-1 && posEndBracket!=-1)
													{
														String buildNumberString=longVersionString.substring(posBeginBracket+1,posEndBracket);
														int versionNum=0;
														int versionMinorNum=0;
														posDot=version.indexOf(".");
														if (posDot==-1)
														{
															versionNum=Integer.parseInt(version);
														}
														else
														{
															versionNum=Integer.parseInt(version.substring(0,posDot));
															versionMinorNum=Integer.parseInt(version.substring(posDot+1));
														}
														// Comparison is by major, then minor, then build.
														// For example, hotfix "25.3" with build 3900 against
														// installed "25.3.1 (4000)" sets toUpdate false,
														// while build 4100 keeps it true.
														if (versionNum<Integer.parseInt(versionString))
														{
															toUpdate=false;
														}
														else if (versionNum==Integer.parseInt(versionString) && versionMinorNum<Integer.parseInt(versionStringMinor))
														{
															toUpdate=false;
														}
														else if (versionNum==Integer.parseInt(versionString) && versionMinorNum==Integer.parseInt(versionStringMinor) && buildNumber<Integer.parseInt(buildNumberString))
														{
															toUpdate=false;
														}
													}
												}
											}
										}
									}
								}
								else if (toCheckVersion && toCheckReferenceFileVersion )
								{
									File[] fReference=null;
					
									// The reference file is searched in the same installed list as
									// the target, after its '/' separators are converted to the
									// platform separator.
									File fileReferenceAsArchived = new File(referenceFile.replace('/', File.separatorChar));
									try
									{
										fReference=fileList.searchMore(fileReferenceAsArchived);
										// On Mac the reference matches are not narrowed to regular
										// files, so a folder match is kept and used for the
										// Info.plist path.
										if (fReference != null && !OS.isMacOSX())
											fReference=(foundFiles(fReference));
									}
									catch (GSFileList.MulipleMatchesException e)
									{
										if (!ignorableMultipleMatch(e.getSearchedComponent()))
										{
											String[] compoments = e.getSearchedComponent().split("\\" + File.separatorChar);
											support.logEvent(this, "err", new Exception("COMPONENT[0]((:" + compoments[0] + "))"));
											support.logEvent(this, "err", e);
										} 
										// A multiple match counts as not finding the reference,
										// which skips the update of the target.
										fReference=null;
									}
									if (fReference!=null)
									{				
										if (!OS.isMacOSX())
										{
											// Same packing and comparison as the single-file case,
											// but the version words come from the reference file
											// instead of the target.
											if (m_ws != null)
											{
												int mostVersionOriginalFile = m_ws.getFixedFileInfo(
														fReference[0]
														.getAbsolutePath()
														).getFileVersionMS();
												int leastVersionOriginalFile = m_ws.getFixedFileInfo(
														fReference[0]
														.getAbsolutePath()
														).getFileVersionLS();
												int mostVersionHotfixFile=0;
												int posDot=version.indexOf(".");
												if (posDot==-1)
												{
													mostVersionHotfixFile=Integer.parseInt(version)*65536;
												}
												else
												{
													mostVersionHotfixFile=Integer.parseInt(version.substring(0,posDot))*65536+Integer.parseInt(version.substring(posDot+1));
												}
												int leastVersionHotfixFile=buildNumber;
												if (mostVersionHotfixFile<mostVersionOriginalFile)
												{
													toUpdate=false;
												}
												else if (mostVersionHotfixFile==mostVersionOriginalFile && leastVersionHotfixFile<leastVersionOriginalFile)
												{
													toUpdate=false;
												}
       
											}
										}
										else
										{
											// The reference's Info.plist sits under the part of
											// its path that ends with referenceFile. If
											// referenceFile is not in that path, the target is
											// skipped.
											int pos = fReference[0].getAbsolutePath().indexOf(referenceFile);
											if (pos != -1)
											{
												pListFilePath=fReference[0].getAbsolutePath().substring(0,pos)+referenceFile+"/Info.plist";
												String longVersionString="";
												if (pListFilePath.equals(previousReferenceFile) && !previousReferenceFileLongVersionString.equals(""))
												{
													longVersionString = previousReferenceFileLongVersionString;
												}
												else
												{
													GSMacPropertyList propertyList=null;
													try
													{
														propertyList=m_pls.openPropertyList(pListFilePath);
													}
													catch (IOException ioex) {}
													if (propertyList!=null)
													{
														longVersionString=propertyList.getProperty("/CFBundleShortVersionString");
														if (longVersionString==null)
														{
															longVersionString="";
														}
													}
												}
												if (!longVersionString.equals(""))
												{
													previousReferenceFile = pListFilePath;
													previousReferenceFileLongVersionString = longVersionString;
													int posDot=longVersionString.indexOf(".");
													if (posDot!=-1)
													{
														String versionString=longVersionString.substring(0, posDot);
														int posDot2=longVersionString.indexOf(".",posDot+1);
														if (posDot2!=-1)
														{
															String versionStringMinor=longVersionString.substring(posDot+1, posDot2);
															int posBeginBracket=longVersionString.lastIndexOf("(");
															int posEndBracket=longVersionString.lastIndexOf(")");
															if (posBeginBracket!=-1 && posEndBracket!=-1)
															{
																String buildNumberString=longVersionString.substring(posBeginBracket+1,posEndBracket);				
																int versionNum=0;
																int versionMinorNum=0;
																posDot=version.indexOf(".");
																if (posDot==-1)
																{
																	versionNum=Integer.parseInt(version);
																}
																else
																{
																	versionNum=Integer.parseInt(version.substring(0,posDot));
																	versionMinorNum=Integer.parseInt(version.substring(posDot+1));
																}
																if (versionNum<Integer.parseInt(versionString))
																{
																	toUpdate=false;
																}
																else if (versionNum==Integer.parseInt(versionString) && versionMinorNum<Integer.parseInt(versionStringMinor))
																{
																	toUpdate=false;
																}
																else if (versionNum==Integer.parseInt(versionString) && versionMinorNum==Integer.parseInt(versionStringMinor) && buildNumber<Integer.parseInt(buildNumberString))
																{
																	toUpdate=false;
																}
															}
														}
													}
												}
											}
											else
											{ // the reference file was not found - skip this file too
												toUpdate = false;
											}
										}
									}
									else
									{ // the reference file was not found - skip this file too
										toUpdate = false;
									}
								}
								// cf keeps the last file handled. The final failure log names it.
								cf = originalFile;
								if (toUpdate)
								{
									// The new content is extracted to a temp file first, so the
									// original stays untouched until the rename. An IOException
									// here leaves the archive loop through the outer catch and
									// marks the install as failed.
									File	modifiedFile	= extractFile(File.createTempFile("GSModuleUpdaterFiles", null), support, accessor, i, operationState);
				
									// Rename original file
				
									File	backupFile	= new File(originalFile.getParentFile(),
															   originalFile.getName() + BACKUP_EXTENSION + countryFilter);
									// The plain backup name is cleared first. The exists check
									// below is true only when this delete fails, and only then
									// does the indexed rename run.
									backupFile.delete();
			
									// clean up any dangling backup of the latest 5
									for (int deleteIndex = 1; deleteIndex <= 5; ++deleteIndex)
									{
										(new File(originalFile.getAbsolutePath() + BACKUP_EXTENSION + countryFilter + Integer.toString(deleteIndex))).delete();
									}
			
									if (backupFile.exists())
									{
										// We have to remove the previuos backup file, it might be update several times,
										// so change the extension to new BACKUP
										int backupIndex = 1;
										String indexedBackupFilePath = originalFile.getAbsolutePath() + BACKUP_EXTENSION + countryFilter + Integer.toString(backupIndex);
										// Finds the first unused index. For example, if indexes 1
										// and 2 still exist, the backup is renamed with index 3.
										while ((new File(indexedBackupFilePath)).exists())
										{
											++backupIndex;
											indexedBackupFilePath = originalFile.getAbsolutePath() + BACKUP_EXTENSION + countryFilter + Integer.toString(backupIndex);
										}
										File indexedBackupFile = new File(indexedBackupFilePath);
										backupFile.renameTo(indexedBackupFile);
										if (gsLogAll != null)
											gsLogAll.log("Renamed file: " + backupFile.getAbsolutePath() + " to " + indexedBackupFile);
										// The Windows RunOnce value, named "Delete" plus the file
										// name, deletes the indexed backup at the next logon.
										if (m_gswrs != null)
											m_gswrs.setRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, GSWinRegistryUtilsService.WOW64MODE_32KEY, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\RunOnce", "Delete" + indexedBackupFile.getName(), "cmd.exe /C del \"" + indexedBackupFile.getAbsolutePath() + "\"");
									}
			
									// If the original cannot be renamed, nothing is replaced. The
									// backup is not recorded, the file-access panel texts are set,
									// and the remaining copies of this entry are skipped.
									if (! originalFile.renameTo(backupFile))
									{
										setHotfixFinishPanel(f, gsLogAll, FILE_ACCESS_ERROR);
										break; // error - stop installation
									}
									// A backup is recorded only after a successful rename, so
									// uninstall only moves back files that really are backups.
									m_backupFiles.add(backupFile);
			
									// Prevent conflicts if installation fails:
									// Create RunOnce key for file deletion
									if (originalFile.getName().equalsIgnoreCase("GSShellX32.dll") || originalFile.getName().equalsIgnoreCase("GSShellX64.dll"))
									{
										if (m_gswrs != null)
											m_gswrs.setRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, GSWinRegistryUtilsService.WOW64MODE_32KEY, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\RunOnce", "Delete" + originalFile.getName(), "cmd.exe /C del \"" + originalFile.getAbsolutePath() + BACKUP_EXTENSION + countryFilter + "\"");
									}
	
									// This counter is not reset before the attribute loop below.
									// Retries there only have the budget left after the update
									// loop.
									int counter	= 0;
									if (muService != null)
									{
										// Up to seven update attempts are made, with a 500 ms
										// pause after each failure. A partly written original is
										// deleted before the next try, and the seventh failure
										// logs the error and sets failed.
										do
										{
											try
											{
												muService.update(backupFile, modifiedFile, originalFile, fileAsArchived);
												break;
											}
											catch (IOException ioex)
											{
												try { Thread.sleep(500); } catch (InterruptedException ie) {}
												if (++counter > 6)
												{
													logEvent(this, "err", ioex);
													failed = true;
													break;
												}
												else if (originalFile.exists())
													originalFile.delete();
											}
										} while (true);
									}
									// A missing original after the update means the file's code
									// part was not written. The old file is put back from the
									// backup and the run stops here.
									if (! originalFile.exists())
									{
										// This also covers a missing muService: the original was
										// renamed away and never rewritten, so the backup is moved
										// back here.
										if (gsLogAll != null)
											gsLogAll.log("File's code part cannot be updated: " + originalFile.getAbsolutePath());
										// error - stop installation
										backupFile.renameTo(originalFile);
										setHotfixFinishPanel(f, gsLogAll, FILE_ACCESS_ERROR);
										break;
									}
									if (gsLogAll != null)
										gsLogAll.log("Updated code part of file: " + originalFile.getAbsolutePath());
			
									try
									{
										// change the name of the owner of the new
										// file to the one of the old one if it has to be changed
										String owner = fileService.getFileOwner(backupFile.getAbsolutePath());
										if (owner != null && owner.trim().length() > 0)
											fileService.setFileOwner(originalFile.getAbsolutePath(), owner);
									}
									catch (ServiceException sex)
									{
										// Not identical owner/group is not a reason to stop installation
									}
									try
									{
										// change the group of the new
										// file to the one of the old one if it has to be changed
										String group = fileService.getFileOwnerGroup(backupFile.getAbsolutePath());
										if (group != null && group.trim().length() > 0)
											fileService.setFileOwnerGroup(originalFile.getAbsolutePath(), group);
									}
									catch (ServiceException sex)
									{
										// Owner/group is not a reason to stop installation
									}
			
									// ServiceExceptions are retried with a 500 ms pause while the
									// shared counter allows. Error code 305 is logged once with no
									// retry and without setting failed; continue jumps back into
									// the do-while.
									do
									{
										try
										{
				
											if (! OS.isMacOSX())
											{
												FileAttributes attributes = fileService.getFileAttributes(backupFile.getAbsolutePath());
												if (attributes != null)
													fileService.setFileAttributes(originalFile.getAbsolutePath(), attributes);
												// On Windows the timestamp comes from the archive
												// entry, not from the old file.
												fileService.setFileModified(originalFile.getAbsolutePath(),
																			accessor.getLastModified(i));
											}
											else
											{
												// change the permission tags of the new
												// file to the ones of the original one
												try {
													// If the Mac file service cannot be obtained, the
													// attributes are not copied, but the timestamp is
													// still set.
													GSMacFileUtilsService mfService = (GSMacFileUtilsService)
														GSServiceManager.getServiceManager().getRuntimeService(GSMacFileUtilsService.NAME, getServices());
													if (mfService != null)
													{
														FileAttributes attributes = mfService.getFileAttributes(backupFile);
														if (attributes != null)
															mfService.setFileAttributes(originalFile, attributes);
													}
												} catch (GSServiceException gssex) {}
												originalFile.setLastModified(accessor.getLastModified(i));
											}
										}
										catch (ServiceException sex)
										{
											if (sex.getErrorCode() != 305)
											{
												try { Thread.sleep(500); } catch (InterruptedException ie) {}
												// retry
												if (++counter > 6)
												{
													logEvent(this, "err", sex);
													failed = true;
												}
												else
													continue;
											}
											else
												logEvent(this, "err", sex);
										}
										break;
									} while (true);
									// failed stays true for the rest of install. It sets the panel
									// texts now and drives the error log after the loop.
									if (failed)
									{
										setHotfixFinishPanel(f, gsLogAll, FILE_ACCESS_ERROR);
										break;
									}
									// The temp file holding the extracted content is removed when
									// the JVM exits.
									modifiedFile.deleteOnExit();
			
									// Only if everything was ok, mark the file as updated - other situation logged above.
									logFileAction(cf, 3);
			
									// backupFile needs to be deleted manually
									backupFile.deleteOnExit();
									// The deletion will run on next boot
									if (! OS.isMacOSX() && m_gswfs != null)
										m_gswfs.deleteFileAfterRestart(backupFile);
								}
								else
								{
									// The version check decided against replacing this copy, so it
									// is logged with action code 4 and left as it is.
									logFileAction(cf, 4);
								}
							}
							else	// Symlink
							{
								// Reached only on Mac OS X, where isSymbolicLinkFile can be true.
								// The link path goes into m_deletedSymLinks and m_createdFile, and
								// its current target into the middle list, so uninstall can delete
								// the file and relink.
								m_deletedSymLinks.add(f[fileIndex].getAbsolutePath());
								m_deletedSymLinksTarget.add(getInstalledLinkTarget(f[fileIndex].getAbsolutePath()));
								m_createdFile.add(f[fileIndex].getAbsolutePath());
								removeSymbolicLink(f[fileIndex].getAbsolutePath());
								if (gsLogAll != null)
									gsLogAll.log("Removed symlink: " + f[fileIndex].getAbsolutePath());
								File		originalFile	= new File(f[fileIndex].getAbsolutePath());
								// The archived file is extracted onto the path the link occupied.
								// No backup is made, because uninstall restores the link instead.
								super.extractFile(originalFile, support, accessor, i, operationState);
								if (! originalFile.exists())
								{
									if (gsLogAll != null)
										gsLogAll.log("File cannot be updated: " + originalFile.getAbsolutePath());
									// This IOException reaches the outer catch, which sets failed
									// and ends the whole archive loop.
									throw new IOException("Failed to update file: " + originalFile.getName());
								}
								if (gsLogAll != null)
									gsLogAll.log("Updated file: " + originalFile.getAbsolutePath());
								if (! OS.isMacOSX())
								{
									setFileAttributes(originalFile, accessor.getAttributes(i));
									setFileLastModified(originalFile, accessor.getLastModified(i));
								}
								else
								{
									try {
										GSMacFileUtilsService mfService = (GSMacFileUtilsService)
											GSServiceManager.getServiceManager().getRuntimeService(GSMacFileUtilsService.NAME, getServices());
										if (mfService != null)
											mfService.setFileAttributes(originalFile, accessor.getAttributes(i));
									} catch (GSServiceException gssex) {}
									setFileLastModified(originalFile, accessor.getLastModified(i));
								}
								logFileAction(originalFile, 3);
							} // end if..else symlink
						} // End of for cycle checking the matching files folders - typically 1
					}
					else	//!f
					{
						// With no installed match, the archive path itself is logged with action
						// code 1.
						cf = new File(accessor.getFileName(i).replace('/', File.separatorChar));
						if (gsLogAll != null)
							gsLogAll.log("File code part updating skipped: " + accessor.getFileName(i));
						logFileAction(cf, 1);
					}
				}
				else if (fileAttributes != null && !fileAttributes.getAttributeState(4096) && fileAttributes.getAttributeState(Integer.MIN_VALUE))
				{
					File[] f=null;

					try
					{
						f = fileList.searchMore(new File(accessor.getFileName(i).replace('/', File.separatorChar)));
						if (f != null)
							f=foundFiles(f);
					}
					catch (GSFileList.MulipleMatchesException e)
					{
						if (!ignorableMultipleMatch(e.getSearchedComponent()))
						{
							String[] compoments = e.getSearchedComponent().split("\\" + File.separatorChar);
							support.logEvent(this, "err", new Exception("COMPONENT[0]((:" + compoments[0] + "))"));
							support.logEvent(this, "err", e);
						}
					}
					// Same more-than-three-copies rule as for regular files.
					if (f!=null && f.length>3)
					{
						setHotfixFinishPanel(f, gsLogAll, TOO_MANY_COPIES);
						f=null;
					}
					if (f != null)
					{
						for (int fileIndex = 0; fileIndex < f.length; fileIndex++)
						{
							if (!isSymbolicLinkFile(f[fileIndex]))
							{
								f[fileIndex].delete();
								if (gsLogAll != null)
									gsLogAll.log("Deleted file: " + f[fileIndex].getAbsolutePath());
								// The target is the first line of this entry's archived resource.
								// Creation errors are swallowed inside createSymbolicLink.
								createSymbolicLink(f[fileIndex].getAbsolutePath(), getLinkTarget(i));
								if (gsLogAll != null)
									gsLogAll.log("Created symlink: " + f[fileIndex].getAbsolutePath());
							}
						}
					}
				} // Link
				// Progress advances for every entry in range, including skipped and not-found
				// ones.
				operationState.updatePercentComplete(timeToInstall, accessor.getSize(i), m_totalBytes);
			} // end for loop thru archive index
		}
		catch (ServiceException sex)
		{
			logEvent(this, "err", sex);
			failed	= true;
		}
		catch (IOException ioex)
		{
			logEvent(this, "err", ioex);
			failed	= true;
		}
		// After a failure, the last file handled is logged with action code 2, and the localized
		// install error with this bean's id is logged.
		if (failed)
		{
			if (cf != null)
				logFileAction(cf, 2);
			support.logEvent(this, "err", LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "Files.installError", new String[] {getBeanId()}));
		}
	}
	
	/**
	 * Reaches the wizard tree by reflection, as readVersionCheckFilesVersionBuildNumber does, and
	 * writes failure texts into whichever finish panel bean exists. It also deactivates the beans
	 * that would record the new version or start the product. Each product's texts are set only
	 * once, so the first failure reported wins.
	 */
	private void setHotfixFinishPanel(File[] f, GSLogAll gsLogAll, int type) {
		try
		{
			Class wizardClass = Class.forName("com.installshield.wizard.Wizard");
			if (wizardClass != null)
			{
				Field wizardField = null;
				try
				{
					wizardField = wizardClass.getDeclaredField("wizard");
				}
				catch (Throwable th)
				{
					th.printStackTrace();
				}
				wizardField.setAccessible(true);
				Object wizard = null;
				try
				{
					wizard = wizardField.get(null);
				}
				catch (Throwable th)
				{
					th.printStackTrace();
				}
				if (wizard != null)
				{
					WizardTree wizardTree = null;
					try
					{
						wizardTree = (WizardTree)wizardClass.getDeclaredMethod("getWizardTree", null).invoke(wizard, null);
					}
					catch (Throwable th)
					{
						th.printStackTrace();
					}
					if (wizardTree != null)
					{
						// Two kinds of finish panel are looked for, and the first one takes
						// precedence when both exist.
						WizardBean wizardBean = wizardTree.findWizardBean("sethotfixfinishpanel");
		                WizardBean wizardBeanEBS = wizardTree.findWizardBean("setebshotfixfinishpanel");
						if (wizardBean != null)
						{
							SetHotfixFinishPanel setHotfixFinishPanel = (SetHotfixFinishPanel)wizardBean;
							boolean silent=false;
							// Silent mode is on when the "play" bean's auto setting is exactly
							// "YES". It switches to the auto-log message keys and to "\n" line
							// separators.
							wizardBean = wizardTree.findWizardBean("play");
							if (wizardBean != null)
							{
								PlayHotfixWizardAction play = (PlayHotfixWizardAction)wizardBean;
								if (play.getAuto().equals("YES"))
								{
									silent=true;
								}
							}
							String message = "";
							String message2 = "";
							// Messages are "$L(GR_Strings, key[, arg])" references. message2
							// appends each copy's path, for example
							// "...message2)/a/x.dll<br>/b/x.dll<br>" in the panel or the same with
							// "\n" when silent.
							if (type == TOO_MANY_COPIES)
							{
								if (!silent)
								{
									message = "$L(GR_Strings, " +
                                  "Hotfix.Product.Failed.tooManyCopies.message, " +
                                  f[0].getName() + ")";
									message2 = "$L(GR_Strings, " +
                                   "Hotfix.Product.Failed.tooManyCopies.message2)";
									for (int i = 0; i < f.length; i++)
										message2 = message2 + f[i].getAbsolutePath()+"<br>";
								}
								else
								{
									message = "$L(GR_Strings, HotfixAutoLogFailed.Product.Failed.tooManyCopies.message, " +
							                f[0].getName() + ")";
							        message2 = "$L(GR_Strings, HotfixAutoLogFailed.Product.Failed.tooManyCopies.message2)";
							        for (int i = 0; i < f.length; i++)
							            message2 = message2 + f[i].getAbsolutePath()+"\n";
								}
							}
							else if (type == FILE_ACCESS_ERROR)
							{
								if (!silent)
								{
									message = "$L(GR_Strings, Hotfix.Product.Failed.fileAccess.message)";
									message2 = "$L(GR_Strings, Hotfix.Product.Failed.fileAccess.message2)";
									message2 = message2+"<br>";
								}
								else
								{
									message = "$L(GR_Strings, HotfixAutoLogFailed.Product.Failed.fileAccess.message)";
									message2 = "$L(GR_Strings, HotfixAutoLogFailed.Product.Failed.fileAccess.message2)";
									message2 = message2+"\n";
								}
							}

							// The empty-message check keeps the first failure's texts. Later calls
							// for the same product change nothing.
							if (hotfixedProduct(wizardTree) == "AC" && setHotfixFinishPanel.getMessageAC().equals("")) // panel texts are not yet filled in
							{
								setHotfixFinishPanel.setMessageAC(message);

								setHotfixFinishPanel.setFailedMessageAC(message2);
								if (gsLogAll != null) {
									gsLogAll.log("GSModuleUpdater: AC message: " + message);
									gsLogAll.log("GSModuleUpdater: AC message2: " + message2);
								}
								// Deactivating this bean keeps the product's version record from
								// being written after a failed update.
								wizardBean = wizardTree.findWizardBean("modifyproductversionxml");
								if (wizardBean != null)
								{
									ModifyProductVersionXml modifyProductVersionXml = (ModifyProductVersionXml)wizardBean;
									modifyProductVersionXml.setActive(false);
								}
								
								// When the same server is installed and a hotfixable portal or
								// model server was found, an AC failure also marks the server part
								// as skipped and deactivates both server install sequences.
								boolean bimServerHotfixableFound = false;
								wizardBean = wizardTree.findWizardBean("getebsinformationwizardaction");
								if (wizardBean != null)
								{
									GetEBSInformationWizardAction getEBSInformationWizardAction = (GetEBSInformationWizardAction)wizardBean;
									if (getEBSInformationWizardAction.getSameBIMServerInstalledFound().equals("found") && (getEBSInformationWizardAction.getHotfixablePortalServerFound().equals("found") || getEBSInformationWizardAction.getHotfixableBIMModelServerFound().equals("found")))
										bimServerHotfixableFound = true;
								}
								if (bimServerHotfixableFound)
								{
									message = "$L(GR_Strings, Hotfix.Product.Skipped.message)";
									setHotfixFinishPanel.setMessageBS(message);
									if (gsLogAll != null)
										gsLogAll.log("GSModuleUpdater: BS message: " + message);
									wizardBean = wizardTree.findWizardBean("installbimcloudmanagerwizardsequence");
									if (wizardBean != null)
									{
										WizardSequence installBIMcloudManagerWizardSequence = (WizardSequence)wizardBean;
										installBIMcloudManagerWizardSequence.setActive(false);
									}
									wizardBean = wizardTree.findWizardBean("installbimcloudserverwizardsequence");
									if (wizardBean != null)
									{
										WizardSequence installBIMcloudServerWizardSequence = (WizardSequence)wizardBean;
										installBIMcloudServerWizardSequence.setActive(false);
									}
								}
							}

							// For BCM and BCS failures, the version-record bean and the start exec
							// action of that product are deactivated. A BCM failure also
							// deactivates the server install sequence.
							if (hotfixedProduct(wizardTree) == "BCM")
							{
								if (setHotfixFinishPanel.getMessageBS().equals("")) // panel texts are not yet filled in
								{
									setHotfixFinishPanel.setMessageBS(message);

									setHotfixFinishPanel.setFailedMessageBS(message2);
									if (gsLogAll != null) {
										gsLogAll.log("GSModuleUpdater: BCM message: " + message);
										gsLogAll.log("GSModuleUpdater: BCM message2: " + message2);
									}
									wizardBean = wizardTree.findWizardBean("modifyproductversionxmlbimcloudmanager");
									if (wizardBean != null)
									{
										ModifyProductVersionXml modifyProductVersionXml = (ModifyProductVersionXml)wizardBean;
										modifyProductVersionXml.setActive(false);
									}
									wizardBean = wizardTree.findWizardBean("runbimcloudmanagerstartexecwizardaction");
									if (wizardBean != null)
									{
										if (! OS.isMacOSX())
										{
											ExecWizardAction execWizardAction = (ExecWizardAction)wizardBean;
											execWizardAction.setActive(false);
										}
										else
											turnOffExec_ImplMac(wizardBean);
									}
									wizardBean = wizardTree.findWizardBean("installbimcloudserverwizardsequence");
									if (wizardBean != null)
									{
										WizardSequence installBIMcloudServerWizardSequence = (WizardSequence)wizardBean;
										installBIMcloudServerWizardSequence.setActive(false);
									}
								}
							}
							else if (hotfixedProduct(wizardTree) == "BCS")
							{
								if (setHotfixFinishPanel.getMessageBS().equals("")) // panel texts are not yet filled in
								{
									setHotfixFinishPanel.setMessageBS(message);

									setHotfixFinishPanel.setFailedMessageBS(message2);
									if (gsLogAll != null) {
										gsLogAll.log("GSModuleUpdater: BCS message: " + message);
										gsLogAll.log("GSModuleUpdater: BCS message2: " + message2);
									}
									wizardBean = wizardTree.findWizardBean("modifyproductversionxmlbimcloudserver");
									if (wizardBean != null)
									{
										ModifyProductVersionXml modifyProductVersionXml = (ModifyProductVersionXml)wizardBean;
										modifyProductVersionXml.setActive(false);
									}
									wizardBean = wizardTree.findWizardBean("runbimcloudserverstartexecwizardaction");
									if (wizardBean != null)
									{
										if (! OS.isMacOSX())
										{
											ExecWizardAction execWizardAction = (ExecWizardAction)wizardBean;
											execWizardAction.setActive(false);
										}
										else
											turnOffExec_ImplMac(wizardBean);
									}
								}
							}
						}
						else if (wizardBeanEBS != null)
						{
							// This panel has no silent variant, so its messages always use the
							// "<br>" separator.
							SetEBSHotfixFinishPanel setEBSHotfixFinishPanel = (SetEBSHotfixFinishPanel)wizardBeanEBS;
							String message = "";
							String message2 = "";
							if (type == TOO_MANY_COPIES)
							{
								message = "$L(GR_Strings, " +
                                  "Hotfix.Product.Failed.tooManyCopies.message, " +
                                  f[0].getName() + ")";
								message2 = "$L(GR_Strings, " +
                                   "Hotfix.Product.Failed.tooManyCopies.message2)";
								for (int i = 0; i < f.length; i++)
									message2 = message2 + f[i].getAbsolutePath()+"<br>";
							}
							else if (type == FILE_ACCESS_ERROR)
							{
								message = "$L(GR_Strings, Hotfix.Product.Failed.fileAccess.message)";
								message2 = "$L(GR_Strings, Hotfix.Product.Failed.fileAccess.message2)";
								message2 = message2+"<br>";
							}
							if (hotfixedProduct(wizardTree) == "BCM")
							{
								if (setEBSHotfixFinishPanel.getMessageBCM().equals("")) // panel texts are not yet filled in
								{
									setEBSHotfixFinishPanel.setMessageBCM(message);

									setEBSHotfixFinishPanel.setFailedMessageBCM(message2);
									if (gsLogAll != null) {
										gsLogAll.log("GSModuleUpdater: BCM message: " + message);
										gsLogAll.log("GSModuleUpdater: BCM message2: " + message2);
									}
									wizardBean = wizardTree.findWizardBean("modifyproductversionxmlbimcloudmanager");
									if (wizardBean != null)
									{
										ModifyProductVersionXml modifyProductVersionXml = (ModifyProductVersionXml)wizardBean;
										modifyProductVersionXml.setActive(false);
									}
									wizardBean = wizardTree.findWizardBean("runbimcloudmanagerstartexecwizardaction");
									if (wizardBean != null)
									{
										if (! OS.isMacOSX())
										{
											ExecWizardAction execWizardAction = (ExecWizardAction)wizardBean;
											execWizardAction.setActive(false);
										}
										else
											turnOffExec_ImplMac(wizardBean);
									}
									// A BCM failure also skips BCS and BCP when they are selected:
									// each gets the skipped text and is deselected in the
									// selection panel.
									wizardBean = wizardTree.findWizardBean("selectebsproducthotfixuserinputpanelbellano");
									SelectEBSProductHotfixUserInputPanelBellano selectEBSProductHotfixUserInputPanelBellano = (SelectEBSProductHotfixUserInputPanelBellano)wizardBean;

									if (selectEBSProductHotfixUserInputPanelBellano.getBCSSelected())
									{										
										// no hotfixing - set relevant texts for BCS
										message = "$L(GR_Strings, Hotfix.Product.Skipped.message)";
										setEBSHotfixFinishPanel.setMessageBCS(message);
										if (gsLogAll != null)
											gsLogAll.log("GSModuleUpdater: BCS message: " + message);
										selectEBSProductHotfixUserInputPanelBellano.setBCSNotSelected();
									}
									if (selectEBSProductHotfixUserInputPanelBellano.getBCPSelected())	
									{
										// no hotfixing - set relevant texts for BCP
										message = "$L(GR_Strings, Hotfix.Product.Skipped.message)";
										setEBSHotfixFinishPanel.setMessageBCP(message);
										if (gsLogAll != null)
											gsLogAll.log("GSModuleUpdater: BCP message: " + message);
										selectEBSProductHotfixUserInputPanelBellano.setBCPNotSelected();
									}
								}
							}
							else if (hotfixedProduct(wizardTree) == "BCS")
							{
								if (setEBSHotfixFinishPanel.getMessageBCS().equals("")) // panel texts are not yet filled in
								{
									setEBSHotfixFinishPanel.setMessageBCS(message);

									setEBSHotfixFinishPanel.setFailedMessageBCS(message2);
									if (gsLogAll != null) {
										gsLogAll.log("GSModuleUpdater: BCS message: " + message);
										gsLogAll.log("GSModuleUpdater: BCS message2: " + message2);
									}
									wizardBean = wizardTree.findWizardBean("modifyproductversionxmlbimcloudserver");
									if (wizardBean != null)
									{
										ModifyProductVersionXml modifyProductVersionXml = (ModifyProductVersionXml)wizardBean;
										modifyProductVersionXml.setActive(false);
									}
									wizardBean = wizardTree.findWizardBean("runbimcloudserverstartexecwizardaction");
									if (wizardBean != null)
									{
										if (! OS.isMacOSX())
										{
											ExecWizardAction execWizardAction = (ExecWizardAction)wizardBean;
											execWizardAction.setActive(false);
										}
										else
											turnOffExec_ImplMac(wizardBean);
									}
									wizardBean = wizardTree.findWizardBean("selectebsproducthotfixuserinputpanelbellano");
									SelectEBSProductHotfixUserInputPanelBellano selectEBSProductHotfixUserInputPanelBellano = (SelectEBSProductHotfixUserInputPanelBellano)wizardBean;

									// A BCS failure only skips a selected BCP, since BCM is not
									// handled after BCS in this chain.
									if (selectEBSProductHotfixUserInputPanelBellano.getBCPSelected())	
									{
										// no hotfixing - set relevant texts for BCP
										message = "$L(GR_Strings, Hotfix.Product.Skipped.message)";
										setEBSHotfixFinishPanel.setMessageBCP(message);
										if (gsLogAll != null)
											gsLogAll.log("GSModuleUpdater: BCP message: " + message);
										selectEBSProductHotfixUserInputPanelBellano.setBCPNotSelected();
									}
								}
							}
							else if (hotfixedProduct(wizardTree) == "BCP")
							{
								if (setEBSHotfixFinishPanel.getMessageBCP().equals("")) // panel texts are not yet filled in
								{
									setEBSHotfixFinishPanel.setMessageBCP(message);

									setEBSHotfixFinishPanel.setFailedMessageBCP(message2);
									if (gsLogAll != null) {
										gsLogAll.log("GSModuleUpdater: BCP message: " + message);
										gsLogAll.log("GSModuleUpdater: BCP message2: " + message2);
									}
									wizardBean = wizardTree.findWizardBean("modifyproductversionxmlbimcloudproxy");
									if (wizardBean != null)
									{
										ModifyProductVersionXml modifyProductVersionXml = (ModifyProductVersionXml)wizardBean;
										modifyProductVersionXml.setActive(false);
									}
									wizardBean = wizardTree.findWizardBean("runbimcloudproxystartexecwizardaction");
									if (wizardBean != null)
									{
										if (! OS.isMacOSX())
										{
											ExecWizardAction execWizardAction = (ExecWizardAction)wizardBean;
											execWizardAction.setActive(false);
										}
										else
											turnOffExec_ImplMac(wizardBean);
									}
								}
							}
						}
					}
				}
			}
		}
		catch (ClassNotFoundException cnfex)
		{
			cnfex.printStackTrace();
		}
	}

	/**
	 * On Mac OS X the start exec beans are of the authenticated exec action type, so they are cast
	 * to it before being deactivated.
	 */
	private void turnOffExec_ImplMac(WizardBean wizardBean)
	{
		GSMacAuthenticatedExecWizardAction execWizardAction = (GSMacAuthenticatedExecWizardAction)wizardBean;
		execWizardAction.setActive(false);
	}

	/**
	 * Decides which product this bean's install location belongs to, comparing paths
	 * case-insensitively. The order is BCM by portal folder, then BCS by model server folder, then
	 * BCP by proxy folder, then AC by the installed-product panel's location. It returns "" when
	 * nothing matches.
	 */
	private String hotfixedProduct(WizardTree wizardTree) {
		String hotfixedproduct = "";
		String installLocation = getProductTree().getInstallLocation(this);

		WizardBean mywizard = wizardTree.findWizardBean("getebsinformationwizardaction");
		if (mywizard != null)
		{
			GetEBSInformationWizardAction getEBSInformationWizardAction = (GetEBSInformationWizardAction)mywizard;
			if (installLocation.equalsIgnoreCase(getEBSInformationWizardAction.getInstalledPortalServerFolderPath()))
				return "BCM";
			// The version and folder arrays are parallel. A folder counts as BCS only when the
			// version at the same index equals the thousand-form version.
			for (int i=0; i<getEBSInformationWizardAction.getInstalledBIMModelServerVersions().length; i++)
			{
				if (getEBSInformationWizardAction.getInstalledBIMModelServerVersions()[i].equals(getEBSInformationWizardAction.getVersionThousandForm()))
				{
					if (installLocation.equalsIgnoreCase(getEBSInformationWizardAction.getInstalledBIMModelServerFolderPaths()[i]))
						return "BCS";
				}
			}
			if (installLocation.equalsIgnoreCase(getEBSInformationWizardAction.getInstalledProxyServerFolderPath()))
				return "BCP";
		}

		// Without the installed-product panel bean the result is "", so setHotfixFinishPanel sets
		// no product texts.
		String installLocationAC = "";
		mywizard = wizardTree.findWizardBean("gsinstalledproductcheckpanel");
		if (mywizard == null)
			return "";
		GSInstalledProductCheckPanel gsInstalledProductCheckPanel = (GSInstalledProductCheckPanel)mywizard;

		// When the panel's action is apply-hotfix, the selected product's install folder is used;
		// otherwise the other location typed into the panel is used.
		if (gsInstalledProductCheckPanel.getSelectedAction()==GSInstalledProductCheckPanel.ACTION_APPLY_HOTFIX)
		{
			installLocationAC = gsInstalledProductCheckPanel.getProduct().getProductInstallLocation().getAbsolutePath();
		}
		else
		{
			installLocationAC=gsInstalledProductCheckPanel.getAnotherLocation();
		}

		if (installLocation.equalsIgnoreCase(installLocationAC))
			hotfixedproduct = "AC";

		return hotfixedproduct;
	}

	/**
	 * Always false outside Mac OS X, which keeps install off the symlink branch on other systems.
	 */
	private boolean isSymbolicLinkFile(File file)
	{
		if (OS.isMacOSX())
			return isSymbolicLinkFileMac(file);
		return false;
	}

	/**
	 * Returns false when the Mac file service is missing or its lookup fails, so the path is then
	 * handled as a regular file.
	 */
	private boolean isSymbolicLinkFileMac(File file)
	{
		try {
			GSMacFileUtilsService mfService = (GSMacFileUtilsService)
				GSServiceManager.getServiceManager().getRuntimeService(GSMacFileUtilsService.NAME, getServices());
			if (mfService == null)
				return false;
			return mfService.isSymbolicLink(file.getAbsolutePath());
			}
		catch (GSServiceException gssex) {}
		return false;
	}

	/**
	 * Failures are swallowed. install then extracts onto the path whether or not the link was
	 * removed.
	 */
	private void removeSymbolicLink(String path)
	{
		try {
			GSMacFileUtilsService mfService = (GSMacFileUtilsService)
				GSServiceManager.getServiceManager().getRuntimeService(GSMacFileUtilsService.NAME, getServices());
			if (mfService != null)
				mfService.removeSymbolicLink(path);
			}
		catch (IOException ex) {}
		catch (GSServiceException gssex) {}
	}

	/**
	 * Returns "" when the service or the read fails. That empty target is stored and later used
	 * when uninstall recreates the link.
	 */
	private String getInstalledLinkTarget(String path)
	{
		try {
			GSMacFileUtilsService mfService = (GSMacFileUtilsService)
				GSServiceManager.getServiceManager().getRuntimeService(GSMacFileUtilsService.NAME, getServices());
			if (mfService == null)
				return "";
			return mfService.getSymbolicLinkTarget(path);
			}
		catch (IOException ex) {}
		catch (GSServiceException gssex) {}
		return "";
	}

	/**
	 * Reads the first line of the archive entry's resource as UTF-8. It returns "" for an empty
	 * resource or when reading fails.
	 */
	private String getLinkTarget(int index)
	{
		try {
			// get the link's name from the tagged file
			BufferedReader	reader	= new BufferedReader(new InputStreamReader(getIndexedResource(index).openStream(), "UTF-8"));
			String linkTarget = null;
			try {
				linkTarget = reader.readLine();
			} finally {
				try {
					// The reader is closed in finally so the resource stream is released even if
					// readLine throws.
					reader.close();
				} catch (IOException ioex) { }
			}
			if (linkTarget == null)
				return ""; // empty link target if nothing could be read
			return linkTarget;
		}
		catch (IOException ex) {}
		catch (ServiceException sex) {}

		return "";
	}

	/**
	 * Errors from the service and from link creation are swallowed, so callers cannot tell whether
	 * the link exists.
	 */
	private void createSymbolicLink(String link, String linkTarget)
	{
		try {
			GSMacFileUtilsService mfService = (GSMacFileUtilsService)
				GSServiceManager.getServiceManager().getRuntimeService(GSMacFileUtilsService.NAME, getServices());
			if (mfService != null)		
				mfService.createSymbolicLink(link, linkTarget);
			}
		catch (IOException ex) {}
		catch (GSServiceException gssex) {}
	}

	/**
	 * Keeps only regular files and preserves their order. For example, [folder, a, b] gives [a,
	 * b].
	 */
	private File[] foundFiles (File[] filesFolders){
	    //Count the real files from filesFolders
	    int fileNum = 0;
	    for (int i = 0; i < filesFolders.length; i++){
		if (filesFolders[i].isFile()){
		    fileNum++;
		}
	    }
	    //Create a Files array with the parts of filesFolders that is a real file 
	    if (fileNum == 0) return null;
	    File[] files = new File[fileNum];
	    int j = 0;
	    for (int i = 0; i < filesFolders.length; i++){
		if (filesFolders[i].isFile()){
		    files[j++] = filesFolders[i];
		}
	    }
	    return files;
	}

	/**
	 * Undoes what install recorded on this instance. Backups are moved back over the updated
	 * files, and replaced links are recreated after deleting the extracted files. Both lists are
	 * emptied afterwards.
	 */
	@Override
	public void	uninstall(ProductActionSupport	support)
			 throws	ProductException
	{
		if (m_backupFiles.size()	> 0)
		{
			FileService			fileService			= null;
			try
			{
				fileService			= (FileService)getService("fileService");
			}
			catch (ServiceException sex)
			{
				logEvent(this, "err", sex);
			}
			String countryFilter = "";
			String id = getBeanId();
			// The filter is derived by the same rule as in install, so the backup suffix matches
			// the names install created.
			if (id.startsWith("files") && !id.startsWith("filesCODEREPLACESECTION"))
				countryFilter = id.substring("files".length(), "filesXXX".length());
			if (fileService != null)
			{
				for (Iterator bfi	= m_backupFiles.iterator(); bfi.hasNext(); )
				{
					File	bf	= (File)bfi.next();
					if (bf.getName().endsWith(BACKUP_EXTENSION + countryFilter))
					{
						// Strips the suffix and filter to get the original name. For example,
						// "a.dll.backupXYZ" gives "a.dll".
						File	of	= new File(bf.getParentFile(), bf.getName().substring(0,
								bf.getName().length() - BACKUP_EXTENSION.length() - countryFilter.length()));
						// The updated file is removed first so the backup can take its name. If a
						// plain delete fails, the file service delete is tried.
						if (of.exists() && bf.exists() && ! of.delete())
						{
							try
							{
								fileService.deleteFile(of.getAbsolutePath());
							}
							catch (ServiceException sex)
							{
								// Ignore as will be ignored by files bean on unsuccessful deletion
							}
						}
						// If a plain rename fails, the file service move is tried with overwrite
						// set to true.
						if (bf.exists() && ! bf.renameTo(of))
						{
							try
							{
								fileService.moveFile(bf.getAbsolutePath(), of.getAbsolutePath(), true);
							}
							catch (ServiceException sex)
							{
								// Ignore as will be ignored by files bean on unsuccessful renaming
							}
						}
					}
				}
			}
			// The list is emptied even when fileService was unavailable, so a second uninstall
			// restores nothing.
			m_backupFiles.clear();
		}
		if (m_deletedSymLinks.size() > 0)
		{
			FileService			fileService	= null;
			try
			{
			fileService	= (FileService)getService("fileService");
			}
			catch (ServiceException sex)
			{
				logEvent(this, "err", sex);
			}
			if (fileService != null)
			{
				// The three iterators advance together and rely on the lists having the same
				// length, which install keeps by adding to all three at once.
				for (Iterator dsl = m_deletedSymLinks.iterator(), dslt = m_deletedSymLinksTarget.iterator(), cf = m_createdFile.iterator(); dsl.hasNext(); )
				{
					String	deletedSymLink	= (String)dsl.next();
					String	deletedSymLinkTarget	= (String)dslt.next();
					String	createdFile	= (String)cf.next();
					// The file is deleted before the link is recreated on its path, restoring the
					// state found before install.
					try
					{
						fileService.deleteFile(createdFile);
					}
					catch (ServiceException sex)
					{
						// ignore as will be ignored by files bean on unsuccessful deletion
					}
					// Recreates each link with the target read before install removed it, which
					// may be "" if that read failed.
					createSymbolicLink(deletedSymLink, deletedSymLinkTarget);
				}
			}
			m_deletedSymLinks.clear();
			m_deletedSymLinksTarget.clear();
			m_createdFile.clear();
		}
	}
	
	/**
	 * Ignores oldAction and runs a full install. Backups and links are added to the same lists
	 * that uninstall later walks.
	 */
	@Override
	public void	replace(ProductAction	oldAction,
						ProductActionSupport	support)
			 throws	ProductException
	{
		install(support);
	}
	
	/**
	 * Answers false for every file, mode and index, whatever the arguments.
	 */
	@Override
	protected boolean isReplaceAllowed(File file, int installMode, ArchiveIndexAccessor accessor, int index, ProductActionSupport support) throws ServiceException, IOException
	{
		return false;
	}
}
