// Stand-in for ISMP's com.installshield.wizard.console.ConsoleWizardUI: each panel through its <Panel>ConsoleImpl on stdout, then a prompt
// for the move (1 Next, 2 Back, 3 Cancel, 5 show again). The end of input counts as Next, or as Cancel
// where the page did not let the wizard go on.
package com.installshield.wizard.console;

import com.installshield.util.TTYDisplay;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.WizardPanelImpl;
import com.installshield.wizard.WizardUI;

public class ConsoleWizardUI extends WizardUI {
    private final TTYDisplay tty = new TTYDisplay();
    private DefaultConsoleWizardPanelImpl shown;
    private boolean endedOnThisPanel;

    public TTYDisplay getTTY() {
        return tty;
    }

    public boolean isAccessibilityEnabled() {
        return false;
    }

    protected String getImplSuffix() {
        return "ConsoleImpl";
    }

    protected WizardPanelImpl createDefaultImpl() {
        return new DefaultConsoleWizardPanelImpl();
    }

    protected void display(WizardPanel panel, WizardPanelImpl impl) {
        shown = (DefaultConsoleWizardPanelImpl) impl;
        endedOnThisPanel = false;
        tty.printLine();
        shown.consoleInteraction(tty);
    }

    protected void prompt() {
        while (true) {
            String answer = tty.prompt("Press 1 for Next, 2 for Previous, 3 to Cancel or 5 to Redisplay", "1");
            if (answer == null && endedOnThisPanel)
                exit(1);
            else if (answer == null || answer.equals("1")) {
                endedOnThisPanel = answer == null;
                navigate(NEXT);
            }
            else if (answer.equals("2"))
                navigate(BACK);
            else if (answer.equals("3"))
                exit(1);
            else {
                if (answer.equals("5"))
                    shown.consoleInteraction(tty);
                continue;
            }
            return;
        }
    }

    public void displayUserMessage(String title, String message, int type) {
        tty.printLine(title + ": " + message);
    }

    /** The options numbered from 1; an answer that is no option's number (or the end of input) takes the default. */
    public Object getUserInput(String title, String message, Object[] options, Object defaultOption) {
        tty.printLine(title + ": " + message);
        for (int i = 0; i < options.length; i++)
            tty.printLine((i + 1) + ". " + options[i]);
        String answer = tty.prompt("Choose", "");
        for (int i = 0; i < options.length; i++)
            if (String.valueOf(i + 1).equals(answer))
                return options[i];
        return defaultOption;
    }
}
