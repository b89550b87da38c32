package com.epam.sono.app.delegate;

import com.epam.sono.app.exception.ServiceLocationException;
import com.epam.sono.app.util.locator.ServiceLocator;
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
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.exception.business.PyramidReasonException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.api.PyramidReportFacade;

import java.util.Date;
import java.util.List;

/**
 * Delegate to the pyramid report business facade.
 *
 */
public class PyramidReportDelegateImpl implements PyramidReportDelegate {

    private static final Logger LOG = Logger.getLogger(PyramidReportDelegateImpl.class);

    // Local cache of the service
    private PyramidReportFacade reportFacade;

    /**
     * Does no work, so building the delegate never touches the ServiceLocator. The first facade
     * call does.
     */
    public PyramidReportDelegateImpl() {
    }

    /**
     * Looks up the facade by the name "PyramidReportFacade" on first use and caches it. A failed
     * lookup throws ServiceLocationException and leaves the cache null, so the next call retries.
     * The public methods call this without declaring the exception, so it reaches callers
     * unchecked. The check is not synchronized, so concurrent first calls may each perform a
     * lookup, and the last assignment is the one kept.
     */
    private PyramidReportFacade getPyramidReportFacade() throws ServiceLocationException {
        if (null == reportFacade) {
            reportFacade = ServiceLocator.getInstance().getService("PyramidReportFacade",
                    PyramidReportFacade.class);
        }
        return reportFacade;
    }

    /**
     * Gets total rows count based on specified parameters.
     *
     * @param searchParameters search parameters
     * @return total rows count
     */
    public int getTotalRowsCount(final PyramidReportSearchParamDto searchParameters) {
        LOG.debug("Performing getTotalRowsCount call.");
        int result = getPyramidReportFacade().getTotalRowsCount(searchParameters);
        LOG.debug("getTotalRowsCount call succeeded. Total pages = {}", result);
        return result;
    }

    @Override
    public List<PyramidReportDto> findReportsByParameters(PyramidReportSearchParamDto searchParamDto) {
        LOG.debug("Performing findReportsByParameters call");
        List<PyramidReportDto> result = getPyramidReportFacade().findReportsByParameters(searchParamDto);
        // size() is called without a null check, so a null list from the facade raises
        // NullPointerException here instead of reaching the caller.
        LOG.debug("findReportsByParameters call succeeded." + (result.size() == 0 ? " (nothing found)" : ""));
        return result;
    }

    /**
     * Find pyramid reports by list of ids
     *
     * @param ids reports identifiers
     * @return list of pyramid reports
     */
    public List<PyramidReportDto> findPyramidReports(List<Long> ids) {
        LOG.debug("Performing findPyramidReports call.");
        List<PyramidReportDto> result = getPyramidReportFacade().findPyramidReports(ids);
        // As above, the result is assumed non-null. An empty list logs "Found: 0 reports".
        LOG.debug("findPyramidReports call succeeded. Found: {} reports", result.size());
        return result;
    }

    /**
     * Find pyramid reports by list of ids for specified language.
     *
     * @param ids    reports identifiers
     * @param locale locale
     * @return list of pyramid reports
     */
    @Override
    public List<PyramidReportDto> findPyramidReports(List<Long> ids, SettingLangTypeEnum locale) {
        LOG.debug("Performing findPyramidReports call.");
        List<PyramidReportDto> result = getPyramidReportFacade().findPyramidReports(ids, locale);
        // Same non-null assumption as the overload without a locale.
        LOG.debug("findPyramidReports call succeeded. Found: {} reports", result.size());
        return result;
    }

    /**
     * Find attachment by id.
     *
     * @param id attachment id
     * @return attachment
     */
    public PyramidReasonAttachment findAttachment(Long id) {
        LOG.debug("Performing findAttachment call.");
        PyramidReasonAttachment result = getPyramidReportFacade().findAttachment(id);
        // Only a null result is guarded. For a null result the log shows "null" and size "0". A
        // non-null result is expected to carry attachment bytes, because .length is read without a
        // check.
        LOG.debug("findAttachment call succeeded. Result= ("
                + (null == result ? "null" : result.getId())
                + ", size="
                + (null == result ? "0" : result.getAttachment().length));
        return result;
    }

    /**
     * Find supplier pyramid report by id
     *
     * @param id record id
     * @return report
     */
    public SupplierPyramidReport findSupplierReport(Long id) {
        LOG.debug("Performing findSupplierReport(id=" + id + ") call.");
        SupplierPyramidReport result = getPyramidReportFacade().findSupplierReport(id);
        // The message is built by concatenation even when debug logging is off, and it includes
        // the result's toString().
        LOG.debug("findSupplierReport(" + id + ") call succeeded(result=" + result + ").");
        // A null result is only logged and is still returned, so callers must handle a missing
        // report themselves.
        if (null == result) {
            LOG.debug("WARNING: findSupplierReport(" + id + ") returns null");
        }
        return result;
    }

    /**
     * Find customer pyramid report by id
     *
     * @param id record id
     * @return report
     */
    public CustomerPyramidReport findCustomerReport(Long id) {
        LOG.debug("Performing findCustomerReport(id=" + id + ") call.");
        CustomerPyramidReport result = getPyramidReportFacade().findCustomerReport(id);
        LOG.debug("findCustomerReport(" + id + ") call succeeded(result=" + result + ").");
        if (null == result) {
            LOG.debug("WARNING: findCustomerReport(" + id + ") returns null");
        }
        return result;
    }

    /**
     * Find pyramid report by journal record id
     *
     * @param id journal record id
     * @return report
     */
    public PyramidReport findOneReport(Long id) {
        LOG.debug("Performing findOneReport(id=" + id + ") call.");
        // As with the other single-record finders, a null result is passed through to the caller.
        PyramidReport result = getPyramidReportFacade().findOneReport(id);
        LOG.debug("findCustomerReport(" + id + ") call succeeded(result=" + result + ").");
        if (null == result) {
            LOG.debug("WARNING: findOneReport(" + id + ") returns null");
        }
        return result;
    }

    /**
     * Find pyramid report sub records by report id
     *
     * @param id journal record id
     * @return sub records
     */
    @Override
    public List<SupplierPyramid2009ReportRecord> getSubRecords(Long id) {
        LOG.debug("Performing findOneReport(id=" + id + ") call.");
        List<SupplierPyramid2009ReportRecord> result = getPyramidReportFacade().getSubRecords(id);
        // The list is assumed non-null, because size() is read without a check.
        LOG.debug("getSubRecords(" + id + ") call succeeded(result size=" + result.size() + ").");
        return result;
    }

    /**
     * Gets invoices by payer RNN.
     *
     * @param payerRnn  payer RNN
     * @return invoices list
     */
    public List<Invoice> findInvoices(String payerRnn) {
        LOG.debug("Performing findInvoices(rnn=" + payerRnn + ") call.");
        List<Invoice> result = getPyramidReportFacade().findInvoices(payerRnn);
        // The whole list is logged through its toString(), so large results produce long debug
        // lines.
        LOG.debug("findInvoices(" + payerRnn + ") call succeeded(result=" + result + ").");
        if (null == result) {
            LOG.debug("WARNING: findInvoices(" + payerRnn + ") returns null");
        }
        return result;
    }

    /**
     * Gets invoices for the given payer, attachment type and period.
     *
     * @param initRnn                 initiating payer RNN
     * @param rnn                     payer RNN
     * @param rnnBranch               payer branch RNN
     * @param myType                  my attachment type
     * @param dateInterval            DateInterval period to seek invoices from/to dates.
     * @return invoices
     */
    public InvoiceTwoDto findInvoices2009(String initRnn, String rnn, String rnnBranch,
                                          Attachment2009Type myType, DateInterval dateInterval){
        LOG.debug("Performing findInvoices2009(rnn - " + rnn + ") call.");
        InvoiceTwoDto result = getPyramidReportFacade().findInvoices2009(initRnn, rnn, rnnBranch, myType, dateInterval);
        LOG.debug("findInvoices(rnn - " + rnn + ") call succeeded.");
        if (null == result) {
            LOG.debug("WARNING: findInvoices2009(rnn - " + rnn + ") returns null");
        }
        return result;
    }

    /**
     * Gets invoices by find parameters.
     *
     * @param findDto invoice find parameters
     * @return invoices
     */
    public InvoiceTwoDto findInvoices2009(PyramidInvoiceFindDto findDto){
        // findDto is dereferenced for logging before the facade call, so a null findDto fails here
        // with NullPointerException.
        LOG.debug("Performing findInvoices2009(rnn - " + findDto.getRnn() + " bin -" + findDto.getBin() + ") call.");
        InvoiceTwoDto result = getPyramidReportFacade().findInvoices2009(findDto);
        LOG.debug("findInvoices(rnn - " + findDto.getRnn() + " bin -" + findDto.getBin() + ") call succeeded.");
        if (null == result) {
            LOG.debug("WARNING: findInvoices(rnn - " + findDto.getRnn() + " bin -" + findDto.getBin() + ") returns null");
        }
        return result;
    }

    /**
     * Update pyramid report status.
     *
     * @param reportId   Report id
     * @param targetStatus Target status
     * @return updated records count
     */
    public int updateReportStatus(final Long reportId, final PyramidReportStatus targetStatus) {
        LOG.debug("Performing updateReportStatus(reportId=" + reportId + ") call.");
        // The count from the facade is returned unchanged. This method does not interpret it.
        int result = getPyramidReportFacade().updateReportStatus(reportId, targetStatus);
        LOG.debug("updateReportStatus(reportId=" + reportId + ") call succeeded. Updated " + result + " records");
        return result;
    }

    /**
     * Deletes pyramid report.
     *
     * @param reportId report id
     * @return deleted records count
     */
    public int deleteReport(final Long reportId) {
        LOG.debug("Performing deleteReport(reportId=" + reportId + ") call.");
        int result = getPyramidReportFacade().deleteReport(reportId);
        LOG.debug("deleteReport(reportId=" + reportId + ") call succeeded. Deleted " + result + " records");
        return result;
    }

    /**
     * Perform operations for "mark pyramid record as processed" command.
     *
     * @param recordId record id
     * @return updated records count
     */
    public int markSupplierPyramidRecordAsProcessed(final Long recordId) {
        LOG.debug("Performing markSupplierPyramidRecordAsProcessed(reportRecordId=" + recordId + ") call.");
        int result = getPyramidReportFacade().markSupplierPyramidRecordAsProcessed(recordId);
        LOG.debug("markSupplierPyramidRecordAsProcessed(id=" + recordId + ") call succeeded. Updated " + result + " records");
        return result;
    }

    /**
     * Creates a pyramid report journal record.
     *
     * @param createData creating data
     * @return created report.
     */
    public PyramidReport createPyramidReportJournalRecord(final CreatePyramidReportDto createData) {
        LOG.debug("Performing createPyramidReportJournalRecord call.");
        final PyramidReport result = getPyramidReportFacade().createPyramidReportJournalRecord(createData);
        LOG.debug("createPyramidReportJournalRecord call succeeded.");
        return result;
    }

    /**
     * PyramidReasonException from the facade propagates unchanged, and nothing is logged on
     * failure.
     */
    @Override
    public PyramidReport createPyramidReportJournalRecord(CreateReasonedPyramidReportDto createData) throws PyramidReasonException {
        LOG.debug("Performing createPyramidReportJournalRecord with reason call.");
        PyramidReport result = getPyramidReportFacade().createPyramidReportJournalRecord(createData);
        LOG.debug("createPyramidReportJournalRecord with reason call succeeded.");
        return result;
    }

    /**
     * This batch overload logs the same messages as the single reasoned overload, so the log alone
     * does not tell them apart.
     */
    @Override
    public List<PyramidReport> createPyramidReportJournalRecord(final CreateBatchPyramidReportDto createData)
            throws PyramidReasonException {

        LOG.debug("Performing createPyramidReportJournalRecord with reason call.");
        List<PyramidReport> result = getPyramidReportFacade().createPyramidReportJournalRecord(createData);
        LOG.debug("createPyramidReportJournalRecord with reason call succeeded.");
        return result;
    }

    /**
     * Gets current status of requested pyramid report
     *
     * @param reportId record id
     * @return status object
     */
    public PyramidReportDto getReportStatus(final Long reportId) {
        LOG.debug("Performing getReportStatus call.");
        PyramidReportDto result = getPyramidReportFacade().getReportStatus(reportId);
        LOG.debug("getReportStatus call succeeded.");
        return result;
    }

    /**
     * Not declared in PyramidReportDelegate, so it is reachable only through a
     * PyramidReportDelegateImpl reference.
     */
    public List<ProcessingFno300Dto> findDocumentForAttachmentProcessing(Date startDate, Date endDate) {
        LOG.debug("Performing findDocumentForAttachmentProcessing call.");
        List<ProcessingFno300Dto> dto = getPyramidReportFacade().findDocumentForAttachmentProcessing(startDate, endDate);
        LOG.debug("findDocumentForAttachmentProcessing call succeeded.");
        return dto;
    }

    /**
     * Also absent from the interface. It forwards to the facade's processForm300Invoices and
     * returns nothing, so callers learn of failure only through exceptions.
     */
    public void processPyramidInvoices(List<Long> ids) {
        LOG.debug("Performing processPyramidInvoices call.");
        getPyramidReportFacade().processForm300Invoices(ids);
        LOG.debug("processPyramidInvoices call succeeded.");
    }

    /**
     * A plain pass-through with no logging, unlike the methods above.
     */
    @Override
    public PackedObjectsDto getPackedExtendedInvoices(ExtendedInvoiceSearchParametersDto dto) {
        return getPyramidReportFacade().getPackedExtendedInvoices(dto);
    }

    @Override
    public boolean isExistSubRecords(Long mainReportId) {
        return getPyramidReportFacade().isExistSubRecords(mainReportId);
    }

}
