package com.epam.sono.desktop2.controls;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * A combo box whose popup list may be wider than the box itself. The popup takes its width from
 * getSize(), so outside the box's own layout getSize() reports at least the popup width.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class SteppedComboBox extends JComboBox {
  private static final long serialVersionUID = 1L;

  private int popupWidth;
  private boolean layingOut;

  SteppedComboBox(Object[] items) {
    super(items);
  }

  SteppedComboBox(Vector<?> items) {
    super(items);
  }

  void setPopupWidth(int width) {
    popupWidth = width;
  }

  @Override
  public void doLayout() {
    layingOut = true;
    try {
      super.doLayout();
    } finally {
      layingOut = false;
    }
  }

  @Override
  public Dimension getSize() {
    Dimension size = super.getSize();
    if (!layingOut) {
      size.width = Math.max(size.width, popupWidth);
    }
    return size;
  }
}
