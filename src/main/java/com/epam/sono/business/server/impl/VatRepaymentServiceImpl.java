/*
 * Moves the VAT repayment and VAT excess confirmation processes from the incoming form, through
 * pyramid reports, EKNA audit notices and confirmation of the sum, to the docking of a form 332
 * and the stop of the process. Most status changes are paired with a journal entry written by
 * logVatRepaymentEvent or logVatConfirmationEvent, whose event strings become numbered attributes.
 * Entities are fetched with find, merge or the query and named helpers and changed through
 * setters, so the changes reach the database when the persistence context flushes. Tax obligation
 * lists are opened by requestDataReport, filled by processTaxObligationFill, and moved through
 * approval steps by processTaxObligationProcessingStatus.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListModelFactoryFlyweight;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.guides.enums.PostType;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.outgoing.repayment.RequestSonoEhdVatRepaymentDataReport;
import com.epam.sono.business.entity.integration.outgoing.repayment.RequestSonoEhdVatRepaymentRegister;
import com.epam.sono.business.entity.integration.repayment.AbstractEknaBroadcastNotice;
import com.epam.sono.business.entity.integration.repayment.EknaTaxInspector;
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
import com.epam.sono.business.entity.integration.repayment.RequestSonoEhdDataReport;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.ReductiveVatRepaymentRejection;
import com.epam.sono.business.entity.notification.VatRepaymentFno300Error;
import com.epam.sono.business.entity.notification.VatRepaymentFno300Rejection;
import com.epam.sono.business.entity.notification.VatRepaymentFno332Confirm;
import com.epam.sono.business.entity.notification.VatRepaymentFno332Error;
import com.epam.sono.business.entity.notification.VatRepaymentFno332Rejection;
import com.epam.sono.business.entity.notification.VatRepaymentPilotRejection;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnError;
import com.epam.sono.business.entity.registration.vat.AdditionalData;
import com.epam.sono.business.entity.registration.vat.AdditionalDataEnum;
import com.epam.sono.business.entity.registration.vat.AdditionalGain;
import com.epam.sono.business.entity.registration.vat.AssignmentRight;
import com.epam.sono.business.entity.registration.vat.ManualStop;
import com.epam.sono.business.entity.registration.vat.RecallRequirement;
import com.epam.sono.business.entity.registration.vat.SimplifiedInfo;
import com.epam.sono.business.entity.registration.vat.VatAuditRecord;
import com.epam.sono.business.entity.registration.vat.VatConfirmation;
import com.epam.sono.business.entity.registration.vat.VatExecutor;
import com.epam.sono.business.entity.registration.vat.VatRep332;
import com.epam.sono.business.entity.registration.vat.VatRep333;
import com.epam.sono.business.entity.registration.vat.VatRepFnoJournal;
import com.epam.sono.business.entity.registration.vat.VatRepayment;
import com.epam.sono.business.entity.registration.vat.dto.CreateTaxObligationListDto;
import com.epam.sono.business.entity.registration.vat.dto.VatRepaymentDataDto;
import com.epam.sono.business.entity.registration.vat.dto.VatRepaymentSearchResultDto;
import com.epam.sono.business.entity.registration.vat.enums.VatConfirmationStatus;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentJournalActionEnum;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentStatus;
import com.epam.sono.business.entity.registration.vat.fno300.ProcessingFno300Dto;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatConfirmationJournalAttribute;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatConfirmationJournalAttributePK;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatConfirmationJournalDictRecord;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatConfirmationJournalRecord;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatRepaymentJournalAttribute;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatRepaymentJournalAttributePK;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatRepaymentJournalDictRecord;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatRepaymentJournalRecord;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationAdditionalStatus;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationData;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationInisData;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationList;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationReason;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationSearchDto;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationStatusGroupEnum;
import com.epam.sono.business.entity.security.Account;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.PyramidReportService;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.api.VatRepaymentService;
import com.epam.sono.business.server.api.fno.handler.VatRepayment300FnoBusinessHandler;
import com.epam.sono.business.server.api.integration.InisInteractionService;
import com.epam.sono.business.server.util.administration.AdministrationUtil;
import com.epam.sono.business.server.util.stategy.impl.DefaultDateTypeDataProviderImpl;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoProcessingError;
import com.epam.sono.business.util.logging.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Query;
import javax.transaction.UserTransaction;

/**
 * VAT repayment (forms 300/302/332/333) and VAT excess confirmation (form 027) processes: their
 * journals, EKNA audit notices, pyramid reports and tax obligation lists.
 */
public class VatRepaymentServiceImpl extends AbstractService implements VatRepaymentService {

    /**
     * Records notice and batch failures that are caught here and not rethrown.
     */
    private static final Logger LOG = Logger.getLogger(VatRepaymentServiceImpl.class);

    /**
     * Code of the tax organ that isNd treats as the main one. It is matched against the account
     * department's own code or its higher department code.
     */
    private static final String MAIN_TAX_ORG_CODE = "0101";
    /**
     * Document code that searchUnprocessedFno300 uses to select form 300 documents.
     */
    private static final String FNO_300 = "300.00";
    /**
     * Completion term, in days, that getUnexpiredTerm counts as calendar days; any other term
     * counts working days.
     */
    private static final int CALENDAR_TERM = 155;

    /** Statuses of a repayment that is still waiting for the EKNA audit result. */
    private static final List<VatRepaymentStatus> ACTIVE_STATUSES = Arrays.asList(
            VatRepaymentStatus.FORM_300_ACCEPTED, VatRepaymentStatus.FORM_302_ACCEPTED,
            VatRepaymentStatus.FORM_302_PROCESSED, VatRepaymentStatus.REPORT_PYRAMID_DOING,
            VatRepaymentStatus.REPORT_PYRAMID_COMPLETED, VatRepaymentStatus.FORM_300_PROCESSED);

    /** Statuses with a confirmed sum that a form 332 may be docked to. */
    private static final List<VatRepaymentStatus> CONFIRMED_STATUSES = Arrays.asList(
            VatRepaymentStatus.SUM_CONFIRMED_FULLY, VatRepaymentStatus.SUM_CONFIRMED_PARTLY,
            VatRepaymentStatus.VAT_SUM_CONFIRMED_RETURN, VatRepaymentStatus.FORM_332_PROCESSED,
            VatRepaymentStatus.FORM_332_PROCESSED_AGAIN);

    /**
     * Statuses in which a repayment waits for a form 333. timerCommonVatRepaymentWithoutF333
     * refuses repayments in these statuses that were created too long ago.
     */
    private static final List<VatRepaymentStatus> WAIT_333_STATUSES = Arrays.asList(
            VatRepaymentStatus.VAT_WAIT_FORM_333_SIMPLE, VatRepaymentStatus.VAT_WAIT_FORM_333_CONTROL,
            VatRepaymentStatus.VAT_WAIT_FORM_333_PILOT);

    private PyramidReportService getPyramidReportService() {
        return getService(PyramidReportService.class);
    }

    private NotificationService getNotificationService() {
        return getService(NotificationService.class);
    }

    /**
     * Creates a JPQL query and binds alternating name and value arguments. Every name must occur
     * in the query text, and an odd argument count fails on the last index.
     */
    private Query query(String jpql, Object... params) {
        Query q = getEntityManager().createQuery(jpql);
        for (int i = 0; i < params.length; i += 2) {
            q.setParameter((String) params[i], params[i + 1]);
        }
        return q;
    }

    /**
     * Same binding as query, but for a named query declared on the entities.
     */
    private Query named(String name, Object... params) {
        Query q = getEntityManager().createNamedQuery(name);
        for (int i = 0; i < params.length; i += 2) {
            q.setParameter((String) params[i], params[i + 1]);
        }
        return q;
    }

    /**
     * Returns the first row cast to the caller's expected type, or null for an empty list. A row
     * of another type fails with ClassCastException where the value is used.
     */
    @SuppressWarnings("unchecked")
    private static <T> T first(List<?> list) {
        return list.isEmpty() ? null : (T) list.get(0);
    }

    private static String format(Date date) {
        // A null date stays null, so journal attributes and notifications can carry a missing
        // date; otherwise the date is formatted with DD_MM_YYYY_DOTS.
        return date == null ? null : DateUtil.formatDate(date, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
    }

    private static Date daysAgo(Long days) {
        // Counts back from the current moment and keeps its time of day, so 30 gives the same
        // clock time thirty days earlier. days must not be null.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days.intValue());
        return c.getTime();
    }

    // ---------------------------------------------------------------- search

    @Override
    @SuppressWarnings("unchecked")
    public ListModel<VatRepaymentSearchResultDto> findRepayments(VatRepaymentDataDto data) {
        // The flag chooses the entity, VatConfirmation or VatRepayment, and which branch of
        // filters is applied below. Both are joined to the registration and the payer so that
        // payer fields can be filtered.
        boolean confirmation = data.isVatExcess();
        // WHERE 1 = 1 lets every later filter start with AND, whether or not an earlier filter was
        // added.
        StringBuilder jpql = new StringBuilder("SELECT e FROM ")
                .append(confirmation ? "VatConfirmation" : "VatRepayment")
                .append(" e JOIN e.vatRegistration r JOIN r.taxPayer p WHERE 1 = 1");
        // Named parameters are collected here and bound only after the query text is complete,
        // because the query can be created only from the finished string.
        Map<String, Object> params = new HashMap<String, Object>();
        addFilter(jpql, params, "p.rnn", "rnn", data.getRnn());
        addFilter(jpql, params, "p.iinBin", "iinBin", data.getIinBin());
        addFilter(jpql, params, "p.type", "payerType", data.getPayerType());
        addFilter(jpql, params, "p.nonResident", "nonResident", data.getNonResidentPerson());
        addFilter(jpql, params, "r.taxDepartment.departmentCode", "taxDepartmentCode", data.getTaxDepartmentCode());
        addFilter(jpql, params, "e.taxPeriodStartDate", "startDate", data.getTaxPeriodStartDate());
        addFilter(jpql, params, "e.taxPeriodEndDate", "endDate", data.getTaxPeriodEndDate());
        addFilter(jpql, params, "e.accountId.id", "accountId", data.getAccountId());
        // The receipt number is compared as text against the document's register number.
        if (data.getFormBeginReceiptNumber() != null) {
            addFilter(jpql, params, "e.document.registerNumber", "regNumber", data.getFormBeginReceiptNumber().toString());
        }
        if (data.getFormBeginReceiptDate() != null) {
            // The receipt date filter runs from DateUtil.sliceToStartDate to sliceToEndDate of the
            // given date, so the stored acceptance time does not have to match exactly.
            jpql.append(" AND e.document.acceptDate >= :acceptFrom AND e.document.acceptDate <= :acceptTo");
            params.put("acceptFrom", DateUtil.sliceToStartDate(data.getFormBeginReceiptDate()));
            params.put("acceptTo", DateUtil.sliceToEndDate(data.getFormBeginReceiptDate()));
        }
        if (confirmation) {
            // the status list's first entry, UNKNOWN, is the search without a status
            addFilter(jpql, params, "e.confirmationStatus", "status",
                    VatConfirmationStatus.UNKNOWN.equals(data.getConfirmationStatus()) ? null : data.getConfirmationStatus());
        } else {
            addFilter(jpql, params, "e.repaymentStatus", "status",
                    VatRepaymentStatus.UNKNOWN.equals(data.getRepaymentStatus()) ? null : data.getRepaymentStatus());
            addFilter(jpql, params, "e.simpleType", "simpleType", data.getSimpleType());
            addFilter(jpql, params, "e.document332.registerNumber", "regNumber332",
                    data.getForm332ReceiptNumber() == null ? null : data.getForm332ReceiptNumber().toString());
            if (data.getForm332ReceiptDate() != null) {
                jpql.append(" AND e.document332.acceptDate >= :accept332From AND e.document332.acceptDate <= :accept332To");
                params.put("accept332From", DateUtil.sliceToStartDate(data.getForm332ReceiptDate()));
                params.put("accept332To", DateUtil.sliceToEndDate(data.getForm332ReceiptDate()));
            }
            // Unlike the addFilter fields, the simplified and pilot conditions are added on every
            // repayment search, with whatever values the DTO holds.
            jpql.append(" AND e.simplified = :simplified AND e.pilot = :pilot");
            params.put("simplified", data.getSimplified());
            params.put("pilot", data.isPilot());
        }
        // Newest processes come first, by descending id.
        jpql.append(" ORDER BY e.id DESC");
        Query q = getEntityManager().createQuery(jpql.toString());
        for (Map.Entry<String, Object> param : params.entrySet()) {
            q.setParameter(param.getKey(), param.getValue());
        }
        // The payer name filter is applied in memory after the query, as a lower-cased substring
        // of the main name's full name.
        String name = data.getPayerName() == null ? null : data.getPayerName().trim().toLowerCase();
        // The row limit is sent to the database only when there is no name filter. With a name
        // filter, limiting first could drop matching rows, so the loop below counts kept rows
        // instead.
        if (data.getResultRowCount() > 0 && (name == null || name.length() == 0)) {
            q.setMaxResults(data.getResultRowCount());
        }
        List<VatRepaymentSearchResultDto> rows = new ArrayList<VatRepaymentSearchResultDto>();
        for (Object o : q.getResultList()) {
            VatRepaymentSearchResultDto dto = confirmation ? toDto((VatConfirmation) o) : toDto((VatRepayment) o);
            String fullName = dto.getTaxPayerName() == null ? null : dto.getTaxPayerName().getFullName();
            // When a name is searched, rows whose payer has no name are dropped.
            if (name != null && name.length() > 0 && (fullName == null || !fullName.toLowerCase().contains(name))) {
                continue;
            }
            // The remaining term and the permission are computed per row after the name check, so
            // rows filtered out cause no day-type loading and no permission query.
            dto.setUnexpiredTerm(getUnexpiredTerm(dto));
            dto.setPermission(permitted(confirmation ? ((VatConfirmation) o).getAccountId() : ((VatRepayment) o).getAccountId(),
                    data.getPositionId()));
            rows.add(dto);
            // The loop stops once resultRowCount rows are kept; a limit of 0 or less keeps every
            // row.
            if (data.getResultRowCount() > 0 && rows.size() >= data.getResultRowCount()) {
                break;
            }
        }
        // The list model's total is the number of rows returned, not the number of processes the
        // query matched.
        return ListModelFactoryFlyweight.get(VatRepaymentSearchResultDto.class).createListModel(rows, rows.size());
    }

    /**
     * Skips null and empty-string values, so an unset filter adds nothing. Example: rnn "123"
     * appends " AND p.rnn = :rnn" and stores "123" under "rnn". A second call with the same
     * parameter name would replace the stored value.
     */
    private static void addFilter(StringBuilder jpql, Map<String, Object> params, String path, String name, Object value) {
        if (value != null && !"".equals(value)) {
            jpql.append(" AND ").append(path).append(" = :").append(name);
            params.put(name, value);
        }
    }

    /**
     * Builds a search row for a repayment: the payer part comes from fillPayer, the form part from
     * fillDocument, and the process fields are copied directly.
     */
    private VatRepaymentSearchResultDto toDto(VatRepayment e) {
        VatRepaymentSearchResultDto dto = fillPayer(new VatRepaymentSearchResultDto(), e.getVatRegistration());
        dto.setRepaymentId(e.getId());
        dto.setRepaymentStatus(e.getRepaymentStatus());
        fillDocument(dto, e.getDocument());
        // The form 332 acceptance date is filled only once a form 332 is docked.
        if (e.getDocument332() != null) {
            dto.setFno332AcceptDate(e.getDocument332().getAcceptDate());
        }
        dto.setPeriodStartDate(e.getTaxPeriodStartDate());
        dto.setPeriodEndDate(e.getTaxPeriodEndDate());
        dto.setRepaymentSum(e.getRepaymentSum());
        dto.setPyramidReportId(e.getPyramidReportId());
        dto.setCustomerPyramidReportId(e.getCustomerPyramidReportId());
        dto.setSimplifiedInfo(e.getSimplifiedInfo());
        dto.setAdditionalGain(e.getAdditionalGain());
        dto.setDebitBalance(e.getDebitBalance());
        dto.setAdditionalDataStatus(e.getAdditionalDataStatus());
        dto.setSimplified(e.getSimplified());
        dto.setSimpleType(e.getSimpleType());
        dto.setPilot(e.getPilot());
        dto.setAuditRecord(e.getAuditRecord());
        dto.setReason(e.getRecallReason());
        dto.setCompletionTerm(e.getCompletionTerm());
        dto.setActualStopDate(e.getActualStopDate());
        dto.setSubmittedSum(e.getSubmittedSum());
        return dto;
    }

    /**
     * Same as the repayment version, but a confirmation has no form 332, simple type, pilot flag
     * or submitted sum, and carries its own simplified info and additional gain.
     */
    private VatRepaymentSearchResultDto toDto(VatConfirmation e) {
        VatRepaymentSearchResultDto dto = fillPayer(new VatRepaymentSearchResultDto(), e.getVatRegistration());
        dto.setRepaymentId(e.getId());
        dto.setConfirmationStatus(e.getConfirmationStatus());
        fillDocument(dto, e.getDocument());
        dto.setPeriodStartDate(e.getTaxPeriodStartDate());
        dto.setPeriodEndDate(e.getTaxPeriodEndDate());
        dto.setRepaymentSum(e.getRepaymentSum());
        dto.setPyramidReportId(e.getPyramidReportId());
        dto.setCustomerPyramidReportId(e.getCustomerPyramidReportId());
        dto.setConfirmationSimplifiedInfo(e.getConfirmationSimplifiedInfo());
        dto.setConfirmationAdditionalGain(e.getConfirmationAdditionalGain());
        dto.setDebitBalance(e.getDebitBalance());
        dto.setAdditionalDataStatus(e.getAdditionalDataStatus());
        dto.setAuditRecord(e.getAuditRecord());
        dto.setReason(e.getRecallReason());
        dto.setCompletionTerm(e.getCompletionTerm());
        dto.setActualStopDate(e.getActualStopDate());
        return dto;
    }

    /**
     * Without a registration or a payer, the payer fields stay unset and the row is still
     * returned.
     */
    private static VatRepaymentSearchResultDto fillPayer(VatRepaymentSearchResultDto dto, VatRegistration registration) {
        if (registration != null && registration.getTaxPayer() != null) {
            TaxPayer payer = registration.getTaxPayer();
            dto.setRnn(payer.getRnn());
            dto.setBin(payer.getIinBin());
            dto.setPayerId(payer.getId());
            dto.setTaxPayerType(payer.getType());
            TaxPayerPersonName name = mainName(payer);
            if (name != null) {
                dto.setTaxPayerName(name);
            }
            dto.setVatTaxDepartment(registration.getTaxDepartment());
        }
        return dto;
    }

    private static TaxPayerPersonName mainName(TaxPayer payer) {
        TaxPayerPersonName result = null;
        if (payer != null && payer.getNames() != null) {
            for (TaxPayerPersonName name : payer.getNames()) {
                // The first name is kept as a fallback and is replaced by any name flagged as
                // main. With several main names the last one met wins; with none, the first in
                // iteration order is used.
                if (result == null || Boolean.TRUE.equals(name.getMainName())) {
                    result = name;
                }
            }
        }
        return result;
    }

    private static void fillDocument(VatRepaymentSearchResultDto dto, DocumentLight document) {
        if (document != null) {
            dto.setFnoBeginAcceptDate(document.getAcceptDate());
            dto.setRegNumber(document.getRegisterNumber());
            dto.setTaxOrg(document.getTaxOrg());
            dto.setTabDeclarationType(document.getDeclarationType());
            // the form's code (302.00, 300.00, 027.00), which the result page tells processes apart by
            dto.setDeclarationType(document.getCode());
        }
    }

    /** True when the current account belongs to the main tax organ or to a department directly under it. */
    @Override
    public boolean isNd() {
        // No account, or an account without a department, gives false.
        AccountLite account = getCurrentAccount();
        TaxOrg taxOrg = account == null ? null : account.getTaxDepartment();
        return taxOrg != null && (MAIN_TAX_ORG_CODE.equals(taxOrg.getDepartmentCode())
                || MAIN_TAX_ORG_CODE.equals(taxOrg.getHigherDepartmentCode()));
    }

    @Override
    public VatRepayment findRepayment(Long repaymentId, Boolean withDetails) {
        VatRepayment repayment = getEntityManager().find(VatRepayment.class, repaymentId);
        if (repayment != null && Boolean.TRUE.equals(withDetails)) {
            // Descriptions are filled only on request, and result is true exactly when the cameral
            // control found no errors for the process's documents.
            repayment.setDescriptions(describe(getCameralControlError(repaymentId)));
            repayment.setResult(repayment.getDescriptions().isEmpty());
        }
        return repayment;
    }

    @Override
    public VatConfirmation findConfirmation(Long confirmationId, Boolean withDetails) {
        VatConfirmation confirmation = getEntityManager().find(VatConfirmation.class, confirmationId);
        if (confirmation != null && Boolean.TRUE.equals(withDetails)) {
            confirmation.setDescriptions(describe(getCameralControlErrorByConfirmation(confirmationId)));
            confirmation.setResult(confirmation.getDescriptions().isEmpty());
        }
        return confirmation;
    }

    /**
     * Turns each error into its description, in the set's iteration order.
     */
    private static List<String> describe(Set<NdsReturnError> errors) {
        List<String> result = new ArrayList<String>();
        for (NdsReturnError error : errors) {
            result.add(error.getErrorDescr());
        }
        return result;
    }

    // ---------------------------------------------------------------- journals

    @Override
    @SuppressWarnings("unchecked")
    public List<VatRepaymentJournalRecord> findVatRepaymentJournalActions(Long repaymentId) {
        List<VatRepaymentJournalRecord> records = named("VatRepaymentJournal.selectForRepaymentId", "repaymentId", repaymentId).getResultList();
        for (VatRepaymentJournalRecord record : records) {
            // Each record is completed with its dictionary entry, looked up by the action id as an
            // int, with one find per record.
            record.setDictRecord(getEntityManager().find(VatRepaymentJournalDictRecord.class, record.getActionId().intValue()));
        }
        return records;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<VatConfirmationJournalRecord> findVatConfirmationJournalActions(Long confirmationId) {
        List<VatConfirmationJournalRecord> records = named("VatConfirmationJournal.selectForConfirmationId", "confirmationId", confirmationId).getResultList();
        for (VatConfirmationJournalRecord record : records) {
            record.setDictRecord(getEntityManager().find(VatConfirmationJournalDictRecord.class, record.getActionId().intValue()));
        }
        return records;
    }

    /** Stores the journal record, then each event string as an attribute numbered from 1. */
    @Override
    public void logVatRepaymentEvent(VatRepaymentJournalActionEnum action, VatRepayment vatRepayment, String[] event) {
        VatRepaymentJournalRecord record = new VatRepaymentJournalRecord();
        record.setRepaymentId(vatRepayment.getId());
        record.setActionId(action.getActionId());
        record.setActionDate(new Date());
        // The record is persisted and flushed before the loop so that its generated id is
        // available for the attribute keys built below.
        getEntityManager().persist(record);
        getEntityManager().flush();
        // A null event writes only the record. The event {"a", "b"} adds attributes 1 and 2 in
        // array order.
        for (int i = 0; event != null && i < event.length; i++) {
            VatRepaymentJournalAttributePK pk = new VatRepaymentJournalAttributePK();
            pk.setId(record.getId());
            pk.setAttrId(i + 1);
            VatRepaymentJournalAttribute attribute = new VatRepaymentJournalAttribute();
            attribute.setId(pk);
            attribute.setAttributeValue(event[i]);
            getEntityManager().persist(attribute);
        }
    }

    @Override
    public void logVatConfirmationEvent(VatRepaymentJournalActionEnum action, VatConfirmation confirmation, String[] event) {
        // Counterpart of logVatRepaymentEvent for the confirmation journal tables, with the same
        // flush before the attributes are written.
        VatConfirmationJournalRecord record = new VatConfirmationJournalRecord();
        record.setConfirmationId(confirmation.getId());
        record.setActionId(action.getActionId());
        record.setActionDate(new Date());
        getEntityManager().persist(record);
        getEntityManager().flush();
        for (int i = 0; event != null && i < event.length; i++) {
            VatConfirmationJournalAttributePK pk = new VatConfirmationJournalAttributePK();
            pk.setId(record.getId());
            pk.setAttrId(i + 1);
            VatConfirmationJournalAttribute attribute = new VatConfirmationJournalAttribute();
            attribute.setId(pk);
            attribute.setAttributeValue(event[i]);
            getEntityManager().persist(attribute);
        }
    }

    // ---------------------------------------------------------------- process start and status

    /** Starts a repayment by form 300: the payer must hold a valid VAT registration. */
    @Override
    public void beginVatRepayment(DocumentLight document, BigDecimal sum, String receptorName, String payerRnn,
            Long journalId) throws FnoProcessingError {
        // Without a valid registration nothing is stored, and the FnoProcessingError carries the
        // RNN, the document id and the journal id.
        VatRegistration registration = getService(VatRegistrationService.class).findValidVatRegistration(payerRnn);
        if (registration == null) {
            throw new FnoProcessingError("No valid VAT registration for RNN " + payerRnn
                    + ", FNO 300 documentId=" + document.getId() + ", journalId=" + journalId);
        }
        // Period bounds come from the document. The journal attributes are the register number,
        // the acceptance date and the receptor name.
        VatRepayment repayment = newRepayment(document, registration, sum,
                document.getPeriodStartDate(), document.getPeriodEndDate(), VatRepaymentStatus.FORM_300_ACCEPTED);
        logVatRepaymentEvent(VatRepaymentJournalActionEnum.ACCEPT_REQUEST_FNO_300, repayment,
                new String[]{document.getRegisterNumber(), format(document.getAcceptDate()), receptorName});
    }

    private VatRepayment newRepayment(DocumentLight document, VatRegistration registration, BigDecimal sum,
            Date dateFrom, Date dateTo, VatRepaymentStatus status) {
        VatRepayment repayment = new VatRepayment();
        repayment.setDocument(document);
        repayment.setVatRegistration(registration);
        repayment.setRepaymentSum(sum);
        repayment.setTaxPeriodStartDate(dateFrom);
        repayment.setTaxPeriodEndDate(dateTo);
        repayment.setRepaymentStatus(status);
        // Every new process starts with repayment mode 0 and the current time as create date;
        // timerCommonVatRepaymentWithoutF333 compares against that create date.
        repayment.setRepaymentMode(0);
        repayment.setCreateDate(new Date());
        getEntityManager().persist(repayment);
        return repayment;
    }

    @Override
    @Deprecated
    @SuppressWarnings("unchecked")
    public void rejectVatRepaymentByFno333(DocumentLight document) {
        // Each repayment started by this document is refused, and the document's number and date
        // are journaled.
        for (VatRepayment repayment : (List<VatRepayment>) named("VatRepayment.selectForDocId", "docId", document.getId()).getResultList()) {
            repayment.setRepaymentStatus(VatRepaymentStatus.FORM_300_REFUSED);
            logVatRepaymentEvent(VatRepaymentJournalActionEnum.REJECT_REQUEST_FNO_300, repayment,
                    new String[]{document.getRegisterNumber(), format(document.getAcceptDate())});
        }
    }

    @Override
    public void updateVatRepaymentStatusByFno333(VatRepayment repayment, String message, VatRepaymentStatus status)
            throws FnoProcessingError {
        if (repayment == null) {
            throw new FnoProcessingError("No VAT repayment to set status " + status);
        }
        // The status is set on the instance that merge returns, which is the one the persistence
        // context tracks.
        VatRepayment managed = getEntityManager().merge(repayment);
        managed.setRepaymentStatus(status);
        // A refusal is journaled as a form 300 rejection and any other status as an acceptance,
        // with the message as the only attribute.
        logVatRepaymentEvent(VatRepaymentStatus.FORM_300_REFUSED.equals(status)
                        ? VatRepaymentJournalActionEnum.REJECT_REQUEST_FNO_300 : VatRepaymentJournalActionEnum.ACCEPT_REQUEST_FNO_300,
                managed, new String[]{message});
    }

    /** The repayment started by the given form 300 document; a non-empty RNN must match its payer. */
    @Override
    @SuppressWarnings("unchecked")
    public VatRepayment findVatRepaymentStatusByFno333(DocumentLight document, String rnn) {
        if (document == null) {
            return null;
        }
        for (VatRepayment repayment : (List<VatRepayment>) named("VatRepayment.selectForDocId", "docId", document.getId()).getResultList()) {
            // The first repayment is returned when no RNN is given or when the repayment has no
            // registration; otherwise the payer's RNN must be equal.
            if (rnn == null || rnn.length() == 0 || repayment.getVatRegistration() == null
                    || rnn.equals(repayment.getVatRegistration().getTaxPayer().getRnn())) {
                return repayment;
            }
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void beginVatRepaymentByReject(DocumentLight document, VatRepaymentStatus status) throws FnoProcessingError {
        List<VatRepayment> repayments = named("VatRepayment.selectForDocId", "docId", document.getId()).getResultList();
        // Unlike findVatRepaymentStatusByFno333, a document that started no repayment is an error
        // here.
        if (repayments.isEmpty()) {
            throw new FnoProcessingError("No VAT repayment for documentId=" + document.getId());
        }
        for (VatRepayment repayment : repayments) {
            repayment.setRepaymentStatus(status);
            logVatRepaymentEvent(VatRepaymentJournalActionEnum.REJECT_REQUEST_FNO_300, repayment,
                    new String[]{document.getRegisterNumber(), format(document.getAcceptDate())});
        }
    }

    @Override
    public VatRepayment startVatRepaymentProcessByFno302(DocumentLight document, VatRegistration vatRegistration,
            BigDecimal submittedSum, Date dateFrom, Date dateTo) {
        return newRepayment(document, vatRegistration, submittedSum, dateFrom, dateTo, VatRepaymentStatus.FORM_302_ACCEPTED);
    }

    /** The confirmation is accepted for a payer with a valid VAT registration and refused otherwise. */
    @Override
    public VatConfirmation startConfirmationByFno027(DocumentLight document, BigDecimal sum, String receptorName,
            Long journalId) {
        // The registration is looked up by the document's own payer RNN.
        VatRegistration registration = getService(VatRegistrationService.class).findValidVatRegistration(document.getPayerRnn());
        VatConfirmation confirmation = new VatConfirmation();
        confirmation.setDocument(document);
        confirmation.setVatRegistration(registration);
        confirmation.setRepaymentSum(sum);
        confirmation.setTaxPeriodStartDate(document.getPeriodStartDate());
        confirmation.setTaxPeriodEndDate(document.getPeriodEndDate());
        // A refused confirmation is still stored, with a null registration, so it can be found and
        // shown; only the refusal is journaled here.
        confirmation.setConfirmationStatus(registration == null
                ? VatConfirmationStatus.FORM_027_REFUSED : VatConfirmationStatus.FORM_027_VALID_SUM_ACCEPTED);
        getEntityManager().persist(confirmation);
        if (registration == null) {
            logVatConfirmationEvent(VatRepaymentJournalActionEnum.REJECT_REQUEST_FNO_027, confirmation,
                    new String[]{document.getRegisterNumber(), format(document.getAcceptDate()), receptorName});
        }
        return confirmation;
    }

    /** bySuppliers selects the supplier pyramid report, otherwise the customer one. */
    @Override
    public VatRepayment updateVatRepaymentProcessToReportCompleted(Long vatRepaymentId, Long reportId, boolean bySuppliers) {
        VatRepayment repayment = getEntityManager().find(VatRepayment.class, vatRepaymentId);
        // Only one of the two report ids changes. The status becomes REPORT_PYRAMID_COMPLETED
        // after either report, with a supplier or customer journal action to match.
        if (bySuppliers) {
            repayment.setPyramidReportId(reportId);
        } else {
            repayment.setCustomerPyramidReportId(reportId);
        }
        repayment.setRepaymentStatus(VatRepaymentStatus.REPORT_PYRAMID_COMPLETED);
        logVatRepaymentEvent(bySuppliers ? VatRepaymentJournalActionEnum.PYRAMID_SUPPLIER_CREATED
                : VatRepaymentJournalActionEnum.PYRAMID_CUSTOMER_COMPLETED, repayment, new String[]{String.valueOf(reportId)});
        return repayment;
    }

    @Override
    public VatConfirmation updateVatConfirmationProcessToReportCompleted(Long confirmationId, Long reportId, boolean bySuppliers) {
        VatConfirmation confirmation = getEntityManager().find(VatConfirmation.class, confirmationId);
        // Same flow as the repayment version, applied to the confirmation's fields and status.
        if (bySuppliers) {
            confirmation.setPyramidReportId(reportId);
        } else {
            confirmation.setCustomerPyramidReportId(reportId);
        }
        confirmation.setConfirmationStatus(VatConfirmationStatus.REPORT_PYRAMID_COMPLETED);
        logVatConfirmationEvent(bySuppliers ? VatRepaymentJournalActionEnum.PYRAMID_SUPPLIER_CREATED
                : VatRepaymentJournalActionEnum.PYRAMID_CUSTOMER_COMPLETED, confirmation, new String[]{String.valueOf(reportId)});
        return confirmation;
    }

    /** Compares the sum the audit confirmed with the claimed sum: -1 none, 0 partly, 1 fully. */
    private static int confirmedLevel(VatAuditRecord record, BigDecimal claimed) throws BusinessException {
        if (record == null || record.getSubmitSum() == null) {
            throw new BusinessException("The process has no audit result");
        }
        BigDecimal confirmed;
        try {
            // The stored sum is text and is trimmed before parsing; a malformed value is reported
            // as a BusinessException.
            confirmed = new BigDecimal(record.getSubmitSum().trim());
        } catch (NumberFormatException e) {
            throw new BusinessException("Wrong confirmed sum: " + record.getSubmitSum(), e);
        }
        if (confirmed.signum() <= 0) {
            return -1;
        }
        // Example: claimed 2000 and confirmed "1500" give 0, "2000" or more gives 1, and "0" gives
        // -1. With no claimed sum, any positive confirmation counts as full.
        return claimed != null && confirmed.compareTo(claimed) < 0 ? 0 : 1;
    }

    /**
     * Journal actions indexed by confirmedLevel + 1, so -1, 0 and 1 map to not confirmed, partly
     * confirmed and fully confirmed.
     */
    private static final VatRepaymentJournalActionEnum[] CONFIRM_ACTIONS = {VatRepaymentJournalActionEnum.SUM_NOT_CONFIRMED,
            VatRepaymentJournalActionEnum.SUM_CONFIRMED_PARTLY, VatRepaymentJournalActionEnum.SUM_CONFIRMED_FULLY};

    @Override
    public VatRepayment updateVatRepaymentProcessToConfirmStatus(VatRepayment repayment) throws BusinessException {
        if (repayment == null) {
            throw new BusinessException("No VAT repayment");
        }
        VatRepayment managed = getEntityManager().merge(repayment);
        // confirmedLevel throws before anything is changed when there is no usable audit result,
        // so the status stays as it was.
        int level = confirmedLevel(managed.getAuditRecord(), managed.getRepaymentSum());
        managed.setRepaymentStatus(level < 0 ? VatRepaymentStatus.SUM_NOT_CONFIRMED
                : level == 0 ? VatRepaymentStatus.SUM_CONFIRMED_PARTLY : VatRepaymentStatus.SUM_CONFIRMED_FULLY);
        logVatRepaymentEvent(CONFIRM_ACTIONS[level + 1], managed, new String[]{managed.getAuditRecord().getSubmitSum()});
        return managed;
    }

    @Override
    public VatConfirmation updateVatConfirmationProcessToConfirmStatus(VatConfirmation confirmation) throws BusinessException {
        if (confirmation == null) {
            throw new BusinessException("No VAT confirmation");
        }
        VatConfirmation managed = getEntityManager().merge(confirmation);
        // Same rule as for repayments, mapped onto the confirmation statuses and journal.
        int level = confirmedLevel(managed.getAuditRecord(), managed.getRepaymentSum());
        managed.setConfirmationStatus(level < 0 ? VatConfirmationStatus.SUM_NOT_CONFIRMED
                : level == 0 ? VatConfirmationStatus.SUM_CONFIRMED_PARTLY : VatConfirmationStatus.SUM_CONFIRMED_FULLY);
        logVatConfirmationEvent(CONFIRM_ACTIONS[level + 1], managed, new String[]{managed.getAuditRecord().getSubmitSum()});
        return managed;
    }

    @Override
    public VatRepayment updateSubmittedSum(Long vatRepaymentId, BigDecimal submittedSum, VatRepaymentStatus status) {
        VatRepayment repayment = getEntityManager().find(VatRepayment.class, vatRepaymentId);
        repayment.setSubmittedSum(submittedSum);
        repayment.setRepaymentStatus(status);
        // The status is set whatever its value, but only the return status is journaled, with the
        // submitted sum as plain text.
        if (VatRepaymentStatus.VAT_SUM_CONFIRMED_RETURN.equals(status)) {
            logVatRepaymentEvent(VatRepaymentJournalActionEnum.VAT_SUM_CONFIRMED_RETURN, repayment,
                    new String[]{submittedSum.toPlainString()});
        }
        return repayment;
    }

    /** A positive debit balance makes the process wait for its pyramid report. */
    @Override
    public List<VatRepayment> updateDebitBalance(Long vatRepaymentId, BigDecimal debitBalance) {
        List<VatRepayment> result = new ArrayList<VatRepayment>();
        VatRepayment repayment = getEntityManager().find(VatRepayment.class, vatRepaymentId);
        if (repayment != null) {
            repayment.setDebitBalance(debitBalance);
            // A zero or negative balance is stored and journaled but leaves the status alone. The
            // returned list holds this one repayment, or nothing for an unknown id.
            if (debitBalance.signum() > 0) {
                repayment.setRepaymentStatus(VatRepaymentStatus.REPORT_PYRAMID_DOING);
            }
            logVatRepaymentEvent(VatRepaymentJournalActionEnum.DEBIT_BALANCE_ACCEPTED, repayment,
                    new String[]{debitBalance.toPlainString()});
            result.add(repayment);
        }
        return result;
    }

    @Override
    public VatConfirmation updateDebitBalanceForConfirmation(Long confirmationId, BigDecimal debitBalance) {
        VatConfirmation confirmation = getEntityManager().find(VatConfirmation.class, confirmationId);
        // An unknown id gives null and writes nothing.
        if (confirmation != null) {
            confirmation.setDebitBalance(debitBalance);
            if (debitBalance.signum() > 0) {
                confirmation.setConfirmationStatus(VatConfirmationStatus.REPORT_PYRAMID_DOING);
            }
            logVatConfirmationEvent(VatRepaymentJournalActionEnum.DEBIT_BALANCE_ACCEPTED, confirmation,
                    new String[]{debitBalance.toPlainString()});
        }
        return confirmation;
    }

    // ---------------------------------------------------------------- additional data

    /** Marks the simplified information as requested and asks for the payer's tax obligation data. */
    @Override
    public void queueTaxObligations(String rnn, Long vatRepaymentId) {
        VatRepayment repayment = getEntityManager().find(VatRepayment.class, vatRepaymentId);
        // An existing simplified info object is kept, and its EKNA forming date is set to now.
        SimplifiedInfo info = repayment.getSimplifiedInfo() == null ? new SimplifiedInfo() : repayment.getSimplifiedInfo();
        info.setEknaFormingDate(new Date());
        repayment.setSimplifiedInfo(info);
        // The document number for the journal is the form's register number, or null when the
        // repayment has no document.
        requestDataReport(rnn, repayment, repayment.getDocument() == null ? null : repayment.getDocument().getRegisterNumber());
    }

    @Override
    public void updateSimplifiedInfo(Long vatRepaymentId, SimplifiedInfo simplifiedInfo) {
        // Replaces the whole simplified info object, with no journal entry.
        getEntityManager().find(VatRepayment.class, vatRepaymentId).setSimplifiedInfo(simplifiedInfo);
    }

    @Override
    public void updateAdditionalGain(Long vatRepaymentId, AdditionalGain additionalGain) {
        VatRepayment repayment = getEntityManager().find(VatRepayment.class, vatRepaymentId);
        repayment.setAdditionalGain(additionalGain);
        // The data status becomes ACCEPTED without a journal entry, unlike processAdditionalData.
        repayment.setAdditionalDataStatus(AdditionalDataEnum.ACCEPTED);
    }

    /** Additional data go to the given repayment, or to the payer's repayments for the same tax period. */
    @Override
    @SuppressWarnings("unchecked")
    public List<VatRepayment> processAdditionalData(AdditionalData additionalData) {
        List<VatRepayment> repayments;
        // With a repayment id, the list holds that repayment or nothing. Without one, it holds the
        // RNN's repayments whose period bounds equal the given dates exactly.
        if (additionalData.getRepaymentId() != null) {
            repayments = new ArrayList<VatRepayment>();
            VatRepayment repayment = getEntityManager().find(VatRepayment.class, additionalData.getRepaymentId());
            if (repayment != null) {
                repayments.add(repayment);
            }
        } else {
            repayments = query("SELECT e FROM VatRepayment e WHERE e.vatRegistration.taxPayer.rnn = :rnn"
                            + " AND e.taxPeriodStartDate = :startDate AND e.taxPeriodEndDate = :endDate",
                    "rnn", additionalData.getRnn(), "startDate", additionalData.getTaxPeriodStartDate(),
                    "endDate", additionalData.getTaxPeriodEndDate()).getResultList();
        }
        for (VatRepayment repayment : repayments) {
            repayment.setAdditionalGain(additionalData.getAdditionalGain());
            repayment.setAdditionalDataStatus(AdditionalDataEnum.ACCEPTED);
            // Each matched repayment is journaled with no attributes.
            logVatRepaymentEvent(VatRepaymentJournalActionEnum.ADDITIONAL_DATA_ACCEPTED, repayment, new String[0]);
        }
        return repayments;
    }

    @Override
    public VatConfirmation processConfirmationAdditionalData(AdditionalData additionalData) {
        VatConfirmation confirmation = getEntityManager().find(VatConfirmation.class, additionalData.getRepaymentId());
        if (confirmation != null) {
            confirmation.setConfirmationAdditionalGain(additionalData.getConfirmationAdditionalGain());
            confirmation.setAdditionalDataStatus(AdditionalDataEnum.ACCEPTED);
            logVatConfirmationEvent(VatRepaymentJournalActionEnum.ADDITIONAL_DATA_ACCEPTED, confirmation, new String[0]);
        }
        return confirmation;
    }

    /** Docks the form 332 document; a second form 332 gives FORM_332_PROCESSED_AGAIN. */
    @Override
    public VatRepayment finishVatRepaymentProcess(VatRepayment repaymentToUpdate, DocumentLight document) {
        VatRepayment repayment = getEntityManager().merge(repaymentToUpdate);
        // The status is chosen before setDocument332 overwrites the old reference. Choosing it
        // afterwards would always see the new form 332 and report PROCESSED_AGAIN.
        repayment.setRepaymentStatus(repayment.getDocument332() == null
                ? VatRepaymentStatus.FORM_332_PROCESSED : VatRepaymentStatus.FORM_332_PROCESSED_AGAIN);
        repayment.setDocument332(document);
        logVatRepaymentEvent(VatRepaymentJournalActionEnum.ACCEPT_REQUEST_FNO_332, repayment,
                new String[]{document.getRegisterNumber(), format(document.getAcceptDate())});
        return repayment;
    }

    @Override
    public List<String> findFnoRegNumsByVatRepaymentId(Long vatRepaymentId) {
        List<String> result = new ArrayList<String>();
        for (DocumentLight document : repaymentDocuments(vatRepaymentId)) {
            result.add(document.getRegisterNumber());
        }
        return result;
    }

    @Override
    public List<Long> findFnoDocIdsByVatRepaymentId(Long vatRepaymentId) {
        List<Long> result = new ArrayList<Long>();
        for (DocumentLight document : repaymentDocuments(vatRepaymentId)) {
            result.add(document.getId());
        }
        return result;
    }

    /**
     * Collects the starting document and then the form 332, leaving out those not set; an unknown
     * id gives an empty list.
     */
    private List<DocumentLight> repaymentDocuments(Long vatRepaymentId) {
        List<DocumentLight> result = new ArrayList<DocumentLight>();
        VatRepayment repayment = getEntityManager().find(VatRepayment.class, vatRepaymentId);
        if (repayment != null) {
            if (repayment.getDocument() != null) {
                result.add(repayment.getDocument());
            }
            if (repayment.getDocument332() != null) {
                result.add(repayment.getDocument332());
            }
        }
        return result;
    }

    @Override
    public List<Long> findFnoDocIdsByVatConfirmationId(Long confirmationId) {
        List<Long> result = new ArrayList<Long>();
        VatConfirmation confirmation = getEntityManager().find(VatConfirmation.class, confirmationId);
        if (confirmation != null && confirmation.getDocument() != null) {
            result.add(confirmation.getDocument().getId());
        }
        return result;
    }

    /** Errors of the cameral control notifications issued on the process's documents. */
    @Override
    @SuppressWarnings("unchecked")
    public Set<NdsReturnError> getCameralControlError(Long vatRepaymentId) {
        List<Long> docIds = findFnoDocIdsByVatRepaymentId(vatRepaymentId);
        // Without documents no query is sent, which avoids an empty IN list. The errors are those
        // of each notification whose document id is among the process's documents.
        return docIds.isEmpty() ? new HashSet<NdsReturnError>() : new HashSet<NdsReturnError>(
                query("SELECT e FROM NdsReturnError e WHERE e.notification.fnoDocId IN (:docIds)", "docIds", docIds).getResultList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<NdsReturnError> getCameralControlErrorByConfirmation(Long confirmationId) {
        List<Long> docIds = findFnoDocIdsByVatConfirmationId(confirmationId);
        return docIds.isEmpty() ? new HashSet<NdsReturnError>() : new HashSet<NdsReturnError>(
                query("SELECT e FROM NdsReturnError e WHERE e.notification.fnoDocId IN (:docIds)", "docIds", docIds).getResultList());
    }

    @Override
    public String getVatRepaymentTaxPayerRnn(Long vatRepaymentId) {
        // Null when the named query finds no row.
        return first(named("VatRepayment.selectVatRepaymentTaxPayerRnn", "repaymentId", vatRepaymentId).getResultList());
    }

    // ---------------------------------------------------------------- EKNA notices

    /** Active repayments of the notice's payer whose tax period lies in the audited period. */
    @SuppressWarnings("unchecked")
    private List<VatRepayment> findAuditedRepayments(String rnn, Date from, Date to, List<VatRepaymentStatus> statuses) {
        // Optional bounds are appended to the text here and bound below only when present, since
        // binding a parameter that is not in the query fails.
        StringBuilder jpql = new StringBuilder("SELECT e FROM VatRepayment e WHERE e.vatRegistration.taxPayer.rnn = :rnn"
                + " AND e.repaymentStatus IN (:statuses)");
        if (from != null) {
            jpql.append(" AND e.taxPeriodStartDate >= :dateFrom");
        }
        if (to != null) {
            jpql.append(" AND e.taxPeriodEndDate <= :dateTo");
        }
        Query q = query(jpql.toString(), "rnn", rnn, "statuses", statuses);
        if (from != null) {
            q.setParameter("dateFrom", from);
        }
        if (to != null) {
            q.setParameter("dateTo", to);
        }
        return q.getResultList();
    }

    @SuppressWarnings("unchecked")
    private List<VatRepayment> findRepaymentsInAudit(AbstractEknaBroadcastNotice notice) {
        // Only repayments that already have an audit record are chosen, so the notice handlers
        // below can call getAuditRecord() without a null check.
        return query("SELECT e FROM VatRepayment e WHERE e.vatRegistration.taxPayer.rnn = :rnn AND e.auditRecord IS NOT NULL"
                + " AND e.repaymentStatus IN (:statuses)", "rnn", notice.getTaxPayerRnn(), "statuses", ACTIVE_STATUSES).getResultList();
    }

    private VatExecutor findExecutor(EknaTaxInspector inspector) {
        if (inspector == null) {
            return null;
        }
        // An executor is created under the inspector's id when missing. Either way, its login,
        // names and department are refreshed from the notice.
        VatExecutor executor = getEntityManager().find(VatExecutor.class, inspector.getId());
        if (executor == null) {
            executor = new VatExecutor();
            executor.setId(inspector.getId());
            getEntityManager().persist(executor);
        }
        executor.setLogin(inspector.getLogin());
        executor.setFirstName(inspector.getFirstName());
        executor.setMiddleName(inspector.getMiddleName());
        executor.setLastName(inspector.getLastName());
        executor.setDepartmentId(inspector.getTaxDepartmentId());
        return executor;
    }

    @Override
    public void processEknaNoticeAuditStart(RequestEknaNoticeAuditStart request) {
        for (VatRepayment repayment : findAuditedRepayments(request.getTaxPayerRnn(), request.getTaxPeriodStartDate(),
                request.getTaxPeriodEndDate(), ACTIVE_STATUSES)) {
            // An existing audit record is reused so that fields set by other notices remain;
            // start, end, period and executor are overwritten.
            VatAuditRecord record = repayment.getAuditRecord() == null ? new VatAuditRecord() : repayment.getAuditRecord();
            record.setActStartDate(request.getAuditStartDate());
            record.setActEndDate(request.getAuditEndDate());
            record.setPeriodStartDate(request.getTaxPeriodStartDate());
            record.setPeriodEndDate(request.getTaxPeriodEndDate());
            record.setExecutor(findExecutor(request.getCrusialTaxInspector()));
            repayment.setAuditRecord(record);
            // The journal gets the audit number and the start date.
            logVatRepaymentEvent(VatRepaymentJournalActionEnum.AUDIT_STARTED, repayment,
                    new String[]{String.valueOf(request.getAuditNumber()), format(request.getAuditStartDate())});
        }
    }

    @Override
    public void processEknaNoticeAuditPassword(RequestEknaNoticePassword request) {
        if (request.getTaxInspector() != null) {
            // The executor is created or refreshed first and then receives the encrypted password;
            // a notice without an inspector changes nothing.
            findExecutor(request.getTaxInspector()).setPassword(encryptPassword(request.getPassword()));
        }
    }

    /** The audit result for the payer's repayment with the notice's document number sets its confirmed status. */
    @Override
    @SuppressWarnings("unchecked")
    public void processEknaNoticeAuditConfirm(RequestEknaNoticeConfirm request) {
        // The payer's active repayments are matched by the notice's document number.
        List<VatRepayment> repayments = named("VatRepayment.FindByRnn", "rnn", request.getTaxPayerRnn(),
                "statuses", ACTIVE_STATUSES, "regNumber", request.getDocumentNumber()).getResultList();
        for (VatRepayment repayment : repayments) {
            VatAuditRecord record = repayment.getAuditRecord() == null ? new VatAuditRecord() : repayment.getAuditRecord();
            record.setActNumber(request.getAuditActNumber() == null ? null : request.getAuditActNumber().longValue());
            record.setActDate(request.getAuditActDate());
            // A missing sum is stored as "0", which confirmedLevel reads as not confirmed.
            record.setSubmitSum(request.getVatRepaymentSum() == null ? "0" : request.getVatRepaymentSum().toPlainString());
            record.setPeriodStartDate(request.getTaxPeriodStartDate());
            record.setPeriodEndDate(request.getTaxPeriodEndDate());
            repayment.setAuditRecord(record);
            // A failure on one repayment is logged and journaled as an EKNA notice error, and the
            // loop goes on with the rest.
            try {
                updateVatRepaymentProcessToConfirmStatus(repayment);
            } catch (BusinessException e) {
                LOG.error("EKNA confirm notice id=" + request.getId() + " not applied", e);
                logVatRepaymentEvent(VatRepaymentJournalActionEnum.EKNA_NOTICE_ERROR, repayment, new String[]{e.getMessage()});
            }
        }
    }

    @Override
    public void processEknaNoticeAuditProlong(RequestEknaNoticeAuditProlong request) {
        for (VatRepayment repayment : findRepaymentsInAudit(request)) {
            // Prolongation and finish both move the audit's end date, to the new end date and to
            // the finish date respectively.
            repayment.getAuditRecord().setActEndDate(request.getAuditEndDate());
            logVatRepaymentEvent(VatRepaymentJournalActionEnum.EKNA_NOTICE_SUCCESS, repayment,
                    new String[]{format(request.getAuditEndDate())});
        }
    }

    @Override
    public void processEknaNoticeAuditFinish(RequestEknaNoticeAuditFinish request) {
        for (VatRepayment repayment : findRepaymentsInAudit(request)) {
            repayment.getAuditRecord().setActEndDate(request.getFinishDate());
            logVatRepaymentEvent(VatRepaymentJournalActionEnum.EKNA_NOTICE_SUCCESS, repayment,
                    new String[]{format(request.getFinishDate())});
        }
    }

    @Override
    public void processEknaNoticeAuditResume(RequestEknaNoticeAuditResume request) {
        for (VatRepayment repayment : findRepaymentsInAudit(request)) {
            // Resume clears the system stop date that a suspend notice set.
            repayment.setSystemStopDate(null);
            logVatRepaymentEvent(VatRepaymentJournalActionEnum.EKNA_NOTICE_SUCCESS, repayment,
                    new String[]{format(request.getResumeDate())});
        }
    }

    @Override
    public void processEknaNoticeAuditSuspend(RequestEknaNoticeAuditSuspend request) {
        for (VatRepayment repayment : findRepaymentsInAudit(request)) {
            repayment.setSystemStopDate(request.getSuspendDate());
            logVatRepaymentEvent(VatRepaymentJournalActionEnum.EKNA_NOTICE_SUCCESS, repayment,
                    new String[]{format(request.getSuspendDate())});
        }
    }

    @Override
    public void processEknaNoticeAuditCancel(RequestEknaNoticeAuditCancel request) {
        for (VatRepayment repayment : findRepaymentsInAudit(request)) {
            // A canceled or stopped repayment leaves ACTIVE_STATUSES, so later notices for the
            // payer no longer find it.
            repayment.setRepaymentStatus(VatRepaymentStatus.EKNA_NOTICE_CANCELED);
            repayment.setActualStopDate(request.getCancelDate());
            logVatRepaymentEvent(VatRepaymentJournalActionEnum.EKNA_NOTICE_SUCCESS, repayment,
                    new String[]{format(request.getCancelDate())});
        }
    }

    @Override
    public void processEknaNoticeAuditStop(RequestEknaNoticeAuditStop request) {
        for (VatRepayment repayment : findRepaymentsInAudit(request)) {
            repayment.setRepaymentStatus(VatRepaymentStatus.EKNA_NOTICE_STOPPED);
            repayment.setActualStopDate(request.getStopDate());
            logVatRepaymentEvent(VatRepaymentJournalActionEnum.EKNA_NOTICE_SUCCESS, repayment,
                    new String[]{format(request.getStopDate())});
        }
    }

    /** The return conclusion confirms the sum to be returned for the payer's repayment with that document number. */
    @Override
    @SuppressWarnings("unchecked")
    public void processEknaNoticeAuditReturn(RequestEknaNoticeReturn request) {
        List<VatRepayment> repayments = named("VatRepayment.FindByRnn", "rnn", request.getTaxPayerRnn(),
                "statuses", ACTIVE_STATUSES, "regNumber", request.getDocumentNumber()).getResultList();
        for (VatRepayment repayment : repayments) {
            VatAuditRecord record = repayment.getAuditRecord() == null ? new VatAuditRecord() : repayment.getAuditRecord();
            record.setConclusionNumber(request.getConclusionNumber());
            // The return sum is stored as the notice's text. The new status is one of
            // CONFIRMED_STATUSES, which lets a form 332 be docked.
            record.setSubmitSum(request.getVatReturnSum());
            record.setPeriodStartDate(request.getVatDateFrom());
            record.setPeriodEndDate(request.getVatDateTo());
            repayment.setAuditRecord(record);
            repayment.setRepaymentStatus(VatRepaymentStatus.VAT_SUM_CONFIRMED_RETURN);
            logVatRepaymentEvent(VatRepaymentJournalActionEnum.VAT_SUM_CONFIRMED_RETURN, repayment,
                    new String[]{request.getVatReturnSum(), request.getConclusionNumber(), format(request.getConclusionDate())});
        }
    }

    @Override
    public String encryptPassword(String password) {
        return AdministrationUtil.encryptPassword(password);
    }

    @Override
    public VatAuditRecord getAuditRecord(Long processId) {
        // A process id is tried as a repayment first and then as a confirmation; the result is
        // null when neither has an audit record.
        VatAuditRecord record = first(named("VatRepayment.selectAuditRecord", "repaymentId", processId).getResultList());
        return record != null ? record
                : (VatAuditRecord) first(named("VatConfirmation.selectAuditRecord", "repaymentId", processId).getResultList());
    }

    // ---------------------------------------------------------------- tax obligation lists

    @Override
    @SuppressWarnings("unchecked")
    public List<TaxObligationList> findTaxObligations(TaxObligationSearchDto searchDto) {
        // Filters are added only for set values, through the same addFilter as findRepayments.
        StringBuilder jpql = new StringBuilder("SELECT e FROM TaxObligationList e WHERE 1 = 1");
        Map<String, Object> params = new HashMap<String, Object>();
        addFilter(jpql, params, "e.id", "itemId", searchDto.getItemId());
        addFilter(jpql, params, "e.parent.id", "parentId", searchDto.getParentId());
        addFilter(jpql, params, "e.taxPayer.rnn", "rnn", searchDto.getRnn());
        addFilter(jpql, params, "e.taxPayer.iinBin", "iin", searchDto.getIin());
        // Creation and processing dates are matched over the bounds DateUtil's slice helpers give
        // for that date.
        if (searchDto.getDateCreating() != null) {
            jpql.append(" AND e.creatingDate >= :createFrom AND e.creatingDate <= :createTo");
            params.put("createFrom", DateUtil.sliceToStartDate(searchDto.getDateCreating()));
            params.put("createTo", DateUtil.sliceToEndDate(searchDto.getDateCreating()));
        }
        if (searchDto.getDateProcessing() != null) {
            jpql.append(" AND e.processingDate >= :processFrom AND e.processingDate <= :processTo");
            params.put("processFrom", DateUtil.sliceToStartDate(searchDto.getDateProcessing()));
            params.put("processTo", DateUtil.sliceToEndDate(searchDto.getDateProcessing()));
        }
        if (searchDto.getName() != null && searchDto.getName().trim().length() > 0) {
            // The name is searched without regard to case, as a substring of the legal name,
            // surname or first name of any of the payer's names. Example: " Abc " becomes "%abc%".
            jpql.append(" AND EXISTS (SELECT n.id FROM TaxPayerPersonName n WHERE n.taxPayer = e.taxPayer AND (LOWER(n.juridicalName)"
                    + " LIKE :name OR LOWER(n.surname) LIKE :name OR LOWER(n.name) LIKE :name))");
            params.put("name", "%" + searchDto.getName().trim().toLowerCase() + "%");
        }
        jpql.append(" ORDER BY e.creatingDate DESC");
        Query q = getEntityManager().createQuery(jpql.toString());
        for (Map.Entry<String, Object> param : params.entrySet()) {
            q.setParameter(param.getKey(), param.getValue());
        }
        // A null or non-positive count returns every match, newest first.
        if (searchDto.getCount() != null && searchDto.getCount() > 0) {
            q.setMaxResults(searchDto.getCount());
        }
        return withNames(q.getResultList());
    }

    /** Each list gets its payer's main name, which the lists show and print (it is not stored with the list). */
    private static List<TaxObligationList> withNames(List<TaxObligationList> lists) {
        for (TaxObligationList list : lists) {
            TaxPayerPersonName name = mainName(list.getTaxPayer());
            list.setTaxPayerName(name == null ? null : name.getFullName());
        }
        return lists;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<TaxObligationList> findTaxObligationsByRepaymentId(Long vatRepaymentId, int offset, int limit) {
        // Paged by offset and limit over the named query's own order.
        return withNames(named(TaxObligationList.FIND_TAX_OBLIGATION_LIST_BY_REP_ID, "repaymentId", vatRepaymentId)
                .setFirstResult(offset).setMaxResults(limit).getResultList());
    }

    /** The root list (without a parent) of the repayment. */
    @Override
    public TaxObligationList findTaxObligationByRepaymentId(Long vatRepaymentId) {
        // With several root lists, the first row of the query is returned.
        return first(withNames(query("SELECT e FROM TaxObligationList e WHERE e.repaymentId = :repaymentId AND e.parent IS NULL",
                "repaymentId", vatRepaymentId).getResultList()));
    }

    /** Requests the tax obligation data for each simplified repayment that has no list yet, one transaction each. */
    @Override
    @SuppressWarnings("unchecked")
    public void processFillTaxObligations(CreateTaxObligationListDto createTaxObligationListDto, UserTransaction transaction) {
        // Picks simplified repayments still in FORM_300_ACCEPTED that have no tax obligation list.
        // row[0] is the repayment id and row[1] the payer's RNN.
        List<Object[]> rows = query("SELECT e.id, e.vatRegistration.taxPayer.rnn FROM VatRepayment e WHERE e.simplified = 1"
                + " AND e.repaymentStatus = :status AND NOT EXISTS (SELECT l.id FROM TaxObligationList l WHERE l.repaymentId = e.id)",
                "status", VatRepaymentStatus.FORM_300_ACCEPTED).getResultList();
        for (Object[] row : rows) {
            // Each repayment gets its own transaction, so one failure is rolled back alone and the
            // others still commit; a failed rollback is logged and the loop goes on.
            try {
                transaction.begin();
                queueTaxObligations((String) row[1], (Long) row[0]);
                transaction.commit();
            } catch (Exception e) {
                LOG.error("Tax obligation list for VAT repayment id=" + row[0] + " not created", e);
                try {
                    transaction.rollback();
                } catch (Exception rollback) {
                    LOG.error("Rollback failed", rollback);
                }
            }
        }
    }

    /** Sets the reason on the list and returns the lists of its repayment. */
    @Override
    @SuppressWarnings("unchecked")
    public List<TaxObligationList> processTaxObligationList(Long taxObligationListId, TaxObligationReason error) {
        TaxObligationList list = getEntityManager().find(TaxObligationList.class, taxObligationListId);
        // The reason is stored as the list's status, together with the processing date.
        list.setStatus(error);
        list.setProcessingDate(new Date());
        // Returns every list of the same repayment, with names filled, for redisplay.
        return withNames(named(TaxObligationList.FIND_TAX_OBLIGATION_LIST_BY_REP_ID, "repaymentId", list.getRepaymentId()).getResultList());
    }

    @Override
    public boolean canChangeStatus(TaxObligationList taxObligation) {
        // The list is read again by id, and that instance is asked.
        return getEntityManager().find(TaxObligationList.class, taxObligation.getId()).canChangeStatus();
    }

    @Override
    public boolean hasChildren(TaxObligationList taxObligation) {
        // True when the count of lists under this one is above zero.
        return ((Number) named(TaxObligationList.HAS_CHILDREN, "parentId", taxObligation.getId()).getSingleResult()).longValue() > 0;
    }

    /** Lists still without a status after the given number of days get the expired reason. */
    @Override
    @SuppressWarnings("unchecked")
    public void timerTaxObligationList(Long days) {
        // The expired reason is loaded once and shared by each list set below.
        TaxObligationReason expired = getEntityManager().find(TaxObligationReason.class, TaxObligationReason.TAX_OBLIGATION_REASON_EXPIRED);
        // Picks lists created before now minus days and still without a status. With days 3, a
        // list created four days ago is expired.
        List<TaxObligationList> lists = query("SELECT e FROM TaxObligationList e WHERE e.status IS NULL AND e.creatingDate < :date",
                "date", daysAgo(days)).getResultList();
        for (TaxObligationList list : lists) {
            list.setStatus(expired);
            list.setProcessingDate(new Date());
        }
    }

    /** Repayments waiting for a form 333 longer than the given number of days are refused. */
    @Override
    @SuppressWarnings("unchecked")
    public void timerCommonVatRepaymentWithoutF333(Long days) {
        // The cutoff is compared with the create date set by newRepayment. Each refused repayment
        // is journaled as a form 300 rejection with no attributes.
        List<VatRepayment> repayments = query("SELECT e FROM VatRepayment e WHERE e.repaymentStatus IN (:statuses)"
                + " AND e.createDate < :date", "statuses", WAIT_333_STATUSES, "date", daysAgo(days)).getResultList();
        for (VatRepayment repayment : repayments) {
            repayment.setRepaymentStatus(VatRepaymentStatus.FORM_300_REFUSED);
            logVatRepaymentEvent(VatRepaymentJournalActionEnum.REJECT_REQUEST_FNO_300, repayment, new String[0]);
        }
    }

    // ---------------------------------------------------------------- notifications

    private static <N extends Notification> N fill(N notification, DocumentLight document) {
        // Copies the document's identity, dates, period, media type, year, payer ids and tax organ
        // into the notification and stamps it now. A missing status, version or tax organ leaves
        // that field unset.
        notification.setFnoDocId(document.getId());
        notification.setFnoRegNumber(document.getRegisterNumber());
        notification.setFnoAcceptDate(document.getAcceptDate());
        notification.setFnoSubmitDate(document.getSubmitDate());
        notification.setFnoDocPeriod(document.getDocPeriod());
        notification.setFnoMediaType(document.getMediaType());
        notification.setFnoReportYear(document.getReportYear());
        if (document.getDocStatus() != null) {
            notification.setFnoStatus(document.getDocStatus().getStatusDesc());
        }
        if (document.getDocVersion() != null && document.getDocVersion().getDoc() != null) {
            notification.setFnoCode(document.getDocVersion().getDoc().getCode());
        }
        notification.setNpRnn(document.getPayerRnn());
        notification.setNpInnBin(document.getPayerIin());
        if (document.getTaxOrg() != null) {
            notification.setCodeNk(document.getTaxOrg().getDepartmentCode());
        }
        notification.setCreateDate(new Date());
        return notification;
    }

    private DocumentLight document(Long docId) {
        return getEntityManager().find(DocumentLight.class, docId);
    }

    @Override
    public void saveRejectionNotification(DocumentLight document, TaxObligationList taxObligationList) {
        ReductiveVatRepaymentRejection notification = fill(ReductiveVatRepaymentRejection.factoryMethod(), document);
        if (taxObligationList != null && taxObligationList.getStatus() != null) {
            // The notification data is the long form of the list's status reason, when the list
            // has one.
            notification.setzNotificationData(taxObligationList.getStatus().getLongStatus());
        }
        getNotificationService().saveNotification(notification);
    }

    @Override
    public void saveVatRepaymentFno300RejectionNotification(Long documentId, String regNumber, Set<String> docsRejectedMessages) {
        VatRepaymentFno300Rejection notification = fill(new VatRepaymentFno300Rejection(), document(documentId));
        // The given register number replaces the one copied from the document.
        notification.setFnoRegNumber(regNumber);
        // Each message becomes one error linked back to the notification, and the linked set keeps
        // the messages' order.
        Set<VatRepaymentFno300Error> errors = new LinkedHashSet<VatRepaymentFno300Error>();
        for (String message : docsRejectedMessages) {
            VatRepaymentFno300Error error = new VatRepaymentFno300Error();
            error.setDescription(message);
            error.setNotification(notification);
            errors.add(error);
        }
        notification.setErrors(errors);
        getNotificationService().saveNotification(notification);
    }

    /** True when the payer has an INIS registration in the given tax organ. */
    @Override
    public boolean checkInisRegistration(String rnn, String iinBin, String taxOrgCode) {
        // Counts registrations that match either the RNN or the IIN/BIN in the tax organ with that
        // code.
        return ((Number) query("SELECT COUNT(r) FROM InisRegistration r WHERE (r.taxPayer.rnn = :rnn OR r.taxPayer.iinBin = :iinBin)"
                + " AND r.taxDepartment.departmentCode = :code", "rnn", rnn, "iinBin", iinBin, "code", taxOrgCode)
                .getSingleResult()).longValue() > 0;
    }

    @Override
    public void saveVatRepaymentFno332ConfirmNotification(Long docId, VatRepayment vatRepayment, String docStatus) {
        VatRepaymentFno332Confirm notification = fill(new VatRepaymentFno332Confirm(), document(docId));
        // The status text passed in replaces the document's status, and the period comes from the
        // repayment when one is given.
        notification.setFnoStatus(docStatus);
        if (vatRepayment != null) {
            notification.setStartDate(vatRepayment.getTaxPeriodStartDate());
            notification.setEndDate(vatRepayment.getTaxPeriodEndDate());
        }
        getNotificationService().saveNotification(notification);
    }

    @Override
    public void saveVatRepaymentFno332RejectionNotification(Long docId, String docStatus, Set<NdsReturnError> cameralReasons) {
        VatRepaymentFno332Rejection notification = fill(new VatRepaymentFno332Rejection(), document(docId));
        notification.setFnoStatus(docStatus);
        // Each cameral control error becomes a rejection error with its description; an empty set
        // gives a rejection without errors.
        Set<VatRepaymentFno332Error> errors = new LinkedHashSet<VatRepaymentFno332Error>();
        for (NdsReturnError reason : cameralReasons) {
            VatRepaymentFno332Error error = new VatRepaymentFno332Error();
            error.setDescription(reason.getErrorDescr());
            error.setNotification(notification);
            errors.add(error);
        }
        notification.setErrors(errors);
        getNotificationService().saveNotification(notification);
    }

    @Override
    public void updateTaxObligationInisData(TaxObligationInisData inisData) {
        // Overwrites the five INIS fields of the stored data row with the incoming values, nulls
        // included.
        TaxObligationData data = getEntityManager().find(TaxObligationData.class, inisData.getId());
        data.setInisChargeDate(inisData.getInisChargeDate());
        data.setInisCbc(inisData.getInisCbc());
        data.setInisPaymentDate(inisData.getInisPaymentDate());
        data.setInisChargeSum(inisData.getInisChargeSum());
        data.setInisDecreaseSum(inisData.getInisDecreaseSum());
    }

    // ---------------------------------------------------------------- form 332

    /**
     * Docks a form 332 to the payer's repayment with a confirmed sum. The offset sums of all docked
     * forms must not exceed the confirmed sum.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void processDocking(VatRep332 vatRep332) throws FnoProcessingError {
        // Only repayments in CONFIRMED_STATUSES with the statement's form 300 register number
        // qualify; with several, the first row is used.
        List<VatRepayment> repayments = named("VatRepayment.FindByRnn", "rnn", vatRep332.getTaxPayer().getRnn(),
                "statuses", CONFIRMED_STATUSES, "regNumber", vatRep332.getDocRegNumber()).getResultList();
        VatRepayment repayment = first(repayments);
        if (repayment == null) {
            throw new FnoProcessingError("No VAT repayment with a confirmed sum for RNN " + vatRep332.getTaxPayer().getRnn()
                    + " and form 300 " + vatRep332.getDocRegNumber());
        }
        // The sum already docked for this process comes from the named query. A null result counts
        // as zero, and so does a missing sum on the new statement.
        BigDecimal docked = (BigDecimal) named("getSubmitedSum", "processId", repayment.getId()).getSingleResult();
        BigDecimal total = (docked == null ? BigDecimal.ZERO : docked).add(vatRep332.getRepaymentSum() == null
                ? BigDecimal.ZERO : vatRep332.getRepaymentSum());
        // The limit is the submitted sum, or failing that the audit's confirmed sum parsed from
        // text. With neither, no limit is checked, and a malformed audit sum throws
        // NumberFormatException.
        BigDecimal confirmed = repayment.getSubmittedSum();
        if (confirmed == null && repayment.getAuditRecord() != null && repayment.getAuditRecord().getSubmitSum() != null) {
            confirmed = new BigDecimal(repayment.getAuditRecord().getSubmitSum().trim());
        }
        // Example: confirmed 1000, already docked 600 and a new 500 give 1100 > 1000, so the
        // rejection is journaled and FnoProcessingError is thrown. A new 400 gives exactly 1000,
        // which passes.
        if (confirmed != null && total.compareTo(confirmed) > 0) {
            logVatRepaymentEvent(VatRepaymentJournalActionEnum.REJECT_REQUEST_FNO_332, repayment,
                    new String[]{total.toPlainString(), confirmed.toPlainString()});
            throw new FnoProcessingError("Form 332 sum " + total + " exceeds the confirmed sum " + confirmed);
        }
        // The statement is linked and marked with sign 1 before the repayment is moved to its form
        // 332 status.
        vatRep332.setVatRepayment(repayment);
        vatRep332.setSign(1);
        getEntityManager().merge(vatRep332);
        finishVatRepaymentProcess(repayment, document(vatRep332.getDocument().getId()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<VatRep332> getVatRep332(Long repaymentId) {
        return named("getVatRep332ByProcessId", "processId", repaymentId).getResultList();
    }

    @Override
    public VatRep332 getVatRep332ByDocId(Long docId) {
        return first(named("getVatRep332ByDocId", "documentId", docId).getResultList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<VatRep332> getVatRep332(String rnn, String regNumber, Date acceptDate, Date dateFrom, Date dateTo) {
        // All five values must match exactly, including the acceptance timestamp.
        return query("SELECT v FROM VatRep332 v WHERE v.taxPayer.rnn = :rnn AND v.docRegNumber = :regNumber"
                        + " AND v.docAcceptDate = :acceptDate AND v.docTaxPeriodStartDate = :startDate AND v.docTaxPeriodEndDate = :endDate",
                "rnn", rnn, "regNumber", regNumber, "acceptDate", acceptDate, "startDate", dateFrom, "endDate", dateTo).getResultList();
    }

    /** Repayments of the payer (by RNN or IIN/BIN) that a form 332 can be docked to. */
    @Override
    @SuppressWarnings("unchecked")
    public List<VatRepayment> getVatRepaymentFno332Link(String rnn, String iinBin) {
        // Matched by either payer identifier and ordered by id, so the oldest process comes first.
        return query("SELECT e FROM VatRepayment e WHERE (e.vatRegistration.taxPayer.rnn = :rnn OR e.vatRegistration.taxPayer.iinBin = :iinBin)"
                + " AND e.repaymentStatus IN (:statuses) ORDER BY e.id", "rnn", rnn, "iinBin", iinBin, "statuses", CONFIRMED_STATUSES)
                .getResultList();
    }

    /** Names of the current account's tax organ and the organs under it, in Kazakh or in Russian. */
    @Override
    @SuppressWarnings("unchecked")
    public Set<String> getTaxOrgNames(boolean kazakh) {
        // Insertion order follows the query rows, and equal names collapse into one entry.
        Set<String> result = new LinkedHashSet<String>();
        TaxOrg own = getCurrentAccount().getTaxDepartment();
        // An account without a tax department gets an empty set.
        if (own == null) {
            return result;
        }
        List<TaxOrg> orgs = query("SELECT e FROM TaxOrg e WHERE e.departmentCode = :code OR e.higherDepartmentCode = :code",
                "code", own.getDepartmentCode()).getResultList();
        for (TaxOrg org : orgs) {
            result.add(kazakh ? org.getDepartmentOfficalName() : org.getDepartmentRusName());
        }
        return result;
    }

    @Override
    public Integer getVatRepaymentModeById(Long id) {
        // Null when no row is found.
        return first(named("VatRepayment.GetRepaymentModeById", "id", id).getResultList());
    }

    /** Docks the chosen form 332 statement and its document to the repayment. */
    @Override
    public void updateRepaymentService(Long repaymentId, Long vatRep332Id, Long documentId) {
        // The repayment and the statement are taken by id, linked and signed as in processDocking,
        // and the process is finished with the given document.
        VatRepayment repayment = getEntityManager().find(VatRepayment.class, repaymentId);
        VatRep332 vatRep332 = getEntityManager().find(VatRep332.class, vatRep332Id);
        vatRep332.setVatRepayment(repayment);
        vatRep332.setSign(1);
        finishVatRepaymentProcess(repayment, document(documentId));
    }

    @Override
    public VatRepayment findOneRepaymentForFno332(String rnn, String regNumber, Date acceptDate, Date dateFrom, Date dateTo) {
        // All five values must match exactly, including the acceptance timestamp; with several
        // matches the first row is used.
        return first(query("SELECT e FROM VatRepayment e WHERE e.vatRegistration.taxPayer.rnn = :rnn AND e.document.registerNumber = :regNumber"
                        + " AND e.document.acceptDate = :acceptDate AND e.taxPeriodStartDate = :startDate AND e.taxPeriodEndDate = :endDate",
                "rnn", rnn, "regNumber", regNumber, "acceptDate", acceptDate, "startDate", dateFrom, "endDate", dateTo).getResultList());
    }

    @Override
    public VatConfirmation findOneConfirmationForFno027(String rnn, String regNumber, Date acceptDate, Date dateFrom, Date dateTo) {
        return first(query("SELECT e FROM VatConfirmation e WHERE e.vatRegistration.taxPayer.rnn = :rnn AND e.document.registerNumber = :regNumber"
                        + " AND e.document.acceptDate = :acceptDate AND e.taxPeriodStartDate = :startDate AND e.taxPeriodEndDate = :endDate",
                "rnn", rnn, "regNumber", regNumber, "acceptDate", acceptDate, "startDate", dateFrom, "endDate", dateTo).getResultList());
    }

    /** The reception notification of a form 332: confirmed when it is docked to a repayment. */
    @Override
    public void createFno332notification(Document doc) {
        // A statement docked to a repayment gives a confirmation with that repayment's period;
        // otherwise a rejection with an empty error set is saved.
        VatRep332 vatRep332 = getVatRep332ByDocId(doc.getId());
        String status = doc.getDocStatus() == null ? null : doc.getDocStatus().getStatusDesc();
        if (vatRep332 != null && vatRep332.getVatRepayment() != null) {
            saveVatRepaymentFno332ConfirmNotification(doc.getId(), vatRep332.getVatRepayment(), status);
        } else {
            saveVatRepaymentFno332RejectionNotification(doc.getId(), status, new HashSet<NdsReturnError>());
        }
    }

    @Override
    public boolean findDeclaration300ForFno332(String innDeclarator) {
        // The one identifier is compared against both the IIN/BIN and the RNN, and a repayment in
        // any status counts.
        return ((Number) query("SELECT COUNT(e) FROM VatRepayment e WHERE e.vatRegistration.taxPayer.iinBin = :iin"
                + " OR e.vatRegistration.taxPayer.rnn = :iin", "iin", innDeclarator).getSingleResult()).longValue() > 0;
    }

    /** The latest such notification issued on the form with that registration number. */
    @Override
    public ReductiveVatRepaymentRejection findRejectionNotification(String regNumber) {
        return first(query("SELECT n FROM ReductiveVatRepaymentRejection n WHERE n.fnoRegNumber = :regNumber ORDER BY n.createDate DESC",
                "regNumber", regNumber).getResultList());
    }

    @Override
    public VatRepaymentPilotRejection findVatRepaymentPilotRejection(String regNumber) {
        // Newest first, as in findRejectionNotification.
        return first(query("SELECT n FROM VatRepaymentPilotRejection n WHERE n.fnoRegNumber = :regNumber ORDER BY n.createDate DESC",
                "regNumber", regNumber).getResultList());
    }

    // ---------------------------------------------------------------- form 333

    @Override
    public void updateVatRep333(DocumentLight document, Boolean result, Integer cause, Long notificationId) {
        // Each call adds a new row stamped now; no existing row is updated.
        VatRep333 vatRep333 = new VatRep333();
        vatRep333.setDocument(document);
        vatRep333.setNotificationDate(new Date());
        vatRep333.setResult(result);
        vatRep333.setCause(cause);
        vatRep333.setNotificationId(notificationId);
        getEntityManager().persist(vatRep333);
    }

    @Override
    @Deprecated
    public VatRep333 findVatRep333(Long documentId) {
        return first(query("SELECT v FROM VatRep333 v WHERE v.document.id = :docId", "docId", documentId).getResultList());
    }

    @Override
    public VatRep333 findVatRep333ByNotifId(Long notificationId) {
        // Null when no row has this notification id.
        return first(query("SELECT v FROM VatRep333 v WHERE v.notificationId = :id", "id", notificationId).getResultList());
    }

    // ---------------------------------------------------------------- FNO processing journal

    @Override
    public VatRepFnoJournal saveVatRepFnoJournal(Long documentId, String fnoCode) {
        VatRepFnoJournal journal = new VatRepFnoJournal();
        // The current account is recorded with the journal entry.
        journal.setCreateDate(new Date());
        journal.setDocumentId(documentId);
        journal.setFnoCode(fnoCode);
        journal.setAccount(getCurrentAccount());
        getEntityManager().persist(journal);
        return journal;
    }

    /** The latest error record of the document's processing journal, noted with the message. */
    @Override
    public VatRepFnoJournal noteVatRepFnoJournal(Long documentId, String message) {
        // Null when the document has no error record; the message is written only to the record
        // found.
        VatRepFnoJournal journal = first(named("VatRepFnoJournal.findVatRepJournalRecord", "id", documentId,
                "status", VatRepFnoJournal.STATUS_ERROR).getResultList());
        if (journal != null) {
            journal.setMessageText(message);
        }
        return journal;
    }

    @Override
    public VatRepFnoJournal updateVatRepFnoJournal(Long id, Integer status, String message, Exception ex) {
        VatRepFnoJournal journal = getEntityManager().find(VatRepFnoJournal.class, id);
        journal.setStatus(status);
        journal.setMessageText(message);
        // With an exception, its full stack trace is stored as text next to the message.
        if (ex != null) {
            StringWriter trace = new StringWriter();
            ex.printStackTrace(new PrintWriter(trace));
            journal.setExceptionText(trace.toString());
        }
        return journal;
    }

    /** Values of the named fields of the document's FNO data, by field name. */
    @Override
    @SuppressWarnings("unchecked")
    public Map<String, String> getFieldsMap(Long documentId, String... names) {
        Map<String, String> result = new LinkedHashMap<String, String>();
        // No names means no query and an empty map.
        if (names == null || names.length == 0) {
            return result;
        }
        List<Object[]> rows = query("SELECT field.name, field.data FROM FnoData fno JOIN fno.formDatas form"
                + " JOIN form.sheetGroupDatas sgd JOIN sgd.sheetDatas sd JOIN sd.fieldDatas field"
                + " WHERE fno.documentId = :documentId AND field.name IN (:names)",
                "documentId", documentId, "names", Arrays.asList(names)).getResultList();
        for (Object[] row : rows) {
            // The first non-null value per field name is kept, and a later row replaces only a
            // null. Example: rows (f, null), (f, "7") give f = "7", while (f, "7"), (f, "8") keep
            // "7". Names with no row are absent from the map.
            if (!result.containsKey(row[0]) || result.get(row[0]) == null) {
                result.put((String) row[0], (String) row[1]);
            }
        }
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<String> getFnoCodes() {
        return query("SELECT e.code FROM TaxObligationFno e ORDER BY e.code").getResultList();
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<TaxObligationReason> getTaxObligationReasonsByGroup(TaxObligationStatusGroupEnum group) {
        return query("SELECT e FROM TaxObligationReason e WHERE e.statusGroup = :group ORDER BY e.id", "group", group).getResultList();
    }

    @Override
    public TaxObligationReason getTaxObligationReason(Long id) {
        return getEntityManager().find(TaxObligationReason.class, id);
    }

    // ---------------------------------------------------------------- unprocessed forms 300

    @Override
    public List<ProcessingFno300Dto> searchFno300(Date dateFrom, Date dateTo) {
        return searchUnprocessedFno300(dateFrom, dateTo, null);
    }

    @Override
    public List<ProcessingFno300Dto> searchSimplifiedFno300(Date dateFrom, Date dateTo, String rnn) {
        return searchUnprocessedFno300(dateFrom, dateTo, rnn);
    }

    /** Forms 300 accepted in the period that started no repayment. */
    @SuppressWarnings("unchecked")
    private List<ProcessingFno300Dto> searchUnprocessedFno300(Date dateFrom, Date dateTo, String rnn) {
        // The RNN condition is part of the text only when rnn is given, and is bound only then.
        // The date bounds are widened with DateUtil's slice helpers, and documents that already
        // started a repayment are left out.
        Query q = query("SELECT d FROM DocumentLight d WHERE d.docVersion.doc.code = :code AND d.acceptDate >= :dateFrom"
                + " AND d.acceptDate <= :dateTo" + (rnn == null ? "" : " AND d.payerRnn = :rnn")
                + " AND NOT EXISTS (SELECT e.id FROM VatRepayment e WHERE e.document.id = d.id) ORDER BY d.acceptDate",
                "code", FNO_300, "dateFrom", DateUtil.sliceToStartDate(dateFrom), "dateTo", DateUtil.sliceToEndDate(dateTo));
        if (rnn != null) {
            q.setParameter("rnn", rnn);
        }
        List<ProcessingFno300Dto> result = new ArrayList<ProcessingFno300Dto>();
        for (DocumentLight d : (List<DocumentLight>) q.getResultList()) {
            ProcessingFno300Dto dto = new ProcessingFno300Dto();
            dto.setId(d.getId());
            dto.setRnn(d.getPayerRnn());
            dto.setIinBin(d.getPayerIin());
            dto.setRegisterNumber(d.getRegisterNumber());
            dto.setSubmitDate(d.getSubmitDate());
            dto.setAcceptDate(d.getAcceptDate());
            // The period shown is the report year as text.
            dto.setPeriod(d.getReportYear() == null ? null : String.valueOf(d.getReportYear()));
            dto.setTypeDesc(d.getDeclarationType() == null ? null : d.getDeclarationType().getTypeDesc());
            dto.setStatusDesc(d.getDocStatus() == null ? null : d.getDocStatus().getStatusDesc());
            // All of the payer's full names, without duplicates, in iteration order.
            Set<String> names = new LinkedHashSet<String>();
            if (d.getTaxPayer() != null && d.getTaxPayer().getNames() != null) {
                for (TaxPayerPersonName name : d.getTaxPayer().getNames()) {
                    names.add(name.getFullName());
                }
            }
            dto.setTaxPayerNames(names);
            result.add(dto);
        }
        return result;
    }

    /** Runs the form 300 business handling again for the document. */
    @Override
    public void processFno300(Long documentId) {
        getService(VatRepayment300FnoBusinessHandler.class).processFno(document(documentId));
    }

    // ---------------------------------------------------------------- working days

    @Override
    public Map<Date, Integer> loadSpecialDayMap(Date dateFrom, Date dateTo) {
        // The bounds are widened with DateUtil's slice helpers before the day types are read.
        return new DefaultDateTypeDataProviderImpl(getEntityManager())
                .getData(DateUtil.sliceToStartDate(dateFrom), DateUtil.sliceToEndDate(dateTo));
    }

    /**
     * Working days after dateFrom up to and including dateTo. A day listed in specialDayMap (keyed by
     * the start of the day) has the type given there; other days are working from Monday to Friday.
     */
    public static int computeAmountOfWorkingDays(Date dateFrom, Date dateTo, Map<Date, Integer> specialDayMap) {
        Calendar day = Calendar.getInstance();
        day.setTime(DateUtil.sliceToStartDate(dateFrom));
        Date end = DateUtil.sliceToStartDate(dateTo);
        int count = 0;
        while (true) {
            // dateFrom itself is never counted, because each pass first moves to the next day.
            // Example: Friday to the following Monday with no special days counts only Monday and
            // gives 1; equal dates give 0.
            day.add(Calendar.DAY_OF_MONTH, 1);
            if (day.getTime().after(end)) {
                return count;
            }
            // Keys are looked up with the Calendar's time at the start of the day, so the map keys
            // must be those same start-of-day values.
            Integer type = specialDayMap == null ? null : specialDayMap.get(day.getTime());
            if ((type != null ? type.intValue() : DateUtil.getDefaultDateType(day.get(Calendar.DAY_OF_WEEK))) == DateUtil.WORKING_DAY) {
                count++;
            }
        }
    }

    // ---------------------------------------------------------------- pyramid

    @Override
    public void createPyramid(Long repaymentId) {
        VatRepayment repayment = getEntityManager().find(VatRepayment.class, repaymentId);
        // The status is set before the report service is called, and the journal entry is written
        // after the report is created.
        repayment.setRepaymentStatus(VatRepaymentStatus.REPORT_PYRAMID_DOING);
        getPyramidReportService().createPyramidReport(repayment, repayment.getTaxPeriodStartDate(), repayment.getTaxPeriodEndDate());
        logVatRepaymentEvent(VatRepaymentJournalActionEnum.PYRAMID_CREATE, repayment, new String[0]);
    }

    @Override
    public void createPyramidForConfirmation(Long confirmationId) {
        VatConfirmation confirmation = getEntityManager().find(VatConfirmation.class, confirmationId);
        confirmation.setConfirmationStatus(VatConfirmationStatus.REPORT_PYRAMID_DOING);
        getPyramidReportService().createPyramidReportForConfirmation(confirmation, confirmation.getTaxPeriodStartDate(),
                confirmation.getTaxPeriodEndDate());
        logVatConfirmationEvent(VatRepaymentJournalActionEnum.PYRAMID_CREATE, confirmation, new String[0]);
    }

    @Override
    public void logPyramidOpen(Long repaymentId) {
        // The journal attribute is the login of the current account.
        logVatRepaymentEvent(VatRepaymentJournalActionEnum.PYRAMID_OPEN,
                getEntityManager().find(VatRepayment.class, repaymentId), new String[]{getCurrentAccount().getLogin()});
    }

    @Override
    public void logPyramidOpenForConfirmation(Long confirmationId) {
        logVatConfirmationEvent(VatRepaymentJournalActionEnum.PYRAMID_OPEN,
                getEntityManager().find(VatConfirmation.class, confirmationId), new String[]{getCurrentAccount().getLogin()});
    }

    /** The prolongation goes to the repayment journal, or to the confirmation journal for a confirmation id. */
    @Override
    public void logVatRepaymentProlongAudit(Long processId, String reason) {
        VatRepayment repayment = getEntityManager().find(VatRepayment.class, processId);
        if (repayment != null) {
            logVatRepaymentEvent(VatRepaymentJournalActionEnum.VAT_AUDIT_TERM_PROLONGATION, repayment, new String[]{reason});
        } else {
            logVatConfirmationEvent(VatRepaymentJournalActionEnum.VAT_AUDIT_TERM_PROLONGATION,
                    getEntityManager().find(VatConfirmation.class, processId), new String[]{reason});
        }
    }

    @Override
    public VatRepayment processRecallRequirement(RecallRequirement requirement) {
        VatRepayment repayment = getEntityManager().find(VatRepayment.class, requirement.getRepaymentId());
        // The recall data are stored and the stop date is set to the receipt date, but the status
        // is not changed. The journal uses the MANUAL_STOP action with the register number and the
        // reason.
        repayment.setRecallReason(requirement.getReason());
        repayment.setRecallNumStatement(requirement.getNumStatement());
        repayment.setRecallDateStatement(requirement.getDateStatement());
        repayment.setActualStopDate(requirement.getReceiveDate());
        logVatRepaymentEvent(VatRepaymentJournalActionEnum.MANUAL_STOP, repayment,
                new String[]{requirement.getRegNumber(), requirement.getReason()});
        return repayment;
    }

    @Override
    public VatConfirmation processRecallRequirementForConfirmation(RecallRequirement requirement) {
        VatConfirmation confirmation = getEntityManager().find(VatConfirmation.class, requirement.getRepaymentId());
        confirmation.setRecallReason(requirement.getReason());
        confirmation.setRecallNumStatement(requirement.getNumStatement());
        confirmation.setRecallDateStatement(requirement.getDateStatement());
        confirmation.setActualStopDate(requirement.getReceiveDate());
        logVatConfirmationEvent(VatRepaymentJournalActionEnum.MANUAL_STOP, confirmation,
                new String[]{requirement.getRegNumber(), requirement.getReason()});
        return confirmation;
    }

    /** Audit records under the given one; with actsOnly, only those that have an act. */
    @Override
    @SuppressWarnings("unchecked")
    public List<VatAuditRecord> getVatAuditRecord(Long parentId, boolean actsOnly) {
        return query("SELECT r FROM VatAuditRecord r WHERE r.vatAuditRecordId = :parentId"
                + (actsOnly ? " AND r.actNumber IS NOT NULL" : "") + " ORDER BY r.id", "parentId", parentId).getResultList();
    }

    @Override
    public void deletePyramidReportsFromVatProcess(Long vatRepaymentId) {
        VatRepayment repayment = getEntityManager().find(VatRepayment.class, vatRepaymentId);
        // Both reports are deleted through the pyramid report service before their ids are
        // cleared.
        deleteReports(repayment.getPyramidReportId(), repayment.getCustomerPyramidReportId());
        repayment.setPyramidReportId(null);
        repayment.setCustomerPyramidReportId(null);
        // A completed process goes back to REPORT_PYRAMID_DOING; any other status stays as it is.
        if (VatRepaymentStatus.REPORT_PYRAMID_COMPLETED.equals(repayment.getRepaymentStatus())) {
            repayment.setRepaymentStatus(VatRepaymentStatus.REPORT_PYRAMID_DOING);
        }
    }

    @Override
    public void deletePyramidReportsFromVatConfirmationProcess(Long vatConfirmationId) {
        VatConfirmation confirmation = getEntityManager().find(VatConfirmation.class, vatConfirmationId);
        deleteReports(confirmation.getPyramidReportId(), confirmation.getCustomerPyramidReportId());
        confirmation.setPyramidReportId(null);
        confirmation.setCustomerPyramidReportId(null);
        if (VatConfirmationStatus.REPORT_PYRAMID_COMPLETED.equals(confirmation.getConfirmationStatus())) {
            confirmation.setConfirmationStatus(VatConfirmationStatus.REPORT_PYRAMID_DOING);
        }
    }

    private void deleteReports(Long... reportIds) {
        // Null ids are skipped, so a process with one report deletes only that one.
        for (Long reportId : reportIds) {
            if (reportId != null) {
                getPyramidReportService().deleteReport(reportId);
            }
        }
    }

    /** Adds one row of the EHD data report to the payer's open tax obligation list. */
    @Override
    public void processTaxObligationFill(RequestSonoEhdDataReport request) {
        // Takes the newest list of the RNN that still has no status; without one, the report row
        // is dropped with a warning.
        TaxObligationList list = first(query("SELECT e FROM TaxObligationList e WHERE e.taxPayer.rnn = :rnn AND e.status IS NULL"
                + " ORDER BY e.creatingDate DESC", "rnn", request.getTaxPayerRnn()).getResultList());
        if (list == null) {
            LOG.warn("No open tax obligation list for RNN " + request.getTaxPayerRnn() + ", EHD report id=" + request.getId());
            return;
        }
        // A fault code only raises the error count, starting from 0 when unset, and no data row is
        // written.
        if (request.getFaultCode() != null) {
            list.setErrorAmmount((list.getErrorAmmount() == null ? 0 : list.getErrorAmmount()) + 1);
            return;
        }
        TaxObligationData data = new TaxObligationData();
        data.setList(list);
        data.setFnoCode(request.getFnoCode());
        data.setFnoNumber(request.getRegNum());
        data.setLastControlDate(request.getLastCheck());
        data.setSubmitingDate(request.getSubmitDate());
        data.setFnoNativeSum(request.getFnoAmmount());
        data.setFnoChargeSum(request.getFnoCharge());
        data.setFnoDecreaseSum(request.getFnoDegradation());
        data.setInisChargeDate(request.getChargeEffectiveDate());
        data.setInisPaymentDate(request.getChargeCurrentDayPass());
        data.setInisChargeSum(request.getChargeCharge());
        data.setInisDecreaseSum(request.getChargeDegradation());
        getEntityManager().persist(data);
        // The journal entry is written only when the list belongs to a repayment that exists.
        VatRepayment repayment = list.getRepaymentId() == null ? null : getEntityManager().find(VatRepayment.class, list.getRepaymentId());
        if (repayment != null) {
            logVatRepaymentEvent(VatRepaymentJournalActionEnum.TAX_OBLIGATION_RESPONSE, repayment,
                    new String[]{request.getFnoCode(), request.getRegNum()});
        }
    }

    // ---------------------------------------------------------------- assignment and rights

    /** Accounts of the tax department that hold a post under the given one. */
    @Override
    @SuppressWarnings("unchecked")
    public ArrayList<AssignmentRight> findAccounts(Long positionId, Long taxDepartmentId) {
        // Joins accounts to posts whose parent is the given post, within the given department,
        // ordered by last name and then first name.
        List<Object[]> rows = query("SELECT a.id, p.fullName, a.lastName, a.firstName, a.secondName FROM Account a, Post p"
                + " WHERE a.positionId = p.id AND p.parentId = :positionId AND a.taxDepartmentId = :taxDepartmentId"
                + " ORDER BY a.lastName, a.firstName", "positionId", positionId, "taxDepartmentId", taxDepartmentId).getResultList();
        ArrayList<AssignmentRight> result = new ArrayList<AssignmentRight>();
        for (Object[] row : rows) {
            AssignmentRight right = new AssignmentRight();
            right.setAccountId((Long) row[0]);
            right.setPosition((String) row[1]);
            StringBuilder name = new StringBuilder();
            // Columns 2 to 4 form the name, skipping nulls and joining with single spaces: "A",
            // "B", null gives "A B".
            for (int i = 2; i < row.length; i++) {
                if (row[i] != null) {
                    name.append(name.length() > 0 ? " " : "").append(row[i]);
                }
            }
            right.setAccFullName(name.toString());
            result.add(right);
        }
        return result;
    }

    @Override
    public void assignRight(Long accountId, Long vatRepaymentId) {
        // Sets the repayment's assigned account, which permitted later compares with the current
        // account.
        getEntityManager().find(VatRepayment.class, vatRepaymentId).setAccountId(getEntityManager().find(Account.class, accountId));
    }

    /**
     * Moves the list one approval step on according to the post of the account: inspectors send it
     * for agreement, a division chief for approval, a department chief or higher approves it. Returns
     * null when the post may not take that step, or when the list already went past it unless
     * hardProcess is set.
     */
    @Override
    public TaxObligationAdditionalStatus processTaxObligationProcessingStatus(Long positionId, Long listId, Long accountId,
            String taxDepartmentCode, boolean hardProcess) {
        PostType post = getPostType(positionId, accountId, taxDepartmentCode);
        TaxObligationAdditionalStatus next;
        if (PostType.MAIN_TAX_INSPECTOR.equals(post) || PostType.LEAD_TAX_INSPECTOR.equals(post)) {
            next = TaxObligationAdditionalStatus.CONFIRMING;
        } else if (PostType.CHIEF_OF_DIVISION.equals(post)) {
            next = TaxObligationAdditionalStatus.APPROVING;
        } else if (post != null && !PostType.ALL.equals(post)) {
            next = TaxObligationAdditionalStatus.APPROVED;
        } else {
            return null;
        }
        TaxObligationList list = getEntityManager().find(TaxObligationList.class, listId);
        TaxObligationAdditionalStatus current = list.getAdditionalStatus();
        // The decision follows enum order. With current APPROVING and next CONFIRMING the step is
        // refused unless hardProcess is set, and repeating the same step is refused the same way.
        if (!hardProcess && current != null && current.compareTo(next) >= 0) {
            return null;
        }
        // Approval waits until the named query counts no unapproved child lists.
        if (TaxObligationAdditionalStatus.APPROVED.equals(next)
                && ((Number) named(TaxObligationList.HAS_NOT_APPROVED_CHILDREN, "parentId", listId).getSingleResult()).longValue() > 0) {
            return null;
        }
        list.setAdditionalStatus(next);
        // The current account's last name is stored as the inspector.
        list.setInspectorName(getCurrentAccount().getLastName());
        if (TaxObligationAdditionalStatus.APPROVED.equals(next)) {
            // Approval stamps the processing date and journals the confirmation on the list's
            // repayment, when there is one.
            list.setProcessingDate(new Date());
            VatRepayment repayment = list.getRepaymentId() == null ? null : getEntityManager().find(VatRepayment.class, list.getRepaymentId());
            if (repayment != null) {
                logVatRepaymentEvent(VatRepaymentJournalActionEnum.TAX_OBLIGATION_CONFIRMATION, repayment, new String[0]);
            }
        }
        return next;
    }

    /** Gives the list the first reason of the error group and counts the error. */
    @Override
    public TaxObligationReason markErrorStatus(Long taxObligationListId) {
        TaxObligationReason reason = first(getTaxObligationReasonsByGroup(TaxObligationStatusGroupEnum.ERROR));
        // Without a reason in the error group, nothing changes and null is returned.
        if (reason != null) {
            TaxObligationList list = getEntityManager().find(TaxObligationList.class, taxObligationListId);
            list.setStatus(reason);
            list.setErrorAmmount((list.getErrorAmmount() == null ? 0 : list.getErrorAmmount()) + 1);
        }
        return reason;
    }

    @Override
    public PostType getPostType(Long positionId, Long accountId, String taxDepartmentCode) {
        // The post type is read from the post of positionId; a null position gives null.
        return positionId == null ? null : (PostType) first(named("Post.GetPostTypeByPostId", "id", positionId).getResultList());
    }

    /** Allowed for a chief post, for a process assigned to nobody, or for the process's own account. */
    @Override
    public boolean havePermission(Long repaymentId, Long positionId) {
        VatRepayment repayment = repaymentId == null ? null : getEntityManager().find(VatRepayment.class, repaymentId);
        // A null or unknown repayment id gives true.
        return repayment == null || permitted(repayment.getAccountId(), positionId);
    }

    private boolean permitted(Account assigned, Long positionId) {
        // Allowed when nobody is assigned, when the assigned account is the current one, or when
        // the named query finds that positionId is a department chief post.
        return assigned == null || assigned.getId().equals(getCurrentAccount().getId()) || (positionId != null
                && ((Number) named("Post.GetChiefOfDepartment", "id", positionId).getSingleResult()).longValue() > 0);
    }

    /** Opens (or reuses) the payer's tax obligation list for the repayment and asks EHD for the payer's data. */
    @Override
    public void requestDataReport(String inn, VatRepayment vatRepayment, String docNumber) {
        TaxDepartment department = vatRepayment.getVatRegistration().getTaxDepartment();
        // An existing list for the same RNN, department code and repayment is reused. Otherwise a
        // new list starts in PROCESSING with the payer's main name.
        TaxObligationList list = first(named(TaxObligationList.GET_EXIST, "rnn", inn, "departmentCode",
                department.getDepartmentCode(), "repaymentId", vatRepayment.getId()).getResultList());
        if (list == null) {
            TaxPayer payer = vatRepayment.getVatRegistration().getTaxPayer();
            list = new TaxObligationList();
            list.setTaxPayer(payer);
            list.setTaxDepartment(department);
            list.setRepaymentId(vatRepayment.getId());
            list.setCreatingDate(new Date());
            list.setAdditionalStatus(TaxObligationAdditionalStatus.PROCESSING);
            TaxPayerPersonName name = mainName(payer);
            if (name != null) {
                list.setTaxPayerName(name.getFullName());
            }
            getEntityManager().persist(list);
        }
        RequestSonoEhdVatRepaymentDataReport report = new RequestSonoEhdVatRepaymentDataReport();
        report.setRnn(inn);
        report.setBin(vatRepayment.getVatRegistration().getTaxPayer().getIinBin());
        report.setProcessId(vatRepayment.getId());
        // The formatted date of the RNN's last finished repayment among CONFIRMED_STATUSES, or
        // null.
        report.setLastReturn(format((Date) named("VatRepaymentJournalRecord.getLastFinishedVatRepaymentDate", "rnn", inn,
                "statuses", CONFIRMED_STATUSES).getSingleResult()));
        // The report and its register reference each other before the register is saved with
        // status IS_TOTALLY_NEW.
        RequestSonoEhdVatRepaymentRegister register = new RequestSonoEhdVatRepaymentRegister();
        register.setSendDate(new Date());
        register.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
        report.setRegister(register);
        register.setRequestDataReport(new HashSet<RequestSonoEhdVatRepaymentDataReport>(Arrays.asList(report)));
        getService(InisInteractionService.class).saveSonoEhdRegister(register);
        // The journal gets the RNN and the document number.
        logVatRepaymentEvent(VatRepaymentJournalActionEnum.TAX_OBLIGATION_REQUEST, vatRepayment, new String[]{inn, docNumber});
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<TaxObligationData> getTaxObligationData(TaxObligationList taxObligationList) {
        return named(TaxObligationData.GET_DATA, "listId", taxObligationList.getId()).getResultList();
    }

    @Override
    public Long countTaxObligationList(Long repaymentId) {
        // The named query returns the number of lists for the repayment as a single number.
        return ((Number) named(TaxObligationList.FIND_TAX_OBLIGATION_LIST, "repaymentId", repaymentId).getSingleResult()).longValue();
    }

    @Override
    public void setCompletionTerm(Long processId, Integer days) {
        // The id is tried as a repayment first and then as a confirmation.
        VatRepayment repayment = getEntityManager().find(VatRepayment.class, processId);
        if (repayment != null) {
            repayment.setCompletionTerm(days);
        } else {
            getEntityManager().find(VatConfirmation.class, processId).setCompletionTerm(days);
        }
    }

    /**
     * Days left of the completion term counted from the acceptance of the application up to today
     * or up to the stop date: a term of 155 counts calendar days, any other term working days.
     * Null when the process has no term or no acceptance date.
     */
    @Override
    public Integer getUnexpiredTerm(VatRepaymentSearchResultDto dto) {
        Date start = dto.getFnoBeginAcceptDate();
        Integer term = dto.getCompletionTerm();
        if (start == null || term == null) {
            return null;
        }
        // Counting ends at the actual stop date when one is set, and otherwise now.
        Date end = dto.getActualStopDate() != null ? dto.getActualStopDate() : new Date();
        int passed;
        if (term.intValue() == CALENDAR_TERM) {
            // Calendar terms count whole days between the starts of both days, so a process
            // accepted ten days ago gives 155 - 10 = 145.
            passed = (int) ((DateUtil.sliceToStartDate(end).getTime() - DateUtil.sliceToStartDate(start).getTime()) / 86400000L);
        } else {
            // Other terms count working days after the acceptance day: a term of 30 with 22
            // working days passed gives 8, and an overdue process gives a negative value.
            passed = computeAmountOfWorkingDays(start, end, loadSpecialDayMap(start, end));
        }
        return term.intValue() - passed;
    }

    @Override
    public void processManualStop(ManualStop manualStop, Long processId, boolean confirmation) {
        VatAuditRecord record;
        if (confirmation) {
            VatConfirmation process = getEntityManager().find(VatConfirmation.class, processId);
            process.setConfirmationStatus(VatConfirmationStatus.MANUAL_STOP);
            process.setActualStopDate(manualStop.getStopDate());
            // The audit record is created when missing and attached in both branches, so the act
            // fields below have a target.
            record = process.getAuditRecord() == null ? new VatAuditRecord() : process.getAuditRecord();
            process.setAuditRecord(record);
            logVatConfirmationEvent(VatRepaymentJournalActionEnum.MANUAL_STOP, process, new String[]{format(manualStop.getStopDate())});
        } else {
            VatRepayment process = getEntityManager().find(VatRepayment.class, processId);
            process.setRepaymentStatus(VatRepaymentStatus.MANUAL_STOP);
            process.setActualStopDate(manualStop.getStopDate());
            record = process.getAuditRecord() == null ? new VatAuditRecord() : process.getAuditRecord();
            process.setAuditRecord(record);
            logVatRepaymentEvent(VatRepaymentJournalActionEnum.MANUAL_STOP, process, new String[]{format(manualStop.getStopDate())});
        }
        // Act number, act date, sum and audit end date are copied only for an editable stop.
        if (manualStop.isEditable()) {
            record.setActNumber(manualStop.getActNumber());
            record.setActDate(manualStop.getActDate());
            record.setSubmitSum(manualStop.getSum());
            record.setActEndDate(manualStop.getAuditEndDate());
        }
    }

    @Override
    public Long getCountProcessingTaxObligations(Long taxOrgId) {
        // The named query returns the number of processing lists for the tax organ id as a single
        // number.
        return ((Number) named(TaxObligationList.COUNT_PROCESSING, "taxOrgId", taxOrgId).getSingleResult()).longValue();
    }
}
