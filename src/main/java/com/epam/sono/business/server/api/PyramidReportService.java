package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.registration.vat.VatConfirmation;
import com.epam.sono.business.entity.registration.vat.VatRepayment;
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

import javax.transaction.UserTransaction;

/**
 * Цепочки перехвата сделок (пирамид).
 *
 */
public interface PyramidReportService extends Service {

    /**
     * Поиск отчетов по параметрам
     * @param param параметры поиска
     * @return результат поиска в виде списка DTO
     */
    List<PyramidReportDto> findReportsByParameters(PyramidReportSearchParamDto param);

    /**
     * Поиск отчетов по идентификаторам
     * @param ids идентификаторы отчетов
     * @return список DTO отчетов
     */
    List<PyramidReportDto> findPyramidReports(List<Long> ids);

    /**
     * Поиск отчетов по идентификаторам с указанием языка для сообщения об ошибке при формировании поля 'state'
     * (состояние значения <code>PyramidReportDto</code>)
     *
     * @param ids идентификаторы отчетов
     * @param language язык сообщения
     * @return список DTO отчетов
     */
    List<PyramidReportDto> findPyramidReports(List<Long> ids, SettingLangTypeEnum language);

    /**
     * Поиск вложения для отчета.
     * @param reportId идентификатор отчета для поиска вложения
     * @return вложение для отчета
     */
    PyramidReasonAttachment findAttachment(Long reportId);

    /**
     * Получение количества записей цепочек перехвата сделок
     * @param param параметры поиска
     * @return количество записей цепочек перехвата сделок
     */
    int getTotalRowsCount(PyramidReportSearchParamDto param);

    /**
     * Поиск сформированного отчета по цепочке перехвата
     * @param reportId id отчета по сделкам поставщика
     * @return сформированный отчет по цепочке перехвата
     */
    SupplierPyramidReport findSupplierReport(Long reportId);

    /**
     * Поиск сформированного отчета по цепочке перехвата
     *
     * @param reportId id отчета по сделкам поставщика или покупателя
     * @return сформированный отчет по цепочке перехвата
     */
    PyramidReport findOneReport(Long reportId);

    /**
     * Поиск сформированного отчета по цепочке перехвата
     * @param reportId id отчета по сделкам покупателя
     * @return сформированный отчет по цепочке перехвата
     */
    CustomerPyramidReport findCustomerReport(Long reportId);

    /**
     * Поиск счетов-фактуры налогоплательщика
     * @param payerRnn РНН налогоплательщика
     * @return список найденных счетов-фактур
     */
    List<Invoice> findInvoices(String payerRnn);

    /**
     * Поиск счетов-фактуры по номерам
     *
     * @param innNumber ИНН
     * @param kppNumber KPP
     * @param docNumber номер документа
     * @param attachmentType тип приложения 1/2
     * @param period период поиска
     * @return список счет-фактур найденных по заданным условиям
     */
    InvoiceTwoDto findInvoices2009(String innNumber, String kppNumber, String docNumber, Attachment2009Type attachmentType, DateInterval period);

    /**
     *
     * Поиск счетов-фактуры по номерам
     *
     * @param dto Parameters for searching of Pyramid invoices. See description for fields/parameters details.
     * @return список счет-фактур найденных по заданным условиям
     */
    InvoiceTwoDto findInvoices2009(PyramidInvoiceFindDto dto);

    /**
     * Установка статуса для отчета.
     * @param reportId идентификатор отчета
     * @param status новый статус отчета
     * @return количество затронутых записей.
     */
    int updateReportStatus(Long reportId, PyramidReportStatus status);

    /**
     * Удаление отчета.
     * @param reportId идентификатор отчета для удаления
     * @return количество затронутых записей
     */
    int deleteReport(Long reportId);

    /**
     * Создание цепочек перехвата для одной регистрации на определенный период
     * @param registration регистрация
     * @param dateFrom начало периода формирования цепочек перехвата
     * @param dateTo конец периода формирования цепочек перехвата
     */
    void createPyramidReport(VatRepayment registration, Date dateFrom, Date dateTo);

    /**
     * Создание цепочек перехвата для подтверждения на определенный период
     * @param confirmation подтверждение
     * @param dateFrom начало периода формирования цепочек перехвата
     * @param dateTo конец периода формирования цепочек перехвата
     */
    void createPyramidReportForConfirmation(VatConfirmation confirmation, Date dateFrom, Date dateTo);

    /**
     * Создание записи в журнале цепочек перехвата.
     * @param reportDto объект для создания отчета
     * @return созданный отчет
     */
    PyramidReport createPyramidReportJournalRecord(CreatePyramidReportDto reportDto);

    /**
     * Создание записей в журнале цепочек перехвата.
     * @param reportsDto список объектов для создания отчета
     * @return список добавленных отчетов
     */
    List<PyramidReport> createPyramidReportJournalRecord(CreateBatchPyramidReportDto reportsDto) throws PyramidReasonException;

    /**
     * Создание записи в журнале цепочек перехвата.
     *
     * @param reportDto объект для создания отчета (с указанием причины формирования)
     * @return созданный отчет
     */
    PyramidReport createPyramidReportJournalRecord(CreateReasonedPyramidReportDto reportDto) throws PyramidReasonException;

    /**
     * Создание цепочки перехвата
     *
     * @param reportDto объект для создания отчета
     * @param userTransaction  userTransaction
     */
    void createOnePyramidReport(CreatePyramidReportDto reportDto, UserTransaction userTransaction);

    /**
     * Поиск искомого отчета по идентификатору записи отчета.
     * @param id идентификатор искомого отчета
     * @return найденный отчет в виде DTO
     */
    PyramidReportDto getReportStatus(Long id);

    /**
     * @return  нужно ли остановить формирование отчёта
     */
    boolean checkPyramidReportStopping(Long id);

    /**
     * Boolean query keyed by a Long id, like checkPyramidReportStopping above. Keep the two
     * consistent about which id they expect: both take a boxed Long, so a null id compiles and
     * reaches the implementation.
     */
    boolean isPyramidAlreadyStarted(Long id);

    /**
     * Удаляет старые сохраненные отчеты
     */
    void deleteOldSaveReports();

    /**
     * Отмечает запись отчета по поставщику как обработанную.
     */
    int markSupplierPyramidRecordAsProcessed(Long id);

    /**
     * Возвращает подзаписи для корневой записи.
     */
    List<SupplierPyramid2009ReportRecord> getSubRecords(Long rootId);

    /**
     * The int result is all the caller gets back from this run. Unlike deleteOldSaveReports, which
     * returns nothing, callers can log or check the value. What the number counts is decided by
     * the implementation.
     */
    int processOldReports();

    /**
     * Overloads the no-argument processAttachment300(). A call written with a literal null
     * resolves to this overload, because the other one takes no arguments.
     */
    void processAttachment300(Long id);

    /**
     * Takes a DocumentLight and returns nothing, so the caller has no result to inspect after
     * sending. Documents of this kind come back from findDocumentForAttachmentProcessing as
     * ProcessingFno300Dto, not as DocumentLight.
     */
    void sendDocumentForAttachmentProcessing(DocumentLight documentLight);

    /**
     * Архивирует отчет по запросу пользователя
     * @param id идентификатор корневого отчета
     * @param comment текст причины для архивирования отчета
     */
    void archivePyramidReport(Long id, String comment);

    /**
     * Takes no arguments and returns nothing. Which reports or registrations it touches is decided
     * entirely inside the implementation, so callers cannot narrow its scope.
     */
    void updatePyramidVatRegInfo();

    /**
     * Both bounds are java.util.Date values and carry a time of day as well as a date. Whether
     * each bound is inclusive is set by the implementation. Callers should pass the time parts
     * they mean rather than assume midnight.
     */
    List<ProcessingFno300Dto> findDocumentForAttachmentProcessing(Date startDate, Date endDate);

    /**
     * Works on invoice ids rather than loaded invoices. Returns nothing, so any failure for a
     * single id only reaches the caller as an exception.
     */
    void processForm300Invoices(List<Long> invoiceIds);

    /**
     * Process new Prm reports generation logic for 300 type FNO.
     */
    void processAttachment300();

    /**
     * Returns one PackedObjectsDto rather than a List, unlike the other invoice searches here.
     * Callers must unpack it before treating the result as individual invoices.
     */
    PackedObjectsDto getPackedExtendedInvoices(ExtendedInvoiceSearchParametersDto parameters);

    /**
     * Проверяет наличие подзаписей у записи.
     * @param id record ID
     * @return boolean isExistSubRecords
     */
    boolean isExistSubRecords(Long id);
}
