// Stand-in for ISMP's com.installshield.util.ProcessOutputHandler: takes a started process's output and error streams.
package com.installshield.util;

import java.io.InputStream;

public interface ProcessOutputHandler {
    void processOutputData(InputStream in);

    void processErrorData(InputStream in);
}
