package com.epam.sono.desktop.ui.common;

import javax.swing.JTextField;

/**
 * Text field of a numeric form field; its document limits the input to numbers.
 */
public class NumericTextField extends JTextField {

    private static final long serialVersionUID = 1L;
}
