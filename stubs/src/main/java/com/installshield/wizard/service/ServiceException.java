// Stand-in for ISMP's com.installshield.wizard.service.ServiceException: a failed service call, with its code.
package com.installshield.wizard.service;

public class ServiceException extends Exception {
    public static final int SERVICE_NOT_FOUND = 2;
    public static final int OPERATION_FAILED = 305;

    private final int errorCode;

    public ServiceException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ServiceException(int errorCode, Throwable cause) {
        super(cause.toString(), cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
