// Stand-in for ISMP's com.installshield.wizard.service.jvm.JVMServiceImplementor: a platform's JVM service: finds
// JVMs with search files and names the launcher resources of its platform.
package com.installshield.wizard.service.jvm;

import com.installshield.wizard.service.OperationKey;
import com.installshield.wizard.service.ServiceException;

public interface JVMServiceImplementor {
    OperationKey findJVM(String jvmId, String[] jvmFiles) throws ServiceException;

    String getPlatformId();

    String getPlatformLauncherResource() throws ServiceException;

    int getSystemCompatibility();

    String getVerifyClassResource() throws ServiceException;
}
