/*
 * Checked error of service lookup, as GSWizardStarter catches from GSServiceManager.getService.
 */
package com.bellano.ishield;

public class GSServiceException extends Exception
{
	public GSServiceException(String message)
	{
		super(message);
	}

	public GSServiceException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
