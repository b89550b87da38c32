/*
 * Declares unloading form content by id, loading content into the default store or a local
 * database, and shutting the database down.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.fnodom.transfer.FnoContent;
import com.epam.sono.business.util.exception.BusinessException;

public interface FnoTransferDelegate {

    FnoContent unloadFnoContent(Long fnoId) throws BusinessException;

    Long loadFnoContent(FnoContent fnoContent);

    Long loadFnoContentToLocalDB(FnoContent fnoContent);

    void shutdownDB();

}
