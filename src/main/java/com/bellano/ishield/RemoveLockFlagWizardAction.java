package com.bellano.ishield;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

/**
 * RemoveLockFlagWizardAction removes the Finder's protected flag, if it exists, by invoking chflags
 */
public class RemoveLockFlagWizardAction
	 extends WizardAction
{
	// list of files to be unlocked
	private String[] files = new String[0];

	/**
	 * Each entry in files is resolved through resolveString before being passed to chflags, so
	 * entries may contain wizard placeholders.
	 */
	public void execute( WizardBeanEvent event )
	{
		GSLogAll gsLogAll = null;
		WizardBean logwizardbean = getWizardTree().findWizardBean( "gslogall" );
		if( logwizardbean != null )
		{
			gsLogAll = (GSLogAll)logwizardbean;
		}
		
		if( gsLogAll != null )
		{
			gsLogAll.log( "RemoveLockFlagWizardAction (" + getBeanId() + ")" );
		}
		
		for( int i = 0; i < files.length; i++ )
		{
		    String filePath = resolveString( files[i] );
		    if( gsLogAll != null )
		    {
				gsLogAll.log( "RemoveLockFlagWizardAction (" + getBeanId() + "): filePath: " + filePath );
		    }
		    deleteLockedFlag( filePath );
		}
	}
	
	private void deleteLockedFlag( String path )
	{
		Process p = null;
		try
		{
			// chflags nouchg clears the user immutable flag. An argument array is used so paths
			// with spaces are not split.
			p = Runtime.getRuntime().exec( new String[] {
			    "/usr/bin/chflags",
			    "nouchg",
			    path
			} );
		} catch( IOException ioex )
		{
			// OK, we'll assume the file is not locked
			return;
		}

		if( p != null )
		{
			try
			{
				// Waits so the flag is cleared before later actions touch the file. The exit code
				// is not checked.
				p.waitFor();
			} catch( InterruptedException ioex )
			{
			}
		}
	}


	/**
	 * Get the list of files to unlock
	 */
	public String[] getFiles()
	{
		return files;
	}

	/**
	 * Set the list of files to unlock
	 */
	public void setFiles( String[] files )
	{
		this.files = files;
	}

    /**
     * Nothing needs to be built for this action.
     */
	public void build( WizardBuilderSupport support )
	{
	}
}
