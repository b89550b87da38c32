package com.epam.sono.resources.ts.enums;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.resources.ReportBundleHolder;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.data.DeclarationRequestStatus;

import java.util.Arrays;
import java.util.List;

/**
 * Enum for status of incoming requests.
 */
public enum GuiDeclarationIncomingRequestStatusEnum {

    /**
     * Declaration status of incoming request 'ALL'.
     */
    ALL(null, TSKeyHolder.REQUEST_STATUS_ALL),

    /**
     * Declaration status of incoming request 'received'.
     */
    RECEIVED(DeclarationRequestStatus.RECEIVED, TSKeyHolder.REQUEST_INCOMING_STATUS_VALUE_RECEIVED),

    /**
     * Declaration status of incoming request 'in process'.
     */
    IN_PROCESS(DeclarationRequestStatus.IN_PROCESS, TSKeyHolder.REQUEST_INCOMING_STATUS_VALUE_IN_PROCESS),

    /**
     * Declaration status of incoming request 'processed'.
     */
    PROCESSED(DeclarationRequestStatus.PROCESSED, TSKeyHolder.REQUEST_INCOMING_STATUS_VALUE_PROCESSED),

    /**
     * Declaration status of incoming request 'found'.
     */
    FOUND(DeclarationRequestStatus.FOUND, TSKeyHolder.REQUEST_INCOMING_STATUS_VALUE_FOUND),

    /**
     * Declaration status of incoming request 'not found'.
     */
    NOT_FOUND(DeclarationRequestStatus.NOT_FOUND, TSKeyHolder.REQUEST_INCOMING_STATUS_VALUE_NOT_FOUND),

    /**
     * Declaration status of incoming request 'flk error'.
     */
    FLK_ERROR(DeclarationRequestStatus.FLK_ERROR, TSKeyHolder.REQUEST_INCOMING_STATUS_VALUE_FLK_ERROR);

    /** Declaration request status. */
    private final DeclarationRequestStatus declarationRequestStatus;
    /**
     * Resource key of this constant's display text, resolved by toString.
     */
    private final ResourceKeyHolder keyHolder;

    /**
     * Instantiates a new gui declaration request status enum.
     *
     * @param requestStatus the declaration request status
     * @param keyHolder resource key
     */
    GuiDeclarationIncomingRequestStatusEnum(final DeclarationRequestStatus requestStatus,
                                            final ResourceKeyHolder keyHolder) {
        this.declarationRequestStatus = requestStatus;
        this.keyHolder = keyHolder;
    }

    /**
     * Gets the declaration request status.
     *
     * @return the declaration request status
     */
    public DeclarationRequestStatus getDeclarationRequestStatus() {
        return declarationRequestStatus;
    }

    /** List of all possible incoming request statuses to pass to ComboBox. */
    private static final List<GuiDeclarationIncomingRequestStatusEnum> declarationIncomingRequestStatusList =
            Arrays.asList(ALL, RECEIVED, IN_PROCESS, PROCESSED, FOUND, NOT_FOUND, FLK_ERROR);

    /**
     * Gets the declaration incoming request status list.
     *
     * @return the declaration incoming request status list
     */
    public static List<GuiDeclarationIncomingRequestStatusEnum> getDeclarationIncomingRequestStatusList() {
        // Returns the shared list itself. It is fixed-size, so add or remove throws, but set
        // changes the ComboBox order for every caller. ALL comes first, then the statuses in
        // declaration order.
        return declarationIncomingRequestStatusList;
    }

    /**
     * Returns a representation of the specified object.
     *
     * @param declarationRequestStatus the declaration request status
     * @return the gui declaration request status enum
     */
    public static GuiDeclarationIncomingRequestStatusEnum valueOf(
            final DeclarationRequestStatus declarationRequestStatus) {
        // This overloads the implicit valueOf(String) by parameter type. It returns the first
        // match in declaration order, or null when nothing matches, including for a null argument.
        for (GuiDeclarationIncomingRequestStatusEnum d : values()) {
            // ALL is skipped before the comparison because its status is null, and calling equals
            // on it would throw a NullPointerException.
            if (!d.equals(ALL) && d.declarationRequestStatus.equals(declarationRequestStatus)) {
                return d;
            }
        }
        return null;
    }

    /**
     * Set declaration request status depending on chosen item from ComboBox.
     *
     * @param selectedItem the selected item from ComboBox
     * @return the declaration request status
     */
    public static DeclarationRequestStatus getDeclarationRequestStatusByItem(final Object selectedItem) {
        // selectedItem must be a constant of this enum. Any other type throws ClassCastException,
        // and null throws NullPointerException. On a match the selected item's own status is
        // returned, so ALL gives null, the same as no match.
        for (GuiDeclarationIncomingRequestStatusEnum r : declarationIncomingRequestStatusList) {
            if (r.name() == ((GuiDeclarationIncomingRequestStatusEnum) selectedItem).name()) {
                return ((GuiDeclarationIncomingRequestStatusEnum) selectedItem).getDeclarationRequestStatus();
            }
        }
        return null;
    }

    /**
     * Get string representation of request status.
     *
     * @param requestStatus the request status.
     * @return the string representation of request status.
     */
    public static String getTitle(final DeclarationRequestStatus requestStatus) {
        // This guard is needed because the loop below calls equals on requestStatus.
        if (requestStatus == null) {
            return null;
        }
        // ALL's null status never equals a non-null argument, so ALL is never returned here.
        for (GuiDeclarationIncomingRequestStatusEnum s : declarationIncomingRequestStatusList) {
            if (requestStatus.equals(s.getDeclarationRequestStatus())) {
                return s.toString();
            }
        }
        return null;
    }

    /**
     * The text is looked up on every call, not stored. It is the display text in the ComboBox, so
     * lookups go by name() or status, not by this string.
     */
    @Override
    public String toString() {
        return ReportBundleHolder.getMessage(keyHolder);
    }
}
