/*
 * Runs at installer startup to prepare the process and the Swing wizard window. execute first
 * installs a default handler that prints uncaught exceptions. On other systems than macOS it sets
 * user.home to USERPROFILE, and on macOS it writes an empty marker file, returning early if that
 * fails. For a Swing UI it then makes Next the default button, turns XP styling off under a
 * Turkish locale with the Windows look and feel, and registers itself as a listener on the whole
 * frame tree so that buttons added later cannot become default. Last, a daemon thread asks the
 * product service for the required bytes.
 */
package com.bellano.ishield;

import com.bellano.util.OS;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class GSStartUp extends WizardAction implements ContainerListener {

	public void build(WizardBuilderSupport support) {
		try {
			// These classes are loaded by name or reflection at run time, so they are added to the
			// built installer; GSStartUp$1 is the anonymous exception handler created in execute.
			support.putClass(RequiredBytesCounterThread.class.getName());
			support.putClass("sun.beans.editors.BoolEditor");
			support.putClass("sun.beans.editors.ByteEditor");
			support.putClass("sun.beans.editors.ColorEditor");
			support.putClass("sun.beans.editors.DoubleEditor");
			support.putClass("sun.beans.editors.FloatEditor");
			support.putClass("sun.beans.editors.FontEditor");
			support.putClass("sun.beans.editors.IntEditor");
			support.putClass("sun.beans.editors.LongEditor");
			support.putClass("sun.beans.editors.NumberEditor");
			support.putClass("sun.beans.editors.ShortEditor");
			support.putClass("sun.beans.editors.StringEditor");
			support.putClass("com.bellano.ishield.GSStartUp$1");
		}
		catch (java.io.IOException ioex) {
            		// On failure the error is logged and no later class in the list is added.
            		logEvent(this, "err", ioex);
		}
	}
	
	public void execute(WizardBeanEvent event) 
	{
		// Set up the exception handler
		Thread.setDefaultUncaughtExceptionHandler(new  Thread.UncaughtExceptionHandler()
         	{
            		// Serves every thread that has no handler of its own, printing the thread and
            		// the stack trace to standard output.
            		public void uncaughtException( Thread th, Throwable x )
            		{
            			System.out.println( "Thread: " + th );
            			x.printStackTrace();
            		}
         	});
         	
         	
         	// Make user.home match USERPROFILE
         	if (!OS.isMacOSX()) 
         	{
			// On every system but macOS user.home is replaced by USERPROFILE when the two differ,
			// ignoring case.
			String homeDir = System.getProperty( "user.home" );
			String userProfile = System.getenv("USERPROFILE");
		    if( !homeDir.equalsIgnoreCase( userProfile ) )
			{
				System.setProperty( "user.home", userProfile );
			}
         	} 
         	// Create a marker file signalling that the installer has started
         	else 
         	{
	       		// Opening and closing the stream leaves an empty file at this path, truncating any
	       		// file already there.
	       		String path = "/tmp/gsjavainstallerstarted";
	       		
	       		File dest;
	       		FileOutputStream out;
	       	    
	       		try 
	       		{
			       dest = new File(path);
				   out = new FileOutputStream(dest);
			       out.close();
			    }
				catch (IOException ex) 
				{
					// If the marker cannot be written, execute ends here and skips the button,
					// look and feel, listener and byte count steps below.
					return;
				}
         	}
		
		// Make the next button the default button
		if ( (getWizard().getUI()) instanceof SwingWizardUI )
		{
			SwingWizardUI wizardUI = (SwingWizardUI) getWizard().getUI();
			// The navigation controller returns components, so each is cast only after the JButton
			// check; Next becomes the root pane's default button, which Enter activates.
			if ( wizardUI.getNavigationController().next() instanceof JButton)
			{
				JButton jNextButton = (JButton) wizardUI.getNavigationController().next();
				jNextButton.getRootPane().setDefaultButton( jNextButton );
				jNextButton.setDefaultCapable( true );
			}
			if ( wizardUI.getNavigationController().back() instanceof JButton)
			{
				JButton jBackButton = (JButton) wizardUI.getNavigationController().back();
				// Back is made default capable but is not made the default button.
				jBackButton.setDefaultCapable( true );
			}
		}
		
		if ( (getWizard().getUI()) instanceof SwingWizardUI )
		{
			SwingWizardUI wizardUI = (SwingWizardUI) getWizard().getUI();
			
			// Only a Turkish default locale takes this branch.
			if (Locale.getDefault().getLanguage().equals("tr"))
			{	
				Class windowsLaf = null;
				
			  	try 
			  	{
					// Any failure to load the Windows look and feel class leaves windowsLaf null
					// and skips the rest.
					windowsLaf = Class.forName("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
						
				}
				catch (Throwable th) {}
				// Applies when the current look and feel is WindowsLookAndFeel or a subclass of
				// it.
				if (windowsLaf != null && windowsLaf.isAssignableFrom(UIManager.getLookAndFeel().getClass()))
				{
					try
					{
						Class xpStyle = Class.forName("com.sun.java.swing.plaf.windows.XPStyle");
						Method method = xpStyle.getDeclaredMethod("invalidateStyle", new Class[0]);
			
						// swing.noxp is set before the cached XP style is dropped through the
						// reflective static invalidateStyle call, then the frame's tree is
						// updated; isWindowsClassicLookAndFeel in GSSwingWizardUI treats a set
						// swing.noxp as classic. Any failure is ignored.
						System.setProperty("swing.noxp", "true");
							
						method.setAccessible(true);
						method.invoke(null, new Object[0]);
						SwingUtilities.updateComponentTreeUI(wizardUI.getFrame());
							
					}
					catch (Throwable th) {}
				}
			}
		}
		
		if ( (getWizard().getUI()) instanceof SwingWizardUI )
		{
			SwingWizardUI wizardUI = (SwingWizardUI) getWizard().getUI();
			// Puts the listener on the frame and each nested container; componentAdded carries it
			// on to containers added later.
			if ( wizardUI.getFrame() != null ) addContainerListener(wizardUI.getFrame(), this, true);
		}
		
        	RequiredBytesCounterThread th = new RequiredBytesCounterThread();
        	// As a daemon thread it does not keep the JVM running on exit.
        	th.setDaemon(true);
        	th.start();
	}

	private class RequiredBytesCounterThread extends Thread
	{
        	public void run()
        	{
        		ProductService ps = null;
        		try 
            		{
            			// If the lookup fails the error is logged, ps stays null and the thread
            			// ends.
            			ps = (ProductService) getServices().getService("productService");
        		}
        		catch (ServiceException sex) 
        		{
            			logEvent(this, "err", sex);
		}
		if ( ps != null )
		{
			try 
			{
				// Compute the required bytes of the product tree in the background
				ps.getRequiredBytes("/product.xml", ps.getProductTreeRoot("/product.xml")).getTotalBytes();
			}
			catch (ServiceException sex) 
			{
				logEvent(this, "err", sex);
			}
		}
        	}
	}

	public void componentAdded( ContainerEvent e ) 
	{
		Component c = e.getChild();
		// The JButton test comes first because a JButton is also a Container; an added container
		// gets the listener and its nested buttons lose default capability.
		if (c instanceof JButton) ((JButton)c).setDefaultCapable(false);
		else if (c instanceof Container) 
		{
			Container con = (Container) c;
			addContainerListener(con, this, true);
			setChildButtonsDefaultCapable(con, false);
		}
	}
	
	public void componentRemoved( ContainerEvent e ) 
	{
		Component c = e.getChild();
		// A removed container and its subtree stop being listened to.
		if (c instanceof Container) removeContainerListener((Container)c, this, true);
	}

	private static void addContainerListener( Container con, ContainerListener cl, boolean includeChildren ) 
	{
	    // Each nested container gets the same listener, with includeChildren passed down
	    // unchanged.
	    con.addContainerListener(cl);
	    if ( includeChildren ) 
	    {
	        for ( int i = 0; i < con.getComponentCount(); i++ ) 
	        {
	            if ( con.getComponent( i ) instanceof Container ) 
	            {
	                addContainerListener((Container)con.getComponent(i), cl, includeChildren);
	            }
	        }
	    }
	}

	private static void removeContainerListener( Container con, ContainerListener cl, boolean includeChildren ) 
	{
	    // Mirrors addContainerListener, removing the listener from each nested container.
	    con.removeContainerListener(cl);
	    if ( includeChildren ) 
	    {
	        for ( int i = 0; i < con.getComponentCount(); i++ ) 
	        {
	            if ( con.getComponent( i ) instanceof Container ) 
	            {
	                removeContainerListener((Container)con.getComponent(i), cl, includeChildren);
	            }
	        }
	    }
	}
	
	/**
	 * The boolean is the value given to every button in the subtree; it is not a recursion switch.
	 */
	private static void setChildButtonsDefaultCapable( Container con, boolean defaultCapable ) 
	{
	    	Component actComp;
	    	
	    	// Buttons are set and not entered, since JButton is a Container; only other containers
	    	// are searched further.
	    	for (int i = 0; i < con.getComponentCount(); i++ ) 
	    	{
	    		actComp = con.getComponent(i);
	    		if (actComp instanceof JButton) ((JButton)actComp).setDefaultCapable(defaultCapable);
	    		else if (actComp instanceof Container) setChildButtonsDefaultCapable((Container)actComp, defaultCapable);
	    	}
	}
}
