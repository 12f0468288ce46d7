// Stand-in for ISMP's com.installshield.wizard.service.file.FileService: file operations on this machine.
package com.installshield.wizard.service.file;

import com.installshield.wizard.service.ServiceException;

public interface FileService {
    String getPartitionName(String path, String[] partitionNames, String defaultPartition) throws ServiceException;

    String[] getPartitionNames() throws ServiceException;

    boolean fileExists(String name) throws ServiceException;

    int deleteDirectory(String name, boolean recurse, boolean wantNull) throws ServiceException;

    void copyDirectory(String source, String target, boolean overwrite, boolean recurse) throws ServiceException;

    void setFileExecutable(String name) throws ServiceException;
}
