package com.epam.sono.desktop2.controls.container;

import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.controls.ZwJComponentHolder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Wraps a JPanel; add() places the component and also registers the holder as a child.
 */
public class ZwPanel extends ZwAbstractContainer {

    protected JPanel panel;
    /**
     * Kept only in this wrapper; the JPanel's own name is not set.
     */
    private String name;

    /**
     * Creates basic SWING container with default layout and default panel background
     */
    public ZwPanel() {
        panel = new JPanel();
        setComponent(panel);

        panel.setBackground(GuiDecoration.DEFAULT_PANEL);
    }

    public ZwPanel(LayoutManager layout) {
        this();
        panel.setLayout(layout);
    }

    /**
     * Creates basic SWING container with prepared jPanel and default panel background
     */
    @Deprecated
    public ZwPanel(JPanel p) {
        // Wraps a caller-supplied panel; its background is overwritten with the default.
        this.panel = p;
        setComponent(panel);
        panel.setBackground(GuiDecoration.DEFAULT_PANEL);
    }

    public void clear(){
        // Registered holders are cleared first, then the Swing children. getComponents returns an
        // array copy, so removing inside the loop skips no entries.
        getZwComponents().clear();
        for(Component c:panel.getComponents()){
            panel.remove(c);
            c = null;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Adds the specified component to this container.
     * @param jholder
     *         ZwJComponent that wraps a component to be added
     */
    public void add(ZwJComponentHolder jholder) {
        panel.add(jholder.getJComponent());
        addZwComponent(jholder);
    }

    /**
     * Constraints go to the panel's current layout manager, for example a BorderLayout position.
     */
    public void add(ZwJComponentHolder jholder, Object constraints) {
        panel.add(jholder.getJComponent(), constraints);
        addZwComponent(jholder);
    }

    /**
     * Sets the minimum size of this component to a constant value.
     * @param size
     *         The dimension containing the desired minimum allowable size
     */
    public void setMinimumSize(Dimension size) {
        panel.setMinimumSize(size);
    }

    public void setOpaque(boolean opaque) {
        panel.setOpaque(opaque);
    }

    public void setLayout(LayoutManager layout) {
        panel.setLayout(layout);
    }
}
