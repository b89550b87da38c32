/*
 * Drives pyramid VAT reports from request to cleanup and serves the invoice data they show. A
 * create call checks the reason, persists the report as IN_QUEUE, sends its DTO to a JMS queue
 * chosen by report type and level count, and may mail a notification. The queue consumer later
 * calls createOnePyramidReport, which runs the per-type strategy and then either records
 * completion on the VAT repayment or confirmation, or re-parents the new supplier records under an
 * existing record. Invoice lookups read 300.00 attachment lines through native queries when
 * NEW_PYRAMID_IS_SWITCHED_ON is "1" and through named queries otherwise; getPackedExtendedInvoices
 * combines them with registry data from a payer cache built from the report's records. Documents
 * reach attachment filling through another queue and stored procedures, whose failures leave
 * status-4 journal entries that findDocumentForAttachmentProcessing lists and
 * processForm300Invoices retries.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.common.jms.JMSMessage;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.guides.ReasonsFormReport;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.registration.vat.VatConfirmation;
import com.epam.sono.business.entity.registration.vat.VatRepFnoJournal;
import com.epam.sono.business.entity.registration.vat.VatRepayment;
import com.epam.sono.business.entity.registration.vat.dto.CreateBatchPyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.CreatePyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.CreateReasonedPyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.ExtendedInvoiceSearchParametersDto;
import com.epam.sono.business.entity.registration.vat.dto.InvoiceTwoDto;
import com.epam.sono.business.entity.registration.vat.dto.PyramidInvoiceFindDto;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportSearchParamDto;
import com.epam.sono.business.entity.registration.vat.dto.ReasonsPyramidRequestDto;
import com.epam.sono.business.entity.registration.vat.fno300.ProcessingFno300Dto;
import com.epam.sono.business.entity.registration.vat.repayment.report.AbstractPyramid2009Report;
import com.epam.sono.business.entity.registration.vat.repayment.report.CustomerPyramidReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.ExtendedInvoice2009;
import com.epam.sono.business.entity.registration.vat.repayment.report.Invoice;
import com.epam.sono.business.entity.registration.vat.repayment.report.Invoice2009;
import com.epam.sono.business.entity.registration.vat.repayment.report.PackedObjectsDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.Pyramid2009ReportRecord;
import com.epam.sono.business.entity.registration.vat.repayment.report.PyramidReasonAttachment;
import com.epam.sono.business.entity.registration.vat.repayment.report.PyramidReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.PyramidTaxPayerDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.SupplierPyramid2009ReportRecord;
import com.epam.sono.business.entity.registration.vat.repayment.report.SupplierPyramidReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.TaxPayerPyramid;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Attachment2009Type;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;
import com.epam.sono.business.entity.security.setting.SettingLangTypeEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.server.api.AdministrationService;
import com.epam.sono.business.server.api.EmailService;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.PyramidReportQueryBuilderService;
import com.epam.sono.business.server.api.PyramidReportService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.api.VatRepaymentService;
import com.epam.sono.business.server.api.VelocityTemplateService;
import com.epam.sono.business.server.api.vat.report.ReportStrategyService;
import com.epam.sono.business.server.impl.vat.report.PyramidReportServiceHelper;
import com.epam.sono.business.server.impl.vat.report.StrategyFactory;
import com.epam.sono.business.server.util.PyramidNotificationMailHelper;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.server.util.configuration.ServerConfiguration.ServerConfigurationParameter;
import com.epam.sono.business.server.util.jms.JMSHelper;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.exception.business.PyramidReasonException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Service for pyramid VAT reports. It queues report builds to JMS, searches 300.00 attachment
 * invoices in both directions between two payers, enriches invoices with registry data, and
 * maintains and cleans up report rows.
 */
public class PyramidReportServiceImpl extends
        AbstractPersistingService implements PyramidReportService {

    private static final Logger LOG =
        Logger.getLogger(PyramidReportServiceImpl.class);

    /**
     * Used as the processed flag, the single-level count and the expected updated-row count.
     */
    private static final int ONE = 1;
    /**
     * Oracle's limit of 1000 expressions per IN list.
     */
    private static final int MAX_PARAMETERS_NUMBER = 1000;

    /**
     * Applied as a number of days in updateOldReportStatus.
     */
    private static final int PERIOD_FOR_ARCHIVE_REPORT_MONTH = 180;
    private static final int PERIOD_FOR_DELETE_REPORT_YEARS = 5;
    /**
     * Bound as the RNN when no RNN is known. The native queries compare nvl(e.N_B, '0') against
     * it, so this value selects the rows whose N_B is null or '0'.
     */
    private static final String FAKE_RNN_OR_BIN = "0";
    /**
     * Bound as the BIN when only the RNN should drive the match. A row matches on the BIN side
     * only if its N_C equals this constant, so the OR effectively reduces to the RNN comparison.
     */
    private static final String NON_EXISTENCE_BIN = "1";

    /**
     * Defaults used when the matching ServerConfiguration parameter cannot be read.
     */
    public static final String LOCAL_CUSTOMER_JNDI_ENC_DESTINATION_NAME =
        "jms/sonoCustomerPyramidQueue";
    /**
     * Paired with SMALL_JNDI_ENC_DESTINATION_NAME in getCustomerDestinationName. It is the
     * fallback for supplier reports with a level count of at most 2.
     */
    public static final String LOCAL_SMALL_JNDI_ENC_DESTINATION_NAME =
        "jms/sonoSmallPyramidQueue";
    /**
     * Paired with JNDI_ENC_DESTINATION_NAME. It is the fallback for supplier reports of three or
     * four levels.
     */
    public static final String LOCAL_JNDI_ENC_DESTINATION_NAME =
        "jms/sonoPyramidQueue";
    /**
     * Paired with BIG_JNDI_ENC_DESTINATION_NAME. It is the fallback for supplier reports of five
     * or more levels.
     */
    public static final String LOCAL_BIG_JNDI_ENC_DESTINATION_NAME =
        "jms/sonoBigPyramidQueue";
    /**
     * Paired with ATTACHMENT300_JNDI_ENC_DESTINATION_NAME. sendDocumentForAttachmentProcessing
     * sends bare document ids here, not report DTOs.
     */
    public static final String LOCAL_ATTACHMENT_JNDI_ENC_DESTINATION_NAME =
        "jms/sonoAttachment300PyramidQueue";

    /**
     * None of the service accessors below keeps a field of its own. Every call resolves the
     * service again through getService, so a subclass can override any of them, for example to
     * hand in a test double.
     */
    protected VatRepaymentService getVatRepaymentService() {
        return getService(VatRepaymentService.class);
    }

    protected TaxPayerRegistryService getTaxPayerRegistryService() {
        return getService(TaxPayerRegistryService.class);
    }

    protected VatRegistrationService getVatRegistrationService() {
        return getService(VatRegistrationService.class);
    }

    protected VelocityTemplateService getMailTemplateService() {
        return getService(VelocityTemplateService.class);
    }

    protected AdministrationService getAdministrationService() {
        return getService(AdministrationService.class);
    }

    protected PyramidReportQueryBuilderService getPyramidReportQueryBuilderService() {
        return getService(PyramidReportQueryBuilderService.class);
    }

    protected EmailService getEmailService() {
        return getService(EmailService.class);
    }

    protected GuidesService getGuideService() {
        return getService(GuidesService.class);
    }

    /**
     * The query work happens in PyramidReportQueryBuilderService.findReports. This method adds
     * only the null guard and logging. getTotalRowsCount takes the same parameter object, so one
     * object passed to both gives a page and a total for one filter.
     */
    @Override
    public List<PyramidReportDto> findReportsByParameters(
        PyramidReportSearchParamDto searchParamDto) {

        LOG.debug("Performing findReportsByParameters call.");
        // A null parameter object returns null rather than an empty list.
        if (searchParamDto == null) {
            return null;
        }
        List<PyramidReportDto> result =
            getPyramidReportQueryBuilderService().findReports(searchParamDto);
        LOG.debug("findReportsByParameters call succeeded.{}",
                (result.size() == 0 ? " (nothing found)" : ""));
        return result;
    }

    /**
     * Convenience overload that fixes the language to LANG_RUS. Callers that need another language
     * use the two-argument form.
     */
    @Override
    public List<PyramidReportDto> findPyramidReports(List<Long> ids) {
        return findPyramidReports(ids, SettingLangTypeEnum.LANG_RUS);
    }

    /**
     * The ids and the locale go unchanged to findReportsByIds. The order and completeness of the
     * returned list are decided there, not here.
     */
    @Override
    public List<PyramidReportDto> findPyramidReports(List<Long> ids,
            SettingLangTypeEnum locale) {
        LOG.debug("Performing findPyramidReports call.");
        List<PyramidReportDto> result =
            getPyramidReportQueryBuilderService().findReportsByIds(ids, locale);
        LOG.debug("findPyramidReports call succeeded. {} reports found!",
                (result.size() == 0 ? " (nothing found)" : ""));
        return result;
    }

    /**
     * Looks up the attachment by id through a named query. Under JPA, getSingleResult throws
     * NoResultException when no row matches and NonUniqueResultException when several do, so the
     * caller must be ready for those exceptions on an unknown or ambiguous id.
     */
    @Override
    public PyramidReasonAttachment findAttachment(Long id) {
        LOG.debug("Performing findAttachment call.");
        PyramidReasonAttachment result =
            (PyramidReasonAttachment) getEntityManager()
                .createNamedQuery("ReasonAttachment.findById")
                    .setParameter("id", id)
                    .getSingleResult();
        LOG.debug(
            "findAttachment call succeeded. Result= ("
                + (result == null ? "null" : result.getId())
                + ", size="
                + (result == null ? "0" : result.getAttachment().length));
        return result;
    }

    /**
     * Counts reports for search parameters of the same kind that findReportsByParameters uses for
     * the page itself. The count and the page stay consistent only when both receive one parameter
     * object.
     */
    @Override
    public int getTotalRowsCount(PyramidReportSearchParamDto searchParameters) {
        LOG.debug("Performing getTotalRowsCount call.");
        Long result =
            getPyramidReportQueryBuilderService().getReportsCount(
                    searchParameters);
        LOG.debug(" call succeeded.");
        // Counts above Integer.MAX_VALUE wrap when narrowed to int.
        return result.intValue();
    }

    @Override
    public void deleteOldSaveReports() {

        // SAVED reports dated up to one month before now are removed, each through deleteReport so
        // their record trees go too.
        Calendar calendar = Calendar.getInstance();
        // Calendar.add with MONTH clamps to the last valid day. A run on 31 March gives 28 or 29
        // February at the same time of day, and a run on 15 March gives 15 February.
        calendar.add(Calendar.MONTH, -1);

        Query namedQuery =
            getEntityManager().createNamedQuery("PyramidReport.selectOldReports");

        namedQuery.setParameter("status", PyramidReportStatus.SAVED);
        namedQuery.setParameter("date", calendar.getTime());

        // The named query returns report ids only, so no report entity is loaded before the native
        // deletes run.
        @SuppressWarnings("unchecked")
        List<Long> ids = namedQuery.getResultList();

        // Each id goes through deleteReport, which issues three native deletes per report. For
        // example, ten old reports cost thirty delete statements, run one report after another.
        if (ids != null) {
            for (Long id : ids) {
                deleteReport(id);
            }
        }
    }

    /**
     * Native update that sets IS_PROCESSED to 1 for one supplier record. It bypasses the
     * persistence context, so a SupplierPyramid2009ReportRecord already loaded in this
     * EntityManager keeps its old flag until it is refreshed.
     */
    @Override
    public int markSupplierPyramidRecordAsProcessed(Long id) {
        LOG.debug("Performng markSupplierPyramidRecordAsProcessed(id={}) call.",
                id);

        // Returns the number of rows updated, 0 for an unknown id.
        int result = getEntityManager()
                .createNativeQuery("update PYRAMID_RECORD_SUPPLIER_2009 p set p.IS_PROCESSED=:flag where id=:id")
                    .setParameter("flag", ONE)
                    .setParameter("id", id)
                    .executeUpdate();

        return result;
    }

    @Override
    public List<SupplierPyramid2009ReportRecord> getSubRecords(Long id) {
        // Only direct children are returned, that is, records whose parent is the record with this
        // id. Grandchildren need another call per child. deleteReport walks the whole tree with
        // CONNECT BY instead.
        Criteria criteria =
            this.getSession()
                .createCriteria(SupplierPyramid2009ReportRecord.class);
        criteria.add(Restrictions.eq(SupplierPyramid2009ReportRecord.FIELD_PARENT + ".id",
                id));
        // Removes duplicate root entities that joins in the entity mapping can produce. The
        // filtering happens in memory after the query.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        // The text is attached to the Criteria query as a comment so that generated SQL can be
        // traced back to this method.
        criteria.setComment("Former class:"
            + this.getClass().getName()
            + " Former method:List<SupplierPyramid2009ReportRecord> getSubRecords(Long id)");
        return criteria.list();
    }

    /**
     * The cast accepts a supplier report or null. An id that belongs to a report of any other
     * class throws ClassCastException here.
     */
    @Override
    public SupplierPyramidReport findSupplierReport(Long id) {
        return (SupplierPyramidReport) findOneReport(id);
    }

    /**
     * Same lookup as findSupplierReport with the customer cast. A supplier report id throws
     * ClassCastException, and an unknown id returns null.
     */
    public CustomerPyramidReport findCustomerReport(Long id) {
        return (CustomerPyramidReport) findOneReport(id);
    }

    /**
     * EntityManager.find returns the managed instance, or null when no report has the id. The
     * debug block runs only when debug logging is on, so it costs nothing otherwise.
     */
    @Override
    public PyramidReport findOneReport(Long id) {
        PyramidReport result =
            getEntityManager().find(PyramidReport.class, id);
        if (LOG.isDebugEnabled()) {
            LOG.debug("find Report({}) call succeeded(result={})",
                    id, result);
            if (result == null) {
                LOG.debug("WARNING: find  Report({}) returns null",
                        id);
            }
        }
        return result;
    }

    /**
     * Reads one payer's invoices through the named query Invoices.selectForTaxPayer, bound only by
     * RNN. This method applies no date range or status filter of its own.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<Invoice> findInvoices(String payerRnn) {

        LOG.debug("Performing findInvoices call.");

        List<Invoice> result = getEntityManager()
                .createNamedQuery("Invoices.selectForTaxPayer")
                    .setParameter("rnn", payerRnn)
                    .getResultList();

        LOG.debug("findInvoices call succeeded.{}",
            new Object[] { result.size() == 0 ? " (nothing found)" : "" });
        return result;
    }

    /**
     * Builds the two sides of an exchange between an initiator and a counterparty. Example:
     * initRnn A, rnn B, type T. The forward query binds A as initRnn, B as rnn and T as form code.
     * The reverse query rebinds B as initRnn, A as rnn and anti(T). In native mode this means T
     * lines in A's documents naming B, then anti(T) lines in B's documents naming A. Only
     * rnnBranch, when given, replaces B, and only on the forward side.
     */
    @SuppressWarnings("unchecked")
    @Override
    public InvoiceTwoDto findInvoices2009(String initRnn, String rnn, String rnnBranch,
            Attachment2009Type myType, DateInterval dateInterval) {
        LOG.debug("Performing findInvoices2009 call.");
        
        // list1 and list2 are filled only in native mode. Named-query results are used as
        // returned.
        List<Invoice2009> list1 = new ArrayList<Invoice2009>();
        List<Invoice2009> list2 = new ArrayList<Invoice2009>();
        // The flag is read from configuration on every call and is not cached in this class.
        boolean isNewPyramid;

        try {
            // The new pyramid mode is on only when the parameter is exactly "1". A missing value,
            // any other value, or any configuration error falls back to the named queries. Those
            // queries filter documents by PyramidReportServiceHelper.getStatuses(), while the
            // native ones use NEW_PYRAMID_MODE.IS_VALID = 1.
            String value =
                Configurator.getConfiguration(ServerConfiguration.class)
                    .getParameter(ServerConfigurationParameter.NEW_PYRAMID_IS_SWITCHED_ON);
            // Only the exact string "1" turns the mode on. Null, "true", " 1" or any other text
            // leaves it off.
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

        // The forward counterparty is the first non-null of rnnBranch and rnn. Example: rnn B with
        // branch B2 searches lines naming B2 only. With both null, FAKE_RNN_OR_BIN selects lines
        // whose N_B is null or '0'.
        String notMyFirstRnn = null;

        if (rnnBranch != null) {
            notMyFirstRnn = rnnBranch;
        } else if (rnn != null) {
            notMyFirstRnn = rnn;
        } else {
            notMyFirstRnn = FAKE_RNN_OR_BIN;
        }

        Query query;
        // The native query compares FORM_CODE with the enum's ordinal, while the named query takes
        // the enum itself. The declaration order of Attachment2009Type therefore has to match the
        // stored form codes for the two modes to agree.
        if (isNewPyramid) {
            // Both date bounds are inclusive and apply to the whole document period. The period
            // must start on or after the interval start and end on or before its end, so a
            // document whose period straddles either bound is left out.
            query =
                getEntityManager()
                    .createNativeQuery(
                            "SELECT e.N_A, e.N_B, e.N_D, e.N_E, e.N_F, e.N_G, e.N_H, n.DOC_PERIOD_START, n.REPORT_YEAR, (SELECT d.TYPE_ID FROM DOCUMENT d WHERE d.ID = e.DOC_ID), e.N_B1, e.N_G_01, e.N_G_02, e.N_C FROM ATTACHMENT300 e INNER JOIN NEW_PYRAMID_MODE n ON e.DOC_ID = n.DOC_ID WHERE (nvl(e.N_B, '0') = :rnn OR nvl(e.N_C, '0') = :bin) AND e.FORM_CODE = :formCode AND n.RNN = :initRnn "
                                + "AND n.DOC_PERIOD_START >= :startDate AND n.DOC_PERIOD_END <= :endDate AND n.IS_VALID = 1")
                        .setParameter("formCode", myType.ordinal())
                        .setParameter("startDate",
                                DateUtil.getDateOnly(dateInterval.getStartDate()))
                        .setParameter("endDate",
                                DateUtil.getDateOnly(dateInterval.getEndDate()))
                        .setParameter("initRnn", initRnn)
                        .setParameter("rnn", notMyFirstRnn)
                        .setParameter("bin", NON_EXISTENCE_BIN);
        } else {
            query =
                getEntityManager()
                    .createNamedQuery("Attachment300.selecetInvoice2009")
                        .setParameter("formCode", myType)
                        .setParameter("startDate",
                                DateUtil.getDateOnly(dateInterval.getStartDate()))
                        .setParameter("endDate",
                                DateUtil.getDateOnly(dateInterval.getEndDate()))
                        .setParameter("statuses",
                                PyramidReportServiceHelper.getStatuses())
                        .setParameter("initRnn", initRnn)
                        .setParameter("rnn", notMyFirstRnn)
                        .setParameter("bin", NON_EXISTENCE_BIN);
        }

        List<Invoice2009> result1;
        if (isNewPyramid) {
            List<Object[]> results = query.getResultList();
            for (Object[] line : results) {
                // Columns are read by position in the SELECT list: index 7 is DOC_PERIOD_START, 8
                // is REPORT_YEAR, 9 is the document TYPE_ID and 13 is N_C. The numeric columns
                // arrive as driver number objects, so they pass through toString() before becoming
                // Integer. Changing the SELECT list means changing every mapping like this one.
                list1.add(new Invoice2009(line[0] != null ? line[0].toString()
                        : null, line[1] != null ? line[1].toString() : null,
                        line[2] != null ? line[2].toString() : null,
                        line[3] != null ? line[3].toString() : null,
                        line[4] != null ? line[4].toString() : null,
                        line[5] != null ? line[5].toString() : null,
                        line[6] != null ? line[6].toString() : null,
                        line[7] != null ? (Date) line[7] : null,
                        line[8] != null ? new Integer(line[8].toString())
                                : null, line[9] != null ? new Integer(
                                line[9].toString()) : null,
                        line[10] != null ? line[10].toString() : null,
                        line[11] != null ? line[11].toString() : null,
                        line[12] != null ? line[12].toString() : null,
                        line[13] != null ? line[13].toString() : null));
            }
            result1 = list1;
        } else {
            // Named-query results already arrive as Invoice2009 objects, so no column mapping
            // happens on this path.
            result1 = query.getResultList();
        }

        // The same query object is reused for the reverse direction. The two RNNs swap roles and
        // the form code becomes its anti type, while dates, statuses and the BIN parameter keep
        // the values bound above. The result puts this reverse list first and the forward list
        // second.
        query.setParameter("initRnn", rnn).setParameter("rnn", initRnn);
        // Only form code, initRnn and rnn change here. NON_EXISTENCE_BIN stays bound, so in native
        // mode the reverse match depends on N_B against the initiator's RNN alone.
        if (isNewPyramid) {
            query.setParameter("formCode", Attachment2009Type.anti(myType).ordinal());
        } else {
            query.setParameter("formCode", Attachment2009Type.anti(myType));
        }
        
        List<Invoice2009> result2;
        if (isNewPyramid) {
            List<Object[]> results = query.getResultList();
            for (Object[] line : results) {
                // Same positional mapping as the forward loop. Both loops must change together
                // with the SELECT list.
                list2.add(new Invoice2009(line[0] != null ? line[0].toString()
                        : null, line[1] != null ? line[1].toString() : null,
                        line[2] != null ? line[2].toString() : null,
                        line[3] != null ? line[3].toString() : null,
                        line[4] != null ? line[4].toString() : null,
                        line[5] != null ? line[5].toString() : null,
                        line[6] != null ? line[6].toString() : null,
                        line[7] != null ? (Date) line[7] : null,
                        line[8] != null ? new Integer(line[8].toString())
                                : null, line[9] != null ? new Integer(
                                line[9].toString()) : null,
                        line[10] != null ? line[10].toString() : null,
                        line[11] != null ? line[11].toString() : null,
                        line[12] != null ? line[12].toString() : null,
                        line[13] != null ? line[13].toString() : null));
            }
            result2 = list2;
        } else {
            result2 = query.getResultList();
        }

        LOG.debug("findInvoices2009 call succeeded.{}", new Object[] {});
        return new InvoiceTwoDto(result2, result1);
    }

    /**
     * Variant of the search above that also matches by BIN. The counterparty may be a branch pair,
     * a main pair or nothing, depending on whether the registry demands IIN/BIN. With nothing, it
     * falls back to the query for lines with neither identifier. The reverse query again makes the
     * counterparty's main RNN the document owner, and it also binds the initiator's BIN.
     */
    @SuppressWarnings("unchecked")
    public InvoiceTwoDto findInvoices2009(PyramidInvoiceFindDto dto) {
        LOG.debug("Performing findInvoices2009 call.");
        
        boolean isNewPyramid;
        try {
            String value = Configurator.getConfiguration(ServerConfiguration.class)
                    .getParameter(ServerConfigurationParameter.NEW_PYRAMID_IS_SWITCHED_ON);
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
        
        String notMyFirstRnn = null;
        String notMyFirstBin = null;
        // Read once and used twice: to pick the counterparty pair, and to decide whether the
        // initiator's BIN is looked up for the reverse query.
        boolean isIinBinRequired = getTaxPayerRegistryService().isIinBinRequired();
        // With IIN/BIN required, the branch pair wins over the main pair, and both may stay null.
        // Without it, the RNN always ends up non-null, falling back to the placeholder, and the
        // BIN is always the placeholder. So only the IIN/BIN mode can reach the branch for rows
        // with no RNN and no BIN.
        if (isIinBinRequired) {
            // Example in IIN/BIN mode: binBranch X with rnnBranch null binds rnn null and bin X.
            // In native mode, nvl(e.N_B, '0') = NULL is never true in SQL, so only lines whose N_C
            // equals X match.
            if (dto.getBinBranch() != null || dto.getRnnBranch() != null) {
                notMyFirstRnn = dto.getRnnBranch();
                notMyFirstBin = dto.getBinBranch();
            } else if (dto.getBin() != null || dto.getRnn() != null) {
                notMyFirstRnn = dto.getRnn();
                notMyFirstBin = dto.getBin();
            }
        } else {
            if (dto.getRnnBranch() != null) {
                notMyFirstRnn = dto.getRnnBranch();
                notMyFirstBin = NON_EXISTENCE_BIN;
            } else if (dto.getRnn() != null) {
                notMyFirstRnn = dto.getRnn();
                notMyFirstBin = NON_EXISTENCE_BIN;
            } else {
                notMyFirstRnn = FAKE_RNN_OR_BIN;
                notMyFirstBin = NON_EXISTENCE_BIN;
            }
        }
        
        // No counterparty identifier at all: only the initiator's own lines with neither N_B nor
        // N_C are fetched. The reverse list is returned empty.
        if (notMyFirstRnn == null && notMyFirstBin == null) {
            // In this native branch, the WHERE clause tests N_B and N_C for NULL directly and
            // binds no rnn or bin. Lines that hold the literal '0' are therefore not picked up
            // here, unlike with FAKE_RNN_OR_BIN.
            if (isNewPyramid) {
                List<Invoice2009> result = new ArrayList<Invoice2009>();
                Query query = getEntityManager()
                    .createNativeQuery(
                            "SELECT e.N_A, e.N_B, e.N_D, e.N_E, e.N_F, e.N_G, e.N_H, n.DOC_PERIOD_START, n.REPORT_YEAR, (SELECT d.TYPE_ID FROM DOCUMENT d WHERE d.ID = e.DOC_ID), e.N_B1, e.N_G_01, e.N_G_02, e.N_C FROM ATTACHMENT300 e INNER JOIN NEW_PYRAMID_MODE n ON e.DOC_ID = n.DOC_ID WHERE (e.N_B IS NULL AND e.N_C IS NULL) AND e.FORM_CODE = :formCode AND n.RNN = :initRnn "
                            + "AND n.DOC_PERIOD_START >= :startDate AND n.DOC_PERIOD_END <= :endDate AND n.IS_VALID = 1")
                            .setParameter("formCode", dto.getAttachment2009Type().ordinal())
                            .setParameter("startDate",
                                    DateUtil.getDateOnly(dto.getDateInterval().getStartDate()))
                            .setParameter("endDate",
                                    DateUtil.getDateOnly(dto.getDateInterval().getEndDate()))
                            .setParameter("initRnn", dto.getInitRnn());
                List<Object[]> results = query.getResultList();
                for (Object[] line : results) {
                    // Same fourteen-column mapping as in the two-direction queries.
                    result.add(new Invoice2009(line[0] != null ? line[0].toString()
                            : null, line[1] != null ? line[1].toString() : null,
                            line[2] != null ? line[2].toString() : null,
                            line[3] != null ? line[3].toString() : null,
                            line[4] != null ? line[4].toString() : null,
                            line[5] != null ? line[5].toString() : null,
                            line[6] != null ? line[6].toString() : null,
                            line[7] != null ? (Date) line[7] : null,
                            line[8] != null ? new Integer(line[8].toString())
                                    : null, line[9] != null ? new Integer(
                                    line[9].toString()) : null,
                            line[10] != null ? line[10].toString() : null,
                            line[11] != null ? line[11].toString() : null,
                            line[12] != null ? line[12].toString() : null,
                            line[13] != null ? line[13].toString() : null));
                }
                
                return new InvoiceTwoDto(new ArrayList<Invoice2009>(), result);
            } else {
                Query query = getEntityManager()
                    .createNamedQuery("Attachment300.selecetInvoiceWithoutRnnAndBin")
                        .setParameter("formCode", dto.getAttachment2009Type())
                        .setParameter("startDate",
                                DateUtil.getDateOnly(dto.getDateInterval().getStartDate()))
                        .setParameter("endDate",
                                DateUtil.getDateOnly(dto.getDateInterval().getEndDate()))
                        .setParameter("statuses",
                                PyramidReportServiceHelper.getStatuses())
                        .setParameter("initRnn", dto.getInitRnn());
                return new InvoiceTwoDto(new ArrayList<Invoice2009>(), query.getResultList());
            }
        } else {
            // In native mode, list1 collects the forward lines and list2 the reverse lines.
            List<Invoice2009> list1 = new ArrayList<Invoice2009>();
            List<Invoice2009> list2 = new ArrayList<Invoice2009>();
            
            Query query;
            if (isNewPyramid) {
                query = getEntityManager()
                    .createNativeQuery(
                            "SELECT e.N_A, e.N_B, e.N_D, e.N_E, e.N_F, e.N_G, e.N_H, n.DOC_PERIOD_START, n.REPORT_YEAR, (SELECT d.TYPE_ID FROM DOCUMENT d WHERE d.ID = e.DOC_ID), e.N_B1, e.N_G_01, e.N_G_02, e.N_C FROM ATTACHMENT300 e INNER JOIN NEW_PYRAMID_MODE n ON e.DOC_ID = n.DOC_ID WHERE (nvl(e.N_B, '0') = :rnn OR nvl(e.N_C, '0') = :bin) AND e.FORM_CODE = :formCode AND n.RNN = :initRnn "
                            + "AND n.DOC_PERIOD_START >= :startDate AND n.DOC_PERIOD_END <= :endDate AND n.IS_VALID = 1")
                            .setParameter("formCode", dto.getAttachment2009Type().ordinal())
                            .setParameter("startDate",
                                    DateUtil.getDateOnly(dto.getDateInterval().getStartDate()))
                            .setParameter("endDate",
                                    DateUtil.getDateOnly(dto.getDateInterval().getEndDate()))
                            .setParameter("initRnn", dto.getInitRnn())
                            .setParameter("rnn", notMyFirstRnn)
                            .setParameter("bin", notMyFirstBin);
            } else {
                query = getEntityManager()
                    .createNamedQuery("Attachment300.selecetInvoice2009")
                        .setParameter("formCode", dto.getAttachment2009Type())
                        .setParameter("startDate",
                                DateUtil.getDateOnly(dto.getDateInterval().getStartDate()))
                        .setParameter("endDate",
                                DateUtil.getDateOnly(dto.getDateInterval().getEndDate()))
                        .setParameter("statuses",
                                PyramidReportServiceHelper.getStatuses())
                        .setParameter("initRnn", dto.getInitRnn())
                        .setParameter("rnn", notMyFirstRnn)
                        .setParameter("bin", notMyFirstBin);
            }
            
            List<Invoice2009> result1;
            if (isNewPyramid) {
                List<Object[]> results = query.getResultList();
                for (Object[] line : results) {
                    list1.add(new Invoice2009(line[0] != null ? line[0].toString()
                            : null, line[1] != null ? line[1].toString() : null,
                            line[2] != null ? line[2].toString() : null,
                            line[3] != null ? line[3].toString() : null,
                            line[4] != null ? line[4].toString() : null,
                            line[5] != null ? line[5].toString() : null,
                            line[6] != null ? line[6].toString() : null,
                            line[7] != null ? (Date) line[7] : null,
                            line[8] != null ? new Integer(line[8].toString())
                                    : null, line[9] != null ? new Integer(
                                    line[9].toString()) : null,
                            line[10] != null ? line[10].toString() : null,
                            line[11] != null ? line[11].toString() : null,
                            line[12] != null ? line[12].toString() : null,
                            line[13] != null ? line[13].toString() : null));
                }
                result1 = list1;
            } else {
                result1 = query.getResultList();
            }
            
            // The initiator's BIN is bound on the reverse query. When IIN/BIN is not required, or
            // the lookup fails, it stays null, and the BIN side of the OR matches no row.
            String bin = null;
            if (isIinBinRequired) {
                try {
                    // Resolves the same service that getTaxPayerRegistryService returns, asking it
                    // for the initiator's IIN/BIN.
                    bin = getService(TaxPayerRegistryService.class).findTaxPayerIinBinByRnn(dto.getInitRnn());
                } catch (FnoCheckException e) {
                    LOG.debug("cant find bin", new Object[] {});
                }
            }
            
            // dto.getRnn() becomes the document owner even when a branch pair was used above. If
            // the counterparty has only a BIN, initRnn is bound to null. In native mode n.RNN =
            // NULL then matches no row, so the reverse list comes back empty.
            query.setParameter("initRnn", dto.getRnn())
                    .setParameter("rnn", dto.getInitRnn())
                    .setParameter("bin", bin);
            if (isNewPyramid) {
                query.setParameter("formCode", Attachment2009Type.anti(dto.getAttachment2009Type()).ordinal());
            } else {
                query.setParameter("formCode", Attachment2009Type.anti(dto.getAttachment2009Type()));
            }
            
            List<Invoice2009> result2;
            if (isNewPyramid) {
                List<Object[]> results = query.getResultList();
                for (Object[] line : results) {
                    list2.add(new Invoice2009(line[0] != null ? line[0].toString()
                            : null, line[1] != null ? line[1].toString() : null,
                            line[2] != null ? line[2].toString() : null,
                            line[3] != null ? line[3].toString() : null,
                            line[4] != null ? line[4].toString() : null,
                            line[5] != null ? line[5].toString() : null,
                            line[6] != null ? line[6].toString() : null,
                            line[7] != null ? (Date) line[7] : null,
                            line[8] != null ? new Integer(line[8].toString())
                                    : null, line[9] != null ? new Integer(
                                    line[9].toString()) : null,
                            line[10] != null ? line[10].toString() : null,
                            line[11] != null ? line[11].toString() : null,
                            line[12] != null ? line[12].toString() : null,
                            line[13] != null ? line[13].toString() : null));
                }
                result2 = list2;
            } else {
                result2 = query.getResultList();
            }
            
            LOG.debug("findInvoices2009 call succeeded.{}", new Object[] {});
            return new InvoiceTwoDto(result2, result1);
        }
    }

    @Override
    public int updateReportStatus(Long reportId, PyramidReportStatus status) {

        // PyramidReport.updateReportStatus is a bulk update. A PyramidReport already loaded in
        // this EntityManager keeps its previous status until it is refreshed.
        LOG.debug("Performng updateReportStatus(id={}) call.", reportId);

        // The result is an ordinal, not a row count. It is the new status's ordinal when exactly
        // one row changed, and ERROR's ordinal otherwise, including an unknown id.
        int result = getEntityManager()
                .createNamedQuery("PyramidReport.updateReportStatus")
                    .setParameter("reportStatus", status)
                    .setParameter("id", reportId)
                    .executeUpdate();

        // Example: IN_PROGRESS on an existing id returns IN_PROGRESS.ordinal(). On an unknown id
        // no row changes, and ERROR.ordinal() is returned even though no row was set to ERROR.
        if (result == ONE) {
            result = status.ordinal();
        } else {
            result = PyramidReportStatus.ERROR.ordinal();
        }
        LOG.debug("updateReportStatus call succeeded. Current status = {}",
                status);
        return result;
    }

    @Override
    public int deleteReport(Long reportId) {
        // All three deletes are native and bypass the persistence context. A report or record
        // entity already loaded in this EntityManager is not removed from that context by them.
        LOG.debug("Performng deleteReport(id={}) call.", reportId);
        // Supplier records form a tree. Top-level records carry report_id, and deeper levels carry
        // only parent_id, because addNextLevel clears their REPORT_ID. The CONNECT BY walk starts
        // at the report's roots so that every descendant row is removed in one statement.
        getEntityManager()
                .createNativeQuery("delete  FROM PYRAMID_RECORD_SUPPLIER_2009 where id in(SELECT id FROM PYRAMID_RECORD_SUPPLIER_2009 start with report_id=:id connect by prior id=parent_id)")
                    .setParameter("id", reportId)
                    .executeUpdate();

        // Customer records are removed by report_id alone, with no tree walk.
        getEntityManager()
                .createNativeQuery("delete  FROM PYRAMID_RECORD_CUSTOMER_2009 where report_id=:id")
                    .setParameter("id", reportId)
                    .executeUpdate();

        // The report row is deleted last, after all records that point to it by report_id. The
        // return value is the number of report rows removed: 1, or 0 for an unknown id.
        int result = getEntityManager()
                .createNativeQuery("delete  FROM VAT_REP_PYRAMID where id=:id")
                    .setParameter("id", reportId)
                    .executeUpdate();

        LOG.debug("deleteReport call succeeded.");
        return result;
    }

    @Override
    public void createPyramidReport(VatRepayment process,
            Date taxPeriodStartDate, Date taxPeriodEndDate) {
        LOG.info("Creating pyramid report for VAT repayment process id={} started",
                process.getId());

        // Both DTOs go through the unchecked createPyramidReportJournalRecord overload, so no
        // reason is required and no mail is sent. The process id set on each also exempts them
        // from the permission check in preparePyramidReportJournalRecord.
        TaxPayer taxPayer = process.getVatRegistration().getTaxPayer();
        // Two one-level reports are queued for the process, suppliers first, then customers. The
        // process id travels in VatRepaymentId, and the confirmation flag false marks it as a
        // VatRepayment.
        CreatePyramidReportDto createPyramidReportDto =
            new CreatePyramidReportDto(null, taxPayer, null,
                    PyramidReportType.BY_SUPPLIERS_2009, new DateInterval(
                            taxPeriodStartDate, taxPeriodEndDate), new Date(),
                    ONE, false);
        createPyramidReportDto.setVatRepaymentId(process.getId());
        createPyramidReportDto.setConfirmation(false);
        // Suppliers are queued before customers, but the two go to different queues (small and
        // customer), so nothing here orders their completion.
        createPyramidReportJournalRecord(createPyramidReportDto);

        CreatePyramidReportDto createPyramidReportDto2 =
            new CreatePyramidReportDto(null, taxPayer, null,
                    PyramidReportType.BY_CUSTOMERS_2009, new DateInterval(
                            taxPeriodStartDate, taxPeriodEndDate), new Date(),
                    ONE, false);
        createPyramidReportDto2.setVatRepaymentId(process.getId());
        createPyramidReportDto2.setConfirmation(false);
        createPyramidReportJournalRecord(createPyramidReportDto2);

    }

    @Override
    public void createPyramidReportForConfirmation(VatConfirmation process,
            Date taxPeriodStartDate, Date taxPeriodEndDate) {

        LOG.info("Creating pyramid report for VAT confirmation process id={} started",
                process.getId());

        // Same two requests as in createPyramidReport. Only the confirmation flag differs, and it
        // later routes completion to updateVatConfirmationProcessToReportCompleted instead of the
        // repayment variant.
        TaxPayer taxPayer = process.getVatRegistration().getTaxPayer();
        CreatePyramidReportDto createPyramidReportDto =
            new CreatePyramidReportDto(null, taxPayer, null,
                    PyramidReportType.BY_SUPPLIERS_2009, new DateInterval(
                            taxPeriodStartDate, taxPeriodEndDate), new Date(),
                    ONE, false);
        createPyramidReportDto.setVatRepaymentId(process.getId());
        // Confirmation flag true tells updateVatRepaymentOrConfirmationInit to treat
        // VatRepaymentId as a VatConfirmation id.
        createPyramidReportDto.setConfirmation(true);
        createPyramidReportJournalRecord(createPyramidReportDto);

        CreatePyramidReportDto createPyramidReportDto2 =
            new CreatePyramidReportDto(null, taxPayer, null,
                    PyramidReportType.BY_CUSTOMERS_2009, new DateInterval(
                            taxPeriodStartDate, taxPeriodEndDate), new Date(),
                    ONE, false);
        createPyramidReportDto2.setVatRepaymentId(process.getId());
        createPyramidReportDto2.setConfirmation(true);

        createPyramidReportJournalRecord(createPyramidReportDto2);
    }

    @Override
    public List<PyramidReport> createPyramidReportJournalRecord(
            CreateBatchPyramidReportDto createData)
        throws PyramidReasonException {

        // Every request in the batch shares one reason, checked once before any report is created.
        // A failed check creates nothing.
        checkReason(createData);
        // Example: three requests give three persisted reports and three JMS messages in request
        // order, then one mail covering all three. A request whose preparation catches a
        // BusinessException adds a null entry, and the loop goes on with the next request.
        List<PyramidReport> reports = new ArrayList<PyramidReport>();
        for (CreatePyramidReportDto request : createData.getReportRequests()) {
            reports.add(preparePyramidReportJournalRecord(createData, request));
        }
        // Mail goes out only after all reports are queued. A mail failure is logged and does not
        // undo the reports.
        if (createData.getReason().getChangeInitiator()) {
            try {
                sendPyramidNotificationMail(createData, reports);
            } catch (Exception ex) {
                LOG.error("Could not send pyramid notification mail!", ex.getMessage());
            }
        }
        return reports;
    }

    @Override
    public PyramidReport createPyramidReportJournalRecord(
            CreateReasonedPyramidReportDto createData)
        throws PyramidReasonException {

        // Same checks and mail rule as the batch overload, applied to a single request. The mail
        // list holds just this one report.
        checkReason(createData);
        PyramidReport result =
            preparePyramidReportJournalRecord(createData,
                    createData.getCreationParameters());
        if (createData.getReason().getChangeInitiator()) {
            List<PyramidReport> pyramidReports = new ArrayList<PyramidReport>();
            pyramidReports.add(result);
            try {
                sendPyramidNotificationMail(createData, pyramidReports);
            } catch (Exception ex) {
                LOG.error("Could not send pyramid notification mail!", ex.getMessage());
            }
        }
        return result;
    }

    @Override
    public PyramidReport createPyramidReportJournalRecord(CreatePyramidReportDto createData) {
        // Uses a freshly constructed reason request. This skips checkReason and the notification
        // mail.
        return preparePyramidReportJournalRecord(new ReasonsPyramidRequestDto(),
                createData);
    }

    private PyramidReport preparePyramidReportJournalRecord(
            ReasonsPyramidRequestDto reason,
            CreatePyramidReportDto createData) {

        // Calls that carry a VAT repayment or confirmation id skip the user permission check.
        // Every other call needs at least one of the three report-shaping permissions.
        if (createData.getVatRepaymentId() == null) {
            // The permission held need not match the requested type. A user with only the customer
            // code passes this check for any report type, including a multilevel supplier report.
            assertAnyPermissions(FunctionCodeEnum.R_VAT_REPAY_SHAPE_REPORT_PYRAMID_CUSTOMER, 
                    FunctionCodeEnum.R_VAT_REPAY_SHAPE_REPORT_PYRAMID_PROVIDER,
                    FunctionCodeEnum.R_VAT_REPAY_SHAPE_MULTI_LEVEL_REPORT_PYRAMID);
        }
        LOG.debug("Creating pyramid report record started");
        try {
            // A BusinessException from here on, including one from getStrategy, is caught below.
            // The error is logged and null is returned, so callers must handle a null report.
            PyramidReport report = getStrategy(createData.getReportType()).createPyramidReportInstance();
            // The payer is merged so that the report references the managed instance. A detached
            // TaxPayer from the DTO is not attached to this EntityManager by merge; only the
            // returned copy is.
            report.setTaxPayer(mergeEntity(createData.getTaxPayer()));
            report.setPeriodStartDate(createData.getStartDate());
            report.setPeriodEndDate(createData.getEndDate());
            // New reports start as IN_QUEUE. checkPyramidReportStopping and
            // isPyramidAlreadyStarted later read the status back through getReportStatus.
            report.setReportStatus(PyramidReportStatus.IN_QUEUE);
            report.setReportDate(Calendar.getInstance().getTime());
            report.setAccount(createData.getAccount());
            report.setLevelCount(createData.getLevelCount());
            report.setSpecial(createData.isSpecialReport());
            
            // Reason fields are copied as given. For the unchecked overload they come from a
            // freshly constructed ReasonsPyramidRequestDto.
            report.setReason(reason.getReason());
            report.setGovOrg(reason.getGovOrg());
            report.setDocumentNumber(reason.getDocumentNumber());
            report.setDocumentDate(reason.getDocumentDate());
            report.setInitiator(reason.getInitiator());
            report.setComment(reason.getComment());
            // An attachment is created only when bytes are present. An extension without bytes is
            // dropped.
            if (reason.getAttachment() != null) {
                PyramidReasonAttachment attachment = new PyramidReasonAttachment();
                attachment.setAttachment(reason.getAttachment());
                attachment.setExtension(reason.getExtension());
                report.setAttachment(attachment);
            }
            // The report is persisted before the message is built, because the consumer needs the
            // generated id and the status copied into createData below. The discriminator value is
            // set after persisting.
            this.persistEntity(report);
            report.setDiscriminatorValue(createData.getReportType().ordinal());
            createData.setReportId(report.getId());
            createData.setStatus(report.getReportStatus());

            // The payload is the whole createData DTO, now carrying the report id and status.
            JMSMessage message = new JMSMessage();
            message.setValue(createData);
            String destinationName;

            // Queue choice by report. Every customer report goes to the customer queue whatever
            // its level count. Supplier reports go to the small queue for 1–2 levels, the standard
            // queue for 3–4 and the big queue for 5 or more. The reports from createPyramidReport
            // use one level, so their supplier part lands in the small queue.
            if (PyramidReportType.BY_CUSTOMERS_2009.equals(createData.getReportType())) {
                destinationName =
                    getCustomerDestinationName(ServerConfigurationParameter.CUSTOMER_JNDI_ENC_DESTINATION_NAME,
                            LOCAL_CUSTOMER_JNDI_ENC_DESTINATION_NAME);
            } else if (createData.getLevelCount() <= 2) {
                // Any level count of 2 or below lands here, including 0 or a negative value.
                destinationName =
                    getCustomerDestinationName(ServerConfigurationParameter.SMALL_JNDI_ENC_DESTINATION_NAME,
                            LOCAL_SMALL_JNDI_ENC_DESTINATION_NAME);
            } else if (createData.getLevelCount() > 2
                && createData.getLevelCount() <= 4) {
                destinationName =
                    getCustomerDestinationName(ServerConfigurationParameter.JNDI_ENC_DESTINATION_NAME,
                            LOCAL_JNDI_ENC_DESTINATION_NAME);
            } else {
                destinationName =
                    getCustomerDestinationName(ServerConfigurationParameter.BIG_JNDI_ENC_DESTINATION_NAME,
                            LOCAL_BIG_JNDI_ENC_DESTINATION_NAME);
            }
            // Send the specified message.
            JMSHelper.getInstance().send(destinationName, message);
            LOG.debug("Creating pyramid report record send to Execute");
            return report;
        } catch (BusinessException e) {
            LOG.error(e.getMessage());
        }
        return null;
    }

    private void checkReason(ReasonsPyramidRequestDto reasonedPyramidReportDto)
        throws PyramidReasonException {
        // Checks in order: the reason must exist. Then, as the reason's flags demand, the document
        // date and number, the government organization, the initiator, and both the attachment
        // bytes and extension must be present. The first missing item raises
        // PyramidReasonException.
        ReasonsFormReport reason = reasonedPyramidReportDto.getReason();
        if (reason == null) {
            throw new PyramidReasonException("Reason is not found!");
        }
        // Only null is tested, so an empty document number passes. The date check runs first, so
        // when both are missing, the date message is the one raised.
        if (reason.getFillNumAndDate()) {
            if (reasonedPyramidReportDto.getDocumentDate() == null) {
                throw new PyramidReasonException("Document date is not filled!");
            }
            if (reasonedPyramidReportDto.getDocumentNumber() == null) {
                throw new PyramidReasonException("Document number is not filled!");
            }
        }
        // The government organization and initiator checks each depend only on their own flag,
        // independent of the other flags.
        if (reason.getChangeGo() && reasonedPyramidReportDto.getGovOrg() == null) {
            throw new PyramidReasonException("Government organization is not selected!");
        }
        if (reason.getChangeInitiator()
                && reasonedPyramidReportDto.getInitiator() == null) {
            throw new PyramidReasonException("Initiator is not selected!");
        }
        if (reason.getAttachDoc()
                && (reasonedPyramidReportDto.getAttachment() == null || reasonedPyramidReportDto.getExtension() == null)) {
            throw new PyramidReasonException(
                    "Attachment is not loaded or extension is not transferred!");
        }
    }

    private void sendPyramidNotificationMail(ReasonsPyramidRequestDto reason,
            List<PyramidReport> pyramidReports) {
        EmailService service = this.getEmailService();
        // Without a configured mail server, nothing is sent and no error is raised.
        if (service.isEmailServerExist()) {
            // The helper is built anew for each mail from the guides, template and administration
            // services. preparePyramidNotificationMail turns the reason and the report list into
            // the message handed to EmailService.
            PyramidNotificationMailHelper pyramidNotificationMailHelper = new PyramidNotificationMailHelper(
                    this.getGuideService(), this.getMailTemplateService(),
                    this.getAdministrationService());
            service.sendMessage(pyramidNotificationMailHelper
                    .preparePyramidNotificationMail(reason, pyramidReports));
        }
    }

    private String getCustomerDestinationName(
            ServerConfigurationParameter destinationName, String defaultName) {
        String paramValue;
        LOG.debug(" Retrieving {} parameter from environment variable...", destinationName);

        // A null parameter, a missing parameter or an unreadable configuration all yield the local
        // JNDI name.
        if (destinationName == null) {
            return defaultName;
        }
        // Used for all five queues, not only the customer one. Only the two configuration
        // exceptions bring in the default. A value read without an exception is returned as it is.
        try {
            ServerConfiguration config =
                Configurator.getConfiguration(ServerConfiguration.class);
            paramValue = config.getParameter(destinationName);
            LOG.info("Success read parameter {} value : {}", destinationName.toString(),
                    paramValue);

        } catch (ConfigurationParameterException e) {
            // A missing parameter falls back without logging. An unreadable configuration also
            // falls back, but is logged at info level.
            paramValue = defaultName;
        } catch (ConfigurationException e) {
            LOG.info("  Failed to create Configuration :{} ", e.getMessage());
            paramValue = defaultName;
        }
        LOG.debug(" Retrieving {} parameter from environment variable...OK ({})",
                destinationName, paramValue);
        return paramValue;
    }

    @Override
    public void createOnePyramidReport(CreatePyramidReportDto createData,  UserTransaction utx) {
        try {
            System.out.println("PyramidReportServiceImpl -> createOnePyramidReport");
            // A report for a VAT process with no beforeRecordId is the process's own top-level
            // report, so completion is recorded on the process. With a beforeRecordId, the report
            // is one sub-level and is attached under that record instead. Multilevel supplier
            // reports outside a process are attached the same way.
            getStrategy(createData.getReportType()).createReport(createData, utx);
            if (createData.getVatRepaymentId() != null) {
                if (createData.getBeforeRecordId() == null) {
                    System.out.println("createOnePyramidReport createData.getBeforeRecordId() == null");
                    updateVatRepaymentOrConfirmationInit(createData,  utx);
                } else {
                    System.out.println("createOnePyramidReport createData.getBeforeRecordId() != null");
                    addNextLevel(createData, utx);
                }
            } else if (createData.getReportType().equals(PyramidReportType.MULTILEVEL_BY_SUPPLIERS)
                && createData.getBeforeRecordId() != null) {
                // Multilevel supplier reports outside a VAT process have no process to update.
                // Without a beforeRecordId they stay as a separate report with their own records.
                addNextLevel(createData, utx);
            }
        } catch (BusinessException e) {
            LOG.error(e.getMessage());
        }
    }

    private void addNextLevel(CreatePyramidReportDto createData,  UserTransaction utx) {
        try {
            // This transaction covers only the re-parenting update. The strategy's own work is not
            // undone by the rollback below.
            utx.begin();
            // Re-parents the records of the report just built under the record beforeRecordId and
            // clears their REPORT_ID. They then become part of the parent report's tree, and
            // deleteReport of the parent reaches them through parent_id. Failures are logged and
            // rolled back, never thrown to the caller.
            getEntityManager()
                    .createNativeQuery("update PYRAMID_RECORD_SUPPLIER_2009 r set r.PARENT_ID=:parentId, r.REPORT_ID=null  where r.REPORT_ID=:reportId")
                        .setParameter("parentId", createData.getBeforeRecordId())
                        .setParameter("reportId", createData.getReportId())
                        .executeUpdate();
            // Example: report 42 was built with supplier records whose REPORT_ID is 42, and
            // beforeRecordId is 7. After the update those rows have PARENT_ID 7 and REPORT_ID
            // null. The report row 42 stays, and a later deleteReport(42) finds no supplier
            // records under it.
            utx.commit();
        } catch (Exception e) {
            LOG.error(e.getMessage());
            // A rollback failure is logged as well. Neither exception leaves this method.
            try {
                utx.rollback();
            } catch (SystemException e1) {
                LOG.error(e1.getMessage());
            }
        }
    }

    private void updateVatRepaymentOrConfirmationInit(
            CreatePyramidReportDto createData,  UserTransaction utx) {
        try {
            System.out.println("PyramidReportServiceImpl -> updateVatRepaymentOrConfirmationInit");
            utx.begin();
            // Each process gets one supplier and one customer report. The flag tells the repayment
            // service which of the two has completed.
            boolean isBySuppliers =
                createData.getReportType().equals(PyramidReportType.BY_SUPPLIERS_2009);
            LOG.info("complete pyramid id{} type{} result{} ",
                    createData.getReportId(), createData.getReportType(), isBySuppliers);
            // For confirmations, VatRepaymentId holds the VatConfirmation id. The confirmation
            // flag set at creation decides which entity that id refers to.
            if (createData.isConfirmation()) {
                VatConfirmation confirmation =
                    getEntityManager()
                        .getReference(VatConfirmation.class,
                                createData.getVatRepaymentId());
                if (confirmation != null) {
                    getVatRepaymentService()
                            .updateVatConfirmationProcessToReportCompleted(
                                    createData.getVatRepaymentId(),
                                    createData.getReportId(), isBySuppliers);
                }
            } else {
                VatRepayment process =
                    getEntityManager()
                        .getReference(VatRepayment.class,
                                createData.getVatRepaymentId());
                if (process != null) {
                    getVatRepaymentService()
                            .updateVatRepaymentProcessToReportCompleted(
                                    createData.getVatRepaymentId(),
                                    createData.getReportId(), isBySuppliers);
                }
            }
            // The commit covers whatever the repayment service wrote inside this transaction. On
            // any exception the work is rolled back and only logged, so createOnePyramidReport
            // returns normally either way.
            utx.commit();
        } catch (Exception e) {
            LOG.error(e.getMessage());
            try {
                utx.rollback();
            } catch (SystemException e1) {
                LOG.error(e1.getMessage());
            }
        }
    }

    private ReportStrategyService getStrategy(PyramidReportType reportType)
        throws BusinessException {
        // The strategy is a service resolved per report type. It creates both the report entity
        // and its content.
        return (ReportStrategyService) this.getService(
                StrategyFactory.buildNeedStrategy(reportType));
    }

    @Override
    public PyramidReportDto getReportStatus(Long id) {
        @SuppressWarnings("unchecked")
        List<PyramidReportDto> dtos =
            getEntityManager().createNamedQuery("PyramidReport.getReportStatus")
                .setParameter("id", id).getResultList();
        // Only the first row is used when several come back. No row gives null, and the two status
        // checks below then return false.
        return dtos.isEmpty() ? null : dtos.get(0);
    }

    @Override
    public boolean checkPyramidReportStopping(Long id) {
        PyramidReportDto dto = getReportStatus(id);
        return dto != null && PyramidReportStatus.MANUALLY_STOPPING.equals(dto.getStatus());
    }

    @Override
    public boolean isPyramidAlreadyStarted(Long id) {
        PyramidReportDto dto =  getReportStatus(id);
        return dto != null && PyramidReportStatus.IN_PROGRESS.equals(dto.getStatus());
    }

    public TaxPayer mergeEntity(TaxPayer entity) {
        // Returns the managed instance. The caller must use the return value, not the argument, as
        // JPA merge requires.
        return super.getEntityManager().merge(entity);
    }

    /**
     * Example: version 8 gives false, while 9 or 12 gives true.
     */
    private boolean checkDocVersion(Integer version) {
        // Unboxing a null version throws NullPointerException.
        return version >= 9;
    }

    /**
     * Linear scan over PyramidReportServiceHelper.getStatuses(). A null docStatus matches nothing,
     * because equals(null) is false, so the method returns false.
     */
    private boolean checkDocStatus(Long docStatus) {
        for (Long status : PyramidReportServiceHelper.getStatuses()) {
            if (status.equals(docStatus)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the number of reports moved to ARCHIVE by this run.
     */
    @Override
    public int processOldReports() {
        LOG.debug("Performing processing of old reports...");
        return updateOldReportStatus();
    }

    private int updateOldReportStatus() {

        LOG.debug("start updating pyramid report (> "
                + PERIOD_FOR_ARCHIVE_REPORT_MONTH
                + " days) statuses...");

        Calendar calendar = Calendar.getInstance();

        calendar.setTime(new Date(System.currentTimeMillis()));
        // The constant is applied as days: a run on day D archives reports dated D minus 180 days
        // or earlier. Only reports with an account that are not already ARCHIVE are touched.
        calendar.add(Calendar.DAY_OF_MONTH, -PERIOD_FOR_ARCHIVE_REPORT_MONTH);

        // Bulk JPQL update that bypasses the persistence context, so loaded PyramidReport entities
        // keep their old status until refreshed. Reports with a null account are never archived by
        // it.
        int result = getEntityManager()
                .createQuery("update PyramidReport p set p.reportStatus = :status where p.reportStatus <> :archiveStatus AND p.reportDate <= :date and p.account is not null")
                    .setParameter("status", PyramidReportStatus.ARCHIVE)
                    .setParameter("archiveStatus", PyramidReportStatus.ARCHIVE)
                    .setParameter("date", calendar.getTime())
                    .executeUpdate();

        LOG.debug("updated {} reports", result);

        return result;
    }

    @SuppressWarnings({ "unused", "unchecked" })
    @Deprecated
    private int deleteFiveYearsArchiveReports() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        calendar.add(Calendar.YEAR, -PERIOD_FOR_DELETE_REPORT_YEARS);
        Criteria criteria =
            getSession().createCriteria(PyramidReport.class);
        criteria.add(Restrictions.le("reportDate", calendar.getTime()));
        criteria.add(Restrictions.eq("reportStatus",
                PyramidReportStatus.ARCHIVE));
        criteria.setComment("Former class:"+this.getClass().getName()+
                " Former method:"+
                "int deleteFiveYearsArchiveReports()");

        LOG.debug("Perform deleting old (>"+PERIOD_FOR_DELETE_REPORT_YEARS+
                " years) pyramid report");

        int result = 0;
        for (PyramidReport report : (List<PyramidReport>) criteria.list()) {
            LOG.debug("deleting report with id = {}", report.getId());
            removeEntity(report);
            result++;
            LOG.debug("deleted successfully!");
        }

        LOG.debug("Deleted {} old (>"+PERIOD_FOR_DELETE_REPORT_YEARS+
                " years) pyramid report", result);
        return result;
    }

    @Override
    public void processAttachment300(Long docId) {
        LOG.debug("Performing processing attachment300");

        // JDBC call escape syntax. Each procedure takes the document id as its only parameter.
        final String statement = "{call SONO#DATA.VAT_REP_PYRAMID.FILL_ATTACHMENT_300(?)}";
        final String newPyramidMode = "{call SONO#DATA.FILL_NEW_PYRAMID_MODE(?)}";
        // The connection is taken from the Hibernate session, so the procedures run on the
        // session's connection together with the other work of this session.
        Connection conn = getSession().connection();
        CallableStatement stmt = null;
        try {
            // The two procedures run in this order on the same connection. FILL_NEW_PYRAMID_MODE
            // is not reached if FILL_ATTACHMENT_300 fails. The connection belongs to the session
            // and is not closed here.
            stmt = conn.prepareCall(statement);
            stmt.setLong(1, docId);
            stmt.execute();
            stmt = conn.prepareCall(newPyramidMode);
            stmt.setLong(1, docId);
            stmt.execute();
        } catch (SQLException e) {
            LOG.debug("  Error during processAttachment300 call");
            LOG.error("", e);
            // The SQLException is absorbed. A journal record for the document is saved with code
            // 300.00 and updated to status 4, with the exception passed along, and the method
            // returns normally. findDocumentForAttachmentProcessing lists documents in that status
            // later.
            VatRepFnoJournal repFnoJournal =
                getVatRepaymentService().saveVatRepFnoJournal(docId, "300.00");
            getVatRepaymentService()
                .updateVatRepFnoJournal(
                        repFnoJournal.getId(),
                        4,
                        null, e);
        } finally {
            try {
                if (stmt != null)
                    stmt.close();
            } catch (SQLException ex) {
                LOG.debug("  Error during connection closing");
            }
        }
    }

    @Override
    public void sendDocumentForAttachmentProcessing(DocumentLight document) {
        // Only fully filled documents of version 9 or later whose status is in the pyramid status
        // set are queued. Others are ignored without notice. A null docVersion version fails on
        // unboxing in checkDocVersion.
        if (document.getFillingStatus().equals(DocFillingStatusEnum.FULLY)
                && checkDocVersion(document.getDocVersion().getVersion())
                && checkDocStatus(document.getDocStatus().value().getStatusId())) {
            LOG.debug("Sent document to fill fno 300 attachments with id = {}",
                    document.getId());

            // The payload is the document id alone.
            JMSMessage message = new JMSMessage();
            message.setValue(document.getId());
            
            String destinationName = getCustomerDestinationName(
                    ServerConfigurationParameter.ATTACHMENT300_JNDI_ENC_DESTINATION_NAME,
                    LOCAL_ATTACHMENT_JNDI_ENC_DESTINATION_NAME);
            
            // Send the specified message.
            JMSHelper.getInstance().send(destinationName, message);
            LOG.debug("document with id = {} sended successfully to fill attachments",
                    document.getId());
        }
    }

    @Override
    public void archivePyramidReport(Long repId, String comment) {
        // The description update runs even when the status update matched no row.
        updateReportStatus(repId, PyramidReportStatus.ARCHIVE);
        
        // The description is replaced with the comment argument. The result of updateReportStatus
        // is not checked first.
        getEntityManager()
                .createNamedQuery("PyramidReport.updateDescription")
                    .setParameter("description", comment)
                    .setParameter("id", repId)
                    .executeUpdate();
    }

    /**
     * In the rebuild SQL, vat_reg keeps one registration per payer: the first by DISMISSAL_DATE
     * descending. Oracle sorts NULLs first in descending order, so an undismissed registration
     * wins over dismissed ones. A branch (rnn_head set) takes the TP_ID and VAT data of the payer
     * whose RNN equals rnn_head, while its RNN, BIN and their heads stay its own. Payers whose
     * effective payer has no registration are left out. IS_SUSPEND is 1 when that registration has
     * a suspension event; IS_DISMISS is 1 when it has a dismissal date.
     */
    @Override
    public void updatePyramidVatRegInfo() {
        LOG.debug("Performing updating pyramid prepare");
        getEntityManager().createNativeQuery("delete from SONO#REG.VAT_PYRAMID_PREPARE").executeUpdate();
        // Full rebuild of VAT_PYRAMID_PREPARE. It is the delete above followed by this insert, so
        // the table is empty between the two statements.
        getEntityManager().createNativeQuery("INSERT INTO SONO#REG.VAT_PYRAMID_PREPARE(TP_ID,VAT_ID,REG_DATE,DISMISSAL_DATE,IS_SUSPEND,RNN,RNN_HEAD,IS_DISMISS, BIN, BIN_HEAD)\n" +
                " with vat_reg as (select TP_ID,ID,reg_date,dismissal_date \n" +
                "                    from (select TP_ID,ID,reg_date,dismissal_date\n" +
                "                                 ,row_number() over (partition by TP_ID order by  DISMISSAL_DATE desc) as rn\n" +
                "                            from SONO#REG.VAT_REGISTRATION)\n" +
                "                   where rn=1)\n" +
                " select \n" +
                "       (case when t.rnn_head is null then t.id             else t2.id end) as TP_ID,\n" +
                "       (case when t.rnn_head is null then v.id             else v2.id end) as VAT_ID,\n" +
                "       (case when t.rnn_head is null then v.reg_date       else v2.reg_date end) as vat_reg_date,\n" +
                "       (case when t.rnn_head is null then v.dismissal_date else v2.dismissal_date end) as vat_dismissal_date,\n" +
                "       (case when t.rnn_head is     null and exists(select 'x' from SONO#REG.OPERATION_EVENT_VAT o where o.VAT_REG_ID= v.ID and OPERATION_NAME='VAT_CERTIFIFATE_IS_SUSPENDED') then 1 \n" +
                "             when t.rnn_head is not null and exists(select 'x' from SONO#REG.OPERATION_EVENT_VAT o where o.VAT_REG_ID=v2.ID and OPERATION_NAME='VAT_CERTIFIFATE_IS_SUSPENDED') then 1 \n" +
                "             else 0\n" +
                "        end) as IS_SUSPEND\n" +
                "       ,t.rnn,t.rnn_head,\n" +
                "       case \n" +
                "          when t.rnn_head is null     and  v.dismissal_date is not null then 1\n" +
                "          when t.rnn_head is not null and v2.dismissal_date is not null then 1\n" +
                "          else 0\n" +
                "       end as IS_DISMISS,\n" +
                "       t.bin, t.bin_head\n" +
                "   from SONO#REG.TAX_PAYER  t\n" +
                "   left join SONO#REG.TAX_PAYER t2 on t.rnn_head = t2.rnn\n" +
                "   left join vat_reg v  on  t.id = v.tp_id\n" +
                "   left join vat_reg v2 on t2.id = v2.tp_id\n" +
                "  where (t.rnn_head is null and v.id is not null) or (t.rnn_head is not null and v2.id is not null) " 
                ).executeUpdate();
        LOG.debug("Performing updating pyramid prepare successful");
    }
 
    @SuppressWarnings("unchecked")
    @Override
    public List<ProcessingFno300Dto> findDocumentForAttachmentProcessing(Date startDate, Date endDate) {
        // Joins each 300.00 form to the field whose code FNO_FIELD_CODE gives for field_300_00_030
        // in that form's version. Only documents with a journal entry in status 4 are included,
        // which is the status processAttachment300 writes on failure. Both date bounds are
        // exclusive and are added only when given.
        String sql = new StringBuilder()
            .append("select doc.id, doc.payer_rnn, fullname.jur_name, doc.register_number, period.period_desc || ' ' || doc.report_year, doc.submit_date, doc.accept_date, type.type_desc, status.status_desc, field.data, taxpayer.bin from DOCUMENT doc, FNO_DATA fno, FORM_DATA form, SHEET_GROUP_DATA sheetgroup, SHEET_DATA sheet, FIELD_DATA field, TAB_PERIOD period, TAB_DOC_STATUS status, TAB_DECLARATION_TYPE type, TAX_PAYER taxpayer, TPAYER_FULLNAME fullname, TAB_DOC_VERSION tdv, TAB_DOC td, VAT_REP_FNO_JOURNAL vrfj where ")
            .append("doc.doc_version_id=tdv.id and td.id=tdv.doc_id and ")
            .append("doc.id = fno.doc_id and ")
            .append("form.fno_id = fno.id and ")
            .append("form.name = 'form_300_00' and ")
            .append("sheetgroup.form_id = form.id and ")
            .append("sheet.sheet_group_id = sheetgroup.id and ")
            .append("field.sheet_id = sheet.id and ")
            .append("field.field_name = (select FNO_CODE from FNO_FIELD_CODE where FIELD_NAME='field_300_00_030' and VERSION=fno.version) and ")
            .append("doc.period_id = period.id and ")
            .append("status.id = doc.doc_status_id and ")
            .append("type.id = doc.type_id and ")
            .append("doc.payer_rnn = taxpayer.rnn and ")
            .append("taxpayer.id = fullname.tp_id and ")
            .append("td.code='300.00' and ")
            .append("doc.doc_status_id in (select statuses.status from TAX_OBLIGATION_DOC_STATUS statuses) ")
            .append(startDate != null ? "and doc.submit_date > :startDate " : "")
            .append(endDate != null ? "and doc.submit_date < :endDate " : "")
            .append(" and vrfj.document_id = doc.id ")
            .append("and vrfj.status =  ").append(4)
            .append(" and rownum < 30 ")
            .toString();
        // Only bounds that appear in the SQL are bound, since binding a name the string lacks
        // would fail. rownum < 30 caps the joined rows at 29 before duplicates are folded. A
        // document with several name rows therefore leaves room for fewer documents, and with no
        // ORDER BY, which rows come back is up to the database.
        Query query = getEntityManager().createNativeQuery(sql);
        if (startDate != null) {
            query.setParameter("startDate", startDate);
        }
        if (endDate != null) {
            query.setParameter("endDate", endDate);
        }
        List<Object[]> objects = query.getResultList();
        Map<Long, ProcessingFno300Dto> items = new LinkedHashMap<Long, ProcessingFno300Dto>();
        LOG.info("There are {} documents", objects.size());
        if (objects.size() == 0) {
            LOG.info("Documents not found");
        } else {
            for (Object[] object : objects) {
                // Oracle NUMBER ids arrive as BigDecimal.
                Long id = ((BigDecimal) object[0]).longValue();
                String taxPayerName = ((String) object[2]);
                ProcessingFno300Dto item = new ProcessingFno300Dto();
                item.setId(id);
                item.setRnn((String) object[1]);
                item.setRegisterNumber((String) object[3]);
                item.setPeriod((String) object[4]);
                item.setSubmitDate((Date) object[5]);
                item.setAcceptDate((Date) object[6]);
                item.setTypeDesc((String) object[7]);
                item.setStatusDesc((String) object[8]);
                item.setFieldData((String) object[9]);
                item.setIinBin((String) object[10]);
                // Rows of the same document differ only in the payer name. The first row fills the
                // item, and later rows only add their name to the set. LinkedHashMap keeps the
                // order in which documents first appeared.
                if (items.get(id) == null) {
                    item.setTaxPayerNames(new HashSet<String>());
                    item.getTaxPayerNames().add(taxPayerName);
                    items.put(id, item);
                } else {
                    item = items.get(id);
                    item.getTaxPayerNames().add(taxPayerName);
                }
            }
        }
        LOG.info("Result map: {}", items);
        // The map values are copied into a list in first-seen order.
        List<ProcessingFno300Dto> results = new ArrayList<ProcessingFno300Dto>();
        for (Iterator<Long> iterator = items.keySet().iterator(); iterator.hasNext();) {
            results.add(items.get(iterator.next()));
        }
        LOG.info("Result list: {}", results);
        return results;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void processForm300Invoices(List<Long> documentIds) {
        // Documents are handled one at a time, in list order.
        for (Long docId: documentIds) {
            // Journal entries in status 4 for the document are removed before the retry. If
            // processAttachment300 fails again, it writes a fresh status-4 entry, and the document
            // shows up again in findDocumentForAttachmentProcessing.
            List<VatRepFnoJournal> list =  getEntityManager()
                    .createNamedQuery("VatRepFnoJournal.findVatRepJournalRecord")
                        .setParameter("id", docId)
                        .setParameter("status", 4)
                        .getResultList();
            // Example: documentIds [5, 6]. The status-4 entries of 5 are removed and its
            // procedures rerun, then the same happens for 6. An SQLException on 5 is absorbed by
            // processAttachment300, so 6 is still processed.
            for (VatRepFnoJournal record: list) {
                getEntityManager().remove(record);
            }
            processAttachment300(docId);
        }
    }
    
    @Override
    public void processAttachment300() {
        LOG.debug("Performing processing attachment300");

        // Runs FILL_ATTACHMENTS without a document id. Unlike the per-document variant, a failure
        // is only logged and no journal entry is written, so nothing shows up for
        // findDocumentForAttachmentProcessing.
        final String statement = "{call SONO#DATA.VAT_REP_PYRAMID.FILL_ATTACHMENTS()}";
        Connection conn = getSession().connection();
        CallableStatement stmt = null;
        try {
            stmt = conn.prepareCall(statement);
            stmt.execute();
        } catch (SQLException e) {
            LOG.debug("  Error during processAttachment300 call");
            LOG.error("", e);
        } finally {
            try {
                if (stmt != null)
                    stmt.close();
            } catch (SQLException ex) {
                LOG.debug("  Error during connection closing");
            }
        }
    }
    
    @Override
    public PackedObjectsDto getPackedExtendedInvoices(ExtendedInvoiceSearchParametersDto dto) {
        // The cache holds one entry per report record that matches a requested payer. It supplies
        // the IN lists for the invoice queries and is also the lookup table for enrichment.
        List<PyramidTaxPayerDto> taxPayerCache = initTaxPayerData(findOneReport(dto.getReportId()), dto);
        List<ExtendedInvoice2009> invoices = getExtendedInvoice(dto, taxPayerCache);
        // maxRows 0 means no limit. Above the limit, only the element count is returned, with no
        // payload, and no invoice is enriched or packed.
        if (dto.getMaxRows() != 0 && invoices.size() > dto.getMaxRows()) {
            // Example: maxRows 500 with 620 invoices returns only elementCount 620. maxRows 0 or
            // 700 packs all 620.
            PackedObjectsDto packedObject = new PackedObjectsDto();
            packedObject.setElementCount(invoices.size());
            return packedObject;
        } else {
            PyramidTaxPayerDto previousTaxPayerData = null;
            for (ExtendedInvoice2009 invoice: invoices) {
                previousTaxPayerData = fillExtendedInvoice(invoice, taxPayerCache, previousTaxPayerData);
            }
            PackedObjectsDto packedObject = null;
            try {
                // If compression fails, the error is logged and null is returned. Both working
                // lists are cleared either way.
                packedObject = new PyramidReportServiceHelper().compressObjectList(invoices);
            } catch (IOException e) {
                LOG.error("cant pack extended invoices: ", e);
            }
            taxPayerCache.clear();
            invoices.clear();
            
            return packedObject;
        }
    }
    
    private PyramidTaxPayerDto fillExtendedInvoice(ExtendedInvoice2009 invoice,
            List<PyramidTaxPayerDto> taxPayerCache, PyramidTaxPayerDto previousTaxPayerData) {
        // The last matched payer is carried between calls. When consecutive invoices belong to the
        // same counterparty, the linear cache scan is skipped. A failed lookup resets the carried
        // value to null, so the next invoice scans again.
        PyramidTaxPayerDto taxPayerData = null;
        // Example: invoices for payers A, A and B. The first scans the cache, the second reuses
        // A's entry, and the third scans again.
        if (previousTaxPayerData != null && isRnnWithBinEquals(
                previousTaxPayerData.getTaxPayer().getRnn(),
                previousTaxPayerData.getTaxPayer().getIinBin(),
                invoice.getRnn(), invoice.getBin())) {
            taxPayerData = previousTaxPayerData;
        } else {
            taxPayerData = getTaxPayerData(invoice.getRnn(), invoice.getBin(), taxPayerCache);
            previousTaxPayerData = taxPayerData;
        }
        // Registry data (department code, name, certificate) is copied only for payers with a
        // database id. Placeholder payers built in initTaxPayerData have none and contribute only
        // status and violation values.
        if (taxPayerData != null && taxPayerData.getTaxPayer().getId() != null) {
            // The department code comes from the tax department of the payer's active main VAT
            // registration. Without such a registration, kno is not set here.
            if (taxPayerData.getTaxPayer().getActiveMainRegistrationForVat() != null) {
                invoice.setKno(
                        taxPayerData.getTaxPayer()
                                .getActiveMainRegistrationForVat()
                                .getTaxDepartment().getDepartmentCode());
            }
            if (taxPayerData.getTaxPayer().getMainName() != null) {
                invoice.setTaxPayerName(taxPayerData.getTaxPayer()
                        .getMainName().getFullName());
            }
            // All three certificate fields must be present. A partial certificate leaves all three
            // invoice fields untouched.
            if (taxPayerData.getCertificateDate() != null && taxPayerData.getCertificateNumber() != null &&
                        taxPayerData.getCertificateSeries() != null) {
                invoice.setCertificateDate(taxPayerData.getCertificateDate());
                invoice.setCertificateNumber(taxPayerData.getCertificateNumber());
                invoice.setCertificateSeries(taxPayerData.getCertificateSeries());
            }
        }
        // Status and violation values apply to placeholder payers too, since their cache entries
        // carry the record's values.
        if (taxPayerData != null) {
            if (taxPayerData.getPayerStatus() != null) {
                invoice.setPayerStatus(taxPayerData.getPayerStatus());
            }
            if (taxPayerData.getPyramidViolationValue() != null) {
                invoice.setViolationsValue(taxPayerData.getPyramidViolationValue());
            }
        }
        // Both numeric fields default to 0, so an invoice never leaves here with a null status or
        // violation value.
        if (invoice.getViolationsValue() == null) {
            invoice.setViolationsValue(0);
        }
        if (invoice.getPayerStatus() == null) {
            invoice.setPayerStatus(0);
        }
        return previousTaxPayerData;
    }
    
    private List<PyramidTaxPayerDto> initTaxPayerData(PyramidReport report, ExtendedInvoiceSearchParametersDto dto) {
        List<PyramidTaxPayerDto> payerDataList = new ArrayList<PyramidTaxPayerDto>();
        // Records come back in the order of dto.getTaxPayers(). Two requested payers that match
        // the same record produce two cache entries built from it.
        List<Pyramid2009ReportRecord> recordsList = getRecordList(report, dto.getTaxPayers());
        TaxPayer taxPayer = null;
        if (recordsList != null) {
            for (Pyramid2009ReportRecord record: recordsList) {
                taxPayer = null;
                PyramidTaxPayerDto taxPayerDto = new PyramidTaxPayerDto();
                try {
                    // Lookup order is RNN first, then BIN only when IIN/BIN is required and the
                    // RNN found nothing. A NoObjectException thrown by the RNN lookup also skips
                    // the BIN lookup, because both lookups share the one try.
                    if (!StringUtil.isEmptyStringTrim(record.getCustomerRnn())) {
                        taxPayer = this.getTaxPayerRegistryService()
                                .findTaxPayerByRnn(record.getCustomerRnn());
                    }
                    // isIinBinRequired is read again for each record through getService.
                    if (this.getService(TaxPayerRegistryService.class).isIinBinRequired()
                            && taxPayer == null 
                            && !StringUtil.isEmptyStringTrim(record.getCustomerBin())) {
                        taxPayer = this.getTaxPayerRegistryService()
                                .findTaxPayerByBin(record.getCustomerBin());
                    }
                } catch (NoObjectException e) {
                    // not registered: a placeholder payer is built below
                }
                // A placeholder keeps the record's RNN and BIN so that isRnnWithBinEquals can
                // still match invoices to it. It has no id, so no certificate query follows.
                if (taxPayer == null) {
                    taxPayer = new TaxPayer();
                    taxPayer.setRnn(record.getCustomerRnn());
                    taxPayer.setIinBin(record.getCustomerBin());
                }
                // Only registered payers are queried for a certificate. When several valid
                // certificates exist, the first row returned is used.
                if (taxPayer.getId() != null) {
                    @SuppressWarnings("rawtypes")
                    List result = getVatData(taxPayer);
                    if (result != null && !result.isEmpty()) {
                        Object[] rowSet = (Object[]) result.get(0);
                        taxPayerDto.setCertificateDate((Date) rowSet[0]);
                        taxPayerDto.setCertificateNumber((String) rowSet[1]);
                        taxPayerDto.setCertificateSeries((String) rowSet[2]);
                    }
                }
                taxPayerDto.setTaxPayer(taxPayer);
                // A null status or violation value on the record becomes 0 in the cache entry.
                taxPayerDto.setPayerStatus(
                        record.getStatusValue() == null ? 0 : record.getStatusValue());
                taxPayerDto.setPyramidViolationValue(
                        record.getViolationsValue() == null ? 0 : record.getViolationsValue());
                payerDataList.add(taxPayerDto);
            }
        }
        return payerDataList;
    }
    
    @SuppressWarnings("rawtypes")
    private List getVatData(TaxPayer taxPayer) {
        // Column order is delivery_date, cert_number, series, matching indices 0, 1 and 2 in
        // initTaxPayerData. Only IS_VALID certificates of a registration with no dismissal date
        // are returned. With no ORDER BY, the first row is whatever the database returns first.
        return getEntityManager()
                .createNativeQuery("select vc.delivery_date, vc.cert_number, vc.series from vat_certificate vc \n" +
                        "join Vat_Registration vr on vr.id= vc.vat_reg_id \n" +
                        "join tax_payer tp on tp.id = vr.tp_id \n" +
                        "where vr.dismissal_date is null and vc.status = 'IS_VALID' and tp.id = :id")
                .setParameter("id", taxPayer.getId())
                .getResultList();
    }
    
    private List<Pyramid2009ReportRecord> getRecordList(PyramidReport report, List<TaxPayerPyramid> taxPayerPyramidList) {
        // The cast throws ClassCastException for reports that are not 2009 pyramid reports. For
        // each requested payer, only the first matching record is kept, and payers with no record
        // are dropped. The output follows the order of the requested list.
        List<Pyramid2009ReportRecord> reportRecords = 
                ((AbstractPyramid2009Report)report).getRecords();
        List<Pyramid2009ReportRecord> reportRecordsNew = new ArrayList<Pyramid2009ReportRecord>();
        // Example: requested (R1, null) and (null, B2), with records (R1, B9) and (R3, B2). The
        // first payer matches by RNN. For the second, one RNN is missing, so the BINs decide, B2
        // against B2, and both records are kept. The cost is up to payers times records
        // comparisons.
        for (TaxPayerPyramid tp: taxPayerPyramidList) {
            for (Pyramid2009ReportRecord record: reportRecords) {
                if (isRnnWithBinEquals(tp.getRnn(), tp.getIinBin(), record.getCustomerRnn(), record.getCustomerBin())) {
                    reportRecordsNew.add(record);
                    break;
                }
            }
        }
        return reportRecordsNew;
    }
    
    @SuppressWarnings("unchecked")
    private List<ExtendedInvoice2009> getExtendedInvoice(ExtendedInvoiceSearchParametersDto dto,
            List<PyramidTaxPayerDto> taxPayerCache) {
        List<ExtendedInvoice2009> result = new ArrayList<ExtendedInvoice2009>();
        boolean isIinBinRequired = getTaxPayerRegistryService().isIinBinRequired();
        // rnns and bins are raw lists of String. Payers flagged as not presented in invoices are
        // left out of both.
        List rnns = getRnns(taxPayerCache);
        List bins;
        if (isIinBinRequired) {
            bins = getBins(taxPayerCache);
        } else {
            // Outside IIN/BIN mode the BIN list is only the placeholder, so matching runs on RNN
            // alone.
            bins = Arrays.asList(new String[] {NON_EXISTENCE_BIN});
        }
        // An empty RNN or BIN list is replaced by the single placeholder value for the same
        // reason: the IN clauses must never be bound to an empty collection.
        bins = bins.isEmpty() ? Arrays.asList(new String[] {NON_EXISTENCE_BIN}) : bins;
        rnns = rnns.isEmpty() ? Arrays.asList(new String[] {NON_EXISTENCE_BIN}) : rnns;
        int i;
        // Oracle allows at most 1000 expressions in one IN list, so RNNs and BINs go to the query
        // in slices of MAX_PARAMETERS_NUMBER. The loop runs over the longer of the two lists. For
        // example, 2500 RNNs and 300 BINs give three queries with RNN slices [0,1000), [1000,2000)
        // and [2000,2500). The BIN slice is the real 300 BINs in the first query and the
        // placeholder list in the other two.
        for (i = 0; i < Math.max(rnns.size(), bins.size()); i = i + MAX_PARAMETERS_NUMBER) {
            result.addAll(getExtendedInvoice(dto, getSpecialSubList(rnns, i, i + MAX_PARAMETERS_NUMBER),
                    getSpecialSubList(bins, i, i + MAX_PARAMETERS_NUMBER)));
        }
        // Cached payers with neither RNN nor BIN cannot be put in the IN lists, so their invoices
        // come from a separate query on lines with N_B and N_C empty.
        if (isInvoicesWithNoRnnAndBinExist(taxPayerCache)) {
            result.addAll(getExtendedInvoiceWithNoIinBin(dto));
        }
        // bin stays null unless IIN/BIN is required and the lookup succeeds. In native mode a null
        // bin makes the N_C side of the reverse query match nothing.
        String bin = null;
        // Payers flagged as not presented in invoices were left out of the RNN and BIN lists
        // above. They are searched in reverse, in slices of MAX_PARAMETERS_NUMBER RNNs, against
        // the initiator's RNN and BIN.
        List<String> notPresentedRnns = getNotPresentedRnns(taxPayerCache);
        if (!notPresentedRnns.isEmpty()) {
            if (isIinBinRequired) {
                try {
                    bin = getTaxPayerRegistryService().findTaxPayerIinBinByRnn(dto.getInitRnn());
                } catch (FnoCheckException e) {
                    LOG.warn("iin/bin for rnn = {} not found ", dto.getInitRnn());
                }
            }
            // Example: 1200 not-presented RNNs give two queries, with 1000 and 200 RNNs. The loop
            // bound is the list size, so the placeholder slice is never used here.
            for (i = 0; i < notPresentedRnns.size(); i = i + MAX_PARAMETERS_NUMBER) { 
                List<ExtendedInvoice2009> notPresentedInvoices = getExtendedInvoiceNotPresentedInInvoices(dto,
                        bin, getSpecialSubList(notPresentedRnns, i, i + MAX_PARAMETERS_NUMBER));
                if (notPresentedInvoices != null && !notPresentedInvoices.isEmpty()) {
                    result.addAll(notPresentedInvoices);
                }
            }
        }
        return result;
    }
    
    @SuppressWarnings("unchecked")
    private List<ExtendedInvoice2009> getExtendedInvoice(ExtendedInvoiceSearchParametersDto dto, List rnnList, List binList) {
        boolean isNewPyramid;
        List<ExtendedInvoice2009> allInvoice2009 = new ArrayList<ExtendedInvoice2009>();
        try {
            String value =
                Configurator.getConfiguration(ServerConfiguration.class)
                    .getParameter(ServerConfigurationParameter.NEW_PYRAMID_IS_SWITCHED_ON);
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
        if (isNewPyramid) {
            
            // The OR lets a line match by N_B in the RNN slice or by N_C in the BIN slice, with
            // nvl turning a missing identifier into '0'. DOCUMENT is inner-joined and ACCOUNT
            // left-joined, so lines whose document has no inspector still come back, with null
            // inspector names.
            Query query =
                    getEntityManager()
                        .createNativeQuery(
                                "SELECT e.N_A, e.N_B, e.N_D, e.N_E, e.N_F, e.N_G, e.N_H, n.DOC_PERIOD_START, n.REPORT_YEAR, (SELECT d.TYPE_ID FROM DOCUMENT d WHERE d.ID = e.DOC_ID), e.N_B1, e.N_G_01, e.N_G_02, e.N_C, doc.REGISTER_NUMBER, inspector.SECOND_NAME, inspector.LAST_NAME, inspector.FIRST_NAME FROM ATTACHMENT300 e INNER JOIN DOCUMENT doc ON e.DOC_ID = doc.ID LEFT JOIN ACCOUNT inspector ON inspector.ID = doc.USER_INSPECTOR_ID INNER JOIN NEW_PYRAMID_MODE n ON e.DOC_ID = n.DOC_ID "
                                        + "WHERE (NVL(e.N_B, '0') IN (:invoicesRnns) OR NVL(e.N_C, '0') IN (:invoicesBins)) AND e.FORM_CODE = :formCode AND n.RNN = :initRnn AND n.DOC_PERIOD_START >= :startDate AND n.DOC_PERIOD_END <= :endDate AND n.IS_VALID = 1")
                                .setParameter("formCode", dto.getAttachment2009Type().ordinal())
                                .setParameter("startDate",
                                        DateUtil.getDateOnly(dto.getDateInterval().getStartDate()))
                                .setParameter("endDate",
                                        DateUtil.getDateOnly(dto.getDateInterval().getEndDate()))
                                .setParameter("initRnn", dto.getInitRnn())
                                .setParameter("invoicesRnns", rnnList)
                                .setParameter("invoicesBins", binList);
            List<Object[]> results = query.getResultList();
            for (Object[] line : results) {
                // Columns 0 to 13 map as in findInvoices2009. Column 14 is REGISTER_NUMBER, and 15
                // to 17 are the inspector's SECOND_NAME, LAST_NAME and FIRST_NAME, in that SELECT
                // order.
                allInvoice2009.add(new ExtendedInvoice2009(line[0] != null ? line[0].toString()
                        : null, line[1] != null ? line[1].toString() : null,
                        line[2] != null ? line[2].toString() : null,
                        line[3] != null ? line[3].toString() : null,
                        line[4] != null ? line[4].toString() : null,
                        line[5] != null ? line[5].toString() : null,
                        line[6] != null ? line[6].toString() : null,
                        line[7] != null ? (Date) line[7] : null,
                        line[8] != null ? new Integer(line[8].toString())
                                : null, line[9] != null ? new Integer(
                                line[9].toString()) : null,
                        line[10] != null ? line[10].toString() : null,
                        line[11] != null ? line[11].toString() : null,
                        line[12] != null ? line[12].toString() : null,
                        line[13] != null ? line[13].toString() : null,
                        line[14] != null ? line[14].toString() : null,
                        line[15] != null ? line[15].toString() : null,
                        line[16] != null ? line[16].toString() : null,
                        line[17] != null ? line[17].toString() : null));
            }
            return allInvoice2009;
        } else {
            // Named counterpart. It receives the same two slices and also binds the status list
            // from PyramidReportServiceHelper.
            Query query = getEntityManager().createNamedQuery("Attachment300.selectInvoice2009ByRnnOrBin")
                    .setParameter("formCode", dto.getAttachment2009Type())
                    .setParameter("startDate",
                            DateUtil.getDateOnly(dto.getDateInterval().getStartDate()))
                    .setParameter("endDate",
                            DateUtil.getDateOnly(dto.getDateInterval().getEndDate()))
                    .setParameter("statuses",
                            PyramidReportServiceHelper.getStatuses())
                    .setParameter("initRnn", dto.getInitRnn())
                    .setParameter("invoicesRnns", rnnList)
                    .setParameter("invoicesBins", binList);
            return query.getResultList();
        }
    }
    
    @SuppressWarnings("unchecked")
    private List<ExtendedInvoice2009> getExtendedInvoiceNotPresentedInInvoices(ExtendedInvoiceSearchParametersDto dto,
            String bin, List rnnList) {
        
        boolean isNewPyramid;
        List<ExtendedInvoice2009> allInvoice2009 = new ArrayList<ExtendedInvoice2009>();
        try {
            String value =
                Configurator.getConfiguration(ServerConfiguration.class)
                    .getParameter(ServerConfigurationParameter.NEW_PYRAMID_IS_SWITCHED_ON);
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
        
        if (isNewPyramid) {
            // Reverse search: documents owned by the listed payers (n.RNN in the slice), with the
            // anti form code, whose lines name the initiator by RNN or BIN. Column 1 is n.RNN, the
            // document owner, where the other queries select e.N_B. N_C is not selected, which
            // leaves 17 columns.
            Query query =
                    getEntityManager()
                        .createNativeQuery(
                                "SELECT e.N_A, n.RNN, e.N_D, e.N_E, e.N_F, e.N_G, e.N_H, n.DOC_PERIOD_START, n.REPORT_YEAR, (SELECT d.TYPE_ID FROM DOCUMENT d WHERE d.ID = e.DOC_ID), e.N_B1, e.N_G_01, e.N_G_02, doc.REGISTER_NUMBER, inspector.SECOND_NAME, inspector.LAST_NAME, inspector.FIRST_NAME FROM ATTACHMENT300 e INNER JOIN DOCUMENT doc ON e.DOC_ID = doc.ID LEFT JOIN ACCOUNT inspector ON inspector.ID = doc.USER_INSPECTOR_ID INNER JOIN NEW_PYRAMID_MODE n ON e.DOC_ID = n.DOC_ID "
                                        + "WHERE (NVL(e.N_B, '0') = :rnn OR NVL(e.N_C, '0') = :bin) AND e.FORM_CODE = :formCode AND n.RNN IN (:rnns) AND n.DOC_PERIOD_START >= :startDate AND n.DOC_PERIOD_END <= :endDate AND n.IS_VALID = 1")
                                .setParameter("formCode",
                                        Attachment2009Type.anti(dto.getAttachment2009Type()).ordinal())
                                .setParameter("startDate",
                                        DateUtil.getDateOnly(dto.getDateInterval().getStartDate()))
                                .setParameter("endDate",
                                        DateUtil.getDateOnly(dto.getDateInterval().getEndDate()))
                                .setParameter("rnn", dto.getInitRnn())
                                .setParameter("bin", bin)
                                .setParameter("rnns", rnnList);
            List<Object[]> results = query.getResultList();
            for (Object[] line : results) {
                // Seventeen columns. After the shared first thirteen, index 13 is REGISTER_NUMBER
                // and 14 to 16 are the inspector names, so the mapping differs from the other
                // extended queries.
                allInvoice2009.add(new ExtendedInvoice2009(line[0] != null ? line[0].toString()
                        : null, line[1] != null ? line[1].toString() : null,
                        line[2] != null ? line[2].toString() : null,
                        line[3] != null ? line[3].toString() : null,
                        line[4] != null ? line[4].toString() : null,
                        line[5] != null ? line[5].toString() : null,
                        line[6] != null ? line[6].toString() : null,
                        line[7] != null ? (Date) line[7] : null,
                        line[8] != null ? new Integer(line[8].toString())
                                : null, line[9] != null ? new Integer(
                                line[9].toString()) : null,
                        line[10] != null ? line[10].toString() : null,
                        line[11] != null ? line[11].toString() : null,
                        line[12] != null ? line[12].toString() : null,
                        line[13] != null ? line[13].toString() : null,
                        line[14] != null ? line[14].toString() : null,
                        line[15] != null ? line[15].toString() : null,
                        line[16] != null ? line[16].toString() : null));
            }
            return allInvoice2009;
        } else {
            Query query = getEntityManager().createNamedQuery("Attachment300.selectNotPresentedInvoices")
                    .setParameter("formCode", Attachment2009Type.anti(dto.getAttachment2009Type()))
                    .setParameter("startDate",
                            DateUtil.getDateOnly(dto.getDateInterval().getStartDate()))
                    .setParameter("endDate",
                            DateUtil.getDateOnly(dto.getDateInterval().getEndDate()))
                    .setParameter("statuses",
                            PyramidReportServiceHelper.getStatuses())
                    .setParameter("rnn", dto.getInitRnn())
                    .setParameter("bin", bin)
                    .setParameter("rnns", rnnList);
            return query.getResultList();
        }
    }
    
    @SuppressWarnings("unchecked")
    private List<ExtendedInvoice2009> getExtendedInvoiceWithNoIinBin(ExtendedInvoiceSearchParametersDto dto) {
        
        boolean isNewPyramid;
        List<ExtendedInvoice2009> allInvoice2009 = new ArrayList<ExtendedInvoice2009>();
        try {
            String value =
                Configurator.getConfiguration(ServerConfiguration.class)
                    .getParameter(ServerConfigurationParameter.NEW_PYRAMID_IS_SWITCHED_ON);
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
        
        if (isNewPyramid) {
            // Same shape as the IN-list query, but the counterparty condition is N_B and N_C both
            // NULL. It runs once per getExtendedInvoice call, not once per slice.
            Query query = getEntityManager()
                    .createNativeQuery(
                            "SELECT e.N_A, e.N_B, e.N_D, e.N_E, e.N_F, e.N_G, e.N_H, n.DOC_PERIOD_START, n.REPORT_YEAR, (SELECT d.TYPE_ID FROM DOCUMENT d WHERE d.ID = e.DOC_ID), e.N_B1, e.N_G_01, e.N_G_02, e.N_C, doc.REGISTER_NUMBER, inspector.SECOND_NAME, inspector.LAST_NAME, inspector.FIRST_NAME FROM ATTACHMENT300 e INNER JOIN DOCUMENT doc ON e.DOC_ID = doc.ID LEFT JOIN ACCOUNT inspector ON inspector.ID = doc.USER_INSPECTOR_ID INNER JOIN NEW_PYRAMID_MODE n ON e.DOC_ID = n.DOC_ID "
                                    + "WHERE (e.N_B IS NULL AND e.N_C IS NULL) AND e.FORM_CODE = :formCode AND n.RNN = :initRnn AND n.DOC_PERIOD_START >= :startDate AND n.DOC_PERIOD_END <= :endDate AND n.IS_VALID = 1")
                            .setParameter("formCode", dto.getAttachment2009Type().ordinal())
                            .setParameter("startDate",
                                    DateUtil.getDateOnly(dto.getDateInterval().getStartDate()))
                            .setParameter("endDate",
                                    DateUtil.getDateOnly(dto.getDateInterval().getEndDate()))
                            .setParameter("initRnn", dto.getInitRnn());
            List<Object[]> results = query.getResultList();
            for (Object[] line : results) {
                allInvoice2009.add(new ExtendedInvoice2009(line[0] != null ? line[0].toString()
                        : null, line[1] != null ? line[1].toString() : null,
                        line[2] != null ? line[2].toString() : null,
                        line[3] != null ? line[3].toString() : null,
                        line[4] != null ? line[4].toString() : null,
                        line[5] != null ? line[5].toString() : null,
                        line[6] != null ? line[6].toString() : null,
                        line[7] != null ? (Date) line[7] : null,
                        line[8] != null ? new Integer(line[8].toString())
                                : null, line[9] != null ? new Integer(
                                line[9].toString()) : null,
                        line[10] != null ? line[10].toString() : null,
                        line[11] != null ? line[11].toString() : null,
                        line[12] != null ? line[12].toString() : null,
                        line[13] != null ? line[13].toString() : null,
                        line[14] != null ? line[14].toString() : null,
                        line[15] != null ? line[15].toString() : null,
                        line[16] != null ? line[16].toString() : null,
                        line[17] != null ? line[17].toString() : null));
            }
            return allInvoice2009;
        } else {
            Query query = getEntityManager()
                    .createNamedQuery("Attachment300.selectInvoice2009WhitNoRnnAndBin")
                        .setParameter("formCode", dto.getAttachment2009Type())
                        .setParameter("startDate",
                                DateUtil.getDateOnly(dto.getDateInterval().getStartDate()))
                        .setParameter("endDate",
                                DateUtil.getDateOnly(dto.getDateInterval().getEndDate()))
                        .setParameter("statuses",
                                PyramidReportServiceHelper.getStatuses())
                        .setParameter("initRnn", dto.getInitRnn());
            return query.getResultList();
        }
    }
    
    @SuppressWarnings("unchecked")
    private List getSpecialSubList(List list, int fromIndex, int toIndex) {
        // Returns list[fromIndex, min(toIndex, size)). If fromIndex is already past the end, it
        // returns a one-element placeholder list instead of an empty one, because an empty
        // collection would produce an empty IN list. The returned slice is a subList view backed
        // by the caller's list.
        if ((fromIndex < list.size() && toIndex < list.size())) {
            return list.subList(fromIndex, toIndex);
        } else if (fromIndex < list.size() && toIndex >= list.size()) {
            return list.subList(fromIndex, list.size());
        } else {
            return Arrays.asList(new String[] {NON_EXISTENCE_BIN});
        }
    }
    
    private List<String> getRnns(List<PyramidTaxPayerDto> taxPayerCache) {
        List<String> list = new ArrayList<String>();
        for (PyramidTaxPayerDto data: taxPayerCache) {
            // Payers flagged as not presented in invoices are excluded here. They are searched in
            // the reverse direction through getNotPresentedRnns instead.
            Violations viol = new Violations(data.getPyramidViolationValue());
            if (!viol.isNotPresentedInInvoices() && data.getTaxPayer().getRnn() != null) {
                list.add(data.getTaxPayer().getRnn());
            }
        }
        return list;
    }
    
    /**
     * Mirrors getRnns for BINs: not-presented payers and payers without a BIN are skipped. In this
     * class it is called only in IIN/BIN mode.
     */
    public List<String> getBins(List<PyramidTaxPayerDto> taxPayerCache) {
        List<String> list = new ArrayList<String>();
        for (PyramidTaxPayerDto data: taxPayerCache) {
            Violations viol = new Violations(data.getPyramidViolationValue());
            if (!viol.isNotPresentedInInvoices() && data.getTaxPayer().getIinBin() != null) {
                list.add(data.getTaxPayer().getIinBin());
            }
        }
        return list;
    }
    
    /**
     * Inverse of the getRnns filter. It keeps only payers whose violation value flags them as not
     * presented, and only their RNNs, since the reverse query takes an RNN list.
     */
    public List<String> getNotPresentedRnns(List<PyramidTaxPayerDto> taxPayerCache) {
        List<String> list = new ArrayList<String>();
        for (PyramidTaxPayerDto data: taxPayerCache) {
            Violations viol = new Violations(data.getPyramidViolationValue());
            if (viol.isNotPresentedInInvoices() && data.getTaxPayer().getRnn() != null) {
                list.add(data.getTaxPayer().getRnn());
            }
        }
        return list;
    }
    
    /**
     * The RNN decides whenever both sides have one, even if the BINs differ. The BIN decides only
     * when an RNN is missing. Examples: ("1", "B1") vs ("1", "B2") match; (null, "B") vs ("2",
     * "B") match; ("1", "B") vs ("2", "B") do not.
     */
    private boolean isRnnWithBinEquals(String rnn1, String bin1, String rnn2, String bin2) {
        if (rnn1 != null && rnn2 != null) {
            return rnn1.equals(rnn2);
        } else if (bin1 != null && bin2 != null) {
            return bin1.equals(bin2);
        } else {
            // Reached when one side lacks an RNN and one side lacks a BIN, for example ("1", null)
            // against (null, "B"). The RNNs are then compared with StringUtil.equalsNullSafe.
            return StringUtil.equalsNullSafe(rnn1, rnn2);
        }
    }
    
    public PyramidTaxPayerDto getTaxPayerData(String rnn, String bin,
            List<PyramidTaxPayerDto> taxPayerCache) {
        // First cached payer that matches wins, or null when none does.
        for (PyramidTaxPayerDto data: taxPayerCache) {
            // Linear scan. With n cached payers and m invoices, enrichment costs up to n times m
            // comparisons, fewer when fillExtendedInvoice reuses the carried previous match.
            if (isRnnWithBinEquals(rnn, bin, data.getTaxPayer().getRnn(), data.getTaxPayer().getIinBin())) {
                return data;
            }
        }
        return null;
    }

    private boolean isInvoicesWithNoRnnAndBinExist(List<PyramidTaxPayerDto> taxPayerCache) {
        for (PyramidTaxPayerDto data: taxPayerCache) {
            // True when at least one cached payer has neither identifier, which triggers the query
            // for lines without RNN and BIN.
            if (data.getTaxPayer().getRnn() == null && data.getTaxPayer().getIinBin() == null) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean isExistSubRecords(Long id) {
        // Considers direct children only, like getSubRecords. Deeper descendants are not checked.
        Criteria criteria = this.getSession().createCriteria(SupplierPyramid2009ReportRecord.class);
        criteria.add(Restrictions.eq(SupplierPyramid2009ReportRecord.FIELD_PARENT + ".id", id));
        // Only one id is fetched, so the check never loads record entities.
        criteria.setProjection(Projections.id());
        criteria.setMaxResults(1);
        // With at most one row fetched, uniqueResult cannot meet several rows. It returns the id
        // or null.
        return criteria.uniqueResult() != null;
    }
}
