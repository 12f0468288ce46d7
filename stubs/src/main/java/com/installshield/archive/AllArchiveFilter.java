// Stand-in for ISMP's com.installshield.archive.AllArchiveFilter: takes every entry.
package com.installshield.archive;

public class AllArchiveFilter implements ArchiveFilter {
    public boolean filter(ArchiveEntry entry, ResourceWriterFactory factory) {
        return true;
    }
}
