/*
 * Gives the installer native Mac helpers: most methods forward to MacUtils, and init publishes the
 * home directory as the macutils library path property before those calls.
 * hasCurrentProcessAdminPrivilege instead runs the id command and scans its printed output.
 */
package com.bellano.ishield.services;

import com.bellano.ishield.GSService;
import com.bellano.macutils.MacUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class GSMacUtilsService extends GSService
{
	public static final String NAME = GSMacUtilsService.class.getName();
	
	public void init(File homeDirectory) 
	{
		System.setProperty("macutils.imp.library.path", homeDirectory.getAbsolutePath());
	}

	public String[] getCurrentProcessGroups()
	{
		return MacUtils.getCurrentProcessGroups();
	}

	/**
	 * Runs id -p and returns true once any space- or tab-separated token on any line equals admin.
	 * If the command cannot be run or read, the result is false. The method returns only after id
	 * has exited.
	 */
	public boolean hasCurrentProcessAdminPrivilege()
	{
		Process p = null;
		boolean ret = false;
		
		try
		{
			p = Runtime.getRuntime().exec("id -p");
			
			BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
		
			String line;
			while ((line = input.readLine()) != null)
			{
				String[] groups = line.split("\\ |\t");

				for( int i = 0; i < groups.length; i++ )
				{
					if( groups[i].equals("admin") )
					{
						ret = true;
						break;
					}
				}

				if( ret == true )
				{
					break;
				}
			}
			input.close();
		}
		catch (IOException ioex)
		{
		}

		if (p != null)
		{
			try
			{
				p.waitFor();
			}
			catch (InterruptedException ioex)
			{
			}
		}
		
		return ret;
	}

	public String normalize(String input)
	{
		if( input == null )
		{
			throw new IllegalArgumentException("Invalid input string.");
		}
		
		return MacUtils.normalize(input);
	}

	public boolean isAppRunning(String path) throws IOException
	{
		if( path == null || path.length() == 0 )
		{
			throw new IllegalArgumentException("Invalid path.");
		}
		
		return MacUtils.isAppRunning(path);
	}

	public String getFolder(String caption, String openText, String cancelText)
	{
		return MacUtils.getFolder(caption, openText, cancelText);
	}
}
