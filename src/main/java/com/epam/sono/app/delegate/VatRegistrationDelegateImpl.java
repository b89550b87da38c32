/*
 * Client-side delegate for VAT registration, certificate history events and related requests. Most
 * methods pass their arguments to a single VatRegistrationFacade, which is resolved lazily through
 * the default ServiceLocator and shared by all of them. The two correspondsConditions checks are
 * evaluated locally. Each fetches a MainPerson through this class's own
 * getMainPersonByRegisterNumber and tests it. confirmVatCertificateCorruption sits outside the
 * interface and performs no action.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.tax.payer.vat.VatCertificateFormEnum;
import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.integration.vatReg.MainPerson;
import com.epam.sono.business.entity.notification.NdsRegistrationNegativeDecision;
import com.epam.sono.business.entity.notification.reception.SuspensionDecision;
import com.epam.sono.business.entity.registration.vat.enums.VatPayerDocTypeEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.VatSuspendDecisionEvent;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEvent;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationReasonEnum;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.ActionNotPermittedException;
import com.epam.sono.business.util.exception.business.DuplicateObjectException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.exception.business.NoRequiredAttributeException;
import com.epam.sono.facade.api.VatRegistrationFacade;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Forwards each VatRegistrationDelegate call to VatRegistrationFacade. No argument is checked or
 * altered here, and checked exceptions reach the caller unchanged.
 */
public class VatRegistrationDelegateImpl implements VatRegistrationDelegate {

    /**
     * Shared by every forwarding method; only getVatRegistrationFacade assigns it.
     */
    private VatRegistrationFacade vatRegistrationFacade;

    private VatRegistrationFacade getVatRegistrationFacade() {
        // Resolved from the default ServiceLocator instance on first call and cached, so every
        // later call reuses it.
        if (null == vatRegistrationFacade) {
            // Uses the no-argument ServiceLocator.getInstance(), not the online variant, and asks
            // for the service named "VatRegistrationFacade" typed to VatRegistrationFacade.class.
            vatRegistrationFacade = ServiceLocator.getInstance().getService("VatRegistrationFacade", VatRegistrationFacade.class);
        }
        return vatRegistrationFacade;
    }

    /**
     * Looks up by numeric id; a null Long is forwarded as it is.
     */
    public VatRegistration findVatRegistration(Long id) throws NoObjectException {
        return getVatRegistrationFacade().findVatRegistration(id);
    }

    public ListModel<VatRegistration> findVatRegistrations(ListProperties listProperties) {
        // The facade's ListModel is returned as received, with no re-sorting or filtering here.
        return getVatRegistrationFacade().findVatRegistrations(listProperties);
    }

    public Boolean checkVatCertificateBlank(String seria, String number) {
        return getVatRegistrationFacade().checkVatCertificateBlank(seria, number);
    }

    public void confirmVatCertificateDelivery(String taxPayerRnn, String series, String number) throws NoObjectException, ActionNotPermittedException, NoRequiredAttributeException {
        // Declares three checked exceptions; whichever the facade raises reaches the caller
        // without wrapping.
        getVatRegistrationFacade().confirmVatCertificateDelivery(taxPayerRnn, series, number);
    }

    /**
     * Not declared in VatRegistrationDelegate, so it is reachable only through this concrete type.
     * Callers get no effect and no exception.
     */
    public void confirmVatCertificateCorruption(String regNumber, String docNumber, String description, String seria, String number) throws NoObjectException, DuplicateObjectException {
        // intentionally does nothing
    }

    /**
     * The String overload maps to the facade's ByRnn lookup, while findVatRegistration(Long) looks
     * up by id.
     */
    public VatRegistration findVatRegistration(String taxPayerRnn) throws NoObjectException {
        return getVatRegistrationFacade().findVatRegistrationByRnn(taxPayerRnn);
    }

    @Override
    public VatRegistration findVatRegistrationByIinBin(String iinBin) throws NoObjectException {
        // Keyed by iinBin, whereas the String overload of findVatRegistration goes to the ByRnn
        // lookup.
        return getVatRegistrationFacade().findVatRegistrationByIinBin(iinBin);
    }

    @Override
    public boolean findVatLiqFnoByIinBin(String taxPayerIinBin, int regYear, Long regKvrt, Date regDate) throws NoObjectException {
        // regYear arrives as a primitive int, while regKvrt and regDate may be null. All are
        // forwarded as received.
        return getVatRegistrationFacade().findVatLiqFnoByIinBin(taxPayerIinBin, regYear, regKvrt, regDate);
    }

    public void unregDecline(String rnn, String docNumber, String description, Date date) throws NoObjectException {
        // All four values, including a null date or description, are passed through unchanged.
        getVatRegistrationFacade().unregDecline(rnn, docNumber, description, date);
    }

    public void processVatRequest(Long docId) throws BusinessException {
        // BusinessException is the broad checked type here, so any of its subclasses thrown by the
        // facade propagates to the caller.
        getVatRegistrationFacade().processVatRequest(docId);
    }

    public VatPayerDocTypeEnum findRequestType(Long docId) {
        // Single-id form; the result is returned exactly as the facade gives it.
        return getVatRegistrationFacade().findRequestType(docId);
    }

    @Override
    public Map<Long, VatPayerDocTypeEnum> findRequestTypes(List<Long> docIds) {
        // One facade call covers the whole list instead of calling findRequestType once per id.
        return getVatRegistrationFacade().findRequestTypes(docIds);
    }

    public void cancelVatUnRegistration(Long vatId, String reasonDescription) throws NoObjectException, ActionNotPermittedException {
        // Both this method and editVatRegDates may also throw ActionNotPermittedException, which
        // passes through untouched.
        getVatRegistrationFacade().cancelVatUnRegistration(vatId, reasonDescription);
    }

    public void editVatRegDates(Long vatId, Date regDate, Date unRegDate, String reasonDescription) throws NoObjectException, ActionNotPermittedException {
        // regDate and unRegDate are both Date and go through in that order, so a swap at the call
        // site is not detected here.
        getVatRegistrationFacade().editVatRegDates(vatId, regDate, unRegDate, reasonDescription);
    }

    public void changeVatSuspensionResumeDate(SuspensionDecision decision) {
        // The same SuspensionDecision reference is handed on; no copy is made in this method.
        getVatRegistrationFacade().changeVatSuspensionResumeDate(decision);
    }

    @Override
    public List<VatSuspendDecisionEvent> findVatSuspendDecisionEvents(String taxPayerRnn) {
        // The interface calls this parameter rnn; only the name differs, and the value is
        // forwarded unchanged.
        return getVatRegistrationFacade().findVatSuspendDecisionEvents(taxPayerRnn);
    }

    @Override
    public List<VatRegistrationOperationEvent> findVatEvents(String taxPayerRnn, String eventName, VatRegistrationOperationEnum... types) {
        // The varargs array is forwarded as is, so a call listing no types forwards an empty
        // array.
        return getVatRegistrationFacade().findVatEvents(taxPayerRnn, eventName, types);
    }

    @Override
    public Boolean isIinBinRequiredForRegNDS() {
        // The boxed result is returned unchanged; a null from the facade stays null until a caller
        // unboxes it.
        return getVatRegistrationFacade().isIinBinRequiredForRegNDS();
    }

    @Override
    public Date getIinBinTurnOnDateForRegNds() {
        // The facade's Date reference is returned directly with no copy here, so a caller that
        // mutates it changes that same object.
        return getVatRegistrationFacade().getIinBinTurnOnDateForRegNds();
    }

    @Override
    public void editCertSeriesNumber(Long eventId, String series, String number, String reasonDescription, String logInfo) {
        // series and number are both String and keep their order, so swapping them at the call
        // site would go unnoticed here.
        getVatRegistrationFacade().editCertSeriesNumber(eventId, series, number, reasonDescription, logInfo);
    }

    @Override
    public void editCertDeliveryDate(Long eventId, Date date, String reasonDescription, String logInfo) {
        // The new delivery date is forwarded as is; a null date is not rejected here.
        getVatRegistrationFacade().editCertDeliveryDate(eventId, date, reasonDescription, logInfo);
    }

    @Override
    public void editCertUnregReason(Long eventId, VatRegistrationOperationReasonEnum documentReasonId, String reasonDescription, String logInfo) {
        // The reason arrives as a VatRegistrationOperationReasonEnum constant and is passed on
        // unchanged.
        getVatRegistrationFacade().editCertUnregReason(eventId, documentReasonId, reasonDescription, logInfo);
    }

    @Override
    public void setCertificateDelivered(Long eventId, Date date, String reasonDescription, String logInfo) throws NoObjectException {
        // Of the certificate event setters, only this one declares NoObjectException. The edit and
        // other set methods declare no checked exceptions.
        getVatRegistrationFacade().setCertificateDelivered(eventId, date, reasonDescription, logInfo);
    }

    @Override
    public void setCertificateInvalid(Long eventId, Date date, VatRegistrationOperationReasonEnum documentReasonId, String reasonDescription, String logInfo) {
        // Takes both a date and a reason constant, unlike the delivered setter, which has only a
        // date.
        getVatRegistrationFacade().setCertificateInvalid(eventId, date, documentReasonId, reasonDescription, logInfo);
    }

    @Override
    public void setCertificateSuspended(Long eventId, Date date, Date suspensionResumeDate, String reasonDescription, String logInfo) {
        // date and suspensionResumeDate are both Date and are passed in that order, so their
        // positions must not be swapped.
        getVatRegistrationFacade().setCertificateSuspended(eventId, date, suspensionResumeDate, reasonDescription, logInfo);
    }

    @Override
    public void setCertificateResumed(Long eventId, String reasonDescription, String logInfo) {
        // Takes no date, unlike the delivered, invalid and suspended setters.
        getVatRegistrationFacade().setCertificateResumed(eventId, reasonDescription, logInfo);
    }

    @Override
    public void setCertificateReplaced(Long eventId, String reasonDescription, String logInfo) {
        // Like setCertificateResumed, only the event id and the two text values are sent.
        getVatRegistrationFacade().setCertificateReplaced(eventId, reasonDescription, logInfo);
    }

    @Override
    public void sendPayerInactivityRequest(String rnn, String iinBin, String registerNumber) {
        // Returns nothing and declares no checked exception, so the caller gets no result from
        // this call.
        getVatRegistrationFacade().sendPayerInactivityRequest(rnn, iinBin, registerNumber);
    }

    @Override
    public MainPerson getMainPerson(Long certificateId) {
        // Keyed by certificate id, whereas getMainPersonByRegisterNumber is keyed by register
        // number.
        return getVatRegistrationFacade().getMainPerson(certificateId);
    }

    @Override
    public VatCertificate getVatCertificateById(Long id) {
        return getVatRegistrationFacade().getVatCertificateById(id);
    }

    @Override
    public MainPerson getMainPersonByRegisterNumber(String registrationNumber) {
        // Both correspondsConditions checks below call this method, and each makes its own facade
        // request.
        return getVatRegistrationFacade().getMainPersonByRegisterNumber(registrationNumber);
    }

    @Override
    public void declineUnregVatRequest(String taxPayerRnn, String documentNumber) throws NoObjectException, ActionNotPermittedException {
        // NoObjectException and ActionNotPermittedException both pass through untouched.
        getVatRegistrationFacade().declineUnregVatRequest(taxPayerRnn, documentNumber);
    }

    @Override
    public void saveVatCertificateForm(String rnn, String series, String number, VatCertificateFormEnum status)
            throws NoObjectException, ActionNotPermittedException {
        // The status enum is forwarded together with rnn, series and number in the same order.
        getVatRegistrationFacade().saveVatCertificateForm(rnn, series, number, status);
    }

    @Override
    public NdsRegistrationNegativeDecision rejectRegistration(String rnn, String registerNumber, String cause, String explanation) throws BusinessException {
        // Returns the NdsRegistrationNegativeDecision that the facade produces, without changing
        // it.
        return getVatRegistrationFacade().rejectRegistration(rnn, registerNumber, cause, explanation);
    }

    @Override
    public boolean correspondsConditionsPP4(String registerNumber) {
        // Goes through this class's getter, so each PP4 check costs one facade call.
        MainPerson person = getMainPersonByRegisterNumber(registerNumber);
        // A missing person gives false rather than an exception. For example, null gives false,
        // while a found person with isInactive() true gives true.
        return person != null && person.isInactive();
    }

    @Override
    public boolean correspondsConditionsPP5(String registerNumber) {
        // Fetched again, so PP4 and PP5 do not share a lookup.
        MainPerson person = getMainPersonByRegisterNumber(registerNumber);
        // The flag is true for every type except JURIDICAL_PERSON, so a juridical person passes
        // false. equals is called on the constant, so a null type gives false from equals and
        // therefore true here. getTaxPayer() itself must not be null, or this line throws
        // NullPointerException.
        return person != null && person.hasInactivityRelations(!TaxPayerTypeEnum.JURIDICAL_PERSON.equals(person.getTaxPayer().getType()));
    }
}
