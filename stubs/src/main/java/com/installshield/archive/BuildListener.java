// Stand-in for ISMP's com.installshield.archive.BuildListener: told when an archive build starts and finishes.
package com.installshield.archive;

public interface BuildListener {
    void buildStarted(BuildEvent event);

    void buildFinished(BuildEvent event);

    void writeStarting(BuildEvent event);

    void writeFinished(BuildEvent event);
}
