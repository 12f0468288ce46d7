// Stand-in for ISMP's com.installshield.archive.BuildEvent.
package com.installshield.archive;

public class BuildEvent {
    private final ArchiveBuilderSupport support;

    public BuildEvent(ArchiveBuilderSupport support) {
        this.support = support;
    }

    public ArchiveBuilderSupport getSupport() {
        return support;
    }
}
