/*
 * Holder of field and formula paths that also accepts maps of resolved values, keyed by those
 * paths.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes;

import java.util.Map;

public interface PathStructureData extends PathStructuresHolder {

	void setFieldDataMap(Map<FieldNamePath, String> data);

	void setFormulaDataMap( Map<FormulaPath, Object> data);

}
