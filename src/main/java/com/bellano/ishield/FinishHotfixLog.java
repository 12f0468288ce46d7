/*
 * Appends the end-of-hotfix footer to an updater log: a blank line, a localized message with
 * hotfix name, date and time, and a dashed separator. For three specific bean ids, the log path
 * comes from uninstaller folders reported by the getebsinformationwizardaction bean. Any other id
 * writes to the configured logFile.
 */
package com.bellano.ishield;

import com.installshield.wizard.WizardBean;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FinishHotfixLog extends com.installshield.wizard.WizardAction
{
	private String hotfixName = "";
	/**
	 * Configured log path. For the three special bean ids, execute overwrites it, and the new
	 * value stays in the field afterwards.
	 */
	private String logFile = "";
	
	public void execute( com.installshield.wizard.WizardBeanEvent event )
	{
		GSLogAll gsLogAll = null;
		WizardBean wizardBean = getWizardTree().findWizardBean( "gslogall" );
		if( wizardBean != null )
			gsLogAll = (GSLogAll )wizardBean;
		if( gsLogAll != null )
			gsLogAll.log( "FinishHotfixLog" );

		Date date = new Date();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "MM/dd/yyyy" );
		String formatteddate = simpleDateFormat.format( date );
		SimpleDateFormat simpleTimeFormat = new SimpleDateFormat( "HH:mm" );
		String formattedtime = simpleTimeFormat.format( date );
		// For these ids the getebsinformationwizardaction bean must be present, as it is used
		// without a null check.
		if( getBeanId().equals( "finishhotfixlogbimcloudmanager" ) ) {
			wizardBean = getWizardTree().findWizardBean( "getebsinformationwizardaction" );
			GetEBSInformationWizardAction getEBSInformationWizardAction = (GetEBSInformationWizardAction )wizardBean;

			logFile = getEBSInformationWizardAction.getInstalledPortalServerUninstallerFolderPath() + "/Updater.log";	
		} else if( getBeanId().equals( "finishhotfixlogbimcloudserver" ) ) {
			wizardBean = getWizardTree().findWizardBean( "getebsinformationwizardaction" );
			GetEBSInformationWizardAction getEBSInformationWizardAction = (GetEBSInformationWizardAction )wizardBean;

			// Picks the uninstaller folder whose installed version equals the thousand-form
			// version. The loop does not stop at a match, so with duplicate versions the last
			// match wins; with no match, logFile keeps its prior value.
			for( int i = 0; i < getEBSInformationWizardAction.getInstalledBIMModelServerVersions().length; i++ ) {
				if( getEBSInformationWizardAction.getInstalledBIMModelServerVersions()[i].equals( getEBSInformationWizardAction.getVersionThousandForm() ) ) {
					logFile = getEBSInformationWizardAction.getInstalledBIMModelServerUninstallerFolderPaths()[i] + "/Updater.log";
				}
			}
		} else if( getBeanId().equals( "finishhotfixlogbimcloudproxy" ) ) {
			wizardBean = getWizardTree().findWizardBean( "getebsinformationwizardaction" );
			GetEBSInformationWizardAction getEBSInformationWizardAction = (GetEBSInformationWizardAction )wizardBean;

			logFile = getEBSInformationWizardAction.getInstalledProxyServerUninstallerFolderPath() + "/Updater.log";	
		}
		// Installer variables in the path are resolved before the file is obtained; the footer
		// lines are then written in a fixed order.
		GSLogFile gsLogFile = GSLogFileFactory.getLogFile( new File( resolveString( logFile ) ) );		
		gsLogFile.log( "" );
		gsLogFile.log( resolveString( "$L(GR_Strings, HotfixLogEnd.message, " + hotfixName + ", " + formatteddate + ", " + formattedtime + ")" ) );
		gsLogFile.log( "--------------------------------------------------------------------------------" );
	}

	/**
	 * Bundles the same log classes as the automatic hotfix log action so that execute can use them
	 * in the built wizard.
	 */
	public void build( com.installshield.wizard.WizardBuilderSupport support )
	{
		super.build(support);
		try {
			support.putClass( GSLogFileFactory.class.getName() );
			support.putClass( GSLogFile.class.getName() );
			support.putClass( HotFixFilesLoggerFormatter.class.getName() );
		} catch( IOException ioex ) {
			logEvent( this, "err", ioex );
		}
	}
	
	public void setHotfixName( String hotfixName )
	{
		this.hotfixName = hotfixName;
	}

	public String getHotfixName()
	{
		return hotfixName;
	}
	
	public void setLogFile( String logFile )
	{
		this.logFile = logFile;
	}

	public String getLogFile()
	{
		return logFile;
	}
}
