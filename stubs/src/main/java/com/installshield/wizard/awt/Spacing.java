// Stand-in for ISMP's com.installshield.wizard.awt.Spacing: empty components that keep space in a layout.
package com.installshield.wizard.awt;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;

public class Spacing {
    public static Component createVerticalSpacing(int height) {
        return Box.createRigidArea(new Dimension(0, height));
    }
}
