// Stand-in for ISMP's com.installshield.util.jvm.ApplicationArchive: the installer archive a launcher carries or names.
package com.installshield.util.jvm;

import java.io.File;

public class ApplicationArchive {
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** The archive's file name without its folder. */
    public String getName() {
        return new File(fileName).getName();
    }
}
