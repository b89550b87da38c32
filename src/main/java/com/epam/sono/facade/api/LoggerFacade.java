package com.epam.sono.facade.api;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.logging.AdministrationActionType;
import com.epam.sono.business.entity.logging.ConversionActionType;
import com.epam.sono.business.entity.logging.FnoActionType;
import com.epam.sono.business.entity.logging.FokActionType;
import com.epam.sono.business.entity.logging.GuideActionType;
import com.epam.sono.business.entity.logging.LoggerSqlParam;
import com.epam.sono.business.entity.logging.MonitoringActionType;
import com.epam.sono.business.entity.logging.OwnGoodsActionType;
import com.epam.sono.business.entity.logging.PyramidActionType;
import com.epam.sono.business.entity.logging.RegElActionType;
import com.epam.sono.business.entity.logging.RegNdsActionType;
import com.epam.sono.business.entity.logging.TSActionType;
import com.epam.sono.business.entity.logging.sn.SnActionType;
import com.epam.sono.business.entity.reference.TabSenderType;

import java.util.List;

/**
 * Facade providing logging and statistic collection functionality
 */
public interface LoggerFacade {
    /**
     * Kept equal to the interface's simple name; change both together on a rename.
     */
    String SERVICE_NAME = "LoggerFacade";


    /**
     * @param sqlParams - набор пар поле, значение для отбора данных
     * @param rowLimit  ограничение на количество выводимых записей
     * @return набор
     * logId, docId, fnoCode, fnoName, date, docClientId, taxpayerName, rnn, actionId, actionName, schemaType, schemaName, statusId, statusName, methodId, methodName, processId, processDate
     */
    ListModel<Object[]> findDocHistory(List<LoggerSqlParam> sqlParams, int rowLimit);

    /**
     * Limited search over TS document history: at most rowLimit rows, and sqlParams take the same
     * form as in findDocHistory.
     */
    ListModel<Object[]> findTSDocHistory(List<LoggerSqlParam> sqlParams, int rowLimit);

    /**
     * Export counterpart of findTSDocHistory. It takes no rowLimit and returns bytes instead of a
     * ListModel, like findDocHistoryAll.
     */
    byte[] findTSDocHistoryAll(List<LoggerSqlParam> sqlParams, String[] columnNames, List<String> filterRequestImpl);

    /**
     * Takes document ids as strings, not as Long like the single-id lookups elsewhere.
     */
    byte[] findTSDocXml(List<String> docIds);

    /**
     * Поиск в журнале операций с НКА по условиям
     *
     * @param sqlParams - список условий
     * @param rowLimit  максимальное количество возвращаемых записей
     * @return набор полей: logId, docId, logActionDate, nkaActionId, nkaActionName, docIssueDate,
     * symmetryStatusId, symmetryStatusName, accountStatusId, accountStatusName, dopCondition, schemaTypeId,
     * schemaTypeName, message, subSystemId, friendlyMessage
     */
    ListModel<Object[]> findRegNdsHistory(List<LoggerSqlParam> sqlParams, int rowLimit);

    /**
     * Поиск в журнале операций с НКА по ИД заявки
     *
     * @param docId ИД заявки
     * @return набор полей: logId, docId, logActionDate, nkaActionId, nkaActionName, docIssueDate,
     * symmetryStatusId, symmetryStatusName, accountStatusId, accountStatusName, dopCondition, schemaTypeId,
     * schemaTypeName, message, subSystemId, friendlyMessage
     */
    ListModel<Object[]> findRegNdsHistoryByDocId(Long docId);

    /**
     * @param vatRegId - ИД операции НКА
     * @return список значений для данной операции НКА
     */
    ListModel<Object[]> findRegNdsHistoryByVatRegId(Long vatRegId);

    /**
     * @param sqlParams - набор пар поле, значение для отбора данных
     * @param rowLimit  ограничение на количество выводимых записей
     * @return набор
     *         logId, taxPeriod, factory, pyramidActionId, logActionDate, saveCount
     */
    ListModel<Object[]> findPyramidHistory(List<LoggerSqlParam> sqlParams, int rowLimit);

    /**
     * @param sqlParams - набор пар поле, значение для отбора данных
     * @param rowLimit  ограничение на количество выводимых записей
     * @return набор
     */
    ListModel<Object[]> findAdministrationHistory(List<LoggerSqlParam> sqlParams, int rowLimit);

    /**
     * @param sqlParams
     * @return - xml с результатами поиска без ограничения количества выводимых строк и задействованием курсора
     */
    byte[] findDocHistoryAll(List<LoggerSqlParam> sqlParams, String[] columnNames, List<String> filterRequestImpl);

    /**
     * Возвращает все типы действий с заявками
     *
     * @return
     */
    List<FnoActionType> fnoActionTypes();

    /**
     * Возвращает все типы действий с электронными онлайн счета-фактуры
     *
     * @return
     */
    List<TSActionType> tsActionTypes();

    /**
     * Returns sender types from the reference package, unlike the logging action types declared
     * around it.
     */
    List<TabSenderType> getTabSenderTypes();

    List<AdministrationActionType> getAdministrationActionType();

    /**
     * Returns the same element type as regNdsActionType declared below.
     */
    List<RegNdsActionType> getRegNdsActionType();

    List<PyramidActionType> getPyramidActionTypes();


    // Методы для работы со справочниками типов действий.
    List<FokActionType> fokActionType();

    List<RegElActionType> regElActionType();

    /**
     * Same return type as getRegNdsActionType above, so RegNds action types can be reached under
     * either name.
     */
    List<RegNdsActionType> regNdsActionType();

    List<MonitoringActionType> monitoringActionType();

    List<OwnGoodsActionType> ownGoodsActionType();

    List<ConversionActionType> conversionActionType();

    List<GuideActionType> guideActionType();

    List<SnActionType> snActionType();

    /**
     * Each find*History method below takes rowLimit and returns a ListModel. Its find*HistoryAll
     * pair drops rowLimit, adds columnNames and filterRequestImpl, and returns bytes.
     */
    ListModel<Object[]> findSnaHistory(List<LoggerSqlParam> sqlParams, int rowLimit);

    byte[] findSnaHistoryAll(List<LoggerSqlParam> sqlParams, String[] columnNames, List<String> filterRequestImpl);

    ListModel<Object[]> findSnnHistory(List<LoggerSqlParam> sqlParams, int rowLimit);

    byte[] findSnnHistoryAll(List<LoggerSqlParam> sqlParams, String[] columnNames, List<String> filterRequestImpl);

    ListModel<Object[]> findSntiHistory(List<LoggerSqlParam> sqlParams, int rowLimit);

    byte[] findSntiHistoryAll(List<LoggerSqlParam> sqlParams, String[] columnNames, List<String> filterRequestImpl);

    ListModel<Object[]> findFacadeHistory(List<LoggerSqlParam> sqlParams, int rowLimit);

    byte[] findFacadeHistoryAll(List<LoggerSqlParam> sqlParams, String[] columnNames, List<String> filterRequestImpl);

    /**
     * Unlimited byte export matching findAdministrationHistory declared earlier.
     */
    byte[] findAdministrationHistoryAll(List<LoggerSqlParam> sqlParams, String[] columnNames, List<String> filterRequestImpl);

    byte[] findRegEEHistoryAll(List<LoggerSqlParam> sqlParams, String[] columnNames, List<String> filterRequestImpl);

    /**
     * Limited counterpart of findRegEEHistoryAll just above.
     */
    ListModel<Object[]> findRegEEHistory(List<LoggerSqlParam> sqlParams, int rowLimit);

    byte[] findMonitoringHistoryAll(List<LoggerSqlParam> sqlParams, String[] columnNames, List<String> filterRequestImpl);

    byte[] findOwnGoodsHistoryAll(List<LoggerSqlParam> sqlParams, String[] columnNames, List<String> filterRequestImpl);

    byte[] findConversionHistoryAll(List<LoggerSqlParam> sqlParams, String[] columnNames, List<String> filterRequestImpl);

    byte[] findPyramidHistoryAll(List<LoggerSqlParam> sqlParams, String[] columnNames, List<String> filterRequestImpl);

    /**
     * Takes the same arguments as the other *HistoryAll exports.
     */
    byte[] findVatPayerHistoryAll(List<LoggerSqlParam> sqlParams, String[] columnNames, List<String> filterRequestImpl);

    ListModel<Object[]> findMonitoringHistory(List<LoggerSqlParam> sqlParams, int rowLimit);

    ListModel<Object[]> findOwnGoodsHistory(List<LoggerSqlParam> sqlParams, int rowLimit);

    ListModel<Object[]> findConversionHistory(List<LoggerSqlParam> sqlParams, int rowLimit);

    byte[] findGuidesHistoryAll(List<LoggerSqlParam> sqlParams, String[] columnNames, List<String> filterRequestImpl);

    ListModel<Object[]> findGuidesHistory(List<LoggerSqlParam> sqlParams, int rowLimit);

    /**
     * Document XML looked up by string ids, in the same shape as findTSDocXml and findFokXML.
     */
    byte[] findDocXML(List<String> docIds);

    /**
     * Same signature as findDocXML: string ids in, bytes out.
     */
    byte[] findOldDocXml(List<String> docIds);

    /**
     * @param sqlParams - набор пар поле, значение для отбора данных
     * @return Возвращает статистику по запросам к серверу.
     */
    ListModel<Object[]> getFacadeStatistic(List<LoggerSqlParam> sqlParams);

    /**
     * @param sqlParams - набор пар поле, значение для отбора данных
     * @return Get statistics about versions of client applications of sono.
     */
    ListModel<Object[]> getClientVersionStatistic(List<LoggerSqlParam> sqlParams);

    /**
     * @param sqlParams - набор пар поле, значение для отбора данных
     * @return Статистика по ошибкам, полученным пользователями приложения.
     */
    ListModel<Object[]> getErrorStatistic(List<LoggerSqlParam> sqlParams);

    /**
     * Same shape as findDocXML: string document ids in, bytes out.
     */
    byte[] findFokXML(List<String> docIds);

    /**
     * Limited search paired with findFokHistoryAll below.
     */
    ListModel<Object[]> findFokHistory(List<LoggerSqlParam> sqlParams, int rowLimit);

    byte[] findFokHistoryAll(List<LoggerSqlParam> sqlParams, String[] columnNames, List<String> filterRequestImpl);
}
