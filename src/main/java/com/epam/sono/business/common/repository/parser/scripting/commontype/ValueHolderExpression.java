package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

/**
 * Value holders for boolean, string, floats expressions.
 */
public class ValueHolderExpression extends LeafExpressionAST {

	private static final long serialVersionUID = -6637977359575626941L;

	/**
	 * Null until bindTree runs, and stays null when the token is neither quoted nor numeric.
	 */
	Object realValue = null;

	private boolean wasFormed = false;

	private ExpressionDataType fieldDataType = ExpressionDataType.STRING;

	/**
	 * Creates the expression from its token text.
	 */
	ValueHolderExpression(String value) {
		tokenPresentation = value;
	}

	/**
	 * The interface to be used by others.
	 * 
	 * @return . The value itself as java object, or null if it couldn't be
	 *         formed. Exact type depends on current type.
	 */
	public Object getValue(boolean isNullAllowed) {
		return realValue;
	}

	/**
	 * According to existing convention, if the operand starts with ' it can
	 * only be String.
	 */
	protected void formValueAndType() {
		// A quoted token loses its first and last characters, e.g. 'abc' becomes abc. The closing
		// quote is not checked, and the token must be at least two characters long.
		if (tokenPresentation.charAt(0) == '\'') {
			int last = tokenPresentation.length() - 1;
			realValue = tokenPresentation.substring(1, last);
			fieldDataType = ExpressionDataType.STRING;
		} else {
			try {
				// Every numeric literal becomes a Double, e.g. "5" becomes 5.0.
				Double num = Double.parseDouble(tokenPresentation);
				realValue = num;
				fieldDataType = ExpressionDataType.FLOAT;
			} catch (NumberFormatException nfe) {
				// Not a number: the value stays unset.
			}
		}
	}

	public void formTree(DataContext context) {
		bindTree(context);
	}

	public boolean isFormed() {
		return wasFormed;
	}

	public ExpressionDataType getExpressionDataType() {
		return fieldDataType;
	}

	/**
	 * Setup the const value to some type.
	 * 
	 * @param fieldDataType
	 *            . The data type of the constant.
	 */
	public void setExpressionDataType(ExpressionDataType fieldDataType) {
		// A later first bindTree overwrites this for quoted and numeric tokens, because
		// formValueAndType sets the type again.
		this.fieldDataType = fieldDataType;
	}

	public void bindTree(DataContext context) {
		// Parses only once on success. A token that fails to parse is parsed again on every bind.
		if (realValue == null) {
			formValueAndType();
		}

	}

}
