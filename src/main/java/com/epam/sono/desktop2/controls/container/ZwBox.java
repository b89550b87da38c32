/*
 * Wraps a Swing Box along one axis, optionally framed by 20-pixel side indents. Children take the
 * box's own alignment and are registered with the container, so they receive locale refresh and
 * default reset. Glue, struts and separators shape the spacing, and addLine builds a row or column
 * of components across the axis with an optional glue point. Borders and titles are layered over
 * the indent rather than replacing it, except when the new border is another empty border.
 */
package com.epam.sono.desktop2.controls.container;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwJComponentHolder;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JSeparator;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class ZwBox extends ZwPanel {

  private Box box;
  private TitledBorder titledBorder;
  private boolean horizontal, indented;
  private static final int GAP = 20;
  private static final int HORIZONTAL_INDENT = 15;
  private static final int VERTICAL_INDENT = 5;
  private static final int VERTICAL_LINE_INDENT = GAP;
  private static final Border HORIZONTAL_INDENTS_BORDER = BorderFactory.createEmptyBorder(0, GAP, 0, GAP);
  private static final Border VERTICAL_INDENTS_BORDER = BorderFactory.createEmptyBorder(0, GAP, 0, GAP);
  public static final float CENTER_ALIGNMENT = Component.CENTER_ALIGNMENT;
  public static final float BEGIN_ALIGNMENT = Component.LEFT_ALIGNMENT;
  public static final float END_ALIGNMENT = Component.RIGHT_ALIGNMENT;
  public static final int CENTER_LINE = -1000;

  public ZwBox(boolean horizontal, boolean indented) {
    this.horizontal = horizontal;
    this.indented = indented;
    if (horizontal) {
      box = new Box(BoxLayout.X_AXIS);
      if (indented) {
        box.setBorder(HORIZONTAL_INDENTS_BORDER);
      }
    }
    else {
      box = new Box(BoxLayout.Y_AXIS);
      if (indented) {
        box.setBorder(VERTICAL_INDENTS_BORDER);
      }
    }
    // Both alignments are 0.0, so the box sits at the left edge in a vertical parent and at the
    // top in a horizontal one; add later copies these values onto each child.
    box.setAlignmentX(BEGIN_ALIGNMENT);
    box.setAlignmentY(BEGIN_ALIGNMENT);
    box.setBackground(GuiDecoration.DEFAULT_PANEL);
    setComponent(box);
  }

  public ZwBox(boolean horizontal, boolean indented, String title) {
    this(horizontal, indented);
    setTitle(title);
  }

  public ZwBox(boolean horizontal, boolean indented, ResourceKeyHolder resourceKey) {
    this(horizontal, indented);
    setResKeyAndRefreshLocale(resourceKey);
  }

  public void setSize(Dimension dim) {
    box.setSize(dim);
  }

  @Override
  public void setFixSize(Dimension dim) {
    box.setSize(dim);
    box.setPreferredSize(dim);
    box.setMaximumSize(dim);
    box.setMinimumSize(dim);
  }

  public void setAlignmentX(float alignmentX) {
    box.setAlignmentX(alignmentX);
  }

  public void setAlignmentY(float alignmentY) {
    box.setAlignmentY(alignmentY);
  }

  public void add(ZwJComponentHolder comp) {
    // BoxLayout lines children up by their own alignment values, so copying the box's values keeps
    // every child on the same edge, by default the start.
    comp.getJComponent().setAlignmentX(box.getAlignmentX());
    comp.getJComponent().setAlignmentY(box.getAlignmentY());
    box.add(comp.getJComponent());
    addZwComponent(comp);
  }

  /**
   * Glue before the components pushes them to the far end and glue after pushes them to the start.
   * CENTER_ALIGNMENT adds both, giving glue, comps, glue. Any other alignment value adds no glue.
   */
  public void add(float alignment, boolean forceIndents, ZwJComponentHolder... comps) {
    if (END_ALIGNMENT == alignment || CENTER_ALIGNMENT == alignment) {
      glue();
    }
    for (ZwJComponentHolder c : comps) {
      add(c, forceIndents);
    }
    if (BEGIN_ALIGNMENT == alignment || CENTER_ALIGNMENT == alignment) {
      glue();
    }
  }

  public void add(ZwJComponentHolder comp, boolean forceIndents) {
    // The component is wrapped in a non-indented box on the same axis between two struts, each 15
    // pixels wide when horizontal or 5 pixels tall when vertical.
    if (forceIndents) {
      ZwBox insideBox = new ZwBox(horizontal, false);
      insideBox.strut();
      insideBox.add(comp);
      insideBox.strut();
      this.add(insideBox);
    }
    else {
      add(comp);
    }
  }

  /**
   * Unlike add, this method and addAndJam2Begin do not copy the box alignment onto the child.
   */
  public void addAndJam2End(ZwJComponentHolder comp) {
    if (horizontal) {
      box.add(comp.getJComponent(), Component.RIGHT_ALIGNMENT);
    }
    else {
      box.add(comp.getJComponent(), Component.BOTTOM_ALIGNMENT);
    }
    addZwComponent(comp);
  }

  public void addAndJam2Begin(ZwJComponentHolder comp) {
    if (horizontal) {
      box.add(comp.getJComponent(), Component.LEFT_ALIGNMENT);
    }
    else {
      box.add(comp.getJComponent(), Component.TOP_ALIGNMENT);
    }
    addZwComponent(comp);
  }

  public void glue() {
    if (horizontal) {
      box.add(Box.createHorizontalGlue());
    }
    else {
      box.add(Box.createVerticalGlue());
    }
  }

  public void strut(int indent) {
    if (horizontal) {
      // The rigid area takes the box's current height, which is zero until the box has been laid
      // out, so while the box is being built the area is indent by 0.
      Dimension boxSize = new Dimension(indent, (int) box.getSize().getHeight());
      box.add(Box.createRigidArea(boxSize));
    }
    else {
      box.add(Box.createVerticalStrut(indent));
    }
  }

  /**
   * Same as strut(int) with 15 pixels across a horizontal box or 5 down a vertical one.
   */
  public void strut() {
    if (horizontal) {
      Dimension boxSize = new Dimension(HORIZONTAL_INDENT, (int) box.getSize().getHeight());
      box.add(Box.createRigidArea(boxSize));
    }
    else {
      box.add(Box.createVerticalStrut(VERTICAL_INDENT));
    }
  }

  public void separatorLine(int indent) {
    box.add(Box.createHorizontalStrut(indent));
    box.add(new JSeparator());
    box.add(Box.createHorizontalStrut(indent));
  }
  
  public void makeSameSize(){
    Component[] components = box.getComponents();
    int[] sizes = new int[components.length];
    for (int i = 0; i < sizes.length; i++){
      sizes[i] = components[i].getPreferredSize().width;
    }
  }

  @Override
  public void setBorder(Border border) {
    // In an indented box a new empty border replaces the indent, and any other border is nested
    // inside it with the indent kept outermost, for example a line border drawn within the
    // 20-pixel side gaps.
    if (indented) {
      if (border instanceof EmptyBorder) {
        box.setBorder(border);
        return;
      }
      else {
        CompoundBorder compBorder = BorderFactory.createCompoundBorder(box.getBorder(), border);
        box.setBorder(compBorder);
      }
    }
    else {
      box.setBorder(border);
    }
  }

  @Override
  public void setTitle(String title) {
    // The first call wraps the current border in a titled frame and routes it through setBorder,
    // so for an indented box the indent lies both around the frame and inside it. Later calls only
    // change the caption on that same frame.
    if (titledBorder == null) {
      titledBorder = BorderFactory.createTitledBorder(box.getBorder(), title, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, GuiDecoration.FONT_GROUP_TITLE, GuiDecoration.COLOR_DEFAULT_FOREGROUND);
      setBorder(titledBorder);
    }
    else {
      titledBorder.setTitle(title);
    }
  }

  @Override
  public void setVisible(boolean visible) {
    box.setVisible(visible);
  }

  public void setFullContainer(boolean fullContainer) {
    // Passing false leaves the preferred size as it is.
    if (fullContainer) {
      box.setPreferredSize(GuiUtils.monitorSize());
    }
  }

  /**
   * glueIndex names the component that glue is placed in front of, so 0 pushes the whole line to
   * the end. CENTER_LINE, which no index can equal, puts glue at both ends instead, and any other
   * index outside the array adds no glue. Struts go between components but not after the last one.
   * Example with three components and glueIndex 2: c0, strut, c1, strut, glue, c2.
   */
  public void addLine(int glueIndex, ZwJComponentHolder... comps) {
    ZwBox line;
    if (!horizontal) {
      line = ContainerFactory.box(true, false);
      // In a vertical box each line is preceded by a vertical gap of 5 pixels when glueIndex is 0,
      // or 20 pixels otherwise.
      box.add(Box.createVerticalStrut(glueIndex == 0 ? VERTICAL_INDENT : VERTICAL_LINE_INDENT));
    }
    else {
      line = ContainerFactory.box(false, false);
    }

    if (glueIndex == CENTER_LINE) {
      line.glue();
    }
    int index = 0;
    for (ZwJComponentHolder c : comps) {
      if (index == glueIndex) {
        line.glue();
      }
      index++;
      line.add(c);
      if (index != comps.length) {
        line.strut();
      }
    }
    if (glueIndex == CENTER_LINE) {
      line.glue();
    }
    add(line);
  }

  @Override
  public void clear() {
    // Only the component set is emptied; registered module pages stay.
    getZwComponents().clear();
    for (Component c : box.getComponents()) {
      box.remove(c);
      c = null;
    }
  }

  /**
   * Removes the box's last child and drops the first registered component that wraps it; the
   * argument is only checked for null.
   */
  public void removeLast(ZwJComponentHolder comp) {
    if (comp == null || box.getComponentCount() <= 0) {
      return;
    }
    Component last = box.getComponent(box.getComponentCount() - 1);
    for (ZwAbstractComponent item : getZwComponents()) {
      if (last.equals(item.getJComponent())) {
        getZwComponents().remove(item);
        // Stopping right after the removal avoids iterating a set that has just changed.
        break;
      }
    }
    box.remove(last);
  }

}
