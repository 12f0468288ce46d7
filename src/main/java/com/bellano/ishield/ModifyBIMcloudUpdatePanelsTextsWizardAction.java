/*
 * Rewrites, for a Studio license only, the texts of several hotfix wizard panels and the progress
 * descriptions of four server exec actions, so the shared hotfix flow shows Studio wording. The
 * single execute method finds each bean by id in the wizard tree, edits fixed field indices in
 * place and hands the array back through setFields. The steps run in a fixed order, and any
 * missing bean ends the method, so every later bean keeps its earlier text. The selection panel's
 * fields are kept in an instance field, so a repeated run edits the same array.
 */
package com.bellano.ishield;

import com.bellano.util.OS;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizardx.actions.ExecWizardAction;
import com.installshield.wizardx.panels.UserInputField;

public class ModifyBIMcloudUpdatePanelsTextsWizardAction extends WizardAction {

	// The selection panel's fields as first found, before SetSelectEBSProductHotfixUserInputPanelWizardAction
	// keeps only those of the products found; a second run (Back, then Next) writes to them again.
	private UserInputField[] selectTemplateFields;

	/**
	 * Each bean id is looked up afresh on every run; the only state kept between runs is
	 * selectTemplateFields. The logger is optional, so every log call is guarded by a null check.
	 */
	@Override
	public void execute(WizardBeanEvent event) {
		WizardBean	wizardBean = null;
		GSLogAll gsLogAll = null;

		
		wizardBean = getWizardTree().findWizardBean("gslogall");
		if (wizardBean != null) {
			gsLogAll = (GSLogAll) wizardBean;
		}
		
		if (gsLogAll != null) gsLogAll.log("ModifyBIMcloudUpdatePanelsTextsWizardAction");
		
		GetEBSInformationWizardAction	getEBSInformationWizardAction;
		// Without the information bean there is no license to test, so nothing is changed.
		wizardBean = getWizardTree().findWizardBean("getebsinformationwizardaction");
		if (wizardBean == null) {
			return;
		}
		getEBSInformationWizardAction = (GetEBSInformationWizardAction) wizardBean;
		
		// Only the exact string "Studio" goes on; any other license value leaves every panel and
		// action with its default text.
		if(!getEBSInformationWizardAction.getInstalledLicense().equals("Studio"))
		{
			if (gsLogAll != null) gsLogAll.log("ModifyBIMcloudUpdatePanelsTextsWizardAction: installedLicense: " + getEBSInformationWizardAction.getInstalledLicense() + " -> nothing to do");
			return;
		}
		
		UserInputPanelBellano	allBIMcloudProductHotfixedFinishUserInputPanel;
			
		wizardBean = getWizardTree().findWizardBean("allbimcloudproducthotfixedfinishuserinputpanel");
		if (wizardBean == null) {
			return;
		}
		allBIMcloudProductHotfixedFinishUserInputPanel = (UserInputPanelBellano) wizardBean;
	
		// The finish panel's second field holds the message text. The value is a resolve
		// expression whose $W part names the version property of the information bean checked
		// above, left for the wizard to resolve.
		UserInputField[] fields = allBIMcloudProductHotfixedFinishUserInputPanel.getFields();
		fields[1].setValue("$L(GR_Strings, HotfixAllBIMcloudStudioProductHotfixed.message, $P(displayName), $W(getebsinformationwizardaction.version))");
		// setFields is called even though the array was edited in place, so the panel receives the
		// changed fields through its own setter.
		allBIMcloudProductHotfixedFinishUserInputPanel.setFields(fields);
		
		if (gsLogAll != null) gsLogAll.log("ModifyBIMcloudUpdatePanelsTextsWizardAction: allbimcloudproducthotfixedfinishuserinputpanel set");
			
		UserInputPanelBellano	installedNotConfiguredBIMcloudProductFoundFinishUserInputPanel;
				
		// A missing panel from here on stops the method, so the version-warning panel, the
		// selection panel and all exec descriptions keep their old text.
		wizardBean = getWizardTree().findWizardBean("installednotconfiguredbimcloudproductfoundfinishuserinputpanel");
		if (wizardBean == null) {
			return;
		}
		installedNotConfiguredBIMcloudProductFoundFinishUserInputPanel = (UserInputPanelBellano) wizardBean;
			
		fields = installedNotConfiguredBIMcloudProductFoundFinishUserInputPanel.getFields();
		// The same $P(displayName) expression is given as both arguments of this message.
		fields[1].setValue("$L(GR_Strings, UpdateFoundInstalledNotConfiguredBCU.message, $P(displayName), $P(displayName))");
		installedNotConfiguredBIMcloudProductFoundFinishUserInputPanel.setFields(fields);
		
		if (gsLogAll != null) gsLogAll.log("ModifyBIMcloudUpdatePanelsTextsWizardAction: installednotconfiguredbimcloudproductfoundfinishuserinputpanel set");
		
		UserInputPanelBellano	versionBuildNumberRelationWarningUserInputPanelBellano;
					
		wizardBean = getWizardTree().findWizardBean("versionbuildnumberrelationwarninguserinputpanelbellano");
		if (wizardBean == null) {
			return;
		}
		versionBuildNumberRelationWarningUserInputPanelBellano = (UserInputPanelBellano) wizardBean;
			
		fields = versionBuildNumberRelationWarningUserInputPanelBellano.getFields();
		fields[1].setValue("$L(GR_Strings, HotfixVersionBuildNumberRelationWarning.studio.message)");
		versionBuildNumberRelationWarningUserInputPanelBellano.setFields(fields);
		
		if (gsLogAll != null) gsLogAll.log("ModifyBIMcloudUpdatePanelsTextsWizardAction: versionbuildnumberrelationwarninguserinputpanelbellano set");
		
		SelectEBSProductHotfixUserInputPanelBellano	selectEBSProductHotfixUserInputPanelBellano;
		
		wizardBean = getWizardTree().findWizardBean("selectebsproducthotfixuserinputpanelbellano");
		if (wizardBean == null) {
			return;
		}
		selectEBSProductHotfixUserInputPanelBellano = (SelectEBSProductHotfixUserInputPanelBellano) wizardBean;
		
		// The indices 0, 3 and 6 set below point into this stored array, not into whatever list
		// the panel holds now; fields[3] must have at least one choice for getChoices()[0].
		if (selectTemplateFields == null) selectTemplateFields = selectEBSProductHotfixUserInputPanelBellano.getFields();
		fields = selectTemplateFields;
		// BIMcloud Studio can be hotfixed
		fields[0].setValue("$L(GR_Strings, HotfixBIMcloudStudioCanBeUpdatedProducts.message, $P(displayName), $W(getebsinformationwizardaction.version), $W(getebsinformationwizardaction.installedOrRegisteredPortalServerLocationPlatform))");
		// Update BIMcloud Server on this machine
		fields[3].getChoices()[0].setDisplayName("$L(GR_Strings, HotfixBIMcloudStudioUpdateBCS.message)");
		// BIMcloud server is updated on this computer.
		fields[6].setValue("$L(GR_Strings, HotfixBIMcloudStudioUpdatedBCS.message)");
		// Handing the stored array back gives the panel the full field list again on each run,
		// with the three Studio texts set.
		selectEBSProductHotfixUserInputPanelBellano.setFields(fields);
		
		if (gsLogAll != null) gsLogAll.log("ModifyBIMcloudUpdatePanelsTextsWizardAction: selectebsproducthotfixuserinputpanelbellano set");
		
		// Both branches look up the same bean id and set the same description; only the cast
		// differs. The bean under that id must therefore be a GSMacAuthenticatedExecWizardAction
		// on macOS and an ExecWizardAction elsewhere, or the cast throws ClassCastException.
		if (OS.isMacOSX() == false) {
			ExecWizardAction	runBIMcloudServerStopExecWizardAction;
				
			wizardBean = getWizardTree().findWizardBean("runbimcloudserverstopexecwizardaction");
			if (wizardBean == null) {
				return;
			}
			runBIMcloudServerStopExecWizardAction = (ExecWizardAction) wizardBean;
				
			// The description nests a second $L lookup, the Studio server name, as the argument of
			// the progress message. The unregister, register and start descriptions below use the
			// same pattern with other message keys.
			runBIMcloudServerStopExecWizardAction.setDescription("$L(GR_Strings, RunEBSConfigStopProgress.message, $L(GR_Strings, BIMcloudServer.studio.localizedName))");
		} else {
			GSMacAuthenticatedExecWizardAction	runBIMcloudServerStopExecWizardAction;
				
			wizardBean = getWizardTree().findWizardBean("runbimcloudserverstopexecwizardaction");
			if (wizardBean == null) {
				return;
			}
			runBIMcloudServerStopExecWizardAction = (GSMacAuthenticatedExecWizardAction) wizardBean;
				
			runBIMcloudServerStopExecWizardAction.setDescription("$L(GR_Strings, RunEBSConfigStopProgress.message, $L(GR_Strings, BIMcloudServer.studio.localizedName))");
		}
		
		if (gsLogAll != null) gsLogAll.log("ModifyBIMcloudUpdatePanelsTextsWizardAction: runbimcloudserverstopexecwizardaction set");
		
		// Same platform split as the stop action; a missing unregister bean ends the method before
		// the stop-failed panel is touched.
		if (OS.isMacOSX() == false) {
			ExecWizardAction	runBIMcloudServerUnregisterExecWizardAction;
			
			wizardBean = getWizardTree().findWizardBean("runbimcloudserverunregisterexecwizardaction");
			if (wizardBean == null) {
				return;
			}
			runBIMcloudServerUnregisterExecWizardAction = (ExecWizardAction) wizardBean;
				
			runBIMcloudServerUnregisterExecWizardAction.setDescription("$L(GR_Strings, RunEBSUnregisterProgress.message, $L(GR_Strings, BIMcloudServer.studio.localizedName))");
		} else {
			GSMacAuthenticatedExecWizardAction	runBIMcloudServerUnregisterExecWizardAction;
			
			wizardBean = getWizardTree().findWizardBean("runbimcloudserverunregisterexecwizardaction");
			if (wizardBean == null) {
				return;
			}
			runBIMcloudServerUnregisterExecWizardAction = (GSMacAuthenticatedExecWizardAction) wizardBean;
				
			runBIMcloudServerUnregisterExecWizardAction.setDescription("$L(GR_Strings, RunEBSUnregisterProgress.message, $L(GR_Strings, BIMcloudServer.studio.localizedName))");
		}
		
		if (gsLogAll != null) gsLogAll.log("ModifyBIMcloudUpdatePanelsTextsWizardAction: runbimcloudserverunregisterexecwizardaction set");
		
		// Unlike the panels above, this one is cast to FinishUserInputPanelBellano.
		FinishUserInputPanelBellano	bimcloudServerStopFailedFinishUserInputPanelBellano;
					
		wizardBean = getWizardTree().findWizardBean("bimcloudserverstopfailedfinishuserinputpanelbellano");
		if (wizardBean == null) {
			return;
		}
		// getFields and setFields are called on this class here, and field 1 again holds the
		// message text.
		bimcloudServerStopFailedFinishUserInputPanelBellano = (FinishUserInputPanelBellano) wizardBean;
		
		fields = bimcloudServerStopFailedFinishUserInputPanelBellano.getFields();
		// StopFailedEBS.hotfixMessage receives the localized Studio server name as its only
		// argument.
		fields[1].setValue("$L(GR_Strings, StopFailedEBS.hotfixMessage, $L(GR_Strings, BIMcloudServer.studio.localizedName))");
		bimcloudServerStopFailedFinishUserInputPanelBellano.setFields(fields);
		
		if (gsLogAll != null) gsLogAll.log("ModifyBIMcloudUpdatePanelsTextsWizardAction: bimcloudserverstopfailedfinishuserinputpanelbellano set");
		
		if (OS.isMacOSX() == false) {
			ExecWizardAction	runBIMcloudServerRegisterExecWizardAction;
						
			wizardBean = getWizardTree().findWizardBean("runbimcloudserverregisterexecwizardaction");
			if (wizardBean == null) {
				return;
			}

			runBIMcloudServerRegisterExecWizardAction = (ExecWizardAction) wizardBean;
					
			runBIMcloudServerRegisterExecWizardAction.setDescription("$L(GR_Strings, RunEBSConfigProgress.message, $L(GR_Strings, BIMcloudServer.studio.localizedName))");
		} else {
			GSMacAuthenticatedExecWizardAction	runBIMcloudServerRegisterExecWizardAction;
						
			wizardBean = getWizardTree().findWizardBean("runbimcloudserverregisterexecwizardaction");
			if (wizardBean == null) {
				return;
			}
			runBIMcloudServerRegisterExecWizardAction = (GSMacAuthenticatedExecWizardAction) wizardBean;
			
			runBIMcloudServerRegisterExecWizardAction.setDescription("$L(GR_Strings, RunEBSConfigProgress.message, $L(GR_Strings, BIMcloudServer.studio.localizedName))");
		}
		
		if (gsLogAll != null) gsLogAll.log("ModifyBIMcloudUpdatePanelsTextsWizardAction: runbimcloudserverregisterexecwizardaction set");
		
		// The start action is the last step; once its description is set there is nothing more to
		// change.
		if (OS.isMacOSX() == false) {
			ExecWizardAction	runBIMcloudServerStartExecWizardAction;
				
			wizardBean = getWizardTree().findWizardBean("runbimcloudserverstartexecwizardaction");
			if (wizardBean == null) {
				return;
			}

			runBIMcloudServerStartExecWizardAction = (ExecWizardAction) wizardBean;
				
			runBIMcloudServerStartExecWizardAction.setDescription("$L(GR_Strings, RunEBSConfigStartProgress.message, $L(GR_Strings, BIMcloudServer.studio.localizedName))");
		} else {
			GSMacAuthenticatedExecWizardAction	runBIMcloudServerStartExecWizardAction;
				
			wizardBean = getWizardTree().findWizardBean("runbimcloudserverstartexecwizardaction");
			if (wizardBean == null) {
				return;
			}

			runBIMcloudServerStartExecWizardAction = (GSMacAuthenticatedExecWizardAction) wizardBean;
			
			runBIMcloudServerStartExecWizardAction.setDescription("$L(GR_Strings, RunEBSConfigStartProgress.message, $L(GR_Strings, BIMcloudServer.studio.localizedName))");
		}
		
		if (gsLogAll != null) gsLogAll.log("ModifyBIMcloudUpdatePanelsTextsWizardAction: runbimcloudserverstartexecwizardaction set");
	}
}
