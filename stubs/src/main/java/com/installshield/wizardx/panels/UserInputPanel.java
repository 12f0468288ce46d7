// Stand-in for ISMP's com.installshield.wizardx.panels.UserInputPanel: a panel made of user input fields.
package com.installshield.wizardx.panels;

import com.installshield.wizard.WizardPanel;

public class UserInputPanel extends WizardPanel {
    private UserInputField[] fields = new UserInputField[0];

    public UserInputField[] getFields() {
        return fields;
    }

    public void setFields(UserInputField[] fields) {
        this.fields = fields;
    }
}
