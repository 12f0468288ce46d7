// Stand-in for ISMP's com.installshield.wizard.platform.win32.Win32Utils: loads the Windows JNI library of the
// host's file and system services from the archive.
package com.installshield.wizard.platform.win32;

import com.installshield.util.FileUtils;

import java.io.IOException;
import java.net.URL;

public class Win32Utils {
    public static String getJNIDLLName() {
        return "win32ppk.dll";
    }

    public static String getJNIDLLResourceName() {
        return "reslib/win32ppk/" + getJNIDLLName();
    }

    /** Copies the library to this run's temporary folder and loads it. */
    public static void loadDLL(URL source, String name) throws IOException {
        System.load(FileUtils.createTempFile(source, name));
    }
}
