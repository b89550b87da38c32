package com.epam.sono.resources.ts.enums;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.resources.ReportBundleHolder;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.data.DeclarationRequestStatus;

import java.util.Arrays;
import java.util.List;

/**
 * Enum for status of outgoing requests.
 */
public enum GuiDeclarationOutgoingRequestStatusEnum {

    /**
     * Declaration status of outgoing request 'ALL'.
     */
    ALL(null, TSKeyHolder.REQUEST_STATUS_ALL),

    /**
     * Declaration status of outgoing request 'created'.
     */
    CREATED(DeclarationRequestStatus.CREATED, TSKeyHolder.REQUEST_OUTGOING_STATUS_VALUE_CREATED_NEW),

    /**
     * Declaration status of outgoing request 'is being sent'.
     */
    SENT(DeclarationRequestStatus.SENT, TSKeyHolder.REQUEST_OUTGOING_STATUS_VALUE_SEND),

    /**
     * Declaration status of outgoing request 'found'.
     */
    FOUND(DeclarationRequestStatus.FOUND, TSKeyHolder.REQUEST_OUTGOING_STATUS_VALUE_FOUND),

    /**
     * Declaration status of outgoing request 'found with errors'.
     */
    FOUND_WITH_ERRORS(DeclarationRequestStatus.FOUND_WITH_ERROR,
            TSKeyHolder.REQUEST_OUTGOING_STATUS_VALUE_FOUND_WITH_ERRORS),

    /**
     * Declaration status of outgoing request 'not found'.
     */
    NOT_FOUND(DeclarationRequestStatus.NOT_FOUND, TSKeyHolder.REQUEST_OUTGOING_STATUS_VALUE_NOT_FOUND),

    /**
     * Declaration status of outgoing request 'flk error'.
     */
    FLK_ERROR(DeclarationRequestStatus.FLK_ERROR, TSKeyHolder.REQUEST_OUTGOING_STATUS_VALUE_FLK_ERROR),

    /**
     * Special mark for request
     */
    RECEIVE_DECL_STATUS(DeclarationRequestStatus.RECEIVE_DECL_STATUS,
            TSKeyHolder.REQUEST_OUTGOING_STATUS_VALUE_RECEIVE_DECL_STATUS);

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
    GuiDeclarationOutgoingRequestStatusEnum(final DeclarationRequestStatus requestStatus,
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

    /** List of all possible outgoing request statuses to pass to ComboBox. */
    private static final List<GuiDeclarationOutgoingRequestStatusEnum> declarationOutgoingRequestStatusList =
            Arrays.asList(ALL, CREATED, SENT, FOUND, FOUND_WITH_ERRORS, NOT_FOUND, FLK_ERROR, RECEIVE_DECL_STATUS);

    /**
     * Gets the declaration outgoing request status list.
     *
     * @return the declaration outgoing request status list
     */
    public static List<GuiDeclarationOutgoingRequestStatusEnum> getDeclarationOutgoingRequestStatusList() {
        // Returns the shared list itself. It holds all eight constants with ALL first. It is
        // fixed-size, so add or remove throws, while set reorders the ComboBox for every caller.
        return declarationOutgoingRequestStatusList;
    }

    /**
     * Returns a representation of the specified object.
     *
     * @param declarationRequestStatus the declaration request status
     * @return the gui declaration request status enum
     */
    public static GuiDeclarationOutgoingRequestStatusEnum valueOf(
            final DeclarationRequestStatus declarationRequestStatus) {
        // This overloads the implicit valueOf(String). For example, FOUND_WITH_ERROR maps to
        // FOUND_WITH_ERRORS even though the names differ. Returns null on no match or a null
        // argument.
        for (GuiDeclarationOutgoingRequestStatusEnum d : values()) {
            // ALL must be excluded first, since its null status would throw a NullPointerException
            // on equals.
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
        // The argument is cast to this enum, so another type throws ClassCastException and null
        // throws NullPointerException. The status returned is the selected item's, and ALL yields
        // null.
        for (GuiDeclarationOutgoingRequestStatusEnum r : declarationOutgoingRequestStatusList) {
            if (r.name() == ((GuiDeclarationOutgoingRequestStatusEnum) selectedItem).name()) {
                return ((GuiDeclarationOutgoingRequestStatusEnum) selectedItem).getDeclarationRequestStatus();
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
        // This guard is required because requestStatus is the receiver of equals in the loop.
        if (requestStatus == null) {
            return null;
        }
        // Only listed constants are searched. ALL never matches a non-null status, so an unmapped
        // status gives null.
        for (GuiDeclarationOutgoingRequestStatusEnum s : declarationOutgoingRequestStatusList) {
            if (requestStatus.equals(s.getDeclarationRequestStatus())) {
                return s.toString();
            }
        }
        return null;
    }

    /**
     * Localized text is fetched per call and shown in the ComboBox. Compare constants by name() or
     * status, not by this string.
     */
    @Override
    public String toString() {
        return ReportBundleHolder.getMessage(keyHolder);
    }
}
