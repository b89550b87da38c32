/*
 * Turns the raw text of ingoing messages into entity graphs, picking a parser by a document-type
 * key. One instance is built eagerly when the class loads. Its constructor fills a map from type
 * keys to anonymous AbstractIngoingMessagesMapper subclasses, and getMapper hands back the mapper
 * stored under a key or throws a BusinessException. Each mapper calls the inherited six-argument
 * unmarshalNotice with a binding name, target class, flag, stylesheet path and schema path(s),
 * then walks the result and sets each child's back-reference to its parent. Most mappers then
 * build an insertion-ordered set of EISInGuid values from identifiers in the message and store it
 * on the returned entity.
 */
package com.epam.sono.business.server.impl.integration.mapper;

import com.epam.sono.business.entity.inis.liquidation.LiquidationRequest;
import com.epam.sono.business.entity.integration.ChargeCallbackConfirmItem;
import com.epam.sono.business.entity.integration.ChargeCallbackConfirmRegister;
import com.epam.sono.business.entity.integration.ChargeConfirmDocument;
import com.epam.sono.business.entity.integration.ChargeConfirmDocumentInfo;
import com.epam.sono.business.entity.integration.ChargeConfirmDocumentItem;
import com.epam.sono.business.entity.integration.ChargeConfirmDocumentTempItem;
import com.epam.sono.business.entity.integration.ChargeConfirmRegister;
import com.epam.sono.business.entity.integration.ChargeDocErrorItem;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.SuspensionConfirmRegister;
import com.epam.sono.business.entity.integration.egov.EgovEndProcessMessage;
import com.epam.sono.business.entity.integration.egov.EgovFnoDocumentMessage;
import com.epam.sono.business.entity.integration.history.ingoing.EISInGuid;
import com.epam.sono.business.entity.integration.ingoing.NoticeSNRErrors;
import com.epam.sono.business.entity.integration.ingoing.NoticeSNRFinish;
import com.epam.sono.business.entity.integration.ingoing.NoticeSNRStart;
import com.epam.sono.business.entity.integration.ingoing.SuspensionDebtConfirmRegister;
import com.epam.sono.business.entity.integration.ingoing.SuspensionEhdStatusResponse;
import com.epam.sono.business.entity.integration.ingoing.SuspensionEhdStatusResponseNotification;
import com.epam.sono.business.entity.integration.ingoing.SystemINISErrorDebt;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoData;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoDirector;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoFounder;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoPerson;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoRegister;
import com.epam.sono.business.entity.integration.ingoing.cits.CitsSaldoResponce;
import com.epam.sono.business.entity.integration.ingoing.cits.CitsSaldoResponceKBK;
import com.epam.sono.business.entity.integration.ingoing.debtforcertificate.DebtForCertificateKBKAmountsResponce;
import com.epam.sono.business.entity.integration.ingoing.debtforcertificate.DebtForCertificateResponce;
import com.epam.sono.business.entity.integration.ingoing.errorainfo.InisInErrorAinfoData;
import com.epam.sono.business.entity.integration.ingoing.errorainfo.InisInErrorAinfoPerson;
import com.epam.sono.business.entity.integration.ingoing.errorainfo.InisInErrorAinfoRegister;
import com.epam.sono.business.entity.integration.ingoing.patent.StmConfirm;
import com.epam.sono.business.entity.integration.ingoing.patent.StmDecision;
import com.epam.sono.business.entity.integration.ingoing.patent.StmPatent;
import com.epam.sono.business.entity.integration.ingoing.patent.StmRequest;
import com.epam.sono.business.entity.integration.ingoing.risk.EhdRiskDegree;
import com.epam.sono.business.entity.integration.ingoing.risk.EhdRiskRequest;
import com.epam.sono.business.entity.integration.ingoing.rnrefuse.InisRnRefuce;
import com.epam.sono.business.entity.integration.ingoing.vat.dereg.AbortRegistration;
import com.epam.sono.business.entity.integration.ingoing.vat.dereg.VatAbsentRequest;
import com.epam.sono.business.entity.integration.ingoing.vat.dereg.VatLiquidationRequest;
import com.epam.sono.business.entity.integration.outgoing.ibd.F328Response;
import com.epam.sono.business.entity.integration.registration.InisTaxPayerActivity;
import com.epam.sono.business.entity.integration.registration.InisTaxPayerAddress;
import com.epam.sono.business.entity.integration.registration.InisTaxPayerRegistration;
import com.epam.sono.business.entity.integration.registration.RequestInisTaxPayer;
import com.epam.sono.business.entity.integration.repayment.EknaCbc;
import com.epam.sono.business.entity.integration.repayment.EknaExecutor;
import com.epam.sono.business.entity.integration.repayment.EknaTaxInspector;
import com.epam.sono.business.entity.integration.repayment.RequestEhdRegister;
import com.epam.sono.business.entity.integration.repayment.RequestEknaBroadcastRegister;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditCancel;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditFinish;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditProlong;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditResume;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditStart;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditStop;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditSuspend;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeConfirm;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticePassword;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeReturn;
import com.epam.sono.business.entity.integration.repayment.RequestEknaRegister;
import com.epam.sono.business.entity.integration.repayment.RequestSonoEhdDataReport;
import com.epam.sono.business.entity.integration.reply.ReplyItem;
import com.epam.sono.business.entity.integration.reply.ReplyNotice;
import com.epam.sono.business.entity.integration.reply.ReplyRegister;
import com.epam.sono.business.entity.integration.vatReg.TaxPayerInactivityResponse;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.logging.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class IngoingMessagesMapperFactory {

    /**
     * Used only in getMapper, to log a document type that has no registered mapper just before the
     * exception is thrown.
     */
    private static final Logger LOGGER = Logger.getLogger(IngoingMessagesMapperFactory.class);

    /**
     * Stylesheet resource handed to almost every mapper. The egov FNO and EHD risk mappers pass
     * their own stylesheets instead, and the liquid-exists and IBD F328 mappers pass null together
     * with a false flag.
     */
    private static final String TRANSFORMER_FILE_PATH = "/ingoing/ingoing-messages-transformer.xsl";
    private static final String EGOV_FNO_DOCUMENT_XSLT = "/ingoing/egov-fno-document.xsl";
    /**
     * Binding name passed by every mapper except the EHD data-report mapper, which uses
     * EHD_BINDING_NAME, and the tax-mode STM request mapper, which uses STM_BINDING_NAME.
     */
    private static final String BINDING_NAME = "input_binding";
    private static final String STM_BINDING_NAME = "stm_request_input_binding";
    private static final String EHD_BINDING_NAME = "ehd_input_binding";
    /**
     * Eager singleton, built during class initialization, so the constructor and every mapper
     * factory method run once per class loader. LOGGER above is already set by then. The path
     * constants declared below are compile-time constants inlined at their uses, so their later
     * position never leaves them null inside the mappers.
     */
    private static IngoingMessagesMapperFactory factory = new IngoingMessagesMapperFactory();

    /**
     * Schema resource paths, each passed as the last unmarshalNotice argument of one or more
     * mappers; changing a path changes which schema that message type is checked against.
     */
    private static final String FMT_0000_XSD = "/xsd/fmt_0000.xsd";
    private static final String FMT_01_XSD = "/xsd/fmt_01.xsd";
    private static final String FMT_04_XSD = "/xsd/fmt_04.xsd";
    private static final String FMT_06_XSD = "/xsd/fmt_06.xsd";
    private static final String FMT_07_XSD = "/xsd/fmt_07.xsd";
    private static final String FMT_08_XSD = "/xsd/fmt_08.xsd";
    private static final String FMT_09_XSD = "/xsd/fmt_09.xsd";
    private static final String FMT_11_XSD = "/xsd/fmt_11.xsd";
    private static final String FMT_12_XSD = "/xsd/fmt_12.xsd";
    private static final String FMT_14_XSD = "/xsd/fmt_14.xsd";
    private static final String FMT_15_XSD = "/xsd/fmt_15.xsd";
    private static final String FMT_16_XSD = "/xsd/fmt_16.xsd";
    private static final String FMT_16_1_XSD = "/xsd/fmt_16_1.xsd";
    private static final String FMT_22_XSD = "/xsd/fmt_22.xsd";
    private static final String FMT_DEBT_XSD = "/xsd/fmt_debt.xsd";
    private static final String FMT_DEBT_INIS_XSD = "/xsd/fmt_debt_inis.xsd";
    private static final String FMT_STATUS_EHD_XSD = "/xsd/fmt_ehd_status_response.xsd";
    private static final String TAX_OBLIGATION_XSD = "/xsd/tax_obligation.xsd";
    private static final String NOTICE_SNR_XSD = "/xsd/notice_snr.xsd";
    private static final String FMT_25_XSD = "/xsd/fmt_25.xsd";
    private static final String DEBT_FOR_CERTIFICATE_XSD = "/xsd/citsSonoDebtForCertificate.xsd";
    private static final String ABORT_REGISTRATION_XSD = "/xsd/abort_reg_request.xsd";
    private static final String STM_REQUEST_XSD = "/xsd/stm_request.xsd";
    /**
     * Schema path for the liquid-exists mapper; it belongs to the schema group despite lacking the
     * _XSD suffix.
     */
    private static final String FMT_INIS_LIQ = "/xsd/fmt_inis_liq.xsd";
    private static final String RISK_DEGREE_EHD_XSD = "/xsd/risk_degree.xsd";
    /**
     * Stylesheet rather than a schema, used only by the EHD risk mapper in place of
     * TRANSFORMER_FILE_PATH.
     */
    private static final String EHD_RISK_DOCUMENT_XSLT = "/ingoing/ehd-risk-document.xsl";
    private static final String IBD_F328_RES = "/xsd/ibd_f328_res.xsd";

    /**
     * Every put calls a factory method anew, so each key gets its own mapper instance, even keys
     * that share a factory method such as the three STM keys. Keys are exact, case-sensitive
     * strings. Putting a key that is already present replaces the mapper stored before it.
     */
    private IngoingMessagesMapperFactory() {
        // The three EKNA keys differ in schema and entity: fmt_07 for notices, fmt_08 for replies
        // and fmt_09 for broadcast notices.
        mappersMap.put("ekna-notice", getEknaNoticeMapper());
        mappersMap.put("ekna-notice-reply", getEknaNoticeReplyMapper());
        mappersMap.put("ekna-broadcastnotice", getEknaBroadcastNoticeMapper());
        mappersMap.put("inisrk-tab-charge-confirms", getChargeConfirmsMapper());
        mappersMap.put("inis-tp-reg", getInisTaxPayerMapper());
        mappersMap.put("inis-tp-ainfo", getInisAbeyanceMapper());
        mappersMap.put("inis-tp-ainfo-error", getInisAinfoErrorMapper());
        mappersMap.put("inisrk-tab-charge-callback-confirm", getChargeCallbackConfirmMapper());
        mappersMap.put("rn-refuse", getInisRnRefuseMapper());
        mappersMap.put("ehd-data-report", getEhdMapper());
        // The printed form key uses the fmt_16_1 schema. The next three STM keys share the same
        // logic with the fmt_16 schema.
        mappersMap.put("STM_Form911_Printed", getStmMapperPrinted());
        mappersMap.put("STM_Condemn_Errors", getStmMapper());
        mappersMap.put("STM_Condemn_Sys_Errors", getStmMapper());
        mappersMap.put("STM_Form_Finish", getStmMapper());
        mappersMap.put("tp-inactivity-statuses-response", getInactivityMapper());
        // VAT and egov keys: BT_INIS_SONO_NOTIFY15 maps to VAT absent requests, and the two egov
        // keys map to FNO documents and end-of-process messages.
        mappersMap.put("BT_INIS_SONO_NOTIFY15", getVatAbsentRequestMapper());
        mappersMap.put("egov-fno-document", getEgovFnoDocumentMapper());
        mappersMap.put("egov-end-process", getEgovEndProcessMapper());
        mappersMap.put("inis-tp-liquidation", getVatLiquidationRequestMapper());
        // The normal and the error SNR responses are parsed by the same logic and schema into an
        // StmConfirm; which child sets are filled depends on the message content.
        mappersMap.put("STM_Notice_Response", getInisNoticeSNRMapper());
        mappersMap.put("STM_Notice_Error_Response", getInisNoticeSNRMapper());
        mappersMap.put("BT_CITS_SONO_ZVTUKN", getCitsSaldoResponceMapper());
        mappersMap.put("inis-tp-suspension-reply", getInisSuspensionMapper());
        // Key P1.33 selects the INIS debt-suspension confirmation mapper, which uses the
        // fmt_debt_inis schema.
        mappersMap.put("P1.33", getInisDebtMapper());
        mappersMap.put("inis-abort-registration", getAbortRegistrationMapper());
        mappersMap.put("BT_CITS_SONO_DEBTFORCERTIFICATERES", getDebtForCertificateResponceMapper());
        mappersMap.put("EHD_Notif", getEhdStatusMapper());
        // Tax_mode_info is the only key parsed with STM_BINDING_NAME.
        mappersMap.put("Tax_mode_info", getStmRequestMapper());
        mappersMap.put("inis-liquid-exists", getInisLiquidExistsMapper());
        mappersMap.put("IBD_f328", getIbdF328Mapper());
        mappersMap.put("BT_CITS_SONO_DEBTFORCERTIFICATERES", getDebtForCertificateResponceMapper());
        mappersMap.put("BT_EHD_SONO_SURREQ", getEhdRiskMapper());
    }

    /**
     * Returns the instance built at class load; there is no lazy creation, so every caller shares
     * the same map and mapper objects.
     */
    public static IngoingMessagesMapperFactory getInstance() {
        return factory;
    }

    /**
     * Instance field initializers run before the constructor body whatever their position in the
     * source, so this map already exists when the constructor starts putting into it. Only the
     * constructor writes to it; getMapper only reads.
     */
    @SuppressWarnings("rawtypes")
    private Map<String, IngoingMessagesMapper> mappersMap = new HashMap<>();

    /**
     * Returns the raw mapper type because the map holds mappers of many entity types; callers cast
     * the unmarshalled result to the entity they expect.
     */
    @SuppressWarnings("unchecked")
    public IngoingMessagesMapper getMapper(String documentType) throws BusinessException {
        // Looks up with containsKey first because no null mapper is ever stored. A null
        // documentType matches no key and falls through to the exception. For example, "EHD_Notif"
        // returns the EHD status mapper, while "ehd_notif" throws because matching is
        // case-sensitive.
        if (mappersMap.containsKey(documentType)) {
            return mappersMap.get(documentType);
        } else {
            LOGGER.error("Document type is not found in the mapping: " + documentType);
            // The exception carries a message key plus the document type rendered through
            // StringUtil.toString, so a null type can still appear in the message text.
            throw new BusinessException(ExceptionKeyHolder.MESSAGE_EIS_IN_DOCUMENT_TYPE_NOT_FOUND,
                    StringUtil.toString(documentType));
        }
    }

    /**
     * Parses P1.33 debt-suspension confirmations against the INIS debt schema and resets the
     * register status to 0.
     */
    private IngoingMessagesMapper getInisDebtMapper() {
        return new AbstractIngoingMessagesMapper<SuspensionDebtConfirmRegister>() {
            @Override
            public SuspensionDebtConfirmRegister unmarshalNotice(String notice) throws BusinessException {
                // A call with the same name inside the override resolves to the inherited
                // six-argument overload, not to this method, because the argument lists differ.
                SuspensionDebtConfirmRegister register = unmarshalNotice(notice, BINDING_NAME,
                        SuspensionDebtConfirmRegister.class, true, TRANSFORMER_FILE_PATH, FMT_DEBT_INIS_XSD);
                // Status is set after unmarshalling, so whatever status the text carried is
                // overwritten with 0.
                register.setStatus(0);
                // Both a null and an empty error collection skip the linking loop.
                if (register.getErrorsDebt() != null && !register.getErrorsDebt().isEmpty()) {
                    // The raw-Set double cast lets the error collection be iterated as
                    // SystemINISErrorDebt whatever its declared element type. An element of
                    // another type would throw ClassCastException here.
                    for (SystemINISErrorDebt systemINISErrorDebt : (Set<SystemINISErrorDebt>) (Set) register.getErrorsDebt()) {
                        systemINISErrorDebt.setRegister(register);
                    }
                }
                // LinkedHashSet keeps insertion order. Here the set holds a single entry built
                // from the register's messageId.
                Set<EISInGuid> guidSet = new LinkedHashSet<>();
                guidSet.add(new EISInGuid(SuspensionDebtConfirmRegister.class, "messageId", register.getMessageId(),
                        true));
                register.setGuidSet(guidSet);
                return register;
            }
        };
    }

    /**
     * Parses EHD status notifications and builds a one-line summary of every notification number
     * and date into notificationInfo.
     */
    private IngoingMessagesMapper getEhdStatusMapper() {
        return new AbstractIngoingMessagesMapper<SuspensionEhdStatusResponse>() {
            @Override
            public SuspensionEhdStatusResponse unmarshalNotice(String notice) throws BusinessException {
                SuspensionEhdStatusResponse response = unmarshalNotice(notice, BINDING_NAME,
                        SuspensionEhdStatusResponse.class, true, TRANSFORMER_FILE_PATH, FMT_STATUS_EHD_XSD);
                response.setStatus(0);
                // When the notification list is null, notificationInfo is left as unmarshalled. An
                // empty list yields an empty string.
                if (response.getNotifications() != null) {
                    StringBuilder sb = new StringBuilder();
                    // Each entry is written as its number, the literal " от " separator and the
                    // simpleFormat of its create date, with ", " before every entry except the
                    // first. Two notifications N1 and N2 give "N1 от d1, N2 от d2".
                    for (int i = 0; i < response.getNotifications().size(); i++) {
                        if (i != 0) {
                            sb.append(", ");
                        }
                        sb.append(response.getNotifications().get(i)
                                .getNotificationNumber());
                        sb.append(" от ");
                        sb.append(DateFormat.simpleFormat((response
                                .getNotifications().get(i)).getCreateDate()));
                    }
                    response.setNotificationInfo(sb.toString());
                }
                // As in the debt mapper, the guid set holds one entry built from the response's
                // messageId.
                Set<EISInGuid> guidSet = new LinkedHashSet<>();
                guidSet.add(new EISInGuid(SuspensionDebtConfirmRegister.class, "messageId", response.getMessageId(),
                        true));
                response.setGuidSet(guidSet);
                return response;
            }
        };
    }

    /**
     * Parses EKNA notices with the fmt_07 schema and links confirm, password and return items to
     * their register.
     */
    private IngoingMessagesMapper<RequestEknaRegister> getEknaNoticeMapper() {
        return new AbstractIngoingMessagesMapper<RequestEknaRegister>() {
            @Override
            public RequestEknaRegister unmarshalNotice(String notice) throws BusinessException {
                RequestEknaRegister register = unmarshalNotice(notice, BINDING_NAME, RequestEknaRegister.class, true,
                        TRANSFORMER_FILE_PATH, FMT_07_XSD);
                // The register's listId goes in first, followed by one itemId guid per confirm,
                // password and return item, in that order. The insertion order is kept by
                // LinkedHashSet.
                Set<EISInGuid> guidSet = new LinkedHashSet<>();
                guidSet.add(new EISInGuid(RequestEknaRegister.class, "listId", register.getListId(), true));
                // Each of the three child sets is optional; a null set contributes neither
                // back-links nor guids.
                if (register.getNoticeConfirmSet() != null) {
                    for (RequestEknaNoticeConfirm noticeConfirm : register.getNoticeConfirmSet()) {
                        noticeConfirm.setRegister(register);
                        guidSet.add(new EISInGuid(RequestEknaNoticeConfirm.class, "itemId",
                                noticeConfirm.getItemId(), false));
                    }
                }
                if (register.getNoticePasswordSet() != null) {
                    for (RequestEknaNoticePassword noticePassword : register.getNoticePasswordSet()) {
                        noticePassword.setRegister(register);
                        guidSet.add(new EISInGuid(RequestEknaNoticePassword.class, "itemId",
                                noticePassword.getItemId(), false));
                    }
                }
                if (register.getNoticeReturnSet() != null) {
                    for (RequestEknaNoticeReturn noticeReturn : register.getNoticeReturnSet()) {
                        noticeReturn.setRegister(register);
                        guidSet.add(new EISInGuid(RequestEknaNoticeReturn.class, "itemId",
                                noticeReturn.getItemId(), false));
                    }
                }
                register.setGuidSet(guidSet);
                return register;
            }
        };
    }

    /**
     * Parses EKNA notice replies (fmt_08) into a register, its notices and each notice's items.
     */
    private IngoingMessagesMapper getEknaNoticeReplyMapper() {
        return new AbstractIngoingMessagesMapper<ReplyRegister>() {
            @Override
            public ReplyRegister unmarshalNotice(String notice) throws BusinessException {
                ReplyRegister register = unmarshalNotice(notice, BINDING_NAME, ReplyRegister.class, true,
                        TRANSFORMER_FILE_PATH, FMT_08_XSD);
                Set<EISInGuid> guidSet = new LinkedHashSet<>();
                // The register's own itemId is the first guid; each notice then adds its
                // receivedId through the two-argument EISInGuid constructor.
                guidSet.add(new EISInGuid(ReplyRegister.class, "itemId", register.getItemId(), false));
                if (register.getNoticeSet() != null) {
                    for (ReplyNotice replyNotice : register.getNoticeSet()) {
                        // Items are linked to their notice before the notice is linked to the
                        // register; the loop runs for every notice in a non-null notice set.
                        for (ReplyItem replyItem : replyNotice.getItemSet()) {
                            replyItem.setNotice(replyNotice);
                        }
                        replyNotice.setRegister(register);
                        guidSet.add(new EISInGuid(replyNotice.getReceivedId(), false));
                    }
                }
                register.setGuidSet(guidSet);
                return register;
            }
        };
    }

    /**
     * Parses the liquid-exists request with a false flag and a null stylesheet, so only the
     * FMT_INIS_LIQ schema path is given.
     */
    private IngoingMessagesMapper getInisLiquidExistsMapper() {
        return new AbstractIngoingMessagesMapper<LiquidationRequest>() {
            @Override
            public LiquidationRequest unmarshalNotice(String notice) throws BusinessException {
                LiquidationRequest request = unmarshalNotice(notice, BINDING_NAME, LiquidationRequest.class, false,
                        null, FMT_INIS_LIQ);
                // This entity takes an enum status, IS_TOTALLY_NEW, instead of the integer 0 used
                // by the register-style mappers.
                request.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
                Set<EISInGuid> guidSet = new LinkedHashSet<>();
                guidSet.add(new EISInGuid(LiquidationRequest.class, "requestId", request.getRequestId(), true));
                request.setGuidSet(guidSet);
                return request;
            }
        };
    }

    /**
     * Parses broadcast notices (fmt_09) holding seven kinds of audit notice, each linked to the
     * register and contributing one itemId guid.
     */
    private IngoingMessagesMapper getEknaBroadcastNoticeMapper() {
        return new AbstractIngoingMessagesMapper<RequestEknaBroadcastRegister>() {
            @Override
            public RequestEknaBroadcastRegister unmarshalNotice(String notice) throws BusinessException {
                RequestEknaBroadcastRegister register = unmarshalNotice(notice, BINDING_NAME,
                        RequestEknaBroadcastRegister.class, true, TRANSFORMER_FILE_PATH, FMT_09_XSD);
                Set<EISInGuid> guidSet = new LinkedHashSet<>();
                guidSet.add(new EISInGuid(RequestEknaBroadcastRegister.class, "listId", register.getListId(), true));
                // Audit-start notices need more than a back-link: their CBC entries are tied to
                // the notice, and executor rows are built from the notice's inspectors.
                if (register.getNoticeAuditStartSet() != null) {
                    for (RequestEknaNoticeAuditStart noticeAuditStart : register.getNoticeAuditStartSet()) {
                        if (noticeAuditStart.getCbcSet() != null) {
                            for (EknaCbc cbc : noticeAuditStart.getCbcSet()) {
                                cbc.setNoticeAuditStart(noticeAuditStart);
                            }
                        }
                        guidSet.add(new EISInGuid(RequestEknaNoticeAuditStart.class, "itemId",
                                noticeAuditStart.getItemId(), false));
                        // The notice is linked to the register after its guid is added; only the
                        // guid order matters for the set.
                        noticeAuditStart.setRegister(register);
                        // The executor set always gets a crucial executor built from
                        // getCrusialTaxInspector, added even when that inspector is null. One
                        // non-crucial executor follows for each entry of the inspector set. With
                        // two inspectors that makes three add calls; how many survive depends on
                        // EknaExecutor equality in this HashSet.
                        Set<EknaExecutor> executorSet = new HashSet<>();
                        EknaExecutor executor = new EknaExecutor();
                        executor.setNoticeAuditStart(noticeAuditStart);
                        executor.setTaxInspector(noticeAuditStart.getCrusialTaxInspector());
                        executor.setCrucial(true);
                        executorSet.add(executor);
                        if (noticeAuditStart.getTaxInspectorSet() != null) {
                            for (EknaTaxInspector taxInspector : noticeAuditStart.getTaxInspectorSet()) {
                                executor = new EknaExecutor();
                                executor.setNoticeAuditStart(noticeAuditStart);
                                executor.setTaxInspector(taxInspector);
                                executor.setCrucial(false);
                                executorSet.add(executor);
                            }
                        }
                        // Replaces any executor set the notice held after unmarshalling with the
                        // one built here.
                        noticeAuditStart.setExecutorSet(executorSet);
                    }
                }
                // The remaining six notice kinds (prolong, finish, cancel, resume, stop, suspend)
                // share one pattern: skip a null set, otherwise link each notice to the register
                // and add its itemId as a guid.
                if (register.getNoticeAuditProlongSet() != null) {
                    for (RequestEknaNoticeAuditProlong noticeAuditProlong : register.getNoticeAuditProlongSet()) {
                        noticeAuditProlong.setRegister(register);
                        guidSet.add(new EISInGuid(RequestEknaNoticeAuditProlong.class, "itemId",
                                noticeAuditProlong.getItemId(), false));
                    }
                }
                if (register.getNoticeAuditFinishSet() != null) {
                    for (RequestEknaNoticeAuditFinish noticeAuditFinish : register.getNoticeAuditFinishSet()) {
                        noticeAuditFinish.setRegister(register);
                        guidSet.add(new EISInGuid(RequestEknaNoticeAuditFinish.class, "itemId",
                                noticeAuditFinish.getItemId(), false));
                    }
                }
                if (register.getNoticeAuditCancelSet() != null) {
                    for (RequestEknaNoticeAuditCancel noticeAuditCancel : register.getNoticeAuditCancelSet()) {
                        noticeAuditCancel.setRegister(register);
                        guidSet.add(new EISInGuid(RequestEknaNoticeAuditCancel.class, "itemId",
                                noticeAuditCancel.getItemId(), false));
                    }
                }
                if (register.getNoticeAuditResumeSet() != null) {
                    for (RequestEknaNoticeAuditResume noticeAuditResume : register.getNoticeAuditResumeSet()) {
                        noticeAuditResume.setRegister(register);
                        guidSet.add(new EISInGuid(RequestEknaNoticeAuditResume.class, "itemId",
                                noticeAuditResume.getItemId(), false));
                    }
                }
                if (register.getNoticeAuditStopSet() != null) {
                    for (RequestEknaNoticeAuditStop noticeAuditStop : register.getNoticeAuditStopSet()) {
                        noticeAuditStop.setRegister(register);
                        guidSet.add(new EISInGuid(RequestEknaNoticeAuditStop.class, "itemId",
                                noticeAuditStop.getItemId(), false));
                    }
                }
                if (register.getNoticeAuditSuspendSet() != null) {
                    for (RequestEknaNoticeAuditSuspend noticeAuditSuspend : register.getNoticeAuditSuspendSet()) {
                        noticeAuditSuspend.setRegister(register);
                        guidSet.add(new EISInGuid(RequestEknaNoticeAuditSuspend.class, "itemId",
                                noticeAuditSuspend.getItemId(), false));
                    }
                }
                register.setGuidSet(guidSet);
                return register;
            }
        };
    }

    /**
     * Parses charge confirmations (fmt_04) into a three-level graph: register, documents, and each
     * document's items, info block and error items.
     */
    private IngoingMessagesMapper getChargeConfirmsMapper() {
        return new AbstractIngoingMessagesMapper<ChargeConfirmRegister>() {
            @Override
            public ChargeConfirmRegister unmarshalNotice(String notice) throws BusinessException {
                ChargeConfirmRegister register = unmarshalNotice(notice, BINDING_NAME, ChargeConfirmRegister.class,
                        true, TRANSFORMER_FILE_PATH, FMT_04_XSD);
                // The status is reset to 0 before the child walk, overriding any value from the
                // text.
                register.setStatus(0);
                if (register.getChargeConfirmDocumentSet() != null) {
                    for (ChargeConfirmDocument chargeConfirmDocument : register.getChargeConfirmDocumentSet()) {
                        chargeConfirmDocument.setRegister(register);
                        if (chargeConfirmDocument.getChargeConfirmDocumentItemSet() != null) {
                            for (ChargeConfirmDocumentItem chargeConfirmDocumentItem : chargeConfirmDocument
                                    .getChargeConfirmDocumentItemSet()) {
                                chargeConfirmDocumentItem.setDocument(chargeConfirmDocument);
                            }
                        }
                        // The info block is one-to-one with its document and has its own set of
                        // temporary items, which are linked to the info block, not to the
                        // document.
                        if (chargeConfirmDocument.getDocumentInfo() != null) {
                            ChargeConfirmDocumentInfo documentInfo = chargeConfirmDocument.getDocumentInfo();
                            documentInfo.setDocument(chargeConfirmDocument);
                            if (documentInfo.getChargeConfirmDocumentTempItemSet() != null) {
                                for (ChargeConfirmDocumentTempItem chargeConfirmDocumentTempItem : documentInfo
                                        .getChargeConfirmDocumentTempItemSet()) {
                                    chargeConfirmDocumentTempItem.setDocumentInfo(documentInfo);
                                }
                            }
                        }
                        if (chargeConfirmDocument.getChargeDocErrorItemSet() != null) {
                            for (ChargeDocErrorItem chargeDocErrorItem : chargeConfirmDocument
                                    .getChargeDocErrorItemSet()) {
                                chargeDocErrorItem.setDocument(chargeConfirmDocument);
                            }
                        }
                    }
                }
                // Only the register's itemId becomes a guid; documents and items add none, however
                // many there are.
                Set<EISInGuid> guidSet = new LinkedHashSet<>();
                guidSet.add(new EISInGuid(ChargeConfirmRegister.class, "itemId", register.getItemId(), true));
                register.setGuidSet(guidSet);
                return register;
            }
        };
    }

    /**
     * Parses suspension replies against the fmt_0000 schema; there is no child graph, so only the
     * status and a messageId guid are set.
     */
    private IngoingMessagesMapper getInisSuspensionMapper() {
        return new AbstractIngoingMessagesMapper<SuspensionConfirmRegister>() {
            @Override
            public SuspensionConfirmRegister unmarshalNotice(String notice) throws BusinessException {
                SuspensionConfirmRegister register = unmarshalNotice(notice, BINDING_NAME,
                        SuspensionConfirmRegister.class, true, TRANSFORMER_FILE_PATH, FMT_0000_XSD);
                register.setStatus(0);
                Set<EISInGuid> guidSet = new LinkedHashSet<>();
                guidSet.add(new EISInGuid(SuspensionConfirmRegister.class, "messageId", register.getMessageId(), true));
                register.setGuidSet(guidSet);
                return register;
            }
        };
    }

    /**
     * Parses taxpayer registration messages (fmt_01) and links registrations, activities and
     * addresses back to the taxpayer.
     */
    private IngoingMessagesMapper<RequestInisTaxPayer> getInisTaxPayerMapper() {
        return new AbstractIngoingMessagesMapper<RequestInisTaxPayer>() {
            @Override
            public RequestInisTaxPayer unmarshalNotice(String notice) throws BusinessException {
                RequestInisTaxPayer taxPayer = unmarshalNotice(notice, BINDING_NAME, RequestInisTaxPayer.class, true,
                        TRANSFORMER_FILE_PATH, FMT_01_XSD);
                // Each of the three child sets may be null independently; only non-null ones are
                // walked.
                if (taxPayer.getRegistrationSet() != null) {
                    for (InisTaxPayerRegistration registration : taxPayer.getRegistrationSet()) {
                        registration.setTaxPayer(taxPayer);
                    }
                }

                if (taxPayer.getActivitySet() != null) {
                    for (InisTaxPayerActivity activity : taxPayer.getActivitySet()) {
                        activity.setTaxPayer(taxPayer);
                    }
                }

                if (taxPayer.getAddressSet() != null) {
                    for (InisTaxPayerAddress address : taxPayer.getAddressSet()) {
                        address.setTaxPayer(taxPayer);
                    }
                }
                // The taxpayer's itemId is the only guid.
                Set<EISInGuid> guidSet = new LinkedHashSet<>();
                guidSet.add(new EISInGuid(RequestInisTaxPayer.class, "itemId", taxPayer.getItemId(), true));
                taxPayer.setGuidSet(guidSet);
                return taxPayer;
            }
        };
    }

    /**
     * Parses ainfo registers (fmt_11). Unlike most mappers, it adds no register-level guid: the
     * set holds one guid per data element across all persons.
     */
    private IngoingMessagesMapper<InisInAinfoRegister> getInisAbeyanceMapper() {
        return new AbstractIngoingMessagesMapper<InisInAinfoRegister>() {
            @Override
            public InisInAinfoRegister unmarshalNotice(String notice) throws BusinessException {
                InisInAinfoRegister register = unmarshalNotice(notice, BINDING_NAME, InisInAinfoRegister.class, true,
                        TRANSFORMER_FILE_PATH, FMT_11_XSD);
                Set<EISInGuid> guidSet = new LinkedHashSet<>();
                // A null or empty person set leaves the guid set empty, yet an empty set is still
                // stored on the register.
                if (register.getPersonSet() != null) {
                    for (InisInAinfoPerson person : register.getPersonSet()) {
                        person.setRegister(register);
                        if (person.getDataSet() != null) {
                            for (InisInAinfoData data : person.getDataSet()) {
                                data.setPerson(person);
                                // The two-argument constructor takes the data element's guid
                                // directly; directors and founders below get back-links but add no
                                // guids.
                                guidSet.add(new EISInGuid(data.getGuid(), false));
                            }
                        }
                        if (person.getDirectors() != null) {
                            for (InisInAinfoDirector director : person.getDirectors()) {
                                director.setPerson(person);
                            }
                        }
                        if (person.getFounders() != null) {
                            for (InisInAinfoFounder founder : person.getFounders()) {
                                founder.setPerson(person);
                            }
                        }
                    }
                }
                register.setGuidSet(guidSet);
                return register;
            }
        };
    }

    /**
     * Parses ainfo error registers (fmt_12) the same way as the ainfo mapper, but its persons
     * carry only data elements, each adding its guid.
     */
    private IngoingMessagesMapper<InisInErrorAinfoRegister> getInisAinfoErrorMapper() {
        return new AbstractIngoingMessagesMapper<InisInErrorAinfoRegister>() {
            @Override
            public InisInErrorAinfoRegister unmarshalNotice(String notice) throws BusinessException {
                InisInErrorAinfoRegister register = unmarshalNotice(notice, BINDING_NAME, InisInErrorAinfoRegister.class, true,
                        TRANSFORMER_FILE_PATH, FMT_12_XSD);
                Set<EISInGuid> guidSet = new LinkedHashSet<>();
                if (register.getPersonSet() != null) {
                    for (InisInErrorAinfoPerson person : register.getPersonSet()) {
                        person.setRegister(register);
                        if (person.getDataSet() != null) {
                            for (InisInErrorAinfoData data : person.getDataSet()) {
                                data.setPerson(person);
                                guidSet.add(new EISInGuid(data.getGuid(), false));
                            }
                        }
                    }
                }
                register.setGuidSet(guidSet);
                return register;
            }
        };
    }

    /**
     * Parses charge callback confirmations (fmt_06) with the register's transportId as the first
     * guid, followed by each item's chargeDocId.
     */
    private IngoingMessagesMapper<ChargeCallbackConfirmRegister> getChargeCallbackConfirmMapper() {
        return new AbstractIngoingMessagesMapper<ChargeCallbackConfirmRegister>() {
            @Override
            public ChargeCallbackConfirmRegister unmarshalNotice(String notice) throws BusinessException {
                ChargeCallbackConfirmRegister register = unmarshalNotice(notice, BINDING_NAME,
                        ChargeCallbackConfirmRegister.class, true, TRANSFORMER_FILE_PATH, FMT_06_XSD);
                Set<EISInGuid> guidSet = new LinkedHashSet<>();
                guidSet.add(new EISInGuid(ChargeCallbackConfirmRegister.class, "transportId", register.getTransportId(),
                        true));
                // The status is set to 0 only when the item set is present; with a null item set
                // the status stays as unmarshalled and only the transportId guid is stored.
                if (register.getChargeCallbackConfirmItemSet() != null) {
                    register.setStatus(0);
                    for (ChargeCallbackConfirmItem item : register.getChargeCallbackConfirmItemSet()) {
                        item.setRegister(register);
                        guidSet.add(new EISInGuid(ChargeCallbackConfirmItem.class, "chargeDocId", item.getChargeDocId(),
                                false));
                    }
                }
                register.setGuidSet(guidSet);
                return register;
            }
        };
    }

    /**
     * Parses refusal messages (fmt_14) into a flat entity with a transportId guid, built with a
     * false flag where the callback mapper uses true.
     */
    private IngoingMessagesMapper<InisRnRefuce> getInisRnRefuseMapper() {
        return new AbstractIngoingMessagesMapper<InisRnRefuce>() {
            @Override
            public InisRnRefuce unmarshalNotice(String notice) throws BusinessException {
                InisRnRefuce register = unmarshalNotice(notice, BINDING_NAME, InisRnRefuce.class, true,
                        TRANSFORMER_FILE_PATH, FMT_14_XSD);
                Set<EISInGuid> guidSet = new LinkedHashSet<>();
                guidSet.add(new EISInGuid(InisRnRefuce.class, "transportId", register.getTransportId(), false));
                register.setGuidSet(guidSet);
                return register;
            }
        };
    }

    /**
     * Parses EHD data reports with EHD_BINDING_NAME and the tax-obligation schema. It links each
     * data report to its register and, unlike most mappers, does not call setGuidSet.
     */
    private IngoingMessagesMapper<RequestEhdRegister> getEhdMapper() {
        return new AbstractIngoingMessagesMapper<RequestEhdRegister>() {
            @Override
            public RequestEhdRegister unmarshalNotice(String notice) throws BusinessException {
                RequestEhdRegister register = unmarshalNotice(notice, EHD_BINDING_NAME, RequestEhdRegister.class, true,
                        TRANSFORMER_FILE_PATH, TAX_OBLIGATION_XSD);
                // The loop runs over getSonoEhdDataReport directly; there is no null check on the
                // collection, unlike the other mappers.
                for (RequestSonoEhdDataReport dataReport : register.getSonoEhdDataReport()) {
                    dataReport.setRegister(register);
                }
                return register;
            }
        };
    }

    /**
     * Shares the body of getStmMapper except for the schema, fmt_16_1 instead of fmt_16; a change
     * to one usually belongs in both.
     */
    private IngoingMessagesMapper getStmMapperPrinted() {
        return new AbstractIngoingMessagesMapper<StmConfirm>() {
            @Override
            public StmConfirm unmarshalNotice(String notice) throws BusinessException {
                StmConfirm stmConfirm = unmarshalNotice(notice, BINDING_NAME, StmConfirm.class, true,
                        TRANSFORMER_FILE_PATH, FMT_16_1_XSD);
                stmConfirm.setStatus(0);
                // Decision and patent are optional single children; each is linked back to the
                // confirm only when present.
                if (stmConfirm.getStmDecision() != null) {
                    StmDecision stmDecision = stmConfirm.getStmDecision();
                    stmDecision.setConfirm(stmConfirm);
                }
                if (stmConfirm.getStmPatent() != null) {
                    StmPatent stmPatent = stmConfirm.getStmPatent();
                    stmPatent.setConfirm(stmConfirm);
                }
                // The confirm's messageId is the sole guid.
                Set<EISInGuid> guidSet = new LinkedHashSet<>();
                guidSet.add(new EISInGuid(StmConfirm.class, "messageId", stmConfirm.getMessageId(), true));
                stmConfirm.setGuidSet(guidSet);
                return stmConfirm;
            }

        };
    }

    /**
     * Used for the STM error, system-error and finish keys; each key has its own instance built by
     * this method.
     */
    private IngoingMessagesMapper getStmMapper() {
        return new AbstractIngoingMessagesMapper<StmConfirm>() {
            @Override
            public StmConfirm unmarshalNotice(String notice) throws BusinessException {
                StmConfirm stmConfirm = unmarshalNotice(notice, BINDING_NAME, StmConfirm.class, true,
                        TRANSFORMER_FILE_PATH, FMT_16_XSD);
                // Status 0 overrides any unmarshalled value, as in the printed-form mapper.
                stmConfirm.setStatus(0);
                if (stmConfirm.getStmDecision() != null) {
                    StmDecision stmDecision = stmConfirm.getStmDecision();
                    stmDecision.setConfirm(stmConfirm);
                }
                if (stmConfirm.getStmPatent() != null) {
                    StmPatent stmPatent = stmConfirm.getStmPatent();
                    stmPatent.setConfirm(stmConfirm);
                }
                Set<EISInGuid> guidSet = new LinkedHashSet<>();
                guidSet.add(new EISInGuid(StmConfirm.class, "messageId", stmConfirm.getMessageId(), true));
                stmConfirm.setGuidSet(guidSet);
                return stmConfirm;
            }

        };
    }

    /**
     * Parses inactivity-status responses (fmt_22); the response's own guid field becomes its
     * EISInGuid.
     */
    private IngoingMessagesMapper<TaxPayerInactivityResponse> getInactivityMapper() {
        return new AbstractIngoingMessagesMapper<TaxPayerInactivityResponse>() {
            @Override
            public TaxPayerInactivityResponse unmarshalNotice(String notice) throws BusinessException {
                TaxPayerInactivityResponse response = unmarshalNotice(notice, BINDING_NAME,
                        TaxPayerInactivityResponse.class, true, TRANSFORMER_FILE_PATH, FMT_22_XSD);
                Set<EISInGuid> guidSet = new LinkedHashSet<>();
                guidSet.add(new EISInGuid(TaxPayerInactivityResponse.class, "guid", response.getGuid(), true));
                response.setGuidSet(guidSet);
                return response;
            }
        };
    }

    /**
     * Parses VAT absent requests (fmt_15) with one messageId guid built with a false flag.
     */
    private IngoingMessagesMapper getVatAbsentRequestMapper() {
        return new AbstractIngoingMessagesMapper<VatAbsentRequest>() {
            @Override
            public VatAbsentRequest unmarshalNotice(String notice) throws BusinessException {
                VatAbsentRequest request = unmarshalNotice(notice, BINDING_NAME, VatAbsentRequest.class, true,
                        TRANSFORMER_FILE_PATH, FMT_15_XSD);
                Set<EISInGuid> guidSet = new LinkedHashSet<>();
                guidSet.add(new EISInGuid(VatAbsentRequest.class, "messageId", request.getMessageId(), false));
                request.setGuidSet(guidSet);
                return request;
            }
        };
    }

    /**
     * Parses egov FNO documents with their own stylesheet and no schema. The (String[]) null cast
     * passes a null varargs array rather than an array holding one null element.
     */
    private IngoingMessagesMapper getEgovFnoDocumentMapper() {
        return new AbstractIngoingMessagesMapper<EgovFnoDocumentMessage>() {
            @Override
            public EgovFnoDocumentMessage unmarshalNotice(String notice) throws BusinessException {
                EgovFnoDocumentMessage message = unmarshalNotice(notice, BINDING_NAME, EgovFnoDocumentMessage.class, true,
                        EGOV_FNO_DOCUMENT_XSLT, (String[]) null);
                Set<EISInGuid> guidSet = new LinkedHashSet<>();
                // Three guids come from the system info block, identified by dotted property
                // paths: message id, chain id and request number, in that order. getSystemInfo
                // must return non-null here, or the first call throws NullPointerException.
                guidSet.add(new EISInGuid(EgovFnoDocumentMessage.class, "systemInfo.messageId",
                        message.getSystemInfo().getMessageId(), false));
                guidSet.add(new EISInGuid(EgovFnoDocumentMessage.class, "systemInfo.chainId",
                        message.getSystemInfo().getChainId(), false));
                guidSet.add(new EISInGuid(EgovFnoDocumentMessage.class, "systemInfo.requestNumber",
                        message.getSystemInfo().getRequestNumber(), false));
                message.setGuidSet(guidSet);
                return message;
            }
        };
    }

    /**
     * Reads the CITS ready flag from server configuration. It returns true only for the exact
     * string "1"; any other value, a null, or any exception while reading gives false.
     */
    private boolean isCitsReady() {
        try {
            return "1".equals(Configurator.getConfiguration(ServerConfiguration.class)
                    .getParameter(ServerConfiguration.ServerConfigurationParameter.CITS_READY_FLAG));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shared by the normal and the error SNR response keys. It parses against the SNR schema into
     * an StmConfirm and links the errors, finish and start child sets, each skipped when null.
     */
    private IngoingMessagesMapper getInisNoticeSNRMapper() {

        return new AbstractIngoingMessagesMapper<StmConfirm>() {
            @Override
            public StmConfirm unmarshalNotice(String notice) throws BusinessException {
                StmConfirm register = unmarshalNotice(notice, BINDING_NAME, StmConfirm.class, true,
                        TRANSFORMER_FILE_PATH, NOTICE_SNR_XSD);
                // Status 0 is set before the child walk, the same as in the other StmConfirm
                // mappers.
                register.setStatus(0);
                if (register.getNoticeSNRErrors() != null) {
                    for (NoticeSNRErrors noticeSNRError : register.getNoticeSNRErrors()) {
                        noticeSNRError.setRegister(register);
                    }
                }
                if (register.getNoticeSNRFinish() != null) {
                    for (NoticeSNRFinish noticeSNRFinish : register.getNoticeSNRFinish()) {
                        noticeSNRFinish.setRegister(register);
                    }
                }
                if (register.getNoticeSNRStart() != null) {
                    for (NoticeSNRStart noticeSNRStart : register.getNoticeSNRStart()) {
                        noticeSNRStart.setRegister(register);
                    }
                }
                // Only the messageId becomes a guid, whichever child sets the message carried.
                Set<EISInGuid> guidSet = new LinkedHashSet<>();
                guidSet.add(new EISInGuid(StmConfirm.class, "messageId", register.getMessageId(), true));
                register.setGuidSet(guidSet);
                return register;
            }
        };
    }

    /**
     * Parses egov end-of-process messages with the standard stylesheet and, through the (String[])
     * null cast, a null schema array.
     */
    private IngoingMessagesMapper getEgovEndProcessMapper() {
        return new AbstractIngoingMessagesMapper<EgovEndProcessMessage>() {
            @Override
            public EgovEndProcessMessage unmarshalNotice(String notice) throws BusinessException {
                EgovEndProcessMessage message = unmarshalNotice(notice, BINDING_NAME, EgovEndProcessMessage.class,
                        true, TRANSFORMER_FILE_PATH, (String[]) null);
                Set<EISInGuid> guidSet = new LinkedHashSet<>();
                // One guid, keyed by the dotted path systemInfo.messageId, so the system info
                // block must be present.
                guidSet.add(new EISInGuid(EgovEndProcessMessage.class, "systemInfo.messageId",
                        message.getSystemInfo().getMessageId(), false));
                message.setGuidSet(guidSet);
                return message;
            }
        };
    }

    /**
     * Parses CITS balance responses. The (String) null cast passes a one-element varargs array
     * holding null, which differs from the (String[]) null passed by the egov mappers.
     */
    private IngoingMessagesMapper<CitsSaldoResponce> getCitsSaldoResponceMapper() {
        return new AbstractIngoingMessagesMapper<CitsSaldoResponce>() {
            @Override
            public CitsSaldoResponce unmarshalNotice(String notice) throws BusinessException {
                CitsSaldoResponce retVal = unmarshalNotice(notice, BINDING_NAME, CitsSaldoResponce.class, true,
                        TRANSFORMER_FILE_PATH, (String) null);
                Set<EISInGuid> guidSet = new LinkedHashSet<>();
                // The guid set is stored before the amounts are linked; neither step depends on
                // the other, so the order is free.
                guidSet.add(new EISInGuid(retVal.getRequestId(), false));
                retVal.setGuidSet(guidSet);
                // Amount rows per budget code are linked back to the response only when the
                // collection is non-null.
                if (retVal.getAmounts() != null) {
                    for (CitsSaldoResponceKBK amountsResponce : retVal.getAmounts()) {
                        amountsResponce.setResponce(retVal);
                    }
                }
                return retVal;
            }
        };
    }

    /**
     * Parses VAT liquidation requests (fmt_25) with one messageId guid built with a false flag.
     */
    private IngoingMessagesMapper getVatLiquidationRequestMapper() {
        return new AbstractIngoingMessagesMapper<VatLiquidationRequest>() {
            @Override
            public VatLiquidationRequest unmarshalNotice(String notice) throws BusinessException {
                VatLiquidationRequest request = unmarshalNotice(notice, BINDING_NAME, VatLiquidationRequest.class, true,
                        TRANSFORMER_FILE_PATH, FMT_25_XSD);
                Set<EISInGuid> guidSet = new LinkedHashSet<>();
                guidSet.add(new EISInGuid(VatLiquidationRequest.class, "messageId", request.getMessageId(), false));
                request.setGuidSet(guidSet);
                return request;
            }
        };
    }

    /**
     * Parses abort-registration requests. The guid is not read from the message.
     */
    private IngoingMessagesMapper<AbortRegistration> getAbortRegistrationMapper() {
        return new AbstractIngoingMessagesMapper<AbortRegistration>() {
            @Override
            public AbortRegistration unmarshalNotice(String notice) throws BusinessException {
                AbortRegistration request = unmarshalNotice(notice, BINDING_NAME, AbortRegistration.class, true,
                        TRANSFORMER_FILE_PATH, ABORT_REGISTRATION_XSD);
                Set<EISInGuid> guidSet = new LinkedHashSet<>();
                // A fresh random UUID is generated on every call, so unmarshalling the same text
                // twice yields two different guid values.
                guidSet.add(new EISInGuid(UUID.randomUUID().toString(), false));
                request.setGuidSet(guidSet);
                return request;
            }
        };
    }
    
    /**
     * Parses tax-mode requests with STM_BINDING_NAME and the STM request schema; the messageId
     * goes in through the two-argument guid constructor.
     */
    private IngoingMessagesMapper<StmRequest> getStmRequestMapper() {
        return new AbstractIngoingMessagesMapper<StmRequest>() {
            @Override
            public StmRequest unmarshalNotice(String notice) throws BusinessException {
                StmRequest request = unmarshalNotice(notice, STM_BINDING_NAME, StmRequest.class, true,
                        TRANSFORMER_FILE_PATH, STM_REQUEST_XSD);
                Set<EISInGuid> guidSet = new LinkedHashSet<>();
                guidSet.add(new EISInGuid(request.getMessageId(), false));
                request.setGuidSet(guidSet);
                return request;
            }
        };
    }

    /**
     * Parses debt-for-certificate responses. The request id becomes the single guid, and each
     * budget-code amount row is linked back to the response when the collection is present.
     */
    private IngoingMessagesMapper<DebtForCertificateResponce> getDebtForCertificateResponceMapper() {
        return new AbstractIngoingMessagesMapper<DebtForCertificateResponce>() {
            @Override
            public DebtForCertificateResponce unmarshalNotice(String notice) throws BusinessException {
                DebtForCertificateResponce retVal = unmarshalNotice(notice, BINDING_NAME, DebtForCertificateResponce.class, true,
                        TRANSFORMER_FILE_PATH, DEBT_FOR_CERTIFICATE_XSD);
                Set<EISInGuid> guidSet = new LinkedHashSet<>();
                guidSet.add(new EISInGuid(retVal.getRequestId(), false));
                retVal.setGuidSet(guidSet);
                if (retVal.getKbkAmounts() != null) {
                    for (DebtForCertificateKBKAmountsResponce amountsResponce : retVal.getKbkAmounts()) {
                        amountsResponce.setResponce(retVal);
                    }
                }
                return retVal;
            }
        };
    }

    /**
     * Parses EHD risk requests with the risk stylesheet and schema, then stamps acceptDate with
     * the current time.
     */
    private IngoingMessagesMapper getEhdRiskMapper() {
        return new AbstractIngoingMessagesMapper<EhdRiskRequest>() {
            @Override
            public EhdRiskRequest unmarshalNotice(String notice) throws BusinessException {
                EhdRiskRequest request = unmarshalNotice(notice, BINDING_NAME, EhdRiskRequest.class, true,
                        EHD_RISK_DOCUMENT_XSLT, RISK_DEGREE_EHD_XSD);
                // The accept date is the moment of unmarshalling, not a value from the message, so
                // parsing the same text again gives a later date.
                request.setAcceptDate(new Date());
                Set<EISInGuid> guidSet = new LinkedHashSet<>();
                // The guid comes from the EHD request id through the two-argument constructor.
                guidSet.add(new EISInGuid(request.getEhdRequestId(), false));
                request.setGuidSet(guidSet);
                // This unbraced if governs the whole for loop below; risk degrees are linked to
                // the request only when the risk collection is non-null.
                if(request.getRisks() != null)
                    for(EhdRiskDegree degree : request.getRisks()) {
                        degree.setRequest(request);
                    }
                return request;
            }
        };
    }
    
    /**
     * Parses IBD F328 responses with a false flag and a null stylesheet, like the liquid-exists
     * mapper, checked only against the IBD F328 schema path.
     */
    private IngoingMessagesMapper getIbdF328Mapper() {
        return new AbstractIngoingMessagesMapper<F328Response>() {
            @Override
            public F328Response unmarshalNotice(String notice) throws BusinessException {
                F328Response retVal = unmarshalNotice(notice, BINDING_NAME, F328Response.class, false, 
                        null, IBD_F328_RES);
                Set<EISInGuid> guidSet = new LinkedHashSet<>();
                // The single guid is the response's idbResponseId, stored through the two-argument
                // constructor.
                guidSet.add(new EISInGuid(retVal.getIdbResponseId(), false));
                retVal.setGuidSet(guidSet);
                return retVal;
            }
        };
    }
}
