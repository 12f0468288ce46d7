// Stand-in for ISMP's com.installshield.wizard.swing.DefaultSwingWizardPanelImpl: the Swing face of a panel,
// with a content pane; alone it shows the panel's description.
package com.installshield.wizard.swing;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.WizardPanelImpl;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class DefaultSwingWizardPanelImpl extends JPanel implements WizardPanelImpl {
    private WizardPanel panel;
    private final JPanel contentPane = new JPanel(new BorderLayout());

    public DefaultSwingWizardPanelImpl() {
        super(new BorderLayout());
        add(contentPane, BorderLayout.CENTER);
    }

    public void setPanel(WizardPanel panel) {
        this.panel = panel;
    }

    public WizardPanel getPanel() {
        return panel;
    }

    public Wizard getWizard() {
        return panel.getWizard();
    }

    public Container getContentPane() {
        return contentPane;
    }

    public String resolveString(String value) {
        return panel.resolveString(value);
    }

    public void logEvent(Object source, String kind, Object message) {
        panel.logEvent(source, kind, message);
    }

    public void build(WizardBuilderSupport support) {
    }

    public void initialize(WizardBeanEvent event) {
        if (getClass() == DefaultSwingWizardPanelImpl.class)
            contentPane.add(new JLabel("<html>" + resolveString(panel.getDescription())), BorderLayout.NORTH);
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
