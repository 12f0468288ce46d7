/*
 * Removes an installed product's uninstall information when the wizard runs this action. It asks
 * for the uninstaller folder to be deleted on exit, then removes the product's entry and its
 * descendants from the installer's product registry. When fromWindowsRegistry is set, it also
 * deletes the product's key under the Windows Uninstall branch. Failures in each step are
 * swallowed, but a registry-service failure returns before the Windows step. build declares the
 * services that execute looks up.
 */
package com.bellano.ishield;

import com.bellano.ishield.services.GSWinRegistryUtilsService;
import com.bellano.util.OS;
import com.installshield.product.Product;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductTree;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.actions.UninstallerArchive;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.IOException;

public class DeleteInstallInformationWizardAction extends com.installshield.wizard.WizardAction
{
	/**
	 * Assigned in execute and read by DeleteChildrenIDs, which is only called after that
	 * assignment.
	 */
	RegistryService regService;
    /**
     * When true, execute also deletes the product's Windows Uninstall key after the
     * product-registry cleanup; set through setFromWindowsRegistry.
     */
    private boolean fromWindowsRegistry;

	public void execute( com.installshield.wizard.WizardBeanEvent event )
	{
		GSLogAll gsLogAll = null;
		// GSLogAll logging is optional: each log call below is skipped when no bean with id
		// gslogall is in the wizard tree.
		WizardBean wizardBean = getWizardTree().findWizardBean( "gslogall" );
		if( wizardBean != null )
			gsLogAll = (GSLogAll )wizardBean;
		if( gsLogAll != null )
			gsLogAll.log( "DeleteInstallInformationWizardAction (" + getBeanId() + ")" );

		String UninstallerFolderPath = resolveString( "$P(absoluteInstallLocation)" );
		String UninstallerFolderName = getUninstallerFolderName();
		// A name starting with / is taken as an absolute path and replaces the install location;
		// otherwise it is joined under it. For example, install location C:\App and name _uninst
		// give C:\App\_uninst, while /opt/app/_uninst is used unchanged.
		if( UninstallerFolderName.startsWith( "/" ) == true ) {
			UninstallerFolderPath = UninstallerFolderName;
		} else {
			UninstallerFolderPath += System.getProperty("file.separator") + UninstallerFolderName;
		}
		
		if( gsLogAll != null )
			gsLogAll.log( "DeleteInstallInformationWizardAction (" + getBeanId() + "): uninstallerfolder: " + UninstallerFolderPath );

		try
		{
			SystemUtilService ss = (SystemUtilService) getService( "systemUtilService" );
			// The system utility service is asked to delete the folder on exit rather than now; a
			// ServiceException is ignored and the action carries on.
			ss.deleteDirectoryOnExit( UninstallerFolderPath, true );
		} catch( ServiceException se )
		{
		}
		if( gsLogAll != null )
			gsLogAll.log( "DeleteInstallInformationWizardAction (" + getBeanId() + "): deleted uninstaller folder" );

		try
		{
			regService = (RegistryService )getService( "registryService" );

			String productID = GetProductID();
			// The UID is the product bean's key property, resolved through the $P() syntax with
			// the id from GetProductID.
			String productUID = resolveString( "$P(" + productID + ".key.UID)" );

			SoftwareObject[] softObj = regService.getSoftwareObjects( productUID );
			// Only the first matching software object is removed; an empty result skips the
			// product-registry step entirely.
			if( softObj.length > 0 )
			{
				regService.initializeRegistry();
				// Descendants are removed before the product entry itself, and both removals
				// happen between initializeRegistry and finalizeRegistry.
				DeleteChildrenIDs( softObj[0].getKey() );
				regService.removeSoftwareObject( softObj[0].getKey() );
				regService.finalizeRegistry();
				regService.initializeRegistry();
			}
		} catch( ServiceException se )
		{
			// Returning here also skips the Windows Uninstall key deletion and the remaining log
			// lines.
			return;
		}
        
        if( gsLogAll != null )
            gsLogAll.log( "DeleteInstallInformationWizardAction (" + getBeanId() + "): deleted from vpd" );
        
        if( fromWindowsRegistry == true ) {
            String productID = GetProductID();
            String productUID = resolveString( "$P(" + productID + ".key.UID)" );
            
            String key = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\";
            // Defaults to the 32-bit registry view. The presence of a bean with id
            // wow64mode64keywizardaction switches it to the 64-bit view.
            int wow64Mode = GSWinRegistryUtilsService.WOW64MODE_32KEY;
            if ( getWizardTree().findWizardBean( "wow64mode64keywizardaction" ) != null ) {
                wow64Mode = GSWinRegistryUtilsService.WOW64MODE_64KEY;
            }

            try {    
                // Deletes HKLM Uninstall\<productUID> in the chosen view; a GSServiceException
                // from the lookup or the delete is ignored, and the success log line still
                // follows.
                GSWinRegistryUtilsService gswrs = (GSWinRegistryUtilsService) GSServiceManager.getServiceManager().getService( GSWinRegistryUtilsService.NAME, this );
                
                // The key already ends in a backslash.
                gswrs.deleteKey( GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, wow64Mode, key + productUID );
            } catch ( GSServiceException gssex ) {
                
            }
            
            if( gsLogAll != null )
                gsLogAll.log( "DeleteInstallInformationWizardAction (" + getBeanId() + "): deleted from registry" );     
        }    
	}

	/**
	 * Recursively removes every descendant of objKey, depth first, so each child's own children
	 * are gone before the child is removed. A key that reports its own UID among its children is
	 * skipped, which keeps the recursion from calling itself on the same key. A ServiceException
	 * ends this level silently, leaving later siblings in place.
	 */
	private void DeleteChildrenIDs( SoftwareObjectKey objKey )
	{
		try
		{
			SoftwareObjectKey[] softObjKeys = regService.getSoftwareObjectKeysWithParent( objKey );
			for( int ii = 0; ii < softObjKeys.length; ii++ )
			{
				if( objKey.getUID().compareTo( softObjKeys[ii].getUID() ) != 0 )
				{
					DeleteChildrenIDs( softObjKeys[ii] );
					regService.removeSoftwareObject( softObjKeys[ii] );
				}
			}
		} catch( ServiceException se )
		{
		}
	}

	/**
	 * Reads the uninstaller archive's install location from the /product.xml product tree; returns
	 * an empty string if the product service throws.
	 */
	private String getUninstallerFolderName()
	{
		try
		{
			ProductService service = (ProductService )getService( "productService" );
			UninstallerArchive ua = (UninstallerArchive )service.getProductTreeProperty( "/product.xml", "uninstallerArchive");
			return ua.getInstallLocation();
		} catch( ServiceException e )
		{
		}
		return "";
	}
	
	/**
	 * The product id is the bean id of the software object tree's root, which is cast to Product;
	 * a ServiceException yields an empty string.
	 */
	private String GetProductID()
	{
		try
		{
			ProductService ps = (ProductService )getService( "productService" );
			ProductTree t = ps.getSoftwareObjectTree( "/product.xml", null );
			ProductBean root = t.getRoot();

			Product product = (Product )root;

			String productID = product.getBeanId();
			return productID;
		} catch( ServiceException e )
		{
		}
		return "";
	}

	/**
	 * Declares the three InstallShield services that execute fetches and bundles the
	 * GSServiceManager classes. Unless the build runs on macOS, it also registers the Windows
	 * registry service. IOException and GSServiceException are logged, not thrown.
	 */
	public void build( com.installshield.wizard.WizardBuilderSupport support )
	{
		support.putRequiredService( "productService" );
		support.putRequiredService( "registryService" );
		support.putRequiredService( "systemUtilService" );
        
        try {
            GSServiceManager.putClasses( support );
		
            if( OS.isMacOSX() == false ) {
                try {
			        GSServiceManager.getServiceManager().putService( GSWinRegistryUtilsService.NAME, support );
                } catch( GSServiceException gssex ) {
                    logEvent( this, "err", gssex);
                }
            }
        } catch ( IOException ioex ) {
            logEvent( this, "err", ioex );
        }
	}

    public void setFromWindowsRegistry( boolean fromWindowsRegistry ) {
        this.fromWindowsRegistry = fromWindowsRegistry;
    }

    public boolean isFromWindowsRegistry() {
        return fromWindowsRegistry;
    }
}
