/*
 * Builds a Mac OS X .app launcher bundle on disk at the path returned by getFileName(). write()
 * first unpacks the launcher stub zip into the bundle directory. It then settles which application
 * archive the launcher uses: one passed to setApplicationArchive is copied into
 * Contents/Resources/Java, and otherwise the last class path entry of the launch script is used
 * where it stands. After that it renames the stub executable after the bundle, fills the
 * placeholders in Info.plist and sets permissions. The m_archive field carries the supplied
 * archive from setApplicationArchive to write(), and write() may replace it with the class path
 * fallback. Permission changes run chmod processes only when OS.isMacOSX() is true.
 */
package com.bellano.ishield.platform.macosx;

import com.bellano.ishield.DefaultDirectoryIterator;
import com.bellano.ishield.DirectoryIterator;
import com.bellano.ishield.GSWizardStarter;
import com.bellano.util.OS;
import com.installshield.util.jvm.ApplicationArchive;
import com.installshield.util.jvm.LauncherWriter;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileServiceImplementor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 *
 * This class is capable of writing Mac OS X ".app" Application Bundles.
 * 
 */
public class OSXLauncherWriter extends LauncherWriter {
	// unique strings; these are unlikely to appear in the launcher bundle 'Info.plist' file
	private static final String APPLICATION_NAME_PLACEHOLDER = "{application-name}";
	/**
	 * Replaced in Info.plist by the archive name, prefixed with $JAVAROOT/ when the archive is
	 * embedded and with ./ otherwise.
	 */
	private static final String CLASSPATH_PLACEHOLDER = "{classpath}";
	private static final String EXECUTABLE_NAME_PLACEHOLDER = "{executable-name}";
	/**
	 * Found by plain text search like the other placeholders and replaced with the value of
	 * getProductGUID().
	 */
	private static final String INSTALLER_ID_PLACEHOLDER = "{FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF}";
	private static final String INSTALLER_PATH_PLACEHOLDER = "{installer-path}";
        private static final String BUNDLE_VERSION_PLACEHOLDER = "{bundle-version}";
	// the copy of the application archive
	private ApplicationArchive m_archive;

	/**
	 * Drops a trailing .app from the bundle name to name the executable. For example, a
	 * getFileName() of "/tmp/Setup.app" gives "/tmp/Setup.app/Contents/MacOS/Setup", while a name
	 * without .app keeps its full name.
	 */
	public String getExecutableFileName() {
		String appName = new File(getFileName()).getName();
		if (appName.endsWith(".app")) {
			appName = appName.substring(0, appName.length() - 4);
		}
		return
			new File(
				new File(
					new File(getFileName(), "Contents"),
					"MacOS"),
				appName).getAbsolutePath();
	}

	@Override
	public void setApplicationArchive(final ApplicationArchive archive) {
		super.setApplicationArchive(archive);
		// Kept here as well so that write() can tell whether an archive was supplied; a null
		// archive makes write() fall back to the class path.
		m_archive = archive;
	}

	@Override
	public void write() throws IOException {
		// prepare output location ('<file>.app')
		boolean embedArchive = false;
		File launcher = new File(getFileName());
		// The bundle path must be absent or removable here, because File.delete only removes files
		// or empty directories and mkdirs below returns false for a directory that already exists,
		// which raises the IOException.
		if (launcher.exists()) {
			launcher.delete();
		}
		if (!launcher.mkdirs()) {
			throw new IOException("Failed to create launcher bundle.");
		}
		// launcher bundle resource file
		{
			ZipInputStream zipInput = null;
			try {
				// Each stub entry is extracted under the bundle directory by write(ZipInputStream,
				// ZipEntry). The stub must supply Contents/MacOS/JavaApplicationStub and
				// Contents/Info.plist, because the checks further down require them.
				zipInput = new ZipInputStream(new BufferedInputStream(getLauncherStub().openStream(), 65536));
				ZipEntry entry;
				while ((entry = zipInput.getNextEntry()) != null) {
					write(zipInput, entry);
					zipInput.closeEntry();
				}
			} finally {
				if (zipInput != null) {
					try {
						zipInput.close();
					} catch (IOException ioex) {
						// ignore
					}
				}
			}
		}
		// check application archive existence
		if (!(embedArchive = (m_archive != null))) {
			// Reached only when no archive was supplied, and the last class path entry is taken as
			// the archive file. For example, "/opt/app/setup.jar" written with its double quotes
			// becomes /opt/app/setup.jar.
			String[] classPath = getLaunchScript().getClassPath();
			// A null or empty class path leaves m_archive null, so the classpath placeholder later
			// receives only the "./" prefix.
			if (classPath != null && classPath.length > 0) {
				String archiveFileName = classPath[classPath.length-1];
				// does the class path contain double quotes?
				if (archiveFileName.indexOf('"') != -1) {
					// got rid of them!
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < archiveFileName.length(); i++) {
						if (archiveFileName.charAt(i) != '"') {
							sb.append(archiveFileName.charAt(i));
						}
					}
					archiveFileName = sb.toString();
				}
				// using the default application archive
				m_archive = new ApplicationArchive();
				m_archive.setFileName(archiveFileName);
			}
		}
		// change the main class name in this archive
		if (m_archive != null) {
			// Runs on the archive file before any copy is made, so an embedded copy is taken of
			// the file as it stands after this call.
			GSWizardStarter.replaceArchiveStartClass(new File(m_archive.getFileName()));
		}
		// embed archive if required
		if (embedArchive) {
			// java folder within the resource folder
			File bundleJavaResourceFolder = new File(new File(new File(launcher, "Contents"), "Resources"), "Java");
			// An existing Java folder, which the stub may already contain, is reused; the copied
			// archive keeps its own file name.
			if (bundleJavaResourceFolder.exists() || bundleJavaResourceFolder.mkdirs()) {
				// copy the application archive in this folder
				File applicationArchiveFile = new File(m_archive.getFileName());
				if (!copy(applicationArchiveFile, new File(bundleJavaResourceFolder, applicationArchiveFile.getName()))) {
					throw new IOException("Failed to copy the application archive file to the java resource folder of the launcher bundle.");
				}
			} else {
				throw new IOException("Failed to create 'Contents/Resources/Java' folder within the launcher bundle.");
			}
		}
		// Uses the same .app stripping as getExecutableFileName(). appName names the executable,
		// fills two placeholders and selects the uninstaller branches below.
		String appName = new File(getFileName()).getName();
		if (appName.endsWith(".app")) {
			appName = appName.substring(0, appName.length() - 4);
		}
		File bundleContentsDirectory = new File(launcher, "Contents");
		if (!bundleContentsDirectory.exists()) {
			throw new IOException("The 'Contents' directory isn't found within the written java launcher application bundle. Check the launcher bundle resource within the 'reslib/gsmacosxppk' directory.");
		}
		File bundleExecutableFile = new File(new File(bundleContentsDirectory, "MacOS"), "JavaApplicationStub");
		if (!bundleExecutableFile.exists()) {
			throw new IOException("The executable java launcher file isn't found within the written java launcher application bundle. Check the launcher bundle resource within the 'reslib/gsmacosxppk' directory.");
		}
		// rename the JavaApplicationStub to the name of the ".app" bundle
		if (!bundleExecutableFile.renameTo(new File(bundleExecutableFile.getParentFile(), appName))) {
			throw new IOException("Failed to rename the executable file of the written java launcher application bundle.");
		}
		// Placeholders are written into a side file; the original is then deleted and the side
		// file is renamed over it, and a failure of either step raises the IOException below.
		File oldBundleInfoFile = new File(bundleContentsDirectory, "Info.plist");
		File newBundleInfoFile = new File(bundleContentsDirectory, "Info.plist.modified");
		if (!oldBundleInfoFile.exists()) {
			throw new IOException("The 'Info.plist' isn't found within the written java launcher application bundle. Check the launcher bundle resource within the 'reslib/gsmacosxppk' directory.");
		}
		// replace properties within the 'Info.plist' file
		BufferedReader reader = null;
		PrintWriter writer = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(oldBundleInfoFile), "UTF-8"), 16384);
			writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(newBundleInfoFile), "UTF-8"), 16384));
			String line;
			while ((line = reader.readLine()) != null) {
				// A line is scanned only if it contains '{'. Only the first placeholder matched,
				// in the order of this chain, is replaced, and only at its first occurrence; any
				// other placeholder on the same line is copied unchanged.
				if (line.indexOf('{') != -1) {
					int index;
					if ((index = line.indexOf(APPLICATION_NAME_PLACEHOLDER)) != -1) {
						writer.print(line.substring(0, index));
						writer.print(appName);
						writer.print(line.substring(index + APPLICATION_NAME_PLACEHOLDER.length()));
						writer.println();
					} else if ((index = line.indexOf(EXECUTABLE_NAME_PLACEHOLDER)) != -1) {
						writer.print(line.substring(0, index));
						writer.print(appName);
						writer.print(line.substring(index + EXECUTABLE_NAME_PLACEHOLDER.length()));
						writer.println();
					} else if ((index = line.indexOf(CLASSPATH_PLACEHOLDER)) != -1) {
						writer.print(line.substring(0, index));
						// Embedded archives are addressed under $JAVAROOT/ and class path
						// fallbacks relative to ./; with no archive, only the prefix is written.
						writer.print((embedArchive ? "$JAVAROOT/" : "./") + (m_archive != null ? m_archive.getName() : ""));
						writer.print(line.substring(index + CLASSPATH_PLACEHOLDER.length()));
						writer.println();
                                        } else if ((index = line.indexOf(INSTALLER_ID_PLACEHOLDER)) != -1) {
                                                writer.print(line.substring(0, index));
                                                // When neither the environment variable nor the
                                                // property is set, this prints "null", as
                                                // PrintWriter does for a null string.
                                                writer.print(this.getProductGUID());
                                                writer.print(line.substring(index + INSTALLER_ID_PLACEHOLDER.length()));
                                                writer.println();
                                        } else if ((index = line.indexOf(BUNDLE_VERSION_PLACEHOLDER)) != -1) {
                                                writer.print(line.substring(0, index));
                                                writer.print(this.getBundleVersion());
                                                writer.print(line.substring(index + BUNDLE_VERSION_PLACEHOLDER.length()));
                                                writer.println();
					} else if ((index = line.indexOf(INSTALLER_PATH_PLACEHOLDER)) != -1) {
						writer.print(line.substring(0, index));
                                                // Every bundle except one named exactly
                                                // "uninstaller" points into its own Resources/Java
                                                // folder; the uninstaller gets /../archive.jar
                                                // instead.
                                                if (appName.equals("uninstaller") == false)
                                                    writer.print("/Contents/Resources/Java/archive.jar");
                                                else
                                                    writer.print("/../archive.jar");
                                                
						writer.print(line.substring(index + INSTALLER_PATH_PLACEHOLDER.length()));
						writer.println();
					} else {
						writer.println(line);
					}
				} else {
					writer.println(line);
				}
			}
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ioex) {
					// ignore
				}
			}
			if (writer != null) {
				// Closing the PrintWriter flushes its buffer, so the side file is complete before
				// it is swapped in for Info.plist.
				writer.close();
			}
		}
		if (!oldBundleInfoFile.delete() || !newBundleInfoFile.renameTo(oldBundleInfoFile)) {
			throw new IOException("Failed to replace the placeholders in the 'Info.plist' file of the written java launcher application bundle.");
		}
		// set bundle file attributes
		try {
			setBundleFileAttributes(launcher);
		} catch (ServiceException sex) {
			// it is (probably) not a MacOS X host!
		}
                
                try {
                        // Must run after setBundleFileAttributes, which sets every file to 664.
                        // The execute bit therefore has to be added back here, to the renamed
                        // executable and to installer.sh when it exists.
                        setBundleExecutable(new File(new File(bundleContentsDirectory, "MacOS"), appName));
                        if (new File(new File(bundleContentsDirectory, "MacOS"), "installer.sh").exists() == true) {
                            // In a bundle named "uninstaller" the script is renamed to
                            // uninstaller.sh first, and the chmod then targets the new name.
                            if (appName.equals("uninstaller") == false)
                                setBundleExecutable(new File(new File(bundleContentsDirectory, "MacOS"), "installer.sh"));
                            else {
                                File sh = new File(new File(bundleContentsDirectory, "MacOS"), "installer.sh");
                                sh.renameTo(new File(new File(bundleContentsDirectory, "MacOS"), "uninstaller.sh"));
                                setBundleExecutable(new File(new File(bundleContentsDirectory, "MacOS"), "uninstaller.sh"));
                            }
                        }
                } catch (ServiceException sex) {
                        // it is (probably) not a MacOS X host!
                }
	}
  
        private String getProductGUID()
        {
            // The environment variable wins unless it is unset, empty or the literal text "null";
            // otherwise the system property is returned, and that may itself be null.
            String GUID = System.getenv("GSINSTALLERGUID");
            if (GUID != null && !GUID.equals("null") && !GUID.equals(""))
		return GUID;
            
            GUID = System.getProperty("GSINSTALLERGUID");
            return GUID;
                
        }
        
        private String getBundleVersion()
        {
            // Follows the same lookup order as getProductGUID(): environment variable first, then
            // system property.
            String bundleVersion = System.getenv("GSBUNDLEVERSION");
            if (bundleVersion != null && !bundleVersion.equals("null") && !bundleVersion.equals(""))
		return bundleVersion;
            
            
            bundleVersion = System.getProperty("GSBUNDLEVERSION");
            return bundleVersion;
        }

	/**
	 * Resolves each entry name against the bundle directory, creating directories and streaming
	 * files out in 16 KB chunks. Parent folders of a file entry are not created here, so the stub
	 * must list each directory entry before the files inside it.
	 */
	private void write(
		final ZipInputStream zipInput,
		final ZipEntry entry) throws IOException {
		final File parent = new File(getFileName());
		if (entry.isDirectory()) {
			new File(parent, entry.getName()).mkdirs();
		} else {
			OutputStream os = null;
			try {
				os =
					new BufferedOutputStream(
						new FileOutputStream(
							new File(parent, entry.getName())), 65536);
				final byte[] buffer = new byte[16384];
				int read;
				// Copies up to the entry's end; its size is -1 when written with a data descriptor.
				while ((read = zipInput.read(buffer)) > 0) {
					os.write(buffer, 0, read);
				}
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (IOException ioex) {
						// ignore
					}
				}
			}
		}
	}
        
        private void setBundleExecutable(final File bundleExecutable) throws com.installshield.wizard.service.ServiceException {
		// makes the file executable (chmod a+x) through a temporary shell script, only on Mac OS X
		if (OS.isMacOSX()) {
                    Process p = null;
                    String tempFilePath = "";
                    try {
                        // The path is wrapped in double quotes so that spaces in bundle names
                        // survive inside the shell command.
                        final String command = "/bin/chmod a+x \"" + bundleExecutable.getAbsolutePath() + "\"";

                        // Writes a one-line script containing the chmod command, makes the script
                        // runnable with chmod 700, then runs it and waits for it to finish.
                        final File tempFile = File.createTempFile("callchmod", ".sh");
                        FileOutputStream out = new FileOutputStream(tempFile);
                        OutputStreamWriter osw = new OutputStreamWriter(out, "UTF8");
                        int length = command.length();
                        osw.write(command, 0, length);
                        osw.close();
                        out.close();
                        tempFilePath = tempFile.getAbsolutePath();
                        final Process chmodProcess = Runtime.getRuntime().exec(new String[] { "/bin/chmod", "700", tempFile.getAbsolutePath() });
                        if (chmodProcess != null) {
                            try {
                                // Waiting here makes sure the script is executable before exec
                                // tries to run it.
                                chmodProcess.waitFor();
                            } catch (InterruptedException ioex) {
                                // ignore
                            }
                        }
                        p = Runtime.getRuntime().exec(tempFile.getAbsolutePath());

                    } catch (final IOException ioex) {
                            // it is probably not a Mac OS X/Unix ...
                    }
                    if (p != null) {
                            try {
                                    p.waitFor();
                            } catch (InterruptedException ioex) {
                                    // ignore
                            }
                    }
		}
        }

	/**
	 * Permissions change only if the file service class loads; if loading fails, the stack trace
	 * is printed and nothing is changed. The bundle root is handled first, then each path the
	 * DirectoryIterator yields, resolved against the bundle.
	 */
	private void setBundleFileAttributes(final File bundle) throws com.installshield.wizard.service.ServiceException {
		// sets the permissions of the bundle and all its files, only on Mac OS X
		if (OS.isMacOSX()) {
			// the file service is loaded by reflection
			FileServiceImplementor fileService = null;
			try {
				fileService = (FileServiceImplementor) Class.forName("com.installshield.wizard.platform.macosx.service.file.MacOSXFileServiceImpl").newInstance();
			} catch (Throwable th) {
				th.printStackTrace();
			}
			if (fileService != null) {
				// set file attribute permissions
				setBundleFileAttributes(fileService, bundle);
				final DirectoryIterator iterator = new DefaultDirectoryIterator(bundle);
				while (iterator.hasNext()) {
					setBundleFileAttributes(fileService, new File(bundle, ((File) iterator.next()).getPath()));
				}
			}
		}
	}

	private void setBundleFileAttributes(final FileServiceImplementor fileService, final File file) throws com.installshield.wizard.service.ServiceException {
		// Directories get 775 so they stay traversable, and files get 664, which clears any
		// execute bit the stub carried.
		final String parameters =
			file.isDirectory() ? "775" : "664";
		Process p = null;
		try {
			p = Runtime.getRuntime().exec(new String[] { "/bin/chmod", parameters, file.getAbsolutePath() });
		} catch (IOException ioex) {
			// it is probably not a Mac OS X/Unix ...
		}
		if (p != null) {
			try {
				p.waitFor();
			} catch (InterruptedException ioex) {
				// ignore
			}
		}
	}

	/**
	 * Overwrites the target and returns false instead of throwing on any read or write
	 * IOException. The streams are closed in finally either way, and flush pushes the buffered
	 * bytes out before close.
	 */
	private static boolean copy(final File source, final File target) {
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new BufferedInputStream(new FileInputStream(source), 32768);
			os = new BufferedOutputStream(new FileOutputStream(target), 32768);
			final byte[] buffer = new byte[8192];
			int read;
			while ((read = is.read(buffer)) > 0) {
				os.write(buffer, 0, read);
			}
			os.flush();
		} catch (IOException ioex) {
			return false;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ioex) {
					// ignore
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException ioex) {
					// ignore
				}
			}
		}
		return true;
	}
}
