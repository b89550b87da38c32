package com.epam.sono.facade.api;

import com.epam.sono.business.common.largesupport.LargeLocalDB;
import com.epam.sono.business.entity.fnodata.FieldDataLarge;
import com.epam.sono.business.entity.fnodata.RowDataLarge;
import com.epam.sono.business.util.exception.FnoLargeDataException;

import java.util.List;

/**
 * Unlike the batch facade, every data method takes the LargeLocalDB explicitly, so there is no
 * session to open first. blockLargeData and shutdownLocalDB take no database.
 */
public interface FnoLargeDataFacade {

    /**
     * Interface fields are implicitly public static final. Changing this constant needs every
     * class using it recompiled.
     */
    public static final String SERVICE_NAME = "FnoLargeDataFacade";

    /**
     * Очистить данные открытой локальной БД
     *
     * @param localDB - структура локальной БД
     * @throws FnoLargeDataException
     */
    void clearLargeData(LargeLocalDB localDB) throws FnoLargeDataException;

    /**
     * Возвращает записи RowData, id между fromId и toId.
     * Составные таблицы, сортировка по MIN_ENUM_VALUE.
     *
     * @param fromId - начальный id
     * @param toId   - конечный id
     * @return
     * @throws FnoLargeDataException
     */
    List<RowDataLarge> getRangeOfRowDataByIds(LargeLocalDB localDB, long fromId, long toId) throws FnoLargeDataException;

    /**
     * Возвращает записи RowData , не более maxResults начиная с firstResult по порядку (through enum)
     *
     * @param firstResult
     * @param maxResults
     * @return
     */
    List<RowDataLarge> getRangeOfRowData(LargeLocalDB localDB, int firstResult, int maxResults) throws FnoLargeDataException;

    /**
     * Возвращает количество записей RowData, id большей предыдущего
     *
     * @return
     * @throws FnoLargeDataException
     */
    Integer getCountOfLargeRows(LargeLocalDB localDB) throws FnoLargeDataException;

    /**
     * (BLOCK) Заблокировать генерацию чтобы декларация контроля форматов/сверки/записи корректно разобралось
     *
     * @param block
     */
    void blockLargeData(boolean block) throws FnoLargeDataException;

    /**
     * Добавить или Обновить данные Field (небольшой объем)
     *
     * @param fieldData - данные PK и VALUE поля
     */
    void saveLargeFieldData(LargeLocalDB localDB, FieldDataLarge fieldData) throws FnoLargeDataException;

    /**
     * Добавить или Обновить данные RowData (небольшой объем)
     *
     * @param rowData
     */
    void saveLargeRowData(LargeLocalDB localDB, RowDataLarge rowData) throws FnoLargeDataException;

    /**
     * Удалить полностью или только одно поле RowData искользуя MINENUMVALUE
     *
     * @param rowData   - содержит данные о Pk и таблице
     * @param fieldData - содержит MINENUM для поиска RowData
     * @param enumerateAsMOP - признак перенумерации полей в формате МОП (без дополнения нулями)
     */
    void deleteLargeRowData(LargeLocalDB localDB, RowDataLarge rowData, FieldDataLarge fieldData, boolean enumerateAsMOP) throws FnoLargeDataException;

    /**
     * Переобъединение дублированных полей в таблице
     *
     * @param autoNumberedFieldName
     * @throws FnoLargeDataException
     */
    void reEnumerateAuroEnumeratedFields(LargeLocalDB localDB, String autoNumberedFieldName, int startValue, int autoNumberedFieldLength) throws FnoLargeDataException;

    /**
     * Закрытие локальной БД
     * использует временную сессию для выполнения помимо конечного состояния
     */
    void shutdownLocalDB();

    /**
     * Closes the given database, whereas shutdownLocalDB takes no argument.
     */
    void shutdownLocalDBByName(LargeLocalDB localDB);
}
