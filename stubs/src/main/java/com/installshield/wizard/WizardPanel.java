// Stand-in for ISMP's com.installshield.wizard.WizardPanel: a bean that the wizard UI shows as a page. Its
// navigation options are the buttons it turns off (NEXT, CANCEL, BACK); 0, the default, turns none off.
package com.installshield.wizard;

public class WizardPanel extends WizardBean {
    public static final int NONE = 0;
    public static final int NEXT = 1;
    public static final int CANCEL = 2;
    public static final int BACK = 4;

    private String description = "";
    private String title = "";
    private int navigationOptions = NONE;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNavigationOptions() {
        return navigationOptions;
    }

    public void setNavigationOptions(int navigationOptions) {
        this.navigationOptions = navigationOptions;
    }

    /** Tells the panel's implementation, once the wizard's UI has one for it. */
    public void propertyChanged(String property) {
        if (getWizard() != null && getWizard().getUI() != null)
            getWizard().getUI().propertyChanged(this, property);
    }
}
