/*
 * Declares the read side of action logging for many areas: documents, TS documents, RegNds,
 * pyramid, administration, facade, RegEE, monitoring, own goods, conversion, guides, FOK, VAT
 * payer, Sna, Snn and Snti. Besides history queries it offers statistics, retrieval of document
 * XML by plain string parameters, and lists of action types and tab sender types. All criteria
 * arguments share the type List<LoggerSqlParam>, so the same filter list can feed both a paged
 * method and its All counterpart.
 */
package com.epam.sono.app.delegate;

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
 * Reads action history logs for several subsystems. Each findXHistory method returns one page of
 * untyped Object[] rows, with the size set by countRowsInPage. The matching findXHistoryAll method
 * returns every matching row as bytes, taking column headers and search parameters instead of a page size.
 */
public interface LoggerDelegate {
    /**
     * Rows are untyped Object[] arrays, so the implementation fixes the column order and callers
     * must read each row by position.
     */
    ListModel<Object[]> findDocHistory(List<LoggerSqlParam> criteria, int countRowsInPage);

    ListModel<Object[]> findTSDocHistory(List<LoggerSqlParam> criteria, int countRowsInPage);

    /**
     * There is no paging here. headers and searchParam are passed through as given, and the result
     * is raw bytes.
     */
    byte[] findTSDocHistoryAll(List<LoggerSqlParam> criteria, String[] headers, List<String> searchParam);

    /**
     * XML lookups take plain string parameters instead of LoggerSqlParam criteria and return
     * bytes.
     */
    byte[] findTSDocXml(List<String> params);

    ListModel<Object[]> findRegNdsHistory(List<LoggerSqlParam> criteria, int countRowsInPage);

    /**
     * These two read RegNds history by a single id, with neither criteria nor a page size.
     */
    ListModel<Object[]> findRegNdsHistoryByDocId(Long docId);

    ListModel<Object[]> findRegNdsHistoryByVatRegId(Long id);

    ListModel<Object[]> findPyramidHistory(List<LoggerSqlParam> criteria, int countRowsInPage);

    ListModel<Object[]> findAdministrationHistory(List<LoggerSqlParam> criteria, int countRowsInPage);

    byte[] findDocHistoryAll(List<LoggerSqlParam> criteria, String[] headers, List<String> searchParam);

    /**
     * The action-type and sender-type methods take no arguments and each returns a list for one
     * area.
     */
    List<FnoActionType> fnoActionTypes();
    
    List<TSActionType> tsActionTypes();

    List<TabSenderType> getTabSenderTypes();

    List<AdministrationActionType> getAdministrationActionType();
    /**
     * Declared alongside regNdsActionType below with the same return type; an implementation must
     * supply both.
     */
    List<RegNdsActionType> getRegNdsActionType();
    List<PyramidActionType> getPyramidActionTypes();
    List<FokActionType> fokActionType();
    List<RegElActionType> regElActionType();
    List<RegNdsActionType> regNdsActionType();
    List<MonitoringActionType> monitoringActionType();
    List<OwnGoodsActionType> ownGoodsActionType();
    List<ConversionActionType> conversionActionType();

    List<GuideActionType> guideActionType();
    
    ListModel<Object[]> findFacadeHistory(List<LoggerSqlParam> criteria, int countRowsInPage);

    byte[] findFacadeHistoryAll(List<LoggerSqlParam> criteria, String[] headers, List<String> searchParam);
    
    /**
     * From here on several parameters are named params rather than criteria, but their type is the
     * same List<LoggerSqlParam>.
     */
    byte[] findAdministrationHistoryAll(List<LoggerSqlParam> params, String[] headers, List<String> searchParam);
    byte[] findRegEEHistoryAll(List<LoggerSqlParam> params, String[] headers, List<String> searchParam);

	ListModel<Object[]> findRegEEHistory(List<LoggerSqlParam> params, int countRowsInPage);
	
	byte[] findMonitoringHistoryAll(List<LoggerSqlParam> params, String[] headers, List<String> searchParam);
	
	byte[] findOwnGoodsHistoryAll(List<LoggerSqlParam> params,	String[] headers, List<String> searchParam);
    byte[] findConversionHistoryAll(List<LoggerSqlParam> params, String[] headers, List<String> searchParam);
    byte[] findPyramidHistoryAll(List<LoggerSqlParam> criteria, String[] headers, List<String> searchParam);
	/**
	 * VAT payer history has only an All method here; no paged counterpart is declared.
	 */
	byte[] findVatPayerHistoryAll(List<LoggerSqlParam> params, String[] headers, List<String> searchParam);
	
	ListModel<Object[]> findMonitoringHistory(List<LoggerSqlParam> params, int countRowsInPage);
	
	ListModel<Object[]> findOwnGoodsHistory(List<LoggerSqlParam> params, int countRowsInPage);
    ListModel<Object[]> findConversionHistory(List<LoggerSqlParam> params, int countRowsInPage);
	byte[] findGuidesHistoryAll(List<LoggerSqlParam> params, String[] headers, List<String> searchParam);

	ListModel<Object[]> findGuidesHistory(List<LoggerSqlParam> criteria, int countRowsInPage);

    /**
     * findDocXML and findOldDocXml share the same signature, string parameters in and bytes out.
     */
    byte[] findDocXML(List<String> params);
    byte[] findOldDocXml(List<String> params);

    /**
     * Statistics take criteria only, with no page size, headers or search parameters.
     */
    ListModel<Object[]> getFacadeStatistic (List<LoggerSqlParam> criteria);
    ListModel<Object[]> getClientVersionStatistic (List<LoggerSqlParam> criteria);
    ListModel<Object[]> getErrorStatistic(List<LoggerSqlParam> params);

    byte[] findFokXML(List<String> params);
    /**
     * FOK follows the usual pattern: one paged method, one All method, and a separate XML lookup
     * by string parameters.
     */
    ListModel<Object[]> findFokHistory(List<LoggerSqlParam> params, int countRowsInPage);
    byte[] findFokHistoryAll(List<LoggerSqlParam> params, String[] headers, List<String> searchParam);

	List<SnActionType> snActionType();
	
	/**
	 * Sna, Snn and Snti each get one paged method and one All method, with the same pairing as the
	 * other logs.
	 */
	ListModel<Object[]> findSnaHistory(List<LoggerSqlParam> params, int countRowsInPage);
    byte[] findSnaHistoryAll(List<LoggerSqlParam> params, String[] headers, List<String> searchParam);
    
	ListModel<Object[]> findSnnHistory(List<LoggerSqlParam> params, int countRowsInPage);
	byte[] findSnnHistoryAll(List<LoggerSqlParam> params, String[] headers, List<String> searchParam);

    ListModel<Object[]> findSntiHistory(List<LoggerSqlParam> params, int countRowsInPage);
    byte[] findSntiHistoryAll(List<LoggerSqlParam> params, String[] headers, List<String> searchParam);
}
