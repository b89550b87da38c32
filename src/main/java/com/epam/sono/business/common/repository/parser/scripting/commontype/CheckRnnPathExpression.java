/*
 * Implements "checkRnn". It reads the single child with nulls not allowed, forms a 12-digit string
 * for numbers, and returns 1 when RnnCheck.check completes and 0 when it throws FnoCheckException.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.common.validation.RnnCheck;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;
import com.epam.sono.business.util.exception.business.FnoCheckException;

public class CheckRnnPathExpression extends SingleFieldParametherPath {
    
    public static final String FORMULA_NAME = "checkRnn";
    
    private static final long serialVersionUID = 157662443600717386L;

    public CheckRnnPathExpression(String name) {
        super(name);
    }

    /* (non-Javadoc)
     * @see com.epam.sono.business.common.repository.parser.scripting.commontype.Expression#getExpressionDataType()
     */
    @Override
    public ExpressionDataType getExpressionDataType() {
        return ExpressionDataType.INTEGER;
    }

    /* (non-Javadoc)
     * @see com.epam.sono.business.common.repository.parser.scripting.commontype.Expression#getValue(boolean)
     */
    @Override
    public Object getValue(boolean isNullAllowed) throws NullValueException,
            WrongExpressionTypeException {
        final Object rawRNN = singleChild.getValue(false);
        String strRNN = null;
        final ExpressionDataType runtimeDataType = singleChild.getExpressionDataType();
        // STRING children pass through unchanged, length included; other types are cast to Number,
        // and longValue drops any fraction.
        if (runtimeDataType == ExpressionDataType.STRING) { 
            strRNN = (String)rawRNN;
        } else {
            Number numRNN = (Number)rawRNN;
            strRNN = Long.toString(numRNN.longValue());
            final int rnnLength = strRNN.length();
            // Numbers under 12 digits are zero-padded, so 4567 becomes "000000004567"; longer ones
            // are kept as they are.
            if (rnnLength < 12) {
                strRNN = String.format("%012d", numRNN.longValue());
            }
        }
        try {
            // Only the absence of an exception counts as a pass; the call's result is not read.
            RnnCheck.check(strRNN);
        } catch(FnoCheckException ex) {
            return 0;
        }
        return 1;
    }
}
