/*
 * Reads a workdays-date value by looking up the inherited currentPath in a value store kept here.
 * The parent gets only the path table and the structure holder, so this class holds the store
 * itself.
 */
package com.epam.sono.business.server.impl.chargescript.bind;

import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.PathStructuresHolder;
import com.epam.sono.business.server.impl.chargescript.prebuild.PathsAssociations;
import com.epam.sono.business.server.impl.chargescript.prebuild.PreBuiltFormulaAdaptorFactory;

public class GetWorkdaysDateAdapter extends com.epam.sono.business.server.impl.chargescript.prebuild.GetWorkdaysDateAdapter {

    /**
     * Set once in the constructor and read by getValue.
     */
    private PathsAssociations pathsValues = null;

    public GetWorkdaysDateAdapter(PreBuiltFormulaAdaptorFactory.GetWorkdaysDatePathes paths,PathsAssociations pathsValues, PathStructuresHolder structureHolder) {
        // The parent constructor does not take the value store, so it is assigned after super
        // returns.
        super(paths,structureHolder);
        this.pathsValues = pathsValues;
    }

    @Override public Object getValue() throws NullValueException {
        return pathsValues.getByPath(currentPath);
    }
}
