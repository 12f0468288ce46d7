// Stand-in for ISMP's com.installshield.wizard.Wizard: plays the wizard tree through a wizard UI.
// Its main is the host's start: build the installer archive from a project file, then run the wizard from it.
package com.installshield.wizard;

import com.installshield.isje.project.Project;
import com.installshield.wizard.service.WizardServices;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;

public class Wizard {
    private static Wizard wizard;

    private final Project project;
    private final WizardTree tree;
    private final WizardServices services;
    private final WizardUI ui;
    private WizardBean current;
    private volatile int exitCode = -1;
    private boolean uninstaller;

    public Wizard(Project project, WizardServices services) {
        this.project = project;
        this.tree = new WizardTree(project.getWizardRoot());
        this.services = services;
        this.ui = project.getUi();
        wizard = this;
        attach(tree.getRoot());
        services.attach(this);
    }

    private void attach(WizardBean bean) {
        bean.attach(this);
        for (WizardBean child : WizardTree.children(bean))
            attach(child);
    }

    /** The wizard that runs now (the one the host started last). */
    public static Wizard getActiveWizard() {
        return wizard;
    }

    public Project getProject() {
        return project;
    }

    public WizardTree getWizardTree() {
        return tree;
    }

    public WizardServices getServices() {
        return services;
    }

    public WizardUI getUI() {
        return ui;
    }

    public String getTitle() {
        return project.getTitle();
    }

    public WizardBean getCurrentBean() {
        return current;
    }

    public WizardTreeIterator getIterator() {
        return new WizardTreeIterator(tree);
    }

    public void exit(int status) {
        exitCode = status;
        ui.navigate(WizardUI.EXIT);
    }

    /** Plays the beans in order: actions run, panels are shown; Back returns to the panel shown before. */
    public int play() {
        ui.initialize(this);
        Deque<WizardBean> shown = new ArrayDeque<WizardBean>();
        WizardTreeIterator iterator = getIterator();
        WizardBean bean = iterator.getNext(null);
        while (exitCode < 0 && bean != iterator.end()) {
            current = bean;
            WizardBeanEvent event = new WizardBeanEvent(this);
            if (bean instanceof WizardPanel && bean.queryEnter(event)) {
                int move = ui.showPanel((WizardPanel) bean, event);
                if (move == WizardUI.BACK) {
                    if (!shown.isEmpty())
                        bean = shown.pop();
                    continue;
                }
                if (move != WizardUI.NEXT)
                    break;
                shown.push(bean);
            } else if (bean instanceof WizardAction) {
                ui.execute((WizardAction) bean, event);
            }
            bean = iterator.getNext(bean);
        }
        if (exitCode < 0)
            exitCode = 0;
        ui.dispose();
        return exitCode;
    }

    public static void log(Object source, String kind, Object message) {
        String from = source == null ? "" : source instanceof WizardBean ? ((WizardBean) source).getBeanId() : source.getClass().getName();
        System.err.println("[" + kind + "] " + from + ": " + message);
        if (message instanceof Throwable)
            ((Throwable) message).printStackTrace();
    }

    /**
     * The host's start: {@code <project.xml> [-archive <folder>] [-console] [-uninstall]}. Builds the archive
     * (default: a folder beside the project named after it with ".archive"), then plays the wizard from it; with
     * -uninstall it plays the built archive as uninstaller.
     */
    public static void main(String[] args) throws Exception {
        System.exit(start(args).play());
    }

    /** Builds the archive as main does and returns the wizard made from it, not yet played. */
    public static Wizard start(String[] args) throws Exception {
        File projectFile = null;
        File archive = null;
        boolean console = false;
        boolean uninstall = false;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-archive"))
                archive = new File(args[++i]);
            else if (args[i].equals("-console"))
                console = true;
            else if (args[i].equals("-uninstall"))
                uninstall = true;
            else
                projectFile = new File(args[i]);
        }
        if (projectFile == null)
            throw new IllegalArgumentException("usage: <project.xml> [-archive <folder>] [-console] [-uninstall]");
        if (archive == null)
            archive = new File(projectFile.getAbsolutePath().replaceFirst("\\.xml$", "") + ".archive");
        if (!uninstall)
            Project.load(projectFile).build(archive);
        Wizard wizard = Project.open(archive, console);
        wizard.uninstaller = uninstall;
        return wizard;
    }

    /** True when the wizard runs as the uninstaller of an installed archive (-uninstall: no build). */
    public boolean isUninstaller() {
        return uninstaller;
    }
}
