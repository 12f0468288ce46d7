/*
 * Decides whether a named EBS service is registered to run from this product's install location.
 * On Windows it lists services with sc and takes the full name from the first line containing ': '
 * plus the service name. It then scans the sc qc output for that service for the install path. On
 * Mac OS X it looks in /Library/LaunchDaemons for a com.bellano. plist whose /Program value
 * contains the install path. build registers the helper classes and services these lookups need.
 */
package com.bellano.ishield;

import com.bellano.ishield.services.GSMacPropertyList;
import com.bellano.ishield.services.GSMacPropertyListService;
import com.bellano.ishield.services.GSMacUtilsService;
import com.bellano.util.OS;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

//===========================================================================//

public class IsRegisteredEBSServiceWizardBeanCondition extends WizardBeanCondition
{
	//================================================//

	private String serviceName									= "";

	//================================================//

	//================================================//
    /**
     * Invoked when the enclosing WizardBean is evaluated.  If the condition 
     * should be executed, then this method will be executed by its runtime
	 * container.
     */
	public boolean evaluateTrueCondition()
	{
		GSLogAll gsLogAll = null;
		WizardBean wizBean = getWizardBean().getWizardTree().findWizardBean( "gslogall" );
		if ( wizBean					!= null )
			gsLogAll = (GSLogAll)wizBean;

		boolean ret = false;
		
		// Every platform other than Mac OS X takes the sc-based path.
		if ( !OS.isMacOSX() )
		{
			ret = impl( gsLogAll );
		}
		else // Mac OS X
		{
			ret = implMac( gsLogAll );
		}
		
		return ret;
	}

	//================================================//
	// Windows
	//================================================//
    /**
     * Looks up the service with "sc" and checks whether its configuration
     * refers to the install location.
     */
	private boolean impl( GSLogAll gsLogAll )
	{
		// The match is a case-insensitive substring test, so service name Foo also matches a line
		// ending in ': FooBar', and FooBar then becomes the name queried.
		String serviceNameToSearch = ": " + serviceName;
		String foundServiceName = "";

		Process p = null;

		boolean serviceFound = false;

		boolean ret = false;

		try
		{
			// Passing state= all makes sc list stopped as well as running services, so a
			// registered but stopped service is still found.
			p = Runtime.getRuntime().exec("sc query state= all");
			
			if ( gsLogAll	!= null )
				gsLogAll.log( "IsRegisteredEBSServiceWizardBeanCondition: EBS serviceNameToSearch: " + serviceNameToSearch );
			
			String line;
			BufferedReader input =
					new BufferedReader
						(new InputStreamReader
						(p.getInputStream(),"UTF8"));
			
			int pos;
			while ((line = input.readLine()) != null) 
			{
				System.out.println( ">>>" + line.toUpperCase() );
				System.out.println( ">>>" + serviceNameToSearch.toUpperCase() );

				if ((pos = line.toUpperCase().indexOf(serviceNameToSearch.toUpperCase())) != -1) 
				{
					serviceFound = true;

					if ( gsLogAll !=null ) gsLogAll.log( "IsRegisteredEBSServiceWizardBeanCondition: EBS serviceNameToSearch found." );
					
					// pos+2 skips the ': ', so a line such as 'SERVICE_NAME: EbsSvc ' gives
					// 'EbsSvc', kept in the line's original case.
					foundServiceName = line.substring(pos+2);
					foundServiceName = foundServiceName.trim();
					break;
				}
			}

			input.close();
		} 
		catch (IOException ioex) 
		{
		}

		// p is null only when exec threw. Otherwise the process is awaited before the second sc
		// command is started.
		if ( p	!= null )
		{
			try
			{
				p.waitFor();
			}
			catch ( InterruptedException ioex )
			{
			}
		}				
		
		// An empty name means no line matched or reading failed, so the service counts as
		// unregistered without running sc qc.
		if ( !foundServiceName.equals("") )
		{
			try
			{
				p = Runtime.getRuntime().exec("sc qc " + foundServiceName + " " + Integer.toString(0x00000800));
			
				String installLocation = getWizardBean().getServices().resolveString("$P(absoluteInstallLocation)");
				installLocation = installLocation.toUpperCase();
				// The path is upper-cased, '/' becomes '\', and a trailing '\' is added, so
				// c:/Prog/App becomes C:\PROG\APP\, which keeps C:\PROG\APP2 from matching.
				installLocation = installLocation.replace( '/', '\\' );
				installLocation += "\\";

				if ( gsLogAll		!= null )
					gsLogAll.log( "IsRegisteredEBSServiceWizardBeanCondition: EBS installLocation: " + installLocation );
			
				String line;
				BufferedReader input =
						new BufferedReader
							(new InputStreamReader
							(p.getInputStream(),"UTF8"));
				
				while ((line = input.readLine()) != null) 
				{
					line = line.toUpperCase();
					if ( line.indexOf(installLocation) != -1 ) 
					{
						if ( gsLogAll != null ) gsLogAll.log( "IsRegisteredEBSServiceWizardBeanCondition: EBS installLocation found." );
						
						ret = true;
						break;
					}
				}

			} 
			catch (IOException ioex) 
			{
			}

			if ( p	!= null )
			{
				try
				{
					p.waitFor();
				}
				catch ( InterruptedException ioex )
				{
				}
			}				
		}

		if ( gsLogAll		!= null )
			gsLogAll.log( "IsRegisteredEBSServiceWizardBeanCondition: EBS service (" + serviceName + ") is " + (ret ? "" : "not ") + "registered" );

		return ret;
	}

	//================================================//
	// Mac Os X
	//================================================//

	private boolean implMac( GSLogAll gsLogAll )
	{
		if ( gsLogAll		!= null )
			gsLogAll.log( "IsRegisteredEBSServiceWizardBeanCondition: serviceName: " + serviceName );

		// listFiles returns null for a missing or unreadable folder. That case and an empty folder
		// both fall through to the not-registered result.
		String launchDaemonsFolderPath = "/Library/LaunchDaemons";
		File launchDaemonsFolder = new File( launchDaemonsFolderPath );
		File[] files = launchDaemonsFolder.listFiles();
		if ( files == null )
		{
			if ( gsLogAll		!= null )
				gsLogAll.log( "IsRegisteredEBSServiceWizardBeanCondition: null listfiles() in /Library/LaunchDaemons" );
		}
		else if ( files.length <= 0 )
		{
			if ( gsLogAll		!= null )
				gsLogAll.log( "IsRegisteredEBSServiceWizardBeanCondition: 0 files found in /Library/LaunchDaemons" );
		}
		else
		{
			if ( gsLogAll		!= null )
				gsLogAll.log( "IsRegisteredEBSServiceWizardBeanCondition: plist files found in /Library/LaunchDaemons" );

			// Plists are matched by the "com.bellano." prefix plus the service name,
			// case-insensitively, and must end in ".plist".
			String plistToSearch = "com.bellano.";
			plistToSearch += serviceName;
			if ( gsLogAll		!= null )
				gsLogAll.log( "IsRegisteredEBSServiceWizardBeanCondition: plist to search: " + plistToSearch );
			
			for ( int i=0; i<files.length; ++i )
			{
				String name = files[i].getName();
				// Only the prefix is compared, so service Svc matches both COM.BELLANO.SVC.plist
				// and com.bellano.SvcHelper.plist.
				if ( name.toUpperCase().startsWith( plistToSearch.toUpperCase() ) )
				{
					if ( name.toLowerCase().endsWith( ".plist" ) )
					{
						if ( gsLogAll		!= null )
							gsLogAll.log( "IsRegisteredEBSServiceWizardBeanCondition: found plist file: " + name );

						String installLocation = getWizardBean().getServices().resolveString("$P(absoluteInstallLocation)");
						installLocation = installLocation.toUpperCase();
						// Here '\' becomes '/' and a trailing '/' is added, so /Applications/App
						// becomes /APPLICATIONS/APP/ for comparison with the upper-cased program
						// path.
						installLocation = installLocation.replace( '\\', '/' );
						installLocation += "/";

						if ( gsLogAll		!= null )
							gsLogAll.log( "IsRegisteredEBSServiceWizardBeanCondition: installLocation: " + installLocation );

						File pListFile = new File(files[i].getAbsolutePath());

						GSMacPropertyListService mplService = null;
						try {
							mplService = (GSMacPropertyListService)GSServiceManager.getServiceManager().getService( GSMacPropertyListService.NAME, getWizardBean() );
						}
						catch ( GSServiceException gssex )
						{
							// If the property-list service is unavailable, the error is logged and
							// this plist is skipped; the loop continues with the next file.
							logEvent(this, "err", gssex);
						}

						if ( mplService != null )
						{
							GSMacPropertyList propertyList = null;
							try {
								propertyList = mplService.openPropertyList( pListFile.getAbsolutePath() );
							}
							catch ( IOException ioex )
							{
								logEvent(this, "err", ioex);
							}

							if ( propertyList != null )
							{
								// Only the /Program key is read. A plist with no value or an empty
								// value does not count as a match.
								String program = propertyList.getProperty("/Program");
								if ( ( program != null ) && ( program.length() > 0 ) )
								{
									if ( gsLogAll		!= null )
										gsLogAll.log( "IsRegisteredEBSServiceWizardBeanCondition: program read from plist: " + program );

									if ( program.toUpperCase().indexOf( installLocation ) != -1 )
									{
										if ( gsLogAll		!= null )
											gsLogAll.log( "IsRegisteredEBSServiceWizardBeanCondition: EBS service (" + serviceName + ") is registered" );
										// The first plist whose program lies under the install
										// location ends the search.
										return true;
									}
								}
							}

						}
					}
				}
			} // for all files
		}

		if ( gsLogAll		!= null )
			gsLogAll.log( "IsRegisteredEBSServiceWizardBeanCondition: EBS service (" + serviceName + ") is not registered" );
		
		return false;
	}
		
	//================================================//
    /**
     * Called by the Wizard Builder at build time to register the
     * classes and services the condition needs.
     *
     * @param support Provides access to the build environment.
     */
	public void build(WizardBuilderSupport support)
	{
		try
		{
			GSServiceManager.putClasses(support);

			// OS is checked on the machine running the build, so win32Service is required only
			// when the build runs outside Mac OS X.
			if ( !OS.isMacOSX() )
			{
				support.putRequiredService( "win32Service" );
			}

			try
			{
				GSServiceManager.getServiceManager().putService( GSMacPropertyListService.NAME, support);
				GSServiceManager.getServiceManager().putService( GSMacUtilsService.class.getName(), support);
			}
			catch ( GSServiceException gssex )
			{
				// A failed service registration is only logged. An IOException from putClasses
				// skips both registrations through the outer catch.
				logEvent(this, "err", gssex);
			}
		}
		catch ( IOException ioex )
		{
			logEvent(this, "err", ioex);
		}
	}

	//================================================//
    /** 
     * Returns the default instance name of this condition.  
     * If no instance name is provided, the name is used as the 
     * value of the <CODE>name</CODE> property in the Wizard Builder.
     * @return The default name and description of this bean.
     */ 
    public String defaultName()
	{
		return "Is Running EBS Service Condition";
	}

	//================================================//
    /** 
     * Called by the Wizard Builder do describe this condition 
     * when it is being shown in a list.
     *
     * @return A String describing this class.
     */
    public String describe() 
	{
        String name = "Standard Wizard must ";
        // An evaluate value of 2 inserts 'not ' into the description.
        if (getEvaluate() == 2) 
		{
            name += "not ";
        }
        name += "be enabled.";
        return name;
    }

	//================================================//

	public void setServiceName( String _serviceName )
	{
		serviceName = _serviceName;
	}

	public String getServiceName()
	{
		return serviceName;
	}

}

//===========================================================================//
