// Stand-in for ISMP's com.installshield.wizard.awt.ColumnLayout: lays components out top to bottom, a gap
// between rows, each at its preferred height; vertical-fill rows share the spare height.
package com.installshield.wizard.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class ColumnLayout implements LayoutManager2 {
    private final int gap;
    private final Map<Component, ColumnConstraints> constraints = new HashMap<Component, ColumnConstraints>();

    public ColumnLayout() {
        this(0);
    }

    public ColumnLayout(int gap) {
        this.gap = gap;
    }

    private ColumnConstraints get(Component c) {
        ColumnConstraints cc = constraints.get(c);
        return cc == null ? ColumnConstraints.createHorizontalFill() : cc;
    }

    public void addLayoutComponent(Component comp, Object cons) {
        if (cons instanceof ColumnConstraints)
            constraints.put(comp, (ColumnConstraints) cons);
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    public Dimension preferredLayoutSize(Container parent) {
        Insets in = parent.getInsets();
        int w = 0, h = 0, n = 0;
        for (Component c : parent.getComponents())
            if (c.isVisible()) {
                Dimension d = preferred(c, parent.getWidth() - in.left - in.right);
                w = Math.max(w, d.width);
                h += d.height + (n++ > 0 ? gap : 0);
            }
        return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
    }

    /** Text that wraps is asked for its height at the width it gets. */
    private Dimension preferred(Component c, int width) {
        if (width > 0 && (get(c).fill & ColumnConstraints.HORIZONTAL) != 0 && c.getWidth() != width)
            c.setSize(width, Math.max(c.getHeight(), 1));
        return c.getPreferredSize();
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container parent) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        int width = parent.getWidth() - in.left - in.right;
        int spare = parent.getHeight() - preferredLayoutSize(parent).height, fills = 0;
        for (Component c : parent.getComponents())
            if (c.isVisible() && (get(c).fill & ColumnConstraints.VERTICAL) != 0)
                fills++;
        int y = in.top;
        for (Component c : parent.getComponents()) {
            if (!c.isVisible())
                continue;
            ColumnConstraints cc = get(c);
            Dimension d = preferred(c, width);
            int w = (cc.fill & ColumnConstraints.HORIZONTAL) != 0 ? width : Math.min(d.width, width);
            int h = d.height + ((cc.fill & ColumnConstraints.VERTICAL) != 0 && spare > 0 ? spare / fills : 0);
            int x = in.left + (cc.align == ColumnConstraints.RIGHT ? width - w : cc.align == ColumnConstraints.CENTER ? (width - w) / 2 : 0);
            c.setBounds(x, y, w, h);
            y += h + gap;
        }
    }

    public float getLayoutAlignmentX(Container target) {
        return 0;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0;
    }

    public void invalidateLayout(Container target) {
    }
}
