package com.bellano.util;

import com.bellano.ishield.GSServiceException;
import com.bellano.ishield.GSServiceManager;
import com.bellano.ishield.services.GSWinRegistryUtilsService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Class used to detect the operating system.
 */
public class OS {
	
	/**
	 * Constant indicating the windows operating system type.
	 */
	public static final int WINDOWS = 1;

	/**
	 * Constant indicating the MacOS-X operating system type.
	 */
	public static final int MACOSX = 2;
	
	/**
	 * The OS instance.
	 */
	private static OS theOS = null;
	
	/**
	 * OS type.
	 * @see com.bellano.util.OS#MACOSX
	 * @see com.bellano.util.OS#WINDOWS
	 */
	private int m_type;
	
	/**
	 * Default constructor.
	 */
	private OS() {
		detect();
	}
	
	/**
	 * Gets the operating system type.
	 * @return the operating system type
	 * @see com.bellano.util.OS#MACOSX
	 * @see com.bellano.util.OS#WINDOWS 
	 */
	public int getType() {
		return m_type;
	}
	
	/**
	 * Detects the operating system type.
	 */
	private void detect() {
		String osName = System.getProperty("os.name");
		String osVersion = System.getProperty("os.version");
 
		if (osName != null) {
			osName = osName.toLowerCase();
		}
		if (osVersion != null) {
			osVersion = osVersion.toLowerCase();
		}

		if (osName != null) {
			if (osName.startsWith("windows")) {
				// Any other OS name leaves the type at 0, which matches neither WINDOWS nor
				// MACOSX.
				m_type = WINDOWS;
			} else if (osName.startsWith("mac os x")) {
				m_type = MACOSX;
			}
		}
	}

	/**
	 * Gets the OS singleton.
	 * @return the OS instance
	 */
	public final static OS getOS() {
		// Lazy creation without synchronization; concurrent first calls may each build an
		// instance, though all detect the same type.
		if (theOS == null) {
			theOS = new OS();
		}
		return theOS; 
	}

	/**
	 * Macintosh OS X check.
	 * @return true if the OS is Macintosh OS X, false otherwise
	 */
	public final static boolean isMacOSX() {
		return (getOS().getType() == MACOSX);
	}
	
		
	
	/**
	 * Checks if the OS is (at least) MacOS X 10.7.
	 * @return true if the OS is at least MacOS X 10.7, false otherwise
	 */
	public final static boolean isMacOSX107OrHigher() {
		if (!isMacOSX()) {
			return false;
		}		
		
		Process process = null;
		
		boolean ret = false;
		try {
			
			// Asks the system for the product version, e.g. "10.7.5" or "10.8".
			process = Runtime.getRuntime().exec("sw_vers -productVersion");
			
			String majorVersionMinimumString = "10";
			String minorVersionMinimumString = "7";
			int majorVersionMinimum = Integer.parseInt(majorVersionMinimumString);
			int minorVersionMinimum = Integer.parseInt(minorVersionMinimumString);

			String line;
			BufferedReader input = new BufferedReader(new InputStreamReader(process.getInputStream()));
				
			while ((line = input.readLine()) != null) {
				// Lines of six or more characters are treated as three-part versions: the last
				// component is dropped, so "10.7.5" becomes "10.7", giving major 10 and minor 7.
				if (line.length() >= 6) {

					String version = line.substring(0, line.lastIndexOf("."));

					String majorVersionString = version.substring(0, version.indexOf("."));
					String minorVersionString = version.substring(version.indexOf(".") + 1);

					int majorVersion = Integer.parseInt(majorVersionString);
					int minorVersion = Integer.parseInt(minorVersionString);

					// Passes for 10.x with x at least 7 and for any major above 10, e.g. "11.2"
					// gives true.
					if ((majorVersion == majorVersionMinimum) && (minorVersion >= minorVersionMinimum)
							|| (majorVersion > majorVersionMinimum)) {
						ret = true;
					}
				} else if(line.length() >= 4) {

					String version = line;

					String majorVersionString = version.substring(0, version.indexOf("."));
					String minorVersionString = version.substring(version.indexOf(".") + 1);

					int majorVersion = Integer.parseInt(majorVersionString);
					int minorVersion = Integer.parseInt(minorVersionString);

					if ((majorVersion == majorVersionMinimum) && (minorVersion >= minorVersionMinimum)
							|| (majorVersion > majorVersionMinimum))  {
						ret = true;
					}
				}	
			}
			
			input.close();
				
		} catch (IOException ioex) {
			// ignore - the caller will get result false as default
		}

		// Waits for sw_vers to finish after its output is read; an interrupt leaves the result as
		// computed so far.
		if (process != null) {
			try {
				process.waitFor();
			} catch (InterruptedException ioex) {
				// ignore - the caller will get result false as default
			}
		}
		
		return ret;
	}
	
	/**
	 * Checks if the OS is (at least) MacOS X 10.11.
	 * @return true if the OS is at least MacOS X 10.11, false otherwise
	 */
	public final static boolean isMacOSX1011OrHigher() {
		if (!isMacOSX()) {
			return false;
		}		
		
		Process process = null;
		
		boolean ret = false;
		try {
			
			// Same parsing as isMacOSX107OrHigher, with the minimum minor version raised to 11.
			process = Runtime.getRuntime().exec("sw_vers -productVersion");
			
			String majorVersionMinimumString = "10";
			String minorVersionMinimumString = "11";
			int majorVersionMinimum = Integer.parseInt(majorVersionMinimumString);
			int minorVersionMinimum = Integer.parseInt(minorVersionMinimumString);

			String line;
			BufferedReader input = new BufferedReader(new InputStreamReader(process.getInputStream()));
				
			while ((line = input.readLine()) != null) {
				// A line such as "10.11" has only five characters, so it takes the two-part
				// branch; "10.11.6" takes the three-part branch and trims to "10.11".
				if (line.length() >= 6) {

					String version = line.substring(0, line.lastIndexOf("."));

					String majorVersionString = version.substring(0, version.indexOf("."));
					String minorVersionString = version.substring(version.indexOf(".") + 1);

					int majorVersion = Integer.parseInt(majorVersionString);
					int minorVersion = Integer.parseInt(minorVersionString);

					// Minor versions compare numerically, so "10.9" gives false and "10.12" gives
					// true.
					if ((majorVersion == majorVersionMinimum) && (minorVersion >= minorVersionMinimum)
							|| (majorVersion > majorVersionMinimum)) {
						ret = true;
					}
				} else if(line.length() >= 4) {

					String version = line;

					String majorVersionString = version.substring(0, version.indexOf("."));
					String minorVersionString = version.substring(version.indexOf(".") + 1);

					int majorVersion = Integer.parseInt(majorVersionString);
					int minorVersion = Integer.parseInt(minorVersionString);

					if ((majorVersion == majorVersionMinimum) && (minorVersion >= minorVersionMinimum)
							|| (majorVersion > majorVersionMinimum))  {
						ret = true;
					}
				}	
			}
			
			input.close();
				
		} catch (IOException ioex) {
			// ignore - the caller will get result false as default
		}

		if (process != null) {
			try {
				process.waitFor();
			} catch (InterruptedException ioex) {
				// ignore - the caller will get result false as default
			}
		}
		
		return ret;
	}

	/**
	 * Checks if the OS is (at least) Windows 8.
	 * @return true if the OS is at least Windows 8, false otherwise
	 */
	public final static boolean isWin8OrHigher() {
		// Only Mac OS X is excluded; any other non-Windows system still reaches the registry
		// lookup.
		if (isMacOSX()) {
			return false;
		}
		
		String value = null;
		int hive = GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE;
		int wow64Mode = GSWinRegistryUtilsService.WOW64MODE_64KEY;
		String key = "SOFTWARE\\Wow6432Node\\Microsoft\\Windows NT\\CurrentVersion";
		String valueName = "CurrentVersion";
		boolean expandStringValue = true;
		
		try {
			GSWinRegistryUtilsService service =
				(GSWinRegistryUtilsService)GSServiceManager.getServiceManager().getService(GSWinRegistryUtilsService.NAME);

			// The Wow6432Node key is tried first; when it yields null the native key is read
			// instead.
			value = service.getRegistryValue(hive, wow64Mode, key, valueName, expandStringValue);

			if (value == null) {

				wow64Mode = GSWinRegistryUtilsService.WOW64MODE_32KEY;
				key = "SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion";
				value = service.getRegistryValue(hive, wow64Mode, key, valueName, expandStringValue);
			}

			if (value == null) {
				return false;
			}

			if (value.length() == 0) {
				return false;
			}

			// The version string is split on dots, e.g. "6.2" becomes major 6, minor 2.
			String[] splitArray = value.split("\\.");

			if(splitArray.length < 2) {
				return false;
			}

			// Major above 6 is true, below 6 false; with major 6, minor 2 or higher is true, so
			// "6.1" gives false and "6.3" gives true.
			if (Integer.parseInt(splitArray[0]) > 6) {
				return true;
			} else if (Integer.parseInt(splitArray[0]) < 6) {
				return false;
			} else if (Integer.parseInt(splitArray[1]) < 2) {
				return false;
			} else {
				return true;
			}
		} catch (GSServiceException gssex) {

		}
		
		return false;
	}

}
