/*
 * Builds readable log text in a StringBuilder and sends it, with a document id and an action type,
 * to the action journal delegate. The add methods append "title + value; " fragments and skip
 * empty values, so callers chain them on one builder and then call a saveTSAction overload. The
 * account id and client logging data are read once, when the class is first used, and reused for
 * every save.
 */
package com.epam.sono.desktop2.modules.ts.common;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.common.logging.ClientLoggingDataDto;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class LogHelper {

    /**
     * These static fields are set when the class loads, so SecurityContext must already hold the
     * current account by then. A later change of account is not seen.
     */
    private static FnoActionJournalDelegate fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();
    private static Long currentAccountId = SecurityContext.getInstance().getCurrentAccount().getId();
    private static ClientLoggingDataDto clientLoggingDataDto = ClientContext.getInstance().getLoggingData();

    private LogHelper(){}

    /**
     * Joins non-empty values with " : ": appending "A" and then "B" to an empty builder gives "A :
     * B". Values that StringUtil.isEmptyString treats as empty are skipped.
     */
    public static void addChainValue(StringBuilder sb, String stringParam) {
        if (!StringUtil.isEmptyString(stringParam)) {
            if (sb.length() > 0) {
                sb.append(" : ");
            }

            sb.append(stringParam);
        }
    }

    /**
     * The title carries its own separator: title "Reg. no: " with value "123" appends "Reg. no:
     * 123; ".
     */
    public static void addFilterValue(StringBuilder sb, String title, String stringParam) {
        if (!StringUtil.isEmptyString(stringParam)) {
            addLog(sb, title, stringParam);
        }
    }

    /**
     * An empty list appends nothing. Otherwise the items are comma-joined, e.g. [a, b] gives
     * "title a, b; ".
     */
    public static void addFilterValue(StringBuilder sb, String title, List<String> listParam) {
        if (!listParam.isEmpty()) {
            addLog(sb, title, listParam);
        }
    }

    /**
     * Dates are logged in DateUtil's DD_MM_YYYY_DOTS format. A null date is skipped, as in the
     * other overloads.
     */
    public static void addFilterValue(StringBuilder sb, String title, Date dateParam) {
        if (dateParam != null) {
            addLog(sb, title, DateUtil.formatDate(dateParam, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
        }
    }

    public static void addFilterValue(StringBuilder sb, String title, Long longParam) {
        if (longParam != null) {
            addLog(sb, title, longParam.toString());
        }
    }

    public static void addFilterValue(StringBuilder sb, String title, BigDecimal decimalParam) {
        if (decimalParam != null) {
            addLog(sb, title, decimalParam.toString());
        }
    }

    /**
     * Compares the String.valueOf forms, so two nulls count as equal while 1.0 and 1.00 differ. A
     * change from null to 5 appends "title null --> 5; ".
     */
    public static void addChangeValue(StringBuilder sb, String title, BigDecimal oldValue, BigDecimal newValue) {
        final String oldString = String.valueOf(oldValue);
        final String newString = String.valueOf(newValue);
        if (!oldString.equals(newString)) {
            sb.append(title).append(oldValue).append(" --> ").append(newValue).append("; ");
        }
    }

    private static void addLog(StringBuilder sb, String title, String value) {
        sb.append(title).append(value).append("; ");
    }

    /**
     * The first flag puts ", " only between items, never before the first one.
     */
    private static void addLog(StringBuilder sb, String title, List<String> values) {
        boolean first = true;
        sb.append(title);

        for (String item : values) {
            if (!first) {
                sb.append(", ");
            }

            sb.append(item);
            first = false;
        }

        sb.append("; ");
    }

    /**
     * These overloads pass null for the missing docId or text. The builder is turned into a String
     * only when it is present.
     */
    public static void saveTSAction(final Long tsActionType, final StringBuilder sb) {
        saveTSAction(null, tsActionType, sb);
    }

    public static void saveTSAction(final Long docId, final Long tsActionType) {
        saveTSAction(docId, tsActionType, null);
    }

    public static void saveTSAction(final Long docId, final Long tsActionType, final StringBuilder sb) {
        fnoActionJournalDelegate.saveTSAction(docId, tsActionType,
                currentAccountId, (sb != null ? sb.toString() : null), clientLoggingDataDto);
    }
}
