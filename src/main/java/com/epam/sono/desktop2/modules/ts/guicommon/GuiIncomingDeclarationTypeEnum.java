/*
 * Offers incoming declaration types, ordinary and revoked, as localized GUI choices, with ALL
 * carrying no type. getList supplies the choices, getType maps a chosen item back to the
 * persistence type, and getTitle maps a stored type to its label. Each lookup returns null for
 * null input, for ALL and when nothing matches.
 */
package com.epam.sono.desktop2.modules.ts.guicommon;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.data.IncomingDeclarationType;
import lombok.Getter;

import java.util.Arrays;
import java.util.List;

public enum GuiIncomingDeclarationTypeEnum {
    ALL(null, TSKeyHolder.ALL),
    ORDINARY(IncomingDeclarationType.ORDINARY, TSKeyHolder.INCOMING_DECLARATION_TYPE_ORDINARY),
    REVOKED(IncomingDeclarationType.REVOKED, TSKeyHolder.INCOMING_DECLARATION_TYPE_REVOKED);


    /**
     * Although it is declared before the fields, this list is still initialized after the
     * constants, because enum constants are always created first. Every getList call returns the
     * same instance.
     */
    private static final List<GuiIncomingDeclarationTypeEnum> incomingDeclarationTypes = Arrays.asList(
            ALL,
            ORDINARY,
            REVOKED
    );

    @Getter
    private final IncomingDeclarationType type;
    private final ResourceKeyHolder keyHolder;

    GuiIncomingDeclarationTypeEnum(IncomingDeclarationType type, ResourceKeyHolder keyHolder) {
        this.type = type;
        this.keyHolder = keyHolder;
    }

    public static List<GuiIncomingDeclarationTypeEnum> getList() {
        return incomingDeclarationTypes;
    }

    public static IncomingDeclarationType getType(Object object) {
        if (object == null) return null;
        for (GuiIncomingDeclarationTypeEnum incomingDeclarationTypeEnum : getList()) {
            if (object.equals(incomingDeclarationTypeEnum)) return incomingDeclarationTypeEnum.getType();
        }
        return null;
    }

    /**
     * ALL cannot match because its type is null.
     */
    public static String getTitle(IncomingDeclarationType declType) {
        if (declType == null) return null;
        for (GuiIncomingDeclarationTypeEnum incomingDeclarationTypeEnum : getList()) {
            if (declType.equals(incomingDeclarationTypeEnum.getType())) return incomingDeclarationTypeEnum.toString();
        }
        return null;
    }

    @Override
    public String toString() {
        return GuiBundleHolder.getMessage(keyHolder);
    }
}
