/*
 * Reads, validates, stores and accepts tax form data, which is held as FnoData trees of forms,
 * sheet groups, sheets, rows and fields, each tree tied to a Document record. Saving runs raw XML
 * bytes through getFnoDataByXml, then through FnoCheckService checks, then
 * DocumentRegistrationService, then persistDocument. Acceptance runs getParsedDocument, then for
 * eligible statuses the full acceptDocument chain (checks, ACCEPTED status, registration number,
 * journal actions, notifications, follow-up handlers), then persistFnoData. Opening a document for
 * editing first takes a per-document lock stored as a LockFnoDate row keyed by document id, and
 * large forms load only their sheet-level fields. Sibling services come from getService, and state
 * shared across calls lives in the static code and type sets and in the entity manager and session
 * inherited from AbstractPersistingService.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.fno.CheckFnoActionTypeEnum;
import com.epam.sono.business.common.util.FnoDataFieldsEnumeration;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.common.util.vat.VatEnumMapper;
import com.epam.sono.business.common.xmlparser.ParserType;
import com.epam.sono.business.common.xmlparser.XMLParser;
import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodata.ChildRowData;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FnoDataLight;
import com.epam.sono.business.entity.fnodata.FnoError;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.FormRequisites;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodata.audit.AuditCbc;
import com.epam.sono.business.entity.fnodata.audit.AuditJournalRecord;
import com.epam.sono.business.entity.fnodata.authority.Protocol;
import com.epam.sono.business.entity.fnodata.authority.ProtocolSearchCriteria;
import com.epam.sono.business.entity.fnodata.authority.ProtocolSearchResult;
import com.epam.sono.business.entity.fnodata.charge.StornoRegistryTypeEnum;
import com.epam.sono.business.entity.fnodata.dto.DocumentRegTypeDto;
import com.epam.sono.business.entity.fnodata.simple.FnoDataSimple;
import com.epam.sono.business.entity.fnodata.simple.LockFnoDate;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.transfer.FNOLight;
import com.epam.sono.business.entity.guides.Depute;
import com.epam.sono.business.entity.integration.conf.InteractionMode;
import com.epam.sono.business.entity.integration.outgoing.ainfo.InisOutAinfoRegister;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import com.epam.sono.business.entity.reference.NoCheckTemplate;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.reference.enums.AuthActionEnum;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.entity.reference.enums.SourceClassEnum;
import com.epam.sono.business.entity.reference.enums.TabDocTypeEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerCategoryEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatFnoCodeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.server.api.AdministrationService;
import com.epam.sono.business.server.api.DocumentRegistrationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.api.FnoCheckService;
import com.epam.sono.business.server.api.FnoDOMService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.KnpService;
import com.epam.sono.business.server.api.LogService;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.PostponementService;
import com.epam.sono.business.server.api.SuspensionService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.TaxPayerProfileService;
import com.epam.sono.business.server.api.VatRepaymentService;
import com.epam.sono.business.server.api.certex.ServerCertexAdapterService;
import com.epam.sono.business.server.api.charge.StornoRegistryBuilderService;
import com.epam.sono.business.server.api.fno.handler.F024ProcessFacadeHandler;
import com.epam.sono.business.server.api.fno.handler.VatConfirmationnoBusinessHandler;
import com.epam.sono.business.server.api.fno.handler.VatRepayment333FnoBusinessHandler;
import com.epam.sono.business.server.api.fno.handler.f328.F328ProcessFacadeHandler;
import com.epam.sono.business.server.api.integration.EisAdaptorService;
import com.epam.sono.business.server.api.integration.InisInteractionDataProviderService;
import com.epam.sono.business.server.api.integration.StmService;
import com.epam.sono.business.server.api.migration.parse.ParseService;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.util.FnoDataContainer;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.server.util.integration.InisDataPreparation;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.ExceptionUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.LockedDeclarationException;
import com.epam.sono.business.util.exception.NoInitialIDFoundException;
import com.epam.sono.business.util.exception.SCFSecurityException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeCondition;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.business.util.security.SCFFunctionCodeEnum;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.Query;
import javax.persistence.TemporalType;
import javax.xml.transform.TransformerException;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Service fno data edit.
 */
public class FnoDataServiceImpl extends AbstractPersistingService implements FnoDataService {
    /**
     * Константа для определения еденственно возможной блокировки.
     */
    private static final long LOCKING_TERM = 60 * 60 * 1000; // one hour
    /**
     * Logger.
     */
    private static final Logger LOGGER = Logger.getLogger(FnoDataServiceImpl.class);

    /**
     * Compared with doc.getCode() to decide whether acceptance runs the cross-check of 320.00
     * attachments against stored 328.00 documents.
     */
    private static final String CODE_320 = "320.00";
    private static final String PRIL_320_02 = "320.02";
    private static final String PRIL_320_07 = "320.07";

    /**
     * Sheet name fragments matched with contains, so any sheet whose name includes the fragment is
     * scanned, whatever text surrounds it.
     */
    private static final String PAGE_320_02 = "page_320_02";
    private static final String PAGE_320_07 = "page_320_07";

    /**
     * Row fields holding the registration number of the 328.00 document that a 320.02 or 320.07
     * row refers to; analyzeDataInFields looks that number up.
     */
    private static final String FIELD_320_02_C_1 = "field_320_02_C_1";
    private static final String FIELD_320_07_C_1 = "field_320_07_C_1";

    /**
     * Row fields holding the row number, which is placed in the error message when the referenced
     * 328.00 is missing or not accepted.
     */
    private static final String FIELD_320_02_A = "field_320_02_A";
    private static final String FIELD_320_07_A = "field_320_07_A";

    /**
     * Form codes that never trigger suspension resumption on acceptance;
     * processSuspensionResumption checks this set before RESUMING_DOC_TYPES, so a code listed here
     * wins over any document type.
     */
    private static Set<String> NON_RESUMING_FNOS = new HashSet<>();

    static {
        NON_RESUMING_FNOS.add(FnoCodeEnum.FNO_230_00.getCode());
        NON_RESUMING_FNOS.add(FnoCodeEnum.FNO_240_00.getCode());
        NON_RESUMING_FNOS.add(FnoCodeEnum.FNO_250_00.getCode());
        NON_RESUMING_FNOS.add(FnoCodeEnum.FNO_700_00.getCode());
        NON_RESUMING_FNOS.add(FnoCodeEnum.FNO_701_00.getCode());
        NON_RESUMING_FNOS.add(FnoCodeEnum.FNO_701_01.getCode());
        NON_RESUMING_FNOS.add(FnoCodeEnum.FNO_851_00.getCode());
        NON_RESUMING_FNOS.add(FnoCodeEnum.FNO_911_00.getCode());
    }

    /**
     * Document type ids for which acceptance asks SuspensionService to process resumption, unless
     * the code is in NON_RESUMING_FNOS.
     */
    private static Set<Long> RESUMING_DOC_TYPES = new HashSet<>();

    static {
        RESUMING_DOC_TYPES.add(TabDocTypeEnum.DECLARATION.getTabDocTypeId());
        RESUMING_DOC_TYPES.add(TabDocTypeEnum.CALCULATION.getTabDocTypeId());
    }

    /**
     * {@inheritDoc}
     */
    public FnoData findFnoDataById(Long id) {
        // The coarse read check runs before the lookup. EntityManager.find returns null for an
        // unknown id rather than throwing.
        LOGGER.debug(">>> find FnoData by id..." + id);
        assertReadDocumentPermissionCoarse();

        FnoData result = getEntityManager().find(FnoData.class, id);

        LOGGER.debug("<<< find FnoData by id...Ok");

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FnoData findFnoDataByDocId(Long id) {
        // Returns the first row of the named query, or null when there is none. If several FnoData
        // rows share the document, which row comes first depends on the query's ordering.
        Query query = getEntityManager().createNamedQuery("FnoData.findByDocId");
        query.setParameter("docId", id);
        List<FnoData> resList = query.getResultList();

        return resList.size() != 0 ? resList.get(0) : null;
    }

    /**
     * Any failure in the query is logged at debug and gives null, the same value as an empty
     * result.
     */
    @Override
    public FnoDataLight findFnoDataLightByDocId(Long docId) {
        FnoDataLight result = null;
        try {
            Query query = getEntityManager().createNamedQuery("FnoDataLight.findByDocId").setParameter("docId", docId);
            List<FnoDataLight> resList = query.getResultList();
            result = resList.size() != 0 ? resList.get(0) : null;
        } catch (Exception e) {
            LOGGER.debug("Unexpected exception thrown", e);
        }
        return result;
    }

    /**
     * Matches light rows whose documentId is in the given list. Any query failure is logged, and
     * an empty list is returned in place of null.
     */
    @Override
    public List<FnoDataLight> findFnoDataLightByDocIdList(List<Long> docIdList) {
        List<FnoDataLight> result = null;

        try {
            Criteria criteria = getSession().createCriteria(FnoDataLight.class);

            criteria.add(Restrictions.in("documentId", docIdList));

            result = criteria.list();
        } catch (Exception e) {
            LOGGER.debug("Exception: Criteria for FnoDataLight.class by documentId = {} ", docIdList, e);
        }

        if (null == result) {
            result = new ArrayList<>(0);
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String findFnoCodeByDocId(Long id) {
        // The code is read from the FnoData row first, and from the Document only when that yields
        // nothing. The fallback uses getSingleResult without a catch, so an id unknown to both
        // tables ends in NoResultException.
        String code = null;

        Query query = getEntityManager().createNamedQuery("FnoData.findCodeByDocId");
        query.setParameter("docId", id).setMaxResults(1);
        try {
            code = (String) query.getSingleResult();
        } catch (NoResultException ex) {
            code = null;
        }
        if (code == null) {
            query = getEntityManager().createNamedQuery("Document.findCodeById");
            query.setParameter("docId", id).setMaxResults(1);
            code = (String) query.getSingleResult();
        }

        return code;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Integer findFnoVersionByDocId(Long id) {
        // The same two-step lookup as findFnoCodeByDocId, for the version. The code and version
        // pair is what FnoDOMService needs to resolve large form names.
        Integer version = null;

        Query query = getEntityManager().createNamedQuery("FnoData.findVersionByDocId");
        query.setParameter("docId", id).setMaxResults(1);
        try {
            version = (Integer) query.getSingleResult();
        } catch (NoResultException ex) {
            version = null;
        }
        if (version == null) {
            query = getEntityManager().createNamedQuery("Document.findVersionById");
            query.setParameter("docId", id).setMaxResults(1);
            version = (Integer) query.getSingleResult();
        }

        return version;
    }

    /**
     * A non-editable read asserts FNO_VIEW before loading. An editable read locks the document,
     * then asserts FNO_CORRECTION for a fully filled document or FNO_DATA_INPUT otherwise. Lock
     * conflicts and security failures reach the caller; any other business error is logged and
     * null is returned.
     */
    public FnoData findFnoDataByDocId(final Long docId, final boolean isEditable) throws BusinessException {
        if (!isEditable) {
            assertPermission(SCFFunctionCodeEnum.FNO_VIEW, docId);
        }
        try {
            FnoData fnoData = findFnoDataByDocIdWithStatusCheck(docId, isEditable);
            if (isEditable) {
                DocFillingStatusEnum status = fnoData.getDocument().getFillingStatus();
                if (status.equals(DocFillingStatusEnum.FULLY)) {
                    assertPermission(SCFFunctionCodeEnum.FNO_CORRECTION, fnoData.getDocument());
                } else {
                    assertPermission(SCFFunctionCodeEnum.FNO_DATA_INPUT, fnoData.getDocument());
                }
            }
            return fnoData;
        } catch (SCFSecurityException e) {
            // Security and lock failures propagate. Any other BusinessException is logged, and
            // null is returned.
            throw e;
        } catch (BusinessException e) {
            if (e instanceof LockedDeclarationException) {
                throw e;
            }
            LOGGER.debug("Unexpected exception thrown", e);
        }
        return null;
    }

    @Override
    public void checkPermissionOpen(final Long docId) throws BusinessException {
        assertPermission(SCFFunctionCodeEnum.FNO_VIEW, docId);
    }

    /**
     * Passes isEditable false, so no lock is taken and no edit permission is checked. A
     * LockedDeclarationException is logged and turned into null.
     */
    @Override
    public FnoData findFnoDataByDocIdForReview(Long docId) throws BusinessException {
        try {
            return findFnoDataByDocIdWithStatusCheck(docId, false);
        } catch (LockedDeclarationException e) {
            LOGGER.debug("Unexpected exception thrown", e);
        }
        return null;
    }

    /**
     * Locking comes before any read, so a document held by another account fails before data is
     * loaded. The large form names for the document's code and version drive both lazy loading and
     * the format version.
     */
    private FnoData findFnoDataByDocIdWithStatusCheck(Long docId, boolean isEditable) throws BusinessException {
        assertReadDocumentPermissionCoarse();
        if (isEditable) {
            lockDocument(docId);
        }
        FnoDOMService fnoDomService = getService(FnoDOMService.class);
        List<String> largeFormNames = fnoDomService.findFormNamesByCodeAndVersion(findFnoCodeByDocId(docId),
                findFnoVersionByDocId(docId), true);

        // When no FnoData row exists, the structure is rebuilt from the document itself:
        // NAT-source documents go through ParseService.parseOnly, and the rest have their stored
        // XML parsed as UTF-8. A parse or transform failure is logged and leaves null.
        FnoData fnoData = findFnoDataByDocId(docId);
        DocumentService docService = getService(DocumentService.class);
        if (fnoData == null) {
            Document doc = getService(DocumentService.class).findDocumentById(docId);
            if (doc != null) {
                try {
                    String docData = doc.getDocData();
                    fnoData = SourceClassEnum.NAT.equals(doc.getSourceType().getSourceClass())
                            ? getService(ParseService.class).parseOnly(doc)
                            : docData != null ? getFnoDataByXml(docData.getBytes("UTF-8")) : null;
                    if (fnoData != null) {
                        // The rebuilt structure is not persisted; it is only bound to the loaded
                        // document so callers can reach the document through it.
                        fnoData.setDocumentId(doc.getId());
                        fnoData.setDocument(doc);
                    }
                } catch (TransformerException ex) {
                    LOGGER.debug(">>> findFnoDataByDocId...", ex);
                } catch (BusinessException ex) {
                    LOGGER.debug(">>> findFnoDataByDocId...", ex);
                } catch (UnsupportedEncodingException ex) {
                    LOGGER.debug(">>> findFnoDataByDocId...", ex);
                }
            }
        } else {
            // For CABINET_NP documents, isFromCNP becomes true when DocumentService reports a
            // large-data size of zero or less. lazyFnoDataInit then loads every form fully, even
            // forms whose names are in the large list.
            boolean isFromCNP = false;
            if (fnoData.getDocument().getSenderType().getId().equals(SenderTypeEnum.CABINET_NP.getSenderId())) {
                Long documentId = fnoData.getDocumentId() != null ? fnoData.getDocumentId()
                        : fnoData.getDocument().getId();
                isFromCNP = docService.getLargeFNODataSize(documentId) <= 0;
            }
            fnoData = lazyFnoDataInit(fnoData, largeFormNames, isFromCNP);
        }
        // Format version 2 is set whenever the code and version have any large form. This also
        // covers a structure rebuilt from XML that never passed through lazyFnoDataInit.
        if (fnoData != null && largeFormNames.size() > 0) {
            LOGGER.debug("---  this is large data!!!");
            fnoData.setFormatVersion(2L);
        }
        return fnoData;
    }

    /**
     * Walks every form. A large form (unless isFromCNP) gets its sheet fields from initMainFields
     * and an empty row list, so its rows stay unloaded. Any other form has its field and row
     * collections forced in with Hibernate.initialize. A null large-form list is rejected at once.
     */
    private FnoData lazyFnoDataInit(FnoData fnoData, List<String> largeFormNames, boolean isFromCNP) {
        if (largeFormNames == null) {
            throw new NullPointerException("Lazy fno data init. Provided large form names list is null");
        }
        LOGGER.debug(">>> Start eager initialization");
        if (fnoData != null) {
            LOGGER.debug(">>> Forms in FnoData: {}", fnoData.getFormDatas().size());
            for (FormData formData : fnoData.getFormDatas()) {
                if (formData != null) {
                    LOGGER.debug("---   Form data: {}", formData.getName());
                    if (!isFromCNP && largeFormNames.contains(formData.getName())) {
                        LOGGER.debug("---  this is large data!!!");
                        // Raises the format version to 2 only when it is missing or lower, so a
                        // higher stored version is kept.
                        if (fnoData.getFormatVersion() == null || fnoData.getFormatVersion() < 2) {
                            fnoData.setFormatVersion(2L);
                        }
                        for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                            for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                                if (sheetData != null) {
                                    sheetData.setFieldDatas(initMainFields(sheetData));
                                    sheetData.setRowDatas(new ArrayList<RowData>());
                                }
                            }
                        }
                        LOGGER.debug("---  Large data initialized.");
                    } else {
                        LOGGER.debug("---  this is not large data!!!");
                        for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                            for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                                if (sheetData != null) {
                                    Hibernate.initialize(sheetData.getFieldDatas());
                                    Hibernate.initialize(sheetData.getRowDatas());
                                }
                            }
                        }
                        LOGGER.debug("---  Not large data initialized.");
                    }
                } else {
                    LOGGER.debug("---  Form data is NULL");
                }
            }
        }
        LOGGER.debug("<<< End eager initialization");
        return fnoData;
    }

    /**
     * {@inheritDoc}
     */
    public Set<FieldData> initMainFields(SheetData sheetData) {
        // Fetches the sheet's own fields through a named query bound to the sheet entity and
        // copies them into a HashSet. Elements equal by equals collapse, and the query's order is
        // not kept.
        LOGGER.debug("--- Start init main fields for large form.");
        Query queryFieldData = getEntityManager().createNamedQuery("FieldData.findOnlyForSheet");
        queryFieldData.setParameter("sheetData", sheetData);

        List<FieldData> resList = queryFieldData.getResultList();
        Set<FieldData> setRez = new HashSet<FieldData>();
        for (FieldData res : resList) {
            setRez.add(res);
        }
        LOGGER.debug("--- End init main fields for large form.");
        return setRez;
    }

    /**
     * {@inheritDoc}
     */
    public List<String> findFormDataNamesByDocId(Long docId) {
        // The left join on formDatas keeps a FnoData row that has no forms. The projection returns
        // only the form name column.
        Criteria criteria = getSession().createCriteria(FnoData.class);

        criteria.add(Restrictions.eq("documentId", docId));

        criteria.createAlias("formDatas", "f", Criteria.LEFT_JOIN);

        criteria.setProjection(Projections.projectionList().add(Projections.property("f.name")));
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        criteria.setComment("Former class:" + getClass().getName()
                + " Former method:List<String> findFormDataNamesByDocId(Long docId)");

        return criteria.list();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<FnoData> findFnoDatas(String payerRnn, String code, long[] statuses) {
        LOGGER.debug(">>> Find FNO datum...");
        // Either data-view or search rights are passed to the permission check. Status ids are
        // written into the JPQL text: statuses {3, 5} give the clause IN (3,5). An empty array
        // throws ArrayIndexOutOfBoundsException at statuses[0].
        assertAnyPermissions(new FunctionCodeEnum[] { FunctionCodeEnum.R_FNO_DATA_VIEW,
                FunctionCodeEnum.R_FNO_SEARCH });

        StringBuilder stats = new StringBuilder("(" + statuses[0]);
        for (int i = 1; i < statuses.length; i++) {
            stats.append(",");
            stats.append(statuses[i]);
        }
        stats.append(")");
        String sql = "SELECT f FROM FnoData f WHERE f.code = :code AND f.document.docTechStatus.id IN "
                + stats.toString();
        // The payer filter and its parameter are added together. A null RNN returns matches for
        // every payer.
        if (payerRnn != null) {
            sql += " AND f.document.payerRnn = :payerRnn";
        }
        Query query = getEntityManager().createQuery(sql);
        if (payerRnn != null) {
            query.setParameter("payerRnn", payerRnn);
        }
        query.setParameter("code", code);

        List<FnoData> resList = query.getResultList();

        LOGGER.debug("<<< Find FNO datum...Ok(" + (resList != null ? resList.size() : null) + " found)");

        return resList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Document> findFnoDatasForUO(Long authOrgId) {
        // Loads every document in WAITING_TO_UO status, then narrows the list in memory by parsing
        // each document's XML in filterDocumentsByAuthOrg.
        LOGGER.debug(">>> Find Document datas for UO...");

        StringBuilder stats = new StringBuilder("(").append(DocStatusEnum.WAITING_TO_UO.getStatusId()).append(")");
        String sql = "SELECT f FROM Document f WHERE f.docTechStatus.id IN " + stats.toString();

        Query query = getEntityManager().createQuery(sql);

        List<Document> resList = query.getResultList();

        resList = filterDocumentsByAuthOrg(resList, authOrgId);

        LOGGER.debug("<<< Find Document datas for UO...Ok(" + (resList != null ? resList.size() : null) + " found)");

        return resList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long findFnoDataIdByRegisterNumber(String regNumber) {
        // Joins to the document, filters on its register number and projects only the FnoData id.
        // setMaxResults(1) keeps uniqueResult from failing when several rows match, and null is
        // returned when none do.
        Criteria criteria = getSession().createCriteria(FnoData.class);
        criteria.createCriteria("document", "s", Criteria.INNER_JOIN).add(Restrictions.eq("registerNumber", regNumber));
        criteria.setProjection(Projections.property("id"));
        criteria.setMaxResults(1);
        criteria.setComment("Former class:" + getClass().getName()
                + " Former method:Long findFnoDataIdByRegisterNumber(String regNumber)");

        return (Long) criteria.uniqueResult();
    }

    /**
     * Returns the version of the latest published template whose dates fit the form's period. It
     * echoes the submitted version when no check applies, and returns an empty string when the
     * period can't be resolved or no template is found.
     */
    public String isActualTemplate(FormRequisites req) {

        String fnoCode = req.getFnoCode();

        if (StringUtil.isEmptyString(fnoCode)) {
            LOGGER.error("Got empty fnoCode for checking template Actuality");
            return "";
        }

        // A no-check template entry for this code skips the actuality check and echoes the
        // submitted version.
        List<NoCheckTemplate> noCheckTemplates = getEntityManager().createNamedQuery("byFnoCode")
                .setParameter("fnoCode", fnoCode).getResultList();
        //Для таких ФНО не проверяем актуальность шаблона
        if (noCheckTemplates.size() > 0) {
            return req.getFnoVersion().toString();
        }

        if (req.getDocPeriodId() == null && req.getReportYear() == null) {
            LOGGER.debug(
                    "Got empty period and empty year for checking template actuality. Do not check actuality for this document");
            return req.getFnoVersion().toString();
        }

        Date fnoStartDate;
        Date fnoEndDate;

        // Period bounds are built as the period row's day.month plus the report year. For example,
        // a period start "01.04" with year Y is parsed as "01.04.Y" in DD_MM_YYYY_DOTS format.
        if (req.getDocPeriodId() != null && req.getReportYear() != null) {
            TabDocPeriod period = getService(TabService.class).findPeriodById(req.getDocPeriodId());
            String periodStart = period.getStartDate();
            String periodEnd = period.getEndDate();
            fnoStartDate = DateUtil.parseDate(periodStart.trim() + "." + req.getReportYear().toString().trim(),
                    DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            fnoEndDate = DateUtil.parseDate(periodEnd.trim() + "." + req.getReportYear().toString().trim(),
                    DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
        } else if (req.getDocPeriodId() == null && req.getReportYear() != null) {
            // With a year but no period id, the whole calendar year from 01.01 to 31.12 is
            // searched.
            fnoStartDate = DateUtil.parseDate("01.01." + req.getReportYear().toString().trim(),
                    DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            fnoEndDate = DateUtil.parseDate("31.12." + req.getReportYear().toString().trim(),
                    DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
        } else if (TabDocPeriod.ARBITRARY_PERIOD_ID.equals(req.getDocPeriodId())
                && req.getPeriodStartDate() != null && req.getPeriodEndDate() != null) {

            // Reached only with a period id and no report year, since the case with neither
            // returned earlier. Explicit dates are used only for the arbitrary period id; any
            // other period id without a year returns an empty string.
            fnoStartDate = req.getPeriodStartDate();
            fnoEndDate = req.getPeriodEndDate();

        } else {
            LOGGER.error("Got empty period for checking template Actuality");
            return "";
        }

        // May move fnoStartDate for 911.00 by mutating the Date object in place, which is how the
        // change reaches the query parameters below.
        updateSearchDatesForSpecialCases(fnoCode, fnoStartDate, fnoEndDate);

        Query query = getEntityManager().createNamedQuery("findFNOLightLastVersionInPeriod");
        query.setParameter("fnoCode", fnoCode);
        query.setParameter("state", FNO.PUBLISHED_STATUS);
        query.setParameter("startDate", fnoStartDate, TemporalType.DATE);
        query.setParameter("endDate", fnoEndDate, TemporalType.DATE);

        List<FNOLight> lastFnoTemplates = query.getResultList();
        if (lastFnoTemplates.isEmpty()) {
            LOGGER.error("No suitable fno template found");
            return "";
        }
        // The last element of the result list is taken as the current template, so the result
        // depends on the named query's ordering.
        FNOLight lastFnoTemplate = lastFnoTemplates.get(lastFnoTemplates.size() - 1);

        return lastFnoTemplate.getDocVersion().getVersion().toString();
    }

    /** Search dates can be updated in place if it is required for specific FNOs */
    private void updateSearchDatesForSpecialCases(final String fnoCode, final Date fnoStartDate,
            final Date fnoEndDate) {
        // Only 911.00 has an adjustment; for every other code both dates stay as computed.
        if (FnoCodeEnum.FNO_911_00.equalsCode(fnoCode)) {
            updateSearchDatesForFno911(fnoStartDate);
        }
    }

    private void updateSearchDatesForFno911(final Date fnoStartDate) {
        // For 911.00, a start date in next year is moved to the same day in the current year,
        // while the end date stays, widening the window. Example: in year Y, a period from
        // 01.01.(Y+1) to 31.12.(Y+1) becomes 01.01.Y to 31.12.(Y+1).
        if (fnoStartYearIsUpcoming(fnoStartDate)) {
            setStartYearToCurrent(fnoStartDate);
        }
    }

    private boolean fnoStartYearIsUpcoming(final Date fnoStartDate) {
        // Matches only current year plus one, so a start date two or more years ahead is not
        // changed.
        Integer upcomigYear = DateUtil.getCurrentYear() + 1;
        Calendar fnoStartCal = DateUtil.getCalendar(fnoStartDate);
        Integer fnoStartYear = fnoStartCal.get(Calendar.YEAR);
        return upcomigYear.equals(fnoStartYear);
    }

    private void setStartYearToCurrent(final Date fnoStartDate) {
        // Writes the new millis back into the caller's Date, because the method returns nothing
        // and the caller keeps the same reference.
        Calendar startDateCal = DateUtil.getCalendar(fnoStartDate);
        startDateCal.set(Calendar.YEAR, DateUtil.getCurrentYear());
        fnoStartDate.setTime(startDateCal.getTimeInMillis());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Document saveDocument(byte[] data, DocumentRegTypeDto docRegType)
            throws SaveDocumentException, SCFSecurityException {
        // Parses the bytes, unwrapping a signature when present, and saves with the same raw bytes
        // and a null check action type.
        LOGGER.debug(">>> saving FnoData...");

        FnoData dataObject = getFnoDataByXml(data);

        return saveDocument(dataObject, data, docRegType);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Deprecated
    public Long checkFnoData(FnoData dataObject, Document doc) {
        // A type-check failure sets NOT_ACCEPTED instead of throwing. Submit and accept dates both
        // become the current time, and the resulting status id is returned, or null when no
        // document is given.
        FnoCheckService fnoCheckService = getService(FnoCheckService.class);

        Long docStatusId = null;
        if (doc != null) {
            try {
                //необходимо еще сделать проверку на версию и код данных значении
                fnoCheckService.checkFnoTypes(dataObject);

                getService(DocumentService.class).updateDocumentStatus(doc,
                        getEntityManager().getReference(TabDocStatus.class, DocStatusEnum.SENT.getStatusId()));
            } catch (FnoCheckException e) {
                getService(DocumentService.class).updateDocumentStatus(doc,
                        getEntityManager().getReference(TabDocStatus.class,
                                DocStatusEnum.NOT_ACCEPTED.getStatusId()));
            }
            Date currentDate = new Date();
            doc.setSubmitDate(currentDate);
            doc.setAcceptDate(currentDate);
            getService(LogService.class).logMsg("DocType Logging: method FnoDataServiceImpl.checkFnoData");
            persistDocument(doc);
            docStatusId = doc.getDocStatus().getId();
        } else {
            LOGGER.debug("Document isn't found ");
        }
        return docStatusId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Document saveDocument(FnoData dataObject, byte[] data, DocumentRegTypeDto docRegType)
            throws SaveDocumentException, SCFSecurityException {
        return saveDocument(dataObject, data, docRegType, null);
    }

    public Document saveDocument(FnoData dataObject, byte[] data, DocumentRegTypeDto docRegType,
            CheckFnoActionTypeEnum checkFnoActionType) throws SaveDocumentException, SCFSecurityException {
        // Write rights are checked against the form code before any check or database work.
        assertWriteDocumentPermission(dataObject.getCode());

        FnoCheckService fnoCheckService = getService(FnoCheckService.class);
        try {
            //Если Вид формы только формат, то подставляем один и тот же номер в поле И1 и И20320
            if (DocFillingStatusEnum.REGISTERED == docRegType.getFillingStatus()) {
                // For REGISTERED documents, every rating_auth_code_1 field on the main form takes
                // the value of rating_auth_code before the checks run, so both carry the same
                // authority code.
                String authCode = FnoDataHelper
                        .getFieldValue(FnoDataHelper.findFieldByName(dataObject, "rating_auth_code"));
                List<FieldData> fieldDatas = FnoDataHelper.findFieldsListOnMainForm(dataObject,
                        "rating_auth_code_1");
                for (FieldData fieldData : fieldDatas) {
                    fieldData.setData(authCode);
                }
            }
            // Parameter checks always run. The field names and both message lists from
            // FnoCheckException are copied into the SaveDocumentException so callers can show
            // errors per field.
            fnoCheckService.checkFnoParameters(dataObject, checkFnoActionType);

            //Если процесс не черновик и не эмуляция типа декларации, то проверяем
            if (!docRegType.getDocStatus().equals(DocStatusEnum.DRAFT) && !FnoDataHelper
                    .specialCaseEmulateDeclarationType(dataObject.getCode(), dataObject.getVersion())) {
                fnoCheckService.checkFnoTypes(dataObject);
            }
        } catch (FnoCheckException e) {
            SaveDocumentException ex = new SaveDocumentException(e.getMessage());
            ex.addFields(e.getFieldNames(), e.getFieldMessages(), e.getFieldMessagesKk());
            throw ex;
        }

        // The previous document XML is read before createOrUpdateDocument overwrites it, so
        // journal action 3 below can record the old content. It stays null for a new document.
        String docDataOld = null;
        if (dataObject.getDocumentId() != null) {
            docDataOld = getService(DocumentService.class).findDocDataByDocId(dataObject.getDocumentId());
        }

        Document doc = getService(DocumentRegistrationService.class).createOrUpdateDocument(data, dataObject,
                docRegType);

        // The fine-grained permission is checked only after the document exists, because it
        // depends on the document and its filling status. REGISTERED needs FNO_REGISTRATION; any
        // other status needs data input or correction.
        DocFillingStatusEnum fillStatus = doc.getFillingStatus();

        if (fillStatus.equals(DocFillingStatusEnum.REGISTERED)) {
            assertPermission(SCFFunctionCodeEnum.FNO_REGISTRATION, doc);
        } else {
            assertAnyPermissions(
                    new SCFFunctionCodeEnum[] { SCFFunctionCodeEnum.FNO_DATA_INPUT, SCFFunctionCodeEnum.FNO_CORRECTION },
                    doc);
        }

        // The audit check is skipped for non-client-NI saves whose status is ON_CERTIFICATION,
        // WAITING_TO_NK, WAITING_TO_UO or DRAFT. In every other case checkAuditForFNO runs, and a
        // failure becomes a SaveDocumentException carrying an empty field name.
        if (!docRegType.isClientNi()
                && (doc.getDocStatus().getId().equals(DocStatusEnum.ON_CERTIFICATION.getStatusId())
                        || doc.getDocStatus().getId().equals(DocStatusEnum.WAITING_TO_NK.getStatusId())
                        || doc.getDocStatus().getId().equals(DocStatusEnum.WAITING_TO_UO.getStatusId())
                        || doc.getDocStatus().getId().equals(DocStatusEnum.DRAFT.getStatusId()))) {

        } else {
            try {
                fnoCheckService.checkAuditForFNO(dataObject);
            } catch (BusinessException e) {
                SaveDocumentException ex = new SaveDocumentException(e.getMessage());
                ex.addField("", e.getMessage(), e.getMessage());
                throw ex;
            }
        }

        //027.00: даты начала и конца периода берутся из полей налогового года формы
        if (FnoCodeEnum.FNO_027_00.getCode().equals(dataObject.getCode())) {
            // For 027.00 not sent by CLIENT_NP, the period comes from tax_year_1 and tax_year_2 in
            // dd.MM.yyyy. A missing field makes parse throw NullPointerException, which, like a
            // ParseException, keeps the dates already on the document.
            if (!doc.getSenderType().getId().equals(SenderTypeEnum.CLIENT_NP.getSenderId())) {
                try {
                    Map<String, String> fields = findFieldsByFno(dataObject);
                    SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
                    Date starDate = format.parse(fields.get("tax_year_1"));
                    Date endDate = format.parse(fields.get("tax_year_2"));

                    doc.setPeriodStartDate(starDate);
                    doc.setPeriodEndDate(endDate);
                } catch (ParseException | NullPointerException e) {
                    //тихо проглатываем и выставляем в старых значениях
                }
            }
        }

        // The document is persisted before the journal entries below, which reference its id.
        getService(LogService.class).logMsg("DocType Logging: method FnoDataServiceImpl.saveDocument");
        persistDocument(doc);

        //Запись действия 16 в журнал действий
        if (doc.getSenderType().getId().equals(SenderTypeEnum.CLIENT_NI.getSenderId())
                && docRegType.getFillingStatus().equals(DocFillingStatusEnum.PARTIALLY)) {
            getService(FnoActionJournalService.class).saveFnoAction(doc.getId(),
                    16L, getCurrentAccount().getId(), null,
                    CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, doc.getId()));
        }

        // Если по документу СОИР уже есть действие 2
        if (doc.getSenderType().getId().equals(SenderTypeEnum.CLIENT_NI.getSenderId()) && existDocActionByTypeId(
                doc.getId(), 2L)) {
            // For a CLIENT_NI document that already has journal action 2, saving again restores
            // ACCEPTED when needChangeStatus allows. It then records action 3 with the earlier XML
            // held in docDataOld.
            if (needChangeStatus(doc)) {
                LOGGER.debug("  Set status as ACCEPTED");
                getService(DocumentService.class).updateDocumentStatus(doc, getEntityManager()
                        .getReference(TabDocStatus.class, DocStatusEnum.ACCEPTED.getStatusId()));
            }
            //Журнал действий 3
            getService(FnoActionJournalService.class).saveFnoActionCorrection(doc.getId(),
                    3L,
                    getCurrentAccount().getId(), null,
                    CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, doc.getId().toString()),
                    docDataOld);
        }

        return doc;
    }

    private Map<String, String> findFieldsByFno(FnoData fnoData) {
        // Collects only sheet-level fields, not row or child-row fields, keyed by name. Null and
        // empty values are skipped, and a later field with the same name overwrites an earlier
        // one.
        Map<String, String> fields = new HashMap<>();
        for (FormData fd : fnoData.getFormDatas()) {
            for (SheetGroupData sgd : fd.getSheetGroupDatas()) {
                for (SheetData sd : sgd.getSheetDatas()) {
                    for (FieldData fieldData : sd.getFieldDatas()) {
                        if (fieldData.getData() != null && !fieldData.getData().equals("")) {
                            fields.put(fieldData.getName(), fieldData.getData());
                        }
                    }
                }
            }
        }
        return fields;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void acceptDocument(Document doc, FnoData dataObject, boolean isCheckSign) throws SaveDocumentException {
        acceptDocument(doc, dataObject, isCheckSign, null);
    }

    @Override
    public void acceptFno(Long docId) {

        try {
            // Existing FnoData is removed, root included, through the bulk deletes in
            // removeDataElements. acceptAnyDocument then reparses the document XML and stores a
            // fresh structure. Both kinds of failure are printed and not rethrown.
            Long fnoDataId = getService(FnoDataService.class).findFnoDataIdByDocId(docId);
            //Проверка на существование данных
            if (fnoDataId != null) {
                //Remove by docId
                getService(FnoDataService.class).removeDataElements(docId, true);
            }
            Document doc = getService(DocumentService.class).findDocumentById(docId);
            getService(FnoDataService.class).acceptAnyDocument(doc, false);
        } catch (SaveDocumentException ex) {
            ex.printStackTrace();
        } catch (BusinessException e) {
            e.printStackTrace();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void acceptDocument(Document doc, FnoData dataObject, boolean isCheckSign,
            CheckFnoActionTypeEnum checkFnoActionType) throws SaveDocumentException {
        // The steps run in this order: tax org fix-up, the 320/328 cross-check, acceptance checks,
        // the ACCEPTED status with registration number and notification, suspension follow-up,
        // FnoData persistence, STM, the 027 handler, resumption, then the 024 and 333 handlers.
        // The tax org is settled first because the registration number is built from its
        // department code.
        assertWriteDocumentPermission(doc.getDocVersion().getDoc().getCode());
        try {
            checkTaxOrg200and210(doc, dataObject);
            // The 320/328 cross-check only stores FnoError rows and never stops acceptance.
            check328existencefor320fno(doc, dataObject);
            // A failing check throws before the status changes, so none of the later steps in the
            // try run.
            doFnoCheck(doc, isDocumentLarge(doc), isCheckSign, checkFnoActionType);
            performDocAcceptAndSendNotification(doc);
            checkSuspensionAfterDocAccept(doc);
            persistFnoDataAcceptDoc(doc, dataObject);
            processStmDocument(doc);

            if (FnoCodeEnum.FNO_027_00.getCode().equals(doc.getDocVersion().getDoc().getCode())
                    && doc.getSenderType().getId().equals(SenderTypeEnum.CLIENT_NP.getSenderId())) {

                DocumentLight document = getService(DocumentService.class).findDocumentLightById(doc.getId());
                getService(VatConfirmationnoBusinessHandler.class).processFno(document);
            }
            processSuspensionResumption(doc);
            process024FormAfterAccept(doc, dataObject);
            process333FormAfterAccept(doc, dataObject);
        } catch (SaveDocumentException ex) {
            // After a check failure the document may be marked NOT_ACCEPTED with its field errors.
            // The exception is then rethrown, except in the single 016.00 case that
            // checkSenderTypeFno016SaveDocEx lets pass.
            processSaveDocException(doc, ex.getFieldNames(), ex.getFieldMessages(), ex.getFieldMessagesKk());
            checkSenderTypeFno016SaveDocEx(doc, ex);
        } finally {
            // Runs after success and failure alike. A SaveDocumentException thrown from the
            // postponement step inside finally replaces any exception already leaving the try
            // block.
            showSuspensionAcceptedInSearchNI(doc);
            processPostponementApplication(doc);
        }
    }

    private void process333FormAfterAccept(Document doc, FnoData dataObject) {
        // dataObject is null here for large documents, since acceptDocument(Document,
        // CheckFnoActionTypeEnum) passes null for them.
        getService(VatRepayment333FnoBusinessHandler.class).saveNotificationData(doc, dataObject);
    }

    /**
     * Reruns the 024 handler for a stored document using its persisted FnoData; a document without
     * one ends in NullPointerException.
     */
    public void process024FormAfterAccept(Long docId) {
        FnoData fnoData = findFnoDataByDocId(docId);
        process024FormAfterAccept(fnoData.getDocument(), fnoData);
    }

    private void process024FormAfterAccept(Document doc, FnoData dataObject) {
        getService(F024ProcessFacadeHandler.class).processDocument(doc, dataObject);
    }

    private void performDocAcceptAndSendNotification(Document doc) {
        // The old status is captured before setDocumentAsAccepted, so the KNP notification can
        // compare old and new and stay silent when nothing changed.
        TabDocStatus oldDocStatus = doc.getDocStatus();
        // установка документу статуса ПРИНЯТ
        setDocumentAsAccepted(doc);

        // установить признак фомирования ведомостей в false
        if (FnoCodeEnum.FNO_328_00.getCode().equals(doc.getCode())) {
            doc.setChargeReady(false);
        }

        // сохранение документа в бд
        saveDocAndCreateNotification(doc, doc.getSenderType().getId());

        // REQ_VAT_FNO documents from CABINET_NP get no status notification; any other code or
        // sender does.
        if (!FnoCodeEnum.REQ_VAT_FNO.getCode().equals(doc.getCode())
                || !SenderTypeEnum.CABINET_NP.getSenderId().equals(doc.getSenderType().getId())) {
            sendFnoStatusNotification(doc, oldDocStatus);
        }
    }

    private void showSuspensionAcceptedInSearchNI(Document doc) {
        // Called from finally, so the document is removed from the high cache even when acceptance
        // fails.
        getService(SuspensionService.class).removeUnderProcessedDocIdFromHighCache(doc);
    }

    private void processSuspensionResumption(Document doc) {
        // Any code in NON_RESUMING_FNOS returns early, whatever its document type; resumption then
        // runs only for declaration and calculation types.
        Long docTypeId = doc.getDocVersion().getDoc().getDocType().getId();
        if (NON_RESUMING_FNOS.contains(doc.getCode())) {
            return;
        }
        if (RESUMING_DOC_TYPES.contains(docTypeId)) {
            getService(SuspensionService.class).processResumptionByDoc(doc);
        }
    }

    private void checkSenderTypeFno016SaveDocEx(Document doc, SaveDocumentException ex) throws SaveDocumentException {
        // The exception is swallowed only when all of these hold: code 016.00, sender CABINET_NP,
        // and exactly one failing field named reg_number_uv. acceptDocument then returns normally,
        // although processSaveDocException has already marked the document NOT_ACCEPTED, since
        // CABINET_NP is not CLIENT_NI.
        SenderTypeEnum senderType = SenderTypeEnum.bySenderTypeId(doc.getSenderType().getId());
        if (!(FnoCodeEnum.FNO_016_00.getCode().equals(doc.getCode())
                && senderType.equals(SenderTypeEnum.CABINET_NP) && ex.getFieldNames().size() == 1
                && ex.getFieldNames().get(0).equals("reg_number_uv"))) {

            throw ex;
        }
    }

    private void processPostponementApplication(Document doc) throws SaveDocumentException {
        try {
            // A business failure stores a fixed FnoError message for the document and is rethrown
            // wrapped in SaveDocumentException.
            getService(PostponementService.class).processPostponementApplication(doc);
        } catch (BusinessException ex) {
            saveFnoErrorAcceptDoc(doc);
            throw new SaveDocumentException(ex);
        }
    }

    private void saveFnoErrorAcceptDoc(Document doc) {
        FnoError fnoError = new FnoError();
        fnoError.setDocumentId(doc.getId());
        fnoError.setMessage("Failed to find doc id while processing Postponement");
        getService(DocumentService.class).saveFnoError(fnoError);
    }

    private void processStmDocument(Document doc) {
        // Failures of any kind are logged at debug only, so acceptance continues without an STM
        // request.
        try {
            getService(StmService.class).processStmDocument(doc);
        } catch (Exception e) {
            LOGGER.debug("  Unable to create stm request");
        }
    }

    private void sendFnoStatusNotification(Document doc, TabDocStatus docStatus) {
        // Уведомление в КНП отправляется только при смене статуса
        if (!doc.getDocStatus().getId().equals(docStatus.getId())) {
            getService(KnpService.class).sendFnoStatusNotification(doc, docStatus.getId(),
                    doc.getDocStatus().getId());
        }
    }

    private void checkTaxOrg200and210(Document doc, FnoData dataObject) throws SaveDocumentException {
        // Applies only to structures that FnoDataHelper.specialCase200and210 selects; large
        // documents pass null and skip it. An empty authority code stores an error and aborts
        // acceptance. A code that differs from the document's tax org replaces the tax org with
        // the one found by that code.
        if (dataObject != null && FnoDataHelper.specialCase200and210(dataObject)) {
            Long docId = doc.getId();
            String taxOrgCode = doc.getTaxOrg().getDepartmentCode();
            String taxOrgFromField = FnoDataHelper.retrieveAuthCode(dataObject);

            if (taxOrgFromField == null || taxOrgFromField.equals("")) {
                FnoError fnoError = new FnoError();
                fnoError.setDocumentId(docId);
                fnoError.setField("rnn");
                fnoError.setMessage("Задан пустой КОГД");
                getService(DocumentService.class).saveFnoError(fnoError);
                SaveDocumentException ex = new SaveDocumentException("ФНО не принята. См. протокол ошибок");
                ex.addFields(Arrays.asList("rating_auth_code_1"),
                        Arrays.asList("Задан пустой КОГД"), Arrays.asList("Задан пустой КОГД"));
                throw ex;
            }

            if (!taxOrgFromField.equals(taxOrgCode)) {
                // The replacement happens before saveDocAndCreateNotification, so a registration
                // number generated later starts with the new department code.
                doc.setTaxOrg(getService(GuidesService.class).getTaxOrgByCodeNK(taxOrgFromField));
            }
        }
    }

    private void check328existencefor320fno(Document doc, FnoData dataObject) {
        // Runs only for 320.00 documents that have a parsed structure.
        if (dataObject != null && CODE_320.equals(doc.getCode())) {
            check328existencefor320fno(doc.getId(), dataObject);
        }
    }

    private void persistFnoDataAcceptDoc(Document doc, FnoData dataObject) {
        // Null for large documents, whose structure is not written here. The accept date and
        // incoming number are copied into the fields before saving, so the stored data matches the
        // document.
        if (dataObject != null) {
            LOGGER.debug("  Fill register number and accept date in fno-data structure");
            FnoDataHelper.fillAcceptDate(doc, dataObject);
            FnoDataHelper.setInDocNumber(doc, dataObject);
            LOGGER.debug("  Saving fno-data structure...");
            persistFnoData(dataObject);
            LOGGER.debug("  Saving fno-data structure... OK -> ID : {}", dataObject.getId());
        }
    }

    @Override
    public void checkSuspensionAfterDocAccept(Document doc) {
        // Only the suspension form triggers these calls, in this order: the debt request, two EHD
        // notification status requests for the named topics, then the check after replies.
        if (!FnoCodeEnum.SUSPENSION.getCode().equals(doc.getCode())) {
            return;
        }
        SuspensionService suspensionService = getService(SuspensionService.class);
        suspensionService.processSuspensionDebtRequest(doc);
        suspensionService.processEhdNotificationsStatusRequest(doc, "TP_INIS_Notifications");
        suspensionService.processEhdNotificationsStatusRequest(doc, "TP_CAS_Notifications");
        suspensionService.checkSuspensionAfterRepliesReceived(doc);
    }

    /**
     * Данный метод принимает на вход ФНО 320.00 и проверяет, что заменяемая им форма
     * 320.02 с колонкой С указывает на номер другой формы, которая должна существовать 328.00 с подтвержденным статусом...
     */
    public void check328existencefor320fno(Long docId, FnoData fnoData) {

        String stringNumber2;
        String fno328number;

        DocumentService documentService = getService(DocumentService.class);

        // In each row of a sheet matching page_320_02 or page_320_07, the referenced 328.00 number
        // (C_1) and row number (A) are reset and then read. They are checked only when both are
        // non-empty; a row missing either value is ignored.
        for (FormData frmdt : fnoData.getFormDatas()) {
            for (SheetGroupData sgd : frmdt.getSheetGroupDatas()) {
                for (SheetData sd : sgd.getSheetDatas()) {
                    if (sd.getName().contains(PAGE_320_02)) {
                        for (RowData rwd : sd.getRowDatas()) {
                            stringNumber2 = null;
                            fno328number = null;
                            for (FieldData fd : rwd.getFieldDatas()) {
                                if (FIELD_320_02_C_1.equals(fd.getName())) {
                                    fno328number = fd.getData();
                                }
                                if (FIELD_320_02_A.equals(fd.getName())) {
                                    stringNumber2 = fd.getData();
                                }
                            }
                            if (StringUtils.isNotEmpty(stringNumber2) && StringUtils.isNotEmpty(fno328number)) {
                                analyzeDataInFields(fno328number, documentService, docId, "320.02", stringNumber2);
                            }
                        }
                    }
                    if (sd.getName().contains(PAGE_320_07)) {
                        for (RowData rwd : sd.getRowDatas()) {
                            stringNumber2 = null;
                            fno328number = null;
                            for (FieldData fd : rwd.getFieldDatas()) {
                                if (FIELD_320_07_C_1.equals(fd.getName())) {
                                    fno328number = fd.getData();
                                }
                                if (FIELD_320_07_A.equals(fd.getName())) {
                                    stringNumber2 = fd.getData();
                                }
                            }
                            if (StringUtils.isNotEmpty(stringNumber2) && StringUtils.isNotEmpty(fno328number)) {
                                analyzeDataInFields(fno328number, documentService, docId, "320.07", stringNumber2);
                            }
                        }
                    }
                }
            }
        }
    }

    private void analyzeDataInFields(String fno328number, DocumentService documentService, Long documentId,
            String prilName, String stringNumber) {
        // The condition reads as: no document has that register number, or a document was found
        // whose status is not ACCEPTED. Either case stores one FnoError for the row, with the
        // 328.00 number as its field and a message naming the attachment, the row number and the
        // 328.00 number.
        DocumentLight docLight = documentService.findDocumentLightByRegisterNumber(fno328number);
        // Если пусто - нет в документе
        if (docLight == null && StringUtils.isNotEmpty(fno328number)
                || (docLight != null && !docLight.getDocStatus().getId().equals(DocStatusEnum.ACCEPTED.getStatusId()))) {
            FnoError fnoError = new FnoError();
            fnoError.setDocumentId(documentId);
            fnoError.setMessage(CommonBundleHolder.getMessage(AppKeyHolder.MESSAGE_328_DOC_NOT_FOUND_FOR_320,
                    prilName, stringNumber, fno328number));
            fnoError.setField(fno328number);
            documentService.saveFnoError(fnoError);
        }
    }

    private void setDocumentAsAccepted(Document doc) {
        // The status write is guarded by needChangeStatus, so a processed document with charge
        // changes keeps its status.
        if (needChangeStatus(doc)) {
            LOGGER.debug("  Set status as ACCEPTED");
            getService(DocumentService.class).updateDocumentStatus(doc,
                    getEntityManager().getReference(TabDocStatus.class, DocStatusEnum.ACCEPTED.getStatusId()));
        }
        LOGGER.debug("  Change accept date");
        // The accept date is set per sender: CLIENT_NP uses the create date, CLIENT_NI uses the
        // submit date only when FnoDataHelper.isNeedToChangeDate allows, and every other sender
        // uses the submit date.
        if (SenderTypeEnum.CLIENT_NP.getSenderId().equals(doc.getSenderType().getId())) {
            LOGGER.debug("    Accept date as create date : {}", doc.getCreateDate());
            doc.setAcceptDate(doc.getCreateDate());
        } else if (SenderTypeEnum.CLIENT_NI.getSenderId().equals(doc.getSenderType().getId())) {
            if (FnoDataHelper.isNeedToChangeDate(doc.getAcceptDate())) {
                doc.setAcceptDate(doc.getSubmitDate());
            }
        } else {
            LOGGER.debug("    Accept date as submit date : {}", doc.getSubmitDate());
            doc.setAcceptDate(doc.getSubmitDate());
        }
    }

    @Override
    public void setDocumentAsNotAccepted(Long documentId, List<String> fieldNames, List<String> messages,
            List<String> messagesKk) {
        // Errors are stored before the status change; how many are stored follows the size of
        // fieldNames.
        saveDocumentErrors(documentId, fieldNames, messages, messagesKk);
        setDocumentAsNotAccepted(documentId);
    }

    @Override
    public void setDocumentAsNotAccepted(Long documentId) {
        // The status becomes NOT_ACCEPTED, and both submit and accept dates are reset to the
        // create date. senderTypeId stays null when the document has no sender type; it then
        // selects the registration date, journal actions and notification in
        // saveDocAndCreateNotification. KNP is told of the change unless the sender is CABINET_NP.
        Document document = getEntityManager().find(Document.class, documentId);
        TabDocStatus oldStatus = document.getDocStatus();
        Long senderTypeId = null;
        if (document.getSenderType() != null && document.getSenderType().getId() != null) {
            senderTypeId = document.getSenderType().getId();
        }
        LOGGER.debug("Document with id={} has not been accepted", documentId);
        getService(DocumentService.class).updateDocumentStatus(document, getEntityManager()
                .getReference(TabDocStatus.class, DocStatusEnum.NOT_ACCEPTED.getStatusId()));
        Date createDate = document.getCreateDate();
        document.setAcceptDate(createDate);
        document.setSubmitDate(createDate);
        saveDocAndCreateNotification(document, senderTypeId);
        if (!document.getSenderType().getId().equals(TabSenderType.CABINET_NP.getId())) {
            getService(KnpService.class).sendFnoStatusNotification(document, oldStatus.getId(),
                    DocStatusEnum.NOT_ACCEPTED.getStatusId());
        }
    }

    /**
     * Shared by acceptance and rejection. It assigns a registration number when missing, persists
     * the document, writes the journal action for the sender, and creates the reception
     * notification at most once per document.
     */
    private void saveDocAndCreateNotification(Document doc, Long senderTypeId) {
        boolean isNI = true;

        if (doc.getRegisterNumber() == null) {
            isNI = false;
            LOGGER.debug("  Generating register number...");
            // CLIENT_NP documents are registered on their accept date, which setDocumentAsAccepted
            // has just set to the create date. Other senders use their tax org's trading date from
            // AdministrationService.
            Date regDate = SenderTypeEnum.CLIENT_NP.getSenderId().equals(senderTypeId) ? doc.getAcceptDate()
                    : getService(AdministrationService.class)
                            .findTradingDateByTaxOrgCode(doc.getTaxOrg().getDepartmentCode());
            String regNumber = generateRegistrationNumber(doc.getTaxOrg().getId(),
                    doc.getTaxOrg().getDepartmentCode(), regDate, senderTypeId);
            doc.setRegisterNumber(regNumber);
            LOGGER.debug("  Generating register number...OK -> Reg number : {}", regNumber);
        }

        // установить признак фомирования ведомостей в false
        if (FnoCodeEnum.FNO_328_00.getCode().equals(doc.getCode())) {
            // Cleared here as well so the rejection path, which bypasses
            // performDocAcceptAndSendNotification, also resets chargeReady for 328.00.
            doc.setChargeReady(false);
        }

        getService(LogService.class).logMsg("DocType Logging: method FnoDataServiceImpl.saveDocAndCreateNotification");
        persistDocument(doc);

        // Вызывается при принятии прикладным пользователем из СОИРа
        boolean isClientNI = senderTypeId.equals(TabSenderType.CLIENT_NI.getId());
        // для того что заносить информацию о действии
        if (isClientNI && !getCurrentAccount().isSystem()) {

            // Each action is checked with existDocActionByTypeId first, so repeated acceptance of
            // a CLIENT_NI document writes action 23 or 15 at most once. A CLIENT_NI document
            // handled under a system account skips this branch and falls into the else-if below,
            // where action 1 is written.
            if (MediaTypeEnum.FLOPPY.getMediaTypeId().equals(doc.getMediaType().getId())) {
                if (!existDocActionByTypeId(doc.getId(), 23L)) {
                    // Действие 23 для документов, загруженных с дискеты
                    getService(FnoActionJournalService.class).saveFnoAction(doc.getId(),
                            23L, getCurrentAccount().getId(), null,
                            CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, doc.getId().toString()));
                }
            } else {
                // Проверка, чтобы действие 15 не записывалось повторно
                if (!existDocActionByTypeId(doc.getId(), 15L)) {
                    getService(FnoActionJournalService.class).saveFnoAction(doc.getId(),
                            15L, getCurrentAccount().getId(), null,
                            CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, doc.getId().toString()));
                }
            }

            // Действие 31 для 320.00, 323.00 и 328.00, поданных в PDF без подписи
            String fnoCode = doc.getDocVersion().getDoc().getCode();
            // Inside this branch isClientNI is true, so action 31 records the current account id
            // and no user name.
            if (fnoCode.equals(FnoCodeEnum.FNO_320_00.getCode()) || fnoCode.equals(FnoCodeEnum.FNO_323_00.getCode())
                    || fnoCode.equals(FnoCodeEnum.FNO_328_00.getCode())) {
                if (!existDocActionByTypeId(doc.getId(), 31L)
                        && doc.getMediaType().getId().equals(MediaTypeEnum.PDF_NO_SIGN.getMediaTypeId())) {
                    Long accountId = isClientNI ? getCurrentAccount().getId() : null;
                    String userName = isClientNI ? null : doc.getPayerRnn();
                    getService(FnoActionJournalService.class).saveFnoAction(doc.getId(),
                            31L, accountId, userName,
                            CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, doc.getId().toString()));
                }
            }
        }
        // Для остальных отправителей, кроме Кабинета НП
        else if (!SenderTypeEnum.CABINET_NP.getSenderId().equals(senderTypeId)
                && !existDocActionByTypeId(doc.getId(), 1L)) {

            // Senders other than CABINET_NP get action 1 at most once, logged under the payer RNN
            // with no account. EGOV uses the overload that also records the sender type id.
            if (!SenderTypeEnum.EGOV.getSenderId().equals(senderTypeId)) {
                getService(FnoActionJournalService.class).saveFnoAction(doc.getId(),
                        1L, null, doc.getPayerRnn(),
                        CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, doc.getId().toString()));
            } else {
                getService(FnoActionJournalService.class).saveFnoAction(doc.getId(),
                        1L, null, doc.getPayerRnn(),
                        CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, doc.getId().toString()),
                        senderTypeId);
            }
        }
        // Reception notifications are skipped for REQ_VAT_FNO from CABINET_NP and are created at
        // most once per document. 332.00 gets its own VAT repayment notification and 027.00 gets
        // none. Any other code gets a generic notification with a first history entry carrying the
        // current status and submit date.
        if (!FnoCodeEnum.REQ_VAT_FNO.getCode().equals(doc.getDocVersion().getDoc().getCode())
                || !TabSenderType.CABINET_NP.getId().equals(senderTypeId)) {
            NotificationService not = getService(NotificationService.class);
            if (!not.isFnoReceptionNotificationsExistForDocId(doc.getId())) {
                if (FnoCodeEnum.VAT_REPAYMENT_332.getCode().equals(doc.getCode())) {
                    getService(VatRepaymentService.class).createFno332notification(doc);
                } else {
                    //Для 27 форма нет поста уведомлений.
                    if (!FnoCodeEnum.FNO_027_00.getCode().equals(doc.getCode())) {
                        FnoReceptionNotification notification = not.createFnoReceptionNotification(doc);
                        // добавить элемент истории в базу
                        getService(NotificationService.class).addFnoHistoryElementToFnoReceptionNotification(
                                notification, doc.getDocStatus(), doc.getSubmitDate(), "СОНО", "CE\u04e8\u0421");
                    }
                }
            }
        }
    }

    private boolean existDocActionByTypeId(Long docId, Long typeId) {
        // Asks the journal whether an action of this type already exists for the document; this is
        // what keeps each journal action from being written twice.
        return getService(FnoActionJournalService.class).actionExist(docId, typeId);
    }

    public FnoDataContainer acceptDocument(Long docId) throws SaveDocumentException {
        // Loads the document by id and runs the full acceptance with no check action type. An
        // unknown id leaves doc null and fails at the first dereference in the callee.
        Document doc = getService(DocumentService.class).findDocumentById(docId);
        return acceptDocument(doc);
    }

    public FnoDataContainer acceptDocument(Document doc) throws SaveDocumentException {
        return acceptDocument(doc, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FnoDataContainer acceptDocument(Document doc, CheckFnoActionTypeEnum checkFnoActionType)
            throws SaveDocumentException {
        assertWriteDocumentPermission(doc.getDocVersion().getDoc().getCode());
        LOGGER.debug("Acceptance procedure for document with ID {} started", doc.getId());
        LOGGER.debug("  Sender type : {}", doc.getSenderType().getSenderDesc());
        // A parse failure marks the document not accepted, for the senders processSaveDocException
        // covers, and ends the call.
        FnoData dataObject = getParsedDocument(doc);
        Long docStatusId = doc.getDocStatus().getId();

        //Если Вид формы только формат, то подставляем один и тот же номер в поле И1 и И20320
        if (DocFillingStatusEnum.REGISTERED == doc.getFillingStatus()) {
            String authCode = FnoDataHelper
                    .getFieldValue(FnoDataHelper.findFieldByName(dataObject, "rating_auth_code"));
            List<FieldData> fieldDatas = FnoDataHelper.findFieldsListOnMainForm(dataObject,
                    "rating_auth_code_1");
            for (FieldData fieldData : fieldDatas) {
                fieldData.setData(authCode);
            }
        }

        // For 328.00, each KBK in F328ProcessFacadeHandler.KBKS may appear as several cbc_<kbk>
        // fields, and the first non-blank value is copied to all of them. Example: values " ",
        // "X", "" all become "X". When every value is blank, nothing changes.
        if (FnoCodeEnum.FNO_328_00.equalsCode(dataObject.getCode())) {
            for (String kbk : F328ProcessFacadeHandler.KBKS) {
                String kbkKey = "cbc_" + kbk;
                List<FieldData> fieldDataList = FnoDataHelper.findFieldByName(dataObject, kbkKey);
                if (!fieldDataList.isEmpty()) {
                    String kbkValue = null;
                    for (FieldData field : fieldDataList) {
                        if (field.getData() != null && field.getData().trim().length() != 0) {
                            kbkValue = field.getData();
                            break;
                        }
                    }
                    if (kbkValue != null && kbkValue.trim().length() != 0) {
                        for (FieldData fieldData : fieldDataList) {
                            fieldData.setData(kbkValue);
                        }
                    }
                }
            }
        }

        // Черновики не принимаются и их данные не сохраняются
        if (!DocStatusEnum.DRAFT.getStatusId().equals(docStatusId)) {
            boolean isLarge = isDocumentLarge(doc);
            LOGGER.debug("  Document is large : {}", isLarge);

            SenderTypeEnum senderType = SenderTypeEnum.bySenderTypeId(doc.getSenderType().getId());
            DocStatusEnum status = DocStatusEnum.byStatusId(docStatusId);

            // Full acceptance runs for SENT documents, and for CLIENT_NI documents waiting for XML
            // upload unless this is a correction. Small documents are accepted with their parsed
            // structure and a signature check. Large ones are accepted with a null structure and
            // no signature check, so their structure is saved only for 300.00 from CABINET_NP or
            // WEB_API, right after.
            if (status.equals(DocStatusEnum.SENT)
                    || (status.equals(DocStatusEnum.WAITING_UPLOAD_XML) && senderType.equals(SenderTypeEnum.CLIENT_NI)
                    && !CheckFnoActionTypeEnum.CORRECTION.equals(checkFnoActionType))) {
                LOGGER.debug("  Document is in SENT status -> Checking");
                if (!isLarge) {
                    acceptDocument(doc, dataObject, true, checkFnoActionType);
                } else {
                    acceptDocument(doc, null, false, checkFnoActionType);
                    if (FnoCodeEnum.VAT_DECLARATION_300.getCode().equals(doc.getDocVersion().getDoc().getCode())
                            && (SenderTypeEnum.CABINET_NP.getSenderId().equals(doc.getSenderType().getId())
                                    || SenderTypeEnum.WEB_API.getSenderId().equals(doc.getSenderType().getId()))) {
                        persistFnoData(dataObject);
                    }
                }
            } else {
                // Other non-draft statuses only store the structure, and large documents are
                // skipped here unless they come from CLIENT_NI.
                if (!isLarge || doc.getSenderType().getId().equals(SenderTypeEnum.CLIENT_NI.getSenderId())) {
                    LOGGER.debug("  Document is NOT in SENT status -> Persisting fno data structure only");
                    persistFnoData(dataObject);
                }
            }

            // Документ только ожидает обработки
            boolean isJustWaiting = docStatusId.equals(DocStatusEnum.WAITING_TO_NK.getStatusId())
                    || DocStatusEnum.WAITING_TO_UO.getStatusId().equals(docStatusId)
                    || DocStatusEnum.ON_CERTIFICATION.getStatusId().equals(docStatusId);

            // Действие 2 записывается один раз для полностью заполненных документов СОИР
            if (!isJustWaiting && doc.getFillingStatus().equals(DocFillingStatusEnum.FULLY)
                    && !existDocActionByTypeId(doc.getId(), 2L)
                    && !doc.getMediaType().getId().equals(MediaTypeEnum.FLOPPY.getMediaTypeId())
                    && SenderTypeEnum.CLIENT_NI.getSenderId().equals(doc.getSenderType().getId())) {
                // journalWrite writes nothing under local configuration, so there action 2 is
                // never recorded and the correction flag below stays false.
                journalWrite(doc.getId(), 2L, doc.getPayerRnn(),
                        CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID,
                                doc.getId().toString()));
            }

            // Correction is true whenever action 2 exists, including one written just above. The
            // first full acceptance of a fully filled, non-floppy CLIENT_NI document outside local
            // configuration therefore already counts as a correction.
            boolean correction = !isJustWaiting && existDocActionByTypeId(doc.getId(), 2L);
            LOGGER.debug("  Value of correction flag : {}", correction);
            FnoCheckService fnoCheckService = getService(FnoCheckService.class);
            // Additional data goes to INIS only when the code is in either INIS list, the
            // acceptance is a correction, and the ADDITIONAL_INFO_REGISTER mode is on. A failure
            // reading the mode is treated as off.
            boolean fnoInListForINIS = getService(FnoCheckService.class)
                    .isFNOInListForINISSnrOvd(dataObject.getCode())
                    || fnoCheckService.isFNOInListForINISUmn(dataObject.getCode());
            LOGGER.debug("  Value of fnoInListForINIS flag : {}", fnoInListForINIS);
            if (fnoInListForINIS && correction) {
                LOGGER.debug("  Checking is additional data interaction mode is turn on");
                Boolean isAddInfoInteractionModeTurnOn;
                try {
                    isAddInfoInteractionModeTurnOn = getService(EisAdaptorService.class)
                            .isInteractionModeTurnOn(InteractionMode.ADDITIONAL_INFO_REGISTER);
                } catch (BusinessException e) {
                    LOGGER.error("  There was errors during getting turn on value for {"
                            + "} interaction mode from configuration.Considering that " + "turn on value for this mode is false", e,
                            InteractionMode.ADDITIONAL_INFO_REGISTER);
                    isAddInfoInteractionModeTurnOn = Boolean.FALSE;
                }
                if (isAddInfoInteractionModeTurnOn) {
                    sendAddFnoDataToInis(dataObject);
                }
            }
        }
        LOGGER.debug("Acceptance procedure finished -> Status : {}", doc.getDocStatus().getStatusDesc());
        // The container's flag is true only when the final status is ACCEPTED and the document is
        // fully filled.
        return new FnoDataContainer(doc.getId(), dataObject,
                isBusinessHandlingNeeded(doc.getDocStatus().getId(), doc.getFillingStatus()));
    }

    @Override
    public void acceptAnyDocument(Document doc, boolean isReplacementDocument) throws SaveDocumentException {
        // A lighter acceptance: it parses the document and, unless it is a draft, stores the
        // structure. No checks, status changes, journal entries or notifications take place.
        assertWriteDocumentPermission(doc.getDocVersion().getDoc().getCode());
        LOGGER.debug("Acceptance procedure for document with ID {} started", doc.getId());
        LOGGER.debug("  Sender type : {}", doc.getSenderType().getSenderDesc());
        FnoData dataObject = getParsedDocument(doc);
        Long docStatusId = doc.getDocStatus().getId();
        // Для черновиков данные не сохраняются
        if (!DocStatusEnum.DRAFT.getStatusId().equals(docStatusId)) {
            boolean isLarge = isDocumentLarge(doc);
            LOGGER.debug("  Document is large : {}", isLarge);
            persistFnoData(dataObject);
        }
        LOGGER.debug("Acceptance procedure finished -> Status : {}", doc.getDocStatus().getStatusDesc());
    }

    private boolean isDocumentLarge(Document doc) throws SaveDocumentException {
        // Without a document version and its parent doc, the code and version are unknown, so
        // acceptance stops with SaveDocumentException.
        if (doc.getDocVersion() != null && doc.getDocVersion().getDoc() != null) {
            return isDocumentLargeSimple(doc);
        } else {
            LOGGER.error("Can't detect code or version for document during accept");
            throw new SaveDocumentException("Can't detect code or version for document during accept.");
        }
    }

    private boolean isDocumentLargeSimple(Document doc) {
        // A document counts as large when FnoDOMService reports at least one large form name for
        // its code and version.
        String code = doc.getDocVersion().getDoc().getCode();
        Integer version = doc.getDocVersion().getVersion();

        LOGGER.debug("  Doc code : {}, version : {}", code, version);
        List<String> largeFormNames = getService(FnoDOMService.class).findFormNamesByCodeAndVersion(code, version,
                true);
        return (largeFormNames.size() > 0);
    }

    private FnoData getParsedDocument(Document doc) throws SaveDocumentException {
        try {
            // Binds the parsed structure to this document instance. On failure the document may be
            // marked not accepted with its field errors, and a new exception carrying only the
            // message is thrown, so the field lists do not reach the caller.
            FnoData docData = getParsedDocument(doc.getId(), doc.getDocData());
            docData.setDocument(doc);
            return docData;
        } catch (SaveDocumentException ex) {
            processSaveDocException(doc, ex.getFieldNames(), ex.getFieldMessages(), ex.getFieldMessagesKk());
            throw new SaveDocumentException(ex.getMessage());
        }
    }

    public VatUnregReasonEnum getVatUnregReason(Long docId) {
        Document doc = getService(DocumentService.class).findDocumentById(docId);
        VatUnregReasonEnum reason = null;
        try {
            // Reads only the first sheet of the first group of the first form. Each field holding
            // "true" is mapped through VatEnumMapper, and when several do, the last one met in the
            // set's iteration wins. A document without XML gives null.
            if (doc.getDocData() != null) {
                FnoData fnoData = getParsedDocument(docId, doc.getDocData());
                Set<FieldData> fieldDatas = fnoData.getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas()
                        .get(0).getFieldDatas();
                for (FieldData fd : fieldDatas) {
                    if ("true".equals(fd.getData())) {
                        reason = VatEnumMapper.getVatUnregReason(fd.getName());
                    }
                }
            }
        } catch (SaveDocumentException e) {
            LOGGER.error(
                    "Can't find Unreg reason in DOC_DATA for document with reg. number: " + doc.getRegisterNumber());
        }
        return reason;
    }

    public FnoData getParsedDocument(Long docId, String docXml) throws SaveDocumentException {
        LOGGER.debug("  Building fno data structure from XML...");

        FnoData docData;

        try {
            // The XML text is turned into UTF-8 bytes because getFnoDataByXml and the signature
            // check work on bytes.
            byte[] data = docXml.getBytes("UTF-8");
            docData = getFnoDataByXml(data);
        } catch (UnsupportedEncodingException ex) {
            LOGGER.debug(ex.getMessage());
            docData = getFnoDataByXml(docXml.getBytes());
        }
        LOGGER.debug("  Building fno data structure from XML... OK");

        LOGGER.debug("  Binding fno data to the document : {}", docId);
        // With a document id, the stored FnoData id (or null) and a Document reference are
        // attached. persistFnoData then merges into the existing tree instead of inserting a new
        // one.
        if (docId != null) {
            docData.setId(findFnoDataIdByDocId(docId));
            docData.setDocument(getEntityManager().getReference(Document.class, docId));
        }
        return docData;
    }

    private void doFnoCheck(Document doc, boolean isLargeFno, boolean isCheckSign,
            CheckFnoActionTypeEnum checkFnoActionType) throws SaveDocumentException {
        // Turns a check failure into SaveDocumentException carrying the field names and both
        // message lists; acceptDocument later hands these to setDocumentAsNotAccepted.
        try {
            LOGGER.debug("  Check before acceptance...");
            FnoCheckService fnoCheckService = getService(FnoCheckService.class);
            fnoCheckService.checkFnoAcceptedParameters(doc, isLargeFno, isCheckSign, checkFnoActionType);
            LOGGER.debug("  Check OK -> Continue");
        } catch (FnoCheckException e) {
            LOGGER.debug("  Check FAILED -> Exception");
            SaveDocumentException ex = new SaveDocumentException(e.getMessage());
            ex.addFields(e.getFieldNames(), e.getFieldMessages(), e.getFieldMessagesKk());
            throw ex;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendAddFnoDataToInis(FnoData fnoData) {
        FnoCheckService fnoCheckService = getService(FnoCheckService.class);
        InisInteractionDataProviderService inisInteraction = getService(InisInteractionDataProviderService.class);

        // Codes in the OVD list store a register prepared without this form's data. Any other code
        // looks up the payer's category and non-resident flag by RNN, and stores an "Add" register
        // built from the form. getSingleResult throws when no taxpayer, or more than one, matches.
        if (fnoCheckService.isFNOInListForINISSnrOvd(fnoData.getCode())) {
            List<InisOutAinfoRegister> list = InisDataPreparation.fillInisOVDTpInfo();
            inisInteraction.storeInisOutAinfoRegister(list);
        } else {
            // Для УМН заполняем справочник для всех возможных fno форм.
            TaxPayerCategoryEnum payerTypeEnum = (TaxPayerCategoryEnum) getEntityManager()
                    .createQuery("SELECT tp.category FROM TaxPayer tp WHERE tp.rnn = :rnn")
                    .setParameter("rnn", fnoData.getDocument().getPayerRnn()).getSingleResult();

            Boolean nonResident = (Boolean) getEntityManager()
                    .createQuery("SELECT tp.nonResident FROM TaxPayer tp WHERE tp.rnn = :rnn")
                    .setParameter("rnn", fnoData.getDocument().getPayerRnn()).getSingleResult();

            List<InisOutAinfoRegister> list = InisDataPreparation.fillInisUMNTpInfo(fnoData,
                    "Add", payerTypeEnum, nonResident);
            inisInteraction.storeInisOutAinfoRegister(list);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendRemoveFnoDataFromInis(Document doc) {
        // Loads the stored structure for the document and attaches the given document. It then
        // sends the same register as sendAddFnoDataToInis, but with "Del" for the UMN branch. A
        // document without FnoData ends in NullPointerException.
        FnoData fnoData = findFnoDataByDocId(doc.getId());
        fnoData.setDocument(doc);
        fnoData.setDocumentId(doc.getId());
        FnoCheckService fnoCheckService = getService(FnoCheckService.class);
        InisInteractionDataProviderService inisInteraction = getService(InisInteractionDataProviderService.class);

        if (fnoCheckService.isFNOInListForINISSnrOvd(fnoData.getCode())) {
            List<InisOutAinfoRegister> list = InisDataPreparation.fillInisOVDTpInfo();
            inisInteraction.storeInisOutAinfoRegister(list);
        } else {
            // Для УМН заполняем справочник для всех возможных fno форм.
            TaxPayerCategoryEnum payerTypeEnum = (TaxPayerCategoryEnum) getEntityManager()
                    .createQuery("SELECT tp.category FROM TaxPayer tp WHERE tp.rnn = :rnn")
                    .setParameter("rnn", fnoData.getDocument().getPayerRnn()).getSingleResult();

            Boolean nonResident = (Boolean) getEntityManager()
                    .createQuery("SELECT tp.nonResident FROM TaxPayer tp WHERE tp.rnn = :rnn")
                    .setParameter("rnn", fnoData.getDocument().getPayerRnn()).getSingleResult();

            List<InisOutAinfoRegister> list = InisDataPreparation.fillInisUMNTpInfo(fnoData,
                    "Del", payerTypeEnum, nonResident);
            inisInteraction.storeInisOutAinfoRegister(list);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<String> getCbcCodesByFnoCode(String code, Integer version) {
        FnoDOMService fnoDOMService = getService(FnoDOMService.class);
        // An unknown code and version give an empty list rather than null.
        Long fnoId = fnoDOMService.findFnoIdByCodeVersion(code, version);
        List<String> cbcCodes = new ArrayList<String>();
        if (fnoId != null) {
            cbcCodes = getEntityManager().createNamedQuery("Kbk.findKbkByFnoID").setParameter("fnoId", fnoId)
                    .getResultList();
        }
        return cbcCodes;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<String> getAllCbcCodes() {
        // We get kbk from fields of forms and kbk from AuditCbc, send only
        // uniq value and sort them.
        List<Integer> auditCbcs = getEntityManager().createNamedQuery("AuditCbc.findAllKbk").getResultList();
        List<String> formKbks = getEntityManager().createNamedQuery("Kbk.findAllKbk").getResultList();

        if (formKbks == null) {
            formKbks = new ArrayList<String>();
        }

        // Audit codes are Integers and form KBKs are Strings, so each audit code is converted
        // before the contains check. Duplicates already inside the form list are kept.
        for (Integer auditCbc : auditCbcs) {
            String cbcStr = auditCbc.toString();
            if (!formKbks.contains(cbcStr)) {
                formKbks.add(cbcStr);
            }
        }

        // Sorting is lexicographic on strings, so "10" comes before "9".
        Collections.sort(formKbks);
        return formKbks;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<String> findFnoCodesByAudit(AuditJournalRecord auditRecord) {
        List<String> cbcCodes = new ArrayList<String>();
        // "-1" is added first, so the kbkCodes IN parameter is never an empty list, even when the
        // audit record has no codes.
        cbcCodes.add("-1");
        if (auditRecord.getCbcSet() != null && !auditRecord.getCbcSet().isEmpty()) {
            for (AuditCbc auditCbc : auditRecord.getCbcSet()) {
                cbcCodes.add(auditCbc.getCode().toString());
            }
        }
        List<Long> fnoIds = getEntityManager().createNamedQuery("Kbk.findFnoIDsByKbk")
                .setParameter("kbkCodes", cbcCodes).getResultList();
        List<String> fnoCodes = new ArrayList<String>();
        if (!fnoIds.isEmpty()) {
            FnoDOMService fnoDOMService = getService(FnoDOMService.class);
            for (Long fnoId : fnoIds) {
                try {
                    // Ids whose code cannot be found are logged and skipped, so the result can be
                    // shorter than the id list.
                    String fnoCode = fnoDOMService.findCode(fnoId);
                    fnoCodes.add(fnoCode);
                } catch (FnoNotFoundException e) {
                    LOGGER.debug("Fno with id = " + fnoId + "not found");
                }
            }
        }
        return fnoCodes;
    }

    private void journalWrite(Long fnoId, Long typeId, String rnn, String addInfo) {
        // Nothing is journalled under local configuration. A system account is recorded with a
        // null user id.
        if (!ServerConfiguration.isLocal()) {
            AccountLite account = getCurrentAccount();
            Long userId = account.isSystem() ? null : account.getId();
            LOGGER.debug("<<< journal write: accountId" + getCurrentAccount().getId());
            FnoActionJournalService journalService = getService(FnoActionJournalService.class);
            journalService.saveFnoAction(fnoId, typeId.longValue(), userId, rnn, addInfo);
        }
    }

    // Проверка чтоб не распределяли статус повторно
    private boolean needChangeStatus(Document doc) {
        // The status is read fresh from the database by named query, not taken from the passed
        // entity. The change is refused only when an accept date is set, the stored status is one
        // of the five listed, and hasChargesChanges returns true. Because of &&, hasChargesChanges
        // runs only when the status matches.
        boolean needChange = true;
        /* Проверка сделана также, чтоб не смогли нажать 2 варианта вызовами Бд.
        Распределяем только повторно только если документ определился статусом
         принято но без изменении в расчете сборов */

        if (doc.getAcceptDate() != null) {
            TabDocStatus realStatus = null;
            Query query = getEntityManager().createNamedQuery("findDocStatusById");
            query.setParameter("id", doc.getId());
            try {
                realStatus = (TabDocStatus) query.getSingleResult();
            } catch (NoResultException e) {
                // Да, эта ошибка здесь быть не может
                // но на всякий случай
            } catch (NonUniqueResultException ex) {
            }
            if (realStatus != null && (realStatus.getId().equals(DocStatusEnum.PROCESSED.getStatusId())
                    || realStatus.getId().equals(DocStatusEnum.MANUALLY_PROCESSED.getStatusId())
                    || realStatus.getId().equals(DocStatusEnum.PROCESSED_WITH_ERROR.getStatusId())
                    || realStatus.getId().equals(DocStatusEnum.WAITING_UPLOAD_XML.getStatusId())
                    || realStatus.getId().equals(DocStatusEnum.PROCESSED_ERROR.getStatusId()))
                    && hasChargesChanges(doc)) {
                needChange = false;
            }
        }
        return needChange;
    }

    /**
     * Проверка на наличие изменении.
     *
     * @param doc Document
     * @return true если изменено
     */
    private boolean hasChargesChanges(Document doc) {
        // Returns what generateStornoRegistry reports for the correction type.
        // NoInitialIDFoundException counts as no changes, which lets needChangeStatus change the
        // status.
        StornoRegistryBuilderService stornoRegistryBuilderService = getService(StornoRegistryBuilderService.class);
        try {
            return stornoRegistryBuilderService.generateStornoRegistry(doc.getId(),
                    StornoRegistryTypeEnum.STORNO_CORRECTION);
        } catch (NoInitialIDFoundException e) {
            return false;
        }
    }

    private void persistDocument(Document doc) {
        try {
            // New documents are inserted and existing ones merged. Any failure, including one from
            // the LogService call, is rethrown as an unchecked exception wrapping the cause.
            if (doc.getId() == null) {
                LOGGER.info("persist document " + doc.getId());
                getEntityManager().persist(doc);
                LOGGER.debug("<<< saving Document...Ok");
            } else {
                LOGGER.info("merge document " + doc.getId());
                getEntityManager().merge(doc);
                LOGGER.debug("<<< updating Document...Ok");
            }
            getService(LogService.class).logMsg(doc, "FnoDataServiceImpl.persistDocument");
        } catch (Exception b) {
            LOGGER.error("Batch update exception " + b);
            throw new RuntimeException(b);
        }
    }

    public void persistFnoData(FnoData dataObject) {
        // A new root has every id in its tree cleared before persist, so nodes carried over from
        // parsing are inserted fresh. An existing root persists only the nodes without ids at each
        // level, then merges the root to write the rest.
        if (dataObject.getId() == null) {
            dataObject = clearFnoDataIds(dataObject);
            getEntityManager().persist(dataObject);
            LOGGER.debug("<<< saving FnoData...Ok");
        } else {
            for (FormData formData : dataObject.getFormDatas()) {
                if (formData.getId() == null) {
                    getEntityManager().persist(formData);
                    LOGGER.debug("persist form {} {}", formData.getName(), formData.getNumber());
                }
                for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                    if (sheetGroupData.getId() == null) {
                        getEntityManager().persist(sheetGroupData);
                    }
                    for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                        if (sheetData.getId() == null) {
                            getEntityManager().persist(sheetData);
                        }
                        for (RowData rowData : sheetData.getRowDatas()) {
                            if (rowData.getId() == null) {
                                getEntityManager().persist(rowData);
                            }
                            for (FieldData fieldData : rowData.getFieldDatas()) {
                                if (fieldData.getId() == null) {
                                    getEntityManager().persist(fieldData);
                                }
                            }

                            //Child rows
                            for (ChildRowData childRowData : rowData.getChildRowDatas()) {
                                if (childRowData.getId() == null) {
                                    getEntityManager().persist(childRowData);
                                }

                                for (FieldData fieldData : childRowData.getFieldDatas()) {
                                    if (fieldData.getId() == null) {
                                        getEntityManager().persist(fieldData);
                                    }
                                }
                            }
                        }
                        for (FieldData fieldData : sheetData.getFieldDatas()) {
                            if (fieldData.getId() == null) {
                                getEntityManager().persist(fieldData);
                            }
                        }
                    }
                }
            }
            getEntityManager().merge(dataObject);

            LOGGER.debug("<<< updating FnoData...Ok");
        }
    }

    /**
     * Transforms the document with the given id if it has a native source class.
     */
    public void findDocumentOnServerByDocIdForTransform(Long docId) {
        // Loads the document after the coarse read check and transforms it only for NAT sources. A
        // missing document, or any other source, does nothing, and transform errors are only
        // logged.
        assertReadDocumentPermissionCoarse();
        DocumentService docService = getService(DocumentService.class);
        Document doc = docService.findDocumentById(docId);

        if (doc != null) {
            try {
                LOGGER.debug("Document transformation " + docId);
                if (SourceClassEnum.NAT.equals(doc.getSourceType().getSourceClass())) {
                    getService(ParseService.class).transformDoc(doc);
                }
            } catch (TransformerException ex) {
                LOGGER.debug(">>> Error at document transformation " + docId);
                LOGGER.debug(">>> findDocumentByDocId...", ex);
            } catch (BusinessException ex) {
                LOGGER.debug(">>> findDocumentByDocId...", ex);
            }
        }
    }

    @Override
    public void removeFnoData(Long id, Boolean isFnoId) {
        LOGGER.debug(">>> removing FnoData...");

        // isFnoId selects what is removed: true removes the FnoData with that id, false removes
        // the Document with that id. Authenticated, non-local removals of a Document also write
        // journal action 7, with the payer RNN read from the removed reference.
        if (isFnoId) {
            FnoData fnoData = getEntityManager().getReference(FnoData.class, id);
            getEntityManager().remove(fnoData);
        } else {
            Document doc = getEntityManager().getReference(Document.class, id);
            getEntityManager().remove(doc);

            if (!getLogin().equals("UNAUTHENTICATED") && !ServerConfiguration.isLocal()) {
                //Запись 7 Принудительное удаление документа
                getService(FnoActionJournalService.class).saveFnoAction(id, 7L,
                        getCurrentAccount().getId(), doc.getPayerRnn(), "");
            }
        }

        LOGGER.debug("<<< removing FnoData...Ok");
    }

    @Override
    public String generateRegistrationNumber(Long taxOrgId, String code, Date date, Long sender) {
        StringBuffer buffer = new StringBuffer();

        buffer.append(code);

        SimpleDateFormat format = new SimpleDateFormat("ddMMyyyy");
        // The FieldPosition only reports where a field lands; the formatted date is appended to
        // the end of buffer.
        format.format(date, buffer, new FieldPosition(3));

        if (SenderTypeEnum.CLIENT_NI.getSenderId().equals(sender)
                || SenderTypeEnum.SYSTEM_GENERATED.getSenderId().equals(sender)) {
            buffer.append("I");
        } else {
            buffer.append("N");
        }

        DocumentService docService = getService(DocumentService.class);
        // The counter is kept per tax org and date, and uses the registration date chosen by the
        // caller.
        int next = docService.findNextIncomingNumber(taxOrgId, date);

        String nextRegNumber = String.valueOf(next);

        for (int i = 0; i < 5 - nextRegNumber.length(); i++) {
            buffer.append("0");
        }

        buffer.append(nextRegNumber);

        return buffer.toString();
    }

    /**
     * Method removes locking fno by id.
     */
    private void removeFnoLockEntity(Long id) {
        // Lock rows are keyed by document id. A null id or an absent lock makes this a no-op.
        if (id != null) {
            LockFnoDate lockFnoDate = findEntity(LockFnoDate.class, id);
            if (lockFnoDate != null) {
                removeEntity(lockFnoDate);
            }
        }
    }

    @Override
    public void unlockDoc(Long id) {
        removeFnoLockEntity(id);
    }

    @Override
    public void lockDocument(Long documentId) throws LockedDeclarationException {
        // A lock younger than LOCKING_TERM (60*60*1000 = 3,600,000 ms) held by another account
        // throws, naming the holder and the document's register number. Otherwise a fresh lock
        // stamped with the current time replaces the old one, so reopening by the same account
        // restarts the term. Example: a lock another user set 59 minutes ago blocks; at 61 minutes
        // it is taken over.
        LockFnoDate lockFno = findEntity(LockFnoDate.class, documentId);
        Long currentAccountId = getCurrentAccount().getId();
        if (lockFno != null) {
            Date date = lockFno.getLockDate();
            long savingDate = date.getTime();
            long delta = new Date().getTime() - savingDate;
            // document is locked by another user and the lock has not expired
            if ((delta < LOCKING_TERM) && (!currentAccountId.equals(lockFno.getAccount().getId()))) {
                String docRegNumber = (String) getEntityManager().createNamedQuery("findDocRegNumberById")
                        .setParameter("id", documentId).getSingleResult();
                throw new LockedDeclarationException(
                        ExceptionKeyHolder.MESSAGE_LOCKED_DECLARATION_LOCKED,
                        lockFno.getAccount().getId(), lockFno.getAccount().getFirstName(),
                        lockFno.getAccount().getLastName(), docRegNumber);
            }
        }
        // document is not locked, locked by current user or the lock has expired: lock it
        LockFnoDate lockFnoDate = new LockFnoDate();
        lockFnoDate.setId(documentId);
        lockFnoDate.setLockDate(new Date());
        AccountLite account = new AccountLite();
        account.setId(currentAccountId);
        lockFnoDate.setAccount(account);
        getEntityManager().merge(lockFnoDate); // saves the lock
    }

    private Boolean isBusinessHandlingNeeded(Long statusId, DocFillingStatusEnum fillingStatus) {
        // Business handling is flagged only for documents that end ACCEPTED and fully filled.
        return statusId.equals(DocStatusEnum.ACCEPTED.getStatusId())
                && DocFillingStatusEnum.FULLY.equals(fillingStatus);
    }

    private void checkPeriodSearchInputParams(DateInterval period, String code) {
        // Throws NullPointerException with a message naming each missing part; when both dates are
        // null, both phrases are joined. A null or empty code is rejected after the period checks
        // pass.
        if (period == null || period.getStartDate() == null || period.getEndDate() == null) {
            String cause = period == null ? "argument TaxPeriod is null." : null;
            if (cause == null) {
                cause = period.getStartDate() == null ? "argument TaxPeriod.periodFromDate is null." : "";
                cause += period.getEndDate() == null ? "argument TaxPeriod.periodToDate is null." : "";
            }
            LOGGER.error("Cannot continue execution due to - " + cause);
            throw new NullPointerException(cause);
        } else if (StringUtil.isEmptyString(code)) {
            LOGGER.error("Code is null.");
            throw new NullPointerException("Code is null");
        }
    }

    private void checkPeriodSearchInputParams(DateInterval period, String payerRnn, String code) {
        // Adds the payer RNN requirement for searches that must be limited to one payer.
        checkPeriodSearchInputParams(period, code);
        if (StringUtil.isEmptyString(payerRnn)) {
            LOGGER.error("checkPeriodSearchInputParams: payerRnn is null.");
            throw new NullPointerException("payerRnn is null");
        }
    }

    private Query createPeriodSearchQuery(String queryName, DateInterval period, String payerRnn, String code) {
        // Every period query is limited to these six status ids and receives the same six
        // parameters. Each named query used here must therefore declare startDate, endDate, code,
        // statuses, uncond_period_id and payerRnn. Otherwise JPA throws IllegalArgumentException,
        // which is logged and rethrown.
        List<Long> statuses = Arrays.asList(DocStatusEnum.ACCEPTED.getStatusId(),
                DocStatusEnum.PROCESSED.getStatusId(), DocStatusEnum.MANUALLY_PROCESSED.getStatusId(),
                DocStatusEnum.REFUSED_IN_INIS.getStatusId(), DocStatusEnum.PATENT_GIVEN.getStatusId(),
                DocStatusEnum.PATENT_REFUSED.getStatusId());
        Query query;
        try {
            query = getEntityManager().createNamedQuery(queryName);
        } catch (IllegalArgumentException iae) {
            LOGGER.error(ExceptionUtil.getErrorMessage("createPeriodSearchQuery",
                    "No such query with name=" + queryName, iae));
            throw iae;
        }
        try {
            query.setParameter("startDate", period.getStartDate()).setParameter("endDate", period.getEndDate())
                    .setParameter("code", code).setParameter("statuses", statuses)
                    .setParameter("uncond_period_id", TabDocPeriod.ARBITRARY_PERIOD_ID)
                    .setParameter("payerRnn", payerRnn);
        } catch (IllegalArgumentException iae) {
            LOGGER.error(ExceptionUtil.getErrorMessage("createPeriodSearchQuery",
                    "No such named parameter in query=" + queryName, iae));
            throw iae;
        }
        return query;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<FnoData> findFnoDataInPeriod(DateInterval period, String payerRnn, String code, int version) {
        final String methodName = "findFnoDataInPeriod";
        LOGGER.debugMethodStarts(methodName,
                "period=" + period + ", payerRnn=" + payerRnn + ", code=" + code + "version=" + version);
        checkPeriodSearchInputParams(period, code);
        // payerRnn is not validated here and is bound as given, null included.
        Query query = createPeriodSearchQuery("FnoData.selectInSpecifiedPeriod", period, payerRnn, code);
        query.setParameter("version", version);
        List<FnoData> list = query.getResultList();
        LOGGER.debugMethodEnds(methodName, list);
        return list;
    }

    /**
     * Sums the values of the given field over the documents found for the period.
     *
     * @param exactMatch if exactMatch is true search conforms to findFnoDataBySpecifiedPeriod,
     *                   else search conforms to findFnoDataInSpecifiedPeriod.
     */
    private BigDecimal findFieldSumPeriod(DateInterval period, String payerRnn, String code, int version,
            String fieldName, List<Long> excludedFnoDatas, boolean exactMatch) {
        final String methodName = exactMatch ? "findFieldSumByPeriod" : "findFieldSumInPeriod";
        LOGGER.debugMethodStarts(methodName,
                "period=" + period + ", payerRnn=" + payerRnn + ", code=" + code + ", fieldName=" + fieldName
                        + "excludeFnos=" + excludedFnoDatas);
        checkPeriodSearchInputParams(period, code);
        if (StringUtil.isEmptyString(fieldName)) {
            LOGGER.error(methodName + ": fieldName is null.");
            throw new NullPointerException("fieldName is null");
        }
        // The query is chosen from two flags: exactMatch picks the By family over the In family,
        // and a null or empty exclusion list drops the ExcludedFnos variant and its parameter.
        // Example: exactMatch false with exclusions [7, 9] runs
        // FnoData.selectFieldSumInSpecifiedPeriodExcludedFnos with excludedFnoDatas bound.
        String queryName = exactMatch ? "FnoData.selectFieldSumBySpecifiedPeriodExcludedFnos"
                : "FnoData.selectFieldSumInSpecifiedPeriodExcludedFnos";
        boolean noExcludedFnoDatas = excludedFnoDatas == null || excludedFnoDatas.isEmpty();
        if (noExcludedFnoDatas) {
            queryName = exactMatch ? "FnoData.selectFieldSumBySpecifiedPeriod"
                    : "FnoData.selectFieldSumInSpecifiedPeriod";
        }
        LOGGER.debug("Query '" + queryName + "' will be executed");
        Query query = createPeriodSearchQuery(queryName, period, payerRnn, code);
        query.setParameter("version", version).setParameter("fieldName", fieldName);
        if (!noExcludedFnoDatas) {
            query.setParameter("excludedFnoDatas", excludedFnoDatas);
        }
        BigDecimal result = null;
        // No result row gives null rather than zero. More than one row is logged and rethrown.
        try {
            result = (BigDecimal) query.getSingleResult();
            LOGGER.debug(methodName + ": result=" + result);
        } catch (NoResultException nre) {
            LOGGER.info(methodName + ": found no data");
        } catch (NonUniqueResultException nure) {
            String excText = methodName + ": non unique result found (but shouldn't be).";
            LOGGER.error(excText);
            throw nure;
        }
        LOGGER.debugMethodEnds(methodName, result);
        return result;
    }

    private List<Document> filterDocumentsByAuthOrg(List<Document> resList, Long authOrgId) {
        List<Document> newList = new ArrayList<>();
        // A document is kept only when its kuouvr field equals the authority's admin code and its
        // rating_auth_code is among that authority's tax org codes. Documents whose XML cannot be
        // parsed are dropped with a debug log.
        Depute authOrg = findEntity(Depute.class, authOrgId);
        List<String> nkCodes = getService(GuidesService.class).getTaxOrgCodesForAuthOrgId(authOrgId);
        for (Document doc : resList) {
            try {
                FnoData fnoData = getFnoDataByXml(doc.getDocData().getBytes("UTF-8"));
                String uoCode = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "kuouvr"));
                String nkCode = FnoDataHelper
                        .getFieldValue(FnoDataHelper.findFieldByName(fnoData, "rating_auth_code"));
                if (authOrg.getAdmCode().equals(uoCode) && nkCodes.contains(nkCode)) {
                    newList.add(doc);
                }
            } catch (UnsupportedEncodingException ex) {
                LOGGER.debug(ex.getMessage());
            } catch (SaveDocumentException ex) {
                LOGGER.debug(ex.getMessage());
            }
        }
        return newList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigDecimal findFieldSumInPeriod(DateInterval period, String payerRnn, String code, int version,
            String fieldName) {
        // No exclusion list, and the In query family.
        return findFieldSumInPeriod(period, payerRnn, code, version, fieldName, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigDecimal findFieldSumByPeriod(DateInterval period, String payerRnn, String code, int version,
            String fieldName) {
        // No exclusion list, and the By query family.
        return findFieldSumByPeriod(period, payerRnn, code, version, fieldName, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigDecimal findFieldSumInPeriod(DateInterval period, String payerRnn, String code, int version,
            String fieldName, List<Long> excludedFnoDatas) {
        return findFieldSumPeriod(period, payerRnn, code, version, fieldName, excludedFnoDatas, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigDecimal findFieldSumByPeriod(DateInterval period, String payerRnn, String code, int version,
            String fieldName, List<Long> excludedFnos) {
        return findFieldSumPeriod(period, payerRnn, code, version, fieldName, excludedFnos, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Object[]> findFieldDataInPeriod(DateInterval period, String payerRnn, String code, int version,
            String... fieldNames) {
        final String methodName = "findFieldDataInPeriod";
        // At least one field name is required, checked before the period. Rows come back as Object
        // arrays whose layout the named query defines.
        if (fieldNames == null || fieldNames.length == 0) {
            LOGGER.error(methodName + ": fieldNames is null. At least one fieldName must be present");
            throw new NullPointerException("fieldNames is null. At least one fieldName must be present");
        }
        LOGGER.debugMethodStarts(methodName,
                "period=" + period + ", payerRnn=" + payerRnn + ", code=" + code + ", fieldNames"
                        + fieldNames.toString());
        checkPeriodSearchInputParams(period, code);
        Query query = createPeriodSearchQuery("FnoData.selectFieldDataInSpecifiedPeriod", period, payerRnn, code);
        query.setParameter("version", version).setParameter("fieldNames", Arrays.asList(fieldNames));
        List<Object[]> list = query.getResultList();
        LOGGER.debugMethodEnds(methodName, list);
        return list;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<String> findFieldValuesByDocIdAndFieldName(Long docId, String fieldName) {
        return getEntityManager().createNamedQuery("findFieldValuesByDocIdAndFieldName").setParameter("docId", docId)
                .setParameter("name", fieldName).getResultList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Long> findFnoDataIdsByPeriod(DateInterval period, String payerRnn, String code,
            DeclarationTypeEnum[] indexes) {
        final String methodName = "findFnoDataIdsByPeriod";
        LOGGER.debugMethodStarts(methodName,
                "period=" + period + ", rnn=" + payerRnn + ", code=" + code + "indexes=" + Arrays.toString(indexes));
        // Uses the three-argument check, so the payer RNN is mandatory here. A null indexes array
        // binds null as the declaration type list.
        checkPeriodSearchInputParams(period, payerRnn, code);
        List<Long> declarationTypeIndexes = null;
        if (indexes != null) {
            declarationTypeIndexes = new ArrayList<>(indexes.length);
            for (DeclarationTypeEnum declType : indexes) {
                declarationTypeIndexes.add(declType.getTypeId());
            }
        }
        Query query = createPeriodSearchQuery("FnoData.selectIdsInSpecifiedPeriod", period, payerRnn, code);
        query.setParameter("declarationTypesIndexes", declarationTypeIndexes);
        List<Long> list = query.getResultList();
        LOGGER.debugMethodEnds(methodName, list);
        return list;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long findFnoDataIdByDocId(Long docId) {
        // Returns the first id or null. getParsedDocument and acceptFno use it to choose between
        // merge, insert or delete.
        List<Long> resultList = getEntityManager().createNamedQuery("FnoData.findIdByDocId")
                .setParameter("docId", docId).getResultList();

        Long fnoDataId = null;

        if (resultList.size() != 0) {
            fnoDataId = resultList.get(0);
        }

        LOGGER.debug("<<< findFnoDataIdByDocId: docId: " + docId + ", fnoDataId: " + fnoDataId);

        return fnoDataId;
    }

    /**
     * {@inheritDoc}
     */
    public String getPayerName(Long docId) {
        // Goes through the read that checks FNO_VIEW. A business failure is logged, and null is
        // passed to FnoDataHelper.getPayerName.
        FnoData fnoData = null;
        try {
            fnoData = findFnoDataByDocId(docId, false);
        } catch (BusinessException e) {
            LOGGER.error(e.getMessage());
        }
        return FnoDataHelper.getPayerName(fnoData);
    }

    /**
     * {@inheritDoc}
     */
    public void declineFno(Protocol protocol) {
        // Acts only on documents in ON_CERTIFICATION; any other status leaves everything
        // untouched. The protocol is persisted and the status set to DECLINED. The XML is
        // rewritten with the decliner's name and date when the helper returns data, and an
        // authority action is journalled.
        if (protocol.getDocument().getDocStatus().getId().equals(DocStatusEnum.ON_CERTIFICATION.getStatusId())) {
            getEntityManager().persist(protocol);
            Document document = protocol.getDocument();
            getService(DocumentService.class).updateDocumentStatus(document,
                    getEntityManager().getReference(TabDocStatus.class, DocStatusEnum.DECLINED.getStatusId()));
            try {
                // Reads through the service with isEditable false, so FNO_VIEW is required and no
                // lock is taken. A failure here leaves the XML unchanged, but the decline still
                // goes ahead.
                FnoData fnoData = getService(FnoDataService.class).findFnoDataByDocId(document.getId(), false);
                byte[] docData = FnoDataHelper.fillDocumentByCertData(fnoData, protocol.getDeclinerName(),
                        protocol.getDeclineDate());
                if (docData != null) {
                    document.setDocData(new String(docData, "UTF-8"));
                }
            } catch (BusinessException be) {
                LOGGER.error(be.getMessage(), be);
            } catch (UnsupportedEncodingException uee) {
                LOGGER.error(uee.getMessage());
            }

            getService(LogService.class).logMsg(document, "FnoDataServiceImpl.declineFno");
            getEntityManager().merge(document);
            FnoActionJournalService journalService = getService(FnoActionJournalService.class);
            journalService.saveAuthorityAction(document.getId(), AuthActionEnum.DECLINED.getStatusId());
            LOGGER.debug("<<< decline FNO...Ok");
        }
    }

    /**
     * {@inheritDoc}
     */
    public void saveProtocol(Protocol protocol) {
        // Inserts a protocol without an id and merges one that already has an id.
        if (protocol.getId() == null) {
            getEntityManager().persist(protocol);
        } else {
            getEntityManager().merge(protocol);
        }
    }

    /**
     * {@inheritDoc}
     */
    public Protocol findProtocolByDocId(Long docId) {
        // Joins to the document by id. uniqueResult returns null when the document has no protocol
        // and throws when it has more than one.
        Criteria criteria = getSession().createCriteria(Protocol.class);

        criteria.createCriteria("document", "d", Criteria.INNER_JOIN).add(Restrictions.eq("id", docId));

        criteria.setComment("Former class:" + getClass().getName()
                + " Former method:Protocol findProtocolByDocId(Long docId)");

        return (Protocol) criteria.uniqueResult();
    }

    /**
     * {@inheritDoc}
     */
    public TabDocStatus getDocStatusById(Long id) {
        return getEntityManager().find(TabDocStatus.class, id);
    }

    @Override
    public List<ProtocolSearchResult> findProtocols(ProtocolSearchCriteria searchCriteria) {
        String rnn = searchCriteria.getNpRnn();
        String bin = searchCriteria.getNpBin();

        // When only a BIN is given, the RNN is looked up from it and the query runs by RNN.
        // Results are stamped with the BIN, which is looked up from the RNN when it was not
        // supplied.
        if (StringUtil.isEmptyString(rnn) && !StringUtil.isEmptyString(bin)) {
            rnn = getService(TaxPayerProfileService.class).findTaxPayerRnnByBin(bin);
        }
        Query query = getEntityManager().createNamedQuery("findProtocolsForNP").setParameter("payerRnn", rnn);
        List<ProtocolSearchResult> result = query.getResultList();

        if (result != null && !result.isEmpty()) {
            if (StringUtil.isEmptyString(bin)) {
                bin = getService(TaxPayerProfileService.class).findTaxPayerBinByRnn(rnn);
            }

            if (!StringUtil.isEmptyString(bin)) {
                for (ProtocolSearchResult protocolSearchResult : result) {
                    protocolSearchResult.setPayerBin(bin);
                }
            }
        }
        return result;
    }

    @Override
    public Long saveDataElement(Identifiable dataElement) {
        // Returns the element's id after persist or merge. merge leaves the passed object
        // detached, and its existing id is returned as it is.
        if (dataElement.getId() == null) {
            getEntityManager().persist(dataElement);
        } else {
            getEntityManager().merge(dataElement);
        }
        return dataElement.getId();
    }

    @Override
    public Long saveDataElements(List dataElementList) {
        // Saves each element in order and returns the id of the last one; an empty list gives
        // null. Each element must implement Identifiable, or the cast throws ClassCastException.
        Long elementId = null;
        for (Object element : dataElementList) {
            Identifiable dataElement = (Identifiable) element;
            elementId = saveDataElement(dataElement);
        }
        return elementId;
    }

    private FnoData clearFnoDataIds(FnoData fnoData) {
        // Nulls every id in the tree so that persist inserts all nodes as new rows. Row and
        // child-row field sets may be null and are checked first, while sheet fields are walked
        // through FnoDataFieldsEnumeration.
        fnoData.setId(null);
        for (FormData form : fnoData.getFormDatas()) {
            form.setId(null);
            for (SheetGroupData sheetGroup : form.getSheetGroupDatas()) {
                sheetGroup.setId(null);
                for (SheetData sheet : sheetGroup.getSheetDatas()) {
                    sheet.setId(null);
                    // Fields in important order!!! Because of
                    // AUXILIARY_TABLE_NAME
                    for (RowData row : sheet.getRowDatas()) {
                        row.setId(null);
                        if (row.getChildRowDatas() != null) {
                            for (ChildRowData childRowData : row.getChildRowDatas()) {
                                childRowData.setId(null);
                                if (childRowData.getFieldDatas() != null) {
                                    for (FieldData fieldData : childRowData.getFieldDatas()) {
                                        fieldData.setId(null);
                                    }
                                }
                            }
                        }
                        if (row.getFieldDatas() != null) {
                            for (FieldData fieldData : row.getFieldDatas()) {
                                fieldData.setId(null);
                            }
                        }
                    }
                    // field data
                    FnoDataFieldsEnumeration enumeration = new FnoDataFieldsEnumeration(sheet);
                    while (enumeration.hasMoreElements()) {
                        FieldData field = enumeration.nextElement();
                        field.setId(null);
                    }
                }
            }
        }
        return fnoData;
    }

    @Override
    public void removeDataElements(Long docId, boolean isRemoveRoot) {
        // Bulk deletes by document id, leaf level first: fields, rows, sheets, sheet groups,
        // forms, then the FnoData root when isRemoveRoot is set. As JPA bulk statements, they do
        // not update entities already loaded in the persistence context.
        getEntityManager().createNamedQuery("deleteSimpleFields").setParameter("docId", docId).executeUpdate();
        getEntityManager().createNamedQuery("deleteSimpleRows").setParameter("docId", docId).executeUpdate();
        getEntityManager().createNamedQuery("deleteSimpleSheets").setParameter("docId", docId).executeUpdate();
        getEntityManager().createNamedQuery("deleteSimpleSheetGroups").setParameter("docId", docId).executeUpdate();
        getEntityManager().createNamedQuery("deleteSimpleForms").setParameter("docId", docId).executeUpdate();
        if (isRemoveRoot) {
            getEntityManager().createNamedQuery("deleteSimpleFnos").setParameter("docId", docId).executeUpdate();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FnoDataSimple findDataElementById(Long fnoDataId) {
        return getEntityManager().find(FnoDataSimple.class, fnoDataId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeAttachment300(Long docId) {
        getEntityManager().createNamedQuery("Attachment300.deleteInvoiceWhithDocId").setParameter("docId", docId)
                .executeUpdate();
    }

    public FnoData getFnoDataByXml(byte[] data) throws SaveDocumentException {
        // Signed XML is unwrapped to its content through ServerCertexAdapterService before being
        // unmarshalled with the SONO_DATA parser. A signature problem and any other parse failure
        // become SaveDocumentExceptions with different messages.
        XMLParser parser = XMLParser.getInstance(ParserType.SONO_DATA);
        FnoData fnoData;

        try {
            ServerCertexAdapterService certexService = getService(ServerCertexAdapterService.class);
            if (certexService.isXmlSigned(data)) {
                if (data.length > 0) {
                    data = certexService.getContentFromSignedXmlMessage(data);
                }
            }

            fnoData = (FnoData) parser.unmarshal(new ByteArrayInputStream(data));

            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("### getFnoDataByXml fnoData={}",
                        new Object[] {
                                fnoData.toString() });
            }
        } catch (CertexSecurityException e) {
            LOGGER.error("Getting from server: Ошибка при проверке файла " + e.getMessage());
            throw new SaveDocumentException("Signed document not valid");
        } catch (BusinessException e) {
            throw new SaveDocumentException("Невозможно распарсить полученные данные");
        }

        return fnoData;
    }

    private void processSaveDocException(Document doc, List<String> fieldNames, List<String> messages,
            List<String> messagesKk) {
        // CLIENT_NI documents normally keep their status, and no errors are stored for them. Large
        // floppy-media CLIENT_NI documents, and every other sender, are marked NOT_ACCEPTED with
        // their field errors.
        boolean isLarge = isDocumentLargeSimple(doc);
        if (!doc.getSenderType().getId().equals(SenderTypeEnum.CLIENT_NI.getSenderId())
                || (isLarge && doc.getMediaType().getId().equals(MediaTypeEnum.FLOPPY.getMediaTypeId()))) {
            setDocumentAsNotAccepted(doc.getId(), fieldNames, messages, messagesKk);
        }
    }

    private void saveDocumentErrors(Long docId, List<String> fieldNames, List<String> messages,
            List<String> messagesKk) {
        // Stores one FnoError per field name, matching messages by index; a missing message
        // becomes null. Example: fields [a, b] with messages [m1] store a with m1 and b with null.
        // A null document id or an empty field list stores nothing.
        if (docId != null && !fieldNames.isEmpty()) {
            for (int i = 0; i < fieldNames.size(); i++) {
                FnoError fnoError = new FnoError();
                fnoError.setDocumentId(docId);
                fnoError.setField(fieldNames.get(i));
                try {
                    fnoError.setMessage(messages.get(i));
                } catch (IndexOutOfBoundsException e) {
                    fnoError.setMessage(null);
                }
                try {
                    fnoError.setMessageKk(messagesKk.get(i));
                } catch (IndexOutOfBoundsException e) {
                    fnoError.setMessageKk(null);
                }
                getService(DocumentService.class).saveFnoError(fnoError);
            }
        }
    }

    /**
     * Built from FunctionCodeCondition entries. The general register, input, correct and recall
     * roles, and the postponement registration role, carry no code restriction. The
     * exchange-member, VAT repayment, VAT registration request and decision roles are each built
     * with IN_ARRAY, docCode and the codes listed beside them.
     */
    private void assertWriteDocumentPermission(String docCode) {
        //Проверка на роли
        assertAnyPermissionConditional(
                new FunctionCodeCondition[] {
                        new FunctionCodeCondition(
                                new FunctionCodeEnum[] {
                                        FunctionCodeEnum.R_FNO_DATA_REGISTER,
                                        FunctionCodeEnum.R_FNO_DATA_INPUT, FunctionCodeEnum.R_FNO_DATA_CORRECT,
                                        FunctionCodeEnum.R_RECALL_CREATE }),
                new FunctionCodeCondition(
                        new FunctionCodeEnum[] {
                                FunctionCodeEnum.R_EXCHANGE_MEMBER_INPUT },
                        ExceptionKeyHolder.MESSAGE_USER_DOESNT_HAVE_PERMISSSION_SAVE_FNO,
                        FunctionCodeCondition.FunctionCodeConditionTypeEnum.IN_ARRAY, docCode,
                        new Object[] {
                                FnoCodeEnum.REQ_EE_REG.getCode(),
                                FnoCodeEnum.EE_CONTRACT.getCode() }),
                new FunctionCodeCondition(
                        new FunctionCodeEnum[] {
                                FunctionCodeEnum.R_VAT_REPAY_CONTROL },
                        ExceptionKeyHolder.MESSAGE_USER_DOESNT_HAVE_PERMISSSION_SAVE_FNO,
                        FunctionCodeCondition.FunctionCodeConditionTypeEnum.IN_ARRAY, docCode,
                        new Object[] {
                                FnoCodeEnum.VAT_REPAYMENT_302.getCode(),
                                FnoCodeEnum.VAT_REPAYMENT_332.getCode() }),
                new FunctionCodeCondition(
                        new FunctionCodeEnum[] {
                                FunctionCodeEnum.R_VAT_REG_REQUEST },
                        ExceptionKeyHolder.MESSAGE_USER_DOESNT_HAVE_PERMISSSION_SAVE_FNO,
                        FunctionCodeCondition.FunctionCodeConditionTypeEnum.IN_ARRAY, docCode,
                        new Object[] {
                                VatFnoCodeEnum.REQUEST_CODE.name() }),
                new FunctionCodeCondition(
                        new FunctionCodeEnum[] {
                                FunctionCodeEnum.R_VAT_REG_DECISION },
                        ExceptionKeyHolder.MESSAGE_USER_DOESNT_HAVE_PERMISSSION_SAVE_FNO,
                        FunctionCodeCondition.FunctionCodeConditionTypeEnum.IN_ARRAY, docCode,
                        new Object[] {
                                VatFnoCodeEnum.DECISION_CODE.name() }),
                new FunctionCodeCondition(
                        new FunctionCodeEnum[] {
                                FunctionCodeEnum.R_POSTPONEMENT_REGISTRATION }) });
    }

    private void assertReadDocumentPermissionCoarse() {
        // Passes the listed read, input, search, VAT, postponement and statement role codes to
        // assertAnyPermissions. It is the only check in findFnoDataById, and it also runs first on
        // the status-checked read path.
        assertAnyPermissions(
                new FunctionCodeEnum[] {
                        FunctionCodeEnum.R_FNO_DATA_INPUT,
                        FunctionCodeEnum.R_FNO_DATA_CORRECT, FunctionCodeEnum.R_FNO_DATA_VIEW,
                        FunctionCodeEnum.R_FNO_SEARCH, FunctionCodeEnum.R_RECALL_CREATE,
                        FunctionCodeEnum.R_FNO_DATA_REGISTER, FunctionCodeEnum.R_EXCHANGE_MEMBER_INPUT,
                        FunctionCodeEnum.R_EXCHANGE_MEMBER_VIEW, FunctionCodeEnum.R_EXCHANGE_SEARCH,
                        FunctionCodeEnum.R_VAT_REG_DECISION, FunctionCodeEnum.R_VAT_REG_REQUEST,
                        FunctionCodeEnum.R_VAT_REG_REQUEST_PROCESS, FunctionCodeEnum.R_VAT_REG_VIEW,
                        FunctionCodeEnum.R_VAT_REPAY_CONTROL, FunctionCodeEnum.R_POSTPONEMENT_REGISTRATION,
                        FunctionCodeEnum.R_POSTPONEMENT_APPROVAL,
                        FunctionCodeEnum.R_TS_STATEMENT_SEARCH });
    }
}
