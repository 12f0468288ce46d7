package com.bellano.ishield;

import com.installshield.product.wizardbeans.WelcomePanel;

/**
 * A page of HTML text (lines broken with <br>) that other beans fill in and switch on, such as
 * the warning about a wrong hotfix destination.
 */
public class GSWelcomePanel extends WelcomePanel
{
	/**
	 * May hold $ tokens; the Swing view resolves them each time the page is entered.
	 */
	private String	m_text = "";

	public String getText()
	{
		return m_text;
	}

	public void setText(String text)
	{
		m_text = text;
	}
}
