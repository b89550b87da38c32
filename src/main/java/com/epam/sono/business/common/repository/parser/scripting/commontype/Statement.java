package com.epam.sono.business.common.repository.parser.scripting.commontype;

/**
 * The consruction that implicates an action.
 *
 */
public interface Statement {

	/**
	 * Represent an action related to the statement.
	 */
	public void execute() throws NullValueException, WrongExpressionTypeException;
}
