/*
 * Runs one configured command on macOS during an install or uninstall, and around it performs
 * flag-driven preference edits, folder deletions, permission changes and a process kill. Most of
 * these steps go through an authentication service when one is available. execute copies the
 * packed RunPrivileged helper to a temp file and starts a worker thread; run then calls
 * createProcessExec and AuthProcessExec.executeProcess. Meanwhile the wizard thread polls the
 * shared processExec field every 250 ms and advances the progress bar until the worker reports
 * FINISHED or ERROR, the worker dies, or, in own-wait mode, ps no longer lists the command.
 * AuthProcessExec holds the resolved command, launches it, drains its two output streams on helper
 * threads, and records status and exit code for the outer action to read.
 */
package com.bellano.ishield;

import com.bellano.ishield.services.GSMacAuthenticationService;
import com.bellano.ishield.services.GSMacPropertyList;
import com.bellano.ishield.services.GSMacPropertyListService;
import com.bellano.util.OS;
import com.installshield.product.actions.UninstallerArchive;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.FileUtils;
import com.installshield.util.OperationRejectedException;
import com.installshield.util.ProcessExecException;
import com.installshield.util.ProcessOutputHandler;
import com.installshield.wizard.AsynchronousWizardAction;
import com.installshield.wizard.UninstallerWizardBuilderSupport;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

import java.io.BufferedReader;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Implements Runnable so that run, on the worker thread started by execute, does all process work
 * while execute stays on the wizard thread and only polls.
 */
public class GSMacAuthenticatedExecWizardAction extends AsynchronousWizardAction implements Runnable {
	/**
	 * build packs the helper under beanId/RunPrivileged, and execute reads it back from that path
	 * and uses this name as the temp-file prefix.
	 */
	public static final String RUNPRIVILEGEDNAME = "RunPrivileged";

	/** command/executable to run * */
	private String command = "";

	/**
	 * Unresolved argument templates. createProcessExec resolves each one with resolveString before
	 * handing a copy to AuthProcessExec.
	 */
	private String[] arguments = new String[0];

	/**
	 * createProcessExec resolves these entries into a copy. The AuthProcessExec constructor then
	 * writes that copy back into this outer field.
	 */
	private String[] runchmods = new String[0];

	private String runTeamworkServerMonitor;

	private String unloadTeamworkServerMonitor = "";

	/**
	 * When false, createProcessExec passes a null service. Every privileged step in executeProcess
	 * then either runs through Runtime.exec or is skipped.
	 */
	private boolean authenticated = true;

	private boolean bringToFront = false;

	/**
	 * Resolved into the file that standard output is copied to, but only when waitForCompletion is
	 * true. An empty value yields no file, and the data is read and dropped.
	 */
	private String stdoutDestination = "";

	private String stderrDestination = "";

	/**
	 * Controls two things: whether execute polls until FINISHED or ERROR, and whether the worker
	 * blocks in process.waitFor. When false, execute returns as soon as the process is marked
	 * started.
	 */
	private boolean waitForCompletion = true;

	/**
	 * Resolved and shown as the wizard status text at the start of execute.
	 */
	private String description = "";

	/** bundle specified file with the installer * */
	private boolean bundleExecutable = false;

	/**
	 * Assigned on the worker thread and read by polling on the wizard thread. execute sets it back
	 * to null when done, after which getStatus reports NOT_STARTED and getReturnValue reports 0.
	 */
	private AuthProcessExec processExec = null;

	/**
	 * Seconds between one-percent progress steps. resetProgress sets it to 1, and
	 * incrementProgress doubles it at each milestone.
	 */
	private int secondsPerIncrement = 0;

	/**
	 * Percentage at which the step interval next doubles. It starts at 33 and then moves halfway
	 * toward 100 each time it is reached.
	 */
	private int percentMilestone = 0;

	/**
	 * Clock time in milliseconds of the last progress step. incrementProgress measures the next
	 * interval from it.
	 */
	private long lastTime = 0;

	/**
	 * Copied from processExec after a waited run, with -1 when processExec is null. Runs that do
	 * not wait leave it unchanged.
	 */
	private int exitCode = -1;

	/**
	 * When true, the worker does not wait for the command. execute keeps polling instead, until ps
	 * no longer lists the command.
	 */
	private boolean ownWaitForCompletion = false;

	/**
	 * Makes the worker recursively chmod 777 the installed module folder named by the
	 * getmodulebimserverinformationuninstallwizardaction bean, if that folder exists.
	 */
	private boolean chmodForUninstall;

	/**
	 * Like chmodForUninstall, but targets the product folder from
	 * getebsinformationuninstallwizardaction and also clears the user-immutable flag.
	 */
	private boolean chmodForUninstallEBS;

	/** absolute path of the RunPrivileged helper extracted at execution time * */
	private String pathRunPrivileged;

	/**
	 * Before the command, writes the resolved install location as a key in a fixed system
	 * preference domain, using a privileged defaults write.
	 */
	private boolean writeBIMServerPathToPlist;

	/**
	 * After the command, deletes that same key. This happens only when IsMasterBIMServerModule
	 * returns false.
	 */
	private boolean deleteBIMServerPathFromPlist;

	/**
	 * After the command, writes a generated dictionary describing a module data folder and version
	 * into a second preference domain.
	 */
	private boolean createOldStyleStopSign;

	/**
	 * If no master module version is recorded, the dictionary is deleted. If one is recorded, the
	 * dictionary is rewritten from masterModuleVersion instead.
	 */
	private boolean deleteOldStyleStopSign;

	/**
	 * Set as a side effect of IsMasterBIMServerModule. Its first two characters serve as the major
	 * version and the third as the minor version.
	 */
	private String masterModuleVersion;

	/**
	 * Removes the fixed preference plist file with a privileged rm, as the first step of the run.
	 */
	private boolean deleteBIMServerPlist = false;

	/**
	 * Recursively removes a fixed plug-in bundle under /Library/Internet Plug-Ins before the
	 * command runs.
	 */
	private boolean preDeleteGWC;

	/**
	 * Build-time path of the image that build packs as beanId/auth.tiff. It is packed only when
	 * the build runs on macOS.
	 */
	private String authGifPath;

	/**
	 * Sets the License entry of a dictionary in a preference domain to a two-character string of
	 * double quotes.
	 */
	private boolean deleteEBSTypeFromPlist = false;

	/**
	 * Looks up a PortalServer child process before the command runs. Afterwards it force-kills
	 * that process if it is still listed after about five seconds.
	 */
	private boolean killPortalServer = false;

	/**
	 * Substring that getPortalServerID requires, ignoring case, in the command column of the
	 * parent service's ps line. The default empty string matches every line.
	 */
	private String relativeServicePath = "";

	/**
	 * Writes Instance Version 1.0 into the per-instance preference domain. This happens only when
	 * an instance suffix exists and the key is missing or empty.
	 */
	private boolean createInstanceVersionPlistValue;

	/**
	 * Writes the country from the getebsinformationwizardaction bean into a dictionary in a
	 * preference domain.
	 */
	private boolean writeCountry;

	/**
	 * Turns off step logging to the gslogall bean. getPortalServerID logs its ps lines without
	 * checking this flag.
	 */
	private boolean noLog;

	/** internal implementation class ******************************************/
	public class AuthProcessExec {
		/**
		 * Null when authentication is off or the service lookup failed. Every privileged step
		 * checks it first.
		 */
		private GSMacAuthenticationService maService;

		/**
		 * Values of status. execute polls for leaving NOT_STARTED and for reaching FINISHED or
		 * ERROR.
		 */
		public static final int NOT_STARTED = 0;

		public static final int STARTED = 1;

		public static final int FINISHED = 2;

		public static final int ERROR = 3;

		/**
		 * Milliseconds to sleep after the launch step before the started flag is set. Default 500.
		 */
		private long processExecDelay;

		private String command;

		private String[] arguments;

		private String runTeamworkServerMonitor;

		private String unloadTeamworkServerMonitor;

		/**
		 * File for standard output. A null value, or a path with no slash, means the data is read
		 * and dropped.
		 */
		private String outputDestination;

		private String errDestination;

		/**
		 * If still null when the streams are drained, it is replaced with a
		 * DefaultProcessOutputHandler.
		 */
		private ProcessOutputHandler outputHandler;

		/**
		 * Grows each time the default handler creates directories or an output file.
		 */
		private String[] createdDirsAndFiles;

		private Process process;

		/**
		 * Holds the started flag, which is set once after the launch delay. execute reads it when
		 * not waiting for completion.
		 */
		private ProcessStatus processStatus;

		/**
		 * Set from process.exitValue after a waited run. It stays 0 otherwise, and the outer
		 * executeProcess forces it to -1 when the run throws.
		 */
		private int exitCode;

		/**
		 * Changes from NOT_STARTED to STARTED after the launch step, then to FINISHED or ERROR. An
		 * exception before the launch goes straight to ERROR.
		 */
		private int status;

		/** helper thread for getting process output/error ************************/
		class ProcessOutputThread extends Thread {
			/**
			 * 0 drains standard output and 1 drains standard error. Any other value makes run do
			 * nothing.
			 */
			private int type = -1;

			private InputStream stream = null;

			/**
			 * The handler reads the whole stream to its end on this thread, so the child does not
			 * stall writing into a full pipe buffer.
			 */
			public void run() {
				if (stream != null && type == 0) {
					outputHandler.processOutputData(stream);
				} else if (stream != null && type == 1) {
					outputHandler.processErrorData(stream);
				}
			}

			public ProcessOutputThread(InputStream in, int type) {
				super();

				stream = in;
				this.type = type;
			}
		}

		/** inner class holding the process status ********************************/
		class ProcessStatus {
			/**
			 * Synchronized so the flag set by the worker thread is seen by the wizard thread
			 * polling through getProcessStarted.
			 */
			public synchronized boolean getProcessStarted() {
				return processStarted;
			}

			public synchronized void setProcessStarted() {
				this.processStarted = true;
			}

			/**
			 * Only ever changes from false to true.
			 */
			boolean processStarted = false;
		} /* ProcessStatus */

		/** inner class implementing default process output handler ***************/
		class DefaultProcessOutputHandler implements ProcessOutputHandler {
			/**
			 * Returns null for a null or empty path, for a path with no slash, and when directory
			 * or file creation fails. The caller then reads and drops the data. The created parent
			 * directories and the file path are recorded before the file is opened, so a failed
			 * open still leaves them listed.
			 */
			private synchronized OutputStreamWriter createOutputStreamWriter(String file) {
				String userFile = file;
				OutputStreamWriter writer = null;
				if (userFile != null && userFile.length() > 0) {
					// Normalised to '/' separators so the parent can be split off at the last
					// slash. For example, /tmp/logs/out.txt has its last slash at index 9, giving
					// the parent /tmp/logs/.
					userFile = FileUtils.normalizeFileName(userFile, '/');
					int lastIndex = userFile.lastIndexOf("/");
					if (lastIndex != -1) {
						File fileObj = new File(userFile.substring(0, lastIndex + 1));
						try {
							String[] createdDirs = FileUtils.createDirs(fileObj);
							updateCreatedDirsAndFiles(createdDirs);
							updateCreatedDirsAndFiles(new String[] { userFile });
							writer = new OutputStreamWriter(new FileOutputStream(new File(userFile)), "UTF-8");
						} catch (Exception e) {
							writer = null;
						}
					}
				}
				return writer;
			}

			/**
			 * A null destination only drains the stream. A non-null empty destination goes to the
			 * file variant, which then also drops the data.
			 */
			public void processErrorData(InputStream in) {
				if (errDestination != null) {
					writeData(in, errDestination);
				} else {
					writeData(in);
				}
			}

			public void processOutputData(InputStream in) {
				if (outputDestination != null) {
					writeData(in, outputDestination);
				} else {
					writeData(in);
				}
			}

			/**
			 * Reads and discards 1024-byte chunks until end of stream, pausing 10 ms after each
			 * read. Any exception just ends the loop.
			 */
			private void writeData(InputStream in) {
				try {
					byte[] bytes = new byte[1024];
					while (in.read(bytes) != -1) {
						Thread.sleep(10);
					}
				} catch (Exception e) {

				}
			}

			/**
			 * Collects the whole stream in memory as UTF-8 characters and writes it out only after
			 * end of stream. The file is therefore created empty and filled when the process
			 * closes its output. Close errors are swallowed.
			 */
			private void writeData(InputStream in, String file) {
				InputStreamReader reader = null;
				CharArrayWriter outputWriter = null;
				try {
					OutputStreamWriter writer = createOutputStreamWriter(file);
					reader = new InputStreamReader(in, "UTF-8");
					int bytesRead = 0;
					char[] buf = new char[1024];
					bytesRead = 0;
					outputWriter = new CharArrayWriter();
					while ((bytesRead = reader.read(buf, 0, buf.length)) != -1) {
						outputWriter.write(buf, 0, bytesRead);
					}

					if (writer != null) {
						outputWriter.writeTo(writer);
						writer.close();
					}

					outputWriter.close();
					reader.close();
					in.close();
				} catch (Exception e) {
					try {
						outputWriter.close();
						reader.close();
						in.close();
					} catch (Exception ex) {
					}

				} finally {
					try {
						outputWriter.close();
						reader.close();
						in.close();
					} catch (Exception e) {
					}
				}
			}

		} // DefaultProcessOutputHandler

		/** creates the internal object implementing external process execution
		 * from the specified parameters; the output and error destinations may
		 * be null
		 */
		public AuthProcessExec(GSMacAuthenticationService maService, String command, String[] arguments, String[] runchmods, String runTeamworkServerMonitor, String unloadTeamworkServerMonitor) {
			// Without destinations, both default handlers read the streams and discard them.
			this(maService, command, arguments, runchmods, runTeamworkServerMonitor, unloadTeamworkServerMonitor, null, null);

		}

		/**
		 * Copies the argument array, so later changes to the caller's array do not reach this
		 * object. The runchmods copy goes into the enclosing action's field.
		 */
		public AuthProcessExec(GSMacAuthenticationService maService, String command, String[] arguments, String[] runchmods, String runTeamworkServerMonitor, String unloadTeamworkServerMonitor, String outputDestination, String errDestination) {
			super();
			this.maService = maService;
			// Default start delay; setProcessExecDelay can change it before executeProcess runs.
			this.processExecDelay = 500;
			this.command = "";
			this.arguments = new String[0];
			GSMacAuthenticatedExecWizardAction.this.runchmods = new String[0];
			this.runTeamworkServerMonitor = runTeamworkServerMonitor;
			this.unloadTeamworkServerMonitor = unloadTeamworkServerMonitor;
			this.outputDestination = null;
			this.errDestination = null;
			this.outputHandler = null;
			this.createdDirsAndFiles = new String[0];
			this.processStatus = new ProcessStatus();
			this.status = NOT_STARTED;
			this.command = command;
			if (arguments != null) {
				this.arguments = new String[arguments.length];
				System.arraycopy(arguments, 0, this.arguments, 0, arguments.length);
			}

			if (runchmods != null) {
				GSMacAuthenticatedExecWizardAction.this.runchmods = new String[runchmods.length];
				System.arraycopy(runchmods, 0, GSMacAuthenticatedExecWizardAction.this.runchmods, 0, runchmods.length);
			}

			this.outputDestination = outputDestination;
			this.errDestination = errDestination;
		}

		/** destroy process */
		public void destroy() {
			// Affects only the launched command, not the privileged helper processes. It does
			// nothing when no command process was created.
			if (process != null) {
				process.destroy();
			}
		}

		/**
		 * Re-decodes the UTF-8 bytes of arg with the platform default charset. Null and empty
		 * strings come back unchanged.
		 */
		private String encodeArgument(String arg) throws IOException {
			if (arg != null && arg.length() > 0) {
				byte[] bytes = (arg).getBytes("UTF-8");
				if (bytes != null && bytes.length > 0) {
					arg = new String(bytes);
				}
			}
			return arg;
		}

		/**
		 * Tries Runtime.exec once with the array as given. On IOException it retries once with
		 * each element passed through encodeArgument; a second failure propagates and ends the run
		 * in ERROR.
		 */
		private Process executeCommand(String[] command) throws IOException {
			String[] cmdAndArgs = new String[command.length];
			for (int i = 0; i < command.length; i++) {
				cmdAndArgs[i] = command[i];
			}

			try {
				return Runtime.getRuntime().exec(cmdAndArgs);
			} catch (IOException ioex) {
				for (int i = 0; i < command.length; i++) {
					cmdAndArgs[i] = encodeArgument(command[i]);
				}

				return Runtime.getRuntime().exec(cmdAndArgs);
			}
		}

		/**
		 * Runs ps twice. The first pass finds the pid of the first process whose command column
		 * contains both the install location and relativeServicePath, ignoring case. The second
		 * pass returns the pid of a process named exactly PortalServer, ignoring case, whose
		 * parent pid equals that pid. Returns an empty string when either pass finds nothing or ps
		 * cannot be run.
		 */
		private String getPortalServerID(GSLogAll gsLogAll) {
			String installLocation = resolveString("$P(absoluteInstallLocation)");
			Process p = null;
			String line;
			String serviceID = "";
			try {
				// Columns are parent pid, pid and command. The doubled -w lifts the width limit,
				// so long install paths in the command column are not cut off.
				p = Runtime.getRuntime().exec("ps -axo ppid,pid,comm -w -w");
				BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));
				while ((line = input.readLine()) != null) {
					if (gsLogAll != null)
						gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): getPortalServerID: line: " + line);
					// Each line is split twice at the first space, or at a tab if there is no
					// space. For example, '1   412 /Apps/X/Service' gives ID 412 and command
					// /Apps/X/Service. Lines without two separators are skipped.
					line = line.trim();
					int pos = line.indexOf(" ");
					if (pos == -1)
						pos = line.indexOf("\t");
					if (pos == -1)
						continue;
					line = line.substring(pos);
					line = line.trim();
					pos = line.indexOf(" ");
					if (pos == -1)
						pos = line.indexOf("\t");
					if (pos == -1)
						continue;
					String ID = line.substring(0, pos);
					line = line.substring(pos);
					line = line.trim();
					if (line.equals(""))
						continue;
					// installLocation comes from the absoluteInstallLocation product property.
					// Both tests compare upper-cased text.
					if (line.toUpperCase().indexOf(installLocation.toUpperCase()) == -1)
						continue;
					if (line.toUpperCase().indexOf(relativeServicePath.toUpperCase()) == -1)
						continue;
					serviceID = ID;
					if (gsLogAll != null)
						gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): getPortalServerID: serviceID: " + serviceID);
					break;
				}
				input.close();
			} catch (IOException ioex) {
			}
			// Waiting after the output has been read to the end reaps the ps process. An
			// interrupted wait is ignored.
			if (p != null) {
				try {
					p.waitFor();
				} catch (InterruptedException ioex) {
				}
			}
			// Without a matching parent there is no child to look for, so the second ps pass is
			// skipped.
			if (serviceID.equals(""))
				return "";

			String portalServerID = "";
			try {
				p = Runtime.getRuntime().exec("ps -axo ppid,pid,comm -w -w");
				BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));
				while ((line = input.readLine()) != null) {
					if (gsLogAll != null)
						gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): getPortalServerID: line: " + line);
					line = line.trim();
					int pos = line.indexOf(" ");
					if (pos == -1)
						pos = line.indexOf("\t");
					if (pos == -1)
						continue;
					// In this pass the first column is kept as the parent pid, so it can be
					// compared with serviceID.
					String parentID = line.substring(0, pos);
					line = line.substring(pos);
					line = line.trim();
					pos = line.indexOf(" ");
					if (pos == -1)
						pos = line.indexOf("\t");
					if (pos == -1)
						continue;
					String ID = line.substring(0, pos);
					line = line.substring(pos);
					line = line.trim();
					if (line.equals(""))
						continue;
					if (!line.toUpperCase().equals("PORTALSERVER"))
						continue;
					if (parentID.equals(serviceID)) {
						portalServerID = ID;
						if (gsLogAll != null)
							gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): getPortalServerID: portalServerID: " + portalServerID);
						break;
					}
				}
				input.close();
			} catch (IOException ioex) {
			}
			if (p != null) {
				try {
					p.waitFor();
				} catch (InterruptedException ioex) {
				}
			}
			return portalServerID;
		}

		/**
		 * Returns true when a fresh ps listing still contains a process named PortalServer with
		 * the given pid. A failure to run ps counts as not found.
		 */
		private boolean searchPortalServerProcess(String portalServerID) {
			boolean found = false;
			Process p = null;
			String line;
			try {
				p = Runtime.getRuntime().exec("ps -axo ppid,pid,comm -w -w");
				BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));
				String serviceID = "";
				while ((line = input.readLine()) != null) {
					line = line.trim();
					int pos = line.indexOf(" ");
					if (pos == -1)
						pos = line.indexOf("\t");
					if (pos == -1)
						continue;
					line = line.substring(pos);
					line = line.trim();
					pos = line.indexOf(" ");
					if (pos == -1)
						pos = line.indexOf("\t");
					if (pos == -1)
						continue;
					String ID = line.substring(0, pos);
					line = line.substring(pos);
					line = line.trim();
					if (line.equals(""))
						continue;
					if (!line.toUpperCase().equals("PORTALSERVER"))
						continue;
					if (ID.equals(portalServerID)) {
						found = true;
						break;
					}
				}
				input.close();
			} catch (IOException ioex) {
			}
			if (p != null) {
				try {
					p.waitFor();
				} catch (InterruptedException ioex) {
				}
			}
			return found;
		}

		/** executes the underlying process */
		public void executeProcess() throws ProcessExecException {
			// Steps run in a fixed order: pre-command preference and plug-in removals, the
			// PortalServer lookup, instance-version and country writes, the command, the
			// post-command preference steps chosen by IsMasterBIMServerModule, folder deletion,
			// permission changes, and finally the kill check. Any exception sets ERROR and is
			// rethrown as ProcessExecException, so all later steps are skipped.
			try {
				String[] cmdAndArgs;

				GSLogAll gsLogAll = null;
				// Optional logging bean. When it is absent, all logging below is skipped.
				WizardBean wizardBean = getWizardTree().findWizardBean("gslogall");
				if (wizardBean != null)
					gsLogAll = (GSLogAll)wizardBean;

				if (deleteBIMServerPlist && maService != null) {
					if (gsLogAll != null && !noLog) {
						gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): deleteBIMServerPlist: " + "/Library/Preferences/com.bellano.BIMServer.plist");
					}
					// Each privileged step passes the argument vector, a localized prompt chosen
					// by the OS check with getAppName filled in, and a freshly extracted prompt
					// image. It then waits for the returned process, ignoring interruption.
					Process p = maService.execPrivileged(new String[] { "rm", "/Library/Preferences/com.bellano.BIMServer.plist" }, (OS.isMacOSX107OrHigher() ? resolveString("$L(GR_Strings, RequiresAuthentication.OSX107OrHigher.message, "+getAppName()+")") : resolveString("$L(GR_Strings, RequiresAuthentication.OSX106.message, "+getAppName()+")")), getAuthImagePath());
					if ( p != null ) {
						try {
							p.waitFor();
						}
						catch ( InterruptedException ioex ) { }
					}
					// The existence check after the wait records in the log whether the removal
					// took effect.
					if (gsLogAll != null && !noLog) {
						if (new File("/Library/Preferences/com.bellano.BIMServer.plist").exists())
							gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): deleteBIMServerPlist: " + "/Library/Preferences/com.bellano.BIMServer.plist" + ": file exists");
						else
							gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): deleteBIMServerPlist: " + "/Library/Preferences/com.bellano.BIMServer.plist" + ": file does not exist");
					}
				}

				if (writeBIMServerPathToPlist && maService != null) {
					if (gsLogAll != null && !noLog) {
						gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): writeBIMServerPathToPlist: " + "/Library/Preferences/com.bellano.BIMServer" + ": " + resolveString("$P(absoluteInstallLocation)"));
					}
					Process p = maService.execPrivileged(new String[] { "/usr/bin/defaults", "write", "/Library/Preferences/com.bellano.BIMServer", "BIM Server Path", resolveString("$P(absoluteInstallLocation)") }, (OS.isMacOSX107OrHigher() ? resolveString("$L(GR_Strings, RequiresAuthentication.OSX107OrHigher.message, "+getAppName()+")") : resolveString("$L(GR_Strings, RequiresAuthentication.OSX106.message, "+getAppName()+")")), getAuthImagePath());
					if ( p != null ) {
						try {
							p.waitFor();
						}
						catch ( InterruptedException ioex ) { }
					}
				}

				if (preDeleteGWC && maService != null) {
					if (gsLogAll != null && !noLog) {
						gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): preDeleteGWC");
					}
					Process p = maService.execPrivileged(new String[] { "rm", "-R", "/Library/Internet Plug-Ins/GDL Web Plugin.plugin" }, (OS.isMacOSX107OrHigher() ? resolveString("$L(GR_Strings, RequiresAuthentication.OSX107OrHigher.message, "+getAppName()+")") : resolveString("$L(GR_Strings, RequiresAuthentication.OSX106.message, "+getAppName()+")")), getAuthImagePath());
					if ( p != null ) {
						try {
							p.waitFor();
						}
						catch ( InterruptedException ioex ) { }
					}
					if (gsLogAll != null && !noLog) {
						if (new File("/Library/Internet Plug-Ins/GDL Web Plugin.plugin").exists())
							gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): preDeleteGWC: " + "/Library/Internet Plug-Ins/GDL Web Plugin.plugin" + ": file exists");
						else
							gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): preDeleteGWC: " + "/Library/Internet Plug-Ins/GDL Web Plugin.plugin" + ": file does not exist");
					}
				}

				if (deleteEBSTypeFromPlist && maService != null) {
					if (gsLogAll != null && !noLog) {
						gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): deleteEBSTypeFromPlist");
					}
					// The arguments bypass any shell, so the stored value is the literal
					// two-character string of double quotes.
					Process p = maService.execPrivileged(new String[] { "/usr/bin/defaults", "write", "/Library/Preferences/com.bellano.BIMcloud", "BIMcloud Manager", "-dict-add", "License", "\"\"" }, (OS.isMacOSX107OrHigher() ? resolveString("$L(GR_Strings, RequiresAuthentication.OSX107OrHigher.message, "+getAppName()+")") : resolveString("$L(GR_Strings, RequiresAuthentication.OSX106.message, "+getAppName()+")")), getAuthImagePath());
					if (p != null) {
						try {
							p.waitFor();
						}
						catch (InterruptedException ioex) {
						}
					}
				}

				// Looked up before the command runs. The kill check at the end reuses this pid,
				// and an empty result disables that check.
				String portalServerID = "";
				if (killPortalServer) {
					portalServerID = getPortalServerID(gsLogAll);
					if (gsLogAll != null && !noLog) {
						gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): portalServerID: " + portalServerID);
					}
				}

				if (createInstanceVersionPlistValue && maService != null) {
					String plistPath = "/Library/Preferences/com.bellano.BIMcloud";
					// Needs the silentebsinstallwizardaction bean and a non-empty instance suffix;
					// otherwise nothing is written. The suffix is appended to the domain path, and
					// the plist read for the check is that path plus .plist.
					WizardBean wizard = getWizardTree().findWizardBean("silentebsinstallwizardaction");
					if (wizard != null) {
						SilentEBSInstallWizardAction silentEBSInstallWizardAction = (SilentEBSInstallWizardAction)wizard;
						if (!silentEBSInstallWizardAction.getInstanceSuffix().equals("")) {
							plistPath += silentEBSInstallWizardAction.getInstanceSuffix();
							if (gsLogAll != null && !noLog) {
								gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): createInstanceVersionPlistValue: " + plistPath);
							}
							// getValueFromPlistFile returns an empty string when the service or
							// file is unavailable. That counts as absent and leads to a write.
							String instanceVersionInPlist = getValueFromPlistFile(plistPath + ".plist", "/Instance Version", gsLogAll);
							if (gsLogAll != null && !noLog) {
								gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): createInstanceVersionPlistValue: " + plistPath + " instanceVersionInPlist: " + instanceVersionInPlist);
							}
							boolean toWrite = true;
							// A null or empty value means the key is absent, so it is written.
							if (instanceVersionInPlist != null && !instanceVersionInPlist.equals("")) {
								toWrite = false;
							}
							if (toWrite) {
								if (gsLogAll != null && !noLog) {
									gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): createInstanceVersionPlistValue: " + plistPath + " Instance Version does not exist, create it.");
								}
								Process p = maService.execPrivileged(new String[] { "/usr/bin/defaults", "write", plistPath, "Instance Version", "1.0" }, (OS.isMacOSX107OrHigher() ? resolveString("$L(GR_Strings, RequiresAuthentication.OSX107OrHigher.message, "+getAppName()+")") : resolveString("$L(GR_Strings, RequiresAuthentication.OSX106.message, "+getAppName()+")")), getAuthImagePath());
								if (p != null) {
									try {
										p.waitFor();
									}
									catch (InterruptedException ioex) {
									}
								}
							} else {
								if (gsLogAll != null && !noLog) {
									gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): createInstanceVersionPlistValue: " + plistPath + " Instance Version exists.");
								}
							}
						}
					}
				}

				if (writeCountry && maService != null) {
					String plistPath = "/Library/Preferences/com.bellano.BIMcloud";
					// Without the getebsinformationwizardaction bean, no country is written.
					WizardBean wizard = getWizardTree().findWizardBean("getebsinformationwizardaction");
					if (wizard != null) {
						GetEBSInformationWizardAction getEBSInformationWizardAction = (GetEBSInformationWizardAction)wizard;
						if (gsLogAll != null && !noLog) {
							gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): writeCountry: " + plistPath + " : " + getEBSInformationWizardAction.getCountry());
						}
						Process p = maService.execPrivileged(new String[] { "/usr/bin/defaults", "write", plistPath, "BIMcloud Manager", "-dict-add", "Country", getEBSInformationWizardAction.getCountry() }, (OS.isMacOSX107OrHigher() ? resolveString("$L(GR_Strings, RequiresAuthentication.OSX107OrHigher.message, "+getAppName()+")") : resolveString("$L(GR_Strings, RequiresAuthentication.OSX106.message, "+getAppName()+")")), getAuthImagePath());
						if (p != null) {
							try {
								p.waitFor();
							}
							catch (InterruptedException ioex) {
							}
						}
					}
				}

				// An empty command skips straight to the post-command steps.
				if ( !command.equals("") ) {
					// DELETEFOUNDBIMSERVERDATA is a marker, not a program. Here it becomes a
					// recursive chmod 777 on the first argument, and the folder itself is deleted
					// further down.
					if (!command.equals("DELETEFOUNDBIMSERVERDATA")) {
						//there may be no authentication service so execute anyway
						if (maService != null) {
							// Commands not matched by this list are launched with Runtime.exec,
							// with the RunPrivileged helper as element 0. Matched ones, by exact
							// name, substring or suffix, go through execPrivileged instead. For
							// example, /usr/sbin/installer ends with installer and takes the
							// execPrivileged branch.
							if (command.indexOf("RunInElevateMode") == -1 && !command.equals("cp") && !command.endsWith("WkInstaller.pl") && !command.endsWith("WkUninstaller.pl") && !command.endsWith("CMInstaller.pl") && !command.endsWith("CMUninstaller.pl") && !command.endsWith("installer") && !command.endsWith("CmUninstall")) {
								// For example, command /bin/x with arguments [a, b] becomes
								// [helperPath, /bin/x, a, b].
								cmdAndArgs = new String[arguments.length+2];
								cmdAndArgs[0] = pathRunPrivileged;
								cmdAndArgs[1] = command;
								System.arraycopy(arguments, 0, cmdAndArgs, 2, arguments.length);
								if (gsLogAll != null && !noLog)
									for (int i = 0; i < cmdAndArgs.length; i++)
										gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): executeCommand: parameter " + Integer.toString(i) + ": " + cmdAndArgs[i]);
								process = executeCommand(cmdAndArgs);
							} else {
								cmdAndArgs = new String[arguments.length+1];
								cmdAndArgs[0] = command;
								System.arraycopy(arguments, 0, cmdAndArgs, 1, arguments.length);
								if (gsLogAll != null && !noLog)
									for (int i = 0; i < cmdAndArgs.length; i++)
										gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): execPrivileged: parameter " + Integer.toString(i) + ": " + cmdAndArgs[i]);
								process = maService.execPrivileged(cmdAndArgs, (OS.isMacOSX107OrHigher() ? resolveString("$L(GR_Strings, RequiresAuthentication.OSX107OrHigher.message, "+getAppName()+")") : resolveString("$L(GR_Strings, RequiresAuthentication.OSX106.message, "+getAppName()+")")), getAuthImagePath());
							}
						} else {
							// With no authentication service, the command runs directly with its
							// arguments, without the helper.
							cmdAndArgs = new String[arguments.length+1];
							cmdAndArgs[0] = command;
							System.arraycopy(arguments, 0, cmdAndArgs, 1, arguments.length);
							if (gsLogAll != null && !noLog)
								for (int i = 0; i < cmdAndArgs.length; i++)
									gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): executeCommand: parameter " + Integer.toString(i) + ": " + cmdAndArgs[i]);
							process = executeCommand(cmdAndArgs);
						}
					} else {
						if (maService != null) {
							// Needs at least one argument holding the folder path. An empty
							// argument array throws here, and the run ends in ERROR.
							cmdAndArgs = new String[4];
							cmdAndArgs[0] = "/bin/chmod";
							cmdAndArgs[1] = "-R";
							cmdAndArgs[2] = "777";
							cmdAndArgs[3] = resolveString(arguments[0]);
							if (gsLogAll != null && !noLog)
								for (int i = 0; i < cmdAndArgs.length; i++)
									gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): execPrivileged: parameter " + Integer.toString(i) + ": " + cmdAndArgs[i]);
							process = maService.execPrivileged(cmdAndArgs, (OS.isMacOSX107OrHigher() ? resolveString("$L(GR_Strings, RequiresAuthentication.OSX107OrHigher.message, "+getAppName()+")") : resolveString("$L(GR_Strings, RequiresAuthentication.OSX106.message, "+getAppName()+")")), getAuthImagePath());
						} else {
							cmdAndArgs = new String[4];
							cmdAndArgs[0] = "/bin/chmod";
							cmdAndArgs[1] = "-R";
							cmdAndArgs[2] = "777";
							cmdAndArgs[3] = resolveString(arguments[0]);
							if (gsLogAll != null && !noLog)
								for (int i = 0; i < cmdAndArgs.length; i++)
									gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): execPrivileged: parameter " + Integer.toString(i) + ": " + cmdAndArgs[i]);
							process = executeCommand(cmdAndArgs);
						}
					}
				}
				// STARTED is set even when command is empty and no process was created. In that
				// case the stream handling below is skipped and the remaining steps still run.
				status = STARTED;

				try {
					// The started flag is set only after this delay, so a run that does not wait
					// returns no sooner than processExecDelay after launch.
					Thread.sleep(processExecDelay);
				} catch (InterruptedException ex) {
				}

				processStatus.setProcessStarted();

				// Standard mode drains both streams on separate threads and optionally waits for
				// exit. It then joins the drain threads, so all output has been handled before the
				// exit code is read.
				if (!ownWaitForCompletion && process != null) {
					if (outputHandler == null) {
						outputHandler = new DefaultProcessOutputHandler();
					}

					ProcessOutputThread outputThread = new ProcessOutputThread(process.getInputStream(), 0);
					ProcessOutputThread errorThread = new ProcessOutputThread(process.getErrorStream(), 1);
					outputThread.start();
					errorThread.start();

					if (waitForCompletion)
						process.waitFor();

					// After both joins, the default handler has finished, and any destination file
					// is complete.
					outputThread.join();
					errorThread.join();

					exitCode = process.exitValue();
					if (gsLogAll != null && !noLog)
						gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): exitCode: " + Integer.toString(exitCode));
				} else if (process != null) {
					if (outputHandler == null) {
						outputHandler = new DefaultProcessOutputHandler();
					}
					// In own-wait mode the streams are still drained, without waiting here.
					new ProcessOutputThread(process.getInputStream(), 0).start();
					new ProcessOutputThread(process.getErrorStream(), 1).start();
				}

				// Also fills masterModuleVersion, which the else branch parses.
				if (!IsMasterBIMServerModule()) {
					if (deleteBIMServerPathFromPlist && maService != null) {
						if (gsLogAll != null && !noLog) {
							gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): execPrivileged: " + "/usr/bin/defaults delete /Library/Preferences/com.bellano.BIMServer BIM Server Path");
						}
						Process p = maService.execPrivileged(new String[] { "/usr/bin/defaults", "delete", "/Library/Preferences/com.bellano.BIMServer", "BIM Server Path" },(OS.isMacOSX107OrHigher() ? resolveString("$L(GR_Strings, RequiresAuthentication.OSX107OrHigher.message, "+getAppName()+")") : resolveString("$L(GR_Strings, RequiresAuthentication.OSX106.message, "+getAppName()+")")), getAuthImagePath());
						if ( p != null ) {
							try {
								p.waitFor();
							}
							catch ( InterruptedException ioex ) { }
						}
					}

					if (deleteOldStyleStopSign && maService != null) {
						if (gsLogAll != null && !noLog) {
							gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): execPrivileged: " + "/usr/bin/defaults delete /Library/Preferences/com.bellano.BIM Server BIM Server");
						}
						Process p = maService.execPrivileged(new String[] { "/usr/bin/defaults", "delete", "/Library/Preferences/com.bellano.BIM Server", "BIM Server" }, (OS.isMacOSX107OrHigher() ? resolveString("$L(GR_Strings, RequiresAuthentication.OSX107OrHigher.message, "+getAppName()+")") : resolveString("$L(GR_Strings, RequiresAuthentication.OSX106.message, "+getAppName()+")")), getAuthImagePath());
						if (p != null) {
							try {
								p.waitFor();
							}
							catch (InterruptedException ioex) {
							}
						}
					}
				} else {
					if (deleteOldStyleStopSign && maService != null) {
						String dataFolder = resolveString("$P(absoluteInstallLocation)");
						dataFolder += "/Server Modules/";
						dataFolder += masterModuleVersion;
						dataFolder += "/TeamworkServer";
						// masterModuleVersion needs at least three characters. For example, 270
						// gives major 27, minor 0 and shortversion 27, while 271 gives 27.1. A
						// shorter value throws, and the run ends in ERROR.
						String version = masterModuleVersion.substring(0,2);
						String versionMinor = masterModuleVersion.substring(2,3);
						// A dictionary in old-style property-list text, passed to defaults write
						// as one argument. buildnum is fixed at 9000.
						String content = "{ \"BIM Server\" = { \"BIM Server "+version+"."+versionMinor+".0 INT v1\" = { \"\" = \""+dataFolder+"\"; }; \"buildnum\" = \"9000\"; \"datafolder\" = \""+dataFolder+"\"; \"registered\" = \""+version+"."+versionMinor+".0 INT v1\"; \"shortversion\" = \""+version+(versionMinor.equals("0") ? "" : "."+versionMinor)+"\"; }; }";
						if (gsLogAll != null && !noLog) {
							gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): execPrivileged: " + "/usr/bin/defaults write /Library/Preferences/com.bellano.BIM Server "+content);
						}
						Process p = maService.execPrivileged(new String[] { "/usr/bin/defaults", "write", "/Library/Preferences/com.bellano.BIM Server", content }, (OS.isMacOSX107OrHigher() ? resolveString("$L(GR_Strings, RequiresAuthentication.OSX107OrHigher.message, "+getAppName()+")") : resolveString("$L(GR_Strings, RequiresAuthentication.OSX106.message, "+getAppName()+")")), getAuthImagePath());
						if (p != null) {
							try {
								p.waitFor();
							}
							catch (InterruptedException ioex) {
							}
						}
					}
				}

				if (createOldStyleStopSign && maService != null) {
					String dataFolder = resolveString("$P(absoluteInstallLocation)");
					dataFolder += "/Server Modules/";
					// The getmodulebimserverinformationwizardaction bean must exist; a missing
					// bean throws and ends the run in ERROR. It supplies the folder name and a
					// dotted version.
					WizardBean mywizard = getWizardTree().findWizardBean("getmodulebimserverinformationwizardaction");
					GetModuleBIMServerInformationWizardAction getModuleBIMServerInformationWizardAction = (GetModuleBIMServerInformationWizardAction)mywizard;
					dataFolder += getModuleBIMServerInformationWizardAction.getVersionThousandForm();
					dataFolder += "/TeamworkServer";
					String version = getModuleBIMServerInformationWizardAction.getVersion();
					String versionMinor = "0";
					// Splits at the first dot. For example, 27.1 gives major 27 and minor 1, and
					// 27 keeps minor 0 with shortversion 27.
					int posDot = version.indexOf(".");
					if (posDot != -1) {
						versionMinor = version.substring(posDot+1);
						version = version.substring(0, posDot);
					}
					String content = "{ \"BIM Server\" = { \"BIM Server "+version+"."+versionMinor+".0 INT v1\" = { \"\" = \""+dataFolder+"\"; }; \"buildnum\" = \"9000\"; \"datafolder\" = \""+dataFolder+"\"; \"registered\" = \""+version+"."+versionMinor+".0 INT v1\"; \"shortversion\" = \""+version+(versionMinor.equals("0") ? "" : "."+versionMinor)+"\"; }; }";
					if (gsLogAll != null && !noLog) {
						gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): execPrivileged: " + "/usr/bin/defaults write /Library/Preferences/com.bellano.BIM Server "+content);
					}
					Process p = maService.execPrivileged(new String[] { "/usr/bin/defaults", "write", "/Library/Preferences/com.bellano.BIM Server", content }, (OS.isMacOSX107OrHigher() ? resolveString("$L(GR_Strings, RequiresAuthentication.OSX107OrHigher.message, "+getAppName()+")") : resolveString("$L(GR_Strings, RequiresAuthentication.OSX106.message, "+getAppName()+")")), getAuthImagePath());
					if (p != null) {
						try {
							p.waitFor();
						}
						catch (InterruptedException ioex) {
						}
					}
				}

				// Runs after the chmod launched above. Direct children are deleted, with
				// subfolders emptied first by DeleteSubSubDir, and then the folder itself. If
				// listFiles cannot list the folder, it returns null and the run ends in ERROR.
				if (command.equals("DELETEFOUNDBIMSERVERDATA")) {
					File folder = new File(resolveString(arguments[0]));
					int length = folder.listFiles().length;
					File[] files = folder.listFiles();
					for (int i = 0; i < length; i++) {
						if (files[i].isDirectory())
									DeleteSubSubDir(folder.getAbsolutePath()+"/"+files[i].getName());
						files[i].delete();
					}
					folder.delete();
					if (gsLogAll != null && !noLog) {
						gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): DELETEFOUNDBIMSERVERDATA: " + folder.getAbsolutePath());
					}
				}

				// The module folder is the install location plus /Server Modules/ plus the version
				// in thousand form. The chmod runs only if that folder exists and the service is
				// present.
				if (chmodForUninstall) {
					WizardBean wizard = getWizardTree().findWizardBean("getmodulebimserverinformationuninstallwizardaction");
					if (wizard != null) {
						GetModuleBIMServerInformationUninstallWizardAction getModuleBIMServerInformationUninstallWizardAction = (GetModuleBIMServerInformationUninstallWizardAction)wizard;
						String installationModuleFolderPath = resolveString("$P(absoluteInstallLocation)/Server Modules/")+getModuleBIMServerInformationUninstallWizardAction.getVersionThousandForm();
						File installationModuleFolder = new File(installationModuleFolderPath);
						if (installationModuleFolder.exists()) {
							if (maService != null) {
								if (gsLogAll != null && !noLog) {
									gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): execPrivileged: " + "/bin/chmod -R 777 "+installationModuleFolder.getAbsolutePath());
								}
								Process p = maService.execPrivileged(new String[] { "/bin/chmod", "-R", "777", installationModuleFolder.getAbsolutePath() }, (OS.isMacOSX107OrHigher() ? resolveString("$L(GR_Strings, RequiresAuthentication.OSX107OrHigher.message, "+getAppName()+")") : resolveString("$L(GR_Strings, RequiresAuthentication.OSX106.message, "+getAppName()+")")), getAuthImagePath());
								if (p != null) {
									try {
										p.waitFor();
									}
									catch (InterruptedException ioex) {
									}
								}
							}
						}
					}
				}

				// After the chmod, chflags nouchg clears the user-immutable flag across the tree.
				if (chmodForUninstallEBS) {
					WizardBean wizard = getWizardTree().findWizardBean("getebsinformationuninstallwizardaction");
					if (wizard != null) {
						GetEBSInformationUninstallWizardAction getEBSInformationUninstallWizardAction = (GetEBSInformationUninstallWizardAction)wizard;
						File productFolder = new File(resolveString(getEBSInformationUninstallWizardAction.getProductFolderPath()));
						if (productFolder.exists()) {
							if (maService != null) {
								if (gsLogAll != null && !noLog) {
									gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): execPrivileged: " + "/bin/chmod -R 777 "+productFolder.getAbsolutePath());
								}
								Process p = maService.execPrivileged(new String[] { "/bin/chmod", "-R", "777", productFolder.getAbsolutePath() }, (OS.isMacOSX107OrHigher() ? resolveString("$L(GR_Strings, RequiresAuthentication.OSX107OrHigher.message, "+getAppName()+")") : resolveString("$L(GR_Strings, RequiresAuthentication.OSX106.message, "+getAppName()+")")), getAuthImagePath());
								if (p != null) {
									try {
										p.waitFor();
									}
									catch (InterruptedException ioex) {
									}
								}
								if (gsLogAll != null && !noLog) {
									gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): execPrivileged: " + "chflags -R nouchg "+productFolder.getAbsolutePath());
								}
								p = maService.execPrivileged(new String[] { "chflags", "-R", "nouchg", productFolder.getAbsolutePath() }, (OS.isMacOSX107OrHigher() ? resolveString("$L(GR_Strings, RequiresAuthentication.OSX107OrHigher.message, "+getAppName()+")") : resolveString("$L(GR_Strings, RequiresAuthentication.OSX106.message, "+getAppName()+")")), getAuthImagePath());
								if (p != null) {
									try {
										p.waitFor();
									}
									catch (InterruptedException ioex) {
									}
								}
							}
						}
					}
				}

				// Polls up to five times, about one second apart. The first poll that misses the
				// pid means the process is gone, and nothing more is done.
				if (killPortalServer && !portalServerID.equals("")) {
					boolean foundPortalServerProcess = true;
					for (int i=0; i<5; i++) {
						if (gsLogAll != null && !noLog) {
							gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): search PortalServer process: before wait for a second");
						}
						long startTime = System.currentTimeMillis();

						// Waits about one second by repeatedly reading the clock.
						while ( (System.currentTimeMillis() - startTime) < 1000 ) { }
						if (gsLogAll != null && !noLog) {
							gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): search PortalServer process: after wait for a second");
						}

						boolean foundPortalServerProcess1 = searchPortalServerProcess(portalServerID);

						if (foundPortalServerProcess1) {
							if (gsLogAll != null && !noLog) {
								gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): search PortalServer process: process found");
							}
						} else {
							if (gsLogAll != null && !noLog) {
								gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): search PortalServer process: process not found -> nothing to do");
							}
							foundPortalServerProcess = false;
							break;
						}
					}

					// Still listed after all five polls, so SIGKILL is sent through the privileged
					// service; this is skipped if the service is null. The second polling round
					// only logs whether the pid disappeared.
					if (foundPortalServerProcess) {
						if (gsLogAll != null && !noLog) {
							gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): PortalServer process is not stopped -> to kill");
						}
						if (maService != null) {
							Process p = maService.execPrivileged(new String[] { "kill", "-9", portalServerID }, (OS.isMacOSX107OrHigher() ? resolveString("$L(GR_Strings, RequiresAuthentication.OSX107OrHigher.message, "+getAppName()+")") : resolveString("$L(GR_Strings, RequiresAuthentication.OSX106.message, "+getAppName()+")")), getAuthImagePath());
							if (p != null) {
								try {
									p.waitFor();
								}
								catch (InterruptedException ioex) { }
							}
						}
						for (int i=0; i<5; i++) {
							if (gsLogAll != null && !noLog) {
								gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): search PortalServer process: before wait for a second");
							}
							long startTime = System.currentTimeMillis();

							while ( (System.currentTimeMillis() - startTime) < 1000 ) { }
							if (gsLogAll != null && !noLog) {
								gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): search PortalServer process: after wait for a second");
							}

							boolean foundPortalServerProcess1 = searchPortalServerProcess(portalServerID);

							if (foundPortalServerProcess1) {
								if (gsLogAll != null && !noLog) {
									gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): search PortalServer process: process found");
								}
							} else {
								if (gsLogAll != null && !noLog) {
									gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): search PortalServer process: process not found -> everything is ok");
								}
								break;
							}
						}
					}
				}

				// Reached only when every step above completed without an exception.
				status = FINISHED;
			} catch (Exception ex) {
				// The message is printed and carried into the ProcessExecException. The outer
				// executeProcess then logs it.
				System.out.println(ex.getMessage());
				status = ERROR;
				throw new ProcessExecException(ex.getMessage());
			}
		}

		/**
		 * Copies the packed auth.tiff resource to a new temp file on every call, marks it for
		 * deletion at exit, and returns its path. An IOException yields null; only IOException is
		 * caught.
		 */
		private String getAuthImagePath() {
			try {
				URL source = getResource(getBeanId()+"/auth.tiff");
				File dest = File.createTempFile("auth", ".tiff");
				InputStream in = source.openStream();
				OutputStream out = new FileOutputStream(dest);
				byte[] buffer = new byte[1024];
				int read;
				while ((read = in.read(buffer)) > 0)
					out.write(buffer, 0, read);
				in.close();
				out.close();
				dest.deleteOnExit();
				return dest.getAbsolutePath();
			}
			catch (IOException ex) {
			}
			return null;
		}

		/**
		 * Derives the name shown in prompts from where this class was loaded from. If its jar sits
		 * in X.app/Contents/Resources/Java, it returns X; if uninstaller.app sits beside it, it
		 * returns uninstaller; otherwise an empty string. For example,
		 * /Applications/Setup.app/Contents/Resources/Java/setup.jar gives Setup.
		 */
		private String getAppName() {
			URI uri;
			try {
				uri = GSMacAuthenticatedExecWizardAction.class.getProtectionDomain().getCodeSource().getLocation().toURI();
			} catch (URISyntaxException ex) {
				uri = null;
			}
			String path = "";
			if (uri != null)
				path = uri.getPath();
			if (path.equals(""))
				return "";

			File temp = new File(path).getParentFile();
			if (temp.getAbsolutePath().endsWith("/Contents/Resources/Java")) {
				File app = temp.getParentFile().getParentFile().getParentFile();
				String name = app.getName();
				if (name.endsWith(".app"))
					return name.substring(0, name.length()-4);
			}
			File uninstaller = new File(temp.getAbsolutePath()+"/uninstaller.app");
			if (uninstaller.exists())
				return "uninstaller";
			return "";
		}

		/** recursively deletes the contents of the given folder and the folder itself */
		private void DeleteSubSubDir( String a_Dirfullpath )
		{

		   // A folder that cannot be listed is deleted as if it were empty. Subfolders are
		   // emptied before their own delete, because File.delete fails on a folder that is not
		   // empty.
		   File dir = new File( a_Dirfullpath );

		   File[] files = dir.listFiles();
		   int length = (files == null) ? 0 : files.length;
		   if (length>0) {

		      for ( int i = 0; i < length; i++ )
		      {
		         if ( files[ i ].isDirectory() ) {
					DeleteSubSubDir(a_Dirfullpath+"/"+files[i].getName());
				 }
		         // The result of delete is ignored. A child that cannot be removed leaves the
		         // folder non-empty, and the final delete then fails quietly.
		         files[ i ].delete();
		      }
		   }
		   dir.delete();

		}

		/**
		 * Reads the uninstaller archive's install location from the product tree. A service
		 * failure gives an empty string.
		 */
		private String getUninstallerFolderName() {
			try {
				ProductService service = (ProductService)getService("productService");
				UninstallerArchive ua = (UninstallerArchive)service.getProductTreeProperty("/product.xml", "uninstallerArchive");
				return ua.getInstallLocation();
			} catch (ServiceException e) {
			}

			return "";
		}

		/**
		 * Returns the live array, not a copy. It lists only entries created by the default output
		 * handler.
		 */
		public String[] getCreatedDirectories() {
			return createdDirsAndFiles;
		}

		/** returns the exit code of the process.
		 */
		public int getExitCode() {
			return exitCode;
		}

		public synchronized boolean getProcessStarted() {
			return processStatus.getProcessStarted();
		}

		/** return process status
		 */
		public int getStatus() {
			return status;
		}

		/**
		 * Stores the array as given, whereas the constructor copies it.
		 */
		public void setArguments(String[] arguments) {
			this.arguments = arguments;
		}

		public void setRunchmods(String[] runchmods) {
			GSMacAuthenticatedExecWizardAction.this.runchmods = runchmods;
		}

		public void setRunTeamworkServerMonitor(String runTeamworkServerMonitor) {
			this.runTeamworkServerMonitor = runTeamworkServerMonitor;
		}

		public void setUnloadTeamworkServerMonitor(String unloadTeamworkServerMonitor) {
			this.unloadTeamworkServerMonitor = unloadTeamworkServerMonitor;
		}

		public void setCommand(String command) {
			this.command = command;
		}

		/** specify the amount of time to sleep after starting a process.
		 * negative values are ignored.
		 *
		 * @param milliseconds
		 *            the number of milliseconds to wait. default value is 500.
		 */
		public void setProcessExecDelay(long milliseconds) {
			if (milliseconds >= 0) {
				this.processExecDelay = milliseconds;
			}
		}

		/** set the handler for output generated by the underlying process.
		 *
		 * @param handler
		 *            the handler implementation
		 */
		public void setProcessOutputHandler(ProcessOutputHandler handler) {
			// Must be set before executeProcess drains the streams. A null value is replaced by
			// the default handler.
			this.outputHandler = handler;
		}

		/**
		 * Appends by allocating a new array of the combined length. For example, 2 existing plus 3
		 * new entries gives 5, with the new ones last. It is synchronized because the output and
		 * error threads can both add entries.
		 */
		private synchronized void updateCreatedDirsAndFiles(String[] dirsAndFiles) {
			if (dirsAndFiles != null) {
				String[] tmp = createdDirsAndFiles;
				createdDirsAndFiles = new String[createdDirsAndFiles.length + dirsAndFiles.length];
				System.arraycopy(tmp, 0, createdDirsAndFiles, 0, tmp.length);
				System.arraycopy(dirsAndFiles, 0, createdDirsAndFiles, tmp.length, dirsAndFiles.length);
			}
		}
	}

	/**
	 * Returns true only when the fixed preference plist is a regular file, the property-list
	 * service opens it, and its Master Module Version entry is non-empty. As a side effect it
	 * stores that entry, even null or empty, in masterModuleVersion. Service and read failures are
	 * logged and give false.
	 */
	private boolean IsMasterBIMServerModule() {
		File propertyListFile = new File("/Library/Preferences/com.bellano.BIMServer.plist");
		if (propertyListFile.exists() && propertyListFile.isFile()) {
			GSMacPropertyListService mplService = null;
			try {
				mplService = (GSMacPropertyListService)GSServiceManager.getServiceManager().getService(GSMacPropertyListService.NAME, this);
			}
			catch (GSServiceException gssex) {
				logEvent(this, "err", gssex);
			}
			if (mplService != null) {
				GSMacPropertyList propertyList = null;
				try {
					propertyList = mplService.openPropertyList(propertyListFile.getAbsolutePath());
				}
				catch (IOException ioex) {
					logEvent(this, "err", ioex);
				}
				if (propertyList != null) {
					masterModuleVersion = propertyList.getProperty("/Master Module Version");
					if (masterModuleVersion == null || masterModuleVersion.equals(""))
						return false;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * valueName is passed to getProperty as given, for example /Instance Version. The method
	 * returns an empty string when the service or file is unavailable, and otherwise whatever
	 * getProperty yields, which may be null.
	 */
	private String getValueFromPlistFile(String path, String valueName, GSLogAll gsLogAll) {
		GSMacPropertyListService mplService = null;
		try {
			mplService = (GSMacPropertyListService)GSServiceManager.getServiceManager().getService(GSMacPropertyListService.NAME, this);
			if (gsLogAll != null && !noLog)
				gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): getValueFromPlistFile: service get");
		}
		catch (GSServiceException gssex) {
			logEvent(this, "err", gssex);
		}
		if (mplService == null)
			return "";

		GSMacPropertyList propertyList = null;
		try {
			propertyList = mplService.openPropertyList(path);
			if (gsLogAll != null && !noLog)
				gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): getValueFromPlistFile: get propertyList");
		}
		catch (IOException ioex) {
			logEvent(this, "err", ioex);
		}
		if (propertyList != null) {
			String value = propertyList.getProperty(valueName);
			if (gsLogAll != null && !noLog)
				gsLogAll.log("GSMacAuthenticatedExecWizardAction (" + getBeanId() + "): getValueFromPlistFile: get value");
			return value;
		}
		return "";
	}

	/** Default constructor. */
	public GSMacAuthenticatedExecWizardAction() {
		preDeleteGWC = false;
	}

	/** Called by the builder to include resources and properties for this
	 * bean.
	 */
	public void build(WizardBuilderSupport support) {
		// Runs when the installer is built. It packs the service classes and the authentication
		// service, the RunPrivileged helper, the prompt image on macOS builders, the bundled
		// executable, and the classes this action loads at run time.
		super.build(support);

		try {
			GSServiceManager.putClasses(support);
			try {
				GSServiceManager.getServiceManager().putService(GSMacAuthenticationService.NAME, support);
			}
			catch (GSServiceException gssex) {
				logEvent(this, "err", gssex);
			}
		}
		catch (IOException ioex) {
			logEvent(this, "err", ioex);
		}

		support.putRequiredService("productService");
		// Resolved on the build machine. The helper is stored under beanId/RunPrivileged, which is
		// where execute later reads it from.
		String path = resolveString("$A(IS_HOME)/Programs/"+RUNPRIVILEGEDNAME);
		try {
			support.putResource(path, getBeanId() + "/" + RUNPRIVILEGEDNAME);
		}
		catch (IOException ioex) {
			logEvent(this, "err", ioex);
		}
		if (OS.isMacOSX()) {
			try {
				support.putResource(resolveString(authGifPath), getBeanId()+"/auth.tiff");
			}
			catch (IOException ioex) {
				logEvent(this, "err", ioex);
			}
		}

		try {
			if (bundleExecutable) {
				boolean ok = true;

				// A blank command, or one that resolves to null, skips bundling, but the class
				// entries below are still packed.
				if ( command.trim().length() == 0 ) {
					support.logEvent(this, "err", "Executable file name must be specified");
					ok = false;
				}
				else {
					// The build-time resolved path replaces command. At run time,
					// getProcessRuntimeLocation uses only its file name.
					command = resolveString(command, "command", support);

					if (command == null)
						ok = false;
				}

				if (ok) {
					if (new File(command).exists()) {
						// Stored as beanId + separator + file name, which is the same key
						// getProcessRuntimeLocation reads.
						String resourcePath = getBeanId() + File.separator + (new File(FileUtils.normalizeFileName(command))).getName();
						support.putResource(command, resourcePath);

						support.putRequiredService("fileService");

						// For uninstaller builds, mode 0 excludes the packed executable from
						// uninstaller resources and mode 1 lifts that exclusion. Other modes leave
						// it as it is.
						if ( support instanceof UninstallerWizardBuilderSupport ) {
							UninstallerWizardBuilderSupport uninstallerwizardbuildersupport = (UninstallerWizardBuilderSupport)support;

							if ( uninstallerwizardbuildersupport.getMode() == 0 )
								uninstallerwizardbuildersupport.excludeUninstallerResource(resourcePath);
							else if ( uninstallerwizardbuildersupport.getMode() == 1 )
								uninstallerwizardbuildersupport.removeUninstallerResourceExclusion(resourcePath);
						}
					}
					else {
						support.logEvent(this, "err", "File not found " + command);
						// Returning here also skips packing the classes below.
						return;
					}
				}
			}
			// Packs this action, its nested classes and the module-information action that
			// executeProcess casts to.
			support.putClass(getClass().getName());
			support.putClass(AuthProcessExec.class.getName());
			support.putClass(AuthProcessExec.ProcessStatus.class.getName());
			support.putClass(AuthProcessExec.ProcessOutputThread.class.getName());
			support.putClass(AuthProcessExec.DefaultProcessOutputHandler.class.getName());
			support.putClass(GetModuleBIMServerInformationWizardAction.class.getName());
		}
		catch (Exception ex) {
			support.logEvent(this, "err", "Unable to build " + (getClass().getName()));
		}
	}

	/** Called to cancel the installation.
	 *
	 */
	public void cancel() throws OperationRejectedException {
		// Kills only the launched command. The worker thread still goes on with its remaining
		// steps.
		super.cancel();

		if (processExec != null) {
			processExec.destroy();
		}
	}

	/** creates new <code>AuthProcessExec</code> object and returns it for
	 * further processing
	 */
	protected AuthProcessExec createProcessExec() {
		// Resolves the command, every argument and every runchmods entry at install time, then
		// stores a new AuthProcessExec in processExec and returns it. A failed service lookup only
		// leaves the service null. If extracting a bundled executable fails, the ServiceException
		// is logged and processExec is left as it was.
		GSMacAuthenticationService maService = null;
		try {
			maService = (GSMacAuthenticationService)GSServiceManager.getServiceManager().getService(GSMacAuthenticationService.NAME, this);
		}
		catch (GSServiceException gssex) {
			logEvent(this, "err", gssex);
		}
		try {
			String command1 = null;
			if (bundleExecutable) {
				command1 = getProcessRuntimeLocation();
			}
			else {
				command1 = resolveString(command);
			}
			String[] args = new String[arguments.length];
			for (int i = 0; i < arguments.length; i++)
				args[i] = resolveString(arguments[i]);
			String[] chmods = new String[runchmods.length];
			for (int i = 0; i < runchmods.length; i++)
				chmods[i] = resolveString(runchmods[i]);

			// A .pkg command is moved into args[1] and replaced by installer, which takes the
			// execPrivileged branch. The arguments therefore need at least two entries. For
			// example, -pkg, x, -target, / becomes -pkg, the package path, -target, /.
			if (command1.endsWith(".pkg")) {
				args[1] = command1;
				command1 = "installer";
			}

			// Output files are used only in waited runs. Otherwise both streams are drained and
			// dropped.
			if (waitForCompletion) {
				processExec = new AuthProcessExec(getAuthenticated() ? maService : null, command1, args, chmods, resolveString(runTeamworkServerMonitor), unloadTeamworkServerMonitor, resolveString(stdoutDestination), resolveString(stderrDestination));
			}
			else {
				processExec = new AuthProcessExec(getAuthenticated() ? maService : null, command1, args, chmods, resolveString(runTeamworkServerMonitor), unloadTeamworkServerMonitor);
			}
		}
		catch (ServiceException serviceexception) {
			logEvent(this, "err", serviceexception);
		}

		return processExec;
	}

	/**
	 * Lists the user's processes with ps -x and reports whether any line contains the resolved
	 * moduleExecutable, ignoring case. execute calls it about every 250 ms in own-wait mode. A ps
	 * failure counts as not found.
	 */
	public boolean ownWaitFor(String moduleExecutable) {
		boolean foundInProcessList = false;
		Process p = null;
		String line;
		try {
			p = Runtime.getRuntime().exec("ps -x -w -w");
			BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));
			while ((line = input.readLine()) != null) {
				if (line.toUpperCase().indexOf(resolveString(moduleExecutable).toUpperCase()) != -1) {
					foundInProcessList = true;
					break;
				}
			}
			input.close();
		} catch (IOException ioex) {
		}
		if (p != null) {
			try {
				p.waitFor();
			} catch (InterruptedException ioex) {
			}
		}
		return foundInProcessList;
	}

	/** Called by execution engine to handle AsynchronousWizardAction
	 * processing.
	 */
	public void execute(WizardBeanEvent event) {
		// Extracts the RunPrivileged helper to a new temp file in java.io.tmpdir and marks it 755.
		// On any IOException it returns at once, without starting the worker or touching progress.
		pathRunPrivileged = "";
		String path = System.getProperty("java.io.tmpdir");
		try {
			URL source = getResource(getBeanId()+"/"+RUNPRIVILEGEDNAME);
			File dest = File.createTempFile(RUNPRIVILEGEDNAME, null, new File(path));
			InputStream in = source.openStream();
			OutputStream out = new FileOutputStream(dest);
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) > 0)
				out.write(buffer, 0, read);
			in.close();
			out.close();
			pathRunPrivileged = dest.getAbsolutePath();

			Process p =	Runtime.getRuntime().exec(new String[] {"/bin/chmod", "755", pathRunPrivileged});
			if ( p != null ) {
				try {
					p.waitFor();
				}
				catch ( InterruptedException ioex ) { }
			}
		}
		catch (IOException ex) {
			return;
		}

		// Progress starts at 0, and only the polling loops below advance it.
		getState().setStatusDescription(resolveString(description));
		resetProgress();
		Thread thread = new Thread(this);
		thread.setPriority(Thread.NORM_PRIORITY);
		thread.start();

		if (waitForCompletion) {
			// First wait until the worker thread has created processExec and moved it past
			// NOT_STARTED; processExec is assigned on the worker thread, so it can be null here
			// for a while. A worker that died without one ends the wait.
			while ((processExec == null || processExec.getStatus() == AuthProcessExec.NOT_STARTED) && thread.isAlive()) {
				try {
					Thread.sleep(250);
				} catch (InterruptedException ex) {
					// An interrupted wizard thread ends execute with an Error.
					throw new Error();
				}
			}
			if (!ownWaitForCompletion) {
				// Loops while the worker lives and processExec is null or its status is neither
				// FINISHED nor ERROR.
				while ((processExec == null || processExec.getStatus() != AuthProcessExec.FINISHED && processExec.getStatus() != AuthProcessExec.ERROR) && thread.isAlive()) {
					try {
						Thread.sleep(250);
					} catch (InterruptedException ex) {
						throw new Error();
					}

					incrementProgress();
				}
			} else {
				// Own-wait mode keeps polling while the worker is still busy. It also keeps
				// polling, even after the worker ended, for as long as ps still lists the command.
				while ((processExec == null || processExec.getStatus() != AuthProcessExec.FINISHED && processExec.getStatus() != AuthProcessExec.ERROR) && thread.isAlive() || ownWaitFor(command)) {
					try {
						Thread.sleep(250);
					} catch (InterruptedException ex) {
						throw new Error();
					}

					incrementProgress();
				}
			}
			// A null processExec, meaning setup failed, gives -1.
			exitCode = processExec == null ? -1 : processExec.getExitCode();
		} else { // dont wait for process completion
			// wait for process to start
			while ((processExec == null || !processExec.getProcessStarted()) && thread.isAlive()) {
				try {
					Thread.sleep(250);
				} catch (InterruptedException ex) {
					throw new Error();
				}
			}
		}



		// A canceled run keeps its last percentage instead of jumping to 100.
		if (!getState().isCanceled())
			getState().setPercentComplete(100);

		// After this, getStatus reports NOT_STARTED and getReturnValue reports 0. exitCode keeps
		// the value copied above.
		processExec = null;

	}

	/** executes underlying process by getting <code>AuthProcessExec</code>
	 * implementation and then actually calling it's executeProcess() method
	 */
	private void executeProcess() {
		try {
			// createProcessExec both sets and returns processExec, so the polling loop can already
			// see the object before this assignment.
			processExec = createProcessExec();
			processExec.executeProcess();
		} catch (Exception ex) {
			// createProcessExec leaves processExec null when the command cannot be set up.
			if (processExec != null)
				processExec.exitCode = -1;
			// Failures are only logged. The wizard notices them through ERROR status or a null
			// processExec.
			logEvent(this, "err", ex);
		}
	}

	/** get command arguments */
	public String[] getArguments() {
		return arguments;
	}

	/** get CHMOD arguments */
	public String[] getRunchmods() {
		return runchmods;
	}

	/** get RunTeamworkServerMonitor */
	public String getRunTeamworkServerMonitor() {
		return runTeamworkServerMonitor;
	}

	/** get UnloadTeamworkServerMonitor */
	public String getUnloadTeamworkServerMonitor() {
		return unloadTeamworkServerMonitor;
	}

	/** get command */
	public String getCommand() {
		return command;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Extracts the executable packed under beanId plus its file name to a temp file, marks it 755,
	 * and returns the temp path. A chmod that cannot start is ignored. An extraction failure
	 * becomes ServiceException code 315.
	 */
	private String getProcessRuntimeLocation() throws ServiceException {
		String path = null;

		String normalizedFileName = FileUtils.normalizeFileName(command);
		String fileName = (new File(normalizedFileName)).getName();

		try {
			path = FileUtils.createTempFile(
				getResource(getBeanId() + File.separator + fileName),
				FileUtils.getName(fileName)
			);

			String parameters = "775";
			Process p = null;
			try {
				p = Runtime.getRuntime().exec(new String[] {"/bin/chmod", "755", path});
			} catch (IOException ioex) {
			}
			if ( p != null ) {
				try {
					p.waitFor();
				}
				catch ( InterruptedException ioex ) { }
			}

			return path;
		} catch (IOException ioexception) {
			throw new ServiceException(
				315,
				"cannot extract executable " + fileName + ": " + ioexception
			);
		}
	}

	/** return process return value. this value is available only after process
	 * completion.
	 */
	public int getReturnValue() {
		// Returns 0 rather than -1 when no run is active, including after execute has cleared
		// processExec.
		return (processExec == null) ? 0 : processExec.getExitCode();
	}

	/** return process status.
	 */
	public int getStatus() {
		return ((processExec == null) ? AuthProcessExec.NOT_STARTED : processExec.getStatus());
	}

	public String getStderrDestination() {
		return stderrDestination;
	}

	public String getStdoutDestination() {
		return stdoutDestination;
	}

	/**
	 * Adds one percent at most once per secondsPerIncrement seconds and stops below 99. Each time
	 * the bar reaches percentMilestone, the milestone moves halfway to 100 and the interval
	 * doubles. Starting from resetProgress: 1 s per step up to 33, 2 s up to 66, 4 s up to 83, 8 s
	 * up to 91, and 16 s up to 95.
	 */
	private void incrementProgress() {
		if (getState().getPercentComplete() < 99) {
			if (getState().getPercentComplete() >= percentMilestone) {
				percentMilestone += Math.floor((100 - percentMilestone) / 2);
				secondsPerIncrement *= 2;
			}

			if ((System.currentTimeMillis() - lastTime) / 1000 >= secondsPerIncrement) {
				getState().incrementProgress(1);
				lastTime = System.currentTimeMillis();
			}
		}
	}

	public boolean isBundleExecutable() {
		return bundleExecutable;
	}

	public boolean isWaitForCompletion() {
		return waitForCompletion;
	}

	public boolean isOwnWaitForCompletion() {
		return ownWaitForCompletion;
	}

	public boolean isChmodForUninstall() {
		return chmodForUninstall;
	}

	public boolean isChmodForUninstallEBS() {
		return chmodForUninstallEBS;
	}

	public boolean isCreateInstanceVersionPlistValue() {
		return createInstanceVersionPlistValue;
	}

	public boolean isWriteCountry() {
		return writeCountry;
	}

	public boolean isNoLog() {
		return noLog;
	}

	public boolean isWriteBIMServerPathToPlist() {
		return writeBIMServerPathToPlist;
	}

	public boolean isDeleteBIMServerPathFromPlist() {
		return deleteBIMServerPathFromPlist;
	}

	public boolean isCreateOldStyleStopSign() {
		return createOldStyleStopSign;
	}

	public boolean isDeleteOldStyleStopSign() {
		return deleteOldStyleStopSign;
	}

	public boolean isDeleteBIMServerPlist() {
		return deleteBIMServerPlist;
	}

	public boolean isDeleteEBSTypeFromPlist() {
		return deleteEBSTypeFromPlist;
	}

	public boolean isPreDeleteGWC() {
		return preDeleteGWC;
	}

	public boolean isKillPortalServer() {
		return killPortalServer;
	}

	/**
	 * Must run before the polling loops, because incrementProgress starts from these values.
	 */
	private void resetProgress() {
		secondsPerIncrement = 1;
		percentMilestone = 33;
		lastTime = System.currentTimeMillis();
		getState().setPercentComplete(0);
	}

	/**
	 * Entry point of the worker thread that execute starts.
	 */
	public void run() {
		executeProcess();
	}

	// -------------------------------------------------------------------------

	public int getExitCode() {
		return exitCode;
	}

	public void setArguments(String[] args) {
		arguments = args;
	}

	public void setRunchmods(String[] runchmods) {
		this.runchmods = runchmods;
	}

	public void setRunTeamworkServerMonitor(String runTeamworkServerMonitor) {
		this.runTeamworkServerMonitor = runTeamworkServerMonitor;
	}

	public void setUnloadTeamworkServerMonitor(String unloadTeamworkServerMonitor) {
		this.unloadTeamworkServerMonitor = unloadTeamworkServerMonitor;
	}

	public void setBundleExecutable(boolean bundle) {
		bundleExecutable = bundle;
	}

	/**
	 * The unresolved value is also what ownWaitFor resolves and searches for in ps output. The
	 * value DELETEFOUNDBIMSERVERDATA switches executeProcess to folder deletion.
	 */
	public void setCommand(String cmd) {
		command = cmd;
	}

	public void setDescription(String d) {
		description = d;
	}

	public void setStderrDestination(String dest) {
		stderrDestination = dest;
	}

	public void setStdoutDestination(String dest) {
		stdoutDestination = dest;
	}

	public void setWaitForCompletion(boolean flag) {
		waitForCompletion = flag;
	}

	public void setOwnWaitForCompletion(boolean flag) {
		ownWaitForCompletion = flag;
	}

	public void setChmodForUninstall(boolean flag) {
		chmodForUninstall = flag;
	}

	public void setChmodForUninstallEBS(boolean flag) {
		chmodForUninstallEBS = flag;
	}

	public void setCreateInstanceVersionPlistValue(boolean flag) {
		createInstanceVersionPlistValue = flag;
	}

	public void setWriteCountry(boolean flag) {
		writeCountry = flag;
	}

	public void setNoLog(boolean flag) {
		noLog = flag;
	}

	public void setWriteBIMServerPathToPlist(boolean flag) {
		writeBIMServerPathToPlist = flag;
	}

	public void setDeleteBIMServerPathFromPlist(boolean flag) {
		deleteBIMServerPathFromPlist = flag;
	}

	public void setCreateOldStyleStopSign(boolean flag) {
		createOldStyleStopSign = flag;
	}

	public void setDeleteOldStyleStopSign(boolean flag) {
		deleteOldStyleStopSign = flag;
	}

	public void setDeleteBIMServerPlist(boolean flag) {
		deleteBIMServerPlist = flag;
	}

	public void setDeleteEBSTypeFromPlist(boolean flag) {
		deleteEBSTypeFromPlist = flag;
	}

	public void setKillPortalServer(boolean flag) {
		killPortalServer = flag;
	}

	public void setPreDeleteGWC(boolean flag) {
		preDeleteGWC = flag;
	}

	/**
	 * Read by createProcessExec to decide whether the authentication service is passed on or
	 * replaced with null.
	 */
	public boolean getAuthenticated() {
		return authenticated;
	}

	public void setAuthenticated(boolean auth) {
		this.authenticated = auth;
	}

	public boolean getBringToFront() {
		return bringToFront;
	}

	public void setBringToFront(boolean bring) {
		this.bringToFront = bring;
	}

	public String getAuthGifPath() {
		return authGifPath;
	}

	public void setAuthGifPath(String path) {
		this.authGifPath = path;
	}

	public String getRelativeServicePath() {
		return relativeServicePath;
	}

	public void setRelativeServicePath(String path) {
		this.relativeServicePath = path;
	}

	/**
	 * execute overwrites this value after each waited run.
	 */
	public void setExitCode(int exitCode) {
		this.exitCode = exitCode;
	}
}
