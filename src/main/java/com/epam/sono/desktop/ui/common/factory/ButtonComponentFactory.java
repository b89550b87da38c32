/*
 * Declares how the UI builds buttons: plain or icon buttons, buttons that open a popup menu whose
 * items all report to one caller-supplied ActionListener, and radio buttons registered in a
 * ButtonGroup.
 */
package com.epam.sono.desktop.ui.common.factory;

import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;

public interface ButtonComponentFactory {

    JButton createButton(String label, String iconName);

    JButton createButton(String iconName);

    JButton createPopupButton(String label, String[] menuItems, ActionListener listener);

    JButton createPopupButton(String label, String iconName, String[] menuItems, ActionListener listener);

    JRadioButton createRadioButton(String title, boolean isSelected, ButtonGroup buttonGroup);

    JButton createPopupButton(String headerName, JMenuItem[] rows, ActionListener actionListener);
}
