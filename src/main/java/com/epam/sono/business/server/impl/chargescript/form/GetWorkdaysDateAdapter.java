package com.epam.sono.business.server.impl.chargescript.form;

import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.PathStructuresHolder;
import com.epam.sono.business.server.impl.chargescript.prebuild.PreBuiltFormulaAdaptorFactory;

/**
 * Form variant of the prebuilt workdays-date adapter, built from a path set and a structure
 * holder. getValue always throws IllegalStateException instead of producing a date.
 */
public class GetWorkdaysDateAdapter extends com.epam.sono.business.server.impl.chargescript.prebuild.GetWorkdaysDateAdapter {

    public GetWorkdaysDateAdapter(PreBuiltFormulaAdaptorFactory.GetWorkdaysDatePathes pathes, PathStructuresHolder structureHolder) {
        super(pathes, structureHolder);
    }

    @Override
    public Object getValue() throws NullValueException {
        throw new IllegalStateException(" Operation is not supported. ");
    }
}
