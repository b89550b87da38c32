/*
 * Writes a customer pyramid report table model into a streaming Excel 2007 workbook, spreading
 * data rows over sheets of at most one million rows each. export opens the file, works out the
 * sheet count, and for each sheet calls createHeader and then fillSheet. It then appends an
 * optional red footer message to the first sheet, writes the workbook and disposes it.
 * createHeader rebuilds defaultStyle, which fillSheet uses for every data cell, so the two must
 * run in that order for each sheet. Progress goes to a dialog through a row counter shared by all
 * sheets, measured against a total given to the constructor or setter.
 */
package com.epam.sono.desktop.ui.ni.vat.export.excel2007;

import com.epam.sono.app.model.registration.vat.report.Customer2009HeaderWrapper;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.VatTaxPayerStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.helpers.ViolationsConverter;
import com.epam.sono.desktop.ui.ni.vat.report.customer.CustomerPyramid2009ReportTableModel;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.ExportProgressDialog;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.TableModel;

import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * Экспортер отчета "Пирамида Контрагента" в Excel
 * 
 */
public class CustomerPyramidReportExcel2007Exporter extends Excel2007Exporter {

	/**
	 * Название листа.
	 */

	private static final String SHEET_NAME = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTEXCELEXPORTER_SHEETNAME);

	/**
	 * Title of column 0 in the table header row.
	 */
	private static final String NUMBER = "№";
	private static final String ARIAL_FONT = "Arial";
	private static final Logger LOG = Logger.getLogger(CustomerPyramidReportExcel2007Exporter.class);
	/**
	 * Header block takes rows 0–10, with row 10 holding the column titles, so data starts at row
	 * index 11; the freeze pane uses the same value to keep rows 0–10 in view.
	 */
	private static final int START_ROW = 11;
	/**
	 * Data rows per sheet; with the 11 header rows this stays below the xlsx limit of 1,048,576
	 * rows.
	 */
	private static final int MAX_ROWS_ON_SHEET = 1000000;

	/**
	 * Created fresh on each export call and disposed in its finally block.
	 */
	private SXSSFWorkbook workbook; // книга
	/**
	 * Replaced by createHeader for each sheet and read by fillSheet, so it is null until the first
	 * header is built.
	 */
	private CellStyle defaultStyle; // стиль по умолчанию
	/**
	 * Set by export; createHeader casts it to CustomerPyramid2009ReportTableModel, so any other
	 * TableModel throws ClassCastException there.
	 */
	private TableModel model;
	/**
	 * Written below the first sheet's rows only when not empty.
	 */
	private String mesErrorForFooter;
	private String rnn;
	private String iinBin;
	private Date startDate;
	private Date endDate;

	// конвертер для Нарушения
	private ViolationsConverter converter;

	/**
	 * Data rows written so far across all sheets; nothing resets it between export calls.
	 */
	private int countSaveRow = 0;
	/**
	 * Value of countSaveRow at the last dialog update, used to throttle updates.
	 */
	private int oldSaveRow = 0;

	/**
	 * Dereferenced by updateProgress once more than ten rows are written, so it must be set before
	 * exporting any larger table.
	 */
	private ExportProgressDialog progressDialog;

	/**
	 * Expected total row count, used as the percent denominator; it is unboxed in updateProgress,
	 * so null throws NullPointerException on the first row.
	 */
	private Long progressedRnn;

	/**
	 * Конструктор.
	 * 
	 * @param rnn
	 *            РНН
	 * @param iinBin
	 *            БИН/ИИН
	 * @param startDate
	 *            начало периода
	 * @param endDate
	 *            конец периода
	 */
	public CustomerPyramidReportExcel2007Exporter(String rnn, String iinBin, Date startDate, Date endDate, String mesErrorForFooter,
			ExportProgressDialog progressDialog, Long progressedRnn) {
		this.rnn = rnn;
		this.iinBin = iinBin;
		this.startDate = startDate;
		this.endDate = endDate;
		this.mesErrorForFooter = mesErrorForFooter;
		this.progressDialog = progressDialog;
		this.progressedRnn = progressedRnn;
		// One converter is reused for every Violations cell.
		converter = new ViolationsConverter();
	}

	/**
	 * Создание Excel-файла.
	 * 
	 * @param tm
	 *            таблица
	 * @param file
	 *            файл
	 */
	public void export(TableModel tm, File file) throws IOException {
		// Declared outside try so the finally block can reach it.
		OutputStream os = null;
		try {
			os = new FileOutputStream(file);
			workbook = new SXSSFWorkbook();
			model = tm; // модель таблицы
			// Sheet count is the row count divided by MAX_ROWS_ON_SHEET, rounded up: 2,500,000
			// rows leaves 1,500,000, then 500,000 (2 sheets), then -500,000 (3 sheets); exactly
			// 1,000,000 gives 1 sheet, and 0 rows still gives one header-only sheet.
			int rowSize = model.getRowCount();
			int pageNum = 1;
			if (rowSize > MAX_ROWS_ON_SHEET) {
				rowSize = rowSize - MAX_ROWS_ON_SHEET;
				while (rowSize > 0) {
					pageNum = pageNum + 1;
					rowSize = rowSize - MAX_ROWS_ON_SHEET;
				}

			}
			// Sheets are named with a suffix " 1", " 2", and so on, and each gets its own header
			// and its slice of the model.
			for (int i = 1; i <= pageNum; i++) {
				Sheet sheet = workbook.createSheet(SHEET_NAME + " " + i); // создаем
																			// страницу
				createHeader(sheet);
				fillSheet(sheet, i);
			}
			// Runs after all sheets are filled, so the message lands below the first sheet's data.
			fillMesErrorForFooter();
			workbook.write(os);
			os.flush();
			LOG.info("Export finished");
		} catch (IOException e) {
			// Logged and rethrown so the caller sees the failure; other exceptions skip this log,
			// but the finally block still runs.
			LOG.error("Changes are not saved");
			throw e;
		} finally {
			// SXSSF buffers rows in temporary files on disk; dispose deletes them, even when
			// writing failed.
			FileUtil.safeClose(os, "CustomerPyramidExcelOS");
			if (workbook != null) {
				workbook.dispose();
			}
		}
	}

	/**
	 * Заполнение таблицы.
	 * 
	 * @param sheet
	 *            страница Excel-файла
	 */
	private void fillSheet(Sheet sheet, int pageNum) {
		Row row;
		int rowPos = 0;
		// Page p covers model rows (p-1)*1,000,000 up to p*1,000,000, capped at getRowCount;
		// rowPos restarts at 0, so every sheet's data begins at START_ROW.
		for (int i = (pageNum - 1) * MAX_ROWS_ON_SHEET; i < Math.min(pageNum * MAX_ROWS_ON_SHEET, model.getRowCount()); i++) {
			row = sheet.createRow(START_ROW + rowPos++); // создание строки
			for (int j = 0; j < model.getColumnCount(); j++) {
				Object value = model.getValueAt(i, j);
				// A Violations value fills three cells, j to j+2 (registration, extract,
				// turnover), matching header columns 10–12, with items joined by newline
				// DELIMITER. A VatTaxPayerStatus goes two columns right of its model column to
				// make room for them.
				if (value instanceof Violations) {
					// обрабатываем колонки, в которых нарушения
					// конвертим через converter
					Violations viols = (Violations) model.getValueAt(i, j);
					// нарушения по регистрации
					setCellValue(row, j, defaultStyle, converter.toPlainTextTypeR(viols, DELIMITER));
					// нарушения по выписке
					setCellValue(row, j + 1, defaultStyle, converter.toPlainTextTypeD(viols, DELIMITER));
					// нарушения по обороту
					setCellValue(row, j + 2, defaultStyle, converter.toPlainTextTypeV(viols, DELIMITER));
				} else if (value instanceof VatTaxPayerStatus) {
					// обрабатываем колонку статуса НДС
					setCellValue(row, j + 2, defaultStyle, value);
				} else {
					// Other values go to their own column; a null value still creates a styled
					// empty cell.
					setCellValue(row, j, defaultStyle, value);
				}
			}
			// Counted once per model row, not per cell.
			updateProgress();
		}
	}

	private void createHeader(Sheet sheet) {
		// Invoice counts in rows 2–4 come from the model's header wrapper.
		Customer2009HeaderWrapper customer2009HeaderWrapper = ((CustomerPyramid2009ReportTableModel) model).getHeader();

		// Period dates appear as day.month.year, e.g. 05.03.2009.
		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy"); // format
																		// даты
		sheet.createFreezePane(0, START_ROW); // закрепляем шапку таблицы

		// A new style for each sheet becomes the style fillSheet applies to that sheet's data
		// rows.
		defaultStyle = workbook.createCellStyle(); // создаем стиль данной ячейки

		Font defaultFont = workbook.createFont(); // создаем шрифт по умолчанию
		defaultFont.setFontName(ARIAL_FONT);
		defaultFont.setFontHeightInPoints((short) 10);
		// Centered and wrapped, so newline-joined violation lists show one item per line.
		defaultStyle.setAlignment(CellStyle.ALIGN_CENTER);
		defaultStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
		defaultStyle.setWrapText(true);
		defaultStyle.setFont(defaultFont);

		CellStyle headerInfoStyle = workbook.createCellStyle(); // создаем стиль
																// значений шапки
		Font headerInfoFont = workbook.createFont(); // создаем шрифт данной
														// ячейки
		headerInfoFont.setFontHeightInPoints((short) 10);
		headerInfoFont.setFontName(ARIAL_FONT);
		// Left-aligned style for the values in column 4 of the header block.
		headerInfoStyle.setAlignment(CellStyle.ALIGN_LEFT);
		headerInfoStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
		headerInfoStyle.setFont(headerInfoFont);

		CellStyle headerStyle = workbook.createCellStyle(); // создаем стиль
															// данной ячейки
		Font headerFont = workbook.createFont(); // создаем шрифт данной
													// ячейки
		headerFont.setFontHeightInPoints((short) 10);
		headerFont.setFontName(ARIAL_FONT);
		// Bold labels that wrap inside the merged B–D cells.
		headerFont.setBoldweight(Font.BOLDWEIGHT_BOLD); // утолщаем
		headerStyle.setWrapText(true);
		headerStyle.setFont(headerFont);

		CellStyle titleStyle = workbook.createCellStyle(); // создаем стиль
															// данной ячейки
		Font titleFont = workbook.createFont(); // создаем шрифт данной
												// ячейки
		titleFont.setFontHeightInPoints((short) 12);
		titleFont.setFontName(ARIAL_FONT);
		titleFont.setBoldweight(Font.BOLDWEIGHT_BOLD); // утолщаем
		titleStyle.setFont(titleFont);

		CellStyle headerTableStyle = workbook.createCellStyle(); // создаем
																	// стиль
																	// данной
																	// ячейки
		Font headerTableFont = workbook.createFont(); // создаем шрифт данной
														// ячейки
		headerTableFont.setFontHeightInPoints((short) 11);
		headerTableFont.setFontName(ARIAL_FONT);
		headerTableFont.setBoldweight(Font.BOLDWEIGHT_BOLD); // утолщаем
		headerTableStyle.setAlignment(CellStyle.ALIGN_CENTER);
		headerTableStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
		// Medium borders on all four sides frame the column-title cells.
		headerTableStyle.setBorderBottom(CellStyle.BORDER_MEDIUM); // нижняя граница
		headerTableStyle.setBorderLeft(CellStyle.BORDER_MEDIUM); // левая граница
		headerTableStyle.setBorderRight(CellStyle.BORDER_MEDIUM); // правая граница
		headerTableStyle.setBorderTop(CellStyle.BORDER_MEDIUM); // верхняя граница
		headerTableStyle.setWrapText(true);
		headerTableStyle.setFont(headerTableFont);

		// ширина колонок в таблице
		sheet.setColumnWidth(0, 5000);
		// Units are 1/256 of a character width, so 10000 is about 39 characters; columns 10–12 are
		// the three violation columns.
		sheet.setColumnWidth(1, 10000);
		sheet.setColumnWidth(2, 10000);
		sheet.setColumnWidth(3, 5000);
		sheet.setColumnWidth(4, 5000);
		sheet.setColumnWidth(5, 5000);
		sheet.setColumnWidth(6, 8000);
		sheet.setColumnWidth(7, 5000);
		sheet.setColumnWidth(8, 8000);
		sheet.setColumnWidth(9, 7000);
		sheet.setColumnWidth(10, 10000);
		sheet.setColumnWidth(11, 10000);
		sheet.setColumnWidth(12, 10000);
		sheet.setColumnWidth(13, 8000);

		// присоединяем ячейки
		sheet.addMergedRegion(new CellRangeAddress(2, 2, 1, 3)); // Объединение
																	// ячеек
		sheet.addMergedRegion(new CellRangeAddress(3, 3, 1, 3)); // Объединение
																	// ячеек
		sheet.addMergedRegion(new CellRangeAddress(4, 4, 1, 3)); // Объединение
																	// ячеек
		sheet.addMergedRegion(new CellRangeAddress(6, 6, 1, 3)); // Объединение
																	// ячеек
		sheet.addMergedRegion(new CellRangeAddress(7, 7, 1, 3)); // Объединение
																	// ячеек
		sheet.addMergedRegion(new CellRangeAddress(8, 8, 1, 3)); // Объединение
																	// ячеек
		sheet.addMergedRegion(new CellRangeAddress(9, 9, 10, 12)); // Объединение
																	// ячеек

		Row row = sheet.createRow(0); // добавляем строку
		// Report title goes in the top-left cell.
		setCellValue(row, 0, titleStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTEXCELEXPORTER_SHEETNAME));

		// Rows 2–4 put a label in the merged columns 1–3 and its value in column 4; row 5 stays
		// blank as a spacer.
		row = sheet.createRow(2); // добавляем следующую строку
		setCellValue(row, 1, headerStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTEXCELEXPORTER_COUNT_INVOICE));
		setCellValue(row, 4, headerInfoStyle, customer2009HeaderWrapper.getInvoices());

		row = sheet.createRow(3); // добавляем следующую строку
		// Heights are in twentieths of a point: 600 is 30 pt and 900 is 45 pt, leaving room for
		// longer wrapped labels.
		row.setHeight((short) 600);
		setCellValue(row, 1, headerStyle,
				GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTEXCELEXPORTER_COUNT_INVOICE_WITHOUT_RNN));
		setCellValue(row, 4, headerInfoStyle, customer2009HeaderWrapper.getInvoicesWithoutRnn());

		row = sheet.createRow(4); // добавляем следующую строку
		row.setHeight((short) 900);
		setCellValue(row, 1, headerStyle,
				GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTEXCELEXPORTER_COUNT_INVOICE_WITHOUT_REG));
		setCellValue(row, 4, headerInfoStyle, customer2009HeaderWrapper.getInvoicesNotVat());

		// Rows 6–8 show the customer identifiers and period passed to the constructor.
		row = sheet.createRow(6); // добавляем следующую строку
		setCellValue(row, 1, headerStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTEXCELEXPORTER_RNN_CUSTOMER));
		setCellValue(row, 4, headerInfoStyle, rnn);

		row = sheet.createRow(7); // добавляем следующую строку
		setCellValue(row, 1, headerStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTEXCELEXPORTER_IIN_BIN_CUSTOMER));
		setCellValue(row, 4, headerInfoStyle, iinBin);

		row = sheet.createRow(8); // добавляем следующую строку
		setCellValue(row, 1, headerStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTEXCELEXPORTER_PERIOD));
		// Built as from-label, space, start date, till-label, space, end date; no space is added
		// before the till-label.
		setCellValue(row, 4,
				headerInfoStyle,
				GuiBundleHolder.getMessage(AppKeyHolder.INVOICE_2009EXCEL_EXPORTER_FROM) + " " + format.format(startDate)
						+ GuiBundleHolder.getMessage(AppKeyHolder.INVOICE_2009EXCEL_EXPORTER_TILL) + " " + format.format(endDate));

		// Row 9 holds the group title over merged columns 10–12; cells 11 and 12 are created empty
		// so the bordered style covers the whole merged area.
		row = sheet.createRow(9); // добавляем следующую строку
		setCellValue(row, 10, headerTableStyle,
				GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTEXCELEXPORTER_CONTROL_DISORDER));
		setCellValue(row, 11, headerTableStyle, null);
		setCellValue(row, 12, headerTableStyle, null);

		// Column titles; status in column 13 matches the two-column shift fillSheet gives
		// VatTaxPayerStatus values.
		row = sheet.createRow(10); // добавляем шапку таблицы
		setCellValue(row, 0, headerTableStyle, NUMBER);
		setCellValue(row, 1, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTEXCELEXPORTER_RNN));
		setCellValue(row, 2, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTEXCELEXPORTER_IIN_BIN));
		setCellValue(row, 3, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTEXCELEXPORTER_CODE_NK));
		setCellValue(row, 4, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTEXCELEXPORTER_TURNOVER_300_07));
		setCellValue(row, 5, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTEXCELEXPORTER_VAT_300_07));
		setCellValue(row, 6, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTEXCELEXPORTER_TURNOVER_300_08));
		setCellValue(row, 7, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTEXCELEXPORTER_VAT_300_08));
		setCellValue(row, 8, headerTableStyle,
				GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTEXCELEXPORTER_TURNOVER_DIFFERENCE));
		setCellValue(row, 9, headerTableStyle,
				GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTEXCELEXPORTER_VAT_DIFFERENCE));
		setCellValue(row, 10, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTEXCELEXPORTER_BY_REG));
		setCellValue(row, 11, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTEXCELEXPORTER_BY_EXTRACT));
		setCellValue(row, 12, headerTableStyle,
				GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTEXCELEXPORTER_BY_TURNOVER));
		setCellValue(row, 13, headerTableStyle, GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTEXCELEXPORTER_STATUS));

	}

	/**
	 * Вывод сообщения об ошибке после таблицы на первой странице.
	 */
	private void fillMesErrorForFooter() {
		// With an empty message the workbook gets no footer row.
		if (!StringUtil.isEmptyString(mesErrorForFooter)) {
			Sheet sheet = workbook.getSheetAt(0); // получаем страницу

			Font font = workbook.createFont();
			font.setFontHeightInPoints((short) 12); // высота шрифта
			font.setBoldweight(Font.BOLDWEIGHT_BOLD); // утолщаем
			font.setColor(Font.COLOR_RED);

			CellStyle style = workbook.createCellStyle();
			style.setFont(font);

			// Placed on the row right after the sheet's current last row.
			Row row = sheet.createRow(sheet.getLastRowNum() + 1);
			setCellValue(row, 0, style, mesErrorForFooter);
		}
	}

	/**
	 * Replaces the dialog given to the constructor; set it before export.
	 */
	public void setProgressDialog(ExportProgressDialog progressDialog) {
		this.progressDialog = progressDialog;
	}

	/**
	 * Replaces the progress total; set it before export so percentages use the right denominator.
	 */
	public void setProgressedRnn(Long progressedRnn) {
		this.progressedRnn = progressedRnn;
	}

	private void updateProgress() {
		countSaveRow++;
		// Integer percent truncates: 55 of 200 rows gives 27.5, shown as 27.
		Double percent = (double) countSaveRow / (double) progressedRnn * 100;
		int per = percent.intValue();
		// Updates only after more than ten new rows, i.e. at rows 11, 22, 33 and so on, so up to
		// ten final rows may never reach the dialog.
		if (countSaveRow - oldSaveRow > 10) {
			progressDialog.update(per, "(" + countSaveRow + "/" + progressedRnn + ")");
			oldSaveRow = countSaveRow;
		}
	}
}
