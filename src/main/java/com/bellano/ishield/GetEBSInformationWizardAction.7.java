package com.bellano.ishield;

import com.bellano.ishield.services.GSWinRegistryUtilsService;
import com.bellano.util.OS;
import com.installshield.wizard.AsynchronousWizardAction;
import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class GetEBSInformationWizardAction extends AsynchronousWizardAction
{
	//Installed BIMcloud Servers
	private String[] installedBIMModelServerVersions=new String[0];
	private String[] installedBIMModelServerReleaseTypes=new String[0];
	private String[] installedBIMModelServerCountries=new String[0];
	private String[] installedBIMModelServerFolderPaths=new String[0];
	private String[] installedBIMModelServerUninstallerFolderPaths=new String[0];
	private String[] installedBIMModelServerUpdaterNames=new String[0];
	private String[] installedBIMModelServerOriginalBuildNumbers=new String[0];
	private String[] installedBIMModelServerProductVersionXmlBuildNumbers=new String[0];
	private String installedBIMModelServerUpdaterNameCurrentVersion="";
	private String installedNewerBIMModelServerVersion="";
	private String installedBIMModelServerVersion="";
	//Installed BIMcloud Proxy
	private String installedProxyServerVersion="";
	private String installedProxyServerReleaseType="";
	private String installedProxyServerCountry="";
	private String installedProxyServerFolderPath="";
	private String installedProxyServerUninstallerFolderPath="";
	private String installedProxyServerUpdaterName="";
	private String installedProxyServerOriginalBuildNumber="";
	private String installedProxyServerProductVersionXmlBuildNumber="";
	//Registered and configured BIMcloud Servers
	private String[] registeredBIMModelServerVersions=new String[0];
	private String[] registeredBIMModelServerCountries=new String[0];
	private String[] registeredBIMModelServerBuildNumbers=new String[0];
	private String[] configuredBIMModelServerVersions=new String[0];
	
	private String country="";
	private String versionThousandForm="";
	private String buildNumber="";
	private String foundReleaseType="";
	private String instanceSuffix="";

    Comparator fileNameComparator = new Comparator()
    {
        @Override
		public int compare(Object o1, Object o2)
        {
            File f1 = (File)o1;
            File f2 = (File)o2;
            return f1.getName().compareTo(f2.getName());
        }
    };
	
	
	private void searchInstalledBIMModelServersImplMac()
	{
		// Check default instance
		String plistPath = "/Users/Shared/BELLANO/com.bellano.BIMcloudInstallers.plist";
		if (new File(plistPath).exists() && instanceSuffix.equals(""))
		{
			searchInstalledBIMModelServersImplMacInOneKey(plistPath);
		}
		// Check other instances with suffixes
		if (new File("/Users/Shared/BELLANO").exists()) {
		    File[] plistsInstallers = new File("/Users/Shared/BELLANO").listFiles();
		    if (plistsInstallers != null && plistsInstallers.length > 0) {
		    	// Sort by file name
		    	Arrays.sort(plistsInstallers, fileNameComparator);
		    	for (int i = 0; i < plistsInstallers.length; i++)
		    	{
		    		if (plistsInstallers[i].getName().startsWith("com.bellano.BIMcloudInstallers ") && plistsInstallers[i].getName().endsWith(".plist"))
		    		{
		    			searchInstalledBIMModelServersImplMacInOneKey(plistsInstallers[i].getAbsolutePath());
		    		}
		    	}
		    }
		}
	}
	
	private void searchInstalledBIMModelServersImplMacInOneKey(String plistPath)
	{
			// Get All Subkeys
			String[] subKeys = getKeysFromPlistFile(plistPath);
			if (subKeys == null)
			{
				return;
			}
			if (subKeys.length == 0)
			{
				return;
			}

			// Get and Check the Values of each Subkey
			for (int i = 0; i < subKeys.length; i++)
			{
				// Check if a BIMcloud Server is installed
				if (subKeys[i].startsWith("BIMcloud Server "))
				{
					// Installer Version
					String installerVersion = getValueFromPlistFile(plistPath, "/" + subKeys[i] + "/Installer Version");
					if (installerVersion == null)
					{
						installerVersion = "";
					}
					
					// Installer Release Type
					String installerReleaseType = getValueFromPlistFile(plistPath, "/" + subKeys[i] + "/Installer Release");
					if (installerReleaseType == null)
					{
						installerReleaseType = "";
					}
					if (installerReleaseType.equals("v"))
					{
						installerReleaseType = "release";
					}
					// Installer Country
					String installerCountry = getValueFromPlistFile(plistPath, "/" + subKeys[i] + "/Installer Country");
					if (installerCountry == null)
					{
						installerCountry = "";
					}
					// Installer Folder
					String installerFolder = getValueFromPlistFile(plistPath, "/" + subKeys[i] + "/Installer Folder");
					if (installerFolder == null)
					{
						installerFolder = "";
					}
					
					// Uninstaller Folder
					String uninstallerFolder = getValueFromPlistFile(plistPath, "/" + subKeys[i] + "/Uninstaller Full Silent Command");
					if (uninstallerFolder == null)
					{
						uninstallerFolder = "";
					}
					else if (uninstallerFolder.equals(""))
					{
						// Do nothing
					}
					else
					{
						uninstallerFolder = uninstallerFolder.substring(0, uninstallerFolder.indexOf("uninstaller.app")-1);
					}
					
					// Installer Updater Name
					String installerUpdaterName = getValueFromPlistFile(plistPath, "/" + subKeys[i] + "/Installer Updater Name");
					if (installerUpdaterName == null)
					{
						installerUpdaterName = "";
					}
					// Installer Original Build Number
					String installerOriginalBuildNumber = getValueFromPlistFile(plistPath, "/" + subKeys[i] + "/Installer Original Build Number");
					if (installerOriginalBuildNumber == null)
					{
						installerOriginalBuildNumber = "";
					}
					
					String installerProductVersionXmlBuildNumber = "";
					if(!new File(installerFolder).exists())
					{
						installerVersion = "";
						installerReleaseType = "";
						installerCountry = "";
						installerFolder = "";
						installerUpdaterName = "";
						installerOriginalBuildNumber = "";
					} else {
						installerProductVersionXmlBuildNumber = getProductVersionXmlValue(installerFolder + "/ProductVersion.xml", "buildnumber");
					}
					
					// There is a BIMcloud Server instance installed
					if (installerVersion.length() > 0 && installerReleaseType.length() > 0 && installerCountry.length() > 0 && installerFolder.length() > 0 && installerOriginalBuildNumber.length() > 0)
					{
                		installedBIMModelServerVersions = addToStringArray(installedBIMModelServerVersions, installerVersion);
                		installedBIMModelServerReleaseTypes = addToStringArray(installedBIMModelServerReleaseTypes, installerReleaseType);
                		installedBIMModelServerCountries = addToStringArray(installedBIMModelServerCountries, installerCountry);
                		installedBIMModelServerFolderPaths = addToStringArray(installedBIMModelServerFolderPaths, installerFolder);
                		installedBIMModelServerUninstallerFolderPaths = addToStringArray(installedBIMModelServerUninstallerFolderPaths, uninstallerFolder);
                		installedBIMModelServerUpdaterNames = addToStringArray(installedBIMModelServerUpdaterNames, installerUpdaterName);
                		installedBIMModelServerOriginalBuildNumbers = addToStringArray(installedBIMModelServerOriginalBuildNumbers, installerOriginalBuildNumber);
                		installedBIMModelServerProductVersionXmlBuildNumbers = addToStringArray(installedBIMModelServerProductVersionXmlBuildNumbers, installerProductVersionXmlBuildNumber);
                		
                		if (installerVersion.equals(versionThousandForm))
                		{
                			installedBIMModelServerUpdaterNameCurrentVersion = installerUpdaterName;
                		}
                		if (versionThousandForm.compareTo(installerVersion) < 0)
                		{
                			installedNewerBIMModelServerVersion = installerVersion;
                		}
                		installedBIMModelServerVersion = installerVersion;

                		if (!installerReleaseType.equals(""))
                		{
                			foundReleaseType = installerReleaseType;
                		}
					}
				}
			}
	}
	
	private void searchRegisteredBIMModelServers()
	{
		if (!OS.isMacOSX())
		{
			searchRegisteredBIMModelServersImplWin();
		}
		else
		{
			searchRegisteredBIMModelServersImplMac();
		}
	}
	
	private void searchRegisteredBIMModelServersImplWin()
	{
		String keyRoot = "SOFTWARE\\Bellano";
		String key = "SOFTWARE\\Bellano\\BIMcloud";
		try
		{
			GSWinRegistryUtilsService gswrs =(GSWinRegistryUtilsService) GSServiceManager.getServiceManager().getService(GSWinRegistryUtilsService.NAME, this);
			int wow64Mode = (gswrs.is64BitOS()) ? 2 : 1;
			
			// Check root
			if (gswrs.keyExists(3, wow64Mode, keyRoot) && instanceSuffix.equals(""))
			{
				searchRegisteredBIMModelServersImpWinInOneKey(key, gswrs, wow64Mode);
			}
			
			// Check other instances with suffixes
			String[] subKeysRoot = gswrs.getSubKeyNames(3, wow64Mode, keyRoot);
			if (subKeysRoot == null)
			{
				return;
			}
			if (subKeysRoot.length == 0)
			{
				return;
			}
			Arrays.sort(subKeysRoot);
			for (int i = 0; i < subKeysRoot.length; i++)
			{
				if (subKeysRoot[i].startsWith("BIMcloud ") && !subKeysRoot[i].startsWith("BIMcloud Installers"))
				{
					if (instanceSuffix.equals("") || (!instanceSuffix.equals("") && subKeysRoot[i].endsWith(instanceSuffix)))
					{
						searchRegisteredBIMModelServersImpWinInOneKey(keyRoot + "\\" + subKeysRoot[i], gswrs, wow64Mode);
					}
				}
			}
		}
		catch (GSServiceException gssex)
		{
			
		}
		
	}
	
	private void searchRegisteredBIMModelServersImpWinInOneKey(String key, GSWinRegistryUtilsService gswrs, int wow64Mode)
	{
		if (!gswrs.keyExists(3, wow64Mode, key))
		{
			return;
		}
		String registeredVersions = gswrs.getRegistryValue(3, wow64Mode, key, "Installed BIMcloud Servers", false);
		if (registeredVersions == null)
		{
			return;
		}
		if (registeredVersions.length() > 0)
		{
			// Replace ][ between subnames with |
			registeredVersions = registeredVersions.replaceAll("\\]\\[", "|");
			// Remove [
			registeredVersions = registeredVersions.replaceAll("\\[", "");
			// Remove ]
			registeredVersions = registeredVersions.replaceAll("\\]", "");
			// Cut to pieces
			String[] registeredVersionsArray = registeredVersions.split("\\|");
			// Sort registeredVersions
			Arrays.sort(registeredVersionsArray);
			// registeredVersionsArray is sorted
			registeredBIMModelServerVersions = registeredVersionsArray;
			for (int i = 0; i < registeredBIMModelServerVersions.length; i++)
			{
				String country = gswrs.getRegistryValue(3, wow64Mode, key + "\\" + "BIMcloud Server " + registeredBIMModelServerVersions[i], "Country", false);
				if (country == null)
				{
					country = "";
				}
				registeredBIMModelServerCountries = addToStringArray(registeredBIMModelServerCountries, country);
				
				String buildNumber = gswrs.getRegistryValue(3, wow64Mode, key + "\\" + "BIMcloud Server " + registeredBIMModelServerVersions[i], "Build Number", false);
				if (buildNumber == null)
				{
					buildNumber = "";
				}
				registeredBIMModelServerBuildNumbers = addToStringArray(registeredBIMModelServerBuildNumbers, buildNumber);
				
				// 1 = configured
				int configured = gswrs.get32BitValue(3, wow64Mode, key + "\\" + "BIMcloud Server " + registeredBIMModelServerVersions[i], "Configured");
				if (configured == 1)
				{
					configuredBIMModelServerVersions = addToStringArray(configuredBIMModelServerVersions, registeredBIMModelServerVersions[i]);
				}
			}
		}
	}
	
	private void searchRegisteredBIMModelServersImplMac()
	{
		String plistPath = "/Library/Preferences/com.bellano.BIMcloud.plist";
		
		// Check default instance
		if (new File(plistPath).exists() && instanceSuffix.equals(""))
		{
			searchRegisteredBIMModelServersImpMacInOneKey(plistPath);
		}
		
		// Check other instances with suffixes
		File[] plists = new File("/Library/Preferences").listFiles();
		if (plists != null && plists.length > 0) {
			// Sort by file name
			Arrays.sort(plists, fileNameComparator);
	    	for (int i = 0; i < plists.length; i++)
	    	{
	    		if (plists[i].getName().startsWith("com.bellano.BIMcloud ") && plists[i].getName().endsWith(".plist"))
	    		{
	    			searchRegisteredBIMModelServersImpMacInOneKey(plists[i].getAbsolutePath());
	    		}
	    	}
		}
	}
	
	private void searchRegisteredBIMModelServersImpMacInOneKey(String plistPath)
	{
			// Registered Versions
			String registeredVersions = getValueFromPlistFile(plistPath, "/" + "Installed BIMcloud Servers");
			if (registeredVersions == null)
			{
				registeredVersions = "";
			}
			if (registeredVersions.length() > 0)
			{
				// Replace ][ between subnames with |
				registeredVersions = registeredVersions.replaceAll("\\]\\[", "|");
				// Remove [
				registeredVersions = registeredVersions.replaceAll("\\[", "");
				// Remove ]
				registeredVersions = registeredVersions.replaceAll("\\]", "");
				// Cut to pieces
				String[] registeredVersionsArray = registeredVersions.split("\\|");
				// Sort registeredVersions
				Arrays.sort(registeredVersionsArray);
				// registeredVersionsArray is sorted
				registeredBIMModelServerVersions = registeredVersionsArray;
				for (int i = 0; i < registeredBIMModelServerVersions.length; i++)
				{
	            	// Registered Country
	            	String country = getValueFromPlistFile(plistPath, "/" + "BIMcloud Server " + registeredBIMModelServerVersions[i] + "/Country");
	            	if (country == null)
	            	{
	            		country = "";
	            	}
	            	registeredBIMModelServerCountries = addToStringArray(registeredBIMModelServerCountries, country);
	            	
	            	// Registered Build Number
	            	String buildNumber = getValueFromPlistFile(plistPath, "/" + "BIMcloud Server " + registeredBIMModelServerVersions[i] + "/Build Number");
	            	if (buildNumber == null)
	            	{
	            		buildNumber = "";
	            	}
	            	registeredBIMModelServerBuildNumbers = addToStringArray(registeredBIMModelServerBuildNumbers, buildNumber);
	            	
	            	// "1" = configured
	            	String configured = getValueFromPlistFile(plistPath, "/" + "BIMcloud Server " + registeredBIMModelServerVersions[i] + "/Configured");
	            	if (configured == null)
	            	{
	            		configured = "";
	            	}
					if (configured.equals("1"))
					{
							configuredBIMModelServerVersions = addToStringArray(configuredBIMModelServerVersions, registeredBIMModelServerVersions[i]);
					}
				}
			}
	}
	
	private void searchInstalledProxyServer()
	{
		if (!OS.isMacOSX())
		{
			searchInstalledProxyServerImplWin();
		}
		else
		{
			searchInstalledProxyServerImplMac();
		}
	}
	
	private void searchInstalledProxyServerImplWin()
	{
		String key = "SOFTWARE\\Bellano\\BIMcloud Installers";
		String subKey = "\\BIMcloud Proxy";
		try
		{
			GSWinRegistryUtilsService gswrs =(GSWinRegistryUtilsService) GSServiceManager.getServiceManager().getService(GSWinRegistryUtilsService.NAME, this);
			int wow64Mode = (gswrs.is64BitOS()) ? 2 : 1;
	
			if (!gswrs.keyExists(3, wow64Mode, key))
			{
				return;
			}
			if (!gswrs.keyExists(3, wow64Mode, key + subKey))
			{
				return;
			}
			
			// Installer Version of the installed BIMcloud Proxy
			installedProxyServerVersion = gswrs.getRegistryValue(3, wow64Mode, key + "\\" + subKey, "Installer Version", false);
			if (installedProxyServerVersion == null)
			{
				installedProxyServerVersion = "";
			}
			
			// Installer Release Type of the installed BIMcloud Proxy
			installedProxyServerReleaseType = gswrs.getRegistryValue(3, wow64Mode, key + "\\" + subKey, "Installer Release", false);
			if (installedProxyServerReleaseType == null)
			{
				installedProxyServerReleaseType = "";
			}
			if (installedProxyServerReleaseType.equals("R"))
			{
				installedProxyServerReleaseType = "release";
			}
			
			// Installer Country of the installed BIMcloud Proxy
			installedProxyServerCountry = gswrs.getRegistryValue(3, wow64Mode, key + "\\" + subKey, "Installer Country", false);
			if (installedProxyServerCountry == null)
			{
				installedProxyServerCountry = "";
			}
			
			// Installer Folder of the installed BIMcloud Proxy
			installedProxyServerFolderPath = gswrs.getRegistryValue(3, wow64Mode, key + "\\" + subKey, "Installer Folder", false);
			if (installedProxyServerFolderPath == null)
			{
				installedProxyServerFolderPath = "";
			}
			
			// Fix Installer Folder if there was any / instead of \
			installedProxyServerFolderPath = installedProxyServerFolderPath.replace('/', '\\');
			
			// Uninstaller Folder of the installed BIMcloud Proxy
			installedProxyServerUninstallerFolderPath = gswrs.getRegistryValue(3, wow64Mode, key + "\\" + subKey, "Uninstaller Full Silent Command", false);
			if (installedProxyServerUninstallerFolderPath == null)
			{
				installedProxyServerUninstallerFolderPath = "";
			}
			else if (installedProxyServerUninstallerFolderPath.equals(""))
			{
				// Do nothing
			}
			else
			{
				installedProxyServerUninstallerFolderPath = new File(installedProxyServerUninstallerFolderPath).getParent();
			}
			
			// Updater Name of the installed BIMcloud Proxy
			installedProxyServerUpdaterName = gswrs.getRegistryValue(3, wow64Mode, key + "\\" + subKey, "Installer Updater Name", false);
			if (installedProxyServerUpdaterName == null)
			{
				installedProxyServerUpdaterName = "";
			}
			
			// Installer Original Build Number of the installed BIMcloud Proxy
			installedProxyServerOriginalBuildNumber = gswrs.getRegistryValue(3, wow64Mode, key + "\\" + subKey, "Installer Original Build Number", false);
			if (installedProxyServerOriginalBuildNumber == null)
			{
				installedProxyServerOriginalBuildNumber = "";
			}
			
			if(!new File(installedProxyServerFolderPath).exists())
			{
				installedProxyServerVersion = "";
				installedProxyServerReleaseType = "";
				installedProxyServerCountry = "";
				installedProxyServerFolderPath = "";
				installedProxyServerUninstallerFolderPath = "";
				installedProxyServerUpdaterName = "";
				installedProxyServerOriginalBuildNumber = "";
			} else {
				installedProxyServerProductVersionXmlBuildNumber = getProductVersionXmlValue(installedProxyServerFolderPath + "/ProductVersion.xml", "buildnumber");
			}
			
			if (!installedProxyServerReleaseType.equals(""))
			{
				foundReleaseType = installedProxyServerReleaseType;
			}
		}
		catch (GSServiceException gssex)
		{
			
		}
	}
	
	private void searchInstalledProxyServerImplMac()
	{
		String plistPath = "/Users/Shared/BELLANO/com.bellano.BIMcloudInstallers.plist";
		if (!new File(plistPath).exists())
		{
			return;
		}
		
		String subKey = "/BIMcloud Proxy";
		
		// Installer Version of the installed BIMcloud Proxy
		installedProxyServerVersion = getValueFromPlistFile(plistPath, subKey + "/Installer Version");
		if (installedProxyServerVersion == null)
		{
			installedProxyServerVersion = "";
		}
		
		// Installer Release Type of the installed BIMcloud Proxy
		installedProxyServerReleaseType = getValueFromPlistFile(plistPath, subKey + "/Installer Release");
		if (installedProxyServerReleaseType == null)
		{
			installedProxyServerReleaseType = "";
		}
		if (installedProxyServerReleaseType.equals("v"))
		{
			installedProxyServerReleaseType = "release";
		}
		
		// Installer Country of the installed BIMcloud Proxy
		installedProxyServerCountry = getValueFromPlistFile(plistPath, subKey + "/Installer Country");
		if (installedProxyServerCountry == null)
		{
			installedProxyServerCountry = "";
		}
		
		// Installer Folder of the installed BIMcloud Proxy
		installedProxyServerFolderPath = getValueFromPlistFile(plistPath, subKey + "/Installer Folder");
		if (installedProxyServerFolderPath == null)
		{
			installedProxyServerFolderPath = "";
		}
		
		// Uninstaller Folder of the installed BIMcloud Proxy
		installedProxyServerUninstallerFolderPath = getValueFromPlistFile(plistPath, subKey + "/Uninstaller Full Silent Command");
		if (installedProxyServerUninstallerFolderPath == null)
		{
			installedProxyServerUninstallerFolderPath = "";
		}
		else if (installedProxyServerUninstallerFolderPath.equals(""))
		{
			// Do nothing
		}
		else
		{
			installedProxyServerUninstallerFolderPath = installedProxyServerUninstallerFolderPath.substring(0, installedProxyServerUninstallerFolderPath.indexOf("uninstaller.app")-1);
		}
		
		// Updater Name of the installed BIMcloud Proxy
		installedProxyServerUpdaterName = getValueFromPlistFile(plistPath, subKey + "/Installer Updater Name");
		if (installedProxyServerUpdaterName == null)
		{
			installedProxyServerUpdaterName = "";
		}
		
		// Installer Original Build Number of the installed BIMcloud Proxy
		installedProxyServerOriginalBuildNumber = getValueFromPlistFile(plistPath, subKey + "/Installer Original Build Number");
		if (installedProxyServerOriginalBuildNumber == null)
		{
			installedProxyServerOriginalBuildNumber = "";
		}
		
		if(!new File(installedProxyServerFolderPath).exists())
		{
			installedProxyServerVersion = "";
			installedProxyServerReleaseType = "";
			installedProxyServerCountry = "";
			installedProxyServerFolderPath = "";
			installedProxyServerUninstallerFolderPath = "";
			installedProxyServerUpdaterName = "";
			installedProxyServerOriginalBuildNumber = "";
		} else {
			installedProxyServerProductVersionXmlBuildNumber = getProductVersionXmlValue(installedProxyServerFolderPath + "/ProductVersion.xml", "buildnumber");
		}
		
		if (!installedProxyServerReleaseType.equals(""))
		{
			foundReleaseType = installedProxyServerReleaseType;
		}
	}
	
	private void searchRegisteredProxyServer()
	{
		if (!OS.isMacOSX())
		{
			searchRegisteredProxyServerImplWin();
		}
		else
		{
			searchRegisteredProxyServerImplMac();
		}
	}
	
}
