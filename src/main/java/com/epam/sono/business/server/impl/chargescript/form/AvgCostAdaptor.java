package com.epam.sono.business.server.impl.chargescript.form;

import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.server.impl.chargescript.prebuild.PathsAssociations;
import com.epam.sono.business.server.impl.chargescript.prebuild.PreBuiltFormulaAdaptorFactory;

/**
 * Form variant of the prebuilt average-cost adaptor. It keeps the parent's paths, but getValue
 * always yields null.
 */
public class AvgCostAdaptor extends com.epam.sono.business.server.impl.chargescript.prebuild.AvgCostAdaptor {

    public AvgCostAdaptor(PreBuiltFormulaAdaptorFactory.AvgCostPathes paths, PathsAssociations pathsValues) {
        super(paths, pathsValues);
    }

    @Override
    public Object getValue() throws NullValueException {
        return null;
    }

}
