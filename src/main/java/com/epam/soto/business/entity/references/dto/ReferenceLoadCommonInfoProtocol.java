/*
 * Holds two facts about a reference load, its start time and a row count, as a serializable bean
 * filled through setters.
 */
package com.epam.soto.business.entity.references.dto;

import java.io.Serializable;
import java.util.Date;

public class ReferenceLoadCommonInfoProtocol implements Serializable {
    private static final long serialVersionUID = 3197307691443557559L;

    private Date loadStartDate;
    /**
     * Stays 0 until setRowsCount runs, just as loadStartDate stays null until it is set.
     */
    private int rowsCount;

    public ReferenceLoadCommonInfoProtocol() {
    }

    public Date getLoadStartDate() {
        return loadStartDate;
    }

    public void setLoadStartDate(Date loadStartDate) {
        this.loadStartDate = loadStartDate;
    }

    public int getRowsCount() {
        return rowsCount;
    }

    public void setRowsCount(int rowsCount) {
        this.rowsCount = rowsCount;
    }
}
