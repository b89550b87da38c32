/*
 * A filter field backed by a date period control with start and end dates. Its values are ignored
 * while the field is hidden, and it reports a period error during validation.
 */
package com.epam.sono.desktop2.modules.ts2.common.journal.filter;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.modules.ts.ui.ErrorMessageDialog;
import com.epam.sono.desktop2.modules.ts.ui.ZBaseDatePeriod;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.util.Date;

public class DatePeriodFilterParameter extends AbstractFilterParameter<DatePeriodFilterParameter> {
    /**
     * One control instance is shared by all `getControl` calls, so dates set here survive panel
     * rebuilds until reset.
     */
    private ZBaseDatePeriod datePeriod = new ZBaseDatePeriod();

    public DatePeriodFilterParameter(String name,
                                     ResourceKeyHolder fieldKeyHolder) {
        this(name, fieldKeyHolder, true);
    }

    public DatePeriodFilterParameter(String name,
                                     ResourceKeyHolder fieldKeyHolder,
                                     boolean defaultVisible) {
        this(name, fieldKeyHolder, defaultVisible, true);
    }

    public DatePeriodFilterParameter(String name,
                                     ResourceKeyHolder fieldKeyHolder,
                                     boolean defaultVisible, boolean enabled) {
        super(name, fieldKeyHolder, defaultVisible, enabled);
    }

    @Override
    public ZwAbstractComponent getControl() {
        // Validators are reattached to the same control on every call.
        applyValidators(datePeriod);
        return datePeriod;
    }

    @Override
    public void switchToDefaultValue() {
        datePeriod.switchToDefaultValue();
        datePeriod.checkPeriod();
    }

    /**
     * The date setters return this instance, so they can be chained in a builder style.
     */
    public DatePeriodFilterParameter setStartDate(Date date) {
        datePeriod.setStartDate(date);
        return this;
    }

    public DatePeriodFilterParameter setEndDate(Date date) {
        datePeriod.setEndDate(date);
        return this;
    }

    /**
     * A hidden filter yields null dates, so they are left out of the search.
     */
    public Date getStartDate() {
        return isVisible() ? datePeriod.getStartDate() : null;
    }

    public Date getEndDate() {
        return isVisible() ? datePeriod.getEndDate() : null;
    }

    @Override
    public void validate(ErrorMessageDialog errorDialog) {
        if (!datePeriod.checkPeriod(false)) {
            errorDialog.add(getFieldKeyHolder(), TSKeyHolder.FILTER_ERROR_DATE_PERIOD);
        }
    }
}
