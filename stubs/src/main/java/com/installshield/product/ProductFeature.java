// Stand-in for ISMP's com.installshield.product.ProductFeature: a part of the product that may be switched off.
package com.installshield.product;

public class ProductFeature extends ProductBean {
}
