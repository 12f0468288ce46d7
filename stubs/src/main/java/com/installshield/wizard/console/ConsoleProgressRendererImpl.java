// Stand-in for ISMP's com.installshield.wizard.console.ConsoleProgressRendererImpl: the console view of a progress
// renderer; it prints through the console wizard UI's display.
package com.installshield.wizard.console;

import com.installshield.util.Progress;
import com.installshield.wizard.ProgressRenderer;
import com.installshield.wizard.ProgressRendererImpl;
import com.installshield.wizard.WizardUI;

public class ConsoleProgressRendererImpl implements ProgressRendererImpl {
    private ConsoleWizardUI ui;

    public void setProgressRenderer(ProgressRenderer renderer, WizardUI ui) {
        this.ui = (ConsoleWizardUI) ui;
    }

    public ConsoleWizardUI getConsoleWizardUI() {
        return ui;
    }

    public void initialize() {
    }

    public void starting() {
    }

    public void updateProgress(Progress progress) {
    }
}
