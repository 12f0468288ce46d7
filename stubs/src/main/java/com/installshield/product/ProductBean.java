// Stand-in for ISMP's com.installshield.product.ProductBean: a bean of the product tree, with its children.
package com.installshield.product;

import com.installshield.util.StringResolver;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.io.IOException;
import java.net.URL;

public class ProductBean {
    private String beanId = "";
    private boolean active = true;
    private ProductBean[] beans = new ProductBean[0];

    public String getBeanId() {
        return beanId;
    }

    public void setBeanId(String beanId) {
        this.beanId = beanId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public ProductBean[] getBeans() {
        return beans;
    }

    public void setBeans(ProductBean[] beans) {
        this.beans = beans;
    }

    public ProductTree getProductTree() {
        return Wizard.getActiveWizard().getProject().getProductTree();
    }

    public WizardServices getServices() {
        return Wizard.getActiveWizard().getServices();
    }

    public Object getService(String name) throws ServiceException {
        return getServices().getService(name);
    }

    public String resolveString(String value) {
        return new StringResolver().resolve(value);
    }

    /** The archive's resource; an absent one fails when opened. */
    public URL getResource(String name) {
        try {
            return getServices().getResource(name);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void logEvent(Object source, String kind, Object message) {
        Wizard.log(source, kind, message);
    }
}
