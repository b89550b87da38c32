/*
 * Converts the value of its single child expression from text into a Double for "str_to_real"
 * formulas, and declares the result type as FLOAT. getValue checks the child's declared type,
 * evaluates the child, returns null unchanged, and turns a cast or parse failure into
 * WrongExpressionTypeException. Building the tree is left to the parent class.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

public class StrToRealPathExpression extends ConvertionPathExpression {

    public static final String FORMULA_NAME = "str_to_real";

    private static final long serialVersionUID = 6458115496318408301L;

    public Object getValue(boolean isNullAllowed) throws NullValueException, WrongExpressionTypeException {

        // The declared type is checked first, so a non-string child fails before its value is
        // evaluated.
        if (ExpressionDataType.STRING.compareTo(singleChild.getExpressionDataType()) != 0) {
            throw new WrongExpressionTypeException("Expression for str_to_real is not string, but "
                    + singleChild.getExpressionDataType());
        }

        Object rawValue = singleChild.getValue(isNullAllowed);
        // A null child value is returned as null rather than raising an error, whatever
        // isNullAllowed was.
        if (rawValue == null) {
            return null;
        }
        try {
            String value = (String) rawValue;
            // Accepts exponent forms such as "-12.45E-12", surrounding whitespace, "NaN" and
            // "Infinity"; the result is a Double.
            return Double.parseDouble(value);
        } catch (ClassCastException cce) {
            // Reached when the child declares STRING but actually yields another class, such as an
            // Integer.
            throw new WrongExpressionTypeException(" str_to_real. Actual value for children element is"
                    + " nut a string, but " + rawValue.getClass());
        } catch (NumberFormatException nfe) {
            throw new WrongExpressionTypeException(" str_to_real. Actual value is not preents the number value : "
                    + rawValue);
        }
    }

    public StrToRealPathExpression(String name) {
        super(name);
    }

    public ExpressionDataType getExpressionDataType() {
        return ExpressionDataType.FLOAT;
    }

    /**
     * Only delegates, so binding the child to the data context works exactly as in the parent
     * class.
     */
    @Override
    public void formTree(DataContext context) throws FieldNotFoundException {
        super.formTree(context);
    }
}
