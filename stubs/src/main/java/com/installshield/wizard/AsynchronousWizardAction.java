// Stand-in for ISMP's com.installshield.wizard.AsynchronousWizardAction: an action whose progress (status texts,
// percent done, canceled) is kept in a Progress that a progress renderer shows while the action runs.
package com.installshield.wizard;

import com.installshield.util.OperationRejectedException;
import com.installshield.util.Progress;

public class AsynchronousWizardAction extends WizardAction {
    private final Progress state = new Progress();
    private ProgressRenderer progressRenderer;

    public Progress getState() {
        return state;
    }

    public ProgressRenderer getProgressRenderer() {
        return progressRenderer;
    }

    public void setProgressRenderer(ProgressRenderer progressRenderer) {
        this.progressRenderer = progressRenderer;
    }

    /** Marks the action canceled; the action polls getState().isCanceled(). */
    public void cancel() throws OperationRejectedException {
        state.setCanceled(true);
    }
}
