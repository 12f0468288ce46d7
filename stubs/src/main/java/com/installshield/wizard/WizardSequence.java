// Stand-in for ISMP's com.installshield.wizard.WizardSequence: a bean that holds the beans played in order.
package com.installshield.wizard;

public class WizardSequence extends WizardBean {
    private WizardBean[] beans = new WizardBean[0];

    public WizardBean[] getBeans() {
        return beans;
    }

    public void setBeans(WizardBean[] beans) {
        this.beans = beans;
    }
}
