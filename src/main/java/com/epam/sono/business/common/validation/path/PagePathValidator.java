/*
 * Checks page.<name> paths: the name must match, ignoring case, a field on the field's own sheet
 * that is not in any row. Other paths and a null field pass.
 */
package com.epam.sono.business.common.validation.path;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Sheet;

public class PagePathValidator implements PathValidator {
	@Override
	public boolean check(String path, Field field, FNO fno) {
		if (field == null) return true;
		if (!path.toLowerCase().startsWith("page.")) return true;
		// 5 strips page.; an empty remainder fails.
		path = path.substring(5);
		if (path.length() == 0) return false;
		Sheet sheet = field.getSheet();
		for (Field f : sheet.getFields())
			if ((f.getRow() == null)
					&& path.equalsIgnoreCase(f.getFieldName()))
				return true;
		return false;
	}
}
