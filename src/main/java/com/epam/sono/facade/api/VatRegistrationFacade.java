package com.epam.sono.facade.api;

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

/**
 * @Description: Interface represents public API for working with vat
 *               registration requests
 * 
 */
public interface VatRegistrationFacade {

	/** Facade name */
	public static final String SERVICE_NAME = "VatRegistrationFacade";

	/**
	 * Finds full information of vat registration
	 * 
	 * @param id
	 *            vat registration id
	 * @return vat registration
	 * @throws NoObjectException
	 */
	VatRegistration findVatRegistration(Long id) throws NoObjectException;

	/**
	 * Finds list of vat registration
	 * 
	 * @param properties
	 *            searching properties
	 * @return list of vat registration
	 */
	ListModel<VatRegistration> findVatRegistrations(ListProperties properties);

	/**
	 * Check if certificate blank is valid for registration
	 * 
	 * @param serial
	 *            series of certificate
	 * @param number
	 *            number of certificate
	 * @return true if certificate is valid, false if not
	 */
	Boolean checkVatCertificateBlank(String serial, String number);

	/**
	 * Confirm the delivery of the VAT payer certificate to the taxpayer
	 * 
	 * @param taxPayerRnn
	 *            RNN of the taxpayer
	 * @param series
	 *            series of certificate
	 * @param number
	 *            number of certificate
	 * @throws NoObjectException
	 *             such certificate doesn't exist
	 * @throws ActionNotPermittedException
	 *             certificate is invalid
	 * @throws NoRequiredAttributeException
	 */
	void confirmVatCertificateDelivery(String taxPayerRnn, String series, String number)
			throws NoObjectException, ActionNotPermittedException, NoRequiredAttributeException;

	/**
	 * Gets vat registration by RNN
	 * 
	 * @param rnn
	 *            RNN
	 * 
	 * @return vat registration
	 * @throws NoObjectException
	 */
	VatRegistration findVatRegistrationByRnn(String rnn) throws NoObjectException;

	/**
	 * Gets vat registration by IIN/BIN
	 * 
	 * @param iinBin
	 *            IIN/BIN
	 * 
	 * @return vat registration
	 * @throws NoObjectException
	 */
	VatRegistration findVatRegistrationByIinBin(String iinBin) throws NoObjectException;

	/**
	 * Finds vat-liquidation fno registration by IIN/BIN and registration year
	 * in taxpayer`s year-fno collection
	 * 
	 * @param iinBin
	 *            IIN/BIN
	 * @param year
	 *            registration year
	 * @param fnoPeriodQuarter
	 *            period quarter of the fno
	 * @param dateCreated
	 *            date of document creation
	 * 
	 * @return true if fno of given year exists in taxpayers collection
	 * @throws NoObjectException
	 */
	boolean findVatLiqFnoByIinBin(String iinBin, int year, Long fnoPeriodQuarter, Date dateCreated) throws NoObjectException;

	/**
	 * Nullified decline unregistration vat request or new registration
	 *
	 * @param rnn             RNN of the taxpayer
	 * @param documentNumber  Number of the request document
	 * @param declineReason   Reason of the decline
	 * @throws NoObjectException The request doesn't exist
	 *
	 */
	void unregDecline(String rnn, String documentNumber, String declineReason, Date receptionDate) throws NoObjectException;

	/**
	 * Decline vat unregistration request
	 * 
	 * @param rnn
	 *            RNN
	 * @param documentNumber
	 *            register number of the request document
	 * @throws NoObjectException
	 *             certificate is absent on order of deregirstration
	 * @throws ActionNotPermittedException
	 *             vat request is already accepted
	 */
	void declineUnregVatRequest(String rnn, String documentNumber) throws NoObjectException, ActionNotPermittedException;

	/**
	 * Processes vat request
	 * 
	 * @param id
	 *            is requestId
	 * @throws BusinessException
	 */
	void processVatRequest(Long id) throws BusinessException;

	/**
	 * Gets requests with type of VatPayerDocType
	 * 
	 * @param id
	 *            is requestId
	 * @return requests with type of VatPayerDocType
	 */
	VatPayerDocTypeEnum findRequestType(Long id);

	/**
	 * Gets requests with type of VatPayerDocType
	 * 
	 * @param ids
	 *            is requestIds
	 * @return Map<RequestId, VatPayerDocType>
	 */
	Map<Long, VatPayerDocTypeEnum> findRequestTypes(List<Long> ids);

	/**
	 * Cancels unregistering of VAT payer
	 * 
	 * @param id
	 *            is id of VAT registration
	 * @param comment
	 *            is text of reason
	 * @throws NoObjectException
	 * @throws ActionNotPermittedException
	 */
	void cancelVatUnRegistration(Long id, String comment) throws NoObjectException, ActionNotPermittedException;

	/**
	 * Edits vat registration start and end dates
	 * 
	 * @param id
	 *            id of VAT registration
	 * @param regDate
	 *            start date
	 * @param unregDate
	 *            end date
	 * @param comment
	 *            reason
	 * @throws ActionNotPermittedException
	 * @throws NoObjectException
	 */
	void editVatRegDates(Long id, Date regDate, Date unregDate, String comment)
			throws NoObjectException, ActionNotPermittedException;

	/**
	 * @param decision:
	 *            date suspension and resume
	 */
	void changeVatSuspensionResumeDate(SuspensionDecision decision);

	/**
	 * @param rnn:
	 *            74520
	 * @return list of VatSuspendDecisionEvent with rnn, suspensionDate,
	 *         resumeDate and previous suspension (suspensionDate/resumeDate)
	 */
	List<VatSuspendDecisionEvent> findVatSuspendDecisionEvents(String rnn);

	/**
	 * @param rnn:
	 *            74520
	 * @param docNumber:
	 *            1234
	 * @param operations:
	 *            INSERT SUSPEND DELETE
	 * @return list of VatRegistrationOperationEvent
	 */
	List<VatRegistrationOperationEvent> findVatEvents(String rnn, String docNumber,
			VatRegistrationOperationEnum[] operations);

	/**
	 * @return a turnOn flag value from REG_SETTING table
	 */
	Boolean isIinBinRequiredForRegNDS();
	
	/**
	 * @return iinbin turnOn date for INIS value from REG_SETTING table
	 */
	Date getIinBinTurnOnDateForRegNds();
	
	/**
	 * Edit series and number of cert
	 * 
	 * @param id
	 * @param series
	 * @param number
	 * @param reasonDescription
	 * @param logMessage
	 */
	public void editCertSeriesNumber(Long id, String series, String number, String reasonDescription, String logMessage);

	/**
	 * Edit date of delivery of cert
	 * 
	 * @param id
	 * @param deliveryDate
	 * @param reason
	 * @param logMessage
	 */
	public void editCertDeliveryDate(Long id, Date deliveryDate, String reason, String logMessage);

	/**
	 * Edit reason and date of unregistration
	 * 
	 * @param id
	 * @param reason
	 * @param comment
	 * @param logMessage
	 */
	public void editCertUnregReason(Long id, VatRegistrationOperationReasonEnum reason, String comment,
			String logMessage);

	/**
	 * Set certificate status 'Delivered'
	 * 
	 * @param id
	 * @param deliveryDate
	 * @param comment
	 * @param logMessage
	 */
	public void setCertificateDelivered(Long id, Date deliveryDate, String comment, String logMessage)
			throws NoObjectException;

	/**
	 * Set certificate status 'Invalid'
	 * 
	 * @param id
	 * @param date
	 * @param reason
	 * @param comment
	 * @param logMessage
	 */
	public void setCertificateInvalid(Long id, Date date, VatRegistrationOperationReasonEnum reason, String comment,
			String logMessage);

	/**
	 * Set certificate status 'Suspended'
	 * 
	 * @param id
	 * @param startDate
	 * @param endDate
	 * @param comment
	 * @param logMessage
	 */
	public void setCertificateSuspended(Long id, Date startDate, Date endDate, String comment,
			String logMessage);

	/**
	 * Set certificate status 'Resumed'
	 * 
	 * @param id
	 * @param comment
	 * @param logMessage
	 */
	public void setCertificateResumed(Long id, String comment, String logMessage);

	/**
	 * Set certificate status 'Replaced'
	 * 
	 * @param id
	 * @param comment
	 * @param logMessage
	 */
	public void setCertificateReplaced(Long id, String comment, String logMessage);

	/**
	 * sends payer inactivity request
	 */
	public void sendPayerInactivityRequest(String rnn, String iinBin, String registerNumber);

	/**
	 * Get MainPerson by ID
	 * 
	 * @param id
	 *            MainPerson id
	 * @return MainPerson
	 */
	public MainPerson getMainPerson(Long id);

	/**
	 * Get VatCertificate by ID
	 * 
	 * @param id
	 *            VatCertificate id
	 * @return VatCertificate
	 */
	public VatCertificate getVatCertificateById(Long id);

	/**
	 * Gets Main Person by registration number @param registerNumber
	 * certificate registration number @return Main person
	 */
	public MainPerson getMainPersonByRegisterNumber(String registerNumber);

	/**
	 * Records a certificate blank of the payer in the given status; a USED blank becomes the
	 * series and number of the payer's certificate.
	 */
	void saveVatCertificateForm(String rnn, String series, String number, VatCertificateFormEnum status)
			throws NoObjectException, ActionNotPermittedException;

	/**
	 * Rejects the VAT registration request with this register number and returns the saved
	 * negative decision.
	 */
	NdsRegistrationNegativeDecision rejectRegistration(String rnn, String registerNumber, String cause, String explanation)
			throws BusinessException;
}
