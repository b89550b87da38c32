/*
 * Turns a list of postponement DocumentDTOs into table rows for the search page and keeps the
 * list, so a row can be mapped back to its document. For each document, populateRows gathers
 * display values, several of them through extra lookups: the IIN/BIN for the payer RNN, the
 * document's FNO error messages and the tax payer's full name. Every document therefore costs
 * three lookups. The last value in each row is the document id, which getColumnCount hides from
 * view but getDocByRowId reads back to find the selected document.
 */
package com.epam.sono.desktop2.modules.postponement;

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
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.monitoringlist.TaggedTableModelWithOrdinal;
import com.epam.sono.desktop2.modules.notification.NotificationKeyHolder;
import com.epam.sono.desktop2.modules.suspension.SuspensionKeyHolder;

import java.util.List;

/**
 * Table model for postponement search results.
 * 
 */
public class PostponementSearchTableModel extends TaggedTableModelWithOrdinal {

    private static final long serialVersionUID = 1709044526797941785L;

    /**
     * List of found documents.
     */
    private List<DocumentDTO> doclList;

    /**
     * Ordinal number(row number) of the column.
     */
    private static final int ORDINAL_COLUMN_INDEX = -1;

     /**
     * ID.
     */
    private static final int ID_COLUMN_INDEX = 10;

    /**
     * Array of column name.
     */
    private static final String[] COLUMN_NAMES = { GuiBundleHolder.getMessage(SuspensionKeyHolder.SUSPENSION_REG_NUMBER),
            GuiBundleHolder.getMessage(SuspensionKeyHolder.POSTPONEMENT_ACCEPT_DATE),
            GuiBundleHolder.getMessage(DesktopKeyHolder.FNOREGISTRATIONPAGE_MEDIA_TYPE),
            GuiBundleHolder.getMessage(SuspensionKeyHolder.POSTPONEMENT_TAXPAYER_NAME),
            GuiBundleHolder.getMessage(SuspensionKeyHolder.SUSPENSION_RNN),
            GuiBundleHolder.getMessage(SuspensionKeyHolder.SUSPENSION_IIN),
            GuiBundleHolder.getMessage(SuspensionKeyHolder.SUSPENSION_CODE_NO),
            GuiBundleHolder.getMessage(SuspensionKeyHolder.POSTPONEMENT_INSPECTOR),
            GuiBundleHolder.getMessage(SuspensionKeyHolder.STATUS),
            GuiBundleHolder.getMessage(NotificationKeyHolder.COMMON_TABLE_COLUMN_ERR_DESCRT), "ID" };

    /**
     * Standard constructor.
     */
    public PostponementSearchTableModel() {
        super(COLUMN_NAMES, ORDINAL_COLUMN_INDEX);
    }

    /**
     * Returns all columns except last column.
     * 
     * @return the int object
     */
    @Override
    public int getColumnCount() {
        // Reports one column fewer than the base model, which hides the trailing ID column from
        // the view while its value stays in each row array.
        return super.getColumnCount() - 1;
    }

    /**
     * Populates rows of the table.
     * 
     * @param docs
     *            the {@link DocumentDTO} objects
     */
    public void populateRows(List<DocumentDTO> docs) {

        // The list is kept by reference for getDocByRowId, and clear() then removes the old rows
        // before the new ones are added.
        doclList = docs;

        clear();

        for (DocumentDTO doc : docs) {

            AccountLite ins = doc.getAccountInspector();
            // A missing inspector, tax org or status shows as an empty string. The status still
            // passes through conjugateStatus, even when it is empty.
            String InspectorName = (ins == null) ? "" : ins.getFullname();

            String CNO = doc.getTaxOrg() == null ? "" : doc.getTaxOrg().getDepartmentCode();

            TabDocStatus tabDocStatus = doc.getDocStatus();
            String status = "";
            if (tabDocStatus != null) {
                status = tabDocStatus.getStatusDesc();
            }
            status =  PleaUtil.conjugateStatus(status);

            String rnn = doc.getPayerRnn();

            String iin;
            try {
                // If the lookup throws, the IIN column is left empty.
                iin = TaxPayerHelper.findTaxPayerIinBinByRnn(rnn);
            } catch (FnoCheckException e) {
                iin = "";
            }

            FnoDataDelegate fnoDelegate = new FnoDataDelegateImpl();
            StringBuilder notes = new StringBuilder();
            // Error messages are joined with ", ": errors A and B give "A, B", and a document with
            // no errors has empty notes.
            for (FnoError fnoError : fnoDelegate.findFnoErrorsByDocId(doc.getId())) {
                if (notes.length() != 0) {
                    notes.append(", ");
                }
                notes.append(fnoError.getMessage());
            }
            TabMediaType mediaType = doc.getMediaType();
            RegistryDelegate registryDelegate = new RegistryDelegateImpl();
            TaxPayer taxPayer = null;
            // A payer missing from the registry leaves the name column empty, and the exception is
            // only printed.
            try {
                taxPayer = registryDelegate.findTaxPayerByRnn(doc.getPayerRnn());
            } catch (NoObjectException e) {
                e.printStackTrace();
            }
            // Values must follow the order of COLUMN_NAMES. doc.getId() lands at index 10, the
            // position ID_COLUMN_INDEX points to.
            addRowSilent(new Object[] { doc.getRegisterNumber(), doc.getAcceptDate(), mediaType == null ? "" : mediaType.getMediaDesc(),
                    taxPayer == null ? "" : HelperUtils.getFullName(taxPayer), rnn, iin, CNO, InspectorName,
                    status, notes.toString(), doc.getId() });
        }

        // Rows were added with addRowSilent, so the sort is refreshed once, after the loop.
        updateSort();
    }

    /**
     * Gets a row from the table data.
     * 
     * @param rowIndex
     *            the int object
     * @return the row values
     */
    @Override
    public Object[] getRow(int rowIndex) {
        return (Object[]) data.get(rowIndex);
    }

    /**
     * Returns document object by choose row.
     * 
     * @param rowIndex
     *            the int object
     * @return the {@link DocumentDTO} object
     */
    public DocumentDTO getDocByRowId(int rowIndex) {
        // Reads the row's hidden id, then scans the kept list linearly and matches with equals. It
        // returns null when no document has that id.
        Object id = getValueAt(rowIndex, ID_COLUMN_INDEX );
        for (DocumentDTO document : doclList) {
            if (document.getId().equals(id)) {
                return document;
            }
        }
        return null;
    }
}
