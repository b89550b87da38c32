/*
 * Base for declaration-related page listeners: it adds a localized "FNO not found" message, loaded
 * once when the class initializes, to the page-adding behaviour it inherits.
 */
package com.epam.sono.desktop.ui.ni.event;

import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop2.GuiBundleHolder;

/**
 * Event listener for declaration actions.
 */
public abstract class DeclarationListener extends NewPageActionListener {
    protected static final String FNO_NOT_FOUND = GuiBundleHolder.getMessage(DesktopKeyHolder.DECLARATIONLISTENER_FNO_NOT_FOUND);

    protected DeclarationListener(RegistrationWindow mainWindow) {
        super(mainWindow);
    }
}
