/*
 * Appends messages to one log file in UTF-16LE and starts a new file with a byte order mark.
 * Before each write, log() may point the instance at an "Updater.log" in the uninstaller folder of
 * an installed product. To find that folder it reads the running installer wizard through
 * reflection and consults its "welcome" and "getebsinformationwizardaction" beans. m_file is
 * therefore mutable shared state, and log() is synchronized so the redirect, file creation and
 * append of one call are not interleaved with another call on the same instance. equals() and
 * toString() report whatever m_file currently holds.
 */
package com.bellano.ishield;

import com.installshield.product.wizardbeans.WelcomePanel;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardTree;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Field;

public class GSLogFile
{
    /**
     * Always absolute, so getParentFile() has a value; log() can replace it with a redirected
     * Updater.log path.
     */
    private File m_file;
    /**
     * Set after the mark or a message is written, so later calls skip the parent-folder check.
     */
    private boolean m_created;

    /**
     * Package-private; a null file is rejected with IllegalArgumentException.
     */
    GSLogFile(File file)
    {
        if(file == null)
        {
            throw new IllegalArgumentException("Invalid file.");
        }

        m_file = file.getAbsoluteFile();
    }

    public File getFile()
    {
        return m_file;
    }

    public synchronized void log (String message)
    {
        // A null message returns before any redirect or file creation.
        if (message == null)
            return;
        // The name is compared ignoring case, so "autoupdate.log" also keeps its original path. A
        // redirected file is named "Updater.log", so the lookup runs again on every later call.
        if (!m_file.getName().equalsIgnoreCase("AutoUpdate.log"))
        {
            getProductUninstallFolder();
        }
        // if the file doesn't exist in memory, then if it doesn't exist on disk, then create the directories
        if(!m_created && !m_file.exists())
        {                
            File parent = m_file.getParentFile();
            if(!parent.exists() && !parent.mkdirs())
            {
                return;
            }
        }
        if(!m_file.exists())
        {
            PrintWriter writer = null;

            try{
                writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(m_file.getAbsolutePath(), true), "UTF-16LE"));
                writer.print("\uFEFF");
                writer.flush();
                m_created = true;
            }
            catch(IOException ioex)
            {
            }
            finally
            {
                if(writer != null)
                {
                    writer.close();
                }
            }
        }

        PrintWriter writer = null;
        try
        {
            writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(m_file.getAbsolutePath(), true), "UTF-16LE"));
            writer.println(message);
            writer.flush();
            m_created = true;
        }
        catch (IOException ioex)
        {
            return;
        }
        finally
        {
            if (writer != null)
            {
                writer.close();
            }
        }
    }
    /**
     * Reads the static "wizard" field of the InstallShield Wizard class through reflection, then
     * calls its no-argument getWizardTree(). It returns early if the wizard or the tree is null.
     * Only ClassNotFoundException is caught around the whole lookup.
     */
    private void getProductUninstallFolder()
    {
        try
        {
            Class wizardClass = Class.forName("com.installshield.wizard.Wizard");
            if (wizardClass == null)
            {
                return;
            }
            Field wizardField = null;
            try
            {
                wizardField = wizardClass.getDeclaredField("wizard");
            }
            catch (Throwable th)
            {
                th.printStackTrace();
            }
            wizardField.setAccessible(true);
            Object wizard = null;
            try
            {
                wizard = wizardField.get(null);
            }
            catch (Throwable th)
            {
                th.printStackTrace();
            }
            if (wizard == null)
            {
                return;
            }

            WizardTree wizardTree = null;
            try
            {
                // Passing null as the parameter types selects the no-argument method, and passing
                // null as the arguments invokes it with none.
                wizardTree = (WizardTree) wizardClass.getDeclaredMethod("getWizardTree", null).invoke(wizard, null);
            }
            catch (Throwable th)
            {
                th.printStackTrace();
            }
            if (wizardTree == null)
            {
                return;
            }
            File parentParent = m_file.getParentFile().getParentFile();
            String parentParentPath = parentParent.getAbsolutePath();
            WizardBean wizardBean = wizardTree.findWizardBean("welcome");
            // Stays "" when there is no welcome bean, so only an empty product folder path can
            // then match.
            String installLocation = "";
            if (wizardBean != null)
            {
                WelcomePanel welcomePanel = (WelcomePanel)wizardBean;
                installLocation = welcomePanel.getServices().resolveString("$P(absoluteInstallLocation)");
            }

            // The checks run in order: portal server, then model servers, then proxy server. A
            // later match overwrites an earlier one, so the last match decides the file.
            wizardBean = wizardTree.findWizardBean("getebsinformationwizardaction");
            if (wizardBean != null)
            {
                GetEBSInformationWizardAction getEBSInformationWizardAction = (GetEBSInformationWizardAction)wizardBean;

                if (installLocation.equalsIgnoreCase(getEBSInformationWizardAction.getInstalledPortalServerFolderPath()))
                {
                    m_file = new File(getEBSInformationWizardAction.getInstalledPortalServerUninstallerFolderPath() + "/Updater.log");
                }

                // The version and folder arrays are read by the same index. For example, versions
                // {"2000","2100"} with a thousand form of "2100" and a matching folder at index 1
                // give uninstaller path[1] + "/Updater.log".
                for (int i = 0; i < getEBSInformationWizardAction.getInstalledBIMModelServerVersions().length; i++)
                {
                    if (getEBSInformationWizardAction.getInstalledBIMModelServerVersions()[i].equals(getEBSInformationWizardAction.getVersionThousandForm()) && installLocation.equalsIgnoreCase(getEBSInformationWizardAction.getInstalledBIMModelServerFolderPaths()[i]))
                    {
                        m_file = new File(getEBSInformationWizardAction.getInstalledBIMModelServerUninstallerFolderPaths()[i] + "/Updater.log");
                    }
                }

                if (installLocation.equalsIgnoreCase(getEBSInformationWizardAction.getInstalledProxyServerFolderPath()))
                {
                    m_file = new File(getEBSInformationWizardAction.getInstalledProxyServerUninstallerFolderPath() + "/Updater.log");
                }
            }

            if (!installLocation.equalsIgnoreCase(parentParentPath))
            {
                return;
            }
        }
        catch (ClassNotFoundException cnfex)
        {
            cnfex.printStackTrace();
        }
    }

    /**
     * Performs the same redirect as getProductUninstallFolder(), but resolves the install location
     * through the EBS action's own services instead of the welcome panel. Unlike log(), it makes
     * no exception for AutoUpdate.log.
     */
    private void getBIMcloudProductUninstallFolder()
    {
        try
        {
            Class wizardClass = Class.forName("com.installshield.wizard.Wizard");
            if (wizardClass == null)
            {
                return;
            }

            Field wizardField = null;
            try
            {
                wizardField = wizardClass.getDeclaredField("wizard");
            }
            catch (Throwable th)
            {
                th.printStackTrace();
            }
            wizardField.setAccessible(true);

            Object wizard = null;
            try
            {
                wizard = wizardField.get(null);
            }
            catch (Throwable th)
            {
                th.printStackTrace();
            }

            if (wizard == null)
            {
                return;
            }

            WizardTree wizardTree = null;
            try
            {
                wizardTree = (WizardTree)wizardClass.getDeclaredMethod("getWizardTree", null).invoke(wizard, null);
            }
            catch (Throwable th)
            {
                th.printStackTrace();
            }
            if (wizardTree == null)
            {
                return;
            }

            WizardBean wizardBean = wizardTree.findWizardBean("getebsinformationwizardaction");
            GetEBSInformationWizardAction getEBSInformationWizardAction = (GetEBSInformationWizardAction)wizardBean;

            String installLocation = getEBSInformationWizardAction.getServices().resolveString("$P(absoluteInstallLocation)");

            if (installLocation.equalsIgnoreCase(getEBSInformationWizardAction.getInstalledPortalServerFolderPath()))
            {
                m_file = new File(getEBSInformationWizardAction.getInstalledPortalServerUninstallerFolderPath() + "/Updater.log");
            }

            for (int i = 0; i < getEBSInformationWizardAction.getInstalledBIMModelServerVersions().length; i++)
            {
                if (getEBSInformationWizardAction.getInstalledBIMModelServerVersions()[i].equals(getEBSInformationWizardAction.getVersionThousandForm()) && installLocation.equalsIgnoreCase(getEBSInformationWizardAction.getInstalledBIMModelServerFolderPaths()[i]))
                {
                    m_file = new File(getEBSInformationWizardAction.getInstalledBIMModelServerUninstallerFolderPaths()[i] + "/Updater.log");
                }
            }

            if (installLocation.equalsIgnoreCase(getEBSInformationWizardAction.getInstalledProxyServerFolderPath()))
            {
                m_file = new File(getEBSInformationWizardAction.getInstalledProxyServerUninstallerFolderPath() + "/Updater.log");
            }
        }
        catch (ClassNotFoundException cnfex)
        {
            cnfex.printStackTrace();
        }
    }

    /**
     * Compares the current, possibly redirected, file, so two instances that were equal before
     * logging can differ afterwards.
     */
    public boolean equals (Object obj)
    {
        if(obj instanceof GSLogFile)
        {
            return m_file.equals(((GSLogFile) obj).m_file);
        }

        return false;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("GSLogFile : [");
        sb.append(" file = ");
        sb.append(m_file);
        sb.append("]");

        return sb.toString();
    }
}
