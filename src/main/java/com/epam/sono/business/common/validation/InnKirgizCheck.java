package com.epam.sono.business.common.validation;

import com.epam.sono.business.util.IdCheckSumValidator;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.FnoCheckException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Kirgiz Inn validation
 */
public class InnKirgizCheck {

    private static final String MESSAGE_INN_IS_EMPTY = "MESSAGE_INN_IS_EMPTY";
    private static final String MESSAGE_INN_WRONG_FORMAT = "MESSAGE_INN_WRONG_FORMAT";

    /**
     * Kirgiz INN valid checker
     *
     * @param unp - Inn value for check
     * @throws FnoCheckException if inn is empty or invalid
     */
    public static void check(String unp) throws FnoCheckException {
        if (StringUtil.isEmptyStringTrim(unp)) {
            throw new FnoCheckException(MESSAGE_INN_IS_EMPTY);
        }
        // matches() requires the whole string to be exactly 14 digits. This guarantees
        // Integer.valueOf below gets a single digit.
        Pattern pattern = Pattern.compile("\\d{14}");
        Matcher matcher = pattern.matcher(unp);
        if (!matcher.matches())
            throw new FnoCheckException(MESSAGE_INN_WRONG_FORMAT);
        int[] d = new int[unp.length()];
        for (int i = 0; i < unp.length(); i++) {
            d[i] = Integer.valueOf(unp.substring(i, i + 1));
        }
        // первая цифра не больше 5
        if (d[0] > 5) {
            throw new FnoCheckException(MESSAGE_INN_WRONG_FORMAT);
        }

        // проверка даты рождения
        String date = unp.substring(1, 9);
        if (!isDateValid(date)) {
            throw new FnoCheckException(MESSAGE_INN_WRONG_FORMAT);
        }
        // десятая цифра: 0, 1, 5 или 6
        if (d[9] != 0 && d[9] != 1 && d[9] != 5 && d[9] != 6) {
            throw new FnoCheckException(MESSAGE_INN_WRONG_FORMAT);
        }
        // проверка контрольной суммы
        if (!IdCheckSumValidator.validKgInn(unp))
            throw new FnoCheckException(MESSAGE_INN_WRONG_FORMAT);
    }

    /**
     * Валидация стандартным валидатором
     *
     * @param unp строка
     * @return результат валидации true/false
     */
    public static boolean isValid(String unp) {
        try {
            check(unp);
        } catch (FnoCheckException e) {
            return false;
        }
        return true;
    }

    /*
     * Проверка даты в формате ДДММГГГГ
     */
    private static boolean isDateValid(String date) {
        try {

            DateFormat df = new SimpleDateFormat("ddMMyyyyy");
            // Non-lenient parsing rejects impossible dates such as day 32 or month 13 instead of
            // rolling them over.
            df.setLenient(false);
            df.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

}
