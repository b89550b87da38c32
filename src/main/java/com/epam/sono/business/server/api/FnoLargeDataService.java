/*
 * Declares direct operations on large row and field data held in a LargeLocalDB: clearing,
 * counting, paged reading, saving and deleting rows, and renumbering an auto-numbered field. It
 * also declares shutting down and flushing the local store, releasing its space and creating a
 * javax.persistence EntityManager for it. Most methods take the LargeLocalDB explicitly, but
 * blockLargeData, flushLocalDB, releaseLocalDBSpace and the no-argument shutdownLocalDB do not.
 * Every method except the two shutdownLocalDB overloads declares FnoLargeDataException.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.common.largesupport.LargeLocalDB;
import com.epam.sono.business.entity.fnodata.FieldDataLarge;
import com.epam.sono.business.entity.fnodata.RowDataLarge;
import com.epam.sono.business.util.exception.FnoLargeDataException;

import java.util.List;

import javax.persistence.EntityManager;

public interface FnoLargeDataService extends Service {

    void clearLargeData(LargeLocalDB localDB) throws FnoLargeDataException;

    /**
     * Paging is either by a long id range or, in the next method, by an int offset and maximum
     * count.
     */
    List<RowDataLarge> getRangeOfRowDataByIds(LargeLocalDB localDB, long fromId, long toId) throws FnoLargeDataException;

    List<RowDataLarge> getRangeOfRowData(LargeLocalDB localDB, int firstResult, int maxResults) throws FnoLargeDataException;

    /**
     * Returns an Integer, whereas FnoLargeDataBatchService.getNumberOfLargeRows returns a Long.
     */
    Integer getCountOfLargeRows(LargeLocalDB localDB) throws FnoLargeDataException;

    /**
     * blockTrue is a primitive boolean, and no LargeLocalDB is passed.
     */
    void blockLargeData(boolean blockTrue) throws FnoLargeDataException;

    void saveLargeFieldData(LargeLocalDB localDB, FieldDataLarge fieldDataXL) throws FnoLargeDataException;

    void saveLargeRowData(LargeLocalDB localDB, RowDataLarge newRow) throws FnoLargeDataException;

    /**
     * enumerateAsMOP is a required flag on each call.
     */
    void deleteLargeRowData(LargeLocalDB localDB, RowDataLarge rowDataXL, FieldDataLarge filterFieldXL, boolean enumerateAsMOP) throws FnoLargeDataException;

    /**
     * Takes the field name plus an int start value and number length.
     */
    void reEnumerateAuroEnumeratedFields(LargeLocalDB localDB, String autoNumberedFieldName, int startValue, int autoNumberedFieldLength) throws FnoLargeDataException;

    /**
     * Neither shutdownLocalDB overload declares a checked exception; this one names no
     * LargeLocalDB.
     */
    void shutdownLocalDB();

    void shutdownLocalDB(LargeLocalDB localDB);

    /**
     * Returns a javax.persistence EntityManager for the given LargeLocalDB; readOnly has no
     * defaulting overload.
     */
    EntityManager createEntityManager(LargeLocalDB localDB, boolean readOnly) throws FnoLargeDataException;

    void flushLocalDB() throws FnoLargeDataException;

    void releaseLocalDBSpace() throws FnoLargeDataException;
}
