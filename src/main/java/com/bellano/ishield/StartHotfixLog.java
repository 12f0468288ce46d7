/*
 * Writes a start header for a hotfix into a log file, then sets the version string that the log
 * file factory uses. The target path is the logFile property, except for the three BIM Cloud bean
 * ids, which derive it from the install paths that the EBS information action reports. After the
 * header, the factory's version is taken from the installed BIM Server finder for one bean id and
 * cleared for every other.
 */
package com.bellano.ishield;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StartHotfixLog extends WizardAction {
	private String hotfixName = "";
	private String logFile = "";

	/**
	 * Writes the hotfix start header into the log file. For the BIM Cloud
	 * beans the log file is placed in the uninstaller folder of the installed
	 * product.
	 */
	@Override
	public void execute(WizardBeanEvent event) {
		// Date and time come from one Date, formatted as month/day/four-digit year and a 24-hour
		// clock.
		Date date = new Date();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
		String formatteddate = simpleDateFormat.format(date);
		SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm");
		String formattedtime = simpleTimeFormat.format(date);
		
		
		if (getBeanId().equals("starthotfixlogbimcloudmanager")||getBeanId().equals("starthotfixlogbimcloudserver")||getBeanId().equals("starthotfixlogbimcloudproxy")) {
				WizardBean mywizard=this.getWizardTree().findWizardBean("getebsinformationwizardaction");
				GetEBSInformationWizardAction getEBSInformationWizardAction=(GetEBSInformationWizardAction)mywizard;
				// The derived path overwrites the logFile field, so getLogFile returns it
				// afterwards.
				if(getBeanId().equals("starthotfixlogbimcloudmanager"))logFile=getEBSInformationWizardAction.getInstalledPortalServerUninstallerFolderPath()+"/Updater.log";
				else if(getBeanId().equals("starthotfixlogbimcloudserver")) {
					// Picks the BIM Model Server install whose version equals the thousand-form
					// version; if several match, the last one wins, and if none does, logFile
					// keeps its previous value.
					for(int i=0; i<getEBSInformationWizardAction.getInstalledBIMModelServerVersions().length;i++)
						if(getEBSInformationWizardAction.getInstalledBIMModelServerVersions()[i].equals(getEBSInformationWizardAction.getVersionThousandForm())) logFile=getEBSInformationWizardAction.getInstalledBIMModelServerUninstallerFolderPaths()[i]+"/Updater.log";
				}
				else if(getBeanId().equals("starthotfixlogbimcloudproxy"))logFile=getEBSInformationWizardAction.getInstalledProxyServerUninstallerFolderPath()+"/Updater.log";
		}
		// resolveString lets the path hold wizard variables; the blank lines and dashed rule set
		// this run apart from earlier entries in the same file.
		GSLogFile gsLogFile = GSLogFileFactory.getLogFile(new File(
				resolveString(logFile)));
		gsLogFile.log("");
		gsLogFile.log("");
		gsLogFile
				.log("--------------------------------------------------------------------------------");
		// The localized message takes the hotfix name, date and time as its three arguments.
		gsLogFile
				.log(resolveString("$L(GR_Strings, HotfixLogStart.message, "
						+ hotfixName + ", " + formatteddate + ", "
						+ formattedtime + ")"));
		gsLogFile.log("");
		if (getBeanId().equals("starthotfixlogbimserver")) {
			WizardBean wizardBean = getWizardTree().findWizardBean(
					"gsinstalledbimserverfinderaction");
			if (wizardBean != null) {
				GSInstalledBIMServerFinderAction gsInstalledBIMServerFinderAction = (GSInstalledBIMServerFinderAction) wizardBean;
				// The version form joins the major and minor codes; if the finder bean is absent,
				// the factory keeps its previous value.
				GSLogFileFactory.setVersionThousandForm(gsInstalledBIMServerFinderAction.getProductVersionMajorCode()+gsInstalledBIMServerFinderAction.getProductVersionMinorCode());
			}
		} else {
			GSLogFileFactory.setVersionThousandForm("");
		}
		
	}

	@Override
	public void build(WizardBuilderSupport support) {
		super.build(support);
		// A failure to add these classes is logged as an error and does not stop the build.
		try {
			support.putClass(GSLogFileFactory.class.getName());
			support.putClass(GSLogFile.class.getName());
			support.putClass(HotFixFilesLoggerFormatter.class.getName());
		} catch (IOException ioex) {
			logEvent(this, "err", ioex);
		}
	}

	/**
	 * Property accessors
	 */

	public void setHotfixName(String hotfixName) {
		this.hotfixName = hotfixName;
	}

	public String getHotfixName() {
		return this.hotfixName;
	}

	public void setLogFile(String logFile) {
		this.logFile = logFile;
	}

	public String getLogFile() {
		return this.logFile;
	}

}
