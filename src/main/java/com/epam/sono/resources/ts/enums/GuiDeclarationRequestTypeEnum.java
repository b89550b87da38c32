package com.epam.sono.resources.ts.enums;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.resources.ReportBundleHolder;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.data.DeclarationRequestType;

import java.util.Arrays;
import java.util.List;

/**
 * Enum for type declaration requests.
 */
public enum GuiDeclarationRequestTypeEnum {

    /**
     * Declaration request type 'ALL'.
     */
    ALL(null, TSKeyHolder.REQUEST_FORMATION_REASON_ALL, TSKeyHolder.REQUEST_FORMATION_REASON_ALL),

    /**
     * Declaration request type 'Absence of electronic statement'.
     */
    ABSENCE_ELECTRONIC_STATEMENT(DeclarationRequestType.ABSENCE_ELECTRONIC_STATEMENT,
            TSKeyHolder.REQUEST_FORMATION_REASON_ABSENCE_ELECTRONIC_STATEMENT,
            TSKeyHolder.REQUEST_HISTORY_REASON_ABSENCE_ELECTRONIC_STATEMENT),

    /**
     * Declaration request type 'Disparity between paper and electronic statement'.
     */
    DISPARITY_BETWEEN_PAPER_AND_ELECTRONIC_STATEMENT(DeclarationRequestType.DISPARITY_BETWEEN_PAPER_AND_ELECTRONIC_STATEMENT,
            TSKeyHolder.REQUEST_FORMATION_REASON_DISPARITY_BETWEEN_PAPER_AND_ELECTRONIC_STATEMENT,
            TSKeyHolder.REQUEST_HISTORY_REASON_DISPARITY_BETWEEN_PAPER_AND_ELECTRONIC_STATEMENT),

    /**
     * Declaration request type 'Other reasons'.
     */
    OTHER_REASONS(DeclarationRequestType.OTHER_REASONS, TSKeyHolder.REQUEST_FORMATION_REASON_OTHER_REASONS,
            TSKeyHolder.REQUEST_HISTORY_REASON_OTHER_REASONS);

    private final DeclarationRequestType requestType;
    private final ResourceKeyHolder keyHolder;
    /**
     * keyHolder holds the REQUEST_FORMATION_REASON key used by toString. formationReasonKey holds
     * the REQUEST_HISTORY_REASON key used by getFullFormationReason. ALL uses one key for both.
     */
    private final ResourceKeyHolder formationReasonKey;

    /**
     * Instantiates a new gui declaration request type enum.
     *
     * @param requestType the request type
     * @param keyHolder the key holder
     * @param formationReasonKey the formation reason key
     */
    GuiDeclarationRequestTypeEnum(final DeclarationRequestType requestType, final ResourceKeyHolder keyHolder,
                                  final ResourceKeyHolder formationReasonKey) {
        this.requestType = requestType;
        this.keyHolder = keyHolder;
        this.formationReasonKey = formationReasonKey;
    }

    /** List of declaration request types for using in ComboBox. */
    private static final List<GuiDeclarationRequestTypeEnum> declarationRequestTypesList = Arrays
            .asList(ALL, ABSENCE_ELECTRONIC_STATEMENT, DISPARITY_BETWEEN_PAPER_AND_ELECTRONIC_STATEMENT, OTHER_REASONS);

    /**
     * Gets the declaration request types list.
     *
     * @return the declaration request types list
     */
    public static List<GuiDeclarationRequestTypeEnum> getDeclarationRequestTypesList() {
        return declarationRequestTypesList;
    }

    /**
     * Gets the request type.
     *
     * @return the request type
     */
    public DeclarationRequestType getRequestType() {
        return requestType;
    }

    /**
     * Gets the declaration request type by chosen item from ComboBox.
     *
     * @param selectedItem the selected item
     * @return the declaration request type
     */
    public static DeclarationRequestType getDeclarationRequestType(final Object selectedItem) {
        // selectedItem is cast to this enum: another type throws ClassCastException, and null
        // throws NullPointerException. On a match the item's own type is returned, so ALL gives
        // null, the same as no match.
        for (GuiDeclarationRequestTypeEnum r : getDeclarationRequestTypesList()) {
            if (r.name() == ((GuiDeclarationRequestTypeEnum) selectedItem).name()) {
                return ((GuiDeclarationRequestTypeEnum) selectedItem).getRequestType();
            }
        }
        return null;
    }

    /**
     * Returns a gui representation of the specified object.
     *
     * @param declarationRequestType the declaration request type
     * @return the gui declaration request type enum
     */
    public static GuiDeclarationRequestTypeEnum valueOf(final DeclarationRequestType declarationRequestType) {
        // This overloads the implicit valueOf(String) by parameter type. It returns the first
        // non-ALL constant whose type matches, otherwise null, including for a null argument.
        for (GuiDeclarationRequestTypeEnum d : values()) {
            // ALL is tested first because its request type is null, and calling equals on it would
            // throw a NullPointerException.
            if (!d.equals(ALL) && d.requestType.equals(declarationRequestType)) {
                return d;
            }
        }
        return null;
    }

    /**
     * This is the short ComboBox text, resolved on every call rather than stored.
     */
    @Override
    public String toString() {
        return ReportBundleHolder.getMessage(keyHolder);
    }

    /**
     * Gets the localized full formation reason.
     *
     * @return the string with the full formation reason
     */
    public String getFullFormationReason() {
        // For ALL this returns the same text as toString, since both keys are equal.
        return ReportBundleHolder.getMessage(formationReasonKey);
    }
}
