// Stand-in for ISMP's com.installshield.product.SoftwareObjectKey: the UID and version of an installed product part.
package com.installshield.product;

public class SoftwareObjectKey {
    private String UID = "";
    private SoftwareVersion version = new SoftwareVersion();

    public String getUID() {
        return UID;
    }

    public void setUID(String uid) {
        UID = uid;
    }

    public SoftwareVersion getVersion() {
        return version;
    }

    public void setVersion(SoftwareVersion version) {
        this.version = version;
    }
}
