// Stand-in for ISMP's com.installshield.util.jvm.JVMFile: a JVM search file (JVM_EXE:, JVM_VERSION: lines) that
// the launcher and the JVM service search with; made from the one a launcher distribution lists.
package com.installshield.util.jvm;

public class JVMFile {
    private String fileName;

    public JVMFile() {
    }

    public JVMFile(JVMFile source) {
        fileName = source.getFileName();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
