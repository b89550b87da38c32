/*
 * Maps numeric FNO 300 error codes to their Russian user-facing messages and turns a code into
 * display text through getMessage. The map is filled once in the static initializer when the class
 * loads, so lookups need no setup call. The private constructor and abstract modifier keep the
 * class from being instantiated.
 */
package com.epam.sono.business.server.impl.fno.handler.consts;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Constant class for errors of FNO 300.
 *
 */
public abstract class Fno300NoticeConst {


    private Fno300NoticeConst() {
    }

    /**
     * Holds code-to-message pairs, filled only by the static block below. No method shown here
     * changes it after that.
     */
    private static Map<Integer, String> messagesMap = null;

    private static final String UNKNOWN = "Неизвестное сообщение";
    private static final String FORM300_WRONG_TAX_PAYER_SET_FIELD_7A = "Возврат НДС не производится юридическим лицам - производителям сельскохозяйственной продукции и сельским потребительским кооперативам ";
    private static final String FORM300_WRONG_TAX_PAYER_SET_FIELD_7B = "Возврат НДС не производится плательщикам НДС, применяющим положения статьи 267 Налогового кодекса ";
    private static final String FORM300_WRONG_TAX_PAYER_CERTIFICATE = "Налогоплательщик не является плательщиком НДС за период, указанный в дополнительных сведениях";
    private static final String FORM027_WRONG_TAX_PAYER_CERTIFICATE = "Налогоплательщик не является плательщиком НДС за указанный период";
    private static final String FORM300_DEBIT_BALANCE_IS_LESS_THAN_ZERO = "На лицевом счете налогоплательщика отсутствует сумма превышения НДС, сложившегося нарастающим итогом на дату рассмотрения требования на возврат";
    private static final String FORM300_ABSENT_VAT_REGISTRATION = "Отсутствует или просрочена регистрация для данного плательщика НДС";
    private static final String FORM300_NO_FILL_PRILL = "Отсутствует форма 300.09 к ФНО 300.00 для детального отражения сведений по суммам НДС, предъявленным к возврату в соответствии 429, 431, 432, 433, 434 Налогового кодекса";

    static {
        messagesMap = new LinkedHashMap<>();
        // Keys are not consecutive. 200 to 203, 208, 209 and 32 are the only codes with a known
        // text, and any other code falls through to the UNKNOWN branch in getMessage.
        messagesMap.put(200, FORM300_WRONG_TAX_PAYER_SET_FIELD_7A);
        messagesMap.put(201, FORM300_WRONG_TAX_PAYER_SET_FIELD_7B);
        messagesMap.put(202, FORM300_WRONG_TAX_PAYER_CERTIFICATE);
        messagesMap.put(208, FORM027_WRONG_TAX_PAYER_CERTIFICATE);
        messagesMap.put(203, FORM300_DEBIT_BALANCE_IS_LESS_THAN_ZERO);
        messagesMap.put(32, FORM300_ABSENT_VAT_REGISTRATION);
        messagesMap.put(209, FORM300_NO_FILL_PRILL);
    }

    /**
     * Looks the code up in the map and, when no entry exists, builds a fallback that still shows
     * the code. For example, 203 returns the debit-balance message, while 999 returns "999 - "
     * followed by the UNKNOWN text.
     */
    public static String getMessage(final Integer key) {
        String msg = messagesMap.get(key);
        if (msg == null) {
            // The leading empty string forces string concatenation of the Integer. A null key
            // finds no entry in the LinkedHashMap and yields "null - " plus the UNKNOWN text
            // instead of throwing.
            msg = "" + key + " - " + UNKNOWN;
        }
        return msg;
    }

}
