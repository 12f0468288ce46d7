/*
 * Installs, replaces and uninstalls one action's range of archived directories, files and symbolic
 * links, and can zip a folder while the product is built. install runs directory, file and symlink
 * behaviours in that order and records what it wrote in two logs, InstalledFiles.log and
 * Directories.log, stored as uninstaller resources under the bean id; the writers also stay in
 * fields, so an uninstall in the same session reads them directly. replace walks the archive index
 * range in three passes, then merges its changes into the old action's logs. uninstall reads those
 * logs, deletes files as the uninstall mode allows and removes now-empty directories deepest
 * first. Replace and remove decisions share a timestamp comparison with a two-second tolerance and
 * user prompts whose yes-to-all and no-to-all answers are kept in WizardServices values across
 * files.
 */
package com.bellano.ishield;

import com.bellano.ishield.services.GSMacFileUtilsService;
import com.bellano.util.OS;
import com.installshield.archive.index.ArchiveIndexAccessor;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.FileAttributes;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.MutableOperationState;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Extends GSAbstractFiles, whose archive index range fields, extraction helpers and log
 * reader/writer types are used throughout; adds owner, group, replace-type, compression and
 * skip-uninstall settings and overrides build, install, uninstall and replace.
 */
public class GSFiles extends GSAbstractFiles 
{
	/**
	 * Replace-type values compared against m_replaceType in isReplaceAllowed; m_replaceType starts
	 * as REPLACE_BY_DATE.
	 */
	public static final int REPLACE_BY_DATE = 100;
    public static final int REPLACE_BY_VERSION = 101;
    public static final int REPLACE_BY_VERSION_THEN_DATE = 102;

	/**
	 * Keys under which WizardServices holds the last answer to each kind of prompt.
	 * isReplaceAllowed and isRemoveAllowed seed them with an empty string, and a stored to-all
	 * answer carries over to later files.
	 */
	private static final String RESPONSEKEY_REPLACEEXISTING= "replaceExistingResponse";
    private static final String RESPONSEKEY_REPLACENEWER= "replaceNewerResponse"; 
    private static final String RESPONSEKEY_REMOVEEXISTING= "removeExistingResponse";
    private static final String RESPONSEKEY_REMOVEMODIFIED= "removeModifiedResponse";
    
    /**
     * Answer values written by mapResponse; yesToAll and noToAll make later prompts of the same
     * kind skip asking, while yes and no decide only the current file and are asked again next
     * time.
     */
    private static final String RESPONSEVALUE_YES = "yes";
    private static final String RESPONSEVALUE_YES_TO_ALL= "yesToAll";
    private static final String RESPONSEVALUE_NO= "no";
    private static final String RESPONSEVALUE_NO_TO_ALL= "noToAll";
    
    /**
     * Localized-label keys passed through resolveString to build the prompt buttons; mapResponse
     * maps a returned label back to an answer value by comparing it with the same resolved
     * strings.
     */
    private static final String RESPONSEOPTION_YES = "$L(com.installshield.wizard.i18n.WizardResources, yesWithMn)";
    private static final String RESPONSEOPTION_YES_TO_ALL = "$L(com.installshield.wizard.i18n.WizardResources, yesToAllWithMn)";
    private static final String RESPONSEOPTION_NO = "$L(com.installshield.wizard.i18n.WizardResources, noWithMn)";
    private static final String RESPONSEOPTION_NO_TO_ALL = "$L(com.installshield.wizard.i18n.WizardResources, noToAllWithMn)";
    private static final String RESPONSEOPTION_CANCEL = "$L(com.installshield.wizard.i18n.WizardResources, cancelWithMn)";
	
	/**
	 * Owner and group are resolved once per install or replace; in replace a null or empty
	 * resolved value skips setFileOwner and setFileGroup for every item.
	 */
	private String m_owner;
	private String m_group;
	/**
	 * Read by isReplaceAllowed whenever the install mode is neither 1 nor 2 and the target is not
	 * an existing directory.
	 */
	private int m_replaceType = REPLACE_BY_DATE;
	/**
	 * Source folder and target zip path for compression during build, both passed through
	 * resolveString; compression runs only when both raw values are non-null and non-empty.
	 */
	private String m_compressFolder;
	private String m_compressFile;
	/**
	 * When true, uninstall returns at once and leaves every file and directory in place.
	 */
	private boolean m_NotUninstall;
	
	/**
	 * Logs filled by install in this session; they are null until install assigns them, and
	 * uninstall prefers them over the stored uninstaller resources.
	 */
	private InstalledFilesLogWriter m_installationLogWriter;
	private InstalledFilesLogWriter m_directoriesLogWriter;
	
	public String getOwner()
	{
		return m_owner;
	}
	
	public void setOwner(String owner)
	{
		m_owner = owner;
	}
	
	public String getGroup()
	{
		return m_group;
	}
	
	public void setGroup(String group)
	{
		m_group = group;
	}
	
	public int getReplaceType()
	{
		return m_replaceType;
	}
	
	/**
     * Set replacement conditions. With REPLACE_BY_DATE and
     * REPLACE_BY_VERSION_THEN_DATE the date values of the files are compared.
	 * 
	 * @param replaceType The type of replacement condition. 
	 */
	public void setReplaceType(int replaceType)
	{
		m_replaceType = replaceType;
	}
	
	public String getCompressFolder()
	{
		return m_compressFolder;
	}
	
	public void setCompressFolder(String compressFolder)
	{
		m_compressFolder = compressFolder;
	}
	
	public String getCompressFile()
	{
		return m_compressFile;
	}
	
	public void setCompressFile(String compressFile)
	{
		m_compressFile = compressFile;
	}
	
	public boolean isNotUninstall()
	{
		return m_NotUninstall;
	}
	
	public void setNotUninstall(boolean NotUninstall)
	{
		m_NotUninstall = NotUninstall;
	}
	
	/**
	 * Estimates install time from total size alone, since the item count is multiplied by zero:
	 * about 0.0000025 per byte, rounded, never below 1. Example: 4,000,000 bytes give about 10;
	 * 100,000 bytes give 0.25, which rounds to 0 and is raised to 1.
	 */
	@Override
	protected int calculateTimeToInstall(int totalItems, long totalSize) 
	{
        float k = (totalItems * 0.0f);
        float m = (totalSize * 0.0000025f);
        int tti = Math.max(1, (Math.round(k) + Math.round(m)));
        return tti;
    }
	
	/**
	 * Compresses the configured folder before calling the base build; a compression failure is
	 * only logged and the build goes on. It then registers the InstalledFilesLogReader class with
	 * the builder through putClass, logging rather than throwing its IOException.
	 */
	@Override 
	public void build(ProductBuilderSupport support)
	{
		// The raw strings are checked here, not their resolved values, so a setting that resolves
		// to empty still attempts compression and fails inside compressFolder.
		if((m_compressFolder != null) && (m_compressFile != null) && !m_compressFolder.equals("") && !m_compressFile.equals(""))
		{
			support.logEvent(this, "Message: ", "Start compressing " + m_compressFolder);
			if(!compressFolder(support))
				support.logEvent(this, "err", "Compressing " + resolveString(m_compressFolder) + " has failed.");
			else
			    support.logEvent(this, "Message: ", "Finish compressing " + m_compressFolder);
		}
		
		super.build(support);

        try {

            // uninstall constructs InstalledFilesLogReader to read both logs, so its class is
            // handed to the builder as well.
            support.putClass(GSAbstractFiles.InstalledFilesLogReader.class.getName());

        } catch (IOException ioex) {

            support.logEvent(this, "err", ioex);
        }
	}
	
	/**
	 * Zips the regular files directly inside the resolved folder as top-level entries and hands
	 * each subfolder to compressFolderRecursive. Any exception, including the NullPointerException
	 * from list() when the folder is missing or not a directory, is logged and yields false.
	 * Returns true only after the stream has been flushed and closed.
	 */
	private boolean compressFolder(ProductBuilderSupport support)
	{
		try
		{
	        File inFolder = new File(resolveString(m_compressFolder));
	        File outFolder = new File(resolveString(m_compressFile));
	        // An existing file with this name is replaced.
	        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(outFolder)));
	        BufferedInputStream in = null;
	        // Copy buffer; each read takes up to 1000 bytes and the count it returns bounds the
	        // matching write.
	        byte[] data = new byte[1000];
	        
	        String[] files = inFolder.list();
	        for (int i = 0; i < files.length; i++)
	        {
	        	// Anything for which isFile is false goes to the folder branch and is recursed
	        	// into.
	        	if(new File(inFolder.getPath() + "/" + files[i]).isFile()) // simple file?
	        	{
	        		// Skips a file whose name equals the zip's name, ignoring case, so an archive
	        		// written inside the folder being compressed does not try to include itself;
	        		// the match is by name only.
	        		if(files[i].compareToIgnoreCase(outFolder.getName()) != 0) //not the compress file
	        		{
	        			in = new BufferedInputStream(new FileInputStream(inFolder.getPath() + "/" + files[i]), 1000);
	        			out.putNextEntry(new ZipEntry(files[i]));
	        			int count;
	        			while ((count = in.read(data, 0, 1000)) != -1) {
	        				out.write(data, 0, count);
	        			}
	        			out.closeEntry();
	        			in.close();
	        		}
	        	}
	        	else // it is a folder
	        	{
	        		// The subfolder path is passed with a leading slash, for example "/docs"; the
	        		// first failure below stops the whole compression and returns false.
	        		if(!compressFolderRecursive(support, out, "/" + files[i]))
	        			return false;
	        	}
	        }
	        	
	        out.flush();
	        out.close();
	        return true;
        }
		catch(Exception e)
		{
			support.logEvent(this, "err", "Error while compressing: " + e.getLocalizedMessage());
			return false;
		}
	}
	
	/**
	 * Adds every regular file under the compress folder plus subFolder, naming each entry by its
	 * path relative to that folder with the leading slash dropped: subFolder "/a/b" and file
	 * "x.txt" give entry "a/b/x.txt". Subfolders recurse with their name appended. Any exception
	 * returns false without logging; build logs the overall failure.
	 */
	private boolean compressFolderRecursive(ProductBuilderSupport support, ZipOutputStream out, String subFolder)
	{
		try
		{
	        File inFolder = new File(resolveString(m_compressFolder) + subFolder);
	        BufferedInputStream in = null;
	        byte[] data = new byte[1000];
	        
	        String[] files = inFolder.list();
	        for (int i = 0; i < files.length; i++)
	        {
	        	if(new File(inFolder.getPath() + "/" + files[i]).isFile()) // simple file?
	        	{
        			in = new BufferedInputStream(new FileInputStream(inFolder.getPath() + "/" + files[i]), 1000);
        			// Entry paths are joined with "/" whatever the platform, the separator ZIP
        			// entry names use.
        			out.putNextEntry(new ZipEntry(subFolder.substring(1) + "/" + files[i]));
        			int count;
        			while ((count = in.read(data, 0, 1000)) != -1) {
        				out.write(data, 0, count);
        			}
        			out.closeEntry();
        			in.close();
	        	}
	        	else // it is a folder
	        	{
	        		if(!compressFolderRecursive(support, out, subFolder + "/" + files[i]))
	        			return false;
	        	}
	        }
	        	
	        return true;
        }
		catch(Exception e)
		{
			return false;
		}
	}
	
	/**
	 * Runs the base install, then installs this action's archive range in three ordered passes and
	 * records the results in two logs stored as uninstaller resources. A ServiceException or
	 * IOException marks the install as failed; it is logged, Files.installError is reported and
	 * the method still returns normally.
	 */
	@Override
	public void install(ProductActionSupport support)
        throws ProductException 
    {
        super.install(support);

        MutableOperationState operationState = support.getOperationState();
        
        // Install location and mode come from the product tree per action; the mode uses the
        // numbers 1 to 5 that isReplaceAllowed interprets.
        String installLocation = getProductTree().getInstallLocation(this);
        
        int installMode = getProductTree().getReplaceOption(this);

        int timeToInstall = getEstimatedTimeToInstall();
        
        // cf holds the item the behaviours last returned; it is threaded through each installItems
        // call and used only to log the item in progress when something throws.
        File cf = null;
        boolean failed = false;
        
        try 
        {
            // m_archiveIndexRangeStart and m_archiveIndexRangeEnd define the
            // range of files that will be installed by this object
            ArchiveIndexAccessor archiveIndexAccessor = getArchiveIndexAccessor();
     
            // we have to make sure there are no duplicate directories
            HashSet directories = new HashSet();
            
            // this is how we keep track of the installed files and directories
            m_installationLogWriter = new InstalledFilesLogWriter(); 
            m_directoriesLogWriter = new InstalledFilesLogWriter(); 
            
            // if there are owner and group settings, resolve them now
            String owner = resolveString(m_owner);
            String group = resolveString(m_group);
            
            // directories need to be installed first
            InstallableItemBehaviour[] behaviors = new InstallableItemBehaviour[]
                                                    {
                                                        new DirectoryInstallBehaviour(),
                                                        new FileInstallBehaviour(),
                                                        new SymLinkInstallBehaviour()
                                                    };
            
            // Each behaviour walks the same archive range through installItems; running them in
            // array order puts directories on disk before files and symlinks, and the shared
            // directories set and both log writers accumulate across the three calls.
            for (int i = 0; i < behaviors.length; ++i)
                cf = installItems(behaviors[i], support, operationState, installLocation, installMode,
                    timeToInstall, m_installationLogWriter, m_directoriesLogWriter, cf,
                    archiveIndexAccessor, directories, owner, group);
            
            // each product action will have its own resource on the uninstaller
            support.putUninstallerResource(m_installationLogWriter.getInputStream(), getBeanId() 
                + "/" 
                + "InstalledFiles.log");
                
            // Resource names are the bean id followed by the log name; uninstall looks the logs up
            // under these paths, and replace reads them under the old action's bean id.
            support.putUninstallerResource(m_directoriesLogWriter.getInputStream(), getBeanId() 
                + "/" 
                + "Directories.log");

            // The streams are handed over before the writers are closed; the finally block closes
            // them again for the exception paths and ignores any IOException from that.
            m_installationLogWriter.close();
            m_directoriesLogWriter.close();
        
            // removal of the logs from uninstaller exclusion list
            support.removeUninstallerResourceExclusion(getBeanId() + "/" + "InstalledFiles.log");
            support.removeUninstallerResourceExclusion(getBeanId() + "/" + "Directories.log");
        }
        
        catch (ServiceException sex)
        {
            logEvent(this, "err", sex);
            failed = true;
        }
        
        catch (IOException ioex)
        {
            logEvent(this, "err", ioex);
            failed = true;
        }
        
        finally
        {
            // Runs on every path so both writers are closed even after an exception; close errors
            // are swallowed.
            if (m_installationLogWriter != null) 
                try { m_installationLogWriter.close(); } catch (IOException ioex) {}
            
            if (m_directoriesLogWriter != null) 
                try { m_directoriesLogWriter.close(); } catch (IOException ioex) {}
        }
        
        if (failed)
        {
            // cf is still null when the failure came before any installItems call returned, and
            // then no item is logged.
            if (cf != null)
                logFileAction(cf, 2);
                
            support.logEvent(this, "err", 
                LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", 
                    "Files.installError", 
                    new String[] {getBeanId()}));
        }
    }

        /**
         * Reads the installed-files log, removes logged symlinks, deletes each logged file the
         * uninstall mode allows, then removes directories deepest first in two rounds: those in
         * the installed-files log, then those from the directories log with their ancestors up to
         * the install root. An IOException is logged and ends the walk; both readers are always
         * closed.
         */
        @Override
        public void uninstall(ProductActionSupport support) 
        throws ProductException 
        {                	
                // setNotUninstall(true) makes this action keep its files; no log is read and
                // nothing is deleted.
                if(m_NotUninstall == true)
                    return;
                        	
                GSLogAll gsLogAll = getGSLogAll();
        	
                // The uninstall mode reuses the product tree's replace option; isRemoveAllowed
                // gives its numbers their removal meaning.
                int uninstallMode = getProductTree().getReplaceOption(this);
                
                InstalledFilesLogReader installationLogReader = null;
                InstalledFilesLogReader directoriesLogReader = null;
                
                try 
                {
                    // Writers from install in this session take priority over stored logs; a
                    // MalformedURLException while opening one is ignored and the stored resource
                    // is used instead.
                    if (m_installationLogWriter != null)
                    {
                        // work with just finished installation
                        try {
                            installationLogReader = new InstalledFilesLogReader(m_installationLogWriter.getInputStream());
                        }
                        catch (MalformedURLException muex) { }
                    }
                    
                    if (m_directoriesLogWriter != null)
                    {
                        try {
                            directoriesLogReader = new InstalledFilesLogReader(m_directoriesLogWriter.getInputStream());
                        }
                        catch (MalformedURLException muex) { }
                    }
                
                    if (installationLogReader == null)
                    {
                        // no log from this session, read the one stored with the uninstaller
                        installationLogReader = new InstalledFilesLogReader(getResource(getBeanId() + "/" 
                            + "InstalledFiles.log"));
                    }
                    
                    if (directoriesLogReader == null)
                    {
                        directoriesLogReader = new InstalledFilesLogReader(getResource(getBeanId() + "/" 
                            + "Directories.log"));
                    }
                    
                    // Fallback for deletions that File.delete cannot perform; if the service
                    // cannot be obtained it stays null and only File.delete is tried.
                    FileService fileService = null;
                    
                    try {
                        fileService = (FileService)getService("fileService");
                    } catch (ServiceException sex) {
                        logEvent(this, "err", "Failed to get the file service: " 
                            + sex.getMessage());
                    }
                    
                    ArrayList directories = new ArrayList();
                    
                    InstalledFile installedFile = null;
                    
                    while ((installedFile = installationLogReader.readInstalledFile()) != null)
                    {
                        File file = new File(installedFile.getFileName());
                        
                        // handle symbolic links first
                        if (installedFile.isSymbolicLink())
                        {
                            // A logged symlink entry is removed only while the path is still a
                            // link; either way the entry never reaches the file deletion below.
                            if (isFileSymbolicLink(file))
                                removeSymbolicLink(file);
                                
                                if(gsLogAll != null) gsLogAll.log("Removed symlink: " + file.getAbsolutePath());

                            continue;
                        }
                        
                        // Directories in the installed-files log, such as those mkdirs created
                        // during replace, are collected and removed only after all files are gone.
                        if (file.isDirectory())
                        {
                            // directories are removed after the files
                            directories.add(file);
                            continue;
                        }
                        
                        try 
                        {
                            // Missing files are skipped silently; isRemoveAllowed may prompt the
                            // user, and a ServiceException from it or from the file service only
                            // skips this file after logging.
                            if (file.exists() && isRemoveAllowed(file, uninstallMode, 
                                    installedFile.getLastModified(), support))
                            {
                                // If File.delete fails the file service is tried; the file counts
                                // as deleted once deleteFile returns without throwing.
                                if (!file.delete())
                                {
                                    boolean failed = true;
                                    
                                    if (fileService != null)
                                    {
                                        fileService.deleteFile(file.getAbsolutePath());
                                        failed = false;
                                    }
                                    
                                    // Reached only when no file service was available; the warning
                                    // names the path that stays on disk.
                                    if (failed)
                                    {
                                        support.logEvent(this, "wrn",
                                            LocalizedStringResolver.resolve(
                                                "com.installshield.product.i18n.ProductResources",
                                                "Files.couldNotDeleteFile",
                                                new String[] { file.getAbsolutePath() }));
                                                
                                                if(gsLogAll != null) gsLogAll.log("File could not be deleted: " + file.getAbsolutePath());
                                    }
                                    else{
                                        if(gsLogAll != null) gsLogAll.log("Deleted file: " + file.getAbsolutePath());
									}
                                }
                                else{
                                   if(gsLogAll != null) gsLogAll.log("Deleted file: " + file.getAbsolutePath());
								}
                            }
                        }
                        catch (ServiceException sex)
                        {
                            logEvent(this, "err", sex);
                        }
                    }
                    
                    // sort the list of directories in a way, allowing us
                    // to take a depth-first approach in the removal
                    // of the directories
                    Collections.sort(directories, new DepthFirstDirectoryComparator());
                    
                    // try to remove the directories recorded in the installation log;
                    // only those left empty can be deleted
                    for (Iterator di = directories.iterator(); di.hasNext(); )
                    {
                        File d = (File)di.next();
                        
                        // Deleting a directory that still has entries simply fails; errors from
                        // the service fallback are ignored so one directory that cannot be removed
                        // does not stop the rest.
                        if (!d.delete() && fileService != null)
                        {
                            try {
                                fileService.deleteDirectory(d.getAbsolutePath());
                            } catch (ServiceException sex) {}
                        }
                    }
                    
                    // deal with directories
                    File root = new File(getProductTree().getInstallLocation(this));
                    // dirs gathers each still-existing directory from the directories log plus
                    // each existing ancestor between it and the install root; the set keeps a
                    // shared ancestor from being listed twice.
                    HashSet dirs = new HashSet();
                    
                    while ((installedFile = directoriesLogReader.readInstalledFile()) != null)
                    {
                        File d =  new File(installedFile.getFileName());
                        
                        if (!dirs.contains(d))
                        {
                            if (d.exists())
                                dirs.add(d);
                        }
                        
                        // get the list of all ancestors up to the root
                        File[] ancestors = getAncestors(d, root);
                        
                        // Example: with root /opt/app and logged directory /opt/app/a/b,
                        // getAncestors yields only /opt/app/a, since the walk stops on reaching
                        // the root; the root itself is added after the loop.
                        if (ancestors.length > 0)
                        {
                            for (int i = 0; i < ancestors.length; ++i)
                            {
                                if (!dirs.contains(ancestors[i]))
                                {
                                    // add the ancestor to the list only if it still exists
                                    if (ancestors[i].exists())
                                        dirs.add(ancestors[i]);
                                }
                            }
                        }
                    }
                    
                    // we need to make sure that the root is there too
                    if (!dirs.contains(root))
                        dirs.add(root);
                    
                    // The list is rebuilt from the set and includes the root even if it no longer
                    // exists; a missing root counts as empty in isEmptyDirectory and its delete
                    // just fails.
                    directories.clear();
                    directories.addAll(dirs);
                    
                    // Sorting again is needed because the set has no order; deleting children
                    // before parents is what lets a parent become empty within the same pass.
                    Collections.sort(directories, new DepthFirstDirectoryComparator());
                    
                    for (Iterator di = directories.iterator(); di.hasNext(); )
                    {
                        File d = (File)di.next();
                        
                        // remove the directory only if still empty
                        if (isEmptyDirectory(d))
                        {
                            // Only directories with no entries left are deleted, so content added
                            // by the user keeps its directory and every ancestor up to the root.
                            if (!d.delete() && fileService != null)
                            {
                                try {
                                    fileService.deleteDirectory(d.getAbsolutePath());
                                } catch (ServiceException sex) {}
                            }
                        }
                    }
                }
                
                catch (IOException ioex)
                {
                    logEvent(this, "err", ioex);
                }
                
                finally
                {
                    if (installationLogReader != null)
                        try { installationLogReader.close(); } catch (IOException ioex) {}
                    
                    if (directoriesLogReader != null)
                        try { directoriesLogReader.close(); } catch (IOException ioex) {}
                }
    }

    /**
     * Installs this action's archive range over an earlier installation of oldAction, then
     * rewrites oldAction's two logs under this action's bean id so uninstall sees both the old and
     * the changed entries. Directories, files and symlinks are handled in three passes over
     * m_archiveIndexRangeStart up to but not including m_archiveIndexRangeEnd, each stopping once
     * the operation is canceled. ServiceException and IOException are logged and reported as
     * Files.replaceError; only a ServiceException with error code 2 during extraction escapes, as
     * ProductException 601.
     */
    @Override
    public void replace(ProductAction oldAction, ProductActionSupport support) 
        throws ProductException
    {
        MutableOperationState operationState = support.getOperationState();

        String installLocation = getProductTree().getInstallLocation(this);
        
        int installMode = getProductTree().getReplaceOption(this);

        int timeToInstall = getEstimatedTimeToInstall();
        
        // this map keeps the record of the files to be finally replaced in the installation log
        HashMap modifiedFiles = new HashMap();
        
        boolean failed = false;
        
        try 
        {
            // m_archiveIndexRangeStart and m_archiveIndexRangeEnd define the
            // range of files that will be installed by this object
            ArchiveIndexAccessor archiveIndexAccessor = getArchiveIndexAccessor();

            // Collects each directory touched plus each file's and symlink's parent; it is merged
            // into the directories log at the end, where only paths not already logged are
            // appended.
            HashSet directories = new HashSet();
            
            // if there are owner and group settings, resolve them now
            String owner = resolveString(m_owner);
            String group = resolveString(m_group);
            GSLogAll gsLogAll = getGSLogAll();
            
            // deal with directories first
            for (int i = m_archiveIndexRangeStart; i < m_archiveIndexRangeEnd && !operationState.isCanceled(); ++i) 
            {
                FileAttributes fileAttributes = archiveIndexAccessor.getAttributes(i);
                        
        		if ((fileAttributes != null) && fileAttributes.getAttributeState(4096)) 
                {
                    File directory = new File(installLocation, 
                        archiveIndexAccessor.getFileName(i).replace('/', File.separatorChar));
                    
                    if (!directories.contains(directory))
                        directories.add(directory);

                    // An existing directory is not recreated, but extraction, attributes, owner
                    // and group below are still applied to it.
                    if (!directory.exists()) 
                    {
                        // make sure that ancestor directories are installed first
                        File[] created = mkdirs(directory, 
                            archiveIndexAccessor.getAttributes(i), owner, group);
                        
                        // mkdirs returns null or an empty array when nothing had to be created;
                        // otherwise each new directory goes into modifiedFiles with the path-only
                        // constructor, so it lands in the installed-files log and uninstall's
                        // first directory round removes it if it is empty.
                        if (created != null && created.length > 0)
                        {
                            for (int j = 0; j < created.length; ++j)
                                modifiedFiles.put(created[j].getAbsolutePath(), 
                                    new InstalledFile(created[j].getAbsolutePath()));
                        }
	        		}
                    
                    // extractDirectory may return a different File, which replaces the local one
                    // before attributes are set.
                    directory = extractDirectory(directory, support, archiveIndexAccessor, 
                        i, operationState);
                    
                    setFileAttributes(directory, fileAttributes);
        
                    if (owner != null && owner.length() > 0)
                        setFileOwner(directory, owner);

                    if (group != null && group.length() > 0)
                        setFileGroup(directory, group);
                    
                    // Progress advances by each entry's archive size against m_totalBytes; the
                    // file pass also advances it for files whose replacement is refused, so the
                    // bar still reaches its end.
                    operationState.updatePercentComplete(timeToInstall, 
                        archiveIndexAccessor.getSize(i), m_totalBytes);
                }
	        }
            
            // deal with files next
            for (int i = m_archiveIndexRangeStart; i < m_archiveIndexRangeEnd && !operationState.isCanceled(); ++i) 
            {
                FileAttributes fileAttributes = archiveIndexAccessor.getAttributes(i);
                        
        		// Skips entries with no attributes and those flagged 4096 or Integer.MIN_VALUE,
        		// which belong to the directory and symlink passes.
        		if (fileAttributes == null ||
                   fileAttributes.getAttributeState(4096) ||
                   fileAttributes.getAttributeState(Integer.MIN_VALUE)) 
                {
                    continue;
        		}
                
                File file = new File(installLocation, 
                    archiveIndexAccessor.getFileName(i).replace('/', File.separatorChar));

                File parent = file.getParentFile();

                // Adding the parent puts it in the directories log even when the archive has no
                // directory entry for it.
                if (!directories.contains(parent))
                    directories.add(parent);

                boolean exists = false;
                
                // isReplaceAllowed is asked only when the target already exists, so new files are
                // always written; it may show a prompt.
                if ((exists = isFileExists(file)) && !isReplaceAllowed(file, installMode, 
                        archiveIndexAccessor, i, support))
                {
                    operationState.updatePercentComplete(timeToInstall, 
                        archiveIndexAccessor.getSize(i), m_totalBytes);
	        		continue;
	        	}

                // use the friendly representation of the file's name in the status bar
                operationState.setStatusDetail(getFilePathForCaption(file));
                
                // After the link is deleted, exists becomes false, so parent creation below runs
                // as for a new file and the content is written at the link's path rather than
                // through it.
                if (exists && isFileSymbolicLink(file))
                {
                    // never write over symbolic links
                    deleteFile(file);
                    exists = false;
                }

                if (!exists) 
                {
                    // make sure that ancestor directories are installed first
                    File[] created = mkdirs(parent, archiveIndexAccessor.getAttributes(i), 
                        owner, group);
                    
                    // Each newly created ancestor is logged with a lastModified of -1L in the
                    // installed-files log.
                    if (created != null && created.length > 0)
                    {
                        for (int j = 0; j < created.length; ++j)
                            modifiedFiles.put(created[j].getAbsolutePath(), 
                                new InstalledFile(created[j].getAbsolutePath(), -1L));
                    }
	        		}

	        		try 
                    {
	        			// extractFile may return a different File; the reassigned value is what
	        			// the finally block records.
	        			file = extractFile(file, support, archiveIndexAccessor, i, 
                            operationState);

                        // update the status bar
                        if (!operationState.isCanceled())
                        {
                            // Attributes and the archive's modification time are applied only when
                            // not canceled; the timestamp matters because later date comparisons
                            // and uninstall's removal check read file.lastModified().
                            setFileAttributes(file, archiveIndexAccessor.getAttributes(i));
                            setFileLastModified(file, archiveIndexAccessor.getLastModified(i));
                            
                            if(gsLogAll != null) gsLogAll.log("Replaced file: " + file.getAbsolutePath());
                        }

                        // Owner and group are applied even after a cancel.
                        if (owner != null && owner.length() > 0)
                            setFileOwner(file, owner);

                        if (group != null && group.length() > 0)
                            setFileGroup(file, group);
	        		}

	        		catch (ServiceException sex)
                    {
	        			// Error code 2 aborts the whole replace as ProductException 601; any other
	        			// ServiceException is dropped and the loop moves on. In both cases the
	        			// finally block records the file first.
	        			if (sex.getErrorCode() == 2)
                            throw new ProductException(601, sex.getMessage());
	        		} 
                    finally
                    {
                        // always update the InstalledFiles.log entry
                        modifiedFiles.put(file.getAbsolutePath(), 
                            new InstalledFile(file.getAbsolutePath(), file.lastModified()));
	        		}
	        	}
            
            // deal with symbolic links
            for (int i = m_archiveIndexRangeStart; i < m_archiveIndexRangeEnd && !operationState.isCanceled(); ++i) 
            {
                // Handles only entries flagged Integer.MIN_VALUE; a refused link is skipped
                // without advancing progress.
                FileAttributes fileAttributes = archiveIndexAccessor.getAttributes(i);
                        
        		if (fileAttributes == null || !fileAttributes.getAttributeState(Integer.MIN_VALUE)) 
                {
                    continue;
        		}
                
                File file = new File(installLocation, 
                    archiveIndexAccessor.getFileName(i).replace('/', File.separatorChar));

                File parent = file.getParentFile();

                if (!directories.contains(parent))
                    directories.add(parent);

                boolean exists = false;
                
                // A new path is always created; an existing one only when isReplaceAllowed agrees,
                // and it is then deleted so extractSymbolicLink writes to a free path.
                if (!(exists = isFileExists(file)) || 
                    isReplaceAllowed(file, installMode, archiveIndexAccessor, i, support))
                {
                    if (exists)
                    {
                        deleteFile(file);
                        exists = false;
                    }
                    
                    // use the friendly representation of the file's name in the status bar
                    operationState.setStatusDetail(getFilePathForCaption(file));

                    if (!exists) 
                    {
                        // make sure that ancestor directories are installed first
                        File[] created = mkdirs(parent, 
                            archiveIndexAccessor.getAttributes(i), owner, group);
                        
                        if (created != null && created.length > 0)
                        {
                            for (int j = 0; j < created.length; ++j)
                                modifiedFiles.put(created[j].getAbsolutePath(), 
                                    new InstalledFile(created[j].getAbsolutePath(), -1L));
                        }
                    }

                    try {
                        // ServiceException handling matches the file pass; the log entry is marked
                        // as a symbolic link and carries file.lastModified() at this point.
                        file = extractSymbolicLink(file, support, archiveIndexAccessor, 
                            i, operationState);
                        if(gsLogAll != null) gsLogAll.log("Created symlink: " + file.getAbsolutePath());
                    }
                    catch (ServiceException sex)
                    {
	        			if (sex.getErrorCode() == 2)
                            throw new ProductException(601, sex.getMessage());
                    }
                    finally
                    {
                        // always update the InstalledFiles.log entry
                        modifiedFiles.put(file.getAbsolutePath(), 
                            new InstalledFile(file.getAbsolutePath(), true, file.lastModified()));
                    }
        		}
            }

            // tweak the existing installation log for the replaced/new files
            support.getOperationState().setStatusDetail(LocalizedStringResolver.resolve(
                "com.installshield.product.i18n.ProductResources", "Files.updatingUninstallerInfo"));

            // Entries are matched by exact string between getFileName and the absolute-path keys,
            // so an old entry written in another path form is kept as is and the new one is
            // appended separately; appended entries come in HashMap order, which is unspecified.
            InstalledFilesLogReader logReader = null;
            InstalledFilesLogWriter logWriter = null;
            InstalledFile installedFile = null;
            
            try 
            {
            	// The old log is read under oldAction's bean id; if it cannot be opened a warning
            	// is logged and the new log holds only the modified entries.
            	try {
            		logReader = new InstalledFilesLogReader(
                        getResource(oldAction.getBeanId() + "/" + "InstalledFiles.log"));
            	} catch (IOException err) {
                    logEvent(this, "wrn", err);
                    logReader = null;
                }

                // this is how we write the installed files log
                logWriter = new InstalledFilesLogWriter();
               
            	if (logReader != null)
                {
                    // first, read the installation log and update entries as needed
                	while ((installedFile = logReader.readInstalledFile()) != null)
                    {
                        String fileName = installedFile.getFileName();
                        
                        if (modifiedFiles.containsKey(fileName))
                        {
                            // update the log entry
                            logWriter.writeInstalledFile((InstalledFile)modifiedFiles.get(fileName));
                            
                            // discard the entry
                            modifiedFiles.remove(fileName);
                        }
                        else
                            logWriter.writeInstalledFile(installedFile);
            		}
                }
            		
            		// then, simply add all remaining modified files to the log
                for (Iterator i = modifiedFiles.keySet().iterator(); i.hasNext(); )
                {
                    String fileName = (String)i.next();
                    logWriter.writeInstalledFile(
                        (InstalledFile)modifiedFiles.get(fileName));
                }
            		
                // finalize and save the log to the uninstaller
                logWriter.close();
                
                // The reader is set to null after closing so the finally block does not close it
                // again.
                if (logReader != null)
                {
                    logReader.close();
                    logReader = null;
                }

                // put back the new installation log
                support.putUninstallerResource(logWriter.getInputStream(), getBeanId() 
                    + "/" + "InstalledFiles.log");
            }
            
            finally
            {
                if (logReader != null)
                    try { logReader.close(); } catch (IOException ioex) {}
                
                if (logWriter != null)
                    try { logWriter.close(); } catch (IOException ioex) {}
            }
            
            // tweak the existing directories log for the replaced/new directories
            logReader = null;
            // Both variables are reset before the second merge so the finally block below only
            // sees the directories-log objects.
            logWriter = null;
            
            try 
            {
                try {
                    logReader = new InstalledFilesLogReader(getResource(oldAction.getBeanId() + "/" 
                        + "Directories.log"));
                } catch (IOException ioex) {
                    logEvent(this, "wrn", ioex);
                    logReader = null;
                }
                
                // this is how we write the directories log
                logWriter = new InstalledFilesLogWriter();
               
                if (logReader != null)
                {
                    // first, read the directories log and update entries as needed
                    while ((installedFile = logReader.readInstalledFile()) != null)
                    {
                        File f = new File(installedFile.getFileName());
                        
                        // Old directory entries are written unchanged whether or not this replace
                        // touched them; a match only removes the directory from the set so it is
                        // not appended a second time.
                        if (directories.contains(f))
                        {
                            directories.remove(f);
                            logWriter.writeInstalledFile(installedFile);
                            continue;
                        }
                        
                        logWriter.writeInstalledFile(installedFile);
                    }
                }
                    
                // then, simply add all remaining directories to the log
                for (Iterator i = directories.iterator(); i.hasNext(); )
                {
                    File d = (File)i.next();
                    // Remaining directories are appended with the path-only InstalledFile
                    // constructor; uninstall reads only the names from this log.
                    logWriter.writeInstalledFile(new InstalledFile(d.getAbsolutePath()));
                }
                    
                // finalize and save the log to the uninstaller
                logWriter.close();
                
                if (logReader != null)
                {
                    logReader.close();
                    logReader = null;
                }

                // put back the new directories log
                support.putUninstallerResource(logWriter.getInputStream(), getBeanId() 
                    + "/" + "Directories.log");
            }
            
            finally
            {
                if (logReader != null)
                    try { logReader.close(); } catch (IOException ioex) {}
                
                if (logWriter != null)
                    try { logWriter.close(); } catch (IOException ioex) {}
            }
        }

        catch (ServiceException sex)
        {
        	logEvent(this, "err", sex);
            failed = true;
        }
        
        catch (IOException ioex)
        {
            logEvent(this, "err", ioex);
            failed = true;
        }
        
        // under some circumstances the replacement can fail
        if (failed)
        {
            support.logEvent(this, "err", 
                LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", 
                    "Files.replaceError", 
                    new String[] {getBeanId()}));
        }
	}
	
    /**
     * Decides whether an existing target may be overwritten; an existing directory that the
     * archive flags 4096 is never replaced. Mode 1 always replaces and mode 2 never does; modes 3
     * to 5 compare the archive entry's time with the file's through compareTimestamps and may
     * prompt. Example in mode 3: archive time 10,000 ms against file time 7,000 ms differs by
     * 3,000, beyond the tolerance, so the file is replaced; against 8,500 ms the 1,500 difference
     * counts as equal and the file is kept.
     */
    @Override
    protected boolean isReplaceAllowed(File file, int installMode, 
        ArchiveIndexAccessor archiveIndexAccessor, int i, ProductActionSupport support)
    throws ServiceException, IOException
    {
        if (archiveIndexAccessor.getAttributes(i).getAttributeState(4096) &&
        	file.isDirectory()) {
        	return false;
        }
        
        if (installMode == 1)
            return true;
        else if (installMode == 2)
            return false;
        
        if (m_replaceType == REPLACE_BY_DATE || m_replaceType == REPLACE_BY_VERSION_THEN_DATE)
        {
            WizardServices ws = getServices();
            
            // An empty value means no to-all answer is in force yet, so the prompt helpers can
            // call equals on it and go on to ask the user.
            if (ws.getValue(RESPONSEKEY_REPLACEEXISTING)==null)
                ws.setValue(RESPONSEKEY_REPLACEEXISTING, "");
            
            if (ws.getValue(RESPONSEKEY_REPLACENEWER)==null)
                ws.setValue(RESPONSEKEY_REPLACENEWER, "");

            long lastModified1 = archiveIndexAccessor.getLastModified(i);
    	   	long lastModified2 = file.lastModified();

            int cmpResult = compareTimestamps(lastModified1, lastModified2);
            
            switch (installMode)
            {
                // Mode 3 replaces only when the archive copy is newer by more than 2 seconds and
                // never prompts.
                case 3:
                    // the newer file should replace the existing one!
                    return (cmpResult > 0);

                case 4:
                    // Mode 4 asks only when the existing file is newer by more than 2 seconds;
                    // equal or older files are replaced without a prompt.
                    if (cmpResult < 0)
                    {
                        // existing file is newer - let the user decide!
                        getReplaceNewerResponse(file);
                        // The answer is read back from WizardServices after the prompt helper,
                        // which either stored a fresh answer or left a to-all answer in place.
                        String response = (String)ws.getValue(RESPONSEKEY_REPLACENEWER);
                        return (response.equals(RESPONSEVALUE_YES) 
                            || response.equals(RESPONSEVALUE_YES_TO_ALL));
                    }
                    return true;
                   
                case 5:
                    // Mode 5 always goes through a prompt: the newer-file prompt when the existing
                    // file is newer, otherwise the replace-existing prompt, whose message says an
                    // older version exists when cmpResult is 1 and only that the file exists when
                    // the times match within 2 seconds.
                    if (cmpResult < 0)
                    {
                        // existing file is newer - let the user decide!
                        getReplaceNewerResponse(file);
                        String response = (String)ws.getValue(RESPONSEKEY_REPLACENEWER);
                        return (response.equals(RESPONSEVALUE_YES) 
                            || response.equals(RESPONSEVALUE_YES_TO_ALL));
                    }
                    else
                    {
                        // existing file is older or the same - ask the user!
                        getReplaceExistingResponse(file, (cmpResult > 0));
                        String response = (String)ws.getValue(RESPONSEKEY_REPLACEEXISTING);
                        return (response.equals(RESPONSEVALUE_YES) 
                            || response.equals(RESPONSEVALUE_YES_TO_ALL));
                    }

                // An unknown mode is logged and falls through to return false, so nothing is
                // replaced.
                default:
                 	logEvent(this, "err", 
                  		LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources",
                      	"Files.illegalReplaceOption", 
                      	new String[] { String.valueOf(installMode) }));
                    break;
            }
        }

        return false;
    }
 
    /**
     * Decides whether uninstall may delete a logged file, comparing the time recorded in the
     * installed-files log with the file's current time. Mode 1 always removes and 2 never does; 3
     * removes only unchanged files; 4 asks only about changed files; 5 asks about every file, with
     * different prompts for changed and unchanged ones. An unknown mode is logged and the file is
     * kept.
     */
    private boolean isRemoveAllowed(File file, int uninstallMode, 
        long lastModified, ProductActionSupport support)
    throws ServiceException, IOException
    {
        WizardServices ws = getServices();
        
        if (ws.getValue(RESPONSEKEY_REMOVEEXISTING)==null)
            ws.setValue(RESPONSEKEY_REMOVEEXISTING, "");
        
        if (ws.getValue(RESPONSEKEY_REMOVEMODIFIED)==null)
            ws.setValue(RESPONSEKEY_REMOVEMODIFIED, "");
        
        switch (uninstallMode)
        {
            case 1:
                return true;
                
            case 2:
                return false;
                
            // Example: logged time 50,000 ms and current time 51,500 ms differ by 1,500, counted
            // as unchanged, so the file is removed; at 53,000 ms it is kept.
            case 3:
                // remove only if current version in sync with the one recorded
                return (compareTimestamps(lastModified, file.lastModified()) == 0);

            case 4:
                if (compareTimestamps(lastModified, file.lastModified()) != 0)
                {
                    // the file was modified since installation - let the user decide!
                    getRemoveModifiedResponse(file);
                    String response = (String)ws.getValue(RESPONSEKEY_REMOVEMODIFIED);
                    return (response.equals(RESPONSEVALUE_YES) 
                        || response.equals(RESPONSEVALUE_YES_TO_ALL));
                }
                return true;
                
            case 5:
                if (compareTimestamps(lastModified, file.lastModified()) != 0)
                {
                    getRemoveModifiedResponse(file);
                    String response = (String)ws.getValue(RESPONSEKEY_REMOVEMODIFIED);
                    return (response.equals(RESPONSEVALUE_YES) 
                        || response.equals(RESPONSEVALUE_YES_TO_ALL));
                }
                else
                {
                    getRemoveExistingResponse(file);
                    String response = (String)ws.getValue(RESPONSEKEY_REMOVEEXISTING);
                    return (response.equals(RESPONSEVALUE_YES) 
                        || response.equals(RESPONSEVALUE_YES_TO_ALL));
                }
                
            default:
                support.logEvent(this, "err", 
                    LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources",
                        "Files.illegalRemoveOption", 
                        new String[] { String.valueOf(uninstallMode) }));
        }

        return false;
    }
    
    /**
     * Prompts only when no to-all answer is stored; otherwise the stored yesToAll or noToAll stays
     * and decides again. older selects the message saying an older version exists over the plain
     * already-exists one, and yes is passed as the default option.
     */
    private void getReplaceExistingResponse(File file, boolean older)
        throws ServiceException
    {
        WizardServices ws = getServices();
        // The stored value must not be null, since equals is called on it; isReplaceAllowed seeds
        // it with an empty string before calling here.
        String response = (String)ws.getValue(RESPONSEKEY_REPLACEEXISTING);
        
        if (!response.equals(RESPONSEVALUE_YES_TO_ALL)
            && !response.equals(RESPONSEVALUE_NO_TO_ALL))
        {
            String message;
            
            if (older)
            {
                message = LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", 
                    "Files.olderVersionExists", 
                    new String[] { getFilePathForMessage(file) });
            }
            else
            {
                message = LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", 
                    "Files.alreadyExist", 
                    new String[] { getFilePathForMessage(file) });
            }
                
            String input = (String)ws.getUserInput(LocalizedStringResolver.resolve(
                "com.installshield.product.i18n.ProductResources", "Files.replaceExistingFile"),
                message, new Object[] { resolveString(RESPONSEOPTION_YES),
                resolveString(RESPONSEOPTION_YES_TO_ALL), resolveString(RESPONSEOPTION_NO),
                resolveString(RESPONSEOPTION_NO_TO_ALL) },
                resolveString(RESPONSEOPTION_YES));
            
            ws.setValue(RESPONSEKEY_REPLACEEXISTING, mapResponse(input));
        }
    }

    /**
     * Same to-all short-circuit as the replace-existing prompt, with the newer-version message and
     * no as the default option, so taking the default keeps the newer file.
     */
    private void getReplaceNewerResponse(File file)
        throws ServiceException
    {
        WizardServices ws = getServices();
        String response = (String)ws.getValue(RESPONSEKEY_REPLACENEWER);
        
        if (!response.equals(RESPONSEVALUE_YES_TO_ALL)
            && !response.equals(RESPONSEVALUE_NO_TO_ALL))
        {
            String input = (String)ws.getUserInput(LocalizedStringResolver.resolve(
                "com.installshield.product.i18n.ProductResources", "Files.replaceExistingFile"),
                LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", 
                    "Files.newerVersionExist", 
                    new String[] { getFilePathForMessage(file) }),
                new Object[] { resolveString(RESPONSEOPTION_YES),
                    resolveString(RESPONSEOPTION_YES_TO_ALL),
                    resolveString(RESPONSEOPTION_NO),
                    resolveString(RESPONSEOPTION_NO_TO_ALL) },
                    resolveString(RESPONSEOPTION_NO));
            
            ws.setValue(RESPONSEKEY_REPLACENEWER, mapResponse(input));
        }
    }

    /**
     * Asked in uninstall mode 5 for a file unchanged since it was logged; yes is the default
     * option.
     */
    private void getRemoveExistingResponse(File file)
        throws ServiceException
    {
        WizardServices ws = getServices();
        String response = (String)ws.getValue(RESPONSEKEY_REMOVEEXISTING);
        
        if (!response.equals(RESPONSEVALUE_YES_TO_ALL)
            && !response.equals(RESPONSEVALUE_NO_TO_ALL))
        {
            String input = (String)ws.getUserInput(LocalizedStringResolver.resolve(
                "com.installshield.product.i18n.ProductResources", "Files.removeExistingFile"),
                LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", 
                    "Files.fileExisting", 
                    new String[] { getFilePathForMessage(file) }),
                new Object[] { resolveString(RESPONSEOPTION_YES),
                    resolveString(RESPONSEOPTION_YES_TO_ALL),
                    resolveString(RESPONSEOPTION_NO),
                    resolveString(RESPONSEOPTION_NO_TO_ALL) },
                    resolveString(RESPONSEOPTION_YES));
            
            ws.setValue(RESPONSEKEY_REMOVEEXISTING, mapResponse(input));
        }
    }

    /**
     * Asked in uninstall modes 4 and 5 for a file changed since it was logged; no is the default
     * option, so taking the default keeps the user's changes.
     */
    private void getRemoveModifiedResponse(File file)
        throws ServiceException
    {
        WizardServices ws = getServices();
        String response = (String)ws.getValue(RESPONSEKEY_REMOVEMODIFIED);
        
        if (!response.equals(RESPONSEVALUE_YES_TO_ALL)
            && !response.equals(RESPONSEVALUE_NO_TO_ALL))
        {
            String input = (String)ws.getUserInput(LocalizedStringResolver.resolve(
                "com.installshield.product.i18n.ProductResources", "Files.removeExistingFile"),
                LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", 
                    "Files.fileModified", 
                    new String[] { getFilePathForMessage(file) }),
                new Object[] { resolveString(RESPONSEOPTION_YES),
                    resolveString(RESPONSEOPTION_YES_TO_ALL),
                    resolveString(RESPONSEOPTION_NO),
                    resolveString(RESPONSEOPTION_NO_TO_ALL) },
                    resolveString(RESPONSEOPTION_NO));
            
            ws.setValue(RESPONSEKEY_REMOVEMODIFIED, mapResponse(input));
        }
    }
    
    /**
     * Turns the label returned by getUserInput back into an answer value by comparing it with each
     * resolved label; a label matching none of them maps to yes. input must not be null, since
     * equals is called on it.
     */
    private String mapResponse(String input)
    {
        String response = RESPONSEVALUE_YES;
        
        if (input.equals(resolveString(RESPONSEOPTION_YES)))
            response = RESPONSEVALUE_YES;
        else if (input.equals(resolveString(RESPONSEOPTION_YES_TO_ALL)))
            response = RESPONSEVALUE_YES_TO_ALL;
        else if (input.equals(resolveString(RESPONSEOPTION_NO)))
            response = RESPONSEVALUE_NO;
        else if (input.equals(resolveString(RESPONSEOPTION_NO_TO_ALL)))
            response = RESPONSEVALUE_NO_TO_ALL;
        
        return response;
    }
	
    /**
     * Called by uninstall only after isFileSymbolicLink confirmed the path is a link; an
     * IOException from either implementation reaches uninstall, which logs it and stops the walk.
     */
    private void removeSymbolicLink(File link) throws IOException {

        if (OS.isMacOSX()) {

            removeSymbolicLinkImplMac(link);

        } else {

            removeSymbolicLinkImpl(link);
        }
    }

    /**
     * When getRuntimeMacFileUtilsService returns null the link is left as it is and no error is
     * raised.
     */
    private void removeSymbolicLinkImplMac(File link) throws IOException {

        GSMacFileUtilsService mfService = (GSMacFileUtilsService)getRuntimeMacFileUtilsService();

        if (mfService != null) {

            mfService.removeSymbolicLink(link.getAbsolutePath());
        }
    }

    private void removeSymbolicLinkImpl(File link) throws IOException {
        return;
    }

    /**
     * Returns 0 when the times differ by at most 2,000 ms, otherwise -1 when timestamp1 is older
     * and 1 when it is newer. Example: 12,000 against 9,000 gives a difference of 3,000 and
     * returns 1; 9,000 against 12,000 returns -1; 10,000 against 11,500 returns 0.
     */
    private int compareTimestamps(long timestamp1, long timestamp2)
    {
        // calculate differences in milliseconds
        long diff = timestamp1 - timestamp2;
        
        // limit values to 2 seconds
        if (Math.abs(diff) <= 2000)
            return 0;
        
        return (diff <= 0) ? -1 : 1;
    }
    
    /**
     * Collects the parents of f, nearest first, stopping before root; if root is not among them
     * the walk runs to the top of the filesystem. Matching uses File.equals, which compares path
     * strings, so a root written in another form, such as a relative path, is never matched.
     */
    private static File[] getAncestors(File f, File root)
    {
        ArrayList list = new ArrayList();
        
        while ((f = f.getParentFile()) != null && !f.equals(root))
            list.add(f);
        
        return (File[])list.toArray(new File[list.size()]);
    }
	
    /**
     * A null listing, as for a missing path or a plain file, counts as empty, so callers still
     * attempt the delete.
     */
    private boolean isEmptyDirectory(File d)
    {
        String[] content = d.list();
        
        return (content == null || content.length == 0);
    }
}
