/*
 * Sorts by a visible column after a subclass has hidden model column 0. Visible index 1 maps to
 * model column 2, which holds 2, 3 and 5, so 2 first and 5 last is the expected result. Sorting
 * model column 1 instead would order its "", "a", "b" and put 5 first.
 */
package com.epam.sono.desktop2.modules.logger.statlog;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Test;

public class StatisticsErrorsTableModelTest {

    @Test
    public void sortByVisibleColumnAfterHidingOneSortsThatColumn() {
        StatisticsErrorsTableModel model = new StatisticsErrorsTableModel() {
            {
                // The instance initializer runs after the superclass constructor, so it replaces
                // whatever column selection that constructor set.
                selectedColumnIndexes.clear();
                selectedColumnIndexes.addAll(Arrays.asList(1, 2, 3));
            }

            // Returns the number of rows added here rather than the model's own total.
            @Override
            public long getFullCount() {
                return getRowCount();
            }
        };
        model.addRow(new Object[] {"1", "b", "2", "x"});
        model.addRow(new Object[] {"2", "a", "3", "y"});
        model.addRow(new Object[] {"", "", "5", ""});
        model.sortByColumn(1, true);
        assertEquals("2", model.getValueAt(0, 1));
        assertEquals("5", model.getValueAt(2, 1));
    }
}
