package com.epam.sono.desktop.ui.common.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**  Class for components Fit and customize */
public abstract class ComponentUtils {
    /**
     * The private constructor plus abstract keep this a holder of static helpers only.
     */
    private ComponentUtils() {
    }

    /**
     * Set the same size of height and width in maximum and preferred size of
     * component
     * 
     * @param component
     *            JComponent to set the size on
     */
    public static void fitSize(JComponent component) {
        // Capping the maximum at the preferred size stops layouts such as BoxLayout from
        // stretching the component in either direction.
        component.setMaximumSize(component.getPreferredSize());
    }

    /**
     * Set the same size of height in maximum and preferred size of component
     * 
     * @param component
     *            JComponent to set the size on
     */
    public static void fitHeightSize(JComponent component) {
        Dimension size = component.getPreferredSize();
        // The current maximum width is kept, so the component can still widen but never grows
        // taller than its preferred height.
        size.width = component.getMaximumSize().width;
        component.setMaximumSize(size);
    }

    /**
     * Set the preferred width of component
     * 
     * @param component
     *            JComponent to set the size on
     * @param width
     *            new preferred width
     */
    public static void setWidthSize(JComponent component, int width) {
        Dimension size = component.getPreferredSize();
        size.width = width;
        component.setPreferredSize(size);
    }

    /**
     * Set the preferred height of component
     * 
     * @param component
     *            JComponent to set the size on
     * @param height
     *            new preferred height
     */
    public static void setHeightSize(JComponent component, int height) {
        Dimension size = component.getPreferredSize();
        size.height = height;
        component.setPreferredSize(size);
    }

    /**
     * Add new tab with comp to tabs and select it
     * 
     * @param tabs
     * 
     * @param comp
     *            - component to add on new tab
     * @param nameTab
     *            - name of new tab
     */
    public static void addTab(JTabbedPane tabs, Component comp, String nameTab) {
        // Tab titles act as keys. If a tab with this title already exists, nothing is added and
        // the selection is left unchanged.
        if (tabs.indexOfTab(nameTab) == -1) {
            tabs.add(nameTab, comp);
            // The index is looked up after adding because the new tab is appended at the end.
            tabs.setSelectedIndex(tabs.indexOfTab(nameTab));
        }
    }

    /**
     * Remove tabs with name nameTab
     * 
     * @param tabs
     * @param nameTab
     */
    public static void removeTab(JTabbedPane tabs, String nameTab) {
        if (tabs.indexOfTab(nameTab) != -1) {
            // Only the first tab with this title is removed.
            tabs.removeTabAt(tabs.indexOfTab(nameTab));
        }
    }

    /**
     * Remove tab at the given index
     * 
     * @param tabs
     * @param indexTab index of the removed tab
     */
    public static void removeTab(JTabbedPane tabs, int indexTab) {
        // An index outside the tab range makes JTabbedPane throw IndexOutOfBoundsException.
        tabs.removeTabAt(indexTab);
    }

    public static void fitMargin(JButton button, int margin) {
        Insets buttonMargin = new Insets(margin, margin, margin, margin);
        button.setMargin(buttonMargin);
    }

    public static void fitDefaultMargin(JButton button) {
        // The default button margin is 2 pixels on every side.
        fitMargin(button, 2);
    }
}
