// Stand-in for ISMP's com.installshield.util.rex.RegExprSyntaxException: a pattern that Rex cannot read.
package com.installshield.util.rex;

public class RegExprSyntaxException extends Exception {
    public RegExprSyntaxException(String message) {
        super(message);
    }
}
