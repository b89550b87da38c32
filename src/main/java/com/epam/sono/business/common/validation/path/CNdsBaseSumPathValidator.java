/*
 * Checks formula.sum_nds_base.<name> paths: the name must match, ignoring case, a field name in
 * any row of any sheet in the field's sheet group. Paths with another prefix, and a null field,
 * pass here so that other validators decide.
 */
package com.epam.sono.business.common.validation.path;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;

import java.util.List;

public class CNdsBaseSumPathValidator implements PathValidator {
	@Override
	public boolean check(String path, Field field, FNO fno) {
		if (field == null) return true;
		if (!path.toLowerCase().startsWith("formula.sum_nds_base.")) return true;
		// 21 is the length of formula.sum_nds_base.; an empty remainder fails.
		path = path.substring(21);
		if (path.length() == 0) return false;
		SheetGroup sheetGroup = field.getSheet().getSheetGroup();
		for (Sheet sheet : sheetGroup.getSheets()) {
			List<Row> rows = sheet.getRows();
			if (rows == null) continue;
			for (Row row : rows)
				for (Field f : row.getFields())
					if (path.equalsIgnoreCase(f.getFieldName()))
						return true;
		}
		return false;
	}
}
