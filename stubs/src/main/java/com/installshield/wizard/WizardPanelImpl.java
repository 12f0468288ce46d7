// Stand-in for ISMP's com.installshield.wizard.WizardPanelImpl: ties a panel bean to the class that shows it (<Panel>SwingImpl,
// <Panel>AWTImpl, <Panel>ConsoleImpl): the calls the wizard UI makes on that class.
package com.installshield.wizard;

public interface WizardPanelImpl {
    void setPanel(WizardPanel panel);

    void initialize(WizardBeanEvent event);

    void entering(WizardBeanEvent event);

    void entered(WizardBeanEvent event);

    void exiting(WizardBeanEvent event);

    void exited(WizardBeanEvent event);

    /** A property of the panel changed (told only once the implementation is initialized). */
    default void propertyChanged(String property) {
    }
}
