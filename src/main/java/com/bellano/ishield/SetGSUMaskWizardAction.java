/*
 * Sets the process file-creation mask from an octal string through the Mac file utility service.
 * build checks the mask and registers the service, and execute resolves the mask, parses it as
 * octal and applies it.
 */
package com.bellano.ishield;

import com.bellano.ishield.services.GSMacFileUtilsService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

public class SetGSUMaskWizardAction extends WizardAction {

    private String mask = "0022";
    
    // constructor
    public  SetGSUMaskWizardAction() {
    }
    
    public void build(WizardBuilderSupport support) {
        // A mask such as 0022 parses as both decimal and octal and passes; one holding an 8 or 9,
        // such as 0089, parses as decimal but not as octal, so an error is logged while the build
        // continues.
        if(!isModeCorrect()) {
            support.logEvent(this, "err", "The mask property must be a valid, octal umask setting in " + getDisplayName() + ".");
        }

        try {
            try {
                GSServiceManager.getServiceManager().putService(GSMacFileUtilsService.class.getName(), support);
            } catch(GSServiceException gssex) {
                logEvent(this, "err", gssex);
            }
        } catch(IOException ioex) {
            logEvent(this, "err", ioex);
        }
    }


    public void execute(WizardBeanEvent event){
	    String maskValue = resolveString(mask);
        
        GSMacFileUtilsService mfService = null;
        
        try {
            mfService = (GSMacFileUtilsService)GSServiceManager.getServiceManager().getService(GSMacFileUtilsService.NAME, this);
        } catch(GSServiceException gssex) {
            logEvent(this, "err", gssex);
        }
        
        if(mfService != null) {
	        // Parsed in base 8, so the default 0022 becomes 18. If the service was not found, only
	        // the logged error remains and no mask is applied.
	        mfService.setUmask(Integer.valueOf(maskValue, 8));
        }
    }

    public String getMask() {
        return this.mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    
    private boolean isModeCorrect() {
        boolean validDecimal = false;
        boolean result = true;

        try {
            Integer.valueOf(this.mask);
            validDecimal = true;
        }
        catch(Exception ex) {
            //do nothing
        }

        if(validDecimal) {
	        try {
                Integer.valueOf(this.mask, 8);
            } catch(Exception ex) {
                result = false;
            }
        }

        return result;
    }
    
}
