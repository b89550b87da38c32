/*
 * Combo box over an enum whose items are the labels from an EnumMap; the selected label is turned
 * back into its constant through findValueByName, and each action event fires with that constant.
 */
package com.epam.sono.desktop2.api.combined.wraped.enumerated;

import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EnumMap;

@Deprecated
public class ZEnumeratedComboWraper<T extends Enum<T>> extends ZEnumeratedComponentWraper<T, ZwComboBox> {
    private ZwComboBox combo;

    public ZEnumeratedComboWraper(EnumMap<T, String> enumMap) {
        super(enumMap);
        // Items follow EnumMap iteration order, that is by ordinal, and constants absent from the
        // map get no item.
        combo = ComponentFactory.comboBox(getMap().values().toArray(new String[]{}));
        combo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fireValueChangeListener(getValue());
            }
        });
    }

    @Override
    public T getValue() {
        // If two constants share a label, the one with the lower ordinal is returned.
        return findValueByName((String)combo.getSelectedItem());
    }

    @Override
    protected void updateUIByValue(T value) {
        // Selects by the mapped text, so any subset of constants in the map is handled.
        combo.setSelectedItem(getMap().get(value));
    }

    @Override
    public ZwComboBox getZComponent() {
        return combo;
    }
}
