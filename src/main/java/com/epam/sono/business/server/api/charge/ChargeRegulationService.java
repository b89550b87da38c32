/*
 * Declares a service that charges a document using a declaration type ID and keeps wait records
 * linking a waited document to a waiting one. The int constants below fit the int status parameter
 * of addWaitRecord and addWaitRecords. Other members release a waited document given a
 * TabDocStatus, count the documents a waiting document still waits for, and drop all of its waits.
 */
package com.epam.sono.business.server.api.charge;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.server.api.Service;
import java.util.List;

public interface ChargeRegulationService extends Service {

    /** Wait record statuses: released on any charge outcome, on a processed charge, on a processed recall. */
    int WAITING_CHARGE_ANY = 0;
    int WAITING_CHARGE_PROCESSED = 1;
    int WAITING_RECALL_PROCESSED = 2;

    int chargeWithFinalDate(Long docID, Long declarationTypeID);

    void addWaitRecord(Long waitedDocId, Long waitingDocId, int status);

    /**
     * Bulk form of addWaitRecord: one waiting document and one status applied to every ID in the
     * list.
     */
    void addWaitRecords(List<Long> waitedDocIds, Long waitingDocId, int status);

    boolean stopBeingWaitedFor(Document waitedDoc, TabDocStatus docStatus);

    Long countWaitedBy(Document waitingDoc);

    void stopWaitingFor(Document waitingDoc);
}

