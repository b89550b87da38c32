/*
 * Turns a list of search-result DTOs into rows of a table model: updateModel clears the model,
 * builds one row array per DTO through createRow, fires a single data-changed event and reports
 * the DTO count on the shared status bar. Each row holds 24 values, but getColumnCount reports
 * only 16 of them as columns. The later values (filling status, version, id, flags and ids) stay
 * in the row for the typed per-row getters. The getters find cells by the column-number constants,
 * so those constants, the row layout in createRow and the order of the column names must all
 * change together.
 */
package com.epam.sono.desktop.ui.ni.fno;

import com.epam.sono.business.entity.fnodata.NIFnoSearchResultDTO;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;
import com.epam.sono.desktop2.shell.ShellStatusBar;

import java.util.Date;
import java.util.List;
import java.util.Set;

public class FnoSearchResultModel extends ZAbstractTableModel<Object> {

    private static final long serialVersionUID = 6314391388927551308L;

    /**
     * Captions for columns 7, 12 and 15 are read from the GUI message bundle once, when the class
     * is loaded.
     */
    private static final String TAX_PERIOD = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTMODEL_TAX_PERIOD);
    private static final String BLOCKED = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTMODEL_BLOCKED);
    private static final String COMMENTS = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNO_SEARCH_ON_SERVER_PAGE_DOC_STATUS_COMMENT);
    /**
     * Captions for hidden columns 17 to 22 are literal strings rather than bundle messages, since
     * those indexes lie past COLUMN_COUNT.
     */
    private static final String VERSION = "version";
    private static final String ID = "ID";
    private static final String ISMOP="isMop";
    private static final String IS_PAYER_ACTIVE = "isTaxPayerActive";
    /**
     * Only indexes 0 to 15 are reported as table columns, although setColumnNames receives 23
     * names and each row holds 24 values.
     */
    private static final int COLUMN_COUNT = 16;
    /**
     * These are indexes into the row array built by createRow. The public ones can be read by
     * other classes, so any renumbering must still match createRow.
     */
    public static final int REG_NUMBER_COLUMN_NUMBER = 0;
    public static final int CODE_COLUMN_NUMBER = 1;
    private static final String STATUS_ID = "statusId";
    private static final String MEDIA_TYPE_ID = "mediaTypeId";
    private static final int MEDIA_TYPE_COLUMN_NUMBER = 3;
    public static final int RNN_COLUMN_NUMBER = 4;
    public static final int IIN_COLUMN_NUMBER = 5;
    private static final int PAYER_COLUMN_NUMBER = 6;
    public static final int TAX_PERIOD_NUMBER = 7;
    private static final int SUBMIT_DATE_COLUMN_NUMBER = 8;
    private static final int ACCEPT_DATE_COLUMN_NUMBER = 9;
    private static final int ACCEPT_STATUS_COLUMN_NUMBER = 10;
    private static final int PROCESSING_STATUS_COLUMN_NUMBER = 11;
    public static final int TAX_CODE_NUMBER = 13;
    /**
     * Indexes from 16 upward address values past COLUMN_COUNT; the typed getters below read them
     * instead of the table showing them.
     */
    private static final int FILLING_STATUS_COLUMN_NUMBER = 16;
    private static final int VERSION_COLUMN_NUMBER = 17;
    private static final int ID_COLUMN_NUMBER = 18;
    private static final int ISMOP_COLUMN_NUMBER = 19;
    private static final int ISACTIVE_COLUMN_NUMBER = 20;
    private static final int COLUMN_NUMBER_STATUS_ID = 21;
    private static final int COLUMN_NUMBER_MEDIA_TYPE_ID = 22;
    /**
     * Index 23, the sender type id, is the last row entry and has no caption in the constructor's
     * name list.
     */
    private static final int COLUMN_NUMBER_SENDER_TYPE_ID = 23;

    /**
     * Registers 23 captions in row order. The name list must stay in the same order as the array
     * built in createRow.
     */
    public FnoSearchResultModel() {
        setColumnNames(
                FnoSearchDialogConst.LABEL_REGNUMBER,                           // 0
                FnoSearchDialogConst.LABEL_CODEFORM,                            // 1
                FnoSearchDialogConst.LABEL_KINDFORM,                            // 2
                FnoSearchDialogConst.LABEL_MEDIA_TYPE,                          // 3
                FnoSearchDialogConst.LABEL_RNN,                                 // 4
                FnoSearchDialogConst.LABEL_IIN,                                 // 5
                FnoSearchDialogConst.TITLE_TAXPAYER,                            // 6
                TAX_PERIOD,                                                     // 7
                FnoSearchDialogConst.LABEL_SUBMITDATE,                          // 8
                FnoSearchDialogConst.LABEL_ACCEPTDATE,                          // 9
                FnoSearchDialogConst.LABEL_ACCEPT_STATUS,                       // 10
                FnoSearchDialogConst.LABEL_PROCESSING_STATUS,                   // 11
                BLOCKED,                                                        // 12
                FnoSearchDialogConst.LABEL_TAXORGCODE,                          // 13
                FnoSearchDialogConst.LABEL_REGISTRATOR_RESULT,                  // 14
                COMMENTS,                                                       // 15
                FnoSearchDialogConst.LABEL_INFILLSTATUS,                        // 16
                VERSION,                                                       // 17
                ID,                                                             // 18
                ISMOP,                                                          // 19
                IS_PAYER_ACTIVE,                                                // 20
                STATUS_ID,                                                      // 21
                MEDIA_TYPE_ID                                                   // 22
        );
    }

    @Override
    public Class<?> getColumnClass(int c) {
        // Only the submit and accept date columns report Date, so the table can choose a date
        // renderer for them. Every other index, including the hidden ones, reports String.
        return (c == FnoSearchResultModel.SUBMIT_DATE_COLUMN_NUMBER
                || c == FnoSearchResultModel.ACCEPT_DATE_COLUMN_NUMBER) ? Date.class : String.class;
    }

    /**
     * Rebuilds the whole model from documents and returns the new row count. The documents list
     * must not be null. Because clear runs first, earlier rows are gone even when the list is
     * empty, and then 0 is returned.
     */
    public int updateModel(List<NIFnoSearchResultDTO> documents) {
        clear();
        for (NIFnoSearchResultDTO document : documents) {
            Object[] row = createRow(document);
            addRow(row);
        }
        // One full-table event is fired after all rows are added, because addRow here only appends
        // to the data list and fires nothing.
        fireTableDataChanged();

        final ShellStatusBar statusBar = ShellStatusBar.getInstance();
        // The status bar shows how many DTOs were passed in. This equals the returned row count,
        // because createRow makes exactly one row per DTO.
        statusBar.showFindedRecords(documents.size());
        return rowCount;
    }

    private Object[] createRow(NIFnoSearchResultDTO document) {
        // True when the payer's registration date lies before the current moment. It is stored at
        // index 20 and read back by isPayerRegisteredInTaxOrg.
        final boolean isPayerRegistered = DateUtil.isDateLessThanCurrentMoment(document.getPayerRegDate());
        // A null declaration type starts the kind text empty, so the length check below adds no
        // leading comma.
        StringBuilder fnoType = new StringBuilder(document.getDeclarationType() == null ? "" : document.getDeclarationType());
        Set<String> declSubTypes = document.getDeclarationSubTypes();
        if (declSubTypes != null && !declSubTypes.isEmpty()) {
            // When the declaration type equals one fixed value and the subtypes contain a fixed
            // marker, the kind text is replaced with a fixed combined label.
            if ("\u0414\u043e\u043f\u043e\u043b\u043d\u0438\u0442\u0435\u043b\u044c\u043d\u0430\u044f".equals(document.getDeclarationType()) && declSubTypes.contains("\u041f\u043e \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044e")) {
                fnoType = new StringBuilder("\u0414\u043e\u043f\u043e\u043b\u043d\u0438\u0442\u0435\u043b\u044c\u043d\u0430\u044f \u043f\u043e \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044e");
            }
            // Every subtype other than the two fixed values is appended, comma-separated, in the
            // set's iteration order. For example, type "A" with subtypes {"X", "Y"} gives "A, X,
            // Y", and a null type with {"X"} gives just "X".
            for(String declType : declSubTypes) {
                if (!declType.equals("\u041f\u043e \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044e") && !declType.equals("\u0414\u043e\u043f\u043e\u043b\u043d\u0438\u0442\u0435\u043b\u044c\u043d\u0430\u044f")) {
                    if (fnoType.length() != 0) {
                        fnoType.append(", ");
                    }
                    fnoType.append(declType);
                }
            }
        }

        // Values go in index order 0 to 23, matching the column constants. A null BIN becomes an
        // empty string in the IIN column (5); other nulls are kept as null.
        return new Object[] {
                document.getRegNumber(),
                document.getCode(),
                fnoType.toString(),
                document.getMediaType(),
                document.getPayerRnn(),
                document.getPayerBin() == null ? "" : document.getPayerBin(),
                document.getPayerName(),
                document.getPeriod(),
                document.getSubmitDate(),
                document.getAcceptDate(),
                document.getDocStatus(),
                document.getDocProcessingStatus(),
                document.getLockerName(),
                document.getTaxOrgCode(),
                document.getInspectorName(),
                document.getDocStatusComment(),
                document.getFillingStatus(),
                document.getVersion(),
                document.getId(),
                document.isMop(),
                isPayerRegistered,
                document.getDocStatusId(),
                document.getMediaTypeId(),
                document.getSenderTypeId()
        };
    }

    /**
     * Each typed getter casts the cell at its column constant back to the type createRow stored
     * there. A change in the DTO getter types has to be mirrored in these casts.
     */
    public String getFnoCode(int row) {
        return (String) getValueAt(row, CODE_COLUMN_NUMBER);
    }

    public Integer getVersion(int row) {
        return (Integer) getValueAt(row, VERSION_COLUMN_NUMBER);
    }

    public Long getDocId(int row) {
        return (Long) getValueAt(row, ID_COLUMN_NUMBER);
    }

    public String getStatus(int row) {
        return (String) getValueAt(row, ACCEPT_STATUS_COLUMN_NUMBER);
    }

    public String getProcessingStatus(int row) {
        return (String) getValueAt(row, PROCESSING_STATUS_COLUMN_NUMBER);
    }

    public DocFillingStatusEnum getFillingStatus(int row) {
        return (DocFillingStatusEnum) getValueAt(row, FILLING_STATUS_COLUMN_NUMBER);
    }

    public String getRnn(int row) {
        return (String) getValueAt(row, RNN_COLUMN_NUMBER);
    }

    public String getIin(int row) {
        return (String) getValueAt(row, IIN_COLUMN_NUMBER);
    }

    public String getMediaType(int row) {
        return (String) getValueAt(row, MEDIA_TYPE_COLUMN_NUMBER);
    }

    public String getRegNumber(int row) {
        return (String) getValueAt(row, REG_NUMBER_COLUMN_NUMBER);
    }

    public String getPayer(int row) {
        return (String) getValueAt(row, PAYER_COLUMN_NUMBER);
    }

    public Date getAcceptDate(int row) {
        return (Date) getValueAt(row, ACCEPT_DATE_COLUMN_NUMBER);
    }

    /**
     * The Boolean cell is unboxed to the primitive result.
     */
    public boolean isMop(int row){
        return (Boolean) getValueAt(row, ISMOP_COLUMN_NUMBER);
    }

    /**
     * Reads the flag that createRow computed from the payer registration date, not a field copied
     * from the DTO.
     */
    public boolean isPayerRegisteredInTaxOrg(int row) {
        return (Boolean) getValueAt(row, ISACTIVE_COLUMN_NUMBER);
    }

    public Long getDocStatusId(int row) {
        return (Long)getValueAt(row, COLUMN_NUMBER_STATUS_ID);
    }

    public Long getMediaTypeId(int row) {
        return (Long)getValueAt(row, COLUMN_NUMBER_MEDIA_TYPE_ID);
    }

    public Long getSenderType(int row) {
        return (Long)getValueAt(row, COLUMN_NUMBER_SENDER_TYPE_ID);
    }

    @Override
    public int getColumnCount() {
        // The fixed count keeps row entries 16 to 23 out of the table's columns while leaving them
        // available to the getters.
        return COLUMN_COUNT;
    }

    @Override
    public void addRow(Object[] vals) {
        // Appends the row and increments rowCount in the same step. updateModel returns rowCount,
        // so the two must stay in step.
        data.add(vals);
        rowCount++;
    }

    @Override
    public void clear() {
        // Empties the row list and resets rowCount to 0 without firing an event; updateModel fires
        // one after refilling.
        data.clear();
        rowCount = 0;
    }
}
