/*
 * Maps integer notice codes to fixed message texts for form 302 checks, and turns a code back into
 * its text. The static block fills one shared map once, when the class is first initialized. After
 * that, getMessage only reads the map. Codes 0 to 48 and 207 carry check messages, and codes 90 to
 * 93 carry overall outcome texts. A code with no entry still yields a string, built from the code
 * and a generic unknown-message text. The two cameral "no declaration" texts are patterns with
 * placeholders, which getMessage returns unformatted.
 */
package com.epam.sono.business.server.impl.fno.handler.consts;

import com.epam.sono.business.server.impl.fno.handler.enums.CameralControlFnoType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Being abstract with a private constructor, the class cannot be instantiated from outside, so
 * every use goes through its static members.
 */
public abstract class Fno302NoticeConst {

    /**
     * Used only by the fallback in getMessage. No code in the map points to it, so a caller can
     * see it only as part of an "<code> - ..." string.
     */
    private static final String UNKNOWN = "Неизвестное сообщение";
    /**
     * Private, so callers reach this text only by passing code 90 to getMessage.
     */
    private static final String FORM302_ERRORS_NOT_FOUND = "Ошибки не обнаружены";

    public static final String FORM302_ABSENT_PAYER_RNN = "Не указан РНН налогоплательщика";
    public static final String FORM302_INVALID_PAYER_RNN = "Некорректный формат РНН налогоплательщика";
    public static final String FORM302_ABSENT_START_PERIOD = "Не указано начало периода";
    public static final String FORM302_INVALID_START_PERIOD = "Некорректный формат даты начала периода";
    public static final String FORM302_ABSENT_END_PERIOD = "Не указан конец периода";
    public static final String FORM302_INVALID_END_PERIOD = "Некорректный формат даты конца периода";
    public static final String FORM302_INVALID_ORDER_IN_PERIOD = "Дата начала периода должно быть меньше даты окончания периода";
    public static final String FORM302_INVALID_PERIOD = "Период некорректен";
    public static final String FORM302_ABSENT_PAYER_NAME = "Ф.И.О. или наименование плательщика НДС не задано";
    public static final String FORM302_ABSENT_CERTIFICATE_SERIES = "Не указана серия Свидетельства";
    public static final String FORM302_INVALID_CERTIFICATE_SERIES = "C\u0435рия Свидетельства содержит менее 5 цифр";
    public static final String FORM302_ABSENT_CERTIFICATE_NUMBER = "Не указан номер Свидетельства";
    public static final String FORM302_INVALID_CERTIFICATE_NUMBER = "Номер Свидетельства содержит менее 7 цифр";
    public static final String FORM302_ABSENT_CERTIFICATE_ISSUED_DATE = "Не указана дата постановки на учет по НДС";
    public static final String FORM302_INVALID_CERTIFICATE_ISSUED_DATE = "Некорректный формат даты постановки на учет по НДС";
    public static final String FORM302_ABSENT_CAUSE = "Не указаны причины возврата";
    public static final String FORM302_ABSENT_BANK_RNN = "Не указан РНН банка";
    public static final String FORM302_INVALID_BANK_RNN = "Некорректный формат РНН банка";
    public static final String FORM302_ABSENT_BANK_NAME = "Не указано наименование банка";
    public static final String FORM302_ABSENT_BIC = "Не указан номер БИК";
    public static final String FORM302_INVALID_BIC = "БИК содержит менее 9 цифр";
    public static final String FORM302_ABSENT_IIC = "Не указан номер ИИК";
    public static final String FORM302_INVALID_IIC = "ИИК содержит менее 9 цифр";
    public static final String FORM302_ABSENT_DECLARATION_TYPE = "Не указан вид заявления";
    public static final String FORM302_INVALID_DECLARATION_TYPE = "Указаны одновременно два вида заявления";
    public static final String FORM302_ABSENT_EXCESS_SUM = "Не указано превышение суммы НДС";
    public static final String FORM302_INVALID_EXCESS_SUM = "Некорректный формат указанного превышения суммы НДС";
    public static final String FORM302_ABSENT_BRING_SUM = "Не указана сумма налога, предъявленного к возврату";
    public static final String FORM302_INVALID_BRING_SUM = "Некорректный формат суммы налога, предъявленного к возврату";
    public static final String FORM302_ABSENT_FILLER_NAME = "Не указано Ф.И.О. лица, ответственного за составление заявления";
    public static final String FORM302_ABSENT_RECEPTOR_NAME = "Не указано Ф.И.О. должностного лица, принявшего заявление";
    public static final String FORM302_ABSENT_TAX_PAYER = "РНН отсутствует в регистрационной БД налогоплательщиков";
    public static final String FORM302_ABSENT_VAT_REGISTRATION = "Отсутствует регистрация для данного плательщика НДС";
    public static final String FORM302_MISMATCH_PAYER_NAME = "Ф.И.О. или Наименование плательщика НДС не соответствует данным в регистрационной БД";
    public static final String FORM302_ABSENT_CERTIFICATE = "Отсутствует Свидетельство о постановке на учет по НДС данного налогоплательщика";
    public static final String FORM302_MISMATCH_CERTIFICATE_SERIES = "Серия Свидетельства не соответствует данным в регистрационной БД";
    public static final String FORM302_MISMATCH_CERTIFICATE_NUMBER = "Номер Свидетельства не соответствует данным в регистрационной БД";
    public static final String FORM302_ABSENT_KNO = "Не указан код органа государственных доходов";
    public static final String FORM302_INVALID_KNO = "Неверный код органа государственных доходов";
    public static final String FORM302_ABSENT_TAX_DEPARTMENT = "Указанный код органа государственных доходов не зарегистрирован";
    public static final String FORM302_NOT_BELONG_TO_TAX_DEPARTMENT = "Налогоплательщик не имеет регистрационного учёта в том ОГД, в который Заявление было подано";
    public static final String FORM302_NOT_BELONG_TO_VAT_PAYER_IN_PERIOD = "Податель не являлся плательщиком НДС за указанный в Заявлении период";
    public static final String FORM302_ABSENT_INIS_REGISTRATION = "Отсутствует регистрация в ИНИС для данного налогоплательщика";
    /**
     * Not a compile-time constant, because its value depends on a call to CameralControlTypeConst
     * at class initialization. The text uses java.text.MessageFormat placeholder syntax: argument
     * 0 is printed with at least two digits and argument 1 with at least four. For example,
     * formatting with 3 and 2015 produces "...за03 месяц2015 года..." with no space before 03.
     * This class never substitutes the arguments itself.
     */
    public static final String FORM302_CAMERAL_NO_DECLARATION_300_FOR_PERIOD_TEXT = CameralControlTypeConst.getCameralControlFnoDescription(CameralControlFnoType.FNO_300) + " за{0, number, 00} месяц{1, number, 0000} года не представлялась";
    /**
     * Built the same way as the previous field but from the FNO_307 description, with the same two
     * numeric placeholders. Because it is initialized in textual order, it must stay declared
     * above the static block, or the put for code 44 would store null.
     */
    public static final String FORM302_CAMERAL_NO_DECLARATION_307_FOR_PERIOD_TEXT = CameralControlTypeConst.getCameralControlFnoDescription(CameralControlFnoType.FNO_307) + " за{0, number, 00} месяц{1, number, 0000} года не представлялся";
    public static final String FORM302_CAMERAL_302_BRING_SUM_EXCEEDS_300_REP_SUM_TEXT = "Сумма налога, предъявленного к возврату по форме 302 превышает сумму НДС, подлежащую возврату по форме 300";
    public static final String FORM302_CAMERAL_FNO300_REP_SUM_PERMITTED_SUM_EQUALS_TEXT = "Сумма разрешенного зачета НДС по форме 300 не равна сумме НДС, подлежащего возврату по оборотам по форме 300";
    public static final String FORM300_CAMERAL_SUM_LESS_27_TEXT = "Сумма  налога, предъявленная к возврату должна быть меньше либо равна сумме превышения НДС, относимой в зачет, над суммой начисленного налога";
    public static final String FORM302_CAMERAL_REPAYMENT_REASON_EQUALS_TEXT = "Причины возврата по форме 302 не совпадают с причинами возврата по форме 300";
    /**
     * Private like the not-found text, and exposed only through code 48.
     */
    private static final String FORM302_REGULAR_FNO_EXISTS_TEXT = "Отсутствует основная форма 302 за указанный период";
    public static final String FORM302_RESULT_ACCEPT = "Заявление принято в обработку";
    public static final String FORM302_RESULT_DENY = "Заявление не может быть обработано в результате обнаруженных ошибок согласно Протокола";
    public static final String FORM302_RESULT_ACCEPT_WITH_ERRORS = "Заявление принято в обработку. Обнаруженные ошибки приведены в Протоколе";
    /**
     * Field initializers and static blocks run in textual order. This explicit null therefore runs
     * before the block below, and the block must stay after this line, or the null would overwrite
     * the filled map.
     */
    private static Map<Integer, String> messagesMap = null;

    private Fno302NoticeConst(){
    }

    static {
        // A LinkedHashMap keeps entries in insertion order, which here is not numeric order.
        // getMessage only does single-key lookups, so the order does not affect its results. Each
        // key is put once. A repeated key would silently replace the earlier text and keep the
        // earlier position.
        messagesMap = new LinkedHashMap<Integer, String>();
        messagesMap.put(18, FORM302_ABSENT_BANK_NAME);
        messagesMap.put(16, FORM302_ABSENT_BANK_RNN);
        messagesMap.put(19, FORM302_ABSENT_BIC);
        messagesMap.put(27, FORM302_ABSENT_BRING_SUM);
        messagesMap.put(15, FORM302_ABSENT_CAUSE);
        messagesMap.put(34, FORM302_ABSENT_CERTIFICATE);
        messagesMap.put(13, FORM302_ABSENT_CERTIFICATE_ISSUED_DATE);
        messagesMap.put(11, FORM302_ABSENT_CERTIFICATE_NUMBER);
        messagesMap.put(9, FORM302_ABSENT_CERTIFICATE_SERIES);
        messagesMap.put(23, FORM302_ABSENT_DECLARATION_TYPE);
        messagesMap.put(4, FORM302_ABSENT_END_PERIOD);
        messagesMap.put(25, FORM302_ABSENT_EXCESS_SUM);
        messagesMap.put(21, FORM302_ABSENT_IIC);
        messagesMap.put(8, FORM302_ABSENT_PAYER_NAME);
        // Code 0 is a real entry, so zero is a valid code and does not fall through to the unknown
        // text.
        messagesMap.put(0, FORM302_ABSENT_PAYER_RNN);
        messagesMap.put(29, FORM302_ABSENT_FILLER_NAME);
        messagesMap.put(30, FORM302_ABSENT_RECEPTOR_NAME);
        messagesMap.put(32, FORM302_ABSENT_VAT_REGISTRATION);
        messagesMap.put(42, FORM302_ABSENT_INIS_REGISTRATION);
        messagesMap.put(2, FORM302_ABSENT_START_PERIOD);
        messagesMap.put(31, FORM302_ABSENT_TAX_PAYER);
        messagesMap.put(17, FORM302_INVALID_BANK_RNN);
        messagesMap.put(20, FORM302_INVALID_BIC);
        messagesMap.put(28, FORM302_INVALID_BRING_SUM);
        messagesMap.put(14, FORM302_INVALID_CERTIFICATE_ISSUED_DATE);
        messagesMap.put(12, FORM302_INVALID_CERTIFICATE_NUMBER);
        messagesMap.put(10, FORM302_INVALID_CERTIFICATE_SERIES);
        messagesMap.put(24, FORM302_INVALID_DECLARATION_TYPE);
        messagesMap.put(5, FORM302_INVALID_END_PERIOD);
        messagesMap.put(26, FORM302_INVALID_EXCESS_SUM);
        messagesMap.put(22, FORM302_INVALID_IIC);
        messagesMap.put(6, FORM302_INVALID_ORDER_IN_PERIOD);
        messagesMap.put(1, FORM302_INVALID_PAYER_RNN);
        messagesMap.put(7, FORM302_INVALID_PERIOD);
        messagesMap.put(3, FORM302_INVALID_START_PERIOD);
        messagesMap.put(36, FORM302_MISMATCH_CERTIFICATE_NUMBER);
        messagesMap.put(35, FORM302_MISMATCH_CERTIFICATE_SERIES);
        messagesMap.put(33, FORM302_MISMATCH_PAYER_NAME);
        messagesMap.put(37, FORM302_ABSENT_KNO);
        messagesMap.put(38, FORM302_INVALID_KNO);
        messagesMap.put(39, FORM302_ABSENT_TAX_DEPARTMENT);
        messagesMap.put(40, FORM302_NOT_BELONG_TO_TAX_DEPARTMENT);
        messagesMap.put(41, FORM302_NOT_BELONG_TO_VAT_PAYER_IN_PERIOD);
        // Codes 43 and 44 store the raw patterns. A caller who needs the month and year filled in
        // must run MessageFormat on the returned text.
        messagesMap.put(43, FORM302_CAMERAL_NO_DECLARATION_300_FOR_PERIOD_TEXT);
        messagesMap.put(44, FORM302_CAMERAL_NO_DECLARATION_307_FOR_PERIOD_TEXT);
        messagesMap.put(45, FORM302_CAMERAL_302_BRING_SUM_EXCEEDS_300_REP_SUM_TEXT);
        messagesMap.put(46, FORM302_CAMERAL_FNO300_REP_SUM_PERMITTED_SUM_EQUALS_TEXT);
        messagesMap.put(47, FORM302_CAMERAL_REPAYMENT_REASON_EQUALS_TEXT);
        // This put closes the contiguous run of check codes, 0 through 48, all present. Adding a
        // new check code means choosing a key not already in use.
        messagesMap.put(48, FORM302_REGULAR_FNO_EXISTS_TEXT);
        // Codes 90 to 93 hold result texts rather than error texts. Two of them, 90 and 93, are
        // public constants, so callers can compare a returned string with them.
        messagesMap.put(90, FORM302_ERRORS_NOT_FOUND);
        messagesMap.put(91, FORM302_RESULT_ACCEPT);
        messagesMap.put(92, FORM302_RESULT_DENY);
        messagesMap.put(93, FORM302_RESULT_ACCEPT_WITH_ERRORS);
        // Code 207 lies outside both numbered ranges and maps to the only text in the map whose
        // name starts with FORM300.
        messagesMap.put(207, FORM300_CAMERAL_SUM_LESS_27_TEXT);
    }

    /**
     * Looks the code up by Integer equality, so boxed values from any source match. An absent code
     * returns "<code> - " followed by the unknown text; for example, 50 gives "50 - Неизвестное
     * сообщение". A null argument finds no entry, since a LinkedHashMap lookup with a null key is
     * allowed, and so yields "null - " plus the same text. The result is never null.
     */
    public static String getMessage(Integer value) {
        String message = messagesMap.get(value);
        // No entry stores a null value, so null here always means the code has no entry.
        if (message == null) {
            message = value + " - " + UNKNOWN;
        }
        return message;
    }

}
