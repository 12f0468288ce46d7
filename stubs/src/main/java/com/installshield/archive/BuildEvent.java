// Stand-in for ISMP's com.installshield.archive.BuildEvent: what build listeners are told, from the archive's builder.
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
