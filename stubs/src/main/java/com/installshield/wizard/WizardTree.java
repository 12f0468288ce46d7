// Stand-in for ISMP's com.installshield.wizard.WizardTree: the wizard's beans, a sequence at the root.
package com.installshield.wizard;

public class WizardTree {
    private final WizardSequence root;

    public WizardTree(WizardSequence root) {
        this.root = root;
    }

    public WizardBean getRoot() {
        return root;
    }

    public WizardBean getFirstChild(WizardBean bean) {
        WizardBean[] children = children(bean);
        return children.length == 0 ? null : children[0];
    }

    public WizardBean getNextSibling(WizardBean bean) {
        WizardBean parent = getParent(bean);
        if (parent == null)
            return null;
        WizardBean[] children = children(parent);
        for (int i = 0; i < children.length - 1; i++)
            if (children[i] == bean)
                return children[i + 1];
        return null;
    }

    public WizardBean getParent(WizardBean bean) {
        return parent(root, bean);
    }

    public WizardBean findWizardBean(String id) {
        return findWizardBean(root, id);
    }

    public WizardBean findWizardBean(WizardBean from, String id) {
        if (from == null)
            return null;
        if (id != null && id.equals(from.getBeanId()))
            return from;
        for (WizardBean child : children(from)) {
            WizardBean found = findWizardBean(child, id);
            if (found != null)
                return found;
        }
        return null;
    }

    static WizardBean[] children(WizardBean bean) {
        return bean instanceof WizardSequence ? ((WizardSequence) bean).getBeans() : new WizardBean[0];
    }

    private static WizardBean parent(WizardBean from, WizardBean bean) {
        for (WizardBean child : children(from)) {
            if (child == bean)
                return from;
            WizardBean found = parent(child, bean);
            if (found != null)
                return found;
        }
        return null;
    }
}
