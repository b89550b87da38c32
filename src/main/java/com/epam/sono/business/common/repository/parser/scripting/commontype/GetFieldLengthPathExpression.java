package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * This class is responsible for calculation of length of the submitted field.
 * For example, if TEST = "some_string", then length = 11<br>
 *
 * As a single paramether, it accepts some field path:<b>
 * @param TEST
 *@return length of contents of field <code>TEST</code>
 *
 *
 */
public class GetFieldLengthPathExpression extends SingleFieldParametherPath {
	public static final String FORMULA_NAME = "getLength";
	private static final long serialVersionUID = -4178585979952607705L;

	public GetFieldLengthPathExpression(String name) {
		super(name);
	}

	/**
     * <p/>
     * This method returns always INTEGER data type.
     */
    public ExpressionDataType getExpressionDataType() {
        return ExpressionDataType.INTEGER;
    }
	
	public Object getValue(boolean isNullAllowed)
			throws NullValueException, WrongExpressionTypeException {
				
		// A missing value counts as length 0, not as an error.
		Object rawValue = singleChild.getValue(true);
		if (rawValue == null)
			return 0; 
		
		// The conversion follows the child's declared type, so a STRING child must really hold a
		// String or the cast throws.
		ExpressionDataType runtimeDataType = singleChild.getExpressionDataType();
		String strValue;
		
		if (runtimeDataType == ExpressionDataType.STRING) {
			strValue = (String)rawValue;
		}
		else if (runtimeDataType == ExpressionDataType.FLOAT) {
			Number numValue = (Number)rawValue;
			float floatValue = numValue.floatValue();
			strValue = (Float.isNaN(floatValue) || Float.isInfinite(floatValue))
					? Float.toString(floatValue)
					: new BigDecimal(Float.toString(floatValue)).stripTrailingZeros().toPlainString();
		}
		else if (runtimeDataType == ExpressionDataType.DATE) {
			// A four-digit year gives 10 characters, e.g. "05.03.2021".
			DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
			strValue = dateFormat.format((Date)rawValue);
		}
		else {
			try {
				Number numValue = (Number)rawValue;
				strValue = Long.toString(numValue.longValue());
			}
			catch (Exception e) {
				return 0;
			}
		}
		return strValue.length(); 
	}

}
