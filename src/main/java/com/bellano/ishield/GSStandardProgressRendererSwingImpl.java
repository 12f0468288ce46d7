/*
 * Shows installer progress in Swing as a bold caption, a detail line and a 0 to 100 progress bar,
 * stacked top to bottom in a column layout on this panel. initialize creates the labels and the
 * bar and has to run before starting or updateProgress, which both use them. Each updateProgress
 * copies the status description, detail text and percent from the Progress, and lays the panel out
 * again only when some text changed. On macOS 10.11 or later the bar is made taller and given
 * GSAquaProgressBarUI, which build adds to the installer.
 */
package com.bellano.ishield;

import com.bellano.util.OS;
import com.installshield.util.Progress;
import com.installshield.util.PropertyUtils;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.ComponentUtils;
import com.installshield.wizard.awt.Spacing;
import com.installshield.wizard.swing.JFlowLabel;
import com.installshield.wizard.swing.SwingProgressRendererImpl;

import java.awt.Dimension;
import java.awt.Font;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/** Swing implementation of <code>GSStandardProgressRenderer</code> with GS settings.
 */
public class GSStandardProgressRendererSwingImpl extends SwingProgressRendererImpl {

	/** The caption component. */
	private JFlowLabel caption = null;

	/** The detail component. */
	private JFlowLabel detail = null;

	/** The progress bar. */
	private JProgressBar progressBar = null;

	/** Is progress hidden */
	private boolean isProgressHidden = false;

	/**
	 * Returns this panel itself, because initialize adds the labels and bar straight onto it.
	 */
	public JComponent getComponent() 
	{
		return this;
	}
	
	@Override
	public void initialize() 
	{
		// The cast expects the owning renderer to be a GSStandardProgressRenderer; it supplies the
		// colour override flag and colour values below.
		GSStandardProgressRenderer renderer = (GSStandardProgressRenderer) getProgressRenderer();
		setLayout(new ColumnLayout());
		setBorder ( BorderFactory.createEmptyBorder(0, 10, 0, 10) );
		
		caption = new JFlowLabel(" ");
		add(caption, ColumnConstraints.createHorizontalFill());
		// Vertical gaps of 30 between caption and detail and of 4 between detail and bar.
		add(Spacing.createVerticalSpacing(30));
		
		detail = new JFlowLabel(" ");
		add(detail, ColumnConstraints.createHorizontalFill());
		add(Spacing.createVerticalSpacing(4));

		progressBar = new JProgressBar();
		add(progressBar, ColumnConstraints.createHorizontalFill());

		progressBar.setMinimum(0);
		progressBar.setMaximum(100);
		// The 0 to 100 range matches the percentComplete values that updateProgress passes to
		// setValue, so the painted string reads as a percentage.
		progressBar.setStringPainted(true);
		
		if (OS.isMacOSX1011OrHigher()) setProgressBarUIMac();
		
		/* Set the progress bar look and feel colors. */ 
		if ( ((GSStandardProgressRenderer) getProgressRenderer()).getOverrideSwingColors() ) 
		{
			// Only when the renderer asks to override Swing colours; the bar's current colour is
			// passed along with each property value.
			progressBar.setForeground(PropertyUtils.createColor( renderer.getProgressForeground(), progressBar.getForeground()) );
			progressBar.setBackground(PropertyUtils.createColor( renderer.getProgressBackground(), progressBar.getBackground()) );
		}
		
		// An empty panel with vertical fill takes the leftover height below the bar.
		add(new JPanel(), ColumnConstraints.createVerticalFill());
	}

	
	public void setProgressBarUIMac() {
		// Both the preferred size and the current size get height 40, keeping their widths, before
		// the custom UI is installed.
		Dimension prefSize = progressBar.getPreferredSize();
		prefSize.height = 40;
		progressBar.setPreferredSize(prefSize);
		Dimension size = progressBar.getSize();
		size.height = 40;
		progressBar.setSize(size);
		progressBar.setUI(new GSAquaProgressBarUI()); 
	}
	
	@Override
	public void starting() 
	{
		// Each run begins with an empty bar.
		progressBar.setValue(0);
	}
	
	@Override
	public void updateProgress(Progress progress) 
	{
		boolean changed = false;
		
		String description = progress.getStatusDescription();
		// Text is applied only when it differs from what is shown; changed records this for the
		// validate and repaint at the end. A bold font is derived from the caption's current font,
		// keeping its name and size.
		if (!description.equals(caption.getText())) 
		{
			if ( description.length() > 0 ) 
			{
				Font font = caption.getFont();
				Font fontBold = new Font( font.getName(), Font.BOLD, font.getSize() );
				caption.setFont(fontBold);
				caption.setText(description);
			}
			else {
				// An empty description is shown as a single space.
				caption.setText(" ");
			}
			changed = true;
		}
		
		String detailText;
		// If a property was set we use the alternative detailed text without filename compression
		if (( (GSStandardProgressRenderer) getProgressRenderer()).getWrapDetail() )
		{	
			detailText = progress.getStatusDetail();
		}
		else {
			// Without the wrap option the detail goes through ComponentUtils.spliceFileName, sized
			// against the detail label.
			detailText = ComponentUtils.spliceFileName( progress.getStatusDetail(), detail);
		}
		if (!detailText.equals(detail.getText())) 
		{
			if ( detailText.length() > 0 ) 
			{
				detail.setText(detailText);
			}
			else 
			{
				detail.setText(" ");
			}
			changed = true;
		}
		
		int percent = progress.getPercentComplete();
		// The bar value is set on every call, whether or not any text changed.
		progressBar.setValue( percent );
		
		if (changed) {
			// Layout is redone only after a text change, since new text can change the labels'
			// sizes.
			validate();
			repaint();
		}
		
	}
	
	public void build(WizardBuilderSupport support) 
	{
		try 
		{
			// Packages the Mac progress bar UI that setProgressBarUIMac creates; an IOException
			// here is ignored.
			support.putClass("com.bellano.ishield.GSAquaProgressBarUI");
		} 
		catch (IOException ioex) {}
	}
}
