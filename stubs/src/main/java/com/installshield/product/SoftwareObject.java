// Stand-in for ISMP's com.installshield.product.SoftwareObject: an installed product part the registry keeps.
package com.installshield.product;

public class SoftwareObject {
    private SoftwareObjectKey key = new SoftwareObjectKey();
    private String installLocation = "";
    private String displayName = "";
    private SoftwareObjectKey parent;

    public SoftwareObjectKey getKey() {
        return key;
    }

    public void setKey(SoftwareObjectKey key) {
        this.key = key;
    }

    public String getInstallLocation() {
        return installLocation;
    }

    public void setInstallLocation(String installLocation) {
        this.installLocation = installLocation;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public SoftwareObjectKey getParent() {
        return parent;
    }

    public void setParent(SoftwareObjectKey parent) {
        this.parent = parent;
    }
}
