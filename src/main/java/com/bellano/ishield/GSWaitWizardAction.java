package com.bellano.ishield;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;

//===========================================================================//
//
// Waits specified amount of time (specified in the seconds property of the action)
// THIS ACTION IS BLOCKING THE EXECUTION of the installer for the specified amount of time while waiting!
//
//===========================================================================//

public class GSWaitWizardAction extends WizardAction
{
	//================================================//

	private String seconds				= "";

	//================================================//

	//================================================//

	/** 
	 * Called when this WizardAction is to be executed.
	 */

	public void execute(WizardBeanEvent event) 
	{
		GSLogAll gsLogAll = null;
		WizardBean wizBean = getWizardTree().findWizardBean( "gslogall" );
		if ( wizBean					!= null )
			gsLogAll = (GSLogAll)wizBean;

		if ( gsLogAll != null ) gsLogAll.log( "GSWaitWizardAction" );

		long startTime = System.currentTimeMillis();

		// Busy-waits on the clock instead of sleeping, so a CPU core stays occupied for the whole
		// wait. The value is parsed on every pass, so a non-numeric or null value throws here.
		// Example: "5" gives 5000 ms; "0" or a negative value returns at once.
		while ( (System.currentTimeMillis() - startTime) < ((long)Integer.parseInt(seconds)*1000) )
		{
		}
	}

	public void setSeconds( String s )
	{
		// Kept as text; it is parsed only when the action runs.
		seconds = s;
	}

	public String getSeconds()
	{
		return seconds;
	}

}

//===========================================================================//
