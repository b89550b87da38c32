/*
 * A filter field backed by a combo box built from a fixed list of values, with an optional default
 * selection.
 */
package com.epam.sono.desktop2.modules.ts2.common.journal.filter;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwComboBox;

import java.util.List;

public class ComboBoxFilterParameter  extends AbstractFilterParameter<ComboBoxFilterParameter> {
    private ZwComboBox comboBox;
    /**
     * The list is copied into the combo box items on each `getControl` call.
     */
    private final List values;
    private  Object defaultValue;

    public ComboBoxFilterParameter(String name,
                                   ResourceKeyHolder fieldKeyHolder, List values) {
        this(name, fieldKeyHolder, true, values);
    }

    public ComboBoxFilterParameter(String name,
                                   ResourceKeyHolder fieldKeyHolder,
                                   boolean defaultVisible, List values) {
        this(name, fieldKeyHolder, defaultVisible, true, values);
    }

    public ComboBoxFilterParameter(String name,
                                   ResourceKeyHolder fieldKeyHolder,
                                   boolean defaultVisible, boolean enabled, List values) {
        super(name, fieldKeyHolder, defaultVisible, enabled);
        this.values = values;
    }

    /**
     * Must be set before `getControl`, which applies it when the combo box is created.
     */
    public ComboBoxFilterParameter setDefaultValue(Object defaultValue){
        this.defaultValue = defaultValue;
        return this;
    }

    @Override
    public ZwAbstractComponent getControl() {
        if (values == null) {
            throw new IllegalArgumentException(
                    "FilterType.COMBO_BOX doesn't support empty items, filterName = "
                            + getName());
        }
        comboBox = new ZwComboBox(values.toArray());
        comboBox.setDefaultValue(defaultValue);
        comboBox.setItemToolTipEnabled(true);
        applyValidators(comboBox);
        return comboBox;
    }

    @Override
    public void switchToDefaultValue() {
        comboBox.switchToDefaultValue();
    }

    /**
     * A hidden filter contributes no selection.
     */
    public Object getSelectedItem() {
        return isVisible() ? comboBox.getSelectedItem() : null;
    }
}
