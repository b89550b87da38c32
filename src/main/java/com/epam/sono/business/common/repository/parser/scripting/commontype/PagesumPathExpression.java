/*
 * Implements the pagesum expression by choosing one of three delegates from the argument count in
 * rebuildParamethers, then forwarding children iteration, binding, formed state and evaluation to
 * that delegate. A single argument selects SinglePathDelegate. Two or three arguments select a
 * three-argument delegate, picked by whether the third child is a ValueHolderExpression or
 * something else. At bind time each delegate fetches a PagesumValueHolder from the DataContext
 * under the expression name; at evaluation it pushes field names and the condition into that
 * holder and reads its value. rebuildParamethers must run before the forwarding methods, and
 * bindTree before getValue, because delegate and holder start null.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class PagesumPathExpression extends PathExpression {
    private static final long serialVersionUID = -3689363536515509408L;

    public static final String FORMULA_NAME = "pagesum";
    public static final String FORMULA_NAME_COUNT = "pagecount";
    
    protected ExpressionDataType type = null;
    
    private String name = null;
    /**
     * Null until rebuildParamethers runs; every forwarding method below dereferences it.
     */
    private PagesumDelegate delegate = null;
    
    public PagesumPathExpression(String name) {
	super(name);
	this.name = name;
    }

    /**
     * @see com.epam.sono.business.common.repository.parser.scripting.commontype.PathExpression#getChildrenIterator()
     */
    public Iterator getChildrenIterator() {
	return delegate.getChildrenIterator();
    }

    /**
     * @see com.epam.sono.business.common.repository.parser.scripting.commontype.PathExpression#rebuildParamethers(com.epam.sono.business.common.repository.parser.scripting.commontype.ExpressionAST[])
     */
    public void rebuildParamethers(ExpressionAST[] children) throws ANTLRAdaptor.ASTBuildingException {
	// 1. Check the number of children
	if(children.length == 1) {
	    // first type - single parameter
	    delegate = new SinglePathDelegate(name);
	} else if(children.length == 3 || children.length == 2) {
	    // second or third children type - 3 children (or 2, the second of which is null) 
	    if(children.length == 2) {
		// Pads two children to three with a null middle slot, so there is no value field and the
		// second child becomes the selection argument at index 2; for example (key, cond) becomes
		// (key, null, cond).
		children = new ExpressionAST[] { children[0], null, children[1] };
	    }
	    // A ValueHolderExpression third argument selects the value-based delegate; anything else
	    // goes to the field-based one, which casts it to FieldHolderExpression.
	    if(children[2] instanceof ValueHolderExpression) {
		   delegate = new ValueSpecifiedPagesumPathExpression(name);
	    } else {
		   delegate = new FieldSpecifiedPagesumPathExpression(name);
	    }
	} else {
	    // Zero or more than three children are rejected; for example, four children give a message
	    // ending "Size = 4".
	    throw new IllegalArgumentException(" wrong list of children for \"pagesum\". " +
	    		"Size = " + children.length);
	} 
	// Runs after the padding, so the delegate always receives a one- or three-element array.
	delegate.rebuildParamethers(children);
    }

    public void bindTree(DataContext context) throws FieldNotFoundException {
	delegate.bindTree(context);
    }

    
    public boolean isFormed() {
	return delegate.isFormed();
    }
    /** 
     * {@inheritDoc}
     */
    public ExpressionDataType getExpressionDataType() {
	return ExpressionDataType.FLOAT;
    }
    
    
    
    
    /**  
     * {@inheritDoc}
     */
    public Object getValue(boolean isNullAllowed) throws NullValueException,
	    WrongExpressionTypeException {
	// Always asks with nulls allowed, whatever isNullAllowed says, so a null from the holder is
	// returned unchanged.
	Object result = delegate.getValue(true);
	// String results are parsed as numbers, for example "12.5" becomes Double 12.5, and an
	// unparsable string is reported as a NullValueException carrying the text; non-string results
	// are returned as they are.
	if(result != null && result instanceof String) {
	    try {
		return  new Double((String)result);
	    } catch(NumberFormatException nfe) {
		throw new NullValueException("Service for pagesum returns wrong format: " + result
			 + " " + nfe.getMessage());
	    }
	} else {
	    return result;
	}
    }
    
    /**
     * Nothing to do
     * 
     * {@inheritDoc}
     */
    public void formTree(DataContext context) throws FieldNotFoundException {
    }  
    
    /**
     * Shared base for all delegates: it holds the value field, its name, and the holder fetched at
     * bind time.
     */
    abstract static class PagesumDelegate extends PathExpression {
	private static final long serialVersionUID = -6090313141528501809L;

	protected FieldHolderExpression valueField = null;
	protected String valueFieldName = null;
	protected boolean isFormed = false;
	
	protected PagesumValueHolder holder = null;
	public PagesumDelegate(String name) {
	    super(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public void formTree(DataContext context) throws FieldNotFoundException {
	}
	
	/**  
	 * {@inheritDoc}
	 */
	public void bindTree(DataContext context) throws FieldNotFoundException {
	    // The context must register a PagesumValueHolder under this expression's name, or the cast
	    // fails.
	    holder = (PagesumValueHolder) context.getDataValueHolder(name);
	}
	
	/** 
	 * {@inheritDoc}
	 */
	public ExpressionDataType getExpressionDataType() {
	    return ExpressionDataType.FLOAT;
	}

    }

    /**
     * Handles the three-argument form whose condition is a ValueHolderExpression; the condition's
     * value, as text, is passed to the holder.
     */
    static class ValueSpecifiedPagesumPathExpression extends ThreeArgumentDelegate {
	private static final long serialVersionUID = 8068228998130755753L;
	private String conditionValue = null;
	private ValueHolderExpression selectionCondition = null;
	
	public ValueSpecifiedPagesumPathExpression(String name) {
	    super(name);
	}

	/**  
	 * {@inheritDoc}
	 */
	public Iterator getChildrenIterator() {
	    return new ValueIterator();
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isFormed() {
	    return false; //TODO: !! Bring correct state
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public ExpressionDataType getExpressionDataType() {
	    return null;
	}
	
	/**  
	 * {@inheritDoc}
	 */
	public Object getValue(boolean isNullAllowed) throws NullValueException, WrongExpressionTypeException {
	    // Sets key, value and condition on the holder before each read; valueFieldName is null in
	    // the two-argument form.
	    holder.setKeyField(keyFieldName);
	    holder.setValueField(valueFieldName);
	    holder.setCondition(conditionValue);
	    
	    return holder.getValue();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void rebuildParamethers(ExpressionAST[] children) {
	    super.rebuildParamethers(children);
	    selectionCondition = (ValueHolderExpression) children[2];
	    // Evaluated once while rebuilding, so later getValue calls reuse this string instead of
	    // re-evaluating the condition.
	    conditionValue = selectionCondition.getValue(true).toString();
	}
	
	/**
	 * Yields the key, then the value field, then the condition expression.
	 */
	class ValueIterator extends PagesumParamsIterator {
	    ValueIterator() {
		super();
	    }
	    
	    protected ExpressionAST getThird() {
		return selectionCondition;
	    }
	}
    }    
    
    /**
     * Handles the three-argument form whose condition is a field; only that field's name reaches
     * the holder.
     */
    static class FieldSpecifiedPagesumPathExpression extends ThreeArgumentDelegate {
	private static final long serialVersionUID = 4473690430041094067L;
	private String selectionConditionFieldName = null;
	protected FieldHolderExpression selectionConditionField = null;
	
	public FieldSpecifiedPagesumPathExpression(String name) {
	    super(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public Iterator getChildrenIterator() {
	    return new FieldIterator();
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isFormed() {
	    return false;
	}
	
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public ExpressionDataType getExpressionDataType() {
	    return null;
	}
	
	/**  
	 * {@inheritDoc}
	 */
	public Object getValue(boolean isNullAllowed) throws NullValueException, WrongExpressionTypeException {
	    
	    holder.setKeyField(keyFieldName);
	    holder.setValueField(valueFieldName);
	    // The condition field name goes through setKeyValueField, not setCondition.
	    holder.setKeyValueField(selectionConditionFieldName);
	    
	    return holder.getValue();
	}
	

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void rebuildParamethers(ExpressionAST[] children) {
	    super.rebuildParamethers(children);
	    selectionConditionField = (FieldHolderExpression)children[2];
	    selectionConditionFieldName = selectionConditionField.getFieldName();
	}
	
	class FieldIterator extends PagesumParamsIterator {
	    FieldIterator() {
		super();
	    }

	    protected ExpressionAST getThird() {
		return selectionConditionField;
	    }
	}
    }
    

    /**
     * Base for the two- and three-argument forms: it reads the key field from child 0 and an
     * optional value field from child 1.
     */
    abstract static class ThreeArgumentDelegate extends PagesumDelegate {
	private static final long serialVersionUID = -6331374228392892133L;

	private FieldHolderExpression keyField = null;
	protected PagesumValueHolder valueElement = null;
	
	protected String keyFieldName = null;
	

	public ThreeArgumentDelegate(String name) {
	    super(name);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void rebuildParamethers(ExpressionAST[] children) {
	    keyField = (FieldHolderExpression)children[0];
	    valueField = (FieldHolderExpression)children[1];
	    keyFieldName = keyField.getFieldName();
	    // Child 1 is null after two-child padding, which leaves valueFieldName null.
	    if(valueField != null) {
		valueFieldName = valueField.getFieldName();
	    }
	}
	
	/**
	 * Iterates over the key field, the value field and the third
	 * (selection condition) argument.
	 */
	abstract class PagesumParamsIterator implements Iterator<ExpressionAST> {
	    /**
	     * Initialised from keyField when the iterator is created, so iterators must be created
	     * after rebuildParamethers.
	     */
	    private ExpressionAST currentElement = keyField;
	    
	    private int counter = 0;
	    
	    /**
	     * {@inheritDoc}
	     */
	    public boolean hasNext() {
		// Exactly three next calls succeed; in the padded form the null value field is still
		// returned as the second element.
		return counter < 3;
	    }

	    /**
	     * {@inheritDoc}
	     */
	    public ExpressionAST next() {
		if(hasNext()) {
		    ExpressionAST result = currentElement; 
		    // Keeps the cursor one step ahead: after returning the key it points at the value
		    // field, and after the value field at the third argument.
		    if(counter == 0) {
			currentElement = valueField;
		    } else if(counter == 1) {
			currentElement = getThird();
		    }
		    counter ++;
		    return result;
		} else {
		    throw new NoSuchElementException(" All ilements iterated! ");
		}
	    }

	    /**
	     * {@inheritDoc}
	     */
	    public void remove() {
		throw new UnsupportedOperationException(
			" GetFieldParamsIterator does not support \"remove\" operation");
	    }
	    
	    protected abstract ExpressionAST getThird();
	    
	}
    }

    /**
     * This delegate lookups for record, which is located near the currently
     * executed record. So only the "value field" is specified as an
     * argument
     * 
     * Example: 
     * pagesum(a) 
     * pagesum(planned_a)
     */
    static class SinglePathDelegate extends PagesumDelegate {
	private static final long serialVersionUID = 3686449962132036638L;
	
	public SinglePathDelegate(String name) {
	    super(name);
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void rebuildParamethers(ExpressionAST[] children) {
	    // Only child 0 is used, and it must be a FieldHolderExpression.
	    valueField = (FieldHolderExpression)children[0];
	    valueFieldName = valueField.getFieldName();
	}
	
	/**  
	 * {@inheritDoc}
	 */
	public Iterator getChildrenIterator() {
	    return new SingleIterator();
	}
	
	/**
	 * Nothing to do
	 * 
	 * {@inheritDoc}
	 */
	public void formTree(DataContext context) throws FieldNotFoundException {
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public boolean isFormed() {
	    return false;  //TODO: !! Bring correct state !
	}

	/**  
	 * {@inheritDoc}
	 */
	public Object getValue(boolean isNullAllowed) throws NullValueException, WrongExpressionTypeException {
	    // Only the value field name is passed to the holder; no key or condition is set here.
	    holder.setValueField(valueFieldName);
	    return holder.getValue();
	}
	
	/**
	 * One-shot iterator that returns the value field once.
	 */
	class SingleIterator implements Iterator<ExpressionAST> {
	    private boolean hasNext = true;
	    
	    /**
	     * {@inheritDoc}
	     */
	    public boolean hasNext() {
		return hasNext;
	    }

	    /**
	     * {@inheritDoc}
	     */
	    public ExpressionAST next() {
		// Unlike PagesumParamsIterator, a call after exhaustion returns null instead of throwing.
		ExpressionAST result = null; 
		if(hasNext) {
		    result = valueField;
		    hasNext = false;
		}
		return result;
	    }

	    /**
	     * {@inheritDoc}
	     */
	    public void remove() {
		throw new UnsupportedOperationException(
			" GetFieldParamsIterator does not support \"remove\" operation");
	    }
	    
	}
	
    }

    /**
     * Contract for the holder in the context: delegates push field names and the condition through
     * the setters, then read the result with getValue.
     */
    public interface PagesumValueHolder extends SetableDataValueHolder {
	
	void setKeyField(String fieldName);
	
	void setValueField(String fieldName);
	
	void setKeyValueField(String fieldName);
	
	void setCondition(String condition);
	
	Object getValue() throws NullValueException;
    }
}
