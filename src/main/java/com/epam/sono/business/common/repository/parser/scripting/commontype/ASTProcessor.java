package com.epam.sono.business.common.repository.parser.scripting.commontype;

/**
 * Interface for implementation of Processors, whose executes operations 
 * associated with some node element (token) of AST.
 * 
 *
 */
public interface ASTProcessor {

	/**
	 * Method declaration, which executes operations
	 * associated with some node element (token) of AST.
	 * This method implements Visitor design pattern, 
	 * as different AST elements would be have different logic for processing.
	 * 
	 * @param node AST element for which should be run processing;
	 * @return the result of processing business logic.
	 * @see ASTProcessorFactory;
	 */
	public Object process(AST node);

	/**
	 * Receives the factory that maps each node to its processor.
	 */
	public void setASTProcessorFactory(ASTProcessorFactory factory);		
}
