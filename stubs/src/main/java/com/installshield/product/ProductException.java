// Stand-in for ISMP's com.installshield.product.ProductException: a product action that failed.
package com.installshield.product;

public class ProductException extends Exception {
    private final int errorCode;

    public ProductException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
