/*
 * Validates a submitted FNO 302 VAT repayment form, records the outcome as a notification and,
 * when the form passes, starts a VAT repayment process and hands a register to EKNA. processFno
 * reads the form's field values and lets CheckFormWrapper.checkForm run syntax and registry
 * checks, each of which adds notices to one shared error set. Any notice leads to a denial
 * notification and nothing else. A clean form gets the PROCESSED status, a history entry and its
 * submit date and register number written into the form data. fnoAccepted then runs cameral
 * control into the same set, saves an accept or commemorative notification, builds the register,
 * starts the repayment and sends the register, reading the parsed values kept in the wrapper.
 */
package com.epam.sono.business.server.impl.fno.handler;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.common.validation.RnnCheck;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.outgoing.repayment.RequestSonoVatRepayment;
import com.epam.sono.business.entity.integration.outgoing.repayment.RequestSonoVatRepaymentRegister;
import com.epam.sono.business.entity.notification.enums.NotificationNameEnum;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnError;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnNotification;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnNotificationTypeEnum;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.registration.vat.VatRepayment;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentJournalActionEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.LogService;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.api.VatRepaymentService;
import com.epam.sono.business.server.api.fno.handler.VatRepayment302FnoBusinessHandler;
import com.epam.sono.business.server.api.fno.handler.checker.Fno302CameralControlChecker;
import com.epam.sono.business.server.api.integration.InisInteractionService;
import com.epam.sono.business.server.impl.fno.AbstractFnoBusinessHandler;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.handler.consts.Fno302FieldConst;
import com.epam.sono.business.server.impl.fno.handler.consts.Fno302NoticeConst;
import com.epam.sono.business.server.impl.fno.handler.util.NotificationErrorUtil;
import com.epam.sono.business.server.util.MessageUtil;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.ActionNotPermittedException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.NoObjectException;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;

/**
 * Processor of FNO 302. Handler (business logic) of FNO 302 processing.
 */
public class VatRepayment302FnoBusinessHandlerImpl extends AbstractFnoBusinessHandler implements VatRepayment302FnoBusinessHandler
{
	/**
	 * Prefix for this handler's log lines; MODULE_LOG_NAME_ADD extends it for messages about
	 * additional forms.
	 */
	private static final String MODULE_LOG_NAME = "Fno 302 Handler: ";
	private static final String MODULE_LOG_NAME_ADD = MODULE_LOG_NAME + "Additional form: ";
	private static final Logger LOG = Logger.getLogger(VatRepayment302FnoBusinessHandlerImpl.class);

	/**
	 * Each of these accessors asks the base class's getService for the service on every call; no
	 * instance is cached in this handler.
	 */
	private TaxPayerRegistryService getTaxPayerRegistryService()
	{
		return getService(TaxPayerRegistryService.class);
	}
	
	private GuidesService getGuidesService()
	{
		return getService(GuidesService.class);
	}
	
	private VatRepaymentService getVatRepaymentService()
	{
		return getService(VatRepaymentService.class);
	}
	
	private VatRegistrationService getVatRegistrationService()
	{
		return getService(VatRegistrationService.class);
	}
	
	private NotificationService getNotificationService()
	{
		return getService(NotificationService.class);
	}
	
	private TabService getTabService()
	{
		return getService(TabService.class);
	}
	
	private InisInteractionService getInisInteractionService()
	{
		return getService(InisInteractionService.class);
	}
	
	private FnoDataService getFnoDataService()
	{
		return getService(FnoDataService.class);
	}
	
	private DocumentService getDocumentService()
	{
		return getService(DocumentService.class);
	}
	
	/**
	 * Written as the audit initial type of every register entry built by sendToEkna.
	 */
	private static final int ONE = 1;
	/**
	 * Exact digit counts that checkNumber demands: 5 for certificate series, 7 for certificate
	 * number, 9 each for bank BIK and IIK, 4 for the tax department code.
	 */
	private static final int CERTIFICATE_SERIES_FIELD_SYMBOLS_WIDTH = 5;
	private static final int CERTIFICATE_NUMBER_FIELD_SYMBOLS_WIDTH = 7;
	private static final int BANK_IDENTIFICATION_CODE_FIELD_SYMBOLS_WIDTH = 9;
	private static final int INDIVIDUAL_IDENTIFICATION_CODE_FIELD_SYMBOLS_WIDTH = 9;
	private static final int TAX_DEPARTMENT_CODE_FIELD_SYMBOLS_WIDTH = 4;

	/**
	 * Action and type codes placed on each RequestSonoVatRepayment entry sent in the register.
	 */
	private static final int ADD_NOTICE_ACTION = 0;
	private static final int VAT_REPAYMENT_NOTICE_TYPE = 4;
	
	@Override
	public void processFno(FnoData fnoData) throws BusinessException	{
		LOG.info("Process VAT repayment request FNO 302...");
		
		//create blank notification 
		NdsReturnNotification notification = NotificationErrorUtil.createNotification(fnoData, "Заявление о возврате налога на добавленную стоимость по оборотам, облагаемым по нулевой ставке");
		// The RNN comes from the blank notification that createNotification built from fnoData; it
		// is used only for this early IIN/BIN lookup.
		String rnn = notification.getNpRnn();
		//Define TIN and put it into the notification
		try {
			// A FnoCheckException here only leaves the notification's IIN/BIN unset;
			// checkTaxPayerAndGetVatRegistration repeats the lookup later with the RNN typed on
			// the form. Other exceptions propagate out of processFno.
			String iin = this.getService(TaxPayerRegistryService.class).findTaxPayerIinBinByRnn(rnn);
			notification.setNpInnBin(iin);
		} catch (FnoCheckException e) {
			//do nothing. Error processing will be done further if it is valid
			e.getStackTrace();
		}
		// One set collects every notice from the form checks and, if those pass, from cameral
		// control; methods fill it in place.
		Set<NdsReturnError> errors = new HashSet<NdsReturnError>();
		
		// Keys look like "page_302_00_01.rnn"; a field absent from the map yields null, which the
		// check helpers report with their absent notice.
		Map<String, String> fieldsValues = FnoDataHelper.getFieldsValues(fnoData, Fno302FieldConst.getFieldsNames());
		
		// The wrapper outlives the check because fnoAccepted and sendToEkna read the RNN, name,
		// tax department code, dates, sums and VAT registration it parsed.
		CheckFormWrapper checkFormWrapper = new CheckFormWrapper();
		checkFormWrapper.checkForm(fnoData, notification, errors, fieldsValues);
		
        // Only a form with no notices at all gets a status change and a repayment; otherwise only
        // the denial notification is saved and the document is left as it was.
        if(errors.isEmpty()){
        	LOG.info("No errors found by FNO 332 processing");
        	DocStatusEnum docStatusEnum = DocStatusEnum.PROCESSED;
        	Long docStatusId = docStatusEnum.getStatusId();
        	// getReference passes the status by id to updateDocumentStatus without first loading
        	// the TabDocStatus row.
        	getService(DocumentService.class).updateDocumentStatus(fnoData.getDocument(), getEntityManager().getReference(TabDocStatus.class, docStatusId));
        	String systemName = "ИНИС";
        	String systemNameKk = "БСАЖ";
        	// The system name pair is picked from the document's status id as read after the
        	// update: ids in CULS_SYSTEM_STATUS switch to the second pair, anything else keeps the
        	// first.
        	if (DocStatusEnum.CULS_SYSTEM_STATUS.contains(fnoData.getDocument().getDocStatus().getId())) {
        		systemName = "ЦУЛС";
        		systemNameKk = "ОБДШ";
        	}
        	// Records the document's current status in the processing history under the chosen
        	// system names.
        	getNotificationService().addOrUpdateHistoryElemForProcessingStatus(fnoData.getDocument().getId(), fnoData.getDocument().getDocStatus(), null, systemName, systemNameKk);
            //keep fno 302 in document
            getEntityManager().merge(fnoData.getDocument());
            
            getService(LogService.class).logMsg(fnoData.getDocument(), "VatRepayment302FnoBusinessHandlerImpl.processFno");
            
            // The success notification carries the status description of the document as it stands
            // after the update.
            notification.setFnoStatus(fnoData.getDocument().getDocStatus().getStatusDesc());
            
            // Get and set submit date and register number in the form data
            String acceptDate = DateUtil.formatDate(fnoData.getDocument().getAcceptDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            // The accept date is formatted as day, month and year separated by dots; the same
            // string goes on to fnoAccepted so the journal entry shows the identical value.
            FnoDataHelper.setFieldData(fnoData, "page_302_00_01.submit_date", acceptDate);
            FnoDataHelper.setFieldData(fnoData, "page_302_00_02.in_doc_number", fnoData.getDocument().getRegisterNumber());
            
            fnoAccepted(fnoData, notification, errors, fieldsValues, checkFormWrapper, acceptDate);
        } else {
        	LOG.info("Next errors found by FNO 332 processing: " + errors);
            LOG.info("Save error notification for VAT repayment request by FNO 332...");
            // A ZERO_TAX notification named DENY_NDS_REPAYMENT; saveVatRepaymentNotification links
            // the collected notices to it and sets its result text.
            saveVatRepaymentNotification(notification, errors, NdsReturnNotificationTypeEnum.ZERO_TAX, NotificationNameEnum.DENY_NDS_REPAYMENT);
            LOG.info("Save error notification for VAT repayment request by FNO 332...Ok");
        }
        LOG.info("Process VAT repayment request FNO 302...Ok");
    }
    
	/** Runs cameral control and processes the FNO as accepted */
	private void fnoAccepted(FnoData fnoData, NdsReturnNotification notification, Set<NdsReturnError> errors, Map<String, String> fieldsValues,
			CheckFormWrapper checkFormWrapper, String acceptDate)
	{
		// check cameral control and fill full repayment requested sum
		LOG.info(MODULE_LOG_NAME + "Performing FNO 302 cameral control check");
		// The error set is empty on entry here, since processFno calls this method only then, so
		// any notice present after checkCameralControl comes from cameral control.
		Fno302CameralControlChecker cameralControlChecker = getService(Fno302CameralControlChecker.class);
		cameralControlChecker.checkCameralControl(fnoData, errors);
		// Read after the check because the checker computes it while checking; it may be null, in
		// which case sendToEkna falls back to the form's requested sum.
		BigDecimal fullRepaySum = cameralControlChecker.getFullRepaymentSum();
		// save notification
		if (!errors.isEmpty())
		{
			// send commemorative notification - errors in cameral control found
			LOG.info(MODULE_LOG_NAME + "Saving commemorative notification about FNO 302 processed successfully with cameral control errors");
			// The commemorative notice is saved on a BeanUtils copy of the notification; if
			// cloning or saving throws, the exception is logged and processing still continues to
			// the register and repayment.
			cloneAndSaveVatRepaymentNotification(notification, errors, NdsReturnNotificationTypeEnum.COMMEMORATIVE,
					NotificationNameEnum.DETECTED_NDS_REPAYMENT_ERRORS);
			LOG.info(MODULE_LOG_NAME + "FNO 302 is processed with cameral errors");
		}
		else
		{
			// send approving notification - no errors in form found
			LOG.info(MODULE_LOG_NAME + "Saving successfully notification about FNO 302 processed");
			// A fresh empty set is passed because no notice was raised, so the accepted
			// notification carries no error protocol.
			saveVatRepaymentNotification(notification, new HashSet<NdsReturnError>(), NdsReturnNotificationTypeEnum.ZERO_TAX,
					NotificationNameEnum.ACCEPT_NDS_REPAYMENT);
			LOG.info(MODULE_LOG_NAME + "FNO 302 is processed");
		}

		// fill register and send to EKNA
		RequestSonoVatRepaymentRegister register = sendToEkna(fnoData, errors, checkFormWrapper, fullRepaySum);

		// create vatRepayment and add logs
		
		LOG.info(MODULE_LOG_NAME + "Creating VAT repayment process, document=" + fnoData.getDocument() + " documentId="
				+ (fnoData.getDocument() == null ? "?" : fnoData.getDocument().getId()));
		// A DocumentLight reference to the same document id is what the repayment process is tied
		// to.
		DocumentLight documentLight = getEntityManager().getReference(DocumentLight.class, fnoData.getDocument().getId());
		// The VAT registration is non-null here: checkForm adds a notice when the RNN is invalid
		// or no registration is found, and either notice would have stopped processing in
		// processFno.
		VatRepayment vatRepayment = getVatRepaymentService().startVatRepaymentProcessByFno302(documentLight,
				checkFormWrapper.getVatRegistration(), fullRepaySum, checkFormWrapper.getStartDate(), checkFormWrapper.getEndDate());
		// Journal parameters in order: register number, accept date, receptor name. The receptor
		// name is required only for paper or floppy media, so it can be null for other media.
		String[] params = {fnoData.getDocument().getRegisterNumber(), acceptDate, fieldsValues.get("page_302_00_02.receptor_name")};
		LOG.info(MODULE_LOG_NAME + "Logging VAT repayment process event");
		getVatRepaymentService().logVatRepaymentEvent(VatRepaymentJournalActionEnum.ACCEPT_REQUEST_FNO_302, vatRepayment, params);

		// call EKNA
		LOG.info(MODULE_LOG_NAME + "Sending VAT repayment process creation message to EKNA");
		// The register is sent only after the repayment process exists and its acceptance is
		// logged; the DATUM_SENDED entry is written after the send call returns.
		getInisInteractionService().saveVatRepaymentRegister(register);
		LOG.info(MODULE_LOG_NAME + "Logging sending VAT repayment process creation message to EKNA event");
		getVatRepaymentService().logVatRepaymentEvent(VatRepaymentJournalActionEnum.DATUM_SENDED, vatRepayment, new String[0]);
	}

	/**
	 * Fills register for sending it to EKNA
	 * 
	 * @return filled register
	 */
	private RequestSonoVatRepaymentRegister sendToEkna(FnoData fnoData, Set<NdsReturnError> errors, CheckFormWrapper checkFormWrapper,
			BigDecimal fullRepaySum)
	{
		// Builds one register holding a single entry; the entry also points back to the register,
		// so both directions of the link are set before the register is returned.
		RequestSonoVatRepaymentRegister register = new RequestSonoVatRepaymentRegister();
		// form register and add it to EKNA queue for sending
		RequestSonoVatRepayment info = new RequestSonoVatRepayment();
		Set<RequestSonoVatRepayment> infoSet = new HashSet<RequestSonoVatRepayment>();
		infoSet.add(info);
		register.setInfoSet(infoSet);
		register.setSendDate(new Date());
		register.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
		// The list id is generated after send date and status are set, and the entry's notice id
		// is generated the same way once its fields are filled.
		register.setListId(MessageUtil.getUniqueId(register));
		info.setRegister(register);

		info.setType(VAT_REPAYMENT_NOTICE_TYPE);
		info.setAction(ADD_NOTICE_ACTION);
		info.setCreatingDate(new Date());
		info.setNoticeId(MessageUtil.getUniqueId(info));

		info.setAuditInitialType(ONE);

		// Payer, tax department and period values come from the wrapper, as parsed from the form,
		// not from the registry.
		info.setTaxPayerRnn(checkFormWrapper.getPayerRnn());
		info.setTaxPayerName(checkFormWrapper.getPayerName());
		info.setDestTaxDepartment(checkFormWrapper.getKno());
		info.setFnoId(fnoData.getDocument().getId());
		info.setDocumentNumber(fnoData.getDocument().getRegisterNumber());
		info.setFnoReceptionDate(fnoData.getDocument().getAcceptDate());
		info.setTaxPeriodStartDate(checkFormWrapper.getStartDate());
		info.setTaxPeriodEndDate(checkFormWrapper.getEndDate());
		//if cameral control wasn't made (there're only syntax errors) use requested repayment sum
		info.setVatRepaymentSum(fullRepaySum != null ? fullRepaySum.toPlainString() : checkFormWrapper.getBringSum().toPlainString());
		info.setOverpaymentSum(checkFormWrapper.getExcessSum().toPlainString());
		// Describes the cameral-control notices; with none raised, the description is built from
		// an empty set.
		String describeErrors = NotificationErrorUtil.getDescribeErrors(errors);
		info.setVatDescription(describeErrors);
		return register;
	}

	/**
	 * Check that regular form exists for the additional period
	 */
	private Long checkRegularFnoExistance(FnoData fnoData, NdsReturnNotification notification, DateInterval interval, String rnn)
    {
		Long docId = null;
        DeclarationTypeEnum[] declTypes = {DeclarationTypeEnum.REGULAR};
        List<Long> documentList = getFnoDataService().findFnoDataIdsByPeriod(interval, rnn, FnoCodeEnum.VAT_REPAYMENT_302.getCode(), declTypes);
        if (documentList != null && (!documentList.isEmpty()))
        {
        	if (documentList.size() > 1)
        	{
        		LOG.error(MODULE_LOG_NAME_ADD + "found more than 1 fno 302 for specified period (found_count=" + documentList.size()
        				+ ", period=" + interval + ", rnn=" + rnn + ")");
        	}
            docId = documentList.get(0);
        }

    	if (docId == null)
    	{
    		LOG.info(MODULE_LOG_NAME_ADD + "regular form not found.");
    		Set<NdsReturnError> errors = new HashSet<NdsReturnError>();
    		NotificationErrorUtil.addFno302Error(errors, 48);
            saveVatRepaymentNotification(notification, errors, NdsReturnNotificationTypeEnum.ZERO_TAX, NotificationNameEnum.DENY_NDS_REPAYMENT);
        }
        else
        {
        	LOG.info(MODULE_LOG_NAME_ADD + "regular form found (id=" + docId + ").");
        }
    	return docId;
    }
	
	
	/**
	 * Saves a copy of the notification. See {@link BeanUtils#cloneBean(Object)} 
	 * @param notification notification to copy
	 * @param errors errors to attach
	 * @param notificationType notification type
	 * @param notificationName notification name
	 */
	private void cloneAndSaveVatRepaymentNotification(NdsReturnNotification notification, Set<NdsReturnError> errors,
			NdsReturnNotificationTypeEnum notificationType, NotificationNameEnum notificationName){
		NdsReturnNotification memo = new NdsReturnNotification();
		try {
			memo = (NdsReturnNotification)BeanUtils.cloneBean(notification);
			saveVatRepaymentNotification(memo, errors, notificationType, notificationName);
		} catch (Exception e) {
			LOG.error(e);
		} 
	}
	
	/**
	 * Sets prop name, type and result and save the notification 
	 * @param notification notification to save
	 * @param errors errors to attach
	 * @param notificationType notification type
	 * @param notificationName notification name
	 */
	private void saveVatRepaymentNotification(NdsReturnNotification notification, Set<NdsReturnError> errors, NdsReturnNotificationTypeEnum notificationType, NotificationNameEnum notificationName){
		// The result text is taken from notice message 91, 92 or 93 for ACCEPT_NDS_REPAYMENT,
		// DENY_NDS_REPAYMENT and DETECTED_NDS_REPAYMENT_ERRORS; any other name leaves the result
		// untouched.
		notification.setNdsReturnNotificationType(notificationType);
		notification.setName(notificationName.getName());
		switch (notificationName) {
			case ACCEPT_NDS_REPAYMENT:
				notification.setResult(Fno302NoticeConst.getMessage(91));
				break;
			case DENY_NDS_REPAYMENT:
				notification.setResult(Fno302NoticeConst.getMessage(92));
				break;
			case DETECTED_NDS_REPAYMENT_ERRORS:
				notification.setResult(Fno302NoticeConst.getMessage(93));
				break;
			default:
				break;
		}
		// Each error is pointed back to this notification before saving, so the set belongs to it;
		// a set passed to two notifications would end up linked to the last one.
		notification.setErrorsProtocol(errors);
		for (NdsReturnError error : errors) {
			error.setNotification(notification);
		}
		getNotificationService().saveNotification(notification);
	}
	
	/**
	 * matches() requires the whole string to fit, so with a count of 5, "12345" passes while
	 * "1234", "123456" and "12a45" fail; null gives false.
	 */
	private static boolean checkDigitPattern(String strNumber, int amountDigit)
	{
		boolean result = false;
		if (strNumber != null)
		{
			// exactly N digits, where N is amountDigit
			Pattern pattern = Pattern.compile("\\d{" + String.valueOf(amountDigit) + "}");
			Matcher matcher = pattern.matcher(strNumber);
			result = matcher.matches();
		}
		return result;
	}
	
	/**
	 * Case-insensitive comparison against each registered name: natural persons by surname, name
	 * and middle name joined, juridical persons by juridical name, individual businessmen by
	 * either. Other payer types never match. The loop stops at the first match and adds the
	 * mismatch notice only if none matched.
	 */
	private boolean checkEquivalentPayerName(TaxPayer taxPayer, String payerName, Set<NdsReturnError> errors, int mismatchNotice){
		boolean isEqual = false;
		for (TaxPayerPersonName personName : taxPayer.getNames()) {
			String fullName = StringUtil.concatenate(personName.getSurname(), personName.getName(), personName.getMiddleName());
			TaxPayerTypeEnum payerType = taxPayer.getType();
			if (payerType.equals(TaxPayerTypeEnum.NATURAL_PERSON)) {
				isEqual = payerName.equalsIgnoreCase(fullName);
			} else if (payerType.equals(TaxPayerTypeEnum.JURIDICAL_PERSON)){
				isEqual = payerName.equalsIgnoreCase(personName.getJuridicalName());
			} else if (payerType.equals(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN)){
				isEqual = payerName.equalsIgnoreCase(fullName) || payerName.equalsIgnoreCase(personName.getJuridicalName());
			}
			if(isEqual){
				break;
			}
		}
		if(!isEqual){
			NotificationErrorUtil.addFno302Error(errors, mismatchNotice);
		}
		return isEqual;
	}
	
	/**
	 * Null or empty adds the absent notice; RnnCheck.check signals an invalid RNN with
	 * FnoCheckException, which adds the invalid notice. At most one notice is added per call.
	 */
	private boolean checkRnn(String rnn, Set<NdsReturnError> errors, int absentNotice, int invalidNotice){
		if(rnn == null || rnn.length() == 0){
			NotificationErrorUtil.addFno302Error(errors, absentNotice);
			return false;
		} else {
			try{
				RnnCheck.check(rnn);
				return true;
			} catch (FnoCheckException e){
				NotificationErrorUtil.addFno302Error(errors, invalidNotice);
				return false;
			}
		}
	}
	
	/**
	 * Absence is checked first, so an empty value yields only the absent notice and never the
	 * invalid one.
	 */
	private boolean checkNumber(String strNumber, int amountDigit, Set<NdsReturnError> errors, int absentNotice, int invalidNotice)
	{
		if (strNumber == null || strNumber.length() == 0)
		{
			NotificationErrorUtil.addFno302Error(errors, absentNotice);
			return false;
		}
		if (!checkDigitPattern(strNumber, amountDigit))
		{
			NotificationErrorUtil.addFno302Error(errors, invalidNotice);
			return false;
		}
		return true;
	}
	
	/**
	 * Returns null both when the value is absent and when DateFormat.parse returns null for
	 * unparseable text, so callers cannot tell these apart from the result, only from the notice
	 * added.
	 */
	private Date convertAndCheckStringToDate(String value, Set<NdsReturnError> errors, int absentNotice, int invalidNotice)
	{
                Date date = null;
		if (value == null || value.length() == 0)
		{
			NotificationErrorUtil.addFno302Error(errors, absentNotice);
		}
                else
                {
                    date = DateFormat.parse(value);
                    if (date == null)
                    {
                            NotificationErrorUtil.addFno302Error(errors, invalidNotice);
                    }
                }
		return date;
	}
	
	/**
	 * new BigDecimal accepts text such as "1234.50", "-5" or "1E3"; text such as "1 234" or "1,5"
	 * throws, adds the invalid notice and returns null.
	 */
	private BigDecimal convertAndCheckStringToBigDecimal(String value, Set<NdsReturnError> errors, int absentNotice, int invalidNotice)
	{
                BigDecimal currency = null;
		if (value == null || value.length() == 0)
		{
			NotificationErrorUtil.addFno302Error(errors, absentNotice);
		}
                else
                {
                    try
                    {
                        currency = new BigDecimal(value);
                    }
                    catch (Exception e)
                    {
                            NotificationErrorUtil.addFno302Error(errors, invalidNotice);
                    }
                }
		return currency;
	}
	
	/**
	 * Whitespace-only text counts as absent here, unlike checkNumber, which only tests for empty.
	 */
	private boolean checkString(String value, Set<NdsReturnError> errors, int absentNotice)
	{
		if (value == null || value.trim().length() == 0)
		{
			NotificationErrorUtil.addFno302Error(errors, absentNotice);
			return false;
		}
		return true;
	}
	
	/**
	 * Null dates return false without a notice because convertAndCheckStringToDate already
	 * reported them. Equal start and end days also fail, since compareWithoutTime returning 0
	 * counts as wrong order.
	 */
	private boolean checkPeriod(Date from, Date till, Set<NdsReturnError> errors, int invalidOrderNotice, int invalidNotice)
	{
		if (from == null || till == null)
		{
			return false;
		}
		if (DateUtil.compareWithoutTime(from, till) >= 0)
		{
			NotificationErrorUtil.addFno302Error(errors, invalidOrderNotice);
			return false;
		}
		return true;
	}
	
	private boolean checkFlags(boolean flag1, boolean flag2, Set<NdsReturnError> errors, int absentNotice, int manyNotice){
		if (!flag1 && !flag2)
		{
			NotificationErrorUtil.addFno302Error(errors, absentNotice);
			return false;
		}
		if (flag1 && flag2)
		{
			NotificationErrorUtil.addFno302Error(errors, manyNotice);
			return false;
		}
		return true;
	}
	
	/**
	 * The code is stored on the notification before the lookup, so it is kept even when no TaxOrg
	 * exists for it; a failed lookup adds notice 39 and reports the code as invalid.
	 */
	private boolean checkTaxDep(String kno, NdsReturnNotification notification, Set<NdsReturnError> errors)
	{
		boolean validKno = checkNumber(kno, TAX_DEPARTMENT_CODE_FIELD_SYMBOLS_WIDTH, errors, 37, 38);
		if (validKno)
		{
			notification.setCodeNk(kno);
			TaxOrg taxOrg = getGuidesService().getTaxOrgByCodeNK(kno);
			if (taxOrg == null)
			{
				validKno = false;
				NotificationErrorUtil.addFno302Error(errors, 39);
			}
			else
			{
				notification.setNameNk(taxOrg.getDepartmentRusName());
			}
		}
		return validKno;
	}
	
	/**
	 * Boolean.valueOf is true only for "true" in any letter case, so null or other text counts as
	 * unchecked. Only the case of no cause at all adds notice 15; several causes raise nothing.
	 */
	private void checkCauses(Map<String, String> fieldsValues, Set<NdsReturnError> errors)
	{
		boolean[] causes = new boolean[Fno302FieldConst.CAUSE_POSTFIXS.length];
		int counter = 0;
		for(int i=0; i < Fno302FieldConst.CAUSE_POSTFIXS.length; i++)
		{
			String value = fieldsValues.get("page_302_00_01.s_5_" + Fno302FieldConst.CAUSE_POSTFIXS[i]);
			causes[i] = Boolean.valueOf(value);
			if (causes[i])
			{
				counter++;
			}
		}
		if (counter == 0)
		{
			// no one cause was indicated
			NotificationErrorUtil.addFno302Error(errors, 15);
		}
	}
	
	/**
	 * Both bounds are cut to the date alone before use. The notification's document period is
	 * looked up from the start date's Calendar.MONTH value only when not already set. The document
	 * gets the arbitrary period and the same bounds. The interval is updated in place, so the
	 * wrapper's fnoInterval holds date-only values afterwards.
	 */
	private void saveDates(DateInterval interval, NdsReturnNotification notification, Document doc)
	{
		Date startDate = DateUtil.getDateOnly(interval.getStartDate());
		Date endDate = DateUtil.getDateOnly(interval.getEndDate());
		notification.setNdsReturnZeroPeriodStart(startDate);
		notification.setNdsReturnZeroPeriodEnd(endDate);
		
		// set document period
		if (notification.getFnoDocPeriod() == null)
		{
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(startDate);
			notification.setFnoDocPeriod(getTabService().findPeriodByMonthOrQuarterOrHalfYear(String.valueOf(calendar.get(Calendar.MONTH)), null, null));
		}
		doc.setPeriodStartDate(startDate);
		doc.setPeriodEndDate(endDate);
		TabDocPeriod period = getTabService().findPeriodById(TabDocPeriod.ARBITRARY_PERIOD_ID);
		doc.setDocPeriod(period);
		
		interval.setStartDate(startDate);
		interval.setEndDate(endDate);
	}
	
	/**
	 * Wrapper class for simplier work with data from FNO form
	 */
	private class CheckFormWrapper{
		
		private String payerRnn;
		private String payerName;
		private DateInterval fnoInterval;
		private String kno;
		private VatRegistration vatRegistration;
		private Date startDate;
		private Date endDate;
		private BigDecimal excessSum;
		private BigDecimal bringSum;

		public String getPayerRnn() {
			return payerRnn;
		}
		public void setPayerRnn(String payerRnn) {
			this.payerRnn = payerRnn;
		}
		public String getPayerName() {
			return payerName;
		}
		public void setPayerName(String payerName) {
			this.payerName = payerName;
		}
		public DateInterval getFnoInterval() {
			return fnoInterval;
		}
		public void setFnoInterval(DateInterval fnoInterval) {
			this.fnoInterval = fnoInterval;
		}
		public VatRegistration getVatRegistration() {
			return vatRegistration;
		}
		public void setVatRegistration(VatRegistration vatRegistration) {
			this.vatRegistration = vatRegistration;
		}
		public String getKno() {
			return kno;
		}
		public void setKno(String kno) {
			this.kno = kno;
		}
		public Date getStartDate() {
			return startDate;
		}
		public void setStartDate(Date startDate) {
			this.startDate = startDate;
		}
		public Date getEndDate() {
			return endDate;
		}
		public void setEndDate(Date endDate) {
			this.endDate = endDate;
		}
		public BigDecimal getExcessSum() {
			return excessSum;
		}
		public void setExcessSum(BigDecimal excessSum) {
			this.excessSum = excessSum;
		}
		public BigDecimal getBringSum() {
			return bringSum;
		}
		public void setBringSum(BigDecimal bringSum) {
			this.bringSum = bringSum;
		}
		
		/**
		 * fillMainValues must run first: checkRnn needs payerRnn, checkTaxDep needs kno and
		 * checkDates needs the parsed dates. payerName and the form certificate are built before
		 * the registry step that compares against them.
		 */
		public void checkForm(FnoData fnoData, NdsReturnNotification notification, Set<NdsReturnError> errors, Map<String, String> fieldsValues)
		{
			//fill main variables from fields
			fillMainValues(fieldsValues, errors);
						
			//check all fields
			boolean validRnn = checkRnn(payerRnn, errors, 0, 1);

			checkTaxDep(kno, notification, errors);
			checkDates(fnoData, notification, fieldsValues, errors);
			// The payer name is the three form name fields joined by StringUtil.concatenate.
			payerName = StringUtil.concatenate(fieldsValues.get("page_302_00_01.payer_name1"), fieldsValues.get("page_302_00_01.payer_name2"), fieldsValues.get("page_302_00_01.payer_name3"));
	        checkString(payerName, errors, 8);
	        
	        VatCertificate fnoCertificate = checkVatSertificate(notification, errors, fieldsValues);
	        
			// cause of being payer
	        checkCauses(fieldsValues, errors);
	        checkBanks(fieldsValues, errors);
	        checkSumVAT(fieldsValues, errors);
	        // Requires the document to have a media type, since its id is read without a null
	        // check.
	        checkFiller(fnoData.getDocument().getMediaType().getId(), fieldsValues, errors);
	        
	        // With an invalid RNN, no registry lookup runs and vatRegistration stays null, but
	        // notice 0 or 1 already blocks acceptance.
	        if(validRnn){
		        this.vatRegistration = checkTaxPayerAndGetVatRegistration(notification, errors, payerRnn, payerName, fnoCertificate, kno, fnoInterval);
	        }
		}

		private void checkActivity(TaxPayer taxPayer, Map<String, String> fieldsValues, Set<NdsReturnError> errors) {
			// no activity checks are performed
		}

		/**
		 * Only paper or floppy submissions must name the head and the receptor; other media skip
		 * both checks.
		 */
		private void checkFiller(Long mediaTypeId, Map<String, String> fieldsValues, Set<NdsReturnError> errors) {
			if(mediaTypeId.equals(MediaTypeEnum.PAPER.getMediaTypeId()) || mediaTypeId.equals(MediaTypeEnum.FLOPPY.getMediaTypeId())){
				checkString(fieldsValues.get("page_302_00_01.head_name"), errors, 29);
				checkString(fieldsValues.get("page_302_00_02.receptor_name"), errors, 30);
			}
		}

		/**
		 * Series and number go to the notification as Integer, so "00123" becomes 123, while the
		 * returned certificate keeps the exact string for the later comparison. Seven digits at
		 * most fit an int.
		 */
		private VatCertificate checkVatSertificate(NdsReturnNotification notification, Set<NdsReturnError> errors,
				Map<String, String> fieldsValues) {
			VatCertificate fnoCertificate = new VatCertificate();
			
			//check series
			String certificateSeries = fieldsValues.get("page_302_00_01.s_4_1");
	        boolean validSeries = checkNumber(certificateSeries, CERTIFICATE_SERIES_FIELD_SYMBOLS_WIDTH, errors, 9, 10);
	        if (validSeries)
			{
	        	notification.setCertSeries(Integer.valueOf(certificateSeries));
	        	fnoCertificate.setSeries(certificateSeries);
			}
			
	        //check number
	        String certificateNumber = fieldsValues.get("page_302_00_01.s_4_2");
			boolean validNumber = checkNumber(certificateNumber, CERTIFICATE_NUMBER_FIELD_SYMBOLS_WIDTH, errors, 11, 12);
			if (validNumber)
			{
				notification.setCertNumber(Integer.valueOf(certificateNumber));
	        	fnoCertificate.setNumber(certificateNumber);
			}
	        
	        //certificate delivery date
	        notification.setCertDeliveryDate(convertAndCheckStringToDate(
	        		fieldsValues.get("page_302_00_01.date_v"), errors, 13, 14));
			return fnoCertificate;
		}

		/**
		 * Bank RNN, name, BIK and IIK are each checked on their own, so one form can collect
		 * notices for all four.
		 */
		private void checkBanks(Map<String, String> fieldsValues,
				Set<NdsReturnError> errors) {
			
			checkRnn(fieldsValues.get("page_302_00_01.bank_rnn"), errors, 16, 17);
			
			// bank name
			checkString(fieldsValues.get("page_302_00_01.bank_name"), errors, 18);
			
			// bank identification code
			checkNumber(fieldsValues.get("page_302_00_01.bank_bik"), BANK_IDENTIFICATION_CODE_FIELD_SYMBOLS_WIDTH, errors, 19, 20);
			
			// individual identification code
			checkNumber(fieldsValues.get("page_302_00_01.bank_iik"), INDIVIDUAL_IDENTIFICATION_CODE_FIELD_SYMBOLS_WIDTH, errors, 21, 22);
		}

		/**
		 * Absent or unparseable dates leave startDate or endDate null, which makes checkDates skip
		 * the period without a further notice.
		 */
		private void fillMainValues(Map<String, String> fieldsValues,
				Set<NdsReturnError> errors) {
			payerRnn = fieldsValues.get("page_302_00_01.rnn");
			kno = fieldsValues.get("page_302_00_02.rating_auth_code");
			
			startDate = convertAndCheckStringToDate(fieldsValues.get("page_302_00_01.from_tax_period"), errors, 2, 3);
			endDate = convertAndCheckStringToDate(fieldsValues.get("page_302_00_01.to_tax_period"), errors, 4, 5);
		}

		/**
		 * Either sum is null after a failed check; sendToEkna relies on both being set once the
		 * form passed.
		 */
		private void checkSumVAT(Map<String, String> fieldsValues,
				Set<NdsReturnError> errors) {
			excessSum = convertAndCheckStringToBigDecimal(fieldsValues.get("page_302_00_01.s_9"), errors, 25, 26);
	        bringSum = convertAndCheckStringToBigDecimal(fieldsValues.get("page_302_00_01.s_10"), errors, 27, 28);
		}

		/**
		 * fnoInterval is created only for a correctly ordered period and stays null otherwise,
		 * which makes checkTaxPayerAndGetVatRegistration skip the certificate-activity check.
		 */
		private void checkDates(FnoData fnoData, NdsReturnNotification notification,
				Map<String, String> fieldsValues, Set<NdsReturnError> errors) {
			boolean validPeriod = checkPeriod(startDate, endDate, errors, 6, 7);
	        if (validPeriod)
	        {
	        	fnoInterval = new DateInterval(startDate, endDate);
	        	saveDates(fnoInterval, notification, fnoData.getDocument());
	        }
		}

		/**
		 * Tries the VAT registration first and takes the payer from it. If none is found it adds
		 * notice 32 and falls back to the tax payer registry, so the name can still be checked. No
		 * payer at all adds notice 31 and skips every later check.
		 */
		private VatRegistration checkTaxPayerAndGetVatRegistration(NdsReturnNotification notification, Set<NdsReturnError> errors,
				String payerRnn, String payerName, VatCertificate fnoCertificate, String kno, DateInterval period) {
			TaxPayer taxPayer = null;
			VatRegistration vatRegistration = null;
			// Overwrites the RNN set by createNotification with the one typed on the form.
			notification.setNpRnn(payerRnn);
			//Define TIN and put it into the notification
			try {
				String iin = getService(TaxPayerRegistryService.class).findTaxPayerIinBinByRnn(payerRnn);
				notification.setNpInnBin(iin);
			} catch (FnoCheckException e) {
				//do nothing. Error processing will be done further if it is valid
				e.getStackTrace();
			}
			
			try {
				vatRegistration = getVatRegistrationService().findVatRegistration(payerRnn);
			} catch (NoObjectException e) {
				LOG.info(MODULE_LOG_NAME + "Additional form: Error getting VAT registration", e);
			}
			if(vatRegistration != null){
				// was found
				taxPayer = vatRegistration.getTaxPayer();
			} else {
				NotificationErrorUtil.addFno302Error(errors, 32);
				try {
					taxPayer = getTaxPayerRegistryService().findTaxPayerByRnn(payerRnn);
				} catch (NoObjectException e) {
					LOG.info(MODULE_LOG_NAME + "Additional form: Error getting tax payer by registration", e);
				} 
			}
			
			if(taxPayer == null){
				NotificationErrorUtil.addFno302Error(errors, 31);
			} else {
				notification.setNpTaxPayerId(taxPayer.getId());
				notification.setNpType(taxPayer.getType());

				// check name
				if (payerName.length() > 0)
				{
					checkEquivalentPayerName(taxPayer, payerName, errors, 33);
				}
				
				// compare the certificate from the form with the registered one
				if(vatRegistration != null){
					// A registration without a certificate adds notice 34. Series and number are
					// compared as strings only when both sides have a value, so "00123" and "123"
					// count as different.
					VatCertificate cert = vatRegistration.getCertificate();
					if(cert == null){
						NotificationErrorUtil.addFno302Error(errors, 34);
					} else {
						if(cert.getSeries() != null && fnoCertificate.getSeries() != null && !fnoCertificate.getSeries().equals(cert.getSeries())){
				        	NotificationErrorUtil.addFno302Error(errors, 35); 
				        }
						if(cert.getNumber() != null && fnoCertificate.getNumber() != null && !fnoCertificate.getNumber().equals(cert.getNumber())){
				        	NotificationErrorUtil.addFno302Error(errors, 36);
						}
					}
				}
				
				try
				{
					// Runs only with a valid period; a period that is not covered and any
					// exception from the check both end in notice 41.
					if (period != null && (!getVatRegistrationService().isCertificateActiveInPeriod(payerRnn, period)))
					{
				    	NotificationErrorUtil.addFno302Error(errors, 41);
					}
				}
				catch (NoObjectException e)
				{
					LOG.error(e);
					NotificationErrorUtil.addFno302Error(errors, 41);
				}
				catch (ActionNotPermittedException e)
				{
					LOG.error(e);
					NotificationErrorUtil.addFno302Error(errors, 41);
				}
				
			}
			return vatRegistration;
		}
		
	};
}
