// Stand-in for ISMP's com.installshield.wizardx.panels.UserInputField: one field of a user input panel, its name,
// type, caption, value and choices. Selecting a choice makes the value those of the selected choices (comma
// separated); setting the value selects the choices of those values.
package com.installshield.wizardx.panels;

public class UserInputField {
    public static final int LABEL = 1;
    public static final int RADIO_LIST = 5;
    public static final int CHECK_LIST = 7;
    public static final int SCROLLABLE_CHECK_LIST = 8;
    public static final int SIMPLE_LIST = 9;

    private String name = "";
    private int type = LABEL;
    private String caption = "";
    private String value = "";
    private UserInputFieldChoice[] choices = new UserInputFieldChoice[0];

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        for (UserInputFieldChoice c : choices)
            c.setSelected(("," + value + ",").contains("," + c.getValue() + ","));
    }

    public UserInputFieldChoice[] getChoices() {
        return choices;
    }

    public void setChoices(UserInputFieldChoice[] choices) {
        this.choices = choices;
    }

    public boolean isChoiceSelected(int index) {
        return choices[index].isSelected();
    }

    public void setChoiceSelected(int index, boolean selected) {
        choices[index].setSelected(selected);
        StringBuilder values = new StringBuilder();
        for (UserInputFieldChoice c : choices)
            if (c.isSelected())
                values.append(values.length() > 0 ? "," : "").append(c.getValue());
        value = values.toString();
    }
}
