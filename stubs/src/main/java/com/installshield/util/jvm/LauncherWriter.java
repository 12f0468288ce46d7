// Stand-in for ISMP's com.installshield.util.jvm.LauncherWriter: what a native launcher is made of (its stub, the
// launch script, JVM search files, a bundled JVM, embedded JARs and archive, the instructions it follows); a
// platform's writer writes it. Entries are numbered in the order added, per type (see getLauncherEntryIndex).
package com.installshield.util.jvm;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class LauncherWriter {
    /** Entry types by number: 0 archive, 1 JVM installer, 2 JVM file, 3 JAR, 4 launch script, 5 instructions, 6 verify class, 7 executable. */
    private static final Class<?>[] ENTRY_TYPES = {ApplicationArchive.class, JVMInstaller.class, JVMFile.class, JARFile.class,
        LaunchScript.class, Instructions.class, URL.class, ExecutableFile.class};

    private final List<Object> entries = new ArrayList<Object>();
    private byte purpose;
    private boolean outer;
    private String fileName;
    private URL launcherStub;
    private LaunchScript launchScript;

    public abstract void write() throws IOException;

    public void setLauncherPurpose(byte purpose) {
        this.purpose = purpose;
    }

    public void setOuterLauncherWriter(boolean outer) {
        this.outer = outer;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public URL getLauncherStub() {
        return launcherStub;
    }

    public void setLauncherStub(URL launcherStub) {
        this.launcherStub = launcherStub;
    }

    public void setVerifyClass(URL verifyClass) {
        entries.add(verifyClass);
    }

    public LaunchScript getLaunchScript() {
        return launchScript;
    }

    public void setLaunchScript(LaunchScript launchScript) {
        this.launchScript = launchScript;
        entries.add(launchScript);
    }

    public void setJVMInstaller(JVMInstaller installer) {
        entries.add(installer);
    }

    public void addJVMFile(JVMFile file) {
        entries.add(file);
    }

    public void addJARFile(JARFile file) {
        entries.add(file);
    }

    public void addExecutableFile(ExecutableFile file) {
        entries.add(file);
    }

    public void setApplicationArchive(ApplicationArchive archive) {
        entries.add(archive);
    }

    public void setInstructions(Instructions instructions) {
        entries.add(instructions);
    }

    /** The index among all entries of the n-th entry of the type (numbered as ENTRY_TYPES), or -1. */
    public int getLauncherEntryIndex(int type, int n) {
        for (int i = 0; i < entries.size(); i++)
            if (ENTRY_TYPES[type].isInstance(entries.get(i)) && n-- == 0)
                return i;
        return -1;
    }
}
