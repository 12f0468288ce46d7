/*
 * A panel that puts a JRadioButton and a multi-line label side by side and acts as their radio
 * button. It is its own layout manager: the button sits at the left at its preferred size and is
 * centred vertically, and the label takes the remaining width. It also listens for mouse clicks on
 * the label, so clicking the text clicks the button. Selection, model and action listeners go to
 * the radio button, and the text goes to the label.
 */
package com.bellano.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ButtonModel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class JMultiLineRadioButton extends JPanel implements LayoutManager2, MouseListener
{
	public JMultiLineRadioButton()
	{
		this(null);
	}

	/**
	 * initComponents must run first because setText writes to the label it creates.
	 */
	public JMultiLineRadioButton(String text)
	{
		initComponents();

		setText(text);
	}

	public void addActionListener(ActionListener actionListener)
	{
		m_jRadioButton.addActionListener(actionListener);
	}

	public void removeActionListener(ActionListener actionListener)
	{
		m_jRadioButton.removeActionListener(actionListener);
	}

	public ButtonModel getModel()
	{
		return m_jRadioButton.getModel();
	}

	public JRadioButton getRadioButton()
	{
		return m_jRadioButton;
	}

	public JMultiLineLabel getLabel()
	{
		return m_jLabel;
	}

	public boolean isSelected()
	{
		return m_jRadioButton.isSelected();
	}
	
	public void setSelected(boolean selected)
	{
		m_jRadioButton.setSelected(selected); 
	}
	
	public String getText()
	{
		return m_jLabel.getText();
	}

	public void setText(String text)
	{
		m_jLabel.setText(text);
	}

	@Override
	public void addLayoutComponent(String name, Component component)
	{}

	@Override
	public void addLayoutComponent(Component component, Object constraints)
	{}

	@Override
	public void removeLayoutComponent(Component component)
	{}

	@Override
	public float getLayoutAlignmentX(Container target)
	{
		return LEFT_ALIGNMENT;
	}

	@Override
	public float getLayoutAlignmentY(Container target)
	{
		return CENTER_ALIGNMENT;
	}

	@Override
	public Dimension minimumLayoutSize(Container target)
	{
		Dimension min1 = m_jRadioButton.getMinimumSize();
		Dimension min2 = m_jLabel.getMinimumSize();

		// Width is the sum and height the larger one, e.g. button 20x20 and label 100x40 give
		// 120x40.
		return new Dimension(min1.width + min2.width, Math.max(min1.height, min2.height));
	}

	@Override
	public Dimension maximumLayoutSize(Container target)
	{
		// Maximum equals preferred size, so layouts that honour maximum sizes do not stretch this
		// panel beyond its content.
		return preferredLayoutSize(target);
	}

	@Override
	public Dimension preferredLayoutSize(Container target)
	{
		Dimension pref1 = m_jRadioButton.getPreferredSize();
		Dimension pref2 = m_jLabel.getPreferredSize();

		return new Dimension(pref1.width + pref2.width, Math.max(pref1.height, pref2.height));
	}

	@Override
	public void layoutContainer(Container target)
	{
		Dimension pref1 = m_jRadioButton.getPreferredSize();
		Dimension pref2 = m_jLabel.getPreferredSize();

		Dimension size = getSize();
		Insets insets = getInsets();

		// Centres within the height inside the insets, e.g. height 60, no insets and button height
		// 20 give y = 20.
		m_jRadioButton.setLocation(insets.left, insets.top + (size.height - insets.top - insets.bottom - pref1.height) / 2);
		m_jRadioButton.setSize(pref1);

		m_jLabel.setLocation(insets.left + pref1.width, insets.top + (size.height - insets.top - insets.bottom - pref2.height) / 2);
		// The label gets all width after the button and the insets, e.g. width 300 and button
		// width 20 give 280, even if that is below its preferred width.
		m_jLabel.setSize(size.width - pref1.width - insets.left - insets.right, pref2.height);		
	}

	@Override
	public void invalidateLayout(Container target)
	{}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		// doClick acts like a real click on the button, firing its action listeners too.
		m_jRadioButton.doClick();
	}

	@Override
	public void mouseEntered(MouseEvent e)
	{}

	@Override
	public void mouseExited(MouseEvent e)
	{}

	@Override
	public void mousePressed(MouseEvent e)
	{}

	@Override
	public void mouseReleased(MouseEvent e)
	{}

	private void initComponents()
	{
		m_jRadioButton = new JRadioButton();
		m_jLabel = new JMultiLineLabel();

		// The label takes the button's colours so both parts look like one control.
		m_jLabel.setBackground(m_jRadioButton.getBackground());
		m_jLabel.setForeground(m_jRadioButton.getForeground());
		m_jLabel.addMouseListener(this);

		// The layout reads the two fields directly, which is why the addLayoutComponent callbacks
		// triggered by add can be no-ops.
		setLayout(this);

		add(m_jRadioButton);
		add(m_jLabel);
	}
	
	/**
	 * Created once in initComponents and never replaced.
	 */
	JRadioButton m_jRadioButton;
	JMultiLineLabel m_jLabel;
}
