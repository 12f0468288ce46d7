package com.installshield.wizard.platform.win32;

import com.installshield.util.FileAttributes;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileServiceImplementor;
import com.installshield.wizard.service.file.PureJavaFileServiceImpl;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.util.GregorianCalendar;

/** Win32 product-specific implementation of some aspects of FileService */
public class Win32FileServiceImpl extends PureJavaFileServiceImpl implements FileServiceImplementor {

	public static final String PLATFORM_ID = "win32ppk";
	
	public static final String OS_MAIN_DIR = "os_main"; 
	
	public static final String COMMON_DIR = "common";
	
	@Override
	public boolean canRead(String dirName) {
		/* Disable application abort during the check, then restore the previous setting */
		boolean aborted = win32EnableAbort( false );
		
		// The abort setting is restored only if this call returns normally; if it throws, abort
		// stays off.
		boolean result = super.canRead(dirName);
		
		win32EnableAbort( aborted );
		
		return result;
	}
	
	/** copy a file from one location to another. @return result code */
	@Override
	public int copyFile(String src, String dest, boolean overwrite)
		throws ServiceException {
		
		// Status 1 means the copy needs a reboot to finish. The same convention applies to delete
		// and move below.
		int status = win32CopyFile(src, dest, overwrite);
	
		// if a reboot is required to fulfill the request, we should set the status
		// appropriately
		if ( status == 1 ) {
			// obtain the system util service
			SystemUtilService service = (SystemUtilService)getServices().
				getService("systemUtilService");
		
			// if service was found, set the reboot required
			if ( service != null ) {
				service.setRebootRequired(true);
			}			
		}

		return status;	
	}
	
	/** default case recurses the directory */
	@Override
	public int deleteDirectory(String dirName) throws ServiceException {
		return deleteDirectory(dirName,true,false);  // recurse=true, want_null=false
	}

	/** delete a directory. @return result code */
	@Override
	public int deleteDirectory(String dirName, boolean recurse, boolean want_null)
		throws ServiceException {
		// The root check uses the path resolved against the current directory, but the native
		// delete gets the dirName as passed.
		String fullDirName = createFileName(getCurrentDirectory(),dirName);
		// A root has no parent, so this refuses things like "C:\" before any native delete runs.
		if ( fileExists(fullDirName) && isDirectory(fullDirName) && getParent(fullDirName)==null ) {
			throw new ServiceException(305,
										"deleteDirectory cannot be used to delete the root directory");
		}  // refuse to delete the root directory
		
		int status = win32DeleteDirectory(dirName, recurse, want_null);

		// if a reboot is required to fulfill the request, we should set the status
		// appropriately
		if ( status == 1 ) {
			// obtain the system util service
			SystemUtilService service = (SystemUtilService)getServices().
				getService("systemUtilService");
		
			// if service was found, set the reboot required
			if ( service != null ) {
				service.setRebootRequired(true);
			}			
		}
		
		return status;
	}

	/** delete a file. @return result code */
	@Override
	public int deleteFile(String fileName) throws ServiceException {
		int status = win32DeleteFile(fileName);

		// if a reboot is required to fulfill the request, we should set the status
		// appropriately
		if ( status == 1 ) {
			// obtain the system util service
			SystemUtilService service = (SystemUtilService)getServices().
				getService("systemUtilService");
		
			// if service was found, set the reboot required
			if ( service != null ) {
				service.setRebootRequired(true);
			}
		
		}
		
		return status;
	}
	
	/** get the attributes for the specified file. @return FileAttributes */
	@Override
	public native FileAttributes getFileAttributes(String fileName)
		throws ServiceException;

	/** native worker method. */
	@Override
	public native String getFileOwner(String fileName) throws ServiceException;

	/** native worker method. */
	@Override
	public native String getFileOwnerGroup(String fileName)
		throws ServiceException;
	
	@Override
	protected native String getLibraryDirectory() throws ServiceException;

	@Override
	public String getNamedDirectory(String directoryID) throws ServiceException {
		
                // Only the two special directories are trimmed. Directories from the superclass
                // are returned unchanged.
                boolean removeTrailingSlash = true;
		String dir = "";
		
		if (directoryID.equals(OS_MAIN_DIR)) {
                  // getenv returns null if SystemRoot is unset. FileUtils.getParent then gets null
                  // below.
                  dir = System.getenv("SystemRoot");
                  System.out.println("os_main set by SystemRoot...");
		}
		else if (directoryID.equals(COMMON_DIR)) {
                        dir = win32GetCommonDirectory();
		}
		else {
                        dir = super.getNamedDirectory(directoryID);
			removeTrailingSlash = false;
		}
		
		// strip a trailing separator from non-root directories
		if ( removeTrailingSlash && FileUtils.getParent( dir ) != null && ( dir.endsWith("/") || dir.endsWith("\\") || dir.endsWith(File.separator)) ) {
			dir = dir.substring( 0, ( dir.length() - 1 ) );
		}
		
		return dir;
	}
	
	/** get the format (ntfs, fat, etc) of the specified partition. */
	@Override
	public native String getPartitionFormat(String partName) throws ServiceException;
	
    /** get the number of free bytes on the specified partition. */
	@Override
	public native long getPartitionFreeSpace(String partName) throws ServiceException;
	
	/** return an array of partition names */
	@Override
	public native String[] getPartitionNames() throws ServiceException;	

	/** return partition type of the specified partition */
	@Override
	public native int getPartitionType(String partName) throws ServiceException;	
	
	@Override
	protected String getPlatformIdImpl() {
		return PLATFORM_ID;	
	}

	@Override
	protected native String getStandardInstallDirectory() throws ServiceException;
	
	/** get the compatibility code for this PPK */
	@Override
	public int getSystemCompatibility() {
		// assume that the system doesn't support this PPK
		int compat = 0;

		try {
			// 5 on a compatible system, otherwise 0. A failed check is logged and treated as
			// incompatible.
			if ( Win32Platform.isCompatibleWith( 1, 1 ) )
				compat = 5;
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		return compat;
	}

	@Override
	protected native String getTempDirectory() throws ServiceException;

	/** load Win32 JNI libraries appropriate for this OS */	
	@Override
	protected void initialized() {
		// Loading the DLL is attempted after the superclass setup. A failure is only logged, so
		// the native methods may later fail when called.
		super.initialized();
		
		try {
			// load major Win32 JNI library 
			Win32Utils.loadDLL( getResource(Win32Utils.getJNIDLLResourceName()), Win32Utils.getJNIDLLName() );
		}
		catch(Exception e) {
			System.out.println(
				LocalizedStringResolver.resolve(
					"com.installshield.wizard.platform.win32.i18n.Win32Resources",
					"serviceCannotLoadJniDll",
					new String[] {
						"fileService",					
						Win32Utils.getJNIDLLName()
					}
				)
			);
			
			e.printStackTrace();
		}
	}

	/** tests whether the specified directory is writable */
	@Override
	public native boolean isDirectoryWritable(String dirName);
	
	/** Rename a file to a new name, optionally overwriting an existing file. @return result code */
	@Override
	public int moveFile( String sourceFile, String destFile, boolean overwriteDest ) throws ServiceException {
		int status = win32MoveFile( sourceFile, destFile, overwriteDest );
	
		// if a reboot is required to fulfill the request, let the system util 
		// service know
		if ( status == 1 ) {

			// obtain the system util service
			SystemUtilService service = (SystemUtilService)getServices().getService("systemUtilService");
			
			// set reboot required...
			if ( service != null ) {
				service.setRebootRequired(true);
			}
				
		}

		return status;
	}
	
	/** Converts long value in the format of Java's epoch
	  to long value in the format of Microsoft's epoch */
	private long normalizeDate( long epoch )	{
		//Add the number of milliseconds between Microsoft and Java epochs,
		//computed as the difference of the two dates on a calendar
		GregorianCalendar calendar = new GregorianCalendar();
		// Only year, month and day are set. The time of day and time zone stay from the current
		// time, but they are equal in both dates and cancel out in the difference. A 1601 date
		// falls before the Gregorian cutover, so this calendar treats it as Julian.
		calendar.set( 1601, 0, 1 );
		long microsoftEpoch = calendar.getTime().getTime();
		calendar.set( 1970, 0, 1 );
		long javaEpoch = calendar.getTime().getTime();
		//In 100-nanosecond units
		return  ( epoch + javaEpoch - microsoftEpoch ) * 10000;
		}

	/** set the attributes of a specified file */
	@Override
	public native void setFileAttributes(String fileName, FileAttributes attr)
		throws ServiceException;
	
	@Override
	public void setFileCreated( String fileName, long timestamp )
		throws ServiceException {		
		//Convert to Microsoft format
		timestamp = normalizeDate( timestamp );
		win32SetFileCreated( fileName, timestamp );
	}
	
	/** establish the specified file as executable; on Windows this only checks that the file exists. */
	@Override
	public void setFileExecutable(String fileName)
		throws ServiceException {
			
		// Make sure the given path is an existing file. Also will throw exception
		// if the path points to a folder
		File file = new File( fileName );			
		// isFile is false both for a missing path and for a directory.
		if ( !file.isFile() ) {
			throw new ServiceException(399, LocalizedStringResolver.resolve( "com.installshield.wizard.platform.win32.i18n.Win32Resources", "Win32FileServiceImpl.fileDoesNotExist", new String[] { fileName } ) );
		}
	}
	
	/** set the modified date of the specified file.
		the timestamp is relative to the Java epoch 
		(00:00:00 GMT, January 1, 1970). */
	@Override
	public void setFileModified( String fileName, long timestamp )
		throws ServiceException {
		//Convert to Microsoft format
		timestamp = normalizeDate( timestamp );
		win32SetFileModified( fileName, timestamp );
	}
	
	/** native worker method. */
	@Override
	public native void setFileOwner(String fileName, String owner)
		throws ServiceException;

	/** native worker method. */
	@Override
	public native void setFileOwnerGroup(String fileName, String ownerGroup)
		throws ServiceException;

	/** set the created/modified/accessed date of the specified file.
		each timestamp is relative to the Java epoch 
		(00:00:00 GMT, January 1, 1970). */
	@Override
	public void setFileTimes( String fileName,
						long createdTime,
						long modifiedTime,
						long accessedTime )
		throws ServiceException{
		//Convert to Microsoft format
		createdTime = normalizeDate( createdTime );
		modifiedTime = normalizeDate( modifiedTime );
		accessedTime = normalizeDate( accessedTime );
		win32SetFileTimes( fileName, createdTime, modifiedTime, accessedTime );
	}	
	
	/** tests to see if the specified directory supports long file names. */
	@Override
	public native boolean supportsLongFileNames(String folderName);
	
	@Override
	public void validateFileName(String fileName)
		throws ServiceException {
		String invalidChars = ":*?\"<>|";
		for( int i = 0; i < fileName.length(); i++ )
		{
			// A colon is allowed only at index 1, as in "C:\dir". Backslash and slash are not
			// checked.
			if( ( invalidChars.indexOf( fileName.charAt( i ) ) != -1 ) &&
				!( ( fileName.charAt( i ) == ':' ) && ( i == 1 ) ) )
			{
				throw new ServiceException(315,
					LocalizedStringResolver.resolve(
						"com.installshield.wizard.i18n.WizardResources",
						"FileServiceImpl.invalidCharacters",
						new String[] { invalidChars }));
			}
		}
	}
	
	// copy a file from one location to another
	private native int win32CopyFile(String src, 
		String dest, boolean overwrite) throws ServiceException;

	private native int win32DeleteDirectory(String dirName, boolean recurse, boolean want_null)
		throws ServiceException;

	// delete a file
	public native int win32DeleteFile(String fileName) throws ServiceException;	

	// enable/disable application abort
    public native boolean win32EnableAbort( boolean enable );
    
	protected native String win32GetCommonDirectory();
	
	protected native String win32GetWindowsDirectory();	
	
	// move a file
	private native int win32MoveFile(String src, 
		String dest, boolean overwrite) throws ServiceException;
	
	private native void win32SetFileCreated( String fileName, long created ) throws ServiceException;
	
	
	private native void win32SetFileModified( String fileName, long modified ) throws ServiceException;
	
	private native void win32SetFileTimes( String fileName,
						long createdTime,
						long modifiedTime,
						long accessedTime )
		throws ServiceException;	
}
