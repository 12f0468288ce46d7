package com.bellano.ishield.services;

import java.io.File;
import java.io.IOException;

/**
 * Native module file updates for GSModuleUpdaterService: dest gets the code of one file and the
 * localized resources of the other. The library is the one GSModuleUpdaterServiceDescriptor
 * lists, loaded from the path property that GSModuleUpdaterService.init sets; without the
 * property it must already be loaded.
 */
public class ModuleUpdater
{
	/**
	 * Never instantiated; everything here is static.
	 */
	private ModuleUpdater()
	{
	}

	/**
	 * Writes dest from the code of "to" and the localized resources of "from".
	 */
	public static native void update(File from, File to, File dest) throws IOException;

	/**
	 * Writes the PlotMaker in dest from "from", restoring the rest from "to".
	 */
	public static native void updatePlotMaker(File from, File to, File dest) throws IOException;

	static
	{
		// For example, com.bellano.ishield.services.ModuleUpdater.library.path.
		String path = System.getProperty(ModuleUpdater.class.getName() + ".library.path");
		if (path != null)
			System.load(new File(path, new GSModuleUpdaterServiceDescriptor().getRequiredLibraries()[0]).getAbsolutePath());
	}
}
