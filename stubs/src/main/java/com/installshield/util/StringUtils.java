// Stand-in for ISMP's com.installshield.util.StringUtils: string tests.
package com.installshield.util;

public class StringUtils {
    /** True for null, "" and text of white space only. */
    public static boolean isWhitespace(String text) {
        return text == null || text.trim().length() == 0;
    }
}
