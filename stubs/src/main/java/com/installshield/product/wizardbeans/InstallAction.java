// Stand-in for ISMP's com.installshield.product.wizardbeans.InstallAction: the wizard action that installs the
// product; whether the user may cancel it while it runs is its cancelable property.
package com.installshield.product.wizardbeans;

import com.installshield.wizard.WizardAction;

public class InstallAction extends WizardAction {
    private boolean cancelable = true;

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
