package com.bellano.ishield;

import com.bellano.ishield.services.GSMacFileUtilsService;
import com.bellano.ishield.services.GSWinRegistryUtilsService;
import com.bellano.util.OS;
import com.installshield.wizard.AsynchronousWizardAction;
import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class GetEBSInformationWizardAction extends AsynchronousWizardAction
{
	private String				installedOrRegisteredEBSLocation = "";
	private String				installedOrRegisteredEBSLocationPlatform = "";
	private String				installedOrRegisteredEBSStartMenuLocation = "";
	private String[]			installedOrRegisteredEBSVersions = new String[0];
	private String[]	  		installedOrRegisteredEBSLocations = new String[0];
	private String[]	  		installedOrRegisteredEBSLocationPlatforms = new String[0];
	private String[]			installedOrRegisteredEBSStartMenuLocations = new String[0];
	private String[]			compatibleCountries = new String[0];

	private String				instanceSuffix = "";

	private boolean searchVersionInVersionArray(String version, String[] versionArray)
	{
		if (versionArray.length == 0)
			return false;
		for (int i = 0; i < versionArray.length; i++)
		{
			if (versionArray[i].equals(version))
				return true;
		}
		return false;
	}

	private boolean isCompatibleCountry(String country)
	{
		if (compatibleCountries.length == 0)
			return false;
		for (int i = 0; i < compatibleCountries.length; i++)
		{
			if (compatibleCountries[i].equals(country))
				return true;
		}
		return false;
	}

	private void searchInstalledOrRegisteredEBSData()
	{
		if (!OS.isMacOSX())
			searchInstalledOrRegisteredEBSDataImplWin();
		else
			searchInstalledOrRegisteredEBSDataImplMac();
	}

	private void searchInstalledOrRegisteredEBSDataImplWin()
	{
		String keyRoot = "SOFTWARE\\Bellano";
		String key = "SOFTWARE\\Bellano\\BIMcloud";
		String keyInstallers = "SOFTWARE\\Bellano\\BIMcloud Installers";

		try
		{
			GSWinRegistryUtilsService gswrs = (GSWinRegistryUtilsService) GSServiceManager.getServiceManager().getService(GSWinRegistryUtilsService.NAME, this);

			int wow64Mode = gswrs.is64BitOS() ? 2 : 1;

			// BIMCloud key
			if (instanceSuffix.equals("") && gswrs.keyExists(3, wow64Mode, key))
			{
				installedOrRegisteredEBSLocation = gswrs.getRegistryValue(3, wow64Mode, key, "BIMcloud Folder Path", false);

				if (installedOrRegisteredEBSLocation == null)
					installedOrRegisteredEBSLocation = "";
				if (!installedOrRegisteredEBSLocation.equals("") && !new File(installedOrRegisteredEBSLocation).exists())
					installedOrRegisteredEBSLocation = "";

				if (installedOrRegisteredEBSLocationPlatform.equals("") && gswrs.keyExists(3, wow64Mode, keyInstallers))
				{
					installedOrRegisteredEBSLocation = gswrs.getRegistryValue(3, wow64Mode, keyInstallers, "BIMcloud Folder Path", false);
					if (installedOrRegisteredEBSLocation == null)
						installedOrRegisteredEBSLocation = "";
					if (!installedOrRegisteredEBSLocation.equals("") && !new File(installedOrRegisteredEBSLocation).exists())
						installedOrRegisteredEBSLocation = "";
				}
				installedOrRegisteredEBSLocationPlatform = installedOrRegisteredEBSLocation;

				installedOrRegisteredEBSStartMenuLocation = gswrs.getRegistryValue(3, wow64Mode, keyInstallers, "Installer Start Menu Folder", false);
				if (installedOrRegisteredEBSStartMenuLocation == null)
					installedOrRegisteredEBSStartMenuLocation = "";
			}

			// Versioned installer keys below the root key
			String[] subKeysRoot = gswrs.getSubKeyNames(3, wow64Mode, keyRoot);
			if (subKeysRoot == null)
				return;
			if (subKeysRoot.length == 0)
				return;

			Arrays.sort(subKeysRoot);

			for (int i = 0; i < subKeysRoot.length; i++)
			{
				if (subKeysRoot[i].startsWith("BIMcloud Installers "))
				{
					if (instanceSuffix.equals("") || (!instanceSuffix.equals("") && subKeysRoot[i].endsWith(instanceSuffix)))
					{
						String tempInstalledOrRegisteredEBSLocation = gswrs.getRegistryValue(3, wow64Mode, keyRoot + "\\" + subKeysRoot[i], "BIMcloud Folder Path", false);
						if (tempInstalledOrRegisteredEBSLocation == null)
							tempInstalledOrRegisteredEBSLocation = "";
						if (!tempInstalledOrRegisteredEBSLocation.equals("") && !new File(tempInstalledOrRegisteredEBSLocation).exists())
							tempInstalledOrRegisteredEBSLocation = "";

						if (!tempInstalledOrRegisteredEBSLocation.equals(""))
						{
							String subKeyVersion = subKeysRoot[i].substring(new String("BIMcloud Installers ").length());

							installedOrRegisteredEBSVersions = addToStringArray(installedOrRegisteredEBSVersions, subKeyVersion);
							installedOrRegisteredEBSLocations = addToStringArray(installedOrRegisteredEBSLocations, tempInstalledOrRegisteredEBSLocation);
							installedOrRegisteredEBSLocationPlatforms = addToStringArray(installedOrRegisteredEBSLocationPlatforms, tempInstalledOrRegisteredEBSLocation);

							String tempInstalledOrRegisteredEBSStartMenuLocation = "";

							if (gswrs.keyExists(3, wow64Mode, keyRoot + "\\BIMcloud Installers " + subKeyVersion))
							{
								tempInstalledOrRegisteredEBSStartMenuLocation = gswrs.getRegistryValue(3, wow64Mode, keyRoot + "\\BIMcloud Installers " + subKeyVersion, "Installer Start Menu Folder", false);
								if (tempInstalledOrRegisteredEBSStartMenuLocation == null)
									tempInstalledOrRegisteredEBSStartMenuLocation = "";
							}
					
							installedOrRegisteredEBSStartMenuLocations	= addToStringArray(installedOrRegisteredEBSStartMenuLocations, tempInstalledOrRegisteredEBSStartMenuLocation);
						}
					}
				}
			}
		}
		catch (GSServiceException gssex)
		{
		}
	}

	Comparator fileNameComparator = new Comparator()
	{
      public int compare(Object o1, Object o2)
	  {
         File f1 = (File)o1;
         File f2 = (File)o2;
         return f1.getName().compareTo(f2.getName());
      }
   };

	private void searchInstalledOrRegisteredEBSDataImplMac()
	{
		String plistPath = "/Users/Shared/BELLANO/com.bellano.BIMcloudInstallers.plist";
		if (instanceSuffix.equals("") && new File(plistPath).exists())
		{
			installedOrRegisteredEBSLocation = getValueFromPlistFile(plistPath, "/BIMcloud Folder Path");
			if (installedOrRegisteredEBSLocation == null)
				installedOrRegisteredEBSLocation = "";
			if (!installedOrRegisteredEBSLocation.equals("") && !new File(installedOrRegisteredEBSLocation).exists())
				installedOrRegisteredEBSLocation = "";

			if (!installedOrRegisteredEBSLocation.equals(""))
			{
				// Prefer the HFS-style form of the path when it can be obtained
				String HfsStylePath = toHfsStylePath(resolveString(installedOrRegisteredEBSLocation));
				if (HfsStylePath != null)
					installedOrRegisteredEBSLocationPlatform = HfsStylePath;
				else
					installedOrRegisteredEBSLocationPlatform = installedOrRegisteredEBSLocation;
			}

			if (installedOrRegisteredEBSLocation.equals(""))
			{
				plistPath = "/Library/Preferences/com.bellano.BIMcloud.plist";
				if (new File(plistPath).exists())
				{
					installedOrRegisteredEBSLocation = getValueFromPlistFile(plistPath, "/BIMcloud Folder Path");
					if (installedOrRegisteredEBSLocation == null)
						installedOrRegisteredEBSLocation = "";
					if (!installedOrRegisteredEBSLocation.equals("") && !new File(installedOrRegisteredEBSLocation).exists())
						installedOrRegisteredEBSLocation = "";

					if (!installedOrRegisteredEBSLocation.equals(""))
					{
						// Prefer the HFS-style form of the path when it can be obtained
						String HfsStylePath = toHfsStylePath(resolveString(installedOrRegisteredEBSLocation));
						if (HfsStylePath != null)
							installedOrRegisteredEBSLocationPlatform = HfsStylePath;
						else
							installedOrRegisteredEBSLocationPlatform = installedOrRegisteredEBSLocation;
					}
				}
			}
		}

		if (new File("/Users/Shared/BELLANO").exists())
		{
			File plistsInstallers[] = new File("/Users/Shared/BELLANO").listFiles();
			if (plistsInstallers != null)
				Arrays.sort(plistsInstallers, fileNameComparator);

			if (plistsInstallers != null && plistsInstallers.length > 0)
			{
				for (int i = 0; i < plistsInstallers.length; i++)
				{
					if (plistsInstallers[i].getName().startsWith("com.bellano.BIMcloudInstallers ") && plistsInstallers[i].getName().endsWith(".plist"))
					{
						if (instanceSuffix.equals("") || (!instanceSuffix.equals("") && plistsInstallers[i].getName().endsWith(instanceSuffix + ".plist")))
						{
							String tempInstalledOrRegisteredEBSLocation = getValueFromPlistFile(plistsInstallers[i].getAbsolutePath(), "/BIMcloud Folder Path");
							if (tempInstalledOrRegisteredEBSLocation == null)
								tempInstalledOrRegisteredEBSLocation = "";
							if (!tempInstalledOrRegisteredEBSLocation.equals("") && !new File(tempInstalledOrRegisteredEBSLocation).exists())
								tempInstalledOrRegisteredEBSLocation = "";

							String tempInstalledOrRegisteredEBSLocationPlatform = "";
							if (!tempInstalledOrRegisteredEBSLocation.equals(""))
							{
								// Prefer the HFS-style form of the path when it can be obtained
								String HfsStylePath = toHfsStylePath(resolveString(tempInstalledOrRegisteredEBSLocation));
								if (HfsStylePath != null)
									tempInstalledOrRegisteredEBSLocationPlatform = HfsStylePath;
								else
									tempInstalledOrRegisteredEBSLocationPlatform = tempInstalledOrRegisteredEBSLocation;
							}

							if (!tempInstalledOrRegisteredEBSLocation.equals(""))
							{
								String plistVersion = plistsInstallers[i].getName().substring(new String("com.bellano.BIMcloudInstallers ").length());
								plistVersion = plistVersion.substring(0, plistVersion.length() - new String(".plist").length());

								installedOrRegisteredEBSVersions = addToStringArray(installedOrRegisteredEBSVersions, plistVersion);
								installedOrRegisteredEBSLocations = addToStringArray(installedOrRegisteredEBSLocations, tempInstalledOrRegisteredEBSLocation);
								installedOrRegisteredEBSLocationPlatforms = addToStringArray(installedOrRegisteredEBSLocationPlatforms, tempInstalledOrRegisteredEBSLocationPlatform);
							}
						}
					}
				}
			}
		}
	}

	private String toHfsStylePath(String path)
	{
		GSMacFileUtilsService mfService = null;
		try
		{
			mfService = (GSMacFileUtilsService) GSServiceManager.getServiceManager().getService(GSMacFileUtilsService.class.getName(), this);
		}
		catch (GSServiceException gssex)
		{
			logEvent(this, "err", gssex);
		}

		if (mfService != null)
			return mfService.toHfsStylePath(path);

		return null;
	}

	private void searchInstalledPortalServer()
	{
		if (!OS.isMacOSX())
			searchInstalledPortalServerImplWin();
		else
			searchInstalledPortalServerImplMac();
	}

}
