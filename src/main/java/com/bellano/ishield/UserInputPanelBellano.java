/*
 * Adds bean properties to the wizard's user-input panel (image paths, display flags, button text,
 * an HTML description) and checks that listed files can be written before they are deleted. At
 * build time, build stores each configured image as a resource under its file name and then adds
 * the panel classes. At run time, validateByCheckFilesToDeleteWriteable walks each destination in
 * filesDestinationsToDelete, or the resolved install location when that list is empty, and tries
 * to open every listed file for read-write. It recurses into folders through
 * CheckWriteableFilesSubSubDir and stops at the first failure. Two marker destinations are swapped
 * for folders found under the home directory, one by reading an ini file with getFileBody and
 * getIniValue. queryExit lets the wizard leave the panel only once canExit is set.
 */
package com.bellano.ishield;

import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.swing.SwingWizardUI;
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
 * Our own UserInputPanel bean
 *
 */
public class UserInputPanelBellano extends UserInputPanel
{
	
	///////////////////////////////////////////////////////////////////////////
	//
	// properties (bean properties)
	//
  
	/* "VISIBLEROWCOUNT" */
	private int visibleRowCount;

	/* "ENABLELIST" */
	private boolean enableList;  

 	/* "HTMLLABELS" */
 	private boolean htmlLabels;  
 	
	/* "FINISHBUTTON" */
	private boolean finishButton;  
	
	/* "SHOWBORDER" */
	private boolean showBorder;  
	
	/* "IMAGEINCHECK" */
	private String imageInCheck;  
	
	/* "IMAGEINLABEL" */
	private String imageInLabel;  

	/* "IMAGEINLABEL2" */
	private String imageInLabel2;  
	
	/* "IMAGEINLABELSUCCESS" */
	private String imageInLabelSuccess;  	
	
	/* "IMAGEINLABELFAILED" */
	private String imageInLabelFailed;  	

	/* "IMAGEINLABELFAILEDMESSAGE" */
	private String imageInLabelFailedMessage;  	

	/* "IMAGEINLABELBOLDFONT" */
	private boolean imageInLabelBoldFont;  	
	
	/* "IMAGEINLABELBOLDFONT2" */
	private boolean imageInLabelBoldFont2;  	
	
	/* "nextButtonText" */
	private String nextButtonText;
	

	///////////////////////////////////////////////////////////////////////////
	//
	// constructor
	//
 	
	/**
	* Our own constructor.
	*/
	public UserInputPanelBellano()
	{
		// visit the base constructor
		super();

		// add special initializing here
		setVisibleRowCount( 6 );				// "VISIBLEROWCOUNT"
  		// Defaults for every property; image paths start as empty strings rather than null, so
  		// build's resolveString and File calls always get a non-null value.
  		setEnableList( true );      // "ENABLELIST"
		setHtmlLabels( false );			// "HTMLLABELS"
		setFinishButton( false );   // "FINISHBUTTON"
		setShowBorder( true );   		// "SHOWBORDER"
		setImageInCheck( "" );      // "IMAGEINCHECK"
		setImageInLabel( "" );      // "IMAGEINLABEL"
		setImageInLabel2( "" );      // "IMAGEINLABEL2"
		setImageInLabelSuccess( "" ); // "IMAGEINLABELSUCCESS"
		setImageInLabelFailed( "" );  // "IMAGEINLABELFAILED"
		setImageInLabelFailedMessage( "" );  // "IMAGEINLABELFAILEDMESSAGE"
		setImageInLabelBoldFont( true );  // "IMAGEINLABELBOLDFONT"
		setImageInLabelBoldFont2( true );  // "IMAGEINLABELBOLDFONT2"
		nextButtonText = "";
    // Initial value of the flag exposed by isCheckFilesToDeleteWriteable; it stays false until the
    // setter is called.
    checkFilesToDeleteWriteable = false;
    setDescriptionHtml( "" );
	}

	/**
	 * Returns true when every listed file under each destination opens for read-write, and false
	 * at the first one that does not. When showMessage is set, a false result also shows the
	 * runningBrowserMessage text from the GR_Strings bundle. For example, filesToDelete
	 * {"a.dll","lib"} with no destinations checks <install location>/a.dll and every file below
	 * <install location>/lib.
	 */
	public boolean validateByCheckFilesToDeleteWriteable(boolean showMessage)
	{
		System.out.println("Validate Check files.........");
		GSLogAll gsLogAll = null;
		WizardBean wizardBean;

		// The logging bean is optional: when no bean with id gslogall exists, gsLogAll stays null
		// and every log call below is skipped.
		wizardBean  = this.getWizardTree().findWizardBean( "gslogall" );
		if( wizardBean != null )
		{
			gsLogAll = (GSLogAll)wizardBean;
		}
		if( gsLogAll != null )
		{
			gsLogAll.log( "UserInputPanelBellano validateByCheckFilesToDeleteWriteable (id:" + this.getBeanId() + ")" );	
		}
	
		boolean allowed = true;

		// With no destinations the loop still makes one pass, over the resolved install location;
		// otherwise it makes one pass per entry. For example, two destinations give destinationNum
		// 2.
		int destinationNum = 1;
		if( getFilesDestinationsToDelete().length > 0 )
		{
			destinationNum = getFilesDestinationsToDelete().length;
		}
		String installLocation = resolveString( "$P(absoluteInstallLocation)" );
		if( getFilesDestinationsToDelete().length > 0 )
		{
			installLocation = resolveString( getFilesDestinationsToDelete()[0] );
		}
		for( int destinationIndex = 0; destinationIndex < destinationNum; destinationIndex++ )
		{
			// A failure inside the file loop only breaks that inner loop, so this check is what
			// ends the destination loop as well.
			if( !allowed )
			{
				break;
			}
			// An empty location, as left behind by a marker destination that could not be found,
			// skips the file checks for this pass.
			if( installLocation.length() > 0 )
			{
				for( int i=0;i < getFilesToDelete().length; i++ )
				{
					String path;

					// Each name in filesToDelete is relative to the current location and joined
					// with a forward slash; names that do not exist are passed over, not treated
					// as failures.
					path = installLocation + "/" + getFilesToDelete()[i];
					File fileorfolder = new File( path );
					if( fileorfolder.exists() )
					{
						if( !fileorfolder.isDirectory() )
						{
							boolean writeable = true;
							try
							{
								// Opening in "rw" mode is the writeability test: any
								// SecurityException or IOException, including
								// FileNotFoundException, marks the file as not writeable. The
								// handle is closed at once.
								RandomAccessFile f = new RandomAccessFile( path, "rw" );
								f.close();
							}
							catch( SecurityException ex )
							{
								writeable = false;
							}
							catch( FileNotFoundException ex )
							{
								writeable = false;
							}
							catch( IOException ex )
							{
								writeable = false;
							}
							if( !writeable )
							{
								allowed = false;
								if( gsLogAll != null )
								{
									gsLogAll.log( "UserInputPanelBellano validateByCheckFilesToDeleteWriteable (id:" + this.getBeanId() + ") not writeable file: " + path );	
								}
								break;
							}
						}
						// A directory counts only when every file at any depth below it passes the
						// same read-write test.
						if( fileorfolder.isDirectory() )
						{
							// check the files of all subdirectories recursively
							if( !CheckWriteableFilesSubSubDir(path, gsLogAll) )
							{
								allowed = false;
								break;
							}
						}
					}
				}
			}
			// Entry 0 is resolved before the loop, and each pass resolves entry i+1 here for the
			// next pass; the last pass resolves nothing.
			if( (destinationIndex+1) < destinationNum )
			{
				installLocation = resolveString( getFilesDestinationsToDelete()[destinationIndex+1] );
				// The FIREFOXDESTINATION marker becomes an extensions folder under a profile
				// listed in profiles.ini. If no ini file or usable profile is found, the location
				// stays empty and the next pass checks no files.
				if( installLocation.equals( "FIREFOXDESTINATION" ) )
				{
					installLocation = "";
					boolean firefoxExists;
					firefoxExists = true;
					// Two locations under the home directory are tried in turn for the ini file;
					// if neither exists, firefoxExists is cleared.
					String firefoxIniFilePath = resolveString("$D(home)");  // ini
					firefoxIniFilePath += "/Application Data/Mozilla/FireFox/profiles.ini";
					File firefoxIniFile = new File( firefoxIniFilePath );
					if(	!firefoxIniFile.exists() )
					{
						firefoxIniFilePath = resolveString("$D(home)");  // ini
						firefoxIniFilePath += "/AppData/Roaming/Mozilla/FireFox/profiles.ini";
						firefoxIniFile = new File( firefoxIniFilePath );
						if(	!firefoxIniFile.exists() )
						{
							firefoxExists = false;
						}
					}
					String profileSection;
					String installDirectoryPath = "";
					if( firefoxExists )
					{
						// Sections Profile0, Profile1 and so on are read until one has no Name
						// value. The first non-empty Path is kept as a fallback, and a section
						// with Default=1 replaces it and ends the search. For example, Profile0
						// Path=a and Profile1 Path=b Default=1 give b; without any Default=1 the
						// result is a.
						String firefoxIniFileBody = this.getFileBody( firefoxIniFilePath );
						int profileIndex = 0;
						String name;
						String defaultValue;
						String profilePath = "";
						profileSection = "Profile";
						profileSection += new Integer(profileIndex).toString();
		
						name = this.getIniValue(firefoxIniFileBody, profileSection, "Name");
						while( name.length() > 0 )
						{
							if(  profilePath.length() == 0 )
							{
							profilePath = this.getIniValue(firefoxIniFileBody, profileSection, "Path");
							}
							defaultValue = this.getIniValue(firefoxIniFileBody, profileSection, "Default");

							if( defaultValue.compareTo("1") == 0 )
							{
								profilePath = this.getIniValue(firefoxIniFileBody, profileSection, "Path");
								break;
							}

							profileIndex++;
							profileSection = "Profile";
							profileSection += new Integer(profileIndex).toString();

							name = this.getIniValue(firefoxIniFileBody, profileSection, "Name");
						}
						if( profilePath.length() > 0 )
						{
							// The profile path and the extensions folder are joined to the ini
							// file's own folder with backslashes.
							installDirectoryPath = firefoxIniFile.getParentFile().getAbsolutePath();
							installDirectoryPath += "\\" + profilePath + "\\extensions";
						    installDirectoryPath.replace( '/', '\\' );
						}
						else
						{
							// An ini file with no usable Path value counts the same as a missing
							// one.
							firefoxExists = false;
						}
					}
					if( firefoxExists )
					{
						installLocation = installDirectoryPath;
					}
				}
				else if( installLocation.equals( "CHROMEDESTINATION" ) )
				{
					// The CHROMEDESTINATION marker becomes the first of two Plugins folders under
					// the home directory that exists, or stays empty when neither exists.
					installLocation = "";
					boolean chromeExists;
					chromeExists = true;
					String chromeApplicationDataFolderPath = resolveString("$D(home)");  
					chromeApplicationDataFolderPath += "/Local Settings/Application Data/Google/Chrome/Application/Plugins";
					File chromeApplicationDataFolder = new File( chromeApplicationDataFolderPath );
					if(	!chromeApplicationDataFolder.exists() )
					{
						chromeApplicationDataFolderPath = resolveString("$D(home)");  
						chromeApplicationDataFolderPath += "/AppData/Local/Google/Chrome/Application/Plugins";
						chromeApplicationDataFolder = new File( chromeApplicationDataFolderPath );
						if(	!chromeApplicationDataFolder.exists() )
						{
							chromeExists = false;
						}
					}
					if( chromeExists )
					{
						installLocation = chromeApplicationDataFolderPath;
					}
				}
			}
		}

		if( showMessage )
		{
			if( !allowed )
			{
				String message;
				message = resolveString( "$L(GR_Strings, GWCInstaller.runningBrowserMessage)" );
				// The localized text carries HTML markup, so <br> becomes a newline and the html
				// tags are stripped before it is shown as a plain message.
				message = message.replaceAll( "<br>", "\n" );
				message = message.replaceAll( "<html>", "" );
				message = message.replaceAll( "</html>", "" );
				try
				{
					// The busy cursor is reset before the message is shown.
					this.stopWaitCursor();
					
					// If the message service throws, the exception is dropped and the false result
					// is still returned.
					getWizard().getServices().displayUserMessage( resolveString(getWizard().getTitle()), message, 4 );
					
				}
				catch( ServiceException sex )
				{
				}
			}
		}
		return allowed;
	}
	/**
	 * Depth-first check of every file under path. It returns false at the first file that will not
	 * open read-write, logging the file when a logger is given, and false for any folder that
	 * cannot be listed. An empty folder returns true.
	 */
	private boolean CheckWriteableFilesSubSubDir( String path, GSLogAll gsLogAll )
	{
		File folder = new File( path );
		// listFiles returns null when the path cannot be listed, and such a folder counts as not
		// writeable.
		File[] listed = folder.listFiles();
		if( listed == null )
		{
			return false;
		}
		int length = listed.length;
		if( length > 0 )
		{
			File[] files = folder.listFiles();
			for( int i = 0; i < length; i++ )
			{
				// Subfolders recurse with the joined path, so the recursion goes as deep as the
				// folder nesting.
				if( files[i].isDirectory() == true )
				{
					if( !CheckWriteableFilesSubSubDir(path + "/" + files[i].getName(), gsLogAll) )
					{
						return false;
					}
				}
				else
				{
					boolean writeable = true;
					String filePath;

					filePath = path + "/" + files[i].getName();
					try
					{
						// Same read-write test as the top-level file check; all three exception
						// types mean not writeable.
						RandomAccessFile f = new RandomAccessFile( filePath, "rw" );
						f.close();
					}
					catch( SecurityException ex )
					{
						writeable = false;
					}
					catch( FileNotFoundException ex )
					{
						writeable = false;
					}
					catch( IOException ex )
					{
						writeable = false;
					}
					if( !writeable )
					{
						if( gsLogAll != null )
						{
							gsLogAll.log( "UserInputPanelBellano validateByCheckFilesToDeleteWriteable (id:" + this.getBeanId() + ") not writeable file: " + filePath );	
						}
						return false;
					}
				}
			}
		}
		return true;
	}
	/**
	 * Finds "[section]" in the text, then the first "key=" after it that comes before the next '['
	 * or the end of the text, and returns what follows up to the next CRLF pair or the end of the
	 * text. Returns an empty string when the section or key is missing. For example,
	 * "[Profile0]\r\nPath=p\r\n" with section Profile0 and key Path gives "p".
	 */
	private String getIniValue( String fileBody, String section, String key )
	{
		int pos = fileBody.indexOf( "[" + section + "]" );
		if( pos != -1 )
		{
			// pos + section.length() + 2 is the index just past the closing bracket, so both
			// searches start inside the section's body.
			int pos2 = fileBody.indexOf( key + "=", pos + section.length() + 2 );
			int pos3 = fileBody.indexOf( "[", pos + section.length() + 2 );
			if( pos3 == -1 )
			{
				pos3 = fileBody.length();
			}
			if( pos2 != -1 && pos2 < pos3 )
			{
				// Values end only at a CRLF pair or at the end of the text; key.length() + 1 skips
				// the key and its equals sign.
				int pos4 = fileBody.indexOf( "\r\n", pos2 + key.length() + 1 );
				if( pos4 == -1 )
				{
					pos4 = fileBody.length();
				}
				return fileBody.substring( pos2 + key.length() + 1, pos4 );
			}
		}
		return "";
	}
	/**
	 * Reads the whole file into a string one char at a time, using the platform default charset.
	 * Any IOException, including a missing file, gives an empty string, which getIniValue treats
	 * as having no sections.
	 */
	private String getFileBody( String path )
	{
		String temp = "";
		try
		{
			int ch;
			StringBuffer buffer = new StringBuffer();
			FileInputStream fis = new FileInputStream( path );
			InputStreamReader isr = new InputStreamReader( fis );
			Reader in = new BufferedReader( isr );
			while( (ch=in.read()) > -1 )
			{
				buffer.append( (char)ch );
			}
			in.close();
			temp = buffer.toString();
		}
		catch( IOException ex )
		{
			// leave temp empty here
			temp = "";
		}
		return temp;
	}
	
  /**
   * Only the Swing wizard UI gets a busy cursor; under any other UI this method and stopWaitCursor
   * do nothing.
   */
  public void startWaitCursor()
  {
	if( getWizard().getUI() instanceof SwingWizardUI )
	{
		SwingWizardUI wizardUI;

		// Install Shield GUI
		wizardUI = (SwingWizardUI)getWizard().getUI();
		wizardUI.setWaitCursor();
	}
  }

  /**
   * Counterpart of startWaitCursor; the writeable check also calls it before showing its message.
   */
  public void stopWaitCursor()
  {
	if( getWizard().getUI() instanceof SwingWizardUI )
	{
		SwingWizardUI wizardUI;

		// Install Shield GUI
		wizardUI = (SwingWizardUI)getWizard().getUI();
		wizardUI.setDefaultCursor();
	}
  }

	///////////////////////////////////////////////////////////////////////////
	//
	// general methods
	//
	
	/**
	* build
	*/
	public void build( WizardBuilderSupport builder )
	{
		// All six image properties are handled the same way: the value is resolved, a non-blank
		// path that does not exist is logged as an error, and the file is stored as a build
		// resource. Any failure to open or store it is swallowed, so an empty or missing path
		// simply packs nothing.
		String imagePath;  // IMAGEINCHECK
		String imageName; // IMAGEINCHECK
		String imagePath2;  // IMAGEINLABEL
		String imageName2; // IMAGEINLABEL
		String imagePathSuccess;  // IMAGEINLABELSUCCESS
		String imageNameSuccess; // IMAGEINLABELSUCCESS
		String imagePathFailed;  // IMAGEINLABELFAILED
		String imageNameFailed; // IMAGEINLABELFAILED
		String imagePathFailedMessage;  // IMAGEINLABELFAILEDMESSAGE
		String imageNameFailedMessage; // IMAGEINLABELFAILEDMESSAGE

		// "IMAGEINCHECK"
		imagePath = resolveString( imageInCheck );
		// get the file name...
		imageName = new File(imagePath).getName();
		// the java.io.File class throws null pointer exceptions when trying to load from a null String
 		if ((imagePath != null) && (imagePath.trim().length() > 0))
 		{
			if (!new File(imagePath).exists())
			{
				builder.logEvent(this,"err","Image file '" + imagePath + "' does not exist");
 			}
 		}
		try 
 		{
			// Resources are keyed by the bare file name; for example, C:/img/ok.png is stored as
			// ok.png.
			FileInputStream image = new FileInputStream(imagePath);
			builder.putResource(image, imageName);
		} 
		catch (Exception ex)
		{
			// Eat it
		}

		// "IMAGEINLABEL"
		imagePath2 = resolveString( imageInLabel );
		// get the file name...
		imageName2 = new File(imagePath2).getName();
		// the java.io.File class throws null pointer exceptions when trying to load from a null String
 		if ((imagePath2 != null) && (imagePath2.trim().length() > 0))
 		{
			if (!new File(imagePath2).exists())
			{
				builder.logEvent(this,"err","Image file '" + imagePath2 + "' does not exist");
 			}
 		}
		try 
 		{
			FileInputStream image = new FileInputStream(imagePath2);
			builder.putResource(image, imageName2);
		} 
		catch (Exception ex)
		{
			// Eat it
		}

		String imagePath3;  // IMAGEINLABEL2
		String imageName3; 
		// "IMAGEINLABEL2"
		imagePath3 = resolveString( imageInLabel2 );
		// get the file name...
		imageName3 = new File(imagePath3).getName();
		// the java.io.File class throws null pointer exceptions when trying to load from a null String
 		if ((imagePath3 != null) && (imagePath3.trim().length() > 0))
 		{
			if (!new File(imagePath3).exists())
			{
				builder.logEvent(this,"err","Image file '" + imagePath3 + "' does not exist");
 			}
 		}
		try 
 		{
			FileInputStream image = new FileInputStream(imagePath3);
			builder.putResource(image, imageName3);
		} 
		catch (Exception ex)
		{
			// Eat it
		}

		// "IMAGEINLABELSUCCESS"
		imagePathSuccess = resolveString( imageInLabelSuccess );
		// get the file name...
		imageNameSuccess = new File(imagePathSuccess).getName();
		// the java.io.File class throws null pointer exceptions when trying to load from a null String
 		if ((imagePathSuccess != null) && (imagePathSuccess.trim().length() > 0))
 		{
			if (!new File(imagePathSuccess).exists())
			{
				builder.logEvent(this,"err","Image file '" + imagePathSuccess + "' does not exist");
 			}
 		}
		try 
 		{
			FileInputStream image = new FileInputStream(imagePathSuccess);
			builder.putResource(image, imageNameSuccess);
		} 
		catch (Exception ex)
		{
			// Eat it
		}

		// "IMAGEINLABELFAILED"
		imagePathFailed = resolveString( imageInLabelFailed );
		// get the file name...
		imageNameFailed = new File(imagePathFailed).getName();
		// the java.io.File class throws null pointer exceptions when trying to load from a null String
 		if ((imagePathFailed != null) && (imagePathFailed.trim().length() > 0))
 		{
			if (!new File(imagePathFailed).exists())
			{
				builder.logEvent(this,"err","Image file '" + imagePathFailed + "' does not exist");
 			}
 		}
		try 
 		{
			FileInputStream image = new FileInputStream(imagePathFailed);
			builder.putResource(image, imageNameFailed);
		} 
		catch (Exception ex)
		{
			// Eat it
		}

		// "IMAGEINLABELFAILEDMESSAGE"
		imagePathFailedMessage = resolveString( imageInLabelFailedMessage );
		// get the file name...
		imageNameFailedMessage = new File(imagePathFailedMessage).getName();
		// the java.io.File class throws null pointer exceptions when trying to load from a null String
 		if ((imagePathFailedMessage != null) && (imagePathFailedMessage.trim().length() > 0))
 		{
			if (!new File(imagePathFailedMessage).exists())
			{
				builder.logEvent(this,"err","Image file '" + imagePathFailedMessage + "' does not exist");
 			}
 		}
		try 
 		{
			FileInputStream image = new FileInputStream(imagePathFailedMessage);
			builder.putResource(image, imageNameFailedMessage);
		} 
		catch (Exception ex)
		{
			// Eat it
		}

		
		// delegate to super's build
		super.build( builder );

		/* add the panel classes to the bootjar
		*/
		try
		{			
			// These classes are added to the build after super.build. An IOException while adding
			// them is logged as an error event rather than thrown.
			builder.putClass("com.installshield.wizardx.panels.UserInputPanel");	
	    	builder.putClass("com.installshield.wizardx.panels.UserInputPanelSwingImpl");
		    builder.putClass("com.bellano.swing.JMultiLineRadioButton");
	    }
	    catch (IOException ioException)
	    {
			// log the error
	    	logEvent(this,"err",ioException);
	    } 
	}

	/**
	 * Returns canExit, so the wizard's exit query is refused until setCanExit(true) has been
	 * called; the field starts false.
	 */
	@Override
	public boolean queryExit(WizardBeanEvent event)
	{
	    if (canExit == true) {
	        return (true);
		} else {
	        return (false);
		}
	} 


	
	///////////////////////////////////////////////////////////////////////////
	//
	// accessors
	//

	/** getVisibleRowCount */
	public int getVisibleRowCount() { return visibleRowCount; }

	/** setVisibleRowCount */
	public void setVisibleRowCount( final int visibleRowCount ) { this.visibleRowCount = visibleRowCount; }


	/** getEnableList */
	public boolean getEnableList() { return enableList; }

	/** setEnableList */
	public void setEnableList( final boolean enableList ) { this.enableList = enableList; }

  
 	/** getHtmlLabels */
 	public boolean getHtmlLabels() { return htmlLabels; }

 	/** setHtmlLabels */
 	public void setHtmlLabels( final boolean htmlLabels ) { this.htmlLabels = htmlLabels; }


  /** getFinishButton */
  public boolean getFinishButton() { return finishButton; }

  /** setFinishButton */
  public void setFinishButton( final boolean finishButton ) { this.finishButton = finishButton; }
  
  /** getShowBorder */
  public boolean getShowBorder() { return showBorder; }

  /** setShowBorder */
  public void setShowBorder( final boolean showBorder ) { this.showBorder = showBorder; }
  

 	/** getImageInCheck */
 	public String getImageInCheck() { return imageInCheck; }

 	/** setImageInCheck */
 	public void setImageInCheck( final String imageInCheck ) { this.imageInCheck = imageInCheck; }


 	/** getImageInLabel */
 	public String getImageInLabel() { return imageInLabel; }

 	/** setImageInLabel */
 	public void setImageInLabel( final String imageInLabel ) { this.imageInLabel = imageInLabel; }


 	/** getImageInLabel2 */
 	public String getImageInLabel2() { return imageInLabel2; }

 	/** setImageInLabel2 */
 	public void setImageInLabel2( final String imageInLabel2 ) { this.imageInLabel2 = imageInLabel2; }

 	
 	 	/** getImageInLabelSuccess */
 	 	public String getImageInLabelSuccess() { return imageInLabelSuccess; }

 	 	/** setImageInLabelSuccess */
 	 	public void setImageInLabelSuccess( final String imageInLabelSuccess ) { this.imageInLabelSuccess = imageInLabelSuccess; }
 	 	
 	 	 	/** getImageInLabelFailed */
 	 	 	public String getImageInLabelFailed() { return imageInLabelFailed; }

 	 	 	/** setImageInLabelFailed */
 	 	 	public void setImageInLabelFailed( final String imageInLabelFailed ) { this.imageInLabelFailed = imageInLabelFailed; }

 	 	 	/** getImageInLabelFailedMessage */
 	 	 	public String getImageInLabelFailedMessage() { return imageInLabelFailedMessage; }

 	 	 	/** setImageInLabelFailedMessage */
 	 	 	public void setImageInLabelFailedMessage( final String imageInLabelFailedMessage ) { this.imageInLabelFailedMessage = imageInLabelFailedMessage; }
 	
 	  /** getImageInLabelBoldFont */
	  public boolean getImageInLabelBoldFont() { return imageInLabelBoldFont; }

	  /** setImageInLabelBoldFont */
	  public void setImageInLabelBoldFont( final boolean imageInLabelBoldFont ) { this.imageInLabelBoldFont = imageInLabelBoldFont; }
	  
	  /** getImageInLabelBoldFont2 */
	  public boolean getImageInLabelBoldFont2() { return imageInLabelBoldFont2; }

	  /** setImageInLabelBoldFont2 */
	  public void setImageInLabelBoldFont2( final boolean imageInLabelBoldFont2 ) { this.imageInLabelBoldFont2 = imageInLabelBoldFont2; }

	  /** getNextButtonText */
	  public String getNextButtonText() { return nextButtonText; }

	  /** setNextButtonText */
	  public void setNextButtonText( final String nextButtonText ) { this.nextButtonText = nextButtonText; }
	  
	  /**
	   * The setters keep the caller's array itself, and the validation reads the current array on
	   * every call.
	   */
	  public void setFilesToDelete(String[] value)
	  {
	    filesToDelete = value;
	  }

	  public String[] getFilesToDelete()
	  {
	    return filesToDelete;
	  }

	  public void setFilesDestinationsToDelete(String[] value)
	  {
	    filesDestinationsToDelete = value;
	  }

	  public String[] getFilesDestinationsToDelete()
	  {
	    return filesDestinationsToDelete;
	  }
	  
	  public boolean isCheckFilesToDeleteWriteable()
		{
			return this.checkFilesToDeleteWriteable;
		}
	
	  /**
	   * Unlike most setters here, this one also calls propertyChanged with the property's name, as
	   * does setCanExit.
	   */
	  public void setCheckFilesToDeleteWriteable(boolean flag)
		{
			this.checkFilesToDeleteWriteable = flag;
			propertyChanged("checkFilesToDeleteWriteable");
		}
	  public boolean isCanExit()
		{
			return this.canExit;
		}
	
	  public void setCanExit(boolean flag)
		{
			this.canExit = flag;
			propertyChanged("canExit");
		}
	  
		/**
		 * Gets the descriptionHtml property
		 */
		public String getDescriptionHtml() {
		    return descriptionHtml;
		}
		
		/**
		 * Sets the descriptionHtml property
		 */
		public void setDescriptionHtml(String descriptionHtml) {
		    this.descriptionHtml = descriptionHtml;
		}




	///////////////////////////////////////////////////////////////////////////
	//
	// instance data - other as private
	// * some of there later also have a property
	//

	private String[] filesToDelete = new String[0];
	/**
	 * Both lists default to empty arrays, so until they are set the validation makes one pass over
	 * the install location with no files to check.
	 */
	private String[] filesDestinationsToDelete = new String[0];
	private boolean checkFilesToDeleteWriteable;
	private boolean canExit;
	private String descriptionHtml;
    

} // class
