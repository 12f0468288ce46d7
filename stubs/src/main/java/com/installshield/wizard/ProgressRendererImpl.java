// Stand-in for ISMP's com.installshield.wizard.ProgressRendererImpl: ties a progress renderer bean to the class that shows it
// (<Renderer>SwingImpl, <Renderer>AWTImpl, <Renderer>ConsoleImpl): the calls the wizard UI makes on that class.
package com.installshield.wizard;

import com.installshield.util.Progress;

public interface ProgressRendererImpl {
    void setProgressRenderer(ProgressRenderer renderer, WizardUI ui);

    void initialize();

    void starting();

    void updateProgress(Progress progress);
}
