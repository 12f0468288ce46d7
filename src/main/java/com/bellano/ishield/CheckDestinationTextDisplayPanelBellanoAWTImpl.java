/*
 * Draws the panel in AWT: initialize creates an AWTText in the mode that matches the content type
 * and puts it in the centre. entering fills it with getTextImpl and marks the panel as exitable.
 * initialize must run before entering or propertyChanged, because the text field stays null until
 * then.
 */
package com.bellano.ishield;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.AWTText;
import com.installshield.wizard.awt.DefaultAWTWizardPanelImpl;

import java.awt.BorderLayout;

public class CheckDestinationTextDisplayPanelBellanoAWTImpl extends DefaultAWTWizardPanelImpl {

	private AWTText text = null;

	public void build(WizardBuilderSupport support) {
		super.build(support);
		try {
			// The ice.htmlbrowser package is put into the archive, and a failure is only logged.
			support.putPackage("ice.htmlbrowser", true);
		}
		catch (Exception ex) {
			support.logEvent(this, "err", ex);
		}
	}

	public void entering(WizardBeanEvent evt) {
		text.setText(getTDP().getTextImpl());
		// Allows queryExit to pass now that the text is visible.
		getTDP().setCanExit(true);
	}

	private CheckDestinationTextDisplayPanelBellano getTDP() {
		return (CheckDestinationTextDisplayPanelBellano)getPanel();
	}

	public void initialize(WizardBeanEvent evt) {
		super.initialize(evt);
		int contentType = getTDP().getContentType();
		// AWTText content type: 1 for HTML, 2 for plain text
		int ctype;
		if (contentType == CheckDestinationTextDisplayPanelBellano.HTML_CONTENT_TYPE) {
			ctype = 1;
		}
		else {
			ctype = 2;
		}
		text = new AWTText("", ctype, getTDP().isShowBorder());
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add( text, BorderLayout.CENTER);
	}

	public void propertyChanged(String property) {
		super.propertyChanged(property);
		// Only property-based text is refreshed. Text from a file is loaded only on entering.
		if (property.equals("text") && getTDP().getTextSource() ==
			CheckDestinationTextDisplayPanelBellano.TEXT_PROPERTY) {
			text.setText(getTDP().getTextImpl());
		}
	}
}
