/*
 * Creates a new Font on each call, either bold 12-point Arial or a plain 9-point font whose null
 * family name makes AWT use its default logical font.
 */
package com.epam.sono.desktop.ui.common.factory.impl;

import com.epam.sono.desktop.ui.common.factory.FontFactory;

import java.awt.Font;

public class FontFactoryImpl implements FontFactory {

    private static final FontFactory INSTANCE = new FontFactoryImpl();

    public static FontFactory getInstance() {
        return INSTANCE;
    }

    private FontFactoryImpl() {
    }

    /**
     * @return - шрифт Arial/Bold/12.
     */
    @Override
    public Font createArialBoldFont() {
        return new Font("Arial", Font.BOLD, 12);
    }

    /**
     * @return - шрифт по умолчанию/размер = 9.
     */
    @Override
    public Font createDefaultSmallSizeFont() {
        return new Font(null, Font.PLAIN, 9);
    }
}
