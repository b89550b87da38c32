/*
 * Builds a menu bar split into left, center and right areas. Each area is its own JMenuBar with a
 * BorderLayout, nested in an outer JMenuBar that also uses BorderLayout. The left and right areas
 * get a separator on their inner edge. addLeft, addCenter and addRight each place a ZwMenuBar's
 * component in its area and register it as a child. configure gives all four bars the menu
 * background.
 */
package com.epam.sono.desktop2.controls.container;

import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JMenuBar;

public class ZwSidedMenuBar extends ZwAbstractContainer {

    private JMenuBar sidedMenuBar = new JMenuBar();

    private JMenuBar leftPanel = new JMenuBar();
    private JMenuBar centerPanel;
    private JMenuBar rightPanel = new JMenuBar();

    public ZwSidedMenuBar() {
        super();
        centerPanel = new JMenuBar();

        // With BorderLayout, each area keeps one component per region, so a second addLeft,
        // addRight or addCenter takes the place of the first in the layout.
        sidedMenuBar.setLayout(new BorderLayout());
        leftPanel.setLayout(new BorderLayout());
        rightPanel.setLayout(new BorderLayout());
        centerPanel.setLayout(new BorderLayout());

        leftPanel.setAlignmentY(0f);

        sidedMenuBar.add(leftPanel, BorderLayout.WEST);
        // The separators go on the sides that face the center, on the east of the left area and
        // the west of the right area.
        leftPanel.add(ComponentFactory.separator().getJComponent(), BorderLayout.EAST);
        sidedMenuBar.add(centerPanel, BorderLayout.CENTER);
        rightPanel.add(ComponentFactory.separator().getJComponent(), BorderLayout.WEST);
        sidedMenuBar.add(rightPanel, BorderLayout.EAST);
        leftPanel.setBorder(BorderFactory.createLineBorder(Color.RED));
        rightPanel.setBorder(BorderFactory.createLineBorder(Color.YELLOW));
        centerPanel.setBorder(BorderFactory.createLineBorder(Color.GREEN));

        setComponent(sidedMenuBar);
    }

    @Override
    public JMenuBar getJComponent() {
        return sidedMenuBar;
    }

    @Override
    protected void configure() {
        sidedMenuBar.setBackground(GuiDecoration.COLOR_MENU_BGD);
        leftPanel.setBackground(GuiDecoration.COLOR_MENU_BGD);
        centerPanel.setBackground(GuiDecoration.COLOR_MENU_BGD);
        rightPanel.setBackground(GuiDecoration.COLOR_MENU_BGD);
    }

    /**
     * The added bar goes on the west of the left area, beside the separator on its east.
     */
    public void addLeft(ZwMenuBar comp) {
        leftPanel.add(comp.getJComponent(), BorderLayout.WEST);
        addZwComponent(comp);
    }

    public void addRight(ZwMenuBar comp){
        rightPanel.add(comp.getJComponent(), BorderLayout.EAST);
        addZwComponent(comp);
    }

    public void addCenter(ZwMenuBar comp){
        centerPanel.add(comp.getJComponent(), BorderLayout.CENTER);
        addZwComponent(comp);
    }
}
