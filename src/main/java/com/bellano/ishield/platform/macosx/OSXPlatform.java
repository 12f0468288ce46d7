/*
 * Decides, from the os.name and os.arch system properties, whether the running JVM is on Mac OS X
 * with a supported processor.
 */
package com.bellano.ishield.platform.macosx;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.ServiceException;

public class OSXPlatform {

	/**
	 * OS type constant indicating that the OS is compatible with any MacOS.
	 */
	public static final int MAC_ANY = 1;        
        
	/**
	 * Architecture constant indicating that the OS is compatible with any MacOS architecture.
	 */
	public static final int ARCH_ANY = 1;

	/**
	 * os.name must start with "Mac OS X", ignoring case. On such a host any osType other than
	 * MAC_ANY throws ServiceException 399; elsewhere osType is not checked and the result is
	 * false. os.arch must be PPC, i386 or x86_64, ignoring case, with arch equal to ARCH_ANY;
	 * anything else gives false and prints the arch when is.debug is true.
	 */
	public static boolean isCompatibleWith(int osType, int arch) throws ServiceException {
		String osName = System.getProperty("os.name");
		String osArch = System.getProperty("os.arch");

		boolean osNameCompatible = false;
		boolean osArchCompatible = false;

		String OSX_NAME_PREFIX = "Mac OS X";

		if (osName.length() >= OSX_NAME_PREFIX.length() && osName.substring(0, OSX_NAME_PREFIX.length()).equalsIgnoreCase(OSX_NAME_PREFIX)) {
			if (osType != MAC_ANY) {
				throw
					new ServiceException(
						399,
						LocalizedStringResolver.resolve("com.installshield.wizard.platform.macosx.i18n.MacOSXResources", "MacOSXPlatform.unsupportedOSName", new String[] { osName }));
			} else {
				osNameCompatible = true;
			}
		}

                String ALTIVEC = "PPC";
                String INTEL = "i386";
                String INTEL_64 = "x86_64";
                                                           
		if (osArch.equalsIgnoreCase(ALTIVEC) && arch == ARCH_ANY) {
			osArchCompatible = true;
		} else if (osArch.equalsIgnoreCase(INTEL) && arch == ARCH_ANY) {
			osArchCompatible = true;
		} else if (osArch.equalsIgnoreCase(INTEL_64) && arch == ARCH_ANY) {
			osArchCompatible = true;
		}else {
			if (Boolean.getBoolean("is.debug"))  {
				System.out.println("MacOSX Unkown os.arch:" + osArch);
			}
		}
		
		return osNameCompatible && osArchCompatible;
	}
         public boolean mactelIsSupported() {
         return true;
      }
}
