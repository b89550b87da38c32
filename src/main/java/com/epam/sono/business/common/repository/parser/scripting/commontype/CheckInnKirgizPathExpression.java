/*
 * Implements "checkKRInn". The single child's value becomes a string and is passed to
 * InnKirgizCheck.check. A normal return gives 1 and a FnoCheckException gives 0, so only whether
 * the check throws decides the result.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.common.validation.InnKirgizCheck;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;
import com.epam.sono.business.util.exception.business.FnoCheckException;

/**
 * Class CheckInnKirgizPathExpression.
 *
 */
public class CheckInnKirgizPathExpression extends SingleFieldParametherPath {

    public static final String FORMULA_NAME = "checkKRInn";

    private static final long serialVersionUID = 6406795724101965802L;

    /**
     * Class constructor.
     *
     * @param name
     */
    public CheckInnKirgizPathExpression(final String name) {
        super(name);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ExpressionDataType getExpressionDataType() {
        return ExpressionDataType.INTEGER;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getValue(final boolean isNullAllowed) throws NullValueException, WrongExpressionTypeException {
        final Object rawINN = singleChild.getValue(false);
        String strINN = null;
        final ExpressionDataType runtimeDataType = singleChild.getExpressionDataType();
        // STRING children are used as they are; any other declared type is cast to Number.
        if (runtimeDataType == ExpressionDataType.STRING) {
            strINN = (String) rawINN;
        } else {
            final Number numUNN = (Number) rawINN;
            // Short numbers are zero-padded to 14 digits, so 12345 becomes "00000000012345".
            // Values of 14 or more digits are kept, and longValue drops any fraction.
            strINN = Long.toString(numUNN.longValue());
            final int rnnLength = strINN.length();
            if (rnnLength < 14) {
                strINN = String.format("%014d", numUNN.longValue());
            }
        }
        try {
            InnKirgizCheck.check(strINN);
        } catch (FnoCheckException ex) {
            return 0;
        }

        return 1;
    }

}
