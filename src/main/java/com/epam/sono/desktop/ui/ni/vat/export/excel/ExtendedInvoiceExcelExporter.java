package com.epam.sono.desktop.ui.ni.vat.export.excel;

import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.helper.search.PackedListUnzipper;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.business.entity.registration.vat.repayment.report.ExtendedInvoice2009;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.VatTaxPayerStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.helpers.ViolationsConverter;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.ExportProgressDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;

import javax.swing.table.TableModel;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;

/**
 * Exports extended invoice records from a PackedListUnzipper into an xls template, splitting them
 * across sheets of at most maxRowsOnSheet data rows each.
 */
public class ExtendedInvoiceExcelExporter extends ExcelExporter {
	private static final Logger LOG = Logger.getLogger(ExtendedInvoiceExcelExporter.class);

	/** шаблоны присутствуют для заказчика, поставщика для 2-х языков */
	private final String xlsFileSupplierRu = "excel/SupplierExtendedReport_RU.xls";
	private final String xlsFileSupplierKz = "excel/SupplierExtendedReport_KZ.xls";
	private final String xlsFileCustomerRu = "excel/CustomerExtendedReport_RU.xls";
	private final String xlsFileCustomerKz = "excel/CustomerExtendedReport_KZ.xls";

	private File file;
	private String rnn;
	private DateInterval period;
	/** показывает это заказчик или поставщик */
	private Boolean isCustomer;
	/**
	 * Максимальное количество строк в рабочем листе. Такой размер листа, чтобы можно было сохранить в формате xls, а не в
	 * xlsx
	 */
	private int maxRowsOnSheet = 65_000;

	/** строка с шаблоном, из неё копируются стили для создаваемых ячеек */
	private HSSFRow patternRow;
	private HSSFWorkbook workbook;
	/** это строка - текст ошибки, который выводится внизу файла */
	private String mesErrorForFooter;
	private OutputStream os;
	private ViolationsConverter converter;
	private static final short FOOTER_ERROR_FONT_SIZE = 12; // размер шрифта ошибки
	private static final String defaultSheetName = "Sheet";
	private ExportProgressDialog progressDialog;
	private int countSaveRow = 0;
	private int oldSaveRow = 0;
	/**
	 * Template row 7 holds the cell styles for data columns 0 to 19. If row 7 is the template's
	 * last row, a full sheet ends at row 7 + 65,000 − 1 = 65,006, below the xls limit of 65,536
	 * rows.
	 */
	private static final int PATTERN_ROW_NUMBER = 7;

	private int totalSize;

	/**
	 * Для создания экспортёра надо знать РНН, период и признак типа таблицы (заказчик или поставщик).
	 * 
	 * @param rnn РНН искомого объекта
	 * @param period период, за который нужно найти информацию
	 * @param customer показывает это заказчик или поставщик
	 * @param file файл
	 * @param mesErrorForFooter текст ошибки для нижней строки файла
	 */
	public ExtendedInvoiceExcelExporter(String rnn, DateInterval period, Boolean customer, File file, String mesErrorForFooter) {
		this.rnn = rnn;
		this.period = period;
		this.isCustomer = customer;
		this.file = file;
		this.mesErrorForFooter = mesErrorForFooter;
		converter = new ViolationsConverter();
	}

	/**
	 * экспортирует экстендарный отчет в excel
	 * 
	 * @param unzipper
	 * @param os
	 * @throws Exception
	 */
	public void export(PackedListUnzipper unzipper, OutputStream os) throws Exception {
		// The order matters. The header is filled on sheet 0 before extra sheets are cloned from
		// it, so every clone carries the header. Clones are made before any record is written, so
		// they carry no data. setProgressDialog must be called before export.
		try {
			workbook = openWorkbook(getXlsTemplate());
			HSSFSheet sheet = workbook.getSheetAt(0);
			this.os = os;
			/* создаем header, который на всех sheet-ах на первой страничке */
			fillHeader(sheet);
			/* этой строкой будут присноровлятся созданные строки */
			patternRow = sheet.getRow(PATTERN_ROW_NUMBER);
			/* общее количество строк */
			totalSize = (int) unzipper.getTotalElementCount();
			/* количество страниц */
			int pageNum = 1;
			// The sheet count is ceil(total / 65,000), and never less than 1. For 130,001 records,
			// 65,001 remain after the first sheet, then 1, so sheets 2 and 3 are cloned. Zero
			// records leave one sheet with no data rows.
			int rowSize = totalSize;
			if (rowSize > maxRowsOnSheet) {// если реально строк больше, чем может лист
				rowSize = rowSize - maxRowsOnSheet;
				// посмотрим, сколько надо создать листов
				while (rowSize > 0) {
					pageNum += 1;
					createSheet(workbook, pageNum);
					rowSize = rowSize - maxRowsOnSheet;
				}

			}

			// заполним все листы

			for (int i = 1; i <= pageNum; i++) {
				// The unzipper only reads forward, so sheets are filled in order 1 to pageNum.
				// Each call consumes exactly that sheet's share of records.
				fillSheet(workbook, unzipper, i);
			}

			/* если произошла ошибка, то заполняем последнюю строчку листа */
			fillMesErrorForFooter(workbook, sheet);
			// The final 100 percent is reported here because updateProgress only reports every 11
			// rows. With zero records this shows (0/0), and updateProgress never runs, so no
			// division by zero occurs.
			progressDialog.update(100, "(" + countSaveRow + "/" + totalSize + ")");
			workbook.write(os);
			os.flush();
			LOG.info("Export finished");
		} catch (Exception ex) {
			throw ex;
		} finally {
			// The caller's stream is closed here on both success and failure.
			FileUtil.safeClose(os, "CustPyrExcelOS");
		}
	}

	/**
	 * заполнить header, который на всех sheet-ах на первой страничке
	 * 
	 * @param sheet
	 */
	protected void fillHeader(HSSFSheet sheet) {
		// Fills header rows 0 to 4 in column 2. A failed BIN or name lookup is logged, and the
		// cell gets null instead of aborting the export.
		RegistryDelegate delegate = new RegistryDelegateImpl();
		String bin = null;
		try {
			bin = delegate.findTaxPayerIinBinByRnn(rnn);
		} catch (FnoCheckException e) {
			LOG.warn("cant find tax payer bin ", e);
		}
		fillHeaderCellValue(sheet, bin, 0, (short) 2);

		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
		fillHeaderCellValue(sheet, " " + CommonBundleHolder.getMessage(AppKeyHolder.INVOICE_2009EXCEL_EXPORTER_FROM) + " "
				+ format.format(period.getStartDate()) + " " + CommonBundleHolder.getMessage(AppKeyHolder.INVOICE_2009EXCEL_EXPORTER_TILL)
				+ " " + format.format(period.getEndDate()), 1, (short) 2);
		String name = null;
		try {
			name = delegate.findTaxPayerNameByRnn(rnn);
		} catch (NoObjectException e) {
			LOG.warn("cant find tax payer name ", e);
		}
		fillHeaderCellValue(sheet, name, 2, (short) 2);
		fillHeaderCellValue(sheet, rnn, 3, (short) 2);
		// The certificate text is "series number" only when both the registration and its
		// certificate exist; otherwise it is null.
		VatRegistration registration = TaxPayerHelper
				.getVatRegistration(rnn);
		String vatCert = null;
		if (registration != null) {
			VatCertificate certificate = registration.getCertificate();
			if (certificate != null) {
				vatCert = certificate.getSeries() + " " + certificate.getNumber();
			}
		}
		fillHeaderCellValue(sheet, vatCert, 4, (short) 2);
	}

	protected void fillMesErrorForFooter(HSSFWorkbook workbook, HSSFSheet sheet) {
		// Only a non-empty message is written, and only to the sheet passed in. export passes the
		// first sheet even when records span several sheets.
		if (!StringUtil.isEmptyString(mesErrorForFooter)) {
			HSSFFont font = workbook.createFont();
			font.setFontHeightInPoints(FOOTER_ERROR_FONT_SIZE);
			font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			font.setColor(HSSFColor.RED.index);
			HSSFCellStyle style = workbook.createCellStyle();
			style.setFont(font);
			// The message goes into column 0 of the row after the sheet's last row, in bold red
			// 12-point text.
			HSSFRow lastRow = sheet.createRow(sheet.getLastRowNum() + 1);
			HSSFCell cell = lastRow.createCell((short) 0);
			cell.setCellStyle(style);

			super.setCellValue(cell, mesErrorForFooter);
		}
	}

	/**
	 * получить файл для загрузки данных в начале выбрать исходя из типа таблицы опредиться нужен ли этот шаблон при заказчике
	 * или при поставщике
	 */
	protected String getXlsTemplate() {
		// isCustomer is unboxed here, so a null passed to the constructor throws
		// NullPointerException.
		if (LocaleUtil.defaultLocaleIsKazakh()) {
			if (isCustomer) {
				return xlsFileCustomerKz;
			} else {
				return xlsFileSupplierKz;
			}
		} else {
			if (isCustomer) {
				return xlsFileCustomerRu;
			} else {
				return xlsFileSupplierRu;
			}
		}
	}

	/**
	 * 
	 * заполнить нужный лист (страницу)
	 * 
	 * @param workbook
	 * @param unzipper
	 * @param pageNum
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	private void fillSheet(HSSFWorkbook workbook, PackedListUnzipper unzipper, int pageNum) throws IOException, ClassNotFoundException {

		// Sheet index pageNum − 1 must exist; export guarantees this by cloning all sheets before
		// filling any.
		HSSFSheet sheet = workbook.getSheetAt(pageNum - 1);
		int lastRowNum = sheet.getLastRowNum();

		// Page p takes records from (p − 1) × 65,000 up to min(p × 65,000, total), exclusive. For
		// page 2 of 130,001, that is records 65,000 to 129,999. Rows start at the sheet's last
		// existing row index, so the first record takes that row's place.
		int rowPos = 0;
		// найдем начальную и конечную позиции таблицы которые будем переносить
		for (int i = (pageNum - 1) * maxRowsOnSheet; i < Math.min((pageNum) * maxRowsOnSheet, unzipper.getTotalElementCount()); i++) {
			ExtendedInvoice2009 invoice = (ExtendedInvoice2009) unzipper.getNextElement();
			HSSFRow row = sheet.createRow(lastRowNum + rowPos++);
			fillValue(row, invoice.getRnn(), (short) 0);
			fillValue(row, invoice.getBin(), (short) 1);
			fillValue(row, invoice.getTaxPayerName(), (short) 2);
			fillValue(row, invoice.getKno(), (short) 3);
			fillValue(row, invoice.getDocumentPeriod(), (short) 4);
			fillValue(row, invoice.getDeclarationType(), (short) 5);
			fillValue(row, invoice.getCertificateSeriesAndNumber(), (short) 6);
			fillValue(row, DateUtil.formatDate(invoice.getCertificateDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS), (short) 7);
			fillValue(row, invoice.getInspectorFullName(), (short) 8);
			fillValue(row, invoice.getRegisterNumber(), (short) 9);
			fillValue(row, invoice.getLineNumber(), (short) 10);
			fillValue(row, invoice.getInvoiceNumber(), (short) 11);
			fillValue(row, invoice.getIssueDate(), (short) 12);
			fillValue(row, invoice.getTotalCostWithoutVat(), (short) 13);
			fillValue(row, invoice.getVatSum(), (short) 14);
			fillValue(row, invoice.getVatSumReckoned(), (short) 15);

			// The R, D and V violation lists go to columns 16, 17 and 18, one violation per line.
			Violations violations = new Violations(invoice.getViolationsValue());

			fillValue(row, converter.toPlainTextTypeR(violations, "\n"), (short) 16);
			fillValue(row, converter.toPlainTextTypeD(violations, "\n"), (short) 17);
			fillValue(row, converter.toPlainTextTypeV(violations, "\n"), (short) 18);

			VatTaxPayerStatus payerStatus = new VatTaxPayerStatus(invoice.getPayerStatus());
			fillValue(row, payerStatus.toString(), (short) 19);
			updateProgress();
		}

	}

	@Override
	public void export(TableModel model, OutputStream os) {
	}

	@Override
	protected void setCellValue(HSSFCell cell, Object value) {
		if (value != null) {
			cell.setCellValue(new HSSFRichTextString(value.toString()));
		}
	}

	/**
	 * для алгоритмизации создадим минименный вспомогательный метод, который формально ничем не отличается от Super
	 * 
	 * @param row
	 * @param value
	 * @param num
	 */
	private void fillValue(HSSFRow row, Object value, short num) {
		// patternRow must have a cell in every column from 0 to 19, otherwise this throws
		// NullPointerException. Cell styles belong to the workbook, so the pattern taken from
		// sheet 0 also works on cloned sheets.
		HSSFCell cell = row.createCell(num);
		cell.setCellStyle(patternRow.getCell(num).getCellStyle());
		// This calls the base-class version directly, so the setCellValue override in this class
		// is not used for data cells.
		super.setCellValue(cell, value);
	}

	private void createSheet(HSSFWorkbook workbook, int number) {
		// cloneSheet appends the copy at the end. Because sheets are created in increasing order,
		// the copy sits at index number − 1 and is named Sheet2, Sheet3 and so on.
		workbook.cloneSheet(0);
		workbook.setSheetName(number - 1, defaultSheetName + number);
	}

	public void setProgressDialog(ExportProgressDialog progressDialog) {
		this.progressDialog = progressDialog;
	}

	private void updateProgress() {
		countSaveRow++;
		Double percent = (countSaveRow / (double) totalSize) * 100;
		int per = percent.intValue();
		// Progress is reported once more than 10 rows have passed since the last report, which is
		// every 11 rows. For example, 11 of 130,001 rows gives 0 percent after truncation.
		if (countSaveRow - oldSaveRow > 10) {
			progressDialog.update(per, "(" + countSaveRow + "/" + totalSize + ")");
			oldSaveRow = countSaveRow;
		}
	}
}
