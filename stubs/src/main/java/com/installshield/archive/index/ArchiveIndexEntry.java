// Stand-in for ISMP's com.installshield.archive.index.ArchiveIndexEntry: one indexed resource of the archive.
package com.installshield.archive.index;

public class ArchiveIndexEntry {
    public long size;

    public ArchiveIndexEntry(long size) {
        this.size = size;
    }
}
