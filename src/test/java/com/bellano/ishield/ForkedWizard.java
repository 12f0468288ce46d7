package com.bellano.ishield;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarOutputStream;

/**
 * Runs an example project from GSWizardStarter on the console in a new JVM: for the macOS branch
 * (-Dos.name, which OS reads once per JVM) and for work done at exit.
 */
class ForkedWizard
{
	static int run(String classPath, String project, File archive, String... jvmArgs) throws Exception
	{
		List<String> cmd = new ArrayList<String>();
		cmd.add(System.getProperty("java.home") + "/bin/java");
		cmd.addAll(Arrays.asList(jvmArgs));
		cmd.addAll(Arrays.asList("-cp", classPath, GSWizardStarter.class.getName(), project, "-console", "-archive", archive.getPath()));
		Process p = new ProcessBuilder(cmd).redirectInput(new File("/dev/null")).inheritIO().start();
		return p.waitFor();
	}

	/**
	 * A class path entry gsservicemanager.jar in dir with the built services beside it
	 * (dir/GSServices), where GSServiceManager finds what it packs.
	 */
	static String servicesJar(File dir) throws Exception
	{
		File jar = new File(dir, "gsservicemanager.jar");
		new JarOutputStream(new FileOutputStream(jar)).close();
		Files.createSymbolicLink(new File(dir, "GSServices").toPath(), new File("target/GSServices").getAbsoluteFile().toPath());
		return jar.getPath();
	}

	static int run(String project, File archive, String... jvmArgs) throws Exception
	{
		return run(System.getProperty("java.class.path"), project, archive, jvmArgs);
	}
}
