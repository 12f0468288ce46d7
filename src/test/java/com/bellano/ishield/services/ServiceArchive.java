package com.bellano.ishield.services;

import com.bellano.ishield.GSService;
import com.bellano.ishield.GSServiceDescriptor;
import com.bellano.ishield.GSServiceManager;
import com.installshield.wizard.service.WizardServices;

import java.io.File;
import java.nio.file.Files;

/**
 * An installer archive holding a service's libraries as the build lays them out in
 * target/GSServices, and the service that GSServiceManager loads from it at run time.
 */
class ServiceArchive
{
	static GSService runtimeService(String name, File archive) throws Exception
	{
		// The descriptor class is the service name plus "Descriptor"; null libraries means there
		// is nothing to copy.
		String[] libraries = ((GSServiceDescriptor)Class.forName(name + "Descriptor").newInstance()).getRequiredLibraries();
		for (int i = 0; libraries != null && i < libraries.length; i++)
		{
			File library = new File(archive, "resources/GSServices/" + libraries[i]);
			library.getParentFile().mkdirs();
			// Files come from target/GSServices/<simple class name>; the copy throws when the file
			// already exists, so every call needs a new archive folder.
			Files.copy(new File("target/GSServices/" + name.substring(name.lastIndexOf('.') + 1), libraries[i]).toPath(), library.toPath());
		}
		return GSServiceManager.getServiceManager().getService(name, new WizardServices(archive));
	}
}
