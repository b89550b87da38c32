/*
 * Implements "checkInn". The child's value, as text, gives 1 when it is exactly 12 digits passing
 * validRuFlCheckSum or exactly 10 digits passing validRuUlCheckSum. Every other case, including
 * any exception, gives 0.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;
import com.epam.sono.business.util.IdCheckSumValidator;

import java.util.regex.Pattern;

public class CheckInnPathExpression extends SingleFieldParametherPath {

    private static final long serialVersionUID = -5378502259704701751L;

    public static final String FORMULA_NAME = "checkInn";

    private static final int RU_FL_ID_LEN = 12;

    private static final int RU_UL_ID_LEN = 10;

    private static final Pattern RU_FL_ID_PATTERN;

    private static final Pattern RU_UL_ID_PATTERN;

    static { //init static constants
        // \A and \z anchor the whole string, and \d matches only ASCII digits, so "12345678901a"
        // and 11-digit strings fail.
        RU_FL_ID_PATTERN = Pattern.compile("\\A(\\d{"+RU_FL_ID_LEN+"})\\z");
        RU_UL_ID_PATTERN = Pattern.compile("\\A(\\d{"+RU_UL_ID_LEN+"})\\z");
    }

    public CheckInnPathExpression(String name) {
        super(name);
    }

    /**
     * Algorithm for checking: if length 12 fl, if 10 - ul. Otherwise - failed
     */
    public Object getValue(boolean isNullAllowed) throws NullValueException,
            WrongExpressionTypeException {
        Object rawValue = singleChild.getValue(false);
        // No padding is applied, so a Long 123456789 becomes nine characters and matches neither
        // pattern.
        String inputValue = String.valueOf(rawValue);
        try {
            // Each checksum is called only after its length pattern matches, so the validator sees
            // exactly 12 or 10 digits.
            if (RU_FL_ID_PATTERN.matcher(inputValue).matches() && IdCheckSumValidator.validRuFlCheckSum(inputValue)) {
                return 1;
            }
            if (RU_UL_ID_PATTERN.matcher(inputValue).matches() && IdCheckSumValidator.validRuUlCheckSum(inputValue)) {
                return 1;
            }
        } catch(Exception ex) {
            return 0;
        }
        return 0;
    }

    public ExpressionDataType getExpressionDataType() {
        return ExpressionDataType.INTEGER;
    }
}
