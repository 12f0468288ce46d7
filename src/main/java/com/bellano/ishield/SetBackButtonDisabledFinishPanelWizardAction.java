/*
 * Runs as a wizard action that finds the panel with bean id "finishuserinputpanel", casts it to
 * UserInputPanelBellano and sets its navigation options to 4, then logs through the "gslogall"
 * bean if one exists.
 */
package com.bellano.ishield;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

public class SetBackButtonDisabledFinishPanelWizardAction extends WizardAction
{
    public void execute(WizardBeanEvent e)
    {
        WizardBean mywizard = getWizardTree().findWizardBean("finishuserinputpanel");
        UserInputPanelBellano userInputPanelBellano = (UserInputPanelBellano)mywizard;
        userInputPanelBellano.setNavigationOptions(4);

        GSLogAll gsLogAll = null;
        WizardBean wizardBean = getWizardTree().findWizardBean("gslogall");
        if (wizardBean != null)
        {
            gsLogAll = (GSLogAll)wizardBean;
        }
        if (gsLogAll != null)
        {
            gsLogAll.log("SetBackButtonDisabledFinishPanelWizardAction");
        }
    }
    public void build(WizardBuilderSupport builder)
    {
        // At build time it declares the systemUtilService as a required service.
        builder.putRequiredService("systemUtilService");
    }
}
