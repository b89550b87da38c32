/*
 * Pairs a ZwComboBox with a label in a ZLabeledComponent and forwards selection, action listeners,
 * width and item tooltips to that combo. The label text comes from either a literal title or a
 * resource key that is localized at construction.
 */
package com.epam.sono.desktop2.api.combined;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.controls.ZwComboBox;

import java.awt.event.ActionListener;

public class ZLabeledCombo extends ZLabeledComponent {
    private ZwComboBox combo;

    public ZLabeledCombo(String title, ZwComboBox combo) {
        // Both two-argument constructors pass isGlue as false.
        this(title, combo, false);
    }

    public ZLabeledCombo(ResourceKeyHolder resourceKey, ZwComboBox combo) {
        this(resourceKey, combo, false);
    }

    public ZLabeledCombo(String title, ZwComboBox combo, boolean isGlue) {
        // The combo field is assigned before init, so it is set before init receives the combo.
        this.combo = combo;
        init(title, combo, isGlue, true, null);
    }

    public ZLabeledCombo(ResourceKeyHolder resourceKey, ZwComboBox combo, boolean isGlue) {
        // The (String) null cast selects the title overload; the resource key then supplies the
        // label text through refreshLocale.
        this((String) null, combo, isGlue);
        setResKey(resourceKey);
        refreshLocale();
    }

    public ZwComboBox combo() {
        return combo;
    }

    public void setFixWidth(int width) {
        combo.setFixWidth(width);
    }

    public void setItemToolTipEnabled(boolean enabled) {
        combo.setItemToolTipEnabled(enabled);
    }

    @Override
    public void setDefaultValue(Object value) {
        super.setDefaultValue(value);
        // Setting a default value also selects it in the combo at once.
        switchToDefaultValue();
    }

    @Override
    public void switchToDefaultValue() {
        combo.setSelectedItem(defaultValue);
    }

    public void addActionListener(ActionListener l) {
        combo.addActionListener(l);
    }

    public Object getSelectedItem() {
        return combo.getSelectedItem();
    }

    public void setSelectedItem(Object item) {
        combo.setSelectedItem(item);
    }

    public void setSelectedIndexedItem(Object key) {
        combo.setSelectedIndexedItem(key);
    }

    public Object getSelectedIndexedItem() {
        return combo.getSelectedIndexedItem();
    }
}
