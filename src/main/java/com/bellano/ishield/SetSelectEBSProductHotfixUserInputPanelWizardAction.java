/*
 * Rebuilds the field list of the product-hotfix selection panel from what the EBS information
 * action reports about three products. It counts which of Portal Server, BIM Model Server and
 * Proxy Server were found, either as hotfixable or as already hotfixed. It keeps the first two
 * fields and then adds one field for each found product, in that fixed order. Hotfixable products
 * get fields 2, 3 or 4 when several products are found. A single hotfixable product, or a product
 * that is only already hotfixed, gets field 5, 6 or 7 instead. The new list replaces the panel's
 * fields, so this must run before the panel is shown.
 */
package com.bellano.ishield;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizardx.panels.UserInputField;

public class SetSelectEBSProductHotfixUserInputPanelWizardAction
    extends WizardAction{

  // The panel's fields as first found, so that a second run (Back, then Next) picks from them again.
  private UserInputField[] templateFields;

  @Override
  public void execute(WizardBeanEvent event) {

	  
    GSLogAll gsLogAll = null;
    WizardBean wizardBean = getWizardTree().findWizardBean("gslogall");
    if (wizardBean != null) gsLogAll = (GSLogAll)wizardBean;
    if (gsLogAll != null) gsLogAll.log("SetSelectEBSProductHotfixUserInputPanelWizardAction (" + getBeanId() + ")");
    
    // Both beans are looked up by id and cast without a null check, so both must exist in the
    // wizard tree under these exact ids.
    WizardBean mywizard=this.getWizardTree().findWizardBean("getebsinformationwizardaction");
    GetEBSInformationWizardAction getEBSInformationWizardAction=(GetEBSInformationWizardAction)mywizard;
    
	mywizard=this.getWizardTree().findWizardBean("selectebsproducthotfixuserinputpanelbellano");
	SelectEBSProductHotfixUserInputPanelBellano selectEBSProductHotfixUserInputPanelBellano=(SelectEBSProductHotfixUserInputPanelBellano)mywizard;

	int fieldNum=selectEBSProductHotfixUserInputPanelBellano.getFields().length;  
	UserInputField[] userInputField = new UserInputField[fieldNum];
	// The fields are captured only on the first run, because the panel's own list is replaced at
	// the end with a shorter one.
	if (templateFields == null) templateFields = selectEBSProductHotfixUserInputPanelBellano.getFields();
	userInputField=templateFields;
	
	//count of found products (hotfixable or already hotfixed), at most 3
	int foundProductNum = 0;
	// A product counts once whether it is hotfixable, hotfixed or both; a non-empty string means
	// found.
	if(!getEBSInformationWizardAction.getHotfixablePortalServerFound().equals("")||!getEBSInformationWizardAction.getHotfixedPortalServerFound().equals(""))  {
		foundProductNum = foundProductNum + 1;
	}
	if(!getEBSInformationWizardAction.getHotfixableBIMModelServerFound().equals("")||!getEBSInformationWizardAction.getHotfixedBIMModelServerFound().equals(""))  {
		foundProductNum = foundProductNum + 1;
	}
	if(!getEBSInformationWizardAction.getHotfixableProxyServerFound().equals("")||!getEBSInformationWizardAction.getHotfixedProxyServerFound().equals(""))  {
		foundProductNum = foundProductNum + 1;
	}
	
	// Two kept fields plus one per found product; e.g. Portal hotfixable and Proxy already
	// hotfixed give 4 slots holding fields 0, 1, 2 and 7.
	UserInputField[] userInputField2 = new UserInputField[2 + foundProductNum];
	userInputField2[0]=userInputField[0];
	userInputField2[1]=userInputField[1];
	// When only one product is found, field 1's value is cleared.
	if(foundProductNum==1)  userInputField2[1].setValue("");
	int index = 2;
	
	if (!getEBSInformationWizardAction.getHotfixablePortalServerFound().equals("") && foundProductNum>1) {
		userInputField2[index] = userInputField[2];
		index=index+1;
	}
	// With a single hotfixable product, the slot takes field 5, preset to the display name of
	// field 2's first choice; e.g. Portal alone yields fields 0, 1 and 5.
	if (!getEBSInformationWizardAction.getHotfixablePortalServerFound().equals("") && foundProductNum == 1) {
		userInputField2[index] = userInputField[5];
		userInputField2[index].setValue(userInputField[2].getChoices()[0].getDisplayName());
		index=index+1;
	}
	// Field 5 is also used for an already hotfixed Portal Server, when it is not hotfixable as well:
	// a product takes one slot.
	if (getEBSInformationWizardAction.getHotfixablePortalServerFound().equals("") && !getEBSInformationWizardAction.getHotfixedPortalServerFound().equals("")) {
		userInputField2[index] = userInputField[5];
		index=index+1;
	}

	if (!getEBSInformationWizardAction.getHotfixableBIMModelServerFound().equals("") && foundProductNum>1) {
		userInputField2[index] = userInputField[3];
		index=index+1;
	}
	if (!getEBSInformationWizardAction.getHotfixableBIMModelServerFound().equals("") && foundProductNum == 1) {
		userInputField2[index] = userInputField[6];
		userInputField2[index].setValue(userInputField[3].getChoices()[0].getDisplayName());
		index=index+1;
	}
	if (getEBSInformationWizardAction.getHotfixableBIMModelServerFound().equals("") && !getEBSInformationWizardAction.getHotfixedBIMModelServerFound().equals("")) {
		userInputField2[index] = userInputField[6];
		index=index+1;
	}
	
	if (!getEBSInformationWizardAction.getHotfixableProxyServerFound().equals("") && foundProductNum>1) {
		// index is not advanced after Proxy Server, the last product in the order, so whichever
		// Proxy branch matches fills the final slot.
		userInputField2[index] = userInputField[4];
	}
	if (!getEBSInformationWizardAction.getHotfixableProxyServerFound().equals("") && foundProductNum == 1) {
		userInputField2[index] = userInputField[7];
		userInputField2[index].setValue(userInputField[4].getChoices()[0].getDisplayName());
	}
	if (getEBSInformationWizardAction.getHotfixableProxyServerFound().equals("") && !getEBSInformationWizardAction.getHotfixedProxyServerFound().equals("")) {
		userInputField2[index] = userInputField[7];
	}
	
	selectEBSProductHotfixUserInputPanelBellano.setFields(userInputField2);
	
  }

}
