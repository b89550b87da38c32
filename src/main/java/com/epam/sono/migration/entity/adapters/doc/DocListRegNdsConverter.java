/*
 * Converter for DocListRegNds beans that adds monitoring info and vatCertificateInfos to the
 * registration fields; marshal appends them after the parent's fields.
 */
package com.epam.sono.migration.entity.adapters.doc;

import com.epam.sono.migration.entity.docs.DocListCommon;
import com.epam.sono.migration.entity.docs.reg.DocListRegNds;
import com.epam.sono.migration.entity.docs.wrapper.DocListInfo;

/**
 * Converter doc list Регистрационный документ НДС bean to wrapper bean
 */
public class DocListRegNdsConverter extends DocListRegCommonConverter {

    public DocListRegNdsConverter() {
    }

    @Override
    public DocListInfo marshal(DocListCommon docListCommon) {
        DocListInfo wrapper = super.marshal(docListCommon);
        DocListRegNds docList = (DocListRegNds) docListCommon;
        wrapper.setMonitoringInfo(docList.getMonitoringInfo());
        wrapper.setVatCertificateInfos(docList.getVatCertificateInfos());
        return wrapper;
    }

    @Override
    public DocListCommon unmarshal(DocListInfo wrapper) {
        // A new DocListRegNds is always created, whatever class name the wrapper holds, and stored
        // in docList so that the parent unmarshal fills the tax payer data and common fields into
        // it and returns it.
        DocListRegNds docListRegNds = new DocListRegNds();
        docListRegNds.setMonitoringInfo(wrapper.getMonitoringInfo());
        docListRegNds.setVatCertificateInfos(wrapper.getVatCertificateInfos());
        docList = docListRegNds;
        return super.unmarshal(wrapper);
    }
}
