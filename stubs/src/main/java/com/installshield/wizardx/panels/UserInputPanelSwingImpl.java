// Stand-in for ISMP's com.installshield.wizardx.panels.UserInputPanelSwingImpl: the Swing face of a user input
// panel: its description on top, then per field a caption and the component that create<Kind>(field) makes;
// keeps which component shows which field and copies the user's choices back into the fields.
package com.installshield.wizardx.panels;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class UserInputPanelSwingImpl extends DefaultSwingWizardPanelImpl implements ItemListener, FocusListener {
    private final JPanel descriptionPane = new JPanel(new ColumnLayout());
    private final Map<JComponent, UserInputField> fieldPerComponent = new HashMap<JComponent, UserInputField>();
    private final Map<UserInputField, JComponent> componentPerField = new HashMap<UserInputField, JComponent>();

    public void initialize(WizardBeanEvent event) {
        super.initialize(event);
        add(descriptionPane, BorderLayout.NORTH);
        descriptionPane.add(new JLabel("<html>" + resolveString(getPanel().getDescription())), ColumnConstraints.createHorizontalFill());
        getContentPane().setLayout(new ColumnLayout(6));
        for (UserInputField field : ((UserInputPanel) getPanel()).getFields()) {
            if (field.getCaption().length() > 0 && field.getType() != UserInputField.LABEL)
                getContentPane().add(new JLabel(resolveString(field.getCaption())), ColumnConstraints.createLeftAlign());
            getContentPane().add(createComponent(field), ColumnConstraints.createHorizontalFill());
        }
    }

    private JComponent createComponent(UserInputField field) {
        switch (field.getType()) {
        case UserInputField.RADIO_LIST:
            return createRadioList(field);
        case UserInputField.CHECK_LIST:
            return createCheckList(field);
        case UserInputField.SCROLLABLE_CHECK_LIST:
            return createScrollableCheckList(field);
        case UserInputField.SIMPLE_LIST:
            return createSimpleList(field);
        default:
            return createLabel(field);
        }
    }

    public Container getDescriptionPane() {
        return descriptionPane;
    }

    public int getListItemSpacing() {
        return 2;
    }

    protected JComponent createLabel(UserInputField field) {
        JLabel label = new JLabel(resolveString(field.getValue()));
        setFieldPerComponent(field, label);
        setComponentPerField(label, field);
        return label;
    }

    protected JComponent createRadioList(UserInputField field) {
        return createButtons(field, true);
    }

    protected JComponent createCheckList(UserInputField field) {
        return createButtons(field, false);
    }

    private JComponent createButtons(UserInputField field, boolean radio) {
        JPanel panel = new JPanel(new ColumnLayout(getListItemSpacing()));
        ButtonGroup group = new ButtonGroup();
        UserInputFieldChoice[] choices = field.getChoices();
        for (int i = 0; i < choices.length; i++) {
            String name = resolveString(choices[i].getDisplayName());
            AbstractButton b = radio ? new JRadioButton(name) : new JCheckBox(name);
            if (radio)
                group.add(b);
            b.setSelected(field.isChoiceSelected(i));
            b.addItemListener(this);
            panel.add(b, ColumnConstraints.createLeftAlign());
        }
        setFieldPerComponent(field, panel);
        setComponentPerField(panel, field);
        return panel;
    }

    protected JComponent createScrollableCheckList(UserInputField field) {
        return new JScrollPane(createCheckList(field));
    }

    protected JComponent createSimpleList(UserInputField field) {
        UserInputFieldChoice[] choices = field.getChoices();
        String[] names = new String[choices.length];
        for (int i = 0; i < choices.length; i++)
            names[i] = resolveString(choices[i].getDisplayName());
        JList<String> list = new JList<String>(names);
        setFieldPerComponent(field, list);
        setComponentPerField(list, field);
        return new JScrollPane(list);
    }

    public void setComponentPerField(JComponent component, UserInputField field) {
        componentPerField.put(field, component);
    }

    public void setFieldPerComponent(UserInputField field, JComponent component) {
        fieldPerComponent.put(component, field);
    }

    public UserInputField getFieldForComponent(JComponent component) {
        return fieldPerComponent.get(component);
    }

    public JComponent getComponentForField(UserInputField field) {
        return componentPerField.get(field);
    }

    /** A button of a list: its field's choice of the same index follows it. */
    public void itemStateChanged(ItemEvent e) {
        AbstractButton b = (AbstractButton) e.getSource();
        Container list = b.getParent();
        UserInputField field = list instanceof JComponent ? getFieldForComponent((JComponent) list) : null;
        if (field != null)
            for (int i = 0; i < list.getComponentCount() && i < field.getChoices().length; i++)
                if (list.getComponent(i) == b)
                    field.setChoiceSelected(i, b.isSelected());
    }

    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
    }
}
