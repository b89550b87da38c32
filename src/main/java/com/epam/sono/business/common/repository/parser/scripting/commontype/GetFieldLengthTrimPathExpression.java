/*
 * Computes the length of the single child's value as text, after trimming. The text comes from the
 * child's reported type: a STRING is used as is, a FLOAT is truncated to a whole number, and a
 * DATE is formatted as dd.MM.yyyy. Any other type goes through Number.longValue. A null value, or
 * one that cannot be cast to Number in that last branch, yields 0.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;
import com.epam.sono.business.util.logging.Logger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GetFieldLengthTrimPathExpression extends SingleFieldParametherPath {
	private static final Logger LOGGER = Logger
			.getLogger(GetFieldLengthTrimPathExpression.class);
	public static final String FORMULA_NAME = "getLengthTrim";
	public static final String NAME = FORMULA_NAME + "()";
	private static final long serialVersionUID = 685322648541960516L;

	public GetFieldLengthTrimPathExpression(String name) {
		super(name);
	}
	
	/**
	 * <p/>
	 * This method returns always INTEGER data type.
	 */
	public ExpressionDataType getExpressionDataType() {
		return ExpressionDataType.INTEGER;
	}
	
	public Object getValue(boolean isNullAllowed) throws NullValueException,
			WrongExpressionTypeException {
		
		Object rawValue = singleChild.getValue(true);
		if (rawValue == null)
			return 0;

		ExpressionDataType runtimeDataType = singleChild.getExpressionDataType();
		String strValue;

		if (runtimeDataType == ExpressionDataType.STRING) {
			strValue = (String) rawValue;
		} else if (runtimeDataType == ExpressionDataType.FLOAT) {
			Number numValue = (Number) rawValue;
			// The fraction is dropped before the length is taken, e.g. 12.75 gives "12", length 2,
			// and -0.5 gives "0", length 1.
			Float floatValue = numValue.floatValue();
			long longValue = floatValue.longValue();
			strValue = Long.toString(longValue);
		} else if (runtimeDataType == ExpressionDataType.DATE) {
			// A new formatter is built on each call, and a four-digit year gives length 10.
			DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
			strValue = dateFormat.format((Date) rawValue);
		} else {
			try {
				Number numValue = (Number) rawValue;
				strValue = Long.toString(numValue.longValue());
			} catch (Exception e) {
				return 0;
			}
		}
		
		if (strValue != null) {
    		// Trim removes leading and trailing characters up to and including space, e.g. "  ab "
    		// gives 2.
    		String trimmed = strValue.trim();
    		int length = trimmed.length();
    		return length;
		}
		return 0;
	}

}
