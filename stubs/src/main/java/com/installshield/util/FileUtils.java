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

    /** The last part of a path, after its last '/' or '\'. */
    public static String getName(String path) {
        return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
    }

    /** The path with this machine's separator. */
    public static String normalizeFileName(String path) {
        return normalizeFileName(path, File.separatorChar);
    }

    /** The path with '/' and '\' both written as the separator given; null stays null. */
    public static String normalizeFileName(String path, char separator) {
        return path == null ? null : path.replace('/', separator).replace('\\', separator);
    }

    /** The folder holding the path (either separator), or null for a root such as "/" or "C:\" or a bare name. */
    public static String getParent(String path) {
        String p = path;
        while (p.length() > 1 && "/\\".indexOf(p.charAt(p.length() - 1)) >= 0 && !(p.length() == 3 && p.charAt(1) == ':'))
            p = p.substring(0, p.length() - 1);
        int i = Math.max(p.lastIndexOf('/'), p.lastIndexOf('\\'));
        if (i < 0 || i == p.length() - 1)
            return null;
        return p.substring(0, i == 0 || (i == 2 && p.charAt(1) == ':') ? i + 1 : i);
    }

    public static String createFileName(String folder, String name) {
        return new File(folder, name).getPath();
    }

    /** The path ending with the separator; an empty path (here) stays empty. */
    public static String appendSeparator(String path, String separator) {
        return path.length() == 0 || path.endsWith(separator) ? path : path + separator;
    }

    /** Makes the folder and its missing parents; returns those made, outermost first. */
    public static String[] createDirs(File folder) throws IOException {
        java.util.LinkedList<String> made = new java.util.LinkedList<String>();
        for (File d = folder.getAbsoluteFile(); d != null && !d.exists(); d = d.getParentFile())
            made.addFirst(d.getPath());
        if (!folder.mkdirs() && !folder.isDirectory())
            throw new IOException("cannot create " + folder);
        return made.toArray(new String[0]);
    }

    public static void copy(java.io.InputStream in, java.io.OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;)
            out.write(buffer, 0, n);
    }
}

