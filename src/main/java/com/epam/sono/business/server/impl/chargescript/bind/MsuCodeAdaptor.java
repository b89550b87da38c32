/*
 * Supplies the value for the inherited msuCodeField to a formula: getValue finds the matching path
 * in the path table and returns the value stored at it in pathsValues.
 */
package com.epam.sono.business.server.impl.chargescript.bind;

import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FormulaPath;
import com.epam.sono.business.server.impl.chargescript.prebuild.PathsAssociations;
import com.epam.sono.business.server.impl.chargescript.prebuild.PreBuiltFormulaAdaptorFactory;

public class MsuCodeAdaptor extends com.epam.sono.business.server.impl.chargescript.prebuild.MsuCodeAdaptor {

	public MsuCodeAdaptor(PreBuiltFormulaAdaptorFactory.MsuCodePathes paths, PathsAssociations pathsValues) {
		super(paths, pathsValues);
	}

	public Object getValue() throws NullValueException {
		// The path is looked up on every call, so it follows the current value of msuCodeField.
		FormulaPath currentPath = paths.getPathByValue(msuCodeField);
		return pathsValues.getByPath(currentPath);
	}
}
