/*
 * Exposes VAT registration operations as a stateless session bean behind both a remote and a local
 * interface. Each method forwards its arguments to a service obtained through the inherited
 * getService and hands the result back as received. The bean keeps no fields, so calls share no
 * state and need no particular order. Declared exceptions are thrown by the services and pass
 * through untouched. The only value the bean supplies itself is the null fourth argument in
 * sendPayerInactivityRequest.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.tax.payer.vat.VatCertificateFormEnum;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.integration.vatReg.MainPerson;
import com.epam.sono.business.entity.notification.NdsRegistrationNegativeDecision;
import com.epam.sono.business.entity.notification.reception.SuspensionDecision;
import com.epam.sono.business.entity.registration.vat.enums.VatPayerDocTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.VatSuspendDecisionEvent;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEvent;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationReasonEnum;
import com.epam.sono.business.server.api.ComplexVatRegistrationService;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.ActionNotPermittedException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.exception.business.NoRequiredAttributeException;
import com.epam.sono.facade.ejb.api.local.VatRegistrationFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.VatRegistrationFacadeRemote;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.Stateless;

/**
 * Methods are split between two services. ComplexVatRegistrationService handles lookups, requests
 * and certificate edits. VatRegistrationService handles suspension, events, settings and
 * main-person queries.
 */
@Stateless(name = "VatRegistrationFacade")
public class VatRegistrationFacadeBean extends AbstractFacadeBean implements VatRegistrationFacadeRemote,
        VatRegistrationFacadeLocal {

    /**
     * Resolved on every call. The VatRegistrationService calls below look their service up inline
     * instead of through a helper.
     */
    private ComplexVatRegistrationService getComplexVatRegistrationService() {
        return getService(ComplexVatRegistrationService.class);
    }

    /**
     * NoObjectException from the service reaches the caller unchanged, because no translation
     * happens in this facade.
     */
    @Override
    public VatRegistration findVatRegistration(Long id) throws NoObjectException {
        return getComplexVatRegistrationService().findVatRegistration(id);
    }

    @Override
    public ListModel<VatRegistration> findVatRegistrations(ListProperties listProperties) {
        // Paging and filtering live entirely in the service; the ListProperties object is passed
        // through and the resulting ListModel is returned without inspection.
        return getComplexVatRegistrationService().findVatRegistrations(listProperties);
    }

    @Override
    public Boolean checkVatCertificateBlank(String series, String registerNumber) {
        // The Boolean wrapper comes back exactly as the service returns it, so it is never unboxed
        // here.
        return getComplexVatRegistrationService().checkVatCertificateBlank(series, registerNumber);
    }

    @Override
    public void confirmVatCertificateDelivery(String taxPayerRnn, String series, String number)
            throws NoObjectException, ActionNotPermittedException, NoRequiredAttributeException {
        // All three declared exceptions originate in the service; the method adds no checks of its
        // own before or after the call.
        getComplexVatRegistrationService().confirmVatCertificateDelivery(taxPayerRnn, series,
                number);

    }

    /**
     * Calls the String overload of findVatRegistration, whereas the Long overload above looks up
     * by id.
     */
    @Override
    public VatRegistration findVatRegistrationByRnn(String rnn) throws NoObjectException {
        return getComplexVatRegistrationService().findVatRegistration(rnn);
    }

    @Override
    public VatRegistration findVatRegistrationByIinBin(String iinBin) throws NoObjectException {
        // Unlike the RNN lookup, which relies on an overload, the IIN/BIN lookup goes to a
        // dedicated service method.
        return getComplexVatRegistrationService().findVatRegistrationByIinBin(iinBin);
    }

    /**
     * The year is a primitive int and cannot be null, while the quarter is a Long and can be.
     */
    @Override
    public boolean findVatLiqFnoByIinBin(String iinBin, int fnoPeriodYear, Long fnoPeriodQuarter, Date regDate) throws NoObjectException {
        return  getComplexVatRegistrationService().findVatLiqFnoByIinBin(iinBin, fnoPeriodYear, fnoPeriodQuarter, regDate);
    }

    @Override
    public void unregDecline(String rnn, String documentNumber, String declineReason, Date receptionDate)
            throws NoObjectException {
        // Carries a decline reason and reception date, and declares only NoObjectException.
        getComplexVatRegistrationService().unregDecline(rnn, documentNumber, declineReason, receptionDate);
    }

    @Override
    public void declineUnregVatRequest(String rnn, String documentNumber) throws NoObjectException,
            ActionNotPermittedException {
        // Takes only the RNN and document number, and unlike unregDecline may also fail with
        // ActionNotPermittedException.
        getComplexVatRegistrationService().declineUnregVatRequest(rnn, documentNumber);
    }

    /**
     * Declares BusinessException, which is broader than the specific exceptions the other methods
     * declare.
     */
    @Override
    public void processVatRequest(Long documentId) throws BusinessException {
        getComplexVatRegistrationService().processVatRequest(documentId);
    }

    @Override
    public VatPayerDocTypeEnum findRequestType(Long docId) {
        // Single-document form of findRequestTypes; use the batch method when several ids must be
        // resolved.
        return getComplexVatRegistrationService().findRequestType(docId);
    }

    /**
     * A single call resolves all ids, instead of one facade call per document.
     */
    @Override
    public Map<Long, VatPayerDocTypeEnum> findRequestTypes(List<Long> docIds) {
        return getComplexVatRegistrationService().findRequestTypes(docIds);
    }

    @Override
    public void cancelVatUnRegistration(Long taxPayerRegID, String reasonDescription) throws NoObjectException,
            ActionNotPermittedException {
        // The reason description travels with the cancellation, and both declared exceptions come
        // from the service.
        getComplexVatRegistrationService().cancelVatUnRegistration(taxPayerRegID, reasonDescription);
    }

    /**
     * Both dates go in one call, so registration and unregistration dates are edited as a single
     * request.
     */
    @Override
    public void editVatRegDates(Long eventId, Date registrationDate, Date unregistrationDate, String editMessage)
            throws NoObjectException, ActionNotPermittedException {
        getComplexVatRegistrationService().editVatRegDates(eventId, registrationDate, unregistrationDate, editMessage);
    }

    @Override
    public void changeVatSuspensionResumeDate(SuspensionDecision suspDec) {
        // The whole SuspensionDecision object is handed over, and no checked exception is
        // declared, so failures can only surface unchecked.
        getService(VatRegistrationService.class).changeVatSuspensionResumeDate(suspDec);
    }

    @Override
    public List<VatSuspendDecisionEvent> findVatSuspendDecisionEvents(String regNumber) {
        // The register number is the only key, and the returned list is passed back without
        // filtering.
        return getService(VatRegistrationService.class).findVatSuspendDecisionEvents(regNumber);
    }

    /**
     * The varargs arrive as an array and are forwarded as one. Calling with no types passes an
     * empty array, not null.
     */
    @Override
    public List<VatRegistrationOperationEvent> findVatEvents(String rnn, String docNumber, VatRegistrationOperationEnum ... types) {
        // The facade name differs from the service method it reaches,
        // findVatEventsByRnnDocNumberOperations, which receives all three values.
        return getService(VatRegistrationService.class).findVatEventsByRnnDocNumberOperations(rnn, docNumber, types);
    }

    @Override
    public Boolean isIinBinRequiredForRegNDS() {
        // A setting read straight from VatRegistrationService, returned as a wrapper without
        // unboxing.
        return getService(VatRegistrationService.class).isIinBinRequiredForRegNDS();
    }

    @Override
    public Date getIinBinTurnOnDateForRegNds() {
        // The Date object is returned as the service supplies it, with no formatting or conversion
        // here.
        return getService(VatRegistrationService.class).getIinBinTurnOnDateForRegNds();
    }

    /**
     * The reason description and log message are forwarded with each certificate edit, and this bean writes no
     * log itself.
     */
    @Override
    public void editCertSeriesNumber(Long certId, String newSeries, String newNumber, String reasonDescription, String logMessage)  {
        getComplexVatRegistrationService().editCertSeriesNumber(certId, newSeries, newNumber, reasonDescription, logMessage);
    }

    @Override
    public void editCertDeliveryDate(Long certId, Date newDate, String reasonDescription, String logMessage) {
        // The certificate edits here declare no checked exceptions, so any failure in the service
        // must arrive as an unchecked exception.
        getComplexVatRegistrationService().editCertDeliveryDate(certId, newDate, reasonDescription, logMessage);
    }

    @Override
    public void editCertUnregReason(Long certId, VatRegistrationOperationReasonEnum unregReason, String reasonDescription, String logMessage) {
        // The new reason arrives as a VatRegistrationOperationReasonEnum value, while the
        // free-text reasonDescription explains the change.
        getComplexVatRegistrationService().editCertUnregReason(certId,unregReason,reasonDescription,logMessage);
    }

    /**
     * Among the certificate state changes here, only this one declares NoObjectException.
     */
    @Override
    public void setCertificateDelivered(Long certId, Date date, String reasonDescription, String logMessage) throws NoObjectException {
        getComplexVatRegistrationService().setCertificateDelivered(certId, date, reasonDescription, logMessage);
    }

    @Override
    public void setCertificateInvalid(Long certId, Date date, VatRegistrationOperationReasonEnum reason, String reasonDescription, String logMessage) {
        // Takes both the date the certificate becomes invalid and a reason enum, on top of the
        // description and log message.
        getComplexVatRegistrationService().setCertificateInvalid(certId, date, reason, reasonDescription, logMessage);
    }

    @Override
    public void setCertificateSuspended(Long certId, Date createDate, Date endDate, String reasonDescription, String logMessage) {
        // Both the start and end dates of the suspension are forwarded; setCertificateResumed
        // below takes no date at all.
        getComplexVatRegistrationService().setCertificateSuspended(certId, createDate, endDate, reasonDescription, logMessage);
    }

    @Override
    public void setCertificateResumed(Long certId, String reasonDescription, String logMessage) {
        // Only the certificate id, reason description and log message are passed, so any resume
        // date is left to the service.
        getComplexVatRegistrationService().setCertificateResumed(certId, reasonDescription, logMessage);
    }

    @Override
    public void setCertificateReplaced(Long certId, String reasonDescription, String logMessage) {
        // Same argument shape as setCertificateResumed.
        getComplexVatRegistrationService().setCertificateReplaced(certId, reasonDescription, logMessage);
    }

    @Override
    public void sendPayerInactivityRequest(String rnn, String iinBin, String registerNumber) {
        // The fourth argument to the service is always null from this facade, and only three
        // values come from the caller.
        getService(VatRegistrationService.class).sendPayerInactivityRequest(rnn, iinBin, registerNumber, null);
    }

    @Override
    public MainPerson getMainPerson(Long id) {
        // Looks the main person up by id; whatever the service returns, including null, reaches
        // the caller.
        return getService(VatRegistrationService.class).getMainPerson(id);
    }

    @Override
    public VatCertificate getVatCertificateById(Long id) {
        // The certificate is fetched by id through VatRegistrationService, not through the complex
        // service used by the edit methods.
        return getService(VatRegistrationService.class).getVatCertificateById(id);
    }

    @Override
    public MainPerson getMainPersonByRegisterNumber(String registerNumber) {
        // Alternative lookup keyed by register number instead of id, served by the same service.
        return getService(VatRegistrationService.class).getMainPersonByRegisterNumber(registerNumber);
    }

    @Override
    public void saveVatCertificateForm(String rnn, String series, String number, VatCertificateFormEnum status)
            throws NoObjectException, ActionNotPermittedException {
        // The form status enum is forwarded alongside RNN, series and number, and both declared
        // exceptions come from the service.
        getComplexVatRegistrationService().saveVatCertificateForm(rnn, series, number, status);
    }

    @Override
    public NdsRegistrationNegativeDecision rejectRegistration(String rnn, String registerNumber, String cause, String explanation)
            throws BusinessException {
        // The NdsRegistrationNegativeDecision built by the service is returned as is, and this
        // bean does not inspect it.
        return getComplexVatRegistrationService().rejectRegistration(rnn, registerNumber, cause, explanation);
    }
}
