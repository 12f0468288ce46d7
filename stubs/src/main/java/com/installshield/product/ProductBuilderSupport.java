// Stand-in for ISMP's com.installshield.product.ProductBuilderSupport: what a product action puts into the archive,
// including indexed resources (index.txt and index/<number>, read back by ArchiveIndexAccessor).
package com.installshield.product;

import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.archive.index.ArchiveIndexAccessor;
import com.installshield.archive.index.ArchiveIndexEntry;
import com.installshield.util.FileAttributes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ProductBuilderSupport extends ArchiveBuilderSupport {
    private int indexOffset;

    public ProductBuilderSupport(File archive) {
        super(archive);
    }

    /** The number the next indexed resource gets. */
    public int getCurrentArchiveIndexOffset() {
        return indexOffset;
    }

    /** The stand-in's build runs to its end: it has no cancel. */
    public boolean isBuildCanceled() {
        return false;
    }

    /** Stores the URL's bytes as the next indexed resource (a folder has none); method is not used here. */
    public ArchiveIndexEntry putIndexedResource(URL source, int method, String name, FileAttributes attributes, long lastModified, byte[] extra) throws IOException {
        File data = new File(getArchiveDirectory(), "index/" + indexOffset);
        data.getParentFile().mkdirs();
        long size;
        try (InputStream in = source.openStream()) {
            size = Files.copy(in, data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        try (OutputStream out = new FileOutputStream(new File(getArchiveDirectory(), "index.txt"), true)) {
            out.write((ArchiveIndexAccessor.line(size, lastModified, attributes, extra, name) + "\n").getBytes("UTF-8"));
        }
        indexOffset++;
        return new ArchiveIndexEntry(size);
    }
}
