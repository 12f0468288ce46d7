// Stand-in for ISMP's com.installshield.wizard.service.WizardServices: the services a wizard's beans reach by
// name, the wizard's values, string resolution, and the resources of the installer archive. The JVM service is the
// pure-Java one, or the platform pack's (registered as a java.util.ServiceLoader provider) that suits this system.
package com.installshield.wizard.service;

import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.StringResolver;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.platform.win32.Win32FileServiceImpl;
import com.installshield.wizard.service.file.PureJavaFileServiceImpl;
import com.installshield.wizard.service.jvm.JVMServiceImplementor;
import com.installshield.wizard.service.jvm.PureJavaJVMServiceImpl;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

public class WizardServices {
    private final File archive;
    private final Map<String, Object> services = new HashMap<String, Object>();
    private final Map<String, Object> values = new HashMap<String, Object>();
    private Wizard wizard;

    public WizardServices(File archive) {
        this.archive = archive;
    }

    /** Puts in the services of this machine once the wizard is known. */
    public void attach(Wizard wizard) {
        this.wizard = wizard;
        PureJavaFileServiceImpl fileService = System.getProperty("os.name").startsWith("Windows") ? new Win32FileServiceImpl() : new PureJavaFileServiceImpl();
        fileService.init(this);
        putService("fileService", fileService);
        putService("productService", new ProductService(wizard.getProject()));
        putService("registryService", new RegistryService());
        putService("systemUtilService", new SystemUtilService());
        PureJavaJVMServiceImpl jvmService = new PureJavaJVMServiceImpl();
        for (JVMServiceImplementor platform : ServiceLoader.load(JVMServiceImplementor.class))
            if (platform.getSystemCompatibility() > 0)
                jvmService = (PureJavaJVMServiceImpl) platform;
        jvmService.init(this);
        putService("jvmService", jvmService);
    }

    public void putService(String name, Object service) {
        services.put(name, service);
    }

    public Object getService(String name) throws ServiceException {
        Object service = services.get(name);
        if (service == null)
            throw new ServiceException(ServiceException.SERVICE_NOT_FOUND, "service not found: " + name);
        return service;
    }

    public Object getValue(String name) {
        return values.get(name);
    }

    public void setValue(String name, Object value) {
        values.put(name, value);
    }

    public String resolveString(String value) {
        return new StringResolver().resolve(value);
    }

    public File getArchive() {
        return archive;
    }

    /** The archive's resource of that name, else the installed uninstaller's, else a class path resource; an absent one fails when opened. */
    public URL getResource(String name) throws IOException {
        File file = new File(archive, "resources/" + name);
        File uninstaller = wizard == null ? file : new File(wizard.getProject().getProductTree().getUninstallerArchive().getInstallLocation(), "resources/" + name);
        if (!file.exists() && uninstaller.exists())
            file = uninstaller;
        URL url = file.exists() ? null : getClass().getClassLoader().getResource(name);
        try {
            return url != null ? url : file.toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void displayUserMessage(String title, String message, int type) throws ServiceException {
        wizard.getUI().displayUserMessage(title, message, type);
    }

    public Object getUserInput(String title, String message, Object[] options, Object defaultOption) throws ServiceException {
        return wizard.getUI().getUserInput(title, message, options, defaultOption);
    }
}
