/*
 * Wraps a JSeparator and sets its size to 1 by 1 pixel before handing it to the base class.
 */
package com.epam.sono.desktop2.controls;

import java.awt.Dimension;

import javax.swing.JSeparator;

public class ZwSeparator extends ZwAbstractComponent {
    private JSeparator separator = new JSeparator();

    public ZwSeparator() {
        separator.setSize(new Dimension(1, 1));
        setComponent(separator);
    }
}
