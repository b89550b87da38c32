/*
 * Reads the audit log tables and their reference lookups through an entity manager and returns
 * them as paged row lists, grouped usage statistics, HTML reports packed into bzip2-compressed tar
 * archives, or the stored XML of logged documents. Each paged search runs two native queries built
 * from one filter list by parseParam: a count over the joined tables and a page limited by rownum,
 * with the limit bound at position 1. Export methods run the same select without the limit and
 * hand the rows to makeHtmlInTarBz. The statistic methods merge two sorted grouped results in a
 * single pass. Apart from constants, calls share no state; each builds its own SQL text and
 * queries.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.logging.AdministrationActionType;
import com.epam.sono.business.entity.logging.ConversionActionType;
import com.epam.sono.business.entity.logging.FnoActionType;
import com.epam.sono.business.entity.logging.FokActionType;
import com.epam.sono.business.entity.logging.GuideActionType;
import com.epam.sono.business.entity.logging.LoggerSQLEnum;
import com.epam.sono.business.entity.logging.LoggerSqlParam;
import com.epam.sono.business.entity.logging.MonitoringActionType;
import com.epam.sono.business.entity.logging.OwnGoodsActionType;
import com.epam.sono.business.entity.logging.ParamType;
import com.epam.sono.business.entity.logging.PyramidActionType;
import com.epam.sono.business.entity.logging.RegElActionType;
import com.epam.sono.business.entity.logging.RegNdsActionType;
import com.epam.sono.business.entity.logging.TSActionType;
import com.epam.sono.business.entity.logging.sn.SnActionType;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.server.api.LoggerService;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Clob;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Query;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;

/**
 * Extends AbstractPersistingService, whose getEntityManager backs every query here and whose
 * getCurrentAccount supplies the name printed in HTML reports. The class keeps no per-call fields,
 * so each method works only on its arguments and on SQL it builds locally.
 */
public class LoggerServiceImpl extends AbstractPersistingService implements LoggerService {
    private final Logger log = Logger.getLogger(LoggerService.class);
    /**
     * Starts with a newline, so each condition parseParam appends lands on its own line and a base
     * SQL text may end without a trailing space, as the TS count query does.
     */
    public static final String SQL_AND = "\n AND ";
    public static final String SQL_SPACE = " ";
    public static final String SQL_UNDERSCORE = "_";
    public static final String SQL_DOT = ".";
    /**
     * Empty text placed between a comparison operator and its placeholder, so it adds no
     * characters; a built condition reads, for example, LOWER(x) LIKE ?3.
     */
    public static final String SQL_PARAM_OPERATOR = "";
    public static final String SQL_QUOTES = "'";
    /**
     * Wildcard that parseParam adds to the bound LIKE value, never to the SQL text itself.
     */
    public static final String SQL_PERCENTAGE = "%";
    public static final String SQL_EQUAL = " = ";
    public static final String SQL_LIKE = " LIKE ";
    public static final String SQL_MORE = " >= ";
    public static final String SQL_LESS = " <= ";
    /**
     * Opens the LOWER( wrapper that SQL_CLOSED_BRACKET closes; it is put around the column side of
     * LIKE conditions and of equality when lower-casing applies, while the value side is
     * lower-cased in Java before binding.
     */
    public static final String SQL_LOWER = "LOWER(";
    public static final String SQL_OPEN_BRACKET = "(";
    public static final String SQL_CLOSED_BRACKET = ")";
    /**
     * Select list and joins for the registration NDS action log, giving the same 14 columns as the
     * NDS queries further down; the text stops after the last join and has no WHERE clause.
     */
    private static final String SQL_SELECT_REG_NDS_HISTORY = "SELECT\n" +
            "    REG_NDS.ID,\n" +
            "    TO_CHAR(REG_NDS.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS ACTION_DATE,\n" +
            "    decode(ACT.OBJECT_TYPE, 'tax_announcement', 'Налоговое заявление', 'inis_nds_request', 'Извещение ИНИС', " +
            "'reg_nds_decision', 'Решение НО о снятии с рег. учета', 'nds_payer', 'Плательщик НДС', 'input_document', " +
            "'Входной документ', 'certificate', 'Свидетельство', 'oper_journal', 'Журнал операций'), \n" +
            "    ACT.NAME_RUS,\n" +
            "    REG_NDS.RNN,\n" +
            "    TP.BIN,\n" +
            "    DOC.REGISTER_NUMBER,\n" +
            "    REG_NDS.ADDITIONAL_INFO,\n" +
            "    REG_NDS.CODE_NK, \n" +
            "    CASE\n" +
            "        WHEN ACC.IS_SYSTEM = 0 THEN ACC.LOGIN\n" +
            "        ELSE ''\n" +
            "    END,\n" +
            "    CASE\n" +
            "        WHEN ACC.last_name IS NOT NULL AND ACC.IS_SYSTEM = 0\n" +
            "        THEN ACC.last_name||' '||ACC.FIRST_NAME||' '||ACC.SECOND_NAME\n" +
            "        ELSE ''\n" +
            "    END,\n" +
            "    REG_NDS.CLIENT_IP,\n" +
            "    ST.SENDER_DESC,\n" +
            "    REG_NDS.BUILD_INFO\n" +
            "FROM\n" +
            "    SONO#LOG.LOG_REG_NDS_ACTION REG_NDS \n" +
            "LEFT JOIN SONO#REF.REG_NDS_ACTION_TYPE ACT \n" +
            "ON\n" +
            "    REG_NDS.ACTION_ID = ACT.ID \n" +
            "LEFT JOIN SONO#SEC.ACCOUNT ACC \n" +
            "ON\n" +
            "    REG_NDS.INSPECTOR_ID = ACC.ID \n" +
            "LEFT JOIN SONO#REG.TAX_PAYER TP \n" +
            "ON\n" +
            "    REG_NDS.RNN = TP.RNN \n" +
            "LEFT JOIN SONO#DATA.DOCUMENT DOC \n" +
            "ON\n" +
            "    REG_NDS.DOC_ID = DOC.ID \n" +
            "LEFT JOIN SONO#REF.TAB_SENDER_TYPE ST \n" +
            "ON\n" +
            "    REG_NDS.SENDER_ID = ST.ID \n";
    public static final String PAGE = "Page";
    private static final int FIRST_PARAM = 1;
    /**
     * Serves two roles: the prefix of numbered placeholders such as ?2, and the lone token inside
     * IN ( ? ) that the XML methods replace with a list of numbered placeholders.
     */
    private static final String SIGN_QUESTION = "?";
    private static final int DIGIT_ZERO = 0;
    /**
     * Charset for every String-to-bytes conversion of XML and HTML content, matching the utf-8
     * declared in the report head.
     */
    private static final String UTF8 = "UTF-8";
    /**
     * Suffix of each tar entry name in the XML archives.
     */
    private static final String XML_EXTENSION = ".xml";
    // Поля, к которым в условии равенства не применяется LOWER()
    private static final Set<LoggerSQLEnum> IGNORE_LOWER_CASE = new HashSet<>();
    /**
     * Report labels are resolved from the common message bundle when the service instance is
     * built; the trailing space on the params, date and account labels separates each label from
     * the value appended after it.
     */
    private final String HTML_REPORT_TITLE = CommonBundleHolder.getMessage(AppKeyHolder.LOGGER_SERVICE_IMPL_HTML_REPORT_TITLE);
    private final String HTML_REPORT_PARAMS = CommonBundleHolder.getMessage(AppKeyHolder.LOGGER_SERVICE_IMPL_HTML_REPORT_PARAMS)+" ";
    private final String HTML_REPORT_DATE_PARAM =
            CommonBundleHolder.getMessage(AppKeyHolder.LOGGER_SERVICE_IMPL_HTML_REPORT_DATE_PARAM) + " ";
    /**
     * SimpleDateFormat pattern for the report footer, day.month.year then hour:minute; a new
     * formatter is created for every report, so no formatter instance is shared between threads.
     */
    private final String HTML_REPORT_DATE_FORMAT = "dd.MM.yyyy hh:mm";
    private final String HTML_REPORT_ACCOUNT = CommonBundleHolder.getMessage(AppKeyHolder.LOGGER_SERVICE_IMPL_HTML_REPORT_ACCOUNT)+" ";
    /**
     * makeHtmlInTarBz puts the page name between this fragment and HTML_REPORT_BODY_END_TAG, so
     * the page name becomes the document title.
     */
    private final String HTML_REPORT_BODY_START_TAG = "<html> \n" +
            " <head> \n" +
            " <title>";
    /**
     * Closes the title and declares utf-8, which has to stay in step with the UTF8 encoding used
     * when the finished HTML is turned into bytes.
     */
    private final String HTML_REPORT_BODY_END_TAG = "</title>\n" +
            " <meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\"> \n" +
            " </head> \n" +
            " <body> \n";
    /**
     * Fragments for the centered bold page name, the bold parameter heading and plain left-aligned
     * lines; HTML_DIV_END adds a paragraph break after each plain line.
     */
    private final String HTML_DIV_PAGE_NAME_START = "<b><div align=\"center\">";
    private final String HTML_DIV_PAGE_NAME_END = "</div></b>\n";
    private final String HTML_DIV_PARAMS_START = "<b><div align=\"left\">";
    private final String HTML_DIV_PARAMS_END = "</div></b>\n";
    private final String HTML_DIV_START = "<div align=\"left\">";
    private final String HTML_DIV_END = "</div> <p>\n";
    /**
     * Table fragments for a bordered table, its rows and cells; HTML_TD_END ends each cell with a
     * newline and a space, which keeps the generated markup at one cell per line.
     */
    private final String HTML_TABLE_START = " <table border=\"1\" cellspacing=\"0\" cellpadding=\"2\"> \n";
    private final String HTML_TABLE_END = "</table>\n";
    private final String HTML_TR_START = "<tr> \n";
    private final String HTML_TR_END = "</tr>\n";
    /**
     * Header cell of the leading row-number column, matched by the counter cell makeHtmlInTarBz
     * writes at the start of every data row.
     */
    private final String HTML_ROW_NUM = "<td> № </td>\n";
    private final String HTML_VALUE_TABLE_CENTER = "<td align=\"center\">";
    private final String HTML_TD_END = "</td>\n ";
    /**
     * Written into a report cell when the query returned null for that column, so an empty value
     * still produces a visible cell.
     */
    private final String DOT = ".";
    private final String HTML_TD_START = "<td>";
    private final String HTML_REPORT_END = "</body>\n" +
            " </html>";
    private final String CHAR_FORMAT = "UTF-8";

    static {
        // The two fields exempted from LOWER() in equality conditions.
        IGNORE_LOWER_CASE.add(LoggerSQLEnum.REG_AGREEMENT_ID);
        IGNORE_LOWER_CASE.add(LoggerSQLEnum.REG_EE_DOC_ID);
    }

    /**
     * Each lookup method in this group returns every entity of one action-type class through an
     * untyped JPQL query with no ORDER BY, so list order is whatever the provider returns, and the
     * raw List is assigned to the typed return value without a check.
     */
    @Override
    public List<FnoActionType> fnoActionTypes() {
        return getEntityManager().createQuery(" select f from FnoActionType f").getResultList();
    }

    @Override
    public List<TSActionType> tsActionTypes() {
        return getEntityManager().createQuery(" select f from TSActionType f").getResultList();
    }

    @Override
    public List<TabSenderType> getTabSenderTypes() {
        return getEntityManager().createQuery(" select f from TabSenderType f").getResultList();
    }

    @Override
    public List<AdministrationActionType> getAdministrationActionType() {
        return getEntityManager().createQuery(" select f from AdministrationActionType f").getResultList();
    }

    @Override
    public List<RegNdsActionType> getRegNdsActionType() {
        return getEntityManager().createQuery("select r from RegNdsActionType r").getResultList();
    }

    @Override
    public List<PyramidActionType> getPyramidActionTypes() {
        return getEntityManager().createQuery("select p from PyramidActionType p").getResultList();
    }

    @Override
    public List<FokActionType> fokActionType() {
        return getEntityManager().createQuery(" select f from FokActionType f").getResultList();
    }

    @Override
    public List<RegElActionType> regElActionType() {
        return getEntityManager().createQuery(" select f from RegElActionType f").getResultList();
    }

    /**
     * Runs the same JPQL as getRegNdsActionType, differing only in the alias.
     */
    @Override
    public List<RegNdsActionType> regNdsActionType() {
        return getEntityManager().createQuery(" select f from RegNdsActionType f").getResultList();
    }

    @Override
    public List<MonitoringActionType> monitoringActionType() {
        return getEntityManager().createQuery(" select f from MonitoringActionType f").getResultList();
    }

    @Override
    public List<OwnGoodsActionType> ownGoodsActionType() {
        return getEntityManager().createQuery(" select f from OwnGoodsActionType f").getResultList();
    }

    @Override
    public List<ConversionActionType> conversionActionType() {
        return getEntityManager().createQuery(" select f from ConversionActionType f").getResultList();
    }

    @Override
    public List<GuideActionType> guideActionType() {
        return getEntityManager().createQuery(" select f from GuideActionType f").getResultList();
    }




    /**
     * Pages the FNO action log: the count query gives the total for the pager and the row query
     * returns at most rowsOnPage rows, both narrowed by the same conditions. Filter positions
     * start at 2 in both texts, so the count query binds positions 2 upward while its text
     * contains no ?1.
     */
    @Override
    public ListModel<Object[]> findDocHistory(List<LoggerSqlParam> params, int rowsOnPage){
        // Repeats the page query's joins so that a filter naming a joined alias resolves in both
        // queries; WHERE 1 = 1 gives parseParam a clause to which every condition can be added
        // with AND.
        String fullCount = "SELECT count(1)\n" +
                "FROM SONO#LOG.LOG_FNO_ACTION LFA\n" +
                "LEFT JOIN SONO#DATA.DOCUMENT DOC ON DOC.ID = LFA.DOC_ID\n" +
                "LEFT JOIN SONO#REF.FNO_ACTION_TYPE FAT on FAT.ID = LFA.ACTION_ID\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON  ACC.ID = LFA.INSPECTOR_ID\n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE st ON DOC.SENDER_TYPE_ID = ST.ID\n"+
                "LEFT JOIN SONO#REG.TAX_PAYER TP ON DOC.PAYER_RNN = TP.RNN\n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON DOC.SENDER_TYPE_ID = TST.ID\n" +
                "LEFT JOIN SONO#REF.TAB_DOC_VERSION TDV ON TDV.ID = doc.DOC_VERSION_ID\n" +
                "LEFT JOIN SONO#REF.TAB_DOC TD ON TD.ID = TDV.DOC_ID\n" +
                "WHERE 1 = 1\n";
        // The user column takes the account's full name and falls back to the user name stored in
        // the log row when no account with a last name is joined. rownum <= ?1 keeps the first
        // rowsOnPage rows the database produces; with no ORDER BY, which rows those are is not
        // fixed.
        String sqlBegin = "SELECT\n" +
                "    LFA.ID,\n" +
                "    TO_CHAR(LFA.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS DATE_ACTION,\n" +
                "    FAT.NAME_RUS,\n" +
                "    LFA.ADDITIONAL_INFO,\n" +
                "    DOC.REGISTER_NUMBER,\n" +
                "    TD.CODE,\n" +
                "    DOC.PAYER_RNN,\n" +
                "    TP.BIN,\n" +
                "    ACC.LOGIN,\n" +
                "    CASE when ACC.last_name is not null" +
                "        THEN ACC.last_name||' '||acc.FIRST_NAME||' '||acc.SECOND_NAME" +
                "     ELSE lfa.user_name END,\n" +
                "    LFA.CLIENT_IP,\n" +
                "    TST.SENDER_DESC,\n" +
                "    LFA.BUILD_INFO\n" +
                "FROM SONO#LOG.LOG_FNO_ACTION LFA\n" +
                "LEFT JOIN SONO#DATA.DOCUMENT DOC ON DOC.ID = LFA.DOC_ID\n" +
                "LEFT JOIN SONO#REF.FNO_ACTION_TYPE FAT on FAT.ID = LFA.ACTION_ID\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON  ACC.ID = LFA.INSPECTOR_ID\n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE st ON DOC.SENDER_TYPE_ID = ST.ID\n" +
                "LEFT JOIN SONO#REG.TAX_PAYER TP ON DOC.PAYER_RNN = TP.RNN\n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON LFA.SENDER_ID = TST.ID\n" +
                "LEFT JOIN SONO#REF.TAB_DOC_VERSION TDV ON TDV.ID = doc.DOC_VERSION_ID\n" +
                "LEFT JOIN SONO#REF.TAB_DOC TD ON TD.ID = TDV.DOC_ID\n" +
                "WHERE rownum <= ?1 \n";

        ListModel<Object[]> listModel = new ListModel<>();
        // The count runs first; its single value is turned into text and parsed, so a numeric type
        // returned by the driver, such as a BigDecimal 42, becomes the long 42.
        Query query = parseParam(fullCount, params, null);
        listModel.setFullCount(Long.parseLong(query.getSingleResult().toString()));
        // parseParam builds a fresh query from the page text and never binds position 1, so the
        // rownum limit is set afterwards; filter values keep the same positions they had in the
        // count query.
        query = parseParam(sqlBegin, params, null);
        query.setParameter(1, rowsOnPage);
        listModel.setRows(query.getResultList());
        return listModel;
    }

    /**
     * Pages the TS action log with the same count-then-rows sequence as findDocHistory. The person
     * column joins last, first and second names through coalesce and TRIM, so a row without an
     * account yields an empty string, which the database treats as null.
     */
    @Override
    public ListModel<Object[]> findTSDocHistory(List<LoggerSqlParam> params, int rowsOnPage){
        // Ends without a newline after 1 = 1; that is enough because each appended condition
        // begins with the newline in SQL_AND.
        String fullCount = "SELECT count(1)\n" +
                "FROM SONO#LOG.LOG_TS_ACTION LFA\n" +
                "LEFT JOIN SONO#DATA.DOCUMENT DOC ON DOC.ID = LFA.DOC_ID\n" +
                "LEFT JOIN SONO#REF.TS_ACTION_TYPE TSAT on TSAT.ID = LFA.TS_ACTION_ID\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON  ACC.ID = LFA.INSPECTOR_ID\n" +
                "LEFT JOIN SONO#REG.TAX_PAYER TP ON DOC.PAYER_RNN = TP.RNN\n" +
                "LEFT JOIN SONO#REF.TAB_DOC_VERSION TDV ON TDV.ID = doc.DOC_VERSION_ID\n" +
                "LEFT JOIN SONO#REF.TAB_DOC TD ON TD.ID = TDV.DOC_ID\n" +
                "WHERE 1 = 1";
        String sqlBegin = "SELECT\n" +
                "    LFA.ID,\n" +
                "    TO_CHAR(LFA.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS DATE_ACTION,\n" +
                "    TSAT.NAME_RUS,\n" +
                "    LFA.ADDITIONAL_INFO,\n" +
                "    TRIM(coalesce(ACC.last_name, '') || ' ' || coalesce(acc.FIRST_NAME,'') || ' ' || coalesce(acc.SECOND_NAME,'')),\n" +
                "    DOC.REGISTER_NUMBER,\n" +
                "    TD.CODE,\n" +
                "    DOC.PAYER_RNN,\n" +
                "    TP.BIN,\n" +
                "    LFA.CLIENT_IP\n" +
                "FROM SONO#LOG.LOG_TS_ACTION LFA\n" +
                "LEFT JOIN SONO#DATA.DOCUMENT DOC ON DOC.ID = LFA.DOC_ID\n" +
                "LEFT JOIN SONO#REF.TS_ACTION_TYPE TSAT on TSAT.ID = LFA.TS_ACTION_ID\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON  ACC.ID = LFA.INSPECTOR_ID\n" +
                "LEFT JOIN SONO#REG.TAX_PAYER TP ON DOC.PAYER_RNN = TP.RNN\n" +
                "LEFT JOIN SONO#REF.TAB_DOC_VERSION TDV ON TDV.ID = doc.DOC_VERSION_ID\n" +
                "LEFT JOIN SONO#REF.TAB_DOC TD ON TD.ID = TDV.DOC_ID\n" +
                "WHERE rownum <= ?1 \n";

        ListModel<Object[]> listModel = new ListModel<>();
        Query query = parseParam(fullCount, params, null);
        listModel.setFullCount(Long.parseLong(query.getSingleResult().toString()));
        query = parseParam(sqlBegin, params, null);
        query.setParameter(1, rowsOnPage);
        listModel.setRows(query.getResultList());
        return listModel;
    }

    // Выгрузка истории документов TS
    @Override
    public byte[] findTSDocHistoryAll(List<LoggerSqlParam> params, String[] headers, List<String> searchParam) {
        final String methodName = "findTSDocHistoryAll";
        log.debugMethodStarts(methodName);

        // The export time goes into the entry name: TSDocumentLog_ followed by
        // year-month-day_hour-minute-second and .html.
        String dateTime = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss").format(new Date());
        String fileName = "TSDocumentLog_" + dateTime + ".html";
        String pageName = CommonBundleHolder.getMessage(AppKeyHolder.LOGGER_SERVICE_IMPL_TS_DOC_HISTORY);

        String sqlBegin = "SELECT\n" +
                "    LFA.ID,\n" +
                "    TO_CHAR(LFA.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS DATE_ACTION,\n" +
                "    TSAT.NAME_RUS,\n" +
                "    LFA.ADDITIONAL_INFO,\n" +
                "    TRIM(coalesce(ACC.last_name, '') || ' ' || coalesce(acc.FIRST_NAME,'') || ' ' || coalesce(acc.SECOND_NAME,'')),\n" +
                "    DOC.REGISTER_NUMBER,\n" +
                "    TD.CODE,\n" +
                "    DOC.PAYER_RNN,\n" +
                "    TP.BIN,\n" +
                "    LFA.CLIENT_IP\n" +
                "FROM SONO#LOG.LOG_TS_ACTION LFA\n" +
                "LEFT JOIN SONO#DATA.DOCUMENT DOC ON DOC.ID = LFA.DOC_ID\n" +
                "LEFT JOIN SONO#REF.TS_ACTION_TYPE TSAT on TSAT.ID = LFA.TS_ACTION_ID\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON  ACC.ID = LFA.INSPECTOR_ID\n" +
                "LEFT JOIN SONO#REG.TAX_PAYER TP ON DOC.PAYER_RNN = TP.RNN\n" +
                "LEFT JOIN SONO#REF.TAB_DOC_VERSION TDV ON TDV.ID = doc.DOC_VERSION_ID\n" +
                "LEFT JOIN SONO#REF.TAB_DOC TD ON TD.ID = TDV.DOC_ID\n" +
                "WHERE 1 = 1 \n";

        // Same filter handling as the paged method, but the text ends with WHERE 1 = 1, so
        // conditions are appended directly and no position-1 value is bound.
        Query query = parseParam(sqlBegin, params, null);
        log.debug("Data from BD get...");
        List<Object[]> model = query.getResultList();
        log.debug("Data from BD get...ok");
        // The returned stream is already finished and closed, so toByteArray yields the complete
        // archive; if building failed it holds whatever was written before the error.
        ByteArrayOutputStream out = makeHtmlInTarBz(fileName, headers, model, pageName, searchParam);
        log.debugMethodEnds(methodName);
        return out.toByteArray();
    }

    @Override
    public byte[] findTSDocXml(List<String> ids) {
        final String methodName = "findTSDocXml";
        log.debugMethodStarts(methodName);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String fileName = "";

        // Inner joins keep only log rows that point to an existing document whose payer exists in
        // TAX_PAYER; the single ? inside IN ( ? ) is a token rewritten into numbered placeholders
        // before the query is created.
        String sql = "SELECT\n" +
                "    tp.RNN,\n" +
                "    tp.BIN,\n" +
                "    doc.REGISTER_NUMBER,\n" +
                "    doc.DOC_DATA\n" +
                "FROM SONO#LOG.LOG_TS_ACTION tsfa INNER JOIN SONO#DATA.DOCUMENT doc ON\n" +
                "    (tsfa.DOC_ID = doc.ID) INNER JOIN SONO#REG.TAX_PAYER tp ON (doc.PAYER_RNN = tp.RNN) \n" +
                "WHERE tsfa.ID IN ( ? )";
        try {
            // Several ids take the archive branch; one id, or an empty list, takes the
            // single-document branch.
            if (ids.size() > 1) {
                String param = "";
                StringBuilder buffer = new StringBuilder();
                if (ids.size() > 0) {
                    // Builds one numbered placeholder per id: for three ids the buffer becomes
                    // ?1,?2,?3 and replace turns IN ( ? ) into IN ( ?1,?2,?3 ); the binding loop
                    // then sets position i + 1 to the id at index i.
                    buffer.append(SIGN_QUESTION).append(1);
                    for (int i = 1; i < ids.size(); i++) {
                        buffer.append(",").append(SIGN_QUESTION).append(i + 1);
                    }
                }
                param = buffer.toString();
                sql = sql.replace(SIGN_QUESTION, param);
                Query query = getEntityManager().createNativeQuery(sql);
                for (int i = 0; i < ids.size(); i++) {
                    query.setParameter(i + 1, ids.get(i));
                }
                List<Object[]> res = query.getResultList();

                // bzip2 with block size 5; the tar stream writes into it and it writes into out,
                // so out holds a complete archive only after the tar stream is closed.
                TarArchiveOutputStream tarStream = new TarArchiveOutputStream(new BZip2CompressorOutputStream(out, 5));
                int count = 1;
                for (Object[] row : res) {
                    String rnn = (String) row[0];
                    String iin = (String) row[1];
                    String regNum = (String) row[2];
                    Clob clob = (Clob) row[3];
                    // A row whose RNN, BIN and register number all count as empty for
                    // StringUtil.isEmptyString is left out of the archive; count advances only for
                    // kept rows, so entry numbers stay consecutive.
                    if (StringUtil.isEmptyString(rnn) && StringUtil.isEmptyString(iin) && StringUtil.isEmptyString(regNum)) {
                        continue;

                    } else {
                        // Entry name is RNN_BIN_registerNumber_count.xml, for example A_B_C_1.xml
                        // for the first kept row; a null part appears as the text null through
                        // string concatenation.
                        fileName = rnn + SQL_UNDERSCORE + iin + SQL_UNDERSCORE + regNum + SQL_UNDERSCORE + count++ + XML_EXTENSION;
                    }
                    byte[] xmlByte;
                    // A null CLOB becomes the four characters null; otherwise the whole CLOB is
                    // read from position 1, since JDBC CLOB positions start at 1, and encoded as
                    // UTF-8.
                    xmlByte = clob == null ? "null".getBytes(UTF8) : clob.getSubString(1, (int) clob.length()).getBytes(UTF8);

                    // The tar header records the entry size before any content, so the size set
                    // here must equal the byte count written next.
                    TarArchiveEntry entry = new TarArchiveEntry(fileName);
                    entry.setSize(xmlByte.length);
                    tarStream.putArchiveEntry(entry);
                    tarStream.write(xmlByte);
                    tarStream.closeArchiveEntry();

                }
                // finish writes the end-of-archive records; close then closes the bzip2 stream,
                // which flushes its last block into out. Closing the ByteArrayOutputStream leaves
                // its contents readable.
                tarStream.finish();
                tarStream.close();
                out.close();
            } else {
                // One id: ? becomes ?1 and the XML of the first returned row is written straight
                // to out. If the query returns no row, or the id list is empty, the get(0) call
                // throws, the catch logs it and the method returns an empty array.
                sql = sql.replace(SIGN_QUESTION, SIGN_QUESTION + 1);
                Query query = getEntityManager().createNativeQuery(sql);
                query.setParameter(1, ids.get(0));
                List<Object[]> res = query.getResultList();
                byte[] xmlByte;


                Clob clob = (Clob) res.get(0)[3];
                xmlByte = clob == null ? "null".getBytes(UTF8) : clob.getSubString(1, (int) clob.length()).getBytes(UTF8);
                out.write(xmlByte);
                out.close();
            }
        } catch (Exception e) {
            // Any failure in either branch is logged and not rethrown; the method then returns
            // whatever out holds, which may be empty or a partial archive.
            log.error(e.getMessage(), e);
        }
        log.debugMethodEnds(methodName);
        return out.toByteArray();

    }

    // История НДС
    @Override
    public ListModel<Object[]> findRegNdsHistory(List<LoggerSqlParam> params, int rowsOnPage){
        String sqlCount = "SELECT\n" +
                "    COUNT(1) \n" +
                " FROM\n" +
                "    SONO#LOG.LOG_REG_NDS_ACTION REG_NDS \n" +
                "LEFT JOIN SONO#REF.REG_NDS_ACTION_TYPE ACT \n" +
                "ON\n" +
                "    REG_NDS.ACTION_ID = ACT.ID \n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC \n" +
                "ON\n" +
                "    REG_NDS.INSPECTOR_ID = ACC.ID \n" +
                "LEFT JOIN SONO#REG.TAX_PAYER TP \n" +
                "ON\n" +
                "    REG_NDS.RNN = TP.RNN \n" +
                "LEFT JOIN SONO#DATA.DOCUMENT DOC \n" +
                "ON\n" +
                "    REG_NDS.DOC_ID = DOC.ID \n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE ST \n" +
                "ON\n" +
                "    REG_NDS.SENDER_ID = ST.ID \n" +
                "WHERE\n" +
                "    1 = 1";


        // decode maps ACT.OBJECT_TYPE codes to display labels and yields null for a code it does
        // not list. The login and full-name columns are filled only when ACC.IS_SYSTEM = 0;
        // otherwise they return '', which the database treats as null.
        String sqlFirstPart = "SELECT\n" +
                "    REG_NDS.ID,\n" +
                "    TO_CHAR(REG_NDS.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS ACTION_DATE,\n" +
                "    decode(ACT.OBJECT_TYPE, 'tax_announcement', 'Налоговое заявление', 'inis_nds_request', 'Извещение ИНИС', " +
                "'reg_nds_decision', 'Решение НО о снятии с рег. учета', 'nds_payer', 'Плательщик НДС', 'input_document', " +
                "'Входной документ', 'certificate', 'Свидетельство', 'oper_journal', 'Журнал операций'), \n" +
                "    ACT.NAME_RUS,\n" +
                "    REG_NDS.RNN,\n" +
                "    TP.BIN,\n" +
                "    DOC.REGISTER_NUMBER,\n" +
                "    REG_NDS.ADDITIONAL_INFO,\n" +
                "    REG_NDS.CODE_NK, \n" +
                "    CASE\n" +
                "        WHEN ACC.IS_SYSTEM = 0 THEN ACC.LOGIN\n" +
                "        ELSE ''\n" +
                "    END,\n" +
                "    CASE\n" +
                "        WHEN ACC.last_name IS NOT NULL AND ACC.IS_SYSTEM = 0\n" +
                "        THEN ACC.last_name||' '||ACC.FIRST_NAME||' '||ACC.SECOND_NAME\n" +
                "        ELSE ''\n" +
                "    END,\n" +
                "    REG_NDS.CLIENT_IP,\n" +
                "    ST.SENDER_DESC,\n" +
                "    REG_NDS.BUILD_INFO\n" +
                "FROM\n" +
                "    SONO#LOG.LOG_REG_NDS_ACTION REG_NDS \n" +
                "LEFT JOIN SONO#REF.REG_NDS_ACTION_TYPE ACT \n" +
                "ON\n" +
                "    REG_NDS.ACTION_ID = ACT.ID \n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC \n" +
                "ON\n" +
                "    REG_NDS.INSPECTOR_ID = ACC.ID \n" +
                "LEFT JOIN SONO#REG.TAX_PAYER TP \n" +
                "ON\n" +
                "    REG_NDS.RNN = TP.RNN \n" +
                "LEFT JOIN SONO#DATA.DOCUMENT DOC \n" +
                "ON\n" +
                "    REG_NDS.DOC_ID = DOC.ID \n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE ST \n" +
                "ON\n" +
                "    REG_NDS.SENDER_ID = ST.ID \n" +
                "WHERE\n" +
                "    rownum <= ?1";
        ListModel<Object[]> listModel = new ListModel<>();
        Query query = parseParam(sqlCount, params, null);
        listModel.setFullCount(Long.parseLong(query.getSingleResult().toString()));
        query = parseParam(sqlFirstPart, params, null);
        query.setParameter(1, rowsOnPage);
        listModel.setRows(query.getResultList());
        return listModel;
    }

    // История плательщиков НДС
    @Override
    public byte[] findVatPayerHistoryAll(List<LoggerSqlParam> params, String[] headers, List<String> searchParam) {
        final String methodName = "findVatPayerHistoryAll";
        log.debugMethodStarts(methodName);

        String dateTime = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss").format(new Date());
        String fileName = "PyramidHistoryLog_" + dateTime + ".html";
        String pageName = CommonBundleHolder.getMessage(AppKeyHolder.LOGGER_SERVICE_IMPL_VAT_PAYER_HISTORY);

        String sqlBegin = "SELECT\n" +
                "    REG_NDS.ID,\n" +
                "    TO_CHAR(REG_NDS.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS ACTION_DATE,\n" +
                "    decode(ACT.OBJECT_TYPE, 'tax_announcement', 'Налоговое заявление', 'inis_nds_request', 'Извещение ИНИС', " +
                "'reg_nds_decision', 'Решение НО о снятии с рег. учета', 'nds_payer', 'Плательщик НДС', 'input_document', " +
                "'Входной документ', 'certificate', 'Свидетельство', 'oper_journal', 'Журнал операций'), \n" +
                "    ACT.NAME_RUS,\n" +
                "    REG_NDS.RNN,\n" +
                "    TP.BIN,\n" +
                "    DOC.REGISTER_NUMBER,\n" +
                "    REG_NDS.ADDITIONAL_INFO,\n" +
                "    REG_NDS.CODE_NK, \n" +
                "    CASE\n" +
                "        WHEN ACC.IS_SYSTEM = 0 THEN ACC.LOGIN\n" +
                "        ELSE ''\n" +
                "    END,\n" +
                "    CASE\n" +
                "        WHEN ACC.last_name IS NOT NULL AND ACC.IS_SYSTEM = 0\n" +
                "        THEN ACC.last_name||' '||ACC.FIRST_NAME||' '||ACC.SECOND_NAME\n" +
                "        ELSE ''\n" +
                "    END,\n" +
                "    REG_NDS.CLIENT_IP,\n" +
                "    ST.SENDER_DESC,\n" +
                "    REG_NDS.BUILD_INFO\n" +
                "FROM\n" +
                "    SONO#LOG.LOG_REG_NDS_ACTION REG_NDS \n" +
                "LEFT JOIN SONO#REF.REG_NDS_ACTION_TYPE ACT \n" +
                "ON\n" +
                "    REG_NDS.ACTION_ID = ACT.ID \n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC \n" +
                "ON\n" +
                "    REG_NDS.INSPECTOR_ID = ACC.ID \n" +
                "LEFT JOIN SONO#REG.TAX_PAYER TP \n" +
                "ON\n" +
                "    REG_NDS.RNN = TP.RNN \n" +
                "LEFT JOIN SONO#DATA.DOCUMENT DOC \n" +
                "ON\n" +
                "    REG_NDS.DOC_ID = DOC.ID \n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE ST \n" +
                "ON\n" +
                "    REG_NDS.SENDER_ID = ST.ID \n" +
                "WHERE 1 = 1 \n";

        Query query = parseParam(sqlBegin, params, null);
        log.debug("Data from BD get...");
        List<Object[]> model = query.getResultList();
        log.debug("Data from BD get...ok");
        ByteArrayOutputStream out = makeHtmlInTarBz(fileName, headers, model, pageName, searchParam);
        log.debugMethodEnds(methodName);
        return out.toByteArray();
    }

    @Override
    public ListModel<Object[]> findRegNdsHistoryByDocId(Long docId) {
        log.debugMethodStarts("findRegNdsHistoryByDocId");
        if (docId == null) {
            log.warn("Id of document is null. Return empty result.");
            log.debugMethodEnds("findRegNdsHistoryByDocId");
            return new ListModel<>();
        }

        // Narrows the rows to the document bound at ?1 and to a fixed set of action ids written
        // into the query text; changing which actions appear means editing that list.
        final String SELECT_REG_NDS_LOG_BY_DOC_ID = "SELECT\n" +
                "    REG_NDS.ID,\n" +
                "    TO_CHAR(REG_NDS.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS ACTION_DATE,\n" +
                "    decode(ACT.OBJECT_TYPE, 'tax_announcement', 'Налоговое заявление', 'inis_nds_request', 'Извещение ИНИС', " +
                "'reg_nds_decision', 'Решение НО о снятии с рег. учета', 'nds_payer', 'Плательщик НДС', 'input_document', " +
                "'Входной документ', 'certificate', 'Свидетельство', 'oper_journal', 'Журнал операций'), \n" +
                "    ACT.NAME_RUS,\n" +
                "    REG_NDS.RNN,\n" +
                "    TP.BIN,\n" +
                "    DOC.REGISTER_NUMBER,\n" +
                "    REG_NDS.ADDITIONAL_INFO,\n" +
                "    REG_NDS.CODE_NK, \n" +
                "    CASE\n" +
                "        WHEN ACC.IS_SYSTEM = 0 THEN ACC.LOGIN\n" +
                "        ELSE ''\n" +
                "    END,\n" +
                "    CASE\n" +
                "        WHEN ACC.last_name IS NOT NULL AND ACC.IS_SYSTEM = 0\n" +
                "        THEN ACC.last_name||' '||ACC.FIRST_NAME||' '||ACC.SECOND_NAME\n" +
                "        ELSE ''\n" +
                "    END,\n" +
                "    REG_NDS.CLIENT_IP,\n" +
                "    ST.SENDER_DESC,\n" +
                "    REG_NDS.BUILD_INFO\n" +
                "FROM\n" +
                "    SONO#LOG.LOG_REG_NDS_ACTION REG_NDS \n" +
                "LEFT JOIN SONO#REF.REG_NDS_ACTION_TYPE ACT \n" +
                "ON\n" +
                "    REG_NDS.ACTION_ID = ACT.ID \n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC \n" +
                "ON\n" +
                "    REG_NDS.INSPECTOR_ID = ACC.ID \n" +
                "LEFT JOIN SONO#REG.TAX_PAYER TP \n" +
                "ON\n" +
                "    REG_NDS.RNN = TP.RNN \n" +
                "LEFT JOIN SONO#DATA.DOCUMENT DOC \n" +
                "ON\n" +
                "    REG_NDS.DOC_ID = DOC.ID \n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE ST \n" +
                "ON\n" +
                "    REG_NDS.SENDER_ID = ST.ID \n" +
                "WHERE REG_NDS.DOC_ID =?1 \n" +
                "AND REG_NDS.ACTION_ID IN (" +
                "1," +
                "4," +
                "5," +
                "6," +
                "7," +
                "9," +
                "16," +
                "17," +
                "18," +
                "19," +
                "23," +
                "24," +
                "25," +
                "26," +
                "27," +
                "39," +
                "40," +
                "46," +
                "47," +
                "54," +
                "55," +
                "56," +
                "57," +
                "58," +
                "59)";

        ListModel<Object[]> listModel = new ListModel<>();
        Query query = getEntityManager().createNativeQuery(SELECT_REG_NDS_LOG_BY_DOC_ID);
        query.setParameter(1, docId);
        List result = query.getResultList();
        // No separate count query runs: the full count is the size of the returned list.
        listModel.setFullCount(result.size());
        listModel.setRows(result);
        log.debugMethodEnds("findRegNdsHistoryByDocId");
        return listModel;
    }

    @Override
    public ListModel<Object[]> findRegNdsHistoryByVatRegId(Long vatRegId) {
        log.debugMethodStarts("findRegNdsHistoryByVatRegId");
        if (vatRegId == null) {
            log.warn("Id of vat registration is null. Return empty result.");
            log.debugMethodEnds("findRegNdsHistoryByVatRegId");
            return new ListModel<>();
        }
        final String SELECT_REG_NDS_LOG_BY_VAT_REG_ID = "SELECT\n" +
                "    REG_NDS.ID,\n" +
                "    TO_CHAR(REG_NDS.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS ACTION_DATE,\n" +
                "    decode(ACT.OBJECT_TYPE, 'tax_announcement', 'Налоговое заявление', 'inis_nds_request', 'Извещение ИНИС', " +
                "'reg_nds_decision', 'Решение НО о снятии с рег. учета', 'nds_payer', 'Плательщик НДС', 'input_document', " +
                "'Входной документ', 'certificate', 'Свидетельство', 'oper_journal', 'Журнал операций'), \n" +
                "    ACT.NAME_RUS,\n" +
                "    REG_NDS.RNN,\n" +
                "    TP.BIN,\n" +
                "    DOC.REGISTER_NUMBER,\n" +
                "    REG_NDS.ADDITIONAL_INFO,\n" +
                "    REG_NDS.CODE_NK, \n" +
                "    CASE\n" +
                "        WHEN ACC.IS_SYSTEM = 0 THEN ACC.LOGIN\n" +
                "        ELSE ''\n" +
                "    END,\n" +
                "    CASE\n" +
                "        WHEN ACC.last_name IS NOT NULL AND ACC.IS_SYSTEM = 0\n" +
                "        THEN ACC.last_name||' '||ACC.FIRST_NAME||' '||ACC.SECOND_NAME\n" +
                "        ELSE ''\n" +
                "    END,\n" +
                "    REG_NDS.CLIENT_IP,\n" +
                "    ST.SENDER_DESC,\n" +
                "    REG_NDS.BUILD_INFO\n" +
                "FROM\n" +
                "    SONO#LOG.LOG_REG_NDS_ACTION REG_NDS \n" +
                "LEFT JOIN SONO#REF.REG_NDS_ACTION_TYPE ACT \n" +
                "ON\n" +
                "    REG_NDS.ACTION_ID = ACT.ID \n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC \n" +
                "ON\n" +
                "    REG_NDS.INSPECTOR_ID = ACC.ID \n" +
                "LEFT JOIN SONO#REG.TAX_PAYER TP \n" +
                "ON\n" +
                "    REG_NDS.RNN = TP.RNN \n" +
                "LEFT JOIN SONO#DATA.DOCUMENT DOC \n" +
                "ON\n" +
                "    REG_NDS.DOC_ID = DOC.ID \n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE ST \n" +
                "ON\n" +
                "    REG_NDS.SENDER_ID = ST.ID \n" +
                "WHERE REG_NDS.VAT_REG_ID =?1 \n" +
                "AND REG_NDS.ACTION_ID IN (" +
                "1," +
                "4," +
                "5," +
                "6," +
                "7," +
                "9," +
                "16," +
                "17," +
                "18," +
                "19," +
                "23," +
                "24," +
                "25," +
                "26," +
                "27," +
                "39," +
                "40," +
                "48," +
                "49," +
                "54," +
                "55," +
                "58," +
                "59," +
                "60)";
        Query query = getEntityManager().createNativeQuery(SELECT_REG_NDS_LOG_BY_VAT_REG_ID);
        ListModel<Object[]> listModel = new ListModel<>();
        query.setParameter(1, vatRegId);
        List result = query.getResultList();
        listModel.setFullCount(result.size());
        listModel.setRows(result);
        log.debugMethodEnds("findRegNdsHistoryByVatRegId");
        return listModel;
    }

    // Пирамиды
    @Override
    public ListModel<Object[]> findPyramidHistory(List<LoggerSqlParam> params, int rowsOnPage){
        String sqlCount = "SELECT\n" +
                "    COUNT(1) \n" +
                "FROM\n" +
                "    SONO#LOG.LOG_PYRAMID_ACTION PYR \n" +
                "LEFT JOIN SONO#DATA.DOCUMENT DOC \n" +
                "ON\n" +
                "    PYR.DOC_ID = DOC.ID \n" +
                "LEFT JOIN SONO#REG.VAT_REP_PYRAMID VRP \n" +
                "ON\n" +
                "    PYR.VAT_PYR_ID = VRP.ID \n" +
                "LEFT JOIN SONO#REG.TAX_OBLIGATION_LIST TOL \n" +
                "ON\n" +
                "    PYR.TAX_LIST_ID = TOL.ID \n" +
                "LEFT JOIN SONO#REG.VAT_REPAYMENT VR \n" +
                "ON\n" +
                "    PYR.VAT_REP_ID = VR.ID \n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC \n" +
                "ON\n" +
                "    PYR.INSPECTOR_ID = ACC.ID \n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE ST \n" +
                "ON\n" +
                "    PYR.SENDER_ID = ST.ID \n" +
                "LEFT JOIN SONO#REF.PYRAMID_ACTION_TYPE PAT \n" +
                "ON\n" +
                "    PYR.ACTION_ID = PAT.ID \n" +
                "WHERE\n" +
                "    1 = 1";

        String sqlFirstPart = "SELECT\n" +
                "    PYR.ID,\n" +
                "    TO_CHAR(PYR.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS ACTION_DATE,\n" +
                "    PAT.NAME_RUS,\n" +
                "    PYR.ADDITIONAL_INFO,\n" +
                "    PYR.RNN,\n" +
                "    PYR.BIN,\n" +
                "    ACC.LOGIN,\n" +
                "    CASE\n" +
                "        WHEN ACC.last_name IS NOT NULL\n" +
                "        THEN ACC.last_name||' '||ACC.FIRST_NAME||' '||ACC.SECOND_NAME\n" +
                "        ELSE ''\n" +
                "    END,\n" +
                "    PYR.CLIENT_IP,\n" +
                "    ST.SENDER_DESC,\n" +
                "    PYR.BUILD_INFO \n" +
                "FROM\n" +
                "   SONO#LOG.LOG_PYRAMID_ACTION PYR LEFT JOIN SONO#DATA.DOCUMENT DOC ON PYR.DOC_ID = DOC.ID \n" +
                "   LEFT JOIN SONO#REG.VAT_REP_PYRAMID VRP ON PYR.VAT_PYR_ID = VRP.ID \n" +
                "   LEFT JOIN SONO#REG.TAX_OBLIGATION_LIST TOL ON PYR.TAX_LIST_ID = TOL.ID \n" +
                "   LEFT JOIN SONO#REG.VAT_REPAYMENT VR ON PYR.VAT_REP_ID = VR.ID \n" +
                "   LEFT JOIN SONO#SEC.ACCOUNT ACC ON PYR.INSPECTOR_ID = ACC.ID \n" +
                "   LEFT JOIN SONO#REF.TAB_SENDER_TYPE ST ON PYR.SENDER_ID = ST.ID \n" +
                "   LEFT JOIN SONO#REF.PYRAMID_ACTION_TYPE PAT ON PYR.ACTION_ID = PAT.ID \n" +
                "WHERE\n" +
                "    rownum <= ?1";
        ListModel<Object[]> listModel = new ListModel<>();
        Query query = parseParam(sqlCount, params, null);
        listModel.setFullCount(Long.parseLong(query.getSingleResult().toString()));
        query = parseParam(sqlFirstPart, params, null);
        query.setParameter(1, rowsOnPage);
        listModel.setRows(query.getResultList());
        return listModel;
    }

    // История пирамид
    @Override
    public byte[] findPyramidHistoryAll(List<LoggerSqlParam> params, String[] headers, List<String> searchParam) {
        final String methodName = "findPyramidHistoryAll";
        log.debugMethodStarts(methodName);

        String dateTime = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss").format(new Date());
        String fileName = "PyramidHistoryLog_" + dateTime + ".html";
        String pageName = CommonBundleHolder.getMessage(AppKeyHolder.LOGGER_SERVICE_IMPL_PYRAMID_HISTORY);

        String sqlBegin = "SELECT\n" +
                "    PYR.ID,\n" +
                "    TO_CHAR(PYR.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS ACTION_DATE,\n" +
                "    PAT.NAME_RUS,\n" +
                "    PYR.ADDITIONAL_INFO,\n" +
                "    PYR.RNN,\n" +
                "    PYR.BIN,\n" +
                "    ACC.LOGIN,\n" +
                "    CASE\n" +
                "        WHEN ACC.last_name IS NOT NULL\n" +
                "        THEN ACC.last_name||' '||ACC.FIRST_NAME||' '||ACC.SECOND_NAME\n" +
                "        ELSE ''\n" +
                "    END,\n" +
                "    PYR.CLIENT_IP,\n" +
                "    ST.SENDER_DESC,\n" +
                "    PYR.BUILD_INFO \n" +
                "FROM\n" +
                "   SONO#LOG.LOG_PYRAMID_ACTION PYR LEFT JOIN SONO#DATA.DOCUMENT DOC ON PYR.DOC_ID = DOC.ID \n" +
                "   LEFT JOIN SONO#REG.VAT_REP_PYRAMID VRP ON PYR.VAT_PYR_ID = VRP.ID \n" +
                "   LEFT JOIN SONO#REG.TAX_OBLIGATION_LIST TOL ON PYR.TAX_LIST_ID = TOL.ID \n" +
                "   LEFT JOIN SONO#REG.VAT_REPAYMENT VR ON PYR.VAT_REP_ID = VR.ID \n" +
                "   LEFT JOIN SONO#SEC.ACCOUNT ACC ON PYR.INSPECTOR_ID = ACC.ID \n" +
                "   LEFT JOIN SONO#REF.TAB_SENDER_TYPE ST ON PYR.SENDER_ID = ST.ID \n" +
                "   LEFT JOIN SONO#REF.PYRAMID_ACTION_TYPE PAT ON PYR.ACTION_ID = PAT.ID \n" +
                "WHERE 1 = 1 \n";

        Query query = parseParam(sqlBegin, params, null);
        log.debug("Data from BD get...");
        List<Object[]> model = query.getResultList();
        log.debug("Data from BD get...ok");
        ByteArrayOutputStream out = makeHtmlInTarBz(fileName, headers, model, pageName, searchParam);
        log.debugMethodEnds(methodName);
        return out.toByteArray();
    }


    @Override
    public ListModel<Object[]> findFacadeHistory(List<LoggerSqlParam> params, int rowsOnPage){
        String fullCount = "SELECT count(1)\n" +
                "FROM\n" +
                "    SONO#LOG.FACADE_LOG fl\n" +
                "WHERE 1 = 1\n";
        String sqlBegin = "SELECT\n" +
                " fl.ID,\n" +
                " TO_CHAR(fl.START_DATE, 'dd.mm.yyyy hh24:mi:ss') AS START_DATE,\n" +
                " fl.FACADE_NAME,\n" +
                " fl.METHOD_NAME,\n" +
                " fl.DURATION,\n" +
                " fl.METHOD_PARAMS_SIZE,\n" +
                " fl.METHOD_RESULT_SIZE,\n" +
                " fl.EXC_STACK_TRACE,\n" +
                " fl.USER_NAME,\n" +
                " TST.SENDER_DESC,\n" +
                " fl.BUILD_INFO\n" +
                " FROM\n" +
                " SONO#LOG.FACADE_LOG FL\n" +
                " LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON FL.SENDER_ID = TST.ID\n" +
                "WHERE\n" +
                "    rownum <= ?1 \n";

        ListModel<Object[]> listModel = new ListModel<>();
        Query query = parseParam(fullCount, params, null);
        listModel.setFullCount(Long.parseLong(query.getSingleResult().toString()));
        query = parseParam(sqlBegin, params, null);
        query.setParameter(1, rowsOnPage);
        listModel.setRows(query.getResultList());
        return listModel;
    }

    // XML документов ФНО
    @Override
    public byte[] findDocXML(List<String> ids) {
        final String methodName = "findDocXML";
        log.debugMethodStarts(methodName);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String fileName = "";


        String sql = "SELECT\n" +
                "    tp.RNN,\n" +
                "    tp.BIN,\n" +
                "    doc.REGISTER_NUMBER,\n" +
                "    doc.DOC_DATA\n" +
                "FROM SONO#LOG.LOG_FNO_ACTION lfa INNER JOIN SONO#DATA.DOCUMENT doc ON\n" +
                "    (lfa.DOC_ID = doc.ID) INNER JOIN SONO#REG.TAX_PAYER tp ON (doc.PAYER_RNN = tp.RNN) \n" +
                "WHERE lfa.ID IN ( ? )";
        try {
            if (ids.size() > 1) {
                String param = "";
                StringBuilder buffer = new StringBuilder();
                if (ids.size() > 0) {
                    buffer.append(SIGN_QUESTION).append(1);
                    for (int i = 1; i < ids.size(); i++) {
                        buffer.append(",").append(SIGN_QUESTION).append(i + 1);
                    }
                }
                param = buffer.toString();
                sql = sql.replace(SIGN_QUESTION, param);
                Query query = getEntityManager().createNativeQuery(sql);
                for (int i = 0; i < ids.size(); i++) {
                    query.setParameter(i + 1, ids.get(i));
                }
                List<Object[]> res = query.getResultList();

                TarArchiveOutputStream tarStream = new TarArchiveOutputStream(new BZip2CompressorOutputStream(out, 5));
                int count = 1;
                for (Object[] row : res) {
                    String rnn = (String) row[0];
                    String iin = (String) row[1];
                    String regNum = (String) row[2];
                    Clob clob = (Clob) row[3];
                    if (StringUtil.isEmptyString(rnn) && StringUtil.isEmptyString(iin) && StringUtil.isEmptyString(regNum)) {
                        continue;

                    } else {
                        fileName = rnn + SQL_UNDERSCORE + iin + SQL_UNDERSCORE + regNum + SQL_UNDERSCORE + count++ + XML_EXTENSION;
                    }
                    byte[] xmlByte = clob == null ? "null".getBytes(UTF8) : clob.getSubString(1, (int) clob.length()).getBytes(UTF8);

                    TarArchiveEntry entry = new TarArchiveEntry(fileName);
                    entry.setSize(xmlByte.length);
                    tarStream.putArchiveEntry(entry);
                    tarStream.write(xmlByte);
                    tarStream.closeArchiveEntry();

                }
                tarStream.finish();
                tarStream.close();
                out.close();
            } else {
                sql = sql.replace(SIGN_QUESTION, SIGN_QUESTION + 1);
                Query query = getEntityManager().createNativeQuery(sql);
                query.setParameter(1, ids.get(0));
                List<Object[]> res = query.getResultList();
                byte[] xmlByte;


                Clob clob = (Clob) res.get(0)[3];
                xmlByte = clob == null ? "null".getBytes(UTF8) : clob.getSubString(1, (int) clob.length()).getBytes(UTF8);
                out.write(xmlByte);
                out.close();
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        log.debugMethodEnds(methodName);
        return out.toByteArray();

    }

    @Override
    public byte[] findOldDocXml(List<String> docId) {
        log.debugMethodStarts("findOldDocXml");
        // The table name has no schema prefix, unlike the other queries here, so it resolves
        // against the connection's default schema.
        String SQL = "SELECT\n" +
                "    DOC_DATA \n" +
                "FROM\n" +
                "    LOG_FNO_ACTION \n" +
                "WHERE\n" +
                "    ID IN (?)";
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        if (docId == null) {
            log.warn("List of ids is null. Return null.");
            return null;
        }
        try {
        if (docId.size() > 1) {

            StringBuilder builder = new StringBuilder();
            // Appends ?j followed by a comma for every id, then drops the last comma: two ids give
            // ?1,?2, and then ?1,?2.
            for (int j = 1; j <= docId.size(); j++) {
                builder.append(SIGN_QUESTION).append(j).append(",");
            }
            builder.deleteCharAt(builder.length()-1);
            Query query;


            query = getEntityManager().createNativeQuery(SQL.replace(SIGN_QUESTION, builder.toString()));
            for (int j = 0; j < docId.size(); j++) {
                query.setParameter(j + 1, docId.get(j));
            }
            List result = query.getResultList();

            TarArchiveOutputStream tarStream = new TarArchiveOutputStream(new BZip2CompressorOutputStream(out, 5));
            int count = 1;
            for (Object row : result) {
                // The select has one column, so each result element is the CLOB itself rather than
                // an Object[] row.
                Clob clob = (Clob) row;
                String fileName = count++ + XML_EXTENSION;

                // A null CLOB produces a one-space entry here, not the text null written by the
                // other XML methods.
                byte[] xmlByte = clob == null ? " ".getBytes(UTF8) : clob.getSubString(1, (int) clob.length()).getBytes(UTF8);

                TarArchiveEntry entry = new TarArchiveEntry(fileName);
                entry.setSize(xmlByte.length);
                tarStream.putArchiveEntry(entry);
                tarStream.write(xmlByte);
                tarStream.closeArchiveEntry();

            }
            tarStream.finish();
            tarStream.close();
            out.close();
        } else {

            Query query = getEntityManager().createNativeQuery(SQL.replace(SIGN_QUESTION, SIGN_QUESTION + 1));
            query.setParameter(1, docId.get(0));
            List result = query.getResultList();
            byte[] xmlByte;

            // An empty result or a null first value leads to empty bytes, so the single-id branch
            // returns an empty array rather than throwing.
            if (result != null && (!result.isEmpty()) && result.get(0) != null) {
                Clob docXml = (Clob) result.get(0);
                xmlByte = docXml == null ? "".getBytes(UTF8) : docXml.getSubString(1, (int) docXml.length()).getBytes(UTF8);

            } else {
                xmlByte = "".getBytes(UTF8);
            }


            out.write(xmlByte);
            out.close();
        }
        } catch (IOException e) {
            // Only IOException and SQLException are caught; each is logged and out is returned as
            // far as it was filled, while other exceptions propagate to the caller.
            log.error("IOException : " , e);
            log.debugMethodEnds("findOldDocXml");
        } catch (SQLException e) {
            log.error("SQLException : " , e);
            log.debugMethodEnds("findOldDocXml");
        }
        log.debugMethodEnds("findOldDocXml");
        return out.toByteArray();
    }

    @Override
    public ListModel<Object[]> getFacadeStatistic(List<LoggerSqlParam> params) {
        ListModel<Object[]> listModel = new ListModel<>();
        String sqlFullCount = "select count(0)\n" +
                "from SONO#LOG.FACADE_LOG fl\n" +
                "where fl.FACADE_NAME not like '%TimerBean'";

        // The total is the denominator of every share below; the grouped queries use the same
        // WHERE text and filters, so a zero total means they return no rows and no division runs.
        Query query = parseParam(sqlFullCount, params, null);
        long fullCount = Long.parseLong(query.getSingleResult().toString());


        String sqlFacadeName = "select fl.FACADE_NAME, count(1)\n" +
                "from SONO#LOG.FACADE_LOG fl\n" +
                "where fl.FACADE_NAME not like '%TimerBean'  \n";
        // Passed as parseParam's end argument so GROUP BY and ORDER BY come after the appended
        // filter conditions, where SQL requires them.
        String sqlFacadeNameEnd = " group by fl.FACADE_NAME\n" +
                " order by 1";
        query = parseParam(sqlFacadeName, params, sqlFacadeNameEnd);
        List<Object[]> facadeNameList = query.getResultList();


        String sqlFacadeMethod = "select fl.FACADE_NAME, fl.METHOD_NAME, count(1)\n" +
                "from SONO#LOG.FACADE_LOG fl\n" +
                "where fl.FACADE_NAME not like '%TimerBean'";
        // Orders by facade then method, the same facade order as the facade query, which lets the
        // merge loop below walk both lists once.
        String sqlFacadeMethodEnd = " group by fl.METHOD_NAME, fl.FACADE_NAME order by 1,2";
        query = parseParam(sqlFacadeMethod, params, sqlFacadeMethodEnd);
        List<Object[]> facadeMethodList = query.getResultList();

        List<Object[]> list = new ArrayList<>();
        int i = 1;
        int methodIndex = 0;
        for (Object[] name : facadeNameList) {
            // Facade row: number, facade name, its count, an empty method-count cell and the
            // share. The share is count * 10000 / total in long arithmetic, then divided by 100.0:
            // 37 of 120 gives 370000 / 120 = 3083, then 30.83, so it is cut to two decimals.
            list.add(new Object[]{i++, (String) name[0], name[1], "", Double.valueOf((Long.parseLong(name[1].toString()) * 10000 / fullCount)) / 100.0});
            // methodIndex keeps its value across facades: it consumes method rows while their
            // facade name equals the current one, ignoring case, and stops at the first row of the
            // next facade, so each method row is emitted once, under its own facade.
            for (; methodIndex < facadeMethodList.size() && ((String) facadeMethodList.get(methodIndex)[0]).equalsIgnoreCase((String) name[0]); methodIndex++) {
                Object[] method = facadeMethodList.get(methodIndex);
                list.add(new Object[]{i++, method[1], "", method[2], Double.valueOf((Long.parseLong(method[2].toString()) * 10000 / fullCount)) / 100.0});
            }
        }
        // The total row has no number, shows the total in both count columns and a fixed 100 as
        // text for the share.
        list.add(new Object[]{"", CommonBundleHolder.getMessage(AppKeyHolder.LOGGER_SERVICE_IMPL_TOTAL), fullCount, fullCount, "100"});

        // The full count is the number of table rows built here, total row included, not the
        // number of log records.
        listModel.setFullCount(list.size());
        listModel.setRows(list);
        return listModel;
    }

    @Override
    public ListModel<Object[]> getClientVersionStatistic(List<LoggerSqlParam> params) {
        ListModel<Object[]> listModel = new ListModel<>();
        String sqlFullCount = "select count(1)\n" +
                "from SONO#LOG.FACADE_LOG fl\n" +
                "where fl.FACADE_NAME not like '%TimerBean' and fl.SENDER_ID is not null ";

        Query query = parseParam(sqlFullCount, params, null);
        long fullCount = Long.parseLong(query.getSingleResult().toString());


        String sqlClientTypes = "select TST.SENDER_DESC, count(1)\n" +
                "from SONO#LOG.FACADE_LOG fl\n" +
                "left join SONO#ref.tab_sender_type tst on tst.id = fl.SENDER_ID\n" +
                "where fl.FACADE_NAME not like '%TimerBean' and fl.SENDER_ID is not null ";
        String sqlClientTypesEnd = " group by TST.SENDER_DESC order by 1";

        query = parseParam(sqlClientTypes, params, sqlClientTypesEnd);
        List<Object[]> clientTypes = query.getResultList();


        String sqlVersions = "select TST.SENDER_DESC, fl.BUILD_INFO, count(1)\n" +
                "from SONO#LOG.FACADE_LOG fl\n" +
                "left join SONO#ref.tab_sender_type tst on tst.id = fl.SENDER_ID\n" +
                "where fl.FACADE_NAME not like '%TimerBean' and fl.Sender_id is not null \n";
        String sqlVersionsEnd = " group by TST.SENDER_DESC, fl.BUILD_INFO order by 1,2";

        query = parseParam(sqlVersions, params, sqlVersionsEnd);
        List<Object[]> versionList = query.getResultList();

        List<Object[]> list = new ArrayList<>();
        int i = 1;
        int methodIndex = 0;
        for (Object[] name : clientTypes) {
            list.add(new Object[]{i++, (String) name[0], name[1], "", Double.valueOf((Long.parseLong(name[1].toString()) * 10000 / fullCount)) / 100.0});
            // Versions are ordered by sender description then build, so this pointer walk places
            // each version under its client type the same way method rows are placed under
            // facades.
            for (; methodIndex < versionList.size() && ((String) versionList.get(methodIndex)[0]).equalsIgnoreCase((String) name[0]); methodIndex++) {
                Object[] version = versionList.get(methodIndex);
                list.add(new Object[]{i++, version[1], "", version[2], Double.valueOf((Long.parseLong(version[2].toString()) * 10000 / fullCount)) / 100.0});
            }
        }
        list.add(new Object[]{"", CommonBundleHolder.getMessage(AppKeyHolder.LOGGER_SERVICE_IMPL_TOTAL), fullCount, fullCount, "100"});

        listModel.setFullCount(list.size());
        listModel.setRows(list);
        return listModel;

    }

    @Override
    public ListModel<Object[]> getErrorStatistic(List<LoggerSqlParam> params) {
        ListModel<Object[]> listModel = new ListModel<>();
        String sqlFullCount = "select count(1)\n" +
                "from SONO#LOG.FACADE_LOG fl\n" +
                "where fl.FACADE_NAME not like '%TimerBean' and fl.EXC_STACK_TRACE is not null";

        Query query = parseParam(sqlFullCount, params, null);
        long fullCount = Long.parseLong(query.getSingleResult().toString());


        String sqlErrors = "select fl.EXC_STACK_TRACE, count(1)\n" +
                "from SONO#LOG.FACADE_LOG fl\n" +
                "where fl.FACADE_NAME not like '%TimerBean' and fl.EXC_STACK_TRACE is not null";
        String sqlErrorsEnd = " group by fl.EXC_STACK_TRACE\n" +
                " order by 1";

        query = parseParam(sqlErrors, params, sqlErrorsEnd);
        List<Object[]> sqlErrorList = query.getResultList();


        List<Object[]> list = new ArrayList<>();
        int i = 1;
        for (Object[] name : sqlErrorList) {
            // Share computed as in getFacadeStatistic: 5 of 8 errors gives 50000 / 8 = 6250, then
            // 62.5.
            list.add(new Object[]{i++, (String) name[0], name[1], Double.valueOf((Long.parseLong(name[1].toString()) * 10000 / fullCount)) / 100.0});
        }
        list.add(new Object[]{"", CommonBundleHolder.getMessage(AppKeyHolder.LOGGER_SERVICE_IMPL_TOTAL), fullCount, "100"});

        listModel.setFullCount(list.size());
        listModel.setRows(list);
        return listModel;

    }

    // История документов ФНО
    @Override
    public byte[] findDocHistoryAll(List<LoggerSqlParam> params, String[] headers, List<String> searchParam) {
        final String methodName = "findDocHistoryAll";
        log.debugMethodStarts(methodName);

        String dateTime = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss").format(new Date());
        String fileName = "DocumentLog_" + dateTime + ".html";
        String pageName = CommonBundleHolder.getMessage(AppKeyHolder.LOGGER_SERVICE_IMPL_DOC_HISTORY);

        String sqlBegin = "SELECT\n" +
                "    LFA.ID,\n" +
                "    TO_CHAR(LFA.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS DATE_ACTION,\n" +
                "    FAT.NAME_RUS,\n" +
                "    LFA.ADDITIONAL_INFO,\n" +
                "    DOC.REGISTER_NUMBER,\n" +
                "    TD.CODE,\n" +
                "    DOC.PAYER_RNN,\n" +
                "    TP.BIN,\n" +
                "    ACC.LOGIN,\n" +
                "    case when lfa.user_name is null then ACC.last_name||' '||acc.FIRST_NAME||' '||acc.SECOND_NAME else lfa.user_name end,\n" +
                "    LFA.CLIENT_IP,\n" +
                "    TST.SENDER_DESC,\n" +
                "    LFA.BUILD_INFO\n" +
                "FROM SONO#LOG.LOG_FNO_ACTION LFA\n" +
                "LEFT JOIN SONO#DATA.DOCUMENT DOC ON DOC.ID = LFA.DOC_ID\n" +
                "LEFT JOIN SONO#REF.FNO_ACTION_TYPE FAT on FAT.ID = LFA.ACTION_ID\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON  ACC.ID = LFA.INSPECTOR_ID\n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE st ON DOC.SENDER_TYPE_ID = ST.ID\n" +
                "LEFT JOIN SONO#REG.TAX_PAYER TP ON DOC.PAYER_RNN = TP.RNN\n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON LFA.SENDER_ID = TST.ID\n" +
                "LEFT JOIN SONO#REF.TAB_DOC_VERSION TDV ON TDV.ID = doc.DOC_VERSION_ID\n" +
                "LEFT JOIN SONO#REF.TAB_DOC TD ON TD.ID = TDV.DOC_ID\n" +
                "WHERE 1 = 1 \n";

        Query query = parseParam(sqlBegin, params, null);
        log.debug("Data from BD get...");
        List<Object[]> model = query.getResultList();
        log.debug("Data from BD get...ok");
        ByteArrayOutputStream out = makeHtmlInTarBz(fileName, headers, model, pageName, searchParam);
        log.debugMethodEnds(methodName);
        return out.toByteArray();
    }

    // История обращений к фасадам
    @Override
    public byte[] findFacadeHistoryAll(List<LoggerSqlParam> params, String[] headers, List<String> searchParam) {
        final String methodName = "findFacadeHistoryAll";
        log.debugMethodStarts(methodName);

        String dateTime = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss").format(new Date());
        String fileName = "FacadeLog_" + dateTime + ".html";
        String pageName = CommonBundleHolder.getMessage(AppKeyHolder.LOGGER_SERVICE_IMPL_FACADE_HISTORY);

        String sqlBegin = "SELECT\n" +
                " fl.ID,\n" +
                " TO_CHAR(fl.START_DATE, 'dd.mm.yyyy hh24:mi:ss') AS START_DATE,\n" +
                " fl.FACADE_NAME,\n" +
                " fl.METHOD_NAME,\n" +
                " fl.DURATION,\n" +
                " fl.METHOD_PARAMS_SIZE,\n" +
                " fl.METHOD_RESULT_SIZE,\n" +
                " fl.EXC_STACK_TRACE,\n" +
                " fl.USER_NAME,\n" +
                " TST.SENDER_DESC,\n" +
                " fl.BUILD_INFO\n" +
                " FROM\n" +
                " SONO#LOG.FACADE_LOG FL\n" +
                " LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON FL.SENDER_ID = TST.ID\n" +
                "WHERE\n" +
                "    1 = 1 \n";

        Query query = parseParam(sqlBegin, params, null);
        log.debug("Data from BD get...");
        List<Object[]> model = query.getResultList();
        log.debug("Data from BD get...ok");
        ByteArrayOutputStream out = makeHtmlInTarBz(fileName, headers, model, pageName, searchParam);
        log.debugMethodEnds(methodName);
        return out.toByteArray();
    }

    /**
     * Renders rows as one UTF-8 HTML page and returns it as the single entry fileName of a
     * bzip2-compressed tar archive. The page holds a title, the page name, each search parameter
     * on its own line, a header row, numbered data rows, then the export time and the current
     * account's full name. The returned stream is already closed; after an IOException it holds
     * only what was written before it.
     */
    private ByteArrayOutputStream makeHtmlInTarBz(String fileName, String[] header, List<Object[]> model, String pageName, List<String> searchParam){
        final String methodName = "makeHtmlInTarBz";
        log.debugMethodStarts(methodName);

        // The footer time is taken when the report is built, after the caller's data query has
        // already run.
        String date = HTML_REPORT_DATE_PARAM +
                new SimpleDateFormat(HTML_REPORT_DATE_FORMAT).format(new Date());
        String account = HTML_REPORT_ACCOUNT + getCurrentAccount().getFullname();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Block size 6 here, unlike the 5 used for the XML archives.
            TarArchiveOutputStream tarStream = new TarArchiveOutputStream(new BZip2CompressorOutputStream(out, 6));
            StringBuilder buff = new StringBuilder();

            // The append order fixes the page layout: head with the page name as title, the report
            // title line, the bold page name, then the bold parameter heading.
            buff.append(HTML_REPORT_BODY_START_TAG).append(pageName).append(HTML_REPORT_BODY_END_TAG);
            buff.append(HTML_DIV_START).append(HTML_REPORT_TITLE).append(HTML_DIV_END);
            buff.append(HTML_DIV_PAGE_NAME_START).append(pageName).append(HTML_DIV_PAGE_NAME_END);
            buff.append(HTML_DIV_PARAMS_START).append(HTML_REPORT_PARAMS).append(HTML_DIV_PARAMS_END);
            // Each search parameter string is written as given on its own line; searchParam must
            // not be null, while an empty list simply prints no lines.
            for (String param : searchParam) {
                buff.append(HTML_DIV_START).append(param).append(HTML_DIV_END);
            }
            buff.append(HTML_TABLE_START);

            // The loop runs exactly once and writes the single header row: the number column, then
            // one centered cell per header text.
            for (int i = 0; i < 1; i++) {
                buff.append(HTML_TR_START);
                buff.append(HTML_ROW_NUM);
                for (String h : header) {
                    buff.append(HTML_VALUE_TABLE_CENTER);
                    buff.append(h);
                    buff.append(HTML_TD_END);
                }
                buff.append(HTML_TR_END);
            }
            int count = 1;
            // Data rows are numbered from 1 in result order; each writes header.length cells from
            // index 0, so every row needs at least as many columns as there are headers, and
            // columns beyond that are not shown.
            for (Object[] aModel : model) {
                buff.append(HTML_TR_START);
                buff.append(HTML_TD_START).append(count++).append(HTML_TD_END);
                for (int j = 0; j < header.length; j++) {
                    buff.append(HTML_TD_START);
                    // StringBuilder.append(Object) writes the value's toString, so dates and
                    // numbers appear in their Java text form; null becomes DOT.
                    buff.append(aModel[j] != null ? aModel[j] : DOT);
                    buff.append(HTML_TD_END);
                }
                buff.append(HTML_TR_END);
            }
            buff.append(HTML_TABLE_END);
            buff.append(HTML_DIV_START).append(date).append(HTML_DIV_END);
            buff.append(HTML_DIV_START).append(account).append(HTML_DIV_END);
            buff.append(HTML_REPORT_END);
            // The page is encoded as UTF-8 to match the charset declared in its head.
            byte[] htmlByte = buff.toString().getBytes(UTF8);

            // The size must be known before putArchiveEntry because the tar header carries it,
            // which is why the whole page is built in memory first.
            TarArchiveEntry entry = new TarArchiveEntry(fileName);
            entry.setSize(htmlByte.length);
            tarStream.putArchiveEntry(entry);
            tarStream.write(htmlByte);
            tarStream.closeArchiveEntry();
            // finish ends the archive and close flushes the bzip2 layer into out; the bytes form a
            // valid archive only after both have run.
            tarStream.finish();
            tarStream.close();
            out.close();
        } catch(IOException e) {
            log.error("ERROR: {}", e);

        }
        log.debugMethodEnds(methodName);
        return out;
    }

    // История администрирования
    @Override
    public ListModel<Object[]> findAdministrationHistory(List<LoggerSqlParam> params, int rowsOnPage){
        // The count query joins AAT, ACC and TST, the same tables as the page query, so every
        // filter alias resolves in both.
        String fullCount = "SELECT count(1)\n" +
                "FROM SONO#LOG.LOG_ADMINISTRATION_ACTION LAA\n" +
                "LEFT JOIN SONO#REF.ADMINISTRATION_ACTION_TYPE AAT ON (LAA.ACTION_ID = AAT.ID)\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON (LAA.INSPECTOR_ID = ACC.ID) \n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON LAA.SENDER_ID = TST.ID\n"+
                "WHERE 1 = 1\n";
        String sqlBegin = "SELECT\n" +
                "    LAA.ID,\n" +
                "    TO_CHAR(LAA.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS ACTION_DATE,\n" +
                "    decode(LAA.TYPE_OBJECT,'ACCOUNT', 'Учетная запись','ROLE', 'Роль','OPERATION_DATE', 'Операционный день'," +
                "'SECURITY_JOURNAL', 'Журнал безопасности'),\n" +
                "    AAT.NAME_RUS,\n" +
                "    LAA.OBJECT_ACTION,\n" +
                "    LAA.OBJECT_PARAM,\n" +
                "    LAA.LAST_OBJECT_PARAM,\n" +
                "    LAA.NEW_OBJECT_PARAM,\n" +
                "    ACC.LOGIN,\n" +
                "    CASE\n" +
                "        WHEN ACC.last_name IS NOT NULL\n" +
                "        THEN ACC.last_name||' '||ACC.FIRST_NAME||' '||ACC.SECOND_NAME\n" +
                "        ELSE ''\n" +
                "    END,\n" +
                "    LAA.CLIENT_IP,\n" +
                "    TST.SENDER_DESC,    \n" +
                "    LAA.BUILD_INFO\n" +
                "FROM SONO#LOG.LOG_ADMINISTRATION_ACTION LAA\n" +
                "LEFT JOIN SONO#REF.ADMINISTRATION_ACTION_TYPE AAT ON (LAA.ACTION_ID = AAT.ID)\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON (LAA.INSPECTOR_ID = ACC.ID) \n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON LAA.SENDER_ID = TST.ID\n"+
                "WHERE\n" +
                "    rownum <= ?1 \n";


        ListModel<Object[]> listModel = new ListModel<>();
        Query query = parseParam(fullCount, params, null);
        listModel.setFullCount(Long.parseLong(query.getSingleResult().toString()));
        query = parseParam(sqlBegin, params, null);
        query.setParameter(1, rowsOnPage);

        listModel.setRows(query.getResultList());
        return listModel;
    }


    @Override
    public byte[] findAdministrationHistoryAll(List<LoggerSqlParam> params, String[] headers, List<String> searchParam){
        final String methodName = "findAdministrationHistoryAll";
        log.debugMethodStarts(methodName);

        String dateTime = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss").format(new Date());
        String fileName = "Administration_Log_" + dateTime + ".html";
        String pageName = CommonBundleHolder.getMessage(AppKeyHolder.LOGGER_SERVICE_IMPL_ADMINISTRATION_HISTORY);
        String sqlBegin = "SELECT\n" +
                "    LAA.ID,\n" +
                "    TO_CHAR(LAA.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS ACTION_DATE,\n" +
                "    decode(LAA.TYPE_OBJECT,'ACCOUNT', 'Учетная запись','ROLE', 'Роль','OPERATION_DATE', 'Операционный день'," +
                "'SECURITY_JOURNAL', 'Журнал безопасности'),\n" +
                "    AAT.NAME_RUS,\n" +
                "    LAA.OBJECT_ACTION,\n" +
                "    LAA.OBJECT_PARAM,\n" +
                "    LAA.LAST_OBJECT_PARAM,\n" +
                "    LAA.NEW_OBJECT_PARAM,\n" +
                "    ACC.LOGIN,\n" +
                "    CASE\n" +
                "        WHEN ACC.last_name IS NOT NULL\n" +
                "        THEN ACC.last_name||' '||ACC.FIRST_NAME||' '||ACC.SECOND_NAME\n" +
                "        ELSE ''\n" +
                "    END,\n" +
                "    LAA.CLIENT_IP,\n" +
                "    TST.SENDER_DESC,    \n" +
                "    LAA.BUILD_INFO\n" +
                "FROM SONO#LOG.LOG_ADMINISTRATION_ACTION LAA\n" +
                "LEFT JOIN SONO#REF.ADMINISTRATION_ACTION_TYPE AAT ON (LAA.ACTION_ID = AAT.ID)\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON (LAA.INSPECTOR_ID = ACC.ID) \n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON LAA.SENDER_ID = TST.ID\n"+
                "WHERE 1 = 1 \n";
        Query query = parseParam(sqlBegin, params, null);
        log.debug("Data from BD get...");
        List<Object[]> model = query.getResultList();
        log.debug("Data from BD get...ok");
        ByteArrayOutputStream out = makeHtmlInTarBz(fileName, headers, model, pageName, searchParam);
        log.debugMethodEnds(methodName);
        return out.toByteArray();
    }

    // История ФОК
    @Override
    public ListModel<Object[]> findFokHistory(List<LoggerSqlParam> params, int rowsOnPage){
        String fullCount = "SELECT count(1)\n" +
                "FROM SONO#LOG.LOG_FOK_ACTION LFA\n" +
                "LEFT JOIN SONO#REF.FOK_ACTION_TYPE FAT on FAT.ID = LFA.ACTION_ID\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON  ACC.ID = LFA.INSPECTOR_ID\n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON LFA.SENDER_ID = TST.ID\n"+
                "WHERE 1 = 1\n";
        String sqlBegin = "SELECT \n" +
                "   LFA.ID,\n" +
                "   TO_CHAR(LFA.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS DATE_ACTION,\n" +
                "   LFA.FNO_CODE,\n" +
                "   LFA.FNO_YEAR,\n" +
                "   FAT.NAME_RUS,\n" +
                "   ACC.LOGIN,\n" +
                "   case when ACC.last_name is not null then ACC.last_name||' '||acc.FIRST_NAME||' '||acc.SECOND_NAME end,\n" +
                "   LFA.CLIENT_IP,\n" +
                "   TST.SENDER_DESC,\n" +
                "   LFA.BUILD_INFO\n"+
                "FROM SONO#LOG.LOG_FOK_ACTION LFA\n" +
                "LEFT JOIN SONO#REF.FOK_ACTION_TYPE FAT on FAT.ID = LFA.ACTION_ID\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON  ACC.ID = LFA.INSPECTOR_ID\n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON LFA.SENDER_ID = TST.ID\n"+
                "WHERE rownum <= ?1 \n";

        ListModel<Object[]> listModel = new ListModel<>();
        Query query = parseParam(fullCount, params, null);
        listModel.setFullCount(Long.parseLong(query.getSingleResult().toString()));
        query = parseParam(sqlBegin, params, null);
        query.setParameter(1, rowsOnPage);
        listModel.setRows(query.getResultList());
        return listModel;
    }


    @Override
    public byte[] findFokHistoryAll(List<LoggerSqlParam> params, String[] headers, List<String> searchParam) {
        final String methodName = "findFokHistoryAll";
        log.debugMethodStarts(methodName);

        String dateTime = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss").format(new Date());
        String fileName = "FOKLog_" + dateTime + ".html";
        String pageName = CommonBundleHolder.getMessage(AppKeyHolder.LOGGER_SERVICE_IMPL_FOK_HISTORY);

        String sqlBegin = "SELECT \n" +
                "   LFA.ID,\n" +
                "   TO_CHAR(LFA.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS DATE_ACTION,\n" +
                "   LFA.FNO_CODE,\n" +
                "   LFA.FNO_YEAR,\n" +
                "   FAT.NAME_RUS,\n" +
                "   ACC.LOGIN,\n" +
                "   case when ACC.last_name is not null then ACC.last_name||' '||acc.FIRST_NAME||' '||acc.SECOND_NAME end,\n" +
                "   LFA.CLIENT_IP,\n" +
                "   TST.SENDER_DESC,\n" +
                "   LFA.BUILD_INFO\n"+
                "FROM SONO#LOG.LOG_FOK_ACTION LFA\n" +
                "LEFT JOIN SONO#REF.FOK_ACTION_TYPE FAT on FAT.ID = LFA.ACTION_ID\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON  ACC.ID = LFA.INSPECTOR_ID\n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON LFA.SENDER_ID = TST.ID\n"+
                "WHERE 1 = 1 \n";
        Query query = parseParam(sqlBegin, params, null);
        log.debug("Data from BD get...");
        List<Object[]> model = query.getResultList();
        log.debug("Data from BD get...ok");
        ByteArrayOutputStream out = makeHtmlInTarBz(fileName, headers, model, pageName, searchParam);
        log.debugMethodEnds(methodName);
        return out.toByteArray();
    }

    @Override
    public byte[] findFokXML(List<String> ids) {
        final String methodName = "findFokXML";
        log.debugMethodStarts(methodName);
        String fileName = "";

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String sql = "SELECT\n" +
                "    tp.RNN,\n" +
                "    tp.BIN,\n" +
                "    doc.REGISTER_NUMBER,\n" +
                "    doc.DOC_DATA\n" +
                "FROM SONO#LOG.LOG_FOK_ACTION lfa INNER JOIN SONO#DATA.DOCUMENT doc ON\n" +
                "    (lfa.DOC_ID = doc.ID) INNER JOIN SONO#REG.TAX_PAYER tp ON (doc.PAYER_RNN = tp.RNN) \n" +
                "WHERE lfa.ID IN ( ? )";
        try {
            if (ids.size() > 1) {
                String param = "";
                StringBuilder buffer = new StringBuilder();
                if (ids.size() > 0) {
                    buffer.append(SIGN_QUESTION).append(1);
                    for (int i = 1; i < ids.size(); i++) {
                        buffer.append(",").append(SIGN_QUESTION).append(i + 1);
                    }
                }
                param = buffer.toString();
                sql = sql.replace(SIGN_QUESTION, param);
                Query query = getEntityManager().createNativeQuery(sql);
                for (int i = 0; i < ids.size(); i++) {
                    query.setParameter(i + 1, ids.get(i));
                }
                List<Object[]> res = query.getResultList();

                TarArchiveOutputStream tarStream = new TarArchiveOutputStream(new BZip2CompressorOutputStream(out, 5));
                int count = 1;
                for (Object[] row : res) {
                    String rnn = (String) row[0];
                    String iin = (String) row[1];
                    String regNum = (String) row[2];
                    Clob clob = (Clob) row[3];
                    if (StringUtil.isEmptyString(rnn) && StringUtil.isEmptyString(iin) && StringUtil.isEmptyString(regNum)) {
                        continue;

                    } else {
                        fileName = rnn + SQL_UNDERSCORE + iin + SQL_UNDERSCORE + regNum + SQL_UNDERSCORE + count++ + XML_EXTENSION;
                    }
                    byte[] xmlByte;
                    xmlByte = clob == null ? "null".getBytes(UTF8) : clob.getSubString(1, (int) clob.length()).getBytes(UTF8);

                    TarArchiveEntry entry = new TarArchiveEntry(fileName);
                    entry.setSize(xmlByte.length);
                    tarStream.putArchiveEntry(entry);
                    tarStream.write(xmlByte);
                    tarStream.closeArchiveEntry();

                }
                tarStream.finish();
                tarStream.close();
                out.close();
            } else {
                sql = sql.replace(SIGN_QUESTION, SIGN_QUESTION + 1);
                Query query = getEntityManager().createNativeQuery(sql);
                query.setParameter(1, ids.get(0));
                List<Object[]> res = query.getResultList();
                byte[] xmlByte;


                Clob clob = (Clob) res.get(0)[3];
                xmlByte = clob == null ? "null".getBytes(UTF8) : clob.getSubString(1, (int) clob.length()).getBytes(UTF8);
                out.write(xmlByte);
                out.close();
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        log.debugMethodEnds(methodName);
        return out.toByteArray();
    }





    // История РегЭлектрОбмена
    @Override
    public ListModel<Object[]> findRegEEHistory(List<LoggerSqlParam> params, int rowsOnPage){
        String fullCount = "SELECT count(1)\n" +
                "FROM SONO#LOG.LOG_REG_EL_ACTION LRA\n" +
                "LEFT JOIN SONO#REF.REG_EL_ACTION_TYPE RAT ON (RAT.ID = LRA.ACTION_ID)\n" +
                "LEFT JOIN SONO#REG.TAX_PAYER TP ON (LRA.RNN = TP.RNN)\n" +
                "LEFT JOIN SONO#REG.ELECTR_EXCH_AGRMNT EEA ON (LRA.AGR_ID = EEA.ID) \n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON (LRA.INSPECTOR_ID = ACC.ID)\n" +
                "WHERE 1 = 1\n";
        String sqlBegin = "SELECT\n" +
                "    LRA.ID,\n" +
                "    TO_CHAR(LRA.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS ACTION_DATE,\n" +
                "    decode(RAT.OBJECT_TYPE,'el_request', 'Налоговое заявление о регистрационном учете электронного НП'," +
                "               'agreement', 'Соглашение','key', 'Ключ','oper_journal', 'Журнал операций'),\n" +
                "    RAT.NAME_RUS,\n" +
                "    LRA.ADDITIONAL_INFO,\n" +
                "    LRA.RNN,\n" +
                "    TP.BIN,\n" +
                "    EEA.AGRMNT_NUMBER,\n" +
                "    ACC.LOGIN,\n" +
                "    (case when ACC.last_name is not null then ACC.last_name||' '||acc.FIRST_NAME||' '||acc.SECOND_NAME else LRA.RNN end) as User_name,\n" +
                "    LRA.CLIENT_IP,\n" +
                "    TST.SENDER_DESC,\n" +
                "    LRA.BUILD_INFO\n" +
                "FROM SONO#LOG.LOG_REG_EL_ACTION LRA\n" +
                "LEFT JOIN SONO#REF.REG_EL_ACTION_TYPE RAT ON (RAT.ID = LRA.ACTION_ID)\n" +
                "LEFT JOIN SONO#REG.TAX_PAYER TP ON (LRA.RNN = TP.RNN)\n" +
                "LEFT JOIN SONO#REG.ELECTR_EXCH_AGRMNT EEA ON (LRA.AGR_ID = EEA.ID) \n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON (LRA.INSPECTOR_ID = ACC.ID) \n" +
                "LEFT JOIN SONO#DATA.DOCUMENT DOC ON LRA.DOC_ID = DOC.ID \n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON LRA.SENDER_ID = TST.ID\n"+
                "WHERE rownum <= ?1 \n";

        ListModel<Object[]> listModel = new ListModel<>();
        Query query = parseParam(fullCount, params, null);
        listModel.setFullCount(Long.parseLong(query.getSingleResult().toString()));
        query = parseParam(sqlBegin, params, null);
        query.setParameter(1, rowsOnPage);
        listModel.setRows(query.getResultList());
        return listModel;
    }


    @Override
    public byte[] findRegEEHistoryAll(List<LoggerSqlParam> params, String[] headers, List<String> searchParam) {
        final String methodName = "findRegEEHistoryAll";
        log.debugMethodStarts(methodName);

        String dateTime = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss").format(new Date());
        String fileName = "RegEELog_" + dateTime + ".html";
        String pageName = CommonBundleHolder.getMessage(AppKeyHolder.LOGGER_SERVICE_IMPL_REG_EE_HISTORY);

        String sqlBegin = "SELECT\n" +
                "    LRA.ID,\n" +
                "    TO_CHAR(LRA.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS ACTION_DATE,\n" +
                "    decode(RAT.OBJECT_TYPE,'el_request', 'Налоговое заявление о регистрационном учете электронного НП'," +
                "               'agreement', 'Соглашение','key', 'Ключ','oper_journal', 'Журнал операций'),\n" +
                "    RAT.NAME_RUS,\n" +
                "    LRA.ADDITIONAL_INFO,\n" +
                "    LRA.RNN,\n" +
                "    TP.BIN,\n" +
                "    EEA.AGRMNT_NUMBER,\n" +
                "    ACC.LOGIN,\n" +
                "    (case when ACC.last_name is not null then ACC.last_name||' '||acc.FIRST_NAME||' '||acc.SECOND_NAME else LRA.RNN end) as User_name,\n" +
                "    LRA.CLIENT_IP,\n" +
                "    TST.SENDER_DESC,\n" +
                "    LRA.BUILD_INFO\n" +
                "FROM SONO#LOG.LOG_REG_EL_ACTION LRA\n" +
                "LEFT JOIN SONO#REF.REG_EL_ACTION_TYPE RAT ON (RAT.ID = LRA.ACTION_ID)\n" +
                "LEFT JOIN SONO#REG.TAX_PAYER TP ON (LRA.RNN = TP.RNN)\n" +
                "LEFT JOIN SONO#REG.ELECTR_EXCH_AGRMNT EEA ON (LRA.AGR_ID = EEA.ID) \n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON (LRA.INSPECTOR_ID = ACC.ID)\n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON LRA.SENDER_ID = TST.ID\n"+
                "WHERE 1 = 1 \n";
        Query query = parseParam(sqlBegin, params, null);
        log.debug("Data from BD get...");
        List<Object[]> model = query.getResultList();
        log.debug("Data from BD get...ok");
        ByteArrayOutputStream out = makeHtmlInTarBz(fileName, headers, model, pageName, searchParam);
        log.debugMethodEnds(methodName);
        return out.toByteArray();

    }


    @Override
    public ListModel<Object[]> findMonitoringHistory(List<LoggerSqlParam> params, int rowsOnPage){
        String fullCount = "SELECT count(1)\n" +
                "FROM SONO#LOG.LOG_MONIT_ACTION LMA\n" +
                "LEFT JOIN SONO#REF.MONITORING_ACTION_TYPE MAT ON (LMA.ACTION_TYPE_ID = MAT.ID)\n" +
                "LEFT JOIN SONO#REG.MONITORING_LIST ML ON (LMA.MONITORING_LIST_ID = ML.ID)\n" +
                "LEFT JOIN SONO#REG.TAX_PAYER TP ON (LMA.SUBJECT_RNN = TP.RNN)\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON (LMA.ACCOUNT_ID = ACC.ID)\n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON (LMA.SENDER_ID = TST.ID)\n" +
                "WHERE 1 = 1\n";
        String sqlBegin = "SELECT\n" +
                "    LMA.ID,\n" +
                "    TO_CHAR(LMA.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS ACTION_DATE,\n" +
                "    (decode(MAT.TYPE, 'draft', 'Черновик перечня', 'active_list', 'Действующий перечень', " +
                "'list', 'Перечень', 'monit_subj', 'Субъект мониторинга', 'oper_journal', 'Журнал операций')) as ObjectType,\n" +
                "    ML.ORDER_DATE,\n" +
                "    ML.ORDER_NUMBER,\n" +
                "    (decode(ML.MONITORING_TYPE, '0' , 'Республиканский', '1', 'Другой', '2', 'Региональный')) as Monitoring_type,\n" +
                "    LMA.SUBJECT_RNN,\n" +
                "    TP.BIN,\n" +
                "    MAT.NAME_RUS,\n" +
                "    LMA.ADD_INFO,\n" +
                "    ACC.LOGIN,\n" +
                "    (case when ACC.last_name is not null then ACC.last_name||' '||acc.FIRST_NAME||' '||acc.SECOND_NAME end) as User_name,\n" +
                "    LMA.CLIENT_IP,\n" +
                "    TST.SENDER_DESC,\n" +
                "    LMA.BUILD_INFO\n" +
                "FROM SONO#LOG.LOG_MONIT_ACTION LMA\n" +
                "LEFT JOIN SONO#REF.MONITORING_ACTION_TYPE MAT ON (LMA.ACTION_TYPE_ID = MAT.ID)\n" +
                "LEFT JOIN SONO#REG.MONITORING_LIST ML ON (LMA.MONITORING_LIST_ID = ML.ID)\n" +
                "LEFT JOIN SONO#REG.TAX_PAYER TP ON (LMA.SUBJECT_RNN = TP.RNN)\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON (LMA.ACCOUNT_ID = ACC.ID)\n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON (LMA.SENDER_ID = TST.ID)\n" +
                "WHERE rownum <= ?1 \n";

        ListModel<Object[]> listModel = new ListModel<>();
        Query query = parseParam(fullCount, params, null);
        listModel.setFullCount(Long.parseLong(query.getSingleResult().toString()));
        query = parseParam(sqlBegin, params, null);
        query.setParameter(1, rowsOnPage);
        listModel.setRows(query.getResultList());
        return listModel;
    }

    @Override
    public ListModel<Object[]> findOwnGoodsHistory(List<LoggerSqlParam> params, int rowsOnPage){
        String fullCount = "SELECT count(1)\n" +
                "FROM SONO#LOG.LOG_OWN_GOODS_LIST_ACTION LOA\n" +
                "LEFT JOIN SONO#REF.OWN_GOODS_LIST_ACTION_TYPE GAT ON (LOA.ACTION_TYPE_ID = GAT.ID)\n" +
                "LEFT JOIN SONO#REG.OWN_GOODS_LIST OGL ON (LOA.LIST_ID = OGL.ID)\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON (LOA.ACCOUNT_ID = ACC.ID)\n" +
                "WHERE 1 = 1\n";
        String sqlBegin = "SELECT\n" +
                "    LOA.ID,\n" +
                "    TO_CHAR(LOA.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS ACTION_DATE,\n" +
                "    (decode(GAT.TYPE, 'draft', 'Черновик перечня', 'active_list', 'Действующий перечень', " +
                "'list', 'Перечень', 'owngoods_subj', 'Субъект производителей', 'oper_journal', 'Журнал операций')) as ObjectType,\n" +
                "    OGL.IMPORT_DATE,\n" +
                "    OGL.ADD_DATE,\n" +
                "    OGL.VERSION,\n" +
                "    LOA.SUBJECT_BIN,\n" +
                "    GAT.NAME_RUS,\n" +
                "    LOA.ADD_INFO,\n" +
                "    ACC.LOGIN,\n" +
                "    (case when ACC.last_name is not null then ACC.last_name||' '||acc.FIRST_NAME||' '||acc.SECOND_NAME end) as User_name,\n" +
                "    LOA.CLIENT_IP\n" +
                "FROM SONO#LOG.LOG_OWN_GOODS_LIST_ACTION LOA\n" +
                "LEFT JOIN SONO#REF.OWN_GOODS_LIST_ACTION_TYPE GAT ON (LOA.ACTION_TYPE_ID = GAT.ID)\n" +
                "LEFT JOIN SONO#REG.OWN_GOODS_LIST OGL ON (LOA.LIST_ID = OGL.ID)\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON (LOA.ACCOUNT_ID = ACC.ID)\n" +
                "WHERE rownum <= ?1 \n";

        ListModel<Object[]> listModel = new ListModel<>();
        Query query = parseParam(fullCount, params, null);
        listModel.setFullCount(Long.parseLong(query.getSingleResult().toString()));
        query = parseParam(sqlBegin, params, null);
        query.setParameter(1, rowsOnPage);
        listModel.setRows(query.getResultList());
        return listModel;
    }

    @Override
    public ListModel<Object[]> findConversionHistory(List<LoggerSqlParam> params, int rowsOnPage){
        String fullCount = "SELECT count(1)\n" +
                "FROM SONO#LOG.LOG_CONVERSION_LIST_ACTION LCA\n" +
                "LEFT JOIN SONO#REF.CONVERSION_LIST_ACTION_TYPE CAT ON (LCA.ACTION_TYPE_ID = CAT.ID)\n" +
                "LEFT JOIN SONO#REG.CONVERSION_LIST CL ON (LCA.LIST_ID = CL.ID)\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON (LCA.ACCOUNT_ID = ACC.ID)\n" +
                "WHERE 1 = 1\n";
        String sqlBegin = "SELECT\n" +
                "    LCA.ID,\n" +
                "    TO_CHAR(LCA.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS ACTION_DATE,\n" +
                "    (decode(CAT.TYPE, 'draft', 'Черновик перечня', 'active_list', 'Действующий перечень', " +
                "'list', 'Перечень', 'conversion_subj', 'Субъект производителей', 'oper_journal', 'Журнал операций')) as ObjectType,\n" +
                "    CL.IMPORT_DATE,\n" +
                "    CL.ADD_DATE,\n" +
                "    CL.VERSION,\n" +
                "    LCA.SUBJECT_BIN,\n" +
                "    CAT.NAME_RUS,\n" +
                "    LCA.ADD_INFO,\n" +
                "    ACC.LOGIN,\n" +
                "    (case when ACC.last_name is not null then ACC.last_name||' '||acc.FIRST_NAME||' '||acc.SECOND_NAME end) as User_name,\n" +
                "    LCA.CLIENT_IP\n" +
                "FROM SONO#LOG.LOG_CONVERSION_LIST_ACTION LCA\n" +
                "LEFT JOIN SONO#REF.CONVERSION_LIST_ACTION_TYPE CAT ON (LCA.ACTION_TYPE_ID = CAT.ID)\n" +
                "LEFT JOIN SONO#REG.CONVERSION_LIST CL ON (LCA.LIST_ID = CL.ID)\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON (LCA.ACCOUNT_ID = ACC.ID)\n" +
                "WHERE rownum <= ?1 \n";

        ListModel<Object[]> listModel = new ListModel<>();
        Query query = parseParam(fullCount, params, null);
        listModel.setFullCount(Long.parseLong(query.getSingleResult().toString()));
        query = parseParam(sqlBegin, params, null);
        query.setParameter(1, rowsOnPage);
        listModel.setRows(query.getResultList());
        return listModel;
    }

    @Override
    public byte[] findMonitoringHistoryAll(List<LoggerSqlParam> params, String[] headers, List<String> searchParam) {
        final String methodName = "findMonitoringHistoryAll";
        log.debugMethodStarts(methodName);

        String dateTime = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss").format(new Date());
        String fileName = "MonitoringHistoryLog_" + dateTime + ".html";
        String pageName = CommonBundleHolder.getMessage(AppKeyHolder.LOGGER_SERVICE_IMPL_MONITORING_HISTORY);

        String sqlBegin = "SELECT\n" +
                "    LMA.ID,\n" +
                "    TO_CHAR(LMA.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS ACTION_DATE,\n" +
                "    (decode(MAT.TYPE, 'draft', 'Черновик перечня', 'active_list', 'Действующий перечень', " +
                "'list', 'Перечень', 'monit_subj', 'Субъект мониторинга', 'oper_journal', 'Журнал операций')) as ObjectType,\n" +
                "    ML.ORDER_DATE,\n" +
                "    ML.ORDER_NUMBER,\n" +
                "    (decode(ML.MONITORING_TYPE, '0' , 'Республиканский', '1', 'Другой', '2', 'Региональный')) as Monitoring_type,\n" +
                "    LMA.SUBJECT_RNN,\n" +
                "    TP.BIN,\n" +
                "    MAT.NAME_RUS,\n" +
                "    LMA.ADD_INFO,\n" +
                "    ACC.LOGIN,\n" +
                "    (case when ACC.last_name is not null then ACC.last_name||' '||acc.FIRST_NAME||' '||acc.SECOND_NAME end) as User_name,\n" +
                "    LMA.CLIENT_IP,\n" +
                "    TST.SENDER_DESC,\n" +
                "    LMA.BUILD_INFO\n" +
                "FROM SONO#LOG.LOG_MONIT_ACTION LMA\n" +
                "LEFT JOIN SONO#REF.MONITORING_ACTION_TYPE MAT ON (LMA.ACTION_TYPE_ID = MAT.ID)\n" +
                "LEFT JOIN SONO#REG.MONITORING_LIST ML ON (LMA.MONITORING_LIST_ID = ML.ID)\n" +
                "LEFT JOIN SONO#REG.TAX_PAYER TP ON (LMA.SUBJECT_RNN = TP.RNN)\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON (LMA.ACCOUNT_ID = ACC.ID)\n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON (LMA.SENDER_ID = TST.ID)\n" +
                "WHERE 1 = 1 \n";

        Query query = parseParam(sqlBegin, params, null);
        log.debug("Data from BD get...");
        List<Object[]> model = query.getResultList();
        log.debug("Data from BD get...ok");
        ByteArrayOutputStream out = makeHtmlInTarBz(fileName, headers, model, pageName, searchParam);
        log.debugMethodEnds(methodName);
        return out.toByteArray();
    }

    @Override
    public byte[] findOwnGoodsHistoryAll(List<LoggerSqlParam> params, String[] headers, List<String> searchParam) {
        final String methodName = "findOwnGoodsHistoryAll";
        log.debugMethodStarts(methodName);

        String dateTime = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss").format(new Date());
        String fileName = "OwnGoodsHistoryLog_" + dateTime + ".html";
        String pageName = CommonBundleHolder.getMessage(AppKeyHolder.LOGGER_SERVICE_IMPL_OWNGOODS_HISTORY);

        String sqlBegin = "SELECT\n" +
                "    LOA.ID,\n" +
                "    TO_CHAR(LOA.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS ACTION_DATE,\n" +
                "    (decode(GAT.TYPE, 'draft', 'Черновик перечня', 'active_list', 'Действующий перечень', " +
                "'list', 'Перечень', 'owngoods_subj', 'Субъект производителей', 'oper_journal', 'Журнал операций')) as ObjectType,\n" +
                "    OGL.IMPORT_DATE,\n" +
                "    OGL.ADD_DATE,\n" +
                "    OGL.VERSION,\n" +
                "    LOA.SUBJECT_BIN,\n" +
                "    GAT.NAME_RUS,\n" +
                "    LOA.ADD_INFO,\n" +
                "    ACC.LOGIN,\n" +
                "    (case when ACC.last_name is not null then ACC.last_name||' '||acc.FIRST_NAME||' '||acc.SECOND_NAME end) as User_name,\n" +
                "    LOA.CLIENT_IP\n" +
                "FROM SONO#LOG.LOG_OWN_GOODS_LIST_ACTION LOA\n" +
                "LEFT JOIN SONO#REF.OWN_GOODS_LIST_ACTION_TYPE GAT ON (LOA.ACTION_TYPE_ID = GAT.ID)\n" +
                "LEFT JOIN SONO#REG.OWN_GOODS_LIST OGL ON (LOA.LIST_ID = OGL.ID)\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON (LOA.ACCOUNT_ID = ACC.ID)\n" +
                "WHERE 1 = 1 \n";

        Query query = parseParam(sqlBegin, params, null);
        log.debug("Data from BD get...");
        List<Object[]> model = query.getResultList();
        log.debug("Data from BD get...ok");
        ByteArrayOutputStream out = makeHtmlInTarBz(fileName, headers, model, pageName, searchParam);
        log.debugMethodEnds(methodName);
        return out.toByteArray();
    }

    @Override
    public byte[] findConversionHistoryAll(List<LoggerSqlParam> params, String[] headers, List<String> searchParam) {
        final String methodName = "findConversionHistoryAll";
        log.debugMethodStarts(methodName);

        String dateTime = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss").format(new Date());
        String fileName = "ConversionHistoryLog_" + dateTime + ".html";
        String pageName = CommonBundleHolder.getMessage(AppKeyHolder.LOGGER_SERVICE_IMPL_CONVERSION_HISTORY);

        String sqlBegin = "SELECT\n" +
                "    LCA.ID,\n" +
                "    TO_CHAR(LCA.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS ACTION_DATE,\n" +
                "    (decode(CAT.TYPE, 'draft', 'Черновик перечня', 'active_list', 'Действующий перечень', " +
                "'list', 'Перечень', 'owngoods_subj', 'Субъект производителей', 'oper_journal', 'Журнал операций')) as ObjectType,\n" +
                "    CL.IMPORT_DATE,\n" +
                "    CL.ADD_DATE,\n" +
                "    CL.VERSION,\n" +
                "    LCA.SUBJECT_BIN,\n" +
                "    CAT.NAME_RUS,\n" +
                "    LCA.ADD_INFO,\n" +
                "    ACC.LOGIN,\n" +
                "    (case when ACC.last_name is not null then ACC.last_name||' '||acc.FIRST_NAME||' '||acc.SECOND_NAME end) as User_name,\n" +
                "    LCA.CLIENT_IP\n" +
                "FROM SONO#LOG.LOG_CONVERSION_LIST_ACTION LCA\n" +
                "LEFT JOIN SONO#REF.CONVERSION_LIST_ACTION_TYPE CAT ON (LCA.ACTION_TYPE_ID = CAT.ID)\n" +
                "LEFT JOIN SONO#REG.CONVERSION_LIST CL ON (LCA.LIST_ID = CL.ID)\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON (LCA.ACCOUNT_ID = ACC.ID)\n" +
                "WHERE 1 = 1 \n";

        Query query = parseParam(sqlBegin, params, null);
        log.debug("Data from BD get...");
        List<Object[]> model = query.getResultList();
        log.debug("Data from BD get...ok");
        ByteArrayOutputStream out = makeHtmlInTarBz(fileName, headers, model, pageName, searchParam);
        log.debugMethodEnds(methodName);
        return out.toByteArray();
    }

    @Override
    public ListModel<Object[]> findGuidesHistory(List<LoggerSqlParam> params, int rowsOnPage){
        String fullCount = "SELECT count(1)\n" +
                "FROM SONO#LOG.LOG_GUIDES_ACTION LGA \n" +
                "LEFT JOIN SONO#REF.GUIDE_ACTION_TYPE GAT ON (LGA.ACTION_ID = GAT.ID)\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON (LGA.INSPECTOR_ID = ACC.ID)\n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON (LGA.SENDER_ID = TST.ID)\n" +
                "WHERE 1 = 1\n";
        String sqlBegin = "SELECT\n" +
                "    LGA.ID,\n" +
                "    TO_CHAR(LGA.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS ACTION_DATE,\n" +
                "    LGA.GUIDE_TABLE_NAME,\n" +
                "    LGA.GUIDE_TABLE_ID,\n" +
                "    LGA.GUIDE_CODE,\n" +
                "    GAT.NAME_RUS,\n" +
                "    LGA.ADDITIONAL_INFO,\n" +
                "    ACC.LOGIN,\n" +
                "    (case when ACC.last_name is not null then ACC.last_name||' '||acc.FIRST_NAME||' '||acc.SECOND_NAME end) as User_name,\n" +
                "    LGA.CLIENT_IP,\n" +
                "    TST.SENDER_DESC,\n" +
                "    LGA.BUILD_INFO\n" +
                "FROM SONO#LOG.LOG_GUIDES_ACTION LGA \n" +
                "LEFT JOIN SONO#REF.GUIDE_ACTION_TYPE GAT ON (LGA.ACTION_ID = GAT.ID)\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON (LGA.INSPECTOR_ID = ACC.ID)\n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON (LGA.SENDER_ID = TST.ID)\n" +
                "WHERE rownum <= ?1 \n";

        ListModel<Object[]> listModel = new ListModel<>();
        Query query = parseParam(fullCount, params, null);
        listModel.setFullCount(Long.parseLong(query.getSingleResult().toString()));
        query = parseParam(sqlBegin, params, null);
        query.setParameter(1, rowsOnPage);
        listModel.setRows(query.getResultList());
        return listModel;
    }

    @Override
    public byte[] findGuidesHistoryAll(List<LoggerSqlParam> params, String[] headers, List<String> searchParam) {
        final String methodName = "findGuidesHistoryAll";
        log.debugMethodStarts(methodName);

        String dateTime = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss").format(new Date());
        String fileName = "GuidesLog_" + dateTime + ".html";
        String pageName = CommonBundleHolder.getMessage(AppKeyHolder.LOGGER_SERVICE_IMPL_GUIDES_HISTORY);

        String sqlBegin = "SELECT\n" +
                "    LGA.ID,\n" +
                "    TO_CHAR(LGA.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS ACTION_DATE,\n" +
                "    LGA.GUIDE_TABLE_NAME,\n" +
                "    LGA.GUIDE_TABLE_ID,\n" +
                "    LGA.GUIDE_CODE,\n" +
                "    GAT.NAME_RUS,\n" +
                "    LGA.ADDITIONAL_INFO,\n" +
                "    ACC.LOGIN,\n" +
                "    (case when ACC.last_name is not null then ACC.last_name||' '||acc.FIRST_NAME||' '||acc.SECOND_NAME end) as User_name,\n" +
                "    LGA.CLIENT_IP,\n" +
                "    TST.SENDER_DESC,\n" +
                "    LGA.BUILD_INFO\n" +
                "FROM SONO#LOG.LOG_GUIDES_ACTION LGA \n" +
                "LEFT JOIN SONO#REF.GUIDE_ACTION_TYPE GAT ON (LGA.ACTION_ID = GAT.ID)\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON (LGA.INSPECTOR_ID = ACC.ID)\n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON (LGA.SENDER_ID = TST.ID)\n" +
                "WHERE 1 = 1 \n";
        Query query = parseParam(sqlBegin, params, null);
        log.debug("Data from BD get...");
        List<Object[]> model = query.getResultList();
        log.debug("Data from BD get...ok");
        ByteArrayOutputStream out = makeHtmlInTarBz(fileName, headers, model, pageName, searchParam);
        log.debugMethodEnds(methodName);
        return out.toByteArray();
    }

    /**
     * Appends one AND condition per filter to sql, adds end, creates a native query and binds the
     * values. Positions start at 2 because the paged selects hold the rownum limit at ?1; each
     * filter owns position 2 plus its index in params even when nothing is bound there. Example:
     * lower-cased equal on A, contain on B, in on C, lessThan on D give LOWER(A) = ?2, LOWER(B)
     * LIKE ?3, C with its inline list and D <= ?5, leaving ?4 unused.
     */
    private Query parseParam (String sql, List<LoggerSqlParam> params, String end) {
        int i = 2;
        for (LoggerSqlParam param : params) {
            String colParam =  SIGN_QUESTION + i;
            // Equality is built by getEqualCondition, which decides whether the column is wrapped
            // in LOWER().
            if (param.getParamType().equals(ParamType.equal)) {
                sql += getEqualCondition(param, colParam);
            } else if (param.getParamType().equals(ParamType.startWith)) {
                // startWith, contain and endWith produce identical SQL text; they differ only in
                // where the binding loop places the % wildcards.
                sql +=SQL_AND + (SQL_LOWER + param.getFieldEnum().toString() + SQL_CLOSED_BRACKET)
                        + SQL_LIKE + SQL_PARAM_OPERATOR + colParam + SQL_SPACE;
            } else if (param.getParamType().equals(ParamType.contain)) {
                sql +=SQL_AND + (SQL_LOWER + param.getFieldEnum().toString() + SQL_CLOSED_BRACKET)
                        + SQL_LIKE + SQL_PARAM_OPERATOR + colParam + SQL_SPACE;
            } else if (param.getParamType().equals(ParamType.endWith)) {
                sql +=SQL_AND + (SQL_LOWER + param.getFieldEnum().toString() + SQL_CLOSED_BRACKET)
                        + SQL_LIKE + SQL_PARAM_OPERATOR + colParam + SQL_SPACE;
            } else if (param.getParamType().equals(ParamType.moreThan)) {
                // Range conditions compare the raw column without LOWER(), so dates and numbers
                // keep their own ordering.
                sql += SQL_AND + (param.getFieldEnum().toString())
                        + SQL_MORE + SQL_PARAM_OPERATOR + colParam + SQL_SPACE;
            } else if (param.getParamType().equals(ParamType.lessThan)) {
                sql += SQL_AND + (param.getFieldEnum().toString())
                        + SQL_LESS + SQL_PARAM_OPERATOR + colParam + SQL_SPACE;
            } else if ( param.getParamType().equals(ParamType.in) ) {
                // in and notIn put the list text into the SQL itself, after checkInList accepts
                // it, preceded by the text of the ParamType constant; their position number is
                // consumed but no placeholder is written.
                sql += SQL_AND + param.getFieldEnum().toString() + param.getParamType().toString() + checkInList(param.getParam()) + SQL_SPACE;
            } else if ( param.getParamType().equals(ParamType.notIn) ) {
                sql += SQL_AND + param.getFieldEnum().toString() + param.getParamType().toString() + checkInList(param.getParam()) + SQL_SPACE;
            }

            i++;
        }
        // end is appended after all conditions so GROUP BY and ORDER BY follow the WHERE clause; a
        // null or empty end adds nothing.
        sql += StringUtil.isEmptyString(end) ? "" : end;
        Query query = getEntityManager().createNativeQuery(sql);
        // The binding loop walks params in the same order and restarts at 2, so each value lands
        // on the placeholder its condition received.
        i = 2;
        for (LoggerSqlParam param : params) {
            if (!param.getParamType().equals(ParamType.equal) ) {
                // Шаблоны LIKE передаются параметрами, а не подставляются в текст запроса
                if (param.getParamType().equals(ParamType.startWith)) {
                    // The value is lower-cased to match the LOWER() column: a startWith value AbC
                    // binds as abc%, contain as %abc%, endWith as %abc.
                    query.setParameter(i, param.getParam().toString().toLowerCase() + SQL_PERCENTAGE);
                    i++;
                    continue;
                }
                if (param.getParamType().equals(ParamType.contain)) {
                    query.setParameter(i, SQL_PERCENTAGE + param.getParam().toString().toLowerCase() + SQL_PERCENTAGE);
                    i++;
                    continue;
                }
                if (param.getParamType().equals(ParamType.endWith)) {
                    query.setParameter(i, SQL_PERCENTAGE + param.getParam().toString().toLowerCase());
                    i++;
                    continue;
                }
                // For moreThan and lessThan, a Date value is widened to a whole day: moreThan
                // moves to the start of its day and lessThan to its last millisecond, so a range
                // with the same day at both ends covers that entire day.
                Calendar date = Calendar.getInstance();
                if (param.getParam() instanceof Date) {

                    if (param.getParamType().equals(ParamType.moreThan)){
                        date.setTime((Date) param.getParam());
                        date.set(Calendar.HOUR_OF_DAY, 00);
                        date.set(Calendar.MINUTE, 00);
                        date.set(Calendar.SECOND, 00);
                        date.set(Calendar.MILLISECOND, 000);
                    } else if (param.getParamType().equals(ParamType.lessThan)) {
                        date.setTime((Date) param.getParam());
                        // Example: a lessThan date at 14:20 binds as 23:59:59.999 of the same day,
                        // so rows logged later that day still satisfy <=.
                        date.set(Calendar.HOUR_OF_DAY, 23);
                        date.set(Calendar.MINUTE, 59);
                        date.set(Calendar.SECOND, 59);
                        date.set(Calendar.MILLISECOND, 999);
                    }

                    query.setParameter(i, date.getTime());
                } else if ( param.getParamType().equals(ParamType.in) || param.getParamType().equals(ParamType.notIn)) {
                    // in and notIn values are already in the SQL text, so nothing is bound and the
                    // position is passed over.
                    i++;
                    continue;
                } else {
                    // Non-date range values are bound as lower-cased text.
                    query.setParameter(i, param.getParam().toString().toLowerCase());
                }
            } else {
                // Equality values are always bound lower-cased, whichever form getEqualCondition
                // chose for the column.
                query.setParameter(i, param.getParam().toString().toLowerCase());
            }
            i++;
        }
        return query;
    }

    /**
     * Accepts a list value for in and notIn only when its text consists of parentheses, commas,
     * whitespace, numbers and single-quoted strings, and returns it unchanged for insertion into
     * the SQL; anything else throws IllegalArgumentException before a query is created.
     */
    private String checkInList(Object value) {
        String text = value.toString();
        // Numbers may be negative and have a fractional part, and a quoted item may hold any
        // characters but a quote. (1, -2.5, 'x') passes, as does empty text; (1) OR 1=1 fails at
        // the letter O.
        if (!text.matches("[\\s(),]*(?:(?:-?\\d++(?:\\.\\d++)?|'[^']*')[\\s(),]*)*")) {
            throw new IllegalArgumentException("Unsupported list value: " + text);
        }
        return text;
    }

    /**
     * Возвращает условие на равенство; поле приводится к нижнему регистру, если это требуется для параметра
     * @param param параметр, используемый в поиске
     * @param colParam обозначение позиционного параметра запроса
     * @return условие на равенство
     */
    private String getEqualCondition(LoggerSqlParam param, String colParam){
        String condition;
        // With lower-casing the condition reads AND LOWER(field) = ?n; otherwise AND field = ?n
        // with extra spaces that SQL ignores. A field in IGNORE_LOWER_CASE always takes the plain
        // form, whatever isLowerParam returns.
        if (param.isLowerParam() && (!IGNORE_LOWER_CASE.contains(param.getFieldEnum()))) {
            condition =SQL_AND + (SQL_LOWER +
                    param.getFieldEnum().toString() + SQL_CLOSED_BRACKET) + SQL_EQUAL + SQL_PARAM_OPERATOR + colParam + SQL_SPACE;
        } else {
            condition =SQL_AND + SQL_SPACE + param.getFieldEnum().toString() + SQL_SPACE + SQL_EQUAL + SQL_PARAM_OPERATOR + colParam + SQL_SPACE;
        }
        return condition;
    }

    // История СНА
    @Override
    public ListModel<Object[]> findSnaHistory(List<LoggerSqlParam> params, int rowsOnPage){
        String fullCount = "SELECT count(1)\n" +
                "FROM SONO#LOG.LOG_SNA_ACTION LSA \n" +
                "LEFT JOIN SONO#REF.SN_ACTION_TYPE SAT ON (LSA.ACTION_ID = SAT.ID)\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON (LSA.INSPECTOR_ID = ACC.ID)\n" +
                "LEFT JOIN SONO#DATA.WAYBILL WB ON (LSA.WAYBILL_ID = WB.ID)\n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON (LSA.SENDER_ID = TST.ID)\n" +
                "WHERE 1 = 1\n";
        String sqlBegin = "SELECT\n" +
                "    LSA.ID,\n" +
                "    TO_CHAR(LSA.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS ACTION_DATE,\n" +
                "    SAT.NAME_RUS,\n" +
                "    LSA.ADDITIONAL_INFO,\n" +
                "    WB.REGISTRATION_NUMBER,\n" +
                "    WB.SUPPL_RNN,\n" +
                "    WB.SUPPL_IIN_BIN,\n" +
                "    WB.REC_RNN,\n" +
                "    WB.REC_IIN_BIN,\n" +
                "    (case when ACC.last_name is not null then ACC.last_name||' '||acc.FIRST_NAME||' '||acc.SECOND_NAME" +
                "        ELSE lsa.user_name end),\n" +
                "    ACC.LOGIN,\n" +
                "    LSA.CLIENT_IP,\n" +
                "    LSA.BUILD_INFO,\n" +
                "    TST.SENDER_DESC\n" +
                "FROM SONO#LOG.LOG_SNA_ACTION LSA \n" +
                "LEFT JOIN SONO#REF.SN_ACTION_TYPE SAT ON (LSA.ACTION_ID = SAT.ID)\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON (LSA.INSPECTOR_ID = ACC.ID)\n" +
                "LEFT JOIN SONO#DATA.WAYBILL WB ON (LSA.WAYBILL_ID = WB.ID)\n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON (LSA.SENDER_ID = TST.ID)\n" +
                "WHERE rownum <= ?1 \n";

        ListModel<Object[]> listModel = new ListModel<>();
        Query query = parseParam(fullCount, params, null);
        listModel.setFullCount(Long.parseLong(query.getSingleResult().toString()));
        query = parseParam(sqlBegin, params, null);
        query.setParameter(1, rowsOnPage);
        listModel.setRows(query.getResultList());
        return listModel;
    }

    @Override
    public byte[] findSnaHistoryAll(List<LoggerSqlParam> params, String[] headers, List<String> searchParam){
        String dateTime = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss").format(new Date());
        String fileName = "SnaLog_" + dateTime + ".html";
        String pageName = CommonBundleHolder.getMessage(AppKeyHolder.LOGGER_SERVICE_IMPL_SNA_DOC_HISTORY);
        String sqlBegin = "SELECT\n" +
                "    LSA.ID,\n" +
                "    TO_CHAR(LSA.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS ACTION_DATE,\n" +
                "    SAT.NAME_RUS,\n" +
                "    LSA.ADDITIONAL_INFO,\n" +
                "    WB.REGISTRATION_NUMBER,\n" +
                "    WB.SUPPL_RNN,\n" +
                "    WB.SUPPL_IIN_BIN,\n" +
                "    WB.REC_RNN,\n" +
                "    WB.REC_IIN_BIN,\n" +
                "    (case when ACC.last_name is not null then ACC.last_name||' '||acc.FIRST_NAME||' '||acc.SECOND_NAME" +
                "        ELSE lsa.user_name end),\n" +
                "    ACC.LOGIN,\n" +
                "    LSA.CLIENT_IP,\n" +
                "    LSA.BUILD_INFO,\n" +
                "    TST.SENDER_DESC\n" +
                "FROM SONO#LOG.LOG_SNA_ACTION LSA \n" +
                "LEFT JOIN SONO#REF.SN_ACTION_TYPE SAT ON (LSA.ACTION_ID = SAT.ID)\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON (LSA.INSPECTOR_ID = ACC.ID)\n" +
                "LEFT JOIN SONO#DATA.WAYBILL WB ON (LSA.WAYBILL_ID = WB.ID)\n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON (LSA.SENDER_ID = TST.ID)\n" +
                "WHERE 1 = 1 \n";

        Query query = parseParam(sqlBegin, params, null);
        log.debug("Data from BD get...");
        List<Object[]> model = query.getResultList();
        log.debug("Data from BD get...ok");
        ByteArrayOutputStream out = makeHtmlInTarBz(fileName, headers, model, pageName, searchParam);
        return out.toByteArray();
    }

    @Override
    public List<SnActionType> snActionType() {
        return getEntityManager().createNamedQuery("findSnActionTypes").getResultList();
    }

    // История СНН
    @Override
    public ListModel<Object[]> findSnnHistory(List<LoggerSqlParam> params, int rowsOnPage){
        String fullCount = "SELECT count(1)\n" +
                "FROM SONO#LOG.LOG_SNN_ACTION LSA \n" +
                "LEFT JOIN SONO#REF.SN_ACTION_TYPE SAT ON (LSA.ACTION_ID = SAT.ID)\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON (LSA.INSPECTOR_ID = ACC.ID)\n" +
                "LEFT JOIN SONO#DATA.OIL_WAYBILL WB ON (LSA.WAYBILL_ID = WB.ID)" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON (LSA.SENDER_ID = TST.ID)\n" +
                "WHERE 1 = 1\n";
        String sqlBegin = "SELECT\n" +
                "    LSA.ID,\n" +
                "    TO_CHAR(LSA.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS ACTION_DATE,\n" +
                "    SAT.NAME_RUS,\n" +
                "    LSA.ADDITIONAL_INFO,\n" +
                "    WB.REGISTRATION_NUMBER,\n" +
                "    WB.SUPPL_RNN,\n" +
                "    WB.SUPPL_IIN_BIN,\n" +
                "    WB.REC_RNN,\n" +
                "    WB.REC_IIN_BIN,\n" +
                "    (case when ACC.last_name is not null then ACC.last_name||' '||acc.FIRST_NAME||' '||acc.SECOND_NAME" +
                "        ELSE lsa.user_name end),\n" +
                "    ACC.LOGIN,\n" +
                "    LSA.CLIENT_IP,\n" +
                "    LSA.BUILD_INFO,\n" +
                "    TST.SENDER_DESC\n" +
                "FROM SONO#LOG.LOG_SNN_ACTION LSA \n" +
                "LEFT JOIN SONO#REF.SN_ACTION_TYPE SAT ON (LSA.ACTION_ID = SAT.ID)\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON (LSA.INSPECTOR_ID = ACC.ID)\n" +
                "LEFT JOIN SONO#DATA.OIL_WAYBILL WB ON (LSA.WAYBILL_ID = WB.ID)\n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON (LSA.SENDER_ID = TST.ID)\n" +
                "WHERE rownum <= ?1 \n";

        ListModel<Object[]> listModel = new ListModel<>();
        Query query = parseParam(fullCount, params, null);
        listModel.setFullCount(Long.parseLong(query.getSingleResult().toString()));
        query = parseParam(sqlBegin, params, null);
        query.setParameter(1, rowsOnPage);
        listModel.setRows(query.getResultList());
        return listModel;
    }

    // История СНН
    @Override
    public byte[] findSnnHistoryAll(List<LoggerSqlParam> params, String[] headers, List<String> searchParams){
        String dateTime = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss").format(new Date());
        String fileName = "SnnLog_" + dateTime + ".html";
        String pageName = CommonBundleHolder.getMessage(AppKeyHolder.LOGGER_SERVICE_IMPL_SNN_DOC_HISTORY);
        String sqlBegin = "SELECT\n" +
                "    LSA.ID,\n" +
                "    TO_CHAR(LSA.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS ACTION_DATE,\n" +
                "    SAT.NAME_RUS,\n" +
                "    LSA.ADDITIONAL_INFO,\n" +
                "    WB.REGISTRATION_NUMBER,\n" +
                "    WB.SUPPL_RNN,\n" +
                "    WB.SUPPL_IIN_BIN,\n" +
                "    WB.REC_RNN,\n" +
                "    WB.REC_IIN_BIN,\n" +
                "    (case when ACC.last_name is not null then ACC.last_name||' '||acc.FIRST_NAME||' '||acc.SECOND_NAME" +
                "        ELSE lsa.user_name end),\n" +
                "    ACC.LOGIN,\n" +
                "    LSA.CLIENT_IP,\n" +
                "    LSA.BUILD_INFO,\n" +
                "    TST.SENDER_DESC\n" +
                "FROM SONO#LOG.LOG_SNN_ACTION LSA \n" +
                "LEFT JOIN SONO#REF.SN_ACTION_TYPE SAT ON (LSA.ACTION_ID = SAT.ID)\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON (LSA.INSPECTOR_ID = ACC.ID)\n" +
                "LEFT JOIN SONO#DATA.OIL_WAYBILL WB ON (LSA.WAYBILL_ID = WB.ID)\n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON (LSA.SENDER_ID = TST.ID)\n" +
                "WHERE 1 = 1 \n";

        Query query = parseParam(sqlBegin, params, null);
        log.debug("Data from BD get...");
        List<Object[]> model = query.getResultList();
        log.debug("Data from BD get...ok");
        ByteArrayOutputStream out = makeHtmlInTarBz(fileName, headers, model, pageName, searchParams);
        return out.toByteArray();
    }

    // История СНТИ
    @Override
    public ListModel<Object[]> findSntiHistory(List<LoggerSqlParam> params, int rowsOnPage){
        String fullCount = "SELECT count(1)\n" +
                "FROM SONO#LOG.LOG_SNTI_ACTION LSA \n" +
                "LEFT JOIN SONO#REF.SN_ACTION_TYPE SAT ON (LSA.ACTION_ID = SAT.ID)\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON (LSA.INSPECTOR_ID = ACC.ID)\n" +
                "LEFT JOIN SONO#DATA.TOBACCO_WAYBILL WB ON (LSA.WAYBILL_ID = WB.ID)" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON (LSA.SENDER_ID = TST.ID)\n" +
                "WHERE 1 = 1\n";
        String sqlBegin = "SELECT\n" +
                "    LSA.ID,\n" +
                "    TO_CHAR(LSA.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS ACTION_DATE,\n" +
                "    SAT.NAME_RUS,\n" +
                "    LSA.ADDITIONAL_INFO,\n" +
                "    WB.REGISTRATION_NUMBER,\n" +
                "    WB.SUPPL_RNN,\n" +
                "    WB.SUPPL_IIN_BIN,\n" +
                "    WB.REC_RNN,\n" +
                "    WB.REC_IIN_BIN,\n" +
                "    (case when ACC.last_name is not null then ACC.last_name||' '||acc.FIRST_NAME||' '||acc.SECOND_NAME" +
                "        ELSE lsa.user_name end),\n" +
                "    ACC.LOGIN,\n" +
                "    LSA.CLIENT_IP,\n" +
                "    LSA.BUILD_INFO,\n" +
                "    TST.SENDER_DESC\n" +
                "FROM SONO#LOG.LOG_SNTI_ACTION LSA \n" +
                "LEFT JOIN SONO#REF.SN_ACTION_TYPE SAT ON (LSA.ACTION_ID = SAT.ID)\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON (LSA.INSPECTOR_ID = ACC.ID)\n" +
                "LEFT JOIN SONO#DATA.TOBACCO_WAYBILL WB ON (LSA.WAYBILL_ID = WB.ID)\n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON (LSA.SENDER_ID = TST.ID)\n" +
                "WHERE rownum <= ?1 \n";

        ListModel<Object[]> listModel = new ListModel<>();
        Query query = parseParam(fullCount, params, null);
        listModel.setFullCount(Long.parseLong(query.getSingleResult().toString()));
        query = parseParam(sqlBegin, params, null);
        query.setParameter(1, rowsOnPage);
        listModel.setRows(query.getResultList());
        return listModel;
    }

    @Override
    public byte[] findSntiHistoryAll(List<LoggerSqlParam> params, String[] headers, List<String> searchParams){
        String dateTime = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss").format(new Date());
        String fileName = "SntiLog_" + dateTime + ".html";
        String pageName = CommonBundleHolder.getMessage(AppKeyHolder.LOGGER_SERVICE_IMPL_SNTI_DOC_HISTORY);
        String sqlBegin = "SELECT\n" +
                "    LSA.ID,\n" +
                "    TO_CHAR(LSA.ACTION_DATE, 'dd.mm.yyyy hh24:mi:ss') AS ACTION_DATE,\n" +
                "    SAT.NAME_RUS,\n" +
                "    LSA.ADDITIONAL_INFO,\n" +
                "    WB.REGISTRATION_NUMBER,\n" +
                "    WB.SUPPL_RNN,\n" +
                "    WB.SUPPL_IIN_BIN,\n" +
                "    WB.REC_RNN,\n" +
                "    WB.REC_IIN_BIN,\n" +
                "    (case when ACC.last_name is not null then ACC.last_name||' '||acc.FIRST_NAME||' '||acc.SECOND_NAME" +
                "        ELSE lsa.user_name end),\n" +
                "    ACC.LOGIN,\n" +
                "    LSA.CLIENT_IP,\n" +
                "    LSA.BUILD_INFO,\n" +
                "    TST.SENDER_DESC\n" +
                "FROM SONO#LOG.LOG_SNTI_ACTION LSA \n" +
                "LEFT JOIN SONO#REF.SN_ACTION_TYPE SAT ON (LSA.ACTION_ID = SAT.ID)\n" +
                "LEFT JOIN SONO#SEC.ACCOUNT ACC ON (LSA.INSPECTOR_ID = ACC.ID)\n" +
                "LEFT JOIN SONO#DATA.TOBACCO_WAYBILL WB ON (LSA.WAYBILL_ID = WB.ID)\n" +
                "LEFT JOIN SONO#REF.TAB_SENDER_TYPE TST ON (LSA.SENDER_ID = TST.ID)\n" +
                "WHERE 1 = 1 \n";

        Query query = parseParam(sqlBegin, params, null);
        log.debug("Data from DB get...");
        List<Object[]> model = query.getResultList();
        log.debug("Data from DB get...ok");
        ByteArrayOutputStream out = makeHtmlInTarBz(fileName, headers, model, pageName, searchParams);
        return out.toByteArray();
    }
}
