/*
 * Writes every page of a paged journal table model into one new sheet rather than a template: a
 * title row, a bordered row of column names, and then the rows of each page in order. The model
 * must be a PyramidReportJournalTableModel, because its pages are shown one by one to read their
 * rows, and the page that was current before the export is shown again at the end. The currentRow
 * field is shared by createHeader and export, so the header is written first and the data follows
 * straight after it.
 */
package com.epam.sono.desktop.ui.ni.vat.export.excel;

import com.epam.sono.business.util.FileUtil;
import com.epam.sono.desktop.ui.ni.vat.report.journal.PyramidReportJournalPageConst;
import com.epam.sono.desktop.ui.ni.vat.report.journal.PyramidReportJournalTableModel;

import java.io.IOException;
import java.io.OutputStream;

import javax.swing.table.TableModel;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class PyramidJournalExporter extends ExcelExporter {

	private static final Logger LOG = Logger
			.getLogger(PyramidJournalExporter.class);

	/** текущая строка, с которой можно писать */
	private int currentRow = 0;

	/** ссылка на модель */
	private TableModel model;

	@Override
	public void export(TableModel model, OutputStream os) {
		// Kept in a field because createHeader reads the column count and names from it.
		this.model = model;
		try {
			HSSFWorkbook workbook = new HSSFWorkbook();
			HSSFSheet sheet = workbook.createSheet();

			// The header takes rows 0 and 1, so data starts at row 2.
			createHeader(sheet, workbook);

			// запомнить текущий номер страницы:
			int currentPageNumber = ((PyramidReportJournalTableModel) model)
					.getCurrentPageNumber();

			// запись всех страниц:
			for (int k = 1; k <= ((PyramidReportJournalTableModel) model)
					.getPageCounts(); k++) {
				((PyramidReportJournalTableModel) model).showPage(k);
				((PyramidReportJournalTableModel) model).showCurrentPage();

				for (int i = 0; i < model.getRowCount(); i++) {
					// currentRow keeps growing across pages, so each page is appended rather than
					// overwritten; two pages of 50 rows fill rows 2 through 101.
					HSSFRow row = sheet.createRow(currentRow++);

					for (int j = 0; j < model.getColumnCount(); j++) {
						HSSFCell cell = row.createCell((short) j);
						Object value = model.getValueAt(i, j);

						// A null value leaves an empty cell. Any other value is stored as text
						// through toString, so numbers and dates become strings.
						if (value != null) {
							cell.setCellValue(new HSSFRichTextString(value
									.toString()));
						}
					}
				}
			}
			// установить на странице номер сохраненной:
			((PyramidReportJournalTableModel) model)
					.showPage(currentPageNumber);

			// подогнать ширину колонок по содержимому:
			for (short i = 0; i < model.getColumnCount(); i++) {
				// Sizing runs after all pages are written, so widths fit values from every page.
				sheet.autoSizeColumn(i);
			}

			workbook.write(os);
		} catch (IOException ex) {
			// The failure is only logged and not rethrown, and the stream is still closed in
			// finally.
			LOG.error("Cant save journal", ex);
		} finally {
			FileUtil.safeClose(os, "velocity/templates/notification/pyramid");
		}

	}

	/**
	 * создает заголовок таблицы: надпись - пирамида-отчет и названия колонок
	 * 
	 * @param sheet
	 * @param workbook
	 *            - чтобы создавать стиль
	 */
	private void createHeader(HSSFSheet sheet, HSSFWorkbook workbook) {
		HSSFRow row = sheet.createRow(currentRow++);
		HSSFCell cell = row.createCell((short) 0);
		cell.setCellValue(new HSSFRichTextString(
				PyramidReportJournalPageConst.TITLE_PYRAMID_REPORT_JOURNAL));

		row = sheet.createRow(currentRow++);

		// стиль для ячеек в header:
		HSSFCellStyle cellStyle = workbook.createCellStyle();
		cellStyle.setBorderBottom(HSSFCellStyle.BORDER_THICK);
		cellStyle.setBorderLeft(HSSFCellStyle.BORDER_THICK);
		cellStyle.setBorderRight(HSSFCellStyle.BORDER_THICK);
		cellStyle.setBorderTop(HSSFCellStyle.BORDER_THICK);

		// The height is in twentieths of a point, so 400 gives a 20-point row.
		row.setHeight((short) 400);

		// задаем заголовок таблицы
		for (short i = 0; i < model.getColumnCount(); i++) {
			cell = row.createCell((i));
			cell.setCellStyle(cellStyle);
			// The non-greedy pattern strips each markup tag, so "<html><b>Name</b></html>" becomes
			// "Name", and String.valueOf turns a null name into "null".
			cell.setCellValue(new HSSFRichTextString(String.valueOf(
					model.getColumnName(i)).replaceAll("\\<.*?>", "")));
		}

	}
}
