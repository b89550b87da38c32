/*
 * Saves one large row into a named, non-temporary, writable local database and shuts the database
 * down. It then counts the rows, which needs the database opened again from what it stored, and
 * expects exactly one row.
 */
package com.epam.sono.business.server.impl;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.common.largesupport.LargeLocalDB;
import com.epam.sono.business.common.largesupport.LargeLocalDBGroup;
import com.epam.sono.business.entity.fnodata.RowDataLarge;

import org.junit.Test;

/** A large form's local database keeps its rows when it is opened again, as after a restart of the client. */
public class FnoLargeDataServiceImplTest {

    @Test
    public void rowsOutliveAReopen() throws Exception {
        // The timestamp gives each run its own database name, so rows left by an earlier run
        // cannot raise the count above 1.
        final String name = "reopen" + System.currentTimeMillis();
        LargeLocalDB ldb = new LargeLocalDB() {
            public LargeLocalDBGroup getParentGroup() {
                return null;
            }
            public String getName() {
                return name;
            }
            public boolean isTemporary() {
                return false;
            }
            public boolean isReadOnly() {
                return false;
            }
        };
        FnoLargeDataServiceImpl service = new FnoLargeDataServiceImpl();
        service.saveLargeRowData(ldb, new RowDataLarge());
        service.shutdownLocalDB(ldb);
        // The count runs after the shutdown, so the row must come from storage and not from the
        // earlier open database.
        assertEquals(Integer.valueOf(1), service.getCountOfLargeRows(ldb));
        // Shuts the database down again after the count reopened it.
        service.shutdownLocalDB(ldb);
    }
}
