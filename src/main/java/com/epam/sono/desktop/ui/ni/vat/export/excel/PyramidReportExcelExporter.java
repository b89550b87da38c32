/*
 * Writes a tree of pyramid records into an Excel template chosen by locale, placing each record's
 * children under it with a copied header and outline grouping. export reads the template's two
 * header rows, its data-style row and its merged regions once. process then walks the tree depth
 * first: it sorts each level, calls fillData for a record, and calls createHeader before
 * descending into that record's children. The shared row field holds the index of the last sheet
 * row written, and fillData and createHeader both advance it, so rows must be written strictly in
 * tree order. Deeper levels are shifted one column right per level.
 */
package com.epam.sono.desktop.ui.ni.vat.export.excel;

import com.epam.sono.app.model.registration.vat.report.PyramidRecord;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;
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
import java.util.Iterator;

import javax.swing.table.TableModel;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.Region;

public class PyramidReportExcelExporter extends ExcelExporter {

    private static final String xlsFileRu = "excel/PyramidReport_RU.xls";
    private static final String xlsFileKz = "excel/PyramidReport_KZ.xls";
    private final String sheetName = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTEXCELEXPORTER_SHEETNAME);

    private HSSFRow firstHeaderRow;
    private HSSFRow secondHeaderRow;
    private HSSFRow patternDataRow;

    /**
     * Index of the last row written; it starts at 0 so the pre-increments in export land on
     * template rows 1 and 2.
     */
    private int row = 0;
    private Region[] mergedRegions;
    private static final Logger LOG = Logger.getLogger(PyramidReportExcelExporter.class);

    /**
     * Model columns before this index are not exported; fillData's correction of -2 maps this one
     * to sheet column 0 at level 1.
     */
    private static final int START_COLUMN_INDEX = 2;
    private static final int ONE = 1;
    private static final int TWO = 2;

    public void export(PyramidRecord root, OutputStream os) {
        try {
            HSSFWorkbook workbook = openWorkbook(LocaleUtil.defaultLocaleIsKazakh() ? xlsFileKz : xlsFileRu);
            HSSFSheet sheet = workbook.getSheet(sheetName);
            // The template header rows are 1 and 2 and the data-style row is 3; row stays at 2, so
            // the first data row fillData writes is index 3, the pattern row's own position.
            firstHeaderRow = sheet.getRow(++row);
            secondHeaderRow = sheet.getRow(++row);
            patternDataRow = sheet.getRow(row + 1);
            // Taken before any header is copied, so createHeader replicates only the template's
            // own merges and never the ones it has added.
            mergedRegions = findMergedRegions(sheet);
            // The root itself is not written; only its descendants are.
            process(sheet, root, root.getArrayRecordData());
            workbook.write(os);
            os.flush();
            LOG.info("Export finished");
        } catch (IOException e) {
            LOG.error("Changes are not saved");
        } finally {
            FileUtil.safeClose(os, "pyrRepExcelOS");
        }
    }
    
    //no-op: records are exported through export(PyramidRecord, OutputStream)
    @Override
    public void export(TableModel model, OutputStream os) {}

    /**
     * Copies the template's two header rows below the current row for the children of a record at
     * the given level, shifted right by level columns, and leaves row on the second copy.
     */
    private void createHeader(HSSFSheet sheet, int level) {
        HSSFRow headerRow1 = sheet.createRow(row + 1);
        HSSFRow headerRow2 = sheet.createRow(row + 2);
        for (int m = 0; m < mergedRegions.length; m++) {
            Region region = mergedRegions[m];
            // Each template merge gets the same offsets as the copied header cells, which come
            // from rows 1 and 2 and land on row+1 and row+2. For example, with row 5 and level 1,
            // a merge from row 1 to 2 becomes row 6 to 7, one column right.
            sheet.addMergedRegion(new Region(region.getRowFrom() + row, (short) (region.getColumnFrom() + level), region.getRowTo() + row, (short) (region.getColumnTo() + level)));
        }
        copyHeaderRow(firstHeaderRow, headerRow1, level);
        copyHeaderRow(secondHeaderRow, headerRow2, level);
        row = row + TWO;
    }

    /**
     * Copies each cell with its pattern style from source into dest, shift columns to the right;
     * every source cell up to getLastCellNum must exist and hold text.
     */
    private void copyHeaderRow(HSSFRow source, HSSFRow dest, int shift) {
        for (short cells = 0; cells < source.getLastCellNum(); cells++) {
            HSSFCell cell = createNewCell(dest, (short) (cells + shift), source, cells);
            if (cells == 0) {
                // The first header cell carries the level number: each "1" in its text becomes
                // shift+1, so a header copied for the children of a level-2 record shows "3".
                String s = source.getCell(cells).getRichStringCellValue().getString().replace(ONE + "", (shift + ONE) + "");
                cell.setCellValue(new HSSFRichTextString(s));
            } else {
                cell.setCellValue(source.getCell(cells).getRichStringCellValue());
            }
        }
    }

    /**
     * Writes one data row for record just below the current row, taking values from a one-row
     * SupplierTableModel built for the record's level.
     */
    private void fillData(HSSFSheet sheet, PyramidRecord record) {
        ViolationsConverter converter = new ViolationsConverter();
        ArrayList<Object[]> t = new ArrayList<Object[]>();
        t.add(record.getSupplierData());
        SupplierTableModel model = new SupplierTableModel(record.getLevel(), t);

        // Level 1 writes from column 0, and each deeper level moves the row one column right,
        // matching the shift createHeader gives its headers.
        int shift = record.getLevel() - ONE;
        int correction = -2;
        HSSFRow newRow = sheet.createRow(++row);
        for (int j = START_COLUMN_INDEX; j < model.getColumnCount(); j++) {
            HSSFCell cell = createNewCell(newRow, (short) (j + correction + shift), patternDataRow, j + correction);
            // Model column 12 holds Violations, which expand into three sheet cells (R, D and V
            // text). correction rises by one per extra cell, so every later model column lands two
            // columns further right. For example, at level 1 model column 12 fills sheet columns
            // 10 to 12 and model column 13 goes to sheet column 13.
            if (12 == j) {
                Violations viols = (Violations) model.getValueAt(0, j);
                setCellValue(cell, converter.toPlainTextTypeR(viols, "\n"));
                correction++;
                cell = createNewCell(newRow, (short) (j + correction + shift), patternDataRow, j + correction);
                setCellValue(cell, converter.toPlainTextTypeD(viols, "\n"));
                correction++;
                cell = createNewCell(newRow, (short) (j + correction + shift), patternDataRow, j + correction);
                setCellValue(cell, converter.toPlainTextTypeV(viols, "\n"));
            } else {
                setCellValue(cell, model.getValueAt(0, j));
            }
        }
    }

    /**
     * The returned array follows the order of the sheet's merged regions at call time.
     */
    private Region[] findMergedRegions(HSSFSheet sheet) {
        int mergedRegionsNum = sheet.getNumMergedRegions();
        Region[] regions = new Region[mergedRegionsNum];
        for (int m = 0; m < mergedRegionsNum; m++) {
            regions[m] = sheet.getMergedRegionAt(m);
        }
        return regions;
    }

    private boolean isChildrenExist(PyramidRecord parent) {
        return !parent.getArrayRecordData().isEmpty();
    }

    /**
     * Writes levelRecords under parent in the order of parent's supplier rows after sorting;
     * recursion depth equals tree depth.
     */
    private void process(HSSFSheet sheet, PyramidRecord parent, ArrayList<PyramidRecord> levelRecords) {
        Iterator<PyramidRecord> it = levelRecords.iterator();
        if (levelRecords.size() > 0) {
            // Sort column and direction come from the first child and apply to the whole level;
            // the column class is read from an empty SupplierTableModel.
            PyramidRecord record = parent.getArrayRecordData().get(0);
            int sortedColumnIndex = record.getSortColumnIndex();
            boolean isAscending = record.isAscent();
            SupplierTableModel tableModel = new SupplierTableModel(0);
            ArrayList<Object[]> data = parent.getArraySupplierData();
            // Sorts parent's supplier data list in place; element 1 of each row is the Integer key
            // that links it to a child record.
            SortHelper.sortByColumn(data, sortedColumnIndex, isAscending, tableModel.getColumnClass(sortedColumnIndex));
            ArrayList<PyramidRecord> sorted = new ArrayList<PyramidRecord>();
            PyramidRecord child;
            for (int i = 0; i < data.size(); i++) {
                // For each sorted row, the first child whose supplier data has the same key at
                // element 1 is taken; a child whose key matches no row is not written.
                int index = (Integer) data.get(i)[1];
                for (int j = 0; j < levelRecords.size(); j++) {
                    child = levelRecords.get(j);
                    if (index == (Integer) child.getSupplierData()[1]) {
                        sorted.add(child);
                        break;
                    }
                }
            }
            it = sorted.iterator();
        }
        while (it.hasNext()) {
            PyramidRecord record = it.next();
            fillData(sheet, record);
            // begRow is the first row below the record's own data row.
            int begRow = row + ONE;
            if (isChildrenExist(record)) {
                createHeader(sheet, record.getLevel());
                process(sheet, record, record.getArrayRecordData());
            }
            // Groups the copied header and all descendant rows under the record's row so they form
            // a collapsible outline level.
            sheet.groupRow(begRow, row);
        }
    }

}
