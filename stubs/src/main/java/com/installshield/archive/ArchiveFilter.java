// Stand-in for ISMP's com.installshield.archive.ArchiveFilter: chooses the entries of an archive that go into the installer archive.
package com.installshield.archive;

import java.io.IOException;

public interface ArchiveFilter {
    boolean filter(ArchiveEntry entry, ResourceWriterFactory factory) throws IOException;
}
