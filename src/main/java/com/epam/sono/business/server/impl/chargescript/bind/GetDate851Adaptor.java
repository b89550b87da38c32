/*
 * Reads a date value for a formula: getValue looks up the path registered for the inherited
 * valueFieldName and returns the value pathsValues holds for it.
 */
package com.epam.sono.business.server.impl.chargescript.bind;

import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FormulaPath;
import com.epam.sono.business.server.impl.chargescript.prebuild.PathsAssociations;
import com.epam.sono.business.server.impl.chargescript.prebuild.PreBuiltFormulaAdaptorFactory;

public class GetDate851Adaptor extends com.epam.sono.business.server.impl.chargescript.prebuild.GetDate851Adaptor{

	public GetDate851Adaptor(PreBuiltFormulaAdaptorFactory.GetDate851Pathes paths, PathsAssociations pathsValues) {
		super(paths, pathsValues);
	}

	@Override
	public Object getValue() throws NullValueException {
		FormulaPath currentPath = null;
		// The path depends on the field name alone and is resolved on each call, so a change to
		// valueFieldName affects the next read.
		currentPath = paths.getPathByParams(valueFieldName);
		return pathsValues.getByPath(currentPath);
	}
}
