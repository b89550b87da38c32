/*
 * Turns a list of waybill search results into table rows, one per entry, and keeps the list so
 * callers can get the entities back through getJournalEntries. Each row has 15 cells, and their
 * order must match the column names passed to the constructor. The notification cell is a
 * localized text built for each entry.
 */
package com.epam.sono.desktop2.modules.sna;

import com.epam.sono.business.entity.waybill.AbstractWayBillSearchResult;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.monitoringlist.TaggedTableModelWithOrdinal;

import java.util.List;

public class SnaJournalTableModel extends TaggedTableModelWithOrdinal {

    private static final long serialVersionUID = 1329675224822328982L;
    private List<AbstractWayBillSearchResult> data;

    public SnaJournalTableModel(ResourceKeyHolder[] colNames) {
        super(colNames, 0);
    }

    public void update(List<AbstractWayBillSearchResult> data) {
        // The list is kept by reference before the rows are rebuilt. data must not be null, since
        // the loop iterates it. Until the first update, getJournalEntries returns null.
        this.data = data;
        this.clear();
        for (AbstractWayBillSearchResult entity : data) {
            this.addRow(new Object[] {
                    entity.getId(),
                    entity.getRegistrationDate(),
                    entity.getRegistrationNumber(),
                    getNotificationStatus(entity),
                    entity.getReceiverViewDate(),
                    entity.getResponseDate(),
                    SnaUtil.getStatusDesc(entity.getStatus()),
                    entity.getSupplierKno(),
                    entity.getReceiverKno(),
                    entity.getSupplRnn(),
                    entity.getSupplIinBin(),
                    entity.getRecRnn(),
                    entity.getRecIinBin(),
                    entity.getProcessingDate(),
                    entity.getProtocolNumber()});
        }
    }

    public List<AbstractWayBillSearchResult> getJournalEntries() {
        return this.data;
    }

    /**
     * Any non-null notification flag, false included, counts as having a notification. A view date
     * then picks the viewed or not-viewed text, and a missing protocol number wraps the text in
     * red HTML, which Swing renders in the cell. Without a flag, the empty-notification text is
     * used.
     */
    private String getNotificationStatus(AbstractWayBillSearchResult entity) {
        String s;
        if (entity.isNotification() != null) {
            if (entity.getReceiverViewDate() != null) {
                s = GuiBundleHolder.getMessage(SnaKeyHolder.NOTIFICATION_VIEWED);
            } else {
                s = GuiBundleHolder.getMessage(SnaKeyHolder.NOTIFICATION_NOT_VIEWED);
            }

            if (entity.getProtocolNumber() == null) {
                s = "<html><font color=\"red\">" + s + "</font></html>";
            }
        } else {
            s = GuiBundleHolder.getMessage(SnaKeyHolder.NOTIFICATION_EMPTY);
        }
        return s;
    }
}
