/*
 * Runs as a singleton that finds, packages and loads pluggable services, where each service class
 * has a companion class with the same name plus "Descriptor" that lists what it needs. At build
 * time, putService checks a service and adds its classes, archives, native libraries and resources
 * to an archive builder. It remembers which services each builder already holds until
 * buildFinished drops that record. The getService overloads hand out buildtime or runtime loaders,
 * cached by service name in m_services, so the first lookup of a name fixes its loader kind.
 * Build-time loaders load libraries from a GSServices folder beside the manager jar, while runtime
 * loaders first extract them through WizardServices.getResource.
 */
package com.bellano.ishield;

import com.installshield.archive.AllArchiveFilter;
import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.archive.BuildEvent;
import com.installshield.archive.BuildListener;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.WizardServices;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.StringTokenizer;

/**
 * Service Manager.
 */
public class GSServiceManager implements BuildListener {
	/**
	 * The 'Descriptor' string.
	 */
	private static final String DESCRIPTOR = "Descriptor";

	/**
	 * The services subdirectory.
	 */
	private static final String SERVICES_DIRECTORY = "GSServices";

	/**
	 * Buildtime constant.
	 */
	private static final int BUILDTIME = 1;
	
	/**
	 * Runtime constant.
	 */
	private static final int RUNTIME = 2;

	/*
	 * Private variables.
	 */
	/**
	 * The singleton instance.
	 */
	private static GSServiceManager theServiceManager = null;
	
	/**
	 * 0 means not yet detected; getKind sets it once to BUILDTIME or RUNTIME.
	 */
	private int m_kind = 0;
	
	/**
	 * Shared cache for both getBuildtimeWizardServices and getRuntimeWizardServices, so whichever
	 * fills it first answers both afterwards.
	 */
	private WizardServices m_ws;

	/**
	 * Folder of the manager jar found on the class path, looked up lazily; stays null if no entry
	 * matches.
	 */
	private File m_servicesDirectory;

	/**
	 * Lazily created temp folder; stays null if creation fails, and the next call tries again.
	 */
	private File m_tempDirectory;

	/**
	 * Service name to GSServiceLoader; buildtime and runtime lookups share this one map.
	 */
	private HashMap m_services = new HashMap();

	/**
	 * ArchiveBuilderSupport to a HashSet of service names already put into it; the entry is
	 * removed in buildFinished.
	 */
	private HashMap m_archives = new HashMap();

	/**
	 * Constructor. Defined private to allow only internal object creation.
	 */
	private GSServiceManager() {
		super();
	}

	/**
	 * Build-time lookup through the action's own WizardServices; the builder support is only
	 * checked for null.
	 */
	public GSService getService(String serviceName, ProductAction productAction, ProductBuilderSupport productBuilderSupport) throws GSServiceException {
		if (serviceName == null || serviceName.length() == 0)
			throw new IllegalArgumentException("Invalid service name.");
		else if (productAction == null)
			throw new IllegalArgumentException("Invalid product action.");
		else if (productBuilderSupport == null)
			throw new IllegalArgumentException("Invalid product builder support.");
		
		return getBuildtimeService(serviceName, productAction.getServices());
	}

	/**
	 * Runtime lookup through the action's WizardServices; the action support is only checked for
	 * null.
	 */
	public GSService getService(String serviceName, ProductAction productAction, ProductActionSupport productActionSupport) throws GSServiceException {
		if (serviceName == null || serviceName.length() == 0)
			throw new IllegalArgumentException("Invalid service name.");
		else if (productAction == null)
			throw new IllegalArgumentException("Invalid product action.");
		else if (productActionSupport == null)
			throw new IllegalArgumentException("Invalid product action support.");
		
		return getRuntimeService(serviceName, productAction.getServices());
	}

	/**
	 * Build-time lookup through the wizard bean's WizardServices.
	 */
	public GSService getService(String serviceName, WizardBean wizardBean, WizardBuilderSupport wizardBuilderSupport) throws GSServiceException {
		if (serviceName == null || serviceName.length() == 0)
			throw new IllegalArgumentException("Invalid service name.");
		else if (wizardBean == null)
			throw new IllegalArgumentException("Invalid wizard bean.");
		else if (wizardBuilderSupport == null)
			throw new IllegalArgumentException("Invalid wizard builder support.");
		
		return getBuildtimeService(serviceName, wizardBean.getServices());
	}

	/**
	 * Runtime lookup through the wizard bean's WizardServices.
	 */
	public GSService getService(String serviceName, WizardBean wizardBean) throws GSServiceException {
		if (serviceName == null || serviceName.length() == 0)
			throw new IllegalArgumentException("Invalid service name.");
		else if (wizardBean == null)
			throw new IllegalArgumentException("Invalid wizard bean.");
		
		return getRuntimeService(serviceName, wizardBean.getServices());
	}

	/**
	 * Runtime lookup through the product bean's WizardServices.
	 */
	public GSService getService(String serviceName, ProductBean productBean) throws GSServiceException {
		if (serviceName == null || serviceName.length() == 0)
			throw new IllegalArgumentException("Invalid service name.");
		else if (productBean == null)
			throw new IllegalArgumentException("Invalid wizard bean.");
		
		return getRuntimeService(serviceName, productBean.getServices());
	}

	public GSService getService(String serviceName, WizardServices wizardServices) throws GSServiceException {
		if (serviceName == null || serviceName.length() == 0)
			throw new IllegalArgumentException("Invalid service name.");
		else if (wizardServices == null)
			throw new IllegalArgumentException("Invalid wizard services.");
		
		return getRuntimeService(serviceName, wizardServices);
	}
	
	/**
	 * Picks the mode with getKind and fetches WizardServices by reflection; if that yields null
	 * and the name is not cached yet, the loader constructor throws IllegalArgumentException.
	 */
	public GSService getService(String serviceName) throws GSServiceException {
		if (serviceName == null || serviceName.length() == 0)
			throw new IllegalArgumentException("Invalid service name.");
		
		if (isBuildtime())
			return getBuildtimeService(serviceName, getBuildtimeWizardServices());
		else if (isRuntime())
			return getRuntimeService(serviceName, getRuntimeWizardServices());
		else
			throw new RuntimeException("Buildtime/runtime detection error.");
	}

	/**
	 * Adds a service's needs to one archive: classes by name, archives whole, and libraries and
	 * resources as entries under GSServices/<entry>. That is the same path the runtime loader
	 * later requests. Calling it again for the same builder and service adds nothing.
	 */
	public void putService(String serviceName, ArchiveBuilderSupport archiveBuilderSupport) throws GSServiceException, IOException {
		if (serviceName == null || serviceName.length() == 0)
			throw new IllegalArgumentException("Invalid service name.");
		else if (archiveBuilderSupport == null)
			throw new IllegalArgumentException("Invalid archive builder support.");
		else if (!isValidService(serviceName))
			throw new GSServiceException("The specified service (" + serviceName + ") is not valid or not found.");
		
		if (isServiceAdded(archiveBuilderSupport, serviceName))
			return;
		
		String[] list;
		GSServiceDescriptor sd = getServiceDescriptor(serviceName);
		// For example, "a.b.Foo" gives <jar folder>/GSServices/Foo.
		File homeDirectory = getServiceBuildtimeHomeDirectory(serviceName);

		if ((list = sd.getRequiredClasses()) != null && list.length > 0)
			for (int i = 0; i < list.length; i++)
				archiveBuilderSupport.putClass(list[i]);

		if ((list = sd.getRequiredArchives()) != null && list.length > 0)
			for (int i = 0; i < list.length; i++)
				archiveBuilderSupport.putArchive(new File(homeDirectory, list[i]).getAbsolutePath(), new AllArchiveFilter());

		if ((list = sd.getRequiredLibraries()) != null && list.length > 0)
			for (int i = 0; i < list.length; i++) {
				try {
					// For example, "foo.dll" is stored as "GSServices/foo.dll", without the
					// service name in the path; a malformed URL skips the entry silently.
					archiveBuilderSupport.putResource(new File(homeDirectory, list[i]).toURL(), SERVICES_DIRECTORY + '/' + list[i]);
				} catch (MalformedURLException muex) {
				}
			}
		
		if ((list = sd.getRequiredResources()) != null && list.length > 0)
			for (int i = 0; i < list.length; i++) {
				try {
					archiveBuilderSupport.putResource(new File(homeDirectory, list[i]).toURL(), SERVICES_DIRECTORY + '/' + list[i]);
				} catch (MalformedURLException muex) {
				}
			}

		// Recorded only after every entry was put, so a failure part way through lets a later call
		// try the service again.
		addService(archiveBuilderSupport, serviceName);
		// Lets buildFinished drop this builder's record when its build ends.
		archiveBuilderSupport.addBuildListener(this);
	}
	
	/**
	 * Forgets what was put into this builder and unregisters, so a later build with the same
	 * builder object adds the services again.
	 */
	public void buildFinished(BuildEvent buildEvent) {
		ArchiveBuilderSupport archiveBuilderSupport = buildEvent.getSupport();
		if (m_archives.containsKey(archiveBuilderSupport)) {
			m_archives.remove(archiveBuilderSupport);
			archiveBuilderSupport.removeBuildListener(this);
		}
	}
	
	/**
	 * The other listener callbacks need no work here.
	 */
	public void buildStarted(BuildEvent buildEvent) {
	}
	
	public void writeFinished(BuildEvent buildEvent) {
	}

	public void writeStarting(BuildEvent buildEvent) {
	}
	
	/**
	 * Whether the class can be loaded decides the mode: loaded gives BUILDTIME, and
	 * ClassNotFoundException gives RUNTIME. Class.forName returns a class or throws, so the null
	 * test only separates those two cases.
	 */
	private int getKind() {
		if (m_kind == 0)
			try {
				m_kind = Class.forName("com.installshield.isje.ISJE") != null ? BUILDTIME : RUNTIME;
			} catch (ClassNotFoundException cnfex) {
				m_kind = RUNTIME;
			}
		
		return m_kind;
	}

	private boolean isBuildtime() {
		return getKind() == BUILDTIME;
	}

	private boolean isRuntime() {
		return getKind() == RUNTIME;
	}

	/**
	 * Calls the static getISJE by reflection and then getServices on its result; each failure is
	 * printed and leaves m_ws null for the next call to retry.
	 */
	private WizardServices getBuildtimeWizardServices() {
		if (m_ws == null)
			try {
				Class isjeClass;
				if ((isjeClass = Class.forName("com.installshield.isje.ISJE")) != null) {
					Object isje = null;
					try {
						isje = isjeClass.getDeclaredMethod("getISJE", null).invoke(null, null);
					} catch (Throwable th) {
						th.printStackTrace();
					}
					
					if (isje != null)
						try {
							m_ws = (WizardServices)isjeClass.getDeclaredMethod("getServices", null).invoke(isje, null);
						} catch (Throwable th) {
							th.printStackTrace();
						} 
				}
			} catch (ClassNotFoundException cnfex) {
				cnfex.printStackTrace();
			}
		
		return m_ws;
	}

	/**
	 * Reads the static field "wizard" of Wizard, made accessible by reflection, and calls
	 * getServices on it; failures are printed and null is returned.
	 */
	private WizardServices getRuntimeWizardServices() {
		if (m_ws == null)
			try {
				Class wizardClass;
				if ((wizardClass = Class.forName("com.installshield.wizard.Wizard")) != null) {
					Field wizardField = null;
					try {
						wizardField = wizardClass.getDeclaredField("wizard");
					} catch (Throwable th) {
						th.printStackTrace();
					}
					
					Object wizard = null;
					wizardField.setAccessible(true);
					try {
						wizard = wizardField.get(null);
					} catch (Throwable th) {
						th.printStackTrace();
					}

					if (wizard != null)
						try {
							m_ws = (WizardServices)wizardClass.getDeclaredMethod("getServices", null).invoke(wizard, null);
						} catch (Throwable th) {
							th.printStackTrace();
						} 
				}
			} catch (ClassNotFoundException cnfex) {
				cnfex.printStackTrace();
			}
		
		return m_ws;
	}

	/**
	 * For example, "a.b.Foo" gives <services dir>/GSServices/Foo; with a null services dir, File
	 * treats the child as a relative path.
	 */
	private final File getServiceBuildtimeHomeDirectory(String serviceName) {
		return new File(getServicesDirectory(), SERVICES_DIRECTORY + File.separator + getServiceShortName(serviceName));
	}
	
	/**
	 * Only a starting home: the runtime loader replaces it with the folder its libraries were
	 * extracted to.
	 */
	private final File getServiceRuntimeHomeDirectory(String serviceName) {
		return new File(getTempDirectory(), SERVICES_DIRECTORY + File.separator + getServiceShortName(serviceName));
	}
	
	/**
	 * Takes the first class path entry that is an existing file whose lower-cased absolute path
	 * contains "gsservicemanager.jar". For example, "/opt/x/GSServiceManager.jar" gives "/opt/x".
	 */
	private File getServicesDirectory() {
		if (m_servicesDirectory == null) {
			StringTokenizer st = new StringTokenizer(System.getProperty("java.class.path"), System.getProperty("path.separator"));
			while (st.hasMoreTokens()) {
				File item = new File(st.nextToken());
				if (item.exists() && item.isFile() && item.getAbsolutePath().toLowerCase().indexOf("gsservicemanager.jar") != -1) {
					m_servicesDirectory = item.getParentFile();
					break;
				}
			}
		}
		
		return m_servicesDirectory;
	}
	
	/**
	 * An IOException is swallowed and null returned.
	 */
	private synchronized File getTempDirectory() {
		if (m_tempDirectory == null) {
			try {
				m_tempDirectory = new File(FileUtils.createTempDir());
			} catch (IOException ioex) {
			}
		}
		
		return m_tempDirectory;
	}
	
	/**
	 * A cached loader is reused whatever its kind. A new loader is stored only after getService
	 * succeeds, so a failed load is tried again on the next call.
	 */
	synchronized GSService getBuildtimeService(String serviceName, WizardServices wizardServices) throws GSServiceException {
		if (m_services.containsKey(serviceName))
			return ((GSServiceLoader)m_services.get(serviceName)).getService();
		
		GSServiceLoader sl = new GSBuildtimeServiceLoader(serviceName, getServiceBuildtimeHomeDirectory(serviceName), wizardServices);
		GSService service = sl.getService();
		m_services.put(serviceName, sl);
		return service;
	}
	
	/**
	 * Same caching as getBuildtimeService, but a new loader extracts its files through
	 * wizardServices.
	 */
	synchronized GSService getRuntimeService(String serviceName, WizardServices wizardServices) throws GSServiceException {
		if (m_services.containsKey(serviceName))
			return ((GSServiceLoader)m_services.get(serviceName)).getService();
		
		GSServiceLoader sl = new GSRuntimeServiceLoader(serviceName, getServiceRuntimeHomeDirectory(serviceName), wizardServices);
		GSService service = sl.getService();
		m_services.put(serviceName, sl);
		return service;
	}

	/**
	 * True only when this builder already received this exact service name.
	 */
	private synchronized boolean isServiceAdded(ArchiveBuilderSupport archiveBuilderSupport, String serviceName) {
		return m_archives.containsKey(archiveBuilderSupport) && ((HashSet)m_archives.get(archiveBuilderSupport)).contains(serviceName);
	}
	
	/**
	 * Creates the builder's set on first use, then adds the name; duplicates are absorbed by the
	 * set.
	 */
	private synchronized void addService(ArchiveBuilderSupport archiveBuilderSupport, String serviceName) {
		if (!m_archives.containsKey(archiveBuilderSupport))
			m_archives.put(archiveBuilderSupport, new HashSet());

		((HashSet)m_archives.get(archiveBuilderSupport)).add(serviceName);
	}

	/**
	 * Lazily creates the single instance while locked on the class.
	 */
	public static synchronized GSServiceManager getServiceManager() {
		if (theServiceManager == null)
			theServiceManager = new GSServiceManager();
		
		return theServiceManager;
	}
	
	/**
	 * Puts the manager's own classes, including the nested loader classes, into an archive so
	 * getService works there.
	 */
	public static void putClasses(ArchiveBuilderSupport archiveBuilderSupport) throws IOException {
		if (archiveBuilderSupport == null)
			throw new IllegalArgumentException("Invalid archive builder support.");
		
		archiveBuilderSupport.putClass(GSService.class.getName());
		archiveBuilderSupport.putClass(GSServiceDescriptor.class.getName());
		archiveBuilderSupport.putClass(GSServiceException.class.getName());
		archiveBuilderSupport.putClass(GSServiceManager.class.getName());
		archiveBuilderSupport.putClass(GSBuildtimeServiceLoader.class.getName());
		archiveBuilderSupport.putClass(GSRuntimeServiceLoader.class.getName());
		archiveBuilderSupport.putClass(GSServiceLoader.class.getName());
	}

	/**
	 * Both classes must exist: the service must extend GSService, and name + "Descriptor" must
	 * extend GSServiceDescriptor. For example, "a.b.Foo" needs "a.b.FooDescriptor". Each failure
	 * prints its reason to stderr and returns false.
	 */
	private static final boolean isValidService(String serviceName) {
		Class service = null, descriptor = null;

		// Does the specified service class exists and extends the correct base class?
		try {
			if ((service = Class.forName(serviceName)) != null && !GSService.class.isAssignableFrom(service)) {
				System.err.println("The specified service class (" + serviceName + ") does not extends the service base class.");
				return false;
			}
		} catch (ClassNotFoundException cnfex) {
			System.err.println("The specified service class (" + serviceName + ") is not found.");
			return false;
		}
		
		// Does the service descriptor for the specified service exists and extends the correct base class?
		try {
			if ((descriptor = Class.forName(serviceName + DESCRIPTOR)) != null && !GSServiceDescriptor.class.isAssignableFrom(descriptor)) {
				System.err.println("The descriptor of the specified service class (" + serviceName + DESCRIPTOR + ") does not extends the service descriptor base class.");
				return false;
			}
		} catch (ClassNotFoundException cnfex) {
			System.err.println("Service descriptor class for the specified service class (" + serviceName + DESCRIPTOR + ") is not found.");
			return false;
		}

		return true;
	}
	
	/**
	 * Builds a new descriptor through its no-argument constructor on every call; any failure is
	 * printed and null returned.
	 */
	private static GSServiceDescriptor getServiceDescriptor(String serviceName) {
		try {
			return (GSServiceDescriptor)Class.forName(serviceName + DESCRIPTOR).newInstance();
		} catch (IllegalAccessException iaex) {
			System.err.println("The constructor of the specified service descriptor class (" + serviceName + DESCRIPTOR + ") is inaccessible.");
		} catch (Throwable th) {
			th.printStackTrace();
		}
		
		return null;
	}

	/**
	 * For example, "com.x.Foo" gives "Foo" and "Foo" stays "Foo".
	 */
	private static final String getServiceShortName(String serviceName) {
		int index;
		if ((index = serviceName.lastIndexOf('.')) != -1)
			return serviceName.substring(index + 1);
		else
			return serviceName;
	}
	
	/**
	 * Copies in 8192-byte chunks into a 64 KB buffered stream until read returns no more bytes.
	 * Both streams are closed even when copying fails, and close errors are ignored.
	 */
	private static final void copy(URL src, File dst) throws IOException {
		InputStream is = null;
		OutputStream os = null;

		try {
			is = src.openStream();
			os = new BufferedOutputStream(new FileOutputStream(dst), 65536);
			
			byte[] buffer = new byte[8192];
			int read;
			while ((read = is.read(buffer)) > 0)
				os.write(buffer, 0, read);
			
			os.flush();
		} finally {
			if (is != null)
				try { is.close(); } catch (IOException ioex) {}

			if (os != null)
				try { os.close(); } catch (IOException ioex) {}
		}
	}

	/**
	 * Holds the name, home folder and WizardServices a subclass needs to create its service; all
	 * three must be present.
	 */
	private static abstract class GSServiceLoader {
		protected String m_name;
		protected File m_home;
		protected WizardServices m_ws;

		protected GSServiceLoader(String name, File home, WizardServices ws) {
			if (name == null || name.length() == 0)
				throw new IllegalArgumentException("Invalid service name.");
			else if (home == null)
				throw new IllegalArgumentException("Invalid service home.");
			else if (ws == null)
				throw new IllegalArgumentException("Invalid wizard services.");
			
			m_name = name;
			m_home = home;
			m_ws = ws;
		}
		
		public String getServiceName() {
			return m_name;
		}
		
		public File getServiceHome() {
			return m_home;
		}
		
		public abstract GSService getService() throws GSServiceException;
	}
	
	/**
	 * Loads the descriptor's native libraries straight from the home folder, then creates and
	 * initializes the service once per loader.
	 */
	private static class GSBuildtimeServiceLoader extends GSServiceLoader {
		private GSService m_service;
		
		public GSBuildtimeServiceLoader(String name, File home, WizardServices ws) {
			super(name, home, ws);
		}
		
		public GSService getService() throws GSServiceException {
			// Is service instantiated?
			if (m_service == null) {
				String[] libraries;
			
				// Load service native libraries.
				if ((libraries = getServiceDescriptor(m_name).getRequiredLibraries()) != null && libraries.length > 0)
					for (int i = 0; i < libraries.length; i++)
						try {
							// System.load needs an absolute path, hence getAbsolutePath.
							System.load(new File(m_home, libraries[i]).getAbsolutePath());
						} catch (UnsatisfiedLinkError ulex) {
							throw new GSServiceException("Failed to load the library (" + libraries[i] + ") required by service (" + m_name + "). " + ulex.getLocalizedMessage(), ulex);
						}
				
				// Instantiate service.
				try {
					// The service class needs an accessible no-argument constructor; any other
					// failure is wrapped as "Failed to instantiate".
					m_service = (GSService)Class.forName(m_name).newInstance();
				} catch (ClassNotFoundException cnfex) {
					throw new GSServiceException("Failed to load the specified service (" + m_name + ").", cnfex);
				}  catch (Throwable th) {
					throw new GSServiceException("Failed to instantiate the specified service (" + m_name + ").", th);
				}
				
				// Initialize service.
				m_service.init(m_home);
			}
			
			return m_service;
		}
		
		/**
		 * Calls destroy when the loader is collected.
		 */
		protected void finalize() {
			m_service.destroy();
		}
	}

	/**
	 * Extracts libraries and resources from the installer archive into temp files, loads the
	 * libraries, then creates and initializes the service.
	 */
	private static class GSRuntimeServiceLoader extends GSServiceLoader {
		private GSService m_service;
		
		public GSRuntimeServiceLoader(String name, File home, WizardServices ws) {
			super(name, home, ws);
		}
		
		public GSService getService() throws GSServiceException {
			// Is service instantiated?
			if (m_service == null) {
				URL source;
				File destination = null;
				String[] libraries;
				
				// Extract service native libraries.
				if ((libraries = getServiceDescriptor(m_name).getRequiredLibraries()) != null && libraries.length > 0)
					for (int i = 0; i < libraries.length; i++)
						try {
							// Same "GSServices/<entry>" path that putService used when adding the
							// entry.
							source = m_ws.getResource(SERVICES_DIRECTORY + '/' + libraries[i]);
							destination = new File(FileUtils.createTempFile(source, libraries[i]));
							// m_home becomes the folder of each extracted file, so only the last
							// library's folder is kept and later used for System.load and init.
							m_home = destination.getParentFile();
							
							// A ".jnilib" entry is also extracted under a ".dylib" name, for
							// example "foo.jnilib" gives "foo.dylib".
							if (libraries[i].endsWith(".jnilib")) {
								String dylibName = libraries[i].replaceAll(".jnilib", ".dylib");
								new File(FileUtils.createTempFile(source, dylibName));
							}
						} catch (IOException ioex) {
							throw new GSServiceException("Failed to extract library: " + libraries[i]);
						}
	
				// Load service native libraries.
				if (libraries != null && libraries.length > 0 && destination != null)
					for (int i = 0; i < libraries.length; i++)
						try {
							System.load(new File(m_home, libraries[i]).getAbsolutePath());
						} catch (UnsatisfiedLinkError ulex) {
							throw new GSServiceException("Failed to load the library (" + libraries[i] + ") required by service (" + m_name + ").", ulex);
						}

				// Extract service resources.
				destination = null;
				// Resources are extracted the same way but do not change m_home.
				if ((libraries = getServiceDescriptor(m_name).getRequiredResources()) != null && libraries.length > 0)
					for (int i = 0; i < libraries.length; i++)
						try {
							source = m_ws.getResource(SERVICES_DIRECTORY + '/' + libraries[i]);
							destination = new File(FileUtils.createTempFile(source, libraries[i]));
						} catch (IOException ioex) {
							throw new GSServiceException("Failed to extract library: " + libraries[i]);
						}
				
				// Instantiate service.
				try {
					// Created only after its libraries are loaded.
					m_service = (GSService)Class.forName(m_name).newInstance();
				} catch (ClassNotFoundException cnfex) {
					throw new GSServiceException("Failed to load the specified service (" + m_name + ").", cnfex);
				}  catch (Throwable th) {
					throw new GSServiceException("Failed to instantiate the specified service (" + m_name + ").", th);
				}
				
				// Initialize service.
				m_service.init(m_home);
			}
			
			return m_service;
		}
		
		/**
		 * Deletes the top-level files in m_home and then the folder itself after destroy.
		 */
		protected void finalize() {
			m_service.destroy();
			
			if (m_home.exists()) {
				File[] files;
				if ((files = m_home.listFiles()) != null && files.length > 0)
					for (int i = 0; i < files.length; i++)
						files[i].delete();
				
				m_home.delete();
			}
		}
	}
}
