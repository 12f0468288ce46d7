// Stand-in for ISMP's com.installshield.util.PropertyUtils: colours named in bean properties.
package com.installshield.util;

import java.awt.Color;
import java.awt.SystemColor;

public class PropertyUtils {
    /** "SystemColor.window", "Color.red", "#336699" or "51,102,153"; the default for anything else. */
    public static Color createColor(String name, Color defaultColor) {
        try {
            if (name.startsWith("SystemColor."))
                return (Color) SystemColor.class.getField(name.substring(12)).get(null);
            if (name.startsWith("Color."))
                return (Color) Color.class.getField(name.substring(6)).get(null);
            if (name.startsWith("#"))
                return Color.decode(name);
            String[] rgb = name.split(",");
            return new Color(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()), Integer.parseInt(rgb[2].trim()));
        } catch (Exception e) {
            return defaultColor;
        }
    }
}
