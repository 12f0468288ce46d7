// Stand-in for ISMP's com.installshield.util.LocalizedStringResolver: a text from a .properties bundle of the
// default locale, its {n} filled with the arguments; a missing bundle or key gives the key.
package com.installshield.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LocalizedStringResolver {
    public static String resolve(String bundle, String key) {
        return resolve(bundle, key, new String[0]);
    }

    public static String resolve(String bundle, String key, String[] args) {
        try {
            return MessageFormat.format(ResourceBundle.getBundle(bundle).getString(key), (Object[]) args);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
