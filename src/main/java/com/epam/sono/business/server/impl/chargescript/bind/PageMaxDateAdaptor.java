/*
 * Reads a page maximum date for a formula: getValue looks up the path registered for the inherited
 * valueFieldName and returns the value pathsValues holds for it.
 */
package com.epam.sono.business.server.impl.chargescript.bind;

import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FormulaPath;
import com.epam.sono.business.server.impl.chargescript.prebuild.PathsAssociations;
import com.epam.sono.business.server.impl.chargescript.prebuild.PreBuiltFormulaAdaptorFactory;

public class PageMaxDateAdaptor extends com.epam.sono.business.server.impl.chargescript.prebuild.PageMaxDateAdaptor {

	public PageMaxDateAdaptor(PreBuiltFormulaAdaptorFactory.PageMaxDatePathes paths, PathsAssociations pathsValues) {
		super(paths, pathsValues);
	}

	@Override
	public Object getValue() throws NullValueException {
		FormulaPath currentPath = null;
		// The path depends only on the field name and is resolved each call, so a change to
		// valueFieldName affects the next read.
		currentPath = paths.getPathByParams(valueFieldName);
		return pathsValues.getByPath(currentPath);
	}
}
