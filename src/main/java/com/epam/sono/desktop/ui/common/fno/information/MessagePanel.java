package com.epam.sono.desktop.ui.common.fno.information;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

/**
 * Panel showing a message next to a linked component
 */
public class MessagePanel {
	/**
	 * border color (global)
	 */
	private static Color borderColor = Color.GREEN;
	/**
	 * background color (global)
	 */
	private static Color backgroundColor = Color.WHITE;
	/**
	 * message color (global)
	 */
	private static Color messageColor = Color.BLACK;
	/**
	 * border width (global)
	 */
	private static int borderWidth = 2;
	/**
	 * relation of circle diameter to a message height (global)
	 */
	private static double scale = 0.5;
	/**
	 * Inner message panel 
	 */
	private InnerPanel inner;

	/**
	 * ctor
	 */
	public MessagePanel() {
		// The default font matters because paint draws nothing while the font is null.
		inner = new InnerPanel();
		inner.setFont(new Font("Serif", Font.ITALIC, 16));
	}

	/**
	 * Sets message panel font
	 * 
	 * @param font the font to set
	 */
	public void setFont(Font font) {
		inner.setFont(font);
	}

	/**
	 * Gets message panel font
	 * 
	 * @return message panel font
	 */
	public Font getFont() {
		return inner.getFont();
	}

	/**
	 * Sets message text
	 * 
	 * @param message to set
	 */
	public void setMessage(String message) {
		inner.setMessage(message);
	}

	/**
	 * Gets message text
	 * 
	 * @return message value
	 */
	public String getMessage() {
		return inner.getMessage();
	}

	/**
	 * Sets component to show message
	 * 
	 * @param com component to set
	 */
	public void setLinkedComponent(JComponent com) {
		inner.setComponent(com);
	}

	/**
	 * Gets component to show message
	 * 
	 * @return linked component
	 */
	public JComponent getLinkedComponent() {
		return inner.getComponent();
	}

	/**
	 * Sets message panel visible
	 * 
	 * @param value to set
	 */
	public void setVisible(boolean value) {
		inner.setVisible(value);
	}

	/**
	 * Repaint message panel
	 */
	public void repaint() {
		inner.repaint();
	}

	/**
	 * Call to show message
	 * 
	 * @return Inner message JComponent
	 */
	public JComponent getComponent() {
		return inner;
	}
	
	/**
	 * The component contains one message
	 */
	private class InnerPanel extends JComponent {
		private static final long serialVersionUID = -2859884320437971552L;
		/** message font */
		private Font font;
		/** message text */
		private String message;
		/** need rendering flag */
		private boolean rendering;
		/** message width */
		private int mwidth;
		/** message height */
		private int mheight;
		/** top offset of the message bounds (negative ascent) */
		private int asc;
		/** arc diameter of the rounded corners */
		private int inter;
		/** component to show message */
		private JComponent component;

		/**
		 * Ctor by default
		 */
		public InnerPanel() {
			// Non-opaque so the parent shows through outside the rounded corners.
			setOpaque(false);
			rendering = true;
			// A placeholder 1x1 size until the first paint measures the text and resizes.
			setBounds(1, 1, 1, 1);
			setVisible(false);
		}

		/**
		 * Gets message text
		 * 
		 * @return message text
		 */
		public String getMessage() {
			return message;
		}

		/**
		 * Sets message text
		 * 
		 * @param message the message to set
		 */
		public void setMessage(String message) {
			this.message = message;
			rendering = true;
		}

		/**
		 * Gets outside component
		 * 
		 * @return component to show message
		 */
		public JComponent getComponent() {
			return component;
		}

		/**
		 * Sets outside component
		 * 
		 * @param component to show tip
		 */
		public void setComponent(JComponent component) {
			this.component = component;
			rendering = true;
		}

		/**
		 * Changes message placement
		 */
		private void setPosition() {
			JComponent parent = (JComponent) component.getParent();
			int y = component.getY() - this.getHeight();
			if (y < 0) {
				y = component.getY() + component.getHeight();
			}
			int x = component.getX();
			if (x + this.getWidth() > parent.getWidth()) {
				x = parent.getWidth() - this.getWidth();
			}
			this.setBounds(x, y, this.getWidth(), this.getHeight());
		}

		/**
		 * Gets message font
		 * 
		 * @return message font
		 */
		public Font getFont() {
			return font;
		}

		/**
		 * Sets message font
		 * 
		 * @param font the font to set
		 */
		public void setFont(Font font) {
			this.font = font;
			rendering = true;
		}

		/**
		 * Paint message
		 * 
		 * @param grph graphics
		 */
		public void paint(Graphics grph) {
			if (component == null || message == null || font == null) {
				return;
			}
			Graphics2D grph2 = (Graphics2D) grph;
			// Measuring needs the FontRenderContext of a live Graphics, so it is done here once
			// after each change of message, font or component. Clearing the flag first stops the
			// setSize and setBounds below from measuring again on every repaint.
			if (rendering) {
				rendering = false;
				grph2.setFont(font);
				FontRenderContext fc = grph2.getFontRenderContext();
				Rectangle2D rect2 = font.getStringBounds(message, fc);
				mwidth = (int) rect2.getWidth();
				mheight = (int) rect2.getHeight();
				// String bounds start at minus the ascent. With an ascent of 15, asc is -15 and
				// drawString at -asc puts the baseline at y=15, so the text top sits at 0.
				asc = (int) rect2.getY();
				// For example, a height of 19 with scale 0.5 gives a corner diameter of 9 after
				// truncation.
				inter = (int) (mheight * scale);

				// One extra pixel because drawRoundRect with width mwidth covers mwidth+1 pixels.
				setSize(mwidth + 1, mheight + 1);
				setPosition();
			}
			super.paint(grph);
		}

		/**
		 * Paint message background
		 * 
		 * @param g graphics
		 */
		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			Graphics2D grph2 = (Graphics2D) g;
			// paint background
			grph2.setColor(backgroundColor);
			grph2.fillRoundRect(0, 0, mwidth + 1, mheight + 1, inter, inter);
			// paint text
			grph2.setColor(messageColor);
			grph2.drawString(message, 0, -asc);
		}

		/**
		 * Paint message border
		 * 
		 * @param g graphics
		 */
		@Override
		protected void paintBorder(Graphics g) {
			super.paintBorder(g);
			Graphics2D grph2 = (Graphics2D) g;
			grph2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			grph2.setColor(borderColor);
			grph2.drawRoundRect(0, 0, mwidth, mheight, inter, inter);
		}
	}
}
