/*
 * Returns a page-sum value for a formula. It chooses one of three path lookups based on which
 * inherited condition fields are set, then reads the value for the chosen path from pathsValues.
 */
package com.epam.sono.business.server.impl.chargescript.bind;

import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FormulaPath;
import com.epam.sono.business.server.impl.chargescript.prebuild.PathsAssociations;
import com.epam.sono.business.server.impl.chargescript.prebuild.PreBuiltFormulaAdaptorFactory;

public class PagesumAdaptor extends com.epam.sono.business.server.impl.chargescript.prebuild.PagesumAdaptor {

	public PagesumAdaptor(PreBuiltFormulaAdaptorFactory.PagesumPathes paths, PathsAssociations pathsValues) {
		super(paths, pathsValues);
	}

	@Override
	public Object getValue() throws NullValueException {
		FormulaPath currentPath = null;
		// A condition field name takes priority: when it is set, conditionValue is ignored even if
		// it is also set.
		if (conditionFieldName != null) {
			currentPath = paths.getPathByFieldSpecifiedValue(keyFieldName, valueFieldName, conditionFieldName);
		} else if (conditionValue != null) {
			// Used only when no condition field name is given but a literal condition value is.
			currentPath = paths.getPathByValue(keyFieldName, valueFieldName, conditionValue);
		} else {
			// With neither condition set, the path depends on the value field name alone, and
			// keyFieldName plays no part.
			currentPath = paths.getPathByParams(valueFieldName);
		}
		return pathsValues.getByPath(currentPath);
	}
}
