// Stand-in for ISMP's com.installshield.wizard.service.file.PureJavaFileServiceImpl: the file service done
// with java.io on this machine's file system.
package com.installshield.wizard.service.file;

import com.installshield.util.FileAttributes;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFileAttributes;
import java.nio.file.attribute.PosixFilePermission;
import java.util.EnumSet;
import java.util.Set;

public class PureJavaFileServiceImpl implements FileService, FileServiceImplementor {
    public String getPartitionName(String path, String[] partitionNames, String defaultPartition) throws ServiceException {
        return FileUtils.getPartitionName(path, partitionNames, defaultPartition);
    }

    public int moveFile(String source, String target, boolean overwrite) throws ServiceException {
        try {
            if (overwrite)
                Files.move(Paths.get(source), Paths.get(target), StandardCopyOption.REPLACE_EXISTING);
            else
                Files.move(Paths.get(source), Paths.get(target));
            return 0;
        } catch (IOException e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
    }

    public int deleteFile(String path) throws ServiceException {
        try {
            Files.delete(Paths.get(path));
            return 0;
        } catch (IOException e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
    }

    /** Deletes the folder when it is empty; a folder with contents stays and fails. */
    public int deleteDirectory(String path) throws ServiceException {
        return deleteFile(path);
    }

    /** The POSIX permission bits (256 owner read ... 1 others execute), 4096 for a folder. */
    public FileAttributes getFileAttributes(String path) throws ServiceException {
        FileAttributes attributes = new FileAttributes();
        Set<PosixFilePermission> permissions = posix(path).permissions();
        for (PosixFilePermission p : PosixFilePermission.values())
            attributes.setAttributeState(bit(p), permissions.contains(p));
        attributes.setAttributeState(4096, new File(path).isDirectory());
        return attributes;
    }

    /** Sets the POSIX permission bits; a folder that can be read can also be entered. */
    public void setFileAttributes(String path, FileAttributes attributes) throws ServiceException {
        Set<PosixFilePermission> permissions = EnumSet.noneOf(PosixFilePermission.class);
        boolean directory = new File(path).isDirectory();
        for (PosixFilePermission p : PosixFilePermission.values())
            if (attributes.getAttributeState(bit(p)) || directory && p.ordinal() % 3 == 2 && attributes.getAttributeState(bit(p) << 2))
                permissions.add(p);
        try {
            Files.setPosixFilePermissions(Paths.get(path), permissions);
        } catch (IOException | UnsupportedOperationException e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
    }

    public void setFileModified(String path, long time) throws ServiceException {
        if (!new File(path).setLastModified(time))
            throw new ServiceException(ServiceException.OPERATION_FAILED, "cannot set the time of " + path);
    }

    public String getFileOwner(String path) throws ServiceException {
        return posix(path).owner().getName();
    }

    public void setFileOwner(String path, String owner) throws ServiceException {
        try {
            Path p = Paths.get(path);
            Files.setOwner(p, p.getFileSystem().getUserPrincipalLookupService().lookupPrincipalByName(owner));
        } catch (IOException | UnsupportedOperationException e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
    }

    public String getFileOwnerGroup(String path) throws ServiceException {
        return posix(path).group().getName();
    }

    public void setFileOwnerGroup(String path, String group) throws ServiceException {
        try {
            Path p = Paths.get(path);
            Files.getFileAttributeView(p, PosixFileAttributeView.class).setGroup(p.getFileSystem().getUserPrincipalLookupService().lookupPrincipalByGroupName(group));
        } catch (IOException | UnsupportedOperationException | NullPointerException e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
    }

    private static PosixFileAttributes posix(String path) throws ServiceException {
        try {
            return Files.readAttributes(Paths.get(path), PosixFileAttributes.class);
        } catch (IOException | UnsupportedOperationException e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
    }

    /** OWNER_READ (first) is 256, ..., OTHERS_EXECUTE (last) is 1. */
    private static int bit(PosixFilePermission p) {
        return 256 >> p.ordinal();
    }
}
