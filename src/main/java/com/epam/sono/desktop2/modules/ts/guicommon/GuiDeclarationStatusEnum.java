/*
 * Maps each declaration status to a localized label for GUI filters, with ALL as a first entry
 * that carries no status. getList supplies the choices in declaration order. The two getStatus
 * overloads resolve a chosen item or a message key back to the persistence status, and getTitle
 * resolves a stored status to its label. Every lookup walks the list in order and returns null
 * when nothing matches.
 */
package com.epam.sono.desktop2.modules.ts.guicommon;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.data.DeclarationStatus;
import lombok.Getter;

import java.util.Arrays;
import java.util.List;

/**
 * Generates getStatus and getKeyHolder for every constant.
 */
@Getter
public enum GuiDeclarationStatusEnum {
    ALL(null, TSKeyHolder.ALL),
    REGISTERED(DeclarationStatus.REGISTERED, TSKeyHolder.DECLARATION_STATUS_REGISTERED),
    PAPER_RECEIVED(DeclarationStatus.PAPER_RECEIVED, TSKeyHolder.DECLARATION_STATUS_RECIEVED_ON_PAPER),
    CONFIRM_REJECTED(DeclarationStatus.CONFIRM_REJECTED, TSKeyHolder.DECLARATION_STATUS_PROCESSED_REJECTED),
    NOT_PRESENTED(DeclarationStatus.NOT_PRESENTED, TSKeyHolder.DECLARATION_STATUS_NOT_PRESENTED),
    CONFIRMED(DeclarationStatus.CONFIRMED, TSKeyHolder.DECLARATION_STATUS_PROCESSED_CONFIRMED),
    RECALLED_BY_DELETE(DeclarationStatus.RECALLED_BY_DELETE, TSKeyHolder.DECLARATION_STATUS_RECALLED_BY_DELETE),
    RECALLED_BY_REPLACE(DeclarationStatus.RECALLED_BY_REPLACE, TSKeyHolder.DECLARATION_STATUS_RECALLED_BY_REPLACE),
    SENDED(DeclarationStatus.SENDED, TSKeyHolder.DECLARATION_STATUS_SENDED),
    ACCEPTED(DeclarationStatus.ACCEPTED, TSKeyHolder.DECLARATION_STATUS_ACCEPTED),
    ACCEPTED_WITH_ERROR(DeclarationStatus.ACCEPTED_WITH_ERROR, TSKeyHolder.DECLARATION_STATUS_ACCEPTED_WITH_ERROR),
    NOT_ACCEPTED(DeclarationStatus.NOT_ACCEPTED, TSKeyHolder.DECLARATION_STATUS_NOT_ACCEPTED),
    EXCLUDED_BY_ERRORS(DeclarationStatus.EXCLUDED_BY_ERRORS, TSKeyHolder.DECLARATION_STATUS_EXCLUDED_BY_ERRORS),
    CITS_REQUESTED(DeclarationStatus.CITS_REQUESTED, TSKeyHolder.DECLARATION_STATUS_CITS_REQUESTED),
    CITS_RESPONCE_RECIEVED(DeclarationStatus.CITS_RESPONCE_RECIEVED, TSKeyHolder.DECLARATION_STATUS_CITS_RESPONCE_RECIEVED);

    private final DeclarationStatus status;
    private final ResourceKeyHolder keyHolder;
    /**
     * Fifteen entries in the same order as the constants. The list is fixed-size, and every
     * getList call returns this same instance.
     */
    private static final List<GuiDeclarationStatusEnum> declarationStatuses = Arrays.asList(
            ALL,
            REGISTERED,
            PAPER_RECEIVED,
            CONFIRM_REJECTED,
            NOT_PRESENTED,
            CONFIRMED,
            RECALLED_BY_DELETE,
            RECALLED_BY_REPLACE,
            SENDED,
            ACCEPTED,
            ACCEPTED_WITH_ERROR,
            NOT_ACCEPTED,
            EXCLUDED_BY_ERRORS,
            CITS_REQUESTED,
            CITS_RESPONCE_RECIEVED
    );

    GuiDeclarationStatusEnum(DeclarationStatus status, ResourceKeyHolder keyHolder) {
        this.status = status;
        this.keyHolder = keyHolder;
    }

    public static List<GuiDeclarationStatusEnum> getList() {
        return declarationStatuses;
    }

    /**
     * Only a constant of this enum can match by equals. Passing ALL gives null, the same as
     * passing null or an unrelated object.
     */
    public static DeclarationStatus getStatus(Object object) {
        if (object == null) return null;
        for (GuiDeclarationStatusEnum declarationStatusEnum : getList()) {
            if (object.equals(declarationStatusEnum)) return declarationStatusEnum.getStatus();
        }
        return null;
    }

    public static String getTitle(DeclarationStatus declStatus) {
        // ALL never matches here, since its status is null and a non-null status never equals
        // null.
        if (declStatus == null) return null;
        for (GuiDeclarationStatusEnum declarationStatusEnum : getList()) {
            if (declStatus.equals(declarationStatusEnum.getStatus())) return declarationStatusEnum.toString();
        }
        return null;
    }

    /**
     * Reverse lookup by message key. TSKeyHolder.ALL gives null, and any other key gives the
     * status of the first constant in the list that holds it.
     */
    public static DeclarationStatus getStatus(ResourceKeyHolder keyHolder) {
        if (keyHolder == null) return null;
        for (GuiDeclarationStatusEnum declarationStatusEnum : getList()) {
            if (keyHolder.equals(declarationStatusEnum.getKeyHolder())) return declarationStatusEnum.getStatus();
        }
        return null;
    }

    @Override
    public String toString() {
        // The label is fetched from GuiBundleHolder on each call, so getTitle and list rendering
        // show the same text.
        return GuiBundleHolder.getMessage(keyHolder);
    }
}
