/*
 * Creates the PathExpression that handles the given formula name.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

public interface PathExpressionFactory {

    PathExpression createExpression(String formulaName);
}
