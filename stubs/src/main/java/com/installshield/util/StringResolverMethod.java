// Stand-in for ISMP's com.installshield.util.StringResolverMethod: the function behind a $NAME(...) token.
package com.installshield.util;

public abstract class StringResolverMethod {
    public abstract String getName();

    public abstract String invokeWithValidation(String[] args) throws StringResolverException;

    public String invoke(String[] args) {
        try {
            return invokeWithValidation(args);
        } catch (StringResolverException e) {
            return "";
        }
    }
}
