package com.bellano.ishield;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Lays out what an installer build finds beside gsservicemanager.jar on its class path: the services'
 * libraries in GSServices (those the Maven build makes in target/GSServices), so that projects built in a
 * test pack them.
 */
class ServiceHome
{
	static void layOut() throws IOException
	{
		File home = new File("target/test-home");
		File jar = new File(home, "gsservicemanager.jar");
		File services = new File(home, "GSServices");
		home.mkdirs();
		jar.createNewFile();
		if (!Files.isSymbolicLink(services.toPath()))
			Files.createSymbolicLink(services.toPath(), new File("target/GSServices").getAbsoluteFile().toPath());
		String classPath = System.getProperty("java.class.path");
		if (classPath.indexOf(jar.getAbsolutePath()) == -1)
			System.setProperty("java.class.path", classPath + File.pathSeparator + jar.getAbsolutePath());
	}
}
