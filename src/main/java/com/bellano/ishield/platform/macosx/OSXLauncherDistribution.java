/*
 * Builds a Mac OS X launcher bundle, named Setup.app by default, in the directory of the
 * application archive during an installer build. create patches the archive's start class if
 * needed and removes any earlier bundle. It then has setupLauncherWriter validate the distribution
 * settings and configure an OSXLauncherWriter with a launch script, JVM search files, an optional
 * bundled JVM installer, embedded JARs and optionally the archive itself. After writing, it sets
 * permissions and the executable bit. For archive types 3 and 4, setupOuterLauncherWriter builds a
 * second "_outer" launcher whose executable entry names the inner one, and that result is copied
 * over the inner bundle's path. Most failures are logged and the build continues; a null writer
 * ends create early.
 */
package com.bellano.ishield.platform.macosx;

import com.bellano.ishield.DefaultDirectoryIterator;
import com.bellano.ishield.DirectoryIterator;
import com.bellano.ishield.GSWizardStarter;
import com.installshield.archive.ArchiveBuildInfo;
import com.installshield.isje.build.BuildConfiguration;
import com.installshield.isje.project.Project;
import com.installshield.isje.wizard.LauncherDistribution;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.Log;
import com.installshield.util.StringResolverUtil;
import com.installshield.util.jvm.ApplicationArchive;
import com.installshield.util.jvm.ExecutableFile;
import com.installshield.util.jvm.Instructions;
import com.installshield.util.jvm.JARFile;
import com.installshield.util.jvm.JVMFile;
import com.installshield.util.jvm.JVMInstaller;
import com.installshield.util.jvm.LaunchScript;
import com.installshield.util.jvm.LauncherWriter;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;

/**
 * <p>
 * This class implements a distribution rule for creating a Mac OS X launcher
 * application bundle.
 * </p>
 */
public class OSXLauncherDistribution extends LauncherDistribution
{
    /**
     * Returned by getDistributionKey as this distribution's identifier.
     */
    public static final String KEY = "gsmacosx_launcher";

    /**
     * <p>
     *  Constructs an OSXLauncherDistribution instance.
     * </p>
     */
    public OSXLauncherDistribution() {
        // set default
        setFileName("Setup.app");
    }

    /**
     * <p>
     *   Creates the launcher bundle for the Mac OS X platform.
     * </p>
     * <p>
     *   The start class of the installer archive is replaced if necessary, any previous
     *   launcher bundle is removed and a new one is written with an OSXLauncherWriter.
     *   For nested archive configurations an outer launcher is written as well and
     *   copied over the launcher bundle.
     * </p>
     */
    public void create(ArchiveBuildInfo buildInfo, BuildConfiguration buildConfiguration, Project project,
                       WizardServices ws, Log log) {

        File archiveFile = new File(buildInfo.getApplicationArchiveHome());
        // Checked first so an archive that is already patched is not rewritten. A failed
        // replacement is only logged and the launcher is still built.
        if (!GSWizardStarter.isArchiveStartClassReplaced(archiveFile)) {
            try {
                GSWizardStarter.replaceArchiveStartClass(archiveFile);
            } catch (IOException ioex) {
                log.logEvent(this, "err", "Failed replace start class in installer archive.");
            }
        }

        File home = new File(buildInfo.getApplicationArchiveHome());
        // The bundle is placed beside the archive, under the configured file name.
        File launcher = new File(home.getParent(), getFileName());

        FileService     fileService = null;

        try {
            fileService = (FileService)ws.getService("fileService");
        } catch (ServiceException sex) {
            sex.printStackTrace();
            log.logEvent(this, "err", sex);
        }

        {
            String          launcherPath;
            int             result;

            launcherPath = FileUtils.normalizeFileName(launcher.getAbsolutePath());
            result = 0;
            try {
                result = fileService.deleteDirectory(launcherPath, false, true);
                // remove whatever is still left of the previous launcher bundle
                Process p = Runtime.getRuntime().exec(new String [] { "rm", "-r", launcherPath });
                p.waitFor();

                if (fileService.fileExists(launcherPath)) {
                    System.out.println("Still has file!");
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                log.logEvent(this, "err", ex);
            }
        }

        // With createFile true, an empty placeholder file is created at the launcher path. A null
        // result means a validation error was already logged, so create stops without writing
        // anything.
        LauncherWriter launcherWriter = setupLauncherWriter(buildInfo, buildConfiguration, project, ws, log, true);

        if (launcherWriter == null) {
            return;
        }

        try {
            // A write failure is only logged; the attribute step below still runs.
            launcherWriter.write();

        } catch (IOException ioex) {
            ioex.printStackTrace();
            log.logEvent(this, "err", ioex);
        }

        try {
            // Permissions and the executable bit are set only when the writer is an
            // OSXLauncherWriter. A createLauncherWriter override returning another type skips this
            // step.
            if (launcherWriter instanceof OSXLauncherWriter) {
                // This overload runs chmod on the bundle path itself only: 775 if it is a
                // directory, 664 otherwise.
                setBundleFileAttributes(fileService, new File(launcherWriter.getFileName()));
                fileService.setFileExecutable(((OSXLauncherWriter)launcherWriter).getExecutableFileName());
            }

        } catch (ServiceException sex) {
            sex.printStackTrace();
            log.logEvent(this, "err", sex);
        }

        // These are the same archive types that setupLauncherWriter treats as a nested archive
        // configuration.
        if ((buildConfiguration.getArchiveType() == 3) ||
            (buildConfiguration.getArchiveType() == 4)) {

            LauncherWriter      outerLauncherWriter;

            // The inner launcher's file name is passed along so the outer launcher's executable
            // entry refers to it.
            outerLauncherWriter = setupOuterLauncherWriter(buildInfo, buildConfiguration, ws, log,
                                                           launcherWriter.getFileName(), true);

            if (outerLauncherWriter == null) {
                return;
            }

            try {
                outerLauncherWriter.write();

            } catch (IOException ioex) {
                ioex.printStackTrace();
                log.logEvent(this, "err", ioex);
            }

            try {
                if (outerLauncherWriter instanceof OSXLauncherWriter) {
                    setBundleFileAttributes(fileService, new File(outerLauncherWriter.getFileName()));
                    fileService.setFileExecutable(((OSXLauncherWriter)outerLauncherWriter).getExecutableFileName());
                }
                // The inner bundle is deleted first and the outer one is then copied onto its
                // path, so the final output under the configured name is the outer launcher.
                fileService.deleteDirectory(launcherWriter.getFileName(), false, true);
                fileService.copyDirectory(outerLauncherWriter.getFileName(), launcherWriter.getFileName(),
                             true, true);

            } catch (ServiceException sex) {
                sex.printStackTrace();
                log.logEvent(this, "err", sex);
            }
        }

        log.logEvent(this, "msg1", "Finished creating launcher");
    }


	/**
	 * Validates the settings and returns a configured writer, or null. Resource, file-name,
	 * bundled-JVM resolution and embedded-JAR errors return null at once. Path, placeholder-file,
	 * bundled-JVM existence and missing-JVM errors only clear valid, so several messages can be
	 * logged before the single check returns null.
	 */
	protected LauncherWriter setupLauncherWriter(ArchiveBuildInfo buildInfo, BuildConfiguration buildConfiguration,
	                                             Project project, WizardServices ws, Log log,boolean createFile) {

		LauncherWriter launcherWriter;
        String	archiveHome;
        String	archiveName = null;
        URL 	launcherStub = null;
        URL 	verifyClassUrl = null;
        boolean	valid = true;
        String	fileName;
        String	bundledJVMSource;
        String	archiveDir;
        String	pathWithArchiveDir;
        String	pathWithLauncherFileName;
        String	relativePathArchiveDirToLauncherDir;
        String	archiveEntryPath;

		archiveHome = buildInfo.getApplicationArchiveHome();

        archiveName = FileUtils.getName(archiveHome);

        // Parent directory of the archive, with forward slashes. Example: archive
        // /out/app/setup.jar gives /out/app.
        archiveDir = FileUtils.normalizeFileName(FileUtils.getParent(new File(archiveHome).getAbsolutePath()),'/');
        // Holds the parent directory of archiveDir/fileName. Example: fileName "mac/Setup.app"
        // gives /out/app/mac, while "Setup.app" gives /out/app itself.
        pathWithLauncherFileName = FileUtils.normalizeFileName(FileUtils.getParent(new File(archiveDir, getFileName()).getAbsolutePath()),'/');

        // relative path from the launcher directory back to the archive directory
        relativePathArchiveDirToLauncherDir =
            FileUtils.normalizeFileName(createRelativePath(pathWithLauncherFileName, archiveDir, "/"),'/');

        // createRelativePath returns null when that directory is neither archiveDir nor below it,
        // for example when fileName climbs out with "..".
        if (relativePathArchiveDirToLauncherDir == null) {
            log.logEvent(this, "err",
                         "Unable to create distribution. The " + "fileName" +
                         " property must specify a file to be created within a subdirectory of the output directory"
                         +
                         " of the build configuration.");
            valid = false;
        }
        // Full launcher path, such as /out/app/Setup.app. It is both the placeholder file and the
        // writer's target.
        pathWithArchiveDir = FileUtils.normalizeFileName(FileUtils.createFileName(archiveDir, getFileName()));

		try {
			launcherStub = ws.getResource(getPlatformLauncherResource());
            verifyClassUrl = ws.getResource(getVerifyClassResource());

		}
		catch (IOException ioexception) {
			log.logEvent(this, "err", "Unable to load launcher resources: " + ioexception);
			valid = false;
            return null;
		}

		// verify file name
        fileName = getFileName();
		// Checked only after the paths above were already derived from getFileName.
		if ((fileName == null) || (fileName.trim().length() == 0)) {
			log.logEvent(this, "err", "File Name is not specified");
			valid = false;
            return null;
		}

        if (createFile) {
            try {
			    // Creates the parent directories and an empty file. A failure marks the setup
			    // invalid but the remaining checks still run.
			    FileUtils.createDirs(new File(new File(pathWithArchiveDir).getParent()));
                FileOutputStream fos;
                fos = new FileOutputStream(pathWithArchiveDir);
                fos.close();
            } catch (IOException ioex) {
		        log.logEvent(this, "err", "Cannot create launcher file " + pathWithArchiveDir);
                valid = false;
            }
        }

		bundledJVMSource = getBundledJVMSource();

		// A non-blank source is resolved first. A null resolution aborts at once; otherwise the
		// result must name an existing regular file.
		if ((getBundledJVMSource() != null) && (getBundledJVMSource().trim().length() > 0)) {
			bundledJVMSource = StringResolverUtil.resolveString(getBundledJVMSource(),
                                                                "bundledJVMSource",
                                                                log, this, ws);
			if (bundledJVMSource == null) {
				valid = false;
                return null;
			}
			else {
				File file = new File(bundledJVMSource);

				if (!file.exists()) {
					log.logEvent(this, "err", "Bundled JVM " + bundledJVMSource + " does not exist");
					valid = false;
				}
				else if (!file.isFile()) {
					log.logEvent(this, "err", "Bundled JVM must " + " reference a single, executable JVM installer");
					valid = false;
				}
			}
		}
		// At least one JVM search file or a bundled JVM installer must be configured.
		if ((getJVMFileSources().length == 0)
				&& ((bundledJVMSource == null) || (bundledJVMSource.trim().length() == 0))) {
			log.logEvent(this, "err", "JVM Search Instructions or Bundled JVM must be specified");
			valid = false;
		}

		// test again
		if (!valid) {
			// Single exit point for the errors that only cleared valid above.
			log.logEvent(this, "msg1", "Launcher was not created because of errors");
			return null;
		}
        if (createFile) {
            log.logEvent(this, "msg1", "Creating launcher " + pathWithArchiveDir);
        }
		launcherWriter = createLauncherWriter();
		launcherWriter.setLauncherPurpose((byte) 0);
		launcherWriter.setFileName(pathWithArchiveDir);
		launcherWriter.setLauncherStub(launcherStub);
		launcherWriter.setVerifyClass(verifyClassUrl);

		// Types 3 and 4 select the nested-archive form of the archive expression and class path.
		boolean useNestedArchiveConfig = ((buildConfiguration.getArchiveType() == 4) ||
				(buildConfiguration.getArchiveType() == 3));

		LaunchScript launchscript = createLaunchScript();
		launcherWriter.setLaunchScript(launchscript);
		launchscript.setName("launch.txt");
		launchscript.setConsoleVisible(getShowConsole());
        launchscript.setAutoSetWorkingDir(true);
		launchscript.setOtherArgs(getJavaArguments());
		launchscript.setMainClass("run");
		launchscript.setMainClassArgs(getWizardArguments());
		launchscript.setSystemProperties(createLaunchScriptSystemProperties(
				            buildInfo, relativePathArchiveDirToLauncherDir, getSystemProperties()));
		// set the window title
		String title = LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "launcherTitle");
		launchscript.setTitle(title);
		// path of the application archive relative to the launcher
		archiveEntryPath = FileUtils.appendSeparator(relativePathArchiveDirToLauncherDir, "/");
		archiveEntryPath = archiveEntryPath + archiveName;
		configureArchiveExpression(launchscript, getEmbedArchive(), useNestedArchiveConfig, archiveEntryPath);
		launchscript.setClassPath(createLaunchScriptClassPath(getAdditionalClassPaths(), getEmbedArchive(),
		                                           useNestedArchiveConfig, archiveEntryPath));

		// Passed to configureInstructions to say whether a bundled JVM installer is part of the
		// launcher.
		boolean	archiveJVM = false;

		if ((bundledJVMSource != null) && (bundledJVMSource.trim().length() > 0)) {
			JVMInstaller jvminstaller = new JVMInstaller();
			launcherWriter.setJVMInstaller(jvminstaller);
			jvminstaller.setFileName(bundledJVMSource);
			archiveJVM = true;
		}
		for (int i = 0; i < getJVMFileSources().length; i++) {
			JVMFile jvmfile = new JVMFile(getJVMFileSources()[i]);
			// Each search file name is resolved through the wizard services before it is added.
			jvmfile.setFileName(ws.resolveString(getJVMFileSources()[i].getFileName()));
			launcherWriter.addJVMFile(jvmfile);
		}
		// Blank entries are skipped. Each JARFile is added to the writer before its name is
		// checked, so a bad name returns null with the writer half configured.
		for (int j = 0; j < getEmbeddedJARs().length; j++) {
			String jarfileName = getEmbeddedJARs()[j].trim();
			if (jarfileName.length() == 0) {
				continue;
			}
			JARFile jarfile = new JARFile();
			launcherWriter.addJARFile(jarfile);

			// resolve the file name
			jarfileName = StringResolverUtil.resolveString(jarfileName, "embeddedJARs", log, this, ws);

			// valid is reset for each JAR; every error before the embedded-JAR loop has already
			// ended in a return if it cleared valid.
			valid = true;
			File file;
			if (jarfileName == null) {
				log.logEvent(this, "err", "Embedded JAR file name cannot be null.");
				valid = false;
			}
			else {
				file = new File(jarfileName);
				if (!file.exists()) {
					log.logEvent(this, "err", "Embedded JAR file not found: " + jarfileName);
					valid = false;
				}
				else if (!file.isFile()) {
					log.logEvent(this, "err", "Embedded JAR must be file: " + jarfileName);
					valid = false;
				}
			}
			// test again
			if (!valid) {
				log.logEvent(this, "msg1", "Launcher creation stopped because of errors.");
				return null;
			}

			jarfile.setFileName(jarfileName);
			jarfile.setName(FileUtils.getName(jarfileName));
		}
		// Only when embedding is on does the archive itself become part of the launcher.
		if (getEmbedArchive()) {

			ApplicationArchive applicationarchive = new ApplicationArchive();
            applicationarchive.setFileName(archiveHome);
			launcherWriter.setApplicationArchive(applicationarchive);
		}
		Instructions instructions = createInstructions();
		launcherWriter.setInstructions(instructions);
		configureInstructions(instructions, archiveJVM);
		return launcherWriter;
	}

    /**
     * Factory hook. create runs its OSX-specific permission steps only when the result is an
     * OSXLauncherWriter.
     */
    protected LauncherWriter createLauncherWriter() {
		return new OSXLauncherWriter();
	}

	protected String getDistributionKey() {
		// method documented in LauncherDistribution

		return KEY;
	}

	protected String getJVMKeyImpl() {
		// method documented in LauncherDistribution

		return "gsmacosx";
	}

	/**
	 * Fixed operating system properties reported for this distribution; a new Properties object is
	 * built on each call.
	 */
	protected Properties getOSCompatibilityPropertiesImpl() {
		// method documented in LauncherDistribution

		Properties properties = new Properties();
		properties.put("os.name", "Mac OS X iii");
		properties.put("os.version", "10");
		properties.put("os.arch", "ppc");
        properties.put("os.chmod", "true");

		return properties;
	}

	protected String getPlatformLauncherResource() {
		// method documented in LauncherDistribution

		return OSXUtils.getPlatformLauncherResource();
	}

	protected String getVerifyClassResource() {
		// method documented in LauncherDistribution

		return OSXUtils.getVerifyClassResource();
	}

    /**
     * Returns "" when file equals folder and null when file is not below folder. Otherwise it
     * returns one ".." per path level below folder. Example with separator "/": folder /out/app
     * and file /out/app/mac/x give "../..", while /out/app/mac gives "..". Searches after the
     * first use File.separator, which is "/" on Mac OS X.
     */
    private String createRelativePath(String file, String folder, String separator) {
        String relativePath;
        if (file.equals(folder)) {
            return "";
        }
        relativePath = null;
        String localFolder = FileUtils.appendSeparator(folder, separator);
        if (file.startsWith(localFolder)) {
            relativePath = "";
            if(file.length() > localFolder.length()) {
                int index;
                for(index = file.indexOf(separator, localFolder.length()); index >= 0; index = file.indexOf(File.separator, index + 1 )) {
                    relativePath = relativePath + "..";
                    if(relativePath.length() > 0) {
                        relativePath = relativePath + separator;
                    }
                }
                relativePath = relativePath + "..";
            }
        }
        return relativePath;
    }

	/**
	 * Builds the outer launcher: a file named fileName + "_outer" in the archive directory, marked
	 * as outer, with a launcher stub, a single executable entry naming the inner launcher, and its
	 * own instructions. Unlike the inner writer, it has no verify class, launch script or JVM
	 * files.
	 */
	private LauncherWriter setupOuterLauncherWriter(ArchiveBuildInfo buildInfo, BuildConfiguration buildConfiguration,
                                               WizardServices ws, Log log, String launcherFileName, boolean createFile) {

        LauncherWriter launcherWriter;
        URL 	launcherStub = null;
        boolean	valid = true;
		String	outputDir = buildInfo.getApplicationArchiveHome();
        String	archiveDir;
        String	pathWithArchiveDir;
        String	pathWithFileName;
        String	relativePathArchiveDirToLauncherDir;

        archiveDir = FileUtils.normalizeFileName(FileUtils.getParent(new File(outputDir).getAbsolutePath()),'/');
        // As in setupLauncherWriter, this is the launcher's parent directory, used only to check
        // that the launcher stays under archiveDir.
        pathWithArchiveDir = FileUtils.normalizeFileName(FileUtils.getParent(new File(archiveDir, getFileName()).getAbsolutePath()),'/');
        relativePathArchiveDirToLauncherDir =
            FileUtils.normalizeFileName(createRelativePath(pathWithArchiveDir, archiveDir, "/"),'/');
        // Example: archive directory /out/app and Setup.app give /out/app/Setup.app_outer.
        pathWithFileName = FileUtils.normalizeFileName(FileUtils.createFileName(archiveDir, getFileName() + "_outer"));
        // A relative-path error does not return here; it is reported at the single check below,
        // after the placeholder step.
        if (relativePathArchiveDirToLauncherDir == null) {
	        log.logEvent(this, "err", "Unable to create distribution. The " + "fileName" +
                         " property must specify a file to be created within a subdirectory of the output directory" +
                         " of the build configuration.");
			valid = false;
		}
		try {
			launcherStub = ws.getResource(getPlatformLauncherResource());
			
		}
		catch (IOException ioexception) {
			log.logEvent(this, "err", "Unable to load launcher resources: " + ioexception);
			return null;
		}

        // verify file name
		if (getFileName() == null || getFileName().trim().length() == 0) {
			log.logEvent(this, "err", "File Name is not specified");
			return null;
		}

        if (createFile) {
            try {
			    FileUtils.createDirs(new File(FileUtils.getParent(pathWithFileName)));
                FileOutputStream fos;
                fos = new FileOutputStream(pathWithFileName);
                fos.close();
            } catch (IOException ioex) {
		        log.logEvent(this, "err", "Cannot create launcher file " + pathWithFileName);
                valid = false;
            }
        }

		// test again
		if (!valid) {
			log.logEvent(this, "msg1", "Launcher was not created because of errors");
			return null;
		}

		launcherWriter = createLauncherWriter();
		ExecutableFile	executablefile = new ExecutableFile();
		Instructions	instructions = createInstructions();

		launcherWriter.setLauncherPurpose((byte) 0);
		launcherWriter.setFileName(pathWithFileName);
		launcherWriter.setOuterLauncherWriter(true);
		launcherWriter.setLauncherStub(launcherStub);
		// The executable entry refers to the inner launcher's file name.
		executablefile.setFileName(launcherFileName);
		launcherWriter.addExecutableFile(executablefile);
		launcherWriter.setInstructions(instructions);

        configureInstructionsForOuterLauncher(instructions, launcherWriter.getLauncherEntryIndex(7, 0));

		return launcherWriter;
	}

    /**
     * Sets the file attributes of the bundle and of everything it contains.
     */
    private void setBundleFileAttributes(WizardServices ws, File bundle)
        throws ServiceException {

        FileService     fileService;

        // The FileService is looked up here and then handed to the other overload for the bundle
        // root.
        fileService = (FileService)ws.getService("fileService");
        setBundleFileAttributes(fileService, bundle);

        // Each iterated path is joined onto the bundle directory, so entries are treated as
        // relative to it. Each entry gets 775 or 664 through the other overload.
        DirectoryIterator di = new DefaultDirectoryIterator(bundle);
        while (di.hasNext()) {
            setBundleFileAttributes(fileService, new File(bundle, ((File)di.next()).getPath()));
        }
    }

    /**
     * Sets the permissions of a bundle file: rwxrwxr-x for directories,
     * rw-rw-r-- for everything else.
     */
    private void setBundleFileAttributes(FileService fileService, File file)
        throws ServiceException {

        // 664 for plain files, 775 for directories. The fileService parameter is not used in this
        // body.
        String  parameters = "664";
        Process p = null;

        if (file.isDirectory()) {
            parameters = "775";
        }
        try {
            // The array form of exec passes a path containing spaces as one argument. If the
            // process cannot start, the file is left unchanged without any error.
            p = Runtime.getRuntime().exec(new String [] { "/bin/chmod", parameters, file.getAbsolutePath() });
        } catch (IOException ioex) {}

        if (p != null) {
            try {

                // Waiting makes the permission change finish before the caller's next step, such
                // as setting the executable bit.
                p.waitFor();

            } catch (InterruptedException ignore) {}
        }
    }

}
