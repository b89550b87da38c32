/*
 * Converter for DocListRegEE beans that adds agreement info on top of the registration fields.
 */
package com.epam.sono.migration.entity.adapters.doc;

import com.epam.sono.migration.entity.docs.DocListCommon;
import com.epam.sono.migration.entity.docs.reg.DocListRegEE;
import com.epam.sono.migration.entity.docs.wrapper.DocListInfo;

/**
 * Converter doc list Регистрационный документ ЭД bean to wrapper bean
 */
public class DocListRegEEConverter extends DocListRegCommonConverter {

    public DocListRegEEConverter() {
    }

    @Override
    public DocListInfo marshal(DocListCommon docListCommon) {
        DocListInfo wrapper = super.marshal(docListCommon);
        DocListRegEE docList = (DocListRegEE) docListCommon;
        wrapper.setAgreementInfo(docList.getAgreementInfo());
        return wrapper;
    }

    @Override
    public DocListCommon unmarshal(DocListInfo wrapper) {
        // Unlike the reflective converters, this one always creates a new DocListRegEE, whatever
        // class name the wrapper holds; placing it in docList makes
        // DocListRegCommonConverter.unmarshal reuse it for the tax payer data and common fields.
        DocListRegEE docListRegEE = new DocListRegEE();
        docListRegEE.setAgreementInfo(wrapper.getAgreementInfo());
        docList = docListRegEE;
        return super.unmarshal(wrapper);
    }
}
