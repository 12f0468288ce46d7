// Stand-in for ISMP's com.installshield.wizard.service.jvm.PureJavaJVMServiceImpl: keeps each JVM id's search
// files (archive resources, copied once to this run's temporary folder, where searches add to them), runs
// operations and keeps the search file that found each JVM.
package com.installshield.wizard.service.jvm;

import com.installshield.util.FileUtils;
import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.AsynchronousOperation;
import com.installshield.wizard.service.ServiceException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PureJavaJVMServiceImpl extends AbstractServiceImplementor {
    private final Map<String, String[]> resources = new HashMap<String, String[]>();
    private final Map<String, String[]> files = new HashMap<String, String[]>();
    private final Map<String, String> found = new HashMap<String, String>();

    public synchronized void setJVMSearchFileResources(String jvmId, String[] names) {
        resources.put(jvmId, names);
        files.remove(jvmId);
    }

    public synchronized String[] getJVMSearchFiles(String jvmId) throws ServiceException {
        String[] paths = files.get(jvmId);
        if (paths == null) {
            String[] names = resources.containsKey(jvmId) ? resources.get(jvmId) : new String[0];
            paths = new String[names.length];
            try {
                for (int i = 0; i < names.length; i++)
                    paths[i] = FileUtils.createTempFile(getResource(names[i]), FileUtils.getName(names[i]));
            } catch (IOException e) {
                throw new ServiceException(ServiceException.OPERATION_FAILED, e);
            }
            files.put(jvmId, paths);
        }
        return paths;
    }

    /** Runs the operation; here at once, in the caller's thread. */
    public void startOperation(AsynchronousOperation operation) {
        operation.execute();
    }

    public synchronized void associateJVM(String jvmId, String jvmFile) {
        found.put(jvmId, jvmFile);
    }

    /** The search file that found the JVM of that id, or null. */
    public synchronized String getAssociatedJVMFile(String jvmId) {
        return found.get(jvmId);
    }
}
