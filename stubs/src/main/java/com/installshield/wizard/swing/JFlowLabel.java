// Stand-in for ISMP's com.installshield.wizard.swing.JFlowLabel: a label whose text wraps at word ends to its width.
package com.installshield.wizard.swing;

import javax.swing.JTextArea;
import javax.swing.UIManager;

public class JFlowLabel extends JTextArea {
    public JFlowLabel(String text) {
        super(text);
        setEditable(false);
        setFocusable(false);
        setOpaque(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        setFont(UIManager.getFont("Label.font"));
    }
}
