// Stand-in for ISMP's com.installshield.archive.ArchiveBuilderSupport: what the beans' build(...) put into
// the installer archive. Here the archive is a folder: resources/<name>, archives/<jar>, and the lists
// classes.txt (classes put) and services.txt (required services).
package com.installshield.archive;

import com.installshield.wizard.Wizard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

public class ArchiveBuilderSupport {
    private final File dir;
    private final List<BuildListener> listeners = new ArrayList<BuildListener>();

    public ArchiveBuilderSupport(File dir) {
        this.dir = dir;
    }

    public File getArchiveDirectory() {
        return dir;
    }

    public File resourceFile(String name) {
        return new File(dir, "resources/" + name);
    }

    /** Lists the class; the wizard loads its classes from the class path it runs with. */
    public void putClass(String name) throws IOException {
        append("classes.txt", name);
    }

    /** Copies the archive's entries that the filter accepts into archives/. */
    public void putArchive(String path, ArchiveFilter filter) throws IOException {
        File source = new File(path);
        File target = new File(dir, "archives/" + source.getName());
        target.getParentFile().mkdirs();
        try (JarFile jar = new JarFile(source); JarOutputStream out = new JarOutputStream(new FileOutputStream(target))) {
            for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
                JarEntry entry = e.nextElement();
                if (!filter.filter(new ArchiveEntry(entry.getName()), null))
                    continue;
                out.putNextEntry(new JarEntry(entry.getName()));
                try (InputStream in = jar.getInputStream(entry)) {
                    copy(in, out);
                }
                out.closeEntry();
            }
        }
    }

    public void putResource(URL source, String name) throws IOException {
        try (InputStream in = source.openStream()) {
            putResource(in, name);
        }
    }

    public void putResource(String file, String name) throws IOException {
        putResource(new File(file).toURI().toURL(), name);
    }

    public void putResource(InputStream in, String name) throws IOException {
        File target = resourceFile(name);
        target.getParentFile().mkdirs();
        Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public void putRequiredService(String name) {
        try {
            append("services.txt", name);
        } catch (IOException e) {
            logEvent(this, "err", e);
        }
    }

    /** Bundles are read from the class path at run time; the archive lists them. */
    public void putResourceBundles(String name) throws IOException {
        append("bundles.txt", name);
    }

    public void logEvent(Object source, String kind, Object message) {
        Wizard.log(source, kind, message);
    }

    public void addBuildListener(BuildListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeBuildListener(BuildListener listener) {
        listeners.remove(listener);
    }

    public void fireBuildStarted() {
        for (BuildListener l : new ArrayList<BuildListener>(listeners))
            l.buildStarted(new BuildEvent(this));
    }

    public void fireBuildFinished() {
        for (BuildListener l : new ArrayList<BuildListener>(listeners))
            l.buildFinished(new BuildEvent(this));
    }

    private void append(String list, String line) throws IOException {
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, list), true)) {
            out.write((line + "\n").getBytes("UTF-8"));
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;)
            out.write(buffer, 0, n);
    }
}
