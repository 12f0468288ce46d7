// Stand-in for ISMP's com.installshield.wizard.service.file.FileService: file operations on this machine.
package com.installshield.wizard.service.file;

import com.installshield.wizard.service.ServiceException;

public interface FileService {
    String getPartitionName(String path, String[] partitionNames, String defaultPartition) throws ServiceException;
}
