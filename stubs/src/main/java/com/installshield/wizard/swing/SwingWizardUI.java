// Stand-in for ISMP's com.installshield.wizard.swing.SwingWizardUI: the wizard in a Swing frame; each panel is
// shown through its <Panel>SwingImpl (a component), the navigation bar at the bottom.
package com.installshield.wizard.swing;

import com.installshield.util.FontDef;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.ProgressRendererImpl;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.WizardPanelImpl;
import com.installshield.wizard.awt.AWTWizardUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class SwingWizardUI extends AWTWizardUI {
    private JFrame frame;
    private final JPanel content = new JPanel(new BorderLayout());

    public Frame getFrame() {
        return frame;
    }

    protected String getImplSuffix() {
        return "SwingImpl";
    }

    protected WizardPanelImpl createDefaultImpl() {
        return new DefaultSwingWizardPanelImpl();
    }

    public void initialize(final Wizard wizard) {
        super.initialize(wizard);
        onUI(new Runnable() {
            public void run() {
                setWizardColors();
                frame = new JFrame(wizard.getTitle());
                frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                frame.addWindowListener(SwingWizardUI.this);
                frame.add(content, BorderLayout.CENTER);
                frame.add(getNavigationController(), BorderLayout.SOUTH);
                frame.setSize(640, 480);
                frame.setVisible(true);
            }
        });
    }

    protected void display(WizardPanel panel, WizardPanelImpl impl) {
        for (Component shown : content.getComponents())
            shown.setVisible(false);
        content.removeAll();
        ((Component) impl).setVisible(false);
        content.add((Component) impl, BorderLayout.CENTER);
        ((Component) impl).setVisible(true);
        content.revalidate();
        content.repaint();
    }

    protected void showProgress(ProgressRendererImpl view) {
        getNavigationController().back().setEnabled(false);
        getNavigationController().next().setEnabled(false);
        content.removeAll();
        content.add(((SwingProgressRendererImpl) view).getComponent(), BorderLayout.CENTER);
        content.revalidate();
        content.repaint();
    }

    public void execute(final WizardAction action, WizardBeanEvent event) {
        setWaitCursor();
        try {
            super.execute(action, event);
        } finally {
            setDefaultCursor();
        }
    }

    public FontDef getDefaultFont() {
        return new FontDef("Dialog", 0, 12);
    }

    public void setWizardColors() {
    }

    public void setWaitCursor() {
        if (frame != null)
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public void setDefaultCursor() {
        if (frame != null)
            frame.setCursor(Cursor.getDefaultCursor());
    }

    public boolean confirmExit() {
        return JOptionPane.showConfirmDialog(frame, "Are you sure you want to cancel?", getWizard().getTitle(),
            JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    public void exit(int status) {
        if (status == 0 || confirmExit())
            exitImpl(status);
    }

    public void displayUserMessage(final String title, final String message, final int type) {
        onUI(new Runnable() {
            public void run() {
                JOptionPane.showMessageDialog(frame, message, title, type == 4 ? JOptionPane.ERROR_MESSAGE
                    : type == 3 ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
            }
        });
    }

    /** A dialog with a button per option; closing it takes the default. */
    public Object getUserInput(final String title, final String message, final Object[] options, final Object defaultOption) {
        final Object[] answer = {defaultOption};
        onUI(new Runnable() {
            public void run() {
                int chosen = JOptionPane.showOptionDialog(frame, message, title, JOptionPane.DEFAULT_OPTION,
                    JOptionPane.QUESTION_MESSAGE, null, options, defaultOption);
                if (chosen >= 0)
                    answer[0] = options[chosen];
            }
        });
        return answer[0];
    }

    public void dispose() {
        onUI(new Runnable() {
            public void run() {
                frame.dispose();
            }
        });
    }
}
