// Stand-in for ISMP's com.installshield.util.LocalizedStringResolver: a text of a resource bundle, with its
// {0}.. arguments filled in; the key itself when the bundle or the key is missing.
package com.installshield.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LocalizedStringResolver {
    public static String resolve(String bundle, String key) {
        return resolve(bundle, key, null);
    }

    public static String resolve(String bundle, String key, String[] args) {
        String text;
        try {
            text = ResourceBundle.getBundle(bundle).getString(key);
        } catch (MissingResourceException e) {
            text = key;
        }
        return args == null ? text : MessageFormat.format(text, (Object[]) args);
    }
}
