// Stand-in for ISMP's com.installshield.util.FileUtils: file name and temporary file helpers.
package com.installshield.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtils {
    private static File tempDir;

    /** A new folder under the system's temporary folder. */
    public static String createTempDir() throws IOException {
        return Files.createTempDirectory("ismp").toString();
    }

    /** Copies the URL's content to a file of that name in this run's temporary folder. */
    public static synchronized String createTempFile(URL source, String name) throws IOException {
        if (tempDir == null)
            tempDir = new File(createTempDir());
        File file = new File(tempDir, name);
        try (InputStream in = source.openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file.getAbsolutePath();
    }

    /** The longest partition name the path starts with, else the default. */
    public static String getPartitionName(String path, String[] partitionNames, String defaultPartition) {
        String found = defaultPartition;
        int length = -1;
        for (String name : partitionNames)
            if (path.startsWith(name) && name.length() > length) {
                found = name;
                length = name.length();
            }
        return found;
    }

    /** The last part of a path, after its last '/' or '\\'. */
    public static String getName(String path) {
        return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
    }

    public static void copy(java.io.InputStream in, java.io.OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;)
            out.write(buffer, 0, n);
    }
}
