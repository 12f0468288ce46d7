package com.bellano.ishield;
import com.installshield.wizard.AsynchronousWizardAction;

public class GetEBSInformationWizardAction extends AsynchronousWizardAction {

    // installed, registered and configured server information:

    private String  installedBIMModelServerUpdaterNames[] = new String[0];
    private String  installedBIMModelServerOriginalBuildNumbers[] = new String[0];
    private String  installedBIMModelServerUpdaterNameCurrentVersion = "";
    private String  installedNewerBIMModelServerVersion = "";
    private String  installedBIMModelServerVersion = "";
    private String  installedProxyServerVersion = "";
    private String  installedProxyServerReleaseType = "";
    private String  installedProxyServerCountry = "";
    private String  installedProxyServerFolderPath = "";
    private String  installedProxyServerUninstallerFolderPath = "";
    private String  installedProxyServerUpdaterName = "";
    private String  installedProxyServerOriginalBuildNumber = "";
    private String  registeredPortalServerVersion = "";
    private String  registeredPortalServerCountry = "";
    private String  registeredPortalServerBuildNumber = "";
    private String  configuredPortalServerVersion = "";
    private String  registeredBIMModelServerVersions[] = new String[0];
    private String  registeredBIMModelServerCountries[] = new String[0];
    private String  registeredBIMModelServerBuildNumbers[] = new String[0];
    private String  configuredBIMModelServerVersions[] = new String[0];
    private String  registeredProxyServerVersion = "";
    private String  registeredProxyServerCountry = "";
    private String  registeredProxyServerBuildNumber = "";
    private String  configuredProxyServerVersion = "";
    private String  installedOrRegisteredEBSLocation = "";
    private String  installedOrRegisteredEBSLocationPlatform = "";
    private String  installedOrRegisteredEBSStartMenuLocation = "";

    private String  installedEdition = "";
    private String  thisBIMModelServerVersionEnabled = "";

    // product information:

    private String  product = "";
    private String  country = "";
    private String  compatibleCountries[] = new String[0];
    private String  version = "";
    private String  versionThousandForm = "";
    private String  buildNumber = "";
    private String  releaseType = "";
    private String  minimumBuildNumber = "";
    private String  licenseUpgradeMinimumBuildNumber = "";
    private String  earlierVersions[] = new String[0];
    private String  earlierVersionsMinimumBuildNumbers[] = new String[0];
    private String  differentCountryFound = "";


    // status information:
    private String  installedStatus = "";
    private String  installedStatusPortal = "";
    private String  installedStatusBIMModel = "";
    private String  installedStatusProxy = "";
    private String  configuredStatus = "";
    private String  configuredStatusPortal = "";
    private String  configuredStatusBIMModel = "";
    private String  configuredStatusProxy = "";
    private String  registeredNotInstalledVersion = "";
    private String  registeredNotInstalledBuildNumber = "";
    private String  newerBuildFound = "";
    private String  earlierBuildFound = "";
    private String  earlierBuildFoundPortal = "";
    private String  earlierBuildFoundBIMModel = "";
    private String  earlierBuildFoundProxy = "";
    private String  earlierBuildNumber = "";
    private String  earlierBuildNumberPortal = "";
    private String  earlierBuildNumberBIMModel = "";
    private String  earlierBuildNumberProxy = "";
    private String  licenseUpgradeEarlierBuildFound = "";
    private String  licenseUpgradeEarlierBuildFoundPortal = "";
    private String  licenseUpgradeEarlierBuildFoundBIMModel = "";
    private String  licenseUpgradeEarlierBuildFoundProxy = "";
    private String  licenseUpgradeEarlierBuildNumber = "";
    private String  licenseUpgradeEarlierBuildNumberPortal = "";
    private String  licenseUpgradeEarlierBuildNumberBIMModel = "";
    private String  licenseUpgradeEarlierBuildNumberProxy = "";


    // set method for installedBIMModelServerUpdaterNames
    public void setInstalledBIMModelServerUpdaterNames(String[] aValue) {
        installedBIMModelServerUpdaterNames = aValue;
    }

    // get method for installedBIMModelServerUpdaterNames
    public String[] getInstalledBIMModelServerUpdaterNames() {
        return installedBIMModelServerUpdaterNames;
    }


    // set method for installedBIMModelServerUpdaterNameCurrentVersion
    public void setInstalledBIMModelServerUpdaterNameCurrentVersion(String aValue) {
        installedBIMModelServerUpdaterNameCurrentVersion = aValue;
    }

    // get method for installedBIMModelServerUpdaterNameCurrentVersion
    public String getInstalledBIMModelServerUpdaterNameCurrentVersion() {
        return installedBIMModelServerUpdaterNameCurrentVersion;
    }


    // set method for installedNewerBIMModelServerVersion
    public void setInstalledNewerBIMModelServerVersion(String aValue) {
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
        configuredPortalServerVersion = aValue;
    }

    // get method for configuredPortalServerVersion
    public String getConfiguredPortalServerVersion() {
        return configuredPortalServerVersion;
    }


    // set method for registeredBIMModelServerVersions
    public void setRegisteredBIMModelServerVersions(String[] aValue) {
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
        installedOrRegisteredEBSLocation = aValue;
    }

    // get method for installedOrRegisteredEBSLocation
    public String getInstalledOrRegisteredEBSLocation() {
        return installedOrRegisteredEBSLocation;
    }


    // set method for installedEdition
    public void setInstalledEdition(String aValue) {
        installedEdition = aValue;
    }

    // get method for installedEdition
    public String getInstalledEdition() {
        return installedEdition;
    }


    // set method for thisBIMModelServerVersionEnabled
    public void setThisBIMModelServerVersionEnabled(String aValue) {
        thisBIMModelServerVersionEnabled = aValue;
    }

    // get method for thisBIMModelServerVersionEnabled
    public String getThisBIMModelServerVersionEnabled() {
        return thisBIMModelServerVersionEnabled;
    }


    // set method for installedOrRegisteredEBSLocationPlatform
    public void setInstalledOrRegisteredEBSLocationPlatform(String aValue) {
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
        product = aValue;
    }

    // get method for product
    public String getProduct() {
        return product;
    }


    // set method for country
    public void setCountry(String aValue) {
        country = aValue;
    }

    // get method for country
    public String getCountry() {
        return country;
    }


    // set method for compatibleCountries
    public void setCompatibleCountries(String[] aValue) {
        compatibleCountries = aValue;
    }

    // get method for compatibleCountries
    public String[] getCompatibleCountries() {
        return compatibleCountries;
    }


    // set method for version
    public void setVersion(String aValue) {
        version = aValue;
    }

    // get method for version
    public String getVersion() {
        return version;
    }


    // set method for versionThousandForm
    public void setVersionThousandForm(String aValue) {
        versionThousandForm = aValue;
    }

    // get method for versionThousandForm
    public String getVersionThousandForm() {
        return versionThousandForm;
    }


    // set method for buildNumber
    public void setBuildNumber(String aValue) {
        buildNumber = aValue;
    }

    // get method for buildNumber
    public String getBuildNumber() {
        return buildNumber;
    }


    // set method for releaseType
    public void setReleaseType(String aValue) {
        releaseType = aValue;
    }

    // get method for releaseType
    public String getReleaseType() {
        return releaseType;
    }


    // set method for minimumBuildNumber
    public void setMinimumBuildNumber(String aValue) {
        minimumBuildNumber = aValue;
    }

    // get method for minimumBuildNumber
    public String getMinimumBuildNumber() {
        return minimumBuildNumber;
    }


    // set method for licenseUpgradeMinimumBuildNumber
    public void setLicenseUpgradeMinimumBuildNumber(String aValue) {
        licenseUpgradeMinimumBuildNumber = aValue;
    }

    // get method for licenseUpgradeMinimumBuildNumber
    public String getLicenseUpgradeMinimumBuildNumber() {
        return licenseUpgradeMinimumBuildNumber;
    }


    // set method for earlierVersions
    public void setEarlierVersions(String[] aValue) {
        earlierVersions = aValue;
    }

    // get method for earlierVersions
    public String[] getEarlierVersions() {
        return earlierVersions;
    }


    // set method for earlierVersionsMinimumBuildNumbers
    public void setEarlierVersionsMinimumBuildNumbers(String[] aValue) {
        earlierVersionsMinimumBuildNumbers = aValue;
    }

    // get method for earlierVersionsMinimumBuildNumbers
    public String[] getEarlierVersionsMinimumBuildNumbers() {
        return earlierVersionsMinimumBuildNumbers;
    }


    // set method for differentCountryFound
    public void setDifferentCountryFound(String aValue) {
        differentCountryFound = aValue;
    }

    // get method for differentCountryFound
    public String getDifferentCountryFound() {
        return differentCountryFound;
    }


    // set method for installedStatus
    public void setInstalledStatus(String aValue) {
        installedStatus = aValue;
    }

    // get method for installedStatus
    public String getInstalledStatus() {
        return installedStatus;
    }


    // set method for installedStatusPortal
    public void setInstalledStatusPortal(String aValue) {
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
        newerBuildFound = aValue;
    }

    // get method for newerBuildFound
    public String getNewerBuildFound() {
        return newerBuildFound;
    }


    // set method for earlierBuildFound
    public void setEarlierBuildFound(String aValue) {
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

}
