package com.epam.sono.business.common.repository.parser.scripting.commontype;

/**
 * Extension of default ASTProcessorFactory to support FieldHolderExpression AST elements
 * which are used to hide actual field name and present them in AST by factory methods.
 * 
 *
 */
public class CopyASTProcessorFactory extends RenamingProcessorFactory{

	protected FieldHolderProcessor fieldHolderProcessor = new FieldHolderProcessor();
	
	public ASTProcessor provideProcessor(AST ast) {
		// FieldHolderExpression must be tested before delegating to the parent. Otherwise the
		// renaming processor would handle it instead of the field-link processor.
		if(ast instanceof FieldHolderExpression)
			return fieldHolderProcessor;
		return super.provideProcessor(ast);
	}
	
	static class FieldHolderProcessor extends RenamingProcessorFactory.RenamingProcessor{
		
		public StringBuilder process(AST ast) {
			checkLegalityOfArgument(FieldHolderExpression.class, " field link ", ast);
			FieldHolderExpression expr = (FieldHolderExpression)ast;
			StringBuilder result = new StringBuilder();
			// Writes the link as "@" plus the field name, so field "f1" becomes "@f1".
			result.append("@"+expr.getFieldName());
			return result;
		}

	}

}
