package com.bellano.swing;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Check box whose label can wrap onto several lines; a click on the label ticks the box as a
 * click on the box does.
 */
public class JMultiLineCheckBox extends JPanel
{
	private final JCheckBox	m_jCheckBox = new JCheckBox();
	private final JMultiLineLabel	m_jLabel = new JMultiLineLabel();

	public JMultiLineCheckBox()
	{
		super(new BorderLayout());
		// Transparent so that the parent's background shows around the box and the label.
		setOpaque(false);
		// WEST keeps the box at its own width; the label takes the rest and wraps inside it.
		add(m_jCheckBox, BorderLayout.WEST);
		add(m_jLabel, BorderLayout.CENTER);
		m_jLabel.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// doClick fires the action listeners and shows the pressed look, as a real click
				// does.
				m_jCheckBox.doClick();
			}
		});
	}

	public void addActionListener(ActionListener actionListener)
	{
		// Listeners are on the inner box, so they see it, not this panel, as the event source.
		m_jCheckBox.addActionListener(actionListener);
	}

	public boolean isSelected()
	{
		return m_jCheckBox.isSelected();
	}

	public void setSelected(boolean selected)
	{
		m_jCheckBox.setSelected(selected);
	}

	public void setText(String text)
	{
		m_jLabel.setText(text);
	}
}
