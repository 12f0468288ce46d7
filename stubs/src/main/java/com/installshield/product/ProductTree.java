// Stand-in for ISMP's com.installshield.product.ProductTree: the product's beans, with install locations and
// the replace option for files that exist already.
package com.installshield.product;

import com.installshield.product.actions.UninstallerArchive;

public class ProductTree {
    public static final int REPLACE_ALWAYS = 1;
    public static final int REPLACE_NEVER = 2;
    public static final int REPLACE_NEWER = 3;

    private Product root = new Product();
    private int replaceOption = REPLACE_NEWER;
    private UninstallerArchive uninstallerArchive = new UninstallerArchive();

    public ProductBean getRoot() {
        return root;
    }

    public void setRoot(Product root) {
        this.root = root;
    }

    public int getChildCount(ProductBean bean) {
        return bean.getBeans().length;
    }

    public ProductBean getChild(ProductBean bean, int index) {
        return bean.getBeans()[index];
    }

    public ProductBean findProductBean(String id) {
        return find(root, id);
    }

    private static ProductBean find(ProductBean bean, String id) {
        if (id.equals(bean.getBeanId()))
            return bean;
        for (ProductBean child : bean.getBeans()) {
            ProductBean found = find(child, id);
            if (found != null)
                return found;
        }
        return null;
    }

    public ProductBean getParent(ProductBean bean) {
        return parent(root, bean);
    }

    private static ProductBean parent(ProductBean from, ProductBean bean) {
        for (ProductBean child : from.getBeans()) {
            if (child == bean)
                return from;
            ProductBean found = parent(child, bean);
            if (found != null)
                return found;
        }
        return null;
    }

    /** The resolved install location of the nearest bean at or above this one that has one. */
    public String getInstallLocation(ProductBean bean) {
        for (ProductBean b = bean; b != null; b = getParent(b))
            if (b instanceof Locatable && ((Locatable) b).getInstallLocation() != null && ((Locatable) b).getInstallLocation().length() > 0)
                return b.resolveString(((Locatable) b).getInstallLocation());
        return root.getAbsoluteInstallLocation();
    }

    public int getReplaceOption(ProductBean bean) {
        return replaceOption;
    }

    public int getReplaceOption() {
        return replaceOption;
    }

    public void setReplaceOption(int replaceOption) {
        this.replaceOption = replaceOption;
    }

    public UninstallerArchive getUninstallerArchive() {
        return uninstallerArchive;
    }

    public void setUninstallerArchive(UninstallerArchive uninstallerArchive) {
        this.uninstallerArchive = uninstallerArchive;
    }
}
