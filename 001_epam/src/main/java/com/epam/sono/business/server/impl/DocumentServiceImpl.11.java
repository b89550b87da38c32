package com.epam.sono.business.server.impl;
import com.epam.sono.business.common.security.model.SignatureInfoDto;
import com.epam.sono.business.common.security.util.CertificateUtil;
import com.epam.sono.business.common.util.DocumentStatusUtil;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.common.util.TaxPayerUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.entity.fnodata.LiteDoc;
import com.epam.sono.business.entity.fnodata.dto.SearchParameters;
import com.epam.sono.business.entity.fnodata.simple.DocumentSimple;
import com.epam.sono.business.entity.notification.enums.SearchCaseEnum;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.security.certex.CertificateAuthority;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.server.api.AdministrationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.KnpService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.certex.ServerCertexAdapterService;
import com.epam.sono.business.server.impl.search.SearchCriteriaBuilderFactory;
import com.epam.sono.business.server.util.CriteriaHelper;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.NumberUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.io.DummyDelegatingInputStream;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.firstlinesoftware.crypto.CryptoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import javax.persistence.Query;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Document service: id lookups for processing, charging and reprocessing, loading and unloading of
 * document content, and status updates with their side effects.
 */
public class DocumentServiceImpl extends AbstractService implements DocumentService {

    private static final Logger LOGGER = Logger.getLogger(DocumentServiceImpl.class);

    /**
     * Empty accept statuses map to "". Any accept-type status maps to the ACCEPTED description.
     * All other ids map to their own description.
     */
    private String getAcceptStatusByStatusId(Long id) {
        if (DocumentStatusUtil.inAcceptStatusIsEmpty(id)) {
            return "";
        } else if (DocumentStatusUtil.inAcceptStatusIsAccept(id)) {
            return this.getStatusDescriptions().get(DocStatusEnum.ACCEPTED.getStatusId());
        } else {
            return this.getStatusDescriptions().get(id);
        }
    }

    /**
     * Empty processing statuses map to "". All other ids map to their own description.
     */
    private String getProcessStatusByStatusId(Long id) {
        if (DocumentStatusUtil.inProcessingStatusIsEmpty(id)) {
            return "";
        } else {
            return this.getStatusDescriptions().get(id);
        }
    }

    /**
     * Paging is applied first. Orders follow the map's iteration order, so it should keep the
     * caller's priority. True means ascending.
     */
    private void paginateCriteria(SearchParameters searchParams, Criteria criteria) {
        CriteriaHelper.wrapCriteriaForPaging(criteria, searchParams.getPageNumber(),
                searchParams.getResultCount());
        if (searchParams.getOrderBy() != null) {
            for (Map.Entry<String, Boolean> entry : searchParams.getOrderBy().entrySet()) {
                String key = entry.getKey();
                criteria.addOrder(entry.getValue() ? Order.asc(key) : Order.desc(key));
            }
        }
    }

    /**
     * Returns null when the RNN parameters cannot be prepared, and callers must handle that.
     */
    private Criteria createCriteria(FnoSearchParameters searchParams, boolean inisRegTurnedOn) {
        try {
            prepareRnnSearchParams(searchParams);
        } catch (BusinessException ex) {
            LOGGER.error("Error in prepareRnnSearchParams", ex);
            return null;
        }
        prepareSearchParams(searchParams);
        if (SearchCaseEnum.NI.equals(searchParams.getSearchCase()) && inisRegTurnedOn) {
            searchParams.setSearchCase(SearchCaseEnum.NI);
        }
        return SearchCriteriaBuilderFactory.getInstance().getBuilderForFnoSearch(searchParams).
                buildSearchCriteria(searchParams).getExecutableCriteria(getSession());
    }

    @SuppressWarnings("rawtypes")
    @Override
    public List findDeclSubTypes(Long[] docIds) {

        LOGGER.debug("<<< findDeclSubTypes...", new Object[0]);

        Criteria criteria = SearchCriteriaBuilderFactory.getInstance().getNIBuilderForFnoSearch().buildSubDeclarationTypesCriteria(docIds)
                .getExecutableCriteria(getSession());

        criteria.setComment("Former class:" + getClass().getName() + " Former method:List findDeclSubTypes(Long[] docIds)");

        List subTypesList = criteria.list();

        LOGGER.debug("<<< findDeclSubTypes...Ok", new Object[0]);

        return subTypesList;
    }

    @Override
    public List<Long> findSentDocumentsIds(Long maxResult) {
        Query nativeQuery = this.getEntityManager().createNamedQuery("findSentDocumentsIds");
        // A null maxResult leaves the result unlimited. The value is narrowed to int.
        if (maxResult != null) {
            nativeQuery.setMaxResults(maxResult.intValue());
        }
        return nativeQuery.getResultList();
    }

    @Override
    public List<Long> findLargeDocumentsIds(boolean isNI) {
        // isNI selects the named query for documents ready for processing. Otherwise the sent
        // simple documents query is used.
        return this.getEntityManager().createNamedQuery(isNI ? "DocumentSimple.findDocumentsReadyForProcessing"
                : "findSentSimpleDocumentIds").getResultList();
    }

    @Override
    public List<Long> findLargeDocumentsIdsFromNewKNP() {
        LOGGER.info("findLargeDocumentsIdsFromNewKNP start", new Object[0]);
        Query query = this.getEntityManager().createNamedQuery("DocumentSimple.findDocumentsReadyForProcessingFromNewKNP");
        // Only documents in one of the accepted statuses are selected.
        query.setParameter("statuses", DocumentStatusUtil.getAllAcceptedStatuses());
        List resultList = query.getResultList();
        return resultList;
    }

    @Override
    public List<Long> findDocumentsForReprocess() {
        // Returns at most 10 pending ids per call. The native numeric column is returned as
        // BigDecimal and converted to Long.
        Query toReprocessQuery = this.getEntityManager().createNativeQuery("select DOC_ID from DOC_TO_REPROCESS where REPROCESS_DATE is null");
        toReprocessQuery.setMaxResults(10);
        @SuppressWarnings("unchecked")
        List<BigDecimal> formIds = toReprocessQuery.getResultList();
        List<Long> result = new ArrayList<Long>();
        for (BigDecimal sourceId : formIds) {
            result.add(sourceId.longValue());
        }

        return result;
    }

    @Override
    public void markDocAsReprocessed(Long docId) {
        // Setting REPROCESS_DATE removes the row from the "REPROCESS_DATE is null" selection in
        // findDocumentsForReprocess.
        Query updateQuery = this.getEntityManager().createNativeQuery("UPDATE DOC_TO_REPROCESS SET REPROCESS_DATE = SYSDATE WHERE DOC_ID = " + docId);
        updateQuery.executeUpdate();
    }

    @Override
    public boolean hasBinaryData(Long docId) {

        Query toReprocessQuery = this.getEntityManager().createNativeQuery("SELECT ID FROM DOCUMENT WHERE ID = " + docId + " AND DOC_BINARY_DATA IS NOT NULL");
        @SuppressWarnings("unchecked")
        List<BigDecimal> formIds = toReprocessQuery.getResultList();
        // True only if a row with this id exists and its binary data is not null.
        return formIds != null && formIds.size() != 0;
    }

    /**
     * Method to get ids of accepted documents, and also of reversed ones
     * when storno charging is requested, to send them to charge.
     *
     * @param maxResult        - limit of ids to return
     * @param startDate        - start of the period
     * @param endDate          - end of the period
     * @param isStornoCharging - true to look up reversed documents as well
     * @return - list of documents ids
     */
    @Override
    public List<Long> findDocumentsForCharging(int maxResult, Date startDate, Date endDate, boolean isStornoCharging) {
        Query nativeQuery = null;
        // Storno charging uses a query that also binds status2 as REVERSED. Both queries share the
        // remaining parameters below.
        if (isStornoCharging) {
            nativeQuery = this.getEntityManager().createNativeQuery(Document.FIND_DOCUMENTS_IDS_FOR_CHARGE);
            nativeQuery.setParameter("status2", DocStatusEnum.REVERSED.getStatusId());
        } else {
            nativeQuery = this.getEntityManager().createNativeQuery(Document.FIND_ACCEPTED_DOCUMENTS_IDS_FOR_CHARGE);
        }
        nativeQuery.setParameter("dec1", Long.valueOf(1L));
        nativeQuery.setParameter("dec2", Long.valueOf(2L));
        nativeQuery.setParameter("dec3", Long.valueOf(5L));
        nativeQuery.setParameter("status1", DocStatusEnum.ACCEPTED.getStatusId());
        nativeQuery.setParameter("startDate", startDate);
        nativeQuery.setParameter("endDate", endDate);
        nativeQuery.setParameter("excludedCode", "911.00");
        // maxResult caps the number of returned ids.
        nativeQuery.setMaxResults(maxResult);

        return NumberUtil.convertToLong(nativeQuery.getResultList());
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Long> findPatentDocumentsForCharging(int maxResult, Date startDate, Date endDate) {
        List<BigDecimal> list = this.getEntityManager().createNativeQuery(Document.FIND_PATENT_DOCUMENTS_TO_CHARGE).
                setParameter("status", DocStatusEnum.PATENT_GIVEN.getStatusId()).
                setMaxResults(maxResult).getResultList();

        return NumberUtil.convertToLong(list);
    }

    @Override
    public String saveLiteDoc(LiteDoc liteDoc) {
        // The permission is checked before the trading date and registration number are computed.
        this.assertPermission(FunctionCodeEnum.R_FNO_DATA_GEN_REG_NUMBER);
        Date today = this.getService(AdministrationService.class).findTradingDateByTaxOrgCode(liteDoc.getTaxCode());
        // getSingleResult throws when the tax code matches no organization, or more than one.
        Long taxOrgId = (Long) this.getEntityManager().createNamedQuery("findTaxOrgIdByCode").
                setParameter("code", liteDoc.getTaxCode()).getSingleResult();
        String regNum = this.getService(FnoDataService.class).generateRegistrationNumber(taxOrgId,
                liteDoc.getTaxCode(), today, SenderTypeEnum.CLIENT_NI.getSenderId());
        // When no number is generated, nothing is persisted and null is returned.
        if (regNum != null) {
            liteDoc.setRegisterNumber(regNum);
            this.getEntityManager().persist(liteDoc);
        }
        return regNum;
    }

    @Override
    public boolean loadBinaryContent(String filePath, String fileName, Long docId) {
        return loadContentFromFile(filePath, fileName, docId, true);
    }

    @Override
    public boolean loadCharacterContent(String filePath, String fileName, Long docId) {
        return loadContentFromFile(filePath, fileName, docId, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Long> findDocIdsInStatuses(List<Long> statuses, boolean fromNI) {
        Criteria crit = this.getSession().createCriteria(Document.class, "doc");
        // Restrictions and orders added to this sub-criteria resolve "id" against the joined
        // status, not the document.
        final Criteria criteria = crit.createCriteria("docTechStatus", "s", Criteria.INNER_JOIN);
        criteria.add(Restrictions.in("id", statuses));
        criteria.addOrder(Order.desc("id"));

        // For NI, only documents that are not charge-ready, are fully filled and were sent by
        // CLIENT_NI are kept.
        if (fromNI) {
            crit.add(Restrictions.eq("chargeReady", false));
            crit.add(Restrictions.eq("fillingStatus", DocFillingStatusEnum.FULLY));
            crit.createCriteria("senderType", Criteria.INNER_JOIN).add(Restrictions.eq("id", SenderTypeEnum.CLIENT_NI.getSenderId()));

        }

        // Only document ids are selected.
        crit.setProjection(Projections.id());

        crit.setComment("Former class:" + this.getClass().getName() + " Former method:List<Long> findDocIdsInStatuses(List<Long> statuses, boolean fromNI)");
        return (List) crit.list();
    }

    /**
     * Load document from file. Two ways are possible : binary and character. This flag must
     * be set as argument.
     *
     * @param filePath - directory with document file
     * @param fileName - name of document file
     * @param docId    - id of document
     * @param isBinary - true if document must be loaded as BLOB, false if as CLOB
     * @return - result of loading
     */
    private boolean loadContentFromFile(final String filePath, final String fileName,
            final Long docId, boolean isBinary) {

        LOGGER.debug("Loading content to the row with ID : {}", docId);
        LOGGER.debug("  File folder : {}, file name : {}", filePath, fileName);

        String statement = null;
        // Both procedures take the directory, the file name and the document id, in that order.
        if (isBinary) {
            statement = "{call LOAD_BLOB_FILE_CONTENT(?, ?, ?)}";
        } else {
            statement = "{call LOAD_CLOB_FILE_CONTENT(?, ?, ?)}";
        }
        // The connection belongs to the session, so only the statement is closed here.
        Connection conn = this.getSession().connection();
        CallableStatement stmt = null;
        try {
            stmt = conn.prepareCall(statement);
            stmt.setString(1, filePath);
            stmt.setString(2, fileName);
            stmt.setLong(3, docId);
            stmt.execute();
        } catch (final SQLException e) {
            LOGGER.debug("  Error during content loading from file : {}", fileName);
            LOGGER.error("", e);
            // A failed call is reported as false rather than thrown.
            return false;
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (final SQLException e) {
                LOGGER.debug("  Error during connection closing");
            }
        }

        return true;
    }

    @Override
    public void removeDocumentFiles(String filePath, String... fileNames) {
        // A null array does nothing. Files that do not exist, or cannot be deleted, are not
        // counted as removed.
        if (fileNames != null) {
            LOGGER.debug("Removing files after processing...");
            int removedFiles = 0;
            for (String fileName : fileNames) {
                File file = new File(filePath, fileName);
                if (file.exists() && file.delete()) {
                    removedFiles++;
                }
            }
            LOGGER.debug("Removing files after processing... OK ({} files were removed from {})",
                    removedFiles, fileNames.length);
        }
    }

    /**
     * Writes the document's stored content to filePath/fileName. The stored binary data is
     * BZip2-compressed and is decompressed while reading. Unsigned media types are copied as they
     * are. Signed ones are parsed as PKCS#7 with the KALKAN provider, and only the extracted
     * content is written. If no document has docId, the method returns without writing anything.
     */
    @Override
    public void unloadUnsignedContent(String filePath, String fileName, Long docId, boolean isCorrection) throws FnoCheckException {
        DocumentSimple doc = this.getEntityManager().find(DocumentSimple.class, docId);
        // A missing document is ignored, but a document without binary data is an error.
        if (doc != null) {
            if (doc.getBinaryData() == null) {
                DocumentServiceImpl.LOGGER.error("Binary data not found for the document: ", doc.getId());
                throw new FnoCheckException("Отсутствует загруженный XML");
            } else {
                InputStream contentInStream = null;
                OutputStream contentOutStream = null;
                try {
                    LOGGER.debug("Obtain input data stream and target directory");
                    contentInStream = new BZip2CompressorInputStream(
                        new DummyDelegatingInputStream(doc.getBinaryData().getBinaryStream())
                    );
                    LOGGER.debug("  Target directory : {}", filePath);
                    contentOutStream = new FileOutputStream(new File(filePath, fileName));
                    LOGGER.debug("Validate sign and write source content to the file : {}", fileName);
                    ServerCertexAdapterService certexService = this.getService(ServerCertexAdapterService.class);
                    TaxPayerRegistryService payerRegistryService = this.getService(TaxPayerRegistryService.class);
                    // The media type must not be null, since isSignedDocument reads its id.
                    if (!this.isSignedDocument(doc.getMediaType())) {
                        FnoDataHelper.putFromInputToOutput(contentOutStream, contentInStream);
                    } else {
                        SignatureInfoDto[] certs;
                        try {
                            certs = certexService.parseSignedPKCS7Stream(contentInStream, contentOutStream, CryptoProvider.KALKAN);
                            // A null result is treated like a parsing failure and the parsing is retried once
                            if (certs == null) {
                                throw new CertexSecurityException();
                            }
                        } catch (CertexSecurityException e) {
                            // The first attempt has already consumed the blob stream, so the data
                            // is read again from the start. The new FileOutputStream truncates the
                            // target file, so output from the failed attempt is discarded.
                            contentInStream = new BZip2CompressorInputStream(
                                    new DummyDelegatingInputStream(doc.getBinaryData().getBinaryStream())
                            );
                            contentOutStream = new FileOutputStream(new File(filePath, fileName));
                            certs = certexService.parseSignedPKCS7Stream(contentInStream, contentOutStream, CryptoProvider.KALKAN);
                        }

                        // Reaching this point with null means the retry also produced no
                        // signatures.
                        if (certs == null) {
                            throw new FnoCheckException("ЭЦП некорректна");
                        }

                        // Only signatures issued by NATIONAL_CA are matched against the taxpayer.
                        // Certificates from other authorities skip the IIN/BIN comparison.
                        for (SignatureInfoDto signInfo : certs) {
                            CertificateAuthority ca =
                                    CertificateUtil.getCertificateAuthorityByIssuerName(signInfo.getCertificate());
                            if (CertificateAuthority.NATIONAL_CA.equals(ca)) {
                                String payerIinBin = payerRegistryService.findTaxPayerIinBinByRnn(doc.getPayerRnn());
                                if (StringUtil.isEmptyString(payerIinBin)) {
                                    DocumentServiceImpl.LOGGER.info("The IIN/BIN not found in DB by RNN = {}. {}.", doc.getPayerRnn(),
                                            doc.getId() != null ? "Document ID=" + doc.getId() : "");
                                    throw new FnoCheckException("ИИН/БИН не найден в БД");
                                }
                                TaxPayerTypeEnum payerType;
                                // A farm BIN is always treated as a juridical person without a
                                // registry lookup. The payer type decides how the IIN/BIN is read
                                // from the certificate.
                                if (TaxPayerUtil.isFarmByBin(payerIinBin)) {
                                    payerType = TaxPayerTypeEnum.JURIDICAL_PERSON;
                                } else {
                                    payerType = payerRegistryService.findTaxPayerTypeByIinBin(payerIinBin);
                                }
                                if (payerType == null) {
                                    LOGGER.info("Failed to get taxpayer type from bd by IIN/BIN={}. Retrieved taxpayer type is null. {}.",
                                            payerIinBin, doc.getId() != null ? "Document ID=" + doc.getId() : "");
                                    throw new FnoCheckException("Не удалось получит тип НП из БД по ИИН/БИН");
                                }
                                String iinBinFromCert =
                                        CertificateUtil.getIinBinFromNcaCertificate(signInfo.getCertificate(), payerType);
                                if (!payerIinBin.equals(iinBinFromCert)) {
                                    DocumentServiceImpl.LOGGER.info("The IIN/BIN of the provided declaration {} doesn't match to "
                                                    + "the IIN/BIN content signer certificate - {}. RNN of the provided declaration: {}, {}",
                                            payerIinBin, iinBinFromCert, doc.getPayerRnn(),
                                            doc.getId() != null ? "Document ID=" + doc.getId() : "");
                                    throw new FnoCheckException("ИИН/БИН указанный в документе не совпадает с ИИН/БИН, указанным в сертификате подписанта");
                                }
                            }
                        }

                        boolean isValid = true;
                        // For a correction the signer certificates are not checked for validity at
                        // the current time. Only the parsing and IIN/BIN checks apply.
                        if (!isCorrection) {
                            isValid = certexService.verifySignersCertificates(certs, new Date());
                            if (!isValid) {
                                throw new FnoCheckException("Цифровой сертификат невалиден");
                            }
                        }
                    }
                } catch (IOException e) {
                    DocumentServiceImpl.LOGGER.error(e.getMessage(), e);
                    throw new FnoCheckException(e);
                } catch (SQLException e) {
                    DocumentServiceImpl.LOGGER.error(e.getMessage(), e);
                    throw new FnoCheckException(e);
                } catch (CertexSecurityException e) {
                    DocumentServiceImpl.LOGGER.error(e.getMessage(), e);
                    throw new FnoCheckException(e);
                } catch (ArrayIndexOutOfBoundsException e) {
                    DocumentServiceImpl.LOGGER.error(e.getMessage(), e);
                    throw new FnoCheckException(e);
                } finally {
                    // Close failures are only logged. This way they cannot replace an exception
                    // already thrown from the try block.
                    try {
                        if (contentInStream != null) {
                            contentInStream.close();
                        }
                        if (contentOutStream != null) {
                            contentOutStream.close();
                        }
                    } catch (IOException e) {
                        DocumentServiceImpl.LOGGER.error(e.getMessage(), e);
                    }
                }
            }
        }

    }

    /**
     * The source must not be null.
     */
    private boolean isSignedDocument(TabMediaType source) {
        boolean mediaTypePaper = MediaTypeEnum.PAPER.getMediaTypeId().equals(source.getId());
        boolean mediaTypeMail = MediaTypeEnum.MAIL.getMediaTypeId().equals(source.getId());
        boolean mediaTypeSgds = MediaTypeEnum.SGDS.getMediaTypeId().equals(source.getId());
        // The document is signed only if the source is none of the above
        return !(mediaTypePaper || mediaTypeMail || mediaTypeSgds);
    }

    @Override
    public void removeDocumentContent(Long docId) {
        this.getEntityManager().createNamedQuery("updateSimpleDocument").
                setParameter("docId", docId).executeUpdate();
    }

    @Override
    public Long findDocumentIdBySyncServerId(Long syncServerId) {
        // Returns the first matching id, or null if there is none. With several matches the choice
        // follows the unordered result.
        Criteria crit = this.getSession().createCriteria(Document.class);
        crit.add(Restrictions.eq("syncServerId", syncServerId));
        crit.setProjection(Projections.id());
        crit.setComment("Former class:" + this.getClass().getName() + " Former method:Long findDocumentIdBySyncServerId(Long syncServerId)");
        List<Long> result = (List)crit.list();
        return !result.isEmpty() ? (Long)result.get(0) : null;
    }

    @Override
    public int updateDocumentStatus(Long documentId, Long statusId) {
        // A null note selects the update that changes only the status.
        return updateDocumentStatus(documentId, statusId, null);
    }

    @Override
    public int updateDocumentStatus(Long documentId, Long statusId, String docStatusNote) {
        // Any non-null note, including an empty one, selects the query that also stores the note.
        Query query = this.getEntityManager()
                .createNamedQuery(docStatusNote != null ? "Document.updateDocumentStatusAndNote" : "Document.updateDocumentStatus");
        // getReference binds the status without necessarily loading it first. An unknown statusId
        // may therefore only fail later, when the reference is used.
        TabDocStatus statusEntity = this.getEntityManager().getReference(TabDocStatus.class, statusId);
        query.setParameter("docStatus", statusEntity);
        if (docStatusNote != null) {
            query.setParameter("docStatusNote", docStatusNote);
        }
        query.setParameter("docID", documentId);
        // save entry in action log with status processed by nk
        if ((DocStatusEnum.PROCESSED_BY_NK.getStatusId().equals(statusId)
                || DocStatusEnum.PROCESSED_BY_NK_SUSPENSION.getStatusId().equals(statusId)
                || DocStatusEnum.PROCESSED_BY_NK_SUSPENSION_WITH_REJECTION.getStatusId().equals(statusId))
                && !ServerConfiguration.isLocal()) {
            AccountLite account = this.getCurrentAccount();
            this.getService(FnoActionJournalService.class).saveFnoAction(documentId, 4L, account.getId(),
                null, CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, new Object[]{documentId.toString()}));
        }
        // The notification is sent for every status change, except in a local configuration.
        if (!ServerConfiguration.isLocal()) {
            this.getService(KnpService.class).sendFnoStatusNotification(documentId, statusId);
        }
        // The journal entry, the notification and this call all run before the update. They happen
        // even if the update then changes no rows.
        updateNewPyramidModeWithDoc(documentId, statusId);
        // Returns the number of updated rows, which is 0 when documentId matches no document.
        return query.executeUpdate();
    }

}
