/*
 * Keeps the waiting relation between documents, where a waiting document is held until the
 * documents it waits for reach suitable statuses. addWaitRecords persists one WaitingDocument per
 * waited id and moves the waiting document to WAITING_CHARGING. stopBeingWaitedFor, given a waited
 * document and its new status, removes each record that status satisfies and sets a waiting
 * document to ACCEPTED once its last record goes. stopWaitingFor drops all records of a waiting
 * document without touching its status. chargeWithFinalDate sets a flag through a named update
 * query.
 */
package com.epam.sono.business.server.impl.charge;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.charge.DocumentTypeId;
import com.epam.sono.business.entity.fnodata.charge.WaitingDocument;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.LogService;
import com.epam.sono.business.server.api.charge.ChargeRegulationService;
import com.epam.sono.business.server.impl.AbstractPersistingService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

public class ChargeRegulationServiceImpl extends AbstractPersistingService implements ChargeRegulationService {

    @Override
    public int chargeWithFinalDate(Long docID, Long declarationTypeID) {
        Map<String, Object> params = new HashMap<>();
        params.put("docTypeID", new DocumentTypeId(docID, declarationTypeID));
        params.put("status", true);
        return updateByNamedQuery("DocumentType.changeTypeFlag", params);
    }

    @Override
    public void addWaitRecord(Long waitedDocId, Long waitingDocId, int status) {
        addWaitRecords(Collections.singletonList(waitedDocId), waitingDocId, status);
    }

    @Override
    public void addWaitRecords(List<Long> waitedDocIds, Long waitingDocId, int status) {

        // An empty list persists nothing and leaves the waiting document's status as it was.
        if (!waitedDocIds.isEmpty()) {
            Document waitingDoc = getEntityManager().getReference(Document.class, waitingDocId);

            for (Long waitedDocId : waitedDocIds) {
                Document waitedDoc = getEntityManager().getReference(Document.class, waitedDocId);
                WaitingDocument waitingDocument = new WaitingDocument();
                waitingDocument.setWaitedDoc(waitedDoc);
                waitingDocument.setWaitingDoc(waitingDoc);
                waitingDocument.setStatus(status);
                persistEntity(waitingDocument);
            }

            // The status is changed once, after all records are persisted, not once per record.
            getService(DocumentService.class).updateDocumentStatus(waitingDocId, DocStatusEnum.WAITING_CHARGING.getStatusId());

        }

    }

    @Override
    public boolean stopBeingWaitedFor(Document waitedDoc, TabDocStatus docStatus) {

        List<WaitingDocument> waitingDocs = findEntities(WaitingDocument.class,
                "waitedDoc", waitedDoc);

        for (WaitingDocument waitingDocument : waitingDocs) {
            Integer waitingStatus = waitingDocument.getStatus();

            // WAITING_CHARGE_ANY is freed by any status. The other two kinds need a
            // charge-processed or recall-processed status; for example, PROCESSED frees a
            // WAITING_CHARGE_PROCESSED record but not a WAITING_RECALL_PROCESSED one.
            if (waitingStatus.equals(WAITING_CHARGE_ANY)
                    || (waitingStatus.equals(WAITING_CHARGE_PROCESSED) && isChargeProcessed(docStatus))
                    || (waitingStatus.equals(WAITING_RECALL_PROCESSED) && isRecallProcessed(docStatus))) {

                Document waitingDoc = waitingDocument.getWaitingDoc();
                // the waiting document is released only when this is the last document it waits for
                if (countWaitedBy(waitingDoc) <= 1) {
                    getService(DocumentService.class).updateDocumentStatus(waitingDoc,
                            getEntityManager().getReference(TabDocStatus.class, DocStatusEnum.ACCEPTED.getStatusId()));
                    mergeEntity(waitingDoc);
                    
                    getService(LogService.class).logMsg(waitingDoc, "ChargeRegulationServiceImpl.stopBeingWaitedFor");
                }
                // The record is removed only after the count above, so that count still includes
                // it, and a count of 1 means this was the last record.
                removeEntity(waitingDocument);
            }

        }
        // Returns true on every path; records whose status is not satisfied stay in place.
        return true;
    }

    private boolean isChargeProcessed(TabDocStatus docStatus) {
        return DocStatusEnum.PROCESSED.getStatusId().equals(docStatus.getId())
                || DocStatusEnum.MANUALLY_PROCESSED.getStatusId().equals(docStatus.getId())
                || DocStatusEnum.PROCESSED_WITH_ERROR.getStatusId().equals(docStatus.getId());
    }

    private boolean isRecallProcessed(TabDocStatus docStatus) {
        return DocStatusEnum.RECALLED.getStatusId().equals(docStatus.getId())
                || DocStatusEnum.REVOKED_WITHOUT_STORNO.getStatusId().equals(docStatus.getId());
    }

    @Override
    public Long countWaitedBy(Document waitingDoc) {
        Query query = getEntityManager().createNamedQuery("WaitingDocument.countWaitedBy");
        query.setParameter("waitingDoc", waitingDoc);
        return (Long) query.getSingleResult();
    }

    @Override
    public void stopWaitingFor(Document waitingDoc) {
        List<WaitingDocument> chargeWaitings = findEntities(WaitingDocument.class,
                "waitingDoc", waitingDoc);

        for (WaitingDocument chargeWaiting : chargeWaitings) {
            removeEntity(chargeWaiting);
        }
    }

}
