// Stand-in for ISMP's com.installshield.wizard.swing.SwingProgressRendererImpl: the Swing view of a progress
// renderer, a panel the wizard frame shows while an asynchronous action runs.
package com.installshield.wizard.swing;

import com.installshield.util.Progress;
import com.installshield.wizard.ProgressRenderer;
import com.installshield.wizard.ProgressRendererImpl;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class SwingProgressRendererImpl extends JPanel implements ProgressRendererImpl {
    private ProgressRenderer renderer;

    public void setProgressRenderer(ProgressRenderer renderer, WizardUI ui) {
        this.renderer = renderer;
    }

    public ProgressRenderer getProgressRenderer() {
        return renderer;
    }

    public JComponent getComponent() {
        return this;
    }

    public void build(WizardBuilderSupport support) {
    }

    public void initialize() {
    }

    public void starting() {
    }

    public void updateProgress(Progress progress) {
    }
}
