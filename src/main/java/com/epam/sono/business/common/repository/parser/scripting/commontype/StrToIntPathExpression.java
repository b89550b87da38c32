/*
 * Converts the value of a single string child to a whole number and declares its own type as
 * INTEGER. The child's declared type is checked before any value is read. A null child value
 * passes through as null.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

/**
 * The path "str_to_int".
 *
 */
public class StrToIntPathExpression extends ConvertionPathExpression {

    public static final String FORMULA_NAME = "str_to_int";

    private static final long serialVersionUID = 5613050177341901339L;

    public StrToIntPathExpression(String name) {
        super(name);
    }

    public ExpressionDataType getExpressionDataType() {
        return ExpressionDataType.INTEGER;
    }

    @Override
    public void formTree(DataContext context) throws FieldNotFoundException {
        super.formTree(context);
    }

    public Object getValue(boolean isNullAllowed) throws NullValueException, WrongExpressionTypeException {

        Object result = null;
        // The declared type is checked before the child is evaluated, so a non-string child fails
        // even when its value would be null.
        if (ExpressionDataType.STRING.compareTo(singleChild.getExpressionDataType()) != 0) {
            throw new WrongExpressionTypeException("Expression for str_to_int is not string, but "
                    + singleChild.getExpressionDataType());
        }

        Object rawValue = singleChild.getValue(isNullAllowed);
        if (rawValue == null) {
            return null;
        }
        try {
            String value = (String) rawValue;
            // The text is parsed as a double and truncated toward zero: "12.50" gives 12, "-3.9"
            // gives -3, "-12.45E-12" gives 0. The result is a Long, and "NaN" gives 0.
            Double number = Double.parseDouble(value);
            result = number.longValue();
        } catch (ClassCastException cce) {
            throw new WrongExpressionTypeException(" str_to_int. Actual value for children element is"
                    + " not a string, but " + rawValue.getClass());
        } catch (NumberFormatException pe) {
            throw new WrongExpressionTypeException(" str_to_int. Actual value is not an number presentation : " + rawValue);
        }

        return result;
    }

}
