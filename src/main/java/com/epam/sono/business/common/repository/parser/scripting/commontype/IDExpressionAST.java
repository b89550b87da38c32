package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

/**
 * Use this value just to implement custom solution
 * for Identificator and StringLiteral. Original solution
 * was to use them directly in their constructor, but
 * anyway they provide the same set of paramethers and operations
 *
 */
public class IDExpressionAST extends LeafExpressionAST {
	private static final long serialVersionUID = -5834545134186308439L;
	
	/** Value, hold in this element */
	private String value = "";
	
	/**
	 * Constructor
	 */
	public IDExpressionAST(String idValue){
		// The value is fixed here, so binding and forming have nothing to do, and the node always
		// reports itself as formed.
		value = idValue;
	}
	
	public void bindTree(DataContext context) throws FieldNotFoundException {}
	public void formTree(DataContext context) throws FieldNotFoundException {}
	
	public boolean isFormed(){return true;}
	
	/**
     * <p/>
     * This method returns always STRING data type.
     */
    public ExpressionDataType getExpressionDataType() {
        return ExpressionDataType.STRING;
    }

    /**
     * Returns the stored text whatever isNullAllowed says.
     */
    public Object getValue(boolean isNullAllowed) throws NullValueException,
            WrongExpressionTypeException {return value;}
}
