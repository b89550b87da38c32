package com.epam.sono.migration.entity.adapters.doc;

import com.epam.sono.migration.entity.adapters.Converter;
import com.epam.sono.migration.entity.docs.DocListCommon;
import com.epam.sono.migration.entity.docs.wrapper.DocListInfo;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.apache.log4j.Logger;

/**
 * Document converter
 */
public class DocListAdapter extends XmlAdapter<DocListInfo, DocListCommon> {

    /**
     * Logger
     */
    private static final Logger LOGGER = Logger.getLogger(DocListAdapter.class);

    /**
     * Method converts document wrapper to document bean
     *
     * @param wrapper
     * @return document bean instance
     * @throws Exception
     */
    @Override
    public DocListCommon unmarshal(DocListInfo wrapper) throws Exception {
        // Stays null when the class named in the wrapper cannot be loaded; that error is logged,
        // not thrown.
        DocListCommon result = null;
        try {
            Class<?> docClass = Class.forName(wrapper.getDocumentClass());
            // The factory returns a new converter on every call, so no docList state carries over
            // from an earlier document.
            Converter<DocListInfo, DocListCommon> converter = DocListConverterFactory.getInstance().getConvertor(docClass);
            result = converter.unmarshal(wrapper);
        } catch (ClassNotFoundException e) {
            LOGGER.error("Error during unmarshaling document wrapper occur", e);
        }
        return result;
    }

    /**
     * Method converts document bean to document wrapper
     *
     * @param docList
     * @return document wrapper instance
     * @throws Exception
     */
    @Override
    public DocListInfo marshal(DocListCommon docList) throws Exception {
        // The converter is chosen by the runtime class of the bean, the same class name that
        // marshal stores in the wrapper.
        Converter<DocListInfo, DocListCommon> converter = DocListConverterFactory.getInstance().getConvertor(docList.getClass());
        return converter.marshal(docList);
    }
}
