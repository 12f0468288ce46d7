// Stand-in for ISMP's com.installshield.wizard.WizardBeanEvent: handed to a bean when the wizard reaches it.
package com.installshield.wizard;

public class WizardBeanEvent {
    private final Wizard wizard;

    public WizardBeanEvent(Wizard wizard) {
        this.wizard = wizard;
    }

    public WizardUI getUserInterface() {
        return wizard.getUI();
    }
}
