// Stand-in for ISMP's com.installshield.isje.project.Project: the installer project that the IDE holds: the wizard
// tree, its UI and the product tree, read from an XML file with java.beans.XMLDecoder. build() makes the installer
// archive (a folder): it calls each bean's build and writes the beans, as built, to project.xml in the archive,
// then makes the build configuration's launcher distributions from it; open() makes the wizard that plays it.
package com.installshield.isje.project;

import com.installshield.archive.ArchiveBuildInfo;
import com.installshield.isje.build.BuildConfiguration;
import com.installshield.isje.wizard.LauncherDistribution;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductTree;
import com.installshield.util.jvm.JVMFile;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardSequence;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.swing.SwingWizardUI;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

public class Project {
    private String title = "Setup";
    private WizardSequence wizardRoot = new WizardSequence();
    private WizardUI ui = new SwingWizardUI();
    private ProductTree productTree = new ProductTree();
    private BuildConfiguration buildConfiguration = new BuildConfiguration();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public WizardSequence getWizardRoot() {
        return wizardRoot;
    }

    public void setWizardRoot(WizardSequence wizardRoot) {
        this.wizardRoot = wizardRoot;
    }

    public WizardUI getUi() {
        return ui;
    }

    public void setUi(WizardUI ui) {
        this.ui = ui;
    }

    public ProductTree getProductTree() {
        return productTree;
    }

    public void setProductTree(ProductTree productTree) {
        this.productTree = productTree;
    }

    public BuildConfiguration getBuildConfiguration() {
        return buildConfiguration;
    }

    public void setBuildConfiguration(BuildConfiguration buildConfiguration) {
        this.buildConfiguration = buildConfiguration;
    }

    public static Project load(File file) throws IOException {
        try (XMLDecoder in = new XMLDecoder(new FileInputStream(file))) {
            return (Project) in.readObject();
        }
    }

    public void build(File archive) throws IOException {
        if (archive.exists())
            try (Stream<Path> files = Files.walk(archive.toPath())) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        archive.mkdirs();
        WizardServices services = new Wizard(this, new WizardServices(archive)).getServices();
        WizardBuilderSupport wizardSupport = new WizardBuilderSupport(archive);
        ProductBuilderSupport productSupport = new ProductBuilderSupport(archive);
        wizardSupport.fireBuildStarted();
        productSupport.fireBuildStarted();
        build(wizardRoot, wizardSupport);
        ui.build(wizardSupport);
        build(productTree.getRoot(), productSupport);
        wizardSupport.fireBuildFinished();
        productSupport.fireBuildFinished();
        try (XMLEncoder out = new XMLEncoder(new FileOutputStream(new File(archive, "project.xml")))) {
            out.setExceptionListener(e -> { });
            out.writeObject(this);
        }
        LauncherDistribution[] distributions = buildConfiguration.getDistributions();
        for (LauncherDistribution distribution : distributions)
            for (JVMFile jvmFile : distribution.getJVMFileSources()) {
                String file = services.resolveString(jvmFile.getFileName());
                wizardSupport.putResource(file, new File(file).getName());
            }
        if (distributions.length > 0) {
            ArchiveBuildInfo buildInfo = new ArchiveBuildInfo(archive);
            for (LauncherDistribution distribution : distributions)
                distribution.create(buildInfo, buildConfiguration, this, services, Wizard::log);
        }
    }

    private static void build(WizardBean bean, WizardBuilderSupport support) {
        bean.build(support);
        for (WizardBeanCondition condition : bean.getConditions())
            condition.build(support);
        if (bean instanceof WizardSequence)
            for (WizardBean child : ((WizardSequence) bean).getBeans())
                build(child, support);
    }

    private static void build(ProductBean bean, ProductBuilderSupport support) {
        if (bean instanceof ProductAction)
            ((ProductAction) bean).build(support);
        for (ProductBean child : bean.getBeans())
            build(child, support);
    }

    /** The wizard of a built archive, in the console UI when asked. */
    public static Wizard open(File archive, boolean console) throws IOException {
        Project project = load(new File(archive, "project.xml"));
        if (console)
            project.setUi(new ConsoleWizardUI());
        return new Wizard(project, new WizardServices(archive));
    }
}
