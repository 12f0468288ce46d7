/*
 * Initializes the installer's registry service when the action runs, then writes a log line with
 * this bean's id to the gslogall bean if that bean exists. If getService or initializeRegistry
 * throws ServiceException, the exception is ignored and no log line is written, because logging
 * follows those calls in the same try block.
 */
package com.bellano.ishield;

import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

//===========================================================================//

public class InitializeRegistryWizardAction extends WizardAction 
{
	//================================================//
    /**
     * Called when this WizardAction is to be executed.
     */

    public void execute(WizardBeanEvent event) 
	{
		try 
		{
			RegistryService regService		= (RegistryService) getService( "registryService" );  		
			regService.initializeRegistry();

			GSLogAll gsLogAll = null;
			WizardBean wizBean = getWizardTree().findWizardBean( "gslogall" );
			if ( wizBean					!= null )
				gsLogAll = (GSLogAll)wizBean;

			if ( gsLogAll != null ) gsLogAll.log( "InitializeRegistryWizardAction (" + getBeanId() + ")" );
		}
		catch ( ServiceException se )
		{			
		}
	}
}

//===========================================================================//
