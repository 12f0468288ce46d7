/*
 * Presents a user input panel whose fields name three products and answers, through
 * getBCMSelected, getBCSSelected and getBCPSelected, whether each is chosen.
 * validateByCheckFilesToDeleteWriteable walks a list of destinations and tries to open each listed
 * file below them for writing. It recurses into directories through CheckWriteableFilesSubSubDir,
 * and on failure it can show a localized dialog. At build time it packs up to seven configured
 * image files as resources and registers the Swing classes the panel needs. queryExit keeps the
 * wizard on the panel until canExit is set, which the AWT and console views do when they show it.
 * A bean registered under the id "gslogall", when present, receives log lines.
 */
package com.bellano.ishield;

import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.swing.SwingWizardUI;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputPanel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.Reader;

/**
 * User input panel for selecting the products of a hotfix. It can also check
 * whether the files that are to be deleted are writeable.
 */
public class SelectEBSProductHotfixUserInputPanelBellano extends UserInputPanel {

    private int visibleRowCount;
    private boolean enableList;
    private boolean htmlLabels;
    private boolean finishButton;
    private boolean showBorder;
    /**
     * Image paths that build resolves and packs as resources under their bare file names; an empty
     * path packs nothing.
     */
    private java.lang.String imageInLabel;
    private java.lang.String imageInLabelSuccess;
    private java.lang.String imageInLabelFailed;
    private java.lang.String imageInLabelFailedMessage;
    private boolean imageInLabelBoldFont;
    private java.lang.String nextButtonText;

    /**
     * All image paths default to empty, so build packs no images until they are set. The deletion
     * arrays default to empty, which makes the writeability check fall back to the install
     * location.
     */
    public  SelectEBSProductHotfixUserInputPanelBellano()
    {
        setVisibleRowCount(6);
        setEnableList(true);
        setHtmlLabels(false); // default HTML labels off
        setFinishButton(false); // default "Next" button label (finish btn off)
        setShowBorder(true);
        setImageInLabel("");
        setImageInLabelSuccess("");
        setImageInLabelFailed("");
        setImageInLabelFailedMessage("");
        setImageInLabelBoldFont(true);
        // Both fields are assigned directly rather than through their setters, so no
        // propertyChanged notice is fired during construction.
        nextButtonText="";
        checkFilesToDeleteWriteable=false;
        setImageBCM("");
        setImageBCS("");
        setImageBCP("");
    }

    /**
     * Returns true when every existing entry of filesToDelete, under every destination, can be
     * opened read-write, and false at the first that cannot. When showMessage is true, a failure
     * also stops the wait cursor and shows a dialog. The method does not read
     * checkFilesToDeleteWriteable.
     */
    public boolean validateByCheckFilesToDeleteWriteable(boolean showMessage)
    {
        System.out.println("Validate Check files.........");

        GSLogAll gsLogAll = null;
        // Logging is optional: when no bean has the id "gslogall", every log call below is
        // skipped.
        WizardBean wizardBean = getWizardTree().findWizardBean("gslogall");
        if (wizardBean != null)
        {
            gsLogAll = (GSLogAll)wizardBean;
        }
        if (gsLogAll != null)
        {
            gsLogAll.log("SelectEBSProductHotfixUserInputPanelBellano validateByCheckFilesToDeleteWriteable (id:"+getBeanId()+")");
        }

        // At least one pass is made, so an empty destinations array still checks the install
        // location. For example, the destinations ["A","B"] give two passes and [] gives one.
        int destinationNum = 1;
        if (getFilesDestinationsToDelete().length > 0)
        {
            destinationNum = getFilesDestinationsToDelete().length;
        }
        // resolveString expands the InstallShield property placeholder to the product's absolute
        // install location.
        String installLocation="$P(absoluteInstallLocation)"; // Install Location
        installLocation = resolveString(installLocation);
        // The first destination replaces the install location outright. Its value is only resolved
        // and never compared with the browser tokens, which are recognized from the second entry
        // on.
        if (getFilesDestinationsToDelete().length > 0)
        {
            installLocation=getFilesDestinationsToDelete()[0]; //Check can Delete General Destination
            installLocation = resolveString(installLocation);
        }
        boolean allowed = true;

        // The loop stops as soon as allowed turns false, so no later destination is examined after
        // the first failure.
        for (int destinationIndex=0;destinationIndex<destinationNum && allowed;++destinationIndex)
        {
            // An empty location, for example a browser token whose folder was not found, skips the
            // file checks for that destination.
            if (installLocation.length() > 0)
            {
                int filesNum = getFilesToDelete().length;
                for (int i=0;i<filesNum;++i)
                {

                    // Entries are joined to the location with "/". Entries that do not exist are
                    // ignored, so only files that are present can fail the check.
                    String path = installLocation + "/" + getFilesToDelete()[i];
                    File fileorfolder = new File(path);
                    if (fileorfolder.exists())
                    {
                        if (!fileorfolder.isDirectory())
                        {
                            boolean writeable = true;
                            try
                            {
                                // Opening in "rw" mode throws FileNotFoundException when the file
                                // is read-only or cannot be opened for writing. The exists test
                                // above keeps this open from creating a new file, and closing at
                                // once leaves the contents unchanged.
                                RandomAccessFile f = new RandomAccessFile (path, "rw"); //check if write allow
                                f.close();
                            }
                            catch(SecurityException ex)
                            {
                                writeable = false;
                            }
                            catch(FileNotFoundException ex)
                            {
                                writeable = false;
                            }
                            catch(IOException ex)
                            {
                                writeable = false;
                            }
                            if (!writeable)
                            {
                                allowed = false;
                                if (gsLogAll != null)
                                {
                                    gsLogAll.log("SelectEBSProductHotfixUserInputPanelBellano validateByCheckFilesToDeleteWriteable (id:"+getBeanId()+") not writeable file: "+path);
                                }
                                // Only the inner file loop is left here; the outer loop then ends
                                // because allowed is false.
                                break;
                            }
                        }
                        if (fileorfolder.isDirectory()) //Check in sub directories if there is a read-only file
                        {
                            // A directory counts as writeable only if every file anywhere beneath
                            // it can be opened for writing.
                            if (!CheckWriteableFilesSubSubDir(path,gsLogAll))
                            {
                                allowed = false;
                                break;
                            }
                        }
                    }
                }
            }

            // After pass i, the location for pass i+1 is prepared, which is why the first
            // destination is resolved before the loop. With three destinations, the passes use
            // entries 0, 1 and 2 in turn.
            if ((destinationIndex+1) < destinationNum)
            {
                installLocation = getFilesDestinationsToDelete()[destinationIndex+1];
                installLocation = resolveString(installLocation);
                // The Firefox token maps to the extensions folder of a profile. profiles.ini is
                // looked for under two home-relative paths, and the location stays empty if
                // neither exists or no profile is usable.
                if (installLocation.equals("FIREFOXDESTINATION"))
                {
                    installLocation = "";
                    boolean firefoxExists = true;
                    String firefoxIniFilePath = resolveString("$D(home)");
                    firefoxIniFilePath = firefoxIniFilePath + "/Application Data/Mozilla/FireFox/profiles.ini";
                    File firefoxIniFile = new File(firefoxIniFilePath);
                    if (!firefoxIniFile.exists())
                    {
                        firefoxIniFilePath = resolveString("$D(home)");
                        firefoxIniFilePath = firefoxIniFilePath + "/AppData/Roaming/Mozilla/FireFox/profiles.ini";
                        firefoxIniFile = new File(firefoxIniFilePath);
                        if (!firefoxIniFile.exists())
                        {
                            firefoxExists = false;
                        }
                    }

                    String installDirectoryPath = "";
                    if (firefoxExists)
                    {
                        // Sections Profile0, Profile1 and so on are read while their Name is
                        // non-empty, so a missing section number ends the scan. The first
                        // profile's Path is kept as a fallback and replaced by the path of the
                        // profile marked Default=1. For example, Profile0 Path=a and Profile1
                        // Default=1 Path=b give b, while Profile0 alone without Default gives a.
                        String firefoxIniFileBody = getFileBody(firefoxIniFilePath);
                        int profileIndex = 0;
                        String profilePath = "";
                        String profileSection = "Profile";
                        profileSection += new Integer(profileIndex).toString();
                        String name = getIniValue(firefoxIniFileBody, profileSection, "Name");
                        while (name.length() > 0)
                        {
                            if (profilePath.length() == 0)
                            {
                                profilePath = getIniValue(firefoxIniFileBody, profileSection, "Path");
                            }
                            if (getIniValue(firefoxIniFileBody, profileSection, "Default").compareTo("1") == 0)
                            {
                                profilePath = getIniValue(firefoxIniFileBody, profileSection, "Path");
                                break;
                            }
                            ++profileIndex;
                            profileSection = "Profile";
                            profileSection += new Integer(profileIndex).toString();
                            name = getIniValue(firefoxIniFileBody, profileSection, "Name");
                        }
                        if (profilePath.length() > 0)
                        {
                            // The profile path is taken relative to the folder that holds
                            // profiles.ini, with backslash separators, followed by the extensions
                            // folder.
                            installDirectoryPath = firefoxIniFile.getParentFile().getAbsolutePath();
                            installDirectoryPath = installDirectoryPath + "\\" + profilePath + "\\extensions";
                            installDirectoryPath.replace('/', '\\');
                        }
                        else
                        {
                            // Without a usable profile path, Firefox is treated as absent and the
                            // location stays empty.
                            firefoxExists = false;
                        }
                    }
                    if (firefoxExists)
                    {
                        installLocation = installDirectoryPath;
                    }
                }
                else if (installLocation.equals("CHROMEDESTINATION"))
                {
                    // The Chrome token maps to a Plugins folder under one of two home-relative
                    // paths, and the location stays empty if neither exists.
                    installLocation = "";
                    boolean chromeExists = true;
                    String chromeApplicationDataFolderPath = resolveString("$D(home)");
                    chromeApplicationDataFolderPath = chromeApplicationDataFolderPath + "/Local Settings/Application Data/Google/Chrome/Application/Plugins";
                    File chromeApplicationDataFolder = new File(chromeApplicationDataFolderPath);
                    if (!chromeApplicationDataFolder.exists())
                    {
                        chromeApplicationDataFolderPath = resolveString("$D(home)");
                        chromeApplicationDataFolderPath = chromeApplicationDataFolderPath + "/AppData/Local/Google/Chrome/Application/Plugins";
                        chromeApplicationDataFolder = new File(chromeApplicationDataFolderPath);
                        if (!chromeApplicationDataFolder.exists())
                        {
                            chromeExists = false;
                        }
                    }
                    if (chromeExists)
                    {
                        installLocation = chromeApplicationDataFolderPath;
                    }
                }

            }
        }

        if (showMessage && !allowed)
        {
            // The localized message is turned into plain text: <br> becomes a newline and the html
            // tags are removed before the dialog shows it.
            String string = resolveString("$L(GR_Strings, GWCInstaller.runningBrowserMessage)");
            string = string.replaceAll("<br>","\n");
            string = string.replaceAll("<html>","");
            string = string.replaceAll("</html>","");
            try
            {
               // The cursor is reset before the modal dialog appears, so the user does not see a
               // wait cursor while the dialog is open.
               stopWaitCursor();
               // A ServiceException from the dialog is ignored; the returned result depends only
               // on the check.
               getWizard().getServices().displayUserMessage(resolveString(getWizard().getTitle()), string, 4);
            }
            catch(ServiceException sex)
            {}
        }

        return allowed;
    }
    /**
     * Recursively checks that every file below path can be opened for writing, and stops at the
     * first that cannot. listFiles returns null when path is not a readable directory, which counts
     * as not writeable.
     */
    private boolean CheckWriteableFilesSubSubDir(String path, GSLogAll gsLogAll)
    {
        File folder = new File(path);
        File listed[] = folder.listFiles();
        if (listed == null)
        {
            return false;
        }
        int length = listed.length;
        if (length > 0)
        {
            File files[] = folder.listFiles();
            for (int i=0;i<length;++i)
            {
                if (files[i].isDirectory())
                {
                    // Recursion follows the directory depth. An empty directory returns true, so
                    // it never fails the check on its own.
                    if (!CheckWriteableFilesSubSubDir(path + "/" + files[i].getName(),gsLogAll))
                    {
                        return false;
                    }
                }
                else
                {
                    boolean writeable = true;
                    String filePath = path + "/" + files[i].getName();
                    try
                    {
                        RandomAccessFile f = new RandomAccessFile (filePath, "rw"); //check if write allow
                        f.close();
                    }
                    catch(SecurityException ex)
                    {
                        writeable = false;
                    }
                    catch(FileNotFoundException ex)
                    {
                        writeable = false;
                    }
                    catch(IOException ex)
                    {
                        writeable = false;
                    }
                    if (!writeable)
                    {
                        if (gsLogAll != null)
                        {
                            gsLogAll.log("SelectEBSProductHotfixUserInputPanelBellano validateByCheckFilesToDeleteWriteable (id:"+getBeanId()+") not writeable file: "+filePath);
                        }
                        // The first file that cannot be opened is logged and ends the whole walk
                        // with false, up through every recursive call.
                        return false;
                    }
                }
            }

        }
        return true;
    }
    /**
     * Finds "[section]" and then the first "key=" after that header, but only if it comes before
     * the next "[", which marks the next section or the end of the body. The value runs up to the
     * next "\r\n" or to the end of the text. For example, in "[Profile0]\r\nName=x\r\nPath=p\r\n",
     * the key Path yields "p". A missing section or key yields "".
     */
    private String getIniValue(String fileBody, String section, String key)
    {
        int pos = fileBody.indexOf("[" + section + "]");
        if (pos != -1)
        {
            int pos2 = fileBody.indexOf(key + "=", pos + section.length() + 2);
            int pos3 = fileBody.indexOf("[", pos + section.length() + 2);
            if (pos3 == -1)
            {
                pos3 = fileBody.length();
            }
            if (pos2 != -1 && pos2 < pos3)
            {
                int pos4 = fileBody.indexOf("\r\n", pos2 + key.length() + 1);
                if (pos4 == -1)
                {
                    pos4 = fileBody.length();
                }
                return fileBody.substring(pos2 + key.length() + 1, pos4);
            }
        }
        return "";
    }
    /**
     * Reads the whole file one character at a time using the platform default charset. Any
     * IOException, including a missing file, yields "", which getIniValue then treats as having no
     * sections.
     */
    private String getFileBody(String path)
    {
        String temp="";
        try
        {
            StringBuffer buffer;
            buffer = new StringBuffer();
            FileInputStream fis = new FileInputStream(path);
            InputStreamReader isr = new InputStreamReader(fis);
            Reader in = new BufferedReader(isr);
            int ch;
            while ((ch = in.read()) > -1)
            {
               buffer.append((char)ch);
            }
            in.close();
            temp = buffer.toString();
        }
        catch (IOException ex)
        {
            temp = "";
        }
        return temp;
    }
    /**
     * Only the Swing UI gets a wait cursor; with any other UI this and stopWaitCursor do nothing.
     */
    public void startWaitCursor()
    {
        if ((getWizard().getUI()) instanceof SwingWizardUI)
        {
            SwingWizardUI wizardUI = (SwingWizardUI)getWizard().getUI();
            wizardUI.setWaitCursor();
        }
    }
    public void stopWaitCursor()
    {
        if ((getWizard().getUI()) instanceof SwingWizardUI)
        {
            SwingWizardUI wizardUI = (SwingWizardUI)getWizard().getUI();
            wizardUI.setDefaultCursor();
        }
    }

    /**
     * Each of the seven image properties is handled the same way: resolve the path, log an error
     * if it is non-empty but missing, then pack the file under its bare name. Any failure to open
     * the file is swallowed, so a bad path never stops the build. The four label images come
     * before super.build and the three product images after the class registrations.
     */
    public void build( WizardBuilderSupport support ) {
        String imagePath = resolveString(imageInLabel);
        String imageName = new File(imagePath).getName();
        // An empty path logs nothing. In both the empty and the missing case, the FileInputStream
        // below throws and no resource is added.
        if (imagePath != null && imagePath.trim().length()>0) {
            if ( new File(imagePath).exists() == false ) {
                support.logEvent(this,"err","Image file '" + imagePath + "' does not exist");
            }
        }
        try {
            FileInputStream image = new FileInputStream(imagePath);
            support.putResource(image,imageName);
        }
        catch (Exception ex) {
            // nop
        }
        imagePath = resolveString(imageInLabelSuccess);
        imageName = new File(imagePath).getName();
        if (imagePath != null && imagePath.trim().length()>0) {
            if ( new File(imagePath).exists() == false ) {
                support.logEvent(this,"err","Image file '" + imagePath + "' does not exist");
            }
        }
        try {
            FileInputStream image = new FileInputStream(imagePath);
            support.putResource(image,imageName);
        }
        catch (Exception ex) {
            // nop
        }
        imagePath = resolveString(imageInLabelFailed);
        imageName = new File(imagePath).getName();
        if (imagePath != null && imagePath.trim().length()>0) {
            if ( new File(imagePath).exists() == false ) {
                support.logEvent(this,"err","Image file '" + imagePath + "' does not exist");
            }
        }
        try {
            FileInputStream image = new FileInputStream(imagePath);
            support.putResource(image,imageName);
        }
        catch (Exception ex) {
            // nop
        }
        imagePath = resolveString(imageInLabelFailedMessage);
        imageName = new File(imagePath).getName();
        if (imagePath != null && imagePath.trim().length()>0) {
            if ( new File(imagePath).exists() == false ) {
                support.logEvent(this,"err","Image file '" + imagePath + "' does not exist");
            }
        }
        try {
            FileInputStream image = new FileInputStream(imagePath);
            support.putResource(image,imageName);
        }
        catch (Exception ex) {
            // nop
        }
        super.build(support);
        try
        {
            // The base panel class, its Swing view and the radio button class are packed so the
            // panel can be shown at run time.
            support.putClass("com.installshield.wizardx.panels.UserInputPanel");
            support.putClass("com.installshield.wizardx.panels.UserInputPanelSwingImpl");
            support.putClass("com.bellano.swing.JMultiLineRadioButton");
        }
        catch ( IOException ex )
        {
            logEvent(this,"err",ex);
        }
        imagePath = resolveString(imageBCM);
        imageName = new File(imagePath).getName();
        if (imagePath != null && imagePath.trim().length()>0) {
            if ( new File(imagePath).exists() == false ) {
                support.logEvent(this,"err","Image file '" + imagePath + "' does not exist");
            }
        }
        try {
            FileInputStream image = new FileInputStream(imagePath);
            support.putResource(image,imageName);
        }
        catch (Exception ex) {
            // nop
        }
        imagePath = resolveString(imageBCS);
        imageName = new File(imagePath).getName();
        if (imagePath != null && imagePath.trim().length()>0) {
            if ( new File(imagePath).exists() == false ) {
                support.logEvent(this,"err","Image file '" + imagePath + "' does not exist");
            }
        }
        try {
            FileInputStream image = new FileInputStream(imagePath);
            support.putResource(image,imageName);
        }
        catch (Exception ex) {
            // nop
        }
        imagePath = resolveString(imageBCP);
        imageName = new File(imagePath).getName();
        if (imagePath != null && imagePath.trim().length()>0) {
            if ( new File(imagePath).exists() == false ) {
                support.logEvent(this,"err","Image file '" + imagePath + "' does not exist");
            }
        }
        try {
            FileInputStream image = new FileInputStream(imagePath);
            support.putResource(image,imageName);
        }
        catch (Exception ex) {
            // nop
        }
    }

    /**
     * Returning false keeps the wizard on this panel. canExit starts false and is set true by the
     * AWT view when the panel is entered and by the console view after its interaction.
     */
    public boolean queryExit(WizardBeanEvent event) {
        if (canExit)
        {
            return true;
        }
        return false;
    }
    /**
     * Only fields whose names start with checkWithImage or labelWithImage count as products, and a
     * product matches when such a name ends with the given suffix. The result is true if a
     * matching check field holds "install", or if the match is the only product field. For
     * example, checkWithImageBCM="install" and labelWithImageBCS give true for BCM and false for
     * BCS. A lone labelWithImageBCP gives true for BCP.
     */
    private boolean getSelected(String product)
    {
        int fieldNum = getFields().length;
        UserInputField[] userInputField = getFields();
        boolean productFound = false;
        boolean productSelected = false;
        int productNum = 0;
        for (int i=0;i<fieldNum;++i)
        {
            if (userInputField[i].getName().startsWith("checkWithImage") || userInputField[i].getName().startsWith("labelWithImage"))
            {
                ++productNum;
                if (userInputField[i].getName().endsWith(product))
                {
                    productFound = true;
                    if (userInputField[i].getName().startsWith("checkWithImage")&&userInputField[i].getValue().equals("install"))
                    {
                        productSelected = true;
                    }
                }
            }
        }
        if (!productSelected && (!productFound || productNum != 1))
        {
            return false;
        }
        return true;
    }
    /**
     * Clearing the value removes the "install" mark, so getBCSSelected returns false unless BCS is
     * the only product field; setBCPNotSelected does the same for BCP.
     */
    public void setBCSNotSelected()
    {
        int fieldNum = getFields().length;
        UserInputField[] userInputField = getFields();
        for (int i=0;i<fieldNum;++i)
        {
            if (userInputField[i].getName().equals("checkWithImageBCS"))
            {
                userInputField[i].setValue("");
            }
        }
    }
    public void setBCPNotSelected()
    {
        int fieldNum = getFields().length;
        UserInputField[] userInputField = getFields();
        for (int i=0;i<fieldNum;++i)
        {
            if (userInputField[i].getName().equals("checkWithImageBCP"))
            {
                userInputField[i].setValue("");
            }
        }
    }
    /**
     * The suffix is matched against the end of the field names, so "BCM" selects the
     * checkWithImageBCM or labelWithImageBCM field.
     */
    public boolean getBCMSelected()
    {
        return getSelected("BCM");
    }
    public boolean getBCSSelected()
    {
        return getSelected("BCS");
    }
    public boolean getBCPSelected()
    {
        return getSelected("BCP");
    }
    public int getVisibleRowCount() {
        return visibleRowCount;
    }

    public void setVisibleRowCount( int visibleRowCount ) {
        this.visibleRowCount = visibleRowCount;
    }
    public boolean getEnableList() {
        return enableList;
    }

    public void setEnableList( boolean enableList ) {
        this.enableList = enableList;
    }
    public boolean getHtmlLabels() {
        return htmlLabels;
    }

    public void setHtmlLabels( boolean htmlLabels ) {
        this.htmlLabels = htmlLabels;
    }
    public boolean getFinishButton() {
        return finishButton;
    }

    public void setFinishButton( boolean finishButton ) {
        this.finishButton = finishButton;
    }
    public boolean getShowBorder() {
        return showBorder;
    }

    public void setShowBorder( boolean showBorder ) {
        this.showBorder = showBorder;
    }
    public java.lang.String getImageInLabel() {
        return imageInLabel;
    }

    public void setImageInLabel( java.lang.String imageInLabel ) {
        this.imageInLabel = imageInLabel;
    }
    public java.lang.String getImageInLabelSuccess() {
        return imageInLabelSuccess;
    }

    public void setImageInLabelSuccess( java.lang.String imageInLabelSuccess ) {
        this.imageInLabelSuccess = imageInLabelSuccess;
    }
    public java.lang.String getImageInLabelFailed() {
        return imageInLabelFailed;
    }

    public void setImageInLabelFailed( java.lang.String imageInLabelFailed ) {
        this.imageInLabelFailed = imageInLabelFailed;
    }
    public java.lang.String getImageInLabelFailedMessage() {
        return imageInLabelFailedMessage;
    }

    public void setImageInLabelFailedMessage( java.lang.String imageInLabelFailedMessage ) {
        this.imageInLabelFailedMessage = imageInLabelFailedMessage;
    }
    public boolean getImageInLabelBoldFont() {
        return imageInLabelBoldFont;
    }

    public void setImageInLabelBoldFont( boolean imageInLabelBoldFont ) {
        this.imageInLabelBoldFont = imageInLabelBoldFont;
    }
    public java.lang.String getNextButtonText() { return nextButtonText; }

    public void setNextButtonText(java.lang.String s) {nextButtonText = s; }
    /**
     * Sets the value of the filesToDelete property.
     *
     * @param files the new value
     */
    public void setFilesToDelete(String[] files)
    {
        filesToDelete = files;
    }

    /**
     * Returns the value of the filesToDelete property.
     *
     * @return the value of the property
     */
    public String[] getFilesToDelete()
    {
        return filesToDelete;
    }

    /**
     * Sets the value of the filesDestinationsToDelete property.
     *
     * @param destinations the new value
     */
    public void setFilesDestinationsToDelete(String[] destinations)
    {
        filesDestinationsToDelete = destinations;
    }

    /**
     * Returns the value of the filesDestinationsToDelete property.
     *
     * @return the value of the property
     */
    public String[] getFilesDestinationsToDelete()
    {
        return filesDestinationsToDelete;
    }
    /* Arrays of Files (and Folders) to check if allow to write.*/
    private String[] filesToDelete = new String[0];
    /**
     * Each entry is passed through resolveString before use, and from the second entry on it may
     * resolve to the Firefox or Chrome token instead of a path.
     */
    private String[] filesDestinationsToDelete = new String[0];

    /**
     * Holds value of property checkFilesToDeleteWriteable.
     */
    private boolean checkFilesToDeleteWriteable;

    /**
     * Getter for property checkFilesToDeleteWriteable.
     * @return Value of property checkFilesToDeleteWriteable.
     *
     */
    public boolean isCheckFilesToDeleteWriteable()
    {
        return this.checkFilesToDeleteWriteable;
    }

    /**
     * Setter for property checkFilesToDeleteWriteable.
     * @param checkFilesToDeleteWriteable New value of property checkFilesToDeleteWriteable.
     *
     */
    public void setCheckFilesToDeleteWriteable(boolean checkFilesToDeleteWriteable)
    {
        this.checkFilesToDeleteWriteable = checkFilesToDeleteWriteable;
        // propertyChanged notifies the wizard framework that the property was set.
        propertyChanged( "checkFilesToDeleteWriteable" );
    }
    /**
     * Defaults to false, so queryExit blocks leaving the panel until a view calls
     * setCanExit(true).
     */
    private boolean canExit;

    /**
     * Getter for property canExit.
     * @return Value of property canExit.
     *
     */
    public boolean isCanExit()
    {
        return this.canExit;
    }

    /**
     * Setter for property canExit.
     * @param canExit New value of property canExit.
     *
     */
    public void setCanExit(boolean canExit)
    {
        this.canExit = canExit;
        propertyChanged( "canExit" );
    }
    /**
     * Getter for property imageBCM.
     * @return Value of property imageBCM.
     *
     */
    public String getImageBCM()
    {
        return this.imageBCM;
    }

    /**
     * Setter for property imageBCM.
     * @param imageBCM New value of property imageBCM.
     *
     */
    public void setImageBCM(String imageBCM)
    {
        this.imageBCM = imageBCM;
    }
    /**
     * Product image paths that build packs after the panel classes, in the order BCM, BCS, BCP.
     */
    private java.lang.String imageBCM;

    /**
     * Getter for property imageBCS.
     * @return Value of property imageBCS.
     *
     */
    public String getImageBCS()
    {
        return this.imageBCS;
    }

    /**
     * Setter for property imageBCS.
     * @param imageBCS New value of property imageBCS.
     *
     */
    public void setImageBCS(String imageBCS)
    {
        this.imageBCS = imageBCS;
    }
    private java.lang.String imageBCS;

    /**
     * Getter for property imageBCP.
     * @return Value of property imageBCP.
     *
     */
    public String getImageBCP()
    {
        return this.imageBCP;
    }

    /**
     * Setter for property imageBCP.
     * @param imageBCP New value of property imageBCP.
     *
     */
    public void setImageBCP(String imageBCP)
    {
        this.imageBCP = imageBCP;
    }
    private java.lang.String imageBCP;
}
