/*
 * Supplies the value of a for-each aggregate to a formula: configure turns the FNO code, aggregate
 * expression and aggregate type into one path, and getValue looks that path up in pathsValues.
 * configure has to run before getValue, because searchKey is null until it does.
 */
package com.epam.sono.business.server.impl.chargescript.bind;

import com.epam.sono.business.common.repository.parser.scripting.commontype.ForEachPathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FormulaPath;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;
import com.epam.sono.business.server.impl.chargescript.prebuild.PathsAssociations;
import com.epam.sono.business.server.impl.chargescript.prebuild.PreBuiltFormulaAdaptorFactory;

public class ForEachAdaptor implements ForEachPathExpression.ForEachValueHolder {
	private PreBuiltFormulaAdaptorFactory.ForEachPathes paths;
	private PathsAssociations<Object> pathsValues;
	/**
	 * Holds the path chosen by the last configure call; each later configure replaces it.
	 */
	private FormulaPath searchKey;

	public ForEachAdaptor(PreBuiltFormulaAdaptorFactory.ForEachPathes paths, PathsAssociations<Object> pathsValues) {
		this.paths = paths;
		this.pathsValues = pathsValues;
	}

	@Override
	public void configure(String fnoCode, String aggExpr, String aggType) {
		searchKey = paths.getPathByParams(fnoCode, aggExpr, aggType);
	}

	@Override
	public Object getValue() throws NullValueException {
		return pathsValues.getByPath(searchKey);
	}

	@Override
	public ExpressionDataType getValueType() {
		return ExpressionDataType.FLOAT;
	}
}
