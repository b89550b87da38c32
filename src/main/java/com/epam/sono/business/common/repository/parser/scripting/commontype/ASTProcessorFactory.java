/*
 * Supplies the ASTProcessor that handles a given AST node.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

public interface ASTProcessorFactory {

   public ASTProcessor provideProcessor(AST forProcessing);
}
