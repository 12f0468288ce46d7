// Stand-in for ISMP's com.installshield.product.Product: the root of the product tree.
package com.installshield.product;

import java.io.File;

public class Product extends ProductBean implements Locatable {
    private String installLocation = "";
    private String displayName = "";
    private SoftwareObjectKey key = new SoftwareObjectKey();

    public String getInstallLocation() {
        return installLocation;
    }

    public void setInstallLocation(String installLocation) {
        this.installLocation = installLocation;
    }

    public String getAbsoluteInstallLocation() {
        return new File(resolveString(installLocation)).getAbsolutePath();
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public SoftwareObjectKey getKey() {
        return key;
    }

    public void setKey(SoftwareObjectKey key) {
        this.key = key;
    }
}
