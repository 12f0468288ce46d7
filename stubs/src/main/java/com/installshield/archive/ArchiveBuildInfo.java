// Stand-in for ISMP's com.installshield.archive.ArchiveBuildInfo: what a build made. The application archive is
// the built archive folder packed into archive.jar beside it; its manifest names the host's start class.
package com.installshield.archive;

import com.installshield.wizard.Wizard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;

public class ArchiveBuildInfo {
    private final File archive;

    public ArchiveBuildInfo(File folder) throws IOException {
        archive = new File(folder.getAbsoluteFile().getParentFile(), "archive.jar");
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, Wizard.class.getName());
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(archive), manifest);
                Stream<Path> files = Files.walk(folder.toPath())) {
            for (Iterator<Path> i = files.filter(Files::isRegularFile).iterator(); i.hasNext();) {
                Path file = i.next();
                out.putNextEntry(new JarEntry(folder.toPath().relativize(file).toString().replace(File.separatorChar, '/')));
                Files.copy(file, out);
                out.closeEntry();
            }
        }
    }

    public String getApplicationArchiveHome() {
        return archive.getPath();
    }
}
