/*
 * Validates an incoming 200-series form against forms the same payer has already filed, and
 * records a check error message in the outcome for each match it finds. execute reads the payer's
 * rnn and the iin_fil, period year and quarter from the submitted data, along with the dt_main,
 * dt_regular, dt_additional, dt_notice and dt_final flags. It then picks one of two rule sets:
 * year 2017 or later with form code "200.03", or years 2013 to 2016 with "200.02". Each rule runs
 * a named JPA query bound to the status list in statuses, trims the result list in memory by code,
 * year, quarter, iin_fil and declaration type, and reports if anything is left. getPeriod and
 * setPeriod turn the quarter number into a period id, used both as a query parameter and in the
 * in-memory comparisons.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.common.xmlparser.ParserType;
import com.epam.sono.business.common.xmlparser.XMLParser;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.Fno200CheckAccept;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.ts.BaseChainServiceImpl;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.persistence.Query;

/**
 * Each check in execute stands alone: a block opens its own query, filters its own list and may
 * add one message. A match found by one check does not skip the checks after it, so several
 * messages can land on dt_main for a single submission.
 */
public class Fno200CheckAcceptImpl extends BaseChainServiceImpl implements
		Fno200CheckAccept<ChainIncomeMarker, CheckFnoOutcome> {
	/**
	 * Status ids under which an existing document is taken into account. Every query in execute
	 * binds this list as the statusList parameter. The list comes from Arrays.asList and so has a
	 * fixed size.
	 */
	private static List<Long> statuses = Arrays.asList(
			DocStatusEnum.ACCEPTED.getStatusId(),
			DocStatusEnum.SENDING.getStatusId(),
			DocStatusEnum.SENDED.getStatusId(),
			DocStatusEnum.PROCESSED.getStatusId(),
			DocStatusEnum.REVERSED.getStatusId(),
			DocStatusEnum.WAITING_TO_UO.getStatusId(),
			DocStatusEnum.ON_CERTIFICATION.getStatusId(),
			DocStatusEnum.CERTIFICATED.getStatusId(),
			DocStatusEnum.DECLINED.getStatusId(),
			DocStatusEnum.WAITING_TO_NP.getStatusId(),
			DocStatusEnum.SENDED_TO_NP.getStatusId(),
			DocStatusEnum.GOT_BY_NP.getStatusId(),
			DocStatusEnum.XML_ERROR.getStatusId(),
			DocStatusEnum.PROCESSED_WITH_ERROR.getStatusId(),
			DocStatusEnum.PROCESSED_ERROR.getStatusId(),
			DocStatusEnum.REVERSED_ERROR.getStatusId(),
			DocStatusEnum.WAITING_CHARGING.getStatusId(),
			DocStatusEnum.UNFORESEEN_ERROR.getStatusId(),
			DocStatusEnum.FORM300_DEFERRED_ERROR.getStatusId(),
			DocStatusEnum.CHARGE_SUM_ABSENT.getStatusId(),
			DocStatusEnum.NO_CHARGE_ITEMS.getStatusId(),
			DocStatusEnum.IS_NOT_SUBJECT_TO_CHARGE.getStatusId(),
			DocStatusEnum.MANUALLY_PROCESSED.getStatusId(),
			DocStatusEnum.MANUALLY_REVERSED.getStatusId(),
			DocStatusEnum.WAITING_NI_CONFIRM.getStatusId(),
			DocStatusEnum.SUM_LESS_0.getStatusId(),
			DocStatusEnum.EMPTY_FIELDS_DELAY.getStatusId(),
			DocStatusEnum.REFUSED_IN_INIS.getStatusId(),
			DocStatusEnum.PATENT_GIVEN.getStatusId(),
			DocStatusEnum.PATENT_REFUSED.getStatusId(),
			DocStatusEnum.APPLICATION_PROCESSED.getStatusId());
	/**
	 * Messages added to the outcome, each tied to one kind of check. By their wording, the
	 * PREVIOUS, plain and NEXT forms mean an accepted form exists for an earlier, the same or a
	 * later period. MAIN covers primary or regular forms and LIQUIDATION covers liquidation or
	 * primary+liquidation ones. MAIN_NOT_FOUND says no primary, regular or liquidation form exists
	 * for the period.
	 */
	private static final String PREVIOUS_MAIN_FOUND = "За предыдущий период в системе имеется принятая первоначальная или очередная ФНО с аналогичными параметрами";
	private static final String MAIN_FOUND = "За указанный период в системе имеется принятая первоначальная или очередная ФНО с аналогичными параметрами";
	private static final String NEXT_MAIN_FOUND = "За последующий период в системе имеется принятая первоначальная или очередная ФНО с аналогичными параметрами";
	private static final String MAIN_NOT_FOUND = "За указанный период в системе отсутствует принятая первоначальная, очередная или ликвидационная ФНО с аналогичными параметрами";
	/**
	 * PREVIOUS_FOUND and LIQUIDATION_FOUND are public, unlike the rest. PREVIOUS_FOUND names only
	 * a primary form and is added when the earlier-period search keeps just primary declarations
	 * with exactly one subtype.
	 */
	public static final String PREVIOUS_FOUND = "За предыдущий период в системе имеется принятая первоначальная ФНО с аналогичными параметрами";
	private static final String PREVIOUS_LIQUIDATION_FOUND = "За предыдущий период в системе имеется принятая ликвидационная или первоначальная+ликвидационная ФНО с аналогичными параметрами";
	public static final String LIQUIDATION_FOUND = "За указанный период в системе имеется принятая ликвидационная или первоначальная+ ликвидационная ФНО с аналогичными параметрами";
	private static final String NEXT_LIQUIDATION_FOUND = "За последующий период в системе имеется принятая ликвидационная или первоначальная+ликвидационная ФНО с аналогичными параметрами";
	private static final String NEXT_MAIN_LIQUIDATION_FOUND = "За последующий период в системе имеется принятая первоначальная или первоначальная+ ликвидационная ФНО с аналогичными параметрами";

	/**
	 * Runs the checks for one submitted form and records findings as messages rather than
	 * stopping. period_year is parsed with Integer.parseInt before either branch, so a missing or
	 * non-numeric year ends the call with NumberFormatException. iin_fil is the receiver of equals
	 * in every filter, so it must be present whenever a query returns rows.
	 */
	@Override
	protected void execute(FnoData fnoData, CheckFnoOutcome outcome)
			throws ChainExecutionException {
		Document document = fnoData.getDocument();
		String payerRnn = document.getPayerRnn();
		Query query;
		int count;
		List<Document> documents;
		Iterator<Document> iterator;
		Document doc;
		// iin_fil is matched against the same property of each stored document. period_year and
		// period_quarter fix the period each search is anchored to.
		String npIinFil = FnoDataHelper.getFieldValueByName(fnoData, "iin_fil");
		String periodYear = FnoDataHelper.getFieldValueByName(fnoData,
				"period_year");
		String periodQuarter = FnoDataHelper.getFieldValueByName(fnoData,
				"period_quarter");
		// Declaration-kind flags from the main form. Each is later tested with
		// Boolean.TRUE.toString().equals or Boolean.FALSE.toString().equals, so the exact texts
		// "true" and "false" are the only values that count. Where a check needs a non-final
		// primary, dt_final must read "false"; an empty or missing dt_final does not qualify.
		String main = FnoDataHelper.getFieldValue(FnoDataHelper
				.findFieldsListOnMainForm(fnoData, "dt_main"));
		String regular = FnoDataHelper.getFieldValue(FnoDataHelper
				.findFieldsListOnMainForm(fnoData, "dt_regular"));
		String additional = FnoDataHelper.getFieldValue(FnoDataHelper
				.findFieldsListOnMainForm(fnoData, "dt_additional"));
		String notice = FnoDataHelper.getFieldValue(FnoDataHelper
				.findFieldsListOnMainForm(fnoData, "dt_notice"));
		String dtFinal = FnoDataHelper.getFieldValue(FnoDataHelper
				.findFieldsListOnMainForm(fnoData, "dt_final"));

		// First rule set: forms for 2017 or later submitted with document code "200.03". A form
		// that matches neither this gate nor the 2013-to-2016 "200.02" gate below gets no checks
		// at all.
		if ((Integer.parseInt(periodYear) >= 2017)
				&& (document.getDocVersion().getDoc().getCode()
						.equals("200.03"))) {
			// Because && binds tighter than ||, the last term reads "dt_final true and dt_main
			// true", which the third term already covers. The block therefore runs when any of
			// dt_main, dt_regular or dt_final is "true".
			if (((!StringUtil.isEmptyString(main)) && (Boolean.TRUE.toString()
					.equals(main)))
					|| ((!StringUtil.isEmptyString(regular)) && (Boolean.TRUE
							.toString().equals(regular)))
					|| ((!StringUtil.isEmptyString(dtFinal)) && (Boolean.TRUE
							.toString().equals(dtFinal)))
					|| ((!StringUtil.isEmptyString(dtFinal))
							&& (Boolean.TRUE.toString().equals(dtFinal)) && (!StringUtil
								.isEmptyString(main)))
					&& (Boolean.TRUE.toString().equals(main))) {
				// Same-period search: binds the three related codes, this payer's rnn, this form's
				// year and quarter, the primary and regular types, and the status list. The result
				// list is then trimmed in place through its iterator.
				query = getEntityManager().createNamedQuery(
						"Document.existByFnoCodeRnnDeclTypesPeriodAndDocStatus");
				query.setParameter(
						"docCode",
						Arrays.asList(FnoCodeEnum.FNO_200_03.getCode(),
								FnoCodeEnum.FNO_200_02.getCode(),
								FnoCodeEnum.FNO_210_02.getCode()));
				query.setParameter("rnn", payerRnn);
				query.setParameter("periodYear",
						Integer.valueOf(periodYear).intValue());
				// Binds the quarter id from getPeriod under periodQuarter; a quarter number other
				// than 1 to 4 is bound as the first quarter.
				setPeriod(periodQuarter, query);
				query.setParameter("declType", Arrays.asList(
						DeclarationTypeEnum.PRIMARY.getTypeId(),
						DeclarationTypeEnum.REGULAR.getTypeId()));
				query.setParameter("statusList", statuses);
				documents = query.getResultList();
				iterator = documents.iterator();
				// Keeps a document only when its iin_fil equals this form's and it is either not
				// primary or primary with exactly one subtype. A primary declaration with any
				// other number of subtypes is dropped here and left to the liquidation check that
				// follows.
				while (iterator.hasNext()) {
					doc = iterator.next();
					if ((npIinFil
							.equals(doc.getProperty("iin_fil")
									.getPropertyValue()))
							&& ((!doc.getDeclarationType().isPrimary()) || (doc
									.getDeclarationSubTypes().size() == 1)))
						continue;
					iterator.remove();
				}
				// Any remaining document means an accepted primary or regular form already exists
				// for this period; the message goes on dt_main.
				count = documents.size();
				if (count > 0) {
					outcome.addCheckErrorMessage("dt_main", MAIN_FOUND);
				}
			}
			// Same trigger and period as the check above, but this one searches the primary and
			// liquidation types and reports LIQUIDATION_FOUND.
			if (((!StringUtil.isEmptyString(main)) && (Boolean.TRUE.toString()
					.equals(main)))
					|| ((!StringUtil.isEmptyString(regular)) && (Boolean.TRUE
							.toString().equals(regular)))
					|| ((!StringUtil.isEmptyString(dtFinal)) && (Boolean.TRUE
							.toString().equals(dtFinal)))
					|| ((!StringUtil.isEmptyString(dtFinal))
							&& (Boolean.TRUE.toString().equals(dtFinal)) && (!StringUtil
								.isEmptyString(main)))
					&& (Boolean.TRUE.toString().equals(main))) {
				query = getEntityManager().createNamedQuery(
						"Document.existByFnoCodeRnnDeclTypesPeriodAndDocStatus");
				query.setParameter(
						"docCode",
						Arrays.asList(FnoCodeEnum.FNO_200_03.getCode(),
								FnoCodeEnum.FNO_200_02.getCode(),
								FnoCodeEnum.FNO_210_02.getCode()));
				query.setParameter("rnn", payerRnn);
				query.setParameter("periodYear",
						Integer.valueOf(periodYear).intValue());
				setPeriod(periodQuarter, query);
				query.setParameter("declType", Arrays.asList(
						DeclarationTypeEnum.PRIMARY.getTypeId(),
						DeclarationTypeEnum.LIQUIDATION.getTypeId()));
				query.setParameter("statusList", statuses);
				documents = query.getResultList();
				iterator = documents.iterator();
				// Mirror of the earlier filter: a matching primary document stays only when it has
				// other than one subtype, while any non-primary document with the same iin_fil
				// stays.
				while (iterator.hasNext()) {
					doc = iterator.next();
					if ((npIinFil
							.equals(doc.getProperty("iin_fil")
									.getPropertyValue()))
							&& ((!doc.getDeclarationType().isPrimary()) || (doc
									.getDeclarationSubTypes().size() != 1)))
						continue;
					iterator.remove();
				}
				count = documents.size();
				if (count > 0) {
					outcome.addCheckErrorMessage("dt_main",
							LIQUIDATION_FOUND);
				}
			}

			// For an additional form or a notice the check is inverted. It requires that some
			// primary, regular or liquidation form with the same iin_fil already exists for the
			// same period, and adds a message when none does.
			if ((!StringUtil.isEmptyString(additional))
					&& (Boolean.TRUE.toString().equals(additional))
					|| ((!StringUtil.isEmptyString(notice)) && (Boolean.TRUE
							.toString().equals(notice)))) {
				query = getEntityManager().createNamedQuery(
						"Document.existByFnoCodeRnnDeclTypesPeriodAndDocStatus");
				query.setParameter(
						"docCode",
						Arrays.asList(FnoCodeEnum.FNO_200_03.getCode(),
								FnoCodeEnum.FNO_200_02.getCode(),
								FnoCodeEnum.FNO_210_02.getCode()));
				query.setParameter("rnn", payerRnn);
				query.setParameter("periodYear",
						Integer.valueOf(periodYear).intValue());
				setPeriod(periodQuarter, query);
				query.setParameter(
						"declType",
						Arrays.asList(DeclarationTypeEnum.PRIMARY.getTypeId(),
								DeclarationTypeEnum.REGULAR.getTypeId(),
								DeclarationTypeEnum.LIQUIDATION.getTypeId()));
				query.setParameter("statusList", statuses);
				documents = query.getResultList();
				iterator = documents.iterator();
				// Only iin_fil is compared here; declaration type and subtypes are not tested in
				// the loop.
				while (iterator.hasNext()) {
					doc = iterator.next();
					if (!npIinFil
							.equals(doc.getProperty("iin_fil")
									.getPropertyValue()))
						iterator.remove();
				}
				count = documents.size();
				// The else pairs with the inner if. The message goes to dt_additional when that
				// flag is "true"; otherwise it goes to dt_notice, which the outer condition
				// guarantees is "true" at that point.
				if (count < 1)
					if ((!StringUtil.isEmptyString(additional))
							&& (Boolean.TRUE.toString().equals(additional)))
						outcome.addCheckErrorMessage("dt_additional",
								MAIN_NOT_FOUND);
					else
						outcome.addCheckErrorMessage("dt_notice", MAIN_NOT_FOUND);
			}
			// Earlier-period liquidation check for a non-final primary form. It searches 200.02
			// and 200.03 primary and liquidation documents over the year window from 2013 to this
			// form's year, then drops anything dated after this form's quarter.
			if ((!StringUtil.isEmptyString(main))
					&& Boolean.TRUE.toString().equals(main)
					&& (!StringUtil.isEmptyString(dtFinal))
					&& Boolean.FALSE.toString().equals(dtFinal)) {
				query = getEntityManager()
						.createNamedQuery(
								"Document.existByFnoCodeRnnDeclTypeWithPeriodAndDocStatus");
				query.setParameter(
						"docCode",
						Arrays.asList(FnoCodeEnum.FNO_200_02.getCode(),
								FnoCodeEnum.FNO_200_03.getCode()));
				query.setParameter("rnn", payerRnn);
				query.setParameter("periodYearFinish",
						Integer.valueOf(periodYear).intValue());
				// 2013 is the start year of the window for every backward search; the loop also
				// removes 200.02 documents dated before 2013.
				query.setParameter("periodYearStart",
						Integer.valueOf(2013).intValue());
				query.setParameter("declType", Arrays.asList(
						DeclarationTypeEnum.PRIMARY.getTypeId(),
						DeclarationTypeEnum.LIQUIDATION.getTypeId()));
				query.setParameter("statusList", statuses);
				documents = query.getResultList();
				iterator = documents.iterator();
				while (iterator.hasNext()) {
					doc = iterator.next();
					// A 200.02 document is dropped when dated before 2013, after 2017, or in 2017
					// with a larger period id than this form's quarter. Any document with a
					// different iin_fil goes too, as does any primary with exactly one subtype.
					// Example: this form is 2017 quarter 2. A 200.02 document for 2017 quarter 3
					// is dropped, while one for 2016 quarter 4 is kept if its iin_fil matches and
					// it is not a single-subtype primary.
					if ((doc.getCode().equals(FnoCodeEnum.FNO_200_02.getCode()) && ((doc
							.getReportYear().intValue() < 2013)
							|| (doc.getReportYear().intValue() > 2017) || (((doc
							.getReportYear().intValue() == 2017) && (doc
							.getDocPeriod().getId() > getPeriod(periodQuarter))))))
							|| (!npIinFil.equals(doc.getProperty("iin_fil")
									.getPropertyValue()))
							|| ((doc.getDeclarationType().isPrimary()) && (doc
									.getDeclarationSubTypes().size() == 1))) {
						iterator.remove();
						continue;
					}
					// 200.03 documents that are left are dropped when dated before 2017, after
					// this form's year, or in this form's year with a later quarter. The test is
					// >, so a document in the current quarter stays. What is kept is liquidation
					// declarations plus primary ones with other than one subtype.
					if ((doc.getCode().equals(FnoCodeEnum.FNO_200_03.getCode()) && ((doc
							.getReportYear().intValue() < 2017)
							|| (doc.getReportYear().intValue() > Integer
									.parseInt(periodYear)) || ((doc
							.getReportYear().equals(Integer
									.parseInt(periodYear))) && (doc
							.getDocPeriod().getId() > getPeriod(periodQuarter))))))
						iterator.remove();
				}
				count = documents.size();
				if (count > 0) {
					outcome.addCheckErrorMessage("dt_main",
							PREVIOUS_LIQUIDATION_FOUND);
				}
			}
			// Same window and date rules as the check above, but only the primary type is
			// searched.
			if ((!StringUtil.isEmptyString(main))
					&& (Boolean.TRUE.toString().equals(main))
					&& (!StringUtil.isEmptyString(dtFinal))
					&& (Boolean.FALSE.toString().equals(dtFinal))) {
				query = getEntityManager()
						.createNamedQuery(
								"Document.existByFnoCodeRnnDeclTypeWithPeriodAndDocStatus");
				query.setParameter(
						"docCode",
						Arrays.asList(FnoCodeEnum.FNO_200_02.getCode(),
								FnoCodeEnum.FNO_200_03.getCode()));
				query.setParameter("rnn", payerRnn);
				query.setParameter("periodYearFinish",
						Integer.valueOf(periodYear).intValue());
				query.setParameter("periodYearStart",
						Integer.valueOf(2013).intValue());
				query.setParameter("declType", Arrays
						.asList(DeclarationTypeEnum.PRIMARY.getTypeId()));
				query.setParameter("statusList", statuses);
				documents = query.getResultList();
				iterator = documents.iterator();
				// Here a primary with other than one subtype is dropped instead. Only
				// single-subtype primary documents up to this quarter remain, and PREVIOUS_FOUND
				// is reported.
				while (iterator.hasNext()) {
					doc = iterator.next();
					if ((doc.getCode().equals(FnoCodeEnum.FNO_200_02.getCode()) && ((doc
							.getReportYear().intValue() < 2013)
							|| (doc.getReportYear().intValue() > 2017) || (((doc
							.getReportYear().intValue() == 2017) && (doc
							.getDocPeriod().getId() > getPeriod(periodQuarter))))))
							|| (!npIinFil.equals(doc.getProperty("iin_fil")
									.getPropertyValue()))
							|| ((doc.getDeclarationType().isPrimary()) && (doc
									.getDeclarationSubTypes().size() != 1))) {
						iterator.remove();
						continue;
					}
					if ((doc.getCode().equals(FnoCodeEnum.FNO_200_03.getCode()) && ((doc
							.getReportYear().intValue() < 2017)
							|| (doc.getReportYear().intValue() > Integer
									.parseInt(periodYear)) || ((doc
							.getReportYear().equals(Integer
									.parseInt(periodYear))) && (doc
							.getDocPeriod().getId() > getPeriod(periodQuarter))))))
						iterator.remove();
				}
				count = documents.size();
				if (count > 0) {
					outcome.addCheckErrorMessage("dt_main",
							PREVIOUS_FOUND);
				}
			}

			// Earlier-period liquidation check for a regular form.
			if ((!StringUtil.isEmptyString(regular))
					&& (Boolean.TRUE.toString().equals(regular))) {
				query = getEntityManager()
						.createNamedQuery(
								"Document.existByFnoCodeRnnDeclTypeWithPeriodAndDocStatus");
				query.setParameter(
						"docCode",
						Arrays.asList(FnoCodeEnum.FNO_200_02.getCode(),
								FnoCodeEnum.FNO_200_03.getCode()));
				query.setParameter("rnn", payerRnn);
				query.setParameter("periodYearFinish",
						Integer.valueOf(periodYear).intValue());
				query.setParameter("periodYearStart",
						Integer.valueOf(2013).intValue());
				query.setParameter("declType", Arrays.asList(
						DeclarationTypeEnum.PRIMARY.getTypeId(),
						DeclarationTypeEnum.LIQUIDATION.getTypeId()));
				query.setParameter("statusList", statuses);
				documents = query.getResultList();
				iterator = documents.iterator();
				while (iterator.hasNext()) {
					doc = iterator.next();
					// Unlike the non-final primary check, this filter uses >= for 200.02 documents
					// of 2017, so a 200.02 document in the same 2017 quarter is dropped. 200.03
					// documents still use >, so one in the current quarter is kept.
					if ((doc.getCode().equals(FnoCodeEnum.FNO_200_02.getCode()) && ((doc
							.getReportYear().intValue() < 2013)
							|| (doc.getReportYear().intValue() > 2017) || (((doc
							.getReportYear().intValue() == 2017) && (doc
							.getDocPeriod().getId() >= getPeriod(periodQuarter))))))
							|| (!npIinFil.equals(doc.getProperty("iin_fil")
									.getPropertyValue()))
							|| ((doc.getDeclarationType().isPrimary()) && (doc
									.getDeclarationSubTypes().size() == 1))) {
						iterator.remove();
						continue;
					}
					if ((doc.getCode().equals(FnoCodeEnum.FNO_200_03.getCode()) && ((doc
							.getReportYear().intValue() < 2017)
							|| (doc.getReportYear().intValue() > Integer
									.parseInt(periodYear)) || ((doc
							.getReportYear().equals(Integer
									.parseInt(periodYear))) && (doc
							.getDocPeriod().getId() > getPeriod(periodQuarter))))))
						iterator.remove();

				}
				count = documents.size();
				if (count > 0) {
					outcome.addCheckErrorMessage("dt_main",
							PREVIOUS_LIQUIDATION_FOUND);
				}
			}
			// Runs for a final form whose dt_main is "false", or for any form whose dt_main is
			// "true". && binds before ||, so the first four tests form one alternative. The search
			// and filter match the regular-form check above.
			if ((!StringUtil.isEmptyString(dtFinal))
					&& (Boolean.TRUE.toString().equals(dtFinal))
					&& (!StringUtil.isEmptyString(main))
					&& (Boolean.FALSE.toString().equals(main))
					|| ((!StringUtil.isEmptyString(main)) && (Boolean.TRUE
							.toString().equals(main)))) {
				query = getEntityManager()
						.createNamedQuery(
								"Document.existByFnoCodeRnnDeclTypeWithPeriodAndDocStatus");
				query.setParameter(
						"docCode",
						Arrays.asList(FnoCodeEnum.FNO_200_02.getCode(),
								FnoCodeEnum.FNO_200_03.getCode()));
				query.setParameter("rnn", payerRnn);
				query.setParameter("periodYearFinish",
						Integer.valueOf(periodYear).intValue());
				query.setParameter("periodYearStart",
						Integer.valueOf(2013).intValue());
				query.setParameter("declType", Arrays.asList(
						DeclarationTypeEnum.PRIMARY.getTypeId(),
						DeclarationTypeEnum.LIQUIDATION.getTypeId()));
				query.setParameter("statusList", statuses);
				documents = query.getResultList();
				iterator = documents.iterator();
				while (iterator.hasNext()) {
					doc = iterator.next();
					if ((doc.getCode().equals(FnoCodeEnum.FNO_200_02.getCode()) && ((doc
							.getReportYear().intValue() < 2013)
							|| (doc.getReportYear().intValue() > 2017) || (((doc
							.getReportYear().intValue() == 2017) && (doc
							.getDocPeriod().getId() >= getPeriod(periodQuarter))))))
							|| (!npIinFil.equals(doc.getProperty("iin_fil")
									.getPropertyValue()))
							|| ((doc.getDeclarationType().isPrimary()) && (doc
									.getDeclarationSubTypes().size() == 1))) {
						iterator.remove();
						continue;
					}
					if ((doc.getCode().equals(FnoCodeEnum.FNO_200_03.getCode()) && ((doc
							.getReportYear().intValue() < 2017)
							|| (doc.getReportYear().intValue() > Integer
									.parseInt(periodYear)) || ((doc
							.getReportYear().equals(Integer
									.parseInt(periodYear))) && (doc
							.getDocPeriod().getId() > getPeriod(periodQuarter))))))
						iterator.remove();
				}
				count = documents.size();
				if (count > 0) {
					outcome.addCheckErrorMessage("dt_main",
							PREVIOUS_LIQUIDATION_FOUND);
				}
			}
			// Final primary form: the same earlier-period liquidation search and filter run again,
			// with the same message.
			if ((!StringUtil.isEmptyString(dtFinal))
					&& (Boolean.TRUE.toString().equals(dtFinal))
					&& (!StringUtil.isEmptyString(main))
					&& (Boolean.TRUE.toString().equals(main))) {
				query = getEntityManager()
						.createNamedQuery(
								"Document.existByFnoCodeRnnDeclTypeWithPeriodAndDocStatus");
				query.setParameter(
						"docCode",
						Arrays.asList(FnoCodeEnum.FNO_200_02.getCode(),
								FnoCodeEnum.FNO_200_03.getCode()));
				query.setParameter("rnn", payerRnn);
				query.setParameter("periodYearFinish",
						Integer.valueOf(periodYear).intValue());
				query.setParameter("periodYearStart",
						Integer.valueOf(2013).intValue());
				query.setParameter("declType", Arrays.asList(
						DeclarationTypeEnum.PRIMARY.getTypeId(),
						DeclarationTypeEnum.LIQUIDATION.getTypeId()));
				query.setParameter("statusList", statuses);
				documents = query.getResultList();
				iterator = documents.iterator();
				while (iterator.hasNext()) {
					doc = iterator.next();
					if ((doc.getCode().equals(FnoCodeEnum.FNO_200_02.getCode()) && ((doc
							.getReportYear().intValue() < 2013)
							|| (doc.getReportYear().intValue() > 2017) || (((doc
							.getReportYear().intValue() == 2017) && (doc
							.getDocPeriod().getId() >= getPeriod(periodQuarter))))))
							|| (!npIinFil.equals(doc.getProperty("iin_fil")
									.getPropertyValue()))
							|| ((doc.getDeclarationType().isPrimary()) && (doc
									.getDeclarationSubTypes().size() == 1))) {
						iterator.remove();
						continue;
					}
					if ((doc.getCode().equals(FnoCodeEnum.FNO_200_03.getCode()) && ((doc
							.getReportYear().intValue() < 2017)
							|| (doc.getReportYear().intValue() > Integer
									.parseInt(periodYear)) || ((doc
							.getReportYear().equals(Integer
									.parseInt(periodYear))) && (doc
							.getDocPeriod().getId() > getPeriod(periodQuarter))))))
						iterator.remove();
				}
				count = documents.size();
				if (count > 0) {
					outcome.addCheckErrorMessage("dt_main",
							PREVIOUS_LIQUIDATION_FOUND);
				}
			}
			// Final primary form: earlier-period search over the primary and regular types.
			if ((!StringUtil.isEmptyString(dtFinal))
					&& (Boolean.TRUE.toString().equals(dtFinal))
					&& (!StringUtil.isEmptyString(main))
					&& (Boolean.TRUE.toString().equals(main))) {
				query = getEntityManager()
						.createNamedQuery(
								"Document.existByFnoCodeRnnDeclTypeWithPeriodAndDocStatus");
				query.setParameter(
						"docCode",
						Arrays.asList(FnoCodeEnum.FNO_200_02.getCode(),
								FnoCodeEnum.FNO_200_03.getCode()));
				query.setParameter("rnn", payerRnn);
				query.setParameter("periodYearFinish",
						Integer.valueOf(periodYear).intValue());
				query.setParameter("periodYearStart",
						Integer.valueOf(2013).intValue());
				query.setParameter("declType", Arrays.asList(
						DeclarationTypeEnum.PRIMARY.getTypeId(),
						DeclarationTypeEnum.REGULAR.getTypeId()));
				query.setParameter("statusList", statuses);
				documents = query.getResultList();
				iterator = documents.iterator();
				while (iterator.hasNext()) {
					doc = iterator.next();
					// Keeps regular documents and primary ones with exactly one subtype, then
					// reports PREVIOUS_MAIN_FOUND on dt_main.
					if ((doc.getCode().equals(FnoCodeEnum.FNO_200_02.getCode()) && ((doc
							.getReportYear().intValue() < 2013)
							|| (doc.getReportYear().intValue() > 2017) || (((doc
							.getReportYear().intValue() == 2017) && (doc
							.getDocPeriod().getId() >= getPeriod(periodQuarter))))))
							|| (!npIinFil.equals(doc.getProperty("iin_fil")
									.getPropertyValue()))
							|| ((doc.getDeclarationType().isPrimary()) && (doc
									.getDeclarationSubTypes().size() != 1))) {
						iterator.remove();
						continue;
					}
					if ((doc.getCode().equals(FnoCodeEnum.FNO_200_03.getCode()) && ((doc
							.getReportYear().intValue() < 2017)
							|| (doc.getReportYear().intValue() > Integer
									.parseInt(periodYear)) || ((doc
							.getReportYear().equals(Integer
									.parseInt(periodYear))) && (doc
							.getDocPeriod().getId() > getPeriod(periodQuarter))))))
						iterator.remove();
				}
				count = documents.size();
				if (count > 0) {
					outcome.addCheckErrorMessage("dt_main",
							PREVIOUS_MAIN_FOUND);
				}
			}
			// Later-period check for a non-final primary form or a regular form. It looks from
			// this form's year forward for primary or primary+liquidation documents under any of
			// the three codes.
			if ((!StringUtil.isEmptyString(main))
					&& (Boolean.TRUE.toString().equals(main))
					&& (!StringUtil.isEmptyString(dtFinal))
					&& (Boolean.FALSE.toString().equals(dtFinal))
					|| ((!StringUtil.isEmptyString(regular)) && (Boolean.TRUE
							.toString().equals(regular)))) {
				query = getEntityManager()
						.createNamedQuery(
								"Document.existByFnoCodeRnnDeclTypeWithPeriodAndDocStatus");
				query.setParameter(
						"docCode",
						Arrays.asList(FnoCodeEnum.FNO_200_02.getCode(),
								FnoCodeEnum.FNO_200_03.getCode(),
								FnoCodeEnum.FNO_210_02.getCode()));
				query.setParameter("rnn", payerRnn);
				// Date.getYear returns the calendar year minus 1900, so adding 1901 makes the
				// window end one year after the current calendar year.
				query.setParameter("periodYearFinish",
						new Date().getYear() + 1901);
				query.setParameter("periodYearStart",
						Integer.valueOf(periodYear).intValue());
				query.setParameter("declType", Arrays.asList(
						DeclarationTypeEnum.PRIMARY.getTypeId(),
						DeclarationTypeEnum.LIQUIDATION.getTypeId()));
				query.setParameter("statusList", statuses);
				documents = query.getResultList();
				iterator = documents.iterator();
				while (iterator.hasNext()) {
					doc = iterator.next();
					// By precedence, the first part reads "(code outside the three searched) or
					// (later than this form and not in an earlier year)". Later means a higher
					// year or a larger quarter id, with the year not below this form's. Example:
					// this form is 2018 quarter 2. A 2018 quarter 3 document passes on the
					// quarter, a 2019 quarter 1 document passes on the year, and a 2017 quarter 4
					// document fails the year floor. A document that passes also needs the same
					// iin_fil and must not be a liquidation with exactly one subtype.
					if (((!doc.getCode().equals(FnoCodeEnum.FNO_200_02.getCode()))
							&& (!doc.getCode().equals(FnoCodeEnum.FNO_210_02.getCode()))
							&& (!doc.getCode().equals(FnoCodeEnum.FNO_200_03.getCode()))
							|| ((doc.getReportYear().intValue() > Integer
									.parseInt(periodYear)) || (doc
									.getDocPeriod().getId() > getPeriod(periodQuarter)))
							&& (doc.getReportYear().intValue() >= Integer
									.parseInt(periodYear)))
							&& (npIinFil.equals(doc.getProperty("iin_fil")
									.getPropertyValue()))
							&& ((!doc.getDeclarationType().isLiquidation())
									|| (doc.getDeclarationSubTypes().size() != 1)))
						continue;
					iterator.remove();
				}
				count = documents.size();
				if (count > 0) {
					outcome.addCheckErrorMessage("dt_main",
							NEXT_MAIN_LIQUIDATION_FOUND);
				}
			}
			// In effect this runs whenever dt_final is "true", since the second alternative only
			// narrows the first. It looks for later liquidation or primary+liquidation documents
			// from 2017 to one year past the current calendar year.
			if (((!StringUtil.isEmptyString(dtFinal)) && (Boolean.TRUE
					.toString().equals(dtFinal)))
					|| ((!StringUtil.isEmptyString(dtFinal))
							&& (Boolean.TRUE.toString().equals(dtFinal)) && (!StringUtil
								.isEmptyString(main)))
					&& (Boolean.TRUE.toString().equals(main))) {
				query = getEntityManager()
						.createNamedQuery(
								"Document.existByFnoCodeRnnDeclTypeWithPeriodAndDocStatus");
				query.setParameter(
						"docCode",
						Arrays.asList(FnoCodeEnum.FNO_200_02.getCode(),
								FnoCodeEnum.FNO_200_03.getCode(),
								FnoCodeEnum.FNO_210_02.getCode()));
				query.setParameter("rnn", payerRnn);
				query.setParameter("periodYearFinish",
						new Date().getYear() + 1901);
				query.setParameter("periodYearStart",
						Integer.valueOf(2017).intValue());
				query.setParameter("declType", Arrays.asList(
						DeclarationTypeEnum.PRIMARY.getTypeId(),
						DeclarationTypeEnum.LIQUIDATION.getTypeId()));
				query.setParameter("statusList", statuses);
				documents = query.getResultList();
				iterator = documents.iterator();
				// This form's year, used as the cut-off for the 200.03 documents below.
				int currentFnoYear = Integer.parseInt(periodYear);
				while (iterator.hasNext()) {
					doc = iterator.next();
					// The first group reads "(code neither 200.02 nor 210.02) or (a 2017 document,
					// not before this form's year, with a larger quarter id)". Since this branch
					// only runs for years from 2017, a 200.02 or 210.02 document passes only when
					// this form is also for 2017. A document that passes also needs the same
					// iin_fil and must not be a primary with exactly one subtype; everything else
					// is removed.
					if (((!doc.getCode().equals(FnoCodeEnum.FNO_200_02.getCode()))
							&& (!doc.getCode().equals(FnoCodeEnum.FNO_210_02.getCode()))
							|| (doc.getReportYear().intValue() == 2017)
							&& (doc.getReportYear().intValue() >= currentFnoYear)
							&& ((doc.getReportYear().intValue() != 2017) || (doc
									.getDocPeriod().getId() > getPeriod(periodQuarter))))
							&& (npIinFil.equals(doc.getProperty("iin_fil")
									.getPropertyValue()))
							&& ((!doc.getDeclarationType().isPrimary()) || (doc
									.getDeclarationSubTypes().size() != 1))) {
						// A 200.03 document that passed the first test is removed unless it is
						// strictly later than this form's period. Example: this form is 2018
						// quarter 2. A 200.03 document for 2018 quarter 2 is removed by <=, while
						// one for 2018 quarter 3 stays.
						if ((doc.getCode()
								.equals(FnoCodeEnum.FNO_200_03.getCode()))
								&& ((doc.getReportYear().intValue() < currentFnoYear) || (((doc
										.getReportYear().intValue() == Integer
										.parseInt(periodYear)) && (doc
										.getDocPeriod().getId() <= getPeriod(periodQuarter))))))
							iterator.remove();
						continue;
					}

					iterator.remove();
				}
				count = documents.size();
				if (count > 0) {
					outcome.addCheckErrorMessage("dt_main",
							NEXT_LIQUIDATION_FOUND);
				}
			}
			// Same later-period search for a final form, but over the primary and regular types.
			if (((!StringUtil.isEmptyString(dtFinal)) && (Boolean.TRUE
					.toString().equals(dtFinal)))
					|| ((!StringUtil.isEmptyString(dtFinal))
							&& (Boolean.TRUE.toString().equals(dtFinal)) && (!StringUtil
								.isEmptyString(main)))
					&& (Boolean.TRUE.toString().equals(main))) {
				query = getEntityManager()
						.createNamedQuery(
								"Document.existByFnoCodeRnnDeclTypeWithPeriodAndDocStatus");
				query.setParameter(
						"docCode",
						Arrays.asList(FnoCodeEnum.FNO_200_02.getCode(),
								FnoCodeEnum.FNO_200_03.getCode(),
								FnoCodeEnum.FNO_210_02.getCode()));
				query.setParameter("rnn", payerRnn);
				query.setParameter("periodYearFinish",
						new Date().getYear() + 1901);
				query.setParameter("periodYearStart",
						Integer.valueOf(2017).intValue());
				query.setParameter("declType", Arrays.asList(
						DeclarationTypeEnum.PRIMARY.getTypeId(),
						DeclarationTypeEnum.REGULAR.getTypeId()));
				query.setParameter("statusList", statuses);
				documents = query.getResultList();
				iterator = documents.iterator();
				int currentFnoYear = Integer.parseInt(periodYear);
				while (iterator.hasNext()) {
					doc = iterator.next();
					// The subtype test here is size == 1, so regular documents and single-subtype
					// primary ones are kept, and NEXT_MAIN_FOUND is reported.
					if (((!doc.getCode().equals(FnoCodeEnum.FNO_200_02.getCode()))
							&& (!doc.getCode().equals(FnoCodeEnum.FNO_210_02.getCode()))
							|| (doc.getReportYear().intValue() == 2017)
							&& (doc.getReportYear().intValue() >= currentFnoYear)
							&& ((doc.getReportYear().intValue() != 2017) || (doc
									.getDocPeriod().getId() > getPeriod(periodQuarter))))
							&& (npIinFil.equals(doc.getProperty("iin_fil")
									.getPropertyValue()))
							&& ((!doc.getDeclarationType().isPrimary()) || (doc
									.getDeclarationSubTypes().size() == 1))) {
						if ((doc.getCode()
								.equals(FnoCodeEnum.FNO_200_03.getCode()))
								&& ((doc.getReportYear().intValue() < currentFnoYear) || (((doc
										.getReportYear().intValue() == Integer
										.parseInt(periodYear)) && (doc
										.getDocPeriod().getId() <= getPeriod(periodQuarter))))))
							iterator.remove();
						continue;
					}

					iterator.remove();
				}
				count = documents.size();
				if (count > 0) {
					outcome.addCheckErrorMessage("dt_main", NEXT_MAIN_FOUND);
				}
			}
		}// end of period year >= 2017 and 200.03
		// Second rule set: forms for 2013 to 2016 with code "200.02". Only forward checks run
		// here, looking for accepted documents from 2017 onwards.
		if ((Integer.parseInt(periodYear) < 2017)
				&& (Integer.parseInt(periodYear) >= 2013)
				&& (document.getDocVersion().getDoc().getCode()
						.equals("200.02"))) {
			// Non-final primary form or regular form: searches the primary and liquidation types
			// from 2017 up to one year past the current calendar year.
			if (((!StringUtil.isEmptyString(main)) && (Boolean.TRUE.toString()
					.equals(main)))
					&& ((!StringUtil.isEmptyString(dtFinal)) && (Boolean.FALSE
							.toString().equals(dtFinal)))
					|| ((!StringUtil.isEmptyString(regular)) && (Boolean.TRUE
							.toString().equals(regular)))) {
				query = getEntityManager()
						.createNamedQuery(
								"Document.existByFnoCodeRnnDeclTypeWithPeriodAndDocStatus");
				query.setParameter(
						"docCode",
						Arrays.asList(FnoCodeEnum.FNO_200_02.getCode(),
								FnoCodeEnum.FNO_200_03.getCode()));
				query.setParameter("rnn", payerRnn);
				query.setParameter("periodYearFinish",
						new Date().getYear() + 1901);
				query.setParameter("periodYearStart",
						Integer.valueOf(2017).intValue());
				query.setParameter("declType", Arrays.asList(
						DeclarationTypeEnum.PRIMARY.getTypeId(),
						DeclarationTypeEnum.LIQUIDATION.getTypeId()));
				query.setParameter("statusList", statuses);
				documents = query.getResultList();
				iterator = documents.iterator();
				while (iterator.hasNext()) {
					doc = iterator.next();
					// This form's year is below 2017, so for a 200.02 document dated 2017 the
					// inner test on year <= this form's year is always false. The first clause
					// therefore removes every 200.02 document not dated 2017. Example: this form
					// is 2016 quarter 4. A 200.02 document for 2017 quarter 1 is kept, and one for
					// 2016 is removed. Documents with a different iin_fil, and liquidations with
					// exactly one subtype, are removed too.
					if ((doc.getCode().equals(FnoCodeEnum.FNO_200_02.getCode())
							&& ((doc.getReportYear().intValue() != 2017) || ((doc
									.getReportYear().intValue() <= Integer
									.parseInt(periodYear)) && (doc
									.getDocPeriod().getId() <= getPeriod(periodQuarter)))))
							|| (!npIinFil.equals(doc.getProperty("iin_fil")
									.getPropertyValue()))
							|| ((doc.getDeclarationType().isLiquidation()) && (doc
									.getDeclarationSubTypes().size() == 1)))
						iterator.remove();
					else if ((doc.getCode()
							.equals(FnoCodeEnum.FNO_200_03.getCode()))
							&& ((doc.getReportYear().intValue() < Integer
									.parseInt(periodYear)) || ((doc
									.getReportYear().intValue() == Integer
									.parseInt(periodYear)) && (doc
									.getDocPeriod().getId() < getPeriod(periodQuarter)))))
						iterator.remove();
				}
				count = documents.size();
				if (count > 0) {
					outcome.addCheckErrorMessage("dt_main",
							NEXT_MAIN_LIQUIDATION_FOUND);
				}
			}
			// In effect this runs whenever dt_final is "true". It searches liquidation and primary
			// declarations; primary ones are kept only when they have other than one subtype.
			if (((!StringUtil.isEmptyString(dtFinal)) && (Boolean.TRUE
					.toString().equals(dtFinal)))
					|| ((!StringUtil.isEmptyString(dtFinal))
							&& (Boolean.TRUE.toString().equals(dtFinal)) && (!StringUtil
								.isEmptyString(main)))
					&& (Boolean.TRUE.toString().equals(main))) {
				query = getEntityManager()
						.createNamedQuery(
								"Document.existByFnoCodeRnnDeclTypeWithPeriodAndDocStatus");
				query.setParameter(
						"docCode",
						Arrays.asList(FnoCodeEnum.FNO_200_02.getCode(),
								FnoCodeEnum.FNO_200_03.getCode()));
				query.setParameter("rnn", payerRnn);
				query.setParameter("periodYearFinish",
						new Date().getYear() + 1901);
				query.setParameter("periodYearStart",
						Integer.valueOf(2017).intValue());
				query.setParameter("declType", Arrays.asList(
						DeclarationTypeEnum.PRIMARY.getTypeId(),
						DeclarationTypeEnum.LIQUIDATION.getTypeId()));
				query.setParameter("statusList", statuses);
				documents = query.getResultList();
				iterator = documents.iterator();
				while (iterator.hasNext()) {
					doc = iterator.next();
					// A 200.02 document stays only when dated 2017 with a larger period id than
					// this form's quarter. Example: this form is 2015 quarter 3. A 200.02 document
					// for 2017 quarter 4 stays, one for 2017 quarter 2 is removed, and so is any
					// 200.02 document from another year.
					if ((doc.getCode().equals(FnoCodeEnum.FNO_200_02.getCode())
							&& ((doc.getReportYear().intValue() != 2017) || ((doc
									.getReportYear().intValue() == 2017) && (doc
									.getDocPeriod().getId() <= getPeriod(periodQuarter)))))
							|| (!npIinFil.equals(doc.getProperty("iin_fil")
									.getPropertyValue()))
							|| ((doc.getDeclarationType().isPrimary()) && (doc
									.getDeclarationSubTypes().size() == 1))) {
						iterator.remove();
						continue;
					}
					// A 200.03 document is removed when it is before, or in, this form's own
					// quarter. Because this form is dated before 2017, a 200.03 document dated
					// 2017 or later always stays.
					if ((doc.getCode().equals(FnoCodeEnum.FNO_200_03.getCode()))
							&& ((doc.getReportYear().intValue() < Integer
									.parseInt(periodYear)) || (((doc
									.getReportYear().intValue() == Integer
									.parseInt(periodYear))) && (doc
									.getDocPeriod().getId() <= getPeriod(periodQuarter)))))
						iterator.remove();
				}
				count = documents.size();
				if (count > 0) {
					outcome.addCheckErrorMessage("dt_main",
							NEXT_LIQUIDATION_FOUND);
				}
			}
			// Same final-form search over the primary and regular types. A primary with other than
			// one subtype is removed, which leaves regular and single-subtype primary documents,
			// and NEXT_MAIN_FOUND is reported.
			if (((!StringUtil.isEmptyString(dtFinal)) && (Boolean.TRUE
					.toString().equals(dtFinal)))
					|| ((!StringUtil.isEmptyString(dtFinal))
							&& (Boolean.TRUE.toString().equals(dtFinal)) && (!StringUtil
								.isEmptyString(main)))
					&& (Boolean.TRUE.toString().equals(main))) {
				query = getEntityManager()
						.createNamedQuery(
								"Document.existByFnoCodeRnnDeclTypeWithPeriodAndDocStatus");
				query.setParameter(
						"docCode",
						Arrays.asList(FnoCodeEnum.FNO_200_02.getCode(),
								FnoCodeEnum.FNO_200_03.getCode()));
				query.setParameter("rnn", payerRnn);
				query.setParameter("periodYearFinish",
						new Date().getYear() + 1901);
				query.setParameter("periodYearStart",
						Integer.valueOf(2017).intValue());
				query.setParameter("declType", Arrays.asList(
						DeclarationTypeEnum.PRIMARY.getTypeId(),
						DeclarationTypeEnum.REGULAR.getTypeId()));
				query.setParameter("statusList", statuses);
				documents = query.getResultList();
				iterator = documents.iterator();
				while (iterator.hasNext()) {
					doc = iterator.next();
					if ((doc.getCode().equals(FnoCodeEnum.FNO_200_02.getCode())
							&& ((doc.getReportYear().intValue() != 2017) || ((doc
									.getReportYear().intValue() == 2017) && (doc
									.getDocPeriod().getId() <= getPeriod(periodQuarter)))))
							|| (!npIinFil.equals(doc.getProperty("iin_fil")
									.getPropertyValue()))
							|| ((doc.getDeclarationType().isPrimary()) && (doc
									.getDeclarationSubTypes().size() != 1))) {
						iterator.remove();
						continue;
					}
					if ((doc.getCode().equals(FnoCodeEnum.FNO_200_03.getCode()))
							&& ((doc.getReportYear().intValue() < Integer
									.parseInt(periodYear)) || (((doc
									.getReportYear().intValue() == Integer
									.parseInt(periodYear))) && (doc
									.getDocPeriod().getId() <= getPeriod(periodQuarter)))))
						iterator.remove();
				}
				count = documents.size();
				if (count > 0) {
					outcome.addCheckErrorMessage("dt_main",
							NEXT_MAIN_FOUND);
				}
			}
		}
	}

	/**
	 * Binds the quarter id under periodQuarter. Only the same-period queries call this; the window
	 * queries take years instead.
	 */
	private void setPeriod(String periodQuarter, Query query) {
		query.setParameter("periodQuarter", getPeriod(periodQuarter));
	}

	/**
	 * Maps the quarter texts "1" to "4" to the matching TabDocPeriod id, and any other integer
	 * falls back to the first quarter. A null or non-numeric text throws NumberFormatException
	 * from Integer.parseInt. The filters compare these ids with >, >= and <=, so they treat a
	 * larger id as a later quarter.
	 */
	private Long getPeriod(String periodQuarter) {
		switch (Integer.parseInt(periodQuarter)) {
		case 1:
			return TabDocPeriod.FIRST_QUARTER_ID;
		case 2:
			return TabDocPeriod.SECOND_QUARTER_ID;
		case 3:
			return TabDocPeriod.THIRD_QUARTER_ID;
		case 4:
			return TabDocPeriod.FOURTH_QUARTER_ID;
		default:
			return TabDocPeriod.FIRST_QUARTER_ID;
		}
	}

	/**
	 * Rebuilds FnoData from a stored document. Its XML text is encoded as UTF-8 and unmarshalled
	 * by the SONO_DATA parser, and the result is tagged with the document's id.
	 */
	private FnoData parseDocument(Document document) throws BusinessException,
			UnsupportedEncodingException {
		String docData = document.getDocData();
		FnoData fnoData = (FnoData) XMLParser.getInstance(ParserType.SONO_DATA)
				.unmarshal(
						new ByteArrayInputStream(docData.getBytes("UTF-8")));
		// A null result from the parser becomes a BusinessException asking the caller to retry
		// later, so this method never returns null.
		if (fnoData != null) {
			fnoData.setDocumentId(document.getId());
		} else {
			throw new BusinessException(
					"Likely, the large Form is processing, please try later");
		}
		return fnoData;
	}

}
