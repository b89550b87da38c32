package com.epam.sono.business.server.impl.chargescript.form;

import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.server.impl.chargescript.prebuild.PathsAssociations;
import com.epam.sono.business.server.impl.chargescript.prebuild.PreBuiltFormulaAdaptorFactory;

/**
 * Form variant of the prebuilt weighted average transfer cost adaptor. The constructor only
 * forwards its arguments, and getValue always returns null.
 */
public class WeightedAvgTransferCostAdaptor extends com.epam.sono.business.server.impl.chargescript.prebuild.WeightedAvgTransferCostAdaptor {

    public WeightedAvgTransferCostAdaptor(PreBuiltFormulaAdaptorFactory.WeightedAvgTransferCostPathes paths, PathsAssociations pathsValues) {
        super(paths, pathsValues);
    }

    @Override
    public Object getValue() throws NullValueException {
        return null;
    }

}
