// Stand-in for ISMP's com.installshield.util.FontDef: a font's name, style and size.
package com.installshield.util;

public class FontDef {
    private final String name;
    private final int style;
    private final int size;

    public FontDef(String name, int style, int size) {
        this.name = name;
        this.style = style;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public int getStyle() {
        return style;
    }

    public int getSize() {
        return size;
    }
}
