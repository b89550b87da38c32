/*
 * Writes a supplier pyramid, a tree of PyramidRecord objects, into a locale-chosen .xls template,
 * one row per record, with each record's children nested below it under a copy of the template
 * header shifted right by the child's level. export opens the template, takes rows 1 and 2 as the
 * header pattern and row 3 as the data-cell pattern, and snapshots the template's merged regions.
 * It then hands the root's children to process. process sorts each level, writes each record via
 * fillData, and for a record with children calls createHeader and recurses, grouping the rows it
 * added. The shared cursor row holds the index of the last row written, so each writer moves it
 * forward in call order.
 */
package com.epam.sono.desktop.ui.ni.vat.export.excel;

import com.epam.sono.app.model.registration.vat.report.PyramidRecord;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.helpers.SortHelper;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.helpers.ViolationsConverter;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models.SupplierTableModel;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import javax.swing.table.TableModel;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.Region;

public class SupplierPyramidReportExcelExporter extends ExcelExporter {

    private final static int ONE = 1;
    private final static int TWO = 2;

    private final String xlsFileRu = "excel/SupplierPyramidReport_RU.xls";
    private final String xlsFileKz = "excel/SupplierPyramidReport_KZ.xls";
    /**
     * Resolved once per instance from the GUI bundle; export looks up the template sheet by this
     * name, so the template's sheet must carry it.
     */
    private final String sheetName = GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTEXCELEXPORTER_SHEETNAME);
    protected HSSFRow firstHeaderRow;
    protected HSSFRow secondHeaderRow;
    protected HSSFRow patternDataRow;
    protected Region[] mergedRegions;
    /**
     * Index of the last sheet row written; starting at 0 makes the two pre-increments in export
     * land on template rows 1 and 2.
     */
    protected int row = 0;
    /**
     * Base row that createHeader subtracts when relocating merged regions; it stays 0 in this
     * class.
     */
    protected int firstRow = 0;
    private static final Logger LOG = Logger.getLogger(SupplierPyramidReportExcelExporter.class);
    private static final int START_COLUMN_INDEX = 1;
    private int sortColumnIndex;
    private boolean ascending;

    public SupplierPyramidReportExcelExporter(int sortColumnIndex, boolean ascending) {
        super();
        this.sortColumnIndex = sortColumnIndex;
        this.ascending = ascending;
    }

    public void export(PyramidRecord root, OutputStream os) {
        try {
            HSSFWorkbook workbook = openWorkbook(getFileName());
            HSSFSheet sheet = workbook.getSheet(getSheetName());
            fillHeader(sheet);
            // row becomes 1, then 2; patternDataRow is read one further down without moving row,
            // so the first fillData call writes row 3.
            firstHeaderRow = sheet.getRow(++row);
            secondHeaderRow = sheet.getRow(++row);
            patternDataRow = sheet.getRow(row + 1);
            // Captured before anything is added, so createHeader re-adds only the template's own
            // regions, never copies made earlier.
            mergedRegions = findMergedRegions(sheet);
            // Only the root's children get rows; the root itself is not written.
            process(sheet, root, root.getArrayRecordData());
            fillMesErrorForFooter(workbook, sheet);
            workbook.write(os);
            os.flush();
            LOG.info("Export finished");
        } catch (IOException e) {
            LOG.error("Changes are not saved");
        } finally {
            FileUtil.safeClose(os, "supplPyroExcelOS");
        }
    }

    protected String getSheetName() {
        return this.sheetName;
    }

    /**
     * Hook run before the header rows are read; it does nothing here, as does
     * fillMesErrorForFooter, which runs just before the workbook is saved.
     */
    protected void fillHeader(HSSFSheet sheet) {
    }

    protected void fillMesErrorForFooter(HSSFWorkbook workbook, HSSFSheet sheet) {
    }

    protected String getFileName() {
        return LocaleUtil.defaultLocaleIsKazakh() ? xlsFileKz : xlsFileRu;
    }

    /**
     * Each template merged region is moved down by row - firstRow and right by level. For example,
     * with row 5 and level 2, a region on rows 1–2, column 0 is re-added on rows 6–7, column 2.
     */
    private void createHeader(HSSFSheet sheet, final int level) {
        HSSFRow headerRow1 = sheet.createRow(row + 1);
        HSSFRow headerRow2 = sheet.createRow(row + 2);

        for (Region mergedRegion : mergedRegions) {
            sheet.addMergedRegion(new Region(mergedRegion.getRowFrom() + row - firstRow,
                    (short) (mergedRegion.getColumnFrom() + level),
                    mergedRegion.getRowTo() + row - firstRow,
                    (short) (mergedRegion.getColumnTo() + level)));
        }

        copyHeaderRow(firstHeaderRow, headerRow1, level);
        copyHeaderRow(secondHeaderRow, headerRow2, level);
        row += 2;
    }

    /**
     * In the first cell, every "1" in the text becomes shift + 1, so with shift 2 a "1" reads "3".
     */
    private void copyHeaderRow(HSSFRow source, HSSFRow dest, final int shift) {
        HSSFCell cell;
        for (short cells = 0; cells < source.getLastCellNum(); cells++) {
            cell = createNewCell(dest, (short) (cells + shift), source, cells);
            if (cells == 0) {
                String s = source.getCell(cells).getRichStringCellValue().getString().replace("1", String.valueOf(shift + ONE));
                cell.setCellValue(new HSSFRichTextString(s));
            } else {
                cell.setCellValue(source.getCell(cells).getRichStringCellValue());
            }
        }
    }

    /**
     * The record's supplier data is wrapped as a one-row model. With shift = level - 1 and
     * correction = -startColumn, model column j lands in sheet column j - 1 + level - 1; for a
     * level-1 record, column 1 goes to sheet column 0.
     */
    private void fillData(HSSFSheet sheet, PyramidRecord record) {
        HSSFRow newRow;
        ViolationsConverter converter = new ViolationsConverter();
        ArrayList<Object[]> data = new ArrayList<>();
        data.add(record.getSupplierData());
        TableModel model = getModel(data, record.getLevel());
        int shift = record.getLevel() - ONE;
        int correction = -getStartColumn();
        newRow = sheet.createRow(++row);
        fillRow(converter, model, shift, correction, newRow);
    }

    /**
     * The violations column becomes three adjacent cells (R, D and V text) and raises correction
     * twice. Because correction keeps its value through the loop, later columns land two cells
     * further right. For example, at level 1 with correction -1, column 12 fills cells 11, 12 and
     * 13, and column 13 goes to cell 14.
     */
    protected void fillRow(ViolationsConverter converter, TableModel model, final int shift, int correction, HSSFRow newRow) {
        HSSFCell cell;
        Violations viols;
        for (int j = getStartColumn(); j < model.getColumnCount(); j++) {
            Object value = model.getValueAt(0, j);
            cell = createNewCell(newRow, (short) (j + correction + shift), patternDataRow, j + correction);
            if (getViolationColumn() == j) {
                viols = (Violations) value;
                setCellValue(cell, converter.toPlainTextTypeR(viols, "\n"));
                correction++;
                cell = createNewCell(newRow, (short) (j + correction + shift), patternDataRow, j + correction);
                setCellValue(cell, converter.toPlainTextTypeD(viols, "\n"));
                correction++;
                cell = createNewCell(newRow, (short) (j + correction + shift), patternDataRow, j + correction);
                setCellValue(cell, converter.toPlainTextTypeV(viols, "\n"));
            } else {
                if (value instanceof java.util.Date) {
                    value = com.epam.sono.business.util.DateFormat.simpleFormat((Date) value);
                }
                setCellValue(cell, value);
            }
        }
    }

    /**
     * Overridable indexes into the supplier data: the first column written, the Violations column,
     * and the Integer sequence-number column used to match sorted rows back to records.
     */
    protected int getStartColumn() {
        return START_COLUMN_INDEX;
    }

    protected int getViolationColumn() {
        return 12;
    }

    protected int getSequenceNumberColumn() {
        return 1;
    }

    protected TableModel getModel(ArrayList<Object[]> data, int level) {
        return new SupplierTableModel(level, data);
    }

    /**
     * process uses this empty level-0 model only to get the class of the sort column.
     */
    public TableModel getNullModel() {
        return new SupplierTableModel(0);
    }

    private Region[] findMergedRegions(HSSFSheet sheet) {
        int mergedRegionsNum = sheet.getNumMergedRegions();
        Region[] regions = new Region[mergedRegionsNum];
        for (int m = 0; m < mergedRegionsNum; m++) {
            regions[m] = sheet.getMergedRegionAt(m);
        }
        return regions;
    }

    protected boolean isChildrenExist(PyramidRecord parent) {
        return !parent.getArrayRecordData().isEmpty();
    }

    /**
     * Depth-first. For a non-empty level, the parent's supplier data list is sorted and the
     * children are put in that order by matching sequence numbers. The first matching child is
     * taken, and a child whose number matches no data row is not written.
     */
    private void process(HSSFSheet sheet, PyramidRecord parent, ArrayList<PyramidRecord> levelRecords) {

        PyramidRecord record;
        Iterator<PyramidRecord> it;

        if (levelRecords.size() > 0) {
            //sort by determined column
            TableModel tableModel = getNullModel();
            ArrayList<Object[]> data = parent.getArraySupplierData();
            SortHelper.sortByColumn(data, sortColumnIndex, ascending, tableModel.getColumnClass(sortColumnIndex));
            //set supplier pyramid records in order according to sorted supplier data
            ArrayList<PyramidRecord> sorted = new ArrayList<>();
            for (Object[] aData : data) {
                int index = (Integer) aData[getSequenceNumberColumn()];
                for (PyramidRecord child : levelRecords) {
                    if (index == (Integer) (child.getSupplierData()[getSequenceNumberColumn()])) {
                        sorted.add(child);
                        break;
                    }
                }
            }
            it = sorted.iterator();
        } else {
            it = levelRecords.iterator();
        }

        while (it.hasNext()) {
            int begRow;
            record = it.next();
            fillData(sheet, record);
            // First row after the record's own row, so groupRow groups the header and descendant
            // rows added beneath it.
            begRow = row + 1;
            if (isChildrenExist(record)) {
                createHeader(sheet, record.getLevel());
                process(sheet, record, record.getArrayRecordData());
            }
            sheet.groupRow(begRow, row);
        }
    }

    /**
     * Writes nothing and leaves the stream open; this class writes only through the PyramidRecord
     * overload.
     */
    @Override
    public void export(TableModel model, OutputStream os) {
    }

}
