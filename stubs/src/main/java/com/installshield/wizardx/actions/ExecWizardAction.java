// Stand-in for ISMP's com.installshield.wizardx.actions.ExecWizardAction: the action that runs a program. The
// project only turns such actions off (setActive) and words their progress text (description); running a program
// is not stood in for here.
package com.installshield.wizardx.actions;

import com.installshield.wizard.WizardAction;

public class ExecWizardAction extends WizardAction {
    private String description = "";

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
