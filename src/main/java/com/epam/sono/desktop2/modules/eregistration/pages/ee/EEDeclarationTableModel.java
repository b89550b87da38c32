/*
 * Table model for declaration search results, built the same way as the agreement model.
 * updateData empties the table, asks the helper for declarations and turns each result item into a
 * row of seven headed columns plus the item id. getRowId returns that id for a given row index.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.ee;

import com.epam.sono.app.helper.search.ExchangeMemberSearchHelper;
import com.epam.sono.app.model.registration.exchange.EEDeclarationSearchResult;
import com.epam.sono.app.model.registration.exchange.EEDeclarationSearchResultItem;
import com.epam.sono.app.model.registration.exchange.EEMemberSearchResultItem;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

public class EEDeclarationTableModel extends ZAbstractTableModel<EEMemberSearchResultItem> {
    private static final long serialVersionUID = 4868976428256695399L;

    /**
     * Index of the id, placed after the seven columns that have headers.
     */
    private static final int ID_INDEX = 7;

    /**
     * Resolved once when the class loads and used as the prefix of every form-type cell.
     */
    private static final String DECL_SHORT_NAME = GuiBundleHolder.getMessage(DesktopKeyHolder.EXCHANGEMEMBERDECLARATIONSEARCHRESULTPAGECONST_DECLSHORT_NAME);

    public EEDeclarationTableModel() {
        super(DesktopKeyHolder.EXCHANGEMEMBERDECLARATIONSEARCHRESULTPAGECONST_COLUMN_FNO_TYPE,
                DesktopKeyHolder.EXCHANGEMEMBERDECLARATIONSEARCHRESULTPAGECONST_COLUMN_RNN,
                DesktopKeyHolder.EXCHANGEMEMBERDECLARATIONSEARCHRESULTPAGECONST_COLUMN_IIN,
                DesktopKeyHolder.EXCHANGEMEMBERDECLARATIONSEARCHRESULTPAGECONST_COLUMN_PAYER,
                DesktopKeyHolder.EXCHANGEMEMBERDECLARATIONSEARCHRESULTPAGECONST_COLUMN_DECL_DATE,
                DesktopKeyHolder.EXCHANGEMEMBERDECLARATIONSEARCHRESULTPAGECONST_COLUMN_TAX_COMMITTEE,
                DesktopKeyHolder.EXCHANGEMEMBERDECLARATIONSEARCHRESULTPAGECONST_COLUMN_EMPLOYEE);
    }

    /**
     * Same two-step construction as the agreement model: set the headers first, then load the
     * first result.
     */
    public EEDeclarationTableModel(ExchangeMemberSearchHelper searchDeclHelper) {
        this();
        updateData(searchDeclHelper);
    }

    public long updateData(ExchangeMemberSearchHelper searchDeclHelper) {
        clear();
        EEDeclarationSearchResult eesearchResult = searchDeclHelper.findDeclarations();

        // A zero count skips both the row loop and the change event, but the count is still
        // returned below.
        if (eesearchResult.getFullResultCount() > 0) {
            for (EEDeclarationSearchResultItem eemember : eesearchResult.getResultItems()) {
                Object[] row = new Object[]{
                        DECL_SHORT_NAME + " (" + eemember.getFnoType() + ")",
                        eemember.getRnn(),
                        eemember.getIin(),
                        eemember.getPayer(),
                        DateFormat.simpleFormat(eemember.getDeclarationDate()),
                        eemember.getTaxCommitteeCodeName(),
                        eemember.getEmployee(),
                        eemember.getId()
                };
                addRow(row);
            }
            this.fireTableDataChanged();
        }
        return eesearchResult.getFullResultCount();
    }

    public Long getRowId(int rowIndex) {
        return (Long)getValueAt(rowIndex, ID_INDEX);
    }
}
