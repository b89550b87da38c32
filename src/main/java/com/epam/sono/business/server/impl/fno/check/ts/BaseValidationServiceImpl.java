/*
 * Static helpers for field validation: a date-format check against dd.MM.yyyy that can record an
 * error in the outcome, lenient parsing of positive integers, and shared error texts.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public abstract class BaseValidationServiceImpl extends AbstractService {

    /**
     * SimpleDateFormat is not thread-safe, so every use below locks on this shared instance.
     */
    protected static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");
    protected static final String ERROR_DATE_FORMAT = "Неверный формат даты";
    protected static final String ERROR_FIELD_NOT_EMPTY = "Реквизит не должен быть заполненым";
    protected static final String ERROR_FIELD_EMPTY = "Реквизит отсутствует";

    protected static boolean validateDate(String value) {
        try {
            synchronized (DATE_FORMAT) {
                // The default lenient mode is kept, so out-of-range day or month numbers roll over
                // instead of failing, and text after a parsed date is ignored.
                DATE_FORMAT.parse(value);
            }
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * When the value is invalid, adds ERROR_DATE_FORMAT under the given field name; either way it
     * returns the same result as the one-argument check.
     */
    protected static boolean validateDate(String value, String name, CheckFnoOutcome outcome) {
        boolean res = validateDate(value);
        if(!res) {
            outcome.addCheckErrorMessage(name, ERROR_DATE_FORMAT);
        }
        return res;
    }

    /**
     * Returns 0 for anything that is not a positive int. For example, "12" gives 12, while "-3",
     * "0", "abc", null or a value beyond the int range all give 0.
     */
    protected static int parsePositiveNumber(String val) {
        int res = 0;
        try {
            res = Integer.parseInt(val);
        } catch (Exception e) {
        }
        if(res > 0) {
            return res;
        }
        return 0;
    }
}
