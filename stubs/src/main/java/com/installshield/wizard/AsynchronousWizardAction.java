// Stand-in for ISMP's com.installshield.wizard.AsynchronousWizardAction: an action whose work reports its
// progress through an operation state (here it runs in the wizard's own thread).
package com.installshield.wizard;

import com.installshield.util.OperationRejectedException;
import com.installshield.wizard.service.MutableOperationState;

public class AsynchronousWizardAction extends WizardAction {
    private final MutableOperationState state = new MutableOperationState();

    public MutableOperationState getState() {
        return state;
    }

    private ProgressRenderer progressRenderer;

    public ProgressRenderer getProgressRenderer() {
        return progressRenderer;
    }

    public void setProgressRenderer(ProgressRenderer progressRenderer) {
        this.progressRenderer = progressRenderer;
    }

    /** Asks the action to stop: its state turns canceled. */
    public void cancel() throws OperationRejectedException {
        state.cancel();
    }
}
