// Stand-in for ISMP's com.installshield.product.ProductAction: a product bean that does its work when the
// product is built, installed, replaced or uninstalled.
package com.installshield.product;

public class ProductAction extends ProductBean {
    public void build(ProductBuilderSupport support) {
    }

    public void install(ProductActionSupport support) throws ProductException {
    }

    public void uninstall(ProductActionSupport support) throws ProductException {
    }

    public void replace(ProductAction oldAction, ProductActionSupport support) throws ProductException {
    }

    public RequiredBytesTable getRequiredBytes() throws ProductException {
        return new RequiredBytesTable();
    }

    public int getEstimatedTimeToInstall() {
        return 0;
    }
}
