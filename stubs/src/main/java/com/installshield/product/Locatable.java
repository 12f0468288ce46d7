// Stand-in for ISMP's com.installshield.product.Locatable: a product bean with an install location.
package com.installshield.product;

public interface Locatable {
    String getInstallLocation();

    void setInstallLocation(String location);
}
