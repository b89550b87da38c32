/*
 * Runs the VAT payer registration lifecycle: registering, replacing, suspending, resuming and
 * unregistering a payer, plus rejecting, declining and editing requests and certificates. Most
 * public operations first assert a permission of the current account and validate the payer. They
 * then make the change through VatRegistrationService. Most registration, replacement and
 * unregistration paths then report the result to INIS, mark the source FNO document processed and
 * write a journal entry through FnoActionJournalService, in that order. The class also maps a
 * taxpayer inactivity response to an unregistration reason and classifies request documents by
 * their boolean reason fields. No mutable state is kept; every collaborator is fetched through
 * getService on each use.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.tax.payer.vat.VatCertificateFormEnum;
import com.epam.sono.business.common.util.DocumentUtil;
import com.epam.sono.business.common.util.vat.TaxPayerInactivityCheckResult;
import com.epam.sono.business.common.util.vat.VatUtil;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.Document300;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodata.dto.DocumentFieldDataDto;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.ingoing.risk.RiskDegreeEnum;
import com.epam.sono.business.entity.integration.outgoing.vat.PEPVatCertificateInfo;
import com.epam.sono.business.entity.integration.vatReg.ChiefOrFounder;
import com.epam.sono.business.entity.integration.vatReg.MainPerson;
import com.epam.sono.business.entity.integration.vatReg.Person;
import com.epam.sono.business.entity.integration.vatReg.TaxPayerInactivityResponse;
import com.epam.sono.business.entity.logging.LogRegNdsAction;
import com.epam.sono.business.entity.notification.NdsRegistrationNegativeDecision;
import com.epam.sono.business.entity.logging.RegNdsActionType;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.registration.vat.enums.VatFieldEnum;
import com.epam.sono.business.entity.registration.vat.enums.VatPayerDocTypeEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.DataEntryLanguageEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateDeliveryReasonEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateStatusEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEvent;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationReasonEnum;
import com.epam.sono.business.server.api.AdministrationService;
import com.epam.sono.business.server.api.ComplexVatRegistrationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.HelpService;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.RiskDegreeService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.api.integration.InisInteractionService;
import com.epam.sono.business.server.api.integration.egov.EgovService;
import com.epam.sono.business.server.util.LiteDocHelper;
import com.epam.sono.business.server.util.TaxPayerData;
import com.epam.sono.business.server.util.VatFnoData;
import com.epam.sono.business.server.util.VatRegistrationTypeEnum;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.ExceptionUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.exception.business.ActionNotPermittedException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.exception.business.NoRequiredAttributeException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.security.FunctionCodeCondition;
import com.epam.sono.business.util.security.FunctionCodeEnum;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Relies on inherited helpers for service lookup (getService), permission assertions, the JPA
 * EntityManager and the current account. Instances carry no per-call state, so the methods share
 * nothing beyond what the delegated services persist.
 */
public class ComplexVatRegistrationServiceImpl extends AbstractService implements ComplexVatRegistrationService {

    /**
     * Pattern for day, month and four-digit year, used only in the suspension journal text.
     * suspendVatCertificateValidity builds a new SimpleDateFormat from it on each call, so no
     * formatter instance is shared between threads.
     */
    private static final String dateFormat = "dd.MM.yyyy";

    /**
     * Each accessor resolves its service through getService at the moment of use instead of
     * caching it in a field, which keeps the class free of instance state.
     */
    private InisInteractionService getInisInteractionService() {
        return getService(InisInteractionService.class);
    }

    private VatRegistrationService getVatRegistrationService() {
        return getService(VatRegistrationService.class);
    }

    private TaxPayerRegistryService getTaxPayerRegistryService() {
        return getService(TaxPayerRegistryService.class);
    }

    private NotificationService getNotificationService() {
        return getService(NotificationService.class);
    }

    private FnoDataService getFnoDataService() {
        return getService(FnoDataService.class);
    }

    private DocumentService getDocumentService() {
        return getService(DocumentService.class);
    }

    private RiskDegreeService getRiskDegreeService() {
        return getService(RiskDegreeService.class);
    }

    @Override
    public VatRegistration findVatRegistration(Long id) throws NoObjectException {
        // Any one of the four VAT registration permissions is enough. cancelVatUnRegistration
        // calls this overload too, so it inherits this check on top of its own.
        assertAnyPermissions(new FunctionCodeEnum[]{
                FunctionCodeEnum.R_VAT_REG_REQUEST,
                FunctionCodeEnum.R_VAT_REG_DECISION,
                FunctionCodeEnum.R_VAT_REG_REQUEST_PROCESS,
                FunctionCodeEnum.R_VAT_REG_VIEW
        });
        return getVatRegistrationService().findVatRegistration(id);
    }

    @Override
    public Boolean checkVatCertificateBlank(String series, String number) {
        // Needs the request-processing permission. The answer for the series and number pair comes
        // entirely from VatRegistrationService.
        checkPermission(FunctionCodeEnum.R_VAT_REG_REQUEST_PROCESS);
        return getVatRegistrationService().checkVatCertificateBlank(series, number);
    }

    @Override
    public void confirmVatCertificateDelivery(String taxPayerRnn, String series, String number) throws NoObjectException, ActionNotPermittedException, NoRequiredAttributeException {
        checkPermission(FunctionCodeEnum.R_VAT_REG_REQUEST_PROCESS);
        // Fails first if the RNN is unknown or the payer has no VAT registration, so the delivery
        // is never confirmed for a missing registration.
        VatRegistration vatRegistration = checkVatRegIsExist(taxPayerRnn);
        // The returned reason decides which INIS message, if any, follows the confirmation.
        VatCertificateDeliveryReasonEnum deliveryReason = getVatRegistrationService().confirmVatCertificateDelivery(vatRegistration, series, number);
        // inform INIS about the certificate delivery depending on the delivery reason
        if (deliveryReason.equals(VatCertificateDeliveryReasonEnum.ORDINAL)) {
            getInisInteractionService().saveVatPayerRegisteringInfo(vatRegistration);
        }
        // Both replacement reasons produce the same replacement message and pass no replaced
        // certificate. Any reason other than the three tested here results in no INIS message.
        if (deliveryReason.equals(VatCertificateDeliveryReasonEnum.REPLCMNT_LOSS)) {
            getInisInteractionService().saveVatCertificateReplacementInfo(vatRegistration, null);
        }
        if (deliveryReason.equals(VatCertificateDeliveryReasonEnum.REPLCMNT_NAME_CHANGE)) {
            getInisInteractionService().saveVatCertificateReplacementInfo(vatRegistration, null);
        }
    }

    @Override
    public VatRegistration findVatRegistration(String taxPayerRnn) throws NoObjectException {
        // Pure delegation with no permission assertion, unlike the id overload above.
        return getVatRegistrationService().findVatRegistration(taxPayerRnn);
    }

    @Override
    public VatRegistration findVatRegistrationByIinBin(String iinBin) throws NoObjectException {
        return getVatRegistrationService().findVatRegistrationByIinBin(iinBin);
    }

    @Override
    public boolean findVatLiqFnoByIinBin(String iinBin, int periodYear, Long periodQuarter, Date regDate) throws NoObjectException {
        // Delegates the liquidation-FNO lookup for the given period and registration date without
        // any permission check.
        return getVatRegistrationService().findVatLiqFnoByIinBin(iinBin, periodYear, periodQuarter, regDate);
    }

    @Override
    public ListModel<VatRegistration> findVatRegistrations(ListProperties properties) {
        // Same four-way permission rule as the single lookup by id; the paging and filtering in
        // properties are handled by the delegate.
        assertAnyPermissions(new FunctionCodeEnum[]{
                FunctionCodeEnum.R_VAT_REG_REQUEST,
                FunctionCodeEnum.R_VAT_REG_DECISION,
                FunctionCodeEnum.R_VAT_REG_REQUEST_PROCESS,
                FunctionCodeEnum.R_VAT_REG_VIEW
        });
        return getVatRegistrationService().findVatRegistrations(properties);
    }

    @Override
    public List<String> findReadyForResumingRnns() {
        // Returns the delegate's RNN list unchanged and asserts no permission.
        return getVatRegistrationService().findReadyForResumingRnns();
    }

    @Override
    public void registerPayerAsVatPayer(TaxPayerData taxPayerData, VatRegistrationTypeEnum regType, Document document, Date registrationDate, String taxDepCode, VatPayerTypeEnum vatPayerType) throws NoObjectException, NoRequiredAttributeException, ActionNotPermittedException {
        // Requests arriving from the payer cabinet (CABINET_NP) or EGOV skip the permission check;
        // every other sender type needs R_VAT_REG_REQUEST.
        if (!TabSenderType.CABINET_NP.getId().equals(document.getSenderType().getId())
                && !TabSenderType.EGOV.getId().equals(document.getSenderType().getId())) {
            assertPermission(FunctionCodeEnum.R_VAT_REG_REQUEST);
        }

        // The payer is looked up by BIN using the IIN field of the submitted data; no match stops
        // registration with that IIN in the message.
        TaxPayer taxPayer = getTaxPayerRegistryService().findTaxPayerByBin(taxPayerData.getIin());
        if (StringUtil.isNullObject(taxPayer)) {
            throw new NoObjectException(ExceptionKeyHolder.MESSAGE_ID_TAX_PAYER_BY_IIN, taxPayerData.getIin());
        }
        // если НП запрашивает сам, то проверить ИРР
        if (TabSenderType.CABINET_NP.getId().equals(document.getSenderType().getId())) {
            // The risk degree is evaluated only for self-submitted cabinet requests, on the
            // document's accept date; HIGH or HIGH_2 aborts registration.
            checkRiskDegree(taxPayer.getIinBin(), document.getAcceptDate());
        }
        // The returned INIS registration is ignored here; only the exceptions matter, which
        // require an active sojourn-type INIS registration in the department named in the request.
        checkTaxPayerData(taxPayerData, taxPayer, vatPayerType);

        VatRegistration vatRegistration;

        // May be null when the payer was never registered, or an inactive earlier registration.
        vatRegistration = getVatRegistrationService().findVatRegistrationByIinBin(taxPayerData.getIin());

        // Only an active registration blocks a new one. A null or inactive registration is passed
        // on as is to registerPayerAsVatPayer, which receives it as the existing record.
        if (!StringUtil.isNullObject(vatRegistration) && (vatRegistration.isRegistrationActive())) {
            throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_REG_EXIST_IIN, taxPayerData.getIin());
        } else {
            String documentNumber = document.getRegisterNumber();
            vatRegistration = getVatRegistrationService().registerPayerAsVatPayer(taxPayer, vatRegistration, regType, document, registrationDate, taxDepCode, vatPayerType, null);
            // INIS is notified with the registration the service returned, so it sees the newly
            // created certificate data.
            getInisInteractionService().saveVatPayerRegisteringInfo(vatRegistration);
            // при регистрации изменяем статус ФНО на Obrabotan
            setDocProcessed(document);
            // добавить запись в журнал
            getService(FnoActionJournalService.class).saveRegNdsAction(document.getPayerRnn(), RegNdsActionType.REG_TAX_ANNOUNCEMENT, document.getId(), null, null, getCurrentAccount().getId(),
                    "Рег. номер " + document.getRegisterNumber());
            // The inactivity request goes out only after registration, INIS notification and
            // journaling have completed, using the register number captured before registration.
            getVatRegistrationService().sendPayerInactivityRequest(taxPayer.getRnn(), taxPayer.getIinBin(), documentNumber, regType);
            //если запросчик от егова
            if (TabSenderType.EGOV.getId().equals(document.getSenderType().getId())) {
                // Only EGOV requests get the certificate sent back through EgovService; cabinet
                // and inspector requests do not.
                getService(EgovService.class).sendVatCertificate(document, vatRegistration);
            }
        }
    }

    @Override
    public void replaceVatCertificate(TaxPayerData taxPayerData, Document document, Date documentDate) throws NoObjectException, NoRequiredAttributeException, ActionNotPermittedException {
        // Unlike the INIS-message overload below, this document-driven replacement requires the
        // request permission and also checks the department and certificate status.
        assertPermission(FunctionCodeEnum.R_VAT_REG_REQUEST);

        VatRegistration vatRegistration = checkVatRegIsExist(taxPayerData.getRnn());
        // Rejects the request when the registration's department code differs from the one in the
        // submitted data.
        checkTaxPayerDataVatReg(taxPayerData, vatRegistration);

        // Captured before replacement so INIS receives the outgoing certificate together with the
        // updated registration.
        VatCertificate replacedCert = vatRegistration.getCertificate();
        // Only NON_VALID certificates are refused; suspended or formed ones may still be replaced.
        if (VatCertificateStatusEnum.NON_VALID.equals(replacedCert.getStatus())) {
            throw new NoRequiredAttributeException(ExceptionKeyHolder.MESSAGE_ID_VAT_CERTIFICATE_IN_VALID);
        }

        String documentNumber = document.getRegisterNumber();
        getVatRegistrationService().replaceVatCertificate(vatRegistration, documentNumber, documentDate);
        getInisInteractionService().saveVatCertificateReplacementInfo(vatRegistration, replacedCert);

        setDocProcessed(document);

        // The registration is re-read as the currently valid one so the journal records the new
        // certificate's id, series and number rather than the replaced one.
        VatRegistration validRegistration = getService(VatRegistrationService.class).findValidVatRegistration(document.getPayerRnn());
        Long certId = validRegistration.getCertificate().getId();
        String series = validRegistration.getCertificate().getSeries();
        String number = validRegistration.getCertificate().getNumber();
        String addInfo = String.format("Свидетельство: серия %s, номер %s", series, number);
        getService(FnoActionJournalService.class).saveRegNdsAction(document.getPayerRnn(), RegNdsActionType.LOST_CERTIFICATE_CHANGEOVER, document.getId(), certId, validRegistration.getId(),
                getCurrentAccount().getId(), addInfo);
    }

    @Override
    public void replaceVatCertificate(String taxPayerRnn, String inisMessageId) throws NoObjectException, ActionNotPermittedException {
        // Replacement triggered by an INIS message: only the permission and the existence of the
        // registration are checked, and no document or journal entry is touched.
        assertPermission(FunctionCodeEnum.R_VAT_REG_REQUEST_PROCESS);

        VatRegistration vatRegistration = checkVatRegIsExist(taxPayerRnn);

        // Kept before the service call so INIS gets the replaced certificate alongside the updated
        // registration.
        VatCertificate replacedCert = vatRegistration.getCertificate();
        getVatRegistrationService().replaceVatCertificate(vatRegistration, inisMessageId);
        getInisInteractionService().saveVatCertificateReplacementInfo(vatRegistration, replacedCert);
    }

    @Override
    public void suspendVatCertificateValidity(String taxPayerRnn, Date suspensionStartDate, Date suspensionEndDate) throws NoObjectException, ActionNotPermittedException {

        // No permission is asserted in this method; validation starts with the existence of the
        // payer and registration.
        VatRegistration vatRegistration = checkVatRegIsExist(taxPayerRnn);

        // The activity check for the suspension start date runs before anything is changed, so
        // anything it raises leaves the registration as it was.
        getVatRegistrationService().checkCertificateActivity(taxPayerRnn, vatRegistration, suspensionStartDate);
        getVatRegistrationService().suspendVatCertificateValidity(vatRegistration, suspensionStartDate, suspensionEndDate, null);
        // INIS is told only the start date; the end date appears just in the journal text.
        getInisInteractionService().saveVatCertificateSuspendingInfo(vatRegistration, suspensionStartDate);

        // добавить запись в журнал
        Long certId = vatRegistration.getCertificate().getId();
        Long vatRegId = vatRegistration.getId();
        // Both ends of the period are formatted with the same day.month.year pattern for the
        // journal line.
        SimpleDateFormat suspendDateFormat = new SimpleDateFormat(dateFormat);
        String addInfo = String.format("Приостановлено на период с %s по %s", suspendDateFormat.format(suspensionStartDate), suspendDateFormat.format(suspensionEndDate));
        getService(FnoActionJournalService.class).saveRegNdsAction(taxPayerRnn, RegNdsActionType.SUSPEND_CERTIFICATE, null, certId, vatRegId,
                getCurrentAccount().getId(), addInfo);
    }

    @Override
    public void resumeVatCertificateValidity(String taxPayerRnn) throws NoObjectException, ActionNotPermittedException {
        VatRegistration vatRegistration = checkVatRegIsExist(taxPayerRnn);

        // Resuming is allowed only from SUSPENDED. No INIS message or journal entry is written on
        // this path.
        if (!VatCertificateStatusEnum.SUSPENDED.equals(vatRegistration.getCertificate().getStatus())) {
            throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_NOT_SUSP);
        }
        getVatRegistrationService().resumeVatCertificateValidity(vatRegistration);
    }

    @Override
    public void unregisterPayerAsVatPayer(String taxPayerRnn, VatUnregReasonEnum unregReason, Date inisUnregDate) throws NoObjectException, ActionNotPermittedException, NoRequiredAttributeException {
        VatRegistration vatRegistration = checkVatRegIsExist(taxPayerRnn);

        VatCertificate certToUnreg;
        certToUnreg = vatRegistration.getCertificate();
        // An INIS-driven unregistration requires a present and IS_VALID certificate; suspended or
        // formed certificates are refused with the payer's IIN/BIN.
        if ((certToUnreg == null) || (!VatCertificateStatusEnum.IS_VALID.equals(certToUnreg.getStatus()))) {
            throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_REG_NO_IIN, vatRegistration.getTaxPayer().getIinBin());
        }

        // The INIS date is clamped so unregistration never precedes registration. For example,
        // registered on the 10th with an INIS date of the 5th, the 10th is used. inisUnregDate
        // must not be null.
        Date unRegDate = inisUnregDate;
        if (inisUnregDate.before(vatRegistration.getRegistrationDate())) {
            unRegDate = vatRegistration.getRegistrationDate();
        }

        getVatRegistrationService().unregisterPayerAsVatPayer(vatRegistration, unregReason, unRegDate);
        // Uses the certificate captured before unregistration, so INIS receives the certificate
        // that was in force.
        getInisInteractionService().saveVatPayerUnregisteringInfo(vatRegistration, certToUnreg);

        Long certId = certToUnreg.getId();
        getService(FnoActionJournalService.class).saveRegNdsAction(taxPayerRnn, RegNdsActionType.NDS_REMOVAL_BY_INIS_MESSAGE, null, certId, vatRegistration.getId(),
                getCurrentAccount().getId(),
                "РНН " + taxPayerRnn);

    }

    /**
     * Unregisters, without a decision and without any permission check, on a Document300 whose tax
     * period ends after the registration date. The accept date serves as both document and
     * dismissal date. If the period has no end date, or the registration date is on or after it,
     * nothing happens and no exception is raised.
     */
    public void unregisterWithoutDecision(Document300 document) throws NoObjectException, ActionNotPermittedException, NoRequiredAttributeException {
        VatRegistration vatRegistration = checkVatRegIsExist(document.getPayerRnn());
        DateInterval interval = DocumentUtil.extractTaxPeriod(document);
        if (interval.getEndDate() != null && vatRegistration.getRegistrationDate().before(interval.getEndDate())) {
            getService(VatRegistrationService.class).unregisterPayerAsVatPayer(vatRegistration, VatUnregReasonEnum.INIS_VAT_PAYER_REGISTRATION_CLOSED,
                    document.getRegisterNumber(), document.getAcceptDate(), document.getAcceptDate());
            // Here the certificate is read after the service call, so INIS and the journal get
            // whatever certificate the registration holds once it is unregistered.
            VatCertificate certToUnreg = vatRegistration.getCertificate();
            getInisInteractionService().saveVatPayerUnregisteringInfo(vatRegistration, certToUnreg);
            getService(FnoActionJournalService.class).saveRegNdsAction(document.getPayerRnn(), RegNdsActionType.UNREG_WITHOUT_DECISION_BY_SONO, document.getId(), certToUnreg.getId(), vatRegistration.getId(),
                    getCurrentAccount().getId(), "Рег. номер " + document.getRegisterNumber());
        }
    }

    @Override
    public void unregisterPayerAsVatPayerByTaxDepartment(TaxPayerData taxPayerData, VatUnregReasonEnum unregReason, Document document, Date documentDate, Date dismissDate)
            throws NoObjectException, NoRequiredAttributeException, ActionNotPermittedException {
        // Either the request-processing or the decision permission opens this path. The private
        // helper then applies its own conditional permission check through checkTaxPayerCanUnreg.
        assertAnyPermissions(new FunctionCodeEnum[]{
                FunctionCodeEnum.R_VAT_REG_REQUEST_PROCESS,
                FunctionCodeEnum.R_VAT_REG_DECISION
        });
        // The journal entry is written only after the shared unregistration has finished without
        // an exception.
        unregisterPayerAsVatPayer(taxPayerData, unregReason, document, documentDate, dismissDate);
        getService(FnoActionJournalService.class).saveRegNdsAction(document.getPayerRnn(), RegNdsActionType.REMOVAL_FROM_REGISTRATION_BY_TAX_DEPARTMENT, document.getId(), null, null, getCurrentAccount().getId(),
                "Рег. номер " + document.getRegisterNumber());
    }

    /**
     * Shared by the tax-department path and the payer's own cancel request in processVatRequest.
     * It validates, unregisters, conditionally informs INIS and marks the document processed;
     * callers add their own journal entry.
     */
    private void unregisterPayerAsVatPayer(TaxPayerData taxPayer, VatUnregReasonEnum unregReason, Document document, Date documentDate, Date dismissDate)
            throws NoObjectException, ActionNotPermittedException, NoRequiredAttributeException {
        VatRegistration vatRegistration = checkVatRegIsExist(taxPayer.getRnn());
        // Throws before any change when the permission, department, payer data or certificate
        // status rules fail.
        checkTaxPayerCanUnreg(taxPayer, unregReason);

        VatCertificate certToUnreg;
        // Captured before unregistration so INIS receives the certificate that was active.
        certToUnreg = vatRegistration.getCertificate();


        String documentNumber = document.getRegisterNumber();
        getVatRegistrationService().unregisterPayerAsVatPayer(vatRegistration, unregReason, documentNumber, documentDate, dismissDate);
        // The FORMED test reads the registration's certificate after the service call. When it is
        // FORMED, INIS is not informed.
        boolean isFormed = (VatCertificateStatusEnum.FORMED.equals(vatRegistration.getCertificate().getStatus()));

        if (!isFormed) {
            getInisInteractionService().saveVatPayerUnregisteringInfo(vatRegistration, certToUnreg);

        }
        // The document is marked processed whether or not INIS was informed.
        setDocProcessed(document);

    }

    /**
     * Checks that the tax payer can be unregistered as a VAT payer; an exception is thrown otherwise.
     */
    public void checkTaxPayerCanUnreg(TaxPayerData taxPayer, VatUnregReasonEnum unregReason)
            throws NoRequiredAttributeException, NoObjectException, ActionNotPermittedException {
        // Three alternatives are passed: the decision permission alone, or the request or
        // request-processing permission each paired with an IN_ARRAY condition carrying true and
        // false respectively. How the conditions are evaluated is left to the inherited assertion.
        assertAnyPermissionConditional(new FunctionCodeCondition[]{
                new FunctionCodeCondition(new FunctionCodeEnum[]{FunctionCodeEnum.R_VAT_REG_DECISION}),
                new FunctionCodeCondition(new FunctionCodeEnum[]{FunctionCodeEnum.R_VAT_REG_REQUEST}, null,
                        FunctionCodeCondition.FunctionCodeConditionTypeEnum.IN_ARRAY, true, new Object[]{true}),
                new FunctionCodeCondition(new FunctionCodeEnum[]{FunctionCodeEnum.R_VAT_REG_REQUEST_PROCESS}, null,
                        FunctionCodeCondition.FunctionCodeConditionTypeEnum.IN_ARRAY, true, new Object[]{false}),
        });

        // проверка наличия Рег дела
        VatRegistration vatRegistration = checkVatRegIsExist(taxPayer.getRnn());

        // A FORMED certificate relaxes the payer data check below.
        boolean isFormed = (VatCertificateStatusEnum.FORMED.equals(vatRegistration.getCertificate().getStatus()));

        // True when the requested reason is one VatUtil allows as a repeat after the
        // registration's current unregistration reason. Such a second decision bypasses both the
        // payer data check and the status rule.
        boolean secondDecision = (VatUtil.getPossibleRepeatUnregReasons(vatRegistration.getUnRegReason())).contains(unregReason);

        // The department check applies in every case, including formed certificates and second
        // decisions.
        checkTaxPayerDataVatReg(taxPayer, vatRegistration);
        if ((!isFormed) && (!secondDecision)) {
            // Re-reads the registration by the payer's RNN and refuses when none is found.
            checkVatPayerData(taxPayer, vatRegistration.getTaxPayer());
        }

        // проверка статуса плательщика
        if (!VatCertificateStatusEnum.IS_VALID.equals(vatRegistration.getCertificate().getStatus()) && !VatCertificateStatusEnum.FORMED.equals(vatRegistration.getCertificate().getStatus())
                && !VatCertificateStatusEnum.SUSPENDED.equals(vatRegistration.getCertificate().getStatus()) && !secondDecision) {
            throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_UNREG_WRONG_STATUS_IIN, vatRegistration.getTaxPayer().getIinBin());
        }
    }

    @Override
    public TaxPayerInactivityCheckResult processTaxPayerInactivityResponse(TaxPayerInactivityResponse taxPayerInactivityResponse) throws BusinessException {
        // The result keeps a null unregistration reason when the response carries no person or no
        // rule matches.
        TaxPayerInactivityCheckResult result = new TaxPayerInactivityCheckResult();

        if (taxPayerInactivityResponse.getPerson() != null) {
            VatUnregReasonEnum unregReason = checkTaxPayerHasUnregReason(taxPayerInactivityResponse.getPerson());
            result.setVatUnregReason(unregReason);
        }
        return result;
    }

    /**
     * Applies the rules in a fixed priority and returns the first match. For example, a chief who
     * is both wanted and inactive yields HEAD_IS_WANTED, because the wanted rule is tested first.
     * Returns null when nothing matches.
     */
    private VatUnregReasonEnum checkTaxPayerHasUnregReason(MainPerson mainPerson) throws BusinessException {
        // mainPerson.getTaxPayer() and its type must be non-null, since equals is called on the
        // type.
        boolean isJuridicalPerson = mainPerson.getTaxPayer().getType().equals(TaxPayerTypeEnum.JURIDICAL_PERSON);

        // For a juridical person only the founders and the chief are tested; the main person
        // itself is not.
        if (isJuridicalPerson) {
            //Руководитель или учредитель является недееспособным или отсутствует
            if (isPersonIsIncompetentOrMissingFounders(mainPerson.getFounders()) || isPersonIsIncompetentOrMissing(mainPerson.getChief())) {
                return VatUnregReasonEnum.HEAD_IS_INCOMPETENT_OR_MISSING;
            }

            //Руководитель или учредитель находится в списке умерших 6 и более месяцев назад
            if (isDeadMoreThan6MonthsFounders(mainPerson.getFounders()) || isDeadMoreThan6Months(mainPerson.getChief())) {
                return VatUnregReasonEnum.HEAD_IS_DEAD_MORE_THAN_6_MONTHS;
            }
            //Руководитель или учредитель имеет судимость в соответствии со ст.ст. 192,216,217,222
            if (isConvictedFounders(mainPerson.getFounders()) || isConvicted(mainPerson.getChief())) {
                return VatUnregReasonEnum.HEAD_CONVICTED_ON_ARTS_192_216_217_222;
            }
            //Руководитель или учредитель находится в розыске
            if (isWantedFounders(mainPerson.getFounders()) || isWanted(mainPerson.getChief())) {
                return VatUnregReasonEnum.HEAD_IS_WANTED;
            }
            //Руководитель или учредитель является неактивным
            if (isInactiveFounders(mainPerson.getFounders()) || isInactive(mainPerson.getChief())) {
                return VatUnregReasonEnum.HEAD_IS_INACTIVE;
            }

            //Руководитель или учредитель является руководителем или учредителем неактивных налогоплательщиков
            if (isHeadInactive(mainPerson)){
                return VatUnregReasonEnum.HEAD_IS_HEAD_INACTIVE;
            }

        } else {
            //Руководитель или учредитель является недееспособным или отсутствует
            if (isPersonIsIncompetentOrMissing(mainPerson) || isPersonIsIncompetentOrMissingFounders(mainPerson.getFounders()) || isPersonIsIncompetentOrMissing(mainPerson.getChief())) {
                return VatUnregReasonEnum.HEAD_IS_INCOMPETENT_OR_MISSING;
            }

            //Руководитель или учредитель находится в списке умерших 6 и более месяцев назад
            if (isDeadMoreThan6Months(mainPerson) || isDeadMoreThan6MonthsFounders(mainPerson.getFounders()) || isDeadMoreThan6Months(mainPerson.getChief())) {
                return VatUnregReasonEnum.HEAD_IS_DEAD_MORE_THAN_6_MONTHS;
            }

            //Руководитель или учредитель имеет судимость в соответствии со ст.ст. 192,216,217,222
            if (isConvicted(mainPerson) || isConvictedFounders(mainPerson.getFounders()) || isConvicted(mainPerson.getChief())) {
                return VatUnregReasonEnum.HEAD_CONVICTED_ON_ARTS_192_216_217_222;
            }
            //Руководитель или учредитель находится в розыске
            if (isWanted(mainPerson) || isWantedFounders(mainPerson.getFounders()) || isWanted(mainPerson.getChief())) {
                return VatUnregReasonEnum.HEAD_IS_WANTED;
            }

            //Руководитель или учредитель является неактивным
            if (isInactive(mainPerson) || isInactiveFounders(mainPerson.getFounders()) || isInactive(mainPerson.getChief())) {
                return VatUnregReasonEnum.HEAD_IS_INACTIVE;
            }

            //Руководитель или учредитель является руководителем или учредителем неактивных налогоплательщиков
            if (isHeadInactive(mainPerson)){
                return VatUnregReasonEnum.HEAD_IS_HEAD_INACTIVE;
            }
        }

        return null;
    }

    /**
     * Every per-person helper returns false for null, and compares constant-first, so a null
     * status never matches.
     */
    private static boolean isPersonIsIncompetentOrMissing(Person person) {
        if (person == null) return false;
        // Incompetence is read from the capable status and absence from the missing status; either
        // one matching is enough.
        return Person.CAPABLE_LIMITED_COMPETENT.equals(person.getCapableStatus())
                || Person.CAPABLE_INCAPABLE.equals(person.getCapableStatus())
                || Person.MISSING_UNACCOUNTED.equals(person.getMissingStatus());
    }

    /**
     * ChiefOrFounder entries go straight to the Person-based check, so they are Person subtypes. A
     * null or empty list yields false; the first match ends the loop.
     */
    private static boolean isPersonIsIncompetentOrMissingFounders(List<ChiefOrFounder> founders) {
        if (founders == null || founders.size() == 0) return false;
        for (ChiefOrFounder founder : founders) {
            if (isPersonIsIncompetentOrMissing(founder)) return true;
        }
        return false;
    }

    private static boolean isDeadMoreThan6Months(Person person) {
        if (person == null) return false;
        // Only the two dead statuses are tested; no time span since death is computed in this
        // method.
        return Person.DEAD_DEATH.equals(person.getDeadStatus())
                || Person.DEAD_DECLARATION.equals(person.getDeadStatus());
    }

    private static boolean isDeadMoreThan6MonthsFounders(List<ChiefOrFounder> founders) {
        if (founders == null || founders.size() == 0) return false;
        for (ChiefOrFounder founder : founders) {
            if (isDeadMoreThan6Months(founder)) return true;
        }
        return false;
    }

    private static boolean isConvicted(Person person) {
        if (person == null) return false;
        // Uses the same capable-status field as the incompetence check, so one person cannot be
        // both convicted and incapable or limited at once.
        return Person.CAPABLE_CONVICTED.equals(person.getCapableStatus());
    }

    private static boolean isConvictedFounders(List<ChiefOrFounder> founders) {
        if (founders == null || founders.size() == 0) return false;
        for (ChiefOrFounder founder : founders) {
            if (isConvicted(founder)) return true;
        }
        return false;
    }

    private static boolean isWanted(Person person) {
        if (person == null) return false;
        // Shares the missing-status field with the missing-unaccounted test, so one person is
        // either wanted or unaccounted, never both.
        return Person.MISSING_WANTED.equals(person.getMissingStatus());
    }

    private static boolean isWantedFounders(List<ChiefOrFounder> founders) {
        if (founders == null || founders.size() == 0) return false;
        for (ChiefOrFounder founder : founders) {
            if (isWanted(founder)) return true;
        }
        return false;
    }

    private static boolean isInactive(Person person) {
        if (person == null) return false;
        // Reads the inactive status field, whereas isHeadInactive calls isInactive() on the
        // related persons.
        return Person.INACTIVE.equals(person.getInactiveStatus());
    }

    private static boolean isInactiveFounders(List<ChiefOrFounder> founders) {
        if (founders == null || founders.size() == 0) return false;
        for (ChiefOrFounder founder : founders) {
            if (isInactive(founder)) return true;
        }
        return false;
    }

    /**
     * Looks one level out: true if any person that the chief or a founder heads (chiefFor) or
     * founded (founderFor) is inactive. Null lists are skipped, but their elements must be
     * non-null. The main person's own relations are not scanned.
     */
    private static boolean isHeadInactive(MainPerson mainPerson) {
        if (mainPerson.getChief() != null) {
            if (mainPerson.getChief().getChiefFor() != null) {
                for (Person person : mainPerson.getChief().getChiefFor()) {
                    if (person.isInactive()) return true;
                }
            }
            if (mainPerson.getChief().getFounderFor() != null) {
                for (Person person : mainPerson.getChief().getFounderFor()) {
                    if (person.isInactive()) return true;
                }
            }
        }
        if (mainPerson.getFounders() != null) {
            for (ChiefOrFounder founder : mainPerson.getFounders()) {
                if (founder.getChiefFor() != null) {
                    for (Person person : founder.getChiefFor()) {
                        if (person.isInactive()) return true;
                    }
                }
                if (founder.getFounderFor() != null) {
                    for (Person person : founder.getFounderFor()) {
                        if (person.isInactive()) return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void unregDecline(String taxPayerRnn, String documentNumber, String explanation, Date recieptDate) throws NoObjectException {
        // The decline works on the document found by register number; none found aborts before
        // anything changes.
        Document doc = getDocumentService().findDocumentByRegisterNumber(documentNumber);
        if (StringUtil.isNullObject(doc)) {
            throw new NoObjectException(ExceptionKeyHolder.MESSAGE_ID_DOCUMENT_NULL, documentNumber);
        }
        FnoData docData = null;
        try {
            // Parsing and rewriting happen inside the try block. If either step fails, the
            // exception is printed, the stored data stays unchanged, and the status update below
            // still runs.
            docData = getService(FnoDataService.class).getParsedDocument(doc.getId(), doc.getDocData());

            // Only the first form, sheet group and sheet are edited; an empty level raises
            // IndexOutOfBoundsException, which the catch blocks do not handle.
            SheetData sheetData = docData.getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(0);
            Iterator<FieldData> iField = sheetData.getFieldDatas().iterator();
            while (iField.hasNext()) {
                FieldData fd = iField.next();
                // receptor_name always gets the current account's full name; fields with other
                // names are left as they are.
                if (fd.getName().equals("receptor_name"))
                    fd.setData(getCurrentAccount().getFullname());
                else if (fd.getName().equals("date_prin_solve")) {
                    // The decision date is filled with today's date only when the inspector on the
                    // document is the system account with that login. The comparison is by account
                    // id and runs before the inspector is replaced below.
                    if (doc.getAccountInspector().getId().equals(getService(AdministrationService.class).findSystemAccountByLogin("_SA_VAT_DEREG_300_TIMER").getId()))
                        fd.setData(new SimpleDateFormat("dd.MM.yyyy").format(new Date()));
                }
            }

            // The FNO data is serialised back to XML bytes and decoded as UTF-8 into the document
            // body.
            doc.setDocData(new String(LiteDocHelper.fnoDataToXML(docData), "UTF-8"));
        } catch (SaveDocumentException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The status is set through an entity reference, so the status row is not loaded.
        getService(DocumentService.class).updateDocumentStatus(doc, getEntityManager().getReference(TabDocStatus.class, DocStatusEnum.UNREG_DECLINED.getStatusId()));
        // Reassigned only after the inspector comparison above, so that check saw the previous
        // inspector.
        doc.setAccountInspector(getCurrentAccount());
        getDocumentService().saveDocument(doc);
        // The document is saved and accepted before the registration is looked up. When no
        // registration exists, the exception is raised after these document changes.
        getService(FnoDataService.class).acceptFno(doc.getId());

        VatRegistration vatRegistration = getVatRegistrationService().findVatRegistration(taxPayerRnn);
        if (vatRegistration != null) {
            getService(VatRegistrationService.class).saveUnregDeclineHistory(vatRegistration, explanation, documentNumber, recieptDate);
            getService(FnoActionJournalService.class).saveUnregDeclineHistory(taxPayerRnn, RegNdsActionType.UNREG_DECLINE_DECISION, doc.getId(), null, vatRegistration.getId(), getCurrentAccount().getId(), "Рег. номер " + documentNumber + " " + explanation);
        } else {
            throw new NoObjectException(ExceptionKeyHolder.MESSAGE_ID_VAT_REG_NO, getCurrentAccount().getId().toString());
        }
    }

    @Override
    public void processAutoVatRequest(TaxPayer taxPayer, Document doc, Date registrationDate, String applicantIIN, String applicantID)
            throws BusinessException {

        assertPermission(FunctionCodeEnum.R_VAT_REG_REQUEST_PROCESS);

        // Automatic requests are always typed INIS and use the department of the document's tax
        // organisation.
        VatRegistrationTypeEnum regType = VatRegistrationTypeEnum.INIS;
        String departmentCode = doc.getTaxOrg().getDepartmentCode();

        String documentNumber = doc.getRegisterNumber();
        // No existing registration and no VAT payer type are passed, unlike the manual path; the
        // applicant IIN is handed to the service.
        VatRegistration vatRegistration = getVatRegistrationService().registerPayerAsVatPayer(taxPayer, null, regType, doc, registrationDate, departmentCode, null, applicantIIN);
        getInisInteractionService().saveVatPayerRegisteringInfo(vatRegistration);
        setDocProcessed(doc);
        // добавить запись в журнал
        getService(FnoActionJournalService.class).saveRegNdsAction(doc.getPayerRnn(), RegNdsActionType.REG_INIS_NDS_REQUEST, doc.getId(), null, vatRegistration.getId(),
                getCurrentAccount().getId(), "Рег. номер " + documentNumber);
        // The inactivity request is sent for every automatic registration, before the PEP branch
        // below.
        getVatRegistrationService().sendPayerInactivityRequest(taxPayer.getRnn(), taxPayer.getIinBin(), documentNumber, VatRegistrationTypeEnum.INIS);

        // Without a non-blank applicant IIN and ID, nothing is sent to PEP and the method ends
        // after journaling.
        if (StringUtil.isEmptyTrimedString(applicantIIN) || StringUtil.isEmptyTrimedString(applicantID)) {
            return;
        }
        PEPVatCertificateInfo certificateInfo = new PEPVatCertificateInfo();
        // New outgoing record marked IS_TOTALLY_NEW and filled from the certificate and
        // registration that were just created.
        certificateInfo.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
        certificateInfo.setApplicantIIN(applicantIIN);
        certificateInfo.setApplicantID(applicantID);
        VatCertificate certificate = vatRegistration.getCertificate();

        certificateInfo.setCertificateDate(certificate.getDeliveryDate());
        certificateInfo.setDocSeries(certificate.getSeries());
        certificateInfo.setDocNumber(certificate.getNumber());
        certificateInfo.setTaxOrgBIN(vatRegistration.getTaxDepartment().getIin());
        certificateInfo.setTaxOrgNameRu(vatRegistration.getTaxDepartment().getDepartmentRusName());
        certificateInfo.setTaxOrgNameKz(vatRegistration.getTaxDepartment().getDepartmentOfficalName());
        certificateInfo.setTaxPayerXIN(vatRegistration.getTaxPayer().getIinBin());
        // Names are copied by language; a later name in the same language overwrites an earlier
        // one, and other languages are ignored.
        for (TaxPayerPersonName name : vatRegistration.getTaxPayer().getNames()) {
            if (name.getLanguage() == DataEntryLanguageEnum.RUS) {
                certificateInfo.setTaxPayerNameRu(name.getFullName());
            } else if (name.getLanguage() == DataEntryLanguageEnum.KAZ) {
                certificateInfo.setTaxPayerNameKz(name.getFullName());
            }
        }
        certificateInfo.setRegistrationDate(registrationDate);
        certificateInfo.setVateRegId(vatRegistration.getId());
        certificateInfo.setVatCertId(certificate.getId());

        getEntityManager().persist(certificateInfo);

        //Operation event
        VatRegistrationOperationEvent operationEvent = new VatRegistrationOperationEvent();
        // getSingleResult throws if no account, or more than one, has this login, which aborts the
        // method after the certificate info has been persisted.
        AccountLite account = (AccountLite) getEntityManager().createQuery("FROM AccountLite WHERE login = :login")
                .setParameter("login", "_SA_ANONYMOUS")
                .getSingleResult();
        operationEvent.setEventDate(new Date());
        operationEvent.setOperation(VatRegistrationOperationEnum.PEP_DELIVERED);
        operationEvent.setReasonType(VatRegistrationOperationReasonEnum.EMPTY_REASON);
        // References are built from ids stored in the certificate info, which are the same
        // registration and certificate created above.
        operationEvent.setVatRegistration(getEntityManager().getReference(VatRegistration.class, certificateInfo.getVateRegId()));
        operationEvent.setVatCertificate(getEntityManager().getReference(VatCertificate.class, certificateInfo.getVatCertId()));
        operationEvent.setAccount(account);
        getEntityManager().persist(operationEvent);

        // A SENT_TO_PEP log row is written directly through the entity manager rather than through
        // FnoActionJournalService, attributed to the same looked-up account.
        LogRegNdsAction logRegNdsAction = new LogRegNdsAction();
        logRegNdsAction.setAccount(account);
        logRegNdsAction.setRegNdsActionType(getEntityManager().getReference(RegNdsActionType.class, RegNdsActionType.SENT_TO_PEP));
        logRegNdsAction.setCodeNk(vatRegistration.getTaxDepartment() != null ? vatRegistration.getTaxDepartment().getDepartmentCode() : null);
        logRegNdsAction.setVatCertificate(certificate);
        logRegNdsAction.setVatRegistration(vatRegistration);
        logRegNdsAction.setRnn(taxPayer.getRnn());
        logRegNdsAction.setDate(new Date());
        logRegNdsAction.setDocument(doc);
        // The text includes the certificate series and number, the applicant IIN and the id of the
        // persisted certificate info record.
        logRegNdsAction.setAdditionalInfo("Свидетельство: серия " +
                certificate.getSeries() +
                ", номер " +
                certificate.getNumber() +
                " ИИН/БИН заявителя " +
                applicantIIN +
                "; Идентификатор сообщения во внешнюю систему " +
                certificateInfo.getId());
        getEntityManager().persist(logRegNdsAction);
    }

    @Override
    public void processVatRequest(Long documentId) throws BusinessException {
        assertAnyPermissions(new FunctionCodeEnum[]{
                FunctionCodeEnum.R_VAT_REG_REQUEST_PROCESS
        });

        // Only REQUEST_CANCEL is acted on. Registration, replacement or unrecognised requests
        // return without doing anything.
        VatPayerDocTypeEnum requestType = findRequestType(documentId);
        if (VatPayerDocTypeEnum.REQUEST_CANCEL.equals(requestType)) {
            // get fno Data
            FnoData fnoData = getFnoDataService().findFnoDataByDocId(documentId);
            VatFnoData vatFnoData = new VatFnoData(fnoData);
            TaxPayerData taxPayerData = vatFnoData.getTaxPayerData();
            Date documentDate = vatFnoData.getDocumentDate();
            Document document = vatFnoData.getDocument();

            // Cancellation is allowed only while the document is in ACCEPTED status.
            if (!DocStatusEnum.ACCEPTED.getStatusId().equals(document.getDocStatus().getId())) {
                throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_REQ_UNREG_STATUS_ILLEGAL);
            }

            // unregister taxpayer
            unregisterPayerAsVatPayer(taxPayerData, VatUnregReasonEnum.PERSON_DECISION, document, documentDate, (Date) documentDate.clone());

            getService(FnoActionJournalService.class).saveRegNdsAction(document.getPayerRnn(), RegNdsActionType.REMOVAL_FROM_REGISTRATION_BY_TAX_PAYER, document.getId(), null, null,
                    getCurrentAccount().getId(), "Рег. номер " + document.getRegisterNumber());
        }
    }

    /**
     * Tests the reason fields in fixed priority (registration, replacement, cancellation), using
     * only the first stored value of each. Boolean.valueOf ignores case, so "TRUE" counts.
     * Example: registration "false" and replacement "true" gives REQUEST_REPLACE. Returns null
     * when none is true.
     */
    public VatPayerDocTypeEnum findRequestType(Long docId) {

        // Проверка заявлений
        List<String> values;
        values = getService(FnoDataService.class).findFieldValuesByDocIdAndFieldName(docId, VatFieldEnum.KEY_VAT_REQ_REASON_REG.getValue());
        if (values != null && !values.isEmpty() && Boolean.valueOf(values.get(0))) {
            return VatPayerDocTypeEnum.REQUEST_REG;
        }
        values = getService(FnoDataService.class).findFieldValuesByDocIdAndFieldName(docId, VatFieldEnum.KEY_VAT_REQ_REASON_CERT_REPL.getValue());
        if (values != null && !values.isEmpty() && Boolean.valueOf(values.get(0))) {
            return VatPayerDocTypeEnum.REQUEST_REPLACE;
        }
        values = getService(FnoDataService.class).findFieldValuesByDocIdAndFieldName(docId, VatFieldEnum.KEY_VAT_REQ_REASON_DISMS.getValue());
        if (values != null && !values.isEmpty() && Boolean.valueOf(values.get(0))) {
            return VatPayerDocTypeEnum.REQUEST_CANCEL;
        }
        return null;
    }

    @Override
    public Map<Long, VatPayerDocTypeEnum> findRequestTypes(List<Long> docIds) {
        // Maps each enum's FNO field name to its type, so one query can fetch all reason fields at
        // once. Enums sharing a field name would keep only the last one.
        VatPayerDocTypeEnum[] values = VatPayerDocTypeEnum.values();
        Map<String, VatPayerDocTypeEnum> vatPayerDocTypeByFieldName = new HashMap<>();
        for (VatPayerDocTypeEnum vatPayerDocTypeEnum : values) {
            vatPayerDocTypeByFieldName.put(vatPayerDocTypeEnum.getFnoFieldName(), vatPayerDocTypeEnum);
        }

        // Проверка заявлений
        Set<String> fieldNames = vatPayerDocTypeByFieldName.keySet();
        // One lookup for all documents and field names together.
        List<DocumentFieldDataDto> nonNullRowFieldsValues =
                getService(HelpService.class).findNonNullFieldValues(docIds, fieldNames.toArray(new String[fieldNames.size()]));

        Map<Long, VatPayerDocTypeEnum> result = new HashMap<>();
        for (DocumentFieldDataDto fieldValue : nonNullRowFieldsValues) {
            // Check on "true" value because it could be not only "true" but also false or empty string
            if ("true".equals(fieldValue.getData())) {
                result.put(fieldValue.getDocId(), vatPayerDocTypeByFieldName.get(fieldValue.getName()));
            }
        }

        return result;
    }

    public void cancelVatUnRegistration(Long id, String reasonDescription) throws NoObjectException, ActionNotPermittedException {
        // Needs the date-edit permission, and through findVatRegistration(Long) also one of the
        // four read permissions.
        assertPermission(FunctionCodeEnum.R_VAT_REG_EDIT_DATES_CANCEL_UNREG_CA);
        VatRegistration vatRegistration = findVatRegistration(id);

        VatCertificate certificate = vatRegistration.getCertificate();
        // Only a certificate in IS_VALID status blocks cancellation; any other status, or no
        // certificate, lets it proceed.
        if (certificate != null && VatCertificateStatusEnum.IS_VALID.equals(certificate.getStatus()))
            throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_NONVALID);

        getVatRegistrationService().cancelVatUnRegistration(vatRegistration, reasonDescription);
        // INIS is told what the cancellation left behind: no unregistration date means the payer
        // counts as registered again, otherwise the unregistration is resent with the certificate
        // read before the service call.
        if (vatRegistration.getUnRegistrationDate() == null) {
            getInisInteractionService().saveVatPayerRegisteringInfo(vatRegistration);
        } else {
            getInisInteractionService().saveVatPayerUnregisteringInfo(vatRegistration, certificate);
        }

        String rnn = vatRegistration.getTaxPayer().getRnn();
        Long certId = vatRegistration.getCertificate().getId();
        getService(FnoActionJournalService.class).saveRegNdsAction(rnn, RegNdsActionType.CANCEL_NDS_REMOVAL, null, certId, id,
                getCurrentAccount().getId(),
                "РНН " + rnn);
    }

    @Override
    public void editVatRegDates(Long eventId, Date regDate, Date unRegDate, String reasonDescription) throws NoObjectException, ActionNotPermittedException {
        assertPermission(FunctionCodeEnum.R_VAT_REG_EDIT_DATES_CANCEL_UNREG_CA);
        // The registration date is mandatory; today is reduced to a date without time, so
        // comparisons ignore the hour.
        ExceptionUtil.checkInputNotNull(regDate, "Дата постановки на учёт");
        Date today = DateUtil.getDateOnly(DateUtil.getCurrentMoment());
        // With a closing date: the registration date must not follow it. A past registration date
        // needs a closing date no later than today. A registration date of today or later needs
        // the closing date equal to it. Example: registration today and closing tomorrow fails
        // with NOT_EQUAL.
        if (unRegDate != null) {
            if (regDate.after(unRegDate)) {
                throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_REG_DATE_MORE_UNREG);
            }
            if (regDate.before(today)) {
                if (unRegDate.after(today)) {
                    throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_UNREG_DATE_MORE_TODAY);
                }
            } else {
                if (!unRegDate.equals(regDate)) {
                    throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_UNREG_DATE_NOT_EQUAL_REG_DATE);
                }
            }
        } else {
            // An open period may start at most on the first day of next month; that day itself is
            // accepted.
            if (regDate.compareTo(DateUtil.getNextMonthFirstDayDate()) > 0) {
                throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_REG_DATE_MORE_FIRST_DAY_NEXT_MONTH);
            }
        }

        VatRegistrationOperationEvent event = getVatRegistrationService().findVatEvent(eventId);
        // Walks every history event of the edited event's registration. Events sharing its
        // registration date belong to the same registration period.
        for (VatRegistrationOperationEvent ev : event.getVatRegistration().getEventsHistory()) {
            boolean isRegDateExists = ev.getRegDate() != null;
            boolean isEqualRegDates = isRegDateExists ? ev.getRegDate().equals(event.getRegDate()) : false;
            if (isEqualRegDates) {//проверки в рамках одного периода регистрации
                // regDate попадает в период приостановки
                if (ev.getSuspensionStartDate() != null && regDate.after(ev.getSuspensionStartDate())) {
                    throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_REG_DATE_IN_SUSPEND_PERIOD);
                }
                if (unRegDate == null) {//проверки для периода регистрации, который в данный момент установлен на учёт
                    if (ev.getUnRegDate() != null && regDate.after(ev.getUnRegDate())) {
                        throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_REG_DATE_MORE_UNREG);
                    }
                } else {
                    // A closing date of today or later is refused when the period already holds an
                    // unregistration by tax-authority decision for one of the four violation
                    // reasons.
                    if (!unRegDate.before(today)) {
                        if (isUnregByTaxOrgDecision(ev)) {//проверка решения СНО
                            throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_UNREG_DATE_NOT_LESS_TODAY);
                        }
                    }
                }
            }

            // The neighbour-period checks on the closing date apply only when both the new and the
            // edited event's closing dates are set.
            if (unRegDate != null && event.getUnRegDate() != null) {
                //проверка, что unRegDate не попадает в период приостановки, в  котором произошла постановка на учёт
                if (isEqualRegDates && ev.getSuspensionEndDate() != null && unRegDate.before(ev.getSuspensionEndDate())) {
                    throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_UNREG_DATE_IN_SUSPEND_PERIOD);
                }
                //проверка, что unRegDate не попадает в периоды регистрации, следующие после периода регистрации, для которого производится изменение уч. периода
                if (!isEqualRegDates && isRegDateExists &&
                        ev.getRegDate().after(event.getUnRegDate()) &&
                        ev.getRegDate().compareTo(unRegDate) <= 0) {
                    throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_UNREG_DATE_IN_NEXT_REG_PERIOD);
                }
            }

            //проверка, что regDate не попадает в периоды регистрации, предшествующие периоду регистрации, для которого производится изменение уч. периода
            if (!isEqualRegDates && ev.getUnRegDate() != null &&
                    ev.getUnRegDate().before(event.getRegDate()) &&
                    ev.getUnRegDate().compareTo(regDate) >= 0) {
                throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_REG_DATE_IN_PREV_REG_PERIOD);
            }
        }
        // Reached only after every history event has passed all checks; the edit itself is a
        // single delegated call.
        getVatRegistrationService().editVatRegDates(event, regDate, unRegDate, reasonDescription);
    }

    @Override
    public void changeTaxDepartmentToVatPayer(String rnn, String taxDepartmentCode) throws NoObjectException {
        // Delegates the department change by RNN without any permission assertion.
        getVatRegistrationService().changeTaxDepartmentToVatPayer(rnn, taxDepartmentCode);
    }

    private void setDocProcessed(FnoData fnoData) {
        // Marks the document carried by parsed FNO data as processed, through the Document
        // overload.
        Document doc = fnoData.getDocument();
        setDocProcessed(doc);
    }

    private void setDocProcessed(Document doc) {
        // A null document is silently skipped. Otherwise the status becomes PROCESSED_BY_NK and an
        // FNO action with code 2L is logged, its message built from the document id.
        if (doc != null) {
            getService(DocumentService.class).updateDocumentStatus(doc.getId(), DocStatusEnum.PROCESSED_BY_NK.getStatusId());
            getService(FnoActionJournalService.class).saveFnoAction(doc.getId(), 2L, getCurrentAccount().getId(), "", CommonBundleHolder.getMessage(
                    AppKeyHolder.LOGGING_DOCUMENT_ID, doc.getId().toString()));
        }
    }

    public InisRegistration checkTaxPayerData(TaxPayerData taxPayerData, TaxPayer taxPayer, VatPayerTypeEnum vatPayerType)
            throws NoRequiredAttributeException, NoObjectException, ActionNotPermittedException {
        // No active INIS registration of the matching sojourn type raises NoObjectException.
        // Registrations exist but none in the declared department raises
        // ActionNotPermittedException.
        List<InisRegistration> registrationAccordingToSojurns = getRegistrationAccordingToSojurn(taxPayer, vatPayerType);
        if (registrationAccordingToSojurns == null || registrationAccordingToSojurns.isEmpty()) {
            throw new NoObjectException(ExceptionKeyHolder.MESSAGE_ID_VAT_NO_INIS_REG_ACCORDING_TO_SOJURN, taxPayerData.getIin());
        } else {
            for (InisRegistration registrationAccordingToSojurn : registrationAccordingToSojurns) {
                String tpCode = registrationAccordingToSojurn.getTaxDepartment().getDepartmentCode();
                // The first registration whose department code equals the submitted code is
                // returned. Each listed registration needs a department with a non-null code,
                // since equals is called on it.
                if (tpCode.equals(taxPayerData.getTaxDepCode())) {
                    return registrationAccordingToSojurn;
                }
            }

            throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_INIS_REG_DIFF_TAX_DEP);
        }
    }

    private void checkRiskDegree(String iin, Date date) throws ActionNotPermittedException {
        RiskDegreeEnum degree = getRiskDegreeService().getDegree(iin, date);
        // Only HIGH and HIGH_2 block; no degree, or any other degree, lets the request through.
        if (degree != null
                && (degree == RiskDegreeEnum.HIGH || degree == RiskDegreeEnum.HIGH_2)) {
            throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_REQ_RISK_DEGREE, iin);
        }
    }

    private void checkTaxPayerDataVatReg(TaxPayerData taxPayerData, VatRegistration vatRegistration) throws NoRequiredAttributeException, NoObjectException, ActionNotPermittedException {
        // The check is skipped when the registration has no department or no code. A submitted
        // null code fails against a set one.
        if (vatRegistration.getTaxDepartment() != null && vatRegistration.getTaxDepartment().getDepartmentCode() != null &&
                !vatRegistration.getTaxDepartment().getDepartmentCode().equals(taxPayerData.getTaxDepCode())) {
            throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_INIS_REG_DIFF_TAX_DEP);
        }
    }

    private List<InisRegistration> getRegistrationAccordingToSojurn(TaxPayer taxPayer, VatPayerTypeEnum vatPayerType) {
        List<InisRegistrationTypeEnum> registrationTypes = new ArrayList<>();

        // LAWYER_PERSON accepts four sojourn kinds and INDIVIDUAL_BUSINESSMAN one. Any other type,
        // null included, accepts only the plain ACCORDING_TO_SOJOURN.
        if (VatPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(vatPayerType)) {
            registrationTypes.add(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN);
        } else if (VatPayerTypeEnum.LAWYER_PERSON.equals(vatPayerType)) {
            registrationTypes.add(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_ADVOCATE);
            registrationTypes.add(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_NOTARY);
            registrationTypes.add(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PRIVATE_LAW_OFFICIAL);
            registrationTypes.add(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PROFESSIONAL_MEDIATOR);
        } else {
            registrationTypes.add(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN);
        }

        List<InisRegistration> registrationAccordingToSojurns = new ArrayList<>();
        // Keeps only active registrations. Because the accepted types are distinct, each
        // registration is added at most once.
        for (InisRegistration registration : taxPayer.getInisRegistrations()) {
            for (InisRegistrationTypeEnum registrationType : registrationTypes) {
                if (registrationType.equals(registration.getRegistrationType()) && registration.isActive()) {
                    registrationAccordingToSojurns.add(registration);
                }
            }
        }

        return registrationAccordingToSojurns;
    }

    private void checkVatPayerData(TaxPayerData taxPayerData, TaxPayer taxPayer)
            throws NoRequiredAttributeException, NoObjectException, ActionNotPermittedException {

        VatRegistration registration;
        // Looks the registration up again by the registry payer's RNN and refuses with that RNN
        // when none is found.
        registration = getVatRegistrationService().findVatRegistration(taxPayer.getRnn());
        if (StringUtil.isNullObject(registration)) {
            throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_REG_NO, taxPayer.getRnn());
        }
        registration.getCertificate();
    }

    /**
     * The comparison runs only when a value was supplied; a null value is accepted whatever the
     * original is.
     */
    private void checkPossible(Object value, Object origin, String nameTitle) throws NoRequiredAttributeException {
        if (!StringUtil.isNullObject(value)) {
            checkRequired(value, origin, nameTitle);
        }
    }

    /**
     * Empty values, as judged by StringUtil.isEmptyString, are accepted without comparison.
     */
    private void checkPossibleString(String value, String origin, String nameTitle) throws NoRequiredAttributeException {
        if (!StringUtil.isEmptyString(value)) {
            checkRequiredString(value, origin, nameTitle);
        }
    }

    private void checkRequiredString(String value, String origin, String nameTitle) throws NoRequiredAttributeException {
        // Both sides are normalised to "" when empty, so null and empty compare equal. Example:
        // value null and origin "" passes, while value "A" with origin null fails.
        value = StringUtil.isEmptyString(value) ? "" : value;
        origin = StringUtil.isEmptyString(origin) ? "" : origin;

        checkRequired(value, origin, nameTitle);
    }

    private void checkRequired(Object value, Object origin, String nameTitle) throws NoRequiredAttributeException {
        // Compares the toString forms, so both arguments must be non-null; a mismatch names the
        // field through nameTitle.
        if (!value.toString().equals(origin.toString())) {
            throw new NoRequiredAttributeException(ExceptionKeyHolder.MESSAGE_ID_FNO_INPUT, nameTitle);
        }
    }

    /**
     * Same rule as checkPossibleString, but reports a mismatch with the disabled-attribute message
     * key instead.
     */
    private void checkPossibleDisabledString(String value, String origin, String nameTitle) throws NoRequiredAttributeException {
        // Пустое значение не проверяется, заданное должно совпадать с исходным
        if (!StringUtil.isEmptyString(value)) {
            origin = StringUtil.isEmptyString(origin) ? "" : origin;
            if (!value.toString().equals(origin.toString())) {
                throw new NoRequiredAttributeException(ExceptionKeyHolder.MESSAGE_ID_FNO_DISABLED_ATTRIBUTE_INPUT, nameTitle);
            }
        }

    }

    private VatRegistration checkVatRegIsExist(String taxPayerRnn) throws NoObjectException, ActionNotPermittedException {
        // Two failure modes: an unknown RNN gives NoObjectException, and a known payer without
        // registration gives ActionNotPermittedException carrying the payer's IIN/BIN, which needs
        // the second lookup.
        Boolean tpExists = getTaxPayerRegistryService().isTaxPayerExist(taxPayerRnn);
        if (!tpExists) {
            throw new NoObjectException(ExceptionKeyHolder.MESSAGE_ID_TAX_PAYER);
        }
        VatRegistration vatRegistration = getVatRegistrationService().findVatRegistration(taxPayerRnn);
        if (StringUtil.isNullObject(vatRegistration)) {
            TaxPayer taxPayer = getTaxPayerRegistryService().findTaxPayerByRnn(taxPayerRnn);
            throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_REG_NO_IIN, taxPayer.getIinBin());
        }
        return vatRegistration;
    }

    @Override
    public Boolean isExistsVatRegistration(String rnn) throws NoObjectException {
        return getVatRegistrationService().isExistsVatRegistration(rnn);
    }

    private boolean isUnregByTaxOrgDecision(VatRegistrationOperationEvent event) {
        // True only for a PAYER_IS_UNREGISTERED event whose reason is one of the four listed
        // violations.
        return VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED.equals(event.getOperation()) && (
                VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_BUSINESS_MATTER.equals(event.getReasonType()) ||
                        VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_LIFE_PLACE.equals(event.getReasonType()) ||
                        VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_TAX_REPORTING.equals(event.getReasonType()) ||
                        VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_INVALID_REGISTRATION.equals(event.getReasonType()));
    }

    @Override
    public void editCertSeriesNumber(Long certId, String series, String number, String reasonDescription, String logInfo) {
        // Each manual certificate edit below needs R_VAT_REG_EDIT and is passed straight to the
        // service; setCertificateDelivered alone also informs INIS.
        checkPermission(FunctionCodeEnum.R_VAT_REG_EDIT);
        getVatRegistrationService().editCertSeriesNumber(certId, series, number, reasonDescription, logInfo);
    }

    @Override
    public void editCertDeliveryDate(Long certId, Date deliveryDate, String reasonDescription, String logInfo) {
        checkPermission(FunctionCodeEnum.R_VAT_REG_EDIT);
        getVatRegistrationService().editCertDeliveryDate(certId, deliveryDate, reasonDescription, logInfo);
    }

    @Override
    public void editCertUnregReason(Long certId, VatRegistrationOperationReasonEnum reason, String reasonDescription, String logInfo) {
        checkPermission(FunctionCodeEnum.R_VAT_REG_EDIT);
        getVatRegistrationService().editCertUnregReason(certId, reason, reasonDescription, logInfo);
    }

    @Override
    public void setCertificateDelivered(Long certId, Date deliveryDate, String reasonDescription, String logInfo) throws NoObjectException {
        checkPermission(FunctionCodeEnum.R_VAT_REG_EDIT);
        // The certificate is loaded so its registration can be handed to INIS after delivery is
        // recorded; certId must identify an existing certificate.
        VatCertificate vatCertificate = getEntityManager().find(VatCertificate.class, certId);
        getVatRegistrationService().setCertificateDelivered(certId, deliveryDate, reasonDescription, logInfo);
        getInisInteractionService().saveVatPayerRegisteringInfo(vatCertificate.getVatRegistration());
    }

    @Override
    public void setCertificateInvalid(Long certId, Date unregDate, VatRegistrationOperationReasonEnum reason, String reasonDescription, String logInfo) {
        checkPermission(FunctionCodeEnum.R_VAT_REG_EDIT);
        getVatRegistrationService().setCertificateInvalid(certId, unregDate, reason, reasonDescription, logInfo);
    }

    @Override
    public void setCertificateSuspended(Long certId, Date startDate, Date endDate, String reasonDescription, String logInfo) {
        checkPermission(FunctionCodeEnum.R_VAT_REG_EDIT);
        getVatRegistrationService().setCertificateSuspended(certId, startDate, endDate, reasonDescription, logInfo);
    }

    @Override
    public void setCertificateResumed(Long certId, String reasonDescription, String logInfo) {
        checkPermission(FunctionCodeEnum.R_VAT_REG_EDIT);
        getVatRegistrationService().setCertificateResumed(certId, reasonDescription, logInfo);
    }

    @Override
    public void setCertificateReplaced(Long certId, String reasonDescription, String logInfo) {
        checkPermission(FunctionCodeEnum.R_VAT_REG_EDIT);
        getVatRegistrationService().setCertificateReplaced(certId, reasonDescription, logInfo);
    }

    @Override
    public void declineUnregVatRequest(String taxPayerRnn, String documentNumber) throws NoObjectException, ActionNotPermittedException {
        // No permission is asserted in this method; the document must exist and the payer must
        // hold a registration before the decline is recorded.
        Document doc = getDocumentService().findDocumentByRegisterNumber(documentNumber);
        if (StringUtil.isNullObject(doc)) {
            throw new NoObjectException(ExceptionKeyHolder.MESSAGE_ID_DOCUMENT_NULL, documentNumber);
        }
        VatRegistration vatRegistration = checkVatRegIsExist(taxPayerRnn);
        getVatRegistrationService().declineUnregVatRequest(doc, vatRegistration);
        setDocProcessed(doc);
        // Journals the decline with the register number, linking no certificate or registration
        // id.
        getService(FnoActionJournalService.class).saveUnregDeclineHistory(taxPayerRnn, RegNdsActionType.REQ_UNREG_DECLINE_DECISION, doc.getId(), null, null, getCurrentAccount().getId(),
                "Рег. номер " + documentNumber);
    }

    @Override
    public void saveVatCertificateForm(String rnn, String series, String number, VatCertificateFormEnum status)
            throws NoObjectException, ActionNotPermittedException {
        checkPermission(FunctionCodeEnum.R_VAT_REG_REQUEST_PROCESS);
        // The permission check runs first; the registration lookup happens while building the
        // service call's arguments.
        getVatRegistrationService().saveVatCertificateForm(checkVatRegIsExist(rnn), series, number, status);
    }

    /**
     * The request gets status DECLINED and the current account as inspector. An existing VAT
     * registration of the payer gets the REG_REJECTION reason and a REGISTRATION_REJECTION event
     * for this document, which the payer info reads back with the decision.
     */
    @Override
    public NdsRegistrationNegativeDecision rejectRegistration(String taxPayerRnn, String documentNumber, String cause,
            String explanation) throws BusinessException {
        // The document's status and inspector are saved and the negative decision is stored before
        // the VAT registration is looked at.
        checkPermission(FunctionCodeEnum.R_VAT_REG_REQUEST_PROCESS);
        Document doc = getDocumentService().findDocumentByRegisterNumber(documentNumber);
        if (StringUtil.isNullObject(doc)) {
            throw new NoObjectException(ExceptionKeyHolder.MESSAGE_ID_DOCUMENT_NULL, documentNumber);
        }
        getService(DocumentService.class).updateDocumentStatus(doc, getEntityManager().getReference(TabDocStatus.class, DocStatusEnum.DECLINED.getStatusId()));
        doc.setAccountInspector(getCurrentAccount());
        getDocumentService().saveDocument(doc);

        // One instant feeds the decision name, its create date and the history event date, so they
        // agree.
        Date now = DateUtil.getCurrentMoment();
        NdsRegistrationNegativeDecision decision = new NdsRegistrationNegativeDecision();
        decision.setName(CommonBundleHolder.getMessage(AppKeyHolder.REJECT_DECISION, new Object[] {DateFormat.simpleFormat(now)}));
        decision.setCreateDate(now);
        decision.setFnoDocId(doc.getId());
        decision.setFnoRegNumber(documentNumber);
        decision.setFnoCode(doc.getDocVersion().getDoc().getCode());
        decision.setFnoSubmitDate(doc.getSubmitDate());
        decision.setFnoAcceptDate(doc.getAcceptDate());
        decision.setFnoMediaType(doc.getMediaType());
        // Taken from the current account's department, not from the document or payer.
        decision.setCodeNk(getCurrentAccount().getTaxDepartment().getDepartmentCode());
        decision.setNpRnn(taxPayerRnn);
        decision.setNpInnBin(doc.getPayerIin());
        decision.setNpFio(getService(TaxPayerRegistryService.class).findTaxPayerFioByRnn(taxPayerRnn));
        decision.setNpType(getService(TaxPayerRegistryService.class).findTaxPayerByRnn(taxPayerRnn).getType());
        decision.setCause(cause);
        decision.setExplanation(explanation);
        decision.setFormedByFio(getCurrentAccount().getFullname());
        getService(NotificationService.class).saveNotification(decision);

        VatRegistration vatRegistration = getVatRegistrationService().findVatRegistration(taxPayerRnn);
        // Without an existing registration only the decision is produced. Otherwise the reason is
        // set on the registration the service returned, and only the new event is persisted
        // explicitly.
        if (vatRegistration != null) {
            vatRegistration.setUnRegReason(VatUnregReasonEnum.REG_REJECTION);
            VatRegistrationOperationEvent event = new VatRegistrationOperationEvent();
            event.setAccount(getCurrentAccount());
            event.setEventDate(now);
            event.setOperation(VatRegistrationOperationEnum.REGISTRATION_REJECTION);
            event.setReasonType(VatRegistrationOperationReasonEnum.REG_REJECTION);
            event.setReasonDescription(cause);
            event.setDocNumber(documentNumber);
            event.setDocDate(doc.getAcceptDate());
            // The event records the registration's current registration and unregistration dates
            // as they stand at rejection.
            event.setRegDate(vatRegistration.getRegistrationDate());
            event.setUnRegDate(vatRegistration.getUnRegistrationDate());
            event.setVatRegistrationAndCertificate(vatRegistration);
            getEntityManager().persist(event);
        }
        return decision;
    }
}
