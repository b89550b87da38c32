/*
 * Contract each screen meets: add its input components to a panel, then commit them.
 */
package com.epam.sono.desktop.dataemulator.ui.panelmanagers;

import javax.swing.JPanel;

public interface PanelManager {

    void fillPanel(JPanel panel);

    void commit();
}
