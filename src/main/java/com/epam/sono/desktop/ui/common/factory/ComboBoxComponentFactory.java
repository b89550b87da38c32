/*
 * Declares builders for editable and uneditable combo boxes over an object array, and one over
 * AbstractEnum values.
 */
package com.epam.sono.desktop.ui.common.factory;

import com.epam.sono.business.util.AbstractEnum;

import javax.swing.JComboBox;

public interface ComboBoxComponentFactory {

    JComboBox createUneditableComboBox(Object[] objects);

    JComboBox createEditableComboBox(Object[] objects);

    JComboBox createTokenEnumerationComboBox(AbstractEnum[] objects);
}
