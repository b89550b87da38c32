/*
 * Abstract AST node that is also a serializable Expression, adding no members of its own.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import java.io.Serializable;

public abstract class ExpressionAST extends AST implements Expression, Serializable {
	private static final long serialVersionUID = 3010899053328026982L;
      
}
