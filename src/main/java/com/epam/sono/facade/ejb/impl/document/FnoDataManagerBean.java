/*
 * Runs the batch processing of large documents. processLargeDocs takes each ready document ID and
 * calls processLargeDoc, which verifies and unpacks the content into "<id>.cnt" and parses it into
 * the database. For documents not from NI it also assigns a missing registration number and
 * accepts the document, and the document then goes to the business handler. A failed verify or
 * parse marks the document not accepted and ends work on it, and parsing marks the document
 * processed whatever its outcome. Collaborators are EJB references, so each call runs under its
 * target's transaction attribute while these methods run without a transaction.
 */
package com.epam.sono.facade.ejb.impl.document;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.server.api.AdministrationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.LogService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.FnoBusinessHandlingFacade;
import com.epam.sono.facade.ejb.api.local.FnoDataFacadeLocal;
import com.epam.sono.facade.ejb.api.local.document.FnoDataHandlerLocal;
import com.epam.sono.facade.ejb.api.local.document.FnoDataManagerLocal;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;

import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;

import static javax.ejb.TransactionAttributeType.NOT_SUPPORTED;
import static javax.ejb.TransactionAttributeType.REQUIRED;

/**
 * Stateless EJB session bean {@link FnoDataManager FnoDataManager}
 */
@Stateless
public class FnoDataManagerBean extends AbstractFacadeBean implements FnoDataManagerLocal {

    private static final Logger LOGGER = Logger.getLogger(FnoDataManagerBean.class);

    @EJB
    private FnoDataHandlerLocal fnoDataHandler;
    @EJB
    private FnoDataFacadeLocal fnoDataFacade;
    @EJB
    private FnoBusinessHandlingFacade businessHandler;
    /**
     * Reference to this bean's own interface, so that mergeDoc runs through the container with its
     * REQUIRED attribute; a plain call on this would bypass it.
     */
    @EJB
    private FnoDataManagerLocal thisBean;


    @TransactionAttribute(NOT_SUPPORTED)
    public void processLargeDoc(Long docId, String remoteFilePath, boolean isNI) {
        if (docId == null) {
            throw new IllegalArgumentException("Null doc id passed to process");
        }
        LOGGER.debug("Process document with ID : {}", docId);
        String fileContentName = new StringBuilder(docId.toString()).append(".cnt").toString();

        boolean isVerified = processVerify(docId, remoteFilePath, fileContentName);
        if (!isVerified) {
            return;
        }
        boolean isParsed = processParse(docId, remoteFilePath, fileContentName, isNI);
        if (!isParsed) {
            return;
        }
        boolean isDocumentAccepted = true;
        if (!isNI) {
            LOGGER.debug("  Document from client NP -> Accept document after parsing");
            Document doc = getService(DocumentService.class).findDocumentById(docId);
            // A number is generated only when none is stored yet, so reprocessing keeps an
            // existing one; senders other than CLIENT_NP use the trading date of the tax
            // organisation's department.
            if (doc.getRegisterNumber() == null) {
                // Documents from the NP client are registered with their submit date
                Date regDate = SenderTypeEnum.CLIENT_NP.getSenderId().equals(doc.getSenderType().getId())
                        ? doc.getSubmitDate()
                        : getService(AdministrationService.class).findTradingDateByTaxOrgCode(doc.getTaxOrg().getDepartmentCode());
                String regNumber = fnoDataFacade.generateRegistrationNumber(doc.getTaxOrg().getId(),
                                                                            doc.getTaxOrg().getDepartmentCode(),
                                                                            regDate,
                                                                            doc.getSenderType().getId());
                doc.setRegisterNumber(regNumber);
                // Goes through thisBean so the update commits in its own REQUIRED transaction,
                // since this method runs without one, before acceptDocContent reads the document
                // again by ID.
                thisBean.mergeDoc(doc);
            }
            // For NI documents isDocumentAccepted stays true and acceptance is skipped, so they go
            // straight to business processing.
            isDocumentAccepted = fnoDataHandler.acceptDocContent(docId);
        }
        if (isDocumentAccepted) {
            businessHandler.processLargeFno(docId);
        }
        LOGGER.debug("  Processing successfully finished");
    }

    /**
     * On a failed check it marks the document not accepted with the check message and returns
     * false, which stops processLargeDoc.
     */
    private boolean processVerify(Long docId, String remoteFilePath, String fileContentName) {
        try {
            LOGGER.debug("  Verifying and unpacking XML content");
            fnoDataHandler.verifyDocContent(remoteFilePath, fileContentName, docId);
            LOGGER.debug("    Success -> Content was written to the file");
            return true;
        } catch (FnoCheckException e) {
            fnoDataHandler.markDocumentAsNotAccepted(docId, e.getMessage());
            LOGGER.debug("    Failed. See exception for more details.");
            return false;
        }
    }

    /**
     * Returns true only after the document is saved. SaveDocumentException marks it not accepted
     * and returns false, while runtime exceptions propagate to the caller; in every case the
     * finally block marks the document processed.
     */
    private boolean processParse(Long docId, String remoteFilePath, String fileContentName, boolean isNI) {
        try {
            if (isNI) {
                LOGGER.debug("  Document from client NI -> Clearing previously loaded data elements");
                // NI documents clear previously loaded elements, with isRemoveRoot false, before
                // the content is reloaded.
                fnoDataHandler.rollbackDocData(docId, false);
                LOGGER.debug("    Success -> Parse content and load to db");
            }
            Document doc = parseContentAndLoadToDB(docId, remoteFilePath, fileContentName);
            // Set RNN field (mandatory) after DocumentKeyFields corrector...
            if (StringUtil.isEmptyString(doc.getPayerRnn())) {
                // When the RNN is still empty it is looked up by IIN/BIN. A lookup failure is only
                // logged and treated like an empty result, which fails the parse with
                // BigFno.processParseError.
                String rnn = null;
                String iin = doc.getPayerIin();
                try {
                    rnn = getService(TaxPayerRegistryService.class).findTaxPayerRnnByIinBin(iin);
                } catch (FnoCheckException e) {
                    LOGGER.error("Error getting tax payer RNN by IIN/BIN '" + (iin == null ? "null" : iin) + "'", e);
                }
                if (StringUtil.isEmptyString(rnn)) {
                    throw new SaveDocumentException("BigFno.processParseError");
                } else {
                    doc.setPayerRnn(rnn);
                }
            }
            fnoDataFacade.lightSaveDocument(doc);
            return true;
        } catch (SaveDocumentException e) {
            LOGGER.error("An exception occurs while processing the document with ID: {}", e, docId);
            fnoDataHandler.markDocumentAsNotAccepted(docId, e.getMessage());
            return false;
        } finally {
            fnoDataHandler.markDocumentAsProcessed(docId);
        }
    }


    @TransactionAttribute(NOT_SUPPORTED)
    public Document parseContentAndLoadToDB(Long docId, String folderPath, String fileContentName) throws SaveDocumentException {
        Document doc;
        LOGGER.debug("  Parsing content by SAX-parser and loading to the DB");
        try {
            doc = fnoDataHandler.processDocContent(folderPath, fileContentName, docId);
            LOGGER.debug("    Success.");
            return doc;
        } catch (SaveDocumentException e) {
            LOGGER.debug("    Failed -> Rollback partially loaded data");
            fnoDataHandler.rollbackDocData(docId, false);
            throw e;
        } finally {
            LOGGER.debug("  Removing file from disk");
            fnoDataHandler.removeDocFiles(folderPath, fileContentName);
            LOGGER.debug("    Success.");
        }
    }


    @Override
    @TransactionAttribute(NOT_SUPPORTED)
    public void processLargeDocs(String remoteFilePath, boolean isNI) {
        List<Long> docIds = getService(DocumentService.class).findLargeDocumentsIds(isNI);

        LOGGER.debug("Number of documents, ready for processing : {}", docIds.size());
        for (Long id : docIds) {
            try {
                processLargeDoc(id, remoteFilePath, isNI);
            } catch (RuntimeException e) {
                LOGGER.error("Handling large forms: Unknown exception processing document with id {}", e, id);
            }
        }
        LOGGER.debug("Processing large documents... OK");
    }

    @TransactionAttribute(value = NOT_SUPPORTED)
    public void processLargeDocsNewKNP() {
        List<Long> docIdsNewKNP = getService(DocumentService.class).findLargeDocumentsIdsFromNewKNP();
        LOGGER.info("Number of documents from NEW KNP, ready for processing : {}", docIdsNewKNP.size());

        for (Long id : docIdsNewKNP) {
            try {
                businessHandler.processLargeFno(id);
            } catch (RuntimeException e) {
                LOGGER.error("Handling large forms from NEW KNP: Unknown exception processing document with id {}", e, id);
            } finally {
                fnoDataHandler.markDocumentAsProcessedForNewKNP(id);
            }
        }
        LOGGER.info("Processing large documents from NEW KNP... OK");
    }

    @TransactionAttribute(value = REQUIRED)
    public void mergeDoc(Document doc) {
        getService(LogService.class).logMsg("DocType Logging: method FnoDataManagerBean.mergeDoc");
        getService(DocumentService.class).updateDocument(doc);
    }
}
