package com.bellano.ishield;

import com.bellano.ishield.services.GSMacFileUtilsService;
import com.bellano.ishield.services.GSMacPropertyList;
import com.bellano.ishield.services.GSMacPropertyListService;
import com.bellano.ishield.services.GSWinRegistryUtilsService;
import com.bellano.util.OS;
import com.installshield.wizard.AsynchronousWizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.swing.SwingWizardUI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.Comparator;

public class GetEBSInformationWizardAction extends AsynchronousWizardAction {
	private String installedPortalServerVersion = "";
	private String installedPortalServerReleaseType = "";
	private String installedPortalServerCountry = "";
	private String installedPortalServerFolderPath = "";
	private String installedPortalServerUninstallerFolderPath = "";
	private String installedPortalServerUpdaterName = "";
	private String installedPortalServerOriginalBuildNumber = "";
	private String installedOlderPortalServerVersion = "";
	
	private String[] installedPortalServerVersions = new String[0];
	private String[] installedPortalServerFolderPaths = new String[0];
	
	private String[] installedBIMModelServerVersions = new String[0];
	private String[] installedBIMModelServerReleaseTypes = new String[0];
	private String[] installedBIMModelServerCountries = new String[0];
	private String[] installedBIMModelServerFolderPaths = new String[0];
	private String[] installedBIMModelServerUninstallerFolderPaths = new String[0];
	
	private String installedProxyServerVersion = "";
	private String installedProxyServerFolderPath = "";
	
	private String anyInstanceFound = "";
	
	Comparator fileNameComparator = new Comparator() {
		public int compare(Object o1, Object o2) {
			File f1 = (File) o1;
			File f2 = (File) o2;
			return f1.getName().compareTo(f2.getName());
		}
	};
	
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
			// registry view: 2 on a 64-bit OS, 1 otherwise
			int wow64Mode = gswrs.is64BitOS() ? 2 : 1;
			
			if (!gswrs.keyExists(3, wow64Mode, keyRoot))
				return;
			
			subKeysRoot = gswrs.getSubKeyNames(3, wow64Mode, keyRoot);
			if (subKeysRoot == null)
				return;
			if (subKeysRoot.length == 0)
				return;
			
			Arrays.sort(subKeysRoot);		
			for (int i = 0; i < subKeysRoot.length; i++) {
				if (subKeysRoot[i].startsWith("BIMcloud Installers ")) { // installer references found
					subKeysInstallerInstances = gswrs.getSubKeyNames(3, wow64Mode, keyRoot + "\\" + subKeysRoot[i]);	
					Arrays.sort(subKeysInstallerInstances);
					if (subKeysInstallerInstances == null || subKeysInstallerInstances.length ==0)
						continue;
					
					for (int j = 0; j < subKeysInstallerInstances.length; j++) {
						if (subKeysInstallerInstances[j].equals(subKeyPortalServer) ||
								subKeysInstallerInstances[j].startsWith(subKeyBIMModelServer + " ") ||
								subKeysInstallerInstances[j].equals(subKeyProxyServer)) {
							
							boolean installFolderExists = false;
							boolean uninstallerExists = false;
							
							String installerFolderPath = gswrs.getRegistryValue(3, wow64Mode,
									keyRoot + "\\" + subKeysRoot[i] + "\\" + subKeysInstallerInstances[j],
									"Installer Folder", false);
							if (installerFolderPath == null)
								installerFolderPath = "";
							
							installerFolderPath = installerFolderPath.replace('/', '\\');
							if (new File(installerFolderPath).exists())
								installFolderExists = true;
							
							String unInstallerPath = gswrs.getRegistryValue(3, wow64Mode,
									keyRoot + "\\" + subKeysRoot[i] + "\\" + subKeysInstallerInstances[j],
									"Uninstaller Full Silent Command", false);
							if (unInstallerPath == null)
								unInstallerPath = "";
							
							unInstallerPath = unInstallerPath.replace('/', '\\');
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
					subKeysRegisteredInstances = gswrs.getSubKeyNames(3, wow64Mode, keyRoot + "\\" + subKeysRoot[i]);
					Arrays.sort(subKeysRegisteredInstances);
					if (subKeysRegisteredInstances == null || subKeysRegisteredInstances.length ==0)
						continue;
					
					for (int j = 0; j < subKeysRegisteredInstances.length; j++) {
						if (subKeysRegisteredInstances[j].equals(subKeyPortalServer) ||
								subKeysRegisteredInstances[j].startsWith(subKeyBIMModelServer + " ") ||
								subKeysRegisteredInstances[j].equals(subKeyProxyServer)) {
							
							String configuratorToolPath = gswrs.getRegistryValue(3, wow64Mode,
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
	
	private String getNewestInstalledProductLocation() {
		String newestInstalledProductLocation = "";
		String version = "";
		
		if (!installedPortalServerVersion.equals("")) {
			version = installedPortalServerVersion;
			File temp = new File(installedPortalServerFolderPath).getParentFile();
			newestInstalledProductLocation = temp.getAbsolutePath();
		}
		
		for (int i = 0; i < installedPortalServerVersions.length; i++) {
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
		
		if (!installedProxyServerVersion.equals("")) {
			if (installedProxyServerVersion.compareTo(version) > 0) {
				File temp = new File(installedProxyServerFolderPath).getParentFile();
				newestInstalledProductLocation = temp.getAbsolutePath();
			}
		}
		
		return newestInstalledProductLocation;
	}
	
	public String splittedVersion(String version) {
		String versionMajor = version.substring(0, 2);
		String versionMinor = version.substring(2, 4);
		
		if (versionMinor.equals("00"))
			return versionMajor;
		else if (versionMinor.endsWith("0"))
			return versionMajor + "." + versionMinor.substring(0, 1);
		else return versionMajor + "." + versionMinor;
	}
		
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
	
	private String getProductVersionXmlValue(String path, String valueName) {
		
		String xmlBody = getXmlBody(path);
		
		int pos = xmlBody.indexOf("<" + valueName + ">");
		if (pos != -1) {
			pos += 2 +valueName.length();
			int pos2 = xmlBody.indexOf("</" + valueName + ">", pos);
			if (pos2 != -1) {
				String value = xmlBody.substring(pos, pos2);
				return value;
			}
		}
		return "";
	}
	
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
			String value = propertyList.getProperty(valueName);
			return value;
		}
		return "";
	}
	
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
			String[] keys = propertyList.getKeys();
			return keys;
		}
		return null;
	}
	
	private void startWaitCursor() {
		if (getWizard().getUI() instanceof SwingWizardUI) {
			SwingWizardUI wizardUI = (SwingWizardUI)getWizard().getUI();
			wizardUI.setWaitCursor();
		}
	}
	
	private void stopWaitCursor() {
		if (getWizard().getUI() instanceof SwingWizardUI) {
			SwingWizardUI wizardUI = (SwingWizardUI)getWizard().getUI();
			wizardUI.setDefaultCursor();
		}
	}
	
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
			support.putClass("com.bellano.ishield.GetEBSInformationWizardAction$1");
		} catch (java.io.IOException ioex) {
			logEvent(this, "err", ioex);
		}
		
		try {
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
		this.installedPortalServerVersion = installedPortalServerVersion;
	}
	
	public String getInstalledPortalServerVersion() {
		return installedPortalServerVersion;
	}
	
	public void setInstalledPortalServerVersions(String[] installedPortalServerVersions) {
		this.installedPortalServerVersions = installedPortalServerVersions;
	}
	
	public String[] getInstalledPortalServerVersions() {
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
}
