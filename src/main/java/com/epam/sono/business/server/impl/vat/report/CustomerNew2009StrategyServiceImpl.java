/*
 * Builds a customer-side pyramid report for one petitioner taxpayer: it collects the petitioner's
 * own filed documents in the report period, aggregates their attachment lines per counterparty
 * with native SQL, and turns each aggregated row into a report record carrying status and
 * violation flags. processReport calls processFormsForCustomer, which runs processingForm,
 * processOneRnn and fillWholeRecord, then writes all records and the report in one user
 * transaction. fillWholeRecord calls fillRecord per row; fillRecord resolves the counterparty,
 * compares the petitioner's sums with the counterparty's own SUPPLIER-form lines (process300_08),
 * and checks invoice dates against gaps in the petitioner's VAT registration. The
 * FieldReportSessionWrapper carries the period, the IIN/BIN mode, progress counters, the date
 * filter and the final empty or stop status between these steps. Progress and processed counts are
 * committed in their own small transactions while the loop runs.
 */
package com.epam.sono.business.server.impl.vat.report;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.registration.vat.dto.CreatePyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.AbstractPyramid2009Report;
import com.epam.sono.business.entity.registration.vat.repayment.report.CustomerPyramid2009Report;
import com.epam.sono.business.entity.registration.vat.repayment.report.CustomerPyramid2009ReportRecord;
import com.epam.sono.business.entity.registration.vat.repayment.report.Pyramid2009ReportRecord;
import com.epam.sono.business.entity.registration.vat.repayment.report.PyramidReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.SupplierPyramid2009LightRecord;
import com.epam.sono.business.entity.registration.vat.repayment.report.TaxPayerPyramid;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Attachment2009Type;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.VatTaxPayerStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.ViolationsEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerStatusEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.server.api.vat.report.CustomerNew2009StrategyService;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.business.ActionNotPermittedException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.persistence.Query;
import javax.transaction.SystemException;

/**
 * Report strategy whose protected steps are override points: fillRecordMain and addToUpdate are
 * empty here, and getFormIndex and getInvoiceFormIndex choose which attachment form is read on
 * each side of the comparison.
 */
public class CustomerNew2009StrategyServiceImpl extends AbstractReportStrategyService
        implements CustomerNew2009StrategyService {

    private static final Logger LOG = Logger.getLogger(CustomerNew2009StrategyServiceImpl.class);
    /**
     * Only printed in processingForm's debug messages; the SQL parameter named initFormCode is
     * bound from getFormIndex, not from this constant.
     */
    private static final String initFormCode = "form_300_07";

    /**
     * Depth of the top-level pass; only at this level is progress written, EMPTY_INVOICES recorded
     * and the parent record null.
     */
    protected static final int FIRST_LEVEL = 0;

    /**
     * The status is read back from the wrapper after processing: EMPTY when there are neither
     * documents nor counterparties, EMPTY_INVOICES when no rows remain at the top level,
     * MANUALLY_STOPPING after a stop request, otherwise FORMED.
     */
    @Override
    protected PyramidReportStatus processReport(PyramidReport report, CreatePyramidReportDto createData,
            FieldReportSessionWrapper wrapper) {
        // The report is expected to be the instance made by createPyramidReportInstance;
        // saveRecords later casts it down to CustomerPyramid2009Report.
        AbstractPyramid2009Report pyramidReport = (AbstractPyramid2009Report) report;
        this.processFormsForCustomer(pyramidReport, createData.getTaxPayer(), wrapper);
        if (wrapper.getEpmtyStatus() != null) {
            return wrapper.getEpmtyStatus();
        }
        return PyramidReportStatus.FORMED;   
    }

    /**
     * Factory for the concrete report type; the casts in processReport and saveRecords depend on
     * reports coming from here.
     */
    public PyramidReport createPyramidReportInstance() {
        return new CustomerPyramid2009Report();
    }

    /**
     * Adds no behavior of its own beyond the parent's wrapper creation.
     */
    @Override
    protected FieldReportSessionWrapper createWrapper(CreatePyramidReportDto createData) {
        return super.createWrapper(createData);
    }

    
    /**
     * Runs the whole pass, then saves records and report together, so a failure in saving rolls
     * all of them back while progress updates committed during the loop stay. Exceptions are
     * logged and swallowed, so the caller still gets the status held by the wrapper.
     */
    protected void processFormsForCustomer(AbstractPyramid2009Report report, TaxPayer petitioner,
            FieldReportSessionWrapper wrapper) {
        LOG.info("Creating pyramid 2009 report for RNN={}", petitioner.getRnn());
        // Precondition: a TaxPayerPyramid must exist under the petitioner's id, because
        // fillWholeRecord reads its RNN without a null check.
        TaxPayerPyramid supplier = getEntityManager().find(TaxPayerPyramid.class, petitioner.getId());
        processingForm(report, supplier, wrapper);
        // Only a manual stop skips saving; EMPTY and EMPTY_INVOICES still save the report with
        // progress 100 and whatever records were built.
        if (PyramidReportStatus.MANUALLY_STOPPING.equals(wrapper.getEpmtyStatus())){
            return;
        }
        try {
            utx.begin();
            persistEntites(report, wrapper);
            utx.commit();
        } catch (Exception e) {
            LOG.error(e.getMessage());
            // A blank message gives an empty log line, so in that case the stack trace is printed
            // as well.
            if(StringUtil.isEmptyStringTrim(e.getMessage())){
                e.printStackTrace();
            }
            // A rollback failure is only logged; nothing is rethrown.
            try {
                utx.rollback();
            } catch (SystemException e1) {
                LOG.error(e1.getMessage());
            }
        }
    }

    
    
    
    /**
     * Progress becomes 100 only here, since updateReportProgress caps live updates at 99; the
     * processed-RNN count and the end time are stamped before the records are written. Must run
     * inside the transaction opened by processFormsForCustomer.
     */
    protected void persistEntites(AbstractPyramid2009Report report, FieldReportSessionWrapper wrapper) {
        report.setProgress(100);
        report.setProgressedRnn(wrapper.getRnnDid());
        report.setEndProgress(Calendar.getInstance().getTime());
        this.saveRecords(report, wrapper);
    }

    
    
    
    /**
     * Each record is persisted first and the report merged last, all inside the caller's
     * transaction.
     */
    protected void saveRecords(AbstractPyramid2009Report report, FieldReportSessionWrapper wrapper) {
        for (CustomerPyramid2009ReportRecord r : ((CustomerPyramid2009Report) report).getRecords()) {
            persistEntity(r);
        }
        this.mergeEntity(report);
    }

    
    /**
     * Times the top-level pass, which starts processOneRnn at FIRST_LEVEL with no parent record.
     */
    protected void processingForm(AbstractPyramid2009Report report, TaxPayerPyramid supplier,
            FieldReportSessionWrapper wrapper) {
        LOG.debug("Processing forms {}  started", initFormCode);
        long time = System.currentTimeMillis();
        processOneRnn(report, supplier, wrapper, FIRST_LEVEL, null);
            LOG.debug("Processing forms {} finished. It takes {} ms", initFormCode, System.currentTimeMillis() - time);
    }

    
    /**
     * Builds the rows for one taxpayer at the given level; when a parent record exists its
     * aggregated invoice counts go to fillRecordMain, which does nothing in this class.
     */
    protected void processOneRnn(AbstractPyramid2009Report report, TaxPayerPyramid supplier,
            FieldReportSessionWrapper wrapper, int level, SupplierPyramid2009LightRecord parenRecord) {
        InoicesWrapper invoicesWrapper = fillWholeRecord(report, supplier, wrapper, level, parenRecord);
        if (parenRecord != null) {
            fillRecordMain(parenRecord, invoicesWrapper);
        }
    }

    
    /**
     * Hook for pushing a level's InoicesWrapper totals into its parent record; empty here.
     */
    protected void fillRecordMain(SupplierPyramid2009LightRecord record, InoicesWrapper invoicesWrapper) {
    }

    
    /**
     * A null or empty id list returns false without a query, which also avoids binding an empty IN
     * list. Otherwise it counts attachment300 rows of the given form code among those documents;
     * the native count arrives as a BigDecimal.
     */
    protected boolean hasAttachments(List<BigDecimal> docIds, int formIndex) {
        if (docIds == null || docIds.isEmpty()) {
            return false;
        }
        String query = "select count(1) from attachment300 a where a.doc_id in (:ids) and a.form_code = :code ";
        Query q = getEntityManager().createNativeQuery(query);
        q.setParameter("ids", docIds).setParameter("code", formIndex);
        return ((BigDecimal) q.getSingleResult()).intValue() > 0;
    }

    
    
    /**
     * Collects the petitioner's documents and the counterparties that name it, aggregates the
     * petitioner's lines per counterparty, appends rows for counterparties not yet present, then
     * builds one record per row while accumulating invoice totals and reporting progress. Returns
     * those totals, or an empty wrapper on empty input or a stop request.
     */
    protected InoicesWrapper fillWholeRecord(AbstractPyramid2009Report report, TaxPayerPyramid supplier,
            FieldReportSessionWrapper wrapper, int level, SupplierPyramid2009LightRecord parenRecord) {
        // The petitioner's own documents in the period; the aggregation below reads their
        // CUSTOMER-form lines.
        List ids = getDocIds(supplier.getRnn(), wrapper);
        // RNNs of other payers whose SUPPLIER-form lines name this taxpayer by RNN or BIN; they
        // become rows even when the petitioner's documents do not list them.
        List foundedCustomerRnns = foundAllCounteragents(supplier.getRnn(), supplier.getIinBin(), wrapper, this.getInvoiceFormIndex());
        // Unlike EMPTY_INVOICES, EMPTY is set at any level.
        if (ids.size() == 0 && foundedCustomerRnns.isEmpty()) {
            wrapper.setEpmtyStatus(PyramidReportStatus.EMPTY);

            return new InoicesWrapper();
        }

        // Must run before fillRecord, since checkCustomerValidVATDates reads the date filter
        // stored here; if the registration lookup throws NoObjectException no filter is stored
        // and, with none on the wrapper, the date check is skipped.
        this.initVATCustomerDatesQuery(supplier, wrapper);

        String query;
        // Stays an empty mutable list when there are no own documents, so addCounteragents can
        // still append rows to it.
        List resultList = new ArrayList<>();
        if (ids != null && !ids.isEmpty()) {
            // IIN/BIN mode joins the prepare table by RNN or BIN, fills a missing N_B from
            // tax_payer by BIN and a missing N_C by RNN, and the outer GROUP BY merges lines that
            // resolved to the same pair. Example: one line with N_B set and N_C null and one with
            // N_B null and the matching BIN in N_C become one row with allCount 2 and summed N_F,
            // N_G and N_H; nvl(..., '0') keeps those lookups from comparing with null.
            if (wrapper.isIinBinRequired()) {
                // Columns are read by position: 0 N_B, 1 N_F, 2 N_G, 3 allCount, 4 tp_id, 5
                // RNN_HEAD, 6 vat_id, 7 notneed, 8 IS_SUSPEND, 9 count of lines with null N_E, 10
                // isVatDates, 11 N_C, 12 BIN_HEAD, 13 to 17 the five status ids, 18 ON_MONITORING,
                // 19 N_H. addCounteragents builds rows with the same twenty positions, so the
                // order must stay in step in both queries and there.
                query = "select   s1.N_B as N_B,      nvl(sum(to_num(s1.N_F)),0) as N_F,     nvl(sum(to_num(s1.N_G)),0) as N_G,     sum(s1.allCount) as allCount,          "
                        + "s1.TP_ID as tp_id,                     s1.RNN_HEAD as RNN_HEAD,               s1.VAT_ID as vat_id,                   "
                        + "(select max(vpe.id) from VAT_PYRAMID_EXCEPT vpe where vpe.rnn = s1.N_B and vpe.tp_category = 1 and (not(NVL(vpe.END_DATE, SYSDATE) < :start or nvl(vpe.START_DATE, to_date('01.01.2009','dd.mm.yyyy')) > :end))) as notneed, s1.IS_SUSPEND,                         "
                        + "sum(s1.N_E) as N_E,                    sum(s1.isVatDates)  as isVatDates,     s1.N_C as N_C,                         s1.BIN_HEAD,                           "
                
                        + "(select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'INACTIVE'               and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as inactive,               "
                        + "(select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'UNREHABILITATIVE_FALSE' and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as UNREHABILITATIVE_FALSE, "
                        + "(select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'FALSE_ENTERPRISE'       and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as pseudo,                 "
                        + "(select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'BANKRUPT'               and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as bancrupt,               "
                        + "(select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'INVALID_REGISTRATION'   and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as invalid_reg,            "
                        
                        + "(SELECT max(mtp.list_id) FROM MONITORING_TAX_PAYER mtp INNER JOIN MONITORING_LIST ml on mtp.LIST_ID = ml.id                   "
                        + "INNER JOIN Tax_Payer tp on mtp.tp_id = tp.id WHERE tp.rnn = s1.N_B  and (not ( NVL(ml.end_MON_date, SYSDATE) < :start or  ml.start_MON_date > :end))) as ON_MONITORING, "
                        
                        + "nvl(sum(to_num(s1.N_H)),0) as N_H          "
                        + "from                                                                              "
                        + "(select                                                                           "
                        + "nvl(s.N_B, (select tp.rnn from tax_payer tp where tp.bin = nvl(s.N_C, '0')))  as N_B,                                        "
                        + "s.N_F as N_F,                                                                        "
                        + "s.N_G as N_G,                                                                          "
                        + "s.allCount as allCount,                                                                "
                        + "s.TP_ID as tp_id,                                                                       "
                        + "s.RNN_HEAD as RNN_HEAD,                                                                 "
                        + "s.VAT_ID as vat_id,                                                                     "
                        + "s.IS_SUSPEND,                                                                            "
                        + "s.N_E as N_E,                                                                            "
                        + "s.isVatDates  as isVatDates,                                                             "
                        + "nvl(s.N_C, (select tp.bin from tax_payer tp where tp.rnn = nvl(s.N_B,'0'))) as n_c,                                       "
                        + "s.BIN_HEAD,                                                     "
                        + "s.N_H as N_H              "
                        + "from "
                        + "(select                                                                                         "
                        + "a.N_B as N_B,                                                  "
                        + "nvl(sum(to_num(a.N_F)),0) as N_F,                                        "
                        + "nvl(sum(to_num(a.N_G)),0) as N_G,                                          "
                        + "count(a.LINE_ID) as allCount,                                             "
                        + "t.TP_ID as tp_id,                                                        "
                        + "t.RNN_HEAD as RNN_HEAD,                                                   "
                        + "t.VAT_ID as vat_id,                                                        "
                        + "t.IS_SUSPEND,                                                              "
                        + "sum(case when a.N_E is null then 1 else 0 end) as N_E,                                         "
                        + "sum(case when (to_date_sono(a.N_E) < t.REG_DATE                                                    "
                        + "or  (t.IS_DISMISS = 1 and to_date_sono(a.N_E) > t.DISMISSAL_DATE))                                            "
                        + "then 1 else 0 end)  as isVatDates,                                                         "
                        + "N_C as N_C,                                                                                 "
                        + "t.BIN_HEAD,                                                                                 "
                        + "nvl(sum(to_num(a.N_H)),0) as N_H                                                             "
                        + "from Attachment300 a                                                                          "
                        + "left join VAT_PYRAMID_PREPARE t on t.RNN=a.N_B or t.BIN = a.N_C                                         "
                        + "where a.DOC_ID in (:ids) and a.FORM_CODE= :initFormCode                                             "
                        + "group by  a.n_b , t.TP_ID,t.RNN_HEAD,t.VAT_ID,t.IS_SUSPEND, a.n_c, t.BIN_HEAD) s) s1                     "
                        + "group by  s1.n_b , s1.TP_ID,s1.RNN_HEAD,s1.VAT_ID,s1.IS_SUSPEND, s1.n_c, s1.BIN_HEAD ";
            } else {
                // RNN-only mode joins the prepare table by RNN alone, takes N_C from tax_payer by
                // RNN in the outer select and leaves position 12 null. Each status subquery picks
                // the largest id of a non-deleted status of one type whose span overlaps the
                // period, an open END_DATE counting as SYSDATE; notneed does the same on
                // VAT_PYRAMID_EXCEPT with an open START_DATE read as 01.01.2009; isVatDates counts
                // lines dated before REG_DATE, or after DISMISSAL_DATE when IS_DISMISS is 1.
                query = "select   s1.N_B as N_B,      nvl(sum(to_num(s1.N_F)),0) as N_F,     nvl(sum(to_num(s1.N_G)),0) as N_G,     sum(s1.allCount) as allCount,          "
                        + "s1.TP_ID as tp_id,                     s1.RNN_HEAD as RNN_HEAD,               s1.VAT_ID as vat_id,                   "
                        + "(select max(vpe.id) from VAT_PYRAMID_EXCEPT vpe where vpe.rnn = s1.N_B and vpe.tp_category = 1 and (not(NVL(vpe.END_DATE, SYSDATE) < :start or nvl(vpe.START_DATE, to_date('01.01.2009','dd.mm.yyyy')) > :end))) as notneed, s1.IS_SUSPEND,                         "
                        + "sum(s1.N_E) as N_E,                    sum(s1.isVatDates)  as isVatDates,     (select tp.bin from tax_payer tp where tp.rnn = nvl(s1.N_B,'0')) as n_c,                                  "
                        + "null,                                  "
                        + "(select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'INACTIVE'               and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as inactive,               "
                        + "(select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'UNREHABILITATIVE_FALSE' and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as UNREHABILITATIVE_FALSE, "
                        + "(select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'FALSE_ENTERPRISE'       and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as pseudo,                 "
                        + "(select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'BANKRUPT'               and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as bancrupt,               "
                        + "(select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'INVALID_REGISTRATION'   and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as invalid_reg,            "
                        
                        + "(SELECT max(mtp.list_id) FROM MONITORING_TAX_PAYER mtp INNER JOIN MONITORING_LIST ml on mtp.LIST_ID = ml.id                   "
                        + "INNER JOIN Tax_Payer tp on mtp.tp_id = tp.id WHERE tp.rnn = s1.N_B  and (not ( NVL(ml.end_MON_date, SYSDATE) < :start or  ml.start_MON_date > :end))) as ON_MONITORING, "
                        
                        + "nvl(sum(to_num(s1.N_H)),0) as N_H          "
                        + "from                                                                                  "
                        + "(select                                                                                "
                        + "s.N_B as N_B,                                        "
                        + "s.N_F as N_F,                                                                         "
                        + "s.N_G as N_G,                                                                         "
                        + "s.allCount as allCount,                                                               "
                        + "s.TP_ID as tp_id,                                                                     "
                        + "s.RNN_HEAD as RNN_HEAD,                                                               "
                        + "s.VAT_ID as vat_id,                                                                   "
                        + "s.IS_SUSPEND,                                                                         "
                        + "s.N_E as N_E,                                                                         "
                        + "s.isVatDates  as isVatDates,                                                          "
                        + "null,                                                                                 "
                        + "null,                                                                                 "
                        + "s.N_H as N_H                                   "
                        + "from (select                                                                                                                "
                        + "a.N_B as N_B,                                                  "
                        + "nvl(sum(to_num(a.N_F)),0) as N_F,                                        "
                        + "nvl(sum(to_num(a.N_G)),0) as N_G,                                          "
                        + "count(a.LINE_ID) as allCount,                                             "
                        + "t.TP_ID as tp_id,                                                        "
                        + "t.RNN_HEAD as RNN_HEAD,                                                   "
                        + "t.VAT_ID as vat_id,                                                        "
                        + "t.IS_SUSPEND,                                                              "
                        + "sum(case when a.N_E is null then 1 else 0 end) as N_E,                                         "
                        + "sum(case when (to_date_sono(a.N_E) < t.REG_DATE                                                    "
                        + "or  (t.IS_DISMISS = 1 and to_date_sono(a.N_E) > t.DISMISSAL_DATE))                                            "
                        + "then 1 else 0 end)  as isVatDates,                                                         "
                        + "null as N_C,                                                                          "
                        + "null as BIN_HEAD,                                                                     "
                        + "nvl(sum(to_num(a.N_H)),0) as N_H                                                      "
                        + "from Attachment300 a                                                                      "
                        + "left join VAT_PYRAMID_PREPARE t on t.RNN=a.N_B                                        "
                        + "where a.DOC_ID in (:ids) and a.FORM_CODE= :initFormCode                                             "
                        + "group by  a.n_b , t.TP_ID,t.RNN_HEAD,t.VAT_ID,t.IS_SUSPEND) s) s1                     "
                        + "group by  s1.n_b , s1.TP_ID,s1.RNN_HEAD,s1.VAT_ID,s1.IS_SUSPEND";
            }
            // initFormCode is bound from getFormIndex (the CUSTOMER ordinal); start and end are
            // the period bounds shared by every overlap subquery.
            Query endQuery = getEntityManager().createNativeQuery(query).setParameter("ids", ids).setParameter("initFormCode", this.getFormIndex()).setParameter("start", wrapper.getPeriod().getStartDate()).setParameter("end", wrapper.getPeriod().getEndDate());
            resultList = endQuery.getResultList();
        }

        // Counterparties not already present by N_B or RNN_HEAD are appended with zero sums and a
        // zero count, so they still get a record and are flagged TAX_PAYER_NOT_PRESENT_IN_INVOICE
        // below.
        this.addCounteragents(resultList, foundedCustomerRnns, wrapper);

        if (resultList == null || resultList.size() == 0) {
            // Deeper levels return an empty wrapper without changing the status.
            if (level == FIRST_LEVEL) {
                wrapper.setEpmtyStatus(PyramidReportStatus.EMPTY_INVOICES);
            }
            return new InoicesWrapper();
        } else {
            // Accumulates the line counts of rows that end up without a customer or VAT id;
            // fillRecord adds to it.
            CounterWrapper notVat = new CounterWrapper();
            LOG.info("[Pyramid-{}]  pyramid start level - {} countRnn - {} ", wrapper.getReportId(), level, resultList.size());
            // Progress denominator: the row count at the top level, e.g. 4 rows give 25, 50, 75
            // and then 99 after each processed row; elsewhere it stays 1 and is not used.
            int endProcent = 1;
            int counter = 0;
            if (level == FIRST_LEVEL) {
                endProcent = resultList.size();
            }
            // All three counters start at zero because they are incremented per row.
            InoicesWrapper invoiceWrapper = createNullInvoiseWrapper();

            for (Object objs : resultList) {
                // Checked before every row so a stop request ends the pass mid-loop; the
                // MANUALLY_STOPPING status then makes processFormsForCustomer skip saving.
                if (isReportCreationNeedStop(wrapper)) {
                    wrapper.setEpmtyStatus(PyramidReportStatus.MANUALLY_STOPPING);
                    return new InoicesWrapper();
                }
                Object[] rowSet = (Object[]) objs;
                // Positions 0 and 11 give the counterparty's RNN and BIN; either may be null for
                // lines without those codes.
                String rnn = (String) rowSet[0];
                String bin = (String) rowSet[11];
                try {
                    // Any exception from building the record to updating progress is logged and
                    // the row skipped; the record joins the report only after fillRecord has
                    // finished, so a row that fails there leaves no record.
                    Pyramid2009ReportRecord record = this.createRecord(report, level, wrapper, parenRecord);
                    record.setCustomerRnn(rnn);
                    record.setCustomerBin(bin);
                    this.fillRecord(supplier, notVat, record, rowSet, rnn, wrapper, ids, bin);
                    // A zero count comes from the synthetic rows of addCounteragents: the
                    // counterparty names this taxpayer but none of the petitioner's lines name it.
                    BigDecimal countOne = (BigDecimal) rowSet[3];
                    if (countOne.intValue() == 0) {
                        this.addViolation(record, ViolationsEnum.TAX_PAYER_NOT_PRESENT_IN_INVOICE);
                    }
                    invoiceWrapper.setCountInvoices(invoiceWrapper.getCountInvoices() + countOne.intValue());
                    // Lines with neither RNN nor BIN are counted in both the total and the
                    // without-RNN total.
                    if (StringUtil.isEmptyStringTrim(rnn) && StringUtil.isEmptyStringTrim(bin)) {
                        invoiceWrapper.setCountInvoicesWithoutRnn(invoiceWrapper.getCountInvoicesWithoutRnn() + countOne.intValue());
                    }
                    // wrapper.addRnnDid() decides whether the processed count is written now; the
                    // write commits in its own transaction.
                    if (wrapper.addRnnDid()) {
                        this.updateReportProgressedRnn(wrapper.getRnnDid(), wrapper.getReportId());
                    }

                    // Without a report object, records go to addToUpdate, which keeps nothing in
                    // this class.
                    if (report != null) {
                        report.getRecords().add(record);
                    } else {
                        this.addToUpdate(wrapper, record);
                    }
                    if (level == FIRST_LEVEL) {
                        counter += 1;
                        this.updateReportProgress(endProcent, counter, wrapper.getReportId());
                    }
                } catch (Exception e) {

                    LOG.error("can go dril down by rnn - {}", e, rnn);
                }
            }
            // The notVat total is copied after the loop, and fillReportMain writes all three
            // totals onto the report.
            invoiceWrapper.setCountInvoicesNotVat(notVat.getCount());
            this.fillReportMain(report, invoiceWrapper);
            LOG.info("[Pyramid-{}] pyramid end level - {}, {} rnns  ", wrapper.getReportId(), level, resultList.size());
            return invoiceWrapper;
        }
    }

    
    /**
     * The ordinal of CUSTOMER is the form_code value matched for lines of the petitioner's own
     * documents, so reordering Attachment2009Type changes which rows are read.
     */
    protected int getFormIndex() {
        return Attachment2009Type.CUSTOMER.ordinal();
    }

    /**
     * The ordinal of SUPPLIER selects the counterparty side's lines, in foundAllCounteragents and
     * process300_08.
     */
    protected int getInvoiceFormIndex() {
        return Attachment2009Type.SUPPLIER.ordinal();
    }

    /**
     * Search counteragents of this customer rnn and bin in attachments customer rnn and bin
     */
    protected List foundAllCounteragents(String rnn, String bin, FieldReportSessionWrapper wrapper, int formCode) {

        // the new pyramid mode is switched on by the server configuration
        boolean isNewPyramid;

        // The configuration is read on each call; only exactly "1" enables the new mode, and a
        // missing value or either configuration exception falls back to the legacy query.
        try {
            String value = Configurator.getConfiguration(ServerConfiguration.class).getParameter(ServerConfiguration.ServerConfigurationParameter.NEW_PYRAMID_IS_SWITCHED_ON);
            if (value == null) {
                isNewPyramid = false;
            } else if (value.equals("1")) {
                isNewPyramid = true;
            } else {
                isNewPyramid = false;
            }
        } catch (ConfigurationParameterException ex) {
            isNewPyramid = false;
        } catch (ConfigurationException ex) {
            isNewPyramid = false;
        }

        String sql = "";
        if (isNewPyramid) {
            // New mode takes payer RNNs from NEW_PYRAMID_MODE, keeping valid documents whose
            // period lies wholly inside the report period.
            sql = "select distinct doc.rnn "
                    + "from  NEW_PYRAMID_MODE doc "
                    + "join SONO#REG.ATTACHMENT300 a on a.doc_id = doc.doc_id "
                    + "WHERE doc.IS_VALID = 1 and doc.DOC_PERIOD_START >= :startDate and doc.DOC_PERIOD_END <= :endDate AND (NVL(a.N_B, '0') = :rnn or NVL(a.N_C, '0') = :bin) "
                    + "AND a.form_code = :formcode";

        } else {

            // Legacy mode keeps accepted statuses, report years after 2008, form 300.00 at version
            // 9 or later, and builds period bounds as dd.mm.yyyy from the period's day-month text
            // and the report year; e.g. START_DATE '01.04' with year 2010 gives 01.04.2010.
            // NVL(a.N_B, '0') and NVL(a.N_C, '0') make null columns compare as '0'.
            sql = "select distinct doc.payer_rnn "
                    + "from  Document doc   join SONO#REG.ATTACHMENT300 a on a.doc_id = doc.id          JOIN TAB_DOC_VERSION tabDocVersion                             ON tabDocVersion.id = doc.doc_version_id                 JOIN TAB_DOC tabDoc                                            ON tabDoc.id = tabDocVersion.doc_id                      JOIN TAB_PERIOD tabPeriod                                      ON doc.period_id = tabPeriod.id                          WHERE                                                       doc.DOC_STATUS_ID IN "
                    + "(:statuses)                            AND doc.REPORT_YEAR > 2008 AND tabDoc.code = :code                                    AND tabDocVersion.VERSION  >= 9                          AND to_date(NVL(tabPeriod.START_DATE, '31.12')||'.'||NVL(doc.REPORT_YEAR, 1900), 'dd.mm.yyyy')>=:startDate     AND to_date(NVL(tabPeriod.END_DATE, '01.01')||'.'||NVL(doc.REPORT_YEAR, 1900), 'dd.mm.yyyy')<=:endDate        AND (NVL(a.N_B, '0') = :rnn or NVL(a.N_C, '0') = :bin) "
                    + "                                                       AND a.form_code = :formcode            ";

        }

        Query query = getEntityManager().createNativeQuery(sql);

        query.setParameter("startDate", wrapper.getPeriod().getStartDate());
        query.setParameter("endDate", wrapper.getPeriod().getEndDate());
        query.setParameter("rnn", rnn);
        // The BIN is bound only in IIN/BIN mode; otherwise a fixed literal fills the parameter.
        query.setParameter("bin", wrapper.isIinBinRequired() ? bin : "nonexistent_bin");
        query.setParameter("formcode", formCode);
        // Legacy-only parameters are bound only for the legacy SQL, which is the only one naming
        // them.
        if (!isNewPyramid) {
            query.setParameter("code", "300.00");
            query.setParameter("statuses", PyramidReportServiceHelper.getStatuses());
        }
        // distinct returns each RNN once; addCounteragents also skips RNNs already among the rows.
        return query.getResultList();
    }

    
    /**
     * Ids of the RNN's own documents in the period, using the same mode switch as
     * foundAllCounteragents; called for the petitioner in fillWholeRecord and for each
     * counterparty in process300_08.
     */
    protected List<BigDecimal> getDocIds(String rnn, FieldReportSessionWrapper wrapper) {

        String sql;

        // the new pyramid mode is switched on by the server configuration
        boolean isNewPyramid;

        try {
            String value = Configurator.getConfiguration(ServerConfiguration.class).getParameter(ServerConfiguration.ServerConfigurationParameter.NEW_PYRAMID_IS_SWITCHED_ON);
            if (value == null) {
                isNewPyramid = false;
            } else if (value.equals("1")) {
                isNewPyramid = true;
            } else {
                isNewPyramid = false;
            }

        } catch (ConfigurationParameterException ex) {
            isNewPyramid = false;
        } catch (ConfigurationException ex) {
            isNewPyramid = false;
        }

        sql = "";
        if (isNewPyramid) {
            sql = "select doc.DOC_ID "
                    + "from NEW_PYRAMID_MODE doc "
                    + "WHERE doc.IS_VALID = 1 and doc.DOC_PERIOD_START >= :startDate and doc.DOC_PERIOD_END <= :endDate AND doc.rnn = :payerRnn";
        } else {
            // Legacy mode reads FNO_DATA at version 9 or later, requires a period and report year,
            // and builds the date bounds the same way as foundAllCounteragents.
            sql = "select distinct  doc.ID "
                    + "from FNO_DATA fnodata join DOCUMENT doc on fnodata.DOC_ID=doc.ID left outer join TAB_PERIOD tabdocper     on doc.PERIOD_ID=tabdocper.ID where fnodata.CODE= :code and doc.PAYER_RNN=:payerRnn  and (fnodata.VERSION >= 9 )"
                    + "      and (doc.DOC_STATUS_ID in (:statuses))    and (doc.PERIOD_ID is not null)           and (doc.REPORT_YEAR is not null)         and doc.REPORT_YEAR > 2008"
                    + "                and to_date(nvl(tabdocper.START_DATE, '31.12')||'.'||nvl(doc.REPORT_YEAR, 1900), 'dd.mm.yyyy')>=:startDate"
                    + "  and to_date(nvl(tabdocper.END_DATE, '01.01')||'.'||nvl(doc.REPORT_YEAR, 1900), 'dd.mm.yyyy')<=:endDate ";

        }

        Query query = getEntityManager().createNativeQuery(sql);

        query.setParameter("startDate", wrapper.getPeriod().getStartDate());
        query.setParameter("endDate", wrapper.getPeriod().getEndDate());
        query.setParameter("payerRnn", rnn);

        if (!isNewPyramid) {
            query.setParameter("code", "300.00");
            query.setParameter("statuses", PyramidReportServiceHelper.getStatuses());
        }

        return query.getResultList();
    }

    
    /**
     * Appends synthetic rows for counterparty RNNs missing from currentCustomers; the caller
     * relies on the passed list being changed in place.
     */
    protected void addCounteragents(List currentCustomers, List<String> foundedRnns, FieldReportSessionWrapper wrapper) {
        if (foundedRnns == null || foundedRnns.isEmpty()) {
            return;
        }
        if (currentCustomers == null) {
            currentCustomers = new ArrayList();
        }
        List<String> addedRnnsList = new ArrayList<>();
        for (String foundedRnn : foundedRnns) {
            // A found RNN counts as present when it equals position 0 or position 5 of any row.
            if (!isContainRnn(currentCustomers, foundedRnn)) {
                addedRnnsList.add(foundedRnn);
            }
        }
        if (addedRnnsList.isEmpty()) {
            return;
        }
        for (String addedRnn : addedRnnsList) {
            // Prepare-table data for the counterparty; only the first row is used when several
            // exist.
            List customerData = getEntityManager().createNativeQuery("select vpp.rnn_head, vpp.vat_id,vpp.tp_id, vpp.is_suspend, vpp.bin_head from VAT_PYRAMID_PREPARE vpp where vpp.rnn = :rnn ").setParameter("rnn", addedRnn).getResultList();
            // Twenty slots mirror the aggregated query's columns so fillRecord and
            // setTaxPayerStatus read them by the same positions; slots left null mean absent.
            Object[] rowSet = new Object[20];
            rowSet[0] = addedRnn;
            try {
                // A failed BIN lookup is logged and position 11 stays null.
                rowSet[11] = getTaxPayerRegistryService().findTaxPayerIinBinByRnn(addedRnn);
            } catch (FnoCheckException ex) {
                LOG.error("cant find bin for rnn = {},", addedRnn, ex);
            }
            if (customerData != null && !customerData.isEmpty()) {
                Object[] data = (Object[]) customerData.get(0);
                rowSet[5] = data[0];
                rowSet[6] = data[1];
                rowSet[4] = data[2];
                rowSet[8] = data[3];
                rowSet[12] = data[4];
            }
            // Zero sums and count: the petitioner's lines do not name this counterparty.
            rowSet[1] = new BigDecimal("0");
            rowSet[2] = new BigDecimal("0");
            rowSet[3] = new BigDecimal("0");
            rowSet[9] = new BigDecimal("0"); // find invoise: N_E is null

            // A zero N_H sum means fillRecord raises neither RNN_HEAD_IS_ABSENT nor the null-date
            // flag for this row.
            rowSet[19] = new BigDecimal("0");
            // Status slots of synthetic rows come from separate lookups instead of the query's
            // subqueries.
            checkStatuses(rowSet, addedRnn.toString(), wrapper.getPeriod());
            currentCustomers.add(rowSet);
        }
    }

    /**
     * Only null versus non-null matters to setTaxPayerStatus, so the 0 and 1 values written here
     * only mark presence: monitoring marks slot 18, an excepted RNN slot 7, and statuses
     * overlapping the period slots 13 to 17.
     */
    private void checkStatuses(Object[] rowSet, String rnn, DateInterval period) {
        //ON_MONITORING
        if (isMonitoredInPeriod(rnn, period)) {
            rowSet[18] = new BigDecimal("1");
        }
        if (isExceptedRnn(rnn)) {
            rowSet[7] = new BigDecimal("0");
        }
        // Same overlap test as the aggregated query: the status neither ends before the period
        // start nor starts after its end, an open END_DATE counting as SYSDATE.
        Query query = getEntityManager().createNativeQuery("select st.status_type from sono#reg.tax_payer_status st join tax_payer tp on st.tp_id = tp.id where tp.rnn = :rnn and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end)) ").setParameter("rnn", rnn)
                .setParameter("start", period.getStartDate())
                .setParameter("end", period.getEndDate());

        // Repeats of one status type set the same slot again; types not listed are ignored.
        for (Object parameter : query.getResultList()) {
            String status = (String) parameter;
            if (status.equals(TaxPayerStatusEnum.INACTIVE.name())) {
                rowSet[13] = new BigDecimal("0");
            } else if (status.equals(TaxPayerStatusEnum.UNREHABILITATIVE_FALSE.name())) {
                rowSet[14] = new BigDecimal("0");
            } else if (status.equals(TaxPayerStatusEnum.FALSE_ENTERPRISE.name())) {
                rowSet[15] = new BigDecimal("0");
            } else if (status.equals(TaxPayerStatusEnum.BANKRUPT.name())) {
                rowSet[16] = new BigDecimal("0");
            } else if (status.equals(TaxPayerStatusEnum.INVALID_REGISTRATION.name())) {
                rowSet[17] = new BigDecimal("0");
            }
        }
    }

    /**
     * Compares with equals from the found RNN's side, so a null in a row never matches.
     */
    private boolean isContainRnn(List currentCustomers, Object rnn) {
        for (Object obj : currentCustomers) {
            if (rnn.equals(((Object[]) obj)[0]) || rnn.equals(((Object[]) obj)[5])) {
                return true;
            }
        }
        return false;
    }

    
    /**
     * Hook for records built without a report object; empty in this class.
     */
    protected void addToUpdate(FieldReportSessionWrapper wrapper, Identifiable supplierPyramid2009ReportRecord) {
    }

    
    protected InoicesWrapper createNullInvoiseWrapper() {
        InoicesWrapper invoiceWrapper = new InoicesWrapper();
        invoiceWrapper.setCountInvoices(0);
        invoiceWrapper.setCountInvoicesNotVat(0);
        invoiceWrapper.setCountInvoicesWithoutRnn(0);
        return invoiceWrapper;
    }

    
    /**
     * Example with endProcent 3: counter 1 gives round(33.33) = 33, counter 2 gives 67, counter 3
     * gives 100, lowered to 99. Each update commits its own transaction so progress can be read
     * during the run; failures are only logged.
     */
    protected void updateReportProgress(int endProcent, int counter, Long reportId) {
        int progress = (int) Math.round(100.0 * counter / (1.0 * endProcent));

        // 100 is left for persistEntites, so it is reached only once the records are saved.
        if (progress == 100) {
            progress -= 1;
        }

        try {
            utx.begin();
            getEntityManager().createNamedQuery("PyramidReport.updateReportProgress").setParameter("progress", progress).setParameter("id", reportId).executeUpdate();
            utx.commit();
        } catch (Exception ex) {
            LOG.error(ex.getMessage());
            try {
                utx.rollback();
            } catch (SystemException ex1) {
                LOG.error(ex1.getMessage());
            }
        }
    }

    
    /**
     * Committed separately so the processed count is visible before the final save; failures are
     * only logged.
     */
    protected void updateReportProgressedRnn(long progressedRnn, Long reportId) {
        try {
            utx.begin();
            getEntityManager().createNamedQuery("PyramidReport.updateReportProgressedRnn").setParameter("progressedRnn", progressedRnn).setParameter("id", reportId).executeUpdate();
            utx.commit();
        } catch (Exception ex) {
            LOG.error(ex.getMessage());
            try {
                utx.rollback();
            } catch (SystemException ex1) {

                LOG.error(ex1.getMessage());
            }
        }
    }

    /**
     * Returns the customer only when its VAT certificate is active in the period; a missing
     * registration or a refused check both give null, and fillRecord then treats the row as
     * non-VAT.
     */
    protected TaxPayerPyramid checkVatCustomer(TaxPayerPyramid customer, FieldReportSessionWrapper wrapper) {
        if (customer == null) {
            return null;
        }
        boolean b = false;
        try {
            b = getVatRegistrationService().isCertificateActiveInPeriod(customer.getRnn(), wrapper.getPeriod());
        } catch (NoObjectException ex) {
            LOG.info(ex.getMessage());
        } catch (ActionNotPermittedException ex) {
            LOG.error(ex.getMessage());
        }
        return b ? customer : null;
    }

    
    /**
     * Each call overwrites the report's three totals with the counts of the current pass.
     */
    protected void fillReportMain(AbstractPyramid2009Report report, InoicesWrapper invoicesWrapper) {
        report.setCountInvoices(invoicesWrapper.getCountInvoices());
        report.setCountInvoicesNotVat(invoicesWrapper.getCountInvoicesNotVat());
        report.setCountInvoicesWithoutRnn(invoicesWrapper.getCountInvoicesWithoutRnn());
    }

    /**
     * The filter is built from the petitioner's VAT registration and used when checking lines for
     * every counterparty; NoObjectException is logged and the wrapper is left as it was.
     */
    protected void initVATCustomerDatesQuery(TaxPayerPyramid supplier, FieldReportSessionWrapper wrapper) {
        try {
            WhereDateWrapper where = this.getSuspendedPeriods(supplier);
            wrapper.setCustomerWhereDateWrapper(where);
        } catch (NoObjectException ex) {
            LOG.error(ex.getMessage());
        }
    }

    /**
     * Counts CUSTOMER-form lines in ids that name the counterparty by RNN or BIN and whose date
     * falls into a registration gap; named parameters are mixed with the positional ones of the
     * WhereDateWrapper. Returns null when the wrapper holds no filter.
     */
    protected Query prepareValidVATDatesQuery(List<BigDecimal> ids, String customerRnn,
            FieldReportSessionWrapper wrapper, String customerBin) {
        WhereDateWrapper where = wrapper.getCustomerWhereDateWrapper();
        if (where != null) {
            String s = String.format("select count(f.LINE_ID) from   ATTACHMENT300  f   "
                    + "where f.DOC_ID in (:ids) and f.FORM_CODE= :initFormCode   and (f.N_B = :rnn or f.N_C = :bin) and %s                 ", where.getSql());
            Query nativeQuery = getEntityManager().createNativeQuery(s)
                    .setParameter("ids", ids)
                    .setParameter("initFormCode", this.getFormIndex())
                    .setParameter("rnn", customerRnn)
                    .setParameter("bin", wrapper.isIinBinRequired() ? customerBin : "nonexistent_bin");
            // Positional indices run from 1 to twice the gap count, as numbered by
            // convertToStringNotRegisterIntervals.
            for (Integer index : where.getParametrs().keySet()) {
                nativeQuery.setParameter(index, where.getParametrs().get(index));
            }
            return nativeQuery;
        } else {
            return null;
        }
    }

    /**
     * Flags INVOICES_ISSUED_DATE_IS_ILLEGAL when at least one line for this counterparty lies
     * outside the petitioner's registration; rows with a blank RNN are not checked here.
     */
    private void checkCustomerValidVATDates(Pyramid2009ReportRecord record, List<BigDecimal> ids,
            FieldReportSessionWrapper wrapper) {
        Query nativeQuery = this.prepareValidVATDatesQuery(ids, record.getCustomerRnn(), wrapper, record.getCustomerBin());
        if (nativeQuery == null || StringUtil.isEmptyStringTrim(record.getCustomerRnn())) {
            return;
        }
        BigDecimal value;
        try {
            value = (BigDecimal) nativeQuery.getSingleResult();
        } catch (Exception e) {
            LOG.error("sql exception in get D errror(invoice issue date) in document ids {} form code - {}, error code - {}",
                    ids, this.getFormIndex(), e.getCause().getCause().getMessage());
            // A failing query counts as 1, so the record is flagged instead of passing unchecked.
            value = new BigDecimal(1);
        }
        if (value.intValue() > 0) {
            this.addViolation(record, ViolationsEnum.INVOICES_ISSUED_DATE_IS_ILLEGAL);
        }
    }

    
    
    /**
     * One record per row, linked to the report; level and parent record are not used here.
     */
    protected Pyramid2009ReportRecord createRecord(AbstractPyramid2009Report report, int level,
            FieldReportSessionWrapper wrapper, SupplierPyramid2009LightRecord parentRecord) {
        CustomerPyramid2009ReportRecord record = new CustomerPyramid2009ReportRecord();
        record.setReport((CustomerPyramid2009Report) report);
        return record;
    }

    /**
     * Order: copy the 300_07 sums, stop on rows with neither RNN nor BIN, set statuses, resolve
     * the customer, compare with its own filings or count the lines as non-VAT, then apply both
     * date checks.
     */
    protected void fillRecord(TaxPayerPyramid supplier, CounterWrapper notVat, Pyramid2009ReportRecord record,
            Object[] rowSet, String rnn, FieldReportSessionWrapper wrapper, List<BigDecimal> ids, String bin) {
        TaxPayerPyramid customer;

        // N_F and N_G sums become the 300_07 values that checkTurnover and checkVat compare later.
        record.setTurnover300_07((BigDecimal) rowSet[1]);
        record.setVat300_07((BigDecimal) rowSet[2]);

        BigDecimal tpId = (BigDecimal) rowSet[4];
        String rnnHead = (String) rowSet[5];
        BigDecimal vatId = (BigDecimal) rowSet[6];
        BigDecimal countOne = (BigDecimal) rowSet[3];
        BigDecimal nulDates = (BigDecimal) rowSet[9];
        String binHead = (String) rowSet[12];
        // Position 19 (the N_H sum) gates both RNN_HEAD_IS_ABSENT and the null-date flag: when it
        // is zero neither is raised.
        BigDecimal vatSumSetOff = (BigDecimal) rowSet[19];
        customer = null;

        //если рнн == null то проверка на бин
        if (StringUtil.isEmptyStringTrim(record.getCustomerRnn()) && StringUtil.isEmptyStringTrim(record.getCustomerBin())) {
            this.addViolation(record, ViolationsEnum.RNN_OR_BIN_IS_NOT_FILLED);
            return;
        }

        // Statuses are set before customer resolution, so rows without a customer still carry
        // them.
        this.setTaxPayerStatus(record, rowSet);

        // Resolution order: RNN_HEAD, accepted only with a VAT certificate active in the period;
        // then the prepared tp_id with the row's RNN and BIN; then a lookup by BIN and RNN in
        // IIN/BIN mode; otherwise a lookup by RNN.
        if (!StringUtil.isEmptyStringTrim(rnnHead)) { // is not null
            customer = this.getTaxPayer(rnnHead, wrapper);
            customer = checkVatCustomer(customer, wrapper);
        } else if (tpId != null) { // is not null
            customer = new TaxPayerPyramid();
            customer.setId(tpId.longValue());
            customer.setRnn(rnn);
            customer.setIinBin(bin);
        } else if (wrapper.isIinBinRequired()) {
            customer = this.getTaxPayer(bin, rnn);
        } else {
            customer = this.getTaxPayer(rnn, wrapper);
        }

        // Without a customer or a VAT id from the prepare table, the row's line count goes to
        // notVat; e.g. a row with allCount 5 adds 5 to countInvoicesNotVat.
        if (customer == null || vatId == null) {

            if (vatSumSetOff.intValue() > 0) {
                this.addViolation(record, ViolationsEnum.RNN_HEAD_IS_ABSENT);
            }
            notVat.addValue(countOne.intValue());
        } else {

            record.setCustomer(customer);
            // With both present, the counterparty's own filings are compared with the petitioner's
            // sums.
            process300_08(customer, supplier, record, wrapper);
        }

        // Position 9 counts lines with a null N_E; e.g. 2 such lines with an N_H sum of 10 raise
        // the flag.
        if (nulDates.intValue() > 0 && vatSumSetOff.intValue() > 0) {
            this.addViolation(record, ViolationsEnum.INVOICES_ISSUED_DATE_IS_ILLEGAL);
        }

        // Runs for every row past the blank check, whatever the customer outcome.
        this.checkCustomerValidVATDates(record, ids, wrapper);
    }

    
    /**
     * Each status counts as present when its slot is non-null: 7 SERVICE_PROVIDER, 13 INACTIVE, 14
     * UNREHABILITATIVE_FALSE, 15 FALSE_ENTERPRISE, 16 BANKRUPT, 17 INVALID_REGISTRATION, 18
     * SERVE_ON_MONITORING; the combined integer goes onto the record.
     */
    protected void setTaxPayerStatus(Pyramid2009ReportRecord record, Object[] rowSet) {
        VatTaxPayerStatus statuses = new VatTaxPayerStatus(new Integer("0"));
        statuses.setExist(TaxPayerStatusEnum.SERVICE_PROVIDER, rowSet[7] != null);
        statuses.setExist(TaxPayerStatusEnum.INACTIVE, rowSet[13] != null);
        statuses.setExist(TaxPayerStatusEnum.UNREHABILITATIVE_FALSE, rowSet[14] != null);
        statuses.setExist(TaxPayerStatusEnum.FALSE_ENTERPRISE, rowSet[15] != null);
        statuses.setExist(TaxPayerStatusEnum.BANKRUPT, rowSet[16] != null);
        statuses.setExist(TaxPayerStatusEnum.INVALID_REGISTRATION, rowSet[17] != null);
        statuses.setExist(TaxPayerStatusEnum.SERVE_ON_MONITORING, rowSet[18] != null);
        record.setStatusValue(statuses.getValue());
    }

    
    /**
     * Loads the counterparty's own documents; if none has SUPPLIER-form lines the record gets
     * NOT_FOUND_TAX_ACCOUNTING, otherwise N_F and N_G are summed over lines naming the petitioner
     * by RNN or BIN and compared with the 300_07 sums.
     */
    private void process300_08(TaxPayerPyramid customer, TaxPayerPyramid supplier, Pyramid2009ReportRecord record, FieldReportSessionWrapper wrapper) {
        List ids8 = getDocIds(customer.getRnn(), wrapper);
        if (!this.hasAttachments(ids8, this.getInvoiceFormIndex())) {
            this.addViolation(record, ViolationsEnum.NOT_FOUND_TAX_ACCOUNTING);   // message "not found tax accounting in 08"
        } else {
            Query query = getEntityManager().createNativeQuery(" select nvl(sum(to_num( N_F )),0) as turnover300_08,    nvl(sum(to_num(N_G)),0) as vat300_08                   from   ATTACHMENT300                                   where DOC_ID in (:ids) and FORM_CODE= :initFormCode and ( N_B = :rnn or N_C = :bin )")
                    .setParameter("ids", ids8)
                    .setParameter("initFormCode", this.getInvoiceFormIndex())
                    .setParameter("rnn", supplier.getRnn())
                    .setParameter("bin", wrapper.isIinBinRequired() ? supplier.getIinBin() : "nonexistent_bin");
            // An aggregate without GROUP BY returns exactly one row even when nothing matches; nvl
            // already turns empty sums into 0 and the null checks below repeat that guard.
            Object[] summ = (Object[]) query.getSingleResult();

            BigDecimal turnover = (BigDecimal) summ[0];
            if (turnover == null) {
                turnover = new BigDecimal(0);
            }
            record.setTurnover300_08(turnover);
            checkTurnover(record, turnover);

            BigDecimal vat = (BigDecimal) summ[1];
            if (vat == null) {
                vat = new BigDecimal(0);
            }
            record.setVat300_08(vat);
            checkVat(record, vat);
        }
    }

    
    /**
     * Zero turnover and any mismatch set the same flag. The difference's signum ignores scale, so
     * 1000.00 against 1000 is no mismatch while 1000 against 900 is. Needs setTurnover300_08 to
     * have run first, as process300_08 does.
     */
    protected void checkTurnover(Pyramid2009ReportRecord record, BigDecimal turnover) {
        if (turnover.signum() == 0) {
            this.addViolation(record, ViolationsEnum.TAXABLE_TURNOVER_OR_VAT_SUM_IS_MORE);
        }
        if (record.getTurnover300_07().subtract(record.getTurnover300_08()).signum() != 0) {
            this.addViolation(record, ViolationsEnum.TAXABLE_TURNOVER_OR_VAT_SUM_IS_MORE);
        }
    }

    
    /**
     * Same rule for VAT: 120 against 120.0 passes, 120 against 100 is flagged, and a zero
     * counterparty VAT is always flagged.
     */
    protected void checkVat(Pyramid2009ReportRecord record, BigDecimal vat) {
        if (vat.signum() == 0) {
            this.addViolation(record, ViolationsEnum.TAXABLE_TURNOVER_OR_VAT_SUM_IS_MORE);
        }
        if (record.getVat300_07().subtract(record.getVat300_08()).signum() != 0) {
            this.addViolation(record, ViolationsEnum.TAXABLE_TURNOVER_OR_VAT_SUM_IS_MORE);
        }
    }

    
    /**
     * Starts from the record's current violations value so earlier flags are kept, adds the given
     * one and stores and returns the new integer.
     */
    protected int addViolation(Pyramid2009ReportRecord record, ViolationsEnum value) {
        Violations violations = new Violations(record.getViolationsValue());
        violations.setExist(value, true);
        record.setViolationsValue(violations.getValue());
        return violations.getValue();
    }

    
    /**
     * Requires record.getCustomer() to be set; a missing registration or NoObjectException both
     * add RNN_HEAD_IS_ABSENT, and true is returned only when a registration is found.
     */
    protected boolean checkVatRegistration(Pyramid2009ReportRecord record) {
        VatRegistration vatRegistration;
        try {
            vatRegistration = this.getVatRegistrationService().findVatRegistration(record.getCustomer().getRnn());
            if (vatRegistration == null) {
                this.addViolation(record, ViolationsEnum.RNN_HEAD_IS_ABSENT);
            }
        } catch (NoObjectException ex) {
            LOG.error(ex.getMessage());
            this.addViolation(record, ViolationsEnum.RNN_HEAD_IS_ABSENT);
            return false;
        }
        return vatRegistration != null;
    }

    
    /**
     * Only RNN and id are copied into a fresh TaxPayer for the registration service; any exception
     * is treated as having no registration, and the intervals are turned into their complement and
     * then into an SQL filter.
     */
    protected WhereDateWrapper getSuspendedPeriods(TaxPayerPyramid taxPayer) throws NoObjectException {
        TaxPayer taxPayerReal = new TaxPayer();
        taxPayerReal.setRnn(taxPayer.getRnn());
        taxPayerReal.setId(taxPayer.getId());
        List<DateInterval> interval = null;
        try {
            interval = getVatRegistrationService().getRegistrationIntervals(taxPayerReal);
        } catch (Exception ex) {
            LOG.info("Vat Registration is absent " + ex.getMessage());
        }
        if (interval == null || interval.isEmpty()) {
            // without a vat registration an old date is used as the registration interval
            interval = new ArrayList<DateInterval>();
            // A single interval on 1930-01-01 makes revertIntervals yield a one-day first gap and
            // a gap from 1930-01-01 to the end of the current year, so every dated line falls
            // outside registration.
            interval.add(new DateInterval(new GregorianCalendar(1930, 0, 1).getTime(), new GregorianCalendar(1930, 0, 1).getTime()));
        }

        List<DateInterval> notRegister = this.revertIntervals(interval);
        return this.convertToStringNotRegisterIntervals(notRegister);
    }

    
    /**
     * Produces "((to_date(nvl(f.N_E, '01.01.1996'), 'DD.MM.YYYY') between ?1 and ?2)or(... between
     * ?3 and ?4))" with parameters 1 to 2n, a null N_E being read as 01.01.1996. The two
     * deleteCharAt calls remove the trailing "or", so the list must not be empty.
     */
    protected WhereDateWrapper convertToStringNotRegisterIntervals(List<DateInterval> notRegister) {
        WhereDateWrapper wrapper = new WhereDateWrapper();
        StringBuffer where = new StringBuffer("(");
        // The index advances by two per interval so placeholders stay consecutive.
        for (DateInterval date : notRegister) {
            where.append("(to_date(nvl(f.N_E , '01.01.1996'),'DD.MM.YYYY') between ?").append(Integer.toString(wrapper.getIndex() + 1)).append(" and ").append("?").append(Integer.toString(wrapper.getIndex() + 2)).append(")").append("or");
            wrapper.getParametrs().put(wrapper.getIndex() + 1, date.getStartDate());
            wrapper.getParametrs().put(wrapper.getIndex() + 2, date.getEndDate());
            wrapper.setIndex(wrapper.getIndex() + 2);
        }
        where.deleteCharAt(where.length() - 1);
        where.deleteCharAt(where.length() - 1);
        where.append(")");
        wrapper.setSql(where.toString());
        return wrapper;
    }

    
    /**
     * Complement of ascending, non-overlapping intervals within 1930-01-01 to 31 December of the
     * current year. Example: a registration 2010-03-01 to 2012-06-30 gives the gaps 1930-01-01 to
     * 2010-03-01 and 2012-06-30 to 31 December; because BETWEEN is inclusive, the first and last
     * registered days also count as gaps.
     */
    public List<DateInterval> revertIntervals(List<DateInterval> dates) {

        List<DateInterval> list = new ArrayList<>();
        //  start not register interval == 1 january 1930
        list.add(new DateInterval(new GregorianCalendar(1930, 0, 1).getTime(), null));

        for (DateInterval interval : dates) {
            // Each registration start closes the open gap and its end opens the next one.
            list.get(list.size() - 1).setEndDate(interval.getStartDate());
            list.add(new DateInterval(interval.getEndDate(), null));
        }

        // Midnight on 31 December; compareWithoutTime below ignores the time part.
        Date endYear = new GregorianCalendar(DateUtil.getCurrentYear(), 11, 31).getTime();
        DateInterval last = list.get(list.size() - 1);
        // A registration ending on 31 December of the current year would leave a zero-length last
        // gap, which is removed; otherwise an open last gap is closed at year end.
        if (DateUtil.compareWithoutTime(last.getStartDate(), endYear) == 0) {
            list.remove(list.size() - 1);
        } else if (last.getEndDate() == null) {
            last.setEndDate(endYear);
        }
        return list;
    }

}
