package com.bellano.ishield;

import com.bellano.ishield.services.GSWinRegistryUtilsService;
import com.bellano.util.OS;
import com.installshield.wizard.AsynchronousWizardAction;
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

    private String[] installedBIMModelServerVersions = new String[0];
    private String[] installedBIMModelServerReleaseTypes = new String[0];
    private String[] installedBIMModelServerCountries = new String[0];
    private String[] installedBIMModelServerFolderPaths = new String[0];
    private String[] installedBIMModelServerUninstallerFolderPaths = new String[0];
    private String[] installedBIMModelServerUpdaterNames = new String[0];
    private String[] installedBIMModelServerOriginalBuildNumbers = new String[0];
    private String[] installedBIMModelServerProductVersionXmlBuildNumbers = new String[0];
    private String installedBIMModelServerUpdaterNameCurrentVersion =  "";
    private String installedNewerBIMModelServerVersion = "";
    private String installedBIMModelServerVersion = "";

    private String registeredPortalServerVersion = "";
    private String registeredPortalServerCountry = "";
    private String registeredPortalServerBuildNumber = "";
    private String configuredPortalServerVersion = "";
    private String[] registeredPortalServerVersions = new String[0];
    private String[] registeredPortalServerCountries = new String[0];
    private String[] registeredPortalServerBuildNumbers = new String[0];
    private String[] configuredPortalServerVersions = new String[0];

    private String installedEdition = "";
    private String thisBIMModelServerVersionEnabled = "";
    private String registeredLicense = "";
    private String[] registeredLicenses = new String[0];

    private String version = "";
    private String versionThousandForm = "";
    private String foundReleaseType = "";

    private String instanceSuffix = "";

    Comparator fileNameComparator = new Comparator() {
        public int compare( Object o1, Object o2) {
            File f1 = (File) o1;
            File f2 = (File) o2;
            return ( f1.getName().compareTo( f2.getName() ) );
        }
    };


    private void getInstalledEditionBIMcloudServerEnabled( String configFilePath ) {
        String logFolderAbsolutePath = "";

        File configFile = new File( configFilePath );
        if ( !configFile.exists() || !configFile.isFile() ) {
        } else {
            XmlDocumentBuilder builder = new XmlDocumentBuilder();
            Parser parser = new Parser();
            builder.setParser(parser);
            try {
                FileInputStream fileInputStream = getFileInputStreamWithoutBom( configFile );
                parser.parse(
                        Resolver.createInputSource( "text/xml", fileInputStream, true, "utf-8"  )
                );

                if ( builder.getDocument().getDocumentElement() == null ) {
                } else {
                    Element element = builder.getDocument().getDocumentElement();
                    if ( !element.getNodeName().equals( "configuration" ) ) {
                    } else {
                        NodeList listFolders = builder.getDocument().getElementsByTagName( "Folders" );
                        if ( listFolders.getLength() != 1 ) {
                        } else {
                            Node foldersNode = listFolders.item( 0 );
                            Element foldersElement = ( Element ) foldersNode;
                            String logFolder = foldersElement.getAttribute( "logFolder" );
                            logFolderAbsolutePath = logFolder;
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
            String versionsDatFileBody = getVersionsDatFileBody( logFolderAbsolutePath + "/versions.dat" );
            int pos = versionsDatFileBody.indexOf( "|" );
            if ( pos == -1 ) {
            } else {
                installedEdition = versionsDatFileBody.substring( 0, pos );

                String[] versions = versionsDatFileBody.substring( pos + 1 ).split( "\\," );
                thisBIMModelServerVersionEnabled = "disabled";
                for ( int i = 0; i < versions.length; i++ ) {
                    if ( versions[i].equals( version ) ) {
                        thisBIMModelServerVersionEnabled = "enabled";
                    }
                }
            }
        }
    }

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

    private static FileInputStream getFileInputStreamWithoutBom( File file ) {
        FileInputStream result = null;
        try {
            if ( file.length() < 3 ) {
                result = new FileInputStream( file );
            } else {
                FileInputStream fileInputStream = new FileInputStream( file );
                byte[] bytes = new byte[3];
                fileInputStream.read( bytes, 0, 3 );
                boolean isBOM =  bytes[0] == (byte)0xEF && bytes[1] == (byte)0xBB && bytes[2] == (byte)0xBF;
                if ( isBOM ) {
                    // the stream is left positioned after the UTF-8 BOM
                    result = fileInputStream;
                } else {
                    fileInputStream.close();
                    result = new FileInputStream( file );
                }
            }
        } catch ( Exception ex ) {
        }
        return result;
    }

    private void searchRegisteredPortalServerImplWin() {
        String keyRoot = "SOFTWARE\\Bellano";
        String key = "SOFTWARE\\Bellano\\BIMcloud";
        String subKey = "\\BIMcloud Manager";
        try {
            GSWinRegistryUtilsService gswrs =(GSWinRegistryUtilsService) GSServiceManager.getServiceManager().getService( GSWinRegistryUtilsService.NAME, this );
            // registry view: 2 on a 64-bit OS, 1 otherwise
            int wow64Mode = gswrs.is64BitOS() ? 2 : 1;
            if ( !gswrs.keyExists( 3, wow64Mode, key ) || !gswrs.keyExists( 3, wow64Mode, key + subKey ) ) {
            } else if ( !instanceSuffix.equals( "" ) ) {
            } else {
                registeredPortalServerVersion = gswrs.getRegistryValue( 3, wow64Mode, key + subKey, "Version Number", false );
                if ( registeredPortalServerVersion == null ) {
                    registeredPortalServerVersion = "";
                }
                registeredPortalServerCountry = gswrs.getRegistryValue( 3, wow64Mode, key + subKey, "Country", false );
                if ( registeredPortalServerCountry == null ) {
                    registeredPortalServerCountry = "";
                }
                registeredPortalServerBuildNumber = gswrs.getRegistryValue( 3, wow64Mode, key + subKey, "Build Number", false );
                if ( registeredPortalServerBuildNumber == null ) {
                    registeredPortalServerBuildNumber = "";
                }
                String configuratorToolPath = gswrs.getRegistryValue( 3, wow64Mode, key + subKey, "Configurator Tool Path", false );
                if ( configuratorToolPath == null ) {
                    configuratorToolPath = "";
                }
                if ( !configuratorToolPath.equals( "" ) ) {
                    String BIMcloudManagerFolder = new File( configuratorToolPath ).getParent();
                    getInstalledEditionBIMcloudServerEnabled( BIMcloudManagerFolder + "/Config/PortalServer.config.xml" );
                }
                registeredLicense = gswrs.getRegistryValue( 3, wow64Mode, key + subKey, "License", false );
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
                int iConfigured = gswrs.get32BitValue( 3, wow64Mode, key + subKey, "Configured" );
                if ( iConfigured == 1 ) {
                    configuredPortalServerVersion = registeredPortalServerVersion;
                }
            }
            String[] subKeysRoot = gswrs.getSubKeyNames( 3, wow64Mode, keyRoot );
            if ( subKeysRoot == null ) {
                return;
            }
            if ( subKeysRoot.length == 0 ) {
                return;
            }
            Arrays.sort( subKeysRoot );
            for ( int i = 0; i < subKeysRoot.length; i++ ) {
                if ( !subKeysRoot[i].startsWith( "BIMcloud " ) ) {
                    continue;
                }
                if ( subKeysRoot[i].startsWith( "BIMcloud Installers" ) ) {
                    continue;
                }
                if ( !gswrs.keyExists( 3, wow64Mode, keyRoot + "\\" + subKeysRoot[i] + subKey ) ) {
                } else if ( instanceSuffix.equals( "" )
                             || ( !instanceSuffix.equals( "" ) && subKeysRoot[i].endsWith( instanceSuffix ) )
                ) {
                    String tempRegisteredPortalServerVersion = gswrs.getRegistryValue( 3, wow64Mode, keyRoot + "\\" + subKeysRoot[i] + subKey, "Version Number", false );
                    if ( tempRegisteredPortalServerVersion == null ) {
                        tempRegisteredPortalServerVersion = "";
                    }
                    String tempRegisteredPortalServerCountry = gswrs.getRegistryValue( 3, wow64Mode, keyRoot + "\\" + subKeysRoot[i] + subKey, "Country", false );
                    if ( tempRegisteredPortalServerCountry == null ) {
                        tempRegisteredPortalServerCountry = "";
                    }
                    String tempRegisteredPortalServerBuildNumber = gswrs.getRegistryValue( 3, wow64Mode, keyRoot + "\\" + subKeysRoot[i] + subKey, "Build Number", false );
                    if ( tempRegisteredPortalServerBuildNumber == null ) {
                        tempRegisteredPortalServerBuildNumber = "";
                    }
                    String tempRegisteredLicense = gswrs.getRegistryValue( 3, wow64Mode, keyRoot + "\\" + subKeysRoot[i] + subKey, "License", false );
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
                    int iConfigured = gswrs.get32BitValue( 3, wow64Mode, keyRoot + "\\" + subKeysRoot[i] + subKey, "Configured" );
                    if ( iConfigured == 1 ) {
                        tempConfiguredPortalServerVersion = tempRegisteredPortalServerVersion;
                    }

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

            String configured = getValueFromPlistFile( plistPath, subKey + "/Configured" );
            if ( configured == null ) {
                configured = "";
            }
            if ( configured.equals( "1" ) ) {
                configuredPortalServerVersion = registeredPortalServerVersion;
            }
        }

        File plists[] = new File( "/Library/Preferences" ).listFiles();

        if ( ( plists == null ) || ( plists.length <= 0 ) ) {
            return;
        }
        Arrays.sort(plists, fileNameComparator );

        for ( int i = 0; i < plists.length; i++ ){
            if ( !( plists[i].getName().startsWith( "com.bellano.BIMcloud " ) && plists[i].getName().endsWith( ".plist" ) ) ) {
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

            if ( !tempRegisteredPortalServerVersion.equals( "" ) ) {
                registeredPortalServerVersions = addToStringArray( registeredPortalServerVersions, tempRegisteredPortalServerVersion );
                registeredPortalServerCountries = addToStringArray( registeredPortalServerCountries, tempRegisteredPortalServerCountry );
                registeredPortalServerBuildNumbers = addToStringArray( registeredPortalServerBuildNumbers, tempRegisteredPortalServerBuildNumber );

                configuredPortalServerVersions = addToStringArray( configuredPortalServerVersions, tempConfiguredPortalServerVersion );

                registeredLicenses = addToStringArray( registeredLicenses, tempRegisteredLicense );
            }
        }
    }

    private void searchInstalledBIMModelServers() {
        if ( !OS.isMacOSX() ) {
            searchInstalledBIMModelServersImplWin();
        } else {
            searchInstalledBIMModelServersImplMac();
        }
    }

    private void searchInstalledBIMModelServersImplWin() {
        String keyRoot = "SOFTWARE\\Bellano";
        String key = "SOFTWARE\\Bellano\\BIMcloud Installers";
        try {
            GSWinRegistryUtilsService gswrs =(GSWinRegistryUtilsService) GSServiceManager.getServiceManager().getService( GSWinRegistryUtilsService.NAME, this );
            // registry view: 2 on a 64-bit OS, 1 otherwise
            int wow64Mode = gswrs.is64BitOS() ? 2 : 1;
            if ( gswrs.keyExists( 3, wow64Mode, keyRoot ) && instanceSuffix.equals( "" ) ) {
                searchInstalledBIMModelServersImplWinInOneKey( key, gswrs, wow64Mode );
            }
            String[] subKeysRoot = gswrs.getSubKeyNames( 3, wow64Mode, keyRoot );
            if ( subKeysRoot == null ) {
                return;
            }
            if ( subKeysRoot.length == 0 ) {
                return;
            }
            Arrays.sort( subKeysRoot );
            for ( int i = 0; i < subKeysRoot.length; i++ ) {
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

    private void searchInstalledBIMModelServersImplWinInOneKey( String key, GSWinRegistryUtilsService gswrs, int wow64Mode ) {
        if ( !gswrs.keyExists( 3, wow64Mode, key ) ) {
            return;
        }
        String[] subKeys = gswrs.getSubKeyNames( 3, wow64Mode, key );
        if ( subKeys == null ) {
            return;
        }
        if ( subKeys.length == 0 ) {
            return;
        }
        Arrays.sort( subKeys );
        for ( int i = 0; i < subKeys.length; i++ ) {
            if ( !subKeys[i].startsWith( "BIMcloud Server " ) ) {
                continue;
            }
            String installerVersion = gswrs.getRegistryValue( 3, wow64Mode, key + "\\" + subKeys[i], "Installer Version", false );
            if ( installerVersion == null ) {
                installerVersion = "";
            }
            String installerReleaseType = gswrs.getRegistryValue( 3, wow64Mode, key + "\\" + subKeys[i], "Installer Release", false );
            if ( installerReleaseType == null ) {
                installerReleaseType = "";
            }
            if ( installerReleaseType.equals( "R" ) ) {
                installerReleaseType = "release";
            }
            String installerCountry = gswrs.getRegistryValue( 3, wow64Mode, key + "\\" + subKeys[i], "Installer Country", false );
            if ( installerCountry == null ) {
                installerCountry = "";
            }
            String installerFolder = gswrs.getRegistryValue( 3, wow64Mode, key + "\\" + subKeys[i], "Installer Folder", false );
            if ( installerFolder == null ) {
                installerFolder = "";
            } else {
                installerFolder = installerFolder.replace('/','\\');
            }
            String uninstallerFolder = gswrs.getRegistryValue( 3, wow64Mode, key + "\\" + subKeys[i], "Uninstaller Full Silent Command", false );
            if ( uninstallerFolder == null ) {
                uninstallerFolder = "";
            } else  if ( !uninstallerFolder.equals( "" ) ) {
                File file = new File( uninstallerFolder );
                uninstallerFolder = file.getParent();
            }
            String installerUpdaterName = gswrs.getRegistryValue( 3, wow64Mode, key + "\\" + subKeys[i], "Installer Updater Name", false );
            if ( installerUpdaterName == null ) {
                installerUpdaterName = "";
            }
            String installerOriginalBuildNumber = gswrs.getRegistryValue( 3, wow64Mode, key + "\\" + subKeys[i], "Installer Original Build Number", false );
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

                if ( installerVersion.equals( versionThousandForm ) ) {
                    installedBIMModelServerUpdaterNameCurrentVersion = installerUpdaterName;
                }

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
}
