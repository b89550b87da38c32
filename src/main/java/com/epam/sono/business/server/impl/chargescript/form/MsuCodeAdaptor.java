package com.epam.sono.business.server.impl.chargescript.form;

import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.server.impl.chargescript.prebuild.PathsAssociations;
import com.epam.sono.business.server.impl.chargescript.prebuild.PreBuiltFormulaAdaptorFactory;

/**
 * Form variant of the prebuilt MsuCode adaptor. The constructor only forwards its arguments, and
 * getValue always returns null.
 */
public class MsuCodeAdaptor extends com.epam.sono.business.server.impl.chargescript.prebuild.MsuCodeAdaptor {

    public MsuCodeAdaptor(PreBuiltFormulaAdaptorFactory.MsuCodePathes paths, PathsAssociations pathsValues) {
        super(paths, pathsValues);
    }

    @Override
    public Object getValue() throws NullValueException {
        return null;
    }
}
