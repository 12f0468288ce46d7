/*
 * Checks an already installed product that a finder bean located, decides whether a hotfix can go
 * to its folder or to another folder the user picks, and shows any warning through a separate
 * GSWelcomePanel. queryEnter copies the product from the finder bean named by m_finderBeanId.
 * queryExit branches on the externally set m_productStatus and the user's m_selectedAction,
 * validating the destination and filling in or hiding the warning panel found by
 * m_wrongHotfixDestinationPanelId. exited then writes the chosen folder into the product's
 * installLocation property. On macOS, paths containing ':' are treated as HFS style and converted
 * to Unix style through GSMacFileUtilsService before any file checks.
 */
package com.bellano.ishield;

import com.bellano.ishield.services.GSMacFileUtilsService;
import com.bellano.ishield.services.GSMacPropertyList;
import com.bellano.ishield.services.GSMacPropertyListService;
import com.bellano.ishield.services.GSMacUtilsService;
import com.bellano.util.OS;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.StringUtils;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class GSInstalledProductCheckPanel extends WizardPanel
{
	/**
	 * Status codes compared against m_productStatus; queryExit tests only FOUNDBUTOLDER,
	 * FOUNDBUTHOTFIXEDBUTOLDADDON and FOUNDBUTNEWERBUTHOTFIXABLE.
	 */
	public static final int	PRODUCTSTATUS_NOTFOUND					= 1;
	public static final int	PRODUCTSTATUS_FOUNDBUTNOTHOTFIXABLE		= 2;
	public static final int	PRODUCTSTATUS_FOUNDBUTOLDER				= 3;
	public static final int	PRODUCTSTATUS_FOUNDBUTHOTFIXED			= 4;
	public static final int	PRODUCTSTATUS_FOUNDBUTNEWER				= 5;
	public static final int	PRODUCTSTATUS_FOUNDLIBRARYNOTFOUND		= 6;
	public static final int	PRODUCTSTATUS_FOUNDBUTHOTFIXEDBUTOLDADDON = 7;
	public static final int	PRODUCTSTATUS_FOUNDBUTNEWERBUTHOTFIXABLE= 9;
	public static final int	PRODUCTSTATUS_FOUNDBUTOLDERBUILDNUMBER 	= 10;
	private static final int	PRODUCTSTATUS_FOUNDBUTTOOOLD 			= 11;
	private static final int	PRODUCTSTATUS_FOUNDBUTNEEDUPDATE 		= 12;
	
	/**
	 * Action codes held in m_selectedAction; queryExit and exited branch on APPLY_HOTFIX,
	 * CHOOSE_ANOTHER and DO_NOT_UPDATE.
	 */
	public static final int	ACTION_FINISH 							= 1;
	public static final int	ACTION_APPLY_HOTFIX		 				= 2;
	public static final int	ACTION_CHOOSE_ANOTHER 					= 3;
	public static final int ACTION_DO_NOT_UPDATE                    = 4;

	/**
	 * Id of the wizard bean that queryEnter requires to be a GSInstalledProductFinderAction; a
	 * null or blank id makes queryEnter refuse entry.
	 */
	private String	m_finderBeanId;
	/**
	 * Lower bound for an acceptable installed version; its short version string also fills the {0}
	 * slot of most warnings.
	 */
	private GSProductVersion m_minimumProductVersion;
	/**
	 * Version the hotfix targets: sets the product-identity check, the newer/equal/older decision
	 * and, on macOS, the expected ArchiCAD bundle name.
	 */
	private GSProductVersion m_hotfixProductVersion;
	/**
	 * Used only when the installed version is below the minimum, to choose between the "too old"
	 * and "needs update" warnings.
	 */
	private GSProductVersion m_releaseProductVersion;
	/**
	 * Replaced by the finder's product each time queryEnter succeeds; while null,
	 * getProductLocation returns null on macOS and "" elsewhere.
	 */
	private GSInstalledProduct m_product;
	/**
	 * Application base name; ".app" or ".exe" is appended, and the exact value "ArchiCAD" turns on
	 * extra bundle and add-on handling.
	 */
	private String	m_searchProduct;
	/**
	 * Set only through setProductStatus; read only by queryExit.
	 */
	private int	m_productStatus;
    private int m_selectedAction;
	/**
	 * When true, exited writes the install location and queryExit also handles the choose-another
	 * and do-not-update actions.
	 */
	private boolean m_showDoNotUpdateOption = false;
	private boolean m_showWarningNextBIMServerPanel = false;
	/**
	 * Folder typed by the user for ACTION_CHOOSE_ANOTHER; on macOS it may be an HFS-style path
	 * containing ':'.
	 */
	private String m_AnotherLocation = "";
	/**
	 * Id of the warning panel; every lookup of it casts the found bean to GSWelcomePanel.
	 */
	private String m_wrongHotfixDestinationPanelId="";

    public String getFinderBeanId()
    {
        return m_finderBeanId;
    }

    public void setFinderBeanId(String finderBeanId)
    {
        m_finderBeanId = finderBeanId;
    }

    public GSProductVersion getMinimumProductVersion()
    {
        return m_minimumProductVersion;
    }

    public void setMinimumProductVersion(GSProductVersion minimumProductVersion)
    {
        m_minimumProductVersion = minimumProductVersion;
    }

    public GSProductVersion getHotfixProductVersion()
    {
        return m_hotfixProductVersion;
    }

    public void setHotfixProductVersion(GSProductVersion hotfixProductVersion)
    {
        m_hotfixProductVersion = hotfixProductVersion;
    }

    public GSProductVersion getReleaseProductVersion()
    {
        return m_releaseProductVersion;
    }

    public void setReleaseProductVersion(GSProductVersion releaseProductVersion)
    {
        m_releaseProductVersion = releaseProductVersion;
    }

    public GSInstalledProduct getProduct()
    {
        return m_product;
    }

    public void setProduct(GSInstalledProduct product)
    {
        m_product = product;
    }

	public String getSearchProduct()
	{
		return m_searchProduct;
	}

	public void setSearchProduct(String searchProduct)
	{
		m_searchProduct = searchProduct;
	}

    public void setProductStatus( int productStatus )
    {
        m_productStatus = productStatus;
    }

    public int getProductStatus()
    {
        return m_productStatus;
    }    

    public void setSelectedAction( int selectedAction )
    {
        m_selectedAction = selectedAction;
    }

    public int getSelectedAction()
    {
        return m_selectedAction;
    }

	public void setShowDoNotUpdateOption( boolean showDoNotUpdateOption )
	{
		m_showDoNotUpdateOption = showDoNotUpdateOption;
	}

	public boolean isShowDoNotUpdateOption( )
	{
		return m_showDoNotUpdateOption;
	}

	public void setShowWarningNextBIMServerPanel( boolean showWarningNextBIMServerPanel )
	{
		m_showWarningNextBIMServerPanel = showWarningNextBIMServerPanel;
	}

	public boolean isShowWarningNextBIMServerPanel( )
	{
		return m_showWarningNextBIMServerPanel;
	}

	public void setAnotherLocation( String anotherLocation )
	{
		m_AnotherLocation = anotherLocation;
	}

	public String getAnotherLocation()
	{
		return m_AnotherLocation;
	}

    public void setWrongHotfixDestinationPanelId(String wrongHotfixDestinationPanelId)
    {
        m_wrongHotfixDestinationPanelId = wrongHotfixDestinationPanelId;
    }

    public String getWrongHotfixDestinationPanelId()
    {
        return m_wrongHotfixDestinationPanelId;
    }

	/**
	 * On macOS, registers GSMacUtilsService with GSServiceManager while the wizard is built;
	 * service and I/O failures are only logged, so the build continues.
	 */
	public void build( WizardBuilderSupport support )
	{
		super.build( support );

		try
		{
			if( OS.isMacOSX() )
			{
				try
				{
					GSServiceManager.getServiceManager().putService( GSMacUtilsService.class.getName(), support );
				}
				catch ( GSServiceException gssex )
				{
					logEvent( this, "err", gssex );
				}
			}
		}
		catch ( IOException ioex )
		{
			logEvent( this, "err", ioex );
		}
	}

	/**
	 * Returning false keeps the wizard from entering this panel; the finder's product may itself
	 * be null, which the location getters then handle.
	 */
	public boolean queryEnter(WizardBeanEvent event)
	{
		if( m_finderBeanId == null || m_finderBeanId.trim().length() == 0 )
		{
			logEvent( this, "err", "The finder bean id property is not specified." );
			return false;
		}

		WizardBean finder = getWizardTree().findWizardBean( m_finderBeanId );

		if( finder == null || !( finder instanceof GSInstalledProductFinderAction ) )
		{
			logEvent( this, "err", "The specified finder bean is not found." );
			return false;
		}

		m_product = ( (GSInstalledProductFinderAction)finder ).getProduct();
	
		return true;
	}

	/**
	 * Writes installLocation only with the do-not-update option on and a different action chosen;
	 * with the option off this panel never writes it.
	 */
	public void exited(WizardBeanEvent event) // set up installLocation
	{
		if ( isShowDoNotUpdateOption() && ( m_selectedAction != ACTION_DO_NOT_UPDATE ))
		{
			setProductInstallLocation();
		}
	}

	/**
	 * Returning false keeps the user on this panel; the first branch returns directly, while the
	 * newer-but-hotfixable branch falls through to the option handling below.
	 */
	public boolean queryExit( WizardBeanEvent evt )
	{
		// Hotfix destination selection
		if( ( ( m_productStatus == PRODUCTSTATUS_FOUNDBUTOLDER ) ||( m_productStatus == PRODUCTSTATUS_FOUNDBUTHOTFIXEDBUTOLDADDON ) ) &&
			( m_selectedAction == ACTION_APPLY_HOTFIX ) )
		{
			// With the do-not-update option, a valid found location hides the warning panel and
			// lets the user leave; an invalid one blocks exit.
			if( isShowDoNotUpdateOption() )
			{
				if( validateDestination() )
				{
					WizardBean wizardBean = getWizardTree().findWizardBean( m_wrongHotfixDestinationPanelId );
					GSWelcomePanel	wrongHotfixDestinationPanel = (GSWelcomePanel) wizardBean;
					wrongHotfixDestinationPanel.setActive( false );
				}
				else
					return false;
	
				return true;
			}

			return validateDestination();
		}
		
        // For Warning message further update possibility
		if( m_productStatus == PRODUCTSTATUS_FOUNDBUTNEWERBUTHOTFIXABLE &&
			( m_selectedAction == ACTION_APPLY_HOTFIX ) )
		{
			if( !validateDestination() )
				return false;

			WizardBean wizardBean = getWizardTree().findWizardBean( m_wrongHotfixDestinationPanelId );
			GSWelcomePanel	wrongHotfixDestinationPanel = (GSWelcomePanel) wizardBean;
			String	message = myResolveString( "$L(GR_Strings, GSInstalledProductCheckPanel.descriptionProductFoundButNewerIFC)", getSearchProduct(), getProductLocation( ) );
			message = message.replaceAll( "\n", "\n\n" );
			message += "\n\n";
			message += resolveString( "$L(GR_Strings, GSHotfixDestinationPanel.warningNewerProductIFC, $P(displayName))" );
			message = message.replaceAll( "\n", "<br>" );

			wrongHotfixDestinationPanel.setNavigationOptions( 0 );
			wrongHotfixDestinationPanel.setText( message );
			wrongHotfixDestinationPanel.setActive( true );

			// Turn off the warning display
			wizardBean = getWizardTree().findWizardBean( "turnoffwronghotfixdestinationpanelwizardbean" );
			wizardBean.setActive( false );
		}

		// Reached for every status and action not returned from above, including the
		// newer-but-hotfixable case after its warning is prepared.
		if( isShowDoNotUpdateOption() )
		{
			if ( m_selectedAction == ACTION_CHOOSE_ANOTHER )
			{
				// For another folder, validateAnotherDestination decides whether exit is allowed
				// and may itself activate a warning.
				return validateAnotherDestination( );
			}

			if (m_selectedAction == ACTION_DO_NOT_UPDATE )
			{
				// Declining the update hides any warning left from an earlier attempt.
				WizardBean wizardBean = getWizardTree().findWizardBean( m_wrongHotfixDestinationPanelId );
				GSWelcomePanel	wrongHotfixDestinationPanel = (GSWelcomePanel)wizardBean;
				wrongHotfixDestinationPanel.setActive( false );
			}
		}

		return true;
	}

	/**
	 * Uses the user's folder for CHOOSE_ANOTHER and the found product's folder otherwise. On macOS
	 * an HFS path is converted to Unix style, but stays unchanged if the service cannot be
	 * obtained. The result goes into the installLocation property of the bean at "/product.xml",
	 * and a service failure is only logged.
	 */
	private void setProductInstallLocation( )
	{
		String	productLocation = m_selectedAction == ACTION_CHOOSE_ANOTHER ? m_AnotherLocation : getProductLocation();
		String	destination = productLocation;

		if ( OS.isMacOSX() && ( productLocation.indexOf(':') != -1) )
		{
			GSMacFileUtilsService	mfService = null;

			try
			{
				mfService = (GSMacFileUtilsService)GSServiceManager.getServiceManager().getService( GSMacFileUtilsService.NAME, this );
			}
			catch ( GSServiceException gssex )
			{
				logEvent( this, "err", gssex );
			}

			if ( mfService != null )
			{
				destination = mfService.toUnxStylePath( productLocation );
			}
		}

		String	location = destination;

		try
		{
			( (ProductService)getService( "productService" ) ).setProductBeanProperty( "/product.xml", null, "installLocation", location );
		}
		catch ( ServiceException sex )
		{
			logEvent( this, "err", sex );
		}
	}

	/**
	 * Both arguments are the same string because validateDestinationImpl derives the converted
	 * destination itself from productLocation.
	 */
	private boolean validateDestination( )
	{
		String	productLocation = getProductLocation();
		String	destination = productLocation;

		return validateDestinationImpl( destination, productLocation );
	}

	// Validates the other location chosen by the user and checks the product found there
	private boolean validateAnotherDestination( )
	{
		String	productLocation = m_AnotherLocation;
		String	destination = productLocation;

		boolean validate = validateDestinationImpl( destination, productLocation );
		if ( validate == false )
		{
			return false;
		}

		// Conversion is repeated because validateDestinationImpl cannot return the Unix-style path
		// it computed through its String parameter.
		if ( OS.isMacOSX() && ( productLocation.indexOf(':') != -1) )
		{
			GSMacFileUtilsService	mfService = null;

			try
			{
				mfService = (GSMacFileUtilsService)GSServiceManager.getServiceManager().getService( GSMacFileUtilsService.NAME, this );
			}
			catch ( GSServiceException gssex )
			{
				logEvent( this, "err", gssex );
			}

			if ( mfService != null )
			{
				destination = mfService.toUnxStylePath( productLocation );
			}
		}

		File locationFolder = new File( destination );

		File application;
		String applicationName;
		if ( OS.isMacOSX() )
		{
			application = new File( locationFolder, m_searchProduct + ".app" );
			applicationName = m_searchProduct + ".app";

			// ArchiCAD bundles are named with the hotfix short version, for example "ArchiCAD " +
			// shortVersion + ".app", rather than the plain product name.
			if( m_searchProduct.equals("ArchiCAD") )
			{
				// Falls back to an "ArchiCAD SE <year>.app" (year 2010 or later) in the parent folder
				application = new File( locationFolder, m_searchProduct + " " + m_hotfixProductVersion.getShortVersionString() + ".app" );
				applicationName = m_searchProduct + " " + m_hotfixProductVersion.getShortVersionString() + ".app";

				// The first matching entry in the parent's listing order wins; application then
				// points into the parent folder, while locationFolder is still used to read the
				// installed product below.
				if( !application.exists() && locationFolder.getParentFile().exists() )
				{
					File[] files = locationFolder.getParentFile().listFiles();

					for( int i = 0; i < files.length; i++ )
					{
						String name = files[i].getName();
						if( name.startsWith( "ArchiCAD SE " ) && name.endsWith( ".app" ) )
						{
							// "ArchiCAD SE " has 12 characters and ".app" has 4, so "ArchiCAD SE
							// 2011.app" yields "2011"; only four-digit numbers of 2010 or more
							// qualify, and a parse failure leaves 0, which is rejected.
							String year_str = name.substring( 12, name.length() - 4 );
							if( year_str.length() == 4 )
							{
								int year = 0;
								try
								{
									year = Integer.parseInt( year_str );
								}
								catch( NumberFormatException e )
								{
									year = 0;
									// Not a year.
								}
								if( year >= 2010 )
								{
									application = files[i];
									applicationName = name;
									break;
								}
							}
						}
					}
				}
			}
		}
		else
		{
			application = new File( locationFolder, m_searchProduct + ".exe" );
			applicationName = m_searchProduct + ".exe";
		}

		// The warning panel is hidden first and turned back on only by the branches below that
		// need it.
		WizardBean wizardBean = getWizardTree().findWizardBean( m_wrongHotfixDestinationPanelId );
		GSWelcomePanel	wrongHotfixDestinationPanel = (GSWelcomePanel)wizardBean;
		wrongHotfixDestinationPanel.setActive( false );

		// Text shown in messages: HFS style on macOS when the service is available, otherwise the
		// string as the user entered it.
		String showLocationFolder = productLocation;
		if ( OS.isMacOSX() )
		{
			GSMacFileUtilsService 	mfService = null;

			try
			{
				mfService = (GSMacFileUtilsService)GSServiceManager.getServiceManager().getService( GSMacFileUtilsService.NAME, this );
			}
			catch ( GSServiceException gssex )
			{
				logEvent( this, "err", gssex );
			}

			if ( mfService != null )
			{
				showLocationFolder = mfService.toHfsStylePath( productLocation );
			}
		}

		if( application.exists() )
		{
			// A missing application, an unreadable product or a different product all fall through
			// to the "no product" warning at the end.
			GSInstalledProduct ip = GSInstalledProductFinder.createInstalledProduct( locationFolder );
			if( ip != null )
			{
				GSProductVersionComparator 		comparator = new GSProductVersionComparator();
				String									countryFilter = "";
				// The country filter is optional; an empty string means the check below is
				// skipped.
				WizardBean									tempWizardBean = getWizardTree().findWizardBean( "countryfilterwizardaction" );
				if( tempWizardBean != null )
				{
					CountryFilterWizardAction countryFilterWizardAction = (CountryFilterWizardAction)tempWizardBean;
					countryFilter = countryFilterWizardAction.getCountryFilter();
				}
				// Identity is first compared with an empty filter; only when that matches and a
				// filter is set is it compared again with the filter, and a mismatch warns about
				// an unsupported country.
				boolean	isSameProduct = comparator.isSameProduct( ip.getProductVersion(), getHotfixProductVersion(), "" );
				if( isSameProduct==true && !countryFilter.equals("") )
				{
					boolean goodForCountryFilter;
					isSameProduct = goodForCountryFilter = comparator.isSameProduct( ip.getProductVersion(), getHotfixProductVersion(), countryFilter );
					if( !goodForCountryFilter )
					{
						String message = myResolveString( "$L(GR_Strings, GSHotfixDestinationPanel.warningNotSupportedCountry)", getMinimumProductVersion().getShortVersionString(), ip.getProductVersion().getLanguage(), showLocationFolder );
						wrongHotfixDestinationPanel.setNavigationOptions( 5 );
						wrongHotfixDestinationPanel.setText( message );
						wrongHotfixDestinationPanel.setActive( true );
						return true;
					}
				}
				if( isSameProduct==true )
				{
					// Outcome by sign: below minimum gives "too old" if also below release, else
					// "needs update"; above hotfix gives "newer"; below hotfix, or equal while an
					// "applyhotfixtoself" bean exists, is accepted after a write check; equal
					// otherwise is treated as already hotfixed.
					int cmpResultMinimum = comparator.compare(ip.getProductVersion(),getMinimumProductVersion());
					int cmpResultHotfix = comparator.compare(ip.getProductVersion(),getHotfixProductVersion());
					int cmpResultRelease = comparator.compare(ip.getProductVersion(),getReleaseProductVersion());
					WizardBean applyHotfixToSelf = getWizardTree().findWizardBean( "applyhotfixtoself" );	
					if( cmpResultMinimum >= 0 )
					{
						if( cmpResultHotfix != 0 || applyHotfixToSelf !=null )
						{
							if( cmpResultHotfix > 0 )
							{
								String message = myResolveString( "$L(GR_Strings, GSHotfixDestinationPanel.warningNewerProduct)", getMinimumProductVersion().getShortVersionString(), showLocationFolder );					
								wrongHotfixDestinationPanel.setNavigationOptions( 5 );
								wrongHotfixDestinationPanel.setText( message );
								wrongHotfixDestinationPanel.setActive( true );
								return true;
							}
							else
							{
								// Repeats the write check of validateDestinationImpl on the
								// Unix-style destination before accepting the folder without a
								// warning.
								try
								{
									FileService 	fileService = (FileService)getService( "fileService" );
									fileService.validateFileName( destination );
									if( !isDirectoryWritable( fileService, destination ) )
									{
										showLocalizedErrorMessage( "com.installshield.product.i18n.ProductResources", "DestinationPanel.destinationDirectory", "notWritable", new String[] { destination } );
										return false;
									}
								}
								catch ( ServiceException sex )
								{
									showErrorMessage( LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "DestinationPanel.destinationDirectory"), sex.getMessage() );
									return false;
								}
								return true;
							}
						}
						else
						{
							// At the hotfix version, the folder is accepted only if foundOldAddOn
							// sees a version-check file with an older build; otherwise the
							// hotfixed warning is shown.
							if( !foundOldAddOn( getMinimumProductVersion().getBuildNumber(), destination ) )
							{
								String	message = myResolveString( "$L(GR_Strings, GSHotfixDestinationPanel.warningHotfixedProduct)", getMinimumProductVersion().getShortVersionString(), showLocationFolder );
								wrongHotfixDestinationPanel.setNavigationOptions( 5 );
								wrongHotfixDestinationPanel.setText( message );
								wrongHotfixDestinationPanel.setActive( true );
								return true;
							}
							else
							{
								try
								{
									FileService 	fileService = (FileService)getService( "fileService" );
									fileService.validateFileName( destination );
									if( !isDirectoryWritable( fileService, destination ) )
									{
										showLocalizedErrorMessage( "com.installshield.product.i18n.ProductResources", "DestinationPanel.destinationDirectory", "notWritable", new String[] { destination } );
										return false;
									}
								}
								catch ( ServiceException sex )
								{
									showErrorMessage( LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "DestinationPanel.destinationDirectory"), sex.getMessage() );
									return false;
								}

								// For ArchiCAD the folder is accepted but a notice about the older
								// add-on is also shown, using the same newline-to-<br> conversion
								// as queryExit.
								if( m_searchProduct.equals("ArchiCAD") )
								{ 
									/*
									 * Warn that the add-on found is older than
									 * the one the hotfix contains
									 */
										
									String	message = myResolveString( "$L(GR_Strings, GSInstalledProductCheckPanel.descriptionProductFoundButOlderAddOn)", getHotfixProductVersion().getShortVersionString(), Integer.toString(getHotfixProductVersion().getBuildNumber()), showLocationFolder );
									message += "\n\n";
									message += resolveString( "$L(GR_Strings, GSHotfixDestinationPanel.warningOlderAddOn)" );
											
									message = message.replaceAll( "\n", "<br>" );
									wrongHotfixDestinationPanel.setNavigationOptions( 0 );
									wrongHotfixDestinationPanel.setText( message );
									wrongHotfixDestinationPanel.setActive( true );
								}
								return true;
							}
						}
					}
					else if( cmpResultRelease < 0 )
					{
						String	 message = myResolveString( "$L(GR_Strings, GSHotfixDestinationPanel.warningTooOldProduct)", getMinimumProductVersion().getShortVersionString(), showLocationFolder );
						wrongHotfixDestinationPanel.setNavigationOptions( 5 );
						wrongHotfixDestinationPanel.setText( message );
						wrongHotfixDestinationPanel.setActive( true );
					}
					else
					{
						String	 message = myResolveString( "$L(GR_Strings, GSHotfixDestinationPanel.warningOldNeedUpdateProduct)", getMinimumProductVersion().getShortVersionString(), showLocationFolder );
						wrongHotfixDestinationPanel.setNavigationOptions( 5 );
						wrongHotfixDestinationPanel.setText( message );
						wrongHotfixDestinationPanel.setActive( true );
					}
					return true;
				}
			}
		}

		// The message also names the expected application file, such as the ".app" or ".exe" name
		// built above.
		String	message = myResolveString( "$L(GR_Strings, GSHotfixDestinationPanel.warningNoProduct)", getMinimumProductVersion().getShortVersionString(), showLocationFolder, applicationName );
		wrongHotfixDestinationPanel.setNavigationOptions( 5 );
		wrongHotfixDestinationPanel.setText( message );
		wrongHotfixDestinationPanel.setActive( true );
		return true;
	}

	/**
	 * Returns true at the first version-check file under destination whose version matches the
	 * VERSIONCHECKSECTIONWizardAction version but has a lower build number. A missing action or
	 * platform service gives false. Windows reads the file's version resource, and macOS reads the
	 * bundle's Info.plist.
	 */
	private boolean foundOldAddOn( int minimumBuildNumber, String destination )
	{
		WizardBean wizardBean = getWizardTree().findWizardBean( "VERSIONCHECKSECTIONWizardAction" );
		if( wizardBean==null )
			return false;
		
		VersionCheckWizardAction versionCheckWizardAction = (VersionCheckWizardAction)wizardBean;
		String[] versionCheckFiles = versionCheckWizardAction.getFiles();

		Win32Service ws = null;
		GSMacPropertyListService pls = null;
		String pListFilePath = "";
		
		if( ! OS.isMacOSX() )
		{
			try
			{
				ws = (Win32Service)getServices().getService( "win32Service" );
			}			
			catch ( ServiceException se )
			{
				return false;
			}
		}
		else
		{
			try
			{
				pls = (GSMacPropertyListService)GSServiceManager.getServiceManager().getService( GSMacPropertyListService.NAME, this );
			}
			catch ( GSServiceException gssex )
			{
				return false;
			}
		}

		// The searched list comes from GSFileListCache for destination, with filter applied for
		// each listed name together with the root path length.
		int relativeRootPathLength = destination.length();
		GSFileList fileList = GSFileListCache.getFileList( new File( destination ) )
			.filter( "_backup", relativeRootPathLength )
			.filter( "PreviousLP_XMLConverter", relativeRootPathLength )
			.filter( "Start BIM Server Control Center.app", relativeRootPathLength )
			.filter( "uninstaller.app", relativeRootPathLength )
			.filter( "JVM", relativeRootPathLength )
			.filter( "Files", relativeRootPathLength );

		for( int i = 0; i < versionCheckFiles.length; ++i )
		{
			File[] f = null;
			try
			{
			// On macOS version-check entries name bundles, so the Info.plist inside each bundle is
			// searched for; an ambiguous match skips that entry.
			if( ! OS.isMacOSX() )
				f = fileList.searchMore( new File( versionCheckFiles[ i ] ) );
			else
				f = fileList.searchMore( new File( versionCheckFiles[ i ] + "/Info.plist") );
			}
			catch( GSFileList.MulipleMatchesException e )
			{
				// no single match for this file name, skip it
				f = null;
			}

			if( f != null && ( f.length > 0 ) )
			{
				for( int j = 0; j < f.length; ++j )
				{
					if( ! OS.isMacOSX() )
					{
						String	foundFilePath = f[j].getAbsolutePath();
						try
						{
							// FileVersionMS holds major in the high 16 bits and minor in the low
							// 16 bits, so the action version is packed the same way: "30.5" gives
							// 30*65536+5 = 1966085, and a version without a dot uses minor 0. LS
							// is compared directly with the action's build number.
							int mostVersionOriginalFile = ws.getFixedFileInfo( foundFilePath ).getFileVersionMS();
							int leastVersionOriginalFile = ws.getFixedFileInfo( foundFilePath ).getFileVersionLS();
	
							String versionString = versionCheckWizardAction.getVersion();
							String versionStringMinor = "0";
							int posDot = versionString.indexOf(".");
							if( posDot != -1 )
							{
								versionStringMinor = versionString.substring( posDot + 1 );
								versionString = versionString.substring( 0, posDot );
							}
							int mostVersionHotfixFile = Integer.parseInt( versionString ) * 65536 + Integer.parseInt( versionStringMinor );
							int leastVersionHotfixFile = Integer.parseInt( versionCheckWizardAction.getBuildNumber() );
							if( mostVersionOriginalFile == mostVersionHotfixFile && leastVersionOriginalFile < leastVersionHotfixFile )
							{
								return true;
							}
						}
						catch ( ServiceException se )
						{
							// It should never fail
						}
					}
					else
					{
						pListFilePath = f[j].getAbsolutePath();
						
						GSMacPropertyList	propertyList = null;
						try
						{
							propertyList = pls.openPropertyList( pListFilePath );
						}
						catch ( IOException ioex )
						{
							// it should never fail
						}
						
						if( propertyList != null )
						{
							// Expects "major.minor.x (build)": "30.5.0 (4012)" gives 30, 5 and
							// 4012, which matches action version "30.05" with build "4100" because
							// parseInt reads "05" as 5, and 4012 < 4100 returns true. A string
							// without a second dot or parentheses is skipped.
							String	longVersionString = propertyList.getProperty( "/CFBundleShortVersionString" );
							
							// Parse the longVersionString
							int posDot = longVersionString.indexOf( "." );
							if( posDot != -1 )
							{
								String versionString = longVersionString.substring( 0, posDot );
								int posDot2 = longVersionString.indexOf( ".", posDot+1 );
								if( posDot2 != -1)
								{
									String versionStringMinor = longVersionString.substring( posDot+1, posDot2 );
									int posBeginBracket = longVersionString.lastIndexOf( "(" );
									int posEndBracket = longVersionString.lastIndexOf( ")" );
									if( posBeginBracket != -1 && posEndBracket != -1 )
									{
										String buildNumberString = longVersionString.substring( posBeginBracket+1, posEndBracket );
										int versionNum = 0; // e.g. 30
										int versionMinorNum = 0; // e.g. 05
										posDot = versionCheckWizardAction.getVersion().indexOf( "." );
										if( posDot == -1 )
										{
											versionNum = Integer.parseInt( versionCheckWizardAction.getVersion() );
										}
										else
										{
											versionNum = Integer.parseInt( versionCheckWizardAction.getVersion().substring( 0, posDot) );
											versionMinorNum = Integer.parseInt( versionCheckWizardAction.getVersion().substring( posDot+1 ) );
										}
										if( (Integer.parseInt(versionString) == versionNum) &&
											(Integer.parseInt(versionStringMinor) == versionMinorNum) &&
											(Integer.parseInt(buildNumberString) < Integer.parseInt( versionCheckWizardAction.getBuildNumber() )) )
										{
											return true;
										}
									}
								}
							}
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * Checks a candidate folder and shows a message for the first failure. On macOS an HFS path
	 * must name a mounted volume and is converted to Unix style; then blank paths, '!' characters,
	 * names the file service rejects and unwritable folders each return false. If the Mac service
	 * is unavailable, destination keeps the value passed in.
	 */
	private boolean	validateDestinationImpl( String destination, String productLocation )
	{
		if ( OS.isMacOSX() && ( productLocation.indexOf(':') != -1) )
		{
			GSMacFileUtilsService	mfService = null;

			try
			{
				mfService = (GSMacFileUtilsService)GSServiceManager.getServiceManager().getService( GSMacFileUtilsService.NAME, this );
			}
			catch ( GSServiceException gssex )
			{
				logEvent( this, "err", gssex );
			}

			if ( mfService != null )
			{
				String	volume = mfService.getVolumeFromHfsPath( productLocation );
				String[] volumes = mfService.listVolumes();
				String[] volumesNormalized = mfService.listVolumesNormalized();
				boolean	found = false;

				// Volume names are matched case-insensitively against the normalized list, at the
				// same index positions as the raw list.
				if ( volumes != null && volumes.length > 0 )
				{
					for ( int i = 0; i < volumes.length; ++i )
					{
						if ( volumesNormalized[i].equalsIgnoreCase( volume ) )
						{
							found = true;
							break;
						}
					}
				}

				if( !found )
				{
					try
					{
						getWizard().getServices().displayUserMessage(
							LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "DestinationPanel.destinationDirectory"),
							LocalizedStringResolver.resolve("GR_Strings", "GSDestinationPanel.invalidVolume"),
							4 );
					}
					catch ( ServiceException sex )
					{
						// A failure to display the message aborts the wizard with an Error instead
						// of returning.
						throw new Error( "Failed to show error message." );
					}

					return false;
				}
				destination = mfService.toUnxStylePath( productLocation );
			}
		}
		else
			destination = productLocation;

		if( StringUtils.isWhitespace( destination ) )
		{
			showLocalizedErrorMessage(	"com.installshield.product.i18n.ProductResources",
										"DestinationPanel.destinationDirectory",
										"DestinationPanel.specifyDirectory");

			return false;
		}

		if ( destination.indexOf( '!' ) != -1 )
		{
			String	title = LocalizedStringResolver.resolve( "com.installshield.product.i18n.ProductResources", "DestinationPanel.destinationDirectory" );
			String	message = LocalizedStringResolver.resolve( "GR_Strings", "GSDestinationPanel.invalidCharacter" );
			showErrorMessage( title, message );
			return false;
		}

		try
		{
			FileService 	fileService = (FileService)getService( "fileService" );
			fileService.validateFileName( destination );

			if( !isDirectoryWritable( fileService, destination ) )
			{
				showLocalizedErrorMessage( "com.installshield.product.i18n.ProductResources", "DestinationPanel.destinationDirectory", "notWritable", new String[] { destination } );
				return false;
			}
		}
		catch ( ServiceException sex )
		{
			showErrorMessage( LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "DestinationPanel.destinationDirectory"), sex.getMessage() );
			return false;
		}

		return true;
	}

	/* try to create and then remove the directory */
	private boolean isDirectoryWritable( FileService fileService, String directory )
	{
		try
		{
			if( fileService.fileExists( directory ) && !fileService.isDirectoryWritable( directory ) )
				throw new IOException( "Directory exists and its read-only" );

			ArrayList create = new ArrayList();
			ArrayList delete = new ArrayList();
			// Walks up the parents until an existing folder or a null parent is reached,
			// collecting the missing ones deepest first.
			for( String dir = directory; dir !=null && !fileService.fileExists( dir ); dir = fileService.getParent( dir ) )
				create.add( dir );

			Collections.reverse( create );
			for( Iterator ci = create.iterator(); ci.hasNext(); )
			{
				String dir = (String)ci.next();
				fileService.createDirectory( dir );
				delete.add( dir );
			}

			Collections.reverse( delete );
			for( Iterator di = delete.iterator(); di.hasNext(); )
			{
				fileService.deleteDirectory( (String) di.next() );
			}

			return true;
		}
		catch ( ServiceException sex )
		{
			logEvent( this, "wrn", sex.getMessage() );
		}
		catch ( IOException ioex )
		{
			logEvent( this, "wrn", ioex.getMessage() );
		}

		return false;
	}

	/**
	 * Placeholders are replaced literally with String.replace rather than by message formatting,
	 * so a null argument throws NullPointerException.
	 */
	private String myResolveString( String theString, String param1 )
	{
		String ret = resolveString( theString );
		ret = ret.replace( "{0}", param1 );

		return ret;
	}

	private String myResolveString( String theString, String param1, String param2 )
	{
		String ret = resolveString( theString );
		ret = ret.replace( "{0}", param1 );
		ret = ret.replace( "{1}", param2 );

		return ret;
	}

	private String myResolveString( String	theString, String param1, String param2, String param3 )
	{
		String ret = resolveString( theString );
		ret = ret.replace( "{0}", param1 );
		ret = ret.replace( "{1}", param2 );
		ret = ret.replace( "{2}", param3 );

		return ret;
	}

	/**
	 * Any display failure becomes an Error, ending the wizard rather than returning to the caller.
	 */
	private void showErrorMessage( String title, String message )
	{
		try
		{
			getWizard().getServices().displayUserMessage( title, message, 4 );
		}
		catch ( ServiceException sex )
		{
			throw new Error( "Failed to show error message." );
		}
	}

	private void showLocalizedErrorMessage( String bundle, String title, String message )
	{
		try
		{
			getWizard().getServices().displayUserMessage( LocalizedStringResolver.resolve(bundle, title), LocalizedStringResolver.resolve(bundle, message), 4 );
		}
		catch ( ServiceException sex )
		{
			throw new Error( "Failed to show error message." );
		}
	}

	private void showLocalizedErrorMessage( String bundle, String title, String messageId, String[] messageArguments )
	{
		try
		{
			getWizard().getServices().displayUserMessage( LocalizedStringResolver.resolve(bundle, title),
							LocalizedStringResolver.resolve(bundle, messageId, messageArguments),
							4 );
		}
		catch ( ServiceException sex )
		{
			throw new Error( "Failed to show error message." );
		}
	}

	/**
	 * Gives an HFS-style path on macOS for display and validation, and the native absolute path
	 * elsewhere; getRealProductLocation always gives the native form.
	 */
	public String getProductLocation()
	{
		if( OS.isMacOSX() )
			return getProductLocationImplMac();
		else
			return getProductLocationImpl();
	}

	public String getRealProductLocation()
	{
		return getProductLocationImpl();
	}

	/**
	 * Returns null without a product and falls back to the native absolute path when the Mac file
	 * service is unavailable.
	 */
	private String getProductLocationImplMac()
	{
		GSInstalledProduct product = getProduct();
		if ( product != null )
		{
			GSMacFileUtilsService	mfService = null;

			try
			{
				mfService = (GSMacFileUtilsService)GSServiceManager.getServiceManager().getService( GSMacFileUtilsService.NAME, this );
			}
			catch ( GSServiceException gssex )
			{
				logEvent( this, "err", gssex );
			}

			if ( mfService != null )
			{
				return mfService.toHfsStylePath( product.getProductInstallLocation().getAbsolutePath() );
			}
			else
			{
				return getProductLocationImpl();
			}
		}
		else
		{
			return null;
		}
	}

	/**
	 * Returns an empty string rather than null when no product was found.
	 */
	private String getProductLocationImpl()
	{
		GSInstalledProduct product = getProduct();
		if ( product != null )
		{
			return product.getProductInstallLocation().getAbsolutePath();
		}
		else
		{
			return "";
		}
	}

}
