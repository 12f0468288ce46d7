// Stand-in for ISMP's com.installshield.product.SoftwareVersion: major, minor, maintenance and update parts.
package com.installshield.product;

public class SoftwareVersion {
    private String major = "";
    private String minor = "";
    private String maintenance = "";
    private String update = "";

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMinor() {
        return minor;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public String getMaintenance() {
        return maintenance;
    }

    public void setMaintenance(String maintenance) {
        this.maintenance = maintenance;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }
}
