/*
 * Converter for DocListExtended beans that adds the report year, month and quarter, the primary,
 * regular, additional and liquidation flags, and the register number to the common fields. It is
 * also the factory's fallback for any class that no more specific test matches.
 */
package com.epam.sono.migration.entity.adapters.doc;

import com.epam.sono.migration.entity.docs.DocListCommon;
import com.epam.sono.migration.entity.docs.DocListExtended;
import com.epam.sono.migration.entity.docs.wrapper.DocListInfo;

import org.apache.log4j.Logger;

/**
 * Extended converter
 */
public class DocListExtendedConverter extends DocListCommonConverter {
    private static final Logger LOGGER = Logger.getLogger(DocListExtendedConverter.class);

    public DocListExtendedConverter() {
    }

    @Override
    public DocListInfo marshal(DocListCommon docListCommon) {
        DocListInfo wrapper = super.marshal(docListCommon);
        // The cast throws ClassCastException for a bean that is not a DocListExtended, so only
        // such beans can be marshalled here.
        DocListExtended docList = (DocListExtended) docListCommon;
        wrapper.setReportYear(docList.getReportYear());
        wrapper.setMonth(docList.getMonth());
        wrapper.setQuarter(docList.getQuarter());
        wrapper.setPrimaryFlag(docList.getPrimaryFlag());
        wrapper.setRegularFlag(docList.getRegularFlag());
        wrapper.setAdditionalFlag(docList.getAdditionalFlag());
        wrapper.setLiquidationFlag(docList.getLiquidationFlag());
        wrapper.setRegisterNumber(docList.getRegisterNumber());
        return wrapper;
    }

    @Override
    public DocListCommon unmarshal(DocListInfo wrapper) {
        DocListExtended docListExtended = null;
        try {
            Class<?> docClass = Class.forName(wrapper.getDocumentClass());
            // If a subclass such as DocListEfnoConverter has already created the bean, it is
            // reused so that every layer writes into one object; otherwise the class named in the
            // wrapper is created here.
            if (docList == null) {
                docList = docListExtended = (DocListExtended) docClass.newInstance();
            }else {
                docListExtended = (DocListExtended) docList;
            }
            docListExtended.setReportYear(wrapper.getReportYear());
            docListExtended.setMonth(wrapper.getMonth());
            docListExtended.setQuarter(wrapper.getQuarter());
            docListExtended.setPrimaryFlag(wrapper.getPrimaryFlag());
            docListExtended.setRegularFlag(wrapper.getRegularFlag());
            docListExtended.setAdditionalFlag(wrapper.getAdditionalFlag());
            docListExtended.setLiquidationFlag(wrapper.getLiquidationFlag());
            docListExtended.setRegisterNumber(wrapper.getRegisterNumber());
        } catch (Exception e) {
            // Any failure here, including an unknown class name or a failed cast, is only logged,
            // and super.unmarshal still runs with whatever docList holds.
            LOGGER.error("Error during unmarshaling document wrapper occur", e);
        }
        return super.unmarshal(wrapper);
    }
}
