/*
 * Turns a button or menu action into a new page: each event asks the subclass for a controller and
 * hands a non-null result to the registration window.
 */
package com.epam.sono.desktop.ui.ni.event;

import com.epam.sono.desktop.ui.ni.RegistrationController;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Abstract listener for page creation
 */
public abstract class NewPageActionListener implements ActionListener {

    private final RegistrationWindow mainWindow;

    protected NewPageActionListener(RegistrationWindow mainWindow) {
        // Checked up front so actionPerformed can use the window without null checks.
        if (mainWindow == null) {
            throw new IllegalArgumentException("Main window cannot be null");
        }
        this.mainWindow = mainWindow;
    }

    protected RegistrationWindow getRegistrationWindow() {
        return mainWindow;
    }

    /**
     * Method for creation of desired controller
     *
     * @return controller of desired page
     */
    protected abstract RegistrationController createController();

    public void actionPerformed(ActionEvent e) {
        RegistrationController controller = createController();
        // A null controller means the subclass opens no page, so the event is ignored.
        if (controller != null) {
            mainWindow.add(controller);
        }
    }

}
