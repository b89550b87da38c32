package com.epam.sono.business.common.util;

import com.epam.sono.business.common.security.util.SignUtil;
import com.epam.sono.business.entity.fnodata.application.PostponementDecision;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.reception.SuspensionDecision;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.DateUtil;
import com.firstlinesoftware.encoders.Base64Encoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * PleaUtil utility class for processing PLEA requests
 */
public class PleaUtil {
    // suspension of submission of reports
    public static final String SUSPENSION_CODE = "001.00";
    // postponement of submission of reports
    public static final String POSTPONEMENT_CODE = "002.00";
    // start of the patent taxation system
    public static final String PATENT_START_CODE = "003.00";
    // start of the simplified declaration
    public static final String SIMPLE_START_CODE = "004.00";
    // end of the patent taxation system
    public static final String PATENT_END_CODE = "005.00";
    // end of the simplified declaration
    public static final String SIMPLE_END_CODE = "006.00";
    // recall
    public static final String RECALL_CODE = "007.00";
    // notice about SNR
    public static final String NOTICE_SNR_CODE = "003.01";
    // income statement
    public static final String INCOME_STATEMENT_CODE = "024.00";
    // application for VAT confirmation
    public static final String VAT_CONFIRMATION_CODE = "027.00";

    /**
     * Membership list for isApplicationsCode; codes must match exactly, including the ".00" or
     * ".01" suffix.
     */
    private static List<String> applicationCodes = new ArrayList<String>() {
        private static final long serialVersionUID = 4649523463304606481L;

        {
            add(SUSPENSION_CODE);
            add(POSTPONEMENT_CODE);
            add(PATENT_START_CODE);
            add(SIMPLE_START_CODE);
            add(PATENT_END_CODE);
            add(SIMPLE_END_CODE);
            add(RECALL_CODE);
            add(NOTICE_SNR_CODE);
            add(INCOME_STATEMENT_CODE);
            add(VAT_CONFIRMATION_CODE);
        }
    };

    /**
     * LinkedHashMap keeps insertion order, so iteration yields primary, regular, liquidation, then
     * the combined primary and liquidation entry.
     */
    public static Map<ResourceKeyHolder, DeclarationTypeEnum[]> DECLARATION_TYPES_FOR_RECALL =
            new LinkedHashMap<ResourceKeyHolder, DeclarationTypeEnum[]>() {
        private static final long serialVersionUID = -3850538232851366015L;

        {
            put(AppKeyHolder.DECLARATION_TYPE_PRIMARY, new DeclarationTypeEnum[]{DeclarationTypeEnum.PRIMARY});
            put(AppKeyHolder.DECLARATION_TYPE_REGULAR, new DeclarationTypeEnum[]{DeclarationTypeEnum.REGULAR});
            put(AppKeyHolder.DECLARATION_TYPE_LIQUIDATION, new DeclarationTypeEnum[]{DeclarationTypeEnum.LIQUIDATION});
            put(AppKeyHolder.DECLARATION_TYPE_PRIMARY_LIQUIDATION,
                    new DeclarationTypeEnum[]{DeclarationTypeEnum.PRIMARY, DeclarationTypeEnum.LIQUIDATION});
        }
    };

    /**
     * Maps feminine status words to their neuter forms; used by conjugateStatus.
     */
    private static HashMap<String, String> applicationStatus = new HashMap<String, String>() {
        private static final long serialVersionUID = -4180926379346000469L;

        {
            put("Принята", "Принято");
            put("Не принята", "Не принято");
            put("Доставлена", "Доставлено");
        }
    };

    /**
     * Method checks is the given code is for PLEA
     * @param code String
     * @return boolean
     */
    public static boolean isApplicationsCode(String code) {
        return !StringUtil.isEmptyString(code) && applicationCodes.contains(code);
    }

    /**
     * Return allowed application codes
     * @return List
     */
    public static List<String> getApplicationCodes() {
        // Returns the live list, so changes a caller makes also change what isApplicationsCode
        // accepts.
        return applicationCodes;
    }

    /**
     * Method checks if received and sent code in request match postponement code
     * @param code Sting
     * @return boolean
     */
    public static boolean isPostponement(String code) {
        return POSTPONEMENT_CODE.equals(code);
    }

    /**
     * Method checks if received and sent code in request match suspension code
     * @param code Sting
     * @return boolean
     */
    public static boolean isSuspension(String code) {
        return SUSPENSION_CODE.equals(code);
    }

    /**
     * Method checks if received and sent code in request match STM codes
     * @param code Sting
     * @return boolean
     */
    public static boolean isStm(String code) {
        // Only the four start and end codes count; the notice code 003.01 shares the 003 prefix
        // but is not included.
        return PATENT_START_CODE.equals(code) ||
                SIMPLE_START_CODE.equals(code) ||
                PATENT_END_CODE.equals(code) ||
                SIMPLE_END_CODE.equals(code);
    }

    /**
     * Method checks if received and sent code in request match recall code
     * @param code Sting
     * @return boolean
     */
    public static boolean isRecall(String code) {
        return RECALL_CODE.equals(code);
    }

    /**
     * Method checks if received and sent code in request match SNR code
     * @param code Sting
     * @return boolean
     */
    public static boolean isNoticeSNR(String code) {
        return NOTICE_SNR_CODE.equals(code);
    }

    /**
     * Method checks if received and sent code in request match INCOME_STATEMENT_CODE
     * @param code Sting
     * @return boolean
     */
    public static boolean isIncomeStatement(String code) {
        return INCOME_STATEMENT_CODE.equals(code);
    }

    /**
     * Method checks if received and sent code in request match VAT_CONFIRMATION
     * @param code Sting
     * @return boolean
     */
    public static boolean isVatConfirmation(String code) {
        return VAT_CONFIRMATION_CODE.equals(code);
    }

    /**
     * Method checks if user's confirmation is required for a given notification
     * @param notification Notification
     * @return boolean
     */
    public static boolean isUserConfirmationRequired(Notification notification) {
        // Compares the type as a string; a null type gives false, and a null notification throws.
        return "POSTPONEMENT_NOTIFICATION".equals(notification.getNotificationType());
    }

    /**
     * Method builds xml that should be signed by user
     * @param notification Notification
     * @return String
     */
    public static String buildConfirmation(Notification notification) {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<confirmation>");
        // The receive date is the current moment, so each call builds a different document; the
        // exact string returned is the one to be signed.
        sb.append("<receive-date>").append(DateUtil.getCurrentMoment()).append("</receive-date>");
        sb.append("<notification-id>").append(notification.getId()).append("</notification-id>");
        sb.append("<doc-reg-number>").append(notification.getFnoRegNumber()).append("</doc-reg-number>");
        sb.append("</confirmation>");
        return sb.toString();
    }

    /**
     * Method delegates check digital signature to certex
     * @param userConfirmation String
     * @return boolean
     */
    public static boolean checkSignature(String userConfirmation) {
        boolean verify = false;
        try {
            // The input is Base64 of the signed XML. The signature value is checked only when
            // isXmlSigned returns true. A CertexSecurityException yields false; unchecked
            // exceptions propagate.
            byte[] bytes = Base64Encoder.decode(userConfirmation);
            verify = SignUtil.isXmlSigned(bytes) && SignUtil.verifyXmlSignatureValue(bytes);
        } catch (CertexSecurityException e) {
            e.printStackTrace();
        }
        return verify;
    }

    public static String base64Encode(byte[] data) {
        // The encoded bytes become a String using the platform default charset.
        return new String(Base64Encoder.encode(data));
    }

    /**
     * Method checks if given notification is postponement or suspension decision
     * @param notification Notification
     * @return boolean
     */
    public static boolean isDecision(Notification notification) {
        // Casting to Object lets instanceof compile against decision types that need not be in
        // Notification's hierarchy.
        return (Object) notification instanceof SuspensionDecision
                || (Object) notification instanceof PostponementDecision;
    }

    /**
     * Returns conjugated status
     * @param status String
     * @return String
     */
    public static String conjugateStatus(String status) {
        // Statuses without a mapping, including null, are returned unchanged.
        String res = applicationStatus.get(status);
        return res != null ? res : status;
    }

    /**
     * Parses declaration type names separated by commas or whitespace
     * @param input String
     * @return Set
     */
    public static Set<DeclarationTypeEnum> parseDeclarationTypes(String input) {
        Set<DeclarationTypeEnum> declarationTypes = new HashSet<>();
        // Splits on runs of commas and whitespace, so "PRIMARY, LIQUIDATION" gives two entries and
        // repeats collapse. Names are case-sensitive. An unknown name, or a leading separator that
        // yields an empty first token, throws IllegalArgumentException; null input throws
        // NullPointerException.
        for (String token : input.split("[,\\s]+")) {
            declarationTypes.add(DeclarationTypeEnum.valueOf(token));
        }
        return declarationTypes;
    }
}
