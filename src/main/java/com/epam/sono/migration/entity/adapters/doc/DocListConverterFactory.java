/*
 * Singleton that chooses a converter for a document bean class and is used by DocListAdapter for
 * both marshalling and unmarshalling.
 */
package com.epam.sono.migration.entity.adapters.doc;

import com.epam.sono.migration.entity.adapters.Converter;
import com.epam.sono.migration.entity.docs.DocListCommon;
import com.epam.sono.migration.entity.docs.DocListEfno;
import com.epam.sono.migration.entity.docs.reg.DocListRegCommon;
import com.epam.sono.migration.entity.docs.reg.DocListRegEE;
import com.epam.sono.migration.entity.docs.reg.DocListRegNds;
import com.epam.sono.migration.entity.docs.wrapper.DocListInfo;

/**
 * Returns instance of converter depending on document class
 */
public final class DocListConverterFactory {

    /**
     * factory instance
     */
    private final static DocListConverterFactory INSTANCE = new DocListConverterFactory();

    /**
     * get factory instance
     *
     * @return factory instance
     */
    public static DocListConverterFactory getInstance() {
        return INSTANCE;
    }

    /**
     * constructor
     */
    private DocListConverterFactory() {
    }

    /**
     * @param documentClass
     * @return document converter class instance
     */
    public Converter<DocListInfo, DocListCommon> getConvertor(Class<?> documentClass) {
        // Order matters because the first assignable type wins: the narrower registration types
        // are tested before DocListRegCommon, so a class assignable to both DocListRegNds and
        // DocListRegCommon gets DocListRegNdsConverter. Each call returns a new converter, so the
        // docList state left by one unmarshal is never shared with another call.
        if (DocListRegNds.class.isAssignableFrom(documentClass)) {
            return new DocListRegNdsConverter();
        } else if (DocListRegEE.class.isAssignableFrom(documentClass)) {
            return new DocListRegEEConverter();
        } else if (DocListEfno.class.isAssignableFrom(documentClass)) {
            return new DocListEfnoConverter();
        } else if (DocListRegCommon.class.isAssignableFrom(documentClass)) {
            return new DocListRegCommonConverter();
        } else {
            // Any class that matches none of the tests above ends up here, and this converter's
            // marshal casts the bean to DocListExtended.
            return new DocListExtendedConverter();
        }
    }
}
