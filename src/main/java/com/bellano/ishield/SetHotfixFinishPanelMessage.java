/*
 * Records a product's success message on whichever finish-panel action the wizard tree holds,
 * trying the bean sethotfixfinishpanel first and falling back to setebshotfixfinishpanel. The
 * product property picks the entry to write; an unrecognized product or a missing bean changes
 * nothing. An entry is written only while its message is still empty, so a message already stored
 * is kept. Writing clears that entry's failure detail and sets its success flag, which later
 * decides the rows the finish panel builds.
 */
package com.bellano.ishield;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;

public class SetHotfixFinishPanelMessage extends WizardAction {

    private String message = "";
    private String product = "";

    public SetHotfixFinishPanelMessage() {
    }

    public void execute(WizardBeanEvent event) {
        WizardBean mywizard = getWizardTree().findWizardBean("sethotfixfinishpanel");

        if(mywizard != null) {
        	SetHotfixFinishPanel setHotfixFinishPanel = (SetHotfixFinishPanel)mywizard;
	        GSLogAll gsLogAll = null;

	        WizardBean wizardBean = getWizardTree().findWizardBean("gslogall");
	        if(wizardBean != null) {
			    gsLogAll = (GSLogAll)wizardBean;
	        }
	
	        if(gsLogAll != null) {
			    gsLogAll.log("SetHotfixFinishPanelMessage");
	        }

			// In this branch the product codes map to the AC and BS entries of
			// SetHotfixFinishPanel; BCM and BCS both write the BS entry, so only the first of them
			// to run fills it.
			if(product.equals("AC")) {
				if(setHotfixFinishPanel.getMessageAC().equals("")) {
					setHotfixFinishPanel.setMessageAC(message);
					setHotfixFinishPanel.setFailedMessageAC("");
					setHotfixFinishPanel.setSuccessAC(true);
		            if(gsLogAll != null) {
					    gsLogAll.log("SetHotfixFinishPanelMessage:AC");
		            }
		        }
	        }
			else if(product.equals("BCM")) {
				if(setHotfixFinishPanel.getMessageBS().equals("")) {
					setHotfixFinishPanel.setMessageBS(message);
					setHotfixFinishPanel.setFailedMessageBS("");
					setHotfixFinishPanel.setSuccessBS(true);
		            if(gsLogAll != null) {
					    gsLogAll.log("SetHotfixFinishPanelMessage:BS");
		            }
		        }
	        }
			else if(product.equals("BCS")) {
				if(setHotfixFinishPanel.getMessageBS().equals("")) {
					setHotfixFinishPanel.setMessageBS(message);
					setHotfixFinishPanel.setFailedMessageBS("");
					setHotfixFinishPanel.setSuccessBS(true);
		            if(gsLogAll != null) {
					    gsLogAll.log("SetHotfixFinishPanelMessage:BS");
		            }
		        }
	        }
        }
        else {
		   	mywizard = getWizardTree().findWizardBean("setebshotfixfinishpanel");

	        if(mywizard == null) {
	            return;
	        }

        	SetEBSHotfixFinishPanel setEBSHotfixFinishPanel = (SetEBSHotfixFinishPanel)mywizard;
	        GSLogAll gsLogAll = null;

	        WizardBean wizardBean = getWizardTree().findWizardBean("gslogall");
	        if(wizardBean != null) {
			    gsLogAll = (GSLogAll)wizardBean;
	        }
	
	        if(gsLogAll != null) {
			    gsLogAll.log("SetHotfixFinishPanelMessage id:" + getBeanId());
	        }

			// Here BCM, BCS and BCP each have their own entry on SetEBSHotfixFinishPanel, matching
			// the three report blocks that action builds.
			if(product.equals("BCM")) {
				// The empty check lets the first recorded result win; the message is stored
				// unresolved, and the finish panel resolves it when it builds the row.
				if(setEBSHotfixFinishPanel.getMessageBCM().equals("")) {
					setEBSHotfixFinishPanel.setMessageBCM(message);
					setEBSHotfixFinishPanel.setFailedMessageBCM("");
					setEBSHotfixFinishPanel.setSuccessBCM(true);
		            if(gsLogAll != null) {
					    gsLogAll.log("SetHotfixFinishPanelMessage:BCM");
		            }
		        }
	        }
			else if(product.equals("BCS")) {
				if(setEBSHotfixFinishPanel.getMessageBCS().equals("")) {
					setEBSHotfixFinishPanel.setMessageBCS(message);
					setEBSHotfixFinishPanel.setFailedMessageBCS("");
					setEBSHotfixFinishPanel.setSuccessBCS(true);
		            if(gsLogAll != null) {
					    gsLogAll.log("SetHotfixFinishPanelMessage:BCS");
		            }
		        }
	        }
			else if(product.equals("BCP")) {
				if(setEBSHotfixFinishPanel.getMessageBCP().equals("")) {
					setEBSHotfixFinishPanel.setMessageBCP(message);
					setEBSHotfixFinishPanel.setFailedMessageBCP("");
					setEBSHotfixFinishPanel.setSuccessBCP(true);
		            if(gsLogAll != null) {
					    gsLogAll.log("SetHotfixFinishPanelMessage:BCP");
		            }
		        }
	        }
        }
    }

    /**
     * product is compared case-sensitively with the codes above and must not be null, since equals
     * is called on it.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getProduct() {
        return product;
    }
}
