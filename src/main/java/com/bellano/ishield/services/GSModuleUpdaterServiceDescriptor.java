/*
 * Describes the module updater service's dependencies: one archive, and one native library whose
 * name depends on the operating system. Both arrays are built on first request and cached, so
 * later calls return the same array instance.
 */
package com.bellano.ishield.services;

import com.bellano.ishield.GSServiceDescriptor;

public class GSModuleUpdaterServiceDescriptor extends GSServiceDescriptor
{
	private String[] m_requiredArchives;
	private String[] m_requiredLibraries;
	
	public GSModuleUpdaterServiceDescriptor() {}
	
	public String[] getRequiredArchives()
	{
		if( m_requiredArchives == null )
		{
			m_requiredArchives = new String[1];
			m_requiredArchives[0] = "GSModuleUpdaterService.jar";
		}
		
		return m_requiredArchives;
	}
	
	public String[] getRequiredLibraries() 
	{
		if( m_requiredLibraries == null )
		{
			String os = System.getProperty("os.name");

			// Any os.name that does not start with Windows gets the jnilib name.
			if( os.startsWith("Windows") )
			{
				m_requiredLibraries = new String[1];
				m_requiredLibraries[0] = "ModuleUpdater.dll";
			}
			else
			{
				m_requiredLibraries = new String[1];
				m_requiredLibraries[0] = "libModuleUpdater.jnilib";
			}
		}
		
		return m_requiredLibraries;
	}
}
