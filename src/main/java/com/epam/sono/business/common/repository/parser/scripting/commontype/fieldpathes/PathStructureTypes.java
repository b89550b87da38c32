/*
 * Holder of field and formula paths that also accepts a map giving each field path its expression
 * data type.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.Map;

public interface PathStructureTypes extends PathStructuresHolder {
	void setFieldTypesMap( Map<FieldNamePath, ExpressionDataType> types);

}
