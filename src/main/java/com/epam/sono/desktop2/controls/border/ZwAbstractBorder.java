/*
 * Leaves the actual Swing border to subclasses and forwards painting, insets and opacity to it.
 */
package com.epam.sono.desktop2.controls.border;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * A border that paints through the Swing border it wraps.
 */
public abstract class ZwAbstractBorder implements Border {

  /**
   * Called on every paint and insets request; a null return makes those calls throw
   * NullPointerException.
   */
  public abstract Border getBorder();

  @Override
  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    getBorder().paintBorder(c, g, x, y, width, height);
  }

  @Override
  public Insets getBorderInsets(Component c) {
    return getBorder().getBorderInsets(c);
  }

  @Override
  public boolean isBorderOpaque() {
    return getBorder().isBorderOpaque();
  }
}
