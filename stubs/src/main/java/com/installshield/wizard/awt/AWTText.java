// Stand-in for ISMP's com.installshield.wizard.awt.AWTText: read-only text of an AWT panel, HTML (type 1, shown
// as its plain text) or plain (type 2), with or without a border.
package com.installshield.wizard.awt;

import com.installshield.util.HtmlToTextConverter;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextArea;

public class AWTText extends Panel {
    private final TextArea area = new TextArea("", 10, 40, TextArea.SCROLLBARS_VERTICAL_ONLY);
    private final int type;
    private final boolean border;

    public AWTText(String text, int type, boolean border) {
        super(new BorderLayout());
        this.type = type;
        this.border = border;
        area.setEditable(false);
        add(area, BorderLayout.CENTER);
        setText(text);
    }

    public void setText(String text) {
        area.setText(type == 1 ? new HtmlToTextConverter().convertText(text) : text);
    }

    public Insets getInsets() {
        return border ? new Insets(2, 2, 2, 2) : new Insets(0, 0, 0, 0);
    }
}
