/*
 * Makes one install action non-cancelable, picking it by this action's own bean id.
 */
package com.bellano.ishield;

import com.installshield.product.wizardbeans.InstallAction;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;

public class SetInstallCancelOffWizardAction extends WizardAction {
    public void execute(WizardBeanEvent event) {
        WizardBean mywizard;
        
        GSLogAll gsLogAll = null;

        mywizard = getWizardTree().findWizardBean("gslogall");
        if(mywizard != null) {
		    gsLogAll = (GSLogAll)mywizard;
        }

        if(gsLogAll != null) {
		    gsLogAll.log("SetInstallCancelOffWizardAction id:" + getBeanId());
        }
	
		// The bean id install is the fallback: each of the three known ids maps to its product's
		// install bean, and any other id keeps the default. For example,
		// setinstallcanceloffwizardactionbimcloudproxy selects installbimcloudproxy.
		String installBeanId = "install";
	
		if(getBeanId().equals("setinstallcanceloffwizardactionbimcloudmanager")) {
			installBeanId = "installbimcloudmanager";
		}
		
		if(getBeanId().equals("setinstallcanceloffwizardactionbimcloudserver")) {
			installBeanId = "installbimcloudserver";
		}
		
		if(getBeanId().equals("setinstallcanceloffwizardactionbimcloudproxy")) {
			installBeanId = "installbimcloudproxy";
		}
		
		mywizard = getWizardTree().findWizardBean(installBeanId);
		// The chosen bean must exist, since it is cast and used without a null check.
		InstallAction installAction = (InstallAction)mywizard;
	
		installAction.setCancelable(false);
    }
}
