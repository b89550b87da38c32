/*
 * Single-method callback interface: implementers provide updateCanceled, which takes no arguments
 * and returns nothing.
 */
package com.epam.sono.desktop.installer.util;

public interface CancelUpdateListener {
    public void updateCanceled();
}
