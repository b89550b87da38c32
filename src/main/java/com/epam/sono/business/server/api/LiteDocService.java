/*
 * Declares lookup of LiteDoc records by id or register number, fetching ids up to a limit,
 * building a full Document from a LiteDoc, and persisting either kind.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.LiteDoc;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoNotFoundException;

import java.util.List;

/**
 * Service that works with LiteDocs - light tax forms.
 */
public interface LiteDocService extends Service {

    LiteDoc findLiteDocById(Long liteDocId);

    LiteDoc findLiteDocByRegisterNumber(String registerNumber);

    List<Long> findLiteDocIds(Long maxResult);

    /**
     * Declares FnoNotFoundException besides the broader BusinessException.
     */
    Document createDocumentFromLiteDoc(Long liteDocId) throws FnoNotFoundException, BusinessException;

    void persistDocument(Document doc);

    void persistLiteDoc(LiteDoc liteDoc);

    Boolean isLiteDocNew(String registerNumber);
}
