// Stand-in for ISMP's com.installshield.util.jvm.JVMInstaller: a bundled JVM installer the launcher runs when it finds no JVM.
package com.installshield.util.jvm;

public class JVMInstaller {
    private String fileName;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
