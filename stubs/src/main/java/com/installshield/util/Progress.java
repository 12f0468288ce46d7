// Stand-in for ISMP's com.installshield.util.Progress: the progress of an operation (status texts, percent done,
// canceled).
package com.installshield.util;

public class Progress {
    private String statusDescription = "";
    private String statusDetail = "";
    private int percentComplete;
    private volatile boolean canceled;

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public String getStatusDetail() {
        return statusDetail;
    }

    public void setStatusDetail(String statusDetail) {
        this.statusDetail = statusDetail;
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

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
