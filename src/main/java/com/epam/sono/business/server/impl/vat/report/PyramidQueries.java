/*
 * Holds the SQL text, as constants, for a report built from ATTACHMENT300 lines over a date range,
 * in two sets of sources: the NEW_PYRAMID_MODE table (the *_NEW queries) or the DOCUMENT/FNO_DATA
 * tables filtered by status, version and report year. One query selects the payer's document ids,
 * and those ids are bound as the :ids list of the attachment queries, since both
 * NEW_PYRAMID_MODE.DOC_ID and DOCUMENT.ID are joined to ATTACHMENT300.DOC_ID.
 * INSERT_VAT_INFO_FOR_PYRAMID fills VAT_PYRAMID_PREPARE, which the per-counterparty sums and
 * SQL_GET_CUSTOMER_DATA read. If that table has not been filled, the left joins there leave every
 * registration column null. Parameters use the :name form, and :ids and :statuses are bound as
 * lists for the in (...) clauses.
 */
package com.epam.sono.business.server.impl.vat.report;

public class PyramidQueries {

    /**
     * Private so the class is never instantiated; every member is a static constant read as
     * PyramidQueries.NAME.
     */
    private PyramidQueries() {

    }

    /**
     * Keeps only valid rows whose whole period lies inside [:startDate, :endDate]. A period that
     * starts before :startDate or ends after :endDate is dropped, not clipped. The column is
     * DOC_ID, not ID as in SQL_SELECT_DOC_IDS, so callers reading by name must use the right one.
     */
    public static final String SQL_SELECT_DOC_IDS_NEW = "select doc.DOC_ID " +
            "from NEW_PYRAMID_MODE doc " +
            "WHERE doc.IS_VALID = 1 " +
            "and doc.DOC_PERIOD_START >= :startDate " +
            "and doc.DOC_PERIOD_END <= :endDate AND doc.rnn = :payerRnn";


    /**
     * Builds each document's period dates by appending '.' and the report year to the TAB_PERIOD
     * day-month text. For example, START_DATE '01.04' with REPORT_YEAR 2015 gives '01.04.2015',
     * parsed as dd.mm.yyyy. When the left join finds no TAB_PERIOD row, the start becomes 31.12 of
     * the year and the end 01.01 of the year. REPORT_YEAR is already required non-null and above
     * 2008, so the 1900 fallback is not reached here. distinct is needed because one document can
     * have several FNO_DATA rows.
     */
    public static final String SQL_SELECT_DOC_IDS = "select distinct  doc.ID " +
            "from FNO_DATA fnodata join DOCUMENT doc on fnodata.DOC_ID=doc.ID " +
            "left outer join TAB_PERIOD tabdocper " +
            "    on doc.PERIOD_ID=tabdocper.ID " +
            "where fnodata.CODE= :code and doc.PAYER_RNN=:payerRnn " +
            " " +
            " and (fnodata.VERSION >= 9 ) " +
            "     and (doc.DOC_STATUS_ID in (:statuses))    " +
            "     and (doc.PERIOD_ID is not null)           " +
            "     and (doc.REPORT_YEAR is not null)         " +
            "     and doc.REPORT_YEAR > 2008                " +
            "     and to_date(nvl(tabdocper.START_DATE, '31.12')||'.'||nvl(doc.REPORT_YEAR, 1900), 'dd.mm.yyyy')>=:startDate  " +
            "     and to_date(nvl(tabdocper.END_DATE, '01.01')||'.'||nvl(doc.REPORT_YEAR, 1900), 'dd.mm.yyyy')<=:endDate ";


    /**
     * Aggregates the lines of the documents in :ids with form :initFormCode, one row per N_B,
     * matched to VAT_PYRAMID_PREPARE by RNN only. The inner level sums N_F, N_G and N_H through
     * to_num and counts lines. N_E counts lines with an empty N_E. isVatDates counts lines whose
     * N_E date is before REG_DATE, or after DISMISSAL_DATE when IS_DISMISS = 1. With no prepare
     * row those comparisons are unknown, so a line adds 0. The outer level groups again on the
     * same keys, so each sum passes through unchanged.
     */
    public static final String SQL_RNN_SUMS_300_07_RNN = "" +
            "select  " +
            " " +
            " s1.N_B as N_B, " +
            "   nvl(sum(to_num(s1.N_F)),0) as N_F, " +
            "  nvl(sum(to_num(s1.N_G)),0) as N_G, " +
            "  sum(s1.allCount) as allCount, " +
            " " +
            " s1.TP_ID as tp_id, " +
            " s1.RNN_HEAD as RNN_HEAD, " +
            " " +
            " s1.VAT_ID as vat_id, " +
            " " +
            " (select max(vpe.id) from VAT_PYRAMID_EXCEPT vpe where vpe.rnn = s1.N_B and vpe.tp_category = 1 and (not(NVL(vpe.END_DATE, SYSDATE) < :start or nvl(vpe.START_DATE, to_date('01.01.2009','dd.mm.yyyy')) > :end))) as notneed, " +
            " " +
            " s1.IS_SUSPEND, " +
            " " +
            " sum(s1.N_E) as N_E, " +
            " " +
            " sum(s1.isVatDates)  as isVatDates, " +
            " " +
            "(select tp.bin from tax_payer tp where tp.rnn = nvl(s1.N_B,'0')) as n_c, " +
            " " +
            " " +
            " null, " +
            " " +
            " " +
            " " +
            " (select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'INACTIVE'              " +
            " and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as inactive,              " +
            " " +
            " (select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'UNREHABILITATIVE_FALSE' and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as UNREHABILITATIVE_FALSE, " +
            " " +
            " (select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'FALSE_ENTERPRISE'      and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as pseudo,                " +
            " " +
            " (select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'BANKRUPT'              and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as bancrupt,              " +
            " " +
            " (select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'INVALID_REGISTRATION'  and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as invalid_reg, " +
            " " +
            " " +
            " (SELECT max(mtp.list_id) FROM MONITORING_TAX_PAYER mtp INNER JOIN MONITORING_LIST ml on mtp.LIST_ID = ml.id " +
            "                  INNER JOIN Tax_Payer tp on mtp.tp_id = tp.id WHERE tp.rnn = s1.N_B  and (not ( NVL(ml.end_MON_date, SYSDATE) < :start or  ml.start_MON_date > :end))) as ON_MONITORING," +
            " nvl(sum(to_num(s1.N_H)),0) as N_H " +
            " " +
            "         from " +
            " (select " +
            " s.N_B as N_B, " +
            "       s.N_F as N_F, " +
            "       s.N_G as N_G, " +
            "       s.allCount as allCount, " +
            "       s.TP_ID as tp_id, " +
            "       s.RNN_HEAD as RNN_HEAD, " +
            "       s.VAT_ID as vat_id, " +
            "       s.IS_SUSPEND, " +
            "       s.N_E as N_E, " +
            "           s.isVatDates  as isVatDates, " +
            " " +
            " null, " +
            " null, " +
            "s.N_H as N_H " +
            "                  from (select " +
            " " +
            " " +
            " a.N_B as N_B, " +
            "        nvl(sum(to_num(a.N_F)),0) as N_F, " +
            "               nvl(sum(to_num(a.N_G)),0) as N_G, " +
            "                 count(a.LINE_ID) as allCount, " +
            " " +
            "                t.TP_ID as tp_id, " +
            "               t.RNN_HEAD as RNN_HEAD, " +
            " " +
            "              t.VAT_ID as vat_id, " +
            " " +
            " t.IS_SUSPEND, " +
            " " +
            " " +
            " " +
            " " +
            " sum(case when a.N_E is null then 1 else 0 end) as N_E, " +
            " " +
            " " +
            " " +
            " sum(case when (to_date_sono(a.N_E) < t.REG_DATE " +
            " " +
            "                     or  (t.IS_DISMISS = 1 and to_date_sono(a.N_E) > t.DISMISSAL_DATE)) " +
            " " +
            "              then 1 else 0 end)  as isVatDates, " +
            " " +
            " null as N_C, " +
            " " +
            " " +
            " null as BIN_HEAD, " +
            " " +
            " nvl(sum(to_num(a.N_H)),0) as N_H " +
            " " +
            " " +
            " from Attachment300 a " +
            " left join VAT_PYRAMID_PREPARE t on t.RNN=a.N_B " +
            " " +
            " where a.DOC_ID in (:ids) and a.FORM_CODE= :initFormCode   " +
            " group by  a.n_b , t.TP_ID,t.RNN_HEAD,t.VAT_ID,t.IS_SUSPEND) s) s1 " +
            " " +
            "group by  s1.n_b , s1.TP_ID,s1.RNN_HEAD,s1.VAT_ID,s1.IS_SUSPEND";


    /**
     * Same 20 columns, in the same order, as SQL_RNN_SUMS_300_07_RNN. BIN_HEAD takes the slot that
     * query fills with null, so the two stay interchangeable by position. Lines are matched to
     * VAT_PYRAMID_PREPARE by RNN or by BIN, and the grouping also keys on N_C and BIN_HEAD. The
     * middle level fills a missing N_B from the tax_payer row whose bin equals N_C, and a missing
     * N_C from the row whose rnn equals N_B. For example, a line with N_B null and N_C 'X' is
     * grouped under the rnn of the payer whose bin is 'X'.
     */
    public static final String SQL_RNN_SUMS_300_07_IINBIN = "select  " +
            " s1.N_B as N_B, " +
            "   nvl(sum(to_num(s1.N_F)),0) as N_F, " +
            "  nvl(sum(to_num(s1.N_G)),0) as N_G, " +
            "  sum(s1.allCount) as allCount, " +
            " " +
            " s1.TP_ID as tp_id, " +
            " s1.RNN_HEAD as RNN_HEAD, " +
            " " +
            " s1.VAT_ID as vat_id, " +
            " " +
            " (select max(vpe.id) from VAT_PYRAMID_EXCEPT vpe where vpe.rnn = s1.N_B and vpe.tp_category = 1 and (not(NVL(vpe.END_DATE, SYSDATE) < :start or nvl(vpe.START_DATE, to_date('01.01.2009','dd.mm.yyyy')) > :end))) as notneed, " +
            " " +
            " s1.IS_SUSPEND, " +
            " " +
            " sum(s1.N_E) as N_E, " +
            " " +
            " sum(s1.isVatDates)  as isVatDates, " +
            " " +
            " s1.N_C as N_C, " +
            " " +
            " " +
            " s1.BIN_HEAD, " +
            " " +
            " " +
            " (select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'INACTIVE'              " +
            " and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as inactive,              " +
            " " +
            " (select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'UNREHABILITATIVE_FALSE' and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as UNREHABILITATIVE_FALSE, " +
            " " +
            " (select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'FALSE_ENTERPRISE'      and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as pseudo,                " +
            " " +
            " (select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'BANKRUPT'              and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as bancrupt,              " +
            " " +
            " (select max(st.id) from TAX_PAYER_STATUS st where st.tp_id = nvl(s1.TP_ID, (select tpr.id from tax_payer tpr where tpr.rnn = s1.N_B)) and st.STATUS_TYPE = 'INVALID_REGISTRATION'  and st.is_deleted = 0 and st.START_DATE is not null and (not(NVL(st.END_DATE, SYSDATE) < :start or st.START_DATE > :end))) as invalid_reg, " +
            " " +
            " " +
            " (SELECT max(mtp.list_id) FROM MONITORING_TAX_PAYER mtp INNER JOIN MONITORING_LIST ml on mtp.LIST_ID = ml.id " +
            "                  INNER JOIN Tax_Payer tp on mtp.tp_id = tp.id WHERE tp.rnn = s1.N_B  and (not ( NVL(ml.end_MON_date, SYSDATE) < :start or  ml.start_MON_date > :end))) as ON_MONITORING," +
            " nvl(sum(to_num(s1.N_H)),0) as N_H " +
            " " +
            "         from " +
            " (select " +
            " nvl(s.N_B, (select tp.rnn from tax_payer tp where tp.bin = nvl(s.N_C, '0')))  as N_B, " +
            "       s.N_F as N_F, " +
            "       s.N_G as N_G, " +
            "         s.allCount as allCount, " +
            " " +
            "         s.TP_ID as tp_id, " +
            " " +
            "        s.RNN_HEAD as RNN_HEAD, " +
            " " +
            "        s.VAT_ID as vat_id, " +
            " " +
            "        s.IS_SUSPEND, " +
            " " +
            "           s.N_E as N_E, " +
            " " +
            "           s.isVatDates  as isVatDates, " +
            " " +
            " nvl(s.N_C, (select tp.bin from tax_payer tp where tp.rnn = nvl(s.N_B,'0'))) as n_c, " +
            " " +
            "" +
            " s.BIN_HEAD, " +
            " " +
            "s.N_H as N_H " +
            " " +
            "                 from (select " +
            " " +
            " " +
            " a.N_B as N_B, " +
            "        nvl(sum(to_num(a.N_F)),0) as N_F, " +
            "               nvl(sum(to_num(a.N_G)),0) as N_G, " +
            "                 count(a.LINE_ID) as allCount, " +
            " " +
            "                t.TP_ID as tp_id, " +
            "               t.RNN_HEAD as RNN_HEAD, " +
            " " +
            "              t.VAT_ID as vat_id, " +
            " " +
            " t.IS_SUSPEND, " +
            " " +
            " " +
            " " +
            " " +
            " sum(case when a.N_E is null then 1 else 0 end) as N_E, " +
            " " +
            " " +
            " " +
            " sum(case when (to_date_sono(a.N_E) < t.REG_DATE " +
            " " +
            "                     or  (t.IS_DISMISS = 1 and to_date_sono(a.N_E) > t.DISMISSAL_DATE)) " +
            " " +
            "              then 1 else 0 end)  as isVatDates, " +
            " " +
            " N_C as N_C, " +
            " " +
            " " +
            " t.BIN_HEAD, " +
            " " +
            " nvl(sum(to_num(a.N_H)),0) as N_H " +
            " " +
            " " +
            " " +
            " from Attachment300 a " +
            " left join VAT_PYRAMID_PREPARE t on t.RNN=a.N_B or t.BIN = a.N_C " +
            " " +
            " where a.DOC_ID in (:ids) and a.FORM_CODE= :initFormCode   " +
            " group by  a.n_b , t.TP_ID,t.RNN_HEAD,t.VAT_ID,t.IS_SUSPEND, a.n_c, t.BIN_HEAD) s) s1 " +
            " " +
            " group by  s1.n_b , s1.TP_ID,s1.RNN_HEAD,s1.VAT_ID,s1.IS_SUSPEND, s1.n_c, s1.BIN_HEAD ";

    /**
     * Totals N_F and N_G over every line that names the counterparty by N_B or by N_C. nvl returns
     * 0, not null, when no line matches. A null :bin never satisfies N_C = :bin, so only :rnn can
     * match in that case.
     */
    public static final String SQL_SUMS_300_08_BY_RNN = " select nvl(sum(to_num( N_F )),0) as turnover300_08, " +
            "   nvl(sum(to_num(N_G)),0) as vat300_08                  " +
            "  from   ATTACHMENT300                                   " +
            " where DOC_ID in (:ids) and FORM_CODE= :initFormCode and ( N_B = :rnn or N_C = :bin )";

    /**
     * Holds a %s placeholder after "and", so the text must be formatted with a boolean SQL
     * condition, for example via String.format, before the named parameters are bound. Run
     * unformatted, the literal %s is not valid SQL. The result is a single line count.
     */
    public static final String SQL_COUNT_NOT_VAT_DATES = "select count(f.LINE_ID) " +
            "from   ATTACHMENT300  f  " +
            " where f.DOC_ID in (:ids) and f.FORM_CODE= :initFormCode  " +
            " and (f.N_B = :rnn or f.N_C = :bin) and %s                 ";

    /**
     * Returns each distinct payer rnn of a valid NEW_PYRAMID_MODE document inside the date range
     * that has a :formcode line naming the given counterparty. NVL maps a null N_B or N_C to '0',
     * so such a line matches only when '0' is bound. The table is qualified with the SONO#REG
     * schema, so the query needs access to that schema.
     */
    public static final String SQL_FOUND_CUSTOMER_RNNS_NEW = "select distinct doc.rnn " +
            "from " +
            " NEW_PYRAMID_MODE doc  " +
            "join SONO#REG.ATTACHMENT300 a on a.doc_id = doc.doc_id " +
            "WHERE doc.IS_VALID = 1 " +
            "and doc.DOC_PERIOD_START >= :startDate " +
            "and doc.DOC_PERIOD_END <= :endDate " +
            "AND (NVL(a.N_B, '0') = :rnn or NVL(a.N_C, '0') = :bin) " +
            "AND a.form_code = :formcode";

    /**
     * Finds payers like SQL_FOUND_CUSTOMER_RNNS_NEW, but over DOCUMENT rows. Here the version and
     * code come from TAB_DOC_VERSION and TAB_DOC, not FNO_DATA. TAB_PERIOD is an inner join, so a
     * document without a period row is excluded, and the '31.12'/'01.01' fallbacks apply only to
     * null day-month values. A null REPORT_YEAR fails "> 2008", so the 1900 fallback never takes
     * effect. Period dates are built as in SQL_SELECT_DOC_IDS.
     */
    public static final String SQL_FOUND_CUSTOMER_RNNS = "select distinct doc.payer_rnn " +
            "from " +
            " Document doc  " +
            "  join SONO#REG.ATTACHMENT300 a on a.doc_id = doc.id " +
            "         JOIN TAB_DOC_VERSION tabDocVersion   " +
            "                            ON tabDocVersion.id = doc.doc_version_id  " +
            "                JOIN TAB_DOC tabDoc      " +
            "                                                              ON tabDoc.id = tabDocVersion.doc_id    " +
            "                     JOIN TAB_PERIOD tabPeriod  " +
            "                                                        ON doc.period_id = tabPeriod.id        " +
            "                         WHERE                    " +
            "                     " +
            "                                                      doc.DOC_STATUS_ID IN (:statuses)       " +
            "                           AND doc.REPORT_YEAR > 2008 AND tabDoc.code = :code " +
            "                                                      AND tabDocVersion.VERSION  >= 9 " +
            "                         AND to_date(NVL(tabPeriod.START_DATE, '31.12')||'.'||NVL(doc.REPORT_YEAR, 1900), 'dd.mm.yyyy')>=:startDate   " +
            "    AND to_date(NVL(tabPeriod.END_DATE, '01.01')||'.'||NVL(doc.REPORT_YEAR, 1900), 'dd.mm.yyyy')<=:endDate   " +
            "       " +
            " AND (NVL(a.N_B, '0') = :rnn or NVL(a.N_C, '0') = :bin)   " +
            "                                                       " +
            " AND a.form_code = :formcode           ";
    /**
     * Returns the prepared VAT data for one counterparty rnn, or no row when
     * INSERT_VAT_INFO_FOR_PYRAMID stored none for it, such as for a payer without a VAT
     * registration. For a branch, the values describe its head payer.
     */
    public static final String SQL_GET_CUSTOMER_DATA = "select vpp.rnn_head, vpp.vat_id,vpp.tp_id, vpp.is_suspend, vpp.bin_head " +
            "from VAT_PYRAMID_PREPARE vpp " +
            "where vpp.rnn = :rnn ";
    /**
     * Sums the precomputed 300.00 turnover and VAT columns over the payer's valid documents, with
     * the same period rule as SQL_SELECT_DOC_IDS_NEW. nvl yields 0 when no document matches. The
     * parameter names match that query, so one binding serves both.
     */
    public static final String SQL_FIND_300_00_SUMS_NEW = "select nvl(sum(FIELD_300_00_001_A),0) as turnoverMain, " +
            "nvl(sum(FIELD_300_00_001_B),0) as vatMain from NEW_PYRAMID_MODE doc " +
            "WHERE doc.IS_VALID = 1  " +
            "and doc.DOC_PERIOD_START >= :startDate " +
            "and doc.DOC_PERIOD_END <= :endDate " +
            "AND doc.RNN = :payerRnn";

    /**
     * The inner query keeps the lowest SHEET_DATA id per matching document, by grouping on
     * document id with min, for the form named :attachmentinitFormCode, so only each document's
     * first sheet is read. The FIELD_DATA rows of those sheets are then summed as turnoverMain and
     * vatMain through to_num. Field names are accepted in lower or upper case ('_a' or '_A'), both
     * in the outer filter and in the case expressions. Document filtering matches
     * SQL_SELECT_DOC_IDS, but the parameter for the form is named differently from :initFormCode.
     */
    public static final String SQL_FIND_300_00_SUMS = "select nvl(sum(case when (f.FIELD_NAME='field_300_00_001_a' or f.FIELD_NAME='field_300_00_001_A')then to_num(f.DATA) else 0 end ),0) as turnoverMain, " +
            " nvl(sum(case when (f.FIELD_NAME='field_300_00_001_b' or f.FIELD_NAME='field_300_00_001_B') then to_num(f.DATA) else 0 end ),0) as vatMain " +
            "                           from (select a.DATA, a.FIELD_NAME from  field_data a " +
            "                                                      " +
            "                                                      " +
            "                                                      " +
            "                                                      " +
            "                                      where  a.SHEET_ID  in( " +
            "                                                      " +
            "                                                     select   min(sheetdatas5_.ID) as col_0_0_  " +
            "                                           from  " +
            "                        FNO_DATA fnodata0_  " +
            "                                                              inner join DOCUMENT document1_   " +
            "                                            on fnodata0_.DOC_ID=document1_.ID    " +
            "                            left outer join  TAB_PERIOD tabdocperi2_   " +
            "                                  on document1_.PERIOD_ID=tabdocperi2_.ID  " +
            "            left outer join  FORM_DATA formdatas3_  " +
            "                                     on fnodata0_.ID=formdatas3_.FNO_ID    " +
            "                         left outer join SHEET_GROUP_DATA sheetgroup4_  " +
            "                                             on formdatas3_.ID=sheetgroup4_.FORM_ID   " +
            "                                                             " +
            "                                                             " +
            "                                 left outer join SHEET_DATA sheetdatas5_   " +
            "                                                   on sheetgroup4_.ID=sheetdatas5_.SHEET_GROUP_ID   " +
            "                       where  " +
            "                                             " +
            "                                 fnodata0_.CODE=:code " +
            "                                 and document1_.PAYER_RNN=:payerRnn  " +
            "                                                             and formdatas3_.NAME=:attachmentinitFormCode   " +
            "                                 and fnodata0_.VERSION >= 9  " +
            "                                                        " +
            "                   and document1_.DOC_STATUS_ID in (:statuses)  " +
            "                                               and document1_.PERIOD_ID is not null   " +
            "                                  and document1_.REPORT_YEAR is not null " +
            "             and document1_.REPORT_YEAR > 2008 " +
            "                   and to_date(nvl(tabdocperi2_.START_DATE, '31.12')||'.'||nvl(document1_.REPORT_YEAR, 1900), 'dd.mm.yyyy')>=:startDate    " +
            "                                  and to_date(nvl(tabdocperi2_.END_DATE, '01.01')||'.'||nvl(document1_.REPORT_YEAR, 1900), 'dd.mm.yyyy')<=:endDate    " +
            "                                                             group by document1_.id " +
            "            " +
            "                                                     )) f where   " +
            "           f.FIELD_NAME= 'field_300_00_001_a' or f.FIELD_NAME='field_300_00_001_b' or f.FIELD_NAME='field_300_00_001_A' or f.FIELD_NAME='field_300_00_001_B'           ";


    /**
     * Counts lines of form :code in the given documents; 0 means none of them has that attachment.
     * The parameter is :code here, not :initFormCode as in the sums queries.
     */
    public static final String SQL_CHECK_ATTACHMENTS = "select count(1) " +
            "from attachment300 a " +
            "where a.doc_id in (:ids) and a.form_code = :code ";

    /**
     * vat_reg keeps one VAT_REGISTRATION row per TP_ID, ranked by DISMISSAL_DATE descending.
     * Oracle sorts nulls first in descending order, so a registration without a dismissal date
     * wins over dismissed ones. For a payer with no rnn_head, its own registration is used.
     * Otherwise every VAT column, IS_SUSPEND and IS_DISMISS come from the head payer whose rnn
     * equals rnn_head, while RNN stays the payer's own. IS_DISMISS is 1 exactly when the chosen
     * dismissal date is set, which the isVatDates check in the sums queries relies on. Payers
     * whose chosen registration is missing are not inserted.
     */
    public static final String INSERT_VAT_INFO_FOR_PYRAMID = "INSERT INTO SONO#REG.VAT_PYRAMID_PREPARE(TP_ID,VAT_ID,REG_DATE,DISMISSAL_DATE,IS_SUSPEND,RNN,RNN_HEAD,IS_DISMISS, BIN, BIN_HEAD)\n" +
            "  with vat_reg as (select TP_ID,ID,reg_date,dismissal_date \n" +
            "                     from (select TP_ID,ID,reg_date,dismissal_date\n" +
            "                                  ,row_number() over (partition by TP_ID order by  DISMISSAL_DATE desc) as rn\n" +
            "                             from SONO#REG.VAT_REGISTRATION)\n" +
            "                    where rn=1)\n" +
            "  select \n" +
            "        (case when t.rnn_head is null then t.id             else t2.id end) as TP_ID,\n" +
            "        (case when t.rnn_head is null then v.id             else v2.id end) as VAT_ID,\n" +
            "        (case when t.rnn_head is null then v.reg_date       else v2.reg_date end) as vat_reg_date,\n" +
            "        (case when t.rnn_head is null then v.dismissal_date else v2.dismissal_date end) as vat_dismissal_date,\n" +
            "        (case when t.rnn_head is     null and exists(select 'x' from SONO#REG.OPERATION_EVENT_VAT o where o.VAT_REG_ID= v.ID and OPERATION_NAME='VAT_CERTIFIFATE_IS_SUSPENDED') then 1 \n" +
            "              when t.rnn_head is not null and exists(select 'x' from SONO#REG.OPERATION_EVENT_VAT o where o.VAT_REG_ID=v2.ID and OPERATION_NAME='VAT_CERTIFIFATE_IS_SUSPENDED') then 1 \n" +
            "              else 0\n" +
            "         end) as IS_SUSPEND\n" +
            "        ,t.rnn,t.rnn_head,\n" +
            "        case \n" +
            "           when t.rnn_head is null     and  v.dismissal_date is not null then 1\n" +
            "           when t.rnn_head is not null and v2.dismissal_date is not null then 1\n" +
            "           else 0\n" +
            "        end as IS_DISMISS,\n" +
            "        t.bin, t.bin_head\n" +
            "    from SONO#REG.TAX_PAYER  t\n" +
            "    left join SONO#REG.TAX_PAYER t2 on t.rnn_head = t2.rnn\n" +
            "    left join vat_reg v  on  t.id = v.tp_id\n" +
            "    left join vat_reg v2 on t2.id = v2.tp_id\n" +
            "   where (t.rnn_head is null and v.id is not null) or (t.rnn_head is not null and v2.id is not null)";
}
