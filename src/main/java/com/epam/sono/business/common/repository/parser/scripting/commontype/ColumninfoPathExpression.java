/*
 * Implements the columninfo formula: its two children, a field reference and a constant info type,
 * are captured as names, and the result itself comes from a FormulaColumnInfoProcessor. The call
 * order matters. rebuildParamethers must run first to capture the field name and info-type text,
 * then bindTree fetches the processor from the DataContext under this expression's name, and then
 * getValue pushes both names into the processor before asking it for the value. formTree does
 * nothing here.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Класс, описывающий формулу columninfo
 *
 */

public class ColumninfoPathExpression extends PathExpression {
	
	public static final String FORMULA_NAME = "columninfo";
	
	private static final long serialVersionUID = 1149764773326902346L;
	
	private FieldHolderExpression valueField = null;
	private String valueFieldName = null;
	
	private ValueHolderExpression infoType = null;
	private String infoTypeName = null;
	
	/**
	 * Set only by bindTree, so getValue must not be called before binding.
	 */
	private FormulaColumnInfoProcessor holder = null;
    
	/**
	 * Конструктор, вызывающий конструктор предка
	 * @param name
	 */
    public ColumninfoPathExpression(String name) {
        super(name);
    }

    /**
     * Метод, определяющий тип данных
     */
    @Override
    public ExpressionDataType getExpressionDataType() {
    	return ExpressionDataType.FLOAT;
    }
	
	/**
	 * Ничего не делает
	 */
	@Override
	public void formTree(DataContext context) throws FieldNotFoundException {}
	
	/**
	 *  метод getValue() - производит наполнение данных по имени и заданному типу 
	 */
	
    @Override
    public Object getValue(boolean isNullAllowed) throws NullValueException, WrongExpressionTypeException {
		// Both settings are applied right before each evaluation, so the processor computes for
		// this expression's field and info type.
		holder.setValueField(valueFieldName);
		holder.setInfoType(infoTypeName);

    	return holder.getValue();	
    }
	
	@Override
	public void bindTree(DataContext context) throws FieldNotFoundException { 
		// The cast requires the context to hold a FormulaColumnInfoProcessor under this
		// expression's name; any other holder type raises ClassCastException.
		holder = (FormulaColumnInfoProcessor) context.getDataValueHolder(name);
	}

	
	public Iterator getChildrenIterator() {
		// Index 0 is the field and index 1 is the info type, the same order rebuildParamethers
		// expects.
		ExpressionAST[] children = new ExpressionAST[2];
		children[0] = valueField;
		children[1] = infoType;
		return Arrays.asList(children).iterator();
	}
	 
	public void rebuildParamethers(ExpressionAST[] children)
			throws ANTLRAdaptor.ASTBuildingException {

		if (children == null)
			throw new IllegalArgumentException(" Array of children is empty");
		if (children.length != 2)
			throw new IllegalArgumentException(" wrong list of children for \"columninfo\". Size = " + children.length);
		
		// The casts enforce the child kinds. The info-type child's value is read once here and
		// kept as text.
		valueField = (FieldHolderExpression) children[0];
		valueFieldName = valueField.getFieldName();
		infoType = (ValueHolderExpression) children[1];
		infoTypeName = infoType.getValue(true).toString();	
	}

	public boolean isFormed() {
		return false;
	}

}
