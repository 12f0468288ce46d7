package com.bellano.ishield;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

	static int run(String project, File archive, String... jvmArgs) throws Exception
	{
		return run(System.getProperty("java.class.path"), project, archive, jvmArgs);
	}
}
