/*
 * Decides, for one installer wizard panel, whether an installed product found earlier can take
 * this hotfix, and turns that verdict into a description with up to three choices. On the first
 * entering call it compares the found product's version against the panel's minimum, release and
 * hotfix versions. For library hotfixes it compares the library version files instead. It then
 * passes a status code to setProductStatus, which fills the texts, visibility, default selection
 * and the action codes m_action1 to m_action3. getSelectedAction reads the controls back into one
 * of those codes, which drives the destination field and the Next/Finish buttons and is stored on
 * the panel in exiting. While Finish is offered the panel installs itself as the frame's window
 * listener, so closing the window exits the wizard directly.
 */
package com.bellano.ishield;

import com.bellano.ishield.services.GSMacAuthenticationService;
import com.bellano.ishield.services.GSMacFileUtilsService;
import com.bellano.ishield.services.GSMacPropertyList;
import com.bellano.ishield.services.GSMacPropertyListService;
import com.bellano.ishield.services.GSMacUtilsService;
import com.bellano.swing.JMultiLineCheckBox;
import com.bellano.swing.JMultiLineRadioButton;
import com.bellano.swing.MultiLineRadioButtonGroup;
import com.bellano.util.OS;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.MnemonicString;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.Spacing;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.swing.SwingText;
import com.installshield.wizard.swing.SwingWizardUI;
import com.sun.xml.parser.Parser;
import com.sun.xml.parser.Resolver;
import com.sun.xml.tree.XmlDocumentBuilder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Swing side of GSInstalledProductCheckPanel. Every read or write of product, versions, options
 * and results goes through getPanel() cast to that type, so the panel bean holds the data and this
 * class holds only the controls and the state derived from them. It listens to its own buttons, to
 * its own showing and hiding, and, while swapped in, to the wizard frame's window events.
 */
public class GSInstalledProductCheckPanelSwingImpl extends GSDefaultSwingWizardPanelImpl 
	implements ActionListener, WindowListener, ComponentListener {
	
	// product status values:
	private static final int PRODUCTSTATUS_NOTFOUND						= 1; // product is not found
	/**
	 * Each status code goes both to setProductStatus here and to the panel bean's
	 * setProductStatus. A code with no case in the switch leaves every text empty and selects
	 * nothing.
	 */
	private static final int PRODUCTSTATUS_FOUNDBUTNOTHOTFIXABLE		= 2; // product is found but it is too old for hotfix
	private static final int PRODUCTSTATUS_FOUNDBUTOLDER				= 3; // product is found but it is hotfixable
	private static final int PRODUCTSTATUS_FOUNDBUTHOTFIXED				= 4; // product is found but it is hotfixed
	private static final int PRODUCTSTATUS_FOUNDBUTNEWER				= 5; // product is found but it is newer than the hotfix

	private static final int PRODUCTSTATUS_FOUNDLIBRARYNOTFOUND			= 6; // product is found but the library is not found
	private static final int PRODUCTSTATUS_FOUNDBUTHOTFIXEDBUTOLDADDON	= 7; // product is found but it is hotfixed, but have addon needs update

	private static final int PRODUCTSTATUS_FOUNDBUTNEWERBUTHOTFIXABLE	= 9; // product is found but it is newer than the hotfix but hotfixable

	/**
	 * entering never assigns this code. Its case in setProductStatus fills the texts only when the
	 * IFC hotfix bean is present.
	 */
	public static final int PRODUCTSTATUS_FOUNDBUTOLDERBUILDNUMBER  	= 10; // product is found but it is older by revision/build number than the hotfix

	private static final int PRODUCTSTATUS_FOUNDBUTTOOOLD  	         	= 11; // product is found but it is too old but can be updated
	private static final int PRODUCTSTATUS_FOUNDBUTNEEDUPDATE			= 12; // product is found but it is hotfixable but needs update
	
	// selectable actions:
	private static final int ACTION_FINISH				= 1;
	/**
	 * Action codes that getSelectedAction returns and exiting stores on the panel; 0 means nothing
	 * is chosen. ACTION_FINISH switches navigation to Finish instead of Next.
	 * ACTION_CHOOSE_ANOTHER and ACTION_DO_NOT_UPDATE clear the product when the panel is left.
	 */
	private static final int ACTION_APPLY_HOTFIX		= 2;
	private static final int ACTION_CHOOSE_ANOTHER		= 3;
	private static final int ACTION_DO_NOT_UPDATE		= 4;
	
	// instance variables:
	private JMultiLineRadioButton m_jRadioButton1;
	/**
	 * Radio buttons 1 and 2 carry the two main options. In the do-not-update layout, the second
	 * option shows instead as m_jCheckBox2 when another hotfixable server is reported, otherwise
	 * as the plain label m_Text2.
	 */
	private JMultiLineRadioButton m_jRadioButton2;
	private JMultiLineCheckBox m_jCheckBox2;
	private SwingText m_Text2;
	/**
	 * The destination panel, text field, browse button and radio button 3 are created only when
	 * isShowDoNotUpdateOption is true. Every later use of them therefore sits behind that same
	 * flag, and touching them without it would hit null.
	 */
	private JPanel m_jPanelDestinationTextField;
	private JTextField m_jDestinationTextField;
	private JButton m_jBrowseButton;
	private JMultiLineRadioButton m_jRadioButton3;
	private SwingText m_TextWarning;
	
	/**
	 * Action code behind radio button 1, behind the second slot (radio 2, checkbox or label), and
	 * behind radio button 3. setProductStatus assigns them per status; m_action3 is assigned only
	 * in do-not-update mode.
	 */
	private int m_action1;
	private int m_action2;
	private int m_action3;
	
	/**
	 * Set at the end of the first entering call, so the product status is worked out once. Later
	 * visits to the panel only refresh the enabled states.
	 */
	private boolean m_init = false;
	/**
	 * True only when the IFC hotfix bean exists. In that case the cancel button is relabelled as a
	 * quit button while Finish is offered, and m_CancelButtonOriginalText keeps the label captured
	 * in entering so it can be put back.
	 */
	private boolean m_FinishAsQuit = false;
	private String m_CancelButtonOriginalText;

	//
	//  The build method verifies that all the resources/classes required to run
	//  this wizard bean are added to the final product.  This method is called while the wizard is
	//  being built, as the name implies.
	//
    public void build(WizardBuilderSupport support) {
    	super.build(support);

        try {
	        // Registers the classes and resource bundles this panel needs at run time so they are
	        // packaged with the wizard. An IOException from any entry skips the remaining entries
	        // and is only logged.
	        support.putClass(GSDefaultSwingWizardPanelImpl.class.getName());
	        support.putClass(JMultiLineCheckBox.class.getName());
	        support.putClass(JMultiLineRadioButton.class.getName());
	        support.putClass(MultiLineRadioButtonGroup.class.getName());
	        support.putClass(OS.class.getName());
        	
			support.putResourceBundles("GR_Strings");
			support.putResourceBundles("com.installshield.product.i18n.ProductResources");
 			
			GSServiceManager.putClasses(support);
			// On Mac OS X the file utilities service is bundled. A failure is only logged.
			if (OS.isMacOSX()) {
				try {
					GSServiceManager.getServiceManager().putService(GSMacFileUtilsService.NAME, support);
				} catch(GSServiceException gssex) { logEvent( this, "err", gssex); }
			}
        } catch(IOException ioex) {
            logEvent( this, "err", ioex );
        }
    }

	//
	//  The initialize method is used to create any visual AWT/Swing components
	//  used by the panel.  This method also allows you to initialize any other
	//  resources used by the panel.
	//
	public void initialize(final WizardBeanEvent event)	{
		super.initialize(event);

	    // create the panel components
	    m_jRadioButton1 = new JMultiLineRadioButton();
		// Every control reports to actionPerformed, so any click re-evaluates the destination
		// field and the navigation buttons through the current selection.
		m_jRadioButton1.addActionListener(this);

	    m_jRadioButton2 = new JMultiLineRadioButton();
		m_jRadioButton2.addActionListener(this);

	    m_jCheckBox2 = new JMultiLineCheckBox();
		m_jCheckBox2.addActionListener(this);

	    // Starts empty. setProductStatus sets its text only when it makes the label visible.
	    m_Text2 = new SwingText("");

	    // The browse button takes its accessible name from ProductResources and its visible label
	    // and mnemonic from WizardResources.
	    if(((GSInstalledProductCheckPanel)getPanel()).isShowDoNotUpdateOption())
	    {
			m_jDestinationTextField = new JTextField();
			
			m_jBrowseButton = new JButton();
		    m_jBrowseButton.addActionListener(this);
		    m_jBrowseButton.getAccessibleContext().setAccessibleName(
		    	LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "DestinationPanelSwingImpl.browse"));
		    MnemonicString mnemonic = 
				new MnemonicString(
					resolveString( "$L(com.installshield.wizard.i18n.WizardResources,browseWithMn)" ));
			// Two spaces are padded on each side of the label. When the resource string specifies
			// no mnemonic, setMnemonic(0) leaves the button without one.
			m_jBrowseButton.setText( "  " + mnemonic.toString() + "  " );
			if ( mnemonic.isMnemonicSpecified() )
				m_jBrowseButton.setMnemonic( mnemonic.getMnemonicChar() );
			else
				m_jBrowseButton.setMnemonic( 0 );
			
		    m_jRadioButton3 = new JMultiLineRadioButton();
			m_jRadioButton3.addActionListener(this);
	    }
		// The warning text is shown only when the panel flag is set and IsOtherHotfixableProduct
		// holds. Otherwise an empty, invisible SwingText is created, so the layout code below can
		// add m_TextWarning in every case.
		if(((GSInstalledProductCheckPanel)getPanel()).isShowWarningNextBIMServerPanel())
		{
			if(IsOtherHotfixableProduct())
				m_TextWarning = new SwingText(resolveString("$L(GR_Strings, GSInstalledProductCheckPanel.warningNextBIMServerPanel)"));
			else
			{
				m_TextWarning = new SwingText("");
				m_TextWarning.setVisible(false);
			}
		}
		else
		{
			m_TextWarning = new SwingText("");
			m_TextWarning.setVisible(false);
		}	    

		// layout the panel components
	    getContentPane().setLayout(new ColumnLayout());

	    getContentPane().add(Spacing.createVerticalSpacing(6));
	    getContentPane().add(m_jRadioButton1, ColumnConstraints.createHorizontalFill());
	    
	    getContentPane().add(Spacing.createVerticalSpacing(6));
	    getContentPane().add(m_jRadioButton2, ColumnConstraints.createHorizontalFill());

	    getContentPane().add(Spacing.createVerticalSpacing(6));
	    getContentPane().add(m_jCheckBox2, ColumnConstraints.createHorizontalFill());
	    getContentPane().add(m_Text2, ColumnConstraints.createHorizontalFill());
	    
	    // True when this is the bean with id "gsinstalledproductcheckpanel" and
	    // IsOnlyArchiCADFound holds. Radio button 3 is then neither laid out nor grouped, so the
	    // do-not-update choice never appears.
	    boolean thisIsACCheckPanelAndOnlyACFound = false;
	    if(((GSInstalledProductCheckPanel)getPanel()).getBeanId().equals("gsinstalledproductcheckpanel") && IsOnlyArchiCADFound())
	    	thisIsACCheckPanelAndOnlyACFound = true;
	    
	    if(((GSInstalledProductCheckPanel)getPanel()).isShowDoNotUpdateOption())
	    {
			m_jPanelDestinationTextField = new JPanel();
			// The 20-pixel left border indents the field under its option. setProductStatus
			// removes the indent in the layouts where the field stands under the plain label
			// m_Text2.
			m_jPanelDestinationTextField.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 0));
			m_jPanelDestinationTextField.setLayout(new BorderLayout());
			m_jPanelDestinationTextField.add(m_jDestinationTextField, BorderLayout.NORTH);
			
		    getContentPane().add(Spacing.createVerticalSpacing(6));
		    getContentPane().add(m_jPanelDestinationTextField, ColumnConstraints.createHorizontalFill());

			getContentPane().add(Spacing.createVerticalSpacing(6));
		    getContentPane().add(m_jBrowseButton, ColumnConstraints.createRightAlign());
		    
		    if(!thisIsACCheckPanelAndOnlyACFound)
		    {
			    getContentPane().add(Spacing.createVerticalSpacing(6));
			    getContentPane().add(m_jRadioButton3, ColumnConstraints.createHorizontalFill());
		    }
	    }
	    
	    // The warning sits 40 pixels below the options when it can be shown. Otherwise a 90-pixel
	    // spacer precedes the invisible placeholder.
	    if(((GSInstalledProductCheckPanel)getPanel()).isShowWarningNextBIMServerPanel())
	    {
		    getContentPane().add(Spacing.createVerticalSpacing(40));
		    getContentPane().add(m_TextWarning, ColumnConstraints.createHorizontalFill());
	    }
	    else
	    {
		    getContentPane().add(Spacing.createVerticalSpacing(90));
		    getContentPane().add(m_TextWarning, ColumnConstraints.createHorizontalFill());
	    }

		// group the radio buttons
	    MultiLineRadioButtonGroup bg = new MultiLineRadioButtonGroup();
		bg.add(m_jRadioButton1);
		bg.add(m_jRadioButton2);
	    if(((GSInstalledProductCheckPanel)getPanel()).isShowDoNotUpdateOption() && !thisIsACCheckPanelAndOnlyACFound)
			bg.add(m_jRadioButton3);
		
	    // Added only without the do-not-update option, because only then does setNavigationStatus
	    // offer Finish. componentShown and componentHidden then have to swap the frame's window
	    // listener to match.
	    if(!((GSInstalledProductCheckPanel)getPanel()).isShowDoNotUpdateOption())
			addComponentListener(this);
		
	}
	
	/**
	 * Returns true only when the package finder bean reports a product that is hotfixable by the
	 * rules below, and the EBS bean does not report a hotfixable server. If either bean is missing
	 * from the wizard tree, the answer is false.
	 */
	private boolean IsOnlyArchiCADFound()
	{
		WizardBean wizardBean = ((GSInstalledProductCheckPanel)getPanel()).getWizardTree().findWizardBean("bellanoinstalledarchicadpackagefinderaction");
		if(wizardBean == null)
			return false;
		GSInstalledArchiCADPackageFinderAction gsInstalledArchiCADPackageFinderAction = (GSInstalledArchiCADPackageFinderAction)wizardBean;
		
		wizardBean = ((GSInstalledProductCheckPanel)getPanel()).getWizardTree().findWizardBean("getebsinformationwizardaction");
		if(wizardBean == null)
			return false;
		
		boolean archiCADHotfixable = false;
		
		if(gsInstalledArchiCADPackageFinderAction.getProduct() != null)
		{
			// Hotfixability is judged against the main check panel's versions, not this panel's
			// own, and stays false when that bean is absent.
			WizardBean wizardBeanPanel = ((GSInstalledProductCheckPanel)getPanel()).getWizardTree().findWizardBean("gsinstalledproductcheckpanel");
			if(wizardBeanPanel != null)
			{
				GSInstalledProductCheckPanel gsInstalledProductCheckPanel = (GSInstalledProductCheckPanel)wizardBeanPanel;
				GSProductVersion verMinimum = gsInstalledProductCheckPanel.getMinimumProductVersion();
			    GSProductVersion verHotfix = gsInstalledProductCheckPanel.getHotfixProductVersion();

				GSProductVersion verFound = gsInstalledArchiCADPackageFinderAction.getProduct().getProductVersion();
				GSProductVersionComparator comparator = new GSProductVersionComparator();
				int cmpResultMinimum = comparator.compare(verFound, verMinimum);
				int cmpResultHotfix = comparator.compare(verFound, verHotfix);
				
				WizardBean applyHotfixToSelf = ((GSInstalledProductCheckPanel)getPanel()).getWizardTree().findWizardBean("applyhotfixtoself");
				
				// Worked cases: found below minimum gives false; equal to the hotfix with no
				// "applyhotfixtoself" bean gives true only if foundOldAddOn reports an old add-on;
				// newer than the hotfix gives false. The final else covers found older than the
				// hotfix, and also equal to it when "applyhotfixtoself" exists; both give true.
				if(cmpResultMinimum < 0)
				{
					archiCADHotfixable = false;
				}
				else if(cmpResultHotfix == 0 && applyHotfixToSelf == null)
				{
					// No logger is passed, so this add-on check writes nothing to the log.
					if(!foundOldAddOn(verMinimum.getBuildNumber(), null))
					{
						archiCADHotfixable = false;
					}
					else
					{
						archiCADHotfixable = true;
					}
				}
				else if(cmpResultHotfix > 0)
				{
					archiCADHotfixable = false;
				}
				else // cmpResultHotfix < 0
				{
					archiCADHotfixable = true;
				}
			}
		}
		
		GetEBSInformationWizardAction getEBSInformationWizardAction = (GetEBSInformationWizardAction)wizardBean;
		
		boolean bimServerHotfixableFound = false;
		// Each getter is compared with equals on "found", so any other value, including an empty
		// string, counts as not found.
		if(getEBSInformationWizardAction.getSameBIMServerInstalledFound().equals("found") && (getEBSInformationWizardAction.getHotfixablePortalServerFound().equals("found") || getEBSInformationWizardAction.getHotfixableBIMModelServerFound().equals("found")))
			bimServerHotfixableFound = true;
		
		if(gsInstalledArchiCADPackageFinderAction.getProduct() != null && archiCADHotfixable && !bimServerHotfixableFound)
			return true;
		else
			return false;
	}

	/**
	 * Opens the file for the XML parser. On any exception it returns null, which GetBuildNumber's
	 * parse then turns into a 0 result through its own catch.
	 */
	private FileInputStream getFileInputStreamWithoutBom(File file)
	{
		try
		{
			// A file shorter than three bytes cannot hold the byte order mark, so it is opened
			// without checking.
			if(file.length() < 3)
			{
				return new FileInputStream(file);
			}
		
			// the file may start with a UTF-8 byte order mark, EF BB BF; if so, it is skipped
			FileInputStream fileInputStream = new FileInputStream(file);
			byte[] bytes = new byte[3];
			fileInputStream.read(bytes, 0, 3);
			if((bytes[0] == (byte)0xEF) && (bytes[1] == (byte)0xBB) && (bytes[2] == (byte)0xBF))
			{
				return fileInputStream;
			}
			else
			{
				// FileInputStream cannot be reset, so a file without the mark is closed and
				// reopened to start again from its first byte.
				fileInputStream.close();
				return new FileInputStream(file);
			}
		}
		catch(Exception ex)
		{
		}
		return null;
	}
	
	/**
	 * Reads the build number from a library version file whose root element is "productversion".
	 * For example, a file holding a buildnumber element with text 4100 gives 4100.
	 */
	private int GetBuildNumber(String versionFilePath)
	{
		// Returns 0 for a missing path, a directory, a parse failure, a different root element, or
		// a buildnumber that is absent, repeated, empty or not an integer. Callers treat 0 as "no
		// usable version".
		File xmlProductVersionFile = new File(versionFilePath);
		if(!xmlProductVersionFile.exists())
			return 0;
		if(!xmlProductVersionFile.isFile())
			return 0;
		
		XmlDocumentBuilder builder = new XmlDocumentBuilder();
		
		Parser parser = new Parser();
		
		builder.setParser(parser);
		
		try
		{
			FileInputStream fileInputStream = getFileInputStreamWithoutBom(xmlProductVersionFile);
			// The input is declared as UTF-8 text/xml, with the mark already consumed when
			// present. The builder collects the parsed tree through the parser set above.
			parser.parse(Resolver.createInputSource("text/xml", fileInputStream, true, "utf-8"));
			if(builder.getDocument().getDocumentElement() == null)
				return 0;
			
			Element element = builder.getDocument().getDocumentElement();
			if(!element.getNodeName().equals("productversion"))
				return 0;
	
			// getElementsByTagName searches all descendants, so the buildnumber element may sit at
			// any depth under the root.
			String buildNumber = getNodeValue(element, "buildnumber");
			if(buildNumber == null)
				return 0;
			if(buildNumber.equals(""))
				return 0;
			return Integer.parseInt(buildNumber);
				
		}
		catch(Exception ex)
		{
		}
		return 0;
	}
	
	/**
	 * Returns the text of the one descendant element with this tag. It returns null when there are
	 * zero matches or more than one, so duplicates make the value count as absent.
	 */
	private String getNodeValue(Element parent, String tagName)
	    throws
	        DOMException {

	    NodeList nodes = parent.getElementsByTagName(tagName);

	    if (nodes.getLength() == 1)
	        return getElementText((Element)nodes.item(0));

	    return null;
	}
	
	/**
	 * Joins only the direct text-node children in document order. Text inside child elements or
	 * CDATA sections is left out, and an element with no text gives "".
	 */
	private String getElementText(Element element) {
	    NodeList childNodes = element.getChildNodes();
	    StringBuffer text = new StringBuffer();

	    for (int i = 0; i < childNodes.getLength(); i++)
	        if (childNodes.item(i).getNodeType() == Node.TEXT_NODE)
	            text.append(childNodes.item(i).getNodeValue());

	    return text.toString();
	}

	//
	//  The entering method is called when the wizard bean is displayed.
	//
	public void entering(final WizardBeanEvent event) {
		
		// On a revisit the status is not recomputed. Only the destination field and, without the
		// do-not-update option, the Next/Finish buttons are refreshed from the current selection.
		if(m_init)
		{
			setBrowseStatus();
			if(!((GSInstalledProductCheckPanel)getPanel()).isShowDoNotUpdateOption())
				setNavigationStatus();
			return;
		}
			
		// Logging is optional: every log call below is skipped when no "gslogall" bean exists.
		GSLogAll gsLogAll = null;
		WizardBean wizardBean = getPanel().getWizardTree().findWizardBean("gslogall");
		if(wizardBean != null)
			gsLogAll = (GSLogAll)wizardBean;
		if(gsLogAll != null) gsLogAll.log("GSInstalledProductCheckPanel entering (id:" + getPanel().getBeanId() + ")");

		GSInstalledProduct product = getProduct();

		// The presence of the "hotfixlibrarywizardaction" bean selects the library hotfix rules.
		// Its absence selects the product hotfix rules in the else branch.
		wizardBean = ((GSInstalledProductCheckPanel)getPanel()).getWizardTree().findWizardBean("hotfixlibrarywizardaction");
		if(wizardBean != null)
		{
		    if(product != null)
		    {
		    	HotfixLibraryWizardAction hotfixLibraryWizardAction = (HotfixLibraryWizardAction)wizardBean;
		    	
		    	// The library counts as present if a version file exists under any of the
		    	// configured library folder names inside the install location. The first match
		    	// stops the search.
		    	String[] acLibFolderNames = hotfixLibraryWizardAction.getAcLibFolderNames();
	    		int acLibFolderNamesNum = acLibFolderNames.length;
		    	boolean archiCADLibraryVersionFileFound = false;
		    	for(int i = 0; i < acLibFolderNamesNum; i++)
		    	{
			    	String libraryLocation = product.getProductInstallLocation().getAbsolutePath() + File.separator + acLibFolderNames[i];
			    	File archiCADLibraryVersionFile = new File(libraryLocation, "ArchiCAD Library.version");
					if(archiCADLibraryVersionFile.exists() && archiCADLibraryVersionFile.isFile())
					{
						archiCADLibraryVersionFileFound = true;
						break;
					}
		    	}
		    	
				// The MEP and accessories build numbers stay 0 when their version files are
				// missing or unreadable. A 0 is later treated as "not old".
				int mepLibraryBuildNumber = 0;
				String mepLibraryVersionFilePath = product.getProductInstallLocation().getAbsolutePath() + File.separator + hotfixLibraryWizardAction.getMepLibFolderName() + File.separator + "MEP Library.version";
				if(new File(mepLibraryVersionFilePath).exists())
				{
					mepLibraryBuildNumber = GetBuildNumber(mepLibraryVersionFilePath);
					if(gsLogAll != null) gsLogAll.log("GSInstalledProductCheckPanel (id:" + getPanel().getBeanId() + "): mep library version file found");
				}

				int accessoriesLibraryBuildNumber = 0;
				String accessoriesLibraryVersionFilePath = product.getProductInstallLocation().getAbsolutePath() + File.separator + hotfixLibraryWizardAction.getAccessoriesLibFolderName() + File.separator + "Accessories Library.version";
				if(new File(accessoriesLibraryVersionFilePath).exists())
				{
					accessoriesLibraryBuildNumber = GetBuildNumber(accessoriesLibraryVersionFilePath);
					if(gsLogAll != null) gsLogAll.log("GSInstalledProductCheckPanel (id:" + getPanel().getBeanId() + "): accessories library version file found");
				}
				
				if(!archiCADLibraryVersionFileFound)	// package contains no library
				{
					// Without a library version file, the status is "library not found" unless the
					// "noshippedaclibversionfilewizardaction" bean exists. In that case a library
					// folder alone is enough to call the product hotfixable.
					if(((GSInstalledProductCheckPanel)getPanel()).getWizardTree().findWizardBean("noshippedaclibversionfilewizardaction") == null)
					{
						// The code goes to this class's setProductStatus, which rebuilds the
						// controls, and is also recorded on the panel bean. Every branch below
						// follows the same pair of calls.
						setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDLIBRARYNOTFOUND);
						((GSInstalledProductCheckPanel)getPanel()).setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDLIBRARYNOTFOUND);
						if(gsLogAll != null) gsLogAll.log("GSInstalledProductCheckPanel (id:" + getPanel().getBeanId() + "): library not found in product in library hotfix");
					}
					else
					{
						boolean archiCADLibraryFolderFound = false;
				    	for(int i = 0; i < acLibFolderNamesNum; i++)
				    	{
				    		String libraryLocation = product.getProductInstallLocation().getAbsolutePath() + File.separator + acLibFolderNames[i];
					    	File libraryLocationFile = new File(libraryLocation);
							if(libraryLocationFile.exists() && libraryLocationFile.isDirectory())
							{
								archiCADLibraryFolderFound = true;
								break;
							}
				    	}
						if(!archiCADLibraryFolderFound)
						{
							setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDLIBRARYNOTFOUND);
							((GSInstalledProductCheckPanel)getPanel()).setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDLIBRARYNOTFOUND);
							if(gsLogAll != null) gsLogAll.log("GSInstalledProductCheckPanel (id:" + getPanel().getBeanId() + "): library not found in product in library hotfix");
						}
						else
						{
							setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDBUTOLDER);
							((GSInstalledProductCheckPanel)getPanel()).setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDBUTOLDER);
							if(gsLogAll != null) gsLogAll.log("GSInstalledProductCheckPanel (id:" + getPanel().getBeanId() + "): hotfixable library found in library hotfix");
						}
					}
				}
				else	// package contains library
				{
				    GSProductVersion verMinimum = ((GSInstalledProductCheckPanel)getPanel()).getMinimumProductVersion();
				    GSProductVersion verHotfix = ((GSInstalledProductCheckPanel)getPanel()).getHotfixProductVersion();
				    GSProductVersion verFound = product.getProductVersion();
					GSProductVersionComparator comparator = new GSProductVersionComparator();
					int cmpResultMinimum = comparator.compare(verFound, verMinimum);
					int cmpResultHotfix = comparator.compare(verFound, verHotfix);			
				    // Library rules: found below minimum means not hotfixable; found above the
				    // hotfix means newer; found below the hotfix means hotfixable. The equal case,
				    // below, depends on the extra libraries.
				    if (cmpResultMinimum < 0)
				    {
						setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDBUTNOTHOTFIXABLE);
						((GSInstalledProductCheckPanel)getPanel()).setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDBUTNOTHOTFIXABLE);
						if(gsLogAll != null) gsLogAll.log("GSInstalledProductCheckPanel (id:" + getPanel().getBeanId() + "): too old library found in product in library hotfix");
				    }
				    else if (cmpResultHotfix == 0)
				    {
				    	// With the product at the hotfix version, an extra library still counts as
				    	// old when its build is non-zero and below the hotfix build. For example,
				    	// MEP build 4000 against hotfix build 4100 makes the product hotfixable
				    	// instead of already hotfixed.
				    	boolean oldMEPFound = false;
				    	if((mepLibraryBuildNumber != 0) && mepLibraryBuildNumber < verHotfix.getBuildNumber())
				    	{
				    		oldMEPFound = true;
				    	}
				    	boolean oldAccessoriesFound = false;
				    	if((accessoriesLibraryBuildNumber != 0) && accessoriesLibraryBuildNumber < verHotfix.getBuildNumber())
				    	{
				    		oldAccessoriesFound = true;
				    	}

				    	if(!oldMEPFound && !oldAccessoriesFound)
				    	{
							setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDBUTHOTFIXED);
							((GSInstalledProductCheckPanel)getPanel()).setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDBUTHOTFIXED);
							if(gsLogAll != null) gsLogAll.log("GSInstalledProductCheckPanel (id:" + getPanel().getBeanId() + "): hotfixed library found in library hotfix");
				    	}
				    	else
				    	{
							setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDBUTOLDER);
							((GSInstalledProductCheckPanel)getPanel()).setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDBUTOLDER);
							if(gsLogAll != null) gsLogAll.log("GSInstalledProductCheckPanel (id:" + getPanel().getBeanId() + "): hotfixable library found in library hotfix");
				    	}
				    }
				    else if (cmpResultHotfix > 0)
				    {
						setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDBUTNEWER);
						((GSInstalledProductCheckPanel)getPanel()).setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDBUTNEWER);
						if(gsLogAll != null) gsLogAll.log("GSInstalledProductCheckPanel (id:" + getPanel().getBeanId() + "): newer library than the hotfix found in library hotfix");
				    }
				    else // cmpResultHotfix < 0
				    {
						setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDBUTOLDER);
						((GSInstalledProductCheckPanel)getPanel()).setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDBUTOLDER);
						if(gsLogAll != null) gsLogAll.log("GSInstalledProductCheckPanel (id:" + getPanel().getBeanId() + "): hotfixable library found in library hotfix");
				    }
				}
		    }
			else
			{
				setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_NOTFOUND);
				((GSInstalledProductCheckPanel)getPanel()).setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_NOTFOUND);
				if(gsLogAll != null) gsLogAll.log("GSInstalledProductCheckPanel (id:" + getPanel().getBeanId() + "): product not found in library hotfix");
			}
		}
		else
		{
			// The IFC hotfix flag is set whether or not a product was found. The cancel button's
			// label is captured here so setFinishButtonEnabled can restore it after showing the
			// quit text.
			WizardBean hotfixIFCWizardAction = ((GSInstalledProductCheckPanel)getPanel()).getWizardTree().findWizardBean("hotfixifcwizardaction");
			if(hotfixIFCWizardAction != null)
			{
				m_FinishAsQuit = true;
				if(this.getPanel().getWizard().getUI() instanceof SwingWizardUI)
				{
					SwingWizardUI wizardUI = (SwingWizardUI)this.getPanel().getWizard().getUI();
					if(wizardUI.getNavigationController().cancel() != null)
					{
						Component c = wizardUI.getNavigationController().cancel();
						JButton cancelButton = (JButton)c;
						m_CancelButtonOriginalText = cancelButton.getText();
					}
				}
				if(gsLogAll != null) gsLogAll.log("GSInstalledProductCheckPanel (id:" + getPanel().getBeanId() + "): set Finish Button to Quit in IFC hotfix");
			}
			
			if(product == null)
			{
				setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_NOTFOUND);
				((GSInstalledProductCheckPanel)getPanel()).setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_NOTFOUND);
				if(gsLogAll != null) gsLogAll.log("GSInstalledProductCheckPanel (id:" + getPanel().getBeanId() + "): product not found in hotfix");
			}
			else
			{
				GSProductVersion verMinimum = ((GSInstalledProductCheckPanel)getPanel()).getMinimumProductVersion();
				GSProductVersion verRelease = ((GSInstalledProductCheckPanel)getPanel()).getReleaseProductVersion();
			    GSProductVersion verHotfix = ((GSInstalledProductCheckPanel)getPanel()).getHotfixProductVersion();
			    GSProductVersion verFound = product.getProductVersion();
				GSProductVersionComparator comparator = new GSProductVersionComparator();
				int cmpResultMinimum = comparator.compare(verFound, verMinimum);
				int cmpResultHotfix = comparator.compare(verFound, verHotfix);
				int cmpResultRelease = comparator.compare(verFound, verRelease);
				
				WizardBean applyHotfixToSelf = ((GSInstalledProductCheckPanel)getPanel()).getWizardTree().findWizardBean("applyhotfixtoself");
				
				// Below minimum, the release version decides. Below release gives "too old"
				// (FOUNDBUTTOOOLD); at or above release gives "needs update" (FOUNDBUTNEEDUPDATE).
				if(cmpResultMinimum < 0)
				{
					if(cmpResultRelease < 0)
					{
						setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDBUTTOOOLD);
						((GSInstalledProductCheckPanel)getPanel()).setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDBUTTOOOLD);
						if(gsLogAll != null) gsLogAll.log("GSInstalledProductCheckPanel (id:" + getPanel().getBeanId() + "): too old product found in hotfix");
					}
					else
					{
						setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDBUTNEEDUPDATE);
						((GSInstalledProductCheckPanel)getPanel()).setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDBUTNEEDUPDATE);
						if(gsLogAll != null) gsLogAll.log("GSInstalledProductCheckPanel (id:" + getPanel().getBeanId() + "): old product need update found in hotfix");
					}
				}
				else if(cmpResultHotfix == 0 && applyHotfixToSelf == null)
				{
					if(foundOldAddOn(verMinimum.getBuildNumber(), gsLogAll))
					{
						setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDBUTHOTFIXEDBUTOLDADDON);
						((GSInstalledProductCheckPanel)getPanel()).setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDBUTHOTFIXEDBUTOLDADDON);
						if(gsLogAll != null) gsLogAll.log("GSInstalledProductCheckPanel (id:" + getPanel().getBeanId() + "): hotfixable (old addons) product found in hotfix");
					}
					else
					{
						setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDBUTHOTFIXED);
						((GSInstalledProductCheckPanel)getPanel()).setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDBUTHOTFIXED);
						if(gsLogAll != null) gsLogAll.log("GSInstalledProductCheckPanel (id:" + getPanel().getBeanId() + "): hotfixed product found in hotfix");
					}
				}
				else if(cmpResultHotfix > 0)
				{
					// A newer product is still offered the hotfix when an "applyhotfixtonewer"
					// bean exists.
					WizardBean applyHotfixToNewer = ((GSInstalledProductCheckPanel)getPanel()).getWizardTree().findWizardBean("applyhotfixtonewer");
					if(applyHotfixToNewer != null)
					{
						setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDBUTNEWERBUTHOTFIXABLE);
						((GSInstalledProductCheckPanel)getPanel()).setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDBUTNEWERBUTHOTFIXABLE);
						if(gsLogAll != null) gsLogAll.log("GSInstalledProductCheckPanel (id:" + getPanel().getBeanId() + "): newer hotfixable product found in hotfix");
					}
					else
					{
						setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDBUTNEWER);
						((GSInstalledProductCheckPanel)getPanel()).setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDBUTNEWER);
						if(gsLogAll != null) gsLogAll.log("GSInstalledProductCheckPanel (id:" + getPanel().getBeanId() + "): newer product than the hotfix found in hotfix");
					}
				}
				else // cmpResultHotfix < 0
				{
					setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDBUTOLDER);
					((GSInstalledProductCheckPanel)getPanel()).setProductStatus(GSInstalledProductCheckPanelSwingImpl.PRODUCTSTATUS_FOUNDBUTOLDER);
					if(gsLogAll != null) gsLogAll.log("GSInstalledProductCheckPanel (id:" + getPanel().getBeanId() + "): hotfixable product found in hotfix");
				}
			}
		}
			
		// Set only after a status has been chosen, so a later entering call takes the early return
		// above.
		m_init = true;
	}
	
	/**
	 * Returns true as soon as one file named by the version-check bean is found under the install
	 * location with the same major and minor version but a lower build than the bean states. It
	 * returns false when the bean, the platform service or the install folder is missing, or when
	 * no such file turns up.
	 */
	private boolean foundOldAddOn(int minimumBuildNumber, GSLogAll gsLogAll)
	{
		WizardBean wizardBean = ((GSInstalledProductCheckPanel)getPanel()).getWizardTree().findWizardBean("VERSIONCHECKSECTIONWizardAction");
		if(wizardBean == null)
			return false;
		VersionCheckWizardAction versionCheckWizardAction = (VersionCheckWizardAction)wizardBean;
		String [] versionCheckFiles = versionCheckWizardAction.getFiles();
		
		Win32Service ws = null;
		GSMacPropertyListService pls = null;
		String pListFilePath = "";
		// Windows reads versions through the Win32 service; Mac OS X reads them from bundle
		// property lists. A failure to get either service means "no old add-on".
		if (!OS.isMacOSX()){
			try
			{
				ws = (Win32Service)getPanel().getServices().getService("win32Service");
			}
			catch (ServiceException se )
			{
				return false;
			}
		}else
		{
			try {
				pls = (GSMacPropertyListService) GSServiceManager
						.getServiceManager().getService(
								GSMacPropertyListService.NAME, getPanel());
			} catch (GSServiceException gssex) {
				return false;
			}

		}
		
		if(!(new File(getProduct().getProductInstallLocation().getAbsolutePath())).exists())
			return false;
		
		int relativeRootPathLength = getProduct().getProductInstallLocation().getAbsolutePath().length();
		// The cached file list for the install root is narrowed by the filter calls for these
		// names. Each filter is given the root path length so it works on paths relative to the
		// root.
		GSFileList fileList = GSFileListCache.getFileList(new File(getProduct().getProductInstallLocation().getAbsolutePath())).filter("_backup", relativeRootPathLength).filter("PreviousLP_XMLConverter", relativeRootPathLength).filter("Start BIM Server Control Center.app", relativeRootPathLength).filter("uninstaller.app", relativeRootPathLength).filter("JVM", relativeRootPathLength).filter("Files", relativeRootPathLength);
		
		int posDot;
		for(int i = 0; i < versionCheckFiles.length; i++)
		{
			if(gsLogAll != null) gsLogAll.log("GSInstalledProductCheckPanel (id:" + getPanel().getBeanId() + "): version check: " + versionCheckFiles[i]);

			// On Mac each entry is treated as a bundle and its Info.plist is searched. More than
			// one match raises MulipleMatchesException, which is handled the same as not found.
			File[] f = null;
			try 
			{ 
				if (!OS.isMacOSX()){
					f = fileList.searchMore(new File(versionCheckFiles[i]));
				}else {
					f = fileList.searchMore(new File(versionCheckFiles[i] + "/Info.plist"));
				}
			}
			catch(GSFileList.MulipleMatchesException  e) 
			{
				f = null;
			}
			if((f != null) && (f.length > 0))
			{
				for(int j = 0; j < f.length; j++)
				{
					if(!OS.isMacOSX()){
						String foundFilePath = f[j].getAbsolutePath();
						try
						{
							// The file's fixed version is read twice through the service, once for
							// its high part and once for its low part. A ServiceException, caught
							// below, skips this file.
							int mostVersionOriginalFile = ws.getFixedFileInfo(foundFilePath).getFileVersionMS();
							int leastVersionOriginalFile = ws.getFixedFileInfo(foundFilePath).getFileVersionLS();
							
							String versionString = versionCheckWizardAction.getVersion();
							String versionStringMinor = "0";
							posDot = versionString.indexOf(".");
							if(posDot!=-1)
							{
								versionStringMinor = versionString.substring(posDot+1);
								versionString = versionString.substring(0,posDot);
							}
							
							// The high part packs major and minor as major times 65536 plus minor.
							// For example, version "22.1" gives 1441793, and a version with no dot
							// uses minor 0. The low part is compared with the bean's build number
							// as a plain integer.
							int mostVersionHotfixFile  = Integer.parseInt(versionString)*65536 + Integer.parseInt(versionStringMinor);
							int leastVersionHotfixFile = Integer.parseInt(versionCheckWizardAction.getBuildNumber());
							
							// Example: with version "22.1" and build "4100", a file with high part
							// 1441793 and low part 4000 is old, so the method returns true. A file
							// with a different major or minor version is never old, however low
							// its build.
							if((mostVersionOriginalFile == mostVersionHotfixFile) && (leastVersionOriginalFile < leastVersionHotfixFile))
							{
								if(gsLogAll != null) gsLogAll.log("GSInstalledProductCheckPanel (id:" + getPanel().getBeanId() + "): version check: \"" + foundFilePath + "\" old.");
								return true;
							}
							else
							{
								if(gsLogAll != null) gsLogAll.log("GSInstalledProductCheckPanel (id:" + getPanel().getBeanId() + "): version check: \"" + foundFilePath + "\" not old.");
							}
						}
						catch(ServiceException se)
						{
						}
					}else
					{
						pListFilePath = f[j].getAbsolutePath();
						GSMacPropertyList propertyList = null;
						try{
							// An IOException while opening the property list leaves propertyList
							// null, and that bundle is skipped.
							propertyList = pls.openPropertyList(pListFilePath);
						}catch(IOException ioex)
						{
						}
						
						if(propertyList != null)
						{
							// The short version string is expected as "major.minor.x (build)".
							// Major is the text before the first dot, minor the text between the
							// first and second dot, and build the text between the last "(" and
							// the last ")". A string missing any of these parts skips the bundle.
							String longVersionString = propertyList.getProperty("/CFBundleShortVersionString");
							posDot = longVersionString.indexOf(".");
							if(posDot != -1){
								String versionString = longVersionString.substring(0, posDot);
								int posDot2 = longVersionString.indexOf(".", posDot+1);
								if(posDot2 != -1){
									String versionStringMinor = longVersionString.substring(posDot+1, posDot2);
									int posBeginBracket = longVersionString.lastIndexOf("(");
									int posEndBracket 	= longVersionString.lastIndexOf(")");
									if ((posBeginBracket != -1) && (posEndBracket != -1)){
										String buildNumberString = longVersionString.substring(posBeginBracket+1, posEndBracket);
										int versionNum = 0;
										int versionMinorNum = 0;
										posDot = versionCheckWizardAction.getVersion().indexOf(".");
										if(posDot == -1){
											versionNum = Integer.parseInt(versionCheckWizardAction.getVersion());
										}else {
											versionNum = Integer.parseInt(versionCheckWizardAction.getVersion().substring(0,posDot));
											versionMinorNum = Integer.parseInt(versionCheckWizardAction.getVersion().substring(posDot+1));
										}
										
										// Example: "22.1.0 (4000)" gives 22, 1 and 4000. Against
										// version "22.1" and build "4100", that bundle is old and
										// the method returns true.
										if(		Integer.parseInt(versionString) == versionNum && 
												Integer.parseInt(versionStringMinor) == versionMinorNum &&  
												Integer.parseInt(buildNumberString) < Integer.parseInt(versionCheckWizardAction.getBuildNumber()))
										{
											if(gsLogAll != null) gsLogAll.log("GSInstalledProductCheckPanel (id:" + getPanel().getBeanId() + "): version check: \"" + pListFilePath + "\" old.");																		
											return true;
										}else{
											if(gsLogAll != null) gsLogAll.log("GSInstalledProductCheckPanel (id:" + getPanel().getBeanId() + "): version check: \"" + pListFilePath + "\" not old.");											
										}
										
									}					
								}
							}
						}
											
					}
				}
			}
			else
			{
				if(gsLogAll != null) gsLogAll.log("GSInstalledProductCheckPanel (id:" + getPanel().getBeanId() + "): version check: " + versionCheckFiles[i] + " not found.");
			}
		}

		// Reached only when every listed file was missing, ambiguous, unreadable or not old.
		return false;
	}
	
	//
	//  The exiting method is called when the wizard bean is exited.
	//
	public void exiting(final WizardBeanEvent event) {
		
		((GSInstalledProductCheckPanel)getPanel()).setSelectedAction(getSelectedAction());
		// Choosing another product or not updating clears the product on the panel. Any other
		// action reloads it from the finder bean named by getFinderBeanId, and only when that bean
		// is a GSInstalledProductFinderAction.
		if((getSelectedAction() == GSInstalledProductCheckPanelSwingImpl.ACTION_CHOOSE_ANOTHER) || (getSelectedAction() == GSInstalledProductCheckPanelSwingImpl.ACTION_DO_NOT_UPDATE))
		{
			setProduct(null);
		}
		else
		{
			WizardBean finder = ((GSInstalledProductCheckPanel)getPanel()).getWizardTree().findWizardBean(((GSInstalledProductCheckPanel)getPanel()).getFinderBeanId());
    		if(finder != null)
		    {
		       	if(finder instanceof com.bellano.ishield.GSInstalledProductFinderAction)
		        {
		           	setProduct(((GSInstalledProductFinderAction)finder).getProduct());
		        }
		    }
		}
		// In do-not-update mode the typed location is stored every time, whichever option was
		// chosen.
		if(((GSInstalledProductCheckPanel)getPanel()).isShowDoNotUpdateOption())
		{
			if (!OS.isMacOSX()) {
				((GSInstalledProductCheckPanel) getPanel())
						.setAnotherLocation(m_jDestinationTextField.getText());
			} else {
				// On Mac a path containing ":" is taken as HFS-style and converted to Unix-style
				// first. If the service lookup or conversion fails, no location is stored on this
				// exit.
				if (m_jDestinationTextField.getText().indexOf(":") != -1) {
					try {
						String anotherLocationUNIX = ((GSMacFileUtilsService) GSServiceManager
								.getServiceManager().getService(
										GSMacFileUtilsService.class.getName(),
										getPanel()))
								.toUnxStylePath(m_jDestinationTextField
										.getText());
						((GSInstalledProductCheckPanel) getPanel())
								.setAnotherLocation(anotherLocationUNIX);
					} catch (GSServiceException gssex) {
					} catch (Throwable e) {
						e.printStackTrace();
					}
				} else {
					((GSInstalledProductCheckPanel) getPanel())
							.setAnotherLocation(m_jDestinationTextField
									.getText());
				}
			}
		}
	}
		
	//
	//  The exited method is an optional method
	//
	public void exited(final WizardBeanEvent event) {
	}

	/**
	 * Runs for the radio buttons, the checkbox and the browse button alike. The enabled states are
	 * refreshed first, before the source is checked.
	 */
	public void actionPerformed(ActionEvent event)
	{
		setBrowseStatus();
		
		if(!((GSInstalledProductCheckPanel)getPanel()).isShowDoNotUpdateOption())
			setNavigationStatus();
		
		File destination;
		if(event.getSource() == m_jBrowseButton)
		{
			if((destination = browseForDestinationDirectory()) != null)
			{	
				try{
					// The canonical path is preferred. If resolving it throws IOException, the
					// chooser's plain path is used instead.
					setDestination(destination.getCanonicalPath());
				}catch(java.io.IOException ioex)
				{
					setDestination(destination.getPath());
				}

				// Focusing and selecting the new text lets the user overwrite it straight away.
				m_jDestinationTextField.requestFocus();
				m_jDestinationTextField.selectAll();
			}
		}
		
	}

	/**
	 * Returns the chosen folder, or null when the user cancels or the Mac service is unavailable.
	 */
	private File browseForDestinationDirectory()
	{	
		if (OS.isMacOSX()) {
			return browseForDestinationDirectoryImplMac();
		}
		return browseForDestinationDirectoryImpl();
	}
	
	/**
	 * Uses the Mac utilities service's folder dialog with localized title, open and cancel texts.
	 * A missing service is logged and gives null.
	 */
	private File browseForDestinationDirectoryImplMac() {
		GSMacUtilsService mfService = null;
		try {
			mfService = (GSMacUtilsService) GSServiceManager
					.getServiceManager().getService(GSMacUtilsService.NAME,
							getPanel());
		} catch (GSServiceException gssex) {
			logEvent(this, "err", gssex);
		}

		if (mfService != null) {
			String ret = mfService
					.getFolder(
							LocalizedStringResolver
									.resolve(
											"com.installshield.wizardx.i18n.WizardXResources",
											"DirectoryInputComponent.selectDirectory"),
							LocalizedStringResolver.resolve(
									"com.installshield.wizard.i18n.WizardResources",
									"FileChooser.directoryOpenButtonText"),
							LocalizedStringResolver.resolve(
									"com.installshield.wizard.i18n.WizardResources",
									"FileChooser.cancelButtonText"));

			if (ret != null) {
				return new File(ret);
			}
		}

		return null;
	}

	/**
	 * Off Mac the field text is returned trimmed. On Mac, ":" is appended when absent and the
	 * result is converted to a Unix-style path, or "" is returned if the file utilities service
	 * cannot be obtained.
	 */
	private String getDestination() {
		if (OS.isMacOSX()) {
			String destination = m_jDestinationTextField
					.getText().trim();
			if (!destination.endsWith(":")) {
				destination = destination + ":";
			}
			if (destination.trim().length() > 0) {
				GSMacFileUtilsService mfService = null;
				try {
					mfService = (GSMacFileUtilsService) GSServiceManager
							.getServiceManager().getService(
									GSMacFileUtilsService.NAME, getPanel());
				} catch (GSServiceException gssex) {
					logEvent(this, "err", gssex);
				}

				if (mfService != null) {
					return mfService.toUnxStylePath(destination);
				}
			}

			return "";
		}
		return m_jDestinationTextField.getText().trim();
	}

	/**
	 * Opens a directory-only chooser starting from the parent of the current field value. It
	 * returns the selected folder on approve and null otherwise.
	 */
	private File browseForDestinationDirectoryImpl()
	{
		File destination = new File(getDestination());

		DirectoryFileChooser jFileChooser = new DirectoryFileChooser();

		jFileChooser.setAcceptAllFileFilterUsed(false);
		jFileChooser.setApproveButtonText(LocalizedStringResolver.resolve("GR_Strings", "GSDestinationPanel.FileChooser.choose"));
		jFileChooser.setDialogTitle(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "DirectoryInputComponent.selectDirectory"));
		jFileChooser.setFileFilter(new DirectoryFileFilter());
		jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		jFileChooser.setSelectedFile(destination.getParentFile());

		// Passing this panel as parent makes the dialog modal to the wizard window.
		if(jFileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			return jFileChooser.getSelectedFile();
		return null;
	}

	/**
	 * Writes a chosen path into the field. On Mac, a path containing the platform separator is
	 * shown HFS-style; if the conversion fails, the path is shown as given.
	 */
	private void setDestination(String destination)
	{
		String dest = destination;
		if (OS.isMacOSX() && (dest.indexOf(File.separatorChar) != -1)) {
			try {
				dest = ((GSMacFileUtilsService) GSServiceManager
						.getServiceManager().getService(
								GSMacFileUtilsService.class.getName(),
								getPanel())).toHfsStylePath(destination);
			} catch (GSServiceException gssex) {
			} catch (Throwable e) {
				e.printStackTrace();
			}
			m_jDestinationTextField.setText(dest);
		} else {
			m_jDestinationTextField.setText(dest);
		}
	}

	public void componentMoved(ComponentEvent componentEvent) {
	}

	/**
	 * Offering Finish here puts this panel in as the frame's window listener. componentHidden puts
	 * the wizard UI's listener back when the panel is left.
	 */
	public void componentShown(ComponentEvent componentEvent) {
		if(getSelectedAction() == ACTION_FINISH)
			setWindowListener(false);
	}

	public void componentResized(ComponentEvent componentEvent) {
	}

	public void componentHidden(ComponentEvent componentEvent) {
		setWindowListener(true);
	}

	public void windowActivated(WindowEvent event)
	{
	}

	public void windowDeactivated(WindowEvent event)
	{
	}

	public void windowDeiconified(WindowEvent event)
	{
	}

	public void windowClosed(WindowEvent event)
	{
	}

	/**
	 * Receives close requests only while setWindowListener has swapped this panel in. It then
	 * detaches Mac authentication and exits the wizard with status 0, bypassing the wizard UI's
	 * own close handling.
	 */
	public void windowClosing(WindowEvent event)
	{
		if (OS.isMacOSX()) {
			detachAuth();
		}
		this.getPanel().getWizard().exit(0);
	}
	
	// detaches the Mac authentication when the wizard is closed
	private void detachAuth() {
		// The authentication service is looked up with the "gslogall" bean as its context. Without
		// that bean nothing is detached.
		WizardBean wizardBean = this.getWizard().getWizardTree().findWizardBean("gslogall");
		if(wizardBean == null)
			return;
		GSLogAll gsLogAll = null;
		if(wizardBean != null)
			gsLogAll = (GSLogAll)wizardBean;
		if(gsLogAll != null)
			gsLogAll.log("GSInstalledProductCheckPanelSwingImpl detach (id:" + getPanel().getBeanId() + ")");

		GSMacAuthenticationService maService = null;
		try {
			maService = (GSMacAuthenticationService) GSServiceManager.getServiceManager().getService(GSMacAuthenticationService.NAME, wizardBean);
		} catch (GSServiceException gssex) {	}
		
		if(maService == null)
			return;

		maService.detach(true);
	}

	public void windowIconified(WindowEvent event)
	{
	}

	public void windowOpened(WindowEvent event)
	{
	}

	private GSInstalledProduct getProduct()
	{
		return ((GSInstalledProductCheckPanel)getPanel()).getProduct();
	}

	private void setProduct(GSInstalledProduct product)
	{
		((GSInstalledProductCheckPanel)getPanel()).setProduct(product);
	}

	/**
	 * Returns the install location for description texts: HFS-style on Mac, a plain absolute path
	 * elsewhere.
	 */
	private String getProductLocation()
	{
		if (OS.isMacOSX()) {
		    return getProductLocationImplMac();
		}

		return getProductLocationImpl();
	}

	private String getProductLocationImplMac() 
	{			
		GSInstalledProduct product = getProduct();
		if(product != null) {
			GSMacFileUtilsService mfService = null;
			try {
				mfService = (GSMacFileUtilsService) GSServiceManager
						.getServiceManager().getService(GSMacFileUtilsService.NAME, getPanel());
			} catch (GSServiceException gssex) {
				logEvent(this, "err", gssex);
			}
			if (mfService != null) {
				return mfService
						.toHfsStylePath(product.getProductInstallLocation()
								.getAbsolutePath());
			}
			// Without the Mac file service, the plain absolute path is used. With no product the
			// Mac branch returns null, whereas getProductLocationImpl returns "".
			return getProductLocationImpl();
		}
		
		return null;
	}

	private String getProductLocationImpl() 
	{
		GSInstalledProduct product = getProduct();
		
		if(product != null)
			return product.getProductInstallLocation().getAbsolutePath();
		return "";
	}

	private int getSelectedAction()
	{
		// Checked in priority order. Radio button 1 wins if selected. The second slot then counts
		// if its visible radio button or checkbox is selected, or always while the label m_Text2
		// is visible. Radio button 3 counts only in do-not-update mode. Otherwise 0 is returned.
		if(m_jRadioButton1.isSelected())
			return m_action1;
		else if(m_jRadioButton2.isVisible() && m_jRadioButton2.isSelected())
			return m_action2;
		else if(m_jCheckBox2.isVisible() && m_jCheckBox2.isSelected())
			return m_action2;
		else if(m_Text2.isVisible())
			return m_action2;
		else if(((GSInstalledProductCheckPanel)getPanel()).isShowDoNotUpdateOption() && m_jRadioButton3.isSelected())
			return m_action3;
		else
			return 0;
	}

	/**
	 * Rebuilds the panel for one status code: it picks the action codes, the description and
	 * option texts, which of the second-slot controls is visible, and the default selection. It
	 * then refreshes the destination field and, without the do-not-update option, the Next/Finish
	 * buttons.
	 */
	private void setProductStatus(int status)
	{
		String description        = ""; // the panel description
		String option1            = ""; // the text of the first option
		String option2            = ""; // the text of the second option
		String option3 = "";		// the text of the "do not update" option

		int selected = 0; // 0: no radio button selected; 1: m_jRadioButton1; 2: m_jRadioButton2; 3: m_jRadioButton3
		
		// Each mode flag records only whether a bean with that id exists in the wizard tree.
		boolean hotfixLibrary = false;
		WizardBean wizardBean = ((GSInstalledProductCheckPanel)getPanel()).getWizardTree().findWizardBean("hotfixlibrarywizardaction");
		if(wizardBean != null)
		{
			hotfixLibrary = true;
		}
		
		boolean hotfixIFC = false;
		wizardBean = ((GSInstalledProductCheckPanel)getPanel()).getWizardTree().findWizardBean("hotfixifcwizardaction");
		if(wizardBean != null)
		{
			hotfixIFC = true;
		}
		
		boolean applyHotfixNewer = false;
		wizardBean = ((GSInstalledProductCheckPanel)getPanel()).getWizardTree().findWizardBean("applyhotfixtonewer");
		if(wizardBean != null)
		{
			applyHotfixNewer = true;
		}
		
    	GSProductVersion verMinimum = ((GSInstalledProductCheckPanel)getPanel()).getMinimumProductVersion();
    	String platform = verMinimum.getPlatform();
    	// The last two characters of the minimum version's platform give the bit width shown in
    	// platform-specific texts. For example, a platform "WIN32" would give "32".
    	String bit = platform.substring (platform.length() - 2);

    	// For the "VBE" code name, several texts show a localized product name instead of the
    	// searched product name.
    	boolean VBE = false;
    	String productLocalizedName = "";
    	if(((GSInstalledProductCheckPanel)getPanel()).getMinimumProductVersion().getCodeName().equals("VBE"))
    	{
	    	VBE = true;
    		productLocalizedName = LocalizedStringResolver.resolve("GR_Strings", "Product.VBE.localizedName");
    	}

		// The checkbox and the label are hidden on each call. A status case then shows at most one
		// of them.
		m_jCheckBox2.setVisible(false);
		m_Text2.setVisible(false);
    	
		switch(status)
		{
		case PRODUCTSTATUS_NOTFOUND: // product is not found
			m_action1            = GSInstalledProductCheckPanelSwingImpl.ACTION_FINISH;
			m_action2            = GSInstalledProductCheckPanelSwingImpl.ACTION_CHOOSE_ANOTHER;
			if(!hotfixLibrary)
			{
				if(!hotfixIFC)
				{
					// The four platforms listed here get the general "not found" text. Any other
					// platform gets the variant that also names the bit width.
					if (platform.equals("WIN3264")||platform.equals("MAC3264")||platform.equals("MAC32")||platform.equals("MAC64"))
					description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductNotFound",		new String [] {resolveString("$P(displayName)"), VBE ? productLocalizedName : ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct()} );
					else
					description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductNotFoundPlatform",		new String [] {resolveString("$P(displayName)"), bit, ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct()} );
					option1            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionFinish");
					option2            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionChoose", 						new String [] { ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct() } );
					// In do-not-update mode the first three options are hidden. Only the second
					// slot remains, as the checkbox when another hotfixable product is reported,
					// or else as the "edit folder" label with the field's indent removed.
					if(((GSInstalledProductCheckPanel)getPanel()).isShowDoNotUpdateOption())
					{
						m_action3 = GSInstalledProductCheckPanelSwingImpl.ACTION_DO_NOT_UPDATE;
						option3 = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionDoNotUpdate", new String [] { ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct() });
						m_jRadioButton1.setVisible(false);
						m_jRadioButton2.setVisible(false);
						if(IsOtherHotfixableProduct())
							m_jCheckBox2.setVisible(true);
						else
						{
							option2 = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".editFolder");
							m_Text2.setVisible(true);
							m_jPanelDestinationTextField.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
						}
						m_jRadioButton3.setVisible(false);
					}					
				}
				else
				{
					if (platform.equals("WIN3264")||platform.equals("MAC3264")||platform.equals("MAC32")||platform.equals("MAC64"))
					description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductNotFoundIFC",		new String [] {resolveString("$P(displayName)"), ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct(), ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct()} );
					else
					description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductNotFoundPlatformIFC",		new String [] {resolveString("$P(displayName)"), bit, ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct()} );
					option1            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionQuitIFC");
					option2            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionChoose", 						new String [] { ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct() } );
				}
			}
			else
			{
				description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductNotFoundLibrary",	new String [] { resolveString("$P(displayName)"), ((GSInstalledProductCheckPanel)getPanel()).getMinimumProductVersion().getShortVersionString() } );
				option1            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionFinishLibrary");
				option2            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionChooseLibrary",					new String [] { ((GSInstalledProductCheckPanel)getPanel()).getMinimumProductVersion().getShortVersionString() } );
			}
			// selected 3 picks radio button 3 even when it is hidden. getSelectedAction then still
			// reads the visible second-slot control or label, so this case normally yields
			// choose-another with the destination field enabled.
			if(((GSInstalledProductCheckPanel)getPanel()).isShowDoNotUpdateOption())
				selected = 3;
			else
				selected = 2;
			break;

		case PRODUCTSTATUS_FOUNDBUTNOTHOTFIXABLE: // product is found but it is too old for hotfix
			m_action1            = GSInstalledProductCheckPanelSwingImpl.ACTION_FINISH;
			m_action2            = GSInstalledProductCheckPanelSwingImpl.ACTION_CHOOSE_ANOTHER;
			if(!hotfixLibrary)
			{
				if(!hotfixIFC)
				{
					if (platform.equals("WIN3264")||platform.equals("MAC3264")||platform.equals("MAC32")||platform.equals("MAC64"))
					description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductNotFound",		new String [] {resolveString("$P(displayName)"), VBE ? productLocalizedName : ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct()} );
					else
					description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductNotFoundPlatform",		new String [] {resolveString("$P(displayName)"), bit, ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct()} );
					option1            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionFinish");
					option2            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionChoose", 						new String [] { VBE ? productLocalizedName : ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct() } );
					if(((GSInstalledProductCheckPanel)getPanel()).isShowDoNotUpdateOption())
					{
						m_action3 = GSInstalledProductCheckPanelSwingImpl.ACTION_DO_NOT_UPDATE;
						option3 = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionDoNotUpdate", new String [] { ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct() });
						m_jRadioButton1.setVisible(false);
						m_jRadioButton2.setVisible(false);
						if(IsOtherHotfixableProduct())
							m_jCheckBox2.setVisible(true);
						else
						{
							option2 = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".editFolder");
							m_Text2.setVisible(true);
							m_jPanelDestinationTextField.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
						}
						m_jRadioButton3.setVisible(false);
					}					
				}
				else
				{
					if (platform.equals("WIN3264")||platform.equals("MAC3264")||platform.equals("MAC32")||platform.equals("MAC64"))
					description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductNotFoundIFC",		new String [] {resolveString("$P(displayName)"), ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct(), ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct()} );
					else
					description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductNotFoundPlatformIFC",		new String [] {resolveString("$P(displayName)"), bit, ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct()} );
					option1            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionQuitIFC");
					option2            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionChoose", 						new String [] { ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct() } );
				}
			}
			else
			{
				description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductNotFoundLibrary",	new String [] { resolveString("$P(displayName)"), ((GSInstalledProductCheckPanel)getPanel()).getMinimumProductVersion().getShortVersionString() } );
				option1            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionFinishLibrary");
				option2            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionChooseLibrary",					new String [] { ((GSInstalledProductCheckPanel)getPanel()).getMinimumProductVersion().getShortVersionString() } );
			}
			if(((GSInstalledProductCheckPanel)getPanel()).isShowDoNotUpdateOption())
				selected = 3;
			else
				selected = 2;
			break;
			
		case PRODUCTSTATUS_FOUNDBUTTOOOLD: // product is found but it is too old but can be updated
			m_action1            = GSInstalledProductCheckPanelSwingImpl.ACTION_FINISH;
			m_action2            = GSInstalledProductCheckPanelSwingImpl.ACTION_CHOOSE_ANOTHER;
			if(!hotfixLibrary)
			{
				description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductFoundButTooOld",	new String [] { ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct(), getProductLocation()} );
				option1            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionFinish");
				option2            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionChoose", 						new String [] { VBE ? productLocalizedName : ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct() } );
				if(((GSInstalledProductCheckPanel)getPanel()).isShowDoNotUpdateOption())
				{
					m_action3 = GSInstalledProductCheckPanelSwingImpl.ACTION_DO_NOT_UPDATE;
					option3 = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionDoNotUpdate", new String [] { ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct() });
					m_jRadioButton1.setVisible(false);
					m_jRadioButton2.setVisible(false);
					if(IsOtherHotfixableProduct())
						m_jCheckBox2.setVisible(true);
					else
					{
						option2 = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".editFolder");
						m_Text2.setVisible(true);
						m_jPanelDestinationTextField.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
					}
					m_jRadioButton3.setVisible(false);
				}
			}
			else
			{
				description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductNotFoundLibrary",	new String [] { resolveString("$P(displayName)"), ((GSInstalledProductCheckPanel)getPanel()).getMinimumProductVersion().getShortVersionString() } );
				option1            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionFinishLibrary");
				option2            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionChooseLibrary",					new String [] { ((GSInstalledProductCheckPanel)getPanel()).getMinimumProductVersion().getShortVersionString() } );
			}
			if(((GSInstalledProductCheckPanel)getPanel()).isShowDoNotUpdateOption())
				selected = 3;
			else
				selected = 2;
			break;
			
		case PRODUCTSTATUS_FOUNDBUTNEEDUPDATE: // product is found but it is hotfixable but needs update
			m_action1            = GSInstalledProductCheckPanelSwingImpl.ACTION_FINISH;
			m_action2            = GSInstalledProductCheckPanelSwingImpl.ACTION_CHOOSE_ANOTHER;
			if(!hotfixLibrary)
			{
				description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductFoundButOlderNeedUpdate", new String [] { ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct(), getProductLocation()} );
				option1            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionFinish");
				option2            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionChoose", 						new String [] { VBE ? productLocalizedName : ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct() } );
				if(((GSInstalledProductCheckPanel)getPanel()).isShowDoNotUpdateOption())
				{
					m_action3 = GSInstalledProductCheckPanelSwingImpl.ACTION_DO_NOT_UPDATE;
					option3 = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionDoNotUpdate", new String [] { ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct() });
					m_jRadioButton1.setVisible(false);
					m_jRadioButton2.setVisible(false);
					if(IsOtherHotfixableProduct())
						m_jCheckBox2.setVisible(true);
					else
					{
						option2 = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".editFolder");
						m_Text2.setVisible(true);
						m_jPanelDestinationTextField.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
					}
					m_jRadioButton3.setVisible(false);
				}
			}
			else
			{
				description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductNotFoundLibrary",	new String [] { resolveString("$P(displayName)"), ((GSInstalledProductCheckPanel)getPanel()).getMinimumProductVersion().getShortVersionString() } );
				option1            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionFinishLibrary");
				option2            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionChooseLibrary",					new String [] { ((GSInstalledProductCheckPanel)getPanel()).getMinimumProductVersion().getShortVersionString() } );
			}
			if(((GSInstalledProductCheckPanel)getPanel()).isShowDoNotUpdateOption())
				selected = 3;
			else
				selected = 2;
			break;
			
		// Only the hotfixable statuses (this one and the old add-on case) put ACTION_APPLY_HOTFIX
		// on radio button 1 and preselect it. In do-not-update mode they hide radio button 3
		// unless another hotfixable product is reported.
		case PRODUCTSTATUS_FOUNDBUTOLDER: // product is found but it is hotfixable
			m_action1            = GSInstalledProductCheckPanelSwingImpl.ACTION_APPLY_HOTFIX;
			m_action2            = GSInstalledProductCheckPanelSwingImpl.ACTION_CHOOSE_ANOTHER;
			if(!hotfixLibrary)
			{
				if(!hotfixIFC)
				{
					description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductFoundButOlder", new String [] { VBE ? productLocalizedName : ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct(), getProductLocation()} );
					option1            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionApplyHotfix", 					new String [] { VBE ? productLocalizedName : ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct() } );
					option2            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionChooseAnother", 				new String [] { VBE ? productLocalizedName : ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct() } );
					if(((GSInstalledProductCheckPanel)getPanel()).isShowDoNotUpdateOption())
					{
						m_action3 = GSInstalledProductCheckPanelSwingImpl.ACTION_DO_NOT_UPDATE;
						option3 = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionDoNotUpdate", new String [] { ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct() });
						if(!IsOtherHotfixableProduct())
							m_jRadioButton3.setVisible(false);
					}
				}
				else
				{
					description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductFoundButOlderIFC", new String [] { ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct(), getProductLocation()} );
					option1            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionApplyHotfix", 					new String [] { ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct() } );
					option2            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionChooseAnother", 				new String [] { ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct() } );
				}
			}
			else
			{
				description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductFoundButOlderLibrary",	new String [] { ((GSInstalledProductCheckPanel)getPanel()).getMinimumProductVersion().getShortVersionString(), getProductLocation()} );
				option1            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionApplyHotfixLibrary",				new String [] { ((GSInstalledProductCheckPanel)getPanel()).getMinimumProductVersion().getShortVersionString() } );
				option2            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionChooseAnotherLibrary",			new String [] { ((GSInstalledProductCheckPanel)getPanel()).getMinimumProductVersion().getShortVersionString() } );
			}
			selected = 1;
			break;		
			
		case PRODUCTSTATUS_FOUNDBUTHOTFIXED: // product is found but it is hotfixed
			m_action1            = GSInstalledProductCheckPanelSwingImpl.ACTION_FINISH;
			m_action2            = GSInstalledProductCheckPanelSwingImpl.ACTION_CHOOSE_ANOTHER;
			if(!hotfixLibrary)
			{
				if(!hotfixIFC)
				{
					description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductFoundButHotfixed", new String [] { VBE ? productLocalizedName : ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct(), getProductLocation()} );
					option1            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionFinish");
					option2            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionChooseAnother", 				new String [] { VBE ? productLocalizedName : ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct() } );
					if(((GSInstalledProductCheckPanel)getPanel()).isShowDoNotUpdateOption())
					{
						m_action3 = GSInstalledProductCheckPanelSwingImpl.ACTION_DO_NOT_UPDATE;
						option3 = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionDoNotUpdate", new String [] { ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct() });
						m_jRadioButton1.setVisible(false);
						m_jRadioButton2.setVisible(false);
						if(IsOtherHotfixableProduct())
							m_jCheckBox2.setVisible(true);
						else
						{
							option2 = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".editFolder");
							m_Text2.setVisible(true);
							m_jPanelDestinationTextField.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
						}
						m_jRadioButton3.setVisible(false);
					}					
				}
				else
				{
					description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductFoundButHotfixedIFC", new String [] { ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct(), getProductLocation()} );
					option1            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionQuitIFC");
					option2            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionChooseAnother", 				new String [] { ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct() } );
				}
			}
			else
			{
				description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductFoundButHotfixedLibrary",	new String [] { ((GSInstalledProductCheckPanel)getPanel()).getMinimumProductVersion().getShortVersionString(), getProductLocation()} );
				option1            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionFinishLibrary");
				option2            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionChooseAnotherLibrary",			new String [] { ((GSInstalledProductCheckPanel)getPanel()).getMinimumProductVersion().getShortVersionString() } );
			}
			if(((GSInstalledProductCheckPanel)getPanel()).isShowDoNotUpdateOption())
				selected = 3;
			else
				selected = 1;
			break;
			
		case PRODUCTSTATUS_FOUNDBUTHOTFIXEDBUTOLDADDON: // product is found but it is hotfixed, but have addon needs update
			m_action1            = GSInstalledProductCheckPanelSwingImpl.ACTION_APPLY_HOTFIX;
			m_action2            = GSInstalledProductCheckPanelSwingImpl.ACTION_CHOOSE_ANOTHER;
			// This case has no library or IFC variants. The description names the hotfix's short
			// version, its build number and the install location.
			description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductFoundButOlderAddOn", new String [] { ((GSInstalledProductCheckPanel)getPanel()).getHotfixProductVersion().getShortVersionString(), Integer.toString(((GSInstalledProductCheckPanel)getPanel()).getHotfixProductVersion().getBuildNumber()), getProductLocation()} );
			option1            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionApplyHotfix", 				new String [] { ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct() } );
			option2            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionChooseAnother", 				new String [] { ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct() } );
			if(((GSInstalledProductCheckPanel)getPanel()).isShowDoNotUpdateOption())
			{
				m_action3 = GSInstalledProductCheckPanelSwingImpl.ACTION_DO_NOT_UPDATE;
				option3 = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionDoNotUpdate", new String [] { ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct() });
				if(!IsOtherHotfixableProduct())
					m_jRadioButton3.setVisible(false);
			}
			selected = 1;
			break;
			
		case PRODUCTSTATUS_FOUNDBUTNEWERBUTHOTFIXABLE: // product is found but it is newer than the hotfix but hotfixable
			m_action1            = GSInstalledProductCheckPanelSwingImpl.ACTION_FINISH;
			// In the IFC hotfix with an "applyhotfixtonewer" bean, radio button 1 applies the
			// hotfix instead of finishing, matching the optionApplyHotfixIFC text set below.
			if(hotfixIFC && applyHotfixNewer)
				m_action1            = GSInstalledProductCheckPanelSwingImpl.ACTION_APPLY_HOTFIX;
			m_action2            = GSInstalledProductCheckPanelSwingImpl.ACTION_CHOOSE_ANOTHER;
			if(!hotfixLibrary)
			{
				if(!hotfixIFC)
				{
					description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductFoundButNewer",	new String [] { VBE ? productLocalizedName : ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct(), getProductLocation()} );
					option1            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionFinish");
					option2            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionChooseAnother", 				new String [] { VBE ? productLocalizedName : ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct() } );
					if(((GSInstalledProductCheckPanel)getPanel()).isShowDoNotUpdateOption())
					{
						m_action3 = GSInstalledProductCheckPanelSwingImpl.ACTION_DO_NOT_UPDATE;
						option3 = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionDoNotUpdate", new String [] { ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct() });
						m_jRadioButton1.setVisible(false);
						m_jRadioButton2.setVisible(false);
						// Unlike the neighbouring cases, the label here keeps the choose-another
						// text and the field keeps its indent.
						if(IsOtherHotfixableProduct())
							m_jCheckBox2.setVisible(true);
						else
							m_Text2.setVisible(true);
						m_jRadioButton3.setVisible(false);
					}					
				}
				else
				{
					description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductFoundButNewerIFC",	new String [] { ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct(), getProductLocation()} );
					if(applyHotfixNewer)
						option1            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionApplyHotfixIFC");
					else
						option1            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionQuitIFC");
					option2            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionChooseAnother", 				new String [] { ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct() } );
				}
			}
			else
			{
				description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductFoundButNewerLibrary",	new String [] { ((GSInstalledProductCheckPanel)getPanel()).getMinimumProductVersion().getShortVersionString(), getProductLocation()} );
				option1            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionFinishLibrary");
				option2            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionChooseAnotherLibrary",			new String [] { ((GSInstalledProductCheckPanel)getPanel()).getMinimumProductVersion().getShortVersionString() } );
			}
			if(((GSInstalledProductCheckPanel)getPanel()).isShowDoNotUpdateOption())
				selected = 3;
			else
				selected = 1;
			break;
		case PRODUCTSTATUS_FOUNDBUTNEWER: // product is found but it is newer than the hotfix
			m_action1            = GSInstalledProductCheckPanelSwingImpl.ACTION_FINISH;
			m_action2            = GSInstalledProductCheckPanelSwingImpl.ACTION_CHOOSE_ANOTHER;
			if(!hotfixLibrary)
			{
				description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductFoundButNewer",	new String [] { VBE ? productLocalizedName : ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct(), getProductLocation()} );
				option1            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionFinish");
				option2            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionChooseAnother", 				new String [] { VBE ? productLocalizedName : ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct() } );
				if(((GSInstalledProductCheckPanel)getPanel()).isShowDoNotUpdateOption())
				{
					m_action3 = GSInstalledProductCheckPanelSwingImpl.ACTION_DO_NOT_UPDATE;
					option3 = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionDoNotUpdate", new String [] { ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct() });
					m_jRadioButton1.setVisible(false);
					m_jRadioButton2.setVisible(false);
					if(IsOtherHotfixableProduct())
						m_jCheckBox2.setVisible(true);
					else
					{
						option2 = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".editFolder");
						m_Text2.setVisible(true);
						m_jPanelDestinationTextField.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
					}
					m_jRadioButton3.setVisible(false);
				}					
			}
			else
			{
				description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductFoundButNewerLibrary",	new String [] { ((GSInstalledProductCheckPanel)getPanel()).getMinimumProductVersion().getShortVersionString(), getProductLocation()} );
				option1            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionFinishLibrary");
				option2            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionChooseAnotherLibrary",			new String [] { ((GSInstalledProductCheckPanel)getPanel()).getMinimumProductVersion().getShortVersionString() } );
			}
			if(((GSInstalledProductCheckPanel)getPanel()).isShowDoNotUpdateOption())
				selected = 3;
			else
				selected = 1;
			break;
			
		// Reached only from the library hotfix branch of entering. It offers finish or choose
		// another library and preselects finishing.
		case PRODUCTSTATUS_FOUNDLIBRARYNOTFOUND: // product is found but the library is not found
			m_action1            = GSInstalledProductCheckPanelSwingImpl.ACTION_FINISH;
			m_action2            = GSInstalledProductCheckPanelSwingImpl.ACTION_CHOOSE_ANOTHER;
			description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductFoundButLibraryNotFound",	new String [] { ((GSInstalledProductCheckPanel)getPanel()).getMinimumProductVersion().getShortVersionString(), getProductLocation()} );
			option1            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionFinishLibrary");
			option2            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionChooseLibrary",					new String [] { ((GSInstalledProductCheckPanel)getPanel()).getMinimumProductVersion().getShortVersionString() } );
			selected = 1;
			break;
		case PRODUCTSTATUS_FOUNDBUTOLDERBUILDNUMBER:
			m_action1            = GSInstalledProductCheckPanelSwingImpl.ACTION_FINISH;
			m_action2            = GSInstalledProductCheckPanelSwingImpl.ACTION_CHOOSE_ANOTHER;
			if(hotfixIFC)
			{
				description        = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".descriptionProductFoundButOlderBuildNumberIFC", new String [] { getProductLocation()} );
				option1            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionQuitIFC");
				option2            = LocalizedStringResolver.resolve("GR_Strings", "GSInstalledProductCheckPanel" + ".optionChoose",		new String [] { ((GSInstalledProductCheckPanel)getPanel()).getSearchProduct() } );
			}
			selected = 2;
			break;
		default:
		}
		
		// Texts are written only to the controls visible now, so a hidden slot keeps its previous
		// text.
		setDescription		(description);
		m_jRadioButton1.setText			(option1);
		if(m_jRadioButton2.isVisible())
			m_jRadioButton2.setText			(option2);
		if(m_jCheckBox2.isVisible())
			m_jCheckBox2.setText			(option2);
		if(m_Text2.isVisible())
			m_Text2.setText			(option2);
		if(((GSInstalledProductCheckPanel)getPanel()).isShowDoNotUpdateOption())
			m_jRadioButton3.setText (option3);
		
		// A selection of 2 picks the radio button or the checkbox, whichever is visible. When only
		// the label is shown, nothing is selected, and getSelectedAction relies on the label's
		// visibility instead.
		if(selected != 0)
		{
			if(selected == 1)
				m_jRadioButton1.setSelected(true);
			else if(selected == 2 && m_jRadioButton2.isVisible())
				m_jRadioButton2.setSelected(true);
			else if(selected == 2 && m_jCheckBox2.isVisible())
				m_jCheckBox2.setSelected(true);
			else if(selected == 3)
				m_jRadioButton3.setSelected(true);
		}
		
		// Called after the selection is set, so both refreshes see the new default choice.
		setBrowseStatus();
		
		if(!((GSInstalledProductCheckPanel)getPanel()).isShowDoNotUpdateOption())
			setNavigationStatus();
	}
	
	/**
	 * True only when the EBS bean exists and reports the same server installed, together with a
	 * hotfixable portal server or a hotfixable model server.
	 */
	private boolean IsOtherHotfixableProduct()
	{
		WizardBean wizardBean = ((GSInstalledProductCheckPanel)getPanel()).getWizardTree().findWizardBean("getebsinformationwizardaction");
		if(wizardBean == null)
			return false;
		GetEBSInformationWizardAction getEBSInformationWizardAction = (GetEBSInformationWizardAction)wizardBean;
		
		if(getEBSInformationWizardAction.getSameBIMServerInstalledFound().equals("found") && (getEBSInformationWizardAction.getHotfixablePortalServerFound().equals("found") || getEBSInformationWizardAction.getHotfixableBIMModelServerFound().equals("found")))
			return true;
		else
			return false;
	}
	
	/**
	 * In do-not-update mode the field and browse button are enabled while choose-another is
	 * selected or the label is shown, and disabled otherwise.
	 */
	private void setBrowseStatus()
	{
		if(((GSInstalledProductCheckPanel)getPanel()).isShowDoNotUpdateOption())
		{
			if(getSelectedAction() == GSInstalledProductCheckPanelSwingImpl.ACTION_CHOOSE_ANOTHER)
			{
				m_jDestinationTextField.setEnabled(true);
				m_jBrowseButton.setEnabled(true);
			}
			else if(m_Text2.isVisible())
			{
				m_jDestinationTextField.setEnabled(true);
				m_jBrowseButton.setEnabled(true);						
			}
			else
			{
				m_jDestinationTextField.setEnabled(false);
				m_jBrowseButton.setEnabled(false);
			}
		}
	}
	
    /**
     * ACTION_FINISH disables Next and offers Finish. Every other code, including 0, enables Next
     * and turns Finish off.
     */
    private void setNavigationStatus()
    {
        if(getSelectedAction() == GSInstalledProductCheckPanelSwingImpl.ACTION_FINISH)
        {
        	setNextButtonEnabled(false);
        	setFinishButtonEnabled(true);
        }
        else
        {
        	setNextButtonEnabled(true);
        	setFinishButtonEnabled(false);
        }
    }

	/**
	 * Changes the state only when it differs, then repaints. Under a non-Swing UI, or with no Next
	 * control, nothing happens.
	 */
	private void setNextButtonEnabled(boolean enable)
	{        
		if(this.getPanel().getWizard().getUI() instanceof SwingWizardUI)
		{
			SwingWizardUI wizardUI = (SwingWizardUI)this.getPanel().getWizard().getUI();
			if(wizardUI.getNavigationController().next() != null)
			{
				Component c = wizardUI.getNavigationController().next();
				if (c.isEnabled() != enable) 
				{
					c.setEnabled(enable);
					c.repaint();
				}
			}
		}		
	}

	private void setFinishButtonEnabled(boolean enable)
	{        
		if(this.getPanel().getWizard().getUI() instanceof SwingWizardUI)
		{
			SwingWizardUI wizardUI = (SwingWizardUI)this.getPanel().getWizard().getUI();
			// cancel type 2 shows the button as "Finish", 1 as "Cancel"
			if(wizardUI.getNavigationController().getCancelType() != (enable ? 2 : 1))
				wizardUI.getNavigationController().setCancelType(enable ? 2 : 1);

			// With Finish on, the cancel button shows the quit text. With it off, it shows the
			// label captured in entering.
			if(m_FinishAsQuit)
			{
				Component c = wizardUI.getNavigationController().cancel();
				JButton cancelButton = (JButton)c;
				if(enable)
					cancelButton.setText(resolveString("$L(GR_Strings, FinishButtonAsQuitButton.text)"));
				else
					cancelButton.setText(m_CancelButtonOriginalText);
				cancelButton.repaint();
			}
		}
		
		// The window listener follows the Finish state: this panel while Finish is offered, the
		// wizard UI's own listener otherwise.
		setWindowListener(!enable);
	}
	
	/**
	 * Installs exactly one of the two listeners on the wizard frame. true restores the wizard UI,
	 * false installs this panel.
	 */
	private void setWindowListener(boolean original)
	{
		if(this.getPanel().getWizard().getUI() instanceof SwingWizardUI)
		{
			SwingWizardUI wizardUI = (SwingWizardUI)this.getPanel().getWizard().getUI();
			Frame frame = wizardUI.getFrame();
			if(frame != null)
			{
				// Both are removed first so repeated calls never leave both listeners registered
				// or add the same one twice.
				frame.removeWindowListener(wizardUI);
				frame.removeWindowListener(this);
				frame.addWindowListener(original ? wizardUI : this);
			}
		}
	}
}
