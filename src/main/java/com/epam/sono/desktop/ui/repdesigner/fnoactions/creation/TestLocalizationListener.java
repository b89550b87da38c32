/*
 * On each action, a new LocalizationDelegateImpl calls saveLocalizationHolder with a null holder
 * and true.
 */
package com.epam.sono.desktop.ui.repdesigner.fnoactions.creation;

import com.epam.sono.app.delegate.LocalizationDelegateImpl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TestLocalizationListener implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {

        LocalizationDelegateImpl delegate = new LocalizationDelegateImpl();
        delegate.saveLocalizationHolder(null, true);
    }
}
