/*
 * Returns whether a path is acceptable for the given field and form.
 */
package com.epam.sono.business.common.validation.path;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.fields.Field;

public interface PathValidator {
	boolean check(String path, Field field, FNO fno);
}
