/*
 * Filter for a numeric interval held in one ZBaseNumbersFields, created with the parameter.
 * getControl returns that component without applying validators; instead validate asks it isValid
 * and reports a numbers-interval error under this field's resource key. Minimum and maximum are
 * read as BigDecimal, and both are null while the filter is hidden.
 */
package com.epam.sono.desktop2.modules.ts.common.journal.filter;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.modules.ts.ui.ErrorMessageDialog;
import com.epam.sono.desktop2.modules.ts.ui.ZBaseNumbersFields;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.math.BigDecimal;

public class NumbersFieldsFilterParameter extends AbstractFilterParameter<NumbersFieldsFilterParameter> {
    private ZBaseNumbersFields numbersFields = new ZBaseNumbersFields();

    public NumbersFieldsFilterParameter(String name, ResourceKeyHolder labelKeyHolder) {
        this(name, labelKeyHolder, true);
    }

    public NumbersFieldsFilterParameter(String name, ResourceKeyHolder labelKeyHolder, boolean visible) {
        this(name, labelKeyHolder, visible, true);
    }

    public NumbersFieldsFilterParameter(String name, ResourceKeyHolder labelKeyHolder,
                                        boolean visible, boolean changeable) {
        super(name, labelKeyHolder, visible, changeable);
    }

    @Override
    public ZwAbstractComponent getControl() {
        return numbersFields;
    }

    @Override
    public void switchToDefaultValue() {
        numbersFields.switchToDefaultValue();
    }

    /**
     * Null for a hidden filter, whatever the fields contain.
     */
    public BigDecimal getMinValue() {
        return isVisible() ? numbersFields.getMinValue() : null;
    }

    public BigDecimal getMaxValue() {
        return isVisible() ? numbersFields.getMaxValue() : null;
    }

    @Override
    public void validate(ErrorMessageDialog errorDialog) {
        if (!numbersFields.isValid()) {
            errorDialog.add(getFieldKeyHolder(), TSKeyHolder.FILTER_ERROR_NUMBERS_INTERVAL);
        }
    }
}
