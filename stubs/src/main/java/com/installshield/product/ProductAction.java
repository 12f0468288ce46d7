// Stand-in for ISMP's com.installshield.product.ProductAction: a product bean that does its work when the
// product is built, installed, replaced or uninstalled; at run time it reads the indexed resources of the archive.
package com.installshield.product;

import com.installshield.archive.index.ArchiveIndexAccessor;
import com.installshield.wizard.service.MutableOperationState;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class ProductAction extends ProductBean {
    public void build(ProductBuilderSupport support) {
    }

    public void install(ProductActionSupport support) throws ProductException {
    }

    public void uninstall(ProductActionSupport support) throws ProductException {
    }

    public void replace(ProductAction oldAction, ProductActionSupport support) throws ProductException {
    }

    public RequiredBytesTable getRequiredBytes() throws ProductException {
        return new RequiredBytesTable();
    }

    public int getEstimatedTimeToInstall() {
        return 0;
    }

    public ArchiveIndexAccessor getArchiveIndexAccessor() throws ServiceException, IOException {
        return new ArchiveIndexAccessor(getServices().getArchive());
    }

    public URL getIndexedResource(int index) throws ServiceException {
        File data = new File(getServices().getArchive(), "index/" + index);
        if (!data.exists())
            throw new ServiceException(ServiceException.OPERATION_FAILED, "no indexed resource " + index);
        try {
            return data.toURI().toURL();
        } catch (MalformedURLException e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
    }

    /** False once the operation was canceled. */
    public boolean checkOperationState(MutableOperationState state) {
        return !state.isCanceled();
    }
}
