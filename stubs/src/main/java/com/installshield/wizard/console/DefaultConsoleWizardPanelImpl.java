// Stand-in for ISMP's com.installshield.wizard.console.DefaultConsoleWizardPanelImpl: the console face of a panel;
// alone it prints the panel's description (and a user input panel's fields).
package com.installshield.wizard.console;

import com.installshield.util.MnemonicString;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.WizardPanelImpl;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputPanel;

public class DefaultConsoleWizardPanelImpl implements WizardPanelImpl {
    private WizardPanel panel;

    public void setPanel(WizardPanel panel) {
        this.panel = panel;
    }

    public WizardPanel getPanel() {
        return panel;
    }

    public String resolveString(String value) {
        return panel.resolveString(value);
    }

    /** The description; of a user input panel also each field: its caption and value, or its choices. */
    protected void consoleInteraction(TTYDisplay tty) {
        tty.printPage(resolveString(panel.getDescription()));
        if (panel instanceof UserInputPanel)
            for (UserInputField field : ((UserInputPanel) panel).getFields()) {
                String caption = resolveString(field.getCaption());
                if (field.getChoices().length == 0)
                    tty.printLine((caption.length() > 0 ? caption + " " : "") + resolveString(field.getValue()));
                else if (caption.length() > 0)
                    tty.printLine(caption);
                for (int i = 0; i < field.getChoices().length; i++)
                    tty.printLine((field.isChoiceSelected(i) ? "[X] " : "[ ] ") + new MnemonicString(resolveString(field.getChoices()[i].getDisplayName())));
            }
    }

    public void initialize(WizardBeanEvent event) {
    }

    public void entering(WizardBeanEvent event) {
    }

    public void entered(WizardBeanEvent event) {
    }

    public void exiting(WizardBeanEvent event) {
    }

    public void exited(WizardBeanEvent event) {
    }
}
