// Stand-in for ISMP's com.installshield.wizard.WizardBean: a bean of the wizard tree, with its id, its
// active flag, its conditions, and access to the wizard, its services and the installer archive.
package com.installshield.wizard;

import com.installshield.util.StringResolver;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URL;

public class WizardBean {
    private String beanId = "";
    private boolean active = true;
    private WizardBeanCondition[] conditions = new WizardBeanCondition[0];
    private Wizard wizard;
    private String displayName;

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

    public WizardBeanCondition[] getConditions() {
        return conditions;
    }

    public void setConditions(WizardBeanCondition[] conditions) {
        this.conditions = conditions;
        for (WizardBeanCondition c : conditions)
            c.attach(this);
    }

    void attach(Wizard wizard) {
        this.wizard = wizard;
    }

    /** True when the bean is active and each of its conditions holds. */
    boolean isEnabled() {
        if (!active)
            return false;
        for (WizardBeanCondition c : conditions)
            if (!c.evaluate())
                return false;
        return true;
    }

    public Wizard getWizard() {
        return wizard;
    }

    public WizardTree getWizardTree() {
        return wizard.getWizardTree();
    }

    public WizardServices getServices() {
        return wizard.getServices();
    }

    public Object getService(String name) throws ServiceException {
        return getServices().getService(name);
    }

    public String resolveString(String value) {
        return new StringResolver().resolve(value);
    }

    public String resolveString(String value, String propertyName, WizardBuilderSupport support) {
        return resolveString(value);
    }

    /** The archive's (or class path's) resource of that name; FileNotFoundException when it has none. */
    public URL getResource(String name) throws IOException {
        URL url = getServices().getResource(name);
        if (url.getProtocol().equals("file") && !new File(URI.create(url.toString())).exists())
            throw new FileNotFoundException(name);
        return url;
    }

    public void logEvent(Object source, String kind, Object message) {
        Wizard.log(source, kind, message);
    }

    public void build(WizardBuilderSupport support) {
    }

    public boolean queryEnter(WizardBeanEvent event) {
        return true;
    }

    public boolean queryExit(WizardBeanEvent event) {
        return true;
    }

    public void exited(WizardBeanEvent event) {
    }

    public void propertyChanged(String property) {
    }

    /** The name the bean goes by in the project (the IDE's tree); the bean id when none is set. */
    public String getDisplayName() {
        return displayName != null ? displayName : beanId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
