package com.bellano.ishield;

import com.bellano.ishield.services.GSWinRegistryUtilsService;
import com.bellano.util.OS;
import com.installshield.wizard.AsynchronousWizardAction;
import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class GetEBSInformationWizardAction extends AsynchronousWizardAction {
	/**
	 * The installed portal server version
	 */
	private String installedPortalServerVersion = "";
	/**
	 * The installed portal server release type
	 */
	private String installedPortalServerReleaseType = "";
	/**
	 * The installed portal server country
	 */
	private String installedPortalServerCountry = "";
	/**
	 * The installed portal server folder path
	 */
	private String installedPortalServerFolderPath = "";
	/**
	 * The installed portal server uninstaller folder path
	 */
	private String installedPortalServerUninstallerFolderPath = "";
	/**
	 * The installed portal server updater name
	 */
	private String installedPortalServerUpdaterName = "";
	/**
	 * The installed portal server original build number
	 */
	private String installedPortalServerOriginalBuildNumber = "";
	/**
	 * The installed portal server product version xml build number
	 */
	private String installedPortalServerProductVersionXmlBuildNumber = "";
	/**
	 * The installed older portal server version
	 */
	private String installedOlderPortalServerVersion = "";
	/**
	 * The installed portal server versions
	 */
	private String[] installedPortalServerVersions = new String[0];
	/**
	 * The installed portal server release types
	 */
	private String[] installedPortalServerReleaseTypes = new String[0];
	/**
	 * The installed portal server countries
	 */
	private String[] installedPortalServerCountries = new String[0];
	/**
	 * The installed portal server folder paths
	 */
	private String[] installedPortalServerFolderPaths = new String[0];
	/**
	 * The installed portal server uninstaller folder paths
	 */
	private String[] installedPortalServerUninstallerFolderPaths = new String[0];
	/**
	 * The installed portal server updater names
	 */
	private String[] installedPortalServerUpdaterNames = new String[0];
	/**
	 * The installed portal server original build numbers
	 */
	private String[] installedPortalServerOriginalBuildNumbers = new String[0];
	/**
	 * The installed portal server product version xml build numbers
	 */
	private String[] installedPortalServerProductVersionXmlBuildNumbers = new String[0];
	/**
	 * The installed older portal server versions
	 */
	private String[] installedOlderPortalServerVersions = new String[0];
	/**
	 * The installed portal server license
	 */
	private String installedLicense = "";
	/**
	 * The installed portal server licenses
	 */
	private String[] installedLicenses = new String[0];
	/**
	 * The version (1000 form) that installed versions are compared against
	 */
	private String versionThousandForm = "";
	/**
	 * The found instance's release type
	 */
	private String foundReleaseType = "";
	/**
	 * The instance suffix
	 */
	private String instanceSuffix = "";

	/**
	 * File comparator used to sort file names
	 */
	Comparator fileNameComparator = new Comparator() {
		@Override
		public int compare(Object o1, Object o2) {
			File f1 = (File) o1;
			File f2 = (File) o2;
			return f1.getName().compareTo(f2.getName());
		}
	};
	
	// ---------------------------------------------------------------------------------------

	/**
	 * Searches for installed portal server (Windows implementation)
	 */
	private void searchInstalledPortalServerImplWin () {
		String keyRoot = "SOFTWARE\\Bellano";
		String key = keyRoot + "\\BIMcloud Installers";
		String subKey = "\\BIMcloud Manager";

		try {
			GSWinRegistryUtilsService service = (GSWinRegistryUtilsService) GSServiceManager.getServiceManager().getService(GSWinRegistryUtilsService.NAME,this);
			int wow64Mode = (service.is64BitOS() ? 2 : 1);
	
			if (service.keyExists(3,wow64Mode,key) && service.keyExists(3,wow64Mode,key + subKey) && instanceSuffix.equals("")) {
				installedPortalServerVersion = service.getRegistryValue(3,wow64Mode,key + "\\" + subKey,"Installer Version",false);
				if (installedPortalServerVersion == null) {
					installedPortalServerVersion = "";
				}

				installedPortalServerReleaseType = service.getRegistryValue(3,wow64Mode,key + "\\" + subKey,"Installer Release",false);
				if (installedPortalServerReleaseType == null) {
					installedPortalServerReleaseType = "";
				}
				if (installedPortalServerReleaseType.equals("R")) {
					installedPortalServerReleaseType = "release"; // R -> release
				}

				installedPortalServerCountry = service.getRegistryValue(3,wow64Mode,key + "\\" + subKey,"Installer Country",false);
				if (installedPortalServerCountry == null) {
					installedPortalServerCountry = "";
				}

				installedPortalServerFolderPath = service.getRegistryValue(3,wow64Mode,key + "\\" + subKey,"Installer Folder",false);
				if (installedPortalServerFolderPath == null) {
					installedPortalServerFolderPath = "";
				}
				installedPortalServerFolderPath = installedPortalServerFolderPath.replace('/','\\');

				installedPortalServerUninstallerFolderPath = service.getRegistryValue(3,wow64Mode,key + "\\" + subKey,"Uninstaller Full Silent Command",false);
				if (installedPortalServerUninstallerFolderPath == null) {
					installedPortalServerUninstallerFolderPath = "";
				} else {
					if (!installedPortalServerUninstallerFolderPath.equals("")) {
						installedPortalServerUninstallerFolderPath = (new File(installedPortalServerUninstallerFolderPath)).getParent();
					}
				}

				installedPortalServerUpdaterName = service.getRegistryValue(3,wow64Mode,key + "\\" + subKey,"Installer Updater Name",false);
				if (installedPortalServerUpdaterName == null) {
					installedPortalServerUpdaterName = "";
				}

				installedPortalServerOriginalBuildNumber = service.getRegistryValue(3,wow64Mode,key + "\\" + subKey,"Installer Original Build Number",false);
				if (installedPortalServerOriginalBuildNumber == null) {
					installedPortalServerOriginalBuildNumber = "";
				}

				if (versionThousandForm.compareTo(installedPortalServerVersion) > 0) {
					installedOlderPortalServerVersion = installedPortalServerVersion;
				}

				installedLicense = service.getRegistryValue(3,wow64Mode,key + "\\" + subKey,"License",false);
				if (installedLicense == null) {
					installedLicense = "";
				}

				if (!installedLicense.equals("") && !installedLicense.equals("Free") && !installedLicense.equals("Enterprise") && !installedLicense.equals("Studio")) {
					installedLicense = "unknown";
				}
				
				if (!(new File(installedPortalServerFolderPath)).exists()) {
					installedPortalServerVersion = "";
					installedPortalServerReleaseType = "";
					installedPortalServerCountry = "";
					installedPortalServerFolderPath = "";
					installedPortalServerUninstallerFolderPath = "";
					installedPortalServerUpdaterName = "";
					installedPortalServerOriginalBuildNumber = "";
					installedOlderPortalServerVersion = "";
					installedLicense = "";
				} else {
					installedPortalServerProductVersionXmlBuildNumber = getProductVersionXmlValue(installedPortalServerFolderPath + "/ProductVersion.xml","buildnumber");
				}

				if (!installedPortalServerReleaseType.equals("")) {
					foundReleaseType = installedPortalServerReleaseType;
				}
			}

			String[] subKeysRoot = service.getSubKeyNames(3,wow64Mode,keyRoot);
			if (subKeysRoot == null) {
				return;
			}
			if (subKeysRoot.length == 0) {
				return;
			}

			Arrays.sort(subKeysRoot);

			for (int i = 0; i < subKeysRoot.length; i++) {
				if (subKeysRoot[i].startsWith("BIMcloud Installers ") && service.keyExists(3,wow64Mode,keyRoot + "\\" + subKeysRoot[i] + subKey)) {
					if (instanceSuffix.equals("") || (!instanceSuffix.equals("") && subKeysRoot[i].endsWith(instanceSuffix))) {
						String tempInstalledPortalServerVersion = service.getRegistryValue(3,wow64Mode,keyRoot + "\\" + subKeysRoot[i] + subKey,"Installer Version",false);
						if (tempInstalledPortalServerVersion == null) {
							tempInstalledPortalServerVersion = "";
						}

						String tempInstalledPortalServerReleaseType = service.getRegistryValue(3,wow64Mode,keyRoot + "\\" + subKeysRoot[i] + subKey,"Installer Release",false);
						if (tempInstalledPortalServerReleaseType == null) {
							tempInstalledPortalServerReleaseType = "";
						}
						if (tempInstalledPortalServerReleaseType.equals("R")) {
							tempInstalledPortalServerReleaseType = "release"; 	// R -> release
						}

						String tempInstalledPortalServerCountry = service.getRegistryValue(3,wow64Mode,keyRoot + "\\" + subKeysRoot[i] + subKey,"Installer Country",false);
						if (tempInstalledPortalServerCountry == null) {
							tempInstalledPortalServerCountry = "";
						}

						String tempInstalledPortalServerFolderPath = service.getRegistryValue(3,wow64Mode,keyRoot + "\\" + subKeysRoot[i] + subKey,"Installer Folder",false);
						if (tempInstalledPortalServerFolderPath == null) {
							tempInstalledPortalServerFolderPath = "";
						}
						tempInstalledPortalServerFolderPath = tempInstalledPortalServerFolderPath.replace('/','\\');

						String tempInstalledPortalServerUninstallerFolderPath = service.getRegistryValue(3,wow64Mode,keyRoot + "\\" + subKeysRoot[i] + subKey,"Uninstaller Full Silent Command",false);
						if (tempInstalledPortalServerUninstallerFolderPath == null) {
							tempInstalledPortalServerUninstallerFolderPath = "";
						} else {
							if (!tempInstalledPortalServerUninstallerFolderPath.equals("")) {
								tempInstalledPortalServerUninstallerFolderPath = (new File(tempInstalledPortalServerUninstallerFolderPath)).getParent();
							}
						}

						String tempInstalledPortalServerUpdaterName = service.getRegistryValue(3,wow64Mode,keyRoot + "\\" + subKeysRoot[i] + subKey,"Installer Updater Name",false);
						if (tempInstalledPortalServerUpdaterName == null) {
							tempInstalledPortalServerUpdaterName = "";
						}

						String tempInstalledPortalServerOriginalBuildNumber = service.getRegistryValue(3,wow64Mode,keyRoot + "\\" + subKeysRoot[i] + subKey,"Installer Original Build Number",false);
						if (tempInstalledPortalServerOriginalBuildNumber == null) {
							tempInstalledPortalServerOriginalBuildNumber = "";
						}

						String tempInstalledOlderPortalServerVersion = "";
						if (versionThousandForm.compareTo(tempInstalledPortalServerVersion) > 0) {
							tempInstalledOlderPortalServerVersion = tempInstalledPortalServerVersion;
						}

						String tempInstalledLicense = service.getRegistryValue(3,wow64Mode,keyRoot + "\\" + subKeysRoot[i] + subKey,"License",false);
						if (tempInstalledLicense == null) {
							tempInstalledLicense = "";
						}

						if (!tempInstalledLicense.equals("") && !tempInstalledLicense.equals("Free") && !tempInstalledLicense.equals("Enterprise") && !tempInstalledLicense.equals("Studio")) {
							tempInstalledLicense = "unknown";
						}

						// check whether the portal server instance really exists
						String tempInstalledPortalServerProductVersionXmlBuildNumber = "";
						if ((new File(tempInstalledPortalServerFolderPath)).exists()) {
							tempInstalledPortalServerProductVersionXmlBuildNumber = getProductVersionXmlValue(tempInstalledPortalServerFolderPath + "/ProductVersion.xml","buildnumber");
	
							installedPortalServerVersions = addToStringArray(installedPortalServerVersions,tempInstalledPortalServerVersion);
							installedPortalServerReleaseTypes = addToStringArray(installedPortalServerReleaseTypes,tempInstalledPortalServerReleaseType);
							installedPortalServerCountries = addToStringArray(installedPortalServerCountries,tempInstalledPortalServerCountry);
							installedPortalServerFolderPaths = addToStringArray(installedPortalServerFolderPaths,tempInstalledPortalServerFolderPath);
							installedPortalServerUninstallerFolderPaths = addToStringArray(installedPortalServerUninstallerFolderPaths,tempInstalledPortalServerUninstallerFolderPath);
							installedPortalServerUpdaterNames = addToStringArray(installedPortalServerUpdaterNames,tempInstalledPortalServerUpdaterName);
							installedPortalServerOriginalBuildNumbers = addToStringArray(installedPortalServerOriginalBuildNumbers,tempInstalledPortalServerOriginalBuildNumber);
							installedPortalServerProductVersionXmlBuildNumbers = addToStringArray(installedPortalServerProductVersionXmlBuildNumbers,tempInstalledPortalServerProductVersionXmlBuildNumber);
							installedOlderPortalServerVersions = addToStringArray(installedOlderPortalServerVersions,tempInstalledOlderPortalServerVersion);
							installedLicenses = addToStringArray(installedLicenses,tempInstalledLicense);
	
							if (!tempInstalledPortalServerReleaseType.equals("")) {
								foundReleaseType = tempInstalledPortalServerReleaseType;
							}
						}
					}
				}
			}
		} catch (GSServiceException gssex) {
		}
	}

	/**
	 * Searches for installed portal server (macOS implementation)
	 */
	private void searchInstalledPortalServerImplMac () {
		String subKey = "/BIMcloud Manager";
		String plistPath = "/Users/Shared/BELLANO/com.bellano.BIMcloudInstallers.plist";
		if ((new File(plistPath)).exists() && instanceSuffix.equals("")) {
			installedPortalServerVersion = getValueFromPlistFile(plistPath,subKey + "/Installer Version");
			if (installedPortalServerVersion == null) {
				installedPortalServerVersion = "";
			}

			installedPortalServerReleaseType = getValueFromPlistFile(plistPath,subKey + "/Installer Release");
			if (installedPortalServerReleaseType == null) {
				installedPortalServerReleaseType = "";
			}
			if (installedPortalServerReleaseType.equals("v")) {
				installedPortalServerReleaseType = "release"; 		// v -> release
			}

			installedPortalServerCountry = getValueFromPlistFile(plistPath,subKey + "/Installer Country");
			if (installedPortalServerCountry == null) {
				installedPortalServerCountry = "";
			}

			installedPortalServerFolderPath = getValueFromPlistFile(plistPath,subKey + "/Installer Folder");
			if (installedPortalServerFolderPath == null) {
				installedPortalServerFolderPath = "";
			}

			installedPortalServerUninstallerFolderPath = getValueFromPlistFile(plistPath,subKey + "/Uninstaller Full Silent Command");
			if (installedPortalServerUninstallerFolderPath == null) {
				installedPortalServerUninstallerFolderPath = "";
			} else {
				if (!installedPortalServerUninstallerFolderPath.equals("")) {
					installedPortalServerUninstallerFolderPath = installedPortalServerUninstallerFolderPath.substring(0,installedPortalServerUninstallerFolderPath.indexOf("uninstaller.app") - 1);
				}
			}

			installedPortalServerUpdaterName = getValueFromPlistFile(plistPath,subKey + "/Installer Updater Name");
			if (installedPortalServerUpdaterName == null) {
				installedPortalServerUpdaterName = "";
			}

			installedPortalServerOriginalBuildNumber = getValueFromPlistFile(plistPath,subKey + "/Installer Original Build Number");
			if (installedPortalServerOriginalBuildNumber == null) {
				installedPortalServerOriginalBuildNumber = "";
			}

			if (versionThousandForm.compareTo(installedPortalServerVersion) > 0) {
				installedOlderPortalServerVersion = installedPortalServerVersion;
			}

			installedLicense = getValueFromPlistFile(plistPath,subKey + "/License");
			if (installedLicense == null) {
				installedLicense = "";
			}

			if (!installedLicense.equals("") && !installedLicense.equals("Free") && !installedLicense.equals("Enterprise") && !installedLicense.equals("Studio")) {
				installedLicense = "unknown";
			}

			if (!(new File(installedPortalServerFolderPath)).exists()) {
				installedPortalServerVersion = "";
				installedPortalServerReleaseType = "";
				installedPortalServerCountry = "";
				installedPortalServerFolderPath = "";
				installedPortalServerUninstallerFolderPath = "";
				installedPortalServerUpdaterName = "";
				installedPortalServerOriginalBuildNumber = "";
				installedOlderPortalServerVersion = "";
				installedLicense = "";
			} else {
				installedPortalServerProductVersionXmlBuildNumber = getProductVersionXmlValue(installedPortalServerFolderPath + "/ProductVersion.xml","buildnumber");
			}

			if (!installedPortalServerReleaseType.equals("")) {
				foundReleaseType = installedPortalServerReleaseType;
			}
		}

		if ((new File("/Users/Shared/BELLANO")).exists()) {
			File[] plistsInstallers = (new File("/Users/Shared/BELLANO")).listFiles();
			if (plistsInstallers != null) {
				Arrays.sort(plistsInstallers,fileNameComparator);
			}
			if (plistsInstallers != null && plistsInstallers.length > 0) {
				for (int i = 0; i < plistsInstallers.length; i++) {
					if (plistsInstallers[i].getName().startsWith("com.bellano.BIMcloudInstallers ") && plistsInstallers[i].getName().endsWith(".plist")) {
						String tempInstalledPortalServerVersion = getValueFromPlistFile(plistsInstallers[i].getAbsolutePath(),subKey + "/Installer Version");
						if (tempInstalledPortalServerVersion == null) {
							tempInstalledPortalServerVersion = "";
						}

						String tempInstalledPortalServerReleaseType = getValueFromPlistFile(plistsInstallers[i].getAbsolutePath(),subKey + "/Installer Release");
						if (tempInstalledPortalServerReleaseType == null) {
							tempInstalledPortalServerReleaseType = "";
						}
						if (tempInstalledPortalServerReleaseType.equals("v")) {
							tempInstalledPortalServerReleaseType = "release"; 	// v -> release
						}

						String tempInstalledPortalServerCountry = getValueFromPlistFile(plistsInstallers[i].getAbsolutePath(),subKey + "/Installer Country");
						if (tempInstalledPortalServerCountry == null) {
							tempInstalledPortalServerCountry = "";
						}

						String tempInstalledPortalServerFolderPath = getValueFromPlistFile(plistsInstallers[i].getAbsolutePath(),subKey + "/Installer Folder");
						if (tempInstalledPortalServerFolderPath == null) {
							tempInstalledPortalServerFolderPath = "";
						}

						String tempInstalledPortalServerUninstallerFolderPath = getValueFromPlistFile(plistsInstallers[i].getAbsolutePath(),subKey + "/Uninstaller Full Silent Command");
						if (tempInstalledPortalServerUninstallerFolderPath == null) {
							tempInstalledPortalServerUninstallerFolderPath = "";
						} else {
							if (!tempInstalledPortalServerUninstallerFolderPath.equals("")) {
								tempInstalledPortalServerUninstallerFolderPath = tempInstalledPortalServerUninstallerFolderPath.substring(0,tempInstalledPortalServerUninstallerFolderPath.indexOf("uninstaller.app") - 1);
							}
						}
						
						String tempInstalledPortalServerUpdaterName = getValueFromPlistFile(plistsInstallers[i].getAbsolutePath(),subKey + "/Installer Updater Name");
						if (tempInstalledPortalServerUpdaterName == null) {
							tempInstalledPortalServerUpdaterName = "";
						}

						String tempInstalledPortalServerOriginalBuildNumber = getValueFromPlistFile(plistsInstallers[i].getAbsolutePath(),subKey + "/Installer Original Build Number");
						if (tempInstalledPortalServerOriginalBuildNumber == null) {
							tempInstalledPortalServerOriginalBuildNumber = "";
						}

						String tempInstalledOlderPortalServerVersion = "";
						if (versionThousandForm.compareTo(tempInstalledPortalServerVersion) > 0) {
							tempInstalledOlderPortalServerVersion = tempInstalledPortalServerVersion;
						}

						String tempInstalledLicense = getValueFromPlistFile(plistsInstallers[i].getAbsolutePath(),subKey + "/License");
						if (tempInstalledLicense == null) {
							tempInstalledLicense = "";
						}

						if (!tempInstalledLicense.equals("") && !tempInstalledLicense.equals("Free") && !tempInstalledLicense.equals("Enterprise") && !tempInstalledLicense.equals("Studio")) {
							tempInstalledLicense = "unknown";
						}

						// check whether the portal server instance really exists
						String tempInstalledPortalServerProductVersionXmlBuildNumber = "";
						if ((new File(tempInstalledPortalServerFolderPath)).exists()) {
							tempInstalledPortalServerProductVersionXmlBuildNumber = getProductVersionXmlValue(tempInstalledPortalServerFolderPath + "/ProductVersion.xml","buildnumber");

							installedPortalServerVersions = addToStringArray(installedPortalServerVersions,tempInstalledPortalServerVersion);
							installedPortalServerReleaseTypes = addToStringArray(installedPortalServerReleaseTypes,tempInstalledPortalServerReleaseType);
							installedPortalServerCountries = addToStringArray(installedPortalServerCountries,tempInstalledPortalServerCountry);
							installedPortalServerFolderPaths = addToStringArray(installedPortalServerFolderPaths,tempInstalledPortalServerFolderPath);
							installedPortalServerUninstallerFolderPaths = addToStringArray(installedPortalServerUninstallerFolderPaths,tempInstalledPortalServerUninstallerFolderPath);
							installedPortalServerUpdaterNames = addToStringArray(installedPortalServerUpdaterNames,tempInstalledPortalServerUpdaterName);
							installedPortalServerOriginalBuildNumbers = addToStringArray(installedPortalServerOriginalBuildNumbers,tempInstalledPortalServerOriginalBuildNumber);
							installedPortalServerProductVersionXmlBuildNumbers = addToStringArray(installedPortalServerProductVersionXmlBuildNumbers,tempInstalledPortalServerProductVersionXmlBuildNumber);
							installedOlderPortalServerVersions = addToStringArray(installedOlderPortalServerVersions,tempInstalledOlderPortalServerVersion);
							installedLicenses = addToStringArray(installedLicenses,tempInstalledLicense);

							if (!tempInstalledPortalServerReleaseType.equals("")) {
								foundReleaseType = tempInstalledPortalServerReleaseType;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Searches for registered portal server
	 */
	private void searchRegisteredPortalServer () {
		if (!OS.isMacOSX()) {
			// Windows
			searchRegisteredPortalServerImplWin();
		} else {
			// Mac
			searchRegisteredPortalServerImplMac();
		}
	}
}
