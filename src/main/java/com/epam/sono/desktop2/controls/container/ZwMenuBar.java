package com.epam.sono.desktop2.controls.container;

import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.controls.ZwJComponentHolder;

import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JMenuBar;

/**
 * Menu bar wrapper; each added holder is placed in the JMenuBar and also registered as a child.
 */
public class ZwMenuBar extends ZwAbstractContainer {

    private JMenuBar menuBar;

    /**
     * Creates menu bar with menus and menu items
     */
    public ZwMenuBar() {
        menuBar = new JMenuBar();
        setComponent(menuBar);
    }

    /**
     * Sets component style
     */
    @Override
    protected void configure() {
        menuBar.setBackground(GuiDecoration.COLOR_MENU_BGD);
        menuBar.setMargin(new Insets(0, 0, 0, 0));
        // A null border drops the look-and-feel default border of the bar.
        menuBar.setBorder(null);
        menuBar.setAlignmentY(0.5f);
    }

    /**
     * Returns JMenuBar for UI
     */
    @Override
    public JMenuBar getJComponent() {
        return menuBar;
    }

    /**
     * Adds menu (popup menu) to the menu bar
     * @param component
     *         Menu (popup menu) to add
     */
    public void add(ZwJComponentHolder component) {
        menuBar.add(component.getJComponent());
        addZwComponent(component);
    }

    /**
     * Adds glue to the menu bar
     */
    public void glue(){
        // Glue takes the spare width, so menus added after it are pushed to the far end.
        menuBar.add(Box.createGlue());
    }
}
