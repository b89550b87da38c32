/*
 * Declares the VAT registration workflow seen by the client. It covers finding registrations by
 * id, RNN or IIN/BIN, processing, declining and cancelling requests, and editing registration
 * dates. Certificates can have their fields edited or be marked delivered, invalid, suspended,
 * resumed or replaced. The contract also covers suspension decisions, event history, main persons,
 * payer inactivity requests and the conditions checked against their responses. Most mutating
 * calls carry a free-text reason description, and certificate edits also take log text.
 */
package com.epam.sono.app.delegate;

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
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.ActionNotPermittedException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.exception.business.NoRequiredAttributeException;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface VatRegistrationDelegate {

    /**
     * Overloaded with the String version below, so the argument's static type decides which is
     * called. A bare null literal matches both and does not compile.
     */
    VatRegistration findVatRegistration(Long id) throws NoObjectException;

    ListModel<VatRegistration> findVatRegistrations(ListProperties listProperties);

    VatRegistration findVatRegistration(String taxPayerRnn) throws NoObjectException;

    VatRegistration findVatRegistrationByIinBin(String iinBin) throws NoObjectException;

    /**
     * The year is a primitive int, so it cannot be left empty, while the quarter and date are
     * objects.
     */
    boolean findVatLiqFnoByIinBin(String taxPayerIinBin, int regYear, Long regKvrt, Date regDate) throws NoObjectException;

    Boolean checkVatCertificateBlank(String series, String number);

    void confirmVatCertificateDelivery(String taxPayerRnn, String series, String number) throws NoObjectException, ActionNotPermittedException, NoRequiredAttributeException;

    void unregDecline(String rnn,String docNumber, String description, Date date) throws NoObjectException;

    void processVatRequest(Long docId) throws BusinessException;

    VatPayerDocTypeEnum findRequestType(Long docId);

    /**
     * Batch form of findRequestType, keyed by document id.
     */
    Map<Long, VatPayerDocTypeEnum> findRequestTypes(List<Long> docIds);

    void cancelVatUnRegistration(Long vatId, String reasonDescription) throws NoObjectException, ActionNotPermittedException;

    void editVatRegDates(Long id, Date regDate, Date unRegDate, String reasonDescription) throws NoObjectException, ActionNotPermittedException;

    void changeVatSuspensionResumeDate(SuspensionDecision decision);

    List<VatSuspendDecisionEvent> findVatSuspendDecisionEvents(String rnn);

    /**
     * The types parameter is varargs, so callers may list any number of operation kinds, including
     * none.
     */
    List<VatRegistrationOperationEvent> findVatEvents(String taxPayerRnn, String eventName, VatRegistrationOperationEnum... types);

    Boolean isIinBinRequiredForRegNDS();

    Date getIinBinTurnOnDateForRegNds();

    /**
     * The certificate edit and status calls below address a registration event by its id, not a
     * registration. Only setCertificateDelivered declares NoObjectException.
     */
    void editCertSeriesNumber(Long eventId, String series, String number, String reasonDescription, String logInfo);

    void editCertDeliveryDate(Long eventId, Date date, String reasonDescription, String logInfo);

    void editCertUnregReason(Long eventId, VatRegistrationOperationReasonEnum documentReasonId, String reasonDescription, String logInfo);

    void setCertificateDelivered(Long eventId, Date date, String reasonDescription, String logInfo) throws NoObjectException;

    /**
     * Invalidation carries a reason code from VatRegistrationOperationReasonEnum in addition to
     * the free text.
     */
    void setCertificateInvalid(Long eventId, Date date, VatRegistrationOperationReasonEnum documentReasonId, String reasonDescription, String logInfo);

    /**
     * Suspension takes two dates: when it applies and when it is to be resumed.
     */
    void setCertificateSuspended(Long eventId, Date date, Date suspensionResumeDate, String reasonDescription, String logInfo);

    void setCertificateResumed(Long eventId, String reasonDescription, String logInfo);

    void setCertificateReplaced(Long eventId, String reasonDescription, String logInfo);

    /**
     * Keyed by a register number, as are getMainPersonByRegisterNumber, rejectRegistration and
     * both condition checks, and it also takes the payer's RNN and IIN/BIN.
     */
    void sendPayerInactivityRequest(String rnn, String iinBin, String registerNumber);

    /**
     * A main person can be reached either through a certificate id or through a register number.
     */
    MainPerson getMainPerson(Long certificateId);

    VatCertificate getVatCertificateById(Long id);

    MainPerson getMainPersonByRegisterNumber(String registrationNumber);

    void declineUnregVatRequest(String taxPayerRnn, String documentNumber) throws NoObjectException, ActionNotPermittedException;

    void saveVatCertificateForm(String rnn, String series, String number, VatCertificateFormEnum status) throws NoObjectException, ActionNotPermittedException;

    /**
     * Returns the negative decision it creates, and failures surface as the general
     * BusinessException.
     */
    NdsRegistrationNegativeDecision rejectRegistration(String rnn, String registerNumber, String cause, String explanation) throws BusinessException;

    /**
     * Whether the person of the request with this register number is itself not active, from its
     * inactivity response; false when no response is stored.
     */
    boolean correspondsConditionsPP4(String registerNumber);

    /**
     * Whether the request's person has inactivity relations: for a juridical person its chief or a
     * founder, or a payer they head or founded, is not active.
     */
    boolean correspondsConditionsPP5(String registerNumber);

}
