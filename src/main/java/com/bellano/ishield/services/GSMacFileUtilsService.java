package com.bellano.ishield.services;

import com.bellano.ishield.GSService;
import com.bellano.macutils.MacUtils;
import com.bellano.macutils.VolumeInfo;
import com.installshield.util.FileAttributes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * Service object for Mac OS/X specific file utilities.
 * <p>
 * The service provides the following functionalities:
 * <ul>
 * <li>file path manipulations</li>
 * <li>volume handling</li>
 * <li>dock item handling</li>
 * <li>desktop handling</li>
 * <li>symbolic link operations</li>
 * <li>file attributes handling</li>
 * <li>bundle operations</li>
 * </ul>
 *
 */
public class GSMacFileUtilsService extends GSService
{
	/**
	 * The constant that identifies the service.
	 */
	public static final String NAME = GSMacFileUtilsService.class.getName();


	/**
	 * Position method constants. Constants to specify the type of origin and
	 * direction that will be used in conjunction with the dock icon position value.
	 */
	public static final int POSITIONMETHOD_FROMBEGINNING = 1;
	/**
	 * These values are passed through unchanged as the native position method flag, so they must
	 * stay 1 and 2.
	 */
	public static final int POSITIONMETHOD_FROMEND = 2;


	
	/**
	 * Initialize the service object.
	 * <p>
	 * Sets the native library path of the Mac utilities.
	 */
	@Override
	public void init(File homeDirectory)
	{
		// Only sets where the native Mac utilities library is looked up; calls into MacUtils rely
		// on this having run first.
		System.setProperty("macutils.imp.library.path", homeDirectory.getAbsolutePath());
	}


	
	/**
	 * Convert a native Unix-style path into a Mac HFS-style path.
	 * 
	 * @param path The native Unix-style path to be converted.
	 * @return The resulting, converted Mac HFS-style path.
	 */
	public String toHfsStylePath(String path)
	{
		// Is the path valid ?
		if((path == null) || (path.length() == 0))
			throw new IllegalArgumentException("Invalid path.");

		// Convert specified path into HFS-style path
		return MacUtils.toHfsStylePath(path);
	}

	
	
	/**
	 * Convert a Mac HFS-style path into a native Unix-style path.
	 * 
	 * @param path The Mac HFS-style path to be converted.
	 * @return 	The resulting, converted native Unix-style path.
	 */
	public String toUnxStylePath(String path)
	{
		// Is the path valid ?
		if((path == null) || (path.length() == 0))
			throw new IllegalArgumentException("Invalid path.");

		// Convert specified path into Unix-style path
		return MacUtils.toUnxStylePath(path);
	}

	
	
	/**
	 * List volumes on the Mac.
	 * 
	 * @return The <code>String</code> array of the volume names.
	 */
	public String[] listVolumes()
	{
		// Return the volume names
		return MacUtils.listVolumes();
	}
	
	
	
	/**
	 * List volumes on the Mac with normalized names.
	 * 
	 * @return The <code>String</code> array of the normalized volume names.
	 */
	public String[] listVolumesNormalized()
	{
		// Get the volume names
		String[] arr = MacUtils.listVolumes();
		
		// Is it valid ?
		if(arr == null)
			// Return the null pointer
			return(arr);

		// Is is empty ?
		if(arr.length == 0)
			// Return the empty array
			return(arr);
		
		// Loop through the volume names
		for(int i = 0; i < arr.length; i++)
			// Apply the conversion
			arr[i] = MacUtils.normalize(arr[i]);
			
		// Return the normalized volume names
		return(arr);
	}

	
	
	/**
	 * Get the total space on the specified volume on the Mac.
	 * 
	 * @param volume The volume name.
	 * @return The total disk space in bytes.
	 */
	public long getVolumeTotalBytes(String volume)
	{
		// Is the volume name valid ?
		if((volume == null) || (volume.length() == 0))
			throw new IllegalArgumentException("Invalid volume name.");

		// Get all volume informations
		VolumeInfo[] vinfo = MacUtils.getAllVolumeInfos();

		// Got volume informations ?
		if((vinfo != null) && vinfo.length > 0)
		{
			// Loop through all the volumes
			for(int i = 0; i < vinfo.length; i++)
			{
				// Is the requested volume found ?
				if(volume.equalsIgnoreCase(vinfo[i].getVolumeName()))
					// Return total disk space in bytes
					return vinfo[i].getTotalBytes();
			}
		}

		// Requested volume not found
		return 0;
	}



	/**
	 * Get the free space on the specified volume on the Mac.
	 * 
	 * @param volume The volume name.
	 * @return The free disk space in bytes.
	 */
	public long getVolumeFreeBytes(String volume)
	{
		// Is the volume name valid ?
		if((volume == null) || (volume.length() == 0))
			throw new IllegalArgumentException("Invalid volume name.");

		// Is the requested volume the boot volume ?
		if(volume.equals("/"))
		{
			// Get temporary path on boot volume
			String tempPath = toHfsStylePath(volume +"test");
			// Get the name of the boot volume
			volume = getVolumeFromHfsPath(tempPath);
		}

		// Get all volume informations
		VolumeInfo[] vinfo = MacUtils.getAllVolumeInfos();

		// Got volume informations ?
		if((vinfo != null) && vinfo.length > 0)
		{
			// Loop through all the volumes
			for(int i = 0; i < vinfo.length; i++)
			{
				// Is the requested volume found ?
				if(volume.equalsIgnoreCase(vinfo[i].getVolumeName()))
					// Return free disk space in bytes
					return vinfo[i].getFreeBytes();
			}
		}

		// Requested volume not found
		return 0;
	}
	
	
	
	/**
	 * Extract the name of the volume from a Mac HFS-style path.
	 * 
	 * @param filePath the Mac HFS-style path that specifies the object in question
	 * @return the name of the volume on which the specified object is located on
	 */
	public String getVolumeFromHfsPath(String filePath)
	{
		// Is the file path valid ?
		if((filePath == null) || (filePath.length() == 0))
			throw new IllegalArgumentException("Invalid path.");

		// Get the index of the volume separator in the file path
		int index = filePath.indexOf(':');

		// Is there no volume separator, or does the path start with it ?
		if(index <= 0)
			// File path is not correct
			return null;

		// Return volume name
		return filePath.substring(0, index);
	}
	
	
	
	/**
	 * Register an existing file as a generic dock icon.
	 * 
	 * @param filePath the file path of the icon to register as dock icon
	 * @param label the label of the generic dock icon
	 * @param position the position on the dock where to place this generic dock icon
	 * @param positionMethod the type of origin and direction used with position
	 * @exception IOException an I/O error occurred 
	 */
	public void registerFileAsDockIcon(String filePath, String label, int position, int positionMethod) throws IOException
	{
		// Is the file path valid ?
		if((filePath == null) || (filePath.length() == 0))
			throw new IllegalArgumentException("Invalid path.");

		// Exists the specified file ?
		File file = new File(filePath);
		// Existence is checked here, before the other arguments, so a missing file is reported
		// even when the label or position is also invalid.
		if(!file.exists())
			throw new IllegalArgumentException("Invalid path: the specified file doesn't exist.");

		// Is the name valid ?
		if((label == null) || (label.length() == 0))
			throw new IllegalArgumentException("Invalid name.");

		// Calculate the position method flag
		int pMethod;
		// The switch maps each public constant to the native flag and rejects any other value
		// before the position is checked.
		switch(positionMethod)
		{
			// Beginning of the dock maps to native flag 1.
			case POSITIONMETHOD_FROMBEGINNING:
				pMethod = 1;
				break;
			// End of the dock maps to native flag 2.
			case POSITIONMETHOD_FROMEND:
				pMethod = 2;
				break;
			// Unknown methods fail before the native call, so nothing is registered.
			default:
				throw new IllegalArgumentException("Invalid dock icon position method.");
		}

		// Is the position valid ?
		if(position < 0)
			throw new IllegalArgumentException("Invalid dock icon position.");

		// Register the file as dock icon
		MacUtils.registerFileAsDockIcon(filePath, label, position, pMethod);
	}
	
	
	
	/**
	 * Unregister a generic dock icon.
	 * 
	 * @param appPath the full path of a dock icon at the current user's dock menu
	 * @exception IOException an I/O exception occurred
	 */
	public void unregisterFileAsDockIcon(String appPath) throws IOException
	{
		// Is the path valid ?
		if((appPath == null) || (appPath.length() == 0))
			throw new IllegalArgumentException("Invalid path.");

		// Unregister handled dock icon
		MacUtils.unregisterFileAsDockIcon(appPath);
	}

	
	
	/**
	 * No argument checks; the folder is whatever the native call returns.
	 */
	public File getDesktopFolder() throws IOException
	{
		// Any IOException from the native lookup reaches the caller unchanged.
		return MacUtils.getDesktopFolder();
	}
	
	
	
	/**
	 * The target is passed as given, with no null or empty check as the other methods have.
	 */
	public String getShortcutPath(String target) throws IOException
	{
		// The result, including null, comes straight from the native call.
		return MacUtils.getShortcutPath(target);
	}
	
	
	
	/**
	 * Create a desktop item.
	 * 
	 * @param itemLabel the label of the desktop item
	 * @param itemTargetName the target name of the desktop item
	 * @exception IOException an I/O exception occurred
	 */
	public void createDesktopItem(String itemLabel, String itemTargetName) throws IOException
	{
		// Is the name valid ?
		if((itemLabel == null) || (itemLabel.length() == 0))
			throw new IllegalArgumentException("Invalid dektop item name.");

		// Is the specified command path valid ?
		if((itemTargetName == null) || (itemTargetName.length() == 0))
			throw new IllegalArgumentException("Invalid command path.");

		// Create desktop item with the given label that executes the given target
		MacUtils.createDesktopItem(itemLabel, itemTargetName);
	}
	
	
	
	/**
	 * Create a shortcut item at the specified location.
	 * 
	 * @param itemLabel the label of the shortcut item
	 * @param itemTargetName the target name of the shortcut item
	 * @param itemLocationPath The location path of the shortcut item
	 * @exception IOException an I/O exception occurred
	 */
	public void createShortcutItem(String itemLabel, String itemTargetName, String itemLocationPath) throws IOException
	{
		// Is the name valid ?
		if((itemLabel == null) || (itemLabel.length() == 0))
			throw new IllegalArgumentException("Invalid dektop item name.");

		// Is the specified command path valid ?
		if((itemTargetName == null) || (itemTargetName.length() == 0))
			throw new IllegalArgumentException("Invalid command path.");

		// Is the specified location path valid ?
		if((itemLocationPath == null) || (itemLocationPath.length() == 0))
			throw new IllegalArgumentException("Invalid location path.");

		// Create desktop item with the given label that executes the given target at the given location
		MacUtils.createShortcutItem(itemLabel, itemTargetName, itemLocationPath);
	}

	
	
	/**
	 * Remove a shortcut item at the specified location.
	 * 
	 * @param itemLabel the label of the shortcut item to be removed
	 * @param itemLocationPath the location path where the shortcut item is located
	 * @exception IOException an I/O exception occurred
	 */
	public void removeShortcutItem(String itemLabel, String itemLocationPath) throws IOException
	{
		// Is the name valid ?
		if((itemLabel == null) || (itemLabel.length() == 0))
			throw new IllegalArgumentException("Invalid dektop item name.");

		// Is the specified location path valid ?
		if((itemLocationPath == null) || (itemLocationPath.length() == 0))
			throw new IllegalArgumentException("Invalid location path.");
		
		// Remove the shortcut item with the given label at the given location
		MacUtils.removeShortcutItem(itemLabel, itemLocationPath);
	}

	
	
	/**
	 * Remove a desktop item.
	 * 
	 * @param itemLabel the label of the desktop item
	 * @exception IOException an I/O exception occurred
	 */
	public void removeDesktopItem(String itemLabel) throws IOException
	{
		// Is the name valid ?
		if((itemLabel == null) || (itemLabel.length() == 0))
			throw new IllegalArgumentException("Invalid dektop item name.");
		
		// Remove the desktop item with the given label
		MacUtils.removeDesktopItem(itemLabel);
	}

	
	
	/**
	 * Get the current process' groups.
	 * 
	 * @return the <code>String</code> array of group names
	 */
	public String[] getCurrentProcessGroups()
	{
		// Get the current process's groups
		return MacUtils.getCurrentProcessGroups();
	}

	
	
	/**
	 * Check if the process has administrative privileges.
	 * 
	 * @return <code>true</code> if it has administrative privileges; else <code>false</code>
	 */
	public boolean hasCurrentProcessAdminPrivilege()
	{
		// Reserve for result (no access by default)
		boolean ret = false;
		
		// Start the "id" command to get the process groups
		Process p = null;
		// An IOException while starting or reading the command leaves the result false, so failure
		// reads as no admin privilege.
		try
		{
			// The output of "id -p" is scanned for an exact "admin" token; no other group name
			// counts.
			p = Runtime.getRuntime().exec("id -p");
			// Read the reponse
			BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
			// Every output line is searched, because the group list may not be on the first line.
			String line;
			// Reading continues until end of stream unless admin is found earlier.
			while((line = input.readLine()) != null)
			{
				// Split line by tabs and spaces
				String[] groups = line.split("\\ |\t");
				
				// Loop throug the separated groups
				for(int i = 0; i < groups.length; i++)
				{
					// The match is exact and case sensitive, so "admins" or "Admin" do not match.
					if(groups[i].equals("admin"))
					{
						// Admin group found ( user has administrative privileges )
						ret = true;
						// This break leaves only the inner loop; the check below ends the outer
						// one.
						break;
					}
				}
				
				// Admin group found ?
				if(ret)
					break;
			}
			
			// Not reached when readLine throws, so the reader is then left open.
			input.close();
		}
		catch(IOException ioex)
		{
		}

		// The process is waited for even after a read error, so it is reaped before returning; an
		// interrupt is swallowed and the result stands.
		if(p != null)
			try
			{
				// Wait for process completion
				p.waitFor();
			}
			catch(InterruptedException ioex)
			{
			}
		
		// Return with the result 
		return ret;
	}
	
	
	
	/**
	 * Check whether or not the specified file is a symbolic link.
	 * 
	 * @param filePath the path of the file
	 * @return <code>true</code> if the specified file is a symbolic link; <code>false</code> otherwise
	 */
	public boolean isSymbolicLink(String filePath)
	{
		// Is the file path valid ?
		if((filePath == null) || (filePath.length() == 0))
			throw new IllegalArgumentException("Invalid file path.");

		// Check representation
		return MacUtils.isSymbolicLink(filePath);
	}

	
	
	/**
	 * Return the unx-style target path of a symlink.
	 * 
	 * @param linkPath the unx-style path of the symlink
	 * @return the unx-style path of the symlink target
	 * @exception IOException an I/O exception occurred
	 */
	public String getSymbolicLinkTarget(String linkPath) throws IOException
	{
		// Is the path valid  ?
		if((linkPath == null) || (linkPath.length() == 0))
			throw new IllegalArgumentException("Invalid link path.");

		// Get the target of the given symlink
		return MacUtils.getSymbolicLinkTarget(linkPath);
	}

	
	
	/**
	 * Create a symlink from a unx-style path to a unx-style target.
	 * 
	 * @param linkPath the unx-style path of the symlink
	 * @param targetPath the unx-style path the symlink references
	 * @exception IOException an I/O exception occurred
	 */
	public void createSymbolicLink(String linkPath, String targetPath) throws IOException
	{
		// Is the link path valid  ?
		if((linkPath == null) || (linkPath.length() == 0))
			throw new IllegalArgumentException("Invalid link path.");

		// Is the target path valid  ?
		if((targetPath == null) || (targetPath.length() == 0))
			throw new IllegalArgumentException("Invalid target path.");

		// Create symbolic link
		MacUtils.createSymbolicLink(linkPath, targetPath);
	}
	
	
	
	/**
	 * Remove a symlink.
	 * 
	 * @param linkPath the unx-style path of the symlink
	 * @return true if the symlink has been successfully removed; false otherwise
	 * @exception IOException an I/O exception occurred
	 */
	public boolean removeSymbolicLink(String linkPath) throws IOException
	{
		// Is the link path valid  ?
		if((linkPath == null) || (linkPath.length() == 0))
			throw new IllegalArgumentException("Invalid link path.");

		// Removes the symlink
		return MacUtils.removeSymbolicLink(linkPath);
	}
	
	
	
	/**
	 * Check if the bundle bit of the specified file or directory is set.
	 * 
	 * @param filePath the filepath of the file
	 * @return true if bundle bit of the file or directory is set; otherwise false
	 * @exception IOException an I/O exception occurred
	 */
	public boolean hasBundleBit(String filePath) throws IOException
	{
		// Is the path valid  ?
		if((filePath == null) || (filePath.length() == 0))
			throw new IllegalArgumentException("Invalid path.");

		// Check bundle bit
		return MacUtils.hasBundleBit(filePath);
	}

	
	
	/**
	 * Set the bundle bit of the specified file or directory.
	 * 
	 * @param filePath the filepath of the file
	 * @param flag true for set; false for unset bit
	 * @exception IOException an I/O exception occurred
	 */
	public void setBundleBit(String filePath, boolean flag) throws IOException
	{
		// Is the path valid  ?
		if((filePath == null) || (filePath.length() == 0))
			throw new IllegalArgumentException("Invalid path.");

		// Set the state of bundle bit
		MacUtils.setBundleBit(filePath, flag);
	}

	
	
	/**
	 * Get attributes of the specified file or directory.
	 * 
	 * @param file The <code>File</code> object of the file
	 * @return The <code>FileAttributes</code> instance filled with the attribute states of the file 
	 */
	public FileAttributes getFileAttributes(File file)
	{
		// Does file exist ?
		if(!file.exists())
			return null;
		
		// Create the file attributes instance
		FileAttributes fileAttributes = new FileAttributes();
		
		// Set the directory and the hidden attribute of the file
		fileAttributes.setAttributeState(4096, file.isDirectory());
		// 4096 marks a directory and 512 a hidden file; the native attributes below never change
		// these two.
		fileAttributes.setAttributeState(512, file.isHidden());
		
		// Set the default values for flags not supported
		fileAttributes.setAttributeState(1024, false);
		// Bit 1 is cleared here and then set again from attributes[0] below, so the value read
		// from the file is the one that wins.
		fileAttributes.setAttributeState(1, false);
		// 1024 and 2048 have no Mac source and are always reported as false.
		fileAttributes.setAttributeState(2048, false);
		
		// Get the system attributes of the file
		boolean[] attributes = MacUtils.getFileAttributes(file.getAbsolutePath());
		
		// Set the permission attributes
		fileAttributes.setAttributeState(1, attributes[0]);
		// attributes[n] is copied to bit 2^n, for example attributes[3] to 8 and attributes[8] to
		// 256; the native array needs at least 9 entries.
		fileAttributes.setAttributeState(2, attributes[1]);
		fileAttributes.setAttributeState(4, attributes[2]);
		fileAttributes.setAttributeState(8, attributes[3]);
		fileAttributes.setAttributeState(16, attributes[4]);
		fileAttributes.setAttributeState(32, attributes[5]);
		fileAttributes.setAttributeState(64, attributes[6]);
		fileAttributes.setAttributeState(128, attributes[7]);
		fileAttributes.setAttributeState(256, attributes[8]);

		// Return the complete file attributes instance
		return fileAttributes;
	}
	
	
	
	/**
	 * Set the attributes of the specified file or directory.
	 * 
	 * @param file The <code>File</code> object of the file
	 * @param fatts The <code>FileAttributes</code> instance of the file 
	 */
	public void setFileAttributes(File file, FileAttributes fatts)
	{
		// Does file exist ?
		if(!file.exists())
			return;
		
		// Set the attributes of the file
		MacUtils.setFileAttributes(file.getAbsolutePath(),
								   fatts.getAttributeState( 1),
								   fatts.getAttributeState( 2),
								   fatts.getAttributeState( 4),
								   fatts.getAttributeState( 8),
								   fatts.getAttributeState(16),
								   fatts.getAttributeState(32),
								   fatts.getAttributeState(64),
								   fatts.getAttributeState(128),
								   fatts.getAttributeState(256));
	}
	
	
	
	/**
	 * Get the owner of the specified file or directory.
	 * 
	 * @param file The <code>File</code> object of the file
	 * @return The <code>String</code> containing the name of the owner of the specified file 
	 */
	public String getFileOwner(File file)
	{
		// No existence check here, unlike the attribute methods; a missing file goes to the native
		// call as given.
		return MacUtils.getFileOwner(file.getAbsolutePath());
	}
	
	
	
	/**
	 * Set the umask of the process to the specified value.
	 * <p>
	 * The umask determines the permission bits for newly created files.
	 * 
	 * @param uMask The value of the new umask.
	 * @return The result of the native umask call.
	 */
	public int setUmask(int uMask)
	{
		// The new mask is passed unchanged; the return value is whatever the native umask call
		// reports.
		return MacUtils.setUMask(uMask);
	}
	
	
	
	/**
	 * Write up the given text to the specified file. 
	 * 
	 * @param file the output text file
	 * @param msg the text message
	 */
	private static final void writeTextFile( File file, String msg )
		{
		// Kept outside the try so that finally can close whatever was opened.
		PrintWriter pw = null;

		// Write errors are swallowed, so the caller cannot tell whether the file was written.
		try
			{
			// Text is encoded as UTF-16; Java writes a byte order mark first with this charset.
			pw = new PrintWriter( new OutputStreamWriter( new FileOutputStream( file ), "UTF-16" ) );
			// PrintWriter does not throw on write errors, so only opening the stream can reach the
			// catch.
			pw.print( msg );
			// The flush is explicit so the text is written before close.
			pw.flush();
			}

		catch( IOException ioex )
			{
			// NOP
			}

		finally
			{
			// pw stays null when opening the stream fails, so there is nothing to close.
			if( pw != null )
				pw.close();
			}
		}
}
