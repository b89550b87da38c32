/*
 * Stateless session bean named LoggerFacade that serves remote and local clients as a thin
 * pass-through to LoggerService for logged action history. Each method fetches the service and
 * returns its result untouched, with nothing cached or converted here. Paged searches take a
 * LoggerSqlParam filter list and a row limit and return a ListModel of Object[] rows. Export
 * methods named *All take the same filters plus two title arguments and return a byte array. XML
 * lookups take a list of id strings and return bytes, and the action-type lookups take no
 * arguments and return lists of type entities.
 */
package com.epam.sono.facade.ejb.impl;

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
import com.epam.sono.business.server.api.LoggerService;
import com.epam.sono.facade.ejb.api.local.LoggerFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.LoggerFacadeRemote;

import java.util.List;

import javax.ejb.Stateless;

@Stateless(name = "LoggerFacade")
public class LoggerFacadeBean extends AbstractFacadeBean implements LoggerFacadeRemote, LoggerFacadeLocal {

    /**
     * Called by every method below. The service is looked up on each call instead of being kept in
     * a field, which fits a stateless bean that holds nothing between calls.
     */
    private LoggerService getLoggerService() {
        return getService(LoggerService.class);
    }

    /**
     * Paged history search that returns one ListModel page of Object[] rows for the filters. The
     * row limit is passed through untouched, so its bounds are set by the service. The
     * other find*History methods that take a rowLimit argument follow the same pattern.
     */
    @Override
    public ListModel<Object[]> findDocHistory(List<LoggerSqlParam> filters, int rowLimit) {
        return getLoggerService().findDocHistory(filters, rowLimit);
    }

    @Override
    public ListModel<Object[]> findTSDocHistory(List<LoggerSqlParam> filters, int rowLimit) {
        return getLoggerService().findTSDocHistory(filters, rowLimit);
    }

    @Override
    public byte[] findTSDocHistoryAll(List<LoggerSqlParam> filters, String[] titles, List<String> headers) {
        // Export form of findTSDocHistory: the same filters with no row limit, plus a String[] and
        // a List<String> of titles that go to the service in that order. The result comes back as
        // one byte array.
        return getLoggerService().findTSDocHistoryAll(filters, titles, headers);
    }

    @Override
    public byte[] findTSDocXml(List<String> docId) {
        // All ids in the list go to the service in one call, and one byte array comes back rather
        // than one per id. findDocXML, findOldDocXml and findFokXML below have the same shape.
        return getLoggerService().findTSDocXml(docId);
    }

    @Override
    public ListModel<Object[]> findRegNdsHistory(List<LoggerSqlParam> filters, int rowLimit) {
        return getLoggerService().findRegNdsHistory(filters, rowLimit);
    }

    /**
     * Looks up by a single document id, with no filters and no row limit.
     */
    @Override
    public ListModel<Object[]> findRegNdsHistoryByDocId(Long docId) {
        return getLoggerService().findRegNdsHistoryByDocId(docId);
    }

    @Override
    public ListModel<Object[]> findRegNdsHistoryByVatRegId(Long vatRegId) {
        // Same shape as findRegNdsHistoryByDocId, but keyed by vatRegId instead of a document id.
        return getLoggerService().findRegNdsHistoryByVatRegId(vatRegId);
    }

    @Override
    public ListModel<Object[]> findPyramidHistory(List<LoggerSqlParam> filters, int rowLimit) {
        return getLoggerService().findPyramidHistory(filters, rowLimit);
    }

    @Override
    public ListModel<Object[]> findAdministrationHistory(List<LoggerSqlParam> filters, int rowLimit) {
        return getLoggerService().findAdministrationHistory(filters, rowLimit);
    }

    @Override
    public byte[] findDocHistoryAll(List<LoggerSqlParam> filters, String[] titles, List<String> headers) {
        // Export counterpart of findDocHistory, taking the same filter list without a row limit.
        return getLoggerService().findDocHistoryAll(filters, titles, headers);
    }

    @Override
    public List<FnoActionType> fnoActionTypes() {
        // The action-type lookups from here on take no arguments and hand back the service's list
        // as is. Each one returns a different entity type.
        return getLoggerService().fnoActionTypes();
    }

    @Override
    public List<TSActionType> tsActionTypes() {
        return getLoggerService().tsActionTypes();
    }

    @Override
    public List<TabSenderType> getTabSenderTypes() {
        return getLoggerService().getTabSenderTypes();
    }

    @Override
    public List<AdministrationActionType> getAdministrationActionType() {
        return getLoggerService().getAdministrationActionType();
    }

    @Override
    public List<RegNdsActionType> getRegNdsActionType() {
        // getRegNdsActionType and regNdsActionType further down both return
        // List<RegNdsActionType>, but they call two separate service methods. A change to one
        // service method therefore does not reach callers of the other.
        return getLoggerService().getRegNdsActionType();
    }

    @Override
    public List<PyramidActionType> getPyramidActionTypes() {
        return getLoggerService().getPyramidActionTypes();
    }

    @Override
    public List<FokActionType> fokActionType() {
        // The lookups without the get prefix, from fokActionType on, are named differently from
        // the get* ones above but work the same way.
        return getLoggerService().fokActionType();
    }

    @Override
    public List<RegElActionType> regElActionType() {
        return getLoggerService().regElActionType();
    }

    @Override
    public List<RegNdsActionType> regNdsActionType() {
        return getLoggerService().regNdsActionType();
    }

    @Override
    public List<MonitoringActionType> monitoringActionType() {
        return getLoggerService().monitoringActionType();
    }

    @Override
    public List<OwnGoodsActionType> ownGoodsActionType() {
        return getLoggerService().ownGoodsActionType();
    }

    @Override
    public List<ConversionActionType> conversionActionType() {
        return getLoggerService().conversionActionType();
    }

    @Override
    public List<GuideActionType> guideActionType() {
        return getLoggerService().guideActionType();
    }

    @Override
    public List<SnActionType> snActionType() {
        return getLoggerService().snActionType();
    }

    @Override
    public ListModel<Object[]> findSnaHistory(List<LoggerSqlParam> filters, int rowLimit) {
        // findSnaHistory, findSnnHistory and findSntiHistory are separate searches, and each has
        // its own paged method and its own export method.
        return getLoggerService().findSnaHistory(filters, rowLimit);
    }

    @Override
    public byte[] findSnaHistoryAll(List<LoggerSqlParam> filters, String[] exportTitles, List<String> titles) {
        // From here the export methods name their arguments exportTitles and titles, while
        // findDocHistoryAll, findTSDocHistoryAll and findFokHistoryAll name them titles and
        // headers. The types and order are the same, String[] then List<String>, so a parameter
        // called titles is the array in some methods and the list in others.
        return getLoggerService().findSnaHistoryAll(filters, exportTitles, titles);
    }

    @Override
    public ListModel<Object[]> findSnnHistory(List<LoggerSqlParam> filters, int rowLimit) {
        return getLoggerService().findSnnHistory(filters, rowLimit);
    }

    @Override
    public byte[] findSnnHistoryAll(List<LoggerSqlParam> filters, String[] exportTitles, List<String> titles) {
        return getLoggerService().findSnnHistoryAll(filters, exportTitles, titles);
    }

    @Override
    public ListModel<Object[]> findSntiHistory(List<LoggerSqlParam> filters, int rowLimit) {
        return getLoggerService().findSntiHistory(filters, rowLimit);
    }

    @Override
    public byte[] findSntiHistoryAll(List<LoggerSqlParam> filters, String[] exportTitles, List<String> titles) {
        return getLoggerService().findSntiHistoryAll(filters, exportTitles, titles);
    }

    @Override
    public ListModel<Object[]> findFacadeHistory(List<LoggerSqlParam> filters, int rowLimit) {
        return getLoggerService().findFacadeHistory(filters, rowLimit);
    }

    @Override
    public byte[] findFacadeHistoryAll(List<LoggerSqlParam> filters, String[] exportTitles, List<String> titles) {
        return getLoggerService().findFacadeHistoryAll(filters, exportTitles, titles);
    }

    @Override
    public byte[] findAdministrationHistoryAll(List<LoggerSqlParam> filters, String[] exportTitles, List<String> titles) {
        return getLoggerService().findAdministrationHistoryAll(filters, exportTitles, titles);
    }

    @Override
    public byte[] findRegEEHistoryAll(List<LoggerSqlParam> filters, String[] exportTitles, List<String> titles) {
        return getLoggerService().findRegEEHistoryAll(filters, exportTitles, titles);
    }

    @Override
    public ListModel<Object[]> findRegEEHistory(List<LoggerSqlParam> filters, int rowLimit) {
        return getLoggerService().findRegEEHistory(filters, rowLimit);
    }

    @Override
    public byte[] findMonitoringHistoryAll(List<LoggerSqlParam> filters, String[] exportTitles, List<String> titles) {
        return getLoggerService().findMonitoringHistoryAll(filters, exportTitles, titles);
    }

    @Override
    public byte[] findOwnGoodsHistoryAll(List<LoggerSqlParam> filters, String[] exportTitles, List<String> titles) {
        return getLoggerService().findOwnGoodsHistoryAll(filters, exportTitles, titles);
    }

    @Override
    public byte[] findConversionHistoryAll(List<LoggerSqlParam> filters, String[] exportTitles, List<String> titles) {
        return getLoggerService().findConversionHistoryAll(filters, exportTitles, titles);
    }

    @Override
    public byte[] findPyramidHistoryAll(List<LoggerSqlParam> filters, String[] exportTitles, List<String> titles) {
        return getLoggerService().findPyramidHistoryAll(filters, exportTitles, titles);
    }

    @Override
    public byte[] findVatPayerHistoryAll(List<LoggerSqlParam> filters, String[] exportTitles, List<String> titles) {
        // findVatPayerHistoryAll has no paged findVatPayerHistory counterpart in this class; only
        // the export form is offered.
        return getLoggerService().findVatPayerHistoryAll(filters, exportTitles, titles);
    }

    @Override
    public ListModel<Object[]> findMonitoringHistory(List<LoggerSqlParam> filters, int rowLimit) {
        return getLoggerService().findMonitoringHistory(filters, rowLimit);
    }

    @Override
    public ListModel<Object[]> findOwnGoodsHistory(List<LoggerSqlParam> filters, int rowLimit) {
        return getLoggerService().findOwnGoodsHistory(filters, rowLimit);
    }

    @Override
    public ListModel<Object[]> findConversionHistory(List<LoggerSqlParam> filters, int rowLimit) {
        return getLoggerService().findConversionHistory(filters, rowLimit);
    }

    @Override
    public byte[] findGuidesHistoryAll(List<LoggerSqlParam> filters, String[] exportTitles, List<String> titles) {
        return getLoggerService().findGuidesHistoryAll(filters, exportTitles, titles);
    }

    @Override
    public ListModel<Object[]> findGuidesHistory(List<LoggerSqlParam> filters, int rowLimit) {
        return getLoggerService().findGuidesHistory(filters, rowLimit);
    }

    @Override
    public byte[] findDocXML(List<String> docId) {
        // findDocXML and findOldDocXml take the same list of id strings but call different service
        // methods. The choice between them is made by the caller, not here.
        return getLoggerService().findDocXML(docId);
    }

    @Override
    public byte[] findOldDocXml(List<String> docId) {
        return getLoggerService().findOldDocXml(docId);
    }

    /**
     * The statistics methods take filters only and have no rowLimit argument, so the service decides
     * how many rows the ListModel holds.
     */
    @Override
    public ListModel<Object[]> getFacadeStatistic(List<LoggerSqlParam> filters) {
        return getLoggerService().getFacadeStatistic(filters);
    }

    @Override
    public ListModel<Object[]> getClientVersionStatistic(List<LoggerSqlParam> filters) {
        return getLoggerService().getClientVersionStatistic(filters);
    }

    @Override
    public ListModel<Object[]> getErrorStatistic(List<LoggerSqlParam> filters) {
        return getLoggerService().getErrorStatistic(filters);
    }

    @Override
    public byte[] findFokXML(List<String> docId) {
        // findFokXML opens the Fok trio: it takes document ids, findFokHistory pages and
        // findFokHistoryAll exports. The TS and general document histories follow the same
        // pattern.
        return getLoggerService().findFokXML(docId);
    }

    @Override
    public ListModel<Object[]> findFokHistory(List<LoggerSqlParam> filters, int rowLimit) {
        return getLoggerService().findFokHistory(filters, rowLimit);
    }

    @Override
    public byte[] findFokHistoryAll(List<LoggerSqlParam> filters, String[] titles, List<String> headers) {
        return getLoggerService().findFokHistoryAll(filters, titles, headers);
    }

}
