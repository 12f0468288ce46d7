package com.bellano.ishield;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizardx.panels.UserInputField;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the finish panel from a per-product report for Archicad (AC) and BIM Server (BS), as
 * SetEBSHotfixFinishPanel does for BCM, BCS and BCP. A product whose message is empty gets no rows
 * on the panel. The template fields are taken by fixed index: 0 is AC success, 1 and 2 are AC
 * failure and its detail, 3 to 5 do the same for BS.
 */
public class SetHotfixFinishPanel extends WizardAction {

    private String 	messageAC = "";
    private String 	messageBS = "";

    private String 	failedMessageAC = "";
    private String 	failedMessageBS = "";

    /**
     * With the default false, a message that is set without its success flag shows as a failure.
     */
    boolean successAC = false;
    boolean successBS = false;

    // The panel's template fields as first found, so that a second run picks the same rows.
    private UserInputField[] templates;

    public void execute(WizardBeanEvent event) {
        // Logging happens only when a "gslogall" bean exists; the panel is built either way.
        GSLogAll gsLogAll = null;
        WizardBean mywizard = getWizardTree().findWizardBean("gslogall");
        if(mywizard != null) {
		    gsLogAll = (GSLogAll)mywizard;
		    gsLogAll.log("SetHotfixFinishPanel: AC: " + messageAC + " " + successAC + ", BS: " + messageBS + " " + successBS);
        }

		UserInputPanelBellano finishPanel = (UserInputPanelBellano)getWizardTree().findWizardBean("finishuserinputpanel");
		if(templates == null) {
			// setFields below replaces the panel's fields with a subset, so the fixed indexes hold
			// only for this first list.
			templates = finishPanel.getFields();
		}

		// A failed product switches the all-success layout to a bordered panel with a plain description.
		boolean failed = (!messageAC.equals("") && !successAC) || (!messageBS.equals("") && !successBS);
		// Exactly one of the HTML and the plain description is non-empty.
		finishPanel.setShowBorder(failed);
		finishPanel.setDescriptionHtml(failed ? "" : "$L(GR_Strings, Hotfix.Success.Report.message)");
		finishPanel.setDescription(failed ? "$L(GR_Strings, Hotfix.Report.message)" : "");

		// AC rows always come before BS rows.
		List<UserInputField> fields = new ArrayList<UserInputField>();
		addRows(fields, 0, messageAC, failedMessageAC, successAC);
		addRows(fields, 3, messageBS, failedMessageBS, successBS);
		finishPanel.setFields(fields.toArray(new UserInputField[fields.size()]));
    }

    /** One row on success or on a failure without detail, two on a failure with detail. */
    private void addRows(List<UserInputField> fields, int first, String message, String failedMessage, boolean success) {
		if(message.equals("")) {
			return;
		}
		// Success takes the block's first field, failure the next one; for example, a failed BS
		// takes templates[4].
		UserInputField field = templates[success ? first : first + 1];
		// The template fields are reused, so each run overwrites the values of the run before.
		field.setValue("<html>" + resolveString(message) + "</html>");
		fields.add(field);
		// The detail row appears only on a failure with a non-empty detail; on success
		// failedMessage is ignored.
		if(!success && !failedMessage.equals("")) {
			templates[first + 2].setValue("<html>" + resolveString(failedMessage) + "</html>");
			fields.add(templates[first + 2]);
		}
    }

    public void setMessageAC(String messageAC) {
        this.messageAC = messageAC;
    }

    public String getMessageAC() {
        return messageAC;
    }

    public void setMessageBS(String messageBS) {
        this.messageBS = messageBS;
    }

    public String getMessageBS() {
        return messageBS;
    }

    public void setFailedMessageAC(String failedMessageAC) {
        this.failedMessageAC = failedMessageAC;
    }

    public String getFailedMessageAC() {
        return failedMessageAC;
    }

    public void setFailedMessageBS(String failedMessageBS) {
        this.failedMessageBS = failedMessageBS;
    }

    public String getFailedMessageBS() {
        return failedMessageBS;
    }

    public void setSuccessAC(boolean successAC) {
        this.successAC = successAC;
    }

    public boolean isSuccessAC() {
        return successAC;
    }

    public void setSuccessBS(boolean successBS) {
        this.successBS = successBS;
    }

    public boolean isSuccessBS() {
        return successBS;
    }
}
