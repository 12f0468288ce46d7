/*
 * Shows a block of text in a wizard panel and lets the wizard leave the panel only after a view
 * has displayed it. The text comes from the text property, resolved through resolveString, or from
 * a file that build packs into the archive under the name bean id + '_' + file name, with one copy
 * per selected locale when localized files are on. At runtime getFileResource picks the closest
 * locale copy, and readTextSource reads it and turns CRLF into LF. The AWT and console views call
 * getTextImpl and then setCanExit(true), which queryExit needs. The files-to-delete lists, the
 * check flags and the section id are only stored and returned here.
 */
package com.bellano.ishield;

import com.bellano.util.OS;
import com.installshield.util.FileUtils;
import com.installshield.util.LocaleUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class CheckDestinationTextDisplayPanelBellano extends WizardPanel {

    /**
     * Content types. setContentType accepts only these two values, and the views map them to their
     * own rendering modes.
     */
    public final static int TEXT_CONTENT_TYPE = 1;
    public final static int HTML_CONTENT_TYPE = 2;
    /**
     * Values for textSource. getTextImpl and build check only for LOCAL_FILE, so any other value,
     * including an unchecked one from setTextSource, acts like TEXT_PROPERTY.
     */
    public final static int TEXT_PROPERTY = 1;
    public final static int LOCAL_FILE = 2;

    /**
     * Scopes passed to LocaleUtils.createLocalizedFileName. getFileResource tries them from
     * VARIANT down to COUNTRY and LANGUAGE, then falls back to the unlocalized name.
     */
    private static final int LOCALE_SCOPE_NO_LOCALE = 0;
    private static final int LOCALE_SCOPE_LANGUAGE = 1;
    private static final int LOCALE_SCOPE_COUNTRY = 2;
    private static final int LOCALE_SCOPE_VARIANT = 3;

    /**
     * A $L resource reference. It becomes display text only when getTextImpl passes it through
     * resolveString.
     */
    private String text = "$L(com.installshield.wizardx.i18n.WizardXResources, CheckDestinationTextDisplayPanelBellano.text)";
    private int textSource = TEXT_PROPERTY;
    /**
     * A null or blank value makes readTextSource decode with the platform default charset.
     */
    private String fileEncoding = "";
    /**
     * The source path at build time. It is resolved in build only when textSource is LOCAL_FILE,
     * and if it is empty readTextSource returns "" without opening anything.
     */
    private String fileName = "";
    /**
     * Used twice: at build time to pack one copy per selected locale, and at runtime to look up
     * the copy for Locale.getDefault().
     */
    private boolean includeLocalizedFiles = false;
    private int contentType = HTML_CONTENT_TYPE;
    private boolean showBorder = false;
    private boolean resolveFileContents = false;
    private String busyMessage = "";
    private String nextButtonText = "";

    private String[] filesToDelete = new String[0];
    private String[] filesDestinationsToDelete = new String[0];

    private boolean checkArchiCADRunning = false;
    private boolean checkVBEArchiCADRunning = false;

    /**
     * Starts false, so queryExit blocks leaving the panel until a view has shown the text and
     * called setCanExit(true).
     */
    private boolean canExit = false;

    private String setFileReplaceSectionId = "";

    private boolean checkValidDestination = true;
    
    private boolean checkFilesToDeleteWriteable = false;
    
    /**
     * CheckDestinationTextDisplayPanelBellano constructor
     */
    public CheckDestinationTextDisplayPanelBellano() {
        setDescription("$L(com.installshield.wizardx.i18n.WizardXResources, CheckDestinationTextDisplayPanelBellano.description)");
    }

    /**
     * build
     *
     * @param support WizardBuilderSupport
     */
    public void build(WizardBuilderSupport support) {
        // The service, resource bundle and helper classes are put into the archive so they are
        // present at runtime. An IOException is logged, and the file packaging below still runs.
        super.build(support);
        try {
            support.putRequiredService("fileService");
            support.putResourceBundles("com.installshield.wizardx.i18n.WizardXResources");
     
            support.putClass("com.bellano.ishield.SwingTextBellano");
            support.putClass("com.bellano.ishield.SwingTextBellano$1");
            support.putClass("com.bellano.ishield.GSInstalledProductCheckPanel");
            support.putClass("com.bellano.ishield.GSInstalledProductCheckPanelSwingImpl");
            support.putClass(OS.class.getName());

        } catch (IOException e) {
            support.logEvent(this, "err", e);
        }
        // Only a file source has anything to pack. With a text property the method stops here.
        if (getTextSource() == LOCAL_FILE) {
            fileName = resolveString(fileName, "fileName", support);
        }
        else {
            return;
        }
        // A null from resolveString leaves nothing to pack.
        if (fileName == null) {
            return;
        }
        // The unlocalized copy is packed first because it is the last fallback in getFileResource.
        buildFile(support, fileName, null);
        if (includeLocalizedFiles) {
            // Each selected locale gets its own copy, packed under a storage name that carries
            // that locale at variant scope.
            Locale[] locales = support.getSelectedLocales();
            for (int i = 0; i < locales.length; i++) {
                buildFile(support, fileName, locales[i]);
            }
        }
    }

    /**
     * buildFile
     *
     * @param support WizardBuilderSupport
     * @param fileName String
     * @param locale Locale
     */
    private void buildFile(WizardBuilderSupport support, String fileName, Locale locale) {
        try {
            File f;
            if (locale != null) {
                // The localized source path is built with the variant scope, the same scope
                // createStorageName uses, so the source name and the storage name stay in step.
                f = new File(LocaleUtils.createLocalizedFileName(fileName, locale, LOCALE_SCOPE_VARIANT));
            }
            else {
                f = new File(fileName);
            }
            // A missing localized copy is only a warning, since lookup can fall back to another
            // copy. A missing base file is logged as an error.
            if (f.exists()) {
                FileInputStream input = new FileInputStream(f);
                // The storage name is built from the unresolved-locale fileName plus the locale,
                // so getFileResource can rebuild the same name at runtime.
                support.putResource(input, createStorageName(fileName, locale, LOCALE_SCOPE_VARIANT));
            }
            else {
                support.logEvent(this, locale != null ? "wrn" : "err", f + " does not exist");
            }
        }
        catch (IOException e) {
            logEvent(this, "wrn", e);
        }
    }

    /**
     * createStorageName
     *
     * @param fileName String
     * @param defaultLocale Locale
     * @param localeScope int
     */
    private String createStorageName(String fileName, Locale defaultLocale, int localeScope) {
        // Localizes the path when a locale is given, then keeps only FileUtils.getName of it,
        // prefixed by the bean id and '_'. For bean id "tdp" the result is "tdp_" followed by that
        // name, so panels with different ids do not clash in the archive.
        if (defaultLocale != null) {
            fileName = LocaleUtils.createLocalizedFileName(fileName, defaultLocale, localeScope);
        }
        String localizedFileName = this.getBeanId() + '_' + FileUtils.getName(fileName);
        return localizedFileName;
    }

    /**
     * examineBytes
     *
     * @param input byte[]
     */
    private byte[] examineBytes(byte[] input) {
        // Copies the bytes and drops each CR (13) that is directly followed by LF (10). For
        // example, bytes a,13,10,b become a,10,b, and j ends at 3. A lone 13, or a 13 at the end,
        // is kept.
        byte[] temp = new byte[input.length];
        int j = 0;
        for (int i = 0; i < input.length; i++) {
            // Checking i+1 against the length keeps a final 13 from indexing past the end.
            // Skipping i means the following 10 is the byte that gets copied.
            if ((input[i] == 13) && ((i + 1) < input.length) && (input[i + 1] == 10)) {
                i++;
            }
            temp[j++] = input[i];
        }
        // temp was sized for the worst case, so only the first j bytes are returned.
        byte[] result = new byte[j];
        System.arraycopy(temp, 0, result, 0, j);
        return result;
    }

    /**
     * getBusyMessage
     *
     */
    public String getBusyMessage() {
        return busyMessage;
    }

    /**
     * getNextButtonText
     *
     */
    public String getNextButtonText() {
        return nextButtonText;
    }

    /**
     * getContentType
     *
     */
    public int getContentType() {
        return contentType;
    }

    /**
     * getFileEncoding
     *
     * @return String
     */
    public String getFileEncoding() {
        return fileEncoding;
    }

    /**
     * getFileName
     *
     * @return String
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * getFileResource
     *
     * @param fileName String
     * @return InputStream
     */
    private InputStream getFileResource(String fileName) throws IOException {
        // Without localized files the unlocalized copy is opened directly. With them, the lookup
        // tries the default locale at variant scope, then country, then language, then the
        // unlocalized name, moving on after each IOException. Only a failure on that last name
        // reaches the caller.
        InputStream in;
        if (includeLocalizedFiles) {
            Locale defaultLocale = Locale.getDefault();
            String varResName = createStorageName(fileName, defaultLocale, LOCALE_SCOPE_VARIANT);
            try {
                in = getResource(varResName).openStream();
            }
            catch (IOException e) {
                try {
                    varResName = createStorageName(fileName, defaultLocale, LOCALE_SCOPE_COUNTRY);
                    in = getResource(varResName).openStream();
                }
                catch (IOException ex) {
                    try {
                        varResName = createStorageName(fileName, defaultLocale, LOCALE_SCOPE_LANGUAGE);
                        in = getResource(varResName).openStream();
                    }
                    catch (IOException exx) {
                        // varResName still holds the language-scoped name here, so the warning
                        // names the last localized name that was tried.
                        logEvent(this, "wrn", "could not open resource for " + varResName);
                        in = getResource(createStorageName(fileName, null, LOCALE_SCOPE_NO_LOCALE)).openStream();
                    }
                }
            }
        }
        else {
            in = getResource(createStorageName(fileName, null, LOCALE_SCOPE_NO_LOCALE)).openStream();
        }

        // The caller owns the returned stream and must close it.
        return in;
    }

    /**
     * getIncludeLocalizedFiles
     *
     * @return boolean
     */
    public boolean getIncludeLocalizedFiles() {
        return includeLocalizedFiles;
    }

    /**
     * getText
     *
     * @return String
     */
    public String getText() {
        return text;
    }

    /**
     * getTextImpl
     *
     * @return String
     */
    protected String getTextImpl() {
        // Text from a file is passed through resolveString only when resolveFileContents is set.
        // Text from the property is always resolved.
        if (getTextSource() == LOCAL_FILE) {
            String str = readTextSource();
            if (isResolveFileContents()) {
                return resolveString(str);
            }
            return str;
        }
        return resolveString(getText());
    }

    /**
     * getTextSource
     *
     * @return int
     */
    public int getTextSource() {
        return textSource;
    }

    /**
     * isResolveFileContents
     *
     * @return boolean
     */
    public boolean isResolveFileContents() {
        return resolveFileContents;
    }

    /**
     * isShowBorder
     *
     * @return boolean
     */
    public boolean isShowBorder() {
        return showBorder;
    }

    /**
     * queryEnter
     *
     * @return boolean
     */
    public boolean queryEnter(WizardBeanEvent evt) {
        // The busy message is resolved again on each entry. An empty or null result leaves the
        // busy indicator off.
        String busy = resolveString(busyMessage);
        if (busy != null && busy.length() > 0) {
            evt.getUserInterface().setBusy(busy);
        }
        return super.queryEnter(evt);
    }

    /**
     * queryExit
     *
     * @return boolean
     */
    public boolean queryExit(WizardBeanEvent evt) {
        // Returns canExit, which only the views set, after they have displayed the text.
        if (canExit == true) {
            return true;
        }

        return false;
    }

    /**
     * readTextSource
     *
     * @return String
     */
    private String readTextSource() {
        // A null or empty fileName means there is no file, so the panel shows empty text.
        if (fileName == null || fileName.equals("")) {
            return "";
        }
        String str = "";
        InputStream in = null;
        ByteArrayOutputStream out = null;
        // Reads the whole resource into memory, normalizes line ends with examineBytes, and then
        // decodes with fileEncoding if it is set.
        try {
            in = getFileResource(fileName);
            out = new ByteArrayOutputStream();
            FileUtils.copy(in, out);
            if (fileEncoding != null && fileEncoding.trim().length() > 0) {
                str = new String(examineBytes(out.toByteArray()), fileEncoding);
            }
            else {
                str = new String(examineBytes(out.toByteArray()));
            }
            in.close();
            out.close();
        }
        catch (Throwable e) {
            logEvent(this, "wrn", e);
            // Each close is tried separately and its exception is ignored, so a failed close on
            // one stream does not stop the other.
            try {
                if (in != null) {
                    in.close();
                }
            }
            catch (Exception ex) {
            }
            try {
                if (out != null) {
                    out.close();
                }
            }
            catch (Exception ex) {
            }
        }
        return str;
    }

    /**
     * setBusyMessage
     *
     * @param busyMessage String
     */
    public void setBusyMessage(String busyMessage) {
        this.busyMessage = busyMessage;
    }

    /**
     * setNextButtonText
     *
     * @param nextButtonText String
     */
    public void setNextButtonText(String nextButtonText) {
        this.nextButtonText = nextButtonText;
    }

    /**
     * setContentType
     *
     * @param contentType int
     */
    public void setContentType(int contentType) {
        // Values other than the two constants are rejected before any state changes.
        if (contentType != TEXT_CONTENT_TYPE && contentType != HTML_CONTENT_TYPE) {
            throw new IllegalArgumentException("invalid content type");
        }
        this.contentType = contentType;
        // Notifies the views. The AWT view reacts only to "text".
        propertyChanged("contentType");
    }

    /**
     * setFileEncoding
     *
     * @param fileEncoding String
     */
    public void setFileEncoding(String fileEncoding) {
        this.fileEncoding = fileEncoding;
        propertyChanged("fileEncoding");
    }

    /**
     * setFileName
     *
     * @param fileName String
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
        propertyChanged("fileName");
    }

    /**
     * setIncludeLocalizedFiles
     *
     * @param includeLocalizedFiles boolean
     */
    public void setIncludeLocalizedFiles(boolean includeLocalizedFiles) {
        this.includeLocalizedFiles = includeLocalizedFiles;
        propertyChanged("includeLocalizedFiles");
    }

    /**
     * setResolveFileContents
     *
     * @param resolve boolean
     */
    public void setResolveFileContents(boolean resolve) {
        resolveFileContents = resolve;
        propertyChanged("resolveFileContents");
    }

    /**
     * setShowBorder
     *
     * @param showBorder boolean
     */
    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        propertyChanged("showBorder");
    }

    /**
     * setText
     *
     * @param text String
     */
    public void setText(String text) {
        this.text = text;
        propertyChanged("text");
    }

    /**
     * setTextSource
     *
     * @param textSource int
     */
    public void setTextSource(int textSource) {
        // This value is not checked against the two constants.
        this.textSource = textSource;
        propertyChanged("textSource");
    }

    /**
     * setFilesToDelete
     *
     * @param ftd String[]
     */
    public void setFilesToDelete(String[] ftd) {
        // The array is stored as passed, and unlike most setters here this one fires no
        // propertyChanged.
        filesToDelete = ftd;
    }

    /**
     * getFilesToDelete
     *
     * @return String[]
     */
    public String[] getFilesToDelete() {
        return filesToDelete;
    }

    /**
     * setFilesDestinationsToDelete
     *
     * @param fdtd String[]
     */
    public void setFilesDestinationsToDelete(String[] fdtd) {
        filesDestinationsToDelete = fdtd;
    }

    /**
     * getFilesDestinationsToDelete
     *
     * @return String[]
     */
    public String[] getFilesDestinationsToDelete() {
        return filesDestinationsToDelete;
    }

    /**
     * isCheckArchiCADRunning
     *
     * @return boolean
     */
    public boolean isCheckArchiCADRunning() {
        return checkArchiCADRunning;
    }

    /**
     * setCheckArchiCADRunning
     *
     * @param check boolean
     */
    public void setCheckArchiCADRunning(boolean check) {
        checkArchiCADRunning = check;
        propertyChanged("checkArchiCADRunning");
    }

    /**
     * isCheckVBEArchiCADRunning
     *
     * @return boolean
     */
    public boolean isCheckVBEArchiCADRunning() {
        return this.checkVBEArchiCADRunning;
    }

    /**
     * setCheckVBEArchiCADRunning
     *
     * @param check boolean
     */
    public void setCheckVBEArchiCADRunning(boolean check) {
        this.checkVBEArchiCADRunning = check;
        propertyChanged("checkVBEArchiCADRunning");
    }

    /**
     * isCanExit
     *
     * @return boolean
     */
    public boolean isCanExit() {
        return this.canExit;
    }

    /**
     * setCanExit
     *
     * @param ce boolean
     */
    public void setCanExit(boolean ce) {
        // Called by the AWT and console views once the text is shown. That is what lets queryExit
        // return true.
        this.canExit = ce;
        propertyChanged("canExit");
    }

    /**
     * getSetFileReplaceSectionId
     *
     * @return String
     */
    public String getSetFileReplaceSectionId() {
        return setFileReplaceSectionId;
    }

    /**
     * setSetFileReplaceSectionId
     *
     * @param setFileReplaceSectionId String
     */
    public void setSetFileReplaceSectionId(String setFileReplaceSectionId) {
        // This setter fires no propertyChanged.
        this.setFileReplaceSectionId = setFileReplaceSectionId;
    }

    /**
     * isCheckValidDestination
     *
     * @return boolean
     */
    public boolean isCheckValidDestination() {
        return this.checkValidDestination;
    }

    /**
     * setCheckValidDestination
     *
     * @param cvd boolean
     */
    public void setCheckValidDestination(boolean cvd) {
        this.checkValidDestination = cvd;
        this.propertyChanged("checkValidDestination");
    }

    /**
     * isCheckFilesToDeleteWriteable
     *
     * @return boolean
     */
    public boolean isCheckFilesToDeleteWriteable() {
        return this.checkFilesToDeleteWriteable;
    }

    /**
     * setCheckFilesToDeleteWriteable
     *
     * @param cftdw boolean
     */
    public void setCheckFilesToDeleteWriteable(boolean cftdw) {
        this.checkFilesToDeleteWriteable = cftdw;
        this.propertyChanged("checkFilesToDeleteWriteable");
    }
}
