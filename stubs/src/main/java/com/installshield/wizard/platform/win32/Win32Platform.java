// Stand-in for ISMP's com.installshield.wizard.platform.win32.Win32Platform: whether this machine is Windows
// (os.name); the type and architecture given are 1, any.
package com.installshield.wizard.platform.win32;

public class Win32Platform {
    public static boolean isCompatibleWith(int osType, int arch) {
        return System.getProperty("os.name").startsWith("Windows");
    }
}
