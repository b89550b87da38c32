package com.epam.sono.app.largeforms;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.business.entity.fnodata.RowDataLarge;
import com.epam.sono.business.util.exception.FnoLargeDataException;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents simple dictionary storage of the large data for the row in the form.
 * <br> <br>
 * This objects may be useful, for example, while implementing custom TableModel for the form table.
 * For each row object one may put large data on demand, if user has initiated the view of this data.
 * <br> <br>
 * Request for row data from dictionary will trigger lazy reading of subset of rows around the desired row.
 * <br> <br>
 * Take into account, that provided objects maintain only cache, which is valid while row count is not changed.
 * Dictionary should be cleared, if row is inserted or removed from database.
 */
public class LargeDataCache {

    /**
     * Errors reading the row count or a row range are logged here and never thrown to callers.
     */
    private static final Logger LOGGER = Logger.getLogger(LargeDataCache.class);

    /**
     * Lower bound for cacheCapacity; the constructor raises any smaller request to this value.
     */
    private static final  int MINIMUM_CACHE_CAPACITY = 100;

    /**
     * Index in the form table of content.get(0); kept in step with content by cacheRows.
     */
    private int beginIndex;

    /**
     * List which resides short list of rows, mirroring 
     * rows from the {@code largeDB} database 
     * positioned from {@code beginIndex} 
     * to {@code beginIndex + content.size()}
     */
    private List<RowDataLarge> content;

    private int cacheCapacity;

    private int rowCount = 0;

    private LargeLocalDB largeDB;

    private FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();
    
    /**
     * Set once the row count has been read; clear() resets it so the count is read again.
     */
    private boolean ready;

    private CacheMode mode;

    private static class Interval {

        private int from;
        private int to;

        public Interval(int from, int to) {
            this.from = from;
            this.to = to;
        }

        public int getFrom() {
            return from;
        }

        public int getTo() {
            return to;
        }

    }

    public static enum CacheMode {
        /**
         * Centres the window on the hit and shifts it inward at either end. With capacity 100
         * (half 50): hit 500 of 1000 rows gives 450..550; hit 10 gives 0..100; hit 980 gives
         * 899..999. Both ends are inclusive, so a full window holds capacity + 1 rows.
         */
        CACHE_ARROUND_HIT {
            @Override
            Interval getInterval(int index, LargeDataCache cache) {
                int halfOfCapacity = cache.cacheCapacity / 2;
                int desiredFrom = index - halfOfCapacity;
                int desiredTo = index + halfOfCapacity;
                // When desiredFrom is negative, the shortfall below 0 is added to the upper end,
                // capped at the last row.
                int to = Math.min(desiredFrom >= 0 ? desiredTo : desiredTo - desiredFrom, cache.rowCount - 1);
                // When the upper end was capped, the shortfall is moved to the lower end, floored
                // at 0.
                int from = Math.max(0, desiredFrom > 0 && desiredTo > to ? desiredFrom - ( desiredTo - to) : desiredFrom);
                return new Interval(from, to);
            }
        },
        CACHE_NEXT_AFTER_HIT;
        /**
         * Window starts at the hit and reaches cacheCapacity rows ahead, capped at rowCount. For
         * example, hit 20 with capacity 100 and 1000 rows gives 20..120.
         */
        Interval getInterval(int index, LargeDataCache cache) {
            return new Interval(index, Math.min(index + cache.cacheCapacity, cache.rowCount));
        }
    };

    
    public LargeDataCache(LargeLocalDB largeDB, int cacheCapacity, CacheMode mode) {
        beginIndex = 0;
        ready = false;
        rowCount = 0;
        if ( largeDB == null ) {
            throw  new IllegalArgumentException("Data base name should not be null");
        }
        // For example, a requested capacity of 40 becomes 100.
        this.cacheCapacity = cacheCapacity > MINIMUM_CACHE_CAPACITY ?
                cacheCapacity : MINIMUM_CACHE_CAPACITY;
        // Initial list only; cacheRows replaces content with the list returned by the delegate.
        content = new ArrayList<RowDataLarge>((int)(this.cacheCapacity * 1.5));
        this.largeDB = largeDB;
        this.mode = mode;
    } 
    
    public LargeDataCache(LargeLocalDB largeDB, int cacheCapacity) {
        this(largeDB, cacheCapacity, CacheMode.CACHE_ARROUND_HIT);
    }

    /**
     * Gets row data from the dictionary if available, putting first missing row and some neighborhood data around
     * in previously empty dictionary, if row does not exist in the dictionary.
     * @param index row number in original table of the form.
     * @return instance of row data for specified index, may be null if no row data is available, or exception occurs. 
     */
    public RowDataLarge getRow(int index) {
        // Reads the row count once. If that read fails, ready stays true and rowCount stays 0, so
        // null is returned until clear().
        checkRowCount();
        if (rowCount == 0) {
            return null;
        }
        if (!isRowCached(index)) {
            // ensure equal mapping of row index in the database <--> row index in the dictionary 
            cacheRows(index);
        }
        return isRowCached(index) ? getCachedRow(index) : null;
     }

    /**
     * Returns the cache to its unloaded state; the next access reads the row count again.
     */
    public synchronized void clear() {
        beginIndex = 0;
        content.clear();
        ready = false;
        rowCount = 0;
    }

    /**
     * The new row is appended to content only when the cached window ends at the last row, so
     * content stays contiguous with the table. Otherwise only the count grows and the row is read
     * on demand later.
     */
    public void insertRow(RowDataLarge newRow) {
        if (beginIndex + content.size() == rowCount) {
            content.add(newRow);
        }
        rowCount++;
    }    
    
    /**
     * Gets current row count.
     * @return current row count.
     */
    public int getRowCount() {
        checkRowCount();
        return rowCount;
    }
    
    public synchronized boolean isReady() {
        return ready;
    }

    /**
     * Sets ready before the read, so a failed read is not repeated by later calls.
     */
    private synchronized void checkRowCount() {
        if (ready) {
            return;
        }
        ready = true;
        try {
            rowCount = fnoDataDelegate.getCountOfLargeRows(largeDB.getAdaptedInstance()); 
        } catch(FnoLargeDataException lde) {
            LOGGER.error("Get row count exception. DBname: " + largeDB, lde);
        }
    }
    
    private boolean isRowCached(int index) {
        // Inclusive range; an empty content list makes every index uncached.
        return index >= beginIndex && index <= beginIndex + content.size() - 1;
    }
    
    /**
     * Returns row with the index in the parent table.
     * Method does not verify whether row with the specified index exists in the dictionary, just returns exact cell.
     * Before invocation of the method, one should ensure row availability in content,
     * {@link LargeDataCache#cacheRows(int)}
     * Index of the desired row <b>n</b> should be shifted by the {@code beginIndex} value:
     * {@code content[n - beginIndex]}.
     * @param index row index in the parent table.
     * @return row data cell.
     */
    private RowDataLarge getCachedRow(int index) {
        // A cached index must be passed, as checked by isRowCached.
        return content.get(index - beginIndex);
    }

    private void cacheRows(int index) {
        if (rowCount == 0) {
            return ;
        }        
        // The window is computed from the current rowCount, before the count is refreshed below.
        Interval interval = mode.getInterval(index, this);
        try {
            // The row count is refreshed on every window load, so rows added outside this cache
            // are counted.
            rowCount = fnoDataDelegate.getCountOfLargeRows(largeDB.getAdaptedInstance());
            content = fnoDataDelegate.getRangeOfRowData(
                    largeDB.getAdaptedInstance(), interval.getFrom(), interval.getTo() - interval.getFrom() + 1);
            // beginIndex moves only after a successful read, so content and beginIndex always
            // describe the same rows. On failure the previous window is kept.
            beginIndex = interval.getFrom();
        } catch (FnoLargeDataException e) {
            LOGGER.error("Failed to read rows from {} to {}", e, interval.getFrom(), interval.getTo() );
        }
    }

    /**
     * Reloads the row in a desired position, identified by {@code rowNumber}.
     * @param rowNumber position of the row to reload.
     */
    public void reloadRowData(int rowNumber) {
        // Before the first count read there is nothing cached to refresh.
        if (!ready) {
            // if not initialized, we don't need to something to refresh
            return;
        }
        if (!isRowCached(rowNumber)) {
            // that's simple, desired row is not in the scope, we can simply clear content in order to read in on the next call
            clear();
            // clear() has just set rowCount to 0, so cacheRows returns without reading; the row is
            // loaded by the next getRow.
            cacheRows(rowNumber);
        } else {
            try {
                List<RowDataLarge> rowDataList = fnoDataDelegate.getRangeOfRowData(largeDB.getAdaptedInstance(), rowNumber, 1);
                // An empty or null result leaves the cached row as it was.
                if ( rowDataList != null && !rowDataList.isEmpty()) {
                    content.set(rowNumber - beginIndex, rowDataList.get(0));
                }
            } catch (FnoLargeDataException e) {
                LOGGER.error("Failed to update cached row with the number={}", e, rowNumber);
            }
        }
    }
    
}
