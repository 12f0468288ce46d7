// Stand-in for ISMP's com.installshield.product.wizardbeans.InstallAction: installs the product: runs install of
// each active product action in tree order, or replace when the uninstaller of an earlier install (its project.xml
// in the uninstaller archive's install location) holds an action of that id; then writes the uninstaller there.
// When the wizard runs as uninstaller (-uninstall), it runs their uninstall instead, in reverse order, and removes
// the uninstaller. Its state is the products' operation state, so a progress renderer shows the install. The
// uninstaller's JVM is resolved with the search files of the project's launcher distributions, when the JVM service
// is a platform's; the search file that found it is kept with the uninstaller.
package com.installshield.product.wizardbeans;

import com.installshield.isje.project.Project;
import com.installshield.isje.wizard.LauncherDistribution;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductException;
import com.installshield.product.ProductTree;
import com.installshield.util.jvm.JVMFile;
import com.installshield.wizard.AsynchronousWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.jvm.JVMServiceImplementor;
import com.installshield.wizard.service.jvm.PureJavaJVMServiceImpl;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

public class InstallAction extends AsynchronousWizardAction {
    private boolean cancelable = true;

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void execute(WizardBeanEvent event) {
        List<ProductAction> actions = new ArrayList<ProductAction>();
        ProductTree tree = getWizard().getProject().getProductTree();
        collect(tree.getRoot(), actions);
        boolean uninstall = getWizard().isUninstaller();
        if (uninstall)
            Collections.reverse(actions);
        File uninstaller = new File(tree.getUninstallerArchive().getInstallLocation());
        ProductActionSupport support = new ProductActionSupport(uninstaller, getState());
        try {
            File installedProject = new File(uninstaller, "project.xml");
            ProductTree installed = !uninstall && installedProject.exists() ? Project.load(installedProject).getProductTree() : null;
            for (ProductAction action : actions)
                try {
                    ProductBean old = installed == null ? null : installed.findProductBean(action.getBeanId());
                    if (uninstall)
                        action.uninstall(support);
                    else if (old instanceof ProductAction)
                        action.replace((ProductAction) old, support);
                    else
                        action.install(support);
                } catch (ProductException e) {
                    logEvent(this, "err", e);
                }
            if (uninstall && uninstaller.exists())
                try (Stream<Path> files = Files.walk(uninstaller.toPath())) {
                    files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
            else if (!uninstall && !actions.isEmpty() && (uninstaller.isDirectory() || uninstaller.mkdirs())) {
                Files.copy(new File(getServices().getArchive(), "project.xml").toPath(), installedProject.toPath(), StandardCopyOption.REPLACE_EXISTING);
                Object jvmService = getServices().getService("jvmService");
                if (jvmService instanceof JVMServiceImplementor)
                    for (LauncherDistribution distribution : getWizard().getProject().getBuildConfiguration().getDistributions())
                        keepJVMFile((PureJavaJVMServiceImpl) jvmService, distribution, uninstaller);
            }
        } catch (IOException | ServiceException e) {
            logEvent(this, "err", e);
        }
    }

    private void keepJVMFile(PureJavaJVMServiceImpl jvmService, LauncherDistribution distribution, File uninstaller) throws IOException, ServiceException {
        JVMFile[] sources = distribution.getJVMFileSources();
        String[] names = new String[sources.length];
        for (int i = 0; i < names.length; i++)
            names[i] = new File(getServices().resolveString(sources[i].getFileName())).getName();
        ((JVMServiceImplementor) jvmService).findJVM(distribution.getJVMKey(), names);
        String found = jvmService.getAssociatedJVMFile(distribution.getJVMKey());
        if (found != null)
            Files.copy(Paths.get(found), new File(uninstaller, new File(found).getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private static void collect(ProductBean bean, List<ProductAction> actions) {
        if (!bean.isActive())
            return;
        if (bean instanceof ProductAction)
            actions.add((ProductAction) bean);
        for (ProductBean child : bean.getBeans())
            collect(child, actions);
    }
}
