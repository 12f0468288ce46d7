package com.bellano.ishield;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * Progress bar look of macOS 10.11 and later: a thin rounded light grey track, centred in the
 * bar's height, filled from the left in the system blue. The percentage string is drawn below it.
 */
public class GSAquaProgressBarUI extends BasicProgressBarUI {

	private static final Color TRACK = new Color(220, 220, 220);
	private static final Color FILL = new Color(0, 122, 255);
	private static final int THICKNESS = 6;

	public GSAquaProgressBarUI() {
	}

	protected void paintDeterminate(Graphics g, JComponent c) {
		Insets b = progressBar.getInsets();
		int width = progressBar.getWidth() - b.left - b.right;
		// Centres the track: e.g. height 20 with no insets gives y = (20 - 6) / 2 = 7.
		int y = b.top + (progressBar.getHeight() - b.top - b.bottom - THICKNESS) / 2;
		// Draws on a copy, so antialiasing and colour do not leak into the caller's Graphics;
		// disposed at the end.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(TRACK);
		// An arc equal to the thickness gives fully round ends.
		g2.fillRoundRect(b.left, y, width, THICKNESS, THICKNESS, THICKNESS);
		// Filled width in pixels from the bar's model, at most width.
		int filled = getAmountFull(b, width, THICKNESS);
		if (filled > 0) {
			g2.setColor(FILL);
			g2.fillRoundRect(b.left, y, filled, THICKNESS, THICKNESS, THICKNESS);
		}
		if (progressBar.isStringPainted()) {
			String text = progressBar.getString();
			g2.setColor(progressBar.getForeground());
			// Centred across the track; the baseline sits the ascent plus 2 pixels below the
			// track's bottom.
			g2.drawString(text, b.left + (width - g2.getFontMetrics().stringWidth(text)) / 2,
				y + THICKNESS + g2.getFontMetrics().getAscent() + 2);
		}
		g2.dispose();
	}
}
