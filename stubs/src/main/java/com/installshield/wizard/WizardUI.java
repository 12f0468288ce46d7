// Stand-in for ISMP's com.installshield.wizard.WizardUI: shows the panels and waits for Next, Back or an exit.
// Each panel is shown through the class named after it with the UI's suffix (SwingImpl, AWTImpl, ConsoleImpl),
// or the UI's default one: initialize once, entering, entered; on Next exiting, queryExit, exited.
package com.installshield.wizard;

import com.installshield.util.Progress;
import com.installshield.wizard.service.MutableOperationState;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class WizardUI {
    public static final int NEXT = 1;
    public static final int BACK = 2;
    public static final int EXIT = 3;

    private Wizard wizard;
    private final LinkedBlockingQueue<Integer> moves = new LinkedBlockingQueue<Integer>();
    private final Map<WizardPanel, WizardPanelImpl> impls = new HashMap<WizardPanel, WizardPanelImpl>();

    public Wizard getWizard() {
        return wizard;
    }

    public void initialize(Wizard wizard) {
        this.wizard = wizard;
    }

    public void build(WizardBuilderSupport support) {
    }

    protected abstract String getImplSuffix();

    protected abstract WizardPanelImpl createDefaultImpl();

    /** Makes the panel's implementation the one the user sees. */
    protected abstract void display(WizardPanel panel, WizardPanelImpl impl);

    /** Readies the UI for the panel before its implementation is entered. */
    protected void prepare(WizardPanel panel) {
    }

    /** Asks for the next move where the UI has to ask for it (the console). */
    protected void prompt() {
    }

    /** Runs UI work where the UI wants it (Swing: on its event thread). */
    protected void onUI(Runnable work) {
        work.run();
    }

    /** Called by the UI's controls: Next, Back, or an exit. */
    public void navigate(int move) {
        moves.offer(move);
    }

    public int showPanel(final WizardPanel panel, final WizardBeanEvent event) {
        moves.clear();
        final WizardPanelImpl impl = getImpl(panel, event);
        onUI(new Runnable() {
            public void run() {
                prepare(panel);
                impl.entering(event);
                display(panel, impl);
                impl.entered(event);
            }
        });
        while (true) {
            prompt();
            int move;
            try {
                move = moves.take();
            } catch (InterruptedException e) {
                return EXIT;
            }
            if (move != NEXT)
                return move;
            final boolean[] leave = new boolean[1];
            onUI(new Runnable() {
                public void run() {
                    impl.exiting(event);
                    if (leave[0] = panel.queryExit(event)) {
                        panel.exited(event);
                        impl.exited(event);
                    }
                }
            });
            if (leave[0])
                return NEXT;
        }
    }

    public WizardPanelImpl getImpl(WizardPanel panel, final WizardBeanEvent event) {
        WizardPanelImpl impl = impls.get(panel);
        if (impl == null) {
            for (Class<?> c = panel.getClass(); impl == null && c != WizardBean.class; c = c.getSuperclass())
                try {
                    impl = (WizardPanelImpl) Class.forName(c.getName() + getImplSuffix()).getDeclaredConstructor().newInstance();
                } catch (ClassNotFoundException e) {
                    // try the super class's
                } catch (Exception e) {
                    throw new IllegalStateException("cannot create the " + getImplSuffix() + " of " + c.getName(), e);
                }
            final WizardPanelImpl created = impl == null ? createDefaultImpl() : impl;
            created.setPanel(panel);
            onUI(new Runnable() {
                public void run() {
                    created.initialize(event);
                }
            });
            impls.put(panel, impl = created);
        }
        return impl;
    }

    public void propertyChanged(WizardPanel panel, final String property) {
        final WizardPanelImpl impl = impls.get(panel);
        if (impl != null)
            onUI(new Runnable() {
                public void run() {
                    impl.propertyChanged(property);
                }
            });
    }

    /**
     * Runs an action. An asynchronous one with a progress renderer that this UI has a view of
     * (<Renderer><suffix>) runs in a thread of its own while the view shows its state every 100 ms; done
     * is 100 %.
     */
    public void execute(final WizardAction action, final WizardBeanEvent event) {
        ProgressRenderer renderer = action instanceof AsynchronousWizardAction ? ((AsynchronousWizardAction) action).getProgressRenderer() : null;
        final ProgressRendererImpl view = renderer == null ? null : createView(renderer);
        if (view == null) {
            action.execute(event);
            return;
        }
        final MutableOperationState state = ((AsynchronousWizardAction) action).getState();
        final Progress progress = new Progress();
        onUI(new Runnable() {
            public void run() {
                view.initialize();
                showProgress(view);
                view.starting();
            }
        });
        Thread worker = new Thread(new Runnable() {
            public void run() {
                action.execute(event);
            }
        }, action.getBeanId());
        worker.start();
        boolean running = true;
        while (running) {
            try {
                worker.join(100);
            } catch (InterruptedException e) {
                return;
            }
            running = worker.isAlive();
            final boolean done = !running;
            onUI(new Runnable() {
                public void run() {
                    progress.set(state.getStatusDescription(), state.getStatusDetail(), done ? 100 : state.getPercentComplete());
                    view.updateProgress(progress);
                }
            });
        }
    }

    private ProgressRendererImpl createView(ProgressRenderer renderer) {
        try {
            ProgressRendererImpl view = (ProgressRendererImpl) Class.forName(renderer.getClass().getName() + getImplSuffix())
                .getDeclaredConstructor().newInstance();
            view.setProgressRenderer(renderer, this);
            return view;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Exception e) {
            throw new IllegalStateException("cannot create the " + getImplSuffix() + " of " + renderer.getClass().getName(), e);
        }
    }

    /** Shows the progress view in place of the panel (a UI whose view prints itself does nothing). */
    protected void showProgress(ProgressRendererImpl view) {
    }

    public void exit(int status) {
        exitImpl(status);
    }

    public void exitImpl(int status) {
        wizard.exit(status);
    }

    public void setBusy(String message) {
    }

    public void displayUserMessage(String title, String message, int type) {
        System.out.println(title + ": " + message);
    }

    /** Asks the user to choose one of the options; without a user to ask, the default. */
    public Object getUserInput(String title, String message, Object[] options, Object defaultOption) {
        System.out.println(title + ": " + message + " [" + defaultOption + "]");
        return defaultOption;
    }

    public void dispose() {
    }
}
