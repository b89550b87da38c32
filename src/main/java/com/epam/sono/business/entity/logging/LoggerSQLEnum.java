/*
 * Defines a fixed set of typed constants, one per searchable field of several log journals. Each
 * constant carries raw SQL text: a column qualified by a table alias, a CASE or TRIM expression,
 * or a parenthesised list of numbers. The constructor passes that text to AbstractEnum as the
 * constant's name. Any query that uses a constant must define the alias it names, such as LFA, FL,
 * LAA, LRA, REG_NDS, LMA, LOA, LCA, LGA, PYR or LSA. The JAXB annotations and AbstractEnumAdapter
 * control how a constant is written to and read from XML. LoggerSqlParam pairs one constant with a
 * ParamType and a value.
 */
package com.epam.sono.business.entity.logging;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Основной Enum для перечисления полей
 */
@XmlType(name = "loggerSQLEnumType", namespace = "http://svn.example/kaz-pnk/sono/business/entity/logging")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "loggerSQLEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class LoggerSQLEnum extends AbstractEnum {

    /**
     * Holds this class's own fully qualified name as a plain string, so it must be edited by hand
     * if the class is renamed or moved to another package.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.logging.LoggerSQLEnum";

    /**
     * Protected, so new constants can only be created here or in subclasses. The string becomes
     * the AbstractEnum name, and here that name is SQL text rather than a display label, so
     * changing it changes the SQL that is produced.
     */
    protected LoggerSQLEnum(String name) {
        super(name);
    }

    //Поисковые параметры общей таблицы документов СОНО
    public static final LoggerSQLEnum DOCUMENT_SEARCH_ID = new LoggerSQLEnum("LFA.ID");
    /**
     * This and the entries below read from the table aliased LFA, so a query built with them has
     * to expose that alias.
     */
    public static final LoggerSQLEnum DOCUMENT_SEARCH_DATE = new LoggerSQLEnum("LFA.ACTION_DATE");
    public static final LoggerSQLEnum DOCUMENT_SEARCH_ACTION_TYPE = new LoggerSQLEnum("LFA.ACTION_ID");
    public static final LoggerSQLEnum DOCUMENT_SEARCH_DESC = new LoggerSQLEnum("LFA.ADDITIONAL_INFO");
    public static final LoggerSQLEnum DOCUMENT_SEARCH_TS_ACTION_TYPE = new LoggerSQLEnum(
            "LFA.TS_ACTION_ID");

    /**
     * These entries read from joined tables aliased DOC, TD and TP rather than LFA, so the query
     * must join those tables as well.
     */
    public static final LoggerSQLEnum SEARCH_BY_DOCUMENT_REGISTER_NUMBER = new LoggerSQLEnum("DOC.REGISTER_NUMBER");
    public static final LoggerSQLEnum DOCUMENT_SEARCH_CODE_FNO = new LoggerSQLEnum("TD.CODE");
    public static final LoggerSQLEnum DOCUMENT_FOK_SEARCH_CODE_FNO = new LoggerSQLEnum("LFA.FNO_CODE");
    public static final LoggerSQLEnum DOCUMENT_SEARCH_RNN = new LoggerSQLEnum("DOC.PAYER_RNN");
    public static final LoggerSQLEnum SEARCH_BY_IIN_BIN_TP = new LoggerSQLEnum("TP.BIN");
    /**
     * The CASE checks only ACC.last_name. If it is present, the three name parts are joined with
     * single spaces (parts "A", "B", "C" give "A B C"). If it is null, the row falls back to
     * lfa.user_name from the log itself.
     */
    public static final LoggerSQLEnum DOCUMENT_SEARCH_USER_FIO = new LoggerSQLEnum(
            "case when ACC.last_name is not null then ACC.last_name||' '||acc.FIRST_NAME||' '||acc.SECOND_NAME else lfa.user_name end");
    /**
     * Each name part is coalesced to an empty string before joining, and TRIM removes the leftover
     * spaces. A last name "A" with no other parts becomes "A  " and then "A". Unlike the entry
     * above, there is no fallback to the logged user name.
     */
    public static final LoggerSQLEnum DOCUMENT_SEARCH_ONLY_USER_FIO = new LoggerSQLEnum(
            "TRIM(coalesce(ACC.last_name, '') || ' ' || coalesce(acc.FIRST_NAME,'') || ' ' || coalesce(acc.SECOND_NAME,''))");
    public static final LoggerSQLEnum DOCUMENT_SEARCH_USER_LOGIN = new LoggerSQLEnum("ACC.LOGIN");
    public static final LoggerSQLEnum DOCUMENT_SEARCH_IP = new LoggerSQLEnum("LFA.CLIENT_IP");

    /**
     * Client and build columns of the same LFA table. Most journal groups below end with an
     * equivalent pair on their own alias.
     */
    public static final LoggerSQLEnum DOCUMENT_SEARCH_CLIENT = new LoggerSQLEnum("LFA.SENDER_ID");
    public static final LoggerSQLEnum DOCUMENT_SEARCH_CLIENT_VERSION = new LoggerSQLEnum("LFA.BUILD_INFO");

    //поисковые параметры журнала фасадных методов
    public static final LoggerSQLEnum FACADE_SEARCH_ID = new LoggerSQLEnum("FL.ID");
    /**
     * Every facade entry reads from the alias FL. The size and stack trace entries are plain
     * columns of that table, not computed values.
     */
    public static final LoggerSQLEnum FACADE_SEARCH_DATE = new LoggerSQLEnum("FL.START_DATE");
    public static final LoggerSQLEnum FACADE_SEARCH_DURATION = new LoggerSQLEnum("FL.DURATION");
    public static final LoggerSQLEnum FACADE_SEARCH_FACADE_NAME = new LoggerSQLEnum("FL.FACADE_NAME");
    public static final LoggerSQLEnum FACADE_SEARCH_METHOD_NAME = new LoggerSQLEnum("FL.METHOD_NAME");
    public static final LoggerSQLEnum FACADE_SEARCH_IN_BYTE = new LoggerSQLEnum("FL.METHOD_PARAMS_SIZE");
    public static final LoggerSQLEnum FACADE_SEARCH_RESULT_BYTE = new LoggerSQLEnum("FL.METHOD_RESULT_SIZE");
    public static final LoggerSQLEnum FACADE_SEARCH_STACK_TRACE = new LoggerSQLEnum("FL.EXC_STACK_TRACE");
    public static final LoggerSQLEnum FACADE_SEARCH_ACCOUNT = new LoggerSQLEnum("FL.USER_NAME");
    public static final LoggerSQLEnum FACADE_SEARCH_CLIENT = new LoggerSQLEnum("FL.SENDER_ID");
    public static final LoggerSQLEnum FACADE_SEARCH_CLIENT_VERSION = new LoggerSQLEnum("FL.BUILD_INFO");

    //поисковые параметры журнала администрирования
    public static final LoggerSQLEnum ADMINISTRATION_ACCOUNT_ID = new LoggerSQLEnum("LAA.ACCOUNT_ID");
    public static final LoggerSQLEnum ADMINISTRATION_ROLE_ID = new LoggerSQLEnum("LAA.ROLE_ID");
    public static final LoggerSQLEnum ADMINISTRATION_SEARCH_DATE = new LoggerSQLEnum("LAA.ACTION_DATE");
    public static final LoggerSQLEnum ADMINISTRATION_SEARCH_TYPE_OBJECT = new LoggerSQLEnum("LAA.TYPE_OBJECT");
    public static final LoggerSQLEnum ADMINISTRATION_SEARCH_OBJECT = new LoggerSQLEnum("LAA.OBJECT_ACTION");
    public static final LoggerSQLEnum ADMINISTRATION_SEARCH_OPERATION = new LoggerSQLEnum("LAA.ACTION_ID");
    public static final LoggerSQLEnum ADMINISTRATION_SEARCH_CLIENT_IP = new LoggerSQLEnum("LAA.CLIENT_IP");
    public static final LoggerSQLEnum ADMINISTRATION_SEARCH_SENDER_ID = new LoggerSQLEnum("LAA.SENDER_ID");
    public static final LoggerSQLEnum ADMINISTRATION_SEARCH_BUILD_INFO = new LoggerSQLEnum("LAA.BUILD_INFO");
    /**
     * Not a column: the text is a parenthesised list of numbers in the form an SQL IN list takes.
     * The parentheses are part of the value, so removing them changes the SQL text.
     */
    public static final LoggerSQLEnum ADMINISTRATION_SIMPLE_ACTION_PAGE = new LoggerSQLEnum("(1,3,8,9,10,14,15)");

    // Параметры журнала глобального реестра ЭЕ
    public static final LoggerSQLEnum REG_EE_DATE = new LoggerSQLEnum("LRA.ACTION_DATE");
    /**
     * This entry reads from RAT, and REG_EE_AGRMNT_NUMBER and REG_AGREEMENT_ID below read from
     * EEA. These aliases come from tables joined alongside LRA.
     */
    public static final LoggerSQLEnum REG_EE_TYPE_OBJECT = new LoggerSQLEnum("RAT.OBJECT_TYPE");
    public static final LoggerSQLEnum REG_EE_ACTION_OBJECT = new LoggerSQLEnum("LRA.ACTION_ID");
    public static final LoggerSQLEnum REG_EE_ADDITIONAL_INFO = new LoggerSQLEnum("LRA.ADDITIONAL_INFO");
    public static final LoggerSQLEnum REG_EE_RNN = new LoggerSQLEnum("LRA.RNN");
    public static final LoggerSQLEnum REG_EE_AGRMNT_NUMBER = new LoggerSQLEnum("EEA.AGRMNT_NUMBER");
    /**
     * Same CASE shape as DOCUMENT_SEARCH_USER_FIO, but when the account has no last name it falls
     * back to LRA.RNN instead of a user name.
     */
    public static final LoggerSQLEnum REG_EE_USER_NAME = new LoggerSQLEnum(
            "case when ACC.last_name is not null then ACC.last_name||' '||acc.FIRST_NAME||' '||acc.SECOND_NAME else LRA.RNN end");
    public static final LoggerSQLEnum REG_EE_CLIENT_IP = new LoggerSQLEnum("LRA.CLIENT_IP");
    public static final LoggerSQLEnum REG_EE_SENDER_ID = new LoggerSQLEnum("LRA.SENDER_ID");
    public static final LoggerSQLEnum REG_EE_BUILD_INFO = new LoggerSQLEnum("LRA.BUILD_INFO");
    public static final LoggerSQLEnum REG_EE_DOC_ID = new LoggerSQLEnum("LRA.DOC_ID");
    public static final LoggerSQLEnum REG_AGREEMENT_ID = new LoggerSQLEnum("EEA.ID");
    /**
     * Two separate literal number lists for this journal. They follow the same parenthesised form
     * as ADMINISTRATION_SIMPLE_ACTION_PAGE.
     */
    public static final LoggerSQLEnum REG_EE_SIMPLE_ACTION_PAGE_AGR = new LoggerSQLEnum("(9,10,11,12,13,14,15)");
    public static final LoggerSQLEnum REG_EE_SIMPLE_ACTION_PAGE_DECL = new LoggerSQLEnum("(3,4,5)");

    // Параметры журнала регистрации НДС
    public static final LoggerSQLEnum REG_NDS_ACTION_DATE = new LoggerSQLEnum("REG_NDS.ACTION_DATE");
    public static final LoggerSQLEnum REG_NDS_RNN = new LoggerSQLEnum("REG_NDS.RNN");
    /**
     * The object type comes from the joined alias ACT, while the other entries in this group use
     * REG_NDS.
     */
    public static final LoggerSQLEnum REG_NDS_OBJECT_TYPE = new LoggerSQLEnum("ACT.OBJECT_TYPE");
    public static final LoggerSQLEnum REG_NDS_CODE_NK = new LoggerSQLEnum("REG_NDS.CODE_NK");
    /**
     * The SQL text is the ACTION_ID column, not a name column.
     */
    public static final LoggerSQLEnum REG_NDS_ACTION_NAME_RUS = new LoggerSQLEnum("REG_NDS.ACTION_ID");
    public static final LoggerSQLEnum REG_NDS_ADD_INFO = new LoggerSQLEnum("REG_NDS.ADDITIONAL_INFO");
    /**
     * With no account last name this CASE yields the literal '' instead of a column, so unmatched
     * rows all share that one value.
     */
    public static final LoggerSQLEnum SEARCH_BY_AUTHOR_FULL_NAME = new LoggerSQLEnum(
            "CASE WHEN ACC.LAST_NAME IS NOT NULL THEN ACC.LAST_NAME||' '||ACC.FIRST_NAME||' '||ACC.SECOND_NAME ELSE '' END");
    public static final LoggerSQLEnum REG_NDS_CLIENT_IP = new LoggerSQLEnum("REG_NDS.CLIENT_IP");
    public static final LoggerSQLEnum REG_NDS_SENDER_ID = new LoggerSQLEnum("REG_NDS.SENDER_ID");
    public static final LoggerSQLEnum REG_NDS_BUIL_INFO = new LoggerSQLEnum("REG_NDS.BUILD_INFO");

    // Параметры журнала списка мониторинга субъекта
    public static final LoggerSQLEnum MON_ID = new LoggerSQLEnum("LMA.MONITORING_LIST_ID");
    public static final LoggerSQLEnum MON_ACTION_DATE = new LoggerSQLEnum("LMA.ACTION_DATE");
    public static final LoggerSQLEnum MON_TYPE = new LoggerSQLEnum("MAT.TYPE");
    public static final LoggerSQLEnum MON_ORDER_DATE = new LoggerSQLEnum("ML.ORDER_DATE");
    public static final LoggerSQLEnum MON_START_MON_DATE = new LoggerSQLEnum("ML.START_MON_DATE");
    public static final LoggerSQLEnum MON_END_MON_DATE = new LoggerSQLEnum("ML.END_MON_DATE");
    public static final LoggerSQLEnum MON_ORDER_NUMBER = new LoggerSQLEnum("ML.ORDER_NUMBER");
    public static final LoggerSQLEnum MON_MONITORING_TYPE = new LoggerSQLEnum("ML.MONITORING_TYPE");
    public static final LoggerSQLEnum MON_SUBJECT_RNN = new LoggerSQLEnum("LMA.SUBJECT_RNN");
    public static final LoggerSQLEnum MON_ACTION_TYPE_ID = new LoggerSQLEnum("LMA.ACTION_TYPE_ID");
    public static final LoggerSQLEnum MON_ADD_INFO = new LoggerSQLEnum("LMA.ADD_INFO");
    /**
     * This CASE has no ELSE branch, so by SQL rules it yields NULL when ACC.last_name is null.
     * That differs from SEARCH_BY_AUTHOR_FULL_NAME, which yields ''.
     */
    public static final LoggerSQLEnum SEARCH_BY_AUTHOR = new LoggerSQLEnum(
            "case when ACC.last_name is not null then ACC.last_name||' '||acc.FIRST_NAME||' '||acc.SECOND_NAME end");
    public static final LoggerSQLEnum MON_CLIENT_IP = new LoggerSQLEnum("LMA.CLIENT_IP");
    public static final LoggerSQLEnum MON_SENDER_ID = new LoggerSQLEnum("LMA.SENDER_ID");
    public static final LoggerSQLEnum MON_BUILD_INFO = new LoggerSQLEnum("LMA.BUILD_INFO");
    /**
     * Literal number list for the monitoring journal, written in the same parenthesised form as
     * the other *_SIMPLE_ACTION_PAGE entries.
     */
    public static final LoggerSQLEnum MON_SIMPLE_ACTION_PAGE = new LoggerSQLEnum("(2,3,4,5)");

    /**
     * This group reads from the aliases LOA, GAT and OGL. It has the same nine fields as the
     * conversion group below and has no sender or build entries.
     */
    public static final LoggerSQLEnum OWN_ID = new LoggerSQLEnum("LOA.LIST_ID");
    public static final LoggerSQLEnum OWN_ACTION_DATE = new LoggerSQLEnum("LOA.ACTION_DATE");
    public static final LoggerSQLEnum OWN_TYPE = new LoggerSQLEnum("GAT.TYPE");
    public static final LoggerSQLEnum OWN_IMPORT_DATE = new LoggerSQLEnum("OGL.IMPORT_DATE");
    public static final LoggerSQLEnum OWN_ADD_DATE = new LoggerSQLEnum("OGL.ADD_DATE");
    public static final LoggerSQLEnum OWN_VERSION = new LoggerSQLEnum("OGL.VERSION");
    public static final LoggerSQLEnum OWN_ACTION_TYPE_ID = new LoggerSQLEnum("LOA.ACTION_TYPE_ID");
    public static final LoggerSQLEnum OWN_ADD_INFO = new LoggerSQLEnum("LOA.ADD_INFO");
    public static final LoggerSQLEnum OWN_CLIENT_IP = new LoggerSQLEnum("LOA.CLIENT_IP");

    // Параметры журнала конверсии
    public static final LoggerSQLEnum CONVERSION_ID = new LoggerSQLEnum("LCA.LIST_ID");
    public static final LoggerSQLEnum CONVERSION_ACTION_DATE = new LoggerSQLEnum("LCA.ACTION_DATE");
    public static final LoggerSQLEnum CONVERSION_TYPE = new LoggerSQLEnum("CAT.TYPE");
    public static final LoggerSQLEnum CONVERSION_IMPORT_DATE = new LoggerSQLEnum("CL.IMPORT_DATE");
    public static final LoggerSQLEnum CONVERSION_ADD_DATE = new LoggerSQLEnum("CL.ADD_DATE");
    public static final LoggerSQLEnum CONVERSION_VERSION = new LoggerSQLEnum("CL.VERSION");
    public static final LoggerSQLEnum CONVERSION_ACTION_TYPE_ID = new LoggerSQLEnum("LCA.ACTION_TYPE_ID");
    public static final LoggerSQLEnum CONVERSION_ADD_INFO = new LoggerSQLEnum("LCA.ADD_INFO");
    public static final LoggerSQLEnum CONVERSION_CLIENT_IP = new LoggerSQLEnum("LCA.CLIENT_IP");

    //Параметры журнала загрузки справочников
    public static final LoggerSQLEnum GUID_ACTION_DATE = new LoggerSQLEnum("LGA.ACTION_DATE");
    /**
     * Both of these read from LGA. GUID_GUIDE_RECORD_ID maps to the column GUIDE_TABLE_ID.
     */
    public static final LoggerSQLEnum GUID_GUIDE_TABLE_NAME = new LoggerSQLEnum("LGA.GUIDE_TABLE_NAME");
    public static final LoggerSQLEnum GUID_GUIDE_RECORD_ID = new LoggerSQLEnum("LGA.GUIDE_TABLE_ID");
    public static final LoggerSQLEnum GUID_GUIDE_CODE = new LoggerSQLEnum("LGA.GUIDE_CODE");
    public static final LoggerSQLEnum GUID_ACTION_ID = new LoggerSQLEnum("LGA.ACTION_ID");
    public static final LoggerSQLEnum GUID_ADDITIONAL_INFO = new LoggerSQLEnum("LGA.ADDITIONAL_INFO");
    public static final LoggerSQLEnum GUID_CLIENT_IP = new LoggerSQLEnum("LGA.CLIENT_IP");
    public static final LoggerSQLEnum GUID_SENDER_ID = new LoggerSQLEnum("LGA.SENDER_ID");
    public static final LoggerSQLEnum GUID_BUILD_INFO = new LoggerSQLEnum("LGA.BUILD_INFO");
    /**
     * Literal number list for the guide journal, in the same parenthesised form as the other
     * lists.
     */
    public static final LoggerSQLEnum GUID_SIMPLE_ACTION_PAGE = new LoggerSQLEnum("(2,3,4,5,6)");

    // Журнал пирамидального возмещения НДС
    public static final LoggerSQLEnum PYRAMID_ID = new LoggerSQLEnum("PYR.VAT_PYR_ID");
    public static final LoggerSQLEnum PYRAMID_VAT_REP_ID = new LoggerSQLEnum("PYR.VAT_REP_ID");
    public static final LoggerSQLEnum PYRAMID_ACTION_DATE = new LoggerSQLEnum("PYR.ACTION_DATE");
    public static final LoggerSQLEnum PYRAMID_ACTION_ID = new LoggerSQLEnum("PYR.ACTION_ID");
    public static final LoggerSQLEnum PYRAMID_ADD_INFO = new LoggerSQLEnum("PYR.ADDITIONAL_INFO");
    public static final LoggerSQLEnum PYRAMID_RNN = new LoggerSQLEnum("PYR.RNN");
    public static final LoggerSQLEnum PYRAMID_BIN = new LoggerSQLEnum("PYR.BIN");
    public static final LoggerSQLEnum PYRAMID_TAB_SENDER_ID = new LoggerSQLEnum("ST.ID");
    public static final LoggerSQLEnum PYRAMID_CLIENT_IP = new LoggerSQLEnum("PYR.CLIENT_IP");
    public static final LoggerSQLEnum PYRAMID_SENDER_VERSION = new LoggerSQLEnum("PYR.BUILD_INFO");

    /**
     * Two independent number lists. Some numbers appear in both, so editing one list does not
     * change the other.
     */
    public static final LoggerSQLEnum VAT_REPAYMENT_SIMPLE_ACTION_PAGE = new LoggerSQLEnum("(6,9,25,27,28,29,30,31,32,33,34,43,44,42,47)");
    public static final LoggerSQLEnum PYRAMID_SIMPLE_ACTION_PAGE = new LoggerSQLEnum("(6,7,12,13,14,15,16,17,19,20,22,23,36,37,38,39,40,41,45,46,48,49)");

    // Параметры журнала отчетности и документооборота (по накладным)
    public static final LoggerSQLEnum SN_WAYBILL_REG_NUMBER = new LoggerSQLEnum("WB.REGISTRATION_NUMBER");
    public static final LoggerSQLEnum SN_SEARCH_ACTION_DATE = new LoggerSQLEnum("LSA.ACTION_DATE");
    public static final LoggerSQLEnum SN_WAYBILL_SUPPL_RNN = new LoggerSQLEnum("WB.SUPPL_RNN");
    public static final LoggerSQLEnum SN_WAYBILL_SUPPL_IIN_BIN = new LoggerSQLEnum("WB.SUPPL_IIN_BIN");

    /**
     * Recipient identifiers, matching the supplier pair above: one RNN column and one IIN/BIN
     * column.
     */
    public static final LoggerSQLEnum SN_WAYBILL_REC_RNN = new LoggerSQLEnum("WB.REC_RNN");
    public static final LoggerSQLEnum SN_WAYBILL_REC_IIN_BIN = new LoggerSQLEnum("WB.REC_IIN_BIN");

    public static final LoggerSQLEnum SN_SEARCH_CLIENT_IP = new LoggerSQLEnum("LSA.CLIENT_IP");
    public static final LoggerSQLEnum SN_SEARCH_BUILD_INFO = new LoggerSQLEnum("LSA.BUILD_INFO");
    public static final LoggerSQLEnum SN_SEARCH_OPERATION = new LoggerSQLEnum("LSA.ACTION_ID");
    public static final LoggerSQLEnum SN_SEARCH_CLIENT = new LoggerSQLEnum("LSA.SENDER_ID");

    /**
     * Fixed serialization version. Changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -6950410181847603332L;
}
