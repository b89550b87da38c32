/*
 * Base converter that copies the fields shared by every document list bean between a DocListCommon
 * bean and a DocListInfo wrapper, and keeps a map of named properties for each instance.
 * Subclasses extend marshal by calling it first and then adding their own fields to the returned
 * wrapper. For unmarshal, a subclass first places the target bean in docList and then calls this
 * method last; it fills the common fields into that same bean and returns it.
 */
package com.epam.sono.migration.entity.adapters.doc;

import com.epam.sono.migration.entity.adapters.Converter;
import com.epam.sono.migration.entity.docs.DocListCommon;
import com.epam.sono.migration.entity.docs.wrapper.DocListInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Converter doc list bean to wrapper bean
 */
public abstract class DocListCommonConverter implements Converter<DocListInfo, DocListCommon> {

    /**
     * doc list bean
     */
    protected DocListCommon docList;

    /**
     * Contains properties specific to this converter
     */
    private Map<String, Object> properties = new HashMap<>();

    public DocListInfo marshal(DocListCommon docListCommon) {
        DocListInfo wrapper = new DocListInfo();
        wrapper.setId(docListCommon.getId());
        wrapper.setRnn(docListCommon.getRnn());
        wrapper.setGlobalId(docListCommon.getGlobalId());
        wrapper.setRefGlobalId(docListCommon.getRefGlobalId());
        wrapper.setStatus(docListCommon.getStatus());
        wrapper.setSendDate(docListCommon.getSendDate());
        wrapper.setRecieveDate(docListCommon.getRecieveDate());
        wrapper.setDocType(docListCommon.getDocType());
        wrapper.setTaxCode(docListCommon.getTaxCode());
        wrapper.setUser(docListCommon.getUser());
        wrapper.setDocumentDataLength(docListCommon.getDocumentDataLength());
        // Stores the runtime class name rather than the declared type, so DocListAdapter can load
        // that class with Class.forName and get the matching converter from the factory when it
        // reads the wrapper back.
        wrapper.setDocumentClass(docListCommon.getClass().getName());
        return wrapper;
    }

    /**
     * Precondition: docList must already hold the bean to fill, as placed there by a subclass; if
     * docList is null, the first setter call throws NullPointerException.
     */
    public DocListCommon unmarshal(DocListInfo wrapper) {
        docList.setId(wrapper.getId());
        docList.setRnn(wrapper.getRnn());
        docList.setGlobalId(wrapper.getGlobalId());
        docList.setRefGlobalId(wrapper.getRefGlobalId());
        docList.setStatus(wrapper.getStatus());
        docList.setSendDate(wrapper.getSendDate());
        docList.setRecieveDate(wrapper.getRecieveDate());
        docList.setDocType(wrapper.getDocType());
        docList.setTaxCode(wrapper.getTaxCode());
        docList.setUser(wrapper.getUser());
        docList.setDocumentDataLength(wrapper.getDocumentDataLength());
        return docList;
    }

    /**
     * set special property that may be needed during marshal/unmarshal operation
     * @param propertyName
     * @param property
     */
    @Override
    public void setProperty(String propertyName, Object property) {
        this.properties.put(propertyName, property);
    }

    /**
     * retrieval properties value
     * @param propertyName
     * @return property value or {@code null} if value was not set
     */
    @Override
    public Object getProperty(String propertyName) {
       return properties.get(propertyName);
    }
}
