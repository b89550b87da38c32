/*
 * Filter for a tax period chosen in a ZTaxPeriod built once from firstYear. getControl returns
 * that component without applying validators; completeness is checked in validate, which reports a
 * not-full-value error under this field's resource key when isValid is false. Start and end dates
 * come from the component and are null while the filter is hidden.
 */
package com.epam.sono.desktop2.modules.ts.common.journal.filter;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.modules.ts.ui.ErrorMessageDialog;
import com.epam.sono.desktop2.modules.ts.ui.ZTaxPeriod;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.util.Date;

public class TaxPeriodsFilterParameter extends AbstractFilterParameter<TaxPeriodsFilterParameter> {
    private final ZTaxPeriod taxPeriod;

    public TaxPeriodsFilterParameter(String name, ResourceKeyHolder labelKeyHolder, int firstYear) {
        this(name, labelKeyHolder, true, firstYear);
    }

    public TaxPeriodsFilterParameter(String name, ResourceKeyHolder labelKeyHolder, boolean visible, int firstYear) {
        this(name, labelKeyHolder, visible, true, firstYear);
    }

    public TaxPeriodsFilterParameter(String name, ResourceKeyHolder labelKeyHolder,
                                      boolean visible, boolean changeable,
                                      int firstYear) {
        super(name, labelKeyHolder, visible, changeable);
        // The component is final, so the same one serves every panel built from this parameter.
        taxPeriod = new ZTaxPeriod(firstYear);
    }

    @Override
    public ZwAbstractComponent getControl() {
        return taxPeriod;
    }

    @Override
    public void switchToDefaultValue() {
        taxPeriod.switchToDefaultValue();
    }

    /**
     * Both dates are null together for a hidden filter.
     */
    public Date getStartDate() {
        return isVisible() ? taxPeriod.getStartDate() : null;
    }

    public Date getEndDate() {
        return isVisible() ? taxPeriod.getEndDate() : null;
    }

    @Override
    public void validate(ErrorMessageDialog errorDialog) {
        if (!taxPeriod.isValid()) {
            errorDialog.add(getFieldKeyHolder(), TSKeyHolder.FILTER_ERROR_NOT_FULL_VALUE);
        }
    }
}
