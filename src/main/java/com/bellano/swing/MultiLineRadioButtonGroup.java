package com.bellano.swing;

import javax.swing.ButtonGroup;

/**
 * Lets one of its multi-line radio buttons be selected at a time.
 */
public class MultiLineRadioButtonGroup extends ButtonGroup
{
	public void add(JMultiLineRadioButton button)
	{
		// The group holds the inner radio button, so the selection is kept there.
		add(button.getRadioButton());
	}
}
