/*
 * At build time this wizard action packs an actions XML file and a set of library jars into the
 * installer. At install time execute copies that file out of the installer to a temporary file. It
 * then passes the temporary file and the resolved target file to
 * com.bellano.teamwork.XmlConfigurationUpdater.updateConfiguration, and deletes the temporary file
 * afterwards. Both paths must be set through the setters before build and execute run. The
 * resource id from getActionsFileResourceId links what build stores to what execute reads.
 * Failures are logged as "err" events and not thrown.
 */
package com.bellano.ishield.teamwork;

import com.bellano.teamwork.XmlConfigurationUpdaterException;
import com.installshield.archive.ArchiveEntry;
import com.installshield.archive.ArchiveFilter;
import com.installshield.archive.ResourceWriterFactory;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class XmlConfigurationUpdater extends WizardAction
{
	/**
	 * Build-machine path of the actions file, passed through resolveString in build; execute reads
	 * the packed resource, not this path.
	 */
	private String m_actionsFile;
	/**
	 * Path of the configuration file to update, passed through resolveString only in execute, at
	 * install time.
	 */
	private String m_targetFile;

	public void setActionsFile(String actionsFile)
	{
		m_actionsFile = actionsFile;
	}

	public String getActionsFile()
	{
		return m_actionsFile;
	}
	
	public void setTargetFile(String targetFile)
	{
		m_targetFile = targetFile;
	}
	
	public String getTargetFile()
	{
		return m_targetFile;
	}
	
	@Override
	public void build(WizardBuilderSupport support)
	{
		try
		{
			if (m_actionsFile == null || m_actionsFile.length() == 0)
				support.logEvent(this, "err", "Invalid actions file: actions file is null or empty.");
			
			if (m_targetFile == null || m_targetFile.length() == 0)
				support.logEvent(this, "err", "Invalid target file: target file is null or empty.");
			
			File actionsFile = new File(resolveString(m_actionsFile));
			
			if (!actionsFile.exists())
				support.logEvent(this, "err", "Invalid actions file: actions file doesn't exist.");
			
			// Stores the file under the bean-specific id so execute can read it back with
			// getResource and the same id.
			support.putResource(actionsFile.getAbsolutePath(), getActionsFileResourceId());
			
			// files needed to perform the actual update
			support.putArchive(resolveString("$A(IS_HOME)/extensions/bellano/teamwork-server-configuration-updater.jar"), new NullArchiveFilter());
			support.putArchive(resolveString("$A(IS_HOME)/extensions/bellano/stax-api-1.0.1.jar"), new NullArchiveFilter());
			support.putArchive(resolveString("$A(IS_HOME)/extensions/bellano/stax2-api-3.1.1.jar"), new NullArchiveFilter());
			support.putArchive(resolveString("$A(IS_HOME)/extensions/bellano/woodstox-core-asl-4.2.0.jar"), new NullArchiveFilter());
			support.putArchive(resolveString("$A(IS_HOME)/extensions/bellano/xercesImpl.jar"), new NullArchiveFilter());
			support.putArchive(resolveString("$A(IS_HOME)/extensions/bellano/xml-apis.jar"), new NullArchiveFilter());
			
			// Every putArchive call above is given a NullArchiveFilter, so its class is added to
			// the build as well.
			support.putClass(NullArchiveFilter.class.getName());
		}
		catch (IOException ioex)
		{
			support.logEvent(this, "err", ioex);
		}
	}

	@SuppressWarnings("resource")
	@Override
	public void execute(WizardBeanEvent event)
	{
		File actionsFile = null;
		
		try
		{
			File targetFile = new File(resolveString(m_targetFile));
			
			// The temporary copy gets a generated name with the prefix actionsFile and the suffix
			// .xml, and is deleted in the outer finally.
			actionsFile = File.createTempFile("actionsFile", ".xml");
			
			FileOutputStream actionsFileOS = null;
			InputStream actionsFileIS= null;
			
			try
			{
				// Copies the resource in 4096-byte chunks until read returns -1; a read of 0 bytes
				// only writes nothing.
				actionsFileIS= getResource(getActionsFileResourceId()).openStream();
				actionsFileOS = new FileOutputStream(actionsFile);
				
				int read;
				byte[] buffer = new byte[4096]; 
				while ((read = actionsFileIS.read(buffer)) >= 0)
					actionsFileOS.write(buffer, 0, read);
			}
			finally
			{
				// Close errors are swallowed so that a failing close does not replace an exception
				// thrown by the copy.
				if (actionsFileOS != null)
				{
					try { actionsFileOS.close(); } catch (IOException ioex) { }
				}
				
				if (actionsFileIS!= null)
				{
					try { actionsFileIS.close(); } catch (IOException ioex) { }
				}
			}
			
			// Fully qualified because this class has the same simple name as the library class it
			// calls.
			com.bellano.teamwork.XmlConfigurationUpdater.updateConfiguration(actionsFile, targetFile);
		}
		catch (XmlConfigurationUpdaterException xmlcex)
		{
			logEvent(this, "err", xmlcex);
		}
		catch (IOException ioex)
		{
			logEvent(this, "err", ioex);
		}
		finally 
		{
			// Runs on success and on failure, so the temporary copy never outlives this call once
			// it is created.
			if (actionsFile != null && actionsFile.exists())
				actionsFile.delete();
		}
	}
	
	/**
	 * Bean id plus the fixed name, e.g. bean "updater1" gives "updater1/actionsFile.xml", so beans
	 * with different ids keep separate resources.
	 */
	private String getActionsFileResourceId()
	{
		return getBeanId() + "/" + ACTIONSFILEID;
	}
	
	private static final String ACTIONSFILEID = "actionsFile.xml";
	
	/**
	 * Answers true for every entry, so all entries of each archive are handled alike.
	 */
	private static class NullArchiveFilter implements ArchiveFilter
	{
		@Override
		public boolean filter(ArchiveEntry archiveEntry, ResourceWriterFactory resourceWritrFactory) throws IOException
		{
			return true; 
		}
	}
}
