// Stand-in for ISMP's com.installshield.wizard.service.MutableOperationState: the state of a running
// operation (status texts) that the operation updates and a progress display shows.
package com.installshield.wizard.service;

public class MutableOperationState {
    private String statusDescription = "";
    private String statusDetail = "";

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public void setStatusDetail(String statusDetail) {
        this.statusDetail = statusDetail;
    }

    private volatile boolean canceled;
    private long bytesDone;
    private int percentComplete;

    /** Asks the running operation to stop at its next check. */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Adds bytes done out of the operation's total (timeToInstall, the part's weight, is not used here). */
    public void updatePercentComplete(int timeToInstall, long bytes, long totalBytes) {
        bytesDone += bytes;
        percentComplete = totalBytes <= 0 ? 100 : (int) Math.min(100, bytesDone * 100 / totalBytes);
    }

    public int getPercentComplete() {
        return percentComplete;
    }

    public void setPercentComplete(int percentComplete) {
        this.percentComplete = Math.max(0, Math.min(100, percentComplete));
    }

    public void incrementProgress(int percent) {
        setPercentComplete(percentComplete + percent);
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public String getStatusDetail() {
        return statusDetail;
    }
}
