/*
 * A path expression for the "rowcount" formula whose value is read from a RowCountValueHolder in
 * the DataContext; it always reports the FLOAT type. The work is done by a SinglePathDelegate that
 * rebuildParamethers creates. rebuildParamethers must therefore run before getChildrenIterator,
 * bindTree, isFormed or getValue, and bindTree must run before getValue, because the delegate
 * reads through the holder bound there.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.Iterator;

/**
 *  This class customizes <code>PathExpression</code> class for the "rowcount" formula.
 *
 *  The customization of this class is done using delegation.
 *
 */

public class RowCountPathExpression extends PathExpression {
	
	public static final String FORMULA_NAME = "rowcount";
	
	protected ExpressionDataType type=null;
	
	private String name=null;
	
	private RowCountDelegate delegate=null;

	public RowCountPathExpression(String name) {
		super(name);
		this.name=name;
	}

	/**
	 * Does nothing here; values come through the holder bound in bindTree.
	 */
	@Override
	public void formTree(DataContext context) throws FieldNotFoundException {

	}

	@Override
	public Iterator getChildrenIterator() {
		return delegate.getChildrenIterator();
	}
	
	@Override
	public void rebuildParamethers(ExpressionAST[] children) throws ANTLRAdaptor.ASTBuildingException {
	   // Each call replaces the delegate, which drops any holder bound to the earlier one.
	   this.delegate = new SinglePathDelegate(name);
	   delegate.rebuildParamethers(children);	
	}
	
	@Override
	public void bindTree(DataContext context) throws FieldNotFoundException {
	  delegate.bindTree(context);
	}

	@Override
	public boolean isFormed() {
		return delegate.isFormed();
	}

	public Object getValue(boolean isNullAllowed) throws NullValueException,
			WrongExpressionTypeException {
		// Asks the delegate with nulls allowed. A String result is parsed as a Double, so "12"
		// gives 12.0, and a string that cannot be parsed raises NullValueException. Null or any
		// other type is returned unchanged.
		Object result = delegate.getValue(true);
		if (result!=null){
			if (result instanceof String){
				try{
				  return new Double((String) result);
				} catch (NumberFormatException nfe) {
					throw new NullValueException("Service for pagesum returns wrong format: "+
							result+" "+nfe.getMessage());
				}
			}
		}
		return result;
	}
	
	public ExpressionDataType getExpressionDataType() {
		return ExpressionDataType.FLOAT;
	}
	
	abstract static class RowCountDelegate extends PathExpression {
		
		protected FieldHolderExpression valueField=null;
		protected String valueFieldName=null;
		protected boolean isFormed=false;
		protected RowCountValueHolder holder=null;
		
		public RowCountDelegate(String name) {
			super(name);
		}

		@Override
		public void formTree(DataContext context) throws FieldNotFoundException {
		}

		@Override
		public void bindTree(DataContext context) throws FieldNotFoundException {
			// Looks up the holder under this expression's name; the cast throws ClassCastException
			// if the context holds another kind of holder.
			this.holder = (RowCountValueHolder) context.getDataValueHolder(name);
		}

		public ExpressionDataType getExpressionDataType() {
			return ExpressionDataType.FLOAT;
		}
		
	}
	
	static class SinglePathDelegate extends RowCountDelegate {

		private static final long serialVersionUID = 3686449962132036638L;

		public SinglePathDelegate(String name) {
			super(name);
		}

		@Override
		public void rebuildParamethers(ExpressionAST[] children) {
				   // Uses only the first child, which must be a FieldHolderExpression; an empty
				   // array throws ArrayIndexOutOfBoundsException.
				   valueField = (FieldHolderExpression) children[0];
				   valueFieldName = valueField.getFieldName();
		}
		
		@Override
		public Iterator getChildrenIterator() {
			return new SingleIterator();
		}
		
		@Override
		public void formTree(DataContext context) throws FieldNotFoundException {
		}

		// Always reported as not formed, so the value is read from the holder on each evaluation
		@Override
		public boolean isFormed() {
			return false;
		}
		
		public Object getValue(boolean isNullAllowed) throws NullValueException,
		 WrongExpressionTypeException {
			// Sets the same field name as both the value field and the key field before each read,
			// so the holder is configured again on every call.
			holder.setValueField(valueFieldName);
			holder.setKeyField(valueFieldName);
		    return holder.getValue();
		}
		
		/**
		 * Returns valueField once and then reports no more elements; any later next() call returns
		 * null.
		 */
		class SingleIterator implements Iterator<ExpressionAST> {
			
			private boolean hasNext = true;

			public boolean hasNext() {
				return hasNext;
			}

			public ExpressionAST next() {
				ExpressionAST result = null;
				if (hasNext){
					result = valueField;
				    hasNext = false;
				} 
				return result;
			}

			public void remove() {
				throw new UnsupportedOperationException(
					" GetFieldParamsIterator does not support \"remove\" operation");
			}
			
		}
	
	}
	
	public static interface RowCountValueHolder extends SetableDataValueHolder {
		
		public void setKeyField(String fieldName);
		public void setValueField(String fieldName);
		public void setKeyValueField(String fieldName);
		public void setCondition(String condition);
        public Object getValue() throws NullValueException;		
	}
	
}
