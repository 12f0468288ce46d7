/*
 * Replaces /Applications/.vpd.properties with a fresh copy of itself, unless getFileOwner reports
 * that it already belongs to the current user or to "system". execute runs rm, mv, cp, rm and
 * chmod as child processes, waits for each one, and checks whether the file exists to choose the
 * next branch. getFileOwner uses the GSMacFileUtilsService that build puts into the archive. Each
 * step is logged through the bean with id "gslogall" when that bean exists.
 */
package com.bellano.ishield;

import com.bellano.ishield.services.GSMacFileUtilsService;
import com.bellano.util.OS;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.File;
import java.io.IOException;

public class CopyVpdProperties extends WizardAction
{
    GSLogAll gsLogAll = null;

    /** 
     * main worker method for WizardAction
     *   
     * @param  event WizardBeanEvent 
     */
    @Override
    public void execute(WizardBeanEvent event)
    {    
        // The logger is optional, and each log call below is guarded against null.
        WizardBean wb = getWizardTree().findWizardBean("gslogall");
        if(wb != null)
            gsLogAll = (GSLogAll)wb;
            
        if(gsLogAll != null)gsLogAll.log("CopyVpdProperties");
        
        File vpdFile = new File("/Applications/.vpd.properties");

        try
        {
            String fileOwner = getFileOwner(vpdFile);
            String myUser = System.getProperty("user.name");
            
            // If the owner lookup failed, the owner is "", which never equals a user name, so the
            // copy steps go ahead.
            if(fileOwner.equals(myUser) || fileOwner.equals("system"))
            {
                if(gsLogAll != null)gsLogAll.log("CopyVpdProperties: owner: " + fileOwner + " current user: " + myUser);
                return;
            }
        }
        catch(java.io.IOException ioex)
        {
            if(gsLogAll != null)gsLogAll.log("CopyVpdProperties: ioexception: " + ioex.getLocalizedMessage());
            return;
        }
        
        Process process  = null;

        try
        {
            // Clears a leftover .tmp so that the rename below can use that name. If exec fails,
            // process stays null, waitFor is skipped, and the existence check decides what
            // happens.
            process = Runtime.getRuntime().exec(new String[] {"/bin/rm", "/Applications/.vpd.properties.tmp"} );
        }
        catch(java.io.IOException ioex)
        {
            process = null;
        }
        
        // Waiting makes the existence check below see the finished result of rm. An interruption
        // is ignored.
        if(process != null){try{process.waitFor();}catch(InterruptedException ie){;}}

        File vpdFileTmp = new File("/Applications/.vpd.properties.tmp");
        
        // The work continues only if no .tmp remains. Otherwise the action logs and stops.
        if(!vpdFileTmp.exists())
        {
            if(gsLogAll != null)gsLogAll.log("CopyVpdProperties: /Applications/.vpd.properties.tmp predeleted.");

            try
            {
                // Moves the original aside under the .tmp name. A missing original afterwards
                // shows the move worked.
                process = Runtime.getRuntime().exec(new String[] {"/bin/mv", "/Applications/.vpd.properties", "/Applications/.vpd.properties.tmp"} );
            }
            catch(java.io.IOException ioex)
            {
                process = null;
            }
            if(process != null){try{process.waitFor();}catch(InterruptedException ie){;}}
            
            if(!vpdFile.exists())
            {
                if(gsLogAll != null)gsLogAll.log("CopyVpdProperties: /Applications/.vpd.properties renamed to ...tmp.");

                try
                {
                    // cp creates a new file at the original path. The new file is created by the
                    // user running the installer, and its contents are copied from .tmp.
                    process = Runtime.getRuntime().exec(new String[] {"cp", "/Applications/.vpd.properties.tmp", "/Applications/.vpd.properties"} );
                }
                catch(java.io.IOException ioex)
                {
                    process = null;
                }
                if(process != null){try{process.waitFor();}catch(InterruptedException ie){;}}
                
                File copiedVpdFile = new File("/Applications/.vpd.properties");
        
                // A copy that exists means the original path is restored, so the aside copy can be
                // removed.
                if(copiedVpdFile.exists())
                {
                    if(gsLogAll != null)gsLogAll.log("CopyVpdProperties: /Applications/.vpd.properties.tmp copied.");

                    try
                    {
                        process = Runtime.getRuntime().exec(new String[] {"/bin/rm", "/Applications/.vpd.properties.tmp"} );
                    }
                    catch(java.io.IOException ioex)
                    {
                        process = null;
                    }
                    if(process != null){try{process.waitFor();}catch(InterruptedException ie){;}}
                    
                    File vpdFileTmpAfterRm = new File("/Applications/.vpd.properties.tmp");
        
                    if(!vpdFileTmpAfterRm.exists())
                    {
                        if(gsLogAll != null)gsLogAll.log("CopyVpdProperties: /Applications/.vpd.properties.tmp deleted.");
                    }
                    else
                    {
                        if(gsLogAll != null)gsLogAll.log("CopyVpdProperties: /Applications/.vpd.properties.tmp could not be deleted.");
                    }

                    try
                    {
                        // Permissions are opened to the file's group (that of /Applications) so
                        // that installers run later as other administrators can also write the file.
                        process = Runtime.getRuntime().exec(new String[] {"/bin/chmod", "664", "/Applications/.vpd.properties"} );
                    }
                    catch(java.io.IOException ioex)
                    {
                        process = null;
                    }
                    // A failed chmod is not detected, and the "chmod set" message is logged either
                    // way.
                    if(process != null){try{process.waitFor();}catch(InterruptedException ie){;}}
                    
                    if(gsLogAll != null)gsLogAll.log("CopyVpdProperties: /Applications/.vpd.properties chmod set.");
                    return;
                }
                else
                {
                    if(gsLogAll != null)gsLogAll.log("CopyVpdProperties: /Applications/.vpd.properties.tmp could not be copied.");

                    try
                    {
                        // The copy failed, so the aside file is moved back to the original name
                        // rather than being left only under .tmp.
                        process = Runtime.getRuntime().exec(new String[] {"/bin/mv", "/Applications/.vpd.properties.tmp", "/Applications/.vpd.properties"} );
                    }
                    catch(java.io.IOException ioex)
                    {
                        process = null;
                    }
                    if(process != null){try{process.waitFor();}catch(InterruptedException ie){;}}
                     return;
                }
            }
            else
            {
                if(gsLogAll != null)gsLogAll.log("CopyVpdProperties: /Applications/.vpd.properties.tmp could not be renamed to ...tmp.");
                 return;
            }
        }
        else
        {
            if(gsLogAll != null)gsLogAll.log("CopyVpdProperties: /Applications/.vpd.properties.tmp could not be predeleted.");
             return;
        }
    }

    /**
     * Returns the owner name from the Mac file service, or "" when the service cannot be obtained,
     * returns null, or throws.
     */
    protected String getFileOwner(File item) throws IOException
    {
        GSMacFileUtilsService mfService = null;
        String owner = "";

        try
        {
            // Looks the service up among this bean's services. A GSServiceException leaves
            // mfService null, so owner stays "".
            mfService = (GSMacFileUtilsService)GSServiceManager.getServiceManager().getRuntimeService(GSMacFileUtilsService.class.getName(), getServices()); 
        }
        catch (GSServiceException gssex)
        {
            mfService = null;
        }
    
        if(mfService != null)
        {
            try
            {
                owner = mfService.getFileOwner(item);
                if(owner == null)owner = "";
                if(gsLogAll != null)gsLogAll.log("CopyVpdProperties: owner: " + owner);
            }
	        catch(Throwable th){;}
        }
        return owner;
    }

    /**
     * Put classes to the target archive.
     *
     * @param builder Objects of this class are used to store values
     * to the target archive and to resolve property values at build time.
     */
    @Override
    public void build( WizardBuilderSupport builder ) {
        try {         
            // Puts the service-manager classes, OS and the Mac file service into the archive so
            // getFileOwner can obtain the service at runtime. Each failure is logged, and the
            // build continues.
            GSServiceManager.putClasses( builder );
            builder.putClass(OS.class.getName());

			try
			{
				GSServiceManager.getServiceManager().putService(GSMacFileUtilsService.class.getName(), builder);
			}
			catch(GSServiceException gssex)
			{
				logEvent( this, "err", gssex );
			}	
            
        }
        catch ( java.io.IOException e ) {
            logEvent( this, "err", e );
        }

    }
}
