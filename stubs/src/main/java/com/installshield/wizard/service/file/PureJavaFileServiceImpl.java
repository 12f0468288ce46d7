// Stand-in for ISMP's com.installshield.wizard.service.file.PureJavaFileServiceImpl: the file service done
// with java.io on this machine's file system.
package com.installshield.wizard.service.file;

import com.installshield.util.FileUtils;
import com.installshield.wizard.service.ServiceException;

public class PureJavaFileServiceImpl implements FileService, FileServiceImplementor {
    public String getPartitionName(String path, String[] partitionNames, String defaultPartition) throws ServiceException {
        return FileUtils.getPartitionName(path, partitionNames, defaultPartition);
    }
}
