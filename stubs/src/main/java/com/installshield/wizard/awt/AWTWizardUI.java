// Stand-in for ISMP's com.installshield.wizard.awt.AWTWizardUI: a wizard UI with a navigation bar of Back,
// Next and Cancel. Cancel exits with 1; once its type is FINISH it reads Finish and exits with 0.
package com.installshield.wizard.awt;

import com.installshield.wizard.WizardUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public abstract class AWTWizardUI extends WizardUI implements ActionListener {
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
}
