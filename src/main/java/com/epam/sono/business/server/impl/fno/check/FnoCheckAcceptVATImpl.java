/*
 * Decides, for a declaration document passing through a check chain, whether the payer was bound
 * to file a VAT declaration for the reported period and may file it by the chosen medium. execute
 * looks up the payer's VAT registration by RNN. fillAllVatIntervals then rebuilds two instance
 * lists from the certificate event history: registration intervals, and deregistration intervals
 * with their reason. isPeriodVatValid and isVatRegValid read those lists, so they give meaningful
 * results only after fillAllVatIntervals has run for the same registration. The first failing
 * check adds one error message to the outcome and stops; no message means the document passes.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoCheckUtil;
import com.epam.sono.business.common.util.vat.VatCertificateByIdAndDeliveryDateComparator;
import com.epam.sono.business.common.util.vat.VatEnumMapper;
import com.epam.sono.business.common.util.vat.VatRegistrationOperationEventByIdAndEventDateComparator;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateStatusEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEvent;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationReasonEnum;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * This service implements check of authorized presentation of the VAT
 * Responsibility for providing of the VAT isn't not accounted properly in any
 * period.
 */
public class FnoCheckAcceptVATImpl extends
		AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> implements
		FnoCheckAcceptVAT<CheckAcceptFnoIncome, CheckFnoOutcome> {

	/**
	 * Reported when a deregistration by the revenue authority's decision blocks mail or internet
	 * filing, telling the payer to file in person.
	 */
	private static final String ERROR_VAT_STATUS = "Налогоплательщик снят с регистрационного учета по НДС по Решению органа государственных доходов. Декларация подлежит представлению в орган государственных доходов в явочном порядке";

	/**
	 * Reported when no VAT registration is found or the reported period is not covered by a
	 * registration.
	 */
	private static final String ERROR_NO_VALID_VAT_REG = "Обязательство по представлению декларации по НДС отсутствует, так как за указанный налоговый период налогоплательщик не состоит на регистрационном учете по НДС";

	/**
	 * Registration intervals, at most one per certificate, rebuilt on each fillAllVatIntervals
	 * call; the first entry gives the earliest registration day used by checkExistVatPeriod.
	 */
	private List<DateInterval> registrationPeriodIntervals;
	
	/**
	 * Deregistration intervals in event order; the last one has no end date when no later delivery
	 * closed it.
	 */
	private List<VatRegistrationInterval> unRegistrationPeriodIntervals;

	/**
	 * This class designed for store the VatUnregistration events
	 *
	 */
	private class VatRegistrationInterval
			extends DateInterval {
		/**
		 * Reason taken from the event that opened the interval; later unregister events while the
		 * interval is still open don't replace it.
		 */
		VatRegistrationOperationReasonEnum unregReason;
		
		public VatRegistrationOperationReasonEnum getUnregReason() {
			return unregReason;
		}

		public void setUnregReason(VatRegistrationOperationReasonEnum unregReason) {
			this.unregReason = unregReason;
		}

	}

	/**
	 * Steps run in order: registration lookup, interval building, period coverage, then medium
	 * restrictions. A missing registration gives the same error as an uncovered period, whether it
	 * comes back as null or is thrown as NoObjectException.
	 */
	@Override
	protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome)
			throws ChainExecutionException {

		Document doc = income.getDocument();
		VatRegistrationService vatRegService = getService(VatRegistrationService.class);	
		
		VatRegistration vatRegistration;

		try {

			vatRegistration = vatRegService.findVatRegistration(doc
					.getPayerRnn());
			if (vatRegistration == null) {
				outcome.addCheckErrorMessage(ERROR_NO_VALID_VAT_REG);
				return;
			}

		} catch (NoObjectException e) {
			outcome.addCheckErrorMessage(ERROR_NO_VALID_VAT_REG);
			return;
		}
	
		// Must run before both checks below, which read the lists it fills.
		fillAllVatIntervals(vatRegistration);
		
		if (!isPeriodVatValid(vatRegistration, doc)) {
			outcome.addCheckErrorMessage(ERROR_NO_VALID_VAT_REG);
			return;
		}
		
		if (!isVatRegValid(doc)) {
			outcome.addCheckErrorMessage(ERROR_VAT_STATUS);
			return;
		}

	}

	/**
	 * Walks the certificates in comparator order and each certificate's events in order. A
	 * delivery event opens a registration interval and closes any pending deregistration at that
	 * date. An unregister event ends the current registration interval, and opens a deregistration
	 * interval only if none is pending. A cancel event drops the pending deregistration. Example:
	 * delivered, unregistered, then delivered again on one certificate yields a deregistration
	 * interval between the two dates. Only the second registration interval is kept, because the
	 * variable holding it is replaced.
	 */
	private void fillAllVatIntervals(VatRegistration vatRegistration) {

		registrationPeriodIntervals = new ArrayList<>();
		unRegistrationPeriodIntervals = new ArrayList<>();

		// Sorting a new list leaves the registration's own certificate collection in its order.
		List<VatCertificate> certificates = new ArrayList<>(
				vatRegistration.getVatCertificates());
		Collections.sort(certificates,
				new VatCertificateByIdAndDeliveryDateComparator());
		// Declared outside the certificate loop, so a deregistration begun under one certificate
		// can be closed by a delivery on the next.
		VatRegistrationInterval vatUnregisterInterval = null;

		for (VatCertificate certificate : certificates) {

			List<VatRegistrationOperationEvent> history = new ArrayList<>(
					certificate.getVatRegistrationOperationEvents());

			Collections
					.sort(history,
							new VatRegistrationOperationEventByIdAndEventDateComparator());

			DateInterval validRegistrationDateInterval = null;

			for (VatRegistrationOperationEvent event : history) {

				if (event.getOperation().equals(
						VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_DELIVERED)) {

					validRegistrationDateInterval = new DateInterval();
					validRegistrationDateInterval.setStartDate(event
							.getRegDate());
					if (vatUnregisterInterval != null) {
						vatUnregisterInterval.setEndDate(event.getRegDate());
						unRegistrationPeriodIntervals
								.add(vatUnregisterInterval);
						vatUnregisterInterval = null;
					}

				} else if (event
						.getOperation()
						.equals(VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED)) {
					if (validRegistrationDateInterval != null) {
						validRegistrationDateInterval.setEndDate(event
								.getUnRegDate());
					}

					if (vatUnregisterInterval == null) {
						vatUnregisterInterval = new VatRegistrationInterval();
						vatUnregisterInterval.setStartDate(event.getUnRegDate());
						vatUnregisterInterval.setUnregReason(event.getReasonType());
					}
						
				} else if (event
						.getOperation()
						.equals(VatRegistrationOperationEnum.CANCEL_UNREGISTERED)) {
					// A cancelled deregistration is discarded without being recorded, while the
					// registration end date set by the unregister event stays.
					vatUnregisterInterval = null;					
				}

			}

			// Only the last interval opened for this certificate is recorded.
			if (validRegistrationDateInterval != null) {
				registrationPeriodIntervals.add(validRegistrationDateInterval);
			}

		}
		// A deregistration still open after all events is kept with no end date.
		if (vatUnregisterInterval != null) {
			unRegistrationPeriodIntervals.add(vatUnregisterInterval);
		}

	}

	/*
	 * Checking the existing of the current period in VAT intervals
	 */
	private boolean checkExistVatPeriod(Date periodStart, Date periodEnd,
			Date submitDate) {

		// check if the period ends before the first registration
		if (registrationPeriodIntervals.isEmpty()) {
			return false;
		}
		Date firstRegistrationDay = registrationPeriodIntervals.get(0)
				.getStartDate();
		// The first collected interval comes from the first certificate in sorted order. An empty
		// list means no registration, so the period fails above.
		if (DateUtil.compareWithoutTime(periodEnd, firstRegistrationDay) < 0) {
			return false;
		}

		// Check if the current period is inside a one of the unregistration
		// period

		for (DateInterval interval : unRegistrationPeriodIntervals) {

			// A period lying wholly inside a deregistration interval fails, for example a
			// deregistration running from before the period start to after the period end.
			if (interval.isDateInIntervalIncl(periodStart)
					&& interval.isDateInIntervalIncl(periodEnd)) {
				return false;
			} else if (interval.isDateInIntervalIncl(periodStart)
					&& DateUtil.compareWithoutTime(submitDate,
							interval.getEndDate()) < 0) {
				// A period that starts inside a deregistration fails when the declaration was
				// submitted before that deregistration ended.
				return false;
			}
		}

		// Passing needs at least one registration starting on or before the period end; gaps
		// between registration intervals are not checked here.
		return true;
	}

	/*
	 * determine if existing of the VAT payer on the date of the submit and at
	 * the time of the tax period
	 */
	public boolean isPeriodVatValid(VatRegistration vatRegistration,
			Document doc) {

		boolean vatValid = true;
		Date submitDate = doc.getSubmitDate();
		TabDocPeriod period = doc.getDocPeriod();
		Integer reportYear = doc.getReportYear();
		// The period's stored start and end strings are joined to the report year with a dot
		// before parsing, so they carry no year of their own.
		Date periodStart = DateFormat.parse(period.getStartDate() + "."
				+ reportYear);
		Date periodEnd = DateFormat.parse(period.getEndDate() + "." + reportYear);

		// Coverage result from the interval lists; it is replaced below for early submissions.
		if (!checkExistVatPeriod(periodStart, periodEnd, submitDate)) {
			vatValid = false;
		}

		// Определение статуса периода
		FnoCheckUtil.PeriodRelative periodType = null;

		// A declaration submitted before its period starts is judged only by the first certificate
		// from the collection's iterator, and passes if that certificate is valid or suspended.
		// This overwrites the coverage result above, and with no certificates the next() call
		// throws.
		if (DateUtil.compareWithoutTime(submitDate, periodStart) < 0) {
			periodType = FnoCheckUtil.PeriodRelative.NEXT;

			Iterator<VatCertificate> certIterator = vatRegistration
					.getVatCertificates().iterator();
			VatCertificate currCert = certIterator.next();
			vatValid = currCert.getStatus().equals(
					VatCertificateStatusEnum.IS_VALID)
					|| currCert.getStatus().equals(
							VatCertificateStatusEnum.SUSPENDED);

		} else if (DateUtil.compareWithoutTime(submitDate, periodEnd) <= 0) {
			periodType = FnoCheckUtil.PeriodRelative.CURRENT;
		} else {
			periodType = FnoCheckUtil.PeriodRelative.PREVIOUS;
		}

		return vatValid;


	}

	/*
	 * determine if existing of the VAT registration for MAIL AND INTERNET media
	 * types
	 */
	public boolean isVatRegValid(Document doc) {

		// Period bounds are rebuilt the same way as in isPeriodVatValid.
		TabDocPeriod period = doc.getDocPeriod();
		Integer reportYear = doc.getReportYear();
		Date periodStart = DateFormat.parse(period.getStartDate() + "."
				+ reportYear);
		Date periodEnd = DateFormat.parse(period.getEndDate() + "." + reportYear);

		Boolean isMail = doc.getMediaType().getId()
				.equals(MediaTypeEnum.MAIL.getMediaTypeId());
		Boolean isInternet = doc.getMediaType().getId()
				.equals(MediaTypeEnum.INTERNET.getMediaTypeId());

		// Paper and other media skip the loop and always pass. For mail and internet, each
		// deregistration interval is tested in list order, and the first one matching a rule fails
		// the document.
		int unRegistrationIntervalsCount = unRegistrationPeriodIntervals.size();
		
		/*
		 * Если выбраны носители - MAIL и INTERNET
		 */
		if (isMail || isInternet) {
			
			// для декларации по ликвидации нужно проверить, что дата конца
			// интервала исключения по НДС по решению органа государственных
			// доходов попадает в период декларации (дата начального периода
			// декларации <= даты конца интервала исключения <= даты конечного
			// периода декларации), в этом случае она м.б. представлена только
			// с носителем "Бумага"
			for (int i = 0; i < unRegistrationIntervalsCount; i++) {
				
				VatRegistrationInterval unRegistrationInterval = unRegistrationPeriodIntervals
						.get(i);
				// Intervals with no mapped reason, or a reason that is not a revenue authority
				// decision, never fail any rule below.
				VatUnregReasonEnum unregReason = VatEnumMapper
						.getVatUnregReason(unRegistrationInterval.getUnregReason());
			
				if (doc.getDeclarationType()
						.getId()
						.equals(DeclarationTypeEnum.LIQUIDATION.getTypeId())
						&& DateUtil.compareWithoutTime(periodStart,
								unRegistrationInterval.getEndDate()) <= 0
						&& DateUtil.compareWithoutTime(
								unRegistrationInterval.getEndDate(), periodEnd) <= 0
						&& unregReason != null
						&& unregReason.isTaxOrgDecision()
						&& !doc.getMediaType()
								.getId()
								.equals(MediaTypeEnum.PAPER
										.getMediaTypeId())) {
					return false;
				}
				// Нужно проверить, что интервал исключения по решению органа
				// государственных доходов начинается после конца периода
				// декларации либо начинается внутри периода и заканчивается
				// за его пределами, и что начало интервала исключения
				// не позже даты представления декларации
				if ((DateUtil.compareWithoutTime(periodEnd,
						unRegistrationInterval.getStartDate()) <= 0 || (checkBetween(
						periodEnd, periodStart,
						unRegistrationInterval.getStartDate()) && !checkBetween(
						periodEnd, periodStart,
						unRegistrationInterval.getEndDate())))
						&& DateUtil.compareWithoutTime(
							unRegistrationInterval.getStartDate(),
							doc.getSubmitDate()) <= 0 && unregReason != null
							&& unregReason.isTaxOrgDecision()) {
					// Example: a deregistration by decision that starts on or after the period end
					// but no later than submission fails. So does one that starts inside the
					// period and ends after it.
					return false;
				}

				// дата представления попадает в интервал исключения либо
				// наступила после начала последнего незакрытого интервала
				if (DateUtil.compareWithoutTime(unRegistrationInterval.getStartDate(), doc.getSubmitDate()) <= 0
							&& DateUtil.compareWithoutTime(doc.getSubmitDate(),
								unRegistrationInterval.getEndDate()) < 0) {
						
						if (unregReason != null
								&& unregReason.isTaxOrgDecision()) {
							return false;
						}
						} else if(i == unRegistrationIntervalsCount-1 && unRegistrationInterval.getEndDate() == null
								&& DateUtil.compareWithoutTime(unRegistrationInterval.getStartDate(), doc.getSubmitDate()) <= 0
								&& unregReason != null && unregReason.isTaxOrgDecision()){
							// The last interval, when still open, counts as covering every
							// submission from its start onward.
							return false;
							}
					}
			}

		return true;
	}

	/**
	 * True when dateBetween lies between date2 and date1 inclusive, ignoring time; callers pass
	 * the period end as date1 and the period start as date2.
	 */
	private boolean checkBetween(Date date1, Date date2, Date dateBetween) {
		return DateUtil.compareWithoutTime(date1, dateBetween) >= 0 && DateUtil.compareWithoutTime(date2, dateBetween) <=0 ;
	}
}
