package com.bellano.ishield;

import com.installshield.wizard.WizardPanel;

/**
 * Last page of a wizard showing a summary (HTML, resolved when shown). Its Swing view turns
 * Cancel into Finish.
 */
public class SummaryPanelBellano extends WizardPanel {

	private String summary = "";

	public String getSummary() {
		return summary;
	}

	/**
	 * Stored as given; nothing is resolved or checked here.
	 */
	public void setSummary(String summary) {
		this.summary = summary;
	}
}
