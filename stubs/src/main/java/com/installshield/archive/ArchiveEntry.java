// Stand-in for ISMP's com.installshield.archive.ArchiveEntry: one entry of an archive put into the installer archive.
package com.installshield.archive;

public class ArchiveEntry {
    private final String name;

    public ArchiveEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
