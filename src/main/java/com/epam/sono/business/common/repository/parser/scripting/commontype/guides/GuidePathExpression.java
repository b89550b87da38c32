/*
 * Expression that reads one field from a lookup value holder found in the data context. Its only
 * child is a FieldHolderExpression that supplies the field name. bindTree fetches the
 * GuideValueHolder registered under this expression's name, and getValue points that holder at the
 * field before reading it. Calls must run rebuildParamethers, then bindTree, then getValue, or the
 * field name or the holder is still null. Subclasses fix the result type and the formula name.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype.guides;

import com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext;
import com.epam.sono.business.common.repository.parser.scripting.commontype.ExpressionAST;
import com.epam.sono.business.common.repository.parser.scripting.commontype.FieldHolderExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.FieldNotFoundException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.PathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.SetableDataValueHolder;
import com.epam.sono.business.common.repository.parser.scripting.commontype.WrongExpressionTypeException;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.Arrays;
import java.util.Iterator;

public abstract class GuidePathExpression extends PathExpression {
	private String fieldName;
	private GuideValueHolder holder = null;
	private FieldHolderExpression holderExpression;

	public GuidePathExpression(String name) {
		super(name);
	}

	public Iterator getChildrenIterator() {
		return Arrays.asList(new FieldHolderExpression[] {holderExpression} ).iterator();
	}

	public void rebuildParamethers(ExpressionAST[] children) {
		// Exactly one child is accepted; any other count fails with a message naming the formula
		// and the size.
		if (children.length != 1) {
			throw new IllegalArgumentException(new StringBuilder().append(" wrong list of children for \"").
			append(getFormulaName()).
			append("\".").
			append(" Size = ")
			.append(children.length)
			.toString());
		}
		holderExpression = (FieldHolderExpression)children[0];
		fieldName = holderExpression.getFieldName();

	}

	public void bindTree(DataContext context) throws FieldNotFoundException {
		// The context entry under this name must be a GuideValueHolder, or the cast fails.
		holder = (GuideValueHolder)context.getDataValueHolder(name);
	}

	public void formTree(DataContext context) throws FieldNotFoundException {

	}

	/**
	 * formTree builds nothing, so this expression always reports itself as not formed.
	 */
	public boolean isFormed() {
		return false;
	}

	public abstract ExpressionDataType getExpressionDataType();

	public Object getValue(boolean isNullAllowed) throws NullValueException, WrongExpressionTypeException {
		// The field is set on every call, just before reading, so the holder reads this
		// expression's field.
		holder.setField(fieldName);

		Object value = holder.getValue();

		if (!isNullAllowed && value ==null) {
			throw new NullValueException(" Function \""+getFormulaName()+"\" returns null.");
		}
		return value;
	}

	public abstract String getFormulaName();

	public static interface GuideValueHolder extends SetableDataValueHolder {

		void setField(String fieldName);

		Object getValue() throws NullValueException;

	}

}
