// Stand-in for ISMP's com.installshield.archive.ResourceWriterFactory: handed to archive filters.
package com.installshield.archive;

public interface ResourceWriterFactory {
}
