// Stand-in for ISMP's com.installshield.wizard.service.system.SystemUtilService: system tasks of this machine.
package com.installshield.wizard.service.system;

import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.nio.file.Files;

public class SystemUtilService {
    private boolean rebootRequired;

    /** Marks that the machine must restart for the install to finish. */
    public void setRebootRequired(boolean rebootRequired) {
        this.rebootRequired = rebootRequired;
    }

    /** Deletes the folder when the program exits (with its contents when deleteContents), e.g. a running uninstaller's. */
    public void deleteDirectoryOnExit(final String path, final boolean deleteContents) throws ServiceException {
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                delete(new File(path), deleteContents);
            }
        });
    }

    private static void delete(File file, boolean deleteContents) {
        File[] children = deleteContents && !Files.isSymbolicLink(file.toPath()) ? file.listFiles() : null;
        for (int i = 0; children != null && i < children.length; i++)
            delete(children[i], true);
        file.delete();
    }
}
