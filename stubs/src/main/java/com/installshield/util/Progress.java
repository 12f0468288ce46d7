// Stand-in for ISMP's com.installshield.util.Progress: what a progress renderer shows (caption, detail,
// percentage), and whether it should draw its display anew (true for the first update of a run).
package com.installshield.util;

public class Progress {
    private String statusDescription = "";
    private String statusDetail = "";
    private int percentComplete;
    private boolean redisplayProgress = true;

    public void set(String statusDescription, String statusDetail, int percentComplete) {
        this.statusDescription = statusDescription;
        this.statusDetail = statusDetail;
        this.percentComplete = percentComplete;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public String getStatusDetail() {
        return statusDetail;
    }

    public int getPercentComplete() {
        return percentComplete;
    }

    public boolean getRedisplayProgress() {
        return redisplayProgress;
    }

    public void setRedisplayProgress(boolean redisplayProgress) {
        this.redisplayProgress = redisplayProgress;
    }
}
