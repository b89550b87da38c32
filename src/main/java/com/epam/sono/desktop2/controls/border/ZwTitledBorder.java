/*
 * Supplies a titled border whose caption uses the application's group-title font and default
 * foreground colour, drawn either around the look-and-feel's default line or around a given inner
 * border.
 */
package com.epam.sono.desktop2.controls.border;

import com.epam.sono.desktop2.GuiDecoration;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ZwTitledBorder extends ZwAbstractBorder {

  private TitledBorder titledBorder;

  public ZwTitledBorder(String title) {
    titledBorder = new TitledBorder(title);
    titledBorder.setTitleColor(GuiDecoration.COLOR_DEFAULT_FOREGROUND);
    titledBorder.setTitleFont(GuiDecoration.FONT_GROUP_TITLE);
  }

  /**
   * Justification and position stay at the Swing defaults.
   */
  public ZwTitledBorder(String title, Border inner) {
    titledBorder = BorderFactory.createTitledBorder(inner, title, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, GuiDecoration.FONT_GROUP_TITLE, GuiDecoration.COLOR_DEFAULT_FOREGROUND);
  }

  @Override
  public Border getBorder() {
    return titledBorder;
  }

}
