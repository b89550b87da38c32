/*
 * Declares the service contract for pyramid report records, which callers obtain under the
 * SERVICE_NAME key. It covers lookups of reports, attachments, supplier and customer reports and
 * invoices by id, INN or search DTOs. It also covers status updates, deletion and processed
 * marking, which return an int, and creation of journal records from a plain, reasoned or batch
 * DTO. Only the reasoned and batch forms of creation declare PyramidReasonException.
 */
package com.epam.sono.facade.api;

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

import java.util.Date;
import java.util.List;

public interface PyramidReportFacade {
    /**
     * The value matches the interface's simple name. Fields of an interface are implicitly public,
     * static and final, so the modifiers here add nothing.
     */
    public static final String SERVICE_NAME = "PyramidReportFacade";

    List<PyramidReportDto> findPyramidReports(List<Long> reportIds);

    /**
     * This overload adds a SettingLangTypeEnum. The one-argument form above takes the same ids
     * without one.
     */
    List<PyramidReportDto> findPyramidReports(List<Long> reportIds, SettingLangTypeEnum langType);

    List<PyramidReportDto> findReportsByParameters(PyramidReportSearchParamDto paramDto);

    /**
     * Takes the same PyramidReportSearchParamDto as findReportsByParameters, so one parameter
     * object can drive both a page of results and its total.
     */
    int getTotalRowsCount(PyramidReportSearchParamDto paramDto);

    PyramidReasonAttachment findAttachment(Long attachmentId);

    SupplierPyramidReport findSupplierReport(Long reportId);

    PyramidReport findOneReport(Long reportId);

    CustomerPyramidReport findCustomerReport(Long reportId);

    List<Invoice> findInvoices(String inn);

    /**
     * Five separate criteria, including a DateInterval, that the overload below bundles into one
     * PyramidInvoiceFindDto. Both return InvoiceTwoDto.
     */
    InvoiceTwoDto findInvoices2009(String inn, String innFlp, String docType, Attachment2009Type invoice2009Type, DateInterval dateInterval);

    InvoiceTwoDto findInvoices2009(PyramidInvoiceFindDto dto);

    /**
     * Returns an int rather than the updated report, so a caller that needs the report must fetch
     * it again with findOneReport.
     */
    int updateReportStatus(Long reportId, PyramidReportStatus status);

    int deleteReport(Long reportId);

    int markSupplierPyramidRecordAsProcessed(Long id);

    PyramidReport createPyramidReportJournalRecord(CreatePyramidReportDto createDto);

    /**
     * Declares the checked PyramidReasonException, so callers must catch or rethrow it. The
     * CreatePyramidReportDto overload above does not declare it.
     */
    PyramidReport createPyramidReportJournalRecord(CreateReasonedPyramidReportDto createDto) throws PyramidReasonException;

    /**
     * The batch form returns a List of records instead of one, and declares the same checked
     * exception.
     */
    List<PyramidReport> createPyramidReportJournalRecord(CreateBatchPyramidReportDto createDto) throws PyramidReasonException;

    /**
     * Returns the whole PyramidReportDto, not just a PyramidReportStatus value.
     */
    PyramidReportDto getReportStatus(Long reportId);

    List<SupplierPyramid2009ReportRecord> getSubRecords(Long recordId);

    PackedObjectsDto getPackedExtendedInvoices(ExtendedInvoiceSearchParametersDto dto);

    /**
     * Both bounds are Date, so swapping them still compiles. Keep start before end.
     */
    List<ProcessingFno300Dto> findDocumentForAttachmentProcessing(Date startUploadDate, Date endUploadDate);

    void processForm300Invoices(List<Long> fnoDataIds);

    /**
     * A boolean check for the same Long id that getSubRecords takes, for callers that need no
     * records.
     */
    boolean isExistSubRecords(Long id);

}
