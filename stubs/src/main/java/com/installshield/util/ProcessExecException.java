// Stand-in for ISMP's com.installshield.util.ProcessExecException: an external process that could not be run.
package com.installshield.util;

public class ProcessExecException extends Exception {
    public ProcessExecException(String message) {
        super(message);
    }
}
