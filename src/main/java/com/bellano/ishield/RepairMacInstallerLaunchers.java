package com.bellano.ishield;

import com.installshield.wizard.AsynchronousWizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;

/**
* Runs the installer bundle's bin/ReplaceLauncher through a temporary shell script.
* Runs only on Mac
*/
public class RepairMacInstallerLaunchers
    extends AsynchronousWizardAction
{
    private String description = "";
    GSLogAll gsLogAll = null;

    public void execute( WizardBeanEvent event )
    {
        getState().setStatusDescription( resolveString( description ) );

        WizardBean logwizardbean = getWizardTree().findWizardBean( "gslogall" );
        if( logwizardbean != null )
        {
            gsLogAll = (GSLogAll)logwizardbean;
        }

        if( gsLogAll != null )
        {
            gsLogAll.log( "RepairMacInstallerLaunchers" );
        }

        runReplaceLauncher( gsLogAll );
    }


    /*
     * runs ReplaceLauncher when started from a Mac app bundle
     */
    private void runReplaceLauncher( GSLogAll gsLogAll )
    {
    	// replace launcher
		String path = "";
	    try
	    {
			// Locates the jar this class was loaded from, so the launcher is found relative to the
			// running installer.
			URI uri = RepairMacInstallerLaunchers.class.getProtectionDomain().getCodeSource().getLocation().toURI();
			path = uri.getPath();
		} catch( URISyntaxException ex )
		{
			path = "";
		}
	    
	    if( path != null && path.length() > 0 )
	    {
			File jarFolder = new File( path ).getParentFile();
			// Only an installer started from a Mac app bundle has its jar in
			// Contents/Resources/Java. Elsewhere nothing runs.
			if( jarFolder.getAbsolutePath().endsWith( "/Contents/Resources/Java" ) ) // Mac
			{
				// replace launcher needed (installer app)
				String replaceLauncherPath = jarFolder.getParentFile().getAbsolutePath();
				replaceLauncherPath += "/bin/ReplaceLauncher";
				
				if( gsLogAll != null )
				{
					gsLogAll.log( "RepairMacInstallerLaunchers (" + getBeanId() + "): running: " + replaceLauncherPath );
				}
				
				Process p = null;
				int exitCode = -1;
				try
				{
					// create called script
					String command = "\"" + replaceLauncherPath + "\"";
					File f = File.createTempFile( "callreplacelauncher", ".sh" );
					FileOutputStream out = new FileOutputStream( f );
					OutputStreamWriter osw = new OutputStreamWriter( out, "UTF8" );
					osw.write( command, 0, command.length() );
	
					osw.close();
					out.close();
					
					// make file executable
					// The script must be executable before it is exec'd directly, so chmod is
					// awaited first.
					Process p2 = Runtime.getRuntime().exec( new String[] { "/bin/chmod", "700", f.getAbsolutePath() } );
					try
					{
						if( p2 != null )
						{
							p2.waitFor();
						}
					} catch( InterruptedException ioex )
					{
					}				
					
					// run ( called script has become executable )
					p = Runtime.getRuntime().exec( f.getAbsolutePath() );
				} catch( IOException ioex )
				{
				}
				
				if( p != null )
				{
					try
					{
						// Waits for ReplaceLauncher to finish. The exit code is not checked and
						// the temp script is not deleted.
						p.waitFor();
					} catch( InterruptedException ioex )
					{
					}
				}
			}
	    }
    }
    

    public void build( WizardBuilderSupport support )
    {
        support.putRequiredService( "productService" );

        if( getProgressRenderer() != null )
        {
            getProgressRenderer().build( support );
        }
    }

    public String getDescription()
    {
        return description;
    }

    /**
     * Sets the status description shown while this action runs.
     * 
     * @param s description
     */
    public void setDescription( String s )
    {
        description = s;
    }
}
