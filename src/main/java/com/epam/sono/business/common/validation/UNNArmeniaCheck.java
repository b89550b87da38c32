/*
 * Validates an eight-digit number that carries a weighted control digit, signalling failure with
 * FnoCheckException; isValid turns that into a boolean. check rejects blank input, then anything
 * that is not exactly eight digits, then a number whose last digit differs from the computed
 * control digit. The exception messages are the key strings in the constants below.
 */
package com.epam.sono.business.common.validation;

import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.logging.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Algorithm to check UNP
 * <p/>
 * 1) x0*31+x1*23+x2*17+x3*41+x4*19+x5*29+x6*13
 * 2) 11 - res1%11
 * 3) if(res2 == 10) UNP not true
 * 4) if(res == x7) UNP true else UNP not true
 *
 */

public class UNNArmeniaCheck {
    private static final String MESSAGE_UNO_IS_EMPTY = "MESSAGE_UNO_IS_EMPTY";
    private static final String MESSAGE_UNP_WRONG_FORMAT = "MESSAGE_UNP_WRONG_FORMAT";
    private static final Logger LOG = Logger.getLogger(UNNArmeniaCheck.class);

    public static void check(String unp) throws FnoCheckException {
		LOG.error("check");
        if (StringUtil.isEmptyStringTrim(unp)) {
            throw new FnoCheckException(MESSAGE_UNO_IS_EMPTY);  //todo add localization
        }

        // Проверка на формат 8 цифр


        Pattern p = Pattern.compile("\\d{8}");

        Matcher m = p.matcher(unp);
        if (!m.matches()) {
            throw new FnoCheckException(MESSAGE_UNP_WRONG_FORMAT);
        }

        // Вычисление контрольной цифры
        int check;
        int d[] = new int[unp.length()];

        for (int i = 0; i < unp.length(); i++) {
            d[i] = Integer.valueOf(unp.substring(i, i + 1)).intValue();
        }

        // For 10000002 the sum is 31, 31 % 11 is 9 and 11 - 9 gives 2, which matches the last
        // digit. Remainders 0 and 1 give 11 and 10, which no digit can equal, so such numbers
        // always fail.
        check = 11 - (31 * d[0] + 23 * d[1] + 17 * d[2] + 41 * d[3] + 19 * d[4] + 29 * d[5] + 13 * d[6]) % 11;
	    LOG.error("check finish");

        if (check != d[7]) {
            throw new FnoCheckException(MESSAGE_UNP_WRONG_FORMAT);  //todo add localization
        }

    }

    public static boolean isValid(String unp)  {
        try {
            check(unp);
        } catch (FnoCheckException e) {
			return false;
        }
		return true;
    }

}
