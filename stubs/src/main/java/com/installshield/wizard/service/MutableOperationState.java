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
}
