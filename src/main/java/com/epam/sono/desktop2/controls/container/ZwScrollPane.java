/*
 * Puts one component's Swing view inside a JScrollPane and registers that component as this
 * container's only child. The pane and its horizontal bar are exposed for direct tuning.
 */
package com.epam.sono.desktop2.controls.container;

import com.epam.sono.desktop2.controls.ZwAbstractComponent;

import java.awt.Color;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class ZwScrollPane extends ZwAbstractContainer {

    private JScrollPane scroll;

    public ZwScrollPane(ZwAbstractComponent content) {
        scroll = new JScrollPane(content.getJComponent());
        setComponent(scroll);
        addZwComponent(content);
    }

    /**
     * Colors only the viewport behind the content, not the scroll pane itself.
     */
    public void setBackground(Color color) {
        JViewport viewport = scroll.getViewport();
        viewport.setBackground(color);
    }

    public JScrollBar getHorizontalScrollBar() {
        return scroll.getHorizontalScrollBar();
    }

    public JScrollPane getScroll() {
        return scroll;
    }
}
