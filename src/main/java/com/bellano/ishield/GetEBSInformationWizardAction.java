/*
 * Detects which manager (portal), model server and proxy components are installed, registered and
 * configured on this machine, and reduces that to status strings for the wizard. execute clears
 * earlier results, fills fields from the Windows registry or the macOS plist files through the
 * search methods, then compares them with the product, country, version and build values set on
 * the bean. It works in country, registration, build, location, package and hotfix stages, and
 * some of them stop early. Results are string fields where "" means nothing found, and
 * per-instance data is kept in parallel arrays that share one index.
 */
package com.bellano.ishield;

import com.bellano.ishield.services.GSMacFileUtilsService;
import com.bellano.ishield.services.GSMacPropertyList;
import com.bellano.ishield.services.GSMacPropertyListService;
import com.bellano.ishield.services.GSWinRegistryUtilsService;
import com.bellano.util.OS;
import com.installshield.wizard.AsynchronousWizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.swing.SwingWizardUI;
import com.sun.xml.parser.Parser;
import com.sun.xml.parser.Resolver;
import com.sun.xml.tree.XmlDocumentBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.Comparator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Collects information about the installed and registered BIMcloud servers from
 * the Windows registry, the Mac plist files and the configuration files.
 */
public class GetEBSInformationWizardAction extends AsynchronousWizardAction {
	
	/**
	 * Shared folder that holds the installer plist files on macOS: the default file and one file
	 * per named instance.
	 */
	public static final String EBSINSTALLERSPLISTFOLDER = "/Users/Shared/BELLANO";
	/**
	 * Base name of the default installer plist in that folder. Per-instance files use the same
	 * base followed by a space, the instance text and ".plist", which is the pattern the Mac scans
	 * match.
	 */
	public static final String EBSINSTALLERSPLISTNAME = "com.bellano.BIMcloudInstallers";
	/**
	 * Status text shown while detection runs. execute passes it through resolveString, so it may
	 * contain wizard placeholders.
	 */
	private String description = "";
	/**
	 * Second status line, shown as the status detail and also passed through resolveString before
	 * display.
	 */
	private String description2 = "";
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
	private String[] installedPortalServerVersions = new String[]{};
	/**
	 * The installed portal server release types
	 */
	private String[] installedPortalServerReleaseTypes = new String[]{};
	/**
	 * The installed portal server countries
	 */
	private String[] installedPortalServerCountries = new String[]{};
	/**
	 * The installed portal server folder paths
	 */
	private String[] installedPortalServerFolderPaths = new String[]{};
	/**
	 * The installed portal server uninstaller folder paths
	 */
	private String[] installedPortalServerUninstallerFolderPaths = new String[]{};
	/**
	 * The installed portal server updater names
	 */
	private String[] installedPortalServerUpdaterNames = new String[]{};
	/**
	 * The installed portal server original build numbers
	 */
	private String[] installedPortalServerOriginalBuildNumbers = new String[]{};
	/**
	 * The installed portal server product version xml build numbers
	 */
	private String[] installedPortalServerProductVersionXmlBuildNumbers = new String[]{};
	/**
	 * The installed older portal server versions
	 */
	private String[] installedOlderPortalServerVersions = new String[]{};
	/**
	 * Versions of every model server instance found in installer records, one entry per accepted
	 * instance. The InOneKey search methods append to all installedBIMModelServer* arrays
	 * together, so index i describes the same instance in each array.
	 */
	private String[] installedBIMModelServerVersions = new String[]{};
	/**
	 * Release type per model instance. The raw registry value "R" (Windows) or plist value "v"
	 * (macOS) is stored as "release", and any other value is stored unchanged.
	 */
	private String[] installedBIMModelServerReleaseTypes = new String[]{};
	/**
	 * Country per model instance. execute compares each entry with country and
	 * compatibleCountries, and the hotfix stage passes it through GoodForCountryFilter.
	 */
	private String[] installedBIMModelServerCountries = new String[]{};
	/**
	 * Installer folder per model instance. The location stage uses the parent of this folder, not
	 * the folder itself, as the install location.
	 */
	private String[] installedBIMModelServerFolderPaths = new String[]{};
	/**
	 * Uninstaller folder per model instance, derived from the silent uninstall command. On Windows
	 * it is the command's parent path; on macOS it is the text before the uninstaller.app bundle
	 * name.
	 */
	private String[] installedBIMModelServerUninstallerFolderPaths = new String[]{};
	/**
	 * Updater name per model instance. getModelUpdaterName reads the entry at the index of the
	 * first instance matching versionThousandForm.
	 */
	private String[] installedBIMModelServerUpdaterNames = new String[]{};
	/**
	 * Original build number per model instance, as recorded by its installer. An instance is
	 * accepted only when this value is non-empty.
	 */
	private String[] installedBIMModelServerOriginalBuildNumbers = new String[]{};
	/**
	 * Build number read from each model instance's ProductVersion.xml. The hotfix stage compares
	 * it with buildNumber and minimumBuildNumber as strings, not as integers.
	 */
	private String[] installedBIMModelServerProductVersionXmlBuildNumbers = new String[]{};
	/**
	 * Updater name of the model instance whose version equals versionThousandForm. When several
	 * instances match, the one scanned last wins.
	 */
	private String installedBIMModelServerUpdaterNameCurrentVersion = "";
	/**
	 * Last model version scanned that compares (as a string) greater than versionThousandForm; ""
	 * when none is newer.
	 */
	private String installedNewerBIMModelServerVersion = "";
	/**
	 * Version of the last model instance accepted during the scan, whatever its value, so with
	 * several instances it reflects scan order rather than the highest version.
	 */
	private String installedBIMModelServerVersion = "";
	/**
	 * Version of the proxy from the default installer record. Unlike the manager and the model
	 * server, only one proxy record is read, never per-instance records.
	 */
	private String installedProxyServerVersion = "";
	/**
	 * Proxy release type, with "R" (Windows) or "v" (macOS) stored as "release".
	 */
	private String installedProxyServerReleaseType = "";
	/**
	 * Proxy country, used by the country check in execute and by GoodForCountryFilter in the
	 * hotfix stage.
	 */
	private String installedProxyServerCountry = "";
	/**
	 * Proxy installer folder. When it does not exist on disk, all proxy installed fields are
	 * cleared and the proxy counts as not installed.
	 */
	private String installedProxyServerFolderPath = "";
	/**
	 * Proxy uninstaller folder, derived from the silent uninstall command in the same way as for
	 * the other components.
	 */
	private String installedProxyServerUninstallerFolderPath = "";
	/**
	 * Proxy updater name. getProxyUpdaterName returns it unless its embedded hotfix build is not
	 * newer than buildNumber.
	 */
	private String installedProxyServerUpdaterName = "";
	/**
	 * Proxy original build number as recorded by its installer.
	 */
	private String installedProxyServerOriginalBuildNumber = "";
	/**
	 * Proxy build number from ProductVersion.xml, compared with buildNumber as a string in the
	 * hotfix stage.
	 */
	private String installedProxyServerProductVersionXmlBuildNumber = "";
	/**
	 * Manager version from the default registration record. It is compared with the installed
	 * version to detect registered-but-not-installed and installed-but-not-registered states.
	 */
	private String registeredPortalServerVersion = "";
	/**
	 * Manager country from the default registration. It is checked only when no installed default
	 * manager country was found.
	 */
	private String registeredPortalServerCountry = "";
	/**
	 * Build number of the default manager registration. It is parsed as an integer when checked
	 * against earlierVersionsMinimumBuildNumbers.
	 */
	private String registeredPortalServerBuildNumber = "";
	/**
	 * Equals registeredPortalServerVersion when the registration's Configured value is 1 (Windows)
	 * or "1" (macOS), otherwise "".
	 */
	private String configuredPortalServerVersion = "";
	/**
	 * Manager versions from per-instance registrations, only for entries with a non-empty version.
	 * Countries, build numbers, configured versions and licenses are appended at the same time, so
	 * the indexes line up.
	 */
	private String[] registeredPortalServerVersions = new String[]{};
	/**
	 * Country per registered manager instance. It is checked only when no installed manager
	 * instances exist.
	 */
	private String[] registeredPortalServerCountries = new String[]{};
	/**
	 * Build number per registered manager instance. registeredBuildNumberForVersion reads it at
	 * the index of the matching version.
	 */
	private String[] registeredPortalServerBuildNumbers = new String[]{};
	/**
	 * Per registered manager instance, either the version (when configured) or "". Keeping ""
	 * entries keeps this array aligned with registeredPortalServerVersions.
	 */
	private String[] configuredPortalServerVersions = new String[]{};
	/**
	 * Model versions from the registration list values, sorted within each registration record.
	 * Countries and build numbers are appended alongside, so the indexes line up.
	 */
	private String[] registeredBIMModelServerVersions = new String[]{};
	/**
	 * Country per registered model version; "" when the per-version record has no country.
	 */
	private String[] registeredBIMModelServerCountries = new String[]{};
	/**
	 * Build number per registered model version, read by registeredBuildNumberForVersion.
	 */
	private String[] registeredBIMModelServerBuildNumbers = new String[]{};
	/**
	 * Registered model versions whose Configured flag is set. Only those are appended, so this
	 * array is a subset and its indexes do not match the other registered model arrays.
	 */
	private String[] configuredBIMModelServerVersions = new String[]{};
	/**
	 * Proxy version from the default registration record only.
	 */
	private String registeredProxyServerVersion = "";
	/**
	 * Proxy country from the default registration. It is checked only when no installed proxy
	 * country exists.
	 */
	private String registeredProxyServerCountry = "";
	/**
	 * Build number of the proxy registration, parsed as an integer when checked against an earlier
	 * version's minimum.
	 */
	private String registeredProxyServerBuildNumber = "";
	/**
	 * Equals registeredProxyServerVersion when the proxy registration is flagged as configured,
	 * otherwise "".
	 */
	private String configuredProxyServerVersion = "";
	/**
	 * Installation folder read from the default registry key or plist. It is reset to "" when that
	 * path does not exist on disk.
	 */
	private String installedOrRegisteredEBSLocation = "";
	/**
	 * Platform form of that folder. On macOS it is the HFS-style path when one can be obtained,
	 * otherwise the plain path.
	 */
	private String installedOrRegisteredEBSLocationPlatform = "";
	/**
	 * Start menu folder of the default installer record (Windows only). Several location branches
	 * of execute copy it into the per-component start menu fields.
	 */
	private String installedOrRegisteredEBSStartMenuLocation = "";
	/**
	 * Versions of per-instance installer records, taken from the text after the installer key
	 * prefix or plist file prefix. The Locations and Platforms arrays below are appended alongside
	 * it.
	 */
	private String[] installedOrRegisteredEBSVersions = new String[]{};
	/**
	 * Installation folder per instance record. Only records whose folder exists are kept.
	 */
	private String[] installedOrRegisteredEBSLocations = new String[]{};
	/**
	 * Platform form of each instance folder: the same path on Windows, the HFS-style path on macOS
	 * when available.
	 */
	private String[] installedOrRegisteredEBSLocationPlatforms = new String[]{};
	/**
	 * Start menu folder per instance record. It is filled on Windows only, so on macOS it stays
	 * empty while the other instance arrays grow.
	 */
	private String[] installedOrRegisteredEBSStartMenuLocations = new String[]{};
	/**
	 * Install location chosen for the manager by the location stage at the end of execute: the
	 * parent of a matching installer folder, or the newest installed product location.
	 */
	private String installedOrRegisteredPortalServerLocation = "";
	/**
	 * Manager location in platform form (the HFS-style path on macOS when the conversion
	 * succeeds).
	 */
	private String installedOrRegisteredPortalServerLocationPlatform = "";
	/**
	 * Start menu folder chosen for the manager on Windows. It stays "" on macOS.
	 */
	private String installedOrRegisteredPortalServerStartMenuLocation = "";
	/**
	 * Install location chosen for the model server. When another version was found it may be
	 * copied from the manager location.
	 */
	private String installedOrRegisteredBIMModelServerLocation = "";
	/**
	 * Model server location in platform form.
	 */
	private String installedOrRegisteredBIMModelServerLocationPlatform = "";
	/**
	 * Start menu folder chosen for the model server on Windows.
	 */
	private String installedOrRegisteredBIMModelServerStartMenuLocation = "";
	/**
	 * Install location chosen for the proxy.
	 */
	private String installedOrRegisteredProxyServerLocation = "";
	/**
	 * Proxy location in platform form.
	 */
	private String installedOrRegisteredProxyServerLocationPlatform = "";
	/**
	 * Start menu folder chosen for the proxy on Windows.
	 */
	private String installedOrRegisteredProxyServerStartMenuLocation = "";
	/**
	 * Text before the first "|" in versions.dat, found through the log folder named in the
	 * manager's config XML. It is set only by the Windows registered-manager search.
	 */
	private String installedEdition = "";
	/**
	 * "enabled" when version appears in the comma list after the "|" in versions.dat, "disabled"
	 * when it does not, and "" when the file could not be read or has no "|".
	 */
	private String thisBIMModelServerVersionEnabled = "";
	/**
	 * License of the default manager registration, normalised to "", "Free", "Enterprise",
	 * "Studio" or "unknown" for any other text.
	 */
	private String registeredLicense = "";
	/**
	 * The installed portal server license
	 */
	private String installedLicense = "";
	/**
	 * License per registered manager instance, normalised the same way and aligned with
	 * registeredPortalServerVersions.
	 */
	private String[] registeredLicenses = new String[]{};
	/**
	 * The installed portal server licenses
	 */
	private String[] installedLicenses = new String[]{};
	/**
	 * Product being installed. It picks which stages of execute run: single-component values touch
	 * only the manager, model server or proxy checks, while the combined and hotfix values cover
	 * every component.
	 */
	private String product = "";
	/**
	 * Country of the installer. The value "GEN" skips the whole country stage; any other value
	 * must equal each found country or appear in compatibleCountries.
	 */
	private String country = "";
	/**
	 * Extra countries accepted as matching. An empty array makes isCompatibleCountry return false
	 * for everything.
	 */
	private String[] compatibleCountries = new String[]{};
	/**
	 * Short version of the product. It is matched against the versions.dat list and inserted into
	 * the uninstaller paths built in the package stage.
	 */
	private String version = "";
	/**
	 * The version (1000 form) that installed versions are compared against
	 */
	private String versionThousandForm = "";
	/**
	 * Build being installed. The build checks parse it with Integer.parseInt, while the hotfix
	 * stage compares it with ProductVersion.xml builds as a string.
	 */
	private String buildNumber = "";
	/**
	 * Release type of the installer. A hotfix target must have this release type or "release".
	 */
	private String releaseType = "";
	/**
	 * Lowest installed build (same version) that counts as a suitable earlier build. Lower builds
	 * are reported as notSuitable.
	 */
	private String minimumBuildNumber = "";
	/**
	 * Lowest build that still allows a license upgrade. "" disables the license upgrade checks,
	 * which otherwise run only for the two combined non-BC products.
	 */
	private String licenseUpgradeMinimumBuildNumber = "";
	/**
	 * Versions in thousand form that the not-installed and installed-registered stages test for
	 * release type and minimum build.
	 */
	private String[] earlierVersions = new String[]{};
	/**
	 * Minimum build per entry of earlierVersions, at the same index, parsed as an integer.
	 */
	private String[] earlierVersionsMinimumBuildNumbers = new String[]{};
	/**
	 * "found" when an installed or registered country differs from country and is not compatible;
	 * execute then logs the state and stops.
	 */
	private String differentCountryFound = "";
	/**
	 * Overall state: "", "registeredNotInstalled", "installedNotRegistered" or
	 * "installedRegistered". Later stages overwrite it, and the build checks may clear it back to
	 * "".
	 */
	private String installedStatus = "";
	/**
	 * State of the manager alone, using the same values as installedStatus.
	 */
	private String installedStatusPortal = "";
	/**
	 * State of the model server alone.
	 */
	private String installedStatusBIMModel = "";
	/**
	 * State of the proxy alone.
	 */
	private String installedStatusProxy = "";
	/**
	 * "installedNotConfigured" when any component installed at versionThousandForm lacks the
	 * configured flag, otherwise "".
	 */
	private String configuredStatus = "";
	/**
	 * Set to "installedNotConfigured" when the manager at this version is installed but not
	 * configured.
	 */
	private String configuredStatusPortal = "";
	/**
	 * Set to "installedNotConfigured" when the model server at this version is not in
	 * configuredBIMModelServerVersions.
	 */
	private String configuredStatusBIMModel = "";
	/**
	 * Set to "installedNotConfigured" when the proxy at this version is installed but its
	 * registration is not flagged as configured.
	 */
	private String configuredStatusProxy = "";
	/**
	 * Dotted form (via splittedVersion) of the registered version that has no matching
	 * installation.
	 */
	private String registeredNotInstalledVersion = "";
	/**
	 * Build number of that registered but not installed version.
	 */
	private String registeredNotInstalledBuildNumber = "";
	/**
	 * Build number of a same-version installation newer than buildNumber; "" when none is found.
	 */
	private String newerBuildFound = "";
	/**
	 * "suitable" or "notSuitable" for a same-version installation older than buildNumber,
	 * depending on minimumBuildNumber.
	 */
	private String earlierBuildFound = "";
	/**
	 * Manager-only form of earlierBuildFound.
	 */
	private String earlierBuildFoundPortal = "";
	/**
	 * Model-only form of earlierBuildFound.
	 */
	private String earlierBuildFoundBIMModel = "";
	/**
	 * Proxy-only form of earlierBuildFound.
	 */
	private String earlierBuildFoundProxy = "";
	/**
	 * Build number of the earlier installation that set earlierBuildFound.
	 */
	private String earlierBuildNumber = "";
	private String earlierBuildNumberPortal = "";
	private String earlierBuildNumberBIMModel = "";
	private String earlierBuildNumberProxy = "";
	/**
	 * "notSuitable" when a same-version installation is below licenseUpgradeMinimumBuildNumber.
	 */
	private String licenseUpgradeEarlierBuildFound = "";
	private String licenseUpgradeEarlierBuildFoundPortal = "";
	private String licenseUpgradeEarlierBuildFoundBIMModel = "";
	private String licenseUpgradeEarlierBuildFoundProxy = "";
	private String licenseUpgradeEarlierBuildNumber = "";
	private String licenseUpgradeEarlierBuildNumberPortal = "";
	private String licenseUpgradeEarlierBuildNumberBIMModel = "";
	private String licenseUpgradeEarlierBuildNumberProxy = "";
	/**
	 * Dotted earlier version whose installed release type is not "release".
	 */
	private String notSuitableEarlierVersionReleaseTypeVersion = "";
	/**
	 * Registered build number of that non-release earlier installation, or "" when no registration
	 * matches.
	 */
	private String notSuitableEarlierVersionReleaseTypeBuildNumber = "";
	/**
	 * Localised component name (resolved from the wizard string table) for the non-release earlier
	 * installation.
	 */
	private String notSuitableEarlierVersionReleaseTypeProductName = "";
	/**
	 * Dotted earlier version whose registered build is below its entry in
	 * earlierVersionsMinimumBuildNumbers.
	 */
	private String notSuitableEarlierVersionVersion = "";
	/**
	 * Registered build number that fell below that minimum.
	 */
	private String notSuitableEarlierVersionBuildNumber = "";
	/**
	 * Localised component name for the build that fell below the minimum.
	 */
	private String notSuitableEarlierVersionProductName = "";
	/**
	 * HTML fragment that collects every component below its minimum, each entry preceded by
	 * "<br>", so several components can be shown together.
	 */
	private String notSuitableEarlierVersionList = "";
	/**
	 * "found" when some component is installed at a version other than versionThousandForm while
	 * its state is still empty.
	 */
	private String otherVersionFound = "";
	private String otherVersionFoundPortal = "";
	private String otherVersionFoundBIMModel = "";
	private String otherVersionFoundProxy = "";
	/**
	 * Dotted form of an installed version whose integer value is greater than versionThousandForm;
	 * the last one checked wins.
	 */
	private String otherNewerVersionFound = "";
	private String otherNewerVersionFoundPortal = "";
	private String otherNewerVersionFoundBIMModel = "";
	private String otherNewerVersionFoundProxy = "";
	/**
	 * Registered build number of the version stored in otherNewerVersionFound.
	 */
	private String otherNewerVersionBuildNumber = "";
	/**
	 * "found" when an installed but unregistered component had its state cleared by the build
	 * check and no newer build was found.
	 */
	private String earlierInstalledNotRegistered = "";
	/**
	 * Updater name reported for the installed component, or "" when its embedded hotfix build is
	 * not newer than buildNumber.
	 */
	private String updaterName = "";
	/**
	 * "found" when a manager at this version has an older build at or above minimumBuildNumber and
	 * passes the country filter.
	 */
	private String hotfixablePortalServerFound = "";
	private String hotfixableBIMModelServerFound = "";
	private String hotfixableProxyServerFound = "";
	/**
	 * "found" when a manager at this version already has a build at or above buildNumber.
	 */
	private String hotfixedPortalServerFound = "";
	private String hotfixedBIMModelServerFound = "";
	private String hotfixedProxyServerFound = "";
	/**
	 * "found" only when at least one component is hotfixed and none is still hotfixable.
	 */
	private String allProductHotfixed = "";
	/**
	 * "found" when a hotfixable component's country fails the country filter bean.
	 */
	private String badForCountryFilterFound = "";
	/**
	 * Package-stage flag: newer manager and newer model server with a Free license.
	 */
	private String newerBIMServerInstalledFound = "";
	/**
	 * Package-stage flag: older manager and older model server with a Free license.
	 */
	private String olderBIMServerInstalledFound = "";
	/**
	 * Set with the older or same Free results unless the default manager version is exactly
	 * "1800".
	 */
	private String olderBIMServerNewerThan18InstalledFound = "";
	/**
	 * Package-stage flag: manager and model server at this version with a Free license.
	 */
	private String sameBIMServerInstalledFound = "";
	private String olderOrSameBIMServerInstalledFound = "";
	/**
	 * Older manager with neither a Free nor a Studio license found.
	 */
	private String olderBIMcloudInstalledFound = "";
	private String olderBIMcloudNewerThan18InstalledFound = "";
	/**
	 * Older manager with a Studio license.
	 */
	private String olderBIMcloudStudioInstalledFound = "";
	private String newerBIMcloudStudioInstalledFound = "";
	private String sameBIMcloudStudioInstalledFound = "";
	private String sameBIMServerOrBIMcloudStudioInstalledFound = "";
	private String olderBIMServerOrBIMcloudStudioOrBIMcloudInstalledFound = "";
	private String olderOrSameBIMcloudStudioInstalledFound = "";
	/**
	 * Uninstaller path that starts with the $P(absoluteInstallLocation) placeholder, built with
	 * the platform separator for the older or same installation found.
	 */
	private String uninstallerBIMServerPath = "";
	/**
	 * "found" when any component is installed but the same-version Free case does not apply.
	 */
	private String anyBIMcloudComponentInstalledFound = "";
	/**
	 * "found" when more than one manager installation is counted, default and instances together.
	 */
	private String moreBIMServerManagerInstalledFound = "";
	/**
	 * The found instance's release type
	 */
	private String foundReleaseType = "";
	private String actionPortal = "";
	private String actionBIMModel = "";
	private String actionProxy = "";
	/**
	 * "found" when the any-instance search meets a live installer or registration record; set only
	 * for the two combined non-BC products.
	 */
	private String anyInstanceFound = "";
	/**
	 * The instance suffix
	 */
	private String instanceSuffix = "";

	/**
	 * File comparator used to sort file names
	 */
	Comparator fileNameComparator = new Comparator() {
		// Orders File objects by name. The macOS scans sort directory listings with it so that
		// instances are visited in a stable, name-ordered sequence, matching the sorted registry
		// subkeys on Windows.
		@Override
		public int compare(Object o1, Object o2) {
			File f1 = (File) o1;
			File f2 = (File) o2;
			// Plain String.compareTo, so ordering is case-sensitive and character-wise: a file
			// whose name ends in " 2100" sorts after one ending in " 2010".
			return f1.getName().compareTo(f2.getName());
		}
	};
	
	// Clears every value gathered by a previous detection run; the installer's own product data is kept.
	private void resetDetectedInformation(){
		
		// Array fields get fresh empty arrays rather than null, because the search and check code
		// reads .length and iterates them directly.
		installedPortalServerVersion = "";
		installedPortalServerReleaseType = "";
		installedPortalServerCountry = "";
		installedPortalServerFolderPath = "";
		installedPortalServerUninstallerFolderPath = "";
		installedPortalServerUpdaterName = "";
		installedPortalServerOriginalBuildNumber = "";
		installedPortalServerProductVersionXmlBuildNumber = "";
		installedOlderPortalServerVersion = "";
		installedPortalServerVersions = new String[]{};
		installedPortalServerReleaseTypes = new String[]{};
		installedPortalServerCountries = new String[]{};
		installedPortalServerFolderPaths = new String[]{};
		installedPortalServerUninstallerFolderPaths = new String[]{};
		installedPortalServerUpdaterNames = new String[]{};
		installedPortalServerOriginalBuildNumbers = new String[]{};
		installedPortalServerProductVersionXmlBuildNumbers = new String[]{};
		installedOlderPortalServerVersions = new String[]{};
		installedBIMModelServerVersions = new String[]{};
		installedBIMModelServerReleaseTypes = new String[]{};
		installedBIMModelServerCountries = new String[]{};
		installedBIMModelServerFolderPaths = new String[]{};
		installedBIMModelServerUninstallerFolderPaths = new String[]{};
		installedBIMModelServerUpdaterNames = new String[]{};
		installedBIMModelServerOriginalBuildNumbers = new String[]{};
		installedBIMModelServerProductVersionXmlBuildNumbers = new String[]{};
		installedBIMModelServerUpdaterNameCurrentVersion = "";
		installedNewerBIMModelServerVersion = "";
		installedBIMModelServerVersion = "";
		installedProxyServerVersion = "";
		installedProxyServerReleaseType = "";
		installedProxyServerCountry = "";
		installedProxyServerFolderPath = "";
		installedProxyServerUninstallerFolderPath = "";
		installedProxyServerUpdaterName = "";
		installedProxyServerOriginalBuildNumber = "";
		installedProxyServerProductVersionXmlBuildNumber = "";
		registeredPortalServerVersion = "";
		registeredPortalServerCountry = "";
		registeredPortalServerBuildNumber = "";
		configuredPortalServerVersion = "";
		registeredPortalServerVersions = new String[]{};
		registeredPortalServerCountries = new String[]{};
		registeredPortalServerBuildNumbers = new String[]{};
		configuredPortalServerVersions = new String[]{};
		registeredBIMModelServerVersions = new String[]{};
		registeredBIMModelServerCountries = new String[]{};
		registeredBIMModelServerBuildNumbers = new String[]{};
		configuredBIMModelServerVersions = new String[]{};
		registeredProxyServerVersion = "";
		registeredProxyServerCountry = "";
		registeredProxyServerBuildNumber = "";
		configuredProxyServerVersion = "";
		installedOrRegisteredEBSLocation = "";
		installedOrRegisteredEBSLocationPlatform = "";
		installedOrRegisteredEBSStartMenuLocation = "";
		installedOrRegisteredEBSVersions = new String[]{};
		installedOrRegisteredEBSLocations = new String[]{};
		installedOrRegisteredEBSLocationPlatforms = new String[]{};
		installedOrRegisteredEBSStartMenuLocations = new String[]{};
		installedOrRegisteredPortalServerLocation = "";
		installedOrRegisteredPortalServerLocationPlatform = "";
		installedOrRegisteredPortalServerStartMenuLocation = "";
		installedOrRegisteredBIMModelServerLocation = "";
		installedOrRegisteredBIMModelServerLocationPlatform = "";
		installedOrRegisteredBIMModelServerStartMenuLocation = "";
		installedOrRegisteredProxyServerLocation = "";
		installedOrRegisteredProxyServerLocationPlatform = "";
		installedOrRegisteredProxyServerStartMenuLocation = "";
		installedEdition = "";
		thisBIMModelServerVersionEnabled = "";
		registeredLicense = "";
		installedLicense = "";
		registeredLicenses = new String[]{};
		installedLicenses = new String[]{};
		
		// Status and flag fields written by execute's comparison stages are cleared here too, so a
		// flag set by an earlier run cannot leak into the next one.
		differentCountryFound = "";
		installedStatus = "";
		installedStatusPortal = "";
		installedStatusBIMModel = "";
		installedStatusProxy = "";
		configuredStatus = "";
		configuredStatusPortal = "";
		configuredStatusBIMModel = "";
		configuredStatusProxy = "";
		registeredNotInstalledVersion = "";
		registeredNotInstalledBuildNumber = "";
		newerBuildFound = "";
		earlierBuildFound = "";
		earlierBuildFoundPortal = "";
		earlierBuildFoundBIMModel = "";
		earlierBuildFoundProxy = "";
		earlierBuildNumber = "";
		earlierBuildNumberPortal = "";
		earlierBuildNumberBIMModel = "";
		earlierBuildNumberProxy = "";
		licenseUpgradeEarlierBuildFound = "";
		licenseUpgradeEarlierBuildFoundPortal = "";
		licenseUpgradeEarlierBuildFoundBIMModel = "";
		licenseUpgradeEarlierBuildFoundProxy = "";
		licenseUpgradeEarlierBuildNumber = "";
		licenseUpgradeEarlierBuildNumberPortal = "";
		licenseUpgradeEarlierBuildNumberBIMModel = "";
		licenseUpgradeEarlierBuildNumberProxy = "";
		notSuitableEarlierVersionReleaseTypeVersion = "";
		notSuitableEarlierVersionReleaseTypeBuildNumber = "";
		notSuitableEarlierVersionReleaseTypeProductName = "";
		notSuitableEarlierVersionVersion = "";
		notSuitableEarlierVersionBuildNumber = "";
		notSuitableEarlierVersionProductName = "";
		notSuitableEarlierVersionList = "";
		otherVersionFound = "";
		otherVersionFoundPortal = "";
		otherVersionFoundBIMModel = "";
		otherVersionFoundProxy = "";
		otherNewerVersionFound = "";
		otherNewerVersionFoundPortal = "";
		otherNewerVersionFoundBIMModel = "";
		otherNewerVersionFoundProxy = "";
		otherNewerVersionBuildNumber = "";
		earlierInstalledNotRegistered = "";
		updaterName = "";
		hotfixablePortalServerFound = "";
		hotfixableBIMModelServerFound = "";
		hotfixableProxyServerFound = "";
		hotfixedPortalServerFound = "";
		hotfixedBIMModelServerFound = "";
		hotfixedProxyServerFound = "";
		allProductHotfixed = "";
		badForCountryFilterFound = "";
		newerBIMServerInstalledFound = "";
		olderBIMServerInstalledFound = "";
		olderBIMServerNewerThan18InstalledFound = "";
		sameBIMServerInstalledFound = "";
		olderOrSameBIMServerInstalledFound = "";
		olderBIMcloudInstalledFound = "";
		olderBIMcloudNewerThan18InstalledFound = "";
		olderBIMcloudStudioInstalledFound = "";
		newerBIMcloudStudioInstalledFound = "";
		sameBIMcloudStudioInstalledFound = "";
		sameBIMServerOrBIMcloudStudioInstalledFound = "";
		olderBIMServerOrBIMcloudStudioOrBIMcloudInstalledFound = "";
		olderOrSameBIMcloudStudioInstalledFound = "";
		uninstallerBIMServerPath = "";
		anyBIMcloudComponentInstalledFound = "";
		moreBIMServerManagerInstalledFound = "";
		
		// foundReleaseType and instanceSuffix are cleared as well; execute reassigns
		// instanceSuffix from the silent install bean before any search runs.
		foundReleaseType = "";
		actionPortal = "";
		actionBIMModel = "";
		actionProxy = "";
		anyInstanceFound = "";
		instanceSuffix = "";
	}
	
    /**
     * Runs one full detection pass. Stage order matters: country mismatches, then
     * registered-not-installed, then installed-not-registered and installed-registered states,
     * then build comparisons, locations, package flags and hotfix flags. Later stages read the
     * statuses earlier ones set, and several stages return early after writing the results.
     */
    public void execute(WizardBeanEvent event){
    
        // The wait cursor is switched off in WriteDetectedInformation, which every return path of
        // this method calls first.
        startWaitCursor();
        
        // Clearing first matters because the searches append to arrays; without it a second run
        // would duplicate every instance.
        resetDetectedInformation();

        GSLogAll gsLogAll = null;

        // The logging bean is optional. gsLogAll stays null when no bean has this id, and every
        // log call below checks for that.
        WizardBean logAllWizardAction = getWizardTree().findWizardBean("gslogall");

        if (logAllWizardAction != null) {
            gsLogAll = (GSLogAll) logAllWizardAction;
        }

        if (gsLogAll != null) {
            gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+")");
        }

        // The status texts are resolved on every run, so placeholders in description pick up
        // current wizard values.
        getState().setStatusDescription(resolveString(description));
        getState().setStatusDetail(resolveString(description2));

        // When the silent install bean exists, its suffix limits all searches to instance records
        // whose names end with it and skips the default records.
        WizardBean silentEBSInstallWizardAction = getWizardTree().findWizardBean("silentebsinstallwizardaction");

        if (silentEBSInstallWizardAction != null) {
            SilentEBSInstallWizardAction seiwa = (SilentEBSInstallWizardAction) silentEBSInstallWizardAction;
            instanceSuffix = seiwa.getInstanceSuffix();
        }

        // The searches run in this order and only fill fields. The location stage later reads the
        // start menu data collected by this first search.
        searchInstalledOrRegisteredEBSData();
        searchInstalledPortalServer();
        searchRegisteredPortalServer();
        searchInstalledBIMModelServers();
        searchRegisteredBIMModelServers();
        searchInstalledProxyServer();
        searchRegisteredProxyServer();

        // The any-instance search runs only for the two combined non-BC products and only sets
        // anyInstanceFound.
        if (product.equals("BIMcloud") || product.equals("BIMcloud Studio")) {
            searchAnyInstalledOrRegisteredInstance();
        }

        // Country stage. It is skipped entirely for "GEN"; otherwise any mismatch that is not in
        // compatibleCountries sets differentCountryFound and ends the run.
        if (!country.equals("GEN")) {

            // The installed default manager's country takes precedence; the registered country is
            // checked only when no installed country was read.
            if (!installedPortalServerCountry.equals("")) {

                if (!installedPortalServerCountry.equals(country)) {

                    // A differing country is accepted when compatibleCountries lists it. The
                    // compatible branch only logs.
                    if (!isCompatibleCountry(installedPortalServerCountry)) {
                        differentCountryFound = "found";

                        if (gsLogAll != null) {
                            gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): different installed Portal country found");
                        }
                    } else {
                        if (gsLogAll != null) {
                            gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): compatible installed Portal country found");
                        }
                    }

                }

            } else if (!registeredPortalServerCountry.equals("")) {

                if (!registeredPortalServerCountry.equals(country)) {

                    if (!isCompatibleCountry(registeredPortalServerCountry)) {
                        differentCountryFound = "found";

                        if (gsLogAll != null) {
                            gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): different registered Portal country found");
                        }
                    } else {
                        if (gsLogAll != null) {
                            gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): compatible registered Portal country found");
                        }
                    }

                }

            }

            // Manager instances: installed ones are checked when any exist, otherwise registered
            // ones. The loop stops at the first incompatible country.
            if (installedPortalServerCountries.length > 0) {

                for (int i=0; i<installedPortalServerCountries.length; i++) {

                    if (!installedPortalServerCountries[i].equals(country)) {

                        if (!isCompatibleCountry(installedPortalServerCountries[i])) {
                            differentCountryFound = "found";

                            if (gsLogAll != null) {
                                gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): different installed Portal country found in instance");
                            }

                            break;
                        } else {
                            if (gsLogAll != null) {
                                gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): compatible installed Portal country found in instance");
                            }
                        }

                    }
                }

            } else if (registeredPortalServerCountries.length > 0) {

                for (int i=0; i<registeredPortalServerCountries.length; i++) {

                    if (!registeredPortalServerCountries[i].equals(country)) {

                        if (!isCompatibleCountry(registeredPortalServerCountries[i])) {
                            differentCountryFound = "found";

                            if (gsLogAll != null) {
                                gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): different registered Portal country found in instance");
                            }

                            break;
                        } else {
                            if (gsLogAll != null) {
                                gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): compatible registered Portal country found in instance");
                            }
                        }

                    }
                }

            }

            // Model instances are all checked without stopping, so one log line is written per
            // mismatching instance.
            for (int i=0; i<installedBIMModelServerCountries.length; i++) {

                if (!installedBIMModelServerCountries[i].equals(country)) {

                    if (!isCompatibleCountry(installedBIMModelServerCountries[i])) {
                        differentCountryFound = "found";

                        if (gsLogAll != null) {
                            // The log pairs the country with installedBIMModelServerVersions[i],
                            // relying on the parallel arrays sharing an index.
                            gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): different installed Model country found - "+installedBIMModelServerVersions[i]);
                        }

                    } else {
                        if (gsLogAll != null) {
                            gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): compatible installed Model country found - "+installedBIMModelServerVersions[i]);
                        }
                    }

                }

            }

            for (int i=0; i<registeredBIMModelServerCountries.length; i++) {

                if (!registeredBIMModelServerCountries[i].equals(country)) {

                    if (!isCompatibleCountry(registeredBIMModelServerCountries[i])) {
                        differentCountryFound = "found";

                        if (gsLogAll != null) {
                            gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): different registeredModel country found - "+registeredBIMModelServerVersions[i]);
                        }

                    } else {
                        if (gsLogAll != null) {
                            gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): compatible registeredModel country found - "+registeredBIMModelServerVersions[i]);
                        }
                    }

                }

            }

            // The proxy follows the manager's rule: installed country first, registered country
            // only as fallback.
            if (!installedProxyServerCountry.equals("")) {

                if (!installedProxyServerCountry.equals(country)) {

                    if (!isCompatibleCountry(installedProxyServerCountry)) {
                        differentCountryFound = "found";

                        if (gsLogAll != null) {
                            gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): different installed Proxy country found");
                        }

                    } else {
                        if (gsLogAll != null) {
                            gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): compatible installed Proxy country found");
                        }
                    }

                }

            } else if (!registeredProxyServerCountry.equals("")) {

                if (!registeredProxyServerCountry.equals(country)) {

                    if (!isCompatibleCountry(registeredProxyServerCountry)) {
                        differentCountryFound = "found";

                        if (gsLogAll != null) {
                            gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): different registered Proxy country found");
                        }

                    } else {
                        if (gsLogAll != null) {
                            gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): compatible registered Proxy country found");
                        }
                    }

                }

            }

            // On any incompatible country the results are written and the run ends, so none of the
            // status, location or hotfix stages run.
            if (differentCountryFound.equals("found")) {

                WriteDetectedInformation(gsLogAll);

                return;
            }

        }

        /* ******** REGISTERED + NOT/CONFIGURED INSTALLED COMPONENT ******** */

        if (product.equals("BIMcloud Manager") || product.equals("BIMcloud Hotfix") || product.equals("BIM Server BC") ||
            product.equals("BIMcloud") || product.equals("BIMcloud Studio") || product.equals("Hotfix")) {

            // Registered-not-installed check for the manager: a default registration with no
            // installation, or one whose version differs from the installed default, marks the
            // state.
            if (!registeredPortalServerVersion.equals("")) {

                if (installedPortalServerVersion.equals("")) {
                    installedStatus = "registeredNotInstalled";
                    installedStatusPortal = "registeredNotInstalled";
                    // splittedVersion turns a thousand-form version such as "2010" into the
                    // display form "20.1".
                    registeredNotInstalledVersion = splittedVersion(registeredPortalServerVersion);
                    registeredNotInstalledBuildNumber = registeredPortalServerBuildNumber;
                } else if (!registeredPortalServerVersion.equals(installedPortalServerVersion)) {
                    installedStatus = "registeredNotInstalled";
                    installedStatusPortal = "registeredNotInstalled";
                    registeredNotInstalledVersion = splittedVersion(registeredPortalServerVersion);
                    registeredNotInstalledBuildNumber = registeredPortalServerBuildNumber;
                }

            }

            // Instance check runs only when the default check found nothing. Each registered
            // instance version missing from the installed instance versions sets the state, and
            // the last one wins.
            if (!installedStatus.equals("registeredNotInstalled")) {

                if (registeredPortalServerVersions.length > 0) {

                    for (int i=0; i<registeredPortalServerVersions.length; i++) {

                        if (!searchVersionInVersionArray(registeredPortalServerVersions[i], installedPortalServerVersions)) {
                            installedStatus = "registeredNotInstalled";
                            installedStatusPortal = "registeredNotInstalled";
                            registeredNotInstalledVersion = splittedVersion(registeredPortalServerVersions[i]);
                            // Indexing build numbers with i relies on
                            // registeredPortalServerBuildNumbers being aligned with
                            // registeredPortalServerVersions.
                            registeredNotInstalledBuildNumber = registeredPortalServerBuildNumbers[i];
                        }

                    }

                }

            }

            // A registered but not installed manager ends the run after writing results.
            if (installedStatus.equals("registeredNotInstalled")) {

                if (gsLogAll != null) {
                    gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): registered not installed Portal server found");
                }

                WriteDetectedInformation(gsLogAll);

                return;
            }

        }

        // Model check looks only at versionThousandForm. If it is not installed but is registered,
        // the first matching registration sets the state and the run ends.
        if (product.equals("BIMcloud Server") || product.equals("BIMcloud Hotfix") || product.equals("BIM Server BC") ||
            product.equals("BIMcloud") || product.equals("BIMcloud Studio") || product.equals("Hotfix")) {

            boolean registered = false;
            boolean installed = false;

            for (int i=0; i<installedBIMModelServerVersions.length; i++) {

                if (installedBIMModelServerVersions[i].equals(versionThousandForm)) {
                    installed = true;
                    break;
                }

            }

            if (!installed) {

                for (int i=0; i<registeredBIMModelServerVersions.length; i++) {

                    if (registeredBIMModelServerVersions[i].equals(versionThousandForm)) {
                        installedStatus = "registeredNotInstalled";
                        installedStatusBIMModel = "registeredNotInstalled";
                        registeredNotInstalledVersion = splittedVersion(registeredBIMModelServerVersions[i]);
                        registeredNotInstalledBuildNumber = registeredBIMModelServerBuildNumbers[i];

                        if (gsLogAll != null) {
                            gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): registered not installed Model server found");
                        }

                        WriteDetectedInformation(gsLogAll);

                        return;
                    }

                }

            }

        }

        // Proxy registered-not-installed check, using the same default-only logic as the manager's
        // default check.
        if (product.equals("BIMcloud Proxy") || product.equals("BIMcloud Hotfix") || product.equals("BIM Server BC") ||
            product.equals("BIMcloud") || product.equals("BIMcloud Studio") || product.equals("Hotfix")) {

            if (!registeredProxyServerVersion.equals("")) {

                if (installedProxyServerVersion.equals("")) {
                    installedStatus = "registeredNotInstalled";
                    installedStatusProxy = "registeredNotInstalled";
                    registeredNotInstalledVersion = splittedVersion(registeredProxyServerVersion);
                    registeredNotInstalledBuildNumber = registeredProxyServerBuildNumber;
                } else if (!registeredProxyServerVersion.equals(installedProxyServerVersion)) {
                    installedStatus = "registeredNotInstalled";
                    installedStatusProxy = "registeredNotInstalled";
                    registeredNotInstalledVersion = splittedVersion(registeredProxyServerVersion);
                    registeredNotInstalledBuildNumber = registeredProxyServerBuildNumber;
                }

            }

            // installedStatus may already hold another value here; only registeredNotInstalled
            // causes the early return.
            if (installedStatus.equals("registeredNotInstalled")) {

                if (gsLogAll != null) {
                    gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): registered not installed Proxy server found");
                }

                WriteDetectedInformation(gsLogAll);

                return;
            }

        }

        // Installed-not-registered check for the manager at versionThousandForm. A missing
        // configured flag also sets installedNotConfigured.
        if (product.equals("BIMcloud Manager") || product.equals("BIMcloud Hotfix") || product.equals("BIM Server BC") ||
            product.equals("BIMcloud") || product.equals("BIMcloud Studio") || product.equals("Hotfix")) {

            if (installedPortalServerVersion.equals(versionThousandForm)) {
                if (!registeredPortalServerVersion.equals(versionThousandForm)) {
                    installedStatus = "installedNotRegistered";
                    installedStatusPortal = "installedNotRegistered";

                    if (!configuredPortalServerVersion.equals(versionThousandForm)) {
                        configuredStatus = "installedNotConfigured";
                        configuredStatusPortal = "installedNotConfigured";
                    }

                    if (gsLogAll != null) {
                        gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): BIMcloud Manager installedStatus to installed not registered");
                    }
                }
            }

            // Instance check for the manager runs only when the default did not already mark it.
            // Registration and configuration are tested independently for each same-version
            // instance.
            if (!installedStatusPortal.equals("installedNotRegistered")) {

                if (installedPortalServerVersions.length > 0) {

                    for (int i=0; i<installedPortalServerVersions.length; i++) {

                        if (installedPortalServerVersions[i].equals(versionThousandForm)) {

                            if (!searchVersionInVersionArray(installedPortalServerVersions[i], registeredPortalServerVersions)) {
                                installedStatus = "installedNotRegistered";
                                installedStatusPortal = "installedNotRegistered";
                            }

                            if (!searchVersionInVersionArray(installedPortalServerVersions[i], configuredPortalServerVersions)) {
                                configuredStatus = "installedNotConfigured";
                                configuredStatusPortal = "installedNotConfigured";
                            }

                        }

                    }

                }

            }

        }

        // Model installed at versionThousandForm but missing from the registered list.
        // Configuration is checked against configuredBIMModelServerVersions.
        if (product.equals("BIMcloud Server") || product.equals("BIMcloud Hotfix") || product.equals("BIM Server BC") ||
            product.equals("BIMcloud") || product.equals("BIMcloud Studio") || product.equals("Hotfix")) {

            if (searchVersionInVersionArray(versionThousandForm, installedBIMModelServerVersions)) {

                if (!searchVersionInVersionArray(versionThousandForm, registeredBIMModelServerVersions)) {
                    installedStatus = "installedNotRegistered";
                    installedStatusBIMModel = "installedNotRegistered";

                    if (!searchVersionInVersionArray(versionThousandForm, configuredBIMModelServerVersions)) {
                        configuredStatusBIMModel = "installedNotConfigured";
                        configuredStatus = "installedNotConfigured";
                    }

                    if (gsLogAll != null) {
                        gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): BIMcloud Server installedStatus to installed not registered");
                    }
                }

            }

        }

        // Proxy installed at versionThousandForm while its registration holds another version, or
        // none.
        if (product.equals("BIMcloud Proxy") || product.equals("BIMcloud Hotfix") || product.equals("BIM Server BC") ||
            product.equals("BIMcloud") || product.equals("BIMcloud Studio") || product.equals("Hotfix")) {

            if (installedProxyServerVersion.equals(versionThousandForm)) {

                if (!registeredProxyServerVersion.equals(versionThousandForm)) {
                    installedStatus = "installedNotRegistered";
                    installedStatusProxy = "installedNotRegistered";

                    if (!configuredProxyServerVersion.equals(versionThousandForm)) {
                        configuredStatusProxy = "installedNotConfigured";
                        configuredStatus = "installedNotConfigured";
                    }

                    if (gsLogAll != null) {
                        gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): BIMcloud Proxy installedStatus to installed not registered");
                    }
                }

            }

        }

        // Installed-registered checks run after the not-registered ones, so installedStatus ends
        // with the last component that matched. For example, an unregistered manager plus a
        // registered proxy leaves installedStatus at installedRegistered while
        // installedStatusPortal stays installedNotRegistered.
        if (product.equals("BIMcloud Manager") || product.equals("BIMcloud Hotfix") || product.equals("BIM Server BC") ||
            product.equals("BIMcloud") || product.equals("BIMcloud Studio") || product.equals("Hotfix")) {

            if (installedPortalServerVersion.equals(versionThousandForm)) {

                if (registeredPortalServerVersion.equals(versionThousandForm)) {
                    installedStatus = "installedRegistered";
                    installedStatusPortal = "installedRegistered";

                    if (!configuredPortalServerVersion.equals(versionThousandForm)) {
                        configuredStatus = "installedNotConfigured";
                        configuredStatusPortal = "installedNotConfigured";
                    }

                    if (gsLogAll != null) {
                        gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): BIMcloud Manager installedStatus to installed registered");
                    }
                }

            }

            // Instance pass for the manager. A registered same-version instance upgrades the state
            // to installedRegistered, and configuration is checked for each match.
            if (!installedStatusPortal.equals("installedRegistered")) {

                for (int i=0; i<installedPortalServerVersions.length; i++) {

                    if (installedPortalServerVersions[i].equals(versionThousandForm)) {

                        if (searchVersionInVersionArray(installedPortalServerVersions[i], registeredPortalServerVersions)) {
                            installedStatus = "installedRegistered";
                            installedStatusPortal = "installedRegistered";

                            if (gsLogAll != null) {
                                gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): BIMcloud Manager installedStatus to installed registered in instance");
                            }
                        }

                        if (!searchVersionInVersionArray(installedPortalServerVersions[i], configuredPortalServerVersions)) {
                            configuredStatus = "installedNotConfigured";
                            configuredStatusPortal = "installedNotConfigured";
                        }

                    }

                }

            }

        }

        // Model installed-registered check, based on membership in the installed and registered
        // version arrays.
        if (product.equals("BIMcloud Server") || product.equals("BIMcloud Hotfix") || product.equals("BIM Server BC") ||
            product.equals("BIMcloud") || product.equals("BIMcloud Studio") || product.equals("Hotfix")) {

            if (searchVersionInVersionArray(versionThousandForm, installedBIMModelServerVersions)) {

                if (searchVersionInVersionArray(versionThousandForm, registeredBIMModelServerVersions)) {
                    installedStatus = "installedRegistered";
                    installedStatusBIMModel = "installedRegistered";

                    if (!searchVersionInVersionArray(versionThousandForm, configuredBIMModelServerVersions)) {
                        configuredStatusBIMModel = "installedNotConfigured";
                        configuredStatus = "installedNotConfigured";
                    }

                    if (gsLogAll != null) {
                        gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): BIMcloud Server installedStatus to installed registered");
                    }
                }

            }

        }

        // Proxy installed-registered check. Configuration compares configuredProxyServerVersion,
        // which is filled only when the registration is flagged.
        if (product.equals("BIMcloud Proxy") || product.equals("BIMcloud Hotfix") || product.equals("BIM Server BC") ||
            product.equals("BIMcloud") || product.equals("BIMcloud Studio") || product.equals("Hotfix")) {

            if (installedProxyServerVersion.equals(versionThousandForm)) {

                if (registeredProxyServerVersion.equals(versionThousandForm)) {
                    installedStatus = "installedRegistered";
                    installedStatusProxy = "installedRegistered";

                    if (!configuredProxyServerVersion.equals(versionThousandForm)) {
                        configuredStatusProxy = "installedNotConfigured";
                        configuredStatus = "installedNotConfigured";
                    }

                    if (gsLogAll != null) {
                        gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): BIMcloud Proxy installedStatus to installed registered");
                    }
                }

            }

        }

        /* ********** NOT INSTALLED ********** */

        if (installedStatus.equals("") || product.equals("BIM Server BC") || product.equals("BIMcloud") || product.equals("BIMcloud Studio")) {

            // Java's && binds tighter than ||, so the manager part runs for the single manager
            // product only when installedStatus is empty, and for the combined products whenever
            // the manager's own state is empty.
            if (installedStatus.equals("") && product.equals("BIMcloud Manager") ||
                product.equals("BIM Server BC") && installedStatusPortal.equals("") ||
                product.equals("BIMcloud") && installedStatusPortal.equals("") ||
                product.equals("BIMcloud Studio") && installedStatusPortal.equals("")) {

                // An installed default manager of any version here counts as another version,
                // since no same-version state was recorded.
                if (!installedPortalServerVersion.equals("")) {

                    otherVersionFound = "found";
                    otherVersionFoundPortal = "found";

                    if (gsLogAll != null) {
                        gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): other version found");
                    }

                    // Only the first matching earlier version is tested for release type; break
                    // stops after it, so duplicate earlierVersions entries are not visited twice.
                    for (int i=0; i<earlierVersions.length; i++) {

                        if (installedPortalServerVersion.equals(earlierVersions[i])) {

                            if (!installedPortalServerReleaseType.equals("release")) {
                                notSuitableEarlierVersionReleaseTypeVersion = splittedVersion(earlierVersions[i]);
                                notSuitableEarlierVersionReleaseTypeBuildNumber = registeredPortalServerBuildNumber;

                                if (product.equals("BIMcloud Studio")) {
                                    notSuitableEarlierVersionReleaseTypeProductName = resolveString("$L(GR_Strings, BIMcloudManager.studio.localizedName)");
                                } else {
                                    notSuitableEarlierVersionReleaseTypeProductName = resolveString("$L(GR_Strings, BIMcloudManager.localizedName)");
                                }
                            }

                            break;
                        }
                    }

                    // Second pass over earlierVersions for the minimum build. Without a break, a
                    // duplicated version entry would append the product name to the list twice.
                    for (int i=0; i<earlierVersions.length; i++) {

                        if (installedPortalServerVersion.equals(earlierVersions[i])) {

                            // Example: registered build "3000" against a minimum of "3100" gives
                            // 3000 < 3100, so this version is reported as below its minimum. An
                            // empty registered build skips the test.
                            if (!registeredPortalServerBuildNumber.equals("") && Integer.parseInt(registeredPortalServerBuildNumber) < Integer.parseInt(earlierVersionsMinimumBuildNumbers[i])) {
                                notSuitableEarlierVersionVersion = splittedVersion(earlierVersions[i]);
                                notSuitableEarlierVersionBuildNumber = registeredPortalServerBuildNumber;

                                if (product.equals("BIMcloud Studio")) {
                                    notSuitableEarlierVersionProductName = resolveString("$L(GR_Strings, BIMcloudManager.studio.localizedName)");
                                } else {
                                    notSuitableEarlierVersionProductName = resolveString("$L(GR_Strings, BIMcloudManager.localizedName)");
                                }

                                // Each failing component adds "<br>" and its name, building the
                                // HTML list shown to the user.
                                notSuitableEarlierVersionList += "<br>"+notSuitableEarlierVersionProductName;
                            }
                        }
                    }
                }

                // Manager instances get the same release-type and minimum-build tests. Build
                // numbers come from the matching registration instead of the default one.
                if (installedPortalServerVersions.length > 0) {

                    otherVersionFound = "found";
                    otherVersionFoundPortal = "found";

                    if (gsLogAll != null) {
                        gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): other version found");
                    }

                    for (int i=0; i<installedPortalServerVersions.length; i++) {

                        for (int j=0; j<earlierVersions.length; j++) {

                            if (installedPortalServerVersions[i].equals(earlierVersions[j])) {

                                if (!installedPortalServerReleaseTypes[i].equals("release")) {
                                    notSuitableEarlierVersionReleaseTypeVersion = splittedVersion(earlierVersions[j]);
                                    // The build number is looked up by version, because installed
                                    // and registered instance arrays are filled from different
                                    // records and their indexes need not match.
                                    notSuitableEarlierVersionReleaseTypeBuildNumber = registeredBuildNumberForVersion(installedPortalServerVersions[i], registeredPortalServerVersions, registeredPortalServerBuildNumbers);

                                    if (product.equals("BIMcloud Studio")) {
                                        notSuitableEarlierVersionReleaseTypeProductName = resolveString("$L(GR_Strings, BIMcloudManager.studio.localizedName)");
                                    } else {
                                        notSuitableEarlierVersionReleaseTypeProductName = resolveString("$L(GR_Strings, BIMcloudManager.localizedName)");
                                    }
                                }

                                break;
                            }
                        }

                        for (int j=0; j<earlierVersions.length; j++) {

                            if (installedPortalServerVersions[i].equals(earlierVersions[j])) {

                                // An instance with no matching registration gets "" and is skipped
                                // by the minimum-build test below.
                                String instanceBuildNumber = registeredBuildNumberForVersion(installedPortalServerVersions[i], registeredPortalServerVersions, registeredPortalServerBuildNumbers);
                                if (!instanceBuildNumber.equals("") && Integer.parseInt(instanceBuildNumber) < Integer.parseInt(earlierVersionsMinimumBuildNumbers[j])) {
                                    notSuitableEarlierVersionVersion = splittedVersion(earlierVersions[j]);
                                    notSuitableEarlierVersionBuildNumber = instanceBuildNumber;

                                    if (product.equals("BIMcloud Studio")) {
                                        notSuitableEarlierVersionProductName = resolveString("$L(GR_Strings, BIMcloudManager.studio.localizedName)");
                                    } else {
                                        notSuitableEarlierVersionProductName = resolveString("$L(GR_Strings, BIMcloudManager.localizedName)");
                                    }

                                    notSuitableEarlierVersionList += "<br>"+notSuitableEarlierVersionProductName;
                                }
                            }
                        }
                    }
                }

                // Versions are compared as integers here, for example 2100 > 2010. Equal versions
                // never reach this stage because a state would already be set.
                if (!installedPortalServerVersion.equals("")) {
                    if (Integer.parseInt(installedPortalServerVersion) > Integer.parseInt(versionThousandForm)) {
                        otherNewerVersionFound = splittedVersion(installedPortalServerVersion);
                        otherNewerVersionFoundPortal = otherNewerVersionFound;
                        otherNewerVersionBuildNumber = registeredPortalServerBuildNumber;

                        if (gsLogAll != null) {
                            gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): other newer version found");
                        }
                    }
                }

                // Each newer manager instance overwrites otherNewerVersionFound, so the last one
                // in sorted key order is reported.
                for (int i=0; i<installedPortalServerVersions.length; i++) {

                    if (Integer.parseInt(installedPortalServerVersions[i]) > Integer.parseInt(versionThousandForm)) {
                        otherNewerVersionFound = splittedVersion(installedPortalServerVersions[i]);
                        otherNewerVersionFoundPortal = otherNewerVersionFound;
                        otherNewerVersionBuildNumber = registeredBuildNumberForVersion(installedPortalServerVersions[i], registeredPortalServerVersions, registeredPortalServerBuildNumbers);

                        if (gsLogAll != null) {
                            gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): other newer version found");
                        }
                    }
                }
            }

            // The trailing clause limits this block to the two combined non-BC products. The
            // single model product and the BC product never flag other model versions here.
            if ((installedStatus.equals("") && product.equals("BIMcloud Server") ||
                 product.equals("BIM Server BC") && installedStatusBIMModel.equals("") ||
                 product.equals("BIMcloud") && installedStatusBIMModel.equals("") ||
                 product.equals("BIMcloud Studio") && installedStatusBIMModel.equals("")) &&
                 (product.equals("BIMcloud") || product.equals("BIMcloud Studio"))) {

                if (installedBIMModelServerVersions.length > 0) {

                    otherVersionFound = "found";
                    otherVersionFoundBIMModel = "found";

                    if (gsLogAll != null) {
                        gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): other version found");
                    }

                    // Earlier versions form the outer loop and instances the inner one; break
                    // leaves only the inner loop, so each earlier version is matched with at most
                    // one instance.
                    for (int i=0; i<earlierVersions.length; i++) {

                        for (int j=0; j<installedBIMModelServerVersions.length; j++) {

                            if (installedBIMModelServerVersions[j].equals(earlierVersions[i])) {

                                if (!installedBIMModelServerReleaseTypes[j].equals("release")) {
                                    notSuitableEarlierVersionReleaseTypeVersion = splittedVersion(earlierVersions[i]);
                                    notSuitableEarlierVersionReleaseTypeBuildNumber = registeredBuildNumberForVersion(installedBIMModelServerVersions[j], registeredBIMModelServerVersions, registeredBIMModelServerBuildNumbers);

                                    if (product.equals("BIMcloud Studio")) {
                                        notSuitableEarlierVersionReleaseTypeProductName = resolveString("$L(GR_Strings, BIMcloudServer.studio.localizedName)");
                                    } else {
                                        notSuitableEarlierVersionReleaseTypeProductName = resolveString("$L(GR_Strings, BIMcloudServer.localizedName)");
                                    }
                                }

                                break;
                            }
                        }
                    }

                    for (int i=0; i<earlierVersions.length; i++) {

                        for (int j=0; j<installedBIMModelServerVersions.length; j++) {

                            if (installedBIMModelServerVersions[j].equals(earlierVersions[i])) {

                                String instanceBuildNumber = registeredBuildNumberForVersion(installedBIMModelServerVersions[j], registeredBIMModelServerVersions, registeredBIMModelServerBuildNumbers);
                                if (!instanceBuildNumber.equals("") && Integer.parseInt(instanceBuildNumber) < Integer.parseInt(earlierVersionsMinimumBuildNumbers[i])) {
                                    notSuitableEarlierVersionVersion = splittedVersion(earlierVersions[i]);
                                    notSuitableEarlierVersionBuildNumber = instanceBuildNumber;

                                    if (product.equals("BIMcloud Studio")) {
                                        notSuitableEarlierVersionProductName = resolveString("$L(GR_Strings, BIMcloudServer.studio.localizedName)");
                                    } else {
                                        notSuitableEarlierVersionProductName = resolveString("$L(GR_Strings, BIMcloudServer.localizedName)");
                                    }

                                    // Unlike the manager entries, model entries add the version
                                    // after the name, because several model versions can be
                                    // installed side by side.
                                    notSuitableEarlierVersionList += "<br>"+notSuitableEarlierVersionProductName+" "+notSuitableEarlierVersionVersion;
                                }
                            }

                        }

                    }

                }

                // Every model instance newer than versionThousandForm overwrites the newer-version
                // fields, so the last one in scan order is reported.
                if (installedBIMModelServerVersions.length > 0) {

                    for (int i=0; i<installedBIMModelServerVersions.length; i++) {

                        if (Integer.parseInt(installedBIMModelServerVersions[i]) > Integer.parseInt(versionThousandForm)) {
                            otherNewerVersionFound = splittedVersion(installedBIMModelServerVersions[i]);
                            otherNewerVersionFoundBIMModel = otherNewerVersionFound;
                            otherNewerVersionBuildNumber = registeredBuildNumberForVersion(installedBIMModelServerVersions[i], registeredBIMModelServerVersions, registeredBIMModelServerBuildNumbers);

                            if (gsLogAll != null) {
                                gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): other newer version found");
                            }
                        }
                    }

                }

            }

            // Proxy not-installed block, gated like the manager block: the single proxy product
            // needs an empty overall state, the combined products need an empty proxy state.
            if (installedStatus.equals("") && product.equals("BIMcloud Proxy") ||
                product.equals("BIM Server BC") && installedStatusProxy.equals("") ||
                product.equals("BIMcloud") && installedStatusProxy.equals("") ||
                product.equals("BIMcloud Studio") && installedStatusProxy.equals("")) {

                if (!installedProxyServerVersion.equals("")) {

                    otherVersionFound = "found";
                    otherVersionFoundProxy = "found";

                    if (gsLogAll != null) {
                        gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): other version found");
                    }

                    // Proxy release-type test against earlierVersions, using the single proxy
                    // record only.
                    for (int i=0; i<earlierVersions.length; i++) {

                        if (installedProxyServerVersion.equals(earlierVersions[i])) {

                            if (!installedProxyServerReleaseType.equals("release")) {
                                notSuitableEarlierVersionReleaseTypeVersion = splittedVersion(earlierVersions[i]);
                                notSuitableEarlierVersionReleaseTypeBuildNumber = registeredProxyServerBuildNumber;
                                notSuitableEarlierVersionReleaseTypeProductName = resolveString("$L(GR_Strings, BIMcloudProxy.localizedName)");
                            }

                            break;
                        }

                    }

                    for (int i=0; i<earlierVersions.length; i++) {

                        if (installedProxyServerVersion.equals(earlierVersions[i])) {

                            // Example: a proxy registered at build "2900" with a minimum of "3000"
                            // for its version is added to the not-suitable list.
                            if (!registeredProxyServerBuildNumber.equals("") && Integer.parseInt(registeredProxyServerBuildNumber) < Integer.parseInt(earlierVersionsMinimumBuildNumbers[i])) {
                                notSuitableEarlierVersionVersion = splittedVersion(earlierVersions[i]);
                                notSuitableEarlierVersionBuildNumber = registeredProxyServerBuildNumber;
                                notSuitableEarlierVersionProductName = resolveString("$L(GR_Strings, BIMcloudProxy.localizedName)");
                                notSuitableEarlierVersionList += "<br>"+notSuitableEarlierVersionProductName;
                            }
                        }
                    }
                }

                // The proxy version is compared as an integer with versionThousandForm to detect a
                // newer proxy.
                if (!installedProxyServerVersion.equals("")) {
                    if (Integer.parseInt(installedProxyServerVersion) > Integer.parseInt(versionThousandForm)) {
                        otherNewerVersionFound = splittedVersion(installedProxyServerVersion);
                        otherNewerVersionFoundProxy = otherNewerVersionFound;
                        otherNewerVersionBuildNumber = registeredProxyServerBuildNumber;

                        if (gsLogAll != null) {
                            gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): other newer version found");
                        }
                    }
                }

            }

        }

        /* ********** INSTALLED + REGISTERED ********** */

        if (installedStatus.equals("installedRegistered") || product.equals("BIM Server BC") || product.equals("BIMcloud") || product.equals("BIMcloud Studio")) {

            // Installed-registered stage. The same gating pattern applies, with
            // installedRegistered in place of an empty state.
            if (installedStatus.equals("installedRegistered") && product.equals("BIMcloud Manager") ||
                product.equals("BIM Server BC") && installedStatusPortal.equals("installedRegistered") ||
                product.equals("BIMcloud") && installedStatusPortal.equals("installedRegistered") ||
                product.equals("BIMcloud Studio") && installedStatusPortal.equals("installedRegistered")) {

                // The build check may reset installedStatus and installedStatusPortal to "" when
                // it finds an earlier or newer build, which changes the tests that follow.
                searchNewerOrOlderBuildPortal();

                // License upgrade minimum is checked only when one is configured and only for the
                // two combined non-BC products.
                if (!licenseUpgradeMinimumBuildNumber.equals("") && (product.equals("BIMcloud") || product.equals("BIMcloud Studio"))) {
                    searchOlderBuildPortalForLicenseUpgrade();
                }

                // The updater name is taken only while the state survives the build check, that is
                // when the installed build equals buildNumber.
                if (installedStatus.equals("installedRegistered")) {
                    updaterName = getPortalUpdaterName();
                }

                // A newer build ends the run for single-component products. The combined products
                // write results and keep checking the other components.
                if (!newerBuildFound.equals("")) {

                    if (gsLogAll != null) {
                        gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): newer build found");
                    }

                    WriteDetectedInformation(gsLogAll);

                    if (product.equals("BIM Server BC") || product.equals("BIMcloud") || product.equals("BIMcloud Studio")) {
                        // these products go on detecting the other components
                    } else {
                        return;
                    }
                }
            }

            if (installedStatus.equals("installedRegistered") && product.equals("BIMcloud Server") ||
                product.equals("BIM Server BC") && installedStatusBIMModel.equals("installedRegistered") ||
                product.equals("BIMcloud") && installedStatusBIMModel.equals("installedRegistered") ||
                product.equals("BIMcloud Studio") && installedStatusBIMModel.equals("installedRegistered")) {

                // Model build check. It examines only the first same-version instance and may
                // clear installedStatusBIMModel.
                searchNewerOrOlderBuildModel();

                if (!licenseUpgradeMinimumBuildNumber.equals("") && (product.equals("BIMcloud") || product.equals("BIMcloud Studio"))) {
                    searchOlderBuildModelForLicenseUpgrade();
                }

                if (installedStatus.equals("installedRegistered")) {
                    updaterName = getModelUpdaterName();
                }

                if (!newerBuildFound.equals("")) {

                    if (gsLogAll != null) {
                        gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): newer build found");
                    }

                    WriteDetectedInformation(gsLogAll);

                    if (product.equals("BIM Server BC") || product.equals("BIMcloud") || product.equals("BIMcloud Studio")) {
                        // these products go on detecting the other components
                    } else {
                        return;
                    }
                }

                // For the two combined non-BC products, any installed model instance also counts
                // as another version, even beside the matching one, and runs the same
                // earlier-version checks.
                if ((product.equals("BIMcloud") || product.equals("BIMcloud Studio")) && (installedBIMModelServerVersions.length > 0)) {

                    otherVersionFound = "found";
                    otherVersionFoundBIMModel = "found";

                    if (gsLogAll != null) {
                        gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): other version found");
                    }

                    for (int i=0; i<earlierVersions.length; i++) {

                        for (int j=0; j<installedBIMModelServerVersions.length; j++) {

                            if (installedBIMModelServerVersions[j].equals(earlierVersions[i])) {

                                if (!installedBIMModelServerReleaseTypes[j].equals("release")) {
                                    notSuitableEarlierVersionReleaseTypeVersion = splittedVersion(earlierVersions[i]);
                                    notSuitableEarlierVersionReleaseTypeBuildNumber = registeredBuildNumberForVersion(installedBIMModelServerVersions[j], registeredBIMModelServerVersions, registeredBIMModelServerBuildNumbers);

                                    if (product.equals("BIMcloud Studio")) {
                                        notSuitableEarlierVersionReleaseTypeProductName = resolveString("$L(GR_Strings, BIMcloudServer.studio.localizedName)");
                                    } else {
                                        notSuitableEarlierVersionReleaseTypeProductName = resolveString("$L(GR_Strings, BIMcloudServer.localizedName)");
                                    }
                                }

                                break;
                            }

                        }

                    }

                    for (int i=0; i<earlierVersions.length; i++) {

                        for (int j=0; j<installedBIMModelServerVersions.length; j++) {

                            if (installedBIMModelServerVersions[j].equals(earlierVersions[i])) {

                                String instanceBuildNumber = registeredBuildNumberForVersion(installedBIMModelServerVersions[j], registeredBIMModelServerVersions, registeredBIMModelServerBuildNumbers);
                                if (!instanceBuildNumber.equals("") && Integer.parseInt(instanceBuildNumber) < Integer.parseInt(earlierVersionsMinimumBuildNumbers[i])) {
                                    notSuitableEarlierVersionVersion = splittedVersion(earlierVersions[i]);
                                    notSuitableEarlierVersionBuildNumber = instanceBuildNumber;

                                    if (product.equals("BIMcloud Studio")) {
                                        notSuitableEarlierVersionProductName = resolveString("$L(GR_Strings, BIMcloudServer.studio.localizedName)");
                                    } else {
                                        notSuitableEarlierVersionProductName = resolveString("$L(GR_Strings, BIMcloudServer.localizedName)");
                                    }

                                    notSuitableEarlierVersionList += "<br>"+notSuitableEarlierVersionProductName+" "+notSuitableEarlierVersionVersion;
                                }
                            }

                        }

                    }

                }

            }

            if (installedStatus.equals("installedRegistered") && product.equals("BIMcloud Proxy") ||
                product.equals("BIM Server BC") && installedStatusProxy.equals("installedRegistered") ||
                product.equals("BIMcloud") && installedStatusProxy.equals("installedRegistered") ||
                product.equals("BIMcloud Studio") && installedStatusProxy.equals("installedRegistered")) {

                // Proxy build check. It uses the single proxy record and reads ProductVersion.xml
                // from installedProxyServerFolderPath.
                searchNewerOrOlderBuildProxy();

                if (!licenseUpgradeMinimumBuildNumber.equals("") && (product.equals("BIMcloud") || product.equals("BIMcloud Studio"))) {
                    searchOlderBuildProxyForLicenseUpgrade();
                }

                if (installedStatus.equals("installedRegistered")) {
                    updaterName = getProxyUpdaterName();
                }

                if (!newerBuildFound.equals("")) {

                    if (gsLogAll != null) {
                        gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): newer build found");
                    }

                    WriteDetectedInformation(gsLogAll);

                    if (product.equals("BIM Server BC") || product.equals("BIMcloud") || product.equals("BIMcloud Studio")) {
                        // these products go on detecting the other components
                    } else {
                        return;
                    }
                }

            }

        }

        /* ********** INSTALLED + NOT REGISTERED ********** */

        if (installedStatus.equals("installedNotRegistered") || product.equals("BIM Server BC") || product.equals("BIMcloud") || product.equals("BIMcloud Studio")) {

            // Installed-not-registered stage, mirroring the registered stage. On a non-newer
            // outcome it may flag earlierInstalledNotRegistered.
            if (installedStatus.equals("installedNotRegistered") && product.equals("BIMcloud Manager") ||
                product.equals("BIM Server BC") && installedStatusPortal.equals("installedNotRegistered") ||
                product.equals("BIMcloud") && installedStatusPortal.equals("installedNotRegistered") ||
                product.equals("BIMcloud Studio") && installedStatusPortal.equals("installedNotRegistered")) {

                searchNewerOrOlderBuildPortal();

                if (!licenseUpgradeMinimumBuildNumber.equals("") && (product.equals("BIMcloud") || product.equals("BIMcloud Studio"))) {
                    searchOlderBuildPortalForLicenseUpgrade();
                }

                if (installedStatus.equals("installedNotRegistered")) {
                    updaterName = getPortalUpdaterName();
                }

                if (!newerBuildFound.equals("")) {

                    if (gsLogAll != null) {
                        gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): newer build found");
                    }

                    WriteDetectedInformation(gsLogAll);

                    if (product.equals("BIM Server BC") || product.equals("BIMcloud") || product.equals("BIMcloud Studio")) {
                        // these products go on detecting the other components
                    } else {
                        return;
                    }
                } else {
                    // installedStatus is empty here only when the build check above cleared it for
                    // an earlier build, so the earlier build is reported as installed but not
                    // registered.
                    if (installedStatus.equals("")) {
                        earlierInstalledNotRegistered = "found";
                    }
                }

            }

            if (installedStatus.equals("installedNotRegistered") && product.equals("BIMcloud Server") ||
                product.equals("BIM Server BC") && installedStatusBIMModel.equals("installedNotRegistered") ||
                product.equals("BIMcloud") && installedStatusBIMModel.equals("installedNotRegistered") ||
                product.equals("BIMcloud Studio") && installedStatusBIMModel.equals("installedNotRegistered")) {

                searchNewerOrOlderBuildModel();

                if (!licenseUpgradeMinimumBuildNumber.equals("") && (product.equals("BIMcloud") || product.equals("BIMcloud Studio"))) {
                    searchOlderBuildModelForLicenseUpgrade();
                }

                if (installedStatus.equals("installedNotRegistered")) {
                    updaterName = getModelUpdaterName();
                }

                if (!newerBuildFound.equals("")) {

                    if (gsLogAll != null) {
                        gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): newer build found");
                    }

                    WriteDetectedInformation(gsLogAll);

                    if (product.equals("BIM Server BC") || product.equals("BIMcloud") || product.equals("BIMcloud Studio")) {
                        // these products go on detecting the other components
                    } else {
                        return;
                    }
                } else {
                    // Same earlier-build-not-registered flag for the model server, set when its
                    // build check cleared the overall state.
                    if (installedStatus.equals("")) {
                        earlierInstalledNotRegistered = "found";
                    }
                }

            }

            if (installedStatus.equals("installedNotRegistered") && product.equals("BIMcloud Proxy") ||
                product.equals("BIM Server BC") && installedStatusProxy.equals("installedNotRegistered") ||
                product.equals("BIMcloud") && installedStatusProxy.equals("installedNotRegistered") ||
                product.equals("BIMcloud Studio") && installedStatusProxy.equals("installedNotRegistered")) {

                searchNewerOrOlderBuildProxy();

                if (!licenseUpgradeMinimumBuildNumber.equals("") && (product.equals("BIMcloud") || product.equals("BIMcloud Studio"))) {
                    searchOlderBuildProxyForLicenseUpgrade();
                }

                if (installedStatus.equals("installedNotRegistered")) {
                    updaterName = getProxyUpdaterName();
                }

                if (!newerBuildFound.equals("")) {

                    if (gsLogAll != null) {
                        gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): newer build found");
                    }

                    WriteDetectedInformation(gsLogAll);

                    if (product.equals("BIM Server BC") || product.equals("BIMcloud") || product.equals("BIMcloud Studio")) {
                        // these products go on detecting the other components
                    } else {
                        return;
                    }
                } else {
                    // Proxy form of the earlier-build-not-registered flag.
                    if (installedStatus.equals("")) {
                        earlierInstalledNotRegistered = "found";
                    }
                }

            }

        }

        // Location stage for the manager. A surviving installed state takes the folder of the
        // same-version installation: an instance when the default holds another version, otherwise
        // the default.
        if (installedStatusPortal.equals("installedRegistered") || installedStatusPortal.equals("installedNotRegistered")) {

            if (!installedPortalServerVersion.equals(versionThousandForm)) {

                for (int i=0; i<installedPortalServerVersions.length; i++) {

                    if (installedPortalServerVersions[i].equals(versionThousandForm)) {

                        // The install location is the parent of the component's installer folder,
                        // one level up.
                        File temp = new File(installedPortalServerFolderPaths[i]).getParentFile();

                        installedOrRegisteredPortalServerLocation = temp.getAbsolutePath();
                        installedOrRegisteredPortalServerLocationPlatform = installedOrRegisteredPortalServerLocation;

                        // macOS callers get an HFS-style platform path when the file service can
                        // convert it, otherwise the plain path.
                        if (OS.isMacOSX()) {
                            String s = toHfsStylePath(installedOrRegisteredPortalServerLocation);
                            if (s!=null) {
                                installedOrRegisteredPortalServerLocationPlatform = s;
                            } else {
                                installedOrRegisteredPortalServerLocationPlatform = installedOrRegisteredPortalServerLocation;
                            }
                        }

                        // On Windows the start menu folder comes from the installer instance
                        // record whose version equals versionThousandForm.
                        if (!OS.isMacOSX()) {

                            for (int j=0; j<installedOrRegisteredEBSVersions.length; j++) {
                                if (installedOrRegisteredEBSVersions[j].equals(versionThousandForm)) {
                                    installedOrRegisteredPortalServerStartMenuLocation = installedOrRegisteredEBSStartMenuLocations[j];
                                    break;
                                }
                            }

                        }

                        break;
                    }

                }

            } else {

                // Default manager at the target version: its parent folder and the default start
                // menu folder are used.
                File temp = new File(installedPortalServerFolderPath).getParentFile();

                installedOrRegisteredPortalServerLocation = temp.getAbsolutePath();
                installedOrRegisteredPortalServerLocationPlatform = installedOrRegisteredPortalServerLocation;

                if (OS.isMacOSX()) {
                    String s = toHfsStylePath(installedOrRegisteredPortalServerLocation);
                    if (s!=null) {
                        installedOrRegisteredPortalServerLocationPlatform = s;
                    } else {
                        installedOrRegisteredPortalServerLocationPlatform = installedOrRegisteredPortalServerLocation;
                    }
                }

                if (!OS.isMacOSX()) {
                    installedOrRegisteredPortalServerStartMenuLocation = installedOrRegisteredEBSStartMenuLocation;
                }

            }

        } else {

            // No surviving state, no suitable earlier build and no other version: the location
            // falls back to the newest installed component of any kind.
            if ((!earlierBuildFoundPortal.equals("suitable")) && (!otherVersionFoundPortal.equals("found"))) {

                installedOrRegisteredPortalServerLocation = getNewestInstalledProductLocation();
                installedOrRegisteredPortalServerLocationPlatform = installedOrRegisteredPortalServerLocation;

                if (!installedOrRegisteredPortalServerLocation.equals("") && OS.isMacOSX()) {
                    String s = toHfsStylePath(installedOrRegisteredPortalServerLocation);
                    if (s!=null) {
                        installedOrRegisteredPortalServerLocationPlatform = s;
                    } else {
                        installedOrRegisteredPortalServerLocationPlatform = installedOrRegisteredPortalServerLocation;
                    }
                }

            } else if (!installedPortalServerVersion.equals("") && ((earlierBuildFoundPortal.equals("suitable") && installedPortalServerVersion.equals(versionThousandForm)) || otherVersionFoundPortal.equals("found"))) {

                // A suitable earlier build of the default manager at this version, or any other
                // installed manager version, reuses the default manager's location.
                File temp = new File(installedPortalServerFolderPath).getParentFile();

                installedOrRegisteredPortalServerLocation = temp.getAbsolutePath();
                installedOrRegisteredPortalServerLocationPlatform = installedOrRegisteredPortalServerLocation;

                if (OS.isMacOSX()) {
                    String s = toHfsStylePath(installedOrRegisteredPortalServerLocation);
                    if (s!=null) {
                        installedOrRegisteredPortalServerLocationPlatform = s;
                    } else {
                        installedOrRegisteredPortalServerLocationPlatform = installedOrRegisteredPortalServerLocation;
                    }
                }

                if (!OS.isMacOSX()) {
                    installedOrRegisteredPortalServerStartMenuLocation = installedOrRegisteredEBSStartMenuLocation;
                }

            } else {

                // Otherwise the instances are scanned, and the last matching one wins because the
                // loop has no break.
                for (int i=0; i<installedPortalServerVersions.length; i++) {

                    if ((earlierBuildFoundPortal.equals("suitable") && installedPortalServerVersions[i].equals(versionThousandForm)) || otherVersionFoundPortal.equals("found")) {

                        File temp = new File(installedPortalServerFolderPaths[i]).getParentFile();

                        installedOrRegisteredPortalServerLocation = temp.getAbsolutePath();
                        installedOrRegisteredPortalServerLocationPlatform = installedOrRegisteredPortalServerLocation;

                        if (OS.isMacOSX()) {
                            String s = toHfsStylePath(installedOrRegisteredPortalServerLocation);
                            if (s!=null) {
                                installedOrRegisteredPortalServerLocationPlatform = s;
                            } else {
                                installedOrRegisteredPortalServerLocationPlatform = installedOrRegisteredPortalServerLocation;
                            }
                        }

                        if (!OS.isMacOSX()) {

                            for (int j=0; j<installedOrRegisteredEBSVersions.length; j++) {

                                if (installedOrRegisteredEBSVersions[j].equals(versionThousandForm)) {
                                    installedOrRegisteredPortalServerStartMenuLocation = installedOrRegisteredEBSStartMenuLocations[j];
                                    break;
                                }

                            }

                        }

                    }

                }

            }

        }

        // Model location is set for a surviving installed state or a suitable earlier build, from
        // the first instance at versionThousandForm.
        if (installedStatusBIMModel.equals("installedRegistered") || installedStatusBIMModel.equals("installedNotRegistered") || earlierBuildFoundBIMModel.equals("suitable")) {

            for (int i=0; i<installedBIMModelServerVersions.length; i++) {

                if (installedBIMModelServerVersions[i].equals(versionThousandForm)) {

                    File temp = new File(installedBIMModelServerFolderPaths[i]).getParentFile();

                    installedOrRegisteredBIMModelServerLocation = temp.getAbsolutePath();
                    installedOrRegisteredBIMModelServerLocationPlatform = installedOrRegisteredBIMModelServerLocation;

                    if (OS.isMacOSX()) {
                        String s = toHfsStylePath(installedOrRegisteredBIMModelServerLocation);
                        if (s!=null) {
                            installedOrRegisteredBIMModelServerLocationPlatform = s;
                        } else {
                            installedOrRegisteredBIMModelServerLocationPlatform = installedOrRegisteredBIMModelServerLocation;
                        }
                    }

                    if (!OS.isMacOSX()) {

                        for (int j=0; j<installedOrRegisteredEBSVersions.length; j++) {

                            if (installedOrRegisteredEBSVersions[j].equals(versionThousandForm)) {
                                installedOrRegisteredBIMModelServerStartMenuLocation = installedOrRegisteredEBSStartMenuLocations[j];
                                break;
                            }

                        }

                        // With no per-instance installer records, the default start menu folder is
                        // used instead.
                        if (installedOrRegisteredEBSVersions.length == 0) {
                            installedOrRegisteredBIMModelServerStartMenuLocation = installedOrRegisteredEBSStartMenuLocation;
                        }

                    }

                    break;
                }

            }

        } else {

            // Another model version found: the manager location is reused when it was set, so both
            // components point to one place.
            if (otherVersionFoundBIMModel.equals("found")) {

                if (!installedOrRegisteredPortalServerLocation.equals("")) {

                    installedOrRegisteredBIMModelServerLocation = installedOrRegisteredPortalServerLocation;
                    installedOrRegisteredBIMModelServerLocationPlatform = installedOrRegisteredPortalServerLocationPlatform;

                    if (!OS.isMacOSX()) {
                        installedOrRegisteredBIMModelServerStartMenuLocation = installedOrRegisteredPortalServerStartMenuLocation;
                    }

                } else {

                    // Otherwise the highest model version is picked by string compare. For
                    // instance versions ["2100","2010"], the first sets 2100 and 2010 < 2100 is
                    // skipped; an equal version replaces the earlier one.
                    String tempVersion = "";

                    for (int i=0; i<installedBIMModelServerVersions.length; i++) {

                        boolean toSet = true;

                        if (tempVersion.equals("")) {
                            tempVersion = installedBIMModelServerVersions[i];
                        } else {
                            if (installedBIMModelServerVersions[i].compareTo(tempVersion) < 0) {
                                toSet = false;
                            }
                        }

                        if (toSet) {
                            tempVersion = installedBIMModelServerVersions[i];
                            File temp = new File(installedBIMModelServerFolderPaths[i]).getParentFile();

                            installedOrRegisteredBIMModelServerLocation = temp.getAbsolutePath();
                            installedOrRegisteredBIMModelServerLocationPlatform = installedOrRegisteredBIMModelServerLocation;

                            if (OS.isMacOSX()) {
                                String s = toHfsStylePath(installedOrRegisteredBIMModelServerLocation);
                                if (s!=null) {
                                    installedOrRegisteredBIMModelServerLocationPlatform = s;
                                } else {
                                    installedOrRegisteredBIMModelServerLocationPlatform = installedOrRegisteredBIMModelServerLocation;
                                }
                            }

                            if (!OS.isMacOSX()) {

                                for (int j=0; j<installedOrRegisteredEBSVersions.length; j++) {

                                    if (installedOrRegisteredEBSVersions[j].equals(versionThousandForm)) {
                                        installedOrRegisteredBIMModelServerStartMenuLocation = installedOrRegisteredEBSStartMenuLocations[j];
                                        break;
                                    }

                                }

                            }

                        }

                    }

                }

            } else {

                // No model state and no other version: fall back to the newest installed component
                // location.
                installedOrRegisteredBIMModelServerLocation = getNewestInstalledProductLocation();
                installedOrRegisteredBIMModelServerLocationPlatform = installedOrRegisteredBIMModelServerLocation;

                if (!installedOrRegisteredBIMModelServerLocation.equals("") && OS.isMacOSX()) {
                    String s = toHfsStylePath(installedOrRegisteredBIMModelServerLocation);
                    if (s!=null) {
                        installedOrRegisteredBIMModelServerLocationPlatform = s;
                    } else {
                        installedOrRegisteredBIMModelServerLocationPlatform = installedOrRegisteredBIMModelServerLocation;
                    }
                }

            }

        }

        // Proxy location comes from its own folder only when the proxy is at versionThousandForm.
        if (installedStatusProxy.equals("installedRegistered") || installedStatusProxy.equals("installedNotRegistered")) {

            if (installedProxyServerVersion.equals(versionThousandForm)) {

                File temp = new File(installedProxyServerFolderPath).getParentFile();

                installedOrRegisteredProxyServerLocation = temp.getAbsolutePath();
                installedOrRegisteredProxyServerLocationPlatform = installedOrRegisteredProxyServerLocation;

                if (OS.isMacOSX()) {
                    String s = toHfsStylePath(installedOrRegisteredProxyServerLocation);
                    if (s!=null) {
                        installedOrRegisteredProxyServerLocationPlatform = s;
                    } else {
                        installedOrRegisteredProxyServerLocationPlatform = installedOrRegisteredProxyServerLocation;
                    }
                }

                if (!OS.isMacOSX()) {
                    installedOrRegisteredProxyServerStartMenuLocation = installedOrRegisteredEBSStartMenuLocation;
                }

            }

        } else {

            // Same fallback rules as the manager, but without an instance scan because only one
            // proxy record exists.
            if ((!earlierBuildFoundProxy.equals("suitable")) && (!otherVersionFoundProxy.equals("found"))) {

                installedOrRegisteredProxyServerLocation = getNewestInstalledProductLocation();
                installedOrRegisteredProxyServerLocationPlatform = installedOrRegisteredProxyServerLocation;

                if (!installedOrRegisteredProxyServerLocation.equals("") && OS.isMacOSX()) {
                    String s = toHfsStylePath(installedOrRegisteredProxyServerLocation);
                    if (s!=null) {
                        installedOrRegisteredProxyServerLocationPlatform = s;
                    } else {
                        installedOrRegisteredProxyServerLocationPlatform = installedOrRegisteredProxyServerLocation;
                    }
                }

            } else if (!installedProxyServerVersion.equals("")) {

                File temp = new File(installedProxyServerFolderPath).getParentFile();

                installedOrRegisteredProxyServerLocation = temp.getAbsolutePath();
                installedOrRegisteredProxyServerLocationPlatform = installedOrRegisteredProxyServerLocation;

                if (OS.isMacOSX()) {
                    String s = toHfsStylePath(installedOrRegisteredProxyServerLocation);
                    if (s!=null) {
                        installedOrRegisteredProxyServerLocationPlatform = s;
                    } else {
                        installedOrRegisteredProxyServerLocationPlatform = installedOrRegisteredProxyServerLocation;
                    }
                }

                if (!OS.isMacOSX()) {
                    installedOrRegisteredProxyServerStartMenuLocation = installedOrRegisteredEBSStartMenuLocation;
                }

            }

        }

        /* ********** CHECK PACKAGES ********** */

        if (product.equals("BIM Server BC") || product.equals("BIMcloud") || product.equals("BIMcloud Studio") || product.equals("BIMcloud Hotfix") || product.equals("Hotfix")) {

            // Package stage for combined and hotfix products. It sorts installed managers and
            // model servers into older, same and newer than versionThousandForm, then combines
            // that with the license types found.
            boolean newerBIMcloudManagerFound = false;
            boolean olderBIMcloudManagerFound = false;
            boolean sameBIMcloudManagerFound = false;
            boolean newerBIMcloudServerFound = false;
            boolean olderBIMcloudServerFound = false;
            boolean sameBIMcloudServerFound = false;
            boolean registeredFreeLicenseFound = false;
            boolean registeredStudioLicenseFound = false;

            String versionMajor;
            // Counts the default manager plus every manager instance; more than one sets
            // moreBIMServerManagerInstalledFound.
            int BIMcloudManagersNum = 0;

            if (!installedPortalServerVersion.equals("")) {

                BIMcloudManagersNum++;

                // Versions are compared as strings, which for four-digit values such as "2010" and
                // "2100" gives the same order as numbers.
                if (installedPortalServerVersion.compareTo(versionThousandForm) < 0) {

                    olderBIMcloudManagerFound = true;
                    // The first two characters give the major part, for example "2010" gives "20",
                    // used in the uninstaller folder name.
                    versionMajor = installedPortalServerVersion.substring(0,2);

                    if (OS.isMacOSX()) {

                        // Major "18" uses a different uninstaller folder naming than later majors,
                        // on both platforms.
                        if (versionMajor.equals("18")) {
                            uninstallerBIMServerPath = "$P(absoluteInstallLocation)/Uninstall/Uninstall BIM Server "+versionMajor+"/uninstaller.app/Contents/MacOS/uninstaller";
                        } else {
                            uninstallerBIMServerPath = "$P(absoluteInstallLocation)/Uninstall/BIM Server "+versionMajor+"/uninstaller.app/Contents/MacOS/uninstaller";
                        }

                        // Separators are normalised for the platform after the path is built; the
                        // $P placeholder is resolved later by the wizard.
                        uninstallerBIMServerPath = uninstallerBIMServerPath.replace('\\', '/');

                    } else {

                        if (versionMajor.equals("18")) {
                            uninstallerBIMServerPath = "$P(absoluteInstallLocation)/Uninstall/Uninstall BIM Server "+versionMajor+"/uninstaller.exe";
                        } else {
                            uninstallerBIMServerPath = "$P(absoluteInstallLocation)/Uninstall/BIM Server "+versionMajor+"/uninstaller.exe";
                        }

                        uninstallerBIMServerPath = uninstallerBIMServerPath.replace('/', '\\');

                    }

                } else if (installedPortalServerVersion.compareTo(versionThousandForm) > 0) {
                    newerBIMcloudManagerFound = true;
                } else if (installedPortalServerVersion.compareTo(versionThousandForm) == 0) {
                    sameBIMcloudManagerFound = true;
                }

            }

            // Instances repeat the default logic, so an older instance overwrites any uninstaller
            // path from the default manager.
            for (int i=0; i<installedPortalServerVersions.length; i++) {

                BIMcloudManagersNum++;

                if (installedPortalServerVersions[i].compareTo(versionThousandForm) < 0) {

                    olderBIMcloudManagerFound = true;
                    versionMajor = installedPortalServerVersions[i].substring(0,2);

                    if (OS.isMacOSX()) {

                        if (versionMajor.equals("18")) {
                            uninstallerBIMServerPath = "$P(absoluteInstallLocation)/Uninstall/Uninstall BIM Server "+versionMajor+"/uninstaller.app/Contents/MacOS/uninstaller";
                        } else {
                            uninstallerBIMServerPath = "$P(absoluteInstallLocation)/Uninstall/BIM Server "+versionMajor+"/uninstaller.app/Contents/MacOS/uninstaller";
                        }

                        uninstallerBIMServerPath = uninstallerBIMServerPath.replace('\\', '/');

                    } else {

                        if (versionMajor.equals("18")) {
                            uninstallerBIMServerPath = "$P(absoluteInstallLocation)/Uninstall/Uninstall BIM Server "+versionMajor+"/uninstaller.exe";
                        } else {
                            uninstallerBIMServerPath = "$P(absoluteInstallLocation)/Uninstall/BIM Server "+versionMajor+"/uninstaller.exe";
                        }

                        uninstallerBIMServerPath = uninstallerBIMServerPath.replace('/', '\\');

                    }

                } else if (installedPortalServerVersions[i].compareTo(versionThousandForm) > 0) {
                    newerBIMcloudManagerFound = true;
                } else if (installedPortalServerVersions[i].compareTo(versionThousandForm) == 0) {
                    sameBIMcloudManagerFound = true;
                }

            }

            // Model instances only set the three model flags; no uninstaller path is built from
            // them.
            for (int i=0; i<installedBIMModelServerVersions.length; i++) {

                if (installedBIMModelServerVersions[i].compareTo(versionThousandForm) < 0) {
                    olderBIMcloudServerFound = true;
                } else if (installedBIMModelServerVersions[i].compareTo(versionThousandForm) > 0) {
                    newerBIMcloudServerFound = true;
                } else if (installedBIMModelServerVersions[i].compareTo(versionThousandForm) == 0) {
                    sameBIMcloudServerFound = true;
                }

            }

            // Free or Studio can come from either the default registration or the default
            // installer record.
            if (registeredLicense.equals("Free") || installedLicense.equals("Free")) {
                registeredFreeLicenseFound = true;
            }

            if (registeredLicense.equals("Studio") || installedLicense.equals("Studio")) {
                registeredStudioLicenseFound = true;
            }

            // Registered and installed license arrays add Free; Studio is read only from the
            // default records.
            for (int i=0; i<registeredLicenses.length; i++) {
                if (registeredLicenses[i].equals("Free")) {
                    registeredFreeLicenseFound = true;
                }
            }

            for (int i=0; i<installedLicenses.length; i++) {
                if (installedLicenses[i].equals("Free")) {
                    registeredFreeLicenseFound = true;
                }
            }

            if (BIMcloudManagersNum > 1) {
                moreBIMServerManagerInstalledFound = "found";
            }

            // Same-version manager and model server with a Free license: the uninstaller path uses
            // version itself rather than a major taken from a found version.
            if (sameBIMcloudManagerFound && sameBIMcloudServerFound && registeredFreeLicenseFound) {

                sameBIMServerInstalledFound = "found";
                olderOrSameBIMServerInstalledFound = "found";
                sameBIMServerOrBIMcloudStudioInstalledFound = "found";

                // The newer-than flag is skipped only when the default manager version is exactly
                // "1800".
                if (!installedPortalServerVersion.equals("1800")) {
                    olderBIMServerNewerThan18InstalledFound = "found";
                }

                if (OS.isMacOSX()) {

                    if (version.equals("18")) {
                        uninstallerBIMServerPath = "$P(absoluteInstallLocation)/Uninstall/Uninstall BIM Server "+version+"/uninstaller.app/Contents/MacOS/uninstaller";
                    } else {
                        uninstallerBIMServerPath = "$P(absoluteInstallLocation)/Uninstall/BIM Server "+version+"/uninstaller.app/Contents/MacOS/uninstaller";
                    }

                    uninstallerBIMServerPath = uninstallerBIMServerPath.replace('\\', '/');

                } else {

                    if (version.equals("18")) {
                        uninstallerBIMServerPath = "$P(absoluteInstallLocation)/Uninstall/Uninstall BIM Server "+version+"/uninstaller.exe";
                    } else {
                        uninstallerBIMServerPath = "$P(absoluteInstallLocation)/Uninstall/BIM Server "+version+"/uninstaller.exe";
                    }

                    uninstallerBIMServerPath = uninstallerBIMServerPath.replace('/', '\\');

                }

            }

            // Newer, older and the remaining case are exclusive; the last branch applies only when
            // the same-version Free combination does not hold.
            if (newerBIMcloudManagerFound && newerBIMcloudServerFound && registeredFreeLicenseFound) {

                newerBIMServerInstalledFound = "found";

            } else if (olderBIMcloudManagerFound && olderBIMcloudServerFound && registeredFreeLicenseFound) {

                olderBIMServerInstalledFound = "found";
                olderOrSameBIMServerInstalledFound = "found";
                olderBIMServerOrBIMcloudStudioOrBIMcloudInstalledFound = "found";

                if (!installedPortalServerVersion.equals("1800")) {
                    olderBIMServerNewerThan18InstalledFound = "found";
                }

            } else if (!(sameBIMcloudManagerFound && sameBIMcloudServerFound && registeredFreeLicenseFound)) {

                // Any installed manager, model or proxy then sets
                // anyBIMcloudComponentInstalledFound.
                if (!installedPortalServerVersion.equals("")) {
                    anyBIMcloudComponentInstalledFound = "found";
                }

                if (installedBIMModelServerVersions.length > 0) {
                    anyBIMcloudComponentInstalledFound = "found";
                }

                if (!installedProxyServerVersion.equals("")) {
                    anyBIMcloudComponentInstalledFound = "found";
                }

            }

            // An older manager with neither Free nor Studio license sets the older-without-license
            // flags.
            if (olderBIMcloudManagerFound && !registeredFreeLicenseFound && !registeredStudioLicenseFound) {

                olderBIMcloudInstalledFound = "found";
                olderBIMServerOrBIMcloudStudioOrBIMcloudInstalledFound = "found";

                if (!installedPortalServerVersion.equals("1800")) {
                    olderBIMcloudNewerThan18InstalledFound = "found";
                }

            }

            // Studio results form their own chain, checked independently of the Free chain above.
            if (sameBIMcloudManagerFound && registeredStudioLicenseFound) {

                sameBIMcloudStudioInstalledFound = "found";
                olderOrSameBIMcloudStudioInstalledFound = "found";
                sameBIMServerOrBIMcloudStudioInstalledFound = "found";

            } else if (newerBIMcloudManagerFound && registeredStudioLicenseFound) {

                newerBIMcloudStudioInstalledFound = "found";

            } else if (olderBIMcloudManagerFound && registeredStudioLicenseFound) {

                olderBIMcloudStudioInstalledFound = "found";
                olderOrSameBIMcloudStudioInstalledFound = "found";
                olderBIMServerOrBIMcloudStudioOrBIMcloudInstalledFound = "found";

            }

        }

        // Hotfix stage. Each component at versionThousandForm is hotfixable when its
        // ProductVersion.xml build lies between minimumBuildNumber (inclusive) and buildNumber
        // (exclusive), and hotfixed when it is at or above buildNumber.
        if (product.equals("BIMcloud Hotfix") || product.equals("Hotfix")) {

            allProductHotfixed = "";

            // Example with minimum "3000" and build "3200": an installed "3100" is hotfixable and
            // "3200" or "3300" is hotfixed. The values are compared as strings, so they line up
            // with numeric order only when they have the same length.
            if (installedPortalServerVersion.equals(versionThousandForm) && (installedPortalServerProductVersionXmlBuildNumber.compareTo(buildNumber) < 0) && (installedPortalServerProductVersionXmlBuildNumber.compareTo(minimumBuildNumber) >= 0) && (installedPortalServerReleaseType.equals(releaseType) || installedPortalServerReleaseType.equals("release"))) { // hotfixable
                // A hotfixable component outside the country filter is reported through
                // badForCountryFilterFound instead.
                if (GoodForCountryFilter(installedPortalServerCountry)) {
                    hotfixablePortalServerFound = "found";
                } else {
                    badForCountryFilterFound = "found";
                }
            }

            if (installedPortalServerVersion.equals(versionThousandForm) && (installedPortalServerProductVersionXmlBuildNumber.compareTo(buildNumber) >= 0) && (installedPortalServerReleaseType.equals(releaseType) || installedPortalServerReleaseType.equals("release"))) { // hotfixed
                hotfixedPortalServerFound = "found";
            }

            for (int i=0; i<installedPortalServerVersions.length; i++) {

                if (installedPortalServerVersions[i].equals(versionThousandForm) && (installedPortalServerProductVersionXmlBuildNumbers[i].compareTo(buildNumber) < 0) && (installedPortalServerProductVersionXmlBuildNumbers[i].compareTo(minimumBuildNumber) >= 0) && (installedPortalServerReleaseTypes[i].equals(releaseType) || installedPortalServerReleaseTypes[i].equals("release"))) { // hotfixable
                    // A hotfixable instance also replaces the default manager folder and
                    // uninstaller fields, so later readers of those getters see the instance being
                    // patched.
                    installedPortalServerFolderPath = installedPortalServerFolderPaths[i];
                    installedPortalServerUninstallerFolderPath = installedPortalServerUninstallerFolderPaths[i];
                    if (GoodForCountryFilter(installedPortalServerCountries[i])) {
                        hotfixablePortalServerFound = "found";
                    } else {
                        badForCountryFilterFound = "found";
                    }
                }

                if (installedPortalServerVersions[i].equals(versionThousandForm) && (installedPortalServerProductVersionXmlBuildNumbers[i].compareTo(buildNumber) >= 0) && (installedPortalServerReleaseTypes[i].equals(releaseType) || installedPortalServerReleaseTypes[i].equals("release"))) { // hotfixed
                    hotfixedPortalServerFound = "found";
                    installedPortalServerFolderPath = installedPortalServerFolderPaths[i];
                    installedPortalServerUninstallerFolderPath = installedPortalServerUninstallerFolderPaths[i];
                }

            }

            // Model instances: hotfixable or hotfixed per instance, with no folder fields
            // redirected.
            for (int i=0; i<installedBIMModelServerVersions.length; i++) {

                if (installedBIMModelServerVersions[i].equals(versionThousandForm) && (installedBIMModelServerProductVersionXmlBuildNumbers[i].compareTo(buildNumber) < 0) && (installedBIMModelServerProductVersionXmlBuildNumbers[i].compareTo(minimumBuildNumber) >= 0) && (installedBIMModelServerReleaseTypes[i].equals(releaseType) || installedBIMModelServerReleaseTypes[i].equals("release"))) { // hotfixable
                    if (GoodForCountryFilter(installedBIMModelServerCountries[i])) {
                        hotfixableBIMModelServerFound = "found";
                    } else {
                        badForCountryFilterFound = "found";
                    }
                }

                if (installedBIMModelServerVersions[i].equals(versionThousandForm) && (installedBIMModelServerProductVersionXmlBuildNumbers[i].compareTo(buildNumber) >= 0) && (installedBIMModelServerReleaseTypes[i].equals(releaseType) || installedBIMModelServerReleaseTypes[i].equals("release"))) { // hotfixed
                    hotfixedBIMModelServerFound = "found";
                }

            }

            // Single proxy record, same build window and release-type rule.
            if (installedProxyServerVersion.equals(versionThousandForm) && (installedProxyServerProductVersionXmlBuildNumber.compareTo(buildNumber) < 0) && (installedProxyServerProductVersionXmlBuildNumber.compareTo(minimumBuildNumber) >= 0) && (installedProxyServerReleaseType.equals(releaseType) || installedProxyServerReleaseType.equals("release"))) { // hotfixable
                if (GoodForCountryFilter(installedProxyServerCountry)) {
                    hotfixableProxyServerFound = "found";
                } else {
                    badForCountryFilterFound = "found";
                }
            }

            if (installedProxyServerVersion.equals(versionThousandForm) && (installedProxyServerProductVersionXmlBuildNumber.compareTo(buildNumber) >= 0) && (installedProxyServerReleaseType.equals(releaseType) || installedProxyServerReleaseType.equals("release"))) { // hotfixed
                hotfixedProxyServerFound = "found";
            }

            // Any hotfixed component sets the flag first; the next test clears it again when some
            // component is still hotfixable.
            if (!hotfixedPortalServerFound.equals("") || !hotfixedBIMModelServerFound.equals("") || !hotfixedProxyServerFound.equals("")) {
                allProductHotfixed = "found";
            }

            if (!hotfixablePortalServerFound.equals("") || !hotfixableBIMModelServerFound.equals("") || !hotfixableProxyServerFound.equals("")) {
                allProductHotfixed = ""; // a component that can still be hotfixed means not all are hotfixed
            }

        }

        // The BC product when this version is not installed: results are written before clearing,
        // so the log shows the values found, then locations and related fields are cleared unless
        // a suitable earlier build exists.
        if (product.equals("BIM Server BC") && installedStatus.equals("")) {

            WriteDetectedInformation(gsLogAll);

            if (gsLogAll != null) {
                gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): Clear unnecessary detected information for BIM Server (this version is not installed)");
            }

            if (!earlierBuildFound.equals("suitable")) {
                installedOrRegisteredEBSLocation = "";
                installedOrRegisteredEBSLocationPlatform = "";
                installedOrRegisteredEBSStartMenuLocation = "";

                installedOrRegisteredPortalServerLocation = "";
                installedOrRegisteredPortalServerLocationPlatform = "";
                installedOrRegisteredPortalServerStartMenuLocation = "";

                installedOrRegisteredBIMModelServerLocation = "";
                installedOrRegisteredBIMModelServerLocationPlatform = "";
                installedOrRegisteredBIMModelServerStartMenuLocation = "";

                installedOrRegisteredProxyServerLocation = "";
                installedOrRegisteredProxyServerLocationPlatform = "";
                installedOrRegisteredProxyServerStartMenuLocation = "";

                registeredLicense = "";
                otherVersionFound = "";
                otherVersionFoundPortal = "";
            }

        }

        // Final write for runs that passed every stage without an early return.
        WriteDetectedInformation(gsLogAll);

    }

    /**
     * Returns true when no country filter bean exists. Otherwise it returns whether the filter
     * string contains country anywhere, as a substring test rather than an exact list match.
     */
    private boolean GoodForCountryFilter(String country) {

        WizardBean countryFilterWizardAction = getWizardTree().findWizardBean("countryfilterwizardaction");

        if (countryFilterWizardAction == null) {
            return true;
        } else {

            CountryFilterWizardAction cswa = (CountryFilterWizardAction) countryFilterWizardAction;

            // Example: a filter "GER,AUT" accepts "AUT" because indexOf finds it at position 4.
            if (cswa.getCountryFilter().indexOf(country) == -1) {
                return false;
            } else {
                return true;
            }

        }

    }

	// -------------------------------------------------
	private void WriteDetectedInformation (GSLogAll gsLogAll)
	{
		// Each field goes to standard output and, when the logger exists, to the log with the bean
		// id. Array fields get a header line followed by one line per entry.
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

		// Array header: this line only names the array; its entries follow one per line, and an
		// empty array prints the header alone.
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

		// Model instance arrays follow. Reading lines with the same position across these lists
		// gives one instance's data.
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

		// Model singletons derived during the model scan: current-version updater, newer version
		// and last scanned version.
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

		// Proxy installed fields from the single default proxy record.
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

		// Registered and configured values follow, first for the manager, then the model server,
		// then the proxy.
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

		// Installation folders and start menu folders, default first and then per instance.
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

		// Per-component locations chosen by the location stage of execute.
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

		// Status fields from the comparison stages of execute.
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

		// Build comparison results from the searchNewerOrOlderBuild methods.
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

		// License upgrade build results.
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

		// Earlier-version results, including the accumulated HTML list.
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

		// Other-version and newer-version results.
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

		// Hotfix stage results.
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

		// Package stage flags.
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

		// License values from registrations and installer records.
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

		// Results of the any-instance search and the last release type read.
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

        // The cursor is restored here, so each early return in execute, which calls this method
        // first, leaves the default cursor.
        stopWaitCursor ();

	}		

	/**
	 * Exact, case-sensitive string equality. An empty array returns false straight away, the same
	 * result the loop would give.
	 */
	private boolean searchVersionInVersionArray(String version, String[] versionArray)
	{
		if (versionArray.length == 0)
			return false;
		// Returns at the first match, so duplicate entries do not matter.
		for (int i = 0; i < versionArray.length; i++)
		{
			if (versionArray[i].equals(version))
				return true;
		}
		return false;
	}

	/**
	 * Returns the build at the first index whose version matches, or "" when none does. The loop
	 * stops at the shorter array, so a missing build entry also yields "". Example: versions
	 * ["2010","2100"] with builds ["3100","3200"] and "2100" gives "3200".
	 */
	private String registeredBuildNumberForVersion(String version, String[] versions, String[] buildNumbers)
	{
		for (int k = 0; k < versions.length && k < buildNumbers.length; k++)
		{
			if (versions[k].equals(version))
				return buildNumbers[k];
		}
		return "";
	}

	/**
	 * Tests exact membership in compatibleCountries; an empty list accepts nothing.
	 */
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

	/**
	 * Picks the Windows registry or macOS plist form of the installation folder search.
	 */
	private void searchInstalledOrRegisteredEBSData()
	{
		if (!OS.isMacOSX())
			searchInstalledOrRegisteredEBSDataImplWin();
		else
			searchInstalledOrRegisteredEBSDataImplMac();
	}

	/**
	 * Reads installation folders from the registry: first the default folder, then every instance
	 * key under the root key. Each value is kept only when it names an existing path.
	 */
	private void searchInstalledOrRegisteredEBSDataImplWin()
	{
		// Root key whose subkeys are scanned for instance records.
		String keyRoot = "SOFTWARE\\Bellano";
		// Default registration key, read first for the folder path.
		String key = "SOFTWARE\\Bellano\\BIMcloud";
		// Default installer key, used as a fallback for the folder and as the source of the start
		// menu folder.
		String keyInstallers = "SOFTWARE\\Bellano\\BIMcloud Installers";

		try
		{
			// A GSServiceException from the lookup or any registry call ends the search silently,
			// leaving the fields as reset.
			GSWinRegistryUtilsService gswrs = (GSWinRegistryUtilsService) GSServiceManager.getServiceManager().getService(GSWinRegistryUtilsService.NAME, this);

			// The 64-bit registry view is used on 64-bit Windows and the 32-bit view otherwise,
			// matching the other registry searches.
			int wow64Mode = gswrs.is64BitOS() ? GSWinRegistryUtilsService.WOW64MODE_64KEY : GSWinRegistryUtilsService.WOW64MODE_32KEY;

			// BIMCloud key
			if (instanceSuffix.equals("") && gswrs.keyExists(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key))
			{
				// The default records are read only when no instance suffix is set and the
				// registration key exists.
				installedOrRegisteredEBSLocation = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key, "BIMcloud Folder Path", false);

				if (installedOrRegisteredEBSLocation == null)
					installedOrRegisteredEBSLocation = "";
				// A path that no longer exists on disk is treated as absent, which lets the
				// installer key fallback below run.
				if (!installedOrRegisteredEBSLocation.equals("") && !new File(installedOrRegisteredEBSLocation).exists())
					installedOrRegisteredEBSLocation = "";

				if (installedOrRegisteredEBSLocation.equals("") && gswrs.keyExists(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, keyInstallers))
				{
					installedOrRegisteredEBSLocation = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, keyInstallers, "BIMcloud Folder Path", false);
					if (installedOrRegisteredEBSLocation == null)
						installedOrRegisteredEBSLocation = "";
					if (!installedOrRegisteredEBSLocation.equals("") && !new File(installedOrRegisteredEBSLocation).exists())
						installedOrRegisteredEBSLocation = "";
				}
				// On Windows the platform form is the same path; only macOS converts it.
				installedOrRegisteredEBSLocationPlatform = installedOrRegisteredEBSLocation;

				// The start menu folder comes from the installer key even when the folder came
				// from the registration key.
				installedOrRegisteredEBSStartMenuLocation = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, keyInstallers, "Installer Start Menu Folder", false);
				if (installedOrRegisteredEBSStartMenuLocation == null)
					installedOrRegisteredEBSStartMenuLocation = "";
			}

			// Versioned installer keys below the root key
			String[] subKeysRoot = gswrs.getSubKeyNames(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, keyRoot);
			// With no subkeys under the root key there are no instance records to add.
			if (subKeysRoot == null)
				return;
			if (subKeysRoot.length == 0)
				return;

			// Sorting makes the instance arrays follow key name order, so later "last wins"
			// choices are predictable.
			Arrays.sort(subKeysRoot);

			for (int i = 0; i < subKeysRoot.length; i++)
			{
				if (subKeysRoot[i].startsWith("BIMcloud Installers "))
				{
					// With a suffix set, only keys ending in it are taken; without one, every
					// instance key is.
					if (instanceSuffix.equals("") || (!instanceSuffix.equals("") && subKeysRoot[i].endsWith(instanceSuffix)))
					{
						String tempInstalledOrRegisteredEBSLocation = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, keyRoot + "\\" + subKeysRoot[i], "BIMcloud Folder Path", false);
						if (tempInstalledOrRegisteredEBSLocation == null)
							tempInstalledOrRegisteredEBSLocation = "";
						if (!tempInstalledOrRegisteredEBSLocation.equals("") && !new File(tempInstalledOrRegisteredEBSLocation).exists())
							tempInstalledOrRegisteredEBSLocation = "";

						// Only existing folders are appended, and all four instance arrays grow
						// together to keep their indexes aligned.
						if (!tempInstalledOrRegisteredEBSLocation.equals(""))
						{
							// The version is the text after the installer prefix; a key named with
							// that prefix and "2010" gives "2010".
							String subKeyVersion = subKeysRoot[i].substring("BIMcloud Installers ".length());

							installedOrRegisteredEBSVersions = addToStringArray(installedOrRegisteredEBSVersions, subKeyVersion);
							installedOrRegisteredEBSLocations = addToStringArray(installedOrRegisteredEBSLocations, tempInstalledOrRegisteredEBSLocation);
							installedOrRegisteredEBSLocationPlatforms = addToStringArray(installedOrRegisteredEBSLocationPlatforms, tempInstalledOrRegisteredEBSLocation);

							String tempInstalledOrRegisteredEBSStartMenuLocation = "";

							// The start menu value is read from the same instance key, rebuilt
							// from the prefix and version; a missing value still appends "" to
							// keep alignment.
							if (gswrs.keyExists(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, keyRoot + "\\BIMcloud Installers " + subKeyVersion))
							{
								tempInstalledOrRegisteredEBSStartMenuLocation = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, keyRoot + "\\BIMcloud Installers " + subKeyVersion, "Installer Start Menu Folder", false);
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

	/**
	 * macOS form: reads the default installer plist, falls back to the registration plist, then
	 * scans the shared folder for per-instance installer plists.
	 */
	private void searchInstalledOrRegisteredEBSDataImplMac()
	{
		// The default plist is read only when it exists and no instance suffix is set.
		String plistPath = "/Users/Shared/BELLANO/com.bellano.BIMcloudInstallers.plist";
		if (instanceSuffix.equals("") && new File(plistPath).exists())
		{
			// Plist values are addressed by a slash path, here one top-level key.
			installedOrRegisteredEBSLocation = getValueFromPlistFile(plistPath, "/BIMcloud Folder Path");
			if (installedOrRegisteredEBSLocation == null)
				installedOrRegisteredEBSLocation = "";
			if (!installedOrRegisteredEBSLocation.equals("") && !new File(installedOrRegisteredEBSLocation).exists())
				installedOrRegisteredEBSLocation = "";

			if (!installedOrRegisteredEBSLocation.equals(""))
			{
				// Prefer the HFS-style form of the path when it can be obtained
				String HfsStylePath = toHfsStylePath(resolveString(installedOrRegisteredEBSLocation));
				// A null from the conversion means the file service was not available, so the
				// plain path is kept.
				if (HfsStylePath != null)
					installedOrRegisteredEBSLocationPlatform = HfsStylePath;
				else
					installedOrRegisteredEBSLocationPlatform = installedOrRegisteredEBSLocation;
			}

			// When the installer plist gave no usable path, the registration plist in the system
			// preferences folder is tried.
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

		// Scans the shared folder for instance plists; a null listing is left unsorted and
		// skipped.
		if (new File("/Users/Shared/BELLANO").exists())
		{
			File plistsInstallers[] = new File("/Users/Shared/BELLANO").listFiles();
			if (plistsInstallers != null)
				Arrays.sort(plistsInstallers, fileNameComparator);

			if (plistsInstallers != null && plistsInstallers.length > 0)
			{
				for (int i = 0; i < plistsInstallers.length; i++)
				{
					// Only files with the instance prefix and the .plist extension count; the
					// default file has no space after the base name and is not matched.
					if (plistsInstallers[i].getName().startsWith("com.bellano.BIMcloudInstallers ") && plistsInstallers[i].getName().endsWith(".plist"))
					{
						// With a suffix, the file name must end with the suffix followed by
						// ".plist".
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

							// Entries are appended only for an existing folder. The start menu
							// array is not filled on macOS.
							if (!tempInstalledOrRegisteredEBSLocation.equals(""))
							{
								// The version is the text between the prefix and ".plist", so any
								// instance suffix in the file name remains part of it.
								String plistVersion = plistsInstallers[i].getName().substring("com.bellano.BIMcloudInstallers ".length());
								plistVersion = plistVersion.substring(0, plistVersion.length() - ".plist".length());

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

	/**
	 * Converts a POSIX path to HFS style through the Mac file utility service. It returns null
	 * when the service cannot be obtained, and every caller then keeps the plain path.
	 */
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

	/**
	 * Picks the Windows or macOS search for installed managers.
	 */
	private void searchInstalledPortalServer()
	{
		if (!OS.isMacOSX())
			searchInstalledPortalServerImplWin();
		else
			searchInstalledPortalServerImplMac();
	}

	// ---------------------------------------------------------------------------------------

	/**
	 * Searches for installed portal server (Windows implementation)
	 */
	private void searchInstalledPortalServerImplWin () {
		// The manager subkey is looked up under the default installer key and under each instance
		// key.
		String keyRoot = "SOFTWARE\\Bellano";
		String key = keyRoot + "\\BIMcloud Installers";
		String subKey = "\\BIMcloud Manager";

		try {
			GSWinRegistryUtilsService service = (GSWinRegistryUtilsService) GSServiceManager.getServiceManager().getService(GSWinRegistryUtilsService.NAME,this);
			int wow64Mode = (service.is64BitOS() ? GSWinRegistryUtilsService.WOW64MODE_64KEY : GSWinRegistryUtilsService.WOW64MODE_32KEY);
	
			// The default manager is read only when both keys exist and no suffix restricts the
			// search.
			if (service.keyExists(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE,wow64Mode,key) && service.keyExists(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE,wow64Mode,key + subKey) && instanceSuffix.equals("")) {
				installedPortalServerVersion = service.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE,wow64Mode,key + subKey,"Installer Version",false);
				if (installedPortalServerVersion == null) {
					installedPortalServerVersion = "";
				}

				installedPortalServerReleaseType = service.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE,wow64Mode,key + subKey,"Installer Release",false);
				if (installedPortalServerReleaseType == null) {
					installedPortalServerReleaseType = "";
				}
				// The registry release code "R" is stored as "release", the value the hotfix and
				// earlier-version checks compare with.
				if (installedPortalServerReleaseType.equals("R")) {
					installedPortalServerReleaseType = "release"; // R -> release
				}

				installedPortalServerCountry = service.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE,wow64Mode,key + subKey,"Installer Country",false);
				if (installedPortalServerCountry == null) {
					installedPortalServerCountry = "";
				}

				installedPortalServerFolderPath = service.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE,wow64Mode,key + subKey,"Installer Folder",false);
				if (installedPortalServerFolderPath == null) {
					installedPortalServerFolderPath = "";
				}
				// Forward slashes become backslashes so the path is in Windows form before
				// File.exists is called.
				installedPortalServerFolderPath = installedPortalServerFolderPath.replace('/','\\');

				installedPortalServerUninstallerFolderPath = service.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE,wow64Mode,key + subKey,"Uninstaller Full Silent Command",false);
				if (installedPortalServerUninstallerFolderPath == null) {
					installedPortalServerUninstallerFolderPath = "";
				} else {
					if (!installedPortalServerUninstallerFolderPath.equals("")) {
						installedPortalServerUninstallerFolderPath = (new File(installedPortalServerUninstallerFolderPath)).getParent();
					}
				}

				installedPortalServerUpdaterName = service.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE,wow64Mode,key + subKey,"Installer Updater Name",false);
				if (installedPortalServerUpdaterName == null) {
					installedPortalServerUpdaterName = "";
				}

				installedPortalServerOriginalBuildNumber = service.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE,wow64Mode,key + subKey,"Installer Original Build Number",false);
				if (installedPortalServerOriginalBuildNumber == null) {
					installedPortalServerOriginalBuildNumber = "";
				}

				// String compare: a versionThousandForm of "2100" against an installed "2010" is
				// greater, so "2010" is kept as the older version.
				if (versionThousandForm.compareTo(installedPortalServerVersion) > 0) {
					installedOlderPortalServerVersion = installedPortalServerVersion;
				}

				installedLicense = service.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE,wow64Mode,key + subKey,"License",false);
				if (installedLicense == null) {
					installedLicense = "";
				}

				// Any license text other than Free, Enterprise or Studio becomes "unknown".
				if (!installedLicense.equals("") && !installedLicense.equals("Free") && !installedLicense.equals("Enterprise") && !installedLicense.equals("Studio")) {
					installedLicense = "unknown";
				}
				
				// When the installer folder is gone, every default manager field is cleared, so
				// the manager counts as not installed.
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

				// Overwritten by later searches, so the final value comes from the last component
				// read.
				if (!installedPortalServerReleaseType.equals("")) {
					foundReleaseType = installedPortalServerReleaseType;
				}
			}

			String[] subKeysRoot = service.getSubKeyNames(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE,wow64Mode,keyRoot);
			if (subKeysRoot == null) {
				return;
			}
			if (subKeysRoot.length == 0) {
				return;
			}

			Arrays.sort(subKeysRoot);

			for (int i = 0; i < subKeysRoot.length; i++) {
				// The instance key must contain a manager subkey before any value is read.
				if (subKeysRoot[i].startsWith("BIMcloud Installers ") && service.keyExists(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE,wow64Mode,keyRoot + "\\" + subKeysRoot[i] + subKey)) {
					if (instanceSuffix.equals("") || (!instanceSuffix.equals("") && subKeysRoot[i].endsWith(instanceSuffix))) {
						String tempInstalledPortalServerVersion = service.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE,wow64Mode,keyRoot + "\\" + subKeysRoot[i] + subKey,"Installer Version",false);
						if (tempInstalledPortalServerVersion == null) {
							tempInstalledPortalServerVersion = "";
						}

						String tempInstalledPortalServerReleaseType = service.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE,wow64Mode,keyRoot + "\\" + subKeysRoot[i] + subKey,"Installer Release",false);
						if (tempInstalledPortalServerReleaseType == null) {
							tempInstalledPortalServerReleaseType = "";
						}
						if (tempInstalledPortalServerReleaseType.equals("R")) {
							tempInstalledPortalServerReleaseType = "release"; 	// R -> release
						}

						String tempInstalledPortalServerCountry = service.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE,wow64Mode,keyRoot + "\\" + subKeysRoot[i] + subKey,"Installer Country",false);
						if (tempInstalledPortalServerCountry == null) {
							tempInstalledPortalServerCountry = "";
						}

						String tempInstalledPortalServerFolderPath = service.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE,wow64Mode,keyRoot + "\\" + subKeysRoot[i] + subKey,"Installer Folder",false);
						if (tempInstalledPortalServerFolderPath == null) {
							tempInstalledPortalServerFolderPath = "";
						}
						tempInstalledPortalServerFolderPath = tempInstalledPortalServerFolderPath.replace('/','\\');

						String tempInstalledPortalServerUninstallerFolderPath = service.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE,wow64Mode,keyRoot + "\\" + subKeysRoot[i] + subKey,"Uninstaller Full Silent Command",false);
						if (tempInstalledPortalServerUninstallerFolderPath == null) {
							tempInstalledPortalServerUninstallerFolderPath = "";
						} else {
							if (!tempInstalledPortalServerUninstallerFolderPath.equals("")) {
								tempInstalledPortalServerUninstallerFolderPath = (new File(tempInstalledPortalServerUninstallerFolderPath)).getParent();
							}
						}

						String tempInstalledPortalServerUpdaterName = service.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE,wow64Mode,keyRoot + "\\" + subKeysRoot[i] + subKey,"Installer Updater Name",false);
						if (tempInstalledPortalServerUpdaterName == null) {
							tempInstalledPortalServerUpdaterName = "";
						}

						String tempInstalledPortalServerOriginalBuildNumber = service.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE,wow64Mode,keyRoot + "\\" + subKeysRoot[i] + subKey,"Installer Original Build Number",false);
						if (tempInstalledPortalServerOriginalBuildNumber == null) {
							tempInstalledPortalServerOriginalBuildNumber = "";
						}

						String tempInstalledOlderPortalServerVersion = "";
						// Per-instance older version: the version itself when it sorts before
						// versionThousandForm, otherwise "", appended to keep alignment.
						if (versionThousandForm.compareTo(tempInstalledPortalServerVersion) > 0) {
							tempInstalledOlderPortalServerVersion = tempInstalledPortalServerVersion;
						}

						String tempInstalledLicense = service.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE,wow64Mode,keyRoot + "\\" + subKeysRoot[i] + subKey,"License",false);
						if (tempInstalledLicense == null) {
							tempInstalledLicense = "";
						}

						if (!tempInstalledLicense.equals("") && !tempInstalledLicense.equals("Free") && !tempInstalledLicense.equals("Enterprise") && !tempInstalledLicense.equals("Studio")) {
							tempInstalledLicense = "unknown";
						}

						// check whether the portal server instance really exists
						String tempInstalledPortalServerProductVersionXmlBuildNumber = "";
						// Only instances whose folder exists are appended, and all ten manager
						// instance arrays grow together.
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
		// macOS manager search: the same fields read from plist paths instead of registry keys.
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
			// The plist release code "v" is stored as "release".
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
					// The text before the uninstaller.app bundle, minus the separator:
					// "/A/B/uninstaller.app/Contents/MacOS/uninstaller" gives "/A/B".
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

			// The default entry is cleared when its folder no longer exists, as on Windows.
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

		// Instance plists in the shared folder, sorted by name and filtered by prefix, extension
		// and optional suffix.
		if ((new File("/Users/Shared/BELLANO")).exists()) {
			File[] plistsInstallers = (new File("/Users/Shared/BELLANO")).listFiles();
			if (plistsInstallers != null) {
				Arrays.sort(plistsInstallers,fileNameComparator);
			}
			if (plistsInstallers != null && plistsInstallers.length > 0) {
				for (int i = 0; i < plistsInstallers.length; i++) {
					if (plistsInstallers[i].getName().startsWith("com.bellano.BIMcloudInstallers ") && plistsInstallers[i].getName().endsWith(".plist") && (instanceSuffix.equals("") || (!instanceSuffix.equals("") && plistsInstallers[i].getName().endsWith(instanceSuffix + ".plist")))) {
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
						// Only instances with an existing folder are appended, with the
						// ProductVersion.xml build read from that folder.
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
		// Picks the Windows or macOS search for registered managers.
		if (!OS.isMacOSX()) {
			// Windows
			searchRegisteredPortalServerImplWin();
		} else {
			// Mac
			searchRegisteredPortalServerImplMac();
		}
	}

    /**
     * Reads installedEdition and thisBIMModelServerVersionEnabled. It finds the log folder in the
     * manager config XML, then parses versions.dat inside that folder; every failure leaves both
     * fields untouched.
     */
    private void getInstalledEditionBIMcloudServerEnabled( String configFilePath ) {
        String logFolderAbsolutePath = "";

        // A missing or non-regular config file leaves the log folder empty, which skips
        // versions.dat.
        File configFile = new File( configFilePath );
        if ( !configFile.exists() || !configFile.isFile() ) {
        } else {
            // The DOM tree is built by the parser through XmlDocumentBuilder, so getDocument only
            // has content after parse returns.
            XmlDocumentBuilder builder = new XmlDocumentBuilder();
            Parser parser = new Parser();
            builder.setParser(parser);
            try {
                // The byte order mark is skipped before parsing, and the stream is declared as
                // UTF-8 text/xml.
                FileInputStream fileInputStream = getFileInputStreamWithoutBom( configFile );
                parser.parse(
                        Resolver.createInputSource( "text/xml", fileInputStream, true, "utf-8"  )
                );

                if ( builder.getDocument().getDocumentElement() == null ) {
                } else {
                    Element element = builder.getDocument().getDocumentElement();
                    // The root element must be "configuration" and exactly one Folders element
                    // must exist; otherwise nothing is read.
                    if ( !element.getNodeName().equals( "configuration" ) ) {
                    } else {
                        NodeList listFolders = builder.getDocument().getElementsByTagName( "Folders" );
                        if ( listFolders.getLength() != 1 ) {
                        } else {
                            Node foldersNode = listFolders.item( 0 );
                            Element foldersElement = ( Element ) foldersNode;
                            String logFolder = foldersElement.getAttribute( "logFolder" );
                            logFolderAbsolutePath = logFolder;
                            // A logFolder starting with "../" is taken relative to the config
                            // file's grandparent: config "C:\M\Config\x.xml" with "../Logs" gives
                            // "C:\M" plus "/Logs".
                            if ( logFolder.startsWith( "../" ) ) {
                                File logFolderFile = new File( configFile.getParentFile().getParent() + logFolder.substring( 2 ) );
                                logFolderAbsolutePath = logFolderFile.getAbsolutePath();
                            }
                        }
                    }
                }
            } catch ( Exception ex ) {
            }
        }
        if ( logFolderAbsolutePath.equals("" ) ) {
        } else {
            // versions.dat holds an edition, a "|", then comma-separated versions; for example
            // with body "E|20,21" and version "21", installedEdition is "E" and the version is
            // enabled.
            String versionsDatFileBody = getVersionsDatFileBody( logFolderAbsolutePath + "/versions.dat" );
            int pos = versionsDatFileBody.indexOf( "|" );
            if ( pos == -1 ) {
            } else {
                installedEdition = versionsDatFileBody.substring( 0, pos );

                String[] versions = versionsDatFileBody.substring( pos + 1 ).split( "\\," );
                // Set to "disabled" first and switched only on an exact match, so a file with a
                // "|" always gives one of the two values.
                thisBIMModelServerVersionEnabled = "disabled";
                for ( int i = 0; i < versions.length; i++ ) {
                    if ( versions[i].equals( version ) ) {
                        thisBIMModelServerVersionEnabled = "enabled";
                    }
                }
            }
        }
    }

    /**
     * Reads the whole file as UTF-8 after skipping any byte order mark. It returns "" when the
     * file is missing or an IOException occurs.
     */
    private String getVersionsDatFileBody( String filePath ) {
        String bufferFile = "";

        if ( !new File( filePath ).exists() ) {
            return "";
        }

        try {
            StringBuffer buffer = new StringBuffer();

            FileInputStream fis = getFileInputStreamWithoutBom( new File( filePath ) );
            InputStreamReader isr = new InputStreamReader(fis, "UTF8");
            Reader in = new BufferedReader(isr);
            int ch;
            // Characters are appended one at a time until read returns -1.
            while ((ch = in.read()) > -1) {
                buffer.append((char) ch);
            }
            in.close();
            bufferFile = buffer.toString();
        } catch (IOException ex) {
            return "";
        }
        
        return bufferFile;
    }

    /**
     * Returns a stream for the file with a leading UTF-8 byte order mark skipped. Files shorter
     * than three bytes are opened as is, and any exception yields null.
     */
    private static FileInputStream getFileInputStreamWithoutBom( File file ) {
        FileInputStream result = null;
        try {
            if ( file.length() < 3 ) {
                result = new FileInputStream( file );
            } else {
                FileInputStream fileInputStream = new FileInputStream( file );
                byte[] bytes = new byte[3];
                fileInputStream.read( bytes, 0, 3 );
                // Compares the first three bytes with the UTF-8 byte order mark EF BB BF.
                boolean isBOM =  bytes[0] == (byte)0xEF && bytes[1] == (byte)0xBB && bytes[2] == (byte)0xBF;
                if ( isBOM ) {
                    // the stream is left positioned after the UTF-8 BOM
                    result = fileInputStream;
                } else {
                    // Without a mark, the stream that already consumed three bytes is closed and
                    // the file reopened from the start.
                    fileInputStream.close();
                    result = new FileInputStream( file );
                }
            }
        } catch ( Exception ex ) {
        }
        return result;
    }

    /**
     * Reads the default manager registration and then every instance registration key under the
     * root key, filling the registered and configured manager fields.
     */
    private void searchRegisteredPortalServerImplWin() {
        String keyRoot = "SOFTWARE\\Bellano";
        String key = "SOFTWARE\\Bellano\\BIMcloud";
        String subKey = "\\BIMcloud Manager";
        try {
            GSWinRegistryUtilsService gswrs =(GSWinRegistryUtilsService) GSServiceManager.getServiceManager().getService( GSWinRegistryUtilsService.NAME, this );
            // registry view: WOW64MODE_64KEY on a 64-bit OS, WOW64MODE_32KEY otherwise
            int wow64Mode = gswrs.is64BitOS() ? GSWinRegistryUtilsService.WOW64MODE_64KEY : GSWinRegistryUtilsService.WOW64MODE_32KEY;
            // The empty branches skip the default registration when a key is missing or an
            // instance suffix is set.
            if ( !gswrs.keyExists( GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key ) || !gswrs.keyExists( GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key + subKey ) ) {
            } else if ( !instanceSuffix.equals( "" ) ) {
            } else {
                registeredPortalServerVersion = gswrs.getRegistryValue( GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key + subKey, "Version Number", false );
                if ( registeredPortalServerVersion == null ) {
                    registeredPortalServerVersion = "";
                }
                registeredPortalServerCountry = gswrs.getRegistryValue( GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key + subKey, "Country", false );
                if ( registeredPortalServerCountry == null ) {
                    registeredPortalServerCountry = "";
                }
                registeredPortalServerBuildNumber = gswrs.getRegistryValue( GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key + subKey, "Build Number", false );
                if ( registeredPortalServerBuildNumber == null ) {
                    registeredPortalServerBuildNumber = "";
                }
                // The configurator tool's folder locates the manager's config XML, from which the
                // edition and enabled state are read.
                String configuratorToolPath = gswrs.getRegistryValue( GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key + subKey, "Configurator Tool Path", false );
                if ( configuratorToolPath == null ) {
                    configuratorToolPath = "";
                }
                if ( !configuratorToolPath.equals( "" ) ) {
                    String BIMcloudManagerFolder = new File( configuratorToolPath ).getParent();
                    getInstalledEditionBIMcloudServerEnabled( BIMcloudManagerFolder + "/Config/PortalServer.config.xml" );
                }
                registeredLicense = gswrs.getRegistryValue( GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key + subKey, "License", false );
                if ( registeredLicense == null ) {
                    registeredLicense = "";
                }
                if ( !registeredLicense.equals( "" )
                     && !registeredLicense.equals( "Free" )
                     && !registeredLicense.equals( "Enterprise" )
                     && !registeredLicense.equals( "Studio" )
                ) {
                    registeredLicense = "unknown";
                }
                // A Configured value of 1 marks the registration version as configured.
                int iConfigured = gswrs.get32BitValue( GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key + subKey, "Configured" );
                if ( iConfigured == 1 ) {
                    configuredPortalServerVersion = registeredPortalServerVersion;
                }
            }
            String[] subKeysRoot = gswrs.getSubKeyNames( GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, keyRoot );
            if ( subKeysRoot == null ) {
                return;
            }
            if ( subKeysRoot.length == 0 ) {
                return;
            }
            Arrays.sort( subKeysRoot );
            for ( int i = 0; i < subKeysRoot.length; i++ ) {
                // Only registration keys count: the name must start with the registration prefix
                // and must not be an installer key.
                if ( !subKeysRoot[i].startsWith( "BIMcloud " ) ) {
                    continue;
                }
                if ( subKeysRoot[i].startsWith( "BIMcloud Installers" ) ) {
                    continue;
                }
                // The empty first branch skips keys without a manager subkey; the suffix filter
                // then applies as elsewhere.
                if ( !gswrs.keyExists( GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, keyRoot + "\\" + subKeysRoot[i] + subKey ) ) {
                } else if ( instanceSuffix.equals( "" )
                             || ( !instanceSuffix.equals( "" ) && subKeysRoot[i].endsWith( instanceSuffix ) )
                ) {
                    String tempRegisteredPortalServerVersion = gswrs.getRegistryValue( GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, keyRoot + "\\" + subKeysRoot[i] + subKey, "Version Number", false );
                    if ( tempRegisteredPortalServerVersion == null ) {
                        tempRegisteredPortalServerVersion = "";
                    }
                    String tempRegisteredPortalServerCountry = gswrs.getRegistryValue( GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, keyRoot + "\\" + subKeysRoot[i] + subKey, "Country", false );
                    if ( tempRegisteredPortalServerCountry == null ) {
                        tempRegisteredPortalServerCountry = "";
                    }
                    String tempRegisteredPortalServerBuildNumber = gswrs.getRegistryValue( GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, keyRoot + "\\" + subKeysRoot[i] + subKey, "Build Number", false );
                    if ( tempRegisteredPortalServerBuildNumber == null ) {
                        tempRegisteredPortalServerBuildNumber = "";
                    }
                    String tempRegisteredLicense = gswrs.getRegistryValue( GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, keyRoot + "\\" + subKeysRoot[i] + subKey, "License", false );
                    if ( tempRegisteredLicense == null ) {
                        tempRegisteredLicense = "";
                    }
                    if ( !tempRegisteredLicense.equals( "" )
                         && !tempRegisteredLicense.equals( "Free" )
                         && !tempRegisteredLicense.equals( "Enterprise" )
                         && !tempRegisteredLicense.equals( "Studio" )
                    ) {
                        tempRegisteredLicense = "unknown";
                    }
                    // Unconfigured entries store "" so the configured array stays aligned with the
                    // registered versions.
                    String tempConfiguredPortalServerVersion = "";
                    int iConfigured = gswrs.get32BitValue( GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, keyRoot + "\\" + subKeysRoot[i] + subKey, "Configured" );
                    if ( iConfigured == 1 ) {
                        tempConfiguredPortalServerVersion = tempRegisteredPortalServerVersion;
                    }

                    // An entry is appended only when it has a version; its country, build,
                    // configured version and license are appended alongside it.
                    if ( !tempRegisteredPortalServerVersion.equals( "" ) ) {
                        registeredPortalServerVersions = addToStringArray( registeredPortalServerVersions, tempRegisteredPortalServerVersion );
                        registeredPortalServerCountries = addToStringArray( registeredPortalServerCountries, tempRegisteredPortalServerCountry );
                        registeredPortalServerBuildNumbers = addToStringArray( registeredPortalServerBuildNumbers, tempRegisteredPortalServerBuildNumber );

                        configuredPortalServerVersions = addToStringArray( configuredPortalServerVersions, tempConfiguredPortalServerVersion );

                        registeredLicenses = addToStringArray( registeredLicenses, tempRegisteredLicense );
                    }
                }
            }
        } catch ( GSServiceException gssex ) {
        }
    }

    /**
     * macOS form: the default registration plist in the preferences folder, then instance plists
     * there.
     */
    private void searchRegisteredPortalServerImplMac() {
        String subKey = "/BIMcloud Manager";
        String plistPath = "/Library/Preferences/com.bellano.BIMcloud.plist";

        if ( !new File( plistPath ).exists() ) {
        } else if ( !instanceSuffix.equals( "" ) ) {
        } else {
            registeredPortalServerVersion = getValueFromPlistFile( plistPath, subKey + "/Version Number" );
            if ( registeredPortalServerVersion == null ) {
                registeredPortalServerVersion = "";
            }

            registeredPortalServerCountry = getValueFromPlistFile( plistPath, subKey + "/Country" );
            if ( registeredPortalServerCountry == null ) {
                registeredPortalServerCountry = "";
            }

            registeredPortalServerBuildNumber = getValueFromPlistFile( plistPath, subKey + "/Build Number" );
            if ( registeredPortalServerBuildNumber == null ) {
                registeredPortalServerBuildNumber = "";
            }

            registeredLicense = getValueFromPlistFile( plistPath, subKey + "/License" );
            if ( registeredLicense == null ) {
                registeredLicense = "";
            }
            if ( !registeredLicense.equals( "" )
                 && !registeredLicense.equals( "Free" )
                 && !registeredLicense.equals( "Enterprise" )
                 && !registeredLicense.equals( "Studio" )
            ) {
                registeredLicense = "unknown";
            }

            // The configured flag is compared as the string "1" because plist values come back as
            // strings.
            String configured = getValueFromPlistFile( plistPath, subKey + "/Configured" );
            if ( configured == null ) {
                configured = "";
            }
            if ( configured.equals( "1" ) ) {
                configuredPortalServerVersion = registeredPortalServerVersion;
            }
        }

        // Lists the system preferences folder; a null or empty listing ends the search.
        File plists[] = new File( "/Library/Preferences" ).listFiles();

        if ( ( plists == null ) || ( plists.length <= 0 ) ) {
            return;
        }
        Arrays.sort(plists, fileNameComparator );

        for ( int i = 0; i < plists.length; i++ ){
            // Skips every file that is not an instance registration plist matching the optional
            // suffix.
            if ( !( plists[i].getName().startsWith( "com.bellano.BIMcloud " ) && plists[i].getName().endsWith( ".plist" ) && ( instanceSuffix.equals( "" ) || ( !instanceSuffix.equals( "" ) && plists[i].getName().endsWith( instanceSuffix + ".plist" ) ) ) ) ) {
                continue;
            }
            String tempRegisteredPortalServerVersion = getValueFromPlistFile( plists[i].getAbsolutePath(), subKey + "/Version Number" );
            if ( tempRegisteredPortalServerVersion == null ) {
                tempRegisteredPortalServerVersion = "";
            }
            String tempRegisteredPortalServerCountry = getValueFromPlistFile( plists[i].getAbsolutePath(), subKey + "/Country" );
            if ( tempRegisteredPortalServerCountry == null ) {
                tempRegisteredPortalServerCountry = "";
            }
            String tempRegisteredPortalServerBuildNumber = getValueFromPlistFile( plists[i].getAbsolutePath(), subKey + "/Build Number" );
            if ( tempRegisteredPortalServerBuildNumber == null ) {
                tempRegisteredPortalServerBuildNumber = "";
            }
            String tempRegisteredLicense = getValueFromPlistFile( plists[i].getAbsolutePath(), subKey + "/License" );
            if ( tempRegisteredLicense == null ) {
                tempRegisteredLicense = "";
            }
            if ( !tempRegisteredLicense.equals( "" )
                 && !tempRegisteredLicense.equals( "Free" )
                 && !tempRegisteredLicense.equals( "Enterprise" )
                 && !tempRegisteredLicense.equals( "Studio" )
            ) {
                tempRegisteredLicense = "unknown";
            }

            String tempConfiguredPortalServerVersion = "";
            String configured = getValueFromPlistFile( plists[i].getAbsolutePath(), subKey + "/Configured" );
            if ( configured == null ) {
                configured = "";
            }
            if ( configured.equals( "1" ) ) {
                tempConfiguredPortalServerVersion = tempRegisteredPortalServerVersion;
            }

            // Same rule as on Windows: only entries with a version are appended, keeping the five
            // arrays aligned.
            if ( !tempRegisteredPortalServerVersion.equals( "" ) ) {
                registeredPortalServerVersions = addToStringArray( registeredPortalServerVersions, tempRegisteredPortalServerVersion );
                registeredPortalServerCountries = addToStringArray( registeredPortalServerCountries, tempRegisteredPortalServerCountry );
                registeredPortalServerBuildNumbers = addToStringArray( registeredPortalServerBuildNumbers, tempRegisteredPortalServerBuildNumber );

                configuredPortalServerVersions = addToStringArray( configuredPortalServerVersions, tempConfiguredPortalServerVersion );

                registeredLicenses = addToStringArray( registeredLicenses, tempRegisteredLicense );
            }
        }
    }

    /**
     * Picks the Windows or macOS search for installed model servers.
     */
    private void searchInstalledBIMModelServers() {
        if ( !OS.isMacOSX() ) {
            searchInstalledBIMModelServersImplWin();
        } else {
            searchInstalledBIMModelServersImplMac();
        }
    }

    /**
     * Searches the default installer key and then every instance installer key for model server
     * subkeys.
     */
    private void searchInstalledBIMModelServersImplWin() {
        String keyRoot = "SOFTWARE\\Bellano";
        String key = "SOFTWARE\\Bellano\\BIMcloud Installers";
        try {
            GSWinRegistryUtilsService gswrs =(GSWinRegistryUtilsService) GSServiceManager.getServiceManager().getService( GSWinRegistryUtilsService.NAME, this );
            // registry view: WOW64MODE_64KEY on a 64-bit OS, WOW64MODE_32KEY otherwise
            int wow64Mode = gswrs.is64BitOS() ? GSWinRegistryUtilsService.WOW64MODE_64KEY : GSWinRegistryUtilsService.WOW64MODE_32KEY;
            // The default key is searched only when no suffix is set; the helper itself returns
            // when that key is missing.
            if ( gswrs.keyExists( GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, keyRoot ) && instanceSuffix.equals( "" ) ) {
                searchInstalledBIMModelServersImplWinInOneKey( key, gswrs, wow64Mode );
            }
            String[] subKeysRoot = gswrs.getSubKeyNames( GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, keyRoot );
            if ( subKeysRoot == null ) {
                return;
            }
            if ( subKeysRoot.length == 0 ) {
                return;
            }
            Arrays.sort( subKeysRoot );
            for ( int i = 0; i < subKeysRoot.length; i++ ) {
                // Instance keys must start with the installer prefix and, with a suffix set, end
                // with it.
                if ( subKeysRoot[i].startsWith( "BIMcloud Installers " )
                     && ( instanceSuffix.equals( "" )
                          || ( ( !instanceSuffix.equals( "" ) ) && subKeysRoot[i].endsWith( instanceSuffix ) )
                   )
                ) {
                    searchInstalledBIMModelServersImplWinInOneKey( keyRoot + "\\" + subKeysRoot[i], gswrs, wow64Mode );
                }
            }
        } catch ( GSServiceException gssex ) {
        }
    }

    /**
     * Scans one installer key for model server subkeys, in sorted order. Each subkey is appended
     * only when it has version, release, country, folder and original build and its folder exists.
     */
    private void searchInstalledBIMModelServersImplWinInOneKey( String key, GSWinRegistryUtilsService gswrs, int wow64Mode ) {
        if ( !gswrs.keyExists( GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key ) ) {
            return;
        }
        String[] subKeys = gswrs.getSubKeyNames( GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key );
        if ( subKeys == null ) {
            return;
        }
        if ( subKeys.length == 0 ) {
            return;
        }
        Arrays.sort( subKeys );
        for ( int i = 0; i < subKeys.length; i++ ) {
            // Only subkeys starting with the model server prefix are read.
            if ( !subKeys[i].startsWith( "BIMcloud Server " ) ) {
                continue;
            }
            String installerVersion = gswrs.getRegistryValue( GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key + "\\" + subKeys[i], "Installer Version", false );
            if ( installerVersion == null ) {
                installerVersion = "";
            }
            String installerReleaseType = gswrs.getRegistryValue( GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key + "\\" + subKeys[i], "Installer Release", false );
            if ( installerReleaseType == null ) {
                installerReleaseType = "";
            }
            if ( installerReleaseType.equals( "R" ) ) {
                installerReleaseType = "release";
            }
            String installerCountry = gswrs.getRegistryValue( GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key + "\\" + subKeys[i], "Installer Country", false );
            if ( installerCountry == null ) {
                installerCountry = "";
            }
            String installerFolder = gswrs.getRegistryValue( GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key + "\\" + subKeys[i], "Installer Folder", false );
            if ( installerFolder == null ) {
                installerFolder = "";
            } else {
                // Slashes are normalised only when a folder value exists.
                installerFolder = installerFolder.replace('/','\\');
            }
            String uninstallerFolder = gswrs.getRegistryValue( GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key + "\\" + subKeys[i], "Uninstaller Full Silent Command", false );
            if ( uninstallerFolder == null ) {
                uninstallerFolder = "";
            } else  if ( !uninstallerFolder.equals( "" ) ) {
                File file = new File( uninstallerFolder );
                // The uninstaller folder is the parent of the silent command path.
                uninstallerFolder = file.getParent();
            }
            String installerUpdaterName = gswrs.getRegistryValue( GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key + "\\" + subKeys[i], "Installer Updater Name", false );
            if ( installerUpdaterName == null ) {
                installerUpdaterName = "";
            }
            String installerOriginalBuildNumber = gswrs.getRegistryValue( GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key + "\\" + subKeys[i], "Installer Original Build Number", false );
            if ( installerOriginalBuildNumber == null ) {
                installerOriginalBuildNumber = "";
            }
            String installerProductVersionXmlBuildNumber = "";

            // entries whose installer folder is gone are ignored
            if ( !( new File( installerFolder ).exists() ) ) {
                installerVersion = "";
                installerReleaseType = "";
                installerCountry = "";
                installerFolder = "";
                installerUpdaterName = "";
                installerOriginalBuildNumber = "";
            } else {
                installerProductVersionXmlBuildNumber = getProductVersionXmlValue( installerFolder + "/ProductVersion.xml", "buildnumber" );
            }

            // An entry is accepted only with all five values set. A missing folder empties them
            // above, so such entries are dropped; uninstaller and updater may still be empty.
            if ( installerVersion.length() > 0
                 && installerReleaseType.length() > 0
                 && installerCountry.length() > 0
                 && installerFolder.length() > 0
                 && installerOriginalBuildNumber.length() > 0
            ) {
                installedBIMModelServerVersions = addToStringArray( installedBIMModelServerVersions, installerVersion );
                installedBIMModelServerReleaseTypes = addToStringArray( installedBIMModelServerReleaseTypes, installerReleaseType );
                installedBIMModelServerCountries = addToStringArray( installedBIMModelServerCountries, installerCountry );
                installedBIMModelServerFolderPaths = addToStringArray( installedBIMModelServerFolderPaths, installerFolder );
                installedBIMModelServerUninstallerFolderPaths = addToStringArray( installedBIMModelServerUninstallerFolderPaths, uninstallerFolder );
                installedBIMModelServerUpdaterNames = addToStringArray( installedBIMModelServerUpdaterNames, installerUpdaterName );
                installedBIMModelServerOriginalBuildNumbers = addToStringArray( installedBIMModelServerOriginalBuildNumbers, installerOriginalBuildNumber );
                installedBIMModelServerProductVersionXmlBuildNumbers = addToStringArray( installedBIMModelServerProductVersionXmlBuildNumbers, installerProductVersionXmlBuildNumber );

                // The updater name of the model at the version being installed is kept separately
                // for later use.
                if ( installerVersion.equals( versionThousandForm ) ) {
                    installedBIMModelServerUpdaterNameCurrentVersion = installerUpdaterName;
                }

                // versionThousandForm sorting before the found version marks a newer installed
                // model.
                if ( versionThousandForm.compareTo( installerVersion ) < 0 ) {
                    installedNewerBIMModelServerVersion = installerVersion;
                }
                installedBIMModelServerVersion = installerVersion;
                if ( !installerReleaseType.equals( "" ) ) {
                    foundReleaseType = installerReleaseType;
                }
            }
        }
    }

	/**
	 * macOS form: the default installer plist first, then instance installer plists in the shared
	 * folder.
	 */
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
		    		if (plistsInstallers[i].getName().startsWith("com.bellano.BIMcloudInstallers ") && plistsInstallers[i].getName().endsWith(".plist") && (instanceSuffix.equals("") || (!instanceSuffix.equals("") && plistsInstallers[i].getName().endsWith(instanceSuffix + ".plist"))))
		    		{
		    			searchInstalledBIMModelServersImplMacInOneKey(plistsInstallers[i].getAbsolutePath());
		    		}
		    	}
		    }
		}
	}
	
	/**
	 * Reads top-level keys from one installer plist and accepts model server entries with the same
	 * five-value rule as on Windows.
	 */
	private void searchInstalledBIMModelServersImplMacInOneKey(String plistPath)
	{
			// Get All Subkeys
			String[] subKeys = getKeysFromPlistFile(plistPath);
			// Null means the plist service or the file could not be opened.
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
					// The plist release code "v" is stored as "release".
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
						// Cuts the command at the uninstaller.app bundle, leaving its parent
						// folder without the trailing separator.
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
					// A missing folder empties the entry, so the acceptance test below rejects it.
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
	
	/**
	 * Picks the Windows or macOS search for registered model servers.
	 */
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
	
	/**
	 * Reads the model list from the default registration key and from each instance registration
	 * key.
	 */
	private void searchRegisteredBIMModelServersImplWin()
	{
		String keyRoot = "SOFTWARE\\Bellano";
		String key = "SOFTWARE\\Bellano\\BIMcloud";
		try
		{
			GSWinRegistryUtilsService gswrs =(GSWinRegistryUtilsService) GSServiceManager.getServiceManager().getService(GSWinRegistryUtilsService.NAME, this);
			int wow64Mode = (gswrs.is64BitOS()) ? GSWinRegistryUtilsService.WOW64MODE_64KEY : GSWinRegistryUtilsService.WOW64MODE_32KEY;
			
			// Check root
			if (gswrs.keyExists(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, keyRoot) && instanceSuffix.equals(""))
			{
				// The default registration key is read only when no suffix is set.
				searchRegisteredBIMModelServersImpWinInOneKey(key, gswrs, wow64Mode);
			}
			
			// Check other instances with suffixes
			String[] subKeysRoot = gswrs.getSubKeyNames(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, keyRoot);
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
				// Registration keys only: the registration prefix without the installer prefix,
				// then the optional suffix filter.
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
	
	/**
	 * Reads one registration key's model list and the per-version country, build and configured
	 * values from its subkeys.
	 */
	private void searchRegisteredBIMModelServersImpWinInOneKey(String key, GSWinRegistryUtilsService gswrs, int wow64Mode)
	{
		if (!gswrs.keyExists(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key))
		{
			return;
		}
		// The value is a bracketed list; the code below splits it into versions.
		String registeredVersions = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key, "Installed BIMcloud Servers", false);
		if (registeredVersions == null)
		{
			return;
		}
		// Example: "[2010][2100]" becomes "2010|2100" after the replacements and splits into
		// ["2010","2100"].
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
			for (int i = 0; i < registeredVersionsArray.length; i++)
			{
				registeredBIMModelServerVersions = addToStringArray(registeredBIMModelServerVersions, registeredVersionsArray[i]);
				// Per-version data lives in a subkey named with the model server prefix and the
				// version, under the same key.
				String country = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key + "\\" + "BIMcloud Server " + registeredVersionsArray[i], "Country", false);
				if (country == null)
				{
					country = "";
				}
				registeredBIMModelServerCountries = addToStringArray(registeredBIMModelServerCountries, country);
				
				String buildNumber = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key + "\\" + "BIMcloud Server " + registeredVersionsArray[i], "Build Number", false);
				if (buildNumber == null)
				{
					buildNumber = "";
				}
				registeredBIMModelServerBuildNumbers = addToStringArray(registeredBIMModelServerBuildNumbers, buildNumber);
				
				// 1 = configured
				int configured = gswrs.get32BitValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key + "\\" + "BIMcloud Server " + registeredVersionsArray[i], "Configured");
				// Only configured versions are added, so configuredBIMModelServerVersions is not
				// index-aligned with the registered arrays.
				if (configured == 1)
				{
					configuredBIMModelServerVersions = addToStringArray(configuredBIMModelServerVersions, registeredVersionsArray[i]);
				}
			}
		}
	}
	
	/**
	 * macOS form reading the model list from the registration plists.
	 */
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
	    		if (plists[i].getName().startsWith("com.bellano.BIMcloud ") && plists[i].getName().endsWith(".plist") && (instanceSuffix.equals("") || (!instanceSuffix.equals("") && plists[i].getName().endsWith(instanceSuffix + ".plist"))))
	    		{
	    			searchRegisteredBIMModelServersImpMacInOneKey(plists[i].getAbsolutePath());
	    		}
	    	}
		}
	}
	
	/**
	 * Same list parsing from a plist value; per-version values come from keys named with the model
	 * prefix and the version.
	 */
	private void searchRegisteredBIMModelServersImpMacInOneKey(String plistPath)
	{
			// Registered Versions
			String registeredVersions = getValueFromPlistFile(plistPath, "/" + "Installed BIMcloud Servers");
			// A missing value becomes "", which the length test below treats as an empty list.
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
				for (int i = 0; i < registeredVersionsArray.length; i++)
				{
					registeredBIMModelServerVersions = addToStringArray(registeredBIMModelServerVersions, registeredVersionsArray[i]);
	            	// Registered Country
	            	String country = getValueFromPlistFile(plistPath, "/" + "BIMcloud Server " + registeredVersionsArray[i] + "/Country");
	            	if (country == null)
	            	{
	            		country = "";
	            	}
	            	registeredBIMModelServerCountries = addToStringArray(registeredBIMModelServerCountries, country);
	            	
	            	// Registered Build Number
	            	String buildNumber = getValueFromPlistFile(plistPath, "/" + "BIMcloud Server " + registeredVersionsArray[i] + "/Build Number");
	            	if (buildNumber == null)
	            	{
	            		buildNumber = "";
	            	}
	            	registeredBIMModelServerBuildNumbers = addToStringArray(registeredBIMModelServerBuildNumbers, buildNumber);
	            	
	            	// "1" = configured
	            	String configured = getValueFromPlistFile(plistPath, "/" + "BIMcloud Server " + registeredVersionsArray[i] + "/Configured");
	            	if (configured == null)
	            	{
	            		configured = "";
	            	}
					if (configured.equals("1"))
					{
							configuredBIMModelServerVersions = addToStringArray(configuredBIMModelServerVersions, registeredVersionsArray[i]);
					}
				}
			}
	}
	
	/**
	 * Picks the Windows or macOS search for the installed proxy.
	 */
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
	
	/**
	 * Reads only the proxy subkey of the default installer key; no instance keys are scanned for a
	 * proxy.
	 */
	private void searchInstalledProxyServerImplWin()
	{
		String key = "SOFTWARE\\Bellano\\BIMcloud Installers";
		String subKey = "\\BIMcloud Proxy";
		try
		{
			GSWinRegistryUtilsService gswrs =(GSWinRegistryUtilsService) GSServiceManager.getServiceManager().getService(GSWinRegistryUtilsService.NAME, this);
			int wow64Mode = (gswrs.is64BitOS()) ? GSWinRegistryUtilsService.WOW64MODE_64KEY : GSWinRegistryUtilsService.WOW64MODE_32KEY;
	
			// Without the installer key or the proxy subkey, the proxy fields stay as reset.
			if (!gswrs.keyExists(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key))
			{
				return;
			}
			if (!gswrs.keyExists(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key + subKey))
			{
				return;
			}
			
			// Installer Version of the installed BIMcloud Proxy
			installedProxyServerVersion = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key + subKey, "Installer Version", false);
			if (installedProxyServerVersion == null)
			{
				installedProxyServerVersion = "";
			}
			
			// Installer Release Type of the installed BIMcloud Proxy
			installedProxyServerReleaseType = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key + subKey, "Installer Release", false);
			if (installedProxyServerReleaseType == null)
			{
				installedProxyServerReleaseType = "";
			}
			if (installedProxyServerReleaseType.equals("R"))
			{
				installedProxyServerReleaseType = "release";
			}
			
			// Installer Country of the installed BIMcloud Proxy
			installedProxyServerCountry = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key + subKey, "Installer Country", false);
			if (installedProxyServerCountry == null)
			{
				installedProxyServerCountry = "";
			}
			
			// Installer Folder of the installed BIMcloud Proxy
			installedProxyServerFolderPath = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key + subKey, "Installer Folder", false);
			if (installedProxyServerFolderPath == null)
			{
				installedProxyServerFolderPath = "";
			}
			
			// Fix Installer Folder if there was any / instead of \
			installedProxyServerFolderPath = installedProxyServerFolderPath.replace('/', '\\');
			
			// Uninstaller Folder of the installed BIMcloud Proxy
			installedProxyServerUninstallerFolderPath = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key + subKey, "Uninstaller Full Silent Command", false);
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
				// The uninstaller folder is the parent of the silent command path.
				installedProxyServerUninstallerFolderPath = new File(installedProxyServerUninstallerFolderPath).getParent();
			}
			
			// Updater Name of the installed BIMcloud Proxy
			installedProxyServerUpdaterName = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key + subKey, "Installer Updater Name", false);
			if (installedProxyServerUpdaterName == null)
			{
				installedProxyServerUpdaterName = "";
			}
			
			// Installer Original Build Number of the installed BIMcloud Proxy
			installedProxyServerOriginalBuildNumber = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key + subKey, "Installer Original Build Number", false);
			if (installedProxyServerOriginalBuildNumber == null)
			{
				installedProxyServerOriginalBuildNumber = "";
			}
			
			// A missing installer folder clears the proxy fields, so the proxy counts as not
			// installed.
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
				// The build from ProductVersion.xml is read only for an existing folder.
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
	
	/**
	 * Reads the proxy entry from the default installer plist only.
	 */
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
			// Cuts the command at the uninstaller.app bundle to get the uninstaller folder.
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
		
		// A missing folder clears the proxy fields, as on Windows.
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
	
	/**
	 * Picks the Windows or macOS search for the registered proxy.
	 */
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

	/**
	 * Reads the proxy registration from the default registration key only. A missing key leaves
	 * every registered proxy field as reset.
	 */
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
			// registry view: WOW64MODE_64KEY on 64-bit systems, WOW64MODE_32KEY otherwise
			int wow64Mode = gswrs.is64BitOS() ? GSWinRegistryUtilsService.WOW64MODE_64KEY
											  : GSWinRegistryUtilsService.WOW64MODE_32KEY;

			// root key HKEY_LOCAL_MACHINE is the machine-wide hive
			if (gswrs.keyExists (GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, REGBIMPROXY_REGKEY) == false)
			    return;
			if (gswrs.keyExists (GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, REGBIMPROXY_REGKEY + REGBIMPROXY_SUBKEY) == false)
				return;

			registeredProxyServerVersion = gswrs.getRegistryValue (GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, REGBIMPROXY_REGKEY + REGBIMPROXY_SUBKEY, REGBIMPROXY_VERSION, false);
			if (registeredProxyServerVersion == null)
				registeredProxyServerVersion = "";

			registeredProxyServerCountry = gswrs.getRegistryValue (GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, REGBIMPROXY_REGKEY + REGBIMPROXY_SUBKEY, REGBIMPROXY_COUNTRY, false);
			if (registeredProxyServerCountry == null)
				registeredProxyServerCountry = "";

			registeredProxyServerBuildNumber = gswrs.getRegistryValue (GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, REGBIMPROXY_REGKEY + REGBIMPROXY_SUBKEY, REGBIMPROXY_BUILDNUMBER, false);
			if (registeredProxyServerBuildNumber == null)
				registeredProxyServerBuildNumber = "";
		    // A Configured value of 1 copies the registered version into
		    // configuredProxyServerVersion.
		    if (gswrs.get32BitValue (GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, REGBIMPROXY_REGKEY + REGBIMPROXY_SUBKEY, REGBIMPROXY_CONFIGURED) == 1)
		    	configuredProxyServerVersion = registeredProxyServerVersion;
		} catch (GSServiceException gssex) {

		}
	}

	/**
	 * macOS form: the proxy entry of the default registration plist, with every value read as a
	 * string.
	 */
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
		// Only the exact string "1" counts as configured.
		if (configured.equals("1"))
			configuredProxyServerVersion = registeredProxyServerVersion;
	}

	/**
	 * Compares the ProductVersion.xml build of a same-version manager with minimumBuildNumber and
	 * buildNumber. Example with minimum 3000 and build 3200: 2900 gives notSuitable, 3100
	 * suitable, 3300 newer, and 3200 changes nothing.
	 */
	private void searchNewerOrOlderBuildPortal()
	{
	// compares the build in ProductVersion.xml of a same-version instance with the build being installed
	if (installedPortalServerVersion.equals(versionThousandForm))
	{
		String productVersionXmlPath = installedPortalServerFolderPath + "/ProductVersion.xml"; 
		// A missing ProductVersion.xml ends the whole method, so the instance loop below is not
		// reached either.
		if (new File(productVersionXmlPath).exists() == false)
			return;
		
		String foundBuildNumber = getProductVersionXmlValue(productVersionXmlPath, "buildnumber");
		if (Integer.parseInt(foundBuildNumber) < Integer.parseInt(minimumBuildNumber))
		{
			earlierBuildFound = "notSuitable";
			earlierBuildFoundPortal = "notSuitable";
			earlierBuildNumber = foundBuildNumber;
			earlierBuildNumberPortal = foundBuildNumber;
			// Clearing both statuses makes the caller skip the updater name and moves the
			// component out of the installed-registered and installed-not-registered location
			// branches.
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
	
	// Instances are checked when the default gave no decision; the first same-version instance
	// with a differing build decides.
	for (int i = 0; i < installedPortalServerVersions.length; i++)
	{
		if (installedPortalServerVersions[i].equals(versionThousandForm))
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
	
	/**
	 * Checks a same-version manager only against licenseUpgradeMinimumBuildNumber and flags
	 * notSuitable below it, without touching any status.
	 */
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
	
	// Instances are scanned like the default; the first one below the upgrade minimum decides.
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
	
	/**
	 * Returns the manager updater name unless the build between its first two '-' signs is not
	 * newer than buildNumber. Example: "a-3300-b" with build 3200 is returned, with build 3400
	 * gives "".
	 */
	private String getPortalUpdaterName()
	{
	String updaterName = installedPortalServerUpdaterName;
	if (updaterName.equals (""))
		return "";
	// the hotfix build number sits between the first and the second minus sign
	int indexminussign = updaterName.indexOf("-");
	// Names with fewer than two '-' signs are returned unchanged.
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
	
	/**
	 * Model form of the build comparison. Only the first instance at versionThousandForm is
	 * examined, and the method returns after it whatever the outcome.
	 */
	private void searchNewerOrOlderBuildModel()
	{
	// only the first instance of the same version is examined
	for (int i = 0; i < installedBIMModelServerVersions.length; i++)
	{
		if (installedBIMModelServerVersions[i].equals(versionThousandForm))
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
	
	/**
	 * Model form of the license upgrade check, again limited to the first same-version instance.
	 */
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
	
	/**
	 * Applies the hotfix-build rule to the updater name of the first model instance at
	 * versionThousandForm; "" when none matches.
	 */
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
	
	/**
	 * Proxy form of the build comparison. It reads ProductVersion.xml from the proxy folder
	 * without checking the proxy version.
	 */
	private void searchNewerOrOlderBuildProxy()
	{
	// compares the build in ProductVersion.xml of the installed proxy with the build being installed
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
	
	/**
	 * Proxy form of the license upgrade check, flagging notSuitable below
	 * licenseUpgradeMinimumBuildNumber.
	 */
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
	
	/**
	 * Proxy updater name with the same hotfix-build rule as the manager.
	 */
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
	
	/**
	 * Picks the Windows or macOS search for any live component record, regardless of version or
	 * suffix.
	 */
	private void searchAnyInstalledOrRegisteredInstance()
	{
		if(!OS.isMacOSX())
			searchAnyInstalledOrRegisteredInstanceImplWin();
		else
			searchAnyInstalledOrRegisteredInstanceImplMac();
	}

	/**
	 * Stops at the first live record. Installer records need both the installer folder and the
	 * uninstaller command path to exist; registration records need the configurator tool path to
	 * exist. Finding one sets anyInstanceFound.
	 */
	private void searchAnyInstalledOrRegisteredInstanceImplWin() {
		GSLogAll gsLogAll = null;
		WizardBean wizardBean = getWizardTree().findWizardBean("gslogall");
		if (wizardBean != null)
			gsLogAll = (GSLogAll) wizardBean;
		
		String keyRoot = "SOFTWARE\\Bellano";
		String keyInstallers = "SOFTWARE\\Bellano\\BIMcloud Installers";
		String key = "SOFTWARE\\Bellano\\BIMcloud";
		String subKeyPortalServer = "BIMcloud Manager";
		String subKeyBIMModelServer = "BIMcloud Server";
		String subKeyProxyServer = "BIMcloud Proxy";
		
		String[] subKeysRoot;
		String[] subKeysInstallerInstances;
		String[] subKeysRegisteredInstances;
		
		try {
			GSWinRegistryUtilsService gswrs = (GSWinRegistryUtilsService) GSServiceManager.getServiceManager().getService(GSWinRegistryUtilsService.NAME, this);
			// registry view: WOW64MODE_64KEY on a 64-bit OS, WOW64MODE_32KEY otherwise
			int wow64Mode = gswrs.is64BitOS() ? GSWinRegistryUtilsService.WOW64MODE_64KEY : GSWinRegistryUtilsService.WOW64MODE_32KEY;
			
			if (!gswrs.keyExists(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, keyRoot))
				return;
			
			subKeysRoot = gswrs.getSubKeyNames(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, keyRoot);
			if (subKeysRoot == null)
				return;
			if (subKeysRoot.length == 0)
				return;
			
			Arrays.sort(subKeysRoot);		
			for (int i = 0; i < subKeysRoot.length; i++) {
				// Installer instance keys are checked first within each root subkey, in sorted
				// order.
				if (subKeysRoot[i].startsWith("BIMcloud Installers ")) { // installer references found
					subKeysInstallerInstances = gswrs.getSubKeyNames(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, keyRoot + "\\" + subKeysRoot[i]);	
					if (subKeysInstallerInstances == null || subKeysInstallerInstances.length ==0)
						continue;
					Arrays.sort(subKeysInstallerInstances);
					
					// Manager and proxy subkeys match exactly; model subkeys match by prefix
					// because each carries a version.
					for (int j = 0; j < subKeysInstallerInstances.length; j++) {
						if (subKeysInstallerInstances[j].equals(subKeyPortalServer) ||
								subKeysInstallerInstances[j].startsWith(subKeyBIMModelServer + " ") ||
								subKeysInstallerInstances[j].equals(subKeyProxyServer)) {
							
							boolean installFolderExists = false;
							boolean uninstallerExists = false;
							
							String installerFolderPath = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode,
									keyRoot + "\\" + subKeysRoot[i] + "\\" + subKeysInstallerInstances[j],
									"Installer Folder", false);
							if (installerFolderPath == null)
								installerFolderPath = "";
							
							installerFolderPath = installerFolderPath.replace('/', '\\');
							if (new File(installerFolderPath).exists())
								installFolderExists = true;
							
							String unInstallerPath = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode,
									keyRoot + "\\" + subKeysRoot[i] + "\\" + subKeysInstallerInstances[j],
									"Uninstaller Full Silent Command", false);
							if (unInstallerPath == null)
								unInstallerPath = "";
							
							unInstallerPath = unInstallerPath.replace('/', '\\');
							// The whole uninstaller command string is tested as a file path.
							if (new File(unInstallerPath).exists())
								uninstallerExists = true;
							
							if (installFolderExists && uninstallerExists) {
								if (gsLogAll != null)									
									gsLogAll.log("GetEBSInformationWizardAction (" + getBeanId() + "): searchAnyInstalledOrRegisteredInstanceImplWin: " + subKeysInstallerInstances[j] + " installer instance found.");
								anyInstanceFound = "found";
								
								return;
							}
						}
					}
				}
				else if (subKeysRoot[i].startsWith("BIMcloud ") && !subKeysRoot[i].startsWith("BIMcloud Installers")) { // reg references found
					// Registration keys: a component counts when its configurator tool path
					// exists.
					subKeysRegisteredInstances = gswrs.getSubKeyNames(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, keyRoot + "\\" + subKeysRoot[i]);
					if (subKeysRegisteredInstances == null || subKeysRegisteredInstances.length ==0)
						continue;
					Arrays.sort(subKeysRegisteredInstances);
					
					for (int j = 0; j < subKeysRegisteredInstances.length; j++) {
						if (subKeysRegisteredInstances[j].equals(subKeyPortalServer) ||
								subKeysRegisteredInstances[j].startsWith(subKeyBIMModelServer + " ") ||
								subKeysRegisteredInstances[j].equals(subKeyProxyServer)) {
							
							String configuratorToolPath = gswrs.getRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode,
									keyRoot + "\\" + subKeysRoot[i] + "\\" + subKeysRegisteredInstances[j],
									"Configurator Tool Path", false);
							if (configuratorToolPath == null)
								configuratorToolPath = "";
							
							configuratorToolPath = configuratorToolPath.replace('/', '\\');
							if (new File(configuratorToolPath).exists()) {
								if (gsLogAll != null)
									gsLogAll.log("GetEBSInformationWizardAction (" + getBeanId() + "): searchAnyInstalledOrRegisteredInstanceImplWin: " + subKeysRegisteredInstances[j] + " registered instance found.");
								anyInstanceFound = "found";
								
								return;
							}
						}
					}
				}
			}
			
		} catch (GSServiceException gssex) {}		
	}
	
	/**
	 * macOS form: installer plists in the shared folder first, then registration plists in the
	 * preferences folder, returning at the first live component.
	 */
	private void searchAnyInstalledOrRegisteredInstanceImplMac() {
		GSLogAll gsLogAll = null;
		WizardBean wizardBean = getWizardTree().findWizardBean("gslogall");
		if (wizardBean != null)
			gsLogAll = (GSLogAll) wizardBean;
		
		String plistsFolderPath = "/Library/Preferences";
		String plistsInstallersFolderPath = "/Users/Shared/BELLANO";
		
		String subKeyPortalServer = "BIMcloud Manager";
		String subKeyBIMModelServer = "BIMcloud Server";
		String subKeyProxyServer = "BIMcloud Proxy";
		
		File[] plists;
		File[] plistsInstallers;
		String[] subKeysRegisteredInstances;
		String[] subKeysInstallerInstances;
		
		plistsInstallers = new File(plistsInstallersFolderPath).listFiles();
		if (plistsInstallers != null)
			Arrays.sort(plistsInstallers, fileNameComparator);
		
		if (plistsInstallers != null && plistsInstallers.length > 0) {
			for (int i = 0; i < plistsInstallers.length; i++) {
				if (plistsInstallers[i].getName().startsWith("com.bellano.BIMcloudInstallers ") && plistsInstallers[i].getName().endsWith(".plist")) {
					subKeysInstallerInstances = getKeysFromPlistFile(plistsInstallers[i].getAbsolutePath());
					if (subKeysInstallerInstances != null && subKeysInstallerInstances.length > 0) {
						for (int j = 0; j < subKeysInstallerInstances.length; j++) {
							if (subKeysInstallerInstances[j].equals(subKeyPortalServer)
									|| subKeysInstallerInstances[j].startsWith(subKeyBIMModelServer + " ")
									|| subKeysInstallerInstances[j].equals(subKeyProxyServer)) {
								
								boolean installFolderExists = false;
								boolean uninstallerExists = false;
								
								String installerFolderPath = getValueFromPlistFile(plistsInstallers[i].getAbsolutePath(), "/" + subKeysInstallerInstances[j] + "/Installer Folder");
								if (installerFolderPath == null)
									installerFolderPath = "";
								// Backslashes are turned into forward slashes before File.exists
								// is called on the path.
								installerFolderPath = installerFolderPath.replaceAll("\\\\", "/");
								if (new File(installerFolderPath).exists())
									installFolderExists = true;
								
								String unInstallerPath = getValueFromPlistFile(plistsInstallers[i].getAbsolutePath(), "/" + subKeysInstallerInstances[j] + "/Uninstaller Full Silent Command");
								if (unInstallerPath == null)
									unInstallerPath = "";
								unInstallerPath = unInstallerPath.replaceAll("\\\\", "/");
								if (new File(unInstallerPath).exists())
									uninstallerExists = true;
								
								if (installFolderExists && uninstallerExists) {
									if (gsLogAll != null)									
										gsLogAll.log("GetEBSInformationWizardAction (" + getBeanId() + "): searchAnyInstalledOrRegisteredInstanceImplMac: " + subKeysInstallerInstances[j] + " installer instance found.");
									anyInstanceFound = "found";
									
									return;
								}
							}
						}
					}
				}
			}
		}
		
		// Registration plists are read only when no installer plist produced a live instance.
		plists = new File(plistsFolderPath).listFiles();
		if (plists != null)
			Arrays.sort(plists, fileNameComparator);
		
		if (plists != null && plists.length > 0) {
			for (int i = 0; i < plists.length; i++) {
				if (plists[i].getName().startsWith("com.bellano.BIMcloud ") && plists[i].getName().endsWith(".plist")) {
					subKeysRegisteredInstances = getKeysFromPlistFile(plists[i].getAbsolutePath());
					if (subKeysRegisteredInstances != null && subKeysRegisteredInstances.length > 0) {
						for (int j = 0; j < subKeysRegisteredInstances.length; j++) {
							if (subKeysRegisteredInstances[j].equals(subKeyPortalServer)
									|| subKeysRegisteredInstances[j].startsWith(subKeyBIMModelServer + " ")
									|| subKeysRegisteredInstances[j].equals(subKeyProxyServer)) {
								
								String configuratorToolPath = getValueFromPlistFile(plists[i].getAbsolutePath(), "/" + subKeysRegisteredInstances[j] + "/Configurator Tool Path");
								if (configuratorToolPath == null)
									configuratorToolPath = "";
								configuratorToolPath = configuratorToolPath.replaceAll("\\\\", "/");
								if (new File(configuratorToolPath).exists()) {
									if (gsLogAll != null)									
										gsLogAll.log("GetEBSInformationWizardAction (" + getBeanId() + "): searchAnyInstalledOrRegisteredInstanceImplMac: " + subKeysRegisteredInstances[j] + " registered instance found.");
									anyInstanceFound = "found";
									
									return;
								}
							}
						}
					}
				}
			}
		}			
	}
	
	/**
	 * Returns the parent of the installer folder of the highest installed version across the
	 * default manager, manager instances, model instances and proxy, compared as strings; "" when
	 * nothing is installed.
	 */
	private String getNewestInstalledProductLocation() {
		String newestInstalledProductLocation = "";
		String version = "";
		
		if (!installedPortalServerVersion.equals("")) {
			version = installedPortalServerVersion;
			File temp = new File(installedPortalServerFolderPath).getParentFile();
			newestInstalledProductLocation = temp.getAbsolutePath();
		}
		
		for (int i = 0; i < installedPortalServerVersions.length; i++) {
			// Strictly greater only, so ties keep the component found first; for example a manager
			// "2100" and a model "2100" keep the manager's location.
			if (installedPortalServerVersions[i].compareTo(version) > 0) {
				version = installedPortalServerVersions[i];
				File temp = new File(installedPortalServerFolderPaths[i]).getParentFile();
				newestInstalledProductLocation = temp.getAbsolutePath();
			}
		}
		
		for (int i = 0; i < installedBIMModelServerVersions.length; i++) {
			if (installedBIMModelServerVersions[i].compareTo(version) > 0) {
				version = installedBIMModelServerVersions[i];
				File temp = new File(installedBIMModelServerFolderPaths[i]).getParentFile();
				newestInstalledProductLocation = temp.getAbsolutePath();
			}
		}
		
		// The proxy replaces the location when newer, but it is the last candidate, so version is
		// not updated.
		if (!installedProxyServerVersion.equals("")) {
			if (installedProxyServerVersion.compareTo(version) > 0) {
				File temp = new File(installedProxyServerFolderPath).getParentFile();
				newestInstalledProductLocation = temp.getAbsolutePath();
			}
		}
		
		return newestInstalledProductLocation;
	}
	
	/**
	 * Splits a four-character thousand-form version into a display form: "2000" gives "20", "2010"
	 * gives "20.1", "2015" gives "20.15". Shorter strings throw StringIndexOutOfBoundsException.
	 */
	public String splittedVersion(String version) {
		String versionMajor = version.substring(0, 2);
		String versionMinor = version.substring(2, 4);
		
		if (versionMinor.equals("00"))
			return versionMajor;
		else if (versionMinor.endsWith("0"))
			return versionMajor + "." + versionMinor.substring(0, 1);
		else return versionMajor + "." + versionMinor;
	}
		
	/**
	 * Returns a new array one element longer with s at the end; callers assign the result back to
	 * the field. A null s returns the input unchanged, and a null array with a non-null s gives a
	 * one-element array.
	 */
	private String[] addToStringArray(String[] sArray, String s) {
		
		if (sArray == null) {
			if (s != null) {
				String[] temp = {s};
				return temp;
			}
			else
				return null;
		}
		else {
			if (s != null) {
				String[] temp = new String[sArray.length + 1];
				System.arraycopy(sArray, 0, temp, 0, sArray.length);
				temp[temp.length-1] = s;
				return temp;
			}
			else
				return sArray;
		}		
	}
	
	/**
	 * Finds the first <valueName> element by plain text search rather than XML parsing and returns
	 * its text; "" when either tag is missing.
	 */
	private String getProductVersionXmlValue(String path, String valueName) {
		
		String xmlBody = getXmlBody(path);
		
		int pos = xmlBody.indexOf("<" + valueName + ">");
		if (pos != -1) {
			// Skips "<", the name and ">": with "buildnumber", pos moves 13 characters to the
			// start of "3200" in "<buildnumber>3200</buildnumber>".
			pos += 2 +valueName.length();
			int pos2 = xmlBody.indexOf("</" + valueName + ">", pos);
			if (pos2 != -1) {
				return xmlBody.substring(pos, pos2);
			}
		}
		return "";
	}
	
	/**
	 * Reads the whole file with the platform default charset; any IOException yields "".
	 */
	private String getXmlBody(String path) {
		String temp = "";
		
		try {
			StringBuffer buffer = new StringBuffer();
			int ch;
			FileInputStream fis = new FileInputStream(path);
			InputStreamReader isr = new InputStreamReader(fis);
			Reader in = new BufferedReader(isr);
			
			while ((ch = in.read()) > -1) {
				buffer.append((char) ch);
			}
			in.close();
			temp = buffer.toString();
			
		} catch(IOException ex) {
			temp = "";
		}
		
		return temp;
	}
		
	/**
	 * Reads one value by slash path from a plist through the property list service. It returns ""
	 * when the service or the file cannot be opened, and callers also turn a null from getProperty
	 * into "".
	 */
	private String getValueFromPlistFile(String path, String valueName) {
		GSMacPropertyListService mplService = null;
		try {
			mplService = (GSMacPropertyListService) GSServiceManager.getServiceManager().getService(GSMacPropertyListService.NAME, this);
		} catch (GSServiceException gssex) {
			logEvent(this, "err", gssex);
		}
		if (mplService == null)
			return "";
		
		GSMacPropertyList propertyList = null;
		try {
			propertyList = mplService.openPropertyList(path);
		} catch (IOException ioex) {
			logEvent(this, "err", ioex);
		}
		if (propertyList != null) {
			return propertyList.getProperty(valueName);
		}
		return "";
	}
	
	/**
	 * Returns the top-level keys of a plist, or null when the service or the file is unavailable;
	 * callers treat null and an empty array alike.
	 */
	private String[] getKeysFromPlistFile(String path) {
		GSMacPropertyListService mplService = null;
		try {
			mplService = (GSMacPropertyListService) GSServiceManager.getServiceManager().getService(GSMacPropertyListService.NAME, this);
		} catch (GSServiceException gssex) {
			logEvent(this, "err", gssex);
		}
		if (mplService == null)
			return null;
		
		GSMacPropertyList propertyList = null;
		try {
			propertyList = mplService.openPropertyList(path);
		} catch (IOException ioex) {
			logEvent(this, "err", ioex);
		}
		if (propertyList != null) {
			return propertyList.getKeys();
		}
		return null;
	}
	
	/**
	 * Only the Swing UI has a wait cursor; other UIs skip this.
	 */
	private void startWaitCursor() {
		if (getWizard().getUI() instanceof SwingWizardUI) {
			SwingWizardUI wizardUI = (SwingWizardUI)getWizard().getUI();
			wizardUI.setWaitCursor();
		}
	}
	
	/**
	 * Counterpart of startWaitCursor, called at the end of WriteDetectedInformation.
	 */
	private void stopWaitCursor() {
		if (getWizard().getUI() instanceof SwingWizardUI) {
			SwingWizardUI wizardUI = (SwingWizardUI)getWizard().getUI();
			wizardUI.setDefaultCursor();
		}
	}
	
	/**
	 * Tells the wizard builder which services and classes the action needs at run time.
	 */
	public void build(WizardBuilderSupport support) {
		support.putRequiredService("productService");
		support.putRequiredService("registryService");
		
		try {
			GSServiceManager.putClasses(support);
			try {
				GSServiceManager.getServiceManager().putService(GSWinRegistryUtilsService.NAME, support);
			} catch (GSServiceException gssex) {
				logEvent(this, "err", gssex);
			}
			// Java names a class's first anonymous class with the suffix $1, here the file name
			// comparator, so it is registered by name for packaging.
			support.putClass("com.bellano.ishield.GetEBSInformationWizardAction$1");
		} catch (java.io.IOException ioex) {
			logEvent(this, "err", ioex);
		}
		
		try {
			// The Mac plist and file services are registered only when OS.isMacOSX() is true
			// during build.
			if (OS.isMacOSX()) {
				try {
					GSServiceManager.getServiceManager().putService(GSMacPropertyListService.NAME, support);
					GSServiceManager.getServiceManager().putService(GSMacFileUtilsService.class.getName(), support);
				} catch (GSServiceException gssex) {
					logEvent(this, "err", gssex);
				}
			}
		} catch (java.io.IOException ioex) {
			logEvent(this, "err", ioex);
		}
		
		support.putRequiredService("win32Service");		
	}
	
	public void setInstalledPortalServerVersion(String installedPortalServerVersion) {
		// execute clears this field at the start of a run, so a value set here is only seen by
		// getters read before the next run.
		this.installedPortalServerVersion = installedPortalServerVersion;
	}
	
	public String getInstalledPortalServerVersion() {
		return installedPortalServerVersion;
	}
	
	public void setInstalledPortalServerVersions(String[] installedPortalServerVersions) {
		this.installedPortalServerVersions = installedPortalServerVersions;
	}
	
	public String[] getInstalledPortalServerVersions() {
		// Returns the field's own array, not a copy; after execute it holds one entry per existing
		// manager instance.
		return installedPortalServerVersions;
	}
	
	public void setInstalledPortalServerReleaseType(String installedPortalServerReleaseType) {
		this.installedPortalServerReleaseType = installedPortalServerReleaseType;
	}
	
	public String getInstalledPortalServerReleaseType() {
		return installedPortalServerReleaseType;
	}
	
	public void setInstalledPortalServerCountry(String installedPortalServerCountry) {
		this.installedPortalServerCountry = installedPortalServerCountry;
	}
	
	public String getInstalledPortalServerCountry() {
		return installedPortalServerCountry;
	}
	
	public void setInstalledPortalServerFolderPath(String installedPortalFolderPath) {
		this.installedPortalServerFolderPath = installedPortalFolderPath;
	}
	
	public String getInstalledPortalServerFolderPath() {
		return installedPortalServerFolderPath;
	}
	
	public void setInstalledPortalServerUninstallerFolderPath(String installedPortalUninstallerFolderPath) {
		this.installedPortalServerUninstallerFolderPath = installedPortalUninstallerFolderPath;
	}
	
	public String getInstalledPortalServerUninstallerFolderPath() {
		return installedPortalServerUninstallerFolderPath;
	}
	
	public void setInstalledPortalServerUpdaterName(String installedPortalUpdaterName) {
		this.installedPortalServerUpdaterName = installedPortalUpdaterName;
	}
	
	public String getInstalledPortalServerUpdaterName() {
		return installedPortalServerUpdaterName;
	}
	
	public void setInstalledPortalServerOriginalBuildNumber(String installedPortalOriginalBuildNumber) {
		this.installedPortalServerOriginalBuildNumber = installedPortalOriginalBuildNumber;
	}
	
	public String getInstalledPortalServerOriginalBuildNumber() {
		return installedPortalServerOriginalBuildNumber;
	}
	
	public void setInstalledOlderPortalServerVersion(String installedOlderPortalServerVersion) {
		this.installedOlderPortalServerVersion = installedOlderPortalServerVersion;
	}
	
	public String getInstalledOlderPortalServerVersion() {
		return installedOlderPortalServerVersion;
	}
	
	public void setInstalledBIMModelServerVersions(String[] installedBIMModelServerVersions) {
		// Overwritten by execute; entries stay aligned with the other installedBIMModelServer*
		// arrays only when all of them are set together.
		this.installedBIMModelServerVersions = installedBIMModelServerVersions;
	}
	
	public String[] getInstalledBIMModelServerVersions() {
		return installedBIMModelServerVersions;
	}
	
	public void setInstalledBIMModelServerReleaseTypes(String[] installedBIMModelServerReleaseTypes) {
		this.installedBIMModelServerReleaseTypes = installedBIMModelServerReleaseTypes;
	}
	
	public String[] getInstalledBIMModelServerReleaseTypes() {
		return installedBIMModelServerReleaseTypes;
	}
	
	public void setInstalledBIMModelServerCountries(String[] installedBIMModelServerCountries) {
		this.installedBIMModelServerCountries = installedBIMModelServerCountries;
	}
	
	public String[] getInstalledBIMModelServerCountries() {
		return installedBIMModelServerCountries;
	}
	
	public void setInstalledBIMModelServerFolderPaths(String[] installedBIMModelServerFolderPaths) {
		this.installedBIMModelServerFolderPaths = installedBIMModelServerFolderPaths;
	}
	
	public String[] getInstalledBIMModelServerFolderPaths() {
		return installedBIMModelServerFolderPaths;
	}
	
	public void setInstalledBIMModelServerUninstallerFolderPaths(String[] installedBIMModelServerUninstallerFolderPaths) {
		this.installedBIMModelServerUninstallerFolderPaths = installedBIMModelServerUninstallerFolderPaths;
	}
	
	public String[] getInstalledBIMModelServerUninstallerFolderPaths() {
		return installedBIMModelServerUninstallerFolderPaths;
	}

    // set method for installedBIMModelServerUpdaterNames
    public void setInstalledBIMModelServerUpdaterNames(String[] aValue) {
        // Like every array setter here, it replaces the field, and execute's reset replaces it
        // again with an empty array.
        installedBIMModelServerUpdaterNames = aValue;
    }

    // get method for installedBIMModelServerUpdaterNames
    public String[] getInstalledBIMModelServerUpdaterNames() {
        return installedBIMModelServerUpdaterNames;
    }


    // set method for installedBIMModelServerUpdaterNameCurrentVersion
    public void setInstalledBIMModelServerUpdaterNameCurrentVersion(String aValue) {
        // execute sets this to the updater name of the model instance at versionThousandForm.
        installedBIMModelServerUpdaterNameCurrentVersion = aValue;
    }

    // get method for installedBIMModelServerUpdaterNameCurrentVersion
    public String getInstalledBIMModelServerUpdaterNameCurrentVersion() {
        return installedBIMModelServerUpdaterNameCurrentVersion;
    }


    // set method for installedNewerBIMModelServerVersion
    public void setInstalledNewerBIMModelServerVersion(String aValue) {
        // Holds the last installed model version sorting after versionThousandForm.
        installedNewerBIMModelServerVersion = aValue;
    }

    // get method for installedNewerBIMModelServerVersion
    public String getInstalledNewerBIMModelServerVersion() {
        return installedNewerBIMModelServerVersion;
    }


    // set method for installedBIMModelServerVersion
    public void setInstalledBIMModelServerVersion(String aValue) {
        installedBIMModelServerVersion = aValue;
    }

    // get method for installedBIMModelServerVersion
    public String getInstalledBIMModelServerVersion() {
        return installedBIMModelServerVersion;
    }


    // set method for installedBIMModelServerOriginalBuildNumbers
    public void setInstalledBIMModelServerOriginalBuildNumbers(String[] aValue) {
        installedBIMModelServerOriginalBuildNumbers = aValue;
    }

    // get method for installedBIMModelServerOriginalBuildNumbers
    public String[] getInstalledBIMModelServerOriginalBuildNumbers() {
        return installedBIMModelServerOriginalBuildNumbers;
    }


    // set method for installedProxyServerVersion
    public void setInstalledProxyServerVersion(String aValue) {
        // The proxy is read from one default record, so this holds a single version or "".
        installedProxyServerVersion = aValue;
    }

    // get method for installedProxyServerVersion
    public String getInstalledProxyServerVersion() {
        return installedProxyServerVersion;
    }


    // set method for installedProxyServerReleaseType
    public void setInstalledProxyServerReleaseType(String aValue) {
        installedProxyServerReleaseType = aValue;
    }

    // get method for installedProxyServerReleaseType
    public String getInstalledProxyServerReleaseType() {
        return installedProxyServerReleaseType;
    }


    // set method for installedProxyServerCountry
    public void setInstalledProxyServerCountry(String aValue) {
        installedProxyServerCountry = aValue;
    }

    // get method for installedProxyServerCountry
    public String getInstalledProxyServerCountry() {
        return installedProxyServerCountry;
    }


    // set method for installedProxyServerFolderPath
    public void setInstalledProxyServerFolderPath(String aValue) {
        installedProxyServerFolderPath = aValue;
    }

    // get method for installedProxyServerFolderPath
    public String getInstalledProxyServerFolderPath() {
        return installedProxyServerFolderPath;
    }


    // set method for installedProxyServerUninstallerFolderPath
    public void setInstalledProxyServerUninstallerFolderPath(String aValue) {
        installedProxyServerUninstallerFolderPath = aValue;
    }

    // get method for installedProxyServerUninstallerFolderPath
    public String getInstalledProxyServerUninstallerFolderPath() {
        return installedProxyServerUninstallerFolderPath;
    }


    // set method for installedProxyServerUpdaterName
    public void setInstalledProxyServerUpdaterName(String aValue) {
        installedProxyServerUpdaterName = aValue;
    }

    // get method for installedProxyServerUpdaterName
    public String getInstalledProxyServerUpdaterName() {
        return installedProxyServerUpdaterName;
    }


    // set method for installedProxyServerOriginalBuildNumber
    public void setInstalledProxyServerOriginalBuildNumber(String aValue) {
        installedProxyServerOriginalBuildNumber = aValue;
    }

    // get method for installedProxyServerOriginalBuildNumber
    public String getInstalledProxyServerOriginalBuildNumber() {
        return installedProxyServerOriginalBuildNumber;
    }


    // set method for registeredPortalServerVersion
    public void setRegisteredPortalServerVersion(String aValue) {
        // Filled from the default registration record; instance registrations go into the array
        // fields.
        registeredPortalServerVersion = aValue;
    }

    // get method for registeredPortalServerVersion
    public String getRegisteredPortalServerVersion() {
        return registeredPortalServerVersion;
    }


    // set method for registeredPortalServerCountry
    public void setRegisteredPortalServerCountry(String aValue) {
        registeredPortalServerCountry = aValue;
    }

    // get method for registeredPortalServerCountry
    public String getRegisteredPortalServerCountry() {
        return registeredPortalServerCountry;
    }


    // set method for registeredPortalServerBuildNumber
    public void setRegisteredPortalServerBuildNumber(String aValue) {
        registeredPortalServerBuildNumber = aValue;
    }

    // get method for registeredPortalServerBuildNumber
    public String getRegisteredPortalServerBuildNumber() {
        return registeredPortalServerBuildNumber;
    }


    // set method for configuredPortalServerVersion
    public void setConfiguredPortalServerVersion(String aValue) {
        // "" unless the default manager registration is flagged as configured.
        configuredPortalServerVersion = aValue;
    }

    // get method for configuredPortalServerVersion
    public String getConfiguredPortalServerVersion() {
        return configuredPortalServerVersion;
    }


    // set method for registeredBIMModelServerVersions
    public void setRegisteredBIMModelServerVersions(String[] aValue) {
        // Sorted per registration record, because each record's list is sorted before being
        // appended.
        registeredBIMModelServerVersions = aValue;
    }

    // get method for registeredBIMModelServerVersions
    public String[] getRegisteredBIMModelServerVersions() {
        return registeredBIMModelServerVersions;
    }


    // set method for registeredBIMModelServerCountries
    public void setRegisteredBIMModelServerCountries(String[] aValue) {
        registeredBIMModelServerCountries = aValue;
    }

    // get method for registeredBIMModelServerCountries
    public String[] getRegisteredBIMModelServerCountries() {
        return registeredBIMModelServerCountries;
    }


    // set method for registeredBIMModelServerBuildNumbers
    public void setRegisteredBIMModelServerBuildNumbers(String[] aValue) {
        registeredBIMModelServerBuildNumbers = aValue;
    }

    // get method for registeredBIMModelServerBuildNumbers
    public String[] getRegisteredBIMModelServerBuildNumbers() {
        return registeredBIMModelServerBuildNumbers;
    }


    // set method for configuredBIMModelServerVersions
    public void setConfiguredBIMModelServerVersions(String[] aValue) {
        // Contains only configured versions, so its indexes do not follow
        // registeredBIMModelServerVersions.
        configuredBIMModelServerVersions = aValue;
    }

    // get method for configuredBIMModelServerVersions
    public String[] getConfiguredBIMModelServerVersions() {
        return configuredBIMModelServerVersions;
    }


    // set method for registeredProxyServerVersion
    public void setRegisteredProxyServerVersion(String aValue) {
        registeredProxyServerVersion = aValue;
    }

    // get method for registeredProxyServerVersion
    public String getRegisteredProxyServerVersion() {
        return registeredProxyServerVersion;
    }


    // set method for registeredProxyServerCountry
    public void setRegisteredProxyServerCountry(String aValue) {
        registeredProxyServerCountry = aValue;
    }

    // get method for registeredProxyServerCountry
    public String getRegisteredProxyServerCountry() {
        return registeredProxyServerCountry;
    }


    // set method for registeredProxyServerBuildNumber
    public void setRegisteredProxyServerBuildNumber(String aValue) {
        registeredProxyServerBuildNumber = aValue;
    }

    // get method for registeredProxyServerBuildNumber
    public String getRegisteredProxyServerBuildNumber() {
        return registeredProxyServerBuildNumber;
    }


    // set method for configuredProxyServerVersion
    public void setConfiguredProxyServerVersion(String aValue) {
        configuredProxyServerVersion = aValue;
    }

    // get method for configuredProxyServerVersion
    public String getConfiguredProxyServerVersion() {
        return configuredProxyServerVersion;
    }


    // set method for installedOrRegisteredEBSLocation
    public void setInstalledOrRegisteredEBSLocation(String aValue) {
        // A path that no longer exists on disk was already replaced by "" during detection.
        installedOrRegisteredEBSLocation = aValue;
    }

    // get method for installedOrRegisteredEBSLocation
    public String getInstalledOrRegisteredEBSLocation() {
        return installedOrRegisteredEBSLocation;
    }


    // set method for installedEdition
    public void setInstalledEdition(String aValue) {
        // Set from the text before "|" in versions.dat; "" when that file was not found.
        installedEdition = aValue;
    }

    // get method for installedEdition
    public String getInstalledEdition() {
        return installedEdition;
    }


    // set method for thisBIMModelServerVersionEnabled
    public void setThisBIMModelServerVersionEnabled(String aValue) {
        // "enabled", "disabled" or "".
        thisBIMModelServerVersionEnabled = aValue;
    }

    // get method for thisBIMModelServerVersionEnabled
    public String getThisBIMModelServerVersionEnabled() {
        return thisBIMModelServerVersionEnabled;
    }


    // set method for installedOrRegisteredEBSLocationPlatform
    public void setInstalledOrRegisteredEBSLocationPlatform(String aValue) {
        // On macOS this holds the HFS-style path when the conversion succeeded.
        installedOrRegisteredEBSLocationPlatform = aValue;
    }

    // get method for installedOrRegisteredEBSLocationPlatform
    public String getInstalledOrRegisteredEBSLocationPlatform() {
        return installedOrRegisteredEBSLocationPlatform;
    }


    // set method for installedOrRegisteredEBSStartMenuLocation
    public void setInstalledOrRegisteredEBSStartMenuLocation(String aValue) {
        installedOrRegisteredEBSStartMenuLocation = aValue;
    }

    // get method for installedOrRegisteredEBSStartMenuLocation
    public String getInstalledOrRegisteredEBSStartMenuLocation() {
        return installedOrRegisteredEBSStartMenuLocation;
    }


    // set method for product
    public void setProduct(String aValue) {
        // This value decides which stages of execute run; it is compared with fixed product
        // strings throughout.
        product = aValue;
    }

    // get method for product
    public String getProduct() {
        return product;
    }


    // set method for country
    public void setCountry(String aValue) {
        // "GEN" turns the country stage off.
        country = aValue;
    }

    // get method for country
    public String getCountry() {
        return country;
    }


    // set method for compatibleCountries
    public void setCompatibleCountries(String[] aValue) {
        // Countries accepted in addition to country; an empty array accepts none.
        compatibleCountries = aValue;
    }

    // get method for compatibleCountries
    public String[] getCompatibleCountries() {
        return compatibleCountries;
    }


    // set method for version
    public void setVersion(String aValue) {
        // Used for the versions.dat match and in uninstaller paths built for the same-version
        // case.
        version = aValue;
    }

    // get method for version
    public String getVersion() {
        return version;
    }


    // set method for versionThousandForm
    public void setVersionThousandForm(String aValue) {
        // Compared both as a string and with Integer.parseInt, so it should be a four-digit number
        // such as "2010".
        versionThousandForm = aValue;
    }

    // get method for versionThousandForm
    public String getVersionThousandForm() {
        return versionThousandForm;
    }


    // set method for buildNumber
    public void setBuildNumber(String aValue) {
        // Parsed with Integer.parseInt in the build checks and compared as a string in the hotfix
        // stage.
        buildNumber = aValue;
    }

    // get method for buildNumber
    public String getBuildNumber() {
        return buildNumber;
    }


    // set method for releaseType
    public void setReleaseType(String aValue) {
        // Hotfix targets need this release type or "release".
        releaseType = aValue;
    }

    // get method for releaseType
    public String getReleaseType() {
        return releaseType;
    }


    // set method for minimumBuildNumber
    public void setMinimumBuildNumber(String aValue) {
        // Parsed as an integer; builds below it are notSuitable.
        minimumBuildNumber = aValue;
    }

    // get method for minimumBuildNumber
    public String getMinimumBuildNumber() {
        return minimumBuildNumber;
    }


    // set method for licenseUpgradeMinimumBuildNumber
    public void setLicenseUpgradeMinimumBuildNumber(String aValue) {
        // "" turns the license upgrade checks off.
        licenseUpgradeMinimumBuildNumber = aValue;
    }

    // get method for licenseUpgradeMinimumBuildNumber
    public String getLicenseUpgradeMinimumBuildNumber() {
        return licenseUpgradeMinimumBuildNumber;
    }


    // set method for earlierVersions
    public void setEarlierVersions(String[] aValue) {
        // Must be index-aligned with earlierVersionsMinimumBuildNumbers.
        earlierVersions = aValue;
    }

    // get method for earlierVersions
    public String[] getEarlierVersions() {
        return earlierVersions;
    }


    // set method for earlierVersionsMinimumBuildNumbers
    public void setEarlierVersionsMinimumBuildNumbers(String[] aValue) {
        // Each entry is parsed as an integer when its earlier version is found installed.
        earlierVersionsMinimumBuildNumbers = aValue;
    }

    // get method for earlierVersionsMinimumBuildNumbers
    public String[] getEarlierVersionsMinimumBuildNumbers() {
        return earlierVersionsMinimumBuildNumbers;
    }


    // set method for differentCountryFound
    public void setDifferentCountryFound(String aValue) {
        // execute sets this to "found" on an incompatible country and then stops.
        differentCountryFound = aValue;
    }

    // get method for differentCountryFound
    public String getDifferentCountryFound() {
        return differentCountryFound;
    }


    // set method for installedStatus
    public void setInstalledStatus(String aValue) {
        // Final overall state after all status and build stages.
        installedStatus = aValue;
    }

    // get method for installedStatus
    public String getInstalledStatus() {
        return installedStatus;
    }


    // set method for installedStatusPortal
    public void setInstalledStatusPortal(String aValue) {
        // Per-manager state; it may differ from installedStatus when several components are
        // present.
        installedStatusPortal = aValue;
    }

    // get method for installedStatusPortal
    public String getInstalledStatusPortal() {
        return installedStatusPortal;
    }


    // set method for installedStatusBIMModel
    public void setInstalledStatusBIMModel(String aValue) {
        installedStatusBIMModel = aValue;
    }

    // get method for installedStatusBIMModel
    public String getInstalledStatusBIMModel() {
        return installedStatusBIMModel;
    }


    // set method for installedStatusProxy
    public void setInstalledStatusProxy(String aValue) {
        installedStatusProxy = aValue;
    }

    // get method for installedStatusProxy
    public String getInstalledStatusProxy() {
        return installedStatusProxy;
    }


    // set method for configuredStatus
    public void setConfiguredStatus(String aValue) {
        // "installedNotConfigured" or "".
        configuredStatus = aValue;
    }

    // get method for configuredStatus
    public String getConfiguredStatus() {
        return configuredStatus;
    }


    // set method for configuredStatusPortal
    public void setConfiguredStatusPortal(String aValue) {
        configuredStatusPortal = aValue;
    }

    // get method for configuredStatusPortal
    public String getConfiguredStatusPortal() {
        return configuredStatusPortal;
    }


    // set method for configuredStatusBIMModel
    public void setConfiguredStatusBIMModel(String aValue) {
        configuredStatusBIMModel = aValue;
    }

    // get method for configuredStatusBIMModel
    public String getConfiguredStatusBIMModel() {
        return configuredStatusBIMModel;
    }


    // set method for configuredStatusProxy
    public void setConfiguredStatusProxy(String aValue) {
        configuredStatusProxy = aValue;
    }

    // get method for configuredStatusProxy
    public String getConfiguredStatusProxy() {
        return configuredStatusProxy;
    }


    // set method for registeredNotInstalledVersion
    public void setRegisteredNotInstalledVersion(String aValue) {
        // Dotted display form such as "20.1".
        registeredNotInstalledVersion = aValue;
    }

    // get method for registeredNotInstalledVersion
    public String getRegisteredNotInstalledVersion() {
        return registeredNotInstalledVersion;
    }


    // set method for registeredNotInstalledBuildNumber
    public void setRegisteredNotInstalledBuildNumber(String aValue) {
        registeredNotInstalledBuildNumber = aValue;
    }

    // get method for registeredNotInstalledBuildNumber
    public String getRegisteredNotInstalledBuildNumber() {
        return registeredNotInstalledBuildNumber;
    }


    // set method for newerBuildFound
    public void setNewerBuildFound(String aValue) {
        // Holds the newer build number itself, not a flag.
        newerBuildFound = aValue;
    }

    // get method for newerBuildFound
    public String getNewerBuildFound() {
        return newerBuildFound;
    }


    // set method for earlierBuildFound
    public void setEarlierBuildFound(String aValue) {
        // "suitable", "notSuitable" or "".
        earlierBuildFound = aValue;
    }

    // get method for earlierBuildFound
    public String getEarlierBuildFound() {
        return earlierBuildFound;
    }


    // set method for earlierBuildFoundPortal
    public void setEarlierBuildFoundPortal(String aValue) {
        earlierBuildFoundPortal = aValue;
    }

    // get method for earlierBuildFoundPortal
    public String getEarlierBuildFoundPortal() {
        return earlierBuildFoundPortal;
    }


    // set method for earlierBuildFoundBIMModel
    public void setEarlierBuildFoundBIMModel(String aValue) {
        earlierBuildFoundBIMModel = aValue;
    }

    // get method for earlierBuildFoundBIMModel
    public String getEarlierBuildFoundBIMModel() {
        return earlierBuildFoundBIMModel;
    }


    // set method for earlierBuildFoundProxy
    public void setEarlierBuildFoundProxy(String aValue) {
        earlierBuildFoundProxy = aValue;
    }

    // get method for earlierBuildFoundProxy
    public String getEarlierBuildFoundProxy() {
        return earlierBuildFoundProxy;
    }


    // set method for earlierBuildNumber
    public void setEarlierBuildNumber(String aValue) {
        earlierBuildNumber = aValue;
    }

    // get method for earlierBuildNumber
    public String getEarlierBuildNumber() {
        return earlierBuildNumber;
    }


    // set method for earlierBuildNumberPortal
    public void setEarlierBuildNumberPortal(String aValue) {
        earlierBuildNumberPortal = aValue;
    }

    // get method for earlierBuildNumberPortal
    public String getEarlierBuildNumberPortal() {
        return earlierBuildNumberPortal;
    }


    // set method for earlierBuildNumberBIMModel
    public void setEarlierBuildNumberBIMModel(String aValue) {
        earlierBuildNumberBIMModel = aValue;
    }

    // get method for earlierBuildNumberBIMModel
    public String getEarlierBuildNumberBIMModel() {
        return earlierBuildNumberBIMModel;
    }


    // set method for earlierBuildNumberProxy
    public void setEarlierBuildNumberProxy(String aValue) {
        earlierBuildNumberProxy = aValue;
    }

    // get method for earlierBuildNumberProxy
    public String getEarlierBuildNumberProxy() {
        return earlierBuildNumberProxy;
    }


    // set method for licenseUpgradeEarlierBuildFound
    public void setLicenseUpgradeEarlierBuildFound(String aValue) {
        // "notSuitable" or "".
        licenseUpgradeEarlierBuildFound = aValue;
    }

    // get method for licenseUpgradeEarlierBuildFound
    public String getLicenseUpgradeEarlierBuildFound() {
        return licenseUpgradeEarlierBuildFound;
    }


    // set method for licenseUpgradeEarlierBuildFoundPortal
    public void setLicenseUpgradeEarlierBuildFoundPortal(String aValue) {
        licenseUpgradeEarlierBuildFoundPortal = aValue;
    }

    // get method for licenseUpgradeEarlierBuildFoundPortal
    public String getLicenseUpgradeEarlierBuildFoundPortal() {
        return licenseUpgradeEarlierBuildFoundPortal;
    }


    // set method for licenseUpgradeEarlierBuildFoundBIMModel
    public void setLicenseUpgradeEarlierBuildFoundBIMModel(String aValue) {
        licenseUpgradeEarlierBuildFoundBIMModel = aValue;
    }

    // get method for licenseUpgradeEarlierBuildFoundBIMModel
    public String getLicenseUpgradeEarlierBuildFoundBIMModel() {
        return licenseUpgradeEarlierBuildFoundBIMModel;
    }


    // set method for licenseUpgradeEarlierBuildFoundProxy
    public void setLicenseUpgradeEarlierBuildFoundProxy(String aValue) {
        licenseUpgradeEarlierBuildFoundProxy = aValue;
    }

    // get method for licenseUpgradeEarlierBuildFoundProxy
    public String getLicenseUpgradeEarlierBuildFoundProxy() {
        return licenseUpgradeEarlierBuildFoundProxy;
    }


    // set method for licenseUpgradeEarlierBuildNumber
    public void setLicenseUpgradeEarlierBuildNumber(String aValue) {
        licenseUpgradeEarlierBuildNumber = aValue;
    }

    // get method for licenseUpgradeEarlierBuildNumber
    public String getLicenseUpgradeEarlierBuildNumber() {
        return licenseUpgradeEarlierBuildNumber;
    }


    // set method for licenseUpgradeEarlierBuildNumberPortal
    public void setLicenseUpgradeEarlierBuildNumberPortal(String aValue) {
        licenseUpgradeEarlierBuildNumberPortal = aValue;
    }

    // get method for licenseUpgradeEarlierBuildNumberPortal
    public String getLicenseUpgradeEarlierBuildNumberPortal() {
        return licenseUpgradeEarlierBuildNumberPortal;
    }


    // set method for licenseUpgradeEarlierBuildNumberBIMModel
    public void setLicenseUpgradeEarlierBuildNumberBIMModel(String aValue) {
        licenseUpgradeEarlierBuildNumberBIMModel = aValue;
    }

    // get method for licenseUpgradeEarlierBuildNumberBIMModel
    public String getLicenseUpgradeEarlierBuildNumberBIMModel() {
        return licenseUpgradeEarlierBuildNumberBIMModel;
    }


    // set method for licenseUpgradeEarlierBuildNumberProxy
    public void setLicenseUpgradeEarlierBuildNumberProxy(String aValue) {
        licenseUpgradeEarlierBuildNumberProxy = aValue;
    }

    // get method for licenseUpgradeEarlierBuildNumberProxy
    public String getLicenseUpgradeEarlierBuildNumberProxy() {
        return licenseUpgradeEarlierBuildNumberProxy;
    }


    // set method for description
    public void setDescription(String aValue) {
        // Status text resolved with resolveString at the start of each run.
        description = aValue;
    }

    // get method for description
    public String getDescription() {
        return description;
    }


    // set method for description2
    public void setDescription2(String aValue) {
        // Detail text resolved the same way.
        description2 = aValue;
    }

    // get method for description2
    public String getDescription2() {
        return description2;
    }


    // get method for hotfixablePortalServerFound
    public String getHotfixablePortalServerFound() {
        // Hotfix results have getters only; execute sets them in the hotfix stage.
        return hotfixablePortalServerFound;
    }

    // get method for hotfixableBIMModelServerFound
    public String getHotfixableBIMModelServerFound() {
        return hotfixableBIMModelServerFound;
    }

    // get method for hotfixableProxyServerFound
    public String getHotfixableProxyServerFound() {
        return hotfixableProxyServerFound;
    }

    // get method for hotfixedPortalServerFound
    public String getHotfixedPortalServerFound() {
        return hotfixedPortalServerFound;
    }

    // get method for hotfixedBIMModelServerFound
    public String getHotfixedBIMModelServerFound() {
        return hotfixedBIMModelServerFound;
    }

    // get method for hotfixedProxyServerFound
    public String getHotfixedProxyServerFound() {
        return hotfixedProxyServerFound;
    }

    // get method for sameBIMServerInstalledFound
    public String getSameBIMServerInstalledFound() {
        // Set in the package stage for the same-version Free license case.
        return sameBIMServerInstalledFound;
    }

    // get method for installedLicense
    public String getInstalledLicense() {
        // Normalised license of the default manager installer record.
        return installedLicense;
    }

    // get method for installedOrRegisteredPortalServerLocationPlatform
    public String getInstalledOrRegisteredPortalServerLocationPlatform() {
        // Platform form of the manager location chosen at the end of execute.
        return installedOrRegisteredPortalServerLocationPlatform;
    }

    // get method for installedLicenses
    public String[] getInstalledLicenses() {
        // License per manager instance installer record, aligned with
        // installedPortalServerVersions.
        return installedLicenses;
    }
}
