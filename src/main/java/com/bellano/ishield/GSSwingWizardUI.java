/*
 * Swing wizard window with a custom label panel beside the navigation buttons, locale dependent
 * default fonts and extra steps on exit. The constructor builds the custom panel and label, and
 * createNavigationController puts that panel west of the buttons and gives its labels the default
 * font. getDefaultFont chooses the font name from the OS, the default locale and four properties:
 * the override flag, the automatic override flag and the Japanese and Korean font names. exit
 * skips the confirm prompt when the current bean has nothing after it, and exitImpl logs through
 * the gslogall bean, finishes an automatic hotfix log, and on macOS detaches the authentication
 * service before the wizard exits.
 */
package com.bellano.ishield;

import com.bellano.ishield.services.GSMacAuthenticationService;
import com.bellano.util.OS;
import com.installshield.util.FontDef;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardTreeIterator;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Modifies some default behavior of the superclass.
 */

public class GSSwingWizardUI extends SwingWizardUI implements ActionListener
{
  /**
   * Set in createNavigationController and compared by identity in actionPerformed.
   */
  private JButton backButton;
  private JButton nextButton;
  private JButton cancelButton;

  /** Custom panel that allows the implementor of a UI to add additional UI components to the wizard UI, like a custom panel. */
  private JPanel m_jCustomPanel;

  /** Custom label that allows the implementor of a UI to add additional UI components to the wizard UI, like a custom label. */
  private JLabel m_jCustomLabel;

  /**
   * initComponents sets the override flag to true; the automatic flag starts false and the two
   * font names start null.
   */
  private boolean m_FontOverrideEnabled;
  private boolean m_FontAutomaticOverride;
  private String m_JapaneseFont;
  private String m_KoreanFont;

  /**
   * Builds the custom panel and label that createNavigationController later adds.
   */
  public GSSwingWizardUI()
  {
    initComponents();
  }

  public JPanel getCustomPanel()
  {
    return m_jCustomPanel;
  }

  public JLabel getCustomLabel()
  {
    return m_jCustomLabel;
  }


  @Override
  public void build(WizardBuilderSupport support) {
	  super.build(support);
	  try {
          // exitImpl casts a bean to FinishAutoHotfixLog, so that class is added to the installer;
          // failure is logged.
          support.putClass("com.bellano.ishield.FinishAutoHotfixLog");
      }
      catch (IOException ioException) {
          support.logEvent(this, "err", ioException);
      }
  }

  @Override
  public FontDef getDefaultFont()
  {

	FontDef fntDef = super.getDefaultFont();
	
	try
	{
		// Off Windows, with automatic override off, the name comes from a new JLabel's font only
		// when the override flag is set. With it on, it comes from there unless the language is
		// one of those listed, such as ja giving the superclass font and fr the JLabel font. Style
		// and size always stay those of the superclass font.
		String os = System.getProperty("os.name");
		
		if (!os.startsWith("Windows"))
		{
			if (!m_FontAutomaticOverride)
			{
				if ( m_FontOverrideEnabled )
				{
					// A new JLabel is made just to read the current look and feel's label font
					// name.
					if ( fntDef != null && new JLabel().getFont() != null) fntDef = new FontDef( new JLabel().getFont().getName(), fntDef.getStyle(), fntDef.getSize() );
				}			
			}
			else if (!java.util.Locale.getDefault().getLanguage().equals("ja") && 
					!java.util.Locale.getDefault().getLanguage().equals("zh") && 
					!java.util.Locale.getDefault().getLanguage().equals("ko") && 
					!java.util.Locale.getDefault().getLanguage().equals("zh_TW") && 
					!java.util.Locale.getDefault().getLanguage().equals("el")&& 
					!java.util.Locale.getDefault().getLanguage().equals("ru") && 
					!java.util.Locale.getDefault().getLanguage().equals("en_TR_GS") && 
					!java.util.Locale.getDefault().getLanguage().equals("tr"))
			{
				if ( fntDef != null && new JLabel().getFont() != null) fntDef = new FontDef( new JLabel().getFont().getName(), fntDef.getStyle(), fntDef.getSize() );
			}
		}
		else // windows
		{
			// On Windows the Japanese or Korean font name is used only when set, not empty and the
			// language matches; one language can match at most one of the two.
			if ( m_JapaneseFont != null && !m_JapaneseFont.equals("") && java.util.Locale.getDefault().getLanguage().equals("ja") )
			{
				fntDef = new FontDef( m_JapaneseFont, fntDef.getStyle(), fntDef.getSize() );
			}
			if ( m_KoreanFont != null && !m_KoreanFont.equals("") && java.util.Locale.getDefault().getLanguage().equals("ko") ) 
			{
				fntDef = new FontDef( m_KoreanFont, fntDef.getStyle(), fntDef.getSize() );
			}
		}
	}
	catch ( Exception ex ) {
		// Any exception is printed and the font as chosen up to that point is returned.
		System.out.println( "Exception 1: " + ex.getLocalizedMessage() );
		System.out.println( "Exception 1: " + ex.getMessage() );
	}
	return fntDef;
  }

  /**
  * Overridden to do nothing.
  */
  public void setWizardColors() {}
  
  /**
  * Overridden to add the custom panel to the left of the button panel.
  */
  protected AWTWizardUI.NavigationController createNavigationController()
  {
	 try
	 {
    	// The cast to JPanel expects the superclass controller to be a panel; the custom panel
    	// goes on its west side.
    	AWTWizardUI.NavigationController navigationController = super.createNavigationController();
    	
    	if( navigationController != null)
      	{
	        JPanel jNavigationControllerPanel = (JPanel)navigationController;
	
    	    jNavigationControllerPanel.add(m_jCustomPanel, BorderLayout.WEST );
			jNavigationControllerPanel.setOpaque(false);
			// Each JLabel in the custom panel gets the default font, calling getDefaultFont three
			// times per label.
			for ( int i=0; i<m_jCustomPanel.getComponentCount(); i++ )
			{
				if ( m_jCustomPanel.getComponent(i) instanceof JLabel ) m_jCustomPanel.getComponent(i).setFont(new Font( getDefaultFont().getName(), getDefaultFont().getStyle(), getDefaultFont().getSize() ) );
			}

			// Buttons are opaque only under the Windows classic look, see
			// isWindowsClassicLookAndFeel, and transparent otherwise.
			boolean wcl = isWindowsClassicLookAndFeel();
	
			((JButton)navigationController.back()).setOpaque(wcl);
		    ((JButton)navigationController.cancel()).setOpaque(wcl);
	    	((JButton)navigationController.next()).setOpaque(wcl);
			backButton = (JButton)navigationController.back();
			cancelButton = (JButton)navigationController.cancel();
			nextButton = (JButton)navigationController.next();
    	}
	    return navigationController;
	 } catch ( Exception ex ) {
	 	System.out.println( "Exception 2: " + ex.getLocalizedMessage() );
	 	System.out.println( "Exception 2: " + ex.getMessage() );
	 	// Any exception is printed and no navigation controller is returned.
	 	return null;
	 }
  }

  public void actionPerformed( ActionEvent e )
  {
  	try
  	{
		// Whichever source the event has, it goes on to super.actionPerformed; any exception from
		// it is printed and swallowed.
		if( e.getSource() == cancelButton )
		{
		}
		else if( e.getSource() == nextButton )
		{
		}
		else if( e.getSource() == backButton )
		{
		}
		super.actionPerformed( e );
  	} catch ( Exception ex ) {
		System.out.println( "Exception 3: " + ex.getLocalizedMessage() );
		System.out.println( "Exception 3: " + ex.getMessage() );	
  	}
  }



  /**
  * Exit the wizard.
  */
  public void exit(int status)
  {
	  // If there is no next page there should be no prompt
	  WizardTreeIterator iterator = getWizard().getIterator();
	  // On the last bean getNext gives iterator.end(), so exitImpl runs with no prompt; otherwise
	  // confirmExit decides, and a refusal only restores the default cursor.
	  WizardBean currentBean = getWizard().getCurrentBean();
	  WizardBean nextBean = iterator.getNext(currentBean);

	  boolean exitWithoutPrompting = (nextBean == iterator.end());
	  if ( exitWithoutPrompting || confirmExit()) exitImpl( status );
	  else setDefaultCursor();
  }

	public void exitImpl(int status) 
	{
		if (getWizard() != null) 
		{
			GSLogAll gsLogAll = null;
			// Beans are found by id; a missing bean skips its step, and the casts expect the bean
			// types named here.
			WizardBean bean =
				getWizard().getWizardTree().findWizardBean("gslogall");
			if (bean != null)
			{
				gsLogAll = (GSLogAll)bean;
			}
			if (gsLogAll != null)
				{
					gsLogAll.log("Exiting from wizard: " + "(id=" + getWizard().getCurrentBean().getBeanId() + ")");
				}
				bean =
					getWizard().getWizardTree().findWizardBean(
						"play");
				if (bean != null) 
				{
					PlayHotfixWizardAction playHotfixAction =
						(PlayHotfixWizardAction)bean;
					// The hotfix log end line is written only when auto is exactly "YES" and the
					// log is not yet written, so it is not written twice.
					if (playHotfixAction.getAuto().equals("YES")) 
					{
						bean =
							getWizard().getWizardTree().findWizardBean("finishautohotfixlog");
						if (bean != null) 
						{
							FinishAutoHotfixLog finishLog = (FinishAutoHotfixLog)bean;
							if (!finishLog.getWritten())
								finishLog.writeLogEndMessage("");
						}
					}
				}
				
				// On macOS authentication is detached before the wizard exits.
				if (OS.isMacOSX()) detachAuth();
	
			getWizard().exit(status);
		}
	}

	private void detachAuth() 
	{
		WizardBean bean = getWizard().getWizardTree().findWizardBean("gslogall");
		// Without the gslogall bean the detach is skipped, because that bean is also passed to the
		// service lookup.
		if (bean == null) return;
	
		GSLogAll gsLogAll = null;
		if (bean != null)
			gsLogAll = (GSLogAll)bean;
		if (gsLogAll != null)
			gsLogAll.log("GSSwingWizardUI detach");
	
		GSMacAuthenticationService maService = null;
		try {
			// A GSServiceException leaves maService null, so the method returns without detaching.
			maService = (GSMacAuthenticationService) GSServiceManager.getServiceManager().getService(GSMacAuthenticationService.NAME, bean);
		} catch (GSServiceException gsEx) {
		}
	
		if (maService == null) return;
		maService.detach(true);
	}

  public boolean getFontOverrideEnabled()
  {
  	return m_FontOverrideEnabled;
  }

  public void setFontOverrideEnabled(boolean setting)
  {
		m_FontOverrideEnabled = setting;
  }
  
    public boolean getAutomaticFontOverride()
  {
  	return m_FontAutomaticOverride;
  }

  public void setAutomaticFontOverride(boolean setting)
  {
		m_FontAutomaticOverride = setting;
  }
  
    public String getJapaneseFont()
  {
  	return m_JapaneseFont;
  }

  public void setJapaneseFont(String jf)
  {
		m_JapaneseFont = jf;
  }
  
      public String getKoreanFont()
  {
  	return m_KoreanFont;
  }

  public void setKoreanFont(String koreanFont)
  {
		m_KoreanFont = koreanFont;
  }

  private void initComponents()
  {
  	try
  	{
  		// Font override starts enabled; the automatic override and font names stay unset.
  		m_FontOverrideEnabled=true;
        m_jCustomPanel = new JPanel();
        m_jCustomPanel.setOpaque(false);
        m_jCustomLabel = new JLabel();
        m_jCustomLabel.setForeground( Color.black );
        
        m_jCustomPanel.setLayout( new BorderLayout() );
        // A left padding of 9 sets the label off the edge, and the label sits at the top of the
        // panel.
        m_jCustomPanel.setBorder (BorderFactory.createEmptyBorder (0, 9, 0, 0));
        m_jCustomPanel.add(m_jCustomLabel, BorderLayout.NORTH);
        m_jCustomPanel.setForeground( Color.black );
    } catch ( Exception ex ) {
    	System.out.println( "Exception 4: " + ex.getLocalizedMessage() );
    	System.out.println( "Exception 4: " + ex.getMessage() );
    }
  }


	/**
	 * True for the Windows classic look, or for the Windows look when the XP theme is inactive or
	 * swing.noxp is set, as GSStartUp does for a Turkish locale.
	 */
	public static final boolean isWindowsClassicLookAndFeel()
	{
		LookAndFeel	lnf = UIManager.getLookAndFeel();
		if(lnf != null)
		{
			if(lnf.getClass().getName().endsWith("WindowsClassicLookAndFeel"))
				return true;
			if(lnf.getClass().getName().endsWith("WindowsLookAndFeel"))
			{
				if(!Boolean.TRUE.equals(Toolkit.getDefaultToolkit().getDesktopProperty("win.xpstyle.themeActive")) 
					|| System.getProperty("swing.noxp") != null)
					return true;
			}
		}
		return false;
	}

	@Override
	public void windowOpened(WindowEvent arg0) {
		// Sets and at once clears always-on-top on the newly opened window before the superclass
		// handling.
		arg0.getWindow().setAlwaysOnTop(true);
		arg0.getWindow().setAlwaysOnTop(false);
		super.windowOpened(arg0);
	}

}
