/*
 * Lets the client's log and history screens reach the remote LoggerFacade through one local
 * object. The facade is found through ServiceLocator only on first use. Each public method first
 * calls getLoggerFacade and then makes a single facade call with the same name, so the one piece
 * of state is the cached facade reference that all methods share. No call order is needed, because
 * whichever method runs first triggers the lookup. Most logs have a paged method and an export
 * method, such as findFokHistory and findFokHistoryAll, and both take the same LoggerSqlParam
 * filter list.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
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
import com.epam.sono.facade.api.LoggerFacade;

import java.util.List;

/**
 * Thin client-side delegate for the log and history screens. Every method forwards its arguments
 * unchanged to LoggerFacade and returns the facade's result as is, with no checks, caching or
 * exception handling here. Paged lookups take a row count and return a ListModel of raw rows.
 * The matching "...All" methods take column headers and search parameters and return the whole result
 * as one byte array.
 */
public class LoggerDelegateImpl implements LoggerDelegate {

    /**
     * Cached facade reference. It is null until the first call to getLoggerFacade and is then
     * reused by every method of this instance.
     */
    private LoggerFacade loggerFacade;

    /**
     * Looks the facade up lazily under the name "LoggerFacade", so creating the delegate does no
     * lookup. If the lookup yields null, the field stays null and the next call repeats the
     * lookup.
     */
    private LoggerFacade getLoggerFacade() {
        if (loggerFacade == null) {
            loggerFacade = ServiceLocator.getInstance(true).getService("LoggerFacade", LoggerFacade.class);
        }
        return loggerFacade;
    }

    /**
     * Paged partner of findDocHistoryAll below. Both take the same sqlParams, so a screen can show
     * one page and then export the full set with identical filters.
     */
    @Override
    public ListModel<Object[]> findDocHistory(List<LoggerSqlParam> sqlParams, int countRowsInPage) {
        return getLoggerFacade().findDocHistory(sqlParams, countRowsInPage);
    }

    /**
     * This is a separate facade method from findDocHistory, so TS documents and other documents
     * are queried through different facade calls that use the same filter type.
     */
    @Override
    public ListModel<Object[]> findTSDocHistory(List<LoggerSqlParam> sqlParams, int countRowsInPage) {
        return getLoggerFacade().findTSDocHistory(sqlParams, countRowsInPage);
    }

    /**
     * Unlike findTSDocHistory, this returns every matching row as bytes instead of one page. The
     * headers and searchParam are passed straight through.
     */
    @Override
    public byte[] findTSDocHistoryAll(List<LoggerSqlParam> sqlParams, String[] headers, List<String> searchParam) {
        return getLoggerFacade().findTSDocHistoryAll(sqlParams, headers, searchParam);
    }

    /**
     * Returns the facade's bytes for the strings in docInfo. The delegate neither reads nor
     * reorders the list.
     */
    @Override
    public byte[] findTSDocXml(List<String> docInfo) {
        return getLoggerFacade().findTSDocXml(docInfo);
    }

    /**
     * Paged RegNds history filtered by sqlParams. The two id-keyed lookups below return the same
     * ListModel shape without paging.
     */
    @Override
    public ListModel<Object[]> findRegNdsHistory(List<LoggerSqlParam> sqlParams, int countRowsInPage) {
        return getLoggerFacade().findRegNdsHistory(sqlParams, countRowsInPage);
    }

    /**
     * These lookups take a single id and have no row count, unlike the other history lookups.
     */
    @Override
    public ListModel<Object[]> findRegNdsHistoryByDocId(Long docId) {
        return getLoggerFacade().findRegNdsHistoryByDocId(docId);
    }

    /**
     * Same shape as findRegNdsHistoryByDocId, but keyed by vatRegId instead of docId.
     */
    @Override
    public ListModel<Object[]> findRegNdsHistoryByVatRegId(Long vatRegId) {
        return getLoggerFacade().findRegNdsHistoryByVatRegId(vatRegId);
    }

    /**
     * Paged partner of findPyramidHistoryAll, with action types from getPyramidActionTypes.
     */
    @Override
    public ListModel<Object[]> findPyramidHistory(List<LoggerSqlParam> sqlParams, int countRowsInPage) {
        return getLoggerFacade().findPyramidHistory(sqlParams, countRowsInPage);
    }

    /**
     * Paged partner of findAdministrationHistoryAll further down.
     */
    @Override
    public ListModel<Object[]> findAdministrationHistory(List<LoggerSqlParam> sqlParams, int countRowsInPage) {
        return getLoggerFacade().findAdministrationHistory(sqlParams, countRowsInPage);
    }

    /**
     * Export partner of findDocHistory. It takes the same filters plus column headers and
     * searchParam, and it returns every match as one byte array instead of a page.
     */
    @Override
    public byte[] findDocHistoryAll(List<LoggerSqlParam> sqlParams, String[] headers, List<String> searchParam) {
        return getLoggerFacade().findDocHistoryAll(sqlParams, headers, searchParam);
    }

    /**
     * Every action-type getter below makes a new facade call each time it is used. Only the facade
     * reference is cached here, not the returned lists.
     */
    @Override
    public List<FnoActionType> fnoActionTypes() {
        return getLoggerFacade().fnoActionTypes();
    }

    @Override
    public List<TSActionType> tsActionTypes() {
        return getLoggerFacade().tsActionTypes();
    }

    /**
     * Returns TabSenderType objects rather than an action-type list, but it is forwarded in the
     * same way.
     */
    @Override
    public List<TabSenderType> getTabSenderTypes() {
        return getLoggerFacade().getTabSenderTypes();
    }

    /**
     * Calls getAdministrationActionType on the facade, the same name as this method.
     */
    @Override
    public List<AdministrationActionType> getAdministrationActionType() {
        return getLoggerFacade().getAdministrationActionType();
    }

    /**
     * This method and regNdsActionType further down both return List<RegNdsActionType> but call
     * different facade methods. The getter a screen picks decides which facade query runs.
     */
    @Override
    public List<RegNdsActionType> getRegNdsActionType() {
        return getLoggerFacade().getRegNdsActionType();
    }

    @Override
    public List<PyramidActionType> getPyramidActionTypes() {
        return getLoggerFacade().getPyramidActionTypes();
    }

    @Override
    public List<FokActionType> fokActionType() {
        return getLoggerFacade().fokActionType();
    }

    @Override
    public List<RegElActionType> regElActionType() {
        return getLoggerFacade().regElActionType();
    }

    /**
     * Second RegNds action-type getter. It calls the facade's regNdsActionType, not
     * getRegNdsActionType.
     */
    @Override
    public List<RegNdsActionType> regNdsActionType() {
        return getLoggerFacade().regNdsActionType();
    }

    @Override
    public List<MonitoringActionType> monitoringActionType() {
        return getLoggerFacade().monitoringActionType();
    }

    @Override
    public List<OwnGoodsActionType> ownGoodsActionType() {
        return getLoggerFacade().ownGoodsActionType();
    }

    @Override
    public List<ConversionActionType> conversionActionType() {
        return getLoggerFacade().conversionActionType();
    }

    @Override
    public List<GuideActionType> guideActionType() {
        return getLoggerFacade().guideActionType();
    }

    /**
     * Element type SnActionType comes from the logging.sn package, unlike the other action types.
     */
    @Override
    public List<SnActionType> snActionType() {
        return getLoggerFacade().snActionType();
    }

    /**
     * Paged partner of findSnaHistoryAll.
     */
    @Override
    public ListModel<Object[]> findSnaHistory(List<LoggerSqlParam> sqlParams, int countRowsInPage) {
        return getLoggerFacade().findSnaHistory(sqlParams, countRowsInPage);
    }

    /**
     * The array parameter is named header here, but it is passed in the same position as headers
     * in the other export methods.
     */
    @Override
    public byte[] findSnaHistoryAll(List<LoggerSqlParam> sqlParams, String[] header, List<String> searchParam) {
        return getLoggerFacade().findSnaHistoryAll(sqlParams, header, searchParam);
    }

    /**
     * Paged partner of findSnnHistoryAll.
     */
    @Override
    public ListModel<Object[]> findSnnHistory(List<LoggerSqlParam> sqlParams, int countRowsInPage) {
        return getLoggerFacade().findSnnHistory(sqlParams, countRowsInPage);
    }

    @Override
    public byte[] findSnnHistoryAll(List<LoggerSqlParam> sqlParams, String[] header, List<String> searchParam) {
        return getLoggerFacade().findSnnHistoryAll(sqlParams, header, searchParam);
    }

    /**
     * Paged partner of findSntiHistoryAll.
     */
    @Override
    public ListModel<Object[]> findSntiHistory(List<LoggerSqlParam> sqlParams, int countRowsInPage) {
        return getLoggerFacade().findSntiHistory(sqlParams, countRowsInPage);
    }

    @Override
    public byte[] findSntiHistoryAll(List<LoggerSqlParam> sqlParams, String[] header, List<String> searchParam) {
        return getLoggerFacade().findSntiHistoryAll(sqlParams, header, searchParam);
    }

    /**
     * Paged partner of findFacadeHistoryAll.
     */
    @Override
    public ListModel<Object[]> findFacadeHistory(List<LoggerSqlParam> sqlParams, int countRowsInPage) {
        return getLoggerFacade().findFacadeHistory(sqlParams, countRowsInPage);
    }

    @Override
    public byte[] findFacadeHistoryAll(List<LoggerSqlParam> sqlParams, String[] headers, List<String> searchParam) {
        return getLoggerFacade().findFacadeHistoryAll(sqlParams, headers, searchParam);
    }

    /**
     * Export partner of findAdministrationHistory.
     */
    @Override
    public byte[] findAdministrationHistoryAll(List<LoggerSqlParam> sqlParams, String[] headers, List<String> searchParam) {
        return getLoggerFacade().findAdministrationHistoryAll(sqlParams, headers, searchParam);
    }

    /**
     * Export partner of findRegEEHistory just below.
     */
    @Override
    public byte[] findRegEEHistoryAll(List<LoggerSqlParam> sqlParams, String[] headers, List<String> searchParam) {
        return getLoggerFacade().findRegEEHistoryAll(sqlParams, headers, searchParam);
    }

    @Override
    public ListModel<Object[]> findRegEEHistory(List<LoggerSqlParam> sqlParams, int countRowsInPage) {
        return getLoggerFacade().findRegEEHistory(sqlParams, countRowsInPage);
    }

    /**
     * Export partner of findMonitoringHistory.
     */
    @Override
    public byte[] findMonitoringHistoryAll(List<LoggerSqlParam> sqlParams, String[] headers, List<String> searchParam) {
        return getLoggerFacade().findMonitoringHistoryAll(sqlParams, headers, searchParam);
    }

    /**
     * Export partner of findOwnGoodsHistory.
     */
    @Override
    public byte[] findOwnGoodsHistoryAll(List<LoggerSqlParam> sqlParams, String[] headers, List<String> searchParam) {
        return getLoggerFacade().findOwnGoodsHistoryAll(sqlParams, headers, searchParam);
    }

    /**
     * Export partner of findConversionHistory.
     */
    @Override
    public byte[] findConversionHistoryAll(List<LoggerSqlParam> sqlParams, String[] headers, List<String> searchParam) {
        return getLoggerFacade().findConversionHistoryAll(sqlParams, headers, searchParam);
    }

    /**
     * Export partner of findPyramidHistory.
     */
    @Override
    public byte[] findPyramidHistoryAll(List<LoggerSqlParam> sqlParams, String[] headers, List<String> searchParam) {
        return getLoggerFacade().findPyramidHistoryAll(sqlParams, headers, searchParam);
    }

    /**
     * Takes the same export arguments as the other ...All methods: filters, headers and
     * searchParam.
     */
    @Override
    public byte[] findVatPayerHistoryAll(List<LoggerSqlParam> sqlParams, String[] headers, List<String> searchParam) {
        return getLoggerFacade().findVatPayerHistoryAll(sqlParams, headers, searchParam);
    }

    /**
     * Paged partner of findMonitoringHistoryAll.
     */
    @Override
    public ListModel<Object[]> findMonitoringHistory(List<LoggerSqlParam> sqlParams, int countRowsInPage) {
        return getLoggerFacade().findMonitoringHistory(sqlParams, countRowsInPage);
    }

    /**
     * Paged partner of findOwnGoodsHistoryAll.
     */
    @Override
    public ListModel<Object[]> findOwnGoodsHistory(List<LoggerSqlParam> sqlParams, int countRowsInPage) {
        return getLoggerFacade().findOwnGoodsHistory(sqlParams, countRowsInPage);
    }

    /**
     * Paged partner of findConversionHistoryAll.
     */
    @Override
    public ListModel<Object[]> findConversionHistory(List<LoggerSqlParam> sqlParams, int countRowsInPage) {
        return getLoggerFacade().findConversionHistory(sqlParams, countRowsInPage);
    }

    /**
     * Export partner of findGuidesHistory just below.
     */
    @Override
    public byte[] findGuidesHistoryAll(List<LoggerSqlParam> sqlParams, String[] headers, List<String> searchParam) {
        return getLoggerFacade().findGuidesHistoryAll(sqlParams, headers, searchParam);
    }

    @Override
    public ListModel<Object[]> findGuidesHistory(List<LoggerSqlParam> sqlParams, int countRowsInPage) {
        return getLoggerFacade().findGuidesHistory(sqlParams, countRowsInPage);
    }

    /**
     * The list is named docId but is forwarded whole, the same way docIds is in findOldDocXml.
     */
    @Override
    public byte[] findDocXML(List<String> docId) {
        return getLoggerFacade().findDocXML(docId);
    }

    /**
     * Calls a different facade method from findDocXML for the same kind of string list.
     */
    @Override
    public byte[] findOldDocXml(List<String> docIds) {
        return getLoggerFacade().findOldDocXml(docIds);
    }

    /**
     * Statistics lookups take only filter parameters and have no row count.
     */
    @Override
    public ListModel<Object[]> getFacadeStatistic(List<LoggerSqlParam> sqlParams) {
        return getLoggerFacade().getFacadeStatistic(sqlParams);
    }

    /**
     * Same filter-only shape as getFacadeStatistic above.
     */
    @Override
    public ListModel<Object[]> getClientVersionStatistic(List<LoggerSqlParam> sqlParams) {
        return getLoggerFacade().getClientVersionStatistic(sqlParams);
    }

    /**
     * Same filter-only shape as getFacadeStatistic above.
     */
    @Override
    public ListModel<Object[]> getErrorStatistic(List<LoggerSqlParam> sqlParams) {
        return getLoggerFacade().getErrorStatistic(sqlParams);
    }

    /**
     * FOK document bytes for the given ids. It is forwarded like findDocXML.
     */
    @Override
    public byte[] findFokXML(List<String> docIds) {
        return getLoggerFacade().findFokXML(docIds);
    }

    /**
     * Paged partner of findFokHistoryAll, with action types from fokActionType.
     */
    @Override
    public ListModel<Object[]> findFokHistory(List<LoggerSqlParam> sqlParams, int countRowsInPage) {
        return getLoggerFacade().findFokHistory(sqlParams, countRowsInPage);
    }

    /**
     * Export partner of findFokHistory.
     */
    @Override
    public byte[] findFokHistoryAll(List<LoggerSqlParam> sqlParams, String[] headers, List<String> searchParam) {
        return getLoggerFacade().findFokHistoryAll(sqlParams, headers, searchParam);
    }
}
