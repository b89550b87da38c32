/*
 * Declares builders for basic fields, check boxes, labels, text areas and combo boxes, taking no
 * arguments or only a title.
 */
package com.epam.sono.desktop.ui.common.factory;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public interface SmallControlsFactory {

    JTextField createSimpleField();

    JCheckBox createSimpleCheckBox();

    JCheckBox createSimpleCheckBox(String title);

    JLabel createSimpleLabel();

    JLabel createSimpleLabel(String title);

    JTextArea createTextArea();

    JComboBox createComboBox();
}
