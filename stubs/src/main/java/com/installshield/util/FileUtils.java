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

    public static String normalizeFileName(String name) {
        return normalizeFileName(name, File.separatorChar);
    }

    /** The name with each '/' or '\\' as the given separator and no separator doubled or at the end. */
    public static String normalizeFileName(String name, char separator) {
        String normalized = name.replace('/', separator).replace('\\', separator);
        String twice = "" + separator + separator;
        while (normalized.contains(twice))
            normalized = normalized.replace(twice, "" + separator);
        return normalized.length() > 1 && normalized.charAt(normalized.length() - 1) == separator ? normalized.substring(0, normalized.length() - 1) : normalized;
    }
}
