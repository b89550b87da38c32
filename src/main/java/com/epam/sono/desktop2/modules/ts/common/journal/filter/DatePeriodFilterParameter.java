/*
 * Filter for a date range held in one ZBaseDatePeriod, created with the parameter and reused by
 * every getControl call. Start and end dates can be preset fluently, read back as null while the
 * filter is hidden, and are checked in validate, which reports a date-period error under this
 * field's resource key. The shorter constructors default to visible and user-hideable.
 */
package com.epam.sono.desktop2.modules.ts.common.journal.filter;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.modules.ts.ui.ErrorMessageDialog;
import com.epam.sono.desktop2.modules.ts.ui.ZBaseDatePeriod;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.util.Date;

public class DatePeriodFilterParameter extends AbstractFilterParameter<DatePeriodFilterParameter> {
    private ZBaseDatePeriod datePeriod = new ZBaseDatePeriod();

    public DatePeriodFilterParameter(String name, ResourceKeyHolder labelKeyHolder) {
        this(name, labelKeyHolder, true);
    }

    public DatePeriodFilterParameter(String name, ResourceKeyHolder labelKeyHolder, boolean visible) {
        this(name, labelKeyHolder, visible, true);
    }

    public DatePeriodFilterParameter(String name, ResourceKeyHolder labelKeyHolder, boolean visible, boolean changeable) {
        super(name, labelKeyHolder, visible, changeable);
    }

    @Override
    public ZwAbstractComponent getControl() {
        // Validators are applied again to the same component on each call.
        applyValidators(datePeriod);

        return datePeriod;
    }

    @Override
    public void switchToDefaultValue() {
        // After the reset the period is checked once more through checkPeriod().
        datePeriod.switchToDefaultValue();
        datePeriod.checkPeriod();
    }

    public DatePeriodFilterParameter setStartDate(Date date) {
        datePeriod.setStartDate(date);

        return this;
    }

    public DatePeriodFilterParameter setEndDate(Date date) {
        datePeriod.setEndDate(date);

        return this;
    }

    public Date getStartDate() {
        return isVisible() ? datePeriod.getStartDate() : null;
    }

    public Date getEndDate() {
        return isVisible() ? datePeriod.getEndDate() : null;
    }

    @Override
    public void validate(ErrorMessageDialog errorDialog) {
        // A false result from checkPeriod(false) adds one FILTER_ERROR_DATE_PERIOD entry for this
        // field.
        if (!datePeriod.checkPeriod(false)) {
            errorDialog.add(getFieldKeyHolder(), TSKeyHolder.FILTER_ERROR_DATE_PERIOD);
        }
    }
}
