/*
 * Declares the VAT registration operations of a Service. It covers finding registrations, events
 * and certificates, and registering, suspending, resuming, replacing and unregistering VAT payers.
 * It also checks whether a registration or certificate is active for a date or period. Further
 * methods edit certificate details with a reason and log text, and handle inactivity responses,
 * suspension decisions and activity indexes. Most write operations take a VatRegistration or a
 * certificate id, and many declare NoObjectException or ActionNotPermittedException.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.tax.payer.vat.VatCertificateFormEnum;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.integration.ingoing.vat.dereg.VatLiquidationRequest;
import com.epam.sono.business.entity.integration.vatReg.MainPerson;
import com.epam.sono.business.entity.integration.vatReg.TaxPayerInactivityResponse;
import com.epam.sono.business.entity.notification.reception.SuspensionDecision;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateDeliveryReasonEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateStatusEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.VatSuspendDecisionEvent;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEvent;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationReasonEnum;
import com.epam.sono.business.server.util.VatRegistrationTypeEnum;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.ActionNotPermittedException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.exception.business.NoRequiredAttributeException;

import java.util.Date;
import java.util.List;

public interface VatRegistrationService extends Service {

    /**
     * Overloaded with the String form below: a Long argument selects lookup by id and a String
     * selects lookup by RNN. A bare null literal matches both, so it does not compile without a
     * cast.
     */
    VatRegistration findVatRegistration(Long id) throws NoObjectException;

    VatRegistrationOperationEvent findVatEvent(Long id) throws NoObjectException;

    /**
     * types is varargs, so callers may pass none, one or several operation kinds. Passing none
     * gives an empty array, not null.
     */
    List<VatRegistrationOperationEvent> findVatEventsByRnnDocNumberOperations(String rnn, String docNumber, VatRegistrationOperationEnum... types);

    /**
     * Takes its list settings from ListProperties and returns the result wrapped in a ListModel,
     * not a plain List as the other finders here return.
     */
    ListModel<VatRegistration> findVatRegistrations(ListProperties listProperties);

    VatRegistration findVatRegistration(String rnn) throws NoObjectException;

    /**
     * Looks up by IIN/BIN, where the String overload above uses RNN; both declare
     * NoObjectException.
     */
    VatRegistration findVatRegistrationByIinBin(String iinBin) throws NoObjectException;

    /**
     * startTaxReportingPeriod is a primitive int while endTaxReportingPeriod is a boxed Long, so
     * only the end period can be passed as null.
     */
    boolean findVatLiqFnoByIinBin(String iinBin, int startTaxReportingPeriod, Long endTaxReportingPeriod, Date startDate) throws NoObjectException;

    /**
     * Unlike findVatRegistration(String), this declares no checked exception.
     */
    VatRegistration findValidVatRegistration(String rnn);

    VatCertificateStatusEnum findVatCertificateStatus(String vatPayerRnn);

    /**
     * Returns RNNs as Strings, not VatRegistration objects.
     */
    List<String> findReadyForResumingRnns();

    /**
     * Eight positional arguments; taxDepCode and applicantIIN are both Strings, so swapping them still
     * compiles.
     */
    VatRegistration registerPayerAsVatPayer(TaxPayer taxPayer,
                                            VatRegistration vatRegistration,
                                            VatRegistrationTypeEnum registrationTypeEnum,
                                            Document document,
                                            Date docRegistrationDate,
                                            String taxDepCode,
                                            VatPayerTypeEnum taxPayerType,
                                            String applicantIIN) throws NoObjectException, ActionNotPermittedException;

    Boolean checkVatCertificateBlank(String series, String number);

    /**
     * notificationId is a boxed Long but decisionType is a primitive int, so only the notification
     * id can be null.
     */
    void processVatSuspendDecision(VatRegistration registrationForSuspending, SuspensionDecision suspensionDecision, Long notificationId, int decisionType);

    /**
     * Returns a VatCertificateDeliveryReasonEnum and declares three checked exceptions, one more
     * than replaceVatCertificate.
     */
    VatCertificateDeliveryReasonEnum confirmVatCertificateDelivery(VatRegistration vatRegistration, String series, String number) throws NoObjectException, ActionNotPermittedException, NoRequiredAttributeException;

    void saveUnregDeclineHistory(VatRegistration vatRegistration, String explanation, String documentNumber, Date declineDate) throws NoObjectException;

    /**
     * The other replaceVatCertificate overload takes an inisMessageId String in place of
     * documentNumber and documentDate.
     */
    void replaceVatCertificate(VatRegistration vatRegistration, String documentNumber, Date documentDate) throws NoObjectException, ActionNotPermittedException;

    /**
     * Overload without documentDate; it declares the same two checked exceptions as the dated form.
     */
    void replaceVatCertificate(VatRegistration vatRegistration, String inisMessageId) throws NoObjectException, ActionNotPermittedException;

    /**
     * startDate precedes endDate, and both are Dates, so swapped arguments still compile. Only
     * NoObjectException is declared.
     */
    void suspendVatCertificateValidity(VatRegistration vatRegistration, Date startDate, Date endDate, VatSuspendDecisionEvent vatSuspendDecisionEvent) throws NoObjectException;

    /**
     * Adds ActionNotPermittedException to what suspendVatCertificateValidity declares.
     */
    void resumeVatCertificateValidity(VatRegistration vatRegistration) throws NoObjectException, ActionNotPermittedException;

    /**
     * Works from a VatSuspendDecisionEvent alone and declares no checked exception, as does
     * suspendVatCertificateValidityByDecision.
     */
    void resumeVatCertificateValidityByDecision(VatSuspendDecisionEvent decisionEvent);

    /**
     * Overload without documentNumber and with a single date; both forms declare the same three checked
     * exceptions.
     */
    void unregisterPayerAsVatPayer(VatRegistration vatRegistration, VatUnregReasonEnum reasonEnum, Date date) throws NoObjectException, NoRequiredAttributeException, ActionNotPermittedException;

    /**
     * Try to unreg Vat payer. If payer has Vat certificate, then it is invalidated.
     *
     * @param vatRegistration VatRegistration
     * @param reasonEnum      VatUnregReasonEnum
     * @param documentNumber  String
     * @param documentDate    Date
     * @param dismissDate     Date
     * @throws NoObjectException NoObjectException
     */
    void unregisterPayerAsVatPayer(VatRegistration vatRegistration, VatUnregReasonEnum reasonEnum, String documentNumber,
                                   Date documentDate, Date dismissDate) throws NoObjectException, NoRequiredAttributeException, ActionNotPermittedException;

    /**
     * Takes a single Date, while the certificate checks below take a DateInterval period.
     */
    boolean isRegistrationValidForDate(VatRegistration registration, Date date);

    /**
     * Overloaded with the String rnn form below, which alone declares NoObjectException and
     * ActionNotPermittedException.
     */
    boolean isCertificateActiveInPeriod(VatRegistration registration, DateInterval period);

    /**
     * This method and isCertificateActiveInPeriodNew share the parameter types of
     * isCertificateActiveInPeriod(VatRegistration, DateInterval), so a call resolves only by the
     * method name.
     */
    boolean isCertificateActiveInPeriodForAutoDereg(VatRegistration registration, DateInterval periodInterval);

    boolean isCertificateActiveInPeriod(String rnn, DateInterval periodInterval) throws NoObjectException, ActionNotPermittedException;

    boolean isCertificateActiveAtCurrentDate(String rnn);

    /**
     * Returns a List of DateInterval, so a payer can have more than one registration interval.
     */
    List<DateInterval> getRegistrationIntervals(TaxPayer payer);

    /**
     * Both checks return void and report a failed check only by throwing
     * ActionNotPermittedException.
     */
    void checkRegistrationActivity(String rnn, VatRegistration registration) throws ActionNotPermittedException;

    void checkCertificateActivity(String rnn, VatRegistration registration, Date date) throws ActionNotPermittedException;

    /**
     * Takes a free-text reasonDescription and declares no checked exception, like editVatRegDates.
     */
    void cancelVatUnRegistration(VatRegistration vatRegistration, String reasonDescription);

    void editVatRegDates(VatRegistrationOperationEvent vatRegistrationEvent, Date startDate, Date endDate, String reasonDescription);

    /**
     * rnn and newTaxDepartmentCode are both Strings, so swapped arguments still compile.
     */
    void changeTaxDepartmentToVatPayer(String rnn, String newTaxDepartmentCode) throws NoObjectException;

    Boolean isExistsVatRegistration(String rnn) throws NoObjectException;

    /**
     * Returns suspend decisions; the next method returns resume decisions as the same
     * VatSuspendDecisionEvent type.
     */
    List<VatSuspendDecisionEvent> findSuspendDecisionsReadyForProcessing();

    List<VatSuspendDecisionEvent> findResumeDecisionsReadyForProcessing();

    void suspendVatCertificateValidityByDecision(VatSuspendDecisionEvent suspendDecisionEvent);

    void changeVatSuspensionResumeDate(SuspensionDecision suspensionDecision);

    List<VatSuspendDecisionEvent> findVatSuspendDecisionEvents(String regNumber);

    Boolean isIinBinRequiredForRegNDS();

    /**
     * Paired with isIinBinRequiredForRegNDS; one returns a flag and the other a Date for the same
     * setting area.
     */
    Date getIinBinTurnOnDateForRegNds();

    /**
     * The edit and set methods below all take a Long certId first and end with reasonDescription
     * and logInfo, both Strings.
     */
    void editCertSeriesNumber(Long certId, String series, String number, String reasonDescription, String logInfo);

    void editCertDeliveryDate(Long certId, Date deliveryDate, String reasonDescription, String logInfo);

    void editCertUnregReason(Long certId, VatRegistrationOperationReasonEnum reason, String reasonDescription, String logInfo);

    void setCertificateDelivered(Long certId, Date deliveryDate, String reasonDescription, String logInfo);

    /**
     * Takes both an invalidation Date and a reason enum before the reasonDescription and logInfo
     * pair.
     */
    void setCertificateInvalid(Long certId, Date invalidationDate, VatRegistrationOperationReasonEnum reason, String reasonDescription, String logInfo);

    /**
     * startDate precedes endDate, and both are Dates, so swapped arguments still compile.
     */
    void setCertificateSuspended(Long certId, Date startDate, Date endDate, String reasonDescription, String logInfo);

    void setCertificateResumed(Long certId, String reasonDescription, String logInfo);

    void setCertificateReplaced(Long certId, String reasonDescription, String logInfo);

    /**
     * Declares BusinessException. The update method below returns a TaxPayerInactivityResponse
     * instead of void.
     */
    void processTaxPayerInactivityResponse(TaxPayerInactivityResponse inactivityResponse) throws BusinessException;

    TaxPayerInactivityResponse updateTaxPayerInactivityResponse(TaxPayerInactivityResponse inactivityResponse);

    /**
     * rnn, iinBin and registerNumber are all Strings, so their order must follow the declaration
     * exactly.
     */
    void sendPayerInactivityRequest(String rnn, String iinBin, String registerNumber, VatRegistrationTypeEnum regType);

    /**
     * Finds a MainPerson by Long id; the next method finds one by String register number.
     */
    MainPerson getMainPerson(Long id);

    MainPerson getMainPersonByRegisterNumber(String registerNumber);

    VatCertificate getVatCertificateById(Long certificateId);

    /**
     * Declares the broad BusinessException rather than the specific exceptions used by
     * unregisterPayerAsVatPayer.
     */
    void forcedVatUnreg(VatLiquidationRequest request) throws BusinessException;

    boolean isCertificateActiveInPeriodNew(VatRegistration registration, DateInterval periodInterval);

    /**
     * Paired with setLastIndexDate through the same timerId key.
     */
    Date getLastIndexDate(String timerId);

    void setLastIndexDate(String timerId, Date date);

    /**
     * taxPayerId is a primitive long and year an int, so neither can be null; the result is a
     * boxed Boolean.
     */
    Boolean isLastVatRegMandatoryInYear(long taxPayerId, int year);

    /**
     * The docId, periodId and taxPayerId parameters are all long, so swapped arguments compile
     * unnoticed.
     */
    void updateDocumentActivityIndex(long docId, long periodId, int reportYear, long taxPayerId, boolean hasNdsActivity);

    /**
     * The docId, taxPayerId and turnover parameters are all long and reportYear is an int, so the
     * order must follow the declaration exactly.
     */
    void updateVatTurnoverIndex(long docId, int reportYear, long taxPayerId, long turnover);

    /**
     * Declares the same two checked exceptions as replaceVatCertificate.
     */
    void declineUnregVatRequest(Document document, VatRegistration vatRegistration) throws NoObjectException, ActionNotPermittedException;

    /**
     * Records the blank with this series and number in the given status for the payer; a USED
     * blank also becomes the series and number of the registration's certificate.
     */
    void saveVatCertificateForm(VatRegistration vatRegistration, String series, String number, VatCertificateFormEnum status);
}
