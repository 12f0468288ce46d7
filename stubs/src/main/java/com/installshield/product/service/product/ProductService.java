// Stand-in for ISMP's com.installshield.product.service.product.ProductService: answers from the loaded product tree.
// Tree names ("/product.xml") all name the one product tree of the project.
package com.installshield.product.service.product;

import com.installshield.isje.project.Project;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductException;
import com.installshield.product.ProductTree;
import com.installshield.product.RequiredBytesTable;
import com.installshield.util.StringResolver;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.beans.PropertyDescriptor;

public class ProductService {
    private final Project project;

    public ProductService(Project project) {
        this.project = project;
    }

    public ProductTree getSoftwareObjectTree(String tree, Object filter) throws ServiceException {
        return project.getProductTree();
    }

    public ProductBean getProductTreeRoot(String tree) throws ServiceException {
        return project.getProductTree().getRoot();
    }

    public Object getProductTreeProperty(String tree, String property) throws ServiceException {
        try {
            return StringResolver.property(project.getProductTree(), property);
        } catch (Exception e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
    }

    public Object getProductBeanProperty(String tree, String beanId, String property) throws ServiceException {
        try {
            return StringResolver.property(bean(beanId), property);
        } catch (Exception e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
    }

    public void setProductBeanProperty(String tree, String beanId, String property, Object value) throws ServiceException {
        try {
            Object bean = bean(beanId);
            PropertyDescriptor descriptor = new PropertyDescriptor(property, bean.getClass());
            // A text value is taken for a boolean property: "True"/"False".
            if (descriptor.getPropertyType() == boolean.class && value instanceof String)
                value = Boolean.valueOf((String) value);
            descriptor.getWriteMethod().invoke(bean, value);
        } catch (Exception e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
    }

    /** The bytes the active product actions at and below the bean need, on each partition of the file service. */
    public RequiredBytesTable getRequiredBytes(String tree, ProductBean bean) throws ServiceException {
        FileService files = (FileService) Wizard.getActiveWizard().getServices().getService("fileService");
        return getRequiredBytes(bean).consolidate(files.getPartitionNames());
    }

    /** The same by location. */
    private RequiredBytesTable getRequiredBytes(ProductBean bean) throws ServiceException {
        RequiredBytesTable table = new RequiredBytesTable();
        if (!bean.isActive())
            return table;
        try {
            if (bean instanceof ProductAction)
                table.addBytes(((ProductAction) bean).getRequiredBytes());
        } catch (ProductException e) {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
        for (ProductBean child : bean.getBeans())
            table.addBytes(getRequiredBytes(child));
        return table;
    }

    private ProductBean bean(String beanId) throws ServiceException {
        ProductTree tree = project.getProductTree();
        ProductBean bean = beanId == null ? tree.getRoot() : tree.findProductBean(beanId);
        if (bean == null)
            throw new ServiceException(ServiceException.OPERATION_FAILED, "no product bean " + beanId);
        return bean;
    }
}
