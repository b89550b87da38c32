/*
 * Validates a twelve-digit RNN string and reports failure by throwing FnoCheckException with a
 * localized message, while isValid turns that into a boolean. check rejects null, then anything
 * that is not exactly twelve digits, then a number whose digits are all the same, then one whose
 * last digit differs from the control digit that checkAlgorithm computes over the first eleven.
 */
package com.epam.sono.business.common.validation;

import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RnnCheck {

    /**
     * Resolved once when the class is initialized and reused for every format failure.
     */
    private final static String WRONG_RNN_FORMAT_MSG = CommonBundleHolder.getMessage(AppKeyHolder.MESSAGE_RNN_WRONG_FORMAT);

    public static void check(String rnn) throws FnoCheckException {
        if (rnn == null)
            throw new FnoCheckException(CommonBundleHolder.getMessage(AppKeyHolder.MESSAGE_RNN_NOT_EXISTS));

        // Проверка на формат 12 цифр
        Pattern p = Pattern.compile("\\d{12}");
        Matcher m = p.matcher(rnn);

        if (!m.matches()) {
            throw new FnoCheckException(WRONG_RNN_FORMAT_MSG);
        }
        Integer[] d = new Integer[12];
        int counter = 0;

        d[0] = Integer.valueOf(rnn.substring(0, 1)).intValue();
        for (int i = 1; i < 12; i++) {
            String digit = rnn.substring(i, i +1);
            d[i] = Integer.valueOf(digit).intValue();
            // Counts equal neighbouring digits; a count of eleven means all twelve digits are
            // identical, e.g. 000000000000, which is rejected below.
            if (d[i].equals(d[i-1])) counter++;
        }

        if ((counter == 11) || (d[11].intValue() != checkAlgorithm(d))) {
            throw new FnoCheckException(WRONG_RNN_FORMAT_MSG);
        }
    }

    /**
     * Round k starts the weights at k+1 and cycles them through 1..10, so round 0 uses 1..10 and
     * then 1, and round 1 uses 2..10, 1, 2. The first remainder below 10 is the control digit. A
     * returned 10 can never equal a digit, so the RNN fails.
     */
    private static int checkAlgorithm(Integer[] d){
        int check1;
        for(int k = 0; k < 10; k++)
        {
	        check1 = 0;
	        int coof  = k + 1;
            for (int i = 0; i < 11; i++) {
                check1 += coof*d[i];
                if(coof == 10) coof = 1;
                else coof++;
            }
            if(check1%11 < 10)
                return(check1%11);
        }
        return(10);
    }

	public static boolean isValid(String rnn) {
		boolean result = false;
		try {
			check(rnn);
			result = true;
		} catch (FnoCheckException e) {
			// wrong rnn.
		}
		return result;
	}
}
