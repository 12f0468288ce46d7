package com.bellano.ishield;

import com.bellano.util.OS;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

import java.io.File;

/**
 * Finds the ArchiCAD that a VBE hotfix goes into and points the file replace section (the product
 * bean fileReplaceSectionId) at its folder. The target is the first of archiCADLocations (resolved)
 * that holds ArchiCAD: "ArchiCAD.exe" in it, on macOS the location itself being an ".app" bundle.
 * An empty target means no ArchiCAD was found.
 */
public class SetFileReplaceSectionInArchiCADTargetWizardAction extends WizardAction
{
	private String[] archiCADLocations = new String[0];
	private String fileReplaceSectionId = "";
	private String target = "";

	public void execute( WizardBeanEvent event )
	{
		setFileReplaceSectionImp();
	}

	public void setFileReplaceSectionImp()
	{
		// Cleared first so that a second run finds its own target and does not stop the loop at
		// once with the old one.
		target = "";
		// The search stops at the first hit, so the order of archiCADLocations is the order of
		// preference.
		for ( int i = 0; i < archiCADLocations.length && target.equals( "" ); i++ )
		{
			String location = resolveString( archiCADLocations[i] );
			// On macOS the location is the bundle itself; elsewhere it is the folder that holds
			// ArchiCAD.exe.
			File archiCAD = OS.isMacOSX() ? new File( location ) : new File( location, "ArchiCAD.exe" );
			// On macOS a location that exists but is not an ".app" is skipped.
			if ( archiCAD.exists() && ( !OS.isMacOSX() || location.endsWith( ".app" ) ) )
				target = archiCAD.getAbsolutePath();
		}
		// The section is left as it is when no ArchiCAD was found or no section id is set;
		// getTarget still tells which case happened.
		if ( target.equals( "" ) || fileReplaceSectionId.equals( "" ) )
			return;
		try
		{
			ProductService productService = (ProductService) getService( "productService" );
			// The parent of the target: on Windows the folder holding ArchiCAD.exe, on macOS the
			// folder holding the bundle.
			productService.setProductBeanProperty( "/product.xml", fileReplaceSectionId, "installLocation", new File( target ).getParent() );
		}
		catch ( ServiceException e )
		{
			// The failure is logged, not thrown, so the wizard goes on.
			logEvent( this, "err", e );
		}
	}

	public String getTarget()
	{
		return target;
	}

	public String[] getArchiCADLocations()
	{
		return archiCADLocations;
	}

	public void setArchiCADLocations( String[] archiCADLocations )
	{
		this.archiCADLocations = archiCADLocations;
	}

	public String getFileReplaceSectionId()
	{
		return fileReplaceSectionId;
	}

	public void setFileReplaceSectionId( String fileReplaceSectionId )
	{
		this.fileReplaceSectionId = fileReplaceSectionId;
	}
}
