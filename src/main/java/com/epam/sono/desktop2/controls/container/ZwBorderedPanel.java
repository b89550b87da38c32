/*
 * Lays out children in a BorderLayout, with one method per region that passes the holder to the
 * panel's add together with that region's constant.
 */
package com.epam.sono.desktop2.controls.container;

import com.epam.sono.desktop2.controls.ZwJComponentHolder;

import java.awt.BorderLayout;
import java.awt.LayoutManager;

public class ZwBorderedPanel extends ZwPanel {

  public ZwBorderedPanel() {
    super(new BorderLayout());
  }

  protected ZwBorderedPanel(LayoutManager value) {
    this();
  }

  public void addNorth(ZwJComponentHolder comp){
    add(comp, BorderLayout.NORTH);
  }

  public void addSouth(ZwJComponentHolder comp){
    add(comp, BorderLayout.SOUTH);
  }  
  
  public void addWest(ZwJComponentHolder comp){
    add(comp, BorderLayout.WEST);
  }
  
  public void addEast(ZwJComponentHolder comp){
    add(comp, BorderLayout.EAST);
  }
  
  public void addCenter(ZwJComponentHolder comp){
    add(comp, BorderLayout.CENTER);
  }
}
