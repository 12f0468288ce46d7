package com.bellano.swing;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Label whose text wraps at word ends onto as many lines as its width needs. It looks like a
 * JLabel: not editable, not focusable, no background of its own.
 */
public class JMultiLineLabel extends JTextArea
{
	public JMultiLineLabel()
	{
		// Starts with no text.
		this(null);
	}

	public JMultiLineLabel(String text)
	{
		super(text);
		setEditable(false);
		setFocusable(false);
		// Not opaque so that the background behind shows through, as with a JLabel.
		setOpaque(false);
		setLineWrap(true);
		setWrapStyleWord(true);
		// Font and color come from the look and feel's label defaults.
		setFont(UIManager.getFont("Label.font"));
		setForeground(UIManager.getColor("Label.foreground"));
	}
}
