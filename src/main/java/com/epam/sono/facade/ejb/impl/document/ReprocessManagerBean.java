/*
 * Reprocesses every document that the document service selects for reprocessing. Documents that
 * hold binary data go through a verify, parse-and-load and business-handling pipeline, and the
 * others are accepted through the FNO data service. reprocessDocs runs in one transaction and
 * calls processLargeDoc and acceptFno through its own business proxy, so their NOT_SUPPORTED and
 * REQUIRES_NEW attributes apply. Each document is marked as reprocessed once its path ends,
 * whether that path succeeded or not.
 */
package com.epam.sono.facade.ejb.impl.document;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.FnoBusinessHandlingFacade;
import com.epam.sono.facade.ejb.api.local.FnoDataFacadeLocal;
import com.epam.sono.facade.ejb.api.local.document.FnoDataHandlerLocal;
import com.epam.sono.facade.ejb.api.local.document.ReprocessManagerLocal;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;

import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * Reprocess manager bean implementation.
 */
@Stateless
public class ReprocessManagerBean extends AbstractFacadeBean implements ReprocessManagerLocal {

    private static final Logger LOGGER = Logger.getLogger(FnoDataManagerBean.class);

    @EJB
    private FnoDataHandlerLocal fnoDataHandler;

    @EJB
    private FnoDataFacadeLocal fnoDataFacade;

    @EJB
    private FnoBusinessHandlingFacade businessHandler;

    /**
     * Used only to get this bean's own business object, so that calls from reprocessDocs go
     * through the container.
     */
    @Resource
    private SessionContext sessionContext;

    //*********************** Фасадные методы *************************

    /**
     * Parse content and load to the DB
     *
     * @param docId Document IDentifier which parsed and loaded to the DB
     * @param remoteFilePath work directory
     * @param isNI flag identify NI document
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public void processLargeDoc(Long docId, String remoteFilePath, boolean isNI) {
        // Checked before the id is used to build the content file name.
        if (docId == null) {
            throw new IllegalArgumentException("Null doc id passed to process");
        }
        LOGGER.debug("Process document with ID : {}", docId);
        // The file name comes from the id, so docId 42 gives "42.cnt". The verify step writes this
        // file and the parse step reads it and then removes it.
        String fileContentName = new StringBuilder(docId.toString()).append(".cnt").toString();
        // A failed check ends processing quietly. Any exception other than those caught in the
        // helpers reaches the caller.
        boolean isVerified = processVerify(docId, remoteFilePath, fileContentName);
        if (!isVerified) {
            return;
        }
        boolean isParsed = processParse(docId, remoteFilePath, fileContentName, isNI);
        if (!isParsed) {
            return;
        }
        // Reached only when both verification and parsing reported success.
        businessHandler.processLargeFno(docId);
        LOGGER.debug("  Processing successfully finished");
    }

    /**
     * Returns false only for FnoCheckException. Any other exception from the unload passes through
     * to processLargeDoc.
     */
    private boolean processVerify(Long docId, String remoteFilePath, String fileContentName) {
        try {
            LOGGER.debug("  Verifying and unpacking XML content");
            getService(DocumentService.class).unloadUnsignedContent(remoteFilePath,
                    fileContentName, docId, true);
            LOGGER.debug("    Success -> Content was written to the file");
            return true;
        } catch (FnoCheckException e) {
            LOGGER.debug("    Failed. See exception for more details.");
            return false;
        }
    }

    private boolean processParse(Long docId, String remoteFilePath,
                                 String fileContentName, boolean isNI) {
        try {
            // For NI documents, data loaded earlier is cleared before the new load, so the reload
            // starts from cleared data.
            if (isNI) {
                LOGGER.debug("  Document from client NI -> Clearing previously loaded data elements");
                fnoDataHandler.rollbackDocDataAndAttachment300(docId, false);
                LOGGER.debug("    Success -> Parse content and load to db");
            }
            Document doc = parseContentAndLoadToDB(docId,
                    remoteFilePath, fileContentName);
            // Runs only when parsing returned a document. A SaveDocumentException from parsing or
            // from saving is logged, and the method returns false.
            fnoDataFacade.lightSaveDocument(doc);
            return true;
        } catch (SaveDocumentException e) {
            LOGGER.error("An exception occurs while processing the document with ID: {}",e, docId);
            return false;
        }
    }

    /**
     * Parse content and load to the DB
     *
     * @param docId Document IDentifier which parsed and loaded to the DB
     * @param folderPath work directory
     * @param fileContentName input file name
     *
     * @return Document entity
     * @throws SaveDocumentException if error occurs while loading document
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Document parseContentAndLoadToDB(Long docId,
                                            String folderPath, String fileContentName) throws SaveDocumentException {
        LOGGER.debug("  Parsing content by SAX-parser and loading to the DB");
        // On SaveDocumentException the partially loaded data is rolled back before the exception
        // is rethrown. The finally block removes the content file after success and after any
        // exception.
        try {
            Document doc = fnoDataHandler.processDocContent(folderPath, fileContentName, docId);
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
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void reprocessDocs(String remoteFilePath) {
        DocumentService documentService = getService(DocumentService.class);
        // Calling through this proxy instead of this gives each per-document call its own
        // transaction attribute, so processLargeDoc suspends the current transaction and acceptFno
        // starts a new one.
        ReprocessManagerLocal self = sessionContext.getBusinessObject(ReprocessManagerLocal.class);
        List<Long> docIds = documentService.findDocumentsForReprocess();

        LOGGER.debug("Number of documents, ready for processing : {}", docIds.size());

        // Each failure is caught per document, so one bad document does not stop the loop over the
        // rest.
        for (Long id : docIds) {
            // Если документ содержит файл,
            // то он передается на парсинг парсеру для большых документов

            if (documentService.hasBinaryData(id)) {
                try {
                    // Always passes true as the NI flag, so earlier loaded data is cleared before
                    // parsing.
                    self.processLargeDoc(id, remoteFilePath, true);
                } catch (RuntimeException e) {
                    LOGGER.error("Handling large forms: Unknown exception processing document with id {}", e, id);
                }
            } else {
                // acceptFno commits in its own transaction, so a failure is logged like above and
                // the documents accepted before keep their reprocessed marks.
                try {
                    self.acceptFno(id);
                } catch (RuntimeException e) {
                    LOGGER.error("Reprocessing forms: Unknown exception accepting document with id {}", e, id);
                }
            }
            // Reached after either path, including when processing stopped early or was caught
            // above.
            documentService.markDocAsReprocessed(id);
        }

        LOGGER.debug("Processing large documents... OK");

    }


    /**
     * Also a public business method, so any caller through the container gets a new transaction
     * for the acceptance.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void acceptFno(Long docId) {
        getService(FnoDataService.class).acceptFno(docId);
    }
}
