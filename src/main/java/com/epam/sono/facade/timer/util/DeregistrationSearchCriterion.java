/*
 * Turns a given date into the period identifier, year and inclusive date interval of one quarter
 * to check, always paired with the VAT_DECLARATION_300 code. The one-argument constructor stores
 * the date, creates an empty DateInterval and fills it by calling build. Build maps the quarter
 * value from DateUtil.getQuarter to a quarter of the same or the previous year and leaves the
 * bounds to buildInterval. All results are fixed at construction and are read only through
 * getters.
 */
package com.epam.sono.facade.timer.util;

import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;

public class DeregistrationSearchCriterion {

    private static final Logger LOGGER = Logger.getLogger(DeregistrationSearchCriterion.class);

    private final Date date;
    /**
     * Not final because build assigns them after the constructor's field setup; no setters change
     * them afterwards.
     */
    private int period;
    private int year;
    private final DateInterval interval;
    private final FnoCodeEnum codeEnum = FnoCodeEnum.VAT_DECLARATION_300;

    /**
     * Throws at once, so an instance can only be made from a date.
     */
    public DeregistrationSearchCriterion() {
        throw new AssertionError("Illegal access.");
    }

    public DeregistrationSearchCriterion(final Date date) throws BusinessException {
        this.date = date;
        // The interval must exist before build runs, because buildInterval writes both bounds into
        // it; a quarter value outside 0 to 3 makes the constructor throw BusinessException.
        interval = new DateInterval();
        build();
    }

    public int getPeriod() {
        return period;
    }

    public int getYear() {
        return year;
    }

    public DateInterval getInterval() {
        return interval;
    }

    public FnoCodeEnum getCodeEnum() {
        return codeEnum;
    }

    /**
     * Determines the period, year and date interval to check from the quarter of the date.
     */
    private void build() throws BusinessException {
        LOGGER.debug("Current date is: {}", date);
        final int quarter = DateUtil.getQuarter(date);
        final int currYear = DateUtil.getYear(date);
        LOGGER.debug("Determine period and year for check by current quarter: {}",
                quarter);
        // Each quarter value maps to a fixed quarter: 0 to the second quarter of the previous
        // year, 1 to the third, 2 to the fourth, and 3 to the first quarter of the current year.
        // For example, when getQuarter returns 3, period is FIRST_QUARTER_ID and the interval runs
        // from January 1 00:00:00.000 to March 31 23:59:59.999 of currYear.
        switch (quarter) {
            case 0:
                this.period = TabDocPeriod.SECOND_QUARTER_ID.intValue();
                this.year = currYear - 1;
                buildInterval(this.year, Calendar.APRIL, Calendar.JUNE, 30);
                break;
            case 1:
                this.period = TabDocPeriod.THIRD_QUARTER_ID.intValue();
                this.year = currYear - 1;
                buildInterval(this.year, Calendar.JULY, Calendar.SEPTEMBER, 30);
                break;
            case 2:
                this.period = TabDocPeriod.FOURTH_QUARTER_ID.intValue();
                this.year = currYear - 1;
                buildInterval(this.year, Calendar.OCTOBER, Calendar.DECEMBER, 31);
                break;
            case 3:
                this.period = TabDocPeriod.FIRST_QUARTER_ID.intValue();
                this.year = currYear;
                buildInterval(this.year, Calendar.JANUARY, Calendar.MARCH, 31);
                break;
            default:
                LOGGER.error("Invalid incoming quarter: {}", quarter);
                throw new BusinessException(
                        MessageFormat.format("Invalid incoming quarter: {0}", quarter));
        }
        LOGGER.debug("Period identifier for check is: {}. Year for check is: {}",
                this.period, this.year);
        LOGGER.debug("Date interval for check taxpayer vat certificate is: {}",
                interval);
    }

    private void buildInterval(final int year, final int firstMounth, final int lastMounth,
            final int lastMounthDay) {
        // The start bound is the beginning of the first day and the end bound is the last
        // millisecond of the last day.
        final Calendar calendar = Calendar.getInstance();
        // The calendar starts from the current moment in the default time zone, and every time,
        // year, month and day field used is overwritten below.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, firstMounth);
        // The start must be read here, before the same calendar is reused for the end bound.
        interval.setStartDate(calendar.getTime());
        // Calendar resolves fields lazily, so setting the day before the month still yields the
        // given day of lastMounth when getTime runs; the caller supplies that day, 30 or 31.
        calendar.set(Calendar.DAY_OF_MONTH, lastMounthDay);
        calendar.set(Calendar.MONTH, lastMounth);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        interval.setEndDate(calendar.getTime());
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("DeregistrationSearchCriterion");
        sb.append("{date=").append(date);
        sb.append(", period=").append(period);
        sb.append(", year=").append(year);
        sb.append(", interval=").append(interval);
        sb.append(", codeEnum=").append(codeEnum);
        sb.append('}');
        return sb.toString();
    }
}
