/*
 * Swing page of the summary panel: it shows the resolved summary text and turns the wizard's
 * navigation into a final step. On entry it disables Next and Back, switches the cancel control to
 * its finish type, and installs itself as the frame's window listener in place of the wizard UI.
 * Closing the window then logs, detaches the Mac authentication service on macOS and exits with
 * status 0. Showing and hiding the page swap the listener back and forth, so this handling applies
 * only while the page is visible.
 */
package com.bellano.ishield;

import com.bellano.ishield.services.GSMacAuthenticationService;
import com.bellano.util.OS;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.swing.SwingText;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;

import javax.swing.JButton;

public class SummaryPanelBellanoSwingImpl
    extends GSDefaultSwingWizardPanelImpl implements WindowListener, ActionListener, ComponentListener {

	/**
	 * ui and backButton are set in initialize, so entering and entered must run after it.
	 */
	private AWTWizardUI ui;	
	private JButton backButton;
	
  private SwingText text = null;

  public void entered(WizardBeanEvent wizardbeanevent) {

    backButton.setEnabled(false);
  }

  public void entering(WizardBeanEvent wizardbeanevent) {

    // Added on each entry and removed again by actionPerformed when Back is clicked.
    backButton.addActionListener(this);
    text.setText(resolveString(((SummaryPanelBellano)getPanel()).getSummary()));

    // Both helpers do nothing unless the UI is a SwingWizardUI; setFinishButtonEnabled also swaps
    // the window listener.
    setNextButtonEnabled(false);
    setFinishButtonEnabled(true);
  }

  private void setNextButtonEnabled(boolean enable) {
    if (getPanel().getWizard().getUI() instanceof SwingWizardUI) {
      SwingWizardUI wizardUI = (SwingWizardUI)getPanel().getWizard().getUI();
      if (wizardUI.getNavigationController().next() != null) {
        Component c = wizardUI.getNavigationController().next();
  	    // The state is changed and repainted only when it differs, which avoids a needless redraw.
  	    if (c.isEnabled() != enable) {
  	        c.setEnabled(enable);
  	        c.repaint();
  	    }
      }
    }
  }

  private void setFinishButtonEnabled(boolean enable) {
    // Enable/Disable the Finish button (cancel type 2 = finish, 1 = next)
    if (getPanel().getWizard().getUI() instanceof SwingWizardUI) {
      SwingWizardUI wizardUI = (SwingWizardUI)getPanel().getWizard().getUI();
		  if (wizardUI.getNavigationController().getCancelType() != (enable ? 2 : 1)) {
	      wizardUI.getNavigationController().setCancelType(enable ? 2 : 1);
		  }
    }
    // Passes !enable: enabling Finish makes this class the close handler, while disabling it
    // restores the wizard UI's handler.
    setWindowListener(!enable);
  }

  private void setWindowListener(boolean original) {
    if (getPanel().getWizard().getUI() instanceof SwingWizardUI) {
      SwingWizardUI wizardUI = (SwingWizardUI)getPanel().getWizard().getUI();
      Frame frame = wizardUI.getFrame();
      if (frame != null) {
        // Both listeners are removed first, so exactly one of them is attached afterwards however
        // often this runs.
        frame.removeWindowListener(wizardUI);
        frame.removeWindowListener(this);
        frame.addWindowListener(original ? wizardUI : this);
      }
    }
  }

  public void initialize(WizardBeanEvent wizardbeanevent) {
    super.initialize(wizardbeanevent);

    this.getContentPane().setLayout(new BorderLayout());
    this.getContentPane().add(text = new SwingText("", 1, true), BorderLayout.CENTER);
    text.getAccessibleContext().setAccessibleName(resolveString(getPanel().getDescription()));
    
	// The event's UI must be an AWTWizardUI and its Back control a JButton, or these casts throw.
	ui = (AWTWizardUI)wizardbeanevent.getUserInterface();
	backButton = (JButton)ui.getNavigationController().back();	
	addComponentListener(this);

  }

  public void actionPerformed(ActionEvent e) {
    backButton.removeActionListener(this);
  }

  public void build(WizardBuilderSupport support) {
    try {
      // required for Bellano implementation
      support.putClass(GSDefaultSwingWizardPanelImpl.class.getName());
    }
    catch(IOException ioex) {
      support.logEvent(this, "err", ioex);
    }
  }

  /**
   * WindowListener impl
   *
   */
  public void windowDeactivated(WindowEvent e) {
  }
  
  public void windowActivated(WindowEvent e) {
  }
  
  public void windowDeiconified(WindowEvent e) {
  }
  
  public void windowIconified(WindowEvent e) {
  }
  
  public void windowClosing(WindowEvent e) {
    GSLogAll gsLogAll = null;
    WizardBean wizardBean = getWizard().getWizardTree().findWizardBean("gslogall");
    if (wizardBean != null) gsLogAll = (GSLogAll)wizardBean;
    if (gsLogAll != null) gsLogAll.log("Exiting from wizard: (id=" + getWizard().getCurrentBean().getBeanId() + ")");
    if (OS.isMacOSX()) detachAuth();
    getPanel().getWizard().exit(0);
  }

  public void windowClosed(WindowEvent e) {
  }

  public void windowOpened(WindowEvent e) {
  }

  private void detachAuth() {
    WizardBean wizardBean = getWizard().getWizardTree().findWizardBean("gslogall");
    // The gslogall bean is also the owner passed to getService, so without it nothing is detached;
    // a GSServiceException leaves maService null and ends the method quietly.
    if (wizardBean == null) return;
    
    GSLogAll gsLogAll = null;
    if (wizardBean != null) gsLogAll = (GSLogAll)wizardBean;
    if (gsLogAll != null) gsLogAll.log("SummaryPanelBellanoSwingImpl detach (id:" + getPanel().getBeanId() + ")");
    
    GSMacAuthenticationService maService = null;
    try {
      maService = (GSMacAuthenticationService)GSServiceManager.getServiceManager().getService(GSMacAuthenticationService.NAME, wizardBean);
    } catch (GSServiceException gssex) {}
    if (maService == null) return;
    maService.detach(true);
  }
  
  public void componentHidden(ComponentEvent e) {
    // Hiding the page hands window closing back to the wizard UI; showing it takes it over again.
    setWindowListener(true);
  }
  
  public void componentMoved(ComponentEvent e) {
  }
  
  public void componentResized(ComponentEvent e) {
  }
  
  public void componentShown(ComponentEvent e) {
    setWindowListener(false);
  }
}
