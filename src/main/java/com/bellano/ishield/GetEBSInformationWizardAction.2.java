package com.bellano.ishield;

import com.bellano.util.OS;
import com.installshield.wizard.AsynchronousWizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import java.io.File;

public class GetEBSInformationWizardAction extends AsynchronousWizardAction {

    private String description = "";
    private String description2 = "";

    private String installedPortalServerVersion = "";
    private String installedPortalServerReleaseType = "";
    private String installedPortalServerCountry = "";
    private String installedPortalServerFolderPath = "";
    private String installedPortalServerUninstallerFolderPath = "";
    private String installedPortalServerProductVersionXmlBuildNumber = "";

    private String[] installedPortalServerVersions = new String[0];
    private String[] installedPortalServerReleaseTypes = new String[0];
    private String[] installedPortalServerCountries = new String[0];
    private String[] installedPortalServerFolderPaths = new String[0];
    private String[] installedPortalServerUninstallerFolderPaths = new String[0];
    private String[] installedPortalServerProductVersionXmlBuildNumbers = new String[0];

    private String[] installedBIMModelServerVersions = new String[0];
    private String[] installedBIMModelServerReleaseTypes = new String[0];
    private String[] installedBIMModelServerCountries = new String[0];
    private String[] installedBIMModelServerFolderPaths = new String[0];
    private String[] installedBIMModelServerProductVersionXmlBuildNumbers = new String[0];

    private String installedProxyServerVersion = "";
    private String installedProxyServerReleaseType = "";
    private String installedProxyServerCountry = "";
    private String installedProxyServerFolderPath = "";
    private String installedProxyServerProductVersionXmlBuildNumber = "";

    private String registeredPortalServerVersion = "";
    private String registeredPortalServerCountry = "";
    private String registeredPortalServerBuildNumber = "";
    private String configuredPortalServerVersion = "";

    private String[] registeredPortalServerVersions = new String[0];
    private String[] registeredPortalServerCountries = new String[0];
    private String[] registeredPortalServerBuildNumbers = new String[0];
    private String[] configuredPortalServerVersions = new String[0];

    private String[] registeredBIMModelServerVersions = new String[0];
    private String[] registeredBIMModelServerCountries = new String[0];
    private String[] registeredBIMModelServerBuildNumbers = new String[0];
    private String[] configuredBIMModelServerVersions = new String[0];

    private String registeredProxyServerVersion = "";
    private String registeredProxyServerCountry = "";
    private String registeredProxyServerBuildNumber = "";
    private String configuredProxyServerVersion = "";

    private String installedOrRegisteredEBSLocation = "";
    private String installedOrRegisteredEBSLocationPlatform = "";
    private String installedOrRegisteredEBSStartMenuLocation = "";

    private String[] installedOrRegisteredEBSVersions = new String[0];
    private String[] installedOrRegisteredEBSStartMenuLocations = new String[0];

    private String installedOrRegisteredPortalServerLocation = "";
    private String installedOrRegisteredPortalServerLocationPlatform = "";
    private String installedOrRegisteredPortalServerStartMenuLocation = "";

    private String installedOrRegisteredBIMModelServerLocation = "";
    private String installedOrRegisteredBIMModelServerLocationPlatform = "";
    private String installedOrRegisteredBIMModelServerStartMenuLocation = "";

    private String installedOrRegisteredProxyServerLocation = "";
    private String installedOrRegisteredProxyServerLocationPlatform = "";
    private String installedOrRegisteredProxyServerStartMenuLocation = "";

    private String registeredLicense = "";
    private String installedLicense = "";
    private String[] registeredLicenses = new String[0];
    private String[] installedLicenses = new String[0];

    private String product = "";
    private String country = "";
    private String version = "";
    private String versionThousandForm = "";
    private String buildNumber = "";
    private String releaseType = "";
    private String minimumBuildNumber = "";
    private String licenseUpgradeMinimumBuildNumber = "";
    private String[] earlierVersions = new String[0];
    private String[] earlierVersionsMinimumBuildNumbers = new String[0];

    private String differentCountryFound = "";

    private String installedStatus = "";
    private String installedStatusPortal = "";
    private String installedStatusBIMModel = "";
    private String installedStatusProxy = "";
    private String configuredStatus = "";
    private String configuredStatusPortal = "";
    private String configuredStatusBIMModel = "";
    private String configuredStatusProxy = "";
    private String registeredNotInstalledVersion = "";
    private String registeredNotInstalledBuildNumber = "";
    private String newerBuildFound = "";

    private String earlierBuildFound = "";
    private String earlierBuildFoundPortal = "";
    private String earlierBuildFoundBIMModel = "";
    private String earlierBuildFoundProxy = "";
    private String notSuitableEarlierVersionReleaseTypeVersion = "";
    private String notSuitableEarlierVersionReleaseTypeBuildNumber = "";
    private String notSuitableEarlierVersionReleaseTypeProductName = "";
    private String notSuitableEarlierVersionVersion = "";
    private String notSuitableEarlierVersionBuildNumber = "";
    private String notSuitableEarlierVersionProductName = "";
    private String notSuitableEarlierVersionList = "";
    private String otherVersionFound = "";
    private String otherVersionFoundPortal = "";
    private String otherVersionFoundBIMModel = "";

    public void execute(WizardBeanEvent event){
    
        startWaitCursor();
        
        resetDetectedInformation();

        GSLogAll gsLogAll = null;

        WizardBean logAllWizardAction = getWizardTree().findWizardBean("gslogall");

        if (logAllWizardAction != null) {
            gsLogAll = (GSLogAll) logAllWizardAction;
        }

        if (gsLogAll != null) {
            gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+")");
        }

        getState().setStatusDescription(resolveString(description));
        getState().setStatusDetail(resolveString(description2));

        WizardBean silentEBSInstallWizardAction = getWizardTree().findWizardBean("silentebsinstallwizardaction");

        if (silentEBSInstallWizardAction != null) {
            SilentEBSInstallWizardAction seiwa = (SilentEBSInstallWizardAction) silentEBSInstallWizardAction;
            instanceSuffix = seiwa.getInstanceSuffix();
        }

        searchInstalledOrRegisteredEBSData();
        searchInstalledPortalServer();
        searchRegisteredPortalServer();
        searchInstalledBIMModelServers();
        searchRegisteredBIMModelServers();
        searchInstalledProxyServer();
        searchRegisteredProxyServer();

        if (product.equals("BIMcloud") || product.equals("BIMcloud Studio")) {
            searchAnyInstalledOrRegisteredInstance();
        }

        if (!country.equals("GEN")) {

            if (!installedPortalServerCountry.equals("")) {

                if (!installedPortalServerCountry.equals(country)) {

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

            for (int i=0; i<installedBIMModelServerCountries.length; i++) {

                if (!installedBIMModelServerCountries[i].equals(country)) {

                    if (!isCompatibleCountry(installedBIMModelServerCountries[i])) {
                        differentCountryFound = "found";

                        if (gsLogAll != null) {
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

            if (differentCountryFound.equals("found")) {

                WriteDetectedInformation(gsLogAll);

                return;
            }

        }

        /* ******** REGISTERED + NOT/CONFIGURED INSTALLED COMPONENT ******** */

        if (product.equals("BIMcloud Manager") || product.equals("BIMcloud Hotfix") || product.equals("BIM Server BC") ||
            product.equals("BIMcloud") || product.equals("BIMcloud Studio") || product.equals("Hotfix")) {

            if (!registeredPortalServerVersion.equals("")) {

                if (installedPortalServerVersion.equals("")) {
                    installedStatus = "registeredNotInstalled";
                    installedStatusPortal = "registeredNotInstalled";
                    registeredNotInstalledVersion = splittedVersion(registeredPortalServerVersion);
                    registeredNotInstalledBuildNumber = registeredPortalServerBuildNumber;
                } else if (!registeredPortalServerVersion.equals(installedPortalServerVersion)) {
                    installedStatus = "registeredNotInstalled";
                    installedStatusPortal = "registeredNotInstalled";
                    registeredNotInstalledVersion = splittedVersion(registeredPortalServerVersion);
                    registeredNotInstalledBuildNumber = registeredPortalServerBuildNumber;
                }

            }

            if (!installedStatus.equals("registeredNotInstalled")) {

                if (registeredPortalServerVersions.length > 0) {

                    for (int i=0; i<registeredPortalServerVersions.length; i++) {

                        if (!searchVersionInVersionArray(registeredPortalServerVersions[i], installedPortalServerVersions)) {
                            installedStatus = "registeredNotInstalled";
                            installedStatusPortal = "registeredNotInstalled";
                            registeredNotInstalledVersion = splittedVersion(registeredPortalServerVersions[i]);
                            registeredNotInstalledBuildNumber = registeredPortalServerBuildNumbers[i];
                        }

                    }

                }

            }

            if (installedStatus.equals("registeredNotInstalled")) {

                if (gsLogAll != null) {
                    gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): registered not installed Portal server found");
                }

                WriteDetectedInformation(gsLogAll);

                return;
            }

        }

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

            if (installedStatus.equals("registeredNotInstalled")) {

                if (gsLogAll != null) {
                    gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): registered not installed Proxy server found");
                }

                WriteDetectedInformation(gsLogAll);

                return;
            }

        }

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

            if (installedStatus.equals("") && product.equals("BIMcloud Manager") ||
                product.equals("BIM Server BC") && installedStatusPortal.equals("") ||
                product.equals("BIMcloud") && installedStatusPortal.equals("") ||
                product.equals("BIMcloud Studio") && installedStatusPortal.equals("")) {

                if (!installedPortalServerVersion.equals("")) {

                    otherVersionFound = "found";
                    otherVersionFoundPortal = "found";

                    if (gsLogAll != null) {
                        gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): other version found");
                    }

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

                    for (int i=0; i<earlierVersions.length; i++) {

                        if (installedPortalServerVersion.equals(earlierVersions[i])) {

                            if (Integer.parseInt(registeredPortalServerBuildNumber) < Integer.parseInt(earlierVersionsMinimumBuildNumbers[i])) {
                                notSuitableEarlierVersionVersion = splittedVersion(earlierVersions[i]);
                                notSuitableEarlierVersionBuildNumber = registeredPortalServerBuildNumber;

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

                if (installedPortalServerVersions.length > 0) {

                    otherVersionFound = "found";
                    otherVersionFoundPortal = "found";

                    if (gsLogAll != null) {
                        gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): other version found");
                    }

                    for (int i=0; i<installedPortalServerVersions.length; i++) {

                        for (int j=0; j<earlierVersions.length; j++) {

                            if (installedPortalServerVersions[i].equals(earlierVersions[j])) {

                                if (!installedPortalServerReleaseType.equals("release")) {
                                    notSuitableEarlierVersionReleaseTypeVersion = splittedVersion(earlierVersions[j]);
                                    notSuitableEarlierVersionReleaseTypeBuildNumber = registeredPortalServerBuildNumbers[i];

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

                            if (installedPortalServerVersion.equals(earlierVersions[j])) {

                                if (Integer.parseInt(registeredPortalServerBuildNumbers[i]) < Integer.parseInt(earlierVersionsMinimumBuildNumbers[j])) {
                                    notSuitableEarlierVersionVersion = splittedVersion(earlierVersions[j]);
                                    notSuitableEarlierVersionBuildNumber = registeredPortalServerBuildNumbers[i];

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

                for (int i=0; i<installedPortalServerVersions.length; i++) {

                    if (Integer.parseInt(installedPortalServerVersions[i]) > Integer.parseInt(versionThousandForm)) {
                        otherNewerVersionFound = splittedVersion(installedPortalServerVersions[i]);
                        otherNewerVersionFoundPortal = otherNewerVersionFound;
                        otherNewerVersionBuildNumber = registeredPortalServerBuildNumbers[i];

                        if (gsLogAll != null) {
                            gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): other newer version found");
                        }
                    }
                }
            }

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

                    for (int i=0; i<earlierVersions.length; i++) {

                        for (int j=0; j<installedBIMModelServerVersions.length; j++) {

                            if (installedBIMModelServerVersions[j].equals(earlierVersions[i])) {

                                if (!installedBIMModelServerReleaseTypes[j].equals("release")) {
                                    notSuitableEarlierVersionReleaseTypeVersion = splittedVersion(earlierVersions[i]);
                                    notSuitableEarlierVersionReleaseTypeBuildNumber = registeredBIMModelServerBuildNumbers[j];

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

                                if (Integer.parseInt(registeredBIMModelServerBuildNumbers[j]) < Integer.parseInt(earlierVersionsMinimumBuildNumbers[i])) {
                                    notSuitableEarlierVersionVersion = splittedVersion(earlierVersions[i]);
                                    notSuitableEarlierVersionBuildNumber = registeredBIMModelServerBuildNumbers[j];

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

                if (installedBIMModelServerVersions.length > 0) {

                    for (int i=0; i<installedBIMModelServerVersions.length; i++) {

                        if (Integer.parseInt(installedBIMModelServerVersions[i]) > Integer.parseInt(versionThousandForm)) {
                            otherNewerVersionFound = splittedVersion(installedBIMModelServerVersions[i]);
                            otherNewerVersionFoundBIMModel = otherNewerVersionFound;
                            otherNewerVersionBuildNumber = registeredBIMModelServerBuildNumbers[i];

                            if (gsLogAll != null) {
                                gsLogAll.log("GetEBSInformationWizardAction ("+getBeanId()+"): other newer version found");
                            }
                        }
                    }

                }

            }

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

                            if (Integer.parseInt(registeredProxyServerBuildNumber) < Integer.parseInt(earlierVersionsMinimumBuildNumbers[i])) {
                                notSuitableEarlierVersionVersion = splittedVersion(earlierVersions[i]);
                                notSuitableEarlierVersionBuildNumber = registeredProxyServerBuildNumber;
                                notSuitableEarlierVersionProductName = resolveString("$L(GR_Strings, BIMcloudProxy.localizedName)");
                                notSuitableEarlierVersionList += "<br>"+notSuitableEarlierVersionProductName;
                            }
                        }
                    }
                }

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

            if (installedStatus.equals("installedRegistered") && product.equals("BIMcloud Manager") ||
                product.equals("BIM Server BC") && installedStatusPortal.equals("installedRegistered") ||
                product.equals("BIMcloud") && installedStatusPortal.equals("installedRegistered") ||
                product.equals("BIMcloud Studio") && installedStatusPortal.equals("installedRegistered")) {

                searchNewerOrOlderBuildPortal();

                if (!licenseUpgradeMinimumBuildNumber.equals("") && (product.equals("BIMcloud") || product.equals("BIMcloud Studio"))) {
                    searchOlderBuildPortalForLicenseUpgrade();
                }

                if (installedStatus.equals("installedRegistered")) {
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
                }
            }

            if (installedStatus.equals("installedRegistered") && product.equals("BIMcloud Server") ||
                product.equals("BIM Server BC") && installedStatusBIMModel.equals("installedRegistered") ||
                product.equals("BIMcloud") && installedStatusBIMModel.equals("installedRegistered") ||
                product.equals("BIMcloud Studio") && installedStatusBIMModel.equals("installedRegistered")) {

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
                                    notSuitableEarlierVersionReleaseTypeBuildNumber = registeredBIMModelServerBuildNumbers[j];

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

                                if (Integer.parseInt(registeredBIMModelServerBuildNumbers[j]) < Integer.parseInt(earlierVersionsMinimumBuildNumbers[i])) {
                                    notSuitableEarlierVersionVersion = splittedVersion(earlierVersions[i]);
                                    notSuitableEarlierVersionBuildNumber = registeredBIMModelServerBuildNumbers[j];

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
                    if (installedStatus.equals("")) {
                        earlierInstalledNotRegistered = "found";
                    }
                }

            }

        }

        if (installedStatusPortal.equals("installedRegistered") || installedStatusPortal.equals("installedNotRegistered")) {

            if (!installedPortalServerVersion.equals(versionThousandForm)) {

                for (int i=0; i<installedPortalServerVersions.length; i++) {

                    if (installedPortalServerVersions[i].equals(versionThousandForm)) {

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

                        break;
                    }

                }

            } else {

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

                        if (installedOrRegisteredEBSVersions.length == 0) {
                            installedOrRegisteredBIMModelServerStartMenuLocation = installedOrRegisteredEBSStartMenuLocation;
                        }

                    }

                    break;
                }

            }

        } else {

            if (otherVersionFoundBIMModel.equals("found")) {

                if (!installedOrRegisteredPortalServerLocation.equals("")) {

                    installedOrRegisteredBIMModelServerLocation = installedOrRegisteredPortalServerLocation;
                    installedOrRegisteredBIMModelServerLocationPlatform = installedOrRegisteredPortalServerLocationPlatform;

                    if (!OS.isMacOSX()) {
                        installedOrRegisteredBIMModelServerStartMenuLocation = installedOrRegisteredPortalServerStartMenuLocation;
                    }

                } else {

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

            boolean newerBIMcloudManagerFound = false;
            boolean olderBIMcloudManagerFound = false;
            boolean sameBIMcloudManagerFound = false;
            boolean newerBIMcloudServerFound = false;
            boolean olderBIMcloudServerFound = false;
            boolean sameBIMcloudServerFound = false;
            boolean registeredFreeLicenseFound = false;
            boolean registeredStudioLicenseFound = false;

            String versionMajor;
            int BIMcloudManagersNum = 0;

            if (!installedPortalServerVersion.equals("")) {

                BIMcloudManagersNum++;

                if (installedPortalServerVersion.compareTo(versionThousandForm) < 0) {

                    olderBIMcloudManagerFound = true;
                    versionMajor = installedPortalServerVersion.substring(0,2);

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

                } else if (installedPortalServerVersion.compareTo(versionThousandForm) > 0) {
                    newerBIMcloudManagerFound = true;
                } else if (installedPortalServerVersion.compareTo(versionThousandForm) == 0) {
                    sameBIMcloudManagerFound = true;
                }

            }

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

            for (int i=0; i<installedBIMModelServerVersions.length; i++) {

                if (installedBIMModelServerVersions[i].compareTo(versionThousandForm) < 0) {
                    olderBIMcloudServerFound = true;
                } else if (installedBIMModelServerVersions[i].compareTo(versionThousandForm) > 0) {
                    newerBIMcloudServerFound = true;
                } else if (installedBIMModelServerVersions[i].compareTo(versionThousandForm) == 0) {
                    sameBIMcloudServerFound = true;
                }

            }

            if (registeredLicense.equals("Free") || installedLicense.equals("Free")) {
                registeredFreeLicenseFound = true;
            }

            if (registeredLicense.equals("Studio") || installedLicense.equals("Studio")) {
                registeredStudioLicenseFound = true;
            }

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

            if (sameBIMcloudManagerFound && sameBIMcloudServerFound && registeredFreeLicenseFound) {

                sameBIMServerInstalledFound = "found";
                olderOrSameBIMServerInstalledFound = "found";
                sameBIMServerOrBIMcloudStudioInstalledFound = "found";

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

            if (olderBIMcloudManagerFound && !registeredFreeLicenseFound && !registeredStudioLicenseFound) {

                olderBIMcloudInstalledFound = "found";
                olderBIMServerOrBIMcloudStudioOrBIMcloudInstalledFound = "found";

                if (!installedPortalServerVersion.equals("1800")) {
                    olderBIMcloudNewerThan18InstalledFound = "found";
                }

            }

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

        if (product.equals("BIMcloud Hotfix") || product.equals("Hotfix")) {

            allProductHotfixed = "";

            if (installedPortalServerVersion.equals(versionThousandForm) && (installedPortalServerProductVersionXmlBuildNumber.compareTo(buildNumber) < 0) && (installedPortalServerProductVersionXmlBuildNumber.compareTo(minimumBuildNumber) >= 0) && (installedPortalServerReleaseType.equals(releaseType) || installedPortalServerReleaseType.equals("release"))) { // hotfixable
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

            if (!hotfixedPortalServerFound.equals("") || !hotfixedBIMModelServerFound.equals("") || !hotfixedProxyServerFound.equals("")) {
                allProductHotfixed = "found";
            }

            if (!hotfixablePortalServerFound.equals("") || !hotfixableBIMModelServerFound.equals("") || !hotfixableProxyServerFound.equals("")) {
                allProductHotfixed = ""; // a component that can still be hotfixed means not all are hotfixed
            }

        }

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

        WriteDetectedInformation(gsLogAll);

    }

    private boolean GoodForCountryFilter(String country) {

        WizardBean countryFilterWizardAction = getWizardTree().findWizardBean("countryfilterwizardaction");

        if (countryFilterWizardAction == null) {
            return true;
        } else {

            CountryFilterWizardAction cswa = (CountryFilterWizardAction) countryFilterWizardAction;

            if (cswa.getCountryFilter().indexOf(country) == -1) {
                return false;
            } else {
                return true;
            }

        }

    }
}
