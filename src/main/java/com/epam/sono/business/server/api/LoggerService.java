/*
 * Declares the logger service contract for reading action-history logs. It has two query styles.
 * Paged finders take a list of LoggerSqlParam filters and a countSelect, and return a ListModel of
 * untyped Object[] rows. The *All variants take the same filters plus column headers and
 * search-parameter strings, and return a byte[]. Lookup methods return per-area lists of action
 * type entities. Separate calls return byte[] content for lists of document ids or guids, and
 * statistics calls take filters only.
 */
package com.epam.sono.business.server.api;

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
 * Extends the shared Service contract, so implementations also carry whatever Service declares.
 */
public interface LoggerService extends com.epam.sono.business.server.api.Service {

    /**
     * Rows come back as Object[] with no column typing, so callers must know the column order of
     * each history query.
     */
    ListModel<Object[]> findDocHistory(
            List<LoggerSqlParam> sqlPosList,
            int countSelect);

    ListModel<Object[]> findTSDocHistory(
            List<LoggerSqlParam> sqlPosList,
            int countSelect);

    /**
     * Unlike the paged finders, the *All variants take no countSelect and return bytes instead of
     * a ListModel, built from the given headers and searchParam.
     */
    byte[] findTSDocHistoryAll(
            List<LoggerSqlParam> sqlPosList,
            String[] headers,
            List<String> searchParam);

    /**
     * Returns a single byte[] for the whole list of document ids, not one array per id.
     */
    byte[] findTSDocXml(List<String> docIds);

    ListModel<Object[]> findRegNdsHistory(
            List<LoggerSqlParam> sqlPosList,
            int countSelect);

    ListModel<Object[]> findAdministrationHistory(
            List<LoggerSqlParam> sqlPosList,
            int countSelect);

    byte[] findDocHistoryAll(
            List<LoggerSqlParam> sqlPosList,
            String[] headers,
            List<String> searchParam);

    ListModel<Object[]> findFacadeHistory(
            List<LoggerSqlParam> sqlPosList,
            int countSelect);

    ListModel<Object[]> findRegEEHistory(
            List<LoggerSqlParam> sqlPosList,
            int countSelect);

    byte[] findRegEEHistoryAll(
            List<LoggerSqlParam> sqlPosList,
            String[] headers,
            List<String> searchParam);

    /**
     * Action type lookups take no arguments and return entity lists rather than a ListModel.
     */
    List<FnoActionType> fnoActionTypes();

    List<TSActionType> tsActionTypes();

    /**
     * Unlike its neighbours, returns a reference entity type, not a logging action type.
     */
    List<TabSenderType> getTabSenderTypes();

    List<AdministrationActionType> getAdministrationActionType();

    List<RegNdsActionType> getRegNdsActionType();

    ListModel<Object[]> findPyramidHistory(
            List<LoggerSqlParam> sqlPosList,
            int countSelect);

    List<PyramidActionType> getPyramidActionTypes();

    List<FokActionType> fokActionType();

    List<RegElActionType> regElActionType();

    /**
     * Keyed by one Long id with no filter list or countSelect, yet it returns the same ListModel
     * of Object[] rows as the paged finders.
     */
    ListModel<Object[]> findRegNdsHistoryByDocId(Long docId);

    ListModel<Object[]> findRegNdsHistoryByVatRegId(Long vatRegId);

    /**
     * Returns the same element type as getRegNdsActionType.
     */
    List<RegNdsActionType> regNdsActionType();

    byte[] findAdministrationHistoryAll(
            List<LoggerSqlParam> sqlPosList,
            String[] headers,
            List<String> searchParam);

    byte[] findMonitoringHistoryAll(
            List<LoggerSqlParam> sqlPosList,
            String[] headers,
            List<String> searchParam);

    byte[] findOwnGoodsHistoryAll(
            List<LoggerSqlParam> sqlPosList,
            String[] headers,
            List<String> searchParam);

    byte[] findConversionHistoryAll(
            List<LoggerSqlParam> sqlPosList,
            String[] headers,
            List<String> searchParam);

    byte[] findPyramidHistoryAll(
            List<LoggerSqlParam> sqlPosList,
            String[] headers,
            List<String> searchParam);

    /**
     * Vat payer history has this byte[] export here but no paged finder with a countSelect.
     */
    byte[] findVatPayerHistoryAll(List<LoggerSqlParam> sqlPosList,
                                  String[] headers,
                                  List<String> searchParam);

    List<MonitoringActionType> monitoringActionType();

    List<OwnGoodsActionType> ownGoodsActionType();

    List<ConversionActionType> conversionActionType();

    List<GuideActionType> guideActionType();

    ListModel<Object[]> findMonitoringHistory(
            List<LoggerSqlParam> sqlPosList,
            int countSelect);

    ListModel<Object[]> findOwnGoodsHistory(
            List<LoggerSqlParam> sqlPosList,
            int countSelect);

    ListModel<Object[]> findConversionHistory(
            List<LoggerSqlParam> sqlPosList,
            int countSelect);

    ListModel<Object[]> findGuidesHistory(
            List<LoggerSqlParam> sqlPosList,
            int countSelect);

    byte[] findGuidesHistoryAll(
            List<LoggerSqlParam> sqlPosList,
            String[] headers,
            List<String> searchParam);

    /**
     * Guids are strings, and the result is one byte[] covering the whole list.
     */
    byte[] findDocXML(List<String> guids);

    byte[] findOldDocXml(List<String> guids);

    /**
     * The public modifier is redundant in an interface, since every member is implicitly public.
     */
    public byte[] findFacadeHistoryAll(List<LoggerSqlParam> sqlPosList, String[] headers, List<String> searchParam);

    /**
     * Statistics take only the filter list, with no countSelect, headers or search parameters, and
     * still return Object[] rows.
     */
    ListModel<Object[]> getFacadeStatistic(List<LoggerSqlParam> sqlPosList);

    ListModel<Object[]> getClientVersionStatistic(List<LoggerSqlParam> sqlPosList);

    ListModel<Object[]> getErrorStatistic(List<LoggerSqlParam> sqlPosList);

    /**
     * Takes guids like findDocXML and findOldDocXml, and returns one byte[] for all of them.
     */
    byte[] findFokXML(List<String> guids);

    public ListModel<Object[]> findFokHistory(
            List<LoggerSqlParam> sqlPosList,
            int countSelect);

    byte[] findFokHistoryAll(List<LoggerSqlParam> sqlPosList,
            String[] headers,
            List<String> searchParam);

    public ListModel<Object[]> findSnaHistory(
            List<LoggerSqlParam> sqlPosList,
            int countSelect);

    /**
     * The element type comes from the sn subpackage, unlike the other action types.
     */
    List<SnActionType> snActionType();

    byte[] findSnaHistoryAll(List<LoggerSqlParam> sqlPosList,
            String[] headers,
            List<String> searchParam);

    ListModel<Object[]> findSnnHistory(
            List<LoggerSqlParam> sqlPosList,
            int countSelect);

    byte[] findSnnHistoryAll(List<LoggerSqlParam> sqlPosList,
            String[] headers,
            List<String> searchParam);

    ListModel<Object[]> findSntiHistory(
            List<LoggerSqlParam> sqlPosList,
            int countSelect);

    byte[] findSntiHistoryAll(List<LoggerSqlParam> sqlPosList,
            String[] headers,
            List<String> searchParam);

}
