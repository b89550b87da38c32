/*
 * Data for one export: row objects of type E, a list of ColumnEnum columns and a list of
 * JournalFilter values.
 */
package com.epam.sono.desktop2.modules.ts.common.excel;

import com.epam.sono.desktop2.modules.ts.common.dto.JournalFilter;
import com.epam.sono.desktop2.modules.ts.common.journal.ColumnEnum;

import java.util.List;

public interface ExcelUnload<E> {

    List<E> getUnloadRows();

    List<ColumnEnum> getUnloadColumns();

    List<JournalFilter> getJournalFilters();

}
