/*
 * Answers an is-FNO check in a formula by returning the value pathsValues holds for the inherited
 * currentPath. It keeps the expression data type given through setDataType for getValueType.
 */
package com.epam.sono.business.server.impl.chargescript.bind;

import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;
import com.epam.sono.business.server.impl.chargescript.prebuild.PathsAssociations;
import com.epam.sono.business.server.impl.chargescript.prebuild.PreBuiltFormulaAdaptorFactory;

public class IsFNOAdaptor extends com.epam.sono.business.server.impl.chargescript.prebuild.IsFNOAdaptor{

	public IsFNOAdaptor(PreBuiltFormulaAdaptorFactory.IsFNOPathes pathes, PathsAssociations pathValues) {
		super(pathes, pathValues);
	}

	public Object getValue() throws NullValueException {
		// Reads the inherited currentPath as it is; no path lookup happens here.
		return pathsValues.getByPath(currentPath);
	}

	@Override
	public void setDataType(ExpressionDataType type) {
		// The stored type is what getValueType returns afterwards.
		this.type=type;
	}

	@Override
	public ExpressionDataType getValueType() {
		return type;
	}
}
