// Stand-in for ISMP's com.installshield.product.ProductFeature: a part of the product that may be switched off.
package com.installshield.product;

public class ProductFeature extends ProductBean {
    private String displayName = "";

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
