// Stand-in for ISMP's com.installshield.util.URLUtils: encodes file paths for the archive's ismpfile: URLs,
// whose handler (util.ismpfile.Handler) this class puts in place when it is first used.
package com.installshield.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class URLUtils {
    static {
        String pkgs = System.getProperty("java.protocol.handler.pkgs");
        if (pkgs == null || !pkgs.contains("com.installshield.util"))
            System.setProperty("java.protocol.handler.pkgs", pkgs == null ? "com.installshield.util" : pkgs + "|com.installshield.util");
    }

    public static String encode(String path) {
        try {
            return URLEncoder.encode(path, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decode(String encoded) {
        try {
            return URLDecoder.decode(encoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
