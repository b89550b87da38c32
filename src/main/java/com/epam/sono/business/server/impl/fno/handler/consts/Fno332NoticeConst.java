/*
 * Turns integer result codes from FNO 332 processing into message text. Each message string is
 * fetched from CommonBundleHolder once, when the class initializes. A static block then maps codes
 * to those strings. getMessage looks a code up and, for codes the map lacks, builds a fallback
 * from the code and the unknown-message text. The class is abstract and its constructor is
 * private, so it is used only through its static members.
 */
package com.epam.sono.business.server.impl.fno.handler.consts;

import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Static container for constants processed by sono notice generation in FNO webservice
 *
 */
public abstract class Fno332NoticeConst {

    /**
     * Maps each result code to its message text. It is filled only by the static block below and
     * read only by getMessage.
     */
    private static Map<Integer, String> messagesMap = null;

    /**
     * Fallback text for codes with no entry. Like every constant below, it is resolved once when
     * the class initializes, not on each call.
     */
    private static final String UNKNOWN = CommonBundleHolder.getMessage((ResourceKeyHolder) ExceptionKeyHolder.MESSAGE_UNKNOWN);

    /**
     * Each constant here is looked up in the bundle by its ExceptionKeyHolder key, cast to
     * ResourceKeyHolder for the getMessage overload used.
     */
    public static final String FORM332_WRONG_TAX_PAYER_RNN = CommonBundleHolder.getMessage((ResourceKeyHolder) ExceptionKeyHolder.MESSAGE_FORM332_WRONG_TAX_PAYER_RNN);
    public static final String FORM332_DECLARATION_300_NOT_FOUND = CommonBundleHolder.getMessage((ResourceKeyHolder) ExceptionKeyHolder.MESSAGE_FORM332_DECLARATION_300_NOT_FOUND);
    public static final String FORM332_SUM_EXCEEDS_AUDIT_SUMMMMMM = CommonBundleHolder.getMessage((ResourceKeyHolder) ExceptionKeyHolder.MESSAGE_FORM332_SUM_EXCEEDS_AUDIT_SUMMMMMM);
    public static final String FORM332_VAT_REPAYMENT_PROCESS_NOT_FOUND = CommonBundleHolder.getMessage((ResourceKeyHolder) ExceptionKeyHolder.MESSAGE_FORM332_VAT_REPAYMENT_PROCESS_NOT_FOUND);
    public static final String FORM332_REPAYMENT_SUM_EMPTY = CommonBundleHolder.getMessage((ResourceKeyHolder) ExceptionKeyHolder.MESSAGE_FORM332_REPAYMENT_SUM_EMPTY);
    public static final String FORM332_DECLARATION_NUMBER_EMPTY = CommonBundleHolder.getMessage((ResourceKeyHolder) ExceptionKeyHolder.MESSAGE_FORM332_DECLARATION_NUMBER_EMPTY);
    public static final String FORM332_ACCEPT_DATE_EMPTY = CommonBundleHolder.getMessage((ResourceKeyHolder) ExceptionKeyHolder.MESSAGE_FORM332_ACCEPT_DATE_EMPTY);
    public static final String FORM332_REPAYMENT_PERIOD_EMPTY = CommonBundleHolder.getMessage((ResourceKeyHolder) ExceptionKeyHolder.MESSAGE_FORM332_REPAYMENT_PERIOD_EMPTY);
    public static final String FORM332_REPAYMENT_SUM_IS_ZERO = CommonBundleHolder.getMessage((ResourceKeyHolder) ExceptionKeyHolder.MESSAGE_FORM332_REPAYMENT_SUM_IS_ZERO);
    public static final String FORM332_REPAYMENT_SUM_NOT_EQUAL_SUM_OF_5B_AND_5C = CommonBundleHolder.getMessage((ResourceKeyHolder) ExceptionKeyHolder.MESSAGE_FORM332_REPAYMENT_SUM_NOT_EQUAL_SUM_OF_5B_AND_5C);
    public static final String FORM332_5B_SUM_NOT_EQUAL_ATTACHMENT_B_TOTAL_SUM = CommonBundleHolder.getMessage((ResourceKeyHolder) ExceptionKeyHolder.MESSAGE_FORM332_5B_SUM_NOT_EQUAL_ATTACHMENT_B_TOTAL_SUM);
    public static final String FORM332_5C_SUM_NOT_EQUAL_ATTACHMENT_C_TOTAL_SUM = CommonBundleHolder.getMessage((ResourceKeyHolder) ExceptionKeyHolder.MESSAGE_FORM332_5C_SUM_NOT_EQUAL_ATTACHMENT_C_TOTAL_SUM);
    public static final String FORM332_REQUIRED_FIELDS_EMPTY = CommonBundleHolder.getMessage((ResourceKeyHolder) ExceptionKeyHolder.MESSAGE_FORM332_REQUIRED_FIELDS_EMPTY);
    public static final String FORM332_BANK_NAME_EMPTY = CommonBundleHolder.getMessage((ResourceKeyHolder) ExceptionKeyHolder.MESSAGE_FORM332_BANK_NAME_EMPTY);
    public static final String FORM332_IIC_AND_ACCOUNT_NUMBER_EMPTY = CommonBundleHolder.getMessage((ResourceKeyHolder) ExceptionKeyHolder.MESSAGE_FORM332_IIC_AND_ACCOUNT_NUMBER_EMPTY);
    public static final String FORM332_BANK_BIC_EMPTY = CommonBundleHolder.getMessage((ResourceKeyHolder) ExceptionKeyHolder.MESSAGE_FORM332_BANK_BIC_EMPTY);
    public static final String FORM332_SUM_EXCEEDS_CONFIRMED_SUM = CommonBundleHolder.getMessage((ResourceKeyHolder) ExceptionKeyHolder.MESSAGE_FORM332_SUM_EXCEEDS_CONFIRMED_SUM);
    public static final String FORM332_SUM_EXCEEDS_AUDIT_SUM = CommonBundleHolder.getMessage((ResourceKeyHolder) ExceptionKeyHolder.MESSAGE_FORM332_SUM_EXCEEDS_AUDIT_SUM);
    public static final String FORM332_KNO_INCORRECT = CommonBundleHolder.getMessage((ResourceKeyHolder) ExceptionKeyHolder.MESSAGE_FORM332_KNO_INCORRECT);
    public static final String FORM332_ATTACHMENT_4_SUM = CommonBundleHolder.getMessage((ResourceKeyHolder) ExceptionKeyHolder.MESSAGE_FORM332_ATTACHMENT_4_SUM);
    public static final String FORM332_REPAYMENT_PERIOD_ERROR = CommonBundleHolder.getMessage((ResourceKeyHolder) ExceptionKeyHolder.MESSAGE_FORM332_REPAYMENT_PERIOD_ERROR);

    static {
        // Java runs static initializers in textual order, so this block runs after every field
        // above is set. Each put therefore stores a resolved string rather than null.
        messagesMap = new LinkedHashMap<>();
        // The int literals are autoboxed to Integer keys. All twenty codes here are distinct: 206
        // plus the run 121 to 139. A repeated code would silently replace the earlier entry.
        messagesMap.put(206, FORM332_WRONG_TAX_PAYER_RNN);
        messagesMap.put(121, FORM332_VAT_REPAYMENT_PROCESS_NOT_FOUND);
        messagesMap.put(122, FORM332_REPAYMENT_SUM_EMPTY);
        messagesMap.put(123, FORM332_REQUIRED_FIELDS_EMPTY);
        messagesMap.put(124, FORM332_DECLARATION_NUMBER_EMPTY);
        messagesMap.put(125, FORM332_ACCEPT_DATE_EMPTY);
        messagesMap.put(126, FORM332_REPAYMENT_PERIOD_EMPTY);
        messagesMap.put(127, FORM332_REPAYMENT_SUM_IS_ZERO);
        messagesMap.put(128, FORM332_REPAYMENT_SUM_NOT_EQUAL_SUM_OF_5B_AND_5C);
        messagesMap.put(129, FORM332_DECLARATION_300_NOT_FOUND);
        messagesMap.put(130, FORM332_5B_SUM_NOT_EQUAL_ATTACHMENT_B_TOTAL_SUM);
        messagesMap.put(131, FORM332_5C_SUM_NOT_EQUAL_ATTACHMENT_C_TOTAL_SUM);
        messagesMap.put(132, FORM332_BANK_NAME_EMPTY);
        messagesMap.put(133, FORM332_IIC_AND_ACCOUNT_NUMBER_EMPTY);
        messagesMap.put(134, FORM332_BANK_BIC_EMPTY);
        messagesMap.put(135, FORM332_SUM_EXCEEDS_CONFIRMED_SUM);
        messagesMap.put(136, FORM332_SUM_EXCEEDS_AUDIT_SUM);
        messagesMap.put(137, FORM332_KNO_INCORRECT);
        messagesMap.put(138, FORM332_ATTACHMENT_4_SUM);
        messagesMap.put(139, FORM332_REPAYMENT_PERIOD_ERROR);
    }
    
    /**
     * Together with the abstract modifier, this stops any instance from being created.
     */
    private Fno332NoticeConst () {
        // Not implemented
    }

   /**
    * Returns the mapped text, or "<code> - <unknown text>" when get yields null. For example, 122
    * gives FORM332_REPAYMENT_SUM_EMPTY, while 140 gives "140 - " followed by UNKNOWN. A null key
    * also reaches the fallback, because LinkedHashMap accepts null lookups; the result then starts
    * with "null - ".
    */
   public static String getMessage(Integer key){
        String message = messagesMap.get(key);
        
        // Also covers a code whose mapped string is itself null.
        if(message == null){
            message = key + " - " + UNKNOWN;
        }
        
        return message;
    }
}
