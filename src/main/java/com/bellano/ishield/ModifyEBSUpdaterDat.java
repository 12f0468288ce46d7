/*
 * Records a hotfix name for one installed BIMcloud product, chosen by this bean's id. It goes into
 * the "Installer Updater Name" value in the Windows registry or a macOS plist, and it is appended
 * as a "<name>" entry to Updater.dat in that product's uninstaller folder. execute writes the
 * registry or plist first. Then getBody finds the folder, stores the file path in updaterDatPath
 * and returns the old text, and writeDat writes it back with the new entry. getBody must run
 * before writeDat, which reads only the stored path.
 */
package com.bellano.ishield;

import com.bellano.ishield.services.GSWinRegistryUtilsService;
import com.bellano.util.OS;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class ModifyEBSUpdaterDat extends WizardAction {
	private String hotfixName = "";
	private String updaterDatPath = "";
	/**
	 * These location fields are set only by writeUpdaterNameToRegistry and never cleared, so
	 * values from an earlier run remain if a later run finds no match.
	 */
	private String pathInRegistry = "";
	private String pathOfPlist = "";
	private String plistKey = "";
	
	public void execute(WizardBeanEvent event) {
		WizardBean	wizardBean = null;
		GSLogAll gsLogAll = null;
				
		wizardBean = getWizardTree().findWizardBean("gslogall");
		if (wizardBean != null) {
			gsLogAll = (GSLogAll) wizardBean;
		}
		
		writeUpdaterNameToRegistry(gsLogAll);
		
		// Modifying The Data Content of the Updater.dat file
		String updaterDatBody = getBody(); 
		String hotfixNameToWrite = this.hotfixName;
		// Example: a file holding "<HF1>" with hotfixName "HF2" becomes "<HF1><HF2>"; if the read
		// failed, the body is empty and the file ends up holding just "<HF2>".
		updaterDatBody = updaterDatBody + "<" + hotfixNameToWrite + ">";
		
		writeDat(updaterDatBody);
		
		if (gsLogAll != null) gsLogAll.log("ModifyEBSUpdaterDat (" + getBeanId() + "):  file: " + updaterDatPath);
	}
	
	private void writeUpdaterNameToRegistry(GSLogAll gsLogAll) {
		WizardBean wizardBean = getWizardTree().findWizardBean("getebsinformationwizardaction");
		GetEBSInformationWizardAction getEBSInformationWizardAction = (GetEBSInformationWizardAction)wizardBean;
		
		//BCM Update
		if(getBeanId().equals("modifyupdaterdatbimcloudmanager")) { 
			// A Manager installed at exactly this version uses the unversioned "BIMcloud
			// Installers" key. Otherwise the first matching entry of the versions list gets a
			// versioned key, e.g. version "1234" gives "BIMcloud Installers 1234\BIMcloud
			// Manager".
			if (getEBSInformationWizardAction.getInstalledPortalServerVersion().equals(getEBSInformationWizardAction.getVersionThousandForm())) {
				pathInRegistry = "BIMcloud Installers" + "\\BIMcloud Manager";
				pathOfPlist = "/Users/Shared/BELLANO/com.bellano.BIMcloudInstallers";
				plistKey = "BIMcloud Manager";
			}
			else {
				for(int i=0; i<getEBSInformationWizardAction.getInstalledPortalServerVersions().length; i++) {
					if(getEBSInformationWizardAction.getInstalledPortalServerVersions()[i].equals(getEBSInformationWizardAction.getVersionThousandForm())) {
						pathInRegistry = "BIMcloud Installers " + getEBSInformationWizardAction.getVersionThousandForm() + "\\BIMcloud Manager";
						pathOfPlist = "/Users/Shared/BELLANO/com.bellano.BIMcloudInstallers " + getEBSInformationWizardAction.getVersionThousandForm();
						plistKey = "BIMcloud Manager";
						break;
					}
				}
			} 
		}
		//BCS Update
		else if(getBeanId().equals("modifyupdaterdatbimcloudserver")) { 
			// Only the first matching installed Server is used. If any installed license is
			// "Free", the installers key and plist name carry the version; otherwise they are
			// unversioned. The Server key always carries it.
			for(int i=0; i < getEBSInformationWizardAction.getInstalledBIMModelServerVersions().length; i++) {
				if(getEBSInformationWizardAction.getInstalledBIMModelServerVersions()[i].equals(getEBSInformationWizardAction.getVersionThousandForm())) {
					boolean isFree=false;
					String[] installedLicenses = getEBSInformationWizardAction.getInstalledLicenses();
					if(installedLicenses.length > 0) {
						for(int k=0; k < installedLicenses.length; k++) {
							if(installedLicenses[k].equals("Free")) {
								isFree = true;
								break;
							}
						}
					}
					if(isFree) {
						pathInRegistry = "BIMcloud Installers " + getEBSInformationWizardAction.getVersionThousandForm() + "\\BIMcloud Server " + getEBSInformationWizardAction.getVersionThousandForm();
						pathOfPlist = "/Users/Shared/BELLANO/com.bellano.BIMcloudInstallers " + getEBSInformationWizardAction.getVersionThousandForm();
					}
					else {
						pathInRegistry = "BIMcloud Installers" + "\\BIMcloud Server " + getEBSInformationWizardAction.getVersionThousandForm();
						pathOfPlist = "/Users/Shared/BELLANO/com.bellano.BIMcloudInstallers";
					}
					
					plistKey = "BIMcloud Server " + getEBSInformationWizardAction.getVersionThousandForm();

					break;
				}
			}
		}
		//BPS Update
		else if(getBeanId().equals("modifyupdaterdatbimcloudproxy")) { 
			if (getEBSInformationWizardAction.getInstalledProxyServerVersion().equals(getEBSInformationWizardAction.getVersionThousandForm())) {
				pathInRegistry = "BIMcloud Installers\\BIMcloud Proxy";
				pathOfPlist = "/Users/Shared/BELLANO/com.bellano.BIMcloudInstallers";
				plistKey = "BIMcloud Proxy";
			}
		}
		
		// Only pathInRegistry is tested; each branch that sets it also sets pathOfPlist and
		// plistKey.
		if(!pathInRegistry.equals("")) {
			if (!OS.isMacOSX()) writeRegistry();
			else writePlist(gsLogAll);
		}
	}
	
	private void writeRegistry() {
		try {

			GSWinRegistryUtilsService	gswrs = (GSWinRegistryUtilsService) GSServiceManager.getServiceManager().getService(GSWinRegistryUtilsService.NAME, this);
			// On a 64-bit OS the 64-bit registry view is chosen, so the HKLM value is not
			// redirected to the 32-bit view. A GSServiceException leaves the registry unchanged,
			// with no log entry.
			int wow64Mode = gswrs.is64BitOS() ? GSWinRegistryUtilsService.WOW64MODE_64KEY : GSWinRegistryUtilsService.WOW64MODE_32KEY;
			String key = "SOFTWARE\\Bellano\\" + pathInRegistry;
			String valueName = "Installer Updater Name";
			gswrs.setRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key, valueName, this.hotfixName);

		} catch (GSServiceException gssex) {
		}
	}
	
	private void writePlist(GSLogAll gsLogAll) {
		
		// Passing an argument array keeps paths and keys containing spaces, such as a versioned
		// plist name, as single arguments. -dict-add adds the name to the dictionary under
		// plistKey without replacing its other entries.
		String	parameters[] = new String[7];
		
		parameters[0] = "/usr/bin/defaults";
		parameters[1] = "write";
		parameters[2] = this.pathOfPlist;
		parameters[3] = this.plistKey;
		parameters[4] = "-dict-add";
		parameters[5] = "Installer Updater Name";
		parameters[6] = this.hotfixName;
		if (gsLogAll != null) gsLogAll.log("ModifyEBSUpdaterDat: pathofPlist: " + this.pathOfPlist + " write key: " + this.plistKey + " valueName: " + "Installer Updater Name" + " value: " + this.hotfixName);
		Process	p = null;
		try {
			p = Runtime.getRuntime().exec(parameters);
		} catch (IOException ioex) { }
		// If the process could not start, p stays null and the wait is skipped. Otherwise, waiting
		// makes the "writing ready" log follow the finished command; the exit code is not checked.
		if (p != null) {
			try {
				p.waitFor();
			} catch (InterruptedException ioex) { }
		}
		if (gsLogAll != null) gsLogAll.log("ModifyEBSUpdaterDat writing ready: pathofPlist: " + this.pathOfPlist + " write key: " + this.plistKey + " valueName: " + "Installer Updater Name" + " value: " + this.hotfixName);
	}

	private String getBody() { 
		String temp = "";
		try {
			WizardBean wizardBean = getWizardTree().findWizardBean("getebsinformationwizardaction");
			GetEBSInformationWizardAction getEBSInformationWizardAction = (GetEBSInformationWizardAction)wizardBean;		
			
            StringBuffer buffer = new StringBuffer();
            String Path = "";
            
            // The Server loop has no break, so if several installed versions match, the folder of
            // the last one is used.
            if(getBeanId().equals("modifyupdaterdatbimcloudmanager")) Path = getEBSInformationWizardAction.getInstalledPortalServerUninstallerFolderPath();
            else if(getBeanId().equals("modifyupdaterdatbimcloudserver")) {
            	for(int i=0; i < getEBSInformationWizardAction.getInstalledBIMModelServerVersions().length; i++) {
            		if(getEBSInformationWizardAction.getInstalledBIMModelServerVersions()[i].equals(getEBSInformationWizardAction.getVersionThousandForm())) {
            			Path =getEBSInformationWizardAction.getInstalledBIMModelServerUninstallerFolderPaths()[i];
            		}
            	}
            } 
            else if(getBeanId().equals("modifyupdaterdatbimcloudproxy")) Path = getEBSInformationWizardAction.getInstalledProxyServerUninstallerFolderPath(); 
            
    		// The path is stored before the file is opened, so writeDat still knows where to write
    		// when Updater.dat is missing and the read throws.
    		this.updaterDatPath = Path + "/Updater.dat";        
            
			FileInputStream fis = new FileInputStream(this.updaterDatPath);
			InputStreamReader isr = new InputStreamReader(fis);
			Reader in = new BufferedReader(isr);
			int ch;
			while ((ch=in.read()) > -1) {
				buffer.append((char)ch);        
			}  
			in.close(); 
			
			temp = buffer.toString();
	
		} catch (IOException ex) { 
			temp = "";
		}
		return temp;
	}
		
	private void writeDat(String body) {
		try { 
			String Path = this.updaterDatPath; 
		
			// mkdir creates only the last folder level, so a missing grandparent leaves nothing
			// written. The file is overwritten, which is why execute passes the old body plus the
			// new entry.
			File uninstallFolder = new File(Path).getParentFile();
			if (!uninstallFolder.exists()) uninstallFolder.mkdir();
			
			if(uninstallFolder.exists() && uninstallFolder.isDirectory()) { 
				File dest = new File(Path);
				FileOutputStream out = new FileOutputStream(dest);
					  
				// Writes all bytes of the body in the platform default encoding.
				byte[] bytes = body.getBytes();
				out.write(bytes, 0, bytes.length);
				out.close();
			} 
		} catch (IOException ex) {  }
	}
	
	public void setHotfixName(String hotfixName) {
		this.hotfixName = hotfixName; 
	}
	
	public String getHotfixName(){
		return this.hotfixName;
	}	
}
