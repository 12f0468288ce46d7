package com.bellano.ishield;

import com.installshield.wizard.Wizard;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Plays an example project in a thread of its own; the test looks at and drives its frame on the EDT.
 * fork runs one on the console in a new JVM instead: for the macOS branch (-Dos.name, which OS reads once
 * per JVM) and for work done at exit.
 */
public class WizardRun {
	final Wizard wizard;
	final FutureTask<Integer> play;

	/**
	 * The arguments are the project, then -archive with a fresh temp folder, then the caller's
	 * extra arguments.
	 */
	WizardRun(String project, String... more) throws Exception {
		String[] args = new String[more.length + 3];
		args[0] = project;
		args[1] = "-archive";
		args[2] = Files.createTempDirectory("archive").toString();
		System.arraycopy(more, 0, args, 3, more.length);
		wizard = GSWizardStarter.start(args);
		// The play runs off the test thread so that the test can poll and drive the frame;
		// play.get returns the wizard's exit code.
		play = new FutureTask<Integer>(wizard::play);
		new Thread(play).start();
	}

	/**
	 * Runs a console play in a new JVM and returns its exit code; output goes to this process's
	 * console.
	 */
	static int fork(String classPath, String project, File archive, String... jvmArgs) throws Exception {
		List<String> cmd = new ArrayList<String>();
		cmd.add(System.getProperty("java.home") + "/bin/java");
		// JVM options come before -cp and the main class, because java passes everything after the
		// class name to the program.
		cmd.addAll(Arrays.asList(jvmArgs));
		cmd.addAll(Arrays.asList("-cp", classPath, GSWizardStarter.class.getName(), project, "-console", "-archive", archive.getPath()));
		return new ProcessBuilder(cmd).redirectInput(new File("/dev/null")).inheritIO().start().waitFor();
	}

	/**
	 * The child JVM uses this JVM's class path.
	 */
	public static int fork(String project, File archive, String... jvmArgs) throws Exception {
		return fork(System.getProperty("java.class.path"), project, archive, jvmArgs);
	}

	/** What a console play printed, with no input; it ends with 0. */
	static String printed(Callable<Integer> play) throws Exception {
		// The capture is written and read back as UTF-8, and System.out is restored even when the
		// play fails; stdin stays empty afterwards.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setIn(new ByteArrayInputStream(new byte[0]));
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			org.junit.Assert.assertEquals(0, (int) play.call());
		} finally {
			System.setOut(stdout);
		}
		return out.toString("UTF-8");
	}

	/** Runs the work on the EDT and gives its result. */
	static <T> T onEDT(Callable<T> work) throws Exception {
		// Through FutureTask, the result comes back and an exception from the work reaches the
		// caller from get, wrapped in an ExecutionException.
		FutureTask<T> task = new FutureTask<T>(work);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	/** The first showing component of that type under the window whose text (if any) contains part. */
	static <T extends Component> T find(Class<T> type, String part) throws Exception {
		// Polls up to 100 times at 100 ms, about 10 s, and reads Swing only on the EDT.
		for (int i = 0; i < 100; i++) {
			T found = onEDT(() -> {
				for (Window w : Window.getWindows())
					if (w.isShowing()) {
						T c = find(w, type, part);
						if (c != null)
							return c;
					}
				return null;
			});
			if (found != null)
				return found;
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName() + " with " + part);
	}

	private static <T extends Component> T find(Component c, Class<T> type, String part) {
		// A null part matches any text; components with no getText count as "", which a non-empty
		// part never matches.
		if (type.isInstance(c) && c.isShowing() && (part == null || text(c).contains(part)))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type, part);
				if (found != null)
					return found;
			}
		return null;
	}

	static String text(Component c) {
		try {
			// Reflection reaches any component type with a public getText; a null text becomes
			// "null".
			return String.valueOf(c.getClass().getMethod("getText").invoke(c));
		} catch (Exception e) {
			return "";
		}
	}

	/** The text of the message dialog shown now (closed after reading), or null after a wait with none. */
	static String dialogText() throws Exception {
		// Polls up to 50 times at 100 ms, about 5 s; the text of every nested component goes on
		// its own line.
		for (int i = 0; i < 50; i++) {
			String text = onEDT(() -> {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing()) {
						StringBuilder all = new StringBuilder();
						collect(w, all);
						w.dispose();
						return all.toString();
					}
				return null;
			});
			if (text != null)
				return text;
			Thread.sleep(100);
		}
		return null;
	}

	private static void collect(Component c, StringBuilder all) {
		all.append(text(c)).append('\n');
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				collect(child, all);
	}

	static Frame frame() throws Exception {
		// The first showing Frame, with no text filter.
		return find(Frame.class, null);
	}
}
