package com.epam.soto.persistence.entity.search;

import java.io.Serializable;

/**
 * One page of a search: the requested page number (from 0) and size, and the total record count
 * found.
 */
public class PagingData implements Serializable {
    private static final long serialVersionUID = -1645322158904377193L;
    private int pageNumber;
    private int pageSize;
    private long total;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    /**
     * Pages needed for all records; 0 when no page size is set.
     */
    public long getTotalPageNumber() {
        return pageSize > 0 ? (total + pageSize - 1) / pageSize : 0;
    }
}
