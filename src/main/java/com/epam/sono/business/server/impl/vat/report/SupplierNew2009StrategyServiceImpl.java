/*
 * Builds a supplier-side VAT pyramid report. Starting from one taxpayer, it reads the
 * Attachment300 lines of that taxpayer's documents grouped per counterparty. Each group becomes a
 * light record holding turnover, VAT and violation flags, and the code can then drill down into
 * the counterparty up to a configured depth. fillWholeRecord drives one level: it runs the grouped
 * native query, then for each row calls createRecord and fillRecord, which uses fillMain and
 * process300_07 and, through nextLevel, re-enters processOneRnn for the next level. Shared state
 * sits in the FieldReportSessionWrapper: the set of RNNs already expanded, the depth limit, the
 * status, progress counters and two buffers of records waiting to be persisted or merged. The
 * buffers are written in batches in their own transactions once they grow past a limit, and
 * saveRecords writes the rest and marks the report finished.
 */
package com.epam.sono.business.server.impl.vat.report;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.registration.vat.dto.CreatePyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.AbstractPyramid2009Report;
import com.epam.sono.business.entity.registration.vat.repayment.report.Pyramid2009ReportRecord;
import com.epam.sono.business.entity.registration.vat.repayment.report.PyramidReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.SupplierPyramid2009LightRecord;
import com.epam.sono.business.entity.registration.vat.repayment.report.SupplierPyramid2009Report;
import com.epam.sono.business.entity.registration.vat.repayment.report.TaxPayerPyramid;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Attachment2009Type;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.ViolationsEnum;
import com.epam.sono.business.server.api.vat.report.SupplierNew2009StrategyService;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.persistence.Query;
import javax.transaction.SystemException;

/**
 * Keeps the level traversal of CustomerNew2009StrategyServiceImpl and replaces the per-level
 * query, record filling and persistence. The two form indexes returned further down decide which
 * Attachment300 lines are read at each step.
 */
public class SupplierNew2009StrategyServiceImpl extends CustomerNew2009StrategyServiceImpl implements SupplierNew2009StrategyService {
	private static final Logger LOG = Logger.getLogger(SupplierNew2009StrategyServiceImpl.class);
	
	/**
	 * Largest amount, compared after intValue truncation, by which the invoice-based turnover may
	 * exceed the declared main turnover before fillMain adds a violation.
	 */
	protected static final int MAX_DIFF_SUMM = 1000;

	/**
	 * Threshold for both record buffers. The check is "greater than" and runs before the add, so a
	 * flushed batch holds 1001 records.
	 */
	private static final int MAX_RECORD_NOT_SAVE = 1000;
	
	/**
	 * createRecord and saveRecords cast the report to this type, so this strategy only works with
	 * the instance returned here.
	 */
	@Override
	public PyramidReport createPyramidReportInstance() {
		return new SupplierPyramid2009Report();
	}

	@Override
	protected void processOneRnn(AbstractPyramid2009Report report, TaxPayerPyramid supplier, FieldReportSessionWrapper wrapper, int level, SupplierPyramid2009LightRecord parenRecord) {
		// Marks the RNN as expanded before delegating. process300_07 checks this set, so a
		// taxpayer is never drilled into twice, and two taxpayers naming each other cannot recurse
		// endlessly.
		wrapper.getTaxPayerInReport().add(supplier.getRnn());
		super.processOneRnn(report, supplier, wrapper, level, parenRecord);
	}
	
	@Override
	protected Pyramid2009ReportRecord createRecord(AbstractPyramid2009Report report, int level, FieldReportSessionWrapper wrapper, SupplierPyramid2009LightRecord parenRecord) {
		SupplierPyramid2009LightRecord record = new SupplierPyramid2009LightRecord();
		// A non-null report means a top-level record. It is tied to the report by id and kept in
		// the report's light-record list, which saveRecords merges at the end.
		if (report != null) {
			record.setReport(report.getId());
			((SupplierPyramid2009Report) report).getLightRecords().add(record);
		} else {
			// A null report means a drill-down record: its level is one deeper than the caller's
			// and it points back to the record it was expanded from.
			record.setLevel(level + 1);
			record.setParentRecord(parenRecord);
		}

		// Every record goes into the persist buffer. Nested records are also put into the update
		// buffer later in fillWholeRecord, so the same object can be in both buffers.
		addToNotSaveRecords(wrapper, record);

		return record;
	}

	/**
	 * Writes what the batch flushes left over. Buffered new records are persisted before any
	 * merge, so the top-level light records and buffered updates that follow are merged after
	 * their persist.
	 */
	@Override
	protected void saveRecords(AbstractPyramid2009Report report, FieldReportSessionWrapper wrapper) {
		for (Identifiable record : wrapper.getRecordsNotSave()) {
			persistEntity(record);
		}
		// Cleared so these records are not persisted a second time by a later flush.
		wrapper.getRecordsNotSave().clear();
		
		for (SupplierPyramid2009LightRecord record : ((SupplierPyramid2009Report) report).getLightRecords()) {
			mergeEntity(record);
		}

		for (Identifiable record : wrapper.getRecordsNotUpdate()) {
			mergeEntity(record);
		}
		wrapper.getRecordsNotUpdate().clear();

		// A manually stopped report keeps its last progress value and gets no end time.
		if (!PyramidReportStatus.MANUALLY_STOPPING.equals(wrapper.getEpmtyStatus())) {
			report.setProgress(100);
			// Bulk JPQL update that writes progress, the processed-RNN count and the end time
			// straight to the report row. setProgress above keeps the in-memory entity in step
			// with it.
			getEntityManager().createQuery("update SupplierPyramid2009Report set progress=100"
						+ ", progressedRnn=:progressedRnn, endProgress =:endProgress"
						+ " where id=:id")
						.setParameter("progressedRnn", Long.valueOf(wrapper.getRnnDid()))
						.setParameter("endProgress", Calendar.getInstance().getTime())
						.setParameter("id", report.getId())
						.executeUpdate();
		}
	}

	/**
	 * Creates all records for one taxpayer at one level and returns the invoice counters for it.
	 * At level 0 an empty result is recorded in the wrapper status: EMPTY when neither documents
	 * nor counteragents were found, EMPTY_INVOICES when the rows list ends up empty. Deeper levels
	 * just return an empty wrapper.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected InoicesWrapper fillWholeRecord(AbstractPyramid2009Report report, TaxPayerPyramid supplier, FieldReportSessionWrapper wrapper, int level, SupplierPyramid2009LightRecord parenRecord) {
		// A stop requested earlier makes every later call, including nested ones, return at once.
		if (PyramidReportStatus.MANUALLY_STOPPING.equals(wrapper.getEpmtyStatus())) {
			return new InoicesWrapper();
		}

		List<BigDecimal> ids = getDocIds(supplier.getRnn(), wrapper);

		List foundedSuppliersRnns = new ArrayList();
		// Counteragents are searched only for the root taxpayer. Deeper levels work from document
		// lines alone.
		if (level == 0) {
			foundedSuppliersRnns = foundAllCounteragents(supplier.getRnn(), supplier.getIinBin(), wrapper, getInvoiceFormIndex());
		}

		// ids.size() is called here, so getDocIds is expected to return a list, possibly empty,
		// rather than null.
		if (ids.size() == 0 && foundedSuppliersRnns.isEmpty()) {
			if (level == 0) {
				wrapper.setEpmtyStatus(PyramidReportStatus.EMPTY);
			}
			return new InoicesWrapper();
		}
		
		// Empty override in this class; the call stays as the parent's hook.
		initVATCustomerDatesQuery(supplier, wrapper);
		
		List resultList = new ArrayList();
		// The IIN/BIN variant joins VAT_PYRAMID_PREPARE on RNN or BIN and fills a missing RNN or
		// BIN of a line from tax_payer. The RNN-only variant joins on RNN alone, looks up the BIN
		// by RNN and leaves the head BIN null. Each period check is written as not(end < :start or
		// start > :end), with a missing end counted as SYSDATE.
		if (ids != null && !ids.isEmpty()) {
			//update if add custom fields
			String query = wrapper.isIinBinRequired()
				? "select   s1.N_B as N_B,      nvl(sum(to_num(s1.N_F)),0) as N_F,     nvl(sum(to_num(s1.N_G)),0) as N_G,     sum(s1.allCount) as allCount,          s1.TP_ID as tp_id,                     s1.RNN_HEAD as RNN_HEAD,               s1.VAT_ID as vat_id,                   (select max(vpe.id) from VAT_PYRAMID_EXCEPT vpe where vpe.rnn = s1.N_B and vpe.tp_category = 1 and (not(NVL(vpe.END_DATE, SYSDATE) < :start or nvl(vpe.START_DATE, to_date('01.01.2009','dd.mm.yyyy')) > :end))) as notneed, s1.IS_SUSPEND,                         sum(s1.N_E) as N_E,                    sum(s1.isVatDates)  as isVatDates,     s1.N_C as N_C,                         s1.BIN_HEAD,                           (select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'INACTIVE'               and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as inactive,               (select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'UNREHABILITATIVE_FALSE' and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as UNREHABILITATIVE_FALSE, (select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'FALSE_ENTERPRISE'       and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as pseudo,                 (select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'BANKRUPT'               and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as bancrupt,               (select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'INVALID_REGISTRATION'   and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as invalid_reg,            (SELECT max(mtp.list_id) FROM MONITORING_TAX_PAYER mtp INNER JOIN MONITORING_LIST ml on mtp.LIST_ID = ml.id                   INNER JOIN Tax_Payer tp on mtp.tp_id = tp.id WHERE tp.rnn = s1.N_B  and (not ( NVL(ml.end_MON_date, SYSDATE) < :start or  ml.start_MON_date > :end))) as ON_MONITORING, nvl(sum(to_num(s1.N_H)),0) as N_H          from                                                                              (select                                                                           nvl(s.N_B, (select tp.rnn from tax_payer tp where tp.bin = nvl(s.N_C, '0')))  as N_B,                                        s.N_F as N_F,                                                                        s.N_G as N_G,                                                                          s.allCount as allCount,                                                                s.TP_ID as tp_id,                                                                       s.RNN_HEAD as RNN_HEAD,                                                                 s.VAT_ID as vat_id,                                                                     s.IS_SUSPEND,                                                                            s.N_E as N_E,                                                                            s.isVatDates  as isVatDates,                                                             nvl(s.N_C, (select tp.bin from tax_payer tp where tp.rnn = nvl(s.N_B,'0'))) as n_c,                                       s.BIN_HEAD,                                                     s.N_H as N_H              from (select                                                                                         a.N_B as N_B,                                                  nvl(sum(to_num(a.N_F)),0) as N_F,                                        nvl(sum(to_num(a.N_G)),0) as N_G,                                          count(a.LINE_ID) as allCount,                                             t.TP_ID as tp_id,                                                        t.RNN_HEAD as RNN_HEAD,                                                   t.VAT_ID as vat_id,                                                        t.IS_SUSPEND,                                                              sum(case when a.N_E is null then 1 else 0 end) as N_E,                                         sum(case when (to_date_sono(a.N_E) < t.REG_DATE                                                    or  (t.IS_DISMISS = 1 and to_date_sono(a.N_E) > t.DISMISSAL_DATE))                                            then 1 else 0 end)  as isVatDates,                                                         N_C as N_C,                                                                                 t.BIN_HEAD,                                                                                 nvl(sum(to_num(a.N_H)),0) as N_H                                                             from Attachment300 a                                                                          left join VAT_PYRAMID_PREPARE t on t.RNN=a.N_B or t.BIN = a.N_C                                         where a.DOC_ID in (:ids) and a.FORM_CODE= :initFormCode                                             group by  a.n_b , t.TP_ID,t.RNN_HEAD,t.VAT_ID,t.IS_SUSPEND, a.n_c, t.BIN_HEAD) s) s1                     group by  s1.n_b , s1.TP_ID,s1.RNN_HEAD,s1.VAT_ID,s1.IS_SUSPEND, s1.n_c, s1.BIN_HEAD "
				: "select   s1.N_B as N_B,      nvl(sum(to_num(s1.N_F)),0) as N_F,     nvl(sum(to_num(s1.N_G)),0) as N_G,     sum(s1.allCount) as allCount,          s1.TP_ID as tp_id,                     s1.RNN_HEAD as RNN_HEAD,               s1.VAT_ID as vat_id,                   (select max(vpe.id) from VAT_PYRAMID_EXCEPT vpe where vpe.rnn = s1.N_B and vpe.tp_category = 1 and (not(NVL(vpe.END_DATE, SYSDATE) < :start or nvl(vpe.START_DATE, to_date('01.01.2009','dd.mm.yyyy')) > :end))) as notneed, s1.IS_SUSPEND,                         sum(s1.N_E) as N_E,                    sum(s1.isVatDates)  as isVatDates,     (select tp.bin from tax_payer tp where tp.rnn = nvl(s1.N_B,'0')) as n_c,                                  null,                                  (select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'INACTIVE'               and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as inactive,               (select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'UNREHABILITATIVE_FALSE' and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as UNREHABILITATIVE_FALSE, (select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'FALSE_ENTERPRISE'       and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as pseudo,                 (select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'BANKRUPT'               and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as bancrupt,               (select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'INVALID_REGISTRATION'   and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as invalid_reg,            (SELECT max(mtp.list_id) FROM MONITORING_TAX_PAYER mtp INNER JOIN MONITORING_LIST ml on mtp.LIST_ID = ml.id                   INNER JOIN Tax_Payer tp on mtp.tp_id = tp.id WHERE tp.rnn = s1.N_B  and (not ( NVL(ml.end_MON_date, SYSDATE) < :start or  ml.start_MON_date > :end))) as ON_MONITORING, nvl(sum(to_num(s1.N_H)),0) as N_H          from                                                                                  (select                                                                                s.N_B as N_B,                                        s.N_F as N_F,                                                                         s.N_G as N_G,                                                                         s.allCount as allCount,                                                               s.TP_ID as tp_id,                                                                     s.RNN_HEAD as RNN_HEAD,                                                               s.VAT_ID as vat_id,                                                                   s.IS_SUSPEND,                                                                         s.N_E as N_E,                                                                         s.isVatDates  as isVatDates,                                                          null,                                                                                 null,                                                                                 s.N_H as N_H                                   from (select                                                                                                                 a.N_B as N_B,                                                  nvl(sum(to_num(a.N_F)),0) as N_F,                                        nvl(sum(to_num(a.N_G)),0) as N_G,                                          count(a.LINE_ID) as allCount,                                             t.TP_ID as tp_id,                                                        t.RNN_HEAD as RNN_HEAD,                                                   t.VAT_ID as vat_id,                                                        t.IS_SUSPEND,                                                              sum(case when a.N_E is null then 1 else 0 end) as N_E,                                         sum(case when (to_date_sono(a.N_E) < t.REG_DATE                                                    or  (t.IS_DISMISS = 1 and to_date_sono(a.N_E) > t.DISMISSAL_DATE))                                            then 1 else 0 end)  as isVatDates,                                                         null as N_C,                                                                          null as BIN_HEAD,                                                                     nvl(sum(to_num(a.N_H)),0) as N_H                                                      from Attachment300 a                                                                      left join VAT_PYRAMID_PREPARE t on t.RNN=a.N_B                                        where a.DOC_ID in (:ids) and a.FORM_CODE= :initFormCode                                             group by  a.n_b , t.TP_ID,t.RNN_HEAD,t.VAT_ID,t.IS_SUSPEND) s) s1                     group by  s1.n_b , s1.TP_ID,s1.RNN_HEAD,s1.VAT_ID,s1.IS_SUSPEND";
			
			// Both variants return 20 columns read by index in fillRecord: 0 RNN, 1-2 summed N_F
			// and N_G, 3 line count, 4-6 taxpayer id, head RNN and VAT id, 7 period exception id,
			// 8 suspend flag, 9 lines without N_E, 10 lines dated before registration or after
			// dismissal, 11 BIN, 12 head BIN, 13-17 status ids, 18 monitoring list id, 19 summed
			// N_H. initFormCode is this strategy's own form index.
			Query endQuery =  getEntityManager()
					.createNativeQuery(query).setParameter("ids", ids)
					.setParameter("initFormCode", getFormIndex()).setParameter("start", wrapper.getPeriod().getStartDate()).setParameter("end", wrapper.getPeriod().getEndDate());

			resultList = endQuery.getResultList();
		}
		// Called whether or not the query ran, together with the level-0 counteragents. The
		// emptiness check below looks at the list after this call.
		addCounteragents(resultList, foundedSuppliersRnns, wrapper);

		if (resultList == null || resultList.size() == 0) {
			if (level == 0) {
				wrapper.setEpmtyStatus(PyramidReportStatus.EMPTY_INVOICES);
			}
			return new InoicesWrapper();
		}

		// Counts invoice lines whose counterparty has no taxpayer id; fillRecord adds to it.
		CounterWrapper notVat =  new CounterWrapper();
		LOG.info("[Pyramid-{}]  pyramid start level - {} countRnn - {} ", wrapper.getReportId(), level, resultList.size());
		long start = System.currentTimeMillis();
		// Progress is reported only for the root level. There endProcent is the row count, for
		// example 40 rows give 40 steps. Deeper levels keep 1 and never call updateReportProgress.
		int endProcent = 1;
		int counter = 0;
		if (level == 0) {
			endProcent = resultList.size();
		}

		InoicesWrapper invoiceWrapper = createNullInvoiseWrapper();
		for(Object objs : resultList) {
			// Checked before each row, so a stop request takes effect in the middle of a level.
			// The status set here also makes saveRecords skip the completion update.
			if (isReportCreationNeedStop(wrapper)) {
				wrapper.setEpmtyStatus(PyramidReportStatus.MANUALLY_STOPPING);
				return new InoicesWrapper();
			}
			// Column 0 is the counterparty RNN and column 11 its BIN, either of which may be
			// empty.
			Object[] rowSet = (Object[]) objs;
			
			String rnn = (String) rowSet[0];
			String bin = (String) rowSet[11];

			try {
				// The record is created and buffered before it is filled. If this row throws, the
				// record stays in the persist buffer; the exception is only logged and the loop
				// moves on to the next row.
				Pyramid2009ReportRecord record = createRecord(report, level, wrapper, parenRecord);
				record.setCustomerRnn(rnn);
				record.setCustomerBin(bin);

				fillRecord(supplier, notVat, record, rowSet, rnn, wrapper, ids, bin);
				
				// Line count for this counterparty. Zero lines means the counterparty is not
				// present in any invoice.
				BigDecimal countOne = (BigDecimal)rowSet[3];
				invoiceWrapper.setCountInvoices(invoiceWrapper.getCountInvoices() + countOne.intValue());
				if (countOne.intValue() == 0) {
					addViolation(record, ViolationsEnum.TAX_PAYER_NOT_PRESENT_IN_INVOICE);
				}
				
				// Lines of a row with neither RNN nor BIN are counted as invoices without RNN as
				// well as in the total.
				if (StringUtil.isEmptyStringTrim(rnn) && StringUtil.isEmptyStringTrim(bin)) {
					invoiceWrapper.setCountInvoicesWithoutRnn(invoiceWrapper.getCountInvoicesWithoutRnn() + countOne.intValue());
				}
	
				// The processed-RNN count is written to the database only when addRnnDid returns
				// true.
				if (wrapper.addRnnDid()) {
					updateReportProgressedRnn(wrapper.getRnnDid(), wrapper.getReportId());
				}
		
				// Top-level records join the report's record list. Nested records go to the update
				// buffer, which may trigger a batch flush.
				if (report != null) {
					report.getRecords().add(record);
				} else {
					addToUpdate(wrapper, record);
				}
		
				if (level == 0) {
					counter++;
					updateReportProgress(endProcent, counter, wrapper.getReportId());
				}
			} catch (Exception e) {
				LOG.error("can go dril down by rnn - {}", e, rnn);
			}	
		}
		// fillReportMain is empty in this class, so only the returned wrapper carries these
		// counters.
		invoiceWrapper.setCountInvoicesNotVat(notVat.getCount());
		fillReportMain(report, invoiceWrapper);

		return invoiceWrapper;
	}
	
	
	@Override
	protected FieldReportSessionWrapper createWrapper(CreatePyramidReportDto createData) {
		// The depth limit comes from the request. process300_07 drills down only while a record's
		// level is below it.
		FieldReportSessionWrapper sessionWrapper = super.createWrapper(createData);
		sessionWrapper.setLevelEnd(createData.getLevelCount());
		return sessionWrapper;
	}
	

	/**
	 * Empty, so fillWholeRecord runs no customer VAT-date preparation in this strategy.
	 */
	@Override
	protected void initVATCustomerDatesQuery(TaxPayerPyramid supplier, FieldReportSessionWrapper wrapper) {
	}
	
	/**
	 * Adds INVOICES_ISSUED_DATE_IS_ILLEGAL when any supplier-form line naming this counterparty
	 * falls inside a period returned by getSuspendedPeriods. Records without a customer, or
	 * failing checkVatRegistration, are left unchanged.
	 */
	private void checkSupplierValidVATDates(Pyramid2009ReportRecord record, List<BigDecimal> ids) {
		if (record.getCustomer() == null || !checkVatRegistration(record)) {
			return;
		}
		
		try {
			WhereDateWrapper where = getSuspendedPeriods(record.getCustomer());
						
			// The WHERE fragment comes from getSuspendedPeriods and uses positional parameters,
			// bound after the named ones below.
			String s = String.format("select count(f.LINE_ID) from   ATTACHMENT300  f   where f.DOC_ID in (:ids) and f.FORM_CODE= :initFormCode   and (f.N_B = :rnn or f.N_C = :bin) and %s                 ", where.getSql());
			// When IIN/BIN is not required, the bin parameter is the fixed text "not" instead of
			// the customer's IIN/BIN.
			Query query = getEntityManager().createNativeQuery(s).setParameter("ids", ids).setParameter("initFormCode",getFormIndex())
					.setParameter("rnn",record.getCustomer().getRnn())
					.setParameter("bin",getTaxPayerRegistryService().isIinBinRequired()?record.getCustomer().getIinBin(): "not")
					;
	
			// Each map key is the positional index in the fragment and each value is the argument
			// bound to it.
			Iterator<Integer> iterator = where.getParametrs().keySet().iterator();
			while (iterator.hasNext()) {
				Integer index = iterator.next();
				query.setParameter(index.intValue(), where.getParametrs().get(index));
			}

			
			int value;
			// A failing count query is treated as a count of 1, so the record is flagged rather
			// than passed.
			try {
				value = ((BigDecimal) query.getSingleResult()).intValue();
			} catch (Exception e) {
				LOG.error("sql exception in get D error(invoice issue date) in document ids {} form code - {}, error code - {}", ids, getFormIndex(), e.getCause().getMessage());
				value = 1;
			}
			
			if (value > 0) {
				addViolation(record, ViolationsEnum.INVOICES_ISSUED_DATE_IS_ILLEGAL);
			}
		} catch (NoObjectException e) {
			LOG.info(e.getMessage());
			addViolation(record, ViolationsEnum.RNN_HEAD_IS_ABSENT);
		}		
	}

	/**
	 * Loads the counterparty's declared main turnover and VAT for the report period. It compares
	 * them with the invoice sum turnover300_08, which fillRecord sets before calling this method.
	 */
	@SuppressWarnings({ "rawtypes" })
	private void fillMain(SupplierPyramid2009LightRecord record, TaxPayerPyramid customer, FieldReportSessionWrapper wrapper) {
		boolean isNewPyramid;
		try {
			// Only the exact value "1" selects the new mode. A missing value, any other value or a
			// configuration error falls back to the old query.
			String value = Configurator.getConfiguration(ServerConfiguration.class).getParameter(ServerConfiguration.ServerConfigurationParameter.NEW_PYRAMID_IS_SWITCHED_ON);
			if (value == null) {
				isNewPyramid = false;
			} else if (value.equals("1")) {
				isNewPyramid = true;
			} else {
				isNewPyramid = false;
			} 
		} catch (ConfigurationParameterException e) {
			isNewPyramid = false;
        } catch (ConfigurationException e) {
      	  isNewPyramid = false;
        }

		// Both queries return one row of two sums, turnoverMain and vatMain, and nvl turns no
		// match into zero. The old query sums the a and b field values, in either letter case,
		// from the first sheet of each qualifying document. A document qualifies with the code and
		// form bound below, version 9 or later, an allowed status, a report year after 2008, and a
		// period, built from the period table's day.month plus the report year, lying inside the
		// report period.
		String sql = "";
		if (isNewPyramid) {
			sql = "select nvl(sum(FIELD_300_00_001_A),0) as turnoverMain, nvl(sum(FIELD_300_00_001_B),0) as vatMain from NEW_PYRAMID_MODE doc WHERE doc.IS_VALID = 1 and doc.DOC_PERIOD_START >= :startDate and doc.DOC_PERIOD_END <= :endDate AND doc.RNN = :payerRnn";
		} else {
			//update if add custom fields
			sql = "select nvl(sum(case when (f.FIELD_NAME='field_300_00_001_a' or f.FIELD_NAME='field_300_00_001_A')then to_num(f.DATA) else 0 end ),0) as turnoverMain,  nvl(sum(case when (f.FIELD_NAME='field_300_00_001_b' or f.FIELD_NAME='field_300_00_001_B') then to_num(f.DATA) else 0 end ),0) as vatMain                            from (select a.DATA, a.FIELD_NAME from  field_data a                                                                                                                       where  a.SHEET_ID  in(                                                                                                                                                      select   min(sheetdatas5_.ID) as col_0_0_                                                                                                                            from FNO_DATA fnodata0_                                                                                                                                                       inner join DOCUMENT document1_                                                                                                                                             on fnodata0_.DOC_ID=document1_.ID                                                                                                                              left outer join  TAB_PERIOD tabdocperi2_                                                                                                                                   on document1_.PERIOD_ID=tabdocperi2_.ID                                                                                                                        left outer join  FORM_DATA formdatas3_                                                                                                                                     on fnodata0_.ID=formdatas3_.FNO_ID                                                                                                                             left outer join SHEET_GROUP_DATA sheetgroup4_                                                                               on formdatas3_.ID=sheetgroup4_.FORM_ID                                                                                                                                                                        left outer join SHEET_DATA sheetdatas5_                                                                                                                                    on sheetgroup4_.ID=sheetdatas5_.SHEET_GROUP_ID                                                                                                       where                                                                                                                                                                          fnodata0_.CODE=:code                                                                                                                                                 and document1_.PAYER_RNN=:payerRnn                                                                                                                                   and formdatas3_.NAME=:attachmentinitFormCode                                                                                                                          and fnodata0_.VERSION >= 9                                                                                                                                 and document1_.DOC_STATUS_ID in (:statuses)                                                                                                                           and document1_.PERIOD_ID is not null                                                                                                                                  and document1_.REPORT_YEAR is not null                                                                                                                                and document1_.REPORT_YEAR > 2008                                                                                                                                    and to_date(nvl(tabdocperi2_.START_DATE, '31.12')||'.'||nvl(document1_.REPORT_YEAR, 1900), 'dd.mm.yyyy')>=:startDate                                                       and to_date(nvl(tabdocperi2_.END_DATE, '01.01')||'.'||nvl(document1_.REPORT_YEAR, 1900), 'dd.mm.yyyy')<=:endDate                                                           group by document1_.id                                                                                                                                                     )) f where                                                                                                                                                                 f.FIELD_NAME= 'field_300_00_001_a' or f.FIELD_NAME='field_300_00_001_b' or f.FIELD_NAME='field_300_00_001_A' or f.FIELD_NAME='field_300_00_001_B'                                             ";
		}

		Query nativeQuery = getEntityManager().createNativeQuery(sql);
		nativeQuery.setParameter("startDate", wrapper.getPeriod().getStartDate()).setParameter("endDate",wrapper.getPeriod().getEndDate()).setParameter("payerRnn",customer.getRnn());

		// These names occur only in the old query. JPA rejects a parameter name that a query does
		// not contain, so they must not be bound for the new one.
		if (!isNewPyramid) {
			nativeQuery.setParameter("code", "300.00").setParameter("attachmentinitFormCode", "form_300_00").setParameter("statuses", PyramidReportServiceHelper.getStatuses());
		}

		Object[] summ = (Object[]) nativeQuery.getSingleResult();

		record.setTurnoverMain((BigDecimal)summ[0]);
		record.setVatMain((BigDecimal)summ[1]);
		
		BigDecimal nullDecimal = new BigDecimal(0);
		// A zero in either declared sum marks the counterparty's taxable turnover as zero.
		if (record.getTurnoverMain().equals(nullDecimal) || record.getVatMain().equals(nullDecimal)) {
			addViolation(record, ViolationsEnum.TAXABLE_TURNOVER_IS_ZERO);
		}
		
		// Only an excess of invoice turnover over declared turnover counts. For example, 5000
		// against 3500 gives 1500 > 1000 and is flagged; a difference of exactly 1000, or a larger
		// declared turnover, is not.
		if (record.getTurnover300_08().subtract(record.getTurnoverMain()).intValue() > MAX_DIFF_SUMM) {
             addViolation(record, ViolationsEnum.TAXABLE_TURNOVER_OR_VAT_SUM_IS_MORE);
		}
	}

	/**
	 * Checks from the counterparty's side. It sums the lines in the counterparty's own documents,
	 * using the invoice form index, that name the supplier, and stores them as turnover300_07 and
	 * vat300_07 for checkTurnover and checkVat. It then decides whether to drill down into the
	 * counterparty.
	 */
	private void process300_07(TaxPayerPyramid customer, TaxPayerPyramid supplier, Pyramid2009ReportRecord record, FieldReportSessionWrapper wrapper, boolean notNeed) {
		List<BigDecimal> ids = getDocIds(customer.getRnn(), wrapper);

		// Without attachments of the invoice form the record gets NOT_FOUND_TAX_ACCOUNTING and no
		// drill-down happens.
		if (!hasAttachments(ids, getInvoiceFormIndex())) {
			addViolation(record, ViolationsEnum.NOT_FOUND_TAX_ACCOUNTING);
		} else {
			// When IIN/BIN is not required, the BIN is replaced by a fixed placeholder text, so
			// the match relies on N_B.
			Query query = getEntityManager().createNativeQuery(
					" select nvl(sum(to_num( N_F )),0) as turnover300_08,    nvl(sum(to_num(N_G)),0) as vat300_08                   from   ATTACHMENT300                                   where DOC_ID in (:ids) and FORM_CODE= :initFormCode and ( N_B = :rnn or N_C = :bin )"
					).setParameter("ids", ids).setParameter("initFormCode",getInvoiceFormIndex()).setParameter("rnn",supplier.getRnn())
					.setParameter("bin", wrapper.isIinBinRequired() ? supplier.getIinBin() : "nonexistent_bin");
				Object[] summ = (Object[]) query.getSingleResult();
				BigDecimal turnover = (BigDecimal)summ[0];
				// Guards against null sums even though nvl already returns zero for an empty
				// match.
				if (turnover == null) {
					turnover = new BigDecimal(0);
				}
				record.setTurnover300_07(turnover);
				checkTurnover(record, turnover);
			
				BigDecimal vat = (BigDecimal)summ[1];
				if (vat == null) {
					vat = new BigDecimal(0);
				}
				record.setVat300_07(vat);
				checkVat(record, vat);
				

				// Drill-down needs three things: no period exception (column 7), a level below the
				// limit, and an RNN not yet expanded. With a limit of 2, a record at level 1 is
				// expanded and its level-2 children are not.
				if (!notNeed && ((SupplierPyramid2009LightRecord)record).getLevel() < wrapper.getLevelEnd() && !wrapper.getTaxPayerInReport().contains(customer.getRnn())) {
					nextLevel(customer, record, wrapper);
				}
		}
	}

	private void nextLevel(TaxPayerPyramid customer, Pyramid2009ReportRecord record, FieldReportSessionWrapper wrapper) {
		// Passes the record's own level and the record as parent; createRecord then gives the
		// children level + 1.
		processOneRnn(null, customer, wrapper, ((SupplierPyramid2009LightRecord)record).getLevel(), (SupplierPyramid2009LightRecord)record);
	}

	@Override
	protected void fillRecordMain(SupplierPyramid2009LightRecord record, InoicesWrapper invoicesWrapper) {
		record.setCountInvoices(invoicesWrapper.getCountInvoices());
		record.setCountInvoicesNotVat(invoicesWrapper.getCountInvoicesNotVat());
		record.setCountInvoicesWithoutRnn(invoicesWrapper.getCountInvoicesWithoutRnn());
	}

	@Override
	protected void fillRecord(TaxPayerPyramid supplier, CounterWrapper notVat,
			Pyramid2009ReportRecord record, Object[] rowSet, String rnn, FieldReportSessionWrapper wrapper, List<BigDecimal> ids, String bin) {
		// Set first because fillMain compares turnover300_08 with the declared turnover.
		record.setTurnover300_08((BigDecimal)rowSet[1]);
		record.setVat300_08((BigDecimal)rowSet[2]);

		BigDecimal tpId = ((BigDecimal)rowSet[4]);
		String rnnHead = (String)rowSet[5];
		BigDecimal vatId = ((BigDecimal)rowSet[6]);
		BigDecimal countOne = (BigDecimal)rowSet[3];
		BigDecimal notNeed = (BigDecimal)rowSet[7];
		BigDecimal isSuspend = (BigDecimal)rowSet[8];
		BigDecimal nulDates = (BigDecimal)rowSet[9];
		BigDecimal isVatDates = (BigDecimal)rowSet[10];
		String binHead = (String)rowSet[12];
		// Column 19 is the summed N_H. The checks below treat it as the VAT set-off and use it as
		// a number, so the query's nvl must keep it non-null.
		BigDecimal vatSumSetOff = ((BigDecimal)rowSet[19]);

		TaxPayerPyramid customer = null;

		// A row with neither RNN nor BIN returns here, before status, customer and notVat
		// counting.
		if (StringUtil.isEmptyStringTrim(record.getCustomerRnn()) && StringUtil.isEmptyStringTrim(record.getCustomerBin())) {
			addViolation(record, ViolationsEnum.RNN_OR_BIN_IS_NOT_FILLED);
			return;
		}

		setTaxPayerStatus(record, rowSet);
		
		// The taxpayer id exists only when the line matched VAT_PYRAMID_PREPARE. The head RNN and
		// BIN are used when present, otherwise the line's own.
		if (tpId != null) {
			customer = new TaxPayerPyramid();
			customer.setId(tpId.longValue());
			if (rnnHead != null) {
				customer.setRnn(rnnHead);
				customer.setIinBin(binHead);
			} else {
				customer.setRnn(rnn);
				customer.setIinBin(bin);
			}
		}

		// A missing VAT id is flagged even when a customer was built.
		if (vatId == null) {
			addViolation(record, ViolationsEnum.RNN_HEAD_IS_ABSENT);
		}

		if (customer != null) {
			record.setCustomer(customer);
			fillMain((SupplierPyramid2009LightRecord)record, customer, wrapper);
			
			// notNeed holds the id of a period exception and only blocks the drill-down in
			// process300_07.
			process300_07(customer, supplier, record, wrapper, notNeed != null);
			
			// Column 10 counts lines dated before VAT registration or after dismissal. It matters
			// only when there is a set-off sum.
			if (isVatDates != null && isVatDates.intValue() > 0 && vatSumSetOff.intValue() > 0) {
				addViolation(record, ViolationsEnum.INVOICES_ISSUED_DATE_IS_ILLEGAL);
			}
			
			// The suspension check runs only for counterparties flagged as suspended in
			// VAT_PYRAMID_PREPARE.
			if (isSuspend != null && isSuspend.intValue() > 0) {
				checkSupplierValidVATDates(record, ids);
			}
			
		} else {
			// Without a taxpayer id all lines of this row count as invoices to a non-VAT payer.
			addViolation(record, ViolationsEnum.RNN_HEAD_IS_ABSENT);
			notVat.addValue(countOne.intValue());
		}
		
		// Column 9 counts lines with no N_E date. Such lines also make the dates illegal when a
		// set-off sum exists.
		if (nulDates.intValue() > 0 && vatSumSetOff.intValue() > 0) {
			addViolation(record, ViolationsEnum.INVOICES_ISSUED_DATE_IS_ILLEGAL);
		}
		
		// without a VAT set-off sum a missing head RNN is not reported
		Violations violations = new Violations(record.getViolationsValue());
		// intValue truncates, so a set-off of 0.75 counts as zero here and the RNN_HEAD_IS_ABSENT
		// flag is removed.
		if (vatSumSetOff.intValue() == 0 && violations.isExist(ViolationsEnum.RNN_HEAD_IS_ABSENT)) {
			violations.setExist(ViolationsEnum.RNN_HEAD_IS_ABSENT, false);
			record.setViolationsValue(violations.getValue());
		}
	}

	@Override
	protected int getFormIndex() {
		// The supplier form index selects the lines in the reported taxpayer's own documents, used
		// by the level query and the suspension check.
		return Attachment2009Type.SUPPLIER.ordinal();
	}

	@Override
	protected int getInvoiceFormIndex() {
		// The customer form index selects the lines in counterparties' documents, used by
		// process300_07 and the level-0 counteragent search.
		return Attachment2009Type.CUSTOMER.ordinal();
	}

	@Override
	protected void fillReportMain(AbstractPyramid2009Report report, InoicesWrapper invoicesWrapper) {
	}

	/**
	 * Flushes before adding. At 1001 buffered records the next add writes them all and the buffer
	 * then holds 1. If the flush fails, the buffer is kept and the next add tries again.
	 */
	private void addToNotSaveRecords(FieldReportSessionWrapper wrapper, Identifiable record) {
		if (wrapper.getRecordsNotSave().size() > MAX_RECORD_NOT_SAVE) {
			flushSave(wrapper);
		}
		
		wrapper.getRecordsNotSave().add(record);
	}
	
	@Override
	protected void addToUpdate(FieldReportSessionWrapper wrapper, Identifiable record) {
		if (wrapper.getRecordsNotUpdate().size() > MAX_RECORD_NOT_SAVE) {
			flushSave(wrapper);
			flushUpdate(wrapper);
		}
		
		wrapper.getRecordsNotUpdate().add(record);
	}
	
	/**
	 * Persists the buffer in its own user transaction. The buffer is cleared only after a commit;
	 * on failure the transaction is rolled back and the records stay buffered.
	 */
	private void flushSave(FieldReportSessionWrapper wrapper) {
		try {
			utx.begin();
			for (Identifiable record : wrapper.getRecordsNotSave()) {
				persistEntity(record);
			}
			utx.commit();
			LOG.info("Save pack records");
			wrapper.getRecordsNotSave().clear();
		} catch (Exception e) {
			LOG.error(e.getMessage());
			try {
				utx.rollback();
			} catch (SystemException e1) {
				LOG.error(e1.getMessage());
				LOG.error("not save some records!!!");
			}
		}
	}
	
	/**
	 * Merges the update buffer in its own user transaction and clears it only after a commit. On
	 * failure it rolls back and keeps the records for the next attempt or for saveRecords.
	 */
	private void flushUpdate(FieldReportSessionWrapper wrapper) {
		try {
			utx.begin();
			for (Identifiable record : wrapper.getRecordsNotUpdate()) {
				mergeEntity(record);
			}
			utx.commit();
			LOG.info("Update pack records");
			wrapper.getRecordsNotUpdate().clear();
		} catch (Exception e) {
			LOG.error(e.getMessage());
			try {
				utx.rollback();
			} catch (SystemException e1) {
				LOG.error(e1.getMessage());
				LOG.error("not save some records!!!");
			}
		}
	}

}
