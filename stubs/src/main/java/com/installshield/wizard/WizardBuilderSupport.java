// Stand-in for ISMP's com.installshield.wizard.WizardBuilderSupport: what a wizard bean puts into the archive.
package com.installshield.wizard;

import com.installshield.archive.ArchiveBuilderSupport;

import java.io.File;
import java.util.Locale;

public class WizardBuilderSupport extends ArchiveBuilderSupport {
    public WizardBuilderSupport(File archive) {
        super(archive);
    }

    public Locale[] getSelectedLocales() {
        return new Locale[] {Locale.getDefault()};
    }

    /** Lists the package; the wizard loads its classes from the class path it runs with. */
    public void putPackage(String name, boolean recursive) throws java.io.IOException {
        putClass(name + (recursive ? ".**" : ".*"));
    }
}
