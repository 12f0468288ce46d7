// Stand-in for ISMP's com.installshield.wizard.awt.ColumnConstraints: how a component sits in its ColumnLayout
// row: aligned left, centred or right, and filling the width, the spare height, or both.
package com.installshield.wizard.awt;

public class ColumnConstraints {
    public static final int LEFT = 1;
    public static final int CENTER = 2;
    public static final int RIGHT = 3;
    public static final int NONE = 0;
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;
    public static final int BOTH = 3;

    final int align;
    final int fill;

    public ColumnConstraints(int align, int fill) {
        this.align = align;
        this.fill = fill;
    }

    public static ColumnConstraints createHorizontalFill() {
        return new ColumnConstraints(LEFT, HORIZONTAL);
    }

    public static ColumnConstraints createVerticalFill() {
        return new ColumnConstraints(LEFT, BOTH);
    }

    public static ColumnConstraints createLeftAlign() {
        return new ColumnConstraints(LEFT, NONE);
    }

    public static ColumnConstraints createRightAlign() {
        return new ColumnConstraints(RIGHT, NONE);
    }
}
