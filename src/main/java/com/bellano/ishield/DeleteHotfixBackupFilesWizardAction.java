package com.bellano.ishield;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;

import java.io.File;

/**
 * Walks the install location recursively and deletes hotfix backup files.
 */
public class DeleteHotfixBackupFilesWizardAction extends WizardAction
{
    public void execute(WizardBeanEvent evt)
    {
        // The location is resolved at run time. If it is not a directory, listFiles returns null
        // and nothing is deleted.
        String destination = resolveString("$P(absoluteInstallLocation)");

        DeleteBackupFiles(destination);
        
        GSLogAll gsLogAll = null;
        WizardBean wb = getWizardTree().findWizardBean("gslogall");
        if(wb != null)
        {
            gsLogAll = (GSLogAll)wb;
        }

        if(gsLogAll != null)
        {
            gsLogAll.log("DeleteHotfixBackupFilesWizardAction (" + getBeanId() + ")");
        }
    }
    
    private void DeleteBackupFiles(String destination)
    {
        File f = new File(destination);
        
        File fl[] = f.listFiles();
        if(fl != null)
        {
            for(int i = 0 ; i < fl.length ; ++i)
            {
                if(fl[i].isDirectory())
                {
                    DeleteBackupFiles(fl[i].getAbsolutePath());
                }
                else
                {
                    // Deletes the backups the hotfix writes: ".backup", an optional three-letter
                    // country and an optional index, e.g. "a.dll.backup", "a.dll.backupGER1".
                    if(fl[i].getName().matches(".*\\.backup([A-Za-z]{3})?\\d*"))
                    {
                        fl[i].delete();
                    }
                    
                    // Also deletes names with exactly three more characters after ".backup", e.g.
                    // "a.dll.backup001". Other suffix lengths are kept. The name is re-read from
                    // the File object, so a file already deleted just gets a second delete that
                    // does nothing.
                    if(fl[i].getName().indexOf(".backup") != -1)
                    {
                        String temp = fl[i].getName();
                        // Names shorter than three characters cannot reach this line, because they
                        // cannot contain ".backup".
                        temp = temp.substring(0,temp.length()-3);
                        
                        if(temp.endsWith(".backup"))
                        {
                            fl[i].delete();
                        }
                    }
                }
            }
        }
    }
}
