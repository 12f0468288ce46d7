/*
 * Builds the result report on a finish panel for up to three products, with entries called BCM,
 * BCS and BCP. Other actions store each product's message, optional failure detail and success
 * flag through the setters before execute runs. execute counts the rows needed, copies the
 * matching fields from the panel's original nine, fills each with an HTML line and installs the
 * shorter array on the panel. Any failed product switches the panel to a bordered plain report
 * description.
 */
package com.bellano.ishield;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizardx.panels.UserInputField;

public class SetEBSHotfixFinishPanel extends WizardAction {

    /**
     * An empty message leaves the product out of the report; a non-empty one puts it in and is
     * passed through resolveString, so it may hold $L placeholders.
     */
    private String 	messageBCM = "";
    private String 	messageBCS = "";
    private String 	messageBCP = "";
    
    /**
     * Optional second line shown under a failed product; ignored when the matching success flag is
     * true.
     */
    private String 	failedMessageBCM = "";
    private String 	failedMessageBCS = "";
    private String 	failedMessageBCP = "";

    /**
     * Chooses between the success row and the failure rows for each reported product.
     */
    boolean successBCM = false;
    boolean successBCS = false;
    boolean successBCP = false;

    // The panel's fields as first found, so that a second run (Back, then Next) picks from them again.
    private UserInputField[] templateFields;
    
    public SetEBSHotfixFinishPanel() {
    }

    public void execute(WizardBeanEvent event) {
        WizardBean mywizard;
        GSLogAll gsLogAll = null;

        mywizard = getWizardTree().findWizardBean("gslogall");
        if(mywizard != null) {
		    gsLogAll = (GSLogAll)mywizard;
        }

        if(gsLogAll != null) {
		    gsLogAll.log("SetEBSHotfixFinishPanel");
        }

		// The finish panel and the EBS information bean are cast and used without a null check, so
		// both must be present in the wizard tree.
		mywizard = getWizardTree().findWizardBean("finishuserinputpanel");
		UserInputPanelBellano finishPanel = (UserInputPanelBellano)mywizard;

		mywizard = getWizardTree().findWizardBean("getebsinformationwizardaction");
		GetEBSInformationWizardAction getEBSInformationWizardAction = (GetEBSInformationWizardAction)mywizard;

        finishPanel.setShowBorder(false);
		// The default description is picked by license: "Studio" gets its own wording and any
		// other value gets the general one; a failure below replaces it.
		if(!(getEBSInformationWizardAction.getInstalledLicense()).equals("Studio")) {
	        finishPanel.setDescriptionHtml("$L(GR_Strings, UpdateBC.Success.Report.message)");
		} else {
	        finishPanel.setDescriptionHtml("$L(GR_Strings, UpdateBC.Success.Report.studio.message)");
		}	
        finishPanel.setDescription("");	

        if(templateFields == null) {
            templateFields = finishPanel.getFields();
        }
        // The template holds three fields per product in a fixed order: BCM at 0 to 2, BCS at 3 to
        // 5 and BCP at 6 to 8, each as success row, failure row and failure detail row.
        UserInputField[] fields = templateFields;
        
        String message= "";
        
        // Sizes the new array before filling it: one row for a success or a failure without
        // detail, two for a failure with detail. For example, BCM succeeded, BCS failed with a
        // detail and BCP has no message gives 1 + 2 + 0 = 3 rows.
        int length = 0;
  		if(!messageBCM.equals("")) {
  			if(successBCM) {
  				length += 1;
  			}
  			else {
  				if(failedMessageBCM.equals("")){
  					length += 1;
  				}
  				else {
		  			length += 2;
  				}
  			}
  		}
  		if(!messageBCS.equals("")) {
  			if(successBCS) {
  				length += 1;
  			}
  			else {
  				if(failedMessageBCS.equals("")){
  					length += 1;
  				}
  				else {
		  			length += 2;
  				}
  			}
  		}
  		if(!messageBCP.equals("")) {
  			if(successBCP) {
  				length += 1;
  			}
  			else {
  				if(failedMessageBCP.equals("")){
  					length += 1;
  				}
  				else {
		  			length += 2;
  				}
  			}
  		}  		
        UserInputField[] fieldsNew= new UserInputField[length];
        // pos is the next free slot and must advance exactly as the rows were counted above.
        int pos = 0;
        
		if(!messageBCM.equals("")) {
			if(successBCM) {
                if(gsLogAll != null) {
                    gsLogAll.log("SetEBSHotfixFinishPanel: BCM: success");
                }

				// Row text is "<html>", the resolved product name, ":", the resolved message and
				// "</html>"; setValue writes into the shared template field, so text from an
				// earlier run is overwritten.
				fieldsNew[pos] = fields[0];
				message = "<html>" + resolveString("$L(GR_Strings, BIMcloudManager.localizedName)") + ":" + resolveString(messageBCM) + "</html>";
				fieldsNew[pos].setValue(message);
				pos++;
			}
			else {
				// Emptying the HTML description here means one failure keeps the bordered report
				// description, even if later products succeed.
				finishPanel.setShowBorder(true);
		        finishPanel.setDescriptionHtml("");	
        		finishPanel.setDescription("$L(GR_Strings, UpdateBC.Report.message)");	

				if(gsLogAll != null) {
					gsLogAll.log("SetEBSHotfixFinishPanel: BCM: failed");
				}
				// The detail row goes into the next slot only when a detail exists, matching the
				// two rows counted for this case.
				fieldsNew[pos] = fields[1];
				if(!failedMessageBCM.equals("")){
					fieldsNew[pos+1] = fields[2];
				}
				message = "<html>" + resolveString("$L(GR_Strings, BIMcloudManager.localizedName)") + ":" + resolveString(messageBCM) + "</html>";
				fieldsNew[pos].setValue(message);
				if(failedMessageBCM.equals("")){
					pos += 1;
				}
				else {
		  			message = "<html>" + resolveString(failedMessageBCM) + "</html>";
					fieldsNew[pos + 1].setValue(message);
		  			pos += 2;
  				}
  			}
  		}
  		 		
		if(!messageBCS.equals("")) {
	        mywizard = getWizardTree().findWizardBean("getebsinformationwizardaction");
	        if(mywizard == null) {
	            return;
	        }

			if(successBCS) {
                if(gsLogAll != null) {
                    gsLogAll.log("SetEBSHotfixFinishPanel: BCS: success");
                }

				fieldsNew[pos] = fields[3];
				// The server name follows the same license rule as the panel description: "Studio"
				// selects the studio name.
				message = "<html>" + resolveString(!(getEBSInformationWizardAction.getInstalledLicense()).equals("Studio") ? "$L(GR_Strings, BIMcloudServer.localizedName)" : "$L(GR_Strings, BIMcloudServer.studio.localizedName)") + ":" + resolveString(messageBCS) + "</html>";
				fieldsNew[pos].setValue(message);
				pos++;
			}
			else {				
				finishPanel.setShowBorder(true);
		        finishPanel.setDescriptionHtml("");	
        		finishPanel.setDescription("$L(GR_Strings, UpdateBC.Report.message)");	
				
				if(gsLogAll != null) {
					gsLogAll.log("SetEBSHotfixFinishPanel: BCS: failed");
				}
				fieldsNew[pos] = fields[4];
				if(!failedMessageBCS.equals("")){
					fieldsNew[pos+1] = fields[5];
				}
				message = "<html>" + resolveString(!(getEBSInformationWizardAction.getInstalledLicense()).equals("Studio") ? "$L(GR_Strings, BIMcloudServer.localizedName)" : "$L(GR_Strings, BIMcloudServer.studio.localizedName)") + ":" + resolveString(messageBCS) + "</html>";
				fieldsNew[pos].setValue(message);
				if(failedMessageBCS.equals("")){
					pos += 1;
				}
				else {
		  			message = "<html>" + resolveString(failedMessageBCS) + "</html>";
					fieldsNew[pos + 1].setValue(message);
		  			pos += 2;
  				}
  			}
  		}

		if(!messageBCP.equals("")) {
			if(successBCP) {
                if(gsLogAll != null) {
                    gsLogAll.log("SetEBSHotfixFinishPanel: BCP: success");
                }

				fieldsNew[pos] = fields[6];
				message = "<html>" + resolveString("$L(GR_Strings, BIMcloudProxy.localizedName)") + ":" + resolveString(messageBCP) + "</html>";
				fieldsNew[pos].setValue(message);
				pos++;
			}
			else {
				finishPanel.setShowBorder(true);
		        finishPanel.setDescriptionHtml("");	
        		finishPanel.setDescription("$L(GR_Strings, UpdateBC.Report.message)");	

				if(gsLogAll != null) {
					gsLogAll.log("SetEBSHotfixFinishPanel: BCP: failed");
				}
				fieldsNew[pos] = fields[7];
				if(!failedMessageBCP.equals("")) {
					fieldsNew[pos+1] = fields[8];
				}
				message = "<html>" + resolveString("$L(GR_Strings, BIMcloudProxy.localizedName)") + ":" + resolveString(messageBCP) + "</html>";
				fieldsNew[pos].setValue(message);
				if(failedMessageBCP.equals("")) {
					pos += 1;
				}
				else {
		  			message = "<html>" + resolveString(failedMessageBCP) + "</html>";
					fieldsNew[pos + 1].setValue(message);
		  			pos += 2;
	  			}
	  		}
	  	}

        // Replacing the panel's fields is why templateFields is kept: a later run still indexes
        // the full nine-field layout, not this shorter array.
        finishPanel.setFields(fieldsNew);
    }

    /**
     * SetHotfixFinishPanelMessage uses these accessors to fill an empty message and mark that
     * product as succeeded.
     */
    public void setMessageBCM(String messageBCM) {
        this.messageBCM = messageBCM;
    }

    public String getMessageBCM() {
        return messageBCM;
    }

    public void setMessageBCS(String messageBCS) {
        this.messageBCS = messageBCS;
    }

    public String getMessageBCS() {
        return messageBCS;
    }

    public void setMessageBCP(String messageBCP) {
        this.messageBCP = messageBCP;
    }

    public String getMessageBCP() {
        return messageBCP;
    }

    public void setFailedMessageBCM(String failedMessageBCM) {
        this.failedMessageBCM = failedMessageBCM;
    }

    public String getFailedMessageBCM() {
        return failedMessageBCM;
    }

    public void setFailedMessageBCS(String failedMessageBCS) {
        this.failedMessageBCS = failedMessageBCS;
    }

    public String getFailedMessageBCS() {
        return failedMessageBCS;
    }

    public void setFailedMessageBCP(String failedMessageBCP) {
        this.failedMessageBCP = failedMessageBCP;
    }

    public String getFailedMessageBCP() {
        return failedMessageBCP;
    }

    public void setSuccessBCM(boolean successBCM) {
        this.successBCM = successBCM;
    }

    public boolean isSuccessBCM() {
        return successBCM;
    }

    public void setSuccessBCS(boolean successBCS) {
        this.successBCS = successBCS;
    }

    public boolean isSuccessBCS() {
        return successBCS;
    }

    public void setSuccessBCP(boolean successBCP) {
        this.successBCP = successBCP;
    }

    public boolean isSuccessBCP() {
        return successBCP;
    }
}
