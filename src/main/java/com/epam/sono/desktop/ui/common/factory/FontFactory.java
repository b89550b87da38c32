/*
 * Supplies a bold Arial font and a small default font.
 */
package com.epam.sono.desktop.ui.common.factory;

import java.awt.Font;

public interface FontFactory {

    Font createArialBoldFont();

    Font createDefaultSmallSizeFont();
}
