/*
 * Carries one row's period edit out of the dialog: which dates to apply, the row index taken from
 * the dialog's map value, and both chosen dates.
 */
package com.epam.sono.desktop2.modules.guides.ts.dialog;

import java.util.Date;

public class GuidesRecordsPeriodsDto {
    /**
     * The dialog always passes both dates whatever the mode, and editType says which of them the
     * consumer should apply.
     */
    private GuidesEditPeriodsTypeEnum editType;
    /**
     * This is the index value from the dialog's input map, not the row's position in the dialog's
     * table, which shifts as rows are deleted.
     */
    private int rowIndex;
    private Date startDate;
    private Date expireDate;

    public GuidesRecordsPeriodsDto(GuidesEditPeriodsTypeEnum editType, int rowIndex, Date startDate, Date expireDate) {
        this.editType = editType;
        this.rowIndex = rowIndex;
        this.startDate = startDate;
        this.expireDate = expireDate;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public GuidesEditPeriodsTypeEnum getEditType() {
        return editType;
    }

    public void setEditType(GuidesEditPeriodsTypeEnum editType) {
        this.editType = editType;
    }
}
