// Stand-in for ISMP's com.installshield.util.jvm.JARFile: a JAR the launcher carries, under its name.
package com.installshield.util.jvm;

public class JARFile {
    private String fileName;
    private String name;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
