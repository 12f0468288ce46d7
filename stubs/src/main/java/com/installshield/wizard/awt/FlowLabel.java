// Stand-in for ISMP's com.installshield.wizard.awt.FlowLabel: an AWT label of one line of text.
package com.installshield.wizard.awt;

import java.awt.Label;

public class FlowLabel extends Label {
    public FlowLabel(String text) {
        super(text);
    }
}
