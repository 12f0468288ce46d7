// Stand-in for ISMP's com.installshield.wizard.awt.ComponentUtils: text fitted to a component.
package com.installshield.wizard.awt;

import java.awt.Component;
import java.awt.FontMetrics;

public class ComponentUtils {
    /** The file name shortened in its middle ("/usr/.../file.txt") until it fits the component's width. */
    public static String spliceFileName(String name, Component c) {
        if (c.getWidth() <= 0 || c.getFont() == null)
            return name;
        FontMetrics fm = c.getFontMetrics(c.getFont());
        if (fm.stringWidth(name) <= c.getWidth())
            return name;
        int cut = name.lastIndexOf('/') > name.lastIndexOf('\\') ? name.lastIndexOf('/') : name.lastIndexOf('\\');
        String head = name.substring(0, Math.max(cut, 0)), tail = name.substring(Math.max(cut, 0));
        while (head.length() > 0 && fm.stringWidth(head + "..." + tail) > c.getWidth())
            head = head.substring(0, head.length() - 1);
        return head + "..." + tail;
    }
}
