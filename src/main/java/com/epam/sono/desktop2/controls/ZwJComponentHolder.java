/*
 * Gives access to the Swing component that a wrapper holds.
 */
package com.epam.sono.desktop2.controls;

import javax.swing.JComponent;

public interface ZwJComponentHolder {

    JComponent getJComponent();
}
