/*
 * Extracts per-line income and tax amounts from a multi-line form and returns one amount object
 * per kept line. A line is kept only if its period falls inside a date range and, optionally, its
 * tax registry number matches. Subclasses supply only field names. getFormDatas reads those fields
 * from every line, reads the form's quarter and year from the sheet "page_101_04_01", and turns
 * each line's month-within-quarter into a calendar month for the range test. Income and tax may
 * each come from several fields, which getSum adds together.
 */
package com.epam.sono.business.server.impl.fno.handler.f024.dataextractors;

import com.epam.sono.business.entity.NameData;
import com.epam.sono.business.entity.f024.F024FormDataAmount;
import com.epam.sono.business.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

public abstract class ABaseF101Extractor extends ABaseDataExtractor {
    /**
     * These are field names read from the sheet, and their values give the year and quarter shared
     * by every line of the form.
     */
    private static final String period_quarter = "period_quarter";
    private static final String period_year = "period_year";

    /**
     * Subclasses return the data field names. The income and tax getters may name several fields
     * to be summed, while each other getter names a single field.
     */
    protected abstract String getCurrencyCodeFieldName();
    protected abstract String getIncomeCodeFieldName();
    protected abstract List<String> getIncomeAmountFieldsNames();
    protected abstract List<String> getTaxAmountFieldsNames();
    protected abstract String getTaxRegNumberFieldName();
    protected abstract String getQuartalMonthFieldName();

    public List<F024FormDataAmount> getFormDatas(EntityManager em, Long fnoId, Date startDate, Date endDate, String taxRegistryNumber) {
        // This first list names the per-line fields, and getFieldsFromLines returns one
        // name-to-value map for each line.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add(getCurrencyCodeFieldName());  // add currency code field name
        fieldNames.addAll(getIncomeAmountFieldsNames());  // add income amount fields name
        fieldNames.addAll(getTaxAmountFieldsNames());  // add tax amount fields name
        fieldNames.add(getTaxRegNumberFieldName());  // add tax registry number field name
        fieldNames.add(getQuartalMonthFieldName());  // add quartal/month field name
        fieldNames.add(getIncomeCodeFieldName());  // add income code field name
        List<Map<String, String>> fieldsFromLines = getFieldsFromLines(em, fnoId, fieldNames);

        fieldNames = new ArrayList<String>();
        fieldNames.add(period_quarter); // add period_quarter field
        fieldNames.add(period_year); // add period_year field
        List resultList = getFieldsFromSheet(em, fnoId, fieldNames, "page_101_04_01");
        // These stay 0 if the sheet returns no entry with that name. A year of 0 is below any
        // start year taken from a normal date, so in that case no line is kept.
        Long year = 0L, quartal = 0L;
        Iterator iterator = resultList.iterator();
        for (NameData data; iterator.hasNext();) {
            data = (NameData) iterator.next();
            if (period_year.equals(data.getName())) {
                year = getLongValue(data.getData());
            }
            else if (period_quarter.equals(data.getName())) {
                quartal = getLongValue(data.getData());
            }
        }

        List<F024FormDataAmount> retVal = new ArrayList<F024FormDataAmount>();
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        // Calendar months are 0-based, so 1 is added to get a value from 1 to 12.
        int startMonth = cal.get(Calendar.MONTH) + 1;
        // The range must start on the first day of month 1, 4, 7 or 10, and after the check below
        // must also end on the last day of month 3, 6, 9 or 12. When the flag holds, lines in the
        // boundary years are checked by the form's quarter instead of by month.
        boolean quartalAmountsFlag = ((startMonth % 3) == 1) && (cal.get(Calendar.DAY_OF_MONTH) == 1);
        int startYear = cal.get(Calendar.YEAR);
        cal.setTime(endDate);
        int endMonth = cal.get(Calendar.MONTH) + 1;
        quartalAmountsFlag &= ((endMonth % 3) == 0) && (cal.get(Calendar.DAY_OF_MONTH) == cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        int endYear = cal.get(Calendar.YEAR);

        Iterator<Map<String, String>> it = fieldsFromLines.iterator();
        while (it.hasNext()) {
            Map<String, String> fields = it.next();
            Long qmonth = getLongValue(fields.get(getQuartalMonthFieldName()));
            // Turns the line's month within the quarter into a calendar month. For example,
            // quarter 3 with value 2 gives (3 - 1) * 3 + 2 = 8, which is August.
            int month = (int) ((quartal - 1) * 3 + qmonth);
            // A line is kept when its year lies strictly inside the range, or, in a boundary year,
            // its quarter or month falls on the inside. Its tax registry number must also be blank
            // or equal. Example: a range of 1 April 2015 to 30 September 2015 sets the flag,
            // giving (4 + 2) / 3 = 2 and 9 / 3 = 3, so lines of quarters 2 and 3 of 2015 pass.
            // With a start of 15 April the flag is off, and months 4 and later pass.
            if ((year > startYear || (year == startYear && (quartalAmountsFlag ? quartal >= (startMonth + 2) / 3 : (month >= startMonth))))
                    && (year < endYear || (year == endYear && (quartalAmountsFlag ? quartal <= endMonth / 3 : (month <= endMonth))))
                    && (StringUtil.isEmptyStringTrim(taxRegistryNumber)
                        || (taxRegistryNumber.equals(fields.get(getTaxRegNumberFieldName()))))) {
                F024FormDataAmount f024FormDataAmount = new F024FormDataAmount();
                f024FormDataAmount.setCurrencyCode(fields.get(getCurrencyCodeFieldName()));
                f024FormDataAmount.setIncomeCode(fields.get(getIncomeCodeFieldName()));
                f024FormDataAmount.setIncomeAmount(getSum(fields, getIncomeAmountFieldsNames()));
                f024FormDataAmount.setTaxAmount(getSum(fields, getTaxAmountFieldsNames()));
                f024FormDataAmount.setTaxRegNumber(fields.get(getTaxRegNumberFieldName()));
                // Lines whose amount object reports isEmpty are left out of the result.
                if (!f024FormDataAmount.isEmpty()) {
                    retVal.add(f024FormDataAmount);
                }
            }
        }
        return retVal;
    }

    /**
     * Adds the long value of each named field, and an empty name list gives a sum of 0.
     */
    private long getSum(Map<String, String> fields, List<String> fieldNames) {
        long retVal = 0;
        for (String fieldName : fieldNames) {
            retVal += getLongValue(fields.get(fieldName));
        }
        return retVal;
    }
}
