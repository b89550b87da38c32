package com.epam.sono.business.server.impl.chargescript.form;

import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;
import com.epam.sono.business.server.impl.chargescript.prebuild.PathsAssociations;
import com.epam.sono.business.server.impl.chargescript.prebuild.PreBuiltFormulaAdaptorFactory;

public class IsFNOAdaptor extends com.epam.sono.business.server.impl.chargescript.prebuild.IsFNOAdaptor {

    public IsFNOAdaptor(PreBuiltFormulaAdaptorFactory.IsFNOPathes paths, PathsAssociations pathsValues) {
        super(paths, pathsValues);
    }

    /**
     * Value reads always throw IllegalStateException in this variant.
     */
    @Override
    public Object getValue() throws NullValueException {
        throw new IllegalStateException(" Operation is not supported. ");
    }

    /**
     * The requested type is ignored, so getValueType keeps reporting INTEGER no matter what
     * setDataType is given.
     */
    @Override
    public void setDataType(ExpressionDataType dataType) {
    }

    @Override
    public ExpressionDataType getValueType() {
        return ExpressionDataType.INTEGER;
    }
}
