/*
 * Builds the data behind VAT repayment screens. Search criteria held in VatRepaymentData become a
 * VatRepaymentDataDto, VatRepaymentDelegate returns the matching processes, and each row becomes a
 * VatRepaymentSearchResultItem. For a single process it loads either a VatRepayment or a
 * VatConfirmation and flattens it into RepaymentInfo or RepaymentConfirmInfo, adding payer, VAT
 * registration, audit acts, tax department names and journal entries. Journal records are rendered
 * by putting stored attributes into dictionary message templates, and the rendered text is then
 * searched for enum names to find prolongation reasons and finished audits. The other public
 * methods pass updates, pyramid report actions and tax obligation calls to the delegate, and some
 * also write an action journal entry for the current account.
 */
package com.epam.sono.app.helper.vat;

import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.delegate.VatRegistrationDelegateImpl;
import com.epam.sono.app.delegate.VatRepaymentDelegate;
import com.epam.sono.app.delegate.VatRepaymentDelegateImpl;
import com.epam.sono.app.helper.search.HelperUtils;
import com.epam.sono.app.model.registration.vat.VatRepaymentData;
import com.epam.sono.app.model.registration.vat.VatRepaymentSearchResult;
import com.epam.sono.app.model.registration.vat.VatRepaymentSearchResultItem;
import com.epam.sono.app.model.registration.vat.VatRepaymentTypeControlEnum;
import com.epam.sono.app.model.registration.vat.details.RepaymentDetailsActsInfo;
import com.epam.sono.app.model.registration.vat.details.RepaymentDetailsInfo;
import com.epam.sono.app.model.registration.vat.details.RepaymentInfo;
import com.epam.sono.app.model.registration.vat.details.confirm.RepaymentConfirmInfo;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.guides.Post;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.logging.PyramidActionType;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnError;
import com.epam.sono.business.entity.registration.vat.AdditionalData;
import com.epam.sono.business.entity.registration.vat.AdditionalGain;
import com.epam.sono.business.entity.registration.vat.RecallRequirement;
import com.epam.sono.business.entity.registration.vat.SimplifiedInfo;
import com.epam.sono.business.entity.registration.vat.VatAuditRecord;
import com.epam.sono.business.entity.registration.vat.VatConfirmation;
import com.epam.sono.business.entity.registration.vat.VatExecutor;
import com.epam.sono.business.entity.registration.vat.VatRep332;
import com.epam.sono.business.entity.registration.vat.VatRepayment;
import com.epam.sono.business.entity.registration.vat.dto.SearchNameConstraint;
import com.epam.sono.business.entity.registration.vat.dto.VatRepaymentDataDto;
import com.epam.sono.business.entity.registration.vat.dto.VatRepaymentSearchResultDto;
import com.epam.sono.business.entity.registration.vat.enums.EknaNoticeType;
import com.epam.sono.business.entity.registration.vat.enums.VatConfirmationStatus;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentJournalActionEnum;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentStatus;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatConfirmationJournalAttribute;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatConfirmationJournalAttributePK;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatConfirmationJournalItem;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatConfirmationJournalRecord;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatRepaymentJournalAttribute;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatRepaymentJournalAttributePK;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatRepaymentJournalItem;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatRepaymentJournalRecord;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationInisData;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationList;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationReason;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationSearchDto;
import com.epam.sono.business.entity.security.Account;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.ExceptionUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.NumberFormat;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * VAT repayment helper
 */
public class VatRepaymentHelper {

    /**
     * Shared by the static helpers below, so lookups that fail there can be logged without an
     * instance.
     */
    private static final Logger LOG = Logger.getLogger(VatRepaymentHelper.class);

    /**
     * Instance state set only by findRepayments from data.isVatExcess(); isAuditFinished reads it
     * to choose between the confirmation journal and the repayment journal. Until findRepayments
     * has run on this instance it stays false, so the repayment journal is used.
     */
    private boolean isConfirmation;
    /**
     * Size of the argument array handed to MessageFormat when journal templates are rendered. Slot
     * 0 holds the formatted action date and stored attributes fill slots by their attribute id, so
     * templates can use placeholders {0} to {5}.
     */
    private static final int JOURNAL_ATTRIBUTES_COUNT = 6;
    // VAT Repayment delegate
    private VatRepaymentDelegate repaymentDelegate;
    // Helper's data
    private VatRepaymentData data;

    /**
     * Instantiates new VAT repayment helper without helper's data
     */
    public VatRepaymentHelper() {
        // Leaves data null, so this form suits calls that only use the delegate or an id.
        // findRepayments reads data and needs the other constructor.
        repaymentDelegate = new VatRepaymentDelegateImpl();
    }

    /**
     * Instantiates new VAT repayment helper with helper's data
     * 
     * @param data
     *            helper's data
     */
    public VatRepaymentHelper(VatRepaymentData data) {
        // Fails early on null search data, because findRepayments reads many fields from it
        // without further checks.
        if (data == null) {
            throw new IllegalArgumentException("Search data must be initialized");
        }
        this.data = data;
        repaymentDelegate = new VatRepaymentDelegateImpl();
    }

    /**
     * Creates payer's full name
     * 
     * @param name
     *            payer's name object containing values
     * @return payer's name accoring to it's type
     */
    public String getPayerName(TaxPayerPersonName name, TaxPayerTypeEnum type) {
        // A missing name object or payer type yields null rather than an exception, so list rows
        // and detail screens can show an empty name.
        if (name == null || type == null) {
            return null;
        }

        // The personal full name is built before the type is checked, because two of the three
        // branches below may return it.
        String fullName = StringUtil.concatenate(name.getSurname(), name.getName(), name.getMiddleName());

        if (type.equals(TaxPayerTypeEnum.NATURAL_PERSON)) {
            return fullName;
        } else if (type.equals(TaxPayerTypeEnum.JURIDICAL_PERSON)) {
            return name.getJuridicalName();
        } else if (type.equals(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN)) {
            // An individual businessman is shown by the juridical name only when it is present and
            // non-empty. For example, a juridical name of "" falls through to the surname, name
            // and middle name concatenation.
            if (name.getJuridicalName() != null && name.getJuridicalName().length() > 0) {
                return name.getJuridicalName();
            } else {
                return fullName;
            }
        }

        // Any payer type other than the three handled above gets no name.
        return null;
    }

    /**
     * Gathers repayment search raw results and packs them into entities
     * 
     * @return initialized search result entity
     */
    public VatRepaymentSearchResult findRepayments() {
        // Records whether this search is for confirmations (VAT excess) before anything else, so
        // that a later isAuditFinished call on this instance reads the matching journal.
        isConfirmation = data.isVatExcess();
        VatRepaymentDataDto dto = new VatRepaymentDataDto();
        List<VatRepaymentSearchResultItem> items = new ArrayList<VatRepaymentSearchResultItem>();

        // A search counts as pilot only when the selected repayment type equals PILOT; any other
        // value, including null, gives false.
        dto.setPilot(VatRepaymentTypeControlEnum.PILOT.equals(data.getVatRepaymentType()));
        // The department code is copied only when an NK is selected; otherwise this method leaves
        // it unset on the DTO.
        if (data.getNk() != null) {
            dto.setTaxDepartmentCode(data.getNk().getDepartmentCode());
        }
        // A pilot search is answered at once with zero rows and a total of 0, without asking the
        // delegate, unless the department code is the literal "0101" or the delegate's isNd()
        // returns true. Only when one of those two holds does the search go on to the delegate.
        if (dto.isPilot() && !"0101".equals(dto.getTaxDepartmentCode()) && !repaymentDelegate.isNd()) {
            return new VatRepaymentSearchResult(0l, items);
        }
        dto.setRnn(data.getRnn());
        dto.setIinBin(data.getIinBin());
        dto.setCertificateNumber(data.getCertificateNumber());
        dto.setCertificateSeries(data.getCertificateSeries());
        // Receipt dates and tax period bounds go through DateUtil.getDateOnly, while the VAT
        // registration date and the form 300 period dates below are passed on as they are.
        dto.setFormBeginReceiptDate(DateUtil.getDateOnly(data.getFormBeginReceiptDate()));
        dto.setForm332ReceiptDate(DateUtil.getDateOnly(data.getForm332ReceiptDate()));
        // Receipt numbers arrive as text from the form and are converted to Integer by HelperUtils
        // before the query.
        dto.setFormBeginReceiptNumber(HelperUtils.convertStringToInteger(data.getFormBeginReceiptNumber()));
        dto.setForm332ReceiptNumber(HelperUtils.convertStringToInteger(data.getForm332ReceiptNumber()));
        dto.setPayerType(data.getTaxPayerType());
        // When the user chose no name matching mode, EQUAL is sent, so the DTO always carries a
        // constraint name.
        dto.setNameConstraint(data.getNameConstraint() != null ? data.getNameConstraint().name() : SearchNameConstraint.EQUAL.name());
        dto.setNonResidentPerson(data.getNonResidentPerson());
        dto.setPayerName(data.getPayerName());
        dto.setRepaymentStatus(data.getRepaymentStatus());
        dto.setConfirmationStatus(data.getConfirmationStatus());
        dto.setResultRowCount(data.getResultRowCount());
        dto.setShowReregisteredPayerProcesses(data.isShowReregisteredPayerProcesses());
        dto.setTaxPeriodEndDate(DateUtil.getDateOnly(data.getTaxPeriodEndDate()));
        dto.setTaxPeriodStartDate(DateUtil.getDateOnly(data.getTaxPeriodStartDate()));
        dto.setVatRegistrationDate(data.getVatRegistrationDate());
        dto.setSimplified(data.getSimplified());
        dto.setVatExcess(data.isVatExcess());
        dto.setForm300PeriodStartDate(data.getFno300StartDate());
        dto.setForm300PeriodEndDate(data.getFno300EndDate());
        // The current account id and its position id go with the query, so a signed-in account
        // must be present in SecurityContext or this line cannot supply them.
        dto.setAccountId(SecurityContext.getInstance().getCurrentAccount().getId());
        dto.setPositionId(SecurityContext.getInstance().getCurrentAccount().getPositionId());

        // One delegate call returns the page of rows together with a total row count.
        ListModel<VatRepaymentSearchResultDto> model = repaymentDelegate.findRepayments(dto);

        for (VatRepaymentSearchResultDto process : model.getRows()) {
            items.add(convertRepayment(process));
        }

        // The reported total comes from the model's row count, not from the size of the converted
        // list, so it can differ from items.size().
        return new VatRepaymentSearchResult(model.getRowCount(), items);
    }

    /**
     * Gathers repayment info entity for specified process
     * 
     * @param id
     *            - repayment process primary key for which information must be
     *            found
     * @param isConfirmation
     *            - boolean value checking whether the process is a simple
     *            confirmation or not
     * @return {@link RepaymentInfo} entity for {@code id}
     */
    public RepaymentInfo findRepaymentInfo(Long id, boolean isConfirmation) {
        // The isConfirmation parameter hides the field of the same name; here the caller decides
        // which entity type is loaded, and the field is left untouched.
        if (isConfirmation) {
            VatConfirmation confirmation = repaymentDelegate.findConfirmation(id, true);
            if (confirmation != null) {
                return convertConfirmationToRepaymentInfo(confirmation);
            }
        } else {
            VatRepayment repayment = repaymentDelegate.findRepayment(id, true);
            if (repayment != null) {
                return convertToRepaymentInfo(repayment);
            }
        }
        // Reached when the delegate returns null for the id in either branch.
        return null;
    }

    /**
     * Returns the raw entity; it passes false as the second delegate argument, where the
     * converting finders pass true.
     */
    public VatRepayment findRepayment(Long id) {
        return repaymentDelegate.findRepayment(id, false);
    }

    /**
     * Raw confirmation entity, loaded with the same false flag as findRepayment.
     */
    public VatConfirmation findConfirmation(Long id) {
        return repaymentDelegate.findConfirmation(id, false);
    }

    /**
     * Gathers repayment confirm info entity for specified process
     *
     * @param id
     *            - repayment process primary key for which information must be
     *            found
     * @return {@link RepaymentConfirmInfo} entity for {@code id}
     */
    public RepaymentConfirmInfo findRepaymentConfirm(Long id) {
        // Loads the repayment with the true flag and converts it for the confirm screen; an
        // unknown id gives null.
        VatRepayment repayment = repaymentDelegate.findRepayment(id, true);
        if (repayment != null) {
            return convertToRepaymentConfirmInfo(repayment);
        }
        return null;
    }

    /**
     * Counterpart of findRepaymentConfirm for a confirmation process; the same
     * RepaymentConfirmInfo type is filled, with the confirmation marked as VAT excess.
     */
    public RepaymentConfirmInfo findConfirmationConfirm(Long id) {
        VatConfirmation confirmation = repaymentDelegate.findConfirmation(id, true);
        if (confirmation != null) {
            return convertToConfirmationConfirmInfo(confirmation);
        }
        return null;
    }

    /**
     * Flattens a repayment into the confirm-screen model in a fixed order: payer and VAT
     * registration, form 302 period and sum, payer NK, processing errors, audit acts and people,
     * prolongation reason, stop dates, the debit balance account and the process flags. Each
     * optional part is skipped when its source object is null, leaving those fields unset.
     */
    private RepaymentConfirmInfo convertToRepaymentConfirmInfo(VatRepayment repayment) {
        RepaymentConfirmInfo conInfo = new RepaymentConfirmInfo();

        // taxPayer info
        TaxPayer payer = null;
        // The document must be present because it is dereferenced here and again for the tax org
        // and declaration code; only the payer itself may be null.
        payer = repayment.getDocument().getTaxPayer();
        if (payer != null) {
            conInfo.setRnn(payer.getRnn());
            conInfo.setBin(payer.getIinBin());
            conInfo.setPayerName(getPayerName(payer.getMainName(), payer.getType()));
            conInfo.setPayerType(payer.getType());

            VatRegistration vatReg = null;
            try {
                // The registration is looked up by RNN. When none exists, NoObjectException is
                // logged as a warning and all registration and certificate fields stay empty
                // instead of failing the whole conversion.
                vatReg = new VatRegistrationDelegateImpl().findVatRegistration(payer.getRnn());
            } catch (NoObjectException e) {
                LOG.warn(ExceptionUtil.getErrorMessage("convertToRepaymentConfirmInfo",
                                        "VAT registration not found", e));
            }

            // Certificate fields are set only when both the registration and its certificate are
            // present.
            if (vatReg != null) {
                conInfo.setArrangementDate(vatReg.getRegistrationDate());
                conInfo.setDismissalDate(vatReg.getUnRegistrationDate());
                VatCertificate certificate = vatReg.getCertificate();
                if (certificate != null) {
                    // Certificate status and Certificate date
                    conInfo.setCertificateDate(certificate.getDeliveryDate());
                    conInfo.setCertificateNumber(certificate.getNumber());
                    conInfo.setCertificateSeries(certificate.getSeries());
                    conInfo.setCertificateStatus(certificate.getStatus());
                }
            }

        }

        // VatRepaymentData info - 302 forma /////////////////////
        conInfo.setTaxPeriodFrom(repayment.getTaxPeriodStartDate());
        conInfo.setTaxPeriodTo(repayment.getTaxPeriodEndDate());
        // The repayment sum is stored as text; a null sum leaves the field unset rather than
        // writing "null".
        if (repayment.getRepaymentSum() != null) {
            conInfo.setRepaymentSum(repayment.getRepaymentSum().toString());
        }
        // NK-info
        TaxDepartment department = getTaxDepartmentByCode(repayment.getDocument().getTaxOrg()
                .getDepartmentCode());
        // getTaxDepartmentByCode returns null for an unknown code, and getDepartmentName then
        // returns null, so an unknown code leaves the payer NK name empty.
        conInfo.setPayerNK(getDepartmentName(department));

        // Only the presence of form 302 processing errors is stored here; the sorted texts come
        // from findErrorsInProcessing302.
        conInfo.setErrorsPresent(!findErrorsInProcessing302(repayment.getId()).isEmpty());

        VatAuditRecord audit = repayment.getAuditRecord();
        if (audit != null) {
            // The audit record acts as the key for loading all related audit records. This
            // converter passes false, while the RepaymentInfo converters pass true for the same
            // call.
            List<VatAuditRecord> auditRecords = repaymentDelegate.getVatAuditRecord(audit.getId(), false);
            List<RepaymentDetailsActsInfo> repaymentDetailsActsInfos = new ArrayList<RepaymentDetailsActsInfo>();
            conInfo.setTaxPeriodFromEkna(audit.getPeriodStartDate());
            conInfo.setTaxPeriodToEkna(audit.getPeriodEndDate());

            for (VatAuditRecord record : auditRecords) {
                RepaymentDetailsActsInfo repaymentDetailsActsInfo = new RepaymentDetailsActsInfo();

                // An act number takes priority; a record without one is shown by its conclusion
                // number instead, so the column is filled for both kinds of record.
                if (record.getActNumber() == null) {
                    repaymentDetailsActsInfo.setActNumber(record.getConclusionNumber());
                } else {
                    repaymentDetailsActsInfo.setActNumber(record.getActNumber().toString());
                }
                repaymentDetailsActsInfo.setActDate(record.getActDate());

                // Submitted sums are kept as strings on audit records and are converted to
                // BigDecimal for display; a null sum stays null.
                if (record.getSubmitSum() == null) {
                    repaymentDetailsActsInfo.setActSubmittedSum(null);
                } else {
                    repaymentDetailsActsInfo.setActSubmittedSum(HelperUtils.convertStringToBigDecimal(record.getSubmitSum()));
                }

                repaymentDetailsActsInfos.add(repaymentDetailsActsInfo);
            }
            conInfo.setRepaymentDetailsActsInfo(repaymentDetailsActsInfos);

            if (audit.getSubmitSum() == null) {
                conInfo.setRepaymentSum302(null);
            } else {
                conInfo.setRepaymentSum302(HelperUtils.convertStringToBigDecimal(audit.getSubmitSum()));
            }

            // A missing act number becomes an empty string here, unlike the act rows above, which
            // fall back to the conclusion number.
            conInfo.setIncomingNum302(audit.getActNumber() == null ? "" : audit.getActNumber().toString());
            conInfo.setIncomingDate302(audit.getActDate());
            conInfo.setActEndDate(audit.getActEndDate());

            // Auditor name and department are filled only when an auditor is attached; the debug
            // block below logs when it is not.
            AccountLite auditor = audit.getAuditor();
            if (auditor != null) {
                conInfo.setAuditorName(StringUtil.concatenate(auditor.getLastName(),
                                        auditor.getFirstName(), auditor.getSecondName()));

                TaxOrg auditorDepartment = auditor.getTaxDepartment();
                // auditorDepartment is declared as TaxOrg, so this resolves to the public TaxOrg
                // overload of getDepartmentName, not the private TaxDepartment one.
                conInfo.setAuditorTaxDepartment(getDepartmentName(auditorDepartment));
            }

            VatExecutor executor = audit.getExecutor();
            if (executor != null) {
                conInfo.setExecutorName(StringUtil.concatenate(executor.getLastName(),
                                        executor.getFirstName(), executor.getMiddleName()));

                // The executor's department is shown as its numeric id turned into text, not as a
                // looked-up name.
                Integer taxDepartmentCode = executor.getDepartmentId();
                if (taxDepartmentCode != null) {
                    conInfo.setExecutorTaxDepartment(taxDepartmentCode.toString());
                }
            }

            // Заполнение обоснования причины продления срока проверки, если имеет место быть
            // Для упрощенных и пилотных процессов проверку отключаем
            if (!repayment.getSimplified() && !repayment.getPilot()) {
                // The reason is taken from the first journal item whose rendered action text
                // contains the VAT_AUDIT_TERM_PROLONGATION name. The match depends on the
                // dictionary template putting that name into the text, and on the order in which
                // the delegate returns records.
                List<VatRepaymentJournalItem> list = findVatRepaymentJournalActions(repayment.getId());
                for (VatRepaymentJournalItem item : list) {
                    if (item.getAction().contains(VatRepaymentJournalActionEnum.VAT_AUDIT_TERM_PROLONGATION.name())) {
                        conInfo.setCompletionTermProlongReason(item.getCause());
                        break;
                    }
                }
            }

            // Дата остановки камеральными методами
            if (repayment.getSystemStopDate() != null && repayment.getActualStopDate() != null) {
                // Stop dates are filled only when both the system and the actual stop date exist,
                // and here only inside the audit block, so a repayment without an audit record
                // shows neither date. The inspector comes from the audit's auditor, and the post
                // name from a guides lookup by position id.
                if (auditor != null) {
                    conInfo.setInspectorFullName(auditor.getFullname());
                    Post inspectorPost = new GuidesDelegateImpl().getPositionById(auditor.getPositionId());
                    if (inspectorPost != null) {
                        conInfo.setInspectorPost(inspectorPost.getFullName());
                    }
                }
                conInfo.setActualStopDate(repayment.getActualStopDate());
                conInfo.setSystemStopDate(repayment.getSystemStopDate());
            }
        }

        // Данные по выбранному счету для возмещения/зачета переплаты
        // по налогам РК для процессов с упрощенной формой
        if (repayment.getSimplifiedInfo() != null) {
            // For simplified processes, the account chosen for the debit balance is resolved
            // through findAccountById; an unknown id leaves the account name and department empty.
            Long accountId = repayment.getSimplifiedInfo().getDebitBalanceAccountId();
            if (accountId != null) {
                Account account = findAccountById(accountId);
                if (account != null) {
                    conInfo.setDebitBalanceAccountName(account.getFullname());
                    conInfo.setDebitBalanceAccountTaxDepartment(account.getTaxDepartment().getDepartmentCode());
                }
            }
        }

        // The declaration code is read from the document's version and form chain, which must all
        // be present.
        conInfo.setDeclarationCode(repayment.getDocument().getDocVersion().getDoc().getCode());
        conInfo.setRepaymentStatus(repayment.getRepaymentStatus());
        conInfo.setDebitBalance(repayment.getDebitBalance());
        conInfo.setSimplified(repayment.getSimplified());
        conInfo.setPilot(repayment.getPilot());
        conInfo.setReason(repayment.getRecallReason());
        conInfo.setNumberStatement(repayment.getRecallNumStatement());
        conInfo.setDateStatement(repayment.getRecallDateStatement());

        // Diagnostics only: the checks run when debug logging is enabled and do not change the
        // result.
        if (LOG.isDebugEnabled()) {
            String convertMsg = "WARNING: Repayment confirm info. Converting (id = " + repayment.getId() + "): ";
            if (payer == null) {
                LOG.debug(convertMsg + "taxPayer is null.");
            }
            if (audit != null && audit.getAuditor() == null) {
                LOG.debug(convertMsg + "audit IS NOT null, but auditor IS null.");
            }
            if (audit != null && audit.getAuditor() != null
                                    && audit.getAuditor().getTaxDepartment() == null) {
                LOG.debug(convertMsg + "auditor IS NOT null, but auditor's tax committee IS null.");
            }
            if (repayment.getRepaymentStatus() == null) {
                LOG.debug(convertMsg + "repayment process status is null.");
            }
        }

        return conInfo;
    }

    /**
     * Same layout as convertToRepaymentConfirmInfo but for a confirmation: errors come from the
     * 027 lookup, the confirmation status is set instead of the repayment status, and the
     * simplified and pilot flags are not set.
     */
    private RepaymentConfirmInfo convertToConfirmationConfirmInfo(VatConfirmation confirmation) {
        RepaymentConfirmInfo conInfo = new RepaymentConfirmInfo();

        // taxPayer info
        TaxPayer payer = null;
        payer = confirmation.getDocument().getTaxPayer();
        if (payer != null) {
            conInfo.setRnn(payer.getRnn());
            conInfo.setBin(payer.getIinBin());
            conInfo.setPayerName(getPayerName(payer.getMainName(), payer.getType()));
            conInfo.setPayerType(payer.getType());

            VatRegistration vatReg = null;
            try {
                vatReg = new VatRegistrationDelegateImpl().findVatRegistration(payer.getRnn());
            } catch (NoObjectException e) {
                LOG.warn(ExceptionUtil.getErrorMessage("convertToConfirmationConfirmInfo",
                                        "VAT registration not found", e));
            }

            if (vatReg != null) {
                conInfo.setArrangementDate(vatReg.getRegistrationDate());
                conInfo.setDismissalDate(vatReg.getUnRegistrationDate());
                VatCertificate certificate = vatReg.getCertificate();
                if (certificate != null) {
                    // Certificate status and Certificate date
                    conInfo.setCertificateDate(certificate.getDeliveryDate());
                    conInfo.setCertificateNumber(certificate.getNumber());
                    conInfo.setCertificateSeries(certificate.getSeries());
                    conInfo.setCertificateStatus(certificate.getStatus());
                }
            }

        }

        // VatRepaymentData info - 302 forma /////////////////////
        conInfo.setTaxPeriodFrom(confirmation.getTaxPeriodStartDate());
        conInfo.setTaxPeriodTo(confirmation.getTaxPeriodEndDate());
        if (confirmation.getRepaymentSum() != null) {
            conInfo.setRepaymentSum(confirmation.getRepaymentSum().toString());
        }
        // NK-info
        TaxDepartment department = getTaxDepartmentByCode(confirmation.getDocument().getTaxOrg()
                                .getDepartmentCode());
        conInfo.setPayerNK(getDepartmentName(department));

        // Presence of processing errors is checked through the confirmation-specific error lookup.
        conInfo.setErrorsPresent(!findErrorsInProcessing027(confirmation.getId()).isEmpty());

        VatAuditRecord audit = confirmation.getAuditRecord();
        if (audit != null) {
            // Loads the related audit records with the same false flag as the repayment confirm
            // converter.
            List<VatAuditRecord> auditRecords = repaymentDelegate.getVatAuditRecord(audit.getId(), false);
            List<RepaymentDetailsActsInfo> repaymentDetailsActsInfos = new ArrayList<RepaymentDetailsActsInfo>();
            conInfo.setTaxPeriodFromEkna(audit.getPeriodStartDate());
            conInfo.setTaxPeriodToEkna(audit.getPeriodEndDate());

            for (VatAuditRecord record : auditRecords) {
                RepaymentDetailsActsInfo repaymentDetailsActsInfo = new RepaymentDetailsActsInfo();

                if (record.getActNumber() == null) {
                    repaymentDetailsActsInfo.setActNumber(record.getConclusionNumber());
                } else {
                    repaymentDetailsActsInfo.setActNumber(record.getActNumber().toString());
                }
                repaymentDetailsActsInfo.setActDate(record.getActDate());

                if (record.getSubmitSum() == null) {
                    repaymentDetailsActsInfo.setActSubmittedSum(null);
                } else {
                    repaymentDetailsActsInfo.setActSubmittedSum(HelperUtils.convertStringToBigDecimal(record.getSubmitSum()));
                }

                repaymentDetailsActsInfos.add(repaymentDetailsActsInfo);
            }
            conInfo.setRepaymentDetailsActsInfo(repaymentDetailsActsInfos);

            if (audit.getSubmitSum() == null) {
                conInfo.setRepaymentSum302(null);
            } else {
                conInfo.setRepaymentSum302(HelperUtils.convertStringToBigDecimal(audit.getSubmitSum()));
            }

            conInfo.setIncomingNum302(audit.getActNumber() == null ? "" : audit.getActNumber().toString());
            conInfo.setIncomingDate302(audit.getActDate());
            conInfo.setActEndDate(audit.getActEndDate());

            AccountLite auditor = audit.getAuditor();
            if (auditor != null) {
                conInfo.setAuditorName(StringUtil.concatenate(auditor.getLastName(),
                                        auditor.getFirstName(), auditor.getSecondName()));

                TaxOrg auditorDepartment = auditor.getTaxDepartment();
                conInfo.setAuditorTaxDepartment(getDepartmentName(auditorDepartment));
                }

            VatExecutor executor = audit.getExecutor();
            if (executor != null) {
                conInfo.setExecutorName(StringUtil.concatenate(executor.getLastName(),
                                        executor.getFirstName(), executor.getMiddleName()));

                Integer taxDepartmentCode = executor.getDepartmentId();
                if (taxDepartmentCode != null) {
                    conInfo.setExecutorTaxDepartment(taxDepartmentCode.toString());
                }
            }

            // Заполнение обоснования причины продления срока проверки, если имеет место быть
            List<VatConfirmationJournalItem> list = findVatConfirmationJournalActions(confirmation.getId());
            // Unlike the repayment variant, the prolongation reason is searched for every
            // confirmation that has an audit record, with no simplified or pilot exclusion.
            for (VatConfirmationJournalItem item : list) {
                if (item.getAction().contains(VatRepaymentJournalActionEnum.VAT_AUDIT_TERM_PROLONGATION.name())) {
                    conInfo.setCompletionTermProlongReason(item.getCause());
                    break;
                }
            }
        }

        // Дата остановки камеральными методами
        if (confirmation.getSystemStopDate() != null && confirmation.getActualStopDate() != null) {
            // Here the stop date block lies outside the audit check, so both dates are copied even
            // without an audit record. The inspector name and post still need an audit record with
            // an auditor.
            if (audit != null && audit.getAuditor() != null) {
                conInfo.setInspectorFullName(audit.getAuditor().getFullname());
                Post inspectorPost = new GuidesDelegateImpl().getPositionById(audit.getAuditor().getPositionId());
                if (inspectorPost != null) {
                    conInfo.setInspectorPost(inspectorPost.getFullName());
                }
            }
            conInfo.setActualStopDate(confirmation.getActualStopDate());
            conInfo.setSystemStopDate(confirmation.getSystemStopDate());
        }

        // Данные по выбранному счету для возмещения/зачета переплаты
        // по налогам РК для процессов с упрощенной формой
        if (confirmation.getConfirmationSimplifiedInfo() != null) {
            // Reads the debit balance account from the confirmation's own simplified info, not
            // from the repayment's.
            Long accountId = confirmation.getConfirmationSimplifiedInfo().getDebitBalanceAccountId();
            if (accountId != null) {
                Account account = findAccountById(accountId);
                if (account != null) {
                    conInfo.setDebitBalanceAccountName(account.getFullname());
                    conInfo.setDebitBalanceAccountTaxDepartment(account.getTaxDepartment().getDepartmentCode());
                }
            }
        }

        conInfo.setDeclarationCode(confirmation.getDocument().getDocVersion().getDoc().getCode());
        conInfo.setConfirmationStatus(confirmation.getConfirmationStatus());
        conInfo.setDebitBalance(confirmation.getDebitBalance());
        // Marks the model as a VAT excess (confirmation) case in every call, so shared screens can
        // branch on it.
        conInfo.setVatExcess(true);
        conInfo.setReason(confirmation.getRecallReason());
        conInfo.setNumberStatement(confirmation.getRecallNumStatement());
        conInfo.setDateStatement(confirmation.getRecallDateStatement());

        if (LOG.isDebugEnabled()) {
            String convertMsg = "WARNING: confirmation confirm info. Converting (id = " + confirmation.getId() + "): ";
            if (payer == null) {
                LOG.debug(convertMsg + "taxPayer is null.");
            }
            if (audit != null && audit.getAuditor() == null) {
                LOG.debug(convertMsg + "audit IS NOT null, but auditor IS null.");
            }
            if (audit != null && audit.getAuditor() != null
                                    && audit.getAuditor().getTaxDepartment() == null) {
                LOG.debug(convertMsg + "auditor IS NOT null, but auditor's tax committee IS null.");
            }
            if (confirmation.getConfirmationStatus() == null) {
                LOG.debug(convertMsg + "confirmation process status is null.");
            }
        }

        return conInfo;
    }

    /**
     * Builds the lighter detail model for a repayment: payer, form 302 registration data, audit
     * acts, form 332 bank rows, status and flags.
     */
    private RepaymentInfo convertToRepaymentInfo(VatRepayment repayment) {
        RepaymentInfo repInfo = new RepaymentInfo();

        // taxPayer info
        TaxPayer taxPayer = null;
        taxPayer = repayment.getDocument().getTaxPayer();
        if (taxPayer != null) {
            repInfo.setRnn(taxPayer.getRnn());
            repInfo.setBin(taxPayer.getIinBin());
            repInfo.setPayerName(getPayerName(taxPayer.getMainName(), taxPayer.getType()));
            repInfo.setPayerType(taxPayer.getType());
        }
        // VatRepaymentData info - 302 forma /////////////////////
        repInfo.setIncomingNum302(repayment.getDocument().getRegisterNumber());
        // Here the form 302 number and date come from the repayment's own document registration,
        // whereas the confirm model takes them from the audit act.
        repInfo.setIncomingDate302(repayment.getDocument().getAcceptDate());
        repInfo.setRepaymentSum302(repayment.getRepaymentSum());

        VatAuditRecord audit = repayment.getAuditRecord();
        if(audit != null){
            // Audit records for the detail view are loaded with the true flag.
            List<VatAuditRecord> auditRecords = repaymentDelegate.getVatAuditRecord(audit.getId(), true);
            List<RepaymentDetailsActsInfo> repaymentDetailsActsInfos = new ArrayList<RepaymentDetailsActsInfo>();
            for (VatAuditRecord record : auditRecords) {
                RepaymentDetailsActsInfo repaymentDetailsActsInfo = new RepaymentDetailsActsInfo();

                if (record.getActNumber() == null) {
                    repaymentDetailsActsInfo.setActNumber(record.getConclusionNumber());
                } else {
                    repaymentDetailsActsInfo.setActNumber(record.getActNumber().toString());
                }
                repaymentDetailsActsInfo.setActDate(record.getActDate());

                if (record.getSubmitSum() == null) {
                    repaymentDetailsActsInfo.setActSubmittedSum(null);
                } else {
                    repaymentDetailsActsInfo.setActSubmittedSum(HelperUtils.convertStringToBigDecimal(record.getSubmitSum()));
                }

                repaymentDetailsActsInfos.add(repaymentDetailsActsInfo);
            }
            repInfo.setRepaymentDetailsActsInfo(repaymentDetailsActsInfos);
        }

        // Each form 332 record becomes one bank row holding its RNN, name, BIC, IIC, sum and the
        // registration number and date of its own document. An empty result gives an empty list,
        // not null.
        List<VatRep332> vatRep332 = repaymentDelegate.getVatRep332(repayment.getId());
        List<RepaymentDetailsInfo> repaymentDetailsInfo = new ArrayList<RepaymentDetailsInfo>();
        for (VatRep332 rep332 : vatRep332) {
            RepaymentDetailsInfo info = new RepaymentDetailsInfo();
            info.setBankRnn(rep332.getBankRnn());
            info.setBankName(rep332.getBankName());
            info.setBankCode(rep332.getBic());
            info.setBankIIC(rep332.getIic());
            info.setRepaymentSum332(rep332.getRepaymentSum());
            // Each 332 record must carry a document, since its accept date and register number are
            // read without a null check.
            info.setIncomingDate332(rep332.getDocument().getAcceptDate());
            info.setIncomingNum332(rep332.getDocument().getRegisterNumber());
            repaymentDetailsInfo.add(info);
        }
        repInfo.setRepaymentDetailsInfo(repaymentDetailsInfo);

        repInfo.setRepaymentStatus(repayment.getRepaymentStatus());
        repInfo.setDebitBalance(repayment.getDebitBalance());
        repInfo.setSimplified(repayment.getSimplified());
        repInfo.setPilot(repayment.getPilot());
        repInfo.setRecallReason(repayment.getRecallReason());

        if (LOG.isDebugEnabled()) {
            String convertMsg = "WARNING: Repayment info. Converting (id = " + repayment.getId() + "): ";
            if (taxPayer == null) {
                LOG.debug(convertMsg + "taxPayer is null.");
            }
            if (repayment.getRepaymentStatus() == null) {
                LOG.debug(convertMsg + "repayment process status is null.");
            }
        }

        return repInfo;
    }

    /**
     * Confirmation version of the detail model: same payer, form 302 and audit act data, but no
     * form 332 bank rows and no simplified or pilot flags.
     */
    private RepaymentInfo convertConfirmationToRepaymentInfo(VatConfirmation confirmation) {
        RepaymentInfo repInfo = new RepaymentInfo();

        // taxPayer info
        TaxPayer taxPayer = null;
        taxPayer = confirmation.getDocument().getTaxPayer();
        if (taxPayer != null) {
            repInfo.setRnn(taxPayer.getRnn());
            repInfo.setBin(taxPayer.getIinBin());
            repInfo.setPayerName(getPayerName(taxPayer.getMainName(), taxPayer.getType()));
            repInfo.setPayerType(taxPayer.getType());
        }
        // VatRepaymentData info - 302 forma /////////////////////
        repInfo.setIncomingNum302(confirmation.getDocument().getRegisterNumber());
        repInfo.setIncomingDate302(confirmation.getDocument().getAcceptDate());
        repInfo.setRepaymentSum302(confirmation.getRepaymentSum());

        VatAuditRecord audit = confirmation.getAuditRecord();
        if (audit != null) {
            List<VatAuditRecord> auditRecords = repaymentDelegate.getVatAuditRecord(audit.getId(), true);
            List<RepaymentDetailsActsInfo> repaymentDetailsActsInfos = new ArrayList<RepaymentDetailsActsInfo>();
            for (VatAuditRecord record : auditRecords) {
                RepaymentDetailsActsInfo repaymentDetailsActsInfo = new RepaymentDetailsActsInfo();

                if (record.getActNumber() == null) {
                    repaymentDetailsActsInfo.setActNumber(record.getConclusionNumber());
                } else {
                    repaymentDetailsActsInfo.setActNumber(record.getActNumber().toString());
                }
                repaymentDetailsActsInfo.setActDate(record.getActDate());

                if (record.getSubmitSum() == null) {
                    repaymentDetailsActsInfo.setActSubmittedSum(null);
                } else {
                    repaymentDetailsActsInfo.setActSubmittedSum(HelperUtils.convertStringToBigDecimal(record.getSubmitSum()));
                }

                repaymentDetailsActsInfos.add(repaymentDetailsActsInfo);
            }
            repInfo.setRepaymentDetailsActsInfo(repaymentDetailsActsInfos);
        }

        // VatConfirmationData info
        repInfo.setConfirmationStatus(confirmation.getConfirmationStatus());
        // Confirmation status, debit balance and recall reason replace the repayment status fields
        // of the other converter.
        repInfo.setDebitBalance(confirmation.getDebitBalance());
        repInfo.setRecallReason(confirmation.getRecallReason());

        if (LOG.isDebugEnabled()) {
            String convertMsg = "WARNING: confirmation info. Converting (id = " + confirmation.getId() + "): ";
            if (taxPayer == null) {
                LOG.debug(convertMsg + "taxPayer is null.");
            }
            if (confirmation.getConfirmationStatus() == null) {
                LOG.debug(convertMsg + "confirmation process status is null.");
            }
        }

        return repInfo;
    }

    /**
     * Turns one search DTO row into a list item. Most fields are copied straight across; only the
     * name, department name, tax period, submitted sum and completion term are derived.
     */
    private VatRepaymentSearchResultItem convertRepayment(VatRepaymentSearchResultDto process) {
        VatRepaymentSearchResultItem result = new VatRepaymentSearchResultItem();

        VatRepaymentStatus status = process.getRepaymentStatus();
        VatConfirmationStatus confirmationStatus = process.getConfirmationStatus();

        // VatRepayment header params
        result.setId(process.getRepaymentId());

        // Payer info
        result.setName(getPayerName(process.getTaxPayerName(), process.getTaxPayerType()));
        // The payer type is turned into its enum name below, so a row is expected to carry a payer
        // type.
        result.setBIN(process.getBin());
        result.setTaxPayerType(process.getTaxPayerType().name());
        result.setAcceptDate(process.getFnoBeginAcceptDate());
        result.setRegNumber(process.getRegNumber());
        // The NK column shows the localised department name, and the KNO column the department
        // code of the same object.
        result.setTaxOrg(getDepartmentName(process.getVatTaxDepartment()));
        result.setKno(process.getVatTaxDepartment().getDepartmentCode());
        result.setRnn(process.getRnn());
        result.setPayerId(process.getPayerId());
        // Tax period and 302 form sum
        result.setSum302(process.getRepaymentSum());
        // The period bounds are wrapped into one DateInterval for display.
        result.setTaxPeriod(new DateInterval(process.getPeriodStartDate(), process.getPeriodEndDate()));
        // Document status, Pyramid report and 302 form version attributes
        result.setDeclarationType(process.getDeclarationType());
        result.setRepaymentStatus(status);
        result.setConfirmationStatus(confirmationStatus);
        result.setPyramidReportId(process.getPyramidReportId());
        result.setCustomerPyramidReportId(process.getCustomerPyramidReportId());
        result.setSimplifiedInfo(process.getSimplifiedInfo());
        result.setConfirmationSimplifiedInfo(process.getConfirmationSimplifiedInfo());
        result.setAdditionalGain(process.getAdditionalGain());
        result.setConfirmationAdditionalGain(process.getConfirmationAdditionalGain());
        result.setDebitBalance(process.getDebitBalance());
        result.setAdditionalDataStatus(process.getAdditionalDataStatus());
        result.setTabDeclarationType(process.getTabDeclarationType());
        result.setSimplified(process.getSimplified());
        result.setSimpleType(process.getSimpleType());
        result.setPilot(process.getPilot());
        result.setFno332AcceptDate(process.getFno332AcceptDate());
        result.setUnexpiredTerm(process.getUnexpiredTerm());
        result.setReason(process.getReason());
        result.setPermission(process.getPermission());

        // The submitted sum is first parsed from the audit record's text sum; if parsing throws,
        // the exception is caught and the sum stays unset.
        if (process.getAuditRecord() != null) {
            try {
                result.setSubmittedSum(NumberFormat.parseBigDecimal(process.getAuditRecord().getSubmitSum()));
            } catch (Exception e) {
            }
        }
        // Для простого или пилотного процесса сумма, заявленная к возврату/зачету,
        // берется из данных процесса
        if ((process.getSimplified() != null && process.getSimplified())
             || (process.getPilot() != null && process.getPilot())) {
            // For simplified or pilot rows the process's own submitted sum replaces the audit
            // value. The Boolean flags are checked for null first, so null counts as false.
            result.setSubmittedSum(process.getSubmittedSum());
        }
        // A missing completion term is shown as an empty string instead of null.
        if (process.getCompletionTerm() != null) {
            result.setCompletionTerm(process.getCompletionTerm().toString());
        } else {
            result.setCompletionTerm("");
        }

        // The original DTO stays attached to the item, so later actions on the row can read fields
        // that were not copied.
        result.setSourceDto(process);

        // Issuing a message to log if passed object has null parameters
        if (LOG.isDebugEnabled()) {
            // The checks below may dereference null fields, for example the status in the pyramid
            // check. The NullPointerException is caught so that debug logging alone never breaks
            // the conversion.
            try {
            String convertMsg = "WARNING: Repayment process list. Converting (id = "
                        + process.getRepaymentId() + "): ";
            if (process.getPayerId() == null) {
                LOG.debug(convertMsg + "taxPayer is null.");
            }
            if (process.getPeriodStartDate() == null && process.getPeriodEndDate() == null
                                    && process.getRepaymentSum() == null
                                    && process.getFnoBeginAcceptDate() == null) {
                LOG.debug(convertMsg + "Form 302 is null.");
            }
            if (process.getRepaymentStatus() == null) {
                LOG.debug(convertMsg + "repayment process status is null.");
            }
            // Reports rows whose status requires an attached pyramid report but which have none.
            if (process.getPyramidReportId() == null && process.getRepaymentStatus().mustHavePyramidAttached()) {
                LOG.debug(convertMsg + "Pyramid report is null.");
            }
            } catch (NullPointerException e) {
                //Information logs shall not lead to server issues
            }
        }

        return result;
    }

    /**
     * Search and sorting of camaral error generated for process by
     * {@code repaymentId} If no errors found, will return empty list
     * 
     * @param repaymentId
     *            - repayment process primary key for which errors must be found
     * @return initiated list of generated error ready for display
     */
    public List<String> findErrorsInProcessing302(Long repaymentId) {
        // Collects only the description text of each cameral control error; a null set from the
        // delegate gives an empty list.
        List<String> items = new ArrayList<String>();
        Set<NdsReturnError> errorSet = repaymentDelegate.getCameralControlError(repaymentId);
        if (errorSet != null) {
            for (NdsReturnError error : errorSet) {
                items.add(error.getErrorDescr());
            }
        }
        // Descriptions are sorted in natural string order, so the order shown does not depend on
        // the set's iteration order.
        Collections.sort(items);
        return items;
    }

    /**
     * Search and sorting of camaral error generated for process by
     * {@code confirmationId} If no errors found, will return empty list
     *
     * @param confirmationId
     *            - confirmation process primary key for which errors must be found
     * @return initiated list of generated error ready for display
     */
    public List<String> findErrorsInProcessing027(Long confirmationId) {
        List<String> items = new ArrayList<String>();
        // Same as findErrorsInProcessing302 but uses the confirmation-specific error query.
        Set<NdsReturnError> errorSet = repaymentDelegate.getCameralControlErrorByConfirmation(confirmationId);
        if (errorSet != null) {
            for (NdsReturnError error : errorSet) {
                items.add(error.getErrorDescr());
            }
        }
        Collections.sort(items);
        return items;
    }

    /**
     * Renders each repayment journal record into display text. Its dictionary entry supplies
     * templates for action, cause and source, and the record's attributes fill the template
     * arguments.
     */
    public List<VatRepaymentJournalItem> findVatRepaymentJournalActions(Long repaymentId) {
        List<VatRepaymentJournalRecord> records = repaymentDelegate.findVatRepaymentJournalActions(repaymentId);
        List<VatRepaymentJournalItem> items = new ArrayList<VatRepaymentJournalItem>();
        if (records != null) {
            for (VatRepaymentJournalRecord record : records) {
                // 1. Fill params with empty strings
                // 2. Forming date format parameter (because it is handled with
                // locale)
                String[] attrs = new String[JOURNAL_ATTRIBUTES_COUNT];
                // Unfilled slots become empty strings, so a template placeholder without a stored
                // attribute is rendered as nothing rather than as "null".
                Arrays.fill(attrs, "");
                // Slot 0 is reserved for the formatted action date; an attribute with id 0 would
                // overwrite it.
                attrs[0] = DateFormat.simpleFormat(record.getActionDate());

                // 3. Insert the rest parameters into user values array
                for (Map.Entry<VatRepaymentJournalAttributePK, VatRepaymentJournalAttribute> entry : record.getAttributes().entrySet()) {
                    // The attribute id is used directly as the array index, so ids must lie in
                    // 0..5. For example, id 3 with value "X" makes {3} render as "X", and an id of
                    // 6 or more throws ArrayIndexOutOfBoundsException.
                    attrs[entry.getKey().getAttrId().intValue()] = entry.getValue().getAttributeValue();
                }

                // 4. Generate final journal entity with formatted action and
                // cause message
                VatRepaymentJournalItem item = new VatRepaymentJournalItem();
                // The item is added to the list before its fields are set; it is the same object,
                // so the later setters still apply to the listed entry.
                items.add(item);

                item.setActionDate(record.getActionDate());
                // MessageFormat follows its usual rules: single quotes in a dictionary template
                // quote text, and placeholders beyond the stored attributes receive empty strings.
                // isAuditFinished and the prolongation lookups search this rendered text.
                item.setAction(MessageFormat.format(record.getDictRecord().getAction(), (Object[]) attrs));
                item.setCause(MessageFormat.format(record.getDictRecord().getCause(), (Object[]) attrs));
                item.setSource(MessageFormat.format(record.getDictRecord().getSource(), (Object[]) attrs));
            }
        }
        return items;
    }

    public List<VatConfirmationJournalItem> findVatConfirmationJournalActions(Long repaymentId) {
        // Confirmation journal counterpart of findVatRepaymentJournalActions, with the same
        // six-slot argument rule; the id given here is the confirmation process id.
        List<VatConfirmationJournalRecord> records = repaymentDelegate.findVatConfirmationJournalActions(repaymentId);
        List<VatConfirmationJournalItem> items = new ArrayList<VatConfirmationJournalItem>();
        if (records != null) {
            for (VatConfirmationJournalRecord record : records) {
                // 1. Fill params with empty strings
                // 2. Forming date format parameter (because it is handled with
                // locale)
                String[] attrs = new String[JOURNAL_ATTRIBUTES_COUNT];
                Arrays.fill(attrs, "");
                // Slot 0 again holds the formatted date, before the stored attributes are applied.
                attrs[0] = DateFormat.simpleFormat(record.getActionDate());

                // 3. Insert the rest parameters into user values array
                for (Map.Entry<VatConfirmationJournalAttributePK, VatConfirmationJournalAttribute> entry : record.getAttributes().entrySet()) {
                    // Same index rule as the repayment journal: attribute ids outside 0..5 throw,
                    // and id 0 replaces the date.
                    attrs[entry.getKey().getAttrId().intValue()] = entry.getValue().getAttributeValue();
                }

                // 4. Generate final journal entity with formatted action and
                // cause message
                VatConfirmationJournalItem item = new VatConfirmationJournalItem();
                items.add(item);

                item.setActionDate(record.getActionDate());
                item.setAction(MessageFormat.format(record.getDictRecord().getAction(), (Object[]) attrs));
                item.setCause(MessageFormat.format(record.getDictRecord().getCause(), (Object[]) attrs));
                item.setSource(MessageFormat.format(record.getDictRecord().getSource(), (Object[]) attrs));
            }
        }
        return items;
    }

    /**
     * Finds FNO registration numbers for any {@code vat} process
     * 
     * @param repaymentId
     *            - repayment process id for which form numbers must be found
     * @return filled list of found FNO numbers or empty list
     */
    public List<String> findFnoRegNumsByVatRepaymentId(Long repaymentId) {
        // Returns whatever list the delegate produces for the process id.
        return repaymentDelegate.findFnoRegNumsByVatRepaymentId(repaymentId);
    }

    /**
     * Finds FNO primary keys for any {@code vat} process
     * 
     * @param repaymentId
     *            - repayment process id for which form keys must be found
     * @return filled list of found FNO keys or empty list
     */
    public List<Long> findFnoDocIdsByVatRepaymentId(Long repaymentId) {
        // Document ids for a repayment process, passed through from the delegate.
        return repaymentDelegate.findFnoDocIdsByVatRepaymentId(repaymentId);
    }

    /**
     * Finds FNO primary ids for {@code vat} 'confirmation' process
     *
     * @param confirmationId
     *            - confirmation process id for which form ids must be found
     * @return filled list of found FNO keys or empty list
     */
    public List<Long> findFnoDocIdsByVatConfirmationId(Long confirmationId) {
        // Document ids for a confirmation process, passed through from the delegate.
        return repaymentDelegate.findFnoDocIdsByVatConfirmationId(confirmationId);
    }

    /**
     * Encrypts string
     * 
     * @param password
     *            - string to be encrypted
     * @return encrypted string
     */
    public String encryptPassword(String password) {
        // No processing in this helper; the result is what the delegate's encryptPassword returns.
        return repaymentDelegate.encryptPassword(password);
    }

    // STATIC_HELPER_METHODS
    /**
     * Assists in search of {@link TaxDepartment} entity using business
     * delegate
     * 
     * @param code
     *            - unique code of The Tax Department
     * @return initialized {@link TaxDepartment} entity if found or
     *         <b>null</b>
     */
    static public TaxDepartment getTaxDepartmentByCode(String code) {
        // Turns the registry's NoObjectException into a null result with a debug message, so
        // callers only need a null check.
        TaxDepartment department = null;
        try {
            department = new RegistryDelegateImpl().findTaxDepartmentByCode(code);
        } catch (NoObjectException e) {
            LOG.debug("WARNING: Tax department (code=" + code + ") not found");
        }

        return department;
    }

    /**
     * Finds tax department's name according to current layout language
     * 
     * @param department
     *            tax department from which name must be fetched
     * @return department's name according to layout language or
     *         <b>null</b>
     */
    static private String getDepartmentName(TaxDepartment department) {
        // Picks the official name when the default locale is Kazakh and the Russian name
        // otherwise; a null department gives null.
        if (department != null) {
            if (LocaleUtil.defaultLocaleIsKazakh()) {
                return department.getDepartmentOfficalName();
            } else {
                return department.getDepartmentRusName();
            }
        }
        return null;
    }

    /**
     * TaxOrg overload with the same locale rule; Java picks between the two overloads by the
     * declared type of the argument.
     */
    static public String getDepartmentName(TaxOrg department){
        if(department != null){
            if (LocaleUtil.defaultLocaleIsKazakh()) {
                return department.getDepartmentOfficalName();
            } else {
                return department.getDepartmentRusName();
            }
        }else{
            return null;
        }
    }

    /**
     * A missing account is logged at debug level and returned as null instead of propagating
     * NoObjectException.
     */
    static public  Account findAccountById(Long accountId){
        Account account = null;
        try{
            account = new AdministrationDelegateImpl().findAccountById(accountId);
        } catch (NoObjectException e){
            LOG.debug("No account found by id="+accountId, e);
        }
        return account;
    }

    /**
     * Returns the account's full name, or null when findAccountById finds no account.
     */
    static public String findAccountNameById(Long accountId){
        String name = null;
        Account account = findAccountById(accountId);
        if (account != null)
            name = account.getFullname();
        return name;
    }

    /**
     * Change status in simple forms
     *
     * @param submittedSum
     */
    public VatRepayment updateSubmittedSum (Long repaymentId, Long submittedSum, VatRepaymentStatus status) {
        // Writes the submitted sum and the new status in one delegate call and returns the updated
        // repayment.
        return repaymentDelegate.updateSubmittedSum(repaymentId, submittedSum, status);
    }

    /**
     * Save debit_balance
     *
     * @param debitBalance
     */
    public List<VatRepayment> updateDebitBalance (Long repaymentId, Long debitBalance) {
        // Returns a list of repayments from the delegate, not a single entity, for one repayment
        // id and balance.
        return repaymentDelegate.updateDebitBalance(repaymentId, debitBalance);
    }

    /**
     * Confirmation variant of the debit balance update, returning a single confirmation.
     */
    public VatConfirmation updateDebitBalanceForConfirmation (Long repaymentId, Long debitBalance){
        return repaymentDelegate.updateDebitBalanceForConfirmation(repaymentId, debitBalance);
    }


    /**
     * Update SimplifiedInfo
     *
     * @param simplifiedInfo
     */
    public void updateSimplifiedInfo(Long repaymentId, SimplifiedInfo simplifiedInfo) {
        // Replaces the simplified info of the given repayment through the delegate.
        repaymentDelegate.updateSimplifiedInfo(repaymentId, simplifiedInfo);
    }

    /**
     * Update AdditionalGain
     *
     * @param additionalGain
     */
    public void updateAdditionalGain(Long repaymentId, AdditionalGain additionalGain) {
        // Stores the additional gain data of the given repayment through the delegate.
        repaymentDelegate.updateAdditionalGain(repaymentId, additionalGain);
    }

    /**
     * Process additional data for simple forms
     *
     * @param data
     */
    public List<VatRepayment> processAdditionalData(AdditionalData data) {
        // Passes the whole AdditionalData object to the delegate and returns the repayments it
        // gives back.
        return repaymentDelegate.processAdditionalData(data);
    }

    public VatConfirmation processConfirmationAdditionalData(AdditionalData data) {
        // Confirmation variant of processAdditionalData, returning a single confirmation.
        return repaymentDelegate.processConfirmationAdditionalData(data);
    }

    /**
     * Process recall requirement
     *
     * @param data
     */
    public VatRepayment processRecallRequirement(RecallRequirement data) {
        // Hands the recall requirement to the delegate and returns the affected repayment.
        return repaymentDelegate.processRecallRequirement(data);
    }
    public VatConfirmation processRecallRequirementForConfirmation(RecallRequirement data) {
        return repaymentDelegate.processRecallRequirementForConfirmation(data);
    }

    // Tax obligations control

    public List<TaxObligationList> findTaxObligations(TaxObligationSearchDto dto) {
        // Tax obligation search; the DTO goes to the delegate as it is.
        return repaymentDelegate.findTaxObligations(dto);
    }

    public TaxObligationList findTaxObligationByRepaymentId(Long repaymentId){
        return repaymentDelegate.findTaxObligationByRepaymentId(repaymentId);
    }

    /**
     * Applies the given reason to the obligation list with this id and returns the delegate's
     * resulting lists.
     */
    public List<TaxObligationList> processTaxObligationList(Long id, TaxObligationReason status) {
        return repaymentDelegate.processTaxObligationList(id, status);
    }

    public void updateTaxObligationInisData(TaxObligationInisData data) {
        repaymentDelegate.updateTaxObligationInisData(data);
    }

    /**
     * Создаем пирамиду
     * @param repId
     */
    public void createPyramid(Long repId) {
        // Starts pyramid report creation for a repayment; nothing is returned to the caller.
        repaymentDelegate.createPyramid(repId);
    }

    public void createPyramidForConfirmation(Long repId) {
        repaymentDelegate.createPyramidForConfirmation(repId);
    }

    /**
     * Отмечаем, что пирамида была открыта
     * @param repId
     * @param rnn
     * @param bin
     * @param docId
     * @param vatPyrId
     */
    public void logPyramidOpen(Long repId, String rnn, String bin, Long docId, Long vatPyrId) {
        // Two steps: the delegate records the opening on the repayment process, then an action
        // journal entry of type VIEW_PYRAMID_REPORT is saved with the payer RNN and BIN, the
        // document and pyramid ids, and the current account id. A signed-in account is needed for
        // the second step.
        repaymentDelegate.logPyramidOpen(repId);
        new FnoActionJournalDelegateImpl().savePyramidAction(rnn, bin,
                PyramidActionType.VIEW_PYRAMID_REPORT, docId, vatPyrId,
                null, repId, SecurityContext.getInstance().getCurrentAccount().getId(), null);
    }

    public void logPyramidOpenForConfirmation(Long confId, String rnn, String bin, Long docId, Long vatPyrId) {
        // Same two steps for a confirmation process, using the confirmation-specific delegate and
        // journal methods.
        repaymentDelegate.logPyramidOpenForConfirmation(confId);
        new FnoActionJournalDelegateImpl().savePyramidActionForConfirmation(rnn, bin,
                PyramidActionType.VIEW_PYRAMID_REPORT, docId, vatPyrId,
                null, confId, SecurityContext.getInstance().getCurrentAccount().getId(), null);
    }

    /**
     * Журналируем событие продления срока проверки
     * @param repId
     * @param reason
     * @param rnn
     * @param bin
     * @param isConfirmation
     */
    public void logVatRepaymentProlongAudit(Long repId, String reason, String rnn, String bin, boolean isConfirmation) {
        // The delegate call is the same for both process kinds. Only the action journal entry that
        // follows depends on isConfirmation, and it carries no document or pyramid id.
        repaymentDelegate.logVatRepaymentProlongAudit(repId, reason);
        if (isConfirmation) {
            new FnoActionJournalDelegateImpl().savePyramidActionForConfirmation(rnn, bin,
                    PyramidActionType.VAT_AUDIT_COMPLETION_TERM_PROLONGATION,
                    null, null, null, repId, SecurityContext.getInstance().getCurrentAccount().getId(), null);
        } else {
            new FnoActionJournalDelegateImpl().savePyramidAction(rnn, bin,
                    PyramidActionType.VAT_AUDIT_COMPLETION_TERM_PROLONGATION,
                    null, null, null, repId, SecurityContext.getInstance().getCurrentAccount().getId(), null);
        }
    }

    /**
     * Отправляем готовую пирамиду в архив документов
     * @param repId
     * @param comment
     */
    public void archiveReport(Long repId, String comment) {
        // Sends the finished pyramid report of the repayment to the document archive with the
        // given comment.
        repaymentDelegate.archiveReport(repId, comment);
    }

    /**
     * Удаляем все пирамиды из процесса возмещения
     * @param repaymentId
     */
    public void deletePyramidReportsFromVatProcess(Long repaymentId) {
        // Removes the pyramid reports linked to the repayment process through the delegate.
        repaymentDelegate.deletePyramidReportsFromVatProcess(repaymentId);
    }

    public void deletePyramidReportsFromVatConfirmationProcess(Long repaymentId) {
        // Confirmation counterpart of deletePyramidReportsFromVatProcess.
        repaymentDelegate.deletePyramidReportsFromVatConfirmationProcess(repaymentId);
    }

    public Date getCurrentServerTime() {
        // Time comes from the delegate, so callers compare dates against server time and not the
        // local clock.
        return  repaymentDelegate.getCurrentServerTime();
    }

    /**
     * Выясняет, завершена проверка для процесса возмещения или нет
     *
     * @param repaymentId идентификатор процесса возмещения
     * @return признак завершения проверки процесса возмещения
     */
    public boolean isAuditFinished(Long repaymentId) {
        // The journal is chosen by the isConfirmation field, not by a parameter, so this instance
        // must first have run findRepayments with the matching search data; otherwise the
        // repayment journal is read.
        if (isConfirmation) {
            List<VatConfirmationJournalItem> list = findVatConfirmationJournalActions(repaymentId);
            for (VatConfirmationJournalItem item: list) {
                // Returns true at the first item whose rendered cause contains an AUDIT_CANCEL,
                // AUDIT_FINISH or AUDIT_STOP notice name and whose action contains
                // EKNA_NOTICE_SUCCESS. For example, a finish notice with a success action counts
                // as finished, while the same notice without the success name in the action does
                // not.
                if (item.getCause() != null && item.getAction() != null
                                        && (item.getCause().contains(EknaNoticeType.AUDIT_CANCEL.name())
                                                || item.getCause().contains(EknaNoticeType.AUDIT_FINISH.name())
                                                || item.getCause().contains(EknaNoticeType.AUDIT_STOP.name()))
                                        && item.getAction().contains(VatRepaymentJournalActionEnum.EKNA_NOTICE_SUCCESS.name()))
                    return true;
            }
        } else {
            List<VatRepaymentJournalItem> list = findVatRepaymentJournalActions(repaymentId);
            for (VatRepaymentJournalItem item: list) {
                if (item.getCause() != null && item.getAction() != null
                                        && (item.getCause().contains(EknaNoticeType.AUDIT_CANCEL.name())
                                                || item.getCause().contains(EknaNoticeType.AUDIT_FINISH.name())
                                                || item.getCause().contains(EknaNoticeType.AUDIT_STOP.name()))
                                        && item.getAction().contains(VatRepaymentJournalActionEnum.EKNA_NOTICE_SUCCESS.name()))
                    return true;
            }
        }
        // Reached when no journal item matches, including an empty journal.
        return false;
    }

    /**
     * Cохраняет срок повторного продления на проверку документов
     *
     * @param repId
     * @param term
     */
    public void prolongCompletionTerm(Long repId, int term) {
        // Stores the new completion term for the repayment through the delegate.
        repaymentDelegate.setCompletionTerm(repId, term);
    }

    /**
     * Определяет значение срока проверки
     * @param dto
     */
    public Integer getUnexpiredTerm(VatRepaymentSearchResultDto dto) {
        // The remaining audit term is worked out by the delegate from the search row; this helper
        // adds nothing.
        return repaymentDelegate.getUnexpiredTerm(dto);
    }
}
