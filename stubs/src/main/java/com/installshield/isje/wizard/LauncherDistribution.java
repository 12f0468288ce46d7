// Stand-in for ISMP's com.installshield.isje.wizard.LauncherDistribution: a build rule that writes a native
// launcher beside the installer archive; it holds the launcher's settings (file name, JVM search files, bundled
// JVM, embedded JARs, whether the archive goes inside, arguments) and makes the launch script and instructions.
package com.installshield.isje.wizard;

import com.installshield.archive.ArchiveBuildInfo;
import com.installshield.isje.build.BuildConfiguration;
import com.installshield.isje.project.Project;
import com.installshield.util.Log;
import com.installshield.util.jvm.Instructions;
import com.installshield.util.jvm.JVMFile;
import com.installshield.util.jvm.LaunchScript;
import com.installshield.util.jvm.LauncherWriter;
import com.installshield.wizard.service.WizardServices;

import java.util.Properties;

public abstract class LauncherDistribution {
    private String fileName;
    private JVMFile[] jvmFileSources = new JVMFile[0];

    public abstract void create(ArchiveBuildInfo buildInfo, BuildConfiguration buildConfiguration, Project project, WizardServices ws, Log log);

    protected abstract LauncherWriter createLauncherWriter();

    protected abstract String getDistributionKey();

    protected abstract String getJVMKeyImpl();

    /** The id the launcher's JVM is searched and found under. */
    public String getJVMKey() {
        return getJVMKeyImpl();
    }

    protected abstract Properties getOSCompatibilityPropertiesImpl();

    protected abstract String getPlatformLauncherResource();

    protected abstract String getVerifyClassResource();

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public JVMFile[] getJVMFileSources() {
        return jvmFileSources;
    }

    public void setJVMFileSources(JVMFile[] jvmFileSources) {
        this.jvmFileSources = jvmFileSources;
    }

    /** No bundled JVM: the launcher searches with its JVM files. */
    public String getBundledJVMSource() {
        return null;
    }

    public String[] getEmbeddedJARs() {
        return new String[0];
    }

    /** The archive goes inside the launcher. */
    public boolean getEmbedArchive() {
        return true;
    }

    public String[] getAdditionalClassPaths() {
        return new String[0];
    }

    public boolean getShowConsole() {
        return false;
    }

    public String getJavaArguments() {
        return "";
    }

    public String getWizardArguments() {
        return "";
    }

    public Properties getSystemProperties() {
        return new Properties();
    }

    protected LaunchScript createLaunchScript() {
        return new LaunchScript();
    }

    protected Instructions createInstructions() {
        return new Instructions();
    }

    /** The launch script's own copy of the properties given. */
    protected Properties createLaunchScriptSystemProperties(ArchiveBuildInfo buildInfo, String archiveDirFromLauncher, Properties properties) {
        Properties copy = new Properties();
        copy.putAll(properties);
        return copy;
    }

    /** Tells the wizard where its archive is: inside the launcher, or at the path given. */
    protected void configureArchiveExpression(LaunchScript script, boolean embedArchive, boolean nested, String archivePath) {
        script.getSystemProperties().setProperty("is.archive", embedArchive ? "$JAVAROOT/" + archivePath.substring(archivePath.lastIndexOf('/') + 1) : archivePath);
    }

    /** The additional class path, then the archive last. */
    protected String[] createLaunchScriptClassPath(String[] additional, boolean embedArchive, boolean nested, String archivePath) {
        String[] classPath = new String[additional.length + 1];
        System.arraycopy(additional, 0, classPath, 0, additional.length);
        classPath[additional.length] = archivePath;
        return classPath;
    }

    protected void configureInstructions(Instructions instructions, boolean bundledJVM) {
        instructions.add(bundledJVM ? "install bundled JVM unless one is found" : "search JVM");
        instructions.add("launch");
    }

    protected void configureInstructionsForOuterLauncher(Instructions instructions, int executableEntry) {
        instructions.add("run entry " + executableEntry);
    }
}
