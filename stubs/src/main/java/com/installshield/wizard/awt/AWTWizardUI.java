// Stand-in for ISMP's com.installshield.wizard.awt.AWTWizardUI: the wizard in an AWT frame, each panel shown
// through its <Panel>AWTImpl, with a navigation bar of Back, Next and Cancel. Cancel exits with 1; once its
// type is FINISH it reads Finish and exits with 0, as closing the frame does.
package com.installshield.wizard.awt;

import com.installshield.wizard.ProgressRendererImpl;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.WizardPanelImpl;
import com.installshield.wizard.WizardUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class AWTWizardUI extends WizardUI implements ActionListener, WindowListener {
    public static final int CANCEL = 1;
    public static final int FINISH = 2;

    private NavigationController navigationController;

    public static class NavigationController extends JPanel {
        private final JButton back = new JButton("< Back");
        private final JButton next = new JButton("Next >");
        private final JButton cancel = new JButton("Cancel");
        private int cancelType = CANCEL;

        public NavigationController(ActionListener listener) {
            super(new BorderLayout());
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            for (JButton button : new JButton[] {back, next, cancel}) {
                button.addActionListener(listener);
                buttons.add(button);
            }
            add(buttons, BorderLayout.EAST);
        }

        public Component back() {
            return back;
        }

        public Component next() {
            return next;
        }

        public Component cancel() {
            return cancel;
        }

        public int getCancelType() {
            return cancelType;
        }

        public void setCancelType(int cancelType) {
            this.cancelType = cancelType;
            cancel.setText(cancelType == FINISH ? "Finish" : "Cancel");
        }
    }

    public NavigationController getNavigationController() {
        if (navigationController == null)
            navigationController = createNavigationController();
        return navigationController;
    }

    protected NavigationController createNavigationController() {
        return new NavigationController(this);
    }

    public void actionPerformed(ActionEvent e) {
        NavigationController nav = getNavigationController();
        if (e.getSource() == nav.next())
            navigate(NEXT);
        else if (e.getSource() == nav.back())
            navigate(BACK);
        else if (e.getSource() == nav.cancel())
            exit(nav.getCancelType() == FINISH ? 0 : 1);
    }

    private Frame frame;

    protected String getImplSuffix() {
        return "AWTImpl";
    }

    protected WizardPanelImpl createDefaultImpl() {
        return new DefaultAWTWizardPanelImpl();
    }

    protected void onUI(Runnable work) {
        if (EventQueue.isDispatchThread())
            work.run();
        else
            try {
                EventQueue.invokeAndWait(work);
            } catch (Exception e) {
                throw new IllegalStateException(e.getCause());
            }
    }

    /** The navigation buttons as the panel's options say (those it turns off), before its implementation is entered. */
    protected void prepare(WizardPanel panel) {
        int options = panel.getNavigationOptions();
        getNavigationController().back().setEnabled((options & WizardPanel.BACK) == 0);
        getNavigationController().next().setEnabled((options & WizardPanel.NEXT) == 0);
        getNavigationController().cancel().setEnabled((options & WizardPanel.CANCEL) == 0);
    }

    protected void display(WizardPanel panel, WizardPanelImpl impl) {
        show((Component) impl);
    }

    protected void showProgress(ProgressRendererImpl view) {
        getNavigationController().back().setEnabled(false);
        getNavigationController().next().setEnabled(false);
        show(((AWTProgressRendererImpl) view).getComponent());
    }

    private void show(Component shown) {
        if (frame == null) {
            frame = new Frame(getWizard().getTitle());
            frame.addWindowListener(this);
            frame.add(getNavigationController(), BorderLayout.SOUTH);
            frame.setSize(640, 480);
        }
        BorderLayout layout = (BorderLayout) frame.getLayout();
        if (layout.getLayoutComponent(BorderLayout.CENTER) != null)
            frame.remove(layout.getLayoutComponent(BorderLayout.CENTER));
        frame.add(shown, BorderLayout.CENTER);
        frame.validate();
        frame.setVisible(true);
    }

    public void dispose() {
        if (frame != null)
            onUI(new Runnable() {
                public void run() {
                    frame.dispose();
                }
            });
    }

    public void windowClosing(WindowEvent e) {
        exit(getNavigationController().getCancelType() == FINISH ? 0 : 1);
    }

    public void windowOpened(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }
}
