/*
 * Implements a Swing wizard panel that shows text and, when the user presses Next, runs a chain of
 * checks on the install destination before the wizard may leave the panel. initialize builds the
 * text component and takes the Back and Next buttons from the navigation controller. entering
 * attaches this object as their action listener, and actionPerformed runs the checks and reports
 * the outcome through setCanExit. The checks test whether the destination can be written, whether
 * the product executable exists and is in use, and whether listed files or folders can be renamed
 * or opened for writing. Helper beans are looked up by id in the wizard tree, and build registers
 * the Mac services that are looked up at run time.
 */
package com.bellano.ishield;

import com.bellano.ishield.services.GSMacFileUtilsService;
import com.bellano.ishield.services.GSMacUtilsService;
import com.bellano.util.OS;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JButton;

public class CheckDestinationTextDisplayPanelBellanoSwingImpl extends GSDefaultSwingWizardPanelImpl implements ActionListener
{
	/**
	 * Set in initialize from the bean event; the navigation buttons are read from it, so the UI
	 * must be an AWTWizardUI whose controller returns JButtons.
	 */
	private AWTWizardUI ui;
	/**
	 * Holds the Next label captured on the first entered call; empty means not yet captured.
	 * actionPerformed restores it once the checks pass, so a custom label set by this panel does
	 * not carry over to later panels.
	 */
	private String originalNextButtonText = "";
	private JButton backButton;
	private JButton nextButton;
	/**
	 * Written by validateArchiCADExisting on Mac with the bundle name it looked for, or the
	 * alternative bundle it found in the install folder.
	 */
	private String archiCADAppNameFound = "";
	/**
	 * Created in initialize, so entering, entered and propertyChanged depend on initialize having
	 * run first.
	 */
	private SwingTextBellano text = null;
    /**
     * Builds the text view from the panel's current text, content type and border flag, fills the
     * content pane with it, and stores the navigation buttons for later use.
     */
    public void initialize( WizardBeanEvent wizardBeanEvent ) 
	{
		super.initialize( wizardBeanEvent );
        // panel content type 2 maps to text type 1, anything else to 2
        byte textType = 2;
        if ( getTDP().getContentType() == CheckDestinationTextDisplayPanelBellano.HTML_CONTENT_TYPE )
            textType = 1;
        text = new SwingTextBellano( getTDP().getTextImpl(), textType, getTDP().isShowBorder() );
		text.getAccessibleContext().setAccessibleName( resolveString( getTDP().getDescription() ) );
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add( text, BorderLayout.CENTER );
		// The cast and the JButton casts below fail at run time if the wizard UI is not the
		// Swing/AWT implementation.
		ui = (AWTWizardUI)wizardBeanEvent.getUserInterface();
		backButton = (JButton)ui.getNavigationController().back();
		nextButton = (JButton)ui.getNavigationController().next();
    }
    public void entering( com.installshield.wizard.WizardBeanEvent wizardBeanEvent ) 
	{
		// Listeners are attached on every entry and removed in actionPerformed once the checks
		// pass, so the checks fire only while this panel is active.
		backButton.addActionListener( this );
		nextButton.addActionListener( this );
		// The text is reloaded on each entry so that a change made to the panel bean since
		// initialize is shown.
		text.setText( getTDP().getTextImpl() );
		GSLogAll gsLogAll = null;
		// The logging bean is optional: when no bean has this id, gsLogAll stays null and every
		// log call in this class is skipped.
		WizardBean gsLG = getPanel().getWizardTree().findWizardBean("gslogall");
		if (gsLG != null)
			  gsLogAll=(GSLogAll)gsLG;
		if (gsLogAll != null)
			gsLogAll.log ( "CheckDestinationTextDisplayPanelBellano" +
					     " entering (id:" + getPanel().getBeanId () + ")" );	
    }
	public void entered( com.installshield.wizard.WizardBeanEvent wizardBeanEvent ) 
	{
		// Captured only once, before the label is changed below, so re-entering the panel does not
		// capture the panel's own custom label.
		if ( originalNextButtonText.length() == 0 )
			originalNextButtonText = nextButton.getText();
		// An empty custom label leaves the wizard's default Next text unchanged.
		if ( getTDP().getNextButtonText().length() != 0 )
			nextButton.setText( resolveString( getTDP().getNextButtonText() ) );
		// The accessible name is refreshed on entry because the description may resolve
		// differently since initialize.
		text.getAccessibleContext().setAccessibleName( resolveString( getTDP().getDescription() ) );    	
	}
	/**
	 * Casts the bound panel bean to its concrete type to read the check flags, text and file
	 * lists; getCheckDestinationPanel does the same.
	 */
	private CheckDestinationTextDisplayPanelBellano getTDP()
    {
		return (CheckDestinationTextDisplayPanelBellano)this.getPanel();
	}
	public void propertyChanged( java.lang.String propName )
	{
		super.propertyChanged(propName);
		// The view is refreshed only when the text comes from the text property; other text
		// sources are reloaded in entering.
		if ( propName.equals("text") && getTDP().getTextSource() == CheckDestinationTextDisplayPanelBellano.TEXT_PROPERTY )
		{
			text.setText( getTDP().getTextImpl() );
		}
	}
	/**
	 * Back, or Next with destination checking off, leaves toHandle true. Otherwise
	 * validateDestination runs first; on success, either the running check followed by a delete
	 * check, or a delete check alone, runs. The delete check uses writeable-open probes when
	 * isCheckFilesToDeleteWriteable is set and rename probes otherwise. If all pass and the VBE
	 * flag is set, both VBE checks run even when the first fails, so two messages can appear.
	 */
	public void actionPerformed(ActionEvent e) {
		boolean toHandle = true;
		// Each validator calls stopWaitCursor before showing a message, and the cursor is reset
		// again after all checks, so a modal message never shows a busy cursor.
		startWaitCursor();
		if ( e.getSource() == nextButton && getTDP().isCheckValidDestination() )
			if ( validateDestination() )
			{
				if ( getTDP().isCheckArchiCADRunning() )
				{
					// When the product is missing or running, the delete checks are skipped, so at
					// most one message comes from this step.
					if ( ! validateArchiCADRunning() )
					{
						toHandle = false;
					}
					else
					{
						if ( getTDP().isCheckFilesToDeleteWriteable() == false )
						{
							if ( ! validateByCheckFilesToDelete() )
							{
								toHandle = false;
							}
						}
						else
						{
							if ( ! validateByCheckFilesToDeleteWriteable() )
							{
								toHandle = false;
							}
						}
					}
				}
				else
				{
					if ( getTDP().isCheckFilesToDeleteWriteable() == false )
					{
						if ( ! validateByCheckFilesToDelete() )
						{
							toHandle = false;
						}
					}
					else
					{
						if ( ! validateByCheckFilesToDeleteWriteable() )
						{
							toHandle = false;
						}
					}
				}
				if ( toHandle )
				{
					// Both VBE checks run without short-circuiting; toHandle ends false if either
					// fails.
					if ( getTDP().isCheckVBEArchiCADRunning() )
					{
						if ( !validateMissingArchiCADPreferences() )
							toHandle = false;
						if ( !validateVBEArchiCADRunning() )
							toHandle = false;
					}
				}
			}
			else
			{
				toHandle = false;
			}
		stopWaitCursor();
		// The outcome goes to the panel bean before the listeners are touched, so a failed check
		// keeps the panel from being left.
		getTDP().setCanExit(toHandle);
		if ( toHandle )
		{
			// Once the checks pass, the listeners are detached and the original label restored, so
			// later Next or Back presses on other panels do not run these checks.
			backButton.removeActionListener( this );
			nextButton.removeActionListener( this );
			nextButton.setText(originalNextButtonText);	
		}
	}
	/**
	 * Returns whether the product's executable can be found in the install location. On Mac it
	 * first tries a bundle named from the hotfix version and its inner binary. If that bundle is
	 * missing, it scans the folder for an alternative bundle whose year is 2010 or later. A VBE
	 * minimum product replaces the path with a fixed bundle and drops the binary check. On Windows
	 * it checks a single .exe path.
	 */
	private boolean validateArchiCADExisting(GSInstalledProductCheckPanel gsInstalledProductCheckPanel)
	{
		GSLogAll gsLogAll = null;
		WizardBean gsLG = getPanel().getWizardTree().findWizardBean("gslogall");
		if (gsLG != null)
			  gsLogAll=(GSLogAll)gsLG;
		if ( OS.isMacOSX() ) // This code is Mac specific
		{
			// The short version string is spliced into the bundle name, e.g. version X gives a
			// bundle named with " X.app" under the install location.
			String version = gsInstalledProductCheckPanel.getHotfixProductVersion().getShortVersionString();
			String			pathArchiCADApp = resolveString("$P(absoluteInstallLocation)/ArchiCAD " + version + ".app");
			String			pathArchiCADBinary = resolveString("$P(absoluteInstallLocation)/ArchiCAD " + version + ".app/Contents/MacOS/ArchiCAD");
			archiCADAppNameFound = "ArchiCAD " + version + ".app";
			if ( new File(pathArchiCADApp).exists() == false )
			{
				File destinationFolder = new File(resolveString("$P(absoluteInstallLocation)"));
				if ( destinationFolder.exists() )
				{
					// Only top-level entries of the install folder are scanned; nested folders are
					// not searched.
					File[] destinationFilesAndFolders	= destinationFolder.listFiles();
					for ( int nFilesAndFolders = 0; nFilesAndFolders < destinationFilesAndFolders.length; nFilesAndFolders++ )
					{
						String nameFileOnDestinationFolder = destinationFilesAndFolders[nFilesAndFolders].getName();
						if ( nameFileOnDestinationFolder.startsWith( "ArchiCAD SE " ) && nameFileOnDestinationFolder.endsWith( ".app" ) )
						{
							// The checked prefix is 12 characters, so the substring is what lies
							// between the prefix and ".app"; e.g. a name of length 20 ending in
							// "2012.app" gives yearString "2012". A name with a two-digit year
							// gives length 2 and is skipped.
							String yearString = nameFileOnDestinationFolder.substring( 12, nameFileOnDestinationFolder.length() - 4 );
							if ( yearString.length() == 4 ) 
							{
								int year = 0;
								try
								{
									year = Integer.parseInt( yearString );
								}
								catch( NumberFormatException e )
								{
									// A non-numeric four-character year becomes 0 and so fails the
									// 2010 test below.
									year = 0;
								}
								// The first entry in listFiles order that passes wins;
								// File.listFiles gives no ordering guarantee, so with several
								// matching bundles the choice is not fixed.
								if ( year >= 2010 )
								{
									pathArchiCADApp = destinationFilesAndFolders[nFilesAndFolders].getAbsolutePath();
									pathArchiCADBinary = pathArchiCADApp + "/Contents/MacOS/ArchiCAD";
									archiCADAppNameFound = nameFileOnDestinationFolder;
									break;
								}
							}
						}
					}
				}
			}
			// The VBE override applies even after an alternative bundle was found above, and an
			// empty binary path means only the bundle itself must exist.
			if ( gsInstalledProductCheckPanel.getMinimumProductVersion().getCodeName().equals("VBE") )
			{
				pathArchiCADApp = resolveString("$P(absoluteInstallLocation)/VirtualBuildingExplorer2.app");
				pathArchiCADBinary = "";
			}
			if ( new File(pathArchiCADApp).exists() )
			{
				if ( pathArchiCADBinary.equals( "" ) )
				{
					if (gsLogAll != null)
						gsLogAll.log ( "CheckDestinationTextDisplayPanelBellano" +
								     " entering (id:" + getPanel().getBeanId () + ")" +
								     ": ArchiCAD app exists." );
					return true;
				}
				else
				{
					if ( new File(pathArchiCADBinary).exists() )
					{
						if (gsLogAll != null)
							gsLogAll.log ( "CheckDestinationTextDisplayPanelBellano" +
									     " entering (id:" + getPanel().getBeanId () + ")" +
									     ": ArchiCAD app exists." );
						return true;
					}
				}
			}
		}
		else
		{
			// On Windows no alternative names are searched; only the fixed executable path, or the
			// VBE one, counts.
			String			pathArchiCADApp = resolveString("$P(absoluteInstallLocation)\\ArchiCAD.exe");
			if ( gsInstalledProductCheckPanel.getMinimumProductVersion().getCodeName().equals("VBE") )
			{
				pathArchiCADApp = resolveString("$P(absoluteInstallLocation)\\VirtualBuildingExplorer2.exe");
			}
			if ( new File(pathArchiCADApp).exists() )
			{
				if (gsLogAll != null)
					gsLogAll.log ( "CheckDestinationTextDisplayPanelBellano" +
						     " entering (id:" + getPanel().getBeanId () + ")" +
						     ": ArchiCAD app exists." );
				return true;
			}
		}
		if (gsLogAll != null)
			gsLogAll.log ( "CheckDestinationTextDisplayPanelBellano" +
					     " entering (id:" + getPanel().getBeanId () + ")" +
					     ": ArchiCAD app does not exist." );
		return false;
	} // validateArchiCADExisting
	/**
	 * Returns false with a message when the executable is missing or in use, and true otherwise.
	 * Existence is checked first through validateArchiCADExisting. On Mac the running state comes
	 * from the Mac utils service; on Windows the executable is opened for read-write, and any
	 * failure counts as running. The helper beans are found through the hotfix destination panel,
	 * which names the installed-product check panel to use.
	 */
	private boolean validateArchiCADRunning()
	{
		GSLogAll gsLogAll = null;
		WizardBean gsLG = getPanel().getWizardTree().findWizardBean("gslogall");
		if (gsLG != null)
			  gsLogAll=(GSLogAll)gsLG;
		boolean stillRunning = false;
		// The cast and the next lookup assume both beans exist in the wizard tree; a missing bean
		// ends in a NullPointerException.
		WizardBean gshdui = getPanel().getWizardTree().findWizardBean("gshotfixdestinationuserinputpanel");
		GSHotfixDestinationUserInputPanel gsHotfixDestinationUserInputPanel = (GSHotfixDestinationUserInputPanel) gshdui;
		WizardBean gsipc = getPanel().getWizardTree().findWizardBean(gsHotfixDestinationUserInputPanel.getGSInstalledProductCheckPanelId());
		GSInstalledProductCheckPanel gsInstalledProductCheckPanel = (GSInstalledProductCheckPanel) gsipc;
		// The missing-file message names the file that was expected, chosen by VBE code name and
		// platform, so the user can see which name was looked for.
		if ( validateArchiCADExisting( gsInstalledProductCheckPanel ) == false )
		{
			String message;
            if ( gsInstalledProductCheckPanel.getMinimumProductVersion().getCodeName().equals("VBE") )
            {
                if ( OS.isMacOSX() )
                    message = resolveString("$L(GR_Strings, HotfixSummaryPanel.cannotUpdateRenamedArchiCAD, VirtualBuildingExplorer2.app)");
                else
                    message = resolveString("$L(GR_Strings, HotfixSummaryPanel.cannotUpdateRenamedArchiCAD, VirtualBuildingExplorer2.exe)");
            }
			else if ( OS.isMacOSX() )
			{
				message = resolveString("$L(GR_Strings, HotfixSummaryPanel.cannotUpdateRenamedArchiCAD, ArchiCAD " + gsInstalledProductCheckPanel.getHotfixProductVersion().getShortVersionString() + ".app)");
			}
			else
			{
				message = resolveString("$L(GR_Strings, HotfixSummaryPanel.cannotUpdateRenamedArchiCAD, ArchiCAD.exe)");
			}
			try
			{
				stopWaitCursor();
				// A failure to show the message is ignored; the method still returns false and the
				// panel stays.
				getWizard().getServices().displayUserMessage(resolveString(getWizard().getTitle()), message, 4);
			}
			catch (ServiceException sex)
			{
			}
			if (gsLogAll != null)
				gsLogAll.log ( "CheckDestinationTextDisplayPanelBellano" +
						     " entering (id:" + getPanel().getBeanId () + ")" +
						     ": ArchiCAD app does not exist, running state cannot be checked." );
			return false;
		}
		if ( OS.isMacOSX() ) // This code is Mac specific
		{
			// The binary path is rebuilt here with the same VBE override and alternative bundle
			// scan as in validateArchiCADExisting, because that method returns only a boolean.
			String			pathArchiCAD = resolveString("$P(absoluteInstallLocation)/ArchiCAD " + gsInstalledProductCheckPanel.getHotfixProductVersion().getShortVersionString() + ".app/Contents/MacOS/ArchiCAD");
			if ( gsInstalledProductCheckPanel.getMinimumProductVersion().getCodeName().equals("VBE") )
			{
				pathArchiCAD = resolveString("$P(absoluteInstallLocation)/VirtualBuildingExplorer2.app/Contents/MacOS/VirtualBuildingExplorer2");
			}
			if ( new File(pathArchiCAD).exists() == false )
			{
				File destinationFolder = new File(resolveString("$P(absoluteInstallLocation)"));
				if ( destinationFolder.exists() )
				{
					File[] destinationFilesAndFolders	= destinationFolder.listFiles();
					for ( int nFilesAndFolders = 0; nFilesAndFolders < destinationFilesAndFolders.length; nFilesAndFolders++ )
					{
						String nameFileOnDestinationFolder = destinationFilesAndFolders[nFilesAndFolders].getName();
						if ( nameFileOnDestinationFolder.startsWith( "ArchiCAD SE " ) && nameFileOnDestinationFolder.endsWith( ".app" ) )
						{
							String yearString = nameFileOnDestinationFolder.substring( 12, nameFileOnDestinationFolder.length() - 4 );
							if ( yearString.length() == 4 ) 
							{
								int year = 0;
								try
								{
									year = Integer.parseInt( yearString );
								}
								catch( NumberFormatException e )
								{
									year = 0;
								}
								if ( year >= 2010 )
								{
									pathArchiCAD = destinationFilesAndFolders[nFilesAndFolders].getAbsolutePath() + "/Contents/MacOS/ArchiCAD";
									break;
								}
							}
						}
					}
				}
			}
			// If the service cannot be obtained or isAppRunning throws, stillRunning stays false,
			// so the product is treated as not running and the check passes.
			GSMacUtilsService muService = null;
			try
			{
				muService = (GSMacUtilsService)GSServiceManager.getServiceManager().getService(GSMacUtilsService.NAME, getPanel());
			}
			catch (GSServiceException gssex)
			{
			}
			try
			{
				if ( muService != null && muService.isAppRunning( pathArchiCAD ) )
				{
					stillRunning = true;
				}
				
			}
			catch (IOException ioex)
			{
			}
		}
		else //Windows specific code
		{
			String			pathArchiCAD = resolveString("$P(absoluteInstallLocation)\\ArchiCAD.exe");
			if ( gsInstalledProductCheckPanel.getMinimumProductVersion().getCodeName().equals("VBE") )
			{
				pathArchiCAD = resolveString("$P(absoluteInstallLocation)\\VirtualBuildingExplorer2.exe");
			}
			File fileArchiCAD = new File(pathArchiCAD);
			if ( fileArchiCAD.exists() )
			{
				try
				{
					// Opening the executable for read-write is the in-use probe: a
					// SecurityException, FileNotFoundException or other IOException all set
					// stillRunning, and on success the file is only closed, not changed.
					RandomAccessFile f = new RandomAccessFile(pathArchiCAD, "rw");
					f.close();
				}
				catch (SecurityException ex)
				{
					stillRunning = true;
				}
				catch (FileNotFoundException ex)
				{
					stillRunning = true;
				}
				catch(IOException ioe)
				{
					stillRunning = true;
				}
			}
		}
		if ( stillRunning )
		{
			String message;
			if ( gsInstalledProductCheckPanel.getMinimumProductVersion().getCodeName().equals("VBE") )
			{
				// The VBE message passes the localized product name as both message arguments.
				String productLocalizedName = LocalizedStringResolver.resolve("GR_Strings", "Product.VBE.localizedName");
				message = resolveString("$L(GR_Strings, HotfixSummaryPanel.cannotUpdateRunningProduct, " + productLocalizedName + ", " + productLocalizedName + ")");
			}
			else if ( OS.isMacOSX() )
			{
				String path = resolveString("$P(absoluteInstallLocation)");
				// The Mac message shows the install folder in HFS style through toHfsStylePath;
				// the Windows branch passes the property expression for resolveString to expand.
				String pathHfs =  toHfsStylePath(path);	
				message = resolveString("$L(GR_Strings, HotfixSummaryPanel.cannotUpdateRunningArchiCAD, " + pathHfs + ")");
			}
			else
			{
				message = resolveString("$L(GR_Strings, HotfixSummaryPanel.cannotUpdateRunningArchiCAD, $P(absoluteInstallLocation))");
			}
			try
			{
				stopWaitCursor();
				getWizard().getServices().displayUserMessage(resolveString(getWizard().getTitle()), message, 4);
			}
			catch (ServiceException sex)
			{
			}
			if (gsLogAll != null)
				gsLogAll.log ( "CheckDestinationTextDisplayPanelBellano" +
						     " (id:" + getPanel().getBeanId () + ")" +
						     ": ArchiCAD app runs, process cannot be started." );
			return false;
		}
		if (gsLogAll != null)
			gsLogAll.log ( "CheckDestinationTextDisplayPanelBellano" +
					     " entering (id:" + getPanel().getBeanId () + ")" +
					     ": ArchiCAD app does not run, process can be started." );
		return true;
	} // validateArchiCADRunning
	/**
	 * Runs the file-replace action bean's setFileReplaceSectionImp so that getTarget is filled,
	 * then fails with a message when the target is empty. When no bean has the configured id the
	 * check passes.
	 */
	private boolean validateMissingArchiCADPreferences()
	{
		WizardBean gssfris = getPanel().getWizardTree().findWizardBean(getTDP().getSetFileReplaceSectionId());
		if ( gssfris != null)
		{
			SetFileReplaceSectionInArchiCADTargetWizardAction setFileReplaceSectionInArchiCADTargetWizardAction=(SetFileReplaceSectionInArchiCADTargetWizardAction)gssfris;
			setFileReplaceSectionInArchiCADTargetWizardAction.setFileReplaceSectionImp();
			String path = setFileReplaceSectionInArchiCADTargetWizardAction.getTarget();
			if ( path.equals("") )
			{
				String message = resolveString("$L(GR_Strings, RunACBeforeVBEHotfix.message)");
				try
				{
					stopWaitCursor();
					getWizard().getServices().displayUserMessage(resolveString(getWizard().getTitle()), message, 4);
				}
				catch (ServiceException sex)
				{
				}
				return false;
			}
		}
		return true;
	} // validateMissingArchiCADPreferences
	/**
	 * Checks whether the target recorded by the file-replace action is in use, with the same Mac
	 * service and Windows read-write probes as validateArchiCADRunning. When no bean has the
	 * configured id, path stays empty, nothing is probed and the check passes.
	 */
	private boolean validateVBEArchiCADRunning()
	{
		boolean stillRunning = false;
		File fileArchiCAD = null;
		String path = "";
		WizardBean gssfris = getPanel().getWizardTree().findWizardBean(getTDP().getSetFileReplaceSectionId());
		if ( gssfris != null)
		{
			SetFileReplaceSectionInArchiCADTargetWizardAction setFileReplaceSectionInArchiCADTargetWizardAction=(SetFileReplaceSectionInArchiCADTargetWizardAction)gssfris;
			setFileReplaceSectionInArchiCADTargetWizardAction.setFileReplaceSectionImp();
			path = setFileReplaceSectionInArchiCADTargetWizardAction.getTarget();
			if ( OS.isMacOSX() ) // This code is Mac specific
			{
				String			pathArchiCAD = path;
				GSMacUtilsService muService = null;
				try
				{
					muService = (GSMacUtilsService)GSServiceManager.getServiceManager().getService(GSMacUtilsService.NAME, getPanel());
				}
				catch (GSServiceException gssex)
				{
				}
				try
				{
					if ( muService != null && muService.isAppRunning( pathArchiCAD ) )
					{
						stillRunning = true;
					}
				}
				catch (IOException ioex)
				{
				}
			}
			else
			{
				// On Windows fileArchiCAD is set here, and stillRunning can only become true in
				// this branch, so it is non-null when the Windows message below reads its parent.
				fileArchiCAD = new File(path);
				if ( fileArchiCAD.exists() )
				{
					try
					{
						RandomAccessFile f = new RandomAccessFile(path, "rw");
						f.close();
					}
					catch (SecurityException ex)
					{
						stillRunning = true;
					}
					catch (FileNotFoundException ex)
					{
						stillRunning = true;
					}
					catch(IOException ioe)
					{
						stillRunning = true;
					}
				}
			}
		}
		if ( stillRunning )
		{
			String message = "";
			if ( OS.isMacOSX() )
			{
				String pathHfs =  toHfsStylePath(path);	
				message = resolveString("$L(GR_Strings, HotfixSummaryPanel.cannotUpdateRunningArchiCAD, " + pathHfs + ")");
			}
			else
			{
				// The Windows message shows the folder that contains the target, not the target
				// file itself.
				message = resolveString("$L(GR_Strings, HotfixSummaryPanel.cannotUpdateRunningArchiCAD, " + fileArchiCAD.getParentFile().getAbsolutePath() + ")");
			}
			try
			{
				stopWaitCursor();
				getWizard().getServices().displayUserMessage(resolveString(getWizard().getTitle()), message, 4);
			}
			catch (ServiceException sex)
			{
			}
			return false;
		}
		return true;
	} // validateVBEArchiCADRunning
	/**
	 * Probes whether each listed file or folder can be moved, once per destination. An empty
	 * destination list gives one pass over the install location; a list of three gives three
	 * passes. Each existing entry is renamed to a ".trytodelete" name and straight back, and
	 * directories are probed depth-first. The first failure shows a not-writable message for that
	 * destination and returns at once.
	 */
	private boolean validateByCheckFilesToDelete ()
	{
		int destinationNum = 1;
		if ( getTDP().getFilesDestinationsToDelete().length > 0 )
			destinationNum = getTDP().getFilesDestinationsToDelete().length;
		String installLocation = resolveString("$P(absoluteInstallLocation)");
		if ( getTDP().getFilesDestinationsToDelete().length > 0 )
			installLocation = resolveString( getTDP().getFilesDestinationsToDelete()[0] );
		boolean allowed = true;
		for (  int destinationNumCounter = 0; destinationNumCounter < destinationNum; destinationNumCounter++ )
		{
			if ( installLocation.length() > 0 )
			{
				int filesNum = getTDP().getFilesToDelete().length;
				for ( int index = 0; index < filesNum; index++ )
				{
					// Entries are joined with a forward slash; java.io.File accepts this on
					// Windows too.
					String path		= installLocation + "/" + getTDP().getFilesToDelete()[index];
					File	fileorfolder= new File(path);
					if ( fileorfolder.exists())
					{
						String	extentedPath	= path + ".trytodelete";
						File	fileorfolderRenamed		= new File(extentedPath);
						// The rename round trip probes movability only; a successful rename is
						// undone at once so the file system is left as before.
						if ( fileorfolder.renameTo( fileorfolderRenamed ) ) 
						{
							fileorfolderRenamed.renameTo( fileorfolder );
							if ( fileorfolder.isDirectory() )
							{
								if ( RenameSubSubDir( path ) == false )
								{
									allowed = false;
									break;
								}
							}
						}
						else
						{
							allowed = false;
							break;
						}
					}
				}
				if ( allowed == false )
				{
					// The location is shown with backslashes, e.g. "C:/a/b" appears as "C:\a\b".
					String  installLocationWin = installLocation.replace('/', '\\');
					showLocalizedErrorMessage(
							"com.installshield.product.i18n.ProductResources",
							"DestinationPanel.destinationDirectory",
							"notWritable", new String[] { installLocationWin });
					return allowed;
				}
			}
			// The next destination is resolved at the end of each pass, so the browser tokens are
			// recognised only from the second entry on; the first entry is used as resolved.
			if ( destinationNumCounter + 1 < destinationNum )
			{
				installLocation = resolveString( getTDP().getFilesDestinationsToDelete()[destinationNumCounter + 1] );
				// The token is replaced by a browser profile folder; if none is found the location
				// stays empty and the next pass skips the file checks.
				if ( installLocation.equals( "FIREFOXDESTINATION" ) )
				{
					installLocation = "";
					boolean firefoxExists = true;
					// Two profiles.ini locations under the home folder are tried in turn; the
					// browser counts as absent when neither exists.
					String firefoxIniFilePath = resolveString("$D(home)");
					firefoxIniFilePath += "/Application Data/Mozilla/FireFox/profiles.ini";
					File firefoxIniFile = new File( firefoxIniFilePath );
					if ( firefoxIniFile.exists() == false )
					{
						firefoxIniFilePath = resolveString("$D(home)");
						firefoxIniFilePath += "/AppData/Roaming/Mozilla/FireFox/profiles.ini";
						firefoxIniFile = new File( firefoxIniFilePath );
						if ( firefoxIniFile.exists() == false )
							firefoxExists = false;
					}
					String installDirectoryPath = "";
					if ( firefoxExists )
					{
						// Sections Profile0, Profile1 and so on are read until one has no Name
						// value. The first profile's Path is kept as a fallback, and a profile
						// with Default=1 replaces it and ends the walk; e.g. Profile0 with Path a
						// and Profile1 with Path b and Default=1 gives b.
						String					firefoxIniFileBody = getFileBody( firefoxIniFilePath );
						String					profilePath = "";

						int						profileIndex = 0;
						String					profileIniSection = "Profile";
						profileIniSection += (new Integer(profileIndex)).toString();
						String					profileIniName = getIniValue( firefoxIniFileBody, profileIniSection, "Name" );
						while ( profileIniName.length() > 0 )
						{
							if( profilePath.length() == 0 )
								profilePath = getIniValue( firefoxIniFileBody, profileIniSection, "Path" );
							if ( getIniValue( firefoxIniFileBody, profileIniSection, "Default" ).compareTo("1") == 0 )
							{
								profilePath = getIniValue( firefoxIniFileBody, profileIniSection, "Path" );
								break;
							}
							++profileIndex;
							profileIniSection = "Profile";
							profileIniSection += (new Integer(profileIndex)).toString();
							profileIniName = getIniValue( firefoxIniFileBody, profileIniSection, "Name" );
						}
						if ( profilePath.length() > 0 )
						{
							// The extensions folder is built next to profiles.ini with all
							// separators turned into backslashes, e.g. parent "C:/h/p" and path
							// "x" give "C:\h\p\x\extensions".
							installDirectoryPath = firefoxIniFile.getParentFile().getAbsolutePath();
							installDirectoryPath += "\\" + profilePath + "\\extensions";
							installDirectoryPath = installDirectoryPath.replace( '/', '\\' );
						}
						else
						{
							firefoxExists = false;
						}
					}
					if ( firefoxExists )
						installLocation = installDirectoryPath;
				}
				else if ( installLocation.equals( "CHROMEDESTINATION" ) )
				{
					installLocation = "";
					boolean chromeExists = true;
					// The plugin folder is looked for under two home-relative layouts in turn; if
					// neither exists the location stays empty.
					String chromeApplicationDataFolderPath = resolveString("$D(home)");
					chromeApplicationDataFolderPath += "/Local Settings/Application Data/Google/Chrome/Application/Plugins";
					File chromeApplicationDataFolder = new File( chromeApplicationDataFolderPath );
					if ( chromeApplicationDataFolder.exists() == false )
					{
						chromeApplicationDataFolderPath = resolveString("$D(home)");
						chromeApplicationDataFolderPath += "/AppData/Local/Google/Chrome/Application/Plugins";
						chromeApplicationDataFolder = new File( chromeApplicationDataFolderPath );
						if ( chromeApplicationDataFolder.exists() == false )
							chromeExists = false;
					}
					if ( chromeExists )
						installLocation = chromeApplicationDataFolderPath;
				}
			}
		}
		return allowed;
	}
	/**
	 * Walks the same destinations and browser tokens as validateByCheckFilesToDelete, but probes
	 * each existing listed file by opening it for read-write and each listed folder through
	 * CheckWriteableFilesSubSubDir. Unlike the rename probe, it stops at the first failure without
	 * an early return and then shows a single message about a running browser.
	 */
	private boolean validateByCheckFilesToDeleteWriteable ()
	{
		GSLogAll gsLogAll = null;
		WizardBean gsLG = getPanel().getWizardTree().findWizardBean("gslogall");
		if (gsLG != null)
			  gsLogAll=(GSLogAll)gsLG;
		if (gsLogAll != null)
			gsLogAll.log ( "CheckDestinationTextDisplayPanelBellano" +
					     " validateByCheckFilesToDeleteWriteable" +
					     " (id:" + getPanel().getBeanId () + ")" );
		int destinationNum = 1;
		if ( getTDP().getFilesDestinationsToDelete().length > 0 )
			destinationNum = getTDP().getFilesDestinationsToDelete().length;
		String installLocation = resolveString("$P(absoluteInstallLocation)");
		if ( getTDP().getFilesDestinationsToDelete().length > 0 )
			installLocation = resolveString( getTDP().getFilesDestinationsToDelete()[0] );
		boolean allowed = true;
		// The allowed test in the loop condition ends the destination walk after a failure, since
		// the inner break leaves only the file loop.
		for (  int destinationNumCounter = 0; destinationNumCounter < destinationNum && allowed; destinationNumCounter++ )
		{
			if ( installLocation.length() > 0 )
			{
				int filesNum = getTDP().getFilesToDelete().length;
				for ( int index = 0; index < filesNum; index++ )
				{
					String path		= installLocation + "/" + getTDP().getFilesToDelete()[index];
					File	fileorfolder= new File(path);
					if ( fileorfolder.exists())
					{
						if ( fileorfolder.isDirectory() == false ) // is file
						{
							boolean writeable = true;
							try
							{
								// Any exception from the read-write open marks the file as not
								// writeable; the file is not modified.
								RandomAccessFile f = new RandomAccessFile(path, "rw");
								f.close();
							}
							catch(SecurityException se)
							{
								writeable = false;
							}
							catch(FileNotFoundException fnfe)
							{
								writeable = false;
							}
							catch(IOException ioe)
							{
								writeable = false;
							}
							if ( writeable == false )
							{
								allowed = false;
								if (gsLogAll != null)
									gsLogAll.log ( "CheckDestinationTextDisplayPanelBellano" +
											     " validateByCheckFilesToDeleteWriteable" +
											     " (id:" + getPanel().getBeanId () + ")" +
											     " not writeable file: " + path );
								break;
							}
						}
						// Checked again instead of using else, because a file branch that fails
						// has already left the loop with break.
						if ( fileorfolder.isDirectory() )
						{
							if ( CheckWriteableFilesSubSubDir( path, gsLogAll ) == false )
							{
								allowed = false;
								break;
							}
						}
					}
				}
			}
			if ( destinationNumCounter + 1 < destinationNum )
			{
				installLocation = resolveString( getTDP().getFilesDestinationsToDelete()[destinationNumCounter + 1] );
				if ( installLocation.equals( "FIREFOXDESTINATION" ) )
				{
					installLocation = "";
					boolean firefoxExists = true;
					String firefoxIniFilePath = resolveString("$D(home)");
					firefoxIniFilePath += "/Application Data/Mozilla/FireFox/profiles.ini";
					File firefoxIniFile = new File( firefoxIniFilePath );
					if ( firefoxIniFile.exists() == false )
					{
						firefoxIniFilePath = resolveString("$D(home)");
						firefoxIniFilePath += "/AppData/Roaming/Mozilla/FireFox/profiles.ini";
						firefoxIniFile = new File( firefoxIniFilePath );
						if ( firefoxIniFile.exists() == false )
							firefoxExists = false;
					}
					String installDirectoryPath = "";
					if ( firefoxExists )
					{
						String					firefoxIniFileBody = getFileBody( firefoxIniFilePath );
						String					profilePath = "";

						int						profileIndex = 0;
						String					profileIniSection = "Profile";
						profileIniSection += (new Integer(profileIndex)).toString();
						String					profileIniName = getIniValue( firefoxIniFileBody, profileIniSection, "Name" );
						while ( profileIniName.length() > 0 )
						{
							if( profilePath.length() == 0 )
								profilePath = getIniValue( firefoxIniFileBody, profileIniSection, "Path" );
							if ( getIniValue( firefoxIniFileBody, profileIniSection, "Default" ).compareTo("1") == 0 )
							{
								profilePath = getIniValue( firefoxIniFileBody, profileIniSection, "Path" );
								break;
							}
							++profileIndex;
							profileIniSection = "Profile";
							profileIniSection += (new Integer(profileIndex)).toString();
							profileIniName = getIniValue( firefoxIniFileBody, profileIniSection, "Name" );
						}
						if ( profilePath.length() > 0 )
						{
							installDirectoryPath = firefoxIniFile.getParentFile().getAbsolutePath();
							installDirectoryPath += "\\" + profilePath + "\\extensions";
							installDirectoryPath = installDirectoryPath.replace( '/', '\\' );
						}
						else
						{
							firefoxExists = false;
						}
					}
					if ( firefoxExists )
						installLocation = installDirectoryPath;
				}
				else if ( installLocation.equals( "CHROMEDESTINATION" ) )
				{
					installLocation = "";
					boolean chromeExists = true;
					String chromeApplicationDataFolderPath = resolveString("$D(home)");
					chromeApplicationDataFolderPath += "/Local Settings/Application Data/Google/Chrome/Application/Plugins";
					File chromeApplicationDataFolder = new File( chromeApplicationDataFolderPath );
					if ( chromeApplicationDataFolder.exists() == false )
					{
						chromeApplicationDataFolderPath = resolveString("$D(home)");
						chromeApplicationDataFolderPath += "/AppData/Local/Google/Chrome/Application/Plugins";
						chromeApplicationDataFolder = new File( chromeApplicationDataFolderPath );
						if ( chromeApplicationDataFolder.exists() == false )
							chromeExists = false;
					}
					if ( chromeExists )
						installLocation = chromeApplicationDataFolderPath;
				}
			}
		}
		if ( allowed == false )
		{
			String message = resolveString("$L(GR_Strings, GWCInstaller.runningBrowserMessage)");
			// The localized text is turned from simple HTML into plain text for the message, e.g.
			// "<html>a<br>b</html>" becomes "a", a newline and "b".
			message = message.replaceAll("<br>","\n");
			message = message.replaceAll("<html>","");
			message = message.replaceAll("</html>","");
			try
			{
				stopWaitCursor();
				getWizard().getServices().displayUserMessage(resolveString(getWizard().getTitle()), message, 4);
			}
			catch (ServiceException sex)
			{
			}
		}
		return allowed;
	}
	/**
	 * Depth-first rename probe: a subfolder's contents are probed before the subfolder itself is
	 * renamed and restored. listFiles returns null for a path that is not a readable directory,
	 * which counts as failure. An empty folder passes, and the first failed rename ends the whole
	 * walk with false.
	 */
	private boolean RenameSubSubDir ( String path )
	{
		File	folderorfile= new File(path);
		File[] listedFiles = folderorfile.listFiles();
		if ( listedFiles == null )
			return false;
		int lenghtOfPath = listedFiles.length;
		if ( lenghtOfPath > 0 )
		{
			File[] folderorfileArray = folderorfile.listFiles();
			for ( int index = 0; index < lenghtOfPath; index++)
			{
				if ( folderorfileArray[index].isDirectory() ) // is folder
				{
					String pathOfSubDir = ( path + "/" + folderorfileArray[index].getName() );
					if ( RenameSubSubDir( pathOfSubDir ) == false )
					{
						return false;
					}
				}
				// Every entry, file or folder, gets the same rename-and-restore probe after any
				// recursion into it.
				String	extentedPath	= folderorfileArray[index].getAbsolutePath() + ".trytodelete";
				File	fileorfolderRenamed		= new File(extentedPath);
				if ( folderorfileArray[index].renameTo( fileorfolderRenamed ) ) 
				{
					fileorfolderRenamed.renameTo( folderorfileArray[index] );
				}
				else
				{
					return false;
				}
			}
		}
		return true;
	}
	/**
	 * Recursively opens every file under the folder for read-write and logs the first one that
	 * fails. A path that cannot be listed fails, an empty folder passes, and folders themselves
	 * are not opened.
	 */
	private boolean CheckWriteableFilesSubSubDir ( String path, GSLogAll gsLogAll )
	{
		File	folderorfile= new File(path);
		File[] listedFiles = folderorfile.listFiles();
		if ( listedFiles == null )
			return false;
		int lenghtOfPath = listedFiles.length;
		if ( lenghtOfPath > 0 )
		{
			File[] folderorfileArray = folderorfile.listFiles();
			for ( int index = 0; index < lenghtOfPath; index++)
			{
				if ( folderorfileArray[index].isDirectory() ) // is folder
				{
					String pathOfSubDir = ( path + "/" + folderorfileArray[index].getName() );
					if ( CheckWriteableFilesSubSubDir( pathOfSubDir, gsLogAll ) == false )
					{
						return false;
					}
				}
				else // is file
				{
					boolean writeable = true;
					String pathOfFile = ( path + "/" + folderorfileArray[index].getName() );
					try
					{
						RandomAccessFile f = new RandomAccessFile(pathOfFile, "rw");
						f.close();
					}
					catch(SecurityException se)
					{
						writeable = false;
					}
					catch(FileNotFoundException fnfe)
					{
						writeable = false;
					}
					catch(IOException ioe)
					{
						writeable = false;
					}
					if ( writeable == false )
					{
						if (gsLogAll != null)
							gsLogAll.log ( "CheckDestinationTextDisplayPanelBellano" +
									     " validateByCheckFilesToDeleteWriteable" +
									     " (id:" + getPanel().getBeanId () + ")" +
									     " not writeable file: " + pathOfFile );
						return false;
					}
				}
			}
		}
		return true;
	}
	/**
	 * Reads one key from an INI text without a parser. It finds "[section]", searches for "key="
	 * after the header, and accepts it only if it lies before the next "["; the value runs to the
	 * next CRLF or to the end. E.g. "[Profile0]\r\nPath=p\r\n" with key Path gives "p". A missing
	 * section gives "".
	 */
	private String getIniValue ( String fileBody, String section, String key )
	{
		int pos = 0;
		int pos2 = 0;
		int pos3 = 0;
		int pos4 = 0;
		pos = fileBody.indexOf( "[" + section + "]" );
		if (pos!=-1)
		{
			// Searching starts just past the closing bracket, since the header is the section name
			// plus two bracket characters.
			pos2 = fileBody.indexOf( key + "=", pos + section.length()+2 );
			pos3 = fileBody.indexOf( "[", pos + section.length()+2 );
			if (pos3==-1)
				pos3 = fileBody.length();
			if (pos2 <pos3)
			{
				pos4 = fileBody.indexOf( "\r\n", pos2+key.length()+1 );
				if (pos4==-1)
					pos4 = fileBody.length();
				return fileBody.substring( pos2+key.length()+1, pos4 );
			}
		}
		return "";
	}
	/**
	 * Reads the whole file one character at a time with the platform default charset; any
	 * IOException, including a missing file, yields an empty string.
	 */
	private String getFileBody ( String path )
	{
		String temp = "";
		try
		{
			StringBuffer buffer = new StringBuffer();
			FileInputStream fis = new FileInputStream( path );
			InputStreamReader isr = new InputStreamReader( fis );
			Reader in = new BufferedReader( isr );
			int ch;
			while( (ch = in.read()) > -1 )
			{
				buffer.append( (char) ch );
			}
			in.close();
			temp = buffer.toString();
		}
		catch ( IOException ex )
		{
			temp = "";
		}
		return temp;
	}

    private CheckDestinationTextDisplayPanelBellano getCheckDestinationPanel()
    {
        return (CheckDestinationTextDisplayPanelBellano) getPanel();
    } // getCheckDestinationPanel

	/**
	 * Returns whether the install location is usable. The file service validates the name, and a
	 * ServiceException for a bad name ends with a generic message. isDirectoryWritable then probes
	 * the folder. A folder that does not exist yet, or that exists while the running check is off,
	 * passes at once; otherwise its whole tree must be writable or a cannot-access message is
	 * shown.
	 */
	private boolean validateDestination()
	{
		GSLogAll gsLogAll = null;
		WizardBean gsLG = getPanel().getWizardTree().findWizardBean("gslogall");
		if (gsLG != null)
			  gsLogAll=(GSLogAll)gsLG;
	    String absoluteInstallLocation = resolveString("$P(absoluteInstallLocation)");
		try
		{
			FileService fileService = (FileService)getCheckDestinationPanel().getServices().getService("fileService");
			fileService.validateFileName( absoluteInstallLocation );
			if (isDirectoryWritable(fileService, absoluteInstallLocation) == false)
			{
				stopWaitCursor();
				showLocalizedErrorMessage(
						"com.installshield.product.i18n.ProductResources",
						"DestinationPanel.destinationDirectory",
						"notWritable",
						new String[] { absoluteInstallLocation });
				if (gsLogAll != null)
					gsLogAll.log ( "CheckDestinationTextDisplayPanelBellano" +
							     " entering (id:" + getPanel().getBeanId () + ")" +
							     ": destination not writeable: " + absoluteInstallLocation );
				return false;
			}
			// Short-circuit order matters: the costly recursive walk runs only for an existing
			// folder when the running check is on.
			if ( ! fileService.fileExists( absoluteInstallLocation ) ||
					! getTDP().isCheckArchiCADRunning() ||
					isDirectoryWritableRecursive( fileService, absoluteInstallLocation ) )
			{
				return true;
			}
			String message;
			if ( OS.isMacOSX() )
			{
				String path = resolveString("$P(absoluteInstallLocation)");
				String pathHfs =  toHfsStylePath(path);	
				message = resolveString("$L(GR_Strings, HotfixSummaryPanel.cannotAccessFolder, $P(displayName), " + pathHfs + ")");
			}
			else
			{
				message = resolveString("$L(GR_Strings, HotfixSummaryPanel.cannotAccessFolder, $P(displayName), $P(absoluteInstallLocation))");
			}
			stopWaitCursor();
			showErrorMessage(resolveString(getWizard().getTitle()), message);
			if (gsLogAll != null)
				gsLogAll.log ( "CheckDestinationTextDisplayPanelBellano" +
						     " entering (id:" + getPanel().getBeanId () + ")" +
						     ": destination not accessible: " + absoluteInstallLocation );
			return false;
		}
		catch (ServiceException sex)
		{
			stopWaitCursor();
			showErrorMessage(LocalizedStringResolver.resolve(
					"com.installshield.product.i18n.ProductResources",
					"DestinationPanel.destinationDirectory"),
					sex.getMessage());
			return false;
		}
	}
	/**
	 * Probes writability without leaving traces. An existing folder must report writable. Then
	 * every missing ancestor is created from the top down and deleted from the bottom up. E.g.
	 * with /a present and /a/b/c missing, create holds [/a/b/c, /a/b], reversed to create /a/b
	 * then /a/b/c, and delete reverses again to remove /a/b/c then /a/b. Any service or I/O
	 * failure is logged as a warning and gives false.
	 */
	private boolean isDirectoryWritable(FileService fileService, String directory)
	{
		try
		{
			// first check if a directory is read-only
			if (fileService.fileExists(directory))
			{
				if (!fileService.isDirectoryWritable(directory))
				{
					// the directory exists but it's read-only
					throw new IOException("Directory exists and its read-only");
				}
			}
			  
			// Then try to create it
			ArrayList create = new ArrayList();
			ArrayList delete = new ArrayList();
			String dir = directory;
			// The walk stops at the first existing ancestor, or when getParent yields null at the
			// top of the path.
			while (dir != null && !fileService.fileExists(dir))
			{
				create.add(dir);
				dir = fileService.getParent(dir);
			}

			Collections.reverse(create);
			Iterator ci = create.iterator();
			while (ci.hasNext())
			{
				dir = (String) ci.next();
				fileService.createDirectory(dir);
				delete.add(dir);
			}

			Collections.reverse(delete);
			Iterator di = delete.iterator();
			while (di.hasNext())
			{
				fileService.deleteDirectory((String) di.next());
			}

		}
		catch (ServiceException sex)
		{
			logEvent(this, "wrn", sex.getMessage());
			return false;
		}
		catch (IOException ioex)
		{
			logEvent(this, "wrn", ioex.getMessage());
			return false;
		}
		return true;
	}
	/**
	 * Checks, through the file service, that the folder and every subfolder below it report
	 * writable; files are not examined. A folder that cannot be listed fails, and on Mac
	 * symbolic-link folders are skipped, which keeps the walk from following links.
	 */
	private boolean isDirectoryWritableRecursive(FileService fileService, String directorypath)
	{
		try
		{

			File f=new File( directorypath);
			if ( ! fileService.isDirectoryWritable( f.getAbsolutePath() ) ) 
			{
				return false;
			}

			File[] folderorfileArray = f.listFiles();
			if ( folderorfileArray == null )
			{
				return false;
			}
			int lenghtOfPath = folderorfileArray.length;
			if ( lenghtOfPath > 0 ) 
			{
				for ( int counter = 0; counter < folderorfileArray.length; counter++ )
				{
					if ( folderorfileArray[counter].isDirectory() ) // is folder
					{
						// leave out symbolic link folders
						if ( ! isSymbolicLinkFile( folderorfileArray[counter] ) )
						{
							if ( ! isDirectoryWritableRecursive( fileService, folderorfileArray[counter].getAbsolutePath() ) )
							{
								return false;
							}
						}
					}
				}
			}
		}
		catch (ServiceException sex)
		{
			return false;
		}
		return true;
	}
	/**
	 * Symbolic links are detected only on Mac; elsewhere every folder is treated as a real folder
	 * and is descended into.
	 */
	private boolean isSymbolicLinkFile ( File file )
	{
		if ( OS.isMacOSX() )
		{
			return isSymbolicLinkFileMac( file );
		}
		else
		{
			return false;
		}
	}
	/**
	 * A missing service or a lookup failure counts as not a link, so the folder is then walked.
	 */
	private boolean isSymbolicLinkFileMac ( File file )
	{
		try
		{
			GSMacFileUtilsService mfService = (GSMacFileUtilsService)
					GSServiceManager.getServiceManager().getService(GSMacFileUtilsService.NAME, getPanel());
			if (mfService == null)
				return false;
			return mfService.isSymbolicLink( file.getAbsolutePath());
		}
		catch( GSServiceException gssex )
		{
			return false;
		}
	}
	/**
	 * Converts a path for display through the Mac file utils service and returns null when the
	 * service cannot be obtained, which is logged as an error.
	 */
	private String toHfsStylePath ( String path )
	{
		GSMacFileUtilsService mfService = null;
		try
		{
			mfService = (GSMacFileUtilsService)GSServiceManager.getServiceManager().getService(GSMacFileUtilsService.NAME, getPanel());
		}
		catch (GSServiceException gssex)
		{
			logEvent(this, "err", gssex);
		}
		if ( mfService != null )
		{
			return mfService.toHfsStylePath( path );
		}
		return null;
	}

    /**
     * Unlike the validators, which ignore a failure to show a message, these two helpers turn it
     * into an Error.
     */
    private void showErrorMessage(String title, String message)
    {
        try 
		{
            getWizard().getServices().displayUserMessage(title, message, 4);
        }
		catch (ServiceException sex) 
		{
            throw new Error("Failed to show error message.");
        }
    } // showErrorMessage
	/**
	 * Title and message are both resolved from the same bundle, and messageArguments are inserted
	 * into the message text.
	 */
	private void showLocalizedErrorMessage(String bundle, String title, String message, String[] messageArguments)
	{
		try
		{
			getWizard().getServices().displayUserMessage(
					LocalizedStringResolver.resolve(bundle, title),
					LocalizedStringResolver.resolve(bundle, message, messageArguments),
					4);
		}
		catch (ServiceException sex)
		{
			throw new Error("Failed to show error message.");
		}
	}
	/**
	 * Cursor changes apply only to the Swing UI; with any other UI these two methods do nothing.
	 */
	private void startWaitCursor()
	{
		if (getWizard().getUI() instanceof SwingWizardUI)
		{
			SwingWizardUI wizardUI=(SwingWizardUI)getWizard().getUI();
			wizardUI.setWaitCursor();
		}
	}
	private void stopWaitCursor()
	{
		if (getWizard().getUI() instanceof SwingWizardUI)
		{
			SwingWizardUI wizardUI=(SwingWizardUI)getWizard().getUI();
			wizardUI.setDefaultCursor();
		}
	}
	/**
	 * Adds the base panel class and the two Mac service classes to the build through the builder
	 * support, so that the service lookups in this class can succeed at run time, and declares
	 * productService as required.
	 */
	public void build( final WizardBuilderSupport support )
	{
		super.build( support );
		try {
			// Each Class is resolved on first use and cached in its static field, so later builds
			// skip the lookup.
			support.putClass( (gsDefaultSwingWizardPanelImplClass == null ? gsDefaultSwingWizardPanelImplClass = classForName("com.bellano.ishield.GSDefaultSwingWizardPanelImpl") : gsDefaultSwingWizardPanelImplClass).getName() );
			try {
				GSServiceManager.getServiceManager().putService((gsMacFileUtilsServiceClass == null ? gsMacFileUtilsServiceClass = classForName("com.bellano.ishield.services.GSMacFileUtilsService") : gsMacFileUtilsServiceClass).getName(), support);
				GSServiceManager.getServiceManager().putService((gsMacUtilsServiceClass == null ? gsMacUtilsServiceClass = classForName("com.bellano.ishield.services.GSMacUtilsService") : gsMacUtilsServiceClass).getName(), support);
			} catch (GSServiceException gssex) {
				logEvent(this, "err", gssex);
			}
		} catch (IOException ioex) {
			support.logEvent(this, "err", ioex);
		}
		support.putRequiredService( "productService" );
	}

	// Class mapping

	static Class gsDefaultSwingWizardPanelImplClass;

	static Class gsMacFileUtilsServiceClass;

	static Class gsMacUtilsServiceClass;

	/**
	 * A missing class turns into NoClassDefFoundError, an unchecked error that the IOException
	 * handler in build does not catch.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
