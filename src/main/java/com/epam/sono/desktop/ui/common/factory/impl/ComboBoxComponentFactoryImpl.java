/*
 * Builds combo boxes as a single shared instance that holds no fields. Plain and editable boxes
 * draw items with the default renderer, which shows each item's toString. They cap the visible
 * list at MAX_ROW_COUNT rows. The AbstractEnum variant installs its own renderer, keeps Swing's
 * default row count of 8, and is sized with ComponentUtils.fitSize, as the plain box is.
 */
package com.epam.sono.desktop.ui.common.factory.impl;

import com.epam.sono.business.entity.inis.util.Token;
import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.desktop.ui.common.factory.ComboBoxComponentFactory;
import com.epam.sono.desktop.ui.common.util.ComponentUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public final class ComboBoxComponentFactoryImpl implements ComboBoxComponentFactory {

    /**
     * With more items than this, for example 25, the drop-down shows 10 rows and a scroll bar.
     */
    private static final int MAX_ROW_COUNT = 10;

    private static final ComboBoxComponentFactory INSTANCE = new ComboBoxComponentFactoryImpl();

    public static ComboBoxComponentFactory getInstance() {
        return INSTANCE;
    }

    private ComboBoxComponentFactoryImpl() {
    }

    @Override
    public JComboBox createUneditableComboBox(Object[] objects) {
        // A non-empty array leaves its first element selected, and an empty one leaves no
        // selection.
        JComboBox comboBox = new JComboBox(objects);

        ComponentUtils.fitSize(comboBox);
        comboBox.setMaximumRowCount(MAX_ROW_COUNT);
        return comboBox;
    }

    @Override
    public JComboBox createEditableComboBox(Object[] objects) {
        JComboBox comboBox = new JComboBox(objects);
        // The user can type a value that is not in the list, so getSelectedItem may then return
        // the typed text rather than one of the objects.
        comboBox.setEditable(true);
        comboBox.setMaximumRowCount(MAX_ROW_COUNT);
        return comboBox;
    }

    @Override
    public JComboBox createTokenEnumerationComboBox(AbstractEnum[] objects) {
        final JComboBox comboBox = new JComboBox(objects);
        comboBox.setRenderer(new ListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(final JList list, Object value, final int index,
                                                          final boolean isSelected, boolean cellHasFocus) {
                // Token values render their token text and null renders empty. All other values are cast
                // to AbstractEnum and shown by name. A new JLabel is created on every call.
                if (value == null) {
                    return new JLabel("");
                }
                // This test comes ahead of the cast below, so a Token is shown by getToken()
                // whatever other type it has.
                if (value instanceof Token) {
                    return new JLabel(((Token) value).getToken());
                }
                return new JLabel(((AbstractEnum) value).name());
            }
        });
        ComponentUtils.fitSize(comboBox);
        return comboBox;
    }
}
