// Stand-in for ISMP's com.installshield.wizard.WizardTreeIterator: walks the tree in play order, stepping
// over beans that are not active or whose conditions do not hold (and over all that such a sequence holds).
package com.installshield.wizard;

public class WizardTreeIterator {
    private static final WizardBean END = new WizardBean();
    private final WizardTree tree;

    public WizardTreeIterator(WizardTree tree) {
        this.tree = tree;
    }

    public WizardBean end() {
        return END;
    }

    /** The next bean to play after the given one (null: the first), or end(). */
    public WizardBean getNext(WizardBean bean) {
        WizardBean next = bean == null ? tree.getRoot() : following(bean);
        while (next != null) {
            if (!next.isEnabled())
                next = following(next);
            else if (next instanceof WizardSequence)
                next = WizardTree.children(next).length > 0 ? tree.getFirstChild(next) : following(next);
            else
                return next;
        }
        return END;
    }

    /** The bean after the given one and its children: its next sibling, or its parent's. */
    private WizardBean following(WizardBean bean) {
        for (WizardBean b = bean; b != null; b = tree.getParent(b)) {
            WizardBean sibling = tree.getNextSibling(b);
            if (sibling != null)
                return sibling;
        }
        return null;
    }
}
