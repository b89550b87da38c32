/*
 * Empty type that an AST node stores through setASTAdaptor.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

public interface ASTAdaptor {
}
