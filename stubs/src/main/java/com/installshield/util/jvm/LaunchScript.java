// Stand-in for ISMP's com.installshield.util.jvm.LaunchScript: how the launcher starts Java: main class and its
// arguments, JVM arguments, system properties, class path, console and window title.
package com.installshield.util.jvm;

import java.util.Properties;

public class LaunchScript {
    private String name;
    private String title;
    private String mainClass;
    private String mainClassArgs;
    private String otherArgs;
    private boolean consoleVisible;
    private boolean autoSetWorkingDir;
    private Properties systemProperties = new Properties();
    private String[] classPath = new String[0];

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMainClass(String mainClass) {
        this.mainClass = mainClass;
    }

    public void setMainClassArgs(String mainClassArgs) {
        this.mainClassArgs = mainClassArgs;
    }

    public void setOtherArgs(String otherArgs) {
        this.otherArgs = otherArgs;
    }

    public void setConsoleVisible(boolean consoleVisible) {
        this.consoleVisible = consoleVisible;
    }

    public void setAutoSetWorkingDir(boolean autoSetWorkingDir) {
        this.autoSetWorkingDir = autoSetWorkingDir;
    }

    public Properties getSystemProperties() {
        return systemProperties;
    }

    public void setSystemProperties(Properties systemProperties) {
        this.systemProperties = systemProperties;
    }

    public String[] getClassPath() {
        return classPath;
    }

    public void setClassPath(String[] classPath) {
        this.classPath = classPath;
    }
}
