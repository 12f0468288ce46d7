/*
 * Exercises the exec project end to end, checking each exec action's exit code, the files its
 * commands wrote and the plist content afterwards. The test runs only as root and only where the
 * plist does not yet exist. It lays out a shell helper and an input file in a temporary folder,
 * passes the folder through exec.dir and IS_HOME, and plays the wizard in console mode. The
 * finally block removes the plist and any /Library the run created.
 */
package com.bellano.ishield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assume.assumeTrue;

import com.installshield.wizard.Wizard;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs example/exec.xml: a plain command, one as administrator through the authkit stand-in, one
 * through the RunPrivileged helper, a missing bundled program, and the BIM Server plist steps before
 * and after, the last by an action with no command. The plist is
 * /Library/Preferences/com.bellano.BIMServer.plist.
 */
public class ExecProjectTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 60000)
	public void runsCommandsKeepsOutputAndExitCodesAndThePlistSteps() throws Exception
	{
		// Skipped unless run as root, since the plist steps write under /Library/Preferences.
		assumeTrue("root may write /Library/Preferences", "root".equals(System.getProperty("user.name")));
		File dir = tmp.getRoot(), plist = new File("/Library/Preferences/com.bellano.BIMServer.plist");
		// Skipped when the plist exists, so the test never changes or deletes a file this machine
		// already had.
		assumeTrue("no plist of this machine is touched", !plist.exists());
		File helper = new File(dir, "is/Programs/RunPrivileged");
		helper.getParentFile().mkdirs();
		// The helper only execs its arguments, so the command it is handed runs and returns its
		// own exit code.
		Files.write(helper.toPath(), "#!/bin/sh\nexec \"$@\"\n".getBytes("UTF-8"));
		// Input for the privileged command, whose result b.txt must hold the same "a".
		Files.write(new File(dir, "a.txt").toPath(), "a".getBytes("UTF-8"));
		System.setProperty("exec.dir", dir.getPath());
		System.setProperty("IS_HOME", dir + "/is");
		// Recorded before the run so the finally block removes /Library only when the run created
		// it.
		boolean madeLibrary = !new File("/Library").exists();
		try
		{
			Wizard wizard = GSWizardStarter.start(new String[] {"example/exec.xml", "-console", "-archive", tmp.newFolder("archive").getPath()});
			assertEquals(0, wizard.play());

			// The plain command exits with 3 and leaves one line of stdout and one of stderr in
			// the files under plain/.
			assertEquals(3, exitCode(wizard, "execplain"));
			assertEquals("out\n", read(new File(dir, "plain/out.txt")));
			assertEquals("err\n", read(new File(dir, "plain/err.txt")));
			assertEquals(0, exitCode(wizard, "execprivileged"));
			assertEquals("a", read(new File(dir, "b.txt")));
			assertEquals(0, exitCode(wizard, "exechelper"));
			assertEquals(dir + "/BIM Server\n", read(new File(dir, "helper/out.txt")));
			// A bundled program that is missing yields an exit code of -1 instead of failing the
			// play.
			assertEquals(-1, exitCode(wizard, "execmissing"));
			assertFalse(read(plist).contains("BIM Server Path"));
		}
		finally
		{
			plist.delete();
			if (madeLibrary)
				new ProcessBuilder("rm", "-r", "/Library").start().waitFor();
		}
	}

	private static int exitCode(Wizard wizard, String beanId)
	{
		return ((GSMacAuthenticatedExecWizardAction)wizard.getWizardTree().findWizardBean(beanId)).getExitCode();
	}

	private static String read(File file) throws Exception
	{
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}
}
