/*
 * Returns a weighted average transfer cost value for a formula. It picks the path that matches the
 * inherited kbkField, mineralCodeField, valueField and conditionValue, then reads that path's
 * value from pathsValues.
 */
package com.epam.sono.business.server.impl.chargescript.bind;

import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FormulaPath;
import com.epam.sono.business.server.impl.chargescript.prebuild.PathsAssociations;
import com.epam.sono.business.server.impl.chargescript.prebuild.PreBuiltFormulaAdaptorFactory;

public class WeightedAvgTransferCostAdaptor extends com.epam.sono.business.server.impl.chargescript.prebuild.WeightedAvgTransferCostAdaptor {

	public WeightedAvgTransferCostAdaptor(PreBuiltFormulaAdaptorFactory.WeightedAvgTransferCostPathes paths, PathsAssociations pathsValues) {
		super(paths, pathsValues);
	}

	@Override
	public Object getValue() throws NullValueException {
		// Unlike the average-cost lookup, valueField also takes part in choosing the path, so all
		// four values together select it on each call.
		FormulaPath currentPath = paths.getPathByValue(kbkField, mineralCodeField, valueField, conditionValue);
		return pathsValues.getByPath(currentPath);
	}
}
