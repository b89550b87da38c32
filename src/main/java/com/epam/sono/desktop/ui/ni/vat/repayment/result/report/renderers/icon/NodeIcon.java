package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Node icon. Can have 2 views - <code>Plus</code> sign (collapsed node)
 * or <code>Minus</code> sign (expanded node).
 * 
 */
public class NodeIcon implements Icon {

    /** One pixel constant */
    private static final int ONE = 1;

    /** Two pixels constant */
    private static final int TWO = 2;

    /**
     * Collapsed view of <code>NodeIcon</code> (<code>Plus</code> sign)
     */
    public static final int COLLAPSED = 0;

    /**
     * Expanded view of <code>NodeIcon</code> (<code>Minus</code> sign)
     */
    public static final int EXPANDED = 1;

    /** Size of icon */
    private static final int DEFAULT_SIZE = 11;

    /** Minimal size of icon */
    private static final int MINIMAL_SIZE = 5;

    /** Icon indent */
    private static final int INDENT = 2;

    /** Default foreground color */
    private static final Color DEFAULT_FOREGROUND_COLOR = Color.BLACK;

    /** Default background color */
    private static final Color DEFAULT_BACKGROUND_COLOR = Color.WHITE;

    /** Icon foreground color */
    private Color foregroundColor;

    /** Icon back ground color */
    private Color backgroundColor;

    /** Size of icon */
    private int size;

    /** View of icon. Can be <code>COLLAPSED</code> or <code>EXPANDED</code> */
    private int view;

    /**
     * Constructs node icon with default size and default colors
     * 
     * @param view
     *            View of icon. Can be <code>COLLAPSED</code> or
     *            <code>EXPANDED</code>
     */
    public NodeIcon(int view) {
	this(view, DEFAULT_SIZE, DEFAULT_FOREGROUND_COLOR,
		DEFAULT_BACKGROUND_COLOR);
    }

    /**
     * Uses the default colours. The size is normalised by the main constructor.
     */
    public NodeIcon(int view, int size) {
	this(view, size, DEFAULT_FOREGROUND_COLOR, DEFAULT_BACKGROUND_COLOR);
    }

    /**
     * Constructs node icon with the given size and colors
     * 
     * @param view
     *            View of icon. Can be <code>COLLAPSED</code> or
     *            <code>EXPANDED</code>
     * @param size
     *            Size of icon
     * @param foregroundColor
     *            Foreground color
     * @param backgroundColor
     *            Background color
     */
    public NodeIcon(int view, int size, Color foregroundColor,
	    Color backgroundColor) {
	this.view = view;
	// Sizes below MINIMAL_SIZE become 5, and even sizes are raised by one (10 becomes 11) so that
	// size - 1 is even and both signs have an exact centre line.
	if (size >= MINIMAL_SIZE) {
	    // make size odd
	    if (size % 2 == 0) {
		size += 1;
	    }
	    this.size = size;
	} else {
	    this.size = MINIMAL_SIZE;
	}

	this.foregroundColor = foregroundColor;
	this.backgroundColor = backgroundColor;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
	// For size 11: fs = 10 and hs = 5. drawRect with width 10 covers 11 pixels, matching
	// getIconWidth(); the bars run from offset 2 to offset 8 along line 5.
	int fs = size - 1;
	int hs = fs / 2;

	x -= 1;

	g.setColor(backgroundColor);
	g.fillRect(x, y, fs, fs);
	g.setColor(foregroundColor);
	g.drawRect(x, y, fs, fs);

	g.drawLine(x + INDENT, y + hs, x + fs - INDENT, y + hs);

	// Only COLLAPSED adds the vertical bar. Any other view value, not just EXPANDED, draws the
	// minus sign.
	if (view == COLLAPSED) {
	    g.drawLine(x + hs, y + INDENT, x + hs, y + fs - INDENT);

	}

    }

    @Override
    public int getIconWidth() {
	// Reports the normalised size, never the value passed in.
	return size;
    }

    @Override
    public int getIconHeight() {
	return size;
    }

}
