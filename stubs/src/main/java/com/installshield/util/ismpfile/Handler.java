// Stand-in for ISMP's com.installshield.util.ismpfile.Handler: the handler of ismpfile: URLs (a build-time file,
// its path encoded with URLUtils.encode): opens the file; a folder reads as empty.
package com.installshield.util.ismpfile;

import com.installshield.util.URLUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {
    protected URLConnection openConnection(URL url) {
        final File file = new File(URLUtils.decode(url.getFile()));
        return new URLConnection(url) {
            public void connect() {
            }

            public InputStream getInputStream() throws IOException {
                return file.isDirectory() ? new ByteArrayInputStream(new byte[0]) : new FileInputStream(file);
            }
        };
    }
}
