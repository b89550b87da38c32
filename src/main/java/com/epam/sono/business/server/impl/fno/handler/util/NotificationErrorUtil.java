/*
 * Records errors found while checking forms 300, 302 and 332, and builds the notification returned
 * for a filed document. Handlers call the add methods to put an NdsReturnError into a set they
 * own, with text taken from the matching notice-constant table. getDescribeErrors then turns that
 * set into one numbered text block. createNotification copies the document's identity, dates,
 * status and type into a new NdsReturnNotification. Its two-argument form first reads the payer's
 * rnn and tax-office code from the form through the fieldNames lookup.
 */
package com.epam.sono.business.server.impl.fno.handler.util;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnError;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnNotification;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.server.impl.fno.handler.consts.Fno300NoticeConst;
import com.epam.sono.business.server.impl.fno.handler.consts.Fno302NoticeConst;
import com.epam.sono.business.server.impl.fno.handler.consts.Fno332NoticeConst;
import com.epam.sono.business.util.logging.Logger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class NotificationErrorUtil {

    private static final Logger LOGGER = Logger.getLogger(NotificationErrorUtil.class);

    /**
     * Maps a form display name joined with the RNN or TAX_DEPARTMENT suffix to a field path. For
     * example, the 302 form name plus "rnn" gives "page_302_00_01.rnn". Only the 302 and 332 forms
     * have entries, and the map is filled once in the static block below.
     */
    private static Map<String, String> fieldNames = new HashMap<String, String>();
    /**
     * Suffixes appended to a form name to build fieldNames keys; RNN is also the last segment of
     * each rnn field path.
     */
    private static final String RNN = "rnn";
    private static final String TAX_DEPARTMENT = "kno";
    
    static {
    	fieldNames.put("Заявление о возврате налога на добавленную стоимость по оборотам, облагаемым по нулевой ставке" + RNN, "page_302_00_01." + RNN);
    	fieldNames.put("Заявление о возврате налога на добавленную стоимость по оборотам, облагаемым по нулевой ставке" + TAX_DEPARTMENT, "page_302_00_02.rating_auth_code");
    	fieldNames.put("Налоговое заявление на проведение зачёта и (или) возврата налогов, других обязательных платежей, таможенных платежей, пеней и штрафов" + RNN, "page_332_00_01." + RNN);
    	fieldNames.put("Налоговое заявление на проведение зачёта и (или) возврата налогов, других обязательных платежей, таможенных платежей, пеней и штрафов" + TAX_DEPARTMENT, "page_332_00_02.rating_auth_code");

    }

    
    /**
     * With the class also abstract, this stops instances being created; every member is static.
     */
    private NotificationErrorUtil() {
    }

    /**
     * Looks up the fixed text for errorType in the form-300 table and adds it to the caller's set
     * as a new error.
     */
    public static void addFno300Error(Set<NdsReturnError> errors, final int errorType) {

        LOGGER.info("Added FNO 300 error with errorType={}", errorType);
        addError(errors, Fno300NoticeConst.getMessage(errorType));
    }

    /**
     * The message is joined straight after the table text with no separator, so it must carry any
     * leading space or punctuation itself.
     */
    public static void addFno300Error(Set<NdsReturnError> errors, final int errorType, String message) {

        LOGGER.info("Added FNO 300 error with errorType={}", errorType);
        addError(errors, Fno300NoticeConst.getMessage(Integer.valueOf(errorType)) + message);
    }


    public static void addFno302Error(Set<NdsReturnError> errors, final int errorType) {

        LOGGER.info("Added FNO 302 error with errorType={}", errorType);
        addError(errors, Fno302NoticeConst.getMessage(errorType));
    }

    /**
     * The table text is used as a MessageFormat pattern: placeholders such as {0} are filled from
     * params in order, and single quotes in the pattern act as quoting characters.
     */
    public static void addFno302Error(Set<NdsReturnError> errors, final int errorType, Object... params) {

        LOGGER.info("Added FNO 302 error with errorType={}", errorType);
        addError(errors, MessageFormat.format(Fno302NoticeConst.getMessage(Integer.valueOf(errorType)), params));
    }

    public static void addFno332Error(Set<NdsReturnError> errors, final int errorType) {

        LOGGER.info("Added FNO 332 error with errorType={}", errorType);
        addError(errors, Fno332NoticeConst.getMessage(errorType));
    }

    /**
     * Same as the 302 variant, but the pattern comes from the 332 table.
     */
    public static void addFno332Error(Set<NdsReturnError> errors, final int errorType, Object... params) {

        LOGGER.info("Added FNO 332 error with errorType={}", errorType);
        addError(errors, MessageFormat.format(Fno332NoticeConst.getMessage(Integer.valueOf(errorType)), params));
    }

    /**
     * Every add method ends here. The error holds only its description, so whether two errors with
     * equal text both stay in the set depends on how NdsReturnError defines equality.
     */
    private static void addError(Set<NdsReturnError> errors, String description) {

        LOGGER.info("Added error with description={}", description);
        NdsReturnError error = new NdsReturnError();
        error.setErrorDescr(description);
        errors.add(error);
    }

    /**
     * Writes one line per error as "n. text;" plus a newline, numbered from 1. A null or empty set
     * gives only the form-302 table text for code 90, with no numbering.
     */
    public static String getDescribeErrors(Set<NdsReturnError> errors){

        StringBuffer describe = new StringBuffer();

        if (errors == null || errors.size() == 0) {
            describe.append(Fno302NoticeConst.getMessage(Integer.valueOf(90)));
        } else {
            int i = 0;
            List<String> items = new ArrayList<String>();
            for (NdsReturnError error : errors) {
                items.add(error.getErrorDescr());
            }
            // Sorting makes the output independent of the set's iteration order; errors "b" and
            // "a" give "1. a;\n2. b;\n".
            Collections.sort(items);
            for (String item : items) {
                i++;
                describe.append(String.valueOf(i)).append(". ").append(item).append(";\n");
            }
        }

        return describe.toString();
    }

    /**
     * Copies the document's id, register number, dates, period, media type, status text and report
     * year. createDate is the current time, rnn and taxOrg are stored as given, and the payer type
     * is always INVALID_TAX_PAYER.
     */
    public static NdsReturnNotification createNotification(DocumentLight document, String fnoCode, String fnoName,
                                                           String rnn, String taxOrg) {
        LOGGER.info("Performing createNotification call: document=" + document + ", fnoCode=" + fnoCode +
                ", fnoName=" + fnoName + ", rnn=" + rnn + ", txOrg=" + taxOrg);
        NdsReturnNotification notification = new NdsReturnNotification();
        notification.setNotificationType("NDS_RETURN");
        notification.setFnoCode(fnoCode);
        notification.setFnoName(fnoName);
        notification.setFnoDocId(document.getId());
        notification.setFnoRegNumber(document.getRegisterNumber());
        notification.setFnoAcceptDate(document.getAcceptDate());
        notification.setFnoSubmitDate(document.getSubmitDate());
        notification.setFnoDocPeriod(document.getDocPeriod());
        notification.setFnoMediaType(document.getMediaType());
        notification.setFnoStatus(document.getDocStatus().getStatusDesc());
        notification.setFnoReportYear(document.getReportYear());
        notification.setCreateDate(new Date());
        TabDoc tabDoc = document.getDocVersion().getDoc();
        // When the document version has no linked TabDoc, the form type is left unset.
        if (tabDoc != null){
            notification.setFnoType(tabDoc.getDocType().getTypeDesc());
        }

        notification.setNpRnn(rnn);
        notification.setCodeNk(taxOrg);
        notification.setNpType(TaxPayerTypeEnum.INVALID_TAX_PAYER);

        return notification;
    }
    
    /**
     * Fills the same fields as the document-based variant, but takes the form code from fnoData
     * and every document value from fnoData.getDocument().
     */
    public static NdsReturnNotification createNotification(FnoData fnoData, String fnoName, String rnn, String taxOrg) {
        LOGGER.info("Performing createNotification call: fndData=" + fnoData + ", fnoName=" + fnoName +
                ", rnn=" + rnn + ", txOrg=" + taxOrg);
        NdsReturnNotification notification = new NdsReturnNotification();
        notification.setNotificationType("NDS_RETURN");
        notification.setFnoCode(fnoData.getCode());
        notification.setFnoName(fnoName);
        notification.setFnoDocId(fnoData.getDocument().getId());
        notification.setFnoRegNumber(fnoData.getDocument().getRegisterNumber());
        notification.setFnoAcceptDate(fnoData.getDocument().getAcceptDate());
        notification.setFnoSubmitDate(fnoData.getDocument().getSubmitDate());
        notification.setFnoDocPeriod(fnoData.getDocument().getDocPeriod());
        notification.setFnoMediaType(fnoData.getDocument().getMediaType());
        notification.setFnoStatus(fnoData.getDocument().getDocStatus().getStatusDesc());
        notification.setFnoReportYear(fnoData.getDocument().getReportYear());
        notification.setCreateDate(new GregorianCalendar().getTime());
        TabDoc tabDoc = fnoData.getDocument().getDocVersion().getDoc();
        if (tabDoc != null){
            notification.setFnoType(tabDoc.getDocType().getTypeDesc());
        }

        notification.setNpRnn(rnn);
        notification.setCodeNk(taxOrg);
        notification.setNpType(TaxPayerTypeEnum.INVALID_TAX_PAYER);

        return notification;
    }
    
    /**
     * Reads rnn and taxOrg from the filled form, then passes them to the four-argument variant.
     * For a path to be found, fnoName must be a display name registered in fieldNames. For the 302
     * form it reads page_302_00_01.rnn and page_302_00_02.rating_auth_code.
     */
    public static  NdsReturnNotification createNotification(FnoData fnoData, String fnoName) {
    	
    	String rnn = FnoDataHelper.findFieldDataInFirstSheetGroupFirstForm(fnoData, fieldNames.get(fnoName + RNN)).getData();
		String taxOrg = FnoDataHelper.findFieldDataInFirstSheetGroupFirstForm(fnoData, fieldNames.get(fnoName + TAX_DEPARTMENT)).getData();
    	
    	return createNotification(fnoData, fnoName, rnn, taxOrg);
    }
}
