/*
 * Adds three ImportHistory rows with line counts 5, 1 and 3, sorts column 4 ascending, and expects
 * 1 first and 5 last.
 */
package com.epam.sono.desktop2.modules.interaction.importing.history;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.history.ImportHistory;
import org.junit.Test;

public class ImportHistoryTableModelTest {

    @Test
    public void ascendingSortPutsTheSmallestCountFirst() {
        ImportHistoryTableModel model = new ImportHistoryTableModel();
        for (long count : new long[] {5, 1, 3}) {
            ImportHistory history = new ImportHistory();
            history.setLinesCount(count);
            model.addRow(history);
        }
        // Column 4 returns each count as text with a leading space, as " 1", so the expected
        // values include that space.
        model.sortByColumn(4, true);
        assertEquals(" 1", model.getValueAt(0, 4));
        assertEquals(" 5", model.getValueAt(2, 4));
    }
}
