/*
 * Reads a value, with a flag for whether null is allowed, and reports its expression data type.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

public interface Expression {
	public Object getValue(boolean isNullAllowed) throws NullValueException,  WrongExpressionTypeException;
	public ExpressionDataType getExpressionDataType();
}
