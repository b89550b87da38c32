package com.epam.sono.facade.timer.api.local;

import com.epam.sono.business.entity.fnodata.Document;

import javax.ejb.Local;

/**
 * @ejb.bean name="SyncFnoTimer"
 */
@Local
public interface SyncFnoTimer extends Timer {

    /**
     * Takes only the fnoInfo id, whereas mergeDoc receives the Document entity itself.
     */
    void acceptFno(Long fnoInfoId);

    /**
     * Merges the given document in a separate bean invocation, so that the processing runs in its own transaction.
     *
     * @param document document to merge
     */
    void mergeDoc(Document document);
}
