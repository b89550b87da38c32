/*
 * Filter backed by a combo box whose items come from a list given at construction. Each getControl
 * call builds a fresh combo box from that list, applies the stored default value, item tooltips
 * and validators, and stores it in the field the other methods read. The shorter constructors
 * default to visible and user-hideable.
 */
package com.epam.sono.desktop2.modules.ts.common.journal.filter;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwComboBox;

import java.util.List;

public class ComboBoxFilterParameter extends AbstractFilterParameter<ComboBoxFilterParameter> {
    private ZwComboBox comboBox;
    private final List values;
    /**
     * Applied only when getControl builds the combo box, so it must be set before the panel is
     * created.
     */
    private Object defaultValue;

    public ComboBoxFilterParameter(String name, ResourceKeyHolder labelKeyHolder, List values) {
        this(name, labelKeyHolder, true, values);
    }

    public ComboBoxFilterParameter(String name, ResourceKeyHolder labelKeyHolder, boolean visible, List values) {
        this(name, labelKeyHolder, visible, true, values);
    }

    public ComboBoxFilterParameter(String name, ResourceKeyHolder labelKeyHolder,
                                   boolean visible, boolean changeable,
                                   List values) {
        super(name, labelKeyHolder, visible, changeable);
        this.values = values;
    }

    public ComboBoxFilterParameter setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;

        return this;
    }

    @Override
    public ZwAbstractComponent getControl() {
        // A null list is rejected here, when the panel is built, not in the constructor; an empty
        // list passes.
        if (values == null) {
            throw new IllegalArgumentException("FilterType.COMBO_BOX doesn't support empty items, filterName = " + getName());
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

    public Object getSelectedItem() {
        // A hidden filter gives null, whatever the combo box shows.
        return isVisible() ? comboBox.getSelectedItem() : null;
    }
}
