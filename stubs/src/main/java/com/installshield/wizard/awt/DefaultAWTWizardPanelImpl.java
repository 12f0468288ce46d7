// Stand-in for ISMP's com.installshield.wizard.awt.DefaultAWTWizardPanelImpl: the AWT face of a panel, with a
// content pane; alone it shows the panel's description.
package com.installshield.wizard.awt;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.WizardPanelImpl;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Label;
import java.awt.Panel;

public class DefaultAWTWizardPanelImpl extends Panel implements WizardPanelImpl {
    private WizardPanel panel;
    private final Panel contentPane = new Panel(new BorderLayout());

    public DefaultAWTWizardPanelImpl() {
        super(new BorderLayout());
        add(contentPane, BorderLayout.CENTER);
    }

    public void setPanel(WizardPanel panel) {
        this.panel = panel;
    }

    public WizardPanel getPanel() {
        return panel;
    }

    public Container getContentPane() {
        return contentPane;
    }

    public void build(WizardBuilderSupport support) {
    }

    public void initialize(WizardBeanEvent event) {
        add(new Label(panel.resolveString(panel.getDescription())), BorderLayout.NORTH);
    }

    public void entering(WizardBeanEvent event) {
    }

    public void entered(WizardBeanEvent event) {
    }

    public void exiting(WizardBeanEvent event) {
    }

    public void exited(WizardBeanEvent event) {
    }

    public void propertyChanged(String property) {
    }
}
