/*
 * Finds an installed Java home on Mac OS X for the installer's JVM service and records it in the
 * JVM search file that asked for it. findJVM optionally registers new search files for an id,
 * reads the registered list back and starts an asynchronous JVMFinder, returning its operation key
 * at once. The finder reads the files in order. On a JVM_VERSION: line it lists the JavaVM
 * framework Versions directory, sorts it newest first with JVMVersionComparator, and takes the
 * first entry whose name starts with the required prefix and whose Home holds the executable. If
 * none qualifies, it tries the fixed plug-in Home. The first hit is appended to that file as a
 * JVM_HOME: line and associated with the id. Remaining files are then skipped. Platform id,
 * launcher resource, compatibility and verify-class queries either return a constant or pass
 * through to OSXUtils.
 */
package com.bellano.ishield.platform.macosx;

import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.AsynchronousOperation;
import com.installshield.wizard.service.OperationKey;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.jvm.JVMServiceImplementor;
import com.installshield.wizard.service.jvm.PureJavaJVMServiceImpl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class OSXJVMServiceImpl extends PureJavaJVMServiceImpl
                               implements JVMServiceImplementor
{
    /**
     * Line prefixes of a JVM search file; only JVM_HOME is used through this constant (by
     * addHome). find matches JVM_EXE and JVM_VERSION through identical inline literals, so a
     * change here must be mirrored there.
     */
    private static final String JVM_EXE                   = "JVM_EXE:";
    private static final String JVM_HOME                  = "JVM_HOME:";
    private static final String JVM_VERSION               = "JVM_VERSION:";

    /**
     * These search locations and the default executable path are also written out as literals
     * inside find, which is what the search actually reads.
     */
    private static final String JVM_HOME_DIRECTORY_NAME   = "Home";
    private static final String JVM_SEARCH_PATH           =
			"/System/Library/Frameworks/JavaVM.framework/Versions/";
    private static final String JVM_SEARCH_PATH_ORACLE    =
			"/Library/Internet Plug-Ins/JavaAppletPlugin.plugin/Contents/";
    private static final String JVM_TOOL_PATH             = "bin/java";


    /**
     * A non-null jvmFiles replaces the search files stored for jvmId before the list is read back,
     * so passing null reuses whatever was registered earlier. If the stored list is null, the
     * finder does nothing. The caller gets only the operation key; the result is written into the
     * search file and the id association later, on the operation's thread.
     */
    public OperationKey findJVM(
        String jvmId, String[] jvmFiles)
        throws ServiceException {
		// method documented in JVMServiceImplementor

		if (jvmFiles != null) {
			setJVMSearchFileResources(jvmId, jvmFiles);
		}

		jvmFiles = getJVMSearchFiles(jvmId);
		JVMFinder jvmFinder = new JVMFinder(jvmId, jvmFiles, this);
		startOperation(jvmFinder);
		return jvmFinder.getKey();
    }

	public String getPlatformId() {
		// method documented in JVMServiceImplementor

		return "gsmacosxppk";
	}

	public String getPlatformLauncherResource()
		throws ServiceException {
		// method documented in JVMServiceImplementor

		return OSXUtils.getPlatformLauncherResource();
	}

	public int getSystemCompatibility() {
		// method documented in JVMServiceImplementor

		return OSXUtils.getSystemCompatibility();
	}

	public String getVerifyClassResource()
		throws ServiceException {

		// method documented in JVMServiceImplementor
		return OSXUtils.getVerifyClassResource();

	}

	/**
	 * Asynchronous operation that owns one id and its search-file list; it shares no state with
	 * other finders.
	 */
	class JVMFinder extends AsynchronousOperation {

        private String          m_jvmId;
        private String []       m_jvmFiles;


		private JVMFinder(
			String jvmId, String [] jvmFiles,
			AbstractServiceImplementor serviceImplementor) {

			super("JVM finder for "+jvmId, serviceImplementor);

            m_jvmId				= jvmId;
            m_jvmFiles			= jvmFiles;
		}

		/**
		 * Stops at the first file that yields a home. Any exception, including an IOException from
		 * addHome, is rethrown as an Error that carries only a fixed message.
		 */
		public void execute() {
            String jvmHome;

            if (m_jvmFiles != null) {

                try {

                    for (int i = 0; i < m_jvmFiles.length; i++) {

                        jvmHome = find(m_jvmFiles[i]);

                        if (jvmHome != null) {
                            // The home is appended to the search file before the file is
                            // associated with the id, so the file already holds its JVM_HOME line
                            // when it is associated.
                            addHome(m_jvmFiles[i], jvmHome);
                            associateJVM(m_jvmId, m_jvmFiles[i]);
                            break;
                        }
                    }

                } catch (Exception ex) {
                    throw new Error("Failed to find the specified jvm.");
                }
            }
		}

        /**
         * Returns null if the file does not exist, if no JVM_VERSION line finds an executable, or
         * if reading fails, because the IOException is swallowed. Lines are handled top to bottom,
         * so a JVM_EXE line affects only the JVM_VERSION lines that follow it. Before any JVM_EXE
         * line, the executable is bin/java.
         */
        private String find(String jvmFile) {
            File    f = new File(jvmFile);
            String  searchPath = "/System/Library/Frameworks/JavaVM.framework/Versions/";
            if (f.exists()) {
                BufferedReader reader = null;
				try {
                    String jvmPath;

					reader = new BufferedReader(new FileReader(jvmFile));
                    jvmPath = "bin/java";
                    String line;
					
					//Read the file line by line and process it
					while ((line = reader.readLine()) != null) {
                        if (line.startsWith("JVM_EXE:")) {
                            jvmPath = line.substring("JVM_EXE:".length()).trim();
						} else if (line.startsWith("JVM_VERSION:")) {
                            String required = line.substring("JVM_VERSION:".length()).trim();
                            // list() yields null when the Versions directory is missing or
                            // unreadable. The search then goes straight to the plug-in fallback.
                            String [] available = new File(searchPath).list();
                            if (available != null) {
                                java.util.List sortable = new ArrayList();
                                for (int i = 0; i < available.length; i++) {
                                    sortable.add(available[i]);
                                }
                                // newest versions first
                                Collections.sort(sortable, new JVMVersionComparator(false));
                                // The array has the same length as the list, so toArray fills it
                                // in place, now in newest-first order.
                                available = (String [])sortable.toArray(available);
                                for (int i = 0; i < available.length; i++) {
                                    // Example: required "1.5" with entries 1.4.2, 1.6.0 and 1.5.0
                                    // sorts to 1.6.0, 1.5.0, 1.4.2. 1.5.0 is the first match, so
                                    // .../Versions/1.5.0/Home is returned if Home/bin/java exists
                                    // there. Otherwise the loop keeps looking.
                                    if (available[i].startsWith(required)) {
                                        File versionDir = new File(searchPath, available[i]);
                                        File versionHome = new File(versionDir, "Home");
                                        File jvmExe = new File(versionHome, jvmPath);
                                        if (jvmExe.exists()) {
                                            return versionHome.getAbsolutePath();
                                        }
									}
								}
							}
                            // Tried for every JVM_VERSION line that no version directory
                            // satisfied, whatever version was required. If this also fails,
                            // reading continues, so a later JVM_VERSION line gets another attempt.
                            File oracleHome = new File("/Library/Internet Plug-Ins/JavaAppletPlugin.plugin/Contents/",
                                                       "Home");
                            if (new File(oracleHome, jvmPath).exists()) {
                                return oracleHome.getAbsolutePath();
                            }
						}
					}
				} catch (IOException ioexception) {
                } finally {
                    // Closed in finally so the reader is released on every return path, including
                    // the early returns inside the loop.
                    if (reader != null) {
					    try {
                            reader.close();
                        } catch (IOException ioexception1) {
                        }
				    }
				}
                return null;
            } else {
                return null;
            }
        }

		/**
		 * Appends one "JVM_HOME:<path>" line in append mode and leaves earlier lines untouched.
		 * Does nothing if the file has disappeared. A write failure propagates to execute.
		 */
		private void addHome(String jvmFile, String jvmHome)
			throws IOException {

            File    jvmFileLocation = new File(jvmFile);
            BufferedWriter  writer = null;

            if (jvmFileLocation.exists()) {
                try {
                    writer = new BufferedWriter(new FileWriter(jvmFile, true));
                    writer.write(JVM_HOME+jvmHome);
                    writer.newLine();
                    writer.flush();
				} finally {
                    if (writer != null) {
					    try {
                            writer.close();
                        } catch (IOException ioexception) {
                        }
				    }
				}
			}
		}
	}

	/**
	 * Orders dotted version strings numerically, one component at a time. A component that is not
	 * an integer counts as 0. Example: "1.4.2" against "1.10" compares 1 with 1, then 4 with 10,
	 * giving -1 when ascending. Only the descending form (false) is used in this code.
	 */
	class JVMVersionComparator implements Comparator {
		private JVMVersionComparator() {
			this(true);
		}

		private JVMVersionComparator(boolean ascending) {
			m_ascending = ascending;
		}

		public int compare(Object obj1, Object obj2) {
            int dot1;
			String v1 = (String)obj1;
			String v2 = (String)obj2;
            int result;
            int dot2;
            for(;;)
            {
                dot1 = v1.indexOf('.');
                dot2 = v2.indexOf('.');
				int n1 = 0;
				int n2 = 0;
				try
				{
                    n1 = Integer.parseInt(dot1 != -1 ? v1.substring(0, dot1) : v1);
                } catch(NumberFormatException _ex) {
                }
				try
				{
                    n2 = Integer.parseInt(dot2 != -1 ? v2.substring(0, dot2) : v2);
                } catch(NumberFormatException _ex) {
                }
                // The components differ here, so n1 >= n2 amounts to n1 > n2.
                if(n1 != n2) {
                    result = n1 >= n2 ? 1 : -1;
                    return m_ascending ? result : -result;
                }
                // Stops once either string has no further dot; every component compared so far was
                // equal.
                if(dot1 == -1 || dot2 == -1)
                    break;
                v1 = v1.substring(dot1 + 1);
                v2 = v2.substring(dot2 + 1);
            }
            // the version with more components is the greater one
            result = dot1 != -1 || dot2 != -1 ? dot1 != -1 ? 1 : dot2 != -1 ? -1 : 0 : 0;
            return m_ascending ? result : -result;
        }

        /**
         * When false, every result is negated, so Collections.sort puts the highest version first.
         */
        private boolean m_ascending;
    }
}
