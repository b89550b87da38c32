/*
 * Builds storno registries that cancel the charge documents attached to a tax document, records
 * the callback registers sent to INIS, and applies INIS confirmations and refusals to registry and
 * document statuses. A storno request resolves a document id, selects its charge documents by
 * status, and creates one REVERSE registry per charge document with copied charges. Each sent
 * registry then gets a ChargeCallbackRegister keyed by a fresh transport id. Replies and refusals
 * are matched back to that register by transport id and move the registry and charge document to
 * their final statuses. Failed registries are later reset to CREATED for resending, and stub
 * registries can be written already REVERSED without any callback register.
 */
package com.epam.sono.business.server.impl.charge;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.charge.Charge;
import com.epam.sono.business.entity.fnodata.charge.ChargeDocument;
import com.epam.sono.business.entity.fnodata.charge.DocumentKnoChange;
import com.epam.sono.business.entity.fnodata.charge.Registry;
import com.epam.sono.business.entity.fnodata.charge.RegistryTypeEnum;
import com.epam.sono.business.entity.fnodata.charge.StornoRegistryTypeEnum;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.integration.ChargeCallbackConfirmItem;
import com.epam.sono.business.entity.integration.ChargeCallbackConfirmRegister;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.ingoing.rnrefuse.InisRnRefuce;
import com.epam.sono.business.entity.integration.outgoing.charge.RegistrySonoInfo;
import com.epam.sono.business.entity.integration.outgoing.charge.callback.ChargeCallbackDocument;
import com.epam.sono.business.entity.integration.outgoing.charge.callback.ChargeCallbackRegister;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.ChargeActualStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.RegistryStatusEnum;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.charge.StornoRegistryBuilderService;
import com.epam.sono.business.server.api.integration.InisInteractionDataProviderService;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.util.MessageUtil;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.BeanUtils;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.NoInitialIDFoundException;
import com.epam.sono.business.util.exception.ReflectionUsageException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.Query;
import javax.persistence.TemporalType;

/**
 * Creates storno registry for document reversing. Uses given document  id to search charge documents for
 * current document and then brings cancel operation to charge documents
 *
 */
public class StornoRegistryBuilderServiceImpl extends AbstractRegistryBuilderService implements StornoRegistryBuilderService {

    private static final Logger LOG = Logger.getLogger(StornoRegistryBuilderServiceImpl.class);

    /**
     * Type of storned registry to send toNI (INIS)
     */
    private static final Integer DEFAULT_CALLBACK_TYPE = 1;

    /**
     * Reason of storning
     */
    private static final Integer DEFAULT_CALLBACK_CAUSE = 0;

    /**
     * Error codes for which the refused storno is treated as done
     */
    private static final Pattern ERROR_CODES_FOR_ESCAPE = Pattern.compile("\\{(74|76)\\}");

    /**
     * Pattern to find error codes in error text
     */
    private static final Pattern ERROR_CODES = Pattern.compile("\\{\\w+\\}");
    /**
     * Default value of STORNO_RESEND_ERRORS parameter
     */
    private static final String STORNO_RESEND_ERRORS = "{72|75|77}";

    /**
     * Status filter for charge documents that qualify for storno plus repeated sending, used when
     * the CITS flag is not "1"; it is much wider than CHARGE_DOC_STORNO_STATUSES.
     */
    private static final List SYNC_RMSSP_STATUSES = Arrays.asList(
            DocStatusEnum.SENDING.getStatusId(),
            DocStatusEnum.SENDED.getStatusId(),
            DocStatusEnum.ERROR.getStatusId(),
            DocStatusEnum.XML_ERROR.getStatusId(),
            DocStatusEnum.PROCESSED_ERROR.getStatusId(),
            DocStatusEnum.REVERSED_ERROR.getStatusId(),
            DocStatusEnum.UNFORESEEN_ERROR.getStatusId(),
            DocStatusEnum.FORM300_DEFERRED_ERROR.getStatusId(),
            DocStatusEnum.WAITING_NI_CONFIRM.getStatusId(),
            DocStatusEnum.PROCESSED.getStatusId(),
            DocStatusEnum.PROCESSED_WITH_ERROR.getStatusId(),
            DocStatusEnum.MANUALLY_PROCESSED.getStatusId(),
            DocStatusEnum.MANUALLY_REVERSED.getStatusId()
    );

    /**
     * Replaces SYNC_RMSSP_STATUSES when isCitsReady() is true, so only charge documents in
     * REVERSED_ERROR are picked for repeated sending.
     */
    private static final List SYNC_RMSSP_STATUSES_CITS = Arrays.asList(
            DocStatusEnum.REVERSED_ERROR.getStatusId()
    );
    /**
     * Statuses of charge documents that can be storned
     */
    private static final List<Long> CHARGE_DOC_STORNO_STATUSES = Arrays.asList(
            DocStatusEnum.PROCESSED.getStatusId(),
            DocStatusEnum.PROCESSED_WITH_ERROR.getStatusId(),
            DocStatusEnum.XML_ERROR.getStatusId(),
            DocStatusEnum.PROCESSED_ERROR.getStatusId(),
            DocStatusEnum.MANUALLY_PROCESSED.getStatusId()
    );

    /**
     * Arguments for findChargeDocumentsForStorno: true selects one of the repeat-send status
     * lists, and false selects CHARGE_DOC_STORNO_STATUSES.
     */
    private static final boolean forRmssp = true;
    private static final boolean forStorno = false;
    /**
     * Storno errors, which should be resend
     */
    private Set<String> resendErrorSet;

    /**
     * Converts a register number into a document id and delegates to the id-based overload; it
     * returns false without any storno when no document has that number.
     */
    @Override
    public boolean generateStornoRegistry(String regNumber, StornoRegistryTypeEnum registryType) throws NoInitialIDFoundException {
        LOG.debug("<STORNO> storning document with register number : {}", new Object[]{regNumber});
        Query query = getEntityManager().createNamedQuery("findDocIdByRegNumber");
        query.setParameter("regNumber", regNumber);
        // The named query can return several ids, but only the first one is used.
        List<Long> docs = query.getResultList();
        boolean result;
        if (docs.size() > 0) {

            LOG.debug("<STORNO> storning...", new Object[0]);
            result = generateStornoRegistry(docs.get(0), registryType);
            LOG.debug("<STORNO> storning... Ok", new Object[0]);
        } else {
            LOG.error("Can't find document with register number : {}", new Object[]{regNumber});
            result = false;
        }
        return result;
    }

    /**
     * Searches charge documents of the given document that can be storned.
     *
     * @param docId document id for which current registry created
     * @return список объектов charge doc
     */
    @Override
    public List<ChargeDocument> findActualChargeDocs(Long docId) {
        // Used by the sending path, generateStornoRegistry(Long, ...), so only charge documents in
        // CHARGE_DOC_STORNO_STATUSES are reversed there.
        return findChargeDocumentsForStorno(docId, forStorno);
    }

    /**
     * Searches charge documents of the given document for storno and repeated sending.
     *
     * @param docId document id
     * @return found charge documents
     */
    @Override
    public List<ChargeDocument> findChargeDocsForStornoAndRepeatSend(Long docId) {
        // Used by generateStornoRegistryWithoutSend; the status list depends on the CITS flag at
        // the time of the call.
        return findChargeDocumentsForStorno(docId, forRmssp);
    }

    /**
     * Runs one named query, filtered by document id, by the REVERSE registry type and by a status
     * list chosen from the flag; the query text decides how those parameters combine.
     */
    private List<ChargeDocument> findChargeDocumentsForStorno(final Long docId, boolean isForRmssp) {
        Query query = getEntityManager().createNamedQuery("ChargeDocument.findChargeDocForRecall");
        if (isForRmssp) {
            query.setParameter("statuses", isCitsReady() ? SYNC_RMSSP_STATUSES_CITS : SYNC_RMSSP_STATUSES);
        } else {
            query.setParameter("statuses", CHARGE_DOC_STORNO_STATUSES);
        }
        query.setParameter("docId", docId);
        query.setParameter("registryType", RegistryTypeEnum.REVERSE);
        return query.getResultList();
    }

    /**
     * Показывает, что ЦИТС работает (параметр CITS_READY_FLAG равен "1").
     *
     * @return true - ЦИТС готов, false - ЦИТС не готов
     */
    private boolean isCitsReady(){
        // The flag is read from configuration on every call and is not cached. Any exception,
        // including a missing parameter, counts as "not ready" and returns false.
        try {
            return "1".equals(Configurator.getConfiguration(ServerConfiguration.class)
                    .getParameter(ServerConfiguration.ServerConfigurationParameter.CITS_READY_FLAG));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Generates registry, containing storno charges for found charge documents for given document
     * and push it to sending.
     * If there some exceptions while processing, then processing process interrupting
     *
     * @param docId document to be sent as storno
     * @throws NoInitialIDFoundException something goes wrong with search
     */
    @Override
    public boolean generateStornoRegistry(final Long docId, StornoRegistryTypeEnum registryType) throws NoInitialIDFoundException {

        // Every charge document found is reversed in its own registry, and the document status is
        // set to SENDING only if at least one was found; otherwise false is returned and nothing
        // is written.
        LOG.debug("<STORNO> generating storno registries...   document ID = {}", new Object[]{docId});

        // looking for needed charge documents to generate
        List<ChargeDocument> chargeDocs = findActualChargeDocs(docId);
        if (chargeDocs != null && chargeDocs.size() > 0) {

            LOG.debug("<STORNO> found {} charge document(s)", new Object[]{chargeDocs.size()});

            for (ChargeDocument chargeDoc : chargeDocs) {
                LOG.debug("<STORNO> processing charge document with ID = {}", new Object[]{chargeDoc.getId()});

                ChargeDocument parentDoc = null;
                final Registry sourceReg = chargeDoc.getRegistry();

                // Finds the registry whose list id will be quoted to INIS. If the charge
                // document's registry has no actual list id, the code walks up parentChargeDocId
                // links. It stops at the first ancestor whose registry has an actual list id, or
                // at one with no parent. Example: doc C (no list id) has parent B (no list id),
                // and B has parent A (has a list id). The walk ends at A, so A's registry id
                // becomes chargeRegId.
                if (sourceReg.getActualListId() == null) {
                    if (chargeDoc.getParentChargeDocId() != null) {
                        parentDoc = (ChargeDocument) getEntityManager().createNamedQuery("findChargeDocByItId")
                                .setParameter("id", chargeDoc.getParentChargeDocId()).getSingleResult();
                    } else {
                        parentDoc = chargeDoc;
                    }
                    // find root document
                    while (parentDoc.getParentChargeDocId() != null && parentDoc.getRegistry().getActualListId() == null) {
                        // Each step loads the parent with getSingleResult, so a missing parent id
                        // stops the whole run with a persistence exception.
                        parentDoc = (ChargeDocument) getEntityManager().createNamedQuery("findChargeDocByItId")
                                .setParameter("id", parentDoc.getParentChargeDocId()).getSingleResult();

                    }
                } else {
                    parentDoc = chargeDoc;
                }
                // Only used for the list id lookup in prepareStornoToSending; the storno registry
                // itself takes its tax code, rule tax org and MSU from the charge document's own
                // registry.
                Long chargeRegId = parentDoc.getRegistry().getId();

                // create new storno Registry
                Registry stornoRegistry = initRegistry(chargeDoc.getRegistry().getTaxCode(), registryType);

                // add storno copy of the charge document
                stornoRegistry.addDocument(createStornoDocument(chargeDoc));
                //set up registry params, like amount & count
                stornoRegistry.setCount((long) stornoRegistry.getDocuments().size());
                // The registry holds exactly one storno document here, so the count is 1 and the
                // amount equals that document's charge sum.
                stornoRegistry.setAmountValue(getRegistryChargeSum(stornoRegistry));
                stornoRegistry.setRuleTaxOrg(chargeDoc.getRegistry().getRuleTaxOrg());
                stornoRegistry.setMsu(chargeDoc.getRegistry().getMsu());

                // save created Registry
                getEntityManager().persist(stornoRegistry);

                // prepare registry to send into INIS
                ChargeCallbackRegister registrySonoInfo = prepareStornoToSending(stornoRegistry, chargeRegId);
                // save prepared registry to send into INIS
                getEntityManager().persist(registrySonoInfo);
            }
            // update document status to Sending
            LOG.debug("<STORNO> updating document... status : {}", new Object[]{DocStatusEnum.SENDING});
            // Runs after all storno registries and callback registers for the document have been
            // persisted in this loop; an exception inside the loop skips this update.
            getService(DocumentService.class).updateDocumentStatus(docId, DocStatusEnum.SENDING.getStatusId());
            LOG.debug("<STORNO> updating document... Ok", new Object[0]);

            LOG.debug("<STORNO> generating storno registries... Ok", new Object[0]);
            return true;
        }
        LOG.debug("<STORNO> NO charge document(s) found for document with ID = {}", new Object[]{docId});
        return false;

    }

    /**
     * Same selection as the sending path but with the repeat-send status list, and the result is
     * only stub registries: nothing is prepared for INIS and the document status is not changed.
     */
    @Override
    public boolean generateStornoRegistryWithoutSend(Long docId, StornoRegistryTypeEnum registryType) {

        LOG.debug("<STORNO> generating storno registries...   document ID = {}", new Object[]{docId});
        List<ChargeDocument> chargeDocs = findChargeDocsForStornoAndRepeatSend(docId);
        if (chargeDocs != null && chargeDocs.size() > 0) {
            LOG.debug("<STORNO> found {} charge document(s)", new Object[]{chargeDocs.size()});

            for (ChargeDocument chargeDoc : chargeDocs) {
                // Each charge document gets its own already-REVERSED stub registry.
                generateStubStornoRegistry(chargeDoc, registryType);
            }
            LOG.debug("<STORNO> generating storno registries... Ok", new Object[0]);
            return true;
        }
        LOG.debug("<STORNO> NO charge document(s) found for document with ID = {}", new Object[]{docId});
        return false;

    }

    /**
     * Создает искусственный реестр на сторнирование со статусом REVERSED,
     * который не подготавливается к отправке.
     */
    @Override
    public void generateStubStornoRegistry(ChargeDocument chargeDoc, StornoRegistryTypeEnum registryType) {

        LOG.debug("<STORNO> processing charge document with ID = {}", new Object[]{chargeDoc.getId()});

        Registry stornoRegistry;
        // Falls back to the charge document's own tax org code when its registry or the registry's
        // tax code is null.
        if (chargeDoc.getRegistry() != null && chargeDoc.getRegistry().getTaxCode() != null) {
            stornoRegistry = initRegistry(chargeDoc.getRegistry().getTaxCode(), registryType);
        } else {
            stornoRegistry = initRegistry(chargeDoc.getTaxOrgCode(), registryType);
        }
        // Overrides the CREATED status that initRegistry assigns, so the stub registry never goes
        // through sending.
        stornoRegistry.setRegistryStatus(getService(TabService.class).findRegistryStatusById(RegistryStatusEnum.REVERSED));

        ChargeDocument stornoDocument = createStornoDocument(chargeDoc);
        // Overrides the SENDING status set by createStornoDocument.
        stornoDocument.setDocStatus(getStatusReference(DocStatusEnum.REVERSED));
        stornoRegistry.addDocument(stornoDocument);

        //set up registry params, like amount & count
        stornoRegistry.setCount((long) stornoRegistry.getDocuments().size());
        // One document per stub registry, so the count is 1 and the amount is that document's
        // charge sum.
        stornoRegistry.setAmountValue(getRegistryChargeSum(stornoRegistry));

        // save created Registry
        getEntityManager().persist(stornoRegistry);
    }

    /**
     * create new {@link ChargeDocument} and set its properties from ChargeDocument {@code chargeDoc}
     *
     * @param chargeDoc ChargeDocument, used as source for created storno document
     * @return created storno document
     * @throws RuntimeException something goes wrong in bean copying
     */
    private ChargeDocument createStornoDocument(ChargeDocument chargeDoc) {
        try {
            // The storno copy keeps the same parent Document, payer, currency, tax org and number
            // as the source, and points back to the source through refDocId.
            ChargeDocument stornoDoc = new ChargeDocument();
            stornoDoc.setDocument(chargeDoc.getDocument());
            stornoDoc.setDocStatus(getStatusReference(DocStatusEnum.SENDING));
            stornoDoc.setPayerRnn(chargeDoc.getPayerRnn());
            stornoDoc.setCurrency(chargeDoc.getCurrency());
            stornoDoc.setTaxOrgCode(chargeDoc.getTaxOrgCode());
            stornoDoc.setDocumentNumber(chargeDoc.getDocumentNumber());
            // prepareStornoToSending uses this reference to look up the INIS document id of the
            // charge document being reversed.
            stornoDoc.setRefDocId(chargeDoc.getId());
            stornoDoc.setLiquidChargeDocId(chargeDoc.getLiquidChargeDocId());
            for (Charge charge : chargeDoc.getCharges()) {

                Charge stornoCharge = new Charge();
                // Copies every property of the source charge, then clears the id so that the copy
                // is saved as a new charge and does not reuse the source row's identity.
                BeanUtils.copyProperties(charge, stornoCharge, (java.util.Collection<String>) null);
                stornoCharge.setId(null);
                stornoDoc.addCharge(stornoCharge);
            }
            return stornoDoc;
        } catch (ReflectionUsageException e) {
            LOG.debug("<STORNO> Storno document creation failed for ChargeDocument with ID = {}", new Object[]{chargeDoc.getId()});
            // A reflection failure in copying is rethrown unchecked, which ends the calling storno
            // loop for all remaining charge documents.
            throw new RuntimeException("Storno document creation failed for ChargeDocument with ID = " + chargeDoc.getId(), e);
        }

    }

    private Registry initRegistry(TaxOrg taxCode, StornoRegistryTypeEnum type) {

        // Every storno registry starts as CREATED with type REVERSE; the StornoRegistryTypeEnum
        // subtype later decides whether replies mark documents REVERSED or RECALLED.
        Registry registry = super.initRegistry(taxCode, RegistryStatusEnum.CREATED);
        registry.setRegistryType(RegistryTypeEnum.REVERSE);
        registry.setStornoRegistryType(type);
        return registry;
    }


    /**
     * Builds the ChargeCallbackRegister for a persisted storno registry. It first creates a
     * reply-count record for each of the registry's documents, using the registry id and document
     * ids, which is why the registry is persisted before this call. It then copies the registry
     * dates, tax code, amount and count, and adds one callback document per storno document.
     * Finally it sets the list id of the source registry and a transport id. Lookup failures
     * surface as NoInitialIDFoundException.
     */
    private ChargeCallbackRegister prepareStornoToSending(Registry registry, Long chargeRegId) throws NoInitialIDFoundException {
        LOG.debug("<STORNO> Preparing resistry for storning, registry ID = {}...", new Object[]{chargeRegId});

        //change reply count
        for(ChargeDocument chargeDoc : registry.getDocuments()) {
            createReplyCount(chargeDoc.getDocument().getId(), chargeDoc.getId(), registry.getId());
        }

        // create registry to push into INIS

        ChargeCallbackRegister chargeCallbackRegister = new ChargeCallbackRegister();
        // The operation date is the current moment, while the creating and send dates come from
        // the storno registry.
        chargeCallbackRegister.setCreatingDate(registry.getCreateDate());
        chargeCallbackRegister.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
        chargeCallbackRegister.setCallbackType(DEFAULT_CALLBACK_TYPE);
        chargeCallbackRegister.setChargeSource("SONO");
        chargeCallbackRegister.setSendDate(registry.getSendDate());
        chargeCallbackRegister.setOperationDate(new Date());
        chargeCallbackRegister.setSourceRegisterId(registry.getId());
        chargeCallbackRegister.setTaxDepartmentId(registry.getTaxCode());
        chargeCallbackRegister.setTotalAmount(registry.getAmount());
        chargeCallbackRegister.setTotalCount(registry.getCount().intValue());


        //prepare storno documents
        Set<ChargeCallbackDocument> docSonoSet = new HashSet<ChargeCallbackDocument>();
        Set<ChargeDocument> docSet = registry.getDocuments();

        for (ChargeDocument chargeDoc : docSet) {
            Document doc = chargeDoc.getDocument();
            String docCode = doc.getDocVersion().getDoc().getCode();
            ChargeCallbackDocument docSono = new ChargeCallbackDocument();
            docSono.setDocDate(new Date());
            docSono.setCauseCode(DEFAULT_CALLBACK_CAUSE);
            // The id sent to INIS is that of the original charge document, which is reached
            // through refDocId and not through the new storno copy.
            docSono.setChargeDocId(findDocumentID(chargeDoc.getRefDocId()));

            LOG.debug("  <STORNO> Charge document ID = {}", new Object[]{chargeDoc.getId()});

            docSono.setType(docCode);

            // The period id is turned into a period number by group id with integer arithmetic:
            // group 1 sets quarter to id/4 (id 9 gives 2), group 2 sets month to id minus id/4 (id
            // 9 gives 7), and group 3 sets half-year to id minus 16 (id 17 gives 1). Other groups,
            // or a document without a period, leave these fields unset.
            if (doc.getDocPeriod() != null) {
                Long periodType = doc.getDocPeriod().getDocPeriodGroup().getId();
                int period = doc.getDocPeriod().getId().intValue();
                if (periodType == 1L) docSono.setQuarter(period / 4);
                else if (periodType == 2L) docSono.setMonth(period - (period / 4));
                else if (periodType == 3L) docSono.setHalfYear(period - 16);
            }

            docSono.setYear(doc.getReportYear());
            docSono.setRegister(chargeCallbackRegister);
            docSono.setRnn(chargeDoc.getPayerRnn());
            docSono.setTotalSum(getChargeDocumentSum(chargeDoc).doubleValue());
            //Вид декларации
            Integer docTypeCode = FnoCodeEnum.FNO_328_00.getCode().equals(docCode) ? null : getDocTypeCode(doc.getId(),
                    docCode,
                    doc.getDocVersion().getVersion(),
                    doc.getDeclarationType().getId(), true).intValue();
            // FNO_328_00 documents are sent with no document kind; every other form code gets the
            // kind computed from the document id, code, version and declaration type.
            docSono.setDocKind(docTypeCode);

            // The charge document's own number wins, and the document register number is used only
            // when it is null.
            if (chargeDoc.getDocumentNumber() != null) {
                docSono.setDocNum(chargeDoc.getDocumentNumber());
            } else {
                docSono.setDocNum(chargeDoc.getDocument().getRegisterNumber());
            }

            LOG.debug("<STORNO> Storning document with number : {}", new Object[]{docSono.getDocNum()});

            docSonoSet.add(docSono);
        }
        chargeCallbackRegister.setDocumentSet(docSonoSet);
        // The actual list id of the root registry takes priority. Without it, CITS mode uses the
        // list id stored on the RegistrySonoInfo for that registry, and otherwise the registry id
        // found through ChargeCallbackRegister.findRegistryID.
        String actualListId = findActualRegistryID(chargeRegId);
        if (actualListId != null) {
            chargeCallbackRegister.setListId(actualListId);
        } else {
            chargeCallbackRegister.setListId(isCitsReady() ? findEisiRegistry(chargeRegId).getListId() : findRegistryID(chargeRegId));
        }
        // The transport id is generated last, after all other fields are set; replies and refusals
        // later find this register by it.
        chargeCallbackRegister.setTransportId(MessageUtil.getUniqueId(chargeCallbackRegister));

        LOG.debug("<STORNO> Preparing resistry for storning... OK (listId : {}, transportId : {})",
                new Object[]{chargeCallbackRegister.getListId(), chargeCallbackRegister.getTransportId()});

        return chargeCallbackRegister;
    }


    /**
     * Update status of reply count on charge document processing
     *
     * @param chargeDocId
     * @param registryId
     * @param status
     * @return number of replies having been updated
     */
    private int updateReplyStatus(Long chargeDocId, Long registryId, TabDocStatus status) {
        // Bulk update on the reply records of one charge document within one registry; it returns
        // the number of rows changed. processReversedErrors passes a null status and treats a
        // result of 0 as "no reply record yet".
        return getEntityManager().createNamedQuery("ChargeReplyCount.setStatusIntoReply")
                .setParameter("chargeDocumentID", chargeDocId)
                .setParameter("registryID", registryId)
                .setParameter("status", status).executeUpdate();

    }

    /**
     * processing storno docs confirmation
     *
     * @param confirm - raw confirm storno data
     */
    @Override
    public void processStornoReply(ChargeCallbackConfirmRegister confirm) {
        LOG.debug("<STORNO REPLY> processing storno reply ...   itemId = {}, transportId = {}", new Object[]{confirm.getItemId(), confirm.getTransportId()});

        // Work is done only when exactly one callback register has the transport id; with none or
        // several, the confirm is just marked status 1.
        List<ChargeCallbackRegister> registryList = getService(InisInteractionDataProviderService.class).findCallbackRegistry(confirm.getTransportId());
        if (registryList != null && registryList.size() == 1) {
            ChargeCallbackRegister registry = registryList.get(0);

            LOG.debug("<STORNO REPLY> found callback registry...  listId = {}, transportId = {}", new Object[]{registry.getListId(), registry.getTransportId()});

            // The storno registry that was sent is found through the sourceRegisterId stored on
            // the callback register.
            Registry sourceRegistry = getService(DocumentService.class).findRegistryById(registry.getSourceRegisterId());
            LOG.debug("<STORNO REPLY> found source registry, source registry id=" + sourceRegistry.getId());
            // Statuses change only for a REVERSE registry that is still SENDED, so a repeated
            // reply for a registry already handled leaves it unchanged; the registry is merged and
            // the confirm closed either way.
            if (RegistryTypeEnum.REVERSE.equals(sourceRegistry.getRegistryType())
                    && RegistryStatusEnum.SENDED.getStatusId().equals(sourceRegistry.getRegistryStatus().getId())) {
                LOG.debug("<STORNO REPLY> founded source registry are of correspond status and type");
                //kind of fast ackn
                sourceRegistry.setRegistryStatus(getRegStatusReference(RegistryStatusEnum.REVERSED));

                // Retrieving charge docs
                Set<ChargeCallbackConfirmItem> confirmDocSet = confirm.getChargeCallbackConfirmItemSet();
                LOG.debug("<STORNO REPLY> updating charge documents... " + confirmDocSet.size());
                DocumentService documentService = getService(DocumentService.class);
                for (ChargeCallbackConfirmItem confirmDoc : confirmDocSet) {

                    // only one doc can be found
                    List<ChargeDocument> docSet = documentService.findRecallChargeDocByNotId(confirmDoc.getChargeDocId());
                    // A confirm item is applied only when exactly one recall charge document
                    // matches its charge document id; zero or several matches are skipped
                    // silently.
                    if (docSet != null && docSet.size() == 1) {
                        ChargeDocument chargeDoc = docSet.get(0);
                        LOG.debug("<STORNO REPLY> handling charge document with id=" + chargeDoc.getId());
                        //check if document hadn`t gotten actual response from NI
                        if (DocStatusEnum.SENDED.getStatusId().equals(chargeDoc.getDocument().getDocStatus().getId())) {
                            DocStatusEnum docStatusEnum;
                            // The double negation reduces to "the actual status equals
                            // REVOKED_WITHOUT_STORNO", which sends the document to
                            // WAITING_NI_CONFIRM. Any other value, null included, finishes the
                            // storno as REVERSED for STORNO_CORRECTION registries or RECALLED
                            // otherwise.
                            if (! (confirmDoc.getActualStatus() == null ||
                                    !confirmDoc.getActualStatus().equals(ChargeActualStatusEnum.REVOKED_WITHOUT_STORNO.getStatusId())) ) {
                                docStatusEnum = DocStatusEnum.WAITING_NI_CONFIRM;
                            } else {
                                // marking  this document as "reversed"
                                docStatusEnum = StornoRegistryTypeEnum.STORNO_CORRECTION
                                        .equals(sourceRegistry.getStornoRegistryType()) ? DocStatusEnum.REVERSED : DocStatusEnum.RECALLED;
                                //проверяется, отличается ли КНО в ответе от ИНИС от КНО в нашей БД
                                //и, если отличается - сохраняется смена связки документ-КНО
                                String newKno = ("0000"+ confirm.getTaxOrg()).substring(confirm.getTaxOrg().length());
                                // The KNO from INIS is first left-padded or cut to its last four
                                // characters, so "62" becomes "0062" and "12345" becomes "2345".
                                // It is then compared with the department code of the rule tax
                                // org, or of the registry tax code when there is no rule tax org.
                                String oldKno = sourceRegistry.getRuleTaxOrg() == null?
                                        sourceRegistry.getTaxCode().getDepartmentCode()
                                        : sourceRegistry.getRuleTaxOrg().getDepartmentCode();
                                // A differing KNO is recorded as a DocumentKnoChange for the
                                // parent document, stamped with the current time; the charge
                                // document status is set the same way regardless.
                                if(!newKno.equals(oldKno)) {
                                    DocumentKnoChange docKnoChange = new DocumentKnoChange();
                                    docKnoChange.setDocId(chargeDoc.getDocument().getId());
                                    docKnoChange.setNewKno(newKno);
                                    docKnoChange.setOldKno(oldKno);
                                    docKnoChange.setChangeDateSono(new Date());
                                    getEntityManager().persist(docKnoChange);
                                }
                            }
                            TabDocStatus docStatus = getStatusReference(docStatusEnum);
                            chargeDoc.setDocStatus(docStatus);

                            //change reply count
                            LOG.debug("<STORNO REPLY> processing replies... ");

                            // The reply records of this storno registry are given the same status
                            // as the charge document.
                            int i = updateReplyStatus(chargeDoc.getId(), sourceRegistry.getId(), docStatus);

                            LOG.debug("<STORNO REPLY> processing replies...Ok. count={}", new Object[]{i});

                        }

                    }
                }
                LOG.debug("<STORNO REPLY> updating charge documents... Ok");
            }
            // save storning registry
            getEntityManager().merge(sourceRegistry);
            // The confirm is marked status 1 on both branches, whether or not a matching register
            // was found.
            confirm.setStatus(1);
            getEntityManager().merge(confirm);
            LOG.debug("<STORNO REPLY> processing storno reply... ok, confirm status=1");
        } else {
            LOG.debug("<STORNO REPLY> No callback register for reply " + confirm.getItemId());
            confirm.setStatus(1);
            getEntityManager().merge(confirm);
        }

    }

    /**
     * sets registry status to reversed error and needResend status, if resend neeeded
     *
     * @param refuse
     */
    @Override
    public void processInisRefuse(InisRnRefuce refuse, Date receivingDate) {
        // Like processStornoReply, this matches the refusal to a callback register by transport id
        // and acts only when there is exactly one register and its source registry is a SENDED
        // REVERSE registry.
        LOG.debug("<REFUSE> processing storno refuse ...   item id = {}, transportId = {}, error text = {} ",
                new Object[]{refuse.getItemId(), refuse.getTransportId(), refuse.getErrorText()});
        List<ChargeCallbackRegister> registryList = getService(InisInteractionDataProviderService.class).findCallbackRegistry(refuse.getTransportId());
        if (registryList != null && registryList.size() == 1) {
            ChargeCallbackRegister registry = registryList.get(0);
            LOG.debug("<REFUSE> found callback registry...  listId = {}, transportId = {}", new Object[]{registry.getListId(), registry.getTransportId()});
            Registry sourceRegistry = getService(DocumentService.class).findRegistryById(registry.getSourceRegisterId());
            LOG.debug("<REFUSE> found source registry...  id = " + sourceRegistry.getId());
            if (RegistryTypeEnum.REVERSE.equals(sourceRegistry.getRegistryType())
                    && RegistryStatusEnum.SENDED.getStatusId().equals(sourceRegistry.getRegistryStatus().getId().longValue())) {
                String errorText = refuse.getErrorText();
                // Only the first document of the storno registry is updated; registries created by
                // this class hold one storno document each.
                ChargeDocument chargeDoc = sourceRegistry.getDocuments().iterator().next();
                LOG.debug("<REFUSE> found chargeDoc , id=" + chargeDoc.getId());
                // Refusal codes {74} or {76} count as success. The registry becomes REVERSED and
                // the document RECALLED for STORNO_RECALL or REVERSED otherwise, and needResend is
                // left unchanged.
                boolean escape = isErrorEscape(errorText);
                RegistryStatusEnum registryStatusEnum;
                DocStatusEnum docStatusEnum;
                boolean isStornoRecall = StornoRegistryTypeEnum.STORNO_RECALL
                        .equals(sourceRegistry.getStornoRegistryType());
                // Without those codes the registry is FAILED, which makes it a candidate for
                // processReversedErrors. The document becomes REVOKED_WITHOUT_STORNO for
                // STORNO_RECALL or REVERSED_ERROR otherwise, and needResend is set from the error
                // codes.
                if (escape) {
                    registryStatusEnum = RegistryStatusEnum.REVERSED;
                    docStatusEnum = isStornoRecall ? DocStatusEnum.RECALLED : DocStatusEnum.REVERSED;
                } else {
                    registryStatusEnum = RegistryStatusEnum.FAILED;
                    docStatusEnum = isStornoRecall ? DocStatusEnum.REVOKED_WITHOUT_STORNO : DocStatusEnum.REVERSED_ERROR;
                    sourceRegistry.setNeedResend(isNeedResend(errorText));
                }
                // The response date and the full error text are kept on the registry; the response
                // date is what processReversedErrors compares with its resend interval.
                sourceRegistry.setRegistryStatus(getRegStatusReference(registryStatusEnum));
                sourceRegistry.setResponseDate(receivingDate);
                sourceRegistry.setRegistryStatusNote(errorText);
                TabDocStatus docStatus = getStatusReference(docStatusEnum);
                chargeDoc.setDocStatus(docStatus);
                //update reply status
                LOG.debug("<STORNO REPLY> processing replies... ");

                // Reply records follow the charge document's new status.
                int i = updateReplyStatus(chargeDoc.getId(), sourceRegistry.getId(), docStatus);

                LOG.debug("<STORNO REPLY> processing replies...Ok. count={}", new Object[]{i});
            }
            LOG.debug("<REFUSE> processing storno refuse ...Ok ");
        } else {
            // An unmatched refusal is only logged, and nothing is changed.
            LOG.error("<REFUSE> No callback register for reply  transportId = {}", new Object[]{refuse.getTransportId()});
        }


    }

    /**
     * Resends FAILED REVERSE registries chosen by the named query, which receives a response-date
     * cut-off (the current time shifted back by the interval) and a send-count limit of
     * stornoResendCount plus one. Each registry goes back to CREATED with a new send date, its
     * reply records are reset, its existing callback register is reopened under a new transport
     * id, and its document is set to SENDING.
     */
    @Override
    public void processReversedErrors(DateUtil.DateShifter stornoResendInterval, long stornoResendCount) {
        List<Registry> registries = getEntityManager()
                .createNamedQuery("Registry.findForStornoResend")
                .setParameter("registryStatusId", RegistryStatusEnum.FAILED.getStatusId())
                .setParameter("registryType", RegistryTypeEnum.REVERSE)
                .setParameter("responseDate", stornoResendInterval.shiftBackFromCurrent(), TemporalType.TIMESTAMP)
                .setParameter("sendCount", 1L + stornoResendCount).getResultList();
        LOG.debug("<STORNO-ERR> Registries found: {}", new Object[]{registries.size()});
        for (Registry registry : registries) {
            LOG.debug("<STORNO-ERR>  resend registry id = {}", new Object[]{registry.getId()});
            // Returning to CREATED with a new send date puts the registry back into the normal
            // sending flow.
            registry.setRegistryStatus(getRegStatusReference(RegistryStatusEnum.CREATED));
            registry.setSendDate(DateUtil.getCurrentMoment());
            getEntityManager().merge(registry);
            for (ChargeDocument chargeDoc : registry.getDocuments()) {
                //change reply count
                LOG.debug("<STORNO-ERR> processing replies... ");
                // Reply records are cleared to a null status when they exist; when none were
                // updated, a new reply-count record is created.
                if (updateReplyStatus(chargeDoc.getId(), registry.getId(), null) == 0) {
                    createReplyCount(chargeDoc.getDocument().getId(), chargeDoc.getId(), registry.getId());
                    LOG.debug("<STORNO-ERR>  createReplyCount - Ok");
                } else {
                    LOG.debug("<STORNO-ERR>  updateReplyCount status to null - Ok");
                }

                LOG.debug("<STORNO-ERR> processing replies...Ok");
            }
            // The first callback register built for this registry is reused instead of building a
            // new one, so its documents and list id stay as they were first prepared.
            ChargeCallbackRegister chargeCallbackRegister = (ChargeCallbackRegister) getEntityManager()
                    .createQuery("select cr from ChargeCallbackRegister cr where cr.sourceRegisterId = :registryId")
                    .setParameter("registryId", registry.getId())
                    .getResultList().iterator().next();
            chargeCallbackRegister.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
            chargeCallbackRegister.setSendDate(registry.getSendDate());
            chargeCallbackRegister.setOperationDate(DateUtil.getCurrentMoment());
            // A new transport id is needed because replies and refusals are matched by transport
            // id, and this also keeps replies to the earlier send from matching this one.
            chargeCallbackRegister.setTransportId(MessageUtil.getUniqueId(chargeCallbackRegister));
            getEntityManager().merge(chargeCallbackRegister);
            LOG.debug("<STORNO-ERR>  persisted CHARGE_CALLBACK_REGISTER TRANSPORT_ID = {}", new Object[]{chargeCallbackRegister.getTransportId()});
            // The document status is taken from the first storno document, which is the only one
            // in registries created by this class.
            ChargeDocument chargeDocument = registry.getDocuments().iterator().next();
            Long id = chargeDocument.getDocument().getId();
            getService(DocumentService.class).updateDocumentStatus(id, DocStatusEnum.SENDING.getStatusId(),
                    "Повторная отправка сторнирующего реестра");
            LOG.debug("<STORNO-ERR>  update DOCUMENT STATUS = 7 (SENDING) ID ={}", new Object[]{id});

        }

    }

    /**
     * Gets the RegistrySonoInfo for a registry id; both no result and several results are turned
     * into NoInitialIDFoundException.
     */
    private RegistrySonoInfo findEisiRegistry(Long regID) throws NoInitialIDFoundException {
        Query query = getEntityManager().createNamedQuery("RegistrySonoInfo.findRegistry");
        query.setParameter("registryID", regID);
        try {
            return (RegistrySonoInfo) query.getSingleResult();
        } catch (NoResultException e) {
            throw new NoInitialIDFoundException("there is no eisi registry for registry with id " + regID);
        } catch (NonUniqueResultException e) {
            throw new NoInitialIDFoundException("more than one registry id found " + regID);
        }
    }

    /**
     * Same single-result rule as findEisiRegistry, applied to the ChargeCallbackRegister of a
     * registry id.
     */
    @Override
    public ChargeCallbackRegister findEisiStornoRegistry(Long regID) throws NoInitialIDFoundException {
        Query query = getEntityManager().createNamedQuery("ChargeCallbackRegister.findRegistry");
        query.setParameter("registryID", regID);
        try {
            return (ChargeCallbackRegister) query.getSingleResult();
        } catch (NoResultException e) {
            throw new NoInitialIDFoundException("there is no eisi registry for registry with id " + regID);
        } catch (NonUniqueResultException e) {
            throw new NoInitialIDFoundException("more than one registry id found " + regID);
        }
    }

    /**
     * Returns the single id string the named query gives for the registry; zero or several results
     * become NoInitialIDFoundException.
     */
    private String findRegistryID(Long regID) throws NoInitialIDFoundException {
        Query query = getEntityManager().createNamedQuery("ChargeCallbackRegister.findRegistryID");
        query.setParameter("registryID", regID);
        try {
            return (String) query.getSingleResult();
        } catch (NoResultException e) {
            throw new NoInitialIDFoundException("there is no eisi registry for registry with id " + regID);
        } catch (NonUniqueResultException e) {
            throw new NoInitialIDFoundException("more than one registry id found " + regID);
        }
    }

    /**
     * Returns the first actual list id the query finds for the registry; prepareStornoToSending
     * treats a null value as "no actual list id".
     */
    private String findActualRegistryID(Long regID) throws NoInitialIDFoundException {
        Query query = getEntityManager().createNamedQuery("Registry.getActualListId");
        query.setParameter("id", regID);
        List<String> actualListIds = query.getResultList();
        return actualListIds.get(0);
    }


    /**
     * Maps a charge document id to the single document id string sent to INIS as chargeDocId; zero
     * or several results become NoInitialIDFoundException.
     */
    private String findDocumentID(Long docID) throws NoInitialIDFoundException {
        Query query = getEntityManager().createNamedQuery("ChargeCallbackDocument.findDocID");
        query.setParameter("docID", docID);
        try {
            return (String) query.getSingleResult();
        } catch (NoResultException e) {
            throw new NoInitialIDFoundException("there is no document for charge document with id " + docID);
        } catch (NonUniqueResultException e) {
            throw new NoInitialIDFoundException("more than one document id found " + docID);
        }
    }

    /**
     * True when the text contains {74} or {76} at any position.
     */
    private boolean isErrorEscape(String errorMessage) {
        return ERROR_CODES_FOR_ESCAPE.matcher(errorMessage).find();
    }

    /**
     * Try to get and parse errors, for that registry should be resend.
     * If something fails default values will be used
     *
     * @return set of errors
     */
    private Set<String> getResendErrorSet() {
        // Built lazily on first use and then cached in this instance, so configuration changes are
        // not picked up afterwards.
        if (resendErrorSet == null) {
            LOG.debug("Setting storno errors processing parameters...Ok");
            String stornoResendErrors = null;
            try {
                stornoResendErrors = Configurator.getConfiguration(ServerConfiguration.class)
                        .getParameter(ServerConfiguration.ServerConfigurationParameter.STORNO_RESEND_ERRORS);
            } catch (ConfigurationParameterException e) {
                LOG.error("[getResendErrorSet]  Can't find given environment parameter : {}", new Object[]{e.getMessage()});
            } catch (ConfigurationException e) {
                LOG.error("[getResendErrorSet]  Failed to create Configuration : {}", new Object[]{e.getMessage()});
            }

            // Missing or unreadable configuration falls back to STORNO_RESEND_ERRORS; both
            // configuration exceptions are logged and then ignored.
            if (stornoResendErrors == null) {
                LOG.warn("STORNO_RESEND_ERRORS parameter is null, using default = {}", new Object[]{STORNO_RESEND_ERRORS});
                stornoResendErrors = STORNO_RESEND_ERRORS;
            }

            // The value is expected to look like "{72|75|77}". Putting "}|{" in place of each "|"
            // and splitting on "|" gives one brace-wrapped code per entry. Example: "{72|75}"
            // becomes "{72}|{75}", which splits into "{72}" and "{75}".
            String[] errors = stornoResendErrors.replace("|", "}|{").split("\\|");
            resendErrorSet = new HashSet<String>(errors.length);
            resendErrorSet.addAll(Arrays.asList(errors));
            LOG.debug("Setting storno errors processing parameters...Ok");
        }

        return resendErrorSet;
    }

    /**
     * check if error text include codes, checked for the next resend
     *
     * @param errorText
     * @return
     */
    private boolean isNeedResend(String errorText) {
        // Returns true only when the text holds at least one brace code and every code found is in
        // the resend set. No codes at all, or any code outside the set, returns false. Example:
        // with the default set, "{72} and {75}" gives true, "{72} {80}" gives false, and "no
        // codes" gives false.
        boolean result = false;
        Matcher matcher = ERROR_CODES.matcher(errorText);
        Set<String> errorSet = getResendErrorSet();
        // Scanning stops at the first code that is not in the set, because one such code is enough
        // to rule out a resend.
        while (matcher.find()) {
            if (!errorSet.contains(matcher.group())) {
                result = false;
                break;
            } else {
                result = true;
            }
        }
        return result;
    }

}
