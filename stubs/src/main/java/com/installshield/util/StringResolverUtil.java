// Stand-in for ISMP's com.installshield.util.StringResolverUtil: resolves a property's value through the wizard
// services; a failure is logged against the property and gives null.
package com.installshield.util;

import com.installshield.wizard.service.WizardServices;

public class StringResolverUtil {
    public static String resolveString(String value, String property, Log log, Object source, WizardServices services) {
        try {
            return services.resolveString(value);
        } catch (RuntimeException e) {
            log.logEvent(source, "err", "Cannot resolve " + property + " (" + value + "): " + e);
            return null;
        }
    }
}
