// Stand-in for ISMP's com.installshield.product.wizardbeans.InstallAction: installs the product: runs install of
// each active product action in tree order. When the wizard runs as uninstaller (-uninstall), it runs their
// uninstall instead, in reverse order.
package com.installshield.product.wizardbeans;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductException;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.MutableOperationState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InstallAction extends WizardAction {
    private boolean cancelable = true;

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void execute(WizardBeanEvent event) {
        List<ProductAction> actions = new ArrayList<ProductAction>();
        collect(getWizard().getProject().getProductTree().getRoot(), actions);
        boolean uninstall = getWizard().isUninstaller();
        if (uninstall)
            Collections.reverse(actions);
        ProductActionSupport support = new ProductActionSupport(getServices().getArchive(), new MutableOperationState());
        for (ProductAction action : actions)
            try {
                if (uninstall)
                    action.uninstall(support);
                else
                    action.install(support);
            } catch (ProductException e) {
                logEvent(this, "err", e);
            }
    }

    private static void collect(ProductBean bean, List<ProductAction> actions) {
        if (!bean.isActive())
            return;
        if (bean instanceof ProductAction)
            actions.add((ProductAction) bean);
        for (ProductBean child : bean.getBeans())
            collect(child, actions);
    }
}
