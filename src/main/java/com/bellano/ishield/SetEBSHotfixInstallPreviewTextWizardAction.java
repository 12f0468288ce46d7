/*
 * Builds the HTML summary text shown before the hotfix install and hands it to the install preview
 * display panel. The text combines a localized heading, the EBS location and a license-specific
 * line about the version, then a bullet list of the products ticked on the product selection
 * panel. build declares what this action needs packaged with the wizard.
 */
package com.bellano.ishield;

import com.bellano.ishield.services.GSMacFileUtilsService;
import com.bellano.util.OS;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

public class SetEBSHotfixInstallPreviewTextWizardAction extends WizardAction {

    private String text;
    
	public void execute(WizardBeanEvent event) {
        WizardBean mywizard;
        GSLogAll gsLogAll = null;

        mywizard = getWizardTree().findWizardBean("gslogall");
        if(mywizard != null) {
		    gsLogAll = (GSLogAll)mywizard;
        }

        if(gsLogAll != null) {
		    gsLogAll.log("SetInstallPreviewTextWizardAction (" + getBeanId() + ")");
        }

		mywizard = getWizardTree().findWizardBean("getebsinformationwizardaction");
		// The EBS information, display panel and selection panel beans are used without null
		// checks, so each must exist in the wizard tree.
		GetEBSInformationWizardAction getEBSInformationWizardAction = (GetEBSInformationWizardAction)mywizard;

        mywizard = getWizardTree().findWizardBean("installpreviewtextdisplaypanelbellano");
        CheckDestinationTextDisplayPanelBellano textDisplayPanelBellano = (CheckDestinationTextDisplayPanelBellano)mywizard;

		text = "$L(GR_Strings, UpdateBC.SummaryPanel.message)";
		
        // $L and $W tokens stay in the string as written, while the product names in the list are
        // resolved here with resolveString.
        text = text + "<blockquote>$W(getebsinformationwizardaction.installedOrRegisteredEBSLocationPlatform)</blockquote>";

        if(!(getEBSInformationWizardAction.getInstalledLicense()).equals("Studio")) {
            text = text + "<br>$L(GR_Strings, HotfixBIMcloudSelectedProducts.message, $W(getebsinformationwizardaction.version))";
        } else {
            text = text + "<br>$L(GR_Strings, HotfixBIMcloudStudioSelectedProducts.message, $W(getebsinformationwizardaction.version))";
        }

		mywizard = getWizardTree().findWizardBean("selectebsproducthotfixuserinputpanelbellano");
		SelectEBSProductHotfixUserInputPanelBellano selectEBSProductHotfixUserInputPanelBellano = (SelectEBSProductHotfixUserInputPanelBellano)mywizard;

        text = text + "<ul>";

        // pTag is empty before the first item and "<p>" afterwards, so with BCM and BCP selected
        // the list reads <ul><li>name<p><li>name</ul>.
        String pTag = "";

        if(selectEBSProductHotfixUserInputPanelBellano.getBCMSelected()) {
	        text = text + pTag + "<li>" + resolveString("$L(GR_Strings, BIMcloudManager.localizedName)");
            pTag = "<p>";
        }

        if(selectEBSProductHotfixUserInputPanelBellano.getBCSSelected()) {
            if(!(getEBSInformationWizardAction.getInstalledLicense()).equals("Studio")) {
		        text = text + pTag + "<li>" + resolveString("$L(GR_Strings, BIMcloudServer.localizedName)");
            } else {
		        text = text + pTag + "<li>" + resolveString("$L(GR_Strings, BIMcloudServer.studio.localizedName)");
            }
            pTag = "<p>";
        }

        if(selectEBSProductHotfixUserInputPanelBellano.getBCPSelected()) {
	        text = text + pTag + "<li>" + resolveString("$L(GR_Strings, BIMcloudProxy.localizedName)");
            pTag = "<p>";
        }

        text = text + "</ul>";

        textDisplayPanelBellano.setText(text);
	}

	public void build(WizardBuilderSupport support) {
		support.putRequiredService("productService");
		support.putRequiredService("fileService");

		try {
            support.putResourceBundles("GR_Strings");
            support.putResourceBundles("com.installshield.product.i18n.ProductResources");
			GSServiceManager.putClasses(support);
			support.putClass(OS.class.getName());
			// The Mac file utility service is registered only when the build itself runs on Mac OS
			// X; a failure there is logged and the build goes on.
			if(OS.isMacOSX()) {
				try {
				    GSServiceManager.getServiceManager().putService(GSMacFileUtilsService.class.getName(), support);
				} catch(GSServiceException gssex) {
					logEvent(this, "err", gssex);
				}
            }
		} catch(IOException ioex) {
			// An IOException from any earlier put step is logged and skips the registrations after
			// it.
			logEvent(this, "err", ioex);
		}
	}
}
