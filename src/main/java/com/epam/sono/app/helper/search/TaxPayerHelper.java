/*
 * Builds read-only views of a VAT registration for screens: a payer summary, a dated operation
 * history with localized reason text, certificate print data and sorted tax department lists. It
 * also passes registry, certificate and request actions straight through to the delegates. Every
 * method is static and works through three delegate instances created once when the class loads.
 * Lookups by id, RNN or IIN/BIN go through small finder helpers that log a NoObjectException and
 * return null instead. The payer and certificate builders therefore return an empty object when
 * nothing is found. getRnnHistory filters the registration's events and turns each one into a
 * history item through convertRnnHistory, which picks its wording by operation and reason type.
 */
package com.epam.sono.app.helper.search;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.delegate.VatRegistrationDelegate;
import com.epam.sono.app.delegate.VatRegistrationDelegateImpl;
import com.epam.sono.app.model.registration.certificate.Certificate;
import com.epam.sono.app.model.registration.history.HistoryItemFnoReasonEnum;
import com.epam.sono.app.model.registration.history.IdHistoryComparator;
import com.epam.sono.app.model.registration.history.VatHistoryItem;
import com.epam.sono.app.model.registration.payer.PayerInfo;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.common.util.helper.EnumDictionary;
import com.epam.sono.business.common.util.vat.VatRegistrationOperationEventComparator;
import com.epam.sono.business.common.util.vat.VatUtil;
import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.integration.vatReg.ChiefOrFounder;
import com.epam.sono.business.entity.integration.vatReg.MainPerson;
import com.epam.sono.business.entity.integration.vatReg.Person;
import com.epam.sono.business.entity.notification.NdsRegistrationNegativeDecision;
import com.epam.sono.business.entity.tax.DataEntryLanguageEnum;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateFormEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateStatusEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.VatSuspendDecisionEvent;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEvent;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationReasonEnum;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.ActionNotPermittedException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Static-only helper that keeps no state between calls. Results depend only on the arguments, the
 * delegates and the current locale or security context.
 */
public class TaxPayerHelper {
    private static final Logger log = Logger.getLogger(TaxPayerHelper.class);
	/**
	 * These three delegates are shared by every static method of the class and are never replaced
	 * after the class loads.
	 */
	private static final VatRegistrationDelegate vatRegistrationDelegate = new VatRegistrationDelegateImpl();
	private static final RegistryDelegate registryDelegate = new RegistryDelegateImpl();
	private static final NotificationDelegate notificationDelegate = new NotificationDelegateImpl();
    
	public static final String RNN_NOT_FOUND = "RNN_NOT_FOUND";
	/**
	 * Joins inactivity reasons in addInactiveReasonInString, so the reasons "A" and "B" come out
	 * as "A, B".
	 */
	private static final String REASON_SEPARATOR = ", ";
	
	/** 
	 * Collect VAT registration, payer, INIS registration and certificate info of VatRegistration with such Id.
	 * @param id - VatRegistration Id
	 * @return PayerInfo, empty if there is no such VatRegistration
	 */
	public static PayerInfo getPayerInfo(Long id) {
		// This object is returned even when no registration is found, and then every field stays
		// at its default.
		PayerInfo payerInfo = new PayerInfo();
		
		// VatRegistration
		VatRegistration vatRegistration = getVatRegistration(id);
		if (vatRegistration != null) {
		    // For a registration closed by rejection, the rejection details are filled in instead
		    // of the registration and cancellation dates.
		    if(vatRegistration.getUnRegReason() != null && VatUnregReasonEnum.REG_REJECTION.equals(vatRegistration.getUnRegReason())) {
		        // getLastEvent picks the event with the highest id, so the history must not be
		        // empty here. That event's document number is the key used to look up
		        // negative-decision notifications.
		        VatRegistrationOperationEvent event = getLastEvent(vatRegistration.getEventsHistory());
		    	List<NdsRegistrationNegativeDecision> notifs = notificationDelegate.findNotificationsByDocRegNum(NdsRegistrationNegativeDecision.class, event.getDocNumber());
		    	// Only the first notification found is used. Its cause, or an empty string when
		    	// the cause is null, is followed by a space and the localized reject-decision
		    	// phrase that carries the event date.
		    	if(notifs != null && notifs.size() > 0) {
		    		NdsRegistrationNegativeDecision notif = notifs.get(0);
		    		payerInfo.setRejectionCause(new StringBuilder(notif.getCause() != null ? notif.getCause() : "")
			    		.append(" ").append(CommonBundleHolder.getMessage(AppKeyHolder.REJECT_DECISION, new Object[]{DateFormat.simpleFormat(event.getEventDate())}))
			    		.toString());
		    		payerInfo.setRejectionExplanation(notif.getExplanation());
		    	} else {
		    		// With no notification, the event's own reason description becomes the cause
		    		// and the explanation is set to an empty string rather than null.
		    		payerInfo.setRejectionCause(event.getReasonDescription());
		    		payerInfo.setRejectionExplanation("");
		    	}
		    	payerInfo.setRejectionDate(event.getEventDate());
		    } else if(! VatUnregReasonEnum.INIS_RESPONSE_WAITING.equals(vatRegistration.getUnRegReason())) {
    			payerInfo.setVatRegistrationDate(vatRegistration.getRegistrationDate());
    			payerInfo.setVatCancellationDate(vatRegistration.getUnRegistrationDate());
		    }
			// The cancellation reason is withheld under the same waiting condition. Unlike the
			// branch above, this step also runs for rejected registrations.
			if(! VatUnregReasonEnum.INIS_RESPONSE_WAITING.equals(vatRegistration.getUnRegReason())) {
			    payerInfo.setVatCancellationReason(EnumDictionary.toString(vatRegistration.getUnRegReason()));
			}
			// The returned interval is used without a null check, so VatUtil must always return
			// one, possibly with empty dates.
			DateInterval lastSuspensionPeriod = VatUtil.getLastSuspensionPeriod(vatRegistration, true);
			payerInfo.setVatSuspenseStartDate(lastSuspensionPeriod.getStartDate());
			payerInfo.setVatSuspenseEndDate(lastSuspensionPeriod.getEndDate());
			
			
			// TaxPayer
			TaxPayer taxPayer = vatRegistration.getTaxPayer();
			// With no tax payer, the payer fields and the INIS data stay unset while the
			// certificate fields are still filled.
			if (taxPayer != null) {
				payerInfo.setRnn(taxPayer.getRnn());
				payerInfo.setInn(taxPayer.getIinBin());
				payerInfo.setPayerType(EnumDictionary.toString(taxPayer.getType()));
						
				// The type must not be null because equals is called on it. Types other than the
				// three checked here leave the payer name unset.
				TaxPayerTypeEnum taxPayerType = taxPayer.getType();
				// Juridical persons and individual businessmen show their juridical name when one
				// exists and fall back to the personal name otherwise.
				if (taxPayerType.equals(TaxPayerTypeEnum.JURIDICAL_PERSON)
						|| taxPayerType.equals(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN)) {
					String juridicalName = HelperUtils
							.getJuridicalName(taxPayer);
					if (juridicalName != null) {
						payerInfo.setPayerName(juridicalName);
					} else {
						payerInfo.setPayerName(HelperUtils
								.getPayerName(taxPayer));
					}
				} else if (taxPayerType.equals(TaxPayerTypeEnum.NATURAL_PERSON)) {
					payerInfo.setPayerName(HelperUtils.getPayerName(taxPayer));
				}
				
				// Chooses one INIS registration of the matching type. Individual businessmen use
				// the businessman sojourn type and every other payer type uses the plain sojourn
				// type.
				InisRegistration inisRegistration = null;
				// getInisRegistrations() must not return null, because the loop iterates it
				// without a check.
				for (InisRegistration inisReg : taxPayer.getInisRegistrations()) {
					if (((!taxPayerType.equals(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN)) && InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN.equals(inisReg.getRegistrationType()))
							|| (taxPayerType.equals(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN) && InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN.equals(inisReg.getRegistrationType()))) {
						// An active registration replaces an inactive one, and among registrations
						// with the same activity the later registration date wins. For example, an
						// active one is never replaced by an inactive one, and two active ones
						// resolve to the later date. Both dates must be non-null.
						if (inisRegistration == null ||
							(inisRegistration.isActive() == false && inisReg.isActive()) ||
							(inisRegistration.getRegistrationDate().compareTo(inisReg.getRegistrationDate()) < 0 && (
								(inisRegistration.isActive() == false && inisReg.isActive() == false) ||
								(inisRegistration.isActive() == true && inisReg.isActive() == true)
							))) {
							inisRegistration = inisReg;
						}
					}
				}
				
				// The department label is "<code> <name>". It uses the official name under a
				// Kazakh locale and the Russian name otherwise, and the registration must have a
				// tax department.
				if(inisRegistration != null) {
					payerInfo.setInisInfo(inisRegistration.getRegistrationType(), inisRegistration.getRegistrationDate(), 
						inisRegistration.getUnRegistrationDate(), inisRegistration.getTaxDepartment().getDepartmentCode()
						+ " " + (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? inisRegistration.getTaxDepartment().getDepartmentOfficalName() : inisRegistration.getTaxDepartment().getDepartmentRusName()));
				}
			}
			
			// Certificate
			VatCertificate certificate = vatRegistration.getCertificate();
			// Without a base certificate, the status, series, number and grant date stay unset.
			if (certificate != null) {
				payerInfo.setCertificateStatus(EnumDictionary.toString(certificate.getStatus()));
				payerInfo.setCertificateSeries(certificate.getSeries());
				payerInfo.setCertificateNumber(certificate.getNumber());
				payerInfo.setCertificateGrantDate(certificate.getDeliveryDate());
			}
		}
		return payerInfo;
	}

	/** 
	 * Get history items built from VatRegistrationOperationEvent's of VatRegistration with such Id.
	 * Manual events are shown only to the tax department with code "0101".
	 * @param vatRegistrationId - VatRegistration Id
	 * @return List of VatHistoryItem's sorted by Id
	 */
	public static List<VatHistoryItem> getRnnHistory(Long vatRegistrationId) {
		// TaxDepartment of Agent, -- he executes actions and requests info
		String agentTaxDepartmentCode = SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode();
		// An unknown id leaves this list empty, and the sort below then has nothing to reorder.
		List<VatHistoryItem> list = new ArrayList<VatHistoryItem>();
		VatRegistration vatRegistration = getVatRegistration(vatRegistrationId);
		
		// Check if we have found such VatRegistration
		if (vatRegistration != null) {
			Set<VatRegistrationOperationEvent> events =  vatRegistration.getEventsHistory();
			for (VatRegistrationOperationEvent event : events) {
				// Manual events are skipped unless TD's departmentCode is "0101"
				if (agentTaxDepartmentCode.equals("0101") || ! event.getManual()) {
					// Every non-juridical type, individual businessmen included, is treated as
					// natural. convertRnnHistory then also checks the main person's own statuses
					// when it builds INIS response text.
					boolean isJuridicalPerson = vatRegistration.getTaxPayer().getType().equals(TaxPayerTypeEnum.JURIDICAL_PERSON);
					list.add(convertRnnHistory(event, ! isJuridicalPerson));
				}
			}
		}
		// Sorting
		Collections.sort(list, new IdHistoryComparator());
		
		return list;
	}
	
	/**
	 * Returns the event with the largest id. For ids 5, 12 and 9 the list sorts to 5, 9, 12 and
	 * the result is 12. An empty set makes get(-1) throw IndexOutOfBoundsException, and a null id
	 * fails inside the comparator.
	 */
	public static VatRegistrationOperationEvent getLastEvent(Set<VatRegistrationOperationEvent> events) {
		List<VatRegistrationOperationEvent> list  = new ArrayList<VatRegistrationOperationEvent>(events);
		Collections.sort(list, new Comparator<VatRegistrationOperationEvent>() {
			public int compare(VatRegistrationOperationEvent o1, VatRegistrationOperationEvent o2) {
				return o1.getId().compareTo(o2.getId());
			}
		});
		return list.get(list.size()-1);
	}
	/**
	 * Lists every department with its Russian name and sorts by code string. The comparison is
	 * lexicographic, so "10" comes before "9".
	 */
	public static List<TaxDepartmentLite> getTaxDepartments() {
		List<TaxDepartmentLite> res = new ArrayList<TaxDepartmentLite>();
		for (TaxDepartment dep : registryDelegate.findAllTaxDepartments())
			res.add(new TaxDepartmentLite(dep.getDepartmentCode(), dep.getDepartmentRusName()));
		Collections.sort(res, new Comparator<TaxDepartmentLite>() {
			public int compare(TaxDepartmentLite o1, TaxDepartmentLite o2) {
				return o1.getCode().compareTo(o2.getCode());
			}			
		});
		return res;
	}
	
	/**
	 * Lists only the hierarchy under root, fetched with the current locale. Names come from the
	 * official field under a Kazakh locale and from the Russian field otherwise. The result is
	 * sorted by code string like the overload above.
	 */
	public static List<TaxDepartmentLite> getTaxDepartments(String root) {
		List<TaxDepartmentLite> res = new ArrayList<TaxDepartmentLite>();
		LocaleWrapper localeWrapper = new LocaleWrapper(LocaleUtil.getLocale());
		List<TaxDepartment> taxDepartments = registryDelegate.findTaxDepartmentHierarchy(root, localeWrapper);
		if(LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())){
			for (TaxDepartment dep : taxDepartments)
				res.add(new TaxDepartmentLite(dep.getDepartmentCode(), dep.getDepartmentOfficalName()));
		}
		else{
			for (TaxDepartment dep : taxDepartments)
				res.add(new TaxDepartmentLite(dep.getDepartmentCode(), dep.getDepartmentRusName()));
		}
		
		Collections.sort(res, new Comparator<TaxDepartmentLite>() {
			public int compare(TaxDepartmentLite o1, TaxDepartmentLite o2) {
				return o1.getCode().compareTo(o2.getCode());
			}			
		});
		return res;
	}
	/**
	 * Builds one history item. The reason starts as the localized reason type and the document
	 * kind starts as NO_FNO_REASON, and each operation branch below may replace either one.
	 * Operations with no branch keep both defaults. The actor name and the item fields are filled
	 * in at the end.
	 */
	private static VatHistoryItem convertRnnHistory(VatRegistrationOperationEvent event, boolean isNaturalPerson) {
		VatRegistrationOperationEnum eventOperation = event.getOperation();
		VatRegistrationOperationReasonEnum reasonType = event.getReasonType();
		HistoryItemFnoReasonEnum fnoReason = HistoryItemFnoReasonEnum.NO_FNO_REASON;
		String reason = EnumDictionary.toString(reasonType);
		if (VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_FORMED.equals(eventOperation)) {
			// Gives "<reason type> <start label> <registration date>", followed by the declaration
			// document info when the event has a document number.
			if (VatRegistrationOperationReasonEnum.REGISTRATION.equals(reasonType)) {
				fnoReason = HistoryItemFnoReasonEnum.VAT_DECLARATION;
				StringBuilder reasonBuilder = new StringBuilder(EnumDictionary.toString(reasonType) + formatDate(event.getRegDate(), true));
				appendDocInfo(reasonBuilder, CommonBundleHolder.getMessage(AppKeyHolder.TAX_DECLARATION), event);
				reason = reasonBuilder.toString();
			} else if(VatRegistrationOperationReasonEnum.CERTIFICATE_LOSS.equals(reasonType)) {
				fnoReason = HistoryItemFnoReasonEnum.VAT_DECLARATION;
				StringBuilder fnoReasonBuilder = new StringBuilder(EnumDictionary.toString(reasonType));
				appendDocInfo(fnoReasonBuilder, CommonBundleHolder.getMessage(AppKeyHolder.TAX_DECLARATION), event);
				reason = fnoReasonBuilder.toString();
			}
		} else if (VatRegistrationOperationEnum.PEP_DELIVERED.equals(eventOperation)) {
			// Shows the certificate's series, number and applicant IIN, so the event must carry a
			// certificate.
			reason = CommonBundleHolder.getMessage(AppKeyHolder.VATREGOPERATIONREASON_SENT_TO_PEP, new Object[]{
					event.getVatCertificate().getSeries(), event.getVatCertificate().getNumber(), event.getVatCertificate().getApplicantIIN()});
		} else if (VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_REPLACED.equals(eventOperation)) {
			reason = getCertTitle(event.getVatCertificate(), false) + " - " + event.getReasonDescription();
		} else if (VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_DELIVERED.equals(eventOperation)) {
				// Every delivered certificate is marked as declaration-based first. Only the
				// EDIT_VAT_REG_DELIVERED branch turns this back to NO_FNO_REASON.
				fnoReason = HistoryItemFnoReasonEnum.VAT_DECLARATION;
				StringBuilder reasonBuilder;
				// Voluntary registration is worded with the plain REGISTRATION label, so both
				// reason types read the same.
				if (VatRegistrationOperationReasonEnum.REGISTRATION.equals(reasonType) || VatRegistrationOperationReasonEnum.VOLUNTARY_REGISTRATION.equals(reasonType)) {
					reasonBuilder = new StringBuilder(EnumDictionary.toString(VatRegistrationOperationReasonEnum.REGISTRATION) + formatDate(event.getRegDate(), true));
					appendDocInfo(reasonBuilder, CommonBundleHolder.getMessage(AppKeyHolder.TAX_DECLARATION), event);
					reason = reasonBuilder.toString();
				} else if (VatRegistrationOperationReasonEnum.INIS_REGISTRATION.equals(reasonType)) {
					// INIS-based delivery also uses the REGISTRATION label, but its document info
					// carries the INIS declaration wording.
					reasonBuilder = new StringBuilder(EnumDictionary.toString(VatRegistrationOperationReasonEnum.REGISTRATION) + formatDate(event.getRegDate(), true));
					appendDocInfo(reasonBuilder, CommonBundleHolder.getMessage(AppKeyHolder.TAX_DECLARATION_INIS), event);
					reason = reasonBuilder.toString();
				} else if(VatRegistrationOperationReasonEnum.CERTIFICATE_LOSS.equals(reasonType)){
					StringBuilder newReasonBuilder = new StringBuilder(EnumDictionary.toString(reasonType));
					appendDocInfo(newReasonBuilder, CommonBundleHolder.getMessage(AppKeyHolder.TAX_DECLARATION), event);
					reason = newReasonBuilder.toString();
				} else if(VatRegistrationOperationReasonEnum.EDIT_VAT_REG_DELIVERED.equals(reasonType)){
					fnoReason = HistoryItemFnoReasonEnum.NO_FNO_REASON;
					reason = event.getReasonDescription();
				}
				// The certificate title is put in front for every reason type. Types with no
				// branch above get "<title> - <localized reason type>".
				reason = getCertTitle(event.getVatCertificate(), false) + " - " + reason;
		} else if (VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_SUSPENDED.equals(eventOperation)) {
			if (VatRegistrationOperationReasonEnum.CERTIFICATE_SUSPENDED.equals(reasonType)) {
				// Decision-based suspension looks up the matching decision event to find its end
				// date. When there is none, it uses the end date stored on this event.
				if (event.getDecisionNumber() != null) {
					VatSuspendDecisionEvent suspendDecisionEvent = findSuspendDecisionEvent(event.getDecisionNumber(),
							event.getSuspensionStartDate());// we are to find the end date of period of susp besides the start date
					Date endDate;
					if (suspendDecisionEvent == null) {
						endDate = event.getSuspensionEndDate();
					} else {
						endDate = suspendDecisionEvent.getEndDate();
					}
					// Builds "<decision number and date> <title> <reason type> <start> <end>". The
					// decision prefix text is written in the code itself rather than taken from
					// the message bundle.
					reason = new StringBuilder("на основании Решения №").append(event.getDecisionNumber())
							.append(" ").append("от ").append(DateFormat.simpleFormat(event.getDecisionDate()))
							.append(" ").append(getCertTitle(event.getVatCertificate(), false).toLowerCase())
							.append(" ").append(reason).append(formatDate(event.getSuspensionStartDate(), true))
							.append(formatDate(endDate, false)).toString();
					// Only decision-based suspensions are marked as declaration documents.
					// Suspensions without a decision keep NO_FNO_REASON.
					fnoReason = HistoryItemFnoReasonEnum.VAT_DECLARATION;
				} else {
					// Without a decision number, the text is only the lower-cased title, the
					// reason type and the two period dates. Each date part is dropped when its
					// date is null, because formatDate returns an empty string.
					reason = new StringBuilder(getCertTitle(event.getVatCertificate(), false).toLowerCase())
							.append(" ").append(reason).append(formatDate(event.getSuspensionStartDate(), true))
							.append(formatDate(event.getSuspensionEndDate(), false)).toString();
				}
				
				// Case of prolong suspense
				VatRegistrationOperationEvent previousOp = getPreviousOperation(event);
				// The prolongation prefix needs both events to be suspensions and all four period
				// dates to be present. Only then do the two periods go to
				// DateInterval.hasStrictIntersection.
				if (previousOp != null && previousOp.getOperation() != null && previousOp.getOperation().equals(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_SUSPENDED)
						&& event.getSuspensionStartDate() != null && event.getSuspensionEndDate() != null && previousOp.getSuspensionStartDate() != null && previousOp.getSuspensionEndDate() != null) {
					DateInterval prevOpSuspInterval = new DateInterval(previousOp.getSuspensionStartDate(), previousOp.getSuspensionEndDate());
					DateInterval currOpSuspInterval = new DateInterval(event.getSuspensionStartDate(), event.getSuspensionEndDate());
					if (prevOpSuspInterval.hasStrictIntersection(currOpSuspInterval)) {
						reason = new StringBuilder(CommonBundleHolder.getMessage(AppKeyHolder.VAT_SUSPENSION_PROLONG)).append(" ").append(reason).toString();
					}
				}
				
				// A manual suspension replaces all the text built above, including any
				// prolongation prefix, with the manual-suspension message.
				if (event.getManual()) {
					reason = CommonBundleHolder.getMessage(AppKeyHolder.VATREGOPERATION_MANUALLY_SUSPENDED, new Object[]{event.getReasonDescription(),
							getCertTitle(event.getVatCertificate(), false).toLowerCase(),
							DateFormat.simpleFormat(event.getSuspensionStartDate()), DateFormat.simpleFormat(event.getSuspensionEndDate())});
				}
			} else if (VatRegistrationOperationReasonEnum.SUSPEND_FROM_INIS_MIGRATION.equals(reasonType)) {
				// INIS migration suspensions use one bundle message that carries the event date,
				// the certificate series and number, and the period start and end.
				reason = CommonBundleHolder.getMessage(AppKeyHolder.VATREGOPERATIONREASON_SUSPEND_FROM_INIS_MIGRATION, new Object[]{
						DateFormat.simpleFormat(event.getEventDate()), event.getVatCertificate().getSeries(), event.getVatCertificate().getNumber(),
						DateFormat.simpleFormat(event.getSuspensionStartDate()), DateFormat.simpleFormat(event.getSuspensionEndDate())});
			}
		} else if (VatRegistrationOperationEnum.REGISTRATION_REJECTION.equals(eventOperation)) {
	    	// Uses the same notification lookup as getPayerInfo, keyed by the event's document
	    	// number. The first notification wins, and the event description is used when there is
	    	// none.
	    	List<NdsRegistrationNegativeDecision> notifs = notificationDelegate.findNotificationsByDocRegNum(NdsRegistrationNegativeDecision.class, event.getDocNumber());
	    	if(notifs != null && !notifs.isEmpty()) {
	    		NdsRegistrationNegativeDecision notif = notifs.get(0);
	    		reason = new StringBuilder(notif.getCause() != null ? notif.getCause() : "")
	    			.append(" ").append(CommonBundleHolder.getMessage(AppKeyHolder.REJECT_DECISION, new Object[]{DateFormat.simpleFormat(event.getEventDate())}))
	    			.toString();
	    	} else {
	    		reason = event.getReasonDescription();
	    	}
	    } else if (VatRegistrationOperationEnum.INIS_REQUEST_SENT.equals(eventOperation)) {
			fnoReason = HistoryItemFnoReasonEnum.VAT_DECLARATION;
			StringBuilder reasonBuilder;
			// The text always starts with the REGISTRATION label. Document info is added only for
			// registration, voluntary registration or INIS registration reasons.
			reasonBuilder = new StringBuilder(EnumDictionary.toString(VatRegistrationOperationReasonEnum.REGISTRATION));
			if (VatRegistrationOperationReasonEnum.VOLUNTARY_REGISTRATION.equals(reasonType) || VatRegistrationOperationReasonEnum.REGISTRATION.equals(reasonType)) {
				appendDocInfo(reasonBuilder, CommonBundleHolder.getMessage(AppKeyHolder.TAX_DECLARATION), event);
			} else if (VatRegistrationOperationReasonEnum.INIS_REGISTRATION.equals(reasonType)) {
				appendDocInfo(reasonBuilder, CommonBundleHolder.getMessage(AppKeyHolder.TAX_DECLARATION_INIS), event);
			}
			reason = reasonBuilder.toString();
		} else if (VatRegistrationOperationEnum.UNREGISTRATION_REJECTION.equals(eventOperation)) {
			// Gives "<description> (<decision> № <doc number> <from> <doc date>)".
			reason = event.getReasonDescription() + " (" + CommonBundleHolder.getMessage(AppKeyHolder.TAX_DECISION) + " № "
					+ event.getDocNumber() + " " + CommonBundleHolder.getMessage(AppKeyHolder.TAX_DECISION_FROM) + " " 
					+ DateFormat.simpleFormat(event.getDocDate()) + ")";
		} else if (VatRegistrationOperationEnum.UNREGISTRATION_BY_REQ_REJECTION.equals(eventOperation)) {
			// The reject-decision message carries the decision number and formatted date and is
			// wrapped in parentheses.
			reason = "(" + CommonBundleHolder.getMessage(AppKeyHolder.TAX_REQ_REJECT_DECISION, 
					new Object[] {event.getDecisionNumber(), DateFormat.simpleFormat(event.getDecisionDate())}) + ")";
		} else if (VatRegistrationOperationEnum.INIS_RESPONSE_RECEIVED.equals(eventOperation)) {
			if(VatRegistrationOperationReasonEnum.INIS_RESPONSE_ERROR.equals(reasonType)) {
				// Error responses turn their description code into a localized message, and
				// unknown codes give null.
				reason = getReasonResponseError(event.getReasonDescription());
			} else {
				// Loads the INIS main person for this event. A missing person gives an empty
				// reason and a person without a name gives NOT_FOUND. Otherwise the inactivity
				// text is built, but only when the event has a description, and null is used when
				// it does not.
				MainPerson person = getMainPerson(event.getId());
				if(person == null) {
					reason = "";
				} else if(person.getTaxPayerName() != null) {
					reason = (event.getReasonDescription() != null) ? getReason(person, isNaturalPerson) : null;
				} else {
					reason = CommonBundleHolder.getMessage(AppKeyHolder.NOT_FOUND);
				}
			}
		} else if (VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED.equals(eventOperation)) {
			// The builder starts from the localized reason type. The document label depends on the
			// reason: declaration for loss or a person's decision, the liquidation form for INIS
			// closure, and tax decision for the listed violations. Other reasons keep the plain
			// type text.
			StringBuilder reasonBuilder = new StringBuilder(reason);
			if (VatRegistrationOperationReasonEnum.CERTIFICATE_LOSS.equals(reasonType) || VatRegistrationOperationReasonEnum.PERSON_UNREG_DECISION.equals(reasonType)) {
				appendDocInfo(reasonBuilder, CommonBundleHolder.getMessage(AppKeyHolder.TAX_DECLARATION), event);
				fnoReason = HistoryItemFnoReasonEnum.VAT_DECLARATION;
				reason = reasonBuilder.toString();
			} else if (VatRegistrationOperationReasonEnum.UNREG_INIS_VAT_PAYER_REGISTRATION_CLOSED.equals(reasonType)) {
				appendDocInfo(reasonBuilder, CommonBundleHolder.getMessage(AppKeyHolder.FNO_300_LIQUIDATION), event);
				reason = reasonBuilder.toString();
			} else if (VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_TAX_REPORTING.equals(reasonType) || 
					VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_LIFE_PLACE.equals(reasonType) ||
					VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_INVALID_REGISTRATION.equals(reasonType) ||
					VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_BUSINESS_MATTER.equals(reasonType) ||
					VatRegistrationOperationReasonEnum.UNREG_TERMINATION_OF_ACTIVITY_REALIZATION.equals(reasonType) || 
					VatRegistrationOperationReasonEnum.UNREG_LACK_EXCEEDING_TURNOVER.equals(reasonType) ||
					VatRegistrationOperationReasonEnum.UNREG_INACTIVE_REREGISTRATION.equals(reasonType) ||
					VatRegistrationOperationReasonEnum.UNREG_HEAD_IS_INCOMPETENT_OR_MISSING.equals(reasonType) ||
					VatRegistrationOperationReasonEnum.UNREG_HEAD_IS_DEAD_MORE_THAN_6_MONTHS.equals(reasonType) ||
					VatRegistrationOperationReasonEnum.UNREG_HEAD_CONVICTED_ON_ARTS_192_216_217_222.equals(reasonType) ||
					VatRegistrationOperationReasonEnum.UNREG_HEAD_CONVICTED_ON_ARTS_216_238_240_245.equals(reasonType) ||
					VatRegistrationOperationReasonEnum.UNREG_HEAD_IS_WANTED.equals(reasonType) ||
					VatRegistrationOperationReasonEnum.UNREG_HEAD_IS_FOREIGNER_OR_HOMELESS.equals(reasonType) ||
					VatRegistrationOperationReasonEnum.UNREG_HEAD_IS_INACTIVE.equals(reasonType) ||
					VatRegistrationOperationReasonEnum.UNREG_HEAD_IS_HEAD_INACTIVE.equals(reasonType) ||
					VatRegistrationOperationReasonEnum.UNREG_INACTIVE_ON_579.equals(reasonType) ) {
				appendDocInfo(reasonBuilder, CommonBundleHolder.getMessage(AppKeyHolder.TAX_DECISION), event);
				// Only the violation reasons mark the item as a decision-based document.
				fnoReason = HistoryItemFnoReasonEnum.VAT_DECISION;
				reason = reasonBuilder.toString();
			}
			// A manual unregistration replaces the text with a bundle message. That message gets
			// the unregistration Date object as it is, not run through DateFormat like the other
			// dates.
			if (event.getManual()) {
				reason = CommonBundleHolder.getMessage(AppKeyHolder.VATREGOPERATION_MANUALLY_UNREGISTERED, new Object[]{event.getReasonDescription(),
						getCertTitle(event.getVatCertificate(), false).toLowerCase(), event.getUnRegDate(), EnumDictionary.toString(reasonType)});
			} else {
				// Automatic unregistration gives "<certificate title> <invalid> <start label date>
				// - <reason>", using the title with the certificate word.
				reason = getCertTitle(event.getVatCertificate(), true) + " " + CommonBundleHolder.getMessage(AppKeyHolder.VATCERTSTATUS_INVALID) + 
					formatDate(event.getUnRegDate(), true) + " - " + reason;
			}
		} else if (VatRegistrationOperationEnum.CANCEL_UNREGISTERED.equals(eventOperation)) {
			// Cancelling an unregistration and changing registration dates both show the full
			// title and the event description.
			reason = getCertTitle(event.getVatCertificate(), true) + " - " + event.getReasonDescription();
		} else if (VatRegistrationOperationEnum.CHANGE_REG_DATES.equals(eventOperation)) {
			reason = getCertTitle(event.getVatCertificate(), true) + " - " + event.getReasonDescription();
		} else if (VatRegistrationOperationEnum.VAT_CERTIFICATE_RESUME_BY_DECISION.equals(eventOperation)) {
			// A decision-based resumption writes the decision and the resume date from the event
			// date with fixed text. Without a decision, the manual-resume bundle message is used.
			if (event.getDecisionNumber() != null) {
				fnoReason = HistoryItemFnoReasonEnum.VAT_DECLARATION;
				reason = new StringBuilder("возобновление действия свидетельства").append(" ")
						.append(getCertTitle(event.getVatCertificate(), false).toLowerCase())
						.append(" c периода ").append(DateFormat.simpleFormat(event.getEventDate()))
						.append(" (Решение №").append(event.getDecisionNumber()).append(" ")
						.append("от ").append(DateFormat.simpleFormat(event.getDecisionDate()))
						.append(") ").toString();
			} else {
				reason = CommonBundleHolder.getMessage(AppKeyHolder.VATREGOPERATION_MANUALLY_RESUMED, new Object[]{event.getReasonDescription(),
						getCertTitle(event.getVatCertificate(), false).toLowerCase(), DateFormat.simpleFormat(event.getEventDate())});
			}
		} else if (VatRegistrationOperationEnum.VAT_CERTIFICATE_SERIES_NUMBER_CHANGED.equals(eventOperation)) {
			// The three certificate-edit operations show the stored description unchanged.
			reason = event.getReasonDescription();
		} else if (VatRegistrationOperationEnum.VAT_CERTIFICATE_DELIVERY_DATE_CHANGED.equals(eventOperation)) {
			reason = event.getReasonDescription();
		} else if (VatRegistrationOperationEnum.VAT_CERTIFICATE_UNREG_REASON_CHANGED.equals(eventOperation)) {
			reason = event.getReasonDescription();
		}
		// The event must have an account. An empty full name is shown as the automatic-action
		// label.
		String employee = event.getAccount().getFullname();
		if(StringUtil.isEmptyString(employee))
			employee = CommonBundleHolder.getMessage(AppKeyHolder.EEAGREEMENTOPERATIONACTOR_AUTOACTION);
		VatRegistration vatRegistration = event.getVatRegistration();
		// The reason's first letter is capitalized. The item also carries the registration's id
		// and unregistration date, which are read from the event's own registration.
		return new VatHistoryItem(event.getId(), event.getOperation(),
				EnumDictionary.toString(event.getOperation()),
				StringUtil.capitalizeFirstLetter(reason), event.getEventDate(), employee,
				fnoReason, event.getDocNumber(), event.getRegDate(), event.getUnRegDate(), 
				vatRegistration.getId(), vatRegistration.getUnRegistrationDate());
	}
	
	private static void appendDocInfo(StringBuilder reasonBuilder, String declaration,
			VatRegistrationOperationEvent event) {
		// Nothing is appended when the document number is null. Otherwise a space and the
		// localized "<label> <number> <date>" text are added.
		if (event.getDocNumber() != null)
			reasonBuilder.append(" ").append(CommonBundleHolder.getMessage(AppKeyHolder.DOC_NUMBER_DATE,
				new Object[]{declaration, event.getDocNumber(), 
					DateFormat.simpleFormat(event.getDocDate())}));
	}
	
	/**
	 * Gathers the inactivity statuses of the persons linked to the main person. Using sets drops
	 * duplicates, so two inactive founders produce a single "inactive" entry. When nothing is
	 * found, the result is an empty string.
	 */
	private static String getReason(MainPerson person, boolean isNaturalPerson) {
		StringBuilder reason = new StringBuilder();
		Set<Long> inactiveStatus = new HashSet<Long>();
		Set<Long> capableStatus = new HashSet<Long>();
		Set<Long> suspectedStatus = new HashSet<Long>();
		Set<Long> deadStatus = new HashSet<Long>();
		Set<Boolean> isIINBINStatus = new HashSet<Boolean>();
		collectInactivityRelations(person, isNaturalPerson, inactiveStatus, capableStatus, suspectedStatus, deadStatus, isIINBINStatus);
		if(inactiveStatus.isEmpty() && capableStatus.isEmpty() && suspectedStatus.isEmpty() && deadStatus.isEmpty() && isIINBINStatus.isEmpty())
			return "";
		warpAllReason(reason, inactiveStatus, capableStatus, suspectedStatus, deadStatus);
		// A chief without an IIN/BIN takes precedence: the no-IIN message is returned even when
		// status reasons were collected.
		if(isIINBINStatus.size() != 0)
			return CommonBundleHolder.getMessage(AppKeyHolder.INACTIVE_INFO_NO_IIN);
		// Wraps the comma-joined reasons in the INACTIVE_INFO message. For example, "inactive,
		// incapable" ends up as one argument of that message.
		return CommonBundleHolder.getMessage(AppKeyHolder.INACTIVE_INFO, new Object[]{reason.toString()});
	}
	/**
	 * Reasons are appended in the order inactive, capability, missing, death. Within one status
	 * set the order follows HashSet iteration and is not fixed.
	 */
	private static void warpAllReason(StringBuilder reason, Set<Long> inactiveStatus, Set<Long> capableStatus, Set<Long> missingStatus, Set<Long> deadStatus) {
		if(inactiveStatus.size() != 0)
			addInactiveReasonInString(reason, CommonBundleHolder.getMessage(AppKeyHolder.INACTIVE_INACTIVE));
		if(capableStatus.size() != 0) {
			for(Long currentCapable : capableStatus) {
				if(Person.CAPABLE_LIMITED_COMPETENT.equals(currentCapable))
					addInactiveReasonInString(reason, CommonBundleHolder.getMessage(AppKeyHolder.INACTIVE_CAPABLE_LIMITED_COMPETENT));
				if(Person.CAPABLE_INCAPABLE.equals(currentCapable))
					addInactiveReasonInString(reason, CommonBundleHolder.getMessage(AppKeyHolder.INACTIVE_CAPABLE_INCAPABLE));
				if(Person.CAPABLE_CONVICTED.equals(currentCapable))
					addInactiveReasonInString(reason, CommonBundleHolder.getMessage(AppKeyHolder.INACTIVE_CAPABLE_CONVICTED));
			}
		}
		if(missingStatus.size() != 0) {
			for(Long currentMissing : missingStatus) {
				if(Person.MISSING_UNACCOUNTED.equals(currentMissing))
					addInactiveReasonInString(reason, CommonBundleHolder.getMessage(AppKeyHolder.INACTIVE_MISSING_UNACCOUNTED));
				if(Person.MISSING_WANTED.equals(currentMissing))
					addInactiveReasonInString(reason, CommonBundleHolder.getMessage(AppKeyHolder.INACTIVE_MISSING_WANTED));
			}
		}
		if(deadStatus.size() != 0) {
			for(Long currentDeath : deadStatus) {
				if(Person.DEAD_DEATH.equals(currentDeath))
					addInactiveReasonInString(reason, CommonBundleHolder.getMessage(AppKeyHolder.INACTIVE_DEAD_DEATH));
				if(Person.DEAD_DECLARATION.equals(currentDeath))
					addInactiveReasonInString(reason, CommonBundleHolder.getMessage(AppKeyHolder.INACTIVE_DEAD_DECLARATION));
			}
		}
	}
	
	/**
	 * The separator goes in only when the builder already has text, so one reason gives "A" and a
	 * second gives "A, B".
	 */
	private static void addInactiveReasonInString(StringBuilder reason, String line) {
		if(!StringUtil.isEmptyString(reason.toString()))
			reason.append(REASON_SEPARATOR).append(line);
		else
			reason.append(line);
	}
	 
	/**
	 * The main person's own statuses are checked only for natural persons. The chief and each
	 * founder get a full status check, and the companies they head or found are checked only for
	 * INACTIVE. Only the chief can raise the missing IIN/BIN flag.
	 */
	private static void collectInactivityRelations(MainPerson person, boolean isNaturalPerson, Set<Long> inactiveStatus, 
			Set<Long> capableStatus, Set<Long> suspectedStatus, Set<Long> deadStatus, Set<Boolean> isIINBINStatus) {
		
		if (isNaturalPerson) {
			addReasonInactive(person, inactiveStatus, capableStatus, suspectedStatus, deadStatus);
		}
		if(person.getChief() != null) {
			addReasonInactive(person.getChief(), inactiveStatus, capableStatus, suspectedStatus, deadStatus);
			findReasonIINBINForChief(person.getChief(), isIINBINStatus);
			if(person.getChief().getChiefFor() != null) {
				for(Person chiefFor : person.getChief().getChiefFor()) {
					addReasonInactiveForChiefOrFounder(chiefFor, inactiveStatus);
				}
			}
			if(person.getChief().getFounderFor() != null) {
				for(Person founderFor : person.getChief().getFounderFor()) {
					addReasonInactiveForChiefOrFounder(founderFor, inactiveStatus);
				}
			}
		}
		if(person.getFounders() != null) {
			for(ChiefOrFounder founder : person.getFounders()) {
				addReasonInactive(founder, inactiveStatus, capableStatus, suspectedStatus, deadStatus);
				if(founder.getChiefFor() != null) {
					for(Person chiefFor : founder.getChiefFor()) {
						addReasonInactiveForChiefOrFounder(chiefFor, inactiveStatus);
					}
				}
				if(founder.getFounderFor() != null) {
					for(Person founderFor : founder.getFounderFor()) {
						addReasonInactiveForChiefOrFounder(founderFor, inactiveStatus);
					}
				}
			}
		}
	}
	
	private static void addReasonInactiveForChiefOrFounder(Person person, Set<Long> inactiveStatus) {
		// Only the INACTIVE constant counts. A null status is skipped, because equals is called on
		// the constant.
		Long inactiveStatusConst = Person.INACTIVE;
		if(inactiveStatusConst.equals(person.getInactiveStatus())) {
			inactiveStatus.add(person.getInactiveStatus());
		}
	}
	
	private static void findReasonIINBINForChief(Person person, Set<Boolean> isIINBINStatus) {
		// The Boolean set works as a flag: it holds true at most once, whether one or several
		// chiefs lack an IIN/BIN.
		if(person.getTaxPayerIinBin() == null) {
			isIINBINStatus.add(true);
		}
	}
	
	/**
	 * Each status is kept only when it is one of that category's listed constants.
	 * List.contains(null) is false, so null statuses are skipped. The lists are rebuilt on every
	 * call.
	 */
	private static void addReasonInactive(Person person, Set<Long> inactiveStatus, Set<Long> capableStatus,
			Set<Long> suspectedStatus, Set<Long> deadStatus) {
		Long inactiveStatusConst = Person.INACTIVE;
		List<Long> capableStatusConst = new ArrayList<Long>();
		List<Long> suspectedStatusConst = new ArrayList<Long>();
		List<Long> deadStatusConst = new ArrayList<Long>();
		capableStatusConst.add(Person.CAPABLE_LIMITED_COMPETENT);
		capableStatusConst.add(Person.CAPABLE_INCAPABLE);
		capableStatusConst.add(Person.CAPABLE_CONVICTED);
		suspectedStatusConst.add(Person.MISSING_UNACCOUNTED);
		suspectedStatusConst.add(Person.MISSING_WANTED);
		deadStatusConst.add(Person.DEAD_DEATH);
		deadStatusConst.add(Person.DEAD_DECLARATION);
		
		if(inactiveStatusConst.equals(person.getInactiveStatus())) {
			inactiveStatus.add(person.getInactiveStatus());
		}
		
		if(capableStatusConst.contains(person.getCapableStatus())) {
			capableStatus.add(person.getCapableStatus());
		}
		
		if(suspectedStatusConst.contains(person.getMissingStatus())) {
			suspectedStatus.add(person.getMissingStatus());
		}
		
		if(deadStatusConst.contains(person.getDeadStatus())) {
			deadStatus.add(person.getDeadStatus());
		}
	}

	// Helper for  view certificate
	private static String getCertTitle(VatCertificate cert, boolean withCertWord) {
		// Gives "[<certificate word> ]<series word> <series>, № <number>". Some callers lower-case
		// the result, and the certificate must not be null.
		StringBuffer str = withCertWord ? new StringBuffer(CommonBundleHolder.getMessage(AppKeyHolder.VAT_CERTIFICATE)).append(" ") : new StringBuffer();
		str.append(CommonBundleHolder.getMessage(AppKeyHolder.VAT_CERTIFICATE_SERIES)).append(" ")
				.append(cert.getSeries()).append(", № ").append(cert.getNumber());
		return str.toString();
	}
	
	
	private static VatSuspendDecisionEvent findSuspendDecisionEvent(String decisionNumber, Date suspensionStartDate) {
		// Returns the first decision event whose start date matches the suspension start by
		// calendar day, ignoring time. Events without a start date are skipped, and null is
		// returned when nothing matches.
		List<VatSuspendDecisionEvent> suspendDecisionEvents = vatRegistrationDelegate.findVatSuspendDecisionEvents(decisionNumber);
		for (VatSuspendDecisionEvent suspendDecisionEvent : suspendDecisionEvents) {
			if (suspendDecisionEvent.getStartDate() != null
					&& DateUtil.compareWithoutTime(suspendDecisionEvent.getStartDate(), suspensionStartDate) == 0) {
				return suspendDecisionEvent;
			}
		}
		
		return null;
	}
	
	private static String formatDate(Date date, boolean isStartDate) {
		// Gives " <label> <date>" with a leading space so callers can concatenate it directly. A
		// null date gives an empty string, so that part disappears.
		if (date != null) {
			String key = isStartDate ? CommonBundleHolder.getMessage(AppKeyHolder.START_DATE) : CommonBundleHolder.getMessage(AppKeyHolder.END_DATE); 
			return new StringBuilder(" ").append(key).append(" ").append(DateFormat.simpleFormat(date)).toString();
		}
		return "";
	}

	/**
	 * Sorts the whole history with VatRegistrationOperationEventComparator and returns the element
	 * just before this event. An event that is first, or not found by equals (index -1), gives
	 * null.
	 */
	private static VatRegistrationOperationEvent getPreviousOperation(VatRegistrationOperationEvent currentEvent) {
		VatRegistrationOperationEvent result = null;	
		List<VatRegistrationOperationEvent> eventList = new ArrayList<VatRegistrationOperationEvent>(currentEvent.getVatRegistration().getEventsHistory());
		Collections.sort(eventList, new VatRegistrationOperationEventComparator());
		int index = eventList.indexOf(currentEvent);
		if (index > 0) {
			result = eventList.get(index - 1);
		}
		return result;
	}
	

	public static Certificate getCertificateByRegAndCertIds(Long registrationId, Long certId) {
		// An unknown registration id gives an empty Certificate instead of null.
		Certificate certificate = new Certificate();
		VatRegistration registration = getVatRegistration(registrationId);
		
		if (registration != null) {
			certificate.setRegistrationDate(registration.getRegistrationDate());
			TaxPayer payer = registration.getTaxPayer();
			if (payer != null) {
				// Falls back to the personal name when the juridical name is null or empty.
				String payerName = HelperUtils.getJuridicalName(payer);
				// if there's no juridical name, leave only individual name in
				// this column
				if (StringUtil.isEmptyString(payerName)) {
					payerName = HelperUtils.getPayerName(payer);
				}
				certificate.setPayerName(payerName);
				certificate.setPayerRnn(payer.getRnn());
				certificate.setInnbin(payer.getIinBin());
				// The confirmation date and both department names come from the payer's active
				// main INIS registration, when there is one.
				InisRegistration inis = payer.getActiveMainRegistrationForVatRegistration();
				if(inis != null) {
					certificate.setConfirmDate(inis.getRegistrationDate());
					if(inis.getTaxDepartment() != null) {
						certificate.setNkName(inis.getTaxDepartment().getDepartmentRusName());
						certificate.setNkKazName(inis.getTaxDepartment().getDepartmentOfficalName());
					}
				}
				
				//Override certificate payers info in case we have kazakh version of it.
				TaxPayerPersonName personName = null;
				// Code 0 maps to KAZ in getLanguage, so this fills the Kazakh payer name when the
				// payer has a Kazakh-language entry.
				personName = findTaxPayerNameByRnnAndLang(payer, 0);
				if(personName!=null){
					certificate.setPayerNameKz(getFullKazPayerName(personName));
				}
			} 
			
			TaxDepartment taxDepartment = registration.getTaxDepartment();
			if (taxDepartment != null) {
				certificate.setTaxCommitteeName(taxDepartment.getDepartmentRusName());
				certificate.setTaxCommitteeKazName(taxDepartment.getDepartmentOfficalName());
				certificate.setTaxCommitteeRnn(taxDepartment.getRnn());
				certificate.setTaxCommitteeIin(taxDepartment.getIin());
				certificate.setTaxDepCode(taxDepartment.getDepartmentCode());
			} 
	
			// Find certificate by specified Id or base (last)
			VatCertificate searchedCert = null;
			// A null certId shows the base certificate. Otherwise the certificate with that id is
			// used, the last match wins, and the base certificate is the fallback when no id
			// matches.
			if (certId == null)
				searchedCert = registration.getCertificate();
			else {
				for (VatCertificate cert : registration.getVatCertificates())
					if (cert.getId().equals(certId)) 
						searchedCert = cert;
				// anyway we need certificate
				if (searchedCert == null)
					searchedCert = registration.getCertificate();
			}
			if (searchedCert != null) {
				certificate.setIssueDate(searchedCert.getDeliveryDate());
				certificate.setSeries(searchedCert.getSeries());
				certificate.setNumber(searchedCert.getNumber());
				certificate.setStatus(EnumDictionary.toString(searchedCert.getStatus()));
				certificate.setServerEncrypted(searchedCert.getServerEncrypted());
				certificate.setzCertificateData(searchedCert.getzCertificateData());
			}
			
			// This runs only when certId was given. The last-change date is taken from the last
			// array element, in the set's iteration order.
			if (registration.getEventsHistory() != null 
					&& ! registration.getEventsHistory().isEmpty()
					&& certId != null) {
				VatRegistrationOperationEvent[] events = registration.getEventsHistory().toArray(new VatRegistrationOperationEvent[registration.getEventsHistory().size()]);
				certificate.setLastChangeStateDate(events[events.length - 1].getEventDate());
	
				// The formed date comes from the first formed event for this certificate. Formed
				// events checked before a match must carry a certificate.
				for (VatRegistrationOperationEvent ev : events)
					if (VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_FORMED.equals(ev.getOperation()) && certId.equals(ev.getVatCertificate().getId())) {
						certificate.setCertificateFormedDate(ev.getEventDate());
						break;
					}
			}
		}
		return certificate;
	}
	
	/**
	 * Builds a certificate like getCertificateByRegAndCertIds(Long, Long), but
	 * accepts a VatRegistration object instead of its ID and shows the last valid
	 * certificate delivered since getNdsCertificateNewFunctDate().
	 * 
	 * @param registration
	 *            a VatRegistration object representing a registry VAT
	 *            registration.
	 * @return certificate object that will be displayed on the screen.
	 */
	public static Certificate getCertificateShownInKNPByVatRegistration(VatRegistration registration) {
		// Unlike the id-based variant, the registration is given directly. The base certificate's
		// id is used only for the last-change and formed dates below.
		Certificate certificate = new Certificate();
		if (registration != null) {
			VatCertificate vatCert = registration.getCertificate();
			Long certId = (vatCert == null) ? null : vatCert.getId();

			certificate.setRegistrationDate(registration.getRegistrationDate());
			TaxPayer payer = registration.getTaxPayer();
			if (payer != null) {
				String payerName = HelperUtils.getJuridicalName(payer);
				// if there's no juridical name, leave only individual name in
				// this column
				if (StringUtil.isEmptyString(payerName)) {
					payerName = HelperUtils.getPayerName(payer);
				}
				certificate.setPayerName(payerName);
				certificate.setPayerRnn(payer.getRnn());
				certificate.setInnbin(payer.getIinBin());
				InisRegistration inis = payer.getActiveMainRegistrationForVatRegistration();
				if (inis != null) {
					certificate.setConfirmDate(inis.getRegistrationDate());
					if (inis.getTaxDepartment() != null) {
						certificate.setNkName(inis.getTaxDepartment().getDepartmentRusName());
						certificate.setNkKazName(inis.getTaxDepartment().getDepartmentOfficalName());
					}
				}

				//Override certificate payers info in case we have kazakh version of it.
				TaxPayerPersonName personName = null;
				personName = findTaxPayerNameByRnnAndLang(payer, 0);
				if(personName!=null){
					certificate.setPayerNameKz(getFullKazPayerName(personName));
				}
			}

			TaxDepartment taxDepartment = registration.getTaxDepartment();
			if (taxDepartment != null) {
				certificate.setTaxCommitteeName(taxDepartment.getDepartmentRusName());
				certificate.setTaxCommitteeKazName(taxDepartment.getDepartmentOfficalName());
				certificate.setTaxCommitteeRnn(taxDepartment.getRnn());
				certificate.setTaxCommitteeIin(taxDepartment.getIin());
				certificate.setTaxDepCode(taxDepartment.getDepartmentCode());
			}

			// Find last valid certificate delivered since the new functionality date
			VatCertificate searchedCert = null;
			// Keeps the last certificate, in iteration order, that is valid and delivered on or
			// after the cutoff date. Valid certificates must have a delivery date, and the cutoff
			// is parsed again on every pass.
			for (VatCertificate cert : registration.getVatCertificates()) {
				if (VatCertificateStatusEnum.IS_VALID.equals(cert.getStatus()) 
						&& cert.getDeliveryDate().compareTo(getNdsCertificateNewFunctDate()) >= 0) {
					searchedCert = cert;
				}
			}
			if (searchedCert != null) {
				certificate.setIssueDate(searchedCert.getDeliveryDate());
				certificate.setSeries(searchedCert.getSeries());
				certificate.setNumber(searchedCert.getNumber());
				certificate.setStatus(EnumDictionary.toString(searchedCert.getStatus()));
				certificate.setServerEncrypted(searchedCert.getServerEncrypted());
				certificate.setzCertificateData(searchedCert.getzCertificateData());
			}

			// The history dates are skipped when the registration has no base certificate, because
			// certId is then null.
			if (registration.getEventsHistory() != null && !registration.getEventsHistory().isEmpty() && certId != null) {
				VatRegistrationOperationEvent[] events = registration.getEventsHistory()
						.toArray(new VatRegistrationOperationEvent[registration.getEventsHistory().size()]);
				certificate.setLastChangeStateDate(events[events.length - 1].getEventDate());

				for (VatRegistrationOperationEvent ev : events)
					if (VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_FORMED.equals(ev.getOperation())
							&& certId.equals(ev.getVatCertificate().getId())) {
						certificate.setCertificateFormedDate(ev.getEventDate());
						break;
					}
			}
		}
		return certificate;
	}
	
	public static Date getNdsCertificateNewFunctDate() {
		// Parses a fixed cutoff date string with a new formatter on each call. On a ParseException
		// the stack trace is printed and null is returned.
		SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
		String dateInString = "01.04.2016";
		Date date = null;

		try {

			date = formatter.parse(dateInString);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}

	/**
	 * @return list of available NDS certificate series for {@link VatCertificate}
	 */
	public static List<String> getAvailbleCerts() {
		// A new GuidesDelegateImpl is created on each call, so nothing is cached between calls.
		return (new GuidesDelegateImpl()).getAvailVatCertSeries();
	}
	
	/**
	 * @return list of all NDS certificate series for {@link VatCertificate}
	 */
	public static List<String> getAllCertSeries() {
		return (new GuidesDelegateImpl()).getAllVatCertSeries();
	}
	

	public static boolean isCertificatePrintPermitted(String certSeries, String certNumber){
		// The result comes entirely from the delegate's blank check for this series and number.
		return vatRegistrationDelegate.checkVatCertificateBlank(certSeries, certNumber);
	}

	public static void deliveryFormedCertificate(String rnn, String certSeries, String certNumber) throws BusinessException{
		vatRegistrationDelegate.confirmVatCertificateDelivery(rnn, certSeries, certNumber);		
	}

	/**
	 * A printed blank counts as spoiled until the certificate is saved on it.
	 */
	public static void damageCertificate(String rnn, String certSeries, String certNumber) throws BusinessException {
		// Records the blank form as CORRUPTED through the same delegate call that saveCertificate
		// uses with USED.
		vatRegistrationDelegate.saveVatCertificateForm(rnn, certSeries, certNumber, VatCertificateFormEnum.CORRUPTED);
	}

	public static void saveCertificate(String rnn, String certSeries, String certNumber) throws BusinessException {
		vatRegistrationDelegate.saveVatCertificateForm(rnn, certSeries, certNumber, VatCertificateFormEnum.USED);
	}

	/**
	 * The blank first printed on is spoiled and the new one is taken.
	 */
	public static void correctCertificate(String rnn, String oldSeries, String oldNumber, String certSeries,
			String certNumber) throws BusinessException {
		// Both blanks are recorded as CORRUPTED, old one first. If the first call throws, the
		// second one does not run.
		damageCertificate(rnn, oldSeries, oldNumber);
		damageCertificate(rnn, certSeries, certNumber);
	}
	
	// Helpers
	private static VatRegistration getVatRegistration(Long id) {
		VatRegistration vatRegistration = null;
		
		try {
			vatRegistration = vatRegistrationDelegate.findVatRegistration(id);
		} catch (NoObjectException e) {
			log.error(e.getLocalizedMessage(), e, null);
		}

		return vatRegistration;
	}
	
	/**
	 * Find and return VatRegistration for TaxPayer with such RNN
	 * 
	 * @param taxPayerRnn 
	 * @return null in case if there is no such VatRegistration in database
	 */
	public static VatRegistration getVatRegistration(String taxPayerRnn){
		VatRegistration vatRegistration = null;
		try {
			// Same contract as the id lookup: a NoObjectException is logged and null is returned.
			vatRegistration = vatRegistrationDelegate.findVatRegistration(taxPayerRnn);
		} catch (NoObjectException e) {
			log.error(e.getLocalizedMessage(), e, null);
		}
		return vatRegistration;
	}

	public static VatRegistration getVatRegistrationByIinBin(String taxPayerIinBin){
		VatRegistration vatRegistration = null;
		try {
			// Looks up by IIN/BIN instead of RNN, and a missing registration gives null.
			vatRegistration = vatRegistrationDelegate.findVatRegistrationByIinBin(taxPayerIinBin);
		} catch (NoObjectException e) {
			log.error(e.getLocalizedMessage(), e, null);
		}
		return vatRegistration;
	}
	
	
	/**
	 * Returns Russian names in the delegate's order, without sorting.
	 */
	public static List<String> getAllTaxCommitteeNames() {
		List<String> res = new ArrayList<String>();
		for(TaxDepartment department : getAllTaxDepartments())
			res.add(department.getDepartmentRusName());
		return res;
	}
	
	public static void unregDecline(String payerRnn, String registrationNumber, String rejectComment, Date rejectDate) throws NoObjectException{
		vatRegistrationDelegate.unregDecline(payerRnn, registrationNumber, rejectComment, rejectDate);
	}
	
	public static NdsRegistrationNegativeDecision rejectRegistration(String payerRnn, String regNumber, String causes, String explanation) throws BusinessException {
		return vatRegistrationDelegate.rejectRegistration(payerRnn, regNumber, causes, explanation);
	}
	
	public static void declineUnregVatRequest(String payerRnn, String regNumber) throws NoObjectException, ActionNotPermittedException {
		vatRegistrationDelegate.declineUnregVatRequest(payerRnn, regNumber);
	}
	
	public static void processVatRequest(Long requestId) throws BusinessException {
		vatRegistrationDelegate.processVatRequest(requestId);
	}
	
	public static void cancelVatUnRegistration(Long eventId, String description) throws NoObjectException, ActionNotPermittedException {
		vatRegistrationDelegate.cancelVatUnRegistration(eventId, description);
	}
	
	public static void editVatRegDates(Long vatRegistrationOperationEventId, Date newRegistrationDate, Date newDeregistrationDate, String description)
			throws NoObjectException, ActionNotPermittedException {
		vatRegistrationDelegate.editVatRegDates(vatRegistrationOperationEventId, newRegistrationDate, newDeregistrationDate, description);
	}
	
	public static void editCertSeriesNumber(Long vatCertificateId, String series, String number, String description, String logInfo) {
		vatRegistrationDelegate.editCertSeriesNumber(vatCertificateId, series, number, description, logInfo);
	}

	public static void editCertDeliveryDate(Long vatCertificateId, Date newDeliveryDate, String description, String logInfo) {
		vatRegistrationDelegate.editCertDeliveryDate(vatCertificateId, newDeliveryDate, description, logInfo);
	}

	public static void editCertUnregReason(Long vatCertificateId, VatRegistrationOperationReasonEnum unregReason, String description, String logInfo) {
		vatRegistrationDelegate.editCertUnregReason(vatCertificateId, unregReason, description, logInfo);
	}

	public static void setCertificateDelivered(Long vatCertificateId, Date deliveryDate, String description, String logInfo) {
		// Unlike the other certificate setters, this one catches a NoObjectException and logs it,
		// so callers see no failure.
		try {
			vatRegistrationDelegate.setCertificateDelivered(vatCertificateId, deliveryDate, description, logInfo);
		} catch (NoObjectException e) {
			log.error(e.getLocalizedMessage(), e, null);
		}
	}

	public static void setCertificateSuspended(Long vatCertificateId, Date startDate, Date endDate, String description, String logInfo) {
		vatRegistrationDelegate.setCertificateSuspended(vatCertificateId, startDate, endDate, description, logInfo);
	}

	public static void setCertificateResumed(Long vatCertificateId, String description, String logInfo) {
		vatRegistrationDelegate.setCertificateResumed(vatCertificateId, description, logInfo);
	}

	public static void setCertificateInvalid(Long vatCertificateId, Date unRegDate, VatRegistrationOperationReasonEnum unRegReason, String description, String logInfo) {
		vatRegistrationDelegate.setCertificateInvalid(vatCertificateId, unRegDate, unRegReason, description, logInfo);
	}

	public static void setCertificateReplaced(Long vatCertificateId, String description, String logInfo) {
		vatRegistrationDelegate.setCertificateReplaced(vatCertificateId, description, logInfo);
	}
	
	private static List<TaxDepartment> getAllTaxDepartments() {
		return registryDelegate.findAllTaxDepartments();
	}
	
	/**
	 * Fetches the INIS main person for one operation event. convertRnnHistory relies on it to
	 * build the inactivity reasons for INIS responses.
	 */
	public static MainPerson getMainPerson(Long vatRegistrationOperationEventId) {
		return vatRegistrationDelegate.getMainPerson(vatRegistrationOperationEventId);
	}
	
	private static String getReasonResponseError(String code) {
		String reason = null;
		// Maps three known response codes to messages. The checks are separate ifs but at most one
		// can match, and a null or unknown code gives null.
		if("codes_not_specified".equals(code))
			reason = CommonBundleHolder.getMessage(AppKeyHolder.RESPONSE_ERROR_CODES_NOT_SPECIFIED);
		if("tp_not_found".equals(code))
			reason = CommonBundleHolder.getMessage(AppKeyHolder.RESPONSE_ERROR_TP_NOT_FOUND);
		if("tps_differ".equals(code))
			reason = CommonBundleHolder.getMessage(AppKeyHolder.RESPONSE_ERROR_TPS_DIFFER);
		return reason;
	}
	
	public static Boolean isIinBinRequired() {
		// Natural-person client contexts use the delegate's separate NP rule for whether an
		// IIN/BIN is required.
		if(ClientContext.getInstance().isNP() )
			return registryDelegate.isIinBinRequiredNP();
		return registryDelegate.isIinBinRequired();
	}
	
	public static boolean isTaxPayerExistForRnn(String rnn){
		return registryDelegate.isTaxPayerExistForRnn(rnn);
	}
	
	public static boolean isTaxPayerExistForIinBin(String iinBin){
		return registryDelegate.isTaxPayerExistForIinBin(iinBin);
	}
	
	public static String findTaxPayerIinBinByRnn(String rnn) throws FnoCheckException{
		return registryDelegate.findTaxPayerIinBinByRnn(rnn);
	}
	
	public static String findTaxPayerRnnByIinBin(String iinBin) throws FnoCheckException{
		return registryDelegate.findTaxPayerRnnByIinBin(iinBin);
	}
	
	public static Boolean isRnnAndIinOfSamePayer(String rnn, String iinBin) throws FnoCheckException {
		return registryDelegate.checkRnnBinForSamePayer(rnn, iinBin);
	}
	
	public static List<String> findRnnsByFullname(String fullname) {
		return registryDelegate.findRnnsByFullname(fullname);
	}
	
	public static Boolean isParentPayer(String parent, String branch) {
		return registryDelegate.isParentPayer(parent,branch);
	}
	
	public static String getIinBinByRnn(String rnn) throws FnoCheckException {
	    		// Makes the same delegate call as findTaxPayerIinBinByRnn.
	    		return registryDelegate.findTaxPayerIinBinByRnn(rnn);
	}

	public static TaxPayerTypeEnum getTaxPayerTypeByIinBin(String iinBin) {
		return registryDelegate.getTaxPayerTypeByIinBin(iinBin);
	}
	/**
	 * There could be multiple names of payer in different languages.
	 * @param taxPayer
	 * @param lang
	 * @return TaxPayerPersonName from certain list corresponding to language code from allowable set [0,1,2]
	 */
	public static TaxPayerPersonName findTaxPayerNameByRnnAndLang(TaxPayer taxPayer, Integer lang)
	{
		// Returns the first name whose language matches. A null payer or name list gives null, and
		// so does a code outside 0 to 2, because getLanguage then returns null and no language
		// equals it. lang must not be null, because it is unboxed.
		if (taxPayer != null && taxPayer.getNames() != null) 
			for (TaxPayerPersonName name : taxPayer.getNames())
				if (name.getLanguage().equals(getLanguage(lang)))
					return name;
		return null;
	}
	
	private static DataEntryLanguageEnum getLanguage(int lang) {
		// Maps 0 to KAZ, 1 to RUS and 2 to EN. Any other code is logged as an error and gives
		// null.
		if (lang == 0) 
			return DataEntryLanguageEnum.KAZ;
		else if (lang == 1)
			return DataEntryLanguageEnum.RUS;
		else if (lang == 2)
			return DataEntryLanguageEnum.EN;
		else {
			log.error("Language code "+lang+" is not in allowable set [0,1,2]");
			return null;
		}
	}
	
	private static String getFullKazPayerName(TaxPayerPersonName personName){
		// A null juridical name counts as empty. A non-empty juridical name wins, and otherwise
		// surname, name and middle name are joined by StringUtil.concatenate.
		String juridicalName = personName.getJuridicalName() == null ? "" : personName.getJuridicalName();
		String individualName = StringUtil.concatenate(personName.getSurname(), personName.getName(), personName.getMiddleName());
		if(juridicalName.length()==0)
			return individualName;
		else
			return juridicalName;
	}

}
