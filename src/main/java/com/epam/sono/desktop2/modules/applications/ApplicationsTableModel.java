/*
 * Loads document search results through the FNO data delegate and turns each result into a table
 * row, while subclasses decide the column layout through fillRow and getHiddenColumnCount.
 * updateModel(params) clears the rows and stores the parameters so that the no-argument
 * updateModel can rerun the same search, then builds one row per result. When building each row,
 * isServer chooses where the notification flag and the document errors come from: the result and
 * server calls, or the local offline lookups. The errors are joined into a notes text. The typed
 * getters read a cell by finding the column whose resource key matches.
 */
package com.epam.sono.desktop2.modules.applications;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.fnodata.FnoError;
import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.entity.fnodata.NPFnoSearchResultDTO;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

import java.util.List;

public abstract class ApplicationsTableModel extends ZAbstractTableModel<Object> {
    private static final long serialVersionUID = -3804407805606475070L;

    /**
     * Fixed at construction; createRow reads it twice, to pick the notification source and the
     * error source.
     */
    private boolean isServer;

    /**
     * Holds the last value passed to updateModel(params), including null, so a later no-argument
     * refresh repeats that search.
     */
    private FnoSearchParameters searchParameters;

    public ApplicationsTableModel(boolean isServer, ResourceKeyHolder[] columnNames) {
        super(columnNames);
        this.isServer = isServer;
    }

    @Override
    public int getColumnCount() {
        // A JTable asks only for columns below this count, so the last getHiddenColumnCount column
        // keys are never shown.
        return super.getColumnCount() - getHiddenColumnCount();
    }

    public abstract int getHiddenColumnCount();

    /**
     * Does nothing before the first non-null search, and leaves the current rows as they are.
     */
    public void updateModel() {
        if (searchParameters != null) {
            updateModel(searchParameters);
        }
    }

    public void updateModel(FnoSearchParameters searchParameters) {

        // Clearing comes before storing, so passing null empties the table and forgets the
        // previous parameters.
        clear();
        this.searchParameters = searchParameters;

        if (searchParameters != null) {
            FnoDataDelegate delegate = new FnoDataDelegateImpl();

            try {

                ListModel<NPFnoSearchResultDTO> resultDTOListModel;
                    resultDTOListModel = delegate.findDocsForNP(searchParameters);
                for (NPFnoSearchResultDTO resultDTO : resultDTOListModel.getRows()) {
                    Object[] row = createRow(resultDTO);
                    addRow(row);
                }

            } catch (BusinessException e) {
                // Listeners are told about the cleared rows, plus any added before the failure,
                // before the exception escapes as an unchecked error.
                fireTableDataChanged();
                throw new IllegalStateException(e);
            }
        }

        fireTableDataChanged();
    }

    /**
     * Makes one notification lookup (offline only) and one error lookup per result, so row
     * building grows with the number of results.
     */
    private Object[] createRow(NPFnoSearchResultDTO searchResultDTO) {
        NotificationDelegate notificationDelegate = new NotificationDelegateImpl();
        boolean isExistNotifications;
        if(isServer){
            isExistNotifications = searchResultDTO.isHasNotifications();
        } else {
            isExistNotifications = notificationDelegate.isFnoReceptionNotificationsExistForDocIdOffline(searchResultDTO.getId());
        }
        ResourceKeyHolder isNotifications = (isExistNotifications ? DesktopKeyHolder.MYFNOTABLEMODEL_EXIST
                : DesktopKeyHolder.MYFNOTABLEMODEL_NOT_EXIST);
        FnoDataDelegate fnoDelegate = new FnoDataDelegateImpl();

        StringBuilder notes = new StringBuilder();
        List<FnoError> fnoErrors;

        if(isServer){
            fnoErrors = fnoDelegate.findFnoErrorsByDocIdOnServer(searchResultDTO.getId());
        } else {
            fnoErrors = fnoDelegate.findFnoErrorsByDocId(searchResultDTO.getId());
        }


        // Example: errors with messages "A" and "B" give notes "A, B".
        for(FnoError fnoError : fnoErrors){
            if(notes.length() != 0){
                notes.append(", ");
            }
            notes.append(fnoError.getMessage());
        }

        // The status comment is used only when no errors were found, so it never mixes with error
        // messages.
        if (!StringUtil.isEmptyStringTrim(searchResultDTO.getDocStatusComment()) && fnoErrors.isEmpty()) {
            notes.append(searchResultDTO.getDocStatusComment());
        }

        return fillRow(searchResultDTO, isNotifications, notes);
    }

    protected abstract Object[] fillRow(NPFnoSearchResultDTO searchResultDTO, ResourceKeyHolder notifications, StringBuilder notes);

    /**
     * Compares keys by reference; a key that is not among the columns falls back to column 0.
     */
    private int findResource(ResourceKeyHolder resName){
        for(int i = 0; i < columnResKeys.length; i++){
            if(columnResKeys[i] == resName){
                return i;
            }
        }
        return 0;
    }

    /**
     * Each getter casts the cell value, so fillRow must put a value of the matching type under
     * that key.
     */
    public String getFnoCode(int row) {
        return (String)getValueAt(row, findResource(DesktopKeyHolder.MYFNOTABLEMODEL_FNO_CODE));
    }

    public Integer getFnoVersion(int row) {
        return (Integer)getValueAt(row, findResource(DesktopKeyHolder.MYFNOTABLEMODEL_VERSION));
    }


    public Long getId(int row) {
        return (Long)getValueAt(row, findResource(DesktopKeyHolder.MYFNOTABLEMODEL_ID));
    }

    public String getStatus(int row) {
        return (String) getValueAt(row, findResource(DesktopKeyHolder.MYFNOTABLEMODEL_STATUS));
    }

    public String getNotifications(int row) {
        return (String) getValueAt(row, findResource(DesktopKeyHolder.MYFNOTABLEMODEL_NOTICES));
    }
}
