// Stand-in for ISMP's com.installshield.wizard.swing.SwingText: read-only text of a panel, HTML (type 1) or
// plain (type 2), wrapped to its width, with or without a border.
package com.installshield.wizard.swing;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.UIManager;

public class SwingText extends JEditorPane {
    public static final int HTML = 1;
    public static final int PLAIN = 2;

    public SwingText(String text) {
        this(text, HTML, false);
    }

    public SwingText(String text, int type, boolean border) {
        super(type == HTML ? "text/html" : "text/plain", "");
        setEditable(false);
        putClientProperty(HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        setFont(UIManager.getFont("Label.font"));
        setOpaque(false);
        setBorder(border ? BorderFactory.createEtchedBorder() : BorderFactory.createEmptyBorder());
        setText(text);
    }
}
