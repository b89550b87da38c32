/*
 * Declares a transaction-scoped batch interface for large row data. beginTransaction takes a
 * LargeLocalDB and returns a String transaction id, and every other method takes that id as its
 * last or only argument. Every method declares FnoLargeDataException.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.common.largesupport.LargeLocalDB;
import com.epam.sono.business.entity.fnodata.RowDataLarge;
import com.epam.sono.business.util.exception.FnoLargeDataException;

import java.util.List;

public interface FnoLargeDataBatchService extends Service {

    String beginTransaction(LargeLocalDB localDB) throws FnoLargeDataException;

    void commitTransaction(String transactionId) throws FnoLargeDataException;

    void rollbackTransaction(String transactionId) throws FnoLargeDataException;

    void saveLargeData(List<RowDataLarge> rows, String transactionId) throws FnoLargeDataException;

    /**
     * Returns a boxed Long count for the transaction.
     */
    Long getNumberOfLargeRows(String transactionId) throws FnoLargeDataException;

    /**
     * Rows are paged either by a long id range here or by an int offset and maximum count in the
     * next method.
     */
    List<RowDataLarge> getRangeOfRowDataByIds(long fromId, long toId, String transactionId) throws FnoLargeDataException;

    List<RowDataLarge> getRangeOfRowData(int firstResult, int maxResults, String transactionId) throws FnoLargeDataException;

    void releaseResources(String transactionId) throws FnoLargeDataException;
}
