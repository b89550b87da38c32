package com.epam.sono.desktop.ui.ni.event;

import com.epam.sono.desktop.ui.ni.RegistrationController;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;

/**
 * Event listener to open notifications
 */
public class NotificationListener extends NewPageActionListener {

    public NotificationListener(RegistrationWindow mainWindow) {
        super(mainWindow);
    }

    /**
     * The base listener skips adding anything when this returns null, so clicking leaves the
     * window as it is.
     */
    @Override
    protected RegistrationController createController() {
        // no page is opened for notifications
        return null;
    }

}
