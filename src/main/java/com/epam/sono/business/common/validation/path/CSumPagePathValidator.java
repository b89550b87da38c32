/*
 * Checks formula.csumpage.<name> paths against the names of row fields on the field's own sheet
 * only, not the whole sheet group; other paths and a null field pass.
 */
package com.epam.sono.business.common.validation.path;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;

import java.util.List;

public class CSumPagePathValidator implements PathValidator {
	@Override
	public boolean check(String path, Field field, FNO fno) {
		if (field == null) return true;
		if (!path.toLowerCase().startsWith("formula.csumpage.")) return true;
		// 17 strips formula.csumpage.; a sheet with no rows fails the path.
		path = path.substring(17);
		if (path.length() == 0) return false;
		Sheet sheet = field.getSheet();
		List<Row> rows = sheet.getRows();
		if (rows == null) return false;
		for (Row row : rows)
			for (Field f : row.getFields())
				if (path.equalsIgnoreCase(f.getFieldName()))
					return true;
		return false;
	}
}
