// Stand-in for ISMP's com.installshield.util.StringResolverException.
package com.installshield.util;

public class StringResolverException extends Exception {
    public StringResolverException(String message) {
        super(message);
    }
}
