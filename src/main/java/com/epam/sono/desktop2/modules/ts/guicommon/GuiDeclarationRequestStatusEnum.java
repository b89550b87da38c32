/*
 * Offers declaration request statuses as GUI choices for outgoing and incoming lists, and maps
 * them back to persistence statuses. Each constant carries a persistence status and a separate
 * message key for each direction. The two collection methods each build a fresh list from all
 * constants, drop those with no key for that direction, and stamp that direction on every
 * remaining constant. Because entityDirection lives on the shared constants, toString renders
 * whichever direction was stamped last, so a list renders as intended only until the other
 * collection method runs.
 */
package com.epam.sono.desktop2.modules.ts.guicommon;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.data.DeclarationRequestStatus;
import com.epam.soto.persistence.entity.data.EntityDirection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum GuiDeclarationRequestStatusEnum {
    ALL(null, TSKeyHolder.REQUEST_STATUS_ALL, TSKeyHolder.REQUEST_STATUS_ALL),
    CREATED(DeclarationRequestStatus.CREATED, TSKeyHolder.REQUEST_OUTGOING_STATUS_VALUE_CREATED_NEW, null),
    RECEIVED(DeclarationRequestStatus.RECEIVED, null, TSKeyHolder.REQUEST_INCOMING_STATUS_VALUE_RECEIVED),
    SENT(DeclarationRequestStatus.SENT, TSKeyHolder.REQUEST_OUTGOING_STATUS_VALUE_SEND, null),
    FOUND(DeclarationRequestStatus.FOUND, TSKeyHolder.REQUEST_OUTGOING_STATUS_VALUE_FOUND, TSKeyHolder.REQUEST_INCOMING_STATUS_VALUE_FOUND),
    FOUND_WITH_ERRORS(DeclarationRequestStatus.FOUND_WITH_ERROR, TSKeyHolder.REQUEST_OUTGOING_STATUS_VALUE_FOUND_WITH_ERRORS, null),
    NOT_FOUND(DeclarationRequestStatus.NOT_FOUND, TSKeyHolder.REQUEST_OUTGOING_STATUS_VALUE_NOT_FOUND, TSKeyHolder.REQUEST_INCOMING_STATUS_VALUE_NOT_FOUND);

    /**
     * Mutable and shared by every user of the constant; it stays OUTGOING until a collection
     * method changes it.
     */
    private EntityDirection entityDirection = EntityDirection.OUTGOING;

    private DeclarationRequestStatus declarationRequestStatus;
    private TSKeyHolder outgoingTSKeyHolder;
    private TSKeyHolder incomingTsKeyHolder;

    GuiDeclarationRequestStatusEnum(DeclarationRequestStatus declarationRequestStatus,
                                    TSKeyHolder outgoingTSKeyHolder,
                                    TSKeyHolder incomingTsKeyHolder) {
        this.declarationRequestStatus = declarationRequestStatus;
        this.outgoingTSKeyHolder = outgoingTSKeyHolder;
        this.incomingTsKeyHolder = incomingTsKeyHolder;
    }

    public DeclarationRequestStatus getDeclarationRequestStatus() {
        return declarationRequestStatus;
    }

    /**
     * Overloads the built-in valueOf(String). ALL is skipped because its status is null and
     * calling equals on it would throw. A null or unmatched value returns null.
     */
    public static GuiDeclarationRequestStatusEnum valueOf(DeclarationRequestStatus value) {
        for (GuiDeclarationRequestStatusEnum statusEnum : values()) {
            if (statusEnum != ALL && statusEnum.declarationRequestStatus.equals(value)) {
                return statusEnum;
            }
        }
        return null;
    }

    public void setEntityDirection(EntityDirection entityDirection) {
        this.entityDirection = entityDirection;
    }

    public static List<GuiDeclarationRequestStatusEnum> getOutgoingGuiDeclarationRequestStatusCollection() {
        List<GuiDeclarationRequestStatusEnum> resultCollection = new ArrayList<>();
        Collections.addAll(
                resultCollection,
                GuiDeclarationRequestStatusEnum.values()
        );
        // RECEIVED has no outgoing key. The outgoing list is therefore ALL, CREATED, SENT, FOUND,
        // FOUND_WITH_ERRORS and NOT_FOUND.
        resultCollection.remove(RECEIVED);
        for (GuiDeclarationRequestStatusEnum guiDeclarationRequestStatusEnum : resultCollection) {
            guiDeclarationRequestStatusEnum.setEntityDirection(EntityDirection.OUTGOING);
        }
        return resultCollection;
    }

    public static List<GuiDeclarationRequestStatusEnum> getIncomingGuiDeclarationRequestStatusCollection() {
        List<GuiDeclarationRequestStatusEnum> resultCollection = new ArrayList<>();
        Collections.addAll(
                resultCollection,
                GuiDeclarationRequestStatusEnum.values()
        );
        // Drops the three constants that have no incoming key, leaving ALL, RECEIVED, FOUND and
        // NOT_FOUND.
        resultCollection.remove(CREATED);
        resultCollection.remove(SENT);
        resultCollection.remove(FOUND_WITH_ERRORS);
        for (GuiDeclarationRequestStatusEnum guiDeclarationRequestStatusEnum : resultCollection) {
            guiDeclarationRequestStatusEnum.setEntityDirection(EntityDirection.INCOMING);
        }

        return resultCollection;
    }

    /**
     * Returns the item's own status when a constant with the same name is in the list, and null
     * otherwise; for example, CREATED checked against the incoming list gives null. The item is
     * cast, so it must be a constant of this enum, and a null item throws once the list has an
     * element.
     */
    public static DeclarationRequestStatus getDeclarationRequestStatusByItem(Object object, List<GuiDeclarationRequestStatusEnum> statusEnumList) {
        for (GuiDeclarationRequestStatusEnum guiDeclarationRequestStatusEnum : statusEnumList) {
            if (guiDeclarationRequestStatusEnum.name() == ((GuiDeclarationRequestStatusEnum)object).name()) {
                return ((GuiDeclarationRequestStatusEnum)object).getDeclarationRequestStatus();
            }
        }
        return null;
    }

    @Override
    public String toString() {
        String item;
        // A compareTo result of zero means the very same constant, so this branch handles the
        // outgoing direction.
        if (entityDirection.compareTo(EntityDirection.OUTGOING) == 0) {
            if (outgoingTSKeyHolder != null) {
                item = GuiBundleHolder.getMessage(outgoingTSKeyHolder, new Object());

            } else {
                // Constants with no key for this direction get an empty label, for example
                // RECEIVED while outgoing.
                item = "";
            }
            return item;
        }
        if (incomingTsKeyHolder != null) {
            item = GuiBundleHolder.getMessage(incomingTsKeyHolder, new Object());

        } else {
            item = "";
        }

        return item;
    }
}
