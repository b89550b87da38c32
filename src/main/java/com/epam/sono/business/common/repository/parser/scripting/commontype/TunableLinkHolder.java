/*
 * Wraps a FieldData link so that reading it returns the stored string, but a null or empty string
 * becomes a default picked by the tuned expression type; the nested factory builds one from the
 * field data on a stack's top.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.Stack;

/**
 * A linker to some StringData, but it runs concrete data type on demand.
 */
public class TunableLinkHolder extends EntityDataContext.LinkHolder implements TunableDataHolder {
	/**
	 * Starts as STRING, so until tuneDataType runs a null or empty field reads as "".
	 */
	protected ExpressionDataType type = ExpressionDataType.STRING;

	public TunableLinkHolder(FieldData data) {
		super(data);
	}

	public void tuneDataType(ExpressionDataType type) {
		this.type = type;
	}

	@Override
	public Object getValue() throws NullValueException {
		String stringData = data.getData();
		if (stringData == null || stringData.length() == 0) {
			if (type.compareTo(ExpressionDataType.FLOAT) == 0
					|| type.compareTo(ExpressionDataType.INTEGER) == 0
					|| type.compareTo(ExpressionDataType.DATE) == 0) {
				stringData = "0";
			}
			if (type.compareTo(ExpressionDataType.BOOLEAN) == 0) {
				stringData = "false";
			}
			if (type.compareTo(ExpressionDataType.STRING) == 0) {
				stringData = "";
			}
		}
		// Always text or null, never parsed here; a type not handled above leaves a null or empty
		// value as it is.
		return stringData;
	}

	/**
	 * Use this factory to create tunable links in the fields and variables
	 * trees.
	 */
	public static class TunableLinkHolderFactory implements ValueHolderFactory {
		public DataValueHolder createHolder(Stack dataElement) {
			// Expects a FieldData on top of the stack; peek leaves the stack unchanged.
			return new TunableLinkHolder((FieldData) dataElement.peek());
		}
	}
}
