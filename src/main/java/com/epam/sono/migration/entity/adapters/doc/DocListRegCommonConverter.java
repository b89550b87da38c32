/*
 * Converter for DocListRegCommon beans that adds the tax payer data to the common fields. It uses
 * the same layering as the extended converter: marshal adds its field after the base fields, and
 * unmarshal fills its field before the base fields and shares the bean through docList.
 */
package com.epam.sono.migration.entity.adapters.doc;

import com.epam.sono.migration.entity.docs.DocListCommon;
import com.epam.sono.migration.entity.docs.reg.DocListRegCommon;
import com.epam.sono.migration.entity.docs.wrapper.DocListInfo;

import org.apache.log4j.Logger;

/**
 * Converter doc list Регистрационный документ bean to wrapper bean
 */
public class DocListRegCommonConverter extends DocListCommonConverter {
    private static final Logger LOGGER = Logger.getLogger(DocListRegCommonConverter.class);

    public DocListRegCommonConverter() {
    }

    @Override
    public DocListInfo marshal(DocListCommon docListCommon) {
        DocListInfo wrapper = super.marshal(docListCommon);
        DocListRegCommon docList = (DocListRegCommon) docListCommon;
        wrapper.setTaxPayerData(docList.getTaxPayerData());
        return wrapper;
    }

    @Override
    public DocListCommon unmarshal(DocListInfo wrapper) {
        DocListRegCommon docListRegCommon = null;
        try {
            Class<?> docClass = Class.forName(wrapper.getDocumentClass());
            // A bean already placed in docList by DocListRegEEConverter or DocListRegNdsConverter
            // is reused and receives its tax payer data here; otherwise the class named in the
            // wrapper is instantiated.
            if (docList == null) {
                docList = docListRegCommon = (DocListRegCommon) docClass.newInstance();
            } else {
                docListRegCommon = (DocListRegCommon) docList;
            }
            docListRegCommon.setTaxPayerData(wrapper.getTaxPayerData());
        } catch (Exception e) {
            LOGGER.error("Error during unmarshaling document wrapper occur", e);
        }
        return super.unmarshal(wrapper);
    }
}
