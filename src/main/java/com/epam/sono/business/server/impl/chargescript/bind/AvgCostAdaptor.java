/*
 * Resolves an average-cost value for a formula: getValue picks a path from the inherited path
 * table using the inherited kbkField, mineralCodeField and conditionValue, then returns the value
 * pathsValues holds for that path.
 */
package com.epam.sono.business.server.impl.chargescript.bind;

import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FormulaPath;
import com.epam.sono.business.server.impl.chargescript.prebuild.PathsAssociations;
import com.epam.sono.business.server.impl.chargescript.prebuild.PreBuiltFormulaAdaptorFactory;

public class AvgCostAdaptor extends com.epam.sono.business.server.impl.chargescript.prebuild.AvgCostAdaptor{

	public AvgCostAdaptor(PreBuiltFormulaAdaptorFactory.AvgCostPathes paths, PathsAssociations pathsValues) {
		super(paths, pathsValues);
	}

	@Override
	public Object getValue() throws NullValueException {
			// The path is chosen anew on every call, so a change to any of the three inherited
			// fields takes effect on the next read.
			FormulaPath currentPath = paths.getPathByValue(kbkField, mineralCodeField, conditionValue);
			return pathsValues.getByPath(currentPath);
	}
}
