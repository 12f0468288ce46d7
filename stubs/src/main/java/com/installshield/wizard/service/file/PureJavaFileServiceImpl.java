// Stand-in for ISMP's com.installshield.wizard.service.file.PureJavaFileServiceImpl: the file service done
// with java.io on this machine's file system. Result codes: 0 done, -1 not done (1 is a platform's "after a restart").
package com.installshield.wizard.service.file;

import com.installshield.util.FileAttributes;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFileAttributes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

public class PureJavaFileServiceImpl extends AbstractServiceImplementor implements FileService, FileServiceImplementor {
    public String getPartitionName(String path, String[] partitionNames, String defaultPartition) throws ServiceException {
        return FileUtils.getPartitionName(path, partitionNames, defaultPartition);
    }

    public boolean canRead(String name) {
        return new File(name).canRead();
    }

    public int copyFile(String source, String target, boolean overwrite) throws ServiceException {
        if (!overwrite && fileExists(target))
            return -1;
        try {
            Files.copy(Paths.get(source), Paths.get(target), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            return 0;
        } catch (IOException e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
    }

    public void copyDirectory(String source, String target, boolean overwrite, boolean recurse) throws ServiceException {
        new File(target).mkdirs();
        for (File file : new File(source).listFiles())
            if (file.isDirectory()) {
                if (recurse)
                    copyDirectory(file.getPath(), new File(target, file.getName()).getPath(), overwrite, recurse);
            } else
                copyFile(file.getPath(), new File(target, file.getName()).getPath(), overwrite);
    }

    public int deleteDirectory(String name) throws ServiceException {
        return deleteDirectory(name, true, false);
    }

    /** Deletes the folder, with all it holds when recursing; an absent folder counts as deleted. */
    public int deleteDirectory(String name, boolean recurse, boolean wantNull) throws ServiceException {
        if (!recurse || !isDirectory(name))
            return !fileExists(name) || new File(name).delete() ? 0 : -1;
        try (Stream<Path> files = Files.walk(Paths.get(name))) {
            files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        } catch (IOException e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
        return fileExists(name) ? -1 : 0;
    }

    public int deleteFile(String name) throws ServiceException {
        return new File(name).delete() ? 0 : -1;
    }

    /** Of the attribute bits, java.io tells the type: 4096 a folder, Integer.MIN_VALUE a symbolic link. */
    public FileAttributes getFileAttributes(String name) throws ServiceException {
        FileAttributes attributes = new FileAttributes();
        attributes.setAttributeState(4096, isDirectory(name));
        attributes.setAttributeState(Integer.MIN_VALUE, Files.isSymbolicLink(Paths.get(name)));
        return attributes;
    }

    public void setFileAttributes(String name, FileAttributes attributes) throws ServiceException {
        if (attributes.getAttributeState(4096) != isDirectory(name))
            throw new ServiceException(ServiceException.OPERATION_FAILED, "the type of " + name + " cannot change");
    }

    public String getFileOwner(String name) throws ServiceException {
        try {
            return Files.getOwner(Paths.get(name)).getName();
        } catch (IOException e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
    }

    public String getFileOwnerGroup(String name) throws ServiceException {
        try {
            return Files.readAttributes(Paths.get(name), PosixFileAttributes.class).group().getName();
        } catch (IOException | UnsupportedOperationException e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
    }

    public void setFileOwner(String name, String owner) throws ServiceException {
        try {
            Path path = Paths.get(name);
            Files.setOwner(path, path.getFileSystem().getUserPrincipalLookupService().lookupPrincipalByName(owner));
        } catch (IOException e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
    }

    public void setFileOwnerGroup(String name, String group) throws ServiceException {
        try {
            Path path = Paths.get(name);
            Files.getFileAttributeView(path, PosixFileAttributeView.class).setGroup(path.getFileSystem().getUserPrincipalLookupService().lookupPrincipalByGroupName(group));
        } catch (IOException | NullPointerException e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
    }

    /** The first folder of java.library.path. */
    protected String getLibraryDirectory() throws ServiceException {
        return System.getProperty("java.library.path").split(File.pathSeparator)[0];
    }

    /** Folders by name: "home", "temp", "install" (the standard install folder), "library". */
    public String getNamedDirectory(String id) throws ServiceException {
        if (id.equals("home"))
            return System.getProperty("user.home");
        if (id.equals("temp"))
            return getTempDirectory();
        if (id.equals("install"))
            return getStandardInstallDirectory();
        if (id.equals("library"))
            return getLibraryDirectory();
        throw new ServiceException(ServiceException.OPERATION_FAILED, "no directory named " + id);
    }

    public String getPartitionFormat(String name) throws ServiceException {
        try {
            return Files.getFileStore(Paths.get(name)).type();
        } catch (IOException e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
    }

    public long getPartitionFreeSpace(String name) throws ServiceException {
        return new File(name).getUsableSpace();
    }

    /** The file system roots, and the volumes under /Volumes by name. */
    public String[] getPartitionNames() throws ServiceException {
        List<String> names = new ArrayList<String>();
        for (File root : File.listRoots())
            names.add(root.getPath());
        String[] volumes = new File("/Volumes").list();
        if (volumes != null)
            names.addAll(Arrays.asList(volumes));
        return names.toArray(new String[0]);
    }

    /** 1 a partition that is there, 0 none. */
    public int getPartitionType(String name) throws ServiceException {
        return new File(name).exists() ? 1 : 0;
    }

    protected String getPlatformIdImpl() {
        return "purejava";
    }

    protected String getStandardInstallDirectory() throws ServiceException {
        return System.getProperty("user.home");
    }

    /** Works anywhere, so any platform's own service ranks higher. */
    public int getSystemCompatibility() {
        return 1;
    }

    protected String getTempDirectory() throws ServiceException {
        return System.getProperty("java.io.tmpdir");
    }

    public boolean isDirectoryWritable(String name) {
        return new File(name).isDirectory() && new File(name).canWrite();
    }

    public int moveFile(String source, String target, boolean overwrite) throws ServiceException {
        if (!overwrite && fileExists(target))
            return -1;
        try {
            Files.move(Paths.get(source), Paths.get(target), StandardCopyOption.REPLACE_EXISTING);
            return 0;
        } catch (IOException e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
    }

    public void setFileCreated(String name, long time) throws ServiceException {
        setFileTimes(name, time, new File(name).lastModified(), new File(name).lastModified());
    }

    public void setFileModified(String name, long time) throws ServiceException {
        if (!new File(name).setLastModified(time))
            throw new ServiceException(ServiceException.OPERATION_FAILED, "cannot set the time of " + name);
    }

    public void setFileTimes(String name, long created, long modified, long accessed) throws ServiceException {
        try {
            Files.getFileAttributeView(Paths.get(name), BasicFileAttributeView.class).setTimes(FileTime.fromMillis(modified), FileTime.fromMillis(accessed), FileTime.fromMillis(created));
        } catch (IOException e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
    }

    public void setFileExecutable(String name) throws ServiceException {
        if (!new File(name).setExecutable(true, false))
            throw new ServiceException(ServiceException.OPERATION_FAILED, "cannot make " + name + " executable");
    }

    public boolean supportsLongFileNames(String folder) {
        return true;
    }

    /** A name with a NUL character is valid on no file system. */
    public void validateFileName(String name) throws ServiceException {
        if (name.indexOf('\0') >= 0)
            throw new ServiceException(315, "invalid characters in " + name);
    }

    public String createFileName(String folder, String name) {
        return FileUtils.createFileName(folder, name);
    }

    public String getCurrentDirectory() {
        return System.getProperty("user.dir");
    }

    public boolean fileExists(String name) {
        return new File(name).exists();
    }

    public boolean isDirectory(String name) {
        return new File(name).isDirectory();
    }

    public String getParent(String name) {
        return FileUtils.getParent(name);
    }

    public void createDirectory(String name) throws ServiceException {
        if (!new File(name).mkdir() && !new File(name).isDirectory())
            throw new ServiceException(ServiceException.OPERATION_FAILED, "cannot create " + name);
    }
}
