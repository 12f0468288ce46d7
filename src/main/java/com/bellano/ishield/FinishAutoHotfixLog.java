/*
 * Writes the closing block of the automatic hotfix log: the message held by the startautohotfixlog
 * bean, split into one log line per text line, then a localized end line with hotfix name, date
 * and time, and a dashed separator. execute writes this block during the wizard sequence and sets
 * written. The Swing finish panel's window-closing handler calls writeLogEndMessage itself while
 * written is still false. The target file is picked from a default location, then the play bean's
 * log location, then logPath, each later one overriding the earlier.
 */
package com.bellano.ishield;

import com.bellano.util.OS;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBean;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FinishAutoHotfixLog extends com.installshield.wizard.WizardAction
{
	private String hotfixName = "";
	private String GSInstalledProductCheckPanelId = "";

    /**
     * Set true after execute writes the footer; the finish panel's window-closing handler reads it
     * through getWritten.
     */
    private boolean written = false;
    
    /**
     * When non-empty, used as the full log file path, overriding every other location.
     */
    private String logPath = "";

	public void execute( com.installshield.wizard.WizardBeanEvent event )
	{
			 
		GSLogAll gsLogAll = null;
		WizardBean wizardBean = getWizardTree().findWizardBean( "gslogall" );
		if( wizardBean != null )
			gsLogAll = (GSLogAll )wizardBean;
		if( gsLogAll != null )
			gsLogAll.log( "FinishAutoHotfixLog" );

		// If the configured installed-product check panel is missing, execute returns before
		// writing, leaving written false.
		wizardBean = getWizardTree().findWizardBean( GSInstalledProductCheckPanelId );
		if( wizardBean == null )
			return;

		GSInstalledProductCheckPanel gsInstalledProductCheckPanel = (GSInstalledProductCheckPanel )wizardBean;

	    boolean VBE = false;
    	String productLocalizedName = "";
	    if ( gsInstalledProductCheckPanel.getMinimumProductVersion().getCodeName().equals( "VBE" ) ) {
            VBE = true;
            productLocalizedName = LocalizedStringResolver.resolve( "GR_Strings", "Product.VBE.localizedName" );
        }
		// A non-empty suffix makes writeLogEndMessage append only a newline instead of the
		// localized exited message.
		String message = "\n";
		writeLogEndMessage(message);
		
        written = true;
	}
	
	/**
	 * addMessage decides what follows the start message: non-empty text is appended as is, while
	 * an empty string appends a newline and the localized HotfixAutoLogExited message. The
	 * startautohotfixlog bean must be in the wizard tree, since its message is read without a null
	 * check.
	 */
	public void writeLogEndMessage(String addMessage) {
		WizardBean wizardBean = getWizardTree().findWizardBean( "startautohotfixlog" );
		StartAutoHotfixLog startAutoHotfixLog = (StartAutoHotfixLog )wizardBean;
		
		GSLogAll gsLogAll = null;
		wizardBean = getWizardTree().findWizardBean( "gslogall" );
		if( wizardBean != null )
			gsLogAll = (GSLogAll )wizardBean;
		if( gsLogAll != null )
			gsLogAll.log( "FinishAutoHotfixLog: writeLogEndMessage" );
		
		String logFile = "";
		if ( OS.isMacOSX() == true ) {
			try {
				// On macOS the log goes five directory levels above the location this class was
				// loaded from.
				File dummyFile = new File( FinishAutoHotfixLog.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath() );
				logFile = dummyFile.getParentFile().getParentFile().getParentFile().getParentFile().getParentFile().getAbsolutePath();
				logFile = logFile + "/AutoUpdate.log";
			} catch ( java.net.URISyntaxException ex ) {
				
			}
		} else {
			// Elsewhere, the absolute path of a relative dummy file gives the working directory,
			// so C:\work\dummy becomes C:\work/AutoUpdate.log. A backslash is searched first, then
			// a slash; with neither, the method returns without logging.
			File dummyFile = new File( "dummy" );
			logFile = dummyFile.getAbsolutePath();
			int pos = logFile.lastIndexOf( '\\' );
			if( pos == -1 )
				pos = logFile.lastIndexOf( '/' );
			if( pos == -1 )
				return;
			logFile = logFile.substring( 0, pos );
			logFile = logFile + "/AutoUpdate.log";
		}
		
	
		
		if( gsLogAll != null )
			gsLogAll.log( "FinishAutoHotfixLog: logFile: " + logFile );
			
		// A non-empty log location on the play bean replaces the default folder.
		wizardBean = getWizardTree().findWizardBean( "play" );
		if( wizardBean != null )
		{
			PlayHotfixWizardAction playHotfixWizardAction = (PlayHotfixWizardAction )wizardBean;
			if ( !playHotfixWizardAction.getLogLocation().equals( "" ) )
				logFile = playHotfixWizardAction.getLogLocation() + "/AutoUpdate.log";;
		}

		if( gsLogAll != null )
			gsLogAll.log( "FinishAutoHotfixLog: logPath: " + logPath );
		
		if ( !logPath.equals( "" ) )
			logFile = logPath;

		// resolveString expands installer variables in the chosen path before the log file is
		// obtained.
		GSLogFile gsLogFile = GSLogFileFactory.getLogFile( new File( resolveString( logFile ) ) );
		
		String message = startAutoHotfixLog.getMessage();
		if( !addMessage.equals( "" ) )
			message = message + addMessage;
		else
			message = message + "\n" + LocalizedStringResolver.resolve( "GR_Strings", "HotfixAutoLogExited.message" );
		
		if( gsLogAll != null )
			gsLogAll.log( "FinishAutoHotfixLog: logmessage: " + message );

           
		// Each newline-separated piece gets its own log call: A\nB\n logs A, then B, then an empty
		// line from the remainder.
		int pos = message.indexOf( '\n' );
		String onemessage;
		while( pos != -1 )
		{
			onemessage = message.substring( 0, pos );
			gsLogFile.log( onemessage );
			message = message.substring( pos + 1 );
			pos = message.indexOf( '\n' );
		}
		gsLogFile.log( message );
		// Date and time are taken from the same instant and passed, with the hotfix name, into the
		// localized end message.
		Date date = new Date();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "MM/dd/yyyy" );
		String formatteddate = simpleDateFormat.format( date );
		SimpleDateFormat simpleTimeFormat = new SimpleDateFormat( "HH:mm" );
		String formattedtime = simpleTimeFormat.format( date );
		gsLogFile.log( "" );
		gsLogFile.log( resolveString( "$L(GR_Strings, HotfixLogEnd.message, " + hotfixName + ", " + formatteddate + ", " + formattedtime + ")" ) );
		gsLogFile.log( "--------------------------------------------------------------------------------" );
	            
		if( gsLogAll != null )
			gsLogAll.log( "FinishAutoHotfixLog: logend written" );
	}
	
	/**
	 * Bundles the log-file classes that writeLogEndMessage uses into the built wizard; an
	 * IOException is logged, not thrown.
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
	
	public void setGSInstalledProductCheckPanelId( String GSInstalledProductCheckPanelId )
	{
		this.GSInstalledProductCheckPanelId = GSInstalledProductCheckPanelId;
	}

	public String getGSInstalledProductCheckPanelId()
	{
		return GSInstalledProductCheckPanelId;
	}
	
    public boolean getWritten()
    {
        return written;
    }
    
    public void setWritten( boolean written )
    {
        this.written = written;
    }
    
	public void setLogPath( String logPath )
	{
		this.logPath = logPath;
	}

	public String getLogPath()
	{
		return logPath;
	}
}
