package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.registration.vat.dto.CreateBatchPyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.CreatePyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.CreateReasonedPyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.ExtendedInvoiceSearchParametersDto;
import com.epam.sono.business.entity.registration.vat.dto.InvoiceTwoDto;
import com.epam.sono.business.entity.registration.vat.dto.PyramidInvoiceFindDto;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportSearchParamDto;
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

import java.util.List;

/**
 * The interface delegate is the business facade tier.
 *
 */
public interface PyramidReportDelegate {

    /**
     * Gets total rows count based on specified parameters.
     *
     * @param searchParameters search parameters
     * @return total rows count
     */
    int getTotalRowsCount(final PyramidReportSearchParamDto searchParameters);

    /**
     * Find pyramid reports by parameters.
     *
     * @param searchParamDto parameters
     * @return list of pyramid reports
     */
    List<PyramidReportDto> findReportsByParameters(
            PyramidReportSearchParamDto searchParamDto
    );

    /**
     * Find pyramid reports by list of ids.
     *
     * @param ids reports identifiers
     * @return list of pyramid reports
     */
    List<PyramidReportDto> findPyramidReports(List<Long> ids);

    /**
     * Find pyramid reports by list of ids for specified language.
     *
     * @param ids    reports identifiers
     * @param locale locale
     * @return list of pyramid reports
     */
    List<PyramidReportDto> findPyramidReports(
            List<Long> ids,
            SettingLangTypeEnum locale
    );

    /**
     * Find attachment by id.
     *
     * @param id attachment id
     * @return attachment
     */
    PyramidReasonAttachment findAttachment(Long id);

    /**
     * Find supplier pyramid report by id
     *
     * @param reportId record id
     * @return report
     */
    SupplierPyramidReport findSupplierReport(final Long reportId);

    /**
     * Find customer pyramid report by id
     *
     * @param reportId record id
     * @return report
     */
    CustomerPyramidReport findCustomerReport(final Long reportId);

    /**
     * Find pyramid report by journal record id
     *
     * @param id journal record id
     * @return report
     */
    PyramidReport findOneReport(final Long id);

    /**
     * Find pyramid report sub records by report id
     *
     * @param id journal record id
     * @return sub records
     */
    List<SupplierPyramid2009ReportRecord> getSubRecords(final Long id);

    /**
     * Gets invoices by payer RNN.
     *
     * @param payerRnn  payer RNN
     * @return invoices list
     */
    List<Invoice> findInvoices(String payerRnn);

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
    InvoiceTwoDto findInvoices2009(String initRnn, String rnn, String rnnBranch,
                                   Attachment2009Type myType, DateInterval dateInterval);

    /**
     * Gets invoices by find parameters.
     *
     * @param findDto invoice find parameters
     * @return invoices
     */
    InvoiceTwoDto findInvoices2009(PyramidInvoiceFindDto findDto);

    /**
     * Update pyramid report status.
     *
     * @param reportId report id
     * @param status   target status
     * @return updated records count
     */
    int updateReportStatus(final Long reportId, final PyramidReportStatus status);

    /**
     * Deletes pyramid report.
     *
     * @param reportId report id
     * @return deleted records count
     */
    int deleteReport(final Long reportId);

    /**
     * Perform operations for "mark pyramid record as processed" command.
     *
     * @param id record id
     * @return updated records count
     */
    int markSupplierPyramidRecordAsProcessed(final Long id);

    /**
     * Creates a pyramid report journal record.
     *
     * @param createData creating data
     * @return created report.
     */
    PyramidReport createPyramidReportJournalRecord(CreatePyramidReportDto createData);

    /**
     * Creates a pyramid report journal record.
     *
     * @param createData creating data
     * @return created report.
     */
    PyramidReport createPyramidReportJournalRecord(CreateReasonedPyramidReportDto createData) throws PyramidReasonException;

    /**
     * Creates a batch of pyramid report journal records.
     *
     * @param createData creating data
     * @return created reports.
     */
    List<PyramidReport> createPyramidReportJournalRecord(CreateBatchPyramidReportDto createData) throws PyramidReasonException;

    /**
     * Gets current status of requested pyramid report
     *
     * @param reportId record id
     * @return status object
     */
    PyramidReportDto getReportStatus(final Long reportId);

    /**
     * Method gets extended invoices for report
     *
     * @param dto extended invoices search dto
     * @return packed objects list
     */
    PackedObjectsDto getPackedExtendedInvoices(ExtendedInvoiceSearchParametersDto dto);

    /**
     * Determines if pyramid record has sub records
     *
     * @param mainReportId main record report id
     * @return true if has sub records, false otherwise
     */
    boolean isExistSubRecords(Long mainReportId);
}
