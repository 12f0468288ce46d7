// Stand-in for ISMP's com.installshield.wizard.service.system.SystemUtilService: system tasks of this machine.
package com.installshield.wizard.service.system;

public class SystemUtilService {
    private boolean rebootRequired;

    /** Marks that the machine must restart for the install to finish. */
    public void setRebootRequired(boolean rebootRequired) {
        this.rebootRequired = rebootRequired;
    }
}
