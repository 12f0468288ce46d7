/*
 * Swing view of the final user-input panel, which turns the wizard's cancel control into a Finish
 * button and handles window closing itself. While the panel is shown it replaces the wizard UI as
 * the frame's window listener, and it restores the UI's listener when hidden. Closing the window
 * writes the automatic hotfix log footer if it is still missing, detaches macOS authentication,
 * and exits the wizard with status 0. It also borders the first scroll pane and configures any
 * simple-list field from the panel bean.
 */
package com.bellano.ishield;

import com.bellano.ishield.services.GSMacAuthenticationService;
import com.bellano.swing.JMultiLineLabel;
import com.bellano.util.OS;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.swing.SwingWizardUI;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputPanelSwingImpl;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class FinishUserInputPanelBellanoSwingImpl extends UserInputPanelSwingImpl implements WindowListener, ComponentListener
{
	public void initialize( WizardBeanEvent wizardbeanevent )
	{
		super.initialize( wizardbeanevent );
		// Only the first JScrollPane among the direct children gets the etched border.
		Component components[] = getContentPane().getComponents();
		for( int i = 0; i < getContentPane().getComponentCount(); i++ )
		{
			if( components[i] instanceof JScrollPane )
			{
				((JScrollPane )components[i]).setBorder( BorderFactory.createEtchedBorder( javax.swing.border.EtchedBorder.LOWERED ) );
				break;
			}
		}
		// Listening to its own show and hide events lets the panel take over the frame's window
		// listener and hand it back.
		addComponentListener( this );
	}
	
	public void entering( WizardBeanEvent wizardbeanevent )
	{
		super.entering( wizardbeanevent );
		JList jlist = getSimpleList();
		if( jlist != null )
		{
			// Row count and enabled state come from the FinishUserInputPanelBellano bean; validate
			// and repaint apply the change at once.
			jlist.setVisibleRowCount( getSTP().getVisibleRowCount() );
			jlist.setEnabled( getSTP().getEnableList() );
		
			this.validate();
			this.repaint();
		}

		GSLogAll gsLogAll = null;
		WizardBean wizardBean = getSTP().getWizardTree().findWizardBean( "gslogall" );
		if( wizardBean != null )
			gsLogAll = (GSLogAll )wizardBean;
		if( gsLogAll != null )
			gsLogAll.log( "FinishUserInputPanel entering (id:" + getSTP().getBeanId() + ")" );
		
		// Disables Next and enables Finish, which also installs this class as the frame's window
		// listener.
		setNextButtonEnabled( false );
		setFinishButtonEnabled( true );
	}
		
	protected JComponent createLabel( UserInputField field )
	{
		JMultiLineLabel jLabel = new JMultiLineLabel(resolveString( field.getValue() ) );
		jLabel.setBorder( BorderFactory.createEmptyBorder( 1, 1, 1, 1 ) );
		return jLabel;
	}
	
	/**
	 * Returns the first field of SIMPLE_LIST type, or null when there is none, in which case
	 * entering skips list setup.
	 */
	private UserInputField getSimpleListField()
	{
		int fieldNum = getSTP().getFields().length;
		UserInputField fields[] = getSTP().getFields();
		for( int i = 0; i < fieldNum; i++ )
		{
			if( fields[i].getType() == UserInputField.SIMPLE_LIST )
			{
				return fields[i];
			}
		}
		return null;
	}

	private JList getSimpleList()
	{
		UserInputField field = getSimpleListField();
		if( field != null )
			return (JList )getComponentForField( field );
		return null;
	}
	
	/**
	 * Acts only under the Swing UI, and changes the button only when its enabled state differs
	 * from the request.
	 */
	private void setNextButtonEnabled( boolean enable )
	{
		if( getPanel().getWizard().getUI() instanceof SwingWizardUI )
		{
			SwingWizardUI wizardUI = (SwingWizardUI )getPanel().getWizard().getUI();
			if( wizardUI.getNavigationController().next() != null )
			{
				Component c = wizardUI.getNavigationController().next();
				if( c.isEnabled() != enable )
				{
					c.setEnabled( enable );
					c.repaint();
				}
			}
		}
	}

	private void setFinishButtonEnabled( boolean enable )
	{
		if( getPanel().getWizard().getUI() instanceof SwingWizardUI )
		{
			SwingWizardUI wizardUI = (SwingWizardUI )getPanel().getWizard().getUI();
			// 2: finish button, 1: exit button
			if( wizardUI.getNavigationController().getCancelType() != ( enable ? 2 : 1 ) )
			{
				wizardUI.getNavigationController().setCancelType( enable ? 2 : 1 );
			}
		}
		// Enabling Finish hands window events to this class; disabling it gives them back to the
		// wizard UI.
		setWindowListener( enable == false );
	}
	
	/**
	 * Both listeners are removed before one is added, so exactly one of the two stays registered,
	 * and neither is registered twice. true restores the wizard UI; false installs this panel.
	 */
	private void setWindowListener( boolean original )
	{
		if( getPanel().getWizard().getUI() instanceof SwingWizardUI )
		{
			SwingWizardUI wizardUI = (SwingWizardUI )getPanel().getWizard().getUI();
			Frame frame = wizardUI.getFrame();
			if(frame != null )
			{
				frame.removeWindowListener( wizardUI );
				frame.removeWindowListener( this );
				frame.addWindowListener( original == true ? wizardUI : this );
			}
		}
	}
	
	private FinishUserInputPanelBellano getSTP()
	{
		return (FinishUserInputPanelBellano )getPanel();
	}
	
	/**
	 * Leaving the panel restores the wizard's normal close handling.
	 */
	public void componentHidden( ComponentEvent e )
	{
		setWindowListener( true );
	}

	public void componentMoved( ComponentEvent e )
	{
	}

	public void componentResized( ComponentEvent e )
	{
	}

	/**
	 * Showing the panel routes close events to windowClosing.
	 */
	public void componentShown( ComponentEvent e )
	{
		setWindowListener( false );
	}

	/**
	 * Only windowClosing has behaviour; the other WindowListener callbacks are empty.
	 */
	public void windowActivated( WindowEvent e )
	{
		
	}

	public void windowClosed( WindowEvent e )
	{
		
	}

	/**
	 * In auto mode (the play bean's getAuto returns YES), if the finishautohotfixlog bean has not
	 * written its footer yet, it is written here with an empty suffix, so the localized exited
	 * message is added. In that case the finishautohotfixlog bean must exist.
	 */
	public void windowClosing( WindowEvent e )
	{
		GSLogAll gsLogAll = null;
		WizardBean wizardBean = getWizard().getWizardTree().findWizardBean( "gslogall" );
		if( wizardBean != null )
			gsLogAll = (GSLogAll )wizardBean;
		if( gsLogAll != null )
			gsLogAll.log( "Exiting from wizard: (id=" + getWizard().getCurrentBean().getBeanId() + ")" );
		
		wizardBean = getWizard().getWizardTree().findWizardBean( "play" );
		if( wizardBean != null )
		{
			PlayHotfixWizardAction playHotfixWizardAction =(PlayHotfixWizardAction )wizardBean;
			if( playHotfixWizardAction.getAuto().equals( "YES" ) )
			{
				wizardBean = getWizard().getWizardTree().findWizardBean( "finishautohotfixlog" );
				FinishAutoHotfixLog finishAutoHotfixLog = (FinishAutoHotfixLog )wizardBean;
				if( finishAutoHotfixLog.getWritten() == false )
					finishAutoHotfixLog.writeLogEndMessage( "" );
			}
		}
		System.out.println( ">>>>>>>FinishUserInputPanel window closing..." );
		// On macOS the authentication service is detached before the wizard exits.
		if( OS.isMacOSX() == true ) {
			detachAuth();
		}
		getPanel().getWizard().exit( 0 );
	}

	/**
	 * Needs the gslogall bean, which is passed as the requesting bean for the service lookup.
	 * Without it, or when the lookup fails, nothing is detached.
	 */
	private void detachAuth() {
		WizardBean wizardBean = getWizard().getWizardTree().findWizardBean( "gslogall" );
		if ( wizardBean == null ) {
			return;
		}
		
		GSLogAll gsLogAll = null;
		if( wizardBean != null )
			gsLogAll = (GSLogAll )wizardBean;
		if( gsLogAll != null )
			gsLogAll.log( "FinishUserInputPanelBellanoSwingImpl detach (id:" + getPanel().getBeanId() + ")" );

		GSMacAuthenticationService maService = null;
		try {
			maService = (GSMacAuthenticationService )GSServiceManager.getServiceManager().getService( GSMacAuthenticationService.NAME, wizardBean );
		} catch ( GSServiceException gssex ) { }
		
		if ( maService == null ) {
			return;
		}
		
		maService.detach( true );
	}

	public void windowDeactivated( WindowEvent e )
	{
		
	}

	public void windowDeiconified( WindowEvent e )
	{
		
	}

	public void windowIconified( WindowEvent e )
	{
		
	}

	public void windowOpened( WindowEvent e )
	{
		
	}

}
