/*
 * Exposes the distinct field paths and formula paths that a structure refers to.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes;

import java.util.Set;

public interface PathStructuresHolder {

	Set<FieldNamePath> getStructures();

	Set<FormulaPath> getFormulas();

}
