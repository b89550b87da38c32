/*
 * Checks row.<name> paths against the row at the same position as the field's row, in every sheet
 * of its sheet group. For a field in row 2, row.amount passes if row 2 of any sheet has a field
 * named amount, ignoring case. Other paths and a null field pass.
 */
package com.epam.sono.business.common.validation.path;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;

import java.util.List;

public class RowPathValidator implements PathValidator {
	@Override
	public boolean check(String path, Field field, FNO fno) {
		if (field == null) return true;
		if (!path.toLowerCase().startsWith("row.")) return true;
		path = path.substring(4);
		if (path.length() == 0) return false;
		Row row = field.getRow();
		// A field outside any row cannot use row. paths.
		if (row == null) return false;
		int rowPosition = row.getRowPosition();
		SheetGroup sheetGroup = field.getSheet().getSheetGroup();
		for (Sheet sheet : sheetGroup.getSheets()) {
			List<Row> rows = sheet.getRows();
			if (rows == null) continue;
			// Sheets with fewer rows than this position, or with a null row there, are skipped
			// rather than failing the path.
			if (rowPosition >= rows.size()) continue;
			Row r = rows.get(rowPosition);
			if (r == null) continue;
			for (Field f : r.getFields())
				if (path.equalsIgnoreCase(f.getFieldName()))
					return true;
		}
		return false;
	}
}
