/*
 * Creates menus, panels, boxes, scroll panes, tabbed panes and split panes for the Zw* wrapper
 * layer through static methods on a class that cannot be instantiated. Most panel methods pick a
 * layout from LayoutFactory and hand it to a ZwPanel constructor. Menu methods build a ZwMenu and
 * append the given items in argument order. getWrapped adapts a raw Swing component to
 * ZwJComponentHolder so it can be used where that wrapper type is expected.
 */
package com.epam.sono.desktop2.controls.factory;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwClosableTabbedPane;
import com.epam.sono.desktop2.controls.ZwJComponentHolder;
import com.epam.sono.desktop2.controls.ZwMenuItem;
import com.epam.sono.desktop2.controls.ZwTabbedPane;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.controls.container.ZwMenuBar;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSidedMenuBar;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.l2fprod.common.swing.PercentLayout;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

public final class ContainerFactory implements IContainerFactory {
    private ContainerFactory() {
        // hide implicit constructor
    }

    /**
     * Gap value passed to every PercentLayout that percentPanel builds.
     */
    private static final int PERCENT_GAP = 3;
    
    public static ZwSidedMenuBar sidedMenuBar() {
        return new ZwSidedMenuBar();
    }
    
    public static ZwMenuBar menuBar() {
        return new ZwMenuBar();
    }

    public static ZwMenu menu(ResourceKeyHolder resourceKey) {
        // The single-argument form passes true as complex, as both item-taking overloads also do.
        return new ZwMenu(resourceKey, true);
    }  
    
    public static ZwMenu menu(ResourceKeyHolder resourceKey, boolean complex) {
        return new ZwMenu(resourceKey, complex);
    }    
    
    public static ZwMenu menu(String title, ZwMenuItem... items) {
        ZwMenu menu = new ZwMenu(title, true);
        // Items are appended in the order given; calling with no items yields an empty menu.
        for(ZwMenuItem item: items) {
            menu.add(item);
        }
        return menu;
    }    
    
    public static ZwMenu menu(ResourceKeyHolder resourceKey, ZwMenuItem... items) {
        ZwMenu menu = new ZwMenu(resourceKey, true);
        for(ZwMenuItem item: items) {
            menu.add(item);
        }
        return menu;
    }
    
    @Deprecated
    public static ZwPanel wrapBox(Box box) {
        ZwBox panel = new ZwBox(false, false);
        // The cast assumes a ZwBox is backed by a javax.swing.Box; the given Box is nested inside
        // it rather than replacing it.
        Box insidePnl = (Box) panel.getJComponent();
        insidePnl.add(box);
        return panel;
    }

    public static ZwPanel panel() {
        return new ZwPanel();
    }

    @Deprecated
    public static ZwPanel panel(JPanel p) {
        return new ZwPanel(p);
    }

    public static ZwScrollPane scrollPane(ZwAbstractComponent component) {
        return new ZwScrollPane(component);
    }

    public static ZwTabbedPane panelTabbed(boolean horizontal) {
        return new ZwTabbedPane();
    }
    
    public static ZwClosableTabbedPane panelClosableTabbed() {
        return new ZwClosableTabbedPane();
    }  

    public static ZwPanel box(boolean horizontal) {
        // The BoxLayout is built on this panel's own component, because a Swing BoxLayout may only
        // lay out the container it was created for and throws AWTError if it is set on another
        // one.
        ZwPanel box = new ZwPanel();
        if (horizontal) {
            box.setLayout(LayoutFactory.boxLayout(box, BoxLayout.X_AXIS));
        } else {
            box.setLayout(LayoutFactory.boxLayout(box, BoxLayout.Y_AXIS));
        }
        return box;
    }

    public static ZwBox box(boolean horizontal, boolean indented) {
        return new ZwBox(horizontal, indented);
    }

    public static ZwBox box(boolean horizontal, boolean indented, String title) {
        return new ZwBox(horizontal, indented, title);
    }

    public static ZwBox box(boolean horizontal, boolean indented, ResourceKeyHolder resourceKey) {
        return new ZwBox(horizontal, indented, resourceKey);
    }    
    
    public static ZwPanel panelOneCell() {
        ZwPanel grid = new ZwPanel();
        // A 1x1 grid makes the single child fill the whole panel.
        grid.setLayout(LayoutFactory.gridLayout(1, 1));
        return grid;
    }
    
    public static ZwPanel panelOneCell(String name) {
        ZwPanel grid = new ZwPanel();
        grid.setName(name);
        grid.setLayout(LayoutFactory.gridLayout(1, 1));
        return grid;
    }

    // LAYOUT PANELS
    
    public static ZwPanel panelFlowed() {
        return new ZwPanel(LayoutFactory.flowLayout());
    }
    
    public static ZwPanel panelNoLayoutMgr() {
    	// The cast selects the LayoutManager constructor over the other single-argument one; with
    	// a null layout, children are placed only by the bounds set on them.
    	return new ZwPanel((LayoutManager) null);
    }

    public static ZwPanel panelFlowed(boolean right) {
        return new ZwPanel(LayoutFactory.flowLayout(right)); 
    }
    
    public static ZwPanel panelGrided(int rows, int columns) {
        return new ZwPanel(LayoutFactory.gridLayout(rows, columns));
    }
    
    public static ZwBorderedPanel panelBordered() {
        return new ZwBorderedPanel();
    }
    
    public static ZwPanel percentPanel(boolean horizontal) {
        // horizontal selects PercentLayout.HORIZONTAL and otherwise VERTICAL, each with the
        // PERCENT_GAP spacing.
        return new ZwPanel(new PercentLayout(horizontal ? PercentLayout.HORIZONTAL : PercentLayout.VERTICAL, PERCENT_GAP));
    }
    
    // SPLIT PANELS
    
    public static ZwSplitPane splitPaneHorizontal(ZwPanel left, ZwPanel right) {
        return new ZwSplitPane(left, right, true);
    }
    
    public static ZwSplitPane splitPaneVertical(ZwPanel top, ZwPanel bottom) {
        // After construction, the top panel gets its minimum size from GuiUtils and the first
        // component size is requested as 0 by 0.
        ZwSplitPane split = new ZwSplitPane(top, bottom, false);
        top.setMinimumSize(GuiUtils.minimumLeftSplitSize());
        split.setFirstComponentSize(new Dimension(0, 0));
        return split;
    }
    
    public static ZwJComponentHolder getWrapped(JComponent comp) {
        // The returned holder always hands back this same component instance and keeps no other
        // state.
        final JComponent jComponent = comp;
        return new ZwJComponentHolder() {

            @Override
            public JComponent getJComponent() {
                return jComponent;
            }
        };
    }
}
