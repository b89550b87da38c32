/*
 * Holds four fixed lists of status labels for search filters, each starting with ALL, and hands
 * them out as new arrays. The accepting list keeps its declared order. The three processing
 * getters sort their shared static list in place before copying it, so after the first call that
 * list, and every later result, is in the strings' natural order, with ALL wherever its value
 * sorts.
 */
package com.epam.sono.desktop.ui.util;

import static com.epam.sono.desktop.ui.ni.fno.FnoSearchDialogConst.*;
import static java.util.Arrays.asList;

import java.util.Collections;
import java.util.List;

public class FnoStatusesHolder {

    /**
     * Built with Arrays.asList, so the lists are fixed in size but their elements can be
     * reordered, which Collections.sort needs.
     */
    private static final List<String> ACCEPT_STATUS_ITEMS = asList(ALL, STATUS_ACCEPTED, STATUS_NOT_ACCEPTED);

    private static final List<String> NP_LOC_PROCESSING_STATUS_ITEMS = asList(ALL, STATUS_SENT, STATUS_IS_NOT_SUBJECT_TO_CHARGE,
            STATUS_WAITING_TO_NK, STATUS_RECALLED, STATUS_CHARGE_SUM_ABSENT, STATUS_PROCESSED_ERROR, STATUS_REVERSED_ERROR,
            STATUS_PROCESSED, STATUS_MANUALLY_PROCESSED, STATUS_PROCESSED_WITH_ERROR, STATUS_DRAFT);

    private static final List<String> NP_SERV_PROCESSING_STATUS_ITEMS = asList(ALL, STATUS_IS_NOT_SUBJECT_TO_CHARGE, STATUS_RECALLED,
            STATUS_REVOKED_WITHOUT_STORNO, STATUS_CHARGE_SUM_ABSENT, STATUS_PROCESSED_ERROR, STATUS_REVERSED_ERROR, STATUS_PROCESSED,
            STATUS_MANUALLY_PROCESSED, STATUS_PROCESSED_WITH_ERROR);

    private static final List<String> NI_PROCESSING_STATUS_ITEMS = asList(ALL, STATUS_IS_NOT_SUBJECT_TO_CHARGE, STATUS_RECALLED,
            STATUS_CHARGE_SUM_ABSENT, STATUS_PROCESSED_ERROR, STATUS_REVERSED_ERROR, STATUS_PROCESSED,
            STATUS_MANUALLY_PROCESSED, STATUS_PROCESSED_WITH_ERROR, STATUS_MANUALLY_REVERSED);

    /**
     * Get all accepting statuses array
     * @return String[]
     */
    public static String[] getAcceptingStatuses() {
        // Passing an array of the exact size lets toArray fill and return it instead of allocating
        // another. Callers get a new array on each call, so changing it does not touch the list.
        return ACCEPT_STATUS_ITEMS.toArray(new String[ACCEPT_STATUS_ITEMS.size()]);
    }

    /**
     * Get all np loc processing statuses array
     * @return String[]
     */
    public static String[] getNpLocProcessingStatuses() {
        // Sorting reorders the static list itself, not a copy. Repeated calls sort an already
        // sorted list and return the same order.
        Collections.sort(NP_LOC_PROCESSING_STATUS_ITEMS);
        return NP_LOC_PROCESSING_STATUS_ITEMS.toArray(new String[NP_LOC_PROCESSING_STATUS_ITEMS.size()]);
    }

    /**
     * Get all np serv processing statuses array
     * @return String[]
     */
    public static String[] getNpServProcessingStatuses() {
        Collections.sort(NP_SERV_PROCESSING_STATUS_ITEMS);
        return NP_SERV_PROCESSING_STATUS_ITEMS.toArray(new String[NP_SERV_PROCESSING_STATUS_ITEMS.size()]);
    }

    /**
     * Get all ni processing statuses array
     * @return String[]
     */
    public static String[] getNiProcessingStatuses() {
        Collections.sort(NI_PROCESSING_STATUS_ITEMS);
        return NI_PROCESSING_STATUS_ITEMS.toArray(new String[NI_PROCESSING_STATUS_ITEMS.size()]);
    }

}
