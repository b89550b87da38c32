/*
 * Maps rows of a multiple-row form to a single running "total" index and back. Sheet groups are
 * numbered in order, and each contributes as many indexes as its first sheet has rows. The sheets
 * inside a group share that range, so one total index can select one row from each of them.
 * getLastFilledRowIndex uses getRowDataByTotalIndex to test every index and keeps the highest
 * filled one.
 */
package com.epam.sono.app.helper.fno.importing.multiple;

import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;

import java.util.ArrayList;
import java.util.List;

public class MultipleFormHelper {
	public static final int UNFILLED_ROW_INDEX = -1;

	private MultipleFormHelper() {
		// Hide utility class constructor
	}

	@SuppressWarnings("PMD.UnusedPrivateMethod")
	// isRowDataFilled is not empty method
	public static int getLastFilledRowIndex(FormData formData) {
		return getLastFilledRowIndex(formData, true);
	}

	/**
	 * Returns UNFILLED_ROW_INDEX when no row is filled or the form has no rows. Each group must
	 * have at least one sheet, because the first one is read. A total index counts as filled when
	 * any of its rows across the group's sheets is filled.
	 */
	public static int getLastFilledRowIndex(FormData formData, boolean checkRowNumber) {
		int rowIndex = 0;
		int lastFilledRowsIndex = UNFILLED_ROW_INDEX;
		for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
			List<SheetData> sheetDataList = sheetGroupData.getSheetDatas();

			SheetData firstSheet = sheetDataList.get(0);
			List<RowData> rowDataList = firstSheet.getRowDatas();

			for (int i = 0; i < rowDataList.size(); i++) {
				// Each check rescans the whole form, so the cost grows with the square of the row
				// count.
				if (isRowDataFilled(formData, rowIndex, checkRowNumber)) {
					lastFilledRowsIndex = rowIndex;
				}
				rowIndex++;
			}
		}
		return lastFilledRowsIndex;
	}

	private static boolean isRowDataFilled(FormData formData, int rowIndex, boolean checkRowNumber) {
		boolean isRowFilled = false;
		List<RowData> rowDataList = getRowDataByTotalIndex(formData, rowIndex);
		for (RowData rowData : rowDataList) {
			isRowFilled = isRowFilled || FnoDataHelper.isRowFilled(rowData, checkRowNumber, formData);
		}
		return isRowFilled;
	}

	/**
	 * Example: if the groups' first sheets have 3 and 2 rows, the second group's rows get indexes
	 * 3 and 4, whichever of its sheets the row is on. Matching uses equals, and UNFILLED_ROW_INDEX
	 * is returned if the row is not found under its parents.
	 */
	public static int getTotalRowIndex(RowData rowData) {
		SheetData parentSheetData = rowData.getParentSheetData();
		SheetGroupData parentSheetGroupData = parentSheetData.getParentSheetGroupData();
		FormData formData = parentSheetGroupData.getParentFormData();
		int totalRowIndex = 0;
		for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
			List<SheetData> sheetDataList = sheetGroupData.getSheetDatas();
			if (sheetGroupData.equals(parentSheetGroupData)) {
				for (SheetData sheetData : sheetDataList) {
					if (sheetData.equals(parentSheetData)) {
						int currentRowIndex = 0;
						for (RowData currentRowData : sheetData.getRowDatas()) {
							if (currentRowData.equals(rowData)) {
								return totalRowIndex + currentRowIndex;
							}
							currentRowIndex++;
						}
					}
				}
			} else {
				// Only groups other than the row's own group add to the offset, each by its first
				// sheet's row count.
				SheetData firstSheetData = sheetDataList.get(0);
				totalRowIndex += firstSheetData.getRowDatas().size();
			}
		}
		return UNFILLED_ROW_INDEX;
	}

	public static List<RowData> getRowDataByTotalIndex(FormData formData, int rowIndex) {
		int totalRowIndex = 0;
		List<RowData> rowDataList = new ArrayList<>();
		for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
			List<SheetData> sheetDataList = sheetGroupData.getSheetDatas();
			for (SheetData sheetData : sheetDataList) {
				int rowIndexOnCurrentSheet = 0;
				for (RowData rowData : sheetData.getRowDatas()) {
					int currentRowIndex = totalRowIndex + rowIndexOnCurrentSheet;
					if (rowIndex == currentRowIndex) {
						rowDataList.add(rowData);
					}
					rowIndexOnCurrentSheet++;
				}
				// The offset advances once per group, after its last sheet (found with indexOf,
				// which uses equals), and by the first sheet's row count. This way every sheet in
				// the group is matched against the same index range.
				if (sheetDataList.indexOf(sheetData) == sheetDataList.size()-1) {
					SheetData firstSheetData = sheetDataList.get(0);
					int rowCountOnFirstSheet = firstSheetData.getRowDatas().size();
					totalRowIndex += rowCountOnFirstSheet;
				}
			}
		}
		return rowDataList;
	}

}
