// Stand-in for ISMP's com.installshield.util.jvm.ExecutableFile: a program an outer launcher carries and runs.
package com.installshield.util.jvm;

public class ExecutableFile {
    private String fileName;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
