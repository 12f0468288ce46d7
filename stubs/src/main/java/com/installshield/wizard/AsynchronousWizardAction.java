// Stand-in for ISMP's com.installshield.wizard.AsynchronousWizardAction: an action whose work reports its
// progress through an operation state (here it runs in the wizard's own thread).
package com.installshield.wizard;

import com.installshield.wizard.service.MutableOperationState;

public class AsynchronousWizardAction extends WizardAction {
    private final MutableOperationState state = new MutableOperationState();

    public MutableOperationState getState() {
        return state;
    }
}
