// Stand-in for ISMP's com.installshield.isje.build.BuildConfiguration: how a build packs the installer; archive
// types 3 and 4 nest the archive in an outer launcher; the launcher distributions are made after the archive.
package com.installshield.isje.build;

import com.installshield.isje.wizard.LauncherDistribution;

public class BuildConfiguration {
    private int archiveType = 1;
    private LauncherDistribution[] distributions = new LauncherDistribution[0];

    public int getArchiveType() {
        return archiveType;
    }

    public void setArchiveType(int archiveType) {
        this.archiveType = archiveType;
    }

    public LauncherDistribution[] getDistributions() {
        return distributions;
    }

    public void setDistributions(LauncherDistribution[] distributions) {
        this.distributions = distributions;
    }
}
