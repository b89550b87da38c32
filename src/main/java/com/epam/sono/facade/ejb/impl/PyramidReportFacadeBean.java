/*
 * Exposes pyramid report and invoice operations as a stateless session bean named
 * PyramidReportFacade. Each method resolves PyramidReportService through a private helper and
 * returns the service result unchanged. Transaction handling is the only thing the facade adds.
 * Read-only lookups of reports, invoices, status and sub-records are marked NOT_SUPPORTED, so they
 * run outside any caller transaction. processForm300Invoices always gets a fresh transaction of
 * its own. The remaining methods use the container default, REQUIRED, and join or start a
 * transaction.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.registration.vat.dto.CreateBatchPyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.CreatePyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.CreateReasonedPyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.ExtendedInvoiceSearchParametersDto;
import com.epam.sono.business.entity.registration.vat.dto.InvoiceTwoDto;
import com.epam.sono.business.entity.registration.vat.dto.PyramidInvoiceFindDto;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportSearchParamDto;
import com.epam.sono.business.entity.registration.vat.fno300.ProcessingFno300Dto;
import com.epam.sono.business.entity.registration.vat.repayment.report.CustomerPyramidReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.Invoice;
import com.epam.sono.business.entity.registration.vat.repayment.report.PackedObjectsDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.PyramidReasonAttachment;
import com.epam.sono.business.entity.registration.vat.repayment.report.PyramidReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.SupplierPyramid2009ReportRecord;
import com.epam.sono.business.entity.registration.vat.repayment.report.SupplierPyramidReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Attachment2009Type;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.security.setting.SettingLangTypeEnum;
import com.epam.sono.business.server.api.PyramidReportService;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.exception.business.PyramidReasonException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.PyramidReportFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.PyramidReportFacadeRemote;

import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless(name = "PyramidReportFacade")
public class PyramidReportFacadeBean extends AbstractFacadeBean implements PyramidReportFacadeRemote, PyramidReportFacadeLocal {
    private static final Logger LOG = Logger.getLogger(PyramidReportFacadeBean.class);

    /**
     * The service is fetched through the inherited getService on each call rather than stored in a
     * field.
     */
    private PyramidReportService getPyramidReportService() {
        return getService(PyramidReportService.class);
    }

    @Override
    public List<PyramidReportDto> findPyramidReports(List<Long> ids) {
        return getPyramidReportService().findPyramidReports(ids);
    }

    /**
     * Same lookup as the overload above, with a language setting passed on to the service; which
     * overload runs is fixed at compile time.
     */
    @Override
    public List<PyramidReportDto> findPyramidReports(List<Long> ids, SettingLangTypeEnum locale) {
        return getPyramidReportService().findPyramidReports(ids, locale);
    }

    @Override
    public List<PyramidReportDto> findReportsByParameters(PyramidReportSearchParamDto searchParameters) {
        return getPyramidReportService().findReportsByParameters(searchParameters);
    }

    /**
     * Takes the same search parameter object as findReportsByParameters; the count itself comes
     * entirely from the service.
     */
    @Override
    public int getTotalRowsCount(PyramidReportSearchParamDto searchParameters) {
        return getPyramidReportService().getTotalRowsCount(searchParameters);
    }

    @Override
    public PyramidReasonAttachment findAttachment(Long attachmentId) {
        return getPyramidReportService().findAttachment(attachmentId);
    }

    /**
     * NOT_SUPPORTED suspends any caller transaction for the duration of this read, and the
     * following report and invoice lookups carry the same attribute.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public SupplierPyramidReport findSupplierReport(Long id) {
        return getPyramidReportService().findSupplierReport(id);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public PyramidReport findOneReport(Long id) {
        return getPyramidReportService().findOneReport(id);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public CustomerPyramidReport findCustomerReport(Long id) {
        return getPyramidReportService().findCustomerReport(id);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Invoice> findInvoices(String supplierRnn) {
        return getPyramidReportService().findInvoices(supplierRnn);
    }

    /**
     * Two forms of findInvoices2009 exist: this one takes the individual filters, and the next
     * takes them bundled in a PyramidInvoiceFindDto; both return an InvoiceTwoDto from the
     * service.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public InvoiceTwoDto findInvoices2009(String branchRnnKnp,
                                          String payerRnn,
                                          String supplierRnn,
                                          Attachment2009Type invoice2009Type,
                                          DateInterval dateInterval) {
        return getPyramidReportService().findInvoices2009(branchRnnKnp, payerRnn, supplierRnn, invoice2009Type, dateInterval);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public InvoiceTwoDto findInvoices2009(PyramidInvoiceFindDto dto) {
        return getPyramidReportService()
                .findInvoices2009(dto);
    }

    /**
     * The int returned by update, delete and mark-as-processed is whatever the service produces,
     * handed back without checks.
     */
    @Override
    public int updateReportStatus(Long reportId, PyramidReportStatus status) {
        return getPyramidReportService().updateReportStatus(reportId, status);
    }

    @Override
    public int deleteReport(Long reportId) {
        return getPyramidReportService().deleteReport(reportId);
    }

    @Override
    public int markSupplierPyramidRecordAsProcessed(Long pyramidRecordId) {
        return getPyramidReportService().markSupplierPyramidRecordAsProcessed(pyramidRecordId);
    }

    /**
     * Three createPyramidReportJournalRecord overloads are chosen by the DTO type. The plain one
     * returns a single report, the reasoned one may throw PyramidReasonException, and the batch
     * one returns a list of reports.
     */
    @Override
    public PyramidReport createPyramidReportJournalRecord(CreatePyramidReportDto createData) {
        return getPyramidReportService().createPyramidReportJournalRecord(createData);
    }

    @Override
    public PyramidReport createPyramidReportJournalRecord(CreateReasonedPyramidReportDto createData) throws PyramidReasonException {

        return getPyramidReportService().createPyramidReportJournalRecord(createData);
    }

    @Override
    public List<PyramidReport> createPyramidReportJournalRecord(CreateBatchPyramidReportDto createData) throws PyramidReasonException {
        return getPyramidReportService().createPyramidReportJournalRecord(createData);
    }

    /**
     * Status lookup and sub-record listing also run without a transaction, so they see only
     * committed data and cannot join the caller's pending changes.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public PyramidReportDto getReportStatus(Long reportId) {
        return getPyramidReportService().getReportStatus(reportId);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<SupplierPyramid2009ReportRecord> getSubRecords(Long pyramidRecordId) {
        return getPyramidReportService().getSubRecords(pyramidRecordId);
    }

    @Override
    public PackedObjectsDto getPackedExtendedInvoices(ExtendedInvoiceSearchParametersDto parameters) {
        return getPyramidReportService().getPackedExtendedInvoices(parameters);
    }

    /**
     * Returns the documents the service finds between the two dates; the dates are forwarded
     * without any range check.
     */
    @Override
    public List<ProcessingFno300Dto> findDocumentForAttachmentProcessing(Date startDate, Date endDate) {
        return getPyramidReportService().findDocumentForAttachmentProcessing(startDate, endDate);
    }

    /**
     * REQUIRES_NEW suspends any caller transaction and runs this call in a new one, so its commit
     * or rollback is independent of whatever the caller later does.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void processForm300Invoices(List<Long> docIds) {
        getPyramidReportService().processForm300Invoices(docIds);
    }

    /**
     * Returns the service's boolean for the record id, running under the default REQUIRED
     * attribute unlike getSubRecords above.
     */
    @Override
    public boolean isExistSubRecords(Long pyramidRecordId) {
        return getPyramidReportService().isExistSubRecords(pyramidRecordId);
    }
}
