/*
 * A filter field backed by a pair of number inputs giving a minimum and maximum. Its values are
 * ignored while the field is hidden, and an invalid interval is reported during validation.
 */
package com.epam.sono.desktop2.modules.ts2.common.journal.filter;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.modules.ts.ui.ErrorMessageDialog;
import com.epam.sono.desktop2.modules.ts.ui.ZBaseNumbersFields;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.math.BigDecimal;

public class NumbersFieldsFilterParameter extends AbstractFilterParameter<NumbersFieldsFilterParameter> {
    /**
     * One control instance is reused, so values persist across panel rebuilds until reset.
     */
    private ZBaseNumbersFields numbersFields = new ZBaseNumbersFields();

    public NumbersFieldsFilterParameter(String name,
                                        ResourceKeyHolder fieldKeyHolder) {
        this(name, fieldKeyHolder, true);
    }

    public NumbersFieldsFilterParameter(String name,
                                        ResourceKeyHolder fieldKeyHolder,
                                        boolean defaultVisible) {
        this(name, fieldKeyHolder, defaultVisible, true);
    }

    public NumbersFieldsFilterParameter(String name,
                                        ResourceKeyHolder fieldKeyHolder,
                                        boolean defaultVisible, boolean enabled) {
        super(name, fieldKeyHolder, defaultVisible, enabled);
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
     * A hidden filter yields null bounds, so the interval is omitted from the search.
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
