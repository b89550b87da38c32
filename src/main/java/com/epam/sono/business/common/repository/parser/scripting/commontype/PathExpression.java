package com.epam.sono.business.common.repository.parser.scripting.commontype;

import java.util.Iterator;
import java.util.List;

/**
 * Base for named formula calls. The pagesum delegates use name as the key for their data holder in
 * the context.
 */
public abstract class PathExpression extends ExpressionAST {
    private static final long serialVersionUID = 6807689856600318192L;

    protected String name = null;
    
    public PathExpression(String name) {
	super();
	
	this.name = name;
    }
    
    public String getName() {
	return name;
    }
    
    /**
     * Iterates the arguments as stored by rebuildParamethers.
     */
    public abstract Iterator getChildrenIterator();
    
    /**
     * Receives the parsed argument nodes. Implementations may reject argument counts they do not
     * support.
     */
    public abstract void rebuildParamethers(ExpressionAST[] children) throws ANTLRAdaptor.ASTBuildingException;

    
    /**
     * Provides some methods for data manipulations.
     * Depending on the exact implementation could be the ration:
     * FormulaDelegate: formula functions = 1 : N
     * FormulaDelegate: formula functions = 1 : 1
     * In both is previous case user specify one element and got one delegate
     * object, which process the formula specified by the element
     * For this time we are not planning to use another rations but they could
     * be implemented potentially.
     */
    public static interface FormulaDelegate {
	
	/**
	 * Assumption: the returned list is immutable
	 * 
	 * @return formula results
	 */
	List<Object> getValues();
	
	void bindTree(DataContext context);
	
	/**
	 * Forming must done as usuall two parts: form and set real database
	 * of path expression data streams.
	 * Supposition here is also that it could be more then one data stream
	 * inside formula expression.
	 * Also: the function returns list of values.
	 * @param context
	 */
	void formTree(DataContext context);
	
	boolean isFormed();
	
    }
    
}
