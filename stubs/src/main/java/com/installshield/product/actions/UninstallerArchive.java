// Stand-in for ISMP's com.installshield.product.actions.UninstallerArchive: where the uninstaller is installed.
package com.installshield.product.actions;

import com.installshield.product.ProductAction;

public class UninstallerArchive extends ProductAction {
    private String installLocation = "$P(absoluteInstallLocation)/_uninst";

    public String getInstallLocation() {
        return resolveString(installLocation);
    }

    public void setInstallLocation(String installLocation) {
        this.installLocation = installLocation;
    }
}
