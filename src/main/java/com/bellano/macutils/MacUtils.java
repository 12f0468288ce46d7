package com.bellano.macutils;

import java.io.File;
import java.io.IOException;

/**
 * Utility class containing Mac specific utility methods.
 */
public class MacUtils
{
	/**
	 * Static-only utility class; it is never instantiated.
	 */
	private MacUtils()
	{
	}
	
	public static native String toHfsStylePath(String unxStylePath);
	
	public static native String toUnxStylePath(String hfsStylePath);
	
	public static native String[] listVolumes();
	
	public static native VolumeInfo[] getAllVolumeInfos();
	
	/**
	 * positionMethod takes POSITIONMETHOD_FROMBEGINNING or POSITIONMETHOD_FROMEND, and position is
	 * counted from that end.
	 */
	public static native void registerFileAsDockIcon(String path, String activateApp, int positionMethod, int position) throws IOException;
	
	public static native void unregisterFileAsDockIcon(String path) throws IOException;
	
	public static native File getDesktopFolder() throws IOException;
	
	public static native String getShortcutPath(String name) throws IOException;
	
	public static native void createDesktopItem(String path, String name) throws IOException;
	
	public static native void removeDesktopItem(String name) throws IOException;
	
	public static native void createShortcutItem(String path, String directory, String name) throws IOException;
	
	public static native void removeShortcutItem(String directory, String name) throws IOException;
	
	public static native String[] getCurrentProcessGroups();
	
	public static native boolean isSymbolicLink(String path);
	
	public static native String getSymbolicLinkTarget(String path) throws IOException;
	
	public static native void createSymbolicLink(String path, String target) throws IOException;
	
	public static native boolean removeSymbolicLink(String path) throws IOException;
	
	public static native boolean hasBundleBit(String path) throws IOException;
	
	public static native void setBundleBit(String path, boolean set) throws IOException;

	public static native String normalize(String path);
	
	public static native boolean isAppRunning(String path) throws IOException;
	
	public static native String getFolder(String domain, String folderType, String create);
	
	public static native boolean[] getFileAttributes(String filePath);
	
	/**
	 * Sets the attributes of a file.
	 * 
	 * @param filePath
	 * Absolute file path.
	 * 
	 * @param isUserReadable
	 * Mac: user read permission.
	 *   
	 * @param isUserWritable
	 * Mac: user write permission.
	 * 
	 * @param isUserExecutable
	 * Mac: user execute permission.
	 * 
	 * @param isGroupReadable
	 * Mac: group read permission.
	 * 
	 * @param isGroupWritable
	 * Mac: group write permission.
	 * 
	 * @param isGroupExecutable
	 * Mac: group execute permission.
	 * 
	 * @param isOtherReadable
	 * Mac: other read permission.
	 * 
	 * @param isOtherWritable
	 * Mac: other write permission.
	 * 
	 * @param isOtherExecutable
	 * Mac: other execute permission.
	 */
	public static native void setFileAttributes(
	        String filePath,
	        boolean isUserReadable, 
	        boolean isUserWritable, 
	        boolean isUserExecutable, 
	        boolean isGroupReadable, 
	        boolean isGroupWritable, 
	        boolean isGroupExecutable, 
	        boolean isOtherReadable, 
	        boolean isOtherWritable, 
	        boolean isOtherExecutable);
	
	public static native String getFileOwner(String filePath);
	
	/**
	 * Returns an int; the value passed in and the value returned use the same mask representation.
	 */
	public static native int setUMask(int mask);
	
	/**
	 * If the system property is set, the library is loaded from that directory by its platform
	 * file name; otherwise it is looked up on java.library.path. A failed load fails class
	 * initialisation, so every native method becomes unusable.
	 */
	static
	{
		if (System.getProperty("macutils.imp.library.path") != null)
			System.load(new File(System.getProperty("macutils.imp.library.path"), System.mapLibraryName("GSMacUtils")).getAbsolutePath());
		else
			System.loadLibrary("GSMacUtils");
	}
	
	public static final int POSITIONMETHOD_FROMBEGINNING = 1;
	
	public static final int POSITIONMETHOD_FROMEND = 2;
}
