/*
 * Turns a list of DocumentDTO results into table rows of nine values, the last being the document
 * id, which is hidden by reporting one column fewer. For each document, populateRows looks up the
 * IIN/BIN, the joined error messages and the payer's full name through helpers and per-document
 * delegate calls. It also keeps the list, so that getDocByRowId can map a row back to its DTO
 * through the id column.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni.pages.recall;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.helper.search.HelperUtils;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.fnodata.DocumentDTO;
import com.epam.sono.business.entity.fnodata.FnoError;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.monitoringlist.TaggedTableModelWithOrdinal;
import com.epam.sono.desktop2.modules.notification.NotificationKeyHolder;
import com.epam.sono.desktop2.modules.suspension.SuspensionKeyHolder;

import java.util.List;

public class RecallApplicationSearchTableModel extends TaggedTableModelWithOrdinal {
    private static final long serialVersionUID = 7553625371874035202L;
    private List<DocumentDTO> doclList;

    private static final int ORDINAL_COLUMN_INDEX = -1;
    /**
     * Must equal the position of doc.getId() in the row array built in populateRows and of "ID" in
     * COLUMN_NAMES; both are last, index 8.
     */
    private static final int ID_COLUMN_INDEX      = 8;

    private static final String[] COLUMN_NAMES    = new String[] {
            GuiBundleHolder.getMessage(SuspensionKeyHolder.SUSPENSION_REG_NUMBER),
            GuiBundleHolder.getMessage(SuspensionKeyHolder.SUSPENSION_ACCEPT_DATE),
            GuiBundleHolder.getMessage(SuspensionKeyHolder.POSTPONEMENT_TAXPAYER_NAME),
            GuiBundleHolder.getMessage(SuspensionKeyHolder.SUSPENSION_RNN),
            GuiBundleHolder.getMessage(SuspensionKeyHolder.SUSPENSION_IIN),
            GuiBundleHolder.getMessage(SuspensionKeyHolder.SUSPENSION_CODE_NO),
            GuiBundleHolder.getMessage(SuspensionKeyHolder.STATUS),
            GuiBundleHolder.getMessage(NotificationKeyHolder.COMMON_TABLE_COLUMN_ERR_DESCRT),
            "ID"
    };

    public RecallApplicationSearchTableModel() {
        super(COLUMN_NAMES, ORDINAL_COLUMN_INDEX);
    }

    @Override
    public int getColumnCount() {
        // Hiding works only because ID is the last column; the value is still stored and read by
        // getDocByRowId.
        return super.getColumnCount() - 1; // hide ID column
    }

    public void populateRows(List<DocumentDTO> docs) {
        // The list is kept by reference for getDocByRowId and must not be null, since the loop
        // below iterates it.
        doclList = docs;
        clear();
        for (DocumentDTO doc : docs) {
            doc.getAccountInspector();
            // A document without a tax organisation gets an empty tax office code cell.
            String CNO = doc.getTaxOrg() == null ? ("") : doc.getTaxOrg().getDepartmentCode();
            TabDocStatus tabDocStatus = doc.getDocStatus();
            String status = "";
            if (tabDocStatus != null) {
                status = tabDocStatus.getStatusDesc();
            }
            status = PleaUtil.conjugateStatus(status);
            String rnn = doc.getPayerRnn();
            String iin;
            try {
                // When the IIN/BIN lookup fails, the cell is left empty and the row is still
                // added.
                iin = TaxPayerHelper.findTaxPayerIinBinByRnn(rnn);
            }
            catch (FnoCheckException e) {
                iin = "";
            }
            FnoDataDelegate fnoDelegate = new FnoDataDelegateImpl();
            StringBuilder notes = new StringBuilder();
            // Error messages are joined with ", "; for example, two errors "A" and "B" give the
            // cell "A, B", and none give an empty string.
            for (FnoError fnoError : fnoDelegate.findFnoErrorsByDocId(doc.getId())) {
                if (notes.length() != 0) {
                    notes.append(", ");
                }
                notes.append(fnoError.getMessage());
            }

            RegistryDelegate registryDelegate =
                new RegistryDelegateImpl();
            TaxPayer taxPayer = null;
            // When no taxpayer matches, the stack trace is printed and the name cell stays empty.
            try {
                taxPayer = registryDelegate.findTaxPayerByRnn(doc.getPayerRnn());
            }
            catch (NoObjectException e) {
                e.printStackTrace();
            }
            // The page fires fireTableDataChanged itself after this method returns, once all rows
            // have been added.
            addRowSilent(new Object[] {
                    doc.getRegisterNumber(),
                    doc.getAcceptDate(),
                    taxPayer==null ? "" : HelperUtils.getFullName(taxPayer),
                    rnn,
                    iin,
                    CNO,
                    status,
                    notes.toString(),
                    doc.getId()});
        }
        updateSort();
    }

    @Override
    public Object[] getRow(int rowIndex) {
        return (Object[]) data.get(rowIndex);
    }

    public DocumentDTO getDocByRowId(int rowIndex) {
        // Reads the hidden id at index 8 and does a linear equals search. Since the stored id is
        // the same Long from doc.getId(), row 0 with id 42 returns the DTO whose id is 42; null is
        // returned when no document matches.
        Object id = getValueAt(rowIndex, ID_COLUMN_INDEX);
        for (DocumentDTO document : this.doclList) {
            if (document.getId().equals(id)) {
                return document;
            }
        }
        return null;
    }
}
