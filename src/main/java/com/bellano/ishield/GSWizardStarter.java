package com.bellano.ishield;

import com.bellano.ishield.services.GSWinRegistryUtilsService;
import com.installshield.util.StringResolver;
import com.installshield.wizard.Wizard;

/**
 * The installer's start class. It starts the wizard as the host does, adds the $WM string resolver,
 * which can only be added at run time, and plays the wizard.
 */
public class GSWizardStarter
{
	public static void main(String[] args) throws Exception
	{
		System.exit(start(args).play());
	}

	/**
	 * Builds and opens the wizard as the host's start does, with the $WM resolver added; the caller plays it.
	 */
	public static Wizard start(String[] args) throws Exception
	{
		Wizard wizard = Wizard.start(args);

		// The registry service is there on Windows only; elsewhere $WM answers without it.
		GSWinRegistryUtilsService gswrs = null;
		try
		{
			gswrs = (GSWinRegistryUtilsService) GSServiceManager.getServiceManager().getService(GSWinRegistryUtilsService.NAME, wizard.getServices());
		}
		catch (GSServiceException e)
		{
		}
		StringResolver.addMethod(new WizardBeanMethodResolverImpl(wizard, gswrs));
		return wizard;
	}
}
