/*
 * Maps records from the NAT migration model (document lists, charge confirmations, VAT certificate
 * and registration data) onto the target reference entities and enums. Each method is a standalone
 * lookup with no shared state. Most read a status string, an XML tag or a migration enum from
 * their argument, then resolve it through TabService, a named JPA query, EntityManager.find or a
 * switch. Several methods read the same document status string by position, trying index 3 first
 * and then index 2 or 4. Tag values come from parsing the document's XML text with TagEntryFinder.
 */
package com.epam.sono.business.server.impl.migration;

import com.epam.sono.business.entity.tax.payer.ee.EEAgreementAnnulmntReasonDocEnum;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreementKeyStatusEnum;
import com.epam.sono.migration.entity.docs.reg.DocListRegEE;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.charge.ChargeDocument;
import com.epam.sono.business.entity.fnodata.charge.Registry;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.reference.TabRegistryStatus;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.reference.TabSourceType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocInputTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.reference.enums.RegistryStatusEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.MonitoringTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateDeliveryReasonEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateStatusEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum;
import com.epam.sono.business.entity.transform.TagEntryTypeEnum;
import com.epam.sono.business.entity.transform.TransformTag;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.migration.MigrationConvertService;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.server.impl.migration.parse.TagEntryFinder;
import com.epam.sono.business.server.impl.migration.parse.TagEntryNameEnum;
import com.epam.sono.business.server.impl.migration.transform.TransformationBinder;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.migration.entity.charge.ChargeDocConfirm;
import com.epam.sono.migration.entity.charge.ChargeRegConfirm;
import com.epam.sono.migration.entity.charge.ChargeRegTaxorg;
import com.epam.sono.migration.entity.docs.DocListCommon;
import com.epam.sono.migration.entity.docs.DocListEfno;
import com.epam.sono.migration.entity.docs.reg.TaxPayerRegData;
import com.epam.sono.migration.entity.enums.CloseReasonTypeEnum;
import com.epam.sono.migration.entity.enums.CreateReasonTypeEnum;
import com.epam.sono.migration.entity.enums.DocListTypeEnum;
import com.epam.sono.migration.entity.vat.MonitoringInfo;
import com.epam.sono.migration.entity.vat.VatCertificateGenericInfo;

import java.io.StringReader;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.xml.sax.InputSource;

/**
 * The EntityManager and the service lookup used throughout come from AbstractService; the class
 * keeps no state of its own apart from the logger.
 */
public class MigrationConvertServiceImpl extends AbstractService implements MigrationConvertService {

    private static final Logger LOGGER = Logger.getLogger(MigrationConvertServiceImpl.class);

    /**
     * Finds the migrated document with this NAT id from the given source system. When nothing
     * matches, getSingleResult throws NoResultException, which is logged and turned into null, so
     * callers must handle null. A NonUniqueResultException is not caught and propagates.
     */
    @Override
    public Document getPreviousDocument(String systemCode, Long natId) {
        Query query = getEntityManager().createNamedQuery("findPreviousDocByNatId").setParameter("docNatId", natId)
                .setParameter("sourceCode", systemCode);
        try {
            return (Document) query.getSingleResult();
        } catch (NoResultException e) {
            LOGGER.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Looks up the charge document that links the given document to the given registry, returning
     * null after logging when no such link exists.
     */
    @Override
    public ChargeDocument getPreviousChargeDocument(Document document, Registry registry) {//NOSONAR
        Query query = getEntityManager()
                .createNamedQuery("findDocInRegistry")
                .setParameter("document", document)
                .setParameter("registry", registry);
        try {
            return (ChargeDocument) query.getSingleResult();
        } catch (NoResultException e) {
            LOGGER.error(e.getMessage(), e);
            return null;
        }
    }

    @Override
    public Registry getPreviousRegistry(DocListCommon doc, ChargeRegTaxorg registry) {
        Query query = getEntityManager()
                .createNamedQuery("findPreviousRegistryByNatId")
                .setParameter("registryNatId", registry.getRegistryId()).setParameter("sourceCode", doc.getSourceTypeCode());
        // The lookup matches on the NAT registry's id, which a migrated registry keeps as its
        // registryNatId, together with the document's source code. A missing match becomes null.
        try {
            return (Registry) query.getSingleResult();
        } catch (NoResultException e) {
            LOGGER.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * The period is first resolved from month or quarter; half-year is always passed as null here.
     */
    @Override
    public TabDocPeriod getDocPeriod(DocListCommon doc) {
        TabService tabService = getService(TabService.class);
        TabDocPeriod period = tabService.findPeriodByMonthOrQuarterOrHalfYear(doc.getMonth(), doc.getQuarter(), null);

        // The fallback applies only to EFNO documents; any other document type returns whatever
        // the first lookup gave.
        if (doc instanceof DocListEfno) {
            DocListEfno efnoDoc = (DocListEfno) doc;
            // An EFNO document with no resolvable period, a null or blank report year and both
            // from and to dates set gets the arbitrary period. For example, month and quarter both
            // null, report year "  ", and both dates present selects ARBITRARY_PERIOD_ID.
            if (period == null && (efnoDoc.getReportYear() == null || efnoDoc.getReportYear().trim().length() == 0)
                    && efnoDoc.getFromDate() != null && efnoDoc.getToDate() != null) {
                period = tabService.findPeriodById(TabDocPeriod.ARBITRARY_PERIOD_ID);
            }
        }
        return period;
    }

    @Override
    public TabSourceType getDocSource(DocListCommon doc) {
        return getService(TabService.class).findSourceByCode(doc.getSourceTypeCode());
    }

    /**
     * The flags are tested in a fixed order and the first true one wins. A document that is both
     * primary and liquidation is therefore reported as PRIMARY; the liquidation part appears only
     * in getDeclarationSubTypes. Returns null when no flag is set.
     */
    @Override
    public TabDeclarationType getDeclarationType(DocListCommon doc) {
        TabDeclarationType declarationType = null;
        TabService tabService = getService(TabService.class);
        if (doc.isPrimary()) {
            declarationType = tabService.findDeclarationType(DeclarationTypeEnum.PRIMARY);
        } else if (doc.isRegular()) {
            declarationType = tabService.findDeclarationType(DeclarationTypeEnum.REGULAR);
        } else if (doc.isLiquidation()) {
            declarationType = tabService.findDeclarationType(DeclarationTypeEnum.LIQUIDATION);
        } else if (doc.isAdditional()) {
            declarationType = tabService.findDeclarationType(DeclarationTypeEnum.ADDITIONAL);
        }
        return declarationType;
    }

    /**
     * The declaration type constant selects at most one subtype. Changed and additional
     * recalculation both map to RECALCULATION, and regular and additional commitment both map to
     * COMMITMENT. The set is empty when nothing matches.
     */
    @Override
    public Set<TabDeclarationType> getDeclarationSubTypes(DocListCommon doc) {
        Set<TabDeclarationType> declarationSubTypes = new HashSet<>();
        TabService tabService = getService(TabService.class);
        String typeConst = doc.getDeclarationType();
        if (DocListTypeEnum.NOTICE.getTypeConst().equals(typeConst)) {
            declarationSubTypes.add(tabService.findDeclarationType(DeclarationTypeEnum.NOTICE));
        } else if (DocListTypeEnum.LONG_CONTRACT.getTypeConst().equals(typeConst)) {
            declarationSubTypes.add(tabService.findDeclarationType(DeclarationTypeEnum.LONG_CONTRACT));
        } else if (DocListTypeEnum.CHANGED_RECALCULATION.getTypeConst().equals(typeConst)) {
            declarationSubTypes.add(tabService.findDeclarationType(DeclarationTypeEnum.RECALCULATION));
        } else if (DocListTypeEnum.ADDITIONAL_RECALCULATION.getTypeConst().equals(typeConst)) {
            declarationSubTypes.add(tabService.findDeclarationType(DeclarationTypeEnum.RECALCULATION));
        } else if (DocListTypeEnum.REGULAR_COMMITMENT.getTypeConst().equals(typeConst)) {
            declarationSubTypes.add(tabService.findDeclarationType(DeclarationTypeEnum.COMMITMENT));
        } else if (DocListTypeEnum.ADDITIONAL_COMMITMENT.getTypeConst().equals(typeConst)) {
            declarationSubTypes.add(tabService.findDeclarationType(DeclarationTypeEnum.COMMITMENT));
        }
        // Adds LIQUIDATION as a subtype because getDeclarationType reports only PRIMARY when both
        // flags are set.
        if (doc.isPrimary() && doc.isLiquidation()) {
            declarationSubTypes.add(tabService.findDeclarationType(DeclarationTypeEnum.LIQUIDATION));
        }
        return declarationSubTypes;
    }

    /**
     * The contract date tag is found through the transformation mapping for this document type and
     * parsed day.month.year with dots, as in 05.03.2015. A missing or blank value yields null.
     */
    @Override
    public Date getContractDate(DocListCommon doc) {
        Date contractDate = null;
        String contractDateStr = getTagValueByType(doc, TagEntryTypeEnum.CONTRACT_DATE);
        if (contractDateStr != null && contractDateStr.trim().length() > 0) {
            contractDate = DateUtil.parseDate(contractDateStr, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
        }
        return contractDate;
    }

    @Override
    public String getContractNumber(DocListCommon doc) {
        return getTagValueByType(doc, TagEntryTypeEnum.CONTRACT_NUM);
    }

    /**
     * Unlike the contract date, the notice date is read by a fixed NAT tag name, with no
     * transformation mapping involved.
     */
    @Override
    public Date getNoticeDate(DocListCommon doc) {
        Date noticeDate = null;
        String noticeDateStr = getTagValueByName(doc, TagEntryNameEnum.NOTICE_DATE.getNatTagName());
        if (noticeDateStr != null && noticeDateStr.trim().length() > 0) {
            noticeDate = DateUtil.parseDate(noticeDateStr, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
        }
        return noticeDate;
    }

    @Override
    public String getNoticeNumber(DocListCommon doc) {
        return getTagValueByName(doc, TagEntryNameEnum.NOTICE_NUMBER.getNatTagName());
    }

    /**
     * The document type must contain a dot. The characters between index 1 and the first dot form
     * the document number, so "D123.4" gives "123". Without a dot, indexOf returns -1 and
     * substring throws StringIndexOutOfBoundsException.
     */
    @Override
    public String getTagValueByType(DocListCommon doc, TagEntryTypeEnum tagType) {
        int delimiterIndex = doc.getDocType().indexOf(".");
        String docNum = doc.getDocType().substring(1, delimiterIndex);

        List<TransformTag> suitableTags = TransformationBinder.getTagsList(getEntityManager(), docNum, tagType);

        // A value is returned only when exactly one mapped tag exists. Zero tags, or several
        // ambiguous ones, give null, and the ambiguous case is only logged at debug level.
        if (!suitableTags.isEmpty()) {
            if (suitableTags.size() == 1) {
                // The document's XML text is parsed again on every call, so reading several tags
                // from one document parses it several times.
                return TagEntryFinder.getInstance().findEntryValue(
                        new InputSource(new StringReader(doc.getDocument())), suitableTags.get(0).getTagOld());
            } else {
                LOGGER.debug("  More than one tag with this name was found");
            }
        }
        return null;
    }

    /**
     * Reads the tag by its literal name straight from the document XML, with no mapping lookup.
     */
    @Override
    public String getTagValueByName(DocListCommon doc, String tagName) {
        return TagEntryFinder.getInstance()
                .findEntryValue(new InputSource(new StringReader(doc.getDocument())), tagName);
    }

    /**
     * A null status gives a null media type.
     */
    @Override
    public TabMediaType getMediaType(DocListCommon doc) {
        LOGGER.debug("Definig media type...");

        TabMediaType mediaType = null;
        if (doc.getStatus() != null) {
            // Index 3 of the status is checked first for floppy or internet. If neither matches,
            // index 2 is checked for paper or mail, and then index 4 for SGDS. Reaching the last
            // check requires a status of at least five characters, otherwise charAt throws.
            Character mediaSymbol = doc.getStatus().charAt(3);
            LOGGER.debug("  Input type char : {}", mediaSymbol);
            if (MediaTypeEnum.FLOPPY.getSymbol().equals(mediaSymbol)) {
                mediaType = getEntityManager().find(TabMediaType.class, MediaTypeEnum.FLOPPY.getMediaTypeId());
            } else if (MediaTypeEnum.INTERNET.getSymbol().equals(mediaSymbol)) {
                mediaType = getEntityManager().find(TabMediaType.class, MediaTypeEnum.INTERNET.getMediaTypeId());
            } else {
                mediaSymbol = doc.getStatus().charAt(2);
                LOGGER.debug("  Delivery type char : {}", mediaSymbol);
                if (MediaTypeEnum.PAPER.getSymbol().equals(mediaSymbol)) {
                    mediaType = getEntityManager().find(TabMediaType.class, MediaTypeEnum.PAPER.getMediaTypeId());
                } else if (MediaTypeEnum.MAIL.getSymbol().equals(mediaSymbol)) {
                    mediaType = getEntityManager().find(TabMediaType.class, MediaTypeEnum.MAIL.getMediaTypeId());
                } else {
                    mediaSymbol = doc.getStatus().charAt(4);
                    LOGGER.debug("  Sender type char : {}", mediaSymbol);
                    if (MediaTypeEnum.SGDS.getSymbol().equals(mediaSymbol)) {
                        mediaType = getEntityManager().find(TabMediaType.class, MediaTypeEnum.SGDS.getMediaTypeId());
                    }
                }
            }
        }
        LOGGER.debug("Definig media type... OK -> {}", mediaType);
        return mediaType;
    }

    /**
     * The terminal symbol at index 3 takes priority over the client symbol at index 4.
     */
    @Override
    public TabSenderType getSenderType(DocListCommon doc) {
        LOGGER.debug("Defining sender type...");

        TabSenderType senderType = null;
        if (doc.getStatus() != null) {
            Character senderSymbol = doc.getStatus().charAt(3);
            LOGGER.debug("  Input type char : {}", senderSymbol);
            if (SenderTypeEnum.SYMBOL_NAT_TERMINAL.equals(senderSymbol)) {
                senderType = getService(TabService.class).findDocSenderById(SenderTypeEnum.TERMINAL_NP);
            } else {
                senderSymbol = doc.getStatus().charAt(4);
                LOGGER.debug("  Sender type char : {}", senderSymbol);
                if (SenderTypeEnum.SYMBOL_NAT_CLIENTNP.equals(senderSymbol)) {
                    senderType = getService(TabService.class).findDocSenderById(SenderTypeEnum.CLIENT_NP);
                }
            }
        }
        // CLIENT_NI is the default when the status is null or neither symbol matches. This method
        // therefore returns null only if the reference lookup itself does.
        if (senderType == null) {
            senderType = getService(TabService.class).findDocSenderById(SenderTypeEnum.CLIENT_NI);
        }
        LOGGER.debug("Defining sender type... OK -> {}", senderType);
        return senderType;
    }

    /**
     * Reuses the media symbols. Floppy at index 3 means IMPORT, paper at index 2 means SCANER, and
     * anything else means MANUAL. An internet symbol at index 3 is not matched here, so it falls
     * through to the index 2 check. A null status gives null.
     */
    @Override
    public DocInputTypeEnum getInputType(DocListCommon doc) {
        LOGGER.debug("Defining input type...");
        DocInputTypeEnum inputType = null;
        if (doc.getStatus() != null) {
            Character inputSymbol = doc.getStatus().charAt(3);
            if (MediaTypeEnum.FLOPPY.getSymbol().equals(inputSymbol)) {
                inputType = DocInputTypeEnum.IMPORT;
            } else {
                inputSymbol = doc.getStatus().charAt(2);
                if (MediaTypeEnum.PAPER.getSymbol().equals(inputSymbol)) {
                    inputType = DocInputTypeEnum.SCANER;
                } else {
                    inputType = DocInputTypeEnum.MANUAL;
                }
            }
        }
        LOGGER.debug("Defining input type... OK -> {}", inputType);
        return inputType;
    }

    /**
     * No confirmation means the document is only ACCEPTED. A confirmation result above zero means
     * PROCESSED, while a null, zero or negative result means ERROR.
     */
    @Override
    public TabDocStatus getChargeDocStatus(ChargeDocConfirm docConfirm) {
        TabService tabService = getService(TabService.class);
        if (docConfirm != null) {
            if (docConfirm.getConfirmResult() != null && docConfirm.getConfirmResult() > 0) {
                return tabService.findDocStatusById(DocStatusEnum.PROCESSED);
            } else {
                return tabService.findDocStatusById(DocStatusEnum.ERROR);
            }
        }
        return tabService.findDocStatusById(DocStatusEnum.ACCEPTED);
    }

    /**
     * No confirmation means CREATED. Result 2 means partially passed, result 3 means fully passed,
     * and any other value means FAILED.
     */
    @Override
    public TabRegistryStatus getChargeRegStatus(ChargeRegConfirm regConfirm) {
        TabService tabService = getService(TabService.class);
        if (regConfirm != null) {
            if (regConfirm.getConfirmResult() == 2) {
                return tabService.findRegistryStatusById(RegistryStatusEnum.PARTIALLY_SPASED);
            } else if (regConfirm.getConfirmResult() == 3) {
                return tabService.findRegistryStatusById(RegistryStatusEnum.SPASED);
            }
            return tabService.findRegistryStatusById(RegistryStatusEnum.FAILED);
        }
        return tabService.findRegistryStatusById(RegistryStatusEnum.CREATED);
    }

    @Override
    public VatCertificateStatusEnum getVatCertificateStatus(VatCertificateGenericInfo certificateInfo)
            throws BusinessException {
        // Both characters are read before any branch, so the status must be non-null and at least
        // 11 characters long even when only the first character decides the result.
        final String status = certificateInfo.getStatus();
        final char firstChar = status.charAt(0);
        final char eleventhChar = status.charAt(10);
        // D means not valid and N means formed. F means valid unless the character at index 10 is
        // 'S', which marks it suspended. Any other first character is logged and yields null.
        if (firstChar == 'D') {
            return VatCertificateStatusEnum.NON_VALID;
        } else if (firstChar == 'F') {
            if (eleventhChar == 'S') {
                return VatCertificateStatusEnum.SUSPENDED;
            } else {
                return VatCertificateStatusEnum.IS_VALID;
            }
        } else if (firstChar == 'N') {
            return VatCertificateStatusEnum.FORMED;
        } else {
            LOGGER.debug("Unknown status for document");
        }
        return null;
    }

    @Override
    public VatCertificateDeliveryReasonEnum getVatCertificateDeliveryReason(
            VatCertificateGenericInfo certificateInfo) {
        // A null create reason gives null.
        CreateReasonTypeEnum createReason = certificateInfo.getCreateReason();
        if (createReason == null) {
            return null;
        }
        // A name change and a message from INIS both count as replacement for a name change.
        // Reasons not listed are logged as a warning and treated as ORDINAL rather than rejected.
        switch (createReason) {
            case ACCORDING_TO_APPLICATION_342:
                return VatCertificateDeliveryReasonEnum.ORDINAL;
            case ACCORDING_TO_NAME_CHANGE:
            case ACCORDING_TO_MESSAGE_FROM_INIS:
                return VatCertificateDeliveryReasonEnum.REPLCMNT_NAME_CHANGE;
            case ACCORDING_TO_APPLICATION_FOR_DUBLICATE:
                return VatCertificateDeliveryReasonEnum.REPLCMNT_LOSS;
            default:
                LOGGER.warn("Unknown VAT certificate delivery reason mapping: " + createReason.name());
                return VatCertificateDeliveryReasonEnum.ORDINAL;
        }
    }

    @Override
    public VatUnregReasonEnum getVatCertificateDismissReason(VatCertificateGenericInfo certificateInfo) {
        // A null close reason and NOT_CLOSED both give null, since neither represents a
        // deregistration.
        CloseReasonTypeEnum closeReasonType = certificateInfo.getCloseReason();
        if (closeReasonType == null) {
            return null;
        }
        switch (closeReasonType) {
            case ACCORDING_TO_APPLICATION_362:
                return VatUnregReasonEnum.PERSON_DECISION;
            case ACCORDING_TO_APPLICATION_372:
            case NAME_CHANGE:
                return VatUnregReasonEnum.NAT_CERT_CHANGE;
            case ANNULED_AFTER_INVENTORY:
            case FOR_HISTORY:
                return VatUnregReasonEnum.OTHER_FROM_NAT;
            case NOT_CLOSED:
                return null;
            // Any close reason not listed maps silently to the general INIS reason, with no
            // logging.
            default:
                return VatUnregReasonEnum.INIS_COMMON_REASON_REGISTRATION_CLOSED;
        }
    }

    @Override
    public VatRegistrationOperationEnum getVatOperationType(VatCertificateGenericInfo certificateInfo) {
        // An open suspension, with a suspension date and no resumption date, takes precedence over
        // whatever the status says.
        if (certificateInfo.getSuspensionDate() != null && certificateInfo.getResumptionDate() == null) {
            return VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_SUSPENDED;
        }
        if (certificateInfo.getStatus() != null) {
            char statusFlag = certificateInfo.getStatus().charAt(0);
            // F, D and N each decide the result directly. Other characters have no case and fall
            // through to the series check below.
            switch (statusFlag) {
                case 'F':
                    return VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_DELIVERED;
                case 'D':
                    return VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED;
                case 'N':
                    return VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_FORMED;
            }
            
        } else {
            LOGGER.warn("VAT certificate status from NAT system is empty");
        }
        String series = certificateInfo.getSeries();
        // Only NOT_CLOSED certificates reach the series test. The close-reason check
        // short-circuits first, so for them alone the series must be non-null and at least five
        // characters long.
        if (certificateInfo.getCloseReason() == CloseReasonTypeEnum.NOT_CLOSED && series.charAt(4) == '\0') {
            // The query gets the first three characters and everything from index 4 onward,
            // leaving out index 3. For "ABCDEFG" that is "ABC" and "EFG". Any matching record
            // makes this a replacement.
            List seriesDuplicates = getEntityManager().createNamedQuery("findVatCertificateInfoDuplicate")
                    .setParameter("seriesBegin", series.substring(0, 3))
                    .setParameter("seriesEnd", series.substring(4, series.length())).getResultList();
            if (!seriesDuplicates.isEmpty()) {
                return VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_REPLACED;
            }
        }
        
        // A certificate that passes none of the checks above cannot be classified, so callers must
        // be prepared for this runtime exception.
        throw new IllegalArgumentException("Operation type cannot be resolved for VAT certificate with ID: " + certificateInfo.getGlobalId());
    }

    /**
     * Shares one mapper with the VAT certificate overload so both sources classify payers the same
     * way.
     */
    @Override
    public TaxPayerTypeEnum getTaxPayerType(TaxPayerRegData tpRegData) {
        return getTaxPayerTypeInternal(tpRegData.getTaxPayerType());
    }

    /**
     * Both null and any value not listed fall back to NATURAL_PERSON, so the result is never null.
     */
    private TaxPayerTypeEnum getTaxPayerTypeInternal(
            com.epam.sono.migration.entity.enums.TaxPayerTypeEnum taxPayerType) {
        if (taxPayerType == null) {
            return TaxPayerTypeEnum.NATURAL_PERSON;
        }
        switch (taxPayerType) {
            case JURIDICAL_PERSON:
                return TaxPayerTypeEnum.JURIDICAL_PERSON;
            case NATURAL_PERSON:
                return TaxPayerTypeEnum.NATURAL_PERSON;
            default:
                return TaxPayerTypeEnum.NATURAL_PERSON;
        }
    }

    @Override
    public MonitoringTypeEnum getMonitoringType(MonitoringInfo monitoring) {
        // A null type, or any value besides regional and republican, gives null; only unknown
        // values are logged.
        com.epam.sono.migration.entity.enums.MonitoringTypeEnum monitoringType = monitoring.getMonitoringType();
        if (monitoringType == null) {
            return null;
        }
        switch (monitoringType) {
            case REGIONAL:
                return MonitoringTypeEnum.REGIONAL;
            case REPUBLICAN:
                return MonitoringTypeEnum.REPUBLICAN;
            default:
                LOGGER.warn("Unknown monitoring type encountered: " + monitoringType.name());
                return null;
        }
    }

    /**
     * Every payer is mapped to ACCORDING_TO_BUSINESS_PLACE, whatever data is passed.
     */
    @Override
    public InisRegistrationTypeEnum getInisRegistrationType(TaxPayerRegData taxPayerData) {
        return InisRegistrationTypeEnum.ACCORDING_TO_BUSINESS_PLACE;
    }

    @Override
    public TaxPayerTypeEnum getTaxPayerType(VatCertificateGenericInfo vatCertificate) {
        return getTaxPayerTypeInternal(vatCertificate.getTaxPayerType());
    }

    @Override
    public EEAgreementAnnulmntReasonDocEnum getEEAgreementAnnulmentType(DocListRegEE docList) {
        // Same split as the annulment event: a recorded reason means the payer asked for it.
        if (docList.getAgreementInfo().getAnnulmentDate() == null) {
            return null;
        }
        // With an annulment date set, a missing reason is treated as an INIS message.
        return docList.getAgreementInfo().getAnnulmentReason() != null
                ? EEAgreementAnnulmntReasonDocEnum.PAYER_STATEMENT : EEAgreementAnnulmntReasonDocEnum.INIS_MESSAGE;
    }

    @Override
    public EEAgreementKeyStatusEnum getEEAgreementKeyStatus(DocListRegEE docList) {
        // The first status character decides the key status: A gives EMPTY, C or R give
        // READY_TO_FORM, D gives ANNULED, and anything else gives null. A null or empty status
        // throws before any case is reached.
        switch (docList.getStatus().charAt(0)) {
            case 'A':
                return EEAgreementKeyStatusEnum.EMPTY;
            case 'C':
            case 'R':
                return EEAgreementKeyStatusEnum.READY_TO_FORM;
            case 'D':
                return EEAgreementKeyStatusEnum.ANNULED;
            default:
                return null;
        }
    }
}
