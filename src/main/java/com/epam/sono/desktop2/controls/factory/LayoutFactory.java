/*
 * Static helpers that return a new AWT or Swing layout manager on each call, used by
 * ContainerFactory; the private constructor prevents instantiation.
 */
package com.epam.sono.desktop2.controls.factory;

import com.epam.sono.desktop2.controls.container.ZwAbstractContainer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.BoxLayout;

public final class LayoutFactory implements ILayoutFactory {

    private LayoutFactory() {
        // hide implicit constructor
    } 
    
    public static FlowLayout flowLayout() {
        return new FlowLayout();
    }

    public static FlowLayout flowLayout(boolean right) {
        // true gives right alignment and false gives left, while flowLayout() keeps FlowLayout's
        // default centered alignment.
        if (right) {
            return new FlowLayout(FlowLayout.RIGHT);
        } else {
            return new FlowLayout(FlowLayout.LEFT);
        }
    }

    public static BorderLayout borderLayout() {
        return new BorderLayout();
    }

    public static GridLayout gridLayout(int rows, int cols) {
        return new GridLayout(rows, cols);
    }

    public static GridBagLayout gridBagLayout() {
        return new GridBagLayout();
    }
    
    public static BoxLayout boxLayout(ZwAbstractContainer container, int axis) {
        // Built on the container's inner JComponent, which must be the same component this layout
        // is then set on.
        return new BoxLayout(container.getJComponent(), axis);
    }
}
