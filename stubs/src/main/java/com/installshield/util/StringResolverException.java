// Stand-in for ISMP's com.installshield.util.StringResolverException: a string resolver method's refusal of its arguments.
package com.installshield.util;

public class StringResolverException extends Exception {
    public StringResolverException(String message) {
        super(message);
    }
}
