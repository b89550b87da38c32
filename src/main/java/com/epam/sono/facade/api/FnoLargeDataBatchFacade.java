package com.epam.sono.facade.api;

import com.epam.sono.business.common.largesupport.LargeLocalDB;
import com.epam.sono.business.entity.fnodata.RowDataLarge;
import com.epam.sono.business.util.exception.FnoLargeDataException;

import java.util.List;

/**
 * Only beginTransaction takes a LargeLocalDB. Callers open the session with it first and close it
 * with commitTransaction or rollbackTransaction.
 */
public interface FnoLargeDataBatchFacade {

    /**
     * Unlike the other facades here, this value does not equal the interface name. It ends in
     * Local.
     */
    public static final String SERVICE_NAME = "FnoLargeDataBatchFacadeLocal";

    /**
     * Открыть сессию локальной БД под декларацию
     *
     * @param localDB - структура локальной БД
     */
    void beginTransaction(LargeLocalDB localDB) throws FnoLargeDataException;

    /**
     * Подтвердить действие и закрыть сессию
     */
    void commitTransaction() throws FnoLargeDataException;

    /**
     * Откатить действие и закрыть сессию
     */
    void rollbackTransaction() throws FnoLargeDataException;

    /**
     * Добавить или Обновить данные ради скорости, без вспом таблиц
     *
     * @param largeRows - список данных для добавления или обновления
     * @throws FnoLargeDataException
     */
    void saveLargeData(List<RowDataLarge> largeRows) throws FnoLargeDataException;

    /**
     * Возвращает количество записей RowData, id большей предыдущего
     * (нарезает большие RowData на мелкие)
     *
     * @return
     */
    Long getNumberOfLargeRows() throws FnoLargeDataException;

    /**
     * Возвращает записи RowData, id между fromId и toId.
     * Составные таблицы, сортировка по MIN_ENUM_VALUE.
     *
     * @param fromId - начальный id
     * @param toId   - конечный id
     * @return
     * @throws FnoLargeDataException
     */
    List<RowDataLarge> getRangeOfRowDataByIds(long fromId, long toId) throws FnoLargeDataException;

    /**
     * Возвращает записи RowData, не более maxResults начиная с firstResult по порядку (through enum)
     * (нарезает большие RowData на мелкие)
     *
     * @param firstResult
     * @param maxResults
     * @return
     * @throws FnoLargeDataException
     */
    List<RowDataLarge> getRangeOfRowData(int firstResult, int maxResults) throws FnoLargeDataException;

}
