/*
 * Marker interface with no methods, implemented by path types such as FormulaPath.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes;

public interface PathStructure {
}
