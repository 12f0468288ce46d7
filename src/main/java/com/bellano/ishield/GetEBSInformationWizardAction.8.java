package com.bellano.ishield;

import com.bellano.ishield.services.GSWinRegistryUtilsService;
import com.bellano.util.OS;
import com.installshield.wizard.AsynchronousWizardAction;
import java.io.File;

public class GetEBSInformationWizardAction extends AsynchronousWizardAction
{
	private String installedPortalServerVersion = "";
	private String installedPortalServerFolderPath = "";
	private String installedPortalServerUpdaterName = "";
	private String installedPortalServerOriginalBuildNumber = "";
	private String[] installedPortalServerVersions = new String[0];
	private String[] installedPortalServerFolderPaths = new String[0];
	private String[] installedPortalServerOriginalBuildNumbers = new String[0];
	private String[] installedBIMModelServerVersions = new String[0];
	private String[] installedBIMModelServerFolderPaths = new String[0];
	private String[] installedBIMModelServerUpdaterNames = new String[0];
	private String[] installedBIMModelServerOriginalBuildNumbers = new String[0];
	private String installedProxyServerFolderPath = "";
	private String installedProxyServerUpdaterName = "";
	private String installedProxyServerOriginalBuildNumber = "";
	private String registeredProxyServerVersion = "";
	private String registeredProxyServerCountry = "";
	private String registeredProxyServerBuildNumber = "";
	private String configuredProxyServerVersion = "";
	private String versionThousandForm = "";
	private String buildNumber = "";
	private String minimumBuildNumber = "";
	private String licenseUpgradeMinimumBuildNumber = "";
	private String earlierBuildNumber = "";
	private String earlierBuildNumberPortal = "";
	private String earlierBuildNumberBIMModel = "";
	private String earlierBuildNumberProxy = "";
	private String newerBuildFound = "";
	private String earlierBuildFound = "";
	private String earlierBuildFoundPortal = "";
	private String earlierBuildFoundBIMModel = "";
	private String earlierBuildFoundProxy = "";
	private String installedStatus = "";
	private String installedStatusPortal = "";
	private String installedStatusBIMModel = "";
	private String installedStatusProxy = "";
	private String licenseUpgradeEarlierBuildNumber = "";
	private String licenseUpgradeEarlierBuildNumberPortal = "";
	private String licenseUpgradeEarlierBuildNumberBIMModel = "";
	private String licenseUpgradeEarlierBuildNumberProxy = "";
	private String licenseUpgradeEarlierBuildFound = "";
	private String licenseUpgradeEarlierBuildFoundPortal = "";
	private String licenseUpgradeEarlierBuildFoundBIMModel = "";
	private String licenseUpgradeEarlierBuildFoundProxy = "";
	private String updaterName = "";

	private void searchRegisteredProxyServerImplWin()
		{
		final String REGBIMPROXY_REGKEY = "SOFTWARE\\Bellano\\BIMcloud";
		final String REGBIMPROXY_SUBKEY = "\\BIMcloud Proxy";
		final String REGBIMPROXY_VERSION = "Version Number";
		final String REGBIMPROXY_COUNTRY = "Country";
		final String REGBIMPROXY_BUILDNUMBER = "Build Number";
		final String REGBIMPROXY_CONFIGURED = "Configured";
		try {
			GSWinRegistryUtilsService gswrs = (GSWinRegistryUtilsService)GSServiceManager.getServiceManager().getService(GSWinRegistryUtilsService.NAME, this);
			// registry view: 2 on 64-bit systems, 1 otherwise
			int wow64Mode = gswrs.is64BitOS() ? 2
											  : 1;

			// root key 3 is the machine-wide hive
			if (gswrs.keyExists (3, wow64Mode, REGBIMPROXY_REGKEY) == false)
			    return;
			if (gswrs.keyExists (3, wow64Mode, REGBIMPROXY_REGKEY + REGBIMPROXY_SUBKEY) == false)
				return;

			registeredProxyServerVersion = gswrs.getRegistryValue (3, wow64Mode, REGBIMPROXY_REGKEY + REGBIMPROXY_SUBKEY, REGBIMPROXY_VERSION, false);
			if (registeredProxyServerVersion == null)
				registeredProxyServerVersion = "";

			registeredProxyServerCountry = gswrs.getRegistryValue (3, wow64Mode, REGBIMPROXY_REGKEY + REGBIMPROXY_SUBKEY, REGBIMPROXY_COUNTRY, false);
			if (registeredProxyServerCountry == null)
				registeredProxyServerCountry = "";

			registeredProxyServerBuildNumber = gswrs.getRegistryValue (3, wow64Mode, REGBIMPROXY_REGKEY + REGBIMPROXY_SUBKEY, REGBIMPROXY_BUILDNUMBER, false);
			if (registeredProxyServerBuildNumber == null)
				registeredProxyServerBuildNumber = "";
		    if (gswrs.get32BitValue (3, wow64Mode, REGBIMPROXY_REGKEY + REGBIMPROXY_SUBKEY, REGBIMPROXY_CONFIGURED) == 1)
		    	configuredProxyServerVersion = registeredProxyServerVersion;
		} catch (GSServiceException gssex) {

		}
	}

	private void searchRegisteredProxyServerImplMac()
	{
		final String NSBIMPROXY_PLIST = "/Library/Preferences/com.bellano.BIMcloud.plist";
		final String NSBIMPROXY_SUBKEY = "/BIMcloud Proxy";
		final String NSBIMPROXY_VERSION = "/Version Number";
		final String NSBIMPROXY_COUNTRY = "/Country";
		final String NSBIMPROXY_BUILDNUMBER = "/Build Number";
		final String NSBIMPROXY_CONFIGURED = "/Configured";

		if (new File(NSBIMPROXY_PLIST).exists() == false)
			return;

		registeredProxyServerVersion = getValueFromPlistFile(NSBIMPROXY_PLIST, NSBIMPROXY_SUBKEY + NSBIMPROXY_VERSION);
		if (registeredProxyServerVersion == null)
			registeredProxyServerVersion = "";

		registeredProxyServerCountry = getValueFromPlistFile(NSBIMPROXY_PLIST, NSBIMPROXY_SUBKEY + NSBIMPROXY_COUNTRY);
		if (registeredProxyServerCountry == null)
			registeredProxyServerCountry = "";

		registeredProxyServerBuildNumber = getValueFromPlistFile(NSBIMPROXY_PLIST, NSBIMPROXY_SUBKEY + NSBIMPROXY_BUILDNUMBER);
		if (registeredProxyServerBuildNumber == null)
			registeredProxyServerBuildNumber = "";

		String configured = getValueFromPlistFile(NSBIMPROXY_PLIST, NSBIMPROXY_SUBKEY + NSBIMPROXY_CONFIGURED);
		if (configured == null)
			configured = "";
		if (configured.equals("1"))
			configuredProxyServerVersion = registeredProxyServerVersion;
	}

	private void searchNewerOrOlderBuildPortal()
	{
	// compares the build in ProductVersion.xml of a same-version instance with the build being installed
	if (installedPortalServerVersion.equals(versionThousandForm) &&
			(Integer.parseInt(installedPortalServerOriginalBuildNumber) > Integer.parseInt(buildNumber)))
	{
		String productVersionXmlPath = installedPortalServerFolderPath + "/ProductVersion.xml"; 
		if (new File(productVersionXmlPath).exists() == false)
			return;
		
		String foundBuildNumber = getProductVersionXmlValue(productVersionXmlPath, "buildnumber");
		if (Integer.parseInt(foundBuildNumber) < Integer.parseInt(minimumBuildNumber))
		{
			earlierBuildFound = "notSuitable";
			earlierBuildFoundPortal = "notSuitable";
			earlierBuildNumber = foundBuildNumber;
			earlierBuildNumberPortal = foundBuildNumber;
			installedStatus = "";
			installedStatusPortal = "";
			return;
		}
		else if (Integer.parseInt(foundBuildNumber) < Integer.parseInt(buildNumber))
		{
			earlierBuildFound = "suitable";
			earlierBuildFoundPortal = "suitable";
			earlierBuildNumber = foundBuildNumber;
			earlierBuildNumberPortal = foundBuildNumber;
			installedStatus = "";
			installedStatusPortal = "";
			return;
		}
		else if(Integer.parseInt(foundBuildNumber) > Integer.parseInt(buildNumber))
		{
			newerBuildFound = foundBuildNumber;
			installedStatus = "";
			installedStatusPortal = "";
			return;
		}
	}
	
	for (int i = 0; i < installedPortalServerVersions.length; i++)
	{
		if (installedPortalServerVersions[i].equals(versionThousandForm) &&
				(Integer.parseInt(installedPortalServerOriginalBuildNumbers[i]) > Integer.parseInt(buildNumber)))
		{
			String productVersionXmlPath = installedPortalServerFolderPaths[i] + "/ProductVersion.xml"; 
			if (new File(productVersionXmlPath).exists() == false)
				return;
			
			String foundBuildNumber = getProductVersionXmlValue(productVersionXmlPath, "buildnumber");
			if (Integer.parseInt(foundBuildNumber) < Integer.parseInt(minimumBuildNumber))
			{
				earlierBuildFound = "notSuitable";
				earlierBuildFoundPortal = "notSuitable";
				earlierBuildNumber = foundBuildNumber;
				earlierBuildNumberPortal = foundBuildNumber;
				installedStatus = "";
				installedStatusPortal = "";
				return;
			}
			else if (Integer.parseInt(foundBuildNumber) < Integer.parseInt(buildNumber))
			{
				earlierBuildFound = "suitable";
				earlierBuildFoundPortal = "suitable";
				earlierBuildNumber = foundBuildNumber;
				earlierBuildNumberPortal = foundBuildNumber;
				installedStatus = "";
				installedStatusPortal = "";
				return;
			}
			else if(Integer.parseInt(foundBuildNumber) > Integer.parseInt(buildNumber))
			{
				newerBuildFound = foundBuildNumber;
				installedStatus = "";
				installedStatusPortal = "";
				return;
			}
		}
	}
	}
	
	private void searchOlderBuildPortalForLicenseUpgrade()
	{
	//check only the build number -> not suitable if below licenseUpgradeMinimumBuildNumber
	
	if (installedPortalServerVersion.equals(versionThousandForm))
	{
		String productVersionXmlPath = installedPortalServerFolderPath + "/ProductVersion.xml"; 
		if (new File(productVersionXmlPath).exists() == false)
			return;
		
		String foundBuildNumber = getProductVersionXmlValue(productVersionXmlPath, "buildnumber");
		if (Integer.parseInt(foundBuildNumber) < Integer.parseInt(licenseUpgradeMinimumBuildNumber))
		{
			licenseUpgradeEarlierBuildFound = "notSuitable";
			licenseUpgradeEarlierBuildFoundPortal = "notSuitable";
			licenseUpgradeEarlierBuildNumber = foundBuildNumber;
			licenseUpgradeEarlierBuildNumberPortal = foundBuildNumber;
			return;
		}
	}
	
	for (int i = 0; i < installedPortalServerVersions.length; i++)
	{
		if (installedPortalServerVersions[i].equals(versionThousandForm))
		{
			String productVersionXmlPath = installedPortalServerFolderPaths[i] + "/ProductVersion.xml"; 
			if (new File(productVersionXmlPath).exists() == false)
				return;
			
			String foundBuildNumber = getProductVersionXmlValue(productVersionXmlPath, "buildnumber");
			if (Integer.parseInt(foundBuildNumber) < Integer.parseInt(licenseUpgradeMinimumBuildNumber))
			{
				licenseUpgradeEarlierBuildFound = "notSuitable";
				licenseUpgradeEarlierBuildFoundPortal = "notSuitable";
				licenseUpgradeEarlierBuildNumber = foundBuildNumber;
				licenseUpgradeEarlierBuildNumberPortal = foundBuildNumber;
				return;
			}
		}
	}
	}
	
	private String getPortalUpdaterName()
	{
	String updaterName = installedPortalServerUpdaterName;
	if (updaterName.equals (""))
		return "";
	// the hotfix build number sits between the first and the second minus sign
	int indexminussign = updaterName.indexOf("-");
	if (indexminussign != -1)
	{
		int indexsecondminussign = updaterName.indexOf("-", indexminussign+1);
		if (indexsecondminussign != -1)
		{
			String hotfixBuildNumber = updaterName.substring(indexminussign+1, indexsecondminussign);
			if (Integer.parseInt(buildNumber) >= Integer.parseInt(hotfixBuildNumber))
				return "";
		}
	}
	
	return updaterName;
	}
	
	private void searchNewerOrOlderBuildModel()
	{
	// only the first instance of the same version is examined
	for (int i = 0; i < installedBIMModelServerVersions.length; i++)
	{
		if (installedBIMModelServerVersions[i].equals(versionThousandForm) &&
				(Integer.parseInt(installedBIMModelServerOriginalBuildNumbers[i]) > Integer.parseInt(buildNumber)))
		{
			String productVersionXmlPath = installedBIMModelServerFolderPaths[i] + "/ProductVersion.xml"; 
			if (new File(productVersionXmlPath).exists() == false)
				return;
			
			String foundBuildNumber = getProductVersionXmlValue(productVersionXmlPath, "buildnumber");
			if (Integer.parseInt(foundBuildNumber) < Integer.parseInt(minimumBuildNumber))
			{
				earlierBuildFound = "notSuitable";
				earlierBuildFoundBIMModel = "notSuitable";
				earlierBuildNumber = foundBuildNumber;
				earlierBuildNumberBIMModel = foundBuildNumber;
				installedStatus = "";
				installedStatusBIMModel = "";
				return;
			}
			else if (Integer.parseInt(foundBuildNumber) < Integer.parseInt(buildNumber))
			{
				earlierBuildFound = "suitable";
				earlierBuildFoundBIMModel = "suitable";
				earlierBuildNumber = foundBuildNumber;
				earlierBuildNumberBIMModel = foundBuildNumber;
				installedStatus = "";
				installedStatusBIMModel = "";
				return;
			}
			
			else if(Integer.parseInt(foundBuildNumber) > Integer.parseInt(buildNumber))
			{
				newerBuildFound = foundBuildNumber;
				installedStatus = "";
				installedStatusBIMModel = "";
				return;
			}
			
			return;
		}
	}
	}
	
	private void searchOlderBuildModelForLicenseUpgrade()
	{ 
	//check only the build number -> not suitable if below licenseUpgradeMinimumBuildNumber
	for (int i = 0; i < installedBIMModelServerVersions.length; i++)
	{
		if (installedBIMModelServerVersions[i].equals(versionThousandForm))
		{
			String productVersionXmlPath = installedBIMModelServerFolderPaths[i] + "/ProductVersion.xml"; 
			if (new File(productVersionXmlPath).exists() == false)
				return;
			
			String foundBuildNumber = getProductVersionXmlValue(productVersionXmlPath, "buildnumber");
			if (Integer.parseInt(foundBuildNumber) < Integer.parseInt(licenseUpgradeMinimumBuildNumber))
			{
				licenseUpgradeEarlierBuildFound = "notSuitable";
				licenseUpgradeEarlierBuildFoundBIMModel = "notSuitable";
				licenseUpgradeEarlierBuildNumber = foundBuildNumber;
				licenseUpgradeEarlierBuildNumberBIMModel = foundBuildNumber;
				return;
			}
			
			return;
		}
		}
	}
	
	private String getModelUpdaterName()
	{
	for (int i = 0; i < installedBIMModelServerVersions.length; i++)
	{
		if (installedBIMModelServerVersions[i].equals(versionThousandForm))
		{
		String updaterName = installedBIMModelServerUpdaterNames[i];
		if (updaterName.equals(""))
			return "";
		// the hotfix build number sits between the first and the second minus sign
		int indexminussign = updaterName.indexOf("-");
		if (indexminussign != -1)
		{
			int indexsecondminussign = updaterName.indexOf("-", indexminussign+1);
			if (indexsecondminussign != -1)
			{
				String hotfixBuildNumber = updaterName.substring(indexminussign+1, indexsecondminussign);
				if (Integer.parseInt(buildNumber) >= Integer.parseInt(hotfixBuildNumber))
					return "";
			}
		}
		
		return updaterName;
		}
		}
		return "";
	}	
	
	private void searchNewerOrOlderBuildProxy()
	{
	// compares the build in ProductVersion.xml of the installed proxy with the build being installed
	if (Integer.parseInt(installedProxyServerOriginalBuildNumber) > Integer.parseInt(buildNumber))
	{
		String productVersionXmlPath = installedProxyServerFolderPath + "/ProductVersion.xml"; 
		if (new File(productVersionXmlPath).exists() == false)
			return;
		
		String foundBuildNumber = getProductVersionXmlValue(productVersionXmlPath, "buildnumber");
		if (Integer.parseInt(foundBuildNumber) < Integer.parseInt(minimumBuildNumber))
		{
			earlierBuildFound = "notSuitable";
			earlierBuildFoundProxy = "notSuitable";
			earlierBuildNumber = foundBuildNumber;
			earlierBuildNumberProxy = foundBuildNumber;
			installedStatus = "";
			installedStatusProxy = "";
			return;
		}
		else if (Integer.parseInt(foundBuildNumber) < Integer.parseInt(buildNumber))
		{
			earlierBuildFound = "suitable";
			earlierBuildFoundProxy = "suitable";
			earlierBuildNumber = foundBuildNumber;
			earlierBuildNumberProxy = foundBuildNumber;
			installedStatus = "";
			installedStatusProxy = "";
			return;
		}
		else if(Integer.parseInt(foundBuildNumber) > Integer.parseInt(buildNumber))
		{
			newerBuildFound = foundBuildNumber;
			installedStatus = "";
			installedStatusProxy = "";
			return;
		}
	}
	}
	
	private void searchOlderBuildProxyForLicenseUpgrade()
	{ 
	//check only the build number -> not suitable if below licenseUpgradeMinimumBuildNumber
	String productVersionXmlPath = installedProxyServerFolderPath + "/ProductVersion.xml"; 
	if (new File(productVersionXmlPath).exists() == false)
		return;
	
	String foundBuildNumber = getProductVersionXmlValue(productVersionXmlPath, "buildnumber");
	if (Integer.parseInt(foundBuildNumber) < Integer.parseInt(licenseUpgradeMinimumBuildNumber))
	{
		licenseUpgradeEarlierBuildFound = "notSuitable";
		licenseUpgradeEarlierBuildFoundProxy = "notSuitable";
		licenseUpgradeEarlierBuildNumber = foundBuildNumber;
		licenseUpgradeEarlierBuildNumberProxy = foundBuildNumber;
		return;
	}
	}
	
	private String getProxyUpdaterName()
	{
	String updaterName = installedProxyServerUpdaterName;
	if (updaterName.equals (""))
		return "";
	// the hotfix build number sits between the first and the second minus sign
	int indexminussign = updaterName.indexOf("-");
	if (indexminussign != -1)
	{
		int indexsecondminussign = updaterName.indexOf("-", indexminussign+1);
		if (indexsecondminussign != -1)
		{
			String hotfixBuildNumber = updaterName.substring(indexminussign+1, indexsecondminussign);
			if (Integer.parseInt(buildNumber) >= Integer.parseInt(hotfixBuildNumber))
				return "";
		}
	}
	
	return updaterName;
	}
	
	private void searchAnyInstalledOrRegisteredInstance()
	{
		if(!OS.isMacOSX())
			searchAnyInstalledOrRegisteredInstanceImplWin();
		else
			searchAnyInstalledOrRegisteredInstanceImplMac();
	}
}
