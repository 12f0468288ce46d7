package com.bellano.ishield;

import java.io.File;

/**
 * Base of the services that GSServiceManager creates. The manager makes a service with the
 * no-argument constructor, calls init with the folder that holds its extracted libraries, and
 * destroy when the service is dropped.
 */
public abstract class GSService
{
	public GSService() {}

	/**
	 * Called by the manager after construction; does nothing by default.
	 */
	public void init(File home)
	{
	}

	public void destroy()
	{
	}
}
