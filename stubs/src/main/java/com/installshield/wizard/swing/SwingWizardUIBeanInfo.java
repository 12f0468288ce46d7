// Stand-in for ISMP's com.installshield.wizard.swing.SwingWizardUIBeanInfo: the bean info of the Swing wizard UI
// (its designer properties); the project's UI narrows it to its own properties.
package com.installshield.wizard.swing;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class SwingWizardUIBeanInfo extends SimpleBeanInfo {
    public PropertyDescriptor[] getPropertyDescriptors() {
        return new PropertyDescriptor[0];
    }
}
