/*
 * Finds the sheets in a form's data that match a form name and an optional sheet name, and reads
 * named field values from them. enumerate walks forms, sheet groups and sheets and hands each
 * match to an Enumerator callback. getFieldValues and enumRowFieldValues both build on it: the
 * first reads sheet-level fields into one array, the second yields one array per row. In both,
 * position i of the result holds the value for fieldNames[i], or null when no such field is found.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;

import java.util.Collection;
import java.util.List;

public class FnoDataFields {

	/**
	 * Название формы, к которой относятся опеределяемые поля
	 */
	public final String formName;

	/**
	 * Название листа в форме, к которому относятся опеределяемые поля
	 */
	public final String sheetName;

	/**
	 * Названия полей, значения которых должны быть получены
	 */
	public final String fieldNames[];


	/**
	 * Номер листа в xml
	 */
	public final Integer sheetNumber;

	public final Object[] args;

	public FnoDataFields(String formName, Integer sheetNumber, String sheetName, String fieldNames[], Object... args) {
		this.formName = formName;
		this.sheetName = sheetName;
		this.fieldNames = fieldNames;
		this.sheetNumber = sheetNumber;
		this.args = args;
	}

	/**
	 * formName must be non-null, and a null sheetName matches every sheet of the named form. A
	 * null fnoData or form list gives no callbacks, while a null collection further down just
	 * skips that form or group.
	 */
	public void enumerate(FnoData fnoData, Enumerator enumerator) throws ChainExecutionException {
		if (fnoData == null) {
			return;
		}
		Collection<FormData> formDatas = fnoData.getFormDatas();
		if (formDatas == null) {
			return;
		}
		for (FormData formData : formDatas) {
			if (!formName.equals(formData.getName())) {
				continue;
			}
			Collection<SheetGroupData> sheetGroupDatas = formData.getSheetGroupDatas();
			if (sheetGroupDatas == null) {
				continue;
			}
			for (SheetGroupData sgd : sheetGroupDatas) {
				Collection<SheetData> sheetDatas = sgd.getSheetDatas();
				if (sheetDatas == null) {
					continue;
				}
				for (SheetData sheetData : sheetDatas) {
					if (sheetName != null && !sheetName.equals(sheetData.getName())) {
						continue;
					}
					enumerator.sheetDataFound(sheetData);
				}
			}
		}
	}

	/**
	 * When several sheets match, a later sheet's value overwrites an earlier one for any field it
	 * contains. For example, if sheet A has x="1" and sheet B has x="2", the result for x is "2".
	 * Within a sheet, the first field with that name wins.
	 */
	public String[] getFieldValues(FnoData fnoData) throws ChainExecutionException {
		final String res[] = new String[fieldNames.length];
		enumerate(fnoData, new Enumerator() {
			@Override
			public void sheetDataFound(SheetData sheetData) {
				for (int i = 0; i < fieldNames.length; i++) {
					String fieldName = fieldNames[i];
					Collection<FieldData> fieldDatas = sheetData.getFieldDatas();
					if (fieldDatas == null) {
						continue;
					}
					for (FieldData fd : fieldDatas) {
						if (fd.getParentRowData() != null) {
							continue; // игнорируем поля в строке
						}
						if (fieldName.equals(fd.getName())) {
							res[i] = fd.getData();
							break;
						}
					}
				}
			}
		});
		return res;
	}

	/**
	 * rowIndex counts rows within each matched sheet and restarts at 0 for the next sheet. Here
	 * fields are read from each row's own collection, so the parent-row filter is not needed, and
	 * child-row fields are not read.
	 */
	public void enumRowFieldValues(FnoData fnoData, final RowEnumerator enumerator) throws ChainExecutionException {
		enumerate(fnoData, new Enumerator() {
			@Override
			public void sheetDataFound(SheetData sheetData) throws ChainExecutionException {
				List<RowData> rowDatas = sheetData.getRowDatas();
				if (rowDatas == null){
					return;
				}
				int rowIndex = 0;
				for (RowData rowData : rowDatas) {
					// A fresh array is made for every row, so a callback may keep the array it
					// receives.
					String[] values = new String[fieldNames.length];
					for (int i = 0; i < fieldNames.length; i++) {
						String fieldName = fieldNames[i];
						Collection<FieldData> fieldDatas = rowData.getFieldDatas();
						if (fieldDatas == null) {
							continue;
						}
						for (FieldData fd : fieldDatas) {
							if (fieldName.equals(fd.getName())) {
								values[i] = fd.getData();
								break;
							}
						}
					}
					// The callback runs for every row, even one where none of the names match, in
					// which case every value is null.
					enumerator.rowDataFound(rowIndex, values);

					rowIndex++;
				}
			}
		});
	}

	/**
	 * Called once for each matching sheet; a ChainExecutionException thrown here stops the walk
	 * and passes to the caller of enumerate.
	 */
	public interface Enumerator {
		void sheetDataFound(SheetData sheetData) throws ChainExecutionException;
	}

	/**
	 * Receives the row's position within its sheet and the values in fieldNames order.
	 */
	public interface RowEnumerator {
		void rowDataFound(int rowIndex, String[] values) throws ChainExecutionException;
	}
}
