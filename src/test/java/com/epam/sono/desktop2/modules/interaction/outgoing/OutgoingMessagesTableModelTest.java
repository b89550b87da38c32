/*
 * Adds messages with ids 10, 9 and 100, sorts column 0 ascending, and expects 9, 10, 100. Sorted
 * as text, " 10" and " 100" would come before " 9", so this order shows the ids are compared as
 * numbers, not as the displayed strings.
 */
package com.epam.sono.desktop2.modules.interaction.outgoing;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.integration.outgoing.EISOutMessage;
import org.junit.Test;

public class OutgoingMessagesTableModelTest {

    @Test
    public void ascendingSortByIdPutsTheSmallestIdFirst() {
        OutgoingMessagesTableModel model = new OutgoingMessagesTableModel();
        for (long id : new long[] {10, 9, 100}) {
            EISOutMessage message = new EISOutMessage();
            message.setId(id);
            model.addRow(message);
        }
        model.sortByColumn(0, true);
        assertEquals(" 9", model.getValueAt(0, 0));
        assertEquals(" 10", model.getValueAt(1, 0));
        assertEquals(" 100", model.getValueAt(2, 0));
    }
}
