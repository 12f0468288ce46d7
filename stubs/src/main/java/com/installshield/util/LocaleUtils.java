// Stand-in for ISMP's com.installshield.util.LocaleUtils: file names of a locale's variant of a file.
package com.installshield.util;

import java.util.Locale;

public class LocaleUtils {
    /** "readme.txt" with de_AT at scope 2 (country) gives "readme_de_AT.txt"; scope 1 language, 3 variant. */
    public static String createLocalizedFileName(String fileName, Locale locale, int scope) {
        String suffix = "";
        if (scope >= 1 && locale.getLanguage().length() > 0)
            suffix += "_" + locale.getLanguage();
        if (scope >= 2 && locale.getCountry().length() > 0)
            suffix += "_" + locale.getCountry();
        if (scope >= 3 && locale.getVariant().length() > 0)
            suffix += "_" + locale.getVariant();
        int dot = fileName.lastIndexOf('.');
        return dot > Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'))
            ? fileName.substring(0, dot) + suffix + fileName.substring(dot) : fileName + suffix;
    }
}
