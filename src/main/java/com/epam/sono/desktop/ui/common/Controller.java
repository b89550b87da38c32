package com.epam.sono.desktop.ui.common;

import javax.swing.JPanel;

/**
 * A screen controller: gives the panel it manages.
 */
public interface Controller {

    JPanel getPanel();
}
