// Stand-in for ISMP's com.installshield.wizard.service.file.FileService: file operations on this machine.
package com.installshield.wizard.service.file;

import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.ServiceException;

public interface FileService {
    String getPartitionName(String path, String[] partitionNames, String defaultPartition) throws ServiceException;

    int moveFile(String source, String target, boolean overwrite) throws ServiceException;

    int deleteFile(String path) throws ServiceException;

    int deleteDirectory(String path) throws ServiceException;

    FileAttributes getFileAttributes(String path) throws ServiceException;

    void setFileAttributes(String path, FileAttributes attributes) throws ServiceException;

    void setFileModified(String path, long time) throws ServiceException;

    String getFileOwner(String path) throws ServiceException;

    void setFileOwner(String path, String owner) throws ServiceException;

    String getFileOwnerGroup(String path) throws ServiceException;

    void setFileOwnerGroup(String path, String group) throws ServiceException;
    String[] getPartitionNames() throws ServiceException;

    boolean fileExists(String name) throws ServiceException;

    int deleteDirectory(String name, boolean recurse, boolean wantNull) throws ServiceException;

    void copyDirectory(String source, String target, boolean overwrite, boolean recurse) throws ServiceException;

    void setFileExecutable(String name) throws ServiceException;

    void validateFileName(String name) throws ServiceException;

    String getParent(String name) throws ServiceException;

    boolean isDirectoryWritable(String name) throws ServiceException;

    void createDirectory(String name) throws ServiceException;
}
