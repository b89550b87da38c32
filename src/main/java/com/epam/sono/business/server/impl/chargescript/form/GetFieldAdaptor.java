package com.epam.sono.business.server.impl.chargescript.form;

import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;
import com.epam.sono.business.server.impl.chargescript.prebuild.PathsAssociations;
import com.epam.sono.business.server.impl.chargescript.prebuild.PreBuiltFormulaAdaptorFactory;

public class GetFieldAdaptor extends com.epam.sono.business.server.impl.chargescript.prebuild.GetFieldAdaptor {

    public GetFieldAdaptor(PreBuiltFormulaAdaptorFactory.GetFieldPathes pathes,
                           PathsAssociations pathValues) {
        super(pathes, pathValues);
    }

    /**
     * Reading a value through this variant always throws IllegalStateException.
     */
    @Override
    public Object getValue() throws NullValueException {
        throw new IllegalStateException(" Operation is not supported. ");
    }

    @Override
    public ExpressionDataType getValueType() {
        return ExpressionDataType.FLOAT;
    }

    /**
     * The requested type is ignored, so getValueType stays FLOAT whatever setDataType receives.
     */
    @Override
    public void setDataType(ExpressionDataType dataType) {
    }
}
