/*
 * Pushes locally stored FNO documents that wait to be sent to the central server. sync calls
 * sendPreparedFno, which finds local documents in WAITING_TO_NP status and passes each to
 * sendToServer. sendToServer routes a document to sendProtocolToServer when a protocol exists for
 * it and to sendFnoToServer otherwise. Both paths get or build the server copy through
 * getServerDoc and save it remotely. They then mark the local document SENDED_TO_NP and journal a
 * SENDED action. On a first send the local and server documents are one object, so the local id is
 * saved and restored around the remote save.
 */
package com.epam.sono.app.util.sync.document;

import com.epam.sono.app.exception.MismatchServerBuildException;
import com.epam.sono.app.exception.SyncException;
import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.app.util.sync.SyncLogItem;
import com.epam.sono.app.util.sync.SyncManager;
import com.epam.sono.app.util.sync.SyncService;
import com.epam.sono.app.util.sync.fno.FnoSyncServiceImpl;
import com.epam.sono.business.entity.fnodata.AcceptedRegistrySearchCriteria;
import com.epam.sono.business.entity.fnodata.AcceptedRegistrySearchResult;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.authority.Difference;
import com.epam.sono.business.entity.fnodata.authority.Protocol;
import com.epam.sono.business.entity.reference.enums.AuthActionEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.api.FnoActionJournalFacade;
import com.epam.sono.facade.api.FnoDataFacade;

import java.util.List;

public final class DocumentUOSyncServiceImpl implements SyncService {

    /** Field service. */
    private static DocumentUOSyncServiceImpl service;

    /** The Constant LOGGER. */
    private static final Logger LOGGER = Logger.getLogger(FnoSyncServiceImpl.class);

    /**
     * Logged when a document already has SENDED_TO_NP status.
     */
    private static final String ALREADY_SENT = "ФНО уже отправлена";

    /**
     * Instantiates a new document UO sync service impl.
     */
    private DocumentUOSyncServiceImpl() {
    }

    /**
     * To get the single instance of DocumentUOSyncServiceImpl class.
     *
     * @return the single instance of DocumentUOSyncServiceImpl
     */
    public static DocumentUOSyncServiceImpl getInstance() {
        // Created on the first call and reused afterwards.
        if (service == null) {
            service = new DocumentUOSyncServiceImpl();
        }
        return service;
    }

    @Override
    public void sync(boolean isFull) {
        // Send
        sendPreparedFno();
    }

    @Override
    public List<SyncLogItem> getLogItems(boolean isCleanBefore) {
        // This service keeps no log items, so null is returned whatever isCleanBefore is.
        return null;
    }

    private void sendPreparedFno() {
        try {
            List<AcceptedRegistrySearchResult> waitingDocs = getWaitingDocs();

            LOGGER.debug(">>>>> Waiting FNO was found: " + waitingDocs.size());

            for (AcceptedRegistrySearchResult waitingDoc : waitingDocs) {
                sendToServer(waitingDoc.getDocId());
            }
        } catch (MismatchServerBuildException e) {
            // A build mismatch marks the sync as failed and is rethrown to the caller. Any other
            // exception marks failure and is only logged. In both cases the documents after the
            // failing one are not sent in this run.
            SyncManager.getInstance().setSyncFailed(true);
            LOGGER.error("Offline client sync is failed for sending FNO." + e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            SyncManager.getInstance().setSyncFailed(true);
            LOGGER.error("Offline client sync is failed for sending FNO." + e.getMessage(), e);
        }
    }

    private FnoDataFacade getFnoService(boolean isLocal) {
        try {
            // The locator flag is the negation of isLocal, so local calls use getInstance(false),
            // the same instance that getActionServiceService uses. MismatchServerBuildException
            // passes through unchanged, while other failures are wrapped in SyncException.
            return ServiceLocator.getInstance(!isLocal).getService("FnoDataFacade", FnoDataFacade.class);
        } catch (MismatchServerBuildException e) {
            throw e;
        } catch (Exception e) {
            throw new SyncException(e);
        }
    }

    private FnoActionJournalFacade getActionServiceService() {
        try {
            return ServiceLocator.getInstance(false).getService("FnoActionJournalFacade", FnoActionJournalFacade.class);
        } catch (MismatchServerBuildException e) {
            throw e;
        } catch (Exception e) {
            throw new SyncException(e);
        }
    }

    private List<AcceptedRegistrySearchResult> getWaitingDocs() {
        // Only the status is set to a real filter value, WAITING_TO_NP; the other criteria are
        // reset to empty text or null.
        AcceptedRegistrySearchCriteria filterRecord = new AcceptedRegistrySearchCriteria();
        filterRecord.setFormCode("");
        filterRecord.setPayerRnn("");
        filterRecord.setStatus(DocStatusEnum.WAITING_TO_NP);
        filterRecord.setPayerINN("");
        filterRecord.setPayerName("");
        filterRecord.setCondName(null);
        filterRecord.setAcceptedFromDate(null);
        filterRecord.setAcceptedToDate(null);
        filterRecord.setCertFromDate(null);
        filterRecord.setCertToDate(null);
        return getFnoService(true).findDocumentsByAcceptedCriteria(filterRecord);
    }

    public void sendToServer(Long documentId) {
        Protocol protocol = getFnoService(true).findProtocolByDocId(documentId);
        // A stored protocol for the document selects the protocol path; otherwise the document
        // itself is sent.
        if (protocol == null) {
            sendFnoToServer(documentId);
        } else {
            sendProtocolToServer(protocol);
        }
    }

    public void sendFnoToServer(Long documentId) {
        Document document = getFnoService(true).findDocumentById(documentId);
        if (document != null) {
            // The check only logs; the document is still sent below.
            if (DocStatusEnum.SENDED_TO_NP.getStatusId().equals(document.getDocStatus().getId())) {
                LOGGER.error(ALREADY_SENT);
            }
            String signedXml = document.getDocData();

            Document serverDoc = getServerDoc(document);

            if (serverDoc != null) {
                // The server copy gets the local signed XML and CERTIFICATED status. Status
                // objects are looked up through the local facade even for the server copy.
                serverDoc.setDocData(signedXml);
                serverDoc.setDocStatus(getFnoService(true).getDocStatusById(DocStatusEnum.CERTIFICATED.getStatusId()));

                Long serverDocId = getFnoService(false).saveDocumentDoc(serverDoc);

                // On a first send, getServerDoc returned this same object with its id cleared, so
                // the local id is restored and the returned server id is stored. Example: local id
                // 42 and a remote save returning 7 leave the document with id 42 and syncServerId
                // 7.
                if (document.getSyncServerId() == null) {
                    document.setId(documentId);
                    document.setSyncServerId(serverDocId);
                }
                document.setDocStatus(getFnoService(true).getDocStatusById(DocStatusEnum.SENDED_TO_NP.getStatusId()));
                getFnoService(true).saveDocumentDoc(document);

                // The SENDED action is journaled against the local document id.
                getActionServiceService().saveAuthorityAction(document.getId(), AuthActionEnum.SENDED.getStatusId());
                LOGGER.debug("Document was sended successfully Document Id:" + document.getId());
            } else {
                LOGGER.error("FNO not found on central server");
            }
        } else {
            LOGGER.debug("FNO not found on local server");
        }
    }

    private void sendProtocolToServer(Protocol protocol) {
        Document localDocument = protocol.getDocument();
        if (localDocument != null) {
            // The local document is saved as WAITING_TO_NP before anything is sent to the server.
            localDocument.setDocStatus(getFnoService(true).getDocStatusById(DocStatusEnum.WAITING_TO_NP.getStatusId()));
            getFnoService(true).saveDocumentDoc(localDocument);

            // The id is captured here because getServerDoc may clear it on a first send.
            Long localDocId = localDocument.getId();

            Document serverDoc = getServerDoc(localDocument);

            if (serverDoc != null) {
                serverDoc.setDocStatus(getFnoService(true).getDocStatusById(DocStatusEnum.DECLINED.getStatusId()));

                // The protocol and its differences are re-attached to the server document and
                // stripped of their local ids before the remote save, so no local id is carried to
                // the server.
                protocol.setDocument(serverDoc);
                protocol.setId(null);
                if (protocol.getDifferences() != null) {
                    for (Difference diff : protocol.getDifferences()) {
                        diff.setId(null);
                    }
                }

                Long serverDocId = getFnoService(false).saveDocumentDoc(serverDoc);

                // First-send trace, where both references are one object: local id 42 and a remote
                // save returning 7. The id becomes 42 with syncServerId 7, then 7 so the protocol
                // points at the server document, and below it is set back to 42 for the local
                // save.
                if (localDocument.getSyncServerId() == null) {
                    localDocument.setId(localDocId);
                    localDocument.setSyncServerId(serverDocId);
                    protocol.getDocument().setId(serverDocId);
                }

                getFnoService(false).saveProtocol(protocol);

                // The final local save uses SENDED_TO_NP status and the local id, restored in case
                // it was switched to the server id above.
                localDocument.setDocStatus(getFnoService(true).getDocStatusById(DocStatusEnum.SENDED_TO_NP.getStatusId()));
                localDocument.setId(localDocId);

                getFnoService(true).saveDocumentDoc(localDocument);

                getActionServiceService().saveAuthorityAction(localDocument.getId(), AuthActionEnum.SENDED.getStatusId());
                LOGGER.debug("Document was sended successfully Document Id:" + localDocument.getId());
            } else {
                LOGGER.error("FNO not found on central server");
            }
        } else {
            LOGGER.debug("ФНО не найдена");
        }
    }

    /**
     * With a syncServerId, the server copy is fetched remotely and may be null, which callers log
     * as not found on the central server. Without one, the local object itself is returned with
     * its id cleared, so callers must restore the local id afterwards.
     */
    private Document getServerDoc(Document localDocument) {
        Document serverDoc;
        if (localDocument.getSyncServerId() != null) {
            serverDoc = getFnoService(false).findDocumentById(localDocument.getSyncServerId());
        } else {
            // Not yet synced: the local document itself is sent as a new server document
            serverDoc = localDocument;
            serverDoc.setId(null);
        }
        return serverDoc;
    }
}
