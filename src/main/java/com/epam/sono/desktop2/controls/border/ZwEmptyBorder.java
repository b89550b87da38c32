/*
 * Holds a Swing empty border with the same gap, in pixels, on all four sides, built once in the
 * constructor.
 */
package com.epam.sono.desktop2.controls.border;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class ZwEmptyBorder extends ZwAbstractBorder {

  private Border emptyBorder;

  public ZwEmptyBorder(int gap) {
    emptyBorder = BorderFactory.createEmptyBorder(gap, gap, gap, gap);
  }

  @Override
  public Border getBorder() {
    return emptyBorder;
  }

}
