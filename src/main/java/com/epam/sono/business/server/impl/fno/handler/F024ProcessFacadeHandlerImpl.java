/*
 * Builds and later settles an income-confirmation form (F024Form) for a fully filled
 * INCOME_INQUIRY document. processDocument reads fields from the submitted FnoData and turns payer
 * identifiers into registry rnn values. It then finds other filed documents with the same fno
 * code, tax org and an overlapping period, totals their extracted amounts per income code, and
 * persists the form and its children. It also queues one DebtForCertificateRequest per
 * contributing iin and sets the document status. processCITSResponce attaches incoming responses,
 * and once a form has them all it moves the document on and may fill taxPayd. An operator can edit
 * totals with saveConfirmedAmounts, then confirmDocument or rejectDocument closes the form and its
 * reception notification; confirmation also builds an F024Reference from the form's totals.
 */
package com.epam.sono.business.server.impl.fno.handler;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.NameData;
import com.epam.sono.business.entity.f024.F024CitsData;
import com.epam.sono.business.entity.f024.F024ConfirmedAmounts;
import com.epam.sono.business.entity.f024.F024Form;
import com.epam.sono.business.entity.f024.F024FormData;
import com.epam.sono.business.entity.f024.F024FormDataAmount;
import com.epam.sono.business.entity.f024.F024FormFields;
import com.epam.sono.business.entity.f024.F024TaxNames;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.guides.CurrencyType;
import com.epam.sono.business.entity.guides.OKSM;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.ingoing.debtforcertificate.DebtForCertificateKBKAmountsResponce;
import com.epam.sono.business.entity.integration.ingoing.debtforcertificate.DebtForCertificateResponce;
import com.epam.sono.business.entity.integration.outgoing.debtforcertificate.DebtForCertificateKBKRequest;
import com.epam.sono.business.entity.integration.outgoing.debtforcertificate.DebtForCertificateRequest;
import com.epam.sono.business.entity.notification.enums.NotificationNameEnum;
import com.epam.sono.business.entity.notification.reception.F024IncomeStatementDecision;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import com.epam.sono.business.entity.notification.reception.f024.F024Reference;
import com.epam.sono.business.entity.notification.reception.f024.F024ReferenceAmount;
import com.epam.sono.business.entity.reference.FnoFieldCode;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.FnoFieldCodeService;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.handler.F024ProcessFacadeHandler;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.handler.f024.DBExtractorFactory;
import com.epam.sono.business.server.impl.fno.handler.f024.F024PayerCategory;
import com.epam.sono.business.server.impl.fno.handler.f024.IDBDataExtractor;
import com.epam.sono.business.server.impl.fno.handler.f024.KBKResolverBuilder;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.persistence.EntityManager;

/**
 * Holds no state besides the logger; every method works through getEntityManager, getService and
 * getCurrentAccount from AbstractService, and all of them find the form by the document id, which
 * processDocument uses as the form id.
 */
public class F024ProcessFacadeHandlerImpl extends AbstractService implements F024ProcessFacadeHandler {
	
	private static final Logger LOGGER = Logger.getLogger(F024ProcessFacadeHandlerImpl.class);

	@SuppressWarnings("unchecked")
	@Override
	public void processDocument(Document doc, FnoData dataObject) {
		// Any other code, or a document not fully filled, is ignored and keeps its status.
		if (!FnoCodeEnum.INCOME_INQUIRY.getCode().equals(doc.getCode()) || !DocFillingStatusEnum.FULLY.equals(doc.getFillingStatus())) {
			return;
		}
		// The form shares its id with the document, so an existing row means the document was
		// already processed; returning here keeps a repeated call from creating a second form or a
		// second set of requests.
		F024Form form = getEntityManager().find(F024Form.class, doc.getId());
		if (form != null) {
			return;
		}
		// Values are read by field name and any may be null; a null period field moves the period
		// choice below on to the next kind, and a null code or tax org goes to the query as is.
		String fnoCode = FnoDataHelper.getFieldValue(dataObject, "fno");
		String taxOrgCode = FnoDataHelper.getFieldValue(dataObject, "rating_auth_code");
		String taxRegNumber = FnoDataHelper.getFieldValue(dataObject, "tax_reg_number");
		String periodAM = FnoDataHelper.getFieldValue(dataObject, "period_a_m");
		String periodAY = FnoDataHelper.getFieldValue(dataObject, "period_a_y");
		List<String> iins = new ArrayList<>();
		// When payer_paid_b is true and either declarant_a or declarant_c is true, identifiers
		// come from agent_bin1 to agent_bin5, skipping blank ones; otherwise only the document's
		// payer iin is used. For example, with agent_bin1 and agent_bin3 filled the list holds
		// two.
		if ("true".equalsIgnoreCase(FnoDataHelper.getFieldValue(dataObject, "payer_paid_b")) && ("true".equalsIgnoreCase(FnoDataHelper.getFieldValue(dataObject, "declarant_a")) || "true".equalsIgnoreCase(FnoDataHelper.getFieldValue(dataObject, "declarant_c")))) {
			for (int i = 1; i < 6; i++) {
				String iin = FnoDataHelper.getFieldValue(dataObject, "agent_bin" + i);
				if (!StringUtil.isEmptyTrimedString(iin)) {
					iins.add(iin);
				}
			}
		} else {
			iins.add(doc.getPayerIin());
		}
		List<String> rnns = new ArrayList<>();
		TaxPayerRegistryService taxService = getService(TaxPayerRegistryService.class);
		// Each identifier is looked up in the taxpayer registry and replaced by its rnn, which the
		// document query filters on; payers the registry doesn't know and null rnn values are
		// dropped, so rnns can be empty even when iins is not.
		for (int i = 0; i < iins.size(); i++) {
			String iin = iins.get(i);
			try {
				String rnn = taxService.findTaxPayerByBin(iin).getRnn();
				if (rnn != null) {
					rnns.add(rnn);
				}
			} catch (NoObjectException e) {
				// payer not found in the registry, skip it
			}
		}
		Long docId = doc.getId();
		// The form is built in memory with empty child lists, which are filled only in the branch
		// that finds matching documents.
		form = new F024Form();
		form.setId(docId);
		form.setFormsDatas(new ArrayList<F024FormData>());
		form.setConfirmedAmounts(new ArrayList<F024ConfirmedAmounts>());
		form.setFormFields(getFormFields(dataObject));
		EntityManager entityManager = getEntityManager();
		Long statusId;
		// With no rnn there is nothing to search, so the final else stores a bare form in KZT and
		// sets WAITING_NI_CONFIRM1.
		if (!rnns.isEmpty()) {
			Date startDate = null;
			Date endDate = null;
			// Period A is one month. Calendar months are zero-based, hence the minus one:
			// period_a_m 2 gives month index 1, from day 1 to the month's last day, which
			// getActualMaximum gives as 28 or 29 depending on the year.
			if (periodAM != null && periodAY != null && periodAM.length() > 0 && periodAY.length() > 0) {
				Calendar calendar = getClearCalendar();
				calendar.set(Calendar.YEAR, Integer.valueOf(periodAY));
				calendar.set(Calendar.MONTH, Integer.valueOf(periodAM) - 1);
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				startDate = calendar.getTime();
				int maxDayInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				calendar.set(Calendar.DAY_OF_MONTH, maxDayInMonth);
				endDate = calendar.getTime();
			}
			// Used only when period A gave no start. Quarter q covers month indexes (q-1)*3 to
			// q*3-1: for q 3 that is indexes 6 to 8, so the range runs from the first day of the
			// seventh month to the last day of the ninth.
			if (startDate == null) {
				String periodBQ = FnoDataHelper.getFieldValue(dataObject, "period_b_q");
				String periodBY = FnoDataHelper.getFieldValue(dataObject, "period_b_y");
				if (periodBQ != null && periodBY != null && periodBQ.length() > 0 && periodBY.length() > 0) {
					Calendar calendar = getClearCalendar();
					calendar.set(Calendar.YEAR, Integer.valueOf(periodBY));
					calendar.set(Calendar.MONTH, (Integer.valueOf(periodBQ) - 1) * 3);
					calendar.set(Calendar.DAY_OF_MONTH, 1);
					startDate = calendar.getTime();
					calendar.set(Calendar.MONTH, Integer.valueOf(periodBQ)*3 - 1);
					int maxDayInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
					calendar.set(Calendar.DAY_OF_MONTH, maxDayInMonth);
					endDate = calendar.getTime();
				}
			}
			// Used only when neither A nor B gave a start. The range covers whole years, from the
			// first day of period_c_from to the last day of period_c_to, each built on its own
			// cleared calendar. With no period filled, both dates stay null and go to the query as
			// null.
			if (startDate == null) {
				String periodCFrom = FnoDataHelper.getFieldValue(dataObject, "period_c_from");
				String periodCTo = FnoDataHelper.getFieldValue(dataObject, "period_c_to");
				if (periodCFrom != null && periodCTo != null && periodCFrom.length() > 0 && periodCTo.length() > 0) {
					Calendar calendar = getClearCalendar();
					calendar.set(Calendar.YEAR, Integer.valueOf(periodCFrom));
					calendar.set(Calendar.MONTH, 0);
					calendar.set(Calendar.DAY_OF_MONTH, 1);
					startDate = calendar.getTime();
					calendar = getClearCalendar();
					calendar.set(Calendar.YEAR, Integer.valueOf(periodCTo));
					calendar.set(Calendar.MONTH, 11);
					calendar.set(Calendar.DAY_OF_MONTH, 31);
					endDate = calendar.getTime();
				}
			}
			// Selects documents whose payer rnn is one of the resolved ones, with the same fno
			// code (which must also be one of the listed codes), the same tax org department and a
			// status not ignored, and whose period overlaps startDate to endDate. Overlap is
			// tested by the document's own start and end dates when it has no period or period 99,
			// by the period's day-month texts joined with the report year, or by the whole report
			// year. Each row is an Object[] of document id, fno id, version, report year, payer
			// iin and register number.
			List resultList = entityManager
			.createQuery("select document.id, fno.id, fno.version, " +
			"document.reportYear, document.payerIin, document.registerNumber "+
			"from FnoData fno inner join fno.document as document left join document.docPeriod as docPeriod where " +
			"document.payerRnn in (:rnns) and " +
			"fno.code in ('100.00', '110.00', '150.00', '101.04', '200.00', '210.00', '240.00') and " +
			"fno.code=:fnoCode and "+
			" document.taxOrg.departmentCode=:taxOrgCode and "+
			"document.docTechStatus.id not in (:ignoreStatuses) and (" +  
			"  (document.periodStartDate is not null and " +  
			"   document.periodEndDate is not null and " +  
			"   (docPeriod is null or docPeriod.id = 99) and " +  
			"   document.periodStartDate <= :endDate and document.periodEndDate >= :startDate) or" +  
			"  (docPeriod is not null and " +  
			"   document.reportYear is not null and " +  
			"   to_date(concat(concat(nvl(docPeriod.startDate, '31.12'), '.'), nvl(document.reportYear, 1900)), 'dd.mm.yyyy') <= :endDate and " +  
			"   to_date(concat(concat(nvl(docPeriod.endDate, '01.01'), '.'), nvl(document.reportYear, 1900)), 'dd.mm.yyyy') >= :startDate) or" +  
			"  (document.periodStartDate is null and " +  
			"   document.periodEndDate is null and " +  
			"   docPeriod is null and " +  
			"   document.reportYear is not null and " +  
			"   to_date(concat('01.01.', nvl(document.reportYear, 1900)), 'dd.mm.yyyy') <= :endDate and " +  
			"   to_date(concat('31.12.', nvl(document.reportYear, 1900)), 'dd.mm.yyyy') >= :startDate) " +  
			")")
			.setParameter("fnoCode", fnoCode)
			.setParameter("taxOrgCode", taxOrgCode)
			.setParameter("ignoreStatuses", getIgnoreStatuses())
			.setParameter("rnns", rnns)
			.setParameter("startDate", startDate)
			.setParameter("endDate", endDate)
			.getResultList();	
			// Names of the three non-resident full-name fields; if any of them holds text in this
			// document, the form gets IND_TAX.
			List<String> fields = new ArrayList<>();
			String non_resident_fio_1 = "non_resident_fio_1";
			String non_resident_fio_2 = "non_resident_fio_2";
			String non_resident_fio_3 = "non_resident_fio_3";
			fields.add(non_resident_fio_1);
			fields.add(non_resident_fio_2);
			fields.add(non_resident_fio_3);
			// These values are read from the stored rows of this document, not from dataObject, as
			// name and value pairs.
			List<NameData> fields5B = entityManager
					.createQuery("SELECT new com.epam.sono.business.entity.NameData("
							+ "field.name, field.data) "
							+ "FROM FnoData fno " + "JOIN fno.formDatas form "
							+ "JOIN form.sheetGroupDatas sgd "
							+ "JOIN sgd.sheetDatas sd " 
							+ "JOIN sd.fieldDatas field "
							+ "WHERE fno.document.id = :docId "
							+ "AND field.name IN (:fieldsNames)")
					.setParameter("docId",docId)
					.setParameter("fieldsNames", fields)
					.getResultList();
			
			// Starts as ENT_TAX and switches to IND_TAX at the first value that is not blank.
			F024TaxNames tax = F024TaxNames.ENT_TAX;
			for(NameData data : fields5B){
				if(data.getData() != null && data.getData().trim().length() > 0){
					tax = F024TaxNames.IND_TAX;
					break;
				}
			}
			form.setTaxType(tax.getCode());
			// No matching documents: the form is stored without data, in KZT, and the document
			// waits for confirmation.
			if (resultList.isEmpty()) {
				statusId = DocStatusEnum.WAITING_NI_CONFIRM1.getStatusId();
				form.setCurrencyCode("KZT");				
				entityManager.persist(form);
			} else {
				// years and iinsSet collect only documents that actually yielded amounts;
				// cacheConfirmed keeps one running total per income code, so the same code from
				// several documents sums into one row.
				Set<Integer> years = new HashSet<>();
				Map<String, F024ConfirmedAmounts> cacheConfirmed = new HashMap<>();
				Set<String> iinsSet = new HashSet<>();
				for (Object row : resultList) {
					Object[] data = (Object[]) row;
					Long dId = (Long) data[0];
					Long fnoId = (Long) data[1];
					// String.valueOf turns a null version, iin or register number into the text
					// "null" instead of null.
					String version = String.valueOf(data[2]);
					Integer year = (Integer) data[3];
					String docXin = String.valueOf(data[4]);
					String regNumber = String.valueOf(data[5]);
					// Field codes depend on the found document's form version, so they are fetched
					// for each row; a version with no codes, or codes no extractor handles, skips
					// the row.
					Map<String, FnoFieldCode> fieldsCodes = getService(FnoFieldCodeService.class).getFnoCodesMultiple(version, fnoCode, IDBDataExtractor.FNO_FIELDS_NAMES);
					if (fieldsCodes.size() == 0) {
						continue;
					}
					IDBDataExtractor dbExtractor = DBExtractorFactory.createExtractor(fieldsCodes);
					if (dbExtractor == null) {
						continue;
					}
					// Amounts are extracted for the requested period and tax reg number; a
					// document yielding none is skipped and adds no year or iin.
					List<F024FormDataAmount> formDatas = dbExtractor.getFormDatas(entityManager, fnoId, startDate, endDate, taxRegNumber);
					if (formDatas.isEmpty()) {
						continue;
					}				
					iinsSet.add(docXin);
					years.add(year);
					F024FormData formData = new F024FormData();
					formData.setForm(form);	
					formData.setDocumentId(dId);
					formData.setFormsDataAmounts(new ArrayList<F024FormDataAmount>());	
					formData.setRegisterNumber(regNumber);
					formData.setXin(docXin);
					for (F024FormDataAmount f024FormDataAmount : formDatas) {
						f024FormDataAmount.setFormData(formData);
						formData.getFormsDataAmounts().add(f024FormDataAmount);
						// A null income code is keyed as "NULL" so it still groups in the map,
						// while the stored row keeps the null code.
						String incomeCode = f024FormDataAmount.getIncomeCode() == null ? "NULL" : f024FormDataAmount.getIncomeCode(); 
						F024ConfirmedAmounts f024ConfirmedAmounts = cacheConfirmed.get(incomeCode);
						if (f024ConfirmedAmounts == null) {
							f024ConfirmedAmounts = new F024ConfirmedAmounts();
							f024ConfirmedAmounts.setForm(form);
							f024ConfirmedAmounts.setIncomeCode(f024FormDataAmount.getIncomeCode());
							f024ConfirmedAmounts.setIncomeAmount(0d);
							f024ConfirmedAmounts.setTaxAmount(0d);
							f024ConfirmedAmounts.setTaxPayd(null);
							f024ConfirmedAmounts.setTaxRate(0d);
							form.getConfirmedAmounts().add(f024ConfirmedAmounts);
							cacheConfirmed.put(incomeCode, f024ConfirmedAmounts);
						}
						// Both totals grow with each amount and the rate is recomputed from the
						// totals as tax per hundred of income: income 1000 and tax 100 give 10. A
						// zero or negative income total gives rate 0 instead of a division.
						f024ConfirmedAmounts.setIncomeAmount(f024ConfirmedAmounts.getIncomeAmount() + f024FormDataAmount.getIncomeAmount());
						f024ConfirmedAmounts.setTaxAmount(f024ConfirmedAmounts.getTaxAmount() + f024FormDataAmount.getTaxAmount());
						if (f024ConfirmedAmounts.getIncomeAmount() > 0d) {
							f024ConfirmedAmounts.setTaxRate(f024ConfirmedAmounts.getTaxAmount() * 100d / f024ConfirmedAmounts.getIncomeAmount());
						} else {
							f024ConfirmedAmounts.setTaxRate(0d);
						}
					}
					form.getFormsDatas().add(formData);
				}
				// The currency is taken from the form's own data after all amounts are attached,
				// and the form is persisted before the children that refer to it.
				form.setCurrencyCode(form.getCurrencyCodeFromForm());
				entityManager.persist(form);
				// Every row may have been skipped; then nothing is requested and the document
				// waits for confirmation, as in the empty case.
				if (form.getFormsDatas().isEmpty()) {
					statusId = DocStatusEnum.WAITING_NI_CONFIRM1.getStatusId();
				} else {
					// One request per contributing iin, marked IS_TOTALLY_NEW with a random
					// request id. The database id read after persist goes into an F024CitsData
					// row, which processCITSResponce finds again by that id.
					for (String iin : iinsSet) {
						DebtForCertificateRequest request = new DebtForCertificateRequest();
						request.setAccountDate(doc.getAcceptDate());
						request.setReqAcceptDate(new Date());
						request.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
						request.setXin(iin);
						request.setTaxOrg(taxOrgCode);
						request.setRequestId(UUID.randomUUID().toString());
						entityManager.persist(request);
						F024CitsData citsData = new F024CitsData();
						citsData.setCitsRequestId(request.getId());
						citsData.setForm(form);
						entityManager.persist(citsData);
						// The kbk set depends on the fno code and the years of all contributing
						// documents, and the same set is attached to every request.
						Set<String> kbks = KBKResolverBuilder.getKBKResolver(fnoCode).getKBKs(years);
						for (String kbk : kbks) {
							DebtForCertificateKBKRequest kbkRequest = new DebtForCertificateKBKRequest();
							kbkRequest.setRequest(request);
							kbkRequest.setKbk(kbk);
							entityManager.persist(kbkRequest);
						}
					}
					// Children are persisted explicitly only in this branch, after the form, so
					// each refers to a managed parent.
					for (F024FormData f024FormData : form.getFormsDatas()) {
						entityManager.persist(f024FormData);
						for (F024FormDataAmount f024FormDataAmount : f024FormData.getFormsDataAmounts()) {
							entityManager.persist(f024FormDataAmount);
						}
					}
					for (F024ConfirmedAmounts f024ConfirmedAmounts : form.getConfirmedAmounts()) {
						entityManager.persist(f024ConfirmedAmounts);
					}
					// SENDED stays until processCITSResponce has a response for every request of
					// the form.
					statusId = DocStatusEnum.SENDED.getStatusId();
				}
			}
		} else {
			statusId = DocStatusEnum.WAITING_NI_CONFIRM1.getStatusId();
			form.setCurrencyCode("KZT");				
			entityManager.persist(form);
		}
		// A bulk update writes the row directly, so a Document already loaded in this persistence
		// context keeps its old status in memory.
		setDocStatus(docId, statusId);
	}
	
	

	/**
	 * Copies submitted values into a F024FormFields snapshot, trimmed and with blanks as null
	 * through getField. The non-resident name is the joined FIO fields, or the joined name fields
	 * when all FIO fields are blank.
	 */
	private F024FormFields getFormFields(FnoData fnoData) {
		F024FormFields retVal = new F024FormFields();
		retVal.setDeclarantName(getDeclarantName(fnoData));
		String nonResidentFio = getNonResidentFIO(fnoData); 
		retVal.setNonResidentFio(nonResidentFio == null ? getNonResidentName(fnoData) : nonResidentFio);
		retVal.setAgentBin1(getField(fnoData, "agent_bin1"));
		retVal.setAgentBin2(getField(fnoData, "agent_bin2"));
		retVal.setAgentBin3(getField(fnoData, "agent_bin3"));
		retVal.setAgentBin4(getField(fnoData, "agent_bin4"));
		retVal.setAgentBin5(getField(fnoData, "agent_bin5"));
		retVal.setRatingAuthCode(getField(fnoData, "rating_auth_code"));
		retVal.setCountry(getField(fnoData, "country"));
		retVal.setFno(getField(fnoData, "fno"));
		retVal.setPeriodAM(getField(fnoData, "period_a_m"));
		retVal.setPeriodAY(getField(fnoData, "period_a_y"));
		retVal.setPeriodBQ(getField(fnoData, "period_b_q"));
		retVal.setPeriodBY(getField(fnoData, "period_b_y"));
		retVal.setPeriodCFrom(getField(fnoData, "period_c_from"));
		retVal.setPeriodCTo(getField(fnoData, "period_c_to"));
		retVal.setTaxRegNumber(getField(fnoData, "tax_reg_number"));
		return retVal;
	}

	/**
	 * Documents in these statuses are left out of the search in processDocument; a new list is
	 * built on each call.
	 */
	private List<Long> getIgnoreStatuses() {
		List<Long> ignoreStatuses = new ArrayList<>();
		ignoreStatuses.add(DocStatusEnum.DRAFT.getStatusId());
		ignoreStatuses.add(DocStatusEnum.SENT.getStatusId());
		ignoreStatuses.add(DocStatusEnum.NOT_ACCEPTED.getStatusId());
		ignoreStatuses.add(DocStatusEnum.RECALLED.getStatusId());
		ignoreStatuses.add(DocStatusEnum.REVOKED_WITHOUT_STORNO.getStatusId());
		ignoreStatuses.add(DocStatusEnum.CERTIFICATED.getStatusId());
		return ignoreStatuses;
	}

	/**
	 * clear() drops the current time and all fields, so built dates start at midnight and carry
	 * only the fields set afterwards; otherwise the time of day would shift the period bounds.
	 */
	private Calendar getClearCalendar() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		return calendar;
	}

	/**
	 * Matches a response to its request by the request's text id (only the first match is used),
	 * then to the F024CitsData rows holding that request's database id. An unknown request id
	 * changes nothing.
	 */
	@SuppressWarnings("unchecked")
	public void processCITSResponce(String reqId, Long respId) {
		EntityManager entityManager = getEntityManager();
		List resultList = entityManager.createQuery("select id from DebtForCertificateRequest where requestId = :requestId")
			.setParameter("requestId", reqId)
			.getResultList();
		// The response is loaded by id and attached as found.
		DebtForCertificateResponce debtForCertificateResponce = entityManager.find(DebtForCertificateResponce.class, respId);
		if (!resultList.isEmpty()) {
			List<F024CitsData> f24CitsDataList = entityManager.createQuery("from F024CitsData where citsRequestId = :citsRequestId")
				.setParameter("citsRequestId", resultList.get(0))
				.getResultList();
			for (F024CitsData citsData : f24CitsDataList) {
				citsData.setCitsResponce(debtForCertificateResponce);
				List<F024CitsData> citsDataList = citsData.getForm().getCitsData();
				for (F024CitsData f024CitsData : citsDataList) {
					// A form has one request per iin; the first row still without a response ends
					// the method, so status and taxPayd change only when the last response of the
					// form arrives.
					if (f024CitsData.getCitsResponce() == null) {
						return;
					}
				}
				setDocStatus(citsData.getForm().getId(), DocStatusEnum.WAITING_NI_CONFIRM1.getStatusId());
				setTaxPayd(citsData.getForm());
			}
		}
	}

	/**
	 * Returns null when processDocument never created a form for this document.
	 */
	public F024Form getF024Form(Long docId) {
		return getEntityManager().find(F024Form.class, docId);
	}

	/**
	 * Replaces the form's confirmed rows with the given list: rows without id are inserted, rows
	 * with id are merged, and stored rows absent from the list are deleted. Stored ids 1 and 2 and
	 * a list with id 2 plus a new row merge 2, insert the new row and remove 1. The currency
	 * changes only when a non-empty code differs from the stored one.
	 */
	public void saveConfirmedAmounts(Long docId, List<F024ConfirmedAmounts> confirmedAmounts, String codeCurrency) {
		F024Form f024Form = getF024Form(docId);
		if(codeCurrency!=null && !"".equals(codeCurrency) && !codeCurrency.equals(f024Form.getCurrencyCode())){
			f024Form.setCurrencyCode(codeCurrency);
			getEntityManager().merge(f024Form);
		}
		// dbRows starts with every stored row by id and loses each id found in the list, leaving
		// only the rows to delete.
		Map<Long, F024ConfirmedAmounts> dbRows = new HashMap<>();
		for (F024ConfirmedAmounts f024ConfirmedAmounts : f024Form.getConfirmedAmounts()) {
			dbRows.put(f024ConfirmedAmounts.getId(), f024ConfirmedAmounts);
		}
		for (F024ConfirmedAmounts f024ConfirmedAmounts : confirmedAmounts) {
			// Each row is bound to this form before saving, whatever form it carried.
			f024ConfirmedAmounts.setForm(f024Form);
			if (f024ConfirmedAmounts.getId() == null) {
				getEntityManager().persist(f024ConfirmedAmounts);
			} else {
				dbRows.remove(f024ConfirmedAmounts.getId());
				getEntityManager().merge(f024ConfirmedAmounts);
			}
		}
		for(F024ConfirmedAmounts next : dbRows.values()){
			getEntityManager().remove(next);
		}
	}
	
	/**
	 * Sets docTechStatus, not docStatus; getReference supplies the status without loading it.
	 */
	private void setDocStatus(Long docId, Long statusId) {
		getEntityManager().createQuery("update Document set docTechStatus=:status where id=:id")
			.setParameter("id", docId)
			.setParameter("status", getEntityManager().getReference(TabDocStatus.class, statusId))
			.executeUpdate();
	}
	
	/**
	 * Copies each confirmed row's taxAmount into taxPayd, unless some kbk amount in any response
	 * has state 3 or a negative tax, penalty or fine amount, in which case taxPayd is left as is.
	 * processCITSResponce calls it only once every cits row has a response.
	 */
	private void setTaxPayd(F024Form form) {
		if (form.getCitsData() == null || form.getCitsData().isEmpty()) {
			return;
		}
		boolean flag = false;
		for (F024CitsData f024CitsData : form.getCitsData()) {
			// break leaves only the inner loop; the outer loop goes on, but flag stays true once
			// set.
			for (DebtForCertificateKBKAmountsResponce kbk : f024CitsData.getCitsResponce().getKbkAmounts()) {
				if (kbk.getState().shortValue() == 3) {
					flag = true;
					break;
				} else if ( (kbk.getTaxAmount() != null && kbk.getTaxAmount() < 0d) || (kbk.getPenaltyAmount() != null && kbk.getPenaltyAmount() < 0d) || (kbk.getFineAmount() != null && kbk.getFineAmount() < 0d)) {
					flag = true;
					break;
				}
			}
		}
		if (flag) {
			return;
		}
		// One bulk update per row by id, so the loaded F024ConfirmedAmounts objects keep their old
		// taxPayd in memory.
		for (F024ConfirmedAmounts f024ConfirmedAmounts : form.getConfirmedAmounts()) {
			Double taxPayd = f024ConfirmedAmounts.getTaxAmount();
			Long id = f024ConfirmedAmounts.getId();
			getEntityManager().createQuery("update F024ConfirmedAmounts set taxPayd=:taxPayd where id=:id")
				.setParameter("taxPayd", taxPayd)
				.setParameter("id", id)
				.executeUpdate();
		}
	}

	/**
	 * Stamps the finish date on the managed form and sets the document and the first notification
	 * found for it to APPLICATION_PROCESSED. It adds a history entry, re-signs the notification,
	 * saves a new F024IncomeStatementDecision and builds the reference. A form and at least one
	 * notification must exist for the document.
	 */
	@Override
	public void confirmDocument(Long docId) {
		EntityManager entityManager = getEntityManager();
		F024Form form = entityManager.find(F024Form.class, docId);
		form.setFinishDate(new Date());
		NotificationService notificationService = getService(NotificationService.class);
		FnoReceptionNotification notification = (FnoReceptionNotification) notificationService.findNotificationsByDocId(docId).get(0);
		Long statusId = DocStatusEnum.APPLICATION_PROCESSED.getStatusId();
		TabDocStatus status = entityManager.find(TabDocStatus.class, statusId);
		notificationService.updateNotificationFnoStatus(statusId, docId);
		notificationService.addFnoHistoryElementToFnoReceptionNotification(
				notification, status, new Date(), "\u0421\u041e\u041d\u041e", "CE\u04e8\u0421");
		notificationService.resign(notification.getId());
		Document document = entityManager.getReference(Document.class, docId);
		document.setDocStatus(status);
		F024IncomeStatementDecision decision = new F024IncomeStatementDecision();
		decision.setCreateDate(new Date());
		// The decision is filled from the document after the new status is set on it.
		notificationService.fillAllFnoDocument(decision, document);
		decision.setName(NotificationNameEnum.PROVIDE_DIGITAL_TAX_FORM_024_00_DECISION.getName());
		Date date = DateUtil.getCurrentMoment();
		notificationService.saveNotification(decision, null, date);		
		// The reference is built after the decision is saved, so it points to that decision.
		createReference(docId, decision);
		// The action journal is written only outside a local configuration; any failure there,
		// including getting the account, is logged and leaves the confirmation in place.
		if (!ServerConfiguration.isLocal()){
			try {
				AccountLite account = getCurrentAccount();
				getService(FnoActionJournalService.class).saveFnoAction(
						docId, 4L,
						account.getId(), null,
						CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, docId));
			} catch (Exception ex) {
				LOGGER.error("Could not get Account: " + docId + " " + ex.getMessage());
			}
		}
	}

	/**
	 * Category is FL when the non-resident FIO fields hold a name. Otherwise the name comes from
	 * the non-resident name fields, and the category is UL_CONST when payer_paid_a is true and
	 * UL_NON_CONST if not.
	 */
	private void createReference(Long docId, FnoReceptionNotification notification) {
		EntityManager entityManager = getEntityManager();
		F024Reference reference = new F024Reference();
		reference.setNotification(notification);
		FnoData fnoData = getService(FnoDataService.class).findFnoDataByDocId(docId);
		String fullName = getNonResidentFIO(fnoData);
		F024PayerCategory category;
		if (fullName != null) {
			category = F024PayerCategory.FL;
		} else {
			String payerPayd = getField(fnoData, "payer_paid_a");
			fullName = getNonResidentName(fnoData);
			if ("true".equalsIgnoreCase(payerPayd)) {
				category = F024PayerCategory.UL_CONST;
			} else {
				category = F024PayerCategory.UL_NON_CONST;
			}
		}
		reference.setCategoryRu(category.getNameRu());
		reference.setCategoryKk(category.getNameKk());
		reference.setCategoryCode(category.getCode());
		reference.setFullName(fullName);
		TaxOrg taxOrg = fnoData.getDocument().getTaxOrg(); 
		reference.setTaxOrgNameRu(taxOrg.getDepartmentRusName());
		reference.setTaxOrgNameKk(taxOrg.getDepartmentOfficalName());
		// Leader name parts are joined with single spaces, skipping null parts; only a surname
		// gives just the surname, and all null leaves chief null.
		String chief = null;
		if (taxOrg.getLeaderName() != null) {
			chief = taxOrg.getLeaderName(); 
		}
		if (taxOrg.getLeaderMiddleName() != null) {
			chief = (chief == null ? "" : chief + " ") + taxOrg.getLeaderMiddleName();
		}
		if (taxOrg.getLeaderSurname() != null) {
			chief = (chief == null ? "" : chief + " ") + taxOrg.getLeaderSurname();
		}
		reference.setChiefName(chief);
		// The period follows the same A, B, C order as processDocument: month, then quarter, then
		// a from-to year range. Integer.valueOf throws NumberFormatException on a value that isn't
		// numeric.
		Integer year = getIntegerField(fnoData, "period_a_y");
		if (year != null) {
			reference.setStartYear(year);
			reference.setMonth(getIntegerField(fnoData, "period_a_m"));
		} else {
			year = getIntegerField(fnoData, "period_b_y");
			if (year != null) {
				reference.setStartYear(year);
				reference.setQuartal(getIntegerField(fnoData, "period_b_q"));
			} else {
				reference.setStartYear(getIntegerField(fnoData, "period_c_from"));
				reference.setEndYear(getIntegerField(fnoData, "period_c_to"));
			}
		}
		// Country and currency lookups take the first match; with no match those reference fields
		// stay unset.
		String countryCode = getField(fnoData, "country");
		if (countryCode != null) {
			@SuppressWarnings("unchecked")
			List<OKSM> countries = getEntityManager()
					.createNamedQuery("OKSM.findCode")
					.setParameter("nCode", countryCode).getResultList();
			if (!countries.isEmpty()) {
				OKSM oksm = countries.get(0);
				reference.setResidenceCountryKk(oksm.getNameKaz());
				reference.setResidenceCountryRu(oksm.getNameRus());
			}
		}
		F024Form f024Form = entityManager.find(F024Form.class, docId);
		@SuppressWarnings("unchecked")
		List<CurrencyType> currencies = getEntityManager()
				.createNamedQuery("CurrencyType.findBySymbol")
				.setParameter("symbol", f024Form.getCurrencyCode()).getResultList();
		if (!currencies.isEmpty()) {
			CurrencyType currency = currencies.get(0);
			reference.setCurrencyNumberCode(currency.getCode());
			reference.setCurrencySymbolCode(currency.getSymbol());
			reference.setCurrencyNameRu(currency.getName());
			reference.setCurrencyNameKk(currency.getNameKaz());
		}
		reference.setTaxRegistryNumber(getField(fnoData, "tax_reg_number"));
		reference.setAmounts(new ArrayList<F024ReferenceAmount>());
		entityManager.persist(reference);
		// One amount line per confirmed row, with a null taxPayd counted as 0. Rows with tax 100
		// and 50 and taxPayd 100 and null give a withheld total of 150 and a payment total of 100.
		for (F024ConfirmedAmounts confirmedAmounts : f024Form.getConfirmedAmounts()) {
			F024ReferenceAmount referenceAmount = new F024ReferenceAmount();
			referenceAmount.setReference(reference);
			referenceAmount.setIncomeAmount(confirmedAmounts.getIncomeAmount());
			referenceAmount.setIncomeType(confirmedAmounts.getIncomeCode());
			referenceAmount.setTaxType(f024Form.getTaxType());
			referenceAmount.setTaxPaid(confirmedAmounts.getTaxPayd() == null ? 0d : confirmedAmounts.getTaxPayd());
			referenceAmount.setTaxRate(confirmedAmounts.getTaxRate());
			referenceAmount.setTaxWithHeld(confirmedAmounts.getTaxAmount());
			reference.setTaxWithHeldTotal(reference.getTaxWithHeldTotal() + referenceAmount.getTaxWithHeld());
			reference.setTotalPaymentAmount(reference.getTotalPaymentAmount() + referenceAmount.getTaxPaid());
			reference.getAmounts().add(referenceAmount);
		}
		entityManager.persist(reference);		
		// Amount lines are persisted one by one after the reference they point to is managed.
		for(F024ReferenceAmount amount : reference.getAmounts()){
			entityManager.persist(amount);
		}
	}

	/**
	 * Returns the first non-blank value among all fields with that name, trimmed; null when there
	 * is none or all are blank, so a field repeated across sheets yields its first filled copy.
	 */
	private String getField(FnoData fnoData, String fieldName) {
		List<FieldData> list = FnoDataHelper.findFieldByName(fnoData, fieldName);
		if (list.isEmpty()) {
			return null;
		}
		for (FieldData fieldData : list) {
			String data = fieldData.getData();
			if (data != null && data.trim().length() > 0) {
				return data.trim();
			}
		}
		return null;
	}

	/**
	 * Parses the trimmed value from getField; null stays null.
	 */
	private Integer getIntegerField(FnoData fnoData, String fieldName) {
		String data = getField(fnoData, fieldName);
		if (data == null) {
			return null;
		}
		return Integer.valueOf(data);
	}
	
	/**
	 * Like confirmDocument but with status DECLINED1 and the description stored on the
	 * notification; no decision or reference is built. The journal write and its error handling
	 * match confirmDocument.
	 */
	@Override
	public void rejectDocument(Long docId, String description){
		EntityManager entityManager = getEntityManager();
		F024Form form = entityManager.find(F024Form.class, docId);
		form.setFinishDate(new Date());
		NotificationService notificationService = getService(NotificationService.class);
		FnoReceptionNotification notification = (FnoReceptionNotification) notificationService.findNotificationsByDocId(docId).get(0);
		Long statusId = DocStatusEnum.DECLINED1.getStatusId();
		TabDocStatus status = entityManager.find(TabDocStatus.class, statusId);
		notificationService.updateNotificationFnoStatus(statusId, docId);
		notificationService.addFnoHistoryElementToFnoReceptionNotification(
				notification, status, new Date(), "\u0421\u041e\u041d\u041e", "CE\u04e8\u0421");
		Document document = entityManager.getReference(Document.class, docId);
		document.setDocStatus(status);
		notificationService.updateNotificationErrDescr(description, docId);
		notificationService.resign(notification.getId());
		if (!ServerConfiguration.isLocal()){
			try {
				AccountLite account = getCurrentAccount();
				getService(FnoActionJournalService.class).saveFnoAction(
						docId, 4L,
						account.getId(), null,
						CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, docId));
				
			} catch (Exception ex) {
				LOGGER.error("Could not get Account: " + docId + " " + ex.getMessage());
			} 
		} 
	}
	
	/**
	 * Joins declarant_name_1 and declarant_name_2 with a space, skipping blank parts; both blank
	 * gives null.
	 */
	private String getDeclarantName(FnoData fnoData) {
		String retVal = null;
		String declName1 = getField(fnoData, "declarant_name_1");
		String declName2 = getField(fnoData, "declarant_name_2");
		if (!StringUtil.isEmptyTrimedString(declName1))
			retVal = declName1;
		if (!StringUtil.isEmptyTrimedString(declName2))
			retVal = (retVal == null ? "" : retVal + " ") + declName2;
		return retVal;
	}
	
	/**
	 * Same joining for the two non-resident name fields; both blank gives null.
	 */
	private String getNonResidentName(FnoData fnoData) {
		String retVal = null;
		String nonRes1 = getField(fnoData, "non_resident_name_1");
		String nonRes2 = getField(fnoData, "non_resident_name_2");
		if (!StringUtil.isEmptyTrimedString(nonRes1)
				|| !StringUtil.isEmptyTrimedString(nonRes2)) {
			if (!StringUtil.isEmptyTrimedString(nonRes1))
				retVal = nonRes1;
			if (!StringUtil.isEmptyTrimedString(nonRes2))
				retVal = (retVal == null ? "" : retVal + " ") + nonRes2;
		}
		return retVal;
	}

	/**
	 * Joins the three FIO fields with single spaces, skipping blanks: only parts 1 and 3 filled
	 * give part 1, a space and part 3. All blank gives null, which getFormFields and
	 * createReference take as the cue to use the organisation name.
	 */
	private String getNonResidentFIO(FnoData fnoData) {
		String retVal = null;
		String nonRes1 = getField(fnoData, "non_resident_fio_1");
		String nonRes2 = getField(fnoData, "non_resident_fio_2");
		String nonRes3 = getField(fnoData, "non_resident_fio_3");
		if (!StringUtil.isEmptyTrimedString(nonRes1)
				|| !StringUtil.isEmptyTrimedString(nonRes2)
				|| !StringUtil.isEmptyTrimedString(nonRes3)) {
			if (!StringUtil.isEmptyTrimedString(nonRes1))
				retVal = nonRes1;
			if (!StringUtil.isEmptyTrimedString(nonRes2))
				retVal = (retVal == null ? "" : retVal + " ") + nonRes2;
			if (!StringUtil.isEmptyTrimedString(nonRes3))
				retVal = (retVal == null ? "" : retVal + " ") + nonRes3;
		}
		return retVal;
	}
}
