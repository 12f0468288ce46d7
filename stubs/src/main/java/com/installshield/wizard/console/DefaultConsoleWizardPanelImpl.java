// Stand-in for ISMP's com.installshield.wizard.console.DefaultConsoleWizardPanelImpl: the console face of a panel;
// alone it prints the panel's description.
package com.installshield.wizard.console;

import com.installshield.util.TTYDisplay;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.WizardPanelImpl;

public class DefaultConsoleWizardPanelImpl implements WizardPanelImpl {
    private WizardPanel panel;

    public void setPanel(WizardPanel panel) {
        this.panel = panel;
    }

    public WizardPanel getPanel() {
        return panel;
    }

    public Wizard getWizard() {
        return panel.getWizard();
    }

    public String resolveString(String value) {
        return panel.resolveString(value);
    }

    protected void consoleInteraction(TTYDisplay tty) {
        tty.printPage(resolveString(panel.getDescription()));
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
