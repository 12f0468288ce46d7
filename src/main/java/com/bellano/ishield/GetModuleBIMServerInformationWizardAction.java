/*
 * Inspects the machine for earlier installs of the server product and its per-version modules, and
 * stores what it finds in string properties exposed through the getters. execute first looks for
 * an old-style installation. Only when none is found does it collect installed modules from the
 * product registry service, and registered modules from the Windows registry or a Mac OS X
 * property list. It then compares both lists with this package's own four-digit version, build
 * number and release type code, and sets a status, conflict flags and paths. The input properties,
 * such as productCode, version, buildNumber and country, must be set before execute runs, because
 * every search reads them.
 */
package com.bellano.ishield;

import com.bellano.ishield.services.GSMacFileUtilsService;
import com.bellano.ishield.services.GSMacPropertyList;
import com.bellano.ishield.services.GSMacPropertyListService;
import com.bellano.ishield.services.GSWinRegistryUtilsService;
import com.bellano.util.OS;
import com.installshield.product.Product;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductTree;
import com.installshield.product.SoftwareObject;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * The wizard action holds both its inputs and its results as plain string and string-array fields.
 * Result fields start as "" or empty arrays, so a flag counts as set only when it differs from "".
 */
public class GetModuleBIMServerInformationWizardAction extends WizardAction 
{	
	public GetModuleBIMServerInformationWizardAction()
	{
	}
	
	/**
	 * The three installed arrays are filled in step by searchInstalledBIMServerModules, so index i
	 * of each refers to the same registry UID. The value stored here is the four-digit
	 * major-plus-minor form, such as "2000".
	 */
	private String[] installedBIMServerVersions	 						= new String[0];
	private String[] installedBIMServerUIDs 							= new String[0];
	private String[] installedBIMServerReleaseTypes 					= new String[0];
	/**
	 * Each matching installed module overwrites this field and the country below, so after the
	 * search they hold the values from the last match.
	 */
	private String installedBIMServerLocation							= "";
	private String installedBIMServerCountry							= "";
	/**
	 * The registered versions come from splitting the "Installed Modules" value. Build numbers are
	 * appended per version in the same order, so index i of both arrays describes one registered
	 * module.
	 */
	private String[] registeredBIMServerVersions 						= new String[0];
	private String[] registeredBIMServerBuildNumbers 					= new String[0];
	private String registeredBIMServerLocation							= "";
	private String registeredBIMServerCountry							= "";
	/**
	 * The product code is the prefix of the UID masks used for modules. The old-style code below
	 * prefixes the mask used for the old-style search.
	 */
	private String productCode 											= "";
	private String oldStyleProductCode									= "";
	/**
	 * A module's installed release type is recorded as "release" only when characters 26 to 27 of
	 * its UID equal this code.
	 */
	private String releaseReleaseTypeCode						 		= "";
	private String country 												= "";
	private String version 												= "";
	/**
	 * This is the four-character version form that is compared against the installed and
	 * registered version lists. splittedVersion and searchMeAsModule take characters 0 to 1 as
	 * major and 2 to 3 as minor.
	 */
	private String versionThousandForm 									= "";
	private String buildNumber 	  										= "";
	private String releaseType 									 		= "";
	private String countryCode 											= "";
	private String releaseTypeCode 										= "";
	/**
	 * This is the lowest module build that searchNewerOrOlderBuild accepts for the same version.
	 * Like buildNumber, it must hold digits only, because it is passed to Integer.parseInt.
	 */
	private String minimumBuildNumber 									= "";
	/**
	 * The earlier-module arrays are parallel: a registered version equal to
	 * earlierModulesVersions[ii] must have at least earlierModulesMinimumBuildNumbers[ii] as its
	 * build.
	 */
	private String[] earlierModulesVersions 							= new String[0];
	private String[] earlierModulesMinimumBuildNumbers 					= new String[0];
	/**
	 * This field holds "found" for an old-style install located through UIDs, "foundRegistered"
	 * for one located through the registry key or plist, and "" otherwise.
	 */
	private String oldStyleBIMServerFound								= "";
	private String oldStyleBIMServerInstallLocation						= "";
	private String oldStyleBIMServerID									= "";
	private String oldStyleBIMServerReleaseTypeReleaseNumber 			= "";
	private String oldStyleBIMServerBuildNumber							= "";
	private String differentCountryFound								= "";
	/**
	 * The status ends up as "registeredNotInstalled", "installedNotRegistered",
	 * "installedRegistered", or "" when this version is absent or a later check cleared it.
	 */
	private String installedStatus										= "";
	private String registeredNotInstalledVersion 						= "";
	private String registeredNotInstalledBuildNumber 					= "";
	private String newerBuildFound 										= "";
	private String earlierReleaseTypeFound								= "";
	private String earlierBuildFound									= "";
	private String earlierBuildNumber									= "";
	/**
	 * Each non-suitable module is appended as "[" plus its four-digit version plus "]", six
	 * characters apiece. The paired Text field collects the resolved display strings for those
	 * entries.
	 */
	private String notSuitableEarlierModulesFound 						= "";
	private String notSuitableEarlierModulesFoundText 					= "";
	private String notSuitableEarlierModuleReleaseTypeVersion			= "";
	private String notSuitableEarlierModuleReleaseTypeBuildNumber 		= "";
	private String otherInstalledNotRegisteredModuleFound				= "";
	private String otherModuleFound										= "";
	private String otherNewerModuleFound								= "";
	private String otherModuleUninstallFolder							= "";
	private String masterPath											= "";
	private String updaterName											= "";
	
	/**
	 * The method runs the searches in a fixed order, and each step reads fields set by the steps
	 * before it. Several outcomes return early, and those returns also skip the field dump at the
	 * end.
	 */
	public void execute(WizardBeanEvent event) 
	{
		// The shared log bean is optional. Every log call is guarded, so without a "gslogall" bean
		// the method only writes to standard output.
		GSLogAll gslf = null;
		WizardBean wizardBean = getWizardTree().findWizardBean("gslogall");
		if (wizardBean != null)
			gslf = (GSLogAll)wizardBean;
			
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + ")");

		// The old-style search must run first: searchMeAsModule can clear its result, and that
		// decides whether the module search runs at all.
		searchOldStyleBIMServer(); 
		
		// Only "found" stops here. A "foundRegistered" result falls through, and the module
		// searches run as usual.
		if (this.oldStyleBIMServerFound.equals("found"))
		{
			if (gslf != null)
				gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): old style bim server found");
				
			// The country was read from the old install's ProductVersion.xml. An empty value is
			// not treated as a mismatch. Both branches return, so the old-style case never sets
			// installedStatus.
			if (!this.installedBIMServerCountry.equals("") && !this.installedBIMServerCountry.equals(this.country))
			{
				this.differentCountryFound = "found";
				if (gslf != null)
					gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): different country found");
				return;
			}

			return;
		}
		
		searchInstalledBIMServerModules();
		
		searchRegisteredBIMServerModules();
		
		// A registered country takes precedence. The installed country from ProductVersion.xml is
		// consulted only when the registry or plist gave none.
		if (!this.registeredBIMServerCountry.equals(""))
		{
			if (!this.registeredBIMServerCountry.equals(this.country))
			{
				this.differentCountryFound = "found";
				if (gslf != null)
					gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): different registered country found");
			}
		}
		else
		{
			if (!this.installedBIMServerCountry.equals("") && !this.installedBIMServerCountry.equals(this.country))
			{
				this.differentCountryFound = "found";
				if (gslf != null)
					gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): different installed country found");
			}
		}
		
		// The first registered version missing from the installed list marks the machine as
		// registeredNotInstalled. For example, with registered ["1900","2000"] and installed
		// ["2000"], "1900" is missing, so the version becomes "19" and the build is taken from
		// index 0.
		if (this.registeredBIMServerVersions.length > 0)
		{
			if (this.installedBIMServerVersions.length > 0)
			{
				for (int i = 0; i < this.registeredBIMServerVersions.length; i++)
				{
					int ii = 0;
					// The inner index is declared outside the loop so that it equals
					// installedBIMServerVersions.length exactly when no installed entry matched.
					for (ii = 0; ii < this.installedBIMServerVersions.length; ii++)
					{
						if (this.registeredBIMServerVersions[i].equals(this.installedBIMServerVersions[ii]))
							break;
					}

					if (ii == this.installedBIMServerVersions.length)
					{
						this.installedStatus = "registeredNotInstalled";
						this.registeredNotInstalledVersion = splittedVersion(this.registeredBIMServerVersions[i]);
						this.registeredNotInstalledBuildNumber = this.registeredBIMServerBuildNumbers[i];
						break;
					}
				}
			}
			else
			{
				// When nothing is installed at all, the first registered module is reported
				// regardless of how many are registered.
				this.installedStatus = "registeredNotInstalled";
				this.registeredNotInstalledVersion = splittedVersion(this.registeredBIMServerVersions[0]);
				this.registeredNotInstalledBuildNumber = this.registeredBIMServerBuildNumbers[0];
			}
		}
		
		if (this.installedStatus.equals("registeredNotInstalled"))
		{
			if (gslf != null)
				gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): registered not installed bim server found");
			return;
		}

		// At this point every registered version is also installed, so the own version is either
		// in both lists, only in the installed list, or in neither. In the last case
		// installedStatus stays "".
		if (searchVersionInVersionArray(this.versionThousandForm, this.installedBIMServerVersions) && !searchVersionInVersionArray(this.versionThousandForm, this.registeredBIMServerVersions))
		{
			this.installedStatus = "installedNotRegistered";
			if (gslf != null)
				gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): installedStatus to installed not registered");
		}

		if (searchVersionInVersionArray(this.versionThousandForm, this.installedBIMServerVersions) && searchVersionInVersionArray(this.versionThousandForm, this.registeredBIMServerVersions))
		{
			this.installedStatus = "installedRegistered";
			if (gslf != null)
				gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): installedStatus to installed registered");
		}

		// An empty status means this package's version is not installed. The branch then checks
		// the other installed modules and the earlier-module build limits.
		if (this.installedStatus.equals(""))
		{
			if (this.installedBIMServerVersions.length > 0)
			{
				this.otherModuleFound = "found";
				if (gslf != null)
					gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): other module found");
					
				// A registered module whose version appears in the earlier-modules list but whose
				// build is below that entry's minimum is recorded as not suitable. Non-numeric
				// build strings would make Integer.parseInt throw NumberFormatException out of
				// execute.
				for (int i = 0; i < this.registeredBIMServerVersions.length; i++)
				{
					int ii = 0;
					for (ii = 0; ii < this.earlierModulesVersions.length; ii++)
					{
						if (this.registeredBIMServerVersions[i].equals(this.earlierModulesVersions[ii]))
						{
							if (Integer.parseInt(this.registeredBIMServerBuildNumbers[i]) < Integer.parseInt(this.earlierModulesMinimumBuildNumbers[ii]))
							{
								this.notSuitableEarlierModulesFound += "[" + this.registeredBIMServerVersions[i] + "]";
								// The lookup returns 0 when the registered version is not in the
								// installed list, so the release type of the first installed
								// module is read in that case.
								if (!this.installedBIMServerReleaseTypes[getInstalledBIMServerIndexFromRegisteredVersion(this.registeredBIMServerVersions[i])].equals("release"))
								{
									this.notSuitableEarlierModuleReleaseTypeVersion = splittedVersion(this.earlierModulesVersions[ii]);
									this.notSuitableEarlierModuleReleaseTypeBuildNumber = this.registeredBIMServerBuildNumbers[i];
								}
								// Versions in the earlier-modules list are expected to be
								// distinct, so matching stops at the first hit for each registered
								// version.
								break;
							}
						}
					}
				}
			}
			
			if (this.notSuitableEarlierModulesFound.length() > 0)
			{
				// each entry is "[" + four digit version + "]"
				for (int i = 0; i < this.notSuitableEarlierModulesFound.length(); i += 6)
				{
					String oneEarlierModule = this.notSuitableEarlierModulesFound.substring(i, i + 6);
					// The inner resolveString looks up the localized module text with the short
					// version as its argument. The outer call then resolves any placeholders
					// contained in that text.
					this.notSuitableEarlierModulesFoundText += resolveString(resolveString("$L(GR_Strings, BIMServerModule.text, " + splittedVersion(oneEarlierModule.substring(1, 5)) + ")"));
				}
				
				// When an unsuitable earlier module exists, the method returns here, so the
				// other-module results and the master path are left unset.
				return;
			}
			
			// Each installed version missing from the registered list is appended in its short
			// form. A version numerically above the own four-digit form, such as "2100" against
			// "2000", flags a newer module.
			if (this.installedBIMServerVersions.length > 0)
			{
				for (int i = 0; i < this.installedBIMServerVersions.length; i++)
				{
					if (!searchVersionInVersionArray(this.installedBIMServerVersions[i], this.registeredBIMServerVersions))
						this.otherInstalledNotRegisteredModuleFound += splittedVersion(this.installedBIMServerVersions[i]);
						
					if (Integer.parseInt(this.installedBIMServerVersions[i]) > Integer.parseInt(this.versionThousandForm))
					{
						this.otherNewerModuleFound = "found";
						if (gslf != null)
							gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): other newer module found");
					}
				}
			}
			
			// The uninstall folder and master path are built only when something is registered,
			// because both depend on the master version and the registered location.
			if (registeredBIMServerVersions.length > 0)
			{
				String masterVersion = GetMasterVersion();
				// The paths use "/" separators on Windows as well, and an empty master version
				// gives a path that ends in "Uninstall.BS.".
				this.otherModuleUninstallFolder = "Uninstall/Uninstall.BS." + masterVersion;
				this.masterPath = registeredBIMServerLocation + "/Server Modules/" + masterVersion;
			}
			
		}
		else if (this.installedStatus.equals("installedRegistered"))
		{
			// With a single registered module, that module is this version itself, so there are no
			// other modules to check against the earlier-module limits.
			if (this.registeredBIMServerVersions.length > 1)
			{
				for (int i = 0; i < this.registeredBIMServerVersions.length; i++)
				{
					// The own version is skipped, so only other registered modules are tested
					// against the earlier-module minimums.
					if (!this.registeredBIMServerVersions[i].equals(this.versionThousandForm))
					{
						for (int ii = 0; ii < this.earlierModulesVersions.length; ii++)
						{
							if (this.registeredBIMServerVersions[i].equals(this.earlierModulesVersions[ii]))
							{
								if (Integer.parseInt(this.registeredBIMServerBuildNumbers[i]) < Integer.parseInt(this.earlierModulesMinimumBuildNumbers[ii]))
								{
									this.notSuitableEarlierModulesFound += "[" + this.registeredBIMServerVersions[i] + "]";
									if (!this.installedBIMServerReleaseTypes[getInstalledBIMServerIndexFromRegisteredVersion(this.registeredBIMServerVersions[i])].equals("release"))
									{
										this.notSuitableEarlierModuleReleaseTypeVersion = splittedVersion(this.earlierModulesVersions[ii]);
										this.notSuitableEarlierModuleReleaseTypeBuildNumber = this.registeredBIMServerBuildNumbers[i];
									}
									break;
								}
							}
						}
					}
				}
			}
			
			if (this.notSuitableEarlierModulesFound.length() > 0)
			{
				String oneEarlierModule = "";
				// oneEarlierModule is declared outside the loop so the log line after it can
				// report the last entry processed.
				for (int i = 0; i < this.notSuitableEarlierModulesFound.length(); i += 6)
				{
					oneEarlierModule = this.notSuitableEarlierModulesFound.substring(i, i + 6);
					this.notSuitableEarlierModulesFoundText += resolveString(resolveString("$L(GR_Strings, BIMServerModule.text, "  + splittedVersion(oneEarlierModule.substring(1, 5)) + ")"));
				}

				if (gslf != null)
					gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): not suitable earlier module found: " + oneEarlierModule);
				return;
			}
			
			// The master version and its paths are set before the build checks, so they are
			// available even when those checks clear the status.
			String masterVersion = GetMasterVersion();
			this.otherModuleUninstallFolder = "Uninstall/Uninstall.BS." + masterVersion;
			this.masterPath = this.registeredBIMServerLocation + "/Server Modules/" + masterVersion;
			
			// searchNewerOrOlderBuild and searchEarlierReleaseTypeFound may reset installedStatus
			// to "", which is why it is re-checked before reading the updater name.
			searchNewerOrOlderBuild();
			searchEarlierReleaseTypeFound();
			
			if (this.installedStatus.equals("installedRegistered"))
				this.updaterName = getUpdaterName(this.registeredBIMServerLocation + "/Uninstall/Uninstall.BS." + this.versionThousandForm + "/Updater.dat");
			
			// A newer build of this version ends the method without writing the field dump.
			// Earlier-build and release-type results fall through to it.
			if (!this.newerBuildFound.equals(""))
			{	
				if (gslf != null)
					gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): newer build found");
				return;
			}
		}
		
		// log
		System.out.println("installedBIMServerVersions:");
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): installedBIMServerVersions");
		for (int i = 0; i < this.installedBIMServerVersions.length; i++)
		{
			System.out.println(this.installedBIMServerVersions[i]);
			if (gslf != null)
				gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): installedBIMServerVersions: " + this.installedBIMServerVersions[i]);
		}
		System.out.println("installedBIMServerUIDs:");
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): installedBIMServerUIDs");
		for (int i = 0; i < this.installedBIMServerUIDs.length; i++)
		{
			System.out.println(this.installedBIMServerUIDs[i]);
			if (gslf != null)
				gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): installedBIMServerUIDs: " + this.installedBIMServerUIDs[i]);
		}
		System.out.println("installedBIMServerReleaseTypes:");
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): installedBIMServerReleaseTypes");
		for (int i = 0; i < this.installedBIMServerReleaseTypes.length; i++)
		{
			System.out.println(this.installedBIMServerReleaseTypes[i]);
			if (gslf != null)
				gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): installedBIMServerReleaseTypes: " + this.installedBIMServerReleaseTypes[i]);
		}
		System.out.println("installedBIMServerLocation:" + this.installedBIMServerLocation);
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): installedBIMServerLocation: " + this.installedBIMServerLocation);
		System.out.println("installedBIMServerCountry:" + this.installedBIMServerCountry);
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): installedBIMServerCountry: " + this.installedBIMServerCountry);
		System.out.println("registeredBIMServerVersions:");
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): registeredBIMServerVersions");
		for (int i = 0; i < this.registeredBIMServerVersions.length; i++)
		{
			System.out.println(this.registeredBIMServerVersions[i]);
			if (gslf != null)
				gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): registeredBIMServerVersions: " + this.registeredBIMServerVersions[i]);
		}
		System.out.println("registeredBIMServerBuildNumbers:");
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): registeredBIMServerBuildNumbers");
		for (int i = 0; i < this.registeredBIMServerBuildNumbers.length; i++)
		{
			System.out.println(this.registeredBIMServerBuildNumbers[i]);
			if (gslf != null)
				gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): registeredBIMServerBuildNumbers: " + this.registeredBIMServerBuildNumbers[i]);
		}
		System.out.println("registeredBIMServerLocation:" + this.registeredBIMServerLocation);
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): registeredBIMServerLocation: " + this.registeredBIMServerLocation);
		System.out.println("registeredBIMServerCountry:" + this.registeredBIMServerCountry);
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): registeredBIMServerCountry: " + this.registeredBIMServerCountry);
		System.out.println("oldStyleBIMServerFound:" + this.oldStyleBIMServerFound);
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): oldStyleBIMServerFound: " + this.oldStyleBIMServerFound);
		System.out.println("oldStyleBIMServerInstallLocation" + this.oldStyleBIMServerInstallLocation);
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): oldStyleBIMServerInstallLocation: " + this.oldStyleBIMServerInstallLocation);
		System.out.println("oldStyleBIMServerID" + this.oldStyleBIMServerID);
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): oldStyleBIMServerID: " + this.oldStyleBIMServerID);
		System.out.println("oldStyleBIMServerReleaseTypeReleaseNumber" + this.oldStyleBIMServerReleaseTypeReleaseNumber);
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): oldStyleBIMServerReleaseTypeReleaseNumber: " + this.oldStyleBIMServerReleaseTypeReleaseNumber);
		System.out.println("oldStyleBIMServerBuildNumber" + this.oldStyleBIMServerBuildNumber);
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): oldStyleBIMServerBuildNumber: " + this.oldStyleBIMServerBuildNumber);
		System.out.println("differentCountryFound:" + this.differentCountryFound);
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): differentCountryFound: " + this.differentCountryFound);
		System.out.println("installedStatus:" + this.installedStatus);
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): installedStatus: " + this.installedStatus);
		System.out.println("newerBuildFound:" + this.newerBuildFound);
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): newerBuildFound: " + this.newerBuildFound);
		System.out.println("earlierReleaseTypeFound:" + this.earlierReleaseTypeFound);
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): earlierReleaseTypeFound: " + this.earlierReleaseTypeFound);
		System.out.println("earlierBuildFound:" + this.earlierBuildFound);
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): earlierBuildFound: " + this.earlierBuildFound);
		System.out.println("earlierBuildNumber:" + this.earlierBuildNumber);
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): earlierBuildNumber: " + this.earlierBuildNumber);
		System.out.println("notSuitableEarlierModulesFound:" + this.notSuitableEarlierModulesFound);
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): notSuitableEarlierModulesFound: " + this.notSuitableEarlierModulesFound);
		System.out.println("notSuitableEarlierModuleReleaseTypeVersion:" + this.notSuitableEarlierModuleReleaseTypeVersion);
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): notSuitableEarlierModuleReleaseTypeVersion: " + this.notSuitableEarlierModuleReleaseTypeVersion);
		System.out.println("notSuitableEarlierModuleReleaseTypeBuildNumber:" + this.notSuitableEarlierModuleReleaseTypeBuildNumber);
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): notSuitableEarlierModuleReleaseTypeBuildNumber: " + this.notSuitableEarlierModuleReleaseTypeBuildNumber);
		System.out.println("otherInstalledNotRegisteredModuleFound:" + this.otherInstalledNotRegisteredModuleFound);
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): otherInstalledNotRegisteredModuleFound: " + this.otherInstalledNotRegisteredModuleFound);
		System.out.println("otherModuleFound:" + this.otherModuleFound);
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): otherModuleFound: " + this.otherModuleFound);
		System.out.println("otherNewerModuleFound:" + this.otherNewerModuleFound);
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): otherNewerModuleFound: " + this.otherNewerModuleFound);
		System.out.println("otherModuleUninstallFolder:" + this.otherModuleUninstallFolder);
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): otherModuleUninstallFolder: " + this.otherModuleUninstallFolder);
		System.out.println("masterPath:" + this.masterPath);
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): masterPath: " + this.masterPath);
		System.out.println("updaterName:" + this.updaterName);
		if (gslf != null)
			gslf.log("GetModuleBIMServerInformationWizardAction (" + getBeanId() + "): updaterName: " + this.updaterName);
	}
	
	/**
	 * The lookup returns the index of the first installed entry equal to the given version. It
	 * returns 0 when none matches, including for an empty array, where the caller's array access
	 * would then throw.
	 */
	private int getInstalledBIMServerIndexFromRegisteredVersion(String registeredVersion)
	{
		for (int i = 0; i < this.installedBIMServerVersions.length; i++)
		{
			if (this.installedBIMServerVersions[i].equals(registeredVersion))
				return i;
		}
		
		return 0;
	}
	
	/**
	 * The empty-array check returns the same false result the loop would give. The comparison uses
	 * exact string equality, so "2000" and "20" do not match.
	 */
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
	
	/**
	 * The method reads the whole file character by character with the platform default charset,
	 * then keeps the text after the last '<', minus its angle brackets.
	 */
	private String getUpdaterName(String updaterDatFilePath)
	{
		System.out.println(updaterDatFilePath);
		
		String temp = "";
		try
		{
			int ch;
			StringBuffer strContent = new StringBuffer("");
			FileInputStream fin;
			fin = new FileInputStream(updaterDatFilePath);
			InputStreamReader isr = new InputStreamReader(fin);
			Reader in = new BufferedReader(isr);
			// Reader.read returns -1 at end of stream, so the loop stops there. Any IOException,
			// including a missing file, makes the method return "".
			while ((ch = in.read()) > -1)
				strContent.append((char)ch);
			in.close();
			temp = strContent.toString();
			System.out.println(temp);
		}
		catch (IOException ex)
		{
			return "";
		}

		if (temp.length() > 0)
		{
			// When the file contains no '<', lastIndexOf returns -1 and substring(-1) throws
			// StringIndexOutOfBoundsException, which the IOException handler does not catch.
			int i = temp.lastIndexOf('<');
			temp = temp.substring(i);
			if (temp.startsWith("<"))
				temp = temp.substring(1);
			if (temp.endsWith(">"))
				temp = temp.substring(0, temp.length() - 1);
				
			// The text between the first two '-' characters is read as a build number. For
			// example, "abc-1234-x" gives 1234, and an own buildNumber of 1300 returns "" because
			// that build is already covered.
			int indexminussign = temp.indexOf("-");
			if (indexminussign != -1)
			{
				int indexsecondminussign = temp.indexOf("-", indexminussign + 1);
				if (indexsecondminussign != -1)
				{
					String hotfixBuildNumber = temp.substring(indexminussign + 1, indexsecondminussign);
					// With fewer than two '-' characters, the trimmed text is returned without any
					// build comparison.
					if (Integer.parseInt(this.buildNumber) >= Integer.parseInt(hotfixBuildNumber))
						return "";
				}
			}
			
			return temp;
		}
		
		return "";
	}
	
	/**
	 * The search checks these sources in order: on Windows, product-registry UIDs and then the
	 * registry key; on Mac OS X, the current user's vpd.properties, every account's
	 * vpd.properties, and then a preferences plist. It stops at the first hit.
	 */
	private void searchOldStyleBIMServer()
	{
		// Old Style BIM Server Mask:
		String mask = this.oldStyleProductCode + "FFF" + "F" + "FFF"  + "FF"  + "FF"  + "FF"  + "FF"  + "FF" + "FF" + "FFFF" + "FF"  + "F000";
		String UID,location,ReleaseTypeReleaseNumber,productVersionXmlPath;
		if (!OS.isMacOSX())
		{
		// Search Old Style BIM Server in the Registry:
		try 
		{
			// When the service is unavailable, the ServiceException is swallowed and the
			// registry-key fallback below still runs.
			RegistryService regService = (RegistryService) this.getService("registryService");
			String[] UIDs = regService.getAllSoftwareObjectUIDs();
			for (int j = 0; j < UIDs.length; j++)
			{			
				if (matchToMask(UIDs[j], mask))
				{
					UID = UIDs[j];
					SoftwareObject[] softObj = regService.getSoftwareObjects(UID);
					// Only the first software object registered under a UID is consulted for its
					// location and version.
					location = softObj[0].getInstallLocation();
					// The maintenance and update parts of the version are joined as strings, not
					// added as numbers.
					ReleaseTypeReleaseNumber = softObj[0].getKey().getVersion().getMaintenance() + softObj[0].getKey().getVersion().getUpdate();

					// A UID match counts only when a TeamworkServer folder with a
					// ProductVersion.xml file exists at the install location.
					if (new File(location + "/TeamworkServer").exists())
					{
						productVersionXmlPath = location + "/TeamworkServer/ProductVersion.xml";
						
						if (new File(productVersionXmlPath).exists())
						{
							this.oldStyleBIMServerFound = "found";
							this.oldStyleBIMServerInstallLocation = location;
							this.oldStyleBIMServerID = UID;
							this.oldStyleBIMServerReleaseTypeReleaseNumber = ReleaseTypeReleaseNumber;
							
							this.installedBIMServerCountry = getProductVersionXmlValue(productVersionXmlPath,"gslanguage");
							
							// The old-style result can be cleared again at this point if this
							// package's own module is already installed, and that clearing lets
							// execute continue to the module search.
							searchMeAsModule();
							
							return;
						}
					}
				}
			}
		} 
		catch (ServiceException se) 
		{
		}
				
		// Search Old Style BIM Server Registered in the Registry:
		String key = "SOFTWARE\\Bellano\\BIM Server";
		try
		{
			GSWinRegistryUtilsService gswrs = (GSWinRegistryUtilsService)GSServiceManager.getServiceManager().getService(GSWinRegistryUtilsService.NAME, this);
			
			// The constants passed to the registry service are its own mode and hive codes. Both
			// 64-bit and non-64-bit lookups pass through them unchanged.
			int wow64Mode = gswrs.is64BitOS() ? GSWinRegistryUtilsService.WOW64MODE_64KEY : GSWinRegistryUtilsService.WOW64MODE_32KEY;
			
			// When the key is missing, the method returns without setting anything, and
			// oldStyleBIMServerFound stays "".
			if (!gswrs.keyExists(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key))
				return;
			
			String dataFolder = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key, "datafolder", false);			
			// A data folder inside a "Server Modules/" path belongs to the module layout, so it is
			// not treated as an old-style install.
			if (dataFolder.indexOf("Server Modules/") != -1)
				return;

			if (!new File(dataFolder).exists())
				return;
				
			String registered = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key, "registered", false);
			// An empty "registered" value means the install is not counted as registered, and the
			// search ends with nothing found.
			if (registered.equals(""))
				return;
				
			productVersionXmlPath = dataFolder + "/ProductVersion.xml";
						
			if (!new File(productVersionXmlPath).exists())
				return;

			// A registry-key hit records only the build number and country. It sets no location,
			// ID or release number, and it does not call searchMeAsModule.
			this.oldStyleBIMServerFound = "foundRegistered";
			this.oldStyleBIMServerBuildNumber = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key, "buildnum", false);
			this.installedBIMServerCountry = getProductVersionXmlValue(productVersionXmlPath,"gslanguage");
		}
		catch (GSServiceException gssex)
		{
			return;
		}
		}
		else // MAC OS X.:
		{
		// Current User home vpd.properties file:
		String currentUserHome = System.getProperty("user.home");
		// The trailing slash is removed so the home path has one canonical form. The File
		// constructor joins it with the file name.
		if (currentUserHome.endsWith("/"))
			currentUserHome = currentUserHome.substring(0,currentUserHome.length() - 1);
		
		File varIni = new File(currentUserHome, "vpd.properties");
		System.out.println("Current User Home:" + varIni.getAbsolutePath());
		if (varIni.exists())
		{
			try
			{
				FileInputStream fis = new FileInputStream(varIni.getAbsolutePath());
				InputStreamReader isr = new InputStreamReader(fis, "UTF8");
				BufferedReader input = new BufferedReader(isr);
				String line = "";
				while((line = input.readLine()) != null)
				{
					// Each line is split on '|', and only lines with at least 13 fields are
					// considered. Field 0 is taken as the UID, field 12 as the location, and
					// fields 4 and 3 are concatenated in that order.
					String[] parts = line.split("\\|");
					if (parts.length > 12)
					{
						UID = parts[0];
						location = parts[12];
						ReleaseTypeReleaseNumber = parts[4] + parts[3];
						
						if (matchToMask(UID, mask))
						{
							if (new File(location + "/TeamworkServer").exists())
							{
								productVersionXmlPath = location + "/TeamworkServer/ProductVersion.xml";
								if (new File(productVersionXmlPath).exists())
								{
									this.oldStyleBIMServerFound = "found";
									this.oldStyleBIMServerInstallLocation = location;
									this.oldStyleBIMServerID = UID;
									this.oldStyleBIMServerReleaseTypeReleaseNumber = ReleaseTypeReleaseNumber;
									
									this.installedBIMServerCountry = getProductVersionXmlValue(productVersionXmlPath,"gslanguage");					

									searchMeAsModule();
									
									return;
								}
							}
						}
					}
				}
			}
			catch (IOException ex)
			{
			}
		}

		// Current Machine accounts vpd.properties file(s) - Search under the home folder of every user:
		String users = "";
		Process p = null;
		BufferedReader input;
		String line;
		try
		{
			// The dscl command lists local accounts one per line. Names starting with "_" are
			// skipped, and the rest are joined with '|' for splitting below.
			p = Runtime.getRuntime().exec("dscl . list /users");
			input = new BufferedReader(new InputStreamReader(p.getInputStream()));
			while ((line = input.readLine()) != null)
			{
				if (!line.startsWith("_"))
				{
					if (users.equals(""))
						users = line;
					else
						users += "|" + line;
				}
			}
		}
		catch (IOException ioex)
		{
		}
		// waitFor runs only after the output has been read, so the child process is not blocked on
		// a full output pipe.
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
		
		// When no account name was collected, split still returns one empty entry, so a single
		// dscl read on "/users/" still runs.
		String[] usersArray = users.split("\\|");
		for (int i = 0; i < usersArray.length; i++)
		{
			try
			{
				String command = "dscl . read /users/" + usersArray[i];
				p = Runtime.getRuntime().exec(command);
				
				input = new BufferedReader(new InputStreamReader(p.getInputStream()));
				while ((line = input.readLine()) != null)
				{
					if (line.startsWith("NFSHomeDirectory: "))
					{
						// The prefix "NFSHomeDirectory: " is 18 characters long, so the rest of
						// the line is the account's home folder.
						String oneUserHome = line.substring(18);
						varIni = new File(oneUserHome, "vpd.properties");
						if (varIni.exists())
						{
							try
							{
								FileInputStream fis = new FileInputStream(varIni.getAbsolutePath());
								InputStreamReader isr = new InputStreamReader(fis, "UTF8");
								BufferedReader input2 = new BufferedReader(isr);
								String line2 = "";
								while((line2 = input2.readLine()) != null)
								{
									String[] parts = line2.split("\\|");
									if (parts.length > 12)
									{
										UID = parts[0];
										location = parts[12];
										ReleaseTypeReleaseNumber = parts[4] + parts[3];
										
										if (matchToMask(UID, mask))
										{
											if (new File(location + "/TeamworkServer").exists())
											{
												productVersionXmlPath = location + "/TeamworkServer/ProductVersion.xml";
												if (new File(productVersionXmlPath).exists())
												{
													this.oldStyleBIMServerFound = "found";
													this.oldStyleBIMServerInstallLocation = location;
													this.oldStyleBIMServerID = UID;
													this.oldStyleBIMServerReleaseTypeReleaseNumber = ReleaseTypeReleaseNumber;
													
													this.installedBIMServerCountry = getProductVersionXmlValue(productVersionXmlPath,"gslanguage");					
		
													searchMeAsModule();
													
													return;
												}
											}
										}
									}
								}
							}
							catch (IOException ex)
							{
							}						
						}
					}
				}
			}
			catch (IOException ioex)
			{
			}
			
			// p still refers to the process from this iteration, or to an earlier one if exec
			// threw, so waitFor may be called on a process that has already finished.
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
		}
		
		// Finally, ask /Library/Preferences/com.bellano.BIM Server.plist:
		String preferencesPath = "/Library/Preferences/com.bellano.BIM Server.plist";
		if (!new File(preferencesPath).exists())
			return;
		
		// "/BIM Server/datafolder"
		String dataFolder = getValueFromPlistFile(preferencesPath, "/BIM Server/datafolder");
		if (dataFolder == null)
			return;
		// The same module-layout and existence checks as in the Windows registry branch apply to
		// the plist data folder.
		if (dataFolder.indexOf("Server Modules/") != -1)
			return;

		if (!new File(dataFolder).exists())
			return;
		String registered = getValueFromPlistFile(preferencesPath, "/BIM Server/registered");
		// getValueFromPlistFile can return null when the key is missing; like dataFolder above,
		// a missing value is treated as not registered.
		if (registered == null || registered.equals(""))
			return;
			
		productVersionXmlPath = dataFolder + "/ProductVersion.xml";
		if (!new File(productVersionXmlPath).exists())
			return;
			
		this.oldStyleBIMServerFound = "foundRegistered";
		// This value is stored unchanged, so it may be null if the plist lacks the key.
		this.oldStyleBIMServerBuildNumber = getValueFromPlistFile(preferencesPath, "/BIM Server/buildnum");
		}
	}

	/**
	 * The method looks for this package's own module under the same UID layout. If its module
	 * folder exists, the old-style result is cleared, so execute treats the machine as
	 * module-based.
	 */
	private void searchMeAsModule()
	{
		// versionThousandForm must be at least four characters long, otherwise substring throws
		// StringIndexOutOfBoundsException. "2000" gives major "20" and minor "00".
		String versionMajor = this.versionThousandForm.substring(0,2);
		String versionMinor = this.versionThousandForm.substring(2,4);
		// My Own Module Mask:
		String mask = this.productCode + "FFF" + "F" + "FFF"  + versionMajor + "FF" + versionMinor + "FF" + "FF" + "FF"  + "FFFF" + "FF" + "F000";
		String UID, location, moduleSubPath, productVersionXmlPath;
		// My Own Module exists in Registry as well?
		try 
		{
			RegistryService regService = (RegistryService) this.getService("registryService");
			String[] UIDs = regService.getAllSoftwareObjectUIDs();
			for (int j = 0; j < UIDs.length; j++)
			{			
				if (matchToMask(UIDs[j], mask))
				{
					UID = UIDs[j];
					SoftwareObject[] softObj = regService.getSoftwareObjects(UID);
					location = softObj[0].getInstallLocation();
					moduleSubPath = "/Server Modules/" + versionMajor + versionMinor;
					
					// The search stops at the first matching UID whose module folder or
					// ProductVersion.xml is missing, without looking at later UIDs.
					if (!new File(location + moduleSubPath + "/TeamworkServer").exists())
						return;

					productVersionXmlPath = location + moduleSubPath + "/TeamworkServer/ProductVersion.xml";
					if (!new File(productVersionXmlPath).exists())
						return;

					// Only the UID-derived old-style fields are reset. The installed country read
					// from the old install is kept.
					this.oldStyleBIMServerFound = "";
					this.oldStyleBIMServerInstallLocation = "";
					this.oldStyleBIMServerID = "";
					this.oldStyleBIMServerReleaseTypeReleaseNumber = "";
				}
			}
		} 
		catch (ServiceException se) 
		{
		}		
	}
	
	/**
	 * Every UID matching the product-code mask whose "Server Modules" folder holds a
	 * ProductVersion.xml becomes one entry in the three parallel installed arrays.
	 */
	private void searchInstalledBIMServerModules()
	{
		// Installed BIM Server Modules Mask:
		String mask = this.productCode + "FFF" + "F" + "FFF"  + "FF"  + "FF"  + "FF"  + "FF"  + "FF" + "FF" + "FFFF" + "FF"  + "F000";
		String UID, location, majorVersion, minorVersion, moduleSubPath, productVersionXmlPath, foundReleaseTypeCode;
		try 
		{
			RegistryService regService = (RegistryService) this.getService("registryService");
			String[] UIDs = regService.getAllSoftwareObjectUIDs();
			for (int j = 0; j < UIDs.length; j++)
			{			
				if (matchToMask(UIDs[j], mask))
				{
					UID = UIDs[j];
					SoftwareObject[] softObj = regService.getSoftwareObjects(UID);
					location = softObj[0].getInstallLocation();
					// Characters 10 to 11 and 14 to 15 of the UID are taken as major and minor
					// version. Together they form the module folder name, for example "20" and
					// "00" give "/Server Modules/2000".
					majorVersion = UID.substring(10,12);
					minorVersion = UID.substring(14,16);
					moduleSubPath = "/Server Modules/" + majorVersion + minorVersion;

					if (new File(location + moduleSubPath + "/TeamworkServer").exists())
					{
						productVersionXmlPath = location + moduleSubPath + "/TeamworkServer/ProductVersion.xml";
						if (new File(productVersionXmlPath).exists())
						{					
							this.installedBIMServerCountry = getProductVersionXmlValue(productVersionXmlPath,"gslanguage");
							this.installedBIMServerLocation = location;
							this.installedBIMServerVersions = addToStringArray(this.installedBIMServerVersions, majorVersion + minorVersion);
							this.installedBIMServerUIDs = addToStringArray(this.installedBIMServerUIDs, UIDs[j]);
							foundReleaseTypeCode = UIDs[j].substring(26,28);
							// The release type entry is "release" or "", so comparisons elsewhere
							// only test for "release".
							this.installedBIMServerReleaseTypes = addToStringArray(this.installedBIMServerReleaseTypes, foundReleaseTypeCode.equals(this.releaseReleaseTypeCode) ? "release" : "");
						}
					}
				}
			}
		} 
		catch (ServiceException se) 
		{
		}
	}
	
	/**
	 * The platform check chooses between the Windows registry key and the Mac OS X preferences
	 * plist. Both fill the same registered fields.
	 */
	private void searchRegisteredBIMServerModules()
	{
		if (!OS.isMacOSX())
			searchRegisteredBIMServerModulesImplWin();
		else
			searchRegisteredBIMServerModulesImplMac();
	}
	
	private void searchRegisteredBIMServerModulesImplWin()
	{
		// Search registered BIM Server modules in the Registry:
		String key = "SOFTWARE\\Bellano\\BIM Server";
		try
		{
			GSWinRegistryUtilsService gswrs = (GSWinRegistryUtilsService)GSServiceManager.getServiceManager().getService(GSWinRegistryUtilsService.NAME, this);
			
			int wow64Mode = gswrs.is64BitOS() ? GSWinRegistryUtilsService.WOW64MODE_64KEY : GSWinRegistryUtilsService.WOW64MODE_32KEY;

			if (!gswrs.keyExists(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key))
				return;
			
			// These values are stored as returned by the registry service. execute compares the
			// country with equals, so a null here would throw there.
			this.registeredBIMServerCountry = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key, "Country", false);

			this.registeredBIMServerLocation = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key, "BIM Server Path", false);

			String installedModules = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key, "Installed Modules", false);

			if (installedModules.length() > 0)
			{
				// A value such as "[1900][2000]" becomes "1900|2000" and then ["1900", "2000"]. A
				// value without brackets splits on '|' unchanged.
				installedModules = installedModules.replaceAll("\\]\\[", "|");
				installedModules = installedModules.replaceAll("\\[", "");
				installedModules = installedModules.replaceAll("\\]", "");
				
				String[] installedModulesArray = installedModules.split("\\|");
				// The split result replaces the versions array, while build numbers are appended
				// to the existing array. Calling this search only once keeps the two arrays the
				// same length.
				this.registeredBIMServerVersions = installedModulesArray;
				
				for (int i = 0; i < this.registeredBIMServerVersions.length; i++)
				{
					// Each module's build number is read from a subkey named after its four-digit
					// version, under the main key.
					String buildNumber = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key + "\\" + this.registeredBIMServerVersions[i], "Build Number", false);
					this.registeredBIMServerBuildNumbers = addToStringArray(this.registeredBIMServerBuildNumbers, buildNumber);					
				}
			}
		}
		catch (GSServiceException gssex)
		{
			return;
		}
	}
	
	private void searchRegisteredBIMServerModulesImplMac()
	{
		// Search registered BIM Server modules in the Preference List:
		String preferencesPath = "/Library/Preferences/com.bellano.BIMServer.plist";
		if (!new File(preferencesPath).exists())
			return;

		// Plist values may come back null when a key is missing, so each one is normalized to ""
		// to match the Windows branch.
		this.registeredBIMServerCountry = getValueFromPlistFile(preferencesPath, "/Country");
		if (this.registeredBIMServerCountry == null)
			this.registeredBIMServerCountry = "";

		this.registeredBIMServerLocation = getValueFromPlistFile(preferencesPath, "/BIM Server Path");
		if (this.registeredBIMServerLocation == null)
			this.registeredBIMServerLocation = "";

		String installedModules = getValueFromPlistFile(preferencesPath, "/Installed Modules");
		if (installedModules == null)
			installedModules = "";

		if (installedModules.length() > 0)
		{
			installedModules = installedModules.replaceAll("\\]\\[", "|");
			installedModules = installedModules.replaceAll("\\[", "");
			installedModules = installedModules.replaceAll("\\]", "");
			
			String[] installedModulesArray = installedModules.split("\\|");
			this.registeredBIMServerVersions = installedModulesArray;
			
			for (int i = 0; i < this.registeredBIMServerVersions.length; i++)
			{
				String buildNumber = getValueFromPlistFile(preferencesPath, "/" + this.registeredBIMServerVersions[i] + "/Build Number");
				// A null build number is skipped by addToStringArray, which leaves the build array
				// shorter than the versions array.
				this.registeredBIMServerBuildNumbers = addToStringArray(this.registeredBIMServerBuildNumbers, buildNumber);					
			}
		}
	}
	
	/**
	 * The master version is read from the same Windows key or Mac OS X plist that registered
	 * modules come from. "" means it was not found.
	 */
	private String GetMasterVersion()
	{
		if (!OS.isMacOSX())
			return GetMasterVersionImplWin();
		else
			return GetMasterVersionImplMac();
	}
	
	private String GetMasterVersionImplWin()
	{
		// search Master in the Registry:
		String key = "SOFTWARE\\Bellano\\BIM Server";
		try
		{	
			GSWinRegistryUtilsService gswrs = (GSWinRegistryUtilsService)GSServiceManager.getServiceManager().getService(GSWinRegistryUtilsService.NAME, this);
			
			int wow64Mode = gswrs.is64BitOS() ? GSWinRegistryUtilsService.WOW64MODE_64KEY : GSWinRegistryUtilsService.WOW64MODE_32KEY;

			if (!gswrs.keyExists(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key))
				return "";
				
			// The value is returned exactly as stored, so a null from the service passes through
			// to the path concatenation in execute.
			String masterVersion = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key, "Master Module Version", false);
			return masterVersion;	
		}
		catch (GSServiceException gssex)
		{
			return "";
		}
	}

	private String GetMasterVersionImplMac()
	{
		// search Master in the Preference List:
		String preferencesPath = "/Library/Preferences/com.bellano.BIMServer.plist";
		if (!new File(preferencesPath).exists())
			return "";
			
		String masterVersion = getValueFromPlistFile(preferencesPath, "/Master Module Version");
		if (masterVersion == null)
			masterVersion = "";	
			
		return masterVersion;
	}
		
	/**
	 * The method converts a four-digit version into its short display form: "1900" gives "19",
	 * "1950" gives "19.5", and "1925" gives "19.25". The input must have at least four characters.
	 */
	private String splittedVersion(String version)
	{
		String versionMajor = version.substring(0,2);
		String versionMinor = version.substring(2,4);
		
		if (versionMinor.equals("00"))
			return versionMajor;
		else
		{
			if (versionMinor.endsWith("0"))
				return versionMajor + "." + versionMinor.substring(0,1);
			else
				return versionMajor + "." + versionMinor;
		}
	}
	
	/**
	 * The method loads the product tree from "/product.xml" and returns the root bean's ID, or ""
	 * if the product service fails.
	 */
	private String GetProductID()
	{	
		String productID = "";
		try
		{
			ProductService ps = (ProductService)getService("productService");
			// A non-Product root bean would make this cast throw ClassCastException, which the
			// ServiceException handler does not catch.
			ProductTree t = ps.getSoftwareObjectTree("/product.xml", null);
			ProductBean root = t.getRoot();
			Product product = (Product)root;
			productID = product.getBeanId();
		}
		catch (ServiceException e)
		{
			return "";
		}

		return productID;
	}
		
	/**
	 * The method looks for another installed module of this version, compares its build with the
	 * minimum and own builds, and clears installedStatus when the build differs.
	 */
	private void searchNewerOrOlderBuild()
	{
		String UID, location, majorVersion, minorVersion, moduleSubPath, productVersionXmlPath, foundBuildNumber;
		String productID = GetProductID();
		// The package's own UID is resolved from the product bean, so this package's own registry
		// entry is never compared with itself.
		String productUID = resolveString("$P(" + productID + ".key.UID)");
		
		// The version is converted to two-digit major and minor parts: "8.5" gives "08" and "50",
		// "21" gives "21" and "00", and "19.25" gives "19" and "25".
		if (this.version.indexOf(".") == -1)
		{
			majorVersion = this.version;
			minorVersion = "00";
		}
		else
		{
			majorVersion = this.version.substring(0,this.version.indexOf("."));
			minorVersion = this.version.substring(this.version.indexOf(".") + 1);
			if (minorVersion.length() == 1)
				minorVersion = minorVersion + "0";
		}
		if (majorVersion.length() == 1)
			majorVersion = "0" + majorVersion;
		
		// Installed BIM Server Modules Mask:
		String mask = this.productCode + "FFF" + "F" + "FFF"  + majorVersion  + "FF"  + minorVersion  + "FF"  + "FF"  + "FF"  + "F" + "FF" + "F" + "FF" + "F000";
		try 
		{
			RegistryService regService = (RegistryService) this.getService("registryService");
			String[] UIDs = regService.getAllSoftwareObjectUIDs();
			for (int j = 0; j < UIDs.length; j++)
			{
				if (matchToMask(UIDs[j], mask))
				{					
					if (!UIDs[j].equals(productUID))
					{
						UID = UIDs[j];
						SoftwareObject[] softObj = regService.getSoftwareObjects(UID);
						location = softObj[0].getInstallLocation();
						moduleSubPath = "/Server Modules/" + majorVersion + minorVersion;
						
						// When a matching module lacks its folder or ProductVersion.xml, the whole
						// search stops here rather than moving on to the next UID.
						if (!new File(location + moduleSubPath + "/TeamworkServer").exists())
							return;
	
						productVersionXmlPath = location + moduleSubPath + "/TeamworkServer/ProductVersion.xml";
						if (!new File(productVersionXmlPath).exists())
							return;
						
						foundBuildNumber = getProductVersionXmlValue(productVersionXmlPath,"buildnumber");
						// With a minimum of 3000 and an own build of 3500, a found build of 2900
						// is "notSuitable", 3200 is "suitable", and 3600 is stored as
						// newerBuildFound. A build of 3500 keeps the loop going.
						if (Integer.parseInt(foundBuildNumber) < Integer.parseInt(this.minimumBuildNumber))
						{
							this.earlierBuildFound = "notSuitable";
							this.earlierBuildNumber = foundBuildNumber;
							this.installedStatus = "";
							return;
						}
						else
						{
							if (Integer.parseInt(foundBuildNumber) < Integer.parseInt(this.buildNumber))
							{
								this.earlierBuildFound = "suitable";
								this.earlierBuildNumber = foundBuildNumber;
								this.installedStatus = "";
								return;
							}
							else
							{
								if (Integer.parseInt(foundBuildNumber) > Integer.parseInt(this.buildNumber))
								{
									this.newerBuildFound = foundBuildNumber;
									this.installedStatus = "";
									return;
								}
							}
						}
					}
				}
			}
		}
		catch (ServiceException se) 
		{
		}
	}
	
	/**
	 * The method finds another installed module of the same version whose release type code
	 * differs from this package's. It records that module's build number and clears
	 * installedStatus.
	 */
	private void searchEarlierReleaseTypeFound()
	{
		String UID, location, majorVersion, minorVersion, moduleSubPath, productVersionXmlPath, foundReleaseTypeCode;
		String productID = GetProductID();
		String productUID = resolveString("$P(" + productID + ".key.UID)");
		
		if (this.version.indexOf(".") == -1)
		{
			majorVersion = this.version;
			minorVersion = "00";
		}
		else
		{
			majorVersion = this.version.substring(0,this.version.indexOf("."));
			minorVersion = this.version.substring(this.version.indexOf(".") + 1);
			if (minorVersion.length() == 1)
				minorVersion = minorVersion + "0";
		}
		if (majorVersion.length() == 1)
			majorVersion = "0" + majorVersion;
		
		// Installed BIM Server Modules Mask:
		String mask = this.productCode + "FFF" + "F" + "FFF"  + majorVersion  + "FF"  + minorVersion  + "FF"  + "FF"  + "FF"  + "F" + "FF" + "F" + "FF" + "F000";
		try 
		{
			RegistryService regService = (RegistryService) this.getService("registryService");
			String[] UIDs = regService.getAllSoftwareObjectUIDs();
			for (int j = 0; j < UIDs.length; j++)
			{
				if (matchToMask(UIDs[j], mask))
				{					
					if (!UIDs[j].equals(productUID))
					{
						UID = UIDs[j];
						SoftwareObject[] softObj = regService.getSoftwareObjects(UID);
						location = softObj[0].getInstallLocation();
						moduleSubPath = "/Server Modules/" + majorVersion + minorVersion;
						
						if (!new File(location + moduleSubPath + "/TeamworkServer").exists())
							return;

						productVersionXmlPath = location + moduleSubPath + "/TeamworkServer/ProductVersion.xml";
						if (!new File(productVersionXmlPath).exists())
							return;
						
						// The release type is compared with releaseTypeCode here, while
						// searchInstalledBIMServerModules compares the same characters with
						// releaseReleaseTypeCode.
						foundReleaseTypeCode = UID.substring(26,28);
						if (!foundReleaseTypeCode.equals(this.releaseTypeCode))
						{
							this.earlierReleaseTypeFound = getProductVersionXmlValue(productVersionXmlPath,"buildnumber");
							this.installedStatus = "";
							return;
						}
					}
				}
			}
		}
		catch (ServiceException se) 
		{
		}
	}
	
	/**
	 * The method returns a new array one longer than the input with s at the end. A null s returns
	 * the input unchanged, and a null array with a non-null s gives a one-element array.
	 */
	private String[] addToStringArray(String[] sArray, String s)
	{
		if (sArray == null)
		{
			if (s != null)
			{
				String[] temp = {s};
				return temp;
			}
			else
			{
				return null;
			}
		}
		else
		{
			if (s != null)
			{
				String[] temp = new String[sArray.length + 1];
				System.arraycopy(sArray, 0, temp, 0, sArray.length);
				temp[temp.length - 1] = s;
				return temp;
			}
			else
			{
				return sArray;
			}
		}
	}	
	
	/**
	 * Each mask character must equal the UID character at the same position unless the mask has
	 * 'F' there. For example, mask "12F" matches both "12A" and "12F". A mask shorter than the UID
	 * throws StringIndexOutOfBoundsException.
	 */
	private boolean matchToMask(String UID, String Mask)
	{
		for (int i = 0; i < UID.length(); i++) 
		{
			if ((UID.charAt(i) != Mask.charAt(i)) && (Mask.charAt(i) != 'F'))
				return false;
		}
			
		return true;
	}
	
	/**
	 * This is a plain text search for the first "<name>...</name>" pair, without XML parsing. A
	 * missing file or tag yields "".
	 */
	private String getProductVersionXmlValue(String path, String valueName)
	{
		String xmlBody = getXmlBody(path);
		
		int pos = xmlBody.indexOf("<" + valueName + ">");
		if (pos != -1)
		{
			// The opening tag is two characters longer than the name, so for "gslanguage" the
			// position moves 12 characters to the start of the value.
			pos += 2 + valueName.length();
			int pos2 = xmlBody.indexOf("</" + valueName + ">", pos);
			if (pos2 != -1)
			{
				return xmlBody.substring(pos, pos2);
			}
		}
		
		return "";
	}
	
	/**
	 * The method reads the whole file with the platform default charset. Any IOException yields
	 * "", so callers cannot tell a missing file from an empty one.
	 */
	private String getXmlBody(String path)
	{
		String temp = "";
		try
		{
			int ch;
			StringBuffer strContent = new StringBuffer("");
			FileInputStream fin;
			fin = new FileInputStream(path);
			InputStreamReader isr = new InputStreamReader(fin);
			Reader in = new BufferedReader(isr);
			while ((ch = in.read()) > -1)
				strContent.append((char)ch);
			in.close();
			temp = strContent.toString();
		}
		catch (IOException ex)
		{
			temp = "";
		}
		
		return temp;
	}
	
	/**
	 * The method returns "" when the plist service or the file cannot be opened, and otherwise
	 * whatever getProperty returns, which callers treat as possibly null.
	 */
	private String getValueFromPlistFile(String path, String valueName)
	{
		GSMacPropertyListService mplService = null;
		try
		{
			mplService = (GSMacPropertyListService)GSServiceManager.getServiceManager().getService(GSMacPropertyListService.NAME, this);									
		}
		catch (GSServiceException gssex)
		{
			logEvent(this, "err", gssex);
		}
		
		if (mplService == null)
			return "";
		
		GSMacPropertyList propertyList = null;
		try
		{
			propertyList = mplService.openPropertyList(path);
		}
		catch (IOException ioex)
		{
			logEvent(this, "err", ioex);
		}
			
		if (propertyList != null)
		{
			return propertyList.getProperty(valueName);
		}
		
		return "";
	}
	
	
	/**
	 * At build time the method declares the services that execute looks up. The Mac property-list
	 * and file services are added only when OS.isMacOSX() is true while building.
	 */
	public void build(WizardBuilderSupport support) 
	{
		support.putRequiredService("productService");
		support.putRequiredService("registryService");
		
		try
		{
			// The service classes must be registered with the builder before the services
			// themselves are put, so an IOException here also skips the registry service.
			GSServiceManager.putClasses(support);							
			try
			{
				GSServiceManager.getServiceManager().putService(GSWinRegistryUtilsService.NAME, support);
			}	
			catch (GSServiceException gssex)
			{
				logEvent(this, "err", gssex);
			}
		}
		catch (IOException ioex)
		{
			logEvent(this, "err", ioex);
		}		
		
		try
		{
			if (OS.isMacOSX())
			{
				try
				{
					GSServiceManager.getServiceManager().putService(GSMacPropertyListService.NAME, support);
					GSServiceManager.getServiceManager().putService(GSMacFileUtilsService.class.getName(), support);
				}	
				catch (GSServiceException gssex)
				{
					logEvent(this, "err", gssex);
				}										
			}
		}
		catch (IOException ioex)
		{
			logEvent(this, "err", ioex);
		}
		
		support.putRequiredService("win32Service");
	}

	/**
	 * The setters and getters expose every field as a bean property. Getters of array properties
	 * return the stored array itself, so a caller that modifies it changes this action's state.
	 */
	public void setInstalledBIMServerVersions(String[] installedBIMServerVersions) 
	{
		this.installedBIMServerVersions = installedBIMServerVersions;
	}


	public String[] getInstalledBIMServerVersions() 
	{
		return installedBIMServerVersions;
	}


	public void setInstalledBIMServerUIDs(String[] installedBIMServerUIDs) 
	{
		this.installedBIMServerUIDs = installedBIMServerUIDs;
	}


	public String[] getInstalledBIMServerUIDs() 
	{
		return installedBIMServerUIDs;
	}


	public void setInstalledBIMServerReleaseTypes(String[] installedBIMServerReleaseTypes) 
	{
		this.installedBIMServerReleaseTypes = installedBIMServerReleaseTypes;
	}


	public String[] getInstalledBIMServerReleaseTypes() 
	{
		return installedBIMServerReleaseTypes;
	}


	public void setInstalledBIMServerLocation(String installedBIMServerLocation) 
	{
		this.installedBIMServerLocation = installedBIMServerLocation;
	}


	public String getInstalledBIMServerLocation() 
	{
		return installedBIMServerLocation;
	}


	public void setInstalledBIMServerCountry(String installedBIMServerCountry) 
	{
		this.installedBIMServerCountry = installedBIMServerCountry;
	}


	public String getInstalledBIMServerCountry() 
	{
		return installedBIMServerCountry;
	}


	public void setRegisteredBIMServerVersions(String[] registeredBIMServerVersions) 
	{
		this.registeredBIMServerVersions = registeredBIMServerVersions;
	}


	public String[] getRegisteredBIMServerVersions() 
	{
		return registeredBIMServerVersions;
	}


	public void setRegisteredBIMServerBuildNumbers(String[] registeredBIMServerBuildNumbers) 
	{
		this.registeredBIMServerBuildNumbers = registeredBIMServerBuildNumbers;
	}


	public String[] getRegisteredBIMServerBuildNumbers() 
	{
		return registeredBIMServerBuildNumbers;
	}


	public void setRegisteredBIMServerLocation(String registeredBIMServerLocation) 
	{
		this.registeredBIMServerLocation = registeredBIMServerLocation;
	}


	public String getRegisteredBIMServerLocation() 
	{
		return registeredBIMServerLocation;
	}


	public void setRegisteredBIMServerCountry(String registeredBIMServerCountry) 
	{
		this.registeredBIMServerCountry = registeredBIMServerCountry;
	}


	public String getRegisteredBIMServerCountry() 
	{
		return registeredBIMServerCountry;
	}


	/**
	 * The product code prefixes the masks in the installed-module, own-module and build searches.
	 * Its length decides where the later fixed mask characters fall.
	 */
	public void setProductCode(String productCode) 
	{
		this.productCode = productCode;
	}


	public String getProductCode() 
	{
		return productCode;
	}


	public void setOldStyleProductCode(String oldStyleProductCode) 
	{
		this.oldStyleProductCode = oldStyleProductCode;
	}


	public String getOldStyleProductCode() 
	{
		return oldStyleProductCode;
	}


	public void setReleaseReleaseTypeCode(String releaseReleaseTypeCode) 
	{
		this.releaseReleaseTypeCode = releaseReleaseTypeCode;
	}


	public String getReleaseReleaseTypeCode() 
	{
		return releaseReleaseTypeCode;
	}


	public void setCountry(String country) 
	{
		this.country = country;
	}


	public String getCountry() 
	{
		return country;
	}


	/**
	 * The version is expected as major or major.minor, such as "20" or "8.5".
	 * searchNewerOrOlderBuild pads it to two-digit parts to build its mask and module folder.
	 */
	public void setVersion(String version) 
	{
		this.version = version;
	}


	public String getVersion() 
	{
		return version;
	}


	/**
	 * The four-digit form must agree with the padded version, because execute matches module lists
	 * with one and the build searches use the other.
	 */
	public void setVersionThousandForm(String versionThousandForm) 
	{
		this.versionThousandForm = versionThousandForm;
	}


	public String getVersionThousandForm() 
	{
		return versionThousandForm;
	}


	/**
	 * The build number is compared numerically with module builds and with an updater hotfix
	 * build, so it must parse as an int.
	 */
	public void setBuildNumber(String buildNumber) 
	{
		this.buildNumber = buildNumber;
	}


	public String getBuildNumber() 
	{
		return buildNumber;
	}


	public void setReleaseType(String releaseType) 
	{
		this.releaseType = releaseType;
	}


	public String getReleaseType() 
	{
		return releaseType;
	}


	public void setCountryCode(String countryCode) 
	{
		this.countryCode = countryCode;
	}


	public String getCountryCode() 
	{
		return countryCode;
	}


	public void setReleaseTypeCode(String releaseTypeCode) 
	{
		this.releaseTypeCode = releaseTypeCode;
	}


	public String getReleaseTypeCode() 
	{
		return releaseTypeCode;
	}


	public void setMinimumBuildNumber(String minimumBuildNumber) 
	{
		this.minimumBuildNumber = minimumBuildNumber;
	}


	public String getMinimumBuildNumber() 
	{
		return minimumBuildNumber;
	}
	
	
	/**
	 * These must be set to arrays of the same length as the minimum build numbers, otherwise
	 * execute can index past the end of one of them.
	 */
	public void setEarlierModulesVersions(String[] earlierModulesVersions) 
	{
		this.earlierModulesVersions = earlierModulesVersions;
	}


	public String[] getEarlierModulesVersions() 
	{
		return earlierModulesVersions;
	}


	public void setEarlierModulesMinimumBuildNumbers(String[] earlierModulesMinimumBuildNumbers) 
	{
		this.earlierModulesMinimumBuildNumbers = earlierModulesMinimumBuildNumbers;
	}


	public String[] getEarlierModulesMinimumBuildNumbers() 
	{
		return earlierModulesMinimumBuildNumbers;
	}
	

	public void setOldStyleBIMServerFound(String oldStyleBIMServerFound) 
	{
		this.oldStyleBIMServerFound = oldStyleBIMServerFound;
	}


	public String getOldStyleBIMServerFound() 
	{
		return oldStyleBIMServerFound;
	}


	public void setOldStyleBIMServerInstallLocation(String oldStyleBIMServerInstallLocation) 
	{
		this.oldStyleBIMServerInstallLocation = oldStyleBIMServerInstallLocation;
	}


	public String getOldStyleBIMServerInstallLocation() 
	{
		return oldStyleBIMServerInstallLocation;
	}


	public void setOldStyleBIMServerID(String oldStyleBIMServerID) 
	{
		this.oldStyleBIMServerID = oldStyleBIMServerID;
	}


	public String getOldStyleBIMServerID() 
	{
		return oldStyleBIMServerID;
	}


	public void setOldStyleBIMServerReleaseTypeReleaseNumber(String oldStyleBIMServerReleaseTypeReleaseNumber) 
	{
		this.oldStyleBIMServerReleaseTypeReleaseNumber = oldStyleBIMServerReleaseTypeReleaseNumber;
	}


	public String getOldStyleBIMServerReleaseTypeReleaseNumber() 
	{
		return oldStyleBIMServerReleaseTypeReleaseNumber;
	}


	public void setOldStyleBIMServerBuildNumber(String oldStyleBIMServerBuildNumber) 
	{
		this.oldStyleBIMServerBuildNumber = oldStyleBIMServerBuildNumber;
	}


	public String getOldStyleBIMServerBuildNumber() 
	{
		return oldStyleBIMServerBuildNumber;
	}


	public void setDifferentCountryFound(String differentCountryFound) 
	{
		this.differentCountryFound = differentCountryFound;
	}


	public String getDifferentCountryFound() 
	{
		return differentCountryFound;
	}


	/**
	 * The status is both an input and an output: execute reads it after the registered-module
	 * check, so a value set beforehand can influence which branch runs.
	 */
	public void setInstalledStatus(String installedStatus) 
	{
		this.installedStatus = installedStatus;
	}


	public String getInstalledStatus() 
	{
		return installedStatus;
	}


	public void setRegisteredNotInstalledVersion(String registeredNotInstalledVersion) 
	{
		this.registeredNotInstalledVersion = registeredNotInstalledVersion;
	}


	public String getRegisteredNotInstalledVersion() 
	{
		return registeredNotInstalledVersion;
	}


	public void setRegisteredNotInstalledBuildNumber(String registeredNotInstalledBuildNumber) 
	{
		this.registeredNotInstalledBuildNumber = registeredNotInstalledBuildNumber;
	}


	public String getRegisteredNotInstalledBuildNumber() 
	{
		return registeredNotInstalledBuildNumber;
	}


	public void setNewerBuildFound(String newerBuildFound) 
	{
		this.newerBuildFound = newerBuildFound;
	}


	public String getNewerBuildFound() 
	{
		return newerBuildFound;
	}


	public void setEarlierReleaseTypeFound(String earlierReleaseTypeFound) 
	{
		this.earlierReleaseTypeFound = earlierReleaseTypeFound;
	}


	public String getEarlierReleaseTypeFound() 
	{
		return earlierReleaseTypeFound;
	}


	public void setEarlierBuildFound(String earlierBuildFound) 
	{
		this.earlierBuildFound = earlierBuildFound;
	}


	public String getEarlierBuildFound() 
	{
		return earlierBuildFound;
	}


	public void setEarlierBuildNumber(String earlierBuildNumber) 
	{
		this.earlierBuildNumber = earlierBuildNumber;
	}


	public String getEarlierBuildNumber() 
	{
		return earlierBuildNumber;
	}


	/**
	 * A value set here must keep the six-character "[dddd]" entry format, because execute steps
	 * through this string six characters at a time.
	 */
	public void setNotSuitableEarlierModulesFound(String notSuitableEarlierModulesFound) 
	{
		this.notSuitableEarlierModulesFound = notSuitableEarlierModulesFound;
	}


	public String getNotSuitableEarlierModulesFound() 
	{
		return notSuitableEarlierModulesFound;
	}


	public void setNotSuitableEarlierModulesFoundText(String notSuitableEarlierModulesFoundText) 
	{
		this.notSuitableEarlierModulesFoundText = notSuitableEarlierModulesFoundText;
	}


	public String getNotSuitableEarlierModulesFoundText() 
	{
		return notSuitableEarlierModulesFoundText;
	}


	public void setNotSuitableEarlierModuleReleaseTypeVersion(String notSuitableEarlierModuleReleaseTypeVersion) 
	{
		this.notSuitableEarlierModuleReleaseTypeVersion = notSuitableEarlierModuleReleaseTypeVersion;
	}


	public String getNotSuitableEarlierModuleReleaseTypeVersion() 
	{
		return notSuitableEarlierModuleReleaseTypeVersion;
	}


	public void setNotSuitableEarlierModuleReleaseTypeBuildNumber(String notSuitableEarlierModuleReleaseTypeBuildNumber) 
	{
		this.notSuitableEarlierModuleReleaseTypeBuildNumber = notSuitableEarlierModuleReleaseTypeBuildNumber;
	}


	public String getNotSuitableEarlierModuleReleaseTypeBuildNumber() 
	{
		return notSuitableEarlierModuleReleaseTypeBuildNumber;
	}


	public void setOtherInstalledNotRegisteredModuleFound(String otherInstalledNotRegisteredModuleFound) 
	{
		this.otherInstalledNotRegisteredModuleFound = otherInstalledNotRegisteredModuleFound;
	}


	public String getOtherInstalledNotRegisteredModuleFound() 
	{
		return otherInstalledNotRegisteredModuleFound;
	}


	public void setOtherModuleFound(String otherModuleFound) 
	{
		this.otherModuleFound = otherModuleFound;
	}


	public String getOtherModuleFound() 
	{
		return otherModuleFound;
	}


	public void setOtherNewerModuleFound(String otherNewerModuleFound) 
	{
		this.otherNewerModuleFound = otherNewerModuleFound;
	}


	public String getOtherNewerModuleFound() 
	{
		return otherNewerModuleFound;
	}


	public void setOtherModuleUninstallFolder(String otherModuleUninstallFolder) 
	{
		this.otherModuleUninstallFolder = otherModuleUninstallFolder;
	}


	public String getOtherModuleUninstallFolder() 
	{
		return otherModuleUninstallFolder;
	}


	public void setMasterPath(String masterPath) 
	{
		this.masterPath = masterPath;
	}


	public String getMasterPath() 
	{
		return masterPath;
	}


	/**
	 * execute only fills this field in the installedRegistered path, when the updater file's
	 * hotfix build is newer than the own build or has no build part.
	 */
	public void setUpdaterName(String updaterName) 
	{
		this.updaterName = updaterName;
	}


	public String getUpdaterName() 
	{
		return updaterName;
	}
}
