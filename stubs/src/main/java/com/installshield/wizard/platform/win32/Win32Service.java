// Stand-in for ISMP's com.installshield.wizard.platform.win32.Win32Service: the Windows service; here only the
// version of a file (its fixed file info). No machine here serves it: the lookup of "win32Service" fails.
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.ServiceException;

public interface Win32Service {
    interface FixedFileInfo {
        int getFileVersionMS();

        int getFileVersionLS();
    }

    FixedFileInfo getFixedFileInfo(String path) throws ServiceException;
}
