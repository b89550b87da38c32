/*
 * Holds the paging state of a navigation panel: record counters, the total record count, and the
 * current and total page numbers. Every field starts at zero, and each setter rejects negative
 * values. The constructor is package-private, so only classes in this package can create
 * instances.
 */
package com.epam.sono.desktop2.modules.ts2.ui.navigation;

public class NavigationPanelSettings
{
    private long withRecord = 0;
    private long onRecord = 0;
    private long totalRecord = 0;

    private long pageNumber = 0;
    private long totalPageNumber = 0;

    NavigationPanelSettings() { }
    /**
     * Getters/Setters
     */
    public long getWithRecord()
    {
        return withRecord;
    }

    public void setWithRecord(long withRecord)
    {
        // All setters share this rule: a negative value throws IllegalArgumentException with the
        // field name as its message and leaves the old value in place, while zero is accepted.
        if (withRecord < 0) throw new IllegalArgumentException("withRecord");
        this.withRecord = withRecord;
    }

    public long getOnRecord()
    {
        return onRecord;
    }

    public void setOnRecord(long onRecord)
    {
        if (onRecord < 0) throw new IllegalArgumentException("onRecord");
        this.onRecord = onRecord;
    }

    public long getTotalRecord()
    {
        return totalRecord;
    }

    public void setTotalRecord(long totalRecord)
    {
        if (totalRecord < 0) throw new IllegalArgumentException("totalRecord");
        this.totalRecord = totalRecord;
    }

    public long getPageNumber()
    {
        return pageNumber;
    }

    public void setPageNumber(long pageNumber)
    {
        if (pageNumber < 0) throw new IllegalArgumentException("pageNumber");
        this.pageNumber = pageNumber;
    }

    public long getTotalPageNumber()
    {
        return totalPageNumber;
    }

    public void setTotalPageNumber(long totalPageNumber)
    {
        // Only the sign is checked; nothing ties this value to pageNumber or to the record counts.
        if (totalPageNumber < 0) throw new IllegalArgumentException("totalPageNumber");
        this.totalPageNumber = totalPageNumber;
    }

}
