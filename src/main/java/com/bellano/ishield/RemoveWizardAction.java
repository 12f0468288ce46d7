/*
 * Deletes the files and folders listed in the files property from an installed product, running as
 * an asynchronous wizard action, and writes each outcome to a resolved log file and, when a bean
 * with id "gslogall" exists, to that log as well. Before deleting, execute pulls the hotfix
 * version, build number and paired name lists from the version-check bean. For each entry with a
 * matching reference file, it compares that version against the installed reference file (file
 * version info on Windows, Info.plist on macOS) and keeps the entry when the installed copy is
 * newer. Entries are found by searching a filtered listing of the install location, or taken as
 * paths under it, under the home directory or under a root found through registry keys or
 * preference plists. Platform-specific helpers do the folder deletion, and build packs the support
 * classes and services execute needs at run time.
 */
package com.bellano.ishield;

import com.bellano.ishield.services.GSMacFileUtilsService;
import com.bellano.ishield.services.GSMacPropertyList;
import com.bellano.ishield.services.GSMacPropertyListService;
import com.bellano.ishield.services.GSWinRegistryUtilsService;
import com.bellano.util.OS;
import com.installshield.wizard.AsynchronousWizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Service handles are filled by initServices only when version-check entries exist, and are read
 * only by the version comparison in execute.
 */
public class RemoveWizardAction extends AsynchronousWizardAction
	{
	/**
	 * Resolved and set as the wizard status description after every entry has been processed.
	 */
	private String description = "";
	private String [] files = new String[0];
	/**
	 * Resolved before it is opened; every entry's outcome is written to this log.
	 */
	private String logFile = "";
	/**
	 * Replaced from the version-check bean; an entry with a comma reads "name, reference", the
	 * reference starting two characters after the comma.
	 */
	private String [] versionCheckFiles = new String[0];
	/**
	 * Hotfix version as "major" or "major.minor"; each part must parse as an int or the comparison
	 * throws.
	 */
	private String version = "";
	private int buildNumber = 0;
	/**
	 * Stays null on macOS or when the service lookup fails; then the Windows version comparison is
	 * skipped and the entry stays marked for deletion.
	 */
	private Win32Service m_ws;
	private GSWinRegistryUtilsService	m_gswrs = null;
	/**
	 * Used to open the reference bundle's Info.plist during the macOS version comparison.
	 */
	private GSMacPropertyListService	m_pls = null;
	
	public void execute (WizardBeanEvent event)
		{
		// Opened before any entry is examined so that every branch below can write to it.
		GSLogFile gsLogFile = GSLogFileFactory.getLogFile(new File(resolveString(logFile)));
		GSLogAll	gsLogAll = null;
		WizardBean	wizardBean = getWizardTree().findWizardBean("gslogall");
		if(wizardBean != null)
			gsLogAll = (GSLogAll)wizardBean;
		
		int length = files.length;

		// Must run before the check below, since it replaces versionCheckFiles, version and
		// buildNumber with the version-check bean's values.
		readVersionCheckFilesVersionBuildNumber();
		
		if(versionCheckFiles != null && versionCheckFiles.length > 0)
			{
			initServices();
			}
			
		for (int i = 0; i < length; i++)
			{
			try
				{
				boolean 	toCheckReferenceFileVersion = false;
				String		referenceFile = "";
				String		pListFilePath = "";
				
				// Strip the wildcard tail so that "Data\*.*" or "Data\*.*,app.exe" is matched
				// against version-check names as "Data".
				String nameToCheck = files[i];
				int posstars = nameToCheck.indexOf("\\*.*");
				if(posstars == -1)
					posstars = nameToCheck.indexOf("/*.*");
				if(posstars != -1)
					nameToCheck = nameToCheck.substring(0, posstars);
				
				if(versionCheckFiles != null && versionCheckFiles.length > 0)		// try to find referenceFile for file to check
					{
					for(int versionCheckFileIndex = 0; versionCheckFileIndex < versionCheckFiles.length; versionCheckFileIndex++)
						{
						// Entries without a comma are ignored; the first matching entry wins. For
						// "a.dll, b.dll" the comma is at 5, giving name "a.dll" and reference
						// "b.dll".
						if(versionCheckFiles[versionCheckFileIndex].indexOf(",") != -1)
							{
							int pos = versionCheckFiles[versionCheckFileIndex].indexOf(",");
							String fileToHotfix = versionCheckFiles[versionCheckFileIndex].substring(0, pos);
							referenceFile = versionCheckFiles[versionCheckFileIndex].substring(pos + 2);
							
							// Windows needs the whole name to match ignoring case; macOS accepts
							// the name anywhere inside the entry, with case respected.
							if(!OS.isMacOSX())
								{
								if(nameToCheck.equalsIgnoreCase(fileToHotfix))
									{
									toCheckReferenceFileVersion = true;
									break;
									}
								}
							else
								{
								pos = nameToCheck.indexOf(fileToHotfix);
								if(pos != -1)
									{
									toCheckReferenceFileVersion = true;
									break;
									}
								}
							}
						}
					}
				
				// Deletion is the default; the version check below can only turn it off.
				boolean	toDelete = true;
				if(toCheckReferenceFileVersion)										// referenceFile was found
					{
					File[] fReference = null;
					File fileReferenceAsArchived = new File(referenceFile.replace('/', File.separatorChar));
					
					String installLocation = resolveString("$P(absoluteInstallLocation)");
					int relativeRootPathLength = installLocation.length();
					// The same filter chain is built at every search in this method, so a change
					// to these names must be repeated in all four places.
					GSFileList fileList = GSFileListCache.getFileList(new File(installLocation)).filter(
							"_backup",
							relativeRootPathLength).filter(
									"PreviousLP_XMLConverter",
									relativeRootPathLength).filter(
											"Start BIM Server Control Center.app",
											relativeRootPathLength).filter("uninstaller.app", relativeRootPathLength).filter(
													"JVM",
													relativeRootPathLength).filter("Files", relativeRootPathLength);
					try
						{
						// On Windows only plain files count as a reference; foundFiles returns
						// null when every match is a folder, and a null result keeps the entry.
						fReference = fileList.searchMore(fileReferenceAsArchived);
						if(fReference != null && !OS.isMacOSX())
							fReference = foundFiles(fReference);
						}
					catch(GSFileList.MulipleMatchesException e)
						{
						// An ignorable multiple match is dropped silently, but either way
						// fReference becomes null and the entry is kept.
						if(!ignorableMultipleMatch(e.getSearchedComponent()))
							{
							// The separator is escaped because split takes a regex; the first path
							// component is logged ahead of the exception itself.
							String[] compoments = e.getSearchedComponent().split("\\" + File.separatorChar);
							logEvent(this, "err", new Exception("COMPONENT[0]((:" + compoments[0] + "))"));
							logEvent(this, "err", e);
							}
						fReference = null;
						}
					
					if(fReference != null)
						{
						if(!OS.isMacOSX())
							{
							if(m_ws != null)
								{
								// The MS value holds the installed file's major and minor parts;
								// the file version is queried twice, once for each half.
								int mostVersionOriginalFile = m_ws.getFixedFileInfo(fReference[0].getAbsolutePath()).getFileVersionMS();
								int leastVersionOriginalFile = m_ws.getFixedFileInfo(fReference[0].getAbsolutePath()).getFileVersionLS();
								
								int	mostVersionHotfixFile = 0;
								// The hotfix version is packed the same way: "3.2" gives 3 * 65536
								// + 2 = 196610, and "3" gives 196608.
								int posDot = version.indexOf(".");
								if(posDot == -1)
									mostVersionHotfixFile = Integer.parseInt(version) * 65536;
								else
									mostVersionHotfixFile = Integer.parseInt(version.substring(0, posDot)) * 65536 + Integer
											.parseInt(version.substring(posDot + 1));
								// The build number is compared directly with the installed file's
								// LS value.
								int leastVersionHotfixFile = buildNumber;
								
								// Keep the installed file when its MS is higher, or when MS is
								// equal and its LS exceeds the build number; equal values on both
								// halves still delete.
								if(mostVersionHotfixFile < mostVersionOriginalFile)
									toDelete = false;
								else if(mostVersionHotfixFile == mostVersionOriginalFile)
									{
									if(leastVersionHotfixFile < leastVersionOriginalFile)
										toDelete = false;
									}
								}
							}
						else
							{
							// The reference name must appear in the found path, and the bundle
							// path is cut right after it: "/Apps/Tool.app/Contents/x" with
							// reference "Tool.app" gives "/Apps/Tool.app/Info.plist". Without it
							// the entry is kept.
							int pos = fReference[0].getAbsolutePath().indexOf(referenceFile);
							if(pos != -1)
								{
								pListFilePath = fReference[0].getAbsolutePath().substring(0, pos) + referenceFile + "/Info.plist";
								
								GSMacPropertyList propertyList = null;
								// A failure to open leaves propertyList null, so no comparison
								// runs and the entry is still deleted.
								try
									{
									propertyList = m_pls.openPropertyList(pListFilePath);
									}
								catch(IOException ioex)
									{
									}
								
								if(propertyList != null)
									{
									// "21.3.1 (4005)" gives major "21", minor "3" and build
									// "4005"; without a second dot or both brackets no comparison
									// runs and the entry stays marked for deletion.
									String longVersionString = propertyList.getProperty("/CFBundleShortVersionString");
									int posDot = longVersionString.indexOf(".");
									if(posDot != -1)
										{
										String versionString = longVersionString.substring(0, posDot);
										int posDot2 = longVersionString.indexOf(".", posDot + 1);
										if(posDot2 != -1)
											{
											String versionStringMinor = longVersionString.substring(posDot + 1, posDot2);
											
											int posBeginBracket = longVersionString.lastIndexOf("(");
											int posEndBracket = longVersionString.lastIndexOf(")");
											if(posBeginBracket != -1 && posEndBracket != -1)
												{
												String buildString = longVersionString.substring(posBeginBracket + 1, posEndBracket);
												
												int versionNum = 0;
												int versionMinorNum = 0;
												// The hotfix version is split the same way: "21.3"
												// gives 21 and 3, while "21" leaves the minor at 0.
												posDot = version.indexOf(".");
												if(posDot == -1)
													versionNum = Integer.parseInt(version);
												else
													{
													versionNum = Integer.parseInt(version.substring(0, posDot));
													versionMinorNum = Integer.parseInt(version.substring(posDot + 1));
													}
												
												// As on Windows, an equal major.minor keeps the file
												// when the build in brackets is newer.
												if(versionNum < Integer.parseInt(versionString))
													toDelete = false;
												else if(versionNum == Integer.parseInt(versionString))
													{
													// With hotfix 21.3 build 4000 against "21.3.1
													// (4005)", major and minor are equal and 4000 <
													// 4005, so the file is kept.
													if(versionMinorNum < Integer.parseInt(versionStringMinor))
														toDelete = false;
													else if(versionMinorNum == Integer.parseInt(versionStringMinor) && buildNumber < Integer.parseInt(buildString))
														toDelete = false;
													}
												}
											}
										}
									}
								}
							else
								toDelete = false;
							}
						
						}
					else
						toDelete = false;
					}
	
				// Four layouts follow: a folder with a wildcard tail, a folder with an anchor
				// file, a bare file name and a file path.
				if(toDelete)
					{
					if(files[i].endsWith("\\*.*") || (files[i].indexOf("\\*.*,") != -1) || files[i].endsWith("/*.*")
							|| (files[i].indexOf("/*.*,") != -1))											// folder entries given with *.*
						{
						if(files[i].endsWith("\\*.*") || files[i].endsWith("/*.*"))
							{
							// Drop the four-character tail: "Data\*.*" gives "Data".
							String folderPath = files[i].substring(0, files[i].length() - 4);
							// A bare folder name is searched anywhere under the root and every
							// matching directory is removed; a name with a separator is taken
							// relative to the root in the else branch.
							if((folderPath.indexOf("/") == -1) && (folderPath.indexOf("\\") == -1))
								{
								String installLocation = resolveString("$P(absoluteInstallLocation)");
								// For this section bean the root is the location registered for
								// the installation whose VBePath equals the install location; an
								// empty result skips the entry.
								if(getBeanId().indexOf("REMOVESECTIONINARCHICADWizardAction") != -1)
									installLocation = getInstallLocationOfArchiCADOfVBE();

								if(!installLocation.equals(""))
									{
									File installLocationFile = new File(installLocation);
									if(installLocationFile.exists())
										{
										int relativeRootPathLength = installLocation.length();
										GSFileList fileList = GSFileListCache.getFileList(new File(installLocation)).filter(
												"_backup",
												relativeRootPathLength).filter(
														"PreviousLP_XMLConverter",
														relativeRootPathLength).filter(
																"Start BIM Server Control Center.app",
																relativeRootPathLength).filter(
																		"uninstaller.app",
																		relativeRootPathLength).filter(
																				"JVM",
																				relativeRootPathLength).filter(
																						"Files",
																						relativeRootPathLength);
										
										File[] f = null;
										try
											{
											// A multiple match is only logged, leaving f null, so
											// nothing is deleted and no skip message is written.
											f = fileList.searchMore(new File(folderPath));
											}
										catch(GSFileList.MulipleMatchesException e)
											{
											logEvent(this, "err", e);
											}
										
										if(f != null)
											{
											for(int fileIndex = 0; fileIndex < f.length; fileIndex++)
												{
												File folder = f[fileIndex];

												// Matches that are not directories are passed over
												// without a log entry.
												if(folder.isDirectory())
													{
													if(!OS.isMacOSX())
														DeleteSubSubDir(folder.getAbsolutePath());
													else
														DeleteDirMacImpl(folder.getAbsolutePath());
													
													// Success is judged by whether the folder still
													// exists, since neither deletion helper reports a
													// result.
													if(folder.exists())
														{
														gsLogFile.log(resolveString("$L(GR_Strings, HotfixLogFileDeleteFailed.message, "
																+ folder.getAbsolutePath() + ")"));
														if(gsLogAll != null)
															gsLogAll.log("Failed to delete folder: " + folder
																	.getAbsolutePath());
														}
													else
														{
														gsLogFile.log(resolveString("$L(GR_Strings, HotfixLogFileDeleteSuccess.message, "
																+ folder.getAbsolutePath() + ")"));
														if(gsLogAll != null)
															gsLogAll.log("Deleted folder: " + folder.getAbsolutePath());
														}
													}
												}
											}
										}
									else
										{
										gsLogFile.log(resolveString("$L(GR_Strings, HotfixLogFileDeleteSkipped.message, "
												+ files[i] + ")"));
										if(gsLogAll != null)
											gsLogAll.log("Folder deleting skipped: " + files[i]);
										}
									}
								else
									{
									gsLogFile.log(resolveString("$L(GR_Strings, HotfixLogFileDeleteSkipped.message, " + files[i]
											+ ")"));
									if(gsLogAll != null)
										gsLogAll.log("Folder deleting skipped: " + files[i]);
									}
								}
							else
								{
								String installLocation = resolveString("$P(absoluteInstallLocation)");
								if(getBeanId().indexOf("REMOVESECTIONINARCHICADWizardAction") != -1)
									installLocation = getInstallLocationOfArchiCADOfVBE();

								if(!installLocation.equals(""))
									{
									// Backslashes are turned into forward slashes, which
									// java.io.File also accepts on Windows.
									String path = installLocation + "/" + folderPath;
									path = path.replace('\\', '/');
				
									File folder = new File(path);
									if(folder.exists())
										{
										if(folder.isDirectory())
											{
											if(!OS.isMacOSX())
												DeleteSubSubDir(path);
											else
												DeleteDirMacImpl(path);
											
											if(folder.exists())
												{
												gsLogFile.log(resolveString("$L(GR_Strings, HotfixLogFileDeleteFailed.message, " + folder
														.getAbsolutePath() + ")"));
												if(gsLogAll != null)
													gsLogAll.log("Failed to delete folder: " + folder.getAbsolutePath());
												}
											else
												{
												gsLogFile.log(resolveString("$L(GR_Strings, HotfixLogFileDeleteSuccess.message, "
														+ folder.getAbsolutePath() + ")"));
												if(gsLogAll != null)
													gsLogAll.log("Deleted folder: " + folder.getAbsolutePath());
												}
											}
										else
											{
											gsLogFile.log(resolveString("$L(GR_Strings, HotfixLogFileDeleteSkipped.message, "
													+ folder.getAbsolutePath() + ")"));
											if(gsLogAll != null)
												gsLogAll.log("Folder deleting skipped: " + folder.getAbsolutePath());
											}
										}
									else
										{
										gsLogFile.log(resolveString("$L(GR_Strings, HotfixLogFileDeleteSkipped.message, "
												+ folder.getAbsolutePath() + ")"));
										if(gsLogAll != null)
											gsLogAll.log("Folder deleting skipped: " + folder.getAbsolutePath());
										}
				
									}
								else
									{
									gsLogFile.log(resolveString("$L(GR_Strings, HotfixLogFileDeleteSkipped.message, "
											+ files[i] + ")"));
									if(gsLogAll != null)
										gsLogAll.log("Folder deleting skipped: " + files[i]);
									}
								}
							}
						else
							{
							// "Data\*.*,app.exe" puts pos at 4, giving folder "Data" and anchor
							// "app.exe"; pos + 5 skips the five characters "\*.*,".
							int pos = files[i].indexOf("\\*.*,");
							if(pos == -1)
								pos = files[i].indexOf("/*.*,");
							String folderPath = files[i].substring(0, pos);
							String anchoredFile = files[i].substring(pos + 5);

							String installLocation = resolveString("$P(absoluteInstallLocation)");
							if(getBeanId().indexOf("REMOVESECTIONINARCHICADWizardAction") != -1)
								installLocation = getInstallLocationOfArchiCADOfVBE();
						
							if(!installLocation.equals(""))
								{
								File installLocationFile = new File(installLocation);
								if(installLocationFile.exists())
									{
									int relativeRootPathLength = installLocation.length();
									GSFileList fileList = GSFileListCache.getFileList(new File(installLocation)).filter(
											"_backup",
											relativeRootPathLength).filter(
													"PreviousLP_XMLConverter",
													relativeRootPathLength).filter(
															"Start BIM Server Control Center.app",
															relativeRootPathLength).filter(
																	"uninstaller.app",
																	relativeRootPathLength).filter(
																			"JVM",
																			relativeRootPathLength).filter(
																					"Files",
																					relativeRootPathLength);

									File fileToSearch = new File(anchoredFile);
									File[] f = null;
									try
										{
										f = fileList.searchMore(fileToSearch);
										}
									catch(GSFileList.MulipleMatchesException e)
										{
										logEvent(this, "err", e);
										}
						
									if(f != null)
										{
										for(int fileIndex = 0; fileIndex < f.length; fileIndex++)
											{
											// The folder is resolved beside each found anchor:
											// anchor "/r/bin/app.exe" with folder "Data" gives
											// "/r/bin/Data".
											String path = f[fileIndex].getParent() + "/" + folderPath;
											path = path.replace('\\', '/');
						
											File folder = new File(path);
											if(folder.exists())
												{
												if(folder.isDirectory())
													{
													if(!OS.isMacOSX())
														DeleteSubSubDir(path);
													else
														DeleteDirMacImpl(path);
													
													if(folder.exists())
														{
														gsLogFile.log(resolveString("$L(GR_Strings, HotfixLogFileDeleteFailed.message, "
																+ folder.getAbsolutePath() + ")"));
														if(gsLogAll != null)
															gsLogAll.log("Failed to delete folder: " + folder.getAbsolutePath());
														}
													else
														{
														gsLogFile.log(resolveString("$L(GR_Strings, HotfixLogFileDeleteSuccess.message, "
																+ folder.getAbsolutePath() + ")"));
														if(gsLogAll != null)
															gsLogAll.log("Deleted folder: " + folder.getAbsolutePath());
														}
													}
												else
													{
													gsLogFile.log(resolveString("$L(GR_Strings, HotfixLogFileDeleteSkipped.message, "
															+ folder.getAbsolutePath() + ")"));
													if(gsLogAll != null)
														gsLogAll.log("Folder deleting skipped: " + folder.getAbsolutePath());
													}
												}
											else
												{
												gsLogFile.log(resolveString("$L(GR_Strings, HotfixLogFileDeleteSkipped.message, "
														+ folder.getAbsolutePath() + ")"));
												if(gsLogAll != null)
													gsLogAll.log("Folder deleting skipped: " + folder.getAbsolutePath());
												}
											}
										}
									}
								else
									{
									gsLogFile.log(resolveString("$L(GR_Strings, HotfixLogFileDeleteSkipped.message, "
											+ files[i] + ")"));
									if(gsLogAll != null)
										gsLogAll.log("Folder deleting skipped: " + files[i]);
									}
								}
							else
								{
								gsLogFile.log(resolveString("$L(GR_Strings, HotfixLogFileDeleteSkipped.message, " + files[i] + ")"));
								if(gsLogAll != null)
									gsLogAll.log("Folder deleting skipped: " + files[i]);
								}
							}
						}
					else
						{
						// A bare file name is searched anywhere under the root and every match is
						// deleted.
						if((files[i].indexOf("/") == -1) && (files[i].indexOf("\\") == -1))
							{
							String installLocation = resolveString("$P(absoluteInstallLocation)");
							if(getBeanId().indexOf("REMOVESECTIONINARCHICADWizardAction") != -1)
								installLocation = getInstallLocationOfArchiCADOfVBE();
	
							if(!installLocation.equals(""))
								{
								File installLocationFile = new File(installLocation);
								if(installLocationFile.exists())
									{
									int relativeRootPathLength = installLocation.length();
									GSFileList fileList = GSFileListCache.getFileList(new File(installLocation)).filter(
											"_backup",
											relativeRootPathLength).filter(
													"PreviousLP_XMLConverter",
													relativeRootPathLength).filter(
															"Start BIM Server Control Center.app",
															relativeRootPathLength).filter(
																	"uninstaller.app",
																	relativeRootPathLength).filter(
																			"JVM",
																			relativeRootPathLength).filter(
																					"Files",
																					relativeRootPathLength);
									File[] f = null;
									try
										{
										f = fileList.searchMore(new File(files[i]));
										}
									catch(GSFileList.MulipleMatchesException e)
										{
										logEvent(this, "err", e);
										}
									if(f != null)
										{
										for(int fileIndex = 0; fileIndex < f.length; fileIndex++)
											{
											// File.delete removes a file or an empty directory
											// only, and its return value alone decides which
											// message is logged.
											if(f[fileIndex].delete())
												{
												gsLogFile.log(resolveString("$L(GR_Strings, HotfixLogFileDeleteSuccess.message, "
														+ f[fileIndex].getAbsolutePath() + ")"));
												if(gsLogAll != null)
													gsLogAll.log("Deleted file: " + f[fileIndex].getAbsolutePath());
												}
											else
												{
												gsLogFile.log(resolveString("$L(GR_Strings, HotfixLogFileDeleteFailed.message, "
														+ f[fileIndex].getAbsolutePath() + ")"));
												if(gsLogAll != null)
													gsLogAll.log("Failed to delete file: " + f[fileIndex].getAbsolutePath());
												}
											}
										}
									else
										{
										gsLogFile.log(resolveString("$L(GR_Strings, HotfixLogFileDeleteSkipped.message, " + files[i]
												+ ")"));
										if(gsLogAll != null)
											gsLogAll.log("File deleting skipped: " + files[i]);
										}
									}
								else
									{
									gsLogFile.log(resolveString("$L(GR_Strings, HotfixLogFileDeleteSkipped.message, " + files[i]
											+ ")"));
									if(gsLogAll != null)
										gsLogAll.log("File deleting skipped: " + files[i]);
									}
								}
							else
								{
								gsLogFile.log(resolveString("$L(GR_Strings, HotfixLogFileDeleteSkipped.message, " + files[i] + ")"));
								if(gsLogAll != null)
									gsLogAll.log("File deleting skipped: " + files[i]);
								}
							}
						else
							{
							String installLocation = resolveString("$P(absoluteInstallLocation)");
							if(getBeanId().indexOf("REMOVESECTIONINARCHICADWizardAction") != -1)
								installLocation = getInstallLocationOfArchiCADOfVBE();

							// A "$D(home)/..." entry is made relative to the home directory
							// instead. The lock flag or read-only bit is cleared first so that
							// delete can succeed.
							String fileName = files[i];
							// The home prefix replaces the root as well as the lookup result
							// above, so it works for the section bean too.
							if(files[i].startsWith("$D(home)"))
								{
								installLocation = resolveString("$D(home)");
								// Every occurrence of "$D(home)/" is removed, not only the leading
								// one.
								fileName = files[i].replace("$D(home)/", "");
								
								if(OS.isMacOSX())
									{
									deleteLockedFlag(installLocation + "/" + fileName);
									}
								else
									{
									File file = new File(installLocation + "/" + fileName);
									if(file.exists())
										file.setWritable(true);
									}
								}
							
							// An empty root from the registry or plist lookup skips the entry.
							if(!installLocation.equals(""))
								{
								File file = null;
								String path = installLocation + "/" + fileName;
								path = path.replace('\\', '/');
								file = new File(path);

								if(file.exists())
									{
									// A directory named without a wildcard tail is logged as
									// skipped, not deleted.
									if(!file.isDirectory())
										{
										// The result of delete is ignored here; the exists check
										// below decides the message.
										file.delete();
										
										if(file.exists())
											{
											gsLogFile.log(resolveString("$L(GR_Strings, HotfixLogFileDeleteFailed.message, " + file
													.getAbsolutePath() + ")"));
											if(gsLogAll != null)
												gsLogAll.log("Failed to delete file: " + file.getAbsolutePath());
											}
										else
											{
											gsLogFile.log(resolveString("$L(GR_Strings, HotfixLogFileDeleteSuccess.message, " + file
													.getAbsolutePath() + ")"));
											if(gsLogAll != null)
												gsLogAll.log("Deleted file: " + file.getAbsolutePath());
											}
										}
									else
										{
										gsLogFile.log(resolveString("$L(GR_Strings, HotfixLogFileDeleteSkipped.message, " + file
												.getAbsolutePath() + ")"));
										if(gsLogAll != null)
											gsLogAll.log("File deleting skipped: " + file.getAbsolutePath());
										}
									}
								else
									{
									gsLogFile.log(resolveString("$L(GR_Strings, HotfixLogFileDeleteSkipped.message, " + file
											.getAbsolutePath() + ")"));
									if(gsLogAll != null)
										gsLogAll.log("File deleting skipped: " + file.getAbsolutePath());
									}
								}
							else
								{
								gsLogFile.log(resolveString("$L(GR_Strings, HotfixLogFileDeleteSkipped.message, " + files[i] + ")"));
								if(gsLogAll != null)
									gsLogAll.log("File deleting skipped: " + files[i]);
								}
							}
						}
					}
				else
					{
					// Reached when the version check turned deletion off, including when no
					// reference file was found.
					gsLogFile.log(resolveString("$L(GR_Strings, HotfixLogFileDeleteSkippedVersion.message, " + files[i] + ")"));
					if(gsLogAll != null)
						gsLogAll.log("File deleting skipped because of version: " + files[i]);
					}
				}
			catch(ServiceException sex)
				{
				// A ServiceException from the Win32 file-version query is logged and the loop
				// continues with the next entry.
				logEvent(this, "err", sex);
				}
			}

		// Set once after the loop, whatever happened to the individual entries.
		getState().setStatusDescription(resolveString(description));
		}

	/**
	 * Removes a folder tree on macOS by writing an "rm -d -R" command into a temporary shell
	 * script, making it executable and running it, waiting for each process to end. IO failures
	 * and interruptions are swallowed, so callers check afterwards whether the folder still
	 * exists.
	 */
	private void	DeleteDirMacImpl (String path)
		{
		Process p = null;
		// single-quoted for the shell, embedded quotes escaped
		String command = "rm -d -R '" + path.replace("'", "'\\''") + "'";
			
		try
			{
			File f = File.createTempFile("thedelcmd", ".sh");
			FileOutputStream	out = new FileOutputStream(f);
			// Written as UTF-8 so that non-ASCII path characters reach the shell unchanged.
			OutputStreamWriter	osw = new OutputStreamWriter(out, "UTF8");
			int length = command.length();
			osw.write(command, 0, length);
			osw.close();
			out.close();

			// Waiting for chmod ensures the script is executable before it is run below.
			Process p2 = Runtime.getRuntime().exec(new String[] {
					"/bin/chmod",
					"700",
					f.getAbsolutePath() });
			
			if(p2 != null)
				{
				try
					{
					p2.waitFor();
					}
				catch(InterruptedException ioex)
					{
					}
				}
			
			p = Runtime.getRuntime().exec(f.getAbsolutePath());
			}
			catch(IOException ioex)
				{
				}
			
		if(p != null)
			{
			try
				{
				p.waitFor();
				}
			catch(InterruptedException ioex)
				{
				}
			}
		}

	/**
	 * Runs chflags nouchg to clear the user immutable flag so the file can then be deleted; a
	 * failure to start the command or an interruption is ignored.
	 */
	private void deleteLockedFlag (String path)
		{
		Process p = null;
		try
			{
			p = Runtime.getRuntime().exec(new String[] { "/usr/bin/chflags", "nouchg", path });
			}
		catch(IOException ioex)
			{
			}
		if(p != null)
			{
			try
				{
				p.waitFor();
				}
			catch(InterruptedException ioex)
				{
				}
			}
		}
	
	/**
	 * Without the version-check bean the fields keep their defaults, so no entry is version
	 * checked. The bean's build number must be a decimal integer string or parseInt throws.
	 */
	private void readVersionCheckFilesVersionBuildNumber()
		{
		WizardBean wizardBean = getWizardTree().findWizardBean("VERSIONCHECKSECTIONWizardAction");
		if(wizardBean != null)
			{
			VersionCheckWizardAction versionCheckWizardAction = (VersionCheckWizardAction)wizardBean;
			
			versionCheckFiles = versionCheckWizardAction.getFiles();
			version = versionCheckWizardAction.getVersion();
			buildNumber  = Integer.parseInt(versionCheckWizardAction.getBuildNumber());
			}
		}
		
	/**
	 * Asks for the Win32 service first and returns early if that fails, so the registry service is
	 * then never requested and both fields stay null.
	 */
	private void initServicesImpl()
		{
		try
			{
			m_ws = (Win32Service)getServices().getService("win32Service");
			}
		catch(ServiceException se)
			{
			return;
			}
		try
			{
			m_gswrs = (GSWinRegistryUtilsService)GSServiceManager.getServiceManager().getService(GSWinRegistryUtilsService.NAME, this);
			}
		catch(GSServiceException gssex)
			{
			return;
			}
		}

	/**
	 * Leaves m_pls null when the service manager cannot supply the property-list service.
	 */
	private void initServicesImplMac()
		{
		try
			{
			m_pls = (GSMacPropertyListService)GSServiceManager.getServiceManager().getService(GSMacPropertyListService.NAME, this);
			}
		catch(GSServiceException gssex)
			{
			return;
			}
		}
		
	private void initServices()
		{
		if(!OS.isMacOSX())
			initServicesImpl();
		else
			initServicesImplMac();
		}
		
	/**
	 * Two passes: count the plain files, then copy them in order, so [dir, a.dll, b.dll] gives
	 * [a.dll, b.dll]. Returns null instead of an empty array when there are none.
	 */
	private File[] foundFiles(File[] filesFolders)
		{
		int i, j, fileNum;
		fileNum = 0;
		for(i = 0; i < filesFolders.length; i++)
			{
			if(filesFolders[i].isFile())
				fileNum++;
			}
		if(fileNum == 0)
			return null;
		
		File[] files = new File[fileNum];
		for(i = 0, j = 0; i < filesFolders.length; i++)
			{
			if(filesFolders[i].isFile())
				files[j++] = filesFolders[i];
			}
		return files;
		}

	/**
	 * On macOS a multiple match whose searched path starts with the component "contents" is
	 * expected and not logged, so "contents/x" gives true while "Contents/x" gives false; on other
	 * platforms the result is always false.
	 */
	public boolean ignorableMultipleMatch (String searchedFile)
		{
		if(OS.isMacOSX())
			{
			String path = searchedFile;
			String[] compoments = path.split("\\" + File.separatorChar);
			
			return compoments[0].equals("contents");
			}
		else
			{
			return false;
			}
		}	
		
	/**
	 * Returns the root for the section bean, or "" when no registered installation matches the
	 * install location.
	 */
	private String getInstallLocationOfArchiCADOfVBE()
		{
		if(!OS.isMacOSX())
			return getInstallLocationOfArchiCADOfVBEImplWin();
		else
			return getInstallLocationOfArchiCADOfVBEImplMac();
		}
		
	/**
	 * Scans the registered products under the key below for one whose Vbe subkey's VBePath equals
	 * the install location ignoring case, then returns the parent folder of the path stored as the
	 * default value of that product's per-user key. Returns "" when nothing matches or the
	 * registry service is unavailable.
	 */
	private String getInstallLocationOfArchiCADOfVBEImplWin()
		{
		String installLocation = resolveString("$P(absoluteInstallLocation)");	
		
		// Each subkey of this key is one registered product, and its "\Vbe" subkey holds VBePath.
		final String key	= "SOFTWARE\\Bellano\\ArchiCAD";  

		try
			{
			GSWinRegistryUtilsService	gswrs = (GSWinRegistryUtilsService)GSServiceManager.getServiceManager().getService(GSWinRegistryUtilsService.NAME, this);
			String[]	subkeys;

			// On a 64-bit system the 64-bit view is searched first; without a returned match the
			// 32-bit view below is searched as well.
			if(gswrs.is64BitOS())
				{
				subkeys = gswrs.getSubKeyNames(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, GSWinRegistryUtilsService.WOW64MODE_64KEY, key);
		
				if(subkeys != null && subkeys.length > 0)	
					{
					for(int i = 0; i < subkeys.length; i++)
						{
						String registeredProduct = subkeys[i];
						
						String subKey = key + "\\" + registeredProduct + "\\Vbe";
						if(gswrs.keyExists(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, GSWinRegistryUtilsService.WOW64MODE_64KEY, subKey))
							{
							String registeredLocation = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, GSWinRegistryUtilsService.WOW64MODE_64KEY, subKey, "VBePath", true);
							if(registeredLocation != null && registeredLocation.length() > 0)
								{
								registeredLocation = registeredLocation.substring(0, registeredLocation.length() - 1);	/* remove last backslash */
								// A stored "C:\X\" is trimmed to "C:\X" and then compared with the
								// install location ignoring case.
								if(registeredLocation.compareToIgnoreCase(installLocation) == 0)
									{
									// The per-user key in the 64-bit view uses a different parent
									// key and a renamed product name; its default value is read by
									// passing an empty value name.
									String	registeredProductKey = "SOFTWARE\\Bellano\\ArchiCAD-64\\" + registeredProduct.replaceAll("ArchiCAD ", "ArchiCAD-64 ");
					            
									String registeredProductLocation = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_CURRENT_USER, GSWinRegistryUtilsService.WOW64MODE_64KEY, registeredProductKey, "", true);
									// If the stored path does not exist, the search moves on to
									// the next subkey instead of returning.
									if(new File(registeredProductLocation).exists())
										return new File(registeredProductLocation).getParentFile().getAbsolutePath();
									}
								}
							}
						}
					}
				}
			
			// The 32-bit view is searched on every system, with the product name unchanged in the
			// per-user key.
			subkeys = gswrs.getSubKeyNames(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, GSWinRegistryUtilsService.WOW64MODE_32KEY, key);

			if(subkeys != null && subkeys.length > 0)	
				{
				for(int i = 0; i < subkeys.length; i++)
					{
					String registeredProduct = subkeys[i];

					String subKey = key + "\\" + registeredProduct + "\\Vbe";
					if(gswrs.keyExists(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, GSWinRegistryUtilsService.WOW64MODE_32KEY, subKey))
						{
						String registeredLocation = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, GSWinRegistryUtilsService.WOW64MODE_32KEY, subKey, "VBePath", true);
						if(registeredLocation != null && registeredLocation.length() > 0)
							{
							registeredLocation = registeredLocation.substring(0, registeredLocation.length() - 1);	/* remove last backslash */
							if(registeredLocation.compareToIgnoreCase(installLocation) == 0)
								{
								String	registeredProductKey = "SOFTWARE\\Bellano\\ArchiCAD\\" + registeredProduct;

								String registeredProductLocation = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_CURRENT_USER, GSWinRegistryUtilsService.WOW64MODE_32KEY, registeredProductKey, "", true);
								if(new File(registeredProductLocation).exists())
									return new File(registeredProductLocation).getParentFile().getAbsolutePath();
								}
							}
						}
					}
				
				// Reached when no subkey of the 32-bit view produced a location.
				return "";
				}
			else
				return "";
			}
		catch(GSServiceException gssex)		
			{
			// A missing registry service gives "", which makes execute skip the entry.
			return "";
			}
		}
 
	/**
	 * The macOS counterpart scans the system-wide preferences for product plists whose
	 * /Vbe/VbePath equals the install location, then reads the user's copy of the same plist for
	 * the last started path. Returns "" when the folder is missing or nothing matches.
	 */
	private String getInstallLocationOfArchiCADOfVBEImplMac()
		{
		String installLocation = resolveString("$P(absoluteInstallLocation)");
		
		File librarypreferencesFolder = new File("/Library/Preferences");		
		if(!librarypreferencesFolder.exists())
			return "";
		
		File[] files = librarypreferencesFolder.listFiles();
		for(int i = 0; i < files.length; i++)
			{
			// Only plists whose names carry this prefix and the .plist suffix are read.
			if(files[i].getName().startsWith("com.bellano.AC ") && (files[i].getName().endsWith(".plist")))
				{
				String registeredLocation = getValueFromPlistFile(files[i].getAbsolutePath(), "/Vbe/VbePath");
				if(registeredLocation != null && registeredLocation.length() > 0)
					{
					registeredLocation = registeredLocation.substring(0, registeredLocation.length() - 1);	/* remove trailing separator */
					if(registeredLocation.compareToIgnoreCase(installLocation) == 0)
						{
						String registeredProductLocation;
						
						// The user's own copy of the matching plist, under the home directory,
						// holds the last started path.
						String pListFilePath = resolveString("$D(home)") + "/Library/Preferences/" + files[i].getName();
						
						if(new File(pListFilePath).exists())
							{					
							registeredProductLocation = getValueFromPlistFile(pListFilePath, "/Last Started Path");
							// "/Apps/X/Tool.app" is cut to "/Apps/X", so the returned parent is
							// "/Apps".
							registeredProductLocation = registeredProductLocation.substring(0, registeredProductLocation.lastIndexOf("/"));
				
							if(new File(registeredProductLocation).exists())
								return new File(registeredProductLocation).getParentFile().getAbsolutePath();
							}
						}
					}
				}
			}
		
		return "";
		}

	/**
	 * Reads one property from a plist file through the property-list service. Returns "" when the
	 * service or the file cannot be opened, logging the error, and otherwise returns whatever
	 * getProperty gives.
	 */
	private String getValueFromPlistFile(String path, String valueName)
		{
		GSMacPropertyListService	mplService = null;
		
		try
			{
			mplService = (GSMacPropertyListService)GSServiceManager.getServiceManager().getService(GSMacPropertyListService.NAME, this);
      }
      catch(GSServiceException gssex)
      	{
      	logEvent(this, "err", gssex);      	
      	}

    if(mplService == null)
    	return "";

    GSMacPropertyList propertyList = null;
    try
    	{
    	propertyList = mplService.openPropertyList(path);
    	}
    catch(IOException ioex)
    	{
    	logEvent(this, "err", ioex);
    	}
    
    if(propertyList != null)
    	{    	
      String value = propertyList.getProperty(valueName);
      
      return value;
      }

    return "";
    }
  	
	/**
	 * Deletes a folder depth first: each subfolder is emptied through recursion before File.delete
	 * is tried on it, because delete fails on a non-empty directory. A null listing counts as
	 * empty, so only the folder itself is tried. Failures are silent, and callers check existence
	 * afterwards.
	 */
	private void DeleteSubSubDir(String path)
		{
		File folder = new File(path);
		File[] files = folder.listFiles();
		int i, length = (files == null) ? 0 : files.length;
		if(length > 0)
			{
			for(i = 0; i < length; i++)
				{
				if(files[i].isDirectory())
					DeleteSubSubDir(path + "/" + files[i].getName());
				files[i].delete();
				}
			}
		folder.delete();
		}

	public void setDescription (String description)
		{
		this.description = description;
		}
	
	public String getDescription ()
		{
		return this.description;
		}

	public String[] getFiles()
		{
		return files;
		}
	
	/**
	 * Stores the array as given; the execute loop reads it as it stands at run time.
	 */
	public void setFiles(String [] files)
		{
		this.files = files;
		}

	public void setLogFile (String logFile)
		{
		this.logFile = logFile;
		}
	
	public String getLogFile()
		{
		return logFile;
		}
		
	/**
	 * Packs into the built installer the classes, packages and services that execute relies on at
	 * run time. The platform test runs while building, so only the services for the building
	 * platform are added. Service and IO errors are logged and do not stop the build.
	 */
	public void build (WizardBuilderSupport support)
		{
		super.build(support);
	
		try
			{
			support.putClass(GSAbstractFiles.class.getName());
			support.putClass(GSLogFileFactory.class.getName());
			support.putClass(GSLogFile.class.getName());
		
			GSPackageBuilder.buildPackage(support, GSDirectoryIteratorPackage.class.getName());
			GSPackageBuilder.buildPackage(support, GSFileListCachePackage.class.getName());
		
			GSServiceManager.putClasses(support);
			if(!OS.isMacOSX())
				try
					{
					GSServiceManager.getServiceManager().putService(GSWinRegistryUtilsService.NAME, support);
					}
				catch(GSServiceException gssex)
					{
					logEvent(this, "err", gssex);
					}
			if(OS.isMacOSX())
				try
					{
					GSServiceManager.getServiceManager().putService(GSMacPropertyListService.NAME, support);
					GSServiceManager.getServiceManager().putService(GSMacFileUtilsService.class.getName(), support);
					}
				catch(GSServiceException gssex)
					{
					logEvent(this, "err", gssex);
					}
			}
		catch(IOException ioex)
			{
			logEvent(this, "err", ioex);
			}
		}
	
	}
