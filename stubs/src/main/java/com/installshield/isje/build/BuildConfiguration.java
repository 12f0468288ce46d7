// Stand-in for ISMP's com.installshield.isje.build.BuildConfiguration: how a build packs the installer; archive
// types 3 and 4 nest the archive in an outer launcher.
package com.installshield.isje.build;

public class BuildConfiguration {
    private int archiveType = 1;

    public int getArchiveType() {
        return archiveType;
    }

    public void setArchiveType(int archiveType) {
        this.archiveType = archiveType;
    }
}
