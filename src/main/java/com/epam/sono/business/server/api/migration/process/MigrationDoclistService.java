/*
 * Declares the steps that turn an old doclist into a new Document: processCreate builds one,
 * processUpdate applies a doclist to an existing Document, and readDocumentData reads the document
 * text from a stream into a CharBuffer.
 */
package com.epam.sono.business.server.api.migration.process;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.migration.entity.docs.DocListCommon;

import java.io.InputStream;
import java.nio.CharBuffer;

public interface MigrationDoclistService extends Service {

    Document processCreate(DocListCommon docListCommon, AccountLite account, boolean isTransformNeed)
            throws BusinessException;

    /**
     * Declares no checked exception, unlike its neighbours.
     */
    Document processUpdate(DocListCommon docListCommon, Document document);

    /**
     * The length is an int, like any CharBuffer capacity, so one read cannot exceed
     * Integer.MAX_VALUE characters.
     */
    CharBuffer readDocumentData(InputStream inputStream, int xmlDataLength) throws BusinessException;
}
