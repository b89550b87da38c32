/*
 * Pairs each request format-check error value from the persistence layer with a TSKeyHolder
 * message key, so that GUI lists can show localized text. A RequestFlkError is turned into a
 * constant through valueOf, and a constant is turned into text through toString, which resolves
 * the key through GuiBundleHolder on every call rather than storing the text.
 */
package com.epam.sono.desktop2.modules.ts.guicommon;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.request.RequestFlkError;

public enum GuiRequestFlkErrorEnum {
    ID_SELLER_ABSENT (RequestFlkError.ID_SELLER_ABSENT, TSKeyHolder.REQUEST_FLK_ERROR_SELLER_ID_ABSENT),
    ID_SELLER_INCORRECT_FORMAT (RequestFlkError.ID_SELLER_INCORRECT_FORMAT, TSKeyHolder.REQUEST_FLK_ERROR_SELLER_ID_INCORRECT_FORMAT),
    KPP_SELLER_ABSENT(RequestFlkError.KPP_SELLER_ABSENT, TSKeyHolder.REQUEST_FLK_ERROR_SELLER_KPP_ABSENT),
    KPP_SELLER_NOT_EMPTY (RequestFlkError.KPP_SELLER_NOT_EMPTY, TSKeyHolder.REQUEST_FLK_ERROR_SELLER_KPP_NOT_EMPTY),
    KPP_SELLER_INCORRECT_FORMAT (RequestFlkError.KPP_SELLER_INCORRECT_FORMAT, TSKeyHolder.REQUEST_FLK_ERROR_SELLER_KPP_INCORRECT_FORMAT),
    KPP_SELLER_NOT_EXIST (RequestFlkError.KPP_SELLER_NOT_EXIST, TSKeyHolder.REQUEST_FLK_ERROR_SELLER_KPP_NOT_EXIST),
    ID_SELLER_CONTROL_POSITION_CHECK_FAILED (RequestFlkError.ID_SELLER_CONTROL_POSITION_CHECK_FAILED, TSKeyHolder.REQUEST_FLK_ERROR_SELLER_CONTROL_POSITION_CHECK_FAILED),
    ID_BUYER_ABSENT (RequestFlkError.ID_BUYER_ABSENT, TSKeyHolder.REQUEST_FLK_ERROR_BUYER_ID_ABSENT),
    ID_BUYER_INCORRECT_FORMAT (RequestFlkError.ID_BUYER_INCORRECT_FORMAT, TSKeyHolder.REQUEST_FLK_ERROR_BUYER_ID_INCORRECT_FORMAT),
    KPP_BUYER_ABSENT (RequestFlkError.KPP_BUYER_ABSENT, TSKeyHolder.REQUEST_FLK_ERROR_BUYER_KPP_ABSENT),
    KPP_BUYER_NOT_EMPTY (RequestFlkError.KPP_BUYER_NOT_EMPTY, TSKeyHolder.REQUEST_FLK_ERROR_BUYER_KPP_NOT_EMPTY),
    KPP_BUYER_INCORRECT_FORMAT (RequestFlkError.KPP_BUYER_INCORRECT_FORMAT, TSKeyHolder.REQUEST_FLK_ERROR_BUYER_KPP_INCORRECT_FORMAT),
    KPP_BUYER_NOT_EXIST (RequestFlkError.KPP_BUYER_NOT_EXIST, TSKeyHolder.REQUEST_FLK_ERROR_BUYER_KPP_NOT_EXIST),
    ID_BUYER_CONTROL_POSITION_CHECK_FAILED (RequestFlkError.ID_BUYER_CONTROL_POSITION_CHECK_FAILED, TSKeyHolder.REQUEST_FLK_ERROR_BUYER_CONTROL_POSITION_CHECK_FAILED),
    FORMATION_REASON_EMPTY (RequestFlkError.FORMATION_REASON_EMPTY, TSKeyHolder.REQUEST_FLK_ERROR_FORMATION_REASON_EMPTY);

    private RequestFlkError requestFlkError;
    private TSKeyHolder tsKeyHolder;

    private GuiRequestFlkErrorEnum(RequestFlkError requestFlkError, TSKeyHolder tsKeyHolder) {
        this.requestFlkError = requestFlkError;
        this.tsKeyHolder = tsKeyHolder;
    }

    /**
     * Overloads the compiler-generated valueOf(String) with a lookup by business error. It scans
     * the constants in declaration order and returns the first whose error equals the argument. An
     * error with no constant here, or a null argument, falls through to null, so callers must
     * check the result before calling toString on it.
     */
    public static GuiRequestFlkErrorEnum valueOf(RequestFlkError requestFlkError) {
        for (GuiRequestFlkErrorEnum guiRequestFlkErrorEnum : GuiRequestFlkErrorEnum.values()) {
            if (guiRequestFlkErrorEnum.requestFlkError.equals(requestFlkError)) {
                return guiRequestFlkErrorEnum;
            }
        }
        // Reached only when no constant matched; no exception is thrown for an unknown error.
        return null;
    }

    /**
     * Returns the key itself, not the resolved text.
     */
    public TSKeyHolder getTsKeyHolder() {
        return tsKeyHolder;
    }

    @Override
    public String toString() {
        // The text is resolved on each call, not kept in the constant; the extra Object is passed
        // to getMessage as a message argument.
        return GuiBundleHolder.getMessage(tsKeyHolder, new Object());
    }
}
