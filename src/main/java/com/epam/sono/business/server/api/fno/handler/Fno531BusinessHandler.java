/*
 * Extends FnoBusinessHandler with processFno, which takes a Document and may throw
 * BusinessException.
 */
package com.epam.sono.business.server.api.fno.handler;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.api.fno.FnoBusinessHandler;
import com.epam.sono.business.util.exception.BusinessException;

public interface Fno531BusinessHandler extends FnoBusinessHandler {
    void processFno(Document document) throws BusinessException;
}
