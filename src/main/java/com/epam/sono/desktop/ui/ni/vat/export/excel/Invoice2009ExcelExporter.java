package com.epam.sono.desktop.ui.ni.vat.export.excel;

import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import javax.swing.table.TableModel;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * класс Invoice2009ExcelExporter наследуется от CustomerPyramidReportExcelExporter, и имеет свойства period и rnn, которые
 * используются для вывода "header". Выполняет экспорт табличной части Заказчика и табличной части Поставщика в
 * один excel-документ
 */
public class Invoice2009ExcelExporter extends CustomerPyramidReportExcelExporter {
    /**
     * шаблоны присутствуют для заказчика, для поставщика и на 2-х языках
     */
    private final String xlsFileRu = "excel/Invoices2009Report_RU.xls";
    private final String xlsFileKz = "excel/Invoices2009Report_KZ.xls";
    private final String xlsFileCustomerRu = "excel/Invoices2009ReportCustomer_RU.xls";
    private final String xlsFileCustomerKz = "excel/Invoices2009ReportCustomer_KZ.xls";
    /**
     * Sheet names are read from the GUI bundle when the instance is built. They must match the
     * sheet names in the chosen template, because getSheet returns null for an unknown name and
     * FillSheet then throws NullPointerException.
     */
    private final String sheetNameCustomer = GuiBundleHolder.getMessage(DesktopKeyHolder.INVOICE2009EXCELEXPORTER_sheetNameCustomer);
    private final String sheetNameSupplier = GuiBundleHolder.getMessage(DesktopKeyHolder.INVOICE2009EXCELEXPORTER_sheetNameSupplier);

    private String rnn;
    private String notMyRnn;
    private DateInterval period;
    private Boolean isCustomer;
    private static final Logger LOG = Logger.getLogger(Invoice2009ExcelExporter.class);

    /**
     * Конструктор
     *
     * @param rnn        - РНН налогоплательщика
     * @param notMyRnn   - РНН контрагента
     * @param period     - период отчета
     * @param isCustomer - признак того, экспортируем документ Заказчика или Поставщика
     */
    public Invoice2009ExcelExporter(String rnn, String notMyRnn, DateInterval period, Boolean isCustomer) {
        this.rnn = rnn;
        this.notMyRnn = notMyRnn;
        this.period = period;
        this.isCustomer = isCustomer;
    }

    /**
     * логика экспорта табличной части Заказчика и табличной части Поставщика в excel в один документ(2 sheet)
     */
    public void export(TableModel model1, TableModel model2, OutputStream os) {
        // model1 is paired with rnn and model2 with notMyRnn. When isCustomer is true, the own
        // table goes to the supplier sheet and the counterparty table to the customer sheet;
        // otherwise it is the other way round.
        try {
            HSSFWorkbook workbook = openWorkbook(getXlsTemplate());
            FillSheet(workbook, model1, isCustomer ? sheetNameSupplier : sheetNameCustomer, rnn);
            FillSheet(workbook, model2, isCustomer ? sheetNameCustomer : sheetNameSupplier, notMyRnn);
            workbook.write(os);
            os.flush();
            LOG.info("Export finished");
        } catch (IOException ex) {
            // Only IOException is logged and swallowed; other exceptions propagate. The stream is
            // closed in either case.
            LOG.error("Changes are not saved");
        } finally {
            FileUtil.safeClose(os, "CustPyrExcelOS");
        }
    }

    /**
     * метод заполняеет 1 sheet
     *
     * @param workbook  Excel-файл
     * @param model     TableModel
     * @param sheetName имя заполняемого sheet
     * @param rnn       - интересует РНН для header, однако для заказчика это его "notMyRnn"
     */
    private void FillSheet(HSSFWorkbook workbook, TableModel model, String sheetName, String rnn) {

        HSSFSheet sheet = workbook.getSheet(sheetName); //получаем sheet по имени
        int lastRowNum = sheet.getLastRowNum();

        // The template's last row is the style pattern. It is read before any row is created
        // because data rows start at that same index.
        HSSFRow patternRow = sheet.getRow(lastRowNum);

        for (int i = 0; i < model.getRowCount(); i++) {
            HSSFRow row = sheet.createRow(i + lastRowNum);
            for (int j = 0; j < model.getColumnCount(); j++) {
                HSSFCell cell = row.createCell((short) j);
                // The pattern row needs a cell for every model column, otherwise this throws
                // NullPointerException.
                cell.setCellStyle(patternRow.getCell(j).getCellStyle());
                Object value = model.getValueAt(i, j);
                setCellValue(cell, value, row, patternRow);
            }
        }
        fillHeader(sheet, model, rnn);
    }

    /**
     * Метод заполняет "header"
     *
     * @param sheet
     * @param model TableModel
     * @param rnn   - интересует РНН для header, однако для заказчика это его "notMyRnn"
     */
    protected void fillHeader(HSSFSheet sheet, TableModel model, String rnn) {
        // Header rows 0 to 3 in column 4 hold the RNN, period, taxpayer name and VAT certificate.
        // The name and certificate cells stay untouched when their lookups find nothing.
        fillHeaderCellValue(sheet, rnn, 0, (short) 4);

        fillHeaderCellValue(sheet, CommonBundleHolder.getMessage(AppKeyHolder.INVOICE_2009EXCEL_EXPORTER_FROM) + " " + DateFormat.simpleFormat(period.getStartDate()) + " " + CommonBundleHolder.getMessage(AppKeyHolder.INVOICE_2009EXCEL_EXPORTER_TILL) + " " + DateFormat.simpleFormat(period.getEndDate()), 1, (short) 4);
        TaxPayer taxPayer = PyramidReportHelper.findTaxPayerByRnn(rnn);
        if (taxPayer != null && taxPayer.getMainName() != null) {
            fillHeaderCellValue(sheet, taxPayer.getMainName().getFullName(), 2, (short) 4);
        }
        VatRegistration vatRegistration = TaxPayerHelper.getVatRegistration(rnn);
        if (vatRegistration != null) {
        VatCertificate certificate = vatRegistration.getCertificate();
        if (certificate != null) {
            fillHeaderCellValue(sheet, PyramidReportHelper.collateCertificateSeriesAndNumber(certificate.getSeries(), certificate.getNumber()), 3, (short) 4);
        }
    }
    }

    /**
     * получить файл для загрузки данных в начале выбрать исходя из типа таблицы опредиться нужен ли этот шаблон при
     * заказчике или при поставщике
     */
    @Override
    protected String getXlsTemplate() {
        // isCustomer is unboxed, so it must not be null. Non-customer exports use the general
        // template names.
        if (LocaleUtil.defaultLocaleIsKazakh()) {
            if (isCustomer) {
                return xlsFileCustomerKz;
            } else {
                return xlsFileKz;
            }
        } else {
            if (isCustomer) {
                return xlsFileCustomerRu;
            } else {
                return xlsFileRu;
            }
        }
    }

    /**
     * записывает дату в формате дд.ММ.гггг, остальные значения как есть.
     */
    @Override
    protected void setCellValue(HSSFCell cell, Object value, HSSFRow row, HSSFRow patternRow) {
        // Dates are written as text such as 05.03.2009, not as Excel date values.
        if (value instanceof Date) {
            Date date = (Date) value;
            setCellValue(cell, DateUtil.formatDate(date,DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
        } else {
            super.setCellValue(cell, value);
        }
    }

}
