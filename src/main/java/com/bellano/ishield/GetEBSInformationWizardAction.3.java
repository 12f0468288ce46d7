package com.bellano.ishield;
import com.installshield.wizard.AsynchronousWizardAction;

public class GetEBSInformationWizardAction extends AsynchronousWizardAction
{
	
	// GetEBSinformation - start
	// Variables for full detection
	private String installedPortalServerVersion					= "";
	private String installedPortalServerReleaseType				= "";
	private String installedPortalServerCountry					= "";
	private String installedPortalServerFolderPath				= "";
	private String installedPortalServerUninstallerFolderPath	= "";
	private String installedPortalServerUpdaterName				= "";
	private String installedPortalServerOriginalBuildNumber				= "";
	private String installedPortalServerProductVersionXmlBuildNumber	= "";
	private String installedOlderPortalServerVersion			= "";

	// Variables for multiple detection
	private String[] installedPortalServerVersions							= { };
	private String[] installedPortalServerReleaseTypes						= { };
	private String[] installedPortalServerCountries							= { };
	private String[] installedPortalServerFolderPaths						= { };
	private String[] installedPortalServerUninstallerFolderPaths			= { };
	private String[] installedPortalServerUpdaterNames						= { };
	private String[] installedPortalServerOriginalBuildNumbers				= { };
	private String[] installedPortalServerProductVersionXmlBuildNumbers		= { };
	private String[] installedOlderPortalServerVersions						= { };

	private String[] installedBIMModelServerVersions						= { };
	private String[] installedBIMModelServerReleaseTypes					= { };
	private String[] installedBIMModelServerCountries						= { };
	private String[] installedBIMModelServerFolderPaths						= { };
	private String[] installedBIMModelServerUninstallerFolderPaths			= { };
	private String[] installedBIMModelServerUpdaterNames					= { };
	private String[] installedBIMModelServerOriginalBuildNumbers			= { };
	private String[] installedBIMModelServerProductVersionXmlBuildNumbers	= { };
	private String   installedBIMModelServerUpdaterNameCurrentVersion		= "";
	private String   installedNewerBIMModelServerVersion					= "";
	private String   installedBIMModelServerVersion							= "";

	private String installedProxyServerVersion					= "";
	private String installedProxyServerReleaseType				= "";
	private String installedProxyServerCountry					= "";
	private String installedProxyServerFolderPath				= "";
	private String installedProxyServerUninstallerFolderPath	= "";
	private String installedProxyServerUpdaterName				= "";
	private String installedProxyServerOriginalBuildNumber				= "";
	private String installedProxyServerProductVersionXmlBuildNumber	= "";


	private String registeredPortalServerVersion			= "";
	private String registeredPortalServerCountry			= "";
	private String registeredPortalServerBuildNumber		= "";
	private String configuredPortalServerVersion			= "";
	// variables for multiple portal server or model heritage
	private String[] registeredPortalServerVersions			= { };
	private String[] registeredPortalServerCountries		= { };
	private String[] registeredPortalServerBuildNumbers		= { };
	private String[] configuredPortalServerVersions			= { };
	private String[] registeredBIMModelServerVersions		= { };
	private String[] registeredBIMModelServerCountries		= { };
	private String[] registeredBIMModelServerBuildNumbers	= { };
	private String[] configuredBIMModelServerVersions		= { };

	private String registeredProxyServerVersion				= "";
	private String registeredProxyServerCountry				= "";
	private String registeredProxyServerBuildNumber			= "";
	private String configuredProxyServerVersion				= "";

	private String installedOrRegisteredEBSLocation					= "";
	private String installedOrRegisteredEBSLocationPlatform			= "";
	private String installedOrRegisteredEBSStartMenuLocation		= "";
	private String[] installedOrRegisteredEBSVersions				= { };
	private String[] installedOrRegisteredEBSLocations				= { };
	private String[] installedOrRegisteredEBSLocationPlatforms		= { };
	private String[] installedOrRegisteredEBSStartMenuLocations		= { };

	private String installedOrRegisteredPortalServerLocation					= "";
	private String installedOrRegisteredPortalServerLocationPlatform			= "";
	private String installedOrRegisteredPortalServerStartMenuLocation			= "";
	private String installedOrRegisteredBIMModelServerLocation					= "";
	private String installedOrRegisteredBIMModelServerLocationPlatform			= "";
	private String installedOrRegisteredBIMModelServerStartMenuLocation			= "";
	private String installedOrRegisteredProxyServerLocation						= "";
	private String installedOrRegisteredProxyServerLocationPlatform				= "";
	private String installedOrRegisteredProxyServerStartMenuLocation			= "";

	private String installedEdition							= "";

	private String thisBIMModelServerVersionEnabled			= "";

	private String registeredLicense						= "";
	private String installedLicense							= "";

	private String[] registeredLicenses						= { };
	private String[] installedLicenses						= { };

	private String differentCountryFound					= "";
	private String installedStatus							= "";
	private String installedStatusPortal					= "";
	private String installedStatusBIMModel					= "";
	private String installedStatusProxy						= "";
	private String configuredStatus							= "";
	private String configuredStatusPortal					= "";
	private String configuredStatusBIMModel					= "";
	private String configuredStatusProxy					= "";
	private String registeredNotInstalledVersion			= "";
	private String registeredNotInstalledBuildNumber		= "";

	private String newerBuildFound							= "";

	private String updaterName						= "";
	
	// GetEBSinformation - end
	
	// -------------------------------------------------
	private void WriteDetectedInformation (GSLogAll gsLogAll)
	{
		System.out.println ("installedPortalServerVersion:" + installedPortalServerVersion);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedPortalServerVersion: " + installedPortalServerVersion);
        }

		System.out.println ("installedPortalServerReleaseType:" + installedPortalServerReleaseType);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedPortalServerReleaseType: " + installedPortalServerReleaseType);
        }

		System.out.println ("installedPortalServerCountry:" + installedPortalServerCountry);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedPortalServerCountry: " + installedPortalServerCountry);
        }

		System.out.println ("installedPortalServerFolderPath:" + installedPortalServerFolderPath);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedPortalServerFolderPath: " + installedPortalServerFolderPath);
        }

		System.out.println ("installedPortalServerUninstallerFolderPath:" + installedPortalServerUninstallerFolderPath);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedPortalServerUninstallerFolderPath: " + installedPortalServerUninstallerFolderPath);
        }

		System.out.println ("installedPortalServerUpdaterName:" + installedPortalServerUpdaterName);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedPortalServerUpdaterName: " + installedPortalServerUpdaterName);
        }

		System.out.println ("installedPortalServerOriginalBuildNumber:" + installedPortalServerOriginalBuildNumber);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedPortalServerOriginalBuildNumber: " + installedPortalServerOriginalBuildNumber);
        }

		System.out.println ("installedPortalServerProductVersionXmlBuildNumber:" + installedPortalServerProductVersionXmlBuildNumber);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedPortalServerProductVersionXmlBuildNumber: " + installedPortalServerProductVersionXmlBuildNumber);
        }

		System.out.println ("installedOlderPortalServerVersion:" + installedOlderPortalServerVersion);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedOlderPortalServerVersion: " + installedOlderPortalServerVersion);
        }

		System.out.println ("installedPortalServerVersions:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedPortalServerVersions");
        }
		for (int i = 0; i < installedPortalServerVersions.length; i++) {
			System.out.println (installedPortalServerVersions[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"installedPortalServerVersions: " + installedPortalServerVersions[i]);
	        }
		}

		System.out.println ("installedPortalServerReleaseTypes:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedPortalServerReleaseTypes");
        }
		for (int i = 0; i < installedPortalServerReleaseTypes.length; i++) {
			System.out.println (installedPortalServerReleaseTypes[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"installedPortalServerReleaseTypes: " + installedPortalServerReleaseTypes[i]);
	        }
		}

		System.out.println ("installedPortalServerCountries:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedPortalServerCountries");
        }
		for (int i = 0; i < installedPortalServerCountries.length; i++) {
			System.out.println (installedPortalServerCountries[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"installedPortalServerCountries: " + installedPortalServerCountries[i]);
	        }
		}

		System.out.println ("installedPortalServerFolderPaths:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedPortalServerFolderPaths");
        }
		for (int i = 0; i < installedPortalServerFolderPaths.length; i++) {
			System.out.println (installedPortalServerFolderPaths[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"installedPortalServerFolderPaths: " + installedPortalServerFolderPaths[i]);
	        }
		}

		System.out.println ("installedPortalServerUninstallerFolderPaths:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedPortalServerUninstallerFolderPaths");
        }
		for (int i = 0; i < installedPortalServerUninstallerFolderPaths.length; i++) {
			System.out.println (installedPortalServerUninstallerFolderPaths[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"installedPortalServerUninstallerFolderPaths: " + installedPortalServerUninstallerFolderPaths[i]);
	        }
		}

		System.out.println ("installedPortalServerUpdaterNames:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedPortalServerUpdaterNames");
        }
		for (int i = 0; i < installedPortalServerUpdaterNames.length; i++) {
			System.out.println (installedPortalServerUpdaterNames[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"installedPortalServerUpdaterNames: " + installedPortalServerUpdaterNames[i]);
	        }
		}

		System.out.println ("installedPortalServerOriginalBuildNumbers:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedPortalServerOriginalBuildNumbers");
        }
		for (int i = 0; i < installedPortalServerOriginalBuildNumbers.length; i++) {
			System.out.println (installedPortalServerOriginalBuildNumbers[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"installedPortalServerOriginalBuildNumbers: " + installedPortalServerOriginalBuildNumbers[i]);
	        }
		}

		System.out.println ("installedPortalServerProductVersionXmlBuildNumbers:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedPortalServerProductVersionXmlBuildNumbers");
        }
		for (int i = 0; i < installedPortalServerProductVersionXmlBuildNumbers.length; i++) {
			System.out.println (installedPortalServerProductVersionXmlBuildNumbers[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"installedPortalServerProductVersionXmlBuildNumbers: " + installedPortalServerProductVersionXmlBuildNumbers[i]);
	        }
		}

		System.out.println ("installedOlderPortalServerVersions:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedOlderPortalServerVersions");
        }
		for (int i = 0; i < installedOlderPortalServerVersions.length; i++) {
			System.out.println (installedOlderPortalServerVersions[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"installedOlderPortalServerVersions: " + installedOlderPortalServerVersions[i]);
	        }
		}

		System.out.println ("installedBIMModelServerVersions:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedBIMModelServerVersions");
        }
		for (int i = 0; i < installedBIMModelServerVersions.length; i++) {
			System.out.println (installedBIMModelServerVersions[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"installedBIMModelServerVersions: " + installedBIMModelServerVersions[i]);
	        }
		}

		System.out.println ("installedBIMModelServerReleaseTypes:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedBIMModelServerReleaseTypes");
        }
		for (int i = 0; i < installedBIMModelServerReleaseTypes.length; i++) {
			System.out.println (installedBIMModelServerReleaseTypes[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"installedBIMModelServerReleaseTypes: " + installedBIMModelServerReleaseTypes[i]);
	        }
		}

		System.out.println ("installedBIMModelServerCountries:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedBIMModelServerCountries");
        }
		for (int i = 0; i < installedBIMModelServerCountries.length; i++) {
			System.out.println (installedBIMModelServerCountries[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"installedBIMModelServerCountries: " + installedBIMModelServerCountries[i]);
	        }
		}

		System.out.println ("installedBIMModelServerFolderPaths:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedBIMModelServerFolderPaths");
        }
		for (int i = 0; i < installedBIMModelServerFolderPaths.length; i++) {
			System.out.println (installedBIMModelServerFolderPaths[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"installedBIMModelServerFolderPaths: " + installedBIMModelServerFolderPaths[i]);
	        }
		}

		System.out.println ("installedBIMModelServerUninstallerFolderPaths:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedBIMModelServerUninstallerFolderPaths");
        }
		for (int i = 0; i < installedBIMModelServerUninstallerFolderPaths.length; i++) {
			System.out.println (installedBIMModelServerUninstallerFolderPaths[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"installedBIMModelServerUninstallerFolderPaths: " + installedBIMModelServerUninstallerFolderPaths[i]);
	        }
		}

		System.out.println ("installedBIMModelServerUpdaterNames:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedBIMModelServerUpdaterNames");
        }
		for (int i = 0; i < installedBIMModelServerUpdaterNames.length; i++) {
			System.out.println (installedBIMModelServerUpdaterNames[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"installedBIMModelServerUpdaterNames: " + installedBIMModelServerUpdaterNames[i]);
	        }
		}

		System.out.println ("installedBIMModelServerUpdaterNameCurrentVersion:" + installedBIMModelServerUpdaterNameCurrentVersion);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedBIMModelServerUpdaterNameCurrentVersion: " + installedBIMModelServerUpdaterNameCurrentVersion);
        }

		System.out.println ("installedNewerBIMModelServerVersion:" + installedNewerBIMModelServerVersion);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedNewerBIMModelServerVersion: " + installedNewerBIMModelServerVersion);
        }

		System.out.println ("installedBIMModelServerVersion:" + installedBIMModelServerVersion);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedBIMModelServerVersion: " + installedBIMModelServerVersion);
        }

		System.out.println ("installedBIMModelServerOriginalBuildNumbers:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedBIMModelServerOriginalBuildNumbers");
        }
		for (int i = 0; i < installedBIMModelServerOriginalBuildNumbers.length; i++) {
			System.out.println (installedBIMModelServerOriginalBuildNumbers[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"installedBIMModelServerOriginalBuildNumbers: " + installedBIMModelServerOriginalBuildNumbers[i]);
	        }
		}

		System.out.println ("installedBIMModelServerProductVersionXmlBuildNumbers:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedBIMModelServerProductVersionXmlBuildNumbers");
        }
		for (int i = 0; i < installedBIMModelServerProductVersionXmlBuildNumbers.length; i++) {
			System.out.println (installedBIMModelServerProductVersionXmlBuildNumbers[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"installedBIMModelServerProductVersionXmlBuildNumbers: " + installedBIMModelServerProductVersionXmlBuildNumbers[i]);
	        }
		}

		System.out.println ("installedProxyServerVersion:" + installedProxyServerVersion);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedProxyServerVersion: " + installedProxyServerVersion);
        }

		System.out.println ("installedProxyServerReleaseType:" + installedProxyServerReleaseType);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedProxyServerReleaseType: " + installedProxyServerReleaseType);
        }

		System.out.println ("installedProxyServerCountry:" + installedProxyServerCountry);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedProxyServerCountry: " + installedProxyServerCountry);
        }

		System.out.println ("installedProxyServerFolderPath:" + installedProxyServerFolderPath);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedProxyServerFolderPath: " + installedProxyServerFolderPath);
        }

		System.out.println ("installedProxyServerUninstallerFolderPath:" + installedProxyServerUninstallerFolderPath);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedProxyServerUninstallerFolderPath: " + installedProxyServerUninstallerFolderPath);
        }

		System.out.println ("installedProxyServerUpdaterName:" + installedProxyServerUpdaterName);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedProxyServerUpdaterName: " + installedProxyServerUpdaterName);
        }

		System.out.println ("installedProxyServerOriginalBuildNumber:" + installedProxyServerOriginalBuildNumber);
	    if (gsLogAll != null) {
	    	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	    				"installedProxyServerOriginalBuildNumber: " + installedProxyServerOriginalBuildNumber);
	    }

		System.out.println ("installedProxyServerProductVersionXmlBuildNumber:" + installedProxyServerProductVersionXmlBuildNumber);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedProxyServerProductVersionXmlBuildNumber: " + installedProxyServerProductVersionXmlBuildNumber);
        }

		System.out.println ("registeredPortalServerVersion:" + registeredPortalServerVersion);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"registeredPortalServerVersion: " + registeredPortalServerVersion);
        }

		System.out.println ("registeredPortalServerCountry:" + registeredPortalServerCountry);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"registeredPortalServerCountry: " + registeredPortalServerCountry);
        }

		System.out.println ("registeredPortalServerBuildNumber:" + registeredPortalServerBuildNumber);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"registeredPortalServerBuildNumber: " + registeredPortalServerBuildNumber);
        }

		System.out.println ("configuredPortalServerVersion:" + configuredPortalServerVersion);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"configuredPortalServerVersion: " + configuredPortalServerVersion);
        }

		System.out.println ("registeredPortalServerVersions:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"registeredPortalServerVersions");
        }
		for (int i = 0; i < registeredPortalServerVersions.length; i++) {
			System.out.println (registeredPortalServerVersions[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"registeredPortalServerVersions: " + registeredPortalServerVersions[i]);
	        }
		}

		System.out.println ("registeredPortalServerCountries:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"registeredPortalServerCountries");
        }
		for (int i = 0; i < registeredPortalServerCountries.length; i++) {
			System.out.println (registeredPortalServerCountries[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"registeredPortalServerCountries: " + registeredPortalServerCountries[i]);
	        }
		}

		System.out.println ("registeredPortalServerBuildNumbers:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"registeredPortalServerBuildNumbers");
        }
		for (int i = 0; i < registeredPortalServerBuildNumbers.length; i++) {
			System.out.println (registeredPortalServerBuildNumbers[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"registeredPortalServerBuildNumbers: " + registeredPortalServerBuildNumbers[i]);
	        }
		}

		System.out.println ("configuredPortalServerVersions:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"configuredPortalServerVersions");
        }
		for (int i = 0; i < configuredPortalServerVersions.length; i++) {
			System.out.println (configuredPortalServerVersions[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"configuredPortalServerVersions: " + configuredPortalServerVersions[i]);
	        }
		}

		System.out.println ("registeredBIMModelServerVersions:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"registeredBIMModelServerVersions");
        }
		for (int i = 0; i < registeredBIMModelServerVersions.length; i++) {
			System.out.println (registeredBIMModelServerVersions[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"registeredBIMModelServerVersions: " + registeredBIMModelServerVersions[i]);
	        }
		}

		System.out.println ("registeredBIMModelServerCountries:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"registeredBIMModelServerCountries");
        }
		for (int i = 0; i < registeredBIMModelServerCountries.length; i++) {
			System.out.println (registeredBIMModelServerCountries[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"registeredBIMModelServerCountries: " + registeredBIMModelServerCountries[i]);
	        }
		}

		System.out.println ("registeredBIMModelServerBuildNumbers:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"registeredBIMModelServerBuildNumbers");
        }
		for (int i = 0; i < registeredBIMModelServerBuildNumbers.length; i++) {
			System.out.println (registeredBIMModelServerBuildNumbers[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"registeredBIMModelServerBuildNumbers: " + registeredBIMModelServerBuildNumbers[i]);
	        }
		}

		System.out.println ("configuredBIMModelServerVersions:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"configuredBIMModelServerVersions");
        }
		for (int i = 0; i < configuredBIMModelServerVersions.length; i++) {
			System.out.println (configuredBIMModelServerVersions[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"configuredBIMModelServerVersions: " + configuredBIMModelServerVersions[i]);
	        }
		}

		System.out.println ("registeredProxyServerVersion:" + registeredProxyServerVersion);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"registeredProxyServerVersion: " + registeredProxyServerVersion);
        }

		System.out.println ("registeredProxyServerCountry:" + registeredProxyServerCountry);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"registeredProxyServerCountry: " + registeredProxyServerCountry);
        }

		System.out.println ("registeredProxyServerBuildNumber:" + registeredProxyServerBuildNumber);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"registeredProxyServerBuildNumber: " + registeredProxyServerBuildNumber);
        }

		System.out.println ("configuredProxyServerVersion:" + configuredProxyServerVersion);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"configuredProxyServerVersion: " + configuredProxyServerVersion);
        }

		System.out.println ("installedOrRegisteredEBSLocation:" + installedOrRegisteredEBSLocation);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedOrRegisteredEBSLocation: " + installedOrRegisteredEBSLocation);
        }

		System.out.println ("installedOrRegisteredEBSLocationPlatform:" + installedOrRegisteredEBSLocationPlatform);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedOrRegisteredEBSLocationPlatform: " + installedOrRegisteredEBSLocationPlatform);
        }

		System.out.println ("installedOrRegisteredEBSStartMenuLocation:" + installedOrRegisteredEBSStartMenuLocation);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedOrRegisteredEBSStartMenuLocation: " + installedOrRegisteredEBSStartMenuLocation);
        }

		System.out.println ("installedOrRegisteredEBSVersions:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedOrRegisteredEBSVersions");
        }
		for (int i = 0; i < installedOrRegisteredEBSVersions.length; i++) {
			System.out.println (installedOrRegisteredEBSVersions[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"installedOrRegisteredEBSVersions: " + installedOrRegisteredEBSVersions[i]);
	        }
		}

		System.out.println ("installedOrRegisteredEBSLocations:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedOrRegisteredEBSLocations");
        }
		for (int i = 0; i < installedOrRegisteredEBSLocations.length; i++) {
			System.out.println (installedOrRegisteredEBSLocations[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"installedOrRegisteredEBSLocations: " + installedOrRegisteredEBSLocations[i]);
	        }
		}

		System.out.println ("installedOrRegisteredEBSLocationPlatforms:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedOrRegisteredEBSLocationPlatforms");
        }
		for (int i = 0; i < installedOrRegisteredEBSLocationPlatforms.length; i++) {
			System.out.println (installedOrRegisteredEBSLocationPlatforms[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"installedOrRegisteredEBSLocationPlatforms: " + installedOrRegisteredEBSLocationPlatforms[i]);
	        }
		}

		System.out.println ("installedOrRegisteredEBSStartMenuLocations:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedOrRegisteredEBSStartMenuLocations");
        }
		for (int i = 0; i < installedOrRegisteredEBSStartMenuLocations.length; i++) {
			System.out.println (installedOrRegisteredEBSStartMenuLocations[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	        				"installedOrRegisteredEBSStartMenuLocations: " + installedOrRegisteredEBSStartMenuLocations[i]);
	        }
		}

		System.out.println ("installedOrRegisteredPortalServerLocation:" + installedOrRegisteredPortalServerLocation);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedOrRegisteredPortalServerLocation: " + installedOrRegisteredPortalServerLocation);
        }

		System.out.println ("installedOrRegisteredPortalServerLocationPlatform:" + installedOrRegisteredPortalServerLocationPlatform);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedOrRegisteredPortalServerLocationPlatform: " + installedOrRegisteredPortalServerLocationPlatform);
        }

		System.out.println ("installedOrRegisteredPortalServerStartMenuLocation:" + installedOrRegisteredPortalServerStartMenuLocation);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedOrRegisteredPortalServerStartMenuLocation: " + installedOrRegisteredPortalServerStartMenuLocation);
        }

		System.out.println ("installedOrRegisteredBIMModelServerLocation:" + installedOrRegisteredBIMModelServerLocation);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedOrRegisteredBIMModelServerLocation: " + installedOrRegisteredBIMModelServerLocation);
        }

		System.out.println ("installedOrRegisteredBIMModelServerLocationPlatform:" + installedOrRegisteredBIMModelServerLocationPlatform);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedOrRegisteredBIMModelServerLocationPlatform: " + installedOrRegisteredBIMModelServerLocationPlatform);
        }

		System.out.println ("installedOrRegisteredBIMModelServerStartMenuLocation:" + installedOrRegisteredBIMModelServerStartMenuLocation);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedOrRegisteredBIMModelServerStartMenuLocation: " + installedOrRegisteredBIMModelServerStartMenuLocation);
        }

		System.out.println ("installedOrRegisteredProxyServerLocation:" + installedOrRegisteredProxyServerLocation);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedOrRegisteredProxyServerLocation: " + installedOrRegisteredProxyServerLocation);
        }

		System.out.println ("installedOrRegisteredProxyServerLocationPlatform:" + installedOrRegisteredProxyServerLocationPlatform);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedOrRegisteredProxyServerLocationPlatform: " + installedOrRegisteredProxyServerLocationPlatform);
        }

		System.out.println ("installedOrRegisteredProxyServerStartMenuLocation:" + installedOrRegisteredProxyServerStartMenuLocation);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedOrRegisteredProxyServerStartMenuLocation: " + installedOrRegisteredProxyServerStartMenuLocation);
        }

		System.out.println ("installedEdition:" + installedEdition);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedEdition: " + installedEdition);
        }

		System.out.println ("thisBIMModelServerVersionEnabled:" + thisBIMModelServerVersionEnabled);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"thisBIMModelServerVersionEnabled: " + thisBIMModelServerVersionEnabled);
        }

		System.out.println ("differentCountryFound:" + differentCountryFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"differentCountryFound: " + differentCountryFound);
        }

		System.out.println ("installedStatus:" + installedStatus);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedStatus: " + installedStatus);
        }

		System.out.println ("configuredStatus:" + configuredStatus);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"configuredStatus: " + configuredStatus);
        }

		System.out.println ("installedStatusPortal:" + installedStatusPortal);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedStatusPortal: " + installedStatusPortal);
        }

		System.out.println ("installedStatusBIMModel:" + installedStatusBIMModel);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedStatusBIMModel: " + installedStatusBIMModel);
        }

		System.out.println ("installedStatusProxy:" + installedStatusProxy);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedStatusProxy: " + installedStatusProxy);
        }

		System.out.println ("configuredStatusPortal:" + configuredStatusPortal);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"configuredStatusPortal: " + configuredStatusPortal);
        }

		System.out.println ("configuredStatusBIMModel:" + configuredStatusBIMModel);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"configuredStatusBIMModel: " + configuredStatusBIMModel);
        }

		System.out.println ("configuredStatusProxy:" + configuredStatusProxy);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"configuredStatusProxy: " + configuredStatusProxy);
        }

		System.out.println ("registeredNotInstalledVersion:" + registeredNotInstalledVersion);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"registeredNotInstalledVersion: " + registeredNotInstalledVersion);
        }

		System.out.println ("registeredNotInstalledBuildNumber:" + registeredNotInstalledBuildNumber);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"registeredNotInstalledBuildNumber: " + registeredNotInstalledBuildNumber);
        }

		System.out.println ("newerBuildFound:" + newerBuildFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"newerBuildFound: " + newerBuildFound);
        }

		System.out.println ("earlierBuildFound:" + earlierBuildFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"earlierBuildFound: " + earlierBuildFound);
        }

		System.out.println ("earlierBuildFoundPortal:" + earlierBuildFoundPortal);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"earlierBuildFoundPortal: " + earlierBuildFoundPortal);
        }

		System.out.println ("earlierBuildFoundBIMModel:" + earlierBuildFoundBIMModel);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"earlierBuildFoundBIMModel: " + earlierBuildFoundBIMModel);
        }

		System.out.println ("earlierBuildFoundProxy:" + earlierBuildFoundProxy);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"earlierBuildFoundProxy: " + earlierBuildFoundProxy);
        }

		System.out.println ("earlierBuildNumber:" + earlierBuildNumber);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"earlierBuildNumber: " + earlierBuildNumber);
        }

		System.out.println ("earlierBuildNumberPortal:" + earlierBuildNumberPortal);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"earlierBuildNumberPortal: " + earlierBuildNumberPortal);
        }

		System.out.println ("earlierBuildNumberBIMModel:" + earlierBuildNumberBIMModel);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"earlierBuildNumberBIMModel: " + earlierBuildNumberBIMModel);
        }

		System.out.println ("earlierBuildNumberProxy:" + earlierBuildNumberProxy);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"earlierBuildNumberProxy: " + earlierBuildNumberProxy);
        }

		System.out.println ("licenseUpgradeEarlierBuildFound:" + licenseUpgradeEarlierBuildFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"licenseUpgradeEarlierBuildFound: " + licenseUpgradeEarlierBuildFound);
        }

		System.out.println ("licenseUpgradeEarlierBuildFoundPortal:" + licenseUpgradeEarlierBuildFoundPortal);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"licenseUpgradeEarlierBuildFoundPortal: " + licenseUpgradeEarlierBuildFoundPortal);
        }

		System.out.println ("licenseUpgradeEarlierBuildFoundBIMModel:" + licenseUpgradeEarlierBuildFoundBIMModel);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"licenseUpgradeEarlierBuildFoundBIMModel: " + licenseUpgradeEarlierBuildFoundBIMModel);
        }

		System.out.println ("licenseUpgradeEarlierBuildFoundProxy:" + licenseUpgradeEarlierBuildFoundProxy);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"licenseUpgradeEarlierBuildFoundProxy: " + licenseUpgradeEarlierBuildFoundProxy);
        }

		System.out.println ("licenseUpgradeEarlierBuildNumber:" + licenseUpgradeEarlierBuildNumber);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"licenseUpgradeEarlierBuildNumber: " + licenseUpgradeEarlierBuildNumber);
        }

		System.out.println ("licenseUpgradeEarlierBuildNumberPortal:" + licenseUpgradeEarlierBuildNumberPortal);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"licenseUpgradeEarlierBuildNumberPortal: " + licenseUpgradeEarlierBuildNumberPortal);
        }

		System.out.println ("licenseUpgradeEarlierBuildNumberBIMModel:" + licenseUpgradeEarlierBuildNumberBIMModel);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"licenseUpgradeEarlierBuildNumberBIMModel: " + licenseUpgradeEarlierBuildNumberBIMModel);
        }

		System.out.println ("licenseUpgradeEarlierBuildNumberProxy:" + licenseUpgradeEarlierBuildNumberProxy);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"licenseUpgradeEarlierBuildNumberProxy: " + licenseUpgradeEarlierBuildNumberProxy);
        }

		System.out.println ("notSuitableEarlierVersionReleaseTypeVersion:" + notSuitableEarlierVersionReleaseTypeVersion);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"notSuitableEarlierVersionReleaseTypeVersion: " + notSuitableEarlierVersionReleaseTypeVersion);
        }

		System.out.println ("notSuitableEarlierVersionReleaseTypeBuildNumber:" + notSuitableEarlierVersionReleaseTypeBuildNumber);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"notSuitableEarlierVersionReleaseTypeBuildNumber: " + notSuitableEarlierVersionReleaseTypeBuildNumber);
        }

		System.out.println ("notSuitableEarlierVersionReleaseTypeProductName:" + notSuitableEarlierVersionReleaseTypeProductName);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"notSuitableEarlierVersionReleaseTypeProductName: " + notSuitableEarlierVersionReleaseTypeProductName);
        }

		System.out.println ("notSuitableEarlierVersionVersion:" + notSuitableEarlierVersionVersion);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"notSuitableEarlierVersionVersion: " + notSuitableEarlierVersionVersion);
        }

		System.out.println ("notSuitableEarlierVersionBuildNumber:" + notSuitableEarlierVersionBuildNumber);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"notSuitableEarlierVersionBuildNumber: " + notSuitableEarlierVersionBuildNumber);
        }

		System.out.println ("notSuitableEarlierVersionProductName:" + notSuitableEarlierVersionProductName);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"notSuitableEarlierVersionProductName: " + notSuitableEarlierVersionProductName);
        }

		System.out.println ("notSuitableEarlierVersionList:" + notSuitableEarlierVersionList);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"notSuitableEarlierVersionList: " + notSuitableEarlierVersionList);
        }

		System.out.println ("otherVersionFound:" + otherVersionFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"otherVersionFound: " + otherVersionFound);
        }

		System.out.println ("otherVersionFoundPortal:" + otherVersionFoundPortal);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"otherVersionFoundPortal: " + otherVersionFoundPortal);
        }

		System.out.println ("otherVersionFoundBIMModel:" + otherVersionFoundBIMModel);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"otherVersionFoundBIMModel: " + otherVersionFoundBIMModel);
        }

		System.out.println ("otherVersionFoundProxy:" + otherVersionFoundProxy);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"otherVersionFoundProxy: " + otherVersionFoundProxy);
        }

		System.out.println ("otherNewerVersionFound:" + otherNewerVersionFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"otherNewerVersionFound: " + otherNewerVersionFound);
        }

		System.out.println ("otherNewerVersionFoundPortal:" + otherNewerVersionFoundPortal);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"otherNewerVersionFoundPortal: " + otherNewerVersionFoundPortal);
        }

		System.out.println ("otherNewerVersionFoundBIMModel:" + otherNewerVersionFoundBIMModel);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"otherNewerVersionFoundBIMModel: " + otherNewerVersionFoundBIMModel);
        }

		System.out.println ("otherNewerVersionFoundProxy:" + otherNewerVersionFoundProxy);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"otherNewerVersionFoundProxy: " + otherNewerVersionFoundProxy);
        }

		System.out.println ("otherNewerVersionBuildNumber:" + otherNewerVersionBuildNumber);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"otherNewerVersionBuildNumber: " + otherNewerVersionBuildNumber);
        }

		System.out.println ("earlierInstalledNotRegistered:" + earlierInstalledNotRegistered);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"earlierInstalledNotRegistered: " + earlierInstalledNotRegistered);
        }

		System.out.println ("updaterName:" + updaterName);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"updaterName: " + updaterName);
        }

		System.out.println ("hotfixablePortalServerFound:" + hotfixablePortalServerFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"hotfixablePortalServerFound: " + hotfixablePortalServerFound);
        }

		System.out.println ("hotfixableBIMModelServerFound:" + hotfixableBIMModelServerFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"hotfixableBIMModelServerFound: " + hotfixableBIMModelServerFound);
        }

		System.out.println ("hotfixableProxyServerFound:" + hotfixableProxyServerFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"hotfixableProxyServerFound: " + hotfixableProxyServerFound);
        }

		System.out.println ("hotfixedPortalServerFound:" + hotfixedPortalServerFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"hotfixedPortalServerFound: " + hotfixedPortalServerFound);
        }

		System.out.println ("hotfixedBIMModelServerFound:" + hotfixedBIMModelServerFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"hotfixedBIMModelServerFound: " + hotfixedBIMModelServerFound);
        }

		System.out.println ("hotfixedProxyServerFound:" + hotfixedProxyServerFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"hotfixedProxyServerFound: " + hotfixedProxyServerFound);
        }

		System.out.println ("allProductHotfixed:" + allProductHotfixed);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"allProductHotfixed: " + allProductHotfixed);
        }

		System.out.println ("badForCountryFilterFound:" + badForCountryFilterFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"badForCountryFilterFound: " + badForCountryFilterFound);
        }

		System.out.println ("newerBIMServerInstalledFound:" + newerBIMServerInstalledFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"newerBIMServerInstalledFound: " + newerBIMServerInstalledFound);
        }

		System.out.println ("olderBIMServerInstalledFound:" + olderBIMServerInstalledFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"olderBIMServerInstalledFound: " + olderBIMServerInstalledFound);
        }

		System.out.println ("olderBIMServerNewerThan18InstalledFound:" + olderBIMServerNewerThan18InstalledFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"olderBIMServerNewerThan18InstalledFound: " + olderBIMServerNewerThan18InstalledFound);
        }

		System.out.println ("sameBIMServerInstalledFound:" + sameBIMServerInstalledFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"sameBIMServerInstalledFound: " + sameBIMServerInstalledFound);
        }

		System.out.println ("olderOrSameBIMServerInstalledFound:" + olderOrSameBIMServerInstalledFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"olderOrSameBIMServerInstalledFound: " + olderOrSameBIMServerInstalledFound);
        }

		System.out.println ("olderBIMcloudInstalledFound:" + olderBIMcloudInstalledFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"olderBIMcloudInstalledFound: " + olderBIMcloudInstalledFound);
        }

		System.out.println ("olderBIMcloudNewerThan18InstalledFound:" + olderBIMcloudNewerThan18InstalledFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"olderBIMcloudNewerThan18InstalledFound: " + olderBIMcloudNewerThan18InstalledFound);
        }

		System.out.println ("olderBIMcloudStudioInstalledFound:" + olderBIMcloudStudioInstalledFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"olderBIMcloudStudioInstalledFound: " + olderBIMcloudStudioInstalledFound);
        }

		System.out.println ("newerBIMcloudStudioInstalledFound:" + newerBIMcloudStudioInstalledFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"newerBIMcloudStudioInstalledFound: " + newerBIMcloudStudioInstalledFound);
        }

		System.out.println ("sameBIMcloudStudioInstalledFound:" + sameBIMcloudStudioInstalledFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"sameBIMcloudStudioInstalledFound: " + sameBIMcloudStudioInstalledFound);
        }

		System.out.println ("sameBIMServerOrBIMcloudStudioInstalledFound:"	+ sameBIMServerOrBIMcloudStudioInstalledFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"sameBIMServerOrBIMcloudStudioInstalledFound: " + sameBIMServerOrBIMcloudStudioInstalledFound);
        }

		System.out.println ("olderBIMServerOrBIMcloudStudioOrBIMcloudInstalledFound:"	+ olderBIMServerOrBIMcloudStudioOrBIMcloudInstalledFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"olderBIMServerOrBIMcloudStudioOrBIMcloudInstalledFound: " + olderBIMServerOrBIMcloudStudioOrBIMcloudInstalledFound);
        }

		System.out.println ("olderOrSameBIMcloudStudioInstalledFound:" + olderOrSameBIMcloudStudioInstalledFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"olderOrSameBIMcloudStudioInstalledFound: " + olderOrSameBIMcloudStudioInstalledFound);
        }

		System.out.println ("uninstallerBIMServerPath:" + uninstallerBIMServerPath);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"uninstallerBIMServerPath: " + uninstallerBIMServerPath);
        }

		System.out.println ("anyBIMcloudComponentInstalledFound:" + anyBIMcloudComponentInstalledFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"anyBIMcloudComponentInstalledFound: " + anyBIMcloudComponentInstalledFound);
        }

		System.out.println ("moreBIMServerManagerInstalledFound:" + moreBIMServerManagerInstalledFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"moreBIMServerManagerInstalledFound: " + moreBIMServerManagerInstalledFound);
        }

		System.out.println ("registeredLicense:" + registeredLicense);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"registeredLicense: " + registeredLicense);
        }

		System.out.println ("installedLicense:" + installedLicense);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"installedLicense: " + installedLicense);
        }
		
		System.out.println ("registeredLicenses:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"registeredLicenses");
        }
		for (int i = 0; i < registeredLicenses.length; i++) {
			System.out.println (registeredLicenses[i]);
		    if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	    				"registeredLicenses: " + registeredLicenses[i]);
		    }
		}

		System.out.println ("installedLicenses:");
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
    				"installedLicenses");
        }
		for (int i = 0; i < installedLicenses.length; i++) {
			System.out.println (installedLicenses[i]);
	        if (gsLogAll != null) {
	        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
	    				"installedLicenses: " + installedLicenses[i]);
	        }
		}

		System.out.println ("anyInstanceFound:" + anyInstanceFound);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"anyInstanceFound: " + anyInstanceFound);
        }

		System.out.println ("foundReleaseType:" + foundReleaseType);
        if (gsLogAll != null) {
        	gsLogAll.log ("GetEBSInformationWizardAction (" + this.getBeanId () + "): " +
        				"foundReleaseType: " + foundReleaseType);
        }

        stopWaitCursor ();

	}		

}
