// Stand-in for ISMP's com.installshield.wizardx.panels.UserInputFieldChoice: one choice of a user input field,
// its display name, its value and whether it is selected.
package com.installshield.wizardx.panels;

public class UserInputFieldChoice {
    private String displayName = "";
    private String value = "";
    private boolean selected;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
