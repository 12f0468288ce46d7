// Stand-in for ISMP's com.installshield.wizard.UninstallerWizardBuilderSupport: builds the uninstaller's wizard
// archive; in mode 0 resources can be kept out of the uninstaller, in mode 1 such an exclusion is lifted.
package com.installshield.wizard;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

public class UninstallerWizardBuilderSupport extends WizardBuilderSupport {
    private final int mode;
    private final Set<String> exclusions = new LinkedHashSet<String>();

    public UninstallerWizardBuilderSupport(File archive, int mode) {
        super(archive);
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void excludeUninstallerResource(String name) {
        exclusions.add(name);
    }

    public void removeUninstallerResourceExclusion(String name) {
        exclusions.remove(name);
    }
}
