// Stand-in for ISMP's com.installshield.product.ProductActionSupport: what a product action gets while it installs
// or uninstalls: the state of the operation, and the uninstaller's resources (kept in resources/ of the uninstaller
// folder, where getResource finds them).
package com.installshield.product;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.MutableOperationState;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ProductActionSupport {
    private final File uninstaller;
    private final MutableOperationState operationState;

    public ProductActionSupport(File uninstaller, MutableOperationState operationState) {
        this.uninstaller = uninstaller;
        this.operationState = operationState;
    }

    public MutableOperationState getOperationState() {
        return operationState;
    }

    public void putUninstallerResource(InputStream in, String name) throws IOException {
        File target = new File(uninstaller, "resources/" + name);
        target.getParentFile().mkdirs();
        Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Every resource put here goes to the uninstaller; none is left out. */
    public void removeUninstallerResourceExclusion(String name) {
    }

    public void logEvent(Object source, String kind, Object message) {
        Wizard.log(source, kind, message);
    }
}
