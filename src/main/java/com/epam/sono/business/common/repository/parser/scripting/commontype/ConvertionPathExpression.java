package com.epam.sono.business.common.repository.parser.scripting.commontype;

/**
 * Common superclass for SingleParametherPath implementations used as numeric convertion methods
 * 
 * 
 */
public abstract class ConvertionPathExpression extends SingleParametherPath{
	
	private static final long serialVersionUID = -1896466612251784743L;

	public ConvertionPathExpression(String name){
		super(name);
	}
	
	/**
	 * Stores the child as given, with no check of its kind beyond the cast.
	 */
	@Override
	protected void setChild(ExpressionAST child) throws ANTLRAdaptor.ASTBuildingException{
		singleChild = child;
	}

}
