package com.bellano.ishield;

import com.installshield.util.Progress;
import com.installshield.util.PropertyUtils;
import com.installshield.wizard.awt.AWTProgressRendererImpl;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.ComponentUtils;
import com.installshield.wizard.awt.FlowLabel;
import com.installshield.wizard.awt.ISProgressBar;
import com.installshield.wizard.awt.Spacing;

import java.awt.Button;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Panel;

/**
 * This Class determines the look and feel of the standard InstallShield Universal Wizard progress component.
 */
public class GSStandardProgressRendererAWTImpl extends AWTProgressRendererImpl{

	/*
	 * Private variables.
	 */
	private FlowLabel caption = null;
	private FlowLabel detail = null;
	private Button cancelButton = null;
	private ISProgressBar progressBar = null;
	private boolean isProgressHidden = false;

	/**
	 * Constructor
	 */
	public GSStandardProgressRendererAWTImpl(){
	}

	/**
	 * Returns the Component to use in the UI being displayed.
	 * @return Component to be placed in the framework.
	 */
	public Component getComponent() {
		return this;
	}

	/**
	 * Initialization work should be performed here.  The layout and initial state of the UI should be set when this method is called.
	 */
	public void initialize(){
	    // The cast requires this implementation to be paired with GSStandardProgressRenderer.
	    GSStandardProgressRenderer spr =
	    	(GSStandardProgressRenderer)getProgressRenderer();

	    setInsets(new Insets(0, 10, 0, 10));
	    setLayout(new ColumnLayout());

	    // A single space keeps the label's height when there is no text yet, so the layout does
	    // not jump.
	    caption = new FlowLabel(" ");
	    add(caption, new ColumnConstraints(1, 2));
	    
	    add(Spacing.createVerticalSpacing(30));

	    detail = new FlowLabel(" ");
	    add(detail, ColumnConstraints.createHorizontalFill());

	    add(Spacing.createVerticalSpacing(4));
		
	    progressBar = new ISProgressBar();
    	add(progressBar, ColumnConstraints.createHorizontalFill());

	    progressBar.setForeground(PropertyUtils.createColor(spr.getProgressForeground(), progressBar.getForeground()));
	    progressBar.setBackground(PropertyUtils.createColor(spr.getProgressBackground(), progressBar.getBackground()));
	    
	    Panel	p = new Panel();
	    // A vertical-fill panel takes up the remaining height and keeps the components above it at
	    // the top.
	    add(p, ColumnConstraints.createVerticalFill());
	}

	/**
	 * This method will be called before the first updateProgress call.
	 */
	public void starting() {
		Font f = caption.getFont();
		// Bolds the caption each time, because the font may have been reset by the framework
		// between runs.
		Font df = new Font(f.getName(), Font.BOLD, f.getSize());
		caption.setFont(df);
	    progressBar.setProgress(0);
	}

	/**
	 * Updates the display based on the amount of progress performed.
	 * @param progress The current progress of a task.  Properties within this object should be used to update the renderer's display.
	 */
	public void updateProgress(Progress progress) {
		boolean		fChanged = false;

		String s = progress.getStatusDescription();
		// Labels are updated only when their text changed, to avoid needless relayout.
		if (!s.equals(caption.getText())) {
			if (s.length() > 0) {
				Font f = caption.getFont();
				Font df = new Font(f.getName(), Font.BOLD, f.getSize());
				caption.setFont(df);
				caption.setText(s);
			}
			else {
				// An empty status becomes a single space so the label keeps its height.
				caption.setText(" ");
			}
			
			fChanged = true;
		}

	    GSStandardProgressRenderer rndr =
	    	(GSStandardProgressRenderer)getProgressRenderer();

	    if (rndr.getWrapDetail())
	    	s = progress.getStatusDetail();
	    else
	    	s = ComponentUtils.spliceFileName(progress.getStatusDetail(), detail);
		if (!s.equals(detail.getText())) {
			if (s.length() > 0)
				detail.setText(s);
			else
				detail.setText(" ");
			
			fChanged = true;
		}

		int n = progress.getPercentComplete();
		progressBar.setProgress(n);

		// Validate and repaint only run on a text change; the progress bar redraws by itself.
		if (fChanged) {			
			validate();
			repaint();
		}
	}

}
