/*
 * Lists declaration version reasons as localized GUI choices, with ALL carrying no reason. Two
 * lists serve different journals: the incoming one holds all seven constants, and the outgoing one
 * leaves out CORRECTION and REVOCATION. getVersionReason and getTitle always search the incoming
 * list, so they resolve constants from either list.
 */
package com.epam.sono.desktop2.modules.ts.guicommon;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.data.DeclarationVersionReason;
import lombok.Getter;

import java.util.Arrays;
import java.util.List;

public enum GuiDeclarationVersionReasonEnum {
    ALL(null, TSKeyHolder.ALL),
    PRIMARY(DeclarationVersionReason.PRIMARY, TSKeyHolder.VERSION_REASON_PRIMARY),
    CORRECTION(DeclarationVersionReason.CORRECTION, TSKeyHolder.VERSION_REASON_CORRECTION),
    REVOCATION(DeclarationVersionReason.REVOCATION, TSKeyHolder.VERSION_REASON_REVOCATION),
    PARTIAL_RETURN(DeclarationVersionReason.PARTIAL_RETURN, TSKeyHolder.VERSION_REASON_PARTIAL_RETURN),
    PRICE_INCREASING(DeclarationVersionReason.PRICE_INCREASING, TSKeyHolder.VERSION_REASON_PRICE_INCREASING),
    INSTEAD_REVOKED(DeclarationVersionReason.INSTEAD_REVOKED, TSKeyHolder.VERSION_REASON_INSTEAD_REVOKED);

    @Getter
    private final DeclarationVersionReason versionReason;
    /**
     * No getter is generated for keyHolder; only toString reads it.
     */
    private final ResourceKeyHolder keyHolder;

    /**
     * This order differs from the declaration order: INSTEAD_REVOKED comes before PRICE_INCREASING
     * and PARTIAL_RETURN.
     */
    private static final List<GuiDeclarationVersionReasonEnum> versionReasons = Arrays.asList(
            ALL,
            PRIMARY,
            CORRECTION,
            REVOCATION,
            INSTEAD_REVOKED,
            PRICE_INCREASING,
            PARTIAL_RETURN
    );
    /**
     * Every getOutgoingDeclJournalsList call returns this same fixed-size instance.
     */
    private static final List<GuiDeclarationVersionReasonEnum> versionReasonsForOutgoingDeclJournal = Arrays.asList(
            ALL,
            PRIMARY,
            INSTEAD_REVOKED,
            PRICE_INCREASING,
            PARTIAL_RETURN
    );

    GuiDeclarationVersionReasonEnum(DeclarationVersionReason versionReason, ResourceKeyHolder keyHolder) {
        this.versionReason = versionReason;
        this.keyHolder = keyHolder;
    }

    public static List<GuiDeclarationVersionReasonEnum> getIncomingDeclJournalsList() {
        return versionReasons;
    }

    public static List<GuiDeclarationVersionReasonEnum> getOutgoingDeclJournalsList() {
        return versionReasonsForOutgoingDeclJournal;
    }

    /**
     * Matches the item itself by equals. ALL, null and any object that is not a constant all give
     * null.
     */
    public static DeclarationVersionReason getVersionReason(Object object) {
        if (object == null) return null;
        for (GuiDeclarationVersionReasonEnum declarationVersionReasonEnum : getIncomingDeclJournalsList()) {
            if (object.equals(declarationVersionReasonEnum)) return declarationVersionReasonEnum.getVersionReason();
        }
        return null;
    }

    public static String getTitle(DeclarationVersionReason versionReason) {
        // A null reason returns null at once. ALL never matches, because its reason is null.
        if (versionReason == null) return null;
        for (GuiDeclarationVersionReasonEnum declarationVersionReasonEnum : getIncomingDeclJournalsList()) {
            if (versionReason.equals(declarationVersionReasonEnum.getVersionReason()))
                return declarationVersionReasonEnum.toString();
        }
        return null;
    }

    @Override
    public String toString() {
        return GuiBundleHolder.getMessage(keyHolder);
    }
}
