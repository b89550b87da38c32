/*
 * Shows a labelled text field for an agreement number; its commit reads no field and sends
 * nothing.
 */
package com.epam.sono.desktop.dataemulator.ui.panelmanagers;

import com.epam.sono.app.delegate.InisDataEmulatorDelegateImpl;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GetKeyManager implements PanelManager {

    protected JTextField agreementNmbrFld;

    protected final InisDataEmulatorDelegateImpl inisEmulatorDelegate = new InisDataEmulatorDelegateImpl();

    public void fillPanel(JPanel panel) {
        panel.add(new JLabel(GuiBundleHolder.getMessage(DesktopKeyHolder.GETKEYMANAGER_PANEL_ADD)));
        panel.add(agreementNmbrFld = new JTextField());
        // The empty panel takes the third grid cell, so the label and the field sit side by side
        // in the first row.
        panel.add(new JPanel());
    }

    public void commit() {
    }
}
