// Stand-in for ISMP's com.installshield.product.ProductActionSupport: what a product action gets while it installs.
package com.installshield.product;

import com.installshield.wizard.Wizard;

public class ProductActionSupport {
    public void logEvent(Object source, String kind, Object message) {
        Wizard.log(source, kind, message);
    }
}
