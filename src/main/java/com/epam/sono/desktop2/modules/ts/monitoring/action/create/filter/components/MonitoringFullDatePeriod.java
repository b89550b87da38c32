/*
 * Wraps one ready-made date-period control, with its label and its start and end date choosers, in
 * a horizontal box, and exposes it through DatePeriod with ChangeListener callbacks. The
 * constructor builds the control and then calls reset(), so every new instance starts from
 * CommonUtil.TS_CREATE_DATE to the moment of construction.
 */
package com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.components;

import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.ts.common.CommonUtil;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.event.ChangeListener;

/**
 * Represents component with label and 2 buttons for selecting begin date and end date.
 */
public class MonitoringFullDatePeriod implements DatePeriod<ChangeListener> {

    /**
     * Created once, so getTime() keeps returning the construction instant. reset() therefore uses
     * the current time for the end date instead.
     */
    private Calendar calendar = GregorianCalendar.getInstance();

    private ZDatePeriod wrappedDatePeriod;

    private ZwBox periodBox;

    public MonitoringFullDatePeriod(TSKeyHolder periodNameKeyHolder) {
        // Must run before reset(), because reset() writes into wrappedDatePeriod.
        initContent(periodNameKeyHolder);
        reset();
    }

    private void initContent(TSKeyHolder periodNameKeyHolder) {
        // The initial date passed here does not last, because the constructor calls reset()
        // straight afterwards.
        wrappedDatePeriod = ZFactory.datePeriod(periodNameKeyHolder, CommonUtil.TS_CREATE_DATE, calendar.getTime(),
                false, false, 5);
        // With the control's own validators removed, the only ordering check left is
        // isPeriodIncorrect().
        wrappedDatePeriod.removeValidators();

        periodBox = ContainerFactory.box(true, false);
        periodBox.add(wrappedDatePeriod);
    }

    @Override
    public Date getBeginPeriod() {
        return wrappedDatePeriod.getStartDate();
    }

    @Override
    public Date getEndPeriod() {
        return wrappedDatePeriod.getEndDate();
    }

    @Override
    public boolean isPeriodIncorrect() {
        Date startDate = wrappedDatePeriod.getStartDate();
        Date endDate = wrappedDatePeriod.getEndDate();
        // Null on either side counts as correct, and so do equal dates, because after() is strict;
        // only a start later than the end returns true.
        return startDate != null && endDate != null && startDate.after(endDate);
    }

    @Override
    public void reset() {
        Date tsCreateDate = CommonUtil.TS_CREATE_DATE;
        wrappedDatePeriod.setStartDate(tsCreateDate);
        // A new Date() on each call, so the end date is the time of this reset and not the
        // construction time.
        wrappedDatePeriod.setEndDate(new Date());
    }

    @Override
    public void setNamePeriodLabelFixWidth(int fixWidth) {
        wrappedDatePeriod.label().setFixWidth(fixWidth);
    }

    @Override
    public void setDatePeriodName(String name) {
        wrappedDatePeriod.label().setText(name);
    }

    @Override
    public void addBeginPeriodActionListener(ChangeListener changesListener) {
        // Fires only for changes on the start chooser; end changes need
        // addEndPeriodActionListener.
        wrappedDatePeriod.getStartDateChooser().addChangeListener(changesListener);
    }

    @Override
    public void addEndPeriodActionListener(ChangeListener changesListener) {
        wrappedDatePeriod.getEndDateChooser().addChangeListener(changesListener);
    }

    @Override
    public ZwBox getComponentBox() {
        return periodBox;
    }

    @Override
    public void setEnabled(boolean enabled) {
        wrappedDatePeriod.setEnabled(enabled);

    }

}
