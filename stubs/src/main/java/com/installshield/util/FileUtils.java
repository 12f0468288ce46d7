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

    /** Makes the folder and its missing parents; returns those made, outermost first. */
    public static String[] createDirs(File dir) throws IOException {
        java.util.LinkedList<String> made = new java.util.LinkedList<String>();
        for (File d = dir.getAbsoluteFile(); d != null && !d.exists(); d = d.getParentFile())
            made.addFirst(d.getPath());
        if (!dir.isDirectory() && !dir.mkdirs())
            throw new IOException("cannot create " + dir);
        return made.toArray(new String[0]);
    }
}
