/*
 * Implements the "checkIin" formula. Its single child is read with nulls not allowed and turned
 * into a digit string, then checked by BinCheck; the result is integer 1 when accepted, and 0 when
 * rejected or when the check throws FnoCheckException.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.common.validation.BinCheck;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;
import com.epam.sono.business.util.exception.business.FnoCheckException;

public class CheckBinPathExpression extends SingleFieldParametherPath {
    
    public static final String FORMULA_NAME = "checkIin";
    
    private static final long serialVersionUID = -3734972547757580511L;

    public CheckBinPathExpression(String name) {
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
        
        Object rawBin = singleChild.getValue(false);
        String strBin = null;
        ExpressionDataType runtimeDataType = singleChild.getExpressionDataType();
        // The child's declared type picks the conversion: STRING values are used as they are, and
        // every other type is cast to Number.
        if (runtimeDataType == ExpressionDataType.STRING) {
            strBin = (String)rawBin;
        } else {
            Number numBin = (Number)rawBin;
            // longValue drops any fraction. Values shorter than 12 digits are left-padded with
            // zeros, so 123456789 becomes "000123456789"; values of 12 or more digits are kept
            // unchanged.
            strBin = Long.toString(numBin.longValue());
            int binLength = strBin.length();
            if (binLength < 12) {
                strBin = String.format("%012d", numBin.longValue());
            }
        }
        try {
            return BinCheck.check(strBin) ? 1 : 0;
        } catch(FnoCheckException ex) {
            return 0;    
        }
    }

}
