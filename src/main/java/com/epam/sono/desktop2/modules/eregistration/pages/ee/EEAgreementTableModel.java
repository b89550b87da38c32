/*
 * Table model for agreement search results. The search helper is queried for agreements, and each
 * result item becomes one row with nine headed columns followed by the item's id. getRowId reads
 * that id back so a caller can map a selected row to its record. updateData clears the old rows
 * before loading, so each call replaces the table contents.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.ee;

import com.epam.sono.app.helper.search.ExchangeMemberSearchHelper;
import com.epam.sono.app.model.registration.exchange.EEMemberSearchResult;
import com.epam.sono.app.model.registration.exchange.EEMemberSearchResultItem;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

public class EEAgreementTableModel extends ZAbstractTableModel<EEMemberSearchResultItem> {
    private static final long serialVersionUID = -4658559981737258721L;

    /**
     * The id sits just past the nine columns that have headers, so it is carried in the row but
     * has no heading.
     */
    private static final int ID_INDEX = 9;

    public EEAgreementTableModel() {
        super(DesktopKeyHolder.EXCHANGEMEMBERSEARCHRESULTPAGECONST_COLUMN_RNN,
                DesktopKeyHolder.EXCHANGEMEMBERSEARCHRESULTPAGECONST_COLUMN_IIN,
                DesktopKeyHolder.EXCHANGEMEMBERSEARCHRESULTPAGECONST_COLUMN_PAYER,
                DesktopKeyHolder.EXCHANGEMEMBERSEARCHRESULTPAGECONST_COLUMN_AGREEMENT_STATUS,
                DesktopKeyHolder.EXCHANGEMEMBERSEARCHRESULTPAGECONST_COLUMN_AGREEMENT_NUMBER,
                DesktopKeyHolder.EXCHANGEMEMBERSEARCHRESULTPAGECONST_COLUMN_AGREEMENT_DATE,
                DesktopKeyHolder.EXCHANGEMEMBERSEARCHRESULTPAGECONST_COLUMN_KEY_STATUS,
                DesktopKeyHolder.EXCHANGEMEMBERSEARCHRESULTPAGECONST_COLUMN_TAX_COMMITTEE_CODE,
                DesktopKeyHolder.EXCHANGEMEMBERSEARCHRESULTPAGECONST_COLUMN_TAX_COMMITTEE_NAME);
    }

    public EEAgreementTableModel(ExchangeMemberSearchHelper searchHelper) {
        // The headers must exist before any rows are added, which is why the no-argument
        // constructor runs first.
        this();
        updateData(searchHelper);
    }

    public long updateData(ExchangeMemberSearchHelper searchHelper) {
        clear();
        EEMemberSearchResult eesearchResult = searchHelper.findEEAgreements();

        // With a zero count, no rows are added and no change event is fired here, so the table
        // stays as clear() left it.
        if (eesearchResult.getFullResultCount() > 0) {
            for (EEMemberSearchResultItem eemember : eesearchResult.getResultItems()) {
                Object[] row = new Object[]{
                        eemember.getRnn(),
                        eemember.getIin(),
                        eemember.getPayer(),
                        eemember.getAgreementStatus(),
                        eemember.getAgreementNumber(),
                        DateFormat.simpleFormat(eemember.getAgreementDate()),
                        eemember.getKeyStatus(),
                        eemember.getTaxCommitteeCode(),
                        eemember.getTaxCommitteeName(),
                        eemember.getId()
                };
                addRow(row);
            }
            this.fireTableDataChanged();
        }
        // Returns the result's full count, not the number of rows just added.
        return eesearchResult.getFullResultCount();
    }

    public Long getRowId(int rowIndex) {
        return (Long)getValueAt(rowIndex, ID_INDEX);
    }
}
