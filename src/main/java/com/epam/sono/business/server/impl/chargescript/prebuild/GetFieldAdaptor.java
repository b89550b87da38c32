/*
 * Base for value holders of the getField expression. It collects a declaration code and a field
 * name, in either order. Once both are present, it asks the GetFieldPathes searcher for the
 * matching FormulaPath and keeps it in currentPath for subclasses.
 */
package com.epam.sono.business.server.impl.chargescript.prebuild;

import com.epam.sono.business.common.repository.parser.scripting.commontype.GetFieldPathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FormulaPath;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

/**
 * Abstract class that can be used as class for real adaptor for getField() expression.
 *
 */
public abstract class GetFieldAdaptor implements GetFieldPathExpression.GetFieldValueHolder {

	/**
	 * Slot 0 holds the declaration code and slot 1 the field name; the path is looked up only when
	 * both are non-null.
	 */
	private String args[] = new String[2];
	
	protected PreBuiltFormulaAdaptorFactory.GetFieldPathes pathes = null;

	protected FormulaPath currentPath = null;
	
	protected PathsAssociations pathValues = null;
	
	protected ExpressionDataType type = null;
	
	public GetFieldAdaptor(PreBuiltFormulaAdaptorFactory.GetFieldPathes pathes, PathsAssociations pathValues) {
		this.pathes = pathes; 
		this.pathValues = pathValues;
	}

	public void setDeclarationCode(String code) {
		args[0] = code;
		if (args[1] != null) {makeCurrentPath();}
	}

	public void setFieldName(String fieldName) {
		args[1] = fieldName;
		if (args[0] != null) {makeCurrentPath();}
	}

	private void makeCurrentPath() {
		currentPath = pathes.getPathByParams(args[0], args[1]);
	}

}
