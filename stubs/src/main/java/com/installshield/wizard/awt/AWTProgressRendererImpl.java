// Stand-in for ISMP's com.installshield.wizard.awt.AWTProgressRendererImpl: the AWT view of a progress renderer,
// a panel (with insets of its own) the AWT wizard frame shows while an asynchronous action runs.
package com.installshield.wizard.awt;

import com.installshield.util.Progress;
import com.installshield.wizard.ProgressRenderer;
import com.installshield.wizard.ProgressRendererImpl;
import com.installshield.wizard.WizardUI;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Panel;

public class AWTProgressRendererImpl extends Panel implements ProgressRendererImpl {
    private ProgressRenderer renderer;
    private Insets insets = new Insets(0, 0, 0, 0);

    public void setProgressRenderer(ProgressRenderer renderer, WizardUI ui) {
        this.renderer = renderer;
    }

    public ProgressRenderer getProgressRenderer() {
        return renderer;
    }

    public void setInsets(Insets insets) {
        this.insets = insets;
    }

    public Insets getInsets() {
        return insets;
    }

    public Component getComponent() {
        return this;
    }

    public void initialize() {
    }

    public void starting() {
    }

    public void updateProgress(Progress progress) {
    }
}
