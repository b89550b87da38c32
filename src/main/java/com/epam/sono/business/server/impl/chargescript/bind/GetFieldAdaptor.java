/*
 * Returns a field value for a formula by reading the inherited currentPath from pathValues. It
 * also stores the expression data type passed to setDataType so that getValueType can report it.
 */
package com.epam.sono.business.server.impl.chargescript.bind;

import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;
import com.epam.sono.business.server.impl.chargescript.prebuild.PathsAssociations;
import com.epam.sono.business.server.impl.chargescript.prebuild.PreBuiltFormulaAdaptorFactory;

public class GetFieldAdaptor extends com.epam.sono.business.server.impl.chargescript.prebuild.GetFieldAdaptor {

	public GetFieldAdaptor(PreBuiltFormulaAdaptorFactory.GetFieldPathes pathes, PathsAssociations pathValues) {
		super(pathes,pathValues);
	}

	@Override
	public Object getValue() throws NullValueException {
		// This method does not resolve a path; it uses currentPath as the inherited code left it.
		return pathValues.getByPath(currentPath);
	}

	@Override
	public ExpressionDataType getValueType(){
		// Returns whatever type was last passed to setDataType.
		return type;
	}

	@Override
	public void setDataType(ExpressionDataType type){
		this.type=type;
	}
}
