/*
 * Writes exports to files. exportExcel and exportStatisticExcel lay out a Swing TableModel as an
 * HSSF (.xls) workbook and write it to the given path. Each workbook has a heading, parameter
 * lines, a bordered header row, one row per model row, and a footer stamped with the current time
 * and the signed-in account's full name. exportXML fetches stored XML bytes through the delegate
 * according to the source type and saves them. saveAllInTarBz saves a given byte array behind a
 * two-byte prefix. Label texts come from the static message constants.
 */
package com.epam.sono.desktop2.modules.logger;

import com.epam.sono.app.delegate.LoggerDelegate;
import com.epam.sono.app.delegate.LoggerDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.table.TableModel;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPrintSetup;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class LoggerExporter {

	private static final Logger LOG = Logger.getLogger(LoggerExporter.class);

	/**
	 * One delegate per exporter instance; only exportXML uses it.
	 */
	private final LoggerDelegate loggerDelegate = new LoggerDelegateImpl();

	/**
	 * Sheet column j holds model column j-1, and sheet column 0 is a 1-based row counter.
	 * IOExceptions from creating or writing the file propagate to the caller.
	 */
	public void exportExcel(TableModel model, String xlsFile, String sheetName, List<String> searchParam) throws IOException {

		HSSFWorkbook workbook = new HSSFWorkbook();

		HSSFSheet sheet = workbook.createSheet(sheetName);

		// Widths are in 1/256 of a character: 1024 gives about 4 characters for the counter
		// column, and 3072 gives about 12 for each data column.
		sheet.setColumnWidth((short) 0, (short) (1024));

		for (int i = 1; i < model.getColumnCount() + 1; i++) {

			sheet.setColumnWidth((short) i, (short) (3072));
		}

		// Header style: thin borders, bold 7-point Arial, centred and wrapped. The data style
		// below is the same but not bold and right-aligned.
		HSSFCellStyle styleFontbBoldAndBorder = workbook.createCellStyle();
		HSSFFont fontBBold = workbook.createFont();
		styleFontbBoldAndBorder.setBorderTop(HSSFCellStyle.BORDER_THIN);
		styleFontbBoldAndBorder.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		styleFontbBoldAndBorder.setBorderLeft(HSSFCellStyle.BORDER_THIN);
		styleFontbBoldAndBorder.setBorderRight(HSSFCellStyle.BORDER_THIN);
		fontBBold.setFontHeightInPoints((short) 7);
		fontBBold.setFontName("Arial");
		fontBBold.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		styleFontbBoldAndBorder.setFont(fontBBold);
		styleFontbBoldAndBorder.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		styleFontbBoldAndBorder.setVerticalAlignment(HSSFCellStyle.VERTICAL_BOTTOM);
		styleFontbBoldAndBorder.setWrapText(true);

		HSSFCellStyle styleFontbAndBorder = workbook.createCellStyle();
		HSSFFont font = workbook.createFont();
		styleFontbAndBorder.setBorderTop(HSSFCellStyle.BORDER_THIN);
		styleFontbAndBorder.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		styleFontbAndBorder.setBorderLeft(HSSFCellStyle.BORDER_THIN);
		styleFontbAndBorder.setBorderRight(HSSFCellStyle.BORDER_THIN);
		font.setFontHeightInPoints((short) 7);
		font.setFontName("Arial");
		styleFontbAndBorder.setFont(font);
		styleFontbAndBorder.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
		styleFontbAndBorder.setWrapText(true);

		HSSFCellStyle styleFontCenter = workbook.createCellStyle();
		HSSFFont fontBold = workbook.createFont();
		fontBold.setFontName("Arial");
		fontBold.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		styleFontCenter.setFont(fontBold);
		styleFontCenter.setAlignment(HSSFCellStyle.ALIGN_CENTER);

		HSSFCellStyle styleFontLeft = workbook.createCellStyle();
		HSSFFont fontBoldLeft = workbook.createFont();
		fontBoldLeft.setFontName("Arial");
		fontBoldLeft.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		styleFontLeft.setFont(fontBold);
		styleFontLeft.setAlignment(HSSFCellStyle.ALIGN_LEFT);

		// Fixed layout: the heading goes in row 0 and the sheet name in row 2, leaving rows 1 and
		// 3 blank.
		HSSFRow row0 = sheet.createRow(0);
		HSSFCell cell0 = row0.createCell((short) 0);
		cell0.setCellValue(HEAD_STATISTIC);

		HSSFRow row2 = sheet.createRow(2);
		HSSFCell cell2 = row2.createCell((short) 0);
		cell2.setCellValue(sheetName);
		cell2.setCellStyle(styleFontLeft);

		// nextRow tracks the next free row. With parameters, the label takes row 4 and each entry
		// takes one row from row 5; for example, two entries use rows 5 and 6 and leave nextRow at
		// 7. With null parameters nextRow stays 4.
		int nextRow = 4;
		if (searchParam != null) {
			HSSFRow row4 = sheet.createRow(4);
			HSSFCell cell4 = row4.createCell((short) 0);

			cell4.setCellValue(PARAM_STATISTIC);
			cell4.setCellStyle(styleFontLeft);
			nextRow = 5;
			for (String param : searchParam) {
				HSSFRow row = sheet.createRow(nextRow);
				HSSFCell cell = row.createCell((short) 0);
				cell.setCellValue(param);
				nextRow++;
			}
		}
		// Leaves one blank row before the header. The header lands at row 8 in the two-entry
		// example and at row 5 with null parameters.
		nextRow++;

		// Runs exactly once, writing the single header row.
		for (int i = 0; i < 1; i++) {
			HSSFRow row = sheet.createRow(nextRow);
			HSSFCell cellCount = row.createCell((short) 0);
			cellCount.setCellValue("№");
			cellCount.setCellStyle(styleFontbBoldAndBorder);

			String name = "";
			for (int j = 1; j < model.getColumnCount() + 1; j++) {

				HSSFCell cell = row.createCell((short) j);
				String columnName = model.getColumnName(j - 1);
				// Headers starting with the longer prefixes are kept whole, while other headers
				// starting with the bare prefixes are replaced by fixed labels. The order of the
				// checks matters: testing the shorter prefix first would also catch the longer
				// ones.
				if (columnName.startsWith("РНН по") || columnName.startsWith("ИИН/БИН по")) {
					name = columnName;
				} else if (columnName.startsWith("РНН")) {
					name = "РНН НП";
				} else if (columnName.startsWith("ИИН/")) {
					name = "ИИН/БИН НП";

				} else {
					name = columnName;
				}
				cell.setCellValue(name);
				cell.setCellStyle(styleFontbBoldAndBorder);
			}
			nextRow++;
		}

		int count = 1;
		for (int i = 0; i < model.getRowCount(); i++) {
			HSSFRow row = sheet.createRow(nextRow);
			HSSFCell cellCount = row.createCell((short) 0);
			// count starts at 1, so the first data row is numbered 1 and the last is numbered
			// getRowCount().
			cellCount.setCellValue(count++);
			cellCount.setCellStyle(styleFontbAndBorder);

			for (int j = 1; j < model.getColumnCount() + 1; j++) {
				HSSFCell cell = row.createCell((short) j);
				Object value = model.getValueAt(i, j - 1);
				// A null value becomes a single space so the bordered cell still gets a value; any
				// other value is written via toString().
				cell.setCellValue(value != null ? value.toString() : " ");
				cell.setCellStyle(styleFontbAndBorder);
			}
			nextRow++;
		}

		String dateTime = new SimpleDateFormat("dd.MM.yyyy HH:mm").format(new Date());
		String user = SecurityContext.getInstance().getCurrentAccount().getFullname();
		// Leaves one blank row between the table and the date line.
		nextRow++;

		HSSFRow rowEndDate = sheet.createRow(nextRow);
		HSSFCell cellEndDate = rowEndDate.createCell((short) 0);
		cellEndDate.setCellValue(DATE_PRINT_STATISTIC + " " + dateTime);
		cellEndDate.setCellStyle(styleFontLeft);

		nextRow++;
		HSSFRow rowEndAccount = sheet.createRow(nextRow);
		HSSFCell cellEndAccount = rowEndAccount.createCell((short) 0);
		cellEndAccount.setCellValue(ACCOUNT_PRINT_STATISTIC + " " + user);
		cellEndAccount.setCellStyle(styleFontLeft);

		// Page setup only affects printing: A4, landscape.
		sheet.getPrintSetup().setPaperSize(HSSFPrintSetup.A4_PAPERSIZE);
		sheet.getPrintSetup().setLandscape(true);
		FileOutputStream fileOut = new FileOutputStream(xlsFile);
		workbook.write(fileOut);
		fileOut.close();
		LOG.info("Export finished");
	}

	/**
	 * Picks the delegate lookup by source and writes the returned bytes to file. A name ending in
	 * .xml (any case) gets the bytes as they are, and any other name gets the ASCII bytes BZ
	 * first. IOExceptions are printed and not rethrown, so the caller sees a normal return.
	 */
	public void exportXML(String file, List<String> id, SourceType source) {
		byte[] xmlMap = null;
		if (SourceType.doc.equals(source)) {
			xmlMap = loggerDelegate.findDocXML(id);

		} else if (SourceType.fok.equals(source)) {
			xmlMap = loggerDelegate.findFokXML(id);

		} else if (SourceType.oldDoc.equals(source)) {
			xmlMap = loggerDelegate.findOldDocXml(id);

		} else if (SourceType.tsDoc.equals(source)) {
			xmlMap = loggerDelegate.findTSDocXml(id);
		}

		try {
			if (file.toLowerCase().endsWith(".xml")) {

				FileOutputStream dest = new FileOutputStream(file);
				dest.write(xmlMap);
				dest.close();

			} else {

				FileOutputStream dest = new FileOutputStream(file);
				dest.write("BZ".getBytes("UTF-8"));
				dest.write(xmlMap);
				dest.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Печать экселя статистики
	 */
	public void exportStatisticExcel(final TableModel model, String xlsFile, String sheetName, String reportHeadName, boolean withErrors, Date startParamDate, Date endParamtDate,
			String exception) {
		// Parameter dates are shown as dd.MM.yyyy, or as empty text when the date is null.
		String startDateParam;
		String endDateParam = "";

		startDateParam = "";
		if (startParamDate != null) {
			startDateParam = new SimpleDateFormat("dd.MM.yyyy").format(startParamDate);
		}
		if (endParamtDate != null) {
			endDateParam = new SimpleDateFormat("dd.MM.yyyy").format(endParamtDate);
		}

		try {
			HSSFWorkbook workbook = new HSSFWorkbook();
			HSSFSheet sheet = workbook.createSheet(sheetName);
			// Widths in 1/256-character units. Without errors there are five columns of about 6,
			// 35, 16, 16 and 7 characters; with errors there are four columns of about 4, 60, 12
			// and 7.
			if (!withErrors) {
				sheet.setColumnWidth((short) 0, (short) (1536));
				sheet.setColumnWidth((short) 1, (short) 8960);
				sheet.setColumnWidth((short) 2, (short) (4096));
				sheet.setColumnWidth((short) 3, (short) (4096));
				sheet.setColumnWidth((short) 4, (short) (1792));
			} else {
				sheet.setColumnWidth((short) 0, (short) (1024));
				sheet.setColumnWidth((short) 1, (short) 15360);
				sheet.setColumnWidth((short) 2, (short) (3072));
				sheet.setColumnWidth((short) 3, (short) (1792));
			}

			// Three styles serve the table: bold, bordered, centred and wrapped for the header;
			// bold and bordered; and borders only, which the data cells use.
			HSSFCellStyle styleFontbBoldAndBorder = workbook.createCellStyle();
			HSSFFont fontBBold = workbook.createFont();
			styleFontbBoldAndBorder.setBorderTop(HSSFCellStyle.BORDER_THIN);
			styleFontbBoldAndBorder.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			styleFontbBoldAndBorder.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			styleFontbBoldAndBorder.setBorderRight(HSSFCellStyle.BORDER_THIN);
			fontBBold.setFontName("Arial");
			fontBBold.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			styleFontbBoldAndBorder.setFont(fontBBold);
			styleFontbBoldAndBorder.setAlignment(HSSFCellStyle.ALIGN_CENTER);
			styleFontbBoldAndBorder.setVerticalAlignment(HSSFCellStyle.VERTICAL_BOTTOM);
			styleFontbBoldAndBorder.setWrapText(true);

			HSSFCellStyle styleFontbAndBorder = workbook.createCellStyle();
			HSSFFont font = workbook.createFont();
			styleFontbAndBorder.setBorderTop(HSSFCellStyle.BORDER_THIN);
			styleFontbAndBorder.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			styleFontbAndBorder.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			styleFontbAndBorder.setBorderRight(HSSFCellStyle.BORDER_THIN);
			font.setFontName("Arial");
			font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			styleFontbAndBorder.setFont(font);

			HSSFCellStyle styleOnlyBorder = workbook.createCellStyle();
			styleOnlyBorder.setBorderTop(HSSFCellStyle.BORDER_THIN);
			styleOnlyBorder.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			styleOnlyBorder.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			styleOnlyBorder.setBorderRight(HSSFCellStyle.BORDER_THIN);

			HSSFCellStyle styleFontCenter = workbook.createCellStyle();
			HSSFFont fontBold = workbook.createFont();
			fontBold.setFontName("Arial");
			fontBold.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			styleFontCenter.setFont(fontBold);
			styleFontCenter.setAlignment(HSSFCellStyle.ALIGN_CENTER);

			HSSFCellStyle styleFontLeft = workbook.createCellStyle();
			HSSFFont fontBoldLeft = workbook.createFont();
			fontBoldLeft.setFontName("Arial");
			fontBoldLeft.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			styleFontLeft.setFont(fontBold);
			styleFontLeft.setAlignment(HSSFCellStyle.ALIGN_LEFT);

			// Rows 0 to 6 are fixed: the heading in row 0, the report name in row 2, the parameter
			// label in row 4, and the start and end dates in rows 5 and 6.
			HSSFRow row0 = sheet.createRow(0);
			HSSFCell cell0 = row0.createCell((short) 0);
			cell0.setCellValue(HEAD_STATISTIC);

			HSSFRow row2 = sheet.createRow(2);
			HSSFCell cell2 = row2.createCell((short) 0);
			cell2.setCellValue(reportHeadName);
			cell2.setCellStyle(styleFontLeft);

			HSSFRow row4 = sheet.createRow(4);
			HSSFCell cell4 = row4.createCell((short) 0);
			cell4.setCellValue(PARAM_STATISTIC);
			cell4.setCellStyle(styleFontLeft);

			HSSFRow row5 = sheet.createRow(5);
			HSSFCell cell5 = row5.createCell((short) 0);
			cell5.setCellValue(START_DATE_STATISTIC + " " + startDateParam);
			HSSFRow row6 = sheet.createRow(6);
			HSSFCell cell6 = row6.createCell((short) 0);
			cell6.setCellValue(END_DATE_STATISTIC + " " + endDateParam);

			// count holds the last used row. When withErrors is set, the exception line takes row
			// 7 and moves count to 8; empty or absent exception text is shown as a single space.
			int count = 7;
			if (withErrors) {
				HSSFRow row = sheet.createRow(7);
				HSSFCell cell = row.createCell((short) 0);
				cell.setCellValue(EXCEPTION_STATISTIC + " " + (StringUtil.isEmptyString(exception) ? " " : exception));
				count++;
			}

			// Runs exactly once. count is incremented before use, so the header goes to row 8
			// without errors or row 9 with them.
			for (int i = 0; i < 1; i++) {
				count++;
				HSSFRow row = sheet.createRow(count);

				// Row height is in twips (1/20 point): 1000 gives 50 points, leaving room for the
				// wrapped header text.
				row.setHeight((short) 1000);
				for (int j = 0; j < model.getColumnCount(); j++) {
					HSSFCell cell = row.createCell((short) j);
					cell.setCellValue(model.getColumnName(j));
					cell.setCellStyle(styleFontbBoldAndBorder);
				}
			}

			// Each model row goes directly below the previous one. Here sheet column j matches
			// model column j, with no counter column.
			for (int i = 0; i < model.getRowCount(); i++) {
				count++;
				HSSFRow row = sheet.createRow(count);

				for (int j = 0; j < model.getColumnCount(); j++) {
					HSSFCell cell = row.createCell((short) j);
					Object value = model.getValueAt(i, j);
					// A null value leaves the cell with neither a value nor borders.
					if (value != null) {
						cell.setCellValue(new HSSFRichTextString(value.toString()));
						cell.setCellStyle(styleOnlyBorder);
					}
				}
			}

			String dateTime = new SimpleDateFormat("dd.MM.yyyy HH:mm").format(new Date());
			String user = SecurityContext.getInstance().getCurrentAccount().getFullname();
			// The two increments leave one blank row between the table and the date line.
			count++;
			count++;
			HSSFRow rowEndDate = sheet.createRow(count);
			HSSFCell cellEndDate = rowEndDate.createCell((short) 0);
			cellEndDate.setCellValue(DATE_PRINT_STATISTIC + " " + dateTime);
			cellEndDate.setCellStyle(styleFontLeft);
			count++;
			HSSFRow rowEndAccount = sheet.createRow(count);
			HSSFCell cellEndAccount = rowEndAccount.createCell((short) 0);
			cellEndAccount.setCellValue(ACCOUNT_PRINT_STATISTIC + " " + user);
			cellEndAccount.setCellStyle(styleFontLeft);

			FileOutputStream fileOut = new FileOutputStream(xlsFile);
			workbook.write(fileOut);
			fileOut.close();
			LOG.info("Export finished");
		} catch (IOException e) {
			LOG.error("Changes are not saved");
		}
	}

	/**
	 * Writes the ASCII bytes BZ followed by the given bytes to archFiles, replacing any existing
	 * file. IOExceptions go to the caller.
	 */
	public void saveAllInTarBz(byte[] file, String archFiles) throws IOException {
		FileOutputStream dest = new FileOutputStream(archFiles);
		dest.write("BZ".getBytes("UTF-8"));
		dest.write(file);
		dest.close();
		LOG.info("Export finished");
	}

	/**
	 * These message texts are read from the bundle once, when the class is initialized, and are
	 * shared by every export and every instance.
	 */
	public static final String HEAD_STATISTIC = GuiBundleHolder.getMessage(DesktopKeyHolder.REPORT_STATISTIC_HEAD);

	public static final String PARAM_STATISTIC = GuiBundleHolder.getMessage(DesktopKeyHolder.REPORT_STATISTIC_PARAM);

	public static final String START_DATE_STATISTIC = GuiBundleHolder.getMessage(DesktopKeyHolder.REPORT_STATISTIC_START_DATE);

	public static final String END_DATE_STATISTIC = GuiBundleHolder.getMessage(DesktopKeyHolder.REPORT_STATISTIC_END_DATE);

	public static final String EXCEPTION_STATISTIC = GuiBundleHolder.getMessage(DesktopKeyHolder.REPORT_STATISTIC_EXCEPTION);

	public static final String DATE_PRINT_STATISTIC = GuiBundleHolder.getMessage(DesktopKeyHolder.REPORT_STATISTIC_DATE_PRINT);

	public static final String ACCOUNT_PRINT_STATISTIC = GuiBundleHolder.getMessage(DesktopKeyHolder.REPORT_STATISTIC_ACCOUNT_PRINT);

	/**
	 * Selects which delegate lookup exportXML uses.
	 */
	public enum SourceType {
		doc, fok, oldDoc, tsDoc
	}
}
