// Stand-in for ISMP's com.installshield.wizard.WizardAction: a wizard bean that does its work in execute.
package com.installshield.wizard;

public class WizardAction extends WizardBean {
    public void execute(WizardBeanEvent event) {
    }
}
