/*
 * Converter for DocListEfno beans that adds the from and to dates on top of the extended fields.
 * Its marshal builds the wrapper through the parent chain and then adds the dates. Its unmarshal
 * creates or reuses the target bean, sets the dates and hands off to the parent, which fills the
 * remaining fields into the same bean.
 */
package com.epam.sono.migration.entity.adapters.doc;

import com.epam.sono.migration.entity.docs.DocListCommon;
import com.epam.sono.migration.entity.docs.DocListEfno;
import com.epam.sono.migration.entity.docs.wrapper.DocListInfo;

import org.apache.log4j.Logger;

/**
 * Converter doc list ЭФНО bean to wrapper bean
 */
public class DocListEfnoConverter extends DocListExtendedConverter {
    private static final Logger LOGGER = Logger.getLogger(DocListEfnoConverter.class);

    public DocListEfnoConverter() {
    }

    @Override
    public DocListInfo marshal(DocListCommon docListCommon) {
        DocListInfo wrapper = super.marshal(docListCommon);
        DocListEfno docList = (DocListEfno) docListCommon;
        wrapper.setFromDate(docList.getFromDate());
        wrapper.setToDate(docList.getToDate());
        return wrapper;
    }

    @Override
    public DocListCommon unmarshal(DocListInfo wrapper) {
        DocListEfno docListEfno = null;
        try {
            Class<?> docClass = Class.forName(wrapper.getDocumentClass());
            // The class named in the wrapper is instantiated with its no-argument constructor only
            // when no bean has been set yet; the parent unmarshal then finds docList set and
            // reuses it.
            if (docList == null) {
                docList = docListEfno = (DocListEfno) docClass.newInstance();
            }else {
               docListEfno = (DocListEfno) docList;
            }
            docListEfno.setFromDate(wrapper.getFromDate());
            docListEfno.setToDate(wrapper.getToDate());
        } catch (Exception e) {
            LOGGER.error("Error during unmarshaling document wrapper occur", e);
        }
        return super.unmarshal(wrapper);
    }
}
