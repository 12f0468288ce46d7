// Stand-in for ISMP's com.installshield.util.OperationRejectedException: an operation (such as a cancel) refused.
package com.installshield.util;

public class OperationRejectedException extends Exception {
}
