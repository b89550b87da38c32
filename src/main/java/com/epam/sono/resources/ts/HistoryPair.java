/*
 * Holds one history row: a TSKeyHolder action key, which getAction resolves to localized text
 * through ReportBundleHolder on every call, and a value returned as stored.
 */
package com.epam.sono.resources.ts;

import com.epam.sono.resources.ReportBundleHolder;
import com.epam.sono.resources.holders.TSKeyHolder;

public class HistoryPair {
    
    private TSKeyHolder action;
    private String value;
    
    public HistoryPair(TSKeyHolder keyAction, String value) {
        this.action = keyAction;
        this.value = value;
    }

    public String getAction() {
        return ReportBundleHolder.getMessage(action);
    }

    public String getValue() {
        return value;
    }
}
