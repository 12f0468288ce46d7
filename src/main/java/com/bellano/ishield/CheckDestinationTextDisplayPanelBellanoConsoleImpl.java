/*
 * Console view of the panel: it prints the panel text as one page, converting HTML to plain text
 * first, then marks the panel as exitable so queryExit allows moving on.
 */
package com.bellano.ishield;

import com.installshield.util.HtmlToTextConverter;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.console.DefaultConsoleWizardPanelImpl;

public class CheckDestinationTextDisplayPanelBellanoConsoleImpl extends DefaultConsoleWizardPanelImpl {

	protected void consoleInteraction(TTYDisplay display) {
		super.consoleInteraction(display);
		CheckDestinationTextDisplayPanelBellano panel = (CheckDestinationTextDisplayPanelBellano)getPanel();
		String text = panel.getTextImpl();
		// The console prints raw characters, so HTML markup is turned into plain text first.
		if (panel.getContentType() == CheckDestinationTextDisplayPanelBellano.HTML_CONTENT_TYPE) {
			HtmlToTextConverter converter = new HtmlToTextConverter();
			text = converter.convertText(text);
		}
		display.printPage(text);
		panel.setCanExit(true);
	}
}
