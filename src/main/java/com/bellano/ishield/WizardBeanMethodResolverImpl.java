/*
 * Resolves $WM(bean.method) tokens. The argument is first resolved for nested tokens and split at
 * its first dot into a bean ID and a method name. A few fixed pairs are answered directly: install
 * location and user dir on every platform, plus common program files, temp and uninstall
 * directories off Mac OS X. Any other pair is answered by finding the bean in the wizard tree and
 * calling the named no-argument method by reflection, returning its toString. invoke wraps
 * invokeWithValidation and turns any resolver error into an empty string.
 */
package com.bellano.ishield;

import com.bellano.ishield.services.GSWinRegistryUtilsService;
import com.bellano.util.OS;
import com.installshield.product.actions.UninstallerArchive;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.StringResolver;
import com.installshield.util.StringResolverException;
import com.installshield.util.StringResolverMethod;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.service.ServiceException;

import java.lang.reflect.Method;

/**
 * A string resolver function. The $WM token resolves 
 * to the result of calling <code>toString()</code> 
 * any method of a spelled-out bean. The $WM token 
 * has the following signature:
 * <p/>
 * $WM(beanName.methodName)
 * <p/>
 * $WM(colors.getBackground) = java.awt.Color[r=255,g=255,b=255]
 */
public class WizardBeanMethodResolverImpl extends StringResolverMethod
{
		private Wizard wizard;
		private GSWinRegistryUtilsService gswrs;

		
		/**
		* Zero-argument constructor required for all string resolver
		* methods implemented by subclassing StringResolverMethod.
		*/
		public WizardBeanMethodResolverImpl()
		{
			// Throwing here means only the two-argument constructor, which supplies the wizard and
			// the registry service, can create a working resolver.
			throw new Error ("This string resolver method cannot be added at buildtime. It must be added at runtime by the wizard.");
		}
		
		public WizardBeanMethodResolverImpl(Wizard wizard, GSWinRegistryUtilsService gswrs)
		{
			this.wizard = wizard;
			this.gswrs = gswrs;
		}
		
		public String getName()
		{
		    // The token name as written in strings, as in $WM(temp.directory).
		    return "WM";
		}
		
		public String invokeWithValidation(String[] args) throws StringResolverException
		{
		    if(args.length == 1)
		    {
					// resolve any nested tokens
		    	String s = new StringResolver().resolve(args[0]);
					
		    	// Split at the first dot: "install.location" gives bean ID install and method
		    	// location. With no dot, beanID is null and the method name is the whole string.
		    	int i = s.indexOf ('.');
					
		    	// first part is the bean ID
		    	String beanID;
	    		beanID = i == -1 ? null : s.substring (0, i);
					
		    	// second part is the method to invoke
		    	String beanMethod = s.substring (i + 1);
					
		    	// On Mac OS X only install.location and user.dir are answered directly; every
		    	// other pair goes through reflection.
		    	if (OS.isMacOSX())
		    	{
						if (beanID.equals("install") && beanMethod.equals("location"))
						{
								return "/Applications";                    
						}
						else if (beanID.equals("user") && beanMethod.equals("dir"))
						{
							try
							{
								java.io.File dummyFile;
								dummyFile = new java.io.File (
										WizardBeanMethodResolverImpl.class.getProtectionDomain ()
										.getCodeSource ()
										.getLocation ()
										.toURI ()
										.getPath ()
									);
								// The user directory is taken as the folder five levels above the
								// location this class was loaded from; a malformed URI gives an
								// empty string.
								String path = dummyFile.getParentFile ().getParentFile ().getParentFile ().getParentFile ().getParentFile ().getAbsolutePath ();     
								return path;                    
							} catch (java.net.URISyntaxException e)
							{
								return "";
							}
						}
				    	try
				    	{
					    	
					    	// find the bean with that ID
					    	WizardBean wizardbean;
					    	// getMethod with a null parameter list finds only a public no-argument
					    	// method. A missing bean or method, or a failing call, becomes a
					    	// StringResolverException carrying the original message.
					    	wizardbean = wizard.getWizardTree().findWizardBean(wizard.getWizardTree().getRoot(), beanID);
					    	
					    	// find the method in the target object
					    	Method method = wizardbean.getClass().getMethod(beanMethod, null);
					    	
					    	// invoke it
			
					    	return method.invoke(wizardbean, null).toString();
				    	}
				    	catch(Exception e)
				    	{
				        	throw new StringResolverException(e.getMessage());
				    	}			
		    	}
		    	
		    	else
		    	{
		    		if (beanID.equals("install") && beanMethod.equals("location"))
		    		{
							// Registry view: 32-bit by default, 64-bit when a
							// wow64mode64keywizardaction bean exists, or when a
							// for3264wizardaction bean exists and the OS is 64-bit.
							int wow64Mode = GSWinRegistryUtilsService.WOW64MODE_32KEY;
							if(wizard.getWizardTree().findWizardBean("wow64mode64keywizardaction") != null)
							{
								wow64Mode = GSWinRegistryUtilsService.WOW64MODE_64KEY;
							}
							else if(wizard.getWizardTree().findWizardBean("for3264wizardaction") != null)
							{
								if(gswrs.is64BitOS())
								{
									wow64Mode = GSWinRegistryUtilsService.WOW64MODE_64KEY;										
								}
							}
				    	String programFolder;
				    	programFolder = gswrs.getRegistryValue(
				    			GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE,
				    			wow64Mode,
				    			"SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\",
				    			"ProgramFilesDir",
				    			true );
				    	return programFolder;
		    		}
		    		else if (beanID.equals("commonprogramfiles") && beanMethod.equals("location"))
		    		{
		    			String commonProgramFiles;
		    			
		    			// System.getenv returns null when the variable is not set, so the token
		    			// can resolve to null.
		    			commonProgramFiles = System.getenv("commonprogramfiles");
		    			
		    			return commonProgramFiles;                    
		    		}
		    		else if(beanID.equals("user") && beanMethod.equals("dir"))
		    		{
		    			java.io.File dummyFile;
		    			// A relative file name resolves against the working directory, and cutting
		    			// at the last backslash, or at the last slash if there is none, leaves
		    			// that directory. For example, C:\work\dummy gives C:\work.
		    			dummyFile = new java.io.File("dummy");
		    			String path = dummyFile.getAbsolutePath();
		    			int pos = path.lastIndexOf('\\');
		    			if(pos == -1)
		    			{
		    				pos = path.lastIndexOf('/');
		    			}
		    			if(pos == -1)
		    			{
		    				return "";
		    			}
		    			path = path.substring(0, pos);
		    			return path;
		    		}
		
						// Windows temp dir
						else if (beanID.equals("temp") && beanMethod.equals("directory"))
						{
							return System.getProperty("java.io.tmpdir");                    
						}
						// Uninstaller dir
						else if (beanID.equals("uninstall") && beanMethod.equals("directory"))
						{
							
							// Reads the uninstaller archive's install location from the product
							// tree.
							return getUninstallerFolderName();
							
						}
		    		else
		    		{
				    	try
				    	{
					    	
					    	// find the bean with that ID
					    	WizardBean wizardbean;
					    	wizardbean = wizard.getWizardTree().findWizardBean(wizard.getWizardTree().getRoot(), beanID);
					    	
					    	// find the method in the target object
					    	Method method = wizardbean.getClass().getMethod(beanMethod, null);
					    	
					    	// invoke it
			
					    	return method.invoke(wizardbean, null).toString();
				    	}
				    	catch(Exception e)
				    	{
				        	throw new StringResolverException(e.getMessage());
				    	}
		    		}
		    	}
		    	
		    	
		    }
		    else
		    {
		    	// Any argument count other than one is an error.
		    	throw new StringResolverException("$WM expects one argument.");
		    }
		}
		
		/**
		 * A ServiceException from the product service gives an empty string.
		 */
		private String getUninstallerFolderName()
		{
			try
			{
			    ProductService service;
				service = (ProductService) wizard.getServices().getService("productService");
				UninstallerArchive ua;
				ua = (UninstallerArchive) service.getProductTreeProperty("/product.xml", "uninstallerArchive");
				return ua.getInstallLocation();
			} catch(ServiceException e)
			{
				
			}
				    	
	    	return "";			
		}
		
		public String invoke(String[] args)
		{
			try
			{
				return invokeWithValidation(args);
			} catch(StringResolverException e)
			{
				// Errors are swallowed here, so a bad token resolves to an empty string instead of
				// failing.
				return "";
			}
		}

}
