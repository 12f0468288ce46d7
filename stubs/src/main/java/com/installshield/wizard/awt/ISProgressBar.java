// Stand-in for ISMP's com.installshield.wizard.awt.ISProgressBar: an AWT bar filled to the percentage it shows.
package com.installshield.wizard.awt;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class ISProgressBar extends Canvas {
    private int progress;

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        repaint();
    }

    public Dimension getPreferredSize() {
        return new Dimension(200, 20);
    }

    public void paint(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(getForeground());
        g.fillRect(0, 0, getWidth() * progress / 100, getHeight());
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        String text = progress + "%";
        FontMetrics fm = g.getFontMetrics();
        g.setXORMode(getBackground());
        g.drawString(text, (getWidth() - fm.stringWidth(text)) / 2, (getHeight() + fm.getAscent() - fm.getDescent()) / 2);
    }
}
