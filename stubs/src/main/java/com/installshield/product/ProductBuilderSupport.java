// Stand-in for ISMP's com.installshield.product.ProductBuilderSupport: what a product action puts into the archive.
package com.installshield.product;

import com.installshield.archive.ArchiveBuilderSupport;

import java.io.File;

public class ProductBuilderSupport extends ArchiveBuilderSupport {
    public ProductBuilderSupport(File archive) {
        super(archive);
    }
}
