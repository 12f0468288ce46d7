/*
 * Points the product's installLocation at the folder of an installed EBS product, chosen by the
 * EBSProduct property and read from the EBS information action, then logs the chosen path.
 */
package com.bellano.ishield;

import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

public class SetInstallLocationToEBS extends WizardAction {
    private String EBSProduct;

    public void execute(WizardBeanEvent event) {
        WizardBean mywizard;

        mywizard = getWizardTree().findWizardBean("getebsinformationwizardaction");
        GetEBSInformationWizardAction getEBSInformationWizardAction = (GetEBSInformationWizardAction)mywizard;

		String location = "";

		// EBSProduct must be set before execute runs, since equals is called on it; an unknown
		// code leaves location empty, and that empty value is still written.
		if(EBSProduct.equals("BCM")) {
	    	location = getEBSInformationWizardAction.getInstalledPortalServerFolderPath();
		} else if(EBSProduct.equals("BCS")) {
			// Versions and folder paths are parallel arrays: the entry whose version equals the
			// thousand-form version supplies the path, the last match wins, and no match leaves it
			// empty.
			for(int i=0;i<getEBSInformationWizardAction.getInstalledBIMModelServerVersions().length;i++) {
				if(getEBSInformationWizardAction.getInstalledBIMModelServerVersions()[i].equals(getEBSInformationWizardAction.getVersionThousandForm())) {
					location = getEBSInformationWizardAction.getInstalledBIMModelServerFolderPaths()[i];
				}
			}
		} else if(EBSProduct.equals("BCP")) {
	    	location = getEBSInformationWizardAction.getInstalledProxyServerFolderPath();
		}

        try {
            ProductService productService = (ProductService)getService("productService");
            // Writes the property on the bean at /product.xml; build declares productService so it
            // can be fetched here, and a ServiceException is only logged.
            productService.setProductBeanProperty("/product.xml", null, "installLocation", location);
        } catch(ServiceException sex) {
            logEvent(this, "err", sex);
        }

        GSLogAll gsLogAll = null;

        mywizard = getWizardTree().findWizardBean("gslogall");
        if(mywizard != null) {
		    gsLogAll = (GSLogAll)mywizard;
        }

        if(gsLogAll != null) {
		    gsLogAll.log("SetInstallLocationToEBS: location: " + location);
        }
	}

    public void build(WizardBuilderSupport support) {
        support.putRequiredService("productService");
    }

    public String getEBSProduct() {
        return EBSProduct;
    }

    public void setEBSProduct(String product) {
        this.EBSProduct = product;
    }
}
