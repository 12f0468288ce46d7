/*
 * Records install diagnostics and publishes two installer values as system properties. execute()
 * reads the root product bean of "/product.xml" through the product service, resolves that
 * product's key UID, and stores it and the configured bundle version as GSINSTALLERGUID and
 * GSBUNDLEVERSION. Separately, log() appends timestamped lines to one log file per instance. The
 * first call picks a platform folder, creates it and names the file after the current time and
 * projectID. m_FilePath is the shared state: it stays empty until the first log() call, and
 * finalize() appends its closing stamp only once a path exists.
 */
package com.bellano.ishield;

import com.bellano.util.OS;
import com.installshield.product.Product;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;

// on Windows:  <user.home>\Application Data\Install.GS\ or <user.home>\AppData\Roaming\Install.GS\
// on Mac OS X: $HOME/Library/Logs/Install.GS/

public class GSLogAll extends WizardAction
{
    /**
     * Becomes part of the log file name, so the default empty value yields a name ending in
     * "-.log".
     */
    private String projectID = "";
    private File m_logFile = null;
    /**
     * Set once by the first log() call and never cleared, so every later message and the
     * finalize() footer go to the same file.
     */
    private String m_FilePath = "";
    private String bundleVersion = "";

    public void execute(WizardBeanEvent event)
    {
        String productID = GetProductID();
        // The product id is placed inside a $P(...) expression, so an id of "prod" resolves
        // "$P(prod.key.UID)".
        String productUID = resolveString("$P(" + productID + ".key.UID)");
        System.setProperty("GSINSTALLERGUID", productUID);
        System.setProperty("GSBUNDLEVERSION", bundleVersion);
    }

    /**
     * Treats the root of the software object tree as the Product and returns its bean id, or ""
     * when the product service throws ServiceException.
     */
    private String GetProductID()
    {
        try
        {
            ProductService ps = (ProductService) getService("productService");
            ProductTree t = ps.getSoftwareObjectTree("/product.xml", null);
            ProductBean root = t.getRoot();
            Product product = (Product) root;
            String productID = product.getBeanId();
            return productID;
        }
        catch (ServiceException e)
        {
            return "";
        }
    }

    private String hotfixName = "";
    private String message = "";

    /**
     * Runs only when the object is garbage-collected, and writes nothing if log() was never
     * called; an IOException silently skips the footer.
     */
    protected void finalize()
    {
        if (m_FilePath.equals(""))
        {
            return;
        }

        PrintWriter writer = null;

        try
        {
            // Appended as "UTF-16BE": the byte order mark (of "UTF-16", big-endian) is written once,
            // when log() creates the file.
            writer = new PrintWriter (new OutputStreamWriter(new FileOutputStream(m_FilePath, true), "UTF-16BE"));

            java.util.Date date = new java.util.Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
            String formatteddate = simpleDateFormat.format(date);
            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm:ss");
            String formattedtime = simpleTimeFormat.format(date);

            writer.println("-----------------");
            writer.println(formatteddate + ", " + formattedtime);
            writer.flush();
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
     * The file name follows "yyyy.MM.dd.HH.mm.ss-<projectID>.log" and is taken from the time of
     * the first call, and the same instant appears in the "Start:" header.
     */
    public void log (String message)
    {
        if (m_FilePath.equals(""))
        {
            m_FilePath = getApplicationData();
            // The boolean result is not checked; if the folder cannot be made, opening the file
            // throws IOException and both the header and the message are dropped.
            CreateSubSubDir(m_FilePath);
            m_FilePath = m_FilePath + "/";

            java.util.Date date = new java.util.Date();

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
            String formatteddate = simpleDateFormat.format(date);
            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH.mm.ss");
            String formattedtime = simpleTimeFormat.format(date);

            m_FilePath = m_FilePath + formatteddate + "." + formattedtime;
            m_FilePath = m_FilePath + "-" + projectID;
            m_FilePath = m_FilePath + ".log";

            PrintWriter writer = null;

            try
            {
                writer = new PrintWriter (new OutputStreamWriter(new FileOutputStream(m_FilePath, true), "UTF-16"));

                writer.println("Start: " + formatteddate + ", " + formattedtime);
                writer.println("--------------------------------------------------------------------");
                writer.flush();
            }
            catch (IOException ioex)
            {
            }
            finally
            {
                if (writer != null)
                {
                    writer.close();
                }
            }
        }

        // Each message reopens the file in append mode and closes it, so no stream stays open
        // between calls; lines read "MM/dd/yyyy, HH:mm:ss: message".
        PrintWriter writer = null;

        try
        {
            java.util.Date date = new java.util.Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
            String formatteddate = simpleDateFormat.format(date);
            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm:ss");
            String formattedtime = simpleTimeFormat.format(date);

            writer = new PrintWriter (new OutputStreamWriter(new FileOutputStream(m_FilePath, true), "UTF-16BE"));

            writer.println(formatteddate + ", " + formattedtime + ": " + message);
            writer.flush();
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
     * Any system other than Mac OS X takes the second branch: it uses "Application Data" when that
     * folder exists, otherwise "AppData/Roaming".
     */
    private String getApplicationData()
    {
        String userHome = System.getProperty("user.home");

        if (OS.isMacOSX())
        {
            return userHome + "/Library/Logs/Install.GS";
        }

        String path = userHome + "/Application Data";

        if (!new File(path).exists())
        {
            path = userHome + "/AppData/Roaming";
        }

        path = path + "/Install.GS";

        return path;
    }

    /**
     * Walks up the path by its last '/' until it reaches a folder that exists, then creates each
     * missing level from the top down, so "/a/b" with "/a" missing makes "/a" first and then
     * "/a/b". A missing path must contain a '/', since lastIndexOf would return -1 and substring
     * would throw. An empty parent, from a path that starts with '/', stops the recursion. It
     * returns false as soon as any level cannot be created.
     */
    private boolean CreateSubSubDir(String path)
    {
        File folder = new File(path);

        if (!folder.exists())
        {
            int lastSlashIndex = path.lastIndexOf('/');
            String parentFolder = path.substring(0, lastSlashIndex);

            if (parentFolder.length()!=0)
            {
                if (!CreateSubSubDir(parentFolder))
                {
                    return false;
                }
            }
            return folder.mkdir();
        }

        return true;
    }
    public void setProjectID(String projectID)
    {
        this.projectID = projectID;
    }
    public String getProjectID()
    {
        return projectID;
    }
    public void setBundleVersion(String bundleVersion)
    {
        this.bundleVersion = bundleVersion;
    }
    public String getBundleVersion()
    {
        return bundleVersion;
    }
}
