// Stand-in for ISMP's com.installshield.wizard.service.AbstractServiceImplementor: a service's implementation for
// a platform; it reaches the wizard's services and the archive's resources, and is told once it is set up.
package com.installshield.wizard.service;

import java.io.IOException;
import java.net.URL;

public abstract class AbstractServiceImplementor {
    private WizardServices services;

    /** Sets the implementor up for the wizard's services, as the host does when it puts the service in. */
    public void init(WizardServices services) {
        this.services = services;
        initialized();
    }

    protected void initialized() {
    }

    public WizardServices getServices() {
        return services;
    }

    public URL getResource(String name) throws IOException {
        return services.getResource(name);
    }
}
