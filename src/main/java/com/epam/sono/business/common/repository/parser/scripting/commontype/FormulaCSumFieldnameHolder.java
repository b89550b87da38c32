package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.Stack;

/**
 * <p>
 * Support for the operator <i>csum_fieldname</i>. Returns the csum reference
 * for a field name from horizontal row. <br>
 * Usage: in the template expression
 * <code>sum(FLK_531_02_11_X,csum_fieldname(_CURRENT_))</code> <br>
 * the SUM function gets the following expression
 * <code>sum(formula.csum.F,formula.csum.G,formula.csum.K,formula.csum.L)</code>
 * </p>
 */
public class FormulaCSumFieldnameHolder implements DataValueHolder {

	/**
	 * Name word of the csum operator.
	 */
	protected String csumWord = "csum";

	/**
	 * Corresponding field holder.
	 */
	protected DataNameHolder fieldHolder = null;

	/**
	 * public Constructor.
	 * 
	 * @param fieldHolder
	 *            corresponding field holder.
	 */
	public FormulaCSumFieldnameHolder(DataNameHolder fieldHolder) {
		this.fieldHolder = fieldHolder;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.epam.sono.business.common.repository.parser.scripting.commontype.DataValueHolder
	 * #getValue()
	 */
	public Object getValue() throws NullValueException {
		// -- Getting all information.
		String fullName = (String) fieldHolder.getValue();
		// -- Getting the field name from horizontal row (the part after "row.")
		int prefixLength = "row".length();
		// Drops the first four characters, the length of "row.", without checking what they are.
		// For example, "row.F" becomes "F" and then "formula.csum.F". A name shorter than four
		// characters throws StringIndexOutOfBoundsException.
		String newName = fullName.substring(prefixLength + 1);

		return "formula." + csumWord + "." + newName;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.epam.sono.business.common.repository.parser.scripting.commontype.DataValueHolder
	 * #getValueType()
	 */
	public ExpressionDataType getValueType() {
		return ExpressionDataType.FLOAT;
	}

    public static class Factory implements ValueHolderFactory {
		/**
		 * Context object used to find the row fields
		 */
		protected DataContext namingContext = null;

		/**
		 * public Constructor
		 * 
		 * @param namingContext
		 *            {@link DataContext} naming context to find necessary
		 *            fields
		 */
		public Factory(DataContext namingContext) {
			this.namingContext = namingContext;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * com.epam.sono.business.common.repository.parser.scripting.commontype.
		 * ValueHolderFactory#createHolder(java.util.Stack)
		 */
		public FormulaCSumFieldnameHolder createHolder(Stack dataElement) {
			// --- getting target code as a parameter for this function
			Object top = dataElement.pop();
			// The first element popped from the stack is the field code, which is looked up as
			// "onrowset." plus the code. A non-String argument leaves the holder null.
			DataNameHolder holder = null;
			if (top instanceof String) {
				String tmpID = "onrowset." + top;
				holder = (DataNameHolder) namingContext.getDataValueHolder(tmpID);
			}
			FormulaCSumFieldnameHolder result = new FormulaCSumFieldnameHolder(holder);
			// --- next parameter (optional) - changing the default csum word
			if (!dataElement.isEmpty()) {
				top = dataElement.pop();
				if (top instanceof String) {
					result.csumWord = top.toString();
				}
			}
			return result;
		}

	}
}
